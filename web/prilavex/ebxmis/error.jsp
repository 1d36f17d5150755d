<%@ page contentType="text/html;charset=gb2312" isErrorPage="true" %>
<%@ page import="com.eldaro.eldaRoUtil" %>
<html>
<head>
<title>eldaRo</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p><font color=red>出错了：</font><%= exception == null ? "" : eldaRoUtil.htmlSpecialChars(String.valueOf(exception.getMessage())) %></p>
      <p><input type="button" name="back" value="返回" onclick="history.back();" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
