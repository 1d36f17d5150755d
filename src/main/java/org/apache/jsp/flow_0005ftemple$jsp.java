/*
 * Serves a popup page that lists the workflow templates of the logged-in account, 15 per page
 * ordered by doc_id, optionally narrowed by a comment parameter. _jspService first sets no-cache
 * headers and fetches the templates. It then clamps the requested page, clears two session
 * attributes and stores the chosen template id and title in the session. Finally it writes the
 * HTML: skin tags supply the stylesheet and icons, and nested pagination tags receive the row and
 * paging markup. An inline getName() script, run at once when the confirm button posts back,
 * copies the chosen title into the opener window's creatflow form and closes the popup, using
 * jsEscape for every value placed inside a script literal.
 */
package org.apache.jsp;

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
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.util.EBString;

public class flow_0005ftemple$jsp extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static, so it is shared by every instance of this class; it turns true after the first request
   * has run _jspx_init.
   */
  private static boolean _jspx_inited = false;


  /**
   * Has an empty body; the flag check in _jspService makes it run once, before the first page is
   * written.
   */
  public final void _jspx_init()
      throws org.apache.jasper.runtime.JspException {
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal.
  private static String jsEscape(String value) {
    // Null passes through as null. JspWriter.print then writes the text null, which is what the
    // 'null' comparison inside getName() expects.
    if (value == null)
      return null;
    // The initial capacity is the input length, since escaping only ever lengthens the text.
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Each character is handled once, so the order of the cases does not matter. Example: It's
      // <b> becomes It\'s \x3cb\x3e, and a line break becomes the two characters \n so the literal
      // stays on one line. The angle brackets are hex-escaped so the value cannot form a tag
      // inside the inline script block. Every other character is copied unchanged.
      switch (c) {
        case '\\': buf.append("\\\\"); break;
        case '\'': buf.append("\\'"); break;
        case '"': buf.append("\\\""); break;
        case '<': buf.append("\\x3c"); break;
        case '>': buf.append("\\x3e"); break;
        case '\r': buf.append("\\r"); break;
        case '\n': buf.append("\\n"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Runs for each request. It sets headers and the page context before any markup, then computes
   * the template list and the selection, then writes the page in document order, with each tag
   * handler driven through start, body and end calls.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {


    // These are declared outside the try so that the catch and finally blocks can test them for
    // null when setup fails partway.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // A double-checked test: the unsynchronized read skips locking once init is done, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This is set before the page writer is obtained, because the charset of a response writer
      // is fixed once it is fetched.
      response.setContentType("text/html; charset=gb2312");
      // The arguments ask for a session, an 8192-byte output buffer and automatic flushing. The
      // session is used for the attributes set below.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      // These headers can still be set after the writes above because the buffer has not yet been
      // flushed. They make the browser fetch the list again on each visit instead of reusing a
      // cached copy.
      response.setHeader("Pragma", "No-cache"); 
      response.setHeader("Cache-Control", "no-cache"); 
      response.setHeader("Expires", "0"); 
      out.write("\r\n\r\n");

	String style = "";
	String account_id = EBIFContext.getEBIFContext(request).getLoginAccountID();

	// The workflow object is looked up by package name on each request; it supplies both the
	// template list and the lookup by id.
	EBWorkFlow wf =
		(EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
	// This unfiltered list is replaced below when a comment filter is present.
	FlowDocumentResults rs = wf.getTemplates(account_id, null);

	String strSearch = request.getParameter("search");
	// When jspr yields null, comment falls back to EMPTY_EBSTRING, so the disp() calls in the
	// paging links always have an object to call.
	EBString comment = EBString.jspr(request.getParameter("comment"));
	if (comment != null)
		rs = wf.getTemplates(account_id, comment);
	else comment = EBString.EMPTY_EBSTRING;

	String p = request.getParameter("page");
	int curPage = 1;
	// A missing or non-numeric page parameter throws in parseInt and leaves curPage at 1; for
	// example, page=abc gives 1.
	try {
    	curPage = Integer.parseInt(p);
    } catch (Exception e) {}
	int pageCount = rs.getPageCount();
	// Only the upper bound is enforced; for example, page=9 against 4 pages becomes 4.
	if (curPage > pageCount) {
		curPage = pageCount;
	}
	// Setting a session attribute to null removes it, so each visit drops any docId and hashmap
	// left from earlier.
	session.setAttribute("docId", null);
	session.setAttribute("hashmap", null);

	// The radio button's value is a template's doc id, and each row also has a hidden field named
	// by that same id that holds the title. Reading the parameter named by selectId therefore
	// yields the chosen template's title.
	String selectId = request.getParameter("checkbox");
	String flowname = request.getParameter(selectId);
	// This is stored even when no radio was chosen; a null value removes the attribute.
	session.setAttribute("selectId",selectId);

	// The lookup by id and the flowname attribute happen only for a non-empty selection.
	if (selectId != null && !selectId.equals("")) {
		wf.getTemplateByID(selectId);
		session.setAttribute("flowname", flowname);
	}

     out.write("\r\n\r\n<html>\r\n<head>\r\n<title>流程模板列表</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin initialisation tag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_tools_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_tools_skin_init_0.setPageContext(pageContext);
      _jspx_th_tools_skin_init_0.setParent(null);
      // The skin is chosen from the caller's context, and the tag is set up before the stylesheet
      // and icon tags below use it.
      _jspx_th_tools_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_tools_skin_init_0 = _jspx_th_tools_skin_init_0.doStartTag();
        // This handler is driven as a plain Tag, so a body-buffering return value is rejected as
        // an error.
        if (_jspx_eval_tools_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body text, so the loop only calls doAfterBody until the tag stops asking
        // for another pass.
        if (_jspx_eval_tools_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_tools_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the response here. The finally blocks still release this tag and the page
        // context.
        if (_jspx_th_tools_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_tools_skin_init_0.release();
      }
      // findAttribute searches the page, request, session and application scopes in that order for
      // values the skin init tag may have set.
      net.prilavex.services.skin.Skin current_skin =  (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
      java.lang.String skinPath =  (java.lang.String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  skin element tag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_tools_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_tools_skin_element_0.setPageContext(pageContext);
      _jspx_th_tools_skin_element_0.setParent(null);
      _jspx_th_tools_skin_element_0.setName("net.prilavex.global.skin.css");
      // The default path matches the fallback link written as the tag body below.
      _jspx_th_tools_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_tools_skin_element_0 = _jspx_th_tools_skin_element_0.doStartTag();
        if (_jspx_eval_tools_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be included directly, output is redirected into
            // fresh body content that the tag receives. The popBody in the finally must pair with
            // this pushBody, or later writes would go to the wrong writer.
            if (_jspx_eval_tools_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_tools_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_tools_skin_element_0.doInitBody();
            do {
              // This fallback stylesheet link is written as the tag body, so it reaches the page
              // directly or through the tag's body content, depending on how doStartTag answered.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_tools_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_tools_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_end_tools_skin_element_0 = _jspx_th_tools_skin_element_0.doEndTag();
        if (_jspx_end_tools_skin_element_0 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_tools_skin_element_0.release();
      }
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n");

	// submit_name is present only when the confirm button posted the form back. The call is
	// written ahead of the function text, which works because JavaScript hoists function
	// declarations, so getName() runs as soon as the script loads.
	if (request.getParameter("submit_name") != null ) {
		out.println("getName();");
	}

     out.write("\r\n\r\n function getName()\r\n {\r\n\tif('");
      // A null selectId prints as null, so the check in getName() catches both an empty selection
      // and a missing one.
      out.print(jsEscape(selectId));
      out.write("'=='' || '");
      out.print(jsEscape(selectId));
      out.write("'=='null')\r\n\t{\r\n\t\talert(\"请选择一个流程。\");\r\n\t\treturn false;\r\n\t}\r\n\twindow.opener.document.creatflow.flowname.value = '");
      // The title is first turned into its display form and then escaped, so the escaping applies
      // to the exact text placed in the literal; a missing title gives an empty field.
      out.print(jsEscape(flowname == null ? "" : EBString.jspr(flowname).disp()));
      // The form posts back to this same page, carrying the checked radio, the hidden titles and
      // the submit_name button.
      out.write("';\r\n\tself.close();\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <form method=\"POST\" name=\"template\" action=\"flow_temple.jsp\"><tr>\r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">流程模板列表</td>\r\n                  <td>&nbsp; </td>\r\n                  <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  skin element tag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_tools_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_tools_skin_element_1.setPageContext(pageContext);
      _jspx_th_tools_skin_element_1.setParent(null);
      _jspx_th_tools_skin_element_1.setName("net.prilavex.global.skin.back");
      // The default image repeats the fallback back icon written as the tag body.
      _jspx_th_tools_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_tools_skin_element_1 = _jspx_th_tools_skin_element_1.doStartTag();
        if (_jspx_eval_tools_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_tools_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_tools_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_tools_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_tools_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_tools_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_end_tools_skin_element_1 = _jspx_th_tools_skin_element_1.doEndTag();
        if (_jspx_end_tools_skin_element_1 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_tools_skin_element_1.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.workflow.select');\">");
      //  skin element tag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_tools_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_tools_skin_element_2.setPageContext(pageContext);
      _jspx_th_tools_skin_element_2.setParent(null);
      _jspx_th_tools_skin_element_2.setName("net.prilavex.global.skin.help");
      // This help icon follows the same body-content pattern as the other skin elements.
      _jspx_th_tools_skin_element_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_tools_skin_element_2 = _jspx_th_tools_skin_element_2.doStartTag();
        if (_jspx_eval_tools_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_tools_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_tools_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_tools_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_tools_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_tools_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_end_tools_skin_element_2 = _jspx_th_tools_skin_element_2.doEndTag();
        if (_jspx_end_tools_skin_element_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_tools_skin_element_2.release();
      }
      // The header row's five columns must match the five cells of each row template that follows.
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"30%\" class=\"btd\">&nbsp;流程模板名</td>\r\n                  <td width=\"20%\" class=\"btd\">创建时间&nbsp;</td>\r\n                  <td width=\"21%\" class=\"btd\">类型</td>\r\n                  <td width=\"21%\" class=\"btd\">描述</td>\r\n                </tr>\r\n                ");
      //  pagination control tag
      net.prilavex.util.tag.PaginationControlTag _jspx_th_data_pagination_control_0 = new net.prilavex.util.tag.PaginationControlTag();
      _jspx_th_data_pagination_control_0.setPageContext(pageContext);
      _jspx_th_data_pagination_control_0.setParent(null);
      // The control tag gets the full result set, the clamped page as text, 15 rows per page and
      // doc_id as the ordering. The nested row and info tags are given this tag as their parent.
      _jspx_th_data_pagination_control_0.setResult(rs);
      _jspx_th_data_pagination_control_0.setPage(String.valueOf(curPage));
      _jspx_th_data_pagination_control_0.setCountPerPage("15");
      _jspx_th_data_pagination_control_0.setOrder("doc_id");
      try {
        int _jspx_eval_data_pagination_control_0 = _jspx_th_data_pagination_control_0.doStartTag();
        if (_jspx_eval_data_pagination_control_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_data_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_data_pagination_control_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_data_pagination_control_0.doInitBody();
            do {
              out.write(" ");
              //  pagination row tag
              net.prilavex.util.tag.PaginationRowTag _jspx_th_data_pagination_row_0 = new net.prilavex.util.tag.PaginationRowTag();
              _jspx_th_data_pagination_row_0.setPageContext(pageContext);
              // Linking the row tag to the control tag places it under the pagination scope
              // configured above.
              _jspx_th_data_pagination_row_0.setParent(_jspx_th_data_pagination_control_0);
              try {
                int _jspx_eval_data_pagination_row_0 = _jspx_th_data_pagination_row_0.doStartTag();
                if (_jspx_eval_data_pagination_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_data_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_data_pagination_row_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_data_pagination_row_0.doInitBody();
                    do {
                      // This is the row template, with field names between dollar signs. The radio
                      // value and the hidden field's name both use $doc_id$, which is the pairing
                      // that the checkbox lookup relies on.
                      out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"9%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                    <input type=\"hidden\" name=\"$doc_id$\" value=\"$title$\">\r\n                  </td>\r\n                  <td width=\"30%\" class=\"btd\">$title$</td>\r\n                  <td width=\"20%\" class=\"btd\">$create_time$</td>\r\n                  <td width=\"21%\" class=\"btd\">$template_type$</td>\r\n                  <td width=\"21%\" class=\"btd\">&nbsp;$description$</td>\r\n                </tr>\r\n                ");
                    } while (_jspx_th_data_pagination_row_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                  } finally {
                    if (_jspx_eval_data_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                int _jspx_end_data_pagination_row_0 = _jspx_th_data_pagination_row_0.doEndTag();
                if (_jspx_end_data_pagination_row_0 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_data_pagination_row_0.release();
              }
              // The confirm button's name, submit_name, is the parameter that triggers the
              // immediate getName() call on the next load.
              out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"23%\"> \r\n                          <input type=\"submit\" name=\"submit_name\" value=\"确 定\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"关 闭\" onClick=\"self.close();\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"70%\" align=\"right\">");
              //  pagination info tag
              net.prilavex.util.tag.PaginationInfoTag _jspx_th_data_pagination_info_0 = new net.prilavex.util.tag.PaginationInfoTag();
              _jspx_th_data_pagination_info_0.setPageContext(pageContext);
              _jspx_th_data_pagination_info_0.setParent(_jspx_th_data_pagination_control_0);
              try {
                int _jspx_eval_data_pagination_info_0 = _jspx_th_data_pagination_info_0.doStartTag();
                if (_jspx_eval_data_pagination_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_data_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_data_pagination_info_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_data_pagination_info_0.doInitBody();
                    do {
                      // Every paging link carries the current comment, so the filter stays in
                      // force when the user moves between pages.
                      out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"flow_temple.jsp?page=1&comment=");
                      out.print(comment.disp());
                      out.write("\">首页</a> \r\n                          <a href=\"flow_temple.jsp?page=$PREVPAGE$&comment=");
                      out.print(comment.disp());
                      out.write("\">上一页</a> <a href=\"flow_temple.jsp?page=$NEXTPAGE$&comment=");
                      out.print(comment.disp());
                      out.write("\">下一页</a> \r\n                          <a href=\"flow_temple.jsp?page=$PAGECOUNT$&comment=");
                      out.print(comment.disp());
                      out.write("\">末页</a>");
                    } while (_jspx_th_data_pagination_info_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                  } finally {
                    if (_jspx_eval_data_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                int _jspx_end_data_pagination_info_0 = _jspx_th_data_pagination_info_0.doEndTag();
                if (_jspx_end_data_pagination_info_0 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_data_pagination_info_0.release();
              }
              // This trailing markup is written once per pass of the control tag's body loop.
              out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
            } while (_jspx_th_data_pagination_control_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_data_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        int _jspx_end_data_pagination_control_0 = _jspx_th_data_pagination_control_0.doEndTag();
        // A SKIP_PAGE from the control tag stops before the closing markup, though the tag is
        // still released.
        if (_jspx_end_data_pagination_control_0 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_data_pagination_control_0.release();
      }
      // This closes the form and table that were opened before the skin and pagination tags.
      out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</form>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Unflushed page text is discarded so the exception handling does not follow partial HTML;
      // text already flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on every exit, including the early returns after SKIP_PAGE, so the page context
      // is always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
