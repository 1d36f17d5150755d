<%@ page contentType="text/html;charset=gb2312" %>
<%
// A folder: its list above the mail chosen in it. The list is named after the page: inbox.jsp
// shows inbox_list.jsp; outbox.jsp and trash.jsp include this page.
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
String here = request.getServletPath().substring(request.getServletPath().lastIndexOf('/') + 1);
%>
<html>
<head>
<title>电子邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="50%,*" frameborder="yes" border="1" framespacing="1">
  <frame name="ebwebmail_list" scrolling="yes" src="<%= here.replaceAll("\\.jsp$", "_list.jsp") %>">
  <frame name="ebwebmail_view" src="view_mail.jsp">
</frameset>
</html>
