/*
 * Serves an HTML page listing the tasks found for the logged-in account, with a checkbox per task,
 * sort links on three columns and paging. Each request sets no-cache headers, looks up the task
 * manager and the login account, and reads a sort order through a cookie handler. It then emits
 * markup through a chain of custom tags: a skin initializer, skin elements that may replace
 * default images and stylesheets, and a pagination control whose nested info and row tags work on
 * the search result. The sort order reaches the browser's script only through jsEscape, and that
 * script flips the sort direction and rewrites the orderby query parameter. If the tag chain
 * throws IndexOutOfBoundsException, a fixed empty-list table is written instead; any other
 * throwable clears the buffer and is handed to the page context.
 */
package org.apache.jsp;

import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.CookieHandler;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskResult;

/**
 * Servlet for one JSP page: the container calls _jspService for every request, so all per-request
 * data lives in locals, and only the init flag is shared.
 */
public class task_0005flist_0005fmy$jsp extends org.apache.jasper.runtime.HttpJspBase {

    private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

  /**
   * Writes the whole response in document order: headers, head section with script, then either
   * the paginated task table or the empty fallback, then the closing tags; the outer try makes
   * sure the page context is always released.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure, for example whether a writer exists to clear.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    PageContext _jspx_page_context = null;


    try {
      // Double-checked guard: the unsynchronized test skips the lock on every request after the
      // first, and the second test inside the lock stops a thread that waited on the lock from
      // running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and writer are created, so the gb2312 charset applies to
      // everything written afterwards.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, session participation on, an 8192-character buffer, and
      // auto-flush on; the buffer is what lets headers still be set after the first writes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // These headers are set after several writes, which works only because the writes so far sit
      // in the 8192-character buffer and the response is not yet committed.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires", "0");

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

  // Resolves the schedule application object through the locator and takes its TaskManager, which
  // supplies the search result for the pagination control.
  TaskManager manager = ((EBSchedule) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject()).getTaskManager();

      out.write("\r\n\r\n");


  // The login account ID from the request's context is the first argument of the task search, so
  // the list depends on who is logged in.
  String login_account = EBIFContext.getEBIFContext(request).getLoginAccountID();

      out.write("\r\n\r\n");

  // The handler is built with a cookie name and an order string and is given both request and
  // response; the order it returns is passed to the pagination control and, escaped, into the
  // column-header script.
  CookieHandler taskSort = new CookieHandler("TASK_SORT_BY", " lastmod_time desc ");
  taskSort.dispose(request, response);
  String orderby = taskSort.getOrderBy();

      // Opens the document and head; the link and script tags written here come before any skin
      // output so the skin stylesheet written next can follow them.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>我安排的任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"cal/PrilaVexCal.css\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
      //  skin:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // The skin tags here have no enclosing tag, so their parent is null; the skin name comes
      // from the same request context that gave the login account.
      _jspx_th_skin_init_0.setPageContext(_jspx_page_context);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // SkinInitTag is driven as a plain Tag, so a start result of EVAL_BODY_TAG, which only
        // body tags may return, is rejected with a JspTagException instead of being handled.
        if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The body is empty, so this loop only gives the tag its doAfterBody calls until it stops
        // asking for another pass.
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // A SKIP_PAGE result ends the request at once; the finally blocks still release the tag
        // and the page context.
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_init_0.release();
      }

      // Read after the init tag has run, so anything it stored under these names is visible;
      // findAttribute searches page, request, session and application scope in that order.
      net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
      java.lang.String skin_path = (java.lang.String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      // Every skin element follows the same pattern: a name to look up and a default path that
      // matches the markup in the tag body.
      _jspx_th_skin_element_0.setPageContext(_jspx_page_context);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be written straight through, the body goes into
            // a BodyContent buffer, so the tag can choose what actually reaches the page.
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            do {
              // Default stylesheet link, emitted as the tag body; it is buffered or passed through
              // according to the start result above.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Each pushBody is matched by a popBody in a finally block, so out points back at the
            // page writer even if the body throws; otherwise later writes, or the buffer clearing
            // in the outer catch, would hit the tag's buffer.
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // Writes the client script. order_mail splits the current order on spaces, takes the second
      // token as the direction and flips it; for example, current order "title desc" with a click
      // on type gives "type asc". filter_querystring replaces an existing orderby parameter or
      // appends one. validate_form handles both a single task_id checkbox (no length) and several
      // (an array). showSortImg stops in the middle of a string literal that the next skin element
      // completes.
      out.write("\r\n<script>\r\n//排序\r\nfunction order_mail(orderby, origin_orderby) {\r\n\tvar new_orderby;\r\n\tvar desc;\r\n\tif (origin_orderby == \"null\" || origin_orderby == null) {\r\n\t\torigin_orderby = \"  lastmod_time desc\";\r\n\t}\r\n\tvar order_token = origin_orderby.split(\" \");\r\n\tdesc = order_token[1].toLowerCase();\r\n\t//if (order_token[0] == orderby) {\r\n\t\tdesc = (desc == \"desc\") ? \"asc\" : \"desc\";\r\n\t//}\r\n\tnew_orderby = orderby + \" \" + desc;\r\n\tvar querystring = filter_querystring(location.search, new_orderby);\r\n\tself.location = self.location.pathname + querystring;\r\n}\r\n\r\n//过滤排序orderby\r\nfunction filter_querystring(entry, new_orderby) {\r\n\tvar pattern = /(orderby=)([^&]*)/g;\r\n\tif (entry == null || entry.length == 0) \r\n\t\treturn \"?orderby=\" + new_orderby;\r\n\tif (pattern.test(entry)) {\r\n\t\treturn entry.replace(pattern, \"$1\"+new_orderby);\t\r\n\t}\r\n\telse {\r\n\t\treturn entry + \"&orderby=\" + new_orderby;\r\n\t}\r\n}\r\n\r\n//删除\r\nfunction delete_task(frm) {\r\n\tif (validate_form(frm)) {\r\n\t\tif(confirm(\"确定要删除任务吗？\")) {\r\n\t\t\tfrm._clsid_.value=\"net.prilavex.applications.ebschedule.servlet.RemoveTask\";\r\n\t\t\tfrm.submit();\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\talert(\"请选择一个或多个任务。\");\r\n\t}\t\r\n}\r\n\r\n//检查是否有选中\r\nfunction validate_form(frm) {\r\n\tif (frm.task_id == null)\r\n\t\treturn false;\r\n\tvar len = frm.task_id.length;\r\n\r\n\tif (len != null) {\r\n\t\tfor (var i=0; i < len; i++) {\r\n\t\t\tif (frm.task_id[i].checked) \r\n\t\t\t\treturn true;\r\n\t\t}\r\n\t}\r\n\treturn frm.task_id.checked;\r\n}\r\nfunction showSortImg(id, orderby) {\r\n\tvar img = \"\";\r\n\tif (orderby.indexOf(id) != -1) {\r\n\t\tif (orderby.lastIndexOf(\"desc\") != -1) \r\n\t\t\timg = \"");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(_jspx_page_context);
      _jspx_th_skin_element_1.setParent(null);
      // This element's output lands inside the double-quoted JavaScript literal opened just
      // before, so its markup must not contain an unescaped double quote; the default body uses
      // single quotes for that reason.
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.sort_desc");
      _jspx_th_skin_element_1.setDefault("../ebif/images/sort0.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src='../ebif/images/sort0.gif' border='0'>");
            } while (_jspx_th_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_1.release();
      }
      // Closes the descending-image literal and opens the ascending one, which the next skin
      // element fills in the same way.
      out.write("\";\r\n\t\telse\r\n\t\t\timg = \"");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(_jspx_page_context);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.sort_asc");
      _jspx_th_skin_element_2.setDefault("../ebif/images/sort1.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              // Same rule as the descending image: single quotes only, since this text sits inside
              // a double-quoted script string.
              out.write("<img src='../ebif/images/sort1.gif' border='0'>");
            } while (_jspx_th_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_2.release();
      }
      // Ends the head and opens the form that posts to the controller; the hidden _clsid_ field is
      // set by delete_task before submitting, and the task_id checkboxes written later belong to
      // this form.
      out.write("\";\r\n\t}\r\n\tdocument.write(img);\r\n}\r\n</script>\r\n\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n\t<form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\">\r\n        ");
      // Covers everything from the search through the pagination tags; an
      // IndexOutOfBoundsException anywhere in here switches to the fallback table, but output
      // already written in this block stays in the response.
      try {
        // Page size, passed to the pagination control as a string.
        String countPerPage="15";

  // Only the login account is passed as a real value here; the other arguments are null or -1, and
  // the returned TaskResult is handed to the pagination control.
  TaskResult __result = manager.searchTask(login_account, null, -1, null, null, null);

        out.write("\r\n        ");
        //  pagination:control
        net.prilavex.util.tag.PaginationControlTag _jspx_th_pagination_control_0 = new net.prilavex.util.tag.PaginationControlTag();
        _jspx_th_pagination_control_0.setPageContext(_jspx_page_context);
        _jspx_th_pagination_control_0.setParent(null);
        // The control receives the result, the raw page parameter (null when the query has no
        // page), the page size and the sort order; its nested info and row tags are linked to it
        // through setParent.
        _jspx_th_pagination_control_0.setResult(__result);
        _jspx_th_pagination_control_0.setPage(request.getParameter("page"));
        _jspx_th_pagination_control_0.setCountPerPage(countPerPage);
        _jspx_th_pagination_control_0.setOrder(orderby);
        try {
          int _jspx_eval_pagination_control_0 = _jspx_th_pagination_control_0.doStartTag();
          if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_pagination_control_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_pagination_control_0.doInitBody();
              do {
                // The control's body holds the navigation links, the new and delete buttons, and
                // the start of the table; it is buffered like the other tag bodies when the tag
                // asks for that.
                out.write(" \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t<tr>\r\n            <td>\r\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><a href=\"task_list_do.jsp\"><span class=\"at\">今天的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_noconfirm.jsp\"><span class=\"at\">等我确认的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><span class=\"at\">我安排的任务</span></b> \r\n                  </td>\r\n                  <td align=\"right\">&nbsp; </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td height=\"22\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td width=\"120\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\">我安排的任务</td>\r\n\t\t\t\t  <td align=\"left\" width=\"100\">&nbsp;\r\n                  <td align=\"center\" width=\"160\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"新 建\" class=\"ts\" onClick=\"self.location='task_create.jsp'\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"删 除\" onClick=\"return delete_task(document.form1)\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"center\">");
                //  pagination:info
                net.prilavex.util.tag.PaginationInfoTag _jspx_th_pagination_info_0 = new net.prilavex.util.tag.PaginationInfoTag();
                _jspx_th_pagination_info_0.setPageContext(_jspx_page_context);
                // Nested tags get the pagination control as parent so they can reach it through
                // the standard tag parent chain.
                _jspx_th_pagination_info_0.setParent(_jspx_th_pagination_control_0);
                try {
                  int _jspx_eval_pagination_info_0 = _jspx_th_pagination_info_0.doStartTag();
                  if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pagination_info_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                      }
                      _jspx_th_pagination_info_0.doInitBody();
                      do {
                        // The $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ tokens are written as plain
                        // text into the info tag's body; the tag works on that body.
                        out.write(" 总页数：$PAGECOUNT$ <a href=\"?page=$PREVPAGE$\">上一页</a> \r\n                    <a href=\"?page=$NEXTPAGE$\">下一页</a> ");
                      } while (_jspx_th_pagination_info_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                      }
                    }
                  }
                  if (_jspx_th_pagination_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_pagination_info_0.release();
                }
                out.write(" \r\n                  </td>\r\n                  <td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
                //  skin:element
                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
                _jspx_th_skin_element_3.setPageContext(_jspx_page_context);
                // Inside the pagination control the back and help elements have the control as
                // parent; in the fallback branch the same elements use null.
                _jspx_th_skin_element_3.setParent(_jspx_th_pagination_control_0);
                _jspx_th_skin_element_3.setName("net.prilavex.global.skin.back");
                _jspx_th_skin_element_3.setDefault("../ebif/images/back2.gif");
                try {
                  int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
                  if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_skin_element_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                      }
                      _jspx_th_skin_element_3.doInitBody();
                      do {
                        out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                      } while (_jspx_th_skin_element_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                      }
                    }
                  }
                  if (_jspx_th_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_skin_element_3.release();
                }
                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.mytask');\">");
                //  skin:element
                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
                _jspx_th_skin_element_4.setPageContext(_jspx_page_context);
                _jspx_th_skin_element_4.setParent(_jspx_th_pagination_control_0);
                _jspx_th_skin_element_4.setName("net.prilavex.global.skin.help");
                _jspx_th_skin_element_4.setDefault("../ebif/images/help_img0.gif");
                try {
                  int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
                  if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_skin_element_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                      }
                      _jspx_th_skin_element_4.doInitBody();
                      do {
                        out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                      } while (_jspx_th_skin_element_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                      }
                    }
                  }
                  if (_jspx_th_skin_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_skin_element_4.release();
                }
                // Builds the column headers; each sortable header calls order_mail with its column
                // name and the current order, then calls showSortImg to draw the direction image
                // next to it.
                out.write("</a>\r\n</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\" valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n                <tr>\r\n                  <td valign=\"top\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"12%\" align=\"center\" class=\"btd\">选择</td>\r\n                        <td width=\"36%\" align=\"center\" class=\"btd\"><a href=\"javascript:order_mail('title', '");
                out.print(jsEscape(orderby));
                out.write("');\">标 \r\n                          题</a><script>showSortImg(\"title\", \"");
                // Same value, this time inside a double-quoted literal in a script block; jsEscape
                // covers both quote kinds, so one escaping works for both places.
                out.print(jsEscape(orderby));
                out.write("\")</script></td>\r\n                        <td width=\"15%\" align=\"center\" class=\"btd\"><a href=\"javascript:order_mail('type', '");
                out.print(jsEscape(orderby));
                out.write("');\">类别</a><script>showSortImg(\"type\", \"");
                out.print(jsEscape(orderby));
                out.write("\")</script></td>\r\n                        <td width=\"15%\" align=\"center\" class=\"btd\"><a href=\"javascript:order_mail('priority', '");
                out.print(jsEscape(orderby));
                out.write("');\">优先级</a><script>showSortImg(\"priority\", \"");
                out.print(jsEscape(orderby));
                out.write("\")</script></td>\r\n                        <td width=\"22%\" align=\"center\" class=\"btd\">&nbsp;参与者</td>\r\n                      </tr>\r\n                      ");
                //  pagination:row
                net.prilavex.util.tag.PaginationRowTag _jspx_th_pagination_row_0 = new net.prilavex.util.tag.PaginationRowTag();
                _jspx_th_pagination_row_0.setPageContext(_jspx_page_context);
                // The row tag also takes the control as parent, since the rows it repeats come
                // from the result the control holds.
                _jspx_th_pagination_row_0.setParent(_jspx_th_pagination_control_0);
                try {
                  int _jspx_eval_pagination_row_0 = _jspx_th_pagination_row_0.doStartTag();
                  if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pagination_row_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                      }
                      _jspx_th_pagination_row_0.doInitBody();
                      do {
                        // One row template with $ID$, $SUBJECT$, $TYPE$, $PRIORITY$ and $ACTORS$
                        // tokens; each EVAL_BODY_AGAIN from doAfterBody runs it once more, and
                        // every checkbox is named task_id so the form script can find them.
                        out.write(" \r\n                      <tr> \r\n                        <td height=\"22\" width=\"12%\" align=\"center\" class=\"btd\"> \r\n                          <input type=\"checkbox\" name=\"task_id\" value=\"$ID$\">\r\n                        </td>\r\n                        <td width=\"36%\" align=\"center\" class=\"btd\"><a href=\"task_view_my.jsp?task_id=$ID$\">$SUBJECT$</a></td>\r\n                        <td width=\"15%\" align=\"center\" class=\"btd\">&nbsp;$TYPE$</td>\r\n                        <td width=\"15%\" align=\"center\" class=\"btd\">&nbsp;$PRIORITY$</td>\r\n                        <td width=\"22%\" align=\"center\" class=\"btd\">&nbsp;$ACTORS$</td>\r\n                      </tr>\r\n                      ");
                      } while (_jspx_th_pagination_row_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                      }
                    }
                  }
                  if (_jspx_th_pagination_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                  }
                } finally {
                  _jspx_th_pagination_row_0.release();
                }
                // Closes the inner and outer tables; this is still part of the control's body, so
                // it is repeated if the control's doAfterBody asks for another pass.
                out.write(" \r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n        ");
              } while (_jspx_th_pagination_control_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            } finally {
              if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_pagination_control_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_pagination_control_0.release();
        }
        // Written only when the pagination chain finished without an IndexOutOfBoundsException.
        out.write(" \r\n        ");
      } catch (IndexOutOfBoundsException _jspx_exception) {
        // fall back to an empty task list
        out.write("\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t<tr>\r\n            <td>\r\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><a href=\"task_list_do.jsp\"><span class=\"at\">今天的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_noconfirm.jsp\"><span class=\"at\">等我确认的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><b><span class=\"at\">我安排的任务</span></b> \r\n                  </td>\r\n                  <td align=\"right\">&nbsp; </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td height=\"22\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td width=\"120\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\">我安排的任务</td>\r\n                  <td align=\"center\" width=\"160\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"新 建\" class=\"ts\" onClick=\"self.location='task_create.jsp'\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"删 除\" onClick=\"return delete_task(document.form1)\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"center\"> 总页数:0\r\n                  </td>\r\n                  <td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
        //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_5 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_5.setPageContext(_jspx_page_context);
        // Parent is null here because this fallback markup is outside any pagination control.
        _jspx_th_skin_element_5.setParent(null);
        _jspx_th_skin_element_5.setName("net.prilavex.global.skin.back");
        _jspx_th_skin_element_5.setDefault("../ebif/images/back2.gif");
        try {
          int _jspx_eval_skin_element_5 = _jspx_th_skin_element_5.doStartTag();
          if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_5.doInitBody();
              do {
                out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              } while (_jspx_th_skin_element_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            } finally {
              if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_skin_element_5.release();
        }
        // The fallback has the same back and help links as the normal header, built from separate
        // tag instances.
        out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.my_task');\">");
        //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_6 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_6.setPageContext(_jspx_page_context);
        _jspx_th_skin_element_6.setParent(null);
        _jspx_th_skin_element_6.setName("net.prilavex.global.skin.help");
        _jspx_th_skin_element_6.setDefault("../ebif/images/help_img0.gif");
        try {
          int _jspx_eval_skin_element_6 = _jspx_th_skin_element_6.doStartTag();
          if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_6.doInitBody();
              do {
                out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
              } while (_jspx_th_skin_element_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            } finally {
              if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_skin_element_6.release();
        }
        // Writes the column headers without sort links and a single row spanning all five columns
        // that says there are no tasks.
        out.write("</a>\r\n</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\" valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n                <tr>\r\n                  <td valign=\"top\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"12%\" align=\"center\" class=\"btd\">选择</td>\r\n                        <td width=\"36%\" align=\"center\" class=\"btd\">标 题</td>\r\n                        <td width=\"15%\" align=\"center\" class=\"btd\">类别</td>\r\n                        <td width=\"15%\" align=\"center\" class=\"btd\">优先级</td>\r\n                        <td width=\"22%\" align=\"center\" class=\"btd\">&nbsp;参与者</td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td height=\"22\" colspan=\"5\" align=\"center\" class=\"btd\">没有任务。</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>      \r\n        <div align=\"center\"></div>\r\n");
      }
      // Closes the form and document; written after both the normal and the fallback branch.
      out.write("\r\n</form></td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");

    } catch (Throwable t) {
      // On failure, any buffered page output is dropped so it does not mix with what the page
      // context's exception handling sends; the size check skips this step for an unbuffered
      // writer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context decides how the exception is reported; this runs only if the page context
      // was created before the failure.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, on early SKIP_PAGE returns and on failure, so the factory always gets the
      // page context back once it has been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes a value for use inside a JavaScript string literal embedded in HTML
  private static String jsEscape(String value) {
    // A null order passes through as null; out.print then writes the text null, which order_mail
    // on the client treats the same as a missing order.
    if (value == null) {
      return null;
    }
    // The initial capacity is the input length; escaped characters grow the buffer beyond it as
    // needed.
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Control characters below 0x20 and the characters backslash, single quote, double quote,
      // less-than, greater-than, ampersand and percent are escaped; every other character,
      // including non-ASCII text, is copied unchanged.
      if (c < 0x20 || "\\'\"<>&%".indexOf(c) != -1) {
        String hex = Integer.toHexString(c);
        buf.append("\\u");
        for (int j = hex.length(); j < 4; j++) {
          buf.append('0');
        }
        buf.append(hex);
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Static, so one flag is shared by all instances of this servlet class; it is only set inside
   * the synchronized block in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once, before the first request is served, through the guarded call in _jspService; it has
   * no body, so that first call does no work.
   */
  public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
  }

}
