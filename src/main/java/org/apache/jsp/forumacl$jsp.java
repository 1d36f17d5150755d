/*
 * Serves a popup page for viewing and deleting the access-control entries of one forum. A request
 * first passes a manage-permission check, then resolves the board object and the ACL manager from
 * EBObjectLocator. If a deleteACL parameter is present, the posted entries are removed and the
 * browser is redirected back to this page, so no HTML is rendered on that path. Otherwise the page
 * writes an HTML table with one row per ACL node of the forum, using skin tags for icons. All
 * output goes through the buffered JspWriter, which tag bodies temporarily replace via pushBody
 * and popBody.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The servlet's per-request work all happens in _jspService; the only shared state is the static
 * init flag.
 */
public class forumacl$jsp extends HttpJspBase {

    /**
     * Checked once outside and once inside the lock, so that after the first request sets it,
     * later requests skip synchronization entirely.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body, so the one-time init step in _jspService amounts to setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Encodes with gb2312 to match the charset the page declares, so "12" stays "12" and a space
     * becomes "+". Null passes through unchanged. An unsupported charset would raise
     * UnsupportedEncodingException, which is an IOException.
     */
    private static String encodeParam(String value) throws IOException {
        return value == null ? null : URLEncoder.encode(value, "gb2312");
    }

    /**
     * Runs in order: permission gate, parameter and service lookup, an optional
     * delete-and-redirect branch, then rendering. Every early return still reaches the outer
     * finally, which releases the page context.
     */
    public  void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

          JspFactory _jspxFactory = null;
          PageContext pageContext = null;
          JspWriter out = null;

        try {
	    // This is double-checked locking on the static flag, so concurrent first requests call
	    // _jspx_init only once.
	    if (_jspx_inited == false) {
	      synchronized (this) {
	        if (_jspx_inited == false) {
	          _jspx_init();
	          _jspx_inited = true;
	        }
	      }
	    }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and writer are obtained, so the writer encodes the Chinese
      // text as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are no error page, a session, an 8192-byte buffer and autoflush. Because
      // only a few blank lines are buffered before the permission and delete branches, the
      // response is not yet committed when sendError or sendRedirect run.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      // The results of these three calls are discarded.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// only users with the manage permission may use this page
boolean permitted = true;
// Access depends on hasPermission throwing NotPermittedException, not on its return value. Any
// other exception propagates to the outer catch and goes to handlePageException.
try { EBIFContext.getEBIFContext(request).hasPermission("net.prilavex.applications.ebxboard.manage", 0); }
catch (net.prilavex.services.acl.NotPermittedException e) { permitted = false; }
if (!permitted)
{
	// Replies 403 with no page body. The return still runs the finally that releases the page
	// context.
	response.sendError(HttpServletResponse.SC_FORBIDDEN);
	return;
}

// The raw value is used for the forum lookup and the ACL object key. Only the encoded form in
// forumParam is placed into URLs.
String forumIDs=request.getParameter("forumIDs");
String forumParam=encodeParam(forumIDs);
String deleteACL=request.getParameter("deleteACL");
// Stays null when forumIDs is absent, and is then printed as the text "null" in the add button's
// window.open call.
String url=null;
EBXboard ebxboard=null;
try
{
	ebxboard=(EBXboard)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject());
}catch(Exception ex)
{
	// ignored; ebxboard stays null
}

// The forum is needed only for its display name in the heading.
Forum forum=ebxboard.getForumByID(forumIDs);

//	Get ACLManager
ACLService aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
// The same manager serves both the delete branch and the listing, while aclService is also used
// later to resolve role names.
ACLManager aclManager=aclService.getACLManager();

if(forumIDs!=null)
{
	// Points the add button's popup at acl.jsp for this forum.
	url="acl.jsp?forum_id="+forumParam;
}

// ACL entries are keyed by the raw, unencoded forumIDs. Example: "12" gives
// "net.prilavex.applications.ebxboard.forum.12". A missing parameter concatenates as "null".
String objectID="net.prilavex.applications.ebxboard.forum."+forumIDs;
// Any non-null deleteACL value triggers deletion. The page's script sends "yes" after the user
// confirms. Each posted acl_id that is one of this forum's entries is removed.
if(deleteACL!=null) {
	// These are the checkbox values the page's own form posts; each is a node ID printed at the
	// checkbox.
	String[] acl_id = request.getParameterValues("acl_id");
	// The forum's nodes are read once before the loop. A repeated acl_id value therefore matches
	// again and calls removeACL a second time for the same entry.
	ACLNode[] ownNodes = aclManager.getACLNodes(objectID);
	for (int i=0;i<acl_id.length;i++)
	{
		// The ownership test keeps IDs that are not among this forum's own nodes from being passed
		// to removeACL. A null node array removes nothing.
		for (int j=0;ownNodes!=null && j<ownNodes.length;j++)
			if (ownNodes[j].getID().equals(acl_id[i])) aclManager.removeACL(acl_id[i]);
	}
    // Redirecting after the POST means a browser reload re-fetches the list instead of
    // resubmitting the deletion. The return skips all rendering.
    response.sendRedirect("forumacl.jsp?forumIDs="+forumParam);
    return;

}						

