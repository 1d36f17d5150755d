<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
// FileUpload leaves the stored name and the name of the upload; both go back into the form that
// opened the upload window
String filename = (String)session.getAttribute("filename");
EBString realname = (EBString)session.getAttribute("realname");
String name = realname == null ? "" : realname.disp().replaceAll("[\\\\']", "\\\\$0");
%>
<html>
<head>
<title>上传文档</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<script language="javascript">
function done() {
	var f = window.opener.document.forms[0];
	if (f.filename) f.filename.value = '<%= filename %>';
	if (f.realname) f.realname.value = '<%= name %>';
	if (f.uploadname) f.uploadname.value = '<%= name %>';
	self.close();
}
</script>
</head>
<body onload="done()">
</body>
</html>
