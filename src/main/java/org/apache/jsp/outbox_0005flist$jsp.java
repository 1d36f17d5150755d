/*
 * Renders the outbox message list as a GB2312 HTML page for the logged-in account. It resolves the
 * account's outbox result set and a sort order string through CookieHandler, then writes markup
 * while driving a series of custom tags: a skin-init tag, skin-element tags for the stylesheet and
 * icons, and, only when the outbox has results, a pagination control tag that encloses a row tag
 * and an info tag. Every tag runs the same start, body, after-body, end and release sequence, with
 * buffered bodies written between pushBody and popBody. The sort order reaches inline JavaScript
 * only through escapeJs, and any Throwable goes to the page context's error handling before the
 * context is released.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.applications.ebwebmail.CookieHandler;

/**
 * Servlet for the outbox list page; the JSP runtime base class routes each request to _jspService
 * below.
 */
public class outbox_0005flist$jsp extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Shared by all instances and requests; set to true after the first request has run _jspx_init,
   * so later requests skip the synchronized block.
   */
  static private boolean _jspx_inited = false;

  /**
   * Called exactly once, under the lock in _jspService; its body is empty, so the one-time step
   * currently does nothing.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  private static String escapeJs(String s) {
    // A null input yields the four letters null, which lands inside the quotes as ordinary text
    // rather than as a JavaScript null.
    if (s == null) return "null";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == ' ' || c == '_' || c == ',' || c == '.') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      }
    }
    return sb.toString();
  }

  /**
   * Handles one request: a pushed body may replace out during tag processing, so _jspx_out keeps
   * the page's own writer for use in the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // Double-checked test: the unsynchronized read avoids locking on every request, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained, so the writer
      // uses the GB2312 charset that the Chinese text in the page needs.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are the error page URL (empty here), whether the page joins a session (true),
      // the buffer size (8192 chars) and auto-flush (true); the buffer is what the catch block may
      // clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      // These three headers keep browsers and proxies from caching the list, so the refresh button
      // and a return to the page both show the current outbox.
      response.setHeader("Pragma", "No-cache"); 
 response.setHeader("Cache-Control", "no-cache");
 response.setHeader("Expires", "0"); 
      out.write('\r');
      out.write('\n');

	// Account ID of the logged-in user, taken from the per-request EBIFContext; it selects the
	// mailbox below.
	String acc_id = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getLoginAccountID();
	// The mail application object is found by key through the object locator and cast to
	// EBWebMail.
	net.prilavex.applications.ebwebmail.EBWebMail webmail = (net.prilavex.applications.ebwebmail.EBWebMail)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();

	// Chain from the account's mailbox to its folder named "outbox" to that folder's
	// PaginationResult; the same object is later handed to the pagination tag.
	net.prilavex.util.PaginationResult mail_result = webmail.getMailBox(acc_id).getFolder("outbox").getMailResult();
	// Despite its name this holds getResultCount, the total number of results; the page relies on
	// it only in the zero test that picks the empty-outbox message.
	int countPerPage = mail_result.getResultCount();
	// Fixed page size of five rows, kept as a string because the pagination tag's setter takes a
	// string; it is also parsed into mail_result.countPerPage.
	String strCountPerPage = "5";

	// The arguments are the cookie name and the ordering used as default; dispose is given both
	// request and response before getOrderBy is read, so the order string reflects that call.
	CookieHandler handler = new CookieHandler("OUTBOX_SORT_BY", "send_date desc");
	handler.dispose(request, response);
	// This order string feeds the sort links, the showSortImg calls and the pagination control
	// tag.
	String strOrderBy = handler.getOrderBy();

      out.write("\r\n<html>\r\n<head>\r\n<title>寄件箱邮件列表</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin:skinInit
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_skinInit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_skinInit_0.setPageContext(pageContext);
      _jspx_th_skin_skinInit_0.setParent(null);
      // The skin ID comes from the same request context as the account ID, so each user's chosen
      // skin drives the tags that follow.
      _jspx_th_skin_skinInit_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_skinInit_0 = _jspx_th_skin_skinInit_0.doStartTag();
        // The init tag is handled as a plain Tag with no body, so a BodyTag-only return code is
        // treated as a tag contract error and thrown.
        if (_jspx_eval_skin_skinInit_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // Any return other than SKIP_BODY only repeats doAfterBody until it stops asking for
        // EVAL_BODY_TAG, since there is no body text to write.
        if (_jspx_eval_skin_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // the tag has no body, only its after-body callback is repeated
          while (_jspx_th_skin_skinInit_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        }
        // SKIP_PAGE from any tag ends the request at once; the finally blocks still release the
        // tag and the page context.
        if (_jspx_th_skin_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // release runs whether the tag finished, returned early or threw, so each tag instance is
        // reset before being discarded.
        _jspx_th_skin_skinInit_0.release();
      }
  // Looked up in page, request, session and application scope in that order after the init tag has
  // run; findAttribute gives null if no scope holds the name.
  net.prilavex.services.skin.Skin _jspx_attr_skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN"); 
  String skinPath = (String)pageContext.findAttribute("SKIN_PATH"); 
      out.write("\r\n");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      // Skin key for the stylesheet link; setDefault supplies the path that matches the default
      // markup in the body below.
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be included directly, output is redirected into
            // a BodyContent that the tag receives, so the tag decides what reaches the page.
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            // doInitBody is called once before the first body pass; the loop then writes the body
            // again for as long as doAfterBody returns EVAL_BODY_TAG.
            _jspx_th_skin_element_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // popBody sits in finally so out is restored to the enclosing writer even if the body
            // or doAfterBody throws; skipping it would leave later markup inside the tag's buffer.
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // Starts the showSortImg script: when orderby contains the column id, any occurrence of
      // "desc" in it picks the descending image, otherwise the ascending one. With orderby
      // "send_date desc", id "send_date" gets the descending image and id "size" gets an empty
      // string.
      out.write("\r\n\r\n\r\n<script language=\"javascript\" src=\"ebwebmail.js\"></script>\r\n<script>\r\nfunction showSortImg(id, orderby) {\r\n\tvar img = \"\";\r\n\tif (orderby.indexOf(id) != -1) {\r\n\t\tif (orderby.lastIndexOf(\"desc\") != -1) \r\n\t\t\timg = \"");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.sort_desc");
      _jspx_th_skin_element_1.setDefault("../ebif/images/sort0.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              // Single-quoted attributes let this markup sit inside the double-quoted JavaScript
              // string opened just before the tag.
              out.write("<img src='../ebif/images/sort0.gif' border='0'>");
              int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_1.release();
      }
      // Closes the descending branch's string and opens the ascending branch's string, which the
      // next skin element fills.
      out.write("\";\r\n\t\telse\r\n\t\t\timg = \"");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.sort_asc");
      _jspx_th_skin_element_2.setDefault("../ebif/images/sort1.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              // Same quoting rule as the descending image: only single quotes may appear inside
              // this JavaScript string.
              out.write("<img src='../ebif/images/sort1.gif' border='0'>");
              int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_2.release();
      }
      // Ends the script and head, then writes the toolbar row; the refresh button reloads the
      // parent window's location rather than this document.
      out.write("\";\r\n\t}\r\n\tdocument.write(img);\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"10\" topmargin=\"10\" marginwidth=\"10\" marginheight=\"10\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n        <tr width=\"100%\"> \r\n          <td width=\"80\"><img src=\"images/send_folder.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> \r\n            寄件箱 </td>\r\n\t\t  <td>\t\r\n            <input type=\"button\" value=\"刷 新\" onClick=\"parent.location.reload();\" class=\"ts\">\r\n\t\t\t </td>\r\n          <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_3.setPageContext(pageContext);
      _jspx_th_skin_element_3.setParent(null);
      _jspx_th_skin_element_3.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_3.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
        if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_element_3.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_3.release();
      }
      // Back link done; the help link passes the key folder.outbox to show_help, which is expected
      // to come from the included ebwebmail.js script.
      out.write("</a><a href=\"#\" onClick=\"show_help('folder.outbox');\">");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_4.setPageContext(pageContext);
      _jspx_th_skin_element_4.setParent(null);
      _jspx_th_skin_element_4.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_element_4.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
        if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_4.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" border=\"0\" hspace=\"2\">");
              int evalDoAfterBody = _jspx_th_skin_element_4.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_4.release();
      }
      out.write("</a></b></td>\r\n        </tr>\t\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\"> \r\n\r\n");
// A zero result count shows only the empty-outbox message; the page parameter is then never read
// or parsed.
if (countPerPage == 0) { 
      out.write("\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n\t  <tr>\r\n\t\t<td width=\"100%\" valign=\"middle\" align=\"center\" class=\"btd\" height=\"100\">您的寄件箱为空</td>\r\n\t  </tr>\r\n\t  </table>\r\n");
    
} else {
      out.write("\r\n");

  // A missing page parameter means page 1; the info tag's previous and next links send this
  // parameter back to this page.
  String strPage = request.getParameter("page") == null ? "1" : request.getParameter("page");
  // A non-numeric value throws NumberFormatException here, which reaches the catch block at the
  // end of the method.
  int nPage = Integer.parseInt(strPage);
  // The page size is stored on the result object before the clamp below reads getPageCount.
  mail_result.countPerPage = Integer.parseInt(strCountPerPage);
  // Only requests past the last page are pulled back, e.g. page 9 of 3 becomes 3; values of 1 or
  // less pass through unchanged.
  if (nPage > mail_result.getPageCount()) 
    nPage = mail_result.getPageCount(); // 纠正错误的页数请求 
  

      out.write("\r\n\t");
      //  pagin:pageControl
      net.prilavex.util.tag.PaginationControlTag _jspx_th_pagin_pageControl_0 = new net.prilavex.util.tag.PaginationControlTag();
      _jspx_th_pagin_pageControl_0.setPageContext(pageContext);
      _jspx_th_pagin_pageControl_0.setParent(null);
      _jspx_th_pagin_pageControl_0.setResult(mail_result);
      // The page goes to the tag as a string, so the clamped number is converted back rather than
      // passing strPage.
      _jspx_th_pagin_pageControl_0.setPage(String.valueOf(nPage));
      _jspx_th_pagin_pageControl_0.setCountPerPage(strCountPerPage);
      // The control tag receives the result, page, page size and order; the row and info tags
      // below name it as their parent through setParent.
      _jspx_th_pagin_pageControl_0.setOrder(strOrderBy);
      try {
        int _jspx_eval_pagin_pageControl_0 = _jspx_th_pagin_pageControl_0.doStartTag();
        if (_jspx_eval_pagin_pageControl_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_pagin_pageControl_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_pagin_pageControl_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_pagin_pageControl_0.doInitBody();
            do {
              out.write("\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n        <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n          <tr align=\"center\"> \r\n            <td height=\"20\" width=\"6%\" class=\"btd\">选择</td>\r\n            <td width=\"7%\" class=\"btd\">状态</td>\r\n            <td width=\"7%\" class=\"btd\">附件</td>\r\n            <td width=\"23%\" class=\"btd\"> <a href=\"javascript:order_mail('recipient', '");
              // Each sort link passes the current order back to order_mail; escapeJs keeps the
              // value inside the single-quoted argument of this javascript: link.
              out.print(escapeJs(strOrderBy));
              out.write("');\">收件人<script>showSortImg(\"recipient\", \"");
              out.print(escapeJs(strOrderBy));
              out.write("\")</script></a> </td>\r\n            <td width=\"28%\" class=\"btd\"> <a href=\"javascript:order_mail('subject', '");
              out.print(escapeJs(strOrderBy));
              out.write("');\">主题<script>showSortImg(\"subject\", \"");
              out.print(escapeJs(strOrderBy));
              out.write("\")</script></a> </td>\r\n            <td width=\"22%\" class=\"btd\"> <a href=\"javascript:order_mail('send_date', '");
              out.print(escapeJs(strOrderBy));
              out.write("');\">寄件日期<script>showSortImg(\"send_date\", \"");
              out.print(escapeJs(strOrderBy));
              out.write("\")</script></a> \r\n            </td>\r\n            <td width=\"7%\" class=\"btd\"> <a href=\"javascript:order_mail('size', '");
              out.print(escapeJs(strOrderBy));
              out.write("');\">长度<script>showSortImg(\"size\", \"");
              out.print(escapeJs(strOrderBy));
              out.write("\")</script></a> \r\n            </td>\r\n          </tr>\r\n          ");
              //  pagin:pageRow
              net.prilavex.util.tag.PaginationRowTag _jspx_th_pagin_pageRow_0 = new net.prilavex.util.tag.PaginationRowTag();
              _jspx_th_pagin_pageRow_0.setPageContext(pageContext);
              // Linking to the control tag as parent lets the row tag reach the enclosing
              // pagination state.
              _jspx_th_pagin_pageRow_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_pagin_pageControl_0);
              try {
                int _jspx_eval_pagin_pageRow_0 = _jspx_th_pagin_pageRow_0.doStartTag();
                if (_jspx_eval_pagin_pageRow_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_pagin_pageRow_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_pagin_pageRow_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_pagin_pageRow_0.doInitBody();
                    do {
                      // Row template written for each body pass; $MAIL_ID$, $FLAG$, $ATTACHMENT$
                      // and the other $NAME$ tokens are written exactly as shown, and the row tag
                      // receives this text through its BodyContent.
                      out.write(" \r\n          <tr align=\"center\"> \r\n            <td height=\"20\" width=\"6%\" class=\"btd\"> \r\n              <input type=\"checkbox\" name=\"mail_id\" value=\"$MAIL_ID$\">\r\n            </td>\r\n\t\t\t<td width=\"7%\" class=\"btd\"><img src=\"images/mail_flag$FLAG$.gif\" width=\"16\" height=\"16\"></td>\r\n\t\t\t<td width=\"7%\" class=\"btd\" valign=\"middle\">\r\n            <script language=\"javascript\">\r\n\t\t\t\tif (\"$ATTACHMENT$\" == \"1\")\r\n\t\t\t\t\tdocument.write(\"<img src=\\\"images/fujian.gif\\\" width=\\\"7\\\" height=\\\"13\\\">\");\r\n\t\t\t</script>&nbsp;\r\n            </td>\r\n            <td width=\"23%\" class=\"btd\"><span title=\"$RECIPIENT$\">$RECIPIENT_PERSONAL$</span>&nbsp;</td>\r\n            <td width=\"28%\" class=\"btd\" align=\"left\"><a href=\"javascript:view_mail('$MAIL_ID$', $FLAG$);\">$SUBJECT$</a></td>\r\n            <td width=\"22%\" class=\"btd\">$RECEIVE_DATE$</td>\r\n            <td width=\"7%\" class=\"btd\">$SIZE$</td>\r\n          </tr>\r\n          ");
                      int evalDoAfterBody = _jspx_th_pagin_pageRow_0.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                        break;
                    } while (true);
                  } finally {
                    if (_jspx_eval_pagin_pageRow_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_pagin_pageRow_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_pagin_pageRow_0.release();
              }
              // The footer is written once per control-tag body pass; its form posts checked
              // mail_id values together with the chosen dest_folder.
              out.write(" \r\n          <tr align=\"left\" valign=\"top\"> \r\n            <td height=\"20\" colspan=\"7\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                <tr>\r\n                  <td width=\"54%\"> \r\n                    <input type=\"checkbox\" name=\"check_all\" onClick=\"checkall_mail(this.form);\">\r\n                    全选 &nbsp;<input type=\"button\" value=\"删除\" class=\"ts\" onClick=\"delete_mail(this.form);\" name=\"button\">\r\n                    将邮件移至：\r\n                    <select name=\"dest_folder\" class=\"ts\">\r\n                      <option selected>请选择</option>\r\n                      <option value=\"inbox\">收件箱</option>\r\n                      <option value=\"outbox\">寄件箱</option>\r\n                      <option value=\"draft\">草稿箱</option>\r\n                      <option value=\"trash\">垃圾箱</option>\r\n                    </select>\r\n                    <input type=\"button\" value=\"移动\" class=\"ts\" onClick=\"move_mail(this.form);\" name=\"button\">\r\n                  </td>\r\n                  <td width=\"46%\" align=\"right\">");
              //  pagin:pageInfo
              net.prilavex.util.tag.PaginationInfoTag _jspx_th_pagin_pageInfo_0 = new net.prilavex.util.tag.PaginationInfoTag();
              _jspx_th_pagin_pageInfo_0.setPageContext(pageContext);
              // The info tag also names the control tag as parent, like the row tag.
              _jspx_th_pagin_pageInfo_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_pagin_pageControl_0);
              try {
                int _jspx_eval_pagin_pageInfo_0 = _jspx_th_pagin_pageInfo_0.doStartTag();
                if (_jspx_eval_pagin_pageInfo_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_pagin_pageInfo_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_pagin_pageInfo_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_pagin_pageInfo_0.doInitBody();
                    do {
                      // Info template with $RESULTCOUNT$, $PREVPAGE$ and $NEXTPAGE$ tokens; the
                      // prev and next links feed the page parameter read at the top of this
                      // branch.
                      out.write(" 共 $RESULTCOUNT$ \r\n                    条邮件 <a href=\"outbox_list.jsp?page=$PREVPAGE$\">上一页</a> <a href=\"outbox_list.jsp?page=$NEXTPAGE$\">下一页</a> \r\n                    ");
                      int evalDoAfterBody = _jspx_th_pagin_pageInfo_0.doAfterBody();
                      if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                        break;
                    } while (true);
                  } finally {
                    if (_jspx_eval_pagin_pageInfo_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_pagin_pageInfo_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_pagin_pageInfo_0.release();
              }
              // Closes the form; the hidden _clsid_ field is left empty in this markup.
              out.write("</td>\r\n                </tr>\r\n              </table>\r\n              \r\n            </td>\r\n          </tr>\r\n          <input type=\"hidden\" name=\"_clsid_\">\r\n        </form>\r\n      </table>\r\n\t");
              // This after-body call decides whether the whole table, rows and footer included, is
              // written again; any other return value ends the loop.
              int evalDoAfterBody = _jspx_th_pagin_pageControl_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_pagin_pageControl_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_pagin_pageControl_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_pagin_pageControl_0.release();
      }
      out.write("\r\n");
} 
      // Closing markup written on both the empty and non-empty paths.
      out.write("\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // out may still point to a pushed body if the failure happened inside a tag, so the page's
      // own writer is restored first.
      out = _jspx_out;
      // Clearing drops any buffered partial page so the error output does not follow half-rendered
      // HTML; a zero-size buffer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null if the failure came before it was obtained; then the Throwable is not
      // handled here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, early return and failure alike, returning the page context once the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
