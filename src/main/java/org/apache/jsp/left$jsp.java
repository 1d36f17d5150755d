/*
 * Serves a left-hand navigation frame as HTML in the gb2312 charset, with browser caching turned
 * off. _jspService sets up a page context and writer, then runs a skin init tag named by the skin
 * ID from the request's EBIFContext. It then writes a stylesheet link and the menu markup inside
 * skin element tags, each given a lookup name and a default image or stylesheet path. Every tag
 * follows the same call order: set context and parent, set attributes, doStartTag, body loop,
 * doEndTag, release. When a tag asks for a buffered body, the writer is swapped for a BodyContent
 * and restored afterwards, so nested tags write into their parent's buffer.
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

/**
 * HttpJspBase routes each request's service call to _jspService, so all per-request work happens
 * there and the class keeps no request state in fields.
 */
public class left$jsp extends HttpJspBase {

    public left$jsp( ) {
    }

    /**
     * Static, so it is shared by every instance of the class; it only records that _jspx_init has
     * already run.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws JspException {
    }

    /**
     * Output is built in order: headers, head with stylesheet, then the body and menu table
     * wrapped by element tag 1, and finally the closing html tag; any tag returning SKIP_PAGE from
     * doEndTag returns early and leaves the rest unwritten.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // The outer check skips the lock once the flag is set; the inner check stops a second
            // thread that was waiting on the lock from running init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the writer is obtained on the next lines so that the writer encodes text
            // as gb2312; setting it after getOut would not change the writer's encoding.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is required, an 8192-byte output
            // buffer, and auto-flush when that buffer fills.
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
            out.write("\r\n");
            out.write("\r\n\r\n");

	// These three headers tell HTTP/1.0 clients, HTTP/1.1 caches and expiry-based caches alike not
	// to reuse a stored copy, so the frame is fetched again on each load.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0"); 

            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>left</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // ebif:init
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebif_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();

            _jspx_th_ebif_init_0.setPageContext(pageContext);
            _jspx_th_ebif_init_0.setParent(null);

            // The skin ID read from the request's EBIFContext becomes the name of the skin this
            // init tag sets up for the rest of the page.
            _jspx_th_ebif_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());

            try {
                int _jspx_eval_ebif_init_0 = _jspx_th_ebif_init_0.doStartTag();
                // The init tag is driven as a plain Tag, so a buffered-body return code is
                // rejected with an exception instead of being handled.
                if (_jspx_eval_ebif_init_0 == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // The body of this tag is empty, so the loop only repeats doAfterBody until it
                // stops asking for another pass.
                if (_jspx_eval_ebif_init_0 != Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_ebif_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                }
                // SKIP_PAGE means the tag wants the page to end here; returning still runs the
                // finally blocks, so release and releasePageContext both happen.
                if (_jspx_th_ebif_init_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                // Runs whether the tag finished normally, threw, or ended the page.
                _jspx_th_ebif_init_0.release();
            }

            // findAttribute searches page, request, session and application scope in that order
            // and yields null when no scope holds the key; a value of another type fails the cast
            // with ClassCastException.
            Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
            String skin_path = (String)pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n");
            // ebif:element
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();

            _jspx_th_ebif_element_0.setPageContext(pageContext);
            _jspx_th_ebif_element_0.setParent(null);

            // The name is the key the element tag uses for its skin entry; the default is the path
            // used in the written body text.
            _jspx_th_ebif_element_0.setName("net.prilavex.global.skin.css");

            _jspx_th_ebif_element_0.setDefault("../ebif/images/mm.css");

            try {
                int _jspx_eval_ebif_element_0 = _jspx_th_ebif_element_0.doStartTag();
                // SKIP_BODY leaves out the link text entirely; EVAL_BODY_INCLUDE writes it
                // straight to the current writer; any other value makes the body go into a
                // BodyContent.
                if (_jspx_eval_ebif_element_0 != Tag.SKIP_BODY) {
                    try {
                        // pushBody replaces out with a fresh BodyContent, so the body text below
                        // is captured for the tag instead of being sent to the client.
                        if (_jspx_eval_ebif_element_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_ebif_element_0.setBodyContent((BodyContent) out);
                        }
                        // Called in both the buffered and the include case, before the first pass
                        // of the body.
                        _jspx_th_ebif_element_0.doInitBody();

                        // The body is written at least once and again for each time doAfterBody
                        // returns EVAL_BODY_TAG, e.g. two extra passes give three copies of the
                        // link in the buffer.
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_ebif_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        // popBody restores the enclosing writer even when the body throws; without
                        // it, later output, including the catch handler's clearBuffer, would act
                        // on the tag's buffer.
                        if (_jspx_eval_ebif_element_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_ebif_element_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_ebif_element_0.release();
            }

            out.write("</head> \r\n");
            // ebif:element
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();

            _jspx_th_ebif_element_1.setPageContext(pageContext);
            _jspx_th_ebif_element_1.setParent(null);

            // This tag wraps the whole body element and menu table, so if it buffers, everything
            // down to the closing body tag, including the output of tags 2 and 3, lands in its
            // BodyContent.
            _jspx_th_ebif_element_1.setName("net.prilavex.modules.ebif.left_bg.0");

            _jspx_th_ebif_element_1.setDefault("../ebif/images/left_bg0.gif");

            try {
                int _jspx_eval_ebif_element_1 = _jspx_th_ebif_element_1.doStartTag();
                if (_jspx_eval_ebif_element_1 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_ebif_element_1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_ebif_element_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_ebif_element_1.doInitBody();

                        do {
                            out.write("\r\n<body text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" background=\"../ebif/images/left_bg0.gif\">\r\n<table width=\"150\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n    <td valign=\"top\" class=\"leftbg\">\r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> ");
                            // ebif:element
                            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();

                            _jspx_th_ebif_element_2.setPageContext(pageContext);
                            // Tag 1 is set as parent, and any pushBody here stacks on top of tag
                            // 1's buffer, so this header cell ends up inside tag 1's body content.
                            _jspx_th_ebif_element_2.setParent(_jspx_th_ebif_element_1);

                            _jspx_th_ebif_element_2.setName("net.prilavex.modules.ebif.left_bg.1");

                            _jspx_th_ebif_element_2.setDefault("../ebif/images/left_bg1.gif");

                            try {
                                int _jspx_eval_ebif_element_2 = _jspx_th_ebif_element_2.doStartTag();
                                if (_jspx_eval_ebif_element_2 != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_ebif_element_2 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_ebif_element_2.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_ebif_element_2.doInitBody();

                                        do {
                                            out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"><b>&nbsp;<span class=\"ttop2\">主要操作</span></b></td>\r\n                ");
                                        } while (_jspx_th_ebif_element_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                    } finally {
                                        if (_jspx_eval_ebif_element_2 != Tag.EVAL_BODY_INCLUDE)
                                            out = pageContext.popBody();
                                    }
                                }
                                if (_jspx_th_ebif_element_2.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                            } finally {
                                _jspx_th_ebif_element_2.release();
                            }

                            // The three menu links target the frame named main, so clicking one
                            // loads that page beside this one instead of replacing it.
                            out.write(" </tr>\r\n              <tr> \r\n                <td height=\"30\" class=\"leftbg\"><a href=\"ebchat_list.jsp\" target=\"main\" ><img src=\"images/meeting_room.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">电子会议室</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"30\" class=\"leftbg\"><a href=\"new_chat.jsp\" target=\"main\" ><img src=\"images/new_meeting.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">新建电子会议</span></a> \r\n                </td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"30\" class=\"leftbg\"><a href=\"manage.jsp\" target=\"main\"><img src=\"images/chat_manager.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">电子会议管理</span></a></td>\r\n              </tr>\r\n              <tr> ");
                            // ebif:element
                            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();

                            _jspx_th_ebif_element_3.setPageContext(pageContext);
                            _jspx_th_ebif_element_3.setParent(_jspx_th_ebif_element_1);

                            // Uses the same skin key and default as tag 2, so both section header
                            // cells share one background entry.
                            _jspx_th_ebif_element_3.setName("net.prilavex.modules.ebif.left_bg.1");

                            _jspx_th_ebif_element_3.setDefault("../ebif/images/left_bg1.gif");

                            try {
                                int _jspx_eval_ebif_element_3 = _jspx_th_ebif_element_3.doStartTag();
                                if (_jspx_eval_ebif_element_3 != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_ebif_element_3 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_ebif_element_3.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_ebif_element_3.doInitBody();

                                        do {
                                            out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"><b>&nbsp;<span class=\"ttop2\">退出程序</span></b> \r\n                </td>\r\n                ");
                                        } while (_jspx_th_ebif_element_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                    } finally {
                                        if (_jspx_eval_ebif_element_3 != Tag.EVAL_BODY_INCLUDE)
                                            out = pageContext.popBody();
                                    }
                                }
                                if (_jspx_th_ebif_element_3.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                            } finally {
                                _jspx_th_ebif_element_3.release();
                            }

                            // The exit link calls top.close() in the browser, closing the
                            // top-level window rather than loading another page.
                            out.write(" </tr>\r\n              <tr> \r\n                <td height=\"25\" class=\"leftbg\"><a href=\"#\" onClick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">退出...</span></a> \r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n</table>\r\n</body>\r\n");
                        } while (_jspx_th_ebif_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_ebif_element_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // Checked only after tag 1's buffer has been popped, so the enclosing writer is
                // back in place before a SKIP_PAGE return.
                if (_jspx_th_ebif_element_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_ebif_element_1.release();
            }

            // Written outside every element tag, so the closing html tag reaches the writer
            // whatever the tags did with their bodies, unless a SKIP_PAGE return came first.
            out.write(" \r\n</html>\r\n\r\n");
        } catch (Throwable t) {
            // Clears output still held in the buffer so half-written markup is dropped; a buffer
            // size of zero means output went straight out and there is nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The throwable is handed to the page context, which handles it according to the
            // page's error page setting; it is skipped when the failure came before the context
            // existed.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returning the context to the factory ends its use for this request, including
            // flushing what remains in the buffer; it is skipped if no factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
