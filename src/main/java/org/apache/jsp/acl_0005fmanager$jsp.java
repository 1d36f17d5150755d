/*
 * Renders the access-control management page: for each static operation the ACL service reports,
 * it writes a table row with a radio button, the operation's description and the roles attached to
 * that operation, with denied roles shown in red. The request flows through one method: it sets up
 * the page context and no-cache headers, fetches the ACL service and manager, runs a skin-init tag
 * and four skin-element tags, then writes the operation rows. Browser script copies the chosen
 * operation into a hidden field and opens acl_view.jsp with it. Any throwable aborts the page, is
 * handed to the page context, and the page context is always released.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.StaticOperation;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Extends the Jasper page base class, so the container calls _jspService once per request on this
 * servlet instance.
 */
public class acl_0005fmanager$jsp extends HttpJspBase {


  /**
   * Static, so it is shared by every instance of this page class; it starts false and is set once
   * _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

/**
 * Empty; there are no tag pools or other per-class resources to prepare.
 */
public final void _jspx_init() throws JspException {
  }

  /**
   * All page output is produced here; the local out may be swapped for a pushed body buffer inside
   * tag blocks and is restored from _jspx_out on error.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The flag is tested again inside the lock so threads that queued on the lock skip the init
      // once the first thread has run it.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
	    _jspx_init();
	    _jspx_inited = true;
	  }
	}
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is obtained so the writer it creates
      // encodes the Chinese page text as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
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
      // These headers can still be set because only a few newlines sit in the 8192-character
      // buffer and nothing has been flushed yet.
      response.setHeader("Pragma","No-cache");
      response.setHeader("Cache-Control","no-cache");
      response.setHeader("Expires","0");
      out.write("\r\n\r\n");
      
	EBIFContext ebif_context=EBIFContext.getEBIFContext(request);
	ebif_context.hasPermission(EBIF.soNames[2],0);
	// The service is looked up by its package name and cast; both acl and manager are used later
	// while building the operation rows.
	ACLService acl=(ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	ACLManager manager=acl.getACLManager();

      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinInitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_005febseries_005fskinInit_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // Tag lifecycle order matters: page context and parent must be set before attributes and
      // doStartTag, and release runs in finally even when doEndTag returns SKIP_PAGE.
      _jspx_th_net_005febseries_005fskinInit_005f0.setPageContext(pageContext);
      _jspx_th_net_005febseries_005fskinInit_005f0.setParent(null);
      _jspx_th_net_005febseries_005fskinInit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_005febseries_005fskinInit_005f0 = _jspx_th_net_005febseries_005fskinInit_005f0.doStartTag();
        if (_jspx_eval_net_005febseries_005fskinInit_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // The skin-init tag has no body of its own, so a body-buffer request from it is rejected
          // with an exception instead of being honoured.
          if (_jspx_eval_net_005febseries_005fskinInit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          }
          // Empty loop body: doAfterBody is called repeatedly until the tag stops asking for
          // another evaluation.
          do {
          } while (_jspx_th_net_005febseries_005fskinInit_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the request here; the outer finally still releases the page context.
        if (_jspx_th_net_005febseries_005fskinInit_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_005febseries_005fskinInit_005f0.release();
      }

    // findAttribute searches page, request, session and application scopes in that order and
    // returns null when the name is absent.
    Skin _jspx_th_net_005febseries_005fskin_005f0 = (Skin) pageContext.findAttribute("CURRENT_SKIN");
    String _jspx_th_net_005febseries_005fskinPath_005f0 = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n");
      out.write("<title>权限管理</title>");
      out.write("\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_005febseries_005fskinElement_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_005febseries_005fskinElement_005f0.setPageContext(pageContext);
      _jspx_th_net_005febseries_005fskinElement_005f0.setParent(null);
      // The tag is given a skin resource key plus a default path; the body written below uses that
      // same default path.
      _jspx_th_net_005febseries_005fskinElement_005f0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_005febseries_005fskinElement_005f0.setDefault("images/mm.css");
      try {
        int _jspx_eval_net_005febseries_005fskinElement_005f0 = _jspx_th_net_005febseries_005fskinElement_005f0.doStartTag();
        if (_jspx_eval_net_005febseries_005fskinElement_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks to include its body directly, output is redirected into a
            // BodyContent so the tag can replace the default markup with its own.
            if (_jspx_eval_net_005febseries_005fskinElement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_005febseries_005fskinElement_005f0.setBodyContent((BodyContent) out);

            }
            _jspx_th_net_005febseries_005fskinElement_005f0.doInitBody();
            do {
              // Default markup for the stylesheet link; with a pushed body it lands in the buffer
              // the tag controls rather than the page.
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_net_005febseries_005fskinElement_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody runs in finally so out points back at the enclosing writer even if the body
            // or doAfterBody throws.
            if (_jspx_eval_net_005febseries_005fskinElement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_005febseries_005fskinElement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_005febseries_005fskinElement_005f0.release();
      }
      // Besides the header, this writes show_acl_view, which alerts when the hidden selected_oprt
      // field is still empty and otherwise opens acl_view.jsp with that value as the oprt
      // parameter.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction show_acl_view()\r\n{\r\n\tif(document.form1.selected_oprt.value=='')\r\n\t{\r\n\t\twindow.alert('请选择一个操作。');\r\n\t\treturn;\r\n\t}\r\n\t\r\n\topen_window_scroll('acl_view.jsp?oprt='+document.form1.selected_oprt.value,'acl_view',500,300);\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_005febseries_005fskinElement_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_005febseries_005fskinElement_005f1.setPageContext(pageContext);
      _jspx_th_net_005febseries_005fskinElement_005f1.setParent(null);
      // Same push-body pattern as the stylesheet tag, here for the small window icon before the
      // location trail.
      _jspx_th_net_005febseries_005fskinElement_005f1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_net_005febseries_005fskinElement_005f1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_net_005febseries_005fskinElement_005f1 = _jspx_th_net_005febseries_005fskinElement_005f1.doStartTag();
        if (_jspx_eval_net_005febseries_005fskinElement_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_005febseries_005fskinElement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_005febseries_005fskinElement_005f1.setBodyContent((BodyContent) out);

            }
            _jspx_th_net_005febseries_005fskinElement_005f1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_net_005febseries_005fskinElement_005f1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_005febseries_005fskinElement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_005febseries_005fskinElement_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_005febseries_005fskinElement_005f1.release();
      }
      out.write("当前位置:<a href=\"system_manager.jsp\" ><span class=\"at\">系统管理</span></a> \r\n            &gt;<b> </b>权限管理</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"system_manager.jsp\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_005febseries_005fskinElement_005f2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_005febseries_005fskinElement_005f2.setPageContext(pageContext);
      _jspx_th_net_005febseries_005fskinElement_005f2.setParent(null);
      // Skin element for the back icon inside the link to system_manager.jsp.
      _jspx_th_net_005febseries_005fskinElement_005f2.setName("net.prilavex.global.skin.back");
      _jspx_th_net_005febseries_005fskinElement_005f2.setDefault("images/back2.gif");
      try {
        int _jspx_eval_net_005febseries_005fskinElement_005f2 = _jspx_th_net_005febseries_005fskinElement_005f2.doStartTag();
        if (_jspx_eval_net_005febseries_005fskinElement_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_005febseries_005fskinElement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_005febseries_005fskinElement_005f2.setBodyContent((BodyContent) out);

            }
            _jspx_th_net_005febseries_005fskinElement_005f2.doInitBody();
            do {
              out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_005febseries_005fskinElement_005f2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_005febseries_005fskinElement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_005febseries_005fskinElement_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_005febseries_005fskinElement_005f2.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.acl_man');\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_005febseries_005fskinElement_005f3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_005febseries_005fskinElement_005f3.setPageContext(pageContext);
      _jspx_th_net_005febseries_005fskinElement_005f3.setParent(null);
      // Skin element for the help icon; the surrounding link passes a help key to show_help from
      // ebif.js.
      _jspx_th_net_005febseries_005fskinElement_005f3.setName("net.prilavex.global.skin.help");
      _jspx_th_net_005febseries_005fskinElement_005f3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_net_005febseries_005fskinElement_005f3 = _jspx_th_net_005febseries_005fskinElement_005f3.doStartTag();
        if (_jspx_eval_net_005febseries_005fskinElement_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_005febseries_005fskinElement_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_005febseries_005fskinElement_005f3.setBodyContent((BodyContent) out);

            }
            _jspx_th_net_005febseries_005fskinElement_005f3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_net_005febseries_005fskinElement_005f3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_005febseries_005fskinElement_005f3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_005febseries_005fskinElement_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_net_005febseries_005fskinElement_005f3.release();
      }
      // Opens form1 with the hidden selected_oprt field that the radio buttons fill and
      // show_acl_view reads.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"bborder\" height=\"25\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n      <form name=\"form1\">\r\n      <input type=\"hidden\" name=\"selected_oprt\" value=\"\">\r\n        <tr> \r\n          <td width=\"54\" height=\"25\" align=\"center\" class=\"btd\">选择</td>\r\n          <td width=\"258\" class=\"btd\" align=\"center\">操 作</td>\r\n            <td width=\"457\" class=\"btd\" align=\"center\">授 权 角 色 列 表</td>\r\n        </tr>\r\n");

			// One table row is written per operation the iterator returns; with no operations only
			// the header row and buttons appear.
			Iterator aclist=acl.getStaticOperations();
			while(aclist.hasNext())
			{
				StaticOperation so=(StaticOperation)aclist.next();

				// The ACL nodes for this operation are looked up by its name, and each contributes
				// one role entry to the buffer.
				ACLNode[] nodes=manager.getACLNodes(so.name);
				StringBuffer buf=new StringBuffer();
				
				for(int i=0;i<nodes.length;i++)
				{
					// Start with the raw role id in braces, for example role 7 gives "{7}", so a
					// row still shows something when the lookup below fails.
					String node_name="{"+nodes[i].getRole()+"}";
					
					try
					{
						// Any exception from resolving the role or its name falls through to the
						// catch and leaves the brace placeholder.
						node_name=acl.getRoleFromID(nodes[i].getRole()).getRoleName().disp();
					}
					catch(Exception e)
					{
						// keep the "{role}" placeholder when the role can't be resolved
					}
					
					// A node whose permission is false is wrapped in red font tags; the legend at
					// the page foot explains that red marks a denied role.
					if(!nodes[i].getPermission())
						buf.append("<font color=\"#FF0000\">");
					
					// Example with an allowed role A and a denied role B: the buffer becomes
					// A&nbsp; then <font color="#FF0000">B</font>&nbsp;.
					buf.append(node_name);
					
					if(!nodes[i].getPermission())
						buf.append("</font>");
						
					// Every entry ends with a non-breaking space. With no nodes the buffer stays
					// empty and the cell holds only the trailing &nbsp;.
					buf.append("&nbsp;");
				}

      // The radio value is the operation name; clicking it copies that name into the hidden field
      // so the authorise button knows which operation to open.
      out.write("\r\n        <tr> \r\n          <td width=\"54\" height=\"25\" align=\"center\" class=\"btd\"> \r\n            <input type=\"radio\" name=\"select_oprt\" value=\"");
      out.print( so.name );
      out.write("\" onclick=\"document.form1.selected_oprt.value=this.value;\">\r\n          </td>\r\n          <td width=\"258\" class=\"btd\" align=\"center\">");
      // The description's disp() text fills the middle cell.
      out.print( so.desc.disp() );
      out.write("</td>\r\n          <td width=\"457\" class=\"btd\" align=\"center\">");
      // The buffer is printed followed by one more &nbsp;, so the cell always has content.
      out.print( buf);
      out.write("&nbsp;</td>\r\n        </tr>\r\n");

			}

      // Closing rows hold the authorise button, which calls show_acl_view, the back button to
      // system_manager.jsp, and the red-colour legend.
      out.write("\r\n          <tr align=\"center\"> \r\n            <td colspan=\"3\" height=\"35\" class=\"btd\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                <tr>\r\n                  <td align=\"center\" width=\"40%\"> \r\n                    <input type=\"button\" name=\"set_acl\" value=\"授 权\" class=\"ts\" onClick=\"show_acl_view();\">\r\n                    <input type=\"button\" name=\"back\" value=\"返 回\" onClick=\"self.location='system_manager.jsp'\" class=\"ts\">\r\n                  </td>\r\n                  <td width=\"60%\" align=\"center\">注：<font color=\"#FF0000\">红色</font>显示的角色表示被禁止使用操作 \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n              </td>\r\n        </tr>        \r\n      </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // out may still be a pushed BodyContent when the throw happened, so it is reset to the page
      // writer before clearing.
      out = _jspx_out;
      // Clearing discards buffered but unflushed markup so a partial page is not sent ahead of the
      // error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the error page if one is configured, otherwise rethrows
      // wrapped in a servlet exception.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on SKIP_PAGE returns and on errors, returning the page context
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
