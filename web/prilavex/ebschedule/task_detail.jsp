<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.text.SimpleDateFormat" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebschedule.EBSchedule" %>
<%@ page import="net.prilavex.applications.ebschedule.LangConst" %>
<%@ page import="net.prilavex.applications.ebschedule.Task" %>
<%@ page import="net.prilavex.applications.ebschedule.TaskActor" %>
<%
Task task;
try {
	task = ((EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject())
		.getTaskManager().getTaskByID(request.getParameter("task_id"));
} catch (Exception e) {
	response.sendRedirect("error.jsp?error_id=1");
	return;
}
SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
TaskActor[] actors = task.getActors();
%>
<html>
<head>
<title>任务详细内容</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="5">
  <tr><td width="20%" align="right" class="btd">任务标题：</td><td class="btd"><%= task.getTitle().disp() %></td></tr>
  <tr><td align="right" valign="top" class="btd">任务描述：</td><td class="btd"><%= task.getContent().disp() %></td></tr>
  <tr><td align="right" class="btd">时间：</td><td class="btd"><%= df.format(task.getStartTime()) %> - <%= df.format(task.getEndTime()) %></td></tr>
  <tr><td align="right" class="btd">安排人：</td><td class="btd"><%= task.getColumn("creator") %></td></tr>
  <tr><td align="right" class="btd">优先级：</td><td class="btd"><%= task.getColumn("priority") %></td></tr>
  <tr><td align="right" class="btd">任务类别：</td><td class="btd"><%= task.getType().disp() %></td></tr>
  <tr><td align="right" valign="top" class="btd">参与者：</td><td class="btd">
<% for (int i = 0; i < actors.length; i++) { %>
    <%= actors[i].getUserName() %> <%= LangConst.STATUS_STRING[actors[i].getStatus()].disp() %> <%= actors[i].getProgressRate() %>%<br>
<% } %>
  </td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd"><input type="button" name="close" value="返 回" onClick="self.history.back();" class="ts"></td></tr>
</table>
</body>
</html>
