/*
 * Renders the detail page for a task the logged-in user created, as a servlet extending
 * HttpJspBase. Each request goes through _jspService, which runs one-time init and sets up a
 * buffered page context. It then turns off caching and loads the task named by the task_id
 * parameter, redirecting to the error page unless the current account created it. Next it writes
 * HTML using skin tags for the stylesheet and icons, followed by the task's fields, one row per
 * participant with status and progress bar, and the average progress. Any throwable clears the
 * buffer and goes to the page context's exception handling, and the page context is always
 * released.
 */
package org.apache.jsp;

import java.io.IOException;
import java.text.SimpleDateFormat;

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
import net.prilavex.applications.ebschedule.LangConst;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskNotExistException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.TextTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * One instance serves all requests concurrently, so per-request state is kept in local variables
 * of _jspService rather than in fields.
 */
public class task_0005fview_0005fmy$jsp extends HttpJspBase {
  /**
   * Template for the date part (year, month, day) of the start and end times. It is never used
   * directly: each request formats with its own clone, because SimpleDateFormat keeps mutable
   * state and is not thread-safe.
   */
  private SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
  /**
   * Template for the hour and minute part of the same start and end times, cloned per request like
   * df.
   */
  private SimpleDateFormat df2 = new SimpleDateFormat("HH时mm分");


