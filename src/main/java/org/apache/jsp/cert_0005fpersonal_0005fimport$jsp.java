/*
 * Serves an HTML form for importing a personal key pair file, with an email address, the key file,
 * and a protection password entered twice. On the first request a one-time init hook runs under a
 * double-checked guard. Each request then gets a buffered page context, sets no-cache headers, and
 * resolves the skin for the request. Three skin element tags each wrap default markup for the
 * stylesheet, back icon and help icon, and the static form is written last. Every exit path
 * releases the tag handlers and the page context in finally blocks.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class cert_0005fpersonal_0005fimport$jsp extends HttpJspBase {


    /**
     * Static flag recording that _jspx_init has run; it is read without the lock first and
     * re-checked inside it.
     */
    private static boolean _jspx_inited = false;

    /**
     * Init hook run once before the first request is served; its body is empty, so the guard in
     * _jspService only records that it ran.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;


        try {
            // Double-checked test: the unsynchronized read skips the lock on most requests, and
            // the second test inside the lock stops two first requests from both running init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context hands out its writer,
            // so the written markup uses that encoding.
            response.setContentType("text/html; charset=gb2312");
            // Arguments: no error page URL, a session is required, an 8192-character buffer, and
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // These headers can follow the newline writes because the output is still held in the
            // 8192-character buffer and nothing has been committed yet.
            response.setHeader("Pragma","No-cache");
            response.setHeader("Cache-Control","no-cache");
            response.setHeader("Expires","0");
            out.write("\r\n");
 
  EBIFContext.getEBIFContext(request);
  
            out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n<title>证书管理</title>\r\n");
            {
                // Standard tag lifecycle: set context and parent, set attributes, run doStartTag,
                // doAfterBody and doEndTag, and always release in finally.
                SkinInitTag _jspx_th_skin_init_tag_0 = new SkinInitTag();
                _jspx_th_skin_init_tag_0.setPageContext(pageContext);
                _jspx_th_skin_init_tag_0.setParent(null);
                // The skin name comes from the request's context object, which is looked up again
                // here rather than reused from the earlier call.
                _jspx_th_skin_init_tag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
                try {
                    int _jspx_eval_skin_init_tag_0 = _jspx_th_skin_init_tag_0.doStartTag();
                    // SkinInitTag is used as a plain Tag, so asking for a buffered body is
                    // rejected with a JspTagException, which the outer catch hands to error
                    // handling.
                    if (_jspx_eval_skin_init_tag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                    }
                    // The tag has no body in the page, so the loop only keeps calling doAfterBody
                    // until the tag stops asking to repeat.
                    if (_jspx_eval_skin_init_tag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        while (_jspx_th_skin_init_tag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                        }
                    }
                    // SKIP_PAGE ends the response early; the return still runs the release below
                    // and the outer finally that frees the page context.
                    if (_jspx_th_skin_init_tag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_skin_init_tag_0.release();
                }
            }
  
  // findAttribute searches page, request, session and application scopes in that order and yields
  // null when no scope holds the name.
  Skin s = (Skin)pageContext.findAttribute("CURRENT_SKIN");
  String skinPath = (String)pageContext.findAttribute("SKIN_PATH");
  
            out.write("\r\n");
            {
                // The name is a skin key and the default is a fallback path; the body holds the
                // default stylesheet link.
                SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
                _jspx_th_skin_element_0.setPageContext(pageContext);
                _jspx_th_skin_element_0.setParent(null);
                _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
                _jspx_th_skin_element_0.setDefault("/prilavex/ebif/images/mm.css");
                try {
/* evaluate body */ {
                    int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                    if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            // For any result other than EVAL_BODY_INCLUDE, the body is captured in
                            // a pushed BodyContent so the tag can replace or rewrite it. out is
                            // reassigned, so the body writes go into that buffer.
                            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            // doInitBody runs once before the first pass of the body.
                            _jspx_th_skin_element_0.doInitBody();
                            do {
                                // The body is written once per pass and again each time
                                // doAfterBody returns EVAL_BODY_TAG.
                                out.write("<link rel=\"stylesheet\" href=\"/prilavex/ebif/images/mm.css\" type=\"text/css\">");
                            } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                            // popBody must run in finally so that out points back to the enclosing
                            // writer even on an exception. Otherwise all later markup would land
                            // in the discarded body buffer.
                            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    
                    // This follows the same early-exit rule as the init tag: SKIP_PAGE stops the
                    // page after releasing this handler.
                    if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                }
                } finally {
                    _jspx_th_skin_element_0.release();
                }

            }
            // Closes the head, loads the page script, and opens the layout tables and title bar.
            // The back link calls history.back and returns false, so the "#" href is not followed.
            out.write("\r\n<script language=\"javascript\" src=\"../ebwebmail.js\"></script>\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" align=\"center\"> \r\n      <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td><img src=\"../images/e_book.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"t1\">证书管理</span> \r\n                </td>\r\n                <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
            {
                // Same lifecycle as the stylesheet tag, keyed to the back icon, with the default
                // image as its body.
                SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
                _jspx_th_skin_element_1.setPageContext(pageContext);
                _jspx_th_skin_element_1.setParent(null);
                _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
                _jspx_th_skin_element_1.setDefault("/prilavex/ebif/images/back2.gif");
                try {
/* evaluate body */ {
                    int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
                    if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                // out is swapped to a body buffer here and restored by popBody in
                                // the finally below.
                                out = pageContext.pushBody();
                                _jspx_th_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_skin_element_1.doInitBody();
                            do {
                                out.write("<img src=\"/prilavex/ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                            } while (_jspx_th_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    
                    if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                }
                } finally {
                    _jspx_th_skin_element_1.release();
                }

            }
            // The help link passes 'smime' to show_help, which is expected from the script
            // included in the head.
            out.write("</a><a href=\"#\" onClick=\"show_help('smime');\">");
            {
                // Same lifecycle again, keyed to the help icon.
                SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
                _jspx_th_skin_element_2.setPageContext(pageContext);
                _jspx_th_skin_element_2.setParent(null);
                _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
                _jspx_th_skin_element_2.setDefault("/prilavex/ebif/images/help_img0.gif");
                try {
/* evaluate body */ {
                    int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
                    if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                // As for the other element tags, the swap of out must be undone in
                                // finally.
                                out = pageContext.pushBody();
                                _jspx_th_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_skin_element_2.doInitBody();
                            do {
                                out.write("<img src=\"/prilavex/ebif/images/help_img0.gif\" width=\"16\" height=\"16\" border=\"0\" hspace=\"2\">");
                            } while (_jspx_th_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    
                    if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                }
                } finally {
                    _jspx_th_skin_element_2.release();
                }

            }
            // The form uses multipart encoding because it carries a file input. The hidden _clsid_
            // field names the handler class the controller should run for this post. The two
            // password fields are sent as separate parameters, and the cancel button closes the
            // window instead of submitting.
            out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                    <form method=\"post\" enctype=\"multipart/form-data\" action=\"/prilavex/controller2\">\r\n\t\t\t\t\t  <tr>                         \r\n                        <td align=\"right\" class=\"btd\" width=\"35%\">密钥对应 Email Address \r\n                          ：</td>\r\n                        <td align=\"left\" class=\"btd\" width=\"65%\"> \r\n                          <input type=\"text\" name=\"personal_emailaddr\" size=\"40\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        \r\n                        <td align=\"right\" class=\"btd\" width=\"35%\">请选择您需要导入的个人密钥对文件 \r\n                          ：</td>\r\n                        \r\n                        <td align=\"left\" class=\"btd\" width=\"65%\"> \r\n                          <input type=\"file\" name=\"personal_cert\" size=\"40\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        \r\n                        <td align=\"right\" class=\"btd\" width=\"35%\">密钥保护密码 ：</td>\r\n                        \r\n                        <td align=\"left\" class=\"btd\" width=\"65%\"> \r\n                          <input type=\"password\" name=\"personal_password\" size=\"40\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        \r\n                        <td align=\"right\" class=\"btd\" width=\"35%\">确认保护密码 ：</td>  \r\n                        <td align=\"left\" class=\"btd\" width=\"65%\"> \r\n                          <input type=\"password\" name=\"personal_password2\" size=\"40\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        \r\n                        <td align=\"right\" class=\"btd\" width=\"35%\" height=\"35\">&nbsp;</td>\r\n                        \r\n                        <td align=\"left\" class=\"btd\" width=\"65%\"> \r\n                          <input type=\"submit\" value=\"提 交\" name=\"submit\" class=\"ts\">\r\n                          <input type=\"button\" value=\"取 消\" onClick=\"self.close();\" name=\"button\" class=\"ts\">\r\n                          <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebwebmail.smime.servlet.ImportPersonalKeystore\">\r\n                        </td>\r\n                      </tr></form>                                          \r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Discards any buffered, uncommitted partial page before error handling. An unbuffered
            // writer (size 0) has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is null only if the failure happened before it was created; in that case
            // the throwable is not passed on from here.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including the SKIP_PAGE returns, and returns the page context to
            // the factory. A null factory means the failure came before it was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
