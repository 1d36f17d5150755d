<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.*" %>
<%
// The POP3 accounts of the user, to add, delete or fetch; pop3_id shows the form that modifies
// that account
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
POP3Account[] accounts = webmail.getUserPOP3Accounts(acc_id);
POP3Account edit = null;
for (int i = 0; i < accounts.length; i++)
	if (accounts[i].getPOP3ID().equals(request.getParameter("pop3_id")))
		edit = accounts[i];
%>
<html>
<head>
<title>POP3设置</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr align="center"><td class="btd">显示名称</td><td class="btd">邮件地址</td><td class="btd">POP3 服务器</td><td class="btd">用户名</td><td class="btd">&nbsp;</td></tr>
<% for (int i = 0; i < accounts.length; i++) { %>
  <tr align="center">
    <td class="btd"><%= accounts[i].getDispName() == null ? "" : EBMailUtil.htmlEscape(accounts[i].getDispName().disp()) %></td>
    <td class="btd"><%= EBMailUtil.htmlEscape(accounts[i].getAddress()) %></td>
    <td class="btd"><%= EBMailUtil.htmlEscape(accounts[i].getPOP3Host()) %></td>
    <td class="btd"><%= EBMailUtil.htmlEscape(accounts[i].getAccount()) %></td>
    <td class="btd"><a href="pop3_list.jsp?pop3_id=<%= accounts[i].getPOP3ID() %>">修改</a>
      <a href="/prilavex/controller?_clsid_=net.prilavex.applications.ebwebmail.servlet.DelPOP3Account&pop3_id=<%= accounts[i].getPOP3ID() %>" onClick="return confirm('确定要删除吗?');">删除</a></td>
  </tr>
<% } %>
</table>
<p><input type="button" value="新建POP3账号" class="ts" onClick="location='pop3_add.jsp';">
<input type="button" value="收取POP3邮件" class="ts" onClick="location='/prilavex/controller?_clsid_=net.prilavex.applications.ebwebmail.servlet.FetchPOP3Mail';">
<a href="#" onClick="show_help('options');">帮助</a></p>
<% if (edit != null) { %>
<form method="POST" action="/prilavex/controller">
<table border="0" cellspacing="0" cellpadding="3">
  <tr><td class="btd">显示名称：</td><td class="btd"><input type="text" name="disp_name" size="40" class="ts" value="<%= edit.getDispName() == null ? "" : EBMailUtil.htmlEscape(edit.getDispName().disp()) %>"></td></tr>
  <tr><td class="btd">邮件地址：</td><td class="btd"><input type="text" name="address" size="40" class="ts" value="<%= EBMailUtil.htmlEscape(edit.getAddress()) %>"></td></tr>
  <tr><td class="btd">SMTP 服务器：</td><td class="btd"><input type="text" name="smtp_host" size="40" class="ts" value="<%= EBMailUtil.htmlEscape(edit.getSMTPHost()) %>"></td></tr>
  <tr><td class="btd">POP3 服务器：</td><td class="btd"><input type="text" name="pop3_host" size="40" class="ts" value="<%= EBMailUtil.htmlEscape(edit.getPOP3Host()) %>"></td></tr>
  <tr><td class="btd">用户名：</td><td class="btd"><input type="text" name="account" size="40" class="ts" value="<%= EBMailUtil.htmlEscape(edit.getAccount()) %>"></td></tr>
  <tr><td class="btd">用户密码：</td><td class="btd"><input type="password" name="password" size="40" class="ts"></td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="checkbox" name="keep_flag" value="1"<%= edit.isKeep() ? " checked" : "" %>>将邮件保留在 POP3 服务器上
    <input type="checkbox" name="auth_flag" value="1"<%= edit.isAuth() ? " checked" : "" %>>发送邮件需要用户验证</td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="submit" value="修 改" class="ts"></td></tr>
</table>
<input type="hidden" name="pop3_id" value="<%= edit.getPOP3ID() %>">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebwebmail.servlet.ModifyPOP3Account">
</form>
<% } %>
</body>
</html>
