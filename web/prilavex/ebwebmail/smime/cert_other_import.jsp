<%@ page contentType="text/html;charset=gb2312" %>
<%
// the form that imports the certificate of another person, to encrypt mail to that address
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>证书管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form method="post" enctype="multipart/form-data" action="/prilavex/controller2">
<table border="0" cellspacing="0" cellpadding="5">
  <tr><td class="btd">证书对应 Email Address ：</td><td class="btd"><input type="text" name="other_emailaddr" size="40" class="ts"></td></tr>
  <tr><td class="btd">请选择您需要导入的证书文件 ：</td><td class="btd"><input type="file" name="other_cert" size="40" class="ts"></td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="submit" value="提 交" class="ts">
    <input type="button" value="返 回" class="ts" onClick="location='index.jsp';"></td></tr>
</table>
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebwebmail.smime.servlet.ImportOtherCertificate">
</form>
</body>
</html>
