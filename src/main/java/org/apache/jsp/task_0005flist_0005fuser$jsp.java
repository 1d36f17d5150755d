/*
 * Renders an HTML page listing one user's tasks for a single day, ten rows per page. _jspService
 * works out the day (the request's "today" value read as dd-MM-yyyy, else the current date), the
 * user (the request's "user_id", else the logged-in account) and a sort order. It then asks the
 * schedule's TaskManager for that day's tasks and runs skin and pagination tag handlers over
 * template bodies that carry $NAME$-style markers. If the pagination block throws
 * IndexOutOfBoundsException, the same header is drawn with a "no tasks today" row in place of the
 * table. Any other failure clears buffered output and goes to the page context's exception
 * handling; escapeHtml protects the sort order where it is echoed into link attributes.
 */
package org.apache.jsp;

import java.io.IOException;
import java.text.SimpleDateFormat;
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskResult;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * A servlet instance normally serves many requests at once, so the two SimpleDateFormat fields
 * below are shared between threads and are only used inside the synchronized block in _jspService.
 */
public class task_0005flist_0005fuser$jsp extends HttpJspBase {
    /**
     * Output pattern for the day shown on the page and passed to TaskManager.getTodayTask: year,
     * then month, then day, separated by slashes.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Input pattern for the "today" request parameter, day first with dashes; a parsed value is
     * re-emitted through dayFormat so downstream code always sees the slash form.
     */
    private SimpleDateFormat dashedFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Static one-time initialisation flag, read outside the lock and set inside it.
     */
    static private boolean _jspx_inited = false;

    /**
     * Initialisation hook run at most once before the first request is served; it currently does
     * nothing.
     */
    public final void _jspx_init()
          throws JspException {
    }

