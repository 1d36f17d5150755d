/*
 * Renders a popup form that lets the logged-in user lock or unlock one stored file, and posts the
 * choice to the shared controller servlet. Each request first runs the skin init tag and then
 * reads the current skin and skin path from page attributes. It sets no-cache headers and resolves
 * the root and current directory IDs from the session, storing root_id on first use. It then
 * resolves the requested document ID, checks write permission and loads the file; each of those
 * helpers may commit the response, and the method returns at once when that happens. The file's
 * lock state decides which radio button is checked and which is disabled.
 */
package org.apache.jsp;

import com.eldaro.eldaRoUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.ValidateUtil;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebFile;

import org.apache.jasper.runtime.HttpJspBase;

public class file_0005flock$jsp extends HttpJspBase {

	/**
	 * Stored in the session under ebdocument_error when the file lookup throws
	 * FileNotExistException; it is an instance field, so every request handled by this servlet
	 * instance reads the same value.
	 */
	String FILE_NOT_EXIST_ERROR = "文件已经不存在！";

  /**
   * Output goes through the page context's buffered writer, so the headers and redirect issued
   * further down still reach the client while the buffer has not flushed. Any Throwable clears
   * buffered output and is passed to handlePageException, and the finally block releases the page
   * context on every path, early returns included.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
              throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;

	Skin skin;
    String skinPath;

    try {
      // Checked once outside the lock and again inside it, so a request that waited on the lock
      // does not rerun _jspx_init after another request already ran it.
      if (_jspx_inited==false) {
        synchronized (this) {
          if (_jspx_inited==false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=gb2312");
      // No error page URL, session required, an 8192-byte buffer and autoflush on; the session
      // flag matters because session attributes are read below with no null check on session
      // itself.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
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
      /* skin init tag */
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_EBIF_InitSkin_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_EBIF_InitSkin_0.setPageContext(pageContext);
      _jspx_th_EBIF_InitSkin_0.setParent(null);
      // The skin ID comes from the request's context; CURRENT_SKIN and SKIN_PATH are read
      // afterwards with findAttribute, which searches every scope and yields null when none holds
      // them.
      _jspx_th_EBIF_InitSkin_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      
      try {
        int _jspx_eval_EBIF_InitSkin_0 = _jspx_th_EBIF_InitSkin_0.doStartTag();
        // The tag is handled as a plain Tag: returning EVAL_BODY_TAG is rejected, and the empty
        // do-while only calls doAfterBody until it stops returning EVAL_BODY_AGAIN.
        if (_jspx_eval_EBIF_InitSkin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) 
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_EBIF_InitSkin_0 != Tag.SKIP_BODY) {
	          do {
          } while (_jspx_th_EBIF_InitSkin_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE from doEndTag ends the request here, and the finally block still releases the
        // handler.
        if (_jspx_th_EBIF_InitSkin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_EBIF_InitSkin_0.release();
      }
      skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      skinPath = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n\r\n");

	// The three headers ask browsers and proxies not to cache the page, so each opening reloads
	// the current lock state.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");

    EBIFContext ebif_context = EBIFContext.getEBIFContext(request);
	String loginID = ebif_context.getLoginAccountID();


    //根目录ID
    EBDocument ebdocument =  (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
    // The root directory ID is looked up from EBDocument only when the session lacks it, stored as
    // a String, and reused by later requests in the same session.
    String root_id = (String)session.getAttribute("root_id");
	if(root_id==null){
		root_id = String.valueOf(ebdocument.getSysRootDir());
		session.setAttribute("root_id",root_id);
	}
    // 文件夹ID
    String dir_id = (String)session.getAttribute("dir_id");
  	// A null or empty dir_id falls back to the root directory ID.
  	if(dir_id==null || dir_id.equals(""))
  		dir_id = root_id;

      out.write('\r');
      out.write('\n');
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>锁定/解锁文件</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      /* skin element: stylesheet */
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SKIN_CSS_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_SKIN_CSS_0.setPageContext(pageContext);
      _jspx_th_SKIN_CSS_0.setParent(null);
      _jspx_th_SKIN_CSS_0.setName("net.prilavex.global.skin.css");
      // Unless doStartTag returns EVAL_BODY_INCLUDE, out is swapped for a pushed BodyContent that
      // the tag receives, and popBody in finally restores the page writer even if the body throws;
      // the body writes the same stylesheet path given as the default.
      _jspx_th_SKIN_CSS_0.setDefault("../ebif/images/mm.css");
      
      try {
        int _jspx_eval_SKIN_CSS_0 = _jspx_th_SKIN_CSS_0.doStartTag();
        if (_jspx_eval_SKIN_CSS_0 != Tag.SKIP_BODY) {
          try {
          if (_jspx_eval_SKIN_CSS_0 != BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_SKIN_CSS_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          }
          ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_SKIN_CSS_0).doInitBody();
          
	          do {
        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
      } while (_jspx_th_SKIN_CSS_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
          if (_jspx_eval_SKIN_CSS_0 != BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
          }
        }
        if (_jspx_th_SKIN_CSS_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SKIN_CSS_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n</head>\r\n");

	// These helpers report failure by committing the response rather than by a return value, so
	// each call must be followed by the isCommitted check before its result is used.
	String[] fileIDS = ValidateUtil.getDocId(request,response);
	if(response.isCommitted())
		return;

	// Only the first ID is resolved; for IDs ["12", "15"], the page works on "12" alone.
	String fileID = ValidateUtil.getRealDocId(fileIDS[0],response);
	if(response.isCommitted())
	  return;

    //判断用户是否有权限锁定/解锁unlock
    ACL.checkFilePermission(loginID,fileID,ACL.FILE_WRITE,response);
    if(response.isCommitted())
        return;

	String error_msg = "";
	//获得文件名称
	String fName = "";
	// isLocked becomes true whenever getLocker returns a non-null value, whoever holds the lock.
	boolean isLocked = false;
	try{
	   WebFile webFile = ebdocument.getFileByID(fileID);
	   fName = webFile.getName().disp();
	   isLocked = webFile.getLocker() != null;
	}catch (FileNotExistException fe){
		//文件已经不存在
		session.setAttribute("ebdocument_error",FILE_NOT_EXIST_ERROR);
		// The session message is set before redirecting, and the return stops any further writing
		// to the response.
		response.sendRedirect("/prilavex/ebdocument/close.jsp");
		return;
	}

      // The form names the FileLock handler in _clsid_ and sends the resolved file ID, not the raw
      // request value.
      out.write("\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form method=\"POST\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.FileLock\">\r\n<input type=\"hidden\" name=\"file_id\" value=");
      out.print(fileID);
      out.write(" >\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n\t<td valign=\"top\" height=\"20\" class=\"bborder\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n\t\t<tr>\r\n\t\t  <td><img src=\"images/file_lock.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">锁定/解锁文件</td>\r\n\t\t  <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
      /* skin element: close button */
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SKIN_CLOSE_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_SKIN_CLOSE_0.setPageContext(pageContext);
      _jspx_th_SKIN_CLOSE_0.setParent(null);
      _jspx_th_SKIN_CLOSE_0.setName("net.prilavex.global.skin.close");
      _jspx_th_SKIN_CLOSE_0.setDefault("../ebif/images/win_close.gif");
      
      try {
        int _jspx_eval_SKIN_CLOSE_0 = _jspx_th_SKIN_CLOSE_0.doStartTag();
        if (_jspx_eval_SKIN_CLOSE_0 != Tag.SKIP_BODY) {
          try {
          if (_jspx_eval_SKIN_CLOSE_0 != BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_SKIN_CLOSE_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          }
          ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_SKIN_CLOSE_0).doInitBody();
          
	          do {
        out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
      } while (_jspx_th_SKIN_CLOSE_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
          if (_jspx_eval_SKIN_CLOSE_0 != BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
          }
        }
        if (_jspx_th_SKIN_CLOSE_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SKIN_CLOSE_0.release();
      }
      out.write("</a>");
      /* skin element: help button */
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SKIN_HELP_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_SKIN_HELP_0.setPageContext(pageContext);
      _jspx_th_SKIN_HELP_0.setParent(null);
      _jspx_th_SKIN_HELP_0.setName("net.prilavex.global.skin.help");
      _jspx_th_SKIN_HELP_0.setDefault("../ebif/images/help_img0.gif");
      
      try {
        int _jspx_eval_SKIN_HELP_0 = _jspx_th_SKIN_HELP_0.doStartTag();
        if (_jspx_eval_SKIN_HELP_0 != Tag.SKIP_BODY) {
          try {
          if (_jspx_eval_SKIN_HELP_0 != BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_SKIN_HELP_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          }
          ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_SKIN_HELP_0).doInitBody();
          
	          do {
        out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_lock');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
      } while (_jspx_th_SKIN_HELP_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
          if (_jspx_eval_SKIN_HELP_0 != BodyTag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
          }
        }
        if (_jspx_th_SKIN_HELP_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_SKIN_HELP_0.release();
      }
      out.write("</td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n\r\n\t <tr>\r\n\t   <td class=\"bborder\" valign=\"top\">\r\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n\t\t<tr>\r\n\t\t  <td valign=\"top\">\r\n\t\t\t  <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n                <tr align=\"left\">\r\n                  <td height=\"15\" align=\"center\" width=\"30%\">&nbsp;</td>\r\n                  <td height=\"15\" align=\"left\" width=\"70%\">&nbsp;</td>\r\n                </tr>\r\n                <tr align=\"left\"> \r\n                  <td height=\"35\" align=\"right\" width=\"30%\">文件：</td>\r\n                  <td height=\"35\" align=\"left\" width=\"70%\">");
      // The file name is escaped with htmlSpecialChars before it goes into the table cell.
      out.print(eldaRoUtil.htmlSpecialChars(fName));
      out.write("</td>\r\n                </tr>\r\n                <tr align=\"left\"> \r\n                  <td height=\"35\" align=\"right\" width=\"30%\">操作：</td>\r\n                  <td height=\"35\" align=\"left\" width=\"70%\"> \r\n                    <input type=\"radio\" name=\"flag\" value=\"lock\" ");
      // Exactly one option is enabled and checked: a locked file gets lock disabled and unlock
      // checked, an unlocked file gets lock checked and unlock disabled, and because browsers do
      // not submit disabled inputs, flag carries only the action that fits the current state.
      out.print(isLocked?"disabled":"checked");
      out.write(">\r\n                    锁定\r\n                    <input type=\"radio\" name=\"flag\" ");
      out.print(isLocked?"checked":"disabled");
      out.write(" value=\"unlock\">\r\n                    解锁</td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"45\" align=\"right\" width=\"30%\">&nbsp; </td>\r\n                  <td height=\"45\" align=\"left\" width=\"70%\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit32\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // Unflushed page output is dropped before error handling, so partial HTML is not sent
        // ahead of the error response.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early returns after a committed response or a SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Static flag read outside the lock in _jspService and set to true once _jspx_init returns;
   * _jspx_init itself has an empty body.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException {}
}
