/*
 * Serves a page that lists the logged-in account's document flow templates fifteen per page, with
 * a keyword search, and deletes a chosen template when the form posts back with a delete marker.
 * _jspService works in a fixed order: it sets up the page context and no-cache headers, loads the
 * templates (filtered when a comment keyword arrives), clamps the requested page, resets a set of
 * session keys, runs the optional delete, and then writes HTML. Skin tags supply the stylesheet
 * and icon markup. A pagination control tag takes the result set and wraps nested row and info
 * tags, whose bodies hold placeholders such as $doc_id$ and $PAGECOUNT$ next to static markup. The
 * form posts back to this same page, and its script rewrites the form action to choose search,
 * delete or edit.
 */
package org.apache.jsp;

import java.io.IOException;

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
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.DeleteLog;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * JSP对应的Java类。
 */
public class doc_0005fflow_0005ftemple_0005fman$jsp extends HttpJspBase {


    /**
     * Static, so one flag is shared by every instance of this class. It is set to true inside the
     * locked block in _jspService only after _jspx_init has returned.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time hook called before the first request is served. Its body is empty, so the
     * first-request check only ends up flipping the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Handles every request in one pass. Reading parameters, deleting and resetting the session
     * all happen before any page markup is written, so a redirect on a failed log delete can still
     * take effect.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // These are declared null before the try block so that the catch and finally blocks can
        // tell which of them were created before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // The flag is read again inside the lock, so two first requests racing here call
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
            // The content type is set before any output, so the GB2312 charset covers the whole
            // response and matches the meta tag written later in the head.
            response.setContentType("text/html; charset=gb2312");
            // The arguments mean no error page URL, a session is required, an 8192-character
            // buffer, and autoflush on. The session returned here is the one whose attributes are
            // reset below.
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
            out.write("\r\n\r\n");

	// These three headers ask browsers and proxies not to cache the page, so a reload shows the
	// list as it stands after a recent search or delete.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");
	
            out.write("\r\n\r\n");

		String encoding = "";

        // This per-request context supplies the logged-in account id used by every template query
        // and, later, the skin id.
        EBIFContext c = EBIFContext.getEBIFContext(request);
	String accountId = c.getLoginAccountID();

	EBWorkFlow workflow = new EBWorkFlow();

	// The unfiltered template list is loaded first and is replaced below only when a comment
	// keyword is present.
	FlowDocumentResults doc = workflow.getDocTemplates(accountId, null);

	String pram = request.getParameter("search");

	// The raw comment parameter goes through jspr. A null result skips the filtered query and sets
	// comment to the empty value, so the pagination links below can still call disp() on it.
	EBString comment = EBString.jspr(request.getParameter("comment"));
	if(comment != null) {
		doc = workflow.getDocTemplates(accountId, comment);
	}
	else comment = EBString.EMPTY_EBSTRING;
	
	// The page number starts at 1 and keeps that value when the parameter is missing or not an
	// integer, because parseInt throws and the empty catch does nothing. For example, page=abc
	// gives 1.
	String sPage = request.getParameter("page");
	int pageNo = 1;
	try {
		pageNo = Integer.parseInt(sPage);
	} catch (Exception e) {}
	// Only values above the page count are lowered. For example, page=7 against a count of 3
	// becomes 3, while values at or below the count pass through unchanged.
	int maxPage = doc.getPageCount();
	if (pageNo > maxPage)
	    pageNo = maxPage;
	
	// Seventeen session keys are set to null or to empty strings on every visit to this list. Any
	// value another page left under these keys is therefore gone before the list is shown.
	session.setAttribute("docId", null);
	session.setAttribute("addnode","");
	session.setAttribute("editnode","");
	session.setAttribute("indexId",null);
	session.setAttribute("hashmap",null);
	session.setAttribute("docname",null);
	session.setAttribute("desc",null);
	session.setAttribute("doctype",null);
	session.setAttribute("tempId",null);
	session.setAttribute("flowname",null);
	session.setAttribute("flowdesc",null);
	session.setAttribute("templateId","");
	session.setAttribute("currentId",null);
	session.setAttribute("holdtemplate",null);
	session.setAttribute("selectId","");
	session.setAttribute("doc_filename","");
	session.setAttribute("upload_filename","");

	// All the radio buttons share the name checkbox, so at most one template id arrives. Only the
	// delete script adds cutid to the form action, so having both values means the user confirmed
	// a delete.
	String id = request.getParameter("checkbox");
	String del = request.getParameter("cutid");

	int deletecount = 0;
	if(del != null && id != null) {
		// Looks up the template for the selected id. A template whose type is 1 also calls
		// hasPermission with a permission key before the log is deleted.
		FlowTemplate Temple = workflow.getTemplateByID(id);
		if (Temple.getTemplateType() == 1) {
		    String perm = "net.prilavex.applications.ebworkflow.templatetype";
		    c.hasPermission(perm, 0);
		}
		// delete the flow log
		DeleteLog dellog = new DeleteLog();
		// The flow log is deleted before the template itself. If that step throws, the request
		// redirects to the result page and returns before remove runs, so the template stays in
		// place.
		try {
			dellog.delLog(Temple,accountId);
		}catch(Exception e) {
			response.sendRedirect("ebworkflow_result.jsp");
			return;	
		}
		// This is reached only when the log deletion finished without an exception.
		Temple.remove();
	}

            out.write("\r\n\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n");
            out.write("<title>文档流程模板</title>\r\n");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            {
        // ---- Start SkinInitTag ----
        SkinInitTag _jspx_th_e_useSkin_0 = new SkinInitTag();
        _jspx_th_e_useSkin_0.setPageContext(pageContext);
        _jspx_th_e_useSkin_0.setParent(null);
        // ---- Attribute name ----
        _jspx_th_e_useSkin_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
        try {
            int _jspx_eval_e_useSkin_0 = _jspx_th_e_useSkin_0.doStartTag();
            // Only a BodyTag may return EVAL_BODY_TAG, so that value is rejected here with an
            // exception, which the outer catch then handles.
            if (_jspx_eval_e_useSkin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            }
            // This tag has an empty body, so the loop only calls doAfterBody until the tag stops
            // asking for another pass.
            if (_jspx_eval_e_useSkin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                do {
                } while (_jspx_th_e_useSkin_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            }
            // A SKIP_PAGE result from doEndTag ends the page here. The return still passes through
            // the finally blocks that release the tag and the page context.
            if (_jspx_th_e_useSkin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_e_useSkin_0.release();
        }
        // ---- End SkinInitTag ----
        
            }

Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skinpath = (String)pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n");
            {
        // ---- Start SkinElementTag ----
        SkinElementTag _jspx_th_e_skinHelp_0 = new SkinElementTag();
        _jspx_th_e_skinHelp_0.setPageContext(pageContext);
        _jspx_th_e_skinHelp_0.setParent(null);
        // ---- Attribute name ----
        _jspx_th_e_skinHelp_0.setName("net.prilavex.global.skin.css");
        // ---- Attribute default ----
        _jspx_th_e_skinHelp_0.setDefault("../ebif/images/mm.css");
        try {
            int _jspx_eval_e_skinHelp_0 = _jspx_th_e_skinHelp_0.doStartTag();
            if (_jspx_eval_e_skinHelp_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    // Unless the tag asks for its body to be included directly, output is
                    // redirected into a BodyContent buffer handed to the tag, and the tag then
                    // decides what reaches the page.
                    if (_jspx_eval_e_skinHelp_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_e_skinHelp_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_e_skinHelp_0.doInitBody();
                    // The body is written again each time doAfterBody returns EVAL_BODY_TAG, and
                    // once otherwise.
                    do {
                        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                    } while (_jspx_th_e_skinHelp_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                } finally {
                    // popBody runs in finally and restores out to the enclosing writer even if the
                    // body throws. The same test as pushBody keeps the push and pop in pairs.
                    if (_jspx_eval_e_skinHelp_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_e_skinHelp_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_e_skinHelp_0.release();
        }
        // ---- End SkinElementTag ----
        
            }
            // Writes the head script and the start of the form. turnSearch and turnDelete point
            // the form back at this page with a search or cutid parameter. turnDelete counts
            // checked radios, alerts and cancels when there are none, and adds cutid only after
            // confirmation. turnEdit targets the edit page. The keyword field is named comment,
            // which is the parameter the search branch reads.
            out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.doctemplate.action=\"doc_flow_temple_man.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnEdit()\r\n {\r\n\tdocument.doctemplate.action=\"docflow_edit_temple.jsp\";\r\n\treturn true;\r\n }\r\n\r\n function get_checked_count(checkbox)\r\n {\r\n\tvar count = 0;\r\n\tif (checkbox == null)\r\n\t\treturn 0;\r\n\telse if (checkbox.length == null) {\r\n\t\treturn checkbox.checked ? 1 : 0;\r\n\t} else {\r\n  \t\tfor (i = 0; i < checkbox.length; i++) {\r\n\t  \t\tif (checkbox[i].checked)\r\n\t\t  \t\tcount++;\r\n\t}\r\n\treturn count;\r\n\t}\r\n }\r\n\r\n function turnDelete()\r\n {\r\n\tvar count = get_checked_count(document.doctemplate.checkbox);\r\n\tif (count == 0)\r\n\t{\r\n\t\talert(\"请选择一个公文模板。\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\tvar answer = confirm(\"确认要删除该公文模板吗？\") \r\n\tif(answer)\r\n\t{\r\n\t\tdocument.doctemplate.action=\"doc_flow_temple_man.jsp?cutid='cdd'\";\r\n\t\treturn true;\r\n\t}\r\n\telse\r\n\t{\r\n\t\tdocument.doctemplate.action=\"doc_flow_temple_man.jsp\";\r\n\t\treturn false;\r\n\t}\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" name=\"doctemplate\">\r\n<input type=\"hidden\" name=\"clean\" value=\"clean\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"499\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"134\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">公文模板列表</td>\r\n                <td width=\"386\">关键字 \r\n                  <input type=\"text\" name=\"comment\" size=\"20\" class=\"ts\">\r\n                  <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch()\" class=\"ts\">\r\n                </td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
            {
        // ---- Start SkinElementTag ----
        SkinElementTag _jspx_th_e_skinBack_0 = new SkinElementTag();
        _jspx_th_e_skinBack_0.setPageContext(pageContext);
        _jspx_th_e_skinBack_0.setParent(null);
        // ---- Attribute name ----
        _jspx_th_e_skinBack_0.setName("net.prilavex.global.skin.back");
        // ---- Attribute default ----
        _jspx_th_e_skinBack_0.setDefault("../ebif/images/back2.gif");
        try {
            int _jspx_eval_e_skinBack_0 = _jspx_th_e_skinBack_0.doStartTag();
            if (_jspx_eval_e_skinBack_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_e_skinBack_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_e_skinBack_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_e_skinBack_0.doInitBody();
                    do {
                        out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                    } while (_jspx_th_e_skinBack_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_e_skinBack_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_e_skinBack_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_e_skinBack_0.release();
        }
        // ---- End SkinElementTag ----
        
            }
            out.write("</a><a href=\"#\"onClick=\"show_help('net.prilavex.applications.ebworkflow.docflowtemplate');\">");
            {
        // ---- Start SkinElementTag ----
        SkinElementTag _jspx_th_e_skinHelp_1 = new SkinElementTag();
        _jspx_th_e_skinHelp_1.setPageContext(pageContext);
        _jspx_th_e_skinHelp_1.setParent(null);
        // ---- Attribute name ----
        _jspx_th_e_skinHelp_1.setName("net.prilavex.global.skin.help");
        // ---- Attribute default ----
        _jspx_th_e_skinHelp_1.setDefault("../ebif/images/help_img0.gif");
        try {
            int _jspx_eval_e_skinHelp_1 = _jspx_th_e_skinHelp_1.doStartTag();
            if (_jspx_eval_e_skinHelp_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_e_skinHelp_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_e_skinHelp_1.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_e_skinHelp_1.doInitBody();
                    do {
                        out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
                    } while (_jspx_th_e_skinHelp_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_e_skinHelp_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_e_skinHelp_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_e_skinHelp_1.release();
        }
        // ---- End SkinElementTag ----
        
            }
            // The five header columns match the five cells written by the row tag body below, so
            // both must change together.
            out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\">选择</td>\r\n                  <td width=\"30%\" class=\"btd\">公文模板名</td>\r\n                  <td width=\"20%\" class=\"btd\">创建时间</td>\r\n                  <td width=\"21%\" class=\"btd\">类型</td>\r\n                  <td width=\"21%\" class=\"btd\">描述</td>\r\n                </tr>\r\n                ");  
            {
        // ---- Start PaginationControlTag ----
        PaginationControlTag _jspx_th_t_paginationControl_0 = new PaginationControlTag();
        _jspx_th_t_paginationControl_0.setPageContext(pageContext);
        _jspx_th_t_paginationControl_0.setParent(null);
        // ---- Attribute result ----
        _jspx_th_t_paginationControl_0.setResult(doc);
        // ---- Attribute page ----
        _jspx_th_t_paginationControl_0.setPage(String.valueOf(pageNo));
        // ---- Attribute countPerPage ----
        _jspx_th_t_paginationControl_0.setCountPerPage("15");
        // ---- Attribute order ----
        _jspx_th_t_paginationControl_0.setOrder("doc_id");
        try {
            int _jspx_eval_t_paginationControl_0 = _jspx_th_t_paginationControl_0.doStartTag();
            if (_jspx_eval_t_paginationControl_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_t_paginationControl_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_t_paginationControl_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_t_paginationControl_0.doInitBody();
                    do {
                        out.write(" ");
                        {
        // ---- Start PaginationRowTag ----
        PaginationRowTag _jspx_th_t_row_0 = new PaginationRowTag();
        _jspx_th_t_row_0.setPageContext(pageContext);
        _jspx_th_t_row_0.setParent(_jspx_th_t_paginationControl_0);
        try {
            int _jspx_eval_t_row_0 = _jspx_th_t_row_0.doStartTag();
            if (_jspx_eval_t_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_t_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_t_row_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_t_row_0.doInitBody();
                    // The row markup is written once per pass, and another pass follows each time
                    // doAfterBody returns EVAL_BODY_TAG.
                    do {
                        out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"30%\" class=\"btd\">$title$</td>\r\n                  <td width=\"20%\" class=\"btd\">$create_time$</td>\r\n                  <td width=\"21%\" class=\"btd\">$template_type$</td>\r\n                  <td width=\"21%\" class=\"btd\">&nbsp;$description$</td>\r\n                </tr>\r\n                ");
                    } while (_jspx_th_t_row_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_t_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_t_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_t_row_0.release();
        }
        // ---- End PaginationRowTag ----
        
                        }
                        // The New button navigates straight to the new-template page. Modify
                        // submits after turnEdit sets the action. Delete submits only when
                        // turnDelete returns true.
                        out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"35%\" align=\"right\"> \r\n                          <input type=\"button\" name=\"Submit4\" value=\"新 建\" onClick=\"self.location='docflow_new_temple.jsp'\" class=\"ts\">\r\n                          <input type=\"submit\" name=\"Submit43\" value=\"修 改\" onClick=\"turnEdit();\" class=\"ts\">\r\n                          <input type=\"submit\" name=\"Submit42\" value=\"删 除\" onClick=\"return turnDelete();\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"65%\" align=\"right\">");
                        {
        // ---- Start PaginationInfoTag ----
        PaginationInfoTag _jspx_th_t_info_0 = new PaginationInfoTag();
        _jspx_th_t_info_0.setPageContext(pageContext);
        _jspx_th_t_info_0.setParent(_jspx_th_t_paginationControl_0);
        try {
            int _jspx_eval_t_info_0 = _jspx_th_t_info_0.doStartTag();
            if (_jspx_eval_t_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_t_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_t_info_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_t_info_0.doInitBody();
                    do {
                        // The placeholders here are $RESULTCOUNT$, $CURPAGE$, $PAGECOUNT$,
                        // $PREVPAGE$ and $NEXTPAGE$. Each link reloads this page with the page and
                        // comment parameters that the code above reads.
                        out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"doc_flow_temple_man.jsp?page=1&comment=");
                        out.print( comment.disp() );
                        out.write("\">首页</a> \r\n                          <a href=\"doc_flow_temple_man.jsp?page=$PREVPAGE$&comment=");
                        out.print( comment.disp() );
                        out.write("\">上一页</a> \r\n                          <a href=\"doc_flow_temple_man.jsp?page=$NEXTPAGE$&comment=");
                        out.print( comment.disp() );
                        out.write("\">下一页</a> \r\n                          <a href=\"doc_flow_temple_man.jsp?page=$PAGECOUNT$&comment=");
                        out.print( comment.disp() );
                        out.write("\">末页</a>");
                    } while (_jspx_th_t_info_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_t_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_t_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_t_info_0.release();
        }
        // ---- End PaginationInfoTag ----
        
                        }
                        out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
                    } while (_jspx_th_t_paginationControl_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_t_paginationControl_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            // The control tag's end runs after all its nested rows and the info block. SKIP_PAGE
            // here still releases the tag through the finally block below.
            if (_jspx_th_t_paginationControl_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            _jspx_th_t_paginationControl_0.release();
        }
        // ---- End PaginationControlTag ----
        
            }
            // Closes the results table, the layout tables, the form and the document opened in the
            // earlier writes.
            out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // On any failure, including one thrown by a tag, unsent buffered output is cleared so
            // that partial markup is not mixed with the error handling. The throwable is then
            // passed to the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returns the page context to the factory on every exit, including the SKIP_PAGE
            // returns and the redirect after a failed log delete.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
