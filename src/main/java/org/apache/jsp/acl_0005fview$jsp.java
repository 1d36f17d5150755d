/*
 * Renders an HTML popup that lists the access-control entries returned by aclManager.getACLNodes
 * for the request's "oprt" parameter. Each entry gets a radio button, the role's display name and
 * a granted or denied icon. _jspService opens a page context, looks up the ACL service and runs a
 * skin-init tag once. It then writes markup interleaved with skin element tags that can replace
 * the default CSS link and icons. Where oprt is embedded in JavaScript string literals it passes
 * through jsEscape. On any Throwable the buffered output is cleared and handed to
 * handlePageException, and the page context is released in every case.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class acl_0005fview$jsp extends HttpJspBase {
    public void _jspService(final HttpServletRequest request,
            final HttpServletResponse response) throws IOException,
            ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        try {
            // Lazy one-time init: the unsynchronized test skips the lock on later requests, and
            // the re-test inside the lock stops two concurrent first requests from both running
            // _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset has to be set before getPageContext obtains the writer, since a
            // response's character encoding can no longer change once its writer has been taken.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is needed, an 8192-character buffer,
            // and autoflush on. The buffer is what lets the catch block discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // out is reassigned by every pushBody/popBody pair below, so the page-level writer is
            // kept here for the catch block to return to.
            _jspx_out = out;
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // All three headers tell browsers and proxies not to reuse a stored copy, so reopening
            // or reloading the popup fetches the list again.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n\r\n");

    EBIFContext ctx = EBIFContext.getEBIFContext(request);
    String entityKey = EBIF.soNames[2];
    ctx.hasPermission(entityKey, 0);
    // oprt may be null when the parameter is absent. It is passed unchanged to getACLNodes, and
    // jsEscape turns null into the text null inside the script strings.
    String oprt = request.getParameter("oprt");
    
    //// PRIVATE PRILAVEX BUSINESS PROCESSING CODE BEGIN ////
    
	ACLService aclService = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	ACLManager aclManager = aclService.getACLManager();
        out.write("\r\n");
        
  // Runs the skin-init tag as a classic bodyless tag. The findAttribute lookups that follow come
  // after its end tag, so anything it stores in the page context is already visible to them.
  SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
  _jspx_th_skin_init_0.setPageContext(pageContext);
  _jspx_th_skin_init_0.setParent(null);
  _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
    // EVAL_BODY_TAG is only valid for BodyTag handlers, so this return value is rejected. Any
    // other non-SKIP_BODY value just loops on doAfterBody over an empty body.
    if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
      do {
      } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
    }
    // SKIP_PAGE stops rendering here. The outer finally still releases the page context.
    if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_init_0.release();
  }
        
    // skin data
    Skin currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
    String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
    
        out.write("\r\n<html>\r\n<head>\r\n<title>授权列表</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
        
  // Skin element pattern, repeated for every icon below. If doStartTag returns something other
  // than SKIP_BODY or EVAL_BODY_INCLUDE, the default markup is written into a pushed BodyContent,
  // and the handler decides in doEndTag what reaches the page. With EVAL_BODY_INCLUDE the default
  // goes straight to the page writer.
  SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
  _jspx_th_skin_element_0.setPageContext(pageContext);
  _jspx_th_skin_element_0.setParent(null);
  _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
  _jspx_th_skin_element_0.setDefault("images/mm.css");
  try {
    int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
    if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_element_0.doInitBody();
        do {
          out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
        } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        // popBody runs in finally, so out points back at the enclosing writer even if the body or
        // doAfterBody throws. Without it, later writes would land in the discarded body buffer.
        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_0.release();
  }
        // The delete link is built in JavaScript from the hidden selected_aclnode field. An empty
        // value means no radio button was clicked, so the script alerts and stops before any
        // navigation.
        out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction remove_aclnode()\r\n{\r\n\tif(document.form1.selected_aclnode.value=='')\r\n\t{\r\n\t\twindow.alert('请选择一条记录。');\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tif(!window.confirm('是否要删除指定的记录？'))\r\n\t\treturn;\r\n\r\n\tdocument.location='");
        out.write("/prilavex/controller?_clsid_=");
        out.write("net.prilavex.applications.ebif.servlet.acl_del&oprt=");
        out.print(jsEscape(oprt));
        out.write("&aclnode_id='+document.form1.selected_aclnode.value;\r\n}\r\n\r\nfunction close_acl_view()\r\n{\r\n\topener.location.reload();\r\n\twindow.close();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form1\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td ><img src=\"");
        out.write("icons/sec_set.gif");
        out.write("\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">当前位置:授权 \r\n              <input type=\"hidden\" name=\"selected_aclnode\" value=\"\">\r\n            </td>\r\n            <td width=\"40\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
        
  SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
  _jspx_th_skin_element_1.setPageContext(pageContext);
  _jspx_th_skin_element_1.setParent(null);
  _jspx_th_skin_element_1.setName("net.prilavex.global.skin.close");
  _jspx_th_skin_element_1.setDefault("images/win_close.gif");
  try {
    int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
    if (_jspx_eval_skin_element_1 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_element_1.doInitBody();
        do {
          out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
        } while (_jspx_th_skin_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_1.doEndTag() == Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_1.release();
  }
        out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.acl_man.mod');\">");
        
  SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
  _jspx_th_skin_element_2.setPageContext(pageContext);
  _jspx_th_skin_element_2.setParent(null);
  _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
  _jspx_th_skin_element_2.setDefault("images/help_img0.gif");
  try {
    int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
    if (_jspx_eval_skin_element_2 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_element_2.doInitBody();
        do {
          out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
        } while (_jspx_th_skin_element_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_2.doEndTag() == Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_2.release();
  }
        out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\" > \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td class=\"btd\" align=\"left\" valign=\"top\" >\r\n\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n      <td width=\"10%\" align=\"center\">选择</td>\r\n      <td width=\"45%\" align=\"center\">角色</td>\r\n      <td width=\"45%\" align=\"center\">权限</td>\r\n    </tr>\r\n");
        
	// One table row is written per returned node, and an empty array leaves only the button row. A
	// null array would throw in the loop header and end up in the catch block, which discards the
	// page.
	ACLNode[] aclnodes = aclManager.getACLNodes(oprt);
	ACLNode aclnode = null;
	for(int i=0;i<aclnodes.length;i++)
	{
		aclnode = aclnodes[i];
		
		String roleID = new StringBuffer("{").append(aclnode.getRole()).append("}").toString();
		String roleName = aclService.getRoleFromID(aclnode.getRole()).getRoleName().disp();

        out.write("\r\n    <tr> \r\n      <td width=\"10%\" align=\"center\"> \r\n        <input type=\"radio\" name=\"select_aclnode\" value=\"");
        // The node ID is the radio value, and the onclick copies it into the hidden
        // selected_aclnode field that remove_aclnode reads. Only the last clicked row is therefore
        // deleted.
        out.print(aclnode.getID());
        out.write("\" onclick=\"document.form1.selected_aclnode.value=this.value;\">\r\n      </td>\r\n      <td width=\"45%\" align=\"center\">");
        out.print(roleName);
        out.write("</td>\r\n      <td width=\"45%\" align=\"center\">\r\n");
 // A true permission shows the skin's ok icon, and false shows the no icon, each with its own
 // default image.
 if(aclnode.getPermission()){
        out.write("\r\n      ");
        
  // Tag handlers are created new for each row and released in finally, so no handler state carries
  // over from one node to the next.
  SkinElementTag _jspx_th_skin_element_3 = new SkinElementTag();
  _jspx_th_skin_element_3.setPageContext(pageContext);
  _jspx_th_skin_element_3.setParent(null);
  _jspx_th_skin_element_3.setName("net.prilavex.global.skin.ok");
  _jspx_th_skin_element_3.setDefault("images/ok0.gif");
  try {
    int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
    if (_jspx_eval_skin_element_3 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_3.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_element_3.doInitBody();
        do {
          out.write("<img src=\"images/ok0.gif\" width=\"16\" height=\"16\">");
        } while (_jspx_th_skin_element_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_3.doEndTag() == Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_3.release();
  }
        out.write("\r\n");
 }else{
        out.write("\r\n      ");
        
  SkinElementTag _jspx_th_skin_element_4 = new SkinElementTag();
  _jspx_th_skin_element_4.setPageContext(pageContext);
  _jspx_th_skin_element_4.setParent(null);
  _jspx_th_skin_element_4.setName("net.prilavex.global.skin.no");
  _jspx_th_skin_element_4.setDefault("images/error0.gif");
  try {
    int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
    if (_jspx_eval_skin_element_4 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_element_4 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_4.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_element_4.doInitBody();
        do {
          out.write("<img src=\"images/error0.gif\" width=\"16\" height=\"16\">");
        } while (_jspx_th_skin_element_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skin_element_4 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_4.doEndTag() == Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_4.release();
  }
        out.write("\r\n");
 } 
        out.write(" \r\n      </td>\r\n    </tr>\r\n");
}
        // Here oprt lands in a JavaScript string inside a double-quoted onclick attribute.
        // jsEscape encodes both quote kinds and &, so the value can close neither the attribute
        // nor the string.
        out.write("\r\n    <tr> \r\n      <td colspan=\"3\" align=\"center\">\r\n        <input type=\"button\" name=\"add\" value=\"添 加\" onclick=\"open_window_scroll('acl.jsp?operation=");
        out.print(jsEscape(oprt));
        out.write("','acl',500,300);\" class=\"ts\">\r\n        <input type=\"button\" name=\"del\" value=\"删 除\" onclick=\"remove_aclnode();\" class=\"ts\">\r\n                    <input type=\"button\" name=\"close2\" value=\"确 定\" onClick=\"close_acl_view();\" class=\"ts\">\r\n                  </td>\r\n    </tr>\r\n  </table> </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
        
    //// PRIVATE PRILAVEX BUSINESS PROCESSING CODE END ////

        } catch (Throwable t) {
            // Returns to the page-level writer before clearing. clearBuffer removes only output
            // not yet flushed, so the error page is not appended to half a table unless autoflush
            // has already sent it.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Always returns the page context to the factory, including after an early SKIP_PAGE
            // return. The null check covers a failure before getDefaultFactory was assigned.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes a value for a quoted JavaScript string that sits in a script block or an HTML attribute.
    private static String jsEscape(String value) {
        // A null input yields the four letters null, which callers place inside quotes, so the
        // script sees the string "null" rather than the null value.
        if (value == null) {
            return "null";
        }
        // The capacity only covers the unescaped case. Each escaped character adds six characters,
        // and the StringBuffer grows as needed.
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '&' || c == '\r' || c == '\n') {
                String hex = Integer.toHexString(c);
                buf.append("\\u00");
                if (hex.length() < 2) {
                    buf.append('0');
                }
                buf.append(hex);
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Read and set only by the double-checked block at the top of _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook that _jspService calls once per class before the first page is rendered.
     */
    public final void _jspx_init() throws JspException {
    }
}
