/*
 * Renders a pop-up page showing the reason an actor gave for not accepting a task, for the task
 * identified by the request parameters task_id and actor_id. The service method first checks that
 * the actor belongs to the task and that the logged-in account is the task's creator or one of its
 * actors, redirecting to the error page otherwise. It then writes static HTML and runs a series of
 * skin tags, each set up, evaluated and released in the same order, to pick the stylesheet and
 * icons. The reason text is passed through a text tag before the page closes.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBApplicationException;
import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskNotExistException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.tag.TextTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * A servlet page class whose whole behaviour sits in _jspService; the only per-class state is the
 * static init flag.
 */
public class task_0005freject_0005finfo$jsp extends HttpJspBase {

/**
 * Static, so one flag covers every instance of this class, while the lock taken around it below is
 * the instance itself.
 */
static private boolean _jspx_inited = false;

public final void _jspx_init()
    throws JspException {
}

/**
 * Builds the page for one request; every exit, whether a redirect, a skin tag asking to skip the
 * page, or an exception, still reaches the finally block that releases the page context.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse  response)
    throws IOException, ServletException {
  JspFactory _jspxFactory = null;
  PageContext pageContext = null;
  JspWriter out = null;


  try {
    // The flag is tested twice, before and inside the lock, so that _jspx_init runs once even when
    // several first requests arrive together.
    if (!_jspx_inited) {
      synchronized (this) {
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
      }
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=gb2312");
    // The arguments are no error page URL, a session, an 8192-character output buffer, and
    // auto-flush.
    pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
    out.write("\r\n");
    response.setHeader("Pragma","No-cache");  // HTTP 1.0
    response.setHeader("Cache-Control","no-cache"); // HTTP 1.1
    response.setHeader("Expires","0");
    out.write("\r\n");
 // The task manager is reached through the object locator by the application's package name, then
 // through the EBSchedule object it returns.
 TaskManager taskManager=((EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject()).getTaskManager(); 
    out.write("\r\n");
 String loginAccountID=EBIFContext.getEBIFContext(request).getLoginAccountID();
      CommandResult.getResult(request);
      String taskID=request.getParameter("task_id");
      String actorID=request.getParameter("actor_id");
      Task task;
      TaskActor actor;
      try{
        // The lookups and both checks below share one catch, so an EBApplicationException from any
        // of them ends in the same redirect.
        task=taskManager.getTaskByID(taskID);
        actor=task.getActor(actorID);
        // an actor of this task, shown to its creator and its actors alone
        if(!actor.getTaskID().equals(task.getID()))
          throw new TaskNotExistException("actor not of this task");
        if(!task.getCreator().equals(loginAccountID))
          task.getActor(task.getID(),loginAccountID);
      }catch(EBApplicationException e){
        // Nothing has been written yet except blank lines held in the buffer, so the redirect can
        // still be sent; the return skips all page output.
        response.sendRedirect("error.jsp?error_id=1");
        return;
      }

    out.write("\r\n<html>\r\n<head>\r\n<title>反馈信息</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
  // Skin setup runs before any skin element tag, and its chosen skin comes from the login context.
  SkinInitTag skinInitTag = new SkinInitTag();
  skinInitTag.setPageContext(pageContext);
  skinInitTag.setParent(null);
  skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
  boolean skipPage;
  try {
    int evalSkinInit = skinInitTag.doStartTag();
    // This tag is not a body tag, so a request to buffer its body is reported as an error, not
    // handled.
    if (evalSkinInit == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    if (evalSkinInit != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // The tag has an empty body, so this loop only lets the tag repeat its after-body step until
      // it stops asking.
      while (skinInitTag.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {
      }
    }
    // A SKIP_PAGE result ends the page at once, but the tag is released first on both the normal
    // and the exception path.
    skipPage = skinInitTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
  } catch (Throwable _jspx_exception) {
    skinInitTag.release();
    throw _jspx_exception;
  }
  skinInitTag.release();
  if (skipPage) {
    return;
  }
 // Both values are read from page scope after the skin tag has finished.
 Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
                String skin_path=(String)pageContext.findAttribute("SKIN_PATH");
    out.write("\r\n");
 
  // The tag is named by a skin element key with a default path; the body written inside it holds
  // the same default stylesheet link.
  SkinElementTag cssTag = new SkinElementTag();
  cssTag.setPageContext(pageContext);
  cssTag.setParent(null);
  cssTag.setName("net.prilavex.global.skin.css");
  cssTag.setDefault("../ebif/images/mm.css");
  try {
    int evalCss = cssTag.doStartTag();
    if (evalCss != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // the body is buffered unless the tag asks for it to be included directly
        if (evalCss != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // While the body is buffered, out points at the BodyContent, so the body's writes go to
          // the tag and not to the page.
          out = pageContext.pushBody();
          cssTag.setBodyContent((BodyContent) out);
        }
        cssTag.doInitBody();
        do {
          // A do-while, so the body is written at least once and again each time the tag returns
          // EVAL_BODY_AGAIN.
          out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
        } while (cssTag.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
      } finally {
        if (evalCss != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // Restoring the outer writer in finally keeps later writes going to the page even if the
          // body throws.
          out = pageContext.popBody();
        }
      }
    }
    skipPage = cssTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
  } catch (Throwable _jspx_exception) {
    cssTag.release();
    throw _jspx_exception;
  }
  cssTag.release();
  if (skipPage) {
    return;
  }
    out.write("\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" class=\"bborder\" > \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n              <tr> \r\n                <td>");
 
  // The same tag sequence as the stylesheet, here for the window icon before the title text.
  SkinElementTag fontWinTag = new SkinElementTag();
  fontWinTag.setPageContext(pageContext);
  fontWinTag.setParent(null);
  fontWinTag.setName("net.prilavex.modules.ebif.font_win");
  fontWinTag.setDefault("../ebif/images/font_win.gif");
  try {
    int evalFontWin = fontWinTag.doStartTag();
    if (evalFontWin != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (evalFontWin != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          fontWinTag.setBodyContent((BodyContent) out);
        }
        fontWinTag.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\" align=\"absmiddle\">");
        } while (fontWinTag.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
      } finally {
        if (evalFontWin != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    skipPage = fontWinTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
  } catch (Throwable _jspx_exception) {
    fontWinTag.release();
    throw _jspx_exception;
  }
  fontWinTag.release();
  if (skipPage) {
    return;
  }
    out.write("反馈信息</td>\r\n                <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
 
  // The close icon sits inside a link whose click handler closes the window.
  SkinElementTag closeTag = new SkinElementTag();
  closeTag.setPageContext(pageContext);
  closeTag.setParent(null);
  closeTag.setName("net.prilavex.global.skin.close");
  closeTag.setDefault("../ebif/images/win_close.gif");
  try {
    int evalClose = closeTag.doStartTag();
    if (evalClose != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (evalClose != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          closeTag.setBodyContent((BodyContent) out);
        }
        closeTag.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
        } while (closeTag.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
      } finally {
        if (evalClose != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    skipPage = closeTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
  } catch (Throwable _jspx_exception) {
    closeTag.release();
    throw _jspx_exception;
  }
  closeTag.release();
  if (skipPage) {
    return;
  }
    out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.task_reject_info');\">");
 
  // The help icon sits inside a link that passes this page's help key to show_help.
  SkinElementTag helpTag = new SkinElementTag();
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
        } while (helpTag.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
      } finally {
        if (evalHelp != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    skipPage = helpTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
  } catch (Throwable _jspx_exception) {
    helpTag.release();
    throw _jspx_exception;
  }
  helpTag.release();
  if (skipPage) {
    return;
  }
    out.write("</a>\r\n</td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"\">\r\n                <tr> \r\n                  <td height=\"22\" width=\"30%\" align=\"right\"><b><font size=\"3\" color=\"#FF6600\">");
      // The creator column is printed as the name the greeting addresses.
      out.print(task.getColumn("creator"));
    out.write("</font>:</b></td>\r\n                  <td width=\"70%\"><b>您 好!</b></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"30%\" align=\"right\">&nbsp;</td>\r\n                  <td width=\"70%\">对于任务：<b>");
      out.print(task.getTitle().disp());
    out.write("</b></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"22\" width=\"30%\" align=\"right\" valign=\"top\">&nbsp;</td>\r\n                  <td width=\"70%\" valign=\"top\">我现在无法接受。</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"40\" width=\"30%\" align=\"right\" valign=\"top\"><b><font color=\"#FF6600\">原因：</font></b></td>\r\n                  <td width=\"70%\" valign=\"top\">");
 
  // The text tag gets only its page context and parent, with no other attributes.
  TextTag textTag = new TextTag();
  textTag.setPageContext(pageContext);
  textTag.setParent(null);
  try {
    int evalText = textTag.doStartTag();
    if (evalText != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (evalText != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          textTag.setBodyContent((BodyContent) out);
        }
        textTag.doInitBody();
        do {
          // The actor's progress memo is the reason text; it is fetched again on each pass of the
          // body loop.
          out.print(actor.getProgressMemo().disp());
        } while (textTag.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
      } finally {
        if (evalText != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    skipPage = textTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
  } catch (Throwable _jspx_exception) {
    textTag.release();
    throw _jspx_exception;
  }
  textTag.release();
  if (skipPage) {
    return;
  }
    out.write("</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"50\" colspan=\"2\"> <b> \r\n                    <input type=\"button\" name=\"Submit4\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                    </b> </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // Only output still in the buffer can be cleared; with auto-flush on, anything already flushed
    // stays in the response.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // The page context exists only once the factory has created it; a failure before that point is
    // not handed on here.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs after every path, including the early returns for the redirect and for SKIP_PAGE, so
    // the page context is always given back to the factory that made it.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
