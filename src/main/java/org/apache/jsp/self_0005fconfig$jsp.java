/*
 * Renders a fixed personal-settings menu page. It sets the content type and no-cache headers, then
 * resolves the skin for the request through an init tag and reads the skin objects from the page's
 * scopes. Next it emits the stylesheet link through a skin element tag and writes static HTML with
 * four links. Each tag handler is created per request, driven through the standard JSP tag
 * lifecycle and released in a finally block. Any throwable goes to the page context's error
 * handling after buffered output is cleared, and a page context that was obtained is returned to
 * the factory.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class self_0005fconfig$jsp extends HttpJspBase {
    /**
     * Records that _jspx_init has run, so the initialization hook runs once for the class and not
     * on every request.
     */
    private static boolean _jspx_inited = false;

    public void _jspService(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws IOException, ServletException {
        JspFactory jspxFactory = null;
        PageContext pageContext = null;
        net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_skin_SkinInit_0 = null;
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElement_0 = null;
        JspWriter out = null;

        try {
            // The flag is checked outside the lock and again inside it, so concurrent first
            // requests don't both run _jspx_init, and later requests skip the lock entirely.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            jspxFactory = JspFactory.getDefaultFactory();
            ((ServletResponse) httpServletResponse).setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL (empty string), a session is required, a buffer
            // of 8192 characters, and auto-flush on. The page context also supplies the output
            // writer used below.
            pageContext = jspxFactory.getPageContext(this, httpServletRequest, httpServletResponse, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            HttpServletResponse httpUtils = httpServletResponse;
            // These three headers together stop HTTP/1.0 and HTTP/1.1 caches from storing the
            // page, so every view is a fresh request that repeats the skin lookup.
            httpUtils.setHeader("Pragma", "No-cache");
            httpUtils.setHeader("Cache-Control", "no-cache");
            httpUtils.setHeader("Expires", "0");
            out.write("\r\n\r\n");

    EBIFContext.getEBIFContext(httpServletRequest);

            out.write("\r\n");
            _jspx_th_net_prilavex_skin_SkinInit_0 = new SkinInitTag();
            _jspx_th_net_prilavex_skin_SkinInit_0.setPageContext(pageContext);
            _jspx_th_net_prilavex_skin_SkinInit_0.setParent(null);
            // The skin name is the skin ID taken from the context built for this request.
            _jspx_th_net_prilavex_skin_SkinInit_0.setName(EBIFContext.getEBIFContext(httpServletRequest).getSkinID());
            try {
                int evalDoAfterBody = _jspx_th_net_prilavex_skin_SkinInit_0.doStartTag();
                // This handler is driven as a plain Tag, so a buffered-body result is rejected
                // with JspTagException, which lands in the outer catch.
                if (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // The tag has no body text, so any result other than SKIP_BODY just repeats
                // doAfterBody until it stops returning EVAL_BODY_AGAIN.
                if (evalDoAfterBody != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_net_prilavex_skin_SkinInit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                }
                // SKIP_PAGE ends the response here; the finally blocks still release the handler
                // and return the page context.
                if (_jspx_th_net_prilavex_skin_SkinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                ((TagSupport) _jspx_th_net_prilavex_skin_SkinInit_0).release();
            }
            Skin CURRENT_SKIN = null;
            // findAttribute searches page, request, session and application scope in that order
            // and yields null when the name is absent in all of them.
            CURRENT_SKIN = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
            String SKIN_PATH = null;
            SKIN_PATH = (java.lang.String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n<html>\r\n<head>\r\n<title>个人设置</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            _jspx_th_net_prilavex_skin_SkinElement_0 = new SkinElementTag();
            _jspx_th_net_prilavex_skin_SkinElement_0.setPageContext(pageContext);
            _jspx_th_net_prilavex_skin_SkinElement_0.setParent(null);
            _jspx_th_net_prilavex_skin_SkinElement_0.setName("net.prilavex.global.skin.css");
            _jspx_th_net_prilavex_skin_SkinElement_0.setDefault("images/mm.css");
            try {
                int evalDoAfterBody = _jspx_th_net_prilavex_skin_SkinElement_0.doStartTag();
                // When the body is to be evaluated, out is swapped for a BodyContent from pushBody
                // unless the tag returned EVAL_BODY_INCLUDE. The body text is then captured and
                // handed to the handler instead of going straight to the response.
                if (evalDoAfterBody != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_prilavex_skin_SkinElement_0.
                                    setBodyContent((BodyContent) out);
                        }
                        {
                            _jspx_th_net_prilavex_skin_SkinElement_0.doInitBody();
                        }
                        do {
                            // The body is the default stylesheet link, written into the current
                            // writer once per pass. Each EVAL_BODY_AGAIN from doAfterBody adds
                            // another copy.
                            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_net_prilavex_skin_SkinElement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        // popBody restores the enclosing writer. It sits in finally so that a
                        // failure inside the body can't leave out pointing at the captured
                        // BodyContent.
                        if (evalDoAfterBody != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_net_prilavex_skin_SkinElement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                ((BodyTagSupport) _jspx_th_net_prilavex_skin_SkinElement_0).release();
            }
            // Static markup follows: the script include, then a table with a heading row and four
            // rows that each link to a settings sub-page.
            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n  <tr> \r\n    <td><b><img src=\"icons/myconfig_set.gif\" width=\"42\" height=\"42\" align=\"absmiddle\" hspace=\"2\">个人设置</b></td>\r\n  </tr>\r\n  <tr> \r\n    <td height=\"50\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"self_info_mod.jsp\" ><img src=\"icons/myconfig_info.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\"><span class=\"at\">个人信息修改</span></a></td>\r\n  </tr>\r\n  <tr> \r\n    <td height=\"50\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"self_change_pass.jsp\"><img src=\"icons/myconfig_pwd.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\"><span class=\"at\">个人密码修改</span></a></td>\r\n  </tr>\r\n  <tr>\r\n    <td height=\"50\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"sign_manager.jsp\" ><img src=\"icons/myconfig_sign.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\"><span class=\"at\">个人签名管理</span></a></td>\r\n  </tr>\r\n  <tr> \r\n    <td height=\"50\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"user_app_manage.jsp\" ><img src=\"icons/myconfig_program.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\"><span class=\"at\">个人应用管理</span></a></td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable throwable) {
            try {
                // Output that is buffered but not yet sent is discarded, so error handling doesn't
                // follow partial HTML. This is skipped when the buffer size is zero, since nothing
                // is held back.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // The failure is handed to the page context. Anything that call throws is passed
                // through rethrow, so checked exceptions escape without being declared.
                if (pageContext != null) pageContext.handlePageException(throwable);
            } catch (Throwable rootThrowable) {
                throw rethrow(rootThrowable);
            }
        } finally {
            // This runs after normal completion, a SKIP_PAGE return or an error. If the failure
            // happened before the factory lookup, there is nothing to release.
            if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Empty initialization hook, called once from the guarded block before the first request is
     * rendered.
     */
    public final void _jspx_init() throws JspException {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to the type variable is erased at runtime, so the original throwable propagates
        // unchanged. Callers still see a RuntimeException return type that they can use in a throw
        // statement.
        throw (T) t;
    }

}
