/*
 * Renders a form for publishing a document through a workflow, keeping its working state in the
 * HTTP session across reposts to itself. The template id comes from the session, or on a first
 * visit from the "checkbox" parameter, and the template's file is copied once through CopyFile.
 * The approver list is kept in the session as a HashMap with keys "1" to "n", and SetTable edits
 * it from the del_node and add_node parameters and the session keys addnode, editnode and indexId.
 * This page reads those three keys but never sets them. The HTML output carries the file id, node
 * count and approver names as hidden fields, and inline script sends them either back here or to
 * the publish or delete controller.
 */
package org.apache.jsp;

import com.eldaro.eldaRoUtil;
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
import net.prilavex.applications.ebworkflow.servlet.CopyFile;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet page class whose only work per request happens in _jspService; the static init flag is
 * its only field.
 */
public class new_0005fworkflow32$jsp extends HttpJspBase {

	/**
	 * Set to true only after _jspx_init has run. It is checked once without a lock and again
	 * inside the synchronized block, so the empty init hook is skipped on later requests.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Init hook with nothing to set up; it is called at most once from inside the guarded block in
	 * _jspService.
	 */
	public final void _jspx_init() throws JspException {
	}

  /**
   * Handles one request from start to finish: it sets up the page context, resolves the template
   * and session state, applies any node deletion or addition, then writes the HTML. Any Throwable
   * is caught at the end and passed to the page context, and the page context is released in the
   * finally block on every exit path, including the early returns.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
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
      // The charset is set before any output is written, because the literal text is Chinese and
      // is encoded as gb2312. The approver names in the popup URLs below are encoded with the same
      // charset, so the two must match.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush. The session is required because almost all state on this page lives in session
      // attributes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

	out.write("\r\n\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");


    // These three headers stop caching, because each repost changes the session state this page
    // shows. A cached copy would show an old approver list.
    response.setHeader("Pragma", "No-cache");
    response.setHeader("Cache-Control", "no-cache");
    response.setHeader("Expires", "0");

	out.write("\r\n\r\n");

    // Looks up the workflow service object by its home name; every template lookup below goes
    // through it.
    EBWorkFlow ebflow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
	FlowTemplate template = null;
	String docId ="";
	String fileName = null;
	String templateFileId = null;
	String realName = null;
	String realNameDisp =null; 
	
	// A docId already in the session wins over the request. On reposts for adding or deleting a
	// node, the checkbox parameter is absent, and the stored id keeps the same template in use.
	docId = (String)session.getAttribute("docId");
	
	if((docId==null)||(docId.equals("")))
	{
		docId = request.getParameter("checkbox");
		
		session.setAttribute("docId",docId);
	
		if(docId==null)
		{
			// With no docId in the session and no checkbox parameter, the user is sent to the
			// result page with flag=1. The return skips all rendering, and the outer finally still
			// releases the page context.
			response.sendRedirect("ebworkflow_result.jsp?flag=1");
			return;
		}
		template = ebflow.getTemplateByID(docId);
	}
	else
	{	
		template = ebflow.getTemplateByID(docId);
	}
	
	fileName =template.getFileName();
	// The file name is written to the session only when it is non-null. If it is null,
	// templateFileId keeps whatever an earlier request stored under "templatefileId".
	if(fileName!=null)
	{
		session.setAttribute("templatefileId",fileName);
	}
	templateFileId = (String)session.getAttribute("templatefileId");
	realName = template.getRealName();
	if(realName!=null)
	{
		session.setAttribute("realname",realName);
	}
	// Uses the session value rather than the template's value directly, so a null real name on
	// this template falls back to the last stored one.
	realNameDisp = EBString.jspr((String)session.getAttribute("realname")).disp();
	
	
	String addNode = (String)session.getAttribute("addnode");
	String editNode = (String)session.getAttribute("editnode");
	String indexId = (String)session.getAttribute("indexId");
	int type2 = template.getTemplateType();
	
	// Only a positive template type overwrites "type" in the session. Zero or a negative value
	// keeps the previous type, which decides near the end between the cancel and back buttons.
	if(type2>0)
	{
		session.setAttribute("type",String.valueOf(type2));
	}
	
	
	String type = (String)session.getAttribute("type");
	String newFileId = null;
	
	// The template file is copied only on the first showing, when indexId is unset and neither
	// node parameter is present. Add and delete reposts carry one of those parameters, so they
	// reuse the copy id already saved as "newfileId" instead of copying again.
	if(indexId==null&&request.getParameter("del_node")==null&&request.getParameter("add_node")==null)
	{
		CopyFile sysop = new CopyFile();
		sysop.copytemplate(templateFileId);
		session.setAttribute("newfileId",sysop.getTemplateId());
	}
	
	newFileId = (String)session.getAttribute("newfileId");
	
	String t = request.getParameter("title");
	String d = request.getParameter("description");
	EBString title = null;
	EBString description = null;
	// Title and description are wrapped only when submitted, so on a first showing both stay null.
	if(t!=null)
	{
		title = EBString.jspr(t);
	}
	if(d!=null)
	{
		description = EBString.jspr(d);
	}
	String delNode = request.getParameter("del_node");
	String addUser = request.getParameter("add_node");
	EBString newFlowUser = null;
	if(addUser!=null)
	{
		newFlowUser = EBString.jspr(addUser);
	}
	HashMap hashmap = null;
		
	docId = (String)session.getAttribute("docId");
	// Records "send_flow" under "backto", so other pages that read this session key can return
	// here.
	String pageURL = "send_flow";
	session.setAttribute("backto",pageURL);

	out.write("\r\n\r\n<html>\r\n<head>\r\n<title>发行公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");	
	// Skin initialisation tag, named by the request's skin ID. It follows the plain Tag protocol:
	// doStartTag, an empty body loop, then doEndTag. A SKIP_PAGE result ends the page at once.
	SkinInitTag _jspx_th_ikjd__005fInit_005f0 = new SkinInitTag();
	_jspx_th_ikjd__005fInit_005f0.setPageContext(pageContext);
	_jspx_th_ikjd__005fInit_005f0.setParent(null);
	_jspx_th_ikjd__005fInit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
		int _jspx_eval_ikjd__005fInit_005f0 = _jspx_th_ikjd__005fInit_005f0.doStartTag();
		// SkinInitTag is driven as a plain Tag, so an EVAL_BODY_TAG result is treated as an error
		// here rather than buffered.
		if (_jspx_eval_ikjd__005fInit_005f0 == BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag handler class "
					+ "net.prilavex.services.skin.tag.SkinInitTag"
					+ " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		}
		if (_jspx_eval_ikjd__005fInit_005f0 != Tag.SKIP_BODY) {
			do {
			} while (_jspx_th_ikjd__005fInit_005f0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
		}
		if (_jspx_th_ikjd__005fInit_005f0.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		// Released in finally so the handler is freed even when doEndTag asks to skip the page or
		// a call throws.
		_jspx_th_ikjd__005fInit_005f0.release();
	}
	String SKIN_PATH = null;
	Skin CURRENT_SKIN = null;
	// findAttribute searches the page, request, session and application scopes in turn, and
	// returns null if the init tag stored nothing.
	CURRENT_SKIN = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
	out.write("\r\n");
// Skin element tag for the stylesheet. Its body is the fallback link to mm.css, and its default
// value names the same file.
SkinElementTag _jspx_th_ikjd__005fElement_005f0 = new SkinElementTag();
_jspx_th_ikjd__005fElement_005f0.setPageContext(pageContext);
_jspx_th_ikjd__005fElement_005f0.setParent(null);
_jspx_th_ikjd__005fElement_005f0.setName("net.prilavex.global.skin.css");
_jspx_th_ikjd__005fElement_005f0.setDefault("../ebif/images/mm.css");
try {
	int _jspx_eval_ikjd__005fElement_005f0 = _jspx_th_ikjd__005fElement_005f0
			.doStartTag();
	if (_jspx_eval_ikjd__005fElement_005f0 != Tag.SKIP_BODY) {
		try {
			// If the start tag asks for buffered body evaluation rather than EVAL_BODY_INCLUDE,
			// out is swapped for a BodyContent. The body at the link markup then goes to the tag
			// and not straight to the response.
			if (_jspx_eval_ikjd__005fElement_005f0 != BodyTag.EVAL_BODY_INCLUDE) {
				out = pageContext.pushBody();
				_jspx_th_ikjd__005fElement_005f0.setBodyContent((BodyContent) out);
			}
			_jspx_th_ikjd__005fElement_005f0.doInitBody();
			do {

	out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
				} while (_jspx_th_ikjd__005fElement_005f0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
		} finally {
			// popBody in finally restores the page writer even if the body throws. Without it, all
			// later writes would land in the tag's buffer.
			if (_jspx_eval_ikjd__005fElement_005f0 != BodyTag.EVAL_BODY_INCLUDE) {
				out = pageContext.popBody();
			}
		}
	}
	if (_jspx_th_ikjd__005fElement_005f0.doEndTag() == Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_ikjd__005fElement_005f0.release();
}

	// Inline script. delMessage posts back to this page with del_node set, turnPost requires a
	// title and targets the PublishDocument servlet, and turnCancle targets DeleteFile. The hidden
	// add_node and del_node fields start empty on every render.
	out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n function delMessage(delId)\r\n { \r\n    var answer = confirm(\"确认要删除第\"+delId+\"节点吗?\") \r\n    if(answer)\r\n\t{\r\n\t\tdocument.new_workflow32.action=\"new_workflow32.jsp\";\r\n\t\tdocument.new_workflow32.del_node.value = delId;\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.new_workflow32.add_node.value = '';\r\n\t\tdocument.new_workflow32.del_node.value = '';\r\n\t\treturn false;\r\n\t}\r\n }\r\n\r\n function turnPost()\r\n {\r\n\tif (document.new_workflow32.title.value == '')\r\n\t{\r\n\t\talert('公文标题不能为空。');\r\n\t\treturn false;\r\n\t}\r\n\t document.new_workflow32.action=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.PublishDocument\";\r\n\t return true;\r\n }\r\n\r\n function turnCancle()\r\n {\r\n\tdocument.new_workflow32.action=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.DeleteFile\";\r\n\t return true;\r\n }\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"new_workflow32\">\r\n<input type=\"hidden\" name=\"realname\" value=\"");
	out.print(realNameDisp);
	out.write("\" >\r\n<input type=\"hidden\" name=\"add_node\" value=\"\">\r\n<input type=\"hidden\" name=\"del_node\" value=\"\">\r\n");

	// With no copy id in the session, the form submits the template's own file name. Otherwise it
	// submits the copy, and delflag=1 marks that copy.
	if(newFileId==null)
	{
	
	out.write("\r\n    <input type=\"hidden\" name=\"filename\" value=\"");
	out.print(templateFileId);
	out.write("\" >\r\n");

	}
	else
	{
	
	out.write("\r\n    <input type=\"hidden\" name=\"filename\" value=\"");
	out.print(newFileId);
	out.write("\" >\r\n    <input type=\"hidden\" name=\"delflag\" value=\"1\" >\r\n");

	}

	out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" > \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">发行公文\r\n                    &gt; 确认发行公文信息</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
	// Same buffered-body tag pattern as the stylesheet element, this time for the back icon inside
	// the history-back link.
	SkinElementTag _jspx_th_ikjd__005fElement_005f1 = new SkinElementTag();
	_jspx_th_ikjd__005fElement_005f1.setPageContext(pageContext);
	_jspx_th_ikjd__005fElement_005f1.setParent(null);
	_jspx_th_ikjd__005fElement_005f1.setName("net.prilavex.global.skin.back");
	_jspx_th_ikjd__005fElement_005f1.setDefault("../ebif/images/back2.gif");
	try {
		int _jspx_eval_ikjd__005fElement_005f1 = _jspx_th_ikjd__005fElement_005f1
				.doStartTag();
		if (_jspx_eval_ikjd__005fElement_005f1 != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_ikjd__005fElement_005f1 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_ikjd__005fElement_005f1.setBodyContent((BodyContent) out);
				}
				_jspx_th_ikjd__005fElement_005f1.doInitBody();
				do {

	out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
					} while (_jspx_th_ikjd__005fElement_005f1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_ikjd__005fElement_005f1 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (_jspx_th_ikjd__005fElement_005f1.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_ikjd__005fElement_005f1.release();
	}

	out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.publishdoc.new4');\">");
	// Same pattern again for the help icon, which calls show_help with a fixed topic key.
	SkinElementTag _jspx_th_ikjd__005fElement_005f2 = new SkinElementTag();
	_jspx_th_ikjd__005fElement_005f2.setPageContext(pageContext);
	_jspx_th_ikjd__005fElement_005f2.setParent(null);
	_jspx_th_ikjd__005fElement_005f2.setName("net.prilavex.global.skin.help");
	_jspx_th_ikjd__005fElement_005f2.setDefault("../ebif/images/help_img0.gif");
	try {
		int _jspx_eval_ikjd__005fElement_005f2 = _jspx_th_ikjd__005fElement_005f2
				.doStartTag();
		if (_jspx_eval_ikjd__005fElement_005f2 != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_ikjd__005fElement_005f2 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_ikjd__005fElement_005f2.setBodyContent((BodyContent) out);
				}
				_jspx_th_ikjd__005fElement_005f2.doInitBody();
				do {

	out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
					} while (_jspx_th_ikjd__005fElement_005f2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_ikjd__005fElement_005f2 != BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (_jspx_th_ikjd__005fElement_005f2.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_ikjd__005fElement_005f2.release();
	}

	out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                ");

                // On a first showing the title and description inputs start empty. On a repost
                // after a node change, the submitted values are echoed back, HTML-escaped, so the
                // user's typing survives the round trip.
                if((delNode==null)&&(addUser==null))
				{

	out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><font color=\"#FF0000\">发行公文标题：</font></b></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
	out.write("\" class=\"ts\" maxlength=\"32\">\r\n                    </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发行公文描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
	out.write("\" class=\"ts\" maxlength=\"128\">\r\n                    </td>\r\n                </tr>\r\n");

			}
			else
			{

	out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><font color=\"#FF0000\"><b>发行公文标题：</b></font></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(title.disp()));
	out.write("\" class=\"ts\" maxlength=\"32\">\r\n                    </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发行公文描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(description.disp()));
	out.write("\" class=\"ts\" maxlength=\"128\">\r\n                    </td>\r\n                </tr>\r\n");

			}

	out.write("\r\n");
// The view and edit popups open the copied file when one exists, and the template file otherwise.
// The same choice is made for the hidden filename field above.
if(newFileId!=null&&!newFileId.equals("")){
	out.write("\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文档名：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> <a href=\"#\" onClick = \"window.open('file_view.jsp?fileId=");
	out.print(newFileId);
	out.write("&realname=");
	out.print(realNameDisp);
	out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?fileId=");
	out.print(newFileId);
	out.write("&realname=");
	out.print(realNameDisp);
	out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                  </td>\r\n                </tr>\r\n");
}else{
	out.write("\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文档名：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> <a href=\"#\" onClick = \"window.open('file_view.jsp?fileId=");
	out.print(templateFileId);
	out.write("&realname=");
	out.print(realNameDisp);
	out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                    <a href=\"#\" onClick = \"window.open('editfile.jsp?fileId=");
	out.print(templateFileId);
	out.write("&realname=");
	out.print(realNameDisp);
	out.write("' , 'new_window', 'toolbar=no,location=no,status=no,menubar=no,resizable=no,scrollbars=no,width=650,height=400');\">编辑</a> \r\n                  </td>\r\n                </tr>\r\n");
}
	out.write("\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">流程名：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"textfield4\" size=\"60\" \r\n\t\t\t\t\tvalue=\"");
	// The flow name is shown read-only and HTML-escaped; it comes from the template, not from the
	// session.
	out.print(eldaRoUtil.htmlSpecialChars(template.getTitle().disp()));
	out.write("\"  class=\"ts\" readonly>\r\n                    </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td class=\"bborder\" valign=\"top\" > \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                            <tr align=\"left\"> \r\n                              <td colspan=\"4\" class=\"btd\" height=\"28\">流程详细内容：</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"12%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;节点次序</td>\r\n                              <td width=\"33%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;审批人</td>\r\n                              <td width=\"19%\" align=\"center\" class=\"btd\" height=\"28\">添加审批人</td>\r\n                              <td width=\"15%\" align=\"center\" class=\"btd\" height=\"28\">&nbsp;删除节点</td>\r\n                            </tr>\r\n");


							// The map saved in the session by an earlier request is used when
							// present. Otherwise SetTable builds it from the template, which
							// happens on a first showing of this session.
							hashmap = (HashMap)session.getAttribute("hashmap");
							
							SetTable sys = new SetTable(); 
							if(hashmap==null)
							{
								sys.setHashMap(template);
							}
							else
							{
								sys.setNew(hashmap);
							}
							
							hashmap = sys.getHashMap();
							if((delNode!=null)&&(!delNode.equals("")))
							{
								// renumber the remaining nodes, skipping the deleted one
								HashMap newhashmap = new HashMap();
								int k=1;
								for(int i=1;i<=hashmap.size();i++)
								{
									// Example: with {"1":A,"2":B,"3":C} and delNode "2", i runs
									// from 1 to 3, skips 2 and gives {"1":A,"2":C}, so the keys
									// stay contiguous for the loops below. A non-numeric delNode
									// makes parseInt throw, and the outer catch handles that.
									if(i!=Integer.parseInt(delNode))
									{
										Object o = hashmap.get(String.valueOf(i));
										newhashmap.put(String.valueOf(k),o);
										k++;
									}
								}
								hashmap = newhashmap;
							}
							// j is the node count after any deletion. It gives the key j+1 for an
							// appended node and the index passed by the "add node" button.
							int j = hashmap.size();
							
							
							// The addnode session key together with a non-empty add_node parameter
							// appends the new user at key j+1. The editnode key instead writes the
							// user at the stored indexId. Both calls go through sys.
							if(addNode!=null&&addUser!=null&&!addUser.equals(""))
							{
								sys.setNewFlow(String.valueOf(j+1),newFlowUser);
							}
							if(editNode!=null&&addUser!=null&&!addUser.equals(""))
							{
								sys.setNewFlow(indexId,newFlowUser);
							}
							
							// Saves the map back under "hashmap", so the next repost starts from
							// this edited list.
							session.setAttribute("hashmap",hashmap);
													
							// The hidden "nodes" count and the "users" fields written in the loop,
							// in order from key "1" up, are what the submit carries to the publish
							// controller.
							out.println("<input type=\"hidden\" name=\"nodes\" value=\""+hashmap.size()+"\">");
							
							
							// Reads keys "1" to size. This relies on the keys being contiguous,
							// which the renumbering above keeps after a delete.
							for(int i=0;i<hashmap.size();i++)
							{
								EBString o = (EBString)hashmap.get(String.valueOf(i+1));
								out.println("<input type=\"hidden\" name=\"users\" value=\""+eldaRoUtil.htmlSpecialChars(o.disp())+"\">");
								
								
	out.write("\r\n                            <tr> \r\n                              <td width=\"12%\" align=\"center\" class=\"btd\" height=\"28\">");
	out.print(i+1);
	out.write("</td>\r\n                              <td width=\"33%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"text\" name=\"approveman\" size=\"20\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(o.disp()));
	out.write("\" class=\"ts\" readonly>\r\n                              </td>\r\n                              <td width=\"19%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加\" onClick=\"window.open('add_node32.jsp?users=");
	// The approver name is URL-encoded in gb2312 to match the page charset. editnode=bb and index
	// select the row that the add_node32.jsp popup edits.
	out.print(java.net.URLEncoder.encode(o.disp(), "gb2312"));
	out.write("&editnode=bb&index=");
	out.print(i+1);
	out.write("','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n                              </td>\r\n                              <td width=\"15%\" align=\"center\" class=\"btd\" height=\"28\"> \r\n                                <input type=\"submit\" name=\"Submit64\" \r\n\t\t\t\t\t\t\t\tvalue=\"删除\" onClick=\"delMessage(");
	// The delete button submits the form; delMessage sets del_node to this 1-based row number, or
	// clears it if the user declines.
	out.print(i+1);
	out.write(");\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n\r\n");

							} //end for
	// The popup receives the current count j and addnode=aa, which marks an append rather than a
	// row edit.
	out.write("\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t  <td class=\"btd\" colspan=\"4\">\r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加节点\" \tonClick=\"window.open('add_node32.jsp?index=");
	out.print(j);
	out.write("&addnode=aa','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=no,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n\t \t\t\t\t\t\t  </td>\r\n\t\t\t\t\t\t\t</tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" align=\"left\" class=\"btd\">　　通知方式：</td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"emailtype\" value=\"email\">\r\n                    以电子邮件方式通知审批人</td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" align=\"left\" class=\"btd\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"imtype\" value=\"message\">\r\n                    以企业短信方式通知审批人&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" width=\"25%\" class=\"btd\" align=\"left\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"Submit32\" value=\"确定发行\" onClick= \"return turnPost();\" class=\"ts\">\r\n                    ");
// A session type of "1" shows a cancel button that submits to DeleteFile. Any other value,
// including null, shows a back button to the template list page.
if("1".equals(type)){
	out.write("\r\n                    <input type=\"submit\" name=\"Submit43\" value=\"取 消\" class=\"ts\" \r\n\t\t\t\t\tonClick=\"javascript:turnCancle();\">\r\n");
}else{
	out.write("\r\n                    <input type=\"button\" name=\"Submit52\" value=\"返 回\" onClick=\"self.location='doc_flow_temple.jsp';\" class=\"ts\">\r\n");
}
	out.write("\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // Buffered output is cleared before the Throwable is handed to the page context, so a
    // half-written page isn't mixed with the error output.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every exit path, including the redirect and SKIP_PAGE returns, so the page context
    // obtained from the factory is always given back.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
