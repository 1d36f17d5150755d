<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebxboard.portlet.ForumTree" %>
<%@ page import="net.prilavex.util.tag.TreeTag" %>
<%
// the forum parameter's dialog of the portlets: portlet_set.jsp opens it with field_name and
// field_value, the tree's links come back with id, and the chosen forum goes to the opener
if (request.getParameter("field_name") != null)
	session.setAttribute("ebxboard_field_name", request.getParameter("field_name"));
String id = request.getParameter("id");
if (id == null)
	id = request.getParameter("field_value");
ForumTree tree;
try {
	tree = ForumTree.getForumTree(id);
} catch (Exception e) {
	tree = ForumTree.getForumTree(null);
}
%>
<html>
<head>
<title>选择信息版</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script language="javascript">
function done() {
	window.opener.set_portlet_parameter('<%= session.getAttribute("ebxboard_field_name") %>', '<%= tree.getID() %>');
	self.close();
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" valign="top">
<%
TreeTag tag = new TreeTag();
tag.setPageContext(pageContext);
tag.setNode(tree);
tag.setEncode("gb2312");
tag.doStartTag();
%>
    </td>
  </tr>
  <tr>
    <td align="center" class="btd">
      <input type="button" value="确 定" onclick="done();" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts">
    </td>
  </tr>
</table>
</body>
</html>
