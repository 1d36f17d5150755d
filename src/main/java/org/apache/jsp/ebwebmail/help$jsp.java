/*
 * Renders the web mail module's help page: one help text, chosen by the id request parameter,
 * inside a fixed HTML frame, or a welcome line when id is missing or unknown. Topic texts live in
 * a static map that is filled once at class load and only read afterwards. _jspService does all
 * its work inline: it runs the skin init tag, reads the current skin attributes, runs the skin
 * stylesheet tag, then writes the frame and the chosen text. A SKIP_PAGE answer from either tag's
 * doEndTag returns at once, leaving the rest of the page unwritten.
 */
package org.apache.jsp.ebwebmail;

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

public class help$jsp extends HttpJspBase {

  /**
   * Maps a topic id to an HTML fragment and is shared by every request. Values are printed without
   * escaping, and some link to help.jsp?id=<key>. For example, recv_pop3_mail and options point to
   * whatspop3, and options.pop3_mod points to options.pop3_add, so keys must stay in step with
   * those links.
   */
  static java.util.HashMap help_msgs = new java.util.HashMap();

  static {
    help_msgs.put("create_mail", "　　撰写一封新的电子邮件。用户可以在编辑器中撰写邮件内容，也可以粘贴网页到其中。用户可以选择邮件的优先级，包括普通，缓慢或紧急 。用户可以选择一个签名，点击[插入签名]按钮将签名粘贴到邮件当中。用户可以上传邮件的附件，或者从电子文档中选择文件作为邮件的附件。最后，用户可以点击[发送]按钮发送电子邮件，或点击[保存草稿]按钮将邮件保存到草稿箱中。");
    help_msgs.put("address_book", "　　用户可以从公司通讯录或个人通讯录中选择收件人。");
    help_msgs.put("recv_system_mail", "　　未读邮件中列出了用户未读的所有邮件，可以按[寄件人]，[主题]，[收件日期]或[长度]进行排序。点击邮件的标题可以查看邮件的内容。邮件查看过以后就从会未读邮件列表中被移除。<br>　　点击[POP3邮件]按钮可以收取POP3邮箱的邮件。");
    help_msgs.put("recv_pop3_mail", "　　收取用户POP3邮箱中的邮件。用户稍加等待并返回未读邮件中，就能浏览收到的新邮件。<br><br>相关信息：<a href=\"help.jsp?id=whatspop3\"><font color=\"blue\">什么是POP3邮箱</font></a>");
    help_msgs.put("whatspop3", "　　POP3邮箱就是用户定义的外部邮箱。用户使用电子邮件系统，既可以收取企业内部邮件，也可以收取任何支持POP3协议的邮箱的邮件，例如：新浪的电子邮箱。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");
    help_msgs.put("view_source", "　　查看邮件的源文件。该功能仅供高级用户使用。");
    help_msgs.put("search_mail", "　　搜索邮件，用户可以选择以下两种方式中的一种：<br>1.使用关键字对邮件的“发件人”，“收件人”和“主题”进行匹配。<br>2.对邮件进行全文检索。<br>此外，用户还需要指定一个或多个邮件所在文件夹。");
    help_msgs.put("folder", "　　用户的邮件被分类存放在“收件箱”，“寄件箱”，“草稿箱”和“垃圾箱”四个文件夹中。用户可以将一个文件夹中的邮件转移到另一个文件夹中。");
    help_msgs.put("folder.inbox", "　　收件箱列出了用户接收到的邮件，其中未读邮件已粗体显示。用户可以按[寄件人]，[主题]，[收件日期]或[长度]排序进行浏览。用户可以选中一个或多个邮件将其移动到其他文件夹或删除。");
    help_msgs.put("folder.outbox", "　　寄件箱列出了用户已经发送的邮件。用户可以按[收件人]，[主题]，[寄件日期]或[长度]排序进行浏览。用户可以选中一个或多个邮件将其移动到其他文件夹或删除。");
    help_msgs.put("folder.draft", "　　草稿箱中包含了用户撰写并保存为草稿的邮件。用户可以按[收件人]，[主题]，[寄件日期]或[长度]排序进行浏览。用户可以选中一个或多个邮件将其移动到其他文件夹或删除。");
    help_msgs.put("folder.trash", "　　用户可以将无用的邮件转移到垃圾箱中存放。用户可以按[寄件人]，[主题]，[收件日期]或[长度]排序进行浏览。用户可以选中一个或多个邮件将其移动到其他文件夹或删除。");
    help_msgs.put("options", "　　POP3账号列表列出了所有当前用户配置的POP3邮箱。用户可以新建，修改或删除POP3邮箱。<br><br>相关信息：<a href=\"help.jsp?id=whatspop3\"><font color=\"blue\">什么是POP3邮箱</font></a>");
    // Every piece is a string literal joined with +, so the compiler folds them into one constant.
    // The value is a bordered three-column table of setting, meaning and sample value.
    help_msgs.put("options.pop3_add", "　　新建一个POP3账号，可以用于收取其他POP3邮箱的邮件。<br>下面对需要填写的各个参数进行简单解释：<br>" + "<table width='100%' border='1' cellspacing='0' cellpadding='0' bordercolor='#000000'>" + "<tr><td width='33%'>参数</td><td width='33%'>解释</td><td width='33%'>举例</td>" + "</tr><tr><td width='33%'>显示名称</td><td width='33%'>您的显示名称</td>" + "<td width='33%'>张三</td></tr><tr><td width='33%'>邮件地址</td>" + "<td width='33%'>电子邮件地址。</td><td width='33%'>demo_user@mail.example</td></tr>" + "<tr><td width='33%'>SMTP 服务器</td><td width='33%'>发送邮件服务器的地址。" + "</td><td width='33%'>smtp.sina.com.cn</td></tr><tr><td width='33%'>POP3 服务器" + "</td><td width='33%'>接收邮件服务器的地址。</td><td width='33%'>pop3.sina.com.cn" + "</td></tr><tr><td width='33%'>用户名</td><td width='33%'>登录服务器的用户名。" + "</td><td width='33%'>demo_user</td></tr><tr><td width='33%'>用户密码</td><td " + "width='33%'>登录服务器的密码。</td><td width='33%'>123456</td></tr><tr><td " + "width='33%'>将邮件保留在 POP 服务器上</td><td width='33%'>该参数指定了接收到邮件" + "后是否在服务器上仍保留邮件的副本。</td><td width='33%'>&nbsp;</td></tr><tr><td " + "width='33%'>发送邮件需要用户验证</td><td width='33%'>该参数指定了发送邮件服务器是否需" + "要用户验证。</td><td width='33%'>&nbsp;</td></tr></table><br><br>相关信息：<a " + "href=\"help.jsp?id=whatspop3\"><font color=\"blue\">什么是POP3邮箱</font></a>");
    help_msgs.put("options.pop3_mod", "　　修改一个POP3账号。<br><br>相关信息：<a " + "href=\"help.jsp?id=options.pop3_add\"><font color=\"blue\">添加POP3帐号</font>" + "</a><br>相关信息：<a href=\"help.jsp?id=whatspop3\"><font color=\"blue\">什么是" + "POP3邮箱</font></a>");
    help_msgs.put("options.locale_pswd", "　　设置企业内部邮件的密码。设置以后，用户就可以使用各种邮件客户端（如：outlook）来收取企业内部邮件。对于如何配置邮件客户端来收取企业内部邮件，请向系统管理员进行咨询。");
  }

