/*
 * Renders the top banner frame of the board module as an HTML page encoded in GB2312. A single
 * request method gets a page context, reads the request's EBIF context for the skin ID and the
 * login account name, and writes fixed markup around a chain of skin tag handlers. The code
 * creates each handler and gives it the page context and a parent. It then runs the handler's
 * start, body and end steps and releases it in a finally block. Buffering handlers swap the shared
 * writer `out` through pushBody and restore it through popBody, so writes between those calls go
 * into that handler's body content.
 */
package org.apache.jsp.ebxboard;

import java.io.IOException;
import java.util.Date;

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
 * HttpJspBase routes each request to _jspService below, so all per-request state lives in that
 * method's locals.
 */
public class top$jsp extends HttpJspBase {


  /**
   * A static flag is shared by every instance of this class and guards the single call to
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  _value = null;

    try {

      // The flag is tested again inside the lock, so two first requests arriving together still
      // run _jspx_init only once.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context hands out its writer, so the GB2312
      // charset governs the Chinese text in the markup.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush is on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      
out.write("\r\n\r\n");

	/**
	 * Project: prilavex/ebif
	 * Filename: top.jsp
	 * Description: 系统最顶上的横条
	 */

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// This context is read once and used later for the account name; the skin name is fetched from the
// request again when the init tag is set up.
EBIFContext ebifContext = EBIFContext.getEBIFContext(request);

out.write("\r\n\r\n<html>\r\n<head>\r\n<title>top</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
//  skin:init
SkinInitTag jsptag1 = new SkinInitTag();
jsptag1.setPageContext(pageContext);
jsptag1.setParent(null);
jsptag1.setName(EBIFContext.getEBIFContext(request).getSkinID());
try {
  int _jspx_eval_skin_005finit_005f0 = jsptag1.doStartTag();
  // A handler driven without body content cannot take the buffered path, so that return value is
  // turned into a tag exception.
  if (_jspx_eval_skin_005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
  if (_jspx_eval_skin_005finit_005f0 != SkinInitTag.SKIP_BODY) {
      // the tag has no body content
      while (jsptag1.doAfterBody() == SkinInitTag.EVAL_BODY_AGAIN) {
      }
  }
  // SKIP_PAGE from doEndTag ends the page at once; the outer finally still releases the page
  // context.
  if (jsptag1.doEndTag() == SkinInitTag.SKIP_PAGE)
    return;
} finally {
  // Release runs in finally, so the handler is freed even when doStartTag throws or the early
  // return is taken.
  jsptag1.release();
}
Object attribute = null;
Skin skin = null;
// findAttribute searches the page, request, session and application scopes in turn and yields null
// when the name is absent; a cast of null succeeds.
attribute = pageContext.findAttribute("CURRENT_SKIN");
skin = (Skin)attribute;
attribute = null;
String skin_path = null;
attribute = pageContext.findAttribute("SKIN_PATH");
skin_path = (String)attribute;
out.write("\r\n");
//  skin:element name="net.prilavex.global.skin.css" default="../ebif/images/mm.css"

SkinElementTag jsptag2 = new SkinElementTag();
jsptag2.setPageContext(pageContext);
jsptag2.setParent(null);
jsptag2.setName("net.prilavex.global.skin.css");
jsptag2.setDefault("../ebif/images/mm.css");
try {
  int _jspx_eval_skin_005felement_005f0 = jsptag2.doStartTag();
  // SKIP_BODY writes none of the body; EVAL_BODY_INCLUDE writes the body straight to the current
  // writer; any other value buffers it into a BodyContent that the handler receives.
  if (_jspx_eval_skin_005felement_005f0 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f0 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    // pushBody makes `out` the new BodyContent, so the body writes below fill the handler's buffer
    // instead of the response.
    out = pageContext.pushBody();
    jsptag2.setBodyContent((BodyContent)out);
   }
   jsptag2.doInitBody();
    // The do-while writes the body at least once and repeats it for as long as doAfterBody returns
    // EVAL_BODY_AGAIN.
    do {
        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
    } while (jsptag2.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    // popBody sits in finally, so even a failing body leaves `out` pointing at the enclosing
    // writer when the outer catch clears the buffer.
    if( _jspx_eval_skin_005felement_005f0 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag2.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag2.release();
}

// The script opens the help index in a named pop-up of 800 by 600 pixels, passing the node string
// that the logo link supplies.
out.write("\r\n\r\n<script language=\"javascript\">\r\nfunction open_helpindex(ns)\r\n{\r\n\twindow.open('/prilavex/ebif/help_index.jsp?node='+ns,'help_index','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"64\">  \r\n    <tr >       \r\n    ");
//  skin:element name="net.prilavex.modules.ebif.top_bg.0" default="../ebif/images/top_bg.gif"

SkinElementTag jsptag3 = new SkinElementTag();
jsptag3.setPageContext(pageContext);
jsptag3.setParent(null);
jsptag3.setName("net.prilavex.modules.ebif.top_bg.0");
jsptag3.setDefault("../ebif/images/top_bg.gif");
try {
  int _jspx_eval_skin_005felement_005f3 = jsptag3.doStartTag();
  if (_jspx_eval_skin_005felement_005f3 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f3 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag3.setBodyContent((BodyContent)out);
   }
   jsptag3.doInitBody();
    do {
        out.write("\r\n\t<td height=\"34\" background=\"../ebif/images/top_bg.gif\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"34\">\r\n        <tr> \r\n          <td width=\"150\" height=\"34\" class=\"ts\">&nbsp;<span class=\"ttopname\"><b><img src=\"images/ebxboard.gif\" width=\"18\" height=\"18\" align=\"absmiddle\">信息发布</b></span></td>\r\n          \r\n            \r\n          <td align=\"left\"  height=\"34\" class=\"ts\">&nbsp; </td>          \r\n          <td align=\"right\" width=\"150\" height=\"34\" class=\"ts\">");
        //  skin:element name="net.prilavex.global.skin.info" default="../ebif/images/prilavex_logo.gif"

SkinElementTag jsptag4 = new SkinElementTag();
jsptag4.setPageContext(pageContext);
// Its parent is the enclosing handler. If that handler buffers, this one writes into the parent's
// BodyContent, because `out` is the pushed writer at this point.
jsptag4.setParent( (javax.servlet.jsp.tagext.Tag)jsptag3 );
jsptag4.setName("net.prilavex.global.skin.info");
jsptag4.setDefault("../ebif/images/prilavex_logo.gif");
try {
  int _jspx_eval_skin_005felement_005f4 = jsptag4.doStartTag();
  if (_jspx_eval_skin_005felement_005f4 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f4 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag4.setBodyContent((BodyContent)out);
   }
   jsptag4.doInitBody();
    do {
        out.write("<a href=\"javascript:;\" onclick=\"open_helpindex('net.prilavex.applications.ebxboard');\"><img src=\"../ebif/images/prilavex_logo.gif\" width=\"126\" height=\"34\"  border=\"0\" alt=\"信息发布帮助\"></a>");
    } while (jsptag4.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f4 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag4.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag4.release();
}

        // This write closes the cell and table opened in the first body write of the enclosing
        // handler, so the whole cell ends up in one body.
        out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>");
    } while (jsptag3.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f3 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag3.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag3.release();
}

out.write("\r\n    </tr>\r\n    <tr>      \r\n    <td valign=\"top\" height=\"30\" align=\"left\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          ");
//  skin:element name="net.prilavex.modules.ebif.top_bg.2" default="../ebif/images/top_bg1.gif"

SkinElementTag jsptag5 = new SkinElementTag();
// This handler and the next few are top-level again (null parent), although they sit inside the
// markup of the second table row.
jsptag5.setPageContext(pageContext);
jsptag5.setParent(null);
jsptag5.setName("net.prilavex.modules.ebif.top_bg.2");
jsptag5.setDefault("../ebif/images/top_bg1.gif");
try {
  int _jspx_eval_skin_005felement_005f5 = jsptag5.doStartTag();
  if (_jspx_eval_skin_005felement_005f5 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f5 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag5.setBodyContent((BodyContent)out);
   }
   jsptag5.doInitBody();
    do {
        out.write("\r\n\t\t  <td width=\"150\" background=\"../ebif/images/top_bg1.gif\" align=\"left\"><img src=\"../ebif/icons/ebschedule_18.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" alt=\"今天\"><span class=\"ttop2\"> \r\n            ");

	// The date methods use the server's default time zone. getYear counts from 1900 and getMonth
	// from 0, so a month index of 0 prints as 1, and getDate is already the day of the month.
	Date d = new Date();
      
            // print turns the numbers into text without padding, so month 3 comes out as "3", not
            // "03", between the separator characters.
            out.print(new StringBuffer().append(d.getYear() + 1900).append("年").append(d.getMonth() + 1).append("月").append(d.getDate()).append("日").toString());
            out.write("\r\n            </span> </td>\r\n          ");
    } while (jsptag5.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f5 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag5.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag5.release();
}

out.write("\r\n           ");
//  skin:element name="net.prilavex.modules.ebif.top_bg.1" default="../ebif/images/top_bg0.gif"

SkinElementTag jsptag6 = new SkinElementTag();
jsptag6.setPageContext(pageContext);
jsptag6.setParent(null);
jsptag6.setName("net.prilavex.modules.ebif.top_bg.1");
jsptag6.setDefault("../ebif/images/top_bg0.gif");
try {
  int _jspx_eval_skin_005felement_005f6 = jsptag6.doStartTag();
  if (_jspx_eval_skin_005felement_005f6 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f6 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag6.setBodyContent((BodyContent)out);
   }
   jsptag6.doInitBody();
    do {
        out.write("\r\n\t\t\t  <td background=\"../ebif/images/top_bg0.gif\" width=\"197\"><img src=\"../ebif/icons/my_id.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\" alt=\"我的身份\" border=\"0\"><span class=\"ttop2\">");
        // The display form of the account name from the context read at the top is printed as it
        // is. A null context or name throws here, and the outer catch then clears the buffer.
        out.print(ebifContext.getLoginAccountName().disp());
        out.write("&nbsp;</span></td>");
    } while (jsptag6.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f6 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag6.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag6.release();
}

out.write("\r\n           ");
//  skin:element name="net.prilavex.modules.ebif.top_bg.1" default="../ebif/images/top_bg0.gif"

SkinElementTag jsptag7 = new SkinElementTag();
jsptag7.setPageContext(pageContext);
jsptag7.setParent(null);
jsptag7.setName("net.prilavex.modules.ebif.top_bg.1");
jsptag7.setDefault("../ebif/images/top_bg0.gif");
try {
  int _jspx_eval_skin_005felement_005f7 = jsptag7.doStartTag();
  if (_jspx_eval_skin_005felement_005f7 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f7 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag7.setBodyContent((BodyContent)out);
   }
   jsptag7.doInitBody();
    do {
        // The home link reloads the top window with index.jsp, and the back and forward links step
        // through the browser history.
        out.write("\r\n\t      <td valign=\"top\" align=\"right\" background=\"../ebif/images/top_bg0.gif\"> \r\n            <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td width=\"28\" align=\"center\" valign=\"middle\"><a href=\"#\" onclick=\"top.location='index.jsp'\"><img src=\"../ebif/icons/home.gif\" width=\"18\" height=\"18\" vspace=\"5\" border=\"0\" alt=\"首页\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"#\" onclick=\"history.back();\"><img src=\"../ebif/icons/back.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"后退\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"#\" onclick=\"history.forward();\"><img src=\"../ebif/icons/forward.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"前进\"></a></td>\r\n                <td width=\"10\" align=\"center\">");
        //  skin:element name="net.prilavex.modules.ebif.space" default="../ebif/images/top_spaser.gif"

SkinElementTag jsptag8 = new SkinElementTag();
jsptag8.setPageContext(pageContext);
// This spacer handler is nested in the navigation cell handler, so its image lands in whatever
// body that handler is collecting.
jsptag8.setParent( (javax.servlet.jsp.tagext.Tag)jsptag7 );
jsptag8.setName("net.prilavex.modules.ebif.space");
jsptag8.setDefault("../ebif/images/top_spaser.gif");
try {
  int _jspx_eval_skin_005felement_005f8 = jsptag8.doStartTag();
  if (_jspx_eval_skin_005felement_005f8 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f8 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag8.setBodyContent((BodyContent)out);
   }
   jsptag8.doInitBody();
    do {
        out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
    } while (jsptag8.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f8 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag8.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag8.release();
}

        // These links load their pages into the frame named "main", not into this banner frame.
        out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"board_manager.jsp\" target=\"main\"><img src=\"images/board_manager.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"信息发布管理\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"article_hsearch.jsp\" target=\"main\"><img src=\"images/bb_search.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"信息搜索\"></a></td>\r\n                <td width=\"10\" align=\"center\">");
        //  skin:element name="net.prilavex.modules.ebif.space" default="../ebif/images/top_spaser.gif"

SkinElementTag jsptag9 = new SkinElementTag();
jsptag9.setPageContext(pageContext);
// This is a second spacer with the same name and default, placed between the search link and the
// exit link.
jsptag9.setParent( (javax.servlet.jsp.tagext.Tag)jsptag7 );
jsptag9.setName("net.prilavex.modules.ebif.space");
jsptag9.setDefault("../ebif/images/top_spaser.gif");
try {
  int _jspx_eval_skin_005felement_005f9 = jsptag9.doStartTag();
  if (_jspx_eval_skin_005felement_005f9 != SkinElementTag.SKIP_BODY) {
   try {
   if( _jspx_eval_skin_005felement_005f9 != SkinElementTag.EVAL_BODY_INCLUDE ) {
    out = pageContext.pushBody();
    jsptag9.setBodyContent((BodyContent)out);
   }
   jsptag9.doInitBody();
    do {
        out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
    } while (jsptag9.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f9 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag9.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag9.release();
}

        // The exit link closes the top-level window.
        out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"#\" onclick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"退出\"></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n\t\t  ");
    } while (jsptag7.doAfterBody() == SkinElementTag.EVAL_BODY_AGAIN);
   } finally {
    if( _jspx_eval_skin_005felement_005f7 != SkinElementTag.EVAL_BODY_INCLUDE )
      out = pageContext.popBody();
   }
  }
  if (jsptag7.doEndTag() == SkinElementTag.SKIP_PAGE)
    return;
} finally {
  jsptag7.release();
}

// This closing markup is written to the page writer after every handler has been popped and
// released.
out.write("\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    </tr>  \r\n</table>\r\n</body>\t\r\n</html>\r\n");
    } catch (Throwable t) {
      // Output that is buffered but not yet flushed is discarded so that the error handling does
      // not follow half-written markup; a buffer size of 0 means an unbuffered writer, which has
      // nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException hands the throwable to the container's error handling for this page.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context goes back to the factory on every path, including the SKIP_PAGE returns
      // inside the tag blocks.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * This is the one-time init hook called under the lock on the first request; it has no body, so
   * the flag check only guards an empty call.
   */
  public final void _jspx_init() throws JspException {
  }

}
