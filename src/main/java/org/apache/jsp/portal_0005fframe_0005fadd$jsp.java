/*
 * Serves an HTML page with a form for entering a new desktop name, which posts to
 * portal_layout.jsp. For each request it sets the response to no-cache and opens a page context
 * with a buffered writer. It then runs SkinInitTag with the skin ID taken from the request's
 * EBIFContext, and renders four SkinElementTag tags, each given a skin key and a default image or
 * stylesheet path. Output flows through the local `out`, which a tag with a buffered body swaps
 * for a BodyContent and then restores, so the order of pushBody and popBody matters.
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
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class portal_0005fframe_0005fadd$jsp extends HttpJspBase {

    /**
     * Static flag shared by every instance. It is read before the lock and again inside it, so a
     * thread that saw false while another thread was initializing does not call _jspx_init a
     * second time on this instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Runs once per request. Any Throwable is caught at the bottom and passed to the page context;
     * the page context is released in the finally block, so it is also released on the early
     * returns taken when a tag's doEndTag returns SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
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
            // The content type is set before the writer is obtained, so page text is encoded as
            // gb2312, matching the meta tag written in the head.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
            // autoflush enabled. The buffer is what lets the catch block clear output that has not
            // yet been sent.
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
            out.write("\r\n\r\n");

    // These three headers ask browsers and proxies not to reuse a stored copy of the page, so each
    // visit requests it again.
    response.setHeader("Pragma","No-cache");
    response.setHeader("Cache-Control","no-cache");
    response.setHeader("Expires","0");

            out.write("\r\n\r\n");

    EBIFContext.getEBIFContext(request).getPortal();

            out.write("\r\n");
            {
    SkinInitTag _jspx_th_skin_005finit_005f0 = new SkinInitTag();
    _jspx_th_skin_005finit_005f0.setPageContext(pageContext);
    _jspx_th_skin_005finit_005f0.setParent(null);
    // The skin to initialize is chosen per request from the EBIFContext bound to this request.
    _jspx_th_skin_005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
    int _jspx_eval_skin_005finit_005f0 = _jspx_th_skin_005finit_005f0.doStartTag();
    // A tag treated as a plain Tag has no BodyContent to write into, so a buffered-body result is
    // rejected with an exception instead of being evaluated.
    if (_jspx_eval_skin_005finit_005f0 == BodyTag.EVAL_BODY_BUFFERED) {
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // The tag has an empty body, so this loop only keeps calling doAfterBody for as long as it
    // returns EVAL_BODY_AGAIN.
    if (_jspx_eval_skin_005finit_005f0 != Tag.SKIP_BODY) {
        do {
        } while (_jspx_th_skin_005finit_005f0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
    }
    // SKIP_PAGE stops the page here. The finally block still releases the tag, and the outer
    // finally releases the page context.
    if (_jspx_th_skin_005finit_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
    } finally {
        _jspx_th_skin_005finit_005f0.release();
    }
}

// findAttribute searches the page, request, session and application scopes in that order and
// returns null if no scope holds the name. A stored value of another type makes the cast throw
// ClassCastException.
Skin skin=(Skin)pageContext.findAttribute("CURRENT_SKIN") ;
String skinPath=(String)pageContext.findAttribute("SKIN_PATH") ;


            out.write("\r\n<html>\r\n<head>\r\n<title>\u6dfb\u52a0\u7528\u6237\u684c\u9762</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            {
    SkinElementTag _jspx_th_skin_005felement_005f0 = new SkinElementTag();
    _jspx_th_skin_005felement_005f0.setPageContext(pageContext);
    _jspx_th_skin_005felement_005f0.setParent(null);
    // The name is the skin key and the default is the fallback path. The tag body below holds the
    // markup that uses that default path.
    _jspx_th_skin_005felement_005f0.setName("net.prilavex.global.skin.css");
    _jspx_th_skin_005felement_005f0.setDefault("images/mm.css");
    try {
    int _jspx_eval_skin_005felement_005f0 = _jspx_th_skin_005felement_005f0.doStartTag();
    // SKIP_BODY leaves the fallback link markup unwritten, so whatever the tag itself emits takes
    // its place.
    if (_jspx_eval_skin_005felement_005f0 != Tag.SKIP_BODY) {
        try {
        // When the body is buffered rather than included directly, `out` is replaced by a fresh
        // BodyContent. The body markup then goes into the tag's buffer, where the tag can read or
        // replace it instead of sending it straight to the response.
        if (_jspx_eval_skin_005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_005felement_005f0.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_005felement_005f0.doInitBody();
        // The body is written once per pass, and the loop repeats for as long as doAfterBody asks
        // to evaluate it again.
        do {
            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
        } while (_jspx_th_skin_005felement_005f0.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
        } finally {
        // popBody runs in a finally block so that `out` points back at the enclosing writer even
        // if the body throws. Without it, every later write on the page would land in this tag's
        // discarded buffer.
        if (_jspx_eval_skin_005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
        }
        }
    }
    if (_jspx_th_skin_005felement_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
    } finally {
        _jspx_th_skin_005felement_005f0.release();
    }
}
            // ebif.js is loaded in the head before any body markup that calls script functions,
            // such as the help link further down.
            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
            {
    SkinElementTag _jspx_th_skin_005felement_005f1 = new SkinElementTag();
    _jspx_th_skin_005felement_005f1.setPageContext(pageContext);
    _jspx_th_skin_005felement_005f1.setParent(null);
    _jspx_th_skin_005felement_005f1.setName("net.prilavex.modules.ebif.font_win");
    // The same push, loop and pop sequence as the stylesheet tag, here wrapping a 16x16 icon in
    // the title bar.
    _jspx_th_skin_005felement_005f1.setDefault("images/font_win.gif");
    try {
    int _jspx_eval_skin_005felement_005f1 = _jspx_th_skin_005felement_005f1.doStartTag();
    if (_jspx_eval_skin_005felement_005f1 != Tag.SKIP_BODY) {
        try {
        if (_jspx_eval_skin_005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_005felement_005f1.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_005felement_005f1.doInitBody();
        do {
            out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
        } while (_jspx_th_skin_005felement_005f1.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
        } finally {
        if (_jspx_eval_skin_005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
        }
        }
    }
    if (_jspx_th_skin_005felement_005f1.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
    } finally {
        _jspx_th_skin_005felement_005f1.release();
    }
}
            // Breadcrumb links to the personalization page and to the desktop list, followed by
            // the cell that holds the back link.
            out.write("\u5f53\u524d\u4f4d\u7f6e\uff1a<a href=\"per_set.jsp\" ><span class=\"at\">\u4e2a\u6027\u5316\u5b9a\u5236</span></a><b> \r\n            </b>&gt; <a href=\"portal_frames.jsp\"><span class=\"at\">\u5b9a\u5236\u7528\u6237\u684c\u9762</span></a> \r\n            &gt; \u6dfb\u52a0\u7528\u6237\u684c\u9762</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"portal_frames.jsp\">");
            {
    SkinElementTag _jspx_th_skin_005felement_005f2 = new SkinElementTag();
    _jspx_th_skin_005felement_005f2.setPageContext(pageContext);
    _jspx_th_skin_005felement_005f2.setParent(null);
    // Renders the back icon inside the anchor opened just before this tag and closed by the write
    // that follows it.
    _jspx_th_skin_005felement_005f2.setName("net.prilavex.global.skin.back");
    _jspx_th_skin_005felement_005f2.setDefault("images/back2.gif");
    try {
    int _jspx_eval_skin_005felement_005f2 = _jspx_th_skin_005felement_005f2.doStartTag();
    if (_jspx_eval_skin_005felement_005f2 != Tag.SKIP_BODY) {
        try {
        if (_jspx_eval_skin_005felement_005f2 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_005felement_005f2.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_005felement_005f2.doInitBody();
        do {
           out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
        } while (_jspx_th_skin_005felement_005f2.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
        } finally {
        if (_jspx_eval_skin_005felement_005f2 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
        }
        }
    }
    if (_jspx_th_skin_005felement_005f2.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
    } finally {
        _jspx_th_skin_005felement_005f2.release();
    }
}
            out.write("</a>");
            {
    SkinElementTag _jspx_th_skin_005felement_005f3 = new SkinElementTag();
    _jspx_th_skin_005felement_005f3.setPageContext(pageContext);
    _jspx_th_skin_005felement_005f3.setParent(null);
    // The help link passes a fixed help key to show_help, so its body contains script as well as
    // an image.
    _jspx_th_skin_005felement_005f3.setName("net.prilavex.global.skin.help");
    _jspx_th_skin_005felement_005f3.setDefault("images/help_img0.gif");
    try {
    int _jspx_eval_skin_005felement_005f3 = _jspx_th_skin_005felement_005f3.doStartTag();
    if (_jspx_eval_skin_005felement_005f3 != Tag.SKIP_BODY) {
        try {
        if (_jspx_eval_skin_005felement_005f3 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_005felement_005f3.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_005felement_005f3.doInitBody();
        do {
            out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal.new');\"><img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\"></a>");
        } while (_jspx_th_skin_005felement_005f3.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
        } finally {
        if (_jspx_eval_skin_005felement_005f3 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
        }
        }
    }
    if (_jspx_th_skin_005felement_005f3.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
    } finally {
        _jspx_th_skin_005felement_005f3.release();
    }
}
            out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n        <tr > \r\n          <td rowspan=\"5\" align=\"right\" width=\"34%\" valign=\"top\" class=\"btd\"><img src=\"icons/desktop_define0.gif\" width=\"62\" height=\"62\" hspace=\"20\" vspace=\"5\"></td>\r\n          <td colspan=\"2\" align=\"left\" rowspan=\"4\" valign=\"top\" class=\"btd\" width=\"66%\"> \r\n            ");
            // The form posts to portal_layout.jsp. The hidden _psp_action value frame_add travels
            // with the name, which the browser limits to 32 characters through maxlength. The back
            // button navigates to portal_frames.jsp without submitting.
            out.write("\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                 <form name=\"form1\" action=\"portal_layout.jsp\" method=\"post\"><tr align=\"left\" valign=\"middle\">\r\n                  <td colspan=\"3\">\u8bf7\u8f93\u5165\u684c\u9762\u540d\u79f0\uff1a<input type=\"hidden\" name=\"_psp_action\" value=\"frame_add\">\r\n                    <input type=\"text\" name=\"_psp_frame_name\" maxlength=\"32\" size=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"left\" valign=\"middle\"> \r\n                  <td colspan=\"3\"> \r\n                    <input type=\"submit\" value=\"\u4e0b\u4e00\u6b65\" class=\"ts\" name=\"frame_add\">\r\n                    <input type=\"button\" name=\"back\" value=\"\u8fd4 \u56de\" onclick=\"self.location='portal_frames.jsp';\" class=\"ts\">\r\n                  </td>\r\n                </tr></form>\r\n              </table>\r\n          \r\n          </td>\r\n        </tr>\r\n        <tr> </tr>\r\n        <tr> </tr>\r\n        <tr> </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Output that is still buffered is discarded only when a buffer exists, so the error
            // handling does not follow half a page. Any output already flushed by autoflush cannot
            // be withdrawn.
            if (out != null && out.getBufferSize() != 0) out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The factory receives the context back on every path: normal completion, a caught
            // error, and a SKIP_PAGE return.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
