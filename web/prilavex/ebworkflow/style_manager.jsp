<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
// The templates: the pages the left menu groups under 模板管理.
EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>模板管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="12" topmargin="12" marginwidth="12" marginheight="12">
<p><b>模板管理</b></p>
<p><a href="../ebdocument/filelist.jsp?type=3" class="at">公共文档模板</a></p>
<p><a href="../ebdocument/filelist.jsp?type=4" class="at">我的文档模板</a></p>
<p><a href="flow_temple_man.jsp" class="at">流程模板</a></p>
</body>
</html>
