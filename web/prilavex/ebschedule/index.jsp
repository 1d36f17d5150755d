<%@ page contentType="text/html;charset=gb2312" %>
<%
// target names the page of this folder shown first (the portlets pass it), user_id goes on to it
String target = request.getParameter("target");
if (target == null || !target.matches("[a-z_]+\\.jsp"))
	target = "task_list_do.jsp";
if (request.getParameter("user_id") != null)
	target += "?user_id=" + java.net.URLEncoder.encode(request.getParameter("user_id"), "ISO-8859-1");
%>
<html>
<head>
<title>电子日历</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<table width="100%" height="100%" border="0" cellspacing="0" cellpadding="6">
  <tr>
    <td width="130" valign="top" class="btd">
      <p><a href="task_list_do.jsp" target="main">今天的任务</a></p>
      <p><a href="task_list_noconfirm.jsp" target="main">等我确认的任务</a></p>
      <p><a href="task_list_my.jsp" target="main">我安排的任务</a></p>
      <p><a href="task_create.jsp" target="main">新建任务</a></p>
      <p><a href="task_search.jsp" target="main">日程搜索</a></p>
      <p><a href="task_search_other.jsp" target="main">他人日程搜索</a></p>
      <p><a href="note.jsp" target="main">记事浏览</a></p>
      <p><a href="note_new.jsp" target="main">新建记事</a></p>
      <p><a href="#" onclick="top.close();">退出</a></p>
    </td>
    <td valign="top"><iframe name="main" src="<%= target %>" width="100%" height="100%" frameborder="0"></iframe></td>
  </tr>
</table>
</body>
</html>
