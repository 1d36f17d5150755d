/*
 * Renders the form page for turning down a scheduled task. The page looks up the task named by the
 * "task_id" request parameter through the schedule object's task manager, or redirects to an error
 * page if it does not exist. It then runs one skin-init tag and several skin-element tags to emit
 * the stylesheet and icons. It writes a form showing the task's creator and title, plus a reason
 * box and notification checkboxes. A client-side script fills hidden email/SMS fields from the
 * reason before posting to the controller, which names the handling command in a hidden field.
 */
package org.apache.jsp;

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
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskNotExistException;
import net.prilavex.services.skin.Skin;
import net.prilavex.servlet.CommandResult;

import org.apache.jasper.runtime.HttpJspBase;

public class task_0005freject$jsp extends HttpJspBase {


     public task_0005freject$jsp( ) {
     }

  /**
   * Static, so the once-only init is shared by every instance of this page class; it is guarded by
   * the double-checked block at the start of each request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time initialisation step currently does nothing beyond flipping
   * the flag.
   */
  public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Handles every request for the page: it sets up the page context, resolves the task, runs the
   * skin tags in document order, and streams the HTML. Any throwable goes to the page's error
   * handling, and the page context is always released at the end.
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


    try {
      // The check is repeated inside the lock so that two requests arriving together run the init
      // only once; the second thread sees the flag already set.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the writer is obtained so the gb2312 charset applies to everything written,
      // matching the meta tag in the HTML head.
      response.setContentType("text/html;charset=gb2312");
      // Arguments mean: no error page URL, a session is required, an 8192-char output buffer, and
      // auto-flush on. The buffer is what lets the later redirect happen after the blank lines are
      // written, because nothing has been committed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
	// The three headers together make browsers and proxies refetch the page every time, so a task
	// already handled elsewhere is not shown from cache.
	response.setHeader("Pragma","No-cache"); 
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires", "0"); 
      out.write("\r\n\r\n");
 EBSchedule ebschedule;
	
	// Fetches the schedule application object by its registered home name; every task lookup below
	// goes through its task manager.
	ebschedule=(EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
	TaskManager tmgr= ebschedule.getTaskManager();
      out.write("\r\n");

	String loginname=EBIFContext.getEBIFContext(request).getLoginAccountID();
	CommandResult cr=CommandResult.getResult(request);
		// The id comes straight from the request; if the parameter is absent it is null, and what
		// happens then is up to getTaskByID.
		String taskid=request.getParameter("task_id");
		Task task;
		try
		{
			task=tmgr.getTaskByID(taskid);
		}
		catch(TaskNotExistException e)
		{
			// A missing task sends the client to the error page with error_id=1 and stops before
			// any HTML body is produced. The finally block still releases the page context.
			response.sendRedirect("error.jsp?error_id=1");
			return;
		}



      out.write("\r\n<html>\r\n<head>\r\n<title>拒绝任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 Skin skin = null;
	String skin_path = null;
      // The skin-init tag runs as a simple tag with no body. Its name is the current user's skin
      // id taken from the request context.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebsws_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ebsws_skin_init_0.setPageContext(pageContext);
      _jspx_th_ebsws_skin_init_0.setParent(null);
       
	_jspx_th_ebsws_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ebsws_skin_init_0 = _jspx_th_ebsws_skin_init_0.doStartTag();
        // Guards the tag contract: a handler that is not a BodyTag may not ask for a buffered
        // body, so that return value is turned into an exception.
        if (_jspx_eval_ebsws_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body text, so the loop only calls doAfterBody until the tag stops asking
        // to repeat.
        if (_jspx_eval_ebsws_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // empty body: only let the tag repeat as long as it asks to
          do {
          } while (_jspx_th_ebsws_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        int _jspx_eval_ebsws_skin_init_1 = _jspx_th_ebsws_skin_init_0.doEndTag();
        // SKIP_PAGE from any tag ends the request here; the rest of the page is not written.
        if (_jspx_eval_ebsws_skin_init_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Release runs even on exceptions, so the handler is reset however the tag ends.
        _jspx_th_ebsws_skin_init_0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // yields null if no scope has the key. These values are read right after the init tag so
      // they reflect whatever it set.
      skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
        
      skin_path = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      // A skin-element tag takes an element name and a default URL. The body written below is the
      // fallback markup, shown when the tag lets its body through.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsws_skin_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebsws_skin_css_0.setPageContext(pageContext);
      _jspx_th_ebsws_skin_css_0.setParent(null);
       
	_jspx_th_ebsws_skin_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_ebsws_skin_css_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ebsws_skin_css_0 = _jspx_th_ebsws_skin_css_0.doStartTag();
        if (_jspx_eval_ebsws_skin_css_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            int evalDoAfterBody;
            // Unless the tag asks for its body to be included directly, output is redirected into
            // a BodyContent buffer the tag can inspect or replace. Out is reassigned, so later
            // writes inside the loop go to that buffer.
            if (_jspx_eval_ebsws_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebsws_skin_css_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsws_skin_css_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              evalDoAfterBody = _jspx_th_ebsws_skin_css_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            // Restores the outer writer in a finally block; without the pop, all later page output
            // would keep going into the tag's buffer.
            if (_jspx_eval_ebsws_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_eval_ebsws_skin_css_1 = _jspx_th_ebsws_skin_css_0.doEndTag();
        if (_jspx_eval_ebsws_skin_css_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebsws_skin_css_0.release();
      }
      // The script copies the typed reason into the hidden email and SMS title/content fields,
      // keeping the literal %1, %2 and %3 markers for the receiving side. It then sets
      // message_type to "application" and submits, so the hidden fields are only filled when the
      // button, not plain Enter, is used.
      out.write("\r\n<script>\r\nfunction reject_task(frm) {\r\n\tfrm.email_title.value=\"拒绝任务安排通知\";\r\n\tfrm.email_content.value=\"%1您好，对于任务[%3]暂时无法执行。\";\r\n\tfrm.email_content.value+=\"<br>原因：\"+frm.memo.value;\r\n\tfrm.email_content.value+=\"<br>%2\";\r\n\t\r\n\tfrm.sms_title.value=\"拒绝任务安排通知\";\r\n\tfrm.sms_content.value=\"%1您好，对于任务[%3]暂时无法执行。\";\r\n\tfrm.sms_content.value+=\"\\n原因：\"+frm.memo.value;\r\n\tfrm.sms_content.value+=\"\\n%2\";\r\n\t\r\n\tfrm.message_type.value=\"application\";//发送方式\r\n\tfrm.submit();\r\n}\r\n</script>\r\n\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n              <tr> \r\n                <td>");
      // Same body-tag pattern as the stylesheet tag, here for the window-title icon.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsws_skin_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebsws_skin_0.setPageContext(pageContext);
      _jspx_th_ebsws_skin_0.setParent(null);
       
	_jspx_th_ebsws_skin_0.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_ebsws_skin_0.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_ebsws_skin_0 = _jspx_th_ebsws_skin_0.doStartTag();
        if (_jspx_eval_ebsws_skin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            int evalDoAfterBody;
            if (_jspx_eval_ebsws_skin_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebsws_skin_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsws_skin_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\" align=\"absmiddle\">");
              evalDoAfterBody = _jspx_th_ebsws_skin_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebsws_skin_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_eval_ebsws_skin_1 = _jspx_th_ebsws_skin_0.doEndTag();
        if (_jspx_eval_ebsws_skin_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebsws_skin_0.release();
      }
      out.write("拒绝任务</td>\r\n                <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
      // Same pattern for the close icon inside the link that closes the window.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsws_skin_close_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebsws_skin_close_0.setPageContext(pageContext);
      _jspx_th_ebsws_skin_close_0.setParent(null);
       
	_jspx_th_ebsws_skin_close_0.setName("net.prilavex.global.skin.close");
      _jspx_th_ebsws_skin_close_0.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_ebsws_skin_close_0 = _jspx_th_ebsws_skin_close_0.doStartTag();
        if (_jspx_eval_ebsws_skin_close_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            int evalDoAfterBody;
            if (_jspx_eval_ebsws_skin_close_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebsws_skin_close_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsws_skin_close_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
              evalDoAfterBody = _jspx_th_ebsws_skin_close_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebsws_skin_close_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_eval_ebsws_skin_close_1 = _jspx_th_ebsws_skin_close_0.doEndTag();
        if (_jspx_eval_ebsws_skin_close_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebsws_skin_close_0.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.noconfirm.refuse');\">");
      // Same pattern for the help icon; the surrounding link passes a fixed help key to show_help
      // from the included ebschedule.js.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebsws_skin_help_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebsws_skin_help_0.setPageContext(pageContext);
      _jspx_th_ebsws_skin_help_0.setParent(null);
       
	_jspx_th_ebsws_skin_help_0.setName("net.prilavex.global.skin.help");
      _jspx_th_ebsws_skin_help_0.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_ebsws_skin_help_0 = _jspx_th_ebsws_skin_help_0.doStartTag();
        if (_jspx_eval_ebsws_skin_help_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            int evalDoAfterBody;
            if (_jspx_eval_ebsws_skin_help_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebsws_skin_help_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebsws_skin_help_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
              evalDoAfterBody = _jspx_th_ebsws_skin_help_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebsws_skin_help_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_eval_ebsws_skin_help_1 = _jspx_th_ebsws_skin_help_0.doEndTag();
        if (_jspx_eval_ebsws_skin_help_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_ebsws_skin_help_0.release();
      }
      // The form posts to the controller servlet, and the _clsid_ hidden field names the command
      // class that processes the rejection.
      out.write("</a>\r\n</td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n              <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebschedule.servlet.RejectTask\">\r\n                <tr> \r\n                  <td height=\"22\" width=\"30%\" align=\"right\"><b><font size=\"3\" color=\"#FF6600\">");
      // Creator, title and id are printed as returned by the task, with no HTML escaping in this
      // page.
      out.print(task.getColumn("creator"));
      out.write("</font>：</b></td>\r\n                  <td width=\"70%\"><b>您 好!</b></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"30%\" align=\"right\">&nbsp;</td>\r\n                  <td width=\"70%\">对于任务：<b>");
      out.print(task.getTitle().disp());
      out.write("</b></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"30%\" align=\"right\" valign=\"top\">&nbsp;</td>\r\n                  <td width=\"70%\" valign=\"top\">我现在无法接受。</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"30%\" align=\"right\" valign=\"top\"><b><font color=\"#FF6600\">原因：</font></b></td>\r\n                  <td width=\"70%\"> \r\n                    <textarea name=\"memo\" cols=\"40\" rows=\"5\" class=\"ts\" maxlength=\"1024\"></textarea>\r\n                    <input type=\"hidden\" name=\"task_id\" value=\"");
      // The task's id is echoed into a hidden field so the submitted form identifies the same task
      // that was looked up.
      out.print(task.getID());
      out.write("\">\r\n                    <input type=\"hidden\" name=\"email_title\" value=\"\">\r\n                    <input type=\"hidden\" name=\"email_content\" value=\"\">                    \r\n                    <input type=\"hidden\" name=\"sms_title\" value=\"\">\r\n                    <input type=\"hidden\" name=\"sms_content\" value=\"\">\r\n                    <input type=\"hidden\" name=\"message_type\" value=\"\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"30%\" align=\"right\"> \r\n                    <input type=\"checkbox\" name=\"sms_notice\" value=\"checkbox\">\r\n                  </td>\r\n                  <td width=\"70%\">同时以企业短信方式通知 </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"20\" width=\"30%\" align=\"right\"> \r\n                    <input type=\"checkbox\" name=\"email_notice\" value=\"true\">\r\n                  </td>\r\n                  <td width=\"70%\">同时以电子邮件方式通知 </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"35\" colspan=\"2\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"确 定\" onClick=\"reject_task(document.form1)\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"Submit2\" value=\"重 置\" class=\"ts\">\r\n                    <b> \r\n                    <input type=\"button\" name=\"Submit4\" value=\"关 闭\" onClick=\"self.close();\" class=\"ts\">\r\n                    </b> </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered but uncommitted output so the error response is not mixed with partial
      // page HTML.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the failure to the container's page exception handling; if the page context was
      // never created, the throwable is dropped here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early returns after the redirect and SKIP_PAGE, so the
      // page context is always returned to the factory once one exists.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
