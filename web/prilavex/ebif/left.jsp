<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.UserApplication" %>
<%@ page import="net.prilavex.applications.ebif.UserApplicationResult" %>
<%
// The desktop's left frame: the user's applications, each opening its login page.
EBIFContext ctx = EBIFContext.getEBIFContext(request);
EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
UserApplicationResult ur = ebif.getUserApplicationManager(ctx.getLoginAccountID()).getUserApplications();
ur.countPerPage = Math.max(1, ur.getResultCount());
Object[] apps = ur.getPageObjects();
%>
<html>
<head>
<title>我的应用</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="6" topmargin="6" marginwidth="6" marginheight="6">
<p><b>我的应用</b></p>
<% for (int i = 0; i < apps.length; i++) {
	UserApplication a = (UserApplication) apps[i]; %>
<p><a href="applogin_<%= a.getAppType().toLowerCase() %>.jsp?userapp_id=<%= a.getID() %>" target="_blank" class="at"><%= a.getAppName().disp() %></a></p>
<% } %>
<p><a href="user_app_manage.jsp" target="main" class="at">应用设置</a></p>
</body>
</html>
