/*
 * Serves the page that lists and deletes the access-control entries attached to one discussion
 * thread. A request first resolves the login account, the thread and its root message. It then
 * decides whether the user may change the thread's entries: a manage permission, an ACL grant at
 * level 4 on the thread resource, or being the root message's author each suffice. With deleteACL
 * present and that right held, the selected entries owned by the thread are removed and the
 * browser is redirected back to the same page. Otherwise it writes skin-styled HTML with one row
 * per entry (checkbox, role name, and one yes/no image for each of flag bits 1, 2 and 4), plus
 * client script that posts the checked ids back with deleteACL set.
 */
package org.apache.jsp;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page. The container calls _jspService once per request, and the only state
 * kept between requests is the static init flag.
 */
public class threadacl$jsp extends HttpJspBase {

  /**
   * Set to true once _jspx_init has run. It is static, so it is shared by every instance of the
   * class loaded by the same class loader.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty initialisation hook, called from the guarded block at the top of _jspService before any
   * request work is done.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Handles one request: authorises, then either deletes and redirects or writes the HTML. Any
   * throwable goes to the page context's error handling, and the page context is released on every
   * exit path, including the early returns.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These are declared before the try so the catch and finally blocks can see whatever was
    // obtained before a failure. A null value means that step was never reached.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Test, lock, test again: the inner check keeps a thread that waited on the lock from
      // running the init a second time after another thread has finished it.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer exist, so the writer encodes
      // with the GB2312 charset that the HTML meta tag also declares.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush on. The buffer is what lets the catch block discard partial output, and what
      // lets the redirect below work after text has already been written.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // All page output goes through this writer. The tag blocks below swap it for a body buffer
      // and back.
      out = pageContext.getOut();

      // These line breaks only sit in the buffer, so the delete path can still redirect and
      // replace the response.
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// The framework context for the request supplies the login account id, which is used both for
	// the ACL check and for the author comparison.
	EBIFContext ebif = EBIFContext.getEBIFContext(request);
	String acluser_id = ebif.getLoginAccountID();
    // thread_id drives every lookup below and is echoed into the redirect, the add-entry URL and
    // the delete script. For deleteACL, only its presence matters; its value is never read.
    String thread_id = request.getParameter("thread_id");

    String deleteACL = request.getParameter("deleteACL");
	String searchUrl = null;
	Object searchResult = null;
    EBXboard xboard = null;
    try
    {
        xboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
    }
    catch (Exception e)
    {
    }

	// Fetches the thread, then its root message. The root message supplies the subject shown in
	// the header and the author used in the permission check.
	net.prilavex.applications.ebxboard.Thread mythread = xboard.getThreadByID(thread_id);
	Message rootmsg = xboard.getMessageByID(mythread.getRootMessageId());

	// The ACL service provides both the manager that lists and removes entries and the role lookup
	// used to name each row.
	ACLService aclservice = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	ACLManager aclmanager = aclservice.getACLManager();

	// With thread_id 42, the add button's popup opens acl.jsp?thread_id=42. Without a thread_id,
	// searchUrl stays null.
	if (thread_id != null) {
        searchUrl = new StringBuffer().append("acl.jsp?thread_id=").append(thread_id).toString();			
    }
	
    // This is the resource name under which the thread's entries are stored: the thread prefix
    // followed by the id, so thread 42 gives a name ending in thread.42. The ACL check, the delete
    // step and the row listing all use this same string.
    String threadResource = new StringBuffer().append("net.prilavex.applications.ebxboard.thread.").append(thread_id).toString();

    String forum_id = xboard.getForumByID(mythread.getForumId()).getId();

	boolean permission = false;
    // Authorisation here is exception-driven. A call that returns normally grants the right and
    // one that throws is read as a denial, so only the assignment after a successful call sets
    // permission.
    try {
		ebif.hasPermission("net.prilavex.applications.ebxboard.manage", 0);
		permission = true;
	} catch (Exception e) {
		// Fallback when the manage check throws: an ACL check at level 4 on this thread's resource
		// also grants the right, and its failure leaves permission false.
		try {
			xboard.checkACLAuthorization(
				acluser_id,
				threadResource,
				4);
			permission = true;
		} catch (Exception e0) {}
	}
	// The root message's author always gets the right, whatever the two checks above concluded.
	// compareTo returns 0 only on an exact string match.
	if (rootmsg.getAuthor().compareTo(acluser_id) == 0)
		permission = true;

    /* --- 执行删除操作 -----------------------------  */
    if (deleteACL != null && permission) {
        // Reached only when the request carries deleteACL and the user holds the right. acl_id
        // carries the values of the checked boxes, each an entry id as text.
        String[] IDs = request.getParameterValues("acl_id");
        // These are the entries currently attached to this thread. An id is removed only if it
        // matches one of them, so ids in the request that belong to other resources are ignored.
        ACLNode[] ownNodes = aclmanager.getACLNodes(threadResource);
        // Example: the thread owns entries 7 and 9 and the request sends 9 and 12. Id 9 matches
        // and is removed; 12 matches nothing and is skipped.
        for (int i = 0; i < IDs.length; i++) {
            boolean own = false;
            for (int j = 0; ownNodes != null && j < ownNodes.length; j++) {
                // Ids are compared as strings, so getID() is turned into its String form before
                // equals. A null node array leaves own false for every id.
                if (String.valueOf(ownNodes[j].getID()).equals(IDs[i])) own = true;
            }
            if (own) aclmanager.removeACL(IDs[i]);
        }
        // Redirects back to the plain listing instead of rendering here, so a reload repeats the
        // GET rather than the delete. The return still passes through the outer finally, which
        // releases the page context.
        response.sendRedirect(new StringBuffer().append("threadacl.jsp?thread_id=").append(thread_id).toString());
        return;
    }

