/*
 * Renders the edit form for one search-engine record. It checks the caller's permission, reads the
 * yahoo_id parameter and loads that record through the EBIF manager. It then writes an HTML page
 * whose form posts the edited name, URL and use flag back to the controller. _jspService drives
 * everything, and the five _jspx_meth helpers each run one skin tag against the shared
 * PageContext. A true result from any helper makes _jspService return at once, so the rest of the
 * page is not written. escapeHtml guards values placed inside attribute values, and each request's
 * PageContext is handed back to the factory in the finally block.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Yahoo;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The container enters through HttpJspBase, which passes each request to _jspService below.
 */
public class search_0005fmanager_0005fmod$jsp extends HttpJspBase {

    public search_0005fmanager_0005fmod$jsp( ) {
    }

    /**
     * Static, so it is shared by every instance; it is set only after _jspx_init has returned,
     * which makes the init step run once.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time initialisation hook, called from the guarded block at the top of _jspService.
     */
    public final void _jspx_init()
        throws JspException {
    }

    /**
     * Builds the whole response. It returns early, without writing the form, when yahoo_id is
     * missing or empty (redirect) or when a skin tag's doEndTag answers SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;


        try {
            // The unsynchronised test skips the lock on the usual path. The second test inside the
            // lock stops two concurrent first requests from both running init.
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
            // Arguments are: no error page URL, a session is required, an 8192-byte buffer, and
            // autoflush on. Because output is buffered, the catch block can still discard partly
            // written HTML.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // Keeps the page-level writer so the catch block can clear its buffer whatever writer
            // was last in use.
            _jspx_out = out;

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	//不缓存
	response.setHeader("Pragma","No-cache"); 
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires","0"); 

            out.write("\r\n\r\n");

	// The permission check runs on this request's context before any parameter is read or any
	// record is loaded.
	EBIFContext ec = EBIFContext.getEBIFContext(request);
	//--------权限认证 START----------------------
	ec.hasPermission(EBIF.soNames[5], 0);
	//--------权限认证 END----------------------

	//参数
	String yahoo_id = request.getParameter("yahoo_id");

	// Null covers a missing parameter and compareTo returning 0 covers an empty one. In both cases
	// the caller is redirected to the result page with a message id. The return stops rendering,
	// so nothing below runs without an id.
	if (yahoo_id == null || yahoo_id.compareTo("") == 0) {
		response.sendRedirect("ebif_result.jsp?msg_id=no_yahoo");
		return;
	}

	//查询
	Yahoo yahoo = ((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject()).getYahooManager().getYahooByID(yahoo_id);
	
            out.write("\r\n");
                // Skin initialisation runs after the record lookup and before any head markup. If
                // the tag ends with SKIP_PAGE, the page stops here.
                if (_jspx_meth_i18n_SkinInit_0(request, response, pageContext))
                    return;

	// findAttribute searches page, request, session and then application scope, and returns null
	// when the name is absent. The lookups come after the init tag, so anything that tag stored is
	// visible here.
	Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n<html>\r\n<head>\r\n<title>修改搜索引擎</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
                // Writes the skin's stylesheet link inside the head element.
                if (_jspx_meth_i18n_SkinElement_1(request, response, pageContext))
                    return;
            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td colspan=\"3\">");
                // Writes the skin's icon in front of the location text.
                if (_jspx_meth_i18n_SkinElement_2(request, response, pageContext))
                    return;
            out.write("当前位置：<span class=\"at\">系统管理</span> \r\n            &gt;<b> </b><span class=\"at\">搜索引擎管理</span> &gt; 修改搜索引擎<b></b></td>\r\n          <td width=\"40\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
                // Writes the skin's close icon inside the link that closes the window.
                if (_jspx_meth_i18n_SkinElement_3(request, response, pageContext))
                    return;
            out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.yahoo_man.mod');\">");
                // Writes the skin's help icon inside the help link.
                if (_jspx_meth_i18n_SkinElement_4(request, response, pageContext))
                    return;
            // The hidden _clsid_ field names the handler class the controller should use for this
            // post. The hidden yahoo_id tells that handler which record to update.
            out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.yahoo_mod\">\r\n                <input type=\"hidden\" name=\"yahoo_id\" value=\"");
            // yahoo_id cannot be null here because of the check above. Escaping keeps a quote in
            // the parameter from ending the attribute; for example, a"b is written as a&quot;b.
            out.print( escapeHtml(yahoo_id) );
            out.write("\">\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" height=\"45\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>搜索引擎名称：</b></font></td>\r\n                  <td width=\"67%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"name\" size=\"50\" value=\"");
            out.print( yahoo.name.disp() );
            out.write("\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr valign=\"top\"> \r\n                  <td width=\"33%\" align=\"right\" height=\"25\" class=\"btd\">&nbsp;<b><font color=\"#FF0000\">URL地址：</font></b></td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"url\" size=\"50\" value=\"");
            // String.valueOf turns a null url into the text "null", so escapeHtml always receives
            // a non-null string.
            out.print( escapeHtml(String.valueOf(yahoo.url)) );
            out.write("\" class=\"ts\">\r\n                    \r\n                    <br>(关键字使用“$key$”替换) \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" height=\"25\" class=\"btd\">&nbsp;是否使用：</td>\r\n                  <td width=\"67%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"use_flag\" value=\"use\" ");
            // The box is pre-ticked when the record's useFlag is set. Browsers submit an unticked
            // checkbox not at all, so the handler sees use_flag=use only when it is ticked.
            out.print( yahoo.useFlag ? "checked" : "" );
            out.write(">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"33%\" align=\"center\" height=\"35\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"67%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"add\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"close\" value=\"取 消\" onClick=\"window.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Restores the page writer and drops buffered partial HTML, so error output is not
            // appended to half a form. A buffer size of 0 means the writer is unbuffered and there
            // is nothing to clear.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to the error page or rethrows. A null pageContext means
            // the failure came before the context existed.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on normal completion, on the early returns (redirect or skipped page) and after
            // errors, so the PageContext is released every time.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes characters that could break out of an HTML attribute value
    private static String escapeHtml(String text) {
        // The ampersand must be replaced first, or the entities made by later replacements would
        // be escaped again: "<" would become "&lt;" and then "&amp;lt;". Tracing Tom's "A&B" gives
        // Tom's "A&amp;B", then Tom's &quot;A&amp;B&quot;, then Tom&#39;s &quot;A&amp;B&quot;.
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Runs the skin-init tag, named with the skin id from the current EBIF context. It returns
     * true only when doEndTag answers SKIP_PAGE.
     */
    private boolean _jspx_meth_i18n_SkinInit_0(HttpServletRequest request, HttpServletResponse response, PageContext pageContext)
            throws Throwable {
        SkinInitTag _jspx_th_i18n_SkinInit_0 = new SkinInitTag();
        _jspx_th_i18n_SkinInit_0.setPageContext(pageContext);
        _jspx_th_i18n_SkinInit_0.setParent(null);
        _jspx_th_i18n_SkinInit_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
        int _jspx_end_i18n_SkinInit_0;
        try {
            int _jspx_eval_i18n_SkinInit_0 = _jspx_th_i18n_SkinInit_0.doStartTag();
            // This tag has no body markup. EVAL_BODY_TAG is only valid for a BodyTag, so it is
            // rejected. Any other non-skip result just calls doAfterBody until the tag stops
            // asking for another pass.
            if (_jspx_eval_i18n_SkinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                if (_jspx_eval_i18n_SkinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                do {
                } while (_jspx_th_i18n_SkinInit_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
            }
            _jspx_end_i18n_SkinInit_0 = _jspx_th_i18n_SkinInit_0.doEndTag();
        } catch (Throwable t) {
            // The handler is released in the catch block and on both normal exits, so it is freed
            // however the tag ends.
            _jspx_th_i18n_SkinInit_0.release();
            throw t;
        }
        // SKIP_PAGE is passed up as true so that _jspService returns without writing the rest of
        // the page.
        if (_jspx_end_i18n_SkinInit_0 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            _jspx_th_i18n_SkinInit_0.release();
            return true;
        }
        _jspx_th_i18n_SkinInit_0.release();
        return false;
    }

    /**
     * Writes the stylesheet link for the current skin. The name is the skin key and the default is
     * the fallback path. The body holds the same default link markup.
     */
    private boolean _jspx_meth_i18n_SkinElement_1(HttpServletRequest request, HttpServletResponse response, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        SkinElementTag _jspx_th_i18n_SkinElement_1 = new SkinElementTag();
        _jspx_th_i18n_SkinElement_1.setPageContext(pageContext);
        _jspx_th_i18n_SkinElement_1.setParent(null);
        _jspx_th_i18n_SkinElement_1.setName("net.prilavex.global.skin.css");
        _jspx_th_i18n_SkinElement_1.setDefault("images/mm.css");
        int _jspx_end_i18n_SkinElement_1;
        try {
            int _jspx_eval_i18n_SkinElement_1 = _jspx_th_i18n_SkinElement_1.doStartTag();
            if (_jspx_eval_i18n_SkinElement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    // Any result other than SKIP_BODY or EVAL_BODY_INCLUDE means the tag wants its
                    // body buffered. The body is written into a BodyContent pushed on pageContext,
                    // so the tag decides what reaches the page. EVAL_BODY_INCLUDE writes the body
                    // straight to the page writer.
                    if (_jspx_eval_i18n_SkinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_SkinElement_1.setBodyContent((BodyContent) out);
                    }
                    // Runs once before the first body pass, whichever of the two writers is in
                    // use.
                    _jspx_th_i18n_SkinElement_1.doInitBody();
                    do {
                        // The fallback markup is written on each pass the tag requests through
                        // EVAL_BODY_AGAIN.
                        out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                    } while (_jspx_th_i18n_SkinElement_1.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                } finally {
                    // popBody in finally keeps pageContext's writer stack balanced even when the
                    // body or doAfterBody throws. Without it, later page output would land in the
                    // tag's buffer. It pops only when a body was pushed.
                    if (_jspx_eval_i18n_SkinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            // doEndTag runs whether or not the body was evaluated; its result decides whether the
            // page continues.
            _jspx_end_i18n_SkinElement_1 = _jspx_th_i18n_SkinElement_1.doEndTag();
        } catch (Throwable t) {
            _jspx_th_i18n_SkinElement_1.release();
            throw t;
        }
        if (_jspx_end_i18n_SkinElement_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            _jspx_th_i18n_SkinElement_1.release();
            return true;
        }
        _jspx_th_i18n_SkinElement_1.release();
        return false;
    }

    /**
     * Same tag protocol as the stylesheet helper, keyed to the skin's font icon with
     * images/font_win.gif as fallback.
     */
    private boolean _jspx_meth_i18n_SkinElement_2(HttpServletRequest request, HttpServletResponse response, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        SkinElementTag _jspx_th_i18n_SkinElement_2 = new SkinElementTag();
        _jspx_th_i18n_SkinElement_2.setPageContext(pageContext);
        _jspx_th_i18n_SkinElement_2.setParent(null);
        _jspx_th_i18n_SkinElement_2.setName("net.prilavex.modules.ebif.font_win");
        _jspx_th_i18n_SkinElement_2.setDefault("images/font_win.gif");
        int _jspx_end_i18n_SkinElement_2;
        try {
            int _jspx_eval_i18n_SkinElement_2 = _jspx_th_i18n_SkinElement_2.doStartTag();
            if (_jspx_eval_i18n_SkinElement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_SkinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_SkinElement_2.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_SkinElement_2.doInitBody();
                    do {
                        // Default icon markup used as the tag body.
                        out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                    } while (_jspx_th_i18n_SkinElement_2.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                } finally {
                    if (_jspx_eval_i18n_SkinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            _jspx_end_i18n_SkinElement_2 = _jspx_th_i18n_SkinElement_2.doEndTag();
        } catch (Throwable t) {
            _jspx_th_i18n_SkinElement_2.release();
            throw t;
        }
        if (_jspx_end_i18n_SkinElement_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            _jspx_th_i18n_SkinElement_2.release();
            return true;
        }
        _jspx_th_i18n_SkinElement_2.release();
        return false;
    }

    /**
     * Same tag protocol, keyed to the skin's close-window icon with images/win_close.gif as
     * fallback.
     */
    private boolean _jspx_meth_i18n_SkinElement_3(HttpServletRequest request, HttpServletResponse response, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        SkinElementTag _jspx_th_i18n_SkinElement_3 = new SkinElementTag();
        _jspx_th_i18n_SkinElement_3.setPageContext(pageContext);
        _jspx_th_i18n_SkinElement_3.setParent(null);
        _jspx_th_i18n_SkinElement_3.setName("net.prilavex.global.skin.close");
        _jspx_th_i18n_SkinElement_3.setDefault("images/win_close.gif");
        int _jspx_end_i18n_SkinElement_3;
        try {
            int _jspx_eval_i18n_SkinElement_3 = _jspx_th_i18n_SkinElement_3.doStartTag();
            if (_jspx_eval_i18n_SkinElement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_SkinElement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_SkinElement_3.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_SkinElement_3.doInitBody();
                    do {
                        out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                    } while (_jspx_th_i18n_SkinElement_3.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                } finally {
                    // Pops only when a body was pushed, matching the push condition above.
                    if (_jspx_eval_i18n_SkinElement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            _jspx_end_i18n_SkinElement_3 = _jspx_th_i18n_SkinElement_3.doEndTag();
        } catch (Throwable t) {
            _jspx_th_i18n_SkinElement_3.release();
            throw t;
        }
        if (_jspx_end_i18n_SkinElement_3 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            _jspx_th_i18n_SkinElement_3.release();
            return true;
        }
        _jspx_th_i18n_SkinElement_3.release();
        return false;
    }

    /**
     * Same tag protocol, keyed to the skin's help icon with images/help_img0.gif as fallback.
     */
    private boolean _jspx_meth_i18n_SkinElement_4(HttpServletRequest request, HttpServletResponse response, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        SkinElementTag _jspx_th_i18n_SkinElement_4 = new SkinElementTag();
        _jspx_th_i18n_SkinElement_4.setPageContext(pageContext);
        _jspx_th_i18n_SkinElement_4.setParent(null);
        _jspx_th_i18n_SkinElement_4.setName("net.prilavex.global.skin.help");
        _jspx_th_i18n_SkinElement_4.setDefault("images/help_img0.gif");
        int _jspx_end_i18n_SkinElement_4;
        try {
            int _jspx_eval_i18n_SkinElement_4 = _jspx_th_i18n_SkinElement_4.doStartTag();
            if (_jspx_eval_i18n_SkinElement_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_SkinElement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_SkinElement_4.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_SkinElement_4.doInitBody();
                    do {
                        out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                    } while (_jspx_th_i18n_SkinElement_4.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                } finally {
                    if (_jspx_eval_i18n_SkinElement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            // A SKIP_PAGE result here ends the page right after the help link, before the form is
            // written.
            _jspx_end_i18n_SkinElement_4 = _jspx_th_i18n_SkinElement_4.doEndTag();
        } catch (Throwable t) {
            _jspx_th_i18n_SkinElement_4.release();
            throw t;
        }
        if (_jspx_end_i18n_SkinElement_4 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            _jspx_th_i18n_SkinElement_4.release();
            return true;
        }
        // Normal path: the handler is released and the page continues.
        _jspx_th_i18n_SkinElement_4.release();
        return false;
    }
}
