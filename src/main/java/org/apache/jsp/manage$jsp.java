/*
 * Serves an admin page that reads and changes the maximum room count of a shared chat object, then
 * renders a form showing that count. Each request asks the request's EBIFContext for a permission
 * check, fetches the chat object from EBObjectLocator, and applies a valid posted room_max before
 * any HTML is written. A skin init tag runs first, then three skin element tags wrap default
 * stylesheet and icon markup. The form posts back to this same page, so saving reruns the update
 * step and echoes the new value. Any throwable clears pending output and goes to the page
 * context's exception handling.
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
import net.prilavex.applications.ebchat.EBChat;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class manage$jsp
    extends HttpJspBase {


  EBChat chat;

  /**
   * Static, so every instance of this page shares it; it is set to true only after _jspx_init has
   * run once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty one-time hook, invoked from _jspService under the lock below before the first request is
   * served.
   */
  public final void _jspx_init() throws JspException {
  }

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
      // Double-checked flag: the unsynchronized test skips the lock once set, and the inner test
      // stops two threads that both passed the outer test from each running the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is created so that the JSP writer, and the browser, encode the
      // Chinese text as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Empty error page, session required, 8192-character buffer, auto-flush on; the buffer is
      // what allows clearBuffer in the catch block to discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                                                ""/*infouri*/, true, 8192, true);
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

  // The context is looked up from the request, and the check is made against the ebchat manager
  // permission name before the setting is touched.
  EBIFContext ctx=EBIFContext.getEBIFContext(request);
  ctx.hasPermission("net.prilavex.applications.ebchat.manager", 0);

  // The chat object comes from a locator home, so room_max changed here is a field on that object,
  // not on this page.
  EBChat chat=(EBChat)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebchat").getEBObject();

  // Only values above 1 are stored: "5" sets 5, "1" or "-3" leave it as is, and "abc" or "" throw
  // NumberFormatException and are ignored. The form's maxlength of 3 is enforced only in the
  // browser, so a posted "5000" is still accepted.
  if(request.getParameter("room_max")!=null){
      String tmp=request.getParameter("room_max");
      try{
          int ms=Integer.parseInt(tmp);
          if(ms>1)chat.room_max=ms;
      }catch(NumberFormatException nfe){
          //不是正确的数字,忽略
      }
  }

      out.write("\r\n<html>\r\n<head>\r\n<title>电子会议管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Standard simple-tag lifecycle: set the page context and the skin id, start, refuse a body-tag
// return value, end, and always release in finally.
net.prilavex.services.skin.tag.SkinInitTag _jspx_th_SkinInitTag_0 = new net.prilavex.services.skin.tag.SkinInitTag();
_jspx_th_SkinInitTag_0.setPageContext(pageContext);
_jspx_th_SkinInitTag_0.setParent(null);
_jspx_th_SkinInitTag_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
try {
  int _jspx_eval_SkinInitTag_0 = _jspx_th_SkinInitTag_0.doStartTag();
  if (_jspx_eval_SkinInitTag_0 == BodyTag.EVAL_BODY_TAG)
    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
  if (_jspx_eval_SkinInitTag_0 != Tag.SKIP_BODY) {
    while (_jspx_th_SkinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
    }
  }
  // SKIP_PAGE from the tag ends the response at once; the outer finally still releases the page
  // context.
  if (_jspx_th_SkinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
    return;
} finally {
  _jspx_th_SkinInitTag_0.release();
}

Skin skin = null;
// findAttribute searches page, request, session and application scopes in turn and yields null if
// no scope holds the name.
skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
String skin_path = null;
skin_path = (java.lang.String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
// Looks up the skin's stylesheet element by name, with the default mm.css path passed in.
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SkinElementTag_0 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_SkinElementTag_0.setPageContext(pageContext);
_jspx_th_SkinElementTag_0.setParent(null);
_jspx_th_SkinElementTag_0.setName( "net.prilavex.global.skin.css" );
_jspx_th_SkinElementTag_0.setDefault( "../ebif/images/mm.css" );
try {
  int _jspx_eval_SkinElementTag_0 = _jspx_th_SkinElementTag_0.doStartTag();
  // When the tag wants a buffered body, out is swapped for a BodyContent, so the default link
  // markup is captured for the tag to use or replace instead of going straight to the page.
  if (_jspx_eval_SkinElementTag_0 != Tag.SKIP_BODY) {
    try {
      if (_jspx_eval_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_SkinElementTag_0.setBodyContent((BodyContent) out);
      }
      _jspx_th_SkinElementTag_0.doInitBody();
      // The body is written again for each EVAL_BODY_TAG returned by doAfterBody.
      do {
        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
      } while (_jspx_th_SkinElementTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
    } finally {
      // popBody runs in finally so out is restored to the enclosing writer even if the body or the
      // tag throws; otherwise later writes would land in the discarded buffer.
      if (_jspx_eval_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE)
        out = pageContext.popBody();
    }
  }
  if (_jspx_th_SkinElementTag_0.doEndTag() == Tag.SKIP_PAGE)
    return;
} finally {
  _jspx_th_SkinElementTag_0.release();
}
      // show_help opens a fixed-size scrolling window on the context help page, passing the help
      // namespace given by the link below.
      out.write("\r\n<script language=\"javascript\">\r\nfunction open_window_scroll(url,name,width,height)\r\n{\r\n\twindow.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width='+width+',height='+height);\r\n}\r\nfunction show_help(ns)\r\n{\r\nopen_window_scroll('/prilavex/ctxhelp.jsp?ns='+ns,'ctxhelp',600,300);\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n        <tr> \r\n          <td><img src=\"images/chat_manager.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">当前位置<font face=\"Verdana, Arial, Helvetica, sans-serif\">：电子会议管理</font></td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
// Same buffered body-tag pattern, for the back icon inside the history-back link.
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SkinElementTag_1 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_SkinElementTag_1.setPageContext(pageContext);
_jspx_th_SkinElementTag_1.setParent(null);
_jspx_th_SkinElementTag_1.setName( "net.prilavex.global.skin.back" );
_jspx_th_SkinElementTag_1.setDefault( "../ebif/icons/back2.gif" );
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
        out.write("<img src=\"../ebif/icons/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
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
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebchat.chat_man');\">");
// Same pattern again, for the help icon whose link passes the chat_man namespace to show_help.
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_SkinElementTag_2.setPageContext(pageContext);
_jspx_th_SkinElementTag_2.setParent(null);
_jspx_th_SkinElementTag_2.setName( "net.prilavex.global.skin.help" );
_jspx_th_SkinElementTag_2.setDefault( "../ebif/images/help_img0.gif" );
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
        out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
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
      // The form has no action, so it posts to this page's own URL, where the room_max step above
      // handles it.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n      <form method=\"POST\">\r\n        <tr> \r\n            <td width=\"35%\" class=\"btd\" align=\"right\" height=\"60\">系统最大会议室数目：</td>\r\n          <td width=\"65%\" class=\"btd\"> \r\n              <input type=\"text\" name=\"room_max\" size=\"30\" class=\"ts\" value=\"");
      // Printed after the update step, so a successful save shows the new value at once.
      out.print(chat.room_max);
      out.write("\" maxlength=\"3\">\r\n          </td>\r\n        </tr>\r\n        <tr align=\"center\"> \r\n          <td colspan=\"2\" class=\"btd\" height=\"35\"> \r\n            <input type=\"submit\" name=\"confirm\" value=\"保 存\" class=\"ts\">\r\n            <input type=\"button\" value=\"返 回\" onClick=\"location.href='ebchat_list.jsp'\"   name=\"button\" class=\"ts\">\r\n          </td>\r\n        </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered but unsent output so the error handling does not follow a half-written
      // page; skipped when the writer is unbuffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the throwable to the page context, which forwards to the error page if one is set or
      // otherwise rethrows it as a servlet exception.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early SKIP_PAGE returns, so the page context is always
      // handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
