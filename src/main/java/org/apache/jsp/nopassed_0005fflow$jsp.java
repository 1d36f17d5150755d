/*
 * Serves a GB2312 HTML page listing the logged-in account's declined workflow documents, or the
 * results of a title search, fifteen to a page. _jspService sets up the page context, reads the
 * account from EBIFContext, fetches a result set from the EBWorkFlow object and clamps the
 * requested page number. It then writes markup through custom tags: a skin init tag, three skin
 * element tags for the stylesheet and header images, and a pagination control tag whose body holds
 * a row tag and a page-info tag. Each tag runs through doStartTag, a body loop, doEndTag and
 * release, and the shared writer variable out is swapped for a BodyContent while a tag buffers its
 * body. The page's own paging links carry page and title parameters back to it, and its search
 * form posts the title field.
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
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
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
 * Servlet for one JSP page. All request work happens in _jspService, and the only state kept
 * across requests is the static init flag.
 */
public class nopassed_0005fflow$jsp extends HttpJspBase
{
  /**
   * Set to true after _jspx_init has run. It is static, so it is shared by every instance of the
   * class.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body. It is called at most once, guarded by the flag check at the start of _jspService.
   */
  public final void _jspx_init()
    throws JspException
  {
  }

  /**
   * Builds the whole response in one pass. Any Throwable is routed to the page context's exception
   * handling, and the page context is always handed back to the factory in the outer finally
   * block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // These are declared before the try block so the catch and finally blocks can test them for
    // null when setup fails early.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    try
    {
      // The flag is checked a second time inside the lock so that two requests arriving together
      // still run _jspx_init only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=gb2312");
      // The context is set up with a session, an 8192-byte output buffer and autoflush. The writer
      // taken from it below is where all page text goes until a tag pushes a body.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");

      // These three headers ask browsers and proxies not to cache the page, so the declined list
      // is fetched again on each visit instead of shown from cache.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires", "0");

      out.write("\r\n\r\n");

      String tree_id = "";
      // The account ID scopes both the declined list and the search below, so the page shows only
      // that account's documents.
      String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
      EBWorkFlow ebflow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
      // Default result set: the declined documents. It is replaced only when a title parameter is
      // present.
      FlowDocumentResults fdr = ebflow.getDocumentResultManager(loginAccountID).getDeclined();

      request.getParameter("search");
      EBString ebs_title = EBString.jspr(request.getParameter("title"));
      // a title keyword replaces the declined list with search results
      if (ebs_title != null) {
        fdr = ebflow.searchFlowDocument(loginAccountID, 1006, ebs_title, null);
      }
      else ebs_title = EBString.EMPTY_EBSTRING;

      String cpage = request.getParameter("page");
      int pageN = 1;
      // Integer.parseInt throws on a missing or non-numeric parameter. The exception is swallowed
      // and pageN keeps 1, so page=abc, or no page parameter at all, shows page 1.
      try {
        pageN = Integer.parseInt(cpage);
      }
      catch (Exception e)
      {
      }
      // The upper bound is the page count, so with 3 pages a request for page 9 becomes
      // page 3. No lower bound is applied, so 0 or a negative number reaches the pagination tag
      // unchanged.
      int tpage = fdr.getPageCount();
      // With no results, if getPageCount returns 0, this check sets pageN to 0.
      if (pageN > tpage) {
        pageN = tpage;
      }
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>被退公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // The skin is chosen per request from the skin ID in EBIFContext, not fixed for the page.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // EVAL_BODY_TAG asks for a buffered body, which this handler is not allowed to request, so
        // it is treated as an error.
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // SKIP_BODY skips the body. EVAL_BODY_AGAIN from doAfterBody repeats it.
        if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY)
        {
          do
          {
          }
          while (_jspx_th_skin_init_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
        }

        // SKIP_PAGE from doEndTag means the rest of the page is skipped. The return still runs
        // the finally blocks, so the tag and the page context are released.
        if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_init_0.release();
      }
      Skin CurrentSkin = null;
      String SkinPath = null;
      // findAttribute searches the page, request, session and application scopes in that order and
      // gives null when no scope holds the name. These reads come after the init tag's doEndTag
      // has run.
      CurrentSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      SkinPath = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      // The body written below links the same stylesheet as this default path.
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY)
        {
          try {
            // A start-tag result of EVAL_BODY_INCLUDE writes the body straight to the current
            // writer. Any other result than SKIP_BODY buffers the body in a pushed BodyContent, which the tag then
            // receives.
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
              // From here until popBody, writes to out go into the tag's buffer instead of the
              // page writer.
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent)out);
            }
            // doInitBody is called before the first body pass, and doAfterBody after each pass
            // decides whether the body is written again.
            _jspx_th_skin_element_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            }
            while (_jspx_th_skin_element_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          }
          finally {
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
              // popBody runs in finally and restores the enclosing writer even if the body throws,
              // so later page text is not left in the tag's buffer.
              out = pageContext.popBody();
            }
          }
        }

        if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // The script's turnSearch points the form at this page with a search parameter, and
      // turnNopassed posts to view_workflow2.jsp with viewtype=5. The text field named title is
      // what request.getParameter("title") reads on the next request.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.nopassed.action=\"nopassed_flow.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnNopassed()\r\n {\r\n\tdocument.nopassed.action=\"view_workflow2.jsp?viewtype=5\";\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"nopassed\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> \r\n                    被退公文</td>\r\n                  <td>关键字 \r\n                    <input type=\"text\" name=\"title\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                    <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
      // The body written below is an image with the same default path.
      _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY)
        {
          try {
            if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent)out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            }
            while (_jspx_th_skin_element_1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          }
          finally {
            if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }

        if (_jspx_th_skin_element_1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_1.release();
      }
      // The help link passes a page key to show_help, which the script block does not define.
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage.nopassedflow');\">");
      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
      // The body written below is an image with the same default path.
      _jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != Tag.SKIP_BODY)
        {
          try {
            if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent)out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            }
            while (_jspx_th_skin_element_2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          }
          finally {
            if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }

        if (_jspx_th_skin_element_2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_element_2.release();
      }
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" height=\"22\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"70%\" height=\"20\" class=\"btd\">&nbsp;标题</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;运行状态</td>\r\n                </tr>\r\n                ");
      PaginationControlTag _jspx_th_pagination_pageControl_0 = new PaginationControlTag();
      _jspx_th_pagination_pageControl_0.setPageContext(pageContext);
      _jspx_th_pagination_pageControl_0.setParent(null);
      // The control tag gets the same result set and clamped page number that were computed above,
      // so the page count it reports matches the clamp.
      _jspx_th_pagination_pageControl_0.setResult(fdr);
      _jspx_th_pagination_pageControl_0.setPage(String.valueOf(pageN));
      // Fifteen rows per page, ordered by the doc_id field. Both values are passed as strings.
      _jspx_th_pagination_pageControl_0.setCountPerPage("15");
      _jspx_th_pagination_pageControl_0.setOrder("doc_id");
      try {
        int _jspx_eval_pagination_pageControl_0 = _jspx_th_pagination_pageControl_0.doStartTag();
        if (_jspx_eval_pagination_pageControl_0 != Tag.SKIP_BODY)
        {
          try {
            if (_jspx_eval_pagination_pageControl_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_pagination_pageControl_0.setBodyContent((BodyContent)out);
            }
            _jspx_th_pagination_pageControl_0.doInitBody();
            do {
              out.write(" ");
              // A new row tag is created and released on every pass of the control tag's body. Its
              // parent is the control tag, which it can reach through getParent.
              PaginationRowTag _jspx_th_pagination_row_0 = new PaginationRowTag();
              _jspx_th_pagination_row_0.setPageContext(pageContext);
              _jspx_th_pagination_row_0.setParent(_jspx_th_pagination_pageControl_0);
              try {
                int _jspx_eval_pagination_row_0 = _jspx_th_pagination_row_0.doStartTag();
                if (_jspx_eval_pagination_row_0 != Tag.SKIP_BODY)
                {
                  try {
                    if (_jspx_eval_pagination_row_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_pagination_row_0.setBodyContent((BodyContent)out);
                    }
                    _jspx_th_pagination_row_0.doInitBody();
                    do {
                      // The $doc_id$, $title$ and $status$ markers are written verbatim into the
                      // row body. The radio group named checkbox posts the chosen doc_id value
                      // with the form.
                      out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\" height=\"22\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"70%\" class=\"btd\">&nbsp;<a href=\"view_workflow2.jsp?doc_id=$doc_id$&viewtype=5\" >$title$</a></td>\r\n                  <td width=\"20%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n                ");
                    }
                    while (_jspx_th_pagination_row_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  }
                  finally {
                    if (_jspx_eval_pagination_row_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }

                if (_jspx_th_pagination_row_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
              }
              finally
              {
                _jspx_th_pagination_row_0.release();
              }

              // The view button posts the checked radio value through turnNopassed, and the return
              // button leaves for doc_manager.jsp without submitting.
              out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"26%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"查 看\" onClick=\"javascript:turnNopassed();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.location='doc_manager.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"67%\" align=\"right\"> ");
              PaginationInfoTag _jspx_th_pagination_pageInfo_0 = new PaginationInfoTag();
              _jspx_th_pagination_pageInfo_0.setPageContext(pageContext);
              // Like the row tag, the info tag is a child of the control tag and is rebuilt on
              // each pass of the control body.
              _jspx_th_pagination_pageInfo_0.setParent(_jspx_th_pagination_pageControl_0);
              try {
                int _jspx_eval_pagination_pageInfo_0 = _jspx_th_pagination_pageInfo_0.doStartTag();
                if (_jspx_eval_pagination_pageInfo_0 != Tag.SKIP_BODY)
                {
                  try {
                    if (_jspx_eval_pagination_pageInfo_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_pagination_pageInfo_0.setBodyContent((BodyContent)out);
                    }
                    _jspx_th_pagination_pageInfo_0.doInitBody();
                    do {
                      // The $...$ count and page markers are written verbatim. Each of the four
                      // paging links appends the current title keyword, so a search stays active
                      // while paging.
                      out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"nopassed_flow.jsp?page=1&title=");
                      // When no title was sent, this prints the empty EBString that was assigned
                      // above.
                      out.print(ebs_title.disp());
                      out.write("\">首页</a> \r\n                          <a href=\"nopassed_flow.jsp?page=$PREVPAGE$&title=");
                      out.print(ebs_title.disp());
                      out.write("\">上一页</a> \r\n                          <a href=\"nopassed_flow.jsp?page=$NEXTPAGE$&title=");
                      out.print(ebs_title.disp());
                      out.write("\">下一页</a> \r\n                          <a href=\"nopassed_flow.jsp?page=$PAGECOUNT$&title=");
                      out.print(ebs_title.disp());
                      out.write("\">末页</a>");
                    }
                    while (_jspx_th_pagination_pageInfo_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  }
                  finally {
                    if (_jspx_eval_pagination_pageInfo_0 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }

                if (_jspx_th_pagination_pageInfo_0.doEndTag() == Tag.SKIP_PAGE)
                  return;
              }
              finally
              {
                _jspx_th_pagination_pageInfo_0.release();
              }

              out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
            }
            while (_jspx_th_pagination_pageControl_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          }
          finally {
            if (_jspx_eval_pagination_pageControl_0 != Tag.EVAL_BODY_INCLUDE) {
              // This pops the outermost buffer. The row and info tags have already popped their
              // own buffers in their finally blocks, so the writer stack unwinds in order.
              out = pageContext.popBody();
            }
          }
        }

        if (_jspx_th_pagination_pageControl_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      }
      finally
      {
        _jspx_th_pagination_pageControl_0.release();
      }

      out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t)
    {
      // Discards any page text still buffered (up to 8192 bytes here) so the error output does not
      // follow a half-written page. Text already flushed by autoflush cannot be recalled.
      if ((out != null) && (out.getBufferSize() != 0)) {
        out.clearBuffer();
      }
      if (pageContext != null) pageContext.handlePageException(t); 
    }
    finally
    {
      // This runs on normal completion, on the SKIP_PAGE returns and after an exception, so the
      // page context is released once per request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
