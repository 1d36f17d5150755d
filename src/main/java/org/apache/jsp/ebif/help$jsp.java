/*
 * Serves an HTML help page: the "id" request parameter selects a text from a static table filled
 * once when the class loads, and that text is written into the page body, or a fixed welcome line
 * when no entry matches. Before the body, a skin initialization tag is run with the skin id taken
 * from the request's EBIFContext, and a skin element tag wraps the stylesheet link in the head.
 * All output goes through the JspWriter of one PageContext, which the tag handling may briefly
 * swap for a BodyContent and then restore. Any Throwable clears the buffer and is passed to the
 * page context's error handling, and the page context is released in every case.
 */
package org.apache.jsp.ebif;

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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Each request is handled by _jspService. The help table is only written in the static block and
 * only read per request, so concurrent requests share it without changing it.
 */
public class help$jsp extends HttpJspBase
{
  // help texts, looked up by the "id" request parameter
  static HashMap help_msgs = new HashMap();

  public help$jsp() { }
  /**
   * Static, so it is shared by every instance of this class. It is only set after _jspx_init has
   * returned.
   */
  private static boolean jspxInited = false;

  /**
   * The body is empty, so the one-time initialization in _jspService does nothing beyond setting
   * the flag.
   */
  public final void _jspx_init() throws JspException { }

