/*
 * Renders an HTML approval page for one workflow template: the id comes from the doc_id parameter,
 * or from checkbox when doc_id is absent, and the request is redirected to the result page when
 * neither is given. _jspService loads the template through the workflow object, applies skin tags
 * for the stylesheet and icons, and prints the template's title, description, owner and a link
 * that opens the document viewer. It then lists one table row per approval step, built from the
 * SetTable map and the template's flow nodes read in parallel by index. The page ends with a form
 * that posts the id, an accept or decline choice and a comment to the controller.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.StringTokenizer;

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
import net.prilavex.applications.ebworkflow.FlowItem;
import net.prilavex.applications.ebworkflow.FlowNode;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose only request entry point is _jspService; the class keeps no state besides the
 * static init flag.
 */
public class view_0005fworkflow$jsp extends HttpJspBase {


/**
 * Static, so the flag is shared by every instance of this class; once set, _jspx_init is not
 * called again.
 */
private static boolean _jspx_inited = false;

/**
 * Has an empty body, so the one-time init step in _jspService only sets the flag.
 */
public final void _jspx_init() throws JspException {
}

/**
 * Escapes the five characters that could end an HTML attribute or start a tag; for example a<"b'
 * becomes a&lt;&quot;b&#39;. A null argument goes through String.valueOf(Object) and comes back as
 * the four-letter text "null", so callers print that word rather than failing.
 */
private static String htmlAttr(String s) {
  if (s == null) return String.valueOf(s);
  // Sized to the input length as a first guess; each escaped character appends several chars and
  // the buffer grows as needed.
  StringBuffer sb = new StringBuffer(s.length());
  for (int i = 0; i < s.length(); i++) {
    char c = s.charAt(i);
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

  /**
   * Builds the whole page in one pass: it resolves the template, writes the header and skin
   * elements, the detail rows, one row per approval step, then the form. Any throwable is turned
   * into a page exception, and the page context is released on every path, including the early
   * redirect and a tag asking to skip the page.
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


    // Double-checked test of the static flag: the outer read avoids locking on every request and
    // the inner read stops a second thread from running the init step again.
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
      // Set before the page context is created, so the writer taken from it encodes output in
      // gb2312, matching the meta tag written later.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page, session required, an 8192-char buffer and auto-flush on; the
      // buffer is what lets the catch block clear partial output.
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
      out.write("\r\n\r\n");
      
	// These three headers ask browsers and proxies not to cache the page, so approval status is
	// fetched fresh on each visit.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0"); 

      out.write("\r\n\r\n");
      
	String mlogin = "";
	String LoginID; 
	LoginID = EBIFContext.getEBIFContext(request).getLoginAccountID();
	String doc_id = request.getParameter("doc_id");
	String checkbox = request.getParameter("checkbox");
	
	EBWorkFlow workflow = (EBWorkFlow) (EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow")).getEBObject();	
	FlowTemplate doc = null;
	String filename = null;
	// doc_id wins over checkbox when both are sent; past this point at least one of the two is
	// non-null, which the later else branches rely on.
	if (doc_id != null) 
		doc = workflow.getTemplateByID(doc_id);
	else if (checkbox != null) 
		doc = workflow.getTemplateByID(checkbox);
	else {
		// Neither id was supplied; returning right after the redirect skips all HTML output, while
		// the finally block still releases the page context.
		response.sendRedirect("ebworkflow_result.jsp?flag=1");
		return;
	}
	filename = doc.getFileName();
	// Stores the marker "tocurrent" under "backto" in the session for any later code that reads
	// it.
	session.setAttribute("backto", "tocurrent");
	

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>查看待批公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Skin setup tag named after the current user's skin id; it runs before any skin element tag
      // on this page.
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // The init tag does not use body buffering, so a start result asking for it is treated as
        // an error rather than ignored.
        if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // A tag returning SKIP_PAGE ends rendering here; the outer finally still releases the page
        // context.
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_init_0.release();
      }
      Skin skin_cur = null;	
      // findAttribute searches page, request, session and application scopes in that order and
      // yields null if none holds the name.
      skin_cur = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String imgpath = null;
      imgpath = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n");
      // Skin element for the stylesheet link; the tag is given the element name and a default
      // path, and the body text below is the fallback markup.
      SkinElementTag _jspx_th_bas_elem_0 = new SkinElementTag();
      _jspx_th_bas_elem_0.setPageContext(pageContext);
      _jspx_th_bas_elem_0.setParent(null);
      _jspx_th_bas_elem_0.setName("net.prilavex.global.skin.css");
      _jspx_th_bas_elem_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_bas_elem_0 = _jspx_th_bas_elem_0.doStartTag();
        if (_jspx_eval_bas_elem_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_bas_elem_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // When the tag wants its body buffered, output is redirected into a BodyContent so
              // the tag decides what reaches the page instead of the body writing straight out.
              out = pageContext.pushBody();
              _jspx_th_bas_elem_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_bas_elem_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_bas_elem_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // Restores the outer writer; without this pop, every later write on the page would
            // land in the tag's body buffer and never be sent.
            if (_jspx_eval_bas_elem_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_bas_elem_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_bas_elem_0.release();
      }
      // The hidden _clsid_ field names the controller class that handles the post; the form's
      // doc_id, approvetype and comment fields are its inputs.
      out.write("</head>\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\" \r\n\tvalue=\"net.prilavex.applications.ebworkflow.servlet.ApproveDocument\">\r\n");
 // The same hidden field name is used in both branches so the handler reads one parameter
 // whichever request parameter supplied the id.
 if (doc_id != null){
      out.write("\r\n\t\t<input type=\"hidden\" name=\"doc_id\" value=\"");
      out.print(htmlAttr(doc_id));
      out.write("\">\r\n");
   }else {
      out.write("\r\n\t\t<input type=\"hidden\" name=\"doc_id\" value=\"");
      // Reached only when doc_id is null, and then checkbox is known non-null because the no-id
      // case was redirected above.
      out.print(htmlAttr(checkbox));
      out.write("\">\r\n");
	}
      out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/waiting_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">\u5f85\u6279\u516c\u6587</td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
      // Back-link icon, using the same push, loop and pop pattern as the stylesheet element.
      SkinElementTag _jspx_th_bas_elem_1 = new SkinElementTag();
      _jspx_th_bas_elem_1.setPageContext(pageContext);
      _jspx_th_bas_elem_1.setParent(null);
      _jspx_th_bas_elem_1.setName("net.prilavex.global.skin.back");
      _jspx_th_bas_elem_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_bas_elem_1 = _jspx_th_bas_elem_1.doStartTag();
        if (_jspx_eval_bas_elem_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_bas_elem_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_bas_elem_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_bas_elem_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_bas_elem_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_bas_elem_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_bas_elem_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_bas_elem_1.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.viewworkflow');\">");
      // Help icon next to the back link, again with the buffered-body pattern and a default image.
      SkinElementTag _jspx_th_bas_elem_2 = new SkinElementTag();
      _jspx_th_bas_elem_2.setPageContext(pageContext);
      _jspx_th_bas_elem_2.setParent(null);
      _jspx_th_bas_elem_2.setName("net.prilavex.global.skin.help");
      _jspx_th_bas_elem_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_bas_elem_2 = _jspx_th_bas_elem_2.doStartTag();
        if (_jspx_eval_bas_elem_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_bas_elem_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_bas_elem_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_bas_elem_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_bas_elem_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_bas_elem_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_bas_elem_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_bas_elem_2.release();
      }
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr align=\"left\"> \r\n                  <td align=\"left\" width=\"20%\" class=\"btd\" valign=\"middle\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u516c\u6587\u6807\u9898\uff1a</td>\r\n                  <td valign=\"top\" width=\"80%\" class=\"btd\">");
      // Title, description and owner name are printed as disp() returns them, without the htmlAttr
      // escaping used for the ids.
      out.print(doc.getTitle().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"20%\" align=\"left\" valign=\"middle\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u516c\u6587\u63cf\u8ff0\uff1a</td>\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\">");
      out.print(doc.getDescription().disp());
      out.write("&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"20%\" align=\"left\" valign=\"middle\" class=\"btd\"><img src=\"images/man2.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u53d1\u884c\u4eba\uff1a</td>\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\">");
      out.print(FlowItem.id2user(doc.getOwner()).disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"20%\" align=\"left\" valign=\"middle\" class=\"btd\"><img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u5ba1\u6279\u6587\u6863\uff1a</td>\r\n");
 // Picks whichever id located the template for the viewer link; the value is URL-encoded in gb2312
 // first so it survives as a query parameter, then attribute-escaped because it sits inside an
 // onClick string.
 if(doc_id == null){
      out.write("\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\">\r\n\t\t\t\t  <a href=\"#\" onClick=\"window.open('file_view.jsp?id=");
      out.print(htmlAttr(URLEncoder.encode(checkbox, "gb2312")));
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">\u67e5\u770b</a>\r\n\t\t\t\t  </td>\r\n");
   }else{
	 
      out.write("\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\">\r\n\t\t\t\t  <a href=\"#\" onClick=\"window.open('file_view.jsp?id=");
      out.print(htmlAttr(URLEncoder.encode(doc_id, "gb2312")));
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">\u67e5\u770b</a>\r\n\t\t\t\t  </td>\r\n");
}
      out.write("\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"20%\" align=\"left\" valign=\"middle\" class=\"btd\"><img src=\"images/wf_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u5ba1\u6279\u4fe1\u606f\uff1a<br>\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"23%\">&nbsp;</td>\r\n                        <td width=\"77%\"><img src=\"images/wf_waiting.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" vspace=\"5\">\u5f85\u5ba1\u6279</td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td width=\"23%\">&nbsp;</td>\r\n                        <td width=\"77%\"><img src=\"images/wf_passed.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" vspace=\"0\">\u5df2\u901a\u8fc7</td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td width=\"23%\">&nbsp;</td>\r\n                        <td width=\"77%\"><img src=\"images/wf_nopassed.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" vspace=\"5\">\u672a\u901a\u8fc7</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"90%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n                      <tr> \r\n                        <td class=\"bborder\" > \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                            <tr> \r\n                              <td width=\"25%\" align=\"center\" class=\"btd\">&nbsp;\u6b21\u5e8f</td>\r\n                              <td width=\"25%\" align=\"center\" class=\"btd\">&nbsp;\u5ba1\u6279\u4eba</td>\r\n                              <td width=\"25%\" align=\"center\" class=\"btd\">&nbsp;\u5ba1\u6279\u60c5\u51b5</td>\r\n                              <td width=\"25%\" align=\"center\" class=\"btd\">\u5907\u6ce8</td>\r\n                            </tr>\r\n                            ");
			// SetTable fills a map from the template; the loop below reads it with the string keys
			// "1" up to its size, so a map of 3 entries is read as "1", "2", "3" for steps j = 0,
			// 1, 2.
			SetTable opt = new SetTable();
			opt.setHashMap(doc);
			HashMap opt_sql = opt.getHashMap();		
  			for (int j=0;j<opt_sql.size();j++){
				EBString ebstr = (EBString)opt_sql.get(String.valueOf(j+1));
				// Splits the step's value on commas and rejoins the pieces; since the tokenizer
				// skips empty tokens, "a,,b," becomes temp "a,b," and, after the trailing comma is
				// cut, oStr "a,b".
				StringTokenizer st=new StringTokenizer(ebstr.disp(),",");	
				String oustr = null;
				String fullname = "";
				String temp = "";
				while(st.hasMoreTokens()){
					oustr = st.nextToken();
					temp+=oustr + ",";
		 		}
				String oStr = temp.substring(0,temp.length()-1);
				// The template is cast to FlowDocument to reach its nodes; node j is paired with
				// map key j+1, so both must list the steps in the same order.
				FlowNode[] nodes = ((FlowDocument)doc).getFlowNodes();				
				EBString comments = null;
				// A missing comment leaves comments null, which prints an empty cell below.
				if (nodes[j].getComment() != null) comments = nodes[j].getComment();
      out.write("\r\n                            <tr> \r\n                              <td align=\"center\" class=\"btd\">");
      // The displayed step number is one-based, matching the map key rather than the node index.
      out.print(j+1);
      out.write("</td>\r\n                              <td align=\"center\" class=\"btd\"> ");
      out.print(oStr);
      out.write("</td>\r\n                              <td align=\"center\" class=\"btd\">\r\n");
// The status text chooses the icon: the first literal gives the waiting image, the second the
// passed image, and any other text the not-passed image.
String status = FlowItem.getStatusStr(nodes[j].getStatus());
				if (status.equals("待审批")){

      out.write("\r\n\t\t\t\t\t\t\t\t\t<img src=\"images/wf_waiting.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">\r\n");
}else if (status.equals("审批通过")){

      out.write("\r\n\r\n\t\t\t\t\t\t\t\t\t<img src=\"images/wf_passed.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\r\n");
}else {

      out.write("\r\n\t\t\t\t\t\t\t\t\t<img src=\"images/wf_nopassed.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">\r\n");
}

      out.write("\r\n\t\t\t\t\t\t\t  </td>\r\n                              <td align=\"center\" class=\"btd\">&nbsp;");
      out.print(comments != null ? comments.disp() : "");
      out.write("</td>\r\n                            </tr>\r\n                            ");
}

      // Closes the steps table and writes the approval controls: accept is preselected, the
      // comment input is capped at 128 characters, and the return button goes to main.jsp without
      // posting.
      out.write("\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"middle\" width=\"20%\" align=\"left\" class=\"btd\"><img src=\"images/my_doing.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u5ba1\u6279\u610f\u89c1\uff1a</td>\r\n                  <td valign=\"top\" width=\"80%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"approvetype\" value=\"accept\" checked>\r\n                    \u6279\u51c6\u516c\u6587 \r\n                    <input type=\"radio\" name=\"approvetype\" value=\"decline\">\r\n                    \u9000\u56de\u516c\u6587 </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"middle\" width=\"20%\" align=\"left\" class=\"btd\">\u3000\u3000\u5907\u6ce8\uff1a</td>\r\n                  <td valign=\"top\" width=\"80%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"comment\" size=\"60\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"middle\" width=\"20%\" class=\"btd\">&nbsp; </td>\r\n                  <td valign=\"top\" width=\"80%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"Submit2\" value=\"\u786e \u5b9a\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit5\" value=\"\u8fd4 \u56de\" onClick=\"self.location='main.jsp';\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // Drops any HTML still held in the buffer so an error page is not appended to half a page;
      // if the buffer was already flushed, that part has been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the throwable to the container's page-exception handling, which covers IOException
      // and ServletException as well as runtime errors from the workflow calls.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early returns, so the page context and its writer are
      // always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
