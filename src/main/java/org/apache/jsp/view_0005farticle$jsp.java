/*
 * Builds the HTML page that lists the threads of one discussion forum, with a page number and a
 * forum id taken from the request. It first sets no-cache headers and works out two flags:
 * bFPViewing and bFPPosting. Either the caller holds the board-wide manage permission, or each
 * flag is checked on its own against the forum's ACL. Only a viewer causes the forum's masters,
 * thread result and breadcrumb chain to be loaded. Those values then drive the markup: skin tags,
 * script functions gated by the flags, and nested pagination tags whose bodies carry literal
 * $name$ tokens. The forum id "-2" sends a redirect to main.jsp instead of loading any forum.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.util.PaginationResult;

import org.apache.jasper.runtime.HttpJspBase;

public class view_0005farticle$jsp extends HttpJspBase {


    /**
     * Page size, used twice: it is set on the thread result's countPerPage and passed as text to
     * the pagination control tag, so both see the same number of rows per page.
     */
    public static final int COUNT_PER_PAGE = 10;
    public view_0005farticle$jsp( ) {
    }

    /**
     * Guards _jspx_init so it runs once per servlet instance; the double check in _jspService
     * takes the lock only while the flag is still false.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
    }

    // URL-encodes a request value before it is written into a link or script
    private static String encodeParam(String value) throws IOException {
        // Null passes through unchanged, and JspWriter.print writes a null String as "null".
        // Otherwise spaces become "+" and reserved characters become UTF-8 percent escapes, so "a
        // b&c" becomes "a+b%26c".
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    // HTML-escapes plain text before it is written into the page
    private static String escapeHtml(String value) {
        if (value == null) return null;
        // Sized to the input length as a starting guess, since escapes only make the text longer.
        // For example, <b>"x" becomes &lt;b&gt;&quot;x&quot;.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;


        try {
            // Double-checked initialisation: the unsynchronised read skips the lock on later
            // requests, and the second read inside the lock stops two first requests from both
            // running _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext obtains the writer, so the gb2312 charset applies to
            // everything written below and matches the meta tag in the head.
            response.setContentType("text/html; charset=gb2312");
            // No error page URL, session enabled, an 8192-character buffer and auto-flush. The
            // buffer is what lets the outer catch discard a partly built page with clearBuffer.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 
	// These three headers ask browsers and proxies not to reuse a stored copy, so each visit
	// fetches the thread list afresh.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");
 
out.write("\r\n");
out.write("\r\n\r\n");
 
	String curId = null;
	EBIFContext aEBIFContext = EBIFContext.getEBIFContext(request);
	String curUserId = aEBIFContext.getLoginAccountID();
	// The login account id must be a decimal integer; anything else throws NumberFormatException,
	// which is caught by the outer Throwable handler and passed to handlePageException.
	int nCurUserId = Integer.parseInt(curUserId);
	// A missing page parameter defaults to "1". A non-numeric value makes Integer.valueOf throw,
	// which reaches the same outer handler.
	String nPage = request.getParameter("page")==null?"1":request.getParameter("page");
	String forum_id = request.getParameter("forum_id");
	int nStartPage = Integer.valueOf(nPage).intValue();
	// Page numbers are clamped from below only: page=-3 or page=0 both become 1, while a number
	// past the last page is passed on unchanged.
	if (nStartPage <= 0 ) {
		nStartPage = 1;
	}
	EBXboard ebxb = null;
    try
    {
      // Any failure to locate the board object is swallowed, and ebxb then stays null.
      ebxb = (EBXboard) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
    }
    catch (Exception e)
    {
    }
	String[] forum_master = null;
	Vector v_breadcrumbs = null;
	PaginationResult allarticles = null;
	boolean bFPViewing=false;
	boolean bFPPosting=false;
	// Three cases: a real forum id runs the permission checks, "-2" redirects, and a missing
	// forum_id matches neither branch. In that last case both flags stay false and the page
	// renders with no forum data.
	if(forum_id!=null && !forum_id.equals("-2"))
	{
		// managers may view and post; others need the forum's ACL rights
		try
		{
			// A normal return from hasPermission counts as a grant of both viewing and posting.
			// Any exception it throws falls through to the per-forum ACL checks.
			aEBIFContext.hasPermission("net.prilavex.applications.ebxboard.manage",0);
			bFPViewing = true;
			bFPPosting = true;
		}
	    catch (Exception e)
		{
			try
			{
				// ACL right 1 grants viewing (bFPViewing) and right 2 grants posting (bFPPosting).
				// Each is checked on its own, so a user can hold either one without the other.
				ebxb.checkACLAuthorization(curUserId, "net.prilavex.applications.ebxboard.forum."+forum_id, 1);
				bFPViewing = true;
			}
		    catch (Exception e1){}
			try
			{
				ebxb.checkACLAuthorization(curUserId, "net.prilavex.applications.ebxboard.forum."+forum_id, 2);
				bFPPosting=true;
			}
		    catch (Exception e1){}
	 
		}
		// Without viewing rights nothing is loaded, so forum_master, allarticles and v_breadcrumbs
		// stay null and the page shows only its frame with an empty table.
		if(bFPViewing)
		{
			Forum forum = ebxb.getForumByID(forum_id);
			forum_master = forum.getForumMaster();
			allarticles = forum.getThreads();
			// The page size is set directly on the result so that it matches the value later given
			// to the pagination control tag.
			allarticles.countPerPage = COUNT_PER_PAGE;
			// The chain starts at the current forum and climbs parent ids until the root marker
			// "-1". A forum 7 under forum 3 under the root gives the entries [7, 3].
			v_breadcrumbs = new Vector();
			v_breadcrumbs.add(new String[]{forum_id,forum.getName().disp()});
			String p_forum_id = forum.getParentId();
			while(!p_forum_id.equals("-1"))
			{
				Forum p_f = ebxb.getForumByID(p_forum_id);
				v_breadcrumbs.add(new String[]{p_f.getId(),p_f.getName().disp()});
				p_forum_id = p_f.getParentId();
			}
		}
		
	}
	else if("-2".equals(forum_id))
	{
		// The method does not return after the redirect; the HTML below is still produced, with
		// both permission flags false.
		response.sendRedirect("main.jsp");	
	}

out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n<title>文章列表</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 // The skin init tag is given the current skin id and has no body to render; its result matters
 // only through doEndTag.
 if(true){ net.prilavex.services.skin.tag.SkinInitTag __jspx_th_define_1 = new net.prilavex.services.skin.tag.SkinInitTag();
__jspx_th_define_1.setPageContext(pageContext);
__jspx_th_define_1.setParent(null);
__jspx_th_define_1.setName(EBIFContext.getEBIFContext(request).getSkinID());

try {
int _jspx_eval_define_1 = __jspx_th_define_1.doStartTag();
// Body buffering is refused here because this handler is not a BodyTag, so buffered body content
// could not be handed to it.
if (_jspx_eval_define_1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
if (_jspx_eval_define_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
} while (__jspx_th_define_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
}

// SKIP_PAGE ends the whole service method at once. The finally still releases the tag, and the
// outer finally releases the page context.
if (__jspx_th_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
return;
} finally {
__jspx_th_define_1.release();
}
} 

out.write("\r\n");
 
	// findAttribute searches the page, request, session and application scopes in that order and
	// yields null when no scope holds the name.
	net.prilavex.services.skin.Skin fvCurrentSkin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
	String fvSkinPath = (String)pageContext.findAttribute("SKIN_PATH");

out.write("\r\n");
 // The skin element tag receives a skin key and a default stylesheet path. The literal link
 // element is its body, and the tag decides what actually reaches the page.
 if(true){ net.prilavex.services.skin.tag.SkinElementTag __jspx_th_define_2 = new net.prilavex.services.skin.tag.SkinElementTag();
__jspx_th_define_2.setPageContext(pageContext);
__jspx_th_define_2.setParent(null);
__jspx_th_define_2.setName("net.prilavex.global.skin.css");
__jspx_th_define_2.setDefault("../ebif/images/mm.css");

try {
int _jspx_eval_define_2 = __jspx_th_define_2.doStartTag();
if (_jspx_eval_define_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_define_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
// When the tag asks for buffering, the body is written into a BodyContent pushed over the page
// writer. The matching popBody in the finally restores out even if the body throws.
out = pageContext.pushBody();
__jspx_th_define_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
__jspx_th_define_2.doInitBody();
do {
out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
} while (__jspx_th_define_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
} finally {
if (_jspx_eval_define_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}

if (__jspx_th_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
return;
} finally {
__jspx_th_define_2.release();
}
} 

out.write("</head>\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<script language=javascript>\r\n\tfunction postnewmessage()\r\n\t{\r\n\t\tvar permission = \"");
// The boolean is printed as the text true or false inside a script string. postnewmessage only
// sets the form action and submits when that text equals "true".
out.print(bFPPosting);
out.write("\";\r\n\t\tif(permission == \"true\")\r\n\t\twith(document.forms[\"form1\"])\r\n\t\t{\r\n\t\t\taction = \"new_article.jsp?forum_id=");
// URL-encoding keeps quotes, ampersands and line breaks in forum_id from ending the script string
// or adding extra query parameters.
out.print(encodeParam(forum_id));
out.write("\"\r\n\t\t\ttarget = \"main\";\r\n\t\t\tsubmit();\r\n\t\t}\r\n\t}\r\n\tfunction searchmessage()\r\n\t{\r\n\t\tvar permission = \"");
out.print(bFPViewing);
out.write("\";\r\n\t\tif(permission == \"true\")\r\n\t\twith(document.forms[\"form1\"])\r\n\t\t{\r\n\t\t\taction = \"searchresult.jsp?forum_id=");
out.print(encodeParam(forum_id));
out.write("\"\r\n\t\t\tsubmit();\r\n\t\t}\r\n\t}\r\n</script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"form1\" method=\"post\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n\t<td valign=\"top\">\r\n\t    <table width=\"100%\" border=\"00\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr>\r\n            <td height=\"35\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" height=\"35\">\r\n                <tr>\r\n                  <td class=\"btd\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                      <tr>\r\n                        <td width=\"45%\">管理员： \r\n                          ");
 // Masters are separated by " , " except after the last one, so three masters a, b and c render as
 // "a , b , c". A null array writes nothing.
 if(forum_master!=null)for (int i=0;i<forum_master.length;i++){
				
out.write("<a href=\"#\">");
out.print(escapeHtml(EBXboard.userId2userName(forum_master[i]).disp()));
out.write("</a>");
if(i<forum_master.length-1)out.print(" , ");
}		
out.write("\r\n                        </td>\r\n                        <td width=\"55%\" align=\"right\">关键字： \r\n                          <input type=\"text\" name=\"message_body\" class=\"ts\">\r\n                          <input type=\"button\" name=\"search\" value=\"搜索\" onClick=\"searchmessage();\" class=\"ts\">\r\n                          <input type=\"button\" name=\"hsearch\" value=\"高级搜索\"\r\n\t\t\t\tonClick=\"");
// When viewing is denied, the advanced-search button's handler is just ";", so clicking it does
// nothing.
out.print(bFPViewing ? "self.location='article_hsearch.jsp?forum_id="+encodeParam(forum_id)+"';" : ";");
out.write("\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\" valign=\"top\" height=\"22\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr>\r\n                  <td width=\"354\" valign=\"top\"> <img src=\"images/view_file.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\"> \r\n                    当前位置：信息版列表\r\n                    ");
// The vector was filled from the current forum upward, so walking it backwards prints root first.
// The example [7, 3] renders as "> 3 > 7".
if(v_breadcrumbs!=null){for(int i=v_breadcrumbs.size()-1;i>=0;i--){String[] s_breadcrumbs = (String[])v_breadcrumbs.get(i);
out.write("\r\n                    &gt; <a href=\"?forum_id=");
out.print(encodeParam(s_breadcrumbs[0]));
out.write("\">");
out.print(escapeHtml(s_breadcrumbs[1]));
out.write("</a> \r\n                    ");
}}
out.write("\r\n                  </td>\r\n                  <td align=\"center\" valign=\"top\"> \r\n                    ");
// The post link only appears for users who may post; otherwise the same icon and label are shown
// as grey text with no link.
if (!"-2".equals(forum_id) && bFPPosting) {
out.write("\r\n                    <a href =\"new_article.jsp?forum_id=");
out.print(encodeParam(forum_id));
out.write("\"> \r\n                    <img src=\"images/post_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">发表文章</a> \r\n                    ");
} else {
out.write("\r\n                    <img src=\"images/post_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><font color=\"#666666\">发表文章</font> \r\n                    ");
}
out.write("\r\n                  </td>\r\n                  <td align=\"right\" width=\"40\" valign=\"top\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
 // The back icon uses the same skin-element pattern as the stylesheet: a skin key, a default image
 // and the default image markup as the tag body.
 if(true){ net.prilavex.services.skin.tag.SkinElementTag __jspx_th_define_3 = new net.prilavex.services.skin.tag.SkinElementTag();
__jspx_th_define_3.setPageContext(pageContext);
__jspx_th_define_3.setParent(null);
__jspx_th_define_3.setName("net.prilavex.global.skin.back");
__jspx_th_define_3.setDefault("../ebif/images/back2.gif");

try {
int _jspx_eval_define_3 = __jspx_th_define_3.doStartTag();
if (_jspx_eval_define_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_define_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
__jspx_th_define_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
__jspx_th_define_3.doInitBody();
do {
out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
} while (__jspx_th_define_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
} finally {
if (_jspx_eval_define_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}

if (__jspx_th_define_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
return;
} finally {
__jspx_th_define_3.release();
}
} 
out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.articallist');\">");
 // The help icon follows the same pattern, with its own skin key and default image.
 if(true){ net.prilavex.services.skin.tag.SkinElementTag __jspx_th_define_4 = new net.prilavex.services.skin.tag.SkinElementTag();
__jspx_th_define_4.setPageContext(pageContext);
__jspx_th_define_4.setParent(null);
__jspx_th_define_4.setName("net.prilavex.global.skin.help");
__jspx_th_define_4.setDefault("../ebif/images/help_img0.gif");

try {
int _jspx_eval_define_4 = __jspx_th_define_4.doStartTag();
if (_jspx_eval_define_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_define_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
__jspx_th_define_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
__jspx_th_define_4.doInitBody();
do {
out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
} while (__jspx_th_define_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
} finally {
if (_jspx_eval_define_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}

if (__jspx_th_define_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
return;
} finally {
__jspx_th_define_4.release();
}
} 
out.write("</a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\" valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"5\">\r\n                <tr>\r\n                  <td width=\"15%\" align=\"center\" class=\"btd\">文章总数</td>\r\n                  <td width=\"46%\" align=\"center\" class=\"btd\">主题&nbsp;</td>\r\n                  <td width=\"17%\" align=\"center\" class=\"btd\">作者&nbsp;</td>\r\n                  <td width=\"22%\" align=\"center\" class=\"btd\">时间</td>\r\n                </tr>\r\n                ");
 // Rows are written only for a non-empty result. Any exception inside is printed and swallowed, so
 // the closing table and page markup below are still written.
 if (allarticles != null && allarticles.getResultCount() > 0) { try { 

out.write("\r\n                ");
 // The control tag receives the full thread result, the clamped page number and the page size, all
 // but the result as strings; its row and info tags name it as their parent.
 if(true){ net.prilavex.util.tag.PaginationControlTag pct = new net.prilavex.util.tag.PaginationControlTag();
pct.setPageContext(pageContext);
pct.setParent(null);
pct.setResult(allarticles);
pct.setPage(String.valueOf(nStartPage));
pct.setCountPerPage(String.valueOf(COUNT_PER_PAGE));
	try {
	  int _jspx_eval_pct = pct.doStartTag();
	  if (_jspx_eval_pct != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
		 if (_jspx_eval_pct != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			pct.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
		 }
		 pct.doInitBody();
	  do {
		 out.write("\r\n                ");
 // The row tag's body is written again each time doAfterBody returns EVAL_BODY_AGAIN, so the
 // number of rows depends on the tag.
 if(true){ net.prilavex.util.tag.PaginationRowTag prt = new net.prilavex.util.tag.PaginationRowTag();
prt.setPageContext(pageContext);
prt.setParent(pct);
			try {
			  int _jspx_eval_prt = prt.doStartTag();
			  if (_jspx_eval_prt != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
				 if (_jspx_eval_prt != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					prt.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				 }
				 prt.doInitBody();
			  do {
				 // The $...$ tokens are written literally into the tag body; what replaces them is
				 // decided by the tag, not by this page.
				 out.write("\r\n                <tr>\r\n                  <td align=\"center\" class=\"btd\" width=\"15%\">$allmessagecount$</td>\r\n                  <td class=\"btd\" width=\"46%\"> <a href=\"view_article_detail.jsp?thread_id=$thread_id$\">$root_msg_subject$</a></td>\r\n                  <td align=\"center\" class=\"btd\" width=\"17%\"> $root_msg_author_name$</td>\r\n                  <td align=\"center\" class=\"btd\" width=\"22%\"> $create_date$</td>\r\n                </tr>\r\n                ");
			  } while (prt.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
			  if (_jspx_eval_prt != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				 out = pageContext.popBody();
			  }
				}
			  }
if (prt.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
			}
			finally {
			  prt.release();
			}
} 
out.write(" ");
 if(true){ net.prilavex.util.tag.PaginationInfoTag pit = new net.prilavex.util.tag.PaginationInfoTag();
pit.setPageContext(pageContext);
pit.setParent(pct);
		try {
		   int _jspx_eval_pit = pit.doStartTag();
		   if (_jspx_eval_pit != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			 try {
			  if (_jspx_eval_pit != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
				 out = pageContext.pushBody();
				 pit.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			  }
			  pit.doInitBody();
		   do {
			  // Every navigation link repeats the URL-encoded forum_id, so changing page stays in
			  // the same forum; only the page parameter differs between links.
			  out.write("\r\n                <tr>\r\n                  <td class=\"btd\" colspan=\"4\"><span class=\"a9px\">总计：$RESULTCOUNT$篇文章，第$CURPAGE$/$PAGECOUNT$页</span> \r\n                    <a href=\"?page=1&forum_id=");
out.print(encodeParam(forum_id));
out.write("\">首页</a> <a href=\"?page=$PREVPAGE$&forum_id=");
out.print(encodeParam(forum_id));
out.write("\">上一页</a> \r\n                    <a href=\"?page=$NEXTPAGE$&forum_id=");
out.print(encodeParam(forum_id));
out.write("\">下一页</a> \r\n                    <a href=\"?page=$PAGECOUNT$&forum_id=");
out.print(encodeParam(forum_id));
out.write("\">末页</a> \r\n                  </td>\r\n                </tr>\r\n                ");
		   } while (pit.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			 } finally {
		   if (_jspx_eval_pit != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			  out = pageContext.popBody();
		   }
			 }
		   }
if (pit.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
		}
		finally {
		  pit.release();
		}
} 
out.write(" ");
	  } while (pct.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		} finally {
	  if (_jspx_eval_pct != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		 out = pageContext.popBody();
	  }
		}
	  }
// A SKIP_PAGE result from the control tag ends the response here, after its finally releases the
// tag.
if (pct.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
	return;
	}
	finally {
	   pct.release();
	}
} 
out.write("\r\n                ");
 } catch (Exception e) { e.printStackTrace(); } } 
// This closing markup is written on every normal path, whether or not any rows were shown.
out.write("\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
        // Output still in the buffer is discarded before the error is handled. Anything already
        // flushed by auto-flush has been sent and cannot be withdrawn.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // This runs on every exit, including the early returns after SKIP_PAGE, so the page
        // context is always handed back to the factory once it was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }

}
