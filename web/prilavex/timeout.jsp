<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>登录超时</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p>您的登录已经超时，请重新登录。</p>
      <p><a href="/prilavex/ebif/login.jsp" target="_top">重新登录</a></p>
    </td>
  </tr>
</table>
</body>
</html>
