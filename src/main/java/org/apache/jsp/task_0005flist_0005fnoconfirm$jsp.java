/*
 * Serves an HTML page listing the tasks for which the logged-in account is in the waiting actor
 * state, fetched from the schedule application's TaskManager and shown 15 per page through
 * pagination tags. _jspService does all the work. It sets the response charset and no-cache
 * headers, resolves the schedule object and the login account, reads the optional orderby and page
 * request parameters, and writes a page head with skin-driven stylesheet links and a client-side
 * sort script. The task table comes from a PaginationControlTag whose body nests a page-info tag
 * and a row tag; an IndexOutOfBoundsException from that block switches to a fixed table with a
 * single empty-list row. Each tag handler goes through doStartTag, a doAfterBody loop, doEndTag
 * and release, and the page context is released in a finally block.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.JspException;

/**
 * The container calls _jspService once per request through HttpJspBase, and concurrent requests
 * can share one instance. The request state therefore lives in locals of _jspService, except the
 * df field.
 */
public class task_0005flist_0005fnoconfirm$jsp extends org.apache.jasper.runtime.HttpJspBase {
    private java.text.SimpleDateFormat df; {
        df = new java.text.SimpleDateFormat("yyyy/MM/dd");
    }
    
    /**
     * Static, so one flag covers every instance of the class; it turns true once _jspx_init has
     * returned without throwing.
     */
    private static boolean _jspx_inited = false;
    
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            // The unlocked check skips the monitor on every request after the first. The second
            // check inside the lock stops a thread that waited on the monitor from calling
            // _jspx_init again after another thread already did.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            // Kept in a local so the finally block can hand the page context back to the same
            // factory; it stays null if anything before this line throws, which also skips that
            // release.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Must come before getPageContext. The writer the page context obtains takes its
            // encoding from the content type set on the response at that moment, and a charset set
            // later would not change how the Chinese text is encoded.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is required, an 8192-character
            // output buffer, and autoflush on. The buffer size matters below, because headers can
            // only be added while nothing has been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // These writes emit only line breaks. They sit in the 8192-character buffer, so the
            // response is not committed yet.
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // Headers set after body writes still take effect only because the buffered output so
            // far is far below 8192 characters and has not been flushed. If more output were moved
            // above this point, autoflush could commit the response and these headers would be
            // silently lost.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            // Looks up the schedule application's home by its package-style name and casts the
            // object it returns. If that object is not an EBSchedule, the ClassCastException
            // reaches the Throwable handler at the bottom.
            EBSchedule l_ebschedule = (EBSchedule) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
            
            
           // The manager is used only once, inside the guarded block further down, to fetch the
           // waiting tasks.
           TaskManager manager = l_ebschedule.getTaskManager();
            out.write("\r\n\r\n");
            // The account taken from the request's EBIFContext is the actor whose waiting tasks
            // are listed.
            String accountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
            out.write("\r\n\r\n");
            // The raw parameter flows to two places: the pagination tag's order setting, and the
            // HTML-escaped prev/next links, so the chosen order survives paging.
            String orderby = request.getParameter("orderby");
            // The default keeps orderby non-null. As a result, escapeHtml never receives null at
            // its call sites, and setOrder always receives a value.
            if (orderby == null)
            	orderby =  " lastmod_time desc" ;
            // Counts the displayed rows from 1 within this one response. Each request builds a new
            // local, so the numbering restarts at 1 on every page.
            int row_number = 1;
            // The head links the calendar stylesheet and script by relative path, so they resolve
            // against this page's directory.
            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>等我确认的任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"cal/PrilaVexCal.css\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
            // Top-level tag (parent null) that receives the skin ID of the current request context
            // before doStartTag runs.
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_eb_skin_0 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_eb_skin_0.setPageContext(_jspx_page_context);
            _jspx_th_eb_skin_0.setParent(null);
            _jspx_th_eb_skin_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_eb_skin_0 = _jspx_th_eb_skin_0.doStartTag();
                // The handler is driven as a plain tag with no body buffer. A buffered-body result
                // cannot be honoured here, so it is turned into a JspTagException, which reaches
                // the Throwable handler.
                if (_jspx_eval_eb_skin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // The tag has no body text, so this loop only calls doAfterBody until it stops
                // asking for another pass.
                if (_jspx_eval_eb_skin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    do {
                        int evalDoAfterBody = _jspx_th_eb_skin_0.doAfterBody();
                        if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                            break;
                    } while (true);
                }
                // On SKIP_PAGE the method returns at once and nothing after this point is written.
                // The finally blocks still release the tag and the page context.
                if (_jspx_th_eb_skin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_eb_skin_0.release();
            }
            Skin skin = (Skin) _jspx_page_context.findAttribute("CURRENT_SKIN");
            String skinPath = (String) _jspx_page_context.findAttribute("SKIN_PATH");
            out.write("\r\n");
            // Asks the skin for the global stylesheet element. The literal link written in the
            // body refers to the same file as the default path.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinelement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_eb_skinelement_0.setPageContext(_jspx_page_context);
            _jspx_th_eb_skinelement_0.setParent(null);
            _jspx_th_eb_skinelement_0.setName("net.prilavex.global.skin.css");
            _jspx_th_eb_skinelement_0.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_eb_skinelement_0 = _jspx_th_eb_skinelement_0.doStartTag();
                // SKIP_BODY drops the body entirely; any other result runs the body at least once.
                if (_jspx_eval_eb_skinelement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        // Unless the tag asked for EVAL_BODY_INCLUDE, the body is captured in a
                        // pushed BodyContent instead of going straight to the response. This lets
                        // the tag decide in doEndTag what to emit in its place, and out now points
                        // at that buffer.
                        if (_jspx_eval_eb_skinelement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_eb_skinelement_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                        }
                        _jspx_th_eb_skinelement_0.doInitBody();
                        do {
                            // Fallback markup the tag receives as its body, either included
                            // directly or captured in the BodyContent.
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                            int evalDoAfterBody = _jspx_th_eb_skinelement_0.doAfterBody();
                            if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                break;
                        } while (true);
                    } finally {
                        // The pop must mirror the push exactly and run even when the body throws.
                        // Otherwise out would stay pointed at the nested buffer, and later writes
                        // would never reach the response.
                        if (_jspx_eval_eb_skinelement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_eb_skinelement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_eb_skinelement_0.release();
            }
            // Embedded script. order_mail flips the direction taken from the current order on
            // every click and reloads with the new value. filter_querystring rewrites or appends
            // the orderby pair; for example, with search "?page=2" and new order "subject asc" it
            // returns "?page=2&orderby=subject asc". The form posts to the controller with an
            // empty hidden _clsid_ field.
            out.write("\r\n<script>\r\n//排序\r\nfunction order_mail(orderby, origin_orderby) {\r\n\tvar new_orderby;\r\n\tvar desc;\r\n\tif (origin_orderby == \"null\" || origin_orderby == null) {\r\n\t\torigin_orderby = \"  lastmod_time desc\";\r\n\t}\r\n\tvar order_token = origin_orderby.split(\" \");\r\n\tdesc = order_token[1].toLowerCase();\r\n\t//if (order_token[0] == orderby) {\r\n\t\tdesc = (desc == \"desc\") ? \"asc\" : \"desc\";\r\n\t//}\r\n\tnew_orderby = orderby + \" \" + desc;\r\n\tvar querystring = filter_querystring(location.search, new_orderby);\r\n\tself.location = self.location.pathname + querystring;\r\n}\r\n\r\n//过滤排序orderby\r\nfunction filter_querystring(entry, new_orderby) {\r\n\tvar pattern = /(orderby=)([^&]*)/g;\r\n\tif (entry == null || entry.length == 0) \r\n\t\treturn \"?orderby=\" + new_orderby;\r\n\tif (pattern.test(entry)) {\r\n\t\treturn entry.replace(pattern, \"$1\"+new_orderby);\t\r\n\t}\r\n\telse {\r\n\t\treturn entry + \"&orderby=\" + new_orderby;\r\n\t}\r\n}\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n\t<form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\">\r\n        ");
            // Everything up to the matching catch is guarded. An IndexOutOfBoundsException thrown
            // by the task lookup or by any of the nested tags sends control to the empty-list
            // branch; other exceptions go to the outer handler.
            try {
                // Page size is passed as a string because the tag setter takes the text form; 15
                // rows per page.
                java.lang.String pagesize_4_list="15";
                // Fetches the tasks in which this account's actor status is waiting.
                net.prilavex.applications.ebschedule.TaskResult tasks_5_list = manager.getTaskByActorState(accountID, TaskActor.STATUS_WAITING);
                out.write("\r\n        ");
                net.prilavex.util.tag.PaginationControlTag _jspx_th_eb_list_0 = new net.prilavex.util.tag.PaginationControlTag();
                _jspx_th_eb_list_0.setPageContext(_jspx_page_context);
                _jspx_th_eb_list_0.setParent(null);
                _jspx_th_eb_list_0.setResult(tasks_5_list);
                // The page parameter is passed through as is, and is null when absent; how a
                // missing or malformed value is treated is left to the tag.
                _jspx_th_eb_list_0.setPage(request.getParameter("page"));
                _jspx_th_eb_list_0.setCountPerPage(pagesize_4_list);
                // The same orderby string used in the paging links, so the sort order and the
                // links agree.
                _jspx_th_eb_list_0.setOrder(orderby);
                try {
                    int _jspx_eval_eb_list_0 = _jspx_th_eb_list_0.doStartTag();
                    // The whole panel below (tab bar, page info, header row and rows) is this
                    // tag's body, so it is written only if the tag does not return SKIP_BODY.
                    if (_jspx_eval_eb_list_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_eb_list_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_eb_list_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_eb_list_0.doInitBody();
                            do {
                                // Tab bar with links to the sibling task lists, followed by the
                                // opening of the header strip where the page info is placed.
                                out.write(" \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t<tr>\r\n            <td>\r\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><a href=\"task_list_do.jsp\"><span class=\"at\">今天的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><span class=\"at\">等我确认的任务</span></b></td>\r\n                  <td align=\"left\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_my.jsp\" target=\"main\"><span class=\"at\">我安排的任务</span></a> \r\n                  </td>\r\n                  <td align=\"right\">&nbsp; </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td height=\"22\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td width=\"156\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"5\" align=\"absmiddle\">等我确认的任务 \r\n                  </td>\r\n\t\t          <td align=\"left\" width=\"145\">&nbsp;\r\n                  <td align=\"center\" width=\"415\">");
                                net.prilavex.util.tag.PaginationInfoTag _jspx_th_el_page_info_0 = new net.prilavex.util.tag.PaginationInfoTag();
                                _jspx_th_el_page_info_0.setPageContext(_jspx_page_context);
                                // Parent set to the list tag so the info tag can reach the
                                // enclosing PaginationControlTag and its result through getParent.
                                _jspx_th_el_page_info_0.setParent(_jspx_th_eb_list_0);
                                try {
                                    int _jspx_eval_el_page_info_0 = _jspx_th_el_page_info_0.doStartTag();
                                    if (_jspx_eval_el_page_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_el_page_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_el_page_info_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_el_page_info_0.doInitBody();
                                            do {
                                                // The dollar-delimited tokens are written as literal
                                                // text into the current writer, which is the info
                                                // tag's BodyContent unless it chose
                                                // EVAL_BODY_INCLUDE.
                                                out.write(" 总页数：$PAGECOUNT$ \r\n                    <a href=\"?page=$PREVPAGE$&orderby=");
                                                // Escaped because orderby comes straight from the
                                                // request and sits inside a double-quoted href; a
                                                // value such as x"y becomes x&quot;y, so it cannot
                                                // close the attribute.
                                                out.print(escapeHtml(orderby));
                                                out.write("\">上一页</a> <a href=\"?page=$NEXTPAGE$&orderby=");
                                                out.print(escapeHtml(orderby));
                                                out.write("\">下一页</a> \r\n                    ");
                                                int evalDoAfterBody = _jspx_th_el_page_info_0.doAfterBody();
                                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_el_page_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.popBody();
                                            }
                                        }
                                    }
                                    if (_jspx_th_el_page_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_el_page_info_0.release();
                                }
                                out.write(" </td>\r\n                  <td align=\"right\" width=\"41\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
                                // Back-button icon, nested under the list tag like the info tag,
                                // with the same push/pop handling of its body.
                                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinelement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
                                _jspx_th_eb_skinelement_1.setPageContext(_jspx_page_context);
                                _jspx_th_eb_skinelement_1.setParent(_jspx_th_eb_list_0);
                                _jspx_th_eb_skinelement_1.setName("net.prilavex.global.skin.back");
                                _jspx_th_eb_skinelement_1.setDefault("../ebif/images/back2.gif");
                                try {
                                    int _jspx_eval_eb_skinelement_1 = _jspx_th_eb_skinelement_1.doStartTag();
                                    if (_jspx_eval_eb_skinelement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_eb_skinelement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_eb_skinelement_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_eb_skinelement_1.doInitBody();
                                            do {
                                                out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                                int evalDoAfterBody = _jspx_th_eb_skinelement_1.doAfterBody();
                                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_eb_skinelement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.popBody();
                                            }
                                        }
                                    }
                                    if (_jspx_th_eb_skinelement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_eb_skinelement_1.release();
                                }
                                // Help link for this view; the topic key here ends in confirm,
                                // while the empty-list branch uses a key ending in noconfirm.
                                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.confirm');\">");
                                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinelement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
                                _jspx_th_eb_skinelement_2.setPageContext(_jspx_page_context);
                                _jspx_th_eb_skinelement_2.setParent(_jspx_th_eb_list_0);
                                _jspx_th_eb_skinelement_2.setName("net.prilavex.global.skin.help");
                                _jspx_th_eb_skinelement_2.setDefault("../ebif/images/help_img0.gif");
                                try {
                                    int _jspx_eval_eb_skinelement_2 = _jspx_th_eb_skinelement_2.doStartTag();
                                    if (_jspx_eval_eb_skinelement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_eb_skinelement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_eb_skinelement_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_eb_skinelement_2.doInitBody();
                                            do {
                                                out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                                int evalDoAfterBody = _jspx_th_eb_skinelement_2.doAfterBody();
                                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_eb_skinelement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.popBody();
                                            }
                                        }
                                    }
                                    if (_jspx_th_eb_skinelement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_eb_skinelement_2.release();
                                }
                                // Writes the five-column header row; each row written below needs
                                // five cells to match it.
                                out.write("</a>\r\n \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n                <tr>\r\n                  <td valign=\"top\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"11%\" align=\"center\" class=\"btd\">序号</td>\r\n                        <td width=\"47%\" align=\"center\" class=\"btd\">标 题</td>\r\n                        <td width=\"12%\" align=\"center\" class=\"btd\">安排人</td>\r\n                        <td width=\"10%\" align=\"center\" class=\"btd\">优先级</td>\r\n                        <td width=\"20%\" align=\"center\" class=\"btd\">类型</td>\r\n                      </tr>\r\n                      ");
                                // Row tag under the list tag; its body is the row template,
                                // repeated once per doAfterBody that returns EVAL_BODY_AGAIN.
                                net.prilavex.util.tag.PaginationRowTag _jspx_th_el_row_0 = new net.prilavex.util.tag.PaginationRowTag();
                                _jspx_th_el_row_0.setPageContext(_jspx_page_context);
                                _jspx_th_el_row_0.setParent(_jspx_th_eb_list_0);
                                try {
                                    int _jspx_eval_el_row_0 = _jspx_th_el_row_0.doStartTag();
                                    if (_jspx_eval_el_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_el_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_el_row_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_el_row_0.doInitBody();
                                            do {
                                                out.write(" \r\n                      <tr> \r\n                        <td height=\"22\" width=\"11%\" align=\"center\" class=\"btd\">");
                                                // Post-increment prints the current number and then
                                                // advances it; a page with three rows shows 1, 2 and
                                                // 3.
                                                out.print(row_number++);
                                                // The task ID token forms the target of the link to
                                                // task_confirm.jsp. The subject, creator, priority
                                                // and type tokens fill the other cells as literal
                                                // text.
                                                out.write("</td>\r\n                        <td width=\"47%\" align=\"center\" class=\"btd\"><a href=\"task_confirm.jsp?task_id=$ID$\">$SUBJECT$</a></td>\r\n                        <td width=\"12%\" align=\"center\" class=\"btd\">&nbsp;$CREATOR$</td>\r\n                        <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;$PRIORITY$</td>\r\n                        <td width=\"20%\" align=\"center\" class=\"btd\">&nbsp;$TYPE$</td>\r\n                      </tr>\r\n                    ");
                                                int evalDoAfterBody = _jspx_th_el_row_0.doAfterBody();
                                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_el_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.popBody();
                                            }
                                        }
                                    }
                                    if (_jspx_th_el_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_el_row_0.release();
                                }
                                // Closes the nested tables opened before the row tag; this runs
                                // only after the row tag has fully ended.
                                out.write(" \r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n        ");
                                // The list tag can ask for its whole body again, which would write
                                // the complete panel once more.
                                int evalDoAfterBody = _jspx_th_eb_list_0.doAfterBody();
                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                    break;
                            } while (true);
                        } finally {
                            if (_jspx_eval_eb_list_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    // Same SKIP_PAGE handling as the other tags; the form and page closing markup
                    // are then never written.
                    if (_jspx_th_eb_list_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_eb_list_0.release();
                }
                // Reached only when the list tag completed without an IndexOutOfBoundsException.
                out.write(" \r\n        ");
            } catch (IndexOutOfBoundsException e) {
                // no waiting tasks: render the table with the empty-list message instead
                out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t<tr>\r\n            <td>\r\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><a href=\"task_list_do.jsp\"><span class=\"at\">今天的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><span class=\"at\">等我确认的任务</span></b></td>\r\n                  <td align=\"left\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_my.jsp\" target=\"main\"><span class=\"at\">我安排的任务</span></a> \r\n                  </td>\r\n                  <td align=\"right\">&nbsp; </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td height=\"22\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td width=\"158\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"5\" align=\"absmiddle\">等我确认的任务</td>\r\n\t\t\t\t  <td align=\"left\" width=\"147\">&nbsp;\r\n                  <td align=\"center\" width=\"411\"> </td>\r\n                  <td align=\"right\" width=\"41\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
                // Same back icon as in the list branch, but with a null parent because this code
                // sits outside the list tag.
                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinelement_3 = new net.prilavex.services.skin.tag.SkinElementTag();
                _jspx_th_eb_skinelement_3.setPageContext(_jspx_page_context);
                _jspx_th_eb_skinelement_3.setParent(null);
                _jspx_th_eb_skinelement_3.setName("net.prilavex.global.skin.back");
                _jspx_th_eb_skinelement_3.setDefault("../ebif/images/back2.gif");
                try {
                    int _jspx_eval_eb_skinelement_3 = _jspx_th_eb_skinelement_3.doStartTag();
                    if (_jspx_eval_eb_skinelement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_eb_skinelement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_eb_skinelement_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_eb_skinelement_3.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                int evalDoAfterBody = _jspx_th_eb_skinelement_3.doAfterBody();
                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                    break;
                            } while (true);
                        } finally {
                            if (_jspx_eval_eb_skinelement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    if (_jspx_th_eb_skinelement_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_eb_skinelement_3.release();
                }
                // Help topic key for the empty-list view.
                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.noconfirm');\">");
                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinelement_4 = new net.prilavex.services.skin.tag.SkinElementTag();
                _jspx_th_eb_skinelement_4.setPageContext(_jspx_page_context);
                _jspx_th_eb_skinelement_4.setParent(null);
                _jspx_th_eb_skinelement_4.setName("net.prilavex.global.skin.help");
                _jspx_th_eb_skinelement_4.setDefault("../ebif/images/help_img0.gif");
                try {
                    int _jspx_eval_eb_skinelement_4 = _jspx_th_eb_skinelement_4.doStartTag();
                    if (_jspx_eval_eb_skinelement_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_eb_skinelement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_eb_skinelement_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_eb_skinelement_4.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                int evalDoAfterBody = _jspx_th_eb_skinelement_4.doAfterBody();
                                if (evalDoAfterBody !=  javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
                                    break;
                            } while (true);
                        } finally {
                            if (_jspx_eval_eb_skinelement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    if (_jspx_th_eb_skinelement_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_eb_skinelement_4.release();
                }
                // The single cell spans all five header columns and carries the no-tasks message
                // in place of the rows.
                out.write("</a>\r\n \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n                <tr> \r\n                  <td valign=\"top\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"11%\" align=\"center\" class=\"btd\">序号</td>\r\n                        <td width=\"47%\" align=\"center\" class=\"btd\">标 题</td>\r\n                        <td width=\"12%\" align=\"center\" class=\"btd\">安排人</td>\r\n                        <td width=\"10%\" align=\"center\" class=\"btd\">优先级</td>\r\n                        <td width=\"20%\" align=\"center\" class=\"btd\">类型</td>\r\n                      </tr>\r\n                        <tr> \r\n                        <td height=\"22\" colspan=\"5\" align=\"center\" class=\"btd\">没有等待确认的任务。</td>\r\n                      </tr>\r\n                     \r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n        ");
            }
            // Closing markup shared by both branches, so the form and page tags are closed whether
            // or not tasks were listed.
            out.write("\r\n      </form>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards any still-buffered partial page so the error output does not follow half a
            // table; with a zero-size buffer there is nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the failure to the page context's error handling. If the page context was
            // never created, the throwable is dropped here.
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        } finally {
            // Runs on normal completion, on SKIP_PAGE returns and after errors, so the page
            // context is returned to the factory that created it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
    
    /**
     * One-time hook called from _jspService under the init flag; it has no body, so the first
     * request only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    // escapes a request value for use inside an HTML attribute
    private static String escapeHtml(String value) {
        // A null input comes back as null; out.print would then write the text "null", but the
        // orderby default prevents that at the call sites here.
        if (value == null) {
            return null;
        }
        // The initial capacity equals the input length. The buffer grows when entities are added.
        // For example, a"b (3 chars) becomes a&quot;b (8 chars).
        StringBuffer escaped = new StringBuffer(value.length());
        // Walks the input one char at a time. Surrogate pairs and all other characters outside the
        // five special ones are copied through unchanged.
        for (int index = 0; index < value.length(); index++) {
            char c = value.charAt(index);
            // Covers the five characters that can end an attribute value or start markup or an
            // entity. Replacing & first is not needed here because each character is handled once,
            // so no entity is escaped twice.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                // A numeric reference is used for the apostrophe so it also works in single-quoted
                // attributes; for example, it's becomes it&#39;s.
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        // The result is never shorter than the input; an input without special characters comes
        // back with the same content.
        return escaped.toString();
    }
}
