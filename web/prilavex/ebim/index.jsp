<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>企业短信</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="60,*" frameborder="NO" border="0" framespacing="0">
  <frame name="top" scrolling="NO" noresize src="main_top.jsp">
  <frame name="main" src="read.jsp">
</frameset>
</html>
