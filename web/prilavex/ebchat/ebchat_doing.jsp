<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.text.SimpleDateFormat" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebchat.CanNotEnterException" %>
<%@ page import="net.prilavex.applications.ebchat.ChatMessage" %>
<%@ page import="net.prilavex.applications.ebchat.ChatRoom" %>
<%@ page import="net.prilavex.applications.ebchat.ChatUser" %>
<%@ page import="net.prilavex.applications.ebchat.EBChat" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
// The chat room: entering it, speaking (invitees and, in a public meeting, anyone; auditors only
// listen), the users active in the last minute and the latest messages (all with "all"), leaving.
EBIFContext ctx = EBIFContext.getEBIFContext(request);
ChatUser user = (ChatUser)ctx.getObject("ChatUser");
if (user == null) {
	user = new ChatUser(ctx.getLoginAccountName(), ctx.getLoginAccountName().iso());
	ctx.setObject("ChatUser", user);
}
ChatRoom room;
try {
	room = ((EBChat)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebchat").getEBObject())
		.getChatRoom(Integer.parseInt(request.getParameter("id")));
} catch (Exception e) {
	response.sendRedirect("error.jsp?error_id=1");
	return;
}
if (request.getParameter("leave") != null) {
	room.leaveRoom(user);
	response.sendRedirect("ebchat_list.jsp");
	return;
}
try {
	user = room.enterRoom(user);
} catch (CanNotEnterException e) {
	response.sendRedirect("error.jsp?error_id=2");
	return;
}
boolean canSpeak = user.type == 1 || room.isPublic;
String speak = request.getParameter("speak");
if (canSpeak && speak != null && speak.length() > 0)
	room.sendMessage(user, EBString.jspr(speak));
ChatUser[] users = room.getUserList(user, 60);
ChatMessage[] messages = request.getParameter("all") != null ? room.getMessage() : room.getMessage(30);
SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
%>
<html>
<head>
<title><%= room.subject.disp() %></title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<meta http-equiv="refresh" content="15;url=ebchat_doing.jsp?id=<%= room.roomID %>">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td class="bborder" colspan="2"><b><%= room.subject.disp() %></b>
      <a href="ebchat_doing.jsp?id=<%= room.roomID %>&all=1">会议记录</a>
      <a href="ebchat_doing.jsp?id=<%= room.roomID %>&leave=1">离开会议室</a></td>
  </tr>
  <tr>
    <td valign="top" class="btd">
<% for (int i = 0; i < messages.length; i++) { %>
      [<%= df.format(messages[i].speakTime) %>] <font color="<%= messages[i].spkColor %>"><%= messages[i].chatUser.username.disp() %></font>：<%= messages[i].speak.disp() %><br>
<% } %>
    </td>
    <td width="150" valign="top" class="btd">
<% for (int i = 0; i < users.length; i++) { %>
      <font color="<%= users[i].color %>"><%= users[i].username.disp() %></font><%= users[i].type == 1 ? "" : "（旁听）" %><br>
<% } %>
    </td>
  </tr>
<% if (canSpeak) { %>
  <tr>
    <td class="btd" colspan="2">
      <form name="form1" method="post" action="ebchat_doing.jsp">
        <input type="hidden" name="id" value="<%= room.roomID %>">
        <input type="text" name="speak" size="60" maxlength="200" class="ts">
        <input type="submit" name="send" value="发 言" class="ts">
      </form>
    </td>
  </tr>
<% } %>
</table>
</body>
</html>
