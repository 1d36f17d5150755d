<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebxboard.*" %>
<%
// board_manager.jsp opens this window to rename the forum forum_id
Forum forum = ((EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject())
		.getForumByID(request.getParameter("forum_id"));
%>
<html>
<head>
<title>修改版</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script src="ebxboard.js" language="javascript"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebxboard.servlet.ModifyForumService">
<input type="hidden" name="forum_id" value="<%= forum.getId() %>">
<table width="100%" border="0" cellspacing="1" cellpadding="5">
  <tr>
    <td width="25%" align="right" class="btd">信息版标题：</td>
    <td class="btd"><input type="text" name="forum_name" size="40" maxlength="64" class="ts"
      value="<%= forum.getName().disp().replaceAll("\"", "&quot;") %>"></td>
  </tr>
  <tr>
    <td align="right" class="btd">信息版描述：</td>
    <td class="btd"><textarea name="forum_description" cols="40" rows="4" class="ts"><%= forum.getDescription().disp() %></textarea></td>
  </tr>
  <tr>
    <td colspan="2" align="center" class="btd">
      <input type="submit" value="确 定" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts">
      <a href="#" onClick="show_help('net.prilavex.applications.ebxboard.forum.edit');">帮助</a>
    </td>
  </tr>
</table>
</form>
</body>
</html>
