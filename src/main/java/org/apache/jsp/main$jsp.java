/*
 * Serves an HTML page listing the workflow documents awaiting approval by the logged-in account,
 * or the results of a title search when a title parameter is sent, split into pages of 15 ordered
 * by doc_id. _jspService does all the work in one pass. It sets the charset and no-cache headers,
 * resolves the account and the workflow object, and picks the result set and a clamped page
 * number. It then writes markup interleaved with tag handlers: the skin tags emit stylesheet and
 * icon markup with fixed fallbacks, and the pagination control tag holds the result set while its
 * nested row and info tags render rows and navigation links. Each tag handler is released in a
 * finally block, and any throwable clears the buffer and goes to the page context's exception
 * handling before the context is released.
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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocumentResults;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the pending-approval page; all request handling happens in _jspService, with the
 * one-time setup hook guarded by a static flag.
 */
public class main$jsp extends HttpJspBase {

	/**
	 * Static, so the setup hook runs once per loaded class rather than once per instance or
	 * request.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * One-time setup hook called under the lock in _jspService; its body is empty, so the guard
	 * only flips the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

  /**
   * Renders the whole page for one request; request parameters read are title and page, and the
   * login account comes from the EBIFContext bound to the request.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {


    // Declared outside the try so the catch and finally blocks can see whether each was obtained
    // before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked guard: the unsynchronized test skips the lock on later requests, and the
      // second test inside the lock stops two first requests from both running the setup.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is created so the writer it hands out encodes with gb2312,
      // matching the meta tag written into the head.
      response.setContentType("text/html; charset=gb2312");
      // Arguments ask for no error page URL, a session, an 8192-character buffer and auto-flush;
      // the buffer is what lets the headers below still be set after the first blank-line writes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

	// Three headers keep browsers and proxies from caching the list, so a reload shows the current
	// pending documents rather than a stale copy.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");

      out.write("\r\n\r\n");

  // Login account ID of the current user; every workflow query below is scoped to it.
  String la = "";
	EBIFContext ebifc = EBIFContext.getEBIFContext(request);
	la = ebifc.getLoginAccountID();
	
	// Looks up the workflow service by its home name and casts it; a missing home or wrong type
	// surfaces as an exception handled by the outer catch.
	EBWorkFlow ebworkflow = (EBWorkFlow)
		EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

	// 初始化文档管理器，并获得待批公文
	FlowDocumentResults queryResult = ebworkflow.getDocumentResultManager(la).getApproveCurrent();

	request.getParameter("search");
	// A non-null result means a search term was sent, and the search replaces the default pending
	// list fetched just above.
	EBString title = EBString.jspr(request.getParameter("title"));
	// When no title was sent, title is set to the empty EBString so the four title.disp() calls in
	// the navigation links never dereference null.
	if(title!=null)
	{
		queryResult 
			= ebworkflow.searchFlowDocument(la, 1002, title, title);
	}
	else title = EBString.EMPTY_EBSTRING;

	// 分页结果
	String pageStr = request.getParameter("page");
	// Defaults to 1; a missing parameter (parseInt(null)) or text such as "abc" throws
	// NumberFormatException, which the empty catch swallows, leaving page at 1.
	int page = 1;
	try
	{
		page = Integer.parseInt(pageStr);
	}
	catch(Exception e){}

	// 设置当前页码
	int pageCount = queryResult.getPageCount();
	// Clamps only the upper end: page=7 with 4 pages becomes 4. An empty result with 0 pages turns
	// page into 0, and zero or negative input passes through unchanged.
	if(page > pageCount)
		page = pageCount;

      // Opens the document; the head must be written before the skin tags, whose output belongs
      // inside it.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>待批公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      	// Skin init tag named after the account's skin ID; it runs before the lookups of
      	// CURRENT_SKIN and SKIN_PATH, which search the page, request, session and application
      	// scopes for what it stored.
      	SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
	_jspx_th_skin_init_0.setPageContext(pageContext);
	_jspx_th_skin_init_0.setParent(null);
	_jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID() );
	try {
		int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
		// A plain Tag may not ask for a buffered body, so that return value is rejected as a tag
		// error.
		if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		}
		// The tag has no body, so the loop does nothing except let doAfterBody run until it stops
		// returning EVAL_BODY_AGAIN.
		if (_jspx_eval_skin_init_0 != _jspx_th_skin_init_0.SKIP_BODY) {
			do {
			} while( _jspx_th_skin_init_0.doAfterBody() == _jspx_th_skin_init_0.EVAL_BODY_AGAIN);
		}
		// SKIP_PAGE ends the response early; the finally blocks still release this tag and the
		// page context.
		if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		_jspx_th_skin_init_0.release();
	}

	Skin currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	String skinPath = (String) pageContext.findAttribute("SKIN_PATH");


      out.write("\r\n");
      	// Stylesheet skin element; the body holds a link to the default stylesheet, so the tag
      	// receives usable markup even when the skin has no entry of its own.
      	SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
	_jspx_th_skin_element_0.setPageContext(pageContext);
	_jspx_th_skin_element_0.setParent(null);
	_jspx_th_skin_element_0.setName("net.prilavex.global.skin.css" );
	_jspx_th_skin_element_0.setDefault("../ebif/images/mm.css" );
	try {
		int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
		if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					// Any start result other than EVAL_BODY_INCLUDE means buffered evaluation: out
					// is swapped for a fresh BodyContent, which the tag receives so it can decide
					// what reaches the page.
					out = pageContext.pushBody();
					_jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_element_0.doInitBody();
				do {
					out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
					int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
					if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
			} finally {
				if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					// Restores the enclosing writer in a finally block, so later writes go to the
					// page even if the body throws; skipping it would leave out pointing at the
					// tag's buffer.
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

      // Head scripts and the start of the form. turnSearch posts the form back to main.jsp with a
      // search parameter, and turnApprove posts it to view_workflow.jsp carrying the selected
      // radio value named checkbox and the title field.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"JavaScript\">\r\n function turnSearch()\r\n {\r\n\tdocument.main.action=\"main.jsp?search='ddd'\";\r\n\treturn true;\r\n }\r\n\r\n function turnApprove()\r\n {\r\n\tdocument.main.action=\"view_workflow.jsp\";\r\n\treturn true;\r\n }\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <form method=\"POST\" name=\"main\"><tr>\r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td width=\"140\"><img src=\"images/waiting_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">待批公文</td>\r\n                  <td>关键字 \r\n                    <input type=\"text\" name=\"title\" size=\"20\" class=\"ts\" maxlength=\"128\">\r\n                  <input type=\"submit\" name=\"Submit5\" value=\"搜 索\" \r\n\t\t\t\t  onClick=\"javascript:turnSearch();\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"40\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      	// Back-arrow icon inside a link that calls history.back(); its default image is also
      	// written as the body.
      	SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
	_jspx_th_skin_element_1.setPageContext(pageContext);
	_jspx_th_skin_element_1.setParent(null);
	_jspx_th_skin_element_1.setName("net.prilavex.global.skin.back" );
	_jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif" );
	try {
		int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
		if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_element_1.doInitBody();
				do {
					out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
					int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
					if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
			} finally {
				if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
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

      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage.apprivepreview');\">");
      	// Help icon inside a link whose show_help call passes the help topic key.
      	SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
	_jspx_th_skin_element_2.setPageContext(pageContext);
	_jspx_th_skin_element_2.setParent(null);
	_jspx_th_skin_element_2.setName("net.prilavex.global.skin.help" );
	_jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif" );
	try {
		int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
		if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
			try {
				if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_skin_element_2.doInitBody();
				do {
					out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
					int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
					if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
			} finally {
				if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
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

      // Column headers for selection, title, creator and run status; the data rows follow from the
      // pagination tags.
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" height=\"22\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"50%\" height=\"20\" class=\"btd\">&nbsp;标题</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;创建者</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;运行状态</td>\r\n                </tr>\r\n                ");
      	// Pagination control given the chosen result set, the clamped page as a string, 15 rows
      	// per page and doc_id as the order key; everything inside its body is written through
      	// whatever writer the pushBody logic leaves in out.
      	net.prilavex.util.tag.PaginationControlTag _jspx_th_pagctrl_0 = new net.prilavex.util.tag.PaginationControlTag();
	_jspx_th_pagctrl_0.setPageContext(pageContext);
	_jspx_th_pagctrl_0.setParent(null);
	_jspx_th_pagctrl_0.setResult(queryResult);
	_jspx_th_pagctrl_0.setPage( String.valueOf(page) );
	_jspx_th_pagctrl_0.setCountPerPage("15");
	_jspx_th_pagctrl_0.setOrder("doc_id");
	try {
		int _jspx_eval_pagctrl_0 = _jspx_th_pagctrl_0.doStartTag();
		if (_jspx_eval_pagctrl_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
			try {
				if (_jspx_eval_pagctrl_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_pagctrl_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_pagctrl_0.doInitBody();
				do {
					out.write(" ");
					//  net.prilavex.util.tag.PaginationRowTag
					net.prilavex.util.tag.PaginationRowTag _jspx_th_pagrow_0 = new net.prilavex.util.tag.PaginationRowTag();
					_jspx_th_pagrow_0.setPageContext(pageContext);
					// Parent set to the control tag so the row tag can reach the control's result
					// and page settings through getParent.
					_jspx_th_pagrow_0.setParent(_jspx_th_pagctrl_0);
					try {
						int _jspx_eval_pagrow_0 = _jspx_th_pagrow_0.doStartTag();
						if (_jspx_eval_pagrow_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
							try {
								if (_jspx_eval_pagrow_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
									out = pageContext.pushBody();
									_jspx_th_pagrow_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
								}
								_jspx_th_pagrow_0.doInitBody();
								do {
									// One row template: the $doc_id$ token appears twice, as the
									// radio value and in the view link, beside $title$, $owner$
									// and $status$, and the row tag's doAfterBody decides whether
									// the template is emitted again.
									out.write(" \r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"checkbox\" value=\"$doc_id$\" >\r\n                  </td>\r\n                  <td width=\"50%\" class=\"btd\">&nbsp;<a href=\"view_workflow.jsp?doc_id=$doc_id$\">$title$</a></td>\r\n                  <td width=\"20%\" class=\"btd\">$owner$</td>\r\n                  <td width=\"20%\" class=\"btd\">$status$</td>\r\n                </tr>\r\n                ");
									int evalDoAfterBody = _jspx_th_pagrow_0.doAfterBody();
									if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
										break;
								} while (true);
							} finally {
								if (_jspx_eval_pagrow_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
									out = pageContext.popBody();
								}
							}
						}
						if (_jspx_th_pagrow_0.doEndTag() == Tag.SKIP_PAGE) {
							return;
						}
					} finally {
						_jspx_th_pagrow_0.release();
					}
					// Footer row with the view and return buttons, then the count and navigation
					// area filled by the info tag.
					out.write(" \r\n                <tr> \r\n                  <td colspan=\"5\" class=\"btd\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td width=\"7%\">&nbsp;</td>\r\n                        <td width=\"23%\"> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"查 看\" onClick=\"javascript:turnApprove();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.location='doc_manager.jsp';\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"70%\" align=\"right\"> ");
					//  net.prilavex.util.tag.PaginationInfoTag
					net.prilavex.util.tag.PaginationInfoTag _jspx_th_pagctif_0 = new net.prilavex.util.tag.PaginationInfoTag();
					_jspx_th_pagctif_0.setPageContext(pageContext);
					_jspx_th_pagctif_0.setParent(_jspx_th_pagctrl_0);
					try {
						int _jspx_eval_pagctif_0 = _jspx_th_pagctif_0.doStartTag();
						if (_jspx_eval_pagctif_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
							try {
								if (_jspx_eval_pagctif_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
									out = pageContext.pushBody();
									_jspx_th_pagctif_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
								}
								_jspx_th_pagctif_0.doInitBody();
								do {
									// The $RESULTCOUNT$, $CURPAGE$, $PAGECOUNT$, $PREVPAGE$ and
									// $NEXTPAGE$ tokens are written as plain text into the info
									// tag's body alongside the literal page=1 link.
									out.write(" 文件总数：$RESULTCOUNT$ \r\n                          当前第 $CURPAGE$/$PAGECOUNT$ 页 <a href=\"main.jsp?page=1&title=");
									// Every navigation link carries the current search term, so
									// moving between pages keeps the search results instead of
									// falling back to the pending list.
									out.print(title.disp());
									out.write("\">首页</a> \r\n                          <a href=\"main.jsp?page=$PREVPAGE$&title=");
									out.print(title.disp());
									out.write("\">上一页</a> <a href=\"main.jsp?page=$NEXTPAGE$&title=");
									out.print(title.disp());
									out.write("\">下一页</a> \r\n                          <a href=\"main.jsp?page=$PAGECOUNT$&title=");
									out.print(title.disp());
									out.write("\">末页</a>");
									int evalDoAfterBody = _jspx_th_pagctif_0.doAfterBody();
									if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
										break;
								} while (true);
							} finally {
								if (_jspx_eval_pagctif_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
									out = pageContext.popBody();
								}
							}
						}
						if (_jspx_th_pagctif_0.doEndTag() == Tag.SKIP_PAGE) {
							return;
						}
					} finally {
						_jspx_th_pagctif_0.release();
					}
					out.write(" \r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n                ");
					// The control tag's doAfterBody decides whether the whole block of rows and
					// footer is written again; any value other than EVAL_BODY_AGAIN ends the loop.
					int evalDoAfterBody = _jspx_th_pagctrl_0.doAfterBody();
					if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
						break;
				} while (true);
			} finally {
				if (_jspx_eval_pagctrl_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if (_jspx_th_pagctrl_0.doEndTag() == Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		_jspx_th_pagctrl_0.release();
	}
	// Closes the table, form and document after the pagination control has finished.
	out.write(" \r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr></form>\r\n</table>\r\n</body>\r\n</html>\r\n");
	  } catch( Throwable t ) {
			// Partial output is discarded only when the writer has a buffer, so the error handling
			// does not start on top of a half-written page.
			if( out != null && out.getBufferSize() != 0 )
				out.clearBuffer();
			if( pageContext != null ) pageContext.handlePageException( t );
			} finally {
			// Runs on success, on early SKIP_PAGE returns and on failure, returning the page
			// context to the factory whenever one was obtained.
			if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
			}

  }
}
