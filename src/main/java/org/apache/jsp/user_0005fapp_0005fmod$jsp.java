/*
 * Renders a form for changing the login account and password stored for one user application of
 * the signed-in account, and posts the edits to the controller servlet. _jspService requires a
 * non-empty userapp_id parameter and redirects to a result page when it is absent. With an id, it
 * looks the application up through the EBIF object home, runs the skin-init tag and writes the
 * HTML. Along the way it calls one private helper per skin tag, and each helper returns true when
 * its tag ends the page, which makes _jspService return at once. Failures go to the page context's
 * exception handling, and the page context is released in a finally block.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.UserApplication;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes each request to _jspService, which is this servlet's only request entry
 * point.
 */
public class user_0005fapp_0005fmod$jsp extends HttpJspBase {
   /**
    * Static, so it is shared by every instance and request. It is set only after _jspx_init has
    * run.
    */
   private static boolean _jspx_inited = false;

   /**
    * Sets up the page context, validates the request, loads the application and writes the page in
    * document order. Skin helpers are interleaved with the HTML, and any of them can cut the
    * response short.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      HttpSession session = null;
      ServletContext application = null;
      ServletConfig config = null;
      JspWriter out = null;
      Object page = this;
      JspWriter _jspx_out = null;

      try {
         // The flag is read both outside and inside the lock, so only early requests pay for
         // synchronization and _jspx_init runs once.
         if(!_jspx_inited) {
            synchronized(this) {
               if(!_jspx_inited) {
                  this._jspx_init();
                  _jspx_inited = true;
               }
            }
         }

         _jspxFactory = JspFactory.getDefaultFactory();
         // Set before the page context and writer are obtained, so out encodes the Chinese text as
         // GB2312.
         response.setContentType("text/html;charset=gb2312");
         // Passes no error page URL, a session, an 8192-byte buffer and autoflush.
         pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();
         _jspx_out = out;

         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n\r\n");
         // These headers can still be set after the writes above because the output is buffered
         // and nothing has been committed yet.
         response.setHeader("Pragma", "No-cache");
         response.setHeader("Cache-Control", "no-cache");
         response.setHeader("Expires", "0");
         out.write("\r\n\r\n");

  String login_account_id=EBIFContext.getEBIFContext(request).getLoginAccountID();
  String userapp_id=request.getParameter("userapp_id");
  // compareTo("")==0 is true only for the empty string, so "?userapp_id=" redirects the same way
  // as a missing parameter.
  if (userapp_id == null || userapp_id.compareTo("")==0)
  {
    response.sendRedirect("ebif_result.jsp?msg_id=no_userapp");
    // Returning here writes no HTML, but the finally block still releases the page context.
    return;
  }
  EBIF ebif=(EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
  // The lookup goes through the manager for the logged-in account, so the id is resolved within
  // that account's applications.
  UserApplication app=ebif.getUserApplicationManager(login_account_id).getUserApplicationByID(userapp_id);

         out.write("\r\n");
         // The skin-init tag must run before the findAttribute calls below. A true result means
         // the tag ended the page.
         if (_jspx_meth_skin_skin_005finit_005f0(pageContext))
            return;
 // findAttribute searches the page, request, session and application scopes in that order, and
 // yields null when no scope holds the name.
 Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
 String skin_path = (String)pageContext.findAttribute("SKIN_PATH");


         out.write("\r\n<html>\r\n<head>\r\n<title>修改用户应用</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
         // Emits the stylesheet element inside head, before the script and body.
         if (_jspx_meth_skin_e_005f0(pageContext))
            return;
         out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
         if (_jspx_meth_skin_e_005f1(pageContext))
            return;
         out.write("当前位置：个人设置 \r\n            &gt; 个人应用管理 &gt; 修改登录信息</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
         if (_jspx_meth_skin_e_005f2(pageContext))
            return;
         out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.app.mod');\">");
         if (_jspx_meth_skin_e_005f3(pageContext))
            return;
         out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td class=\"btd\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.userapp_mod\">\r\n                <input type=\"hidden\" name=\"userapp_id\" value=\"");
         // The id is echoed into a hidden field so the controller receives it back on submit.
         // Escaping keeps a quote in the value from ending the attribute.
         out.print(escapeHtml(userapp_id));
         out.write("\">\r\n                <tr > \r\n                  <td align=\"right\" width=\"43%\" class=\"btd\" height=\"30\">应用程序名：</td>\r\n                  <td width=\"57%\" class=\"btd\">");
         out.print(app.getAppName().disp());
         out.write("</td>\r\n                </tr>\r\n                <tr > \r\n                  <td align=\"right\" width=\"43%\" class=\"btd\" height=\"30\"><font color=\"#FF0000\"><b>登录账号：</b></font></td>\r\n                  <td width=\"57%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"login_user\" maxlength=\"64\" size=\"32\" class=\"ts\" value=\"");
         // String.valueOf never returns null, which meets escapeHtml's need for non-null input.
         out.print(escapeHtml(String.valueOf(app.loginUser)));
         out.write("\"  >\r\n                  </td>\r\n                </tr>\r\n                <tr > \r\n                  <td align=\"right\" width=\"43%\" class=\"btd\" height=\"30\">登录密码：</td>\r\n                  <td width=\"57%\" class=\"btd\"> \r\n                    <input type=\"password\" name=\"login_pass\" maxlength=\"64\" class=\"ts\" size=\"32\" value=\"");
         out.print(escapeHtml(String.valueOf(app.loginPass)));
         out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"43%\" class=\"btd\" height=\"30\">密码确认：</td>\r\n                  <td width=\"57%\" class=\"btd\"> \r\n                    <input type=\"password\" name=\"login_pass2\" maxlength=\"64\" class=\"ts\" size=\"32\" value=\"");
         // Both password fields get the same stored value, so the confirmation matches unless the
         // user edits only one of them.
         out.print(escapeHtml(String.valueOf(app.loginPass)));
         out.write("\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\" > \r\n                  <td colspan=\"2\" height=\"35\" class=\"btd\"> \r\n                    <input type=\"submit\" value=\"确 定\"  name=\"submit\" class=\"ts\"  >\r\n                    <input type=\"button\" value=\"取 消\" onClick=\"window.close()\" name=\"button\" class=\"ts\"  >\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>");
      } catch (Throwable t) {
         // Discards partial HTML still in the buffer so that error output is not appended to half
         // a page. A buffer size of 0 means there is nothing held back to clear.
         if(out != null && out.getBufferSize() != 0) {
            out.clearBuffer();
         }

         if(pageContext != null) {
            // Hands the throwable to the container's page-exception handling. It is skipped when
            // the failure came before a page context existed.
            pageContext.handlePageException(t);
         }
      } finally {
         // Returns the page context to the factory on every exit path, including the early returns
         // and the redirect.
         if(_jspxFactory != null) {
            _jspxFactory.releasePageContext(pageContext);
         }

      }

   }

   /**
    * Empty init hook, invoked once from the double-checked block in _jspService.
    */
   public final void _jspx_init() throws JspException {
   }

