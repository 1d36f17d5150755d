// opens a page in a window of its own, with scroll bars
function pop_scroll_form(url) {
	window.open(url, '', 'toolbar=no,location=no,status=no,menubar=no,scrollbars=1,resizable=yes,width=600,height=450');
}

// opens the context help of the namespace ns
function show_help(ns) {
	window.open('/prilavex/ebif/help_index.jsp?node=' + ns, 'help_index', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');
}
