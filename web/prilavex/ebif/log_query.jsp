<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.text.SimpleDateFormat" %>
<%@ page import="java.util.Date" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.Log" %>
<%@ page import="net.prilavex.applications.ebif.LogResult" %>
<%@ page import="net.prilavex.services.account.AccountService" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
// The system log query (system_manager): the operations of a user (a user name, or all) of a
// type (or all) between two days, rows as stored, 15 a page.
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[6], 0);
SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
String user = request.getParameter("user") == null ? "" : request.getParameter("user");
String type = request.getParameter("type") == null ? "" : request.getParameter("type");
String begin = request.getParameter("begin") == null ? df.format(new Date()) : request.getParameter("begin");
String end = request.getParameter("end") == null ? df.format(new Date()) : request.getParameter("end");
int pg = request.getParameter("page") == null ? 0 : Integer.parseInt(request.getParameter("page"));
String msg = null;
LogResult lr = null;
if (request.getParameter("begin") != null) {
	String user_id = "";
	if (user.length() > 0) {
		AccountService as = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
		try { user_id = as.getAccountByPrincipal(EBString.jspr(user)).getID(); }
		catch (Exception e) { msg = "用户不存在"; }
	}
	try {
		if (msg == null) {
			Date f_time = df.parse(begin);
			Date l_time = new Date(df.parse(end).getTime() + 24L * 3600 * 1000 - 1);
			EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
			lr = ebif.getLogResult(user_id, EBString.jspr(type), f_time, l_time, true);
			lr.setPage(pg);
		}
	} catch (java.text.ParseException e) { msg = "日期格式：yyyy-MM-dd"; }
}
String query = "log_query.jsp?user=" + java.net.URLEncoder.encode(user, "ISO-8859-1") + "&type="
	+ java.net.URLEncoder.encode(type, "ISO-8859-1") + "&begin=" + begin + "&end=" + end + "&page=";
%>
<html>
<head>
<title>系统日志查询</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="12" topmargin="12" marginwidth="12" marginheight="12">
<form name="form1" method="get" action="log_query.jsp">
<table width="100%" border="0" cellspacing="0" cellpadding="4" class="bborder">
  <tr>
    <td class="btd"><b>系统日志查询</b>
      用户名：<input type="text" name="user" size="12" class="ts" value="<%= EBString.jspr(user).disp() %>">
      类型：<input type="text" name="type" size="8" class="ts" value="<%= EBString.jspr(type).disp() %>">
      从<input type="text" name="begin" size="10" class="ts" value="<%= begin %>">
      到<input type="text" name="end" size="10" class="ts" value="<%= end %>">
      <input type="submit" value="查 询" class="ts">
    </td>
  </tr>
</table>
</form>
<% if (msg != null) { %><p><%= msg %></p><% } %>
<% if (lr != null) { Object[] logs = lr.getPageObjects(); %>
<table width="100%" border="0" cellspacing="1" cellpadding="3" class="bborder">
  <tr><td class="btd">操作时间</td><td class="btd">用户</td><td class="btd">类型</td><td class="btd">操作内容</td><td class="btd">日志拷贝</td></tr>
<% for (int i = 0; i < logs.length; i++) { Log l = (Log) logs[i]; %>
  <tr>
    <td class="btd"><%= l.getColumn("oprt_date") %></td>
    <td class="btd"><%= l.getColumn("user_id") %></td>
    <td class="btd"><%= l.getColumn("type") %></td>
    <td class="btd"><%= l.getColumn("description") %></td>
    <td class="btd"><%= l.getColumn("data_copy") %></td>
  </tr>
<% } %>
</table>
<p>共<%= lr.getResultCount() %>条 第<%= lr.getPageCount() == 0 ? 0 : pg + 1 %>/<%= lr.getPageCount() %>页
<% if (pg > 0) { %><a href="<%= query + (pg - 1) %>">上一页</a><% } %>
<% if (pg + 1 < lr.getPageCount()) { %><a href="<%= query + (pg + 1) %>">下一页</a><% } %></p>
<% } %>
</body>
</html>
