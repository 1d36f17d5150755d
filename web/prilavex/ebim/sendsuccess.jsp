<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.util.List" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
// the names that no account has were not sent to
CommandResult result = CommandResult.getResult(request);
List unknown = result == null ? null : (List)result.getAttribute("neulist");
%>
<html>
<head>
<title>发送短信息</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p>短信息已发送。</p>
<% if (unknown != null && unknown.size() > 0) { %>
      <p><font color="#FF0000">以下用户不存在，未发送：
<% for (int i = 0; i < unknown.size(); i++) { %>
      <%= ((EBString)unknown.get(i)).disp() %>
<% } %>
      </font></p>
<% } %>
      <p><input type="button" name="send" value="继续发送" onclick="location.href='send.jsp';" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
