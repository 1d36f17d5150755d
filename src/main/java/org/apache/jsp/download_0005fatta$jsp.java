/*
 * Streams one mail attachment to the browser as a download. It reads mail_id and idx from the
 * request, locates the logged-in account's mailbox through the ebwebmail object home, and copies
 * the attachment's input stream to the response output stream in 4096-byte chunks. Any failure
 * along the way goes to the page's exception handling.
 */
package org.apache.jsp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebwebmail.EBAttachment;
import net.prilavex.applications.ebwebmail.EBWebMail;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class download_0005fatta$jsp extends HttpJspBase {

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
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      // The mailbox is chosen by the logged-in account ID, so a request can reach only mail that
      // getMailBox returns for that account.
      String sunid = EBIFContext.getEBIFContext(request).getLoginAccountID();
      String mailId = request.getParameter("mail_id");
      String idx = request.getParameter("idx");

	  // Integer.parseInt throws NumberFormatException when idx is missing or not a number; the
	  // catch block below handles it like any other failure.
	  EBAttachment att = ((EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject())
	          .getMailBox(sunid).getMail(mailId).getAttachment(Integer.parseInt(idx)); 
	  // This replaces the text/html type set earlier. It works because nothing has been written
	  // yet.
	  response.setContentType("application/x-ms-download");
	  response.setHeader("Content-Disposition","attachement; filename=\"" + att.getFileName().iso() + "\"");
	  OutputStream ostream = response.getOutputStream();

	  int bytesRead = 0;
	  byte[] data = new byte[4096];
	  InputStream ist = att.getInputStream();
	  BufferedInputStream bis = new BufferedInputStream(ist);
	  // read returns -1 only at end of stream, and only bytesRead bytes are written each time. A
	  // 10000-byte attachment, for example, goes out as 4096, 4096 and 1808 bytes.
	  while((bytesRead = bis.read(data,0,4096)) != -1) 
	  {
		ostream.write(data,0,bytesRead);
	  }
	  bis.close();
	  ostream.flush();
	  ostream.close();
      
    } catch (Throwable t) {
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
