<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebdocument.servlet.ACL" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebworkflow.servlet.CopyFile" %>
<%@ page import="net.prilavex.util.EBString" %>
<%
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
// a document sent from ebdocument (file_send.jsp) comes as its id and name; a copy of it is published
String filename = "", realname = "";
String id = request.getParameter("id");
if (id != null) {
	ACL.checkFilePermission(EBIFContext.getEBIFContext(request).getLoginAccountID(), id, ACL.FILE_READ, response);
	if (response.isCommitted()) return;
	CopyFile copy = new CopyFile();
	copy.copy(id);
	filename = copy.getFileId();
	realname = EBString.jspr(request.getParameter("filename")).disp();
}
%>
<html>
<head>
<title>发行公文</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script src="ebworkflow.js" language="javascript"></script>
<script language="javascript">
// each node is a field of approvers, names parted by commas
function add_node() {
	var row = document.getElementById('flow').insertRow(-1);
	row.insertCell(0).innerHTML = '第' + document.getElementById('flow').rows.length + '节点：';
	row.insertCell(1).innerHTML = '<input type="text" name="users" size="50" class="ts">';
}

// only the nodes that name approvers are sent
function isValid(f) {
	if (f.title.value == '') {
		alert('公文标题不能为空。');
		return false;
	}
	var users = document.getElementsByName('users');
	var n = 0;
	for (var i = 0; i < users.length; i++) {
		if (users[i].value == '') users[i].disabled = true;
		else n++;
	}
	f.nodes.value = n > 0 ? n : 1;
	return true;
}

// the uploaded document is deleted
function turnCancle(f) {
	if (f.filename.value == '') {
		self.location = 'main.jsp';
		return;
	}
	f.action = '/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.DeleteFile';
	f.submit();
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="publishdoc" method="post" action="/prilavex/controller" onsubmit="return isValid(this);">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebworkflow.servlet.PublishDocument">
<input type="hidden" name="filename" value="<%= filename %>">
<input type="hidden" name="realname" value="<%= realname %>">
<input type="hidden" name="nodes" value="1">
<input type="hidden" name="delflag" value="3">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td colspan="2" class="bborder"><img src="images/new_file.gif" width="18" height="18" hspace="3" align="absmiddle">发行公文
      <a href="#" onClick="show_help('net.prilavex.applications.ebworkflow.publishdoc');">帮助</a></td>
  </tr>
  <tr>
    <td width="20%" align="right" class="btd">公文标题：</td>
    <td class="btd"><input type="text" name="title" size="50" maxlength="128" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">公文描述：</td>
    <td class="btd"><input type="text" name="description" size="50" maxlength="255" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">公文文档：</td>
    <td class="btd"><input type="text" name="uploadname" value="<%= realname %>" size="40" class="ts" readonly>
      <input type="button" value="上传文档" onClick="open_window('workflow_upload.jsp', 'upload', 400, 160);" class="ts"></td>
  </tr>
  <tr>
    <td align="right" valign="top" class="btd">审批流程：<br>（审批人以逗号分隔）</td>
    <td class="btd">
      <table id="flow" border="0" cellspacing="0" cellpadding="2">
        <tr><td>第1节点：</td><td><input type="text" name="users" size="50" class="ts"></td></tr>
      </table>
      <input type="button" value="添加节点" onClick="add_node();" class="ts">
    </td>
  </tr>
  <tr>
    <td align="right" class="btd">通知审批人：</td>
    <td class="btd"><input type="checkbox" name="imtype" value="message">即时消息
      <input type="checkbox" name="emailtype" value="email">电子邮件</td>
  </tr>
  <tr>
    <td colspan="2" align="center" class="btd">
      <input type="submit" value="确定发行" class="ts">
      <input type="button" value="取 消" onClick="turnCancle(this.form);" class="ts">
    </td>
  </tr>
</table>
</form>
</body>
</html>
