/*
 * Serves a page for searching another user's schedule tasks: it sets no-cache headers, draws a
 * search form that submits back to this page by GET, and below it a paged table of results. On
 * each request the user_id parameter is resolved to an account ID through AccountService. Whether
 * a keyword parameter is present picks between a filtered TaskManager search with optional date
 * bounds and a default search. The TaskResult goes to a pagination control tag whose nested info
 * and row tags get body text holding $...$ tokens, with the query values repeated in the previous
 * and next links. An IndexOutOfBoundsException from that block swaps in a one-row table saying
 * either that the user does not exist or that there are no tasks; any other Throwable clears the
 * buffer and goes to the page context's exception handling.
 */
package org.apache.jsp;

import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskResult;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

/**
 * Page servlet on HttpJspBase; one instance serves concurrent requests, so both instance fields
 * are shared across threads.
 */
public class task_0005fsearch_0005fother$jsp extends org.apache.jasper.runtime.HttpJspBase {
	
  /**
   * Parses the yyyy/MM/dd startTime and endTime parameters; SimpleDateFormat keeps mutable parse
   * state, so every use below locks on it.
   */
  private java.text.SimpleDateFormat df=new java.text.SimpleDateFormat("yyyy/MM/dd");
  /**
   * Turns the submitted principal into an account ID; a miss comes back as
   * AccountNotExistException.
   */
  private AccountService accountService=new AccountService();

	// Escapes HTML special characters; null passes through unchanged.
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		// The input length is only a starting capacity; each escaped character grows the buffer,
		// e.g. "a<b" (3 chars) becomes "a&lt;b" (6).
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			// Each input character is visited once, so the & written for other entities is never
			// escaped again; an input "&lt;" becomes "&amp;lt;".
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Static, so the init step runs once per loaded class rather than once per instance.
	 */
	static private boolean _jspx_inited = false;

