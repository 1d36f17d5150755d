/*
 * Renders an HTML page listing workflow documents for the logged-in account, paginated 15 rows per
 * page. The list is either the published set or, when a title keyword arrives, a search result.
 * _jspService reads the account, picks the result set and clamps the requested page number. It
 * then writes the head, skin-driven stylesheet and icons, and a table whose rows and paging links
 * come from nested pagination tag handlers. Every tag runs the same cycle: set page context and
 * parent, doStartTag, optional body buffering with pushBody/popBody, doEndTag, release. Only the
 * init flag is shared between requests; all other state lives in locals of one request.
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
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class send_0005fflow$jsp extends HttpJspBase {

	/**
	 * Static, so it is shared by all requests and threads; it is set once, after _jspx_init has
	 * run.
	 */
	private static boolean _jspx_inited = false;

  /**
   * Empty, so first-request initialisation amounts to flipping the flag.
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

    try {
      // Double-checked test: the outer check lets later requests skip the lock, and the inner
      // check stops a thread that waited on the lock from running init a second time.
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
      // Asks for no error page URL, a session, an 8192-character output buffer and autoflush; out,
      // session, application and config are all taken from this context.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

  out.write("\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n\r\n\r\n");

// These headers still take effect because only a few line breaks sit in the 8192-character buffer,
// so the response has not been committed yet.
response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires", "0");

  out.write("\r\n\r\n");

	String ret = "";
	String accountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
	int pno = 1;

	// The manager is found by its package-name key and cast; a wrong type or failed lookup throws,
	// which lands in the Throwable handler at the end.
	EBWorkFlow flowMgr = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

	FlowDocumentResults fdresults = null;
	// The published list is the default result and is replaced just below when a title is present.
	fdresults = flowMgr.getDocumentResultManager(accountID).getPublished();

	String search = request.getParameter("search");

	// The null check decides between search and the published list.
	EBString title = EBString.jspr(request.getParameter("title"));
	// Any non-null title switches to a search, passing 1004 and null as given; otherwise title
	// becomes the empty value, so the later title.disp() calls never dereference null.
	if(title != null){
		fdresults = flowMgr.searchFlowDocument(accountID,1004,title,null);
	}
	else title = EBString.EMPTY_EBSTRING;

	String strpno = request.getParameter("page");
	// parseInt throws NumberFormatException for a missing (null) or non-numeric page parameter;
	// the exception is swallowed, so pno keeps its default of 1.
	try{
		pno = Integer.parseInt(strpno);
	}
	catch (Exception e){
	}

	// keep the requested page within the result's page range
	int maxPno = fdresults.getPageCount();
	// The upper clamp must run before the lower one. Examples: page=9 with 4 pages gives 4;
	// page=-3 gives 1; with 0 pages the first line makes pno 0 and the second lifts it to 1, so
	// the pagination tag never gets page 0.
	if (pno > maxPno) pno = maxPno;
	if (pno < 1) pno = 1;

  out.write("\r\n\r\n<html>\r\n<head>\r\n");
  out.write("<title>发出公文</title>");
  out.write("\r\n");
  out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
  // The skin init tag is named with the skin ID held in the login context.
  SkinInitTag _jspx_th_redsun_SkinInitTag_0 = new SkinInitTag();
  _jspx_th_redsun_SkinInitTag_0.setPageContext(pageContext);
  _jspx_th_redsun_SkinInitTag_0.setParent(null);
  _jspx_th_redsun_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_redsun_SkinInitTag_0 = _jspx_th_redsun_SkinInitTag_0.doStartTag();
    // The handler is driven as a plain Tag, so a buffered-body return is rejected with
    // JspTagException instead of running with out never redirected.
    if (_jspx_eval_redsun_SkinInitTag_0 == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // The tag body is empty, so the loop only calls doAfterBody until the handler stops asking for
    // a repeat.
    if (_jspx_eval_redsun_SkinInitTag_0 != Tag.SKIP_BODY) {
      do {
      } while (_jspx_th_redsun_SkinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
    }
    // SKIP_PAGE ends the page here; the finally still releases this handler, and the outer finally
    // still returns the page context.
    if (_jspx_th_redsun_SkinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_redsun_SkinInitTag_0.release();
  }

Skin skin = null;
// findAttribute searches the page, request, session and application scopes in turn and returns
// null when none holds the name; both lookups run after the init tag has finished.
skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skinURI = null;
skinURI = (String)pageContext.findAttribute("SKIN_PATH");

  out.write("\r\n");
  // Stylesheet element: the name selects a skin entry and the default gives a fallback path; the
  // body carries the same link as literal markup.
  SkinElementTag _jspx_th_redsun_SkinElementTag_0 = new SkinElementTag();
  _jspx_th_redsun_SkinElementTag_0.setPageContext(pageContext);
  _jspx_th_redsun_SkinElementTag_0.setParent(null);
  _jspx_th_redsun_SkinElementTag_0.setName("net.prilavex.global.skin.css");
  _jspx_th_redsun_SkinElementTag_0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_redsun_SkinElementTag_0 = _jspx_th_redsun_SkinElementTag_0.doStartTag();
    if (_jspx_eval_redsun_SkinElementTag_0 != Tag.SKIP_BODY) {
      try {
        // Unless the tag asks for direct inclusion, out is swapped for a BodyContent buffer handed
        // to the tag, so the body text reaches the handler rather than the response.
        if (_jspx_eval_redsun_SkinElementTag_0 != BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_redsun_SkinElementTag_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_redsun_SkinElementTag_0.doInitBody();
        do {
          out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
        } while (_jspx_th_redsun_SkinElementTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        // Runs even when the body throws, restoring the enclosing writer; without it every later
        // write would land in this tag's buffer.
        if (_jspx_eval_redsun_SkinElementTag_0 != BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_redsun_SkinElementTag_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    // Each handler is created fresh for this request and released here whether doEndTag returns
    // normally or not.
    _jspx_th_redsun_SkinElementTag_0.release();
  }
  // Static markup whose two scripts retarget the POST form before it submits: turnSearch points it
  // back at this page and turnSend at the viewer with viewtype=3. The title input supplies the
  // title parameter read above.
  out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.send.action=\"send_flow.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnSend()\r\n {\r\n\tdocument.send.action=\"view_workflow2.jsp?viewtype=3\";\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"send\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> \r\n                    发出公文</td>\r\n                  <td>关键字 \r\n                    <input type=\"text\" name=\"title\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                    <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" \r\n\t\t\t\t   onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
  // Back-arrow icon, following the same element cycle with its own name and fallback image.
  SkinElementTag _jspx_th_redsun_SkinElementTag_1 = new SkinElementTag();
  _jspx_th_redsun_SkinElementTag_1.setPageContext(pageContext);
  _jspx_th_redsun_SkinElementTag_1.setParent(null);
  _jspx_th_redsun_SkinElementTag_1.setName("net.prilavex.global.skin.back");
  _jspx_th_redsun_SkinElementTag_1.setDefault("../ebif/images/back2.gif");
  try {
    int _jspx_eval_redsun_SkinElementTag_1 = _jspx_th_redsun_SkinElementTag_1.doStartTag();
    if (_jspx_eval_redsun_SkinElementTag_1 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_redsun_SkinElementTag_1 != BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_redsun_SkinElementTag_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_redsun_SkinElementTag_1.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
        } while (_jspx_th_redsun_SkinElementTag_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_redsun_SkinElementTag_1 != BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_redsun_SkinElementTag_1.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_redsun_SkinElementTag_1.release();
  }
  out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage.sendflow');\">");
  // Help icon inside the show_help link, again with its own skin name and fallback image.
  SkinElementTag _jspx_th_redsun_SkinElementTag_2 = new SkinElementTag();
  _jspx_th_redsun_SkinElementTag_2.setPageContext(pageContext);
  _jspx_th_redsun_SkinElementTag_2.setParent(null);
  _jspx_th_redsun_SkinElementTag_2.setName("net.prilavex.global.skin.help");
  _jspx_th_redsun_SkinElementTag_2.setDefault("../ebif/images/help_img0.gif");
  try {
    int _jspx_eval_redsun_SkinElementTag_2 = _jspx_th_redsun_SkinElementTag_2.doStartTag();
    if (_jspx_eval_redsun_SkinElementTag_2 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_redsun_SkinElementTag_2 != BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_redsun_SkinElementTag_2.setBodyContent((BodyContent) out);
        }
        _jspx_th_redsun_SkinElementTag_2.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
        } while (_jspx_th_redsun_SkinElementTag_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_redsun_SkinElementTag_2 != BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_redsun_SkinElementTag_2.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_redsun_SkinElementTag_2.release();
  }
  out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" height=\"22\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"70%\" height=\"20\" class=\"btd\">&nbsp;标题</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;运行状态</td>\r\n                </tr>\r\n                ");
  // Gets the chosen result set, the clamped page number as a string, 15 rows per page and doc_id
  // as the order. Its body holds the row template and the paging bar.
  PaginationControlTag _jspx_th_redsun_PaginationControlTag_0 = new PaginationControlTag();
  _jspx_th_redsun_PaginationControlTag_0.setPageContext(pageContext);
  _jspx_th_redsun_PaginationControlTag_0.setParent(null);
  _jspx_th_redsun_PaginationControlTag_0.setResult(fdresults);
  _jspx_th_redsun_PaginationControlTag_0.setPage(String.valueOf(pno));
  _jspx_th_redsun_PaginationControlTag_0.setCountPerPage("15");
  _jspx_th_redsun_PaginationControlTag_0.setOrder("doc_id");
  try {
    int _jspx_eval_redsun_PaginationControlTag_0 = _jspx_th_redsun_PaginationControlTag_0.doStartTag();
    if (_jspx_eval_redsun_PaginationControlTag_0 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_redsun_PaginationControlTag_0 != BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_redsun_PaginationControlTag_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_redsun_PaginationControlTag_0.doInitBody();
        do {
          out.write(" ");
          // Row and info handlers are built inside the control tag's loop, so each repetition of
          // the control body gets fresh handlers. Their parent is the control tag, so getParent or
          // findAncestorWithClass can reach it from inside them.
          PaginationRowTag _jspx_th_redsun_PaginationRowTag_0 = new PaginationRowTag();
          _jspx_th_redsun_PaginationRowTag_0.setPageContext(pageContext);
          _jspx_th_redsun_PaginationRowTag_0.setParent((Tag) _jspx_th_redsun_PaginationControlTag_0);
          try {
            int _jspx_eval_redsun_PaginationRowTag_0 = _jspx_th_redsun_PaginationRowTag_0.doStartTag();
            if (_jspx_eval_redsun_PaginationRowTag_0 != Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_redsun_PaginationRowTag_0 != BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_redsun_PaginationRowTag_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_redsun_PaginationRowTag_0.doInitBody();
                do {
                  // The $doc_id$, $title$ and $status$ markers are written as-is into the row
                  // tag's body buffer, which the handler receives; the radio inputs share one
                  // name, so the form posts at most one selected doc_id.
                  out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\" height=\"22\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"70%\" class=\"btd\">&nbsp;<a href=\"view_workflow2.jsp?doc_id=$doc_id$&viewtype=3\">$title$</a></td>\r\n                  <td width=\"20%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n                ");
                } while (_jspx_th_redsun_PaginationRowTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              } finally {
                if (_jspx_eval_redsun_PaginationRowTag_0 != BodyTag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (_jspx_th_redsun_PaginationRowTag_0.doEndTag() == Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_redsun_PaginationRowTag_0.release();
          }
          // Action buttons: the submit goes through turnSend to the viewer, and the return button
          // navigates to doc_manager.jsp without submitting the form.
          out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"21%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"查 看\"  onClick=\"javascript:turnSend();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.location='doc_manager.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"72%\" align=\"right\">");
          // The info tag's body holds the count and page markers ($RESULTCOUNT$, $CURPAGE$,
          // $PAGECOUNT$, $PREVPAGE$, $NEXTPAGE$) used in the paging links.
          PaginationInfoTag _jspx_th_redsun_PaginationInfoTag_0 = new PaginationInfoTag();
          _jspx_th_redsun_PaginationInfoTag_0.setPageContext(pageContext);
          _jspx_th_redsun_PaginationInfoTag_0.setParent((Tag) _jspx_th_redsun_PaginationControlTag_0);
          try {
            int _jspx_eval_redsun_PaginationInfoTag_0 = _jspx_th_redsun_PaginationInfoTag_0.doStartTag();
            if (_jspx_eval_redsun_PaginationInfoTag_0 != Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_redsun_PaginationInfoTag_0 != BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_redsun_PaginationInfoTag_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_redsun_PaginationInfoTag_0.doInitBody();
                do {
                  out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"send_flow.jsp?page=1&title=");
                  // Each paging link carries the current title as its title parameter, so a
                  // follow-up request sees the same keyword that chose the result set.
                  out.print(title.disp());
                  out.write("\">首页</a> \r\n                          <a href=\"send_flow.jsp?page=$PREVPAGE$&title=");
                  out.print(title.disp());
                  out.write("\">上一页</a> <a href=\"send_flow.jsp?page=$NEXTPAGE$&title=");
                  out.print(title.disp());
                  out.write("\">下一页</a> \r\n                          <a href=\"send_flow.jsp?page=$PAGECOUNT$&title=");
                  out.print(title.disp());
                  out.write("\">末页</a>");
                } while (_jspx_th_redsun_PaginationInfoTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              } finally {
                if (_jspx_eval_redsun_PaginationInfoTag_0 != BodyTag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (_jspx_th_redsun_PaginationInfoTag_0.doEndTag() == Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_redsun_PaginationInfoTag_0.release();
          }
          // Closes the paging-bar row; this text is still part of the control tag's body, so it is
          // written again on each repeat the control tag requests.
          out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
        } while (_jspx_th_redsun_PaginationControlTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_redsun_PaginationControlTag_0 != BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // A SKIP_PAGE from the control tag suppresses the closing markup below.
    if (_jspx_th_redsun_PaginationControlTag_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_redsun_PaginationControlTag_0.release();
  }
  // Closing markup, written only when no tag ended the page early.
  out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Partial output is discarded only when the writer has a buffer; handlePageException then
      // deals with the error, with no error page URL given.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early SKIP_PAGE returns, handing the page context back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
