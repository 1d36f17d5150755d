/*
 * Renders a popup HTML page that lists each portlet the portlet service returns as a checkbox row,
 * so the user can tick some and send their class names back to the window that opened it.
 * _jspService first sets up a page context and runs a skin-init tag. It then writes fixed markup
 * around four skin element tags, each driven through the same start, body, after-body, end and
 * release sequence. Next it loops over the portlet iterator to emit the rows. Any Throwable clears
 * the buffered output and goes to the page context's exception handling, and the finally block
 * hands the page context back to the factory.
 */
package org.apache.jsp;

import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * The JSP page servlet: the container calls _jspService once per request, and the only state kept
 * between requests is the one-time init flag.
 */
public class portlets_0005flist$jsp extends HttpJspBase {

    /**
     * Static, so one flag is shared by every instance of this servlet class and init runs at most
     * once per class load.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, run before the first request is served through the flag check in
     * _jspService.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        // Keeps the page's own writer, because out is swapped for a BodyContent buffer during
        // pushBody and popBody; the catch block restores out from here.
        JspWriter _jspx_out = null;


        try {
            // The outer check skips the lock on ordinary requests, and the inner check under the
            // lock stops a second thread from running init after the first one set the flag.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext asks for the writer, so the gb2312 charset applies to the
            // text written below.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: no error page URL, the page takes part in a session, an 8192-character
            // output buffer, and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // disable client-side caching
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n\r\n");
            net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
            out.write("\r\n");

	net.prilavex.services.skin.tag.SkinInitTag skinInitTag = null;

	skinInitTag = new net.prilavex.services.skin.tag.SkinInitTag();

	skinInitTag.setPageContext(pageContext);
	skinInitTag.setParent(null);

	// The skin to initialise comes from the request's EBIF context, by its skin ID.
	skinInitTag.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());

	try {
		int ret=skinInitTag.doStartTag();
		// EVAL_BODY_TAG is refused, since this handler is driven as a plain Tag with no
		// BodyContent set up for it.
		if (ret == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			throw new javax.servlet.jsp.JspTagException("Since tag handler class "
														+ "net.prilavex.services.skin.tag.SkinInitTag"
														+ " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");

		// Any result other than SKIP_BODY runs doAfterBody over an empty body until it stops
		// asking for another pass.
		if (ret != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			// the tag has no body content
			do {
			} while (skinInitTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
		}
		// SKIP_PAGE ends the page here; the finally blocks still release the tag and the page
		// context.
		if (skinInitTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;

	} finally {
		// Released in finally so the handler is reset even when a tag method throws.
		skinInitTag.release();
	}
			
			// findAttribute searches the page, request, session and application scopes in turn and
			// returns null if none holds the key; both values are read only after the skin-init
			// tag has run.
			net.prilavex.services.skin.Skin skin =
				(net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
			
			String skin_path = (String)pageContext.findAttribute("SKIN_PATH");
			
            out.write("\r\n<html>\r\n<head>\r\n<title>选择信息组件</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // skin element tag
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_element_0 = null;
            _jspx_th_net_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_net_element_0.setPageContext(pageContext);
            _jspx_th_net_element_0.setParent(null);
            // Looks up the skin's stylesheet element, with images/mm.css as the fallback, the same
            // path the literal body uses.
            _jspx_th_net_element_0.setName("net.prilavex.global.skin.css");
            _jspx_th_net_element_0.setDefault("images/mm.css");
            try {
                // The start result picks how the body runs: SKIP_BODY omits it, EVAL_BODY_INCLUDE
                // writes it straight to the page writer, and any other value buffers it in a
                // BodyContent the tag can read.
                int _jspx_eval_net_element_0 = _jspx_th_net_element_0.doStartTag();
                if (_jspx_eval_net_element_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_net_element_0 != Tag.EVAL_BODY_INCLUDE) {
                            // pushBody replaces out with a nested buffer, so the matching popBody
                            // below must run to route later writes back to the page writer.
                            out = pageContext.pushBody();
                            _jspx_th_net_element_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_net_element_0.doInitBody();
                        // The body is written once per pass and repeated while doAfterBody returns
                        // EVAL_BODY_TAG.
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                            int evalDoAfterBody = _jspx_th_net_element_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                                break;
                        } while (true);
                    } finally {
                        // In finally so out is restored even if the body or doAfterBody throws;
                        // the condition mirrors the push above.
                        if (_jspx_eval_net_element_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // The end tag can stop the rest of the page with SKIP_PAGE; the return still
                // leaves through both finally blocks.
                if (_jspx_th_net_element_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_net_element_0.release();
            }
            // The inline script joins the value of each checked box named portlet, each followed
            // by a comma (ticking A and C gives "A,C,"), passes the string to
            // opener.select_portlets and closes the popup.
            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction select_portlet()\r\n{\r\n\tvar portlet_list=\"\";\r\n\r\n\tfor(i=0;i<document.form1.elements.length;i++)\r\n\t{\r\n\t\tif(document.form1.elements[i].name=='portlet')\r\n\t\t{\r\n\t\t\tif(document.form1.elements[i].checked)\r\n\t\t\t\tportlet_list=portlet_list+document.form1.elements[i].value+\",\";\r\n\t\t}\r\n\t}\r\n\r\n\topener.select_portlets(portlet_list);\r\n\twindow.close();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n        <tr> \r\n          <td>");
            // skin element tag
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_element_1 = null;
            _jspx_th_net_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_net_element_1.setPageContext(pageContext);
            _jspx_th_net_element_1.setParent(null);
            // Same tag sequence as the stylesheet element, for the location-bar icon with a GIF
            // fallback.
            _jspx_th_net_element_1.setName("net.prilavex.modules.ebif.font_win");
            _jspx_th_net_element_1.setDefault("images/font_win.gif");
            try {
                int _jspx_eval_net_element_1 = _jspx_th_net_element_1.doStartTag();
                if (_jspx_eval_net_element_1 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_net_element_1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_element_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_net_element_1.doInitBody();
                        do {
                            out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                            int evalDoAfterBody = _jspx_th_net_element_1.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                                break;
                        } while (true);
                    } finally {
                        if (_jspx_eval_net_element_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_net_element_1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_net_element_1.release();
            }
            out.write("当前位置：信息组件列表</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"window.close();\">");
            // skin element tag
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_element_2 = null;
            _jspx_th_net_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_net_element_2.setPageContext(pageContext);
            _jspx_th_net_element_2.setParent(null);
            // Close-button image, wrapped in the link that closes the window.
            _jspx_th_net_element_2.setName("net.prilavex.global.skin.close");
            _jspx_th_net_element_2.setDefault("images/win_close.gif");
            try {
                int _jspx_eval_net_element_2 = _jspx_th_net_element_2.doStartTag();
                if (_jspx_eval_net_element_2 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_net_element_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_element_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_net_element_2.doInitBody();
                        do {
                            out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                            int evalDoAfterBody = _jspx_th_net_element_2.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                                break;
                        } while (true);
                    } finally {
                        if (_jspx_eval_net_element_2 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_net_element_2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_net_element_2.release();
            }
            out.write("</a>");
            // skin element tag
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_element_3 = null;
            _jspx_th_net_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_net_element_3.setPageContext(pageContext);
            _jspx_th_net_element_3.setParent(null);
            // Help-icon element; its body calls show_help with this page's help key.
            _jspx_th_net_element_3.setName("net.prilavex.global.skin.help");
            _jspx_th_net_element_3.setDefault("images/help_img0.gif");
            try {
                int _jspx_eval_net_element_3 = _jspx_th_net_element_3.doStartTag();
                if (_jspx_eval_net_element_3 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_net_element_3 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_element_3.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_net_element_3.doInitBody();
                        do {
                            out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal.portlet.list');\"><img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\"></a>");
                            int evalDoAfterBody = _jspx_th_net_element_3.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                                break;
                        } while (true);
                    } finally {
                        if (_jspx_eval_net_element_3 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_net_element_3.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_net_element_3.release();
            }
            out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\"> \r\n    \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"4\">\r\n        <form name=\"form1\">\r\n          <tr> \r\n            <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n            <td width=\"30%\" class=\"btd\">信息组件名称</td>\r\n            <td width=\"60%\" class=\"btd\">&nbsp;描述</td>\r\n          </tr>\r\n          ");

	net.prilavex.services.portlet.Portlet portlet;

	// Gets the portlet service from the object locator by its package key and casts it; a failed
	// lookup or cast throws into the catch block below.
	net.prilavex.services.portlet.PortletService portlet_service =
		(net.prilavex.services.portlet.PortletService)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();

 // One table row per portlet; if the iterator is empty only the header row and the buttons are
 // written.
 for(Iterator iter=portlet_service.PortletIterator();iter.hasNext();) { 
 portlet=(net.prilavex.services.portlet.Portlet)iter.next(); 
            out.write("\r\n          <tr> \r\n            <td width=\"10%\" align=\"center\" class=\"btd\"> \r\n              <input type=\"checkbox\" name=\"portlet\" value=\"");
            // The checkbox value is the portlet's runtime class name, which is what select_portlet
            // collects and returns to the opener.
            out.print(portlet.getClass().getName());
            out.write("\">\r\n            </td>\r\n            <td width=\"30%\" class=\"btd\">");
            // A null title or description prints an empty cell instead of calling disp on null.
            out.print(portlet.getTitle()==null?"":portlet.getTitle().disp());
            out.write("</td>\r\n            <td width=\"60%\" class=\"btd\">");
            out.print(portlet.getDescription()==null?"":portlet.getDescription().disp());
            out.write("</td>\r\n          </tr>\r\n          ");
  } 
            out.write("\r\n          <tr align=\"left\"> \r\n            <td colspan=\"3\" class=\"btd\">（如需定制企业专用信息组件，请和示例公司联系。）</td>\r\n          </tr>\r\n          <tr align=\"center\"> \r\n            <td colspan=\"3\" class=\"btd\"> \r\n              <input type=\"button\" name=\"ok\" value=\"确 定\" onclick=\"select_portlet();\" class=\"ts\">\r\n              <input type=\"button\" name=\"cancel\" value=\"取 消\" onclick=\"window.close();\" class=\"ts\">\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td class=\"btd\"><spacer type=\"block\" height=\"100%\"></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // out may still be a pushed BodyContent when the exception struck, so the page's own
            // writer is restored before output is discarded.
            out = _jspx_out;
            // Clears any buffered partial page so the exception handling starts from empty output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is null if the failure came before getPageContext returned, and then
            // there is nothing to hand the exception to.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returns the page context to the factory on every path, including SKIP_PAGE returns
            // and exceptions.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
