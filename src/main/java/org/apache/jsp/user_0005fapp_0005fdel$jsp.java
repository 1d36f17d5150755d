/*
 * Renders a confirmation page for deleting one user application of the logged-in account. It reads
 * `userapp_id` from the request and redirects to a result page when the id is missing or empty.
 * Otherwise it looks up the application through the account's user application manager and runs a
 * skin init tag. It then writes HTML whose stylesheet and icons come from skin element tags, plus
 * a form that posts the id and a hidden `_clsid_` value to the controller path. Any throwable goes
 * to the page context's exception handling, and the page context is released in every case.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.UserApplication;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class user_0005fapp_0005fdel$jsp extends HttpJspBase {


  /**
   * Shared by all instances of the class. It is set to true after the first request runs
   * `_jspx_init`, so later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body. `_jspService` calls it at most once, before the first request does its
   * work.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes text for use inside an HTML attribute value.
  private static String escapeHtml(String value) {
    // A null input gives null. `out.print` then writes the text "null" for it.
    if (value == null) {
      return null;
    }
    // The buffer starts at the input length and grows as entities are added, for example `a"b<c`
    // becomes `a&quot;b&lt;c`.
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        // The single quote is escaped as well, so the result is safe inside an attribute delimited
        // by either quote kind.
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Handles one request: it sets no-cache headers, validates the id, looks up the application,
   * then streams the page through the tag handlers in document order.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;



    try {
      // Double-checked test: the unsynchronized read skips locking once the flag is true, and the
      // re-check inside the lock keeps two first requests from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context obtains its writer, so page output uses
      // this charset.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, session participation on, an 8192-character buffer and
      // auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the page-level writer, because `out` is swapped by `pushBody` and `popBody` inside
      // tag bodies and the catch block must get the outer writer back.
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// These three headers ask browsers and proxies not to cache the page, so each view fetches the
	// application data again.
	response.setHeader("Pragma", "No-cache");
	response.setHeader("Cache-Control", "no-cache");
	response.setHeader("Expires", "0");	

      out.write("\r\n\r\n");

	// The login account id scopes the manager lookup below, so only that account's applications
	// are searched.
	String sessionAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();

	String userapp_id = request.getParameter("userapp_id");
	// A missing parameter (null) or an empty one (`compareTo("") == 0`) both lead to the redirect.
	// For example, `?userapp_id=` redirects with `msg_id=no_userapp`.
	if (userapp_id == null || userapp_id.compareTo("") == 0)
	{
		// Only newlines have been written so far, and they sit in the page buffer, so the redirect
		// can still set headers. The `finally` block still releases the page context after the
		// return.
		response.sendRedirect("ebif_result.jsp?msg_id=no_userapp");
		return;
	}

	// look up the user application to delete
	UserApplication userapp = ((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject())
		.getUserApplicationManager(sessionAccountID).getUserApplicationByID(userapp_id);

      out.write("\r\n");
      // A top-level tag (null parent) that takes the current skin id from the request's context.
      // It runs before the `CURRENT_SKIN` and `SKIN_PATH` lookups below.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebif_skin_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ebif_skin_0.setPageContext(pageContext);
      _jspx_th_ebif_skin_0.setParent(null);
      _jspx_th_ebif_skin_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ebif_skin_0 = _jspx_th_ebif_skin_0.doStartTag();
        // This handler has no body, so a buffered-body result from `doStartTag` is treated as an
        // error.
        if (_jspx_eval_ebif_skin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_ebif_skin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
            // the tag has no body content
          } while (_jspx_th_ebif_skin_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // `SKIP_PAGE` from `doEndTag` stops the page here. Output written so far stays, and the
        // outer `finally` still releases the context.
        if (_jspx_th_ebif_skin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Runs on normal completion, on early return and on exception, so the handler is always
        // released.
        _jspx_th_ebif_skin_0.release();
      }

	// `findAttribute` searches the page, request, session and application scopes in that order and
	// returns null if none holds the name.
	Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	
	String skinpath = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>\u5220\u9664\u786e\u8ba4</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Element tag for the stylesheet: a skin key plus a default path. With `EVAL_BODY_INCLUDE`
      // the body goes straight to the page. Otherwise it is captured in a pushed `BodyContent`
      // that the tag receives.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_css_0.setPageContext(pageContext);
      _jspx_th_skin_css_0.setParent(null);
      _jspx_th_skin_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_css_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_skin_css_0 = _jspx_th_skin_css_0.doStartTag();
        if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_css_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_css_0.doInitBody();
            // The body is written again each time `doAfterBody` returns `EVAL_BODY_AGAIN`.
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_css_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // Must pair with `pushBody` even when the body throws. Otherwise later writes would
              // land in the tag's buffer instead of the page.
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_css_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_css_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td >");
      // Same push, loop and pop pattern as the stylesheet tag, here for the window title icon.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_image_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_image_0.setPageContext(pageContext);
      _jspx_th_skin_image_0.setParent(null);
      _jspx_th_skin_image_0.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_image_0.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_skin_image_0 = _jspx_th_skin_image_0.doStartTag();
        if (_jspx_eval_skin_image_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_image_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_image_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_image_0.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_skin_image_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_image_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_image_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_image_0.release();
      }
      // The hidden `_clsid_` and `userapp_id` fields are submitted with the form, so the posted
      // request carries the same id that this page confirmed.
      out.write("\u4fe1\u606f\u63d0\u793a \r\n              <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.userapp_del\">\r\n              <input type=\"hidden\" name=\"userapp_id\" value=\"");
      // The id is escaped because it goes inside a double-quoted `value` attribute. For example,
      // `1"x` is written as `1&quot;x` and cannot end the attribute early.
      out.print(escapeHtml(userapp_id));
      out.write("\">\r\n            </td>\r\n            <td width=\"40\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
      // Skin element for the close icon inside a link whose onclick closes the window.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_image_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_image_1.setPageContext(pageContext);
      _jspx_th_skin_image_1.setParent(null);
      _jspx_th_skin_image_1.setName("net.prilavex.global.skin.close");
      _jspx_th_skin_image_1.setDefault("images/win_close.gif");
      try {
        int _jspx_eval_skin_image_1 = _jspx_th_skin_image_1.doStartTag();
        if (_jspx_eval_skin_image_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_image_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_image_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_image_1.doInitBody();
            do {
              out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_skin_image_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_image_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_image_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_image_1.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.app.del');\">");
      // Skin element for the help icon. Its link calls `show_help` with a fixed help key.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_image_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_image_2.setPageContext(pageContext);
      _jspx_th_skin_image_2.setParent(null);
      _jspx_th_skin_image_2.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_image_2.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_skin_image_2 = _jspx_th_skin_image_2.doStartTag();
        if (_jspx_eval_skin_image_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_image_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_image_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_image_2.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_skin_image_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_image_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_image_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_image_2.release();
      }
      out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\" height=\"555\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td class=\"btd\" align=\"center\" valign=\"top\" height=\"534\"> \r\n              <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                <tr> \r\n                  <td rowspan=\"2\" align=\"right\" width=\"33%\" valign=\"top\"><img src=\"icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"8\" vspace=\"3\"></td>\r\n                  <td width=\"67%\" height=\"50\">\u662f\u5426\u8981\u5220\u9664\u4e2a\u4eba\u5e94\u7528[");
      // `String.valueOf` turns a null display name into "null" before escaping, so `escapeHtml`
      // never returns null here.
      out.print(escapeHtml(String.valueOf(userapp.getAppName().disp())));
      out.write("]\uff0c\u767b\u5f55\u7528\u6237\u4e3a[");
      // Reads the `loginUser` field directly from the looked-up application and escapes it like
      // the name.
      out.print(escapeHtml(String.valueOf(userapp.loginUser)));
      out.write("]\uff1f</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"67%\" height=\"40\">&nbsp; \r\n                    <input type=\"submit\" name=\"Submit\" value=\"\u786e \u5b9a\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"\u53d6 \u6d88\" onclick=\"window.close();\" class=\"ts\">                    \r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n\r\n");
    } catch (Throwable t) {
      // Restores the page-level writer in case the throwable came from inside a pushed tag body.
      // Then it discards buffered output, but only when the writer has a buffer.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context is null if the throwable came before it was created, and then no handling
      // call is made.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the redirect return and `SKIP_PAGE` returns, so each
      // obtained page context goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
