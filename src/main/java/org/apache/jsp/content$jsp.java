/*
 * Streams the current version of a stored file to the HTTP response, chosen by the "id" request
 * parameter. The service method resolves the login account from the request context, takes a
 * one-shot password from the session and checks read permission through ACL. It then sets the
 * content type and a Content-Disposition header built with quoteFileName before copying the bytes
 * in 4096-byte chunks. Encryption and password failures store a localized message in the session
 * and redirect to a close page, while other stream failures answer with status 500.
 */
package org.apache.jsp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.LangConst;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.webstore.FileEncryptedException;
import net.prilavex.services.webstore.PasswordException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebFileVersion;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class content$jsp extends HttpJspBase {


    /**
     * Static, so it is shared by every instance; the checked, synchronized, re-checked test in the
     * service method lets _jspx_init run once for the class.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Wraps the name in double quotes, drops control characters (below 0x20 and 0x7f) and puts a
     * backslash before each quote or backslash, so the name a"b\c becomes "a\"b\\c" and a CR or LF
     * in a name cannot break the header line.
     */
    private static String quoteFileName(String name) {
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x20 || c == 0x7f)
                continue;
            if (c == '"' || c == '\\')
                sb.append('\\');
            sb.append(c);
        }
        sb.append('"');
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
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
            // The arguments are the error page URL (empty), whether a session is needed (true),
            // the buffer size in bytes (8192) and autoflush (true).
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            /*  Get Login Account ID	*/
            String login_account_id = null;
            try {
                login_account_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
            } catch (Exception ge) {
                // Any failure to read the account ID sends the client to the timeout page.
                response.sendRedirect("timeout.jsp");
            }
            String password = (String) session.getAttribute("ebdocument_password");
            // Removing the password right after reading it means it applies to this request only.
            session.removeAttribute("ebdocument_password");
            /* Get EBDocument Pointer  */
            EBDocument ebdocument = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
            String file_id = null;
            boolean force_download = false;
            file_id = request.getParameter("id");
            String force_tmp =  request.getParameter("force");
            // Only the exact value "1" forces a download; any other value or no parameter keeps
            // the form-data disposition.
            if(force_tmp != null && force_tmp.equals("1")){
            	force_download = true;
            }
            if (file_id != null) {
                /*  Check Permission */
                ACL.checkFilePermission(login_account_id, file_id, ACL.FILE_READ, response);
                // The permission check gets the response and answers a denial on it, so a
                // committed response here means access was refused.
                if (response.isCommitted()) // No permission
                    return;
                WebFile file = ebdocument.getFileByID(file_id);
                java.lang.String filename = file.getName().iso();
                // The container maps the file name's extension to a MIME type; a null result falls
                // back to application/octet-stream.
                String contenttype = application.getMimeType(filename);
                if (contenttype == null) {
                    contenttype = "application/octet-stream";
                }
                if(force_download){
                	contenttype = "application/x-ms-download";
                    // An attachment disposition makes browsers save the file instead of showing it
                    // inline.
                    response.setHeader("Content-Disposition", new StringBuffer("attachment; filename=").append(quoteFileName(filename)).toString());
                	
                }else{
                	response.setHeader("Content-Disposition", new StringBuffer("form-data; name=\"content\"; filename=").append(quoteFileName(filename)).toString());
                }
                response.setContentType(contenttype);
                /*  Output the file content  */
                InputStream input = null;
                try {
                    WebFileVersion version = file.getCurrentVersion();
                    // With no password in the session the plain stream is opened; otherwise the
                    // password is passed to open the protected version.
                    if (password == null)
                        input = version.getInputStream();
                    else
                        input = version.getInputStream(password);
                } catch (FileEncryptedException fe) {
                    // The message is kept in the session for the close page, which is opened with
                    // in_iframe=1.
                    session.setAttribute("ebdocument_error", LangConst.VIEW_ENCRYPT_FILE_ERROR.disp());
                    response.sendRedirect("/prilavex/ebdocument/close.jsp?in_iframe=1");
                    return;
                }catch (PasswordException fe) {
                    session.setAttribute("ebdocument_error", LangConst.PASSWORD_ERROR.disp());
                    response.sendRedirect("/prilavex/ebdocument/close.jsp?in_iframe=1");
                    return;
                }catch (Exception e) {
                    e.printStackTrace();
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    return;
                }
                // The declared length is whatever the stream reports as available before any byte
                // is read.
                response.setContentLength(input.available());
                OutputStream output = response.getOutputStream();
                byte[] buffer = new byte[4096];
                BufferedInputStream b = new BufferedInputStream(input);
                int size = 0;
                try {
                    // Copies until read returns -1; the finally block closes the buffered stream
                    // even if a write fails.
                    while ((size = b.read(buffer, 0, 4096)) != -1) {
                        output.write(buffer, 0, size);
                    }
                } finally {
                    b.close();
                }
                output.flush();
                output.close();
                // Discards anything buffered in the page writer so no text follows the binary
                // body.
                out.clearBuffer();
            } else {
                // sendRedirect throws IllegalStateException on a committed response, so the
                // redirect is only tried while the response is still open.
                if (!response.isCommitted()) {
                    response.sendRedirect("/prilavex/ebdocument/invalid_params.jsp");
                }
                return;
            }
        } catch (Throwable t) {
            // Throwables from anywhere above end here: pending page output is dropped, the page
            // context handles the error, and the finally block always releases the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
