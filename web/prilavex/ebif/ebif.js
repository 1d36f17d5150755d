// The window helpers of the ebif pages.
function open_window(url,name,width,height)
{
window.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=0,resizable=0,width='+width+',height='+height);
}

function open_window_scroll(url,name,width,height)
{
window.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width='+width+',height='+height);
}

function open_portletset(url,name,width,height)
{
open_window_scroll(url,name,width,height);
}

function show_help(ns)
{
open_window_scroll('/prilavex/ctxhelp.jsp?ns='+ns,'ctxhelp',600,300);
}
