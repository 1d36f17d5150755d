<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>电子文档</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="64,*" frameborder="0" border="0">
  <frame name="top" src="top.jsp" scrolling="no" noresize>
  <frame name="main" src="main.jsp">
</frameset>
</html>
