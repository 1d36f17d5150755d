<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="com.eldaro.eldaRoUtil" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebdocument.*" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ACL" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.DocCookie" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String login_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBDocument ebdoc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
String root_id = ebdoc.getSysRootDir();
String home_id = ebdoc.getUserRootDir(login_id);

// the sort preferences come from the request, else from the cookies that keep them
DocCookie cookie = new DocCookie(request.getCookies());
cookie.setSortType(request.getParameter("sort_type"));
cookie.setAscType(request.getParameter("asc"));
cookie.saveCookie(response);
int sort_type = Integer.parseInt(cookie.getSortType());
boolean asc = Boolean.valueOf(cookie.getAscType()).booleanValue();

// shared=1 lists what others shared to me; else the folder id, the current folder or my home
boolean shared = request.getParameter("shared") != null;
String dir_id = request.getParameter("id");
if (dir_id == null) dir_id = (String)session.getAttribute("dir_id");
if (dir_id == null) dir_id = home_id;
DocItemList list = null;
if (shared) {
	list = ebdoc.getSharedItemList(login_id, sort_type, asc);
} else {
	try {
		ACL.checkPermission(ACL.CHECK_DIR, login_id, dir_id, ACL.FILE_READ);
		list = ebdoc.getDocItemList(dir_id, sort_type, asc);
	} catch (Exception e) {
		response.sendRedirect("file_deny.jsp");
		return;
	}
	session.setAttribute("dir_id", dir_id);
}
String here = shared ? "main.jsp?shared=1&" : "main.jsp?id=" + dir_id + "&";
int page_no = request.getParameter("page") == null ? 0 : Integer.parseInt(request.getParameter("page"));
list.countPerPage = 15;
list.setPage(page_no);
DocItem[] items = (DocItem[])list.getPageObjects();
%>
<html>
<head>
<title>电子文档</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebdocument.js"></script>
<script language="javascript">
function go(page) {
	window.open('', 'ebdoc_op', 'toolbar=no,location=no,status=no,menubar=no,scrollbars=1,resizable=yes,width=500,height=360');
	document.mainform.action = page;
	document.mainform.submit();
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="4">
  <tr>
    <td width="130" valign="top" class="btd">
      <b>快速访问</b><br>
      <a href="main.jsp?id=<%= home_id %>">我的文件夹</a><br>
      <a href="main.jsp?shared=1">共享给我</a><br>
      <a href="main.jsp?id=<%= root_id %>">根目录</a><br><br>
      <b>操作</b><br>
<% if (!shared) { %>
      <a href="#" onclick="pop_scroll_form('file_create_folder.jsp'); return false">新建文件夹</a><br>
      <a href="#" onclick="pop_scroll_form('file_create.jsp'); return false">新建文件</a><br>
      <a href="#" onclick="pop_scroll_form('file_upload.jsp'); return false">上传文件</a><br>
<% } %>
      <a href="#" onclick="go('file_rename.jsp'); return false">改名</a><br>
      <a href="#" onclick="go('file_move.jsp'); return false">移动</a><br>
      <a href="#" onclick="go('file_move.jsp?copy=1'); return false">复制</a><br>
      <a href="#" onclick="go('file_remove.jsp'); return false">删除</a><br>
      <a href="#" onclick="go('file_lock.jsp'); return false">加锁/解锁</a><br>
      <a href="#" onclick="go('file_encrypt.jsp'); return false">加密/解密</a><br>
      <a href="#" onclick="go('file_convert.jsp'); return false">转换</a><br>
      <a href="#" onclick="go('acl.jsp'); return false">授权</a><br>
      <a href="#" onclick="go('file_send.jsp'); return false">发送到</a><br>
    </td>
    <td valign="top">
      <p>位置：
<%
if (shared) {
	out.print("共享给我");
} else {
	DirPathTag path = new DirPathTag();
	path.setPageContext(pageContext);
	path.setId(dir_id);
	path.setFolderIcon("images/folder0.gif");
	path.setFolderHREF("main.jsp?id=");
	path.doEndTag();
}
%>
      </p>
      <form name="mainform" method="post" target="ebdoc_op">
      <table width="100%" border="0" cellspacing="0" cellpadding="3">
        <tr>
          <td class="btd">&nbsp;</td>
          <td class="btd"><a href="<%= here %>sort_type=1&asc=<%= !asc %>">名称</a></td>
          <td class="btd">标记</td>
          <td class="btd"><a href="<%= here %>sort_type=3&asc=<%= !asc %>">大小</a></td>
          <td class="btd"><a href="<%= here %>sort_type=2&asc=<%= !asc %>">所有者</a></td>
          <td class="btd"><a href="<%= here %>sort_type=4&asc=<%= !asc %>">修改日期</a></td>
        </tr>
<% for (int i = 0; i < items.length; i++) { %>
        <tr>
          <td><input type="checkbox" name="doc_id" value="<%= items[i].id %>.<%= items[i].isFile %>"></td>
          <td><img src="<%= items[i].icon %>" width="18" height="18" align="absmiddle">
            <a href="<%= items[i].getColumn("url") %>" onclick="<%= items[i].getColumn("url.onclick") %>"><%= eldaRoUtil.htmlSpecialChars(items[i].getColumn("name")) %></a></td>
          <td><%= items[i].getColumn("isLocked") %> <%= items[i].getColumn("isEncrypted") %></td>
          <td><%= items[i].isFile ? String.valueOf(items[i].size) : "" %></td>
          <td><%= items[i].getColumn("owner") %></td>
          <td><%= items[i].getColumn("modifyTime") %></td>
        </tr>
<% } %>
      </table>
      </form>
      <p>共 <%= list.getResultCount() %> 项，第 <%= page_no + 1 %>/<%= list.getPageCount() %> 页
<% if (page_no > 0) { %><a href="<%= here %>page=<%= page_no - 1 %>">上一页</a><% } %>
<% if (page_no + 1 < list.getPageCount()) { %><a href="<%= here %>page=<%= page_no + 1 %>">下一页</a><% } %>
      </p>
    </td>
  </tr>
</table>
</body>
</html>
