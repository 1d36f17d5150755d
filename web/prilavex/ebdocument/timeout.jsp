<%@ page contentType="text/html;charset=gb2312" %>
<jsp:forward page="/timeout.jsp" />
