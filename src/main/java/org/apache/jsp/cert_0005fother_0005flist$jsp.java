/*
 * Renders a paged HTML list of the other-party certificates stored for the logged-in account, or
 * redirects to the import page when there are none. A single request passes through _jspService:
 * it sets up the page context and cache headers, loads the certificate result and the sort order,
 * then drives a sequence of custom tag handlers that emit the skin stylesheet, icons, table rows
 * and paging links. Each handler follows the same order of calls: set page context and parent,
 * doStartTag, an optional buffered body loop, doEndTag, and release in a finally block. The form
 * posts the selected cert_id and an op value to cert_other_manager.jsp through the embedded script
 * functions.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebwebmail.CookieHandler;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.util.PaginationResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class cert_0005fother_0005flist$jsp extends HttpJspBase {
  /**
   * Static flag that makes _jspx_init run only once; the unsynchronized first check lets later
   * requests skip taking the lock.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time initialization guarded by _jspx_inited does nothing beyond setting the
   * flag.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;

try{
    if (!_jspx_inited) {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    // The content type and its gb2312 charset are set before the page context hands out its
    // writer, so the page text is encoded with that charset.
    response.setContentType("text/html; charset=gb2312");
    // The arguments ask for a session, an 8192-byte output buffer and auto-flush, with an empty
    // error page URL.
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
 
	//Cache Control
	response.setHeader("Pragma","No-cache"); 
	// These headers are set after some output has been written, which works only because those
	// writes are still held in the 8192-byte page buffer and the response is not yet committed.
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires","0"); 

      out.write("\r\n");
 
	String user_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
	EBWebMail ebo = (EBWebMail) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
	PaginationResult pr = ebo.getSMIMEManager().getOtherCertificateResult(user_id);
	// With zero certificates no list is drawn; the earlier newline writes are still buffered, so
	// sendRedirect can replace the response, and the return still passes through the outer finally
	// that releases the page context.
	if ( pr.getResultCount() == 0) {
		response.sendRedirect("cert_other_import.jsp");
		return;
	}
	// The order string is read only after dispose has been handed both the request and the
	// response; "issue_to asc" is supplied to the handler together with the cookie name and the
	// order ends up in the pagination tag's setOrder.
	CookieHandler co = new CookieHandler("OTHER_CERT_SORT_BY", "issue_to asc");
	co.dispose(request, response);
	String order = co.getOrderBy();

      out.write("\r\n<html>\r\n<head>\r\n<title>证书管理</title>\r\n");
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_eb_skin_002dinit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_eb_skin_002dinit_0.setPageContext(pageContext);
      _jspx_th_eb_skin_002dinit_0.setParent(null);
      // The skin id for the logged-in context is passed as the tag name, so each user's page can
      // load a different skin.
      _jspx_th_eb_skin_002dinit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_eb_skin_002dinit_0 = _jspx_th_eb_skin_002dinit_0.doStartTag();
        // Without a body content set on this handler, a buffered body has nowhere to go, so that
        // return value is rejected as an error.
        if (_jspx_eval_eb_skin_002dinit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body text, so any loop runs doAfterBody only until it stops returning
        // EVAL_BODY_AGAIN.
        if (_jspx_eval_eb_skin_002dinit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_eb_skin_002dinit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE from any doEndTag stops the page at once; the finally blocks still release the
        // handler and the page context.
        if (_jspx_th_eb_skin_002dinit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_002dinit_0.release();
      }
      net.prilavex.services.skin.Skin skin = null;
      // findAttribute searches page, request, session and application scope in turn and returns
      // null if no scope holds the name.
      skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
      java.lang.String skin_path = null;
      skin_path = (java.lang.String) pageContext.findAttribute("SKIN_PATH");
      out.write(" ");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skin_002delement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skin_002delement_0.setPageContext(pageContext);
      _jspx_th_eb_skin_002delement_0.setParent(null);
      _jspx_th_eb_skin_002delement_0.setName("net.prilavex.global.skin.css");
      // The default path equals the stylesheet href written in the tag body below.
      _jspx_th_eb_skin_002delement_0.setDefault("/prilavex/ebif/images/mm.css");
      try {
        int _jspx_eval_eb_skin_002delement_0 = _jspx_th_eb_skin_002delement_0.doStartTag();
        // For body tags the start tag may return EVAL_BODY_INCLUDE, which writes the body straight
        // to the current writer, or EVAL_BODY_BUFFERED, which diverts it into a pushed BodyContent
        // the handler can inspect.
        if (_jspx_eval_eb_skin_002delement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skin_002delement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // From here on out points at the buffer, so every body write lands in the tag's
              // BodyContent rather than the page.
              out = pageContext.pushBody();
              _jspx_th_eb_skin_002delement_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skin_002delement_0.doInitBody();
            do {
              // Each EVAL_BODY_AGAIN from doAfterBody writes this text once more into the same
              // buffer.
              out.write(" \r\n<link rel=\"stylesheet\" href=\"/prilavex/ebif/images/mm.css\" type=\"text/css\">\r\n");
            } while (_jspx_th_eb_skin_002delement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody must mirror the pushBody above exactly, otherwise out would keep pointing at
            // a discarded buffer and the rest of the page would be lost.
            if (_jspx_eval_eb_skin_002delement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_eb_skin_002delement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_002delement_0.release();
      }
      // The back link calls history.back and returns false so the "#" href does not also navigate.
      out.write("\r\n\r\n<script language=\"javascript\" src=\"../ebwebmail.js\"></script>\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" align=\"center\" > \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td><img src=\"../images/e_book.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"t1\">证书管理</span> \r\n                </td>\r\n                <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skin_002delement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skin_002delement_1.setPageContext(pageContext);
      _jspx_th_eb_skin_002delement_1.setParent(null);
      _jspx_th_eb_skin_002delement_1.setName("net.prilavex.global.skin.back");
      _jspx_th_eb_skin_002delement_1.setDefault("/prilavex/ebif/images/back2.gif");
      try {
        int _jspx_eval_eb_skin_002delement_1 = _jspx_th_eb_skin_002delement_1.doStartTag();
        if (_jspx_eval_eb_skin_002delement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skin_002delement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skin_002delement_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skin_002delement_1.doInitBody();
            do {
              out.write("<img src=\"/prilavex/ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_eb_skin_002delement_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_eb_skin_002delement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_eb_skin_002delement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_002delement_1.release();
      }
      // The help link passes the key 'smime' to show_help, which comes from the ebwebmail.js
      // script included in the head.
      out.write("</a><a href=\"#\" onClick=\"show_help('smime');\">");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skin_002delement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skin_002delement_2.setPageContext(pageContext);
      _jspx_th_eb_skin_002delement_2.setParent(null);
      _jspx_th_eb_skin_002delement_2.setName("net.prilavex.global.skin.help");
      _jspx_th_eb_skin_002delement_2.setDefault("/prilavex/ebif/images/help_img0.gif");
      try {
        int _jspx_eval_eb_skin_002delement_2 = _jspx_th_eb_skin_002delement_2.doStartTag();
        if (_jspx_eval_eb_skin_002delement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skin_002delement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skin_002delement_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skin_002delement_2.doInitBody();
            do {
              out.write("<img src=\"/prilavex/ebif/images/help_img0.gif\" width=\"16\" height=\"16\" border=\"0\" hspace=\"2\">");
            } while (_jspx_th_eb_skin_002delement_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_eb_skin_002delement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_eb_skin_002delement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_002delement_2.release();
      }
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\">\r\n            ");
      net.prilavex.util.tag.PaginationControlTag _jspx_th_eb_pagination_002dcontrol_0 = new net.prilavex.util.tag.PaginationControlTag();
      _jspx_th_eb_pagination_002dcontrol_0.setPageContext(pageContext);
      _jspx_th_eb_pagination_002dcontrol_0.setParent(null);
      // The control tag receives the full result fetched earlier, the raw page parameter and a
      // page size of ten as a string.
      _jspx_th_eb_pagination_002dcontrol_0.setResult(pr);
      // getParameter returns null when the request has no page parameter, as on the first visit;
      // the value is passed on unchecked.
      _jspx_th_eb_pagination_002dcontrol_0.setPage(request.getParameter("page"));
      _jspx_th_eb_pagination_002dcontrol_0.setCountPerPage("10");
      _jspx_th_eb_pagination_002dcontrol_0.setOrder(order);
      try {
        int _jspx_eval_eb_pagination_002dcontrol_0 = _jspx_th_eb_pagination_002dcontrol_0.doStartTag();
        if (_jspx_eval_eb_pagination_002dcontrol_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_pagination_002dcontrol_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_pagination_002dcontrol_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_pagination_002dcontrol_0.doInitBody();
            do {
              // Radio inputs named cert_id let at most one certificate be chosen; the header row
              // has five columns while the footer below spans seven.
              out.write("\r\n\t        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"cert_other_manager.jsp\">\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\">&nbsp;</td>\r\n                  <td class=\"btd\">Email Address</td>\r\n                  <td class=\"btd\">Issue to</td>\r\n                  <td class=\"btd\">Issue by</td>\r\n                  <td class=\"btd\">有效期</td>\r\n                </tr>\r\n                ");
              net.prilavex.util.tag.PaginationRowTag _jspx_th_eb_pagination_002drow_0 = new net.prilavex.util.tag.PaginationRowTag();
              _jspx_th_eb_pagination_002drow_0.setPageContext(pageContext);
              // Setting the control tag as parent lets the row handler reach the enclosing
              // pagination handler through getParent.
              _jspx_th_eb_pagination_002drow_0.setParent(_jspx_th_eb_pagination_002dcontrol_0);
              try {
                int _jspx_eval_eb_pagination_002drow_0 = _jspx_th_eb_pagination_002drow_0.doStartTag();
                if (_jspx_eval_eb_pagination_002drow_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_eb_pagination_002drow_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_eb_pagination_002drow_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_eb_pagination_002drow_0.doInitBody();
                    // Each pass of this loop writes one row template into the row tag's buffer, so
                    // the number of rows depends on how often doAfterBody returns EVAL_BODY_AGAIN.
                    do {
                      // $NAME$ placeholders are filled in by the row tag
                      out.write(" \r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\"> \r\n                    <input type=\"radio\" name=\"cert_id\" value=\"$CERT_ID$\">\r\n                  </td>\r\n                  <td class=\"btd\">$EMAILADDRESS$</td>\r\n                  <td class=\"btd\">$ISSUE_TO$</td>\r\n                  <td class=\"btd\">$ISSUE_BY$</td>\r\n                  <td class=\"btd\">$EXPIRATION_DATE$</td>\r\n                </tr>\r\n                ");
                    } while (_jspx_th_eb_pagination_002drow_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_eb_pagination_002drow_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                // The row handler is ended and released before the footer markup is written, still
                // inside the control tag's body.
                if (_jspx_th_eb_pagination_002drow_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_eb_pagination_002drow_0.release();
              }
              // Import leaves for cert_other_import.jsp and Back goes to index.jsp; Export and
              // Delete go through the script functions that check for a selected radio first.
              out.write(" \r\n                <tr align=\"left\"> \r\n                  <td height=\"20\" colspan=\"7\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"57%\" align=\"center\"> \r\n                          <input type=\"button\" value=\"导入\" class=\"ts\" onClick=\"self.location='cert_other_import.jsp';\">\r\n                          <input type=\"button\" value=\"导出\" class=\"ts\" onClick=\"export_cert(this.form);\">\r\n                          <input type=\"button\" value=\"删除\" class=\"ts\" onClick=\"delete_cert(this.form);\">\r\n                          <input type=\"button\" value=\"返回\" class=\"ts\" onClick=\"location='index.jsp';\">\r\n                        </td>\r\n                        <td width=\"43%\" align=\"right\">");
              net.prilavex.util.tag.PaginationInfoTag _jspx_th_eb_pagination_002dinfo_0 = new net.prilavex.util.tag.PaginationInfoTag();
              _jspx_th_eb_pagination_002dinfo_0.setPageContext(pageContext);
              // Like the row tag, the info tag is nested under the pagination control handler.
              _jspx_th_eb_pagination_002dinfo_0.setParent(_jspx_th_eb_pagination_002dcontrol_0);
              try {
                int _jspx_eval_eb_pagination_002dinfo_0 = _jspx_th_eb_pagination_002dinfo_0.doStartTag();
                if (_jspx_eval_eb_pagination_002dinfo_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_eb_pagination_002dinfo_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_eb_pagination_002dinfo_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_eb_pagination_002dinfo_0.doInitBody();
                    do {
                      // The previous and next links reload this page with a page parameter, which
                      // is the value read by setPage above on the next request.
                      out.write(" 共 $RESULTCOUNT$ \r\n                          份证书 <a href=\"cert_other_list.jsp?page=$PREVPAGE$\">上一页</a> \r\n                          <a href=\"cert_other_list.jsp?page=$NEXTPAGE$\">下一页</a> \r\n                          ");
                    } while (_jspx_th_eb_pagination_002dinfo_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_eb_pagination_002dinfo_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_eb_pagination_002dinfo_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_eb_pagination_002dinfo_0.release();
              }
              // The hidden op field starts empty and is filled by the script as "del" or "export"
              // just before submit.
              out.write(" </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <input type=\"hidden\" name=\"op\">\r\n              </form>\r\n            </table>\r\n\t");
            } while (_jspx_th_eb_pagination_002dcontrol_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // This pops the control tag's own buffer, after the nested row and info tags have
            // already popped theirs, so pushes and pops stay balanced.
            if (_jspx_eval_eb_pagination_002dcontrol_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_eb_pagination_002dcontrol_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_pagination_002dcontrol_0.release();
      }
      // get_radio_id covers three shapes: no radio at all returns null; a single radio has no
      // length, so with one certificate on the page its value is returned only if checked; a group
      // is scanned and the first checked value is returned. delete_cert submits only after a
      // selection and a confirm dialog, while export_cert submits after a selection alone.
      out.write("\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\t\r\n\r\n</body>\r\n<script>\r\n\r\nfunction delete_cert(frm) {\r\n\tfrm.op.value=\"del\";\r\n\tif (get_radio_id(frm.cert_id)) {\r\n\t\tif (confirm(\"确定要删除吗?\"))\r\n\t\t\tfrm.submit();\r\n\t}\r\n\telse\r\n\t\talert(\"请选中您需要删除的条目。\");\r\n}\r\n\r\nfunction export_cert(frm) {\r\n\tfrm.op.value=\"export\";\r\n\tif (get_radio_id(frm.cert_id))\r\n\t\tfrm.submit();\r\n\telse\r\n\t\talert(\"请选中您需要导出的条目。\");\r\n}\r\n\r\nfunction get_radio_id(robj) {\r\n\tif (robj == null) {\t\r\n\t\treturn null;\r\n\t}\t\r\n\telse if (robj.length == null) {\r\n\t\treturn  robj.checked? robj.value : null;\r\n\t}\r\n\telse {\r\n\t\tfor (var i = 0; i < robj.length; i++) {\r\n\t\t\tif (robj[i].checked) \r\n\t\t\t\treturn robj[i].value;\r\n\t\t}\r\n\t}\r\n\treturn null;\r\n}\r\n</script>\r\n</html>");
    } catch (Throwable t) {
      // Buffered partial output is dropped before the error is handled; the size check avoids
      // calling clearBuffer on an unbuffered writer, where it would throw.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If getPageContext itself failed, pageContext is still null and the throwable is not passed
      // on here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the redirect return and SKIP_PAGE returns, so the page
      // context is always handed back to the factory once it was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
