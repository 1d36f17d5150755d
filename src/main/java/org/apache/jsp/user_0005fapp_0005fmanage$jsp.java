/*
 * Renders the signed-in user's list of configured applications as an HTML page, with buttons that
 * open add, change and delete windows for the selected row. The single request method first sets
 * up the page context and writer and reads the login account and the "page" parameter. It then
 * fetches the user's application result once, drives skin tags for the stylesheet and icons, and
 * drives pagination tags for the rows and the page counter. Each tag follows the same lifecycle:
 * attach to the page context, set attributes, start, optionally buffer and repeat its body, end,
 * then release in a finally block. Errors go to the page context's exception handler, and the page
 * context is released in the closing finally block.
 */
package org.apache.jsp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.UserApplicationResult;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

/**
 * Servlet on the Jasper HttpJspBase runtime. Per-request state lives in locals of _jspService, and
 * the only field is the static init flag.
 */
public class user_0005fapp_0005fmanage$jsp extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Static, so shared by every instance of this class. It turns true after the first request has
     * run _jspx_init and is never reset, so later requests skip the synchronized block.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time setup hook; it runs under the instance lock when the first request arrives.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }



  /**
   * Each call handles one request from start to finish. An early return on SKIP_PAGE from any tag
   * still runs the enclosing finally blocks, which release the tag and then the page context.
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

    try {
      // The flag is checked once outside the lock so most requests don't synchronize. It is
      // checked again inside the lock so that a thread which waited there does not repeat the
      // init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and gb2312 charset are set before getPageContext obtains the writer,
      // because the response's character encoding is fixed once the writer is taken. The Chinese
      // labels written below depend on this charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments mean no error page URL, a required session, and an 8192-character buffer
      // with auto-flush. The buffer is what lets the no-cache headers further down still be set
      // after text has been written, since only a few line breaks precede them.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  
  response.setHeader("Pragma", "No-cache");
  response.setHeader("Cache-Control", "no-cache");
  response.setHeader("Expires", "0");

      out.write('\r');
      out.write('\n');

  String accountid;
  // The account ID comes from the request's EBIF context and selects whose applications are
  // listed.
  accountid = EBIFContext.getEBIFContext(request).getLoginAccountID();
  
  String strpage;
  // The page number stays a string and is passed unparsed to the pagination tag. With no "page"
  // parameter it defaults to "1", so a first visit shows the first page.
  strpage = request.getParameter("page");
  if(strpage==null) strpage="1";
  // The full application result is fetched once per request, before any table markup is written.
  // The pagination tag below is handed this result along with the page string.
  UserApplicationResult ur = ((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject()).getUserApplicationManager(accountid).getUserApplications();

      out.write("\r\n\r\n");
      // Skin init runs before any skin element tag, with its name taken from the context's skin
      // ID.
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // This handler is driven as a plain Tag with no BodyContent set, so a start value asking
        // for a buffered body cannot be honoured and is turned into an error.
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // Any value other than SKIP_BODY enters the empty loop, which keeps calling doAfterBody
        // until it stops returning EVAL_BODY_TAG.
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // the tag has no body; only repeat while it asks for it
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_init_0.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // yields null when the name is absent. Both lookups run after the init tag has finished.
      net.prilavex.services.skin.Skin current_skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skin_path=(String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>用户应用管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>PrilaVex EBif Empapplication</title>\r\n");
      // Stylesheet link through the skin: the element name keys the skin entry, and the default
      // path matches the link written as the body below.
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        // If start returns EVAL_BODY_INCLUDE, the body goes straight to the page writer. Any other
        // non-skip value swaps out for a pushed BodyContent, which the tag receives and may emit
        // or replace.
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            // The default markup is written at least once, then again each time doAfterBody
            // returns EVAL_BODY_TAG.
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // The body is popped exactly when a push happened, and in a finally block, so out
            // points back to the enclosing writer even after an exception. Later writes depend on
            // out being the page writer again.
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // The inline script reloads the frame named "left" in the parent window every time this page
      // loads.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<script language=\"javascript\">\r\nparent.left.location.reload();\r\n</script>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      // Same skin-element pattern as the stylesheet, here for the window icon before the location
      // trail.
      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_element_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
              int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_1.release();
      }
      out.write("当前位置:<a href=\"self_config.jsp\"><span class=\"at\">个人设置</span></a> \r\n            &gt; 个人应用管理</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"self_config.jsp\">");
      // Back icon placed inside the link to self_config.jsp, with images/back2.gif as the default.
      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_2.setDefault("images/back2.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_2.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.app');\">");
      // Help icon placed inside the anchor whose onclick calls show_help with the key for this
      // page.
      SkinElementTag _jspx_th_skin_element_3 = new SkinElementTag();
      _jspx_th_skin_element_3.setPageContext(pageContext);
      _jspx_th_skin_element_3.setParent(null);
      _jspx_th_skin_element_3.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_element_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
        if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_element_3.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_3.release();
      }
      // The hidden select_userapp_id field starts empty and is filled by each row's radio button
      // onclick. The change and delete buttons append its value to their URLs, so without a
      // selection they open with an empty userapp_id.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"1\">\r\n        <form name=\"form1\" method=\"post\">\r\n          <input type=\"hidden\" name=\"select_userapp_id\" value=\"\">\r\n          <tr align=\"center\" > \r\n            <td width=\"10%\" height=\"25\" class=\"btd\">选择</td>\r\n            <td width=\"40%\" class=\"btd\">应用程序名称</td>\r\n            <td width=\"25%\" class=\"btd\">应用类型</td>\r\n            <td width=\"25%\" class=\"btd\">登录账号</td>\r\n          </tr>\r\n          ");
      // This try covers the whole pagination block. An IndexOutOfBoundsException from any tag
      // inside reaches the catch below only after the inner finally blocks have popped bodies and
      // released tags, so the fallback markup goes to the page writer. Anything already written
      // straight to the page writer before the exception stays in the output.
      try {
        out.write(" ");
        PaginationControlTag _jspx_th_pagination_control_0 = new PaginationControlTag();
        _jspx_th_pagination_control_0.setPageContext(pageContext);
        _jspx_th_pagination_control_0.setParent(null);
        // The result, the page string and the count-per-page "10" are all passed as strings or
        // objects, unparsed. For example, a request with page=2 hands the tag "2" and "10".
        _jspx_th_pagination_control_0.setResult(ur);
        _jspx_th_pagination_control_0.setPage(strpage);
        _jspx_th_pagination_control_0.setCountPerPage("10");
        try {
          int _jspx_eval_pagination_control_0 = _jspx_th_pagination_control_0.doStartTag();
          if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_pagination_control_0.setBodyContent((BodyContent) out);
              }
              _jspx_th_pagination_control_0.doInitBody();
              // The control tag's body holds one row tag followed by one info tag. The whole pair
              // repeats while the control tag's doAfterBody returns EVAL_BODY_TAG.
              do {
                out.write(" \r\n          ");
                PaginationRowTag _jspx_th_pagination_row_0 = new PaginationRowTag();
                _jspx_th_pagination_row_0.setPageContext(pageContext);
                // Parent is the control tag, giving the row tag a path through getParent to the
                // result and page settings.
                _jspx_th_pagination_row_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_pagination_control_0);
                try {
                  int _jspx_eval_pagination_row_0 = _jspx_th_pagination_row_0.doStartTag();
                  if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pagination_row_0.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_pagination_row_0.doInitBody();
                      // The row markup, with its $userapp_id$, $app_name$, $app_type$ and
                      // $login_user$ tokens, is written verbatim on each pass. This method does no
                      // substitution itself, and repeats depend only on the row tag's doAfterBody.
                      do {
                        out.write(" \r\n          <tr align=\"center\" > \r\n            <td height=\"25\" width=\"10%\" class=\"btd\"> \r\n              <input type=\"radio\" name=\"radiobutton\" onclick=\"this.form.select_userapp_id.value=this.value\" value=\"$userapp_id$\">\r\n            </td>\r\n            <td width=\"40%\" class=\"btd\">&nbsp;$app_name$</td>\r\n            <td width=\"25%\" class=\"btd\">&nbsp;$app_type$</td>\r\n            <td width=\"25%\" class=\"btd\">&nbsp;$login_user$</td>\r\n          </tr>\r\n          ");
                        int evalDoAfterBody = _jspx_th_pagination_row_0.doAfterBody();
                        if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                          break;
                      } while (true);
                    } finally {
                      if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                    }
                  }
                  if (_jspx_th_pagination_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_pagination_row_0.release();
                }
                out.write(" ");
                PaginationInfoTag _jspx_th_pagination_info_0 = new PaginationInfoTag();
                _jspx_th_pagination_info_0.setPageContext(pageContext);
                // Also parented to the control tag. Its body carries the action buttons, the
                // $CURPAGE$/$PAGECOUNT$ counter, and previous and next links back to
                // user_app_manage.jsp with a page parameter.
                _jspx_th_pagination_info_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_pagination_control_0);
                try {
                  int _jspx_eval_pagination_info_0 = _jspx_th_pagination_info_0.doStartTag();
                  if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pagination_info_0.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_pagination_info_0.doInitBody();
                      do {
                        out.write(" \r\n          <tr align=\"left\" valign=\"top\"> \r\n            <td height=\"30\" colspan=\"6\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"60%\"> \r\n                    <input type=\"button\" name=\"add_userapp2\" value=\"添 加\" onClick=\"open_window('user_app_new.jsp','add_user_app',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_userapp2\" value=\"修改登录信息\" onClick=\"open_window('user_app_mod.jsp?userapp_id='+document.forms.form1.select_userapp_id.value,'mod_user_app',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_userapp2\" value=\"删 除\" onClick=\"open_window('user_app_del.jsp?userapp_id='+document.forms.form1.select_userapp_id.value,'del_user_app',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back2\" value=\"返 回\" onClick=\"self.location='self_config.jsp';\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"40%\">页码：$CURPAGE$/$PAGECOUNT$ <a href=\"user_app_manage.jsp?page=$PREVPAGE$\">上一页</a> \r\n                    <a href=\"user_app_manage.jsp?page=$NEXTPAGE$\">下一页</a> </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          ");
                        int evalDoAfterBody = _jspx_th_pagination_info_0.doAfterBody();
                        if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                          break;
                      } while (true);
                    } finally {
                      if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                    }
                  }
                  if (_jspx_th_pagination_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_pagination_info_0.release();
                }
                out.write(" ");
                // After the row and info tags finish, the control tag decides whether the pair is
                // emitted again.
                int evalDoAfterBody = _jspx_th_pagination_control_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                  break;
              } while (true);
            } finally {
              if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
            }
          }
          // SKIP_PAGE from the control tag ends the request here, so the closing form and table
          // markup below is not written.
          if (_jspx_th_pagination_control_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_pagination_control_0.release();
        }
        out.write(" ");
      } catch (IndexOutOfBoundsException e) {
        // no rows to page through: show the buttons with an empty page counter
        out.write(" \r\n          <tr align=\"left\" valign=\"top\"> \r\n            <td height=\"30\" colspan=\"6\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"60%\"> \r\n                    <input type=\"button\" name=\"add_userapp\" value=\"添 加\" onClick=\"open_window('user_app_new.jsp','add_user_app',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_userapp\" value=\"修改登录信息\" onClick=\"open_window('user_app_mod.jsp?userapp_id='+document.forms.form1.select_userapp_id.value,'mod_user_app',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_userapp\" value=\"删 除\" onClick=\"open_window('user_app_del.jsp?userapp_id='+document.forms.form1.select_userapp_id.value,'del_user_app',500,300);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"返 回\" onClick=\"self.location='self_config.jsp';\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"40%\">页码：0/0 上一页 下一页 </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          ");
      }
      // The closing markup is written after either the paginated block or the fallback, so both
      // paths close the same form and tables.
      out.write("           \r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Pending buffered output is cleared before the error is handed on, so a partial page is not
      // sent ahead of the error output. With a zero-size buffer there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // No error page URL was given to getPageContext, so the outcome of this call is left to the
      // page context's own handling.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, early return and exceptions alike. The null check covers a
      // failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
