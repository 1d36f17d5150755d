/*
 * Renders an HTML page listing workflow documents for the logged-in account. By default it lists
 * the account's approve-processed set, and when a title parameter is present it lists a search
 * result instead. _jspService reads the account from the request's login context and fetches the
 * result object from the workflow home. It then clamps the requested page number and writes the
 * page, giving the results, page number, page size 15 and ordering field to a pagination control
 * tag. That tag's nested row and info tags carry $name$ placeholders in their bodies. Skin tags
 * run first and emit stylesheet and icon markup, with built-in defaults. Any failure is routed to
 * the page context's exception handler, and the page context is released at the end.
 */
package org.apache.jsp;

import java.io.IOException;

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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page; all per-request work is in _jspService, and the class keeps no
 * per-request fields.
 */
public class befinished_0005fflow$jsp extends HttpJspBase {
   /**
    * Static, so it is shared by every instance of this class; it becomes true after the first
    * request has run _jspx_init.
    */
   private static boolean initialized = false;
   /**
    * Request locals start as null so the catch and finally blocks can test whether each step was
    * reached before an exception. For example, if getPageContext throws, the finally block skips
    * the release call because jspxFactory may be set while pageContext is still null.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      JspFactory         jspxFactory      = null;
      Object             page             = this;
      PageContext        pageContext      = null;
      befinished_0005fflow$jsp thisObject = null;
      JspWriter          out              = null;
      HttpSession        session          = null;
      Object             config           = null;
      ServletContext     application      = null;
      try {
         // Checked once without the lock and again inside it, so only the first thread to take the
         // lock runs _jspx_init; later requests skip the synchronized block entirely.
         if (! initialized) {
            synchronized (this) {
               if (! initialized) {
                  _jspx_init();
                  initialized = true;
               }
            }
         }
         jspxFactory = JspFactory.getDefaultFactory();
         // Set before the page context and its writer are obtained and before any output, so the
         // charset is in place for everything written below.
         response.setContentType("text/html; charset=gb2312");
         // Arguments: no error page URL, a session is required, an 8192-byte output buffer, and
         // autoflush on, so a full buffer is sent rather than raising an overflow.
         pageContext = jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
         thisObject = this;
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();
         out.write("\r\n\r\n");
         out.write("\r\n");
         out.write("\r\n");
         out.write("\r\n\r\n");
         out.write("\r\n\r\n\r\n");
         // Three headers ask browsers and proxies not to cache the page, so each visit fetches the
         // current state of the document list.
         response.setHeader("Pragma", "No-cache");
         response.setHeader("Cache-Control", "no-cache");
         response.setHeader("Expires", "0");
         out.write("\r\n\r\n");
         String titleText = "";
         // This account ID scopes both the default result set and the search below.
         String accountID=EBIFContext.getEBIFContext(request).getLoginAccountID();
         EBWorkFlow workFlow = (EBWorkFlow)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject());
         // Default result set, replaced only when a title was submitted.
         FlowDocumentResults documentResult = workFlow.getDocumentResultManager(accountID).getApproveProcessed();
         String search = request.getParameter("search");
         // If jspr yields null the default list is kept and title becomes EMPTY_EBSTRING. The four
         // title.disp() calls in the paging links therefore always have an object to call.
         net.prilavex.util.EBString title=EBString.jspr(request.getParameter("title"));
         // The search is called with the constant 1003 and a null last argument as they stand; its
         // result replaces the default set for all later steps.
         if(title!=null)
             documentResult = workFlow.searchFlowDocument(accountID,1003,title,null);
         else title = EBString.EMPTY_EBSTRING;
         // Starts at 1. A missing or non-numeric page parameter makes parseInt throw, the empty
         // catch swallows it, and page 1 is kept.
         int page2=1;
         try{
             page2 = Integer.parseInt(request.getParameter("page"));
         }catch(Exception e){}
         // When the result has 0 pages, the check below lowers the default page 1 to 0, and that
         // value is what the pagination tag receives.
         int pagecount=documentResult.getPageCount();
         // Only the upper end is clamped, to the last page. For example, with 4 pages a
         // request for page 9 becomes 4. Zero and negative values are passed on unchanged.
         if(page2>pagecount)page2=pagecount;
         out.write("\r\n\r\n<html>\r\n<head>\r\n<title>审批公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
         {
            // The skin init tag is given the skin ID from the login context. CURRENT_SKIN and
            // SKIN_PATH are looked up after it has run.
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_skinInit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_skin_skinInit_0.setPageContext(pageContext);
            _jspx_th_skin_skinInit_0.setParent(null);
            _jspx_th_skin_skinInit_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
            try {
               int _jspx_eval_skin_skinInit_0 = _jspx_th_skin_skinInit_0.doStartTag();
               // The handler does not take a body-content buffer, so a start result of
               // EVAL_BODY_TAG is rejected with a JspTagException, which ends up in the catch
               // block below.
               if (_jspx_eval_skin_skinInit_0 == BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
               }
               if (_jspx_eval_skin_skinInit_0 != Tag.SKIP_BODY) {
                  // The tag has no body, so this loop only calls doAfterBody until it stops asking
                  // for another pass.
                  while (_jspx_th_skin_skinInit_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
               }
               // A SKIP_PAGE result ends the request here with the rest of the page unwritten; the
               // outer finally still releases the page context.
               if (_jspx_th_skin_skinInit_0.doEndTag() == Tag.SKIP_PAGE) {
                  return;
               }
            } finally {
               // release runs in finally, so the handler is released even when a tag method throws
               // or the early return is taken.
               _jspx_th_skin_skinInit_0.release();
            }
         }
         // findAttribute searches page, request, session and application scope in that order and
         // returns null when neither name is found, so these casts can yield null.
         net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
         String skinPath = (String)pageContext.findAttribute("SKIN_PATH");
         out.write("\r\n");
         {
            // The stylesheet element tag receives a skin element name and a default path. Its body
            // holds the same default link markup as fallback text.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skinElement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_skinElement_0.setPageContext(pageContext);
            _jspx_th_skin_skinElement_0.setParent(null);
            _jspx_th_skin_skinElement_0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_skinElement_0.setDefault("../ebif/images/mm.css");
            try {
               int _jspx_eval_skin_skinElement_0 = _jspx_th_skin_skinElement_0.doStartTag();
               if (_jspx_eval_skin_skinElement_0 != Tag.SKIP_BODY) {
                  try {
                     // With EVAL_BODY_INCLUDE the body goes straight to the current writer. Any
                     // other non-skip result makes pushBody swap out for a BodyContent buffer,
                     // which is handed to the tag so it can decide what to emit.
                     if (_jspx_eval_skin_skinElement_0 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_skin_skinElement_0.setBodyContent((BodyContent) out);
                     }
                     _jspx_th_skin_skinElement_0.doInitBody();
                     do {
                        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                     } while (_jspx_th_skin_skinElement_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                     // popBody restores the enclosing writer in finally. Without it, later writes
                     // would land in the tag's buffer after an exception or once the body loop
                     // ends.
                     if (_jspx_eval_skin_skinElement_0 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                  }
               }
               if (_jspx_th_skin_skinElement_0.doEndTag() == Tag.SKIP_PAGE) {
                  return;
               }
            } finally {
               _jspx_th_skin_skinElement_0.release();
            }
         }
         // turnSearch points the form at this page with a search parameter, so the title field is
         // posted back here. turnBefinished points it at view_workflow2.jsp with viewtype=2. Both
         // return true, so the submit goes ahead with the new action.
         out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.befinished.action=\"befinished_flow.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnBefinished()\r\n {\r\n\tdocument.befinished.action=\"view_workflow2.jsp?viewtype=2\";\r\n\treturn true;\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" name=\"befinished\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> \r\n                    审批公文</td>\r\n                  <td>关键字 \r\n                    <input type=\"text\" name=\"title\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                    <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
         {
            // Same element-tag pattern as the stylesheet, here for the back icon inside a link
            // that calls history.back and returns false to cancel navigation to "#".
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skinElement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_skinElement_1.setPageContext(pageContext);
            _jspx_th_skin_skinElement_1.setParent(null);
            _jspx_th_skin_skinElement_1.setName("net.prilavex.global.skin.back");
            _jspx_th_skin_skinElement_1.setDefault("../ebif/images/back2.gif");
            try {
               int _jspx_eval_skin_skinElement_1 = _jspx_th_skin_skinElement_1.doStartTag();
               if (_jspx_eval_skin_skinElement_1 != Tag.SKIP_BODY) {
                  try {
                     if (_jspx_eval_skin_skinElement_1 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_skin_skinElement_1.setBodyContent((BodyContent) out);
                     }
                     _jspx_th_skin_skinElement_1.doInitBody();
                     do {
                        out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                     } while (_jspx_th_skin_skinElement_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                     if (_jspx_eval_skin_skinElement_1 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                  }
               }
               if (_jspx_th_skin_skinElement_1.doEndTag() == Tag.SKIP_PAGE) {
                  return;
               }
            } finally {
               _jspx_th_skin_skinElement_1.release();
            }
         }
         out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage.apprivebefinished');\">");
         {
            // Same element-tag pattern for the help icon. The link's onClick calls show_help,
            // which the page expects from the included ebworkflow.js.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_skinElement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_skinElement_2.setPageContext(pageContext);
            _jspx_th_skin_skinElement_2.setParent(null);
            _jspx_th_skin_skinElement_2.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_skinElement_2.setDefault("../ebif/images/help_img0.gif");
            try {
               int _jspx_eval_skin_skinElement_2 = _jspx_th_skin_skinElement_2.doStartTag();
               if (_jspx_eval_skin_skinElement_2 != Tag.SKIP_BODY) {
                  try {
                     if (_jspx_eval_skin_skinElement_2 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_skin_skinElement_2.setBodyContent((BodyContent) out);
                     }
                     _jspx_th_skin_skinElement_2.doInitBody();
                     do {
                        out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
                     } while (_jspx_th_skin_skinElement_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                     if (_jspx_eval_skin_skinElement_2 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                  }
               }
               if (_jspx_th_skin_skinElement_2.doEndTag() == Tag.SKIP_PAGE) {
                  return;
               }
            } finally {
               _jspx_th_skin_skinElement_2.release();
            }
         }
         out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" height=\"22\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"50%\" height=\"20\" class=\"btd\">&nbsp;标题</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;创建者</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;运行状态</td>\r\n                </tr>\r\n                ");
         {
            // The control receives the result object, the clamped page as a string, 15 rows per
            // page and doc_id as the order. For example, page2 = 3 is passed as "3". Its body
            // holds the row and info tags, and the whole body may repeat while doAfterBody returns
            // EVAL_BODY_TAG.
            net.prilavex.util.tag.PaginationControlTag _jspx_th_pagination_paginationControl_0 = new net.prilavex.util.tag.PaginationControlTag();
            _jspx_th_pagination_paginationControl_0.setPageContext(pageContext);
            _jspx_th_pagination_paginationControl_0.setParent(null);
            _jspx_th_pagination_paginationControl_0.setResult(documentResult);
            _jspx_th_pagination_paginationControl_0.setPage(String.valueOf(page2));
            _jspx_th_pagination_paginationControl_0.setCountPerPage("15");
            _jspx_th_pagination_paginationControl_0.setOrder("doc_id");
            try {
               int _jspx_eval_pagination_paginationControl_0 = _jspx_th_pagination_paginationControl_0.doStartTag();
               if (_jspx_eval_pagination_paginationControl_0 != Tag.SKIP_BODY) {
                  try {
                     if (_jspx_eval_pagination_paginationControl_0 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_pagination_paginationControl_0.setBodyContent((BodyContent) out);
                     }
                     _jspx_th_pagination_paginationControl_0.doInitBody();
                     do {
                        out.write(" ");
                        {
                           // The row tag's parent is set to the control so it can reach its
                           // enclosing tag through getParent. Its body has $doc_id$, $title$,
                           // $owner$ and $status$ placeholders.
                           net.prilavex.util.tag.PaginationRowTag _jspx_th_pagination_paginationRow_0 = new net.prilavex.util.tag.PaginationRowTag();
                           _jspx_th_pagination_paginationRow_0.setPageContext(pageContext);
                           _jspx_th_pagination_paginationRow_0.setParent(_jspx_th_pagination_paginationControl_0);
                           try {
                              int _jspx_eval_pagination_paginationRow_0 = _jspx_th_pagination_paginationRow_0.doStartTag();
                              if (_jspx_eval_pagination_paginationRow_0 != Tag.SKIP_BODY) {
                                 try {
                                    if (_jspx_eval_pagination_paginationRow_0 != Tag.EVAL_BODY_INCLUDE) {
                                       out = pageContext.pushBody();
                                       _jspx_th_pagination_paginationRow_0.setBodyContent((BodyContent) out);
                                    }
                                    _jspx_th_pagination_paginationRow_0.doInitBody();
                                    do {
                                       // The radio inputs all share the name "checkbox", so only
                                       // one row can be selected. Its $doc_id$ value is posted
                                       // when turnBefinished submits the form to the view page.
                                       out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\" height=\"22\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\">\r\n                  </td>\r\n                  <td width=\"50%\" class=\"btd\">&nbsp;<a href=\"view_workflow2.jsp?doc_id=$doc_id$&viewtype=2\">$title$</a></td>\r\n                  <td width=\"20%\" class=\"btd\">$owner$</td>\r\n                  <td width=\"20%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n                ");
                                    } while (_jspx_th_pagination_paginationRow_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                 } finally {
                                    if (_jspx_eval_pagination_paginationRow_0 != Tag.EVAL_BODY_INCLUDE)
                                       out = pageContext.popBody();
                                 }
                              }
                              // As with the other tags, SKIP_PAGE from a nested tag returns at
                              // once. The finally blocks still restore the writer for both nested
                              // levels and release both handlers.
                              if (_jspx_th_pagination_paginationRow_0.doEndTag() == Tag.SKIP_PAGE) {
                                 return;
                              }
                           } finally {
                              _jspx_th_pagination_paginationRow_0.release();
                           }
                        }
                        out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"22%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"查 看\" onClick=\"javascript:turnBefinished();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.location='doc_manager.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"71%\" align=\"right\">");
                        {
                           // The info tag's parent is also the control. Its body has
                           // $RESULTCOUNT$, $CURPAGE$, $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$
                           // placeholders around four paging links.
                           net.prilavex.util.tag.PaginationInfoTag _jspx_th_pagination_paginationInfo_0 = new net.prilavex.util.tag.PaginationInfoTag();
                           _jspx_th_pagination_paginationInfo_0.setPageContext(pageContext);
                           _jspx_th_pagination_paginationInfo_0.setParent(_jspx_th_pagination_paginationControl_0);
                           try {
                              int _jspx_eval_pagination_paginationInfo_0 = _jspx_th_pagination_paginationInfo_0.doStartTag();
                              if (_jspx_eval_pagination_paginationInfo_0 != Tag.SKIP_BODY) {
                                 try {
                                    if (_jspx_eval_pagination_paginationInfo_0 != Tag.EVAL_BODY_INCLUDE) {
                                       out = pageContext.pushBody();
                                       _jspx_th_pagination_paginationInfo_0.setBodyContent((BodyContent) out);
                                    }
                                    _jspx_th_pagination_paginationInfo_0.doInitBody();
                                    do {
                                       out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"befinished_flow.jsp?page=1&title=");
                                       // Each paging link repeats the current title, so moving
                                       // between pages stays inside the same search; with no
                                       // search, title is EMPTY_EBSTRING from the earlier branch.
                                       out.print(title.disp());
                                       out.write("\">首页</a> \r\n                          <a href=\"befinished_flow.jsp?page=$PREVPAGE$&title=");
                                       out.print(title.disp());
                                       out.write("\">上一页</a> \r\n                          <a href=\"befinished_flow.jsp?page=$NEXTPAGE$&title=");
                                       out.print(title.disp());
                                       out.write("\">下一页</a> \r\n                          <a href=\"befinished_flow.jsp?page=$PAGECOUNT$&title=");
                                       out.print(title.disp());
                                       out.write("\">末页</a>");
                                    } while (_jspx_th_pagination_paginationInfo_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                 } finally {
                                    if (_jspx_eval_pagination_paginationInfo_0 != Tag.EVAL_BODY_INCLUDE)
                                       out = pageContext.popBody();
                                 }
                              }
                              if (_jspx_th_pagination_paginationInfo_0.doEndTag() == Tag.SKIP_PAGE) {
                                 return;
                              }
                           } finally {
                              _jspx_th_pagination_paginationInfo_0.release();
                           }
                        }
                        out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
                     } while (_jspx_th_pagination_paginationControl_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                     // Restores the page writer after the control body. This leaves out pointing
                     // at the page writer for the closing markup written below.
                     if (_jspx_eval_pagination_paginationControl_0 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                  }
               }
               if (_jspx_th_pagination_paginationControl_0.doEndTag() == Tag.SKIP_PAGE) {
                  return;
               }
            } finally {
               _jspx_th_pagination_paginationControl_0.release();
            }
         }
         // Closing markup is written only if no tag returned SKIP_PAGE.
         out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
         // Discards whatever is still buffered so that partial markup does not come before the
         // error output. Any content that autoflush has already sent stays with the client.
         if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
         // The throwable goes to the page context's handler. With no error page given in
         // getPageContext, handling is left to the page context.
         if (pageContext != null) pageContext.handlePageException(t);
      } finally {
         // Runs on every exit, including the SKIP_PAGE returns, so the page context goes back to
         // the factory once for each request that obtained one.
         if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
      }
   }

  /**
   * Has an empty body; it is called once, under the lock in _jspService, before initialized is
   * set.
   */
  public final void _jspx_init() throws JspException {
  }
}
