/*
 * Renders the fourth step of a document-publishing form. It reads the pending title, description,
 * document choice and workflow selection from the HTTP session and the request, builds the ordered
 * list of approval nodes, and writes an HTML form that posts to a controller. Session attributes
 * carry the state between steps: oldtitle/olddesc hold the last submitted title and description,
 * docmethod and selecttype choose which file and template fields apply, and hashmap holds the node
 * list keyed "1" to "n". The form resubmits to this same page to delete, add or edit a node, so
 * each request rebuilds the list, applies the change and stores it back in the session.
 */
package org.apache.jsp;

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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class new_0005fworkflow3$jsp extends HttpJspBase {

  /**
   * Static, so it is shared by every instance of the class; once set, it stops _jspx_init from
   * being called again.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook that is called once, before the first request is served.
   */
  public final void _jspx_init()
    throws JspException {
  }

  /**
   * Serves every request. It obtains the page context, resolves session and request state, and
   * writes the page through out. On any Throwable it discards buffered output and hands the error
   * to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The flag is tested both outside and inside the lock. Concurrent first requests therefore
      // run _jspx_init only once, and later requests skip the synchronization.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context creates its writer, so the page text is
      // written as GB2312.
      response.setContentType("text/html; charset=gb2312");
      // The arguments request a session, an 8192-character output buffer and auto-flush, with an
      // empty error-page URL.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

		// These three headers ask browsers and proxies not to cache the page, so each visit is
		// fetched again and reflects the current session state.
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Expires", "0");
	  	
      out.write("\r\n\r\n");
 
		String title="",description="";

		// Each is null when the request carries no such field. The form below posts both, so
		// resubmits from this page include them.
		title = request.getParameter("title");
		description= request.getParameter("description"); 

		// Only a request that carries a title overwrites the saved pair. Description is stored
		// even when it is null, so a request that has a title but no description clears the saved
		// description.
		if (title != null)
		{
			session.setAttribute("oldtitle",title);
			session.setAttribute("olddesc",description);
		}

		// Read back from the session, so these hold either this request's values or the values
		// saved by an earlier request in the same session.
		String oldtitle = (String)session.getAttribute("oldtitle");
		String olddesc = (String)session.getAttribute("olddesc");
		
		EBString strtitle = EBString.jspr(oldtitle);
		EBString strdesc = EBString.jspr(olddesc);

		String filename = null, doc_filename = null, templateId = null;
		EBWorkFlow workFlow;
		FlowTemplate template = null;
		HashMap hash = null; 
		String indexId = "";

                

		String flowname = (String)session.getAttribute("flowname");
		String docmethod = (String)session.getAttribute("docmethod");


		// docmethod decides where the document id and display name come from. templatefile uses
		// templateId and doc_filename, and uploadfile uses filename and upload_filename. Any other
		// value uses newfilename, with the display name set to its displayed form followed by
		// ".html".
		if ( docmethod.equals("templatefile") )
		{
			templateId = (String)session.getAttribute("templateId");

			String doc_filename_temp = (String)session.getAttribute("doc_filename");
			EBString _doc_filename = EBString.jspr(doc_filename_temp);
			doc_filename = _doc_filename.disp();
		}
		else if ( docmethod.equals("uploadfile") )
		{
			filename = (String)session.getAttribute("filename");

			String upload_filename_temp = (String)session.getAttribute("upload_filename");
			EBString _upload_filename = EBString.jspr(upload_filename_temp);
			doc_filename = _upload_filename.disp();
		}
		else
 		{
			filename = (String)session.getAttribute("newfilename");
			doc_filename = EBString.jspr(filename).disp() + ".html";
		}


		// The workflow object is looked up through the object locator by its package name and
		// cast. It is used below only to fetch templates by id.
		workFlow = (EBWorkFlow)EBObjectLocator.getEBObjectHome( "net.prilavex.applications.ebworkflow" ).getEBObject();

		String username = "";
		String pub_from = "";
		String holdtemplate = (String)session.getAttribute("holdtemplate");
		String selecttype = (String)session.getAttribute("selecttype");

		// A template is loaded when selecttype is templateflow (id from selectId) or when
		// holdtemplate is set (id from currentId). If both hold, the second lookup replaces the
		// first. Either way flowhashmap is cleared, so the flowhashmap merge further down is
		// skipped on this request.
		if (selecttype.equals("templateflow"))
		{
			username = (String)session.getAttribute("selectId");
			template = workFlow.getTemplateByID(username);
			session.setAttribute("flowhashmap",null);
		 }

		if (holdtemplate != null)
		{
			username = (String)session.getAttribute("currentId");
			template = workFlow.getTemplateByID(username);
			session.setAttribute("flowhashmap",null);
		}
		

		  // indexId names the node key that an edit replaces. The addnode and editnode session
		  // flags choose between appending and replacing, further down.
		  indexId = (String)session.getAttribute("indexId");
		 String addnodeFlag = (String)session.getAttribute("addnode");
		 String editnodeFlag = (String)session.getAttribute("editnode");

		// Wrappers around the values posted on this request. They fill the title and description
		// inputs when the request came from this form.
		EBString strtitle1 = null;
		EBString strdesc1 = null;
		if (title != null)
			strtitle1 = EBString.jspr(title);
		if (description != null)
			strdesc1 = EBString.jspr(description);

		 // The form always posts both hidden fields, empty by default. delMessage fills del_node
		 // with a row number before the form resubmits here.
		 String del_node = request.getParameter("del_node");
	    	 String add_node = request.getParameter("add_node");
		 EBString strNode = null;
		 if (add_node != null)
	    	 	strNode = EBString.jspr(add_node);
		// Stores send_flow under backto in the session.
		session.setAttribute("backto","send_flow");

    
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>发行公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // The skin init tag has no body. A return of EVAL_BODY_TAG is rejected because the handler
      // is not a BodyTag, and any other result except SKIP_BODY loops on doAfterBody. SKIP_PAGE
      // from doEndTag ends the response early. release runs in finally on every path.
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
          while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        }
        if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_init_0.release();
      }
      Skin skin = null;
      // findAttribute searches the page, request, session and application scopes in that order,
      // for the values the init tag exposes.
      skin = (Skin) pageContext.findAttribute( "CURRENT_SKIN" );
      String skinPath = null;
      skinPath = (String) pageContext.findAttribute( "SKIN_PATH" );
      out.write("\r\n");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      // Selects the stylesheet skin entry. The default path is the same file as the link written
      // in the tag body.
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for direct inclusion, the body is written into a pushed
            // BodyContent handed to the tag. popBody in the finally block restores out, so later
            // writes reach the page even if the body throws.
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            // The body is written again for as long as doAfterBody returns EVAL_BODY_TAG.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // The scripts switch the form's action. delMessage confirms and then posts back to this page
      // with del_node set. turnPost targets the controller. turnCancle targets the controller with
      // the DeleteFile class id. The hidden _clsid_ field names PublishDocument for a normal
      // submit, and realname carries doc_filename.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n function delMessage(delId)\r\n { \r\n    var answer = confirm(\"确认要删除第\"+delId+\"节点吗?\") \r\n    if(answer)\r\n\t{\r\n\t\tdocument.publishdoc.action=\"new_workflow3.jsp\";\r\n\t\tdocument.publishdoc.del_node.value = delId;\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.publishdoc.add_node.value = '';\r\n\t\tdocument.publishdoc.del_node.value = '';\r\n\t\treturn false;\r\n\t}\r\n\r\n }\r\n\r\n function turnPost()\r\n {\r\n\t document.publishdoc.action=\"/prilavex/controller\";\r\n\t return true;\r\n }\r\n\r\n function turnCancle()\r\n {\r\n\tdocument.publishdoc.action=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.DeleteFile\";\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"publishdoc\">\r\n\t<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.PublishDocument\" >\r\n    <input type=\"hidden\" name=\"add_node\" value=\"\">\r\n    <input type=\"hidden\" name=\"del_node\" value=\"\">\r\n    <input type=\"hidden\" name=\"realname\" value=\"");
      out.print(doc_filename);
      out.write("\">\r\n    <input type=\"hidden\" name=\"delflag\" value=\"3\" >\r\n");
 
	    // The hidden filename field carries templateId for template documents and filename
	    // otherwise, matching the branch taken when doc_filename was set.
	    if ( docmethod.equals("templatefile") )
		{
      out.write("\r\n\t    <input type=\"hidden\" name=\"filename\" value=\"");
      out.print(EBString.jspr(templateId).disp());
      out.write("\" >\r\n");

		}
		else
		{
			
      out.write("\r\n\t\t<input type=\"hidden\" name=\"filename\" value=\"");
      out.print(EBString.jspr(filename).disp());
      out.write("\" >\r\n");

		}

      out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">发行公文\r\n                    &gt; <font color=\"#FF6600\">第4步</font>：确认发行公文信息</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Follows the same body protocol as the stylesheet element, here for the icon inside the
      // link that calls history.back.
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_1.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.publishdoc.new4');\">");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Follows the same body protocol again, for the icon inside the help link.
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_2.release();
      }
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                ");

		// Both fields are null only when the request did not come from this form, because the form
		// always posts the hidden add_node and del_node inputs. In that case the saved session
		// title and description fill the inputs; otherwise the values just posted are echoed.
		if ((del_node == null) && (add_node == null))
		{
				   			
      out.write("\r\n\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><font color=\"#FF0000\">发行公文标题：</font></b></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print(strtitle.disp());
      out.write("\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发行公文描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print(strdesc.disp());
      out.write("\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n");

		}
			else
			{          
      out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><font color=\"#FF0000\">发行公文标题：</font></b></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print(strtitle1.disp());
      out.write("\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发行公文描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print(strdesc1.disp());
      out.write("\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n");
}
      out.write("\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文档名：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    ");

						// The view and edit popups receive the same id as the hidden filename
						// field, plus doc_filename as realname.
						if ( docmethod.equals("templatefile") ) 
						{
							
      out.write("\r\n                    <a href=\"#\" onClick=\"window.open('file_view.jsp?fileId=");
      out.print(EBString.jspr(templateId).disp());
      out.write("&realname=");
      out.print(doc_filename);
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?fileId=");
      out.print(EBString.jspr(templateId).disp());
      out.write("&realname=");
      out.print(doc_filename);
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                    ");

						}
						else
						{
      out.write("\r\n                    <a href=\"#\" onClick = \"window.open('file_view.jsp?fileId=");
      out.print(EBString.jspr(filename).disp());
      out.write("&realname=");
      out.print(doc_filename);
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?fileId=");
      out.print(EBString.jspr(filename).disp());
      out.write("&realname=");
      out.print(doc_filename);
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                    ");

						}
						
      out.write("\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">流程名：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"flowname\" size=\"60\" \r\n\t\t\t\t\tvalue=\"");
      // The flow name is shown read-only; it comes from the session and is never changed on this
      // page.
      out.print(EBString.jspr(flowname).disp());
      out.write("\" class=\"ts\" readonly>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td class=\"bborder\" valign=\"top\" > \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                            <tr align=\"left\"> \r\n                              <td colspan=\"4\" class=\"btd\" height=\"28\">流程详细内容：</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"12%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;节点次序</td>\r\n                              <td width=\"33%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;审批人</td>\r\n                              <td width=\"19%\" align=\"center\" class=\"btd\" height=\"28\">添加审批人</td>\r\n                              <td width=\"15%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;删除审批人</td>\r\n                            </tr>\r\n");


		         // The node list is built in a fixed order. A pending flowhashmap is applied first
		         // and then cleared. A selected template's nodes are loaded next, and the session
		         // hashmap from earlier requests is applied last. The result is read back from
		         // SetTable as a map keyed by 1-based numbers.
		         HashMap flowhashmap = (HashMap)session.getAttribute("flowhashmap");
				HashMap flowhash = null;		
				 SetTable nodetxt = new SetTable();
				 if (flowhashmap != null)
				 {
				 	nodetxt.setNew(flowhashmap);
					session.setAttribute("flowhashmap",null);
				}

				hash = (HashMap)session.getAttribute("hashmap");
				if ( selecttype.equals("templateflow") || (holdtemplate != null) )
				{
					nodetxt.setHashMap(template);
				}
				if (hash != null)
					nodetxt.setNew(hash);

				hash = nodetxt.getHashMap();

				// rebuild the node map without the deleted node, renumbering from 1
				if ((del_node != null) && (!del_node.equals("")))
				{
					HashMap del_hash = new HashMap();
					Object ob_del;
					int k = 1 ;
					// Walks keys "1" to size and copies every entry except the deleted one under
					// the next consecutive key. For example, {1:A, 2:B, 3:C} with del_node "2"
					// becomes {1:A, 2:C}. Entries whose keys fall outside 1..size are not copied.
					for ( int i=1;i<=hash.size();i++)
					{
						if ( i != Integer.parseInt(del_node) )
						{
							ob_del = hash.get(String.valueOf(i));
							del_hash.put(String.valueOf(k),ob_del);
							k++;
						}
					}
					
					hash = del_hash;
				}
							
				// numbers is taken after any deletion and before any addition, so an appended node
				// gets key numbers+1; three nodes, for instance, give key "4". The add-node button
				// below also passes numbers as its index.
				int numbers = hash.size();
				
			     // addnode appends strNode at the end, and editnode replaces the node under
			     // indexId. Each requires a non-empty add_node, and both run if both session flags
			     // are set.
			     if ( (addnodeFlag != null) && (add_node != null) && (!add_node.equals(""))  ) 
				{
					nodetxt.setNewFlow(String.valueOf(numbers+1),strNode);
				}

			     if ( (editnodeFlag != null) && (add_node != null) && (!add_node.equals(""))  ) 
				{
					nodetxt.setNewFlow(indexId,strNode);
				}


				// The map stored here is the one rendered below, and the next request picks it up
				// again from hashmap.
				session.setAttribute("hashmap", hash);

				// The nodes field tells the submit target how many users fields follow. One users
				// field is then written for each node, in key order.
				out.println("<input type=\"hidden\" name=\"nodes\" value=\""+String.valueOf(hash.size()) + "\">");
				
				for (int i = 0;i < hash.size(); i++)
				{
					// Keys are looked up as the strings "1" to size, so row i+1 shows the node
					// stored under that key. Each value is cast to EBString.
					Object obj = hash.get(String.valueOf(i+1));
					EBString strob = (EBString)obj;
					out.println("<input type=\"hidden\" name=\"users\" value=\"" + strob.disp() + "\">");
	         
      out.write("\r\n\r\n                            <tr> \r\n                              <td width=\"12%\" align=\"center\" class=\"btd\" height=\"28\">");
      out.print(i+1);
      out.write("</td>\r\n                              <td width=\"33%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"text\" name=\"textfield62\" size=\"20\" value=\"");
      out.print(strob.disp());
      // The add button opens add_node3.jsp in edit mode for this row, passing the row's current
      // user value and its 1-based index.
      out.write("\" class=\"ts\" readonly>\r\n                              </td>\r\n                              <td width=\"19%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加\" onClick=\"window.open('add_node3.jsp?users=");
      out.print(strob.disp());
      out.write("&editnode=bb&index=");
      out.print(i+1);
      // delMessage asks for confirmation. If confirmed, it sets del_node to this row's 1-based
      // number and points the form at this page.
      out.write("','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n                              </td>\r\n                              <td width=\"15%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"submit\" name=\"Submit64\" value=\"删除\"  onClick=\"javascript:delMessage(");
      out.print(i+1);
      out.write(");\"  class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n\r\n");


				}
					
      // The add-node button opens add_node3.jsp in append mode with the current node count. The
      // footer offers notification checkboxes, plus buttons that return to step 2, publish through
      // turnPost or cancel through turnCancle.
      out.write("       \r\n\t\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t\t<td colspan=\"4\" class=\"btd\">\r\n\t\t\t\t\t\t\t <input type=\"button\" name=\"Submit7\" value=\"添加节点\" \tonClick=\"window.open('add_node3.jsp?index=");
      out.print(numbers);
      out.write("&addnode=aa','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t  </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" align=\"left\" class=\"btd\">　　通知方式：</td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"emailtype\" value=\"email\">\r\n                    以电子邮件方式通知审批人</td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" align=\"left\" class=\"btd\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"imtype\" value=\"message\">\r\n                    以企业短信方式通知审批人</td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" class=\"btd\" align=\"left\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit52\" value=\"上一步\" onClick=\"self.location='new_workflow2.jsp';\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit32\" value=\"确定发行\" onClick=\"javascript:turnPost();\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit43\" value=\"取 消\" class=\"ts\"\r\n\t\t\t\t\tonClick=\"javascript:turnCancle();\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Anything still buffered is discarded before the error is handed on, so a partial page is
      // not sent ahead of the error output. A zero-size buffer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Running in finally returns the page context to the factory after success, an early return
      // or an error. The null check covers a failure that happens before the factory is obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