  /**
   * Writes the whole page in one pass: setup, the skin tags, the head markup, the looked-up help
   * text, then the closing markup. Early returns on SKIP_PAGE still run the outer finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try
    {
      // The flag is checked again inside the lock, so a thread that waited on the lock does not
      // run _jspx_init a second time.
      if (!jspxInited) {
        synchronized (this) {
          if (!jspxInited) {
            _jspx_init();
            jspxInited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The charset has to match the meta tag written at 102 and has to be able to encode the
      // non-ASCII literals in this class, or the browser will show garbled text.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-character buffer, and
      // autoFlush on. With a nonzero buffer, the catch block can still clear output that has not
      // been sent.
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

      EBIFContext __ebif_ctx = EBIFContext.getEBIFContext(request);

      out.write("\r\n");
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // A second EBIFContext lookup on the same request supplies the skin name for the init tag.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        // The handler returns one of the Tag constants, which decides whether the body runs and
        // whether it must be buffered.
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // Return codes follow the JSP tag protocol: SKIP_BODY skips the body, EVAL_BODY_INCLUDE
        // includes it, EVAL_BODY_TAG buffers it. A handler that is not a BodyTag cannot take a
        // buffered body, so EVAL_BODY_TAG is rejected.
        if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }

        // The tag has no body, so this loop does no writing. It just keeps calling doAfterBody
        // while that returns EVAL_BODY_TAG, and stops on any other value.
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
          do {
          }
          while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        // SKIP_PAGE
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      }
      finally {
        // Runs even when doStartTag throws or SKIP_PAGE returns, so the handler is always
        // released.
        _jspx_th_skin_init_0.release();
      }
      // findAttribute searches the page, request, session and application scopes in that order. If
      // no scope holds the name, the cast yields null.
      Skin __current_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skinpath = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>帮助</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

      // Asks the skin for the element with this name and gives "images/mm.css" as the default. The
      // body holds the same stylesheet link as a literal.
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        // With SKIP_BODY neither the body nor pushBody runs, so out stays the page writer.
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // A start-tag return of EVAL_BODY_TAG means the body is captured, so output goes into a
              // BodyContent the tag can read instead of going to the page.
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent)out);
            }
            // Called for both include and buffered bodies, before the first write of the body.
            _jspx_th_skin_element_0.doInitBody();
            do {
              // With a start-tag return of EVAL_BODY_INCLUDE this goes straight to the page. With
              // EVAL_BODY_TAG it lands in the BodyContent and reaches the page only through the tag.
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // Uses the same test as the pushBody branch, so pops happen exactly as often as
            // pushes. Without this, the markup from 138 onward would go into the BodyContent and
            // not to the page.
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }

        // SKIP_PAGE
        if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_skin_element_0.release();
      }

      // Closes the head, sets the td font size, and opens the table cell that will hold the help
      // text.
      out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"113\"><img src=\"icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");

      // getParameter returns null when "id" is absent.
      String help_id = request.getParameter("id");
      // With a missing id, get(null) on this HashMap returns null because no null key is ever put.
      // An unknown id also gives null. Example: id=portal.del returns its entry, while
      // id=portal.delete falls through to the default line.
      String msg = (String)help_msgs.get(help_id);
      // The null check is the only branch. Any stored text is printed as it is, including its HTML
      // tags and links.
      if (msg == null)
        out.println("欢迎使用EBseries 3.0企业信息化应用集成平台。"); else {
        out.println(msg);
      }

      out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t)
    {
      // Clears only what is still buffered. Output already flushed by autoFlush stays at the
      // client.
      if ((out != null) && (out.getBufferSize() != 0))
        out.clearBuffer();
      // The null check covers a failure before getPageContext returned, and in that case the
      // Throwable is dropped here.
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Runs on normal completion, on SKIP_PAGE returns and after exceptions. It is skipped only
      // if the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Fills the table once at class load, before any request can read it. Keys use dots to group a
   * screen and its actions, for example "app_man" and "app_man.add". Each key is put once, so no
   * entry overwrites another.
   */
  static
  {
    // The embedded link requests this same page with id=whatsapp, so following it renders the
    // entry put at 164.
    help_msgs.put("app_man", "　　“企业应用管理”列出了系统中所有已经安装的企业应用，用户可以增加，修改或删除企业应用。只有系统管理员或经过系统管理员授权的用户才可以管理企业应用。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("whatsapp", "　　企业应用是企业中安装的其他应用，EBseries提供了通用的集成机制可以将这些应用集成到系统中，实现应用门户功能。EBseries软件目前支持下面3中类型的企业应用：<br><b>1.SMART类型</b><br>SMART类型的企业应用适用于集成企业中其他各种基于浏览器的应用系统。<br><br><b>2.NOTES类型</b><br>NOTES类型的企业应用适用于集成企业中基于Lotus Notes的应用系统。<br><br><b>3.TSC类型</b><br>TSC类型的企业应用适用于集成企业中各种运行于Windows平台上的桌面应用系统。<br><br>安装了企业应用后，用户就可以选择企业应用并输入登录用户名和密码来创建自己的个人应用。");

    help_msgs.put("app_man.add", "　　安装一个新的企业应用。对于不同类型的企业应用，需要正确指定相关的参数。如果您对于应用参数的设置有任何疑问，请向示例公司进行咨询。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("app_man.mod", "　　修改一个企业应用的信息，其中企业应用的[类型]不能修改。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("app_man.del", "　　删除一个企业应用，删除后其他用户将无法再通过EBseries直接登录该企业应用。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("user_man", "　　管理企业的账号。EBseries系统账号为树形结构，用户可以按集团公司，公司，子公司，部门，小组，员工这样的层次来管理企业账号。只有系统管理员或经过系统管理员授权的用户才可以管理企业账号。<br><font color=\"red\">注意：在administrators组下的所有用户将成为系统管理员而获得全部权限。</font>");

    help_msgs.put("user_man.del", "　　删除一个公司，部门或用户。执行了删除操作后，账号将被真正删除，但部分子系统中该账号的相关的数据将被保留。如果是删除公司或部门，则被删除的公司或部门不能够包含其他公司，部门或用户。");

    help_msgs.put("user_man.mod", "　　修改用户的个人信息。<br><font color=\"red\">注意：[电子邮件1]是用户使用的系统电子邮件，请勿随意修改。</font>");

    help_msgs.put("user_man.com_add", "　　创建一个公司账号，公司的上级账号不可以为部门或组。[系统邮件帐号]是该账号在EBseries邮件系统中使用的邮件账号，输入的值不能够同已有的重复。");

    help_msgs.put("user_man.com_mod", "　　修改公司的信息。");

    help_msgs.put("user_man.dep_add", "　　创建一个部门账号，部门的类型也可以是组。[系统邮件帐号]是该账号在EBseries邮件系统中使用的邮件账号，输入的值不能够同已有的重复。");

    help_msgs.put("user_man.dep_mod", "　　修改部门的信息。");

    help_msgs.put("user_man.usr_add", "　　创建一个普通账号，账号类型可以是普通员工，部门经理或公司经理。[系统邮件帐号]是该账号在EBseries邮件系统中使用的邮件账号，输入的值不能够同已有的重复。创建账号以后，需要为账号设置一个初始密码，员工才能使用新创建的账号登录系统。");

    help_msgs.put("user_man.ref_add", "　　在当前的公司或部门下建立一个对其他账号的引用，被引用的账号将隶属于当前的公司或部门。系统不允许建立循环引用，例如：部门A为部门B的上级，却要求在部门B中建立对部门A的引用。");

    help_msgs.put("user_man.pass_mod", "　　修改账号的登录密码。密码最长为32个字符，可以为空。");

    help_msgs.put("skin_man", "　　管理企业的桌面风格，可以安装新的桌面风格或删除已有的桌面风格，还可以更改企业的标志。只有系统管理员或经过系统管理员授权的用户才可以管理企业桌面风格。");

    help_msgs.put("skin_man.add", "　　安装新的桌面风格。用户可以根据EBseries桌面风格的制作规范自己制作桌面风格，或到示例公司的网站上下载更多的桌面风格。如果同名的桌面风格存在，则安装将失败。");

    help_msgs.put("skin_man.del", "　　删除一个桌面风格。");

    help_msgs.put("acl_man", "　　对系统的管理操作进行授权。[操作]中列出了所有的系统管理操作，[授权角色列表]列出了可以执行操作的授权用户（其中红色的表示禁止操作）。选择一个操作点击[授权]按钮可以打开授权对话框添加或删除对该操作的授权。<br><font color=\"red\">注意：系统管理员拥有全部的权限，不受授权的限制。</font><br><br>相关信息：<a href=\"help.jsp?id=whatsadmin\"><font color=\"blue\">谁是系统管理员</font></a>");

    help_msgs.put("whatsadmin", "　　EBseries系统安装完毕后，有一个系统管理员组[administrators]。隶属于该组的所有用户都相当于系统管理员的角色，拥有全部的权限。默认的，该组下有一个administrator用户。administrators组和administrator用户都不能够被删除。");

    help_msgs.put("acl_man.mod", "　　添加或删除操作的授权记录。");

    help_msgs.put("acl_man.mod.add", "　　选择一个角色，并对其进行授权。");

    help_msgs.put("yahoo_man", "　　管理企业的搜索引擎，可以添加，修改或删除搜索引擎。企业员工可以在EBseries主界面的上方输入关键字，并选择一个搜索引擎（如：中文雅虎）方便的进行信息检索。系统安装完毕后已经提供了包括中文雅虎，新浪，网易，搜狐和google这些著名的搜索引擎，用户还可以添加更多的搜索引擎。只有系统管理员或经过系统管理员授权的用户才可以管理企业的外部搜索引擎。");

    help_msgs.put("yahoo_man.add", "　　添加一个搜索引擎。[URL地址]是搜索引擎执行搜索的CGI，其中关键字部分使用$key$替换。例如，中文雅虎的URL是“http://cn.search.yahoo.com/search/cn?p=$key$”。");

    help_msgs.put("yahoo_man.mod", "　　修改搜索引擎的信息。");

    help_msgs.put("yahoo_man.del", "　　删除搜索引擎。搜索引擎删除后，员工将无法再使用该搜索引擎检索信息。");

    help_msgs.put("log_query", "　　EBseries系统对用户在系统中的所有操作都进行了详细的日志。使用日志查询可以查询出指定用户在某一时间范围内所进行的所有操作。只有系统管理员或经过系统管理员授权的用户才可以进行日志查询。");

    help_msgs.put("log_query.result", "　　日志查询结果列出了用户，操作时间，操作内容等详细信息。如果用户进行的是删除类型的操作，日志拷贝栏中还能够下载被删除的数据的备份。");

    // Links to addr_com and addr_user, whose entries link back to addr. Each click is a new
    // request, so the cycle only means the user can navigate back and forth.
    help_msgs.put("addr", "　　通讯录功能。EBseries通讯录分为<a href=\"help.jsp?id=addr_com\"><font color=\"blue\">公司通讯录</font></a>和<a href=\"help.jsp?id=addr_user\"><font color=\"blue\">个人通讯录</font></a>。通讯录按照名字的首字的拼音（或开头字母）进行分类，方便检索。用户可以添加，修改或删除通讯录中的联系人。系统中的用户将自动映射为通讯录中的联系人，这一类的联系人不能够被修改或删除。");

    help_msgs.put("addr_com", "　　公司通讯录是整个公司所有员工共享的通讯录。只有系统管理员或经过系统管理员授权的用户才可以添加，修改或删除公司通讯录中的条目。<br><br>相关信息：<a href=\"help.jsp?id=addr\"><font color=\"blue\">通讯录功能</font></a>");

    help_msgs.put("addr_user", "　　个人通讯录是每个员工私有的通讯录。<br><br>相关信息：<a href=\"help.jsp?id=addr\"><font color=\"blue\">通讯录功能</font></a>");

    help_msgs.put("addr.add", "　　添加一个通讯录的联系人，包括联系人的“基本信息”，“工作信息”和“家庭信息”。其中，“基本信息”中的[显示名称]必须填写。");

    help_msgs.put("addr.mod", "　　修改一个通讯录的联系人，包括联系人的“基本信息”，“工作信息”和“家庭信息”。");

    help_msgs.put("addr.del", "　　删除通讯录中的联系人。");

    // Unlike the other entries, this text does not start with the leading full-width spaces. It
    // links to three explanation entries that are put at the end of the block.
    help_msgs.put("portal", "定制用户的个人桌面，包含了以下的功能：<br><b>添加桌面：</b>增加新的个人桌面，选择信息组件发布相关的信息<br><b>删除桌面：</b>删除已有的个人桌面。<br><b>修改名称：</b>修改个人桌面的名称。<br><b>修改内容：</b>修改个人桌面中包含的信息组件，但不修改桌面的布局。<br><b>重新定制：</b>完全重新定制一个桌面，重新设置桌面的布局和信息组件。<br>在完成个人桌面的定制后，必须按[保存设置]按钮将新的设置存盘，否则下次登录时会恢复原来的设置。<br><br>相关信息：<a href=\"help.jsp?id=whats_portal\"><font color=\"blue\">什么是桌面</font></a><br>相关信息：<a href=\"help.jsp?id=whats_layout\"><font color=\"blue\">什么是桌面布局</font></a><br>相关信息：<a href=\"help.jsp?id=whats_portlet\"><font color=\"blue\">什么是信息组件</font></a>");

    help_msgs.put("portal.new", "　　添加一个新的桌面，用户需要输入新桌面的名称（默认的名称为“新桌面”）。");

    help_msgs.put("portal.layout", "　　选择桌面的布局。<br><br>相关信息：<a href=\"help.jsp?id=whats_layout\"><font color=\"blue\">什么是桌面布局</font></a>");

    help_msgs.put("portal.portlet", "　　定制桌面包含的信息组件。点击[增加信息组件]按钮增加新的信息组件。对于桌面上已经发布的信息组件，可以使用信息组件右上角的按钮来调整位置和删除。点击信息组件的[参数修改]按钮，可以修改信息组件的参数。例如：[网页发布]信息组件需要指定发布网页的URL参数。完成定制后点击[保存]按钮保存设置结果。<br><br>相关信息：<a href=\"help.jsp?id=whats_portal\"><font color=\"blue\">什么是桌面</font></a><br>相关信息：<a href=\"help.jsp?id=whats_portlet\"><font color=\"blue\">什么是信息组件</font></a>");

    help_msgs.put("portal.rename", "　　修改桌面的名称。桌面名称不能超过32个字符。");

    help_msgs.put("portal.del", "　　删除指定的桌面。");

    help_msgs.put("portal.portlet.list", "　　信息组件列表，列出了系统中所有可以使用的信息组件。用户可以选择其中的一个或多个发布到桌面上。<br><br>相关信息：<a href=\"help.jsp?id=whats_portal\"><font color=\"blue\">什么是桌面</font></a><br>相关信息：<a href=\"help.jsp?id=whats_portlet\"><font color=\"blue\">什么是信息组件</font></a>");

    help_msgs.put("user_skin", "　　设置用户桌面风格。用户可以选择一个自己喜欢的配色方案作为自己的桌面风格。");

    help_msgs.put("self", "　　个人设置功能，包括：个人信息修改，个人密码修改，个人签名管理和个人应用管理。");

    help_msgs.put("self.info", "　　修改用户的个人信息。如果用户填写了[移动电话]，那么其他用户可以使用企业短信向该用户发送手机短信息。<br><font color=\"red\">注意：[电子邮件1]是用户使用的系统电子邮件，请勿随意修改。</font>");

    help_msgs.put("self.pass", "　　修改用户的登录密码。密码最长为32个字符，可以为空。");

    help_msgs.put("self.sign", "　　管理用户的个人签名。用户可以定制不同的签名，然后在撰写邮件的时候选择一个签名使用。用户可以添加，修改，删除签名，或将一个签名设为默认的签名。");

    help_msgs.put("self.sign.add", "　　添加用户签名，用户需要输入签名的名称和签名的内容。");

    help_msgs.put("self.sign.mod", "　　修改用户签名的内容。");

    help_msgs.put("self.sign.del", "　　删除用户签名。");

    help_msgs.put("self.app", "　　管理用户的个人应用，可以添加，删除个人应用或修改个人应用的登录信息。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("self.app.add", "　　添加用户的个人应用。用户需要选择一个企业应用，然后输入登录该企业应用的用户名和密码。用户添加的个人应用将出现在左边[集成企业应用]菜单中，以后用户只要直接点击该应用就能立即登录到应用中。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("self.app.mod", "　　修改用户个人应用的登录信息。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("self.app.del", "　　删除用户的个人应用。<br><br>相关信息：<a href=\"help.jsp?id=whatsapp\"><font color=\"blue\">什么是企业应用</font></a>");

    help_msgs.put("search", "　　企业信息全文检索功能，对所有EBseries平台集成的企业信息进行全文检索。检索结果列出了包含关键字的各种类型的信息条目，点击信息可以查看信息的详细内容。查看信息需要相应的权限，例如查看电子文档内容需要对该电子文档有读的权限。");

    // This entry and the two after it end with a link that steps back in the browser history
    // instead of linking to a related id, so it returns to whichever help page the user came from.
    help_msgs.put("whats_portal", "　　桌面又可以称为信息门户，是信息组件发布信息的容器。用户可以使用信息组件将自己最感兴趣的信息发布在桌面上，并自己定义桌面的布局和排版。用户可以定义任意多个桌面来发布不同类型的信息，例如：用户可以定义一个“项目桌面”，发布用户当前参与的项目的所有内容。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");

    help_msgs.put("whats_layout", "　　桌面布局是桌面排列信息组件的布局风格，分为1列，2列和3列三种，对于2列和3列的情况还有不同宽度的选择。选择一个合适的桌面布局有利于桌面的美观，例如：如果需要发布一个网页，则使用“1列 - 100%”的布局会比较合适。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");

    help_msgs.put("whats_portlet", "　　信息组件用于发布指定的信息，是桌面或信息门户的组成元素。每一个信息组件发布一类相关的信息（例如：[示例新闻]信息组件发布示例公司的最新新闻）。用户可以选择自己感兴趣的信息组件发布到桌面上，来构建自己的信息门户。<br>信息组件基于示例的信息门户组件技术（Portlet Technology），是可以动态扩展的。用户可以自己开发或到示例公司的网站上下载更多的信息组件，来为自己的信息门户扩充更多的功能。<br><br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>");
  }
}
