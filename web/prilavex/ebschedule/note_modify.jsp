<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebschedule.EBSchedule" %>
<%@ page import="net.prilavex.applications.ebschedule.Note" %>
<%@ page import="net.prilavex.servlet.CommandResult" %>
<%
String[] errorMessages = { "便签内容为空", "便签大小不能超过4K" };
String errorInfo = "";
CommandResult commandResult = CommandResult.getResult(request);
if (commandResult != null && commandResult.getAttribute("ERROR_INFO") != null) {
	errorInfo = errorMessages[Integer.parseInt((String)commandResult.getAttribute("ERROR_INFO"))];
	CommandResult.clearResult(request);
}
Note note;
try {
	note = ((EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject())
		.getNoteManager().getNoteByID(request.getParameter("note_id"), EBIFContext.getEBIFContext(request).getLoginAccountID());
} catch (Exception e) {
	response.sendRedirect("error.jsp?error_id=0");
	return;
}
String[] colors = { "#FA9B8D", "#FCE47E", "#C1EC96", "#89CEFB", "#DFE0E0", "#FFFFFF" };
%>
<html>
<head>
<title>修改记事</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebschedule.servlet.ModifyNote">
<input type="hidden" name="note_id" value="<%= note.getID() %>">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td colspan="2" class="btd" align="center"><font color="red"><%= errorInfo %></font></td>
  </tr>
  <tr>
    <td width="21%" align="right" valign="top" class="btd">记事内容：</td>
    <td class="btd"><textarea name="content" cols="55" rows="10" class="tl"><%= note.getColumn("content").replaceAll("&", "&amp;").replaceAll("<", "&lt;") %></textarea></td>
  </tr>
  <tr>
    <td align="right" class="btd">颜色分类：</td>
    <td class="btd">
<% for (int i = 0; i < colors.length; i++) { %>
      <input type="radio" name="color" value="<%= colors[i] %>" <%= colors[i].equals(note.getColor()) ? "checked" : "" %>><font color="<%= colors[i] %>">■</font>
<% } %>
    </td>
  </tr>
  <tr>
    <td class="btd">&nbsp;</td>
    <td class="btd">
      <input type="submit" name="Submit" value="确  定" class="ts">
      <input type="button" name="back" value="返 回" class="ts" onClick="self.history.back();">
    </td>
  </tr>
</table>
</form>
</body>
</html>
