<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
// The personal settings: the pages a user sets up for himself.
EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>个人设置</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="12" topmargin="12" marginwidth="12" marginheight="12">
<p><b>个人设置</b></p>
<p><a href="self_config.jsp" class="at">个人信息</a></p>
<p><a href="portal_frames.jsp" class="at">定制个人桌面</a></p>
<p><a href="user_skin_manager.jsp" class="at">个人桌面风格</a></p>
</body>
</html>
