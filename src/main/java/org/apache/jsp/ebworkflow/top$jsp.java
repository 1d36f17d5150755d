/*
 * Renders the top banner frame of the workflow module: the module title, a help logo, today's
 * date, the logged-in account name and a toolbar of navigation links. _jspService follows the same
 * order as the left frame: one-time init, page context setup, skin initialisation from the
 * request's EBIFContext, then markup. Banner and toolbar sections sit inside SkinElementTag
 * handlers, some nested (the help logo inside the banner row, two spacers inside the toolbar), and
 * each buffered body swaps `out` through pushBody and popBody. An inline script defines
 * open_helpindex, which the logo calls to open a help window. The EBIFContext is fetched once and
 * reused for the account name cell.
 */
package org.apache.jsp.ebworkflow;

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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase calls _jspService for each request; all request state is kept in locals there.
 */
public class top$jsp extends HttpJspBase {


/**
 * Static, so shared by every instance; set to true only after _jspx_init has run.
 */
private static  boolean _jspx_inited = false;

  /**
   * Initialisation hook with no work; reached at most once through the locked check in
   * _jspService.
   */
  public final void _jspx_init() throws JspException {
  }


  /**
   * Writes the full banner page; the catch and finally at the end cover every tag block, including
   * their early returns.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {


    JspFactory _jspxFactory = null;
  PageContext pageContext = null;
    // These locals hold the page context's session, application and config once it exists.
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {

    // Unlocked check for the common case, then a second check under the lock so only one waiting
    // thread runs init.
    if (!_jspx_inited) {
      synchronized (this) {
        if (!_jspx_inited) {
      _jspx_init();
      _jspx_inited = true;
    }
  }
}
    _jspxFactory = JspFactory.getDefaultFactory();
    // Set before any text is written so the gb2312 charset applies; the meta tag repeats it for
    // the browser.
    response.setContentType("text/html; charset=gb2312");
    // No error page, session required, 8192-character buffer with autoflush; the finally block
    // must release this context.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
    application = pageContext.getServletContext();
    config = pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();

// Assigned below and read much later by the account name cell; the variable must stay in scope
// across all the tag blocks in between.
EBIFContext ebif_context;

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

  // Fetched once per request; the skin init below asks EBIFContext again rather than reusing this
  // value.
  ebif_context = EBIFContext.getEBIFContext(request);
  
  
out.write("\r\n\r\n<html>\r\n<head>\r\n<title>top</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 {  net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_X_init_0 = null;
		// Each tag handler gets its own block so its local and try/finally stay apart from the
		// next handler's.
		_jspx_th_skin_X_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
		_jspx_th_skin_X_init_0.setPageContext(pageContext);
		_jspx_th_skin_X_init_0.setParent(null);
    
    // The skin id from the request's EBIFContext; its handling is inside SkinInitTag.
    _jspx_th_skin_X_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
    
		try {
			int _jspx_eval_skin_X_init_0 = _jspx_th_skin_X_init_0.doStartTag();
			// The EVAL_BODY_TAG test sits inside the non-skip branch, which still catches it
			// because EVAL_BODY_TAG (2) never equals SKIP_BODY (0).
			if (_jspx_eval_skin_X_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			if (_jspx_eval_skin_X_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					// No body text, so this only repeats doAfterBody; EVAL_BODY_AGAIN and
					// BodyTag.EVAL_BODY_TAG share the value 2, so the test matches the left
					// frame's.
					do {
					} while (_jspx_th_skin_X_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				}
			// SKIP_PAGE ends the page here; the finally blocks still release the tag and the page
			// context.
			if (_jspx_th_skin_X_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_init_0.release();
			}
		}
	
 // findAttribute searches page, request, session and application scopes in turn and yields null
 // when the name is absent.
 Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
 String skin_path = (String) pageContext.findAttribute("SKIN_PATH");

out.write("\r\n");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_0 = null;
		_jspx_th_skin_X_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_0.setPageContext(pageContext);
		_jspx_th_skin_X_element_0.setParent(null);
    
    // Element key for the stylesheet; the default equals the href written in the body.
    _jspx_th_skin_X_element_0.setName("net.prilavex.global.skin.css");
    
    _jspx_th_skin_X_element_0.setDefault("../ebif/images/mm.css");
    
		try {
			// SKIP_BODY leaves the stylesheet link out; any other result runs the body.
			int _jspx_eval_skin_X_element_0 = _jspx_th_skin_X_element_0.doStartTag();
			if (_jspx_eval_skin_X_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
// Tag.EVAL_BODY_INCLUDE means the body goes straight to the page. Any other non-skip
// result buffers the body in a BodyContent, which the tag can then use or drop.
if (_jspx_eval_skin_X_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
// Runs in both include and buffered modes before the first body pass.
_jspx_th_skin_X_element_0.doInitBody();
do {
    // Repeated while doAfterBody returns EVAL_BODY_AGAIN.
    out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
} while (_jspx_th_skin_X_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
// Restores the enclosing writer so the rest of the page does not go into this tag's buffer.
if (_jspx_eval_skin_X_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.popBody();
}
				}
				}
			// Checked after the body, so the tag sees its finished body content before deciding
			// whether the page continues.
			if (_jspx_th_skin_X_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_0.release();
			}
		}
	
// open_helpindex opens a help page in a window named help_index, passing its argument as the node
// parameter; reusing the name lets later calls load into the same window.
out.write("\r\n<script language=\"javascript\">\r\nfunction open_helpindex(ns)\r\n{\r\n\twindow.open('/prilavex/ebif/help_index.jsp?node='+ns,'help_index','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"60\">\r\n    <tr> \r\n    ");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_1 = null;
		_jspx_th_skin_X_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_1.setPageContext(pageContext);
		_jspx_th_skin_X_element_1.setParent(null);
    
    // This element wraps the whole first banner cell, including the nested help logo element.
    _jspx_th_skin_X_element_1.setName("net.prilavex.modules.ebif.top_bg.0");
    
    _jspx_th_skin_X_element_1.setDefault("../ebif/images/top_bg.gif");
    
		try {
			int _jspx_eval_skin_X_element_1 = _jspx_th_skin_X_element_1.doStartTag();
			if (_jspx_eval_skin_X_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_1.doInitBody();
do {
    // Goes to the banner element's buffer when it buffers, otherwise straight to the page.
    out.write("\r\n\t<td height=\"34\" background=\"../ebif/images/top_bg.gif\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"34\">\r\n        <tr> \r\n          <td width=\"150\">&nbsp;<span class=\"ttopname\"><b><img src=\"images/icon/ebworkflow_18.gif\" width=\"18\" height=\"18\" align=\"absmiddle\">公文审批</b></span></td>\r\n          <td align=\"left\">&nbsp; </td>\r\n          <td align=\"right\" width=\"150\"  height=\"34\" class=\"ts\">");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_2 = null;
		_jspx_th_skin_X_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_2.setPageContext(pageContext);
		// The banner element is set as parent so the logo handler can reach it through getParent.
		_jspx_th_skin_X_element_2.setParent(_jspx_th_skin_X_element_1);
    
    // Element key for the logo; the fallback matches the image source in the body.
    _jspx_th_skin_X_element_2.setName("net.prilavex.global.skin.info");
    
    _jspx_th_skin_X_element_2.setDefault("../ebif/images/prilavex_logo.gif");
    
		try {
			int _jspx_eval_skin_X_element_2 = _jspx_th_skin_X_element_2.doStartTag();
			if (_jspx_eval_skin_X_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
// A nested push makes `out` this tag's buffer; its popBody returns to the banner's buffer, not the
// page writer.
out = pageContext.pushBody();
    _jspx_th_skin_X_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_2.doInitBody();
do {
    // The help call passes the workflow module's node name, which open_helpindex appends to the
    // help page URL.
    out.write("<a href=\"javascript:;\" onclick=\"open_helpindex('net.prilavex.applications.ebworkflow');\"><img src=\"../ebif/images/prilavex_logo.gif\"  height=\"34\" border=\"0\" alt=\"公文审批帮助\" width=\"126\"></a>");
} while (_jspx_th_skin_X_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_2.release();
			}
		}
	
// Closes the banner cell inside the banner element's body, so a skipped body drops the opening and
// closing markup together.
out.write("</td>\t\t \r\n        </tr>\r\n      </table>\r\n    </td>");
} while (_jspx_th_skin_X_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    // Pops after the nested logo tag has already popped, keeping the writer stack balanced.
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_1.release();
			}
		}
	
// Second banner row: date, account and toolbar cells, each inside its own skin element.
out.write("\r\n    </tr>\r\n    <tr>       \r\n    <td valign=\"top\" height=\"30\" align=\"left\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          ");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_3 = null;
		_jspx_th_skin_X_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_3.setPageContext(pageContext);
		_jspx_th_skin_X_element_3.setParent(null);
    
    // Element key for the date cell background; the fallback is the cell's background image.
    _jspx_th_skin_X_element_3.setName("net.prilavex.modules.ebif.top_bg.2");
    
    _jspx_th_skin_X_element_3.setDefault("../ebif/images/top_bg1.gif");
    
		try {
			int _jspx_eval_skin_X_element_3 = _jspx_th_skin_X_element_3.doStartTag();
			if (_jspx_eval_skin_X_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_3.doInitBody();
do {
    out.write("\r\n\t\t  <td width=\"150\" background=\"../ebif/images/top_bg1.gif\" align=\"left\"><img src=\"../ebif/icons/ebschedule_18.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" alt=\"今天\"><span class=\"ttop2 \"> \r\n            ");
 // getYear counts from 1900, so adding 1900 gives the full year; getMonth is 0-based, and the
 // parentheses make index 2 print as 3 rather than concatenating to "21". Values use the server's
 // default time zone.
 java.util.Date date = new java.util.Date(); out.print(date.getYear()+1900+"年"+(date.getMonth()+1)+"月"+date.getDate()+"日"); out.write("\r\n            </span> </td>\r\n          ");
} while (_jspx_th_skin_X_element_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_3.release();
			}
		}
	
out.write("\r\n          ");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_4 = null;
		_jspx_th_skin_X_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_4.setPageContext(pageContext);
		_jspx_th_skin_X_element_4.setParent(null);
    
    // Uses the same key and fallback as the toolbar element below, so both cells share one
    // background element.
    _jspx_th_skin_X_element_4.setName("net.prilavex.modules.ebif.top_bg.1");
    
    _jspx_th_skin_X_element_4.setDefault("../ebif/images/top_bg0.gif");
    
		try {
			int _jspx_eval_skin_X_element_4 = _jspx_th_skin_X_element_4.doStartTag();
			if (_jspx_eval_skin_X_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_4.doInitBody();
do {
    out.write("\r\n\t\t  <td background=\"../ebif/images/top_bg0.gif\" width=\"197\"><img src=\"../ebif/icons/my_id.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\" alt=\"我的身份\" border=\"0\"><span class=\"ttop2\">");
 // Prints disp() of the login account name from the context captured before the HTML started.
 out.print(ebif_context.getLoginAccountName().disp()); out.write("&nbsp;</span>\r\n\t\t  </td>");
} while (_jspx_th_skin_X_element_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_4.release();
			}
		}
	
out.write("\r\n          ");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_5 = null;
		_jspx_th_skin_X_element_5 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_5.setPageContext(pageContext);
		_jspx_th_skin_X_element_5.setParent(null);
    
    // The toolbar element; its body holds two nested spacer elements.
    _jspx_th_skin_X_element_5.setName("net.prilavex.modules.ebif.top_bg.1");
    
    _jspx_th_skin_X_element_5.setDefault("../ebif/images/top_bg0.gif");
    
		try {
			int _jspx_eval_skin_X_element_5 = _jspx_th_skin_X_element_5.doStartTag();
			if (_jspx_eval_skin_X_element_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_5.doInitBody();
do {
    // Home reloads the top window with index.jsp; back and forward step through browser history.
    out.write("\r\n\t\t  <td valign=\"top\" align=\"right\" background=\"../ebif/images/top_bg0.gif\"> \r\n            <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"27\">\r\n              <tr> \r\n                <td width=\"28\" align=\"center\" valign=\"middle\"><a href=\"javascript:top.location='index.jsp'\"><img src=\"../ebif/icons/home.gif\" width=\"18\" height=\"18\" vspace=\"5\" border=\"0\" alt=\"首页\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"javascript:history.back();\"><img src=\"../ebif/icons/back.gif\" width=\"18\" height=\"18\" vspace=\"4\" border=\"0\" alt=\"后退\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"javascript:history.forward();\"><img src=\"../ebif/icons/forward.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"前进\"></a></td>\r\n                <td width=\"10\" align=\"center\">");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_6 = null;
		_jspx_th_skin_X_element_6 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_6.setPageContext(pageContext);
		// The toolbar element is parent of this spacer, and of the second spacer further on.
		_jspx_th_skin_X_element_6.setParent(_jspx_th_skin_X_element_5);
    
    // Spacer key; the fallback matches the image in the body.
    _jspx_th_skin_X_element_6.setName("net.prilavex.modules.ebif.space");
    
    _jspx_th_skin_X_element_6.setDefault("../ebif/images/top_spaser.gif");
    
		try {
			int _jspx_eval_skin_X_element_6 = _jspx_th_skin_X_element_6.doStartTag();
			if (_jspx_eval_skin_X_element_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_6.doInitBody();
do {
    out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
} while (_jspx_th_skin_X_element_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_6.release();
			}
		}
	
// Toolbar shortcuts target workflow_main and point to the same pages as the left menu.
out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"select_wizad.jsp\" target=\"workflow_main\"><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" alt=\"发行公文\" border=\"0\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"main.jsp\" target=\"workflow_main\"><img src=\"images/waiting_file.gif\" width=\"18\" height=\"18\" alt=\"待批公文\" border=\"0\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"doc_manager.jsp\" target=\"workflow_main\"><img src=\"images/doc_man.gif\" width=\"18\" height=\"18\" alt=\"公文管理\" border=\"0\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"search.jsp\" target=\"workflow_main\"><img src=\"images/doc_search.gif\" width=\"18\" height=\"18\" alt=\"公文搜索\" border=\"0\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"style_manager.jsp\" target=\"workflow_main\"><img src=\"images/style_manager.gif\" width=\"18\" height=\"18\" alt=\"模板管理\" border=\"0\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"setup.jsp\" target=\"workflow_main\"><img src=\"images/my_set.gif\" width=\"18\" height=\"18\" alt=\"个人设置\" border=\"0\"></a></td>\r\n                <td width=\"10\" align=\"center\">");
 {  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_X_element_7 = null;
		_jspx_th_skin_X_element_7 = new net.prilavex.services.skin.tag.SkinElementTag();
		_jspx_th_skin_X_element_7.setPageContext(pageContext);
		// Second spacer, again nested in the toolbar element, so its popBody returns to the
		// toolbar's buffer.
		_jspx_th_skin_X_element_7.setParent(_jspx_th_skin_X_element_5);
    
    _jspx_th_skin_X_element_7.setName("net.prilavex.modules.ebif.space");
    
    _jspx_th_skin_X_element_7.setDefault("../ebif/images/top_spaser.gif");
    
		try {
			int _jspx_eval_skin_X_element_7 = _jspx_th_skin_X_element_7.doStartTag();
			if (_jspx_eval_skin_X_element_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
if (_jspx_eval_skin_X_element_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
    _jspx_th_skin_X_element_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_X_element_7.doInitBody();
do {
    out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
} while (_jspx_th_skin_X_element_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_7.release();
			}
		}
	
// The exit icon closes the top window rather than loading a page.
out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"javascript:top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"退出\"></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>");
} while (_jspx_th_skin_X_element_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
if (_jspx_eval_skin_X_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
    // Pops the toolbar buffer last, after both spacers have popped theirs.
    out = pageContext.popBody();
}
				}
				}
			if (_jspx_th_skin_X_element_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
				_jspx_th_skin_X_element_5.release();
			}
		}
	
// Closes the table and document; skipped only if a tag returned SKIP_PAGE.
out.write("\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    </tr>  \r\n</table>\r\n</body>\r\n</html>\r\n");
  } catch (Throwable t) {
    // Clears whatever is still buffered so error output is not appended to partial markup; text
    // already flushed cannot be removed.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // pageContext is null only if getPageContext failed, in which case the error escapes nowhere
    // further here.
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Releases the page context on every path, including the early returns after SKIP_PAGE.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
