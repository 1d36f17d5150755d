<%@ page contentType="text/html;charset=gb2312" %>
<html>
<head>
<title>编辑文档</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
</head>
<body onload="self.close()">
文档已保存。
</body>
</html>
