<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.util.List" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.*" %>
<%
// The compose form, sent or saved as a draft through controller2. mail_id opens a saved draft
// again (its attachments can be kept), recp fills in the recipient (from the address book), and
// the documents chosen with 发送到 in ebdocument go along. With S/MIME on, the S/MIME commands
// send it, signed and/or encrypted on request.
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
String pkg = EBWebMail.smimeSupported ? "net.prilavex.applications.ebwebmail.smime.servlet." : "net.prilavex.applications.ebwebmail.servlet.";
String id = request.getParameter("mail_id");
EBMail mail = id == null ? null : webmail.getMailBox(acc_id).getMail(id);
String to = mail != null ? mail.getColumn("to") : request.getParameter("recp") == null ? "" : EBMailUtil.htmlEscape(request.getParameter("recp"));
POP3Account[] accounts = webmail.getUserPOP3Accounts(acc_id);
List docs = (List)session.getAttribute("ebdocument_file_send");
session.removeAttribute("ebdocument_file_send");
%>
<html>
<head>
<title>写新邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form name="send_mail_form" method="post" enctype="multipart/form-data" action="/prilavex/controller2">
<table width="100%" border="0" cellspacing="0" cellpadding="3">
  <tr><td class="btd" width="80">寄件人：</td><td class="btd"><select name="pop3_id" class="ts">
    <option value="0">本地邮箱</option>
<% for (int i = 0; i < accounts.length; i++) { %>
    <option value="<%= accounts[i].getPOP3ID() %>"><%= EBMailUtil.htmlEscape(accounts[i].getAddress()) %></option>
<% } %>
  </select></td></tr>
  <tr><td class="btd">收件人：</td><td class="btd"><input type="text" name="to" size="60" class="ts" value="<%= to %>"><input type="button" value="通讯录" class="ts" onClick="load_addressbook('to');"></td></tr>
  <tr><td class="btd">抄送：</td><td class="btd"><input type="text" name="cc" size="60" class="ts" value="<%= mail != null ? mail.getColumn("cc") : "" %>"><input type="button" value="通讯录" class="ts" onClick="load_addressbook('cc');"></td></tr>
  <tr><td class="btd">密送：</td><td class="btd"><input type="text" name="bcc" size="60" class="ts"><input type="button" value="通讯录" class="ts" onClick="load_addressbook('bcc');"></td></tr>
  <tr><td class="btd">主题：</td><td class="btd"><input type="text" name="subject" size="60" class="ts" value="<%= mail != null ? EBMailUtil.htmlEscape(mail.getSubject().disp()) : "" %>"></td></tr>
  <tr><td class="btd">优先级：</td><td class="btd"><select name="priority" class="ts">
    <option value="1">紧急</option><option value="3" selected>普通</option><option value="5">缓慢</option>
  </select>
<% if (EBWebMail.smimeSupported) { %>
    <input type="checkbox" name="smime_sign" value="1">签名
    <input type="checkbox" name="smime_encrypt" value="1">加密
<% } %>
  </td></tr>
  <tr><td class="btd">正文：</td><td class="btd"><textarea name="message" cols="60" rows="12" class="ts"><%= mail != null ? EBMailUtil.htmlEscape(mail.getMessage().disp()) : "" %></textarea></td></tr>
  <tr><td class="btd">附件：</td><td class="btd">
<% EBAttachment[] attas = mail != null ? mail.getAttachments() : new EBAttachment[0]; %>
<% for (int i = 0; i < attas.length; i++) { %>
    <input type="checkbox" name="origin_atta" value="<%= i %>" checked><%= EBMailUtil.htmlEscape(attas[i].getFileName().disp()) %><br>
<% } %>
<% for (int i = 0; docs != null && i < docs.size(); i++) { String[] doc = (String[])docs.get(i); %>
    <input type="checkbox" name="ebdocument" value="<%= doc[0] %>" checked><%= EBMailUtil.htmlEscape(doc[1]) %><br>
<% } %>
    <input type="file" name="attachment1" size="40" class="ts"><br>
    <input type="file" name="attachment2" size="40" class="ts">
  </td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd">
    <input type="submit" value="发送" class="ts" onClick="this.form._clsid_.value='<%= pkg %>SendMail';">
    <input type="submit" value="保存草稿" class="ts" onClick="this.form._clsid_.value='<%= pkg %>SaveMail';">
  </td></tr>
</table>
<input type="hidden" name="_clsid_" value="<%= pkg %>SendMail">
<% if (id != null) { %><input type="hidden" name="mail_id" value="<%= id %>"><% } %>
</form>
</body>
</html>
