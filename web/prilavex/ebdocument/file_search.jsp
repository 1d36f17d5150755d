<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>搜索文件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebdocument.js"></script>
<script language="javascript">
// the file name or the text, at least one of the two
function check_form() {
	if (document.searchform.filename.value == "" && document.searchform.content.value == "") {
		alert("请指定“文件名”或“包含文字”。");
		return false;
	}
	return true;
}
</script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="searchform" method="post" action="file_search_result.jsp" onsubmit="return check_form();">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd"><b>搜索文件</b>
      <a href="#" onclick="show_help('net.prilavex.applications.ebdocument.file_search'); return false"><img src="../ebif/images/help_img0.gif" width="16" height="16" hspace="3" border="0"></a></td>
  </tr>
  <tr>
    <td>
      <p>文件名：<input type="text" name="filename" size="32" class="ts">（可用通配符“*”和“?”）</p>
      <p>包含文字：<input type="text" name="content" size="32" class="ts"></p>
      <p><input type="submit" value="搜 索" class="ts"></p>
    </td>
  </tr>
</table>
</form>
</body>
</html>
