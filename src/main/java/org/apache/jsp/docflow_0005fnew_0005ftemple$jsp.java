/*
 * Renders the first step of creating a document template: an HTML form that collects a template
 * name, description and personal-or-public type and posts them to new_docworkflow.jsp. _jspService
 * writes the page in order and hands three spots to helper methods. SkinInitTag goes in the head
 * before the stylesheet, a SkinElementTag emits the stylesheet, and two more emit the back and
 * help icons. Each helper returns true when its tag's doEndTag asks to skip the rest of the page,
 * and _jspService then returns at once. The shared PageContext is released in the finally block
 * whichever way the method exits.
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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class docflow_0005fnew_0005ftemple$jsp extends HttpJspBase {

  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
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
      // The gb2312 charset is set before the page context obtains its writer, because a servlet
      // response applies the character encoding only if it is set before the writer is taken; the
      // Chinese text below relies on it.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are an empty error page URL, a session requested (true), an 8192-character
      // output buffer and auto-flush on. Until about 8 KB of markup has been written, nothing
      // reaches the client, so the headers set below can still take effect and the catch block can
      // still discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");

    out.write("\r\n\r\n\r\n");
// The no-cache headers work only because the response is not yet committed: only a few line breaks
// have been buffered so far, far below the 8192-character buffer.
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");

    out.write("\r\n\r\n");

String lang = "";
String sunid = EBIFContext.getEBIFContext(request).getLoginAccountID();

    out.write("\r\n\r\n<html>\r\n<head>\r\n<title>新建公文模板第一步</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// SkinInitTag runs here, after the page title and meta tag and before any skin element is emitted.
// A true result means its doEndTag returned SKIP_PAGE, and the return abandons the rest of the
// page; the finally block still releases the page context.
if (_jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0(pageContext, request))
        return;
 Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN"); 
 String skinPath = (String) pageContext.findAttribute("SKIN_PATH"); 
    out.write("\r\n");
// This emits the stylesheet link inside the head. Like the two later tag calls, it stops the page
// early if the helper reports SKIP_PAGE.
if (_jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0(pageContext))
        return;
    // The client-side isValid check blocks submission only when the docname field is empty. The
    // browser also caps the name at 32 characters and the description at 128 through maxlength.
    // The doctype radio group defaults to the value self.
    out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n\tfunction isValid(create)\r\n\t{\r\n\t\tif (document.docflownew.docname.value == '')\r\n\t\t{\r\n\t\t\talert('公文模板标题不能为空。');\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\treturn true;\r\n    }\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form method=\"post\" action=\"new_docworkflow.jsp\" name =\"docflownew\" onSubmit=\"return isValid(this);\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"481\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/flowanddoc_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">新建公文模板 \r\n                    &gt; <font color=\"#FF6600\">第1步</font>：填写公文模板信息</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.location='doc_flow_temple_man.jsp';return false;\">");
// The icon written here becomes the content of the anchor that sends the browser back to
// doc_flow_temple_man.jsp.
if (_jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1(pageContext))
        return;
    out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docflowtemplate.new1');\">");
// The icon written here becomes the content of the anchor whose click calls show_help with this
// page's help key.
if (_jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2(pageContext))
        return;
    out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\">\r\n                <tr> \r\n                  <td width=\"26%\" height=\"23\" align=\"right\" class=\"btd\"><font color=\"#FF0000\"><b>公文模板名称：</b></font></td>\r\n                  <td width=\"74%\" height=\"23\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"docname\" size=\"50\" class=\"ts\" maxlength=\"32\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"26%\" height=\"23\" align=\"right\" class=\"btd\">公文模板描述：</td>\r\n                  <td width=\"74%\" height=\"23\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"desc\" size=\"50\" class=\"ts\" maxlength=\"128\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"26%\" align=\"right\" class=\"btd\">&nbsp;类 型：</td>\r\n                  <td width=\"74%\" class=\"btd\"> \r\n                    <input type=\"radio\" name=\"doctype\" value=\"self\"  checked>\r\n                    个人公文模板 \r\n                    <input type=\"radio\" name=\"doctype\" value=\"public\">\r\n                    公共公文模板 </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"26%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"74%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit4\" value=\"上一步\" onClick=\"self.location='doc_flow_temple_man.jsp';\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit3\" value=\"下一步\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // On any failure, the markup still held in the buffer is dropped so the error output does
        // not follow a half-written page. Anything already auto-flushed past the 8192-character
        // buffer has been sent and cannot be recalled.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on normal completion, on an exception and on the early returns after a tag call,
      // so the page context obtained from the factory is always handed back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

/**
 * This runs the SkinElementTag life cycle for the stylesheet. The handler is given the page
 * context, no parent tag, the element name and a default path. doStartTag decides whether the body
 * runs. If the body is not included directly, it is captured in a BodyContent for the handler to
 * process, and doAfterBody may repeat it. The method returns true only when doEndTag returns
 * SKIP_PAGE, and release is called on every path.
 */
