/*
 * Serves a delete-confirmation page for one enterprise application, identified by the
 * application_id request parameter. Each request goes through _jspService: it sets up the page
 * context, sends no-cache headers and looks up the application through the EBIF server. It then
 * runs skin tags for the stylesheet and icons, and writes a form that posts the id back to
 * /prilavex/controller. A missing or empty id redirects to ebif_result.jsp before any HTML is
 * written, and escapeHtml guards the id where it is echoed into an attribute.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

/**
 * Jasper's HttpJspBase sends each request to _jspService, so all per-request state lives in that
 * method's locals; the only shared state is the static init flag.
 */
public class app_0005fdel$jsp extends org.apache.jasper.runtime.HttpJspBase {

/**
 * Set once _jspx_init has run; read at the start of every request.
 */
private static boolean _jspx_inited = false;

/**
 * Has no work to do, but it still runs exactly once, before the first request is served.
 */
public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException {
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
        // The outer check skips the lock on every later request. The inner check stops a thread
        // that waited on the lock from running init a second time.
        if (!_jspx_inited) {
            synchronized (this) {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // Set before getPageContext so the writer it creates encodes in gb2312, matching the meta
        // tag written into the head.
        response.setContentType("text/html;charset=gb2312");
        // Arguments: no error page, a session is required, an 8192-character buffer, and autoFlush
        // on. Until that buffer fills, headers and redirects can still be sent.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", true, 8192, true);
        _jspx_page_context = pageContext;
        // These three results are discarded. The session already exists because getPageContext was
        // asked for one.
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

	// The headers go out while the buffer holds only blank lines, so nothing has been committed
	// yet. They make the browser fetch the page again, so it shows the application's current name.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires", "0");

out.write("\r\n\r\n");

    EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
    ebifContext.hasPermission(EBIF.soNames[0], 0);
    
    String application_id = request.getParameter("application_id");
    // Both a null parameter and "application_id=" send the user to ebif_result.jsp?msg_id=no_app.
    // The return skips the page body, but the outer finally still releases the page context.
    if( application_id == null || application_id.compareTo("") == 0 ) {
    	response.sendRedirect("ebif_result.jsp?msg_id=no_app");
    	return;
    }

    // Looks up the EBIF server object by its home name and casts it. Its application manager
    // resolves the id in the next step.
    EBIF ebifServer = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();

    
    // The application found here supplies the display name written into the question near the end
    // of the page.
    Application application0 = ebifServer.getApplicationManager().getApplicationByID(application_id);
    
out.write("\r\n");

    String sSkinID;
    Skin skin;
    String SKIN_PATH;
    
   	// The skin id read from the context is passed to SkinInitTag as its name.
   	sSkinID = ebifContext.getSkinID();

// Runs as a top-level tag, so its parent is null. Returning EVAL_BODY_TAG counts as an error,
// because this tag gets no BodyContent. If doEndTag returns SKIP_PAGE, the rest of the page is
// dropped, and release in the finally block runs on every path.
net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebsd_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
_jspx_th_ebsd_init_0.setPageContext(_jspx_page_context);
_jspx_th_ebsd_init_0.setParent(null);
_jspx_th_ebsd_init_0.setName(sSkinID);
try {
    int _jspx_eval_ebsd_init_0 = _jspx_th_ebsd_init_0.doStartTag();
    if (_jspx_eval_ebsd_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_ebsd_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        while (_jspx_th_ebsd_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
    }
    if (_jspx_th_ebsd_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
    }
} finally {
    _jspx_th_ebsd_init_0.release();
}

   	// findAttribute searches the page, request, session and application scopes in that order. It
   	// runs after the init tag so that any attribute it set is visible.
   	skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
   	SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");
   	
//SKIN_REPLACE_ID net.prilavex.global.skin.css=images/mm.css
//SKIN_REPLACE_ID net.prilavex.modules.ebif.font_win=images/font_win.gif
//SKIN_REPLACE_ID net.prilavex.global.skin.close=images/win_close.gif
//SKIN_REPLACE_ID net.prilavex.global.skin.help=images/help_img0.gif

out.write("\r\n<html>\r\n<head>\r\n<title>删除确认</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Each SkinElementTag gets a skin key and a default path, and its body is the literal default
// markup. Unless doStartTag returns EVAL_BODY_INCLUDE, the body is written into a pushed
// BodyContent, so the tag decides what reaches the page. The body repeats while doAfterBody
// returns EVAL_BODY_TAG.
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsd_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebsd_css_0.setPageContext(_jspx_page_context);
_jspx_th_ebsd_css_0.setParent(null);
_jspx_th_ebsd_css_0.setName("net.prilavex.global.skin.css");
_jspx_th_ebsd_css_0.setDefault("images/mm.css");
try {
    int _jspx_eval_ebsd_css_0 = _jspx_th_ebsd_css_0.doStartTag();
    if (_jspx_eval_ebsd_css_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_ebsd_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_ebsd_css_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsd_css_0.doInitBody();
            do {
                out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                int evalDoAfterBody = _jspx_th_ebsd_css_0.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    break;
            } while (true);
        } finally {
            // popBody runs in finally so that out points back at the page writer even when the
            // body throws. Otherwise later writes would land in the discarded buffer.
            if (_jspx_eval_ebsd_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
    }
    if (_jspx_th_ebsd_css_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
    }
} finally {
    _jspx_th_ebsd_css_0.release();
}
out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td >");
// Same tag sequence for the window icon in the title bar.
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsd_css_1 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebsd_css_1.setPageContext(_jspx_page_context);
_jspx_th_ebsd_css_1.setParent(null);
_jspx_th_ebsd_css_1.setName("net.prilavex.modules.ebif.font_win");
_jspx_th_ebsd_css_1.setDefault("images/font_win.gif");
try {
    int _jspx_eval_ebsd_css_1 = _jspx_th_ebsd_css_1.doStartTag();
    if (_jspx_eval_ebsd_css_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_ebsd_css_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_ebsd_css_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsd_css_1.doInitBody();
            do {
                out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                int evalDoAfterBody = _jspx_th_ebsd_css_1.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    break;
            } while (true);
        } finally {
            if (_jspx_eval_ebsd_css_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
    }
    if (_jspx_th_ebsd_css_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
    }
} finally {
    _jspx_th_ebsd_css_1.release();
}
// The form submits _clsid_ and application_id as hidden fields, so the controller receives the id
// without the user typing it.
out.write("信息提示 \r\n             <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.application_del\">\r\n<input type=\"hidden\" name=\"application_id\" value=\"");
// The id is escaped because it sits inside a quoted attribute. For example, a"b becomes a&quot;b
// and cannot end the value early.
out.print(escapeHtml(application_id));
out.write("\">\r\n            </td>\r\n            <td width=\"40\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
// The close icon sits inside a link that calls self.close().
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsd_css_2 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebsd_css_2.setPageContext(_jspx_page_context);
_jspx_th_ebsd_css_2.setParent(null);
_jspx_th_ebsd_css_2.setName("net.prilavex.global.skin.close");
_jspx_th_ebsd_css_2.setDefault("images/win_close.gif");
try {
    int _jspx_eval_ebsd_css_2 = _jspx_th_ebsd_css_2.doStartTag();
    if (_jspx_eval_ebsd_css_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_ebsd_css_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_ebsd_css_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsd_css_2.doInitBody();
            do {
                out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                int evalDoAfterBody = _jspx_th_ebsd_css_2.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    break;
            } while (true);
        } finally {
            if (_jspx_eval_ebsd_css_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
    }
    if (_jspx_th_ebsd_css_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
    }
} finally {
    _jspx_th_ebsd_css_2.release();
}
out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.app_man.del');\">");
// The help link calls show_help, loaded from ebif.js in the head, with this page's help key.
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsd_css_3 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebsd_css_3.setPageContext(_jspx_page_context);
_jspx_th_ebsd_css_3.setParent(null);
_jspx_th_ebsd_css_3.setName("net.prilavex.global.skin.help");
_jspx_th_ebsd_css_3.setDefault("images/help_img0.gif");
try {
    int _jspx_eval_ebsd_css_3 = _jspx_th_ebsd_css_3.doStartTag();
    if (_jspx_eval_ebsd_css_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_ebsd_css_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_ebsd_css_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsd_css_3.doInitBody();
            do {
                out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_ebsd_css_3.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    break;
            } while (true);
        } finally {
            if (_jspx_eval_ebsd_css_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
    }
    if (_jspx_th_ebsd_css_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
    }
} finally {
    _jspx_th_ebsd_css_3.release();
}
out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\" height=\"555\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td class=\"btd\" align=\"center\" valign=\"top\" height=\"534\"> \r\n              <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                <tr> \r\n                  <td rowspan=\"2\" align=\"right\" width=\"33%\" valign=\"top\"><img src=\"icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"8\" vspace=\"3\"></td>\r\n                  <td width=\"67%\" height=\"50\">是否要删除企业应用[");
// disp() supplies the application's display name, which is printed as returned, inside the
// confirmation question.
out.print(application0.name.disp());
out.write("]？</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"67%\" height=\"40\">&nbsp;<input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n    <input type=\"button\" name=\"cancel\" value=\"取 消\" onclick=\"window.close();\" class=\"ts\">                    \r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n</html>");
 } catch (Throwable t) {
     // Output still in the buffer is thrown away, so a half-written page is not sent before the
     // error is handled. The size check skips clearing when the writer has no buffer.
     if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
     // With an empty error page, handlePageException decides how the throwable is reported.
     if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
 } finally {
     // finally also runs after the early returns for the redirect and SKIP_PAGE, so the page
     // context is released on every exit.
     if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
 }
}

// Escapes HTML special characters so request values can be placed in attribute text.
private static String escapeHtml(String s) {
    // A null input returns null, which JspWriter.print(String) writes as the text "null".
    if (s == null)
        return null;
    // The input length is only a starting capacity. Each replaced character adds up to five more,
    // e.g. & becomes the five characters &amp;, and the buffer grows as needed.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        // Each of &, <, >, " and ' is replaced by its entity, and every other character is copied
        // unchanged. For example, x<y&'z' becomes x&lt;y&amp;&#39;z&#39;.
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
}
