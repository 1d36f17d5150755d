/*
 * Renders the search-engine management page. After a permission check, it loads the full
 * search-engine list through EBObjectLocator, reads the requested page number (default "1") and
 * streams an HTML table. Skin tags supply the stylesheet and icon markup. A pagination control tag
 * then receives the list, the page and a size of ten rows per page, and drives a nested row tag
 * for the table rows and an info tag for the button bar and page links. Each tag handler is
 * created, given the page context, run through its start, body and end calls and released in a
 * finally block; while a tag body is buffered, out is swapped to a pushed body and restored by
 * popBody.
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
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.YahooResult;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page; _jspService builds all output inline per request, and the only state
 * kept between requests is the static init flag.
 */
public class search_0005fmanager$jsp extends HttpJspBase {

  /**
   * Set once the one-time init has run; being static, it is shared by every instance of this class
   * in the JVM.
   */
  private static boolean _jspx_inited = false;

  /**
   * Hook run once before the first request; its body is empty, so the guarded call at the top of
   * _jspService only ends up flipping the flag.
   */
  public final void _jspx_init()
        throws JspException {
  }

  /**
   * Per-request entry point. The page context must exist before any tag or write, the permission
   * check and data load come before the table output, and each tag is released even when the page
   * ends early.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Stays null until the default factory is fetched, so the finally block can tell whether there
    // is a page context to release.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    // Keeps the page's base writer, because out is reassigned to pushed body buffers while
    // buffered tag bodies render; the error handler restores out from this copy.
    JspWriter _jspx_out = null;


    try {
      // The unsynchronized read skips the lock once init has run, and the second test inside the
      // lock keeps two concurrent first requests from both calling init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and writer are obtained, so the GB2312 charset applies to the
      // writer that encodes the Chinese text below.
      response.setContentType("text/html;charset=gb2312");
      // Requests a session-backed page context with an 8 KB autoflushing buffer; the application,
      // config, session and writer below all come from it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // No-cache headers make browsers and proxies fetch the list afresh after an add, edit or
      // delete. They still take effect here because only a few line breaks sit unflushed in the 8
      // KB buffer.
      response.setHeader("Pragma", "No-cache");
              response.setHeader("Cache-Control", "no-cache");
              response.setHeader("Expires", "0");

      out.write("\r\n\r\n");

	// The context is taken from the request, and the permission check runs before any data is
	// read; an exception from either reaches the outer catch and handlePageException.
	EBIFContext appContext=EBIFContext.getEBIFContext(request);
	appContext.hasPermission(EBIF.soNames[5],0);
	String strPage;
	// The page number stays a string: a missing parameter becomes "1", while any other value,
	// numeric or not, goes unchanged to the pagination tag.
	strPage=request.getParameter("page");
	if(strPage==null){
		strPage="1";
	}
	// Loads the whole search-engine list from the EBIF object looked up by locator name and cast
	// from the generic object; the pagination tag receives it as its result below.
	YahooResult yahoos=((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject()).getYahooManager().getYahoos();

      out.write("\r\n");
      // Runs the skinInit tag with the skin id from the request context before any skin element
      // tag; the two attribute reads after it depend on that order.
      SkinInitTag _jspx_th_sk_skinInit_0 = new SkinInitTag();
      _jspx_th_sk_skinInit_0.setPageContext(pageContext);
      _jspx_th_sk_skinInit_0.setParent(null);
      _jspx_th_sk_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_sk_skinInit_0 = _jspx_th_sk_skinInit_0.doStartTag();
        // EVAL_BODY_TAG is only valid for body tags, so this plain tag returning it is treated as
        // an error and ends in the outer catch.
        if (_jspx_eval_sk_skinInit_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // The tag has no body, so this loop only calls doAfterBody until it stops asking for
        // another pass.
        if (_jspx_eval_sk_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_sk_skinInit_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the request at this point; the finally blocks still release the tag and
        // the page context.
        if (_jspx_th_sk_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_skinInit_0.release();
      }
      Skin skin = null;
      // findAttribute searches page, request, session and application scope in turn and yields
      // null if none holds the name; both reads see whatever the skinInit tag stored.
      skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
      String _jspx_th_sk_param_skinID_0 = null;
      _jspx_th_sk_param_skinID_0 = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>搜索引擎管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Each skinElement tag gets a skin key and a default path, and its body carries markup that
      // uses that same default path.
      SkinElementTag _jspx_th_sk_skinElement_0 = new SkinElementTag();
      _jspx_th_sk_skinElement_0.setPageContext(pageContext);
      _jspx_th_sk_skinElement_0.setParent(null);
      _jspx_th_sk_skinElement_0.setName("net.prilavex.global.skin.css");
      _jspx_th_sk_skinElement_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_sk_skinElement_0 = _jspx_th_sk_skinElement_0.doStartTag();
        if (_jspx_eval_sk_skinElement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be included directly, the body is written to a
            // pushed BodyContent that the tag can read, and out points there until popBody.
            if (_jspx_eval_sk_skinElement_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_sk_skinElement_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_skinElement_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_sk_skinElement_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // Pops only what was pushed, inside finally, so out points back to the enclosing
            // writer even if the body or doAfterBody throws; otherwise later writes would go to a
            // discarded buffer.
            if (_jspx_eval_sk_skinElement_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_sk_skinElement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_skinElement_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      SkinElementTag _jspx_th_sk_skinElement_1 = new SkinElementTag();
      _jspx_th_sk_skinElement_1.setPageContext(pageContext);
      _jspx_th_sk_skinElement_1.setParent(null);
      _jspx_th_sk_skinElement_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_sk_skinElement_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_sk_skinElement_1 = _jspx_th_sk_skinElement_1.doStartTag();
        if (_jspx_eval_sk_skinElement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_sk_skinElement_1 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_sk_skinElement_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_skinElement_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_sk_skinElement_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_sk_skinElement_1 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_sk_skinElement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_skinElement_1.release();
      }
      out.write("当前位置：<a href=\"system_manager.jsp\" ><span class=\"at\">系统管理</span></a> \r\n            &gt; 搜索引擎管理</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"system_manager.jsp\">");
      SkinElementTag _jspx_th_sk_skinElement_2 = new SkinElementTag();
      _jspx_th_sk_skinElement_2.setPageContext(pageContext);
      _jspx_th_sk_skinElement_2.setParent(null);
      _jspx_th_sk_skinElement_2.setName("net.prilavex.global.skin.back");
      _jspx_th_sk_skinElement_2.setDefault("images/back2.gif");
      try {
        int _jspx_eval_sk_skinElement_2 = _jspx_th_sk_skinElement_2.doStartTag();
        if (_jspx_eval_sk_skinElement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_sk_skinElement_2 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_sk_skinElement_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_skinElement_2.doInitBody();
            do {
              out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_sk_skinElement_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_sk_skinElement_2 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_sk_skinElement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_skinElement_2.release();
      }
      // The surrounding link calls show_help from ebif.js with a help key; the icon inside it
      // comes from the same skin element cycle as above.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.yahoo_man');\">");
      SkinElementTag _jspx_th_sk_skinElement_3 = new SkinElementTag();
      _jspx_th_sk_skinElement_3.setPageContext(pageContext);
      _jspx_th_sk_skinElement_3.setParent(null);
      _jspx_th_sk_skinElement_3.setName("net.prilavex.global.skin.help");
      _jspx_th_sk_skinElement_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_sk_skinElement_3 = _jspx_th_sk_skinElement_3.doStartTag();
        if (_jspx_eval_sk_skinElement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_sk_skinElement_3 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_sk_skinElement_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_sk_skinElement_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_sk_skinElement_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_sk_skinElement_3 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_sk_skinElement_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_sk_skinElement_3.release();
      }
      // Header row plus form1 with a hidden id field. The radio button in each row copies its
      // value into that field, and the modify and delete buttons append it to their URLs, so it is
      // empty if no row was chosen.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n        <form name=\"form1\">\r\n        <input type=\"hidden\" name=\"select_yahoo_id\" value=\"\">\r\n          <tr> \r\n            <td width=\"14%\" align=\"center\" height=\"25\" class=\"btd\">&nbsp;选择</td>\r\n            <td width=\"25%\" align=\"center\" class=\"btd\">&nbsp;搜索引擎名称</td>\r\n            <td width=\"50%\" align=\"center\" class=\"btd\">URL地址</td>\r\n            <td width=\"13%\" align=\"center\" class=\"btd\">是否使用</td>\r\n          </tr>\r\n");
      // All pagination output sits inside this try, so an IndexOutOfBoundsException from any of
      // the three pagination tags ends up in the fallback below; output written before the
      // exception is not cleared.
      try {
        out.write("\r\n");
        PaginationControlTag _jspx_th_pg_paginationcontrol_0 = new PaginationControlTag();
        _jspx_th_pg_paginationcontrol_0.setPageContext(pageContext);
        _jspx_th_pg_paginationcontrol_0.setParent(null);
        // Page number and rows per page are both passed as strings, here "10", and are interpreted
        // by the tag.
        _jspx_th_pg_paginationcontrol_0.setResult(yahoos);
        _jspx_th_pg_paginationcontrol_0.setPage(strPage);
        _jspx_th_pg_paginationcontrol_0.setCountPerPage("10");
        try {
          int _jspx_eval_pg_paginationcontrol_0 = _jspx_th_pg_paginationcontrol_0.doStartTag();
          if (_jspx_eval_pg_paginationcontrol_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              // Pushed bodies nest: the control tag's body is pushed first, then the row or info
              // tag's, and each is popped in its own finally in reverse order.
              if (_jspx_eval_pg_paginationcontrol_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_pg_paginationcontrol_0.setBodyContent((BodyContent) out);
              }
              _jspx_th_pg_paginationcontrol_0.doInitBody();
              do {
                out.write("\r\n");
                PaginationRowTag _jspx_th_pg_pageRow_0 = new PaginationRowTag();
                _jspx_th_pg_pageRow_0.setPageContext(pageContext);
                // The row tag's parent is set to the control tag whose body it renders in, linking
                // the two handlers.
                _jspx_th_pg_pageRow_0.setParent(_jspx_th_pg_paginationcontrol_0);
                try {
                  int _jspx_eval_pg_pageRow_0 = _jspx_th_pg_pageRow_0.doStartTag();
                  if (_jspx_eval_pg_pageRow_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_pg_pageRow_0 != BodyTag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pg_pageRow_0.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_pg_pageRow_0.doInitBody();
                      do {
                        // The $...$ tokens are written literally here; whatever replaces them is
                        // up to the row tag handler that holds this body content.
                        out.write("\r\n          <tr> \r\n            <td width=\"14%\" align=\"center\" height=\"25\" class=\"btd\"> \r\n              <input type=\"radio\" name=\"radiobutton\" onclick=\"this.form.select_yahoo_id.value=this.value\" value=\"$yahoo_id$\">\r\n            </td>\r\n            <td width=\"25%\" align=\"center\" class=\"btd\">$name$</td>\r\n            <td width=\"50%\" align=\"center\" class=\"btd\">$url$</td>\r\n            <td width=\"13%\" align=\"center\" class=\"btd\"><img src=\"$use_flag$\" width=\"16\" height=\"16\"></td>\r\n          </tr>\r\n");
                      } while (_jspx_th_pg_pageRow_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                      if (_jspx_eval_pg_pageRow_0 != BodyTag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                      }
                    }
                  }
                  if (_jspx_th_pg_pageRow_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_pg_pageRow_0.release();
                }
                out.write("\r\n");
                PaginationInfoTag _jspx_th_pg_pageInfo_0 = new PaginationInfoTag();
                _jspx_th_pg_pageInfo_0.setPageContext(pageContext);
                // Also parented to the control tag. Its body holds the action buttons and the
                // $CURPAGE$, $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ tokens, and its page links
                // point back to this page with a page parameter.
                _jspx_th_pg_pageInfo_0.setParent(_jspx_th_pg_paginationcontrol_0);
                try {
                  int _jspx_eval_pg_pageInfo_0 = _jspx_th_pg_pageInfo_0.doStartTag();
                  if (_jspx_eval_pg_pageInfo_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_pg_pageInfo_0 != BodyTag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pg_pageInfo_0.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_pg_pageInfo_0.doInitBody();
                      do {
                        out.write("\r\n              <tr align=\"left\" valign=\"top\"> \r\n                <td height=\"30\" colspan=\"7\" class=\"btd\"> \r\n                  \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"60%\"> \r\n                    <input type=\"button\" name=\"add_yahoo2\" value=\"添 加\" onClick=\"open_window('search_manager_new.jsp','add_yahoo',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_yahoo2\" value=\"修 改\" onClick=\"open_window('search_manager_mod.jsp?yahoo_id='+document.forms.form1.select_yahoo_id.value,'mod_yahoo',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_yahoo2\" value=\"删 除\" onClick=\"open_window('search_manager_del.jsp?yahoo_id='+document.forms.form1.select_yahoo_id.value,'del_yahoo',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back2\" value=\"返 回\" onClick=\"self.location='system_manager.jsp';\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"40%\">页码：$CURPAGE$/$PAGECOUNT$ <a href=\"search_manager.jsp?page=$PREVPAGE$\">上一页</a> \r\n                    <a href=\"search_manager.jsp?page=$NEXTPAGE$\">下一页</a> </td>\r\n                </tr>\r\n              </table>\r\n                </td>\r\n              </tr>\r\n");
                      } while (_jspx_th_pg_pageInfo_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                      if (_jspx_eval_pg_pageInfo_0 != BodyTag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                      }
                    }
                  }
                  if (_jspx_th_pg_pageInfo_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_pg_pageInfo_0.release();
                }
                out.write("\r\n");
              } while (_jspx_th_pg_paginationcontrol_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
              if (_jspx_eval_pg_paginationcontrol_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          // doEndTag runs after the last body pass; SKIP_PAGE stops the page before the closing
          // markup is written.
          if (_jspx_th_pg_paginationcontrol_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_pg_paginationcontrol_0.release();
        }
        // Reached only when the whole pagination block completed without an
        // IndexOutOfBoundsException.
        out.write("\r\n");
      } catch (IndexOutOfBoundsException e) {
        // pagination could not be rendered: show the empty page footer instead
        out.write("\r\n              <tr align=\"left\" valign=\"top\"> \r\n                <td height=\"30\" colspan=\"7\" class=\"btd\"> \r\n                  \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"60%\"> \r\n                    <input type=\"button\" name=\"add_yahoo\" value=\"添 加\" onClick=\"open_window('search_manager_new.jsp','add_yahoo',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_yahoo\" value=\"修 改\" onClick=\"open_window('search_manager_mod.jsp?yahoo_id='+document.forms.form1.select_yahoo_id.value,'mod_yahoo',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_yahoo\" value=\"删 除\" onClick=\"open_window('search_manager_del.jsp?yahoo_id='+document.forms.form1.select_yahoo_id.value,'del_yahoo',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"返 回\" onClick=\"self.location='system_manager.jsp';\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"40%\">页码：0/0 上一页 下一页</td>\r\n                </tr>\r\n              </table>\r\n                </td>\r\n              </tr>\r\n");
      }
      // Closes the form and tables on both paths, after the pagination output or after the
      // fallback footer.
      out.write("\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Restores the base writer, since out may still point at a pushed body if the failure came
      // from inside a tag.
      out = _jspx_out;
      // Discards buffered output so the error handling does not follow a half-rendered table; a
      // buffer size of 0 means nothing is held, and anything already autoflushed has been sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Only handled when the page context exists; a failure before it was created goes no further
      // in this method.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every exit, including the SKIP_PAGE returns;
      // skipped when the factory was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