      // Rendering starts here; every path before this point has either returned or fallen through
      // with only blank lines written.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>信息版授权操作</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  e:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_e_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // Skin initialization must run before the CURRENT_SKIN and SKIN_PATH lookups below, because
      // findAttribute reads them from whichever scope holds them.
      _jspx_th_e_init_0.setPageContext(pageContext);
      _jspx_th_e_init_0.setParent(null);
      _jspx_th_e_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_e_init_0 = _jspx_th_e_init_0.doStartTag();
        // This enforces the tag protocol: a handler that is not a BodyTag may not ask for a
        // buffered body.
        if (_jspx_eval_e_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_e_init_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_e_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // A SKIP_PAGE result abandons the rest of the page. The finally still calls release.
        if (_jspx_th_e_init_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_init_0.release();
      }

      // findAttribute searches the page, request, session and application scopes in that order,
      // and returns null if none holds the name.
      Skin skin = ((Skin)pageContext.findAttribute("CURRENT_SKIN"));
      String skinPath=(String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  e:e_css
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_e_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_e_css_0.setPageContext(pageContext);
      _jspx_th_e_e_css_0.setParent(null);
      // The handler receives the skin element name plus a default path. The body below carries the
      // same default stylesheet link.
      _jspx_th_e_e_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_e_e_css_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_e_e_css_0 = _jspx_th_e_e_css_0.doStartTag();
        if (_jspx_eval_e_e_css_0 != Tag.SKIP_BODY) {
          try {
            // Every skin element tag follows this pattern. When doStartTag asks for a buffered
            // body, out is swapped for a BodyContent so the handler can decide what to emit. When
            // it returns EVAL_BODY_INCLUDE, the body goes straight to the page.
            if (_jspx_eval_e_e_css_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_e_css_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_e_css_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_e_e_css_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // Restores out to the enclosing writer even if the body throws; without this, later
            // writes would land in the tag's buffer.
            if (_jspx_eval_e_e_css_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_e_css_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_e_css_0.release();
      }
      // The script counts checked acl_id boxes. get_checked_count handles a single checkbox, whose
      // length is null, as well as a group. After confirmation, the script sets the form action to
      // this page with deleteACL=yes and submits it as a POST.
      out.write("\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n<script language=javascript>\r\n\tfunction deleteacl()\r\n\t{\r\n\t\tvar count = get_checked_count(document.aclform.acl_id);\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\talert('请选择一条授权记录。');\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (confirm(\"确认删除此授权记录？\"))\r\n\t\t{\r\n\t\t\twith(document.forms[0])\r\n\t\t\t{\r\n\t\t\t\tvar count = 0;\r\n\t\t\t\tvar checkboxObj = acl_id;\r\n\r\n\t\t\t\tif(checkboxObj == null)\r\n\t\t\t\t{\r\n\t\t\t\t\treturn ;\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t{\r\n\t\t\t\t\tfor (var i = 0; i < checkboxObj.length; i++)\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\tif(checkboxObj[i].checked)\r\n\t\t\t\t\t\t\tcount++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\tif(count > 0 || (checkboxObj.length == null && checkboxObj.checked))\r\n\t\t\t\t{\r\n\t\t\t\t\taction=\"forumacl.jsp?forumIDs=");
      // The encoded forum id is inserted into the script's action string, so the delete request
      // carries the same forumIDs as this page.
      out.print(forumParam);
      out.write("\"+\"&deleteACL=yes\";\r\n\t\t\t\t\tsubmit();\r\n\t\t\t\t}\r\n\t\t\t\telse\r\n\t\t\t\t\treturn ;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n\tfunction get_checked_count(checkbox) {\r\n\tvar count = 0;\r\n\tif (checkbox == null)\r\n\t\treturn 0;\r\n\telse if (checkbox.length == null) \r\n\t{\r\n\t\treturn checkbox.checked ? 1 : 0;\r\n\t} else \r\n\t{\r\n\t\tfor (i = 0; i < checkbox.length; i++)\r\n\t\t{\r\n\t\t\tif (checkbox[i].checked)\r\n\t\t\t\tcount++;\r\n\t\t}\r\n\t}\r\n\r\n\treturn count;\r\n}\r\n</script>\r\n</head>\r\n\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" name=\"aclform\">\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n\t<td valign=\"top\" height=\"20\" class=\"bborder\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n\t\t<tr>\r\n\t\t    <td><img src=\"images/ff_sec.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"> \r\n              信息版授权：");
      // getName returns an object whose disp value is the printed text.
      out.print(forum.getName().disp());
      out.write("</td>\r\n\t\t    <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\"> \r\n              ");
      //  e:e_close
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_e_close_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_e_close_0.setPageContext(pageContext);
      _jspx_th_e_e_close_0.setParent(null);
      // The close icon uses the same skin-element pattern with its own name and default image.
      _jspx_th_e_e_close_0.setName("net.prilavex.global.skin.close");
      _jspx_th_e_e_close_0.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_e_e_close_0 = _jspx_th_e_e_close_0.doStartTag();
        if (_jspx_eval_e_e_close_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_e_close_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_e_close_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_e_close_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_e_e_close_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_e_close_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_e_close_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_e_close_0.release();
      }
      // show_help receives the ACL help key for forums; the function comes from ebxboard.js.
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.forum.acl');\">");
      //  e:e_help
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_e_help_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_e_help_0.setPageContext(pageContext);
      _jspx_th_e_e_help_0.setParent(null);
      // The help icon also follows the skin-element pattern.
      _jspx_th_e_e_help_0.setName("net.prilavex.global.skin.help");
      _jspx_th_e_e_help_0.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_e_e_help_0 = _jspx_th_e_e_help_0.doStartTag();
        if (_jspx_eval_e_e_help_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_e_help_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_e_help_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_e_help_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\">");
            } while (_jspx_th_e_e_help_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_e_help_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_e_help_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_e_help_0.release();
      }
      // The header's four cells line up with the role cell and the three permission cells that
      // each row writes.
      out.write("</a></td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n\t<td class=\"bborder\" valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n\t\t<tr>\r\n\t\t  <td valign=\"top\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\">\r\n\t\t\t  <tr>\r\n\t\t\t\t<td height=\"22\">角色</td>\r\n\t\t\t\t  <td>浏览权限</td>\r\n                  <td>发表权限</td>\r\n                  <td>管理权限</td>\r\n\t\t\t  </tr>\r\n");

// Fetched again for display. On this path no deletion has happened, because that branch returns. A
// null result renders no rows.
ACLNode[] aclNodes=aclManager.getACLNodes(objectID);
for(int i=0;aclNodes!=null && i<aclNodes.length;i++)
{
	// flag is a bit mask: 1 browse, 2 post, 4 manage. ok applies to every set bit. For example,
	// flag 5 (binary 101) with ok true shows the ok icon under browse and manage and leaves the
	// post cell empty. With ok false, the same cells show the no icon.
	int flag=aclNodes[i].getFlag();
	boolean ok=aclNodes[i].getPermission();
	String strEBXACLID="{"+aclNodes[i].getRole()+"}";
	// The role's display name comes from the ACL service by role ID.
	String strRoleName=aclService.getRoleFromID(aclNodes[i].getRole()).getRoleName().disp();
	

      out.write("\r\n\r\n\t\t<tr>\r\n\t\t\t<td height=\"22\">\r\n\t\t\t\t<input type=\"checkbox\" name=\"acl_id\" value=\"");
      // The node ID written here is the value the delete branch compares with getID.
      out.print(aclNodes[i].getID());
      out.write("\">");
      out.print(strRoleName);
      out.write("</td>\r\n\r\n\t\t");

// browse permission
if((flag & 1) == 1)
{
	// A denying node shows the no icon, and an allowing node shows the ok icon, for the browse
	// column.
	if(ok==false)
	{

      out.write("\t\t\t\t\t\t   \r\n\t\t\t\t<td>");
      //  e:e_no
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_no_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_no_0.setPageContext(pageContext);
      _jspx_th_e_no_0.setParent(null);
      // The no icon is the skin element with an error-image default.
      _jspx_th_e_no_0.setName("net.prilavex.global.skin.no");
      _jspx_th_e_no_0.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_e_no_0 = _jspx_th_e_no_0.doStartTag();
        if (_jspx_eval_e_no_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_no_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_no_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_no_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_e_no_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_no_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_no_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_no_0.release();
      }
      out.write("</td>\r\n\t\t");

	}
	else
	{

      out.write("\r\n\t\t\t\t<td>");
      //  e:e_ok
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_ok_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_ok_0.setPageContext(pageContext);
      _jspx_th_e_ok_0.setParent(null);
      // The ok icon is the skin element with an ok-image default.
      _jspx_th_e_ok_0.setName("net.prilavex.global.skin.ok");
      _jspx_th_e_ok_0.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_e_ok_0 = _jspx_th_e_ok_0.doStartTag();
        if (_jspx_eval_e_ok_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_ok_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_ok_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_ok_0.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_e_ok_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_ok_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_ok_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_ok_0.release();
      }
      out.write("</td>\r\n\t\t");

	}
}
else
{

      // An empty cell keeps the post and manage cells in their columns when bit 1 is clear.
      out.write("\r\n\t\t<td></td>\r\n");

}
// post permission
if((flag & 2) == 2)
{
	// The post column uses the same ok-or-no choice, driven by bit 2.
	if(ok==false)
	{

      out.write("\r\n\t\t\t\t<td>");
      //  e:e_no
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_no_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_no_1.setPageContext(pageContext);
      _jspx_th_e_no_1.setParent(null);
      _jspx_th_e_no_1.setName("net.prilavex.global.skin.no");
      _jspx_th_e_no_1.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_e_no_1 = _jspx_th_e_no_1.doStartTag();
        if (_jspx_eval_e_no_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_no_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_no_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_no_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_e_no_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_no_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_no_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_no_1.release();
      }
      out.write("</td>\r\n\t\t");

	}
	else
	{

      out.write("\r\n\t\t\t\t<td>");
      //  e:e_ok
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_ok_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_ok_1.setPageContext(pageContext);
      _jspx_th_e_ok_1.setParent(null);
      _jspx_th_e_ok_1.setName("net.prilavex.global.skin.ok");
      _jspx_th_e_ok_1.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_e_ok_1 = _jspx_th_e_ok_1.doStartTag();
        if (_jspx_eval_e_ok_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_ok_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_ok_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_ok_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_e_ok_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_ok_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_ok_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_ok_1.release();
      }
      out.write("</td>\r\n\t\t");

	}
}
else
{

      // An empty cell is written when bit 2 is clear.
      out.write("\r\n\t\t<td></td>\r\n");

}
// manage permission
if((flag & 4) == 4)
{
	// The manage column uses the same choice, driven by bit 4.
	if(ok==false)
	{

      out.write("\r\n\t\t\t\t<td>");
      //  e:e_no
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_no_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_no_2.setPageContext(pageContext);
      _jspx_th_e_no_2.setParent(null);
      _jspx_th_e_no_2.setName("net.prilavex.global.skin.no");
      _jspx_th_e_no_2.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_e_no_2 = _jspx_th_e_no_2.doStartTag();
        if (_jspx_eval_e_no_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_no_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_no_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_no_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_e_no_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_no_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_no_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_no_2.release();
      }
      out.write("</td>\r\n\t\t");

	}
	else
	{

      out.write("\r\n\t\t\t\t<td>");
      //  e:e_ok
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_e_ok_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_e_ok_2.setPageContext(pageContext);
      _jspx_th_e_ok_2.setParent(null);
      _jspx_th_e_ok_2.setName("net.prilavex.global.skin.ok");
      _jspx_th_e_ok_2.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_e_ok_2 = _jspx_th_e_ok_2.doStartTag();
        if (_jspx_eval_e_ok_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_e_ok_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_e_ok_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_e_ok_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
            } while (_jspx_th_e_ok_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_e_ok_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_e_ok_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_e_ok_2.release();
      }
      out.write("</td>\r\n\t\t");

	}
}
else
{

      // An empty cell is written when bit 4 is clear.
      out.write("\r\n\t\t<td></td>\r\n");

}

      // Closes the row opened with the checkbox cell.
      out.write("\r\n\r\n\t\t\t  </tr>\r\n");

}

      out.write("\r\n\t\t\t  <tr align=\"center\">\r\n\t\t\t\t<td height=\"35\" colspan=\"3\">\r\n\t\t\t\t  <input type=\"submit\" name=\"Submit22\" value=\"添 加\" class=\"ts\"\r\n\t\t\t\t\tonClick=\"window.open('");
      // Printed inside a single-quoted JavaScript string in the onClick attribute.
      out.print(url);
      out.write("','addacl','toolbar=no,directories=no,menubar=no,location=no, scrollbars=yes,resizable=yes,status=no,width=550,height=300');return false;\">\r\n\t\t\t\t  <input type=\"button\" name=\"delete\" value=\"删 除\" onclick = \"deleteacl()\" class=\"ts\">\r\n\t\t\t\t  <input type=\"button\" name=\"Submit32\" value=\"关闭窗口\" onClick=\"window.close();\" class=\"ts\">\r\n\r\n\t\t\t\t</td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
        } catch( Throwable t) {
          // Discards any unflushed output so the error handling does not follow a half-written
          // page. Content already flushed past the 8192-byte buffer cannot be taken back.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // No error page was given to getPageContext, so handlePageException acts on the
          // throwable with no error-page forwarding.
          if (pageContext != null)  pageContext.handlePageException(t);
        } finally {
          // Runs on every path, including sendError, sendRedirect and SKIP_PAGE returns, so the
          // page context always goes back to the factory once one was obtained.
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
      }
}
