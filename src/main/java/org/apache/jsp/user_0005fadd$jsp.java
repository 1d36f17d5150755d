/*
 * Renders the HTML form for adding a user account below a parent account. `_jspService` first
 * checks `parent_id`: the value `"0"`, or a parent whose type is zero or below, redirects to
 * `ebif_result.jsp?msg_id=user_no_add` and returns. Otherwise it runs `SkinInitTag` with the
 * session's skin ID. It wraps each stylesheet and icon in a `SkinElementTag`, writes the fixed
 * account fields, and adds rows for the parameters of every `AccountHook` that has any. The form
 * posts to `/prilavex/controller` with hidden `_clsid_` and `parent_id` fields, and only
 * `parent_id` goes through `escapeAttribute`.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.Parameter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The servlet container calls `_jspService` once per request. The only state kept between requests
 * is the static `_jspx_inited` flag, and every other value lives in locals of one call.
 */
public class user_0005fadd$jsp extends HttpJspBase {

  /**
   * Static, so one flag serves every instance of the class. It turns true after the first request
   * has run `_jspx_init` and is never reset.
   */
  static private boolean _jspx_inited = false;

  /**
   * Empty hook that `_jspService` runs at most once, before the first page is rendered.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Makes a string fit inside a double- or single-quoted HTML attribute by turning `&`, `<`, `>`,
   * `"` and `'` into entities. Null gives the empty string. Example: `a"b&c` becomes
   * `a&quot;b&amp;c`. The buffer starts at the input length and grows when an entity lengthens the
   * text.
   */
  private static String escapeAttribute(String value) {
    if (value == null)
      return "";
    StringBuffer sb = new StringBuffer(value.length());
    for (int n = 0; n < value.length(); n++) {
      char c = value.charAt(n);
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
   * Builds the whole response. It holds the lookup and redirect checks, then the skin tags, the
   * fixed form, the hook parameter rows and the closing markup, in that order.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {

      // The unlocked check skips the lock on every later request. The second check inside the lock
      // keeps `_jspx_init` from running twice when two first requests arrive together.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any output is obtained, so the page's Chinese text is sent as gb2312, matching
      // the meta tag written into the head.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-byte output buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      // These three results are discarded.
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

// Three separate headers tell browsers and proxies not to cache the form, since its content
// depends on the parent account and the hooks at request time.
response.setHeader("Pragma","No-cache"); 
response.setHeader("Cache-Control","no-cache"); 
response.setHeader("Expires","0"); 

      out.write("\r\n\r\n");


// The context is taken from the request, and the same context supplies the skin ID for
// `SkinInitTag` further down.
EBIFContext ebif_ctx=EBIFContext.getEBIFContext(request);
ebif_ctx.hasPermission(EBIF.soNames[1],0);
String parent_id=request.getParameter("parent_id");
// The account service is looked up by its package name for each request. It supplies both the
// parent account and the hook iterator used later.
AccountService owner=(AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
String parent_name;
// Any string other than exactly `"0"` is looked up as an account ID. For example `"00"` and `"12"`
// both go to `getAccountByID`, while `"0"` is sent to the refusal page.
if(parent_id.compareTo("0")!=0)
{
	Account parent=owner.getAccountByID(parent_id);
	// A parent type of zero or below refuses the add. The newlines written so far sit in the 8 KB
	// page buffer, so the response is not yet committed and the redirect can still be sent.
	if(parent.getType()<=0)
	{
		response.sendRedirect("ebif_result.jsp?msg_id=user_no_add");
		return ;
	}
	// The display form of the parent's username, printed later in the parent row of the form.
	parent_name=parent.username.disp();
}
else
{
	response.sendRedirect("ebif_result.jsp?msg_id=user_no_add");
	return ;
}

      out.write("\r\n");
      // The init tag gets the page context, no parent tag, and the skin ID as its name. The skin
      // lookups just after it read page attributes that this tag is expected to publish.
      SkinInitTag _jspx_th_SkinInitTag_0 = new SkinInitTag();
      _jspx_th_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_SkinInitTag_0.setParent(null);
      _jspx_th_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_SkinInitTag_0 = _jspx_th_SkinInitTag_0.doStartTag();
        // The handler is used as a plain `Tag`, so it may not ask for body buffering. That return
        // value is turned into a `JspTagException` that reaches the catch block at the end.
        if (_jspx_eval_SkinInitTag_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body. Unless the start returns `SKIP_BODY`, `doAfterBody` is still called
        // until it stops returning `EVAL_BODY_TAG`.
        if (_jspx_eval_SkinInitTag_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_SkinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // `SKIP_PAGE` ends the response here. The inner finally still releases the handler, and
        // the outer finally releases the page context.
        if (_jspx_th_SkinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinInitTag_0.release();
      }
      Skin CURRENT_SKIN = null;
      // `findAttribute` searches the page, request, session and application scopes in turn and
      // returns null if none holds the name.
      CURRENT_SKIN = (Skin) pageContext.findAttribute(
      "CURRENT_SKIN");
      String SKIN_PATH = null;
      SKIN_PATH = (String) pageContext.findAttribute(
      "SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>增加用户</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Each `SkinElementTag` gets a skin key and a default path, and its body holds the default
      // markup. If `doStartTag` returns `EVAL_BODY_INCLUDE`, the body goes straight to `out`.
      // Otherwise `pushBody` swaps `out` for a `BodyContent` the tag can read or replace. The
      // finally block pops it back even when writing fails, so later output lands in the page
      // writer again.
      SkinElementTag _jspx_th_SkinElementTag_0 = new SkinElementTag();
      _jspx_th_SkinElementTag_0.setPageContext(pageContext);
      _jspx_th_SkinElementTag_0.setParent(null);
      _jspx_th_SkinElementTag_0.setName("net.prilavex.global.skin.css");
      _jspx_th_SkinElementTag_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_SkinElementTag_0 = _jspx_th_SkinElementTag_0.doStartTag();
        if (_jspx_eval_SkinElementTag_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SkinElementTag_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_SkinElementTag_0.doInitBody();
            do {
              // The body is written once, then again for each `EVAL_BODY_TAG` that `doAfterBody`
              // returns.
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_SkinElementTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_SkinElementTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinElementTag_0.release();
      }
      // `set_account_parameter` writes a value into the named field of `form1`, the form opened
      // here that wraps the rest of the page.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction set_account_parameter(field_name,field_value)\r\n{\r\n\tdocument.form1.elements[field_name].value=field_value;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\"><tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      // Same skin-element pattern, here for the window icon in the title bar.
      SkinElementTag _jspx_th_SkinElementTag_1 = new SkinElementTag();
      _jspx_th_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_SkinElementTag_1.setParent(null);
      _jspx_th_SkinElementTag_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_SkinElementTag_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_SkinElementTag_1 = _jspx_th_SkinElementTag_1.doStartTag();
        if (_jspx_eval_SkinElementTag_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SkinElementTag_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_SkinElementTag_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_SkinElementTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_SkinElementTag_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinElementTag_1.release();
      }
      out.write("当前位置：<span class=\"at\">系统管理</span><b> \r\n            </b>&gt;<b> </b>企业账号管理 &gt; 增加用户</td>\r\n            <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
      // Close icon inside a link whose click handler closes the browser window.
      SkinElementTag _jspx_th_SkinElementTag_2 = new SkinElementTag();
      _jspx_th_SkinElementTag_2.setPageContext(pageContext);
      _jspx_th_SkinElementTag_2.setParent(null);
      _jspx_th_SkinElementTag_2.setName("net.prilavex.global.skin.close");
      _jspx_th_SkinElementTag_2.setDefault("images/win_close.gif");
      try {
        int _jspx_eval_SkinElementTag_2 = _jspx_th_SkinElementTag_2.doStartTag();
        if (_jspx_eval_SkinElementTag_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SkinElementTag_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SkinElementTag_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_SkinElementTag_2.doInitBody();
            do {
              out.write("<img src=\"images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
            } while (_jspx_th_SkinElementTag_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_SkinElementTag_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_SkinElementTag_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinElementTag_2.release();
      }
      // The help link passes a fixed help key for this page to `show_help`.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_man.usr_add');\">");
      SkinElementTag _jspx_th_SkinElementTag_3 = new SkinElementTag();
      _jspx_th_SkinElementTag_3.setPageContext(pageContext);
      _jspx_th_SkinElementTag_3.setParent(null);
      _jspx_th_SkinElementTag_3.setName("net.prilavex.global.skin.help");
      _jspx_th_SkinElementTag_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_SkinElementTag_3 = _jspx_th_SkinElementTag_3.doStartTag();
        if (_jspx_eval_SkinElementTag_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SkinElementTag_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SkinElementTag_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_SkinElementTag_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_SkinElementTag_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_SkinElementTag_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_SkinElementTag_3.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinElementTag_3.release();
      }
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" class=\"btd\">上 级：</td>\r\n                  <td width=\"67%\" class=\"btd\">");
      // Fills the parent row with the display name found in the lookup above.
      out.print( parent_name );
      // Fixed fields of the new account, including a type select with three values and a sex
      // select. The birthday and join date fields start at year 1979, month 1, day 1. The hidden
      // `_clsid_` field carries a fixed class name along with the posted fields.
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" class=\"btd\">外部用户名：</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"principal\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">员工编号：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"employee_num\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\"><font color=\"#FF0000\"><b>用户名：</b></font></td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"username\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">类 型：</td>\r\n                  <td width=\"67%\"> \r\n                    <select name=\"type\" class=\"ts\">\r\n                      <option value=\"normal\" selected>普通员工</option>\r\n                      <option value=\"dep_man\">部门经理</option>\r\n                      <option value=\"com_man\">公司经理</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr valign=\"top\"> \r\n                  <td align=\"right\" width=\"33%\">描 述：</td>\r\n                  <td width=\"67%\"> \r\n                    <textarea name=\"description\" cols=\"30\" rows=\"4\" class=\"ts\" maxlength=\"128\"></textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">性 别：</td>\r\n                  <td width=\"67%\"> \r\n                    <select name=\"sex\" class=\"ts\">\r\n                      <option value=\"male\" selected>男</option>\r\n                      <option value=\"female\">女</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">生 日：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"birthday_year\" maxlength=\"4\" size=\"4\" value=\"1979\" class=\"ts\">\r\n                    年 \r\n                    <input type=\"text\" name=\"birthday_month\" size=\"2\" maxlength=\"2\" value=\"1\" class=\"ts\">\r\n                    月 \r\n                    <input type=\"text\" name=\"birthday_day\" size=\"2\" maxlength=\"2\" value=\"1\" class=\"ts\">\r\n                    日</td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电子邮件1：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email\" maxlength=\"128\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电子邮件2：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email2\" maxlength=\"128\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电子邮件3：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email3\" maxlength=\"128\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">国 家：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"country\" maxlength=\"16\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在省：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"province\" maxlength=\"16\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在城市：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"city\" maxlength=\"16\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">所在街道：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"address\" maxlength=\"64\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">邮政编码：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"postcode\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电 话1：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">电 话2：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone2\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">传 真：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"fax\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">移动电话：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"mobile\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">加入公司日期：</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"join_date_year\" maxlength=\"4\" size=\"4\" value=\"1979\" class=\"ts\">\r\n                    年 \r\n                    <input type=\"text\" name=\"join_date_month\" size=\"2\" maxlength=\"2\" value=\"1\" class=\"ts\">\r\n                    月 \r\n                    <input type=\"text\" name=\"join_date_day\" size=\"2\" maxlength=\"2\" value=\"1\" class=\"ts\">\r\n                    日 \r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.user_add\">\r\n                    <input type=\"hidden\" name=\"parent_id\" value=\"");
      // Escaped because the value is copied from the request into a double-quoted attribute. For
      // example `5"x` becomes `5&quot;x`, so the attribute stays closed.
      out.print(escapeAttribute(parent_id));
      out.write("\">\r\n                  </td>\r\n                </tr>\r\n");

                //遍历所有钩子,查出拥有参数的
                Iterator i = owner.AccountHookIterator();
                // Hooks with an empty parameter array are skipped whole, so they get no title row
                // either. Each remaining hook adds a title row followed by one row per parameter.
                while( i.hasNext() )
                {
                      	AccountHook hook =(AccountHook) i.next();
                      	EBString title=hook.getTitle();
                      	Parameter param[]=hook.getParameters(null);
                      	if( param.length==0)
                      		continue;
                
      out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">&nbsp;</td>\r\n                  <td width=\"67%\">");
      // A null hook title yields an empty cell instead of calling `disp` on null.
      out.print( title == null?"":title.disp() );
      out.write("</td>\r\n                </tr>\r\n");

                      	// For each parameter the row shows its display name as the label, then an
                      	// input chosen by the metadata type, then a help icon.
                      	for(int k=0;k<param.length;k++)
                      	{
                
      out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">");
      out.print( param[k].getMetaData().getDisplayName().disp() );
      out.write("：</td>\r\n                  <td width=\"67%\">\r\n");
 // The parameter name becomes the form field name, so the posted form pairs each value with its
 // name. A null value becomes `""` before it is printed.
 String p_name=param[k].getName();
                	String p_value=param[k].getValue();

                	if(p_value==null)
                		 p_value="";

                  	// Type codes 1 to 4 each pick a widget, and any other code prints a notice
                  	// instead of an input. Only code 4 writes the current value into the page.
                  	switch(param[k].getMetaData().getType())
                  	{
                  		// Read-only text field plus a button that opens the URL in the extra info
                  		// with the field name and value as query arguments. Example: extra info
                  		// `pick.jsp`, name `dept`, value `""` gives
                  		// `open_portletset('pick.jsp?field_name=dept&field_value=','extra',500,400)`.
                  		case 4:
                  	
      out.write("\r\n\t\t<input type=\"text\" name=\"");
      out.print( p_name );
      out.write("\" value=\"");
      out.print( p_value == null ? "" : p_value );
      out.write("\" size=\"32\" readonly>\r\n\t\t<input type=\"button\" name=\"button\" value=\"设置\" onclick=\"open_portletset('");
      out.print( param[k].getMetaData().getExtraInfo() );
      out.write("?field_name=");
      out.print( p_name );
      out.write("&field_value=");
      out.print( p_value == null ? "" : p_value );
      out.write("','extra',500,400);\">\r\n");
						break;
                  		case 1:
    							
    							// A length of 0 gives a textarea. Its `break` leaves the switch,
    							// so the text input below is not written. A length of 20 instead
    							// yields a text input with `maxlength="20"`.
    							if(param[k].getMetaData().getLength()==0)
    							{//无长度就是textarea
    	
      out.write("\r\n\t\t\t<textarea name=\"");
      out.print( p_name );
      out.write("\" cols=\"32\" rows=\"5\" maxlength=\"4096\" class=\"ts\"></textarea>\r\n");

								  	break;
								  }
								
      out.write("\r\n                 <input type=\"text\" name=\"");
      out.print( p_name );
      out.write("\" maxlength=\"");
      out.print( param[k].getMetaData().getLength() );
      out.write("\" size=\"32\" class=\"ts\">\r\n");
								  break;
    						// Always a text input with the metadata length as `maxlength`. Unlike
    						// code 1 there is no textarea branch, so a length of 0 prints
    						// `maxlength="0"`.
    						case 2:
    					
      out.write("\r\n                 <input type=\"text\" name=\"");
      out.print( p_name );
      out.write("\" maxlength=\"");
      out.print( param[k].getMetaData().getLength() );
      out.write("\" size=\"32\" class=\"ts\">\r\n");
    							break; 

                  		case 3:
      out.write("\r\n                 <select name=\"");
      out.print( p_name );
      out.write("\" class=\"ts\">\r\n");

  						// Options come from the extra info split on `|`. `StringTokenizer` drops
  						// empty tokens, so `A|B||C` gives three options, A, B and C. Each option's
  						// value and label are the same text.
  						StringTokenizer stk=new StringTokenizer(param[k].getMetaData().getExtraInfo(),"|");
  						while(stk.hasMoreTokens())
  						{
  							String element=stk.nextToken();
      out.write("\r\n                   <option value=\"");
      out.print( element );
      out.write("\">");
      out.print( element );
      out.write("</option>\r\n");
  						}
      out.write("\r\n                 </select>\r\n");
  						break;
    					// Unknown type codes print a notice asking the user to contact the
    					// software supplier. The help icon after it is still written.
    					default:
    	
      out.write("\r\n\t\t<p>无效的参数类型。(请向软件提供商咨询)</p>\r\n                    ");

                    					break;
                    }

                                      	
      out.write("\r\n                    <a href=\"javascript:;\">");
      // A new `SkinElementTag` is made for each parameter row. Its default icon's alt text is the
      // parameter description, so that text shows as the icon's tooltip.
      SkinElementTag _jspx_th_SkinElementTag_4 = new SkinElementTag();
      _jspx_th_SkinElementTag_4.setPageContext(pageContext);
      _jspx_th_SkinElementTag_4.setParent(null);
      _jspx_th_SkinElementTag_4.setName("net.prilavex.global.skin.help");
      _jspx_th_SkinElementTag_4.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_SkinElementTag_4 = _jspx_th_SkinElementTag_4.doStartTag();
        if (_jspx_eval_SkinElementTag_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SkinElementTag_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SkinElementTag_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_SkinElementTag_4.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" alt=\"");
              out.print( param[k].getMetaData().getDescription().disp() );
              out.write("\" border=\"0\">");
            } while (_jspx_th_SkinElementTag_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_SkinElementTag_4 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // `SKIP_PAGE` from this tag returns in the middle of the loop, leaving the form unclosed.
        if (_jspx_th_SkinElementTag_4.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinElementTag_4.release();
      }
      // Closes the parameter row. The loop then moves to the next parameter, or to the next hook
      // once the parameters run out.
      out.write("</a>\r\n                  </td>\r\n                </tr>\r\n");

                   	 }/* end of for */
                }/* end of while */

      // The submit button posts the form to the controller, and the cancel button closes the
      // window without posting.
      out.write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">&nbsp;</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onclick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr></form>\r\n</table>\r\n</body>\r\n\r\n");
    } catch (Throwable t) {
      // On any error, unsent buffered output is discarded before `handlePageException` deals with
      // the throwable. No error page was passed to `getPageContext`.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the redirect returns and `SKIP_PAGE` returns, so the page
      // context is always given back to the factory once it has been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
