/*
 * Renders a system-management HTML page to the servlet response. Each request creates a page
 * context, sets no-cache headers, and runs a skin init tag, after which CURRENT_SKIN and SKIN_PATH
 * are read from the page's scopes. A skin element tag then wraps a stylesheet link, followed by a
 * fixed table of admin links. The table ends with registered object homes, listed two per row. Any
 * throwable clears the buffered output and goes to the page context's handler, and the page
 * context is released in finally on every path.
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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectHome;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class system_0005fmanager$jsp extends HttpJspBase {

  /**
   * Static, so one flag covers every instance and decides whether _jspx_init has already run.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // Double-checked test: the outer read skips the lock on most requests, and the inner read
      // under the lock lets only the first thread call _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context creates its writer, because a charset only
      // applies if set before the response writer is obtained.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the top-level writer so the catch block can restore it, because out can be swapped
      // for a pushed BodyContent.
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
	
      //设置清除缓存
	  response.setHeader("Pragma","No-cache"); 
	  response.setHeader("Cache-Control","no-cache"); 
	  // These headers take effect because the buffer still holds only a few newlines, so the
	  // response is not yet committed.
	  response.setHeader("Expires","0"); 


      out.write("\r\n\r\n");


	EBIFContext context = EBIFContext.getEBIFContext(request);

      out.write("\r\n");
      SkinInitTag _jspx_th_ss_init_0 = new SkinInitTag();
      _jspx_th_ss_init_0.setPageContext(pageContext);
      _jspx_th_ss_init_0.setParent(null);
      // The skin name comes from the skin ID held in the request's context.
      _jspx_th_ss_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ss_init_0 = _jspx_th_ss_init_0.doStartTag();
        // The message states that SkinInitTag is not a BodyTag, so a buffered-body result is
        // rejected rather than handled.
        if (_jspx_eval_ss_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // Any other non-skip result evaluates the tag's empty body, repeating while doAfterBody
        // asks for another pass.
        if (_jspx_eval_ss_init_0 != BodyTag.SKIP_BODY) {
          while (_jspx_th_ss_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        }
        // SKIP_PAGE ends rendering here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_ss_init_0.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ss_init_0.release();
      }
      // findAttribute searches the page, request, session and application scopes in order and
      // yields null if the name is absent. A value of the wrong type throws ClassCastException
      // into the outer catch.
      Skin CURRENT_SKIN = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>系统管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      SkinElementTag _jspx_th_ss_body_0 = new SkinElementTag();
      _jspx_th_ss_body_0.setPageContext(pageContext);
      _jspx_th_ss_body_0.setParent(null);
      _jspx_th_ss_body_0.setName("net.prilavex.global.skin.css");
      _jspx_th_ss_body_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_ss_body_0 = _jspx_th_ss_body_0.doStartTag();
        if (_jspx_eval_ss_body_0 != BodyTag.SKIP_BODY) {
          try {
            // the tag asked for a buffered body: write into a pushed BodyContent
            if (_jspx_eval_ss_body_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ss_body_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ss_body_0.doInitBody();
            // The link is written once per pass, so a tag that returns EVAL_BODY_TAG twice gets it
            // three times.
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_ss_body_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // Mirrors the push condition so out returns to the enclosing writer only if a body was
            // pushed, even when the body throws.
            if (_jspx_eval_ss_body_0 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ss_body_0.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ss_body_0.release();
      }
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n    <td width=\"50%\" height=\"50\"><img src=\"icons/system_manager.gif\" width=\"42\" height=\"42\" hspace=\"3\" align=\"absmiddle\"><b>系统管理<font size=\"3\"> \r\n      <br>\r\n      </font></b></td>\r\n    <td width=\"50%\"><b><font size=\"3\"> </font></b></td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"50%\" height=\"45\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"app_manager.jsp\" class=\"at\"><img src=\"icons/program_manager.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">企业应用管理</a> \r\n      <span class=\"at\">&nbsp;&nbsp; </span></td>\r\n    <td width=\"50%\"><a href=\"/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.emp_portal\" class=\"at\"><img src=\"icons/desktop_manager.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">定制企业桌面</a> \r\n      &nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"50%\" height=\"45\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"com_dep_user_man.jsp\" class=\"at\"><img src=\"icons/password_manager.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">企业账号管理</a></td>\r\n    <td width=\"50%\"><a href=\"skin_manager.jsp\" class=\"at\"><img src=\"icons/skin_manager.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">桌面风格管理</a>&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"50%\" height=\"45\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"acl_manager.jsp\" class=\"at\"><img src=\"icons/security_manager.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">权 \r\n      限 管 理</a></td>\r\n    <td width=\"50%\"><a href=\"search_manager.jsp\" class=\"at\"><img src=\"icons/search_manager.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">搜索引擎管理</a>&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n  </tr>\r\n  <tr>\r\n    <td width=\"50%\" height=\"50\">&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"log_query.jsp\" class=\"at\"><img src=\"icons/log_search.gif\" width=\"42\" height=\"42\" hspace=\"5\" align=\"absmiddle\" border=\"0\">系统日志查询</a></td>\r\n    <td width=\"50%\">&nbsp;</td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"50%\" height=\"50\"><img src=\"icons/subsystem_manager.gif\" width=\"42\" height=\"42\" align=\"absmiddle\" hspace=\"2\" border=\"0\"><b>子系统管理<font size=\"3\"> \r\n      </font></b>&nbsp;&nbsp;&nbsp;&nbsp; </td>\r\n    <td width=\"50%\">&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n  </tr>\r\n ");


		//看看是否注册了其他子系统
		EBObjectHome[] homes = net.prilavex.EBObjectLocator.getEBObjectHomes();
		//然后要判断一下注册的URL是否可用
		java.util.ArrayList v= new java.util.ArrayList();
		// A home is dropped if either getter throws. For example, with three homes where the
		// second throws, v keeps the first and third.
		for (int i=0;i<homes.length;i++) {
			try {
				homes[i].getDisplayName();
				homes[i].getManagementURL();
			} catch(Exception e) {
				continue;
			}		
			// Reached only when both getters returned without throwing.
			v.add(homes[i]);
		}

		// Rebuilds a correctly typed array holding just the kept homes, in their original order.
		homes=(EBObjectHome[])v.toArray(new EBObjectHome[0]);
		//应该按每组两个来列出内容
		for (int i=0;i<homes.length;i+=2) {

      // Each pass of the loop starts a row with the home at index i.
      out.write("\r\n  <tr>\r\n    <td width=\"50%\" height=\"40\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"");
      out.print(homes[i].getManagementURL());
      out.write("\"><img src=\"icons/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"5\" align=\"absmiddle\" border=\"0\"><span class=\"at\">");
      // The display name object is turned into text by disp() before printing.
      out.print(homes[i].getDisplayName().disp());
      out.write("</span></a></td>\r\n");

			// With an odd count, such as 5 homes, i reaches 4, i+1 equals 5, and the loop ends
			// after writing one cell.
			if ((i+1)==homes.length) 
				break;

      out.write("\t\r\n    <td width=\"50%\">&nbsp;&nbsp;<a href=\"");
      out.print(homes[i+1].getManagementURL());
      out.write("\" class=\"at\"><img src=\"icons/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"5\" align=\"absmiddle\" border=\"0\"><span class=\"at\">");
      out.print(homes[i+1].getDisplayName().disp());
      out.write("</span></a></td>\r\n  </tr>\r\n");

		}	   

      // The table is closed once all home rows are written.
      out.write("  \r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Goes back to the page's top writer. Its buffered output is cleared, when it has a buffer,
      // so partial HTML is not sent ahead of the error handling.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The handler is called only if the page context was created before the failure.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every exit, including the early SKIP_PAGE returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
