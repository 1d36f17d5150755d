/*
 * Serves a popup page that shows and saves the configurable parameters of one portlet, chosen by
 * column x and row y from the portal setup held in the request's EBIFContext. When the request
 * carries oprt=set_param, every request field prefixed with _pp_ is copied into a Properties set
 * without that prefix and handed to the portlet's configurator, and the page then only emits a
 * script that closes the window. Otherwise it renders a form that posts back to this page with
 * oprt, x and y hidden, holding one input per parameter whose kind follows the parameter's
 * metadata type. Skin tags wrap the stylesheet and icons, and htmlEncode escapes current values
 * placed in attributes and textareas.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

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
import net.prilavex.applications.ebif.servlet.PortletFrameSetup;
import net.prilavex.services.portlet.Portlet;
import net.prilavex.services.portlet.PortletConfigurator;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.Parameter;
import net.prilavex.util.ParameterMetaData;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class portlet_0005fset$jsp extends HttpJspBase {


  /**
   * Static, so one flag covers every instance; it becomes true only after _jspx_init has run once
   * under the lock in _jspService.
   */
  private static boolean _jspx_inited = false;

  /**
   * Replaces the five HTML-special characters with entities so a value can sit inside a quoted
   * attribute or a textarea without ending it; null yields an empty string, e.g. a<b"c becomes
   * a&lt;b&quot;c, and every other character, non-ASCII included, passes unchanged.
   */
  private static String htmlEncode(String s) {
    if (s == null) return "";
    // The input length is only a starting capacity; the buffer grows as entities lengthen the
    // result.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Empty one-time initialisation hook, run from _jspService before the first request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked test: the outer check skips the lock once initialised, and the inner check
      // stops a second thread that waited on the lock from running _jspx_init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before getPageContext obtains the writer, so the GB2312 charset
      // governs all output, including the non-ASCII text.
      response.setContentType("text/html;charset=gb2312");
      // Arguments mean no error page URL, a session, an 8192-byte buffer and autoflush; the buffer
      // is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // These three headers keep browsers and proxies from caching the page, so reopening the popup
  // shows current values rather than stale ones.
  response.setHeader("Pragma", "No-cache");
  response.setHeader("Cache-Control", "no-cache");
  response.setHeader("Expires", "0");

      out.write("\r\n\r\n");

  //------ init variables

  EBIFContext ebif_context;
  int col_id;
  int row_id;
  Portlet portlet;
  PortletConfigurator portlet_config;
  String op;

  ebif_context = EBIFContext.getEBIFContext( request );
  // x is the column index and y the row within that column; a missing or non-numeric value makes
  // parseInt throw NumberFormatException, which the outer catch passes to handlePageException.
  col_id = Integer.parseInt( request.getParameter("x") );
  row_id = Integer.parseInt( request.getParameter("y") );
  // The setup object stored under "ebif.portal.setup" keeps its columns in cols, each indexed by
  // row, so x=1, y=0 selects the first portlet of the second column.
  portlet = (Portlet) ( (PortletFrameSetup) ebif_context.getObject("ebif.portal.setup") ).cols[col_id].get(row_id);
  portlet_config = portlet.getPortletConfigurator();
  // oprt selects saving versus display; null or any value other than set_param shows the form.
  op = request.getParameter("oprt");


  // Saving happens before any HTML is emitted, so the configurator already holds the new values
  // when the closing script is sent.
  if( op!=null && op.compareTo("set_param")==0 )
  {
    Properties user_para = new Properties();
    Enumeration ee = request.getParameterNames();
    while( ee.hasMoreElements() )
    {
      String field_name = (String) ee.nextElement();
      // Only _pp_ fields are parameters, which skips the hidden oprt, x and y and the submit
      // button; e.g. _pp_title=News stores key title with the value passed through
      // EBString.jspr(...).disp().
      if( field_name.startsWith("_pp_") )
        user_para.setProperty( field_name.substring(4), EBString.jspr( request.getParameter(field_name) ).disp() );
    }
    // All collected values go to the configurator in one call after the whole request has been
    // scanned.
    portlet_config.updateAllParameterValues( user_para );
  }

      out.write("\r\n");
      // SkinInitTag picks the skin named by the context's skin id; it has no body, so the loop is
      // empty, and a start result of EVAL_BODY_BUFFERED raises JspTagException because this
      // handler does not implement BodyTag.
      SkinInitTag _jspx_th_ebif_skininit_0 = new SkinInitTag();
      _jspx_th_ebif_skininit_0.setPageContext(pageContext);
      _jspx_th_ebif_skininit_0.setParent(null);
      _jspx_th_ebif_skininit_0.setName( EBIFContext.getEBIFContext( request ).getSkinID() );
      try {
        int _jspx_eval_ebif_skininit_0 = _jspx_th_ebif_skininit_0.doStartTag();
        if (_jspx_eval_ebif_skininit_0 == BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_ebif_skininit_0 != Tag.SKIP_BODY)
          do {
          } while (_jspx_th_ebif_skininit_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        // A SKIP_PAGE result ends the request at once; the finally still releases the tag and the
        // outer finally still releases the page context.
        if (_jspx_th_ebif_skininit_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebif_skininit_0.release();
      }

  // findAttribute searches page, request, session and application scope in that order and returns
  // null if none holds the name.
  Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
  String skin_path = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>设置信息组件参数</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Each SkinElementTag receives a skin element name and a default path. When doStartTag asks
      // for buffering, the body below is written into a pushed BodyContent that the tag receives;
      // with EVAL_BODY_INCLUDE it goes straight to the page. The finally pops the body so out
      // points back at the enclosing writer even if the body throws.
      SkinElementTag _jspx_th_ebif_skinelement_0 = new SkinElementTag();
      _jspx_th_ebif_skinelement_0.setPageContext(pageContext);
      _jspx_th_ebif_skinelement_0.setParent(null);
      _jspx_th_ebif_skinelement_0.setName("net.prilavex.global.skin.css");
      _jspx_th_ebif_skinelement_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_ebif_skinelement_0 = _jspx_th_ebif_skinelement_0.doStartTag();
        if (_jspx_eval_ebif_skinelement_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skinelement_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_skinelement_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebif_skinelement_0.doInitBody();
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_ebif_skinelement_0.doAfterBody();
              // The body is written again only while doAfterBody returns EVAL_BODY_AGAIN.
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebif_skinelement_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skinelement_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebif_skinelement_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction set_portlet_parameter(field_name,field_value)\r\n{\r\n\tdocument.form1.elements[field_name].value=field_value;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");

  // Same test as the save step: after saving, the response only closes the popup, with the body
  // and html end tags printed to finish the document.
  if( op!=null && op.compareTo("set_param")==0 )
  {
    //----- no-output

      out.write("\r\n\t<script language=\"javascript\">\r\n\twindow.close();\r\n\t</script>\r\n\t");
      out.print("</body>");
      out.write("\r\n\t");
      out.print("</html>");
      out.write("\r\n");
  }
  else
  {
    //----- output html UI

      out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" height=\"100%\" class=\"btd\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n        <tr> \r\n          <td class=\"bborder\" height=\"22\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td>");
      SkinElementTag _jspx_th_ebif_skinelement_1 = new SkinElementTag();
      _jspx_th_ebif_skinelement_1.setPageContext(pageContext);
      _jspx_th_ebif_skinelement_1.setParent(null);
      _jspx_th_ebif_skinelement_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_ebif_skinelement_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_ebif_skinelement_1 = _jspx_th_ebif_skinelement_1.doStartTag();
        if (_jspx_eval_ebif_skinelement_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skinelement_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_skinelement_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebif_skinelement_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
              int evalDoAfterBody = _jspx_th_ebif_skinelement_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebif_skinelement_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skinelement_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebif_skinelement_1.release();
      }
      out.write("当前位置：<b>[");
      // The selected portlet's title fills the location line at the top of the window.
      out.print( portlet.getTitle().disp() );
      out.write("]</b>参数设置</td>\r\n                <td align=\"right\" width=\"20\"><a href=\"#\" onClick=\"self.close();\">");
      SkinElementTag _jspx_th_ebif_skinelement_2 = new SkinElementTag();
      _jspx_th_ebif_skinelement_2.setPageContext(pageContext);
      _jspx_th_ebif_skinelement_2.setParent(null);
      _jspx_th_ebif_skinelement_2.setName("net.prilavex.global.skin.close");
      _jspx_th_ebif_skinelement_2.setDefault("icons/win_close.gif");
      try {
        int _jspx_eval_ebif_skinelement_2 = _jspx_th_ebif_skinelement_2.doStartTag();
        if (_jspx_eval_ebif_skinelement_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skinelement_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_skinelement_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebif_skinelement_2.doInitBody();
            do {
              out.write("<img src=\"icons/win_close.gif\" hspace=\"2\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_ebif_skinelement_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebif_skinelement_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skinelement_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebif_skinelement_2.release();
      }
      // The hidden fields resend oprt=set_param and the same x and y, so submitting reaches the
      // save branch for this same portlet.
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"100%\">\r\n              <form name=\"form1\" method=\"post\" action=\"portlet_set.jsp\">\r\n              <input type=\"hidden\" name=\"oprt\" value=\"set_param\">\r\n              <input type=\"hidden\" name=\"x\" value=\"");
      out.print(col_id);
      out.write("\">\r\n              <input type=\"hidden\" name=\"y\" value=\"");
      out.print(row_id);
      out.write("\">\r\n");

  // One table row per parameter, in the order getAllParameters returns them.
  Parameter[] params = portlet_config.getAllParameters();
  for(int ii=0; ii<params.length; ii++)
  {

      out.write("\r\n              <tr> \r\n                  <td align=\"right\" class=\"btd\" width=\"30%\">");
      out.print( params[ii].getMetaData().getDisplayName().disp() );
      out.write("：</td>\r\n                  <td align=\"left\" class=\"btd\">\r\n");

    //----- draw the para UI

    Parameter p;
    String pK,pV;

    p = params[ii];
    // The field name is the parameter name prefixed with _pp_, which the save branch strips, e.g.
    // parameter rows becomes field _pp_rows.
    pK = new StringBuffer("_pp_").append( p.getName() ).toString();
    pV = p.getValue();

    // parameter types: 1 string, 2 integer, 3 enumerated string, 4 customized
    switch( p.getMetaData().getType() )
    {
      case ParameterMetaData.TYPE_STRING:
        // A metadata length of 0 selects a multi-line textarea; any other length becomes the text
        // input's maxlength.
        if( p.getMetaData().getLength()==0 )
        {

      out.write("\r\n\t\t\t<textarea name=\"");
      out.print(pK);
      out.write("\" cols=\"32\" rows=\"5\" maxlength=\"4096\">");
      out.print( htmlEncode(pV) );
      out.write("</textarea>\r\n");

        }
        else
        {

      out.write("\r\n                 <input type=\"text\" name=\"");
      out.print(pK);
      out.write("\" value=\"");
      out.print( htmlEncode(pV) );
      out.write("\" maxlength=\"");
      out.print( p.getMetaData().getLength() );
      out.write("\" size=\"32\">\r\n");

        }
      break;
      // Integer parameters get the same text input as fixed-length strings; nothing here checks
      // that the entry is numeric.
      case ParameterMetaData.TYPE_INT:

      out.write("\r\n                 <input type=\"text\" name=\"");
      out.print(pK);
      out.write("\" value=\"");
      out.print( htmlEncode(pV) );
      out.write("\" maxlength=\"");
      out.print( p.getMetaData().getLength() );
      out.write("\" size=\"32\">\r\n");

      break;
      case ParameterMetaData.TYPE_OPTION:

      out.write("\r\n                 <select name=\"");
      out.print(pK);
      out.write("\">\r\n");

        // The allowed values are the extra info split on '|', so "a|b|c" gives three options; an
        // option is marked selected only when it equals the current value exactly, and a null
        // current value selects none.
        StringTokenizer st = new StringTokenizer( p.getMetaData().getExtraInfo(), "|" );
        while( st.hasMoreTokens() )
        {
          String option = st.nextToken();
          String selectedAttr ="";

          if( pV!=null && option.compareTo(pV)==0 )
            selectedAttr = "selected";

      out.write("\r\n                   <option value=\"");
      out.print(option);
      out.write("\" ");
      out.print( selectedAttr);
      out.write(">");
      out.print( option );
      out.write("</option>\r\n");

        }

      out.write("\r\n                 </select>\r\n");

        break;
      // Dialog type: a read-only text field plus a button that calls open_portletset with a URL
      // made of the extra info, field_name and the current value; set_portlet_parameter in this
      // page's head lets another window assign form1's field by name.
      case ParameterMetaData.TYPE_DIALOG:

      out.write("\r\n\t\t<input type=\"text\" name=\"");
      out.print(pK);
      out.write("\" value=\"");
      out.print( htmlEncode(pV) );
      out.write("\" size=\"32\" readonly>\r\n\t\t<input type=\"button\" name=\"button\" value=\"设置\" onclick=\"open_portletset('");
      out.print( p.getMetaData().getExtraInfo() );
      out.write("?field_name=");
      out.print(pK);
      out.write("&field_value=");
      // The value is URL-encoded in GB2312 so non-ASCII text survives the query string, e.g. "a b"
      // becomes "a+b"; null gives an empty value.
      out.print( pV==null ? "" : URLEncoder.encode(pV, "GB2312") );
      out.write("','extra',500,400);\">\r\n");

        break;
      // An unknown type code produces a message paragraph in place of an input, but the row and
      // its help icon are still written.
      default:

      out.write("\r\n\t\t<p>无效的Portlet参数类型。(请向Portlet提供商咨询)</p>\r\n");

        break;
    }

    //----- output help information

      out.write("\r\n                  <a href=\"javascript:;\">");
      // The help icon carries the parameter's description as its alt text.
      SkinElementTag _jspx_th_ebif_skinelement_3 = new SkinElementTag();
      _jspx_th_ebif_skinelement_3.setPageContext(pageContext);
      _jspx_th_ebif_skinelement_3.setParent(null);
      _jspx_th_ebif_skinelement_3.setName("net.prilavex.global.skin.help");
      _jspx_th_ebif_skinelement_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_ebif_skinelement_3 = _jspx_th_ebif_skinelement_3.doStartTag();
        if (_jspx_eval_ebif_skinelement_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ebif_skinelement_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ebif_skinelement_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_ebif_skinelement_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" alt=\"");
              out.print( p.getMetaData().getDescription().disp() );
              out.write("\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_ebif_skinelement_3.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_ebif_skinelement_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ebif_skinelement_3.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebif_skinelement_3.release();
      }
      out.write("</a>\r\n\t\t\t\t  </td>\r\n              </tr>\r\n");

  }

      out.write("\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\" valign=\"top\" height=\"100%\" colspan=\"2\"> \r\n                    <input type=\"submit\" name=\"submit\" value=\"确 定\">\r\n                    <input type=\"button\" name=\"close\" value=\"取 消\" onClick=\"window.close();\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
  }

    } catch (Throwable t) {
      // When output is buffered, the partial page is discarded before handlePageException deals
      // with the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit path, including the early SKIP_PAGE returns, so the page context always
      // goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
