/*
 * Serves an HTML popup for choosing an approver. Each request disables caching, stores the
 * request's "index" parameter in the session under "indexId", and writes a page whose stylesheet
 * and icons pass through skin tag handlers. _jspService writes the markup in order, and takes each
 * tag handler through setup, start, optional body, end and release before writing the next chunk.
 * The page's script passes the chosen value to the opening window's "dummy" form and then closes
 * itself. Any failure clears buffered output and hands the exception to the page context.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Page servlet whose whole response is produced by _jspService; the class holds only the one-time
 * init flag shared by every instance.
 */
public class add_0005fman$jsp extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Static, so the first request on any instance runs _jspx_init and later requests skip it.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {}

    /**
     * Writes the page to the response in one pass. Tag handlers, the writer swaps for tag bodies
     * and the page context are all local to one call.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;

        try {

            // The check outside the lock keeps the common path unlocked. The second check inside
            // the lock stops two threads that passed the first check together from both running
            // init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }

            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=gb2312");
            // The page context is built with no error page URL, session participation on, an
            // 8192-character buffer and auto-flush on; the session, writer and tag handlers below
            // all come from it.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write( "\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
// A few bytes of whitespace have already gone into the 8192-character buffer, but nothing is
// committed yet, so these headers still reach the client.
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");
            out.write("\r\n\r\n");

// When "index" is missing, the value is null, and the servlet API treats a null value as removing
// "indexId" from the session.
session.setAttribute("indexId",request.getParameter("index"));

            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>新增审批人</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
//  skin initialisation
net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ebif_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
_jspx_th_ebif_init_0.setPageContext(pageContext);
_jspx_th_ebif_init_0.setParent(null);
// The skin name comes from the context object looked up for this request and is set before
// doStartTag so the handler sees it on start.
_jspx_th_ebif_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
try {
   int _jspx_eval_ebif_init_0 = _jspx_th_ebif_init_0.doStartTag();
   // This handler is driven as a plain tag with no body writer, so a start result that asks for a
   // buffered body cannot be honoured and is turned into an exception.
   if (_jspx_eval_ebif_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new javax.servlet.jsp.JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");}
   if (_jspx_eval_ebif_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
      } while (_jspx_th_ebif_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
   }
   // SKIP_PAGE ends the response here. The finally below still releases the handler, and the outer
   // finally releases the page context.
   if (_jspx_th_ebif_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
   }
} finally {
   _jspx_th_ebif_init_0.release();
}
// scripting variables published by the init tag
net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
// findAttribute searches page, request, session and application scopes in that order and returns
// null when no scope holds the name, so both variables may be null.
java.lang.String skinPath = (java.lang.String) pageContext.findAttribute("SKIN_PATH");
out.write("\r\n");
//  skin stylesheet
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_cssfile_0 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebif_cssfile_0.setPageContext(pageContext);
_jspx_th_ebif_cssfile_0.setParent(null);
// A key and a fallback path are passed to the handler. The body written below repeats that same
// fallback path literally.
_jspx_th_ebif_cssfile_0.setName("net.prilavex.global.skin.css");
_jspx_th_ebif_cssfile_0.setDefault("../ebif/images/mm.css");
try {
   int _jspx_eval_ebif_cssfile_0 = _jspx_th_ebif_cssfile_0.doStartTag();
   if (_jspx_eval_ebif_cssfile_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
         if (_jspx_eval_ebif_cssfile_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // Unless the tag asked for its body to be written straight through, writes are
            // redirected into a BodyContent that the handler receives, so the body text below is
            // buffered for the tag rather than sent.
            out = pageContext.pushBody();
            _jspx_th_ebif_cssfile_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
         }
         _jspx_th_ebif_cssfile_0.doInitBody();
         // The body is written at least once and repeated while doAfterBody asks for another pass.
         do {
            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
         } while (_jspx_th_ebif_cssfile_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
         // popBody in the finally restores the enclosing writer even if the body throws. Without
         // it, every later write would go into this tag's buffer.
         if (_jspx_eval_ebif_cssfile_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
         }
      }
   }
   if (_jspx_th_ebif_cssfile_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
   }
} finally {
   _jspx_th_ebif_cssfile_0.release();
}
// The inline script fills the readonly approver field through dialog_select_multiuser.
// submit_and_close refuses an empty field with an alert; otherwise it copies the value into the
// opener's dummy form, submits that form and closes the popup.
out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n<script language=\"javascript\">\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tdocument.addman.approveman.value = users;\r\n}\r\n\r\nfunction submit_and_close()\r\n{\r\n\tif (document.addman.approveman.value == \'\')\r\n\t{\r\n\t\talert(\'请选择审批人。\');\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\topener.document.dummy.approveman.value=document.addman.approveman.value;\r\n\topener.document.dummy.submit();\r\n\tself.close();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form method=\"post\" action=\"newflow1.jsp\" name=\"addman\">\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n          <td>");
//  skin image: window icon
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_ico_0 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebif_ico_0.setPageContext(pageContext);
_jspx_th_ebif_ico_0.setParent(null);
// Same start, body, end and release sequence as the stylesheet tag, here wrapping the title icon.
_jspx_th_ebif_ico_0.setName("net.prilavex.modules.ebif.font_win");
_jspx_th_ebif_ico_0.setDefault("../ebif/images/font_win.gif");
try {
   int _jspx_eval_ebif_ico_0 = _jspx_th_ebif_ico_0.doStartTag();
   if (_jspx_eval_ebif_ico_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
         if (_jspx_eval_ebif_ico_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_ebif_ico_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
         }
         _jspx_th_ebif_ico_0.doInitBody();
         do {
            out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
         } while (_jspx_th_ebif_ico_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
         if (_jspx_eval_ebif_ico_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
         }
      }
   }
   if (_jspx_th_ebif_ico_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
   }
} finally {
   _jspx_th_ebif_ico_0.release();
}
out.write("添加新的审批人</td>\r\n          <td width=\"43\" align=\"right\"><b><a href=\"#\" onClick=\"self.close();\">");
//  skin image: close button
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_ico_1 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebif_ico_1.setPageContext(pageContext);
_jspx_th_ebif_ico_1.setParent(null);
// Wraps the image inside the close link, so the skin controls the icon while the link's onClick
// still closes the window.
_jspx_th_ebif_ico_1.setName("net.prilavex.global.skin.close");
_jspx_th_ebif_ico_1.setDefault("../ebif/images/win_close.gif");
try {
   int _jspx_eval_ebif_ico_1 = _jspx_th_ebif_ico_1.doStartTag();
   if (_jspx_eval_ebif_ico_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
         if (_jspx_eval_ebif_ico_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_ebif_ico_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
         }
         _jspx_th_ebif_ico_1.doInitBody();
         do {
            out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
         } while (_jspx_th_ebif_ico_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
         if (_jspx_eval_ebif_ico_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
         }
      }
   }
   if (_jspx_th_ebif_ico_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
   }
} finally {
   _jspx_th_ebif_ico_1.release();
}
// The help link passes a fixed key string to show_help, which is not defined in this page's inline
// script.
out.write("</a><a href=\"#\" onClick=\"show_help(\'net.prilavex.applications.ebworkflow.addnode\');\">");
//  skin image: help button
net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ebif_ico_2 = new net.prilavex.services.skin.tag.SkinElementTag();
_jspx_th_ebif_ico_2.setPageContext(pageContext);
_jspx_th_ebif_ico_2.setParent(null);
_jspx_th_ebif_ico_2.setName("net.prilavex.global.skin.help");
_jspx_th_ebif_ico_2.setDefault("../ebif/images/help_img0.gif");
try {
   int _jspx_eval_ebif_ico_2 = _jspx_th_ebif_ico_2.doStartTag();
   if (_jspx_eval_ebif_ico_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
         if (_jspx_eval_ebif_ico_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_ebif_ico_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
         }
         _jspx_th_ebif_ico_2.doInitBody();
         do {
            out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
         } while (_jspx_th_ebif_ico_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
         if (_jspx_eval_ebif_ico_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
         }
      }
   }
   if (_jspx_th_ebif_ico_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
   }
} finally {
   _jspx_th_ebif_ico_2.release();
}
// Both buttons are type "button", so the addman form and its newflow1.jsp action are never
// submitted by them. The approver value only leaves the popup through submit_and_close or through
// the dialog that calls dialog_select_multiuser.
out.write("</a></b></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" align=\"left\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">审批人：</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"approveman\" size=\"30\" class=\"ts\"  readonly>\r\n                    <a href=\"javascript:open_window(\'../ebif/dialog_multiuser.jsp\',\'multiuser_sel\',550,350);\"> \r\n                    <img src=\"images/search_user.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" border=\"0\"></a> \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"33%\" align=\"right\" class=\"btd\" height=\"45\">&nbsp;</td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"确 定\" onClick = \"submit_and_close();\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"关闭窗口\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Partial output is discarded so the exception handling starts from an empty buffer.
            // The size check limits clearing to a buffered writer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // When the failure happened before the page context was created, the exception is
            // swallowed here and the response is left as is.
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Runs on success, early return or failure, but only once the factory was obtained, so
            // a failure before the factory lookup skips the release.
            if(_jspxFactory!=null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
