/*
 * Serves the bottom frame of a search result view as GB2312 HTML with no-cache headers. It takes
 * the PaginationResult stored under "searchresult", first from the CommandResult on the request
 * and otherwise from the session, and writes it back to the session so that later requests can
 * find it. It reads the "page" parameter, sets up the skin through SkinInitTag, and emits a
 * stylesheet link through SkinElementTag. When a result exists, it nests PaginationRowTag and
 * PaginationInfoTag inside PaginationControlTag to list ten entries per page, with a footer whose
 * previous and next links call this page again with only "page" set.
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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.PaginationResult;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose request handling all happens in _jspService, with an empty one-time init hook
 * guarded by a static flag.
 */
public class search_0005fbottom$jsp extends HttpJspBase {


  /**
   * Class-wide flag, so _jspx_init runs at most once for all instances and is not repeated per
   * request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty initialization hook that _jspService calls once before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Emits the whole page in one pass, in this order: headers, result lookup, skin setup,
   * stylesheet, then the result table only when a result is present.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    // Any Throwable from the body reaches the catch below and goes to handlePageException, and the
    // page context is released in the finally.
    try {
      // The flag is checked once without a lock so later requests skip synchronization, then
      // checked again inside the lock so two first requests cannot both run init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The charset here matches the meta tag written in the head, so the Chinese literals in the
      // markup decode the same way.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is required (so session is non-null for the
      // attribute reads below), an 8192-character buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 
	// These three headers stop the browser from reusing a cached listing, so following a ?page=N
	// link always fetches fresh rows.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");
	
      out.write("\r\n\r\n");
      EBIFContext.getEBIFContext(request);
      out.write("\r\n");
 
	// pageno starts at 1. It is overwritten from the request parameter and may later be forced to
	// 0 when there is nothing to show.
	CommandResult result 				= null;
	PaginationResult pagination	 = null;
	int pageidx=0
			, pageno = 1;
			
	// The finally block runs even if getResult or clearResult throws. It still resolves pagination
	// from the session before the exception moves on to the outer catch.
	try{
		result = CommandResult.getResult(request);
	    // Clearing the result after reading it means a later request without a new command falls
	    // back to the session copy.
	    CommandResult.clearResult(request);
	}finally{
		// If the request carries no CommandResult, as with the pager's ?page=N links, the last
		// result saved in the session is used instead.
		if(result==null){
			// Any failure reading or casting the session attribute is swallowed, which leaves
			// pagination null so that no table is drawn.
			try{
				pagination = (PaginationResult)session.getAttribute("searchresult");
			}catch(Exception e){		
			}
		}else
			pagination = (PaginationResult)result.getAttribute("searchresult");
		
		// Saving the result again keeps the session copy current, so the next page request without
		// a command finds the same result set.
		if(pagination!=null){		
			pageidx = 1;
			session.setAttribute("searchresult",pagination);
		}
	}
		
	// A missing page parameter counts as page "1".
	String pageStr = request.getParameter("page")==null?"1":request.getParameter("page");
	String messageid = request.getParameter("messageid");
	
	// A non-numeric value such as "abc" makes Integer.valueOf throw NumberFormatException, which
	// reaches the outer catch and handlePageException.
	pageno = Integer.valueOf(pageStr);
	// Zero or negative pages become 1, so page=-3 turns into pageno 1. No upper bound is applied
	// here.
	pageno = pageno<=0?1:pageno;
    
      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinInit
      SkinInitTag _jspx_th_net_prilavex_services_skin_SkinInitTag_N8 = new SkinInitTag();
      // SkinInitTag gets no parent because it is not nested in another tag. Its name is the skin
      // ID from the request's EBIFContext.
      _jspx_th_net_prilavex_services_skin_SkinInitTag_N8.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinInitTag_N8.setParent(null);
      _jspx_th_net_prilavex_services_skin_SkinInitTag_N8.setName( EBIFContext.getEBIFContext(request).getSkinID() );
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinInitTag_N8 = _jspx_th_net_prilavex_services_skin_SkinInitTag_N8.doStartTag();
        // This tag has no body handling, so a buffered-body return value is rejected with
        // JspTagException instead of being processed.
        if (_jspx_eval_net_prilavex_services_skin_SkinInitTag_N8 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_net_prilavex_services_skin_SkinInitTag_N8 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_prilavex_services_skin_SkinInitTag_N8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE from doEndTag stops rendering at once. The finally still releases the tag, and
        // the outer finally releases the page context.
        if (_jspx_th_net_prilavex_services_skin_SkinInitTag_N8.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinInitTag_N8.release();
      }
      // findAttribute searches page, request, session and application scope in that order and
      // returns null if no scope holds the name.
      Skin CURRENT_SKIN_N8 = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH_N8 = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>搜索结果</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  net.prilavex.services.skin.tag.SkinElement
      SkinElementTag _jspx_th_net_prilavex_services_skin_SkinElement_N8 = new SkinElementTag();
      // The body of this SkinElementTag is a stylesheet link to the default CSS path, and the same
      // path is passed to setDefault.
      _jspx_th_net_prilavex_services_skin_SkinElement_N8.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinElement_N8.setParent(null);
      _jspx_th_net_prilavex_services_skin_SkinElement_N8.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_SkinElement_N8.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinElement_N8 = _jspx_th_net_prilavex_services_skin_SkinElement_N8.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_SkinElement_N8 != Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be included directly, out is switched to a
            // BodyContent buffer that the tag receives through setBodyContent.
            if (_jspx_eval_net_prilavex_services_skin_SkinElement_N8 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_SkinElement_N8.setBodyContent((BodyContent)out);
            }
            _jspx_th_net_prilavex_services_skin_SkinElement_N8.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_services_skin_SkinElement_N8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody restores the enclosing writer even if the body throws, so later writes go to
            // the page output and not to the tag's buffer.
            if (_jspx_eval_net_prilavex_services_skin_SkinElement_N8 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_SkinElement_N8.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinElement_N8.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebim.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
 	
	// pageno becomes 0 when the result has zero pages. For example, an empty search passes "0" to
	// PaginationControlTag. The null case also sets 0, but no table is drawn then.
	if(pagination!=null){
		if(pagination.getPageCount()==0)
			pageno = 0;
	}else
		pageno = 0;
	
      out.write("\r\n");

      
	// Without a result the page is an empty body. The table, help icon and listing are only
	// written inside this branch.
	if(pagination!=null){
      out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n\t<td valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t<tr>\r\n\t\t  <td height=\"22\" class=\"bborder\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <tr>\r\n\t\t\t\t<td><img src=\"images/search_result.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">搜索结果</td>\r\n\t\t\t\t<td width=\"20\" align=\"right\"><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebim.search.result');\">");
      //  net.prilavex.services.skin.tag.SkinElement
      SkinElementTag _jspx_th_net_prilavex_services_skin_SkinElement_N82 = new SkinElementTag();
      // Same pattern as the stylesheet element, this time for the help icon inside the link that
      // calls show_help.
      _jspx_th_net_prilavex_services_skin_SkinElement_N82.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinElement_N82.setParent(null);
      _jspx_th_net_prilavex_services_skin_SkinElement_N82.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_services_skin_SkinElement_N82.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinElement_N82 = _jspx_th_net_prilavex_services_skin_SkinElement_N82.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_SkinElement_N82 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_SkinElement_N82 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_SkinElement_N82.setBodyContent((BodyContent)out);
            }
            _jspx_th_net_prilavex_services_skin_SkinElement_N82.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_net_prilavex_services_skin_SkinElement_N82.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_SkinElement_N82 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_SkinElement_N82.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinElement_N82.release();
      }
      out.write("</a></td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td valign=\"top\" class=\"bborder\">\r\n\t\t\t<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">\r\n              ");
 // The column headers are written inside this try. Rows already written before a failure stay in
 // the output ahead of the closing markup.
 try { 
      out.write("\r\n              <tr> \r\n                <td width=\"10%\" class=\"btd\" ><b>类型</b></td>\r\n                <td width=\"50%\" class=\"btd\" ><b>标题</b></td>\r\n                <td width=\"15%\" class=\"btd\" ><b>发送者</b></td>\r\n                <td width=\"25%\" class=\"btd\" ><b>发送时间</b></td>\r\n              </tr>\r\n              ");
      //  net.prilavex.util.tag.PaginationControl
      PaginationControlTag _jspx_th_net_prilavex_util_PaginationControl_N8 = new PaginationControlTag();
      // PaginationControlTag is the outer tag. The row and info tags below are given it as their
      // parent.
      _jspx_th_net_prilavex_util_PaginationControl_N8.setPageContext(pageContext);
      _jspx_th_net_prilavex_util_PaginationControl_N8.setParent(null);
      // The page number is passed as text, for example pageno 3 becomes "3", and the page size is
      // fixed at "10".
      _jspx_th_net_prilavex_util_PaginationControl_N8.setResult(pagination);
      _jspx_th_net_prilavex_util_PaginationControl_N8.setPage(String.valueOf(pageno) );
      _jspx_th_net_prilavex_util_PaginationControl_N8.setCountPerPage("10");
      try {
        int _jspx_eval_net_prilavex_util_PaginationControl_N8 = _jspx_th_net_prilavex_util_PaginationControl_N8.doStartTag();
        if (_jspx_eval_net_prilavex_util_PaginationControl_N8 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_util_PaginationControl_N8 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_util_PaginationControl_N8.setBodyContent((BodyContent)out);
            }
            _jspx_th_net_prilavex_util_PaginationControl_N8.doInitBody();
            // The control tag's body, a row block followed by an info block, repeats for as long
            // as doAfterBody returns EVAL_BODY_TAG.
            do {
              out.write(" \r\n              ");
              //  net.prilavex.util.tag.Pagination-row
              PaginationRowTag _jspx_th_net_prilavex_util_PaginationRow_N8 = new PaginationRowTag();
              // Linking the row tag to the control tag through setParent is how it is tied to the
              // result and page set above. A new row tag is created on each pass of the outer
              // loop.
              _jspx_th_net_prilavex_util_PaginationRow_N8.setPageContext(pageContext);
              _jspx_th_net_prilavex_util_PaginationRow_N8.setParent(_jspx_th_net_prilavex_util_PaginationControl_N8);
              try {
                int _jspx_eval_net_prilavex_util_PaginationRow_N8 = _jspx_th_net_prilavex_util_PaginationRow_N8.doStartTag();
                if (_jspx_eval_net_prilavex_util_PaginationRow_N8 != Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_net_prilavex_util_PaginationRow_N8 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_net_prilavex_util_PaginationRow_N8.setBodyContent((BodyContent)out);
                    }
                    _jspx_th_net_prilavex_util_PaginationRow_N8.doInitBody();
                    do {
                      // $type_id$, $message_id$, $title$, $sender$ and $send_date$ are literal
                      // text in the body. This page fills none of them itself. Titles open
                      // read_bottom.jsp in the frame named rmainbottom.
                      out.write(" \r\n              <tr> \r\n                <td class=\"btd\"> <a href=\"javascript:;\"><img src=\"$type_id$\" alt=\"$type_name$\" border=\"0\"></a></td>\r\n                <td class=\"btd\"> <a href=\"read_bottom.jsp?messageid=$message_id$\" target=\"rmainbottom\">$title$</a></td>\r\n                <td class=\"btd\"> $sender$</td>\r\n                <td class=\"btd\"> $send_date$ </td>\r\n              </tr>\r\n              ");
                    } while (_jspx_th_net_prilavex_util_PaginationRow_N8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                    if (_jspx_eval_net_prilavex_util_PaginationRow_N8 != Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_net_prilavex_util_PaginationRow_N8.doEndTag() == Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_net_prilavex_util_PaginationRow_N8.release();
              }
              out.write(" ");
              //  net.prilavex.util.tag.PaginationInfo
              PaginationInfoTag _jspx_th_net_prilavex_util_PaginationInfo_N8 = new PaginationInfoTag();
              // The info tag shares the same control tag as parent and writes the footer line with
              // the result count, the page position and the previous and next links.
              _jspx_th_net_prilavex_util_PaginationInfo_N8.setPageContext(pageContext);
              _jspx_th_net_prilavex_util_PaginationInfo_N8.setParent(_jspx_th_net_prilavex_util_PaginationControl_N8);
              try {
                int _jspx_eval_net_prilavex_util_PaginationInfo_N8 = _jspx_th_net_prilavex_util_PaginationInfo_N8.doStartTag();
                if (_jspx_eval_net_prilavex_util_PaginationInfo_N8 != Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_net_prilavex_util_PaginationInfo_N8 != Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_net_prilavex_util_PaginationInfo_N8.setBodyContent((BodyContent)out);
                    }
                    _jspx_th_net_prilavex_util_PaginationInfo_N8.doInitBody();
                    do {
                      // The pager links carry only ?page=, so the follow-up request has no
                      // CommandResult and reads the result back from the session.
                      out.write(" \r\n              <tr> \r\n                <td width=\"100%\" colspan=\"4\" class=\"btd\" ><span class=\"a9px\">总计查询出$RESULTCOUNT$条信息，第$CURPAGE$/$PAGECOUNT$页</span> \r\n                  <a href=\"?page=$PREVPAGE$\">上一页</a> <a href=\"?page=$NEXTPAGE$\">下一页</a> \r\n                </td>\r\n              </tr>\r\n              ");
                    } while (_jspx_th_net_prilavex_util_PaginationInfo_N8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                  } finally {
                    if (_jspx_eval_net_prilavex_util_PaginationInfo_N8 != Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_net_prilavex_util_PaginationInfo_N8.doEndTag() == Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_net_prilavex_util_PaginationInfo_N8.release();
              }
              out.write(" ");
            } while (_jspx_th_net_prilavex_util_PaginationControl_N8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_util_PaginationControl_N8 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_util_PaginationControl_N8.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_util_PaginationControl_N8.release();
      }
      out.write(" \r\n              ");
 } catch (Exception e) {
	// a failing listing is ignored so the page still closes its table
 } 
      out.write("\r\n            </table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n");
 		}								
	
      out.write("\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // The handler discards output that is still buffered. Content already flushed by autoflush
      // once the 8192-character buffer filled cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is returned to the factory on every path, including the early returns
      // after SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
