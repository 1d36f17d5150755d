<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.*" %>
<%
// One mail of the user: its headers, body and attachments, a signed one verified and an
// encrypted one decrypted. Reading a mail marks it read. Without mail_id the page is empty (the
// lower frame of a folder before a mail is chosen).
String id = request.getParameter("mail_id");
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBMailBox box = ((EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject()).getMailBox(acc_id);
EBMail mail = null;
String error = null;
if (id != null) {
	try {
		mail = box.getMail(id);
		if (!mail.hasReaded())
			box.updateMailFlag(id, mail.getMailFlag() & ~EBMail.EBMAIL_NOT_READ);
	} catch (EBWebMailException e) {
		error = e.getNextException() == null ? e.getMessage() : "无法解密或验证这封安全邮件。";
	}
}
%>
<html>
<head>
<title>阅读邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<% if (error != null) { %>
<p><font color="#FF0000"><%= EBMailUtil.htmlEscape(error) %></font></p>
<% } else if (mail != null) { %>
<table width="100%" border="0" cellspacing="0" cellpadding="3">
  <tr><td class="btd" width="80">寄件人：</td><td class="btd"><%= mail.getColumn("sender") %></td></tr>
  <tr><td class="btd">收件人：</td><td class="btd"><%= mail.getColumn("to") %></td></tr>
<% if (mail.getCCAddrs().length > 0) { %>
  <tr><td class="btd">抄送：</td><td class="btd"><%= mail.getColumn("cc") %></td></tr>
<% } %>
  <tr><td class="btd">主题：</td><td class="btd"><%= EBMailUtil.htmlEscape(mail.getSubject().disp()) %></td></tr>
  <tr><td class="btd">日期：</td><td class="btd"><%= mail.getColumn("send_date") %></td></tr>
<% if (mail.isSigned() || mail.isEncrypted()) { %>
  <tr><td class="btd">安全：</td><td class="btd"><%= mail.isSigned() ? "签名已验证 " : "" %><%= mail.isEncrypted() ? "已解密" : "" %></td></tr>
<% } %>
<% EBAttachment[] attas = mail.getAttachments(); %>
<% if (attas.length > 0) { %>
  <tr><td class="btd">附件：</td><td class="btd">
<% for (int i = 0; i < attas.length; i++) { %>
    <a href="download_atta.jsp?mail_id=<%= id %>&idx=<%= i %>"><%= EBMailUtil.htmlEscape(attas[i].getFileName().disp()) %></a>
<% } %>
  </td></tr>
<% } %>
  <tr><td class="btd" colspan="2"><a href="view_source.jsp?mail_id=<%= id %>" target="_blank">邮件原文</a>
<% if (mail.isDraftMail()) { %> <a href="send_mail.jsp?mail_id=<%= id %>" target="ebwebmail_main">编辑</a><% } %></td></tr>
</table>
<div><%= mail.isHtml() ? mail.getMessage().disp() : "<pre>" + EBMailUtil.htmlEscape(mail.getMessage().disp()) + "</pre>" %></div>
<% } %>
</body>
</html>
