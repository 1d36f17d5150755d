<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.io.*" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.portlet.CustomPubPortlet" %>
<%! static String attr(String s) { return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<%
// Designs the page a CustomPubPortlet shows: saved as its file ID under the cstmpub folder, the
// ID handed back to portlet_set.jsp.
EBIFContext.getEBIFContext(request);
String field_name = request.getParameter("field_name");
String id = request.getParameter("field_value");
if (id == null || !id.matches("[0-9]+"))
	id = String.valueOf(System.currentTimeMillis());
File file = new File(System.getProperty("net.prilavex.global.home") + CustomPubPortlet.CSTMPUB_SAVE_PATH, id);
String content = request.getParameter("content");
if (content != null) {
	FileOutputStream fo = new FileOutputStream(file);
	fo.write(content.getBytes("ISO-8859-1"));
	fo.close();
%>
<script language="javascript">
opener.set_portlet_parameter('<%= attr(field_name) %>', '<%= id %>');
window.close();
</script>
<%
	return;
}
content = "";
if (file.exists()) {
	byte[] data = new byte[(int)file.length()];
	DataInputStream in = new DataInputStream(new FileInputStream(file));
	in.readFully(data);
	in.close();
	content = new String(data, "GBK");
}
%>
<html>
<head>
<title>图文并茂</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form1" method="post" action="cstmpub.jsp">
<input type="hidden" name="field_name" value="<%= attr(field_name) %>">
<input type="hidden" name="field_value" value="<%= id %>">
<table width="100%" border="0" cellspacing="0" cellpadding="5" class="btd">
  <tr><td>网页内容（HTML）：</td></tr>
  <tr><td><textarea name="content" cols="56" rows="16"><%= attr(content) %></textarea></td></tr>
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
