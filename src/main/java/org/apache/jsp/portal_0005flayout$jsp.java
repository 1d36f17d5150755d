/*
 * Renders the form where a user picks a column layout for a portal desktop, and posts the choice
 * to portal_portlets.jsp. The page runs in two modes: an enterprise mode when the _psp_action
 * parameter is exactly "frame_redefine_emp", and a user mode otherwise. The mode picks the
 * breadcrumb text and the target of both back controls. A skin-init tag runs first, using the skin
 * ID from the request's EBIFContext. Each later skin-element tag gets a default image or
 * stylesheet path and a fallback markup body. Every request parameter whose name starts with
 * "_psp_" is written back as a hidden field, so it travels on to the next step.
 */
package org.apache.jsp;

import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

public class portal_0005flayout$jsp extends org.apache.jasper.runtime.HttpJspBase
    {


  /**
   * Shared by every instance of this class; it is set to true only after _jspx_init has returned
   * inside _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Init hook with an empty body; _jspService calls it before the first request is served.
   */
  public final void _jspx_init()
      throws org.apache.jasper.runtime.JspException
  {
  }

  // Escapes text for use inside an HTML attribute value.
  private static String escapeHtml(String text)
  {
		// Null comes back as null, not as an empty string. For example, a"b<c becomes
		// a&quot;b&lt;c, and characters outside the five listed pass through unchanged.
		if (text == null) return null;
		// The input length is only a starting capacity; the buffer grows whenever an entity is
		// longer than the character it replaces.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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

  /**
   * Writes the whole page in one pass. Its steps are page-context setup, no-cache headers, mode
   * detection, skin tags, navigation, hidden-field forwarding and the layout form. Any Throwable
   * goes to the page context's exception handling, and the page context is always released in the
   * finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;
		try {
			// The flag is checked again inside the lock so that a thread that waited for the lock
			// does not run _jspx_init a second time.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context and its writer exist, so the writer
			// encodes output with this charset.
			response.setContentType("text/html;charset=gb2312");
			// The arguments request a session, no error page URL, an 8192-character buffer and
			// auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
			// These headers can follow the earlier writes because that output is still in the
			// 8192-character buffer and the response is not yet committed.
			response.setHeader("Pragma","No-cache"); 
			response.setHeader("Cache-Control","no-cache"); 
			response.setHeader("Expires","0"); 
			out.write("\r\n\r\n");

	EBIFContext tmpcontext = EBIFContext.getEBIFContext(request);
	int org=0;
    // compareTo returning 0 means an exact, case-sensitive match; a missing parameter or any other
    // value leaves org at 0.
    if (request.getParameter("_psp_action")!=null&&request.getParameter("_psp_action").compareTo("frame_redefine_emp")==0) {
		org=1;
	}

			out.write("\r\n");
			//  psp:skinInit
			net.prilavex.services.skin.tag.SkinInitTag _jspx_th_psp_skinInit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
			_jspx_th_psp_skinInit_0.setPageContext(pageContext);
			_jspx_th_psp_skinInit_0.setParent(null);
			_jspx_th_psp_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
			try {
				// The tag is used without a body, so a buffered-body result is rejected with an
				// exception instead of being evaluated.
				int _jspx_eval_psp_skinInit_0 = _jspx_th_psp_skinInit_0.doStartTag();
				if (_jspx_eval_psp_skinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
					throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				if (_jspx_eval_psp_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
					while (_jspx_th_psp_skinInit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				// SKIP_PAGE ends the request here; the enclosing finally blocks still release the
				// tag and the page context.
				if (_jspx_th_psp_skinInit_0.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_psp_skinInit_0.release();
			}
							// findAttribute searches the page, request, session and application
							// scopes in that order and returns null if the name is found in none
							// of them.
							Skin currentSkin=(Skin)pageContext.findAttribute("CURRENT_SKIN");
							
							String skinPath=(String)pageContext.findAttribute("SKIN_PATH");
								
			out.write("\r\n<html>\r\n<head>\r\n<title>定制桌面布局</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
			//  psp:skinElement
			net.prilavex.services.skin.tag.SkinElementTag _jspx_th_psp_skinElement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
			_jspx_th_psp_skinElement_0.setPageContext(pageContext);
			_jspx_th_psp_skinElement_0.setParent(null);
			_jspx_th_psp_skinElement_0.setName("net.prilavex.global.skin.css");
			_jspx_th_psp_skinElement_0.setDefault("images/mm.css");
			try {
				int _jspx_eval_psp_skinElement_0 = _jspx_th_psp_skinElement_0.doStartTag();
				// On SKIP_BODY the fallback markup is not written at all. On EVAL_BODY_INCLUDE it
				// goes straight to the page. On any other result, out is swapped for a BodyContent
				// that captures the markup for the tag to handle.
				if (_jspx_eval_psp_skinElement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_psp_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_psp_skinElement_0.setBodyContent((BodyContent) out);
						}
						_jspx_th_psp_skinElement_0.doInitBody();
						// The body is written at least once and repeated each time doAfterBody
						// returns EVAL_BODY_AGAIN.
						do {
							out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
						} while (_jspx_th_psp_skinElement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
					} finally {
						// Popping in finally restores the page writer even if the body throws;
						// without it, all later output would land in the tag's body buffer.
						if (_jspx_eval_psp_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_psp_skinElement_0.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_psp_skinElement_0.release();
			}
			out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
			//  psp:skinElement
			net.prilavex.services.skin.tag.SkinElementTag _jspx_th_psp_skinElement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
			_jspx_th_psp_skinElement_1.setPageContext(pageContext);
			_jspx_th_psp_skinElement_1.setParent(null);
			// Same start, body and end sequence as the stylesheet element, here for the window
			// icon before the location label.
			_jspx_th_psp_skinElement_1.setName("net.prilavex.modules.ebif.font_win");
			_jspx_th_psp_skinElement_1.setDefault("images/font_win.gif");
			try {
				int _jspx_eval_psp_skinElement_1 = _jspx_th_psp_skinElement_1.doStartTag();
				if (_jspx_eval_psp_skinElement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_psp_skinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_psp_skinElement_1.setBodyContent((BodyContent) out);
						}
						_jspx_th_psp_skinElement_1.doInitBody();
						do {
							out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
						} while (_jspx_th_psp_skinElement_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
					} finally {
						if (_jspx_eval_psp_skinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_psp_skinElement_1.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_psp_skinElement_1.release();
			}
			out.write("当前位置：\r\n          ");

          // User mode prints a two-link breadcrumb; enterprise mode prints a single plain label.
          if(org==0)
		  {

			out.write("\r\n          <a href=\"per_set.jsp\" ><span class=\"at\">个性化定制</span></a>&gt; <a href=\"portal_frames.jsp\"><span class=\"at\">定制用户桌面</span></a>&gt; 定制桌面布局</td>\r\n          ");
} else {

			out.write("\r\n          定制企业桌面\r\n          ");

}

			out.write("\r\n          <td align=\"right\" width=\"40\"><a href=\"");
			// In enterprise mode the link goes to system_manager.jsp, in user mode to
			// portal_frames.jsp.
			out.print(org!=0?"system_manager.jsp":"portal_frames.jsp");
			out.write("\">");
			//  psp:skinElement
			net.prilavex.services.skin.tag.SkinElementTag _jspx_th_psp_skinElement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
			_jspx_th_psp_skinElement_2.setPageContext(pageContext);
			_jspx_th_psp_skinElement_2.setParent(null);
			// Same body-handling pattern, supplying the back icon inside the link opened just
			// above.
			_jspx_th_psp_skinElement_2.setName("net.prilavex.global.skin.back");
			_jspx_th_psp_skinElement_2.setDefault("images/back2.gif");
			try {
				int _jspx_eval_psp_skinElement_2 = _jspx_th_psp_skinElement_2.doStartTag();
				if (_jspx_eval_psp_skinElement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_psp_skinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_psp_skinElement_2.setBodyContent((BodyContent) out);
						}
						_jspx_th_psp_skinElement_2.doInitBody();
						do {
							out.write("<img src=\"images/back2.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
						} while (_jspx_th_psp_skinElement_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
					} finally {
						if (_jspx_eval_psp_skinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_psp_skinElement_2.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_psp_skinElement_2.release();
			}
			// The help link passes a topic key to show_help and uses "#" as its href.
			out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal.layout');\">");
			//  psp:skinElement
			net.prilavex.services.skin.tag.SkinElementTag _jspx_th_psp_skinElement_3 = new net.prilavex.services.skin.tag.SkinElementTag();
			_jspx_th_psp_skinElement_3.setPageContext(pageContext);
			_jspx_th_psp_skinElement_3.setParent(null);
			// Same body-handling pattern, supplying the help icon.
			_jspx_th_psp_skinElement_3.setName("net.prilavex.global.skin.help");
			_jspx_th_psp_skinElement_3.setDefault("images/help_img0.gif");
			try {
				int _jspx_eval_psp_skinElement_3 = _jspx_th_psp_skinElement_3.doStartTag();
				if (_jspx_eval_psp_skinElement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_psp_skinElement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_psp_skinElement_3.setBodyContent((BodyContent) out);
						}
						_jspx_th_psp_skinElement_3.doInitBody();
						do {
							out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
						} while (_jspx_th_psp_skinElement_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
					} finally {
						if (_jspx_eval_psp_skinElement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_psp_skinElement_3.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_psp_skinElement_3.release();
			}
			out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n        <form name=\"form\" method=\"post\" action=\"portal_portlets.jsp\">\r\n          ");

          	// Forwards state to the next form. For example, a request with
          	// _psp_action=frame_redefine_emp and foo=1 produces one hidden input named
          	// _psp_action, and foo is dropped because the prefix test is case-sensitive.
          	for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				if (key.startsWith("_psp_")) {

			out.write("\r\n          <input type=\"hidden\" name=\"");
			// Both the name and the value are attribute-escaped, so a quote or angle bracket in a
			// parameter cannot close the input tag.
			out.print(escapeHtml(key));
			out.write("\" value=\"");
			// getParameter returns only the first value, so a repeated parameter is passed on with
			// a single value, escaped as its name is.
			out.print(escapeHtml(EBString.jspr(request.getParameter(key)).disp()));
			out.write("\">\r\n          ");

				}
			}

			// Each option value lists column widths in percent, separated by commas, and every
			// list adds up to 100; for example, "33,33,34" means three columns.
			out.write("<tr>\r\n            <td width=\"34%\" align=\"right\" class=\"btd\" valign=\"top\"><img src=\"icons/desktop_define2.gif\" width=\"62\" height=\"62\" hspace=\"20\" vspace=\"2\"></td>\r\n            <td width=\"66%\" class=\"btd\"> \r\n              <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"36%\" height=\"40\">选择页面布局格式：</td>\r\n                  <td width=\"64%\"> \r\n                    <select name=\"layout\" class=\"ts\">\r\n                      <option value=\"100\">1列 - 100%</option>\r\n                      <option value=\"50,50\">2列 - 50%,50%</option>\r\n                      <option value=\"25,75\">2列 - 25%,75%</option>\r\n                      <option value=\"75,25\">2列 - 75%,25%</option>\r\n                      <option value=\"33,33,34\">3列 - 33%,33%,34%</option>\r\n                      <option value=\"50,25,25\">3列 - 50%,25%,25%</option>\r\n                      <option value=\"25,25,50\">3列 - 25%,25%,50%</option>\r\n                      <option value=\"25,50,25\">3列 - 25%,50%,25%</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td colspan=\"2\" height=\"35\"> \r\n                    <input type=\"submit\" name=\"submit\" value=\"下一步\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"返 回\" onClick=\"self.location='");
			// This uses the same mode-based target as the back link in the header.
			out.print(org!=0?"system_manager.jsp":"portal_frames.jsp");
			out.write("';\"\';\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n        </tr></form>\r\n      </table>\r\n      \r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Only the unflushed part of the buffer is discarded; anything already sent through
			// auto-flush stays in the response.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// The exception goes to the page context, which handles the error response.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success, on the SKIP_PAGE returns and after exceptions, so each request's
			// page context is handed back to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
    }
}
