// opens the context help of the namespace ns
function show_help(ns) {
	window.open('/prilavex/ebif/help_index.jsp?node=' + ns, 'help_index', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');
}

// opens a page in a window of its own
function open_window(url, name, width, height) {
	window.open(url, name, 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,width=' + width + ',height=' + height);
}

// the same, with scroll bars
function open_window_scroll(url, name, width, height) {
	window.open(url, name, 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=1,width=' + width + ',height=' + height);
}
