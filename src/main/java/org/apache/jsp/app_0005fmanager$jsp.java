/*
 * Renders an HTML page that lists the applications returned by the EBIF application manager as a
 * table of ten rows per page, with a radio button per row and install, modify, delete and back
 * buttons. _jspService handles the whole request: it sets no-cache headers, reads the optional
 * page parameter and fetches an ApplicationResult. It then drives a sequence of custom tag
 * handlers by hand through their start, body and end callbacks. SkinInitTag runs before the
 * SkinElementTag handlers, each of which is given a skin key and a default image or stylesheet
 * path. A PaginationControlTag encloses a row tag and an info tag whose bodies carry $...$
 * markers, and an IndexOutOfBoundsException from that block switches to a fallback footer that
 * shows page 0/0.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.ApplicationResult;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class whose request entry point is _jspService; HttpJspBase routes service calls into
 * it.
 */
public class app_0005fmanager$jsp extends HttpJspBase
  	               {

  /**
   * Shared by all instances because it is static; set after _jspx_init has run so that later
   * requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs at most once, guarded by _jspx_inited; its body is empty, so the guard only flips the
   * flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass. Any Throwable from the body is caught at the end, the
   * buffered output is discarded and the error goes to handlePageException. The page context is
   * released in the finally block whenever a factory was obtained.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All are declared null first so the catch and finally blocks can test which of them were set
    // before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked: the unlocked test keeps later requests off the lock, and the second test
      // inside it stops two concurrent first requests from both calling _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer exist, so the gb2312 charset applies to
      // everything written and matches the meta tag in the head.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush on; the buffer is what lets the cache headers below still be set after the
      // first writes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      
// setup response information

      out.write("\r\n");
      // These line breaks land in the unflushed buffer, so the response is not committed yet when
      // the headers are set.
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");


// Gets the per-request EBIF context; it is fetched again later for the skin ID.
net.prilavex.applications.ebif.EBIFContext _ebif_context = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
// Permission check on the first entry of EBIF.soNames with 0 as the second argument, done before
// any data is read; if it throws, the outer catch clears the buffer and passes the error to
// handlePageException.
_ebif_context.hasPermission(net.prilavex.applications.ebif.EBIF.soNames[0], 0);

	// 获取分页参数信息
    String _page;
    // A missing page parameter means the first page; the value is passed on as text without
    // parsing, so checking a non-numeric or out-of-range value is left to PaginationControlTag.
    if( (_page = request.getParameter("page")) == null)
    	_page = "1";

	// Looks up the EBIF object by its package-style key and asks its application manager for the
	// application list; if the located object is not an EBIF, the cast throws ClassCastException,
	// which reaches the outer catch.
	ApplicationResult _result = ((EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject()).getApplicationManager().getApplications();



      out.write("\r\n\r\n");
      // SkinInitTag has no body text; after it ends, the page reads CURRENT_SKIN and SKIN_PATH
      // from the page context scopes.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_skin_init_0.setParent(null);
      // The skin name comes from the skin ID held by the EBIF context.
      _jspx_th_skin_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_skin_init_0 = _jspx_th_skin_skin_init_0.doStartTag();
        // EVAL_BODY_BUFFERED is valid only for BodyTag handlers, and SkinInitTag is driven as a
        // plain Tag here, so that return value is turned into a JspTagException.
        if (_jspx_eval_skin_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // With no body text, any result other than SKIP_BODY just calls doAfterBody until it stops
        // asking for another pass.
        if (_jspx_eval_skin_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE stops the page here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_skin_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Runs on normal exit, on exceptions and on the SKIP_PAGE return alike.
        _jspx_th_skin_skin_init_0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // returns null when the name is absent; a stored value of another type makes the cast throw
      // ClassCastException.
      Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>企业应用管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Each SkinElementTag gets a skin key and a default path; its body is the markup that uses
      // that default, written once per doAfterBody pass.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_skin_element_0.setParent(null);
      _jspx_th_skin_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_skin_element_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_skin_skin_element_0 = _jspx_th_skin_skin_element_0.doStartTag();
        if (_jspx_eval_skin_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // EVAL_BODY_INCLUDE writes the body straight to the current writer; any other non-skip
            // result buffers it in a BodyContent the tag can read before doEndTag.
            if (_jspx_eval_skin_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // out now points at the BodyContent, so the writes in the loop go into the buffer
              // instead of the page.
              out = pageContext.pushBody();
              _jspx_th_skin_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skin_element_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Restores out to the enclosing writer even when the body throws; without the pop,
            // later page text would be written into the tag's buffer.
            if (_jspx_eval_skin_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_skin_element_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      // Same pattern as the stylesheet element, this time for the image shown before the location
      // text.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_skin_element_1.setParent(null);
      _jspx_th_skin_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_skin_element_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_skin_skin_element_1 = _jspx_th_skin_skin_element_1.doStartTag();
        if (_jspx_eval_skin_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_skin_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_skin_element_1.release();
      }
      // Location text with a link back to system_manager.jsp; the following element supplies the
      // back image inside that link.
      out.write("当前位置:<a href=\"system_manager.jsp\" ><span class=\"at\">系统管理</span></a> \r\n            &gt; 企业应用管理</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"system_manager.jsp\">");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_skin_element_2.setParent(null);
      _jspx_th_skin_skin_element_2.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_skin_element_2.setDefault("images/back2.gif");
      try {
        int _jspx_eval_skin_skin_element_2 = _jspx_th_skin_skin_element_2.doStartTag();
        if (_jspx_eval_skin_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_skin_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_skin_element_2.release();
      }
      // The help link passes a topic key to show_help; the following element supplies the help
      // image inside it.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.app_man');\">");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_skin_element_3.setPageContext(pageContext);
      _jspx_th_skin_skin_element_3.setParent(null);
      _jspx_th_skin_skin_element_3.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_skin_element_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_skin_skin_element_3 = _jspx_th_skin_skin_element_3.doStartTag();
        if (_jspx_eval_skin_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skin_element_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skin_element_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_skin_skin_element_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_skin_element_3.release();
      }
      // Opens form1 and the table header. The hidden select_application_id field receives the
      // value of whichever row radio button was clicked, and the modify and delete buttons append
      // it to their URLs.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n  <td> \r\n  </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n        <form name=\"form1\">\r\n          <input type=\"hidden\" name=\"select_application_id\" value=\"\">\r\n          <tr> \r\n            <td width=\"8%\" align=\"center\" height=\"25\" class=\"btd\">&nbsp;选择</td>\r\n            <td width=\"12%\" align=\"center\" class=\"btd\">名称</td>\r\n            <td width=\"24%\" align=\"center\" class=\"btd\">描述</td>\r\n            <td width=\"12%\" align=\"center\" class=\"btd\">类型</td>\r\n            <td width=\"24%\" align=\"center\" class=\"btd\">安装时间</td>\r\n            <td width=\"11%\" align=\"center\" class=\"btd\">图标</td>\r\n            <td width=\"9%\" align=\"center\" class=\"btd\">状态</td>\r\n          </tr>\r\n");
      // Covers the pagination block; an IndexOutOfBoundsException from any tag call inside it
      // replaces the footer with the 0/0 version below, while the table header written above
      // stays.
      try{
      out.write("\r\n          ");
      // The result, the page text and a count of "10" per page are handed over as setter values;
      // the nested row and info tags are given this handler as parent.
      net.prilavex.util.tag.PaginationControlTag _jspx_th_net_prilavex_pagination_control_0 = new net.prilavex.util.tag.PaginationControlTag();
      _jspx_th_net_prilavex_pagination_control_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_pagination_control_0.setParent(null);
      _jspx_th_net_prilavex_pagination_control_0.setResult(_result);
      _jspx_th_net_prilavex_pagination_control_0.setPage(_page);
      _jspx_th_net_prilavex_pagination_control_0.setCountPerPage("10");
      try {
        int _jspx_eval_net_prilavex_pagination_control_0 = _jspx_th_net_prilavex_pagination_control_0.doStartTag();
        if (_jspx_eval_net_prilavex_pagination_control_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_pagination_control_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_pagination_control_0.doInitBody();
            do {
              out.write(" \r\n          ");
              net.prilavex.util.tag.PaginationRowTag _jspx_th_net_prilavex_pagination_rows_0 = new net.prilavex.util.tag.PaginationRowTag();
              _jspx_th_net_prilavex_pagination_rows_0.setPageContext(pageContext);
              // setParent lets the row tag reach its enclosing control tag through getParent.
              _jspx_th_net_prilavex_pagination_rows_0.setParent(_jspx_th_net_prilavex_pagination_control_0);
              try {
                int _jspx_eval_net_prilavex_pagination_rows_0 = _jspx_th_net_prilavex_pagination_rows_0.doStartTag();
                if (_jspx_eval_net_prilavex_pagination_rows_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    // Buffered case: the row template goes into the BodyContent, with
                    // $application_id$, $name$ and the other markers written as literal text.
                    if (_jspx_eval_net_prilavex_pagination_rows_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_net_prilavex_pagination_rows_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_net_prilavex_pagination_rows_0.doInitBody();
                    do {
                      out.write(" \r\n          <tr> \r\n            <td width=\"8%\" align=\"center\" height=\"25\" class=\"btd\"> \r\n              <input type=\"radio\" name=\"radiobutton\" onclick=\"this.form.select_application_id.value=this.value\" value=\"$application_id$\">\r\n            </td>\r\n            <td width=\"12%\" align=\"center\" class=\"btd\">$name$</td>\r\n            <td width=\"24%\" align=\"center\" class=\"btd\">$description$</td>\r\n            <td width=\"12%\" align=\"center\" class=\"btd\">$type$&nbsp;</td>\r\n            <td width=\"24%\" align=\"center\" class=\"btd\">$install_date$&nbsp;</td>\r\n            <td width=\"11%\" align=\"center\" class=\"btd\"><img src=\"icons/application/$icon_url$\" width=\"16\" height=\"16\"></td>\r\n            <td width=\"9%\" align=\"center\" class=\"btd\">$status$&nbsp;</td>\r\n          </tr>\r\n          ");
                      // The template is written again on every pass that doAfterBody answers with
                      // EVAL_BODY_AGAIN; any other value ends the loop.
                      int evalDoAfterBody = _jspx_th_net_prilavex_pagination_rows_0.doAfterBody();
                      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  } finally {
                    if (_jspx_eval_net_prilavex_pagination_rows_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_net_prilavex_pagination_rows_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_net_prilavex_pagination_rows_0.release();
              }
              out.write(" ");
              // The info tag's body is the footer template with $CURPAGE$, $PAGECOUNT$, $PREVPAGE$
              // and $NEXTPAGE$ markers; the previous and next links reload this page with a page
              // parameter.
              net.prilavex.util.tag.PaginationInfoTag _jspx_th_net_prilavex_pagination_info_0 = new net.prilavex.util.tag.PaginationInfoTag();
              _jspx_th_net_prilavex_pagination_info_0.setPageContext(pageContext);
              _jspx_th_net_prilavex_pagination_info_0.setParent(_jspx_th_net_prilavex_pagination_control_0);
              try {
                int _jspx_eval_net_prilavex_pagination_info_0 = _jspx_th_net_prilavex_pagination_info_0.doStartTag();
                if (_jspx_eval_net_prilavex_pagination_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_net_prilavex_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_net_prilavex_pagination_info_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_net_prilavex_pagination_info_0.doInitBody();
                    do {
                      // Install opens app_new.jsp; modify and delete pass the selected id, which
                      // is the empty string if no radio button was clicked, since the hidden field
                      // starts with value "".
                      out.write(" \r\n          <tr align=\"left\" valign=\"top\"> \r\n            <td height=\"30\" colspan=\"10\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"56%\">\r\n                    <input type=\"button\" name=\"add_application2\" value=\"安 装\" onClick=\"open_window_scroll('app_new.jsp','add_application',600,500);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_application2\" value=\"修 改\" onClick=\"open_window_scroll('app_mod.jsp?application_id='+document.forms.form1.select_application_id.value,'mod_application',600,500);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_application2\" value=\"删 除\" onClick=\"open_window('app_del.jsp?application_id='+document.forms.form1.select_application_id.value,'del_application',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back2\" value=\"返 回\" onClick=\"self.location='system_manager.jsp';\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"44%\">页码：$CURPAGE$/$PAGECOUNT$ \r\n                    <a href=\"app_manager.jsp?page=$PREVPAGE$\">上一页</a> \r\n                    <a href=\"app_manager.jsp?page=$NEXTPAGE$\">下一页</a>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          ");
                      int evalDoAfterBody = _jspx_th_net_prilavex_pagination_info_0.doAfterBody();
                      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  } finally {
                    if (_jspx_eval_net_prilavex_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_net_prilavex_pagination_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_net_prilavex_pagination_info_0.release();
              }
              // A new pair of row and info handlers is created on each pass of the control tag's
              // body loop.
              out.write(" ");
            } while (_jspx_th_net_prilavex_pagination_control_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // The control tag's end callback runs after its body buffer has been popped, so out is the
        // page writer again.
        if (_jspx_th_net_prilavex_pagination_control_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_pagination_control_0.release();
      }
      out.write(" \r\n");
      }catch(IndexOutOfBoundsException e){
      // Fallback footer: the same four buttons under different names, a fixed 0/0 page count, and
      // plain-text previous and next labels without links. Any BodyContent pushed by the failing
      // tags was popped by their finally blocks before this point.
      out.write("\r\n          <tr align=\"left\" valign=\"top\"> \r\n            <td height=\"30\" colspan=\"10\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"56%\"> \r\n                    <input type=\"button\" name=\"add_application\" value=\"安 装\" onClick=\"open_window_scroll('app_new.jsp','add_application',600,500);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_application\" value=\"修 改\" onClick=\"open_window_scroll('app_mod.jsp?application_id='+document.forms.form1.select_application_id.value,'mod_application',600,500);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_application\" value=\"删 除\" onClick=\"open_window('app_del.jsp?application_id='+document.forms.form1.select_application_id.value,'del_application',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"返 回\" onClick=\"self.location='system_manager.jsp'\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"44%\">页码：0/0 上一页 下一页 </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n");
      }
      // Closes form1 and the tables in both the normal case and the fallback case.
      out.write("          \r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered but unsent output so that error handling starts with an empty buffer;
      // text already flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException decides how t is reported, such as forwarding to an error page or
      // rethrowing it wrapped for the container.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every exit path, including the SKIP_PAGE
      // returns above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
