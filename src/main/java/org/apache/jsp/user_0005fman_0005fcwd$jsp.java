/*
 * Serves a password-change page for one account, chosen by the account_id request parameter,
 * through the JSP runtime. _jspService runs once per request in a fixed order: it sets up the page
 * context, sends no-cache headers, and checks the account. A blank or missing id redirects to an
 * error result, and so does an account whose type is not 0. Otherwise it applies the skin, renders
 * the header icons through skin tags, and emits a form that posts the new password twice to the
 * shared controller. Any throwable is handed to the page context's exception handling, and the
 * page context is always released in the finally block.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Each request is handled by a single _jspService call, and all per-request state lives in its
 * local variables, so the class adds only one static flag.
 */
public class user_0005fman_0005fcwd$jsp extends HttpJspBase {

/**
 * Static and unsynchronized on read, so it is shared by every instance of this class; the locked
 * second check in _jspService keeps _jspx_init from running twice when two requests arrive
 * together.
 */
private static boolean _jspx_inited = false;

/**
 * Empty, so the one-time initialisation guarded by _jspx_inited has no effect beyond setting the
 * flag.
 */
public final void _jspx_init() throws JspException {
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
      // Double-checked: the outer test avoids taking the lock on every request once the flag is
      // true, and the inner test stops a second thread that waited on the lock from initialising
      // again.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
	    _jspx_init();
	    _jspx_inited = true;
	  }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer exist, so the gb2312 charset
      // applies to everything written to out.
      response.setContentType("text/html;charset=gb2312");
      // The arguments request a session, an 8192-byte buffer and auto-flush, so output stays
      // buffered and the response is not committed until more than 8192 bytes are written or the
      // page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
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
      out.write("\r\n\r\n");
 // Only a few line breaks have been written into the buffer so far, so these headers and the later
 // redirects can still change the response.
 response.setHeader("Pragma","No-cache"); 
 response.setHeader("Cache-Control","no-cache"); 
 response.setHeader("Expires","0"); 
      out.write("\r\n\r\n");
    EBIFContext cx = EBIFContext.getEBIFContext(request);
    cx.hasPermission(EBIF.soNames[1], 0);
    String account_id = request.getParameter("account_id");
    if(account_id != null && account_id.compareTo("")!=0)
    {
        // The account service is found by name through the object locator on every request, and
        // the result is cast without a check, so a differently typed object bound under that name
        // fails here with ClassCastException.
        AccountService accountService = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
        Account a = accountService.getAccountByID(account_id);
        // only accounts of type 0 may have their password changed here
        if(a.getType()!=0)
        {
            // The redirect works only because nothing in the buffer has been flushed yet; the
            // early return skips all page output, and the finally block still releases the page
            // context.
            response.sendRedirect("ebif_result.jsp?msg_id=no_comdep_pass");
            return;
        }
        else
        {
      out.write("\r\n");
        String skinID = EBIFContext.getEBIFContext(request).getSkinID();
      // prilavex:skin-init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_prilavex_skin_002dinit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // Each tag handler follows the same lifecycle: set page context, parent and attributes, then
      // doStartTag, the body loop, doEndTag, and release in a finally block so the handler is
      // released even when a step throws.
      _jspx_th_prilavex_skin_002dinit_0.setPageContext(pageContext);
      _jspx_th_prilavex_skin_002dinit_0.setParent(null);
      _jspx_th_prilavex_skin_002dinit_0.setName(skinID);
      try {
        int _jspx_eval_prilavex_skin_002dinit_0 = _jspx_th_prilavex_skin_002dinit_0.doStartTag();
        // A tag that does not support body content may not ask for it to be buffered, so that
        // return value is turned into a JspTagException, which the outer catch passes to
        // handlePageException.
        if (_jspx_eval_prilavex_skin_002dinit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_prilavex_skin_002dinit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          while (_jspx_th_prilavex_skin_002dinit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        // SKIP_PAGE from doEndTag ends the request at once; the inner finally releases the tag and
        // the outer finally releases the page context.
        if (_jspx_th_prilavex_skin_002dinit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_prilavex_skin_002dinit_0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // returns null when no scope holds the name.
      Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skin_path = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>修改用户密码</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // prilavex:skin-element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_skin_002delement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_prilavex_skin_002delement_0.setPageContext(pageContext);
      _jspx_th_prilavex_skin_002delement_0.setParent(null);
      _jspx_th_prilavex_skin_002delement_0.setName("net.prilavex.global.skin.css");
      _jspx_th_prilavex_skin_002delement_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_prilavex_skin_002delement_0 = _jspx_th_prilavex_skin_002delement_0.doStartTag();
        // The fixed markup inside the loop is the tag's body, written only when doStartTag returns
        // something other than SKIP_BODY.
        if (_jspx_eval_prilavex_skin_002delement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // When the tag asks for buffered body content, out is swapped for a BodyContent so the
            // tag receives the body instead of the page; the matching popBody in the finally block
            // restores the page writer even if the body throws.
            if (_jspx_eval_prilavex_skin_002delement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_prilavex_skin_002delement_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_prilavex_skin_002delement_0.doInitBody();
            do {
              // This body repeats the setDefault value, so the page links the same stylesheet when
              // the tag passes its body through.
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_prilavex_skin_002delement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // The pop mirrors the push condition exactly, so the writer stack stays balanced.
            // Popping without a matching push would leave out pointing at the wrong writer for the
            // rest of the page.
            if (_jspx_eval_prilavex_skin_002delement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_prilavex_skin_002delement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_prilavex_skin_002delement_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      // prilavex:skin-element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_skin_002delement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_prilavex_skin_002delement_1.setPageContext(pageContext);
      _jspx_th_prilavex_skin_002delement_1.setParent(null);
      _jspx_th_prilavex_skin_002delement_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_prilavex_skin_002delement_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_prilavex_skin_002delement_1 = _jspx_th_prilavex_skin_002delement_1.doStartTag();
        if (_jspx_eval_prilavex_skin_002delement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_prilavex_skin_002delement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_prilavex_skin_002delement_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_prilavex_skin_002delement_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_prilavex_skin_002delement_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_prilavex_skin_002delement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_prilavex_skin_002delement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_prilavex_skin_002delement_1.release();
      }
      out.write("当前位置：<span class=\"at\">系统管理</span><b> \r\n            </b>&gt;<b> </b>企业账号管理 &gt; 修改用户密码</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
      // prilavex:skin-element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_skin_002delement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_prilavex_skin_002delement_2.setPageContext(pageContext);
      _jspx_th_prilavex_skin_002delement_2.setParent(null);
      _jspx_th_prilavex_skin_002delement_2.setName("net.prilavex.global.skin.close");
      _jspx_th_prilavex_skin_002delement_2.setDefault("images/win_close.gif");
      try {
        int _jspx_eval_prilavex_skin_002delement_2 = _jspx_th_prilavex_skin_002delement_2.doStartTag();
        if (_jspx_eval_prilavex_skin_002delement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_prilavex_skin_002delement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_prilavex_skin_002delement_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_prilavex_skin_002delement_2.doInitBody();
            do {
              out.write("<img src=\"images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
            } while (_jspx_th_prilavex_skin_002delement_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_prilavex_skin_002delement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_prilavex_skin_002delement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_prilavex_skin_002delement_2.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_man.pass_mod');\">");
      // prilavex:skin-element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_skin_002delement_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_prilavex_skin_002delement_3.setPageContext(pageContext);
      _jspx_th_prilavex_skin_002delement_3.setParent(null);
      _jspx_th_prilavex_skin_002delement_3.setName("net.prilavex.global.skin.help");
      _jspx_th_prilavex_skin_002delement_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_prilavex_skin_002delement_3 = _jspx_th_prilavex_skin_002delement_3.doStartTag();
        if (_jspx_eval_prilavex_skin_002delement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_prilavex_skin_002delement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_prilavex_skin_002delement_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_prilavex_skin_002delement_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_prilavex_skin_002delement_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_prilavex_skin_002delement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_prilavex_skin_002delement_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_prilavex_skin_002delement_3.release();
      }
      // The hidden _clsid_ field names the handler class that the controller at
      // /prilavex/controller is asked to run, and account_id carries the same account forward so
      // the submit targets the account shown here.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td class=\"btd\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.user_cwd\">\r\n                <input type=\"hidden\" name=\"account_id\" value=\"");
      // The id is printed from the loaded account rather than echoing the request parameter, and
      // it goes into the value attribute without HTML escaping.
      out.print(a.getID());
      out.write("\">\r\n                <tr align=\"left\"> \r\n                  <td height=\"45\" width=\"45%\" align=\"right\" class=\"btd\">用 \u6237 \u540d：</td>\r\n                  <td height=\"25\" class=\"btd\">");
      // The user name is written through username.disp() rather than the raw field.
      out.print(a.username.disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"45%\" class=\"btd\">新 \u5bc6 \u7801：</td>\r\n                  <td align=\"left\" class=\"btd\"> \r\n                    <input type=\"password\" name=\"password\" value=\"\" size=\"32\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"45%\" class=\"btd\">密码确认：</td>\r\n                  <td align=\"left\" class=\"btd\"> \r\n                    <input type=\"password\" name=\"password2\" value=\"\" size=\"32\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"35\" class=\"btd\" colspan=\"2\"> \r\n                    <input type=\"submit\" value=\"确 定\" name=\"submit\" class=\"ts\">\r\n                    <input type=\"reset\" value=\"重 填\" name=\"reset\" class=\"ts\"   >\r\n                    <input type=\"button\" value=\"取 消\" name=\"reset2\" class=\"ts\" onClick=\"self.close();\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        }
    }
    else
    {
        // This branch is reached only for a null or empty account_id; an unknown but non-empty id
        // goes through getAccountByID instead.
        response.sendRedirect("ebif_result.jsp?msg_id=no_user");
        return;
    }
    } catch (Throwable t) {
      // Clearing drops whatever part of the page is still buffered, so the error output does not
      // follow half-written HTML; a zero buffer size means output went straight to the client and
      // there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Throwables raised before the page context exists, such as a failure in getPageContext, are
      // caught here but not reported, because handlePageException needs the page context.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early returns after redirects and SKIP_PAGE, so the page
      // context goes back to the factory on every request that obtained one.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
