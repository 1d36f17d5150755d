/*
 * Adds one access-control entry for a role. The page first requires the logged-in account to pass
 * the manager check. It then turns the read, write and allow request parameters into a permission
 * flag and bit mask and stores them through the ACL manager. Finally it redirects back to the add
 * form with close=1 and the original operation, db and table values. Any throwable clears buffered
 * output and goes to the page context's error handling.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class addaclop$jsp extends HttpJspBase {


    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
  }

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
            // The flag is tested again inside the lock so that init runs once even when two first
            // requests arrive together.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

 // When the permission lookup throws, the resulting NotPermittedException skips everything below
 // and lands in the catch block, so no entry is added.
 checkManagerPermission(EBIFContext.getEBIFContext(request).getLoginAccountID());

	String operation = request.getParameter("operation");
	String role_id = request.getParameter("role_id");
	String db = request.getParameter("db");
	String table = request.getParameter("table");

	// permission bits: 1 = read, 2 = write
	int op = 0;
	// Only the presence of read or write counts, not their values, while allow must equal "1"; a
	// missing allow parameter throws inside this try.
	boolean r = request.getParameter("read") == null ? false : true;
	boolean w = request.getParameter("write") == null ? false : true;
	boolean p = request.getParameter("allow").equals("1");

	// With both read and write present, op becomes 1|2 = 3; with only write it is 2; with neither
	// it stays 0.
	if (r) op |= 1;
	if (w) op |= 2;

	ACLService aclService = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	aclService.getACLManager().addACL(role_id, operation, p, op);

	response.sendRedirect("/prilavex/ebxmis/addacl.jsp?close=1&operation=" + operation + "&db=" + db + "&table=" + table);

      } catch( Throwable t ) {
        // Clearing first keeps partial page output from mixing with the error response.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException( t );
      } finally {
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }

    /**
     * Any exception from the service lookup or hasPermission is rethrown as NotPermittedException
     * carrying the same message.
     */
    private void checkManagerPermission(String username) throws NotPermittedException {
	try {
           //应用程序管理员
	   ACLService aclService = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	   aclService.hasPermission(username, "net.prilavex.applications.ebxmis.manager", 0);
	} catch(Exception e) {
	   throw new NotPermittedException(e.getMessage());
	}
    }

    /**
     * Managers pass immediately; otherwise op 4 fails outright, and any other op falls back to
     * checking the given operation and bits.
     */
    private void checkTablePermission(String username, String operation, int op) throws NotPermittedException {
	try {
	   checkManagerPermission(username);
	   return;
	} catch(Exception e) {
           if (op == 4)
	      throw new NotPermittedException(e.getMessage());
	}

	try {
	   ACLService aclService = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	   aclService.hasPermission(username, operation, op);
	} catch(Exception e) {
	   throw new NotPermittedException(e.getMessage());
	}
    }

}
