/*
 * Shows one stored message of the logged-in account as an HTML page, and marks it read the first
 * time it is viewed. _jspService gets the account's message box through EBObjectLocator and
 * fetches the message named by the message_id request parameter. It resolves the sender's
 * username, formats the send time, then writes the page. Four helper methods each drive one custom
 * tag through its lifecycle and return true when the tag's doEndTag returns SKIP_PAGE. _jspService
 * then returns at once and writes nothing more, though the page context is still released. The
 * skin-init tag runs before CURRENT_SKIN and SKIN_PATH are looked up.
 */
package org.apache.jsp;

import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageBox;
import net.prilavex.services.message.MessageService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.tag.TextTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class msg_0005fview$jsp extends HttpJspBase {


  public msg_0005fview$jsp( ) {
  }

  /**
   * Static, so it is shared by every instance of this class. It is read once before the lock and
   * again inside it, so later requests skip the lock once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time init step in _jspService only sets the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five characters that can end or break a quoted HTML attribute. For example, a"b
   * becomes a&quot;b. A null argument throws, so callers pass String.valueOf(...), which never
   * returns null.
   */
  private static String _jspx_attr(String s) {
    // The input length is only the starting capacity; each escaped character adds four to five
    // more, so the buffer grows as needed.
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
   * Any Throwable raised while building the page discards buffered output and goes to
   * handlePageException. The finally block releases the page context on every path, including the
   * early returns after a tag asks to skip the page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    java.lang.Object page = this;
    java.lang.Object _jspx_res = null;
    javax.servlet.jsp.tagext.BodyContent _jspx_nested = null;

    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context creates its writer, because a response's character encoding is
      // fixed once its writer has been obtained.
      response.setContentType("text/html; charset=gb2312");
      // The arguments give an empty error-page URL, a session for the page, an 8192-character
      // output buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The line breaks written so far are still in the 8192-character buffer and the response is
      // not committed, so these headers still reach the client. They ask browsers not to cache the
      // page, so each view fetches the message again.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control","no-cache");
      response.setHeader("Expires","0");
      out.write("\r\n\r\n");
 
  // The account id comes from the request's EBIFContext, so each user only sees their own message
  // box.
  String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID(); 
  MessageBox mbox = ((MessageService)EBObjectLocator.getEBObjectHome("net.prilavex.services.message").getEBObject()).getMessageBox(loginAccountID);
  
  // The raw message_id parameter is passed straight to getMessage.
  Message msg = mbox.getMessage(request.getParameter("message_id"));
  //保存访问记录
  if (msg.getIsNew() == 1)
  {
  	// Only runs when getIsNew returns exactly 1, so viewing an already-read message does not call
  	// markReaded again.
  	mbox.markReaded(msg);
  }
  
  EBString szSenderName = null;
  // Any exception from the account lookup, including a null account when its username field is
  // read, is caught. The sender value is then shown in parentheses instead, so a sender X is
  // displayed as (X).
  try
  {
  	szSenderName = ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject()).getAccountByID(msg.sender).username;
  }
  catch (Exception ex)
  {
  	szSenderName = new EBString("("+ msg.sender +")");
  }
  
  // A new SimpleDateFormat is built on each request because that class is not thread-safe. The
  // pattern gives a four-digit year, two-digit month and day, and a 24-hour time, all separated as
  // written.
  String szTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(msg.sendDate);

      out.write("\r\n");
      // The skin-init tag must run before the two lookups below; if it returns SKIP_PAGE, none of
      // the page body is written.
      if (_jspx_meth_skin_init_0(pageContext, request))
        return;
  // findAttribute searches the page, request, session and application scopes in that order, and
  // returns null when none of them holds the name.
  Skin CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
  String SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>短信息查看</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      if (_jspx_meth_skin_element_0(pageContext, out))
        return;
      out.write("\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n<form name=\"form1\" action=\"msg_reply.jsp\" method=\"post\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n          <td width=\"180\"><img src=\"../ebif/icons/ebim_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">最新短消息</td>\r\n          <td> \r\n            <input type=\"submit\" name=\"reply\" value=\"回复\" class=\"ts\">\r\n            <input type=\"hidden\" name=\"reciever\" value=\"");
      // The sender goes inside the quoted value of the hidden reciever field that is posted to
      // msg_reply.jsp, so it is escaped with _jspx_attr.
      out.print(_jspx_attr(String.valueOf(msg.sender)));
      out.write("\">\r\n            <input type=\"button\" name=\"close\" value=\"关闭\" class=\"ts\" onclick=\"window.close();\">\r\n          </td>\r\n          <td width=\"40\" align=\"right\"><a href=\"javascript:self.close();\">");
      if (_jspx_meth_skin_element_1(pageContext, out))
        return;
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\" >\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n              <table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"85\" class=\"btd\" align=\"left\"> <img src=\"../ebif/icons/myinfo_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发送者： \r\n                  </td>\r\n                  <td class=\"btd\">");
      out.print(szSenderName.disp());
      out.write("</td>\r\n                </tr>\r\n                <tr>\r\n                  <td width=\"85\" class=\"btd\" align=\"left\"><img src=\"../ebif/icons/ebim_time.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发送时间：</td>\r\n                  <td class=\"btd\">");
      out.print(szTime);
      out.write("</td>\r\n                </tr>\r\n                <tr>\r\n                  <td width=\"85\" class=\"btd\" align=\"left\"><img src=\"../ebif/icons/ebim_type.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">类型：</td>\r\n                  <td class=\"btd\">");
      out.print(msg.getMessageType().getDisplayName().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"85\" class=\"btd\" align=\"left\"><img src=\"../ebif/icons/ebiml_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">标 \r\n                    题：</td>\r\n                  <td class=\"btd\">");
      out.print(msg.title.disp());
      out.write("&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"85\" class=\"btd\" valign=\"top\" align=\"left\"><img src=\"../ebif/icons/ebim_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">内 \r\n                    容：</td>\r\n                  <td class=\"btd\" valign=\"top\">");
      // The message body is rendered through TextTag rather than printed directly; the message is
      // passed along because the tag body reads msg.content.
      if (_jspx_meth_util_00120005ftext_0(pageContext, out, msg))
        return;
      out.write("</td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</form>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // clearBuffer is only called when buffering is on, so a partly written page is dropped
      // before the error is handled.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Drives a SkinInitTag named by the request context's skin id. This tag has no body content
   * here, so the doAfterBody loop only repeats while the tag returns EVAL_BODY_AGAIN, and release
   * runs even if a lifecycle call throws.
   */
  private boolean _jspx_meth_skin_init_0(javax.servlet.jsp.PageContext pageContext, HttpServletRequest request)
          throws Throwable {
    SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
    _jspx_th_skin_init_0.setPageContext(pageContext);
    _jspx_th_skin_init_0.setParent(null);
    _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
      int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
      // A buffered body cannot be handled here, because no BodyContent is pushed for this tag.
      if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {
        }
      }
      if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_skin_init_0.release();
    }
    return false;
  }

  /**
   * Drives a SkinElementTag for the stylesheet, with mm.css as the default and a fixed link tag as
   * the body. With EVAL_BODY_INCLUDE the body is written straight to the page; with any other
   * non-skip result it is captured in a pushed BodyContent for the tag to use.
   */
  private boolean _jspx_meth_skin_element_0(javax.servlet.jsp.PageContext pageContext, JspWriter out)
          throws Throwable {
    SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
    _jspx_th_skin_element_0.setPageContext(pageContext);
    _jspx_th_skin_element_0.setParent(null);
    _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
    _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
    try {
      int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
      if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // pushBody returns a new BodyContent nested inside the current writer, so the local
            // out now points at the buffer the tag reads instead of the page.
            out = pageContext.pushBody();
            _jspx_th_skin_element_0.setBodyContent((BodyContent)out);
          }
          _jspx_th_skin_element_0.doInitBody();
          do {
            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
          } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          // The same test as the push, so popBody only runs when a body was pushed, even if the
          // body or doAfterBody throws.
          if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_skin_element_0.release();
    }
    return false;
  }

  /**
   * Same lifecycle as the stylesheet helper, but for the close-button image, with win_close.gif as
   * both the default and the fixed body.
   */
  private boolean _jspx_meth_skin_element_1(javax.servlet.jsp.PageContext pageContext, JspWriter out)
          throws Throwable {
    SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
    _jspx_th_skin_element_1.setPageContext(pageContext);
    _jspx_th_skin_element_1.setParent(null);
    _jspx_th_skin_element_1.setName("net.prilavex.global.skin.close");
    _jspx_th_skin_element_1.setDefault("../ebif/images/win_close.gif");
    try {
      int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
      if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_element_1.setBodyContent((BodyContent)out);
          }
          _jspx_th_skin_element_1.doInitBody();
          do {
            out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
          } while (_jspx_th_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_skin_element_1.release();
    }
    return false;
  }

  /**
   * Drives a TextTag whose body is the message content. The handler is cast to BodyTag to hand it
   * the pushed BodyContent and to call doInitBody. doInitBody is called whether or not a body was
   * pushed.
   */
  private boolean _jspx_meth_util_00120005ftext_0(javax.servlet.jsp.PageContext pageContext, JspWriter out, Message msg)
          throws Throwable {
    TextTag _jspx_th_util_00120005ftext_0 = new TextTag();
    _jspx_th_util_00120005ftext_0.setPageContext(pageContext);
    _jspx_th_util_00120005ftext_0.setParent(null);
    try {
      int _jspx_eval_util_00120005ftext_0 = _jspx_th_util_00120005ftext_0.doStartTag();
      if (_jspx_eval_util_00120005ftext_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_util_00120005ftext_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_util_00120005ftext_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
          }
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_util_00120005ftext_0).doInitBody();
          do {
            // Prints the content once on each pass, so every EVAL_BODY_AGAIN from doAfterBody adds
            // another copy to the tag's body.
            out.print(msg.content.disp());
          } while (_jspx_th_util_00120005ftext_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_util_00120005ftext_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      // A SKIP_PAGE from this tag makes _jspService return before the closing table and HTML tags
      // are written.
      if (_jspx_th_util_00120005ftext_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_util_00120005ftext_0.release();
    }
    return false;
  }
}
