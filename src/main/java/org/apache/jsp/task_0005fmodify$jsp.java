/*
 * Renders an HTML form for editing one existing task, pre-filled from the task whose id arrives in
 * the task_id request parameter, and posts the edited fields back to a controller servlet.
 * _jspService handles each request in one pass. It sets up the page context and no-cache headers,
 * resolves the TaskManager and turns any pending command error code into a message. It then loads
 * the task and redirects to an error page unless the logged-in account created it, and writes the
 * page, running skin tags that supply stylesheet and icon markup. Embedded JavaScript checks
 * required fields before submit and builds a readable recurrence summary from hidden frequency
 * fields.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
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
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskNotExistException;
import net.prilavex.services.skin.Skin;
import net.prilavex.servlet.CommandResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet behind the task edit page; HttpJspBase dispatches each incoming request to _jspService,
 * so all page work happens there and htmlEncode is its only helper.
 */
public class task_0005fmodify$jsp extends HttpJspBase {



/**
 * Escapes the five HTML-significant characters so a value can sit inside a double-quoted attribute
 * or in element text without closing it early. It walks the string once and copies other
 * characters unchanged; for example a"b<c becomes a&quot;b&lt;c. The buffer starts at the input
 * length and grows as entities lengthen the output.
 */
private static String htmlEncode(String s) {
	// Null maps to an empty string, so callers can pass raw request parameters or column values
	// and get value="" rather than the text null.
	if (s == null) return "";
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			// The single quote becomes a numeric character reference, which also keeps values safe
			// inside single-quoted attributes.
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
		}
	}
	return sb.toString();
}


  /**
   * Static flag that records whether _jspx_init has run; it is shared by every instance of this
   * class and is set only inside the synchronized block in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * One-time initialisation hook run before the first request is served; it has no body, so the
   * guarded call in _jspService only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Serves one request from start to end. The order matters: the content type is set before the
   * writer exists, and the ownership check and possible redirect happen while output is still only
   * buffered. The page is written only after that check, and a tag returning SKIP_PAGE can end it
   * early. Any throwable is passed to the page context, and the finally block returns the page
   * context to the factory on every exit, including the redirect and early returns.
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
    JspWriter _jspx_out = null;
    // Both formatters are created per request rather than held in fields, because SimpleDateFormat
    // keeps mutable state and is not safe to share between request threads. df yields the date
    // part for hidden fields; hf yields the hour and minute that the time drop-downs compare
    // against.
    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
    SimpleDateFormat hf = new SimpleDateFormat("HH:mm");


    try {
      // The first test skips the lock on every request after initialisation; the second test
      // inside the lock stops two threads that both saw false from running _jspx_init twice.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type with its gb2312 charset is set before the page context creates the
      // writer, so the writer encodes the page's Chinese text in that charset.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session is required, an 8192-byte output buffer, and
      // auto-flush on. The buffer is what lets the later sendRedirect succeed, because nothing is
      // committed to the client before the ownership check.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original page writer, because out is replaced by a pushed BodyContent while a
      // tag body is evaluated and restored afterwards.
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These three headers stop HTTP/1.0 and HTTP/1.1 browsers and proxies from caching the form,
      // so reopening it shows the task's current values.
      response.setHeader("Pragma","No-cache");
			response.setHeader("Cache-Control","no-cache");
			response.setHeader("Expires","0");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The schedule application object is looked up through EBObjectLocator by its package-name
      // key and cast to EBSchedule; its TaskManager performs the task lookup below, and it is
      // resolved again on every request.
      net.prilavex.applications.ebschedule.TaskManager taskManager =  ((net.prilavex.applications.ebschedule.EBSchedule)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject())).getTaskManager();
      out.write("\r\n");
      out.write("\r\n");
        // Texts indexed by the numeric ERROR_INFO code a previous command stored: 0 empty title, 1
        // empty description, 2 empty participants, 3 bad start date, 4 bad end date, 5 named
        // participant does not exist, 6 start time not before end time. The order must match the
        // codes, so code "6" shows the start/end ordering message.
        String[] message_array = new String[]{"标题空", "描述空", "参与者空", "开始日期输入错误", "结束日期输入错误", "指定参与者不存在", "开始时间大于或等于结束时间错误"};
	String error_mes = null;
	// A non-null CommandResult means a command ran earlier in this request chain and left its
	// outcome on the request.
	CommandResult cmd_result = CommandResult.getResult(request);
	if(cmd_result != null)
	{
		if(cmd_result.getAttribute("ERROR_INFO") != null)
		{
			// The stored code is a String, parsed to an int and used directly as the array index.
			error_mes = message_array[Integer.parseInt((String)cmd_result.getAttribute("ERROR_INFO"))];
			// The result is cleared once its message has been read, so the same error is not
			// reported again by later code in this request.
			CommandResult.clearResult(request);
		}
	}
      out.write("\r\n");
      out.write("\r\n");
        // The login account id is taken from the request's EBIFContext and compared with the task
        // creator below.
        EBIFContext ebifcontext = EBIFContext.getEBIFContext(request);
	String accountid = ebifcontext.getLoginAccountID();
	Task task_bean = null;
	String task_id = request.getParameter("task_id");
	try{
		// A failed lookup, an exception from a null task at getCreator, or a task created by
		// another account all end in the same catch. The non-creator case throws
		// TaskNotExistException on purpose so that it follows the same redirect path as a missing
		// task.
		task_bean = taskManager.getTaskByID(task_id);
		if(!task_bean.getCreator().equals(accountid))
			throw new TaskNotExistException("not the creator");
	}catch(Exception e) {
		// The redirect still works here because only blank lines have been written and they sit in
		// the uncommitted 8192-byte buffer. The return skips the page body, and the outer finally
		// still releases the page context.
		response.sendRedirect("error.jsp?error_id=1");
		return;
	}
      out.write("\r\n");
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>修改任务</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Calendar script for the two ebcalendar div elements written at the top of the body.
      out.write("<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
      //  net.prilavex.services.skin.tag.SkinInitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_skin_SkinInitTag_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // The tag runs with no parent tag; its name is the current skin id taken from the same
      // EBIFContext used above.
      _jspx_th_net_prilavex_skin_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinInitTag_0.setParent(null);
      _jspx_th_net_prilavex_skin_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        // SkinInitTag is handled as a plain Tag, so a BodyTag-only EVAL_BODY_TAG return is
        // rejected with JspTagException instead of being treated as a body request.
        int _jspx_eval_net_prilavex_skin_SkinInitTag_0 = _jspx_th_net_prilavex_skin_SkinInitTag_0.doStartTag();
        if (_jspx_eval_net_prilavex_skin_SkinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_net_prilavex_skin_SkinInitTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // The tag has no body content, so this loop only calls doAfterBody until the tag stops
          // asking for another pass.
          do {
          } while (_jspx_th_net_prilavex_skin_SkinInitTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE from doEndTag ends the response at this point; the finally blocks still
        // release the tag and the page context.
        if (_jspx_th_net_prilavex_skin_SkinInitTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Release sits in finally so the tag handler is released even when one of its lifecycle
        // calls throws.
        _jspx_th_net_prilavex_skin_SkinInitTag_0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // returns null when the name is in none of them, so both values can be null.
      Skin skin_cal = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String strSkinCal = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElementTag_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setParent(null);
      // The key names the skin element to look up; the default path is the stylesheet to use when
      // the skin has no entry for it.
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setName("net.prilavex.global.skin.css_cal");
      _jspx_th_net_prilavex_skin_SkinElementTag_0.setDefault("../ebif/images/mm_cal.css");
      try {
        int _jspx_eval_net_prilavex_skin_SkinElementTag_0 = _jspx_th_net_prilavex_skin_SkinElementTag_0.doStartTag();
        // SKIP_BODY leaves the body out entirely; any other return evaluates the body below.
        if (_jspx_eval_net_prilavex_skin_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asked for EVAL_BODY_INCLUDE, output is redirected into a fresh
            // BodyContent handed to the tag, so the body text is captured for the tag instead of
            // reaching the page directly.
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_skin_SkinElementTag_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_skin_SkinElementTag_0.doInitBody();
            do {
              // The body is the fallback stylesheet link; when it is captured in BodyContent, what
              // finally reaches the page is up to the tag's end processing.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_skin_SkinElementTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody must pair with the earlier pushBody; without it out would stay pointed at
            // the captured buffer and the rest of the page would go into the tag's body.
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the init tag, SKIP_PAGE stops the page here.
        if (_jspx_th_net_prilavex_skin_SkinElementTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinElementTag_0.release();
      }
      out.write("\r\n");
      out.write("<script>\r\n");
      // check_form stops at the first empty required field (title, content, actors), alerts,
      // focuses that field and returns false; the submit button returns its result, so false
      // cancels the post.
      out.write("function check_form(frm) {\r\n");
      out.write("\tif(frm.title.value==\"\") {\r\n");
      out.write("\t\talert(\"任务标题不能为空。\");\r\n");
      out.write("\t\tfrm.title.focus();\r\n");
      out.write("\t\treturn false;\r\n");
      out.write("\t}\r\n");
      out.write("\tif(frm.content.value==\"\") {\r\n");
      out.write("\t\talert(\"任务描述不能为空。\");\r\n");
      out.write("\t\tfrm.content.focus();\r\n");
      out.write("\t\treturn false;\r\n");
      out.write("\t}\r\n");
      out.write("\tif(frm.actors.value==\"\") {\r\n");
      out.write("\t\talert(\"请选择任务参与者。\");\r\n");
      out.write("\t\tfrm.actors.focus();\r\n");
      out.write("\t\treturn false;\r\n");
      out.write("\t}\r\n");
      out.write("\treturn true;\r\n");
      out.write("}\r\n");
      // Copies the value of the chosen category option into the free-text type field, so the user
      // can either type a category or pick one.
      out.write("function select_type(frm) {\r\n");
      out.write("\tfrm.type.value = frm.type_select.options[frm.type_select.options.selectedIndex].value;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // Writes the given user list into the actors field of frm1; the search icon next to that
      // field opens the multiuser dialog window.
      out.write("function dialog_select_multiuser(users)\r\n");
      out.write("{\r\n");
      out.write("\tdocument.frm1.actors.value=users;\r\n");
      out.write("}\r\n");
      out.write("\r\n");
      // frm.reset restores the values rendered by the server, which also empties the read-only
      // frequency_text field, so show_frequency rebuilds the summary. task_clash is set back to
      // "true" as part of the reset.
      out.write("function reset_form(frm) {\r\n");
      out.write("\tfrm.reset();\r\n");
      out.write("\t//不用检查冲突\r\n");
      out.write("\tfrm.task_clash.value=\"true\";\r\n");
      out.write("\tshow_frequency(document.frm1);\t\r\n");
      out.write("}\r\n");
      out.write("</script>\r\n");
      out.write("<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n");
      out.write("</head>\r\n");
      out.write("\r\n");
      out.write("<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
      out.write("<div id=\"ebcalendar1\" class=\"ebcalendar\"></div>\r\n");
      out.write("<div id=\"ebcalendar2\" class=\"ebcalendar\"></div>\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n");
      out.write("  <tr>\r\n");
      out.write("    <td valign=\"top\"> \r\n");
      out.write("      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n");
      out.write("        <tr>\r\n");
      out.write("          <td height=\"22\" class=\"bborder\">\r\n");
      out.write("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n");
      out.write("              <tr> \r\n");
      out.write("                <td><img src=\"images/new_task.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">修改任务</td>\r\n");
      // The back link steps the browser history back one page instead of loading a fixed URL.
      out.write("                <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElementTag_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Same tag pattern as the stylesheet element, here resolving the back-arrow icon with its
      // default image as the body.
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setParent(null);
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setName("net.prilavex.global.skin.back");
      _jspx_th_net_prilavex_skin_SkinElementTag_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_net_prilavex_skin_SkinElementTag_1 = _jspx_th_net_prilavex_skin_SkinElementTag_1.doStartTag();
        if (_jspx_eval_net_prilavex_skin_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_skin_SkinElementTag_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_skin_SkinElementTag_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_skin_SkinElementTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_skin_SkinElementTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinElementTag_1.release();
      }
      // The help link passes this page's help key to show_help and is followed by the skinned help
      // icon.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.task_modify');\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_skin_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Third skin element, resolving the help icon the same way.
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setParent(null);
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_skin_SkinElementTag_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_skin_SkinElementTag_2 = _jspx_th_net_prilavex_skin_SkinElementTag_2.doStartTag();
        if (_jspx_eval_net_prilavex_skin_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_skin_SkinElementTag_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_skin_SkinElementTag_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_net_prilavex_skin_SkinElementTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_skin_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_skin_SkinElementTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_skin_SkinElementTag_2.release();
      }
      out.write("</a>\r\n");
      out.write("</b></td>\r\n");
      out.write("              </tr>\r\n");
      out.write("              <tr>\r\n");
      out.write("                <td align=\"center\"><font color=\"#FF0000\">\r\n");
      out.write("                ");
// The message cell stays empty unless a command error code was decoded above.
if(error_mes != null)
	out.println(error_mes);
      out.write("\r\n");
      out.write("                </font></td>\r\n");
      out.write("                <td align=\"right\" width=\"40\">&nbsp;</td>\r\n");
      out.write("              </tr>\r\n");
      out.write("            </table>\r\n");
      out.write("          </td>\r\n");
      out.write("        </tr>\r\n");
      out.write("        <tr>\r\n");
      out.write("          <td valign=\"top\" class=\"bborder\">\r\n");
      out.write("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n");
      // The form posts to the controller, and the hidden _clsid_ field names the command class
      // that handles the modification, so the field names below must match what that command
      // reads.
      out.write("              <form name=\"frm1\" method=\"post\" action=\"/prilavex/controller\">\r\n");
      out.write("                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebschedule.servlet.ModifyTask\">\r\n");
      out.write("                <input type=\"hidden\" name=\"task_id\" value=\"");
      // task_id is raw request input, so it is escaped before going into the attribute.
      out.print(htmlEncode(task_id));
      out.write("\">\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>任务标题：</b></font></td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      out.write("                    <input type=\"text\" name=\"title\" size=\"64\" class=\"ts\" value=\"");
      // The title is written as returned by disp() of the task's title value.
      out.print(task_bean.getTitle().disp());
      out.write("\" maxlength=\"32\">\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"22%\" align=\"right\" valign=\"top\" class=\"btd\">&nbsp;<b><font color=\"#FF0000\">任务描述：</font></b></td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      // The description goes into the textarea body, also through disp().
      out.write("                    <textarea name=\"content\" cols=\"48\" rows=\"5\" class=\"tl\" maxlength=\"4096\">");
      out.print(task_bean.getContent().disp());
      out.write("</textarea>\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;开始时间：</td>\r\n");
      out.write("                  <td width=\"78%\" valign=\"top\" class=\"btd\"> \r\n");
      out.write("                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n");
      out.write("                      <tr> \r\n");
      out.write("                        <td width=\"30%\" valign=\"top\"> \r\n");
      out.write("                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n");
      out.write("                            <tr> \r\n");
      out.write("                              <td width=\"39%\"> \r\n");
      out.write("                                <select name=\"start_time\" class=\"ts\">\r\n");
      out.write("                                  <option ");
      // Each start option compares the task's start time, formatted as HH:mm, with its own label,
      // so the select lists every half hour from 00:00 to 23:30. Only a time exactly on a half
      // hour marks an option selected: 09:30 selects the 09:30 option, while 09:15 selects none
      // and the browser shows the first option.
      out.print(hf.format(task_bean.getStartTime()).equals("00:00") ? "selected" : "");
      out.write(">00:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("00:30") ? "selected" : "");
      out.write(">00:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("01:00") ? "selected" : "");
      out.write(">01:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("01:30") ? "selected" : "");
      out.write(">01:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("02:00") ? "selected" : "");
      out.write(">02:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("02:30") ? "selected" : "");
      out.write(">02:30</option>                                  \r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("03:00") ? "selected" : "");
      out.write(">03:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("03:30") ? "selected" : "");
      out.write(">03:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("04:00") ? "selected" : "");
      out.write(">04:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("04:30") ? "selected" : "");
      out.write(">04:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("05:00") ? "selected" : "");
      out.write(">05:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("05:30") ? "selected" : "");
      out.write(">05:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("06:00") ? "selected" : "");
      out.write(">06:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("06:30") ? "selected" : "");
      out.write(">06:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("07:00") ? "selected" : "");
      out.write(">07:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("07:30") ? "selected" : "");
      out.write(">07:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("08:00") ? "selected" : "");
      out.write(">08:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("08:30") ? "selected" : "");
      out.write(">08:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("09:00") ? "selected" : "");
      out.write(">09:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("09:30") ? "selected" : "");
      out.write(">09:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("10:00") ? "selected" : "");
      out.write(">10:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("10:30") ? "selected" : "");
      out.write(">10:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("11:00") ? "selected" : "");
      out.write(">11:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("11:30") ? "selected" : "");
      out.write(">11:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("12:00") ? "selected" : "");
      out.write(">12:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("12:30") ? "selected" : "");
      out.write(">12:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("13:00") ? "selected" : "");
      out.write(">13:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("13:30") ? "selected" : "");
      out.write(">13:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("14:00") ? "selected" : "");
      out.write(">14:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("14:30") ? "selected" : "");
      out.write(">14:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("15:00") ? "selected" : "");
      out.write(">15:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("15:30") ? "selected" : "");
      out.write(">15:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("16:00") ? "selected" : "");
      out.write(">16:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("16:30") ? "selected" : "");
      out.write(">16:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("17:00") ? "selected" : "");
      out.write(">17:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("17:30") ? "selected" : "");
      out.write(">17:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("18:00") ? "selected" : "");
      out.write(">18:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("18:30") ? "selected" : "");
      out.write(">18:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("19:00") ? "selected" : "");
      out.write(">19:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("19:30") ? "selected" : "");
      out.write(">19:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("20:00") ? "selected" : "");
      out.write(">20:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("20:30") ? "selected" : "");
      out.write(">20:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("21:00") ? "selected" : "");
      out.write(">21:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("21:30") ? "selected" : "");
      out.write(">21:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("22:00") ? "selected" : "");
      out.write(">22:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("22:30") ? "selected" : "");
      out.write(">22:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("23:00") ? "selected" : "");
      out.write(">23:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getStartTime()).equals("23:30") ? "selected" : "");
      out.write(">23:30</option>\r\n");
      out.write("                                </select>\r\n");
      out.write("\t\t\t\t</td>\r\n");
      out.write("                              <td width=\"13%\">结束时间：</td>\r\n");
      out.write("                              <td width=\"48%\"> \r\n");
      out.write("                                <select name=\"end_time\" class=\"ts\">\r\n");
      out.write("                                  <option ");
      // End options repeat the start scheme against the end time, with the same exact-match rule
      // and the same 48 half-hour labels.
      out.print(hf.format(task_bean.getEndTime()).equals("00:00") ? "selected" : "");
      out.write(">00:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("00:30") ? "selected" : "");
      out.write(">00:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("01:00") ? "selected" : "");
      out.write(">01:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("01:30") ? "selected" : "");
      out.write(">01:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("02:00") ? "selected" : "");
      out.write(">02:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("02:30") ? "selected" : "");
      out.write(">02:30</option>                                  \r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("03:00") ? "selected" : "");
      out.write(">03:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("03:30") ? "selected" : "");
      out.write(">03:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("04:00") ? "selected" : "");
      out.write(">04:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("04:30") ? "selected" : "");
      out.write(">04:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("05:00") ? "selected" : "");
      out.write(">05:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("05:30") ? "selected" : "");
      out.write(">05:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("06:00") ? "selected" : "");
      out.write(">06:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("06:30") ? "selected" : "");
      out.write(">06:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("07:00") ? "selected" : "");
      out.write(">07:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("07:30") ? "selected" : "");
      out.write(">07:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("08:00") ? "selected" : "");
      out.write(">08:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("08:30") ? "selected" : "");
      out.write(">08:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("09:00") ? "selected" : "");
      out.write(">09:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("09:30") ? "selected" : "");
      out.write(">09:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("10:00") ? "selected" : "");
      out.write(">10:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("10:30") ? "selected" : "");
      out.write(">10:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("11:00") ? "selected" : "");
      out.write(">11:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("11:30") ? "selected" : "");
      out.write(">11:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("12:00") ? "selected" : "");
      out.write(">12:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("12:30") ? "selected" : "");
      out.write(">12:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("13:00") ? "selected" : "");
      out.write(">13:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("13:30") ? "selected" : "");
      out.write(">13:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("14:00") ? "selected" : "");
      out.write(">14:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("14:30") ? "selected" : "");
      out.write(">14:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("15:00") ? "selected" : "");
      out.write(">15:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("15:30") ? "selected" : "");
      out.write(">15:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("16:00") ? "selected" : "");
      out.write(">16:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("16:30") ? "selected" : "");
      out.write(">16:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("17:00") ? "selected" : "");
      out.write(">17:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("17:30") ? "selected" : "");
      out.write(">17:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("18:00") ? "selected" : "");
      out.write(">18:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("18:30") ? "selected" : "");
      out.write(">18:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("19:00") ? "selected" : "");
      out.write(">19:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("19:30") ? "selected" : "");
      out.write(">19:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("20:00") ? "selected" : "");
      out.write(">20:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("20:30") ? "selected" : "");
      out.write(">20:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("21:00") ? "selected" : "");
      out.write(">21:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("21:30") ? "selected" : "");
      out.write(">21:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("22:00") ? "selected" : "");
      out.write(">22:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("22:30") ? "selected" : "");
      out.write(">22:30</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("23:00") ? "selected" : "");
      out.write(">23:00</option>\r\n");
      out.write("                                  <option ");
      out.print(hf.format(task_bean.getEndTime()).equals("23:30") ? "selected" : "");
      out.write(">23:30</option>\r\n");
      out.write("                                </select>\r\n");
      out.write("\t\t\t\t</td>\r\n");
      out.write("                            </tr>\r\n");
      out.write("                          </table>\r\n");
      out.write("                        </td>\r\n");
      out.write("                      </tr>\r\n");
      out.write("                    </table>\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">重复周期：</td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      // Left empty and read-only here; the script at the end of the page fills it once the form
      // exists.
      out.write("                    <input type=\"text\" name=\"frequency_text\" class=\"ts\" value=\"\" readonly size=\"55\" >\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      // The button opens the frequency setup page in a 550 by 400 window for this task.
      out.write("                    <input type=\"button\" name=\"Submit\" class=\"ts\" value=\"设置重复周期...\" onClick=\"window.open('frequency_set.jsp?task_id=");
      // task_id is URL-encoded in gb2312 for the query string, and a null id yields an empty value
      // rather than an exception from URLEncoder.
      out.print(task_id == null ? "" : URLEncoder.encode(task_id, "gb2312"));
      out.write("','setup','width=550,height=400')\">\r\n");
      out.write("                    <input type=\"hidden\" name=\"start_date\" value=\"");
      // The form lets the user pick only times of day, so the start and end dates travel in hidden
      // fields in yyyy/MM/dd form, for example 2/5 of March in year 2000 as 2000/03/05;
      // show_frequency also prints them in the summary.
      out.print(df.format(task_bean.getStartTime()));
      out.write("\">\r\n");
      out.write("                    <input type=\"hidden\" name=\"end_date\" value=\"");
      out.print(df.format(task_bean.getEndTime()));
      out.write("\">\r\n");
      out.write("                    <input type=\"hidden\" name=\"frequency\" value=\"");
      // Frequency code and factor are kept as hidden fields, so show_frequency can read them and
      // the post resubmits them unchanged.
      out.print(task_bean.getFrequency());
      out.write("\">\r\n");
      out.write("                    <input type=\"hidden\" name=\"freq_factor\" value=\"");
      out.print(task_bean.getFreqFactor());
      out.write("\">\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;任务类别：</td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      out.write("                    <input type=\"text\" name=\"type\" class=\"ts\" size=\"8\" value=\"");
      // The text field carries the current category and is what gets submitted; the select next to
      // it only fills this field.
      out.print(task_bean.getType().disp());
      out.write("\" maxlength=\"16\">\r\n");
      out.write("                    <select name=\"type_select\" class=\"ts\" onChange=\"select_type(document.frm1)\">\r\n");
      out.write("                      <option>请选择</option>\r\n");
      out.write("\t\t      <option value=\"会议\">会议</option>\r\n");
      out.write("\t\t      <option value=\"研发\">研发</option>\r\n");
      out.write("\t\t      <option value=\"工作\">工作</option>\r\n");
      out.write("\t\t      <option value=\"VIP \">VIP </option> \r\n");
      out.write("\t\t      <option value=\"比赛\">比赛</option> \r\n");
      out.write("\t\t      <option value=\"策略\">策略</option> \r\n");
      out.write("\t\t\t<option value=\"等待\">等待</option> \r\n");
      out.write("\t\t\t<option value=\"电话\">电话</option> \r\n");
      out.write("\t\t\t<option value=\"个人\">个人</option>\r\n");
      out.write("\t\t\t<option value=\"供货商\">供货商</option>\r\n");
      out.write("\t\t\t<option value=\"观点\">观点</option>\r\n");
      out.write("                    </select>\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;优先级：</td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      out.write("                    <input type=\"radio\" value=\"0\" name=\"priority\" ");
      // Radios for values 0, 1 and 2, labelled normal, low and high; the one equal to the stored
      // priority is checked, and any other value leaves all three unchecked.
      out.print(task_bean.getPriority()==0?"checked":"");
      out.write(">\r\n");
      out.write("                    普通 \r\n");
      out.write("                    <input type=\"radio\" value=\"1\" name=\"priority\" ");
      out.print(task_bean.getPriority()==1?"checked":"");
      out.write(">\r\n");
      out.write("                    低 \r\n");
      out.write("                    <input type=\"radio\" value=\"2\" name=\"priority\" ");
      out.print(task_bean.getPriority()==2?"checked":"");
      out.write(">\r\n");
      out.write("                    高 </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"25\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>参与者：</b></font></td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      out.write("\t\t    <!--冲突检查-->\r\n");
      // Hidden clash-check flag that is submitted with the form; reset_form sets it to "true"
      // again after a reset.
      out.write("\t\t    <input type=\"hidden\" name=\"task_clash\" size=\"65\" class=\"ts\" value=\"true\">\r\n");
      out.write("                    <input type=\"text\" name=\"actors\" size=\"64\" class=\"ts\" value=\"");
      // The ACTORS column is escaped because participant names go straight into a double-quoted
      // attribute.
      out.print(htmlEncode(task_bean.getColumn("ACTORS")));
      out.write("\" maxlength=\"256\"\">\r\n");
      out.write("                    <a href=\"#\" onclick=\"open_window_scroll('../ebif/dialog_multiuser.jsp','multiuser_sel',600,400);\"><img src=\"images/search_add.gif\" width=\"18\" height=\"18\" hspace=\"3\"  border=\"0\"></a></td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"22%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n");
      out.write("                  <td width=\"78%\" class=\"btd\"> \r\n");
      // Returning check_form's result from onClick lets a false result cancel the submit.
      out.write("                    <input type=\"submit\" name=\"confirm\" value=\"确 定\" class=\"ts\" onClick=\"return check_form(document.frm1)\">\r\n");
      // Reset uses reset_form rather than a plain reset input, so the flag and the frequency
      // summary are restored too.
      out.write("                    <input type=\"button\" name=\"Submit3\" value=\"重 置\" class=\"ts\" onClick=\"return reset_form(document.frm1)\">\r\n");
      out.write("                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("              </form>\r\n");
      out.write("            </table>\r\n");
      out.write("          </td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("<script>\r\n");
      // Builds the read-only summary from the hidden frequency and freq_factor values. Code 0
      // means once, 1 daily, 2 weekly with factor 1 to 7 for Sunday to Saturday, 3 monthly on day
      // N, and 4 yearly. Any other code leaves both descriptive parts empty.
      out.write("function show_frequency(frm) {\r\n");
      out.write("\tvar freq_value_text=\"\";\r\n");
      out.write("\tvar freq_factor_text=\"\";\r\n");
      out.write("\t\r\n");
      out.write("\tvar freq_value = frm.frequency.value;\r\n");
      out.write("\tvar freq_factor=frm.freq_factor.value;\t\r\n");
      out.write("\t//设置重复标志，重复因子\r\n");
      out.write("\tswitch(freq_value) {\r\n");
      out.write("\t\tcase \"0\":\r\n");
      out.write("\t\t\tfreq_value_text=\"仅一次\";\r\n");
      out.write("\t\t\tfreq_factor_text=\"\";\r\n");
      out.write("\t\t\tbreak;\t\t\t\r\n");
      out.write("\t\tcase \"1\":\r\n");
      out.write("\t\t\tfreq_value_text=\"每天\";\r\n");
      out.write("\t\t\tfreq_factor_text=\"重复\";\r\n");
      out.write("\t\t\tbreak;\r\n");
      out.write("\t\tcase \"2\":\r\n");
      out.write("\t\t\tfreq_value_text=\"每周\";\r\n");
      out.write("\t\t\tswitch(freq_factor) {\r\n");
      out.write("\t\t\t\tcase \"1\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期日\";\t\t\t\t\t\r\n");
      out.write("\t\t\t\t\tbreak;\r\n");
      out.write("\t\t\t\tcase \"2\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期一\";\r\n");
      out.write("\t\t\t\t\tbreak;\r\n");
      out.write("\t\t\t\tcase \"3\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期二\";\t\t\t\t\t\r\n");
      out.write("\t\t\t\t\tbreak;\r\n");
      out.write("\t\t\t\tcase \"4\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期三\";\t\t\t\t\t\r\n");
      out.write("\t\t\t\t\tbreak;\r\n");
      out.write("\t\t\t\tcase \"5\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期四\";\t\t\t\t\t\r\n");
      out.write("\t\t\t\t\tbreak;\r\n");
      out.write("\t\t\t\tcase \"6\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期五\";\t\t\t\t\t\r\n");
      out.write("\t\t\t\t\tbreak;\r\n");
      out.write("\t\t\t\tcase \"7\":\r\n");
      out.write("\t\t\t\t\tfreq_factor_text=\"星期六\";\t\t\t\t\t\r\n");
      out.write("\t\t\t\t\tbreak;\t\t\t\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\tfreq_factor_text+=\"重复\";\r\n");
      out.write("\t\t\tbreak;\r\n");
      out.write("\t\tcase \"3\":\r\n");
      out.write("\t\t\tfreq_value_text=\"每月\";\r\n");
      // Monthly repeats use the factor as the day number, so factor 15 reads as day 15.
      out.write("\t\t\tfreq_factor_text=\"第\"+freq_factor+\"天\";\r\n");
      out.write("\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n");
      out.write("\t\t\tbreak;\r\n");
      out.write("\t\tcase \"4\":\r\n");
      out.write("\t\t\tfreq_value_text=\"每年 \";\r\n");
      // The yearly factor packs month and day together. Four characters such as 1225 split into 12
      // and 25; three characters such as 315 split into 3 and 15. A single-digit month is
      // therefore never zero-padded.
      out.write("\t\t\tif(freq_factor.length>3) {\r\n");
      out.write("\t\t\t\tfreq_factor_text=freq_factor.substr(0,2);\r\n");
      out.write("\t\t\t\tfreq_factor_text+=\"月\";\r\n");
      out.write("\t\t\t\tfreq_factor_text+=freq_factor.substr(2,2);\r\n");
      out.write("\t\t\t\tfreq_factor_text+=\"日\";\r\n");
      out.write("\t\t\t} else {\r\n");
      out.write("\t\t\t\tfreq_factor_text=freq_factor.substr(0,1);\r\n");
      out.write("\t\t\t\tfreq_factor_text+=\"月\";\r\n");
      out.write("\t\t\t\tfreq_factor_text+=freq_factor.substr(1,2);\r\n");
      out.write("\t\t\t\tfreq_factor_text+=\"日\";\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n");
      out.write("\t\t\tbreak;\r\n");
      out.write("\t\tdefault :\r\n");
      // Unknown codes reset freq_factor and break with both texts still empty, so the summary
      // shows just the date range.
      out.write("\t\t\tfreq_factor=0;\r\n");
      out.write("\t\t\tbreak;\t\t\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // The summary always starts with the start and end dates, followed by the frequency text and
      // the factor text, each after a space.
      out.write("\tfrm.frequency_text.value=\"从\"+frm.start_date.value+\"到\"+frm.end_date.value+\"\";\r\n");
      out.write("\tfrm.frequency_text.value+=\" \"+freq_value_text;\r\n");
      out.write("\tfrm.frequency_text.value+=\" \"+freq_factor_text;\r\n");
      out.write("}\r\n");
      out.write("//显示重复\r\n");
      // Called at load time; it works here because this script comes after the form, so frm1 and
      // its hidden fields already exist.
      out.write("show_frequency(document.frm1);\r\n");
      out.write("</script>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Any throwable from page work lands here. Buffered output is discarded first so the partial
      // page does not precede the error output, then the throwable goes to the page context's
      // exception handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every exit path, including the redirect and
      // SKIP_PAGE returns; the null check covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
