<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%@ page import="net.prilavex.services.account.AuthorizationException" %>
<%
CommandResult result = CommandResult.getResult(request);
Exception exp = result == null ? null : (Exception)result.getAttribute("exception");
%>
<html>
<head>
<title>登录失败</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
<% if (exp instanceof AuthorizationException) { %>
      <p>用户名或密码错误，请重新登录。</p>
<% } else if (exp != null) { %>
      <p>登录失败：<%= exp %></p>
<% } %>
      <p><a href="/prilavex/ebif/login.jsp" target="_top">重新登录</a></p>
    </td>
  </tr>
</table>
</body>
</html>
