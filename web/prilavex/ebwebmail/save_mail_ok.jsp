<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.util.Map" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
// where a draft saved ends: it can be edited again; documents that could not go along are told
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
CommandResult result = CommandResult.getResult(request);
String id = result == null ? null : (String)result.getAttribute("EBWEBMAIL_NEWMAIL_ID");
Map errors = result == null ? null : (Map)result.getAttribute("EBWEBMAIL_EXCEPTION");
%>
<html>
<head>
<title>保存草稿</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p align="center">邮件已保存到<a href="draft.jsp">草稿箱</a>。
<% if (id != null) { %><a href="send_mail.jsp?mail_id=<%= id %>">继续编辑</a><% } %></p>
<% if (errors != null) { %><p align="center"><font color="#FF0000">以下文档未能作为附件：<%= errors.keySet() %></font></p><% } %>
</body>
</html>
