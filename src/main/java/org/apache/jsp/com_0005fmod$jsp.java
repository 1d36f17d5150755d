/*
 * Renders an HTML form for editing one company account, with each field filled in from its current
 * values. It checks a permission through EBIFContext, loads the account named by the account_id
 * request parameter from AccountService, and starts the skin. It then writes the header icons
 * through skin element tags, the fixed account fields, and one group of extra inputs per account
 * hook, with the input type chosen from each parameter's metadata. The form posts to
 * /prilavex/controller. Any Throwable ends in the outer catch, and the page context is released on
 * every path.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

/**
 * Servlet page class whose whole response is produced by _jspService; the container calls it once
 * per request on a shared instance.
 */
public class com_0005fmod$jsp extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static, so it is shared by every instance of this class; it guards the one-time call to
   * _jspx_init in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty one-time initialisation hook; _jspService calls it at most once, under the _jspx_inited
   * check.
   */
  public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Single pass that swaps &, <, >, double quote and single quote for their entities and copies
   * every other char unchanged. Each input char is visited once, so an & that a replacement adds
   * is never escaped again: a<b&c becomes a&lt;b&amp;c. Null in gives null out.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  /**
   * Backslash-escapes the chars that would end or break a quoted JavaScript string: backslash,
   * both quotes, LF and CR. For example, it's becomes it\'s, and a line break becomes the two
   * chars \n. Null in gives null out.
   */
  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page into out in document order, so moving a block moves its HTML. Local
   * variables declared here are shared by every section below, and out is swapped while skin tag
   * bodies are buffered.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;


    try {
      // The outer check skips the lock once init has run. The inner check stops a thread that
      // waited on the lock from running _jspx_init a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context hands out its writer, so the
      // Chinese text below is written as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Uses no error page URL, takes part in the session, keeps an 8192-byte buffer and flushes
      // it automatically when full.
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
out.write("\r\n\r\n");

	// These three headers ask browsers and proxies not to cache the page, so reopening it shows
	// the account's current stored values.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");

out.write("\r\n\r\n");
 
	// Uses the first entry of EBIF.soNames with 0 as the second argument; the boolean result is
	// not read here.
	EBIFContext ebifcontext = net.prilavex.applications.ebif.EBIFContext.getEBIFContext( request);
	ebifcontext.hasPermission( EBIF.soNames[1] , 0);
	// Null when the parameter is absent. The value is passed unchanged to getAccountByID and to
	// each hook, and is echoed, escaped, into the hidden field.
	String account_id = request.getParameter( "account_id" );

	// The account service is found by its package-name key through the object locator.
	AccountService as = (AccountService)EBObjectLocator.getEBObjectHome( "net.prilavex.services.account" ).getEBObject();
	// Every field printed below is read from this object. If the lookup yields null, the first
	// field access throws, and the outer catch handles that.
	Account account  = as.getAccountByID( account_id );

out.write("\r\n");
// The skin init tag gets the skin ID from the request's EBIFContext; it runs before the scoped
// lookups of CURRENT_SKIN and SKIN_PATH below.
SkinInitTag _jspx_th_skin_0005finit_005f0 = null;
		_jspx_th_skin_0005finit_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
		_jspx_th_skin_0005finit_005f0.setPageContext(pageContext);
		_jspx_th_skin_0005finit_005f0.setParent(null);
		_jspx_th_skin_0005finit_005f0.setName( EBIFContext.getEBIFContext( request ).getSkinID() );
		try {
		int _jspx_eval_skin_0005finit_005f0 = _jspx_th_skin_0005finit_005f0.doStartTag();
		// This tag is used without body content, so a request to buffer a body is turned into a
		// JspTagException.
		if( _jspx_eval_skin_0005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG )
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		// The body is empty, so the loop only repeats doAfterBody while the tag asks for another
		// pass.
		if( _jspx_eval_skin_0005finit_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
		do {
		} while (    _jspx_th_skin_0005finit_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
		}
		// SKIP_PAGE stops the page at this point. The tag is released before return, and the outer
		// finally still releases the page context.
		if( _jspx_th_skin_0005finit_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
				if( _jspx_th_skin_0005finit_005f0 != null )
					_jspx_th_skin_0005finit_005f0.release();
			return;
		}
		} catch (Throwable t) {
			// Releases the tag on any failure, then rethrows so the outer catch can hand the error
			// to the page context.
			_jspx_th_skin_0005finit_005f0.release();
			throw t;
		}
		if( _jspx_th_skin_0005finit_005f0 != null )
			_jspx_th_skin_0005finit_005f0.release();
// findAttribute searches page, request, session and application scope in that order. A null passes
// the cast, and an attribute of another type throws ClassCastException.
Object skin = null;
 skin = ( Skin ) pageContext.findAttribute("CURRENT_SKIN"); 
Object skinpath = null;
skinpath = (String)pageContext.findAttribute("SKIN_PATH" );
out.write("\r\n<html>\r\n<head>\r\n<title>修改公司信息</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Stylesheet skin element with a fallback name. Its body holds the default link tag and goes
// through the same start, body, end and release steps as the icon tags below.
SkinElementTag _jspx_th_skin_0005felement_005f0 = null;
		_jspx_th_skin_0005felement_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_0005felement_005f0.setPageContext(pageContext);
		_jspx_th_skin_0005felement_005f0.setParent(null);
		_jspx_th_skin_0005felement_005f0.setName("net.prilavex.global.skin.css");
		_jspx_th_skin_0005felement_005f0.setDefault( "images/mm.css" );
		try {
		int _jspx_eval_skin_0005felement_005f0 = _jspx_th_skin_0005felement_005f0.doStartTag();
		// EVAL_BODY_INCLUDE writes the body straight to the page. Any other non-skip value buffers
		// it in a BodyContent that the tag receives through setBodyContent.
		if( _jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
			try {
			if( _jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE ) {
			// From here on, out points at the buffer, so every write in the body loop lands there
			// rather than on the page.
			out = pageContext.pushBody();
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f0).doInitBody();
			do {
out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
} while (    _jspx_th_skin_0005felement_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
			} finally {
			// Runs even if the body throws, and restores out to the enclosing writer so the HTML
			// after this tag reaches the page.
			if( _jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE )
		out = pageContext.popBody();
			}
		}
		if( _jspx_th_skin_0005felement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
				if( _jspx_th_skin_0005felement_005f0 != null )
					_jspx_th_skin_0005felement_005f0.release();
			return;
		}
		} catch (Throwable t) {
			_jspx_th_skin_0005felement_005f0.release();
			throw t;
		}
		if( _jspx_th_skin_0005felement_005f0 != null )
			_jspx_th_skin_0005felement_005f0.release();
// Opens the form and the title bar. The script ebif.js is loaded here before any inline handler
// that calls its functions.
out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <form method=\"post\" action=\"/prilavex/controller\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td>");
// Window icon in the title bar; same tag steps as the stylesheet element.
SkinElementTag _jspx_th_skin_0005felement_005f1 = null;
		_jspx_th_skin_0005felement_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_0005felement_005f1.setPageContext(pageContext);
		_jspx_th_skin_0005felement_005f1.setParent(null);
		_jspx_th_skin_0005felement_005f1.setName("net.prilavex.modules.ebif.font_win");
		_jspx_th_skin_0005felement_005f1.setDefault( "images/font_win.gif" );
		try {
		int _jspx_eval_skin_0005felement_005f1 = _jspx_th_skin_0005felement_005f1.doStartTag();
		if( _jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
			try {
			if( _jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE ) {
			out = pageContext.pushBody();
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f1).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f1).doInitBody();
			do {
out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
} while (    _jspx_th_skin_0005felement_005f1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
			} finally {
			if( _jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE )
		out = pageContext.popBody();
			}
		}
		if( _jspx_th_skin_0005felement_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
				if( _jspx_th_skin_0005felement_005f1 != null )
					_jspx_th_skin_0005felement_005f1.release();
			return;
		}
		} catch (Throwable t) {
			_jspx_th_skin_0005felement_005f1.release();
			throw t;
		}
		if( _jspx_th_skin_0005felement_005f1 != null )
			_jspx_th_skin_0005felement_005f1.release();
// Breadcrumb text, then a link whose onClick closes the window this page was opened in.
out.write("当前位置:<span class=\"at\">系统管理</span><b> \r\n              </b>&gt;<b> </b>企业账号管理 &gt; 修改公司信息</td>\r\n            <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
// Close icon, drawn inside the close link.
SkinElementTag _jspx_th_skin_0005felement_005f2 = null;
		_jspx_th_skin_0005felement_005f2 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_0005felement_005f2.setPageContext(pageContext);
		_jspx_th_skin_0005felement_005f2.setParent(null);
		_jspx_th_skin_0005felement_005f2.setName("net.prilavex.global.skin.close");
		_jspx_th_skin_0005felement_005f2.setDefault( "images/win_close.gif" );
		try {
		int _jspx_eval_skin_0005felement_005f2 = _jspx_th_skin_0005felement_005f2.doStartTag();
		if( _jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
			try {
			if( _jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE ) {
			out = pageContext.pushBody();
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f2).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f2).doInitBody();
			do {
out.write("<img src=\"images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
} while (    _jspx_th_skin_0005felement_005f2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
			} finally {
			if( _jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE )
		out = pageContext.popBody();
			}
		}
		if( _jspx_th_skin_0005felement_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
				if( _jspx_th_skin_0005felement_005f2 != null )
					_jspx_th_skin_0005felement_005f2.release();
			return;
		}
		} catch (Throwable t) {
			_jspx_th_skin_0005felement_005f2.release();
			throw t;
		}
		if( _jspx_th_skin_0005felement_005f2 != null )
			_jspx_th_skin_0005felement_005f2.release();
// The help link passes this page's help key to show_help.
out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_man.com_mod');\">");
// Help icon inside the help link; same tag steps as above.
SkinElementTag _jspx_th_skin_0005felement_005f3 = null;
		_jspx_th_skin_0005felement_005f3 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_0005felement_005f3.setPageContext(pageContext);
		_jspx_th_skin_0005felement_005f3.setParent(null);
		_jspx_th_skin_0005felement_005f3.setName("net.prilavex.global.skin.help");
		_jspx_th_skin_0005felement_005f3.setDefault( "images/help_img0.gif" );
		try {
		int _jspx_eval_skin_0005felement_005f3 = _jspx_th_skin_0005felement_005f3.doStartTag();
		if( _jspx_eval_skin_0005felement_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
			try {
			if( _jspx_eval_skin_0005felement_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE ) {
			out = pageContext.pushBody();
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f3).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f3).doInitBody();
			do {
out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
} while (    _jspx_th_skin_0005felement_005f3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
			} finally {
			if( _jspx_eval_skin_0005felement_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE )
		out = pageContext.popBody();
			}
		}
		if( _jspx_th_skin_0005felement_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
				if( _jspx_th_skin_0005felement_005f3 != null )
					_jspx_th_skin_0005felement_005f3.release();
			return;
		}
		} catch (Throwable t) {
			_jspx_th_skin_0005felement_005f3.release();
			throw t;
		}
		if( _jspx_th_skin_0005felement_005f3 != null )
			_jspx_th_skin_0005felement_005f3.release();
out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" class=\"btd\">名 称：</td>\r\n                  <td width=\"67%\" class=\"btd\"> ");
// Name is shown as plain text, not as an input, so the form does not post it back.
out.print(account.username.disp());
out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">类 型：</td>\r\n                  <td width=\"67%\"> \r\n                    <select name=\"type\" class=\"ts\">\r\n                      <option value=\"normal\" ");
// Sub-types 0, 1 and 2 mark normal, group and sub as selected. With sub-type 1, only group gets
// selected. Any other value selects none, and the browser then shows the first option.
out.print(account.getSubType()==0 ? "selected" : "");
out.write(">普通</option>\r\n                      <option value=\"group\" ");
out.print(account.getSubType()==1 ? "selected" : "");
out.write(">集团公司</option>\r\n                      <option value=\"sub\" ");
out.print(account.getSubType()==2 ? "selected" : "");
out.write(">子公司</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr valign=\"top\"> \r\n                  <td align=\"right\" width=\"33%\">描 述：</td>\r\n                  <td width=\"67%\"> \r\n                    <textarea name=\"description\" cols=\"30\" rows=\"4\" class=\"ts\" maxlength=\"128\">");
// The current description is printed as the textarea's initial content.
out.print(account.description.disp() );
out.write("</textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">公司电子邮件1：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email\" maxlength=\"128\" size=\"35\"  class=\"ts\" value=\"");
out.print(account.email.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">公司电子邮件2：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email2\" maxlength=\"128\" size=\"35\" class=\"ts\" value=\"");
out.print(account.email2.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">公司电子邮件3：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email3\" maxlength=\"128\" size=\"35\" class=\"ts\" value=\"");
out.print(account.email3.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">国 家：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"country\" maxlength=\"16\" size=\"35\" class=\"ts\" value=\"");
out.print(account.country.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在省：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"province\" maxlength=\"16\" size=\"35\" class=\"ts\" value=\"");
out.print(account.province.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在城市：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"city\" maxlength=\"16\" size=\"35\" class=\"ts\" value=\"");
out.print(account.city.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在街道：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"address\" maxlength=\"64\" size=\"35\" class=\"ts\" value=\"");
out.print(account.address.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">邮政编码： </td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"postcode\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
out.print(account.postcode.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电 话1：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
out.print(account.phone.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电 话2：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone2\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
out.print(account.phone2.disp());
out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">传 真： </td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"fax\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
out.print(account.fax.disp());
out.write("\">\r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.com_mod\">\r\n                    <input type=\"hidden\" name=\"account_id\" value=\"");
// The id is escaped so quotes or angle brackets stay inside the value attribute. If the parameter
// was absent, escapeHtml returns null, and JspWriter prints the text null.
out.print(escapeHtml(account_id));
out.write("\">\r\n                  </td>\r\n                </tr>\r\n");

	// Each hook adds a title row and one row per parameter for this account. A hook that returns
	// no parameters is skipped entirely, including its title.
	java.util.Iterator iter = as.AccountHookIterator();
	while( iter.hasNext()) {
		net.prilavex.services.account.AccountHook ah = (net.prilavex.services.account.AccountHook)iter.next();

		EBString title = ah.getTitle();
		net.prilavex.util.Parameter[] p = ah.getParameters( account_id );
		if( p.length == 0 ) continue;
	
out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">&nbsp;</td>\r\n                  <td width=\"67%\">");
// A hook without a title gets an empty cell, so the spacer row is still written.
out.print( title == null? "" : title.disp() );
out.write("</td>\r\n                </tr>\r\n");

		// Each parameter gets a label from its metadata display name, then an input chosen by its
		// metadata type.
		for( int i = 0; i < p.length; i++ ) {
	
out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">");
out.print(p[i].getMetaData().getDisplayName().disp());
out.write("：</td>\r\n                  <td width=\"67%\">\r\n");

			String fn = p[i].getName();
			String val = p[i].getValue();
			// After this line val is never null, so the escaping and matching below always see a
			// string.
			if (val == null) val = "";
			// Type 2 gives a text input. Type 1 gives a textarea or a text input, depending on the
			// length. Type 3 gives a select. Type 4 gives a read-only field with a button. Any
			// other code prints a notice instead of an input.
			switch( p[i].getMetaData().getType() ) {
				case 2:
	
// Text input whose maxlength is the metadata length and whose value is the escaped current value.
out.write("\r\n                 <input type=\"text\" name=\"");
out.print(fn);
out.write("\" value=\"");
out.print(escapeHtml(val));
out.write("\" maxlength=\"");
out.print(p[i].getMetaData().getLength());
out.write("\" size=\"32\" class=\"ts\">\r\n");

					break;
				case 1:
					// A metadata length of 0 switches to a textarea capped at 4096 characters. Any
					// other length gives a text input with that maxlength.
					if (p[i].getMetaData().getLength() ==0) {
	
out.write("\r\n\t\t\t        <textarea name=\"");
out.print(fn);
out.write("\" cols=\"32\" rows=\"5\" maxlength=\"4096\" class=\"ts\" wrap=\"OFF\">");
out.print(escapeHtml(val));
out.write("</textarea>\r\n");
 } else { 
out.write("\r\n                 <input type=\"text\" name=\"");
out.print(fn);
out.write("\" value=\"");
out.print(escapeHtml(val));
out.write("\" maxlength=\"");
out.print(p[i].getMetaData().getLength());
out.write("\" size=\"32\" class=\"ts\">\r\n");
 } 
					break;
				case 3:
	
out.write("\r\n                 <select name=\"");
out.print(fn);
out.write("\" class=\"ts\">\r\n");

					// Options come from the extra info split on the pipe char, and empty tokens
					// are dropped. For example, a||b gives the two options a and b.
					java.util.StringTokenizer tok = new java.util.StringTokenizer( p[i].getMetaData().getExtraInfo(), "|" );
					while( tok.hasMoreTokens() ) {
						String option = tok.nextToken();
						String selected = "";
						// Exact, case-sensitive comparison: the value red selects option red but
						// not Red. If several tokens equal val, each one is marked selected.
						if( val != null && option.compareTo( val ) == 0 ) selected = "selected";
	
out.write("\r\n                   <option value=\"");
out.print(option);
out.write("\" ");
out.print(selected);
out.write('>');
out.print(option);
out.write("</option>\r\n");

					}
	
out.write("\r\n                 </select>\r\n");

					break;
				case 4:
	
// Type 4 shows the value read-only. Its button passes the metadata extra info as a URL, with
// field_name and field_value appended, to open_portletset.
out.write("\r\n\t\t<input type=\"text\" name=\"");
out.print(fn);
out.write("\" value=\"");
out.print(val==null? "" : escapeHtml(val));
out.write("\" size=\"32\" readonly>\r\n\t\t<input type=\"button\" name=\"button\" value=\"设置\" onclick=\"open_portletset('");
out.print(p[i].getMetaData().getExtraInfo());
out.write("?field_name=");
out.print(fn);
out.write("&field_value=");
// The value sits in a JavaScript string inside an HTML attribute, so it is JS-escaped first and
// HTML-escaped second. For example, O'Neil becomes O\'Neil and then O\&#39;Neil; the browser
// decodes that back to O\'Neil, and the script reads O'Neil. In the reverse order, the quote would
// end the string.
out.print(val==null? "" : escapeHtml(escapeJs(val)));
out.write("','extra',500,400);\">\r\n");

					break;
				default:
	
// Shown for any type code outside 1 to 4, so the row still renders.
out.write("\r\n\t\t<p>无效的参数类型。(请向软件提供商咨询)</p>\r\n");

					break;
			}
	
out.write("\r\n                    <a href=\"javascript:;\">");
// A help icon follows each parameter. Its alt text is the parameter's description, written inside
// the tag body, so it is buffered whenever the tag buffers.
SkinElementTag _jspx_th_skin_0005felement_005f4 = null;
		_jspx_th_skin_0005felement_005f4 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_0005felement_005f4.setPageContext(pageContext);
		_jspx_th_skin_0005felement_005f4.setParent(null);
		_jspx_th_skin_0005felement_005f4.setName("net.prilavex.global.skin.help");
		_jspx_th_skin_0005felement_005f4.setDefault( "images/help_img0.gif" );
		try {
		int _jspx_eval_skin_0005felement_005f4 = _jspx_th_skin_0005felement_005f4.doStartTag();
		if( _jspx_eval_skin_0005felement_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
			try {
			if( _jspx_eval_skin_0005felement_005f4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE ) {
			out = pageContext.pushBody();
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f4).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_0005felement_005f4).doInitBody();
			do {
// The i used here is the loop index from the parameter loop above, so each icon carries its own
// parameter's description.
out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" alt=\"");
out.print(p[i].getMetaData().getDescription().disp());
out.write("\" border=\"0\">");
} while (    _jspx_th_skin_0005felement_005f4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
			} finally {
			if( _jspx_eval_skin_0005felement_005f4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE )
		out = pageContext.popBody();
			}
		}
		if( _jspx_th_skin_0005felement_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
				if( _jspx_th_skin_0005felement_005f4 != null )
					_jspx_th_skin_0005felement_005f4.release();
			return;
		}
		} catch (Throwable t) {
			_jspx_th_skin_0005felement_005f4.release();
			throw t;
		}
		if( _jspx_th_skin_0005felement_005f4 != null )
			_jspx_th_skin_0005felement_005f4.release();
out.write("</a>\r\n                  </td>\r\n                </tr>\r\n");

		}
	}
	
// Submit and cancel buttons close the form. Cancel only closes the window and sends nothing.
out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">&nbsp;</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onclick=\"self.close()\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n\r\n");
    } catch (Throwable t) {
        // Discards output still in the buffer, so a half-written page is not sent ahead of the
        // error handling; any part that auto-flush already sent stays sent.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Passes the Throwable to the page context, which handles the page exception.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the SKIP_PAGE returns above, so the page context is always
      // given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
