/*
 * Serves the help page of the electronic document pages: a static table maps each help topic key
 * to an HTML fragment, and each request prints the fragment that its id parameter picks inside a
 * fixed page layout. Before the layout it runs the skin init tag with the login's skin ID. It then
 * reads the current skin and skin path from the page context, and wraps the stylesheet link in a
 * skin element tag. When id is missing or matches no key, a fixed welcome line is printed instead.
 */
package org.apache.jsp.ebdocument;

import java.util.HashMap;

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
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.services.skin.Skin;

public class help$jsp extends org.apache.jasper.runtime.HttpJspBase
                 {
    /**
     * Filled once when the class loads and only read afterwards, so every request shares it
     * without locking. Keys are the topic ids that pages pass as help.jsp?id=, and values are HTML
     * fragments written out as they are, markup and links included.
     */
    static HashMap help_msgs = new HashMap();
    
    static {
        // The full-width spaces that open most texts indent their first line. Entries refer to one
        // another only through help.jsp?id= links, as file_ver and whatsver do, so a renamed key
        // has to be changed in those links too.
        help_msgs.put("main", "　　电子文档的主界面列出了当前目录下的所有文件夹和文件。点击文件夹可以进入该文件夹，点击文件可以查看该文件。选择文件夹或文件可以进行左边列表中的各种操作。所有相应的操作需要获得文件夹或文件拥有者的授权。<br><br>快速访问提供了访问特殊文件夹或文件的快捷方式，其中：<br>点击<font color=\"blue\">[共享给我]　</font>将列出其他用户授权给我的文件夹和文件。<br>点击<font color=\"blue\">[我的文件夹]</font>将直接进入用户的个人文件夹。<br>");
	    help_msgs.put("file_create_folder", "　　新建一个文件夹，文件夹名中不能包含“/\\:*?\"<>|”。新建文件夹操作需要对当前的文件夹有写的权限。新建的文件夹默认的权限为当前用户可读可写，用户可以使用[授权]操作将文件夹授权给其他用户。");
	    help_msgs.put("file_create", "　　新建一个文件，用户可以在编辑器中编写文件的内容，也可以复制网页到编辑器中。用户需要为新建的文件指定一个文件名，文件名中不能包含“/\\:*?\"<>|”，也不能够同当前文件夹下的其他文件重名。新建文件操作需要对当前的文件夹有写的权限。");
	    help_msgs.put("file_search", "　　文件搜索，搜索电子文档中所有符合条件的文件。搜索条件中的“文件名”或“包含文字”必须至少指定一个。“文件名”条件支持通配符“*”和“?”；“包含文字”条件支持全文检索。");
	    help_msgs.put("file_search_result", "　　搜索结果将列出所有的符合条件的文件，选择文件可以进行相应的操作。");
	    help_msgs.put("file_remove", "　　删除文件夹或文件，用户需要对文件夹或文件有写的权限。如果是删除文件夹，则用户也需要对文件夹所包含的子文件夹和文件有写的权限，否则操作将失败。");
	    help_msgs.put("file_rename", "　　修改文件夹或文件的名称，名称中不能包含“/\\:*?\"<>|”，也不能够同当前文件夹下的其他文件重名。");
	    help_msgs.put("acl", "　　对选择的文件夹或文件进行授权，授权操作只有文件的所有者能够进行。对于文件夹或文件的授权分为读权限和写权限，拥有读权限可以浏览文件夹和查看文件，拥有写权限则可以执行创建，修改，删除等操作。授权的文件将出现在被授权用户的[共享给我]中。");
	    help_msgs.put("add_acl", "　　选择系统中的一个用户或用户组，授予其读权限或写权限。默认的授权类型是允许操作，用户也可以选择禁止操作。");
	    help_msgs.put("file_move", "　　将选择的文件夹或文件移动到指定的目标文件夹中。用户可以选择[覆盖存在文件]，这样将覆盖所有已经存在的文件。用户需要对目标文件夹有写的权限才能执行该操作。");
	    help_msgs.put("file_copy", "　　将选择的文件夹或文件复制到指定的目标文件夹中。用户可以选择[覆盖存在文件]，这样将覆盖所有已经存在的文件。用户需要对目标文件夹有写的权限才能执行该操作。");
	    help_msgs.put("file_view", "　　查看文件的内容，用户需要对文件有读的权限。如果文件被加密，用户需要先输入正确的密码才能打开文件。如果文件的类型不能够直接在浏览器中打开查看，则用户将被提示下载文件到本地查看。");
	    help_msgs.put("file_edit", "　　对文本或HTML格式的文件进行在线编辑。用户可以在编辑器中编写文件的内容，也可以复制网页到编辑器中。用户需要对编辑的文件有写的权限。保存修改以后，新的内容将成为文件的一个最新的版本。用户可以使用<font color=\"blue\">[版本控制]</font>功能来查看和管理文件的所有版本。");
	    help_msgs.put("file_upload", "　　上传一个文件到当前的文件夹中。用户可以为上传的文件指定一个新文件名。<br><font color=\"red\">注意：如果同名文件存在，则上传的文件将成为原文件的最新版本。</font>");
	    help_msgs.put("file_download", "　　下载文件，用户需要对文件有读的权限。");
	    help_msgs.put("file_ver", "　　对文件的版本进行管理，可以查看，编辑和删除文件的版本，或将文件恢复到原先的某个版本。<br><br>相关信息：<a href=\"help.jsp?id=whatsver\"><font color=\"blue\">什么是版本</font></a>");
	    help_msgs.put("whatsver", "　　在电子文档中，一个文件是由一个或多个文件的版本组成的，文件最新的版本就代表了文件当前的内容。每次对文件的修改将成为文件最新的一个版本，文件原来的内容则保存为文件的上一个版本。这样，即使发现文件的内容被误修改了，用户仍然可以将文件恢复到原来正确的版本。<br><br>相关信息：<a href=\"help.jsp?id=file_ver\"><font color=\"blue\">版本控制</font></a>");
	    help_msgs.put("file_convert", "　　将指定的文件在线转换为其他格式，以方便查看和编辑。系统支持的转换格式由系统中安装的转换器所决定，[转换类型]列出了对于当前文件支持的输出格式。如果您的系统需要某种文件类型的转换器，请和示例科技联系。");
	    help_msgs.put("file_encrypt", "　　对文件进行加密或解密操作。加密可以将一个文件进行全文加密，以保证文件信息的绝对安全。查看加密的文件需要输入正确的密码。加密一个文件将删除该文件原有的所有版本，并且部分文件操作将无法执行。");
	    help_msgs.put("file_lock", "　　对文件进行锁定或解锁操作。锁定一个文件可以防止文件被其他用户修改，该功能可以用于多个用户共同撰写文章时防止相互覆盖。锁定后的文件只能由锁定人修改，同时也只能由锁定人解锁。");
	    help_msgs.put("file_send", "　　将选定的文件发送到其他子系统中，目前有[电子邮件]和[文档审批]两个选项：<br>电子邮件：将选定的文件作为邮件的附件发送。<br>文档审批：使用选定的文件发起一个公文审批流程。<br>");
	    help_msgs.put("dirtree", "从文件夹列表中选择一个文件夹。");
	    help_msgs.put("file_deny", "用户没有权限访问当前的文件夹或文件。");
	    help_msgs.put("filelist", "从文件列表中选择一个文件。");
    }
      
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
      // The flag is tested again under the lock, so a thread that waited there skips the call the
      // first thread already made.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type has to be set before the page context opens the writer, or the gb2312
      // charset would not apply to the Chinese text; it matches the meta tag written below.
      response.setContentType("text/html;charset=gb2312");
      // No error page; a session is joined or created; an 8192-character buffer that flushes
      // itself when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
      
	// 取EBIF上下文
	net.prilavex.applications.ebif.EBIFContext ebif = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
	
      out.write("\r\n");
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_skin_init_0.setParent(null);
      // The skin ID comes from the EBIF context of this request's login.
      _jspx_th_skin_skin_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_skin_init_0 = _jspx_th_skin_skin_init_0.doStartTag();
        // The init tag is no body tag, so a start result that asks for a buffered body is rejected
        // instead of being run.
        if (_jspx_eval_skin_skin_init_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // Any start result other than SKIP_BODY repeats doAfterBody for as long as it asks for
        // another pass.
        if (_jspx_eval_skin_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // the tag has no body to write
          while (_jspx_th_skin_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        // SKIP_PAGE ends the request here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_skin_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_skin_init_0.release();
      }
      //  skin:skin_bind
      Skin skin = null;
      // findAttribute looks in page, request, session and application scope in that order, and
      // gives null when no scope holds the name.
      skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      // /skin:skin_bind
      //  skin:skin_source
      java.lang.String skin_path = null;
      skin_path = (java.lang.String) pageContext.findAttribute("SKIN_PATH");
      // /skin:skin_source
      out.write("\r\n<html>\r\n<head>\r\n<title>帮助</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin:skin_element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_skin_element_0.setParent(null);
      _jspx_th_skin_skin_element_0.setName("net.prilavex.global.skin.css");
      // The default is the same stylesheet path that the body's link tag writes.
      _jspx_th_skin_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_skin_element_0 = _jspx_th_skin_skin_element_0.doStartTag();
        if (_jspx_eval_skin_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // EVAL_BODY_INCLUDE writes the body straight to the page. Any other non-skip result
            // sends it into a BodyContent pushed for the tag, and out points to that buffer until
            // the matching popBody.
            if (_jspx_eval_skin_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_skin_element_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_skin_element_0.doAfterBody();
              // The body is written once more for each EVAL_BODY_AGAIN from doAfterBody.
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            // Popping in finally puts out back on the page writer even when the body throws, so
            // the text after the tag never lands in the tag's buffer.
            if (_jspx_eval_skin_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_skin_element_0.release();
      }
      // /skin:skin_element
      out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"113\"><img src=\"../ebif/icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");

	// HashMap accepts a null key, so a request without id gets null here just like an unknown id,
	// and both fall through to the welcome line.
	String m = (String) help_msgs.get(request.getParameter("id"));
	if (m == null)
		out.println("欢迎使用EBseries 3.0企业信息化应用集成平台电子文档系统。");
	else
		out.println(m);

      out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n    </body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Unflushed output is thrown away before the exception is handed on, so the error page does
      // not follow a half-written page; output already flushed has been sent and stays.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path, SKIP_PAGE returns included.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Static, so it is shared by all instances of the page and is set after the first call to
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

}
