<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%
// The address books: the personal one and the company's.
EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>通讯录管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="12" topmargin="12" marginwidth="12" marginheight="12">
<p><b>通讯录管理</b></p>
<p><a href="address_book.jsp?type=personal&letter=all" class="at">个人通讯录</a></p>
<p><a href="address_book.jsp?type=public&letter=all" class="at">公司通讯录</a></p>
</body>
</html>