  /**
   * Builds the whole response in one pass. Output goes to a buffer of 8192 bytes with autoflush,
   * which is why headers and a redirect can still be issued after the first writes.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
       throws IOException, ServletException {

 // These local clones shadow the fields, so concurrent requests never share a formatter.
 SimpleDateFormat df = (SimpleDateFormat)this.df.clone();
 SimpleDateFormat df2 = (SimpleDateFormat)this.df2.clone();
 JspFactory _jspxFactory = null;
 PageContext pageContext = null;
 JspWriter out = null;

    try {      
      // Checks the flag once without locking and again inside the lock, so concurrent first
      // requests run _jspx_init only once.
      if (_jspx_inited == false) {
          synchronized (this) {
             if (_jspx_inited == false) {
			  _jspx_init();
			  _jspx_inited = true;
             }
         }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType( "text/html;charset=gb2312");
      // The arguments are an empty error page URL, a session required, an 8192-byte buffer and
      // autoflush on. The returned context supplies the writer used for the rest of the page.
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
 // The headers are set after several writes; this still works only because those writes sit in the
 // uncommitted buffer.
 response.setHeader("Pragma","No-cache");
  response.setHeader("Cache-Control","no-cache");
  response.setHeader("Expires","0"); 
 
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
 // 我安排的工作

String task_id; //任务ID号
Task task;  //任务

// Looks up the schedule service by its home name through the object locator on every request. The
// task manager is taken from that service for the lookup below.
EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").
                getEBObject();

    TaskManager taskManager = schedule.getTaskManager();

      out.write("\r\n");
 
   // The logged-in account ID from the request's context; it is compared with the task creator to
   // decide access.
   String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID(); 
    
   
   // A missing parameter gives null here, and the lookup receives it unchanged.
   task_id = request.getParameter("task_id");
   try {
	 task = taskManager.getTaskByID(task_id);
	 // A task created by someone else is treated like a missing one. Throwing the same exception
	 // sends both cases to the same error redirect, so viewers cannot tell them apart.
	 if (!task.getCreator().equals(loginAccountID))
	   throw new TaskNotExistException("not the creator");
   }
   catch(TaskNotExistException e) {
     // The redirect succeeds because nothing has been committed yet. The return skips all HTML
     // output, while the outer finally still releases the page context.
     response.sendRedirect("error.jsp?error_id=1");
     return;
   }
   

      out.write("\r\n<html>\r\n<head>\r\n<title>查看我安排的任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
  // Standard tag protocol: set the page context and parent, set attributes, run
  // doStartTag/doAfterBody/doEndTag, then release in finally. Here the name attribute is the skin
  // ID from the request's context.
  SkinInitTag skinInitTag0 = new SkinInitTag();
  skinInitTag0.setPageContext(pageContext);
  skinInitTag0.setParent(null);
  skinInitTag0.setName(EBIFContext.getEBIFContext(request).getSkinID() );
  try {
    int _jspx_eval_net_prilavex_services_skin_tag_SkinInitTag0 = skinInitTag0.doStartTag();
    // A tag that does not implement BodyTag may not ask for a buffered body. Doing so raises
    // JspTagException, which reaches the outer catch.
    if (_jspx_eval_net_prilavex_services_skin_tag_SkinInitTag0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // The tag has no body content, so the loop only repeats doAfterBody while it returns
    // EVAL_BODY_AGAIN.
    if (_jspx_eval_net_prilavex_services_skin_tag_SkinInitTag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
      } while (skinInitTag0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    // SKIP_PAGE stops the page at this point. The finally blocks still release the tag and the
    // page context.
    if (skinInitTag0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    skinInitTag0.release();
  }
  // findAttribute searches page, request, session and application scopes in that order. It returns
  // null when neither name was set by the init tag or anything else.
  Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
  String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

  out.write("\r\n");
  // Takes the stylesheet name and a default path. Its body holds the same default link markup.
  SkinElementTag skinElementTag0 = new SkinElementTag();
  skinElementTag0.setPageContext(pageContext);
  skinElementTag0.setParent(null);
  skinElementTag0.setName("net.prilavex.global.skin.css" );
  skinElementTag0.setDefault("../ebif/images/mm.css" );
  try {
    int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag0 = skinElementTag0.doStartTag();
    if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // Unless the tag asks to include its body directly, the body is captured into a pushed
        // BodyContent for the tag to process.
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag0.setBodyContent((BodyContent) out);
        }
        skinElementTag0.doInitBody();
        do {
          out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
        } while (skinElementTag0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // popBody runs in finally so that out points back at the enclosing writer even if the
          // body or doAfterBody throws. Later writes would otherwise land in the tag's buffer.
          out = pageContext.popBody();
        }
      }
    }
    if (skinElementTag0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    skinElementTag0.release();
  }
  // The script defines task_modify, which sends form2 by GET to task_modify.jsp. It also defines
  // task_delete, which after confirmation sets _clsid_ to the remove-task handler class and posts
  // form2 to the controller. Both rely on the hidden task_id field filled in next.
  out.write("\r\n<script>\r\nfunction task_modify(frm) {\r\n\tfrm.action=\"task_modify.jsp\";\r\n\tfrm.method=\"GET\";\r\n\tfrm.submit();\r\n}\r\nfunction task_delete(frm) {\r\n\tif(confirm(\"确定要删除任务吗？\")) {\r\n \t\tfrm._clsid_.value=\"net.prilavex.applications.ebschedule.servlet.RemoveTask\";\r\n \t\tfrm.submit();\r\n \t}\r\n}\r\n</script>\r\n<script>\r\nfunction get_frequency(frequency,freq_factor) {\r\n\tvar freq_value_text=\"\";\r\n\tvar freq_factor_text=\"\";\r\n\t\r\n\tvar freq_value = frequency;\r\n\tvar freq_factor = freq_factor;\t\r\n\t//设置重复标志，重复因子\r\n\tswitch(freq_value) {\r\n\t\tcase \"0\":\r\n\t\t\tfreq_value_text=\"仅一次\";\r\n\t\t\tfreq_factor_text=\"\";\r\n\t\t\tbreak;\t\t\t\r\n\t\tcase \"1\":\r\n\t\t\tfreq_value_text=\"每天\";\r\n\t\t\tfreq_factor_text=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"2\":\r\n\t\t\tfreq_value_text=\"每周\";\r\n\t\t\tswitch(freq_factor) {\r\n\t\t\t\tcase \"1\":\r\n\t\t\t\t\tfreq_factor_text=\"星期日\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"2\":\r\n\t\t\t\t\tfreq_factor_text=\"星期一\";\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"3\":\r\n\t\t\t\t\tfreq_factor_text=\"星期二\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"4\":\r\n\t\t\t\t\tfreq_factor_text=\"星期三\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"5\":\r\n\t\t\t\t\tfreq_factor_text=\"星期四\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"6\":\r\n\t\t\t\t\tfreq_factor_text=\"星期五\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"7\":\r\n\t\t\t\t\tfreq_factor_text=\"星期六\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\t\t\t\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"3\":\r\n\t\t\tfreq_value_text=\"每月\";\r\n\t\t\tfreq_factor_text=\"第\"+freq_factor+\"天\";\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tcase \"4\":\r\n\t\t\tfreq_value_text=\"每年 \";\r\n\t\t\tif(freq_factor.length>3) {\r\n\t\t\t\tfreq_factor_text=freq_factor.substr(0,2);\r\n\t\t\t\tfreq_factor_text+=\"月\";\r\n\t\t\t\tfreq_factor_text+=freq_factor.substr(2,2);\r\n\t\t\t\tfreq_factor_text+=\"日\";\r\n\t\t\t} else {\r\n\t\t\t\tfreq_factor_text=freq_factor.substr(0,1);\r\n\t\t\t\tfreq_factor_text+=\"月\";\r\n\t\t\t\tfreq_factor_text+=freq_factor.substr(1,2);\r\n\t\t\t\tfreq_factor_text+=\"日\";\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tdefault :\r\n\t\t\tfreq_factor=0;\r\n\t\t\tbreak;\t\t\r\n\t}\r\n\tdocument.write(freq_value_text+\"\"+freq_factor_text);\r\n}\r\n</script>\r\n\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form2\" method=\"POST\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"\">\r\n                <input type=\"hidden\" name=\"task_id\" value=\"");
      // The task ID put into form2's hidden field, so edit and delete act on the task shown.
      out.print(task.getID());
      out.write("\">\r\n                <tr> \r\n                  <td width=\"190\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">我安排的任务详细内容 \r\n                  </td>\r\n                  <td align=\"left\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"新 建\" onClick=\"self.location='task_create.jsp'\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit2\" value=\"编 辑\" onClick=\"task_modify(document.form2)\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"删 除\" onClick=\"task_delete(document.form2)\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
  // Same body-capturing tag protocol as the stylesheet tag, for the back-link icon; the body is
  // the default image markup.
  SkinElementTag skinElementTag1 = new SkinElementTag();
  skinElementTag1.setPageContext(pageContext);
  skinElementTag1.setParent(null);
  skinElementTag1.setName("net.prilavex.global.skin.back" );
  skinElementTag1.setDefault("../ebif/images/back2.gif" );
  try {
    int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag1 = skinElementTag1.doStartTag();
    if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag1.setBodyContent((BodyContent) out);
        }
        skinElementTag1.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
        } while (skinElementTag1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (skinElementTag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    skinElementTag1.release();
  }
  out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.mytask.view');\">");
  // Same protocol again for the help icon inside the link that calls show_help with this page's
  // help key.
  SkinElementTag skinElementTag2 = new SkinElementTag();
  skinElementTag2.setPageContext(pageContext);
  skinElementTag2.setParent(null);
  skinElementTag2.setName("net.prilavex.global.skin.help" );
  skinElementTag2.setDefault("../ebif/images/help_img0.gif" );
  try {
    int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag2 = skinElementTag2.doStartTag();
    if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag2.setBodyContent((BodyContent) out);
        }
        skinElementTag2.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
        } while (skinElementTag2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (skinElementTag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    skinElementTag2.release();
  }
  out.write("</a>\r\n</b></td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td valign=\"top\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n              <form name=\"form1\" method=\"post\">                \r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">&nbsp;任务标题：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      // The title goes straight into the table cell.
      out.print(task.getTitle().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" valign=\"top\" class=\"btd\">&nbsp;任务描述：</td>\r\n                  <td valign=\"top\" class=\"btd\" colspan=\"3\">");
  // TextTag is used without attributes; the description is printed as its body and captured into
  // BodyContent unless the tag asks for direct inclusion.
  TextTag textTag0 = new TextTag();
  textTag0.setPageContext(pageContext);
  textTag0.setParent(null);
  try {
    int _jspx_eval_net_prilavex_util_tag_TextTag0 = textTag0.doStartTag();
    if (_jspx_eval_net_prilavex_util_tag_TextTag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_net_prilavex_util_tag_TextTag0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          textTag0.setBodyContent((BodyContent) out);
        }
        textTag0.doInitBody();
        do {
          // The content is printed again on each pass if doAfterBody returns EVAL_BODY_AGAIN.
          out.print(task.getContent().disp());
        } while (textTag0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_net_prilavex_util_tag_TextTag0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (textTag0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    textTag0.release();
  }
  out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">开始日期：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      // Start and end each appear twice, as a date through df here and as a time through df2
      // further down.
      out.print(df.format(task.getStartTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">结束日期：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      out.print(df.format(task.getEndTime()));
      // Frequency and factor are printed into JavaScript string literals, and get_frequency turns
      // them into text in the browser. For example, frequency 4 with factor 1105 takes the
      // length-over-3 branch and gives 11月05日, while factor 315 takes the other branch and gives
      // 3月15日.
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">重复周期：</td>\r\n                  <td class=\"btd\" colspan=\"3\"><script>get_frequency(\"");
      out.print(task.getFrequency());
      out.write("\",\"");
      out.print(task.getFreqFactor());
      out.write("\")</script></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">开始时间：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      out.print(df2.format(task.getStartTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">结束时间：</td>\r\n                  <td class=\"btd\" colspan=\"3\">");
      out.print(df2.format(task.getEndTime()));
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"12%\" align=\"right\" class=\"btd\">优先级：</td>\r\n                  <td width=\"20%\" class=\"btd\"> \r\n                    ");
 // The priority value is used directly as an index into PRIORITY_STRING. The text is printed with
 // println, so a line break follows inside the cell.
 int priority; priority=task.getPriority();
  out.println(LangConst.PRIORITY_STRING[priority].disp());
                     
      out.write("\r\n                  </td>\r\n                  <td width=\"11%\" class=\"btd\" align=\"right\">任务类别：</td>\r\n                  <td width=\"57%\" class=\"btd\">");
      out.print(task.getType().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"40\" valign=\"top\" align=\"right\" width=\"12%\" class=\"btd\">参与者及<br>\r\n                    完成度：</td>\r\n                  <td valign=\"top\" bgcolor=\"#FFFFFF\" colspan=\"3\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"5\">\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">参与者名称</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"center\" class=\"btd\">是否接受</td>\r\n                        <td colspan=\"2\" class=\"btd\">完成度</td>\r\n                      </tr>\r\n                      ");
 {
// The braces scope these loop variables to the participant table.
String userName;
TaskActor actor;
// done_away first sums progress rates, then holds the average, and finally the remaining
// percentage; away keeps the average.
int done_away=0,away;
TaskActor[] actors=task.getActors();
 for(int i=0;i<actors.length;i++) {
  actor=actors[i];
  // Each participant's progress rate is added before the row is written, so the sum covers every
  // actor in the array.
  done_away+=actor.getProgressRate();
  
  // When the user name is null or empty, the user ID in parentheses is shown instead, for example
  // (42).
  if(actor.getUserName()==null || actor.getUserName().equals("") ) {
    userName="("+actor.getUserID()+")";
  } else 
    userName = actor.getUserName();
 

      out.write("\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">");
      out.print(userName);
      out.write("</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"center\" class=\"btd\"> \r\n                          ");
// The status value indexes STATUS_STRING to get its display text. One of two extra links may
// follow, depending on the status.
out.println(LangConst.STATUS_STRING[actor.getStatus()].disp());  
                          // A rejected participant gets a link that opens task_reject_info.jsp in
                          // a popup with the task and actor IDs. An in-progress one gets a similar
                          // link to task_info.jsp. Other statuses show text only.
                          if(actor.getStatus()==TaskActor.STATUS_REJECTED) { 
                         
      out.write("\r\n                          <a href=\"#\" onClick=\"window.open('task_reject_info.jsp?task_id=");
      out.print(task.getID());
      out.write("&actor_id=");
      out.print(actor.getID());
      out.write("','readinfo','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=540,height=300');return false;\"><font color=\"#FF6600\">原因</font></a> \r\n                          ");
 }
                          else if (actor.getStatus()==TaskActor.STATUS_INPROGRESS) {
                         
      out.write("\r\n                          <a href=\"#\" onClick=\"window.open('task_info.jsp?task_id=");
      out.print(task.getID());
      out.write("&actor_id=");
      out.print(actor.getID());
      out.write("','readinfo','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=540,height=300');return false;\"><font color=\"#FF6600\">备注</font></a>\r\n                         ");
}
                         
      // The progress rate sets the width of a filled inner table, so a rate of 30 draws a bar
      // across 30% of the cell labelled 30%.
      out.write("\r\n                         </td>\r\n                        <td colspan=\"2\" class=\"btd\"> \r\n                          <table width=\"");
      out.print(actor.getProgressRate());
      out.write("%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolor=\"#000000\" bgcolor=\"#66CC66\">\r\n                            <tr> \r\n                              <td align=\"center\"><font color=\"#FFFFFF\">");
      out.print(actor.getProgressRate());
      out.write("%</font></td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      ");
}
// Integer average with truncation, guarded for an empty actor list. Rates 40 and 45 sum to 85, and
// 85/2 gives 42; no actors gives 0.
away=(actors.length==0 ? 0 : done_away/actors.length);
done_away=away;
      // The average bar is two cells with widths away% and 100-away%, for example 42% and 58%.
      out.write("\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">平均完成度</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"center\" class=\"btd\">&nbsp;&nbsp;&nbsp;</td>\r\n                        <td colspan=\"2\" class=\"btd\"> \r\n                          <table width=\"100%\" border=\"1\" cellspacing=\"0\" cellpadding=\"0\" bordercolor=\"#000000\" bgcolor=\"#FF6600\">\r\n                            <tr> \r\n                              <td align=\"center\" width=\"");
      out.print(away);
      out.write("%\">&nbsp;</td>\r\n                              <td align=\"center\" bgcolor=\"#33CCFF\" width=\"");
      out.print(100-away);
      out.write("%\">&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      ");
                        // done_away is reused as the unfinished share, so an average of 42 prints
                        // 已完成42% and 58%未完成.
                        done_away=100-done_away; 
                     
      out.write("\r\n                      <tr> \r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                        <td width=\"18%\" height=\"20\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                        <td width=\"32%\" class=\"btd\">已完成");
      out.print(away);
      out.write("%</td>\r\n                        <td width=\"32%\" align=\"right\" class=\"btd\">");
      out.print(done_away);
      out.write("%未完成</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"35\" width=\"12%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td class=\"btd\" colspan=\"3\"> <b> \r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"javascript:location.href='task_list_my.jsp';\" class=\"ts\">\r\n                    </b> </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
 }
    } catch (Throwable t) {
        // A buffered partial page is discarded, so the error output does not follow half-written
        // HTML. Output already flushed by autoflush cannot be taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The throwable goes to the page context's error handling, since no error page URL was
        // given when the context was created.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit path, including the redirect return and SKIP_PAGE returns, so the page
      // context goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Static, so the flag is shared by every instance of this class in the same class loader.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook called once under the lock in _jspService before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }
}
