/*
 * Renders the list of workflow templates the logged-in user can see, with a keyword search, 15-row
 * pagination and a delete action, all handled in one request method. _jspService first reads the
 * request: it loads the templates, optionally narrowed by the "comment" keyword, and works out the
 * page number. It then clears several session keys and, when a delete was submitted, logs and
 * removes the selected template. Last, it writes the HTML through a series of custom tags: skin
 * initialisation, skin-aware icons, and a pagination control with nested row and info tags that
 * turn the result set into table rows and navigation links. The page context is obtained at the
 * start and is released in the final block on every exit path.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.applications.ebworkflow.FlowItem;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.DeleteLog;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class flow_0005ftemple_0005fman$jsp
extends HttpJspBase {
    /**
     * Static, so it is shared by every instance of this page class; it flips to true once
     * _jspx_init has run, and after that the check in _jspService skips the lock.
     */
    private static boolean _jspx_inited;

    /**
     * Works in a fixed order: set up the page context, query the data, apply any delete, then
     * stream the markup; each tag is set up, run and released before the next text is written. An
     * early return or an exception still reaches the final block that hands the page context back
     * to the factory.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = null;
        Object exception = null;
        JspWriter out = null;
        flow_0005ftemple_0005fman$jsp _jspxThis0 = this;
        Object _jspx_out = null;
        try {
            // Double-checked so that only the first request pays for the lock; the inner test
            // stops a second thread that was waiting on the monitor from running the initialiser
            // again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        this._jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before any output, and the charset matches the meta tag
            // written later, so the non-ASCII text literals encode and decode the same way.
            response.setContentType("text/html; charset=gb2312");
            // The arguments are the error page URL (empty), whether a session is required (true,
            // so session below is non-null), an 8192-byte buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            // These two return values are discarded; only the session and the writer are used
            // afterwards.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            // Three headers that ask browsers and proxies not to cache, so after a delete or a new
            // search the list is fetched again instead of shown from a stored copy.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n\r\n");
            int max_count = 0;
            String comment = "";
            EBIFContext ebif = EBIFContext.getEBIFContext(request);
            String user_id = ebif.getLoginAccountID();
            EBWorkFlow ebwf = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
            // The unfiltered list is loaded first and replaced below only when a keyword was
            // given, so infors is never null when the pagination tag receives it.
            FlowDocumentResults infors = ebwf.getTemplates(user_id, null);
            // The form's radio buttons are all named "checkbox", so this holds the single selected
            // template id, or null when none is chosen.
            String docId = request.getParameter("checkbox");
            String search = request.getParameter("search");
            // When jspr yields a value the list is re-queried with it as the filter; otherwise the
            // empty EBString stands in, so the disp() calls in the pagination links below always
            // have an object to call on.
            EBString current_comment = EBString.jspr(request.getParameter("comment"));
            if (current_comment != null) {
                infors = ebwf.getTemplates(user_id, current_comment);
            }
            else current_comment = EBString.EMPTY_EBSTRING;
            String str_page = request.getParameter("page");
            int cur_page = 1;
            // A missing or non-numeric "page" makes parseInt throw; the catch turns that into page
            // 1.
            try {
                cur_page = Integer.parseInt(str_page);
            }
            catch (Exception ex) {
                cur_page = 1;
            }
            max_count = infors.getPageCount();
            // Only the upper bound is applied here: with 3 pages, page=9 becomes 3, while page=2
            // stays 2.
            if (cur_page > max_count) {
                cur_page = max_count;
            }
            // Under the Servlet API, storing null has the same effect as removing the attribute,
            // so these five keys are cleared each time the list is shown.
            session.setAttribute("docId", null);
            session.setAttribute("addnode", null);
            session.setAttribute("editnode", null);
            session.setAttribute("indexId", null);
            session.setAttribute("hashmap", null);
            String temp = request.getParameter("cutid");
            // A delete runs only when the request carries a non-empty "cutid" and a selected
            // template id; the page's turnDelete script adds cutid to the form action after the
            // user confirms.
            if (temp != null && docId != null && !temp.equals("")) {
                FlowTemplate ft = ebwf.getTemplateByID(docId);
                // For public templates the permission check on the template-type resource is
                // called with level 0 before the deletion goes ahead.
                if (ft.getTemplateType() == FlowTemplate.PUBLIC_TEMPLATE) {
                    ebif.hasPermission("net.prilavex.applications.ebworkflow.templatetype", 0);
                }
                // The display name of the logged-in account is what gets recorded in the delete
                // log.
                String userName = FlowItem.id2user(user_id).disp();
                // The log entry is written before the template is removed. If logging throws, the
                // user is redirected and the method returns, so ft.remove() is never reached and
                // the template stays; the return still runs the final block that releases the page
                // context.
                try {
                    DeleteLog aDeleteLog = new DeleteLog();
                    aDeleteLog.delLog(ft, userName);
                }
                catch (Exception ex) {
                    response.sendRedirect("ebworkflow_result.jsp");
                    return;
                }
                ft.remove();
            }
            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>\u6d41\u7a0b\u6a21\u677f\u5217\u8868</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // SkinInitTag picks the skin named by the request's skin ID; it has no body, so the
            // loop below is empty and only the start and end calls do work.
            SkinInitTag _jspx_th_SkinInit_003c_003e = new SkinInitTag();
            _jspx_th_SkinInit_003c_003e.setPageContext(pageContext);
            _jspx_th_SkinInit_003c_003e.setParent(null);
            _jspx_th_SkinInit_003c_003e.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_SkinInit = _jspx_th_SkinInit_003c_003e.doStartTag();
                // A tag that does not implement BodyTag may not ask for a buffered body, so this
                // value is rejected with an exception, which the outer catch passes to
                // handlePageException.
                if (_jspx_eval_SkinInit == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                if (_jspx_eval_SkinInit != Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_SkinInit_003c_003e.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                }
                // SKIP_PAGE ends the response at this point; the inner finally still releases the
                // tag and the outer finally the page context.
                if (_jspx_th_SkinInit_003c_003e.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_SkinInit_003c_003e.release();
            }
            // findAttribute searches the page, request, session and application scopes in that
            // order and returns null when the name is in none of them.
            Skin cur_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
            String skin_path = (String)pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            // Each SkinElementTag is given a skin key and a default image or CSS path; its body
            // holds the same default as literal markup.
            SkinElementTag _jspx_th_SkinElement_003c_003e = new SkinElementTag();
            _jspx_th_SkinElement_003c_003e.setPageContext(pageContext);
            _jspx_th_SkinElement_003c_003e.setParent(null);
            _jspx_th_SkinElement_003c_003e.setName("net.prilavex.global.skin.css");
            _jspx_th_SkinElement_003c_003e.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_SkinElement = _jspx_th_SkinElement_003c_003e.doStartTag();
                if (_jspx_eval_SkinElement != Tag.SKIP_BODY) {
                    try {
                        // If the tag does not ask for its body to be included directly, output is
                        // redirected into a BodyContent handed to the tag, so the tag decides what
                        // reaches the page.
                        if (_jspx_eval_SkinElement != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_SkinElement_003c_003e.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_SkinElement_003c_003e.doInitBody();
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_SkinElement_003c_003e.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        // popBody restores the enclosing writer; without it, all later writes
                        // would go into this tag's body buffer instead of the response.
                        if (_jspx_eval_SkinElement != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_SkinElement_003c_003e.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_SkinElement_003c_003e.release();
            }
            // Emits the head scripts and the top of the form. turnSearch and turnEdit only change
            // the form action before submit. get_checked_count handles no radio (null), a single
            // radio (no length), or an array of radios. turnDelete stops the submit when nothing
            // is selected or the user cancels the confirm.
            out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.template.action=\"flow_temple_man.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnEdit()\r\n {\r\n\tdocument.template.action=\"flow_edit_temple.jsp\";\r\n\treturn true;\r\n }\r\n\r\n function get_checked_count(checkbox)\r\n {\r\n\tvar count = 0;\r\n\tif (checkbox == null)\r\n\t\treturn 0;\r\n\telse if (checkbox.length == null) {\r\n\t\treturn checkbox.checked ? 1 : 0;\r\n\t} else {\r\n  \t\tfor (i = 0; i < checkbox.length; i++) {\r\n\t  \t\tif (checkbox[i].checked)\r\n\t\t  \t\tcount++;\r\n\t}\r\n\treturn count;\r\n\t}\r\n }\r\n\r\n function turnDelete()\r\n {\r\n\tvar count = get_checked_count(document.template.checkbox);\r\n\tif (count == 0)\r\n\t{\r\n\t\talert(\"\u8bf7\u9009\u62e9\u4e00\u4e2a\u6d41\u7a0b\u6a21\u677f\u3002\");\r\n\t\treturn false;\r\n\t}\r\n\r\n   var answer = confirm(\"\u786e\u8ba4\u8981\u5220\u9664\u8be5\u6d41\u7a0b\u6a21\u677f\u5417\uff1f\") \r\n   if(answer)\r\n\t{\r\n\t\tdocument.template.action=\"flow_temple_man.jsp?cutid='www'\";\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.template.action=\"flow_temple_man.jsp\";\r\n\t\treturn false;\r\n\t}\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <form method=\"POST\" name=\"template\"><tr>\r\n    <td valign=\"top\" height=\"499\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">\u6d41\u7a0b\u6a21\u677f\u5217\u8868</td>\r\n                  <td>\u5173\u952e\u5b57 \r\n                    <input type=\"text\" name=\"comment\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                  <input type=\"submit\" name=\"Submit5\" value=\"\u641c \u7d22\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
            // Second skin element: the "back" icon inside the link that steps back in browser
            // history, with back2.gif as its default path.
            SkinElementTag _jspx_th_SkinElement_003c_003e2 = new SkinElementTag();
            _jspx_th_SkinElement_003c_003e2.setPageContext(pageContext);
            _jspx_th_SkinElement_003c_003e2.setParent(null);
            _jspx_th_SkinElement_003c_003e2.setName("net.prilavex.global.skin.back");
            _jspx_th_SkinElement_003c_003e2.setDefault("../ebif/images/back2.gif");
            try {
                int _jspx_eval_SkinElement2 = _jspx_th_SkinElement_003c_003e2.doStartTag();
                if (_jspx_eval_SkinElement2 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_SkinElement2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_SkinElement_003c_003e2.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_SkinElement_003c_003e2.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                        } while (_jspx_th_SkinElement_003c_003e2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        if (_jspx_eval_SkinElement2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_SkinElement_003c_003e2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_SkinElement_003c_003e2.release();
            }
            out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.flowtemplate');\">");
            // Third skin element: the help icon, written inside a link that calls show_help with
            // the workflow template key.
            SkinElementTag _jspx_th_SkinElement_003c_003e3 = new SkinElementTag();
            _jspx_th_SkinElement_003c_003e3.setPageContext(pageContext);
            _jspx_th_SkinElement_003c_003e3.setParent(null);
            _jspx_th_SkinElement_003c_003e3.setName("net.prilavex.global.skin.help");
            _jspx_th_SkinElement_003c_003e3.setDefault("../ebif/images/help_img0.gif");
            try {
                int _jspx_eval_SkinElement3 = _jspx_th_SkinElement_003c_003e3.doStartTag();
                if (_jspx_eval_SkinElement3 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_SkinElement3 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_SkinElement_003c_003e3.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_SkinElement_003c_003e3.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
                        } while (_jspx_th_SkinElement_003c_003e3.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        if (_jspx_eval_SkinElement3 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_SkinElement_003c_003e3.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_SkinElement_003c_003e3.release();
            }
            // Writes the header row of the results table; its five columns line up with the five
            // cells in the row template below.
            out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\">\u9009\u62e9</td>\r\n                  <td width=\"30%\" class=\"btd\">\u6d41\u7a0b\u6a21\u677f\u540d</td>\r\n                  <td width=\"20%\" class=\"btd\">\u521b\u5efa\u65f6\u95f4</td>\r\n                  <td width=\"21%\" class=\"btd\">\u7c7b\u578b</td>\r\n                  <td width=\"21%\" class=\"btd\">\u63cf\u8ff0</td>\r\n                </tr>\r\n                ");
            // The control tag is given the whole result set, the clamped page number as a string,
            // 15 rows per page and ordering by doc_id; the row and info tags inside it work from
            // this state.
            PaginationControlTag _jspx_th_PaginationControl_003c_003e = new PaginationControlTag();
            _jspx_th_PaginationControl_003c_003e.setPageContext(pageContext);
            _jspx_th_PaginationControl_003c_003e.setParent(null);
            _jspx_th_PaginationControl_003c_003e.setResult(infors);
            _jspx_th_PaginationControl_003c_003e.setPage(String.valueOf(cur_page));
            _jspx_th_PaginationControl_003c_003e.setCountPerPage("15");
            _jspx_th_PaginationControl_003c_003e.setOrder("doc_id");
            try {
                int _jspx_eval_PaginationControl = _jspx_th_PaginationControl_003c_003e.doStartTag();
                if (_jspx_eval_PaginationControl != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_PaginationControl != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_PaginationControl_003c_003e.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_PaginationControl_003c_003e.doInitBody();
                        // The control's body is written once for each pass the control tag asks
                        // for; each pass builds new row and info tags, runs them, and releases
                        // them.
                        do {
                            out.write(" ");
                            PaginationRowTag _jspx_th_PaginationRow_003c_003e = new PaginationRowTag();
                            _jspx_th_PaginationRow_003c_003e.setPageContext(pageContext);
                            // setParent links the row tag to this particular control instance, so
                            // the row tag can reach the result set and current page held by it.
                            _jspx_th_PaginationRow_003c_003e.setParent(_jspx_th_PaginationControl_003c_003e);
                            try {
                                int _jspx_eval_PaginationRow = _jspx_th_PaginationRow_003c_003e.doStartTag();
                                if (_jspx_eval_PaginationRow != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_PaginationRow != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_PaginationRow_003c_003e.setBodyContent((BodyContent)out);
                                        }
                                        _jspx_th_PaginationRow_003c_003e.doInitBody();
                                        do {
                                            // The $doc_id$, $title$ and other tokens are written
                                            // literally; this page does no substitution itself, so
                                            // any filling happens in the row tag's handling of its
                                            // BodyContent. The radio's value becomes the
                                            // "checkbox" parameter read at the top on the next
                                            // submit.
                                            out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"30%\" class=\"btd\">$title$</td>\r\n                  <td width=\"20%\" class=\"btd\">$create_time$</td>\r\n                  <td width=\"21%\" class=\"btd\">$template_type$</td>\r\n                  <td width=\"21%\" class=\"btd\">&nbsp;$description$</td>\r\n                </tr>\r\n                ");
                                        } while (_jspx_th_PaginationRow_003c_003e.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    }
                                    finally {
                                        if (_jspx_eval_PaginationRow != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                if (_jspx_th_PaginationRow_003c_003e.doEndTag() == Tag.SKIP_PAGE) {
                                    return;
                                }
                            }
                            finally {
                                _jspx_th_PaginationRow_003c_003e.release();
                            }
                            // Action buttons: New jumps straight to another page, Edit submits the
                            // form to the edit page, and Delete submits only when turnDelete
                            // returns true.
                            out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"35%\" align=\"right\"> \r\n                          <input type=\"button\" name=\"Submit4\" value=\"\u65b0 \u5efa\" onClick=\"self.location='newflow.jsp'\" class=\"ts\">\r\n                          <input type=\"submit\" name=\"Submit43\" value=\"\u4fee \u6539\" onClick=\"turnEdit();\" class=\"ts\">\r\n                          <input type=\"submit\" name=\"Submit42\" value=\"\u5220 \u9664\" onClick=\"return turnDelete();\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"65%\" align=\"right\"> ");
                            PaginationInfoTag _jspx_th_PaginationInfo_003c_003e = new PaginationInfoTag();
                            _jspx_th_PaginationInfo_003c_003e.setPageContext(pageContext);
                            // The info tag also hangs off the same control instance, so it works
                            // on the same result set and page as the rows above.
                            _jspx_th_PaginationInfo_003c_003e.setParent(_jspx_th_PaginationControl_003c_003e);
                            try {
                                int _jspx_eval_PaginationInfo = _jspx_th_PaginationInfo_003c_003e.doStartTag();
                                if (_jspx_eval_PaginationInfo != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_PaginationInfo != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_PaginationInfo_003c_003e.setBodyContent((BodyContent)out);
                                        }
                                        _jspx_th_PaginationInfo_003c_003e.doInitBody();
                                        do {
                                            out.write(" \u6587\u4ef6\u603b\u6570\uff1a$RESULTCOUNT$ \r\n                          \u5f53\u524d\u7b2c $CURPAGE$/$PAGECOUNT$ \u9875 <a href=\"flow_temple_man.jsp?page=1&comment=");
                                            // The current keyword is appended to each navigation
                                            // link so the filter persists when paging; with no
                                            // keyword the empty EBString is printed, giving e.g.
                                            // "page=1&comment=".
                                            out.print(current_comment.disp());
                                            out.write("\">\u9996\u9875</a> \r\n                          <a href=\"flow_temple_man.jsp?page=$PREVPAGE$&comment=");
                                            out.print(current_comment.disp());
                                            out.write("\">\u4e0a\u4e00\u9875</a> \r\n                          <a href=\"flow_temple_man.jsp?page=$NEXTPAGE$&comment=");
                                            out.print(current_comment.disp());
                                            out.write("\">\u4e0b\u4e00\u9875</a> \r\n                          <a href=\"flow_temple_man.jsp?page=$PAGECOUNT$&comment=");
                                            out.print(current_comment.disp());
                                            out.write("\">\u672b\u9875</a>");
                                        } while (_jspx_th_PaginationInfo_003c_003e.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    }
                                    finally {
                                        if (_jspx_eval_PaginationInfo != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                if (_jspx_th_PaginationInfo_003c_003e.doEndTag() == Tag.SKIP_PAGE) {
                                    return;
                                }
                            }
                            finally {
                                _jspx_th_PaginationInfo_003c_003e.release();
                            }
                            out.write("</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
                        } while (_jspx_th_PaginationControl_003c_003e.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        if (_jspx_eval_PaginationControl != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_PaginationControl_003c_003e.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_PaginationControl_003c_003e.release();
            }
            // Closes the results table, form and document once the control tag has finished all
            // its passes.
            out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr></form>\r\n</table>\r\n</body>\r\n</html>\r\n");
        }
        catch (Throwable t) {
            // Buffered output is discarded first, so the error handling starts from a clean buffer
            // instead of after a half-written page.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            // pageContext is null when the failure happened before the context was created; in
            // that case the throwable is not passed on here.
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        }
        finally {
            // Runs on normal completion, on every early return and after errors, handing the page
            // context back to the factory that created it.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    /**
     * Called once by _jspService under the class lock; the body is empty, so the first-request
     * step only sets the flag.
     */
    public final void _jspx_init() throws JspException {
    }
}
