/*
 * Renders an HTML detail page for one scheduling task that awaits the current user's confirmation,
 * found by the task_id request parameter. _jspService sets the GB2312 content type and no-cache
 * headers, then fetches the task through the schedule application's TaskManager. It writes the
 * page in order: skin setup, a stylesheet and icons supplied by skin tags, the task's fields, and
 * a form whose submit posts the task ID to the controller for acceptance. The repeat frequency is
 * turned into text in the browser by the embedded get_frequency script. Any Throwable during
 * rendering goes to the page context's error handling, and the page context is released on every
 * exit.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.LangConst;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.tag.TextTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes each request to _jspService, so all per-request state lives in that method's
 * locals and only the init flag is shared between requests.
 */
public class task_0005fconfirm$jsp extends HttpJspBase {

    

  /**
   * Static, so it is shared by all instances; it is set once after _jspx_init runs so that later
   * requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty one-time initialisation hook; _jspService calls it under a lock before the first request
   * is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass. Output goes through a buffered JspWriter of 8192 bytes,
   * so headers and a redirect can still be sent after the first newlines are written, as long as
   * the buffer has not been flushed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // A new formatter is made on each call, so each request formats with its own instances. The
    // pattern prints a four-digit year and a two-digit month and day, each followed by its Chinese
    // unit character.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    // HH is a 24-hour clock, so 2:05 in the afternoon prints as 14 and 05, each followed by its
    // hour or minute unit character.
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");


    try {
      // Double-checked flag. The unsynchronized test avoids locking on every request, and the
      // second test inside the lock keeps _jspx_init from running twice when two first requests
      // race.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This must come before getPageContext, because the writer obtained from the page context
      // encodes output with the charset named here.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error page, session required, an 8192-byte buffer and auto-flush on.
      // The page context then supplies the session, application, config and out used below.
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
      out.write("\r\n\r\n");
// These anti-caching headers still take effect because only a few buffered newlines come before
// them and nothing has been committed yet.
response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires","0");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// Looks up the schedule application's object home by its package name and casts the object it
	// returns to EBSchedule. A failure here falls through to the outer catch.
	TaskManager taskManager = ((EBSchedule) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject()).getTaskManager();

      out.write("\r\n");

	EBIFContext ctx = EBIFContext.getEBIFContext(request);
	String account_id = ctx.getLoginAccountID();
	Task task = null;

	CommandResult cr = CommandResult.getResult(request);
	String task_id = request.getParameter("task_id");
	try {
		// Any exception from the lookup sends the browser to error.jsp with error_id=1 and stops.
		// The return still passes through the outer finally, which releases the page context.
		task=taskManager.getTaskByID(task_id);
	} catch(Exception e) {
		response.sendRedirect("error.jsp?error_id=1");
		return;
	}

      out.write("\r\n<html>\r\n<head>\r\n<title>待确认任务详细内容</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin init tag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // The skin name is the logged-in context's skin ID. The tag runs with no body, so its start
      // and end calls are the whole exchange with it.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // A tag that is not a BodyTag may not ask for a buffered body. Returning that value is
        // treated as a tag error and propagates to the outer catch.
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != SkinInitTag.SKIP_BODY) {
          do {
            // the tag has no body content
          } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE from the tag ends the response here, and the finally still releases the tag
        // handler.
        if (_jspx_th_skin_init_0.doEndTag() == SkinInitTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_init_0.release();
      }
Skin _skin = null;
// findAttribute searches page, request, session and application scope in that order, so these
// lines read whatever the skin init tag published under these names.
_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String _skin2 = null;
_skin2 = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  skin element tag
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      // The name selects a skin resource, and the default path covers the case where the skin
      // provides none. The tag body holds the same default markup.
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != SkinElementTag.SKIP_BODY) {
          try {
            // For EVAL_BODY_INCLUDE the body goes straight to the page writer. Any other non-skip
            // result diverts out to a new BodyContent handed to the tag, which decides what to
            // emit from it.
            if (_jspx_eval_skin_element_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            // The body is written at least once, and again each time doAfterBody returns
            // EVAL_BODY_AGAIN.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            // popBody must mirror the earlier pushBody even when the body throws. Otherwise out
            // would keep pointing at the tag's buffer for the rest of the page.
            if (_jspx_eval_skin_element_0 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == SkinElementTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // get_frequency maps a frequency code and factor to text. Code 2 reads factor 1 to 7 as
      // Sunday to Saturday, and code 3 reads the factor as a day of the month. Code 4 splits a
      // yearly factor into month and day, so "1225" (length 4) gives month 12 day 25 and "315"
      // gives month 3 day 15.
      out.write("\r\n<script>\r\nfunction get_frequency(frequency,freq_factor) {\r\n\tvar freq_value_text=\"\";\r\n\tvar freq_factor_text=\"\";\r\n\t\r\n\tvar freq_value = frequency;\r\n\tvar freq_factor = freq_factor;\t\r\n\t//设置重复标志，重复因子\r\n\tswitch(freq_value) {\r\n\t\tcase \"0\":\r\n\t\t\tfreq_value_text=\"仅一次\";\r\n\t\t\tfreq_factor_text=\"\";\r\n\t\t\tbreak;\t\t\t\r\n\t\tcase \"1\":\r\n\t\t\tfreq_value_text=\"每天\";\r\n\t\t\tfreq_factor_text=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"2\":\r\n\t\t\tfreq_value_text=\"每周\";\r\n\t\t\tswitch(freq_factor) {\r\n\t\t\t\tcase \"1\":\r\n\t\t\t\t\tfreq_factor_text=\"星期日\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"2\":\r\n\t\t\t\t\tfreq_factor_text=\"星期一\";\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"3\":\r\n\t\t\t\t\tfreq_factor_text=\"星期二\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"4\":\r\n\t\t\t\t\tfreq_factor_text=\"星期三\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"5\":\r\n\t\t\t\t\tfreq_factor_text=\"星期四\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"6\":\r\n\t\t\t\t\tfreq_factor_text=\"星期五\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"7\":\r\n\t\t\t\t\tfreq_factor_text=\"星期六\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\t\t\t\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"3\":\r\n\t\t\tfreq_value_text=\"每月\";\r\n\t\t\tfreq_factor_text=\"第\"+freq_factor+\"天\";\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tcase \"4\":\r\n\t\t\tfreq_value_text=\"每年 \";\r\n\t\t\tif(freq_factor.length>3) {\r\n\t\t\t\tfreq_factor_text=freq_factor.substr(0,2);\r\n\t\t\t\tfreq_factor_text+=\"月\";\r\n\t\t\t\tfreq_factor_text+=freq_factor.substr(2,2);\r\n\t\t\t\tfreq_factor_text+=\"日\";\r\n\t\t\t} else {\r\n\t\t\t\tfreq_factor_text=freq_factor.substr(0,1);\r\n\t\t\t\tfreq_factor_text+=\"月\";\r\n\t\t\t\tfreq_factor_text+=freq_factor.substr(1,2);\r\n\t\t\t\tfreq_factor_text+=\"日\";\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tdefault :\r\n\t\t\tfreq_factor=0;\r\n\t\t\tbreak;\t\t\r\n\t}\r\n\tdocument.write(freq_value_text+\"\"+freq_factor_text);\r\n}\r\n</script>\r\n\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td class=\"bborder\" height=\"22\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">待确认任务详细内容</td>\r\n                <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  skin element tag
      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      // Follows the same body-handling pattern as the stylesheet element, here resolving the
      // back-arrow image inside the link that steps back in browser history.
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_1 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_1.doEndTag() == SkinElementTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_1.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.noconfirm');\">");
      //  skin element tag
      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      // Resolves the help icon shown inside the link that calls show_help with the schedule
      // application's help topic name.
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_2 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_2 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_2.doEndTag() == SkinElementTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_2.release();
      }
      // The form posts to the controller with _clsid_ naming the AcceptTask servlet class, so
      // submitting means accepting this task. The hidden task_id value is filled in on the next
      // line.
      out.write("</a>\r\n</b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"5\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n              <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebschedule.servlet.AcceptTask\">\r\n              <input type=\"hidden\" name=\"task_id\" value=\"");
      out.print(task.getID());
      out.write("\">\r\n                <tr> \r\n                  <td height=\"25\" width=\"16%\" align=\"right\" class=\"btd\">&nbsp;任务标题：</td>\r\n                  <td class=\"btd\" colspan=\"5\">");
      // Title, content and type are printed through disp() rather than directly, since the getters
      // return objects and not plain strings.
      out.print(task.getTitle().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"16%\" align=\"right\" valign=\"top\" class=\"btd\">&nbsp;任务描述：</td>\r\n                  <td valign=\"top\" class=\"btd\" colspan=\"5\">");
      //  text tag
      net.prilavex.util.tag.TextTag _jspx_th_base_text_0 = new net.prilavex.util.tag.TextTag();
      _jspx_th_base_text_0.setPageContext(pageContext);
      _jspx_th_base_text_0.setParent(null);
      try {
        int _jspx_eval_base_text_0 = _jspx_th_base_text_0.doStartTag();
        if (_jspx_eval_base_text_0 != TextTag.SKIP_BODY) {
          try {
            if (_jspx_eval_base_text_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_base_text_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_base_text_0.doInitBody();
            do {
              // The description is printed inside the text tag's body. In the buffered case the
              // tag receives it as BodyContent and controls the final output.
              out.print(task.getContent().disp());
              int evalDoAfterBody = _jspx_th_base_text_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_base_text_0 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_base_text_0.doEndTag() == TextTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_base_text_0.release();
      }
      out.write("\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">开始日期：</td>\r\n                  <td class=\"btd\" colspan=\"5\">");
      // The start and end dates here and the start and end times further down come from the same
      // two values, each printed twice through different formats.
      out.print(dateFormat.format(task.getStartTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">结束日期：</td>\r\n                  <td class=\"btd\" colspan=\"5\">");
      out.print(dateFormat.format(task.getEndTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">重复周期：</td>\r\n                  <td class=\"btd\" colspan=\"5\"><script>get_frequency(\"");
      // Frequency and factor are printed into JavaScript string literals and passed to
      // get_frequency, which writes the readable text with document.write while the page loads.
      out.print(task.getFrequency());
      out.write("\",\"");
      out.print(task.getFreqFactor());
      out.write("\")</script></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">开始时间：</td>\r\n                  <td class=\"btd\" colspan=\"5\">");
      out.print(timeFormat.format(task.getStartTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">结束时间：</td>\r\n                  <td class=\"btd\" colspan=\"5\">");
      out.print(timeFormat.format(task.getEndTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">安排人：</td>\r\n                  <td colspan=\"5\" class=\"btd\">");
      // Creator and actor names come from named columns of the task rather than from dedicated
      // getters.
      out.print(task.getColumn("creator"));
      out.write("</td>\r\n                </tr>                \r\n                <tr> \r\n                  <td height=\"25\" width=\"16%\" align=\"right\" class=\"btd\">&nbsp;任务类别：</td>\r\n                  <td width=\"17%\" class=\"btd\">");
      out.print(task.getType().disp());
      out.write("</td>\r\n                  <td width=\"15%\" class=\"btd\" align=\"right\">优先级：</td>\r\n                  <td width=\"16%\" class=\"btd\">\r\n                  ");

				int priority = task.getPriority();
				// The priority value is used directly as the index into PRIORITY_STRING.
				out.println(LangConst.PRIORITY_STRING[priority].disp());
                  
      out.write("\r\n                  </td>\r\n                  <td width=\"16%\" class=\"btd\" align=\"right\"> 平均完成度：</td>\r\n                  <td width=\"20%\" class=\"btd\">\r\n");

TaskActor[] actors = task.getActors();
int sum_progress = 0;
for(int k=0;k<actors.length;k++) {
	sum_progress += actors[k].getProgressRate();
}
// Integer division truncates. Progress rates 50 and 75 sum to 125 and show as 62, not 63.
int ave_progress = sum_progress/actors.length;

      out.write("\r\n");
      out.print(ave_progress);
      out.write("%\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"16%\" align=\"right\" class=\"btd\">参与者：</td>\r\n                  <td class=\"btd\" colspan=\"5\">");
      out.print(task.getColumn("actors"));
      // Rejection does not use the form. The button opens task_reject.jsp for this task ID in a
      // separate window named reinfo and cancels its default action.
      out.write("</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"35\" colspan=\"6\" class=\"btd\"><b> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"同意安排\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit2\" value=\"不同意\" onClick=\"window.open('task_reject.jsp?task_id=");
      out.print(task.getID());
      out.write("','reinfo','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=540,height=300');return false;\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n                    </b></td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered output that has not yet been flushed, so error handling starts from an
      // empty buffer. Output that was already flushed stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the throwable to the page context's standard handling. This is skipped only when
      // the failure happened before the page context existed.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every exit, including the error redirect and the SKIP_PAGE
      // returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
