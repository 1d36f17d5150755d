<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebworkflow.UserPreferences" %>
<%
UserPreferences prefs = new UserPreferences(EBIFContext.getEBIFContext(request).getLoginAccountID());
%>
<html>
<head>
<title>个人设置</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script src="ebworkflow.js" language="javascript"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebworkflow.servlet.Setup">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td class="bborder"><img src="images/my_set.gif" width="18" height="18" hspace="3" align="absmiddle">个人设置
      <a href="#" onClick="show_help('net.prilavex.applications.ebworkflow.setup');">帮助</a></td>
  </tr>
  <tr>
    <td class="btd">有公文等待我审批时通知我：
      <input type="checkbox" name="imtype" value="message"<%= prefs.sendIM() ? " checked" : "" %>>即时消息
      <input type="checkbox" name="emailtype" value="email"<%= prefs.sendMail() ? " checked" : "" %>>电子邮件</td>
  </tr>
  <tr>
    <td align="center" class="btd"><input type="submit" value="保 存" class="ts"></td>
  </tr>
</table>
</form>
</body>
</html>
