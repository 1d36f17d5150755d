<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>许可证无效</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p>系统许可证无效或已过期，不能登录。请与系统管理员联系。</p>
      <p><a href="/prilavex/ebif/login.jsp" target="_top">重新登录</a></p>
    </td>
  </tr>
</table>
</body>
</html>
