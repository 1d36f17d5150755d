<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
// the msg_id a command left in its result; searchresult.jsp sends flag=1 for a date it can't read
String[] messages = {
	"ERROR_CREATE_FORUM", "创建信息版失败。",
	"ERROR_MODIFY_FORUM", "修改信息版失败。",
	"ERROR_DELETE_FORUM", "删除信息版失败。",
	"ERROR_FORUM_NOT_EMPTY", "信息版不是空的，请先删除其中的子版和文章。",
	"ERROR_DELETE_EXPIRED_THREAD", "删除过期文章失败。",
	"ERROR_CREATE_THREAD", "发表文章失败。",
	"ERROR_YEARFORMAT", "到期时间的年份不正确。",
	"ERROR_REPLY_MESSAGE", "回复文章失败。",
	"ERROR_DELETE_THREAD", "删除文章失败。",
	"ERROR_DELETE_MESSAGE", "删除回复文章失败。",
	"ERROR_MANAGE_FORUM_ACL", "设定信息版权限失败。",
	"ERROR_MANAGE_THREAD_ACL", "设定文章权限失败。",
	"ERROR_UPLOAD_ATTACHMENT", "上传附件失败。",
	"ERROR_DOWNLOAD_ATTACHMENT", "下载附件失败。"
};
String message = "操作失败，请稍后再试。";
CommandResult result = CommandResult.getResult(request);
if (request.getParameter("flag") != null) {
	message = "发表日期不正确。";
} else if (result != null) {
	for (int i = 0; i < messages.length; i += 2)
		if (messages[i].equals(result.getAttribute("msg_id")))
			message = messages[i + 1];
	CommandResult.clearResult(request);
}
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
