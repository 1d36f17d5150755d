<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator, net.prilavex.services.help.ContextHelp" %>
<%
	// The help button of a page opens its namespace here: the page that the application
	// registered for it with the help service.
	ContextHelp ch = (ContextHelp)EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
	String uri = ch.getURI(request.getParameter("ns"));
	if (uri != null) {
		response.sendRedirect(request.getContextPath() + "/" + uri);
		return;
	}
%>
<html>
<head>
<title>帮助</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<p class="btd" align="center">没有这一页的帮助。</p>
</body>
</html>
