<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.util.Iterator" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.servlet.AccountNode" %>
<%@ page import="net.prilavex.services.account.Account" %>
<%@ page import="net.prilavex.services.account.AccountHook" %>
<%@ page import="net.prilavex.services.account.AccountService" %>
<%@ page import="net.prilavex.util.Parameter" %>
<%@ page import="net.prilavex.util.tag.TreeTag" %>
<%
// Organisation administration: the tree of companies and departments, the accounts of the
// selected one and what can be done to them (the pages and commands beside this one).
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[1], 0);
AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
String node_id = request.getParameter("node_id");
if (node_id == null)
	node_id = "0";
Account node = node_id.compareTo("0") == 0 ? null : as.getAccountByID(node_id);
String[][] fields = { {"description", "说明"}, {"email", "电子邮件"}, {"email2", "电子邮件2"}, {"email3", "电子邮件3"},
	{"country", "国家"}, {"province", "省份"}, {"city", "城市"}, {"address", "地址"}, {"postcode", "邮编"},
	{"phone", "电话"}, {"phone2", "电话2"}, {"fax", "传真"} };
%>
<html>
<head>
<title>企业账号管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebif.js"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="12" topmargin="12" marginwidth="12" marginheight="12">
<table width="100%" border="0" cellspacing="1" cellpadding="5" class="bborder">
  <tr>
    <td colspan="2">当前位置：<a href="system_manager.jsp"><span class="at">系统管理</span></a> &gt; 企业账号管理</td>
  </tr>
  <tr>
    <td width="200" valign="top" class="btd">
<%
TreeTag tree = new TreeTag();
tree.setPageContext(pageContext);
tree.setNode(node == null ? new AccountNode(node_id, "com_dep_user_man.jsp") : new AccountNode(node, "com_dep_user_man.jsp"));
tree.setEncode("gb2312");
tree.doStartTag();
tree.doEndTag();
tree.release();
%>
    </td>
    <td valign="top" class="btd">
<% if (node == null) { %>
      <form name="form1" method="post" action="/prilavex/controller" target="com_add">
      <input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.com_add">
      <input type="hidden" name="parent_id" value="0">
      <table border="0" cellspacing="0" cellpadding="3">
        <tr><td colspan="2"><b>增加公司</b></td></tr>
        <tr><td align="right">名称：</td><td><input type="text" name="username" maxlength="32" class="ts"></td></tr>
        <tr><td align="right">类型：</td><td><select name="type"><option value="normal">公司</option>
          <option value="group">集团公司</option><option value="sub">子公司</option></select></td></tr>
<% for (int i = 0; i < fields.length; i++) { %>
        <tr><td align="right"><%= fields[i][1] %>：</td><td><input type="text" name="<%= fields[i][0] %>" class="ts"></td></tr>
<% }
for (Iterator hooks = as.AccountHookIterator(); hooks.hasNext(); ) {
	Parameter[] params = ((AccountHook)hooks.next()).getParameters(null);
	for (int i = 0; i < params.length; i++) { %>
        <tr><td align="right"><%= params[i].getMetaData().getDisplayName().disp() %>：</td>
          <td><input type="text" name="<%= params[i].getName() %>" class="ts"></td></tr>
<% }
} %>
        <tr><td colspan="2" align="center"><input type="submit" name="submit" value="增 加" class="ts"></td></tr>
      </table>
      </form>
<% } else {
	String id = node.getID(); %>
      <b><%= node.username.disp() %></b>
      [<a href="#" onclick="open_window_scroll('<%= node.getType() == Account.TYPE_COMPANY ? "com_mod.jsp" : "dep_mod.jsp" %>?account_id=<%= id %>','com_dep_mod',500,600);">修改</a>]
      [<a href="#" onclick="open_window_scroll('dep_add.jsp?parent_id=<%= id %>','dep_add',500,600);">增加部门</a>]
      [<a href="#" onclick="open_window_scroll('user_add.jsp?parent_id=<%= id %>','user_add',500,600);">增加用户</a>]
      [<a href="#" onclick="open_window('com_dep_user_del.jsp?account_id=<%= id %>&parent_id=<%= node.getParentID() %>&is_ref=no','com_dep_user_del',400,200);">删除</a>]
      <table width="100%" border="0" cellspacing="1" cellpadding="3">
        <tr><td>用户名</td><td>类型</td><td>电子邮件</td><td>&nbsp;</td></tr>
<% Account[] childs = node.getChilds();
for (int i = 0; i < childs.length; i++) {
	if (childs[i].getType() != Account.TYPE_ACCOUNT && !childs[i].isRefrence())
		continue;
	String cid = childs[i].getID(); %>
        <tr>
          <td><a href="#" onclick="open_window_scroll('user_view.jsp?account_id=<%= cid %>','user_view',500,600);"><%= childs[i].username.disp() %></a></td>
          <td><%= childs[i].isRefrence() ? "引用" : "" %></td>
          <td><%= childs[i].email == null ? "" : childs[i].email.disp() %></td>
          <td>[<a href="#" onclick="open_window('user_man_cwd.jsp?account_id=<%= cid %>','user_cwd',400,250);">修改密码</a>]
            [<a href="#" onclick="open_window('com_dep_user_del.jsp?account_id=<%= cid %>&parent_id=<%= id %>&is_ref=<%= childs[i].isRefrence() ? "yes" : "no" %>','com_dep_user_del',400,200);">删除</a>]</td>
        </tr>
<% } %>
      </table>
      <form name="form2" method="post" action="/prilavex/controller" target="ref_add">
        <input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.ref_add">
        <input type="hidden" name="parent_id" value="<%= id %>">
        增加引用（外部用户名）：<input type="text" name="refaccount_name" maxlength="32" class="ts">
        <input type="submit" name="submit" value="增 加" class="ts">
      </form>
<% } %>
    </td>
  </tr>
</table>
</body>
</html>
