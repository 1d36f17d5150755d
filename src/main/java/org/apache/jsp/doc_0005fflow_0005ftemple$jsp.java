/*
 * Serves an HTML page that lists the document flow templates for the logged-in account, with a
 * keyword search box and page navigation. The service method fetches templates from the EBWorkFlow
 * object, fetching again with the "comment" parameter as the key when one is given. It then lowers
 * the requested page number to the page count, clears three session attributes and writes the
 * markup. Skin tags choose the stylesheet and icons, and a pagination tag drives row output and a
 * footer whose links carry the search key forward. Failures clear the buffer and go to the page
 * context, which is released on every exit.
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

/**
 * 文档流程模板选择界面
 */

public class doc_0005fflow_0005ftemple$jsp extends HttpJspBase {


    /**
     * Static, so it is shared by every request to this class; it is set to true once, after the
     * first call to _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init step changes nothing except the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Runs per request in a fixed order: page context setup, no-cache headers, data fetch and page
     * number, session cleanup, skin init, and then markup and tags. Skin init must come before the
     * skin lookups, and the pagination tag must come after the result and page number are known.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // Each local starts as null so that the catch and finally blocks can test what was set up
        // before a failure.
        JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;


	try {
	    // The flag is checked again inside the lock, so if two first requests arrive together only
	    // one of them runs _jspx_init.
	    if (!_jspx_inited) {
		synchronized (this) {
		    if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The charset is set before the page context obtains the response writer, so GB2312
	    // applies to everything written.
	    response.setContentType("text/html; charset=gb2312");
	    // The arguments give no error page URL, a session that is created if needed, an
	    // 8192-character buffer and autoflush on.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    // Keeps the top-level writer, because out is later swapped for body buffers by pushBody
	    // and popBody; the catch block restores it from here.
	    _jspx_out = out;

    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");
    out.write("\r\n\r\n");


    // These three headers together ask browsers and proxies not to reuse a cached copy, so each
    // search or page request is served again.
    response.setHeader("Pragma","No-cache");
    response.setHeader("Cache-Control","no-cache");
    response.setHeader("Expires", "0");

    out.write("\r\n\r\n");


	String      sql = "";
    // The login account ID is the owner argument for both template fetches below.
    String      accountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
	EBWorkFlow  ebDocFlow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
	// This fetch uses a null key, and its result is kept only when the comment parameter yields no
	// key.
	FlowDocumentResults resultDocFlow = ebDocFlow.getDocTemplates(accountID, null);
        
	

	// get search key
	String Search = request.getParameter("search");

	// The "comment" input in the search box feeds this value. When jspr returns null, the null-key
	// result stays and searchKey becomes EMPTY_EBSTRING, so the disp() calls in the footer links
	// always have an object to call.
	EBString searchKey = EBString.jspr(request.getParameter("comment"));
	if (searchKey != null)
		resultDocFlow = ebDocFlow.getDocTemplates(accountID, searchKey);	
	else searchKey = EBString.EMPTY_EBSTRING;


	
	// A missing or non-numeric page parameter leaves iuPage at 1, because parseInt throws and the
	// empty catch ignores it. For example, page=abc gives 1, and no page parameter also gives 1.
	String          sPage   = request.getParameter("page");
	int             iuPage  = 1;
	try{ iuPage = Integer.parseInt(sPage);} catch( Exception e ) {}
	// Page numbers start at 1, and a requested page above getPageCount() is lowered to that
	// value. For example, with 3 pages, page=9 becomes 3. There is no lower bound here, so 0 or a
	// negative value passes through unchanged.
	int iMaxPage = resultDocFlow.getPageCount();	// page begins 1
	// If the result reports 0 pages, any requested page of 1 or more drops to 0 here.
	if( iuPage > iMaxPage ) iuPage = iMaxPage;	
   


// refresh doc flow	bind-var
    session.setAttribute("docId", null);
    // Setting these three attributes to null removes them from the session each time the list is
    // shown. Code that reads them after a new template choice therefore finds nothing left from an
    // earlier selection.
    session.setAttribute("hashmap", null);
    session.setAttribute("indexId", null);



    out.write("\r\n\r\n<html>\r\n<head>\r\n<title>文档流程模板</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

    // The init tag is named by the account's skin ID. It has to finish before CURRENT_SKIN and
    // SKIN_PATH are looked up below.
    SkinInitTag _jspx_th_ebif_skin_init_null = new SkinInitTag();
    _jspx_th_ebif_skin_init_null.setPageContext(pageContext);
    _jspx_th_ebif_skin_init_null.setParent(null);
    _jspx_th_ebif_skin_init_null.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
        int evalDoStartTag1 = _jspx_th_ebif_skin_init_null.doStartTag();
        // This handler is not a BodyTag, so a return of EVAL_BODY_TAG is treated as an error.
        if (evalDoStartTag1 == BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The body is empty, so this loop does nothing but call doAfterBody until it stops asking
        // for another pass.
        if (evalDoStartTag1 != Tag.SKIP_BODY) {
            do {
            } while (_jspx_th_ebif_skin_init_null.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // A SKIP_PAGE return ends the method at once. The inner finally still releases the tag,
        // and the outer finally still releases the page context.
        if (_jspx_th_ebif_skin_init_null.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
        _jspx_th_ebif_skin_init_null.release();
    }

	// findAttribute searches page, request, session and then application scope, and gives null if
	// no scope holds the name.
	Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String skin_path = (String)pageContext.findAttribute("SKIN_PATH");

    out.write('\r');
    out.write('\n');
    //  ebif:skin_element
    SkinElementTag _jspx_th_ebif_skin_element_0 = new SkinElementTag();
    // Each skin element names a skin key and a default path. Its body, a plain link to the default
    // stylesheet, is what gets written unless the tag captures and replaces it.
    _jspx_th_ebif_skin_element_0.setPageContext(pageContext);
    _jspx_th_ebif_skin_element_0.setParent(null);
    _jspx_th_ebif_skin_element_0.setName("net.prilavex.global.skin.css");
    _jspx_th_ebif_skin_element_0.setDefault("../ebif/images/mm.css");
    try {
        int evalDoStartTag2 = _jspx_th_ebif_skin_element_0.doStartTag();
        if (evalDoStartTag2 != Tag.SKIP_BODY) {
            try {
                // With EVAL_BODY_INCLUDE the body writes straight to the page. With any other
                // non-skip return, pushBody redirects out into a BodyContent that the tag can
                // read.
                if (evalDoStartTag2 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_ebif_skin_element_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_ebif_skin_element_0.doInitBody();
                do {
                    out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                } while (_jspx_th_ebif_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                // popBody runs in the finally, so out points back at the outer writer even if the
                // body throws; without it, later writes would land in a buffer that is never used.
                if (evalDoStartTag2 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.popBody();
                }
            }
        }
        if (_jspx_th_ebif_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
        _jspx_th_ebif_skin_element_0.release();
    }

    // turnSearch points the form back at this page and turnSelect points it at new_workflow32.jsp.
    // Both run in onClick before the submit, so the POST goes to whichever action was set last.
    // The text input named comment is the parameter read for the search key.
    out.write("</head>\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.doc_flow_temple.action=\"doc_flow_temple.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnSelect()\r\n {\r\n\tdocument.doc_flow_temple.action=\"new_workflow32.jsp\";\r\n\treturn true;\r\n }\r\n</script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\"  name=\"doc_flow_temple\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"499\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"134\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">公文模板列表</td>\r\n                <td width=\"386\">关键字 \r\n                  <input type=\"text\" name=\"comment\" size=\"20\" class=\"ts\">\r\n                  <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" class=\"ts\" onClick=\"javascript:turnSearch();\" >\r\n                </td>\r\n                <td width=\"43\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
    //  ebif:skin_element
    SkinElementTag _jspx_th_ebif_skin_element_1 = new SkinElementTag();
    // The back icon sits inside a link that calls history.back() and returns false, so the href
    // "#" is never followed.
    _jspx_th_ebif_skin_element_1.setPageContext(pageContext);
    _jspx_th_ebif_skin_element_1.setParent(null);
    _jspx_th_ebif_skin_element_1.setName("net.prilavex.global.skin.back");
    _jspx_th_ebif_skin_element_1.setDefault("../ebif/images/back2.gif");
    try {
        int evalDoStartTag3 = _jspx_th_ebif_skin_element_1.doStartTag();
        if (evalDoStartTag3 != Tag.SKIP_BODY) {
            try {
                if (evalDoStartTag3 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_ebif_skin_element_1.setBodyContent((BodyContent) out);
                }
                _jspx_th_ebif_skin_element_1.doInitBody();
                do {
                    out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                } while (_jspx_th_ebif_skin_element_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (evalDoStartTag3 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.popBody();
                }
            }
        }
        if (_jspx_th_ebif_skin_element_1.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
        _jspx_th_ebif_skin_element_1.release();
    }
    out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.publishdoc.select');\">");
    //  ebif:skin_element
    SkinElementTag _jspx_th_ebif_skin_element_2 = new SkinElementTag();
    // The help icon uses the same skin element pattern, with its own key and default image.
    _jspx_th_ebif_skin_element_2.setPageContext(pageContext);
    _jspx_th_ebif_skin_element_2.setParent(null);
    _jspx_th_ebif_skin_element_2.setName("net.prilavex.global.skin.help");
    _jspx_th_ebif_skin_element_2.setDefault("../ebif/images/help_img0.gif");
    try {
        int evalDoStartTag4 = _jspx_th_ebif_skin_element_2.doStartTag();
        if (evalDoStartTag4 != Tag.SKIP_BODY) {
            try {
                if (evalDoStartTag4 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_ebif_skin_element_2.setBodyContent((BodyContent) out);
                }
                _jspx_th_ebif_skin_element_2.doInitBody();
                do {
                    out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
                } while (_jspx_th_ebif_skin_element_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (evalDoStartTag4 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.popBody();
                }
            }
        }
        if (_jspx_th_ebif_skin_element_2.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
        _jspx_th_ebif_skin_element_2.release();
    }
    out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\">选择</td>\r\n                  <td width=\"30%\" class=\"btd\">公文模板名</td>\r\n                  <td width=\"20%\" class=\"btd\">创建时间</td>\r\n                  <td width=\"21%\" class=\"btd\">类型</td>\r\n                  <td width=\"21%\" class=\"btd\">描述</td>\r\n                </tr>\r\n                ");
    //  ebif:Pagination
    PaginationControlTag _jspx_th_ebif_Pagination_0 = new PaginationControlTag();
    // The pagination tag gets the fetched result, the adjusted page number as a string, 15 rows
    // per page and doc_id as the order. Its body holds the row and info tags, which are repeated
    // while doAfterBody returns EVAL_BODY_AGAIN.
    _jspx_th_ebif_Pagination_0.setPageContext(pageContext);
    _jspx_th_ebif_Pagination_0.setParent(null);
    _jspx_th_ebif_Pagination_0.setResult(resultDocFlow);
    _jspx_th_ebif_Pagination_0.setPage(String.valueOf(iuPage));
    _jspx_th_ebif_Pagination_0.setCountPerPage("15");
    _jspx_th_ebif_Pagination_0.setOrder("doc_id");
    try {
        int evalDoStartTag5 = _jspx_th_ebif_Pagination_0.doStartTag();
        if (evalDoStartTag5 != Tag.SKIP_BODY) {
            try {
                if (evalDoStartTag5 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_ebif_Pagination_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_ebif_Pagination_0.doInitBody();
                do {
                    out.write(" ");
                    //  ebif:PaginationRow
                    PaginationRowTag _jspx_th_ebif_PaginationRow_0 = new PaginationRowTag();
                    _jspx_th_ebif_PaginationRow_0.setPageContext(pageContext);
                    // The parent link ties the row tag to the enclosing pagination tag rather than
                    // to the page root.
                    _jspx_th_ebif_PaginationRow_0.setParent(_jspx_th_ebif_Pagination_0);
                    try {
                        int evalDoStartTag6 = _jspx_th_ebif_PaginationRow_0.doStartTag();
                        if (evalDoStartTag6 != Tag.SKIP_BODY) {
                            try {
                                if (evalDoStartTag6 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_PaginationRow_0.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_PaginationRow_0.doInitBody();
                                do {
                                    // The $doc_id$, $title$, $create_time$, $template_type$ and
                                    // $description$ tokens are written into the body text as
                                    // shown. All rows share the radio name checkbox, so at most
                                    // one doc_id value is submitted with the form.
                                    out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"30%\" class=\"btd\">$title$</td>\r\n                  <td width=\"20%\" class=\"btd\">$create_time$</td>\r\n                  <td width=\"21%\" class=\"btd\">$template_type$</td>\r\n                  <td width=\"21%\" class=\"btd\">&nbsp;$description$</td>\r\n                </tr>\r\n                ");
                                } while (_jspx_th_ebif_PaginationRow_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (evalDoStartTag6 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_PaginationRow_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    } finally {
                        _jspx_th_ebif_PaginationRow_0.release();
                    }
                    // The confirm button submits through turnSelect. The back button changes
                    // location to select_wizad.jsp without submitting the form.
                    out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"27%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\"\r\n\t\t\t\t\t\t  onClick=\"javascript:turnSelect();\" >\r\n                          <input type=\"button\" name=\"Submit2\" value=\"返 回\" class=\"ts\" onclick=\"self.location='select_wizad.jsp';\">\r\n                        </td>\r\n                        <td width=\"66%\" align=\"right\"> ");
                    //  ebif:PaginationInfo
                    PaginationInfoTag _jspx_th_ebif_PaginationInfo_0 = new PaginationInfoTag();
                    _jspx_th_ebif_PaginationInfo_0.setPageContext(pageContext);
                    // Like the row tag, the info tag has the pagination tag as its parent, and its
                    // body holds the $...$ count and page tokens.
                    _jspx_th_ebif_PaginationInfo_0.setParent(_jspx_th_ebif_Pagination_0);
                    try {
                        int evalDoStartTag7 = _jspx_th_ebif_PaginationInfo_0.doStartTag();
                        if (evalDoStartTag7 != Tag.SKIP_BODY) {
                            try {
                                if (evalDoStartTag7 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_PaginationInfo_0.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_PaginationInfo_0.doInitBody();
                                do {
                                    // Every navigation link appends comment= and the key's disp()
                                    // output, so paging keeps the same search filter. With no key,
                                    // EMPTY_EBSTRING's display value is used.
                                    out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"doc_flow_temple.jsp?page=1&comment=");
                                    out.print( searchKey.disp());
                                    out.write("\">首页</a> \r\n                          <a href=\"doc_flow_temple.jsp?page=$PREVPAGE$&comment=");
                                    out.print( searchKey.disp());
                                    out.write("\">上一页</a> \r\n                          <a href=\"doc_flow_temple.jsp?page=$NEXTPAGE$&comment=");
                                    out.print( searchKey.disp());
                                    out.write("\">下一页</a> \r\n                          <a href=\"doc_flow_temple.jsp?page=$PAGECOUNT$&comment=");
                                    out.print( searchKey.disp());
                                    out.write("\">末页</a>");
                                } while (_jspx_th_ebif_PaginationInfo_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (evalDoStartTag7 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_PaginationInfo_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    } finally {
                        _jspx_th_ebif_PaginationInfo_0.release();
                    }
                    out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
                } while (_jspx_th_ebif_Pagination_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (evalDoStartTag5 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.popBody();
                }
            }
        }
        // A SKIP_PAGE return from the outer pagination tag also skips the closing markup below.
        if (_jspx_th_ebif_Pagination_0.doEndTag() == Tag.SKIP_PAGE)
        return;
    } finally {
        _jspx_th_ebif_Pagination_0.release();
    }
    out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
	} catch (Throwable t) {
	    // out may still be a pushed BodyContent if the failure happened inside a tag body, so the
	    // saved top-level writer is restored first.
	    out = _jspx_out;
	    // Discards partly written HTML that is still in the buffer, so the error handling does not
	    // follow half a page. A buffer size of 0 means there is nothing to clear.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    // The throwable reaches the page context only if the failure came after the page context
	    // was obtained.
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Runs on normal completion, on each SKIP_PAGE return and after exceptions, so the page
	    // context goes back to the factory on every path once a factory was obtained.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
