<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.Yahoo" %>
<%
// Asks before a search link is removed (yahoo_del).
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[5], 0);
String yahoo_id = request.getParameter("yahoo_id");
if (yahoo_id == null || yahoo_id.compareTo("") == 0) {
	response.sendRedirect("ebif_result.jsp?msg_id=no_yahoo");
	return;
}
Yahoo yahoo = ((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject()).getYahooByID(yahoo_id);
%>
<html>
<head>
<title>删除搜索引擎</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.yahoo_del">
<input type="hidden" name="yahoo_id" value="<%= yahoo.getID() %>">
<table width="100%" border="0" cellspacing="0" cellpadding="8" class="btd">
  <tr><td align="center">是否要删除搜索引擎[<%= yahoo.name.disp() %>]？</td></tr>
  <tr>
    <td align="center">
      <input type="submit" name="submit" value="确 定" class="ts">
      <input type="button" name="close" value="取 消" onclick="window.close();" class="ts">
    </td>
  </tr>
</table>
</form>
</body>
</html>
