<%@ page contentType="text/html;charset=gb2312" %>
<%
// room_id (the link of a meeting notice) opens that room, else the list of rooms
String room = request.getParameter("room_id");
String main = room == null ? "ebchat_list.jsp" : "ebchat_doing.jsp?id=" + java.net.URLEncoder.encode(room, "ISO-8859-1");
%>
<html>
<head>
<title>电子会议</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="60,*" frameborder="NO" border="0" framespacing="0">
  <frame name="top" scrolling="NO" noresize src="top.jsp">
  <frameset cols="150,*" frameborder="NO" border="0" framespacing="0">
    <frame name="left" scrolling="NO" noresize src="left.jsp">
    <frame name="main" src="<%= main %>">
  </frameset>
</frameset>
</html>
