/*
 * Renders the left navigation frame of the workflow module as an HTML page with a menu of links
 * that open in the frame named workflow_main. Each request runs _jspService, which creates a page
 * context, applies the skin named by the request's EBIFContext through a SkinInitTag, and then
 * writes markup. The stylesheet link and the whole page body are wrapped in SkinElementTag
 * handlers, each given an element key and a fallback path. All tags share one page context. When a
 * tag buffers its body, `out` is swapped to a BodyContent and back, so every write must go through
 * the current `out` variable.
 */
package org.apache.jsp.ebworkflow;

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
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes each request to _jspService; instances hold no per-request state, so all
 * request data lives in locals.
 */
public class left$jsp extends HttpJspBase {

  
  public left$jsp( ) {
  }

  /**
   * Static, so it is shared by every instance of this class; it becomes true only after _jspx_init
   * has returned once.
   */
  private static boolean _jspx_inited = false;

  /**
   * One-time initialisation hook with no work to do; it is called at most once, under the lock in
   * _jspService.
   */
  public final void _jspx_init() throws JspException {
  }


  /**
   * Builds the whole response in one pass; the try/catch/finally guarantees the page context is
   * released whether the page finishes, ends early on SKIP_PAGE, or fails.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      // The first check avoids locking on every request; the second, inside the lock, stops a
      // thread that waited for the lock from running init again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any body text is written so the gb2312 charset applies to the writer's output;
      // the meta tag below repeats it for the browser.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on; the context returned here must be released in the finally block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // `out` starts as the page writer but is reassigned whenever a tag body is buffered, so
      // later writes follow whichever writer is current.
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>left</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  SkinInitTag
      SkinInitTag _jspx_th_net_skinInit_0 = new SkinInitTag();
      _jspx_th_net_skinInit_0.setPageContext(pageContext);
      _jspx_th_net_skinInit_0.setParent(null);
      // The skin id comes from the per-request EBIFContext; what the tag does with it is decided
      // inside SkinInitTag.
      _jspx_th_net_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_skinInit_0 = _jspx_th_net_skinInit_0.doStartTag();
        // EVAL_BODY_TAG is only valid for BodyTag handlers; the JspTagException thrown here
        // reaches the outer catch and goes to handlePageException.
        if (_jspx_eval_net_skinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body text, so this loop only repeats doAfterBody until it stops asking
        // for another pass.
        if (_jspx_eval_net_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_skinInit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE stops the page with the output so far; the finally blocks still release this
        // tag and the page context.
        if (_jspx_th_net_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Runs on normal exit, early return and exceptions alike, so the handler is always
        // released.
        _jspx_th_net_skinInit_0.release();
      }
      
 
    	// findAttribute searches page, request, session and application scopes in that order and
    	// returns null if none has the name; a value of another type makes the cast throw, which
    	// the outer catch handles.
    	Skin skinObj = (Skin)pageContext.findAttribute("CURRENT_SKIN");
    	String skinPath = (String)pageContext.findAttribute("SKIN_PATH"); 

      out.write("\r\n");
      //  SkinElementTag
        SkinElementTag _jspx_th_net_element_0 = new SkinElementTag();
        _jspx_th_net_element_0.setPageContext(pageContext);
        _jspx_th_net_element_0.setParent(null);
        // The key selects a skin element; the default is the same path as the href written in the
        // body below.
        _jspx_th_net_element_0.setName("net.prilavex.global.skin.css");
        _jspx_th_net_element_0.setDefault("../ebif/images/mm.css");
        try {
          int _jspx_eval_net_element_0 = _jspx_th_net_element_0.doStartTag();
          // SKIP_BODY drops the stylesheet link entirely; any other result runs the body at least
          // once.
          if (_jspx_eval_net_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
              try {
                // Any result other than EVAL_BODY_INCLUDE buffers the body in a BodyContent, and
                // the tag then decides what of that buffer reaches the page.
                if (_jspx_eval_net_element_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_net_element_0.setBodyContent((BodyContent)out);
                }
                // Called in both modes before the first pass over the body.
                _jspx_th_net_element_0.doInitBody();
                do {
                  // Written again on each pass for as long as doAfterBody returns EVAL_BODY_TAG.
                  out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                } while (_jspx_th_net_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
              } finally {
                // popBody restores the enclosing writer; without it the rest of the page would
                // land in this tag's buffer.
                if (_jspx_eval_net_element_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) 
                  out = pageContext.popBody();
              }
            } while (false);
          }
          // Checked only after the body has been handled, so SKIP_PAGE still ends with the link in
          // place or dropped as the tag chose.
          if (_jspx_th_net_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_net_element_0.release();
        }
        // Closes the head after the stylesheet element, written to the page writer restored by
        // popBody.
        out.write("\r\n</head>\r\n\r\n");
      //  SkinElementTag
        SkinElementTag _jspx_th_net_element_1 = new SkinElementTag();
        _jspx_th_net_element_1.setPageContext(pageContext);
        _jspx_th_net_element_1.setParent(null);
        // This element wraps the entire body markup, including the nested heading element, so
        // skipping its body omits the whole menu.
        _jspx_th_net_element_1.setName("net.prilavex.modules.ebif.left_bg.0");
        _jspx_th_net_element_1.setDefault("../ebif/images/left_bg0.gif");
        try {
          int _jspx_eval_net_element_1 = _jspx_th_net_element_1.doStartTag();
          if (_jspx_eval_net_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
              try {
                if (_jspx_eval_net_element_1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_net_element_1.setBodyContent((BodyContent)out);
                }
                _jspx_th_net_element_1.doInitBody();
                do {
                  // Written into the outer element's buffer when that tag buffers, otherwise
                  // straight to the page.
                  out.write("\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" background=\"../ebif/images/left_bg0.gif\">\r\n<table width=\"150\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n    <td valign=\"top\" class=\"leftbg\">\r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> ");
                  //  SkinElementTag
                  SkinElementTag _jspx_th_net_element_2 = new SkinElementTag();
                  _jspx_th_net_element_2.setPageContext(pageContext);
                  // The outer element is set as parent so the nested handler can reach it through
                  // getParent.
                  _jspx_th_net_element_2.setParent(_jspx_th_net_element_1);
                  _jspx_th_net_element_2.setName("net.prilavex.modules.ebif.left_bg.1");
                  _jspx_th_net_element_2.setDefault("../ebif/images/left_bg1.gif");
                  try {
                    int _jspx_eval_net_element_2 = _jspx_th_net_element_2.doStartTag();
                    if (_jspx_eval_net_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                      do {
                        try {
                          if (_jspx_eval_net_element_2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                            // Nested pushes stack up: `out` becomes this tag's buffer, and the
                            // matching popBody returns to the outer tag's BodyContent, not the
                            // page writer.
                            out = pageContext.pushBody();
                            _jspx_th_net_element_2.setBodyContent((BodyContent)out);
                          }
                          _jspx_th_net_element_2.doInitBody();
                          do {
                            // The heading cell is the only content of the nested element, so the
                            // tag can replace or drop just this cell.
                            out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"><b>&nbsp;<span class=\"tleft\">主要操作</span> \r\n                  </b></td>\r\n                ");
                          } while (_jspx_th_net_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                          if (_jspx_eval_net_element_2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) 
                            out = pageContext.popBody();
                        }
                      } while (false);
                    }
                    if (_jspx_th_net_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                      return;
                    }
                  } finally {
                    _jspx_th_net_element_2.release();
                  }
                  // Menu entries all target workflow_main except the last, which closes the top
                  // window with script instead of loading a page.
                  out.write(" </tr>\r\n              <tr> \r\n                <td height=\"21\" class=\"leftbg\"><a href=\"select_wizad.jsp\" target=\"workflow_main\"><img src=\"images/new_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"></a><a href=\"select_wizad.jsp\" target=\"workflow_main\"><span class=\"at\">发行公文</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"21\" class=\"leftbg\"><a href=\"main.jsp\" target=\"workflow_main\"><img src=\"images/waiting_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"></a><a href=\"main.jsp\" target=\"workflow_main\" ><span class=\"at\">待批公文</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"21\" class=\"leftbg\"><a href=\"doc_manager.jsp\" target=\"workflow_main\" ><img src=\"images/doc_man.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">公文管理</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"22\" valign=\"top\" class=\"leftbg\"> \r\n                  <table width=\"134\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\">&nbsp;<a href=\"preview_flowfile.jsp\" target=\"workflow_main\"><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">公文预览</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\">&nbsp;<a href=\"main.jsp\" target=\"workflow_main\"><img src=\"images/waiting_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">待批公文</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\">&nbsp;<a href=\"befinished_flow.jsp\" target=\"workflow_main\"><img src=\"images/doning_fole.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">审批公文</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\">&nbsp;<a href=\"send_flow.jsp\" target=\"workflow_main\"><img src=\"images/sent_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">发出公文</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\">&nbsp;<a href=\"finish_flow.jsp\" target=\"workflow_main\"><img src=\"images/passed.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">已批公文</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\">&nbsp;<a href=\"nopassed_flow.jsp\" target=\"workflow_main\"><img src=\"images/refused_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">被退公文</span></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"20\" class=\"leftbg\"><a href=\"search.jsp\" target=\"workflow_main\"><img src=\"images/doc_search.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">公文搜索</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"20\" class=\"leftbg\"><a href=\"style_manager.jsp\" target=\"workflow_main\"><img src=\"images/style_manager.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">模板管理</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"21\" valign=\"top\" class=\"leftbg\"> \r\n                  <table width=\"134\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\"><a href=\"../ebdocument/filelist.jsp?type=3\" target=\"workflow_main\"><img src=\"images/public_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">公共文档模板</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\"><a href=\"../ebdocument/filelist.jsp?type=4\" target=\"workflow_main\"><img src=\"images/my_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">我的文档模板</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\"><a href=\"flow_temple_man.jsp\" target=\"workflow_main\"><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">流程模板</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td width=\"14\" height=\"20\">&nbsp;</td>\r\n                      <td width=\"128\"><a href=\"doc_flow_temple_man.jsp\" target=\"workflow_main\"><img src=\"images/flowanddoc_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">公文模板</span></a><span class=\"at\">&nbsp;</span></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"20\" class=\"leftbg\"><a href=\"setup.jsp\" target=\"workflow_main\"><img src=\"images/my_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">个人设置</span></a> \r\n                </td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"22\" class=\"leftbg\"><a href=\"#\" onClick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">退出...</span></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n</table>\r\n</body>\r\n");
                } while (_jspx_th_net_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
              } finally {
                // Pops the outer buffer only after the nested tag has popped its own, keeping the
                // writer stack balanced.
                if (_jspx_eval_net_element_1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) 
                  out = pageContext.popBody();
              }
            } while (false);
          }
          // A SKIP_PAGE here also skips the closing html tag below.
          if (_jspx_th_net_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_net_element_1.release();
        }
        // Written after the background element whatever its body result, so the document is always
        // closed unless a tag returned SKIP_PAGE.
        out.write("\r\n</html>\r\n");
      } catch (Throwable t) {
          // Discards text still held in the buffer so error output does not follow a half-written
          // page; text already flushed by autoflush cannot be taken back.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // Hands the failure to the page context's error handling; pageContext is null only if
          // getPageContext itself failed.
          if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Returns the page context to the factory on every path, including the early returns after
        // SKIP_PAGE.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
