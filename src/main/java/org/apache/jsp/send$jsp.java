/*
 * Renders the form page for sending a short message to one or more recipients. The optional
 * request parameter users becomes the initial recipient list: it fills the userList field and is
 * embedded in the browser script, and it also chooses the heading word. The skin init tag runs
 * first, then three skin element tags each emit a themed resource; two of these run in private
 * helper methods. Each helper returns true when its tag ends the page, and the caller then stops.
 * The form posts to /prilavex/controller.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Serves the page through _jspService. The single static flag is the only state shared across
 * requests.
 */
public class send$jsp extends HttpJspBase
{
  /**
   * Set once, after _jspx_init has run, and never cleared; it is static, so every instance of this
   * class sees the same value.
   */
  static private boolean _jspx_inited;
  
  /**
   * Has an empty body, so the one-time setup in _jspService does nothing beyond setting the flag.
   */
  public final void _jspx_init() throws JspException
  {
  }
  
  /**
   * Writes the whole page into a buffered writer taken from the page context. Any Throwable is
   * passed to the page context's exception handling, and the page context is always released in
   * the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    try
    {
      // The outer check skips the lock on every later request. The inner check stops a thread that
      // waited on the lock from running _jspx_init a second time.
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
      // Passes an empty error page URL, asks for a session (creating one if needed), sets an
      // 8192-character output buffer and turns autoflush on. The catch block depends on this
      // buffer being in place.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
      out.write("\r\n\r\n");
      // Prevent the browser from caching the page
      response.setHeader("Pragma","No-cache"); 
      response.setHeader("Cache-Control","no-cache"); 
      response.setHeader("Expires","0"); 
      out.write("\r\n\r\n");
      EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
      String share_users = request.getParameter("users");
      // A missing users parameter becomes an empty string, so the page always has a non-null value
      // to print. Without this, the heading test at the compareTo call would throw on null.
      EBString _r = EBString.jspr(share_users==null?"":share_users);
      String _users = _r.disp();
      out.write("\r\n");
      // net.prilavex.services.skin:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_services_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_net_prilavex_services_skin_init_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_init_0.setParent(null);
      // The skin is chosen by the skin ID held in the request's EBIFContext.
      _jspx_th_net_prilavex_services_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_prilavex_services_skin_init_0 = _jspx_th_net_prilavex_services_skin_init_0.doStartTag();
        // This handler is used with no body. A return of EVAL_BODY_TAG would ask for a buffered
        // body, and this path has nowhere to put one, so it fails straight away.
        if (_jspx_eval_net_prilavex_services_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // The body is empty, so this loop only calls doAfterBody until the tag stops asking for
        // another pass.
        if (_jspx_eval_net_prilavex_services_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_prilavex_services_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // On SKIP_PAGE the rest of the page is skipped. The finally blocks still release the tag
        // and the page context.
        if (_jspx_th_net_prilavex_services_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_init_0.release();
      }
      Skin CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n<html>\r\n<head>\r\n<title>\u53d1\u9001\u77ed\u4fe1\u606f</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // net.prilavex.services.skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_element_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_element_0.setParent(null);
      // The setter name is the skin key to look up, and the default is the stylesheet path. The
      // body below holds a link to that same path.
      _jspx_th_net_prilavex_services_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_element_0 = _jspx_th_net_prilavex_services_skin_element_0.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to go straight to the page, the body is written to
            // a pushed buffer that the tag can read or replace. For example, a themed stylesheet
            // could take the place of the default link.
            if (_jspx_eval_net_prilavex_services_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_element_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_prilavex_services_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // Runs even when the body throws, so the pushed buffer never stays as the current
              // writer. Later writes then go to the page again.
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_prilavex_services_skin_element_0.release();
      }
      // The server-side value of _users is written into haveuser when the page is rendered. The
      // browser function therefore adds to that first list, not to whatever is in the field now.
      // For example, with haveuser "a" and a selection of "b,c", userList becomes "a,b,c"; with
      // haveuser empty it becomes "b,c".
      out.write("\r\n<script language=\"javascript\" src=\"ebim.js\"></script>\r\n<script language=\"javascript\">\r\nfunction dialog_select_multiuser(users)\r\n{\r\n\tvar haveuser = '");
      out.print(_users);
      out.write("';\r\n\tif(haveuser=='')\r\n\t\tdocument.sendform.userList.value = users;\r\n\telse\r\n\t\tdocument.sendform.userList.value = haveuser +\",\"+users;\r\n}\r\nfunction open_window_scroll(url,name,width,height)\r\n{\r\n\twindow.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width='+width+',height='+height);\r\n}\r\n\r\nfunction check_form()\r\n{\r\n\tif(document.sendform.userList.value==\"\")\r\n\t{\r\n\t\twindow.alert(\"\u8bf7\u9009\u62e9\u6536\u4fe1\u4eba\u3002\");\r\n\t\treturn false;\r\n\t}\r\n\t\r\n\treturn true;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n\t<td valign=\"top\" height=\"519\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t<form name=\"sendform\" method=\"post\" action=\"/prilavex/controller\" onsubmit=\"return check_form();\">\r\n\t\t  <tr>\r\n\t\t\t<td height=\"22\" class=\"bborder\">\r\n\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td><img src=\"images/sent_new.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">");
      // A non-empty recipient list picks the first heading word and an empty one picks the second.
      // The rest of the heading that follows is the same in both cases.
      if(_users.compareTo("")!=0){
	out.write("\u56de\u590d");
	}else{
	out.write("\u53d1\u9001");
	}
	out.write("\u77ed\u4fe1\u606f\r\n\t\t\t\t  </td>\r\n\t\t\t\t  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
// The helper writes the skinned back-button image. A true result means that tag ended the page, so
// the writers are resynced and the method returns.
if (_jspx_meth_net_prilavex_services_skin_element_1(pageContext)) {
        out = pageContext.getOut();
        _jspx_out = out;
        return;
      }
      // The current writer is read again from the page context after the helper returns, and out
      // and _jspx_out are kept equal. This lets the catch block clear the right buffer.
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebim.msg_edit');\">");
// Same pattern as the back image, this time for the help icon in the help link.
if (_jspx_meth_net_prilavex_services_skin_element_2(pageContext)) {
        out = pageContext.getOut();
        _jspx_out = out;
        return;
      }
      out = pageContext.getOut();
      _jspx_out = out;
      out.write("</a></td>\r\n\t\t\t\t</tr>\r\n\t\t\t  </table>\r\n\t\t\t</td>\r\n\t\t  </tr>\r\n\t\t  <tr>\r\n\t\t\t<td valign=\"top\" class=\"bborder\">\r\n\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"25%\" height=\"22\" align=\"right\" class=\"btd\">\u6536\u4fe1\u4eba\uff1a</td>\r\n                  <td width=\"75%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"userList\" size=\"60\" value=\"");
      // Fills the recipient field with the same value used in the script. check_form in the
      // browser blocks submit while this field is empty.
      out.print(_users);
      out.write("\" class=\"ts\" maxlength=\"256\">\r\n                    <a href=\"#\" onclick=\"open_window_scroll('../ebif/dialog_multiuser.jsp','\u9009\u62e9\u63a5\u6536\u4eba',600,400);\"> \r\n                    <img src=\"../ebif/icons/search_add.gif\" width=\"18\" height=\"18\" border=\"0\"></a> \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" align=\"right\" class=\"btd\">\u77ed\u4fe1\u606f\u6807\u9898\uff1a</td>\r\n                  <td width=\"75%\" valign=\"middle\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"title\" size=\"60\" class=\"ts\" maxlength=\"40\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" valign=\"top\" align=\"right\" class=\"btd\">\u77ed\u4fe1\u606f\u5185\u5bb9\uff1a<br>\r\n                  </td>\r\n                  <td width=\"75%\" valign=\"middle\" class=\"btd\"> \r\n                    <textarea name=\"content\" cols=\"55\" rows=\"8\" class=\"ts\" maxlength=\"4000\"></textarea>\r\n                    <br>\r\n                    <font color=\"#FF9900\">\u5982\u679c\u53d1\u9001\u5230\u624b\u673a\uff0c\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc760\u4e2a\u4e2d\u6587\u6216120\u4e2a\u82f1\u6587</font> </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" height=\"20\" align=\"right\" class=\"btd\"> \r\n                    <p><input type=\"checkbox\" name=\"sendMode\" value=\"GSM\">\r\n                    <br>\r\n                    <input type=\"checkbox\" name=\"sendMode\" value=\"FAX\" disabled></p>\r\n                  </td>\r\n                  <td width=\"75%\" class=\"btd\"> \r\n                    <p><b><font color=\"#FF9900\">\u540c\u65f6\u53d1\u9001\u5230\u624b\u673a</font></b><br>\r\n                      <b><font color=\"#FF9900\">\u540c\u65f6\u53d1\u9001\u5230</font></b><font color=\"#FF9900\"><b>\u4f20\u771f</b></font></p>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"25%\" height=\"50\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"75%\" class=\"btd\"> \r\n                    <input type=\"submit\" name=\"submit\" value=\"\u53d1  \u9001\" class=\"ts\">\r\n                    <input type=\"reset\" name=\"rewrite\" value=\"\u91cd  \u5199\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"\u8fd4  \u56de\" class=\"ts\" onClick=\"self.history.back();\">\r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebim.servlet.send\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"messageType\" value=\"user\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n\t\t\t</td>\r\n\t\t  </tr>\r\n\t\t</form>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t)
    {
      // out may still point at a pushed body buffer, so the page's own writer is used instead.
      // Clearing drops only output that has not yet been flushed. With the 8192-character buffer
      // and autoflush, anything past the first flush has already reached the client.
      out = _jspx_out;
      if ((out != null) && (out.getBufferSize() != 0)) {
        out.clearBuffer();
      }
      // pageContext is null only if the failure came before it was created. In that case the
      // Throwable is dropped here.
      if (pageContext != null)
        pageContext.handlePageException(t);
    }
    finally
    {
      // The factory is null only if the failure came before getDefaultFactory returned. Then there
      // is no page context to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
  
/**
 * Runs the skin element tag keyed for the back image, with a default image path. It returns true
 * only when doEndTag returns SKIP_PAGE. The tag is released on every path, including exceptions.
 */
private boolean _jspx_meth_net_prilavex_services_skin_element_1(PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_net_prilavex_services_skin_element_1.setPageContext(pageContext);
    _jspx_th_net_prilavex_services_skin_element_1.setParent(null);
    _jspx_th_net_prilavex_services_skin_element_1.setName("net.prilavex.global.skin.back");
    _jspx_th_net_prilavex_services_skin_element_1.setDefault("../ebif/images/back2.gif");
    try {
      int _jspx_eval_net_prilavex_services_skin_element_1 = _jspx_th_net_prilavex_services_skin_element_1.doStartTag();
      if (_jspx_eval_net_prilavex_services_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_net_prilavex_services_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // Same buffering rule as the stylesheet tag: the default image markup goes into a
            // buffer the tag owns, unless the tag asks for it to be included directly.
            out = pageContext.pushBody();
            _jspx_th_net_prilavex_services_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          }
          _jspx_th_net_prilavex_services_skin_element_1.doInitBody();
          do {
            out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
          } while (_jspx_th_net_prilavex_services_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_net_prilavex_services_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      // The true result tells _jspService to stop writing the page.
      if (_jspx_th_net_prilavex_services_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
    } finally {
      _jspx_th_net_prilavex_services_skin_element_1.release();
    }
    // Reached when the tag lets the page go on, including when doStartTag returned SKIP_BODY.
    return false;
  }

/**
 * Same flow as the back-image helper, but the tag uses the help skin key and the help icon as its
 * default.
 */
private boolean _jspx_meth_net_prilavex_services_skin_element_2(PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
    _jspx_th_net_prilavex_services_skin_element_2.setPageContext(pageContext);
    _jspx_th_net_prilavex_services_skin_element_2.setParent(null);
    _jspx_th_net_prilavex_services_skin_element_2.setName("net.prilavex.global.skin.help");
    // The default path matches the image written in the body below. The tag receives it whether or
    // not it uses the body.
    _jspx_th_net_prilavex_services_skin_element_2.setDefault("../ebif/images/help_img0.gif");
    try {
      int _jspx_eval_net_prilavex_services_skin_element_2 = _jspx_th_net_prilavex_services_skin_element_2.doStartTag();
      if (_jspx_eval_net_prilavex_services_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_net_prilavex_services_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_net_prilavex_services_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
          }
          _jspx_th_net_prilavex_services_skin_element_2.doInitBody();
          do {
            out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" border=\"0\">");
          } while (_jspx_th_net_prilavex_services_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_net_prilavex_services_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      // SKIP_PAGE from the help tag makes _jspService return before the rest of the form is
      // written.
      if (_jspx_th_net_prilavex_services_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
    } finally {
      _jspx_th_net_prilavex_services_skin_element_2.release();
    }
    // False lets _jspService resync its writer and go on writing the form.
    return false;
  }
}
