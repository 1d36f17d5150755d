<%@ page contentType="text/html;charset=gb2312" %>
<%
// the first step of a new flow, kept as a flow template (newflow1.jsp) or, opened from a document
// template, held for it (creat_newflow1.jsp)
boolean hold = request.getServletPath().endsWith("/creat_newflow.jsp");
%>
<html>
<head>
<title>创建新流程</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script src="ebworkflow.js" language="javascript"></script>
<script language="javascript">
function isValid(f) {
	if (f.flowname.value == '') {
		alert('流程名称不能为空。');
		return false;
	}
	return true;
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="<%= hold ? "creat_newflow1.jsp" : "newflow1.jsp" %>" onsubmit="return isValid(this);">
<% if (hold) { %><input type="hidden" name="holdtemplate" value="1"><% } %>
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td colspan="2" class="bborder"><img src="images/flow_style.gif" width="18" height="18" hspace="3" align="absmiddle">创建新流程
      &gt; 第1步：填写流程信息
      <a href="#" onClick="show_help('net.prilavex.applications.ebworkflow.flowtemplate.new1');">帮助</a></td>
  </tr>
  <tr>
    <td width="25%" align="right" class="btd">流程名称：</td>
    <td class="btd"><input type="text" name="flowname" size="40" maxlength="32" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">流程描述：</td>
    <td class="btd"><input type="text" name="flowdesc" size="40" maxlength="128" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">模板类型：</td>
    <td class="btd"><input type="radio" name="templatetype" value="self" checked>个人流程模板
      <input type="radio" name="templatetype" value="public">公共流程模板</td>
  </tr>
  <tr>
    <td colspan="2" align="center" class="btd"><input type="submit" value="下一步" class="ts"></td>
  </tr>
</table>
</form>
</body>
</html>
