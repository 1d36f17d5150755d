<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
// The desktop after login: the menu, notices and search box (ebif_top), the user's applications
// (left) and the user's desktops (main), the frames the portal's pages reload by name.
EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>EBseries门户</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="76,*" frameborder="0" border="0">
  <frame name="ebif_top" src="top.jsp" scrolling="no">
  <frameset cols="150,*" frameborder="0" border="0">
    <frame name="left" src="left.jsp">
    <frame name="main" src="ebif_main.jsp">
  </frameset>
</frameset>
</html>
