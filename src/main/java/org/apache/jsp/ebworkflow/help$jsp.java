/*
 * Serves a help page for the document approval module: a static map filled once at class load
 * holds HTML help fragments keyed by topic id, and each request picks one by its "id" request
 * parameter. The request handler first runs the skin init tag with the skin id from the request's
 * EBIFContext, then the skin element tag that emits the stylesheet link, and then writes the page
 * frame around the chosen fragment. Fragments link to help.jsp?id=... for related topics, so the
 * help pages form a small graph over this one map. Any id not in the map, including a missing
 * parameter, falls back to a fixed welcome line.
 */
package org.apache.jsp.ebworkflow;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

/**
 * 帮助信息JSP。
 */
public class help$jsp extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Topic id to HTML fragment, written only in the static block below and afterwards only read
     * by requests; keys must match the id values used in links, both inside these fragments and on
     * the pages that open help.
     */
    static java.util.HashMap help_msgs = new java.util.HashMap();

  static {
    // Values are raw HTML and are written to the page unescaped, so markup such as br, b and
    // anchor tags renders as is; a "related information" link must name a key that exists here, or
    // the target page shows only the welcome line.
    help_msgs.put("publishdoc",
    "　　发行一个新公文，用户可以选择使用公文发行向导或使用公文模板进行快速发行。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsdoc\"><font color=\"blue\">什么是公文</font></a>"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsdoctemp\"><font color=\"blue\">什么是公文模版</font></a>"
    );

    help_msgs.put("publishdoc.select",
    "　　公文模板列表列出了所有可用的公文模版，包括公共公文模版和用户的个人公文模版。"
    +"用户需要选择一个公文模版作为公文发行。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsdoctemp\"><font color=\"blue\">什么是公文模版</font></a>"
    );


    // Keys ending in .new1 to .new4 follow the steps of a wizard, one entry per step;
    // publishdoc.new3 and new4 continue this sequence further down.
    help_msgs.put("publishdoc.new1",
    "　　发行公文向导的第一步，选择审批公文所包含的文档，有3种方式："
      + "<br><b>文档模版：</b>从电子文档中选择一个文档作为审批的文档。"
      + "<br><b>上传文档：</b>从本地上传一个文件作为审批的文档。"
      + "<br><b>新建文档：</b>在编辑器中直接撰写内容作为审批的文档。"
    );
    help_msgs.put("publishdoc.new2",
    "　　发行公文向导的第二步，选择审批公文的流程，有2种方式："
      + "<br><b>流程模版：</b>从流程模版中选择一个流程作为审批公文的流程。"
      + "<br><b>新建流程：</b>新建一个流程作为审批公文的流程。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    );

    help_msgs.put("workflow.select",
    "　　流程模板列表列出了所有可用的流程模版，包括公共流程模版和用户的个人流程模版。"
    +"用户需要选择一个流程模版作为审批公文的流程。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    );

     // Leading full-width spaces in each value act as a first-line indent in the rendered help
     // text.
     help_msgs.put("workflow",
    "　　新建一个审批流程。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>");

    help_msgs.put("workflow.new1",
    "　　填写流程的基本信息。用户可以选择将流程保存为模版，以便以后能够重复使用。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>");

    help_msgs.put("workflow.new2",
    "　　添加流程所包含的节点。点击[选择]按钮可以选择当前节点所包含的审批人，重复该过程来定制流程包含的所有节点。可以选择节点前序号来修改前面的节点。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    );


    help_msgs.put("publishdoc.new3",
    "　　发行公文向导的第三步，填写发行公文的信息，包括公文的标题和公文的描述。"
    );

    help_msgs.put("publishdoc.new4",
    "　　发行公文向导的第四步，最后确认发行公文的信息。用户这时还可以对文档和流程进行最后的检查和修改。"
    +"点击[确定发行]按钮正式发行公文，公文一旦发行后就不能够再被修改，也不能够被删除。"
    +"用户可以使用电子邮件或企业短信通知公文审批人。"
    );


    help_msgs.put("docmanage",
    "　　对公文进行分类管理，包括："
    +"<br><b>公文预览：</b>预览我将要审批的公文。"
    +"<br><b>待批公文：</b>等待我审批的公文。"
    +"<br><b>审批公文：</b>我已审批过的公文。"
    +"<br><b>发出公文：</b>我发行的正在审批流程中的公文。"
    +"<br><b>已批公文：</b>我发行的已经被审批通过的公文。"
    +"<br><b>被退公文：</b>我发行的被退回的公文。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsdoc\"><font color=\"blue\">什么是公文</font></a>"
    );
    // The docmanage.* keys each describe one of the list categories named in the docmanage entry
    // above.
    help_msgs.put("docmanage.apprivecurrent",
    "　　公文预览中列出了当前用户将要审批的公文，用户可以预览公文的内容。");

    help_msgs.put("docmanage.apprivepreview",
    "　　待批公文中列出了等待当前用户审批的公文。");

    help_msgs.put("docmanage.apprivebefinished",
    "　　审批公文中列出了所有经过当前用户审批的公文。");

    help_msgs.put("docmanage.sendflow",
    "　　发出公文中列出了当前用户发行的，正在审批流程中的公文。");

    help_msgs.put("docmanage.finishflow",
    "　　已批公文中列出了当前用户发行的，并且已经通过审批的公文。");

    help_msgs.put("docmanage.nopassedflow",
    "　　被退公文中列出了当前用户发行的，未通过审批的公文。");

    help_msgs.put("viewworkflow",
    "　　查看公文的详细内容，包括公文的信息，公文的文档，公文的审批流程和审批情况。");

    help_msgs.put("search",
    "　　按关键字搜索公文，将对公文的标题和描述进行匹配。该功能仅在我发出的公文中进行搜索。");

    help_msgs.put("searchresult",
    "　　搜索结果列出了所有符合条件的公文，点击公文的标题可以查看公文的详细内容。");

    help_msgs.put("hsearch",
    "　　高级搜索功能，可以按公文标题，公文描述，公文类型和公文时间范围进行检索。公文类型中“我的公文”指所有我发出的公文。");



    // Several entries link to both template topics, so whatsflowtemp and whatsdoctemp are reached
    // from many pages.
    help_msgs.put("stylemanage",
    "　　对模板进行管理，包括："
      + "<br><b>公共文档模板：</b>所有用户公用的文档模版，存放在电子文档中。"
      + "<br><b>我的文档模板：</b>用户个人专用的文档模板，存放在电子文档的用户个人目录中。"
      + "<br><b>审批流程模板：</b>审批流程的模版。"
      + "<br><b>审批公文模板：</b>审批公文的模版。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsdoctemp\"><font color=\"blue\">什么是公文模版</font></a>"
     );

    help_msgs.put("flowtemplate",
    "　　管理流程模版，用户可以新建，修改和删除流程模版。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    );

    help_msgs.put("flowtemplate.new1",
    "　　新建流程模版，填写流程模版的基本信息。"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    );
    help_msgs.put("flowtemplate.new2",
    "　　添加流程模版所包含的节点。点击[选择]按钮可以选择当前节点所包含的审批人，重复该过程来定制流程模版包含的所有节点。可以选择节点前序号来修改前面的节点。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    );

    help_msgs.put("flowtemplate.edit",
    "　　修改流程模版的内容，用户可以修改流程模版的信息和流程。");

    help_msgs.put("docflowtemplate",
    "　　管理公文模版，用户可以新建，修改和删除公文模版。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsdoctemp\"><font color=\"blue\">什么是公文模版</font></a>"
    );

    help_msgs.put("docflowtemplate.new1",
    "　　新建公文模板第一步，填写公文模版的信息，包括公文模板名称的名称和描述。");
    help_msgs.put("docflowtemplate.new2",
    "　　新建公文模板第二步，选择公文模板所包含的文档，有3种方式："
     + "<br><b>文档模版：</b>从电子文档中选择一个文档作为公文模板所包含的文档。"
     + "<br><b>上传文档：</b>从本地上传一个文件作为公文模板所包含的文档。"
     + "<br><b>新建文档：</b>在编辑器中直接撰写内容作为公文模板所包含的文档。"
    );
    help_msgs.put("docflowtemplate.new3",
    "　　新建公文模板第三步，选择公文模版的流程，有2种方式："
     + "<br><b>流程模版：</b>从流程模版中选择一个流程作为公文模版的流程。"
     + "<br><b>新建流程：</b>新建一个流程作为公文模版的流程。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    );

    help_msgs.put("docflowtemplate.new4",
    "　　新建公文模板第四步，确认公文模版的内容。");

    help_msgs.put("docflowtemplate.edit",
    "　　修改公文模版的内容，用户可以修改公文模版的信息，文档和流程。");

    help_msgs.put("addnode",
    "　　添加审批流程的节点。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    );

    help_msgs.put("setup",
    "　　个人设置，可以设置当有当前用户的待批文档时，使用电子邮件或企业短信通知当前用户。");

    // The four whats* entries are definition pages: besides cross-links to each other they end
    // with a link that calls history.back(), returning the reader to the page they came from.
    // Example: id=workflow.new2 links to whatsflow, which links on to whatsflowtemp and whatsdoc.
    help_msgs.put("whatsdoc",
    "　　公文是文档和流程的组合，每个公文包含一个文档和一个流程。"
    +"文档可以是任何类型需要审批的文件，"
    +"如果是文本或HTML类型则可以进行在线编辑。"
    +"公文发行后经过流程中所有节点的审批就完成了一个公文审批过程。"
    +"公文一旦发行后就不能够再被修改，也不能够被删除。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsdoctemp\"><font color=\"blue\">什么是公文模版</font></a>"
    +"<br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>"
    );

    help_msgs.put("whatsflow",
    "　　审批流程就是按顺序排列的一系列审批节点。"
    +"每个节点包含一个或多个审批人，其中任何一个人都能够代表该审批节点对文档进行审批。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflowtemp\"><font color=\"blue\">什么是流程模版</font></a>"
    +"<br>相关信息：<a href=\"help.jsp?id=whatsdoc\"><font color=\"blue\">什么是公文</font></a>"
    +"<br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>"
    );
    help_msgs.put("whatsdoctemp",
    "　　公文模版就是预定义好的公文，可以重复使用，简化了发行公文的操作。"
    +"例如：可以将公司的请假流程定义成公文模版，这样用户需要发行请假审批公文时只要选择使用请假流程公文模版，"
    +"填写请假原因就能够快速发行。"
    +"<br>　　公文模版分为公共模版和个人模版，公共模版是所有用户共享的模版，个人模版是每个用户私有的模版。"
    +"只有系统管理员或经过系统管理员授权的用户才可以管理公共模版。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsdoc\"><font color=\"blue\">什么是公文</font></a>"
    +"<br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>"
    );
    help_msgs.put("whatsflowtemp",
    "　　流程模版就是预定义好的流程，可以重复使用，简化了每次定义流程的操作。"
    +"　　流程模版分为公共模版和个人模版，公共模版是所有用户共享的模版，个人模版是每个用户私有的模版。"
    +"只有系统管理员或经过系统管理员授权的用户才可以管理公共模版。"
    +"<br><br>相关信息：<a href=\"help.jsp?id=whatsflow\"><font color=\"blue\">什么是流程</font></a>"
    +"<br><a href=\"javascript:;\" onclick=\"self.history.back();return false;\"><font color=\"blue\">返回</font></a>"
    );
  }

  /**
   * Static, so one initialisation covers every instance of this servlet class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException { 
  }
  
  
  /**
   * Builds the whole help page for one request; output order is fixed: skin init, head with
   * stylesheet, page frame, message, closing tags.
   */
  public void _jspService(HttpServletRequest request, 
                          HttpServletResponse response)
        throws java.io.IOException, ServletException {
        
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Checked once outside the lock so later requests skip synchronisation, then again inside
      // the lock so two first requests cannot both run _jspx_init.
      if(!_jspx_inited){
        synchronized(this) {
          if(!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // Page context with a session, an 8192-character buffer and auto-flush; it supplies the
      // writer used below and must be released in the finally block.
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
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

// Called here before any tag runs; its return value is not kept.
EBIFContext.getEBIFContext(request);

      out.write("\r\n");

		// Skin init tag given the skin id from the request's EBIFContext; per the existing comment
		// it places CURRENT_SKIN and SKIN_PATH into page scope for lookups after it.
		net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
		_jspx_th_skin_init_0.setPageContext(pageContext);
		_jspx_th_skin_init_0.setParent((javax.servlet.jsp.tagext.Tag) null);
		_jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
		try {
			int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
			// A plain Tag may not return the body-tag result, so that value is treated as an error
			// and ends in the catch block.
			if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
				throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
			if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				do {
				} while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
			}
			// SKIP_PAGE stops the rest of the page; the return still passes through both finally
			// blocks, so the tag and the page context are released.
			if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
		} finally {
			_jspx_th_skin_init_0.release();
		}

		// scripting variables exposed by the skin init tag
		Skin currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
		String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>帮助</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

		// Skin element tag for the global stylesheet; its body holds a fixed stylesheet link,
		// which the tag may output or replace.
		net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_elementResource_0 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_elementResource_0.setPageContext(pageContext);
		_jspx_th_skin_elementResource_0.setParent((javax.servlet.jsp.tagext.Tag) null);
		_jspx_th_skin_elementResource_0.setName("net.prilavex.global.skin.css");
		// Fallback stylesheet path handed to the tag; it is the same file as the link written in
		// the body.
		_jspx_th_skin_elementResource_0.setDefault("../ebif/images/mm.css");
		try {
			int _jspx_eval_skin_elementResource_0 = _jspx_th_skin_elementResource_0.doStartTag();
			if (_jspx_eval_skin_elementResource_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
					// Unless the tag asks for its body to be included directly, the body is
					// buffered into a BodyContent so the tag decides what reaches the page.
					if (_jspx_eval_skin_elementResource_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						_jspx_th_skin_elementResource_0.setBodyContent((BodyContent) out);
					}
					_jspx_th_skin_elementResource_0.doInitBody();
					do {
						out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
					} while (_jspx_th_skin_elementResource_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
				} finally {
					// Restores the page writer after buffering; without it, the rest of the page
					// would go into the tag's body buffer.
					if (_jspx_eval_skin_elementResource_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			if (_jspx_th_skin_elementResource_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
		} finally {
			_jspx_th_skin_elementResource_0.release();
		}
		
	

      out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"113\"><img src=\"../ebif/icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");

      	// HashMap.get returns null both for an unknown id and for a missing parameter, as no null
      	// key is ever stored.
      	String msg=(String)help_msgs.get(request.getParameter("id"));
      	// Any id without an entry shows this fixed welcome line instead of an empty cell.
      	if(msg==null){
		msg="欢迎使用EBseries 3.0企业信息化应用集成平台公文审批系统。";
	}
      // Written as it is, so the fragment's HTML renders inside the table cell.
      out.println(msg);
     

      out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n    </body>\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // With buffered output, whatever was already written is cleared so the error page is not
      // appended to a half-built help page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, on early return and after an error, so the page context is always handed
      // back to the factory once it was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
