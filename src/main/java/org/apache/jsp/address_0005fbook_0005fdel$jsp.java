/*
 * Serves the popup that asks the user to confirm deleting one contact from an address book.
 * _jspService reads the type and addr_id request parameters. It picks the book owner ("-1" for the
 * public book, otherwise the logged-in account), loads the contact, and writes a GB2312 HTML form
 * that posts the same type and ID to the controller. An empty addr_id redirects to a result page
 * instead. Skin tags run in sequence between fixed HTML fragments; any throwable goes to the page
 * context's exception handling, and the page context is released in a finally block.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.addrbook.AddressBook;
import net.prilavex.services.addrbook.AddressBookHome;
import net.prilavex.services.addrbook.ContactEntry;
import net.prilavex.services.addrbook.ContactEntryKey;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class address_0005fbook_0005fdel$jsp extends HttpJspBase {


  public address_0005fbook_0005fdel$jsp() {
  }


  /**
   * Writes the whole response in one pass. The order of the writes below is the order of the HTML,
   * so moving a block moves it in the page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException{

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The unsynchronized check keeps later requests lock-free. The re-check under the lock stops
      // two concurrent first requests from both running _jspx_init.
      if (_jspx_inited == false) {
          synchronized (this) {
            if (_jspx_inited == false) {

      _jspx_init();
      _jspx_inited = true;
      }
          }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for no error page URL, a session, and an 8192-character buffer with
      // auto-flush. The page context supplies every writer and scope used below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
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
      // The three headers together ask HTTP/1.0 and 1.1 clients and proxies not to cache, so a
      // reopened popup is requested again rather than served from cache.
      response.setHeader("Pragma","No-cache");
      response.setHeader("Cache-Control","no-cache");
      response.setHeader("Expires", "0");
      out.write("\r\n\r\n");

EBIFContext some_ebifcontext = EBIFContext.getEBIFContext(request);
String type = request.getParameter("type");

// Only the public book goes through a permission check. For any other type, the owner is the
// logged-in account itself.
if (type.compareTo("public")==0)
	some_ebifcontext.hasPermission(EBIF.soNames[7], 0);

String addr_id = request.getParameter("addr_id");
// "-1" makes the public book the owner. Any type other than exactly "public", not only "private",
// uses the login account ID.
String owner_id = (type.compareTo("public")==0)? "-1" : some_ebifcontext.getLoginAccountID();

// An empty addr_id skips all rendering and falls to the else branch, which redirects with
// msg_id=no_addr.
if (addr_id.compareTo("")!=0){
	// The address book service is looked up by name. Its owner is set before getContactEntryByID
	// is called with the requested ID.
	AddressBookHome aHome = (AddressBookHome)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook");
	AddressBook aBook = (AddressBook)aHome.getEBObject();
	aBook.setBookOwner(owner_id);
	ContactEntry contact_entry = aBook.getContactEntryByID(new ContactEntryKey(addr_id));
	
      out.write("\r\n");
// The skin init tag has no body. It is started and ended with the current skin ID, and the handler
// is released on every path, including exceptions and SKIP_PAGE.
SkinInitTag _jspx_th_SkinInitTag_name = new SkinInitTag();
_jspx_th_SkinInitTag_name.setPageContext(pageContext);
_jspx_th_SkinInitTag_name.setParent(null);
_jspx_th_SkinInitTag_name.setName(EBIFContext.getEBIFContext(request).getSkinID());

try {
	int _jspx_eval_SkinInitTag_name = _jspx_th_SkinInitTag_name.doStartTag();
	// A handler that does not implement BodyTag may not ask for a buffered body, so that return
	// value is turned into a JspTagException.
	if (_jspx_eval_SkinInitTag_name == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
		throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
	if (_jspx_eval_SkinInitTag_name != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		do {
		} while (_jspx_th_SkinInitTag_name.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	// SKIP_PAGE from doEndTag stops the page here, after releasing the handler, so nothing further
	// is written.
	if (_jspx_th_SkinInitTag_name.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
		_jspx_th_SkinInitTag_name.release();
		return;
	}
} catch (Throwable _jspx_exception) {
	_jspx_th_SkinInitTag_name.release();
	throw _jspx_exception;
}
_jspx_th_SkinInitTag_name.release();
Skin skin = null;
// findAttribute searches page, request, session and application scope in that order, and returns
// null when the name is absent.
skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skin_path = null;
skin_path = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>删除确认</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Each skin element tag gets a resource name and a default path. Its body is the fallback markup,
// which uses that same default.
SkinElementTag _jspx_th_SkinElementTag_name = new SkinElementTag();
_jspx_th_SkinElementTag_name.setPageContext(pageContext);
_jspx_th_SkinElementTag_name.setParent(null);
_jspx_th_SkinElementTag_name.setName("net.prilavex.global.skin.css");
_jspx_th_SkinElementTag_name.setDefault("images/mm.css");

try {
	int _jspx_eval_SkinElementTag_name = _jspx_th_SkinElementTag_name.doStartTag();
	if (_jspx_eval_SkinElementTag_name != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			// Any result other than EVAL_BODY_INCLUDE means the tag wants its body buffered. out
			// is swapped for a BodyContent the tag can read, so the literal markup goes there
			// rather than straight to the response.
			if (_jspx_eval_SkinElementTag_name != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_SkinElementTag_name.setBodyContent((BodyContent) out);
			}
			_jspx_th_SkinElementTag_name.doInitBody();
			do {
				out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
			} while (_jspx_th_SkinElementTag_name.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
		} finally {
			// popBody in the finally restores the outer writer even when the body throws. Without
			// it, later writes would land in the abandoned body buffer.
			if (_jspx_eval_SkinElementTag_name != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_SkinElementTag_name.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
		_jspx_th_SkinElementTag_name.release();
		return;
	}
} catch (Throwable _jspx_exception) {
	_jspx_th_SkinElementTag_name.release();
	throw _jspx_exception;
}
_jspx_th_SkinElementTag_name.release();
      // The form posts to the controller. The hidden fields written further down carry the book
      // type, the contact ID and the handler class for the delete.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form1\" action=\"/prilavex/controller\" method=\"post\"><tr>\r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"22\">\r\n        <tr> \r\n          <td>");
SkinElementTag _jspx_th_SkinElementTag_name_0 = new SkinElementTag();
_jspx_th_SkinElementTag_name_0.setPageContext(pageContext);
_jspx_th_SkinElementTag_name_0.setParent(null);
_jspx_th_SkinElementTag_name_0.setName("net.prilavex.modules.ebif.font_win");
_jspx_th_SkinElementTag_name_0.setDefault("images/font_win.gif");

try {
	int _jspx_eval_SkinElementTag_name_0 = _jspx_th_SkinElementTag_name_0.doStartTag();
	if (_jspx_eval_SkinElementTag_name_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			if (_jspx_eval_SkinElementTag_name_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_SkinElementTag_name_0.setBodyContent((BodyContent) out);
			}
			_jspx_th_SkinElementTag_name_0.doInitBody();
			do {
				out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
			} while (_jspx_th_SkinElementTag_name_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
		} finally {
			if (_jspx_eval_SkinElementTag_name_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_SkinElementTag_name_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
		_jspx_th_SkinElementTag_name_0.release();
		return;
	}
} catch (Throwable _jspx_exception) {
	_jspx_th_SkinElementTag_name_0.release();
	throw _jspx_exception;
}
_jspx_th_SkinElementTag_name_0.release();
      out.write("信息提示:</td>\r\n          <td width=\"40\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
SkinElementTag _jspx_th_SkinElementTag_name_1 = new SkinElementTag();
_jspx_th_SkinElementTag_name_1.setPageContext(pageContext);
_jspx_th_SkinElementTag_name_1.setParent(null);
_jspx_th_SkinElementTag_name_1.setName("net.prilavex.global.skin.close");
_jspx_th_SkinElementTag_name_1.setDefault("images/win_close.gif");

try {
	int _jspx_eval_SkinElementTag_name_1 = _jspx_th_SkinElementTag_name_1.doStartTag();
	if (_jspx_eval_SkinElementTag_name_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			if (_jspx_eval_SkinElementTag_name_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_SkinElementTag_name_1.setBodyContent((BodyContent) out);
			}
			_jspx_th_SkinElementTag_name_1.doInitBody();
			do {
				out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
			} while (_jspx_th_SkinElementTag_name_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
		} finally {
			if (_jspx_eval_SkinElementTag_name_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_SkinElementTag_name_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
		_jspx_th_SkinElementTag_name_1.release();
		return;
	}
} catch (Throwable _jspx_exception) {
	_jspx_th_SkinElementTag_name_1.release();
	throw _jspx_exception;
}
_jspx_th_SkinElementTag_name_1.release();
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.addr.del');\">");
SkinElementTag _jspx_th_SkinElementTag_name_2 = new SkinElementTag();
_jspx_th_SkinElementTag_name_2.setPageContext(pageContext);
_jspx_th_SkinElementTag_name_2.setParent(null);
_jspx_th_SkinElementTag_name_2.setName("net.prilavex.global.skin.help");
_jspx_th_SkinElementTag_name_2.setDefault("images/help_img0.gif");

try {
	int _jspx_eval_SkinElementTag_name_2 = _jspx_th_SkinElementTag_name_2.doStartTag();
	if (_jspx_eval_SkinElementTag_name_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			if (_jspx_eval_SkinElementTag_name_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_SkinElementTag_name_2.setBodyContent((BodyContent) out);
			}
			_jspx_th_SkinElementTag_name_2.doInitBody();
			do {
				out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
			} while (_jspx_th_SkinElementTag_name_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
		} finally {
			if (_jspx_eval_SkinElementTag_name_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_SkinElementTag_name_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
		_jspx_th_SkinElementTag_name_2.release();
		return;
	}
} catch (Throwable _jspx_exception) {
	_jspx_th_SkinElementTag_name_2.release();
	throw _jspx_exception;
}
_jspx_th_SkinElementTag_name_2.release();
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n      <td valign=\"top\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td valign=\"top\" class=\"btd\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                <tr> \r\n                  <td height=\"66\" rowspan=\"2\" width=\"34%\" valign=\"top\" align=\"right\"><img src=\"icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"16\" vspace=\"3\"></td>\r\n                  <td width=\"66%\" height=\"50\"> \r\n                    <input type=\"hidden\" name=\"type\" value=\"");
      // type is echoed back so the delete request carries the same public or non-public owner
      // choice this page used.
      out.print(escapeHtml(type));
      out.write("\">\r\n                    <input type=\"hidden\" name=\"addr_id\" value=\"");
      // The ID is taken from the loaded entry rather than the raw parameter.
      out.print(contact_entry.getID());
      out.write("\">\r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.addr_del\">\r\n                    是否要删除联系人[");
      // The display name comes from stored contact data, so it is escaped before going into the
      // HTML text.
      out.print(escapeHtml(contact_entry.getDisplayname().disp()));
      out.write("]？ </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"66%\" height=\"35\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"取 消\" onClick=\"window.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n  </tr> </form>\r\n  </table>\r\n</body>\r\n</html>\r\n");
} else response.sendRedirect("ebif_result.jsp?msg_id=no_addr");
    } catch (Throwable t) {
      // out may still point at a pushed BodyContent when a tag body threw, so the original writer
      // is restored first. Clearing its buffer drops partial HTML before the exception is handled.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only when the failure happened before getPageContext returned; then
      // nothing is handled here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The finally returns the page context to the factory whether the page finished, returned
      // early on SKIP_PAGE, or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes a value for output inside HTML text or a quoted attribute
  private static String escapeHtml(Object value) {
    // String.valueOf turns null into the text "null" instead of throwing. Example: a<"b" becomes
    // a&lt;&quot;b&quot;. Escaping the apostrophe matters when the value sits inside a
    // single-quoted attribute.
    String text = String.valueOf(value);
    // Capacity starts at the input length, since each escape only makes the output longer.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Shared by all instances of this class. It is set to true once _jspx_init has run, under the
   * lock in _jspService.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }
}
