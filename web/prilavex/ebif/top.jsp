<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.util.Iterator" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebif.Notifylet" %>
<%@ page import="net.prilavex.applications.ebif.Yahoo" %>
<%@ page import="net.prilavex.applications.ebif.YahooResult" %>
<%
// The desktop's top frame (ebif_top): the menu, the notices the modules register and the search
// box (full text, or one of the search links in use).
EBIFContext ctx = EBIFContext.getEBIFContext(request);
EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
YahooResult yr = ebif.getYahoos();
yr.countPerPage = Math.max(1, yr.getResultCount());
Object[] yahoos = yr.getPageObjects();
%>
<html>
<head>
<title>EBseries门户</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<base target="_top">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<table width="100%" border="0" cellspacing="0" cellpadding="4" class="bborder">
  <tr>
    <td width="1"><img src="images/logo.gif"></td>
    <td>
      <a href="ebif_main.jsp" target="main">桌面</a> |
      <a href="portal_frames.jsp" target="main">定制桌面</a> |
      <a href="per_set.jsp" target="main">个人设置</a> |
      <a href="address_book.jsp?type=personal&letter=all" target="main">通讯录</a> |
      <a href="address_book.jsp?type=public&letter=all" target="main">公司通讯录</a> |
      <a href="search.jsp" target="main">搜索</a> |
      <a href="system_manager.jsp" target="main">系统管理</a> |
      <a href="../ebxmis/index.jsp">数据库管理</a> |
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
  <tr>
    <td colspan="2">
<% for (Iterator it = ebif.NotifyletIterator(); it.hasNext(); ) {
	Notifylet n = (Notifylet) it.next();
	n.setEBIFContext(ctx); %>
      <a href="<%= n.getURL() %>"><img src="<%= n.getIcon() %>" border="0" align="absmiddle"><%= n.toString() %></a>&nbsp;
<% } %>
    </td>
    <td align="right" nowrap>
      <form name="search" method="post" action="/prilavex/controller" target="main" style="margin:0">
        <input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.search">
        <input type="text" name="keyword" size="12" class="ts">
        <select name="type" class="ts">
          <option value="lucene">全文检索</option>
<% for (int i = 0; i < yahoos.length; i++) {
	Yahoo y = (Yahoo) yahoos[i];
	if (y.useFlag) { %>
          <option value="www|<%= y.getID() %>"><%= y.name.disp() %></option>
<% } } %>
        </select>
        <input type="submit" value="搜 索" class="ts">
      </form>
    </td>
  </tr>
</table>
</body>
</html>
