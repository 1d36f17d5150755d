/*
 * Shows help content for the node request parameter. It asks the help service for that node's URI
 * and redirects the browser there, or writes a fixed gb2312 welcome page when no URI is found. The
 * service is looked up on every request rather than cached.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.help.ContextHelp;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class help_0005fview$jsp extends HttpJspBase {
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
}

public void _jspService(final HttpServletRequest request,
                        final HttpServletResponse response) 
    throws IOException, ServletException {
    JspFactory factory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out=null;
    final Object page = this;

    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

        // Declare and set up the "standard variables" for this scriptlet.
    factory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=gb2312");
    pageContext = factory.getPageContext(
        this, request, response, "", true, 8192, true);
    application = pageContext.getServletContext();
    config      = pageContext.getServletConfig();
    session     = pageContext.getSession();
    out         = pageContext.getOut();

    // Now the body of the script is rendered.
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      final EBIFContext ce_0 = EBIFContext.getEBIFContext(request);

// A null URI from getURI selects the welcome page below; any other value leads to a redirect.
final String viewurl 
    = ((ContextHelp)EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject()).getURI( request.getParameter("node"));
if( viewurl == null )
    {
      // The skin tags are sent to the browser as literal markup.
      out.write("\r\n<skin:init name=\"");
      // The skin ID comes from the request's EBIFContext and is placed inside the name attribute.
      out.print(EBIFContext.getEBIFContext(request).getSkinID());
      out.write("\"/>\r\n<html>\r\n<head>\r\n<title>帮助内容</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<skin:element name=\"net.prilavex.global.skin.css\" default=\"images/mm.css\"><link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\"></skin:element>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<p>\r\n欢迎使用EBseries 3.0企业信息化网络应用集成平台。\r\n</p>\r\n</body>\r\n</html>\r\n");
    }
    else
    {
        // The path is relative to the web application: context path /app and URI help/a.html give
        // /app/help/a.html. The blank lines written above are still in the page buffer, so the
        // response is not yet committed when the redirect is sent.
        response.sendRedirect(request.getContextPath() + "/" + viewurl);
    }

        } catch (Throwable t) {
            // Drops buffered output before the error is handed to the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (factory != null)
                factory.releasePageContext(pageContext);
        }
    
  }
}
