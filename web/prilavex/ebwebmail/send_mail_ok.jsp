<%@ page contentType="text/html;charset=gb2312" %>
<%
// where a mail sent ends; a copy is in the outbox
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>发送邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p align="center">邮件已发送，副本已保存到<a href="outbox.jsp">寄件箱</a>。</p>
<p align="center"><a href="send_mail.jsp">写新邮件</a></p>
</body>
</html>
