<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebschedule.EBSchedule" %>
<%@ page import="net.prilavex.applications.ebschedule.Task" %>
<%@ page import="net.prilavex.applications.ebschedule.TaskActor" %>
<%@ page import="net.prilavex.applications.ebschedule.TaskNotExistException" %>
<%
// The progress a participant reported with ReportTask: the rate and the memo, shown to the task's creator and actors alone
String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
Task task;
TaskActor actor;
try {
	task = ((EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject())
		.getTaskManager().getTaskByID(request.getParameter("task_id"));
	actor = task.getActor(request.getParameter("actor_id"));
	if (!actor.getTaskID().equals(task.getID()))
		throw new TaskNotExistException("actor not of this task");
	if (!task.getCreator().equals(loginAccountID))
		task.getActor(task.getID(), loginAccountID);
} catch (Exception e) {
	response.sendRedirect("error.jsp?error_id=1");
	return;
}
String memo = actor.getProgressMemo().disp().replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\n", "<br>");
%>
<html>
<head>
<title>反馈信息</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="3">
  <tr><td width="30%" align="right" class="btd"><b><font size="3" color="#FF6600"><%= task.getColumn("creator") %></font>:</b></td><td class="btd"><b>您 好!</b></td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd">对于任务：<b><%= task.getTitle().disp() %></b></td></tr>
  <tr><td class="btd">&nbsp;</td><td class="btd">我已完成<%= actor.getProgressRate() %>%。</td></tr>
  <tr><td align="right" valign="top" class="btd"><b><font color="#FF6600">备注：</font></b></td><td valign="top" class="btd"><%= memo %></td></tr>
  <tr><td colspan="2" align="center" class="btd"><input type="button" name="close" value="关闭窗口" onClick="self.close();" class="ts"></td></tr>
</table>
</body>
</html>
