/*
 * Renders the schedule module's help page, which wraps one help text, chosen by the request's id
 * parameter, in a fixed HTML frame. A static map, filled once when the class loads, maps topic ids
 * to ready-made HTML fragments, and is only read afterwards. Each request runs _jspService, which
 * first runs the skin init tag and then the skin stylesheet tag through two private helpers. When
 * either helper returns true, its tag answered SKIP_PAGE and the page stops there. A missing or
 * unknown id falls back to a fixed welcome line.
 */
package org.apache.jsp.ebschedule;

import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class help$jsp extends HttpJspBase
{
    /**
     * Maps a topic id to an HTML fragment and is shared by every request to this class. A key with
     * a dot, such as today.report, names a sub-page of the topic before the dot. Several values
     * link to help.jsp?id=<key>: confirm links to noconfirm, and mytask.create links to
     * whatsclash. Renaming a key therefore breaks the links that point at it.
     */
    static HashMap help_msgs;

    static {
        // Filled here once, at class initialisation. Values are printed without escaping, so their
        // <br>, <font> and <a> tags render as markup.
        help_msgs = new HashMap();
        help_msgs.put("today", "　　“今天的任务”显示了用户当天的日程安排，列出了用户当天所的有任务，按开始时间进行排序。点击任务的标题可以查看任务的详细内容。");
        help_msgs.put("today.report", "　　查看任务的详细内容。用户可以了解任务其他参与者的完成情况和备注信息，也可以填写自己的完成度和备注信息。");
        help_msgs.put("today.memo", "　　查看任务参与者填写的备注信息。");
        help_msgs.put("confirm", "　　“等我确认的任务”列出了等待当前用户确认的任务。<br><br>相关信息：<a href=\"help.jsp?id=noconfirm\"><font color=\"blue\">待确认任务</font></a>");
        help_msgs.put("noconfirm", "　　查看待确认任务的详细内容。待确认的任务是其他用户给当前用户安排的任务，即当前的用户是任务的参与者之一。用户可以点击[同意安排]接受这个任务，这样该任务就会加入到用户的日历中。用户也可以点击[不同意]拒绝接受该任务。");
        help_msgs.put("noconfirm.refuse", "　　拒绝接受任务，用户可以输入拒绝任务的具体原因。用户可以选择将这个拒绝任务的消息通过企业短信或电子邮件通知任务发起人。<br><br>相关信息：<a href=\"help.jsp?id=noconfirm\"><font color=\"blue\">待确认任务</font></a>");
        help_msgs.put("mytask", "　　“我安排的任务”列出了当前用户创建的所有任务，可以按[标题]，[类别]和[优先级]进行排序。点击任务的标题可以查看任务的详细内容。用户可以删除指定的任务，任务一旦被删除它将从所有参与者的日历中被移除。");
        help_msgs.put("mytask.view", "　　查看我安排的任务的详细内容，可以修改任务信息或删除任务。");
        help_msgs.put("mytask.create", "　　新建一个任务，用户需要输入任务的相关信息，并选择任务的参与者。默认的，当前用户也是任务参与者，如果用户不需要参与任务可以选择[我不参与任务]选项。用户可以选择[检查日程冲突]选项来检查该任务的时间是否同参与者的日程有冲突。<br><font color=\"red\">注意：如果任务的时间跨度很大，检查日程冲突的时间可能会比较长。</font><br><br>相关信息：<a href=\"help.jsp?id=whatsclash\"><font color=\"blue\">什么是日程冲突</font></a>");
        help_msgs.put("whatsclash", "　　日程冲突就是新建的任务同原有的任务时间上有重叠。例如：任务1的时间是每周一早上的7:00～9:00，任务2的时间是每周一早上的8:00～10:00，那么任务1和任务2就会产生日程冲突。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");
        help_msgs.put("mytask.create.freq", "　　设置任务的时间和重复周期，有以下5种类型：<br><b>仅一次：</b>任务仅执行一次，需要指定起始日期和结束日期。<br><b>每天：</b>任务每天被执行，需要指定起始日期和结束日期。<br><b>每周：</b>任务每周被执行，需要指定起始日期和结束日期，以及每周几。<br><b>每月：</b>任务每月被执行，需要指定起始日期和结束日期，以及每月的第几天。<br><b>每年：</b>任务每年被执行，需要指定起始日期和结束日期，以及每年的第几月的第几天。<br><font color=\"red\">注意：对于周期型任务，如果选择了[总是重复]的选项，相当于重复周期是100年。</font>");
        help_msgs.put("mytask.create.clash", "　　当前任务同部分参与者的日程产生冲突。用户可以点击[忽略冲突]强制安排这个任务，或点击[重新安排]来调整任务的时间。<br><br>相关信息：<a href=\"help.jsp?id=whatsclash\"><font color=\"blue\">什么是日程冲突</font></a>");
        help_msgs.put("search", "　　查询个人的日程安排，可以按关键字查询指定时间范围内的日程。查询结果将列出所有符合条件的任务，点击任务的标题可以查看任务的详细内容。");
        help_msgs.put("search_o", "　　查询他人的日程安排，可以按关键字查询指定时间范围内的日程。查询结果将列出所有符合条件的任务，点击任务的标题可以查看任务的详细内容。");
        help_msgs.put("task_view", "　　查看任务的详细内容。用户可以了解任务其他参与者的完成情况和备注信息。");
        help_msgs.put("notes", "　　记事贴提供了方便的电子便笺功能。用户可以使用记事贴来记录各种事宜，并可以按颜色进行分类。");
        help_msgs.put("notes.list", "　　浏览用户的记事贴，可以按[记事主题]，[时间]或[颜色分类]进行排序。用户可以创建新的记事贴或删除原有的记事贴，还可以使用关键字进行检索。");
        help_msgs.put("notes.new", "　　创建新的记事贴，用户可以为记事贴指定一个颜色以达到对记事内容方便分类的目的。记事贴的默认颜色是红颜色。");
        help_msgs.put("notes.view", "　　查看记事贴的详细内容，用户可以修改或删除记事贴。");
        help_msgs.put("notes.edit", "　　修改记事贴，用户可以修改记事贴的内容和颜色。");
    }
    /**
     * Set after the first request has run _jspx_init. It is checked again inside the lock, so
     * concurrent first requests run the init step only once.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init step in _jspService does no work.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                     throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
		
        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer are created, so the
            // response writer uses gb2312, matching the meta tag written below.
            response.setContentType("text/html;charset=gb2312");
            // Requires a session, uses an 8192-byte output buffer and turns auto-flush on; the
            // catch block clears this buffer on error.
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
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");

	EBIFContext context = EBIFContext.getEBIFContext(request);

            out.write("\r\n");
            // Returns true when the skin init tag's doEndTag answered SKIP_PAGE; the request then
            // ends with nothing more written.
            if (_jspx_meth_skin_skinInit_0(pageContext, request))
                return;
            out.write("\r\n");

	// Read after the init tag has run. findAttribute searches page, request, session and
	// application scope in that order, and yields null if none holds the name.
	net.prilavex.services.skin.Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n<html>\r\n<head>\r\n<title>帮助</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            if (_jspx_meth_skin_skinElement_0(pageContext))
                return;
            out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"113\"><img src=\"../ebif/icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");

        // getParameter gives null when id is absent, and HashMap.get(null) then returns null
        // because no null key is stored. A missing id and an unknown id therefore both print the
        // welcome line: id=notes.view prints that entry, while id=xyz prints the welcome.
        String msg = (String)help_msgs.get(request.getParameter("id"));
        if (msg == null)
        	out.println("欢迎使用EBseries 3.0企业信息化应用集成平台电子日历系统。");
        else
        	out.println(msg);

            out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n    </body>\r\n</html>\r\n");
        }
        catch (Throwable t) {
            // Discards output still in the buffer, so a half-written page is not sent ahead of the
            // error handling. With auto-flush on, anything already flushed has been sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit once the factory was obtained, including the early SKIP_PAGE
            // returns, so the page context goes back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Runs the skin init tag, named by the skin id from the request's context, and reports whether
     * the rest of the page must be skipped. The tag has no body, so the empty do-while only lets
     * doAfterBody run until it stops returning EVAL_BODY_AGAIN. release sits in a finally so it
     * runs even when a tag method throws.
     */
    private boolean _jspx_meth_skin_skinInit_0(javax.servlet.jsp.PageContext pageContext, HttpServletRequest request)
        throws Throwable
    {
        net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_skinInit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
        _jspx_th_skin_skinInit_0.setPageContext(pageContext);
        _jspx_th_skin_skinInit_0.setParent(null);
        _jspx_th_skin_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
        try {
            int _jspx_eval_skin_skinInit_0 = _jspx_th_skin_skinInit_0.doStartTag();
            // A start result of EVAL_BODY_TAG is refused with JspTagException, because this path
            // sets up no body buffer for the tag.
            if (_jspx_eval_skin_skinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            if (_jspx_eval_skin_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                do {
                } while (_jspx_th_skin_skinInit_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_skin_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
            return false;
        } finally {
            _jspx_th_skin_skinInit_0.release();
        }
    }

    /**
     * Runs the skin stylesheet tag, keyed by a skin element name with ../ebif/images/mm.css as its
     * default, and returns true when doEndTag answers SKIP_PAGE. The body is a fixed link to that
     * same stylesheet, and the tag's start result decides where it ends up.
     */
    private boolean _jspx_meth_skin_skinElement_0(javax.servlet.jsp.PageContext pageContext)
        throws Throwable
    {
        JspWriter out = pageContext.getOut();
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skinElement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_skinElement_0.setPageContext(pageContext);
        _jspx_th_skin_skinElement_0.setParent(null);
        _jspx_th_skin_skinElement_0.setName("net.prilavex.global.skin.css");
        _jspx_th_skin_skinElement_0.setDefault("../ebif/images/mm.css");
        try {
            int _jspx_eval_skin_skinElement_0 = _jspx_th_skin_skinElement_0.doStartTag();
            if (_jspx_eval_skin_skinElement_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                try {
                    // Buffer the body unless the tag asked for it to be written straight through
                    if (_jspx_eval_skin_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_skin_skinElement_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_skin_skinElement_0.doInitBody();
                    // Writes the link once, then again each time doAfterBody returns
                    // EVAL_BODY_AGAIN.
                    do {
                    	out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                    } while (_jspx_th_skin_skinElement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                    // Pops only when a body was pushed, keeping pushBody and popBody paired even
                    // if doInitBody or doAfterBody throws.
                    if (_jspx_eval_skin_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        pageContext.popBody();
                }
            }
            if (_jspx_th_skin_skinElement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return true;
            return false;
        } finally {
            _jspx_th_skin_skinElement_0.release();
        }
    }
}