	/**
	 * Has nothing to set up; it is called under the guard in _jspService.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws java.io.IOException, ServletException  {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		Object page = this;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		javax.servlet.ServletConfig config = null;
		JspWriter out = null;


		try {
			// Checked once without the lock and again under it, so concurrent first requests run
			// _jspx_init only once.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the page context and writer are obtained so the writer encodes output as
			// gb2312, matching the meta tag and the URL encoding of the keyword.
			response.setContentType("text/html;charset=gb2312");
			// No error page, session required, an 8192-char buffer with autoflush; the buffer is
			// what lets the Throwable handler at the end clear partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"", true, 8192, true);
			_jspx_page_context = pageContext;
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
      out.write("\r\n");
 // Tells browsers and proxies not to cache, so back-navigation and repeat visits rerun the search
 // instead of showing old results.
 response.setHeader("Pragma","No-cache"); 
 response.setHeader("Cache-Control","no-cache"); 
 response.setHeader("Expires","0"); 
      out.write("\r\n");
  // Fetches the TaskManager through the locator's named home; a failure here propagates to the
  // outer Throwable handler.
  TaskManager taskManager=((EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject()).getTaskManager(); 
      out.write("\r\n");
 // The logged-in account ID; the search block below replaces it with the account named in the
 // request.
 String user_id=EBIFContext.getEBIFContext(request).getLoginAccountID(); 
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>他人日程搜索</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
{
	// Skin init tag named after the session's skin ID; its body is empty, so only its start and
	// end calls matter.
	net.prilavex.services.skin.tag.SkinInitTag _jspx_th_module$init_0003a$init_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
	_jspx_th_module$init_0003a$init_005f0.setPageContext(pageContext);
	_jspx_th_module$init_0003a$init_005f0.setParent(null);
	_jspx_th_module$init_0003a$init_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
		int _jspx_eval_module$init_0003a$init_005f0 = _jspx_th_module$init_0003a$init_005f0.doStartTag();
		// A handler that is not a BodyTag may not ask for a buffered body, so that return value is
		// treated as an error.
		if (_jspx_eval_module$init_0003a$init_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_module$init_0003a$init_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			do {
			} while (_jspx_th_module$init_0003a$init_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
		}
		// SKIP_PAGE from doEndTag ends the response here; the finally still releases the handler.
		if (_jspx_th_module$init_0003a$init_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_module$init_0003a$init_005f0.release();
	}
}
// findAttribute searches page, request, session and application scopes in that order and returns
// null when the name is absent.
Skin skin=(Skin)pageContext.findAttribute("CURRENT_SKIN");
String skin_path=(String)pageContext.findAttribute("SKIN_PATH");
out.write("\r\n");
//  skin$element
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin$element_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
// Skin element for the calendar stylesheet, given a name and a default path; its body is the
// default link tag.
_jspx_th_skin$element_005f0.setPageContext(pageContext);
_jspx_th_skin$element_005f0.setParent(null);
_jspx_th_skin$element_005f0.setName("net.prilavex.global.skin.css_cal");
_jspx_th_skin$element_005f0.setDefault("../ebif/images/mm_cal.css");
try {
	int _jspx_eval_skin$element_005f0 = _jspx_th_skin$element_005f0.doStartTag();
	// Tag body protocol: SKIP_BODY drops the body, EVAL_BODY_INCLUDE writes it straight to the
	// page, and any other value sends out into a pushed BodyContent buffer that the tag receives
	// before doInitBody.
	if (_jspx_eval_skin$element_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			if (_jspx_eval_skin$element_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_skin$element_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			_jspx_th_skin$element_005f0.doInitBody();
			// The body is written once per pass and repeated only while doAfterBody returns
			// EVAL_BODY_AGAIN.
			do {
			out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
			int evalDoAfterBody = _jspx_th_skin$element_005f0.doAfterBody();
			if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				break;
			} while (true);
		} finally {
			// Restores out to the enclosing writer even when the body throws, so later writes and
			// the outer error handler use the page writer again.
			if (_jspx_eval_skin$element_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_skin$element_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	// Releases the handler on every outcome, including the SKIP_PAGE return.
	_jspx_th_skin$element_005f0.release();
}

      // Head scripts: the two dialog callbacks put the chosen user, or a list of users, into
      // frm1.user_id and reject a group with an alert; check_form cancels the submit with an alert
      // when user_id is empty.
      out.write("\r\n<script>\r\nfunction dialog_select_user(user_id,is_group) {\r\n\tif(is_group) {\r\n\t\talert(\"请选择一个用户，而不是一个用户组。\");\t\r\n\t} else {\r\n\t\tdocument.frm1.user_id.value=user_id;\r\n\t}\r\n}\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tdocument.frm1.user_id.value=users;\r\n}\r\n\r\nfunction check_form(frm) {\r\n\tif(frm.user_id.value==\"\") {\r\n\t\talert('请选择一个用户。');\r\n\t\tfrm.user_id.focus();\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<div id=\"ebcalendar1\" class=\"ebcalendar\"></div>\r\n<div id=\"ebcalendar2\" class=\"ebcalendar\"></div>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td><img src=\"images/searcg_cal.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">他人日程搜索</td>\r\n                <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
//  skin$element
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin$element_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
// Same body protocol as the stylesheet element, here for the back-button image inside the link
// opened just before.
_jspx_th_skin$element_005f1.setPageContext(pageContext);
_jspx_th_skin$element_005f1.setParent(null);
_jspx_th_skin$element_005f1.setName("net.prilavex.global.skin.back");
_jspx_th_skin$element_005f1.setDefault("../ebif/images/back2.gif");
try {
	int _jspx_eval_skin$element_005f1 = _jspx_th_skin$element_005f1.doStartTag();
	if (_jspx_eval_skin$element_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			if (_jspx_eval_skin$element_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_skin$element_005f1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			_jspx_th_skin$element_005f1.doInitBody();
			do {
			out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
			int evalDoAfterBody = _jspx_th_skin$element_005f1.doAfterBody();
			if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				break;
			} while (true);
		} finally {
			if (_jspx_eval_skin$element_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_skin$element_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_skin$element_005f1.release();
}

      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.search_o');\">");
//  skin$element
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin$element_005f2 = new net.prilavex.services.skin.tag.SkinElementTag();
// Help icon element, wrapped in a link that opens the help topic for this page.
_jspx_th_skin$element_005f2.setPageContext(pageContext);
_jspx_th_skin$element_005f2.setParent(null);
_jspx_th_skin$element_005f2.setName("net.prilavex.global.skin.help");
_jspx_th_skin$element_005f2.setDefault("../ebif/images/help_img0.gif");
try {
	int _jspx_eval_skin$element_005f2 = _jspx_th_skin$element_005f2.doStartTag();
	if (_jspx_eval_skin$element_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
			if (_jspx_eval_skin$element_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_skin$element_005f2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			_jspx_th_skin$element_005f2.doInitBody();
			do {
			out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
			int evalDoAfterBody = _jspx_th_skin$element_005f2.doAfterBody();
			if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
				break;
			} while (true);
		} finally {
			if (_jspx_eval_skin$element_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
				out = pageContext.popBody();
		}
	}
	if (_jspx_th_skin$element_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_skin$element_005f2.release();
}

      // The form has an empty action and method get, so submitting reloads this page with user_id,
      // keyword, startTime, endTime and confirm in the query; the two calendar scripts bind to the
      // startTime and endTime fields.
      out.write("</a>\r\n</b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"frm1\" method=\"get\" action=\"\">\r\n                <tr> \r\n                  <td height=\"20\" width=\"13%\" align=\"right\" class=\"btd\"><font color=\"#FF0000\"><b>用户：</b></font></td>\r\n                  <td colspan=\"3\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"user_id\" size=\"50\" class=\"ts\" maxlength=\"256\">\r\n                    <a href=\"#\" onclick=\"open_window_scroll('../ebif/dialog_user.jsp','multiuser_sel',600,400);\"><img src=\"images/search_add.gif\" width=\"18\" height=\"18\" hspace=\"3\"  border=\"0\"></a></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"13%\" align=\"right\" class=\"btd\">&nbsp;关键字：</td>\r\n                  <td colspan=\"3\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"keyword\" size=\"50\" class=\"ts\" maxlength=\"256\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"13%\" align=\"right\" class=\"btd\">&nbsp;时 \r\n                    间：</td>\r\n                  <td width=\"19%\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td> \r\n                          <script language=\"JavaScript\">\r\nvar ebcal1=new PrilaVexCalendarBox(\"ebcalendar1\",\"ebcal1\", \"frm1\", \"startTime\",\"btnDate1\",\"\",2);\r\nebcal1.writeControl();\r\n</script>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                  <td width=\"2%\" class=\"btd\">至 </td>\r\n                  <td width=\"66%\" class=\"btd\"> \r\n                    <script language=\"JavaScript\">\r\nvar ebcal2=new PrilaVexCalendarBox(\"ebcalendar2\",\"ebcal2\", \"frm1\", \"endTime\",\"btnDate2\",\"\",2);\r\nebcal2.writeControl();\r\n</script>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"13%\" class=\"btd\">&nbsp;</td>\r\n                  <td colspan=\"3\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"confirm\" value=\"搜 索\" class=\"ts\" onClick=\"return check_form(document.frm1)\">\r\n                    <input type=\"reset\" name=\"Submit2\" value=\"重 置\" class=\"ts\">\r\n                    <b> \r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n                    </b> </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\" class=\"bborder\"> \r\n            ");

            	// set when a user_id was given but no such account exists
            	boolean need_display_taskresult=false;
// Everything from the account lookup through pagination sits in this try so that an
// IndexOutOfBoundsException from any step swaps in the empty-result table instead of failing the
// page.
try {
            	Date startTime=null,endTime=null;
            	String startTimeStr=null,endTimeStr=null;
            	// Default for the no-keyword branch; the page links encode whatever it holds.
            	EBString keyword=EBString.EMPTY_EBSTRING;
            	String user_id_param=request.getParameter("user_id");// override the global var.
            	// Kept for echoing into the page links; a missing parameter is replaced by an
            	// empty string before wrapping.
            	EBString user_id_print=EBString.jspr(user_id_param==null?"":user_id_param);
            	// From here on user_id names the searched account, not the logged-in one read
            	// earlier.
            	user_id=null;
            	try {
            		// Looks up the account by the submitted principal and keeps its ID.
            		user_id=accountService.getAccountByPrincipal(EBString.jspr(user_id_param)).getID();
            	} catch ( AccountNotExistException ane) {
            		// Searches then run for the ID "0"; the flag is raised only when user_id was
            		// actually sent, so a first visit without parameters is not reported as an
            		// unknown user.
            		user_id="0";
            		if( user_id_param != null )
            			need_display_taskresult = true;
            	}
            	
            	TaskResult task_result=null;
            	// A text input is submitted even when empty, so a present keyword marks a form
            	// submit or a page link, while a bare first visit takes the default search; e.g.
            	// ?user_id=x&keyword=&startTime=&endTime= takes this branch with both dates null.
            	if(request.getParameter("keyword")!=null) {
		            	keyword=EBString.jspr(request.getParameter("keyword"));
		            	startTimeStr=request.getParameter("startTime");
		            	// An empty string leaves the bound null, so only filled fields narrow the
		            	// range; a value not in yyyy/MM/dd form throws ParseException, which
		            	// passes the IndexOutOfBounds catch and reaches the outer handler.
		            	if(!startTimeStr.equals(""))
		            		synchronized(df) { startTime=df.parse(startTimeStr); }
		            	endTimeStr=request.getParameter("endTime");
		            	if(!endTimeStr.equals(""))
		            		synchronized(df) { endTime=df.parse(endTimeStr); }
		            	// Searches the resolved user's tasks by keyword and the optional dates;
		            	// the -1 and false arguments are passed as they stand.
		            	task_result=taskManager.searchTask(user_id,-1,startTime,endTime,keyword,false);
		            }
	            else
		            task_result=taskManager.searchTask(user_id,user_id,99,null,null,null);
	            

            
            	// Page size handed to the pagination tag as a string.
            	String countperpage="10";
            
      out.write("\r\n            ");
      //  pagination$control
      net.prilavex.util.tag.PaginationControlTag _jspx_th_pagination$control_005f0 = new net.prilavex.util.tag.PaginationControlTag();
      _jspx_th_pagination$control_005f0.setPageContext(pageContext);
      _jspx_th_pagination$control_005f0.setParent(null);
      // The control tag receives the result, the requested page (null when the query has no page),
      // the page size and the sort order; the nested info and row tags name it as their parent.
      _jspx_th_pagination$control_005f0.setResult(task_result );
      _jspx_th_pagination$control_005f0.setPage(request.getParameter("page") );
      _jspx_th_pagination$control_005f0.setCountPerPage(countperpage );
      _jspx_th_pagination$control_005f0.setOrder("lastmod_time desc" );
      try {
      int _jspx_eval_pagination$control_005f0 = _jspx_th_pagination$control_005f0.doStartTag();
      if (_jspx_eval_pagination$control_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_pagination$control_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
      		out = pageContext.pushBody();
      		_jspx_th_pagination$control_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
      	}
      	_jspx_th_pagination$control_005f0.doInitBody();
      	do {
      		out.write(" \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td valign=\"top\" class=\"bborder\" align=\"right\" height=\"22\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr> \r\n                      <td width=\"120\">");
      		//  skin$element
      		net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin$element_005f3 = new net.prilavex.services.skin.tag.SkinElementTag();
      		_jspx_th_skin$element_005f3.setPageContext(pageContext);
      		// Parent is the control tag because this element sits inside its body.
      		_jspx_th_skin$element_005f3.setParent(_jspx_th_pagination$control_005f0);
      		_jspx_th_skin$element_005f3.setName("net.prilavex.modules.ebif.font_win");
      		_jspx_th_skin$element_005f3.setDefault("../ebif/images/font_win.gif");
      		try {
      		int _jspx_eval_skin$element_005f3 = _jspx_th_skin$element_005f3.doStartTag();
      		if (_jspx_eval_skin$element_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      			try {
      				if (_jspx_eval_skin$element_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
      					out = pageContext.pushBody();
      					_jspx_th_skin$element_005f3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
      				}
      				_jspx_th_skin$element_005f3.doInitBody();
      				do {
      					out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
      					int evalDoAfterBody = _jspx_th_skin$element_005f3.doAfterBody();
      					if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
      						break;
      				} while (true);
      			} finally {
      				if (_jspx_eval_skin$element_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      					out = pageContext.popBody();
      			}
      		}
      		if (_jspx_th_skin$element_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      			return;
      		} finally {
      			_jspx_th_skin$element_005f3.release();
      		}
      		
      		out.write("搜索结果</td>\r\n                      <td align=\"right\">");
      		//  pagination$info
      		net.prilavex.util.tag.PaginationInfoTag _jspx_th_pagination$info_005f0 = new net.prilavex.util.tag.PaginationInfoTag();
      		_jspx_th_pagination$info_005f0.setPageContext(pageContext);
      		// The info tag's body holds $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ tokens around the
      		// current query values, written into the buffer pushed for it.
      		_jspx_th_pagination$info_005f0.setParent(_jspx_th_pagination$control_005f0);
      		try {
      		int _jspx_eval_pagination$info_005f0 = _jspx_th_pagination$info_005f0.doStartTag();
      		if (_jspx_eval_pagination$info_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      			try {
      				if (_jspx_eval_pagination$info_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
      					out = pageContext.pushBody();
      					_jspx_th_pagination$info_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
      				}
      				_jspx_th_pagination$info_005f0.doInitBody();
      				do {
      					out.write(" 总页数:$PAGECOUNT$ <a href=\"?page=$PREVPAGE$&keyword=");
      					// The keyword is URL-encoded in the page's own gb2312 charset so the next
      					// request decodes the same characters; the dates go through escapeHtml
      					// instead.
      					out.print(java.net.URLEncoder.encode(keyword.disp(), "gb2312"));
      					out.write("&startTime=");
      					out.print(escapeHtml(startTimeStr));
      					out.write("&endTime=");
      					out.print(escapeHtml(endTimeStr));
      					out.write("&user_id=");
      					// Repeats the submitted user_id so the previous and next pages search the
      					// same account.
      					out.print(user_id_print.disp());
      					out.write("\">上一页</a> \r\n                        <a href=\"?page=$NEXTPAGE$&keyword=");
      					out.print(java.net.URLEncoder.encode(keyword.disp(), "gb2312"));
      					out.write("&startTime=");
      					out.print(escapeHtml(startTimeStr));
      					out.write("&endTime=");
      					out.print(escapeHtml(endTimeStr));
      					out.write("&user_id=");
      					out.print(user_id_print.disp());
      					out.write("\">下一页</a> \r\n                        ");
      					int evalDoAfterBody = _jspx_th_pagination$info_005f0.doAfterBody();
      					if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
      						break;
      				} while (true);
      			} finally {
      				if (_jspx_eval_pagination$info_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      					out = pageContext.popBody();
      			}
      		}
      		if (_jspx_th_pagination$info_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      			return;
      		} finally {
      			_jspx_th_pagination$info_005f0.release();
      		}
      		
      		out.write("&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr> \r\n                <td valign=\"top\" bgcolor=\"#FFFFFF\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                    <tr> \r\n                      <td height=\"25\" width=\"15%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                      <td width=\"34%\" align=\"center\" class=\"btd\">标 题</td>\r\n                      <td width=\"15%\" align=\"center\" class=\"btd\">类别</td>\r\n                      <td width=\"14%\" align=\"center\" class=\"btd\">&nbsp;优先级</td>\r\n                      <td width=\"22%\" align=\"center\" class=\"btd\">&nbsp;参与者</td>\r\n                    </tr>\r\n                    ");
      		//  pagination$row
      		net.prilavex.util.tag.PaginationRowTag _jspx_th_pagination$row_005f0 = new net.prilavex.util.tag.PaginationRowTag();
      		_jspx_th_pagination$row_005f0.setPageContext(pageContext);
      		// The row tag's body is one table row with $TIME$, $ID$, $SUBJECT$, $TYPE$, $PRIORITY$
      		// and $ACTORS$ tokens, written again on every pass doAfterBody asks for.
      		_jspx_th_pagination$row_005f0.setParent(_jspx_th_pagination$control_005f0);
      		try {
      		int _jspx_eval_pagination$row_005f0 = _jspx_th_pagination$row_005f0.doStartTag();
      		if (_jspx_eval_pagination$row_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      			try {
      				if (_jspx_eval_pagination$row_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
      					out = pageContext.pushBody();
      					_jspx_th_pagination$row_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
      				}
      				_jspx_th_pagination$row_005f0.doInitBody();
      				do {
      					out.write(" \r\n                    <tr> \r\n                      <td height=\"25\" width=\"15%\" align=\"center\" class=\"btd\"><b>$TIME$</b></td>\r\n                      <td width=\"34%\" align=\"center\" class=\"btd\"><a href=\"task_detail.jsp?task_id=$ID$\">$SUBJECT$</a></td>\r\n                      <td width=\"15%\" align=\"center\" class=\"btd\">$TYPE$</td>\r\n                      <td width=\"14%\" align=\"center\" class=\"btd\">$PRIORITY$</td>\r\n                      <td width=\"22%\" align=\"center\" class=\"btd\">$ACTORS$</td>\r\n                    </tr>\r\n                    ");
      					int evalDoAfterBody = _jspx_th_pagination$row_005f0.doAfterBody();
      					if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
      						break;
      				} while (true);
      			} finally {
      				if (_jspx_eval_pagination$row_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      					out = pageContext.popBody();
      			}
      		}
      		if (_jspx_th_pagination$row_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      			return;
      		} finally {
      			_jspx_th_pagination$row_005f0.release();
      		}
      		
      		out.write(" \r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n            ");
      		// The whole results block repeats only while the control tag's doAfterBody asks for
      		// another pass.
      		int evalDoAfterBody = _jspx_th_pagination$control_005f0.doAfterBody();
      		if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
      			break;
      	} while (true);
      } finally {
      	// Pops the control tag's buffer last, after the nested tags have popped theirs, so out
      	// returns to the page writer in reverse push order.
      	if (_jspx_eval_pagination$control_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      		out = pageContext.popBody();
      }
      }
      if (_jspx_th_pagination$control_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      	return;
      } finally {
      	_jspx_th_pagination$control_005f0.release();
      }
      
      out.write(" \r\n            ");
} catch (IndexOutOfBoundsException ioobe) {
      // Fallback table with the same header and column titles but no paging links, and one row
      // spanning all five columns.
      out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td valign=\"top\" class=\"bborder\" align=\"right\" height=\"22\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr> \r\n                      <td width=\"120\">");
      //  skin$element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin$element_005f4 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin$element_005f4.setPageContext(pageContext);
      // No parent here, since this element sits outside any pagination tag.
      _jspx_th_skin$element_005f4.setParent(null);
      _jspx_th_skin$element_005f4.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin$element_005f4.setDefault("../ebif/images/font_win.gif");
      try {
      int _jspx_eval_skin$element_005f4 = _jspx_th_skin$element_005f4.doStartTag();
      if (_jspx_eval_skin$element_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      	try {
      		if (_jspx_eval_skin$element_005f4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
      			out = pageContext.pushBody();
      			_jspx_th_skin$element_005f4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
      		}
      		_jspx_th_skin$element_005f4.doInitBody();
      		do {
      			out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
      			int evalDoAfterBody = _jspx_th_skin$element_005f4.doAfterBody();
      			if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
      				break;
      		} while (true);
      	} finally {
      		if (_jspx_eval_skin$element_005f4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      			out = pageContext.popBody();
      	}
      }
      if (_jspx_th_skin$element_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      	return;
      } finally {
      	_jspx_th_skin$element_005f4.release();
      }
      out.write("搜索结果</td>\r\n                      <td align=\"right\">&nbsp;</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr> \r\n                <td valign=\"top\" bgcolor=\"#FFFFFF\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                    <tr> \r\n                      <td height=\"25\" width=\"15%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                      <td width=\"34%\" align=\"center\" class=\"btd\">标 题</td>\r\n                      <td width=\"15%\" align=\"center\" class=\"btd\">类别</td>\r\n                      <td width=\"14%\" align=\"center\" class=\"btd\">&nbsp;优先级</td>\r\n                      <td width=\"22%\" align=\"center\" class=\"btd\">&nbsp;参与者</td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td height=\"25\" colspan=\"5\" align=\"center\" class=\"btd\"><font color=red>");
      // True only when a user_id was sent but not found, giving the unknown-user message;
      // otherwise the no-tasks message is shown.
      out.print(need_display_taskresult ? "指定用户不存在" : "没有任务");
      out.write("</font></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n            ");
}
      // The closing markup is written after either the results or the fallback table.
      out.write("\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // Partial output still in the 8192-char buffer is discarded so error handling starts from
        // an empty response; output already flushed by autoflush cannot be taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context is null only if the failure came before getPageContext returned; in
        // that case handlePageException is not called.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path, including the early SKIP_PAGE
      // returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
