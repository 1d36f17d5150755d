<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
// SaveTemplate has kept the new flow as a template: its title goes back to the step that chooses
// the flow
String title = ((EBString)session.getAttribute("title")).disp().replaceAll("[\\\\']", "\\\\$0");
%>
<html>
<head>
<title>创建新流程</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<script language="javascript">
function done() {
	window.opener.document.creatflow.newflow.value = '<%= title %>';
	self.close();
}
</script>
</head>
<body onload="done()">
</body>
</html>
