<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="com.eldaro.eldaRoUtil" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebdocument.EBDocument" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ValidateUtil" %>
<%
EBDocument ebdoc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
String[] doc_ids = ValidateUtil.getDocId(request, response);
if (response.isCommitted()) return;
String id = ValidateUtil.getRealDocId(doc_ids[0], response);
if (response.isCommitted()) return;
boolean is_file = doc_ids[0].endsWith("true");
String name = is_file ? ebdoc.getFileByID(id).getName().disp() : ebdoc.getDirectoryByID(id).getName().disp();
%>
<html>
<head>
<title>文件(夹)改名</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebdocument.servlet.FileRename">
<input type="hidden" name="doc_id" value="<%= id %>">
<input type="hidden" name="isfile" value="<%= is_file %>">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd">
      <p>原名称：<%= eldaRoUtil.htmlSpecialChars(name) %></p>
      <p>新名称：<input type="text" name="new_name" size="32" class="ts"></p>
      <p><input type="submit" value="确 定" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts"></p>
    </td>
  </tr>
</table>
</form>
</body>
</html>
