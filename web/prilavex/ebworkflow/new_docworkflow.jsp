<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.EBServiceException" %>
<%
// the first step (docflow_new_temple.jsp) leaves its fields for new_docworkflow2.jsp
String docname = request.getParameter("docname");
if (docname != null) {
	String doctype = request.getParameter("doctype");
	if ("public".equals(doctype)) {
		try {
			EBIFContext.getEBIFContext(request).hasPermission("net.prilavex.applications.ebworkflow.templatetype", 0);
		} catch (EBServiceException e) {
			response.sendRedirect("/prilavex/no_perm.jsp");
			return;
		}
	}
	session.setAttribute("docname", docname);
	session.setAttribute("desc", request.getParameter("desc"));
	session.setAttribute("doctype", doctype);
}
%>
<html>
<head>
<title>新建公文模板</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script src="ebworkflow.js" language="javascript"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="creatdoc" method="post" action="new_docworkflow1.jsp">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td colspan="2" class="bborder"><img src="images/new_file.gif" width="18" height="18" hspace="3" align="absmiddle">新建公文模板
      &gt; 第2步：选择文档
      <a href="#" onClick="show_help('net.prilavex.applications.ebworkflow.docflowtemplate.new2');">帮助</a></td>
  </tr>
  <tr>
    <td width="25%" class="btd"><input type="radio" name="docmethod" value="uploadfile" checked>上传文档</td>
    <td class="btd"><input type="text" name="uploadname" size="40" class="ts" readonly>
      <input type="button" value="上传文档" onClick="open_window('workflow_upload.jsp', 'upload', 400, 160);" class="ts"></td>
  </tr>
  <tr>
    <td valign="top" class="btd"><input type="radio" name="docmethod" value="newfile">新建文档</td>
    <td class="btd"><textarea name="content" cols="60" rows="10"></textarea></td>
  </tr>
  <tr>
    <td colspan="2" align="center" class="btd">
      <input type="button" value="上一步" onClick="self.location='docflow_new_temple.jsp';" class="ts">
      <input type="submit" value="下一步" class="ts"></td>
  </tr>
</table>
</form>
</body>
</html>
