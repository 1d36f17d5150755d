/*
 * Renders a popup page for choosing approvers and hands the choice back to the window that opened
 * it. The one service method stores the index, addnode and editnode request parameters in the
 * session, runs a skin-init tag, and then runs four skin-element tags, each of which may replace a
 * default stylesheet or icon, writing fixed HTML and JavaScript around them. The users parameter
 * is printed twice, into a script string and into the readonly approveman input, while index goes
 * through jsEscape before landing in a script string. The embedded submit_and_close function
 * copies approveman into the opener's flow_edit_temple form, submits that form and closes the
 * popup.
 */
package org.apache.jsp;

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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet built on the Jasper HttpJspBase runtime; the container calls _jspService once per
 * request.
 */
public class add_0005fnode2$jsp extends HttpJspBase
{
    /**
     * Static, so the once-only _jspx_init check below covers every request after the first.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the once-only init step in _jspService has no effect beyond setting the flag.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    // Escapes a value for use inside a single-quoted JavaScript string in an HTML page
    private static String jsEscape(String value)
    {
	// A null value is passed through, so the caller prints whatever JspWriter.print does with a
	// null String.
	if (value == null) {
	    return null;
	}
	// Sized to the input length as a starting capacity; escaped characters grow the buffer past
	// it.
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    // Example: a'<b becomes a\'\x3cb, so the quote cannot end the JavaScript string and the
	    // angle bracket cannot form a closing script tag inside the page.
	    switch (c) {
	    // The backslash must be doubled first in meaning, or a trailing backslash would escape the
	    // closing quote the page writes after the value.
	    case '\\': sb.append("\\\\"); break;
	    case '\'': sb.append("\\'"); break;
	    case '"': sb.append("\\\""); break;
	    // Raw line breaks would end a JavaScript string literal with a syntax error, so they
	    // become the two-character escapes.
	    case '\r': sb.append("\\r"); break;
	    case '\n': sb.append("\\n"); break;
	    // Encoding <, > and & as hex escapes keeps the text from being read as markup by the HTML
	    // parser while the script block is open.
	    case '<': sb.append("\\x3c"); break;
	    case '>': sb.append("\\x3e"); break;
	    case '&': sb.append("\\x26"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException
    {
	// All page objects start as null so the catch and finally blocks can tell how far setup got
	// before a failure.
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;


	try
	{
	    // Checked once without a lock and again under it, so concurrent first requests run
	    // _jspx_init at most once per lock holder.
	    if (!_jspx_inited)
	    {
		synchronized (this)
		{
		    if (!_jspx_inited)
		    {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // Set before the page context and writer are obtained, so the charset applies to
	    // everything written afterwards.
	    response.setContentType("text/html; charset=gb2312");
	    // Requests a session, an 8192-byte output buffer and auto-flush; the session is needed for
	    // the setAttribute calls below.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

	    out.write("\r\n\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n\r\n");


	    //no_cache


	    response.setHeader("Pragma",        "No-cache");
	    response.setHeader("Cache-Control", "no-cache");
	    response.setHeader("Expires",       "0");

	    out.write("\r\n\r\n");

	    String  strIndex = request.getParameter("index");

	    // HttpSession.setAttribute with a null value acts as removeAttribute, so a missing
	    // parameter clears any earlier value for that key.
	    session.setAttribute("indexId",  strIndex);
	    session.setAttribute("addnode",  request.getParameter("addnode"));
	    session.setAttribute("editnode",   request.getParameter("editnode"));

	    // A missing users parameter falls back to EBString.EMPTY_EBSTRING instead of calling jspr
	    // on null.
	    EBString users = request.getParameter("users") == null ? EBString.EMPTY_EBSTRING : EBString.jspr(request.getParameter("users"));

	    out.write("\r\n\r\n<html>\r\n<head>\r\n<title>添加审批人</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
	    // Tag lifecycle: set page context and parent, set attributes, call doStartTag, loop
	    // doAfterBody, call doEndTag, and release in a finally block.
	    SkinInitTag _jspx_th_sdk_skin_init_0 = new SkinInitTag();
	    _jspx_th_sdk_skin_init_0.setPageContext(pageContext);
	    _jspx_th_sdk_skin_init_0.setParent(null);
	    // The skin name comes from the per-request EBIFContext, so each request may resolve a
	    // different skin.
	    _jspx_th_sdk_skin_init_0.setName( EBIFContext.getEBIFContext(request).getSkinID());
	    try {
		int _jspx_eval_sdk_skin_init_0 = _jspx_th_sdk_skin_init_0.doStartTag();
		// This tag is used as a simple tag, so a body-repeat return code is treated as an error
		// and aborts the page through the outer catch.
		if (_jspx_eval_sdk_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
		    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_sdk_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		    do {
		    } while (_jspx_th_sdk_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		}
		// SKIP_PAGE stops rendering here; the finally blocks still release the tag and the page
		// context.
		if (_jspx_th_sdk_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		    return;
	    } finally {
		_jspx_th_sdk_skin_init_0.release();
	    }

	    // Both values are looked up across all scopes after the init tag has run, since they are
	    // read only once it has finished.
	    Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN"); String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

	    out.write("\r\n");
	    // Each skin element names a resource key and a default path; the body between the tags is
	    // the fallback markup for that default.
	    SkinElementTag _jspx_th_sdk_skin_element_0 = new SkinElementTag();
	    _jspx_th_sdk_skin_element_0.setPageContext(pageContext);
	    _jspx_th_sdk_skin_element_0.setParent(null);
	    _jspx_th_sdk_skin_element_0.setName("net.prilavex.global.skin.css");
	    _jspx_th_sdk_skin_element_0.setDefault("../ebif/images/mm.css");
	    try {
		int _jspx_eval_sdk_skin_element_0 = _jspx_th_sdk_skin_element_0.doStartTag();
		if (_jspx_eval_sdk_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		    try {
			// Unless the tag asks for direct inclusion, the body is captured into a BodyContent,
			// so the tag can choose to emit it or replace it.
			if (_jspx_eval_sdk_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.pushBody();
			    _jspx_th_sdk_skin_element_0.setBodyContent((BodyContent) out);
			}
			// doInitBody runs before the first body write, whichever way the body is being
			// captured.
			_jspx_th_sdk_skin_element_0.doInitBody();
			do {
			    out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
			} while (_jspx_th_sdk_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		    } finally {
			if (_jspx_eval_sdk_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    // Restores out to the enclosing writer; without this pop, all later page output
			    // would land in the tag's body buffer.
			    out = pageContext.popBody();
			}
		    }
		}
		// Checked after popBody, so an early return never leaves a pushed body writer in place.
		if (_jspx_th_sdk_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		    return;
	    } finally {
		_jspx_th_sdk_skin_element_0.release();
	    }
	    out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tvar haveuser = '");
            // Printed inside single quotes in script, unlike strIndex, which goes through
            // jsEscape.
            out.print( users.disp() );
	    // submit_and_close alerts and returns false when nothing is chosen, so the opener form is
	    // only submitted when approveman has a value.
	    out.write("';\r\n\tif(haveuser=='')\r\n\t\tdocument.addnode2.approveman.value = users;\r\n\telse\r\n\t\tdocument.addnode2.approveman.value = haveuser +\",\"+users;\r\n}\r\n\r\nfunction submit_and_close()\r\n{\r\n\tif (document.addnode2.approveman.value == '')\r\n\t{\r\n\t\talert('请选择审批人。');\r\n\t\treturn false;\r\n\t}\r\n\twindow.opener.document.flow_edit_temple.add_node.value = \t\t\r\n\t\t\t\t\t  document.addnode2.approveman.value;\r\n\tif (document.addnode2.approveman.value=='')\r\n\t\twindow.opener.document.flow_edit_temple.del_node.value = '");
            // index reaches the opener's del_node field only through this escaped string literal.
            out.print(jsEscape(strIndex));
	    out.write("'; \r\n\telse\r\n\t\twindow.opener.document.flow_edit_temple.del_node.value = ''; \r\n\twindow.opener.document.flow_edit_temple.submit();\r\n\tself.close();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" action=\"flow_edit_temple.jsp\" target=\"workflow_main\" name=\"addnode2\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n            <td>");
	    // Supplies the window icon in the title bar, with the same push/pop body handling as the
	    // stylesheet tag.
	    SkinElementTag _jspx_th_sdk_skin_element_1 = new SkinElementTag();
	    _jspx_th_sdk_skin_element_1.setPageContext(pageContext);
	    _jspx_th_sdk_skin_element_1.setParent(null);
	    _jspx_th_sdk_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
	    _jspx_th_sdk_skin_element_1.setDefault("../ebif/images/font_win.gif");
	    try {
		int _jspx_eval_sdk_skin_element_1 = _jspx_th_sdk_skin_element_1.doStartTag();
		if (_jspx_eval_sdk_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		    try {
			if (_jspx_eval_sdk_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.pushBody();
			    _jspx_th_sdk_skin_element_1.setBodyContent((BodyContent) out);
			}
			_jspx_th_sdk_skin_element_1.doInitBody();
			do {
			    out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
			} while (_jspx_th_sdk_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		    } finally {
			if (_jspx_eval_sdk_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.popBody();
			}
		    }
		}
		if (_jspx_th_sdk_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		    return;
	    } finally {
		_jspx_th_sdk_skin_element_1.release();
	    }
	    // The title-bar text follows the icon, then a close link whose icon comes from the next
	    // skin element.
	    out.write("添加新的审批人</td>\r\n          <td width=\"43\" align=\"right\"><b><a href=\"#\" onClick=\"self.close();\">");
	    // Resolves the close-button image.
	    SkinElementTag _jspx_th_sdk_skin_element_2 = new SkinElementTag();
	    _jspx_th_sdk_skin_element_2.setPageContext(pageContext);
	    _jspx_th_sdk_skin_element_2.setParent(null);
	    _jspx_th_sdk_skin_element_2.setName("net.prilavex.global.skin.close");
	    _jspx_th_sdk_skin_element_2.setDefault("../ebif/images/win_close.gif");
	    try {
		int _jspx_eval_sdk_skin_element_2 = _jspx_th_sdk_skin_element_2.doStartTag();
		if (_jspx_eval_sdk_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		    try {
			if (_jspx_eval_sdk_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.pushBody();
			    _jspx_th_sdk_skin_element_2.setBodyContent((BodyContent) out);
			}
			_jspx_th_sdk_skin_element_2.doInitBody();
			do {
			    out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
			} while (_jspx_th_sdk_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		    } finally {
			if (_jspx_eval_sdk_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.popBody();
			}
		    }
		}
		if (_jspx_th_sdk_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		    return;
	    } finally {
		_jspx_th_sdk_skin_element_2.release();
	    }
	    // The help link passes a fixed topic key to show_help, defined outside this page.
	    out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.addnode');\">");
	    // Resolves the help-button image.
	    SkinElementTag _jspx_th_sdk_skin_element_3 = new SkinElementTag();
	    _jspx_th_sdk_skin_element_3.setPageContext(pageContext);
	    _jspx_th_sdk_skin_element_3.setParent(null);
	    _jspx_th_sdk_skin_element_3.setName("net.prilavex.global.skin.help");
	    _jspx_th_sdk_skin_element_3.setDefault("../ebif/images/help_img0.gif");
	    try {
		int _jspx_eval_sdk_skin_element_3 = _jspx_th_sdk_skin_element_3.doStartTag();
		if (_jspx_eval_sdk_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		    try {
			if (_jspx_eval_sdk_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.pushBody();
			    _jspx_th_sdk_skin_element_3.setBodyContent((BodyContent) out);
			}
			_jspx_th_sdk_skin_element_3.doInitBody();
			do {
			    out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
			} while (_jspx_th_sdk_skin_element_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		    } finally {
			if (_jspx_eval_sdk_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			    out = pageContext.popBody();
			}
		    }
		}
		if (_jspx_th_sdk_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		    return;
	    } finally {
		_jspx_th_sdk_skin_element_3.release();
	    }
	    out.write("</a></b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" align=\"left\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">审批人：</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"approveman\" size=\"30\" \r\n\t\t\t\t\tvalue=\"");
            // Fills the readonly input, so a preselected list shows up and dialog_select_multiuser
            // can append new users after a comma.
            out.print( users.disp() );
	    // The search link opens the multi-user dialog, which is expected to call
	    // dialog_select_multiuser with the chosen users.
	    out.write("\" class=\"ts\" readonly>\r\n                    <a href=\"javascript:open_window('../ebif/dialog_multiuser.jsp','multiuser_sel',550,350);\"> \r\n                    <img src=\"images/search_user.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" border=\"0\"></a> \r\n\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">&nbsp;</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"确 定\" onClick = \"submit_and_close();\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
	} catch (Throwable t) {
	    // out may still be a pushed body writer when the failure happened inside a tag, so it is
	    // reset to the page writer first.
	    out = _jspx_out;
	    // Drops any buffered partial HTML so the error output does not follow half a page; a zero
	    // buffer size means nothing is held to clear.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    // Skipped when the failure came before the page context existed, for example in
	    // getPageContext itself.
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Runs on success, on a SKIP_PAGE return and on failure, returning the page context to the
	    // factory.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
