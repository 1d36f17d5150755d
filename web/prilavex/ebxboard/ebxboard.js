// opens the context help of the namespace ns
function show_help(ns)
{
	window.open('/prilavex/ctxhelp.jsp?ns='+ns,'ctxhelp','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width=600,height=300');
}
