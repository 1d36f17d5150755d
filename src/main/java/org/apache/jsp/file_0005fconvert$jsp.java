/*
 * Renders a pop-up form for converting one stored document into another file type. Each request
 * checks the caller's read permission on the document, reads the file's name and encryption flag,
 * and looks up the target types the converter offers for that file's type. The target types fill a
 * drop-down list. The form posts the document id, source type and chosen target type to a
 * controller. Several failure paths store a message under the session key "ebdocument_error" and
 * redirect to close.jsp. Skin tags run at fixed points in the markup and may replace the built-in
 * stylesheet, close icon and help icon.
 */
package org.apache.jsp;

import com.eldaro.eldaRoUtil;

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
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.ValidateUtil;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.util.converter.ConverterManager;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class file_0005fconvert$jsp extends HttpJspBase {

    /**
     * Message stored under "ebdocument_error" when the document lookup throws
     * FileNotExistException. It is an instance field, so one copy is shared by every request this
     * servlet instance serves.
     */
    String FILE_NOT_EXIST_ERROR = "文件已经不存在！";

    public file_0005fconvert$jsp() {
    }

    /**
     * Static, so the flag is shared by every instance in the class loader. It is set to true right
     * after _jspx_init runs.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialisation step in _jspService does nothing beyond
     * setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Handles a request in fixed order: set up the page context, run the skin init tag, set
     * no-cache headers, resolve the session directory ids, validate the document and its
     * permission, load file data, build the type options, then write the HTML. Any throwable is
     * routed to the page context's exception handling. The page context is released in every case.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Checks the flag before and after taking the lock, so later requests skip the
            // synchronized block once initialisation is done.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext obtains the writer, because a servlet response fixes its
            // character encoding once the writer is taken. Output is then encoded as gb2312,
            // matching the meta tag in the page.
            response.setContentType("text/html; charset=gb2312");
            // Arguments: no error page, a session is required, an 8192-character buffer, and
            // autoflush. The buffer keeps the response uncommitted while the early whitespace is
            // written, so the later sendRedirect calls and isCommitted checks still work.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");

            // Runs the skin init tag with the skin id of the current request context. After it
            // finishes, the page reads CURRENT_SKIN and SKIN_PATH through findAttribute, which
            // searches the page, request, session and application scopes in that order.
            SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            _jspx_th_skin_init_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // A plain Tag handler may not ask for body buffering, so that return value is
                // rejected with an exception.
                if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                // The tag has no body content, so the loop only calls doAfterBody until it stops
                // returning EVAL_BODY_TAG.
                if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                }
                // SKIP_PAGE from the tag ends the request here, and nothing more is written.
                if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                // Runs in finally so the handler is released even when a tag method throws.
                _jspx_th_skin_init_0.release();
            }
            Skin __skin = null;
            __skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
            String skin_path = null;
            skin_path = (String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n\r\n");

    // Stops the browser from caching the form, so each opening reflects the document's current
    // name and type.
    response.setHeader("Pragma", "No-cache");
    response.setHeader("Cache-Control", "no-cache");
    response.setHeader("Expires", "0");
    String account_id = EBIFContext.getEBIFContext(request).getLoginAccountID();

    EBDocument __ebdocument_eb = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
    // The root directory id is cached in the session. The first request computes it from
    // getSysRootDir and stores it as a string, and later requests reuse that string.
    String root_id = (String)session.getAttribute("root_id");
    if (root_id==null) {
       root_id = String.valueOf( __ebdocument_eb.getSysRootDir() );
       session.setAttribute( "root_id", root_id );
    }
    String dir_id = (String)session.getAttribute("dir_id");
    // An absent or empty session dir_id falls back to the root directory id.
    if (dir_id==null || dir_id.equals("")) {
        dir_id = root_id;
    }

            out.write("\r\n");
            out.write("\r\n\r\n");

      
    // Only the first id returned by getDocId is resolved. The isCommitted check is how the page
    // learns that a helper has already answered the request. Going on would write a form into a
    // response that has already been sent.
    String[] doc_ids = ValidateUtil.getDocId( request, response );
    String __doc_id = ValidateUtil.getRealDocId( doc_ids[0], response );
    if (response.isCommitted()) return;

    /* 检查文件权限 */
    ACL.checkFilePermission( account_id, __doc_id, ACL.FILE_READ, response);
    // Same rule for the read-permission check: once ACL.checkFilePermission has committed the
    // response, rendering stops.
    if (response.isCommitted()) return;

    // Empty defaults, because both values are filled inside the try block and used after it.
    String file_name = "";
    String file_type = "";
    try {
        // Loads the stored file, then its display name and the encryption flag of its current
        // version. Any non-zero flag ends the request with a message and a redirect. The return
        // after each redirect keeps the form from being written.
        WebFile file = __ebdocument_eb.getFileByID(__doc_id);
        file_name = file.getName().disp();
        int encrypt_flag = file.getCurrentVersion().getEncryptFlag();
        if (encrypt_flag != 0) {
            session.setAttribute("ebdocument_error", "您选择的文件已经被加密处理，不支持该操作。" );
            response.sendRedirect("/prilavex/ebdocument/close.jsp");
            return;
        }
    }
    catch( FileNotExistException e ) {
        // A document that no longer exists gets the fixed message from the field above and the
        // same redirect to close.jsp.
        session.setAttribute("ebdocument_error", FILE_NOT_EXIST_ERROR);
        response.sendRedirect("/prilavex/ebdocument/close.jsp");
        return;
    }

    // The source type comes from the file name. "htm" is matched case-insensitively and replaced,
    // so "REPORT.HTM" gives "html" before the converter is asked for output types.
    file_type = ConverterManager.typeOf(file_name);
    
    // 根据文档类型生成输出类型
    if (file_type.equalsIgnoreCase("htm")) file_type = "html";

    // Builds the option list, and only the first option is marked selected. For output types
    // {"pdf","txt"} the buffer holds <option value="pdf" selected>pdf</option><option
    // value="txt">txt</option>. The entries are appended without escaping.
    String[] dest_types = ConverterManager.getOutTypes(file_type);
    StringBuffer types = new StringBuffer();
    for (int i = 0; i < dest_types.length; i++) {
       if (i == 0) { types.append("<option value=\"").append(dest_types[i]).append("\" selected>").append(dest_types[i]).append("</option>"); }
       else { types.append("<option value=\"").append(dest_types[i]).append("\">").append(dest_types[i]).append("</option>"); }
    }

            // Starts the document head with the same gb2312 charset declared in the content type.
            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>文件转换</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // Skin element for the stylesheet, with "../ebif/images/mm.css" as the default. The
            // built-in link tag is the body. When doStartTag returns a value other than SKIP_BODY
            // or EVAL_BODY_INCLUDE, the body is buffered through pushBody so the tag decides what
            // reaches the page.
            SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
            _jspx_th_skin_element_0.setPageContext(pageContext);
            _jspx_th_skin_element_0.setParent(null);
            _jspx_th_skin_element_0.setName( "net.prilavex.global.skin.css" );
            _jspx_th_skin_element_0.setDefault( "../ebif/images/mm.css" );
            try {
                int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            // From here out points at the tag's BodyContent, so the body write
                            // goes into the buffer and not to the page.
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_0.doInitBody();
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    } finally {
                        // Runs in finally so out returns to the enclosing writer even if the body
                        // throws. Without popBody, the rest of the page would be written into the
                        // tag's buffer.
                        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // As with the init tag, SKIP_PAGE stops all further output.
                if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_0.release();
            }
            // check_form blocks submission when the hidden src_type equals the selected dest_type.
            // The form posts to the controller, and the hidden _clsid_ field names the handler
            // class. The doc_id and src_type values are filled in by the next prints.
            out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script language=\"javascript\">\r\n\tfunction check_form() {\r\n\t\tif (document.convert_form.src_type.value == document.convert_form.dest_type.value) {\r\n\t\t\talert('请选择不同类型的文件转换。');\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"convert_form\" method=\"post\" action=\"/prilavex/controller\" onsubmit=\"return check_form();\">\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.FileConvert\">\r\n<input type=\"hidden\" name=\"doc_id\" value=\"");
            // Prints the id resolved by getRealDocId, not the raw request value.
            out.print( __doc_id);
            out.write("\">\r\n<input type=\"hidden\" name=\"src_type\" value=\"");
            out.print( file_type );
            out.write("\">\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"20\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td><img src=\"images/file_change.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文件转换</td>\r\n          <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
            // Close-icon skin element, using the same push, write, pop pattern as the stylesheet
            // element. The built-in image sits inside the anchor that closes the window.
            SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
            _jspx_th_skin_element_1.setPageContext(pageContext);
            _jspx_th_skin_element_1.setParent(null);
            _jspx_th_skin_element_1.setName( "net.prilavex.global.skin.close" );
            _jspx_th_skin_element_1.setDefault( "../ebif/images/win_close.gif" );
            try {
                int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
                if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_1.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
                        } while (_jspx_th_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_1.release();
            }
            out.write("</a>");
            // Help-icon skin element, whose built-in body is a link calling show_help with this
            // page's help key.
            SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
            _jspx_th_skin_element_2.setPageContext(pageContext);
            _jspx_th_skin_element_2.setParent(null);
            _jspx_th_skin_element_2.setName( "net.prilavex.global.skin.help" );
            _jspx_th_skin_element_2.setDefault( "../ebif/images/help_img0.gif" );
            try {
                int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
                if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_2.doInitBody();
                        do {
                            out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_convert');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
                        } while (_jspx_th_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_2.release();
            }
            out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n        <tr>\r\n          <td valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr align=\"center\"> \r\n                  <td height=\"15\" align=\"left\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"right\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"left\" width=\"60%\">&nbsp;</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"20\" align=\"left\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"right\" width=\"20%\">源文件：</td>\r\n                  <td height=\"25\" align=\"left\" width=\"60%\">");
            // The file name is passed through htmlSpecialChars before it is printed. The type and
            // option list below are printed as they are.
            out.print( eldaRoUtil.htmlSpecialChars( file_name ) );
            out.write("</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"30\" align=\"left\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"right\" width=\"20%\">类型：</td>\r\n                  <td height=\"25\" align=\"left\" width=\"60%\">");
            out.print( file_type );
            out.write("</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"30\" align=\"left\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"right\" width=\"20%\">转换类型：</td>\r\n                  <td height=\"25\" align=\"left\" width=\"60%\"> \r\n                    <select name=\"dest_type\">\r\n                      ");
            // Prints the StringBuffer of option tags built earlier inside the select element.
            out.print( types );
            out.write(" \r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"30\" align=\"left\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"right\" width=\"20%\" valign=\"top\">选项：</td>\r\n                  <td height=\"25\" align=\"left\" width=\"60%\"> \r\n                    <input type=\"checkbox\" name=\"delete_old\" value=\"1\">\r\n                    删除原来文件 <br>\r\n                    <input type=\"checkbox\" name=\"overwrite\" value=\"1\">\r\n                    覆盖已有文件</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"30\" align=\"left\" width=\"20%\">&nbsp;</td>\r\n                  <td height=\"25\" align=\"right\" width=\"20%\">&nbsp; </td>\r\n                  <td height=\"25\" align=\"left\" width=\"60%\"> \r\n                    <input type=\"submit\" name=\"Submit4\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit32\" value=\"取 消\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n");

  // When the converter lists no output types, the page stores the unsupported-type message and
  // sends a redirect to close.jsp. This check has no return, so the closing tags below are still
  // written.
  if (dest_types == null || dest_types.length == 0) {
      session.setAttribute("ebdocument_error", "不支持当前类型文件的转换操作。" );
      response.sendRedirect("/prilavex/ebdocument/close.jsp");
  }

            out.write("\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clears the output that has not been sent yet, so a partial page is not delivered.
            // The throwable then goes to handlePageException. Buffered data is cleared only when
            // the writer has a buffer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, including the early returns, so the page context and its writer
            // go back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
