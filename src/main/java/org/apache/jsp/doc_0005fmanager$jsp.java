/*
 * Renders the document-management overview page as GB2312 HTML for the logged-in user. It turns
 * off caching, asks a data-access object for six per-user workflow counts, and prints them into a
 * six-row table whose links open other pages in the "workflow_main" frame. Before the head closes
 * it runs a skin init tag for the user's skin id, then three skin element tags, each wrapping
 * fixed default markup (stylesheet link, back icon, help icon). Output goes through one
 * PageContext, and the out variable is switched to a body buffer and back around each element tag.
 * Any Throwable goes to the page context, and the context is released in the finally block once a
 * factory was obtained.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.MySQLADO;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet form of the page: HttpJspBase handles the servlet lifecycle, and each request is served
 * by _jspService.
 */
public class doc_0005fmanager$jsp extends HttpJspBase {


  /**
   * Static, so the once-only init is shared by every instance of this class in the same class
   * loader.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no work to do, so the init guard in _jspService only records that this step has run.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Writes the whole page in one pass. Each tag handler is created, used and released inside this
   * call, so handlers are never shared between requests.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // Double-checked guard: the unsynchronized test skips the lock once init has run, and the
      // second test inside the lock keeps two racing first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the writer is obtained at the getOut call
      // below, so the writer encodes the Chinese text as GB2312.
      response.setContentType("text/html; charset=gb2312");
      // No error page URL, a session is required, the buffer is 8192 bytes and autoflush is on.
      // The buffer lets the catch block throw away a partly written page.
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
//页面不缓存
        response.setHeader("Pragma","No-cache");
        response.setHeader("Cache-Control","no-cache");
        response.setHeader("Expires", "0");

out.write("\r\n");
out.write("\r\n");

    //计算预览待收发登陆人的收发流程件数。
    String userCode = EBIFContext.getEBIFContext(request).getLoginAccountID();
    // Six counts are fetched for the login account id, using flags 1–3 of one query and 0–2 of
    // another. They are printed in order into the rows linked to preview_flowfile, main,
    // befinished_flow, send_flow, finish_flow and nopassed_flow.
    MySQLADO mySQLado = new MySQLADO();
    int pre_approveflowcount = mySQLado.getApproveFlowItemCount(userCode, 1);
    int approveflowcount = mySQLado.getApproveFlowItemCount(userCode, 2);
    int tdy_ydflowcount = mySQLado.getApproveFlowItemCount(userCode, 3);

    int notapproveflowcount = mySQLado.getUserFlowItemCount(userCode, 0);
    int flowposcount = mySQLado.getUserFlowItemCount(userCode, 1);
    int flownegcount = mySQLado.getUserFlowItemCount(userCode, 2);

out.write("\r\n<html>\r\n<head>\r\n<title>公文管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
    //样板调用
        SkinInitTag skininit=new SkinInitTag();
        // The handler is set up by hand with the current page context and no parent tag, as the
        // tag contract requires before doStartTag.
        skininit.setPageContext(pageContext);
        skininit.setParent(null);
// The user's skin id is read from the request context and becomes the init tag's name attribute.
String skinid=EBIFContext.getEBIFContext(request).getSkinID(); // 用户样板设置编号

        skininit.setName(skinid);

        try {
          int skininitEval = skininit.doStartTag();
          // SkinInitTag only supports the plain Tag contract, so a buffered-body result from
          // doStartTag is rejected with JspTagException instead of being evaluated.
          if(skininitEval==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                  throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG") ;
          // The tag has no body here, so unless doStartTag returns SKIP_BODY, doAfterBody is just
          // called until it stops asking for another pass.
          if(skininitEval!=javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
          while (skininit.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) ;

          // SKIP_PAGE ends the response at this point. The inner finally still releases the
          // handler, and the outer finally releases the page context.
          if (skininit.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                   return;
          }
        } finally {
          // 释放标记实例
          skininit.release();
        }
        // 当前页面的样板对象及样板路径
        Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
        
        // Read only after the init tag has run. findAttribute searches the page, request, session
        // and application scopes in turn and yields null if none holds the name.
        String skinpath = (String) pageContext.findAttribute("SKIN_PATH"); //当前用户使用的样板路径
        
out.write("\r\n");
 
        // The element tag gets a name and a default, and its body is the default markup written
        // below. The tag decides what reaches the page.
        SkinElementTag __jspx_th_skin_0005felement_005f0 = new SkinElementTag();
        __jspx_th_skin_0005felement_005f0.setPageContext(pageContext);
        __jspx_th_skin_0005felement_005f0.setParent(null);

        __jspx_th_skin_0005felement_005f0.setName("net.prilavex.global.skin.css");
        __jspx_th_skin_0005felement_005f0.setDefault("../ebif/images/mm.css");

        try {
          int __jspx_eval_skin_0005felement_005f0 = __jspx_th_skin_0005felement_005f0.doStartTag();

          // SKIP_BODY drops the default link entirely, and control goes straight to doEndTag.
          if (__jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                // For any result other than EVAL_BODY_INCLUDE, out is swapped for a fresh
                // BodyContent handed to the tag. The default markup is then captured in that
                // buffer, and the tag can emit or replace it.
                if (__jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __jspx_th_skin_0005felement_005f0.setBodyContent((BodyContent) out);
                }

                  // Called here whenever the body is evaluated, before the first pass of the loop.
                  __jspx_th_skin_0005felement_005f0.doInitBody();

                // The body runs at least once and repeats as long as doAfterBody returns
                // EVAL_BODY_AGAIN.
                do {

                 // 主体
                 out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");

                } while (__jspx_th_skin_0005felement_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);

              } finally {
                  // Restores out to the enclosing writer, even on an exception, so later writes
                  // never land in this tag's buffer. It pops only when a push was done.
                  if (__jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
              }
          }
          if (__jspx_th_skin_0005felement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
              return;
          }
        } finally {
          // The handler is released whether the tag finished, ended the page or threw.
          __jspx_th_skin_0005felement_005f0.release();
        }

// Closes the head and opens the page table. The header cell links back through browser history and
// then holds the back icon tag.
out.write("</head>\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td height=\"22\" class=\"bborder\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                <td><img src=\"images/doc_man.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">公文管理 \r\n                </td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
 
        // Same buffered-body pattern as the stylesheet tag, with the back icon as the default
        // body.
        SkinElementTag __jspx_th_skin_0005felement_005f1 = new SkinElementTag();
        __jspx_th_skin_0005felement_005f1.setPageContext(pageContext);
        __jspx_th_skin_0005felement_005f1.setParent(null);

        __jspx_th_skin_0005felement_005f1.setName("net.prilavex.global.skin.back");
        __jspx_th_skin_0005felement_005f1.setDefault("../ebif/images/back2.gif");

        try {
          int __jspx_eval_skin_0005felement_005f1 = __jspx_th_skin_0005felement_005f1.doStartTag();

          if (__jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (__jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __jspx_th_skin_0005felement_005f1.setBodyContent((BodyContent) out);
                }

                  __jspx_th_skin_0005felement_005f1.doInitBody();

                do {

                 // 主体
                 out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");

                } while (__jspx_th_skin_0005felement_005f1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);

              } finally {
                  if (__jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
              }
          }
          if (__jspx_th_skin_0005felement_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
              return;
          }
        } finally {
          __jspx_th_skin_0005felement_005f1.release();
        }

out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.docmanage');\">");
 
        // Same pattern again, with the help icon image as the default body.
        SkinElementTag __jspx_th_skin_0005felement_005f2 = new SkinElementTag();
        __jspx_th_skin_0005felement_005f2.setPageContext(pageContext);
        __jspx_th_skin_0005felement_005f2.setParent(null);

        __jspx_th_skin_0005felement_005f2.setName("net.prilavex.global.skin.help");
        __jspx_th_skin_0005felement_005f2.setDefault("../ebif/images/help_img0.gif");

        try {
          int __jspx_eval_skin_0005felement_005f2 = __jspx_th_skin_0005felement_005f2.doStartTag();

          if (__jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (__jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __jspx_th_skin_0005felement_005f2.setBodyContent((BodyContent) out);
                }

                  __jspx_th_skin_0005felement_005f2.doInitBody();

                do {

                 // 主体
                 out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");

                } while (__jspx_th_skin_0005felement_005f2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);

              } finally {
                  if (__jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
              }
          }
          if (__jspx_th_skin_0005felement_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
              return;
          }
        } finally {
          __jspx_th_skin_0005felement_005f2.release();
        }

// The first count row; each following out.print fills the file-count cell of the row that precedes
// it.
out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr>\r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n              <form name=\"form1\" method=\"post\" action=\"\">\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" height=\"22\" class=\"btd\">&nbsp;公文分类</td>\r\n                  <td width=\"20%\" height=\"20\" class=\"btd\">&nbsp;文件数</td>\r\n                  <td width=\"50%\" height=\"20\" class=\"btd\" align=\"center\">&nbsp;描述</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" class=\"btd\" height=\"22\"> <a href=\"preview_flowfile.jsp\" target=\"workflow_main\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">公文预览</span></a></td>\r\n                  <td width=\"20%\" class=\"btd\">");
// Result for flag 1 of the approve-flow query, shown in the preview row.
out.print(pre_approveflowcount);
out.write("</td>\r\n                  <td width=\"50%\" class=\"btd\" align=\"left\">&nbsp;预览我将要审批的公文。</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" class=\"btd\" height=\"22\"><a href=\"main.jsp\" target=\"workflow_main\"><img src=\"images/waiting_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">待批公文</span></a></td>\r\n                  <td width=\"20%\" class=\"btd\" height=\"22\">");
out.print(approveflowcount);
out.write("</td>\r\n                  <td width=\"50%\" class=\"btd\" height=\"22\" align=\"left\">&nbsp;等待我审批的公文。</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" class=\"btd\" height=\"22\"><a href=\"befinished_flow.jsp\" target=\"workflow_main\"><img src=\"images/doning_fole.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">审批公文</span></a></td>\r\n                  <td width=\"20%\" class=\"btd\" height=\"22\">");
// Result for flag 3 of the approve-flow query, shown in the row linked to befinished_flow.jsp.
out.print(tdy_ydflowcount);
out.write("</td>\r\n                  <td width=\"50%\" class=\"btd\" height=\"22\" align=\"left\">&nbsp;我已审批过的公文。</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" class=\"btd\" height=\"22\"><a href=\"send_flow.jsp\" target=\"workflow_main\"><img src=\"images/sent_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">发出公文</span></a></td>\r\n                  <td width=\"20%\" class=\"btd\">");
// Result for flag 0 of the user-flow query, shown in the row linked to send_flow.jsp.
out.print(notapproveflowcount);
out.write("</td>\r\n                  <td width=\"50%\" class=\"btd\" align=\"left\">&nbsp;我发行的正在审批流程中的公文。</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" class=\"btd\" height=\"22\"><a href=\"finish_flow.jsp\" target=\"workflow_main\"><img src=\"images/passed.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">已批公文</span></a></td>\r\n                  <td width=\"20%\" class=\"btd\">");
out.print(flowposcount);
out.write("</td>\r\n                  <td width=\"50%\" class=\"btd\" align=\"left\">&nbsp;我发行的已经被审批通过的公文。</td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td width=\"30%\" class=\"btd\" height=\"22\"><a href=\"nopassed_flow.jsp\" target=\"workflow_main\"><img src=\"images/refused_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">被退公文</span></a></td>\r\n                  <td width=\"20%\" class=\"btd\">");
// Result for flag 2 of the user-flow query, shown in the last row, linked to nopassed_flow.jsp.
out.print(flownegcount);
out.write("</td>\r\n                  <td width=\"50%\" class=\"btd\" align=\"left\">&nbsp;我发行的被退回的公文。</td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    	
	
} catch(Throwable t){
	// A buffer size of 0 means the page is unbuffered, so only buffered output is cleared and the
	// partial page is dropped before the error is handled.
	if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	// handlePageException forwards to the page's error page if one is set, or else rethrows. Here
	// the error page URL is empty.
	if (pageContext != null) pageContext.handlePageException(t);
} finally {
	// Returns the page context to the factory on every path, including the early SKIP_PAGE
	// returns. It is skipped only when no factory was obtained.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
 
  }
}
