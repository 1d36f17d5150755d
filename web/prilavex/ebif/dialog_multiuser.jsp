<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.servlet.AccountNode" %>
<%@ page import="net.prilavex.services.account.Account" %>
<%@ page import="net.prilavex.services.account.AccountService" %>
<%@ page import="net.prilavex.util.tag.TreeTag" %>
<%
// Picks several users, department by department; opener.dialog_select_multiuser gets their login
// names, separated by commas.
EBIFContext.getEBIFContext(request);
String node_id = request.getParameter("node_id");
if (node_id == null)
	node_id = "0";
Account[] accounts = new Account[0];
if (node_id.compareTo("0") != 0)
	accounts = ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject())
		.getAccountByID(node_id).getChilds();
%>
<html>
<head>
<title>选择用户</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript">
function add_user(box)
{
	var users = opener.document.dialog_users == null ? '' : opener.document.dialog_users;
	if (box.checked && (',' + users + ',').indexOf(',' + box.value + ',') < 0)
		users = users == '' ? box.value : users + ',' + box.value;
	opener.document.dialog_users = users;
	document.form.users.value = users;
}

function do_select()
{
	opener.dialog_select_multiuser(document.form.users.value);
	opener.document.dialog_users = null;
	window.close();
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form">
<table width="100%" border="0" cellspacing="1" cellpadding="5">
  <tr>
    <td width="160" valign="top" class="btd">
<%
TreeTag tree = new TreeTag();
tree.setPageContext(pageContext);
tree.setNode(new AccountNode(node_id, "dialog_multiuser.jsp"));
tree.setEncode("gb2312");
tree.doStartTag();
tree.doEndTag();
tree.release();
%>
    </td>
    <td valign="top" class="btd">
<% for (int i = 0; i < accounts.length; i++) {
	if (accounts[i].getType() != Account.TYPE_ACCOUNT)
		continue; %>
      <input type="checkbox" name="user" value="<%= accounts[i].username.disp() %>" onclick="add_user(this);"><%= accounts[i].username.disp() %><br>
<% } %>
    </td>
  </tr>
  <tr>
    <td colspan="2" class="btd">
      已选择：<input type="text" name="users" size="40" class="ts" readonly>
      <input type="button" name="ok" value="确 定" onclick="do_select();" class="ts">
      <input type="button" name="cancel" value="取 消" onclick="window.close();" class="ts">
    </td>
  </tr>
</table>
</form>
<script language="javascript">
if (opener.document.dialog_users != null)
	document.form.users.value = opener.document.dialog_users;
</script>
</body>
</html>
