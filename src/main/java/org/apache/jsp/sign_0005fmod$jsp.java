/*
 * Renders an HTML form for editing one stored signature of the logged-in account, or redirects
 * when the signature_id parameter is missing or empty. The service method reads the account id
 * from EBIFContext and signature_id from the request. It looks the signature up through the EBIF
 * signature manager and writes the page. Along the way it runs skin tags whose bodies hold the
 * default stylesheet and icon markup. The form posts back with signature_id, name and content
 * prefilled. A static flag runs _jspx_init behind a double-checked lock, and throwables are
 * cleared from the buffer and handed to the page context.
 */
package org.apache.jsp;

import java.io.IOException;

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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Signature;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class sign_0005fmod$jsp extends HttpJspBase {

  /**
   * Static, so it is shared by all instances; once true, later requests skip the init lock
   * entirely.
   */
  private static boolean _jspx_inited = false;

  /**
   * Does nothing; it exists only so the first-request init step in _jspService has something to
   * call.
   */
  public final void _jspx_init()
    throws JspException {
  }

  // Escapes a value for output inside an HTML attribute.
  private static String escapeHtml(String value) {
    // The input length is just the starting capacity, since each replaced character expands. For
    // example, a<b grows from three characters to six as a&lt;b. A null value would throw at
    // value.length().
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Only these five characters are replaced; every other char, non-ASCII text included, is
      // copied unchanged.
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        // The single quote gets a numeric reference, so the result also holds inside single-quoted
        // attributes.
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Handles one request: builds the page context and writer, then writes the form or redirects,
   * and the finally block releases the page context on every path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null before the try, so the catch and finally blocks can tell what was
    // created before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The unsynchronized test avoids locking on later requests. The second test inside the lock
      // stops two concurrent first requests on this instance from both running init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer exist, so the charset is in place before any
      // output. The meta tag in the page head names the same charset.
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for no error page URL (the empty string), a session, an 8192-character
      // buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// These three headers tell browsers and proxies not to cache the response, so each visit
	// fetches the current signature values.
	response.setHeader("Pragma","No-cache"); 
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires","0");

      out.write("\r\n\r\n");


	// The account id selects which signature manager performs the lookup below.
	String login_account = EBIFContext.getEBIFContext(request).getLoginAccountID();
	String signature_id = request.getParameter("signature_id");

	// A null or empty signature_id skips the whole page and takes the redirect branch, because
	// compareTo("") returns zero only for the empty string.
	if (signature_id != null && signature_id.compareTo("") != 0){
		// Finds the EBIF object by its home name, gets the manager for the logged-in account and
		// fetches the signature by id. The name and content fields of cSignature fill the form
		// further down.
		Signature cSignature = ((EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject())
			.getSignatureManager(login_account).getSignatureByID(signature_id);



      out.write("\r\n");
      // The skin init tag is named by the context's skin id. It runs before the lookups of
      // CURRENT_SKIN and SKIN_PATH below.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_0005finit_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_0005finit_005f0.setPageContext(pageContext);
      _jspx_th_skin_0005finit_005f0.setParent(null);
      _jspx_th_skin_0005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_0005finit_005f0 = _jspx_th_skin_0005finit_005f0.doStartTag();
        // A handler that is not a BodyTag may not ask for a buffered body. This check turns that
        // return value into a JspTagException, which the outer catch handles.
        if (_jspx_eval_skin_0005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_0005finit_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // The tag has no body, so this loop only calls doAfterBody until it stops asking for
          // another pass.
          do {
          } while (_jspx_th_skin_0005finit_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE from doEndTag ends the request here. The finally blocks still release the tag
        // and the page context.
        if (_jspx_th_skin_0005finit_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_0005finit_005f0.release();
      }

	// findAttribute searches page, request, session and application scope in that order and
	// returns null when the name is absent in all of them.
	Skin CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>修改个人签名</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // The tag gets a skin element name and a default path. The stylesheet link written in its
      // body is the fallback markup, and the tag decides what reaches the page.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_0005felementdefplusdefault_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_0005felementdefplusdefault_005f0.setPageContext(pageContext);
      _jspx_th_skin_0005felementdefplusdefault_005f0.setParent(null);
      _jspx_th_skin_0005felementdefplusdefault_005f0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_0005felementdefplusdefault_005f0.setDefault("images/mm.css");
      try {
        int _jspx_eval_skin_0005felementdefplusdefault_005f0 = _jspx_th_skin_0005felementdefplusdefault_005f0.doStartTag();
        if (_jspx_eval_skin_0005felementdefplusdefault_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to go straight to the page, output is redirected
            // into a BodyContent buffer the tag can read or discard.
            if (_jspx_eval_skin_0005felementdefplusdefault_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_0005felementdefplusdefault_005f0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_0005felementdefplusdefault_005f0.doInitBody();
            // The body is written once per pass and repeats only while doAfterBody returns
            // EVAL_BODY_TAG.
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_0005felementdefplusdefault_005f0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // Restores the outer writer whenever one was pushed, even if the body threw. Without
            // this, later writes would land in the tag's buffer.
            if (_jspx_eval_skin_0005felementdefplusdefault_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_0005felementdefplusdefault_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_0005felementdefplusdefault_005f0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      // Same tag pattern as the stylesheet, with the window icon image as the default body.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_0005felementdefplusdefault_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_0005felementdefplusdefault_005f1.setPageContext(pageContext);
      _jspx_th_skin_0005felementdefplusdefault_005f1.setParent(null);
      _jspx_th_skin_0005felementdefplusdefault_005f1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_0005felementdefplusdefault_005f1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_skin_0005felementdefplusdefault_005f1 = _jspx_th_skin_0005felementdefplusdefault_005f1.doStartTag();
        if (_jspx_eval_skin_0005felementdefplusdefault_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_0005felementdefplusdefault_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_0005felementdefplusdefault_005f1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_0005felementdefplusdefault_005f1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
              int evalDoAfterBody = _jspx_th_skin_0005felementdefplusdefault_005f1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_0005felementdefplusdefault_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_0005felementdefplusdefault_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_0005felementdefplusdefault_005f1.release();
      }
      out.write("当前位置：个人设置 \r\n            &gt; 个人签名管理 &gt; 修改签名</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
      // Back icon, placed inside a link whose click closes the window.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_0005felementdefplusdefaultandurl_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.setPageContext(pageContext);
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.setParent(null);
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.setDefault("images/back2.gif");
      try {
        int _jspx_eval_skin_0005felementdefplusdefaultandurl_005f0 = _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.doStartTag();
        if (_jspx_eval_skin_0005felementdefplusdefaultandurl_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_0005felementdefplusdefaultandurl_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.doInitBody();
            do {
              out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_0005felementdefplusdefaultandurl_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_0005felementdefplusdefaultandurl_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_0005felementdefplusdefaultandurl_005f0.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.self.sign.mod');\">");
      // Help icon, placed inside a link whose click calls show_help with this page's help key.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_0005felementdefplusdefaultandurl_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.setPageContext(pageContext);
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.setParent(null);
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_skin_0005felementdefplusdefaultandurl_005f1 = _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.doStartTag();
        if (_jspx_eval_skin_0005felementdefplusdefaultandurl_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_0005felementdefplusdefaultandurl_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_0005felementdefplusdefaultandurl_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_0005felementdefplusdefaultandurl_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_0005felementdefplusdefaultandurl_005f1.release();
      }
      // The form posts to the controller and carries a class name in the hidden _clsid_ field,
      // along with the escaped signature id.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n                <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.signature_mod\">\r\n                <input type=\"hidden\" name=\"signature_id\" value=\"");
      // signature_id comes straight from the request and is echoed inside a double-quoted
      // attribute, so it is escaped first. For example, 7"x becomes 7&quot;x, which keeps the
      // quote from closing the value attribute.
      out.print( escapeHtml(signature_id) );
      out.write("\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" align=\"right\" class=\"btd\" height=\"50\"><b><font color=\"#FF0000\">签名名称：</font></b></td>\r\n                  <td width=\"70%\" align=\"left\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"name\" size=\"45\" class=\"ts\" value=\"");
      // Prefills the name field with the value returned by disp() on the stored name. The
      // maxlength of 16 applies to typing in the browser.
      out.print( cSignature.name.disp());
      out.write("\" maxlength=\"16\">\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\" valign=\"top\"> \r\n                  <td width=\"30%\" align=\"right\" class=\"btd\" height=\"35\">签名内容：</td>\r\n                  <td width=\"70%\" align=\"left\" class=\"btd\"> \r\n                    <textarea name=\"content\" cols=\"40\" rows=\"4\" class=\"ts\">");
      // The stored content goes between the textarea tags as its starting text.
      out.print( cSignature.content.disp());
      out.write("</textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\" width=\"30%\" height=\"35\">&nbsp; </td>\r\n                  <td align=\"left\" class=\"btd\" width=\"70%\"> \r\n                    <input type=\"submit\" name=\"Submit3\" value=\"确 定\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit4\" value=\"取 消\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");

	}else{
		// Relative redirect to the result page with msg_id=no_sign. Only line breaks have been
		// written so far and they sit in the 8192-character buffer, so the response is not yet
		// committed.
		response.sendRedirect("ebif_result.jsp?msg_id=no_sign");
	}

    } catch (Throwable t) {
      // Discards buffered page output so error handling starts from an empty buffer. A buffer size
      // of zero means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // With no page context, because setup failed before it was created, the throwable is not
      // passed on here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the SKIP_PAGE returns and the redirect, so the page context
      // always goes back to the factory that created it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
