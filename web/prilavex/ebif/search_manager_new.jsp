<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
// Adds a search link (yahoo_add): $key$ in its URL stands for the keyword.
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[5], 0);
%>
<html>
<head>
<title>添加搜索引擎</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.yahoo_add">
<table width="100%" border="0" cellspacing="0" cellpadding="5" class="btd">
  <tr><td align="right">名称：</td><td><input type="text" name="name" size="50" class="ts"></td></tr>
  <tr><td align="right">地址：</td><td><input type="text" name="url" size="50" value="http://" class="ts"><br>（用$key$代表关键字）</td></tr>
  <tr><td align="right">使用：</td><td><input type="checkbox" name="use_flag" value="use" checked></td></tr>
  <tr>
    <td colspan="2" align="center">
      <input type="submit" name="add" value="确 定" class="ts">
      <input type="button" name="close" value="取 消" onclick="window.close();" class="ts">
    </td>
  </tr>
</table>
</form>
</body>
</html>
