/*
 * Renders an HTML form in which the logged-in account can edit its own profile, posted to
 * /prilavex/controller. _jspService first sets up the page context and writer and marks the
 * response as uncacheable. It then loads the current Account through the AccountService found by
 * EBObjectLocator and runs a skin initialization tag. After that come skin element tags that write
 * a stylesheet link and images, each with its own fallback markup, and the Account fields printed
 * as read-only cells or editable inputs. Any Throwable goes to the page context's exception
 * handling, and the finally block releases the page context once the factory was obtained.
 */
package org.apache.jsp;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;

// Generated Servlet Class

public class self_0005finfo_0005fmod$jsp extends HttpJspBase {
	//
	// Generated Service Method
	// 
	public void _jspService(javax.servlet.http.HttpServletRequest request, 
							javax.servlet.http.HttpServletResponse response) 
							throws java.io.IOException, javax.servlet.ServletException {

		// Every local starts as null so the catch and finally blocks can tell how far setup got
		// before a failure, for example skipping the buffer clear when out was never assigned.
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		java.lang.Object page = this;
		javax.servlet.jsp.JspWriter _jspx_out = null;


		try {
			// Double-checked guard so that _jspx_init runs once for the class, since inited is
			// static; the synchronized block stops two concurrent first requests from both running
			// it.
			if (!inited) {
				synchronized (this) {
					if (!inited) {
						_jspx_init();
						inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the page context hands out its writer, so the gb2312 charset applies to
			// everything written afterwards; it matches the charset in the meta tag written below.
			response.setContentType("text/html;charset=gb2312");
			// No error page URL, a session is required, an 8192-byte buffer and autoflush on;
			// buffering is what lets the catch block discard a half-written page.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			// Keeps the original page writer, because out itself is reassigned to and from
			// BodyContent writers by pushBody and popBody further down.
			_jspx_out = out;

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

			// These three headers tell browsers and proxies not to reuse a stored copy, so every
			// visit shows the account's current values in the form.
			response.setHeader("Pragma","No-cache");
			response.setHeader("Cache-Control","no-cache");
			response.setHeader("Expires","0");


			out.write("\r\n\r\n");

	// The account comes from the login ID carried by the request's context; later code
	// dereferences me and its fields without a null check, so the lookup must yield an Account.
	EBIFContext ctx = EBIFContext.getEBIFContext(request);
	String account_id = ctx.getLoginAccountID();
	// The service is located by its string key on each request and cast to AccountService.
	AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	Account me = as.getAccountByID(account_id);

	
			out.write("\r\n");
			
	
			// Classic tag handler that receives the request's skin ID; because it is not a
			// BodyTag, a start result of EVAL_BODY_TAG is rejected with a JspTagException, and its
			// empty body loop only calls doAfterBody until it stops asking to repeat.
			SkinInitTag _jspx_th_skin_c_initialize_0 = new SkinInitTag();
			_jspx_th_skin_c_initialize_0.setPageContext(pageContext);
			_jspx_th_skin_c_initialize_0.setParent(null);
			_jspx_th_skin_c_initialize_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
			try {
				int _jspx_eval_skin_c_initialize_0 = _jspx_th_skin_c_initialize_0.doStartTag();
				if (_jspx_eval_skin_c_initialize_0 == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				if (_jspx_eval_skin_c_initialize_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					do {
					} while (_jspx_th_skin_c_initialize_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
				}
				// SKIP_PAGE ends rendering here; the inner finally still releases the tag and the
				// outer finally still releases the page context.
				if (_jspx_th_skin_c_initialize_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_skin_c_initialize_0.release();
			}
			
	// findAttribute searches page, request, session and application scope in turn and returns null
	// when the name is in none of them.
	Skin _jspx_temp_skin_0 = null;
	_jspx_temp_skin_0 = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	
	String _jspx_temp_skinPath_0 = null;
	_jspx_temp_skinPath_0 = (String)pageContext.findAttribute("SKIN_PATH");
	
			out.write("\r\n<html>\r\n<head>\r\n<title>\u4fee\u6539\u7528\u6237\u4fe1\u606f</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
			
	// The tag resolves the skin resource named by the key, with the default path as fallback. Its
	// body holds plain fallback markup. When doStartTag returns neither SKIP_BODY nor
	// EVAL_BODY_INCLUDE, out is swapped for a BodyContent so the tag can capture or replace that
	// markup. When it returns EVAL_BODY_INCLUDE, the markup goes straight to the page.
	SkinElementTag _jspx_th_skin_InclStyleSheet_0 = new SkinElementTag();
	_jspx_th_skin_InclStyleSheet_0.setPageContext(pageContext);
	_jspx_th_skin_InclStyleSheet_0.setParent(null);
	_jspx_th_skin_InclStyleSheet_0.setName("net.prilavex.global.skin.css");
	_jspx_th_skin_InclStyleSheet_0.setDefault("images/mm.css");
	try {
		int _jspx_eval_skin_InclStyleSheet_0 = _jspx_th_skin_InclStyleSheet_0.doStartTag();
		if (_jspx_eval_skin_InclStyleSheet_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_InclStyleSheet_0 != BodyTag.EVAL_BODY_INCLUDE) {
					// pushBody returns a new BodyContent stacked on the current writer, and the
					// tag is handed that same object so it can read what the body loop writes.
					out = pageContext.pushBody();
					_jspx_th_skin_InclStyleSheet_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_InclStyleSheet_0.doInitBody();
				do {
					out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
				} while (_jspx_th_skin_InclStyleSheet_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				// Pops only under the same condition that pushed, and does so in finally, so out
				// is restored to the page writer even if the body throws; an unmatched pop would
				// leave the writer stack misaligned for everything after.
				if (_jspx_eval_skin_InclStyleSheet_0 != BodyTag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		// Same SKIP_PAGE early exit as the init tag, with release still guaranteed by the finally.
		if (_jspx_th_skin_InclStyleSheet_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_skin_InclStyleSheet_0.release();
	}
	
			out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"12\" height=\"100%\">\r\n  <form method=\"post\" action=\"/prilavex/controller\"><tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td>");
			
	// Same push, body and pop sequence as the stylesheet tag, here for the icon shown before the
	// location text.
	SkinElementTag _jspx_th_skin_InclImg_0 = new SkinElementTag();
	_jspx_th_skin_InclImg_0.setPageContext(pageContext);
	_jspx_th_skin_InclImg_0.setParent(null);
	_jspx_th_skin_InclImg_0.setName("net.prilavex.modules.ebif.font_win");
	_jspx_th_skin_InclImg_0.setDefault("images/font_win.gif");
	try {
		int _jspx_eval_skin_InclImg_0 = _jspx_th_skin_InclImg_0.doStartTag();
		if (_jspx_eval_skin_InclImg_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_InclImg_0 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_skin_InclImg_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_InclImg_0.doInitBody();
				do {
					out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
				} while (_jspx_th_skin_InclImg_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (_jspx_eval_skin_InclImg_0 != BodyTag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_skin_InclImg_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_skin_InclImg_0.release();
	}
	
			out.write("\u5f53\u524d\u4f4d\u7f6e\uff1a<a href=\"self_config.jsp\"><span class=\"at\">\u4e2a\u4eba\u8bbe\u7f6e</span></a> \r\n                  > \u4e2a\u4eba\u4fe1\u606f\u4fee\u6539</td>\r\n                <td width=\"40\" align=\"right\"><a href=\"self_config.jsp\">");
			
	// Back-link icon, inside an anchor that returns to self_config.jsp; the anchor tags are
	// written as page text around the tag, so they appear whichever markup the tag emits.
	SkinElementTag _jspx_th_skin_InclImg_1 = new SkinElementTag();
	_jspx_th_skin_InclImg_1.setPageContext(pageContext);
	_jspx_th_skin_InclImg_1.setParent(null);
	_jspx_th_skin_InclImg_1.setName("net.prilavex.global.skin.back");
	_jspx_th_skin_InclImg_1.setDefault("images/back2.gif");
	try {
		int _jspx_eval_skin_InclImg_1 = _jspx_th_skin_InclImg_1.doStartTag();
		if (_jspx_eval_skin_InclImg_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_InclImg_1 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_skin_InclImg_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_InclImg_1.doInitBody();
				do {
					out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
				} while (_jspx_th_skin_InclImg_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (_jspx_eval_skin_InclImg_1 != BodyTag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_skin_InclImg_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_skin_InclImg_1.release();
	}
	
			// The onclick passes this key string to the script function show_help.
			out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.info');\">");
			
	// Help icon, using the same pattern and the help resource key.
	SkinElementTag _jspx_th_skin_InclImg_2 = new SkinElementTag();
	_jspx_th_skin_InclImg_2.setPageContext(pageContext);
	_jspx_th_skin_InclImg_2.setParent(null);
	_jspx_th_skin_InclImg_2.setName("net.prilavex.global.skin.help");
	_jspx_th_skin_InclImg_2.setDefault("images/help_img0.gif");
	try {
		int _jspx_eval_skin_InclImg_2 = _jspx_th_skin_InclImg_2.doStartTag();
		if (_jspx_eval_skin_InclImg_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_InclImg_2 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_skin_InclImg_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_InclImg_2.doInitBody();
				do {
					out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
				} while (_jspx_th_skin_InclImg_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (_jspx_eval_skin_InclImg_2 != BodyTag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_skin_InclImg_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_skin_InclImg_2.release();
	}
	
			out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u5916\u90e8\u7528\u6237\u540d\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\">");
			// Each value goes through disp() and is written as-is, with no further escaping here,
			// into table cells for read-only fields or into value attributes and textarea content
			// for editable ones.
			out.print( me.principal.disp() );
			out.write("&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u5458\u5de5\u7f16\u53f7\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\">");
			out.print( me.employee_num.disp() );
			out.write("&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7528\u6237\u540d\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\">");
			out.print( me.username.disp() );
			out.write("&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7c7b \u578b\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    ");
			// Prints one of three fixed labels for sub-types 0, 1 and 2; any other value leaves
			// the cell empty instead of failing.
			switch(me.getSubType()) {case 0:{ 
			out.print("\u666e\u901a\u5458\u5de5");
			 break; }case 1:{ 
			out.print("\u516c\u53f8\u7ecf\u7406");
			 break; }case 2:{ 
			out.print("\u90e8\u95e8\u7ecf\u7406");
			 break; }default:{ 
			 break; }}
			out.write("\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" valign=\"top\" class=\"btd\">\u63cf \u8ff0\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <textarea name=\"description\" cols=\"30\" rows=\"4\" class=\"ts\">");
			out.print( me.description.disp() );
			out.write("</textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u6027 \u522b\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <select name=\"sex\" class=\"ts\">\r\n                      <option value=\"male\" ");
			// sex 0 marks the first option and 1 the second; any other value marks neither, so the
			// browser falls back to showing the first option.
			out.print( me.sex==0? "selected":"" );
			out.write(">\u7537</option>\r\n                      <option value=\"female\" ");
			out.print( me.sex==1? "selected":"" );
			out.write(">\u5973</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u751f \u65e5\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"birthday_year\" value=\"");
			// The +1900 and +1 offsets turn a year counted from 1900 and a zero-based month into
			// calendar numbers. For example getYear 95, getMonth 2 and getDate 7 fill the three
			// boxes with 1995, 3 and 7. The day needs no offset.
			out.print( me.birthday.getYear()+1900 );
			out.write("\" maxlength=\"4\" size=\"4\" class=\"ts\">\r\n                    \u5e74 \r\n                    <input type=\"text\" name=\"birthday_month\" value=\"");
			out.print( me.birthday.getMonth()+1 );
			out.write("\" size=\"2\" maxlength=\"2\" class=\"ts\">\r\n                    \u6708 \r\n                    <input type=\"text\" name=\"birthday_day\" value=\"");
			out.print( me.birthday.getDate() );
			// The maxlength attributes on these inputs limit typing in the browser only; they do
			// not limit what the controller may receive in a post.
			out.write("\" size=\"2\" maxlength=\"2\" class=\"ts\">\r\n                    \u65e5</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7535\u5b50\u90ae\u4ef61\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"email\" value=\"");
			out.print( me.email.disp() );
			out.write("\" maxlength=\"128\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7535\u5b50\u90ae\u4ef62\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"email2\" value=\"");
			out.print( me.email2.disp() );
			out.write("\" maxlength=\"128\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7535\u5b50\u90ae\u4ef63\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"email3\" value=\"");
			out.print( me.email3.disp() );
			out.write("\" maxlength=\"128\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u6240\u5728\u56fd\u5bb6\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"country\" value=\"");
			out.print( me.country.disp() );
			out.write("\" maxlength=\"16\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u6240\u5728\u7701\u4efd\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"province\" value=\"");
			out.print( me.province.disp() );
			out.write("\" maxlength=\"16\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u6240\u5728\u57ce\u5e02\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"city\" value=\"");
			out.print( me.city.disp() );
			out.write("\" maxlength=\"16\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u6240\u5728\u8857\u9053\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"address\" value=\"");
			out.print( me.address.disp() );
			out.write("\" maxlength=\"64\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u90ae\u653f\u7f16\u7801\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"postcode\" value=\"");
			out.print( me.postcode.disp() );
			out.write("\" maxlength=\"32\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7535\u8bdd1\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"phone\" value=\"");
			out.print( me.phone.disp() );
			out.write("\" maxlength=\"32\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u7535\u8bdd2\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"phone2\" value=\"");
			out.print( me.phone2.disp() );
			out.write("\" maxlength=\"32\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u4f20 \u771f\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"fax\" value=\"");
			out.print( me.fax.disp() );
			out.write("\" maxlength=\"32\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u79fb\u52a8\u7535\u8bdd\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"mobile\" value=\"");
			out.print( me.mobile.disp() );
			out.write("\" maxlength=\"32\" class=\"ts\" size=\"35\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" align=\"right\" class=\"btd\">\u52a0\u5165\u516c\u53f8\u65e5\u671f\uff1a</td>\r\n                  <td width=\"64%\" class=\"btd\">");
			// The join date is printed directly without disp() and sits outside any input, so it
			// is shown but never posted back.
			out.print( me.join_date );
			// The hidden _clsid_ field is posted with the edited fields and carries a class name
			// for the controller. The back button leaves for self_config.jsp by script without
			// submitting the form.
			out.write(" \r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.self_user_mod\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"36%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"64%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"\u786e \u5b9a\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"\u8fd4 \u56de\" onClick=\"self.location='self_config.jsp'\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr></form>\r\n</table>\r\n</body>\r\n\r\n");
		} catch (Throwable t) {
			// Drops whatever part of the page is still buffered so the error output does not
			// follow a half-rendered form; skipped when the writer is unbuffered or was never
			// obtained.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// Hands the throwable to the page context's error handling; when the failure came
			// before the page context existed, nothing further is done with it.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Returns the page context to the factory on every exit path, including the early
			// SKIP_PAGE returns and exceptions.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

	/**
	 * Empty initialization hook, called at most once under the inited guard in _jspService.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

  /**
   * Static, so the guard is shared by every instance of this servlet class rather than tracked per
   * instance.
   */
  private static boolean inited = false;
}
