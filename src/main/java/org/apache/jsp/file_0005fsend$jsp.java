/*
 * Serves a small dialog for sending one stored file to either the mail subsystem or the workflow
 * subsystem. A request first sets up the skin, remembers the root folder in the session and
 * validates the document id; the validators report failure by committing the response, which ends
 * the request. The file's read permission, size and encryption flag are then checked, and a
 * zero-length or encrypted file puts a message into the session under ebdocument_error and
 * redirects to a close page. When the request carries both send and type, the file is handed off
 * by redirect; otherwise an HTML form is rendered that posts back to this page with send set.
 */
package org.apache.jsp;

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

import java.util.ArrayList;

import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.ValidateUtil;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.webstore.WebFile;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * 发送本文件（通过电子邮件或公文审批发送）
 **/

public class file_0005fsend$jsp extends HttpJspBase {


  /**
   * Stored under ebdocument_error when the file lookup throws FileNotExistException, just before
   * the redirect to the close page.
   */
  String FILE_NOT_EXIST_ERROR = "文件已经不存在！";
  /**
   * Used when the current version's encrypt flag is anything other than 0.
   */
  public static final String ENCRYPT_FILE_NOT_SUPPORT = "文件已经加密，无法发送。";
  /**
   * Used when the current version's size is 0.
   */
  public static final String ZERO_LEN_FILE_NOT_SUPPORT = "文件长度为空，无法发送。";


