<%@ page contentType="text/html;charset=gb2312" %>
<%
String[] messages = {
	"会议室数目已达到系统上限。",
	"指定的会议室不存在。",
	"您不是该会议的与会者，会议也不允许旁听。",
	"会议时间错误：开始时间晚于结束时间。",
	"您只能删除您建立的会议室。"
};
String message = "操作失败。";
try {
	message = messages[Integer.parseInt(request.getParameter("error_id"))];
} catch (Exception e) {
}
%>
<html>
<head>
<title>错误</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000">
<table width="100%" border="0" cellspacing="0" cellpadding="8">
  <tr>
    <td class="btd" align="center">
      <p><font color="#FF0000"><%= message %></font></p>
      <p><input type="button" name="back" value="返回" onclick="location.href='ebchat_list.jsp';" class="ts"></p>
    </td>
  </tr>
</table>
</body>
</html>
