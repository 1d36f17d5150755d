/*
 * Renders an HTML form for replying to one account with a short message, where the account ID
 * comes from the "reciever" request parameter. _jspService sets up the page context and turns off
 * caching. It then resolves the receiver's display name through the account service and runs a
 * skin init tag with the login's skin ID. Next it writes the form, using skin element tags around
 * a stylesheet link and a close image. The receiver name passes through htmlEncode before it is
 * written into both the hidden userList field and the visible text. Any throwable clears buffered
 * output and goes to the page context, which is always returned to the factory at the end.
 */
package org.apache.jsp;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

public class msg_0005freply$jsp extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Static, so a single flag covers every instance; it is set once _jspx_init has run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook: this page has nothing to prepare before its first request.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {}

    /**
     * Null becomes "". Quotes are escaped as well as angle brackets, so the text cannot end the
     * double-quoted value attribute; for example a"<b is written as a&quot;&lt;b.
     */
    private static String htmlEncode(String text) {
        if (text == null) return "";
        // The initial capacity is the input length; each escape grows the buffer past it as
        // needed.
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // Single quotes also become a numeric reference, so the text cannot close a
                // single-quoted attribute either.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        javax.servlet.jsp.JspFactory factory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;

        try {
            // The unlocked check lets later requests skip the lock, and the second check under the
            // lock keeps two first requests from both running _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            factory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            // The content type is set before the writer is obtained, so the writer encodes output
            // as gb2312.
            response.setContentType("text/html; charset=gb2312");
            // No error page URL, a session is required, and output is buffered in 8 KB with
            // autoflush on.
            pageContext = factory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

    out.print( "\r\n\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n" );
    out.print( "\r\n\r\n" );
     // Three headers ask browsers and proxies not to cache, so each open shows a fresh empty form.
     response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setHeader("Expires", "0");  
     out.print( "\r\n" );
    out.print( "\r\n" );
     EBIFContext ebifctx = EBIFContext.getEBIFContext(request);
ebifctx.getLoginAccountID();
String reciever = request.getParameter("reciever"); 
AccountService s = null;
EBString recieverName;
try{
	// Any exception, whether from locating the service or from getAccountByID, lands in the catch.
	// For example, the ID 42 with no account behind it is displayed as (42).
	s = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	recieverName = s.getAccountByID(reciever).username;
}catch(Exception e){
	// Unknown receivers are shown by their bracketed ID
	recieverName = new EBString("(" + reciever + ")");
} 
     out.print( "\r\n" );

	SkinInitTag skinInit = new SkinInitTag();
	skinInit.setPageContext(pageContext);
	skinInit.setParent(null);
 	skinInit.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
		int initStart = skinInit.doStartTag();
		// The page drives this handler as a plain Tag, so asking for a buffered body is rejected
		// with JspTagException.
		if (initStart == BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		}
		if (initStart != Tag.SKIP_BODY) {
			// The body is empty, so doAfterBody is simply repeated until it stops asking for
			// another pass.
			while (skinInit.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
		}
		// SKIP_PAGE stops the response here, and the finally blocks still release the tag and the
		// page context.
		if(skinInit.doEndTag() == Tag.SKIP_PAGE){
			return;
		}
	} finally {
		// Release runs in finally so the handler is reset even if a tag method throws.
		skinInit.release();
	}
Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

    out.print( "\r\n<html>\r\n<head>\r\n<title>\u77ed\u4fe1\u606f\u56de\u590d</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n" );

	{
	// The tag gets an element name and a default stylesheet path, and its body holds the literal
	// link markup.
	SkinElementTag skinTag = new SkinElementTag();
	skinTag.setPageContext(pageContext);
	skinTag.setParent(null);
	skinTag.setName("net.prilavex.global.skin.css");
	skinTag.setDefault("../ebif/images/mm.css");
	try {
		int tagStart = skinTag.doStartTag();
		if(  tagStart != Tag.SKIP_BODY ){
			try {
				// Buffered bodies are written into the tag's body content
				if (tagStart != Tag.EVAL_BODY_INCLUDE) {
					// pushBody swaps out for a BodyContent, so body text goes to the tag rather
					// than the page. popBody in the finally below restores the page writer even
					// when the body throws; otherwise later prints would land in the tag's buffer.
					out = pageContext.pushBody();
					skinTag.setBodyContent((BodyContent) out);
				}
				skinTag.doInitBody();
				// The do-while writes the body at least once and repeats it while doAfterBody
				// returns EVAL_BODY_TAG.
				do{
					out.print( "<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">" );
				}while(  skinTag.doAfterBody() == BodyTag.EVAL_BODY_TAG );
			} finally {
				if (tagStart != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if( skinTag.doEndTag() == Tag.SKIP_PAGE) return;
	} finally {
		skinTag.release();
	}
}

    out.print( "\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n<form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n            <td width=\"180\"><img src=\"../ebif/icons/ebim_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u56de\u590d\u77ed\u4fe1\u606f</td>\r\n          <td> \r\n            <input type=\"submit\" name=\"send\" value=\"\u53d1\u9001\" class=\"ts\">\r\n            <input type=\"button\" name=\"close\" value=\"\u5173\u95ed\" class=\"ts\" onclick=\"window.close();\">\r\n            <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebim.servlet.send\">\r\n\t\t\t<input type=\"hidden\" name=\"userList\" value=\"" );
    // The encoded display name, not the raw ID, is what the form posts back as userList along with
    // messageType user.
    out.print( htmlEncode(String.valueOf(recieverName.disp())));
    out.print( "\">\r\n\t\t\t<input type=\"hidden\" name=\"messageType\" value=\"user\">\r\n          </td>\r\n            <td width=\"40\" align=\"right\"><a href=\"javascript:self.close();\">" );

	{
	// Same start, body and end protocol as the stylesheet tag, here with a close-button image as
	// the body.
	SkinElementTag skinTag = new SkinElementTag();
	skinTag.setPageContext(pageContext);
	skinTag.setParent(null);
	skinTag.setName("net.prilavex.global.skin.close");
	skinTag.setDefault("../ebif/images/win_close.gif");
	try {
		int tagStart = skinTag.doStartTag();
		if(  tagStart != Tag.SKIP_BODY ){
			try {
				if (tagStart != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					skinTag.setBodyContent((BodyContent) out);
				}
				skinTag.doInitBody();
				do{
					out.print( "<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">" );
				}while(  skinTag.doAfterBody() == BodyTag.EVAL_BODY_TAG );
			} finally {
				if (tagStart != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		}
		if( skinTag.doEndTag() == Tag.SKIP_PAGE) return;
	} finally {
		skinTag.release();
	}
}

    out.print( "</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\" >\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n              <table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"85\" class=\"btd\" align=\"left\"> <img src=\"../ebif/icons/myinfo_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u63a5\u6536\u8005\uff1a \r\n                  </td>\r\n                  <td class=\"btd\">" );
    // The same encoded name is shown as the visible receiver label.
    out.print( htmlEncode(String.valueOf(recieverName.disp())));
    // The rest of the form holds the title and content fields, posted with the hidden class ID
    // when send is pressed.
    out.print( "</td>\r\n              </tr>\r\n              <tr> \r\n                  <td width=\"85\" class=\"btd\" align=\"left\"><img src=\"../ebif/icons/ebiml_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u6807 \r\n                    \u9898\uff1a</td>\r\n                <td class=\"btd\">\r\n                    <input type=\"text\" name=\"title\" size=\"60\" class=\"ts\" maxlength=\"40\">\r\n                  </td>\r\n              </tr>\r\n              <tr> \r\n                  <td width=\"85\" class=\"btd\" valign=\"top\" align=\"left\"><img src=\"../ebif/icons/ebim_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">\u5185 \r\n                    \u5bb9\uff1a</td>\r\n                  <td valign=\"top\" class=\"btd\">\r\n                    <textarea name=\"content\" cols=\"55\" rows=\"8\" class=\"ts\" maxlength=\"4000\"></textarea>\r\n\t\t\t\t  </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</form>\r\n</table>\r\n</body>\r\n</html>\r\n" );
        } catch( Throwable t ) {
            // Clearing drops only unflushed output, so a partial form is not left in front of the
            // error output; anything already flushed stays sent.
            if( out != null && out.getBufferSize() != 0 ) {
                out.clearBuffer();
            }
            // The page context handles the throwable according to the page's error settings; here
            // no error page was given.
            if( pageContext != null ) pageContext.handlePageException( t );
        } finally {
            // The page context returns to the factory on every exit path, including early returns
            // on SKIP_PAGE.
            if( factory != null ) factory.releasePageContext(pageContext);

        }
    }
}
