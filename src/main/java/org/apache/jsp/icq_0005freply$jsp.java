/*
 * Serves an HTML form for replying to a short message addressed to the account named by the
 * "reciever" request parameter. The id is turned into a username through the account service that
 * EBObjectLocator returns. If that lookup fails, the escaped raw id is used instead. Two skin tags
 * run in order: the init tag set up from the request's skin id, then the element tag that writes
 * the stylesheet link. The form then posts to /prilavex/controller and carries the recipient in
 * the hidden userList field. Any throwable clears the buffered output and goes to
 * handlePageException, and the page context is released in the finally block.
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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class icq_0005freply$jsp extends HttpJspBase {
  /**
   * Guards the one-time call to _jspx_init. It is checked once without the lock and again inside
   * it, so a thread that waited on the lock does not run the init a second time.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once for each request. It sets up the page context and writer, resolves the recipient,
   * runs the two skin tags and then writes the form. A SKIP_PAGE result from either tag returns
   * early, and the finally block still releases the page context.
   */
  public void _jspService( HttpServletRequest request, HttpServletResponse response )
    throws IOException, ServletException {
    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter _jspx_out = null;
    try {
      if( !_jspx_inited ) {
        synchronized( this ) {
          if( !_jspx_inited ) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

      factory = JspFactory.getDefaultFactory();
      // The content type is set before the writer is obtained and before anything is written, so
      // gb2312 applies to the whole page.
      response.setContentType( "text/html; charset=gb2312" );

      // No error page URL is given, a session is required, and output is buffered in 8192
      // characters with autoflush on.
      pageContext = factory.getPageContext
        ( this, request, response, "" , true, 8192, true );

      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      _jspx_out = pageContext.getOut();

        _jspx_out.write( "\r\n\r\n" );
        _jspx_out.write( "\r\n" );
        _jspx_out.write( "\r\n" );
        _jspx_out.write( "\r\n" );
        _jspx_out.write( "\r\n" );
        _jspx_out.write( "\r\n" );
        _jspx_out.write( "\r\n" );
        _jspx_out.write( "\r\n\r\n" );

        EBIFContext.getEBIFContext( request ).getLoginAccountID();
        // The parameter name is spelled as it stands here. The value is null when the parameter is
        // absent.
        String reciever=request.getParameter( "reciever");

		EBString rec;
	    try {
		    AccountService info;
		    // A missing account makes the username read below throw a NullPointerException. That
		    // exception, like any service failure, falls to the catch block.
		    info = ( AccountService ) EBObjectLocator.getEBObjectHome( "net.prilavex.services.account" ).getEBObject();
			rec = info.getAccountByID(reciever).username;
		} catch (Exception e) {
			 // Any failure in the lookup lands here, and the raw id is shown instead, escaped and
			 // wrapped in parentheses. For example, "a<b" becomes "(a&lt;b)". A missing parameter
			 // makes htmlEscape return null, which the concatenation renders as "(null)".
			 rec = new EBString("("+htmlEscape(reciever)+")");
		}

        _jspx_out.write( "\r\n" );

        { // skin:init
          // The init tag gets the skin id from the request's context. This handler does not
          // implement BodyTag, so an EVAL_BODY_TAG result from doStartTag is rejected. release()
          // is called on both the normal path and the exception path.
          SkinInitTag _jspx_th = new SkinInitTag();
          _jspx_th.setPageContext( pageContext );
          _jspx_th.setParent( null );
          _jspx_th.setName( EBIFContext.getEBIFContext( request ).getSkinID() );
          int _jspx_endTag;
          try {
            int _jspx_eval = _jspx_th.doStartTag();
            if ( _jspx_eval == BodyTag.EVAL_BODY_TAG ) {
              throw new JspTagException( "Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG" );
            }
            if ( _jspx_eval != BodyTag.SKIP_BODY ) {
              // The tag has no body, so this loop only calls doAfterBody until it stops asking for
              // another pass.
              do {
              } while( _jspx_th.doAfterBody() == BodyTag.EVAL_BODY_TAG );
            }
            _jspx_endTag = _jspx_th.doEndTag();
          } catch( Throwable _jspx_t ) {
            _jspx_th.release();
            throw _jspx_t;
          }
          _jspx_th.release();
          // SKIP_PAGE ends the response here, and nothing after the tag is written.
          if( _jspx_endTag == BodyTag.SKIP_PAGE ) {
            return;
          }
        }

    // findAttribute searches the page, request, session and application scopes in that order. It
    // returns null when no scope holds the name.
    Skin skin = ( Skin )pageContext.findAttribute( "CURRENT_SKIN" );
    String skinPath = ( String )pageContext.findAttribute( "SKIN_PATH" );

        _jspx_out.write( "\r\n<html>\r\n<head>\r\n<title>回复短消息</title>\r\n" );

        { // skin:css
          // The element tag is looked up by name, with images/mm.css as its default.
          SkinElementTag _jspx_th = new SkinElementTag();
          _jspx_th.setPageContext( pageContext );
          _jspx_th.setParent( null );
          _jspx_th.setName( "net.prilavex.global.skin.css" );
          _jspx_th.setDefault( "images/mm.css" );
          int _jspx_endTag;
          try {
            int _jspx_eval = _jspx_th.doStartTag();
            if ( _jspx_eval != BodyTag.SKIP_BODY ) {
              try {
                // If the body is evaluated but not included directly, output is redirected into a
                // BodyContent buffer that the tag receives. The tag can then decide what reaches
                // the page.
                if ( _jspx_eval != BodyTag.EVAL_BODY_INCLUDE ) {
                  _jspx_out = pageContext.pushBody();
                  _jspx_th.setBodyContent( (BodyContent) _jspx_out );
                }
                _jspx_th.doInitBody();
                do {
                  // The body is written again each time doAfterBody returns EVAL_BODY_TAG.
                  _jspx_out.write( "<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">" );
                } while( _jspx_th.doAfterBody() == BodyTag.EVAL_BODY_TAG );
              } finally {
                if ( _jspx_eval != BodyTag.EVAL_BODY_INCLUDE ) {
                  // popBody sits in a finally so that _jspx_out points back at the page writer
                  // even if the body throws. Without it, later writes would land in the tag's
                  // buffer.
                  _jspx_out = pageContext.popBody();
                }
              }
            }
            _jspx_endTag = _jspx_th.doEndTag();
          } catch( Throwable _jspx_t ) {
            _jspx_th.release();
            throw _jspx_t;
          }
          _jspx_th.release();
          if( _jspx_endTag == BodyTag.SKIP_PAGE ) {
            return;
          }
        }

        _jspx_out.write( "\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n<form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n          <td width=\"180\"><img src=\"icons/ebim_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">回复短信息</td>\r\n          <td> \r\n            <input type=\"submit\" name=\"send\" value=\"发送\" class=\"ts\">\r\n            <input type=\"button\" name=\"close\" value=\"关闭\" class=\"ts\" onclick=\"window.close();\">\r\n            <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebim.servlet.send\">\r\n\t\t\t<input type=\"hidden\" name=\"userList\" value=\"" );
        // The same display value fills both the hidden userList field read by the send action and
        // the visible recipient cell below.
        _jspx_out.print( rec.disp() );
        _jspx_out.write( "\">\r\n\t\t\t<input type=\"hidden\" name=\"messageType\" value=\"user\">\r\n          </td>\r\n          <td width=\"40\" align=\"right\"><a href=\"javascript:self.close();\"><img src=\"images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\"></a><img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\"></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\" >\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <tr> \r\n                <td width=\"82\" class=\"btd\" align=\"left\"> \r\n                  <table width=\"80\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr> \r\n                      <td><img src=\"icons/myinfo_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">接收者：</td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n                  <td class=\"btd\" width=\"658\">" );
        _jspx_out.print( rec.disp() );
        _jspx_out.write( "</td>\r\n                <td colspan=\"3\" class=\"btd\" width=\"23\">&nbsp;</td>\r\n              </tr>\r\n              <tr> \r\n                  <td width=\"82\" class=\"btd\" align=\"left\"><img src=\"icons/ebiml_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">标 \r\n                    题：</td>\r\n                <td class=\"btd\" bgcolor=\"#FFFFFF\" width=\"658\">\r\n                    <input type=\"text\" name=\"title\" size=\"40\" class=\"ts\" maxlength=\"40\">\r\n                  </td>\r\n                <td colspan=\"3\" class=\"btd\" width=\"23\">&nbsp;</td>\r\n              </tr>\r\n              <tr> \r\n                <td width=\"82\" class=\"btd\" align=\"left\"></td>\r\n                <td class=\"btd\" width=\"658\"></td>\r\n                <td colspan=\"3\" class=\"btd\" width=\"23\"></td>\r\n              </tr>\r\n              <tr> \r\n                  <td width=\"82\" class=\"btd\" valign=\"top\" align=\"left\"><img src=\"icons/ebim_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">内 \r\n                    容：</td>\r\n                  <td bgcolor=\"#FFFFFF\" valign=\"top\" width=\"658\">\r\n                    <textarea name=\"content\" cols=\"55\" rows=\"8\" class=\"ts\" maxlength=\"4000\"></textarea>\r\n                  </td>\r\n                <td colspan=\"3\" valign=\"top\" class=\"btd\" width=\"23\">&nbsp;</td>\r\n              </tr>\r\n              <tr> \r\n                <td width=\"82\" class=\"btd\"></td>\r\n                <td width=\"658\" class=\"btd\"></td>\r\n                <td width=\"23\" colspan=\"3\" class=\"btd\"></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</form>\r\n</table>\r\n</body>\r\n</html>\r\n" );
    } catch( Throwable exception ) {
        // Buffered partial output is dropped before the exception is handled, so whatever
        // handlePageException renders is not appended to a half-written form.
        if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
          _jspx_out.clearBuffer();
        if ( pageContext != null )
          pageContext.handlePageException( exception );
    } finally {
        // The factory is null only if the failure came before getDefaultFactory returned. In that
        // case there is no page context to release.
        if( factory != null )
          factory.releasePageContext( pageContext );
    }
  }

  /**
   * The init hook has no body. It is still reached once through the _jspx_inited guard before the
   * first request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five HTML-special characters for use in text or quoted attributes. A null input
   * gives null, and other characters pass through unchanged. For example, "Tom & 'Jo'" becomes
   * "Tom &amp; &#39;Jo&#39;".
   */
  private static String htmlEscape( String s ) {
    if( s == null ) {
      return null;
    }
    // The initial capacity equals the input length. The buffer grows whenever an entity makes the
    // output longer, as "<" growing to four characters.
    StringBuffer sb = new StringBuffer( s.length() );
    for( int i = 0; i < s.length(); i++ ) {
      char c = s.charAt( i );
      switch( c ) {
        case '&': sb.append( "&amp;" ); break;
        case '<': sb.append( "&lt;" ); break;
        case '>': sb.append( "&gt;" ); break;
        case '"': sb.append( "&quot;" ); break;
        case '\'': sb.append( "&#39;" ); break;
        // Every character not listed above is copied as it is, including non-ASCII text such as
        // Chinese usernames.
        default: sb.append( c );
      }
    }
    return sb.toString();
  }

}
