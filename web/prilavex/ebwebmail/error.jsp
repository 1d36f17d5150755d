<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.util.*" %>
<%@ page import="net.prilavex.applications.ebwebmail.EBMailUtil" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
// What went wrong in a webmail command: each entry of the EBWEBMAIL_EXCEPTION map it left, told
// in words where the key is known. A lost session goes to the timeout page.
CommandResult result = CommandResult.getResult(request);
Map errors = result == null ? null : (Map)result.getAttribute("EBWEBMAIL_EXCEPTION");
if (errors == null)
	errors = new HashMap();
if (errors.containsKey("ERROR_SESSION_TIMEOUT")) {
	response.sendRedirect("/prilavex/timeout.jsp");
	return;
}
Map words = new HashMap();
words.put("ERROR_BLANK_RCIPIENT", "请输入收件人地址。");
words.put("ERROR_INVALID_ADDRESS", "收件人地址无效。");
words.put("ERROR_SMTP_SERVER_NOT_READY", "无法连接邮件服务器。");
words.put("ERROR_SENT_MAIL_FAIL", "邮件发送失败。");
words.put("ERROR_PARAM_INSUFFICIENT", "请填写所有必填的项目。");
words.put("ERROR_MAIL_NOT_EXIST", "邮件不存在。");
words.put("ERROR_FETCH_MAIL_FAIL", "收取邮件失败。");
%>
<html>
<head>
<title>操作失败</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p><b><font color="#FF6600">操作失败!</font></b></p>
<ul>
<% for (Iterator i = errors.keySet().iterator(); i.hasNext();) { Object key = i.next(); %>
  <li><%= words.containsKey(key) ? words.get(key) : key %> <%= EBMailUtil.htmlEscape(String.valueOf(errors.get(key))) %></li>
<% } %>
</ul>
<p><input type="button" value="返回" onClick="history.back();" class="ts"></p>
</body>
</html>
