/*
 * Renders an HTML form for changing the logged-in account's password, after sending no-cache
 * headers and starting up the skin named by the request's context. Skin-element tags then wrap the
 * stylesheet link and three icons, and the form posts two password fields plus a hidden class-id
 * field to a controller path. Every tag goes through the same steps: configure it, start it,
 * optionally redirect body output into a buffer, loop on doAfterBody, end it, and release it in a
 * finally block. One-time setup runs behind a static flag checked outside and inside a lock. Any
 * throwable clears buffered output and goes to the page context's exception handling.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose whole response is built in one pass of _jspService; it holds no per-request
 * state in fields.
 */
public class self_0005fchange_0005fpass$jsp  extends HttpJspBase {

  /**
   * Writes the page top to bottom. Every early return on SKIP_PAGE still passes through the
   * finally blocks, so the tags and the page context are released on that path too.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    // get a JspFactory
    JspFactory _jspxFactory = null;

    // allocate a PageContext
    PageContext pageContext = null;

    // current writer; switches to the pushed body content while a tag body is buffered
    JspWriter _out = null;


    try {


      // The first check keeps the common path lock-free. The second check inside the lock stops
      // two first requests racing on this instance from both running _jspx_init.
      if (!_jspx_inited) {

        synchronized (this) {

          if (!_jspx_inited) {
            _jspx_init();

            _jspx_inited = true;
          }
        }
      }

      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context creates its writer, so that writer encodes the Chinese text as
      // gb2312.
      response.setContentType("text/html;charset=gb2312");

      // The empty string means no error page, true joins the HTTP session, 8192 is the buffer size
      // in characters, and the last true turns on autoflush. Because of this buffer, early
      // whitespace stays uncommitted and headers can still be set below.
      pageContext = _jspxFactory.getPageContext(
                      this, request, response,
                      "",
                      true, // session
                      8192, // buffer
                      true
                    );

      // set implicit objects for JSP
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      _out = pageContext.getOut();

      _out.write("\r\n");
      _out.write("\r\n");
      _out.write("\r\n");
      _out.write("\r\n");
      _out.write("\r\n");
      _out.write("\r\n\r\n");

// These three headers tell HTTP/1.0 and HTTP/1.1 clients and proxies not to cache the form, so a
// stored copy of the page is not shown again.
response.setHeader("Pragma", "No-cache"); 
response.setHeader("Cache-Control", "no-cache"); 
response.setHeader("Expires", "0");
  
      _out.write("\r\n\r\n");

// Kept for the login name printed further down.
net.prilavex.applications.ebif.EBIFContext oCTX = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);

      _out.write("\r\n");
      SkinInitTag initTag0 = new SkinInitTag();
      initTag0.setPageContext(pageContext);
      initTag0.setParent(null);
      // The skin ID from the request's context picks which skin the init tag sets up.
      initTag0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ebif_initSkin_0 = initTag0.doStartTag();
        // SkinInitTag is driven as a plain Tag, so a return asking for a buffered body cannot be
        // honoured and is turned into an error.
        if (_jspx_eval_ebif_initSkin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_ebif_initSkin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // The tag has no body, so the loop only repeats doAfterBody until it stops asking for
          // another pass.
          do {
          } while (initTag0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        if (initTag0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        initTag0.release();
      }
 
// findAttribute searches page, request, session and application scope in that order and yields
// null when nothing is found. It runs after the init tag, so anything that tag stored is visible.
Skin oSKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

      _out.write("\r\n<html>\r\n<head>\r\n<title>修改用户密码</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      SkinElementTag tag1 = new SkinElementTag();
      tag1.setPageContext(pageContext);
      tag1.setParent(null);
      tag1.setName("net.prilavex.global.skin.css");
      // The default path matches the src in the body markup below.
      tag1.setDefault("images/mm.css");
      try {
        int _jspx_eval_ebif_js_css_1 = tag1.doStartTag();
        if (_jspx_eval_ebif_js_css_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Any start result other than SKIP_BODY or EVAL_BODY_INCLUDE means the tag wants its
            // body buffered. The writer is swapped for a BodyContent that the tag receives, so the
            // tag can decide what reaches the page.
            if (_jspx_eval_ebif_js_css_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.pushBody();
              tag1.setBodyContent((javax.servlet.jsp.tagext.BodyContent)_out);
            }
            tag1.doInitBody();
            // A do-while writes the body at least once and repeats it while doAfterBody asks for
            // another evaluation.
            do {
              _out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (tag1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody sits in finally so _out points back at the enclosing writer even if the body
            // throws. Otherwise later writes and the error handler would use the stale buffer.
            if (_jspx_eval_ebif_js_css_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.popBody();
            }
          }
        }
        // SKIP_PAGE from any tag ends the response here, leaving the rest of the HTML unwritten.
        if (tag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        tag1.release();
      }
      // The script loaded here serves the show_help call in the help link further down.
      _out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"12\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" align=\"center\">\r\n\t<table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n        <form name=\"form1\" action=\"/prilavex/controller\" method=\"post\">\r\n        <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.self_cwd\">\r\n          <tr align=\"left\"> \r\n            <td height=\"22\" colspan=\"2\" valign=\"middle\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                <tr> \r\n                  <td>");
      // Same lifecycle as the stylesheet tag, wrapping the location icon.
      SkinElementTag tag2 = new SkinElementTag();
      tag2.setPageContext(pageContext);
      tag2.setParent(null);
      tag2.setName("net.prilavex.modules.ebif.font_win");
      tag2.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_ebif_js_css_2 = tag2.doStartTag();
        if (_jspx_eval_ebif_js_css_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_js_css_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.pushBody();
              tag2.setBodyContent((javax.servlet.jsp.tagext.BodyContent)_out);
            }
            tag2.doInitBody();
            do {
              _out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (tag2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_js_css_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.popBody();
            }
          }
        }
        if (tag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        tag2.release();
      }
      _out.write("当前位置：修改个人密码</td>\r\n                  <td align=\"right\" width=\"40\"><a href=\"self_config.jsp\">");
      // Same lifecycle, wrapping the back icon inside the link to self_config.jsp.
      SkinElementTag tag3 = new SkinElementTag();
      tag3.setPageContext(pageContext);
      tag3.setParent(null);
      tag3.setName("net.prilavex.global.skin.back");
      tag3.setDefault("images/back2.gif");
      try {
        int _jspx_eval_ebif_js_css_3 = tag3.doStartTag();
        if (_jspx_eval_ebif_js_css_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_js_css_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.pushBody();
              tag3.setBodyContent((javax.servlet.jsp.tagext.BodyContent)_out);
            }
            tag3.doInitBody();
            do {
              _out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (tag3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_js_css_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.popBody();
            }
          }
        }
        if (tag3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        tag3.release();
      }
      _out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.pass');\">");
      // Same lifecycle, wrapping the help icon inside the link that calls show_help.
      SkinElementTag tag4 = new SkinElementTag();
      tag4.setPageContext(pageContext);
      tag4.setParent(null);
      tag4.setName("net.prilavex.global.skin.help");
      tag4.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_ebif_js_css_4 = tag4.doStartTag();
        if (_jspx_eval_ebif_js_css_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_js_css_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.pushBody();
              tag4.setBodyContent((javax.servlet.jsp.tagext.BodyContent)_out);
            }
            tag4.doInitBody();
            do {
              _out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (tag4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_js_css_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              _out = pageContext.popBody();
            }
          }
        }
        if (tag4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        tag4.release();
      }
      _out.write("</a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr align=\"left\"> \r\n                  <td height=\"25\" width=\"241\" align=\"right\" class=\"btd\">登 录 名：</td>\r\n            <td height=\"25\" width=\"439\" class=\"btd\">");
      // print writes the text "null" if disp() yields null, so a missing name shows as that word
      // instead of failing.
      _out.print(oCTX.getLoginAccountName().disp());
      _out.write("</td>\r\n          </tr>\r\n          <tr> \r\n                  <td align=\"right\" width=\"241\" class=\"btd\">新 密 码：</td>\r\n            <td align=\"left\" width=\"439\" class=\"btd\"> \r\n              <input type=\"password\" name=\"password\" size=\"32\" class=\"ts\" maxlength=\"32\">\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n                  <td align=\"right\" width=\"241\" class=\"btd\">密码确认：</td>\r\n            <td align=\"left\" width=\"439\" class=\"btd\"> \r\n              <input type=\"password\" name=\"password2\" size=\"32\" class=\"ts\" maxlength=\"32\">\r\n            </td>\r\n          </tr>\r\n          <tr align=\"center\"> \r\n            <td height=\"25\" width=\"241\" class=\"btd\">&nbsp; </td>\r\n            <td height=\"25\" align=\"left\" width=\"439\" class=\"btd\"> \r\n              <input type=\"submit\" value=\"确 定\" name=\"submit\" class=\"ts\">\r\n              <input type=\"button\" name=\"back\" value=\"返 回\" onclick=\"self.location='self_config.jsp'\" class=\"ts\">\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch( Throwable e ) {
        // Discards output not yet flushed so error handling does not start from half-written HTML.
        // A zero-size writer holds nothing to discard.
        if (_out != null && _out.getBufferSize() != 0)
          _out.clearBuffer();
        // If the failure came before the page context existed, the throwable is not passed on
        // anywhere.
        if (pageContext != null) pageContext.handlePageException( e );
    } finally {
      // Runs after a normal finish, an early SKIP_PAGE return or an error, handing the page
      // context back to the factory that issued it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }

  }


  /**
   * Static, so all instances share one flag. It is set only after _jspx_init returns, so a
   * throwing init is tried again on the next request.
   */
  private static boolean _jspx_inited = false;


  /**
   * Empty one-time setup hook. Anything added here runs under the lock before this instance serves
   * its first request.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

}
