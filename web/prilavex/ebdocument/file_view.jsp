<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="com.eldaro.eldaRoUtil" %>
<%@ page import="java.io.*" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebdocument.*" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ACL" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.services.webstore.*" %>
<%
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
String login_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
EBDocument ebdoc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
String id = request.getParameter("id");
if (id == null) {
	response.sendRedirect("invalid_params.jsp");
	return;
}
ACL.checkFilePermission(login_id, id, ACL.FILE_READ, response);
if (response.isCommitted()) return;
WebFile file = ebdoc.getFileByID(id);
WebFileVersion version = file.getCurrentVersion();
String name = file.getName().disp();
// content.jsp opens an encrypted file with the password that is left in the session for it
String password = request.getParameter("password");
if (password != null) session.setAttribute("ebdocument_password", password);
boolean encrypted = version.isEncrypted();
String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
// a text or html file that is not encrypted can be edited here into a new version
String text = null;
if (!encrypted && (type.equals("txt") || type.equals("htm") || type.equals("html"))) {
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	InputStream in = version.getInputStream();
	byte[] b = new byte[4096];
	for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
	in.close();
	text = new String(buf.toByteArray(), "GBK").replaceAll("&", "&amp;").replaceAll("<", "&lt;");
}
%>
<html>
<head>
<title><%= eldaRoUtil.htmlSpecialChars(name) %></title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="4">
  <tr>
    <td class="btd">
      文件：<%= eldaRoUtil.htmlSpecialChars(name) %>&nbsp; 版本：<%= version.getVersion() %>&nbsp; 大小：<%= version.getSize() %>&nbsp;
      所有者：<%= DocItem.id2user(file.getOwner()) %>
      &nbsp; <a href="content.jsp?id=<%= id %>&force=1">下载</a>
    </td>
  </tr>
<% if (encrypted && password == null) { %>
  <tr>
    <td>
      <form method="post" action="file_view.jsp">
      <input type="hidden" name="id" value="<%= id %>">
      文件已加密，请输入密码：<input type="password" name="password" size="16" maxlength="16" class="ts">
      <input type="submit" value="确 定" class="ts">
      </form>
    </td>
  </tr>
<% } else if (text != null) { %>
  <tr>
    <td>
      <form method="post" action="/prilavex/controller">
      <input type="hidden" name="_clsid_" value="net.prilavex.applications.ebdocument.servlet.FileAddVersion">
      <input type="hidden" name="file_id" value="<%= id %>">
      <textarea name="content" cols="80" rows="20"><%= text %></textarea><br>
      <input type="submit" value="保存为新版本" class="ts">
      </form>
    </td>
  </tr>
<% } else { %>
  <tr>
    <td><iframe src="content.jsp?id=<%= id %>" width="100%" height="400"></iframe></td>
  </tr>
<% } %>
</table>
</body>
</html>
