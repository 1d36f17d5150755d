/*
 * Serves an HTML page with a form for adding a personal signature: a name field capped at 16
 * characters, a content textarea, and submit and cancel buttons. The response is sent as gb2312
 * HTML with no-cache headers. The request's skin ID goes to a SkinInitTag, then four
 * SkinElementTag blocks wrap the stylesheet link and three icons, each with a default image. Every
 * tag runs the same sequence: set context, start, body, end, release. A SKIP_PAGE from any tag's
 * doEndTag ends the page early, and the page context is still released.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class sign_0005fnew$jsp extends HttpJspBase {
    /**
     * Static, so the one-time init is shared by every instance of this class in the class loader.
     */
    private static boolean _jspx_inited;

    public sign_0005fnew$jsp() {
    }

    /**
     * Writes the whole page in one pass, in document order, through out; each tag block must
     * finish before the next literal is written.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application= null;
        javax.servlet.ServletConfig config= null;
        JspWriter out = null;
        PageContext _jspx_page_context = null;


        try {
            // Double-checked flag: the unsynchronized test skips the lock once init has run, and
            // the second test inside the lock stops two first requests from both running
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
            // Set before getPageContext obtains the writer, so that writer encodes the Chinese
            // literals below as gb2312.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: no error page URL, the page joins the HTTP session, an 8192-byte output
            // buffer, and autoflush when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        			"", true, 8192, true);
            _jspx_page_context = pageContext;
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
            out.write("\r\n\r\n");
            // These three headers together stop the browser and proxies from serving a cached copy
            // of the form.
            response.setHeader("Pragma", "No-cache");response.setHeader("Cache-Control", "no-cache");response.setHeader("Expires", "0");
            out.write("\r\n\r\n");
            
	// The return value is discarded; only the call is kept.
	EBIFContext.getEBIFContext(request);
	
            out.write("\r\n");

	int __result_0;
	SkinInitTag tag_i_0 = new SkinInitTag();
	tag_i_0.setPageContext(pageContext);
	tag_i_0.setParent( null);
	// The skin ID comes from the same per-request context lookup made above.
	tag_i_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
	try {
		// The tag handler does not implement BodyTag, so EVAL_BODY_TAG from doStartTag is
		// rejected. Any other non-SKIP_BODY value loops on doAfterBody until it stops asking for
		// another pass; the tag has no body text to write.
		if ((__result_0 = tag_i_0.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			if (__result_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
				throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
			}
			while (true) {
				if (tag_i_0.doAfterBody() != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
					break;
				}
			}
		}
		// SKIP_PAGE returns before any HTML is written; the outer finally still releases the page
		// context.
		if (tag_i_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		// Runs even when a tag call throws, so the handler is always released.
		tag_i_0.release();
	}
	tag_i_0 = null;

	// findAttribute searches the page, request, session and application scopes in that order and
	// returns null when no scope has the key. A stored value of another type makes the cast throw
	// ClassCastException.
	Skin skin  = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n<html>\r\n<head>\r\n<title>添加个人签名</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

	// Holds doStartTag's result and is reused by the three later SkinElementTag blocks.
	int __result_4;
	SkinElementTag tag_i_1 = new SkinElementTag();
	tag_i_1.setPageContext(pageContext);
	tag_i_1.setParent( null);
	tag_i_1.setName( "net.prilavex.global.skin.css" );
	tag_i_1.setDefault( "images/mm.css" );
	try {
		if ((__result_4 = tag_i_1.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				// For any result other than EVAL_BODY_INCLUDE the body is buffered. out is swapped
				// for a BodyContent the tag can read, rather than written straight to the page.
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					((BodyTagSupport)tag_i_1).setBodyContent((BodyContent)out);
				}
				((BodyTagSupport)tag_i_1).doInitBody();
				// do-while, so the body is written at least once and repeated while doAfterBody
				// returns EVAL_BODY_TAG.
				do {

            // This static markup is the tag's body; its image path matches the value given to
            // setDefault.
            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            
				} while (tag_i_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
			} finally {
				// Done in finally so an exception inside the body still restores out to the
				// enclosing writer; otherwise later output would go into the discarded buffer.
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (tag_i_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		tag_i_1.release();
	}
	tag_i_1 = null;

            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");

	// Same start, body, end and release sequence as the stylesheet tag, reusing __result_4.
	SkinElementTag tag_i_2 = new SkinElementTag();
	tag_i_2.setPageContext(pageContext);
	tag_i_2.setParent( null);
	tag_i_2.setName( "net.prilavex.modules.ebif.font_win" );
	tag_i_2.setDefault( "images/font_win.gif" );
	try {
		if ((__result_4 = tag_i_2.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					((BodyTagSupport)tag_i_2).setBodyContent((BodyContent)out);
				}
				((BodyTagSupport)tag_i_2).doInitBody();
				do {

            out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            
				} while (tag_i_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
			} finally {
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (tag_i_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		tag_i_2.release();
	}
	tag_i_2 = null;

            // The breadcrumb cell continues, followed by the close link, whose onClick closes the
            // popup window.
            out.write("当前位置：个人设置 \r\n            &gt; 个人签名管理 &gt; 添加签名</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");

	SkinElementTag tag_i_3 = new SkinElementTag();
	tag_i_3.setPageContext(pageContext);
	tag_i_3.setParent( null);
	tag_i_3.setName( "net.prilavex.global.skin.close" );
	tag_i_3.setDefault( "images/win_close.gif" );
	try {
		if ((__result_4 = tag_i_3.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					((BodyTagSupport)tag_i_3).setBodyContent((BodyContent)out);
				}
				((BodyTagSupport)tag_i_3).doInitBody();
				do {

            out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            
				} while (tag_i_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
			} finally {
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (tag_i_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		tag_i_3.release();
	}
	tag_i_3 = null;

            // The help link passes a topic key to show_help, which the page loads from ebif.js.
            out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.sign.add');\">");

	SkinElementTag tag_i_4 = new SkinElementTag();
	tag_i_4.setPageContext(pageContext);
	tag_i_4.setParent( null);
	tag_i_4.setName( "net.prilavex.global.skin.help" );
	tag_i_4.setDefault( "images/help_img0.gif" );
	try {
		if ((__result_4 = tag_i_4.doStartTag()) != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					((BodyTagSupport)tag_i_4).setBodyContent((BodyContent)out);
				}
				((BodyTagSupport)tag_i_4).doInitBody();
				do {

            out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            
				} while (tag_i_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
			} finally {
				if (__result_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (tag_i_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		tag_i_4.release();
	}
	tag_i_4 = null;

            // The hidden _clsid_ field selects the handler at /prilavex/controller. The name field
            // is capped at 16 characters in the browser only.
            out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\"> \r\n      <table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td valign=\"top\" height=\"100%\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.signature_add\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"28%\" align=\"right\" class=\"btd\" height=\"50\"><b><font color=\"#FF0000\">签名名称：</font></b></td>\r\n                  <td width=\"72%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"name\" size=\"45\" class=\"ts\" maxlength=\"16\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\" valign=\"top\"> \r\n                  <td width=\"28%\" align=\"right\" class=\"btd\" height=\"35\">签名内容：</td>\r\n                  <td width=\"72%\" align=\"left\" class=\"btd\"> \r\n                    <textarea name=\"content\" cols=\"40\" rows=\"4\" class=\"ts\"></textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\" width=\"28%\" height=\"35\">&nbsp; </td>\r\n                  <td align=\"left\" class=\"btd\" width=\"72%\"> \r\n                    <input type=\"submit\" name=\"Submit3\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit4\" value=\"取 消\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Output still held in the buffer is dropped so a half-written page is not sent ahead
            // of the error handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // If the page context was never created, the throwable is swallowed here rather than
            // handled.
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        } finally {
            // Runs on normal completion, early SKIP_PAGE return, and exception alike, handing the
            // page context back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Called at most once, under the lock in _jspService, before the flag is set.
     */
    public final void _jspx_init() throws JspException {
    }
}
