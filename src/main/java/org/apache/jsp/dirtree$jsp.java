/*
 * Renders a popup page for choosing a directory from the document store. A root ID is kept in the
 * session, and the request parameters id, field_name, from_servlet and hidden_id select the
 * subtree and the mode; a DirTree is then fetched from EBDocument. The HTML output draws the tree
 * with TreeTag, and its confirm button calls a page-level JavaScript getDir_Id. That function
 * either hands the chosen ID to the opener's set_portlet_parameter or fills the opener's treeform
 * path fields, then closes the popup. Session attributes root_id and ebdoc_from_portlet carry
 * state between reloads.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DirTree;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.TreeTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class dirtree$jsp
    extends HttpJspBase {


	String FILE_NOT_EXIST_ERROR = "文件已经不存在！";

  /**
   * Static one-time flag shared by every instance; _jspService tests it before and inside a
   * synchronized block so that _jspx_init runs only once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty initialisation hook, called once through the _jspx_inited check at the start of the
   * first request.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a quoted JavaScript string within HTML
  private static String jsEscape(String value) {
    // Null passes through unchanged; out.print then writes it as the text null.
    if (value == null)
      return null;
    // Sized to the input length; escaped characters make the buffer grow past it.
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
        String hex = Integer.toHexString(c);
        buf.append("\\u");
        for (int j = hex.length(); j < 4; j++)
          buf.append('0');
        buf.append(hex);
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Request flow: skin setup, cache headers, session root lookup, parameter handling and tree
   * fetch all run before any page HTML is written, so a failure there reaches the catch block with
   * only blank lines buffered.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Checked again inside the lock so that two first requests arriving together call _jspx_init
      // only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and writer are obtained, so the writer uses gb2312; this
      // matches the meta tag and the URL encoding used below.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is required (so session is non-null below), an
      // 8192-character buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer, because out is replaced while a tag body is buffered; the catch
      // block needs the real page writer.
      _jspx_out = out;

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

      out.write("\r\n\r\n");
      //  SkinInitTag
      SkinInitTag _jspx_th_SkinInitTag_0 = new SkinInitTag();
      _jspx_th_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_SkinInitTag_0.setParent(null);
      // Skin name comes from the request's EBIFContext.
      _jspx_th_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_SkinInitTag_0 = _jspx_th_SkinInitTag_0.doStartTag();
        // SkinInitTag is driven as a plain Tag, so a start result asking for buffered body content
        // cannot be honoured and is rejected.
        if (_jspx_eval_SkinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_SkinInitTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          while (_jspx_th_SkinInitTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        // SKIP_PAGE stops the page at once; the finally blocks still release the tag handler and
        // the page context.
        if (_jspx_th_SkinInitTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SkinInitTag_0.release();
      }

	// findAttribute searches page, request, session and application scopes in that order and
	// yields null when the name is absent in all of them.
	Skin skin = (Skin)
	pageContext.findAttribute("CURRENT_SKIN");
	String s_skin_dir = (String)
	pageContext.findAttribute("SKIN_PATH");


      out.write("\r\n\r\n");
 /** 设置不缓存式*/
	   response.setHeader("Pragma", "No-cache");      
       response.setHeader("Cache-Control", "no-cache");      
       response.setHeader("Expires", "0");

	  	EBIFContext.getEBIFContext(request).getLoginAccountID();

	    // The document service is looked up by module name on every request.
	    EBDocument document=(EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
		String root_id=(String)session.getAttribute("root_id");		//当前根目录
	
		// On the first request in a session, the system root ID is stored as root_id; later
		// requests reuse the stored value.
		if (root_id==null){
		root_id=String.valueOf(document.getSysRootDir());
		session.setAttribute("root_id",root_id);
	}

	String dir_id=(String)session.getAttribute("dir_id");		//当前目录
	// A missing or empty dir_id falls back to the session root.
	if(dir_id==null ||dir_id.equals("")){
		dir_id=root_id;
	}



      out.write("\r\n");

     out.write("\r\n");
//*************************获取目录

     out.write("\r\n");
 
	// The id parameter picks the subtree to show; when absent, the system root is used (see
	// below), not the session's root_id.
	String sessionDirId =request.getParameter("id");
	String fieldName = request.getParameter("field_name");
	// Only the presence of from_servlet matters, not its value. Opened directly with field_name,
	// the name is stored in the session; opened directly without it, the stored name is cleared.
	// Reloaded through the page's own link without it, the stored name is recovered. With both
	// present, field_name is used as given and the session is left alone.
	boolean fromServlet = request.getParameter("from_servlet") == null ? false : true;
	if (!fromServlet && fieldName != null)
		session.setAttribute("ebdoc_from_portlet", fieldName);
	else if (!fromServlet && fieldName == null)
		session.removeAttribute("ebdoc_from_portlet");
	else if (fromServlet && fieldName == null)
		fieldName = (String) session.getAttribute("ebdoc_from_portlet");

	DirTree tree = null;

    if (sessionDirId == null)
		sessionDirId = document.getSysRootDir();

	
    // 取出被移动文件(文件夹)的ID
    String moveDirectoryId = request.getParameter("hidden_id");
    // A non-empty hidden_id is passed to getDirTree as the item being moved; an absent or empty
    // one passes null.
    if (moveDirectoryId != null && moveDirectoryId.length() > 0) 
       tree = document.getDirTree(sessionDirId, moveDirectoryId);
    else 
    	tree = document.getDirTree(sessionDirId, null);
	// diskpath is the display form of the tree's full path, and hiddenId is the tree's ID; both
	// become the confirm button's arguments.
	String diskpath = tree.getFullPath().disp();
	String hiddenId = tree.getID();
	// Link back to this page; from_servlet=1 lets a reload recover field_name from the session.
	// Values are URL-encoded in gb2312, so "a b" becomes "a+b". hidden_id is appended whenever the
	// parameter exists, even when it is empty.
	String portletParam = "dirtree.jsp?from_servlet=1";
	if (moveDirectoryId != null)
		portletParam += "&hidden_id=" + URLEncoder.encode(moveDirectoryId, "gb2312");
	if (fieldName != null)
		portletParam += "&field_name=" + URLEncoder.encode(fieldName, "gb2312");

     out.write("\r\n\r\n<html>\r\n<head>\r\n<title>目录选择</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
  //  net.prilavex.services.skin.tag.SkinElementTag
      SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0 = new net.prilavex.services.skin.tag.SkinElementTag();
        {
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setPageContext(pageContext);
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setParent(null);
          // The name selects the skin element; the default path and the tag body give the markup
          // to use when the skin supplies none.
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setName("net.prilavex.global.skin.css");
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setDefault("../ebif/images/mm.css");
          try {
            int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doStartTag();
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                // Any start result other than EVAL_BODY_INCLUDE redirects output into a
                // BodyContent, so the tag decides what reaches the page. The matching popBody in
                // the finally block restores out even if the body throws.
                if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doInitBody();
                // The body is written once per pass and repeated only while doAfterBody returns
                // EVAL_BODY_AGAIN.
                do {
                  out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                  int evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doAfterBody();
                  if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.release();
          }
        }
      
      out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script language=\"javascript\">\r\n   function getDir_Id(fullname1,dirid)\r\n   {\r\n");
  // When a move is in progress, the generated script refuses the moved item itself as the
  // destination and shows an alert.
  if (moveDirectoryId != null && moveDirectoryId.length() > 0) {
     
      out.write("\r\n   \t\tif (dirid == '");
      // The request value is placed inside a single-quoted JavaScript string, so it goes through
      // jsEscape.
      out.print(jsEscape(moveDirectoryId));
      out.write("')\r\n   \t\t{\r\n   \t\t\talert(\"不能移动到相同的路径，请选择另外一个目录。\");\r\n   \t\t\treturn;\r\n   \t\t}\r\n");
  }
     
      // Without an opener window the function returns, leaving the popup open.
      out.write("\r\n\r\n\t\tif (window.opener == null)\r\n\t\t\treturn;\r\n");
  // In portlet mode the ID goes to the opener's set_portlet_parameter under the field name;
  // otherwise the opener's treeform path and path_id fields are filled, with "/" prefixed to the
  // path.
  if (fieldName != null) { 
      out.write("\r\n\t\twindow.opener.set_portlet_parameter('");
      out.print(jsEscape(fieldName));
      out.write("', dirid);\r\n\t\twindow.close();\r\n\t\treturn;\r\n");
  } else { 
      out.write("\r\n\t\twindow.opener.document.treeform.path.value = \"/\" + fullname1;\r\n\t\twindow.opener.document.treeform.path_id.value = dirid;\r\n\t\twindow.close();\r\n");
  }
     
      out.write("\r\n\t}\r\n</script>\r\n\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td><img src=\"images/select_folder.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">目录选择\r\n          </td>\r\n          <td width=\"40\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
  //  net.prilavex.services.skin.tag.SkinElementTag
      SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1 = new net.prilavex.services.skin.tag.SkinElementTag();
        {
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setPageContext(pageContext);
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setParent(null);
          // Same body-tag sequence as the stylesheet element; it yields the close icon inside the
          // close link.
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setName("net.prilavex.global.skin.close");
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setDefault("../ebif/images/win_close.gif");
          try {
            int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doStartTag();
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setBodyContent((BodyContent) out);
                }
                _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doInitBody();
                do {
                  out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
                  int evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doAfterBody();
                  if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.release();
          }
        }
      
      out.write("</a>");
  //  net.prilavex.services.skin.tag.SkinElementTag
      SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
        {
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setPageContext(pageContext);
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setParent(null);
          // Same sequence again, producing the help link and icon.
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setName("net.prilavex.global.skin.help");
          _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setDefault("../ebif/images/help_img0.gif");
          try {
            int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doStartTag();
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setBodyContent((BodyContent) out);
                }
                _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doInitBody();
                do {
                  out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.dirtree');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
                  int evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doAfterBody();
                  if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.release();
          }
        }
      
      out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"5\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr>\r\n                <td align=\"left\" colspan=\"3\"><img src=\"images/folder0.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">\r\n                <a href=\"");
      // Written unescaped into the href; the values added to it were URL-encoded above.
      out.print(portletParam);
      out.write("\"><b>根目录</b></a>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td width=\"10%\">&nbsp;</td>\r\n                <td width=\"50%\" valign=\"top\">");
  //  net.prilavex.util.tag.TreeTag
      TreeTag _jspx_th_net_prilavex_util_tag_TreeTag_0 = new TreeTag();
      _jspx_th_net_prilavex_util_tag_TreeTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_util_tag_TreeTag_0.setParent(null);
      // The tag renders the DirTree fetched above and uses gb2312 when it encodes values.
      _jspx_th_net_prilavex_util_tag_TreeTag_0.setNode(tree);
      _jspx_th_net_prilavex_util_tag_TreeTag_0.setEncode("gb2312");
      try {
        int _jspx_eval_net_prilavex_util_tag_TreeTag_0 = _jspx_th_net_prilavex_util_tag_TreeTag_0.doStartTag();
        // TreeTag is also driven as a plain Tag, so a buffered-body start result is rejected.
        if (_jspx_eval_net_prilavex_util_tag_TreeTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.util.tag.TreeTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_net_prilavex_util_tag_TreeTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          while (_jspx_th_net_prilavex_util_tag_TreeTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        if (_jspx_th_net_prilavex_util_tag_TreeTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_util_tag_TreeTag_0.release();
      }
    
      out.write("</td>\r\n                <td width=\"40%\">\r\n\t\t\t\t<form action=\"#\">\r\n\t\t\t\t<p>\r\n                <input type=\"button\" value=\"确 定\" onClick=\"getDir_Id('");
      // The path goes inside single quotes, so it is escaped; hiddenId is written directly as the
      // second, unquoted argument.
      out.print(jsEscape(diskpath));
      out.write("',");
      out.print(hiddenId);
      out.write(")\" name=\"button\" class=\"ts\">\r\n\t\t\t\t</p>\r\n                <input type=\"button\" value=\"取 消\" onClick=\"window.close();\" name=\"button2\" class=\"ts\">\r\n\t\t\t\t</form>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n                <td align=\"center\" width=\"10%\">&nbsp; </td>\r\n                <td align=\"center\" width=\"70%\">&nbsp; </td>\r\n                <td align=\"center\" width=\"20%\">&nbsp;</td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Restores the page writer in case a BodyContent was active, and clears any buffered output
      // so the error handling starts from an empty page.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the page's error handling, or rethrows when none is
      // configured.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is always returned to the factory, whether the page ended normally, by
      // SKIP_PAGE or by an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
