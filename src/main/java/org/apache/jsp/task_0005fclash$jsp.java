/*
 * Renders an HTML page that lists the users whose schedules clash with a task being saved, and
 * lets the user resubmit the same task or go back. The request's CommandResult carries an "INFO"
 * list of account IDs and a "FORMVALUE" map of the submitted fields. The service method copies
 * each field into a hidden input of a form posted to /prilavex/controller, and sends task_clash as
 * "false" so the resubmitted request carries that flag. It then resolves each ID to a username
 * through AccountService and prints it. Skin tags supply the stylesheet and icons, and the page
 * writes only blank lines when no result is present.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class task_0005fclash$jsp extends HttpJspBase {

    /**
     * Set once by the first request that reaches the synchronized block in _jspService; being
     * static, it is shared by every instance of this class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook that _jspService runs once, before the first request is served.
     */
    public final void _jspx_init()
        throws JspException {
    }

    /**
     * Escapes the five characters that could end or break a double-quoted HTML attribute, so a
     * value like a"b<c is written as a&quot;b&lt;c. A null input returns null, and JspWriter.print
     * then writes the text "null".
     */
    private static String escapeAttr(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes the whole page in one pass: it sets up the page context and writer, sends no-cache
     * headers, then builds the form, skin elements and clash list in document order. Any Throwable
     * is routed to the page context's error handling, and the context is released in every case.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // Double-checked guard: the unsynchronized test skips the lock once init has run, and
            // the second test inside the lock stops two racing first requests from both calling
            // _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and its gb2312 charset are set before the page context creates the
            // writer, so the writer encodes output in that charset.
            response.setContentType("text/html;charset=gb2312");
            // The arguments request a session, an 8192-byte output buffer and auto-flush; the
            // empty string is passed as the error page URL.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
 
// Three headers tell browsers and proxies not to cache the page, so returning to it shows the
// current clash list rather than a stored copy.
response.setHeader("Pragma","No-cache"); 
response.setHeader("Cache-Control","no-cache"); 
response.setHeader("Expires", "0"); 
out.write("\r\n\r\n");

 
	// A null result skips the whole page body, leaving only blank lines in the response.
	CommandResult result = CommandResult.getResult(request);
	AccountService as = new AccountService();
	if(result != null){
	// Each element is used as a String account ID in the loop that prints usernames.
	ArrayList info = (ArrayList)result.getAttribute("INFO");
	HashMap formvalue = (HashMap)result.getAttribute("FORMVALUE");
	// These four fields are EBString values and are written with disp(); the fields read next are
	// plain Strings written through escapeAttr.
	EBString title = (EBString)formvalue.get("title");
	EBString content = (EBString)formvalue.get("content");
	EBString type = (EBString)formvalue.get("type");
 	EBString actors = (EBString)formvalue.get("actors");
 
	String start_time = (String)formvalue.get("start_time");
	String end_time = (String)formvalue.get("end_time");
	String start_date = (String)formvalue.get("start_date");
	String end_date = (String)formvalue.get("end_date");
	String frequency = (String)formvalue.get("frequency");
	String freq_factor = (String)formvalue.get("freq_factor");
	// A missing freq_factor, ijoin or task_clash becomes "" so the hidden input gets an empty
	// value; the other String fields go to escapeAttr, which returns null for null.
	freq_factor = freq_factor==null?"":freq_factor;
	
	String priority = (String)formvalue.get("priority");
	String ijoin = (String)formvalue.get("ijoin");
	ijoin = ijoin==null?"":ijoin;
	
	String task_clash = (String)formvalue.get("task_clash");
	task_clash =task_clash==null?"":task_clash;
	String task_id = (String)formvalue.get("task_id");
	
out.write("\r\n\r\n<html>\r\n<head>\r\n<title>任务冲突</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

            // skin init tag: sets up the current skin for the page
            SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            // The skin to use comes from the EBIFContext bound to this request.
            _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // SkinInitTag is driven as a plain Tag, so a return of EVAL_BODY_TAG is treated as
                // an error rather than a request for buffered body content.
                if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                // The tag has no body, so the loop only calls doAfterBody until it stops returning
                // EVAL_BODY_TAG.
                if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                }
                // SKIP_PAGE ends the response here; the finally blocks still release the tag and
                // the page context.
                if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_init_0.release();
            }
 
	// findAttribute looks in page, request, session and application scope in that order and
	// returns null if no scope has the name.
	Skin CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

out.write("\r\n");

            // Each skin element names a skin resource and a default path; its body holds the
            // default markup and is written only if doStartTag does not return SKIP_BODY.
            SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
            _jspx_th_skin_element_0.setPageContext(pageContext);
            _jspx_th_skin_element_0.setParent(null);
            _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
                    try {
                        // Any result other than EVAL_BODY_INCLUDE means the tag wants its body
                        // buffered, so out becomes a BodyContent handed to the tag rather than the
                        // page writer.
                        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_0.doInitBody();
                        do {
out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        // popBody restores the enclosing writer, so every later write after this
                        // tag goes to the page again even if the body threw.
                        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_0.release();
            }
// The inline ignore_clash function submits the form unchanged, so the task is posted again with
// the values in the hidden inputs below.
out.write("\r\n<script>\r\nfunction ignore_clash(frm) {\r\n\tfrm.submit();\r\n\treturn;\r\n}\r\n</script>\r\n\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n  <input type=\"hidden\" name=\"_clsid_\" value=\"");
// The _clsid_ value is read straight from the map and escaped like the other String fields.
out.print(escapeAttr((String)formvalue.get("_clsid_")));
out.write("\">\r\n  <input type=\"hidden\" name=\"title\" value=\"");
out.print(title.disp());
out.write("\"><!--标题-->\r\n  <input type=\"hidden\" name=\"content\" value=\"");
out.print(content.disp());
out.write("\"><!--描述-->\r\n  <input type=\"hidden\" name=\"start_time\" value=\"");
out.print(escapeAttr(start_time));
out.write("\"><!--开始时间-->\r\n  <input type=\"hidden\" name=\"end_time\" value=\"");
out.print(escapeAttr(end_time));
out.write("\"><!--结束时间-->\r\n  <input type=\"hidden\" name=\"start_date\" value=\"");
out.print(escapeAttr(start_date));
out.write("\"><!--开始日期-->\r\n  <input type=\"hidden\" name=\"end_date\" value=\"");
out.print(escapeAttr(end_date));
out.write("\"><!--结束日期-->\r\n  <input type=\"hidden\" name=\"frequency\" value=\"");
out.print(escapeAttr(frequency));
out.write("\"><!--重复-->\r\n  <input type=\"hidden\" name=\"freq_factor\" value=\"");
out.print(escapeAttr(freq_factor));
out.write("\"><!--重复因子-->\r\n  <input type=\"hidden\" name=\"type\" value=\"");
out.print(type.disp());
out.write("\"><!--任务类型-->\r\n  <input type=\"hidden\" name=\"priority\" value=\"");
out.print(escapeAttr(priority));
out.write("\"><!--优先级-->\r\n  <input type=\"hidden\" name=\"ijoin\" value=\"");
out.print(escapeAttr(ijoin));
out.write("\"><!--我是否参与-->\r\n  <input type=\"hidden\" name=\"actors\" value=\"");
out.print(actors.disp());
// task_clash is written as the fixed value "false" rather than the value read from the form map.
out.write("\"><!--参与者-->\r\n  <input type=\"hidden\" name=\"task_clash\" value=\"false\"><!--检查冲突 空表示不检查-->\r\n  <input type=\"hidden\" name=\"task_id\" value=\"");
out.print(escapeAttr(task_id));
out.write("\"><!--task ID-->\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td >");

            // Same tag sequence as the stylesheet element, here producing the window icon before
            // the heading text.
            SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
            _jspx_th_skin_element_1.setPageContext(pageContext);
            _jspx_th_skin_element_1.setParent(null);
            _jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
            _jspx_th_skin_element_1.setDefault("../ebif/images/font_win.gif");
            try {
                int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
                if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_1.doInitBody();
                        do {
out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
                        } while (_jspx_th_skin_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_1.release();
            }
out.write("信息提示</td>\r\n                <td width=\"40\" align=\"right\" ><a href=\"#\" onclick=\"self.history.back();return false;\">");

            // Icon inside a link whose onclick goes back one step in browser history and returns
            // false, so the "#" href is never followed.
            SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
            _jspx_th_skin_element_2.setPageContext(pageContext);
            _jspx_th_skin_element_2.setParent(null);
            _jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
            _jspx_th_skin_element_2.setDefault("../ebif/images/back2.gif");
            try {
                int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
                if (_jspx_eval_skin_element_2 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_2.doInitBody();
                        do {
out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                        } while (_jspx_th_skin_element_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_2.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_2.release();
            }
out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.mytask.create.clash');\">");

            // Icon inside a link that calls show_help with this page's help key; show_help is
            // expected from the ebschedule.js script included in the head.
            SkinElementTag _jspx_th_skin_element_3 = new SkinElementTag();
            _jspx_th_skin_element_3.setPageContext(pageContext);
            _jspx_th_skin_element_3.setParent(null);
            _jspx_th_skin_element_3.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_element_3.setDefault("../ebif/images/help_img0.gif");
            try {
                int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
                if (_jspx_eval_skin_element_3 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_3.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_3.doInitBody();
                        do {
out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                        } while (_jspx_th_skin_element_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_3.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_3.release();
            }
out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td class=\"btd\" align=\"center\" valign=\"top\"> \r\n              <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                <tr> \r\n                  <td rowspan=\"2\" align=\"right\" width=\"50%\" valign=\"top\">以下用户的日程同当前任务冲突：</td>\r\n                  <td width=\"50%\" height=\"50\" valign=\"top\"> \r\n                    ");
// Each account ID in info is looked up and its username printed followed by "<br>", so a list of
// two IDs yields two names on separate lines; an empty list prints no names.
for(int i=0;i<info.size();i++){
                   		out.println(as.getAccountByID((String)info.get(i)).username.disp());
                   		out.println("<br>");
                   } 
                   // Called only after the names have been printed, because info was taken from
                   // this result.
                   CommandResult.clearResult(request);
                   
out.write("\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"50%\" height=\"40\">&nbsp; \r\n                    <input type=\"button\" name=\"Submit\" value=\"忽略冲突\" class=\"ts\" onClick=\"return ignore_clash(document.form)\">\r\n                    <input type=\"button\" name=\"Submit\" value=\"重新安排\" class=\"ts\" onClick=\"history.back()\">\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n</html>\r\n");

	}

// Written whether or not a result was present.
out.write("\r\n\r\n\r\n\r\n");
        } catch (Throwable t) {
            // Buffered output is discarded before error handling so a half-written page does not
            // go out ahead of the error output; an unbuffered writer reports size 0 and cannot be
            // cleared.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to the configured error page or rethrows the failure;
            // if the context was never created the Throwable is dropped.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, early return and failure alike, handing the page context back to
            // the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
