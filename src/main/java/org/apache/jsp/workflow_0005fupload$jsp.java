/*
 * Renders a pop-up HTML page holding a multipart upload form that posts one file field to the
 * controller2 endpoint, with a hidden _clsid_ field naming the handler class. _jspService sets
 * anti-caching headers and writes the page head, then drives one skin-init tag and four
 * skin-element tags through the standard JSP tag lifecycle. The init tag runs before the element
 * tags, and its skin name comes from the request's EBIFContext. Each element tag wraps default
 * markup (a stylesheet link or an icon) as its body, and the page context's writer stack is pushed
 * and popped around that body.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class workflow_0005fupload$jsp
  extends HttpJspBase
{
  /**
   * Guards a single call to _jspx_init on the first request; the unsynchronized check skips the
   * lock on later requests, and the check inside the lock stops two first requests from both
   * running init.
   */
  private static boolean _jspx_inited = false;


  
  /**
   * Has an empty body, so the one-time init step does no work and the flag only records that it
   * ran.
   */
  public final void _jspx_init() throws JspException {}

  
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    
    try {
      if (!_jspx_inited) {
        synchronized (this) {
          
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          } 
        } 
      } 
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is created, so the JspWriter obtained from it encodes the
      // Chinese text in the page as GB2312.
      response.setContentType("text/html; charset=gb2312");
      // Joins the HTTP session, uses an 8192-byte output buffer and flushes that buffer
      // automatically when it fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These headers are set after some text has been written. That still works because only a
      // few line breaks (about 8 bytes) sit in the 8192-byte buffer, so the response is not yet
      // committed.
      response.setHeader("Pragma","No-cache"); 
      response.setHeader("Cache-Control","no-cache"); 
      response.setHeader("Expires","0"); 
      out.write("\r\n<html>\r\n<head>\r\n<title>上传文档</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ee_skin_005finit_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ee_skin_005finit_005f0.setPageContext(pageContext);
      _jspx_th_ee_skin_005finit_005f0.setParent((Tag)null);
      // Takes the skin name from the context tied to this request, so each user's skin choice
      // drives the tags that follow.
      _jspx_th_ee_skin_005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ee_skin_005finit_005f0 = _jspx_th_ee_skin_005finit_005f0.doStartTag();
        // The init tag is handled as a plain Tag, so a buffered-body result is rejected as an
        // error instead of being given a BodyContent.
        if (_jspx_eval_ee_skin_005finit_005f0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // The tag has no body text, so this loop only calls doAfterBody again for as long as the
        // tag asks for another pass.
        if (_jspx_eval_ee_skin_005finit_005f0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_ee_skin_005finit_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends rendering here. Both finally blocks still run, so the tag and the page
        // context are released.
        if (_jspx_th_ee_skin_005finit_005f0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        } 
      } finally {
        _jspx_th_ee_skin_005finit_005f0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // yields null if the name is absent. It is called after the init tag has finished.
      Skin currentSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ee_skin_005felement_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ee_skin_005felement_005f0.setPageContext(pageContext);
      _jspx_th_ee_skin_005felement_005f0.setParent((Tag)null);
      // The tag receives a skin key plus a default path; the path matches the stylesheet URL in
      // its body markup.
      _jspx_th_ee_skin_005felement_005f0.setName("net.prilavex.global.skin.css");
      _jspx_th_ee_skin_005felement_005f0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ee_skin_005felement_005f0 = _jspx_th_ee_skin_005felement_005f0.doStartTag();
        if (_jspx_eval_ee_skin_005felement_005f0 != Tag.SKIP_BODY) {
          try {
            // Any result other than EVAL_BODY_INCLUDE or SKIP_BODY makes the body go into a fresh
            // BodyContent that the tag gets to read. EVAL_BODY_INCLUDE instead writes the body
            // straight to the page.
            if (_jspx_eval_ee_skin_005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ee_skin_005felement_005f0.setBodyContent((BodyContent)out);
            }
            _jspx_th_ee_skin_005felement_005f0.doInitBody();
            do {
              // Writes to whichever writer is current, so in the buffered case this link goes to
              // the tag's BodyContent and not to the page.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_ee_skin_005felement_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Must mirror the pushBody test exactly, so that out returns to the page writer even
            // if the body throws. Otherwise later markup would land in a stale buffer.
            if (_jspx_eval_ee_skin_005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_ee_skin_005felement_005f0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        } 
      } finally {
        _jspx_th_ee_skin_005felement_005f0.release();
      }
      // The form must stay multipart so the file bytes and the hidden _clsid_ field reach the
      // controller together in one POST.
      out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" action=\"/prilavex/controller2\"  ENCTYPE=\"multipart/form-data\" name=\"uploadform\" >\r\n	<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.FileUpload\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n          <td>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ee_skin_005felement_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ee_skin_005felement_005f1.setPageContext(pageContext);
      _jspx_th_ee_skin_005felement_005f1.setParent((Tag)null);
      // Supplies the title-bar icon. The default GIF path matches the img tag in its body, as with
      // the stylesheet tag above.
      _jspx_th_ee_skin_005felement_005f1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_ee_skin_005felement_005f1.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_ee_skin_005felement_005f1 = _jspx_th_ee_skin_005felement_005f1.doStartTag();
        if (_jspx_eval_ee_skin_005felement_005f1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ee_skin_005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ee_skin_005felement_005f1.setBodyContent((BodyContent)out);
            }
            _jspx_th_ee_skin_005felement_005f1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
            } while (_jspx_th_ee_skin_005felement_005f1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_ee_skin_005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_ee_skin_005felement_005f1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        } 
      } finally {
        _jspx_th_ee_skin_005felement_005f1.release();
      }
      // Writes the rest of the title cell and opens a link whose onClick closes the window.
      out.write("上传文档</td>\r\n          <td width=\"40\" align=\"right\"><b><a href=\"#\" onClick=\"self.close();\">");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ee_skin_005felement_005f2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ee_skin_005felement_005f2.setPageContext(pageContext);
      _jspx_th_ee_skin_005felement_005f2.setParent((Tag)null);
      // Supplies the close icon, which sits inside the anchor opened just before, so clicking it
      // closes the window.
      _jspx_th_ee_skin_005felement_005f2.setName("net.prilavex.global.skin.close");
      _jspx_th_ee_skin_005felement_005f2.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_ee_skin_005felement_005f2 = _jspx_th_ee_skin_005felement_005f2.doStartTag();
        if (_jspx_eval_ee_skin_005felement_005f2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ee_skin_005felement_005f2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ee_skin_005felement_005f2.setBodyContent((BodyContent)out);
            }
            _jspx_th_ee_skin_005felement_005f2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_ee_skin_005felement_005f2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_ee_skin_005felement_005f2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_ee_skin_005felement_005f2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        } 
      } finally {
        _jspx_th_ee_skin_005felement_005f2.release();
      }
      // Closes the anchor before the help icon, so the help image is not clickable.
      out.write("</a>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ee_skin_005felement_005f3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ee_skin_005felement_005f3.setPageContext(pageContext);
      _jspx_th_ee_skin_005felement_005f3.setParent((Tag)null);
      // Same lifecycle as the other element tags. A SKIP_PAGE here would leave the table and form
      // unclosed, because the closing markup is only written afterwards.
      _jspx_th_ee_skin_005felement_005f3.setName("net.prilavex.global.skin.help");
      _jspx_th_ee_skin_005felement_005f3.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_ee_skin_005felement_005f3 = _jspx_th_ee_skin_005felement_005f3.doStartTag();
        if (_jspx_eval_ee_skin_005felement_005f3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ee_skin_005felement_005f3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ee_skin_005felement_005f3.setBodyContent((BodyContent)out);
            }
            _jspx_th_ee_skin_005felement_005f3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\">");
            } while (_jspx_th_ee_skin_005felement_005f3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_ee_skin_005felement_005f3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_ee_skin_005felement_005f3.doEndTag() == Tag.SKIP_PAGE) {
          return;
        } 
      } finally {
        _jspx_th_ee_skin_005felement_005f3.release();
      }
      // Completes the form: the file input is named filename, the submit button posts the form,
      // and the cancel button closes the window without sending anything.
      out.write("</b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" align=\"left\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"50\">选择文件：</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"file\" name=\"filename\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td colspan=\"2\" class=\"btd\" height=\"45\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"上传文档\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"取 消\" onClick=\"self.close();\" class=\"ts\"></td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Drops output that has not yet been flushed, so a half-built page is not mixed with the
      // error output. Because autoFlush is on, bytes already sent cannot be withdrawn.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer(); 
      if (pageContext != null)
        pageContext.handlePageException(t); 
    } finally {
      if (_jspxFactory != null) {
        _jspxFactory.releasePageContext(pageContext);
      }
    } 
  }
}
