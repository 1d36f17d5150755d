<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ValidateUtil" %>
<%
String[] doc_ids = ValidateUtil.getDocId(request, response);
if (response.isCommitted()) return;
// copy=1 copies the selected files; else the selected files and folders are moved
boolean copy = request.getParameter("copy") != null;
String hidden_id = "";
%>
<html>
<head>
<title><%= copy ? "文件复制" : "文件(夹)移动" %></title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="treeform" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebdocument.servlet.<%= copy ? "FileCopy" : "Move" %>">
<input type="hidden" name="src_path_id" value="<%= session.getAttribute("dir_id") %>">
<input type="hidden" name="path_id" value="">
<%
for (int i = 0; i < doc_ids.length; i++) {
	String id = doc_ids[i].substring(0, doc_ids[i].indexOf('.'));
	if (doc_ids[i].endsWith("true")) {
		out.println("<input type=\"hidden\" name=\"file_id\" value=\"" + id + "\">");
	} else if (!copy) {
		out.println("<input type=\"hidden\" name=\"dir_id\" value=\"" + id + "\">");
		hidden_id = id;
	}
}
%>
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd">
      <p>目标文件夹：<input type="text" name="path" size="32" readonly class="ts">
      <input type="button" value="选择..." onclick="window.open('dirtree.jsp?hidden_id=<%= hidden_id %>', 'dirtree', 'scrollbars=1,resizable=yes,width=450,height=400');" class="ts"></p>
      <p><input type="checkbox" name="<%= copy ? "overwrite" : "overlay" %>" value="yes">覆盖存在文件</p>
      <p><input type="submit" value="确 定" class="ts">
      <input type="button" value="取 消" onclick="self.close();" class="ts"></p>
    </td>
  </tr>
</table>
</form>
</body>
</html>
