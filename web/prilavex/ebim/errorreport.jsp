<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
CommandResult result = CommandResult.getResult(request);
String id = result == null ? null : (String)result.getAttribute("msg_id");
Object exception = result == null ? null : result.getAttribute("exception");
String message = "操作失败。";
if ("ERROR_SEND_MESSAGE".equals(id))
	message = "短信息发送失败。";
else if ("ERROR_REMOVE_MESSAGE".equals(id))
	message = "短信息删除失败。";
else if ("DATE_FORMAT_ERROR".equals(id))
	message = "日期格式错误，请填写完整的起止日期。";
%>
<html>
<head>
<title>错误</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p><font color="#FF0000"><%= message %></font></p>
<% if (exception != null) { %>
      <p><%= exception %></p>
<% } %>
      <p><input type="button" name="back" value="返回" onclick="history.back();" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
