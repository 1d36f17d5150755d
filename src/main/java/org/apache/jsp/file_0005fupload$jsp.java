/*
 * Renders a pop-up page that lets a user pick a local file, optionally give it a new name, and
 * post it as multipart form data to the upload controller. Each request first resolves the current
 * skin, sends no-cache headers, and then works out the target directory: the session's dir_id if
 * set, otherwise the system root directory id, which is cached in the session under root_id. That
 * id goes into a hidden form field and into the path display. Skin element tags wrap the
 * stylesheet, close and help icons, and each has a built-in fallback body.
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DirPathTag;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose per-request work is all in _jspService; the container calls it once per
 * request.
 */
public class file_0005fupload$jsp extends HttpJspBase {

  String FILE_NOT_EXIST_ERROR = "文件已经不存在！";
  /**
   * Shared by every instance because it is static, so _jspx_init runs at most once per class load
   * through the check below.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Request handling runs in a fixed order: page context, skin setup, headers, directory lookup,
   * then HTML output. Any tag whose doEndTag returns SKIP_PAGE ends the request early, after its
   * own release and the page-context release.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
  	throws java.io.IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;

        
    try {
      // The flag is tested again inside the lock so that a second thread that waited on the lock
      // does not run _jspx_init a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=gb2312");
      // The arguments ask for a session, an 8192-byte output buffer and auto-flush. The session is
      // needed because root_id and dir_id are read from it below.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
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
      
  // 取得当前的Skin路径
  SkinInitTag _jspx_th_skin_SkinInit_0 = new SkinInitTag();
  _jspx_th_skin_SkinInit_0.setPageContext(pageContext);
  _jspx_th_skin_SkinInit_0.setParent(null);
  // The skin name comes from the per-request context, so users with different skin ids get
  // different skin paths.
  _jspx_th_skin_SkinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skin_SkinInit_0 = _jspx_th_skin_SkinInit_0.doStartTag();
    // A handler that is not a BodyTag may not ask for body buffering, so that return value is
    // turned into an error.
    if (_jspx_eval_skin_SkinInit_0 == BodyTag.EVAL_BODY_TAG) 
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // The tag has no body content, so the loop only repeats doAfterBody until it stops returning
    // EVAL_BODY_TAG.
    if (_jspx_eval_skin_SkinInit_0 != Tag.SKIP_BODY) 
    do {
    } while (_jspx_th_skin_SkinInit_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
    if (_jspx_th_skin_SkinInit_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    // Release runs in finally so the handler is reset even when doStartTag or doEndTag throws.
    _jspx_th_skin_SkinInit_0.release();
  }
  
// findAttribute searches page, request, session and application scope in that order and gives null
// when no scope holds the name.
Skin skin = (Skin) pageContext.findAttribute( "CURRENT_SKIN" );
String skin_path = (String) pageContext.findAttribute( "SKIN_PATH" );

      out.write("\r\n\r\n");

//不要缓存此页面
response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
// An Expires value of 0 is not a valid date, so caches treat the page as already stale.
response.setHeader("Expires","0");

EBIFContext.getEBIFContext( request ).getLoginAccountID();
// If the located object is not an EBDocument, the cast throws and the outer catch passes the error
// to handlePageException.
EBDocument doc_udt = (EBDocument)EBObjectLocator.getEBObjectHome( "net.prilavex.applications.ebdocument" ).getEBObject();

// The root directory id is looked up once per session and kept there as a String. Later requests
// reuse it without calling getSysRootDir.
String root_id = (String)session.getAttribute( "root_id" );
if ( root_id == null ) {

	String sys_root_id = doc_udt.getSysRootDir();	
	// String.valueOf on a null String yields the text "null", so a null root id is still stored,
	// and the null check above is not hit again for this session.
	root_id = String.valueOf(sys_root_id);
	session.setAttribute( "root_id", root_id );
}


String dir_id = (String) session.getAttribute( "dir_id" );

// An empty or missing dir_id falls back to the root. For example, with root_id "5" and no dir_id
// in the session, the form targets directory "5".
if (dir_id == null || dir_id.equals("") ){
	dir_id = root_id;
}

      out.write("\r\n");
      // The gb2312 charset here matches the content type set on the response, so the Chinese text
      // is decoded the same way.
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>上传文件</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // net.prilavex.global.skin.css
      SkinElementTag _jspx_th_skin_SkinElement_0 = new SkinElementTag();
      _jspx_th_skin_SkinElement_0.setPageContext(pageContext);
      _jspx_th_skin_SkinElement_0.setParent(null);
      _jspx_th_skin_SkinElement_0.setName("net.prilavex.global.skin.css");
      // The default path is the same stylesheet the tag body links, so the fallback and the body
      // agree.
      _jspx_th_skin_SkinElement_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_SkinElement_0 = _jspx_th_skin_SkinElement_0.doStartTag();
        if (_jspx_eval_skin_SkinElement_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_SkinElement_0 != Tag.EVAL_BODY_INCLUDE) {
              // pushBody sends the writes that follow into a BodyContent the tag can inspect or
              // discard instead of the page. The tag receives that buffer before doInitBody.
              out = pageContext.pushBody();
              _jspx_th_skin_SkinElement_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_SkinElement_0.doInitBody();
            do {
              // Fallback markup, repeated for as long as doAfterBody asks for another pass.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_skin_SkinElement_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody in finally restores the page writer even if the body throws. Without it, the
            // rest of the page would be written into the tag's buffer.
            if (_jspx_eval_skin_SkinElement_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_SkinElement_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_SkinElement_0.release();
      }
      out.write("\r\n");
      // The script stops submission when no file is chosen, or when the rename text contains any
      // of / \ : * ? " < > |. The hidden _clsid_ field names the upload class the controller
      // should run.
      out.write("<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script language=\"javascript\">\r\nfunction isValid()\r\n{\r\n\tif (document.upload_form.filename.value == '') {\r\n\t\talert('文件不能为空。');\r\n\t\treturn false;\r\n\t}\r\n\r\n\tvar filename = document.upload_form.rename.value;\r\n\r\n\tif (filename.indexOf('/') != -1\r\n\t\t\t|| filename.indexOf('\\\\') != -1\r\n\t\t\t|| filename.indexOf(':') != -1\r\n\t\t\t|| filename.indexOf('*') != -1\r\n\t\t\t|| filename.indexOf('?') != -1\r\n\t\t\t|| filename.indexOf('\"') != -1\r\n\t\t\t|| filename.indexOf('<') != -1\r\n\t\t\t|| filename.indexOf('>') != -1\r\n\t\t\t|| filename.indexOf('|') != -1 )\r\n\t{\r\n\t\talert('文件名不能包含以下字符：\\n/\\\\:*?\"<>|');\r\n\t\treturn false;\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form method=\"POST\" action=\"/prilavex/controller2\" ENCTYPE=\"multipart/form-data\"\r\n name=\"upload_form\" onsubmit=\"return isValid();\" >\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.FileUpload\">\r\n<input type=\"hidden\" name=\"dir_id\" value=\"");
      // The directory chosen above is written into the hidden dir_id field, so the upload goes to
      // the same directory the path display shows.
      out.print(dir_id);
      out.write("\">\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"20\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n          <td><img src=\"images/upload.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">上传文件</td>\r\n          <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
      // net.prilavex.global.skin.close
      SkinElementTag _jspx_th_skin_SkinElement_1 = new SkinElementTag();
      _jspx_th_skin_SkinElement_1.setPageContext(pageContext);
      _jspx_th_skin_SkinElement_1.setParent(null);
      _jspx_th_skin_SkinElement_1.setName("net.prilavex.global.skin.close");
      // Same push/pop body pattern as the stylesheet element, here for the close icon inside the
      // close link.
      _jspx_th_skin_SkinElement_1.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_skin_SkinElement_1 = _jspx_th_skin_SkinElement_1.doStartTag();
        if (_jspx_eval_skin_SkinElement_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_SkinElement_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_SkinElement_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_SkinElement_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_skin_SkinElement_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_SkinElement_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_SkinElement_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_SkinElement_1.release();
      }
      out.write("</a>");
      // net.prilavex.global.skin.help
      SkinElementTag _jspx_th_skin_SkinElement_2 = new SkinElementTag();
      _jspx_th_skin_SkinElement_2.setPageContext(pageContext);
      _jspx_th_skin_SkinElement_2.setParent(null);
      _jspx_th_skin_SkinElement_2.setName("net.prilavex.global.skin.help");
      // The help element's fallback body is a link that calls show_help with this page's help key.
      _jspx_th_skin_SkinElement_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_SkinElement_2 = _jspx_th_skin_SkinElement_2.doStartTag();
        if (_jspx_eval_skin_SkinElement_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_SkinElement_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_SkinElement_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_SkinElement_2.doInitBody();
            do {
              out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_upload');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
            } while (_jspx_th_skin_SkinElement_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_SkinElement_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_SkinElement_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_SkinElement_2.release();
      }
      out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n        <tr>\r\n          <td valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n                <tr>\r\n                  <td height=\"15\" width=\"38%\" align=\"right\">&nbsp;</td>\r\n                  <td width=\"69%\">&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"38%\" align=\"right\">&nbsp;当前路径：</td>\r\n                  <td width=\"69%\">&nbsp;");
       DirPathTag _jspx_th_ebd_DirPath_0 = new DirPathTag();
      _jspx_th_ebd_DirPath_0.setPageContext(pageContext);
      _jspx_th_ebd_DirPath_0.setParent(null);
      // DirPathTag builds the "current path" display from the same dir_id posted with the form.
      // Each folder uses the given icon and a "#" link, so the path is only displayed and cannot
      // be navigated.
      _jspx_th_ebd_DirPath_0.setId(dir_id);
      _jspx_th_ebd_DirPath_0.setFolderIcon("/prilavex/ebdocument/images/folder0.gif");
      _jspx_th_ebd_DirPath_0.setFolderHREF("#");
      try {
        int _jspx_eval_ebd_DirPath_0 = _jspx_th_ebd_DirPath_0.doStartTag();
        if (_jspx_eval_ebd_DirPath_0 == BodyTag.EVAL_BODY_TAG) 
          throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.DirPathTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_ebd_DirPath_0 != Tag.SKIP_BODY) 
        do {
        } while (_jspx_th_ebd_DirPath_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        if (_jspx_th_ebd_DirPath_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebd_DirPath_0.release();
      }
      // The rename field is limited to 64 characters. The cancel button and the close icon both
      // close the window.
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"38%\" align=\"right\">&nbsp;<b><font color=\"#FF0000\">选择文件：</font></b></td>\r\n                  <td width=\"62%\"> \r\n                    <input type=\"file\" name=\"filename\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"30\" width=\"38%\" align=\"right\">重命名为：</td>\r\n                  <td width=\"62%\"> \r\n                    <input type=\"text\" name=\"rename\" class=\"ts\" size=\"30\" value=\"\" maxlength=\"64\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"35\" width=\"38%\">&nbsp;</td>\r\n                  <td width=\"62%\"> \r\n                    <input type=\"submit\" name=\"Submit21\" value=\"上 传\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"Submit22\" value=\"重 置\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit4\" value=\"取 消\" class=\"ts\" onClick=\"self.close();\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered but unsent output is discarded, so the error page is not appended to a
      // half-written form. When the exception comes before getOut, out is still null and this step
      // is skipped.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the SKIP_PAGE returns, so the page context is always handed
      // back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
