<%@ page contentType="text/html;charset=gb2312" %>
<%
// a command leaves its error here; without one the window closes and its opener shows the change
String error = (String)session.getAttribute("ebdocument_error");
session.removeAttribute("ebdocument_error");
%>
<html>
<head>
<title>电子文档</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript">
function done() {
	if (window.opener == null) {
		location = 'main.jsp';
		return;
	}
	window.opener.location.reload();
	self.close();
}
</script>
</head>

<% if (error == null) { %>
<body onload="done()">
<% } else { %>
<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p><%= error %></p>
<% if (request.getParameter("in_iframe") == null) { %>
      <p><input type="button" value="关闭窗口" onclick="done();" class="ts"></p>
<% } %>
    </td>
  </tr>
</table>
<% } %>
</body>
</html>
