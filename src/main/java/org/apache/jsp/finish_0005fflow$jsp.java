/*
 * Renders an HTML page listing the logged-in user's accepted workflow documents, or the results of
 * a title search, split into pages of 15 with search, view and paging controls. Everything happens
 * in _jspService. It gets a page context and writer, reads the user ID and the "title" and "page"
 * parameters, and picks the document result. It then writes markup while driving each custom tag
 * handler through setPageContext, setParent, attribute setters, doStartTag, the body loop,
 * doEndTag and release, in that order. Any throwable clears the buffered output and goes to the
 * page context, and the page context is released on every exit path.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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
 * Servlet for this page; the container calls _jspService once per request, and instances may serve
 * concurrent requests, so only the init flag is shared state.
 */
public class finish_0005fflow$jsp extends HttpJspBase
{
  /**
   * Shared by all requests; set to true right after _jspx_init has run once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Builds the whole response in one pass; each early return happens only when a tag's doEndTag
   * returns SKIP_PAGE, and the finally block below still releases the page context.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
    throws IOException, ServletException
  {
    // Null starting values let the catch and finally blocks tell how far setup got before a
    // failure.
    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
      // Checked outside the lock so later requests skip synchronization, and again inside it so
      // two first requests cannot both run _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

      factory = JspFactory.getDefaultFactory();
      // Set before the writer is obtained so the writer encodes the Chinese text as GB2312,
      // matching the meta tag written below.
      response.setContentType("text/html; charset=gb2312");
      // Arguments request no error page, a session, an 8192-byte buffer and automatic flushing
      // when the buffer fills.
      pageContext = factory.getPageContext(this, request, response, "", true, 8192,
                                           true);
      // The results of these three calls are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n\r\n");
      // Headers can still be set here because at most a few blank lines sit in the 8192-byte
      // buffer and nothing has been committed; they ask browsers and proxies not to cache the
      // list.
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      response.setHeader("Expires", "0");
      out.write("\r\n\r\n");

      String skin_id = "";

      // The same user ID selects both the accepted list and the search below.
      String userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
      // The workflow object is looked up by its package name string and cast; a wrong registration
      // fails here with a ClassCastException handled by the catch below.
      EBWorkFlow workflow = (EBWorkFlow) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

      // Default result when no title is given.
      FlowDocumentResults fsResults = workflow.getDocumentResultManager(userID).getAccepted();
      String bSearch = request.getParameter("search");
      // The code treats a null result as "no search requested".
      EBString bTitle = EBString.jspr(request.getParameter("title"));

      // With a title, the search result replaces the accepted list; otherwise bTitle becomes
      // EMPTY_EBSTRING so the disp() calls in the paging links below have an object to call.
      if (bTitle != null)
        fsResults = workflow.searchFlowDocument(userID, 1005, bTitle, null);
      else bTitle = EBString.EMPTY_EBSTRING;

      // A missing parameter (null) or text such as "abc" makes parseInt throw, and the exception
      // is ignored, so pageNum stays at 1.
      String disStr = request.getParameter("page");
      int pageNum = 1;
      try {
        pageNum = Integer.parseInt(disStr);
      } catch (Exception ex) {
      }

      // the requested page may be at most the page count
      int pMax = fsResults.getPageCount();
      // With a page count of 4, pMax is 4, so page=9 becomes 4. Values below 1 are passed on
      // unchanged.
      if (pageNum > pMax) pageNum = pMax;

      // Head section; its charset matches the Content-Type header set above.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>已批公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

      // Top-level tag with no parent, named after the skin ID from the request context; it runs
      // before the skin attributes are read below.
      SkinInitTag _jsp__tag3 = new SkinInitTag();
      _jsp__tag3.setPageContext(pageContext);
      _jsp__tag3.setParent(null);
      _jsp__tag3.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jsp_doStartTag3 = _jsp__tag3.doStartTag();
        // Only a BodyTag may return EVAL_BODY_TAG.
        if (_jsp_doStartTag3 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // Any other return than SKIP_BODY includes the empty body and repeats it while
        // doAfterBody returns EVAL_BODY_AGAIN.
        if (_jsp_doStartTag3 != Tag.SKIP_BODY) {
          // The loop has no body text to write; it only repeats doAfterBody until the tag stops
          // asking for another pass.
          while (_jsp__tag3.doAfterBody() == IterationTag.EVAL_BODY_AGAIN) {
          }
        }
        // A return of SKIP_PAGE stops the page here; the finally blocks still release the tag
        // and the page context.
        if (_jsp__tag3.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // In finally, so the handler is released on normal completion, on the SKIP_PAGE return and
        // on an exception.
        _jsp__tag3.release();
      }

      // findAttribute searches the page, request, session and application scopes in turn and
      // returns null if none holds the name.
      Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");

      // Element tag given a skin key and a fallback path; its body is a literal stylesheet link to
      // that same fallback path.
      SkinElementTag _jsp__tag4 = new SkinElementTag();
      _jsp__tag4.setPageContext(pageContext);
      _jsp__tag4.setParent(null);
      _jsp__tag4.setName("net.prilavex.global.skin.css");
      _jsp__tag4.setDefault("../ebif/images/mm.css");
      try {
        int _jsp_doStartTag4 = _jsp__tag4.doStartTag();
        if (_jsp_doStartTag4 != Tag.SKIP_BODY) {
          try {
            // A return of EVAL_BODY_INCLUDE writes the body straight to the page. Any other
            // value than SKIP_BODY buffers it in a BodyContent that is handed to the tag.
            if (_jsp_doStartTag4 != Tag.EVAL_BODY_INCLUDE) {
              // pushBody replaces out with a nested BodyContent, so body writes go to the tag
              // instead of the page until popBody.
              out = pageContext.pushBody();
              _jsp__tag4.setBodyContent((BodyContent) out);
            }
            // Called once, before the first body pass.
            _jsp__tag4.doInitBody();
            // The body is written at least once and again each time doAfterBody returns
            // EVAL_BODY_AGAIN.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jsp__tag4.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jsp_doStartTag4 != Tag.EVAL_BODY_INCLUDE) {
              // Restores the enclosing writer even if the body throws, so later writes reach the
              // page and not a stale BodyContent.
              out = pageContext.popBody();
            }
          }
        }
        if (_jsp__tag4.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jsp__tag4.release();
      }

      // The script functions change the form action just before submit: the search button posts
      // back to this page, where the "title" field drives the search, and the view button posts to
      // the viewer with viewtype=4.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.finish.action=\"finish_flow.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnFinish()\r\n {\r\n\tdocument.finish.action=\"view_workflow2.jsp?viewtype=4\";\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"finish\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> \r\n                    已批公文</td>\r\n                  <td>关键字 \r\n                    <input type=\"text\" name=\"title\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                    <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");

      // Same body-handling pattern as the stylesheet tag, here for the back-link image.
      SkinElementTag _jsp__tag5 = new SkinElementTag();
      _jsp__tag5.setPageContext(pageContext);
      _jsp__tag5.setParent(null);
      _jsp__tag5.setName("net.prilavex.global.skin.back");
      _jsp__tag5.setDefault("../ebif/images/back2.gif");
      try {
        int _jsp_doStartTag5 = _jsp__tag5.doStartTag();
        if (_jsp_doStartTag5 != Tag.SKIP_BODY) {
          try {
            if (_jsp_doStartTag5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jsp__tag5.setBodyContent((BodyContent) out);
            }
            _jsp__tag5.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jsp__tag5.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jsp_doStartTag5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jsp__tag5.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jsp__tag5.release();
      }

      // Opens the help link; its image comes from the next tag.
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage.finishflow');\">");

      // Same pattern again, for the help image.
      SkinElementTag _jsp__tag6 = new SkinElementTag();
      _jsp__tag6.setPageContext(pageContext);
      _jsp__tag6.setParent(null);
      _jsp__tag6.setName("net.prilavex.global.skin.help");
      _jsp__tag6.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jsp_doStartTag6 = _jsp__tag6.doStartTag();
        if (_jsp_doStartTag6 != Tag.SKIP_BODY) {
          try {
            if (_jsp_doStartTag6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jsp__tag6.setBodyContent((BodyContent) out);
            }
            _jsp__tag6.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jsp__tag6.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jsp_doStartTag6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jsp__tag6.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jsp__tag6.release();
      }

      // Header row of the document table: selection, title and status columns.
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" height=\"22\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"70%\" height=\"20\" class=\"btd\">&nbsp;标题</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;运行状态</td>\r\n                </tr>\r\n                ");

      // Receives the chosen result, the clamped page as a string, 15 rows per page and doc_id as
      // the sort key. With an empty result whose page count is 0, the clamp above turns page 1
      // into 0, so "0" is passed.
      PaginationControlTag _jsp__tag7 = new PaginationControlTag();
      _jsp__tag7.setPageContext(pageContext);
      _jsp__tag7.setParent(null);
      _jsp__tag7.setResult(fsResults);
      _jsp__tag7.setPage(String.valueOf(pageNum));
      _jsp__tag7.setCountPerPage("15");
      _jsp__tag7.setOrder("doc_id");
      try {
        int _jsp_doStartTag7 = _jsp__tag7.doStartTag();
        if (_jsp_doStartTag7 != Tag.SKIP_BODY) {
          try {
            if (_jsp_doStartTag7 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jsp__tag7.setBodyContent((BodyContent) out);
            }
            _jsp__tag7.doInitBody();
            do {
              out.write(" ");

              // Created inside the control tag's body loop, with the control tag as parent, so a
              // new row handler is made and released on each pass.
              PaginationRowTag _jsp__tag8 = new PaginationRowTag();
              _jsp__tag8.setPageContext(pageContext);
              _jsp__tag8.setParent(_jsp__tag7);
              try {
                int _jsp_doStartTag8 = _jsp__tag8.doStartTag();
                if (_jsp_doStartTag8 != Tag.SKIP_BODY) {
                  try {
                    if (_jsp_doStartTag8 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jsp__tag8.setBodyContent((BodyContent) out);
                    }
                    _jsp__tag8.doInitBody();
                    do {
                      // The $doc_id$, $title$ and $status$ tokens are written as literal text
                      // here. The radio button named "checkbox" is what a submit to the viewer
                      // carries.
                      out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\" height=\"22\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"70%\" class=\"btd\">&nbsp;<a href=\"view_workflow2.jsp?doc_id=$doc_id$&viewtype=4\" >$title$</a></td>\r\n                  <td width=\"20%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n                ");
                    } while (_jsp__tag8.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jsp_doStartTag8 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                if (_jsp__tag8.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jsp__tag8.release();
              }

              // Button bar under the rows: view submits the form through turnFinish, and back
              // navigates to the document manager.
              out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"23%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"查 看\" onClick=\"javascript:turnFinish();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.location='doc_manager.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"70%\" align=\"right\"> ");

              // Info tag, also parented to the control tag, whose body holds the count, position
              // and paging links.
              PaginationInfoTag _jsp__tag9 = new PaginationInfoTag();
              _jsp__tag9.setPageContext(pageContext);
              _jsp__tag9.setParent(_jsp__tag7);
              try {
                int _jsp_doStartTag9 = _jsp__tag9.doStartTag();
                if (_jsp_doStartTag9 != Tag.SKIP_BODY) {
                  try {
                    if (_jsp_doStartTag9 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jsp__tag9.setBodyContent((BodyContent) out);
                    }
                    _jsp__tag9.doInitBody();
                    do {
                      // Each of the four links repeats the current title, so paging stays within
                      // the same search. The $...$ tokens stand for the counts and page numbers.
                      out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"finish_flow.jsp?page=1&title=");
                      out.print(bTitle.disp());
                      out.write("\">首页</a> \r\n                          <a href=\"finish_flow.jsp?page=$PREVPAGE$&title=");
                      out.print(bTitle.disp());
                      out.write("\">上一页</a> <a href=\"finish_flow.jsp?page=$NEXTPAGE$&title=");
                      out.print(bTitle.disp());
                      out.write("\">下一页</a> \r\n                          <a href=\"finish_flow.jsp?page=$PAGECOUNT$&title=");
                      out.print(bTitle.disp());
                      out.write("\">末页</a>");
                    } while (_jsp__tag9.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jsp_doStartTag9 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                if (_jsp__tag9.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jsp__tag9.release();
              }

              // Closes the button bar row. Like everything in this loop, it is repeated if the
              // control tag returns EVAL_BODY_AGAIN.
              out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
            } while (_jsp__tag7.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jsp_doStartTag7 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jsp__tag7.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jsp__tag7.release();
      }

      // Closing markup, reached only if no tag returned SKIP_PAGE.
      out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable e) {
      // Discards any buffered partial page before the error is handled; it is skipped when the
      // writer has no buffer.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      // Hands the throwable to the page context for reporting.
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // Runs on every exit path, including the SKIP_PAGE returns, and gives the page context and
      // its writer back to the factory.
      if (factory != null)
        factory.releasePageContext(pageContext);
    }
  }

  /**
   * Empty one-time hook, run under the lock in _jspService before the first request is served.
   */
  public final void _jspx_init()
    throws JspException
  {
  }
}
