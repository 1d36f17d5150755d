<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.services.account.Account" %>
<%@ page import="net.prilavex.services.account.AccountService" %>
<%
// One company's details, as dep_view.jsp shows a department's.
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[1], 0);
AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
Account account = as.getAccountByID(request.getParameter("account_id"));
String[] types = { "公司", "集团公司", "子公司" };
String[][] fields = { {"email", "公司电子邮件1"}, {"email2", "公司电子邮件2"}, {"email3", "公司电子邮件3"},
	{"country", "国 家"}, {"province", "所在省"}, {"city", "所在城市"}, {"address", "所在街道"}, {"postcode", "邮政编码"},
	{"phone", "电 话1"}, {"phone2", "电 话2"}, {"fax", "传 真"} };
%>
<html>
<head>
<title>查看公司信息</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="3">
  <tr><td class="bborder" colspan="2">当前位置:<span class="at">系统管理</span> &gt; 企业账号管理 &gt; 查看公司信息</td></tr>
  <tr><td class="btd" align="right" width="39%">名 称：</td><td class="btd"><%= account.username.disp() %></td></tr>
  <tr><td class="btd" align="right">类 型：</td><td class="btd"><%= types[account.getSubType()] %></td></tr>
  <tr><td class="btd" align="right">描 述：</td><td class="btd"><%= account.description.disp() %></td></tr>
<% for (int i = 0; i < fields.length; i++) { %>
  <tr><td class="btd" align="right"><%= fields[i][1] %>：</td>
    <td class="btd"><%= ((net.prilavex.util.EBString)Account.class.getField(fields[i][0]).get(account)).disp() %></td></tr>
<% } %>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="button" value="关闭窗口" onclick="window.close();" class="ts"></td></tr>
</table>
</body>
</html>
