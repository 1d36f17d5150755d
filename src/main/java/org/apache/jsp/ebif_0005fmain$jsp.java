/*
 * Renders a portal page as a row of tabs, one per portlet frame from the request's context,
 * followed by the content of the selected frame. The i_frame request parameter picks the selected
 * tab; values outside the frame range fall back to the first tab. Skin tags run in sequence: the
 * init tag runs first, then element tags wrap each stylesheet link and icon so the skin can
 * replace or keep the default markup. Each tab after the first gets an edit-icon link carrying its
 * index. The first tab's link is shown only when a permission check passes; otherwise a plain icon
 * is shown. Any exception while rendering discards the buffered output and is passed to the page
 * context's exception handling.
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

import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class ebif_0005fmain$jsp extends HttpJspBase {


    /**
     * Set once per class after the first request runs the init step; it is checked before and
     * again inside the lock so concurrent first requests do not both run init.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Per-request entry point; every step below writes into one page writer, and the page context
     * is released in the finally block on every exit path, including early returns when a tag asks
     * to skip the page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;

        Object page = this;
        JspWriter out = null;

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
            response.setContentType("text/html;charset=gb2312");
            // Arguments are no error page URL, a session is required, an 8192-character buffer,
            // and auto-flush on; the buffer size matters to the catch block, which clears it only
            // when it is non-zero.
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
            out.write("\r\n");
            out.write("\r\n\r\n");
            
	// The three headers ask browsers and HTTP/1.0 caches not to store the page, so switching tabs
	// always fetches fresh content.
	response.setHeader("Pragma", "No-cache");
	response.setHeader("Cache-Control", "no-cache");
	response.setHeader("Expires", "0");
	
            out.write("\r\n\r\n");

	EBIFContext ebif_context = EBIFContext.getEBIFContext(request);
	PortletController portal = ebif_context.getPortal();
	// A missing parameter keeps index 0; a non-numeric value makes parseInt throw
	// NumberFormatException, which ends the page through the Throwable catch below.
	String str_i_frame = request.getParameter("i_frame");
	int i_frame = 0;
	if (str_i_frame != null)
		i_frame = Integer.parseInt(str_i_frame);

            out.write("\r\n\r\n");
            //  skin:init
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            // The skin name comes from a fresh context lookup on the same request rather than the
            // ebif_context variable above.
            _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // The init tag is a simple tag, so a buffered-body result is rejected here; its
                // body is empty, so the loop only calls doAfterBody until the tag stops asking for
                // repeats.
                if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                }
                // SKIP_PAGE ends rendering here, and the finally blocks still release the tag and
                // the page context.
                if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_init_0.release();
            }

	// findAttribute searches the page, request, session and application scopes in that order and
	// yields null when the name is absent in all of them.
	Skin css_skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	String css_skin_path = (String) pageContext.findAttribute("SKIN_PATH");
	
            out.write("\r\n<html>\r\n<head>\r\n<title>EBseries门户</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            //  skin:element
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = (new net.prilavex.services.skin.tag.SkinElementTag());
            _jspx_th_skin_element_0.setPageContext(pageContext);
            _jspx_th_skin_element_0.setParent(null);
            // The tag gets a skin key and a default path; its body holds the default stylesheet
            // link, which the tag may emit as-is or replace.
            _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_element_0.setDefault("images/mm.css");
            try {
                int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            // For any result other than EVAL_BODY_INCLUDE, output is redirected
                            // into a BodyContent buffer the tag receives, so the tag decides what
                            // reaches the page.
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_0.doInitBody();
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        // Popping in finally restores the outer writer even if the body throws;
                        // without it, later writes would go into the tag's buffer.
                        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_0.release();
            }
            out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n  <tr> \r\n");
 
	PortletFrame[] frames = portal.getPortletFrames();
	// Clamps the index, so with three frames a request for i_frame=5 or i_frame=-1 shows frame 0
	// and highlights the first tab.
	if (i_frame < 0 || i_frame>=frames.length) i_frame = 0;
	for (int i=0;i<frames.length;i++) {
		// Cell width is eight pixels per byte of the name's iso() form, in the platform default
		// charset, plus 35; a name of 4 bytes gives 4*8+35 = 67.
		int frame_width = (frames[i].getName().iso().getBytes().length)*8+35;
	
            out.write("\r\n    <td height=\"15\" width=\"");
            out.print( frame_width );
            out.write("\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" class=\"bborder\">\r\n        <tr> \r\n          <td height=\"19\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\" class=\"btd\">\r\n              <tr> \r\n                <td align=\"left\"> \r\n");
 	// The selected tab is drawn bold inside a span of class "at"; every tab links back to this
 	// page with its own index.
 	if (i_frame==i) {
	out.println("<a href=\"ebif_main.jsp?i_frame=" + i + "\"><b><span class=\"at\">" + frames[i].getName().disp() + "</span></b></a>");
	} else {
	out.println("<a href=\"ebif_main.jsp?i_frame=" + i + "\">" + frames[i].getName().disp() + "</a>");
	}
 
            out.write("\r\n");

	// Tabs after the first link to a frame-set controller with the tab index and come_back=1; the
	// first tab takes the permission-gated branch instead.
	if (i>0){
	
            out.write("\r\n                  <a href=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.frame_set&i_frame=");
            out.print( i );
            out.write("&come_back=1\">");
            //  skin:element
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = (new net.prilavex.services.skin.tag.SkinElementTag());
            _jspx_th_skin_element_2.setPageContext(pageContext);
            _jspx_th_skin_element_2.setParent(null);
            _jspx_th_skin_element_2.setName("net.prilavex.modules.ebif.desktop_edit");
            _jspx_th_skin_element_2.setDefault("images/desktop_edit.gif");
            try {
                int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
                if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_2.doInitBody();
                        do {
                            out.write("<img src=\"images/desktop_edit.gif\" align=\"absmiddle\" alt=\"修改桌面内容\" hspace=\"5\" vspace=\"2\" border=\"0\" width=\"16\" height=\"16\">");
                        } while (_jspx_th_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_2.release();
            }
            out.write("</a> \r\n");
 	} else {
            out.write("\r\n\t");
			try {
				// The boolean result is not used; the check matters only if it throws
				// NotPermittedException, which skips the linked icon and jumps to the catch that
				// draws the plain one.
				ebif_context.hasPermission(EBIF.soNames[3], 0);
		
            // This link carries no frame index, unlike the per-tab links above.
            out.write("\r\n\t\t\t\t\t\t<a href=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.emp_frame_set\">");
            //  skin:element
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_4 = (new net.prilavex.services.skin.tag.SkinElementTag());
            _jspx_th_skin_element_4.setPageContext(pageContext);
            _jspx_th_skin_element_4.setParent(null);
            _jspx_th_skin_element_4.setName("net.prilavex.modules.ebif.desktop_edit");
            _jspx_th_skin_element_4.setDefault("images/desktop_edit.gif");
            try {
                int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
                if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_4.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_4.doInitBody();
                        do {
                            out.write("<img src=\"images/desktop_edit.gif\" align=\"absmiddle\" alt=\"修改企业桌面内容\" hspace=\"5\" vspace=\"2\" border=\"0\" width=\"16\" height=\"16\">");
                        } while (_jspx_th_skin_element_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_4.release();
            }
            out.write("</a> \r\n\t");
				} catch (NotPermittedException ne) {
            // no permission: show the plain icon without a link
            out.write("\r\n                  ");
            //  skin:element
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_6 = (new net.prilavex.services.skin.tag.SkinElementTag());
            _jspx_th_skin_element_6.setPageContext(pageContext);
            _jspx_th_skin_element_6.setParent(null);
            // A separate skin key and default image give the unlinked icon its own look.
            _jspx_th_skin_element_6.setName("net.prilavex.modules.ebif.desktop_edit2");
            _jspx_th_skin_element_6.setDefault("images/desktop_edit2.gif");
            try {
                int _jspx_eval_skin_element_6 = _jspx_th_skin_element_6.doStartTag();
                if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_6.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_6.doInitBody();
                        do {
                            out.write("<img src=\"images/desktop_edit2.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"5\" vspace=\"2\" border=\"0\">");
                        } while (_jspx_th_skin_element_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_6.release();
            }
            out.write("\r\n\t");
            
				}
 
            out.write("\r\n");

	}
	
            // Closes the nested tables of this tab's cell; each loop pass emits one such cell.
            out.write("\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n");
}
            // A final empty cell fills the rest of the table row after the last tab.
            out.write("\r\n    <td height=\"15\">&nbsp; </td>\r\n  </tr>\r\n</table>\r\n");
            out.write("\r\n");
            // The selected frame's content is written as-is after the tab strip; i_frame was
            // already clamped into range.
            out.print( frames[i_frame].getContent() );
            out.write("\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clears any unflushed partial page before error handling so a half-rendered page is
            // not sent ahead of the error output; output already flushed by auto-flush cannot be
            // recalled.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releasing the page context here returns it to the factory whether rendering
            // succeeded, failed or returned early.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
