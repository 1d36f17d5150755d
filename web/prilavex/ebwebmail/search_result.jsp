<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebwebmail.EBMail" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
// the mails SearchMail found, folder by folder (FOLDER_SEARCH_RESULT)
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
CommandResult result = CommandResult.getResult(request);
String[] folders = { "inbox", "outbox", "draft", "trash" };
String[] names = { "收件箱", "寄件箱", "草稿箱", "垃圾箱" };
int found = 0;
%>
<html>
<head>
<title>搜索结果</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
<% for (int f = 0; f < folders.length; f++) {
	EBMail[] mails = result == null ? null : (EBMail[])result.getAttribute(folders[f].toUpperCase() + "_SEARCH_RESULT");
	for (int i = 0; mails != null && i < mails.length; i++, found++) { %>
  <tr>
    <td class="btd"><%= names[f] %></td>
    <td class="btd"><%= mails[i].getColumn("sender_personal") %></td>
    <td class="btd"><a href="javascript:view_mail('<%= mails[i].getID() %>', <%= mails[i].getMailFlag() %>);"><%= mails[i].getColumn("subject") %></a></td>
    <td class="btd"><%= mails[i].getColumn("send_date") %></td>
  </tr>
<% } } %>
</table>
<p>共找到 <%= found %> 封邮件。 <a href="search_mail.jsp">重新搜索</a></p>
</body>
</html>
