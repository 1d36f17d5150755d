<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%! static String attr(String s) { return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<%
// Asks before a signature is removed (signature_del).
EBIFContext.getEBIFContext(request);
String signature_id = request.getParameter("signature_id");
if (signature_id == null || signature_id.compareTo("") == 0) {
	response.sendRedirect("ebif_result.jsp?msg_id=no_sign");
	return;
}
%>
<html>
<head>
<title>删除签名</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.signature_del">
<input type="hidden" name="signature_id" value="<%= attr(signature_id) %>">
<table width="100%" border="0" cellspacing="0" cellpadding="8" class="btd">
  <tr><td align="center">是否要删除选择的签名？</td></tr>
  <tr>
    <td align="center">
      <input type="submit" name="submit" value="确 定" class="ts">
      <input type="button" name="cancel" value="取 消" onclick="window.close();" class="ts">
    </td>
  </tr>
</table>
</form>
</body>
</html>
