/*
 * Shows a confirmation page for deleting a chosen set of files and folders. Ids come from the
 * request through ValidateUtil.getDocId and are split by their suffix into file ids and folder
 * ids. Each id is written as a hidden field in a form that posts to the controller, with the
 * Delete class named in _clsid_, and each item's display name is looked up through the EBDocument
 * object and listed. Skin tags run first and again around the stylesheet, close and help markup,
 * each pushing and popping the page writer in a fixed order. If a listed item no longer exists, a
 * message is put in the session and the browser is redirected to a close page.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.Vector;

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
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class file_0005fremove$jsp extends HttpJspBase {
    /**
     * Static, so it is shared by every instance; it is set only once, inside the double-checked
     * block in _jspService.
     */
    private static boolean _jspx_inited = false;
    /**
     * Message stored in the session under "ebdocument_error" when a selected file or folder cannot
     * be found while its name is looked up.
     */
    String FILE_NOT_EXIST_ERROR = "文件已经不存在！" ;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Turns any value into text with String.valueOf and replaces the five HTML-special characters
     * with entities, so ids and names can sit inside a quoted attribute or in element text. For
     * example, a"b<c becomes a&quot;b&lt;c, and a null value becomes the text "null".
     */
    private static String escapeAttr(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;


        try {
            // The unsynchronized test skips the lock once init has run. The second test, made
            // under the lock, stops two threads that both saw false from both running _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and gb2312 charset are set before the page context creates its
            // writer, so the page's Chinese text is encoded with that charset.
            response.setContentType("text/html; charset=gb2312");
            // The page context is created with no error page URL, with a session, an
            // 8192-character buffer and autoflush on; it is released in the outer finally.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();



            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n\r\n");
    {
        // The skin init tag receives the skin id from the EBIF context. Its handler has no body,
        // so a start result of EVAL_BODY_TAG is rejected with a JspTagException, and an end result
        // of SKIP_PAGE ends the page before any further output.
        SkinInitTag _jspx_th_mss_init_skin_n_0 = new SkinInitTag();
        _jspx_th_mss_init_skin_n_0.setPageContext(pageContext);
        _jspx_th_mss_init_skin_n_0.setParent(null);
        _jspx_th_mss_init_skin_n_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
        try {
            int _jspx_eval_mss_init_skin_n_0 = _jspx_th_mss_init_skin_n_0.doStartTag();
            if (_jspx_eval_mss_init_skin_n_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            if (_jspx_eval_mss_init_skin_n_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                while (_jspx_th_mss_init_skin_n_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                }
            }
            if (_jspx_th_mss_init_skin_n_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return;
        } finally {
            _jspx_th_mss_init_skin_n_0.release();
        }
    }
    net.prilavex.services.skin.Skin skin=(net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
    java.lang.String css_path=(String)pageContext.findAttribute("SKIN_PATH");
    out.write("\r\n\r\n");

response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
EBIFContext ebif = EBIFContext.getEBIFContext(request);
String sLoginAccountID = ebif.getLoginAccountID();
// Document service used further down to resolve each id to a file or directory and read its
// display name.
EBDocument ebobject = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
String root_id = (String) session.getAttribute("root_id");
if (root_id == null) {
    root_id = String.valueOf(ebobject.getSysRootDir());
    session.setAttribute("root_id",root_id);
} //if
String dir_id = (String)session.getAttribute("dir_id");
if ((dir_id == null) || (dir_id.equals(""))) {
    dir_id = root_id ;
}
out.write("\r\n");
out.write("\r\n<html>\r\n<head>\r\n<title>文件/文件夹删除</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n");
{
  // Body-tag protocol: unless doStartTag returns EVAL_BODY_INCLUDE, the body is written into a
  // pushed BodyContent that the tag receives, and the finally pops it so out points at the page
  // writer again even if the body throws. The body here is the default stylesheet link, rewritten
  // each time doAfterBody returns EVAL_BODY_TAG.
  SkinElementTag _jspx_th_mss_skin_el_0 = new SkinElementTag();
  _jspx_th_mss_skin_el_0.setPageContext(pageContext);
  _jspx_th_mss_skin_el_0.setParent(null);
  _jspx_th_mss_skin_el_0.setName("net.prilavex.global.skin.css");
  _jspx_th_mss_skin_el_0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_mss_skin_el_0 = _jspx_th_mss_skin_el_0.doStartTag();
    if (_jspx_eval_mss_skin_el_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_mss_skin_el_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_mss_skin_el_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_mss_skin_el_0.doInitBody();
        do {
          out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
          int evalDoAfterBody = _jspx_th_mss_skin_el_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_mss_skin_el_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_mss_skin_el_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_mss_skin_el_0.release();
  }
}
out.write("\r\n</head>\r\n");

String[] file_id = net.prilavex.applications.ebdocument.servlet.ValidateUtil.getDocId(request, response);
// getDocId is given the response as well as the request; if the response is already committed when
// it returns, the page stops at once without writing the form.
if (response.isCommitted()) return;
String file_id1 = "" , file_id2 = "" , file_id3 = "" ;
Vector v_file_id = new Vector();
Vector v_dir_id = new Vector();
int i = 0 , j = 0 ;
String tmp1 = "" , tmp2 = "" ;
// each entry is "<id>.<flag>"; a flag of "true" marks a file, anything else a directory
if (file_id != null) {
 for (i = 0 ; i < file_id.length; i++) {
   // Example: for "42.true", j is 2, the id is "42" and the flag is "true", so "42" goes to the
   // file list; "7.false" puts "7" in the directory list. file_id1 and file_id2 hold the same
   // text, one for each list.
   j=file_id[i].indexOf(".");
   file_id1 = file_id[i].substring(0,j);
   if (file_id1 == null) {
    file_id1 = "";
   }
   file_id2 = file_id[i].substring(0,j);
   if (file_id2 == null) {
    file_id2 = "";
   }
   file_id3 = file_id[i].substring(j+1,file_id[i].length());
   if ((file_id3 == ("true")) || (file_id3.equals("true"))) {
     v_file_id.add(file_id1);
   } else {
     v_dir_id.add(file_id2);
   }
  }
  }

  // Array copies are used for the name lookups below, while the Vectors feed the hidden fields;
  // both keep the order in which the ids arrived in the request.
  String[] f_id = new String[v_file_id.size()];
  v_file_id.copyInto(f_id);

  String[] d_id = new String[v_dir_id.size()];
  v_dir_id.copyInto(d_id);


// The form posts to the controller with _clsid_ naming the Delete servlet class. The loops below
// add one hidden file_id or dir_id field per id, reusing the same field name, so each name arrives
// as a multi-valued parameter.
out.write("\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"POST\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebdocument.servlet.Delete\">\r\n");
for (int ii = 0 ; ii < v_file_id.size() ; ii++) {
  // Ids are escaped because they come from the request and are placed inside a quoted value
  // attribute.
  out.println("<input type=\"hidden\" name=\"file_id\" value=\""+escapeAttr(v_file_id.get(ii))+"\">");
}

for (int ii = 0 ; ii < v_dir_id.size() ; ii++) {
  out.println("<input type=\"hidden\" name=\"dir_id\" value=\""+escapeAttr(v_dir_id.get(ii))+"\">");
}


out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr>\r\n      <td valign=\"top\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n          <tr>\r\n            <td height=\"25\" class=\"bborder\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n                <tr>\r\n                  <td><img src=\"images/delete_ff.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\">文件/文件夹删除</td>\r\n                  <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">");
{
  // Uses the same push/pop protocol as the stylesheet tag; its default body is the close icon
  // inside the link whose onClick closes the window.
  SkinElementTag _jspx_th_mss_skin_el_1 = new SkinElementTag();
  _jspx_th_mss_skin_el_1.setPageContext(pageContext);
  _jspx_th_mss_skin_el_1.setParent(null);
  _jspx_th_mss_skin_el_1.setName("net.prilavex.global.skin.close");
  _jspx_th_mss_skin_el_1.setDefault("../ebif/images/win_close.gif");
  try {
    int _jspx_eval_mss_skin_el_1 = _jspx_th_mss_skin_el_1.doStartTag();
    if (_jspx_eval_mss_skin_el_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_mss_skin_el_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_mss_skin_el_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_mss_skin_el_1.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
          int evalDoAfterBody = _jspx_th_mss_skin_el_1.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_mss_skin_el_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_mss_skin_el_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_mss_skin_el_1.release();
  }
}
out.write("</a>");
{
  // Its default body is a help link that calls show_help with this page's help key.
  SkinElementTag _jspx_th_mss_skin_el_2 = new SkinElementTag();
  _jspx_th_mss_skin_el_2.setPageContext(pageContext);
  _jspx_th_mss_skin_el_2.setParent(null);
  _jspx_th_mss_skin_el_2.setName("net.prilavex.global.skin.help");
  _jspx_th_mss_skin_el_2.setDefault("../ebif/images/help_img0.gif");
  try {
    int _jspx_eval_mss_skin_el_2 = _jspx_th_mss_skin_el_2.doStartTag();
    if (_jspx_eval_mss_skin_el_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_mss_skin_el_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_mss_skin_el_2.setBodyContent((BodyContent) out);
        }
        _jspx_th_mss_skin_el_2.doInitBody();
        do {
          out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_remove');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
          int evalDoAfterBody = _jspx_th_mss_skin_el_2.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_mss_skin_el_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_mss_skin_el_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_mss_skin_el_2.release();
  }
}
// The question text is written here. The name lookups that follow run before the buttons are
// written, so a missing item can still end the page with a redirect.
out.write("</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" class=\"bborder\">\r\n              <table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n                <tr>\r\n                  <td valign=\"top\" class=\"btd\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n                      <tr>\r\n                        <td valign=\"top\">\r\n                          <table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n                            <tr align=\"left\" >\r\n                              <td height=\"35\" align=\"center\" valign=\"top\">\r\n                                <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                                  <tr>\r\n                                    <td width=\"31%\" align=\"right\" valign=\"top\"><img src=\"../ebif/icons/alert_info.gif\" vspace=\"0\" hspace=\"0\"></td>\r\n                                    <td height=\"40\" valign=\"top\" width=\"69%\">\r\n                                      确定要删除以下文件/文件夹?<br>\r\n                                      ");
 try {
 // Files are listed first, as bracketed blue names separated by commas and followed by a line
 // break; two files a and b print [a], [b]. The directory list comes next, with its label, only
 // when at least one directory id exists.
 if (f_id.length > 0) {
    for (i = 0 ; i < f_id.length ; i++ ) {
      tmp1 = ebobject.getFileByID(f_id[i]).getName().disp();
      if (i > 0)   out.println(", ");
      out.println("["+"<font color=\"blue\">"+escapeAttr(tmp1)+"</font>"+"]");
    }
    out.println("<br>");
    }
    if (d_id.length != 0) {
      out.println("文件夹:");
      for (i = 0 ; i < d_id.length ; i++ ) {
        tmp2 = ebobject.getDirectoryByID(d_id[i]).getName().disp();
        if (i > 0)   out.println(", ");
        out.println("["+"<font color=\"blue\">"+escapeAttr(tmp2)+"</font>"+"]");
      }
      out.println("<br>");
    }
   } catch (net.prilavex.services.webstore.FileNotExistException e) {
     // If any file or directory is missing at lookup, the message goes into the session, the
     // browser is sent to /prilavex/ebdocument/close.jsp, and nothing more is written.
     session.setAttribute("ebdocument_error",FILE_NOT_EXIST_ERROR);
     response.sendRedirect("/prilavex/ebdocument/close.jsp");
     return;
}
// The submit button posts the form, and with it all the hidden ids; the cancel button only closes
// the window.
out.write("\r\n                                    </td>\r\n                                  </tr>\r\n                                  <tr>\r\n                                    <td width=\"31%\" align=\"right\" valign=\"top\">&nbsp;</td>\r\n                                    <td height=\"40\" valign=\"top\" width=\"69%\">\r\n                                      <input type=\"submit\" name=\"Submit\" value=\"确 定\" class=\"ts\">\r\n                                      <input type=\"button\" name=\"Submit3\" value=\"取 消\" onClick=\"self.close();\" class=\"ts\">\r\n                                    </td>\r\n                                  </tr>\r\n                                </table>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // For any throwable, buffered output that has not yet been flushed is discarded before the
        // page context handles the exception. Output already flushed by autoflush has been sent
        // and cannot be cleared.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context obtained at the start. It runs on every exit, including the
      // early returns after SKIP_PAGE, a committed response or the redirect.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
