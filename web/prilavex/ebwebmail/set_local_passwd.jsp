<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
// the password of the user's local mailbox, for mail programs that fetch it from the mail server
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
CommandResult result = CommandResult.getResult(request);
boolean done = result != null && result.getAttribute("SET_LOCAL_PASSWORD_OK") != null;
%>
<html>
<head>
<title>本地邮箱密码</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<% if (done) { CommandResult.clearResult(request); %><p><font color="#FF0000">本地邮箱密码已设置。</font></p><% } %>
<form method="post" action="/prilavex/controller" onSubmit="if (this.password.value != this.password2.value) { alert('两次输入的密码不匹配'); return false; }">
<table border="0" cellspacing="0" cellpadding="3">
  <tr><td class="btd">新密码：</td><td class="btd"><input type="password" name="password" size="30" class="ts"></td></tr>
  <tr><td class="btd">密码确认：</td><td class="btd"><input type="password" name="password2" size="30" class="ts"></td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="submit" value="确 定" class="ts">
    <a href="#" onClick="show_help('options.locale_pswd');">帮助</a></td></tr>
</table>
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebwebmail.servlet.SetLocalPassword">
</form>
</body>
</html>
