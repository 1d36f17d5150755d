/*
 * Renders the HTML pop-up form for uploading a picture into a gallery, with output encoded as
 * GB2312. It first asks the picture service for every gallery, then runs a skin init tag and
 * several skin element tags whose bodies hold fallback stylesheet and icon markup. Finally it
 * emits a multipart form that posts to the controller, with one option per gallery marked writable
 * or read-only. The client-side check_form script relies on that option text format. Any failure
 * is routed to the page context's exception handling, and the page context is released in every
 * case.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.picture.Gallery;
import net.prilavex.services.picture.GalleryService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class gallery_0005fupload$jsp extends HttpJspBase {

  /**
   * Shared by all instances because it is static, while the lock in _jspService is on the
   * instance; it only guards the one-time call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body; it is reached once, from the first request through the _jspx_inited guard.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
      // Double-checked: the flag is read again inside the lock so that two concurrent first
      // requests do not both run the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // Requests a session and an 8192-byte autoflushing buffer; the buffer is what lets the
      // headers below still be set after text has been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
 			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // Stops caching so the gallery list and its read-only flags are fetched fresh on each load;
      // these headers only take effect because nothing has been flushed yet.
      response.setHeader("Pragma","No-cache");
			response.setHeader("Cache-Control","no-cache");
			response.setHeader("Expires","0");
      out.write("\r\n\r\n");

	Gallery[] allGallerys;
	// Looks up the picture service by name and loads every gallery; a null result would fail at
	// the loop's length check and go to the catch block below.
	allGallerys = ((GalleryService)EBObjectLocator.getEBObjectHome("net.prilavex.services.picture").getEBObject()).getAllGallerys();
	
      out.write("\r\n");
      // The init tag runs to completion before CURRENT_SKIN and SKIN_PATH are looked up, so
      // anything it places in a scope is visible to findAttribute.
      SkinInitTag _jspx_th_ebif_skin_init_0 = new SkinInitTag();
      _jspx_th_ebif_skin_init_0.setPageContext(pageContext);
      _jspx_th_ebif_skin_init_0.setParent(null);
      _jspx_th_ebif_skin_init_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
      try {
        int _jspx_eval_ebif_skin_init_0 = _jspx_th_ebif_skin_init_0.doStartTag();
        // This handler is used as a plain Tag, so a body-buffering return code is rejected rather
        // than given a BodyContent.
        if (_jspx_eval_ebif_skin_init_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        } else if (_jspx_eval_ebif_skin_init_0 != Tag.SKIP_BODY) {
          // The tag has no body, so the loop only repeats doAfterBody until it stops asking for
          // another pass.
          do {
          } while (_jspx_th_ebif_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the response here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_ebif_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebif_skin_init_0.release();
      }
      // findAttribute searches page, request, session and application scopes in turn and yields
      // null if none holds the name.
      Skin skin = (Skin)pageContext.findAttribute ("CURRENT_SKIN");
      String skinPath = (String)pageContext.findAttribute ("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>图库</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      SkinElementTag _jspx_th_ebif_skin_css_cal_0 = new SkinElementTag();
      _jspx_th_ebif_skin_css_cal_0.setPageContext(pageContext);
      _jspx_th_ebif_skin_css_cal_0.setParent(null);
      _jspx_th_ebif_skin_css_cal_0.setName( "net.prilavex.global.skin.css_cal" );
      _jspx_th_ebif_skin_css_cal_0.setDefault( "../ebif/images/mm_cal.css" );
      try {
        int _jspx_eval_ebif_skin_css_cal_0 = _jspx_th_ebif_skin_css_cal_0.doStartTag();
        // The body is written only when doStartTag allows it; with SKIP_BODY, any output comes
        // from the tag handler alone.
        if (_jspx_eval_ebif_skin_css_cal_0 != Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for direct inclusion, the body is captured in a pushed
            // BodyContent that the handler receives, so the link markup does not go straight to
            // the page.
            if (_jspx_eval_ebif_skin_css_cal_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTagSupport) _jspx_th_ebif_skin_css_cal_0).setBodyContent((BodyContent) out);
            }
            ((BodyTagSupport) _jspx_th_ebif_skin_css_cal_0).doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
            } while (_jspx_th_ebif_skin_css_cal_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // Pops exactly when a push happened, in a finally, so that out points back at the page
            // writer even if the body or doAfterBody throws.
            if (_jspx_eval_ebif_skin_css_cal_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skin_css_cal_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebif_skin_css_cal_0.release();
      }
      // check_form rejects submission when the empty placeholder is selected, when the chosen
      // option text ends in the three characters "(-)", or when no file is chosen. It therefore
      // depends on the suffix format written for each gallery below.
      out.write("\r\n<script language=\"javascript\">\r\nfunction check_form()\r\n{\r\n\tvar gal_desc=document.form1.gallery_id.options[document.form1.gallery_id.selectedIndex].text;\r\n\tvar strlen=gal_desc.length;\r\n\r\n\tif(document.form1.gallery_id.value==\"\" || \r\n\t\t(gal_desc.charAt(strlen-3)=='(' && gal_desc.charAt(strlen-2)=='-' && gal_desc.charAt(strlen-1)==')') )\r\n\t{\r\n\t\twindow.alert(\"请选择一个可写的图库上传。\");\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\tif(document.form1.file.value==\"\")\r\n\t{\r\n\t\twindow.alert(\"请选择上传的图像文件。\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      SkinElementTag _jspx_th_ebif_skin_font_win_0 = new SkinElementTag();
      _jspx_th_ebif_skin_font_win_0.setPageContext(pageContext);
      _jspx_th_ebif_skin_font_win_0.setParent(null);
      _jspx_th_ebif_skin_font_win_0.setName( "net.prilavex.modules.ebif.font_win" );
      _jspx_th_ebif_skin_font_win_0.setDefault( "../ebif/images/font_win.gif" );
      try {
        int _jspx_eval_ebif_skin_font_win_0 = _jspx_th_ebif_skin_font_win_0.doStartTag();
        // Same pattern as the stylesheet tag: body only unless SKIP_BODY, captured in a
        // BodyContent unless EVAL_BODY_INCLUDE.
        if (_jspx_eval_ebif_skin_font_win_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skin_font_win_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTagSupport) _jspx_th_ebif_skin_font_win_0).setBodyContent((BodyContent) out);
            }
            ((BodyTagSupport) _jspx_th_ebif_skin_font_win_0).doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"5\" align=\"absmiddle\">");
            } while (_jspx_th_ebif_skin_font_win_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_skin_font_win_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skin_font_win_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebif_skin_font_win_0.release();
      }
      out.write("当前位置:上传图片</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
      // Emits the close icon inside the anchor whose onClick closes the window; the anchor tags
      // are written outside the skin tag.
      SkinElementTag _jspx_th_ebif_skin_close_0 = new SkinElementTag();
      _jspx_th_ebif_skin_close_0.setPageContext(pageContext);
      _jspx_th_ebif_skin_close_0.setParent(null);
      _jspx_th_ebif_skin_close_0.setName( "net.prilavex.global.skin.close" );
      _jspx_th_ebif_skin_close_0.setDefault( "../ebif/images/win_close.gif" );
      try {
        int _jspx_eval_ebif_skin_close_0 = _jspx_th_ebif_skin_close_0.doStartTag();
        if (_jspx_eval_ebif_skin_close_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skin_close_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTagSupport) _jspx_th_ebif_skin_close_0).setBodyContent((BodyContent) out);
            }
            ((BodyTagSupport) _jspx_th_ebif_skin_close_0).doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_ebif_skin_close_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_skin_close_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skin_close_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebif_skin_close_0.release();
      }
      out.write("</a>");
      // Help icon, handled by the same push and pop body sequence as the other skin elements.
      SkinElementTag _jspx_th_ebif_skin_help_0 = new SkinElementTag();
      _jspx_th_ebif_skin_help_0.setPageContext(pageContext);
      _jspx_th_ebif_skin_help_0.setParent(null);
      _jspx_th_ebif_skin_help_0.setName( "net.prilavex.global.skin.help" );
      _jspx_th_ebif_skin_help_0.setDefault( "../ebif/images/help_img0.gif" );
      try {
        int _jspx_eval_ebif_skin_help_0 = _jspx_th_ebif_skin_help_0.doStartTag();
        if (_jspx_eval_ebif_skin_help_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skin_help_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTagSupport) _jspx_th_ebif_skin_help_0).setBodyContent((BodyContent) out);
            }
            ((BodyTagSupport) _jspx_th_ebif_skin_help_0).doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_ebif_skin_help_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_skin_help_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skin_help_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebif_skin_help_0.release();
      }
      // The form fields named gallery_id and file are read by check_form, and the hidden _clsid_
      // field travels with the multipart post to the controller, so these names must stay in step.
      out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\" height=\"497\"> \r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n             <form name=\"form1\" method=\"post\" action=\"/prilavex/controller2\" onsubmit=\"return check_form();\" enctype=\"multipart/form-data\">\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\" height=\"30\"><input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.services.picture.servlet.pic_upload\">\r\n                    <select name=\"gallery_id\">\r\n                      <option value=\"\" selected>请选择图库</option>\r\n                      ");

			// An empty gallery array leaves only the placeholder option, which check_form refuses,
			// so nothing can be uploaded.
			for (int ii=0; ii<allGallerys.length; ii++)
			{
			
      out.write("\r\n                      <option value=\"");
      out.print( allGallerys[ii].getID() );
      out.write("\">");
      // The option text is the displayed description plus "(-)" when read-only, or "(+)" when
      // writable. For example, a read-only gallery displaying "Photos" gives "Photos(-)", which
      // check_form blocks.
      out.print( new StringBuffer(String.valueOf(allGallerys[ii].getDescription().disp())).append("(").append( allGallerys[ii].getReadOnly()?"-":"+" ).append(")").toString() );
      out.write("</option>\r\n                      ");

			}
			
      out.write("\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\">注：(+)表示图库可写，(-)表示图库只读</td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\">\r\n                    <input type=\"file\" name=\"file\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\">\r\n                    <input type=\"submit\" name=\"upload\" value=\"上 传\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit5\" value=\"返 回\" onClick=\"self.location='gallery.jsp';\" class=\"ts\">\r\n                    <input type=\"button\" name=\"close\" value=\"关 闭\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\" height=\"35\">&nbsp; </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards partially buffered page output before error handling; the size check skips
      // clearBuffer for an unbuffered writer, where it would throw.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // With no page context, nothing handles the throwable here and it is dropped.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early SKIP_PAGE returns and after exception handling.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
