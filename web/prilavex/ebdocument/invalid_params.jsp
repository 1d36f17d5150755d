<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>参数错误</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p>输入的参数不完整或不正确，请检查后重试。</p>
      <p><input type="button" value="返回" onclick="history.back();" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
