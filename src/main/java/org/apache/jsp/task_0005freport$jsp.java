/*
 * Renders a task detail page for the logged-in user and a form for reporting that user's own
 * progress on it. It looks up the task named by the task_id request parameter, and the logged-in
 * account's actor entry on it, through the schedule application's TaskManager. It writes the task
 * fields, a frequency description built by an inline script, a row and progress bar for each
 * actor, and their truncated average. It ends with a form that posts the user's rate and memo back
 * to the controller. Errors from an earlier submission arrive through CommandResult and are shown
 * once beside the rate field.
 */
package org.apache.jsp;

import java.io.IOException;
import java.text.SimpleDateFormat;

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
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.LangConst;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskNotExistException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.tag.TextTag;

import org.apache.jasper.runtime.JspException;

public class task_0005freport$jsp extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * These formatters are instance fields, so every concurrent request served by this servlet
	 * instance shares them; all uses go through formatWith. This one gives a four-digit year and a
	 * two-digit month and day, each followed by its Chinese unit character.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * The time-of-day counterpart: a 24-hour hour and two-digit minutes, each followed by its
	 * Chinese unit character. It is applied to the same start and end values as the date format.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");

  /**
   * This is a static flag, so it is set once per loaded class rather than once per instance;
   * _jspService checks it before calling _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Locks on the formatter for the duration of format, because SimpleDateFormat keeps mutable
   * state internally and is not thread-safe across simultaneous requests.
   */
  private static String formatWith(SimpleDateFormat f, Object value) {
    synchronized (f) {
      return f.format(value);
    }
  }

  /**
   * Builds an HTML-safe copy of any value's string form by replacing the five markup-significant
   * characters with entities. A null value becomes the text "null" through String.valueOf. For
   * example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The extra 16 characters of capacity
   * leave room for a few entities before the buffer grows.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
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
   * Has an empty body, so the first-request guard in _jspService only ends up setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles each request in order: it initializes once, sets up the page context and writer, loads
   * the task and actor, and reads any pending error. It then writes the page, running the skin and
   * text tags inline. Any Throwable is caught so the buffer can be cleared and the page context
   * can route the error; the context is released in the finally block on every exit path,
   * including early returns.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    // These are declared null outside the try so the catch and finally blocks can test whether
    // setup got far enough to use them.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Double-checked test: the unsynchronized read skips the lock once the flag is set, and the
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
      // The content type is set before the page context creates the writer, so the writer encodes
      // output as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are no error-page URL, a session that is required, an 8192-character buffer,
      // and autoflush on. The buffer is what lets the header calls and sendRedirect below still
      // work after the blank lines have been written.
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
      out.write("\r\n");
      out.write("\r\n\r\n");

	// These three headers tell browsers and proxies not to reuse a stored copy, so each view shows
	// the current progress figures.
	response.setHeader("Pragma", "No-cache");  
	response.setHeader("Cache-Control", "no-cache");  
	response.setHeader("Expires", "0");  

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

	// Looks up the schedule application's object by its package name and casts it to EBSchedule to
	// reach the TaskManager.
	TaskManager tm = ((EBSchedule)EBObjectLocator.
		getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject()).getTaskManager();

      out.write("\r\n");

	// This account ID selects which actor's progress the form edits, and the task's getActor call
	// matches actors against it.
	String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();

 	CommandResult cr = null;
	cr=CommandResult.getResult(request);
	// A missing parameter reaches getTaskByID as null; only a TaskNotExistException triggers the
	// redirect below.
	String task_id=request.getParameter("task_id");
	Task task = null;
	TaskActor actor = null;
	try {
		task = tm.getTaskByID(task_id);
		actor = task.getActor(task_id,loginAccountID);
	} 
	catch(TaskNotExistException e) {
		// The redirect is still possible because output is buffered and uncommitted. The return
		// ends the page, and the outer finally still releases the page context.
		response.sendRedirect("error.jsp?error_id=1");
		return;
	}

      out.write("\r\n\r\n");

		// Holds the messages selectable by the ERROR_INFO index; it has one entry, a
		// progress-entry error, at index 0.
		String[] _errors_=new String[] {"进度填写错误！"};
		String _info_ = null;
		if(cr != null) {
			if(cr.getAttribute("ERROR_INFO")!=null) {
				// ERROR_INFO holds a numeric string that is used as the array index, so "0"
				// selects the single message.
				_info_=_errors_[Integer.parseInt((String)cr.getAttribute("ERROR_INFO"))];
				// Clearing the result makes the message appear on this view only, not again after
				// a reload.
				CommandResult.clearResult(request);
			}
		}

      out.write("\r\n<html>\r\n<head>\r\n<title>任务详细内容</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Initializes the user's skin before any skin element is resolved; the SkinElementTags below
      // run after it in page order.
      SkinInitTag _jspx_th_net_prilavex_skin_SkinInitTag_0 = new SkinInitTag();
      _jspx_th_net_prilavex_skin_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinInitTag_0.setParent(null);
      _jspx_th_net_prilavex_skin_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_prilavex_skin_SkinInitTag_0 = _jspx_th_net_prilavex_skin_SkinInitTag_0.doStartTag();
        // The handler is driven as a plain Tag, so a body-buffering return value has no valid
        // meaning here and is rejected.
        if (_jspx_eval_net_prilavex_skin_SkinInitTag_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_net_prilavex_skin_SkinInitTag_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_prilavex_skin_SkinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // A SKIP_PAGE result ends the request at this point; the finally block still releases the
        // handler.
        if (_jspx_th_net_prilavex_skin_SkinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinInitTag_0.release();
      }
      	// Reads what the skin setup left in page, request, session or application scope, whichever
      	// is found first.
      	Skin _current_skin_ = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String _skin_path_ = (String)pageContext.findAttribute("SKIN_PATH");
	
      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElementTag_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setParent(null);
      // The element name selects the skin's stylesheet; the default path and the body markup give
      // the fallback link.
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_skin_SkinElementTag_0 = _jspx_th_net_prilavex_skin_SkinElementTag_0.doStartTag();
        if (_jspx_eval_net_prilavex_skin_SkinElementTag_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE) {
              // For any start result other than EVAL_BODY_INCLUDE, output is redirected into a
              // BodyContent, so the tag, not the page, decides whether the fallback markup reaches
              // the response.
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_skin_SkinElementTag_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_skin_SkinElementTag_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_skin_SkinElementTag_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE) {
              // Popping in the finally restores the page writer even if the body throws; without
              // it, the rest of the page would be written into the tag's buffer.
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_skin_SkinElementTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinElementTag_0.release();
      }
      // The inline get_frequency script turns a frequency code and factor into text. It maps 0 to
      // once, 1 to daily, 2 to weekly with factors 1 to 7 meaning Sunday to Saturday, 3 to monthly
      // on day N, and 4 to yearly. For yearly, a factor longer than three characters is read as
      // two month digits then two day digits, so "1225" gives month 12, day 25. Otherwise it is
      // one month digit then up to two day digits, so "315" gives month 3, day 15.
      out.write("\r\n<script>\r\nfunction get_frequency(frequency,freq_factor) {\r\n\tvar freq_value_text=\"\";\r\n\tvar freq_factor_text=\"\";\r\n\t\r\n\tvar freq_value = frequency;\r\n\tvar freq_factor = freq_factor;\t\r\n\t//设置重复标志，重复因子\r\n\tswitch(freq_value) {\r\n\t\tcase \"0\":\r\n\t\t\tfreq_value_text=\"仅一次\";\r\n\t\t\tfreq_factor_text=\"\";\r\n\t\t\tbreak;\t\t\t\r\n\t\tcase \"1\":\r\n\t\t\tfreq_value_text=\"每天\";\r\n\t\t\tfreq_factor_text=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"2\":\r\n\t\t\tfreq_value_text=\"每周\";\r\n\t\t\tswitch(freq_factor) {\r\n\t\t\t\tcase \"1\":\r\n\t\t\t\t\tfreq_factor_text=\"星期日\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"2\":\r\n\t\t\t\t\tfreq_factor_text=\"星期一\";\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"3\":\r\n\t\t\t\t\tfreq_factor_text=\"星期二\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"4\":\r\n\t\t\t\t\tfreq_factor_text=\"星期三\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"5\":\r\n\t\t\t\t\tfreq_factor_text=\"星期四\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"6\":\r\n\t\t\t\t\tfreq_factor_text=\"星期五\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"7\":\r\n\t\t\t\t\tfreq_factor_text=\"星期六\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\t\t\t\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"3\":\r\n\t\t\tfreq_value_text=\"每月\";\r\n\t\t\tfreq_factor_text=\"第\"+freq_factor+\"天\";\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tcase \"4\":\r\n\t\t\tfreq_value_text=\"每年 \";\r\n\t\t\tif(freq_factor.length>3) {\r\n\t\t\t\tfreq_factor_text=freq_factor.substr(0,2);\r\n\t\t\t\tfreq_factor_text+=\"月\";\r\n\t\t\t\tfreq_factor_text+=freq_factor.substr(2,2);\r\n\t\t\t\tfreq_factor_text+=\"日\";\r\n\t\t\t} else {\r\n\t\t\t\tfreq_factor_text=freq_factor.substr(0,1);\r\n\t\t\t\tfreq_factor_text+=\"月\";\r\n\t\t\t\tfreq_factor_text+=freq_factor.substr(1,2);\r\n\t\t\t\tfreq_factor_text+=\"日\";\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tdefault :\r\n\t\t\tfreq_factor=0;\r\n\t\t\tbreak;\t\t\r\n\t}\r\n\tdocument.write(freq_value_text+\"\"+freq_factor_text);\r\n}\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">任务详细内容</td>\r\n                <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElementTag_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setParent(null);
      // This tag is the same pattern as the stylesheet element, resolving the back-button image
      // with the body as its fallback.
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setName("net.prilavex.global.skin.back");
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_net_prilavex_skin_SkinElementTag_1 = _jspx_th_net_prilavex_skin_SkinElementTag_1.doStartTag();
        if (_jspx_eval_net_prilavex_skin_SkinElementTag_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_skin_SkinElementTag_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_skin_SkinElementTag_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_skin_SkinElementTag_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_skin_SkinElementTag_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinElementTag_1.release();
      }
      // The help link passes this topic key to show_help, which is defined in ebschedule.js.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.today.report');\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setParent(null);
      // Resolves the help icon through the skin, in the same way as the back image.
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_skin_SkinElementTag_2 = _jspx_th_net_prilavex_skin_SkinElementTag_2.doStartTag();
        if (_jspx_eval_net_prilavex_skin_SkinElementTag_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_skin_SkinElementTag_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_skin_SkinElementTag_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_net_prilavex_skin_SkinElementTag_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_skin_SkinElementTag_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinElementTag_2.release();
      }
      // The form posts to the controller; the hidden _clsid_ field names the command class that
      // handles the report, and task_id carries the task back with it.
      out.write("</a>\r\n</b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"top\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebschedule.servlet.ReportTask\">\r\n                <input type=\"hidden\" name=\"task_id\" value=\"");
      out.print(task.getID());
      out.write("\">\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">&nbsp;任务标题：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      // The title is escaped because it comes from stored task data and is written as element
      // text.
      out.print(escapeHtml(task.getTitle().disp()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" valign=\"top\" class=\"btd\">&nbsp;任务描述：</td>\r\n                  <td valign=\"top\" class=\"btd\" colspan=\"3\">");
      //  net.prilavex.util.tag.TextTag
      net.prilavex.util.tag.TextTag _jspx_th_html_text_0 = new net.prilavex.util.tag.TextTag();
      _jspx_th_html_text_0.setPageContext(pageContext);
      _jspx_th_html_text_0.setParent(null);
      try {
        int _jspx_eval_html_text_0 = _jspx_th_html_text_0.doStartTag();
        if (_jspx_eval_html_text_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_html_text_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_html_text_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_html_text_0.doInitBody();
            do {
              out.print(task.getContent().disp());
            } while (_jspx_th_html_text_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_html_text_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_html_text_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_html_text_0.release();
      }
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">开始日期：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      // The start and end values are each printed twice, once with the date format here and once
      // with the time format further down.
      out.print(formatWith(dateFormat, task.getStartTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">结束日期：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      out.print(formatWith(dateFormat, task.getEndTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">重复周期：</td>\r\n                  <td class=\"btd\" colspan=\"3\"><script>get_frequency(\"");
      // The frequency and its factor are placed inside the quoted arguments of the get_frequency
      // call, so the script receives them as strings.
      out.print( task.getFrequency() );
      out.write("\",\"");
      out.print( task.getFreqFactor() );
      out.write("\")</script></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">开始时间：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      out.print(formatWith(timeFormat, task.getStartTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">结束时间：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      out.print(formatWith(timeFormat, task.getEndTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">发送人：</td>\r\n                  <td colspan=\"3\" class=\"btd\">");
      out.print( escapeHtml(task.getColumn("creator")) );
      out.write("</td>\r\n                </tr>                \r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">优先级：</td>\r\n                  <td width=\"20%\" class=\"btd\"> \r\n                    ");
      // The priority is used directly as an index into PRIORITY_STRING; println only adds a line
      // break inside the cell's markup.
      int priority = task.getPriority(); out.println(LangConst.PRIORITY_STRING[priority].disp());
      out.write("\r\n                  </td>\r\n                  <td width=\"11%\" class=\"btd\" align=\"right\">任务类别：</td>\r\n                  <td width=\"57%\" class=\"btd\">");
      out.print(task.getType().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"40\" valign=\"top\" align=\"right\" width=\"12%\" class=\"btd\">参与者及<br>\r\n                    完成度：</td>\r\n                  <td valign=\"top\" bgcolor=\"#FFFFFF\" colspan=\"3\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"5\">\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">参与者名称</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"center\" class=\"btd\">是否接受</td>\r\n                        <td colspan=\"2\" class=\"btd\">完成度</td>\r\n                      </tr>\r\n                      ");
      // p accumulates the progress rates of all actors, so the average row below can be computed
      // once the loop ends.
      int p = 0;
	TaskActor[] actors = task.getActors();
	for(int i=0; i<actors.length; i++) {
		TaskActor ta = actors[i];
		p+= ta.getProgressRate();
		// Falls back to the user ID in parentheses when the display name is null or empty, so an
		// actor with ID u7 and no name shows as (u7).
		String user_name = (ta.getUserName()==null || ta.getUserName().equals(""))
			? "("+ta.getUserID()+")" : ta.getUserName();

      out.write("\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">");
      out.print(escapeHtml(user_name));
      out.write("</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"center\" class=\"btd\"> \r\n                          ");
      // The actor's status indexes STATUS_STRING for its label. The rejected and in-progress
      // states also get a popup link, to the rejection reason or to the notes respectively.
      out.println(LangConst.STATUS_STRING[ta.getStatus()].disp());
     if(ta.getStatus() == TaskActor.STATUS_REJECTED) {
      out.write("\r\n                          <a href=\"#\" onClick=\"window.open('task_reject_info.jsp?task_id=");
      out.print( task.getID() );
      out.write("&actor_id=");
      out.print( ta.getID() );
      out.write("','readinfo','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=540,height=300');return false;\"><font color=\"#FF6600\">原因</font></a> \r\n                          ");
 } else if (ta.getStatus() == TaskActor.STATUS_INPROGRESS) {
      out.write("\r\n                          <a href=\"#\" onClick=\"window.open('task_info.jsp?task_id=");
      out.print( task.getID() );
      out.write("&actor_id=");
      out.print( ta.getID() );
      out.write("','readinfo','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=540,height=300');return false;\"><font color=\"#FF6600\">备注</font></a>\r\n                         ");
  }
      out.write("\r\n                        </td>\r\n                        <td colspan=\"2\" class=\"btd\"> \r\n                          <table width=\"");
      // The inner table's width is the actor's own rate, so the green bar fills that percentage of
      // the cell and is labelled with the same number.
      out.print(ta.getProgressRate());
      out.write("%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolor=\"#000000\" bgcolor=\"#66CC66\">\r\n                            <tr> \r\n                              <td align=\"center\"><font color=\"#FFFFFF\">");
      out.print(ta.getProgressRate());
      out.write("%</font></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      ");
 } int p2 = p/actors.length;
      // p2 is the integer mean of the actors' rates, truncated toward zero. For example, rates 50,
      // 75 and 80 sum to 205, which gives 68.
      out.write("\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">平均完成度</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"center\" class=\"btd\">&nbsp;&nbsp;&nbsp;</td>\r\n                        <td colspan=\"2\" class=\"btd\"> \r\n                          <table width=\"100%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolor=\"#000000\" bgcolor=\"#FF6600\">\r\n                            <tr> \r\n                              <td align=\"center\" width=\"");
      // The two cells split the bar into p2 and 100 minus p2 percent, 68% and 32% in the example
      // above, so their widths always add to 100.
      out.print(p2);
      out.write("%\">&nbsp;</td>\r\n                              <td align=\"center\" bgcolor=\"#33CCFF\" width=\"");
      out.print(100-p2);
      out.write("%\">&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                        <td width=\"32%\" class=\"btd\">已完成");
      out.print( p2 );
      out.write("%</td>\r\n                        <td width=\"32%\" align=\"right\" class=\"btd\">");
      out.print( 100-p2 );
      out.write("%未完成</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"35\" width=\"12%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td class=\"btd\" colspan=\"3\">我的完成度 \r\n                    <input type=\"text\" name=\"rate\" value=\"");
      // Prefills the rate field with the logged-in user's own current rate; maxlength 3 leaves
      // room for the value 100.
      out.print(actor.getProgressRate());
      out.write("\" size=\"3\" class=\"ts\" maxlength=\"3\"> %\r\n                    ");
// Appears only when an earlier submission set ERROR_INFO and the message was picked above.
if(_info_!=null) { out.println("<font color=red>"+_info_+"</font>"); }
      out.write("\r\n                    <b> </b> </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"35\" width=\"12%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td class=\"btd\" colspan=\"3\" valign=\"top\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr>\r\n                        <td width=\"40\" valign=\"top\">备注： </td>\r\n                        <td valign=\"top\"> \r\n                          <textarea name=\"task_memo\" cols=\"40\" rows=\"3\" maxlength=\"1024\">");
      // Escaping keeps stored memo text such as </textarea> from ending the textarea early.
      out.print(escapeHtml(actor.getProgressMemo().disp()));
      out.write("</textarea>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"35\" width=\"12%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td class=\"btd\" colspan=\"3\"><b>\r\n                    <input type=\"submit\" name=\"Submit\" value=\"更 新\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"javascript:location.href='task_list_do.jsp';\" class=\"ts\">\r\n                    </b></td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards any buffered partial page, so the error output is not mixed with half-written
      // markup.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the exception to the page context, which either forwards it to an error page or
      // lets it propagate as a servlet failure.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit path, including the returns after the redirect and after SKIP_PAGE, so
      // the pooled page context and its writer are always released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
