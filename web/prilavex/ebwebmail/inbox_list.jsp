<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.*" %>
<%
// The mails of a folder, 15 a page, sorted by the column orderby (kept in a cookie). The folder is
// named after the page: inbox_list.jsp lists the inbox; draft_list.jsp and trash_list.jsp
// include this page. Drafts show their recipients, the other folders their senders.
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String here = request.getServletPath().substring(request.getServletPath().lastIndexOf('/') + 1);
String folder = here.substring(0, here.indexOf("_list"));
boolean draft = folder.equals(EBFolder.FOLDER_DRAFT);
String date = draft ? "send_date" : "receive_date";
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
EBMailResult result = webmail.getMailBox(acc_id).getFolder(folder).getMailResult();
CookieHandler handler = new CookieHandler(folder.toUpperCase() + "_SORT_BY", date + " desc");
handler.dispose(request, response);
String orderby = handler.getOrderBy();
result.order = orderby;
int page_no = request.getParameter("page") == null ? 0 : Integer.parseInt(request.getParameter("page"));
result.setPage(page_no);
EBMail[] mails = (EBMail[])result.getPageObjects();
%>
<html>
<head>
<title>邮件列表</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebwebmail.js"></script>
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form name="form1" method="post" action="/prilavex/controller">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr align="center">
    <td class="btd">选择</td>
    <td class="btd">状态</td>
    <td class="btd">附件</td>
    <td class="btd"><a href="javascript:order_mail('<%= draft ? "recipient" : "sender" %>', '<%= orderby %>');"><%= draft ? "收件人" : "寄件人" %></a></td>
    <td class="btd"><a href="javascript:order_mail('subject', '<%= orderby %>');">主题</a></td>
    <td class="btd"><a href="javascript:order_mail('<%= date %>', '<%= orderby %>');"><%= draft ? "寄件日期" : "收件日期" %></a></td>
    <td class="btd"><a href="javascript:order_mail('size', '<%= orderby %>');">长度</a></td>
  </tr>
<% for (int i = 0; i < mails.length; i++) { %>
  <tr align="center">
    <td class="btd"><input type="checkbox" name="mail_id" value="<%= mails[i].getID() %>"></td>
    <td class="btd"><img src="images/mail_flag<%= mails[i].getMailFlag() %>.gif" width="16" height="16"></td>
    <td class="btd"><%= mails[i].hasAttachment() ? "<img src=\"images/fujian.gif\" width=\"7\" height=\"13\">" : "&nbsp;" %></td>
    <td class="btd"><%= mails[i].getColumn(draft ? "recipient_personal" : "sender_personal") %></td>
    <td class="btd" align="left"><a href="javascript:view_mail('<%= mails[i].getID() %>', <%= mails[i].getMailFlag() %>);"><%= mails[i].getColumn("subject") %></a></td>
    <td class="btd"><%= mails[i].getColumn(date) %></td>
    <td class="btd"><%= mails[i].getColumn("size") %></td>
  </tr>
<% } %>
  <tr>
    <td colspan="7" class="btd">
      <input type="checkbox" name="check_all" onClick="checkall_mail(this.form);">全选
      <input type="button" value="删除" class="ts" onClick="delete_mail(this.form);">
      将邮件移至：
      <select name="dest_folder" class="ts">
        <option selected>请选择</option>
        <option value="inbox">收件箱</option>
        <option value="outbox">寄件箱</option>
        <option value="draft">草稿箱</option>
        <option value="trash">垃圾箱</option>
      </select>
      <input type="button" value="移动" class="ts" onClick="move_mail(this.form);">
      共 <%= result.getResultCount() %> 封邮件
<% if (page_no > 0) { %><a href="<%= here %>?page=<%= page_no - 1 %>">上一页</a><% } %>
<% if (page_no + 1 < result.getPageCount()) { %><a href="<%= here %>?page=<%= page_no + 1 %>">下一页</a><% } %>
    </td>
  </tr>
</table>
<input type="hidden" name="_clsid_">
</form>
</body>
</html>
