<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>阅读短信息</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="55%,*" frameborder="NO" border="0" framespacing="0">
  <frame name="rmaintop" src="read_top.jsp">
  <frame name="rmainbottom" src="about:blank">
</frameset>
</html>
