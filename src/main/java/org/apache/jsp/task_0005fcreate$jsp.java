/*
 * Serves the task-creation page as a servlet: each request sets no-cache headers and reads any
 * pending command result. It maps the result's ERROR_INFO code to a message and formats today's
 * date. It then streams the HTML form through a page context. Skin tags for the stylesheet, back
 * icon and help icon each run a full tag lifecycle in turn, sharing the one writer held in out.
 * Any Throwable is routed to the page context's error handling, and the page context is released
 * in every case.
 */
package org.apache.jsp;

import java.io.IOException;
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
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Renders the new-task form. An error left by an earlier command result is shown above the form,
 * and the form posts to /prilavex/controller with _clsid_ naming the CreateTask command.
 */
public class task_0005fcreate$jsp extends HttpJspBase {
    /**
     * Created once per servlet instance and shared by every concurrent request, so each use must
     * hold its lock; SimpleDateFormat keeps mutable parsing state.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
	  /**
	   * Static flag checked before and inside the lock, so the one-time init runs on the first
	   * request and later requests skip the synchronized block.
	   */
	  private static boolean _jspx_inited = false;
	  /**
	   * Empty init hook; the flag logic in _jspService only makes sure it is called once.
	   */
	  public final void _jspx_init() throws JspException {
	  }
	  /**
	   * Runs once per request, and the locals pageContext, out and _jspxFactory must stay visible
	   * to the catch and finally blocks, which is why they start as null outside the try.
	   */
	  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	        throws IOException, ServletException {
	    JspFactory _jspxFactory = null;
	    PageContext pageContext = null;
	    JspWriter out = null;
	    try {
	      // The outer unsynchronized check keeps the common path lock-free; the inner check stops
	      // a second thread that waited on the lock from running init again.
	      if (!_jspx_inited) {
	        synchronized (this) {
	          if (!_jspx_inited) {
	            _jspx_init();
	            _jspx_inited = true;
	          }
	        }
	      }
	      // If anything before this line throws, _jspxFactory stays null and the finally block
	      // skips releasePageContext.
	      _jspxFactory = JspFactory.getDefaultFactory();
	      // Must come before getOut so the writer uses the gb2312 charset the page's Chinese text
	      // and meta tag rely on.
	      response.setContentType("text/html;charset=gb2312");
	      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
	      // auto-flush on.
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
out.write("\r\n");
out.write("\r\n\r\n");

	// Headers can still be set after the blank writes above because those writes sit in the
	// 8192-character buffer and nothing has been committed yet; these headers make the browser
	// fetch the form afresh so the error row reflects the current result.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");

out.write("\r\n");
out.write("\r\n\r\n");

	((EBSchedule) (EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject())).getTaskManager();
	EBIFContext.getEBIFContext(request).getLoginAccountID();

out.write("\r\n\r\n");

	// Seven messages indexed by the numeric ERROR_INFO code, so valid codes run 0 to 6; for
	// example a code of "2" selects the third entry.
	String error_string[] = {
		"标题空",
		"描述空",
		"参与者空",
		"开始日期输入错误",
		"结束日期输入错误",
		"指定参与者不存在",
		"开始时间大于或等于结束时间错误"
	};
	String error_info = null;
    // A null result, or a result without ERROR_INFO, leaves error_info null and the error row is
    // not rendered.
    CommandResult result = CommandResult.getResult(request);
    if(result != null) {
    	Object errors = result.getAttribute("ERROR_INFO");
		if(errors != null) {
			// ERROR_INFO must be a String holding a decimal integer within the array bounds;
			// anything else throws ClassCastException, NumberFormatException or
			// ArrayIndexOutOfBoundsException, which the outer catch passes to handlePageException.
			error_info = error_string[Integer.parseInt((String)errors)];
			// Cleared only after an error message was taken from it, so a result without
			// ERROR_INFO stays on the request untouched.
			CommandResult.clearResult(request);
		}
    }

	String today;
	// Formats as a four-digit year, two-digit month and two-digit day separated by slashes; the
	// value fills the readonly frequency text and both hidden date fields below.
	synchronized (df) { today = df.format(new Date()); }

out.write("\r\n\r\n<html>\r\n<head>\r\n<title>新建任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
// Full tag lifecycle with no enclosing tag: set the page context and parent, set the skin name
// from the login context, then start, body, end, and release in finally.
SkinInitTag skinInitTag = new SkinInitTag();
skinInitTag.setPageContext(pageContext);
skinInitTag.setParent(null);
skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
try {
int evalSkinInit = skinInitTag.doStartTag();
// The handler is used as a plain Tag, so the body-buffering return code is rejected with an
// exception rather than handled.
if (evalSkinInit == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
	throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
// The tag has no body, so this loop only calls doAfterBody until the handler stops asking for
// another pass.
if (evalSkinInit != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	while (skinInitTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {}
}
// SKIP_PAGE ends the request here; the finally blocks still release the tag and the page context.
if (skinInitTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
// Runs whether doEndTag returned normally, returned SKIP_PAGE, or threw.
skinInitTag.release();
}
// findAttribute searches page, request, session and application scopes in that order and returns
// null when no scope has the name.
Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

out.write("\r\n");
// Same lifecycle for a skin element named by key, with a default URL; the body holds the default
// stylesheet link.
SkinElementTag cssCalTag = null;
cssCalTag = new SkinElementTag();
cssCalTag.setPageContext(pageContext);
cssCalTag.setParent(null);
cssCalTag.setName("net.prilavex.global.skin.css_cal");
cssCalTag.setDefault("../ebif/images/mm_cal.css");
try {
int evalCssCal = cssCalTag.doStartTag();
if (evalCssCal != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	try {
		// a buffered body is written into a pushed BodyContent
		if (evalCssCal != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			// For a buffered body, writes in the loop go into this BodyContent instead of the
			// page, and the tag handler decides in doAfterBody or doEndTag what reaches the
			// output; with EVAL_BODY_INCLUDE the body goes straight to the page writer.
			out = pageContext.pushBody();
			cssCalTag.setBodyContent((BodyContent) out);
		}
		// doInitBody runs once before the first body pass; the do-while runs the body at least
		// once and repeats while doAfterBody returns EVAL_BODY_AGAIN.
		cssCalTag.doInitBody();
		do {
out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
		} while (cssCalTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	} finally {
		// popBody restores out to the enclosing writer; without it every later write on the page
		// would land in the tag's discarded BodyContent. It sits in finally so the restore also
		// happens when the body throws.
		if (evalCssCal != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
}
// Checked after the body and after popBody, so a SKIP_PAGE here stops the page with out already
// pointing at the page writer.
if (cssCalTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
cssCalTag.release();
}
// check_form blocks submission when title or content is empty, and requires actors only when the
// ijoin box is checked; select_type copies the chosen option into the type text field, and
// dialog_select_multiuser is the callback that writes selected users into frm1.actors.
out.write("\r\n<script>\r\nfunction check_form(frm) {\r\n\tif(frm.title.value==\"\") {\r\n\t\talert(\"任务标题不能为空。\");\r\n\t\tfrm.title.focus();\r\n\t\treturn false;\r\n\t}\r\n\tif(frm.content.value==\"\") {\r\n\t\talert(\"任务描述不能为空。\");\r\n\t\tfrm.content.focus();\r\n\t\treturn false;\r\n\t}\r\n\tif(frm.ijoin.checked && frm.actors.value==\"\") {\r\n\t\talert(\"请选择任务参与者。\");\r\n\t\tfrm.actors.focus();\r\n\t\treturn false;\r\n\t}\r\n}\r\n\r\nfunction select_type(frm) {\r\n\tfrm.type.value = frm.type_select.options[frm.type_select.options.selectedIndex].value;\r\n}\r\n\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tdocument.frm1.actors.value=users;\r\n}\r\n\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<div id=\"ebcalendar1\" class=\"ebcalendar\"></div>\r\n<div id=\"ebcalendar2\" class=\"ebcalendar\"></div>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td><img src=\"images/new_task.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">新建任务</td>\r\n                <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
// Back-icon skin element, run with the same push/pop lifecycle as the stylesheet tag; its output
// sits inside the history.back link written just before.
SkinElementTag backTag = null;
backTag = new SkinElementTag();
backTag.setPageContext(pageContext);
backTag.setParent(null);
backTag.setName("net.prilavex.global.skin.back");
backTag.setDefault("../ebif/images/back2.gif");
try {
int evalBack = backTag.doStartTag();
if (evalBack != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	try {
		if (evalBack != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			backTag.setBodyContent((BodyContent) out);
		}
		backTag.doInitBody();
		do {
out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
		} while (backTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	} finally {
		if (evalBack != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
}
if (backTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
backTag.release();
}
out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.mytask.create');\">");
// Help-icon skin element inside the show_help link, again with the same lifecycle; any SKIP_PAGE
// from it stops the page before the form is written.
SkinElementTag helpTag = null;
helpTag = new SkinElementTag();
helpTag.setPageContext(pageContext);
helpTag.setParent(null);
helpTag.setName("net.prilavex.global.skin.help");
helpTag.setDefault("../ebif/images/help_img0.gif");
try {
int evalHelp = helpTag.doStartTag();
if (evalHelp != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	try {
		if (evalHelp != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			helpTag.setBodyContent((BodyContent) out);
		}
		helpTag.doInitBody();
		do {
out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
		} while (helpTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	} finally {
		if (evalHelp != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
}
if (helpTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
helpTag.release();
}
out.write("</a>\r\n</b></td>\r\n              </tr>\r\n\t\t\t   ");
// The error row is written only when a command result supplied a valid ERROR_INFO code.
if(error_info!=null) {
out.write("\r\n              <tr>\r\n                <td align=\"center\"><font color=\"#FF0000\">\r\n               ");
// println appends the platform line separator after the message, which HTML renders as whitespace.
out.println(error_info);
out.write("\r\n                </font></td>\r\n                <td align=\"right\" width=\"40\">&nbsp;</td>\r\n              </tr>\r\n\t\t\t  ");
}
// The form posts to the controller, and the hidden _clsid_ field names the command class that
// handles it; the time selects offer half-hour steps from 00:00 to 23:30, defaulting to 07:00 and
// 07:30.
out.write("\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"top\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"frm1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebschedule.servlet.CreateTask\">\r\n                <tr> \r\n                  <td height=\"20\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>任务标题：</b></font></td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"64\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"22%\" align=\"right\" valign=\"top\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>任务描述：</b></font></td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <textarea name=\"content\" cols=\"54\" rows=\"5\" class=\"ts\" maxlength=\"4096\"></textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;开始时间：</td>\r\n                  <td width=\"78%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n                      <tr> \r\n                        <td width=\"30%\" valign=\"top\"> \r\n                          <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\r\n                            <tr> \r\n                              <td width=\"16%\"> \r\n                                <select name=\"start_time\" class=\"ts\">\r\n                                  <option>00:00</option>\r\n                                  <option>00:30</option>\r\n                                  <option>01:00</option>\r\n                                  <option>01:30</option>\r\n                                  <option>02:00</option>\r\n                                  <option>02:30</option>\r\n                                  <option>03:00</option>\r\n                                  <option>03:30</option>\r\n                                  <option>04:00</option>\r\n                                  <option>04:30</option>\r\n                                  <option>05:00</option>\r\n                                  <option>05:30</option>\r\n                                  <option>06:00</option>\r\n                                  <option>06:30</option>\r\n                                  <option selected>07:00</option>\r\n                                  <option>07:30</option>\r\n                                  <option>08:00</option>\r\n                                  <option>08:30</option>\r\n                                  <option>09:00</option>\r\n                                  <option>09:30</option>\r\n                                  <option>10:00</option>\r\n                                  <option>10:30</option>\r\n                                  <option>11:00</option>\r\n                                  <option>11:30</option>\r\n                                  <option>12:00</option>\r\n                                  <option>12:30</option>\r\n                                  <option>13:00</option>\r\n                                  <option>13:30</option>\r\n                                  <option>14:00</option>\r\n                                  <option>14:30</option>\r\n                                  <option>15:00</option>\r\n                                  <option>15:30</option>\r\n                                  <option>16:00</option>\r\n                                  <option>16:30</option>\r\n                                  <option>17:00</option>\r\n                                  <option>17:30</option>\r\n                                  <option>18:00</option>\r\n                                  <option>18:30</option>\r\n                                  <option>19:00</option>\r\n                                  <option>19:30</option>\r\n                                  <option>20:00</option>\r\n                                  <option>20:30</option>\r\n                                  <option>21:00</option>\r\n                                  <option>21:30</option>\r\n                                  <option>22:00</option>\r\n                                  <option>22:30</option>\r\n                                  <option>23:00</option>\r\n                                  <option>23:30</option>\r\n                                </select>\r\n                              </td>\r\n                              <td width=\"84%\">结束时间： \r\n                                <select name=\"end_time\" class=\"ts\">\r\n                                  <option>00:00</option>\r\n                                  <option>00:30</option>\r\n                                  <option>01:00</option>\r\n                                  <option>01:30</option>\r\n                                  <option>02:00</option>\r\n                                  <option>02:30</option>\r\n                                  <option>03:00</option>\r\n                                  <option>03:30</option>\r\n                                  <option>04:00</option>\r\n                                  <option>04:30</option>\r\n                                  <option>05:00</option>\r\n                                  <option>05:30</option>\r\n                                  <option>06:00</option>\r\n                                  <option>06:30</option>\r\n                                  <option>07:00</option>\r\n                                  <option selected>07:30</option>\r\n                                  <option>08:00</option>\r\n                                  <option>08:30</option>\r\n                                  <option>09:00</option>\r\n                                  <option>09:30</option>\r\n                                  <option>10:00</option>\r\n                                  <option>10:30</option>\r\n                                  <option>11:00</option>\r\n                                  <option>11:30</option>\r\n                                  <option>12:00</option>\r\n                                  <option>12:30</option>\r\n                                  <option>13:00</option>\r\n                                  <option>13:30</option>\r\n                                  <option>14:00</option>\r\n                                  <option>14:30</option>\r\n                                  <option>15:00</option>\r\n                                  <option>15:30</option>\r\n                                  <option>16:00</option>\r\n                                  <option>16:30</option>\r\n                                  <option>17:00</option>\r\n                                  <option>17:30</option>\r\n                                  <option>18:00</option>\r\n                                  <option>18:30</option>\r\n                                  <option>19:00</option>\r\n                                  <option>19:30</option>\r\n                                  <option>20:00</option>\r\n                                  <option>20:30</option>\r\n                                  <option>21:00</option>\r\n                                  <option>21:30</option>\r\n                                  <option>22:00</option>\r\n                                  <option>22:30</option>\r\n                                  <option>23:00</option>\r\n                                  <option>23:30</option>\r\n                                </select>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">重复周期：</td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"frequency_text\" class=\"ts\" value=\"从");
// today is printed twice in the readonly frequency text, as both ends of the range.
out.print(today);
out.write("到");
out.print(today);
out.write(" 仅一次\" readonly size=\"64\" >\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"78%\" class=\"btd\">\r\n                    <input type=\"button\" name=\"Submit\" value=\"设置重复周期...\" onClick=\"window.open('frequency_set.jsp','setup','width=550,height=400')\" class=\"ts\">\r\n                    <input type=\"hidden\" name=\"start_date\" value=\"");
// The hidden start_date and end_date also default to today, with frequency and freq_factor both 0,
// so an untouched form posts a single-day range.
out.print(today);
out.write("\">\r\n                    <input type=\"hidden\" name=\"end_date\" value=\"");
out.print(today);
out.write("\">\r\n                    <input type=\"hidden\" name=\"frequency\" value=\"0\">\r\n                    <input type=\"hidden\" name=\"freq_factor\" value=\"0\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;任务类别：</td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"type\" size=\"8\" value=\"\" class=\"ts\" maxlength=\"16\">\r\n                    <select name=\"type_select\" class=\"ts\" onChange=\"select_type(document.frm1)\">\r\n                      <option>请选择</option>\r\n\t\t      <option value=\"会议\">会议</option>\r\n\t\t      <option value=\"研发\">研发</option>\r\n\t\t      <option value=\"工作\">工作</option>\r\n\t\t      <option value=\"VIP \">VIP </option> \r\n\t\t      <option value=\"比赛\">比赛</option> \r\n\t\t      <option value=\"策略\">策略</option> \r\n\t\t\t<option value=\"等待\">等待</option> \r\n\t\t\t<option value=\"电话\">电话</option> \r\n\t\t\t<option value=\"个人\">个人</option>\r\n\t\t\t<option value=\"供货商\">供货商</option>\r\n\t\t\t<option value=\"观点\">观点</option>\r\n                    </select>                        \r\n                  </td>                          \r\n                </tr>                            \r\n                <tr> \r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;优先级：</td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"radio\" value=\"0\" checked name=\"priority\">\r\n                    普通 \r\n                    <input type=\"radio\" value=\"1\" name=\"priority\">\r\n                    低 \r\n                    <input type=\"radio\" value=\"2\" name=\"priority\">\r\n                    高 </td>\r\n                </tr>\r\n                <tr>\r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\"> 检查日程冲突：</td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"task_clash\" value=\"true\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\"> 我不参与任务：</td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"ijoin\" value=\"true\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>参与者：</b></font></td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"actors\" size=\"64\" class=\"ts\" maxlength=\"256\">\r\n                    <a href=\"#\" onclick=\"open_window_scroll('../ebif/dialog_multiuser.jsp','multiuser_sel',600,400);\"><img src=\"images/search_add.gif\" width=\"18\" height=\"18\" hspace=\"3\"  border=\"0\"></a></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"78%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"confirm\" value=\"确 定\" class=\"ts\" onClick=\"return check_form(document.frm1)\">\r\n                    <input type=\"reset\" name=\"Submit3\" value=\"重 置\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"javascript:location.href='task_list_do.jsp';\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
      // A buffer size of 0 means the writer is unbuffered and there is nothing to clear; otherwise
      // partial HTML is discarded before the error is handled.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only if the failure came before getPageContext returned, in which case
      // the Throwable is dropped here.
      if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every path, including the SKIP_PAGE returns, so the page context is handed back to
    // the factory once per request.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}
