/*
 * Renders a form for editing a workflow template's title, description and ordered list of approver
 * nodes, and applies node deletions and additions as the page is posted back to itself. The
 * template id comes from the "checkbox" parameter on first entry and is then kept in the session
 * as "docId". The node list is also kept in the session, under "hashmap", and each request wraps
 * it in a SetTable, edits it and stores it back. Output passes through skin tags whose start, body
 * and end calls run in the JSP tag order, and escapeHtml encodes the dynamic values written into
 * attributes.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocument;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the page; _jspService handles every request, and the only state shared across
 * requests is the static init flag.
 */
public class flow_0005fedit_0005ftemple$jsp extends HttpJspBase {

  /**
   * Set once after _jspx_init has run; static, so it is shared by every instance of this class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Does no work; it gives the one-time init check in _jspService something to call.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the page context, reads or seeds the session state, then writes the HTML in order. Any
   * Throwable is caught, the buffer cleared and the error passed to handlePageException, and the
   * page context is released in finally once a factory was obtained.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Checked twice, the second time under the lock, so two first requests arriving together run
      // _jspx_init only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context obtains its writer, so the writer encodes the Chinese text as
      // gb2312.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session required, an 8192-character buffer and auto-flush
      // on; the later reads of docId and hashmap depend on that session.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// Disables caching by old and new browsers and proxies, since the form content depends on session
// state that changes with each post.
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");

      out.write("\r\n\r\n");
	EBIFContext ctx = EBIFContext.getEBIFContext(request);
	String accId = ctx.getLoginAccountID();
	// The workflow object is looked up by package name; templates are then loaded from it by id.
	EBWorkFlow wf = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
	FlowTemplate temple = null;
	int templateType;
    String checkbox = "";
    // A non-empty docId in the session means the page is being posted back for the same template;
    // null or empty means a fresh entry from a list page.
    String doc_id = (String)session.getAttribute("docId");

    //所有业务必须在这里取得Permission值！
    boolean checkflow = false;

    if ((doc_id == null)||(doc_id.equals("")))
    {
		// The chosen template id arrives as "checkbox" and is stored even when null, which clears
		// docId; a null id then redirects with flag=1 and stops rendering.
		checkbox = request.getParameter("checkbox");
		session.setAttribute("docId",checkbox);

		if (checkbox == null)
		{
			response.sendRedirect("ebworkflow_result.jsp?flag=1");
			return;
		}
		// Both branches load the template the same way and differ only in where the id comes from;
		// templateType is assigned in each, so it is set before the check below.
		temple = wf.getTemplateByID(checkbox);
    	templateType = temple.getTemplateType();
    }
    else
    {	temple = wf.getTemplateByID(doc_id);
    	templateType = temple.getTemplateType();	
    }

    // Only type 1 templates consult hasPermission for the templatetype key at level 0 and set
    // checkflow.
    if (templateType==1)
        { ctx.hasPermission("net.prilavex.applications.ebworkflow.templatetype",0); checkflow = true; }

	// Markers and the target row index, read from the session, decide further down whether a
	// posted add_node value is appended as a new node or replaces an existing one.
	String addnode = (String)session.getAttribute("addnode");
    String editnode = (String)session.getAttribute("editnode");
    String index = (String)session.getAttribute("indexId"); 
	EBString title = null;
    String atitle = request.getParameter("title");
	    
	// The submitted title and description are wrapped only when present; they are shown instead of
	// the stored template values when the page redisplays after a delete or add.
	if (atitle != null) title = EBString.jspr(atitle);

    EBString description = null;
    String adescription = request.getParameter("description");

    if (adescription != null) description = EBString.jspr(adescription);

	String del_node = request.getParameter("del_node");
    String add_node = request.getParameter("add_node");
	EBString add_n = null;
    // add_n holds the posted approver text for a node add or replace, and stays null when add_node
    // was not posted.
    if (add_node != null) add_n = EBString.jspr(add_node);
    
    // Stored on every render, before any HTML is written.
    session.setAttribute("backto","toanother_noback");

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>编辑流程模板</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin:init
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // A handler that is not a BodyTag may not ask for a buffered body, so that return value is
        // turned into an error; the do-while is empty because the tag has no body.
        if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_init_0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // returns null if none holds the name.
      Skin theSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String current_skin_path = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  skin:eleCSS
      SkinElementTag _jspx_th_skin_eleCSS_0 = new SkinElementTag();
      _jspx_th_skin_eleCSS_0.setPageContext(pageContext);
      _jspx_th_skin_eleCSS_0.setParent(null);
      _jspx_th_skin_eleCSS_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_eleCSS_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_eleCSS_0 = _jspx_th_skin_eleCSS_0.doStartTag();
        if (_jspx_eval_skin_eleCSS_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_eleCSS_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // For any result other than EVAL_BODY_INCLUDE, out is swapped for a BodyContent so
              // the body is captured for the tag instead of going to the page; popBody in the
              // finally must pair with this push, or later writes go to the wrong writer.
              out = pageContext.pushBody();
              _jspx_th_skin_eleCSS_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_eleCSS_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_eleCSS_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_eleCSS_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_eleCSS_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_eleCSS_0.release();
      }
      // The script's delMessage puts the confirmed row number into the del_node hidden field and
      // posts back to this page, while cancelling clears add_node and del_node. turnPost sends the
      // save to the controller path, and isValid refuses an empty title.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n function delMessage(delId)\r\n { \r\n    var answer = confirm(\"确认要删除第\"+delId+\"节点吗？\") \r\n    if(answer)\r\n\t{\r\n\t\tdocument.flow_edit_temple.action=\"flow_edit_temple.jsp?aa=\"+delId;\r\n\t\tdocument.flow_edit_temple.del_node.value = delId;\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.flow_edit_temple.add_node.value = '';\r\n\t\tdocument.flow_edit_temple.del_node.value = '';\r\n\t\treturn false;\r\n\t}\r\n\r\n }\r\n\r\n function turnPost()\r\n {\r\n\t document.flow_edit_temple.action=\"/prilavex/controller\";\r\n\t return true;\r\n }\r\n\r\n function isValid(create)\r\n {\r\n\tif (document.flow_edit_temple.title.value == '')\r\n\t{\r\n\t\talert('流程模板标题不能为空。');\r\n\t\treturn false;\r\n\t}\r\n\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"flow_edit_temple\" onSubmit=\"return isValid(this);\">\r\n\t<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.PublishDocument\" >\r\n");

    // The hidden docId carries the template id into the post; the session value is preferred, and
    // the checkbox parameter from the first entry is used otherwise.
    if ((doc_id != null)&&(!doc_id.equals("")))
    {
    	
      out.write("\r\n    <input type=\"hidden\" name=\"docId\" value=\"");
      out.print( escapeHtml(doc_id));
      out.write("\" >\r\n");

    } else {

    	
      out.write("\r\n    <input type=\"hidden\" name=\"docId\" value=\"");
      out.print( escapeHtml(checkbox));
      out.write("\" >\r\n");

    }

      // add_node and del_node start empty on every render, so a post carries a value only when a
      // script has filled one in.
      out.write("\r\n\t<input type=\"hidden\" name=\"sendflag\" value=\"1\">\r\n    <input type=\"hidden\" name=\"add_node\" value=\"\">\r\n    <input type=\"hidden\" name=\"del_node\" value=\"\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"481\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                <td><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">编辑流程模板</td>\r\n                  <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  skin:ele
      SkinElementTag _jspx_th_skin_ele_0 = new SkinElementTag();
      _jspx_th_skin_ele_0.setPageContext(pageContext);
      _jspx_th_skin_ele_0.setParent(null);
      _jspx_th_skin_ele_0.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_ele_0.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_ele_0 = _jspx_th_skin_ele_0.doStartTag();
        if (_jspx_eval_skin_ele_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_ele_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_ele_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_ele_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_skin_ele_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_ele_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_ele_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_ele_0.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.flowtemplate.edit');\">");
      //  skin:ele
      SkinElementTag _jspx_th_skin_ele_1 = new SkinElementTag();
      _jspx_th_skin_ele_1.setPageContext(pageContext);
      _jspx_th_skin_ele_1.setParent(null);
      _jspx_th_skin_ele_1.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_ele_1.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_ele_1 = _jspx_th_skin_ele_1.doStartTag();
        if (_jspx_eval_skin_ele_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_ele_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_ele_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_ele_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_skin_ele_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_ele_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_ele_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_ele_1.release();
      }
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                ");

                // With neither del_node nor add_node posted, the fields show the saved template's
                // title and description; otherwise they show the posted values, so unsaved edits
                // survive the round trip.
                if ((del_node == null) && (add_node == null))
                {
                
      out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><font color=\"#FF0000\">流程模板标题：</font></b></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print( escapeHtml(((FlowDocument)temple).getTitle().disp()));
      out.write("\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">流程模板描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print( escapeHtml(((FlowDocument)temple).getDescription().disp()));
      out.write("\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n");

                } else {
                	
      out.write("\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"25%\" class=\"btd\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><font color=\"#FF0000\"><b>流程模板标题：</b></font></td>\r\n                  <td valign=\"top\" width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" value=\"");
      out.print( escapeHtml(title.disp()) );
      out.write("\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                <tr> \r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">流程模板描述：</td>\r\n                  <td width=\"75%\" valign=\"top\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"description\" size=\"60\" value=\"");
      out.print( escapeHtml(description.disp()) );
      out.write("\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n");

                }

                
      out.write("\r\n                <tr> \r\n                  <td width=\"25%\" align=\"left\" valign=\"top\" class=\"btd\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\">流程详细内容：</td>\r\n                  <td width=\"75%\" align=\"left\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr>\r\n                        <td class=\"bborder\" valign=\"top\">\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                            <tr> \r\n                              <td width=\"17%\" align=\"center\" height=\"28\" class=\"btd\">&nbsp;节点次序</td>\r\n                              <td width=\"22%\" align=\"center\" class=\"btd\">&nbsp;审批人</td>\r\n                              <td width=\"32%\" align=\"center\" class=\"btd\">添加审批人</td>\r\n                              <td width=\"29%\" align=\"center\" class=\"btd\">&nbsp;删除节点</td>\r\n                            </tr>\r\n                            ");

                            // The working node list is built from the template on the first render
                            // and copied in from the stored session map afterwards, then read back
                            // out of the SetTable.
                            HashMap hm = (HashMap)session.getAttribute("hashmap");
                            SetTable st = new SetTable();

                            if (hm == null)
                            {
                                st.setHashMap(temple);

                            } else {

                                st.setNew(hm);
                            }

                            hm = st.getHashMap();

                            // Deleting renumbers the remaining keys so they stay "1" to "n"
                            // without gaps. Example: {"1":A,"2":B,"3":C} with del_node "2" gives
                            // {"1":A,"2":C}.
                            if ((del_node != null)&&(!del_node.equals(""))){

                                int plus = 1;
                                HashMap hm2 = new HashMap();

                                for (int i=1;i<=hm.size();i++)
                                {
                                  // del_node is parsed on each pass; a non-numeric value throws
                                  // and reaches the catch at the end of _jspService.
                                  if (i != Integer.parseInt(del_node))
                                  {
                                        EBString tmp2 = (EBString)hm.get(String.valueOf(i));
                                        hm2.put(String.valueOf(plus),tmp2);
                                        plus++;
                                  }
                                }	

                                hm = hm2;
                                st.setNew(hm);
                            }

                            // Taken after any deletion and before any add, so an appended node
                            // gets key hmsize+1, for example 3 when two nodes remain; the add-node
                            // button is also given this count as its index.
                            int hmsize = hm.size();

                            // With addnode set in the session and a non-empty add_node posted,
                            // add_n is stored as a new last node.
                            if (addnode != null)
                            {
                                if (add_node != null)
                                {
                                    if (!add_node.equals(""))
                                        st.setNewFlow(String.valueOf(hmsize+1),add_n);

                                }
                            }

                            // With editnode set, the posted approver is stored at the session's
                            // indexId instead of being appended.
                            if (editnode != null)
                            {
                                if (add_node != null)
                                {
                                    if (!add_node.equals(""))
                                        st.setNewFlow(index,add_n);

                                }
                            }


                            // The map is written back on each render, so the next post starts from
                            // the list after this render's deletion.
                            session.setAttribute("hashmap",hm);

                            // The node count and one users field per row are submitted with the
                            // form, carrying the full ordered approver list.
                            out.println("<input type=\"hidden\" name=\"nodes\" value=\""+hm.size()+"\">");

                            // Rows follow key order from "1" to the size; the row number i+1 is
                            // shown, used as the replace index and passed to delMessage.
                            for (int i=0;i<hm.size();i++)
                            {
                                EBString tmp2 = (EBString)hm.get(String.valueOf(i+1));
                                out.println("<input type=\"hidden\" name=\"users\" value=\""+escapeHtml(tmp2.disp())+"\">");


                          
      out.write("\r\n                            <tr> \r\n                              <td width=\"17%\" align=\"center\" height=\"28\" class=\"btd\">");
      out.print( i+1 );
      out.write("</td>\r\n                              <td width=\"22%\" align=\"center\" class=\"btd\"> \r\n                                <input type=\"text\" name=\"approveman\" size=\"20\" value=\"");
      out.print( escapeHtml(tmp2.disp()));
      out.write("\" class=\"ts\" readonly>\r\n                              </td>\r\n                              <td width=\"32%\" align=\"center\" class=\"btd\"> \r\n                                <input type=\"button\" name=\"Submit\" value=\"添加\" onClick=\"window.open('add_node2.jsp?users=");
      // Encoded as gb2312 to match the page charset, so the popup receives the approver text
      // intact in its query string.
      out.print(java.net.URLEncoder.encode(tmp2.disp(), "gb2312"));
      out.write("&&editnode=bb&&index=");
      out.print(i+1);
      out.write("','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n                              </td>\r\n                              <td width=\"29%\" align=\"center\" class=\"btd\"> \r\n                                <input type=\"submit\" name=\"Submit6\" value=\"删除\"  onClick=\"javascript:delMessage(");
      out.print( i+1 );
      out.write(");\"  class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                            ");

                           } 

                        
      // Opens the add popup with the current node count as index and addnode=aa.
      out.write("\r\n                            <tr> \r\n                              <td colspan=\"4\" class=\"btd\"> \r\n                                <input type=\"button\" name=\"Submit7\" value=\"添加节点\" \tonClick=\"window.open('add_node2.jsp?index=");
      out.print(hmsize);
      out.write("&addnode=aa','add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=240');return false;\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"25%\" class=\"btd\" align=\"left\">&nbsp;</td>\r\n                  <td width=\"75%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"Submit42\" value=\"保 存\" onClick =\"javascript:turnPost()\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"Submit4\" value=\"重 置\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.location='flow_temple_man.jsp';\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // On any failure the unflushed buffer is discarded, so the error page is not mixed with
      // partial HTML; output already flushed cannot be recalled.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes text for use inside a quoted HTML attribute value
  private static String escapeHtml(String s) {
    // null is returned unchanged, and JspWriter.print writes a null String as "null".
    if (s == null) return null;
    // Sized to the input; it grows as entities are appended.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Example: Tom's "A&B" becomes Tom&#39;s &quot;A&amp;B&quot;. The single quote is escaped as
      // well, so the result also fits single-quoted attributes.
      switch (c) {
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
}
