/*
 * Shows the fourth step of a wizard that builds a document template with an approval flow, and
 * handles that step's round trips. It reads the earlier steps' choices from the HTTP session
 * (docname, docmethod, selecttype, flowname and others). It checks that a flow source was chosen,
 * and otherwise redirects to the result page with flag 3 or 4. It then rebuilds the numbered
 * approver map through SetTable, applies any posted node deletion, and writes a form with title,
 * description, document links and one row per node. The form posts back to this page for node
 * deletions, or to the controller to save or cancel, so the session is the only state carried
 * between requests.
 */
package org.apache.jsp;

import com.eldaro.eldaRoUtil;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet for this wizard step: all work happens in _jspService, and _jspx_init is an empty
 * hook run once.
 */
public class new_0005fdocworkflow2$jsp extends HttpJspBase {
  /**
   * Static, so the one-time init below runs once for the class rather than once per instance.
   */
  private static boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    Object page = this;
    JspWriter out = null;

    try {
      // The flag is checked once outside the lock and again inside it, so two first requests
      // arriving together still call _jspx_init only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is created so the writer uses gb2312, which the Chinese labels
      // in the literal output need.
      response.setContentType("text/html; charset=gb2312");
      // No error page, session enabled, an 8192-byte buffer and autoflush. Because output stays
      // buffered until 8192 bytes, the sendRedirect calls further down still work after the first
      // blank lines have been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      // Return values are discarded; these calls have no effect on the page.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
	// No-cache headers make the browser fetch the page again on every round trip, since its
	// content depends on session state that changes between posts.
	response.setHeader("Pragma", "No-cache");
	response.setHeader("Cache-Control", "no-cache");
	response.setHeader("Expires", "0");
      out.write("\r\n\r\n");

	// Title and description saved by an earlier step; they are shown only on the first view, when
	// neither del_node nor add_node was posted.
	String docName=(String)session.getAttribute("docname");
	String desc =(String)session.getAttribute("desc");
	EBString docnameChng=EBString.jspr(docName);
	EBString docDescChng=EBString.jspr(desc);
	String title= request.getParameter("title");
    String description= request.getParameter("description");
    

      out.println();
	String new_Title=null;
	String new_Description=null;
	// Values typed into the title and description fields are kept in session as newtitle and
	// newdesc, so they survive the delete and add round trips even when a later post omits them.
	if(title!=null) session.setAttribute("newtitle",title);
	if(description!=null) session.setAttribute("newdesc",description);
	EBString new_TitleChng=EBString.jspr((String)session.getAttribute("newtitle"));
	EBString new_DescChng=EBString.jspr((String)session.getAttribute("newdesc"));
	String newFlow=null;
	String realName=null;
	String templateId=null;
	String fileName=null;
	String docname=null;
	String flowname=(String)session.getAttribute("flowname");
	String docmethod=(String)session.getAttribute("docmethod");
	// A missing docmethod becomes "" so the equals checks below never see null.
	if(docmethod==null) docmethod="";


	// Three document sources are handled. templatefile keeps a template id and doc_filename, and
	// uploadfile keeps filename and upload_filename. Any other value uses newfilename with ".html"
	// appended, so "memo" gives realName "memo.html".
	if(docmethod.equals("templatefile")) {
	   templateId=(String)session.getAttribute("templateId");
	   docname=(String)session.getAttribute("doc_filename");
         
	      realName=EBString.jspr(docname).disp();
	   }
    else if (docmethod.equals("uploadfile")) {
	   fileName=(String)session.getAttribute("filename");
         
	      realName=EBString.jspr((String)session.getAttribute("upload_filename")).disp();
	   }
	else {
	   fileName=(String)session.getAttribute("newfilename");
       realName=EBString.jspr(fileName+".html").disp();
	   }
	FlowTemplate flowTemplate=null;
	// The workflow service is fetched through EBObjectLocator by its package name; it is used only
	// to load flow templates by id.
	EBWorkFlow workFlow=(EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
	HashMap flowhashmap=null;
	String index="";
	String add_node=null;
	String edit_node=null;
	String index2="";
	String holdtemplate=(String)session.getAttribute("holdtemplate");
	// A posted radio value replaces the stored choice. Posts without the radio field, such as node
	// deletions, reuse the choice already stored in session.
	String selectType=request.getParameter("radio");
	if(selectType!=null) session.setAttribute("selecttype",selectType);
	selectType=(String)session.getAttribute("selecttype");
	if(selectType==null) selectType="";
	// A templateflow choice needs a non-empty flowname, or the user is sent to the result page
	// with flag=3. Any other choice needs a non-empty newflow parameter, or the redirect uses
	// flag=4. On round trips the hidden newflow field written below supplies that parameter.
	if(selectType.equals("templateflow") ) {
	   if(flowname==null||flowname.equals("")) {
		   	// The return stops all further output after the redirect.
		   	response.sendRedirect("ebworkflow_result.jsp?flag=3");
			return;
			}
	   else {
		   //select flow
	   String selectId=(String)session.getAttribute("selectId");
	   // The chosen template is loaded by selectId. Clearing flowhashmap stops an older pending
	   // map from being merged into the table below.
	   flowTemplate=workFlow.getTemplateByID(selectId);
	   session.setAttribute("flowhashmap",null);
	   }
	}
	else {
	   newFlow=request.getParameter("newflow");
	   if(newFlow==null|| newFlow.equals("")) {
		   	response.sendRedirect("ebworkflow_result.jsp?flag=4");
			return;
		}
	   }
	// When holdtemplate is set, the template found by currentId replaces any template loaded by
	// selectId above.
	if(holdtemplate!=null) {
	   String currentId=(String)session.getAttribute("currentId");
	   flowTemplate=workFlow.getTemplateByID(currentId);
	   session.setAttribute("flowhashmap",null);
	   }

	// indexId is the node key used when an existing node is edited (see the edit_node branch
	// below).
	index=(String)session.getAttribute("indexId");

	add_node=(String)session.getAttribute("addnode");
	edit_node=(String)session.getAttribute("editnode");
		// These two parameters come from the form's own hidden fields: delMessage fills del_node
		// with the node number, and both are null when the request does not come from this form.
		String del_node=request.getParameter("del_node");
		String associateNodes=request.getParameter("add_node");
		EBString associateNodesChng = null;
		if (associateNodes != null) {
			associateNodesChng=EBString.jspr(associateNodes);
		}
	String filetype= (String)session.getAttribute("doctype");
	// Stores this page's return target in session under backto.
	session.setAttribute("backto","new_flow_temple_man");



      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>新建公文模板</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 // The skin is set up from the request's skin id before the skin image tags below run.
 SkinInitTag _jspx_th_eb_skininit_0 = new SkinInitTag();
        _jspx_th_eb_skininit_0.setPageContext(pageContext);
        _jspx_th_eb_skininit_0.setParent(null);
        _jspx_th_eb_skininit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
        try {
          int _jspx_eval_eb_skininit_0 = _jspx_th_eb_skininit_0.doStartTag();
          // Tag lifecycle: EVAL_BODY_TAG is rejected because this handler has no body support, and
          // a SKIP_PAGE result from doEndTag ends the response at once. release always runs in the
          // finally block.
          if (_jspx_eval_eb_skininit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          if (_jspx_eval_eb_skininit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            while (_jspx_th_eb_skininit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {}
          }
          if (_jspx_th_eb_skininit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_eb_skininit_0.release();
        }
        Skin Skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
        String SkinPath = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  eb:skin
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skin_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skin_0.setPageContext(pageContext);
      _jspx_th_eb_skin_0.setParent(null);
      _jspx_th_eb_skin_0.setName("net.prilavex.global.skin.css");
      _jspx_th_eb_skin_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_eb_skin_0 = _jspx_th_eb_skin_0.doStartTag();
        if (_jspx_eval_eb_skin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skin_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // When the tag asks for a buffered body, out is swapped for a body buffer and handed
              // to the tag. popBody in the finally block restores the page writer so the later
              // writes reach the response.
              out = pageContext.pushBody();
              _jspx_th_eb_skin_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skin_0.doInitBody();
            do {
              // The default stylesheet link is the tag body; the skin tag decides what is actually
              // emitted.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_eb_skin_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_eb_skin_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_eb_skin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_0.release();
      }

            // Client script and form start. delMessage points the form back at this page with
            // del_node set. turnPost posts to the controller, and the hidden _clsid_ names
            // SaveTemplate. turnCancle posts to the controller with the DeleteFile class id, and
            // turnBack goes to the first wizard page.
            out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n function delMessage(delId)\r\n { \r\n    var answer = confirm(\"确认要删除第\"+delId+\"节点吗?\") \r\n    if(answer)\r\n\t{\r\n\t\tdocument.publishdoc.action=\"new_docworkflow2.jsp\";\r\n\t\tdocument.publishdoc.del_node.value = delId;\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.publishdoc.add_node.value = '';\r\n\t\tdocument.publishdoc.del_node.value = '';\r\n\t\treturn false;\r\n\t}\r\n\r\n }\r\n\r\n function turnPost()\r\n {\r\n\t document.publishdoc.action=\"/prilavex/controller\";\r\n\t return true;\r\n }\r\n\r\n function turnCancle()\r\n {\r\n\tdocument.publishdoc.action=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.DeleteFile\";\r\n\t return true;\r\n }\r\n\r\n function turnBack()\r\n {\r\n\t self.location='new_docworkflow1.jsp';\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"publishdoc\">\r\n\t<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.SaveTemplate\" >\r\n    <input type=\"hidden\" name=\"templatetype\" value=\"");
      // templatetype carries the session doctype to the save request.
      out.print(EBString.jspr(filetype).disp());
      out.write("\" >\r\n    <input type=\"hidden\" name=\"add_node\" value=\"\">\r\n    <input type=\"hidden\" name=\"del_node\" value=\"\">\r\n    <input type=\"hidden\" name=\"flag\" value=\"2\">\r\n    <input type=\"hidden\" name=\"realname\" value=\"");
      out.print(realName);
      out.write("\">\r\n    <input type=\"hidden\" name=\"delflag\" value=\"2\" >\r\n");
		// the new flow chosen on the step before goes back with each add or delete of a node
		if(newFlow!=null) {
      out.write("    <input type=\"hidden\" name=\"newflow\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(EBString.jspr(newFlow).disp()));
      out.write("\">\r\n");
		}

		// The hidden filename field carries the template id for templatefile and the stored file
		// name in every other case, matching the branches above.
		if(docmethod.equals("templatefile")) {
            out.write("\r\n\t    <input type=\"hidden\" name=\"filename\" value=\"");
      out.print(EBString.jspr(templateId).disp());
      out.write("\" >\r\n");
            }
        else
		 {
            out.write("\r\n\t\t<input type=\"hidden\" name=\"filename\" value=\"");
      out.print(EBString.jspr(fileName).disp());
      out.write("\" >\r\n");
         }
            out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" > \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">新建公文模板\r\n                    > <font color=\"#FF6600\">第4步</font>：确认公文模板内容</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
 // Back icon, skinned the same way as the stylesheet tag above.
 SkinElementTag _jspx_th_eb_skin_1 = new SkinElementTag();
      _jspx_th_eb_skin_1.setPageContext(pageContext);
      _jspx_th_eb_skin_1.setParent(null);
      _jspx_th_eb_skin_1.setName("net.prilavex.global.skin.back");
      _jspx_th_eb_skin_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_eb_skin_1 = _jspx_th_eb_skin_1.doStartTag();
        if (_jspx_eval_eb_skin_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skin_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skin_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skin_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_eb_skin_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_eb_skin_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_eb_skin_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_1.release();
      }
            out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docflowtemplate.new4');\">");
  //  eb:skin
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skin_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skin_2.setPageContext(pageContext);
      _jspx_th_eb_skin_2.setParent(null);
      _jspx_th_eb_skin_2.setName("net.prilavex.global.skin.help");
      _jspx_th_eb_skin_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_eb_skin_2 = _jspx_th_eb_skin_2.doStartTag();
        if (_jspx_eval_eb_skin_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skin_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skin_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skin_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_eb_skin_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_eb_skin_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_eb_skin_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skin_2.release();
      }
            out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                ");

                // On the first view the title and description come from the earlier step's session
                // values. After a delete or add round trip they come from newtitle and newdesc, so
                // edits made on this page are kept.
                if(del_node==null&&associateNodes==null) {
		
            out.write("\r\n\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><font color=\"#FF0000\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b>公文模板标题：</b></font></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(docnameChng.disp()));
      out.write("\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">公文模板描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(docDescChng.disp()));
      out.write("\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n");

				}
				else {
            out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><font color=\"#FF0000\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b>公文模板标题：</b></font></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(new_TitleChng.disp()));
      out.write("\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">公文模板描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(new_DescChng.disp()));
      out.write("\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n");
		}
	
            out.write("\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文档：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    ");
		// The view and edit popups get the same fileId source as the hidden filename field, plus
		// the display name.
		if(docmethod.equals("templatefile")) {
            out.write("\r\n                    <a href=\"#\" onClick=\"window.open('file_view.jsp?fileId=");
      out.print(EBString.jspr(templateId).disp());
      out.write("&realname=");
      out.print(realName);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?fileId=");
      out.print(EBString.jspr(templateId).disp());
      out.write("&realname=");
      out.print(realName);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                    ");
		}
		else {
            out.write("\r\n                    <a href=\"#\" onClick = \"window.open('file_view.jsp?fileId=");
      out.print(EBString.jspr(fileName).disp());
      out.write("&realname=");
      out.print(realName);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?fileId=");
      out.print(EBString.jspr(fileName).disp());
      out.write("&realname=");
      out.print(realName);
      out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                  </td>\r\n");
		}
	
            out.write("\r\n\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">　　流程名：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"flowname\" size=\"60\" \r\n\t\t\t\t\tvalue=\"");
      out.print(EBString.jspr(flowname).disp());
      out.write("\" class=\"ts\" readonly>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td class=\"bborder\" valign=\"top\" > \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                            <tr align=\"left\"> \r\n                              <td colspan=\"5\" class=\"btd\" height=\"28\">流程详细内容：</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"18%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;节点次序</td>\r\n                              <td width=\"38%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;审批人</td>\r\n                              <td width=\"24%\" align=\"center\" class=\"btd\" height=\"28\">添加审批人</td>\r\n                              <td width=\"20%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;删除审批人</td>\r\n                            </tr>\r\n");
				
				// The node table is fed in order: a one-shot flowhashmap, which is cleared right
				// after use, then the loaded template when a template flow or held template
				// applies, then the session hashmap from the previous round trip.
				flowhashmap=(HashMap)session.getAttribute("flowhashmap");
				SetTable setTable=new SetTable();
				if(flowhashmap!=null) {
					setTable.setNew(flowhashmap);
					session.setAttribute("flowhashmap",null);
					}
				HashMap hashmap=(HashMap)session.getAttribute("hashmap");
				if(selectType.equals("templateflow")||holdtemplate!=null) 
					setTable.setHashMap(flowTemplate);
				if(hashmap!=null) 
					setTable.setNew(hashmap);
				hashmap=setTable.getHashMap();
				// A deletion renumbers the keys so they stay contiguous. With keys "1" to "4" and
				// del_node "2", the values from keys 1, 3 and 4 end up under keys 1, 2 and 3. A
				// non-numeric del_node throws NumberFormatException, which the outer catch
				// handles.
				if(del_node!=null&&!del_node.equals("")) {
					HashMap newhashmap=new HashMap();
						int k=1;
				//Delete specify node
					for(int i=1;i<=hashmap.size();i++) {
					if(i!=Integer.parseInt(del_node)) {
					Object oldFlow=hashmap.get(String.valueOf(i));
					newhashmap.put(String.valueOf(k),oldFlow);
						k++;
						}
					}
						hashmap=newhashmap;
					}
				// Node count after any deletion. A newly added node takes key nodes+1, so with 3
				// nodes the new key is "4".
				int nodes=hashmap.size();

			if(add_node!=null&&associateNodes!=null&&!associateNodes.equals("")) 
				setTable.setNewFlow(String.valueOf(nodes+1),associateNodesChng);

				// An edit replaces the node whose key is the session indexId instead of appending
				// one.
				if(edit_node!=null&&associateNodes!=null&&!associateNodes.equals("")) 
					setTable.setNewFlow(index,associateNodesChng);
				// The resulting map is stored so the next round trip starts from it.
				session.setAttribute("hashmap",hashmap);
	

				// The node count and one users field per node, in key order, travel with the form
				// when it is submitted.
				out.println("<input type=\"hidden\" name=\"nodes\" value=\"" + hashmap.size() + "\">");
                    	 
				for(int i=0;i <hashmap.size();i++) {
          			// Keys are read as "1" to "n". A gap would give null, and disp() would then
          			// throw into the outer catch.
          			EBString users=(EBString)hashmap.get(String.valueOf(i+1));
           		    out.println("<input type=\"hidden\" name=\"users\" value=\"" + eldaRoUtil.htmlSpecialChars(users.disp()) + "\">");
            

				
            out.write("\r\n\r\n                            <tr> \r\n                              <td width=\"18%\" align=\"center\" class=\"btd\" height=\"28\">");
      out.print(i+1);
      out.write("</td>\r\n                              <td width=\"38%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"text\" name=\"textfield62\" size=\"20\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(users.disp()));
      out.write("\" class=\"ts\" readonly>\r\n                              </td>\r\n                              <td width=\"24%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加\" onClick=\"window.open('add_node_new.jsp?users=");
      // Encoded with gb2312 to match the page charset. editnode=bb and the row index open the
      // popup in edit mode for this node.
      out.print(java.net.URLEncoder.encode(users.disp(), "gb2312"));
      out.write("&editnode=bb&index=");
      out.print(i+1);
      // The delete button submits the form after delMessage confirms and sets del_node to this
      // row's number.
      out.write("','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n                              </td>\r\n                              <td width=\"20%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"submit\" name=\"Submit64\" value=\"删除\"  onClick=\"javascript:delMessage(");
      out.print(i+1);
      out.write(");\"  class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n");
			}
            out.write("       \r\n\t\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t\t  <td colspan=\"4\" class=\"btd\"> \r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加节点\" \tonClick=\"window.open('add_node_new.jsp?index=");
      // The add popup receives the current node count and addnode=aa.
      out.print(nodes);
      out.write("&addnode=aa','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t  </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr>\r\n                  <td valign=\"top\" width=\"25%\" class=\"btd\" align=\"left\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit52\" value=\"上一步\" onClick=\"javascript:turnBack();\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit32\" value=\"完 成\" onClick=\"javascript:turnPost();\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit43\" value=\"取 消\" class=\"ts\"\r\n\t\t\t\t\tonClick=\"javascript:turnCancle();\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Any failure discards buffered output not yet sent and passes the throwable to the page
      // context's exception handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, including early returns and redirects.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Called once, under the guard in _jspService, before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }
}
