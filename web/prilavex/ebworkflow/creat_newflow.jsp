<%@ include file="newflow.jsp" %>
