<%@ page contentType="text/html;charset=gb2312" %>
<%
// The help window: the help tree beside the help page of one node.
String node = request.getParameter("node");
if (node == null)
	node = "net.prilavex.applications";
node = java.net.URLEncoder.encode(node, "gb2312");
%>
<html>
<head>
<title>帮助</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset cols="220,*">
  <frame name="help_tree" src="help_tree.jsp?node=<%= node %>">
  <frame name="help_view" src="help_view.jsp?node=<%= node %>">
</frameset>
</html>
