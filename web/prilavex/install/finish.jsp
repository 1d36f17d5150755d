<%@ page contentType="text/html;charset=gb2312" %>
<%
// Where do_install.jsp ends: the error that it left in the session, or the installation done.
String error = (String)session.getAttribute("inst_error");
%>
<html>
<head>
<title>安装</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
<% if (error != null) { %>
      <p>安装失败：<%= error %></p>
      <p><input type="button" name="back" value="返回" onclick="history.back();" class="ts"></p>
<% } else { %>
      <p>安装完成。</p>
<% } %>
    </td>
  </tr>
</table>
</body>
</html>
