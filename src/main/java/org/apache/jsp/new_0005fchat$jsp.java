/*
 * Serves a page for creating an online meeting room. A request without a "confirm" parameter
 * renders an HTML form. A request that carries it builds a ChatRoom from the posted fields,
 * registers it with EBChat, creates a schedule Task, and sends invitations to each listed
 * participant. Both paths share the same per-request setup: the login context, a ChatUser cached
 * in that context, and the chat and instant-message objects fetched through EBObjectLocator. The
 * form writes hidden fields holding notice templates. On submit these come back and feed the task
 * text and the short-message text, while the e-mail body is built from the server-side template
 * directly. Any throwable escaping the page goes to the page context's exception handling, and the
 * page context is released in the finally block.
 */
package org.apache.jsp;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebchat.ChatRoom;
import net.prilavex.applications.ebchat.ChatRoomLimitedException;
import net.prilavex.applications.ebchat.ChatUser;
import net.prilavex.applications.ebchat.EBChat;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebwebmail.EBMailSender;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageType;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.StringUtil;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the meeting-creation page; HttpJspBase routes each incoming request to
 * _jspService.
 */
public class new_0005fchat$jsp
  extends HttpJspBase
{
  /**
   * One-time initialisation flag for _jspx_init. Being static, it is shared by every instance of
   * this class loaded by the same class loader.
   */
  private static boolean jspxInited = false;
  
  /**
   * Handles one request from start to finish. It sets up the page context and writer, then picks
   * the form path or the create path from the "confirm" parameter. Every exit ends in the finally
   * block that releases the page context. The form path can also stop early when a skin tag's
   * doEndTag asks to skip the rest of the page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    // out can be swapped for a pushed body writer while a skin tag evaluates its body. _jspx_out
    // keeps the page's own writer, so direct prints and the error handler still reach the real
    // response.
    JspWriter out = null;
    JspWriter _jspx_out = null;
    
    try
    {
      // The flag is read without the lock first, so later requests skip synchronisation. The
      // second check inside the lock stops a request that waited on the lock from running
      // _jspx_init again.
      if (!jspxInited)
      {
        synchronized (this)
        {
          if (!jspxInited)
          {
            _jspx_init();
            jspxInited = true;
          }
        }
      }
      // The default factory supplies and later takes back the PageContext; it must be non-null for
      // the finally block to release anything.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and GB2312 charset are set before the page context creates its writer, so
      // the writer encodes the Chinese markup with that charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // auto-flush on, so the buffer flushes itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // out and _jspx_out start as the same writer; only out moves when a tag pushes a body.
      out = pageContext.getOut();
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      
                // Notice templates shared by both branches. The numbered markers %1, %2 and so on
                // are filled positionally from parameter arrays on the create path.
                String msgTitle="会议通知";
                // Short-message template: %1 inviter, %2 subject, %3 and %4 start and end text. It
                // ends with "room_id=", so the room number is appended as plain text later rather
                // than substituted. If the host system property is unset, string concatenation
                // writes "null" in its place.
                String msgContent="%1邀请您参加：%2  \n会议时间：%3 - %4 \n\n http://"+System.getProperty("net.prilavex.global.host")+"/prilavex/ebchat/index.jsp?room_id=";
                // E-mail template with six markers. %5 takes the participant list and %6 sits
                // inside the link's href, where the numeric room ID goes.
                String mailMessage="%1邀请您参加：%2<br>会议时间：%3 - %4<br>与会者：%5<br><br><a href='http://"+System.getProperty("net.prilavex.global.host")+"/prilavex/ebchat/index.jsp?room_id=%6' target='_blank'>进入会议室</a>";
                // Task description text, also ending in "room_id=", so appending the room ID
                // yields a complete link in the task content.
                String task_description="进入会议室\nhttp://"+System.getProperty("net.prilavex.global.host")+"/prilavex/ebchat/index.jsp?room_id="; 
                String task_type="会议";
                // Stays null unless the lookup below succeeds; the Message on the create path is
                // built with whatever value it holds.
                MessageType mt=null;
              
      out.write("\r\n\r\n");
      
                // Any failure of the lookup is swallowed, so the page keeps running with a null
                // message type.
                try {mt=MessageType.getMessageTypeByID("application");}catch(Exception e){}
              
      out.write("\r\n\r\n");
      

// Per-request access to the logged-in user's context, skin ID and stored objects.
EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
// Used on the create path to turn principal names from the participant list into Account records.
AccountService as=new AccountService();

// The login name identifies the user for the ChatUser and for finding the manager's Account.
EBString userID = ebifContext.getLoginAccountName(); 
// A ChatUser is stored in the context under the key "ChatUser". Later requests in the same context
// reuse it instead of building a new one from the login name.
ChatUser chatUser=(ChatUser)ebifContext.getObject("ChatUser");
if(chatUser == null) {
    chatUser = new ChatUser(userID, userID.iso());
    ebifContext.setObject("ChatUser", chatUser);
}
// The login account ID becomes the sender of both the short message and the e-mail.
String accountID = ebifContext.getLoginAccountID();

// Both application objects are looked up on every request, even when only the form is rendered.
EBChat ebchat = (EBChat)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebchat")).getEBObject();
EBIM ebIm =(EBIM)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim")).getEBObject();
  
// "confirm" is the name of the form's submit button. Its mere presence, whatever its value,
// selects the create path; its absence renders the empty form.
if(request.getParameter("confirm")==null) {	
      
      out.write("\r\n");
        // The current time pre-selects the year, month, day and hour fields of both the start and
        // the end pickers.
        java.util.Calendar calendar=java.util.Calendar.getInstance();
        calendar.setTime(new java.util.Date());   
      
      out.write("\r\n<html>\r\n<head>\r\n<title>新建会议室</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 // The skin values are read from page-context attributes after the init tag has run, so the tag
 // must be evaluated first.
 Skin thisSkin=null; String theSkin="";
    SkinInitTag initTag = new SkinInitTag();
    initTag.setPageContext(pageContext);
    initTag.setParent(null);
    initTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
      // SkinInitTag is handled as a plain Tag, so an EVAL_BODY_TAG result is rejected with a
      // JspTagException rather than given a body buffer.
      int initTagEval = initTag.doStartTag();
      if (initTagEval == BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // The tag has no body content, so this loop only repeats doAfterBody while it asks for
      // another pass.
      if (initTagEval != Tag.SKIP_BODY) {
        do {
        } while (initTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      }
      // SKIP_PAGE stops rendering here. The tag is released first, and the outer finally still
      // releases the page context.
      if (initTag.doEndTag() == Tag.SKIP_PAGE) {
        initTag.release();
        return;
      }
    }  catch (Throwable initTagException) {
      // The tag is released before the throwable is rethrown, so it is freed on the failure path
      // as well; the outer catch then handles the error.
      initTag.release();
      
      throw initTagException;
    }initTag.release();
    
    // findAttribute searches page, request, session and application scope in that order, and
    // returns null when the name is absent in all of them.
    thisSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
    theSkin = (String)pageContext.findAttribute("SKIN_PATH");
    out.write("\r\n");
    
    // Each SkinElementTag has a skin key and a fallback path. Its body holds the markup that uses
    // the fallback path, so this same markup is what the tag receives as its body.
    SkinElementTag cssTag = new SkinElementTag();
    cssTag.setPageContext(pageContext);
    cssTag.setParent(null);
    cssTag.setName("net.prilavex.global.skin.css");
    cssTag.setDefault("../ebif/images/mm.css");
    try {
      int cssTagEval = cssTag.doStartTag();
      // SKIP_BODY omits the fallback markup altogether; any other result evaluates it.
      if (cssTagEval != Tag.SKIP_BODY) {
        try {
          // Unless the body is included directly, output is redirected into a BodyContent buffer
          // so the tag can read or replace what the body writes.
          if (cssTagEval != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            cssTag.setBodyContent((BodyContent)out);
          }
          // doInitBody runs before the first write into the buffer; the default link markup is
          // then written as the body.
          cssTag.doInitBody();
          out.write("<link rel=\"stylesheet\" href=\"");
          out.write("../ebif/images/mm.css");
          out.write("\" type=\"text/css\">");
          int evalDoAfterBody = cssTag.doAfterBody();
          // While doAfterBody returns EVAL_BODY_TAG, the body markup is written again on each
          // pass.
          if (evalDoAfterBody == BodyTag.EVAL_BODY_TAG)
            do {
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write("../ebif/images/mm.css");
            out.write("\" type=\"text/css\">");
            } while (cssTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        finally {
          // popBody restores the previous writer even if the body throws. Its condition must match
          // the pushBody condition, or the writer stack would be left unbalanced.
          if (cssTagEval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
      }
      // The same SKIP_PAGE early return as for the init tag, after releasing this tag.
      if (cssTag.doEndTag() == Tag.SKIP_PAGE) {
        cssTag.release();
        return;
      }
    }  catch (Throwable cssTagException) {
      // Released before rethrowing, so the handler is freed on both the normal and the failure
      // path.
      cssTag.release();
      
      throw cssTagException;
    }cssTag.release();
    // The script checks on the client that a subject and at least one participant are entered. It
    // also requires "allow audit" whenever "public" is ticked, and check_audit ticks it
    // automatically. dialog_select_multiuser is the callback that writes the chosen users into the
    // userList field.
    out.write("\r\n<script>\r\nfunction doCheck(frm) {\r\n\tif(frm.subject.value==\"\") {\r\n\t\talert(\"请输入会议主题。\");\r\n\t\tfrm.subject.focus();\r\n\t\treturn false;\r\n\t} else if(frm.userList.value==\"\") {\r\n\t\talert(\"请选择一个或多个与会者。\");\r\n\t\tfrm.userList.focus();\r\n\t\treturn false;\r\n\t} else if(frm.isPublic.checked) {\r\n\t\tif(!frm.canAudit.checked) {\r\n\t\t\talert(\"“会议公开”选项必须和“允许旁听”选项同时选择。\");\r\n\t\t\tfrm.canAudit.checked=true;\r\n\t\t\treturn false;\t\t\t\t\t\r\n\t\t}\r\n\t}\r\n\treturn true;\r\n}\r\nfunction check_audit(frm) {\r\n\tif(frm.isPublic.checked) {\r\n\t\tfrm.canAudit.checked=true;\r\n\t} \r\n}\r\n\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tdocument.form1.userList.value=users;\r\n}\r\n\r\nfunction open_window_scroll(url,name,width,height)\r\n{\r\n\twindow.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width='+width+',height='+height);\r\n}\r\nfunction show_help(ns)\r\n{\r\nopen_window_scroll('/prilavex/ctxhelp.jsp?ns='+ns,'ctxhelp',600,300);\r\n}\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"10\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                <td><img src=\"images/new_meeting.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">新建电子会议 \r\n                </td>\r\n                <td width=\"50\" align=\"right\">\r\n                <a href=\"#\" onclick=\"self.history.back();return false;\">\r\n                ");
    
    // Back-button icon, rendered with the same push and pop body handling as the stylesheet tag.
    SkinElementTag backTag = new SkinElementTag();
    backTag.setPageContext(pageContext);
    backTag.setParent(null);
    backTag.setName("net.prilavex.global.skin.back");
    backTag.setDefault("../ebif/images/back2.gif");
    try {
      int backTagEval = backTag.doStartTag();
      if (backTagEval != Tag.SKIP_BODY) {
        try {
          if (backTagEval != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            backTag.setBodyContent((BodyContent)out);
          }
          backTag.doInitBody();
          out.write("<img src=\"");
          out.write("../ebif/images/back2.gif");
          out.write("\" width=\"16\" height=\"16\" border=\"0\">");
          int evalDoAfterBody = backTag.doAfterBody();
          if (evalDoAfterBody == BodyTag.EVAL_BODY_TAG)
            do {
            out.write("<img src=\"");
            out.write("../ebif/images/back2.gif");
            out.write("\" width=\"16\" height=\"16\" border=\"0\">");
            } while (backTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        finally {
          if (backTagEval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
      }
      if (backTag.doEndTag() == Tag.SKIP_PAGE) {
        backTag.release();
        return;
      }
    }  catch (Throwable backTagException) {
      backTag.release();
      
      throw backTagException;
    }backTag.release();
    out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebchat.chat_add');\">");
    
    // Help icon; show_help opens the context help window for the chat_add namespace.
    SkinElementTag helpTag = new SkinElementTag();
    helpTag.setPageContext(pageContext);
    helpTag.setParent(null);
    helpTag.setName("net.prilavex.global.skin.help");
    helpTag.setDefault("../ebif/images/help_img0.gif");
    try {
      int helpTagEval = helpTag.doStartTag();
      if (helpTagEval != Tag.SKIP_BODY) {
        try {
          if (helpTagEval != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            helpTag.setBodyContent((BodyContent)out);
          }
          helpTag.doInitBody();
          out.write("<img src=\"");
          out.write("../ebif/images/help_img0.gif");
          out.write("\" hspace=\"2\" border=\"0\">");
          int evalDoAfterBody = helpTag.doAfterBody();
          if (evalDoAfterBody == BodyTag.EVAL_BODY_TAG)
            do {
            out.write("<img src=\"");
            out.write("../ebif/images/help_img0.gif");
            out.write("\" hspace=\"2\" border=\"0\">");
            } while (helpTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        finally {
          if (helpTagEval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
      }
      if (helpTag.doEndTag() == Tag.SKIP_PAGE) {
        helpTag.release();
        return;
      }
    }  catch (Throwable helpTagException) {
      helpTag.release();
      
      throw helpTagException;
    }helpTag.release();
    // The form has an empty action, so it posts back to this same page and, through the confirm
    // button, reaches the create branch.
    out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"\">\r\n                <tr> \r\n                  <td height=\"25\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;<b><font color=\"#FF0000\">会议主题：</font></b></td>\r\n                  <td width=\"71%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"subject\" size=\"40\" class=\"ts\" value=\"");
    _jspx_out.print((request.getParameter("subject")=="null")?request.getParameter("subject"):"");
    out.write("\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;<b><font color=\"#FF0000\">邀请与会者：</font></b></td>\r\n                  <td width=\"71%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"userList\" size=\"40\" class=\"ts\" value=\"");
    _jspx_out.print((request.getParameter("manager")=="null")?request.getParameter("manager"):"");
    out.write("\" maxlength=\"256\">\r\n                    <a href=\"#\" onclick=\"open_window_scroll('../ebif/dialog_multiuser.jsp','multiuser_sel',600,400);\"><img src=\"images/search_add.gif\" width=\"18\" height=\"18\" hspace=\"3\"  border=\"0\"></a></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;开会时间：</td>\r\n                  <td width=\"71%\" class=\"btd\"> \r\n                    <p> \r\n                      <input type=\"text\" name=\"year\" size=\"4\" value=\"");
    // The year is a free text field pre-filled with the current year; on submit it is parsed by
    // the date pattern.
    _jspx_out.print(calendar.get(java.util.Calendar.YEAR));
    out.write("\" class=\"ts\" maxlength=\"4\">\r\n                      年 \r\n                      <select name=\"month\" class=\"ts\">\r\n                        <option value=\"01\" ");
    // Calendar.MONTH is zero-based. In March it returns 2, which matches the test against
    // parseInt("2") on the option labelled 03, so that option gets "selected".
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("0"))?"selected":"");
    out.write(">01</option>\r\n                        <option value=\"02\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("1"))?"selected":"");
    out.write(">02</option>\r\n                        <option value=\"03\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("2"))?"selected":"");
    out.write(">03</option>\r\n                        <option value=\"04\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("3"))?"selected":"");
    out.write(">04</option>\r\n                        <option value=\"05\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("4"))?"selected":"");
    out.write(">05</option>\r\n                        <option value=\"06\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("5"))?"selected":"");
    out.write(">06</option>\r\n                        <option value=\"07\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("6"))?"selected":"");
    out.write(">07</option>\r\n                        <option value=\"08\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("7"))?"selected":"");
    out.write(">08</option>\r\n                        <option value=\"09\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("8"))?"selected":"");
    out.write(">09</option>\r\n                        <option value=\"10\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("9"))?"selected":"");
    out.write(">10</option>\r\n                        <option value=\"11\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("10"))?"selected":"");
    out.write(">11</option>\r\n                        <option value=\"12\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("11"))?"selected":"");
    out.write(">12</option>\r\n                      </select>\r\n                      月 \r\n                      <select name=\"day\" class=\"ts\">\r\n                        <option value=\"01\" ");
    // Calendar.DATE runs from 1, so the day option with the same number is marked selected.
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("1"))?"selected":"");
    out.write(">01</option>\r\n                        <option value=\"02\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("2"))?"selected":"");
    out.write(">02</option>\r\n                        <option value=\"03\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("3"))?"selected":"");
    out.write(">03</option>\r\n                        <option value=\"04\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("4"))?"selected":"");
    out.write(">04</option>\r\n                        <option value=\"05\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("5"))?"selected":"");
    out.write(">05</option>\r\n                        <option value=\"06\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("6"))?"selected":"");
    out.write(">06</option>\r\n                        <option value=\"07\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("7"))?"selected":"");
    out.write(">07</option>\r\n                        <option value=\"08\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("8"))?"selected":"");
    out.write(">08</option>\r\n                        <option value=\"09\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("9"))?"selected":"");
    out.write(">09</option>\r\n                        <option value=\"10\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("10"))?"selected":"");
    out.write(">10</option>\r\n                        <option value=\"11\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("11"))?"selected":"");
    out.write(">11</option>\r\n                        <option value=\"12\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("12"))?"selected":"");
    out.write(">12</option>\r\n                        <option value=\"13\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("13"))?"selected":"");
    out.write(">13</option>\r\n                        <option value=\"14\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("14"))?"selected":"");
    out.write(">14</option>\r\n                        <option value=\"15\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("15"))?"selected":"");
    out.write(">15</option>\r\n                        <option value=\"16\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("16"))?"selected":"");
    out.write(">16</option>\r\n                        <option value=\"17\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("17"))?"selected":"");
    out.write(">17</option>\r\n                        <option value=\"18\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("18"))?"selected":"");
    out.write(">18</option>\r\n                        <option value=\"19\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("19"))?"selected":"");
    out.write(">19</option>\r\n                        <option value=\"20\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("20"))?"selected":"");
    out.write(">20</option>\r\n                        <option value=\"21\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("21"))?"selected":"");
    out.write(">21</option>\r\n                        <option value=\"22\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("22"))?"selected":"");
    out.write(">22</option>\r\n                        <option value=\"23\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("23"))?"selected":"");
    out.write(">23</option>\r\n                        <option value=\"24\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("24"))?"selected":"");
    out.write(">24</option>\r\n                        <option value=\"25\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("25"))?"selected":"");
    out.write(">25</option>\r\n                        <option value=\"26\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("26"))?"selected":"");
    out.write(">26</option>\r\n                        <option value=\"27\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("27"))?"selected":"");
    out.write(">27</option>\r\n                        <option value=\"28\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("28"))?"selected":"");
    out.write(">28</option>\r\n                        <option value=\"29\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("29"))?"selected":"");
    out.write(">29</option>\r\n                        <option value=\"30\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("30"))?"selected":"");
    out.write(">30</option>\r\n                        <option value=\"31\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("31"))?"selected":"");
    out.write(">31</option>\r\n                      </select>\r\n                      日 \r\n                      <select name=\"hour\" class=\"ts\">\r\n                        <option value=\"01\" ");
    // HOUR_OF_DAY runs from 0 to 23. At 14 o'clock the option "14" is selected.
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("1"))?"selected":"");
    out.write(">01</option>\r\n                        <option value=\"02\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("2"))?"selected":"");
    out.write(">02</option>\r\n                        <option value=\"03\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("3"))?"selected":"");
    out.write(">03</option>\r\n                        <option value=\"04\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("4"))?"selected":"");
    out.write(">04</option>\r\n                        <option value=\"05\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("5"))?"selected":"");
    out.write(">05</option>\r\n                        <option value=\"06\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("6"))?"selected":"");
    out.write(">06</option>\r\n                        <option value=\"07\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("7"))?"selected":"");
    out.write(">07</option>\r\n                        <option value=\"08\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("8"))?"selected":"");
    out.write(">08</option>\r\n                        <option value=\"09\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("9"))?"selected":"");
    out.write(">09</option>\r\n                        <option value=\"10\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("10"))?"selected":"");
    out.write(">10</option>\r\n                        <option value=\"11\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("11"))?"selected":"");
    out.write(">11</option>\r\n                        <option value=\"12\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("12"))?"selected":"");
    out.write(">12</option>\r\n                        <option value=\"13\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("13"))?"selected":"");
    out.write(">13</option>\r\n                        <option value=\"14\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("14"))?"selected":"");
    out.write(">14</option>\r\n                        <option value=\"15\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("15"))?"selected":"");
    out.write(">15</option>\r\n                        <option value=\"16\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("16"))?"selected":"");
    out.write(">16</option>\r\n                        <option value=\"17\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("17"))?"selected":"");
    out.write(">17</option>\r\n                        <option value=\"18\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("18"))?"selected":"");
    out.write(">18</option>\r\n                        <option value=\"19\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("19"))?"selected":"");
    out.write(">19</option>\r\n                        <option value=\"20\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("20"))?"selected":"");
    out.write(">20</option>\r\n                        <option value=\"21\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("21"))?"selected":"");
    out.write(">21</option>\r\n                        <option value=\"22\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("22"))?"selected":"");
    out.write(">22</option>\r\n                        <option value=\"23\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("23"))?"selected":"");
    out.write(">23</option>\r\n                        <option value=\"24\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("24"))?"selected":"");
    out.write(">24</option>\r\n                      </select>\r\n                      时 </p>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\">预计结束时间：</td>\r\n                  <td width=\"71%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"year2\" size=\"4\" value=\"");
    // The end-time pickers read the same calendar, so by default the end equals the start. That
    // passes the later check because only a start strictly after the end is rejected.
    _jspx_out.print(calendar.get(java.util.Calendar.YEAR));
    out.write("\" class=\"ts\" maxlength=\"4\">\r\n                    年 \r\n                    <select name=\"month2\" class=\"ts\">\r\n                        <option value=\"01\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("0"))?"selected":"");
    out.write(">01</option>\r\n                        <option value=\"02\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("1"))?"selected":"");
    out.write(">02</option>\r\n                        <option value=\"03\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("2"))?"selected":"");
    out.write(">03</option>\r\n                        <option value=\"04\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("3"))?"selected":"");
    out.write(">04</option>\r\n                        <option value=\"05\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("4"))?"selected":"");
    out.write(">05</option>\r\n                        <option value=\"06\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("5"))?"selected":"");
    out.write(">06</option>\r\n                        <option value=\"07\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("6"))?"selected":"");
    out.write(">07</option>\r\n                        <option value=\"08\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("7"))?"selected":"");
    out.write(">08</option>\r\n                        <option value=\"09\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("8"))?"selected":"");
    out.write(">09</option>\r\n                        <option value=\"10\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("9"))?"selected":"");
    out.write(">10</option>\r\n                        <option value=\"11\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("10"))?"selected":"");
    out.write(">11</option>\r\n                        <option value=\"12\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.MONTH)==Integer.parseInt("11"))?"selected":"");
    out.write(">12</option>\r\n                    </select>\r\n                    月 \r\n                    <select name=\"day2\" class=\"ts\">\r\n                        <option value=\"01\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("1"))?"selected":"");
    out.write(">01</option>\r\n                        <option value=\"02\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("2"))?"selected":"");
    out.write(">02</option>\r\n                        <option value=\"03\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("3"))?"selected":"");
    out.write(">03</option>\r\n                        <option value=\"04\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("4"))?"selected":"");
    out.write(">04</option>\r\n                        <option value=\"05\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("5"))?"selected":"");
    out.write(">05</option>\r\n                        <option value=\"06\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("6"))?"selected":"");
    out.write(">06</option>\r\n                        <option value=\"07\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("7"))?"selected":"");
    out.write(">07</option>\r\n                        <option value=\"08\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("8"))?"selected":"");
    out.write(">08</option>\r\n                        <option value=\"09\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("9"))?"selected":"");
    out.write(">09</option>\r\n                        <option value=\"10\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("10"))?"selected":"");
    out.write(">10</option>\r\n                        <option value=\"11\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("11"))?"selected":"");
    out.write(">11</option>\r\n                        <option value=\"12\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("12"))?"selected":"");
    out.write(">12</option>\r\n                        <option value=\"13\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("13"))?"selected":"");
    out.write(">13</option>\r\n                        <option value=\"14\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("14"))?"selected":"");
    out.write(">14</option>\r\n                        <option value=\"15\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("15"))?"selected":"");
    out.write(">15</option>\r\n                        <option value=\"16\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("16"))?"selected":"");
    out.write(">16</option>\r\n                        <option value=\"17\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("17"))?"selected":"");
    out.write(">17</option>\r\n                        <option value=\"18\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("18"))?"selected":"");
    out.write(">18</option>\r\n                        <option value=\"19\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("19"))?"selected":"");
    out.write(">19</option>\r\n                        <option value=\"20\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("20"))?"selected":"");
    out.write(">20</option>\r\n                        <option value=\"21\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("21"))?"selected":"");
    out.write(">21</option>\r\n                        <option value=\"22\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("22"))?"selected":"");
    out.write(">22</option>\r\n                        <option value=\"23\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("23"))?"selected":"");
    out.write(">23</option>\r\n                        <option value=\"24\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("24"))?"selected":"");
    out.write(">24</option>\r\n                        <option value=\"25\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("25"))?"selected":"");
    out.write(">25</option>\r\n                        <option value=\"26\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("26"))?"selected":"");
    out.write(">26</option>\r\n                        <option value=\"27\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("27"))?"selected":"");
    out.write(">27</option>\r\n                        <option value=\"28\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("28"))?"selected":"");
    out.write(">28</option>\r\n                        <option value=\"29\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("29"))?"selected":"");
    out.write(">29</option>\r\n                        <option value=\"30\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("30"))?"selected":"");
    out.write(">30</option>\r\n                        <option value=\"31\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.DATE)==Integer.parseInt("31"))?"selected":"");
    out.write(">31</option>\r\n                    </select>\r\n                    日 \r\n                    <select name=\"hour2\" class=\"ts\">\r\n                        <option value=\"01\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("1"))?"selected":"");
    out.write(">01</option>\r\n                        <option value=\"02\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("2"))?"selected":"");
    out.write(">02</option>\r\n                        <option value=\"03\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("3"))?"selected":"");
    out.write(">03</option>\r\n                        <option value=\"04\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("4"))?"selected":"");
    out.write(">04</option>\r\n                        <option value=\"05\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("5"))?"selected":"");
    out.write(">05</option>\r\n                        <option value=\"06\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("6"))?"selected":"");
    out.write(">06</option>\r\n                        <option value=\"07\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("7"))?"selected":"");
    out.write(">07</option>\r\n                        <option value=\"08\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("8"))?"selected":"");
    out.write(">08</option>\r\n                        <option value=\"09\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("9"))?"selected":"");
    out.write(">09</option>\r\n                        <option value=\"10\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("10"))?"selected":"");
    out.write(">10</option>\r\n                        <option value=\"11\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("11"))?"selected":"");
    out.write(">11</option>\r\n                        <option value=\"12\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("12"))?"selected":"");
    out.write(">12</option>\r\n                        <option value=\"13\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("13"))?"selected":"");
    out.write(">13</option>\r\n                        <option value=\"14\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("14"))?"selected":"");
    out.write(">14</option>\r\n                        <option value=\"15\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("15"))?"selected":"");
    out.write(">15</option>\r\n                        <option value=\"16\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("16"))?"selected":"");
    out.write(">16</option>\r\n                        <option value=\"17\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("17"))?"selected":"");
    out.write(">17</option>\r\n                        <option value=\"18\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("18"))?"selected":"");
    out.write(">18</option>\r\n                        <option value=\"19\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("19"))?"selected":"");
    out.write(">19</option>\r\n                        <option value=\"20\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("20"))?"selected":"");
    out.write(">20</option>\r\n                        <option value=\"21\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("21"))?"selected":"");
    out.write(">21</option>\r\n                        <option value=\"22\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("22"))?"selected":"");
    out.write(">22</option>\r\n                        <option value=\"23\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("23"))?"selected":"");
    out.write(">23</option>\r\n                        <option value=\"24\" ");
    _jspx_out.print((calendar.get(java.util.Calendar.HOUR_OF_DAY)==Integer.parseInt("24"))?"selected":"");
    // Short-message notice is ticked by default. Its title and template travel as hidden fields
    // and are read back from the request on submit.
    out.write(">24</option>\r\n                    </select>\r\n                    时 </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"sms_notice\" value=\"true\" checked >\r\n                    <input type=\"hidden\" name=\"sms_title\" value=\"");
    _jspx_out.print(msgTitle);
    out.write("\">\r\n                    <input type=\"hidden\" name=\"sms_content\" value=\"");
    _jspx_out.print(msgContent);
    // E-mail notice starts unticked; adding to the calendar starts ticked. The task templates are
    // written into hidden fields as-is.
    out.write("\">\r\n                  </td>\r\n                  <td width=\"71%\" class=\"btd\">以企业短信方式通知与会者</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"email_notice\" value=\"checkbox\">\r\n                  </td>\r\n                  <td width=\"71%\" class=\"btd\">以电子邮件方式通知与会者</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"add_schedule\" value=\"true\" checked>\r\n                    <input type=\"hidden\" name=\"task_email_message\" value=\"");
    _jspx_out.print(mailMessage);
    out.write("\">\r\n                    <input type=\"hidden\" name=\"task_type\" value=\"");
    _jspx_out.print(task_type);
    out.write("\">\r\n                    <input type=\"hidden\" name=\"task_description\" value=\"");
    _jspx_out.print(task_description);
    // The submit button named "confirm" runs doCheck first, and its name in the posted data
    // selects the create branch.
    out.write("\">\r\n                  </td>\r\n                  <td width=\"71%\" class=\"btd\">添加到与会者日历中</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"isPublic\" value=\"true\" onClick=\"return check_audit(document.form1)\">\r\n                  </td>\r\n                  <td width=\"71%\" class=\"btd\">会议公开 \r\n                    <input type=\"checkbox\" name=\"canAudit\" value=\"true\">\r\n                    允许旁听 </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td height=\"35\" colspan=\"2\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"confirm\" value=\"确  定\" class=\"ts\" onClick=\"return doCheck(document.form1);\">\r\n                    <input type=\"reset\" name=\"Submit2\" value=\"重  填\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"返  回\" onClick=\"self.history.back();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
}else{
	// On the create path the room is filled field by field from request parameters before it is
	// registered.
	ChatRoom t=null;
	t=new ChatRoom();
	t.subject=(EBString.jspr(request.getParameter("subject")));
	// A comma-separated list of principal names. If the parameter is absent, the StringTokenizer
	// constructor throws, and the page-level catch handles it.
	String userList=request.getParameter("userList");	
	// The room's manager is the cached ChatUser of the logged-in user.
	t.manager=chatUser;	
	// The new room number is one past the chat object's current roomNumber. With roomNumber 41,
	// this room gets 42, and that value later appears in every link.
	t.roomID=(ebchat.roomNumber+1);	
	ArrayList ul=new ArrayList();
	// StringTokenizer skips empty tokens, so "u1,,u2" yields two users, not three.
	StringTokenizer st=new StringTokenizer(userList, ",");
	while(st.hasMoreTokens()) {
	    String token=st.nextToken();
	    ul.add(new ChatUser(EBString.jspr(token), token));
    }
    // The list is copied into a typed array because the room holds its users as a ChatUser array.
    ChatUser[] user=new ChatUser[ul.size()];
    for(int i=0; i<ul.size(); i++)
    	user[i]=(ChatUser)ul.get(i);
    t.user=user;	
	// Checkboxes send a value only when ticked, so presence alone sets each flag.
	t.isPublic=((request.getParameter("isPublic")!=null)?true:false);
	t.canAudit=((request.getParameter("canAudit")!=null)?true:false);	
	// The pattern matches the strings built below, with the 时 character quoted as a literal. kk
	// reads hours 1 to 24, and 24 parses as hour 0 of the given day.
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd kk'时'");
	// Built from the picker values. A start on the 7th of March at 14 o'clock becomes
	// "<year>/03/07 14时". A missing field puts "null" into the string, and parsing then fails.
	String stime=request.getParameter("year")+"/"+request.getParameter("month")+"/"+request.getParameter("day")+" "+request.getParameter("hour")+"时";
	String etime=request.getParameter("year2")+"/"+request.getParameter("month2")+"/"+request.getParameter("day2")+" "+request.getParameter("hour2")+"时";
	// Both parses share one try block, so a bad start or a bad end both redirect to error 3, and
	// nothing has been registered yet.
	try {
		t.startTime=sdf.parse(stime);
		t.endTime=sdf.parse(etime);		
	} catch(Exception e) { // error in the checking
		response.sendRedirect("error.jsp?error_id=3");
		return;
	}	
	// Only a start strictly later than the end is rejected; equal times pass.
	if(t.startTime.after(t.endTime)) { // error in the checking
		response.sendRedirect("error.jsp?error_id=3");
		return;
	}		
	// Registration can fail with ChatRoomLimitedException, which redirects to error 0. Any other
	// exception goes to the page-level handler.
	try {		
		ebchat.addChatRoom(t);
	}catch(ChatRoomLimitedException ex) { // limited !
		response.sendRedirect("error.jsp?error_id=0");
		return;
	}
	
	// CREATE SCHEDULE
	TaskManager tm=((EBSchedule)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule")).getEBObject()).getTaskManager();	
	// The schedule task copies the room's subject and times. Its content is the submitted
	// description with the room ID appended, so "...room_id=" plus 42 ends in "room_id=42".
	Task task=new Task();
	task.setTitle(EBString.jspr(request.getParameter("subject")));	
	task.setContent(EBString.jspr(request.getParameter("task_description")+t.roomID));
	task.setStartTime(t.startTime);
	task.setEndTime(t.endTime);
	// The type text comes back from the hidden task_type field written by the form.
	task.setType(EBString.jspr(request.getParameter("task_type")));
	task.setPriority(Task.PRIORITY_NORMAL);
	// A one-time task with a frequency factor of 0.
	task.setFrequency(Task.FREQ_ONCE);
	task.setFreqFactor(0);
	// The manager's Account is resolved from the login name. If this throws, the page-level
	// handler takes over, even though the room is already registered.
	Account manager=as.getAccountByPrincipal(userID);
	// The task is created before any actor is added; the addActor calls below act on this same
	// Task object.
	tm.createTask(manager.getID(), new Date(), task);
	// The manager's actor state is in-progress; invitees get a separate waiting state further
	// down.
	TaskActor ta=new TaskActor(TaskActor.STATUS_INPROGRESS, 0, new EBString(""));		 
	// The participant list is scanned to see whether it already names the manager.
	StringTokenizer stSearchM=new StringTokenizer(userList, ",");
	boolean managerMissing=true;
	while(stSearchM.hasMoreTokens()) {
     	String token=stSearchM.nextToken();
     	// A token whose account lookup fails is skipped silently, and the scan goes on.
     	try {
     		Account account=as.getAccountByPrincipal(EBString.jspr(token));

     		// Accounts are matched by ID, so a manager listed under a name that resolves to the
     		// same account still counts as present.
     		if(account.getID().equals(manager.getID())){
     			managerMissing=false;
     			break;
     		}
     	}catch(Exception e) {}         
    }
    // When the manager is absent, the manager's user name is appended so the loop below also
    // reaches the manager. "u1,u2" becomes "u1,u2,u3" when u3 is the manager.
    if(managerMissing){
    	userList+=","+manager.username.iso();
    }	    
            
    // The manager is added as an in-progress actor only when "add to calendar" was ticked.
    if(request.getParameter("add_schedule")!=null) {                
		task.addActor(manager.getID(), ta);
	}Message msg=new Message(accountID, new EBString(""), new EBString(""), mt);
	// Iterates the possibly extended list, so the manager is processed too, and any per-recipient
	// step applies to the manager as well.
	StringTokenizer st2=new StringTokenizer(userList, ",");
	while(st2.hasMoreTokens()) {
	        String token=st2.nextToken();
	        try {     		        		         		
	        	// An unknown principal raises AccountNotExistException, caught at the end of the
	        	// loop body, so that token gets no actor and no notices.
	        	Account account=as.getAccountByPrincipal(EBString.jspr(token));			
			if(request.getParameter("add_schedule")!=null) {				
				// A fresh waiting-state actor is created for each participant account.
				TaskActor ta2=new TaskActor(TaskActor.STATUS_WAITING, 0, new EBString(""));
				task.addActor(account.getID(), ta2);
			}
			// Short-message notice runs only when its checkbox was posted.
			if(request.getParameter("sms_notice")!=null) {
				try{					
					msg.setTitle(EBString.jspr(request.getParameter("sms_title")));
					// Five values fill %1 to %5 of the template in order: manager name, subject,
					// start text, end text and participant list.
					String[] param={manager.username.iso(), request.getParameter("subject"), new EBString(stime, "gb2312").iso(), new EBString(etime, "gb2312").iso(), EBString.jspr(userList).iso()};
					// The room ID is appended after the template's trailing "room_id=" before
					// formatting, so it is not one of the numbered markers.
					EBString content=EBString.jspr(request.getParameter("sms_content")+t.roomID);
					msg.setContent(new EBString(StringUtil.sprintf(content.iso(), param),"iso-8859-1"));
					// Send failures are swallowed per recipient, so one failed message does not
					// stop the e-mail or the remaining recipients.
					ebIm.sendMessage(account.getID(), msg);
				} catch(Exception e) {}				
			}// end of sms_notice
			// E-mail notice runs only when its checkbox was posted.
			if(request.getParameter("email_notice")!=null) {
				EBWebMail webmail=null;			
				// The mail application object is looked up again for each recipient.
				webmail=(EBWebMail)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail")).getEBObject();
				net.prilavex.applications.ebwebmail.EBMail mail=new net.prilavex.applications.ebwebmail.EBMail(accountID);
				// Each mail goes to one recipient, the participant account's e-mail address.
				mail.setRecipient(account.email);
				mail.setSubject(EBString.jspr(request.getParameter("subject")));
				EBString mailcontent=new EBString("");				
				// The first five values pass through escapeHtml because they are placed into an
				// HTML body. The sixth is the numeric room ID for the %6 marker inside the link.
				String[] param={escapeHtml(manager.username.iso()), escapeHtml(request.getParameter("subject")), escapeHtml(new EBString(stime, "gb2312").iso()), escapeHtml(new EBString(etime, "gb2312").iso()), escapeHtml(EBString.jspr(userList).iso()), String.valueOf(t.roomID)};
				// The mail template is taken from the server-side string, not from the hidden
				// task_email_message field.
				mailcontent=new EBString(mailMessage, "gb2312");
				mail.setMessage(new EBString (StringUtil.sprintf(mailcontent.iso(), param),"iso-8859-1"));
				// HTML mode lets the template's <br> breaks and its link render as markup.
				mail.asHtml(true);
				EBMailSender mailSender=webmail.getMailSender();
				// The mail is built on the sender first, then sent.
				mailSender.buildMail(mail);
				mailSender.sendMail();
			}					
	        } catch(AccountNotExistException e) {// account do not exist
	        } catch(Exception e) {}
    }
    
    // Redirects to the room list once every token has been handled, including when notices failed
    // or no account was found.
    response.sendRedirect("ebchat_list.jsp");
}

    }
    catch (Throwable t) {
      // The base writer is restored because the failure may have happened while a body writer was
      // pushed. Pending output is cleared only when a buffer exists, so a partial page is not sent
      // ahead of the error output.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the page's error handling or rethrows. It is skipped when
      // setup failed before a page context existed.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early SKIP_PAGE returns and the redirects, and hands the
      // page context back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Empty initialisation hook. _jspService calls it once, guarded by the static flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five HTML-special characters for text placed in the mail body. Null becomes an
   * empty string. "a<b & 'c'" turns into "a&lt;b &amp; &#39;c&#39;".
   */
  private static String escapeHtml(String s) {
    if (s == null) return "";
    // The initial capacity is the input length; the buffer grows when entities make the output
    // longer.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Every other character, including the Chinese text, is copied unchanged.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
