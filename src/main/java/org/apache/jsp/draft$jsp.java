/*
 * Serves the drafts view as a frameset. The top half holds a scrolling frame loading
 * draft_list.jsp, and the rest holds a frame loading view_mail.jsp. The frames are named
 * ebwebmail_list and ebwebmail_view so that HTML targets can address each one.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.applications.ebif.EBIFContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class draft$jsp extends HttpJspBase {

  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException {
  }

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
      // The charset is set before getPageContext obtains the writer, so the gb2312 title is
      // encoded as declared in the meta tag.
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");

EBIFContext.getEBIFContext(request);

    // rows="50%,*" gives the list frame half the window height and the view frame the remainder.
    // The noframes body is empty, so a browser without frame support shows a blank page.
    out.write(" \r\n<html>\r\n<head>\r\n<title>草稿箱</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n</head>\r\n<frameset rows=\"50%,*\" frameborder=\"yes\" border=\"1\" framespacing=\"1\" > \r\n  <frame name=\"ebwebmail_list\" scrolling=\"yes\"  src=\"draft_list.jsp\" >\r\n  <frame name=\"ebwebmail_view\" src=\"view_mail.jsp\">\r\n</frameset>\r\n<noframes>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\">\r\n</body>\r\n</noframes> \r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is dropped before the error is handled, so no partial frameset reaches the
      // client ahead of the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releasing in finally returns the page context to the factory on success and on failure
      // alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
