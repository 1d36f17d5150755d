<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.io.*" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebworkflow.*" %>
<%
// the document of a flow (id), or a stored file (fileId), is edited as text and saved in place
String fileId = request.getParameter("fileId");
String id = request.getParameter("id");
if (id != null)
	fileId = ((EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject()).getFlowDocumentByID(id).getFileName();
String fullpath = System.getProperty("net.prilavex.global.home") + "/data/ebworkflow/" + new File(fileId).getName();
ByteArrayOutputStream buf = new ByteArrayOutputStream();
InputStream in = new FileInputStream(fullpath);
byte[] b = new byte[4096];
for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
in.close();
String text = new String(buf.toByteArray(), "GBK").replaceAll("&", "&amp;").replaceAll("<", "&lt;");
%>
<html>
<head>
<title>编辑文档</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebworkflow.servlet.SaveFile">
<input type="hidden" name="fullpath" value="<%= fullpath %>">
<textarea name="content" cols="76" rows="20"><%= text %></textarea><br>
<input type="submit" value="保 存" class="ts">
<input type="button" value="关闭窗口" onClick="self.close();" class="ts">
</form>
</body>
</html>