   // escapes text for use inside an HTML attribute value
   private static String escapeHtml(String text) {
      // The initial capacity only fits unescaped text; the builder grows as entities expand. For
      // example, a"<b becomes a&quot;&lt;b, which is 12 characters from 4.
      StringBuilder sb = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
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

   // each tag helper returns true when the tag asks to skip the rest of the page
   private boolean _jspx_meth_skin_skin_005finit_005f0(PageContext _jspx_page_context) throws Throwable {
      SkinInitTag _jspx_th_skin_skin_005finit_005f0 = new SkinInitTag();
      _jspx_th_skin_skin_005finit_005f0.setPageContext(_jspx_page_context);
      _jspx_th_skin_skin_005finit_005f0.setParent(null);
      // The tag's name is the skin ID held in this request's EBIF context.
      _jspx_th_skin_skin_005finit_005f0.setName(EBIFContext.getEBIFContext((HttpServletRequest)_jspx_page_context.getRequest()).getSkinID());
      try {
         int _jspx_eval_skin_skin_005finit_005f0 = _jspx_th_skin_skin_005finit_005f0.doStartTag();
         // The message states that SkinInitTag is not a BodyTag, so asking for a buffered body is
         // treated as an error.
         if(_jspx_eval_skin_skin_005finit_005f0 == BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
         } else {
            // The tag has no body, so the loop only gives doAfterBody its calls until it stops
            // returning EVAL_BODY_AGAIN.
            if(_jspx_eval_skin_skin_005finit_005f0 != Tag.SKIP_BODY) {
               do {
                  ;
               } while(_jspx_th_skin_skin_005finit_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            }

            // SKIP_PAGE maps to true, which tells _jspService to stop writing.
            if(_jspx_th_skin_skin_005finit_005f0.doEndTag() == Tag.SKIP_PAGE) {
               return true;
            } else {
               return false;
            }
         }
      } finally {
         // Runs even when a tag call throws, so the handler is always released.
         _jspx_th_skin_skin_005finit_005f0.release();
      }
   }

   /**
    * Drives the stylesheet element tag. The body holds a default link to images/mm.css, and the
    * call sequence is the same in the three helpers that follow.
    */
   private boolean _jspx_meth_skin_e_005f0(PageContext _jspx_page_context) throws Throwable {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();
      SkinElementTag _jspx_th_skin_e_005f0 = new SkinElementTag();
      _jspx_th_skin_e_005f0.setPageContext(_jspx_page_context);
      _jspx_th_skin_e_005f0.setParent(null);
      _jspx_th_skin_e_005f0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_e_005f0.setDefault("images/mm.css");
      try {
         int _jspx_eval_skin_e_005f0 = _jspx_th_skin_e_005f0.doStartTag();
         // SKIP_BODY drops the default body entirely. Any other start result writes the body,
         // either directly or into a buffer.
         if(_jspx_eval_skin_e_005f0 != Tag.SKIP_BODY) {
            try {
               // EVAL_BODY_INCLUDE writes the body straight to the page. Every other non-skip
               // result buffers it in a BodyContent that the tag receives.
               if(_jspx_eval_skin_e_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_skin_e_005f0.setBodyContent((BodyContent)out);
               }

               // Called after setBodyContent so the tag can prepare before the first pass of the
               // body.
               _jspx_th_skin_e_005f0.doInitBody();

               // The body is written once and then again each time doAfterBody returns
               // EVAL_BODY_AGAIN.
               do {
                  out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
               } while(_jspx_th_skin_e_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
               // Popped in finally so that a failure in the body cannot leave later writes going
               // to the buffer instead of the page.
               if(_jspx_eval_skin_e_005f0 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
               }
            }
         }

         // doEndTag is reached whether or not the body ran. Its SKIP_PAGE result is the only one
         // that yields true.
         if(_jspx_th_skin_e_005f0.doEndTag() == Tag.SKIP_PAGE) {
            return true;
         } else {
            return false;
         }
      } finally {
         // Releases the handler after doEndTag or an exception, because a new handler is created
         // on each call.
         _jspx_th_skin_e_005f0.release();
      }
   }

   /**
    * Same tag sequence for the breadcrumb icon, with images/font_win.gif as the default body.
    */
   private boolean _jspx_meth_skin_e_005f1(PageContext _jspx_page_context) throws Throwable {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();
      SkinElementTag _jspx_th_skin_e_005f1 = new SkinElementTag();
      _jspx_th_skin_e_005f1.setPageContext(_jspx_page_context);
      _jspx_th_skin_e_005f1.setParent(null);
      // Element key the tag resolves. The default below sets the fallback image path.
      _jspx_th_skin_e_005f1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_e_005f1.setDefault("images/font_win.gif");
      try {
         int _jspx_eval_skin_e_005f1 = _jspx_th_skin_e_005f1.doStartTag();
         if(_jspx_eval_skin_e_005f1 != Tag.SKIP_BODY) {
            try {
               if(_jspx_eval_skin_e_005f1 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_skin_e_005f1.setBodyContent((BodyContent)out);
               }

               _jspx_th_skin_e_005f1.doInitBody();

               do {
                  out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
               } while(_jspx_th_skin_e_005f1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
               if(_jspx_eval_skin_e_005f1 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
               }
            }
         }

         if(_jspx_th_skin_e_005f1.doEndTag() == Tag.SKIP_PAGE) {
            return true;
         } else {
            return false;
         }
      } finally {
         _jspx_th_skin_e_005f1.release();
      }
   }

   /**
    * Same tag sequence for the close-link icon, defaulting to images/back2.gif.
    */
   private boolean _jspx_meth_skin_e_005f2(PageContext _jspx_page_context) throws Throwable {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();
      SkinElementTag _jspx_th_skin_e_005f2 = new SkinElementTag();
      _jspx_th_skin_e_005f2.setPageContext(_jspx_page_context);
      _jspx_th_skin_e_005f2.setParent(null);
      // Written inside the anchor whose onClick closes the window, so the element becomes the
      // link's visible content.
      _jspx_th_skin_e_005f2.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_e_005f2.setDefault("images/back2.gif");
      try {
         int _jspx_eval_skin_e_005f2 = _jspx_th_skin_e_005f2.doStartTag();
         if(_jspx_eval_skin_e_005f2 != Tag.SKIP_BODY) {
            try {
               if(_jspx_eval_skin_e_005f2 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_skin_e_005f2.setBodyContent((BodyContent)out);
               }

               _jspx_th_skin_e_005f2.doInitBody();

               do {
                  out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
               } while(_jspx_th_skin_e_005f2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
               if(_jspx_eval_skin_e_005f2 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
               }
            }
         }

         if(_jspx_th_skin_e_005f2.doEndTag() == Tag.SKIP_PAGE) {
            return true;
         } else {
            return false;
         }
      } finally {
         _jspx_th_skin_e_005f2.release();
      }
   }

   /**
    * Same tag sequence for the help icon, defaulting to images/help_img0.gif.
    */
   private boolean _jspx_meth_skin_e_005f3(PageContext _jspx_page_context) throws Throwable {
      PageContext pageContext = _jspx_page_context;
      JspWriter out = _jspx_page_context.getOut();
      SkinElementTag _jspx_th_skin_e_005f3 = new SkinElementTag();
      _jspx_th_skin_e_005f3.setPageContext(_jspx_page_context);
      _jspx_th_skin_e_005f3.setParent(null);
      // Rendered inside the anchor that calls show_help with this page's help key.
      _jspx_th_skin_e_005f3.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_e_005f3.setDefault("images/help_img0.gif");
      try {
         int _jspx_eval_skin_e_005f3 = _jspx_th_skin_e_005f3.doStartTag();
         if(_jspx_eval_skin_e_005f3 != Tag.SKIP_BODY) {
            try {
               if(_jspx_eval_skin_e_005f3 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_skin_e_005f3.setBodyContent((BodyContent)out);
               }

               _jspx_th_skin_e_005f3.doInitBody();

               do {
                  out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
               } while(_jspx_th_skin_e_005f3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
               if(_jspx_eval_skin_e_005f3 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
               }
            }
         }

         if(_jspx_th_skin_e_005f3.doEndTag() == Tag.SKIP_PAGE) {
            return true;
         } else {
            return false;
         }
      } finally {
         _jspx_th_skin_e_005f3.release();
      }
   }
}
