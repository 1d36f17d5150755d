/*
 * Serves the workflow document search results page. It reads the search criteria from request
 * parameters and the session, runs one `searchFlowDocument` query on the workflow object, and caps
 * the requested page number at the result's page count. It then writes an HTML table through skin
 * and pagination tag handlers. Two session attributes, "searchflag" and "pretype", carry the
 * search mode and document type between requests. Each pager link repeats the criteria through a
 * shared query tail, so following a link re-runs the same search for another page.
 */
package org.apache.jsp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Workflow search results page.
 */

public class search_0005fresult$jsp extends HttpJspBase {

  /**
   * Shared by every request to this servlet instance. Once set, `_jspx_init` is not called again.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time initialisation step does nothing.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles one request from start to end: headers, search, paging values, then HTML output. Every
   * failure from the search, number parsing or tags reaches the catch at the end, which hands it
   * to the page context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The first check avoids taking the lock on later requests. The second check, inside the
      // lock, stops two threads that both saw false from running the init twice.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The charset is set before the page context and writer are obtained, so the writer uses
      // gb2312. `n2e` encodes link values with the same charset.
      response.setContentType("text/html; charset=gb2312");
      // The arguments ask for a session, an 8192-character buffer and auto-flush. The session is
      // required because the search mode and type are kept in it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;


      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
 
// These three headers keep browsers and proxies from caching the results. Going back or paging
// therefore re-runs the search instead of showing an old list.
response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires","0");

      out.write("\r\n\r\n");
 
String page2 = "";    
// Every search below is scoped to this login account ID.
String lid = EBIFContext.getEBIFContext(request).getLoginAccountID();
// The workflow service is looked up by its name string and cast. A lookup that returns another
// type fails here with a ClassCastException.
EBWorkFlow workflow=(EBWorkFlow)(EBObjectLocator.
      				getEBObjectHome("net.prilavex.applications.ebworkflow").
      				getEBObject());
FlowDocumentResults rs = null;
String searchFlag = request.getParameter("searchFlag");
// Only a present parameter overwrites the stored mode, so a request without searchFlag reuses the
// mode already in the session. The page links always send searchFlag with the mode in effect.
if (searchFlag != null) {
	// Stored under the lower-case key "searchflag", which differs from the parameter name. The
	// branch below and the query tail both read this key.
	session.setAttribute("searchflag",searchFlag); 
}
// numeric document type codes passed to searchFlowDocument
if ("currently".equals(session.getAttribute("searchflag"))) {
	// Keyword mode. A missing or empty keyword searches with no filter; otherwise one wrapped
	// keyword is passed.
	String keyword1 = request.getParameter("keyword");
	if (keyword1 == null || keyword1.equals("")) {
		// Passing null for both filter arguments means no keyword restriction; code 1007 is fixed
		// in this mode.
		rs = workflow.searchFlowDocument(lid, 1007, null,null);
		
	}  else  {
		EBString key = EBString.jspr(request.getParameter("keyword"));
		// The same wrapped keyword fills both filter positions of the call, so one keyword is used
		// for both.
		rs = workflow.searchFlowDocument(lid, 1007, key,key);
	}
} else  {

	// Advanced mode. Title and comment keys that are missing or empty stay null, so they add no
	// filter.
	String tk = request.getParameter("titleKey");
	String ck = request.getParameter("commKey");
	EBString title = null;
	EBString comment = null;
	if (tk != null && !tk.equals("")) {
		title = EBString.jspr(tk);
	}
	if (ck != null && !ck.equals("")) {
 		comment = EBString.jspr(ck);
	}


	// `preType`, like `searchFlag`, is sticky. A request without it reuses the type already stored
	// in the session, so pager links that carry it keep the same type.
	int doc_type = 0;
	String preType = request.getParameter("preType");
	if (preType != null) session.setAttribute("pretype", preType);
	// The stored value is wrapped before it is compared, and a null result is replaced by the
	// empty value. Because of this, `disp()` below never runs on null.
	EBString preType1 = EBString.jspr((String)session.getAttribute("pretype"));
	if (preType1 == null) preType1 = EBString.EMPTY_EBSTRING;
	// Six display labels each map to a code. Any other label, including an empty one, falls
	// through to 1006 at the end of the chain.
	if (preType1.disp().equals("我的公文")) {
		doc_type = 1007;
	} else if (preType1.disp().equals("公文预览")) {
		doc_type = 1001;
	} else if (preType1.disp().equals("待批公文")) {
		doc_type = 1002;
	} else if (preType1.disp().equals("审批公文")) {
		doc_type = 1003;
	} else if (preType1.disp().equals("发出公文")) {
		doc_type = 1004;
	} else if (preType1.disp().equals("已批公文")) {
		doc_type = 1005;
	} else {
		doc_type = 1006;
	}
	String startYear1 = request.getParameter("startYear1");
	String startMon1  = request.getParameter("startMon1");
	String startDay1  = request.getParameter("startDay1");

	String endYear1   = request.getParameter("endYear1");
	String endMon1    = request.getParameter("endMon1");
	String endDay1    = request.getParameter("endDay1");

	Date startDate = null,endDate = null;
	// A date range is used only when both the start year and end year are non-empty. With either
	// year missing, both dates stay null and the search has no date bounds.
	if (startYear1 != null && !startYear1.equals("") && endYear1 != null && !endYear1.equals("")) {
		Calendar ca = Calendar.getInstance();
		int startY2;
		try {

			// Only a bad start year is caught here, and it redirects to the result page with flag
			// 8. The `return` stops any further output after the redirect.
			startY2 = Integer.parseInt(startYear1);
		} catch (Exception ex) {
			response.sendRedirect("ebworkflow_result.jsp?flag=8");
			return;
		}

		// Calendar months start at 0, so a form month of 1 becomes index 0. Month and day are
		// parsed without a catch, so non-numeric values throw NumberFormatException to the outer
		// handler. The hour, minute and second keep the current time of day, because this `set`
		// call changes only year, month and day.
		ca.set(startY2,Integer.parseInt(startMon1)-1,Integer.parseInt(startDay1));	
		startDate = ca.getTime();
		

		// End fields get no special handling: any non-numeric part reaches the outer catch instead
		// of redirecting.
		int endY2 = Integer.parseInt(endYear1);
		int endM2 = Integer.parseInt(endMon1);
		int endD2 = Integer.parseInt(endDay1);

		// The same Calendar is reused for the end date. The default lenient Calendar rolls an
		// out-of-range day into the next month instead of rejecting it.
		ca.set(endY2,endM2-1,endD2);
		endDate = ca.getTime();
	}

	// Title, comment, type code and the optional date range are passed together. The last two
	// arguments are always null here.
	rs = workflow.searchFlowDocument(lid,doc_type,title,comment,startDate,endDate,null,null);

}	

 // A missing or non-numeric page number leaves pageNo at 1.
 String n = request.getParameter("page");
// Starts at 1 so the fallback applies when parsing fails. `Integer.parseInt(null)` also throws
// NumberFormatException, which the empty catch swallows.
int pageNo = 1;
try {
	pageNo= Integer.parseInt(n);
} catch (Exception ex) {}
// The page count is read before any pagination tag runs. Only the page number passed to the tag at
// the end is capped with it.
int pageLast = rs.getPageCount();
// The page number is capped at the last page. With 4 pages, page=9 becomes 4. Zero and
// negative numbers are not raised.
if (pageNo > pageLast) pageNo = pageLast;

// Builds the text that follows `page=N` in every pager link. Each segment starts with "&", so the
// tail is appended directly after the page number.
StringBuffer queryTailBuffer = new StringBuffer();
queryTailBuffer.append("&searchFlag=");
// The mode comes from the session rather than the request. A link therefore keeps the mode in
// effect even when this request omitted `searchFlag`.
queryTailBuffer.append(n2e((String)session.getAttribute("searchflag")));
queryTailBuffer.append("&keyword=");
// Request strings are wrapped, then turned back into display text and URL-encoded by the
// `EBString` overload of `n2e`. A missing parameter becomes an empty value.
queryTailBuffer.append(n2e(EBString.jspr(request.getParameter("keyword"))));
queryTailBuffer.append("&titleKey=");
queryTailBuffer.append(n2e(EBString.jspr(request.getParameter("titleKey"))));
queryTailBuffer.append("&commKey=");
queryTailBuffer.append(n2e(EBString.jspr(request.getParameter("commKey"))));
queryTailBuffer.append("&preType=");
// The document type is also taken from the session, so later pages keep the type chosen earlier.
queryTailBuffer.append(n2e(EBString.jspr((String)session.getAttribute("pretype"))));
queryTailBuffer.append("&startYear1=");
// Date fields are encoded as raw request strings without wrapping. An absent field becomes an
// empty value, which keeps the date range off on the next page.
queryTailBuffer.append(n2e(request.getParameter("startYear1")));
queryTailBuffer.append("&startMon1=");
queryTailBuffer.append(n2e(request.getParameter("startMon1")));
queryTailBuffer.append("&startDay1=");
queryTailBuffer.append(n2e(request.getParameter("startDay1")));
queryTailBuffer.append("&endYear1=");
queryTailBuffer.append(n2e(request.getParameter("endYear1")));
queryTailBuffer.append("&endMon1=");
queryTailBuffer.append(n2e(request.getParameter("endMon1")));
queryTailBuffer.append("&endDay1=");
queryTailBuffer.append(n2e(request.getParameter("endDay1")));

// Printed unchanged after each of the four pager links below.
String queryTail = queryTailBuffer.toString();



      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>搜索结果</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  net.prilavex.services.skin.tag.SkinInitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_services_skin_SkinInit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // The skin tag is given the page context and the current account's skin ID. It has no parent
      // and no body.
      _jspx_th_net_prilavex_services_skin_SkinInit_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinInit_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_SkinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinInit_0 = _jspx_th_net_prilavex_services_skin_SkinInit_0.doStartTag();
        // This handler is treated as a simple tag, so asking to evaluate a buffered body is an
        // error that stops the page.
        if (_jspx_eval_net_prilavex_services_skin_SkinInit_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_net_prilavex_services_skin_SkinInit_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_prilavex_services_skin_SkinInit_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // A `SKIP_PAGE` result ends the request with no more output. The finally block still
        // releases the handler.
        if (_jspx_th_net_prilavex_services_skin_SkinInit_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinInit_0.release();
      }

// Looked up after the skin tag has run, through `findAttribute`, which searches the page, request,
// session and application scopes in that order.
Skin current_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skin_path = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_global_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      // This handler names a skin element and a default path. Its body holds the markup for the
      // default stylesheet.
      _jspx_th_net_prilavex_services_skin_global_css_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_global_css_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_global_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_global_css_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_global_css_0 = _jspx_th_net_prilavex_services_skin_global_css_0.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_global_css_0 != Tag.SKIP_BODY) {
          try {
            // Unless the tag asks to include its body directly, output is redirected into a body
            // buffer handed to the tag. The tag then decides what reaches the page.
            if (_jspx_eval_net_prilavex_services_skin_global_css_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_global_css_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_global_css_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_services_skin_global_css_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // Restores the outer writer even if the body throws. Without this, later output would
            // go into the tag's buffer.
            if (_jspx_eval_net_prilavex_services_skin_global_css_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_global_css_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // Called in a finally block, so the handler is released after an early return on
        // `SKIP_PAGE` or an exception.
        _jspx_th_net_prilavex_services_skin_global_css_0.release();
      }
      out.write("\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"form1\" method=\"post\" action=\"\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                <td><img src=\"images/doc_search.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">搜索结果 \r\n                </td>\r\n                <td width=\"43\" align=\"right\"><a href=\"#\" onclick=\"self.location='search.jsp';\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_global_back_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Same body-buffer pattern as the stylesheet element, for the back icon inside the link to
      // the search form.
      _jspx_th_net_prilavex_services_skin_global_back_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_global_back_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_global_back_0.setName("net.prilavex.global.skin.back");
      _jspx_th_net_prilavex_services_skin_global_back_0.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_global_back_0 = _jspx_th_net_prilavex_services_skin_global_back_0.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_global_back_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_global_back_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_global_back_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_global_back_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_global_back_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_global_back_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_global_back_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_global_back_0.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.searchresult');\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_global_help_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Same pattern for the help icon. The surrounding link calls a script function with this
      // page's help key.
      _jspx_th_net_prilavex_services_skin_global_help_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_global_help_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_global_help_0.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_services_skin_global_help_0.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_global_help_0 = _jspx_th_net_prilavex_services_skin_global_help_0.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_global_help_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_global_help_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_global_help_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_global_help_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_net_prilavex_services_skin_global_help_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_global_help_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_global_help_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_global_help_0.release();
      }
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"31%\" height=\"20\" class=\"btd\">&nbsp;标题</td>\r\n                  <td width=\"24%\" height=\"20\" class=\"btd\">&nbsp;创建者</td>\r\n                  <td width=\"17%\" height=\"20\" class=\"btd\">&nbsp;运行状态</td>\r\n                </tr>\r\n\r\n\t");
      //  net.prilavex.util.tag.PaginationControlTag
      net.prilavex.util.tag.PaginationControlTag _jspx_th_net_prilavex_intranet_util_PaginationControl_0 = new net.prilavex.util.tag.PaginationControlTag();
      // The pagination tag receives the whole result. Every row and paging element below is nested
      // inside its body and gets it as parent.
      _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setParent(null);
      _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setResult(rs);
 // Uses the capped page number, passed as a string. With an empty result the count is 0, so the
 // value sent is "0".
 _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setPage(String.valueOf(pageNo));
      // Fifteen rows per page, ordered by the `doc_id` key. Both are passed as strings.
      _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setCountPerPage("15");
 _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setOrder("doc_id");
      try {
        int _jspx_eval_net_prilavex_intranet_util_PaginationControl_0 = _jspx_th_net_prilavex_intranet_util_PaginationControl_0.doStartTag();
        if (_jspx_eval_net_prilavex_intranet_util_PaginationControl_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_intranet_util_PaginationControl_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_intranet_util_PaginationControl_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_intranet_util_PaginationControl_0.doInitBody();
            do {
              out.write("\r\n\t");
              //  net.prilavex.util.tag.PaginationRowTag
              net.prilavex.util.tag.PaginationRowTag _jspx_th_net_prilavex_intranet_util_PaginationRow_0 = new net.prilavex.util.tag.PaginationRowTag();
              // The row tag's parent is set to the pagination tag, which ties it to the same
              // result and page.
              _jspx_th_net_prilavex_intranet_util_PaginationRow_0.setPageContext(pageContext);
              _jspx_th_net_prilavex_intranet_util_PaginationRow_0.setParent(_jspx_th_net_prilavex_intranet_util_PaginationControl_0);
              try {
                int _jspx_eval_net_prilavex_intranet_util_PaginationRow_0 = _jspx_th_net_prilavex_intranet_util_PaginationRow_0.doStartTag();
                if (_jspx_eval_net_prilavex_intranet_util_PaginationRow_0 != Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_net_prilavex_intranet_util_PaginationRow_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_net_prilavex_intranet_util_PaginationRow_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_net_prilavex_intranet_util_PaginationRow_0.doInitBody();
                    do {
                      // The row template with `$doc_id$`, `$title$`, `$owner$` and `$status$`
                      // tokens is written as plain text. This page never replaces them; any
                      // substitution is left to the tag that receives the buffered body.
                      out.write("\r\n                <tr align=\"center\"> \r\n                  <!--td width=\"9%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td-->\r\n                  <td width=\"31%\" class=\"btd\">&nbsp;<a href=\"view_workflow2.jsp?doc_id=$doc_id$\">$title$</a></td>\r\n                  <td width=\"24%\" class=\"btd\">$owner$</td>\r\n                  <td width=\"17%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n\t");
                    } while (_jspx_th_net_prilavex_intranet_util_PaginationRow_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                    if (_jspx_eval_net_prilavex_intranet_util_PaginationRow_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
                  }
                }
                if (_jspx_th_net_prilavex_intranet_util_PaginationRow_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_net_prilavex_intranet_util_PaginationRow_0.release();
              }
              out.write("\r\n\t\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td colspan=\"5\" class=\"btd\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"33%\" align=\"center\">\r\n                          <input type=\"button\" name=\"Submit\" value=\"返 回\" onclick=\"self.location='search.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"67%\" align=\"right\">");
              //  net.prilavex.util.tag.PaginationInfoTag
              net.prilavex.util.tag.PaginationInfoTag _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0 = new net.prilavex.util.tag.PaginationInfoTag();
              // The info tag is also parented to the pagination tag. Its body holds the count, the
              // page position and the four pager links.
              _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.setPageContext(pageContext);
              _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.setParent(_jspx_th_net_prilavex_intranet_util_PaginationControl_0);
              try {
                int _jspx_eval_net_prilavex_intranet_util_PaginationCountInfo_0 = _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.doStartTag();
                if (_jspx_eval_net_prilavex_intranet_util_PaginationCountInfo_0 != Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_net_prilavex_intranet_util_PaginationCountInfo_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.doInitBody();
                    do {
                      // Only the `page` value differs between links: 1, `$PREVPAGE$`, `$NEXTPAGE$`
                      // and `$PAGECOUNT$`. Printing the shared tail after each one repeats the
                      // search criteria.
                      out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"search_result.jsp?page=1");
                      out.print(queryTail);
                      out.write("\">首页</a> \r\n                          <a href=\"search_result.jsp?page=$PREVPAGE$");
                      out.print(queryTail);
                      out.write("\">上一页</a> \r\n                          <a href=\"search_result.jsp?page=$NEXTPAGE$");
                      out.print(queryTail);
                      out.write("\">下一页</a> \r\n                          <a href=\"search_result.jsp?page=$PAGECOUNT$");
                      out.print(queryTail);
                      out.write("\">末页</a>");
                    } while (_jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                    if (_jspx_eval_net_prilavex_intranet_util_PaginationCountInfo_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
                  }
                }
                if (_jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_net_prilavex_intranet_util_PaginationCountInfo_0.release();
              }
              out.write("</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n\t\t");
            } while (_jspx_th_net_prilavex_intranet_util_PaginationControl_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_intranet_util_PaginationControl_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_intranet_util_PaginationControl_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_intranet_util_PaginationControl_0.release();
      }
      // Closes the table, form and document once the pagination tag has finished.
      out.write("\r\n\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clears any unsent buffered HTML so an error page is not mixed with a half-written result
      // table. A buffer size of 0 means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure came before the page context existed, nothing handles it here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, redirect, early return and error alike, and returns the page context to
      // the factory that issued it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Handles wrapped values: null becomes empty, and otherwise the display text goes to the String
   * overload for encoding.
   */
  private String n2e(EBString s) throws UnsupportedEncodingException {
    return (s == null) ? "" : n2e(s.disp());
  }

  // null becomes empty; the value is URL-encoded for use in link query strings
  private String n2e(String s) throws UnsupportedEncodingException {
    // Uses gb2312, the response charset. Form-encoding turns a space into "+", and each non-ASCII
    // character becomes its gb2312 bytes as %XX escapes. An unsupported charset name would throw
    // here.
    return (s == null) ? "" : URLEncoder.encode(s, "gb2312");
  }
}
