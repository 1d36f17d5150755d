<%@ page contentType="text/html;charset=gb2312" %>
<%
// The webmail window: the menu beside its pages, first the unread mail, fetched anew
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>电子邮件</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset cols="160,*" frameborder="no" border="0">
  <frame name="ebwebmail_left" src="left.jsp" scrolling="no">
  <frame name="ebwebmail_main" src="/prilavex/controller?_clsid_=net.prilavex.applications.ebwebmail.servlet.FetchNewMail">
</frameset>
</html>
