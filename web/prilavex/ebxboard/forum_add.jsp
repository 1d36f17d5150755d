<%@ page contentType="text/html;charset=gb2312" %>
<%
// board_manager.jsp opens this window for a new forum under parentforum_id
String parentforum_id = request.getParameter("parentforum_id");
%>
<html>
<head>
<title>增加版</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
<script src="ebxboard.js" language="javascript"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebxboard.servlet.CreateForumService">
<input type="hidden" name="parentforum_id" value="<%= parentforum_id %>">
<table width="100%" border="0" cellspacing="1" cellpadding="5">
  <tr>
    <td width="25%" align="right" class="btd">信息版标题：</td>
    <td class="btd"><input type="text" name="forum_name" size="40" maxlength="64" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">信息版描述：</td>
    <td class="btd"><textarea name="forum_description" cols="40" rows="4" class="ts"></textarea></td>
  </tr>
  <tr>
    <td colspan="2" align="center" class="btd">
      <input type="submit" value="确 定" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts">
      <a href="#" onClick="show_help('net.prilavex.applications.ebxboard.forum.add');">帮助</a>
    </td>
  </tr>
</table>
</form>
</body>
</html>
