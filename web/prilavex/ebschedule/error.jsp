<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
// error_id from the pages, or the ERROR_INFO a command left: 0 a note, 1 a task not found
String id = request.getParameter("error_id");
CommandResult result = CommandResult.getResult(request);
if (id == null && result != null) {
	id = (String)result.getAttribute("ERROR_INFO");
	CommandResult.clearResult(request);
}
String message = "操作失败，请稍后再试。";
if ("0".equals(id))
	message = "指定的记事不存在。";
else if ("1".equals(id))
	message = "指定的任务不存在，或您不是它的参与者。";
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
      <p><input type="button" name="back" value="返回" onclick="history.back();" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
