/*
 * Renders an HTML page that lists workflow documents for the logged-in account, optionally
 * filtered by a title keyword, and shows them 15 per page ordered by doc_id. Each request goes
 * through _jspService. It runs the init hook once, gets a page context from the JSP factory and
 * sets no-cache headers. It then loads the default preview results from the workflow object found
 * by EBObjectLocator, replaces them with a search result when a title is given, and caps the
 * requested page at the page count. Skin tags emit the stylesheet and icons, and nested pagination
 * tags receive the row and footer templates, whose $...$ placeholders this page writes as literal
 * text.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

public class preview_0005fflowfile$jsp extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Static, so the flag is shared by every instance of this page class. It is read once without a
   * lock so that, after the first request, later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once per request. Every failure, checked or not, is caught as Throwable and handed to the
   * page context's error handling instead of propagating to the container.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    Object page = this;
    JspWriter out = null;
    Object exception = null;

    try {
      // The flag is tested again inside the lock so two concurrent first requests cannot both run
      // _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This must run before the writer is obtained through the page context, because the servlet
      // API fixes the response encoding when the writer is first taken. Here that encoding is
      // gb2312.
      response.setContentType("text/html; charset=gb2312");
      // The arguments give an empty error page URL, take part in the session, use an 8192-byte
      // buffer and turn on autoflush. The buffer size limits how much output the catch block can
      // still discard.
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
response.setHeader("Pragma", "No-cache"); 
response.setHeader("Cache-Control","no-cache"); 
response.setHeader("Expires","0");

      out.write("\r\n\r\n");
String msg = "";

    // The same account ID drives both the default result listing and the keyword search below.
    String lAccountid = EBIFContext.getEBIFContext(request).getLoginAccountID();
    // The workflow object is looked up by package-name key and cast. A lookup or cast failure
    // lands in the catch block at the end.
    EBWorkFlow   ebworkflow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
    // This approve-preview result is the default listing, used whenever no title keyword is
    // supplied.
    FlowDocumentResults flowResult = ebworkflow.getDocumentResultManager(lAccountid).getApprovePreview();
    
String search = request.getParameter("search"); 
    EBString sTitle = EBString.jspr(request.getParameter("title"));
    
    // A non-null title replaces the default result with a search that passes the constant 1001 and
    // the same title for both of its last two arguments.
    if (null != sTitle)
    {
	    flowResult = ebworkflow.searchFlowDocument(lAccountid,1001,sTitle,sTitle);
    	
    }
    else sTitle = EBString.EMPTY_EBSTRING;
    
String strPage=request.getParameter("page");    
int curPage = 1;
try{
// Integer.parseInt throws on a missing or non-numeric parameter, and the empty catch then keeps
// the default. For example, page=abc or no page parameter leaves curPage at 1.
curPage=Integer.parseInt(strPage);
}
catch(Exception e){}

 // Only an upper bound is applied. For example, a page count of 3 gives a lastPage of 3, so page=9
 // becomes 3. Zero or negative values are passed to the pagination tag unchanged.
 int lastPage = flowResult.getPageCount();
 // With no results, a page count of 0 turns the default page 1 into 0 here.
 if( curPage > lastPage)
 	curPage=lastPage;
      // The meta charset repeats the gb2312 set in the response header, so a saved copy of the
      // page still decodes the same way.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>\u516c\u6587\u9884\u89c8</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  net.prilavex.services.skin.tag.SkinInitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_SkinInitTag_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_skin_SkinInitTag_0.setParent(null);
      // The skin ID of the current login context selects which skin this tag initialises. The tag
      // must run before the CURRENT_SKIN and SKIN_PATH lookups below.
      _jspx_th_skin_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_SkinInitTag_0 = _jspx_th_skin_SkinInitTag_0.doStartTag();
        // This follows the standard tag lifecycle. SKIP_BODY skips the empty body. EVAL_BODY_TAG
        // is rejected because this handler is used as a plain tag. The empty loop keeps calling
        // doAfterBody while it asks for EVAL_BODY_AGAIN.
        if (_jspx_eval_skin_SkinInitTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_skin_SkinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          do {
          } while (_jspx_th_skin_SkinInitTag_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends the request at once. The finally blocks still release the tag and the
        // page context.
        if (_jspx_th_skin_SkinInitTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // The handler is released even when doStartTag or doEndTag throws.
        _jspx_th_skin_SkinInitTag_0.release();
      }
      Skin skin = null;
      // findAttribute searches the page, request, session and application scopes in turn, so these
      // values come from whichever scope holds them once the init tag has run.
      skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skin_path = null;
      skin_path = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      net.prilavex.services.skin.tag.SkinElementTag skin_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      skin_SkinElementTag_2.setPageContext(pageContext);
      skin_SkinElementTag_2.setParent(null);
      // The element key names the skin resource, and setDefault supplies the fallback path. The
      // body below writes a stylesheet link to that same default path.
      skin_SkinElementTag_2.setName("net.prilavex.global.skin.css");
      skin_SkinElementTag_2.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_SkinElementTag_2 = skin_SkinElementTag_2.doStartTag();
        if (_jspx_eval_skin_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for EVAL_BODY_INCLUDE, the body is buffered in a BodyContent
            // handed to the tag rather than written straight to the page, and out is switched to
            // that buffer.
            if (_jspx_eval_skin_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              skin_SkinElementTag_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            // doInitBody is called once, before the first pass over the body.
            skin_SkinElementTag_2.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (skin_SkinElementTag_2.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            // In a finally block, so the enclosing writer is restored even if the body throws. The
            // catch block then clears the page buffer rather than the nested one.
            if (_jspx_eval_skin_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the init tag, SKIP_PAGE stops all further output.
        if (skin_SkinElementTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        skin_SkinElementTag_2.release();
      }
      // Writes the script block, form and toolbar. turnSearch points the POST form back at this
      // page, and turnPreview points it at view_workflow2.jsp. The title input, limited to 128
      // characters, is what the next request reads as the title parameter.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.preview.action=\"preview_flowfile.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnPreview()\r\n {\r\n\tdocument.preview.action=\"view_workflow2.jsp?viewtype=1\";\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"preview\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> \r\n                    \u516c\u6587\u9884\u89c8</td>\r\n                  <td>\u5173\u952e\u5b57 \r\n                    <input type=\"text\" name=\"title\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                    <input type=\"submit\" name=\"Submit5\" value=\"\u641c \u7d22\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
      net.prilavex.services.skin.tag.SkinElementTag skin_SkinElementTag_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      skin_SkinElementTag_3.setPageContext(pageContext);
      skin_SkinElementTag_3.setParent(null);
      // The back icon follows the same buffered-body pattern, with the default image in the body.
      // It sits inside a link that calls history.back.
      skin_SkinElementTag_3.setName("net.prilavex.global.skin.back");
      skin_SkinElementTag_3.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_SkinElementTag_3 = skin_SkinElementTag_3.doStartTag();
        if (_jspx_eval_skin_SkinElementTag_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_SkinElementTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              skin_SkinElementTag_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            skin_SkinElementTag_3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (skin_SkinElementTag_3.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_SkinElementTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (skin_SkinElementTag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        skin_SkinElementTag_3.release();
      }
      // The help link passes a fixed help key to show_help, which is expected from the included
      // ebworkflow.js.
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage.apprivecurrent');\">");
      net.prilavex.services.skin.tag.SkinElementTag skin_SkinElementTag_4 = new net.prilavex.services.skin.tag.SkinElementTag();
      skin_SkinElementTag_4.setPageContext(pageContext);
      skin_SkinElementTag_4.setParent(null);
      // The help icon uses the same skin element pattern with its own key and default image.
      skin_SkinElementTag_4.setName("net.prilavex.global.skin.help");
      skin_SkinElementTag_4.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_SkinElementTag_4 = skin_SkinElementTag_4.doStartTag();
        if (_jspx_eval_skin_SkinElementTag_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_SkinElementTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              skin_SkinElementTag_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            skin_SkinElementTag_4.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (skin_SkinElementTag_4.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_SkinElementTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (skin_SkinElementTag_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        skin_SkinElementTag_4.release();
      }
      // Writes the header row of the four-column document table that the row template below fills.
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" height=\"22\" class=\"btd\">&nbsp;\u9009\u62e9</td>\r\n                  <td width=\"50%\" height=\"20\" class=\"btd\">&nbsp;\u6807\u9898</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;\u521b\u5efa\u8005</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;\u8fd0\u884c\u72b6\u6001</td>\r\n                </tr>\r\n                ");
      //  net.prilavex.util.tag.PaginationControlTag
      net.prilavex.util.tag.PaginationControlTag _jspx_th_prilavex_PaginationControlTag_0 = new net.prilavex.util.tag.PaginationControlTag();
      _jspx_th_prilavex_PaginationControlTag_0.setPageContext(pageContext);
      _jspx_th_prilavex_PaginationControlTag_0.setParent(null);
      // The control tag receives the result chosen above, the capped page as a string, 15 rows per
      // page, and doc_id as the sort order. All of these are set before doStartTag.
      _jspx_th_prilavex_PaginationControlTag_0.setResult(flowResult);
      _jspx_th_prilavex_PaginationControlTag_0.setPage(String.valueOf(curPage));
      _jspx_th_prilavex_PaginationControlTag_0.setCountPerPage("15");
      _jspx_th_prilavex_PaginationControlTag_0.setOrder("doc_id");
      try {
        int _jspx_eval_prilavex_PaginationControlTag_0 = _jspx_th_prilavex_PaginationControlTag_0.doStartTag();
        if (_jspx_eval_prilavex_PaginationControlTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_prilavex_PaginationControlTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_prilavex_PaginationControlTag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_prilavex_PaginationControlTag_0.doInitBody();
            do {
              out.write(" ");
              //  net.prilavex.util.tag.PaginationRowTag
              net.prilavex.util.tag.PaginationRowTag _jspx_th_prilavex_PaginationRowTag_0 = new net.prilavex.util.tag.PaginationRowTag();
              _jspx_th_prilavex_PaginationRowTag_0.setPageContext(pageContext);
              // Setting the parent to the control tag links the row tag to its enclosing control
              // through the standard tag parent chain.
              _jspx_th_prilavex_PaginationRowTag_0.setParent(_jspx_th_prilavex_PaginationControlTag_0);
              try {
                int _jspx_eval_prilavex_PaginationRowTag_0 = _jspx_th_prilavex_PaginationRowTag_0.doStartTag();
                if (_jspx_eval_prilavex_PaginationRowTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_prilavex_PaginationRowTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_prilavex_PaginationRowTag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_prilavex_PaginationRowTag_0.doInitBody();
                    do {
                      // One pass writes one row template: a radio button named checkbox that
                      // carries $doc_id$, a title link to view_workflow2.jsp with viewtype=1, the
                      // owner and the status. How many times it repeats depends on doAfterBody.
                      out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\" height=\"22\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"50%\" class=\"btd\">&nbsp;<a href=\"view_workflow2.jsp?doc_id=$doc_id$&viewtype=1\">$title$</a></td>\r\n                  <td width=\"20%\" class=\"btd\">$owner$</td>\r\n                  <td width=\"20%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n                ");
                    } while (_jspx_th_prilavex_PaginationRowTag_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_prilavex_PaginationRowTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_prilavex_PaginationRowTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_prilavex_PaginationRowTag_0.release();
              }
              // The view button submits the selected radio value through turnPreview, and the
              // return button goes to doc_manager.jsp.
              out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"29%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"\u67e5 \u770b\" onClick=\"javascript:turnPreview();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"\u8fd4 \u56de\" onClick=\"self.location='doc_manager.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"64%\" align=\"right\">");
              //  net.prilavex.util.tag.PaginationInfoTag
              net.prilavex.util.tag.PaginationInfoTag _jspx_th_prilavex_PaginationInfoTag_0 = new net.prilavex.util.tag.PaginationInfoTag();
              _jspx_th_prilavex_PaginationInfoTag_0.setPageContext(pageContext);
              // The info tag is linked to the same control tag as the row tag and sits in the
              // footer cell after the buttons.
              _jspx_th_prilavex_PaginationInfoTag_0.setParent(_jspx_th_prilavex_PaginationControlTag_0);
              try {
                int _jspx_eval_prilavex_PaginationInfoTag_0 = _jspx_th_prilavex_PaginationInfoTag_0.doStartTag();
                if (_jspx_eval_prilavex_PaginationInfoTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_prilavex_PaginationInfoTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_prilavex_PaginationInfoTag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_prilavex_PaginationInfoTag_0.doInitBody();
                    do {
                      // Every paging link carries the current title, so paging through a filtered
                      // search stays filtered. For example, title X on page 2 gives a next link of
                      // page=$NEXTPAGE$&title=X. With no title, the links carry an empty title.
                      out.write("\u6587\u4ef6\u603b\u6570\uff1a$RESULTCOUNT$ \r\n                          \u5f53\u524d\u7b2c $CURPAGE$/$PAGECOUNT$ \u9875 <a href=\"preview_flowfile.jsp?page=1&title=");
                      out.print(sTitle.disp());
                      out.write("\">\u9996\u9875</a> \r\n                          <a href=\"preview_flowfile.jsp?page=$PREVPAGE$&title=");
                      out.print(sTitle.disp());
                      out.write("\">\u4e0a\u4e00\u9875</a> \r\n                          <a href=\"preview_flowfile.jsp?page=$NEXTPAGE$&title=");
                      out.print(sTitle.disp());
                      out.write("\">\u4e0b\u4e00\u9875</a> \r\n                          <a href=\"preview_flowfile.jsp?page=$PAGECOUNT$&title=");
                      out.print(sTitle.disp());
                      out.write("\">\u672b\u9875</a>");
                    } while (_jspx_th_prilavex_PaginationInfoTag_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_prilavex_PaginationInfoTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_prilavex_PaginationInfoTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_prilavex_PaginationInfoTag_0.release();
              }
              // The control tag's body, with the rows and the footer, repeats while its
              // doAfterBody returns EVAL_BODY_AGAIN.
              out.write("</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
            } while (_jspx_th_prilavex_PaginationControlTag_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_prilavex_PaginationControlTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // The control tag's end-tag result is checked last, after all nested tags have been
        // released.
        if (_jspx_th_prilavex_PaginationControlTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_prilavex_PaginationControlTag_0.release();
      }
      // Closes the tables, form and document opened earlier in the page.
      out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output that has not been sent yet is discarded, so error handling does not follow
      // half-written HTML. Anything already flushed past the 8192-byte buffer cannot be taken
      // back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException applies the page's error handling to the throwable.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path. The null check covers failures
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

}
