<%@ include file="inbox.jsp" %>
