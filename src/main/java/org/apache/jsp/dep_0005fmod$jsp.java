/*
 * Serves an HTTP page that renders a pre-filled edit form for one account, chosen by the
 * account_id request parameter, and posts the edits to a controller path. _jspService does all the
 * work in one pass. It sets no-cache headers, looks the account up through the account service and
 * runs a skin initialisation tag. It then writes static HTML mixed with account fields and skin
 * element tags, which may replace the default images and stylesheet with their own markup. After
 * the fixed fields it walks the account hooks the service offers and renders one input per hook
 * parameter, choosing the widget from that parameter's metadata type.
 */
package org.apache.jsp;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.Parameter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class dep_0005fmod$jsp extends HttpJspBase
{


  public dep_0005fmod$jsp( ) {
  }

/**
 * Static flag shared by all instances so _jspx_init runs once per loaded class; it is set inside a
 * synchronized block in _jspService after a second check.
 */
private static boolean _jspx_inited = false;

  /**
   * Empty one-time initialisation hook, called from _jspService before the first request is
   * served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five HTML special characters so a string can sit inside element text or a
   * double-quoted attribute; for example a"b<c becomes a&quot;b&lt;c. Null input comes back as
   * null, not as an empty string.
   */
  private static String htmlEncode(String s) {
    if (s == null) return null;
    // The input length is only a starting capacity; each escape grows the buffer past it as
    // needed.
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
   * Escapes a string for use inside a quoted JavaScript string literal that itself sits in an HTML
   * attribute; null returns "" so callers can print the result directly.
   */
  private static String jsEscape(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&')
        sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Handles each request: builds the page context, writes the whole form, and routes any failure
   * into the page context's error handling; the page context obtained here is released in the
   * finally block at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


     
  // Everything from initialisation to the last write sits in one try, so a failure at any step
  // reaches the catch below and the page context is still released.
  try {
    // Double-checked so that concurrent first requests do not both run _jspx_init; the
    // unsynchronized test keeps later requests from taking the lock.
    if (!_jspx_inited) {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    // Set before any body is written so the gb2312 charset applies to all output.
    response.setContentType("text/html;charset=gb2312");
    // Arguments mean no error page, a session is required, an 8192-character output buffer, and
    // autoflush on, so output past that size is sent as it is produced and can no longer be
    // cleared on error.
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

/**
* 修改部门
*/

response.setHeader("Pragma","No-cache");
// Together the three headers ask browsers and proxies not to cache, so reopening the form shows
// the account's current stored values rather than a stale copy.
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires", "0");

    out.write("\r\n\r\n");

  String account_id;
  
  // The request-bound context is used here for the permission call and again below for the skin ID
  // given to the skin init tag.
  EBIFContext ctx = EBIFContext.getEBIFContext(request);
  ctx.hasPermission(EBIF.soNames[1], 0);
  
  // account_id drives both the lookup below and the hidden field the form posts back; getParameter
  // returns null when the parameter is absent.
  account_id = request.getParameter("account_id");

  // The service reference is kept because the hook loop further down reads from it as well.
  AccountService ams = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
  // Every field printed in the form is read from this one object, so it must be non-null for the
  // page to render; a null result surfaces as an exception that the catch block handles.
  Account account = ams.getAccountByID(account_id);


    out.write("\r\n");
    //  skin:init
    net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
    // Tag handlers need the page context before doStartTag; the parent is null because the tag is
    // not nested in another tag.
    _jspx_th_skin_init_0.setPageContext(pageContext);
    _jspx_th_skin_init_0.setParent(null);
    _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
      int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
      // A BUFFERED result is rejected because this handler is driven as a plain Tag, with no body
      // content to receive buffered output.
      if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_BUFFERED)
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // The empty do-while still calls doAfterBody until the tag stops asking for another pass,
      // keeping the body protocol even with no body text.
      if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
        do {
        } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      }
      // SKIP_PAGE aborts the rest of the page; the return still runs the finally blocks that
      // release the tag and the page context.
      if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
      // Release runs whether the tag finished, threw, or skipped the page.
      _jspx_th_skin_init_0.release();
    }
    net.prilavex.services.skin.Skin skin = null;
    // Both attributes are looked up only after the init tag has run; findAttribute searches page,
    // request, session and application scopes in that order and yields null when none holds the
    // name.
    skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
    String skin_path = null;
    skin_path = (String)pageContext.findAttribute("SKIN_PATH");

    out.write("\r\n<html>\r\n<head>\r\n<title>修改部门信息</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
    //  skin:element
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_skin_element_0.setPageContext(pageContext);
    _jspx_th_skin_element_0.setParent(null);
    // The name selects the skin entry; the default value matches the stylesheet path written in
    // the tag body below.
    _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
    _jspx_th_skin_element_0.setDefault("images/mm.css");
    try {
      // SKIP_BODY drops the default link markup entirely; any other result evaluates the body.
      int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
      if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
        try {
          // Unless the tag asks to include its body directly, output is redirected into a
          // BodyContent buffer handed to the tag, so the tag's own code decides what of the
          // default markup reaches the page.
          if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
          }
          // doInitBody runs once before the first body pass, and the loop repeats while
          // doAfterBody returns EVAL_BODY_AGAIN.
          _jspx_th_skin_element_0.doInitBody();
          do {
            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
          } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          // popBody in finally restores the enclosing writer even if the body throws, keeping
          // pushBody and popBody paired; without it later writes would land in the tag's buffer.
          if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_skin_element_0.release();
    }
    out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <form method=\"post\" action=\"/prilavex/controller\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td>");
    //  skin:element
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_skin_element_1.setPageContext(pageContext);
    _jspx_th_skin_element_1.setParent(null);
    // Same pattern as the stylesheet element: the name picks the skin's window icon and the body
    // carries the default image.
    _jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
    _jspx_th_skin_element_1.setDefault("images/font_win.gif");
    try {
      int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
      if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_element_1.doInitBody();
          do {
            out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
          } while (_jspx_th_skin_element_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_1.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_skin_element_1.release();
    }
    out.write("当前位置:<span class=\"at\">系统管理</span><b> \r\n              </b>&gt;<b> </b>企业账号管理 &gt; 修改部门信息</td>\r\n            <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
    //  skin:element
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_skin_element_2.setPageContext(pageContext);
    _jspx_th_skin_element_2.setParent(null);
    _jspx_th_skin_element_2.setName("net.prilavex.global.skin.close");
    _jspx_th_skin_element_2.setDefault("images/win_close.gif");
    try {
      int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
      if (_jspx_eval_skin_element_2 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_element_2.doInitBody();
          do {
            out.write("<img src=\"images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
          } while (_jspx_th_skin_element_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_2.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_skin_element_2.release();
    }
    // The help link passes a fixed topic key string to the client-side show_help function.
    out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_man.dep_mod');\">");
    //  skin:element
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_skin_element_3.setPageContext(pageContext);
    _jspx_th_skin_element_3.setParent(null);
    _jspx_th_skin_element_3.setName("net.prilavex.global.skin.help");
    _jspx_th_skin_element_3.setDefault("images/help_img0.gif");
    try {
      int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
      if (_jspx_eval_skin_element_3 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_element_3.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_element_3.doInitBody();
          do {
            out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
          } while (_jspx_th_skin_element_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_3.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_skin_element_3.release();
    }
    out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"btd\" > \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" class=\"btd\">名 称：</td>\r\n                  <td width=\"67%\" class=\"btd\"> ");
    // The name is printed as plain text rather than as an input, so the form posts no new name;
    // the other fields below are placed in inputs so they post back.
    out.print(account.username.disp());
    out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">类 型：</td>\r\n                  <td width=\"67%\"> \r\n                    <select name=\"type\" class=\"ts\">\r\n                      <option value=\"dep\" ");
    // Subtype 0 preselects the dep option and 1 the team option; any other value marks neither,
    // and browsers then show the first option.
    out.print( account.getSubType() == 0 ? "selected" : "" );
    out.write(">部门</option>\r\n                      <option value=\"team\" ");
    out.print( account.getSubType() == 1 ? "selected" : "" );
    out.write(">组</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr valign=\"top\"> \r\n                  <td align=\"right\" width=\"33%\">描 述：</td>\r\n                  <td width=\"67%\"> \r\n                    <textarea name=\"description\" cols=\"30\" rows=\"4\" class=\"ts\" maxlength=\"128\">");
    out.print(account.description.disp());
    out.write("</textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">部门电子邮件1：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email\" maxlength=\"128\" size=\"35\"  class=\"ts\" value=\"");
    out.print(account.email.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">部门电子邮件2：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email2\" maxlength=\"128\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.email2.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">部门电子邮件3：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email3\" maxlength=\"128\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.email3.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">国 家：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"country\" maxlength=\"16\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.country.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在省：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"province\" maxlength=\"16\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.province.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在城市：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"city\" maxlength=\"16\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.city.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在街道：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"address\" maxlength=\"64\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.address.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">邮政编码：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"postcode\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.postcode.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电 话1：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.phone.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电 话2：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone2\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.phone2.disp());
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">传 真：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"fax\" maxlength=\"32\" size=\"35\" class=\"ts\" value=\"");
    out.print(account.fax.disp());
    // The hidden _clsid_ field identifies, by class name, the handler the form is addressed to,
    // and account_id is posted back so that handler receives the same account ID.
    out.write("\">\r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.dep_mod\">\r\n                    <input type=\"hidden\" name=\"account_id\" value=\"");
    // The request parameter is HTML-encoded because it is echoed from the request into an
    // attribute; a missing parameter gives null, which the writer prints as the text null.
    out.print(htmlEncode(account_id) );
    out.write("\">\r\n                  </td>\r\n                </tr>\r\n");


       // Each hook is asked for its parameters for this account_id; hooks that return none add no
       // rows at all, not even a title row.
       Iterator it = ams.AccountHookIterator();
       while( it.hasNext() ) {
         AccountHook hook = (AccountHook)it.next();
         EBString hook_title = hook.getTitle();
         Parameter[] params = hook.getParameters(account_id);
         if( params.length == 0 )
           continue;

    out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">&nbsp;</td>\r\n                  <td width=\"67%\">");
    // A missing title yields an empty cell, so the section row still appears.
    out.print(hook_title == null ? "" : hook_title.disp());
    out.write("</td>\r\n                </tr>\r\n");

         for( int i=0; i < params.length; i++ ) {

    out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">");
    out.print(params[i].getMetaData().getDisplayName().disp());
    out.write("：</td>\r\n                  <td width=\"67%\">\r\n");

     // The name goes into attributes, so it is encoded; the value is encoded for display, while
     // rawValue keeps the stored text for matching choice options and for the script call in type
     // 4.
     String name = htmlEncode(params[i].getName());
     String value = params[i].getValue();
     
     // A null stored value becomes "" so every widget starts empty instead of printing null.
     if( value == null ) value = "";
     String rawValue = value;
     value = htmlEncode(value);

	// The metadata type chooses the widget: 1 is free text, 2 a bounded text input, 3 a choice
	// list, 4 a read-only field with a setting button; any other value prints a notice in place of
	// a field.
	switch( params[i].getMetaData().getType() ) {
	case 1 : {
     
	// For type 1 a nonzero length gives a single-line input with that maxlength, so a length of 20
	// gives maxlength 20; zero switches to a five-row textarea capped at 4096 characters.
	if( params[i].getMetaData().getLength() != 0 ) { 

    out.write("\r\n                 <input type=\"text\" name=\"");
    out.print(name);
    out.write("\" value=\"");
    out.print(value);
    out.write("\" maxlength=\"");
    out.print(params[i].getMetaData().getLength());
    out.write("\" size=\"32\" class=\"ts\">\r\n");

     } else {

    out.write("\r\n\t\t\t<textarea name=\"");
    out.print(name);
    out.write("\" cols=\"32\" rows=\"5\" maxlength=\"4096\" class=\"ts\">");
    out.print(value);
    out.write("</textarea>\r\n");

        }

	break;
	}
	// Type 2 always uses a single-line input and prints the length as maxlength even when it is
	// zero.
	case 2 : {
	
    out.write("\r\n                 <input type=\"text\" name=\"");
    out.print(name);
    out.write("\" value=\"");
    out.print(value);
    out.write("\" maxlength=\"");
    out.print(params[i].getMetaData().getLength());
    out.write("\" size=\"32\" class=\"ts\">\r\n");

	break;
	}
	case 3 : {

    out.write("\r\n                 <select name=\"");
    out.print(name);
    out.write("\" class=\"ts\">\r\n");

	// The extra info holds the allowed choices separated by '|'; for red|green|blue with stored
	// value green, three options are written and green is marked selected. StringTokenizer skips
	// empty tokens, so a||b gives two options.
	StringTokenizer enums = new StringTokenizer(params[i].getMetaData().getExtraInfo(),"|");

	while( enums.hasMoreTokens() ) {
	  String e = enums.nextToken();
	  String selected = "";
	  // The comparison uses the raw stored text, since the HTML-encoded value would not match a
	  // choice containing & or quotes.
	  if( rawValue != null && e.compareTo(rawValue) == 0 ) 
	    selected = "selected";
	    

    out.write("\r\n                   <option value=\"");
    out.print(e);
    out.write("\" ");
    out.print(selected);
    out.write(">");
    out.print(e);
    out.write("</option>\r\n");

	}

    out.write("\r\n                 </select>\r\n");

	break;
	}
	// Type 4 shows the value read-only and adds a button whose click calls open_portletset with
	// the extra info as a base address plus field_name and field_value query parameters, the name
	// extra, and the sizes 500 and 400.
	case 4 : {

    out.write("\r\n\t\t<input type=\"text\" name=\"");
    out.print(name);
    out.write("\" value=\"");
    // value cannot be null here because it was defaulted to "" above.
    out.print(value == null ? "" : value);
    out.write("\" size=\"32\" readonly>\r\n\t\t<input type=\"button\" name=\"button\" value=\"设置\" onclick=\"open_portletset('");
    out.print(params[i].getMetaData().getExtraInfo());
    out.write("?field_name=");
    out.print(jsEscape(params[i].getName()));
    out.write("&field_value=");
    out.print(jsEscape(rawValue));
    out.write("','extra',500,400);\">\r\n");

	break;
	}
	// Unknown types render a notice paragraph instead of an input, so the row still appears but
	// posts nothing for that parameter.
	default: {

    out.write("\r\n\t\t<p>无效的参数类型。(请向软件提供商咨询)</p>\r\n");

	break;
	}
	}	

    out.write("\r\n                    <a href=\"javascript:;\">");
    //  skin:element
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_skin_element_4.setPageContext(pageContext);
    _jspx_th_skin_element_4.setParent(null);
    _jspx_th_skin_element_4.setName("net.prilavex.global.skin.help");
    _jspx_th_skin_element_4.setDefault("images/help_img0.gif");
    try {
      int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
      if (_jspx_eval_skin_element_4 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_element_4 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_element_4.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_element_4.doInitBody();
          do {
            out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" alt=\"");
            out.print(params[i].getMetaData().getDescription().disp());
            out.write("\" border=\"0\">");
          } while (_jspx_th_skin_element_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_element_4 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_4.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_skin_element_4.release();
    }
    out.write("</a>\r\n                  </td>\r\n                </tr>\r\n");

         }
       }

    // Closes the form with submit and cancel buttons; cancel only closes the window and posts
    // nothing.
    out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" height=\"55\">&nbsp;</td>\r\n                  <td width=\"67%\" height=\"55\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onclick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n\r\n");
  } catch( Throwable t ) {
    // Buffered but unsent output is discarded so error output does not follow a half-written form;
    // anything already flushed under autoflush stays sent.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Returning the page context to the factory happens on every exit; the null check covers
    // failures before the factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
