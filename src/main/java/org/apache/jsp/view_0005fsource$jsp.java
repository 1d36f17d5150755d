/*
 * Renders an HTML page that shows the raw source of one mail message. The service method first
 * sets up the page context. It then runs a skin-init tag to publish the current skin, and emits a
 * stylesheet link and three header icons through skin-element tags. Finally it streams the message
 * named by the mail_id parameter, from the logged-in account's mailbox, into a pre block with HTML
 * escaping. Any throwable discards the buffered output and is handed to the page context. The
 * finally block returns the page context to the factory whenever the factory was obtained.
 */
package org.apache.jsp;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailUtil;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/*
 * Generated class for /view_source.jsp.
 */
public class view_0005fsource$jsp extends HttpJspBase {

    /**
     * Static, so one flag is shared by every instance of this servlet class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time setup only sets the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
          // The unlocked read skips the lock once setup is done. The second check inside the lock
          // stops two first requests from both running setup.
          if (!_jspx_inited) {
            synchronized (this) {
              if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
              }
            }
          }
          _jspxFactory = JspFactory.getDefaultFactory();
          // Set before the page context is created, so the writer it opens uses gb2312.
          response.setContentType("text/html;charset=gb2312");
          // No error page URL, a session is needed, an 8192-character buffer is used, and
          // autoflush is on. The buffer lets the catch block discard partial output.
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
      out.write("\r\n<html>\r\n<head>\r\n<title>邮件原文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 
	SkinInitTag skinTag=new SkinInitTag();
	skinTag.setPageContext(pageContext);
	skinTag.setParent(null);
	// The skin name comes from the per-request context.
	skinTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
	try {
	  int startTag=skinTag.doStartTag();
	  // This handler has no body support, so asking for a buffered body is an error.
	  if(startTag==BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
	  // There is no body text to emit; the loop only calls doAfterBody until it stops asking to
	  // repeat.
	  if(startTag!=Tag.SKIP_BODY) {
	    while(skinTag.doAfterBody()==BodyTag.EVAL_BODY_TAG) {
	    }
	  }
	  // the tag may ask to skip the rest of the page
	  if(skinTag.doEndTag()==Tag.SKIP_PAGE) return;
	} finally {
	  // Runs even when a tag method throws or the page is skipped, so the handler is always
	  // released.
	  skinTag.release();
	}
	skinTag=null;

	// get the current skin
	Skin EBSKIN=(Skin)pageContext.findAttribute("CURRENT_SKIN");
	// get current skin path
	String SKIN_PATH=(String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n");
 
	// The body of each skin-element tag is default markup. On EVAL_BODY_INCLUDE it goes straight
	// to the page; otherwise it is captured in a BodyContent that the tag receives.
	SkinElementTag ts=new SkinElementTag();
	ts.setPageContext(pageContext);
	ts.setParent(null);
	ts.setName("net.prilavex.global.skin.css");
	ts.setDefault("../ebif/images/mm.css");
	try {
	  int startTag=ts.doStartTag();
	  if(startTag!=Tag.SKIP_BODY) {
	    try {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) {
	        // Swaps out for a buffer, so the body write below lands in the tag's BodyContent, not
	        // the page.
	        out=pageContext.pushBody();
	        ts.setBodyContent((BodyContent)out);
	      }
	      ts.doInitBody();
	      do{ 

      out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
	      }while(ts.doAfterBody()==BodyTag.EVAL_BODY_TAG);
	    } finally {
	      // Restores the enclosing writer even on error. Without it, later page text would go into
	      // the tag's buffer.
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) out=pageContext.popBody();
	    }
	  }
	  // Returning here still runs both finally blocks, so the tag and the page context are
	  // released.
	  if(ts.doEndTag()==Tag.SKIP_PAGE) return;
	} finally {
	  ts.release();
	}
	ts=null;

      out.write("\r\n<script language=\"javascript\" src=\"ebwebmail.js\"></script>\r\n\r\n</head>\r\n<body  leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>");
 
	// Same tag pattern as above, for the icon before the window title.
	ts=new SkinElementTag();
	ts.setPageContext(pageContext);
	ts.setParent(null);
	ts.setName("net.prilavex.modules.ebif.font_win");
	ts.setDefault("../ebif/images/font_win.gif");
	try {
	  int startTag=ts.doStartTag();
	  if(startTag!=Tag.SKIP_BODY) {
	    try {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) {
	        out=pageContext.pushBody();
	        ts.setBodyContent((BodyContent)out);
	      }
	      ts.doInitBody();
	      do{ 

      out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
	      }while(ts.doAfterBody()==BodyTag.EVAL_BODY_TAG);
	    } finally {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) out=pageContext.popBody();
	    }
	  }
	  if(ts.doEndTag()==Tag.SKIP_PAGE) return;
	} finally {
	  ts.release();
	}
	ts=null;

      out.write("邮件原文</td>\r\n          <td width=\"40\" align=\"right\"><a href=\"javascript:self.close();\">");
 
	// Same pattern, for the image inside the link that closes the window.
	ts=new SkinElementTag();
	ts.setPageContext(pageContext);
	ts.setParent(null);
	ts.setName("net.prilavex.global.skin.close");
	ts.setDefault("../ebif/images/win_close.gif");
	try {
	  int startTag=ts.doStartTag();
	  if(startTag!=Tag.SKIP_BODY) {
	    try {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) {
	        out=pageContext.pushBody();
	        ts.setBodyContent((BodyContent)out);
	      }
	      ts.doInitBody();
	      do{ 

      out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
	      }while(ts.doAfterBody()==BodyTag.EVAL_BODY_TAG);
	    } finally {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) out=pageContext.popBody();
	    }
	  }
	  if(ts.doEndTag()==Tag.SKIP_PAGE) return;
	} finally {
	  ts.release();
	}
	ts=null;

      out.write("</a><a href=\"#\" onClick=\"show_help('view_source');\">");
 
	// Same pattern, for the image inside the help link.
	ts=new SkinElementTag();
	ts.setPageContext(pageContext);
	ts.setParent(null);
	ts.setName("net.prilavex.global.skin.help");
	ts.setDefault("../ebif/images/help_img0.gif");
	try {
	  int startTag=ts.doStartTag();
	  if(startTag!=Tag.SKIP_BODY) {
	    try {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) {
	        out=pageContext.pushBody();
	        ts.setBodyContent((BodyContent)out);
	      }
	      ts.doInitBody();
	      do{ 

      out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
	      }while(ts.doAfterBody()==BodyTag.EVAL_BODY_TAG);
	    } finally {
	      if(startTag!=Tag.EVAL_BODY_INCLUDE) out=pageContext.popBody();
	    }
	  }
	  if(ts.doEndTag()==Tag.SKIP_PAGE) return;
	} finally {
	  ts.release();
	}
	ts=null;

      
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n      \r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\"class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"12\" height=\"100%\">\r\n        <tr>\r\n          <td bgcolor=\"#FFFFFF\" valign=\"top\"> \r\n            <pre>");

			EBIFContext ctx=EBIFContext.getEBIFContext(request);
			String userid=ctx.getLoginAccountID();
			// The message id comes straight from the request. The mailbox is chosen by the login
			// account, so the lookup is scoped to that user.
			String id=request.getParameter("mail_id");
			EBWebMail ebmm=(EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
			EBMail ebmail=ebmm.getMailBox(userid).getMail(id);

	        // The mail source is streamed in 4096-character chunks instead of being loaded whole. The
	        // stream is decoded as gb2312, the charset of this page.
	        char[] buf=new char[4096];
	        // Buffering the raw stream lets the reader pull bytes in blocks rather than one at a
	        // time.
	        InputStreamReader bis=new InputStreamReader(new BufferedInputStream(ebmail.getSourceStream()),"gb2312");
	        
	        int len=0;
	        // read returns -1 at end of stream. For example, a 10000-character source arrives as
	        // chunks of 4096, 4096 and 1808. Each chunk is escaped before printing, so markup
	        // inside the mail shows as text in the pre block.
	        while((len=bis.read(buf,0,buf.length))!=-1){
	        	out.print(EBMailUtil.htmlEscape(new String(buf,0,len)));
	        }
	        bis.close();
			
      out.write("\r\n\t\t\t</pre>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
          // out may still point at a pushed body buffer, so the page's own writer is restored
          // first.
          out = _jspx_out;
          // A zero buffer size means output already went out unbuffered, so there is nothing to
          // clear.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // Passes the throwable to the page context's exception handling.
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          // Returns the page context to the factory; this also runs after the early SKIP_PAGE
          // returns.
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
