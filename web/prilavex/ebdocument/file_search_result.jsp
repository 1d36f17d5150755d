<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="com.eldaro.eldaRoUtil" %>
<%@ page import="java.util.*" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebdocument.*" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ACL" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ValidateUtil" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.services.index.*" %>
<%@ page import="net.prilavex.services.webstore.*" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String login_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBDocument ebdoc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
// the file name or the text, at least one of the two
ValidateUtil.checkOptionalValue(new String[] {"filename", "content"}, request, response);
if (response.isCommitted()) return;
String filename = request.getParameter("filename");
String content = request.getParameter("content");
boolean by_name = filename != null && !filename.equals("");
List ids = new ArrayList();
String error = null;
if (content == null || content.equals("")) {
	// by the name alone: the webstore's files whose names match the wildcards
	WebFile[] files = WebDirectory.searchFiles(EBString.jspr(filename));
	for (int i = 0; i < files.length; i++) ids.add(String.valueOf(files[i].getID()));
} else {
	// by the text: the documents' full-text index, and their names where one is given
	Index index = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
	Searcher searcher = index.getSearcher();
	TypeSearchFilter type = new TypeSearchFilter();
	type.addType(EBDocIndexlet.INDEX_CLASS_NAME);
	searcher.addFilter(type);
	if (by_name) searcher.addFilter(new FilenameFilter(EBString.jspr(filename)));
	try {
		SearchResult[] results = searcher.search(EBString.jspr(content), null);
		for (int i = 0; i < results.length; i++) ids.add(results[i].getID());
	} catch (QueryParseException e) {
		error = "“包含文字”的格式不正确。";
	}
}
%>
<html>
<head>
<title>搜索结果</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebdocument.js"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="4">
  <tr>
    <td class="btd" colspan="3"><b>搜索结果</b>
      <a href="#" onclick="show_help('net.prilavex.applications.ebdocument.file_search_result'); return false"><img src="../ebif/images/help_img0.gif" width="16" height="16" hspace="3" border="0"></a>
      &nbsp; <a href="file_search.jsp">重新搜索</a></td>
  </tr>
<% if (error != null) { %>
  <tr><td colspan="3"><%= error %></td></tr>
<% } %>
  <tr>
    <td class="btd">名称</td>
    <td class="btd">所有者</td>
    <td class="btd">修改日期</td>
  </tr>
<%
// only the files that the user may read are listed
int count = 0;
for (Iterator it = ids.iterator(); it.hasNext();) {
	String id = (String)it.next();
	WebFile file = null;
	java.util.Date time = null;
	try {
		ACL.checkPermission(ACL.CHECK_FILE, login_id, id, ACL.FILE_READ);
		file = ebdoc.getFileByID(id);
		time = file.getModifyTime();
	} catch (Exception e) {
		continue;
	}
	count++;
%>
  <tr>
    <td><a href="file_view.jsp?id=<%= id %>" onclick="pop_scroll_form('file_view.jsp?id=<%= id %>'); return false"><%= eldaRoUtil.htmlSpecialChars(file.getName().disp()) %></a></td>
    <td><%= DocItem.id2user(file.getOwner()) %></td>
    <td><%= new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time) %></td>
  </tr>
<% } %>
  <tr><td colspan="3">共找到 <%= count %> 个文件</td></tr>
</table>
</body>
</html>
