<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.services.account.Account" %>
<%@ page import="net.prilavex.services.account.AccountService" %>
<%
// One user's details, and for the administrator the form of user_mod that changes them.
EBIFContext.getEBIFContext(request);
AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
String account_id = request.getParameter("account_id");
Account a = as.getAccountByID(account_id);
String[][] fields = { {"description", "说明"}, {"email", "电子邮件"}, {"email2", "电子邮件2"}, {"email3", "电子邮件3"},
	{"country", "国家"}, {"province", "省份"}, {"city", "城市"}, {"address", "地址"}, {"postcode", "邮编"},
	{"phone", "电话"}, {"phone2", "电话2"}, {"fax", "传真"}, {"mobile", "手机"} };
java.util.Date[] dates = { a.birthday, a.join_date };
String[][] date_fields = { {"birthday", "生日"}, {"join_date", "入职日期"} };
%>
<html>
<head>
<title>用户信息</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.user_mod">
<input type="hidden" name="account_id" value="<%= account_id %>">
<table width="100%" border="0" cellspacing="0" cellpadding="3">
  <tr><td class="btd" width="30%">用户名</td><td class="btd"><%= a.username.disp() %></td></tr>
  <tr><td class="btd">性别</td><td class="btd">
    <input type="radio" name="sex" value="male" <%= a.sex == 0 ? "checked" : "" %>>男
    <input type="radio" name="sex" value="female" <%= a.sex == 1 ? "checked" : "" %>>女</td></tr>
  <tr><td class="btd">类型</td><td class="btd">
    <input type="radio" name="type" value="user" <%= a.getSubType() == 0 ? "checked" : "" %>>普通用户
    <input type="radio" name="type" value="dep_man" <%= a.getSubType() == 2 ? "checked" : "" %>>部门经理
    <input type="radio" name="type" value="com_man" <%= a.getSubType() == 1 ? "checked" : "" %>>公司经理</td></tr>
<% for (int i = 0; i < fields.length; i++) {
	net.prilavex.util.EBString v = (net.prilavex.util.EBString)Account.class.getField(fields[i][0]).get(a); %>
  <tr><td class="btd"><%= fields[i][1] %></td>
    <td class="btd"><input type="text" name="<%= fields[i][0] %>" class="ts" value="<%= v == null ? "" : v.disp().replaceAll("\"", "&quot;") %>"></td></tr>
<% }
   for (int i = 0; i < dates.length; i++) {
	java.util.Calendar c = java.util.Calendar.getInstance();
	if (dates[i] != null)
		c.setTime(dates[i]); %>
  <tr><td class="btd"><%= date_fields[i][1] %></td>
    <td class="btd"><input type="text" name="<%= date_fields[i][0] %>_year" size="4" class="ts" value="<%= c.get(java.util.Calendar.YEAR) %>">年
      <input type="text" name="<%= date_fields[i][0] %>_month" size="2" class="ts" value="<%= c.get(java.util.Calendar.MONTH) + 1 %>">月
      <input type="text" name="<%= date_fields[i][0] %>_day" size="2" class="ts" value="<%= c.get(java.util.Calendar.DAY_OF_MONTH) %>">日</td></tr>
<% } %>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="submit" value="修 改" class="ts">
    <input type="button" value="关 闭" onClick="window.close();" class="ts"></td></tr>
</table>
</form>
</body>
</html>
