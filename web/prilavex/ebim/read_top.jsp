<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebim.EBIM" %>
<%@ page import="net.prilavex.applications.ebim.servlet.CookieHandler" %>
<%@ page import="net.prilavex.services.message.Message" %>
<%@ page import="net.prilavex.services.message.MessageResults" %>
<%
// The message box, ten a page, newest first or in the order last chosen (kept in a cookie)
CookieHandler sort = new CookieHandler("EBIM_SORT_BY", "send_date desc");
sort.dispose(request, response);
MessageResults messages = ((EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject())
	.getMessageBox(EBIFContext.getEBIFContext(request).getLoginAccountID()).getAllMessage(-1, null, null, null, null);
int pageno = 1;
try {
	pageno = Math.max(1, Integer.parseInt(request.getParameter("page")));
} catch (NumberFormatException e) {
}
messages.countPerPage = 10;
messages.order = sort.getOrderBy();
messages.setPage(pageno - 1);
Object[] rows = messages.getPageObjects();
%>
<html>
<head>
<title>短信息列表</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebim.servlet.remove">
<input type="hidden" name="page" value="<%= pageno %>">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr>
    <td colspan="4" class="bborder">
      <input type="submit" name="delete" value="删 除" class="ts">
      共<%= messages.getResultCount() %>条，第<%= pageno %>/<%= messages.getPageCount() %>页
      <a href="read_top.jsp?page=<%= pageno - 1 %>">上一页</a> <a href="read_top.jsp?page=<%= pageno + 1 %>">下一页</a>
    </td>
  </tr>
  <tr>
    <td width="10%" class="btd"><b>类型</b></td>
    <td width="50%" class="btd"><b>标题</b></td>
    <td width="15%" class="btd"><a href="read_top.jsp?orderby=sender"><b>发送者</b></a></td>
    <td width="25%" class="btd"><a href="read_top.jsp?orderby=send_date%20desc"><b>发送时间</b></a></td>
  </tr>
<% for (int i = 0; i < rows.length; i++) {
	Message m = (Message)rows[i]; %>
  <tr>
    <td class="btd"><input type="checkbox" name="messageID" value="<%= m.getColumn("message_id") %>"><%= m.getColumn("type_name") %></td>
    <td class="btd"><a href="read_bottom.jsp?messageid=<%= m.getColumn("message_id") %>" target="rmainbottom"><%= m.getColumn("title") %></a></td>
    <td class="btd"><%= m.getColumn("sender") %></td>
    <td class="btd"><%= m.getColumn("send_date") %></td>
  </tr>
<% } %>
</table>
</form>
</body>
</html>