private boolean _jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0(PageContext _jspx_page_context)
        throws Throwable
{
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  net.prilavex.services.skin.tag:SkinElementTag:0
    SkinElementTag _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0 = new SkinElementTag();
    try {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.setPageContext(_jspx_page_context);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.setParent(null);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.setName("net.prilavex.global.skin.css");
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.setDefault("../ebif/images/mm.css");
        int _jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0 = _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.doStartTag();
        // A SKIP_BODY result means the fallback link below is never written, and only doEndTag
        // decides what appears.
        if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0 != Tag.SKIP_BODY) {
            try {
                // Any result other than EVAL_BODY_INCLUDE, such as a buffered-body request,
                // redirects out into a fresh BodyContent. The body then goes to the handler
                // instead of straight to the page.
                if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.setBodyContent((BodyContent) out);
                }
                _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.doInitBody();
                do {
                    // The fallback body points at the same path that was passed as the default, so
                    // the page gets that stylesheet whenever the handler lets its body through.
                    out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                } while (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                // This restores the page writer after buffering. It sits in a finally block so an
                // exception thrown by the handler cannot leave later output going into the
                // BodyContent.
                if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.doEndTag() == Tag.SKIP_PAGE)
            return true;
    } finally {
        // release runs even when the tag throws or asks to skip the page, because each call
        // creates a new handler instance.
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f0.release();
    }
    return false;
}

/**
 * This runs SkinInitTag with the skin ID of the current request's EBIFContext as its name. The tag
 * has no body, so only its start, after-body and end results matter. A true result means doEndTag
 * returned SKIP_PAGE.
 */
private boolean _jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0(PageContext _jspx_page_context, HttpServletRequest request)
        throws Throwable
{
    //  net.prilavex.services.skin.tag:SkinInitTag:0
    SkinInitTag _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0 = new SkinInitTag();
    try {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.setPageContext(_jspx_page_context);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.setParent(null);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
        int _jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0 = _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.doStartTag();
        // EVAL_BODY_TAG is a buffered-body result that this handler cannot support, so it is
        // turned into a JspTagException. That exception reaches _jspService's catch block and ends
        // the page there.
        if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0 == BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // With an empty body, any result other than SKIP_BODY only lets the handler repeat
        // doAfterBody until it stops returning EVAL_BODY_AGAIN. Nothing is written in this loop.
        if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0 != Tag.SKIP_BODY) {
            // the tag has no body; only let it finish its iterations
            while (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {}
        }
        if (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.doEndTag() == Tag.SKIP_PAGE)
            return true;
    } finally {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinInitTag_005f0.release();
    }
    return false;
}

/**
 * This is the same life cycle as the stylesheet helper, with the back-icon element name and
 * default image. Its output lands inside the back anchor.
 */
private boolean _jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1(PageContext _jspx_page_context)
        throws Throwable
{
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  net.prilavex.services.skin.tag:SkinElementTag:1
    SkinElementTag _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1 = new SkinElementTag();
    try {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.setPageContext(_jspx_page_context);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.setParent(null);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.setName("net.prilavex.global.skin.back");
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.setDefault("../ebif/images/back2.gif");
        int _jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1 = _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.doStartTag();
        if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1 != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.setBodyContent((BodyContent) out);
                }
                _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.doInitBody();
                do {
                    // This fallback img uses the same path that was given as the default and fixes
                    // the icon at 16 by 16 pixels.
                    out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                } while (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.doEndTag() == Tag.SKIP_PAGE)
            return true;
    } finally {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f1.release();
    }
    return false;
}

/**
 * This is the same life cycle again, with the help-icon element name and default image. Its output
 * lands inside the help anchor.
 */
private boolean _jspx_meth_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2(PageContext _jspx_page_context)
        throws Throwable
{
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  net.prilavex.services.skin.tag:SkinElementTag:2
    SkinElementTag _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2 = new SkinElementTag();
    try {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.setPageContext(_jspx_page_context);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.setParent(null);
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.setName("net.prilavex.global.skin.help");
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.setDefault("../ebif/images/help_img0.gif");
        int _jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2 = _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.doStartTag();
        if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2 != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.setBodyContent((BodyContent) out);
                }
                _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.doInitBody();
                do {
                    // This fallback img repeats the default help image path at 16 by 16 pixels
                    // with 2 pixels of horizontal space.
                    out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
                } while (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (_jspx_eval_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.doEndTag() == Tag.SKIP_PAGE)
            return true;
    } finally {
        _jspx_th_net_005febseries_005fservices_005fskin_005ftag_005fSkinElementTag_005f2.release();
    }
    return false;
}
}
