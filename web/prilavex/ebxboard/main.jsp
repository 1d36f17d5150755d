<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.ObjectNotExistException" %>
<%@ page import="net.prilavex.applications.ebxboard.*" %>
<%
// the board's first page (view_article.jsp sends the system node "-2" here): the top-level forums
Forum[] forums = new Forum[0];
try {
	forums = ((EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject()).getForums("-1");
} catch (ObjectNotExistException e) {
}
%>
<html>
<head>
<title>信息版列表</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script src="ebxboard.js" language="javascript"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="1" cellpadding="5">
  <tr>
    <td width="30%" align="center" class="btd">信息版</td>
    <td width="55%" align="center" class="btd">描述</td>
    <td width="15%" align="center" class="btd">文章总数</td>
  </tr>
<% for (int i = 0; i < forums.length; i++) { %>
  <tr>
    <td class="btd"><img src="images/forumnode.gif" width="18" height="18" align="absmiddle">
      <a href="view_article.jsp?forum_id=<%= forums[i].getId() %>"><%= forums[i].getName().disp() %></a></td>
    <td class="btd">&nbsp;<%= forums[i].getDescription().disp() %></td>
    <td align="center" class="btd"><%= forums[i].getThreadCount() %></td>
  </tr>
<% } %>
</table>
</body>
</html>
