/*
 * Serves a help page by looking up the `id` request parameter in a static table of topic texts.
 * The table is filled once, when the class loads. Each request sets the content type and gets a
 * page context and writer. It then runs the skin init tag, whose results it reads back from page
 * attributes, and the skin element tag that emits the stylesheet link. After that it writes the
 * page, with either the matching fragment or a default welcome line. Any Throwable clears the
 * buffered output and goes to the page context's exception handling, and the page context is
 * released in every case.
 */
package org.apache.jsp.ebxboard;

import java.io.IOException;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class help$jsp extends HttpJspBase {


    /**
     * Keys are the accepted values of the `id` parameter and values are HTML fragments printed
     * unescaped into the page body. Several fragments link to help.jsp?id=<another key>, so
     * renaming a key also means updating those links. The map is only read after the static block.
     */
    static HashMap help_msgs = new HashMap();
    static{
        help_msgs.put("boardmanage","　　管理信息发布系统，列出了所有根一级的信息版。用户可以点击信息版标题进入该信息版管理该信息版的子版。只有系统管理员或经过系统管理员授权的用户才可以管理信息发布。<br><br>相关信息：<a href=\"help.jsp?id=forum\"><font color=\"blue\">信息版管理</font></a><br>相关信息：<a href=\"help.jsp?id=whatsforum\"><font color=\"blue\">什么是信息版</font></a>");
        help_msgs.put("whatsforum","　　信息版是对发布信息的板块分类。例如：用户可以创建一个名为“公司新闻”的信息版来专门发布公司信息。信息版的组织是树形结构的，每个信息版还可以包含子信息版。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");
        help_msgs.put("forum","　　管理信息发布系统的信息版，包括：<br><b>增加版：</b>在当前的信息版下新建一个新的信息版。新建完信息版后，请为信息版进行授权，以便能够被用户访问。<br><b>删除版：</b>删除一个信息版，被删除的信息版不能包含子版或文章。<br><b>设定权限：</b>为信息版进行授权，只有被授权的用户才可以访问指定的信息版。如果希望能够被所有的用户访问，可以添加一条[系统用户]的授权记录。<br><b>删除过期文章：</b>删除指定信息版块中所有的过期文章。<br><br>相关信息：<a href=\"help.jsp?id=whatsforum\"><font color=\"blue\">什么是信息版</font></a><br>相关信息：<a href=\"help.jsp?id=whatsoldinfo\"><font color=\"blue\">什么是过期文章</font></a>");
        help_msgs.put("whatsoldinfo","　　在发表文章时有一个[到期时间]的选项。如果设置了到期时间，那么文章在过了到期时间后将不再显示，这样的文章就成为过期文章。该功能可以用于发布一些有时间性的信息，例如：发布五一放假通知就可以将到期时间设置为5月1日。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");
        help_msgs.put("forum.add","　　新建一个信息版，用户需要指定信息版的标题和描述。");
        help_msgs.put("forum.edit","　　修改一个信息版的信息，可以修改信息版的标题和描述。");
        help_msgs.put("forum.acl","　　对信息版进行授权操作。可以授权的权限包括：<br><b>浏览权限：</b>有权浏览信息版的文章列表。<br><b>发表权限：</b>有权在信息版中发表文章。<br><b>管理权限：</b>有权对信息版中的文章进行管理。<br>点击[添加]可以添加一条授权记录，点击[删除]可以删除一条授权记录。如果需要授权给所有系统用户，请添加一条角色为[系统用户]的授权记录。");
        help_msgs.put("search","　　搜索文章，系统使用用户输入的关键字对文章进行全文检索。点击[高级搜索]按钮可以切换到高级搜索模式。");
        help_msgs.put("hsearch","　　在高级搜索模式下，用户可以使用[文章标题]，[文章内容]，[文章作者]和[发表日期]组合条件进行搜索。");
        help_msgs.put("searchresult","　　搜索结果将列出所有符合条件的文章，点击文章的标题可以查看文章的内容。");
        help_msgs.put("articallist","　　信息版的文章列表，按文章的发布时间进行排序。在右上方的输入框中输入关键字可以在该信息版中搜索文章。点击文章的主题可以查看文章的内容。点击[发表文章]可以在该信息版中发表文章。");
        help_msgs.put("newartical","　　发表一篇新的文章。用户可以在编辑器中撰写文章的内容，或粘贴网页到编辑器中。用户可以点击[粘贴图片]来使用图库中的图片。用户可以上传文件或从电子文档中选取文件作为文章的附件。如果是回复文章，用户还可以点击[引用原文]按钮来引用原来文章的内容。<br><font color=\"red\">注意：默认情况下[初始权限]为公开，即所有用户都可以查看该文章。如果文章只需要给指定的用户查看，可以在发表文章时不要选择[公开]选项，发表文章后再进行特定的授权。</font>");
        help_msgs.put("uploadfile","　　上传文件作为文章的附件，操作步骤如下：<br>1. 点击“浏览”按钮，找到用户所要粘贴的附件文件。<br>2. 选定一个文件后，点“粘贴”按钮，将该文件上传。<br>3. 如有多个附件文件要粘贴，重复1、2步骤。<br>4. 所有的附件粘贴完毕后，点“完成”按钮返回。");
        help_msgs.put("articaldetail","　　查看文章的详细内容。用户可以点击[回复]来回复该文章。用户可以点击[删除]来删除一篇回复的文章。用户可以点击[删除该主题]来删除这个主题中所有的文章。用户可以点击[权限]来对这个主题进行授权。");
        help_msgs.put("threadacl","　　对文章进行授权操作。可以授权的权限包括：<br><b>浏览权限：</b>有权查看文章的内容。<br><b>发表权限：</b>有权回复文章。<br><b>管理权限：</b>有权对文章进行管理。<br>点击[添加]可以添加一条授权记录，点击[删除]可以删除一条授权记录。如果需要授权给所有系统用户，请添加一条角色为[系统用户]的授权记录。");
    }


  /**
   * Static, so one flag is shared by every instance of this page and `_jspx_init` runs at most
   * once per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The outer test avoids locking once the flag is set. The inner test, under the lock, stops
      // two racing first requests from both running the init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context creates its writer, so the response is encoded as gb2312,
      // matching the meta tag written below.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page, a session is required, an 8192-byte buffer, and autoflush on.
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
      EBIFContext	ebif_context = EBIFContext.getEBIFContext(request);

      out.write("\r\n");
      {
        SkinInitTag _jspx_th_skin_init_0_ = new SkinInitTag();
        _jspx_th_skin_init_0_.setPageContext(pageContext);
        _jspx_th_skin_init_0_.setParent(null);
        //  skin:init
        _jspx_th_skin_init_0_.setName( EBIFContext.getEBIFContext(request).getSkinID());
        try {
          int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0_.doStartTag();
          // The init tag is handled as a non-body tag, so a request to buffer its body is rejected
          // with an exception that reaches the outer catch.
          if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
            do {
            } while (_jspx_th_skin_init_0_.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          }
          // SKIP_PAGE ends the request here with the rest of the page unwritten. The finally
          // blocks still release the tag and the page context.
          if (_jspx_th_skin_init_0_.doEndTag() == Tag.SKIP_PAGE) return ;
        } finally {
          _jspx_th_skin_init_0_.release();
        }
      }
      // These attributes are expected to come from the init tag. findAttribute searches the page,
      // request, session and application scopes in turn and gives null if none has the name.
      Skin ebif_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String ebif_skinPath = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>帮助</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      {
        SkinElementTag _jspx_th_skin_element_0_ = new SkinElementTag();
        _jspx_th_skin_element_0_.setPageContext(pageContext);
        _jspx_th_skin_element_0_.setParent(null);
        //  skin:element
        _jspx_th_skin_element_0_.setName("net.prilavex.global.skin.css");
        _jspx_th_skin_element_0_.setDefault("../ebif/images/mm.css");
        try {
          int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0_.doStartTag();
          if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
            try {
              // Unless the tag asks for its body to be included directly, output is redirected
              // into a BodyContent the tag can read. The finally below pops it, so `out` points
              // back at the page writer even when the body throws.
              if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_0_.setBodyContent((BodyContent) out);
              }
              _jspx_th_skin_element_0_.doInitBody();
              do {
                // Written once per pass; the loop repeats only while doAfterBody asks for another
                // evaluation.
                out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              } while (_jspx_th_skin_element_0_.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
              if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
            }
          }
          if (_jspx_th_skin_element_0_.doEndTag() == Tag.SKIP_PAGE) return ;
        } finally {
          _jspx_th_skin_element_0_.release();
        }
      }
      out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"113\"><img src=\"../ebif/icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");
      // A missing parameter gives a null key and an unknown one gives an unmatched key; both yield
      // null. For example, id=forum.add yields that entry's text.
      String id = (String)help_msgs.get(request.getParameter("id"));
      if(id==null)
	{
	  out.println("欢迎使用EBseries 3.0企业信息化应用集成平台信息发布系统。");
	}
      else
	{
	  // `id` holds the looked-up message text, not the parameter.
	  out.println(id);
	}
      out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n    </body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded only when buffering is on, so a partial page is not sent
      // ahead of the error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs after normal completion, SKIP_PAGE returns and exceptions alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
