/*
 * Renders an HTML confirmation page for deleting one portal frame, whose id comes from the request
 * parameter i_frame, and redirects to a result page when that parameter is missing or empty.
 * _jspService sets up the page context, sends no-cache headers and loads the frame from the portal
 * controller in EBIFContext. A SkinInitTag is run for the caller's skin, then SkinElementTag wraps
 * the stylesheet link and each icon, with a default image. The page ends with a form posting the
 * frame id to /prilavex/controller. Any Throwable is passed to the page context's exception
 * handling, and the page context is always released.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet page whose single request handler writes the whole confirmation page; the only shared
 * state is the static init flag.
 */
public class portal_0005fframe_0005fdel$jsp extends HttpJspBase {

  public portal_0005fframe_0005fdel$jsp( ) {
  }

  /**
   * Becomes true once _jspx_init has run; read without a lock first so later requests skip the
   * synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Escapes the five HTML-special characters, and null gives "". For example, a<"b" becomes
   * a&lt;&quot;b&quot;. The buffer starts at the input length and grows for each escape.
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Empty; its only caller is _jspService, which runs it once before the first request under the
   * _jspx_inited guard.
   */
  public final void _jspx_init()
    throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    PageContext _jspx_page_context = null;


    try {
      if (!_jspx_inited){
        synchronized(this){
          // Checked again inside the lock so that two threads on this instance that both saw false
          // do not both call _jspx_init.
          if (!_jspx_inited){
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is built so the writer it hands out encodes in gb2312,
      // matching the meta tag written later.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session is required, an 8192-byte output buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      _jspx_page_context = pageContext;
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
      out.write("\r\n\r\n");

    // These headers still take effect after the writes above because only a few line breaks sit in
    // the 8192-byte buffer, so the response is not yet committed.
    response.setHeader("Pragma", "No-cache");
    response.setHeader("Cache-Control", "no-cache");
    response.setHeader("Expires", "0");


      out.write("\r\n\r\n");

  

    PortletController pc=EBIFContext.getEBIFContext(request).getPortal();
    String frame=request.getParameter("i_frame");
    // Null and "" both take the redirect branch; any other text goes on to parsing.
    if(frame!=null && frame.compareTo("")!=0){
        // A non-numeric value such as "abc" throws NumberFormatException, which the outer catch
        // hands to handlePageException; "12" gives frame id 12.
        int frameid=Integer.parseInt(frame);
        PortletFrame pf=pc.getPortletFrame(frameid);

      out.write("\r\n");
      //<net.prilavex.services.skin.tag.SkinInitTag>
      SkinInitTag _jspx_th_SkinInitTag_initial = new SkinInitTag();
      _jspx_th_SkinInitTag_initial.setPageContext(_jspx_page_context);
      _jspx_th_SkinInitTag_initial.setParent(null);
      _jspx_th_SkinInitTag_initial.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
      int _jspx_eval_SkinInitTag_initial = _jspx_th_SkinInitTag_initial.doStartTag();
      // Start result EVAL_BODY_TAG is rejected here because this handler is driven as a plain Tag
      // with no body buffering.
      if (_jspx_eval_SkinInitTag_initial == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // Empty loop: the tag has no body content, so only doAfterBody's return value decides
      // whether to repeat.
      if (_jspx_eval_SkinInitTag_initial != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
      } while (_jspx_th_SkinInitTag_initial.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      }
      // SKIP_PAGE stops the page here; the outer finally still releases the page context.
      if (_jspx_th_SkinInitTag_initial.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
      } finally {
      // Released in finally so the handler is cleaned up even when a tag method throws.
      _jspx_th_SkinInitTag_initial.release();
      }
      Object CURRENT_SKIN = null; 
      // findAttribute searches page, request, session and application scopes in that order; a
      // value of another type makes the cast throw ClassCastException, which the outer catch
      // handles.
      CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      Object SKIN_PATH = null; 
      SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>删除桌面确认</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //<net.prilavex.services.skin.tag.SkinElementTag>
      SkinElementTag _jspx_th_SkinElementTag_css = new SkinElementTag();
      _jspx_th_SkinElementTag_css.setPageContext(_jspx_page_context);
      _jspx_th_SkinElementTag_css.setParent(null);
      _jspx_th_SkinElementTag_css.setName("net.prilavex.global.skin.css");
      _jspx_th_SkinElementTag_css.setDefault("images/mm.css");
      try {
      int _jspx_eval_SkinElementTag_css = _jspx_th_SkinElementTag_css.doStartTag();
      // When the start tag does not skip its body, the default link markup is written as that
      // body; the tag's end-tag processing then controls what reaches the page.
      if (_jspx_eval_SkinElementTag_css != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
      // For any body result other than EVAL_BODY_INCLUDE, the body goes into a pushed BodyContent
      // that is given to the tag, not straight into the page.
      if (_jspx_eval_SkinElementTag_css != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      // out now points at the body buffer; if an exception is thrown before popBody, the outer
      // catch clears this buffer rather than the page writer.
      out = pageContext.pushBody();
      _jspx_th_SkinElementTag_css.setBodyContent((BodyContent) out);
      }
      _jspx_th_SkinElementTag_css.doInitBody();
      do {
      out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
      } while (_jspx_th_SkinElementTag_css.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
      // popBody in finally restores out to the enclosing writer so later page writes are not
      // captured in the tag's buffer.
      if (_jspx_eval_SkinElementTag_css != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
      }
      }
      }
      // Checked after the body has been popped, so a SKIP_PAGE return leaves out pointing at the
      // page writer.
      if (_jspx_th_SkinElementTag_css.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
      } finally {
      _jspx_th_SkinElementTag_css.release();
      }

      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td >");
      //<net.prilavex.services.skin.tag.SkinElementTag>
      SkinElementTag _jspx_th_SkinElementTag_win_icon = new SkinElementTag();
      _jspx_th_SkinElementTag_win_icon.setPageContext(_jspx_page_context);
      _jspx_th_SkinElementTag_win_icon.setParent(null);
      _jspx_th_SkinElementTag_win_icon.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_SkinElementTag_win_icon.setDefault("images/font_win.gif");
      try {
      int _jspx_eval_SkinElementTag_win_icon = _jspx_th_SkinElementTag_win_icon.doStartTag();
      if (_jspx_eval_SkinElementTag_win_icon != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
      if (_jspx_eval_SkinElementTag_win_icon != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_SkinElementTag_win_icon.setBodyContent((BodyContent) out);
      }
      _jspx_th_SkinElementTag_win_icon.doInitBody();
      do {
      out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
      } while (_jspx_th_SkinElementTag_win_icon.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
      if (_jspx_eval_SkinElementTag_win_icon != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
      }
      }
      }
      if (_jspx_th_SkinElementTag_win_icon.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
      } finally {
      _jspx_th_SkinElementTag_win_icon.release();
      }

      // The hidden _clsid_ field tells the controller which handler class receives the post, and
      // i_frame carries the frame id back to it.
      out.write("信息提示<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.frame_del\">\r\n<input type=\"hidden\" name=\"i_frame\" value=\"");
      // Prints the parsed int, so only digits and an optional minus sign can appear inside the
      // attribute value.
      out.print(frameid);
      out.write("\"></td>\r\n          <td width=\"40\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
      //<net.prilavex.services.skin.tag.SkinElementTag>
      SkinElementTag _jspx_th_SkinElementTag_icon_close = new SkinElementTag();
      _jspx_th_SkinElementTag_icon_close.setPageContext(_jspx_page_context);
      _jspx_th_SkinElementTag_icon_close.setParent(null);
      _jspx_th_SkinElementTag_icon_close.setName("net.prilavex.global.skin.close");
      _jspx_th_SkinElementTag_icon_close.setDefault("images/win_close.gif");
      try {
      int _jspx_eval_SkinElementTag_icon_close = _jspx_th_SkinElementTag_icon_close.doStartTag();
      if (_jspx_eval_SkinElementTag_icon_close != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
      if (_jspx_eval_SkinElementTag_icon_close != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_SkinElementTag_icon_close.setBodyContent((BodyContent) out);
      }
      _jspx_th_SkinElementTag_icon_close.doInitBody();
      do {
      out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
      } while (_jspx_th_SkinElementTag_icon_close.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
      if (_jspx_eval_SkinElementTag_icon_close != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
      }
      }
      }
      if (_jspx_th_SkinElementTag_icon_close.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
      } finally {
      _jspx_th_SkinElementTag_icon_close.release();
      }

      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal.del');\">");
      //<net.prilavex.services.skin.tag.SkinElementTag>
      SkinElementTag _jspx_th_SkinElementTag_help = new SkinElementTag();
      _jspx_th_SkinElementTag_help.setPageContext(_jspx_page_context);
      _jspx_th_SkinElementTag_help.setParent(null);
      _jspx_th_SkinElementTag_help.setName("net.prilavex.global.skin.help");
      _jspx_th_SkinElementTag_help.setDefault("images/help_img0.gif");
      try {
      int _jspx_eval_SkinElementTag_help = _jspx_th_SkinElementTag_help.doStartTag();
      if (_jspx_eval_SkinElementTag_help != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
      if (_jspx_eval_SkinElementTag_help != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_SkinElementTag_help.setBodyContent((BodyContent) out);
      }
      _jspx_th_SkinElementTag_help.doInitBody();
      do {
      out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
      } while (_jspx_th_SkinElementTag_help.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
      if (_jspx_eval_SkinElementTag_help != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
      }
      }
      }
      if (_jspx_th_SkinElementTag_help.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
      } finally {
      _jspx_th_SkinElementTag_help.release();
      }

      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" height=\"477\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td class=\"btd\" align=\"center\" valign=\"top\" height=\"496\"> \r\n            <table width=\"75%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n              <tr> \r\n                  <td rowspan=\"2\" align=\"right\" width=\"35%\" valign=\"top\"><img src=\"icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"8\" vspace=\"0\"></td>\r\n                  <td width=\"65%\" height=\"40\">是否要删除桌面[");
      // The frame's display name is escaped before going between the brackets of the prompt, so a
      // name such as a<b shows as text and does not open a tag.
      out.print(escapeHtml(String.valueOf(pf.getName().disp())));
      out.write("]？</td>\r\n              </tr>\r\n              <tr> \r\n                  <td width=\"65%\" height=\"40\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onclick=\"window.close();\" class=\"ts\">\r\n                                    </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr></form>\r\n</table>\r\n</body>\r\n\r\n");

    }else{
		// Reached when i_frame is absent or empty; msg_id names the message the result page shows.
		response.sendRedirect("ebif_result.jsp?msg_id=no_p_frame");
	}

    } catch( Throwable t ) {
        // Discards the partial page before error handling; an unbuffered writer (size 0) is left
        // alone.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on SKIP_PAGE returns and after exceptions, returning the page
      // context to the factory; skipped only if the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
