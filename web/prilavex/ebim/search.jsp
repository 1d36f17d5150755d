<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>短信息查询</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebim.servlet.search">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td width="25%" align="right" class="btd">发送者：</td>
    <td class="btd"><input type="text" name="sender" size="30" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">关键字：</td>
    <td class="btd"><input type="text" name="keyword" size="30" class="ts"></td>
  </tr>
  <tr>
    <td align="right" class="btd">发送时间：</td>
    <td class="btd">
      <input type="text" name="dateYear1" size="4" class="ts">年<input type="text" name="dateMonth1" size="2" class="ts">月<input type="text" name="dateDay1" size="2" class="ts">日
      至 <input type="text" name="dateYear2" size="4" class="ts">年<input type="text" name="dateMonth2" size="2" class="ts">月<input type="text" name="dateDay2" size="2" class="ts">日
    </td>
  </tr>
  <tr>
    <td class="btd">&nbsp;</td>
    <td class="btd"><input type="submit" name="search" value="查 询" class="ts"></td>
  </tr>
</table>
</form>
</body>
</html>
