/*
 * Renders an HTML page telling the user they may not view a directory, inside a skinned layout
 * with a left column holding an exit link and a header showing the current folder path with back
 * and help icons. The service method first runs the skin-init tag with the request's skin id. It
 * then resolves the root and current directory ids from the session, and streams fixed markup
 * interleaved with skin element tags and one directory-path tag. Each tag handler goes through the
 * start/body/end lifecycle and is released in a finally block, and a SKIP_PAGE result from any end
 * tag returns at once, leaving the rest of the page unwritten. Throwables go to the page context's
 * exception handling, and the page context is released on every exit once the factory was
 * obtained.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebif.EBIFContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the directory-access-denied page; all per-request work happens in _jspService, and
 * the only class-level state is the one-time init flag.
 */
public class file_0005fdeny$jsp extends HttpJspBase {

  String FILE_NOT_EXIST_ERROR = "文件已经不存在！";

  /**
   * Set after the first request has run _jspx_init; being static, it is shared by every instance
   * of this class rather than held per servlet object.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no work to do; it is the one-time hook that _jspService calls under the guard before the
   * first request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Builds the whole response for one request; local variables are cleared to null first so the
   * catch and finally blocks can tell how far setup got.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    String skinPath;

    try {
      // Double-checked guard: the outer test avoids taking the lock on every request, and the
      // inner test stops two threads that both saw false from each running the init hook.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer are created, so the GB2312 charset applies to
      // all output and matches the meta tag written into the head.
      response.setContentType("text/html; charset=gb2312");
      // Arguments: no error page URL, the page joins the session, an 8192-character buffer, and
      // autoflush on; the buffer is what lets the catch block discard partial output on failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      //  skin:init
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_005finit_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_005finit_005f0.setPageContext(pageContext);
      _jspx_th_skin_005finit_005f0.setParent(null);
      // The skin to initialise is chosen per request from the EBIFContext attached to that
      // request.
      _jspx_th_skin_005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      // every tag handler is released, also when the page is skipped or fails
      try {
        int _jspx_eval_skin_005finit_005f0 = _jspx_th_skin_005finit_005f0.doStartTag();
        // This handler is driven as a simple tag, so a start result of EVAL_BODY_TAG, which asks
        // for a buffered body, is rejected with a JspTagException instead of being processed.
        if (_jspx_eval_skin_005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body content, so the loop writes nothing and only keeps calling
        // doAfterBody until the handler stops returning EVAL_BODY_AGAIN.
        if (_jspx_eval_skin_005finit_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_005finit_005f0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends the request here; the finally below still releases this handler and the
        // outer finally releases the page context.
        if (_jspx_th_skin_005finit_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_005finit_005f0.release();
      }
      net.prilavex.services.skin.Skin skin = null;
      // findAttribute searches page, request, session and application scope in that order and
      // yields null when no scope holds the name.
      skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
      skinPath = null;
      skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n\r\n");

// The three headers together ask HTTP/1.0 and HTTP/1.1 browsers and proxies not to cache the page,
// so a later visit re-requests it instead of showing a stored copy.
response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires","0");
EBIFContext context = EBIFContext.getEBIFContext(request);
context.getLoginAccountID();
// The document object is looked up through EBObjectLocator under its package-name key; here it
// only supplies the system root directory below.
EBDocument document = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
String dir_id = "";

// The root id is computed once per session from getSysRootDir and cached as a string, so later
// requests in the same session skip the lookup.
String root_id = (String)session.getAttribute("root_id");
if (root_id == null)
{
	root_id = String.valueOf(document.getSysRootDir());
	session.setAttribute("root_id",root_id);
}
// A missing or empty session dir_id falls back to the root; for example, a fresh session with no
// dir_id attribute shows the path of root_id in the header.
dir_id = (String)session.getAttribute("dir_id");
if (dir_id==null || dir_id.equals(""))
	dir_id = root_id;
  
      out.write("\r\n");
      out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
      //  skin:css
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005fcss_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005fcss_005f1.setPageContext(pageContext);
      _jspx_th_skin_005fcss_005f1.setParent(null);
      _jspx_th_skin_005fcss_005f1.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_005fcss_005f1.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_005fcss_005f1 = _jspx_th_skin_005fcss_005f1.doStartTag();
        // Body handling: when doStartTag returns EVAL_BODY_INCLUDE the body goes straight to the
        // current writer, otherwise out is swapped for a pushed BodyContent the tag can read or
        // replace.
        if (_jspx_eval_skin_005fcss_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_005fcss_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005fcss_005f1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            // The handler is told the body is about to be evaluated before the first pass of the
            // loop.
            _jspx_th_skin_005fcss_005f1.doInitBody();
            do {
              out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
            } while (_jspx_th_skin_005fcss_005f1.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody in finally restores out to the enclosing writer even if the body throws, so
            // later writes never land in a stale BodyContent.
            if (_jspx_eval_skin_005fcss_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_005fcss_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_005fcss_005f1.release();
      }
      // Loads ebdocument.js relative to this page, titles the window "文件" and opens the two-column
      // table whose 150-pixel left column is filled by the skin elements that follow.
      out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<title>文件</title>\r\n\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" height=\"100%\" width=\"100%\">\r\n    <tr>\r\n      <td vAlign=\"top\" width=\"150\">\r\n        <div id=\"default_layer\" >\r\n          <table border=\"0\" cellPadding=\"6\" cellSpacing=\"0\" height=\"100%\" width=\"150\">\r\n              <tr>\r\n                ");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005felement_005f0.setPageContext(pageContext);
      _jspx_th_skin_005felement_005f0.setParent(null);
      _jspx_th_skin_005felement_005f0.setName("net.prilavex.modules.ebif.left_bg.0");
      _jspx_th_skin_005felement_005f0.setDefault("../ebif/images/left_bg0.gif");
      try {
        int _jspx_eval_skin_005felement_005f0 = _jspx_th_skin_005felement_005f0.doStartTag();
        if (_jspx_eval_skin_005felement_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005felement_005f0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_005felement_005f0.doInitBody();
            do {
              out.write("\r\n                <td background=\"../ebif/images/left_bg0.gif\" vAlign=\"top\">\r\n                  <table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" height=\"100%\" width=\"100%\">\r\n                      <tr>\r\n                        <td vAlign=\"top\" class=\"leftbg\">\r\n                          <table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" width=\"100%\">\r\n                              <tr>\r\n                                ");
              //  skin:element
              net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f2 = new net.prilavex.services.skin.tag.SkinElementTag();
              _jspx_th_skin_005felement_005f2.setPageContext(pageContext);
              // The nested tag names the outer element tag as its parent, and its body is written
              // into whatever out is now, the outer tag's BodyContent if one was pushed, so the
              // pushBody calls stack and each popBody unwinds one level.
              _jspx_th_skin_005felement_005f2.setParent(_jspx_th_skin_005felement_005f0);
              _jspx_th_skin_005felement_005f2.setName("net.prilavex.modules.ebif.left_bg.1");
              _jspx_th_skin_005felement_005f2.setDefault("../ebif/images/left_bg1.gif");
              try {
                int _jspx_eval_skin_005felement_005f2 = _jspx_th_skin_005felement_005f2.doStartTag();
                if (_jspx_eval_skin_005felement_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_skin_005felement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      _jspx_th_skin_005felement_005f2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_skin_005felement_005f2.doInitBody();
                    do {
                      // The body is the left column's title cell, labelled "退出程序" (exit program).
                      out.write("\r\n                                <td background=\"../ebif/images/left_bg1.gif\" height=\"22\"><b>&nbsp;<font color=\"#ffffff\">退出程序</font></b></td>\r\n                                ");
                    } while (_jspx_th_skin_005felement_005f2.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_skin_005felement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                      out = pageContext.popBody();
                  }
                }
                if (_jspx_th_skin_005felement_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_skin_005felement_005f2.release();
              }
              // The exit link closes the top-level window through JavaScript rather than
              // navigating anywhere.
              out.write("\r\n                              </tr>\r\n                              <tr>\r\n                                \r\n                        <td height=\"25\"><a href=\"#\" onclick=\"top.close();\"><img align=\"absMiddle\" border=\"0\" hspace=\"3\" src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\"><span class=\"at\">退出...</span></a></td>\r\n                              </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                  </table>\r\n                </td>\r\n                ");
            } while (_jspx_th_skin_005felement_005f0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            // Restoring out here, before the outer doEndTag, means the outer handler ends against
            // the page writer and not its own BodyContent.
            if (_jspx_eval_skin_005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_005felement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_005felement_005f0.release();
      }
      // Starts the right-hand column, whose first row is the location header.
      out.write("\r\n              </tr>\r\n          </table>\r\n        </div>\r\n\r\n    </td>\r\n      <td vAlign=\"top\">\r\n        <table border=\"0\" cellPadding=\"10\" cellSpacing=\"0\" height=\"100%\" width=\"100%\">\r\n            <tr>\r\n              <td height=\"10\" vAlign=\"top\">\r\n                <table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" height=\"100%\" width=\"100%\">\r\n                    <tr>\r\n                      <td class=\"bborder\" height=\"30\">\r\n                        <table border=\"0\" cellSpacing=\"0\" width=\"100%\">\r\n                    <tr>\r\n                      <td>");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f5 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005felement_005f5.setPageContext(pageContext);
      _jspx_th_skin_005felement_005f5.setParent(null);
      _jspx_th_skin_005felement_005f5.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_005felement_005f5.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_skin_005felement_005f5 = _jspx_th_skin_005felement_005f5.doStartTag();
        if (_jspx_eval_skin_005felement_005f5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_005felement_005f5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005felement_005f5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_005felement_005f5.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"2\">");
            } while (_jspx_th_skin_005felement_005f5.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_005felement_005f5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_005felement_005f5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_005felement_005f5.release();
      }
      // The label "位置:" (location) precedes the clickable directory path the next tag draws.
      out.write("位置:\r\n                        ");
      //  ebdocument:DirPath
      net.prilavex.applications.ebdocument.DirPathTag _jspx_th_ebdocument_005fDirPath_005f0 = new net.prilavex.applications.ebdocument.DirPathTag();
      _jspx_th_ebdocument_005fDirPath_005f0.setPageContext(pageContext);
      _jspx_th_ebdocument_005fDirPath_005f0.setParent(null);
      // The path starts from the dir_id resolved above, each folder shown with the given icon and
      // linked using the "main.jsp?id=" prefix.
      _jspx_th_ebdocument_005fDirPath_005f0.setId(dir_id);
      _jspx_th_ebdocument_005fDirPath_005f0.setFolderIcon("/prilavex/ebdocument/images/folder0.gif");
      _jspx_th_ebdocument_005fDirPath_005f0.setFolderHREF("main.jsp?id=");
      try {
        int _jspx_eval_ebdocument_005fDirPath_005f0 = _jspx_th_ebdocument_005fDirPath_005f0.doStartTag();
        // Like the skin-init tag, this handler must not ask for a buffered body; its empty loop
        // only repeats doAfterBody while the handler requests it.
        if (_jspx_eval_ebdocument_005fDirPath_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.DirPathTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_ebdocument_005fDirPath_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_ebdocument_005fDirPath_005f0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
        }
        if (_jspx_th_ebdocument_005fDirPath_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ebdocument_005fDirPath_005f0.release();
      }
      // The back link calls history.back and returns false so the browser does not also follow the
      // "#" href.
      out.write("</td>\r\n                      <td width=\"50\" align=\"right\" valign=\"top\"><a href=\"#\" onclick=\"window.history.back();return false;\">");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f6 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005felement_005f6.setPageContext(pageContext);
      _jspx_th_skin_005felement_005f6.setParent(null);
      _jspx_th_skin_005felement_005f6.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_005felement_005f6.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_005felement_005f6 = _jspx_th_skin_005felement_005f6.doStartTag();
        if (_jspx_eval_skin_005felement_005f6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_005felement_005f6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005felement_005f6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_005felement_005f6.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" border=\"0\">");
            } while (_jspx_th_skin_005felement_005f6.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_005felement_005f6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_005felement_005f6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_005felement_005f6.release();
      }
      out.write("</a>");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f7 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005felement_005f7.setPageContext(pageContext);
      _jspx_th_skin_005felement_005f7.setParent(null);
      _jspx_th_skin_005felement_005f7.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_005felement_005f7.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_005felement_005f7 = _jspx_th_skin_005felement_005f7.doStartTag();
        if (_jspx_eval_skin_005felement_005f7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_005felement_005f7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005felement_005f7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_005felement_005f7.doInitBody();
            do {
              // The help body calls the client-side show_help function with this page's help key.
              out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.file_deny');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
            } while (_jspx_th_skin_005felement_005f7.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_skin_005felement_005f7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_005felement_005f7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_005felement_005f7.release();
      }
      // Closes the header and writes the message "您没有查看此目录的权限" (you do not have permission to view
      // this directory) with its own back link, then ends the document.
      out.write("</td>\r\n                    </tr>\r\n                        </table>\r\n                      </td>\r\n                    </tr>\r\n                    <tr><td>&nbsp;</td></tr>\r\n                    <tr>\r\n                <td><br>\r\n                  <h3>您没有查看此目录的权限 <a href=\"#\" onclick=\"window.history.back();return false;\"><font color=\"#0000FF\">返回</font></a></h3>\r\n                  <br></td>\r\n                      </tr>\r\n\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr>\r\n\r\n          <td vAlign=\"top\">&nbsp;</td>\r\n              </tr>\r\n          </table>\r\n        </td>\r\n      </tr>\r\n  </table>\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Unflushed buffered output is discarded so an error response does not follow half-written
      // markup; with a zero buffer size there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit once the factory exists, including SKIP_PAGE returns and exceptions,
      // handing the page context back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
