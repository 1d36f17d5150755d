<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.services.addrbook.AddressBook" %>
<%@ page import="net.prilavex.services.addrbook.ContactEntry" %>
<%@ page import="net.prilavex.services.addrbook.ContactEntryKey" %>
<%@ page import="net.prilavex.util.EBString" %>
<%! static String attr(String s) { return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<%
// A contact of the personal or (type=public) the company address book: a new one (addr_add,
// without addr_id) or a changed one (addr_mod).
EBIFContext ctx = EBIFContext.getEBIFContext(request);
String type = request.getParameter("type");
String addr_id = request.getParameter("addr_id");
ContactEntry ce = null;
if (addr_id != null) {
	AddressBook book = (AddressBook)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook").getEBObject();
	book.setBookOwner("public".equals(type) ? "-1" : ctx.getLoginAccountID());
	ce = book.getContactEntryByID(new ContactEntryKey(addr_id));
}
String[][] fields = { {"displayname", "Displayname", "显示名称"}, {"lastname", "Lastname", "姓"}, {"firstname", "Firstname", "名"},
	{"nickname", "Nickname", "昵称"}, {"email", "Email", "电子邮件"}, {"email2", "Email2", "电子邮件2"}, {"email3", "Email3", "电子邮件3"},
	{"mobile", "Mobile", "手机"}, {"home_street", "HomeStreet", "家庭地址"}, {"home_city", "HomeCity", "城市"},
	{"home_province", "HomeProvince", "省份"}, {"home_country", "HomeCountry", "国家"}, {"home_postcode", "HomePostcode", "邮编"},
	{"home_phone", "HomePhone", "家庭电话"}, {"home_fax", "HomeFax", "家庭传真"}, {"personalweb", "PersonalWeb", "个人主页"},
	{"company", "Company", "公司"}, {"department", "Department", "部门"}, {"office", "Office", "办公室"},
	{"jobtitle", "JobTitle", "职务"}, {"business_street", "BusinessStreet", "公司地址"}, {"business_city", "BusinessCity", "城市"},
	{"business_province", "BusinessProvince", "省份"}, {"business_country", "BusinessCountry", "国家"},
	{"business_postcode", "BusinessPostcode", "邮编"}, {"business_phone", "BusinessPhone", "公司电话"},
	{"business_fax", "BusinessFax", "公司传真"}, {"business_web", "BusinessWeb", "公司主页"}, {"label", "Lable", "标签"},
	{"memo", "Memo", "备注"} };
%>
<html>
<head>
<title>通讯录联系人</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF" text="#000000" leftmargin="0" topmargin="0" marginwidth="0" marginheight="0">
<form name="form1" method="post" action="/prilavex/controller">
<input type="hidden" name="_clsid_" value="net.prilavex.applications.ebif.servlet.<%= ce == null ? "addr_add" : "addr_mod" %>">
<input type="hidden" name="type" value="<%= attr(String.valueOf(type)) %>">
<% if (ce != null) { %>
<input type="hidden" name="addr_id" value="<%= attr(addr_id) %>">
<% } %>
<table width="100%" border="0" cellspacing="0" cellpadding="3" class="btd">
<% for (int i = 0; i < fields.length; i++) {
	EBString value = ce == null ? null : (EBString)ContactEntry.class.getMethod("get" + fields[i][1]).invoke(ce); %>
  <tr>
    <td align="right" width="30%"><%= fields[i][2] %>：</td>
    <td><input type="text" name="<%= fields[i][0] %>" size="40" class="ts" value="<%= value == null ? "" : attr(value.disp()) %>"></td>
  </tr>
<% } %>
  <tr>
    <td colspan="2" align="center">
      <input type="submit" name="submit" value="确 定" class="ts">
      <input type="button" name="cancel" value="取 消" onclick="window.close();" class="ts">
    </td>
  </tr>
</table>
</form>
</body>
</html>
