/*
 * Renders a page with a multipart form for uploading a logo image, which posts to a controller and
 * names the handler in a hidden `_clsid_` field. The service method first does a one-time init and
 * gets a page context with a gb2312 content type. It then sets no-cache headers and calls a
 * permission check before writing any page markup. A skin-init tag runs next, after which the HTML
 * is written with three skin-element tags placed in it. Each tag goes through the classic
 * lifecycle: setPageContext, setParent, attributes, doStartTag, body, doEndTag, then release in a
 * finally block. Any Throwable has the buffered output cleared and is passed to
 * handlePageException, and the page context is released at the end.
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

import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class change_0005flogo$jsp
extends HttpJspBase
{
  /**
   * Static, so one flag covers every instance of this page class; it becomes true after _jspx_init
   * has run once.
   */
  private static boolean _jspx_inited = false;
  /**
   * The body is empty, so the one-time init step changes no state.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Handles each request by writing the whole page into the buffered JspWriter obtained from the
   * page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The flag is checked again inside the lock, so two threads arriving together run _jspx_init
      // only once for this instance.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      // The content type is set before getPageContext creates the writer, so the writer uses
      // gb2312 for every write below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-char buffer, and
      // autoflush on.
      pageContext = factory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();



// These line breaks stay in the 8192-char buffer, so the response is not yet committed and the
// headers set below still take effect.
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");




//禁止浏览器缓存 
response.setHeader("Pragma","No-cache"); 
response.setHeader("Cache-Control","no-cache"); 
response.setHeader("Expires", "0"); 

out.write("\r\n\r\n");

	// Asks the request's EBIFContext about permission for soNames[4] at level 0; the page goes on
	// the same way whatever value is returned.
	EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[4], 0);

out.write("\r\n");
 // The init tag is given the skin ID taken from the same request context.
 net.prilavex.services.skin.tag.SkinInitTag _jspx_th_EBCHINAIB_PostfixSkin_Init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
  _jspx_th_EBCHINAIB_PostfixSkin_Init_0.setPageContext(pageContext);
  _jspx_th_EBCHINAIB_PostfixSkin_Init_0.setParent(null);
  _jspx_th_EBCHINAIB_PostfixSkin_Init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_EBCHINAIB_PostfixSkin_Init_0 = _jspx_th_EBCHINAIB_PostfixSkin_Init_0.doStartTag();
    // This handler is not run as a BodyTag, so an EVAL_BODY_TAG result cannot be honored and is
    // turned into a JspTagException.
    if (_jspx_eval_EBCHINAIB_PostfixSkin_Init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // The tag has no body, so this loop only calls doAfterBody until it stops returning
    // EVAL_BODY_TAG.
    if (_jspx_eval_EBCHINAIB_PostfixSkin_Init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
      } while (_jspx_th_EBCHINAIB_PostfixSkin_Init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
    }
    // On SKIP_PAGE the rest of the page is not written; the inner finally still releases the tag,
    // and the outer finally releases the page context.
    if (_jspx_th_EBCHINAIB_PostfixSkin_Init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_EBCHINAIB_PostfixSkin_Init_0.release();
  }



 	//取得皮肤信息
 	Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	// findAttribute searches the page, request, session and application scopes in that order and
	// returns null if neither name is found; both lookups happen after the init tag has run.
	String skinResPrefix = (String)pageContext.findAttribute("SKIN_PATH");
 

// The meta charset repeats the gb2312 set on the response.
out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>更改企业标志</title>\r\n");
 net.prilavex.services.skin.tag.SkinElementTag _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
  _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.setPageContext(pageContext);
  _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.setParent(null);
  // The element name selects a skin resource, and setDefault gives the path to use in its place,
  // matching the link written in the body.
  _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.setName("net.prilavex.global.skin.css");
  _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.setDefault("images/mm.css");
  try {
    int _jspx_eval_EBCHINAIB_PostfixSkin_Element_css_0 = _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.doStartTag();
    if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_css_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // buffer the body unless the tag asked for it to be included directly
        if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // pushBody swaps out for a BodyContent buffer and hands it to the tag, so the body below
          // is captured rather than sent.
          out = pageContext.pushBody();
          _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.doInitBody();
        do {
          // This fallback markup points at the same stylesheet that was passed to setDefault.
          out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
        } while (_jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        // This mirrors the push condition exactly; without popBody, later writes would go into the
        // tag's buffer instead of the page.
        if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_EBCHINAIB_PostfixSkin_Element_css_0.release();
  }

// The onsubmit check stops the post when no file is chosen; multipart encoding is what carries the
// logo_file upload.
out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"form1\" action=\"/prilavex/controller2\" method=\"post\" enctype=\"multipart/form-data\" onsubmit=\"return this.logo_file.value!='';\">\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.logo_upload\">\r\n<center>\r\n  <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n    <tr>\r\n      <td valign=\"top\" class=\"bborder\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n          <tr align=\"left\"> \r\n            <td height=\"25\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                    <td>");
 // Same tag pattern as the stylesheet: a small window icon with its default image as the body.
 net.prilavex.services.skin.tag.SkinElementTag _jspx_th_EBCHINAIB_PostfixSkin_Element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
  _jspx_th_EBCHINAIB_PostfixSkin_Element_0.setPageContext(pageContext);
  _jspx_th_EBCHINAIB_PostfixSkin_Element_0.setParent(null);
  _jspx_th_EBCHINAIB_PostfixSkin_Element_0.setName("net.prilavex.modules.ebif.font_win");
  _jspx_th_EBCHINAIB_PostfixSkin_Element_0.setDefault("images/font_win.gif");
  try {
    int _jspx_eval_EBCHINAIB_PostfixSkin_Element_0 = _jspx_th_EBCHINAIB_PostfixSkin_Element_0.doStartTag();
    if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_EBCHINAIB_PostfixSkin_Element_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_EBCHINAIB_PostfixSkin_Element_0.doInitBody();
        do {
          out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
        } while (_jspx_th_EBCHINAIB_PostfixSkin_Element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_EBCHINAIB_PostfixSkin_Element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_EBCHINAIB_PostfixSkin_Element_0.release();
  }

// Writes the breadcrumb text and opens the link that closes the window.
out.write("当前位置:系统管理 \r\n                      &gt; 桌面风格管理 &gt; 更改企业标志</td>\r\n                  <td align=\"right\" width=\"20\"><a href=\"#\" onclick=\"window.close();\">");
 // Close icon for that link, with win_close.gif as the default.
 net.prilavex.services.skin.tag.SkinElementTag _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0 = new net.prilavex.services.skin.tag.SkinElementTag();
  _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.setPageContext(pageContext);
  _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.setParent(null);
  _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.setName("net.prilavex.global.skin.close");
  _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.setDefault("images/win_close.gif");
  try {
    int _jspx_eval_EBCHINAIB_PostfixSkin_Element_close_0 = _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.doStartTag();
    if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_close_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_close_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.doInitBody();
        do {
          out.write("<img src=\"images/win_close.gif\" hspace=\"2\" border=\"0\" width=\"16\" height=\"16\">");
        } while (_jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_EBCHINAIB_PostfixSkin_Element_close_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_EBCHINAIB_PostfixSkin_Element_close_0.release();
  }

// Writes the file picker, upload and cancel buttons, then closes the table, form and document.
out.write("</a></td>\r\n                </tr>\r\n              </table>\r\n              \r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td class=\"btd\" align=\"center\" valign=\"top\"> &nbsp; \r\n              <table width=\"75%\" border=\"0\" cellspacing=\"0\" cellpadding=\"12\">\r\n                <tr> \r\n                  <td><img src=\"icons/upload.gif\" width=\"71\" height=\"84\" vspace=\"0\" hspace=\"20\"> \r\n                  </td>\r\n                    <td> <b>请选择<font face=\"Geneva, Arial, Helvetica, san-serif\">Logo</font>图片</b>(高=26,宽=138)<br>\r\n                      <input type=\"file\" name=\"logo_file\" class=\"ts\">\r\n                    <br>\r\n                    <br>\r\n                    <input type=\"submit\" value=\"上 传\" name=\"submit\" class=\"ts\" >\r\n                    <input type=\"button\" value=\"取 消\" name=\"cancel\" class=\"ts\" onclick=\"window.close()\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n</center>\r\n</form>\r\n</body>\r\n</html>        \r\n");
      // The finally block below still runs after this return, so the page context is released on
      // the normal path too.
      return;
    }
    catch (Throwable t) {
      // Drops partial output still in the buffer, so the error handling does not follow half a
      // page; a zero buffer size means nothing is held.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only if the failure came before getPageContext returned, and then
      // there is nothing to hand the error to.
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Returns the page context to the factory on every path, including the SKIP_PAGE returns and
      // exceptions.
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }
}
