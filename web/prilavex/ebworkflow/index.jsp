<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>公文审批</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<frameset rows="64,*" frameborder="0" border="0">
  <frame name="top" src="top.jsp" scrolling="no" noresize>
  <frameset cols="160,*" frameborder="0" border="0">
    <frame name="left" src="left.jsp" noresize>
    <frame name="workflow_main" src="main.jsp">
  </frameset>
</frameset>
</html>
