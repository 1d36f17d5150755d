<%@ page contentType="text/html;charset=gb2312" errorPage="error.jsp" %>
<%@ page import="net.prilavex.EBObjectLocator,net.prilavex.applications.ebif.EBIFContext,net.prilavex.services.acl.*" %>
<%
// The grants on the table of db that tbl_properties.jsp opens in a window; addacl.jsp adds one
// and shows this page again when it closes.
String db = request.getParameter("db");
String table = request.getParameter("table");
ACLService aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
aclService.hasPermission(EBIFContext.getEBIFContext(request).getLoginAccountID(), "net.prilavex.applications.ebxmis.manager", 0);
ACLNode[] nodes = aclService.getACLManager().getACLNodes("net.prilavex.applications.ebxmis." + db + "." + table);
%>
<html>
<head>
<title>授权操作</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr class="btd"><td>角色</td><td>浏览权限</td><td>修改权限</td><td>允许</td></tr>
<% for (int i = 0; i < nodes.length; i++) { %>
  <tr class="btd">
    <td><%= aclService.getRoleFromID(nodes[i].getRole()).getRoleName().disp() %></td>
    <td><%= (nodes[i].getFlag() & 1) != 0 ? "是" : "否" %></td>
    <td><%= (nodes[i].getFlag() & 2) != 0 ? "是" : "否" %></td>
    <td><%= nodes[i].getPermission() ? "允许" : "禁止" %></td>
  </tr>
<% } %>
  <tr align="center">
    <td colspan="4">
      <input type="button" value="添 加" class="ts" onClick="window.open('addacl.jsp?db=<%= db %>&table=<%= table %>','addacl','toolbar=no,directories=no,menubar=no,location=no,scrollbars=1,resizable=yes,status=no,width=450,height=300');">
      <input type="button" value="关 闭" class="ts" onClick="window.close();">
    </td>
  </tr>
</table>
</body>
</html>
