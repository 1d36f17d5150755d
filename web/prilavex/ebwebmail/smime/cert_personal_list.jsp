<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.EBWebMail" %>
<%@ page import="net.prilavex.applications.ebwebmail.smime.*" %>
<%
// the user's own keystores (private key and certificates), to import or delete
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
CertificateInfoResult result = webmail.getSMIMEManager().getPersonalKeystoreResult(acc_id);
CertificateInfo[] certs = (CertificateInfo[])result.getPageObjects();
%>
<html>
<head>
<title>证书管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller" onSubmit="return confirm('确定要删除吗?');">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr align="center"><td class="btd">&nbsp;</td><td class="btd">Email Address</td><td class="btd">Issue to</td><td class="btd">Issue by</td><td class="btd">有效期</td></tr>
<% for (int i = 0; i < certs.length; i++) { %>
  <tr align="center">
    <td class="btd"><input type="radio" name="cert_id" value="<%= certs[i].getCertID() %>"></td>
    <td class="btd"><%= certs[i].getColumn("emailaddress") %></td>
    <td class="btd"><%= certs[i].getColumn("issue_to") %></td>
    <td class="btd"><%= certs[i].getColumn("issue_by") %></td>
    <td class="btd"><%= certs[i].getColumn("expiration_date") %></td>
  </tr>
<% } %>
</table>
<p><input type="button" value="导入" class="ts" onClick="location='cert_personal_import.jsp';">
<input type="submit" value="删除" class="ts">
<input type="button" value="返回" class="ts" onClick="location='index.jsp';"></p>
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebwebmail.smime.servlet.DeletePersonalKeystore">
</form>
</body>
</html>