    /**
     * Builds the whole response for one request; the page context obtained here owns the writer
     * and is released in the final finally block on every path, including early returns after
     * SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        try {
            // Double-checked: the outer test avoids taking the lock on every request, and the
            // inner test stops a second waiting thread from running _jspx_init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context creates its writer, so the gb2312
            // charset applies to everything written below.
            response.setContentType("text/html;charset=gb2312");
            // Session support on, an 8192-character buffer and auto-flush; the buffer is what lets
            // the error path clear partial output before anything reaches the client.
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
            out.write("\r\n\r\n");

	// Three headers together stop browsers and proxies from caching, so revisiting the page shows
	// the current task list.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");


            out.write("\r\n\r\n\r\n");
            out.write("\r\n\r\n");

String today = null;
// SimpleDateFormat keeps mutable parse state, so both shared formats are used only under this one
// lock; dashedFormat is never touched outside the block.
synchronized (dayFormat) {
if (request.getParameter("today") == null) {
   today = dayFormat.format(new Date());
} else {
	// A malformed value throws ParseException, which reaches the outer Throwable handler. The
	// format is lenient by default, so a day of 32 rolls over into the following month instead of
	// failing.
	Date date = dashedFormat.parse(request.getParameter("today"));
	today = dayFormat.format(date);
}
}

            out.write("\r\n\r\n");

	// Looks up the schedule application by its package name and casts the result; a missing or
	// differently typed registration fails here and goes to the outer handler.
	EBSchedule ebschedule = (EBSchedule) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
	TaskManager taskManager = ebschedule.getTaskManager(); 
	
            out.write("\r\n\r\n");


	AccountService accountService = new AccountService();
    EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
	
    String user_id;		
    // An explicit user_id parameter takes precedence, letting this page show another user's tasks;
    // otherwise the logged-in account's ID is used.
    if (request.getParameter("user_id") != null) {
        user_id = request.getParameter("user_id");     
    } else {
        user_id = ebifContext.getLoginAccountID();
    }
	
	// The account is only read in the empty-list branch, where its username is printed.
	Account account = accountService.getAccountByID(user_id);


            out.write("\r\n\r\n");

	// The order string goes to the pagination tag unchanged and is echoed, escaped, into the
	// previous/next links so paging keeps the chosen sort.
	String orderby = request.getParameter("orderby");
	if ( orderby == null ) {
		orderby = " lastmod_time desc";
	}
	
	int pageNo = 1;

            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"cal/PrilaVexCal.css\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
 
	// The skin-init tag is given the skin ID from the request context; it is expected to publish
	// the CURRENT_SKIN and SKIN_PATH attributes that are read right after it.
	final SkinInitTag _jspx_th_net_prilavex_taglib_skin_skinInitTag_0 = new SkinInitTag();
	_jspx_th_net_prilavex_taglib_skin_skinInitTag_0.setPageContext(pageContext);
	_jspx_th_net_prilavex_taglib_skin_skinInitTag_0.setParent(null);
	_jspx_th_net_prilavex_taglib_skin_skinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
	  int _jspx_eval_net_prilavex_taglib_skin_skinInitTag_0 = _jspx_th_net_prilavex_taglib_skin_skinInitTag_0.doStartTag();
	  // SkinInitTag is used as a plain Tag, so returning EVAL_BODY_TAG is rejected as a contract
	  // error; its body is empty, so the loop below only calls doAfterBody.
	  if (_jspx_eval_net_prilavex_taglib_skin_skinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
	    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
	  if (_jspx_eval_net_prilavex_taglib_skin_skinInitTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    do {
	    } while (_jspx_th_net_prilavex_taglib_skin_skinInitTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	  }
	  // SKIP_PAGE from doEndTag ends the page at once; the finally still releases the handler and
	  // the outer finally releases the page context.
	  if (_jspx_th_net_prilavex_taglib_skin_skinInitTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_skin_skinInitTag_0.release();
	}
 
	// findAttribute searches page, request, session and application scope in that order and
	// returns null if none holds the name.
	Skin currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n");
 
	// Resolves the global stylesheet through the skin; the body holds a fallback link to the
	// default stylesheet.
	final SkinElementTag _jspx_th_net_prilavex_taglib_skin_skinElementTag_0 = new SkinElementTag();
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_0.setPageContext(pageContext);
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_0.setParent(null);
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_0.setName("net.prilavex.global.skin.css");
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_0.setDefault("../ebif/images/mm.css");
	try {
	  int _jspx_eval_net_prilavex_taglib_skin_skinElementTag_0 = _jspx_th_net_prilavex_taglib_skin_skinElementTag_0.doStartTag();
	  if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    try {
	      // For any result other than SKIP_BODY or EVAL_BODY_INCLUDE, out is swapped for a
	      // BodyContent buffer, so the tag receives the body instead of it going straight to the
	      // response.
	      if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
	        out = pageContext.pushBody();
	        _jspx_th_net_prilavex_taglib_skin_skinElementTag_0.setBodyContent((BodyContent) out);
	      }
	      _jspx_th_net_prilavex_taglib_skin_skinElementTag_0.doInitBody();
	      do {
	        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
	      } while (_jspx_th_net_prilavex_taglib_skin_skinElementTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	    } finally {
	      // popBody runs in a finally so out is restored even if the body throws; otherwise later
	      // writes would land in the abandoned buffer.
	      if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
	        out = pageContext.popBody();
	    }
	  }
	  if (_jspx_th_net_prilavex_taglib_skin_skinElementTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_skin_skinElementTag_0.release();
	}
 
            // Emits the client-side sort script. order_mail flips the direction found in the
            // second space-separated token of the current order and reloads the page.
            // filter_querystring rewrites an existing orderby= value or appends one; for example,
            // "?page=2" with "subject asc" becomes "?page=2&orderby=subject asc". The form posts
            // to the controller.
            out.write("\r\n<script>\r\n//排序\r\nfunction order_mail(orderby, origin_orderby) {\r\n\tvar new_orderby;\r\n\tvar desc;\r\n\tif (origin_orderby == \"null\" || origin_orderby == null) {\r\n\t\torigin_orderby = \"  lastmod_time desc\";\r\n\t}\r\n\tvar order_token = origin_orderby.split(\" \");\r\n\tdesc = order_token[1].toLowerCase();\r\n\t//if (order_token[0] == orderby) {\r\n\t\tdesc = (desc == \"desc\") ? \"asc\" : \"desc\";\r\n\t//}\r\n\tnew_orderby = orderby + \" \" + desc;\r\n\tvar querystring = filter_querystring(location.search, new_orderby);\r\n\tself.location = self.location.pathname + querystring;\r\n}\r\n\r\n//过滤排序orderby\r\nfunction filter_querystring(entry, new_orderby) {\r\n\tvar pattern = /(orderby=)([^&]*)/g;\r\n\tif (entry == null || entry.length == 0) \r\n\t\treturn \"?orderby=\" + new_orderby;\r\n\tif (pattern.test(entry)) {\r\n\t\treturn entry.replace(pattern, \"$1\"+new_orderby);\t\r\n\t}\r\n\telse {\r\n\t\treturn entry + \"&orderby=\" + new_orderby;\r\n\t}\r\n}\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n\t<form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\">\r\n  ");
// Rows per page; it is passed to the pagination tag as a string.
int page_max_record = 10;  // rows per page
	// This call sits outside the try below, so its exceptions reach the outer handler; only an
	// IndexOutOfBoundsException thrown while paging selects the empty-list view.
	TaskResult rs = taskManager.getTodayTask(user_id, today);
	try {
        
            out.write("\r\n  ");
 
	final PaginationControlTag _jspx_th_net_prilavex_taglib_pagination_list_0 = new PaginationControlTag();
	_jspx_th_net_prilavex_taglib_pagination_list_0.setPageContext(pageContext);
	_jspx_th_net_prilavex_taglib_pagination_list_0.setParent(null);
	_jspx_th_net_prilavex_taglib_pagination_list_0.setResult(rs);
	// The raw page parameter is passed through and may be null when no page was requested.
	_jspx_th_net_prilavex_taglib_pagination_list_0.setPage(request.getParameter("page"));
	_jspx_th_net_prilavex_taglib_pagination_list_0.setCountPerPage(Integer.toString(page_max_record));
	_jspx_th_net_prilavex_taglib_pagination_list_0.setOrder(orderby);
	try {
	  int _jspx_eval_net_prilavex_taglib_pagination_list_0 = _jspx_th_net_prilavex_taglib_pagination_list_0.doStartTag();
	  if (_jspx_eval_net_prilavex_taglib_pagination_list_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    try {
	      if (_jspx_eval_net_prilavex_taglib_pagination_list_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
	        out = pageContext.pushBody();
	        _jspx_th_net_prilavex_taglib_pagination_list_0.setBodyContent((BodyContent) out);
	      }
	      _jspx_th_net_prilavex_taglib_pagination_list_0.doInitBody();
	      // The whole table is the pagination tag's body and is rendered again each time
	      // doAfterBody returns EVAL_BODY_AGAIN.
	      do {
	    out.write(" \r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n    <tr>\r\n      <td height=\"22\" class=\"bborder\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n          <tr> \r\n            <td width=\"282\"><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><b><font color=\"#CC3300\"><span class=\"tl\"><font color=\"#FF6600\">日期:</font></span></font></b><font face=\"Verdana, Arial, Helvetica, sans-serif\">");
	    // today holds only what dayFormat produced, so it is printed without escaping.
	    out.print(today);
	    // The page-info output is wrapped in an HTML comment, so it is present in the markup but
	    // not shown by the browser.
	    out.write("</font>&nbsp;日程安排 \r\n            </td>\r\n                  <td align=\"center\" width=\"178\">\r\n                    <!--\r\n            ");
 
	final PaginationInfoTag _jspx_th_net_prilavex_taglib_pagination_info_0 = new PaginationInfoTag();
	_jspx_th_net_prilavex_taglib_pagination_info_0.setPageContext(pageContext);
	// The info tag's parent is the enclosing pagination control, linking it to the list being
	// paged.
	_jspx_th_net_prilavex_taglib_pagination_info_0.setParent(_jspx_th_net_prilavex_taglib_pagination_list_0);
	try {
	  int _jspx_eval_net_prilavex_taglib_pagination_info_0 = _jspx_th_net_prilavex_taglib_pagination_info_0.doStartTag();
	  if (_jspx_eval_net_prilavex_taglib_pagination_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    try {
	      if (_jspx_eval_net_prilavex_taglib_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
	        out = pageContext.pushBody();
	        _jspx_th_net_prilavex_taglib_pagination_info_0.setBodyContent((BodyContent) out);
	      }
	      _jspx_th_net_prilavex_taglib_pagination_info_0.doInitBody();
	      do {
	        // $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ are left in the body text for the tag to
	        // handle; orderby comes from the request and sits inside an href, so it is escaped.
	        out.write("\r\n             总页数:$PAGECOUNT$ <a href=\"?page=$PREVPAGE$&orderby=");
	        out.print(escapeHtml(orderby));
	        out.write("\">上一页</a> \r\n              <a href=\"?page=$NEXTPAGE$&orderby=");
	        out.print(escapeHtml(orderby));
	        out.write("\">下一页</a>               \r\n             ");
	        // Repeats the info body only while the tag asks for another pass.
	        int evalDoAfterBody = _jspx_th_net_prilavex_taglib_pagination_info_0.doAfterBody();
	        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
		      break;
	      } while (true);
	    } finally {
	      if (_jspx_eval_net_prilavex_taglib_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
	        out = pageContext.popBody();
	    }
	  }
	  if (_jspx_th_net_prilavex_taglib_pagination_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_pagination_info_0.release();
	}
	    // The help link calls show_help, loaded from ebschedule.js in the page head, with this
	    // page's help key.
	    out.write(" -->\r\n                  </td>      \r\n                  <td align=\"right\" width=\"305\"><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.task_list_user');\">");
 
	final SkinElementTag _jspx_th_net_prilavex_taglib_skin_skinElementTag_1 = new SkinElementTag();
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_1.setPageContext(pageContext);
	// This help icon is nested in the pagination control, so its parent is that tag; the copy in
	// the empty-list branch has no parent.
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_1.setParent(_jspx_th_net_prilavex_taglib_pagination_list_0);
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_1.setName("net.prilavex.global.skin.help");
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_1.setDefault("../ebif/images/help_img0.gif");
	try {
	  int _jspx_eval_net_prilavex_taglib_skin_skinElementTag_1 = _jspx_th_net_prilavex_taglib_skin_skinElementTag_1.doStartTag();
	  if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    try {
	      if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
	        out = pageContext.pushBody();
	        _jspx_th_net_prilavex_taglib_skin_skinElementTag_1.setBodyContent((BodyContent) out);
	      }
	      _jspx_th_net_prilavex_taglib_skin_skinElementTag_1.doInitBody();
	      do {
	        out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
	      } while (_jspx_th_net_prilavex_taglib_skin_skinElementTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	    } finally {
	      if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
	        out = pageContext.popBody();
	    }
	  }
	  if (_jspx_th_net_prilavex_taglib_skin_skinElementTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_skin_skinElementTag_1.release();
	}
	    out.write("</a>\r\n \r\n                  </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td class=\"bborder\" valign=\"top\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n          <tr>\r\n            <td valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                <tr> \r\n                  <td height=\"22\" width=\"17%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                  <td width=\"42%\" align=\"center\" class=\"btd\">任务标题</td>\r\n                  <td width=\"11%\" align=\"center\" class=\"btd\">类型</td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">优先级</td>\r\n                  <td width=\"20%\" align=\"center\" class=\"btd\">参与者</td>\r\n                </tr>\r\n                ");
 
	// The row tag's body is one table row with $TIME$, $ID$, $SUBJECT$, $TYPE$, $PRIORITY$ and
	// $ACTORS$ markers; the row's subject links to the task report by $ID$.
	final PaginationRowTag _jspx_th_net_prilavex_taglib_pagination_row_0 = new PaginationRowTag();
	_jspx_th_net_prilavex_taglib_pagination_row_0.setPageContext(pageContext);
	_jspx_th_net_prilavex_taglib_pagination_row_0.setParent(_jspx_th_net_prilavex_taglib_pagination_list_0);
	try {
	  int _jspx_eval_net_prilavex_taglib_pagination_row_0 = _jspx_th_net_prilavex_taglib_pagination_row_0.doStartTag();
	  if (_jspx_eval_net_prilavex_taglib_pagination_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    try {
	      if (_jspx_eval_net_prilavex_taglib_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
	        out = pageContext.pushBody();
	        _jspx_th_net_prilavex_taglib_pagination_row_0.setBodyContent((BodyContent) out);
	      }
	      _jspx_th_net_prilavex_taglib_pagination_row_0.doInitBody();
	      do {
	        out.write(" \r\n                <tr> \r\n                  <td height=\"22\" width=\"17%\" align=\"center\" class=\"btd\"><b>$TIME$</b></td>\r\n                  <td width=\"42%\" align=\"center\" class=\"btd\"><a href=\"task_report.jsp?task_id=$ID$\">$SUBJECT$</a></td>\r\n                  <td width=\"11%\" align=\"center\" class=\"btd\">&nbsp;$TYPE$</td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;$PRIORITY$</td>\r\n                  <td width=\"20%\" align=\"center\" class=\"btd\">&nbsp;$ACTORS$</td>\r\n                </tr>\r\n                ");
	        // Another row is emitted each time doAfterBody returns EVAL_BODY_AGAIN.
	        int evalDoAfterBody = _jspx_th_net_prilavex_taglib_pagination_row_0.doAfterBody();
	        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
		      break;
	      } while (true);
	    } finally {
	      if (_jspx_eval_net_prilavex_taglib_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
	        out = pageContext.popBody();
	    }
	  }
	  if (_jspx_th_net_prilavex_taglib_pagination_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_pagination_row_0.release();
	}
	    out.write(" \r\n              </table>\r\n  </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n  ");
	        // Ends one pass of the outer pagination body; another pass starts only on
	        // EVAL_BODY_AGAIN.
	        int evalDoAfterBody = _jspx_th_net_prilavex_taglib_pagination_list_0.doAfterBody();
	        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
		      break;
	      } while (true);
	    } finally {
	      if (_jspx_eval_net_prilavex_taglib_pagination_list_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
	        out = pageContext.popBody();
	    }
	  }
	  if (_jspx_th_net_prilavex_taglib_pagination_list_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_pagination_list_0.release();
	}
 
            out.write(" \r\n  ");
	} catch (IndexOutOfBoundsException iob) {
            // Empty-list view: redraws the same date header without paging links, followed by a
            // single row saying the user has no tasks today.
            out.write("\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n    <tr>\r\n      <td height=\"22\" class=\"bborder\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n          <tr> \r\n                  <td width=\"282\"><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><b><font color=\"#CC3300\"><span class=\"tl\"><font color=\"#FF6600\">日期:</font></span></font></b><font face=\"Verdana, Arial, Helvetica, sans-serif\">");
	    out.print(today);
	    out.write("</font>&nbsp;日程安排 \r\n                  </td>\r\n                  <td align=\"center\" width=\"178\">&nbsp;\r\n                   \r\n                  </td>      \r\n                  <td align=\"right\" width=\"305\"><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.task_list_user');\">");
 
	// Same help icon as in the list view, created with a null parent because it is outside any
	// pagination tag.
	final SkinElementTag _jspx_th_net_prilavex_taglib_skin_skinElementTag_2 = new SkinElementTag();
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_2.setPageContext(pageContext);
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_2.setParent(null);
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_2.setName("net.prilavex.global.skin.help");
	_jspx_th_net_prilavex_taglib_skin_skinElementTag_2.setDefault("../ebif/images/help_img0.gif");
	try {
	  int _jspx_eval_net_prilavex_taglib_skin_skinElementTag_2 = _jspx_th_net_prilavex_taglib_skin_skinElementTag_2.doStartTag();
	  if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	    try {
	      if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
	        out = pageContext.pushBody();
	        _jspx_th_net_prilavex_taglib_skin_skinElementTag_2.setBodyContent((BodyContent) out);
	      }
	      _jspx_th_net_prilavex_taglib_skin_skinElementTag_2.doInitBody();
	      do {
	        out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
	      } while (_jspx_th_net_prilavex_taglib_skin_skinElementTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	    } finally {
	      if (_jspx_eval_net_prilavex_taglib_skin_skinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
	        out = pageContext.popBody();
	    }
	  }
	  if (_jspx_th_net_prilavex_taglib_skin_skinElementTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	    return;
	} finally {
	  _jspx_th_net_prilavex_taglib_skin_skinElementTag_2.release();
	}
	    out.write("</a>\r\n \r\n                  </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td class=\"bborder\" valign=\"top\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n          <tr>\r\n            <td valign=\"top\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"17%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                        <td width=\"42%\" align=\"center\" class=\"btd\">任务标题</td>\r\n                        <td width=\"11%\" align=\"center\" class=\"btd\">类型</td>\r\n                        <td width=\"10%\" align=\"center\" class=\"btd\">优先级</td>\r\n                        <td width=\"20%\" align=\"center\" class=\"btd\">参与者</td>\r\n                      </tr>                    \r\n                      <tr> \r\n                        <td height=\"22\" colspan=\"5\" align=\"center\" class=\"btd\"><b>");
	    // Shows whose list is empty, using the account loaded near the top.
	    out.print(account.username.disp());
	    out.write("</b>今天没有任务</td>\r\n                      </tr>                     \r\n                    </table>\r\n  </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n        \r\n");
	}
	
            // Closes the form, table and document on both paths.
            out.write("\r\n</form>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Drops any buffered, not yet flushed output so a half-rendered page is not sent ahead
            // of the error handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Hands the failure to the page context, which forwards to an error page or rethrows.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released on every exit path, including the early returns after
            // SKIP_PAGE.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes text written into an HTML attribute value.
    private static String escapeHtml(String s) {
        // Null is returned unchanged.
        if (s == null) return null;
        // Starts with the input length as capacity; the buffer grows when entities are added, so
        // a"b (3 characters) becomes a&quot;b (8 characters).
        StringBuffer sb = new StringBuffer(s.length());
        // Each input character is examined once, so the & inside entities already written is never
        // escaped a second time.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            // The single quote is written as a numeric reference so the value also fits inside
            // single-quoted attributes.
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        // Characters outside the five cases are copied unchanged.
        return sb.toString();
    }
}
