/*
 * Serves the page for creating a new note: it sets no-cache headers, turns an error code left by
 * an earlier command into a message, runs a skin initialisation tag and three skin element tags,
 * and writes an HTML form that posts the note text and a colour choice to the controller.
 * _jspService drives the whole response and calls _jspx_meth_skin_initialize_0 before any skin
 * element tag, so the skin is set up before elements are looked up. Each tag goes through the JSP
 * tag lifecycle: page context and attributes, doStartTag, optional body, doEndTag, then release in
 * a finally block. A throwable is passed to handlePageException, and the page context is released
 * in the outer finally once the factory was obtained.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.servlet.CommandResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the new-note form; all request handling happens in _jspService, and the only state
 * kept across requests is the static init flag.
 */
public class note_0005fnew$jsp extends HttpJspBase
{
  public note_0005fnew$jsp( ) {
  }

  /**
   * Static, so it is shared by every instance of this class; it guards the one-off call to
   * _jspx_init in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the init step in _jspService only flips the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response in one pass. Markup, headers and tag output go to the buffered page
   * writer, so an exception before the buffer fills can still be replaced by the error handling at
   * the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The flag is checked once without the lock and again inside it. Callers that arrive after
      // initialisation skip synchronisation, and two concurrent first calls on this instance do
      // not both run _jspx_init.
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
      // The arguments are: no error page URL, a session is required, an 8192-character output
      // buffer, and auto-flush. Because of the buffer, the headers set further down still take
      // effect after the blank lines are written, as long as less than 8192 characters have gone
      // out.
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

				// The three headers stop browsers and proxies from caching the form, so an error
				// message from a rejected submission is not replayed from cache.
				response.setHeader("Pragma", "No-cache");
				response.setHeader("Cache-Control", "no-cache");
				response.setHeader("Expires", "0");
				
      out.write("\r\n\r\n");

				// Indexed by the numeric ERROR_INFO code: index 0 reports empty note content and
				// index 1 reports a note larger than 4K, which matches the 4096 maxlength on the
				// textarea below.
				String[]	errorMessages = {
						"便签内容为空",
						"便签大小不能超过4K"
				};
				String	errorInfo = null;
				CommandResult commandResult = CommandResult.getResult(request);
				if(commandResult != null && commandResult.getAttribute("ERROR_INFO") != null){
					// The attribute must be a String holding 0 or 1. A non-numeric value throws
					// NumberFormatException, and any other number throws
					// ArrayIndexOutOfBoundsException. Both reach the catch block at the end and go
					// to handlePageException.
					errorInfo = errorMessages[Integer.parseInt((String) commandResult.getAttribute("ERROR_INFO"))];
					// Clears the result only after the message has been taken, so the error is not
					// shown again on a later request that reuses it.
					CommandResult.clearResult(request);
				}
			
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>新建记事</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // A true result means the init tag's doEndTag returned SKIP_PAGE. The method returns with
      // the head section half written, and the finally block still releases the page context.
      if (_jspx_meth_skin_initialize_0(pageContext, request))
        return;
      // findAttribute searches page, request, session and application scope in that order, so
      // whichever scope the init tag used is found.
      Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  net.prilavex.global.skin.css
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_global_skin_css_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      // No parent is set because the tag is not nested inside another tag.
      _jspx_th_net_prilavex_global_skin_css_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_global_skin_css_1.setParent(null);
      _jspx_th_net_prilavex_global_skin_css_1.setName( "net.prilavex.global.skin.css" );
      // The default path is the same stylesheet written in the tag body below.
      _jspx_th_net_prilavex_global_skin_css_1.setDefault( "../ebif/images/mm.css" );
      try {
        int _jspx_eval_net_prilavex_global_skin_css_1 = _jspx_th_net_prilavex_global_skin_css_1.doStartTag();
        // With SKIP_BODY the default link markup is not written at all, and output depends only on
        // what the tag does in its start and end methods.
        if (_jspx_eval_net_prilavex_global_skin_css_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // For any result other than EVAL_BODY_INCLUDE, the body is redirected into a
            // BodyContent buffer owned by the tag rather than written directly to the page.
            if (_jspx_eval_net_prilavex_global_skin_css_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_global_skin_css_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_global_skin_css_1.doInitBody();
            do {
              // The body is written once per pass. It repeats only while doAfterBody returns
              // EVAL_BODY_AGAIN, so one return of any other value ends the loop after a single
              // copy.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_global_skin_css_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Restores the page writer even if the body throws, so later markup is not written
            // into the tag's buffer. The condition matches the pushBody test so that pushes and
            // pops stay paired.
            if (_jspx_eval_net_prilavex_global_skin_css_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // SKIP_PAGE stops the response here. The release in the finally below and the outer
        // page-context release still run.
        if (_jspx_th_net_prilavex_global_skin_css_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Runs whether the tag finished, skipped the page or threw, so the handler instance is
        // always told to drop its state.
        _jspx_th_net_prilavex_global_skin_css_1.release();
      }
      // Opens the form. The hidden _clsid_ field tells the controller which command class handles
      // the post, and that command can send back the ERROR_INFO code read above.
      out.write("\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"10\">\r\n  <tr>\r\n    <td valign=\"top\"> \r\n      <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n        <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebschedule.servlet.AddNote\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n          <tr> \r\n            <td height=\"22\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><a href=\"#\" onClick=\"self.location='new_note.htm'\"><img src=\"images/my_notepad_new.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"></a>新建记事</td>\r\n                  <td align=\"right\" width=\"40\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      //  net.prilavex.global.skin.back
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_global_skin_back_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_global_skin_back_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_global_skin_back_2.setParent(null);
      _jspx_th_net_prilavex_global_skin_back_2.setName( "net.prilavex.global.skin.back" );
      // The default must match the back image in the tag body, the same pairing as the stylesheet
      // tag above.
      _jspx_th_net_prilavex_global_skin_back_2.setDefault( "../ebif/images/back2.gif" );
      try {
        int _jspx_eval_net_prilavex_global_skin_back_2 = _jspx_th_net_prilavex_global_skin_back_2.doStartTag();
        if (_jspx_eval_net_prilavex_global_skin_back_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_global_skin_back_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_global_skin_back_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_global_skin_back_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_global_skin_back_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Pops only when a body was pushed, so the writer stack is back at the page writer
            // before the next markup.
            if (_jspx_eval_net_prilavex_global_skin_back_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the stylesheet tag, SKIP_PAGE returns at once and leaves the link markup open.
        if (_jspx_th_net_prilavex_global_skin_back_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_global_skin_back_2.release();
      }
      // The help link passes this page's help key to show_help, which is expected to come from the
      // ebschedule.js script loaded in the head.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.notes.new');\">");
      //  net.prilavex.global.skin.help
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_global_skin_help_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_global_skin_help_3.setPageContext(pageContext);
      _jspx_th_net_prilavex_global_skin_help_3.setParent(null);
      _jspx_th_net_prilavex_global_skin_help_3.setName( "net.prilavex.global.skin.help" );
      // The default is again the image written in the body.
      _jspx_th_net_prilavex_global_skin_help_3.setDefault( "../ebif/images/help_img0.gif" );
      try {
        int _jspx_eval_net_prilavex_global_skin_help_3 = _jspx_th_net_prilavex_global_skin_help_3.doStartTag();
        if (_jspx_eval_net_prilavex_global_skin_help_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_global_skin_help_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_global_skin_help_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_global_skin_help_3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_net_prilavex_global_skin_help_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_global_skin_help_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // The third and last skin element tag, with the same early return on SKIP_PAGE.
        if (_jspx_th_net_prilavex_global_skin_help_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_global_skin_help_3.release();
      }
      out.write("</a>\r\n</b></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              ");
      // The error row appears only when an ERROR_INFO code was present and mapped to a message. On
      // a first visit errorInfo stays null and the row is left out.
      if(errorInfo != null){
      out.write("\r\n              \t<tr>\r\n              \t<td colspan=\"2\" class=\"btd\" align=\"center\"><font color=\"red\">");
      // print writes the message text as is. It comes only from the fixed errorMessages array,
      // never from request data.
      out.print(errorInfo);
      out.write("</font></td>\r\n              \t</tr>\r\n              ");
      }
      // The remaining markup is fixed: a 4096-character textarea named content, six colour radio
      // buttons named color with the first one checked, and submit, reset and back buttons.
      out.write("\r\n                <tr> \r\n                  <td height=\"20\" width=\"21%\" align=\"right\" valign=\"top\" class=\"btd\">&nbsp;记事内容：</td>\r\n                  <td height=\"20\" width=\"79%\" class=\"btd\"> \r\n                    <textarea name=\"content\" cols=\"55\" rows=\"10\" class=\"tl\" maxlength=\"4096\"></textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"25\" width=\"21%\" align=\"right\" class=\"btd\">&nbsp;颜色分类：</td>\r\n                  <td height=\"20\" width=\"79%\" class=\"btd\"> \r\n                    <table border=\"0\" height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" bordercolor=\"#000000\" width=\"300\">\r\n                      <tr align=\"center\"> \r\n                        <td width=\"25\"> \r\n                          <input type=\"radio\" name=\"color\" value=\"#FA9B8D\" checked>\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#FA9B8D\" bordercolor=\"#000000\">\r\n                            <tr> \r\n                              <td>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <input type=\"radio\" name=\"color\" value=\"#FCE47E\">\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#FCE47E\" bordercolor=\"#000000\">\r\n                            <tr> \r\n                              <td>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <input type=\"radio\" name=\"color\" value=\"#C1EC96\">\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#C1EC96\" bordercolor=\"#000000\">\r\n                            <tr> \r\n                              <td>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <input type=\"radio\" name=\"color\" value=\"#89CEFB\">\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#89CEFB\" bordercolor=\"#000000\">\r\n                            <tr> \r\n                              <td>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <input type=\"radio\" name=\"color\" value=\"#DFE0E0\">\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#DFE0E0\" bordercolor=\"#000000\">\r\n                            <tr> \r\n                              <td>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <input type=\"radio\" name=\"color\" value=\"#FFFFFF\">\r\n                        </td>\r\n                        <td width=\"25\"> \r\n                          <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"#FFFFFF\" bordercolor=\"#000000\">\r\n                            <tr> \r\n                              <td>&nbsp;</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                    <input type=\"hidden\" name=\"userID\" value=\"1111\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"35\" width=\"21%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n                  <td height=\"20\" width=\"79%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"确  定\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"Submit2\" value=\"重  置\" class=\"ts\">\r\n                    <b> \r\n                    <input type=\"button\" name=\"Submit222\" value=\"返 回\" class=\"ts\" onClick=\"self.history.back();\">\r\n                    </b> </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </form>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Drops buffered but unsent output so that the error handling does not follow a half-written
      // page. This is skipped for an unbuffered writer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If getPageContext itself failed, pageContext is null and the throwable is swallowed here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Hands the page context back to the factory. This also runs after the early returns on
      // SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Runs the skin initialisation tag; returns true when the rest of the page is to be skipped.
  private boolean _jspx_meth_skin_initialize_0(PageContext pageContext, HttpServletRequest request)
          throws Throwable {
    net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_initialize_0 = new net.prilavex.services.skin.tag.SkinInitTag();
    _jspx_th_skin_initialize_0.setPageContext(pageContext);
    _jspx_th_skin_initialize_0.setParent(null);
    // The skin name comes from the request's EBIFContext, so each request can use a different
    // skin.
    _jspx_th_skin_initialize_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
      int _jspx_eval_skin_initialize_0 = _jspx_th_skin_initialize_0.doStartTag();
      // This handler is not a BodyTag, so a buffered-body result cannot be honoured and is turned
      // into a JspTagException, which reaches _jspService's catch block.
      if (_jspx_eval_skin_initialize_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // The body of this tag is empty, so evaluating it writes nothing. The loop only lets
      // doAfterBody run until it stops asking for another pass.
      if (_jspx_eval_skin_initialize_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        while (_jspx_th_skin_initialize_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {
        }
      }
      // The caller stops the page when this returns true.
      return (_jspx_th_skin_initialize_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE);
    } finally {
      // Releases the handler even if one of the tag calls throws.
      _jspx_th_skin_initialize_0.release();
    }
  }

}
