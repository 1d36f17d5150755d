/*
 * Renders an HTML page that lists the errors from a failed secure-mail operation and offers a way
 * back. _jspService picks the error map from the request's CommandResult or else the session,
 * turns a session-timeout entry into an EBIFContextNotExistException, then writes the page. Skin
 * tags supply the stylesheet and icons, each with a fixed fallback body. Each map entry becomes an
 * escaped list item, and the two S/MIME key errors get composed messages. The session copy of the
 * map is removed once the page is written, and any Throwable clears the buffer and goes to the
 * page context's exception handling.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Each request runs through _jspService, which owns the page context and writer for that request
 * and releases the context in its finally block.
 */
public class smime_0005ferror$jsp extends HttpJspBase {
	// Display text per error key; keys without an entry show the raw value
	private static Map ERROR_INFO = new HashMap(); 

  /**
   * Escapes the five HTML-special characters so map keys and values cannot inject markup, e.g.
   * a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null argument prints as the text "null" through
   * String.valueOf.
   */
  private static String escapeHtml(Object text) {
    // String.valueOf turns the argument into text before escaping, so any Object can be passed.
    String s = String.valueOf(text);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Shared by all requests; it lets the init step below run before the first page is written.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext _jspx_page_context = null;
    Object page = this;
    HttpSession session = null;
    
    JspFactory _jspxFactory = null;
    JspWriter out = null;

    Throwable exception = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");

    try {
      // The check is repeated inside the lock so a thread that waited for the lock does not run
      // the init step a second time.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is created, so the writer obtained through
      // it encodes the page as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are the error page URL (empty), whether a session is needed (true), an
      // 8192-character buffer, and auto-flush (true); the buffer is what lets the catch block
      // below discard partial output.
      _jspx_page_context = _jspxFactory.getPageContext(this, request, response,
"", true, 8192, true);

      _jspx_page_context.getServletContext();
      _jspx_page_context.getServletConfig();
      session = _jspx_page_context.getSession();
      
      out = _jspx_page_context.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

		//Error Information
		Map errorInfo = null;
		// The error map is read from the command result first and from the session only if the
		// result has none. When there is no command result, the session map is used and the
		// timeout check is skipped.
		CommandResult result = CommandResult.getResult(request);
		if( result!=null)
		{
			errorInfo = (Map) result.getAttribute("EBWEBMAIL_EXCEPTION");
			
			if( errorInfo==null )
				errorInfo = (Map)session.getAttribute("EBWEBMAIL_EXCEPTION");
					
			if(errorInfo!=null)
			{
				// a timed-out session is reported as a missing context
				if( errorInfo.get("ERROR_SESSION_TIMEOUT")!=null )
					throw new EBIFContextNotExistException();
			}			
		}
		else
			errorInfo = (Map)session.getAttribute("EBWEBMAIL_EXCEPTION");
		
		

      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>\u5b89\u5168\u90ae\u4ef6\u64cd\u4f5c\u5931\u8d25</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      {
          // Its name comes from the skin ID of the request's EBIFContext.
          SkinInitTag _jspx_th_x_0005fskinInit_005f0 = new SkinInitTag();
          _jspx_th_x_0005fskinInit_005f0.setPageContext(_jspx_page_context);
          _jspx_th_x_0005fskinInit_005f0.setParent(null);
          _jspx_th_x_0005fskinInit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
          try {
              int _jspx_eval__jspx_th_x_0005fskinInit_005f0 = _jspx_th_x_0005fskinInit_005f0.doStartTag();
              // SkinInitTag is driven as a plain Tag, so a buffered-body result cannot be honoured
              // and is reported as a tag error.
              if (_jspx_eval__jspx_th_x_0005fskinInit_005f0==BodyTag.EVAL_BODY_BUFFERED) {
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
              }
              if (_jspx_eval__jspx_th_x_0005fskinInit_005f0!=Tag.SKIP_BODY) {
                do {
                } while (_jspx_th_x_0005fskinInit_005f0.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
              }
              // Returning here stops the rest of the page. The finally block still releases the
              // tag, and the outer finally still releases the page context.
              if (_jspx_th_x_0005fskinInit_005f0.doEndTag()==Tag.SKIP_PAGE) {
                return;
              }
          } catch (Throwable t) {
            // The Throwable is rethrown to the outer handler, so the finally below only has to
            // release the tag.
            throw t;
          } finally {
            _jspx_th_x_0005fskinInit_005f0.release();
          }
        }
          Skin _jspx_th_x_0005fskinInit_005f0_skin = null;
          // findAttribute searches the page, request, session and application scopes in turn and
          // returns null if none holds the name.
          _jspx_th_x_0005fskinInit_005f0_skin = (Skin) _jspx_page_context.findAttribute("CURRENT_SKIN");
          String _jspx_th_x_0005fskinInit_005f0_skinPath = null;
          _jspx_th_x_0005fskinInit_005f0_skinPath = (String) _jspx_page_context.findAttribute("SKIN_PATH");
          out.write("\r\n");
          {
              // The element tag receives a skin key and a default path. Its body is a fixed
              // stylesheet link that serves as fallback markup.
              net.prilavex.services.skin.tag.SkinElementTag _jspx_th_x_0005fskinElement_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
              _jspx_th_x_0005fskinElement_005f0.setPageContext(_jspx_page_context);
              _jspx_th_x_0005fskinElement_005f0.setParent(null);
              _jspx_th_x_0005fskinElement_005f0.setName("net.prilavex.global.skin.css");
              _jspx_th_x_0005fskinElement_005f0.setDefault("../ebif/images/mm.css");
              try {
                  int _jspx_eval__jspx_th_x_0005fskinElement_005f0 = _jspx_th_x_0005fskinElement_005f0.doStartTag();
                  if (_jspx_eval__jspx_th_x_0005fskinElement_005f0!=Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval__jspx_th_x_0005fskinElement_005f0!=Tag.EVAL_BODY_INCLUDE) {
                        // For a buffered body, out is swapped for a BodyContent, so the body goes
                        // into a buffer that the tag can read or drop in doEndTag instead of going
                        // to the page.
                        out = _jspx_page_context.pushBody();
                        _jspx_th_x_0005fskinElement_005f0.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_x_0005fskinElement_005f0.doInitBody();
                      do {
                        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                      } while (_jspx_th_x_0005fskinElement_005f0.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      // The popBody call sits in a finally so out is restored even when the body
                      // throws. Otherwise later writes would land in the tag's buffer.
                      if (_jspx_eval__jspx_th_x_0005fskinElement_005f0!=Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.popBody();
                      }
                    }
                  }
                  if (_jspx_th_x_0005fskinElement_005f0.doEndTag()==Tag.SKIP_PAGE) {
                    return;
                  }
              } catch (Throwable t) {
                throw t;
              } finally {
                _jspx_th_x_0005fskinElement_005f0.release();
              }
            }
      out.write("\r\n\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" align=\"center\"> \r\n      <table width=\"75%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr>\r\n          <td class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td>");
          {
              // This is the same element-tag sequence as the stylesheet, here for the window icon
              // beside the heading.
              net.prilavex.services.skin.tag.SkinElementTag _jspx_th_x_0005fskinElement_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
              _jspx_th_x_0005fskinElement_005f1.setPageContext(_jspx_page_context);
              _jspx_th_x_0005fskinElement_005f1.setParent(null);
              _jspx_th_x_0005fskinElement_005f1.setName("net.prilavex.modules.ebif.font_win");
              _jspx_th_x_0005fskinElement_005f1.setDefault("../ebif/images/font_win.gif");
              try {
                  int _jspx_eval__jspx_th_x_0005fskinElement_005f1 = _jspx_th_x_0005fskinElement_005f1.doStartTag();
                  if (_jspx_eval__jspx_th_x_0005fskinElement_005f1!=Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval__jspx_th_x_0005fskinElement_005f1!=Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_x_0005fskinElement_005f1.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_x_0005fskinElement_005f1.doInitBody();
                      do {
                        out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
                      } while (_jspx_th_x_0005fskinElement_005f1.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      if (_jspx_eval__jspx_th_x_0005fskinElement_005f1!=Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.popBody();
                      }
                    }
                  }
                  if (_jspx_th_x_0005fskinElement_005f1.doEndTag()==Tag.SKIP_PAGE) {
                    return;
                  }
              } catch (Throwable t) {
                throw t;
              } finally {
                _jspx_th_x_0005fskinElement_005f1.release();
              }
            }
      // The onclick handler goes back one history step and returns false, so the "#" link does not
      // navigate.
      out.write("\u4fe1\u606f\u63d0\u793a</td>\r\n                <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
          {
              // This is the same element-tag sequence again, for the back icon inside that link.
              net.prilavex.services.skin.tag.SkinElementTag _jspx_th_x_0005fskinElement_005f2 = new net.prilavex.services.skin.tag.SkinElementTag();
              _jspx_th_x_0005fskinElement_005f2.setPageContext(_jspx_page_context);
              _jspx_th_x_0005fskinElement_005f2.setParent(null);
              _jspx_th_x_0005fskinElement_005f2.setName("net.prilavex.global.skin.back");
              _jspx_th_x_0005fskinElement_005f2.setDefault("../ebif/images/back2.gif");
              try {
                  int _jspx_eval__jspx_th_x_0005fskinElement_005f2 = _jspx_th_x_0005fskinElement_005f2.doStartTag();
                  if (_jspx_eval__jspx_th_x_0005fskinElement_005f2!=Tag.SKIP_BODY) {
                    try {
                      if (_jspx_eval__jspx_th_x_0005fskinElement_005f2!=Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_x_0005fskinElement_005f2.setBodyContent((BodyContent) out);
                      }
                      _jspx_th_x_0005fskinElement_005f2.doInitBody();
                      do {
                        out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                      } while (_jspx_th_x_0005fskinElement_005f2.doAfterBody()==BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                      if (_jspx_eval__jspx_th_x_0005fskinElement_005f2!=Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.popBody();
                      }
                    }
                  }
                  if (_jspx_th_x_0005fskinElement_005f2.doEndTag()==Tag.SKIP_PAGE) {
                    return;
                  }
              } catch (Throwable t) {
                throw t;
              } finally {
                _jspx_th_x_0005fskinElement_005f2.release();
              }
            }
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td valign=\"top\" class=\"btd\">\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                    <tr>\r\n                      <td align=\"right\" width=\"38%\" valign=\"top\"><img src=\"../ebif/icons/error_info.gif\" width=\"42\" height=\"42\" hspace=\"18\"></td>\r\n                      <td width=\"62%\"><b><font color=\"#FF6600\">\u64cd\u4f5c\u5931\u8d25!</font></b><br>\r\n                        ");

                    // The reason list and its heading are written only for a non-null, non-empty
                    // map. Otherwise only the fixed failure text appears.
                    if( errorInfo!=null && errorInfo.size()>0 )
                    { 
                    	
                      out.write("\r\n                        \u53ef\u80fd\u539f\u56e0\uff1a\r\n                        <ul>\r\n                          ");

                        Iterator iterkey = null;
                        
                        String key = null, value= null, oldValue = null;;
                        for(iterkey=errorInfo.keySet().iterator(); iterkey.hasNext();)
                        {
                        	// Keys and values are cast to String. A non-String entry throws
                        	// ClassCastException, which ends in the catch block below.
                        	key = (String)iterkey.next();
                        	// The ERROR_INFO text wins when it has an entry. Otherwise the map's
                        	// own value is used, so a key "X" mapped to "disk full" prints as X :
                        	// disk full.
                        	oldValue = (String) ( ERROR_INFO.get(key)==null ? errorInfo.get(key) : ERROR_INFO.get(key) );
                            value  = oldValue;  
                        	
                        	// S/MIME key errors replace the message with the affected address
                        	if( "ERROR_SMIME_PRIVATEKEY_NOT_FOUND".equals(key) )
                        	{
                        		value = (new StringBuffer()).append("\u6ca1\u6709\u627e\u5230\u53d1\u4ef6\u4eba\u5730\u5740:").append( errorInfo.get("ERROR_SMIME_PRIVATEKEY_NOT_FOUND") ).append(" \u5bf9\u5e94\u7684\u5bc6\u94a5\uff0c\u7b7e\u540d\u5931\u8d25\u3002").toString();
                        	}
                        	// Each S/MIME key shows its own message on its own row when both
                        	// are present.
                        	if( "ERROR_SMIME_CERTIFICATE_NOT_FOUND".equals(key) )
                        	{
                        		value = (new StringBuffer()).append("\u6ca1\u6709\u627e\u5230\u6536\u4ef6\u4eba\u5730\u5740:").append( errorInfo.get("ERROR_SMIME_CERTIFICATE_NOT_FOUND") ).append(" \u5bf9\u5e94\u7684\u516c\u94a5\u8bc1\u4e66\uff0c\u52a0\u5bc6\u5931\u8d25\u3002").toString();
                        	}

                      out.write("\r\n                          <li>");
// Both the key and the value are escaped, since either may come from the error map and the value
// may embed an address. The raw key is still printed beside the composed S/MIME messages.
out.print(escapeHtml(key)+" : "+escapeHtml(value));
                      out.write("</li>\r\n                          ");
}

                      out.write("\r\n                        </ul>\r\n                        ");
}

                      // The closing markup holds a second back button that also goes back in the
                      // browser history.
                      out.write("\r\n                      </td>\r\n                    </tr>\r\n                    <tr>\r\n                      <td width=\"38%\">&nbsp;</td>\r\n                      <td width=\"62%\"> \r\n                        <input type=\"button\" value=\"\u8fd4\u56de\" onClick=\"history.back();\" class=\"ts\">\r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n");

//operation: remove session attr	EBWEBMAIL_EXCEPTION
if( session.getAttribute("EBWEBMAIL_EXCEPTION")!=null )
{
	// The attribute is removed only after the page body is written, whichever source supplied the
	// map, so a later page does not show the same errors again.
	session.removeAttribute("EBWEBMAIL_EXCEPTION");
}

      out.write("\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // Unflushed partial output is discarded so that the exception handling starts from an empty
      // buffer. Anything already auto-flushed has been sent and cannot be cleared.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context is null only when the failure came before it was created, in which case
      // the Throwable is not passed on.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    } finally {
      // The page context is released on every path, including the early returns after SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
