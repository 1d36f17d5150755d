<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>信息发布</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<script language="javascript">
// the forum was added or changed: the opener (board_manager.jsp) and the forum tree beside it show it
function done() {
	if (window.opener != null) {
		window.opener.location.reload();
		if (window.opener.parent.exboard_left != null)
			window.opener.parent.exboard_left.location = "left.jsp?no_onload=1";
	}
	self.close();
}
</script>
</head>
<body onload="done()">
</body>
</html>
