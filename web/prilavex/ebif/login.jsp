<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>用户登录</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" onload="document.login.principal.focus();">
<form name="login" method="post" target="_top"
 action="/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.login">
<table width="100%" border="0" cellspacing="0" cellpadding="1" height="100%">
  <tr>
    <td align="center" valign="middle">
      <table border="0" cellspacing="0" cellpadding="4" class="bborder">
        <tr>
          <td colspan="2" height="22" class="btd">用户登录</td>
        </tr>
        <tr>
          <td align="right">用户名：</td>
          <td><input type="text" name="principal" maxlength="32" size="20" class="ts"></td>
        </tr>
        <tr>
          <td align="right">密 码：</td>
          <td><input type="password" name="credentails" maxlength="32" size="20" class="ts"></td>
        </tr>
        <tr>
          <td colspan="2" align="center"><input type="submit" name="submit" value="登 录" class="ts"></td>
        </tr>
      </table>
    </td>
  </tr>
</table>
</form>
</body>
</html>
