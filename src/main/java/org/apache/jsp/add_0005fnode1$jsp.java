/*
 * Renders a popup page where the user picks approvers, and hands the choice back to the window
 * that opened it. _jspService first does a one-time init guarded by _jspx_inited. It then sets
 * no-cache headers and stores the request's "index" parameter in the session. Next it runs a
 * skin-init tag, then four skin-element tags, each wrapping default markup. Last it writes the
 * static HTML and script. Any tag whose doEndTag returns SKIP_PAGE ends rendering early, and the
 * page context is always released in the outer finally.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Each custom tag is driven by hand with the same sequence: create it, set the page context with a
 * null parent and its attributes, call doStartTag, loop the body, call doEndTag, then release.
 * release runs on both the normal and the exceptional path.
 */
public class add_0005fnode1$jsp extends HttpJspBase
{
  /**
   * Shared by all requests through this class. It is read without a lock and only set inside the
   * synchronized block in _jspService, so _jspx_init runs at most once per instance lock.
   */
  private static boolean _jspx_inited;

  /**
   * Every local starts as null so the catch and finally blocks can tell how far setup got before a
   * failure. For example, if getPageContext throws, pageContext is still null and
   * handlePageException is skipped.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    try {
      // Double-checked test: the outer check avoids locking on every request, and the inner check
      // stops a second thread that waited on the lock from running init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // auto-flush on. Because the session is requested here, getSession below returns a session
      // for the session.setAttribute call.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      // Three headers so that both older and newer caches refetch the popup each time it opens,
      // instead of showing a stale approver form.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires", "0");

      out.write("\r\n\r\n");

      // If the request has no "index" parameter, getParameter yields null, and
      // HttpSession.setAttribute with a null value acts as removeAttribute, so any earlier indexId
      // is cleared.
      session.setAttribute("indexId", request.getParameter("index"));

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>添加审批人</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      SkinInitTag _jspx_th_SKIN_0005fINIT_005f1 = new SkinInitTag();
      _jspx_th_SKIN_0005fINIT_005f1.setPageContext(pageContext);
      _jspx_th_SKIN_0005fINIT_005f1.setParent(null);
      // The skin name comes from the per-request EBIFContext, so different requests can render
      // with different skins.
      _jspx_th_SKIN_0005fINIT_005f1.setName(EBIFContext.getEBIFContext(request).getSkinID());
      boolean _jspx_skip_SKIN_0005fINIT_005f1;
      try {
        int _jspx_eval_SKIN_0005fINIT_005f1 = _jspx_th_SKIN_0005fINIT_005f1.doStartTag();
        // EVAL_BODY_TAG asks for a buffered body. A tag that is not a BodyTag has no body content to buffer into,
        // so that result is rejected.
        if (_jspx_eval_SKIN_0005fINIT_005f1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // SkinInitTag is given no body here, so the loop only calls doAfterBody and writes
        // nothing.
        if (_jspx_eval_SKIN_0005fINIT_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // The loop repeats while doAfterBody returns EVAL_BODY_AGAIN.
          while (_jspx_th_SKIN_0005fINIT_005f1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        }
        // On SKIP_PAGE nothing more of the page is rendered
        _jspx_skip_SKIN_0005fINIT_005f1 = _jspx_th_SKIN_0005fINIT_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
      } catch (Throwable t) {
        // Released before rethrowing so the handler is cleaned up even on failure; the outer catch
        // then routes the error to handlePageException.
        _jspx_th_SKIN_0005fINIT_005f1.release();
        throw t;
      }
      _jspx_th_SKIN_0005fINIT_005f1.release();
      // Returning here still runs the outer finally, so the page context is released even when the
      // page stops after this tag.
      if (_jspx_skip_SKIN_0005fINIT_005f1) {
        return;
      }

      // findAttribute searches the page, request, session and application scopes in that order and
      // yields null if none holds the name. The casts throw ClassCastException if a stored value
      // has a different type.
      Skin current_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skin_path = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n");
      // The tag gets a skin key plus a default path, and its body holds markup that uses that same
      // default path. Whether the body reaches the page depends on what doStartTag returns, as
      // handled below.
      SkinElementTag _jspx_th_SKIN_0005fCSS_005f0 = new SkinElementTag();
      _jspx_th_SKIN_0005fCSS_005f0.setPageContext(pageContext);
      _jspx_th_SKIN_0005fCSS_005f0.setParent(null);
      _jspx_th_SKIN_0005fCSS_005f0.setName("net.prilavex.global.skin.css");
      _jspx_th_SKIN_0005fCSS_005f0.setDefault("../ebif/images/mm.css");
      boolean _jspx_skip_SKIN_0005fCSS_005f0;
      try {
        int _jspx_eval_SKIN_0005fCSS_005f0 = _jspx_th_SKIN_0005fCSS_005f0.doStartTag();
        if (_jspx_eval_SKIN_0005fCSS_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // EVAL_BODY_INCLUDE writes straight to the page. Any other result than SKIP_BODY
            // gets a pushed BodyContent, so the body below is captured for the tag instead of
            // being emitted directly.
            if (_jspx_eval_SKIN_0005fCSS_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SKIN_0005fCSS_005f0.setBodyContent((BodyContent)out);
            }
            // doInitBody runs once before the first body pass, after any BodyContent has been
            // attached.
            _jspx_th_SKIN_0005fCSS_005f0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");

              // Any return other than EVAL_BODY_TAG ends the loop, so a tag that returns SKIP_BODY
              // here gets its body written exactly once.
              int evalDoAfterBody = _jspx_th_SKIN_0005fCSS_005f0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                break;
              }
            }while (true);
          } finally {
            // In a finally so that out is restored to the enclosing writer even if the body or
            // doAfterBody throws. Without it, later writes would land in the tag's BodyContent.
            if (_jspx_eval_SKIN_0005fCSS_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // doEndTag runs after popBody, so the tag sees its finished body content and the page
        // writer is back in place.
        _jspx_skip_SKIN_0005fCSS_005f0 = _jspx_th_SKIN_0005fCSS_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_th_SKIN_0005fCSS_005f0.release();
        throw t;
      }
      _jspx_th_SKIN_0005fCSS_005f0.release();
      if (_jspx_skip_SKIN_0005fCSS_005f0) {
        return;
      }

      // The script's dialog_select_multiuser is the callback that fills the approver field.
      // submit_and_close rejects an empty value with an alert, copies the value into the opener's
      // "dummy" form, submits that form and closes the popup. The buttons are plain buttons, so
      // the choice leaves through the opener rather than by posting this form.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n<script language=\"javascript\">\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tdocument.addnode1.approveman.value = users;\r\n}\r\n\r\nfunction submit_and_close()\r\n{\r\n\tif (document.addnode1.approveman.value == '')\r\n\t{\r\n\t\talert('请选择审批人。');\r\n\t\treturn false;\r\n\t}\r\n\r\n\topener.document.dummy.approveman.value=document.addnode1.approveman.value;\r\n\topener.document.dummy.submit();\r\n\tself.close();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" action=\"creat_newflow1.jsp\" name=\"addnode1\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n          <td>");
      // Same tag pattern as the stylesheet element, here for the title icon shown before the
      // heading text.
      SkinElementTag _jspx_th_SKIN_0005fELEMENT_005f0 = new SkinElementTag();
      _jspx_th_SKIN_0005fELEMENT_005f0.setPageContext(pageContext);
      _jspx_th_SKIN_0005fELEMENT_005f0.setParent(null);
      _jspx_th_SKIN_0005fELEMENT_005f0.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_SKIN_0005fELEMENT_005f0.setDefault("../ebif/images/font_win.gif");
      boolean _jspx_skip_SKIN_0005fELEMENT_005f0;
      try {
        int _jspx_eval_SKIN_0005fELEMENT_005f0 = _jspx_th_SKIN_0005fELEMENT_005f0.doStartTag();
        if (_jspx_eval_SKIN_0005fELEMENT_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SKIN_0005fELEMENT_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SKIN_0005fELEMENT_005f0.setBodyContent((BodyContent)out);
            }
            _jspx_th_SKIN_0005fELEMENT_005f0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");

              int evalDoAfterBody = _jspx_th_SKIN_0005fELEMENT_005f0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                break;
              }
            }while (true);
          } finally {
            if (_jspx_eval_SKIN_0005fELEMENT_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        _jspx_skip_SKIN_0005fELEMENT_005f0 = _jspx_th_SKIN_0005fELEMENT_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_th_SKIN_0005fELEMENT_005f0.release();
        throw t;
      }
      _jspx_th_SKIN_0005fELEMENT_005f0.release();
      if (_jspx_skip_SKIN_0005fELEMENT_005f0) {
        return;
      }
      out.write("添加新的审批人</td>\r\n          <td width=\"43\" align=\"right\"><b><a href=\"#\" onClick=\"self.close();\">");
      // Close icon inside a link that calls self.close(). Its default image path matches the img
      // markup in the body.
      SkinElementTag _jspx_th_SKIN_0005fELEMENT_005f1 = new SkinElementTag();
      _jspx_th_SKIN_0005fELEMENT_005f1.setPageContext(pageContext);
      _jspx_th_SKIN_0005fELEMENT_005f1.setParent(null);
      _jspx_th_SKIN_0005fELEMENT_005f1.setName("net.prilavex.global.skin.close");
      _jspx_th_SKIN_0005fELEMENT_005f1.setDefault("../ebif/images/win_close.gif");
      boolean _jspx_skip_SKIN_0005fELEMENT_005f1;
      try {
        int _jspx_eval_SKIN_0005fELEMENT_005f1 = _jspx_th_SKIN_0005fELEMENT_005f1.doStartTag();
        if (_jspx_eval_SKIN_0005fELEMENT_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SKIN_0005fELEMENT_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SKIN_0005fELEMENT_005f1.setBodyContent((BodyContent)out);
            }
            _jspx_th_SKIN_0005fELEMENT_005f1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");

              int evalDoAfterBody = _jspx_th_SKIN_0005fELEMENT_005f1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                break;
              }
            }while (true);
          } finally {
            if (_jspx_eval_SKIN_0005fELEMENT_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        _jspx_skip_SKIN_0005fELEMENT_005f1 = _jspx_th_SKIN_0005fELEMENT_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_th_SKIN_0005fELEMENT_005f1.release();
        throw t;
      }
      _jspx_th_SKIN_0005fELEMENT_005f1.release();
      if (_jspx_skip_SKIN_0005fELEMENT_005f1) {
        return;
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.addnode');\">");
      // Help icon inside a link that calls show_help with a help key. show_help is not defined in
      // the inline script, so it has to come from ebworkflow.js or another loaded script.
      SkinElementTag _jspx_th_SKIN_0005fELEMENT_005f2 = new SkinElementTag();
      _jspx_th_SKIN_0005fELEMENT_005f2.setPageContext(pageContext);
      _jspx_th_SKIN_0005fELEMENT_005f2.setParent(null);
      _jspx_th_SKIN_0005fELEMENT_005f2.setName("net.prilavex.global.skin.help");
      _jspx_th_SKIN_0005fELEMENT_005f2.setDefault("../ebif/images/help_img0.gif");
      boolean _jspx_skip_SKIN_0005fELEMENT_005f2;
      try {
        int _jspx_eval_SKIN_0005fELEMENT_005f2 = _jspx_th_SKIN_0005fELEMENT_005f2.doStartTag();
        if (_jspx_eval_SKIN_0005fELEMENT_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_SKIN_0005fELEMENT_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_SKIN_0005fELEMENT_005f2.setBodyContent((BodyContent)out);
            }
            _jspx_th_SKIN_0005fELEMENT_005f2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");

              int evalDoAfterBody = _jspx_th_SKIN_0005fELEMENT_005f2.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                break;
              }
            }while (true);
          } finally {
            if (_jspx_eval_SKIN_0005fELEMENT_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        _jspx_skip_SKIN_0005fELEMENT_005f2 = _jspx_th_SKIN_0005fELEMENT_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_th_SKIN_0005fELEMENT_005f2.release();
        throw t;
      }
      _jspx_th_SKIN_0005fELEMENT_005f2.release();
      if (_jspx_skip_SKIN_0005fELEMENT_005f2) {
        return;
      }
      // The approver input is readonly, so it changes only through the multi-user dialog, which
      // calls back into dialog_select_multiuser.
      out.write("</a></b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" align=\"left\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">审批人：</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"approveman\" size=\"30\" class=\"ts\" readonly>\r\n                    <a href=\"javascript:open_window('../ebif/dialog_multiuser.jsp','multiuser_sel',550,350);\"> \r\n                    <img src=\"images/search_user.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" border=\"0\"></a> \r\n                    \r\n\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">&nbsp;</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"确 定\" onClick = \"submit_and_close();\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) { if ((out != null) && (out.getBufferSize() != 0))
        out.clearBuffer();
      // The buffer is cleared first so that partial page output does not mix with the error
      // output. If pageContext was never created, the exception is dropped and the method just
      // returns.
      if (pageContext != null) pageContext.handlePageException(t);  return;
    } finally {
      // Runs on every path, including the early SKIP_PAGE returns and the error path. The null
      // check covers a failure in JspFactory.getDefaultFactory before any context exists.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    } }

  /**
   * Called once, from inside the synchronized block, before the first request is rendered. It has
   * no body, so the one-time init only flips the flag.
   */
  public final void _jspx_init() throws JspException
  {
  }

  /**
   * Ensures the flag starts false when the class loads, so the first request triggers _jspx_init.
   */
  static
  {
    _jspx_inited = false;
  }
}
