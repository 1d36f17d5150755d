/*
 * Renders the search page for one request. It sets no-cache headers, reads the stored search
 * result and the requested page number, and applies the current skin. It then writes the page head
 * and a search form with one type checkbox per indexlet from the index service. Last, it pages the
 * stored result ten rows per page through a pagination control tag and its nested row and info
 * tags. Everything runs in order inside _jspService, and the tags share data through pageContext
 * and their parent links. When no result is stored, a "nothing found" table replaces the list, and
 * any other throwable goes to the page exception handler.
 */
package org.apache.jsp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.servlet.PRSearch;
import net.prilavex.services.index.Index;
import net.prilavex.services.index.Indexlet;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

/**
 * Only the static init flag outlives a call. Every other piece of state, including each tag
 * handler, is a local created and released within a single _jspService call.
 */
public class search$jsp extends org.apache.jasper.runtime.HttpJspBase {
  /**
   * Static, so one init run covers every instance of the class. It is set only after _jspx_init
   * returns, so an init that throws will be retried on the next request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook that _jspService calls at most once per successful initialisation, before any
   * output is produced.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Builds the whole response in document order, so the sequence of out.write calls and tag
   * invocations is the sequence of the HTML. Every custom tag follows the same lifecycle: set
   * pageContext and parent, set attributes, doStartTag, optional body loop, doEndTag, then release
   * in a finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure, for example skipping clearBuffer when out was never obtained.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    search$jsp page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    try {
      // Double-checked test: the outer check avoids locking on every request once init has run.
      // The inner check stops a thread that waited on the lock from running init a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context hands out its writer, so the GB2312 charset applies to
      // everything written, including the Chinese text below.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session required, an 8192-byte output buffer, and
      // auto-flush on. The buffer lets headers still be set after the first writes, and lets the
      // catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
    // HTML // begin
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
   
response.setHeader( "Pragma", "No-cache" ); 
response.setHeader( "Cache-Control", "no-cache" ); 
response.setHeader( "Expires", "0" ); 

// HTML // end
out.write("\r\n\r\n");

	// initialize ebif context
	EBIFContext ebif_ctx = EBIFContext.getEBIFContext(request);

	// Kept as a string and handed unparsed to the pagination control tag. A missing parameter
	// means page "1", and any other value, numeric or not, is passed through as-is.
	String page_no = request.getParameter("page");
	if (page_no == null)
		page_no = "1";

	// Result object stored in the EBIF context under "_search_result_". It is null when nothing is
	// stored there, and that case is handled where the results section begins.
	PRSearch sr = (PRSearch)ebif_ctx.getObject("_search_result_");
	// Looked up by service name and cast to Index. A home of another type would throw
	// ClassCastException, which lands in the outer catch.
	Index index = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index");
	
        // Taken here, before any markup is written, and consumed exactly once by the checkbox loop
        // in the search form.
        java.util.Iterator indexlet_iter = index.IndexletIterator();
out.write("\r\n");
// Tag // begin
  net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_hitAs_0 = new net.prilavex.services.skin.tag.SkinInitTag();
  // Top-level tag with no parent. Its name is the skin ID from the EBIF context, and it runs
  // before the CURRENT_SKIN and SKIN_PATH lookups below.
  _jspx_th_skin_hitAs_0.setPageContext(pageContext);
  _jspx_th_skin_hitAs_0.setParent(null);
  
  _jspx_th_skin_hitAs_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skin_hitAs_0 = _jspx_th_skin_hitAs_0.doStartTag();
    // This handler is used without body buffering, so returning EVAL_BODY_TAG is treated as an
    // error and sent to the outer catch.
    if (_jspx_eval_skin_hitAs_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_skin_hitAs_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // The tag has an empty body, so this loop only lets doAfterBody ask for repeats until it
      // returns something other than EVAL_BODY_AGAIN.
      while (_jspx_th_skin_hitAs_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
      }
    }
    // SKIP_PAGE ends the request here. The finally blocks still release this tag and the page
    // context.
    if (_jspx_th_skin_hitAs_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skin_hitAs_0.release();
  }
// Tag // end

	// context fetch
	Skin hit_sk = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	// findAttribute searches page, request, session, then application scope and returns null when
	// no scope has the name, so either value may be null.
	String skin_path = (String)pageContext.findAttribute("SKIN_PATH");

out.write("\r\n<html>\r\n<head>\r\n<title>企业信息搜索</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Tag // begin
  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_Element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
  // Skin element for the stylesheet. Name is the skin key, and the default is the path also used
  // in the body markup, so the page keeps its fallback look when the skin supplies nothing.
  _jspx_th_skin_Element_0.setPageContext(pageContext);
  _jspx_th_skin_Element_0.setParent(null);
  
  _jspx_th_skin_Element_0.setName("net.prilavex.global.skin.css");
  
  _jspx_th_skin_Element_0.setDefault("images/mm.css");
  try {
    int _jspx_eval_skin_Element_0 = _jspx_th_skin_Element_0.doStartTag();
    if (_jspx_eval_skin_Element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // For any start result other than SKIP_BODY or EVAL_BODY_INCLUDE, out is swapped for a
        // BodyContent. The body is then captured for the tag to rewrite or replace instead of
        // going straight to the page.
        if (_jspx_eval_skin_Element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_Element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_skin_Element_0.doInitBody();
        do {
          // Default link markup. In buffered mode it lands in the tag's BodyContent; with
          // EVAL_BODY_INCLUDE it goes straight to the page writer.
          out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
          int evalDoAfterBody = _jspx_th_skin_Element_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        // Restores the enclosing writer in a finally block, even when the body throws. Without it,
        // later writes would go into this tag's discarded BodyContent.
        if (_jspx_eval_skin_Element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_skin_Element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skin_Element_0.release();
  }
// Tag // end

out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction hide_all_layer() {\r\n\tvar lyrs;\r\n\tif (document.all) {\r\n\t\tlyrs = document.all.tags(\"DIV\");\r\n\t}\r\n\telse if (document.getElementById) {\r\n\t\tlyrs = document.getElementsByTagName(\"DIV\");\r\n\t}\r\n\telse if (document.layers) {\r\n\t\tlyrs = document.layers;\r\n\t}\r\n\t\r\n\tfor (var i=0;i < lyrs.length ; i++) {\r\n\t\tif (lyrs[i].id.indexOf(\"_layer\") != -1)\r\n\t\t\tlyrs[i].style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\nfunction show_layer(type) {\r\n\thide_all_layer();\r\n\tvar lyr;\r\n\tif (document.all)\r\n\t\tlyr = eval(\"document.all.\" + type + \"_layer\");\r\n\telse if (document.getElementById)\r\n\t\tlyr = document.getElementById(type + \"_layer\");\r\n\telse if (document.layers)\r\n\t\tlyr = document.layers[type + \"_layer\"];\r\n\t\r\n\tlyr.style.display = \"block\";\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"12\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td><img src=\"icons/search.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\"> 企业信息搜索</td>\r\n                <td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
// Tag // begin
  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_Element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
  // Same skin element pattern, for the back-button image inside the history-back link.
  _jspx_th_skin_Element_1.setPageContext(pageContext);
  _jspx_th_skin_Element_1.setParent(null);
  
  _jspx_th_skin_Element_1.setName("net.prilavex.global.skin.back");
  
  _jspx_th_skin_Element_1.setDefault("images/back2.gif");
  try {
    int _jspx_eval_skin_Element_1 = _jspx_th_skin_Element_1.doStartTag();
    if (_jspx_eval_skin_Element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_Element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_Element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_skin_Element_1.doInitBody();
        do {
          out.write("<img src=\"images/back2.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
          int evalDoAfterBody = _jspx_th_skin_Element_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_skin_Element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_skin_Element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skin_Element_1.release();
  }
// Tag // end
out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.search');\">");
// Tag // begin
  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_Element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
  // Same skin element pattern, for the help icon whose link calls show_help with the search help
  // key.
  _jspx_th_skin_Element_2.setPageContext(pageContext);
  _jspx_th_skin_Element_2.setParent(null);
  
  _jspx_th_skin_Element_2.setName("net.prilavex.global.skin.help");
  
  _jspx_th_skin_Element_2.setDefault("images/help_img0.gif");
  try {
    int _jspx_eval_skin_Element_2 = _jspx_th_skin_Element_2.doStartTag();
    if (_jspx_eval_skin_Element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_Element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_Element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_skin_Element_2.doInitBody();
        do {
          out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
          int evalDoAfterBody = _jspx_th_skin_Element_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_skin_Element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_skin_Element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skin_Element_2.release();
  }
// Tag // end
out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <form name=\"form1\" action=\"/prilavex/controller\" method=\"post\">\r\n                <tr> \r\n                  <td class=\"btd\" width=\"16%\" align=\"right\"> \r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.search\">\r\n                    <input type=\"hidden\" name=\"type\" value=\"lucene_adv\">\r\n                    关键字： </td>\r\n                  <td class=\"btd\" width=\"84%\"> \r\n                    <input type=\"text\" name=\"keyword\" size=\"30\" maxlength=\"32\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit\" value=\"搜 索\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit2\" value=\"高级搜索\" onclick=\"show_layer('hh');\"class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"left\"> \r\n                  <td class=\"btd\" colspan=\"2\"> \r\n                    <div id=\"hh_layer\" style=\"position:relative; width:100%; height:40%; z-index:1;display: none;\"> \r\n                      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                        <tr> \r\n                          <td height=\"25\" width=\"16%\" align=\"right\">日期范围：</td>\r\n                          <td height=\"25\" width=\"84%\"> \r\n                            <input type=\"text\" name=\"begin_year\" size=\"4\" maxlength=\"4\" class=\"ts\">\r\n                            年 \r\n                            <input type=\"text\" name=\"begin_month\" size=\"2\" maxlength=\"2\" class=\"ts\">\r\n                            月 \r\n                            <input type=\"text\" name=\"begin_day\" size=\"2\" maxlength=\"2\" class=\"ts\">\r\n                            日~ \r\n                            <input type=\"text\" name=\"end_year\" size=\"4\" maxlength=\"4\" class=\"ts\">\r\n                            年 \r\n                            <input type=\"text\" name=\"end_month\" size=\"2\" maxlength=\"2\" class=\"ts\">\r\n                            月 \r\n                            <input type=\"text\" name=\"end_day\" size=\"2\" maxlength=\"2\" class=\"ts\">\r\n                            日</td>\r\n                        </tr>\r\n                        <tr> \r\n                          <td height=\"25\" width=\"16%\" align=\"right\">类型：</td>\r\n                          <td height=\"25\" width=\"84%\">[全部<input type=\"checkbox\" name=\"all_type\" value=\"yes\" checked>] \r\n");

			// Adds one checkbox per indexlet, labelled by the display form of its type
			// description. An index with no indexlets leaves only the checked "all" box. Every box
			// is named "type", alongside the hidden "type" field with value "lucene_adv", so the
			// form can post several "type" values.
			while (indexlet_iter.hasNext()) {
				Indexlet indexlet = (Indexlet)indexlet_iter.next();

out.write("\r\n                            [");
out.print( indexlet.getTypeDescription() .disp());
out.write("<input type=\"checkbox\" name=\"type\" value=\"");
// The value is the indexlet's runtime class name, so the posted "type" values identify indexlets
// by class.
out.print( ((Object)indexlet).getClass().getName());
out.write("\">] \r\n");

			}
			
out.write("\r\n                          </td>\r\n                        </tr>\r\n                      </table>\r\n                    </div>\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" height=\"22\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td>");
// Tag // begin
  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_Element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
  _jspx_th_skin_Element_3.setPageContext(pageContext);
  _jspx_th_skin_Element_3.setParent(null);
  
  _jspx_th_skin_Element_3.setName("net.prilavex.modules.ebif.font_win");
  
  _jspx_th_skin_Element_3.setDefault("images/font_win.gif");
  try {
    int _jspx_eval_skin_Element_3 = _jspx_th_skin_Element_3.doStartTag();
    if (_jspx_eval_skin_Element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_Element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_Element_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_skin_Element_3.doInitBody();
        do {
          out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
          int evalDoAfterBody = _jspx_th_skin_Element_3.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_skin_Element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_skin_Element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skin_Element_3.release();
  }
// Tag // end
out.write("搜索结果：</td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>        \r\n      </table>\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"bborder\"> \r\n            ");
// A null result throws IndexOutOfBoundsException, caught at the end of this block to print the
// "nothing found" table. Any IndexOutOfBoundsException raised by the pagination tags below takes
// the same path. Other exceptions reach the outer catch.
try {

	// no stored result: fall through to the "nothing found" message
	if (sr == null)
		throw new IndexOutOfBoundsException();
out.write("\r\n            ");
// Tag // begin
  PaginationControlTag _jspx_th_page_control_0 = new PaginationControlTag();
  _jspx_th_page_control_0.setPageContext(pageContext);
  _jspx_th_page_control_0.setParent(null);
  // The control tag is the only handler given the result, the raw page string and the page size.
  // The page size is passed as the string "10".
  _jspx_th_page_control_0.setResult(sr);
  _jspx_th_page_control_0.setPage(page_no);
  _jspx_th_page_control_0.setCountPerPage("10");
  try {
    int _jspx_eval_page_control_0 = _jspx_th_page_control_0.doStartTag();
    if (_jspx_eval_page_control_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_page_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_page_control_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_page_control_0.doInitBody();
        // The control tag's body may be repeated through doAfterBody. Each pass writes the table,
        // runs the row and info tags again, and closes the table.
        do {
          out.write(" \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n              <ul>\r\n                ");
          // Tag // begin
            PaginationRowTag _jspx_th_page_row_0 = new PaginationRowTag();
            _jspx_th_page_row_0.setPageContext(pageContext);
            // Parented to the control tag, the only handler here that holds the result and page
            // number. Row and info tags get no attributes of their own.
            _jspx_th_page_row_0.setParent(_jspx_th_page_control_0);
          try {
            int _jspx_eval_page_row_0 = _jspx_th_page_row_0.doStartTag();
            if (_jspx_eval_page_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_page_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_page_row_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                }
                _jspx_th_page_row_0.doInitBody();
                do {
                  // Row template with $url$, $title$, $score$, $type_desc$ and $date$
                  // placeholders. Nothing in this method substitutes them; the text is written as
                  // the row tag's body, to be captured when the tag buffers its body.
                  out.write(" \r\n                <tr> \r\n                <td class=\"btd\">\r\n                \t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                \t <tr>\r\n                    <td class=\"btd\" colspan=\"3\"> \r\n                     <li><a href=\"$url$\" target=\"_blank\">$title$</a></li>\r\n                    </td>\r\n                \t </tr>\r\n                \t <tr>\r\n                    <td width=\"150\"><b>命中率：</b>$score$</td>\r\n                    <td width=\"150\"><b>类型：</b>$type_desc$ </td>\r\n                    <td><b>日期：</b>$date$</td>\r\n                   </tr>\r\n                  </table>\r\n                </td>\r\n                </tr>\r\n                ");
                  int evalDoAfterBody = _jspx_th_page_row_0.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_page_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            // A SKIP_PAGE from a nested tag returns from the whole method. The enclosing finally
            // blocks still pop this body, release the control tag and release the page context.
            if (_jspx_th_page_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_page_row_0.release();
          }
          // Tag // end
          out.write(" \r\n                <tr> \r\n                  <td class=\"btd\" align=\"right\">");
          // Tag // begin
            PaginationInfoTag _jspx_th_page_info_0 = new PaginationInfoTag();
            _jspx_th_page_info_0.setPageContext(pageContext);
            // Also parented to the control tag, so it reports on the same result and page as the
            // rows above it.
            _jspx_th_page_info_0.setParent(_jspx_th_page_control_0);
          try {
            int _jspx_eval_page_info_0 = _jspx_th_page_info_0.doStartTag();
            if (_jspx_eval_page_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_page_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_page_info_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                }
                _jspx_th_page_info_0.doInitBody();
                do {
                  // Info template with the $RESULTCOUNT$, $CURPAGE$, $PAGECOUNT$, $PREVPAGE$ and
                  // $NEXTPAGE$ placeholders. The previous and next links return to search.jsp with
                  // a new "page" parameter, which is read again at the top of this method.
                  out.write("记录总数：$RESULTCOUNT$ \r\n                    页码：$CURPAGE$/$PAGECOUNT$\r\n                    <a href=\"search.jsp?page=$PREVPAGE$\">上一页</a> <a href=\"search.jsp?page=$NEXTPAGE$\">下一页</a> \r\n                    ");
                  int evalDoAfterBody = _jspx_th_page_info_0.doAfterBody();
                  if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_page_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (_jspx_th_page_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_page_info_0.release();
          }
          // Tag // end
          out.write("</td>\r\n                </tr>\r\n              </ul>\r\n            </table>\r\n            ");
          // Returning EVAL_BODY_AGAIN repeats the whole block above, so the table markup and both
          // nested tags are emitted once per pass.
          int evalDoAfterBody = _jspx_th_page_control_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_page_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // Checked after the body loop has finished and the writer has been restored, so returning here
    // leaves out pointing at the page writer.
    if (_jspx_th_page_control_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_page_control_0.release();
  }
// Tag // end
out.write(" \r\n            ");
} catch(IndexOutOfBoundsException e) {
// Written when the result is null or an IndexOutOfBoundsException escaped the pagination tags.
// Output already written to the page before that point stays.
out.write("\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n              <tr align=\"center\"> \r\n                <td class=\"btd\" align=\"center\">对不起！没有找到符合搜索条件的信息，请重新搜索。</td>\r\n              </tr>\r\n            </table>\r\n            ");
}
// Closing markup shared by both the result branch and the "nothing found" branch.
out.write("\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards whatever is still buffered, so a half-built page is not sent ahead of the error
      // output. Skipped when out was never obtained or the writer is unbuffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the throwable to the page context for error handling. With no error page configured,
      // it is reported by the container.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including SKIP_PAGE returns and exceptions, so the page context is
      // returned to the factory whenever one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
