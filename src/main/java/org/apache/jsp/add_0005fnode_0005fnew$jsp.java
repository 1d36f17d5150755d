/*
 * Serves the pop-up page for adding new approvers to a workflow document. It reads the index,
 * addnode and editnode request parameters into the session, then writes HTML whose stylesheet and
 * icons come from skin tag handlers, each driven through the JSP tag life cycle. The submitted
 * user list and index are embedded in inline JavaScript through escapeJs. On confirm, that script
 * copies the chosen approvers into the opener window's publishdoc form and submits it. Output is
 * buffered so headers can still be set after early writes, and the page context is released in a
 * finally block whatever happens.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet whose per-request work is all in _jspService; the only shared state is the static init
 * flag.
 */
public class add_0005fnode_0005fnew$jsp extends HttpJspBase {

    /**
     * Static, so one flag covers every instance; it is read once outside the lock and once inside
     * so later requests skip the lock.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body, so the init flag only guarantees a single, empty call.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Runs once per request: sets up the page context, fills the session, writes the page, and in
     * every case returns the page context to the factory.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        // All four start null so the catch and finally blocks can tell how far setup got before a
        // failure.
        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;

        try {
            // Second check inside the lock stops two threads that both saw false from both running
            // init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();

            // Set before any output is written, so the gb2312 charset governs how the writer
            // encodes the page's non-ASCII text.
            response.setContentType("text/html; charset=gb2312");
            // Arguments mean: no error page, a session is required, an 8192-character buffer, and
            // autoflush on; once the buffer fills it is flushed and the response is committed.
            pageContext = factory.getPageContext(this, request, response,
		"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Not null here, because the page context was asked to require a session.
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // These no-cache headers come after earlier writes but still take effect, because
            // those writes are only buffered; moving them after 8192 characters of output would
            // drop them silently.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
        out.write("\r\n\r\n");

	// Null when the index parameter is absent; the value is stored and later embedded in script as
	// it arrives.
	String indexId = request.getParameter("index");
	// Overwritten on every request; under the servlet API, setting a null value removes the
	// attribute, so an absent parameter clears what an earlier request left behind.
	session.setAttribute( "indexId", indexId );
	session.setAttribute( "addnode", request.getParameter("addnode") );
	session.setAttribute( "editnode", request.getParameter("editnode") );
	
	// The null guard gives users a non-null value, so the later disp() calls never run on null.
	EBString users = request.getParameter("users") == null ? EBString.EMPTY_EBSTRING : EBString.jspr(request.getParameter("users"));
        out.write("\r\n\r\n<html>\r\n<head>\r\n<title>添加审批人</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Skin init tag, driven by hand: page context, no parent tag, and the skin id taken from the
      // request's context.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_services_skin_tag_skin_005finit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        // This handler is used as a plain Tag, so a body-buffering return is treated as an error
        // rather than handled.
        int _jspx_eval_net_prilavex_services_skin_tag_skin_005finit_0 = _jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_skin_005finit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // The tag has no body, so any return other than SKIP_BODY only repeats doAfterBody until
        // it stops asking for another pass.
        if (_jspx_eval_net_prilavex_services_skin_tag_skin_005finit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // the tag has no body content to write
          while (_jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        }
        // SKIP_PAGE ends the request here; the rest of the page is not written, but the finally
        // blocks still release the tag and the page context.
        if (_jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Released in finally so the handler is cleaned up even when one of its methods throws.
        _jspx_th_net_prilavex_services_skin_tag_skin_005finit_0.release();
      }
      Skin _jspx_th_net_prilavex_skin_0 = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String _jspx_th_net_prilavex_skin_1 = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      // Shared by all four element tags below; each one resets it inside its own loop.
      int evalDoAfterBody;
      // Skin element tag: the name selects a skin resource, the default path is given as a
      // fallback, and the body holds the matching fallback markup.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_skin_005felement_0 = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.doStartTag();
        // SKIP_BODY means the tag writes its own output and the fallback body is never evaluated.
        if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // With any return other than EVAL_BODY_INCLUDE, the body is captured in a BodyContent
            // so the tag can choose what reaches the page; with EVAL_BODY_INCLUDE it goes straight
            // to the current writer.
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.doInitBody();
            // A do-while, so the body is written at least once and repeated only while doAfterBody
            // returns EVAL_BODY_TAG.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.doAfterBody();
            } while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // Must test the same condition as the push so each pushBody gets exactly one popBody;
            // a mismatch would leave out pointing at the wrong writer for the rest of the page.
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_skin_005felement_0.release();
      }
      // Opens a single-quoted JavaScript literal, so whatever is printed next must not contain an
      // unescaped quote or line break.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n\r\n<script language=\"javascript\">\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tvar haveuser = '");
      // Escaped for the script context; for example, a value of O'Neil is written as O\'Neil, so
      // the literal stays closed by the quote that follows.
      out.print( escapeJs(users.disp()) );
      out.write("';\r\n\tif(haveuser=='')\r\n\t\tdocument.addnodenew.approveman.value = users;\r\n\telse\r\n\t\tdocument.addnodenew.approveman.value = haveuser +\",\"+users;\r\n}\r\n\r\nfunction submit_and_close()\r\n{\r\n\tif (document.addnodenew.approveman.value == '')\r\n\t{\r\n\t\talert('请选择审批人。');\r\n\t\treturn false;\r\n\t}\r\n\twindow.opener.document.publishdoc.add_node.value = \t\t\r\n\t\t\t\t\t  document.addnodenew.approveman.value;\r\n\tif (document.addnodenew.approveman.value=='')\r\n\t\twindow.opener.document.publishdoc.del_node.value = '");
      // The index is escaped the same way; the script then writes it into the opener's del_node
      // field only when the approver field is empty.
      out.print(escapeJs(indexId));
      out.write("'; \r\n\telse\r\n\t\twindow.opener.document.publishdoc.del_node.value = ''; \r\n\twindow.opener.document.publishdoc.submit();\r\n\tself.close();\r\n}\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" action=\"new_docworkflow2.jsp\" target=\"workflow_main\" name=\"addnodenew\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n            <td>");
      // Same element-tag life cycle as above, here for the icon before the window heading.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_skin_005felement_1 = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
              evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.doAfterBody();
            } while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_skin_005felement_1.release();
      }
      out.write("添加新的审批人</td>\r\n          <td width=\"43\" align=\"right\"><b><a href=\"#\" onClick=\"self.close();\">");
      // Close icon inside a link that closes the window; same life cycle.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.setName("net.prilavex.global.skin.close");
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_skin_005felement_2 = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.doAfterBody();
            } while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_skin_005felement_2.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.addnode');\">");
      // Help icon inside the help link; same life cycle.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_skin_005felement_3 = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
              evalDoAfterBody = _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.doAfterBody();
            } while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_skin_005felement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_skin_005felement_3.release();
      }
      out.write("</a></b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" align=\"left\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">审批人：</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"approveman\" size=\"30\" ");
      out.write("\r\n\t\t\t\t\tvalue=\"");
      // Pre-fills the read-only approver field with the same disp() text held in haveuser, so the
      // field and the value extended by dialog_select_multiuser start out the same.
      out.print( users.disp() );
      out.write("\" class=\"ts\" readonly>\r\n                    <a href=\"javascript:open_window('../ebif/dialog_multiuser.jsp','multiuser_sel',550,350);\"> \r\n                    <img src=\"images/search_user.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" border=\"0\"></a> \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">&nbsp;</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"确 定\" onclick=\"submit_and_close();\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
        // Any failure, including one from a tag handler, lands here; output still in the buffer is
        // discarded so a partial page is not sent, and out is checked because setup may have
        // failed before getOut.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // pageContext is null if the failure came before getPageContext returned, and then nothing
        // is dispatched.
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs on normal completion, on an early SKIP_PAGE return and after an exception, so each
        // page context obtained is handed back.
        if (factory != null) factory.releasePageContext(pageContext);
      }
    }

    // Escapes a value for use inside a single-quoted JavaScript string in a script block.
    private static String escapeJs(String value) {
        // Null passes through unchanged rather than becoming an empty string.
        if (value == null) {
            return null;
        }
        // Sized to the input length; each escape adds characters, so the buffer may grow.
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // The backslash is handled first in the switch, so escapes added by the other
                // cases are never escaped a second time.
                case '\\': escaped.append("\\\\"); break;
                case '\'': escaped.append("\\'"); break;
                // The double quote is escaped as well, so the result also stays intact inside a
                // double-quoted literal.
                case '"': escaped.append("\\\""); break;
                // Angle brackets become hex escapes so a value containing a closing script tag
                // cannot end the script element early; </script> is written as \x3C/script\x3E.
                case '<': escaped.append("\\x3C"); break;
                case '>': escaped.append("\\x3E"); break;
                // A raw CR or LF would end the JavaScript literal, so they become the
                // two-character escapes \r and \n; for example, a value a, LF, b is written as
                // a\nb.
                case '\r': escaped.append("\\r"); break;
                case '\n': escaped.append("\\n"); break;
                // Every other character, including non-ASCII, is copied as is; its encoding is
                // left to the writer's charset.
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
