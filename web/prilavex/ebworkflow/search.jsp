<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>搜索公文</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script src="ebworkflow.js" language="javascript"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000">
<form method="post" action="search_result.jsp">
<input type="hidden" name="searchFlag" value="currently">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr>
    <td class="bborder"><img src="images/doc_search.gif" width="18" height="18" hspace="3" align="absmiddle">搜索公文
      <a href="#" onClick="show_help('net.prilavex.applications.ebworkflow.search');">帮助</a></td>
  </tr>
  <tr>
    <td class="btd">标题或描述：<input type="text" name="keyword" size="30" class="ts">
      <input type="submit" value="搜 索" class="ts">
      <a href="hsearch.jsp">高级搜索</a></td>
  </tr>
</table>
</form>
</body>
</html>
