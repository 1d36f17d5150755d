<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.servlet.RoleNode" %>
<%@ page import="net.prilavex.util.tag.TreeTag" %>
<%! static String attr(String s) { return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<%
// Grants an operation to a role: the role tree, then allow or deny (acl_add).
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[2], 0);
String operation = request.getParameter("operation");
String node_id = request.getParameter("node_id");
if (node_id == null)
	node_id = "root";
RoleNode node = new RoleNode(node_id, "operation=" + java.net.URLEncoder.encode(operation, "gb2312"));
%>
<html>
<head>
<title>授权</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form1" method="post" action="/prilavex/controller" onsubmit="return this.role_id.value!='root';">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.acl_add">
<input type="hidden" name="operation" value="<%= attr(operation) %>">
<input type="hidden" name="role_id" value="<%= attr(node_id) %>">
<table width="100%" border="0" cellspacing="0" cellpadding="5" class="btd">
  <tr>
    <td width="50%" valign="top">角色树<br>
<%
TreeTag tree = new TreeTag();
tree.setPageContext(pageContext);
tree.setNode(node);
tree.setEncode("gb2312");
tree.doStartTag();
tree.doEndTag();
tree.release();
%>
    </td>
    <td valign="top">
      角色：<b><%= node.isRoot() ? "" : node.getDisplayName().disp() %></b><br>
      <input type="radio" name="permit" value="allow" checked>允许
      <input type="radio" name="permit" value="deny">禁止<br><br>
      <input type="submit" name="submit" value="确 定" class="ts">
      <input type="button" name="cancel" value="取 消" onclick="window.close();" class="ts">
    </td>
  </tr>
</table>
</form>
</body>
</html>
