<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="net.prilavex.EBObjectLocator" %>
<%@ page import="net.prilavex.applications.ebif.EBIFContext" %>
<%@ page import="net.prilavex.applications.ebwebmail.EBMailUtil" %>
<%@ page import="net.prilavex.services.addrbook.*" %>
<%
// The address list of the picker (load_addressbook.jsp): the company (type=public) or the
// personal address book by initial letter, as the ebif address book offers them. The chosen
// addresses go back to the picker through opener.paste_address_openee.
String acc_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
String type = request.getParameter("type");
String letter = request.getParameter("letter");
AddressBook book = (AddressBook)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook").getEBObject();
book.setBookOwner("public".equals(type) ? "-1" : acc_id);
ContactEntry[] list = (ContactEntry[])book.getContactEntries().get(letter);
if (list == null)
	list = new ContactEntry[0];
String type_url = "public".equals(type) ? "public" : "private";
%>
<html>
<head>
<title>通讯录</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="/prilavex/ebif/images/mm.css" type="text/css">
</head>
<body bgcolor="#FFFFFF" text="#000000">
<form name="address_book_form">
<table width="100%" border="0" cellspacing="1" cellpadding="3">
  <tr><td class="btd" colspan="3"><b><%= "public".equals(type) ? "公司" : "个人" %>通讯录</b></td></tr>
  <tr align="center"><td class="btd" width="10%">选择</td><td class="btd">名称</td><td class="btd">电子邮件</td></tr>
<% for (int i = 0; i < list.length; i++) { String email = list[i].getEmail().disp(); %>
  <tr align="center">
    <td class="btd"><input type="checkbox" name="addr" value="<%= EBMailUtil.htmlEscape("\"" + list[i].getDisplayname().disp() + "\" <" + email + ">") %>"<%= email.length() == 0 ? " disabled" : "" %>></td>
    <td class="btd"><%= EBMailUtil.htmlEscape(list[i].getDisplayname().disp()) %></td>
    <td class="btd"><%= EBMailUtil.htmlEscape(email) %></td>
  </tr>
<% } %>
  <tr><td class="btd" colspan="3" align="center">
<% for (char c = 'a'; c <= 'z'; c++) { %>
    <a href="address_book.jsp?type=<%= type_url %>&letter=<%= c %>"><%= Character.toUpperCase(c) %></a>
<% } %>
    <a href="address_book.jsp?type=<%= type_url %>&letter=other">其他</a>
  </td></tr>
  <tr><td class="btd" colspan="3" align="center">
    <input type="button" value="添 加" class="ts" onClick="paste_address(this.form);">
    <input type="button" value="关 闭" class="ts" onClick="self.close();">
  </td></tr>
</table>
</form>
<script>
function paste_address(frm) {
	var addrs = new Array();
	var boxes = frm.addr == null ? [] : (frm.addr.length == null ? [frm.addr] : frm.addr);
	for (var i = 0; i < boxes.length; i++)
		if (boxes[i].checked)
			addrs[addrs.length] = boxes[i].value;
	if (typeof(self.opener) != "undefined" && !self.opener.closed)
		self.opener.paste_address_openee(addrs);
}
</script>
</body>
</html>
