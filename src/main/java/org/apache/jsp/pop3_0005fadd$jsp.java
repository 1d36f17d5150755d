/*
 * Renders the page for creating a new POP3 account: a form with display name, mail address, SMTP
 * host, POP3 host, user name, password twice and two checkboxes, posted to /prilavex/controller.
 * Each request sets no-cache headers and resolves the skin with SkinInitTag from the skin ID in
 * the EBIFContext. It then runs three SkinElementTag handlers, for the stylesheet, back icon and
 * help icon, each with a fallback image path and fixed body markup. Any Throwable clears buffered
 * output and goes to the page context's exception handling. The page context is released in every
 * case.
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
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes each request to _jspService, so all rendering happens there and instances
 * keep no per-request state in fields.
 */
public class pop3_0005fadd$jsp extends HttpJspBase {

  public pop3_0005fadd$jsp( ) {
  }

  /**
   * Static, so it is shared by every instance of this class and records whether _jspx_init has run
   * once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page to the JspWriter obtained from the page context. A tag whose doEndTag
   * returns SKIP_PAGE ends the method early, leaving the remaining markup unwritten.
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
    JspWriter _jspx_out = null;


    try {
      // Tests the flag, takes the lock, then tests again, so threads that arrive together run
      // _jspx_init only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The gb2312 charset here matches the meta tag written below, so the Chinese labels and
      // messages are encoded and declared the same way.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, the page joins the HTTP session, an 8192-byte output
      // buffer, and auto-flush when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

out.write("\r\n\r\n\r\n\r\n");

	//Disable Browser Cache
	response.setHeader("Pragma", "No-cache");
	response.setHeader("Cache-Control", "no-cache");
	// An Expires value of 0 is not a valid date, and clients treat it as already expired.
	response.setHeader("Expires", "0");

	EBIFContext ctx = null;
	// The context is looked up from the request; the skin tag below fetches it again the same way
	// for its skin ID.
	ctx = EBIFContext.getEBIFContext(request);

out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
out.write("<title>新建POP3账号</title>\r\n");
      // Runs before the skin lookups and element tags below, with no parent tag and no body.
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // The skin name comes from the current EBIFContext, so the skin chosen depends on the
      // request.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // This handler is used as a plain Tag, so a buffered-body result is treated as an error
        // rather than handled.
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // There is no body to write, so the loop only calls doAfterBody until it stops asking for
        // another pass.
        if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE stops the page here; the finally blocks still release this tag and the page
        // context.
        if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // Release runs even when a tag method throws, so the handler's state is dropped on every
        // path.
        _jspx_th_skin_init_0.release();
      }

	// findAttribute searches the page, request, session and application scopes in that order and
	// yields null when neither name is set in any of them.
	Skin _skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String mSkinPath = (String)pageContext.findAttribute("SKIN_PATH");

out.write("\r\n");
      // Gets the skin entry named for the stylesheet, with ../ebif/images/mm.css given as the
      // fallback path.
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        // With SKIP_BODY the link markup below is not written at all, and only doEndTag runs.
        if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
          try {
            // A body is buffered unless the tag asks for it to be included directly
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
              // For EVAL_BODY_TAG, out now points at a BodyContent buffer, so the body lands there
              // for the tag to use; with EVAL_BODY_INCLUDE it goes straight to the page.
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            // Called before the first body pass, including the EVAL_BODY_INCLUDE case.
            _jspx_th_skin_element_0.doInitBody();
            do {
              // Repeats while doAfterBody returns EVAL_BODY_TAG; a tag returning it twice writes
              // the link twice into the buffer.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // Restoring out in the finally matters: otherwise later writes, and the clearBuffer in
            // the catch, would go to the body buffer instead of the page writer.
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // Checked after the body and buffer handling are done, so a SKIP_PAGE result drops only
        // the markup that follows.
        if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_0.release();
      }

out.write("\r\n\r\n\r\n<script language=\"javascript\" src=\"ebwebmail.js\"></script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td><img src=\"images/pops_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">新建POP3账号</td>\r\n                <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      // Same protocol as the stylesheet tag, for the back-arrow icon placed inside the anchor that
      // calls history.back().
      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        // Its result decides whether the fixed back2.gif img tag is written directly, buffered for
        // the tag, or skipped.
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_skin_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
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

// Closes the back link and opens a help link that calls show_help with the key options.pop3_add.
out.write("</a><a href=\"#\" onClick=\"show_help('options.pop3_add');\">");
      // Same protocol again, for the help icon, with help_img0.gif as the fallback path.
      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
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
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_skin_element_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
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

// The form posts a hidden _clsid_ field naming the AddPOP3Account class. Unchecked keep_flag and
// auth_flag boxes send nothing, and checked ones send 1. validate_form requires every field except
// disp_name and then requires the two passwords to match. On each key press show_account copies
// the part of the address before the first @ into the account field, so x@y gives x; without an @
// the whole value is copied.
out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                    <form method=\"POST\" action=\"/prilavex/controller\" onSubmit=\"return validate_form(this);\">\r\n                      <tr> \r\n                        <td align=\"right\" class=\"btd\" width=\"36%\">显示名称：</td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"text\" name=\"disp_name\" size=\"40\" maxlength=\"64\" value=\"\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td align=\"right\" class=\"btd\" width=\"36%\"><font color=\"#FF0000\"><b>邮件地址：</b></font></td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"text\" name=\"address\" size=\"40\" maxlength=\"128\" value=\"\" class=\"ts\" onKeyUp=\"show_account(this.value, this.form.account);\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td align=\"right\" class=\"btd\" width=\"36%\"><font color=\"#FF0000\"><b>SMTP \r\n                          服务器：</b></font></td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"text\" name=\"smtp_host\" size=\"40\" maxlength=\"64\" value=\"\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td align=\"right\" class=\"btd\" width=\"36%\"><b><font color=\"#FF0000\">POP3 \r\n                          服务器：</font></b></td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"text\" name=\"pop3_host\" size=\"40\" maxlength=\"64\" value=\"\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td  align=\"right\" class=\"btd\" width=\"36%\"><b><font color=\"#FF0000\">用户名：</font></b></td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"text\" name=\"account\" size=\"40\" maxlength=\"64\" value=\"\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td  align=\"right\" class=\"btd\" width=\"36%\"><b><font color=\"#FF0000\">用户密码：</font></b></td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"password\" name=\"password\" size=\"40\" maxlength=\"32\" value=\"\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td align=\"right\" class=\"btd\" width=\"36%\"><font color=\"#FF0000\"><b>密码确认：</b></font></td>\r\n                        <td align=\"left\" class=\"btd\" width=\"64%\"> \r\n                          <input type=\"password\" name=\"password2\" size=\"40\" maxlength=\"32\" value=\"\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td  align=\"right\" class=\"btd\" width=\"36%\">&nbsp;</td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n\t\t\t\t\t\t<input type=\"checkbox\" name=\"keep_flag\" value=\"1\">将邮件保留在 POP3 服务器上 </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td  align=\"right\" class=\"btd\" width=\"36%\">&nbsp;</td>\r\n                        <td  align=\"left\" class=\"btd\" width=\"64%\"> \r\n\t\t\t\t\t\t<input type=\"checkbox\" name=\"auth_flag\" value=\"1\">发送邮件需要用户验证</td>\r\n                      </tr>\r\n                      <tr align=\"center\" valign=\"middle\"> \r\n                        <td class=\"btd\" height=\"35\">&nbsp; </td>\r\n                        <td class=\"btd\" align=\"left\" height=\"35\"> \r\n                          <input type=\"submit\" value=\"确 定\" class=\"ts\" >\r\n\t\t\t\t\t\t  <input type=\"reset\" value=\"重 置\" class=\"ts\" >\r\n                        </td>\r\n                      </tr>\r\n\t\t\t\t\t  <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebwebmail.servlet.AddPOP3Account\">\r\n                    </form>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n<script language=\"javascript\">\r\nfunction validate_form(frm) {\r\n\tif (!check_blank(frm.address, \"请输入邮件地址\")) \r\n\t\treturn false;\r\n\telse if (!check_blank(frm.smtp_host, \"请输入SMTP服务器主机名或IP地址\")) \r\n\t\treturn false;\r\n\telse if (!check_blank(frm.pop3_host, \"请输入POP3服务器主机名或IP地址\")) \r\n\t\treturn false;\r\n\telse if (!check_blank(frm.account, \"请输入您的POP3账号名\")) \r\n\t\treturn false;\r\n\telse if (!check_blank(frm.password, \"请输入您的POP3账号密码\")) \r\n\t\treturn false;\r\n\telse if (!check_blank(frm.password2, \"请再次输入您的POP3账号密码\")) \r\n\t\treturn false;\r\n\telse if (!check_equals(frm.password, frm.password2, \"两次输入的密码不匹配\")) \r\n\t\treturn false;\r\n\r\n\treturn true;\r\n}\r\n\r\nfunction show_account(val, obj) {\r\n\tif (val.indexOf(\"@\") == -1)\r\n\t\tobj.value = val.substring(0);\r\n\telse\r\n\t\tobj.value = val.substring(0, val.indexOf(\"@\"));\r\n\r\n}\r\n</script>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A buffer size of 0 means output went straight to the client, so nothing can be cleared;
      // otherwise the partly written page is discarded before the exception is handled.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null if the failure came before getPageContext returned, and then the
      // exception is not passed on here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on a SKIP_PAGE return and after an exception, so the page
      // context is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
