/*
 * Serves an HTML form for editing a workflow document template: it finds the template id in the
 * session or in the request's "checkbox" parameter, loads the template, and renders its title,
 * description and an ordered table of approval nodes. The node list is kept across requests in the
 * session under "hashmap". A posted del_node renumbers the list without that node, and a posted
 * add_node, together with the session's addnode or editnode flag, appends an entry or writes one.
 * On a plain visit the title and description come from the template; when a node is added or
 * deleted they come from the posted fields, so unsaved edits survive the round trip. Values placed
 * in HTML attributes pass through htmlEscape, and ids placed in URLs pass through urlParam.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocument;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes every request to _jspService, which does all of the work; the class holds no
 * per-request fields.
 */
public class docflow_0005fedit_0005ftemple$jsp
    extends HttpJspBase
{

  /**
   * Guards the one-time _jspx_init call; it is tested again inside the synchronized block so that
   * two concurrent first requests do not both run init.
   */
  private static boolean jspxInited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    try
    {
      if(!jspxInited)
        synchronized(this)
        {
          if(!jspxInited)
          {
            _jspx_init();
            jspxInited = true;
          }
        }
      factory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is created, so the writer taken from the
      // response encodes the page in gb2312.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on.
      pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // These three headers tell browsers and proxies not to cache the page, so each visit redraws
      // the node table from the current session state.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires", "0");
      out.write("\r\n\r\n");
	
	String title;
	String des;
	String docPath = "";
		
		EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
		String accountID = ebifContext.getLoginAccountID();

		// Looks up the workflow service under its package-name key; the cast requires that home to
		// return an EBWorkFlow.
		EBWorkFlow workFlow = (EBWorkFlow)
			EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

		FlowTemplate template = null;	
		String cbId = "";
		int type = 0;

//优先使用session中的docId，没有则取请求中选中的模板
     String docId = (String)session.getAttribute("docId");

     if ((docId == null||docId.equals("")))
      {
	cbId = request.getParameter("checkbox");
	// The checkbox value is stored before the null check; a null value has the same effect as
	// removeAttribute under the servlet API, so a later visit also falls back to the request
	// parameter.
	session.setAttribute("docId",cbId);
	if(cbId==null){
		// The return stops the page after the redirect, so no body is written to the committed
		// response.
		response.sendRedirect("ebworkflow_result.jsp?flag=1");//判断是否选择了哪一篇模板
		return;
	}
	template = workFlow.getTemplateByID(cbId);
	type=template.getTemplateType();
      }
      else
      {
      	template = workFlow.getTemplateByID(docId);
	type=template.getTemplateType();
      }

       //判断权限
		if (type==1)
		{
			ebifContext.hasPermission("net.prilavex.applications.ebworkflow.templatetype", 0);
		}


      	// The template is cast to FlowDocument to read its file name and display name. A non-null
      	// file name replaces the session's att_file; otherwise the value left by an earlier
      	// request is kept and written to the hidden filename field.
      	String filename = ((FlowDocument)template).getFileName();
	String realname = ((FlowDocument)template).getRealName();
	if(filename!=null)
	session.setAttribute("att_file",filename);
	
	String att_file = (String)session.getAttribute("att_file");
	// Only the presence of these flags matters here. With addnode, a posted add_node is appended
	// after the last node; with editnode, it is written at key indexId.
	String addnode = (String)session.getAttribute("addnode");
	String editnode = (String)session.getAttribute("editnode");
	String indexId = (String)session.getAttribute("indexId");
	
	// The title and description parameters are only read on a post-back to this page. They are
	// wrapped with EBString.jspr and shown only in the add/delete branch below.
	title=request.getParameter("title");
	des=request.getParameter("description");
	EBString title_ec=null;
	EBString des_ec=null;
	if(title!=null)
	{
		title_ec=EBString.jspr(title);
	}
	if(des!=null)
	{
		des_ec=EBString.jspr(des);
	}
	
	String del_node = request.getParameter("del_node");
	String addnodetemp = request.getParameter("add_node");
	EBString add_node=null;
	if(addnodetemp!=null) {
  	add_node=EBString.jspr(addnodetemp);
	}
	// URL-encoded form of the session docId, used in the file_view and editfile links; it reflects
	// the attribute as set above.
	String id=urlParam((String)session.getAttribute("docId"));
	session.setAttribute("backto","todoc_flow_temple_man");

      out.write("\r\n<html>\r\n<head>\r\n<title>编辑公文模板</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // The skin is chosen by the logged-in context's skin id. After the tag runs, CURRENT_SKIN
      // and SKIN_PATH are fetched with findAttribute, which searches the page, request, session
      // and application scopes and returns null if neither attribute exists.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // The handler is treated as a simple Tag, so EVAL_BODY_TAG is rejected as an illegal
        // return value.
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
          // empty body: repeat only while the tag asks for it
          while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        // SKIP_PAGE from doEndTag ends the page at once; the finally block still releases the
        // handler, and the outer finally releases the page context.
        if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
       // /skin:init
       _jspx_th_skin_init_0.release();
      }
       net.prilavex.services.skin.Skin CURRENT_SKIN = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
       String SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  skin:css
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_css_0.setPageContext(pageContext);
      _jspx_th_skin_css_0.setParent(null);
      _jspx_th_skin_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_css_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_css_0 = _jspx_th_skin_css_0.doStartTag();
        if (_jspx_eval_skin_css_0 != Tag.SKIP_BODY) {
          try {
            // For any result other than EVAL_BODY_INCLUDE, the body is written into a pushed
            // BodyContent that the tag receives. The tag then decides what reaches the page. The
            // finally block's popBody restores the outer writer even if the body throws.
            if (_jspx_eval_skin_css_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_css_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_css_0.doInitBody();
            do {
      // This default stylesheet link is the tag's body, used as the fallback markup.
      out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_css_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_css_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_css_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
       // /skin:css
       _jspx_th_skin_css_0.release();
      }
      // Client script. delMessage points the form at this page and fills del_node, so a confirmed
      // delete posts back here. turnPost sends the form to the controller, where the hidden
      // _clsid_ names the handling class. isValid stops a submit that has an empty title.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n function delMessage(delId)\r\n { \r\n    var answer = confirm(\"确认要删除第\"+delId+\"节点吗？\") \r\n    if(answer)\r\n\t{\r\n\t\tdocument.docflowedit.action=\"docflow_edit_temple.jsp\";\r\n\t\tdocument.docflowedit.del_node.value = delId;\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.docflowedit.add_node.value = '';\r\n\t\tdocument.docflowedit.del_node.value = '';\r\n\t\treturn false;\r\n\t}\r\n }\r\n\r\n function turnPost()\r\n {\r\n\t document.docflowedit.action=\"/prilavex/controller\";\r\n\t return true;\r\n }\r\n\r\n function isValid(editform)\r\n {\r\n\tif (document.docflowedit.title.value == '')\r\n\t{\r\n\t\talert('公文模板标题不能为空。');\r\n\t\treturn false;\r\n\t}\r\n\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"docflowedit\"  onSubmit=\"return isValid(this);\">\r\n\t<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.PublishDocument\" >\r\n");

	// The hidden docId mirrors the id used to load the template: the session value if set,
	// otherwise the checkbox value.
	if((docId!=null)&&(!docId.equals(""))) {

      out.write("\r\n    <input type=\"hidden\" name=\"docId\" value=\"");
      out.print(htmlEscape(docId));
      out.write("\" >\r\n");
  }
else {
      out.write("\r\n    <input type=\"hidden\" name=\"docId\" value=\"");
      out.print(htmlEscape(cbId));
      out.write("\" >\r\n");
}

      out.write("\r\n    <input type=\"hidden\" name=\"filename\" value=\"");
      out.print(htmlEscape(att_file));
      out.write("\" >\r\n    <input type=\"hidden\" name=\"realname\" value=\"");
      // A null realname stays null. htmlEscape also returns null for it, and out.print writes that
      // as the text "null".
      out.print(htmlEscape(realname == null ? null : EBString.odb(realname).disp()));
      // The hidden add_node and del_node fields start empty on every render. Only delMessage fills
      // del_node, so a save through turnPost carries no pending delete.
      out.write("\" >\r\n\t<input type=\"hidden\" name=\"sendflag\" value=\"2\">\r\n    <input type=\"hidden\" name=\"add_node\" value=\"\">\r\n    <input type=\"hidden\" name=\"del_node\" value=\"\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"700\" > \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/flowanddoc_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">编辑公文模板 \r\n                  </td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  skin:back
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_back_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_back_0.setPageContext(pageContext);
      _jspx_th_skin_back_0.setParent(null);
      _jspx_th_skin_back_0.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_back_0.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_back_0 = _jspx_th_skin_back_0.doStartTag();
        if (_jspx_eval_skin_back_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_back_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_back_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_back_0.doInitBody();
            do {
      out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_back_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_back_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_back_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
       // /skin:back
       _jspx_th_skin_back_0.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docflowtemplate.edit');\">");
      //  skin:help
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_help_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_help_0.setPageContext(pageContext);
      _jspx_th_skin_help_0.setParent(null);
      _jspx_th_skin_help_0.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_help_0.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_help_0 = _jspx_th_skin_help_0.doStartTag();
        if (_jspx_eval_skin_help_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_help_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_help_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_help_0.doInitBody();
            do {
      out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_help_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_help_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_help_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
       // /skin:help
       _jspx_th_skin_help_0.release();
      }
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                ");
 // A plain visit, with neither del_node nor add_node posted, shows the template's stored title and
 // description. Any add or delete post-back shows the posted values instead.
 if ((del_node==null)&&(addnodetemp==null))
  {
      out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\">&nbsp;<img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><font color=\"#FF0000\">公文模板标题：</font></b></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print(htmlEscape(template.getTitle().disp()));
      out.write("\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;<img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">公文模板描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print(htmlEscape(template.getDescription().disp()));
      out.write("\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;<img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文档：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> <a href=\"#\" onClick = \"window.open('file_view.jsp?id=");
      out.print(id);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?id=");
      out.print(id);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                  </td>\r\n                </tr>\r\n");
      }
  else{
      out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\">&nbsp;<img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><font color=\"#FF0000\">公文模板标题：</font></b></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print(htmlEscape(title_ec.disp()));
      out.write("\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;<img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">公文模板描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print(htmlEscape(des_ec.disp()));
      out.write("\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;<img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文档：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> <a href=\"#\" onClick = \"window.open('file_view.jsp?id=");
      out.print(id);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?id=");
      out.print(id);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                  </td>\r\n                </tr>\r\n");
  }
      out.write("\r\n                <!--tr> \r\n                  <td width=\"20%\" align=\"left\" class=\"btd\">&nbsp;<img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">流程名:</td>\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"flowname\" size=\"60\" value=\"");
      // This field sits inside an HTML comment, so browsers do not display it.
      out.print(template.getTitle().disp());
      out.write("\" class=\"ts\" readonly>\r\n                    * </td>\r\n                </tr-->\r\n\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td class=\"bborder\" valign=\"top\" > \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                            <tr align=\"left\"> \r\n                              <td colspan=\"5\" class=\"btd\" height=\"28\">流程详细内容：</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"12%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;节点次序</td>\r\n                              <td width=\"33%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;审批人</td>\r\n                              <td width=\"19%\" align=\"center\" class=\"btd\" height=\"28\">添加审批人</td>\r\n                              <td width=\"15%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;删除节点</td>\r\n                            </tr>\r\n");

				// The node map uses the string keys "1".."n", with an EBString user list as each
				// value. A map kept in the session from an earlier request takes precedence, so
				// the template's own nodes are loaded only when the session holds no map.
				HashMap finalmap=null; 
				finalmap=(HashMap)session.getAttribute("hashmap");
				SetTable set_table=new SetTable(); 
				if(finalmap==null) 
				{ 
				set_table.setHashMap(template); 
				} 
				else 
				{
				set_table.setNew(finalmap); 
				}	
				HashMap newmap=set_table.getHashMap(); 
				// Example deletion: with {1:A, 2:B, 3:C} and del_node "2", the loop copies 1→1,
				// skips 2, and copies 3→2, giving {1:A, 2:C}. The loop walks keys 1..size, so the
				// keys must be contiguous. A non-numeric del_node makes parseInt throw, and the
				// catch below hands the error to handlePageException.
				if((del_node!=null)&&(!del_node.equals(""))) 
				{ 
					HashMap delmap=new HashMap(); 
					int ii=1; 
					for(int i=1;i<=newmap.size();i++) 
					{ 
						if(i!=Integer.parseInt(del_node)) 
						{ 
							Object users=newmap.get(String.valueOf(i)); 
							delmap.put(String.valueOf(ii),users); 
							ii=ii+1; 
						} 
					} 
					newmap=delmap; 
					set_table.setNew(newmap); 
				} 
				// count is taken after any deletion and before any addition. With three nodes, an
				// append goes under key "4", and the add-node button below passes 3 as its index.
				int count=newmap.size(); 
				if((addnode!=null)&&(addnodetemp!=null)&&(!addnodetemp.equals(""))) 
				{ 
					// If both flags are set, the append runs first and the write at indexId runs
					// second.
					set_table.setNewFlow(String.valueOf(count+1),add_node); 
				} 
				if((editnode!=null)&&(addnodetemp!=null)&&(!addnodetemp.equals(""))) 
				{ 
					set_table.setNewFlow(indexId,add_node); 
				}
				
				// Stores the map for the next request, so deletions and additions accumulate until
				// the session entry is replaced or removed.
				session.setAttribute("hashmap",newmap); 
				// Emits the node count and then one hidden users field per node in key order 1..n.
				// The receiving handler therefore gets the approver lists in node order. The cast
				// below requires every key from 1 to size to hold an EBString.
				out.println("<input type=\"hidden\" name=\"nodes\" value=\""+newmap.size()+"\">"); 
				for(int i=0;i<newmap.size();i++) 
				{ 
					EBString tempstr=(EBString)newmap.get(String.valueOf(i+1)); 
					out.println("<input type=\"hidden\" name=\"users\" value=\""+htmlEscape(tempstr.disp())+"\">"); 

      out.write("\r\n                            <tr> \r\n                              <td width=\"12%\" align=\"center\" class=\"btd\" height=\"28\">");
      out.print(i+1);
      out.write("</td>\r\n                              <td width=\"33%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"text\" name=\"approveman\" size=\"20\" value=\"");
      out.print(htmlEscape(tempstr.disp()));
      // Each row's add button opens add_node.jsp with that row's users URL-encoded, editnode=bb
      // and index set to the row number. The bottom button instead sends addnode=aa and the
      // current count.
      out.write("\" class=\"ts\" readonly>\r\n                              </td>\r\n                              <td width=\"19%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加\" \tonClick=\"window.open('add_node.jsp?users=");
      out.print(urlParam(tempstr.disp()));
      out.write("&editnode=bb&index=");
      out.print(i+1);
      // This is a submit button: delMessage fills del_node, and the form's onsubmit still runs
      // isValid before posting back.
      out.write("','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=yes,width=550,height=240');return false;\" class=\"ts\">\r\n                              </td>\r\n                              <td width=\"15%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"submit\" name=\"Submit64\" onClick=\"javascript:delMessage(");
      out.print(i+1);
      out.write(");\" value=\"删除\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n");

				}

      out.write("\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t  <td colspan=\"4\" class=\"btd\">\r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加节点\" \tonClick=\"window.open('add_node.jsp?index=");
      out.print(count);
      out.write("&addnode=aa','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n\t \t\t\t\t\t\t  </td>\r\n\t\t\t\t\t\t\t</tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" class=\"btd\" align=\"left\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"Submit3\" value=\"保 存\" onClick= \"javascript:turnPost();\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"Submit4\" value=\"重 置\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit5\" value=\"返 回\" onClick=\"self.location='doc_flow_temple_man.jsp';\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    }
    catch(Throwable t)
    {
      // On failure, buffered output that has not been flushed is discarded before the exception is
      // handed on. With autoflush on, output already flushed cannot be taken back.
      if(out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if(pageContext != null) pageContext.handlePageException(t);
    }
    finally
    {
      // The page context is released on every path, including the early returns after a redirect
      // or SKIP_PAGE.
      if(factory != null) factory.releasePageContext(pageContext);
    }
  }

  /**
   * Empty hook, run once per class load from _jspService under the jspxInited guard.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Replaces & < > " and ' with entities, so a value can sit inside a double-quoted attribute
   * without ending it. For example, a"b<c becomes a&quot;b&lt;c. A null input returns null.
   */
  private static String htmlEscape(String s)
  {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Form-URL-encodes the value in gb2312 to match the page charset, so "a b" becomes "a+b". A null
   * input returns null, which prints as "null". The throws clause covers
   * UnsupportedEncodingException, a subclass of IOException.
   */
  private static String urlParam(String s)
    throws IOException
  {
    if (s == null) return null;
    return java.net.URLEncoder.encode(s, "gb2312");
  }
}
