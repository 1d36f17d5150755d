<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebdocument.RoleNode" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.AclAdd" %>
<%@ page import="net.prilavex.util.tag.TreeTag" %>
<%
// AclAdd comes back with close=1: the list of grants in the opener shows the new one
if (request.getParameter("close") != null) {
%>
<script language="javascript">
if (window.opener != null) window.opener.location.reload();
self.close();
</script>
<%
	return;
}
String file_id = request.getParameter("file_id");
String folder_id = request.getParameter("folder_id");
if (file_id == null) file_id = "";
if (folder_id == null) folder_id = "";
String operation = AclAdd.OPERATION_PREFIX + (file_id.equals("") ? ".dir." + folder_id : ".file." + file_id);
// the role is chosen in the tree: each node links back here with its node_id
String node_id = request.getParameter("node_id");
%>
<html>
<head>
<title>添加授权</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebdocument.servlet.AclAdd">
<input type="hidden" name="operation" value="<%= operation %>">
<input type="hidden" name="file_id" value="<%= file_id %>">
<input type="hidden" name="folder_id" value="<%= folder_id %>">
<input type="hidden" name="role_id" value="<%= node_id == null ? "" : node_id %>">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" valign="top">
<%
TreeTag tree = new TreeTag();
tree.setPageContext(pageContext);
tree.setNode(new RoleNode(node_id == null ? "root" : node_id, "file_id=" + file_id + "&folder_id=" + folder_id));
tree.setEncode("gb2312");
tree.doStartTag();
%>
    </td>
    <td class="btd" valign="top">
      <p><input type="checkbox" name="read" value="1" checked>读权限
      <input type="checkbox" name="write" value="1">写权限</p>
      <p><input type="radio" name="allow" value="1" checked>允许
      <input type="radio" name="allow" value="0">禁止</p>
      <p><input type="submit" value="确 定" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts"></p>
    </td>
  </tr>
</table>
</form>
</body>
</html>
