<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>发行公文</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="bborder"><img src="images/new_file.gif" width="18" height="18" hspace="3" align="absmiddle">发行公文</td>
  </tr>
  <tr>
    <td class="btd">
      <p><a href="new_workflow.jsp">新建公文</a>：填写公文，上传文档，设定审批节点</p>
      <p><a href="doc_flow_temple.jsp">使用公文模板</a>：从公文模板发行</p>
    </td>
  </tr>
</table>
</body>
</html>
