<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
// adds an approver node to, or changes one of, the document published from a document template
// (new_workflow32.jsp), as add_node3.jsp does for new_workflow3.jsp
EBIFContext.getEBIFContext(request);
String index = request.getParameter("index");
session.setAttribute("indexId", index);
session.setAttribute("addnode", request.getParameter("addnode"));
session.setAttribute("editnode", request.getParameter("editnode"));
String users = request.getParameter("users") == null ? "" : EBString.jspr(request.getParameter("users")).disp();
%>
<html>
<head>
<title>添加审批人</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script src="ebworkflow.js" language="javascript"></script>
<script language="javascript">
function dialog_select_multiuser(users)
{
	var haveuser = '<%= users.replaceAll("[\\\\']", "\\\\$0") %>';
	if (haveuser == '')
		document.addnode32.approveman.value = users;
	else
		document.addnode32.approveman.value = haveuser + "," + users;
}

function submit_and_close()
{
	if (document.addnode32.approveman.value == '')
	{
		alert('请选择审批人。');
		return false;
	}
	window.opener.document.new_workflow32.add_node.value = document.addnode32.approveman.value;
	window.opener.document.new_workflow32.del_node.value = '';
	window.opener.document.new_workflow32.submit();
	self.close();
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form method="post" name="addnode32">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td colspan="2" class="bborder"><img src="../ebif/images/font_win.gif" width="16" height="16" hspace="3" align="absmiddle">添加新的审批人
      <a href="#" onClick="self.close();"><img src="../ebif/images/win_close.gif" border="0" width="16" height="16"></a>
      <a href="#" onClick="show_help('net.prilavex.applications.ebworkflow.addnode');"><img src="../ebif/images/help_img0.gif" width="16" height="16" border="0"></a></td>
  </tr>
  <tr>
    <td width="33%" align="right" class="btd" height="45">审批人：</td>
    <td class="btd"><input type="text" name="approveman" size="30" value="<%= users %>" class="ts" readonly>
      <a href="javascript:open_window('../ebif/dialog_multiuser.jsp','multiuser_sel',550,350);"><img src="images/search_user.gif" width="18" height="18" align="absmiddle" border="0"></a></td>
  </tr>
  <tr>
    <td class="btd">&nbsp;</td>
    <td class="btd"><input type="button" name="Submit" value="确 定" onclick="submit_and_close();" class="ts">
      <input type="button" name="Submit3" value="关闭窗口" onClick="self.close();" class="ts"></td>
  </tr>
</table>
</form>
</body>
</html>
