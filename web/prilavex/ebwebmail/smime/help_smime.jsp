<%@ page contentType="text/html;charset=gb2312" %>
<%
// The help page of secure mail (S/MIME), registered by CtxHelp as ebwebmail/smime/help_smime.jsp.
net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
%>
<html>
<head>
<title>帮助</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<style type="text/css">
td {  font-size: 15px; line-height: 18px}
</style>
</head>
<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<table width="100%" border="0" cellspacing="0" cellpadding="8" height="100%">
  <tr>
    <td valign="top" height="113"><img src="/prilavex/ebif/icons/help_top.gif" width="459" height="113"></td>
  </tr>
  <tr>
    <td valign="top" class="btd">
　　安全邮件使用S/MIME对邮件进行签名和加密。<br>
　　<b>个人密钥</b>：导入自己的密钥文件（PKCS#12格式，包含私钥和证书），填写证书中的邮件地址和密钥文件的密码。有了个人密钥，用户就可以对发出的邮件签名，并解密别人发给自己的加密邮件。<br>
　　<b>他人证书</b>：导入收件人的证书文件（CER或P7B格式），填写证书中的邮件地址。有了收件人的证书，用户就可以给他发送加密邮件。证书可以导出或删除。<br>
　　撰写邮件时，选中[签名]则用个人密钥对邮件签名，选中[加密]则用每个收件人的证书分别加密。没有寄件人的个人密钥或收件人的证书时，邮件不会发出，并提示缺少的密钥或证书。<br>
　　收到的签名邮件，用系统信任的证书颁发机构验证签名；收到的加密邮件，用个人密钥解密后显示。
    </td>
  </tr>
</table>
</body>
</html>
