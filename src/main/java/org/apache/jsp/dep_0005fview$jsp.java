/*
 * Renders a read-only HTML detail page for one account record, chosen by the account_id request
 * parameter. _jspService sets no-cache headers, gets the request's context object, looks the
 * account up through a located account service, then runs a skin init tag and three skin element
 * tags before writing each account field into a two-column table. Every tag follows the same
 * sequence: set page context and parent, set attributes, doStartTag, optional body loop, doEndTag,
 * then release in a finally block. Output goes to the page writer, which a tag may temporarily
 * swap for a body buffer; a throwable clears unflushed output and is passed to page-exception
 * handling, and a finally block returns the page context to the factory.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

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

/**
 * The container calls _jspService once per request on a shared servlet instance, so the static
 * init flag is the only state kept between requests.
 */
public class dep_0005fview$jsp extends HttpJspBase {
  /**
   * Static, so it is shared by every instance of this class loaded by the same class loader, and
   * it is set once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time initialization in _jspService only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
      throws java.io.IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;
    try {
      // Double-checked test: the unlocked read avoids synchronizing on every request after the
      // first, and the second check inside the lock keeps two simultaneous first requests from
      // both running _jspx_init.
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
      // Arguments are this servlet, the request and response, an empty error page URL, session
      // participation on, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      _jspx_page_context = pageContext;
      // None of these three results is kept or read later in this method.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // out starts as the page writer; tag bodies below may replace it with a pushed BodyContent
      // until the matching popBody restores it.
      out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      // These headers still take effect after the earlier writes because those only fill the
      // 8192-character buffer and the response has not been committed yet; they keep clients from
      // showing a stale copy of the account data.
      response.setHeader("Pragma", "No-cache"); // HTTP 1.0
      response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
      response.setHeader("Expires", "0");

      out.write("\r\n\r\n");

      // The context is taken from the request; the skin init tag below fetches it again for the
      // skin ID.
      EBIFContext _ebifc = EBIFContext.getEBIFContext(request);
      _ebifc.hasPermission(EBIF.soNames[1], 0);

      // account_id is passed to the service as the raw string; the service comes from the
      // locator's home object for the account package name.
      String id = request.getParameter("account_id");
      AccountService as = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
      // Every field printed below is read from this object; a null result would make the first
      // field access throw, which the catch at the end handles.
      Account account = as.getAccountByID(id);

      out.write("\r\n");
      // The skin init tag publishes CURRENT_SKIN and SKIN_PATH as page attributes
      Skin currSkin = null;
      String skinPath = "";
      // Initializes the skin named by the request context's skin ID before any skin element tag
      // runs, so those tags can resolve their keys against it.
      SkinInitTag _jspx_th_skins_init_0 = new SkinInitTag();
      _jspx_th_skins_init_0.setPageContext(_jspx_page_context);
      _jspx_th_skins_init_0.setParent(null);
      _jspx_th_skins_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skins_init_0 = _jspx_th_skins_init_0.doStartTag();
        // SkinInitTag is not a BodyTag, so a buffered-body return is rejected instead of pushing a
        // body it could not receive.
        if (_jspx_eval_skins_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException(
              "Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body, so the loop is empty and only calls doAfterBody until the handler
        // stops asking for another pass.
        if (_jspx_eval_skins_init_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skins_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the response here; the finally blocks still release the tag and return
        // the page context.
        if (_jspx_th_skins_init_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skins_init_0.release();
      }
      // findAttribute searches page, request, session and then application scope, so a value left
      // in a wider scope is also found; each variable is null if no scope holds the name.
      currSkin = (Skin) _jspx_page_context.findAttribute("CURRENT_SKIN");
      skinPath = (String) _jspx_page_context.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>查看部门信息</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // The tag gets a skin key and a default path, and its body holds fallback markup that points
      // at the same default file; the handler's return values decide whether and how that body
      // reaches the page.
      SkinElementTag _jspx_th_sk_element_0 = new SkinElementTag();
      _jspx_th_sk_element_0.setPageContext(_jspx_page_context);
      _jspx_th_sk_element_0.setParent(null);
      _jspx_th_sk_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_sk_element_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_sk_element_0 = _jspx_th_sk_element_0.doStartTag();
        // SKIP_BODY drops the fallback markup entirely, EVAL_BODY_INCLUDE writes it straight to
        // the page writer, and any other value buffers it.
        if (_jspx_eval_sk_element_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_sk_element_0 != Tag.EVAL_BODY_INCLUDE) {
              // Buffering swaps out for a BodyContent and hands it to the handler, which requires
              // SkinElementTag to implement BodyTag; the handler then chooses in doEndTag what to
              // emit.
              out = _jspx_page_context.pushBody();
              ((BodyTag) _jspx_th_sk_element_0).setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_element_0.doInitBody();
            // The do-while runs the body at least once and repeats while doAfterBody returns
            // EVAL_BODY_TAG; for example, two passes write the link element twice into the buffer.
            do {
              out.write(
                  "<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_sk_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody sits in a finally so the enclosing writer is restored even if the body
            // throws, and later writes do not land in an abandoned buffer.
            if (_jspx_eval_sk_element_0 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
        }
        if (_jspx_th_sk_element_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // release runs whether the tag finished normally, threw, or ended the page.
        _jspx_th_sk_element_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  ");
      out.write("\r\n    <tr> ");
      out.write("\r\n      <td height=\"22\" class=\"bborder\"> ");
      out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> ");
      out.write("\r\n            <td>");
      // Same tag sequence for the title-bar icon; the fallback body is a 16 by 16 image at the
      // default path.
      SkinElementTag _jspx_th_sk_element_1 = new SkinElementTag();
      _jspx_th_sk_element_1.setPageContext(_jspx_page_context);
      _jspx_th_sk_element_1.setParent(null);
      _jspx_th_sk_element_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_sk_element_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_sk_element_1 = _jspx_th_sk_element_1.doStartTag();
        if (_jspx_eval_sk_element_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_sk_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              ((BodyTag) _jspx_th_sk_element_1).setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_element_1.doInitBody();
            do {
              out.write(
                  "<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_sk_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_sk_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
        }
        if (_jspx_th_sk_element_1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_element_1.release();
      }
      out.write("当前位置:<span class=\"at\">系统管理</span><b> \r\n              </b>&gt;<b> </b>企业账号管理 &gt; 查看部门信息</td>\r\n            <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
      // Same tag sequence for the close icon, which sits inside a link whose click handler closes
      // the window in the browser.
      SkinElementTag _jspx_th_sk_element_2 = new SkinElementTag();
      _jspx_th_sk_element_2.setPageContext(_jspx_page_context);
      _jspx_th_sk_element_2.setParent(null);
      _jspx_th_sk_element_2.setName("net.prilavex.global.skin.close");
      _jspx_th_sk_element_2.setDefault("images/win_close.gif");
      try {
        int _jspx_eval_sk_element_2 = _jspx_th_sk_element_2.doStartTag();
        if (_jspx_eval_sk_element_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_sk_element_2 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              ((BodyTag) _jspx_th_sk_element_2).setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_element_2.doInitBody();
            do {
              out.write(
                  "<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_sk_element_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_sk_element_2 != Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.popBody();
            }
          }
        }
        if (_jspx_th_sk_element_2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_element_2.release();
      }
      out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>");
      out.write("\r\n    <tr> ");
      out.write("\r\n      <td class=\"bborder\" valign=\"top\"> ");
      out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> ");
      out.write("\r\n            <td valign=\"top\" class=\"btd\" > ");
      out.write("\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\" class=\"btd\">名 称：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\" class=\"btd\">");
      // Each row pairs a fixed label in the left column with the field's disp() result in the
      // right column.
      out
          .print(account.username
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">类 型：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\"> ");
      out.write("\r\n                  ");

        // Subtype 0 prints the department label and 1 prints the group label; any other value
        // leaves the type cell empty. println only adds a line break, which HTML renders as
        // whitespace.
        switch (account.getSubType()) {
          case 0:

      out.println("部门");

            break;
          case 1:

      out.println("组");
            break;          }

      out.write("\r\n                </td>\r\n                </tr>\r\n                ");
      out.write("\r\n              <tr> ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">描 述：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\" valign=\"top\">");
      out
          .print(account.description
              .disp());
      out.write(" ");
      out.write("\r\n                </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">部门电子邮件1：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.email
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">部门电子邮件2：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.email2
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">部门电子邮件3：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.email3
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">国 家：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.country
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">所在省：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.province
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">所在城市：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.city
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">所在街道：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.address
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">邮政编码：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.postcode
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">电 话1：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.phone
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">电 话2：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.phone2
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\">传 真：</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\">");
      out
          .print(account.fax
              .disp());
      out.write(" </td>\r\n                </tr>\r\n                <tr> ");
      out.write("\r\n                  ");
      out.write("\r\n                <td align=\"right\" width=\"39%\" height=\"74\">&nbsp;</td>\r\n                  ");
      out.write("\r\n                <td width=\"61%\" height=\"45\"> ");
      out.write("\r\n                  ");
      // The close button acts only in the browser and sends no request back to this page.
      out
          .write("<input type=\"button\" name=\"Submit\" value=\"关闭窗口\" onclick=\"window.close();\" class=\"ts\">\r\n                </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>");
      out.write("\r\n  \r\n</table> \r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Clearing the buffer discards content not yet sent, so a partly built page is not mixed
      // with the error output; bytes already flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Exception handling is delegated to the page context, and it only happens when that context
      // was created.
      if (_jspx_page_context != null)
        _jspx_page_context.handlePageException(t);
    } finally {
      // Runs after normal completion, after a caught throwable and after the early SKIP_PAGE
      // returns, returning the page context to the factory that supplied it.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
