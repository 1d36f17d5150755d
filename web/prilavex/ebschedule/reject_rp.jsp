<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>拒绝任务</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p>您已拒绝该任务。</p>
      <p><input type="button" name="close" value="关 闭" onclick="if (opener) opener.location.href='task_list_noconfirm.jsp'; self.close();" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
