/*
 * Renders an HTML pop-up page, encoded as GB2312, with a form for adding an application entry for
 * a user. Each request gets a page context from the default JspFactory and sends no-cache headers.
 * It fetches every application from the application manager, and skin tag handlers let the user's
 * skin supply a stylesheet and three images. The applications become the options of a select box,
 * followed by a login name field and two password fields, and the form posts to the controller
 * path. Any error clears buffered output and goes to the page context's exception handling, and
 * the page context is released on every exit.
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
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationResult;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.PageObject;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet page class; HttpJspBase calls _jspService once for each request.
 */
public class user_0005fapp_0005fnew$jsp extends HttpJspBase {

  /**
   * Set once _jspx_init has run, so later requests skip the synchronized block; being static, it
   * is shared by every instance of this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time init step does nothing beyond letting the flag be set.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
      throws IOException, ServletException {

    JspFactory _jspxFactory     = null;
    PageContext pageContext    = null;
    JspWriter out              = null;


    try {
      // Checks the flag both before and after taking the lock, so only the first thread through
      // the lock runs the init, while later requests avoid locking at all.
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
      // No error page URL is given, a session is required, and output gets an 8192-byte buffer
      // with autoflush on; that buffer is why the headers set below still reach the client after
      // the newlines already written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // out may be swapped for a body buffer by pushBody and restored by popBody in the skin
      // blocks, so every write goes through this variable rather than a fixed writer.
      out         = pageContext.getOut();

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
           // Together these three headers ask browsers and proxies not to cache the page, so the
           // application list is fetched again each time the page opens.
           response.setHeader("Pragma","No-cache");           //HTTP 1.0
           response.setHeader("Cache-Control","no-cache");  //HTTP 1.1
           response.setHeader("Expires","0");

out.write('\r');
out.write('\n');

EBIFContext.getEBIFContext(request);

// Looks up the EBIF object through the locator by its package-name key; if the home returns
// another type the cast throws ClassCastException, which ends in the catch at the bottom.
EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();

ApplicationResult pagRes = ebif.getApplicationManager().getApplications();

PageObject[] applications = null;
// list every application on a single page
try {
	pagRes.setPage(0);
	pagRes.countPerPage = Integer.MAX_VALUE;
	applications = pagRes.getPageObjects();
} catch (IndexOutOfBoundsException ioobe) {
	applications = new PageObject[0];
}

Application application;

out.write('\r');
out.write('\n');

// skEleInit is reused for each skin element below, each time as a fresh handler.
SkinInitTag skScrInit = null;
SkinElementTag skEleInit = null;
Skin skin = null;
String SKIN_PATH = "";

// Runs the skin init tag by hand with the skin ID from the request's EBIF context: start, optional
// body loop, end, then release in finally.
skScrInit = new SkinInitTag();
skScrInit.setPageContext(pageContext);
skScrInit.setParent(null);
skScrInit.setName(EBIFContext.getEBIFContext(request).getSkinID());
try {
    int skScrInitStart = skScrInit.doStartTag();
    // SkinInitTag is handled as a plain Tag, so a request for a buffered body is turned into an
    // error.
    if (skScrInitStart == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // No body text is written for this tag; the loop only repeats doAfterBody for as long as the
    // handler asks.
    if (skScrInitStart != Tag.SKIP_BODY) {
        while (skScrInit.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
        }
    }
    // SKIP_PAGE stops rendering here; the return still runs both finally blocks, releasing the
    // handler and then the page context.
    if (skScrInit.doEndTag() == Tag.SKIP_PAGE) {
        return;
    }
} finally {
    skScrInit.release();
}
// findAttribute searches page, request, session and application scope in that order and returns
// null when no scope holds the name.
skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");

SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

out.write("\r\n<html>\r\n<head>\r\n<title>添加用户应用</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

// Each skin element tag takes a resource name and a default path; the markup in its body uses that
// default image or stylesheet.
skEleInit = new SkinElementTag();
skEleInit.setPageContext(pageContext);
skEleInit.setParent(null);
skEleInit.setName("net.prilavex.global.skin.css");
skEleInit.setDefault("images/mm.css");
try {
    int skEleStart = skEleInit.doStartTag();
    if (skEleStart != Tag.SKIP_BODY) {
        try {
            // Unless the tag asks for its body to be included directly, output is redirected into
            // a BodyContent so the handler can read and replace the body.
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                skEleInit.setBodyContent((BodyContent)out);
            }
            skEleInit.doInitBody();
            do {
out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (skEleInit.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            // popBody must match the pushBody above, or later writes would keep going into the
            // body buffer; the finally makes that happen even when the body throws.
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out=pageContext.popBody();
            }
        }
    }
    // Same SKIP_PAGE handling as the init tag: rendering stops and the handler is still released.
    if (skEleInit.doEndTag() == Tag.SKIP_PAGE) {
        return;
    }
} finally {
    skEleInit.release();
}

out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");

// Same lifecycle as the stylesheet element, here for the small icon before the breadcrumb text.
skEleInit = new SkinElementTag();
skEleInit.setPageContext(pageContext);
skEleInit.setParent(null);
skEleInit.setName("net.prilavex.modules.ebif.font_win");
skEleInit.setDefault("images/font_win.gif");
try {
    int skEleStart = skEleInit.doStartTag();
    if (skEleStart != Tag.SKIP_BODY) {
        try {
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                skEleInit.setBodyContent((BodyContent)out);
            }
            skEleInit.doInitBody();
            do {
out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (skEleInit.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out=pageContext.popBody();
            }
        }
    }
    if (skEleInit.doEndTag() == Tag.SKIP_PAGE) {
        return;
    }
} finally {
    skEleInit.release();
}

out.write("当前位置：个人设置 \r\n            &gt; 个人应用管理 &gt; 添加新应用程序</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");

// Back image, placed inside a link whose click closes the window.
skEleInit = new SkinElementTag();
skEleInit.setPageContext(pageContext);
skEleInit.setParent(null);
skEleInit.setName("net.prilavex.global.skin.back");
skEleInit.setDefault("images/back2.gif");
try {
    int skEleStart = skEleInit.doStartTag();
    if (skEleStart != Tag.SKIP_BODY) {
        try {
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                skEleInit.setBodyContent((BodyContent)out);
            }
            skEleInit.doInitBody();
            do {
out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (skEleInit.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out=pageContext.popBody();
            }
        }
    }
    if (skEleInit.doEndTag() == Tag.SKIP_PAGE) {
        return;
    }
} finally {
    skEleInit.release();
}

out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.app.add');\">");

// Help image, placed inside a link that calls show_help with this page's help key.
skEleInit = new SkinElementTag();
skEleInit.setPageContext(pageContext);
skEleInit.setParent(null);
skEleInit.setName("net.prilavex.global.skin.help");
skEleInit.setDefault("images/help_img0.gif");
try {
    int skEleStart = skEleInit.doStartTag();
    if (skEleStart != Tag.SKIP_BODY) {
        try {
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                skEleInit.setBodyContent((BodyContent)out);
            }
            skEleInit.doInitBody();
            do {
out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (skEleInit.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (skEleStart != Tag.EVAL_BODY_INCLUDE) {
                out=pageContext.popBody();
            }
        }
    }
    if (skEleInit.doEndTag() == Tag.SKIP_PAGE) {
        return;
    }
} finally {
    skEleInit.release();
}

// Opens the form that posts to the controller; the hidden _clsid_ field names the handler class,
// and the select's name, application_id, is the parameter that carries the chosen option.
out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.userapp_add\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"40%\" align=\"right\" class=\"btd\" height=\"35\">应用程序名：</td>\r\n                  <td width=\"60%\" align=\"left\" class=\"btd\"> \r\n                    <select name=\"application_id\" class=\"ts\">\r\n                      ");
 // One option per entry, with the application ID as value and name.disp() as label; each entry is
 // cast to Application, so any other PageObject type would throw ClassCastException and end in the
 // error path.
 for (int napps = 0; napps < applications.length; napps++) { 
	application = (Application)applications[napps];
	
out.write("\r\n                      <option value=\"");
out.print(application.getID());
out.write("\">");
out.print(application.name.disp());
out.write("</option>\r\n                      ");

}

// Closes the select and adds login_user (up to 64 characters) and two password fields, login_pass
// and login_pass2; the markup does not compare the two, and the Cancel button closes the window.
out.write("\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"40%\" align=\"right\" class=\"btd\" height=\"35\"><b><font color=\"#FF0000\">登录账号：</font></b></td>\r\n                  <td width=\"60%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"login_user\" maxlength=\"64\" size=\"32\" class=\"ts\"  >\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"40%\" align=\"right\" class=\"btd\" height=\"35\">登录密码：</td>\r\n                  <td width=\"60%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"password\" name=\"login_pass\" maxlength=\"64\" class=\"ts\" size=\"32\"  >\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"40%\" align=\"right\" class=\"btd\" height=\"35\">密码确认：</td>\r\n                  <td width=\"60%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"password\" name=\"login_pass2\" maxlength=\"64\" class=\"ts\" size=\"32\"  >\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\" width=\"40%\" height=\"35\">&nbsp; </td>\r\n                  <td align=\"left\" class=\"btd\" width=\"60%\"> \r\n                    <input type=\"submit\" name=\"Submit3\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // Drops unflushed output so the error handling starts clean; with autoflush, content already
      // sent cannot be taken back, and a zero-size buffer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards the Throwable to the page's error handling, which may rethrow
      // it as a ServletException or IOException.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every exit, including the SKIP_PAGE returns;
      // this is skipped only if the error came before getDefaultFactory was reached.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
