/*
 * Serves an HTML pop-up form for renaming a portlet frame, chosen by the i_frame request
 * parameter, and posts the new name back to a controller URL. Each request first runs one-time
 * init, gets a page context and writer, and sets no-cache headers. It then reads the frame id,
 * looks the frame up through the request's EBIF context, and runs a skin init tag followed by four
 * skin element tags (stylesheet, title icon, close icon, help icon). Any tag's doEndTag returning
 * SKIP_PAGE ends output at that point. A missing or empty i_frame redirects to a result page
 * instead. Any throwable goes to the page context's error handling, and the page context is
 * released in every case.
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
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet behind the frame-rename page; its whole response is produced in _jspService.
 */
public class portal_0005fframe_0005frename$jsp extends HttpJspBase {
    /**
     * Becomes true once _jspx_init has run; being static, the flag is shared by every instance of
     * this class.
     */
    private static boolean _jspx_inited;

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        try {
            // The flag is tested again inside the lock so that, when two requests race on first
            // use, only the first one to get the lock runs _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        this._jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // The arguments set no error page URL, request a session, use an 8192-character
            // buffer, and turn on auto-flush.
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
            // These headers can still be set because only a few line breaks have been written so
            // far, and those remain in the 8192-character buffer, so the response is not yet
            // committed.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n\r\n");
            // The EBIF context is resolved from the request, and its portal controller is used for
            // the frame lookup below.
            EBIFContext _EBIF = EBIFContext.getEBIFContext(request);
            PortletController controller = _EBIF.getPortal();
            String str_frameid = request.getParameter("i_frame");
            if (str_frameid != null && str_frameid.compareTo("") != 0) {
                int frameid = Integer.parseInt(str_frameid);
                controller.getPortletFrame(frameid);
                out.write("\r\n");
                // Each tag handler goes through the same sequence: page context, then parent (null
                // for a top-level tag), then attributes, then doStartTag, doEndTag and release.
                SkinInitTag skin_init = new SkinInitTag();
                skin_init.setPageContext(pageContext);
                skin_init.setParent(null);
                // The skin name comes from a second lookup of the EBIF context for this request,
                // not from the _EBIF variable above.
                skin_init.setName(EBIFContext.getEBIFContext(request).getSkinID());
                int endInit;
                try {
                    int evalDoInit = skin_init.doStartTag();
                    if (evalDoInit != Tag.SKIP_BODY) {
                        if (evalDoInit == BodyTag.EVAL_BODY_TAG) {
                            // Returning EVAL_BODY_TAG is only legal for a BodyTag, so it
                            // is rejected here rather than buffering a body the tag cannot
                            // receive.
                            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                        }
                        // The tag has no body text, so the loop only calls doAfterBody again while
                        // it returns EVAL_BODY_AGAIN.
                        do {
                        } while (skin_init.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    }
                    endInit = skin_init.doEndTag();
                } finally {
                    // release runs inside finally, so the handler is released even when
                    // doStartTag, doAfterBody or doEndTag throws.
                    skin_init.release();
                }
                // SKIP_PAGE stops rendering the rest of the page
                if (endInit != Tag.SKIP_PAGE) {
                    // findAttribute searches page, request, session and application scope in that
                    // order, and returns null if neither name is found in any of them.
                    Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
                    String path = (String)pageContext.findAttribute("SKIN_PATH");
                    out.write("\r\n<html>\r\n<head>\r\n<title>\u684c\u9762\u91cd\u547d\u540d</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
                    // The stylesheet element gets a skin key plus a default path, and its body is
                    // a link tag pointing to that same default path.
                    SkinElementTag skin_css = new SkinElementTag();
                    skin_css.setPageContext(pageContext);
                    skin_css.setParent(null);
                    skin_css.setName("net.prilavex.global.skin.css");
                    skin_css.setDefault("images/mm.css");
                    int endCss;
                    try {
                        int evalCss = skin_css.doStartTag();
                        if (evalCss != Tag.SKIP_BODY) {
                            try {
                                // EVAL_BODY_INCLUDE writes the body straight to the page. Any
                                // other result than SKIP_BODY buffers the body, so out is swapped for a
                                // BodyContent the tag can read.
                                if (evalCss != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    skin_css.setBodyContent((BodyContent)out);
                                }
                                skin_css.doInitBody();
                                do {
                                    // In the buffered case this write goes into the pushed
                                    // BodyContent, where the tag can read it, rather than to the
                                    // page.
                                    out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                                } while (skin_css.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (evalCss != Tag.EVAL_BODY_INCLUDE) {
                                    // popBody restores out to the enclosing writer. It runs inside
                                    // finally so that a throwing tag cannot leave later markup
                                    // going into the discarded body buffer.
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        endCss = skin_css.doEndTag();
                    } finally {
                        skin_css.release();
                    }
                    // The rest of the page is nested inside this check, and the same pattern
                    // repeats for every later tag. A SKIP_PAGE from any one of them stops all
                    // markup after it.
                    if (endCss != Tag.SKIP_PAGE) {
                        out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td >");
                        // Title-bar icon shown next to the window title text. It follows the same
                        // push, init, loop and pop sequence as the stylesheet tag.
                        SkinElementTag skin_icon = new SkinElementTag();
                        skin_icon.setPageContext(pageContext);
                        skin_icon.setParent(null);
                        skin_icon.setName("net.prilavex.modules.ebif.font_win");
                        skin_icon.setDefault("images/font_win.gif");
                        int endIcon;
                        try {
                            int evalIcon = skin_icon.doStartTag();
                            if (evalIcon != Tag.SKIP_BODY) {
                                try {
                                    if (evalIcon != Tag.EVAL_BODY_INCLUDE) {
                                        out = pageContext.pushBody();
                                        skin_icon.setBodyContent((BodyContent)out);
                                    }
                                    skin_icon.doInitBody();
                                    do {
                                        out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                                    } while (skin_icon.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                } finally {
                                    if (evalIcon != Tag.EVAL_BODY_INCLUDE) {
                                        out = pageContext.popBody();
                                    }
                                }
                            }
                            endIcon = skin_icon.doEndTag();
                        } finally {
                            skin_icon.release();
                        }
                        if (endIcon != Tag.SKIP_PAGE) {
                            out.write("\u684c\u9762\u91cd\u547d\u540d</td>\r\n          <td width=\"40\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
                            // The close icon sits inside a link whose onClick closes the pop-up
                            // window.
                            SkinElementTag skin_close = new SkinElementTag();
                            skin_close.setPageContext(pageContext);
                            skin_close.setParent(null);
                            skin_close.setName("net.prilavex.global.skin.close");
                            skin_close.setDefault("images/win_close.gif");
                            int endClose;
                            try {
                                int evalClose = skin_close.doStartTag();
                                if (evalClose != Tag.SKIP_BODY) {
                                    try {
                                        if (evalClose != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            skin_close.setBodyContent((BodyContent)out);
                                        }
                                        skin_close.doInitBody();
                                        do {
                                            out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                        } while (skin_close.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    } finally {
                                        if (evalClose != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                endClose = skin_close.doEndTag();
                            } finally {
                                skin_close.release();
                            }
                            if (endClose != Tag.SKIP_PAGE) {
                                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal.rename');\">");
                                // The help icon sits inside a link that passes a fixed help key to
                                // show_help.
                                SkinElementTag skin_help = new SkinElementTag();
                                skin_help.setPageContext(pageContext);
                                skin_help.setParent(null);
                                skin_help.setName("net.prilavex.global.skin.help");
                                skin_help.setDefault("images/help_img0.gif");
                                int endHelp;
                                try {
                                    int evalHelp = skin_help.doStartTag();
                                    if (evalHelp != Tag.SKIP_BODY) {
                                        try {
                                            if (evalHelp != Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                skin_help.setBodyContent((BodyContent)out);
                                            }
                                            skin_help.doInitBody();
                                            do {
                                                out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                            } while (skin_help.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                        } finally {
                                            if (evalHelp != Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.popBody();
                                            }
                                        }
                                    }
                                    endHelp = skin_help.doEndTag();
                                } finally {
                                    skin_help.release();
                                }
                                if (endHelp != Tag.SKIP_PAGE) {
                                    // The hidden _clsid_ field names the handler class for the
                                    // controller, and the hidden i_frame field carries the frame
                                    // id forward to that POST.
                                    out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td class=\"btd\" align=\"center\" valign=\"top\" > \r\n            <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n            <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.frame_rename\">\r\n             <input type=\"hidden\" name=\"i_frame\" value=\"");
                                    // This prints the parsed int, not the raw parameter. For
                                    // example, i_frame=007 is written back as 7, and a value like
                                    // "7x" never gets this far.
                                    out.print(frameid);
                                    // The new-name field accepts at most 32 characters in the
                                    // browser. The cancel button closes the window without
                                    // submitting.
                                    out.write("\">\r\n              <p><br>\u684c\u9762\u7684\u65b0\u540d\u5b57\uff1a \r\n                <input type=\"text\" name=\"frame_new_name\" size=\"32\" maxlength=\"32\" class=\"ts\">\r\n              </p>\r\n  <p> \r\n                <input type=\"submit\" name=\"Submit\" value=\"\u786e \u5b9a\" class=\"ts\">\r\n                <input type=\"button\" name=\"cancel\" value=\"\u53d6 \u6d88\" onclick=\"window.close();\" class=\"ts\">\r\n  </p>\r\n</form>\r\n\t\t  </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n\r\n");
                                }
                            }
                        }
                    }
                }
            } else {
                // This is reached when i_frame is absent or empty. sendRedirect works here because
                // the buffer holds only line breaks and the response is not yet committed.
                response.sendRedirect("ebif_result.jsp?msg_id=no_p_frame");
            }
        }
        catch (Throwable t) {
            // Partly written page output is discarded so the error handling starts from an empty
            // buffer. A buffer size of 0 means the writer is unbuffered and there is nothing to
            // clear.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                // If the failure happened before the page context was created, this is skipped and
                // the throwable is not reported anywhere.
                pageContext.handlePageException(t);
            }
        }
        finally {
            if (_jspxFactory != null) {
                // The page context is released even after an exception. The guard only checks the
                // factory, so pageContext may still be null at this point if getPageContext
                // failed.
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    public final void _jspx_init() throws JspException {
    }
}
