/*
 * Serves a page that builds a scripted client connection for one user application. _jspService
 * reads the login account from the EBIF context and the userapp_id parameter, looks up the user
 * application and its Application, and redirects to ebif_result.jsp if that Application's status
 * is false. Otherwise it runs the skin init tag, writes the head through the skin element tag, and
 * writes VBScript that fills the MsTsc object's fields from the TSC type and the user's login name
 * and then calls Connect. Every value put into the script passes through vbsStringContent first.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationManager;
import net.prilavex.applications.ebif.ApplicationTypeTSC;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.UserApplication;
import net.prilavex.applications.ebif.UserApplicationManager;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Each request runs through _jspService; the two tag helpers return true when the page must stop
 * there.
 */
public class applogin_0005ftsc$jsp
        extends HttpJspBase
{

    public applogin_0005ftsc$jsp() {
    }

    /**
     * Has an empty body; _jspService calls it at most once per class load, guarded by
     * _jspx_inited.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
    	// These start as null so that the catch and finally blocks can tell how far setup got
    	// before a failure.
    	JspFactory _jspxFactory = null;

        PageContext pageContext = null;
        Object session = null;
        Object application = null;
        Object config = null;
        JspWriter out = null;
        Object page = this;
        Object exception = null;


        try
        {
            // The check is repeated inside the lock so that two first requests can't both run
            // _jspx_init.
            if (!_jspx_inited)
                synchronized (this)
                {
                    if (!_jspx_inited)
                    {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is needed, an 8192-character buffer,
            // and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
           

   // These three headers ask the browser and any proxy not to cache the page, so each visit
   // fetches fresh connection settings.
   response.setHeader("Pragma","No-cache");
   response.setHeader("Cache-Control","no-cache"); 
   response.setHeader("Expires", "0"); 

            out.write("\r\n\r\n");
            

String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
String userAppId = request.getParameter("userapp_id");

// The EBIF service is found by its package-name key and cast. Any exception from this or the
// lookups below goes to the catch block and handlePageException.
EBIF ebif = (EBIF)(EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject());
// The user application manager is scoped to the login account, so userapp_id is looked up among
// that account's applications.
UserApplicationManager uappMgr = ebif.getUserApplicationManager(loginAccountID);
ApplicationManager appMgr = ebif.getApplicationManager();

UserApplication uapp = uappMgr.getUserApplicationByID(userAppId);
Application app = appMgr.getApplicationByID(uapp.getApplicationID());

// The cast needs app.type to be an ApplicationTypeTSC; any other type throws ClassCastException
// into the catch block.
ApplicationTypeTSC appTypeTSC = (ApplicationTypeTSC)(app.type);

// The redirect works because only blank lines have been buffered so far and the response is not
// yet committed. The return skips the page body, and finally still releases the page context.
if (!app.status){
	response.sendRedirect("ebif_result.jsp?msg_id=app_deny");
	return;
}

            out.write("\r\n");
            // The tag is given the request's skin ID. If it ends with SKIP_PAGE, nothing more is
            // written.
            if (_jspx_meth_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0(pageContext, request))
                return;
            
// findAttribute looks in page, request, session and then application scope, and gives null if
// neither name is found.
Skin skin = (Skin)(pageContext.findAttribute("CURRENT_SKIN"));
String SKIN_PATH = (String)(pageContext.findAttribute("SKIN_PATH"));

            out.write("\r\n<html>\r\n<head>\r\n<title>EBseries终端</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            if (_jspx_meth_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0(pageContext, out))
                return;
            out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" leftmargin=\"10\" topmargin=\"10\" marginwidth=\"10\" marginheight=\"10\">\r\n<script language=\"vbscript\" >\r\nsub window_onLoad()\r\n      MsTsc.Server = \"");
            // Each value is escaped for a double-quoted VBScript literal, so a quote or line break
            // in the stored settings can't end the string or the script block.
            out.print(vbsStringContent(appTypeTSC.server));
            out.write("\"\r\n      MsTsc.Domain = \"");
            out.print(vbsStringContent(appTypeTSC.domain));
            out.write("\"\r\n      MsTsc.UserName = \"");
            out.print(vbsStringContent(uapp.loginUser));
            out.write("\"\r\n");
// StartProgram is written only when program is non-empty; an empty string leaves that line out of
// the script.
if (appTypeTSC.program.compareTo("") != 0) {
            out.write("\r\n      MsTsc.SecuredSettings.StartProgram = \"");
            out.print(vbsStringContent(appTypeTSC.program));
            out.write("\"\r\n");
}
            out.write("\r\n");
// WorkDir follows the same rule as StartProgram and is omitted when empty.
if (appTypeTSC.workdir.compareTo("") != 0) {
            out.write("\r\n      MsTsc.SecuredSettings.WorkDir = \"");
            out.print(vbsStringContent(appTypeTSC.workdir));
            out.write("\"\r\n");
}
            // The disconnect handler shows a message for every disconnect code other than 2, then
            // closes the window in every case.
            out.write("\r\n      MsTsc.Connect()\r\nend sub\r\n</script>\r\n\r\n<OBJECT language=\"vbscript\" ID=\"MsTsc\"\r\nCLASSID=\"CLSID:1fb464c8-09bb-4017-a2f5-eb742f04392f\"\r\nCODEBASE=\"mstscax.cab#version=5,0,2221,1\"\r\nWIDTH=800\r\nHEIGHT=600>\r\n</OBJECT>\r\n\r\n<script language=\"VBScript\">\r\nsub MsTsc_OnDisconnected(disconnectCode)\r\n   if not disconnectCode = 2 then\r\n      msgbox \"fail to connect to \" & MsTsc.Server\r\n   end if\r\n   close\r\nend sub\r\n</script>\r\n</body>\r\n</html>\r\n");
        }
        catch (Throwable t)
        {
            // Clearing the buffer drops half-written HTML so the error handling doesn't add to a
            // broken page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null)
                pageContext.handlePageException(t);
        }
        finally
        {
            // Releasing the page context in finally returns it to the factory on the normal path,
            // the redirect path and the error path.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
        return;
    }

    /**
     * The flag is static, so it is shared by all instances and is set once per class load.
     */
    private static boolean _jspx_inited = false;

    // Writes a value as the content of a double-quoted VBScript string literal.
    private static String vbsStringContent(String value) {
        // A null value becomes the four letters null through String.valueOf, not an exception.
        String s = String.valueOf(value);
        // The extra 16 characters only size the buffer to start with; StringBuffer grows if there
        // are more escapes.
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // VBScript writes a quote inside a string as two quotes, so a"b becomes a""b.
            if (c == '"') {
                sb.append("\"\"");
            } else if (c < 0x20 || c == 0x7f || c == '<' || c == '>' || c == '&') {
                // Control characters, DEL, < > and & end the literal, add ChrW of the code, and
                // reopen it. For example, a line feed gives " & ChrW(10) & " and < gives " &
                // ChrW(60) & ", which keeps the literal on one line and keeps markup out of the
                // script block.
                sb.append("\" & ChrW(").append((int) c).append(") & \"");
            } else {
                sb.append(c);
            }
        }
        // The result has no surrounding quotes; the caller writes those around it.
        return sb.toString();
    }

    // Returns true when the tag asks to skip the rest of the page.
    private boolean _jspx_meth_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0(PageContext pageContext, HttpServletRequest request)
        throws Throwable
    {

        {
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0 =
                new net.prilavex.services.skin.tag.SkinInitTag();

            // The page context and parent must be set before doStartTag, as the tag lifecycle
            // requires.
            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.setPageContext(pageContext);
            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.setParent(null);

            // The skin name comes from the request's EBIF context, so each request can choose its
            // own skin.
            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.setName(

EBIFContext.getEBIFContext(request).getSkinID()
    );
            try
            {
                // The start result decides whether the body loop below runs.
                int _jspx_eval_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0 = _jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.doStartTag();
                // A handler that is not a BodyTag must not return BodyTag.EVAL_BODY_TAG
                // return.
                if (_jspx_eval_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                // Any start result but SKIP_BODY evaluates the body, which is repeated while
                // doAfterBody returns EVAL_BODY_AGAIN.
                if (_jspx_eval_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
                    while (_jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                // On Tag.SKIP_PAGE the caller returns without writing the rest of the
                // page.
                if (_jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return true;
            }
            finally
            {
                // Release runs in finally, so the handler is released even if a tag method throws.
                _jspx_th_net_005febseries_005fskin_005ftag_005fSkinInitTag_005f0.release();
            }
        }
        // False tells _jspService to go on writing the page.
        return false;
    }

    // Returns true when the tag asks to skip the rest of the page.
    private boolean _jspx_meth_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0(PageContext pageContext, JspWriter out)
        throws Throwable
    {

        {
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0 =
                new net.prilavex.services.skin.tag.SkinElementTag();

            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.setPageContext(pageContext);
            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.setParent(null);

            // The tag gets the skin element name and the default images/mm.css.
            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.setName("net.prilavex.global.skin.css");

            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.setDefault(

"images/mm.css"
    );
            try
            {
                int _jspx_eval_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0 = _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.doStartTag();
                if (_jspx_eval_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
                {
                    // The start result is kept so that the finally block can decide whether a body
                    // was pushed and must be popped.
                    int startResult = _jspx_eval_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0;
                    try
                    {
                        // EVAL_BODY_INCLUDE writes the body straight to the page. Any
                        // other result than SKIP_BODY collects the body in a pushed BodyContent for the
                        // tag to handle.
                        if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                        {
                            // After pushBody, the local out is the tag's BodyContent, so the body
                            // below is written there and not to the page.
                            out = pageContext.pushBody();
                            _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                        }
                        _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.doInitBody();
                        do
                        {
                            // The body is a stylesheet link to images/mm.css. It is written again
                            // each time doAfterBody asks for another pass.
                            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                            int evalDoAfterBody = _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.doAfterBody();
                            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                break;
                        } while (true);
                    }
                    finally
                    {
                        // popBody brings the enclosing writer back. This is done in finally so
                        // that a failing body can't leave the page context pointing at the
                        // BodyContent.
                        if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // Tag.SKIP_PAGE stops the page after this tag.
                if (_jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return true;
            }
            finally
            {
                // The handler is released on every path, as with the init tag.
                _jspx_th_net_005febseries_005fskin_005ftag_005fSkinElementTag_005f0.release();
            }
        }
        // False means the caller goes on and writes the rest of the head and the body.
        return false;
    }
}
