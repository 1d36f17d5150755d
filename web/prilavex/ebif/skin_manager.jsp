<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIF" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.services.skin.Skin" %>
<%@ page import="net.prilavex.services.skin.SkinService" %>
<%
// Skins of the system: install one from a zip (skin_upload), remove one (skin_del), change the logo.
EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[4], 0);
Skin[] skins = ((SkinService)EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject()).getSkins();
%>
<html>
<head>
<title>桌面风格管理</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
<script language="javascript" src="ebif.js"></script>
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="12" topmargin="12" marginwidth="12" marginheight="12">
<table width="100%" border="0" cellspacing="0" cellpadding="5" class="bborder">
  <tr>
    <td colspan="3">当前位置：<a href="system_manager.jsp"><span class="at">系统管理</span></a> &gt; 桌面风格管理</td>
  </tr>
  <tr>
    <td width="30%">名称</td><td>说明</td><td width="10%">&nbsp;</td>
  </tr>
<% for (int i = 0; i < skins.length; i++) { %>
  <tr class="btd">
    <td><%= skins[i].getName().disp() %></td>
    <td><%= skins[i].getDescription().disp() %></td>
    <td><a href="/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.skin_del&skin_id=<%= java.net.URLEncoder.encode(skins[i].getID(), "gb2312") %>" target="skin_del" onclick="return window.confirm('是否要删除指定的桌面风格？');">删除</a></td>
  </tr>
<% } %>
  <tr class="btd">
    <td colspan="3">
      <form name="form1" action="/prilavex/controller2" method="post" enctype="multipart/form-data" target="skin_upload" onsubmit="return this.skin_file.value!='';">
        <input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.skin_upload">
        安装桌面风格（zip文件）：<input type="file" name="skin_file" class="ts">
        <input type="submit" name="submit" value="安 装" class="ts">
        <input type="button" name="logo" value="修改企业标志" onclick="open_window('change_logo.jsp','change_logo',400,200);" class="ts">
      </form>
    </td>
  </tr>
</table>
</body>
</html>
