/*
 * Renders one discussion thread as an HTML page in the gb2312 charset, after deciding what the
 * logged-in account may do with it. The service method reads the thread id and an optional search
 * string from the request, loads the thread and its forum, and sets read, reply, manage and exist
 * flags from a global manage permission, forum-master membership or a series of ACL checks. Those
 * flags then pick between a redirect to the no-permission page and the page itself: a toolbar,
 * each message with author, time and attachments, highlighted search hits, and reply and delete
 * links. Skin tags supply the stylesheet and icons, each falling back to the default markup in its
 * body.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.ForumFile;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Serves the thread-detail page; all per-request work happens in the service method, and the class
 * keeps no per-request fields.
 */
public class view_0005farticle_0005fdetail$jsp extends HttpJspBase {


    public view_0005farticle_0005fdetail$jsp( ) {
    }

    /**
     * Shared by every instance, so the one-time init below runs once per class load, not once per
     * request.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * URL-encodes a request value with gb2312, the same charset the page declares, so ids put into
     * links and script strings keep their bytes; null comes back as null and is not encoded.
     */
    private static String encodeParam(String value) throws IOException {
        if (value == null)
            return null;
        return URLEncoder.encode(value, "gb2312");
    }

    /**
     * Builds the page in one pass: page setup, permission flags, head and skin tags, then either
     * the thread body or a redirect, with any Throwable passed to the page context's error
     * handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The flag is checked again inside the lock so that two first requests arriving
            // together call the init method only once.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // No error page, a session, an 8192-character buffer and auto-flush; the buffer is
            // what lets the catch block below discard partial output before error handling.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	// Three headers together ask both older and newer clients and proxies not to cache the page,
	// so permission changes and new replies show on the next visit.
	response.setHeader("Pragma","No-cache"); 
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires", "0"); 

            out.write("\r\n");

// Four-digit year and 24-hour clock, used for each message's creation time.
DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
DateFormat tf = null;

// The login account id is used as a string in the ACL checks and the forum-master comparison
// below.
EBIFContext ebifc = EBIFContext.getEBIFContext(request);
String loginID = ebifc.getLoginAccountID();
int loginAcIdx = Integer.parseInt(loginID);
    
String threadID = request.getParameter("thread_id");

// Optional search term; when present it is passed through EBString before use, and its matches are
// highlighted in each message body.
String querystring = request.getParameter("querystring");
if(null != querystring)
	querystring = EBString.jspr(querystring).disp();


EBXboard xbd =null;

// A lookup failure is swallowed here, leaving the board reference null.
try
	{
		xbd = (EBXboard)
					(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard")
							.getEBObject());
	}
catch(Exception e){}


Forum forum = null;
String forumID = null;
Message[] thrmsgs = null;
net.prilavex.applications.ebxboard.Thread thr = null;
Message rootmsg = null;
String evalStr = null;
boolean bShowHost = false;
boolean bShowSub = false;
boolean bCreateSub = false;
boolean canRead = false;
boolean canReply = false;
boolean canManage = false;
boolean bExist = false;
boolean bHostMaster = false;



// The forum is found through the thread, so the forum id always matches the thread being shown
// rather than any forum id in the request.
thr = xbd.getThreadByID(threadID);
forum = xbd.getForumByID(thr.getForumId());
forumID = forum.getId();
String[] fmas = forum.getForumMaster();


// Marks the user as forum master when the login id equals any entry of the forum's master list; a
// null list leaves the flag false.
if(fmas != null)
{
	boolean bf = false;
	for(int i = 0; i < fmas.length; i++)
	{
		if(loginID.equals(fmas[i]))
		{
			bf = true; 
			break;
		}
	}

	bHostMaster = bf;
}


// hasPermission signals denial by throwing: when it returns, every flag is set at once; when it
// throws, forum masters get everything and other users go through the ACL checks.
try
	{
		ebifc.hasPermission("net.prilavex.applications.ebxboard.manage",0);
		canManage = true;
		canReply = true;
		canRead = true;
		bExist = true;
	}
catch(Exception nx01)
	{
		if(!bHostMaster)
		{

			// Each check counts as granted only when it returns without throwing, so each try sets
			// flags independently. Forum level 1 sets exist, thread level 1 read, thread level 4
			// manage and thread level 2 reply.
			try
				{
					xbd.checkACLAuthorization(loginID,
					"net.prilavex.applications.ebxboard.forum."+forumID,
					1);
					bExist = true;
				}
			catch(Exception ex0){}
			try
				{
					xbd.checkACLAuthorization(loginID,
					"net.prilavex.applications.ebxboard.thread."+threadID,
					1);

					
					canRead = true;
				}
			catch(Exception er1){}



			try
				{
					xbd.checkACLAuthorization(loginID,
					"net.prilavex.applications.ebxboard.thread."+threadID,
					4);
					canManage = true;
				}
			catch(Exception er2){}

			try
				{
					xbd.checkACLAuthorization(loginID,
					"net.prilavex.applications.ebxboard.thread."+threadID,
					2);

					canReply = true;
				}
			catch(Exception er3){}
			// Forum level 2 grants reply, manage and exist together; on its own it does not set
			// read, so such a user is still redirected if the thread-level read check failed.
			try
				{
					xbd.checkACLAuthorization(loginID,
					"net.prilavex.applications.ebxboard.forum."+forumID,
					2);

					canReply = true;
					canManage = true;
					bExist = true;
				}
			catch(Exception er4){}

		}
		else
		{
			// Forum masters get all four flags without any ACL lookup.
			canManage = true;
			canReply = true;
			canRead = true;
			bExist = true;
		}

	}

// Messages and the root message are fetched only for readers; otherwise the forum reference and id
// are cleared.
if(canRead)
{
	thrmsgs = thr.getMessages();
	rootmsg = xbd.getMessageByID(thr.getRootMessageId());
}
else
{
	forum = null;
	forumID = null;
}


Message wmsg = null;
ForumFile[] fls = null;
ForumFile rffile = null;
String ffid = null;
String ffname = null;

            out.write("\r\n<html>\r\n<head>\r\n<title>");
            out.print( "浏览帖子" );
            out.write("</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
	// The init tag takes the skin id from the request context, and the CURRENT_SKIN and SKIN_PATH
	// lookups below come after it has run; a SKIP_PAGE from its end tag stops the page.
	SkinInitTag skinInitTag_0 = new SkinInitTag();
	skinInitTag_0.setPageContext(pageContext);
	skinInitTag_0.setParent(null);
	//  skin:init
	skinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
		int _jspx_eval_skin_init_0 = skinInitTag_0.doStartTag();
		if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
			throw new JspTagException("Since tag handler class " + "net.prilavex.services.skin.tag.SkinInitTag" + " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY)
		{
			do {
			} while (skinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
		}
		if (skinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		skinInitTag_0.release();
	}
	evalStr = null;
	// Looked up across all scopes, and null if no scope holds the name.
	Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	evalStr = null;
	String skinUrl = (String)pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
	// Each element tag pairs a skin key with a default URL; its body holds the same default markup
	// so the page still renders when the skin supplies nothing different.
	SkinElementTag skinElementTag_1 = new SkinElementTag();
	skinElementTag_1.setPageContext(pageContext);
	skinElementTag_1.setParent(null);
	//  skin:element
	skinElementTag_1.setName("net.prilavex.global.skin.css");
	//  skin:element
	skinElementTag_1.setDefault("../ebif/images/mm.css");
	try {
		int _jspx_eval_skin_element_1 = skinElementTag_1.doStartTag();
		if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY)
		{
			try {
				// For a buffered body the writer is swapped for a BodyContent that the tag can
				// read; with EVAL_BODY_INCLUDE the body goes straight to the page.
				if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					skinElementTag_1.setBodyContent((BodyContent) out);
				}
				skinElementTag_1.doInitBody();
				do {

            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
			
				} while (skinElementTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				// Runs in finally so the outer writer is restored even when the body loop throws;
				// skipping it would send the rest of the page into the tag's buffer.
				if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (skinElementTag_1.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		skinElementTag_1.release();
	}

            // canManage is written as the string "true" or "false", so the script compares against
            // the literal "true" before opening the ACL popup or submitting the delete.
            out.write("\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<script language=javascript>\r\n\tfunction threadacl()\r\n\t{\r\n\t\tvar permission = \"");
            out.print( canManage );
            out.write("\";\r\n\t\tif(permission == \"true\")\r\n\t\t{\r\n\t\t\tvar urlstring = \"threadacl.jsp?thread_id=");
            out.print( encodeParam(threadID) );
            out.write("\";\r\n\t\t\twindow.open(urlstring,'论坛线索授权','scrollbars=yes,width=400,height=350');\r\n\t\t}\r\n\t}\r\n\tfunction deletethread()\r\n\t{\r\n\t\tvar permission = \"");
            out.print( canManage );
            out.write("\";\r\n\t    var answer = confirm(\"确认要删除该文章吗?\") ;\r\n\t\tif(answer)\r\n\t\t{\r\n\r\n\t\t\tif(permission == \"true\")\r\n\t\t\twith(document.forms[0])\r\n\t\t\t{\r\n\t\t\t\taction = \"/prilavex/controller?thread_id=");
            out.print( encodeParam(threadID) );
            out.write("&_clsid_=net.prilavex.applications.ebxboard.servlet.DeleteThreadService\";\r\n\t\t\t\ttarget = \"main\";\r\n\t\t\t\tsubmit();\r\n\t\t\t}\r\n\t\t}\r\n\t\t\r\n\t\treturn false;\r\n\t}\r\n\tfunction deletemessage(msg_id)\r\n\t{\r\n\t\tif(confirm(\"确认要删除该回复文章吗?\"))\r\n\t\t{\r\n\t\t\tself.location=\"/prilavex/controller?message_id=\"+msg_id+\"&_clsid_=net.prilavex.applications.ebxboard.servlet.DeleteMessageService\";\r\n\t\t}\r\n\t\t\r\n\t\treturn false;\r\n\t}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"form1\" method=\"post\" action=\"\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" >\r\n  <tr>\r\n\t<td valign=\"top\" >\r\n\t");
// Readers get the thread; everyone else falls to the redirect in the else branch.
if(canRead == true)
{
			// A reader without the exist flag, for example someone granted only thread-level read,
			// is redirected and the method returns, so no thread markup is written.
			if(!bExist)
			{
				try
				{
					response.sendRedirect("../no_perm.jsp");
				}catch(Exception xe3){}
				return;
			}
			
            out.write("\r\n\t\t<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t  <tr>\r\n\t\t  <td height=\"25\" class=\"bborder\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <tr>\r\n\t\t\t\t  <td width=\"150\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">浏\r\n\t\t\t\t\t览</td>\r\n\t\t\t\t  <td align=\"center\"> \r\n");
// Managers get live ACL and delete-thread links; others see the same icons greyed out as plain
// text.
if(canManage)
                {

            out.write("\r\n                    <a href=\"javascript:threadacl();\"><img src=\"images/sec_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">权限</a><a href=\"javascript:;\" onclick=\"return deletethread();\"><img src=\"images/mb_del.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">删除该主题</a> \r\n");
                }
                else
{
                
            out.write("\r\n                    <img src=\"images/sec_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><font color=\"#666666\">权限</font><img src=\"images/mb_del.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><font color=\"#666666\">删除该主题</font> \r\n");
                }
                
            out.write("\r\n                  </td>\r\n\t\t\t\t  <td align=\"right\" width=\"43\"><a href=\"javascript:self.history.back();\">");
	SkinElementTag skinElementTag_3 = new SkinElementTag();
	skinElementTag_3.setPageContext(pageContext);
	skinElementTag_3.setParent(null);
	//  skin:element
	skinElementTag_3.setName("net.prilavex.global.skin.back");
	//  skin:element
	skinElementTag_3.setDefault("../ebif/images/back2.gif");
	try {
		int _jspx_eval_skin_element_3 = skinElementTag_3.doStartTag();
		if (_jspx_eval_skin_element_3 != Tag.SKIP_BODY)
		{
			try {
				if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					skinElementTag_3.setBodyContent((BodyContent) out);
				}
				skinElementTag_3.doInitBody();
				do {

            out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\" align=\"absmiddle\">");
			
				} while (skinElementTag_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (skinElementTag_3.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		skinElementTag_3.release();
	}

            out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.articaldetail');\">");
	SkinElementTag skinElementTag_4 = new SkinElementTag();
	skinElementTag_4.setPageContext(pageContext);
	skinElementTag_4.setParent(null);
	//  skin:element
	skinElementTag_4.setName("net.prilavex.global.skin.help");
	//  skin:element
	skinElementTag_4.setDefault("../ebif/images/help_img0.gif");
	try {
		int _jspx_eval_skin_element_4 = skinElementTag_4.doStartTag();
		if (_jspx_eval_skin_element_4 != Tag.SKIP_BODY)
		{
			try {
				if (_jspx_eval_skin_element_4 != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					skinElementTag_4.setBodyContent((BodyContent) out);
				}
				skinElementTag_4.doInitBody();
				do {

            out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\" align=\"absmiddle\">");
			
				} while (skinElementTag_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_skin_element_4 != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (skinElementTag_4.doEndTag() == Tag.SKIP_PAGE)
			return;
	} finally {
		skinElementTag_4.release();
	}

            out.write("</a></td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td class=\"bborder\" valign=\"top\">\r\n\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" >\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td align=\"left\" height=\"33\" class=\"btd\">　[信息版：<a href=\"view_article.jsp?forum_id=");
            out.print( forumID );
            out.write("\">");
            // Forum name and root subject are shown through disp(), the same form used for every
            // subject, body and author name on the page.
            out.print( forum.getName().disp() );
            out.write("</a> ] \r\n                    主题：");
            out.print( rootmsg.getSubject().disp() );
            out.write(" \r\n                  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");
// A null message array shows only the header and footer rows; each message gets an anchor named by
// its id so the page can jump to it.
if(thrmsgs != null) 
				{
					for (int i = 0; i < thrmsgs.length; i++)
					{
				
            out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td align=\"center\" >\r\n\t\t\t\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"1\" style=\"border-collapse: collapse\" width=\"100%\" id=\"AutoNumber1\" height=\"107\">\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td colspan=\"2\" height=\"24\" class=\"btd\"><a name=\"");
            out.print( thrmsgs[i].getId() );
            out.write("\"></a>\r\n\t\t\t\t\t\t  <img src=\"images/mail_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">标题：<span class=\"ctxt\">");
            out.print( thrmsgs[i].getSubject().disp() );
            out.write("</span>\r\n\t\t\t\t\t\t  <img src=\"images/mail_time.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发表时间：<span class=\"stxt\">");
            out.print( df.format(thrmsgs[i].getCreationDate()) );
            out.write("</span></td>\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td rowspan=\"2\" width=\"13%\" valign=\"top\" height=\"125\" class=\"btd\">\r\n\t\t\t\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t  <td colspan=\"2\"><img src=\"images/recieve_man.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">作者：</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t  <td width=\"24%\">&nbsp;</td>\r\n\t\t\t\t\t\t\t  <td width=\"76%\">");
            out.print( EBXboard.userId2userName(thrmsgs[i].getAuthor()).disp() );
            out.write("</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t  </table>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t<td height=\"22\" width=\"87%\" align=\"center\" class=\"btd\"> \r\n");
		// The reply link appears for anyone with reply or manage and carries the forum, encoded
		// thread id and this message's id as the one replied to.
		if(!canReply && !canManage)
							{
			
            out.write("\r\n                          <img src=\"images/m_reply.gif\" width=\"18\" height=\"18\" border=\"0\" hspace=\"3\" align=\"absmiddle\"><font color=\"#666666\">回复</font> \r\n");
							}
							else
							{
			
            out.write("\r\n                          <a href=\"new_article.jsp?forum_id=");
            out.print( forumID );
            out.write("&thread_id=");
            out.print( encodeParam(threadID) );
            out.write("&root_msg_id=");
            out.print( thrmsgs[i].getId() );
            out.write("\"><img src=\"images/m_reply.gif\" width=\"18\" height=\"18\" border=\"0\" hspace=\"3\" align=\"absmiddle\">回复</a> \r\n");
							}
			
            out.write("\r\n                          \r\n");
		// The first message in the array never gets a delete link, even for managers; later
		// messages get one only when manage is granted.
		if(i!=0 && canManage)
							{
			
            out.write("\r\n                          <a href=\"javascript:;\" onclick=\"return deletemessage('");
            out.print( thrmsgs[i].getId() );
            out.write("');\"><img width=\"18\" height=\"18\" border=\"0\" src=\"images/delete_file.gif\" align=\"absmiddle\" hspace=\"3\">删除</a>\r\n");
							}
							else
							{
			
            out.write("\r\n                          <img src=\"images/delete_file.gif\" width=\"18\" height=\"18\" border=\"0\" hspace=\"3\" align=\"absmiddle\"><font color=\"#666666\">删除</font> \r\n");
							}
			
            out.write("\r\n                        </td>\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t  ");
StringBuffer outbuf = null;
String body = thrmsgs[i].getBody().disp();
// an empty search string would match at every position and never advance
if(querystring != null && querystring.length() > 0)
{
	// Splits the body around each match and wraps every match in a yellow span. Example: body
	// "abcab", term "ab": index 0 appends "" plus the span, body becomes "cab"; index 1 appends
	// "c" plus the span, body becomes ""; index -1 ends the loop, giving span, "c", span.
	outbuf =  new StringBuffer();
	int index = 0;
	index = body.indexOf(querystring);
	while(index >= 0) {
		outbuf.append(new String(body.substring(0,index)));
		outbuf.append("<span style=\"background-color: #FFFF00\">"+new String(querystring)+"</span>");
		body = body.substring(index+querystring.length());
		index = body.indexOf(querystring);
	}
	// The buffer is non-empty only when at least one match was found, since each match appends a
	// span; the text after the last match is added only then.
	if(outbuf.length() > 0)
	{
		outbuf.append(new String(body));
	}	
}


            out.write("\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td bgcolor=\"#FFFFFF\" height=\"92\" valign=\"top\" width=\"87%\">\r\n\t\t\t\t\t\t  ");
            // With no search term or no match the original body is printed unchanged.
            out.print(null == outbuf || 0 == outbuf.length()?body:outbuf.toString() );
            out.write("</td>\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t  <tr align=\"right\">\r\n\t\t\t\t\t\t<td colspan=\"2\" height=\"1\" class=\"btd\"> <img src=\"images/fujian.gif\" width=\"7\" height=\"13\" hspace=\"3\" align=\"absmiddle\"> \r\n                          ");

                            fls = thrmsgs[i].getRefFiles();
                            
			              
			                // Each attachment becomes a download link through the controller by
			                // file id; a null array prints the no-attachment text.
			                if(fls != null) 
                            {
                          
            out.print( "附件： " );
                            	for(int j = 0; j < fls.length; j++)
            									{
            																				
            out.print( "<a href=\"/prilavex/controller?forumfile_id="+fls[j].getId()+"&_clsid_=net.prilavex.applications.ebxboard.servlet.FileDownloadService\">" );
            out.print( fls[j].getName().disp() );
            out.print( "</a>" );
            																						
			              											  // A separator is written after every name but the
			              											  // last, so three files print as "a , b , c".
			              											  if(j < fls.length - 1)
			              											  {
			              											  
            out.print( " , " );
             }
            										  }
            								   }
            							 else 
            							 {
            							 
            out.println( "没有附件" );
            						}
            							  
            out.write("\r\n                          <a href=\"#top\"><img src=\"images/gotop.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"Top\" align=\"absmiddle\" hspace=\"3\">页顶</a>&nbsp; \r\n                        </td>\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t</table>\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");
                	}
                }
                
            out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td height=\"25\" class=\"btd\">&nbsp; <a href=\"");
            // Without reply permission the footer link points to "#" instead of the new-article
            // form.
            out.print( canReply?"new_article.jsp?forum_id="+forumID:"#" );
            out.write("\"> \r\n                    </a> <a href=\"view_article.jsp?forum_id=");
            out.print( forumID );
            out.write("\"> </a> \r\n");
				if(!canManage)
				{
				
            out.write("\r\n                    <img src=\"images/sec_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><font color=\"#666666\">权限</font><img src=\"images/mb_del.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><font color=\"#666666\">删除该主题</font> \r\n");
                }
                else
				{
				
            out.write("\r\n                    <a href=\"javascript:threadacl();\"><img src=\"images/sec_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">权限</a><a href=\"javascript:;\" onclick=\"return deletethread();\"><img src=\"images/mb_del.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">删除该主题</a> \r\n");
                }
                
            out.write("\r\n                  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t  </table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t");
}
else
{
// Redirect failures are swallowed; unlike the exist check above this branch does not return, so
// the closing markup below is still written.
try
				{
					response.sendRedirect("../no_perm.jsp");
				}catch(Exception xe2){}
			
            out.write("\r\n\t</table>\r\n\t");
}
            out.write("\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n\r\n");
        } catch (Throwable t) {
            // The writer is reset to the page's own writer because a skin tag may have swapped in
            // a body buffer; clearing the buffer drops partial markup before the error page
            // handles the Throwable.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released in finally on every path, including the early returns
            // after a redirect or a SKIP_PAGE.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
