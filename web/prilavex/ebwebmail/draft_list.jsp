<%@ include file="inbox_list.jsp" %>
