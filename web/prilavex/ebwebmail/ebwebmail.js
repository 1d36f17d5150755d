// the functions the webmail pages call

// opens the context help of a webmail namespace
function show_help(ns) {
	window.open('/prilavex/ebif/help_index.jsp?node=net.prilavex.applications.ebwebmail.' + ns, 'help_index', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');
}

// opens the address book picker for a field of the compose form (to, cc or bcc)
function load_addressbook(type) {
	window.open('/prilavex/ebwebmail/load_addressbook.jsp?type=' + type, 'load_addressbook', 'width=480,height=400,status=0,scrollbars=1,toolbar=0,resizable=1');
}

// fetches the new mail of the local mailbox and lists the unread mail (from the menu)
function read_new_mail() {
	parent.ebwebmail_main.location = '/prilavex/controller?_clsid_=net.prilavex.applications.ebwebmail.servlet.FetchNewMail';
}

// shows a mail of a list below it in its folder, else in place; a draft opens to be edited
function view_mail(id, flag) {
	if (flag & 16)
		parent.location = 'send_mail.jsp?mail_id=' + id;
	else if (parent.ebwebmail_view)
		parent.ebwebmail_view.location = 'view_mail.jsp?mail_id=' + id;
	else
		location = 'view_mail.jsp?mail_id=' + id;
}

// sorts a list by the column; the column it is sorted by already turns round
function order_mail(column, orderby) {
	location = location.pathname + '?orderby=' + escape(column + (orderby == column + ' desc' ? ' asc' : ' desc'));
}

function checkall_mail(frm) {
	for (var i = 0; i < frm.elements.length; i++)
		if (frm.elements[i].name == 'mail_id')
			frm.elements[i].checked = frm.check_all.checked;
}

function delete_mail(frm) {
	if (confirm('确定要删除选中的邮件吗?')) {
		frm._clsid_.value = 'net.prilavex.applications.ebwebmail.servlet.DeleteMail';
		frm.submit();
	}
}

function move_mail(frm) {
	if (frm.dest_folder.selectedIndex == 0) {
		alert('请选择目标文件夹。');
		return;
	}
	frm._clsid_.value = 'net.prilavex.applications.ebwebmail.servlet.MoveMail';
	frm.submit();
}
