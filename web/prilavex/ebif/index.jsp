<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
// The desktop after login: the menu over the user's desktops (ebif_main.jsp in frame main).
EBIFContext ctx = EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>EBseries门户</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<table width="100%" border="0" cellspacing="0" cellpadding="4" class="bborder">
  <tr>
    <td width="1"><img src="images/logo.gif"></td>
    <td>
      <a href="ebif_main.jsp" target="main">桌面</a> |
      <a href="portal_frames.jsp" target="main">定制桌面</a> |
      <a href="self_config.jsp" target="main">个人设置</a> |
      <a href="address_book.jsp?type=personal&letter=all" target="main">通讯录</a> |
      <a href="address_book.jsp?type=public&letter=all" target="main">公司通讯录</a> |
      <a href="search.jsp" target="main">搜索</a> |
      <a href="system_manager.jsp" target="main">系统管理</a> |
      <a href="../ebdocument/index.jsp">文档</a> |
      <a href="../ebschedule/index.jsp">日程</a> |
      <a href="../ebwebmail/index.jsp">邮件</a> |
      <a href="../ebworkflow/index.jsp">工作流</a> |
      <a href="../ebxboard/index.jsp">论坛</a> |
      <a href="../ebchat/index.jsp">会议</a> |
      <a href="../ebim/index.jsp">短信息</a> |
      <a href="help_index.jsp?node=net.prilavex.applications" target="help_index">帮助</a> |
      <a href="/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.logout" target="_top">退出</a>
    </td>
    <td align="right">[<%= ctx.getLoginAccountName().disp() %>]</td>
  </tr>
</table>
<iframe name="main" src="ebif_main.jsp" width="100%" height="92%" frameborder="0"></iframe>
</body>
</html>
