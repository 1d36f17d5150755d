/*
 * Serves an HTML page showing one note for the logged-in account, or redirects to error.jsp with
 * error_id=0 when the id parameter is absent or the note lookup throws. _jspService sets the
 * content type and no-cache headers and loads the note through the schedule object's NoteManager.
 * It then writes the markup, running a skin init tag, three skin element tags and a text tag
 * inline, each through the standard start, body, end and release calls. escapeHtml escapes the id
 * and the note column values before they are printed. Any Throwable clears buffered output and is
 * passed to the page context, and the page context is released on every exit.
 */
package org.apache.jsp;

import java.io.IOException;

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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Note;
import net.prilavex.applications.ebschedule.NoteManager;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.tag.TextTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose whole response is built in _jspService; the only state outside a request is
 * the static init flag.
 */
public class note_0005fview$jsp extends HttpJspBase {
    /**
     * Static, so the flag is shared by every instance of this class; _jspService reads it before
     * taking a lock and again inside the lock.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty; _jspService calls it once, the first time the flag is seen false inside the lock.
     */
    public final void _jspx_init() throws JspException {
    }

    // Escapes text for use inside an HTML attribute value.
    private static String escapeHtml(final String value) {
        // A null input comes back as null rather than an empty string; every caller in this class
        // passes a non-null value, either the id checked at the branch in _jspService or the
        // result of String.valueOf.
        if (value == null) {
            return null;
        }
        // The capacity is only a starting size and grows as entities are appended, e.g. "a<b" (3
        // chars) becomes "a&lt;b" (6 chars).
        final StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            // The numeric form is used because &apos; is not defined in HTML 4. Escaping single
            // quotes also covers values inside single-quoted attributes.
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Handles every request: it builds the page context, emits the note page or a redirect, and
     * the outer catch and finally cover every path, including the early returns.
     */
    public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        final Object page = this;
        JspWriter _jspx_out = null;
        try {
            // The flag is tested again inside the synchronized block, so two first requests racing
            // on this instance do not both run _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext and getOut, because the writer obtained afterwards encodes
            // with this charset; setting it after the writer exists would not change the encoding.
            response.setContentType("text/html;charset=gb2312");
            // No error page URL, a session is required, the buffer is 8192 characters and
            // autoflush is on; the buffer keeps the response uncommitted, so the header calls and
            // redirects below still take effect.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // The three headers together ask browsers and proxies not to cache the note, since its
            // content and colour can change after an edit or delete.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n");
            // The schedule object is looked up by its home name on every request and is the only
            // route to the NoteManager used below.
            final EBSchedule _eb = (EBSchedule) EBObjectLocator
                    .getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
            final NoteManager nm = _eb.getNoteManager();
            final CommandResult result = CommandResult.getResult(request);
            // The note lookup takes both the requested id and this logged-in account ID.
            final String aid = EBIFContext.getEBIFContext(request).getLoginAccountID();
            // A request without id goes to the else branch, which redirects to the error page with
            // error_id=0.
            if (!(request.getParameter("id") == null)) {
                Note note = null;
                // Any exception from the lookup redirects to the same error page and returns
                // before any HTML is written; the outer finally still releases the page context.
                try {
                    note = nm.getNoteByID(request.getParameter("id"), aid);
                } catch (Exception e) {
                    response.sendRedirect("error.jsp?error_id=0");
                    return;
                }
                out.write("\r\n<html>\r\n<head>\r\n<title>\u8bb0\u4e8b\u67e5\u770b</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
                {
                    // The skin init tag is given the skin ID from the request's context;
                    // CURRENT_SKIN and SKIN_PATH are read from the page context only after this
                    // tag has run.
                    SkinInitTag _jspx_th_ebif_0005finit_005f0 = new SkinInitTag();
                    _jspx_th_ebif_0005finit_005f0.setPageContext(pageContext);
                    _jspx_th_ebif_0005finit_005f0.setParent(null);
                    _jspx_th_ebif_0005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
                    try {
                        int _jspx_eval_ebif_0005finit_005f0 = _jspx_th_ebif_0005finit_005f0.doStartTag();
                        // This tag has an empty body, so a start result asking for a buffered body
                        // is rejected with a JspTagException instead of being handled.
                        if (_jspx_eval_ebif_0005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                            throw new JspTagException(
                                    "Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                        }
                        // Nothing is written in the body; the loop only calls doAfterBody until
                        // the tag stops returning EVAL_BODY_AGAIN.
                        if (_jspx_eval_ebif_0005finit_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            do {
                            } while (_jspx_th_ebif_0005finit_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                        }
                        // SKIP_PAGE ends the page here; the finally blocks still release the tag
                        // handler and then the page context.
                        if (_jspx_th_ebif_0005finit_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        // Done in finally so the handler is released even when doStartTag or
                        // doEndTag throws.
                        _jspx_th_ebif_0005finit_005f0.release();
                    }
                }
                // findAttribute searches the page, request, session and application scopes in that
                // order and returns null if the name is found in none.
                final Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
                final String skin_path = (String) pageContext.findAttribute("SKIN_PATH");
                out.write("\r\n");
                {
                    // Element tag for the stylesheet, given a skin element name and a default
                    // path; its body is a link tag that uses that same default stylesheet.
                    final SkinElementTag _jspx_th_ebif_0005felement_005f0 = new SkinElementTag();
                    _jspx_th_ebif_0005felement_005f0.setPageContext(pageContext);
                    _jspx_th_ebif_0005felement_005f0.setParent(null);
                    _jspx_th_ebif_0005felement_005f0.setName("net.prilavex.global.skin.css");
                    _jspx_th_ebif_0005felement_005f0.setDefault("../ebif/images/mm.css");
                    try {
                        final int _jspx_eval_ebif_0005felement_005f0 = _jspx_th_ebif_0005felement_005f0.doStartTag();
                        if (_jspx_eval_ebif_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            try {
                                // Tag.EVAL_BODY_INCLUDE writes the body straight to the page. Any other non-skip result buffers the body
                                // in a BodyContent pushed onto the page context.
                                if (_jspx_eval_ebif_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    // pushBody makes a new BodyContent the current writer, so the
                                    // body write below lands in the tag's buffer until the
                                    // matching popBody.
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_0005felement_005f0.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_0005felement_005f0.doInitBody();
                                do {
                                    out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                                } while (_jspx_th_ebif_0005felement_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                // Uses the same test as the push, so popBody runs only when a body
                                // was pushed; skipping it would leave every later write inside the
                                // tag's buffer.
                                if (_jspx_eval_ebif_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        // After the body, the tag's end result decides whether the rest of the
                        // page is rendered at all.
                        if (_jspx_th_ebif_0005felement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_0005felement_005f0.release();
                    }
                }
                // modify_note resubmits the form as a GET to note_modify.jsp, carrying note_id.
                // delete_note sets _clsid_ and posts to /prilavex/controller only after confirm
                // returns true. _clsid_ stays empty until then.
                out.write("\r\n<script>\r\nfunction modify_note(frm) {\r\n\tfrm.action=\"note_modify.jsp\";\r\n\tfrm.method=\"GET\";\r\n\tfrm.submit();\r\n}\r\nfunction delete_note(frm) {\r\n\tfrm._clsid_.value=\"net.prilavex.applications.ebschedule.servlet.RemoveNote\";\r\n\tif(confirm('\u786e\u5b9a\u8981\u5220\u9664\u8bb0\u4e8b\u8d34\u5417\uff1f')) {\r\n\t\tfrm.submit();\r\n\t}\r\n}\r\n</script>\r\n\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n      <input type=\"hidden\" name=\"note_id\" value=\"");
                // The id is non-null on this branch, and escaping it keeps a quote from ending the
                // value early, e.g. a"b is written as a&quot;b.
                out.print(escapeHtml(request.getParameter("id")));
                out.write("\">\r\n      <input type=\"hidden\" name=\"_clsid_\" value=\"\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n          <tr> \r\n            <td height=\"22\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"120\"><img src=\"images/my_notepad_view.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">\u8bb0\u4e8b\u8be6\u7ec6\u5185\u5bb9</td>\r\n                  <td>\r\n                    <input type=\"button\" value=\"\u65b0 \u5efa\" onClick=\"self.location='note_new.jsp';\" name=\"new\" class=\"ts\">\r\n                    <input type=\"button\" name=\"edit\" value=\"\u7f16 \u8f91\" onClick=\"modify_note(document.form1);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"delete\" value=\"\u5220 \u9664\" onClick=\"delete_note(document.form1);\" class=\"ts\">\r\n                    <b>\r\n                    <input type=\"button\" name=\"Submit4\" value=\"\u8fd4 \u56de\" onClick=\"self.history.back();\" class=\"ts\">\r\n                    </b> </td>\r\n                  <td align=\"right\" width=\"40\"><b><a href=\"javascript:self.history.back();\">");
                {
                    // Element tag for the back icon inside the back link, with the same push,
                    // body, pop, end and release order as the stylesheet tag.
                    final SkinElementTag _jspx_th_ebif_0005felement_005f1 = new SkinElementTag();
                    _jspx_th_ebif_0005felement_005f1.setPageContext(pageContext);
                    _jspx_th_ebif_0005felement_005f1.setParent(null);
                    _jspx_th_ebif_0005felement_005f1.setName("net.prilavex.global.skin.back");
                    _jspx_th_ebif_0005felement_005f1.setDefault("../ebif/images/back2.gif");
                    try {
                        final int _jspx_eval_ebif_0005felement_005f1 = _jspx_th_ebif_0005felement_005f1.doStartTag();
                        if (_jspx_eval_ebif_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_ebif_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_0005felement_005f1.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_0005felement_005f1.doInitBody();
                                do {
                                    out.write(
                                            "<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                } while (_jspx_th_ebif_0005felement_005f1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_ebif_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_0005felement_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_0005felement_005f1.release();
                    }
                }
                // The help link passes this page's help key to show_help when clicked.
                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.notes.view');\">");
                {
                    // Element tag for the help icon, following the same call order as the two
                    // element tags above.
                    final SkinElementTag _jspx_th_ebif_0005felement_005f3 = new SkinElementTag();
                    _jspx_th_ebif_0005felement_005f3.setPageContext(pageContext);
                    _jspx_th_ebif_0005felement_005f3.setParent(null);
                    _jspx_th_ebif_0005felement_005f3.setName("net.prilavex.global.skin.help");
                    _jspx_th_ebif_0005felement_005f3.setDefault("../ebif/images/help_img0.gif");
                    try {
                        final int _jspx_eval_ebif_0005felement_005f3 = _jspx_th_ebif_0005felement_005f3.doStartTag();
                        if (_jspx_eval_ebif_0005felement_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_ebif_0005felement_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_0005felement_005f3.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_0005felement_005f3.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                } while (_jspx_th_ebif_0005felement_005f3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_ebif_0005felement_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_0005felement_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_0005felement_005f3.release();
                    }
                }
                out.write("</a>\r\n</b></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                <tr> \r\n                  <td width=\"110\" align=\"center\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"");
                // String.valueOf turns a null column into the text "null", so escapeHtml always
                // receives a string here; the same colour is used as the background of each
                // content cell.
                out.print(escapeHtml(String.valueOf(note.getColumn("color"))));
                out.write("\" bordercolor=\"#000000\">\r\n                      <tr> \r\n                        <td>&nbsp;</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                  <td align=\"left\" valign=\"top\" bgcolor=\"");
                out.print(escapeHtml(String.valueOf(note.getColumn("color"))));
                out.write("\">\u65f6\u95f4\uff1a");
                // The modification date is printed using its object's toString form through
                // String.valueOf, then escaped.
                out.print(escapeHtml(String.valueOf(note.getColumn("modDate"))));
                out.write(" \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"110\" align=\"center\" valign=\"top\" class=\"btd\">&nbsp;</td>\r\n                  <td align=\"left\" valign=\"top\" bgcolor=\"");
                out.print(escapeHtml(String.valueOf(note.getColumn("color"))));
                out.write("\">");
                {
                    // Text tag with no attributes set, whose body is the note content.
                    final TextTag _jspx_th_ebif_0005ftext_005f0 = new TextTag();
                    _jspx_th_ebif_0005ftext_005f0.setPageContext(pageContext);
                    _jspx_th_ebif_0005ftext_005f0.setParent(null);
                    try {
                        final int _jspx_eval_ebif_0005ftext_005f0 = _jspx_th_ebif_0005ftext_005f0.doStartTag();
                        if (_jspx_eval_ebif_0005ftext_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_ebif_0005ftext_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_0005ftext_005f0.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_0005ftext_005f0.doInitBody();
                                do {
                                    // The content is written exactly as disp() returns it, into
                                    // the tag's BodyContent when one was pushed or straight to the
                                    // page otherwise.
                                    out.print(note.getContent().disp());
                                } while (_jspx_th_ebif_0005ftext_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_ebif_0005ftext_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_0005ftext_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_0005ftext_005f0.release();
                    }
                }
                // Closes the form, the tables and the document opened above.
                out.write("</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </form>\r\n      \r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
            } else {
                // Reached only when the id parameter is absent; return leaves before any HTML, and
                // the outer finally releases the page context.
                response.sendRedirect("error.jsp?error_id=0");
                return;
            }
        } catch (Throwable t) {
            // Discards partly written HTML so the error handling output does not follow it; a
            // writer with buffer size 0 has nothing buffered to clear.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            // pageContext is still null if the failure happened before getPageContext returned, so
            // the exception goes to handlePageException only once a context exists.
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Runs on every exit, including the early returns and redirects, and hands the page
            // context back to the factory that created it.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
