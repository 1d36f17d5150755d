/*
 * Renders the board management page, which lists the forums under one parent forum and offers
 * buttons to add, delete, set permissions on, and purge expired messages from them. _jspService
 * first checks board-manager permission for the logged-in account, reads forum_id (defaulting to
 * "-1") and fetches that forum's children from the board application object; only then does it
 * write the HTML. Two kinds of skin tag run in page order: SkinInitTag first, with the user's skin
 * ID, then three SkinElementTag instances for the stylesheet, back icon and help icon, each
 * holding fallback markup in its body. jsEscape wraps every place the request's forum_id is
 * written into a script string or an inline handler. The client scripts post the form to a
 * controller and pick the server action by writing a class name into the hidden _clsid_ field.
 */
package org.apache.jsp;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.servlet.BoardAcl;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class board_0005fmanager$jsp extends HttpJspBase {

    /**
     * Static flag read by the check-lock-check at the start of _jspService, so _jspx_init runs
     * before the first request is served rather than on every request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialisation step currently does no work.
     */
    public final void _jspx_init()
        throws JspException {
    }

    // Escapes a value so it can be embedded safely in a JavaScript string literal within HTML.
    private static String jsEscape(String value) {
	// Null is returned unchanged and an empty string yields an empty string; every other input is
	// rebuilt one char at a time.
	if (value == null)
	    return value;
	StringBuffer buf = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    // Only ASCII letters, digits, '-', '_' and '.' pass through as they are; quotes, angle
	    // brackets, spaces and all non-ASCII text such as Chinese characters take the escape
	    // branch.
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
		    || c == '-' || c == '_' || c == '.') {
		buf.append(c);
	    } else {
		String hex = Integer.toHexString(c);
		buf.append("\\u");
		for (int j = hex.length(); j < 4; j++)
		    buf.append('0');
		buf.append(hex);
	    }
	}
	return buf.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;

	try {
	    // The unsynchronized outer test keeps later requests off the lock, and the inner test
	    // stops two first requests from both running _jspx_init.
	    if (!_jspx_inited) {
		synchronized (this) {
		    if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The content type is set before the page context is created, so the writer fetched below
	    // encodes in gb2312, matching the meta tag in the page head.
	    response.setContentType("text/html;charset=gb2312");
	    // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
	    // autoflush on.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    pageContext.getSession();
	    out = pageContext.getOut();
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n");
 out.write("\r\n\r\n");

    // Runs before any forum data is read. If it throws, the outer catch clears the buffered
    // whitespace and hands the error to handlePageException, so no listing is shown.
    BoardAcl.checkBoardManagerPermission(EBIFContext.getEBIFContext(request).getLoginAccountID());

    // A new SimpleDateFormat is made per request because that class is not thread-safe and this
    // page may serve requests concurrently.
    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    String rootforum_id = request.getParameter("forum_id");

    // When forum_id is absent, "-1" is used instead. The same value drives the forum lookup and is
    // embedded in the delete, purge, permission and add URLs below.
    if(rootforum_id == null)
	rootforum_id = "-1";

    Forum[] forums = null;
    try
    {
	// Any failure here, including a missing home or a failed cast, leaves forums null, so the
	// table renders with only its header row.
	forums = ((EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject()).getForums(rootforum_id);
    }
    catch (Exception ex)
    {
	
    }

 out.write("\r\n<html>\r\n<head>\r\n<title>信息版管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\r\n<!--\r\ntd {  font-size: 12px}\r\n-->\r\n</style>\r\n");
    {

	SkinInitTag _jspx_th_SkinInit0 = new SkinInitTag();
	_jspx_th_SkinInit0.setPageContext(pageContext);
	_jspx_th_SkinInit0.setParent(null);
	    // The skin name comes from the request's EBIF context, so each user's own skin is set up
	    // before the element tags below ask for resources.
	    _jspx_th_SkinInit0.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
	    int _jspx_eval_SkinInit0 = _jspx_th_SkinInit0.doStartTag();

	    if (_jspx_eval_SkinInit0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
		throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
	    if (_jspx_eval_SkinInit0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		do {
		} while (_jspx_th_SkinInit0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	    }
	    // SKIP_PAGE returns at once, yet the outer finally still releases the page context, and
	    // the inner finally releases this tag.
	    if (_jspx_th_SkinInit0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
	} finally {
	    _jspx_th_SkinInit0.release();
	}
    }
    // attributes published by the SkinInit tag
    Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
    String skinpath = (String)pageContext.findAttribute("SKIN_PATH");
 out.write("\r\n");
{
  SkinElementTag _jspx_th_SkinElement0 = new SkinElementTag();
  _jspx_th_SkinElement0.setPageContext(pageContext);
  _jspx_th_SkinElement0.setParent(null);
    _jspx_th_SkinElement0.setName("net.prilavex.global.skin.css");
        _jspx_th_SkinElement0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_SkinElement0 = _jspx_th_SkinElement0.doStartTag();
    // SKIP_BODY skips the fallback markup entirely. Any other result except EVAL_BODY_INCLUDE
    // sends out to a pushed BodyContent, so the body is handed to the tag rather than written
    // straight to the page.
    if (_jspx_eval_SkinElement0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_SkinElement0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_SkinElement0.setBodyContent((BodyContent) out);
        }
        _jspx_th_SkinElement0.doInitBody();
        do {
 out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">"); 
        } while (_jspx_th_SkinElement0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        // popBody must mirror the pushBody condition above. Without it, out would stay pointed at
        // the tag's buffer, and the rest of the page would go there instead of to the response.
        if (_jspx_eval_SkinElement0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // The tag's end handling decides what reaches the page for this element. SKIP_PAGE stops
    // rendering, with the same cleanup as for SkinInit.
    if (_jspx_th_SkinElement0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_SkinElement0.release();
  }
}
 // deleteforum counts checked forumIDs boxes. A length of null means the form holds a single
 // checkbox rather than an array, which is why that case is tested separately. On success it sets
 // _clsid_ to the delete service and posts to the controller, carrying the current forum_id.
 out.write("\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<script language=\"JavaScript\">\r\nfunction OpenWindow(theURL,winName,features)\r\n{\r\n\t\twindow.open(theURL,winName,features);\r\n}\r\n\r\nfunction deleteforum()\r\n{\r\n    var answer = confirm(\"确认要删除该信息版吗?\")\r\n    if(answer)\r\n\t{\r\n\t\twith(document.forms[0])\r\n\t\t{\r\n\t\t\tvar count = 0;\r\n\t\t\tvar checkboxObj = forumIDs;\r\n\r\n\t\t\tif(checkboxObj == null)\r\n\t\t\t{\r\n\t\t\t\treturn ;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tfor (var i = 0; i < checkboxObj.length; i++)\r\n\t\t\t\t{\r\n\t\t\t\t\tif(checkboxObj[i].checked)\r\n\t\t\t\t\t\tcount++;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tif(count > 0 || (checkboxObj.length == null && checkboxObj.checked))\r\n\t\t\t{\r\n\t\t\t\telements[\"_clsid_\"].value=\"net.prilavex.applications.ebxboard.servlet.DeleteForumService\"\r\n\t\t\t\taction=\"/prilavex/controller?forum_id=");
 out.print(jsEscape(rootforum_id));
 out.write("\";\r\n\t\t\t\tsubmit();\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t\talert(\"请选择一个或多个信息版。\");\r\n\t\t}\r\n\t}\r\n}\r\nfunction deleteexpiredmessage()\r\n{\r\n    var answer = confirm(\"确认要删除过期的文章吗?\")\r\n    if(answer)\r\n\t{\r\n\t\twith(document.forms[0])\r\n\t\t{\r\n\t\t\tvar count = 0;\r\n\t\t\tvar checkboxObj = forumIDs;\r\n\r\n\t\t\tif(checkboxObj == null)\r\n\t\t\t{\r\n\t\t\t\treturn ;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tfor (var i = 0; i < checkboxObj.length; i++)\r\n\t\t\t\t{\r\n\t\t\t\t\tif(checkboxObj[i].checked)\r\n\t\t\t\t\t\tcount++;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\r\n\t\t\tif(count > 0 || (checkboxObj.length == null && checkboxObj.checked))\r\n\t\t\t{\r\n\t\t\t\telements[\"_clsid_\"].value=\"net.prilavex.applications.ebxboard.servlet.DeleteExpiredThreadService\"\r\n\t\t\t\taction=\"/prilavex/controller?forum_id=");
 out.print(jsEscape(rootforum_id));
 // aclmanager needs exactly one checked forum. The array case takes the count == 1 branch and
 // keeps the last checked value; a lone checkbox takes the else-if branch. Both open forumacl.jsp
 // in a 400x350 popup.
 out.write("\";\r\n\t\t\t\tsubmit();\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t\talert(\"请选择一个或多个信息版。\");\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction aclmanager()\r\n{\r\n\twith(document.forms[0])\r\n\t{\r\n\t\tvar checkboxObj = forumIDs;\r\n\t\tvar count = 0;\r\n\t\tvar selectedForum_id = \"\";\r\n\t\tvar urlstring = \"\";\r\n\t\tif(checkboxObj == null)\r\n\t\t{\r\n\t\t\treturn ;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tfor (var i = 0; i < checkboxObj.length; i++)\r\n\t\t\t{\r\n\t\t\t\tif(checkboxObj[i].checked)\r\n\t\t\t\t{\r\n\t\t\t\t\tcount++;\r\n\t\t\t\t\tselectedForum_id = checkboxObj[i].value;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif(count > 0 && count == 1)\r\n\t\t{\r\n\t\t\turlstring = \"forumacl.jsp?rootforum_id=");
 out.print(jsEscape(rootforum_id));
 out.write("&forumIDs=\"+selectedForum_id;\r\n\t\t\twindow.open(urlstring,'论坛授权','scrollbars=yes,width=400,height=350');\r\n\t\t}\r\n\t\telse if(checkboxObj.length == null && checkboxObj.checked)\r\n\t\t{\r\n\t\t\tselectedForum_id = forumIDs.value;\r\n\t\t\turlstring = \"forumacl.jsp?rootforum_id=");
 out.print(jsEscape(rootforum_id));
 out.write("&forumIDs=\"+selectedForum_id;\r\n\t\t\twindow.open(urlstring,'论坛授权','scrollbars=yes,width=400,height=350');\r\n\t\t}\r\n\t\telse\r\n\t\t\talert(\"请选择一个信息版。\");\r\n\t}\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n");
 // Any value of refresh_left, even an empty one, reloads the sibling frame exboard_left with
 // no_onload=1, provided the parent frame has it.
 if(request.getParameter("refresh_left") != null){ 
 out.write("\r\n<script>\r\n\tif(self.parent.exboard_left!=null)\r\n\t    self.parent.exboard_left.location=\"left.jsp?no_onload=1\";\r\n</script>\r\n");
}
 out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n\t<td class=\"bborder\" height=\"22\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n\t\t<tr>\r\n\t\t  <td><img src=\"images/board_manager.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">当前位置：<font face=\"Verdana, Arial, Helvetica, sans-serif\">信息发布</font> \r\n            &gt; 信息版管理</td>\r\n\t\t  <td align=\"right\" width=\"43\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
{
  SkinElementTag _jspx_th_SkinElement1 = new SkinElementTag();
  _jspx_th_SkinElement1.setPageContext(pageContext);
  _jspx_th_SkinElement1.setParent(null);
    _jspx_th_SkinElement1.setName("net.prilavex.global.skin.back");
        _jspx_th_SkinElement1.setDefault("../ebif/images/back2.gif");
  try {
    int _jspx_eval_SkinElement1 = _jspx_th_SkinElement1.doStartTag();
    if (_jspx_eval_SkinElement1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_SkinElement1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_SkinElement1.setBodyContent((BodyContent) out);
        }
        _jspx_th_SkinElement1.doInitBody();
        do {
 out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">"); 
        } while (_jspx_th_SkinElement1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_SkinElement1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_SkinElement1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_SkinElement1.release();
  }
}
 out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.boardmanage');\">");
{
  SkinElementTag _jspx_th_SkinElement2 = new SkinElementTag();
  _jspx_th_SkinElement2.setPageContext(pageContext);
  _jspx_th_SkinElement2.setParent(null);
    _jspx_th_SkinElement2.setName("net.prilavex.global.skin.help");
        _jspx_th_SkinElement2.setDefault("../ebif/images/help_img0.gif");
  try {
    int _jspx_eval_SkinElement2 = _jspx_th_SkinElement2.doStartTag();
    if (_jspx_eval_SkinElement2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_SkinElement2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_SkinElement2.setBodyContent((BodyContent) out);
        }
        _jspx_th_SkinElement2.doInitBody();
        do {
 out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">"); 
        } while (_jspx_th_SkinElement2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_SkinElement2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_SkinElement2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_SkinElement2.release();
  }
}
 out.write("</a></td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n\t<td class=\"bborder\" valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n        <form name=\"form1\" method=\"post\" action=\"\">\r\n          <tr> \r\n            <td height=\"10\" width=\"10%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n            <td width=\"20%\" align=\"center\" class=\"btd\">&nbsp;信息版标题</td>\r\n            <td width=\"30%\" align=\"center\" class=\"btd\">&nbsp;信息版描述</td>\r\n            <td width=\"20%\" align=\"center\" class=\"btd\">&nbsp;创建时间</td>\r\n            <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;操作</td>\r\n          </tr>\r\n          ");

// Each forum yields one row. The checkbox value is the forum id that the delete, purge and
// permission scripts read back from forumIDs.
if(forums != null)
{
for(int i=0; i < forums.length; i++){ 
 out.write("\r\n          <tr> \r\n            <td height=\"10\" width=\"10%\" align=\"center\" class=\"btd\"> \r\n              <input type=\"checkbox\" name=\"forumIDs\" value=\"");
 out.print(forums[i].getId());
 out.write("\">\r\n            </td>\r\n            <td width=\"20%\" align=\"center\" class=\"btd\"><a href=\"?forum_id=");
 // The title link reloads this same page with the child's id as forum_id, so the manager walks
 // down the forum tree one level per click.
 out.print(forums[i].getId()); out.write("\"> \r\n              ");
 out.print(forums[i].getName().disp()); out.write("</a></td>\r\n            <td width=\"30%\" align=\"center\" class=\"btd\">&nbsp;");
 out.print(forums[i].getDescription().disp());
 out.write("</td>\r\n            <td width=\"20%\" align=\"center\" class=\"btd\">");
 // Creation dates use the per-request pattern yyyy/MM/dd HH:mm:ss.
 out.print(df.format(forums[i].getCreationDate()));
 out.write("</td>\r\n            <td width=\"10%\" align=\"center\" class=\"btd\"><a href=\"#\"\r\n\t\t\t\tonclick=\"OpenWindow('forum_update.jsp?forum_id=");
 out.print(forums[i].getId());
 out.write("','forum_update','scrollbars=yes,width=550,height=250')\">修改</a></td>\r\n          </tr>\r\n          ");
 } } 
 out.write("\r\n          <tr align=\"center\"> \r\n            <td height=\"35\" colspan=\"6\" class=\"btd\"> \r\n              <input type=\"button\" name=\"Submit1\" value=\"增加版\" onClick=\"OpenWindow('forum_add.jsp?parentforum_id=");
 // The current forum_id becomes parentforum_id, so a forum added from this page is created under
 // the level being viewed, which is "-1" when none was given.
 out.print(jsEscape(rootforum_id));
 out.write("','forum_add','scrollbars=yes,width=550,height=250');\" class=\"ts\">\r\n              <input type=\"button\" name=\"Submit2\" value=\"删除版\" onClick=\"deleteforum();\" class=\"ts\">\r\n              <input type=\"button\" name=\"Submit3\" value=\"设定权限\" onClick=\"aclmanager();\" class=\"ts\">\r\n              <input type=\"button\" name=\"Submit4\" value=\"删除过期文章\" onClick=\"deleteexpiredmessage();\" class=\"ts\">\r\n              <input type=\"button\" name=\"Submit5\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n              <input type=\"hidden\" name=\"_clsid_\" value=\"\">\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
     } catch (Throwable t) {
	// Output still in the 8192-byte buffer is discarded first, so a half-built page is not sent
	// ahead of the error handling.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Runs on normal completion, on a SKIP_PAGE return and after an exception alike, handing the
	// page context back to the factory. The null check covers failures that happen before the
	// factory is fetched.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
    }
}
