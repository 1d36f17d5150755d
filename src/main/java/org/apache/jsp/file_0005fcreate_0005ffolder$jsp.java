/*
 * Serves the form for creating a new folder in the document store. Each request sets up the page
 * context and runs the skin init tag. It then turns off caching and finds the target directory:
 * the session's dir_id if set, otherwise the system root directory, which is cached in the session
 * as root_id. Create permission is checked next, and the page stops if that check has already
 * committed the response. Otherwise it writes HTML whose stylesheet and icons come from skin tags.
 * The page includes a path breadcrumb and a form that checks the name in the browser and posts it,
 * with the directory id, to the controller.
 */
package org.apache.jsp;

import java.io.IOException;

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

import net.prilavex.applications.ebif.EBIFContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The page servlet; all per-request work happens in _jspService, and the only state kept between
 * requests is the init flag below.
 */
public class file_0005fcreate_0005ffolder$jsp extends HttpJspBase {

    String FILE_NOT_EXIST_ERROR = "文件已经不存在！";
	/**
	 * Static, so one flag covers every instance of this class; _jspService reads it to decide
	 * whether _jspx_init still has to run.
	 */
	private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the first-request setup it triggers does nothing beyond the flag being
   * set.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The flag is tested again inside the lock so that two threads arriving together do not both
      // run the init step.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type, with its gb2312 charset, is set before the page context is created,
      // which fixes the charset before the writer is obtained.
      response.setContentType("text/html; charset=gb2312");
      // Asks for a session and an 8192-byte auto-flushing buffer, so later writes stay in memory
      // until the buffer fills or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // Not null here, because the page context was asked to create a session.
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");

// Initialize SkinService Variables Tag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebdocument_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ebdocument_skin_init_0.setPageContext(pageContext);
      _jspx_th_ebdocument_skin_init_0.setParent(null);
      // The skin to load is the one named by the request's EBIF context.
      _jspx_th_ebdocument_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ebdocument_skin_init_0 = _jspx_th_ebdocument_skin_init_0.doStartTag();
        // This tag is driven as a plain Tag, so a request to buffer its body cannot be honoured
        // and is turned into an error.
        if (_jspx_eval_ebdocument_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body, so this loop only gives the tag a chance to request repeats through
        // doAfterBody.
        if (_jspx_eval_ebdocument_skin_init_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_ebdocument_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends the page here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_ebdocument_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // Called whether the tag ends normally or throws, so the handler does not keep this
        // request's page context.
        _jspx_th_ebdocument_skin_init_0.release();
      }
      
// Define SkinService Variables
      net.prilavex.services.skin.Skin skin = null;
      // findAttribute searches the page, request, session and application scopes in that order and
      // yields null if none holds the name.
      skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skin_path = null;
      skin_path = (String)pageContext.findAttribute("SKIN_PATH");

// End of SkinService Variables Tag

      out.write("\r\n\r\n");

	// Three headers together keep HTTP/1.0 and HTTP/1.1 clients and proxies from caching the page,
	// so the form always shows the current directory.
	response.setHeader("Pragma", "No-cache");
	response.setHeader("Cache-Control", "no-cache");
	response.setHeader("Expires", "0");

	        // The logged-in account is the one whose rights the create permission check tests.
	        String acct_code=EBIFContext.getEBIFContext(request).getLoginAccountID();
    
	//定位到EBDocument 
	net.prilavex.applications.ebdocument.EBDocument EBDocument = null;
	// The document application object is looked up by its package name through the shared locator
	// and cast to its concrete type.
	EBDocument = (net.prilavex.applications.ebdocument.EBDocument)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();

	String root_id = null;
	root_id = (String)session.getAttribute("root_id");
	if(root_id == null)
	{
		// Appending "" turns the root directory value into its string form. The result is stored
		// so later requests in the same session skip this lookup.
		root_id = EBDocument.getSysRootDir() + "";  
		session.setAttribute("root_id",root_id);
	}

	String dir_id = null;
	dir_id = (String)session.getAttribute("dir_id");
	// A missing or empty dir_id falls back to the root. For example, a session holding dir_id ""
	// makes the form target root_id.
	if(dir_id == null || dir_id.equals(""))
	dir_id = root_id;

    /*判断新建文件夹的权限*/

      out.write("\r\n");
      out.write("\r\n");
	// The check is handed the response. The page learns of a denial only by whether that response
	// has since been committed.
	net.prilavex.applications.ebdocument.servlet.ACL.checkDirCreatePermission(acct_code, dir_id, net.prilavex.applications.ebdocument.servlet.ACL.FILE_WRITE, response);
    	// The page's own output so far is a few line breaks held in the 8192-byte buffer, so a
    	// commit here comes from the permission check; returning skips the form.
    	if(response.isCommitted())
    		return;
		/*权限判断结束*/      	

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>新建文件夹</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Retrieve Skin Link Tag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebdocument_skin_css_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebdocument_skin_css_1.setPageContext(pageContext);
      _jspx_th_ebdocument_skin_css_1.setParent(null);
      // The tag resolves this key against the current skin; setDefault supplies the path to use
      // when the skin has no entry.
      _jspx_th_ebdocument_skin_css_1.setName("net.prilavex.global.skin.css");
      _jspx_th_ebdocument_skin_css_1.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ebdocument_skin_css_1 = _jspx_th_ebdocument_skin_css_1.doStartTag();
        // SKIP_BODY means the tag writes its own output and the default markup in the body is not
        // emitted.
        if (_jspx_eval_ebdocument_skin_css_1 != Tag.SKIP_BODY) {
          try {
            // the tag buffers its body unless it asks for direct inclusion
            if (_jspx_eval_ebdocument_skin_css_1 != Tag.EVAL_BODY_INCLUDE) {
              // Swaps out for a BodyContent so the default markup is captured for the tag to use
              // or replace rather than sent directly.
              out = pageContext.pushBody();
              _jspx_th_ebdocument_skin_css_1.setBodyContent((BodyContent) out);
            }
            // Runs once, before the first pass over the body.
            _jspx_th_ebdocument_skin_css_1.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_ebdocument_skin_css_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody runs only when pushBody did, keeping the writer stack balanced even if the
            // body throws.
            if (_jspx_eval_ebdocument_skin_css_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the init tag, SKIP_PAGE stops the rest of the page.
        if (_jspx_th_ebdocument_skin_css_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebdocument_skin_css_1.release();
      }
      // checkForm rejects an empty name or one containing any of / \ : * ? " < > |. For example,
      // "a/b" raises an alert and blocks the submit. The hidden _clsid_ field names the controller
      // class that handles the post.
      out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script>\r\nfunction checkForm()\r\n{\r\n\tvar filename = document.create_folder_form.folder_name.value;\r\n\tif (filename == '')\r\n\t{\r\n\t\talert('文件夹名不能为空。');\r\n\t\treturn false;\r\n\t}\r\n\telse if (  filename.indexOf('/') != -1\r\n\t\t\t|| filename.indexOf('\\\\') != -1\r\n\t\t\t|| filename.indexOf(':') != -1\r\n\t\t\t|| filename.indexOf('*') != -1\r\n\t\t\t|| filename.indexOf('?') != -1\r\n\t\t\t|| filename.indexOf('\"') != -1\r\n\t\t\t|| filename.indexOf('<') != -1\r\n\t\t\t|| filename.indexOf('>') != -1\r\n\t\t\t|| filename.indexOf('|') != -1 )\r\n\t{\r\n\t\talert('文件夹名不能包含以下字符：\\n/\\\\:*?\"<>|');\r\n\t\treturn false;\r\n\t}\r\n\telse\r\n\t{\r\n\t\treturn true;\r\n\t}\r\n}\r\n</script>\r\n\r\n<link rel=\"stylesheet\" href=\"file:///D|/tomcat4/webapps../ebif/images/mm.css\" type=\"text/css\">\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form method=\"POST\" action=\"/prilavex/controller\" name=\"create_folder_form\" onsubmit=\"return checkForm();\">\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.CreateFolder\">\r\n<input type=\"hidden\" name=\"dir_id\" value=");
      // The directory id that passed the permission check is written into the hidden dir_id field,
      // so the create request targets that same directory.
      out.print(dir_id);
      out.write(" >\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n<tr>\r\n      <td valign=\"top\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n          <tr>\r\n            <td height=\"25\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n                <tr>\r\n                  <td><a href=\"main2_creat_newfolder.htm\" ><img src=\"images/new_folder.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\"></a>新建文件夹</td>\r\n                  <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
// Retrieve Skin Image Tag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebdocument_skin_close_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebdocument_skin_close_3.setPageContext(pageContext);
      _jspx_th_ebdocument_skin_close_3.setParent(null);
      // The close icon uses the same body-tag sequence as the stylesheet link, keyed by a
      // different skin element name.
      _jspx_th_ebdocument_skin_close_3.setName("net.prilavex.global.skin.close");
      _jspx_th_ebdocument_skin_close_3.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_ebdocument_skin_close_3 = _jspx_th_ebdocument_skin_close_3.doStartTag();
        if (_jspx_eval_ebdocument_skin_close_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebdocument_skin_close_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebdocument_skin_close_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebdocument_skin_close_3.doInitBody();
            do {
              // Default close image, used only if the tag chooses to emit its body.
              out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_ebdocument_skin_close_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_ebdocument_skin_close_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebdocument_skin_close_3.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebdocument_skin_close_3.release();
      }
      out.write("</a>");
// Retrieve Skin Image Tag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebdocument_skin_help_4 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ebdocument_skin_help_4.setPageContext(pageContext);
      _jspx_th_ebdocument_skin_help_4.setParent(null);
      // The help icon follows the same sequence; its default body links to show_help with this
      // page's help key.
      _jspx_th_ebdocument_skin_help_4.setName("net.prilavex.global.skin.help");
      _jspx_th_ebdocument_skin_help_4.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_ebdocument_skin_help_4 = _jspx_th_ebdocument_skin_help_4.doStartTag();
        if (_jspx_eval_ebdocument_skin_help_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebdocument_skin_help_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebdocument_skin_help_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebdocument_skin_help_4.doInitBody();
            do {
              out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_create_folder');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
            } while (_jspx_th_ebdocument_skin_help_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_ebdocument_skin_help_4 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebdocument_skin_help_4.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebdocument_skin_help_4.release();
      }
      out.write("</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" height=\"100%\">\r\n                <tr>\r\n                  <td valign=\"top\" align=\"left\" class=\"btd\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n                      <tr>\r\n                        <td valign=\"top\">\r\n                          \r\n                        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                          <tr>\r\n                            <td height=\"15\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                            <td width=\"71%\" class=\"btd\" height=\"15\">&nbsp;</td>\r\n                          </tr>\r\n                          <tr> \r\n                            <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;当前路径：</td>\r\n                            <td width=\"71%\" class=\"btd\"> ");
// Dir Path
      net.prilavex.applications.ebdocument.DirPathTag _jspx_th_ebdocument_dir_path_5 = new net.prilavex.applications.ebdocument.DirPathTag();
      _jspx_th_ebdocument_dir_path_5.setPageContext(pageContext);
      _jspx_th_ebdocument_dir_path_5.setParent(null);
      // The breadcrumb is built for the same dir_id the form submits. Folder entries use the given
      // icon and a "#" link, so clicking them does not navigate.
      _jspx_th_ebdocument_dir_path_5.setId(dir_id);
      _jspx_th_ebdocument_dir_path_5.setFolderIcon("/prilavex/ebdocument/images/folder0.gif");
      _jspx_th_ebdocument_dir_path_5.setFolderHREF("#");
      try {
        int _jspx_eval_ebdocument_dir_path_5 = _jspx_th_ebdocument_dir_path_5.doStartTag();
        // DirPathTag is also driven as a plain Tag, so a request to buffer its body is refused in
        // the same way.
        if (_jspx_eval_ebdocument_dir_path_5 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.DirPathTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_ebdocument_dir_path_5 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_ebdocument_dir_path_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_ebdocument_dir_path_5.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebdocument_dir_path_5.release();
      }
      // The folder name input accepts at most 64 characters. The submit button goes through the
      // form's onsubmit, so checkForm runs before the post.
      out.write(" </td>\r\n                          </tr>\r\n                          <tr> \r\n                              <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;<b><font color=\"#FF0000\">文件夹名：</font></b></td>\r\n                            <td width=\"71%\" class=\"btd\"> \r\n                              <input type=\"text\" name=\"folder_name\" size=\"50\" class=\"ts\" maxlength=\"64\">\r\n                              </td>\r\n                          </tr>\r\n                          <tr> \r\n                            <td height=\"30\" width=\"29%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                            <td width=\"71%\" class=\"btd\"> \r\n                              <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                              <input type=\"reset\" name=\"Submit2\" value=\"重 置\" class=\"ts\">\r\n                              <input type=\"button\" name=\"Submit3\" value=\"取 消\" onClick=\"window.close();\" class=\"ts\">\r\n                            </td>\r\n                          </tr>\r\n                        </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Unsent page output is discarded so the error response is not mixed with a half-written
      // form; a buffer size of 0 means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the failure to the page context; pageContext is null only if setup failed before it
      // was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including early returns after SKIP_PAGE or a committed permission
      // response, so the page context is always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
