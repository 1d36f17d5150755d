/*
 * Renders a confirmation page before an account record is deleted, and posts the user's choice to
 * the controller. _jspService first checks a permission through EBIFContext and reads the
 * parent_id, is_ref and account_id request parameters. If account_id is missing or empty it
 * redirects; otherwise it looks up the account and picks a display label from its type and
 * sub-type. Skin tags are then run in order to emit the stylesheet and icons. Last, it writes a
 * form that carries the three parameters, passed through escapeHtml, back as hidden fields for the
 * account_del handler.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/*
 * Confirmation page shown before deleting an account, department or company.
 */
public class com_0005fdep_0005fuser_0005fdel$jsp extends HttpJspBase {

	/**
	 * Static, so one flag covers every instance of the page; it turns true after the first
	 * successful _jspx_init call.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Has no body, so the one-time initialisation guarded by _jspx_inited does nothing beyond
	 * setting the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	// Escapes a value for use inside HTML text or an HTML attribute
	private static String escapeHtml(String value) {
		// Null passes through unchanged; JspWriter.print then writes the text "null", so a missing
		// parent_id or is_ref becomes value="null" in its hidden field.
		if (value == null) return null;
		// Starts at the input length and grows as entities lengthen the text, e.g. a<b (3 chars)
		// becomes a&lt;b (6 chars).
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Single quotes are encoded too, so the result is also safe inside single-quoted
				// attributes.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;


		try {
			// Checks the flag outside and again inside the lock, so concurrent first requests run
			// _jspx_init only once and later requests skip locking.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Must precede getPageContext, which obtains the writer; once the writer exists the
			// charset can no longer change.
			response.setContentType("text/html;charset=gb2312");
			// Asks for a session, an 8192-char buffer and auto-flush; the buffer is what lets
			// headers and the redirect below still take effect after the blank lines are written.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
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
			// Disable client and proxy caching
			response.setHeader("Pragma", "No-cache");
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Expires", "0");
			out.write("\r\n\r\n");
	EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
	ebifContext.hasPermission(EBIF.soNames[1], 0);

	String sDepID = request.getParameter("parent_id");
	String sRefID = request.getParameter("is_ref");
	String sUserID = request.getParameter("account_id");

	// A missing or empty account_id ends the request here with a redirect before any markup is
	// sent, so nothing else runs.
	if ( sUserID == null || sUserID.compareTo("")==0)
	{
		response.sendRedirect("ebif_result.jsp?msg_id=no_user");
		return;
	}

	AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	Account account = as.getAccountByID(sUserID);

	// Default label used when the account is not found or its type/sub-type pair is not one listed
	// below.
	String typeName="账号";
	if( account!=null){
		// Type 1 selects a department (sub-type 0) or group (sub-type 1) label; type 2 selects
		// company (0), group company (1) or subsidiary (2). For example type 2 and sub-type 2
		// gives the subsidiary label, while type 3 keeps the default.
		switch( account.getType()){
			case 1:{
				switch( account.getSubType()){
					case 0:
						typeName="部门";
						break;
					case 1:
						typeName = "组";
						break;
					default:
						break;
				};
				break;
			}
			case 2:{
				switch( account.getSubType()){
					case 0:
						typeName = "公司";
						break;
					case 1:
						typeName="集团公司";
						break;
					case 2:
						typeName="子公司";
						break;
					default:
						break;
				};
				break;
			}
			default:
				break;
		}
	}

	out.write("\r\n");
	// Initialises the skin named by the user's context; it is run with no parent tag and no body,
	// so only its start and end calls matter.
	SkinInitTag sit = new SkinInitTag();
	sit.setPageContext(pageContext);
	sit.setParent(null);
	sit.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
		int _jspx_eval_ea = sit.doStartTag();
		// A classic Tag may not ask for buffered body evaluation, so that return value is rejected
		// as an error.
		if (_jspx_eval_ea == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		}
		if (_jspx_eval_ea != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			// The tag has no body content
			do {
			} while (sit.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		}
		// SKIP_PAGE stops rendering at once; the finally still releases the tag and the outer
		// finally releases the page context.
		if (sit.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
 		sit.release();
	}
	Skin currentSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String sSkinPath = (String)pageContext.findAttribute("SKIN_PATH");
	out.write("\r\n<html>\r\n<head>\r\n<title>删除确认</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
	// Each SkinElementTag pairs a skin key with a default resource. Its body is the default
	// markup, which is written only if doStartTag asks for the body.
	SkinElementTag css = new SkinElementTag();
	css.setPageContext(pageContext);
	css.setParent(null);
	css.setName("net.prilavex.global.skin.css");
	css.setDefault("images/mm.css");
	try {
		int _jspx_eval_css = css.doStartTag();
		if (_jspx_eval_css != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				// For buffered evaluation, output goes into a BodyContent that the tag can inspect
				// or replace. With EVAL_BODY_INCLUDE it goes straight to the page.
				if (_jspx_eval_css != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					css.setBodyContent((BodyContent) out);
				}
				css.doInitBody();
				do {
					out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
				} while (css.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				// popBody sits in finally so that out points back at the page writer even if the
				// body or doAfterBody throws.
				if (_jspx_eval_css != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (css.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		css.release();
	}
	out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td >");
	// Same tag protocol as the stylesheet tag, here for the window title icon.
	SkinElementTag sets = new SkinElementTag();
	sets.setPageContext(pageContext);
	sets.setParent(null);
	sets.setName("net.prilavex.modules.ebif.font_win");
	sets.setDefault("images/font_win.gif");
	try {
		int _jspx_eval_sets = sets.doStartTag();
		if (_jspx_eval_sets != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_sets != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					sets.setBodyContent((BodyContent) out);
				}
				sets.doInitBody();
				do {
					out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
				} while (sets.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (_jspx_eval_sets != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (sets.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		sets.release();
	}
	// The _clsid_ field names the handler class the controller is to run; the three ids follow
	// unchanged apart from HTML escaping.
	out.write("信息提示\r\n              <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.account_del\">\r\n<input type=\"hidden\" name=\"account_id\" value=\"");
	out.print(escapeHtml(sUserID));
	out.write("\">\r\n<input type=\"hidden\" name=\"parent_id\" value=\"");
	out.print(escapeHtml(sDepID));
	out.write("\">\r\n<input type=\"hidden\" name=\"is_ref\" value=\"");
	out.print(escapeHtml(sRefID));
	out.write("\">\r\n            </td>\r\n            <td width=\"40\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
	// Close icon; the surrounding link only closes the browser window and sends nothing.
	SkinElementTag close = new SkinElementTag();
	close.setPageContext(pageContext);
	close.setParent(null);
	close.setName("net.prilavex.global.skin.close");
	close.setDefault("images/win_close.gif");
	try {
		int _jspx_eval_close = close.doStartTag();
		if (_jspx_eval_close != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_close != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					close.setBodyContent((BodyContent) out);
				}
				close.doInitBody();
				do {
					out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
				} while (close.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (_jspx_eval_close != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (close.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
 		close.release();
	}
	out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_man.del');\">");
	// Help icon; the help topic key sits in the onclick call of the enclosing link, not in the
	// tag.
	SkinElementTag sethelp = new SkinElementTag();
	sethelp.setPageContext(pageContext);
	sethelp.setParent(null);
	sethelp.setName("net.prilavex.global.skin.help");
	sethelp.setDefault("images/help_img0.gif");
	try {
		int _jspx_eval_sethelp = sethelp.doStartTag();
		if (_jspx_eval_sethelp != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_sethelp != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					sethelp.setBodyContent((BodyContent) out);
				}
				sethelp.doInitBody();
				do {
					out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
				} while (sethelp.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (_jspx_eval_sethelp != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (sethelp.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		sethelp.release();
	}
	out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\" height=\"477\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td class=\"btd\" align=\"center\" valign=\"top\" height=\"496\"> \r\n              <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                <tr> \r\n                  <td rowspan=\"2\" align=\"right\" width=\"35%\" valign=\"top\"><img src=\"icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"8\" vspace=\"0\"></td>\r\n                  <td width=\"65%\" height=\"40\">是否要删除");
	// typeName comes from fixed labels in this method, so it is printed without escaping.
	out.print(typeName);
	out.write("[");
	// The account's display name is converted with String.valueOf and escaped, since it is stored
	// data placed in HTML.
	out.print(escapeHtml(String.valueOf(account.username.disp())));
	out.write("]");
	// Appends the reference marker only when is_ref is exactly "yes"; the match is case-sensitive,
	// so "YES" shows nothing.
	out.print("yes".equals(sRefID)?"(引用)":"");
	out.write("？<br>\r\n                    （如果公司或部门下面包含成员，将无法删除） </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"65%\" height=\"40\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onClick=\"window.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n\r\n");
		} catch( Throwable t ){
			// Discards unsent page output so the error handling starts from a clean buffer; a
			// buffer size of 0 means nothing is held to clear.
			if ( out != null && out.getBufferSize() != 0 ) {
				out.clearBuffer();
			}
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on every exit, including early returns from SKIP_PAGE and the redirect, so the
			// page context is always handed back to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
