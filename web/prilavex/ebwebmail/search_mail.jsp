<%@ page contentType="text/html;charset=gb2312" %>
<%
// the search form: a keyword in the headers, or in the whole text, of the folders chosen
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>搜索邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<table border="0" cellspacing="0" cellpadding="3">
  <tr><td class="btd">关键字：</td><td class="btd"><input type="text" name="keyword" size="40" class="ts"></td></tr>
  <tr><td class="btd">搜索：</td><td class="btd"><input type="radio" name="headers_only" value="1" checked>寄件人、收件人和主题
    <input type="radio" name="headers_only" value="0">全文</td></tr>
  <tr><td class="btd">文件夹：</td><td class="btd"><input type="checkbox" name="folder" value="inbox" checked>收件箱
    <input type="checkbox" name="folder" value="outbox">寄件箱
    <input type="checkbox" name="folder" value="draft">草稿箱
    <input type="checkbox" name="folder" value="trash">垃圾箱</td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="submit" value="搜 索" class="ts">
    <a href="#" onClick="show_help('search_mail');">帮助</a></td></tr>
</table>
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebwebmail.servlet.SearchMail">
</form>
</body>
</html>
