<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.services.acl.*" %>
<%
// ForumACLService and ThreadACLService come back with close: the grants in the opener show the change
if (request.getParameter("close") != null) {
%>
<script language="javascript">
if (window.opener != null) window.opener.location.reload();
self.close();
</script>
<%
	return;
}
// forumacl.jsp opens this window with forum_id, threadacl.jsp with thread_id
String forum_id = request.getParameter("forum_id");
boolean forum = forum_id != null;
String id = forum ? forum_id : request.getParameter("thread_id");
String here = "acl.jsp?" + (forum ? "forum_id=" : "thread_id=") + id;
// the roles under node_id are listed, the top-level ones without it
String node_id = request.getParameter("node_id");
ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
Role node = node_id == null ? null : as.getRoleFromID(node_id);
Role[] roles = node == null ? as.getRootRoles() : node.getSubRoles();
%>
<html>
<head>
<title>添加授权</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebxboard.servlet.<%= forum ? "ForumACLService" : "ThreadACLService" %>">
<input type="hidden" name="operation" value="net.prilavex.applications.ebxboard.<%= forum ? "forum." : "thread." %><%= id %>">
<input type="hidden" name="<%= forum ? "forum_id" : "thread_id" %>" value="<%= id %>">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" valign="top">
<% if (node != null) { %>
      <a href="<%= here %>">角色</a><br>
      <input type="radio" name="role_id" value="<%= node_id %>" checked><%= node.getRoleName().disp() %><br>
<% } %>
<% for (int i = 0; roles != null && i < roles.length; i++) { %>
      <input type="radio" name="role_id" value="<%= roles[i].getRoleID() %>"><a href="<%= here %>&node_id=<%= roles[i].getRoleID() %>"><%= roles[i].getRoleName().disp() %></a><br>
<% } %>
    </td>
    <td class="btd" valign="top">
      <p><input type="checkbox" name="read" value="1" checked>浏览权限<br>
      <input type="checkbox" name="write" value="1">发表权限<br>
      <input type="checkbox" name="manage" value="1">管理权限</p>
      <p><input type="checkbox" name="forbid" value="1">禁止</p>
      <p><input type="submit" value="确 定" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts"></p>
    </td>
  </tr>
</table>
</form>
</body>
</html>
