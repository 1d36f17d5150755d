/*
 * Handles one step of building a document workflow template: it records in the session the
 * document source chosen on the previous page, then renders a form where the user picks a flow and
 * posts to new_docworkflow2.jsp. The docmethod parameter picks the path: templatefile checks read
 * permission and copies the named template, uploadfile stores the upload name, and any other
 * non-empty value writes the posted content to a new file. A missing required parameter redirects
 * to ebworkflow_result.jsp with flag 5, 6 or 7. Skin tags then resolve the stylesheet, back and
 * help images, falling back to built-in defaults.
 */
package org.apache.jsp;

import java.io.IOException;
import java.io.OutputStreamWriter;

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

import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.servlet.CopyFile;
import net.prilavex.applications.ebworkflow.servlet.getFileName;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class new_0005fdocworkflow1$jsp extends HttpJspBase {
  /**
   * Set once _jspx_init has run, behind the double test in _jspService, so later requests skip the
   * synchronized block.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Runs the session updates before any HTML is written, so each redirect or early return happens
   * while the response is still uncommitted.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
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
      // Arguments are: no error page URL, session required (so getSession below returns a
      // session), an 8192-char buffer, and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      out = pageContext.getOut();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
  // These headers stop browsers from reusing a cached copy, so each visit runs the session updates
  // again.
  response.setHeader("Pragma", "No-cache");
  response.setHeader("Cache-Control", "no-cache");
  response.setHeader("Expires", "0");
out.write("\r\n\r\n");

	// accountID is used only by the permission check in the templatefile branch.
	String accountID=EBIFContext.getEBIFContext(request).getLoginAccountID();   
	String fileId = request.getParameter("fileId");
	String method = request.getParameter("docmethod");

	// With docmethod absent or empty, no document state changes; only backto is set below and the
	// form is shown.
	if(method != null && !method.equals("")){
		// Stored before its parameters are checked, so docmethod stays in the session even when
		// the page redirects.
		session.setAttribute("docmethod",method);
		if(method.equals("templatefile")){

			String templatename = request.getParameter("templatename");
			if(templatename == null || templatename.equals("")){
				response.sendRedirect("ebworkflow_result.jsp?flag=5");
				return;
			}
			else{
				session.setAttribute("doc_filename",templatename);
				String templateId = request.getParameter("templateId");
				// The check is given the response; when it commits it, the next line returns at
				// once so no copy is made and nothing more is written.
				ACL.checkFilePermission(accountID,templateId,ACL.FILE_READ,response);
				if(response.isCommitted()) return;
				// The id stored is that of the new copy, not templateId, so later steps work on
				// the copy and leave the template as it was.
				CopyFile cpf = new CopyFile();
				cpf.copy(templateId);
				session.setAttribute("templateId",cpf.getFileId());
			}
						
		}else if(method.equals("uploadfile")){
			String uploadname = request.getParameter("uploadname");
			if(uploadname == null || uploadname.equals("")){
				response.sendRedirect("ebworkflow_result.jsp?flag=6");
				return;
			}
			else{
				session.setAttribute("upload_filename",uploadname);
			}
		}
		else{
		
			// Only a null content redirects: an empty string still goes on and produces a file
			// with no characters.
			String content = request.getParameter("content");
			String newfilename=null;
			if(content == null){
				response.sendRedirect("ebworkflow_result.jsp?flag=7");
				return;
			}
			// What is written is the sys() form of the EBString made by jspr, not the raw
			// parameter.
			EBString ebstr = EBString.jspr(content);
			getFileName getname = new getFileName();
			
			
			// The writer comes from getFileName and is closed in the finally block, so the file is
			// released even when a write throws.
			OutputStreamWriter writer = getname.getFileWriter();
			try {
			// sys() is copied into a char array of the same length and written one char at a time;
			// for "ab" the array is {'a','b'} and write runs twice.
			char outputChars[] = new char[(ebstr.sys()).length()];
			(ebstr.sys()).getChars(0, (ebstr.sys()).length(), outputChars, 0);
			
 
			for(int i=0 ; i<outputChars.length ; i++){
					writer.write(outputChars[i]);
			}
			} finally {
			writer.close();
			}
			// The name is read after the writer is closed, and the session keeps it under
			// newfilename for later steps.
			newfilename = getname.getName();
			
		
			getname.getSavePath();		 	
			 
			session.setAttribute("newfilename",newfilename);
		 
		
}
}

	// Reached on every path that does not redirect or return early, including when no docmethod
	// was sent.
	session.setAttribute("backto",  "new_docworkflow1");
	
out.write("\r\n<html>\r\n<head>\r\n<title>新建公文模板</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
	// skin part
	Skin current_skin = null;
	String skinpath_url="";
	SkinInitTag skintag = null;
	// The init tag is given the current skin id and run with an empty body; its results are read
	// back from page attributes below.
	skintag = new SkinInitTag();
	skintag.setPageContext(pageContext);
	skintag.setParent(null); 
	skintag.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
		int skintagEval = skintag.doStartTag();
		// SkinInitTag is used as a plain Tag, so a body-buffering result cannot be handled here
		// and is treated as an error.
		if (skintagEval ==  BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG"); 
		}
		if (skintagEval !=  Tag.SKIP_BODY) {
			do {
			} while (skintag.doAfterBody() == BodyTag.EVAL_BODY_TAG);	
		}
		// SKIP_PAGE from the tag ends the page without writing the rest of the HTML.
		if (skintag.doEndTag() ==  Tag.SKIP_PAGE) { 
			return;					
		}
	} finally {
		// release runs in finally so the handler is reset even if a tag method throws.
		skintag.release();
	}
	Object current_skin_object = null;
	// findAttribute searches page, request, session and then application scope for the values the
	// init tag left.
	current_skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	Object skinpath_object = null;
	skinpath_url = (String)pageContext.findAttribute("SKIN_PATH");
	

out.write("\r\n");
			// Resolves the skin stylesheet; the body holds the default link markup, which the tag
			// may pass through or replace.
			SkinElementTag skintag2 = new SkinElementTag();
			skintag2.setPageContext(pageContext);
			skintag2.setParent(null);
			skintag2.setName("net.prilavex.global.skin.css"); 
			skintag2.setDefault("../ebif/images/mm.css");
			try {
				int skintag2Eval = skintag2.doStartTag(); 
				if (skintag2Eval != Tag.SKIP_BODY) {
					try {
						// With EVAL_BODY_INCLUDE the body goes straight to the page; otherwise
						// pushBody buffers it in a BodyContent the tag can read and rewrite.
						if (skintag2Eval !=  BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody(); 
							skintag2.setBodyContent((BodyContent) out);
						}
						skintag2.doInitBody();
						do {
							out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
						} while (skintag2.doAfterBody() == BodyTag.EVAL_BODY_TAG);	
					} finally {
						if (skintag2Eval !=  BodyTag.EVAL_BODY_INCLUDE) {
							// popBody restores the page writer; without it the HTML after the tag
							// would land in the tag's buffer.
							out = pageContext.popBody();
						}
					}
				}	
				// Only SKIP_PAGE stops the page; any other result goes on to the rest of the
				// markup.
				if (skintag2.doEndTag() !=  Tag.SKIP_PAGE) {
					
				} else { 
					return; 
				}		
			} finally {
				skintag2.release();
			}
			

// use_flowtmp and use_newflow check the matching radio and open a popup to choose or create a
// flow.
out.write("\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\nfunction use_flowtmp()\r\n{\r\ndocument.creatflow.radio[0].checked=true;\r\nopen_window_scroll('flow_temple.jsp','flow_temple',500,350);\r\n}\r\nfunction use_newflow()\r\n{\r\ndocument.creatflow.radio[1].checked=true;\r\nopen_window_scroll('creat_newflow.jsp','new_flow',500,350);\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" action=\"new_docworkflow2.jsp\"  name=\"creatflow\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">新建公文模板\r\n                    &gt; <font color=\"#FF6600\">第3步</font>：选择流程</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
			// Same body-buffering pattern as the stylesheet tag, resolving the back image inside
			// the history-back link.
			SkinElementTag skintag3 = new SkinElementTag();
			skintag3.setPageContext(pageContext);
			skintag3.setParent(null);
			skintag3.setName("net.prilavex.global.skin.back"); 
			skintag3.setDefault("../ebif/images/back2.gif");
			try {
				int skintag3Eval = skintag3.doStartTag(); 
				if (skintag3Eval != Tag.SKIP_BODY) {
					try {
						if (skintag3Eval !=  BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody(); 
							skintag3.setBodyContent((BodyContent) out);
						}
						skintag3.doInitBody();
						do {
							out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
						} while (skintag3.doAfterBody() == BodyTag.EVAL_BODY_TAG);	
					} finally {
						if (skintag3Eval !=  BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}	
				if (skintag3.doEndTag() !=  Tag.SKIP_PAGE) {
					
				} else { 
					return; 
				}		
			} finally {
				skintag3.release();
			}
			out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docflowtemplate.new3');\">");
			// Same pattern again, resolving the help image inside the link that calls show_help.
			SkinElementTag skintag4 = new SkinElementTag();
			skintag4.setPageContext(pageContext);
			skintag4.setParent(null);
			skintag4.setName("net.prilavex.global.skin.help"); 
			skintag4.setDefault("../ebif/images/help_img0.gif");
			try {
				int skintag4Eval = skintag4.doStartTag(); 
				if (skintag4Eval != Tag.SKIP_BODY) {
					try {
						if (skintag4Eval !=  BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody(); 
							skintag4.setBodyContent((BodyContent) out);
						}
						skintag4.doInitBody();
						do {
							out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
						} while (skintag4.doAfterBody() == BodyTag.EVAL_BODY_TAG);	
					} finally {
						if (skintag4Eval !=  BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}	
				if (skintag4.doEndTag() !=  Tag.SKIP_PAGE) {
					
				} else { 
					return; 
				}		
			} finally {
				skintag4.release();
			}
			// The two radios send templateflow or newtemplateflow; their read-only text fields are
			// left for the popups to fill.
			out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"78%\" valign=\"top\" class=\"btd\" align=\"center\"> \r\n                    <table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                      <tr valign=\"top\"> \r\n                        <td colspan=\"2\" height=\"30\">请从下面两种方式中选择一种方式</td>\r\n                      </tr>\r\n                      <tr valign=\"top\"> \r\n                        <td width=\"25%\" height=\"30\"> \r\n                          <input type=\"radio\" name=\"radio\" value=\"templateflow\" checked>\r\n                          <input type=\"button\" name=\"button\" value=\"流程模板\" onClick=\"use_flowtmp();\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"75%\" height=\"30\"> \r\n                          <input type=\"text\" name=\"flowname\" size=\"50\" class=\"ts\" readonly>\r\n                        </td>\r\n                      </tr>\r\n                      <tr valign=\"top\"> \r\n                        <td width=\"25%\" height=\"30\"> \r\n                          <input type=\"radio\" name=\"radio\" value=\"newtemplateflow\">\r\n                          <input type=\"button\" name=\"button\" value=\"新建流程\" onClick=\"use_newflow();\" class=\"ts\">\r\n                        </td>\r\n                        <td width=\"75%\" height=\"30\"> \r\n                          <input type=\"text\" name=\"newflow\" size=\"50\"  class=\"ts\" readonly>\r\n                        </td>\r\n                      </tr>\r\n                      <tr align=\"center\"> \r\n                        <td width=\"25%\" valign=\"top\" height=\"35\">&nbsp; </td>\r\n                        <td align=\"left\" valign=\"top\" width=\"75%\"> \r\n                          <input type=\"button\" name=\"Submit5\" value=\"上一步\" onClick=\"self.location='new_docworkflow.jsp';\" class=\"ts\">\r\n                          <input type=\"submit\" name=\"Submit3\" value=\"下一步\" onClick=\"self.location='new_docworkflow2.jsp'\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
}catch (Throwable t) {
	// Buffered but unflushed output is discarded first, so the error handling does not follow half
	// a page.
	if (out != null && out.getBufferSize() != 0)
	  out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
  } finally {
	// Runs on success, early return and error alike, giving the page context back to the factory.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