  /**
   * Static, so it is shared by every instance; _jspService reads it once outside and once inside
   * its lock before calling _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // 转义HTML特殊字符
  private static String escapeHtml(String s) {
    // A null input returns null, and out.print then writes the text null. Example: a<b&"c" becomes
    // a&lt;b&amp;&quot;c&quot;.
    if (s == null) return null;
    // The input length is only a starting capacity; the buffer grows as entities replace single
    // characters.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Both quote characters are replaced, so the result can sit inside an attribute value
        // quoted either way.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Runs the whole request: checks, then a possible redirect, then the form. Every early return
   * still reaches the finally block that releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // The check is repeated under the lock so that two requests arriving together do not both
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
      // The content type is set before the page context is obtained, so the writer it returns
      // encodes in gb2312.
      response.setContentType("text/html; charset=gb2312");
      // No error page, a session is required, output is buffered in 8192 bytes and auto-flushed;
      // redirects later on work only while this buffer is uncommitted.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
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
      //  skin:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // The skin is chosen from the login context of this request.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
      int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
      // This tag's start result must not ask for a buffered body; that return value is turned into
      // an exception.
      if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      {
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      }
      // The tag has no body, so the loop only repeats doAfterBody while the tag asks for it.
      if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
        } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      }
      // A SKIP_PAGE result ends the request here, after the handler is released.
      if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_skin_init_0.release();
        return;
      }
      } catch (Throwable t) {
        // The handler is released on failure too, before the error passes on to the outer catch.
        _jspx_th_skin_init_0.release();
        throw t;
      }
      _jspx_th_skin_init_0.release();
      Skin CURRENT_SKIN = null;
      // Looked up after the init tag has run, so values it stored in any scope are found.
      CURRENT_SKIN = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = null;
      SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n\r\n");
 
	// These three headers stop caching, so every opening of the dialog runs the checks again.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");
        String loginAccountId = EBIFContext.getEBIFContext(request).getLoginAccountID();
	EBDocument document = (EBDocument)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
	// The root folder id is cached in the session; the first request takes it from the document
	// system's root folder.
	String root_id = (String)session.getAttribute("root_id");
	if(root_id==null) {
		root_id=String.valueOf(document.getSysRootDir());
		session.setAttribute("root_id",root_id);
	}
	String dir_id = (String)session.getAttribute("dir_id");
	// An empty string counts as missing, so the folder falls back to the root.
	if(dir_id==null || dir_id.equals("")) dir_id = root_id;
	
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");

	String realDocId, docName;
	// The validator signals a bad id by writing to the response; the committed check below stops
	// the page.
	String[] docIds = ValidateUtil.getDocId(request, response);
	if(response.isCommitted()) return;
	
	boolean flag=false;
	// flag ends up true only when send is present and type is non-null, which keeps type.equals
	// further down from seeing null.
	if(request.getParameter("send")!=null) flag=true; //flag=true 表示发送本文件
	String type = request.getParameter("type");
	if(type==null) flag=false;
	
	// Only the first id in the array is resolved and used.
	realDocId = ValidateUtil.getRealDocId(docIds[0], response);
	if(response.isCommitted()) return;
	WebFile webFile = null;
	
	int fileLength = 0;
	
	try {
		webFile = document.getFileByID(realDocId);
		docName = webFile.getName().disp();
		String fileNameSys = webFile.getName().sys();
		// The size comes from the file's current version, not from earlier versions.
		fileLength = webFile.getCurrentVersion().getSize();
		String docLength = String.valueOf(fileLength);
		
		//检查文件权限
		ACL.checkFilePermission (loginAccountId, realDocId, 1, response);
		if(response.isCommitted()) return;      
		 
                // The zero-length and encryption checks run only after the permission check has
                // passed, and the zero-length check comes first.
                if(fileLength==0){
                  session.setAttribute("ebdocument_error",ZERO_LEN_FILE_NOT_SUPPORT);
                  response.sendRedirect("/prilavex/ebdocument/close.jsp");
                  return;
                }
                if(webFile.getCurrentVersion().getEncryptFlag()!=0) {
                  session.setAttribute("ebdocument_error",ENCRYPT_FILE_NOT_SUPPORT);
                  response.sendRedirect("/prilavex/ebdocument/close.jsp");
                  return;
                }
                
		// Without flag the code falls through and renders the selection form.
		if(flag) {
			// Any type other than webmail goes to the workflow branch, including values the form
			// does not offer.
			if(type.equals("webmail")) {
				//存放要发送的文件，用于webmail
                                ArrayList v = new ArrayList();
			 	String[] aryTmp = {realDocId,docName,docLength};
				v.add(aryTmp);
				session.setAttribute("ebdocument_file_send", v);
				response.sendRedirect("/prilavex/ebwebmail/send_mail.jsp");
			}else {
				//workflow
				String strarg = "id="+realDocId+"&filename="+java.net.URLEncoder.encode(fileNameSys);
				response.sendRedirect("/prilavex/ebworkflow/new_workflow.jsp?"+strarg);
			}
			// Returning right after the redirect keeps the form from being written into the
			// redirected response.
			return;
		}
		
		}catch(net.prilavex.services.webstore.FileNotExistException e) {
			// A missing file is reported the same way as the size and encryption failures: a
			// session message, then the close page.
			session.setAttribute("ebdocument_error",FILE_NOT_EXIST_ERROR);
			response.sendRedirect("/prilavex/ebdocument/close.jsp");
			return;
		}
                
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>发送到</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n");
      //  skin:css
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_css_0.setPageContext(pageContext);
      _jspx_th_skin_css_0.setParent(null);
      // The default path is used when the skin has no entry under this name.
      _jspx_th_skin_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_css_0.setDefault("../ebif/images/mm.css");
      try {
      int _jspx_eval_skin_css_0 = _jspx_th_skin_css_0.doStartTag();
      if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          // For a buffered body, output goes into a pushed BodyContent that the tag processes;
          // EVAL_BODY_INCLUDE writes straight to the page instead.
          if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_css_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_css_0.doInitBody();
          do {
            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
          } while (_jspx_th_skin_css_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          // The finally block pops the body even when the body throws, so out points back to the
          // page writer.
          if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_css_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_skin_css_0.release();
        return;
      }
      } catch (Throwable t) {
        _jspx_th_skin_css_0.release();
        throw t;
      }
      _jspx_th_skin_css_0.release();
      out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n\t<td valign=\"top\" height=\"20\" class=\"bborder\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n\t\t<tr>\r\n\t\t  <td><img src=\"images/file_sendto.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发送到...</td>\r\n\t\t  <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
      //  skin:close
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_close_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_close_0.setPageContext(pageContext);
      _jspx_th_skin_close_0.setParent(null);
      // Same tag handling as the stylesheet above, here for the close-window image.
      _jspx_th_skin_close_0.setName("net.prilavex.global.skin.close");
      _jspx_th_skin_close_0.setDefault("../ebif/images/win_close.gif");
      try {
      int _jspx_eval_skin_close_0 = _jspx_th_skin_close_0.doStartTag();
      if (_jspx_eval_skin_close_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_close_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_close_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_close_0.doInitBody();
          do {
            out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
          } while (_jspx_th_skin_close_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_close_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_close_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_skin_close_0.release();
        return;
      }
      } catch (Throwable t) {
        _jspx_th_skin_close_0.release();
        throw t;
      }
      _jspx_th_skin_close_0.release();
      out.write("</a>");
      //  skin:help
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_help_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_help_0.setPageContext(pageContext);
      _jspx_th_skin_help_0.setParent(null);
      // Same handling again, here for the help icon and its link.
      _jspx_th_skin_help_0.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_help_0.setDefault("../ebif/images/help_img0.gif");
      try {
      int _jspx_eval_skin_help_0 = _jspx_th_skin_help_0.doStartTag();
      if (_jspx_eval_skin_help_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_help_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_help_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_help_0.doInitBody();
          do {
            out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_send');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
          } while (_jspx_th_skin_help_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_help_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_skin_help_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_skin_help_0.release();
        return;
      }
      } catch (Throwable t) {
        _jspx_th_skin_help_0.release();
        throw t;
      }
      _jspx_th_skin_help_0.release();
      // The form posts back to this page with send=1, so submitting takes the redirect branch.
      out.write("</td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n  <tr>\r\n\t<td class=\"bborder\" valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n\t\t<tr>\r\n\t\t  <td valign=\"top\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <tr align=\"left\">\r\n                <td height=\"15\" width=\"40%\" align=\"right\">&nbsp;</td>\r\n                <td height=\"15\" width=\"60%\">&nbsp;</td>\r\n              </tr>\r\n              <form name=\"form1\" method=\"post\" action=\"file_send.jsp\">\r\n                <input type=\"hidden\" name=\"send\" value=\"1\">\r\n                <input type=\"hidden\" name=\"doc_id\" value=\"");
      // The escaped id is followed by the literal text .true, e.g. id 42 gives the value 42.true.
      out.print(escapeHtml(realDocId));
      out.write(".true\">\r\n                <tr align=\"left\"> \r\n                  <td height=\"20\" width=\"40%\" align=\"right\">文件：</td>\r\n                  <td height=\"20\" width=\"60%\">");
      // The display name is escaped because it is placed in the page as markup text.
      out.print(escapeHtml(docName));
      // The option values webmail and workflow are the two type values that the send branch tells
      // apart.
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"40%\" align=\"right\" height=\"30\">发送到子系统：</td>\r\n                  <td align=\"left\" height=\"30\" width=\"60%\"> \r\n                    <select name=\"type\" class=\"ts\">\r\n                      <option value=\"webmail\" selected>电子邮件</option>\r\n                      <option value=\"workflow\">公文审批</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" height=\"40\" width=\"40%\">&nbsp; </td>\r\n                  <td align=\"left\" height=\"40\" width=\"60%\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // On any error, buffered output is discarded when there is a buffer, and the error is handed
      // to the page context.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the early returns after redirects.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
