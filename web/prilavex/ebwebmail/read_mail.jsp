<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.*" %>
<%
// The unread mail of the inbox, newest first, where fetching the local mail ends; the POP3 mail
// is fetched from here
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
EBMail[] mails = webmail.getMailBox(acc_id).getFolder(EBFolder.FOLDER_INBOX).getNewMails(null);
%>
<html>
<head>
<title>未读邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p>未读邮件（<%= mails.length %>）
<input type="button" value="POP3邮件" class="ts" onClick="location='/prilavex/controller?_clsid_=net.prilavex.applications.ebwebmail.servlet.FetchPOP3Mail';">
<a href="#" onClick="show_help('recv_system_mail');">帮助</a></p>
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr align="center"><td class="btd">寄件人</td><td class="btd">主题</td><td class="btd">收件日期</td><td class="btd">长度</td></tr>
<% for (int i = 0; i < mails.length; i++) { %>
  <tr align="center">
    <td class="btd"><%= mails[i].getColumn("sender_personal") %></td>
    <td class="btd" align="left"><a href="view_mail.jsp?mail_id=<%= mails[i].getID() %>"><%= mails[i].getColumn("subject") %></a></td>
    <td class="btd"><%= mails[i].getColumn("receive_date") %></td>
    <td class="btd"><%= mails[i].getColumn("size") %></td>
  </tr>
<% } %>
</table>
</body>
</html>
