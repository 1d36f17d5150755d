/*
 * Serves a task search page as an HttpJspBase servlet. Each request sets no-cache headers, looks
 * up the TaskManager and the login account, and writes the page head with skin-chosen images. It
 * then writes a GET form for a keyword and a date range. When a keyword parameter arrives it runs
 * a keyword and date search; otherwise it lists a default set for the account. The TaskResult goes
 * to a PaginationControlTag, whose nested tags write the paging links and one row per task, and
 * every custom tag follows the same order: set page context and parent, doStartTag, optional body
 * buffering, doAfterBody loop, doEndTag, release.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskResult;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class task_0005fsearch$jsp extends HttpJspBase {

/**
 * One formatter is shared by every request this servlet instance handles, and SimpleDateFormat
 * keeps mutable parse state, so each parse below holds its lock. The pattern means a field value
 * such as 2 digits after two slashes must look like year/month/day; any other shape makes parse
 * throw ParseException.
 */
private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Static, so the one-time init check below covers every instance of this class in the class
     * loader.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the init guard in _jspService only sets the flag.
     */
    public final void _jspx_init() throws JspException {
}

    // Values echoed into the paging links are URL-encoded; null is written as "null"
    private static String urlParam(String value) throws IOException {
        // Example: "a b" becomes "a+b" and "x&y" becomes "x%26y", so a value cannot break the
        // query string; non-ASCII characters are written as percent-escaped gb2312 bytes to match
        // the page charset.
        return value == null ? "null" : URLEncoder.encode(value, "gb2312");
    }

    /**
     * Builds the whole response in one pass: setup, page head and form, the search and its
     * paginated result block, then the closing markup. Any failure is routed to the page context's
     * error handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        // These start as null so the catch and finally blocks can tell how far setup got before a
        // failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Double-checked test: the unsynchronized check skips the lock once init has run, and
            // the second check inside the lock stops two first requests from both running init.
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset must be set before the writer is obtained from the page
            // context, or the gb2312 charset would not apply to the text written below.
            response.setContentType("text/html;charset=gb2312");
            // Arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
            // auto-flush on, so output is held until the buffer fills; this lets the catch block
            // clear unsent output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Three headers, for HTTP/1.0 and HTTP/1.1 caches and proxies, keep the browser from reusing an
// old result list, so going back or paging always re-runs the search.
response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires","0");

      out.write("\r\n");
 // The TaskManager is looked up on every request through the object locator, so this page holds no
 // reference between requests.
 TaskManager tm = ((EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject()).getTaskManager(); 
      out.write("\r\n");

// Every search below is scoped to this account ID.
String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n<html>\r\n<head>\r\n<title>日程搜索</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
      // Skin setup runs before any skin element tag on the page, with the skin ID taken from the
      // request's EBIF context.
      SkinInitTag _jspx_th_s_initEBSkin_0 = new SkinInitTag();
      _jspx_th_s_initEBSkin_0.setPageContext(pageContext);
      _jspx_th_s_initEBSkin_0.setParent(null);
      _jspx_th_s_initEBSkin_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_s_initEBSkin_0 = _jspx_th_s_initEBSkin_0.doStartTag();
        // A tag that is not a BodyTag may not ask for a buffered body, so that return value is
        // turned into a JspTagException, which the outer catch hands to the page context.
        if (_jspx_eval_s_initEBSkin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_s_initEBSkin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_s_initEBSkin_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE from any tag's doEndTag ends the request at once; the finally still releases
        // the tag and the outer finally releases the page context, but the rest of the page is not
        // written.
        if (_jspx_th_s_initEBSkin_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_s_initEBSkin_0.release();
      }
      // findAttribute looks through page, request, session and application scope in that order and
      // returns null when no scope holds the name.
      Skin _jspx_nested_s_initEBSkin_0 = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String _jspx_nested_s_initEBSkin_1 = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      // Each skin element tag gets a skin key plus a default path, and its body holds the default
      // markup.
      SkinElementTag _jspx_th_s_skinelement_0 = new SkinElementTag();
      _jspx_th_s_skinelement_0.setPageContext(pageContext);
      _jspx_th_s_skinelement_0.setParent(null);
      _jspx_th_s_skinelement_0.setName("net.prilavex.global.skin.css_cal");
      _jspx_th_s_skinelement_0.setDefault("../ebif/images/mm_cal.css");
      try {
        int _jspx_eval_s_skinelement_0 = _jspx_th_s_skinelement_0.doStartTag();
        if (_jspx_eval_s_skinelement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_s_skinelement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // For a buffered body, out is swapped for a BodyContent so the body writes into the
              // tag's buffer; the finally below pops it back so later writes reach the real writer
              // even if the body throws.
              out = pageContext.pushBody();
              _jspx_th_s_skinelement_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_s_skinelement_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
            } while (_jspx_th_s_skinelement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_s_skinelement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_s_skinelement_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_s_skinelement_0.release();
      }
      // Page head closes here; the two empty calendar divs are the popup targets the calendar
      // script fills for the start and end date boxes.
      out.write("\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<div id=\"ebcalendar1\" class=\"ebcalendar\"></div>\r\n<div id=\"ebcalendar2\" class=\"ebcalendar\"></div>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td><img src=\"images/searcg_cal.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">日程搜索</td>\r\n                <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      SkinElementTag _jspx_th_s_skinelement_1 = new SkinElementTag();
      _jspx_th_s_skinelement_1.setPageContext(pageContext);
      _jspx_th_s_skinelement_1.setParent(null);
      _jspx_th_s_skinelement_1.setName("net.prilavex.global.skin.back");
      _jspx_th_s_skinelement_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_s_skinelement_1 = _jspx_th_s_skinelement_1.doStartTag();
        if (_jspx_eval_s_skinelement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_s_skinelement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_s_skinelement_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_s_skinelement_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_s_skinelement_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_s_skinelement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_s_skinelement_1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_s_skinelement_1.release();
      }
      // The help link passes a fixed topic key to the script's show_help function.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.search');\">");
      SkinElementTag _jspx_th_s_skinelement_2 = new SkinElementTag();
      _jspx_th_s_skinelement_2.setPageContext(pageContext);
      _jspx_th_s_skinelement_2.setParent(null);
      _jspx_th_s_skinelement_2.setName("net.prilavex.global.skin.help");
      _jspx_th_s_skinelement_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_s_skinelement_2 = _jspx_th_s_skinelement_2.doStartTag();
        if (_jspx_eval_s_skinelement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_s_skinelement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_s_skinelement_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_s_skinelement_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_s_skinelement_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_s_skinelement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_s_skinelement_2.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_s_skinelement_2.release();
      }
      // The form has an empty action and uses GET, so a submit reloads this page with keyword,
      // startTime and endTime in the query string. The checkbox markup sits inside an HTML
      // comment, so the browser shows no checkboxes, yet their request values are still echoed
      // into it.
      out.write("</a>\r\n</b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"frm1\" method=\"get\" action=\"\">\r\n                <tr> \r\n                  <td height=\"20\" width=\"21%\" align=\"right\" class=\"btd\">&nbsp;关键字：</td>\r\n                  <td colspan=\"3\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"keyword\" size=\"50\" class=\"ts\" maxlength=\"256\">\r\n                  </td>\r\n                </tr>\r\n                <!--tr> \r\n                  <td height=\"20\" width=\"21%\" align=\"right\" class=\"btd\">任务类型:</td>\r\n                  <td colspan=\"3\" class=\"btd\"> \r\n                    <!--<input type=\"checkbox\" name=\"search_me\" value=\"true\" ");
      out.print(request.getParameter("search_me")!=null?"checked":"");
      out.write(">\r\n                    我安排 \r\n                    <input type=\"checkbox\" name=\"search_other\" value=\"true\" ");
      out.print(request.getParameter("search_other")!=null?"checked":"");
      out.write(">\r\n                    我参与</td>-->\r\n                    <!--input type=\"checkbox\" name=\"search_me\" value=\"true\">\r\n                    我安排 \r\n                    <input type=\"checkbox\" name=\"search_other\" value=\"true\">\r\n                    我参与\r\n                    </td>\r\n                </tr-->\r\n                <tr> \r\n                  <td height=\"20\" width=\"21%\" align=\"right\" class=\"btd\">&nbsp;时 \r\n                    间：</td>\r\n                  <td width=\"8%\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td> \r\n                          <script language=\"JavaScript\">\r\nvar ebcal1=new PrilaVexCalendarBox(\"ebcalendar1\",\"ebcal1\", \"frm1\", \"startTime\",\"btnDate1\",\"\",2);\r\nebcal1.writeControl();\r\n</script>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                  <td width=\"3%\" class=\"btd\">至 </td>\r\n                  <td width=\"68%\" class=\"btd\"> \r\n                    <script language=\"JavaScript\">\r\nvar ebcal2=new PrilaVexCalendarBox(\"ebcalendar2\",\"ebcal2\", \"frm1\", \"endTime\",\"btnDate2\",\"\",2);\r\nebcal2.writeControl();\r\n</script>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"21%\" class=\"btd\">&nbsp;</td>\r\n                  <td colspan=\"3\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"confirm\" value=\"搜 索\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"Submit2\" value=\"重 置\" class=\"ts\">\r\n                    <b> \r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n                    </b> </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            ");

            // Only IndexOutOfBoundsException is caught here. It may come from the search, the date
            // handling or any tag in the result block, and it replaces the rest of that block with
            // the empty-result table. Markup already written before the throw stays in the output.
            try{
            TaskResult tr = null;
            // Passed to the pagination tag as text: ten rows per page.
            String count_per_page = "10";
            String startTimeStr = null;
            String endTimeStr = null;
            Date startTime = null;
            Date endTime = null;
            // Stays the empty value when no search was submitted.
            EBString keyword = EBString.EMPTY_EBSTRING;
            String seachMe = null;
            String searchOther = null;
            // The presence of the keyword parameter, even as an empty string, marks a submitted
            // search. The form always sends it, while a first visit sends none and gets the
            // default listing.
            if(request.getParameter("keyword")!= null){
            keyword = EBString.jspr(request.getParameter("keyword"));
            startTimeStr = request.getParameter("startTime");
            seachMe = request.getParameter("search_me");
            searchOther = request.getParameter("search_other");
            // An empty date field leaves that bound null, so the search is open-ended on that
            // side. Text not matching year/month/day throws ParseException, which is not caught by
            // the inner handler and goes to the outer Throwable handler.
            if(!startTimeStr.equals(""))
            synchronized (df) { startTime = df.parse(startTimeStr); }
            endTimeStr = request.getParameter("endTime");
            if(!endTimeStr.equals(""))
            synchronized (df) { endTime = df.parse(endTimeStr); }
            
            // The search form path: keyword plus optional date bounds.
            tr = tm.searchTask(loginAccountID,-1,startTime,endTime,keyword,false);
            }else{
            // The default path, used on first visit and when a paging link carries no keyword.
            tr = tm.searchTask(loginAccountID,loginAccountID,99,null,null,null);
            }

      out.write("\r\n            ");
      // The control tag receives the whole result, the requested page number, the page size and a
      // sort order. Its body is the result block, whose nested tags are given this tag as parent.
      PaginationControlTag _jspx_th_s_if_0 = new PaginationControlTag();
      _jspx_th_s_if_0.setPageContext(pageContext);
      _jspx_th_s_if_0.setParent(null);
      _jspx_th_s_if_0.setResult(tr);
      // page is null on the first visit; what page that selects is decided inside the tag.
      _jspx_th_s_if_0.setPage(request.getParameter("page"));
      _jspx_th_s_if_0.setCountPerPage(count_per_page);
      _jspx_th_s_if_0.setOrder("lastmod_time desc");
      try {
        // If doStartTag returns SKIP_BODY, the result block is omitted and only the closing markup
        // after the try follows.
        int _jspx_eval_s_if_0 = _jspx_th_s_if_0.doStartTag();
        if (_jspx_eval_s_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_s_if_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_s_if_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_s_if_0.doInitBody();
            do {
            out.write(" \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td height=\"22\" width=\"100\">");
            SkinElementTag _jspx_th_s_skinelement_3 = new SkinElementTag();
            _jspx_th_s_skinelement_3.setPageContext(pageContext);
            // Setting the control tag as parent lets this nested tag reach its enclosing tag
            // through the Tag parent chain.
            _jspx_th_s_skinelement_3.setParent( _jspx_th_s_if_0);
            _jspx_th_s_skinelement_3.setName("net.prilavex.modules.ebif.font_win");
            _jspx_th_s_skinelement_3.setDefault("../ebif/images/font_win.gif");
            try {
              int _jspx_eval_s_skinelement_3 = _jspx_th_s_skinelement_3.doStartTag();
              if (_jspx_eval_s_skinelement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (_jspx_eval_s_skinelement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_s_skinelement_3.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_s_skinelement_3.doInitBody();
                  do {
                    out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"2\" align=\"absmiddle\">");
                  } while (_jspx_th_s_skinelement_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (_jspx_eval_s_skinelement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_s_skinelement_3.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            } finally {
              _jspx_th_s_skinelement_3.release();
            }
            out.write("搜索结果</td>\r\n                <td height=\"22\" align=\"right\">");
            // The info tag's body is a template for the page count and the previous and next
            // links. The $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ tokens are written literally from
            // Java.
            PaginationInfoTag _jspx_th_s_paginationinfo_0 = new PaginationInfoTag();
            _jspx_th_s_paginationinfo_0.setPageContext(pageContext);
            _jspx_th_s_paginationinfo_0.setParent( _jspx_th_s_if_0);
            try {
              int _jspx_eval_s_paginationinfo_0 = _jspx_th_s_paginationinfo_0.doStartTag();
              if (_jspx_eval_s_paginationinfo_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (_jspx_eval_s_paginationinfo_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_s_paginationinfo_0.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_s_paginationinfo_0.doInitBody();
                  do {
                  // Every search field is appended so the previous page runs the same query.
                  // Example: a search with an empty startTime writes "&startTime=", and the next
                  // request's equals("") test skips parsing it. In the default listing the fields
                  // are null and written as "null", but no keyword is written, so the next request
                  // takes the default branch and never parses them.
                  out.write(" \r\n                        总页数:$PAGECOUNT$ <a href=\"?page=$PREVPAGE$");
                  // The keyword is URL-encoded like the other fields, and written only for a search,
                  // so that the default listing's links stay on the default listing.
                  out.print( request.getParameter("keyword") == null ? "" : "&keyword=" + urlParam(keyword.disp()) );
                  out.write("&startTime=");
                  out.print( urlParam(startTimeStr));
                  out.write("&endTime=");
                  out.print( urlParam(endTimeStr) );
                  out.write("&search_me=");
                  out.print( urlParam(seachMe) );
                  out.write("&search_other=");
                  out.print( urlParam(searchOther) );
                  // The next-page link carries the same fields as the previous-page link so both
                  // directions repeat the same search.
                  out.write("\">上一页</a> \r\n                        <a href=\"?page=$NEXTPAGE$");
                  out.print( request.getParameter("keyword") == null ? "" : "&keyword=" + urlParam(keyword.disp()) );
                  out.write("&startTime=");
                  out.print( urlParam(startTimeStr));
                  out.write("&endTime=");
                  out.print( urlParam(endTimeStr) );
                  out.write("&search_me=");
                  out.print( urlParam(seachMe) );
                  out.write("&search_other=");
                  out.print( urlParam(searchOther) );
                  out.write("\">下一页</a> \r\n                        ");
                  } while (_jspx_th_s_paginationinfo_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (_jspx_eval_s_paginationinfo_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_s_paginationinfo_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            } finally {
              _jspx_th_s_paginationinfo_0.release();
            }
            out.write(" &nbsp;</td>\r\n              </tr>\r\n              <tr> \r\n                <td colspan=\"2\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr> \r\n                      <td valign=\"top\" class=\"bborder\" align=\"right\"></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td valign=\"top\" bgcolor=\"#FFFFFF\"> \r\n                        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                          <tr> \r\n                            <td height=\"25\" width=\"15%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                            <td width=\"36%\" align=\"center\" class=\"btd\">标 题</td>\r\n                            <td width=\"15%\" align=\"center\" class=\"btd\">类别</td>\r\n                            <td width=\"13%\" align=\"center\" class=\"btd\">&nbsp;优先级</td>\r\n                            <td width=\"21%\" align=\"center\" class=\"btd\">&nbsp;参与者</td>\r\n                          </tr>\r\n                          ");
            // The row tag's body is the per-task row; its detail link passes $ID$ as task_id to
            // the task detail page.
            PaginationRowTag _jspx_th_s_iterator_0 = new PaginationRowTag();
            _jspx_th_s_iterator_0.setPageContext(pageContext);
            _jspx_th_s_iterator_0.setParent( _jspx_th_s_if_0);
            try {
              int _jspx_eval_s_iterator_0 = _jspx_th_s_iterator_0.doStartTag();
              if (_jspx_eval_s_iterator_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (_jspx_eval_s_iterator_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_s_iterator_0.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_s_iterator_0.doInitBody();
                  do {
                  // Row template; the $...$ placeholders are filled in by the row tag
                  out.write(" \r\n                          <tr> \r\n                            <td height=\"25\" width=\"15%\" align=\"center\" class=\"btd\"><b>$TIME$</b></td>\r\n                            <td width=\"36%\" align=\"center\" class=\"btd\"><a href=\"task_detail.jsp?task_id=$ID$\">$SUBJECT$</a></td>\r\n                            <td width=\"15%\" align=\"center\" class=\"btd\">$TYPE$</td>\r\n                            <td width=\"13%\" align=\"center\" class=\"btd\">$PRIORITY$</td>\r\n                            <td width=\"21%\" align=\"center\" class=\"btd\">$ACTORS$</td>\r\n                          </tr>\r\n                          ");
                  } while (_jspx_th_s_iterator_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (_jspx_eval_s_iterator_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_s_iterator_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            } finally {
              _jspx_th_s_iterator_0.release();
            }
            // Closes the result tables; the control tag's doAfterBody decides whether its whole
            // body runs again.
            out.write(" \r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                  </td>\r\n              </tr>\r\n            </table> ");
            } while (_jspx_th_s_if_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_s_if_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // The control tag's end runs only after its nested info and row tags have finished and
        // been released.
        if (_jspx_th_s_if_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_s_if_0.release();
      }
      out.write("\r\n            ");
 }catch(IndexOutOfBoundsException e){
            // Empty-result table, using the same column headings as the normal result so the
            // layout matches whichever path ran.
            out.write("\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td height=\"22\">");
      SkinElementTag _jspx_th_s_skinelement_4 = new SkinElementTag();
      _jspx_th_s_skinelement_4.setPageContext(pageContext);
      // Here the skin element has no parent, since it is outside the pagination control tag.
      _jspx_th_s_skinelement_4.setParent(null);
      _jspx_th_s_skinelement_4.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_s_skinelement_4.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_s_skinelement_4 = _jspx_th_s_skinelement_4.doStartTag();
        if (_jspx_eval_s_skinelement_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_s_skinelement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_s_skinelement_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_s_skinelement_4.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"2\" align=\"absmiddle\">");
            } while (_jspx_th_s_skinelement_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_s_skinelement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_s_skinelement_4.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_s_skinelement_4.release();
      }
      out.write("搜索结果</td>\r\n              </tr>\r\n              <tr> \r\n                <td bgcolor=\"#FFFFFF\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                    <tr> \r\n                            <td height=\"25\" width=\"15%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                            <td width=\"36%\" align=\"center\" class=\"btd\">标 题</td>\r\n                            <td width=\"15%\" align=\"center\" class=\"btd\">类别</td>\r\n                            <td width=\"13%\" align=\"center\" class=\"btd\">&nbsp;优先级</td>\r\n                            <td width=\"21%\" align=\"center\" class=\"btd\">&nbsp;参与者</td>\r\n                          </tr>\r\n\t\t\t\t\t\t  <tr> \r\n                      <td height=\"25\" align=\"center\" class=\"btd\" colspan=\"5\">没有任务</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n            ");
 }
      // Closing markup written after either the result block or the empty-result table.
      out.write("\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // Any unsent buffered output is dropped so the error handling does not append to a
        // half-written page. A buffer size of 0 means nothing is held to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException forwards to the error page or rethrows; pageContext is null only if
        // the failure came before it was created.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is always returned to the factory, including after a SKIP_PAGE return or
      // an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
