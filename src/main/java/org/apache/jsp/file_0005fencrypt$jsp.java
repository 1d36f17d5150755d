/*
 * Serves the page where a user chooses to encrypt or decrypt one stored file. _jspService sets up
 * the page context and runs a skin init tag. It then reads the login, the document service and the
 * session's directory state, and writes the HTML head with a skin stylesheet element. It resolves
 * the document id from the request, checks write permission and loads the file, and any of these
 * steps can end the request early by committing the response or by redirecting when the file is
 * gone. The form then shows the escaped file name and enables only the radio choice that fits the
 * file's current encryption state, with failures handed to the page context and the context
 * released in every case.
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
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.ValidateUtil;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebFile;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose single instance serves concurrent requests, so its fields are shared across
 * them and must not hold per-request data.
 */
public class file_0005fencrypt$jsp
extends HttpJspBase {
    /**
     * Message put into the session under ebdocument_error when the requested file no longer
     * exists, just before the redirect to close.jsp.
     */
    String FILE_NOT_EXIST_ERROR = "\u6587\u4ef6\u5df2\u7ecf\u4e0d\u5b58\u5728\uff01";
    /**
     * Static, so the one-time _jspx_init call in _jspService happens once for the class, not once
     * per instance or request.
     */
    private static boolean _jspx_inited = false;

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        HttpSession session;
        PageContext pageContext = null;
        JspFactory _jspxFactory = null;
        Object page = this;
        JspWriter out = null;
        try {
            // Double-checked guard: the unsynchronized read skips the lock on every later request,
            // and the second read inside the lock stops two first requests from both running
            // _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        this._jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The gb2312 charset is set before the page context, and so its writer, is created, so
            // the writer encodes the page's text with it.
            response.setContentType("text/html; charset=gb2312");
            // Arguments follow the JSP factory contract: no error page URL, a session is required
            // (created if absent), an 8192-character buffer, and auto-flush when it fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Never null here, because the page context was requested with a session.
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
            SkinInitTag _jspx_th_skin_0005fskin_0005finit_005f0 = new SkinInitTag();
            _jspx_th_skin_0005fskin_0005finit_005f0.setPageContext(pageContext);
            _jspx_th_skin_0005fskin_0005finit_005f0.setParent(null);
            // The skin name comes from the per-request context, so each request can render with a
            // different skin.
            _jspx_th_skin_0005fskin_0005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_skin_0005fskin_0005finit_005f0 = _jspx_th_skin_0005fskin_0005finit_005f0.doStartTag();
                // SkinInitTag is driven as a plain Tag here, so a request to buffer its body is
                // rejected instead of being silently ignored.
                if (_jspx_eval_skin_0005fskin_0005finit_005f0 == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // Any start result other than SKIP_BODY keeps calling doAfterBody while it returns
                // EVAL_BODY_AGAIN. There is no template body, so the loop only gives the tag its
                // callbacks.
                if (_jspx_eval_skin_0005fskin_0005finit_005f0 != Tag.SKIP_BODY) {
                    while (_jspx_th_skin_0005fskin_0005finit_005f0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) {
                    }
                }
                // On SKIP_PAGE the tag ends the request here, before any page logic runs.
                // The finally block still releases the handler.
                if (_jspx_th_skin_0005fskin_0005finit_005f0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_skin_0005fskin_0005finit_005f0.release();
            }
            // findAttribute searches the page, request, session and application scopes in that
            // order and yields null when no scope has the name. A value of another type makes the
            // cast throw, which goes to the page's exception handling.
            Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
            String skinpath = (String)pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n\r\n");
            // These headers stop the browser from caching the form. They are set while only a few
            // newlines sit in the 8192-character buffer, so the response is not yet committed and
            // the headers still apply.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            EBIFContext ebi = EBIFContext.getEBIFContext(request);
            String login_id = ebi.getLoginAccountID();
            // Looks up the document service by its registered name. Every later file lookup and
            // the root directory id come from this object.
            EBDocument ebd = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
            // The root directory id is cached per session. For example, if getSysRootDir returns
            // 42, the first request stores "42" and later requests in the same session reuse it
            // without asking the service again.
            String root_id = (String)session.getAttribute("root_id");
            if (root_id == null) {
                root_id = String.valueOf(ebd.getSysRootDir());
                session.setAttribute("root_id", root_id);
            }
            // cur_dir_d is the session's dir_id when it is set and non-empty, otherwise the root
            // id. A dir_id of "" or null falls back to root_id.
            String dir_id = (String)session.getAttribute("dir_id");
            String cur_dir_d = root_id;
            if (dir_id != null && !dir_id.equals("")) {
                cur_dir_d = dir_id;
            }
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n");
            out.write("<title>\u52a0\u5bc6/\u89e3\u5bc6\u6587\u4ef6</title>\r\n");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            out.write("\r\n");
            // The default points at the same stylesheet as the fallback link in the tag body, so
            // both paths load the same file when the skin gives no value.
            SkinElementTag _jspx_th_skin_0005fskin_0005felement_005f0 = new SkinElementTag();
            _jspx_th_skin_0005fskin_0005felement_005f0.setPageContext(pageContext);
            _jspx_th_skin_0005fskin_0005felement_005f0.setParent(null);
            _jspx_th_skin_0005fskin_0005felement_005f0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_0005fskin_0005felement_005f0.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_skin_0005fskin_0005felement_005f0 = _jspx_th_skin_0005fskin_0005felement_005f0.doStartTag();
                // SKIP_BODY skips the body. EVAL_BODY_INCLUDE writes the body straight to the
                // page. Any other value buffers it in a pushed BodyContent.
                if (_jspx_eval_skin_0005fskin_0005felement_005f0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_0005fskin_0005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_0005fskin_0005felement_005f0.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_skin_0005fskin_0005felement_005f0.doInitBody();
                        // The fallback link is written at least once and repeated while
                        // doAfterBody returns EVAL_BODY_AGAIN. With a pushed body, the tag decides what reaches
                        // the page.
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_0005fskin_0005felement_005f0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        if (_jspx_eval_skin_0005fskin_0005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                // The tag can return SKIP_PAGE to stop the rest of the page. Any HTML already
                // buffered is left unfinished.
                if (_jspx_th_skin_0005fskin_0005felement_005f0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_skin_0005fskin_0005felement_005f0.release();
            }
            out.write("\r\n");
            out.write("<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n");
            out.write("<script>\r\n");
            out.write("\tfunction checkForm()\r\n");
            out.write("\t{\r\n");
            out.write("\t\tif (document.password_form.password.value == \'\')\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\talert(\'\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\u3002\');\r\n");
            out.write("\t\t\treturn false;\r\n");
            out.write("\t\t}\r\n");
            out.write("\t\telse\r\n");
            out.write("\t\t{\r\n");
            out.write("\t\t\treturn true;\r\n");
            out.write("\t\t}\r\n");
            out.write("\t}\r\n");
            out.write("</script>\r\n");
            out.write("</head>\r\n");
            out.write("\r\n");
            // Each validation helper can answer the request itself, for example with an error or a
            // redirect. The isCommitted check after each call stops the page from writing the form
            // into a response that has already been sent.
            String[] docId = ValidateUtil.getDocId(request, response);
            if (response.isCommitted()) {
                return;
            }
            // Only the first element of the id array is resolved. The unresolved docId[0] is still
            // the value echoed into the form's hidden id field.
            String real_id = ValidateUtil.getRealDocId(docId[0], response);
            if (response.isCommitted()) {
                return;
            }
            // Requires write access for the logged-in account on the resolved id. Reading alone is
            // not enough to reach the encrypt/decrypt form.
            ACL.checkFilePermission(login_id, real_id, ACL.FILE_WRITE, response);
            if (response.isCommitted()) {
                return;
            }
            // The file's name and current-version encryption flag are read together inside one try
            // block, so a file that is missing at either step takes the same redirect path.
            int file_size = 0;
            String file_name;
            boolean encrypted;
            try {
                WebFile file = ebd.getFileByID(real_id);
                file_name = file.getName().disp();
                encrypted = file.getCurrentVersion().isEncrypted();
            }
            catch (FileNotExistException e) {
                // The message travels through the session because the redirect starts a new
                // request. close.jsp can only see it there, not in request attributes.
                session.setAttribute("ebdocument_error", this.FILE_NOT_EXIST_ERROR);
                // Followed by return so that none of the form HTML is written after the redirect.
                response.sendRedirect("/prilavex/ebdocument/close.jsp");
                return;
            }
            out.write("\r\n");
            out.write("\r\n");
            out.write("<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
            // checkForm runs on submit and blocks an empty password in the browser. Server-side
            // handling of the POST is not done on this page.
            out.write("<form method=\"POST\" action=\"/prilavex/controller\" onsubmit=\"return checkForm();\" name=\"password_form\">\r\n");
            // Hidden fields carry the handler class name and the document id with the POST. The id
            // is HTML-escaped because it comes from the request and sits inside a quoted
            // attribute.
            out.write("<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.FileEncrypt\">\r\n");
            out.write("<input type=\"hidden\" name=\"id\" value=\"");
            out.print(file_0005fencrypt$jsp.escapeHtml(docId[0]));
            out.write("\">\r\n");
            out.write("\r\n");
            out.write("<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n");
            out.write("  <tr>\r\n");
            out.write("\t<td valign=\"top\" height=\"20\" class=\"bborder\">\r\n");
            out.write("\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n");
            out.write("\t\t<tr>\r\n");
            out.write("\t\t    <td><img src=\"images/file_unbri.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u52a0\u5bc6/\u89e3\u5bc6\u6587\u4ef6</td>\r\n");
            out.write("\t\t  <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
            // Close-button image supplied by the skin, with the fallback image in the body. It is
            // nested inside the anchor written just above, whose closing tag follows the tag call.
            SkinElementTag _jspx_th_skin_0005fskin_0005felement_005f1 = new SkinElementTag();
            _jspx_th_skin_0005fskin_0005felement_005f1.setPageContext(pageContext);
            _jspx_th_skin_0005fskin_0005felement_005f1.setParent(null);
            _jspx_th_skin_0005fskin_0005felement_005f1.setName("net.prilavex.global.skin.close");
            _jspx_th_skin_0005fskin_0005felement_005f1.setDefault("../ebif/images/win_close.gif");
            try {
                int _jspx_eval_skin_0005fskin_0005felement_005f1 = _jspx_th_skin_0005fskin_0005felement_005f1.doStartTag();
                // Same body protocol as the stylesheet element: EVAL_BODY_INCLUDE writes directly,
                // other values than SKIP_BODY push a BodyContent that is popped in finally.
                if (_jspx_eval_skin_0005fskin_0005felement_005f1 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_0005fskin_0005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_0005fskin_0005felement_005f1.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_skin_0005fskin_0005felement_005f1.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
                        } while (_jspx_th_skin_0005fskin_0005felement_005f1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        if (_jspx_eval_skin_0005fskin_0005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_skin_0005fskin_0005felement_005f1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_skin_0005fskin_0005felement_005f1.release();
            }
            out.write("</a>");
            // Help link element: the fallback body holds both the anchor and its image, so a skin
            // value can replace the whole link.
            SkinElementTag _jspx_th_skin_0005fskin_0005felement_005f2 = new SkinElementTag();
            _jspx_th_skin_0005fskin_0005felement_005f2.setPageContext(pageContext);
            _jspx_th_skin_0005fskin_0005felement_005f2.setParent(null);
            _jspx_th_skin_0005fskin_0005felement_005f2.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_0005fskin_0005felement_005f2.setDefault("../ebif/images/help_img0.gif");
            try {
                int _jspx_eval_skin_0005fskin_0005felement_005f2 = _jspx_th_skin_0005fskin_0005felement_005f2.doStartTag();
                if (_jspx_eval_skin_0005fskin_0005felement_005f2 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_0005fskin_0005felement_005f2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_0005fskin_0005felement_005f2.setBodyContent((BodyContent)out);
                        }
                        _jspx_th_skin_0005fskin_0005felement_005f2.doInitBody();
                        do {
                            out.write("<a href=\"#\" onclick=\"show_help(\'net.prilavex.applications.ebdocument.file_encrypt\');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
                        } while (_jspx_th_skin_0005fskin_0005felement_005f2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    finally {
                        if (_jspx_eval_skin_0005fskin_0005felement_005f2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_skin_0005fskin_0005felement_005f2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                _jspx_th_skin_0005fskin_0005felement_005f2.release();
            }
            out.write("</td>\r\n");
            out.write("\t\t</tr>\r\n");
            out.write("\t  </table>\r\n");
            out.write("\t</td>\r\n");
            out.write("  </tr>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\t<tr>\r\n");
            out.write("\t <td class=\"bborder\" valign=\"top\">\r\n");
            out.write("\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n");
            out.write("\t\t<tr>\r\n");
            out.write("\t\t  <td valign=\"top\" >\r\n");
            out.write("\t\t\t  <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n");
            out.write("                <tr>\r\n");
            out.write("                  <td height=\"15\" width=\"30%\" align=\"right\">&nbsp;</td>\r\n");
            out.write("                  <td width=\"70%\">&nbsp;</td>\r\n");
            out.write("                </tr>\r\n");
            out.write("                <tr> \r\n");
            out.write("                  <td height=\"30\" width=\"30%\" align=\"right\">\u6587\u4ef6\uff1a</td>\r\n");
            out.write("                  <td width=\"70%\">");
            // The file name is stored data and is escaped before it goes into the table cell.
            out.print(file_0005fencrypt$jsp.escapeHtml(file_name));
            out.write("</td>\r\n");
            out.write("                </tr>\r\n");
            out.write("                <tr> \r\n");
            out.write("                  <td height=\"30\" width=\"30%\" align=\"right\">\u64cd\u4f5c\uff1a</td>\r\n");
            out.write("                  <td width=\"70%\"> \r\n");
            out.write("                    <input type=\"radio\" name=\"flag\" ");
            // Only the action that fits the file's state can be chosen. For an encrypted file the
            // encrypt radio is disabled and decrypt is checked, and for a plain file encrypt is
            // checked and decrypt is disabled. Disabled radios are not submitted, so flag carries
            // only the enabled value.
            out.print(encrypted ? "disabled" : "checked");
            out.write(" value=\"encrypt\">\r\n");
            out.write("                    \u52a0\u5bc6\r\n");
            out.write("                    <input type=\"radio\" name=\"flag\" ");
            out.print(encrypted ? "checked" : "disabled");
            out.write(" value=\"decrypt\">\r\n");
            out.write("                    \u89e3\u5bc6</td>\r\n");
            out.write("                </tr>\r\n");
            out.write("                <tr> \r\n");
            out.write("                  <td height=\"30\" width=\"30%\" align=\"right\"><font color=\"#FF0000\"><b>\u5bc6\u7801\uff1a</b></font></td>\r\n");
            out.write("                  <td width=\"70%\"> <font color=\"#FF6600\"><b> </b></font> \r\n");
            // maxlength limits input in the browser to 16 characters, matching the limit stated in
            // the label.
            out.write("                    <input type=\"password\" name=\"password\" size=\"16\" class=\"ts\" maxlength=\"16\">\r\n");
            out.write("                    (16\u4e2a\u5b57\u7b26\u4ee5\u5185)</td>\r\n");
            out.write("                </tr>\r\n");
            out.write("                <tr> \r\n");
            out.write("                  <td height=\"35\" width=\"30%\">&nbsp;</td>\r\n");
            out.write("                  <td width=\"70%\"> \r\n");
            out.write("                    <input type=\"submit\" name=\"Submit5\" value=\"\u786e \u5b9a\" class=\"ts\">\r\n");
            out.write("                    <input type=\"reset\" name=\"Submit22\" value=\"\u91cd \u7f6e\" class=\"ts\">\r\n");
            out.write("                    <input type=\"button\" name=\"Submit4\" value=\"\u5173\u95ed\u7a97\u53e3\" class=\"ts\" onClick=\"window.close();\">\r\n");
            out.write("                  </td>\r\n");
            out.write("                </tr>\r\n");
            out.write("              </table>\r\n");
            out.write("\t\t  </td>\r\n");
            out.write("\t\t</tr>\r\n");
            out.write("\t  </table>\r\n");
            out.write("\t</td>\r\n");
            out.write("  </tr>\r\n");
            out.write("</table>\r\n");
            out.write("</form>\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n");
        }
        catch (Throwable t) {
            try {
                // A writer with a zero buffer size cannot be cleared, so the clear is skipped for
                // it. Otherwise, partial HTML already buffered is discarded before the error is
                // handled.
                if (out != null && out.getBufferSize() != 0) {
                    out.clearBuffer();
                }
                // pageContext is null only if the failure came before it was obtained. In that
                // case the throwable is dropped here and only the finally block runs.
                if (pageContext != null) {
                    pageContext.handlePageException(t);
                }
            }
            catch (Throwable t2) {
                // A failure inside the exception handling itself is rethrown unchecked, so checked
                // types outside the method's throws clause still propagate.
                throw file_0005fencrypt$jsp.rethrow(t2);
            }
        }
        finally {
            // Runs on every exit, including the early returns from failed validation, SKIP_PAGE or
            // the redirect. A null factory means setup failed before a context could exist.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    /**
     * Empty one-time initialization hook. _jspService calls it at most once for the class, under
     * the static flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes the five characters that are significant in HTML text and quoted attributes. Single
     * quotes are included so the output is valid inside either quote style. For example, a<"b'>
     * becomes a&lt;&quot;b&#39;&gt;. A null input returns null, which JspWriter.print then writes
     * as "null". The buffer starts at the input length and grows by 3 to 5 characters per escaped
     * character.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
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

    // Rethrows any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast to T is unchecked and erased at run time, so x is thrown unchanged. At the call
        // in _jspService T is inferred as RuntimeException, and the RuntimeException return type
        // lets the caller write throw before the call.
        throw (T) x;
    }
}
