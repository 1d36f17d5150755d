<%@ page contentType="text/html;charset=gb2312" %>
<%
// where fetching the POP3 mail ends: it goes on in the background
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>POP3邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p align="center">正在收取您的POP3邮箱中的邮件，请稍候在<a href="read_mail.jsp">未读邮件</a>中查看。</p>
</body>
</html>