      out.write("\r\n<html>\r\n<head>\r\n<title>文章授权操作</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  net.prilavex.services.skin.tag.SkinInitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // Tag handlers follow a fixed call order: page context and parent first, then attributes,
      // then doStartTag, the body loop, and doEndTag. release runs in a finally block, so the
      // handler is released even when the page returns early.
      _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.setParent(null);
      // The skin chosen by the request context's skin id is set up here, before the skin element
      // tags that follow are evaluated.
      _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinInitTag_0 = _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.doStartTag();
        // SkinInitTag is handled as a plain tag here, so a start result asking for a buffered body
        // is rejected with an exception instead of being honoured.
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag's body is empty, so this loop only repeats doAfterBody for as long as it asks to
        // evaluate again.
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinInitTag_0 != net.prilavex.services.skin.tag.SkinInitTag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.doAfterBody() == net.prilavex.services.skin.tag.SkinInitTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE from doEndTag ends the page here, and nothing after the tag is written.
        if (_jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.doEndTag() == net.prilavex.services.skin.tag.SkinInitTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.release();
      }
      Skin CURRENT_SKIN = null;
      CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = null;
      SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setParent(null);
      // Asks the skin for its style-sheet element, passing a default path alongside the element
      // name.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doStartTag();
        // Unless the start result is SKIP_BODY, the body is evaluated: straight into the current
        // writer for EVAL_BODY_INCLUDE, and otherwise into a pushed body buffer that the handler
        // receives through setBodyContent.
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              // pushBody replaces out with a BodyContent buffer, so the literal body below is
              // captured for the handler instead of going to the response.
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            // doInitBody is called once before the first pass. The do-while then runs the body at
            // least once, and again for each EVAL_BODY_AGAIN.
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doInitBody();
            do {
              // This literal link tag is the body the handler sees. What reaches the page depends
              // on what the handler does with that body.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody must undo pushBody under exactly the same condition, and in a finally block.
            // Otherwise out would stay pointed at the buffer and later writes would never reach
            // the response.
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.release();
      }
      // Opens the body and the delete script. permission is printed straight into the dele string,
      // so the browser sees 'true' or 'false', and the script only submits when it is 'true'; the
      // server repeats the check before deleting.
      out.write("\r\n</head>\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<script language=javascript>\r\n\tfunction deleteacl()\r\n\t{\r\n\t\tvar count = get_checked_count(document.aclform.acl_id);\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\talert('请选择一条授权记录。');\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tvar dele = '");
      out.print(permission);
      // The delete handler sets the form action to this page with the thread id and deleteACL=yes,
      // then submits the POST form. The checked acl_id values therefore arrive as request
      // parameters for the delete step.
      out.write("';\r\n\t\tif (confirm(\"确认删除此授权记录？\"))\r\n\t\t{\r\n\t\t\tif(dele=='true')\r\n\t\t\t{\r\n\t\t\t\twith(document.forms[0])\r\n\t\t\t\t{\r\n\t\t\t\t\tvar count = 0;\r\n\t\t\t\t\tvar checkboxObj = acl_id;\r\n\t\t\t\r\n\t\t\t\t\tif(checkboxObj == null)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\treturn ;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tfor (var i = 0; i < checkboxObj.length; i++)\r\n\t\t\t\t\t\t{\r\n\t\t\t\t\t\t\tif(checkboxObj[i].checked)\r\n\t\t\t\t\t\t\t\tcount++;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif(count > 0 || (checkboxObj.length == null && checkboxObj.checked))\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\taction=\"threadacl.jsp?thread_id=");
      out.print(thread_id);
      // get_checked_count handles both shapes of document.aclform.acl_id. No boxes gives 0, a
      // single box has no length and counts as 0 or 1, and several boxes are counted one by one.
      out.write("\"+\"&deleteACL=yes\";\r\n\t\t\t\t\t\tsubmit();\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse\r\n\t\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t\talert(\"您没有权限执行该操作。\");\r\n\t\t}\r\n\t}\r\n\r\n\tfunction get_checked_count(checkbox) {\r\n\tvar count = 0;\r\n\tif (checkbox == null)\r\n\t\treturn 0;\r\n\telse if (checkbox.length == null) {\r\n\t\treturn checkbox.checked ? 1 : 0;\r\n\t} else \r\n\t{\r\n\t\tfor (i = 0; i < checkbox.length; i++) \r\n\t\t{\r\n\t\t\tif (checkbox[i].checked)\r\n\t\t\t\tcount++;\r\n\t\t}\r\n\t}\r\n\treturn count;\r\n}\r\n\r\n</script>\r\n<form method=\"post\" name=\"aclform\">\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n\t<td valign=\"top\" height=\"20\" class=\"bborder\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n\t\t<tr>\r\n\t\t    <td><img src=\"images/ff_sec.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"> \r\n              文章授权：");
      // The header text is the root message's subject, written in its disp() form.
      out.print(rootmsg.getSubject().disp());
      out.write("</td>\r\n            <td width=\"40\" align=\"right\"><a href=\"#\" onClick=\"self.close();\"> \r\n              ");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setParent(null);
      // Close-window image inside the link that closes the popup, handled in the same push, body,
      // pop and release order as the style-sheet tag.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setName("net.prilavex.global.skin.close");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.threadacl');\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setParent(null);
      // Help image inside the link that opens help for this page.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.release();
      }
      // Writes the header row: the role column, then three right columns whose order matches the
      // flag bits 1, 2 and 4 tested for each entry below.
      out.write("</a></td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n\t<td class=\"bborder\" valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n\t\t<tr>\r\n\t\t  <td valign=\"top\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\">\r\n\t\t\t  <tr>\r\n\t\t\t\t<td height=\"22\">角色</td>\r\n\t\t\t\t  <td>浏览权限</td>\r\n\t\t\t\t  <td>发表权限</td>\r\n\t\t\t\t  <td>管理权限</td>\r\n\t\t\t  </tr>\r\n");

			// Entries are read again here, after the delete path has already returned. A null
			// array writes no rows, leaving only the header and the buttons.
			ACLNode[] aclNodes = aclmanager.getACLNodes(threadResource);
			for (int i = 0; aclNodes != null && i < aclNodes.length; i++) {
				// flag says which of the three columns this entry covers, and getPermission gives
				// whether that entry grants or denies.
				int flag = aclNodes[i].getFlag();
				// From here on, permission holds the current entry's state, not the user's right.
				// The user's right was already printed into the script above and is not read
				// again.
				permission = aclNodes[i].getPermission();
				String pp = new StringBuffer().append("{").append(aclNodes[i].getRole()).append("}").toString();
				// The role name comes from the ACL service by the entry's role id and is displayed
				// in its disp() form.
				String rname = aclservice.getRoleFromID(aclNodes[i].getRole()).getRoleName().disp();

      // The checkbox value is the entry id, which is the same text the delete step compares
      // against the thread's own entries.
      out.write("\r\n\r\n\t\t<tr>  \r\n\t\t\t<td height=\"22\">\r\n\t\t\t\t<input type=\"checkbox\" name=\"acl_id\" value=\"");
      out.print(aclNodes[i].getID());
      out.write("\">");
      out.print(rname);
      out.write("</td>\r\n\r\n\t\t");

				// Bit 1 selects the first right column. For flag 5 (binary 101), bits 1 and 4 are
				// set, so the first and third columns get an image and the second is left empty.
				if ((flag & 1) == 1) {
					// A denying entry shows the no image and a granting one the ok image, in
					// whichever columns its flag covers.
					if (permission == false) {

      out.write("\r\n\t\t\t\t<td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.setParent(null);
      // No image for a denying entry in the first right column.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.setName("net.prilavex.global.skin.no");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_3 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_3 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_3 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_3 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_3.release();
      }
      out.write("</td>\r\n\t\t");

					} else {

      out.write("\r\n\t\t\t\t<td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.setParent(null);
      // Ok image for a granting entry in the first right column.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.setName("net.prilavex.global.skin.ok");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_4 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_4 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_4 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_4 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_4.release();
      }
      out.write("</td>\r\n\t\t");

					}
				} else {

      // With bit 1 clear, an empty cell keeps the row's cells aligned with the header.
      out.write("\r\n\t\t<td></td>\r\n");

				}

				// Bit 2 selects the second column, with the same no/ok choice. Flag 6 (binary 110)
				// fills the second and third columns and leaves the first empty.
				if ((flag & 2) == 2) {
					if (permission == false) {

      out.write("\r\n\t\t\t\t<td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.setParent(null);
      // No image for a denying entry in the second right column.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.setName("net.prilavex.global.skin.no");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_5 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_5 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_5 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_5 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_5.release();
      }
      out.write("</td>\r\n\t\t");

					} else {

      out.write("\r\n\t\t\t\t<td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.setParent(null);
      // Ok image for a granting entry in the second right column.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.setName("net.prilavex.global.skin.ok");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_6 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_6 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_6 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_6 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_6.release();
      }
      out.write("</td>\r\n\t\t");

					}
				} else {

      // With bit 2 clear, an empty cell holds the second column's place.
      out.write("\r\n\t\t<td></td>\r\n");

				}

				// Bit 4 selects the third column. Flag 7 fills all three columns, and flag 0
				// leaves all three empty.
				if ((flag & 4) == 4) {
					if (permission == false) {

      out.write("\r\n\t\t\t\t<td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.setParent(null);
      // No image for a denying entry in the third right column.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.setName("net.prilavex.global.skin.no");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_7 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_7 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_7 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_7 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_7.release();
      }
      out.write("</td>\r\n\t\t");

					} else {

      out.write("\r\n\t\t\t\t<td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.setParent(null);
      // Ok image for a granting entry in the third right column.
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.setName("net.prilavex.global.skin.ok");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_8 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_8 != net.prilavex.services.skin.tag.SkinElementTag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_8 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.doAfterBody() == net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_8 != net.prilavex.services.skin.tag.SkinElementTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.doEndTag() == net.prilavex.services.skin.tag.SkinElementTag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_8.release();
      }
      out.write("</td>\r\n\t\t");

					}
				} else {

      // With bit 4 clear, an empty cell holds the third column's place.
      out.write("\r\n\t\t<td></td>\r\n");

				}

      // Closes the entry's row. Each row always has four cells, one name cell and three right
      // cells, whatever the flag.
      out.write("\r\n\r\n\t\t\t  </tr>\r\n");

			}

      // The add button opens searchUrl in a popup window named addacl. Returning false stops the
      // submit button from also posting the form.
      out.write("\r\n\t\t\t  <tr align=\"center\">\r\n\t\t\t\t<td height=\"35\" colspan=\"3\">\r\n\t\t\t\t  <input type=\"submit\" name=\"Submit22\" value=\"添 加\" class=\"ts\"\r\n\t\t\t\t\tonClick=\"window.open('");
      out.print(searchUrl);
      // The delete button only calls deleteacl, which posts the form itself when at least one box
      // is checked and the printed right is 'true'.
      out.write("','addacl','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=550,height=300');return false;\">\r\n\t\t\t\t  <input type=\"button\" name=\"delete\" value=\"删 除\" onclick = \"deleteacl()\" class=\"ts\">\r\n\t\t\t\t  <input type=\"button\" name=\"Submit32\" value=\"关闭窗口\" onClick=\"window.close();\" class=\"ts\">\r\n\r\n\t\t\t\t</td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before the error is handled, so a failure part-way through
      // does not send a half-written page ahead of the error output. Only the part not yet flushed
      // can be discarded.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context routes the throwable to the page's error handling.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the redirect and the SKIP_PAGE returns, and hands the page
      // context back to the factory. The factory is null only when the failure came before it was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
