/*
 * Renders the form for creating a file in a directory, once it has worked out which directory and
 * checked that the logged-in account may create there. _jspService handles one request from top to
 * bottom. It sets up the page context, then runs the skin init tag before any skin element tag.
 * Next it resolves the root and target directory ids from the session and calls the ACL check,
 * stopping if that check has committed the response. It then writes the form, with skin element
 * tags and a directory path tag placed between its parts. Any Throwable clears the buffer and goes
 * to the page context's exception handling.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebif.EBIFContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * This page renders the "new file" form. The form posts the file name, the HTML content and dir_id
 * to /prilavex/controller, with _clsid_ naming CreateFile as the handler.
 */
public class file_0005fcreate$jsp extends HttpJspBase {

// Begin Variable Definitions

String FILE_NOT_EXIST_ERROR = "文件已经不存在！";

// End Variable Definitions

    private static boolean _jspx_inited = false;

    /**
     * Each early return below still passes through the finally at the end, so the page context is
     * released.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The flag is checked twice, outside and inside the lock, so _jspx_init runs once even
            // if the first requests arrive together; afterwards the lock is skipped.
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset is set before the page context creates its writer, so the GB2312 text
            // written below is encoded to match the header.
            response.setContentType("text/html; charset=gb2312");
            // Arguments: no error page URL, a session is required, an 8192-character buffer, and
            // autoflush on. Requiring a session is what lets the session attribute calls below
            // work.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n");

// Skin initialization

net.prilavex.services.skin.tag.SkinInitTag _jspx_th_eb_start_0 = new net.prilavex.services.skin.tag.SkinInitTag();
_jspx_th_eb_start_0.setPageContext(pageContext);
_jspx_th_eb_start_0.setParent(null);
// The skin id comes from the per-request context, so each user's chosen skin is used for the skin
// element tags that follow.
_jspx_th_eb_start_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
try {
int _jspx_eval_eb_start_0 = _jspx_th_eb_start_0.doStartTag();
// This handler has no body, so a buffered-body result is treated as an error rather than handled.
if (_jspx_eval_eb_start_0 == BodyTag.EVAL_BODY_TAG) {
throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
if (_jspx_eval_eb_start_0 != Tag.SKIP_BODY) {
while (_jspx_th_eb_start_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
}
// SKIP_PAGE ends the request without writing the rest of the page; the finally below still
// releases the tag.
if (_jspx_th_eb_start_0.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_eb_start_0.release();
}

//Initialize objects

net.prilavex.services.skin.Skin _jspx_skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
// findAttribute looks in the page, request, session and application scopes in that order and gives
// null when no scope has the name.
String _jspx_skin_path = (String) pageContext.findAttribute("SKIN_PATH");

out.write("\r\n\r\n");

	// These three headers stop the browser from reusing a cached copy, so each open shows the
	// directory held in the session at that moment.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires", "0");
	String accObjId = EBIFContext.getEBIFContext(request).getLoginAccountID();


	// The document service object is looked up by its application key and cast; its only use here
	// is to find the system root directory.
	EBDocument ebdoc          = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();


	String rootId = (String) session.getAttribute("root_id");
	// The root id is cached in the session as a string. The first request asks the service for it,
	// and later requests reuse the stored value.
	if ( rootId == null ) {

		rootId = String.valueOf( ebdoc.getSysRootDir() );
		session.setAttribute("root_id", rootId);

	}


	String dir_id = (String) session.getAttribute("dir_id");
	// A missing or empty dir_id falls back to the root. For example, if root_id is "5" and dir_id
	// is "", the check and the form both use "5".
	if ( dir_id == null || dir_id.equals("") ) {

		dir_id = rootId;

	}

out.write("\r\n");
out.write("\r\n");

// ===== Begin Permission Checking

	ACL.checkDirCreatePermission(accObjId, dir_id, ACL.FILE_WRITE, response);

	// The ACL call reports a refusal only by writing to the response it is given. A committed
	// response is the signal that no form may be written.
	if ( response.isCommitted() ) {
		return;
	}

// ===== Permission Checking end


out.write("\r\n<html>\r\n<head>\r\n<title>新建文件</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

// Skin "net.prilavex.global.skin.css"

net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_1 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_eb_1.setPageContext(pageContext);
_jspx_th_eb_1.setParent(null);
// The name picks the skin entry; the default is the path used when the skin gives nothing for that
// name.
_jspx_th_eb_1.setName("net.prilavex.global.skin.css");
_jspx_th_eb_1.setDefault("../ebif/images/mm.css");
try {
 int _jspx_eval_eb_1 = _jspx_th_eb_1.doStartTag();
if (_jspx_eval_eb_1 != Tag.SKIP_BODY) {
try {
// Unless the tag asks for its body to be included directly, output is redirected into a
// BodyContent. The tag can then replace or drop the default stylesheet link.
if (_jspx_eval_eb_1 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_eb_1.setBodyContent((BodyContent) out);
}
_jspx_th_eb_1.doInitBody();
// The default markup is written once per pass, and passes repeat for as long as doAfterBody asks
// for the body again.
do {
out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
int n = _jspx_th_eb_1.doAfterBody();
if (n != BodyTag.EVAL_BODY_TAG){
break;
}} while (true);
} finally {
if (_jspx_eval_eb_1 != Tag.EVAL_BODY_INCLUDE) {
// Popping in a finally puts out back to the enclosing writer even on exceptions. Otherwise later
// writes, and the clearBuffer in the catch, would hit the tag's body buffer.
out = pageContext.popBody();
}
}
}
 if (_jspx_th_eb_1.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_eb_1.release();
}
// On submit, my_getHTML blocks an empty name, empty content or a name containing any of / \ : * ?
// " < > |. Otherwise it copies the editor HTML into the hidden content field.
out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script>\r\n\tfunction my_getHTML()\r\n\t{\r\n\t\tvar html = getHTML();\r\n\t\tvar filename = document.createform.filename.value;\r\n\r\n\t\tif (html == '' || filename == '' || html == '<DIV></DIV>')\r\n\t\t{\r\n\t\t\talert('文件名和文件内容都不能为空。');\r\n\t\t\treturn false;\r\n\t\t} // /\\:*?\"<>|\r\n\t\telse if (  filename.indexOf('/') != -1\r\n\t\t\t\t|| filename.indexOf('\\\\') != -1\r\n\t\t\t\t|| filename.indexOf(':') != -1\r\n\t\t\t\t|| filename.indexOf('*') != -1\r\n\t\t\t\t|| filename.indexOf('?') != -1\r\n\t\t\t\t|| filename.indexOf('\"') != -1\r\n\t\t\t\t|| filename.indexOf('<') != -1\r\n\t\t\t\t|| filename.indexOf('>') != -1\r\n\t\t\t\t|| filename.indexOf('|') != -1 )\r\n\t\t{\r\n\t\t\talert('文件名不能包含以下字符：\\n/\\\\:*?\"<>|');\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tdocument.createform.content.value = html;\r\n\t\t\treturn true;\r\n\t\t}\r\n\t}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form method=\"POST\" action=\"/prilavex/controller\" name=\"createform\" onsubmit=\"return my_getHTML();\">\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.CreateFile\">\r\n<input type=\"hidden\" name=\"content\" value=\"\" >\r\n<input type=\"hidden\" name=\"dir_id\" value=\"");
// The same dir_id that passed the permission check goes into the form, so the post targets that
// directory.
out.print(dir_id);
out.write("\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr>\r\n      <td valign=\"top\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td height=\"25\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n                <tr>\r\n                  <td><a href=\"main2_creat_file.htm\"><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" border=\"0\"></a>新建文件\r\n                  </td>\r\n                  <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");

// Skin "net.prilavex.global.skin.close"

net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_2 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_eb_2.setPageContext(pageContext);
_jspx_th_eb_2.setParent(null);
_jspx_th_eb_2.setName("net.prilavex.global.skin.close");
_jspx_th_eb_2.setDefault("../ebif/images/win_close.gif");
try {
 // Same body pattern as the stylesheet tag, used for the close icon inside the link that closes
 // the window.
 int _jspx_eval_eb_2 = _jspx_th_eb_2.doStartTag();
if (_jspx_eval_eb_2 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_eb_2 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_eb_2.setBodyContent((BodyContent) out);
}
_jspx_th_eb_2.doInitBody();
do {
out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
int n = _jspx_th_eb_2.doAfterBody();
if (n != BodyTag.EVAL_BODY_TAG){
break;
}} while (true);
} finally {
if (_jspx_eval_eb_2 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
 if (_jspx_th_eb_2.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_eb_2.release();
}
out.write("</a>");

// Skin "net.prilavex.global.skin.help"

net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_3 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_eb_3.setPageContext(pageContext);
_jspx_th_eb_3.setParent(null);
_jspx_th_eb_3.setName("net.prilavex.global.skin.help");
_jspx_th_eb_3.setDefault("../ebif/images/help_img0.gif");
try {
 // Same pattern again; the default body is a help link that passes the help key for this page to
 // show_help.
 int _jspx_eval_eb_3 = _jspx_th_eb_3.doStartTag();
if (_jspx_eval_eb_3 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_eb_3 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_eb_3.setBodyContent((BodyContent) out);
}
_jspx_th_eb_3.doInitBody();
do {
out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_create');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
int n = _jspx_th_eb_3.doAfterBody();
if (n != BodyTag.EVAL_BODY_TAG){
break;
}} while (true);
} finally {
if (_jspx_eval_eb_3 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
 if (_jspx_th_eb_3.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_eb_3.release();
}
out.write("</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td valign=\"top\" class=\"bborder\" align=\"center\" > \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                      <tr >\r\n                        <td height=\"30\" width=\"23%\" align=\"right\" class=\"btd\">&nbsp;当前目录：</td>\r\n                        <td width=\"77%\" class=\"btd\"> ");

// tag "DirPathTag"

net.prilavex.applications.ebdocument.DirPathTag _jspx_th_DirPathTag_4 = new net.prilavex.applications.ebdocument.DirPathTag();
_jspx_th_DirPathTag_4.setPageContext(pageContext);
_jspx_th_DirPathTag_4.setParent(null);
// The path tag gets the resolved directory id, a folder icon and "#" as every folder link, so the
// path is shown but its links go nowhere.
_jspx_th_DirPathTag_4.setId(dir_id);
_jspx_th_DirPathTag_4.setFolderIcon("/prilavex/ebdocument/images/folder0.gif");
_jspx_th_DirPathTag_4.setFolderHREF("#");
try {
 int _jspx_eval_DirPathTag_4 = _jspx_th_DirPathTag_4.doStartTag();
// Like the skin init tag, this handler has no body, so only a non-buffered result is accepted.
if (_jspx_eval_DirPathTag_4 == BodyTag.EVAL_BODY_TAG) {
throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.DirPathTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
if (_jspx_eval_DirPathTag_4 != Tag.SKIP_BODY) {
while (_jspx_th_DirPathTag_4.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
}
if (_jspx_th_DirPathTag_4.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_DirPathTag_4.release();
}
// The name field allows at most 64 characters. The editor width and height are declared in a
// script block placed before the editor script is included.
out.write("\r\n                        </td>\r\n                      </tr>\r\n                      <tr >\r\n                        <td height=\"30\" width=\"23%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>文件名：</b></font></td>\r\n                        <td width=\"77%\" class=\"btd\">\r\n                          <input type=\"text\" name=\"filename\" size=\"50\" class=\"ts\" maxlength=\"64\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td height=\"35\" width=\"23%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                        <td width=\"77%\" class=\"btd\">\r\n                          <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                          <input type=\"reset\" name=\"Submit2\" value=\"重 置\" class=\"ts\">\r\n                          <input type=\"button\" name=\"Submit3\" value=\"取 消\" onClick=\"window.close();\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                    <table width=\"100%\" height=\"480\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" >\r\n                      <tr>\r\n                        <td class=\"btd\" height=\"512\" align=\"center\"> \r\n\t\t\t\t\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\t\t\tvar iee_width=600;\r\n\t\t\t\t\t\t\t\t\tvar iee_height=350;\r\n\t\t\t\t\t\t\t\t\t</script>\r\n                          <script src=\"/prilavex/common/webedit/html_editor.js\" language=\"javascript\"></script>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n\t</td>\r\n</tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
} catch( Throwable t ) {
  // Unflushed output is thrown away so the error handling does not start after a half-written
  // form. A zero buffer size means there is nothing to clear.
  if ( out != null && out.getBufferSize() != 0 ) out.clearBuffer();
  if ( pageContext != null ) pageContext.handlePageException( t );
}
finally {
  // The page context goes back to the factory whenever the factory was obtained, including after
  // early returns and handled exceptions.
  if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
}
}

    /**
     * Empty here; the double-checked block at the top of _jspService calls it once.
     */
    public final void _jspx_init() throws JspException {
    }
}