  /**
   * Set once the first request has run _jspx_init. The second check inside the lock keeps
   * concurrent first requests from running it twice.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time init step does no work.
   */
  public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    // Keeps the page's own writer, because out is replaced by a pushed body while the stylesheet
    // tag buffers its body. The catch block resets out from here before clearing the buffer.
    JspWriter _jspx_out = null;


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
      // Set before the page context and writer exist, so output is encoded as gb2312, matching the
      // meta tag below.
      response.setContentType("text/html;charset=gb2312");
      // Requires a session, uses an 8192-byte buffer and turns auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      EBIFContext ec = EBIFContext.getEBIFContext(request);
      out.write("\r\n");
      // skin init tag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ske_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ske_init_0.setPageContext(pageContext);
      _jspx_th_ske_init_0.setParent(null);
      // The skin name comes from the request's context. This tag runs before the skin lookups
      // below.
      _jspx_th_ske_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ske_init_0 = _jspx_th_ske_init_0.doStartTag();
        // A start result of EVAL_BODY_TAG is refused with JspTagException, because no body buffer
        // is set up for this tag.
        if (_jspx_eval_ske_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_ske_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_ske_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the request here. The inner finally still releases the tag, and the outer
        // finally releases the page context.
        if (_jspx_th_ske_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ske_init_0.release();
      }
      Skin _global_skin = null;
      // findAttribute searches page, request, session, then application scope, and yields null if
      // none holds the name.
      _global_skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = null ;
      SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>帮助</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // skin element tag for the stylesheet link
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ske_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ske_element_0.setPageContext(pageContext);
      _jspx_th_ske_element_0.setParent(null);
      _jspx_th_ske_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_ske_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ske_element_0 = _jspx_th_ske_element_0.doStartTag();
        if (_jspx_eval_ske_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // a buffered body is written into a pushed body content
            if (_jspx_eval_ske_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // From here until the pop below, out points at the pushed buffer, which is why
              // _jspx_out keeps the page writer.
              out = pageContext.pushBody();
              _jspx_th_ske_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ske_element_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_ske_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // The pop sits in a finally and its result is assigned back to out, so the writer
            // stack stays paired with the push above even if the body throws.
            if (_jspx_eval_ske_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // SKIP_PAGE returns before any of the frame or help text is written.
        if (_jspx_th_ske_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ske_element_0.release();
      }
      out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n");
      out.write("</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n");
      out.write("  <tr>\r\n");
      out.write("    <td valign=\"top\" height=\"113\"><img src=\"../ebif/icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n");
      out.write("  </tr>\r\n");
      out.write("  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");
      // help text for the requested topic, or a welcome line if there is none
      String msg = (String) help_msgs.get(request.getParameter("id"));
      if (msg == null) {
	  out.println("欢迎使用EBseries 3.0企业信息化应用集成平台电子邮件系统。");
      } else {
	  out.println(msg);
      }
      out.write("\r\n");
      out.write("    </td>\r\n  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("    </body>\r\n");
      out.write("</html>");
      out.write("\r\n");
    } catch (Throwable t) {
      // Returns to the page's writer in case out still pointed at a pushed body when the failure
      // happened.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit once the factory was obtained, including the early SKIP_PAGE returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
