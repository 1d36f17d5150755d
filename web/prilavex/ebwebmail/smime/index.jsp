<%@ page contentType="text/html;charset=gb2312" %>
<%
// the certificates of secure mail: the user's own keystores and the certificates of others
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>证书管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p><a href="cert_personal_list.jsp">个人密钥</a>：签名和解密自己的邮件</p>
<p><a href="cert_other_list.jsp">他人证书</a>：验证和加密他人的邮件</p>
</body>
</html>
