/*
 * Builds an HTML page that lists board messages matching request parameters, using HttpJspBase's
 * servlet lifecycle. _jspService sets the content type, opens a page context and writes the page
 * head. It then runs one skin init tag and three skin element tags, each of which may buffer its
 * body through pushBody/popBody, so the shared `out` writer is swapped and restored around each
 * tag. If message_body is given, it searches a full-text index, with optional date, forum and
 * subject filters. Otherwise it asks the board for messages by author, subject and date. Each hit
 * becomes a table row.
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class searchresult$jsp extends HttpJspBase {


  public searchresult$jsp( ) {
  }

  /**
   * Replaces the five characters special in HTML, so a value can sit in element text or in a
   * single- or double-quoted attribute. "a<b & \"c\"" becomes "a&lt;b &amp; &quot;c&quot;". null
   * returns null, which JspWriter.print writes as "null".
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
    // The buffer starts at the input length and grows as entities lengthen the text, e.g. one '&'
    // adds four characters.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // A numeric reference is used for the apostrophe, which keeps single-quoted attributes
        // intact.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Static, so it is shared by every instance; it is checked both before and inside the
   * synchronized block, so that concurrent first requests do not both run _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Does no work; it runs once, before the first request gets past the init check.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Must come before getPageContext and getOut so that the writer and the response use this
      // charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments give no error page URL, create a session if there is none, and use an
      // 8192-character buffer with autoflush on; `out` and the other implicit objects come from
      // this context.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>\u6587\u7ae0\u641c\u7d22\u7ed3\u679c</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebif_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ebif_init_0.setPageContext(pageContext);
      _jspx_th_ebif_init_0.setParent(null);
      // The skin name is taken from the per-request context's skin ID before the tag starts.
      _jspx_th_ebif_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ebif_init_0 = _jspx_th_ebif_init_0.doStartTag();
        // This handler is not a BodyTag, so a buffered-body return from doStartTag is rejected
        // with an exception, which the outer catch hands to the page context.
        if (_jspx_eval_ebif_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_ebif_init_0 != Tag.SKIP_BODY) {
          // the tag has no body; let it repeat until it is done
          while (_jspx_th_ebif_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        }
        // SKIP_PAGE ends the whole request here; the finally blocks still release this tag and the
        // page context.
        if (_jspx_th_ebif_init_0.doEndTag() == Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        // Runs on normal exit, on SKIP_PAGE and on exceptions, so the handler is always released.
        _jspx_th_ebif_init_0.release();
      }

     // findAttribute searches the page, request, session and application scopes in turn and yields
     // null when no scope holds the name.
     net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
    String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_define_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebif_define_0.setPageContext(pageContext);
      _jspx_th_ebif_define_0.setParent(null);
      _jspx_th_ebif_define_0.setName("net.prilavex.global.skin.css");
      // The default path is used when the skin has no value for the name key; the body below
      // writes the same stylesheet link.
      _jspx_th_ebif_define_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ebif_define_0 = _jspx_th_ebif_define_0.doStartTag();
        if (_jspx_eval_ebif_define_0 != Tag.SKIP_BODY) {
          try {
            // Any non-skip result other than EVAL_BODY_INCLUDE means the body is buffered: `out`
            // becomes a fresh BodyContent that the tag receives and can rewrite or drop.
            if (_jspx_eval_ebif_define_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_define_0.setBodyContent((BodyContent) out);
            }
            // The do-while writes the body at least once and repeats it for as long as doAfterBody
            // asks for another pass.
            _jspx_th_ebif_define_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_ebif_define_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody restores the enclosing writer; it sits in finally so later page text never
            // lands in an abandoned body buffer.
            if (_jspx_eval_ebif_define_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_define_0.doEndTag() == Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        _jspx_th_ebif_define_0.release();
      }
      out.write("\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td valign=\"top\" >\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td height=\"22\" class=\"bborder\">\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n                    <tr>\r\n                      <td> <img src=\"images/ff_search.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\">\u4f4d\u7f6e\uff1a\u6587\u7ae0\u641c\u7d22\u7ed3\u679c \r\n                      </td>\r\n                      <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\"> \r\n                        ");
      // Same buffered-body pattern as the stylesheet tag, here for the back icon inside the
      // history-back link.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_define_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebif_define_1.setPageContext(pageContext);
      _jspx_th_ebif_define_1.setParent(null);
      _jspx_th_ebif_define_1.setName("net.prilavex.global.skin.back");
      _jspx_th_ebif_define_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_ebif_define_1 = _jspx_th_ebif_define_1.doStartTag();
        if (_jspx_eval_ebif_define_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_define_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_define_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebif_define_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_ebif_define_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_define_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_define_1.doEndTag() == Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        _jspx_th_ebif_define_1.release();
      }
      // The link passes this page's key to show_help; the next tag supplies the icon.
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.searchresult');\">");
      // Same pattern again, for the help icon.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_define_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebif_define_2.setPageContext(pageContext);
      _jspx_th_ebif_define_2.setParent(null);
      _jspx_th_ebif_define_2.setName("net.prilavex.global.skin.help");
      _jspx_th_ebif_define_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_ebif_define_2 = _jspx_th_ebif_define_2.doStartTag();
        if (_jspx_eval_ebif_define_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_define_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_define_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebif_define_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_ebif_define_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ebif_define_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_define_2.doEndTag() == Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        _jspx_th_ebif_define_2.release();
      }
      out.write("</a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td valign=\"top\" class=\"bborder\">\r\n                  <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"1\">\r\n                    <tr> \r\n                      <td width=\"55%\" align=\"center\" class=\"btd\">\u6807 \u9898</td>\r\n                      <td width=\"20%\" align=\"center\" class=\"btd\">\u6240\u6709\u8005</td>\r\n                      <td width=\"25%\" align=\"center\" class=\"btd\">\u4fee\u6539\u65e5\u671f</td>\r\n                    </tr>\r\n                    ");

  // Declared outside both search branches; results stays null unless the index search succeeds.
  net.prilavex.services.index.SearchResult[] results = null;
  net.prilavex.services.index.Searcher searcher = null;
	
  String forum_id = request.getParameter("forum_id");
  String message_subject = request.getParameter("message_subject");
  // An empty parameter counts as absent, e.g. message_subject="" gives null, and no subject filter
  // is applied.
  String message_subject_t = (message_subject != null && !message_subject.equals(""))?message_subject:null;
  String message_body = request.getParameter("message_body");
  String message_body_t = (message_body != null && !message_body.equals(""))?message_body:null;
  String author = request.getParameter("author");

  if (author != null) {
    // The submitted user name is converted to a user id, so every later check and search works on
    // the id.
    author = net.prilavex.applications.ebxboard.EBXboard.userName2Id(net.prilavex.util.EBString.jspr(author));
  }
  // The literal "null" or "-2" clears forum_id, which means no forum restriction.
  if ((forum_id != null && (forum_id.equals("null") || forum_id.equals("-2")))) {
    forum_id = null;
  }
  // An id of "-1" is cleared, so the search is not limited to any author.
  if (author != null && (author.equals("-1"))) {
     author = null;
  }

  java.util.Calendar cal_from = null;
  java.util.Calendar cal_to = null;
  // Both calendars start at the current time and are only overwritten when a full date range
  // parses; hasSinceTime records whether that happened.
  cal_from = java.util.Calendar.getInstance();
  cal_to = java.util.Calendar.getInstance();
  boolean hasSinceTime = false;
  String flag = request.getParameter("flag");
  String year1 = request.getParameter("year1");
  String month1 = null;
  String day1 = null;
  String year2 = null;
  String month2 = null;
  String day2 = null;

  // A date range is read only when flag is absent and year1 is non-empty; the other five fields
  // are fetched only at that point.
  if (flag == null && year1 != null && !year1.equals("")) {
    try {
      int _year1 = Integer.valueOf(year1).intValue();
      month1 = request.getParameter("month1");
      // A missing or non-numeric field makes Integer.valueOf throw, and the catch below handles
      // it.
      int _month1 = Integer.valueOf(month1).intValue();
      day1 = request.getParameter("day1");
      int _day1 = Integer.valueOf(day1).intValue();
      year2 = request.getParameter("year2");
      int _year2 = Integer.valueOf(year2).intValue();
      month2 = request.getParameter("month2");
      int _month2 = Integer.valueOf(month2).intValue();
      day2 = request.getParameter("day2");
      int _day2 = Integer.valueOf(day2).intValue();
      // Calendar months are zero-based, so month1 "3" becomes 2 (March). The range runs from
      // 00:00:01 on the first day to 23:59:59 on the last. set leaves the milliseconds from
      // getInstance unchanged.
      cal_from.set(_year1, _month1 - 1, _day1, 0, 0, 1);
      cal_to.set(_year2, _month2 - 1, _day2, 23, 59, 59);
      hasSinceTime = true;
    } catch (Exception e) {
      // Any parse failure redirects to the error page with flag=1 and stops rendering; the outer
      // finally still releases the page context.
      response.sendRedirect("errorreport.jsp?flag=1");
      return;
    }
  }

  // a body text query goes through the full-text index
  if (message_body_t != null) {
    try {
      // A date filter is attached only when a range parsed; otherwise the index search has no time
      // bound.
      net.prilavex.services.index.DateSearchFilter filter = null;
      if (hasSinceTime == true) {   
        filter = new net.prilavex.services.index.DateSearchFilter();
        filter.setStartDate(cal_from.getTime());
        filter.setEndDate(cal_to.getTime());
      }
      net.prilavex.services.index.Index myindex = null;
      try {
        myindex = (net.prilavex.services.index.Index)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
        myindex.getIndexlet("net.prilavex.applications.ebxboard.EBXboardIndexlet");
      } catch (Exception e) {	
        e.printStackTrace();
      }

      // Filters are added to this searcher before search runs, so they all apply to the single
      // query.
      searcher = myindex.getSearcher();
      if (filter != null) searcher.addFilter(filter);
				
      // A subject filter is needed when either a forum or a subject is given; a null forum_id
      // means all forums, and a null subject means any subject.
      if (forum_id != null || message_subject_t != null) {
        net.prilavex.applications.ebxboard.MessageSubjectFilter subject_filter = null;
        if (message_subject_t != null) {
          if (forum_id != null) {
            subject_filter = new net.prilavex.applications.ebxboard.MessageSubjectFilter(forum_id,net.prilavex.util.EBString.jspr(message_subject_t));
          } else {
            subject_filter = new net.prilavex.applications.ebxboard.MessageSubjectFilter(null,net.prilavex.util.EBString.jspr(message_subject_t));
          }
        } else {
          subject_filter = new net.prilavex.applications.ebxboard.MessageSubjectFilter(forum_id,null);
        }

        searcher.addFilter(subject_filter);
      }

      // The body text, the author id (null when unrestricted) and the flag true are passed to the
      // search; it returns an array of hits.
      results = searcher.search(net.prilavex.util.EBString.jspr(message_body_t),author,true);
    } catch (Exception e) {
			e.printStackTrace();
			out.println("search file fail!");
    }
		
    // Dates are shown in the form year/month/day hour:minute:second with a 24-hour clock.
    java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    // The loop condition checks for null on every pass, so a failed search simply ends the table.
    for (int i=0; results != null && i<results.length; i++) {
      java.util.Date file_handled = results[i].getDate();
    		results[i].getID();
    		// Only hits from the board's indexlet are shown; hits from other indexlets are
    		// skipped.
    		if (results[i].getIndexlet().equals("net.prilavex.applications.ebxboard.EBXboardIndexlet")) {
    			String tmp_url = results[i].getURL();
    			// A hit URL without '#' is skipped. Otherwise the query text is inserted before
    			// the fragment: "A#B" becomes "A&querystring=Q#B", where Q is the display form of
    			// the body text.
    			if (tmp_url.indexOf("#") != -1) {
    				int k = tmp_url.indexOf("#");
    				String link_url = tmp_url.substring(0,k) + "&querystring=" + net.prilavex.util.EBString.jspr(message_body_t).disp() + tmp_url.substring(k);
         
                    out.write("\r\n                    <tr> \r\n                      <td width=\"55%\" align=\"left\" class=\"btd\"><a href=\"");
                    // The whole URL is escaped for the attribute; '&' becomes "&amp;", which the
                    // browser reads back as '&'.
                    out.print(htmlEscape(link_url));
                    out.write("\" > \r\n                        ");
                    // String.valueOf turns a null title into the text "null" before escaping, so
                    // htmlEscape never gets null here.
                    out.print(htmlEscape(String.valueOf(results[i].getTitle())));
                    out.write(" </a> </td>\r\n                      <td width=\"20%\" align=\"center\" class=\"btd\">");
                    // The stored owner id is mapped back to a user name for display.
                    out.print(net.prilavex.applications.ebxboard.EBXboard.userId2userName(results[i].getOwner()).disp());
                    out.write(" \r\n                      </td>\r\n                      <td width=\"25%\" align=\"center\" class=\"btd\">");
                    out.print(df.format(file_handled).toString());
                    out.write("</td>\r\n                    </tr>\r\n                    ");

    			}
    		}
    	}
    
  } else {
    // without body text, search the board's messages by author and subject
    java.util.List results2 = null;
    // The board is queried only when an author or a subject is given; with neither, results2 stays
    // null and the table stays empty.
    net.prilavex.util.EBString subject2 = null;
    if (author != null || message_subject_t != null) {
      net.prilavex.applications.ebxboard.EBXboard ebxboard = null;
      try {
        ebxboard = (net.prilavex.applications.ebxboard.EBXboard)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
      } catch (Exception ex) {
      }
      if (message_subject_t != null) {
        subject2 = net.prilavex.util.EBString.jspr(message_subject_t);
      }
      if (hasSinceTime == true) {
        // With a parsed range, the two calendar instants bound the message dates; the third
        // argument is always null on this page.
        results2 = net.prilavex.applications.ebxboard.EBXboard.searchMessages(author,subject2,null,cal_from.getTime(),cal_to.getTime());
     } else {
       // Without a range, both date bounds are null.
       results2 = net.prilavex.applications.ebxboard.EBXboard.searchMessages(author,subject2,null,null,null);
     }
   }
  	if (results2 != null) {
  		for (int i = 0; i < results2.size(); i++) {
  			// Going by how the fields are used below, each entry is a String array: [0] is the
  			// fragment anchor, [1] the thread id, [2] the owner id, [3] the title and [4] the text
  			// for the date column.
  			String[] result = (String[])results2.get(i);

                out.write("\r\n                    <tr> \r\n                      <td width=\"55%\" align=\"left\" class=\"btd\"> <a href=\"");
                // For example, result[1]="7" and result[0]="12" give
                // "view_article_detail.jsp?thread_id=7#12", which is then escaped for the href.
                out.print(htmlEscape(new StringBuffer("view_article_detail.jsp?thread_id=").append(result[1]).append("#").append(result[0]).toString()));
                out.write("\" > \r\n                        ");
                out.print(htmlEscape(result[3]));
                out.write(" </a> </td>\r\n                      <td width=\"20%\" align=\"center\" class=\"btd\">");
                out.print(net.prilavex.applications.ebxboard.EBXboard.userId2userName(result[2]).disp());
                out.write(" \r\n                      </td>\r\n                      <td width=\"25%\" align=\"center\" class=\"btd\">");
                // The date text is written exactly as the search returned it, with no reformatting
                // through df.
                out.print(result[4]);
                out.write("</td>\r\n                    </tr>\r\n                    ");

      }
  	}
  }

      // Closes the results table and the page; this is reached on both search branches.
      out.write("\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // On any Throwable, output still in the buffer is discarded so the error handling does not
      // follow half a page; an unbuffered writer is left alone.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the error to the page context; pageContext is null only if the failure came before
      // getPageContext.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the SKIP_PAGE returns and the redirect, so the page context
      // always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
