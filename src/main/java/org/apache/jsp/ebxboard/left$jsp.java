/*
 * Renders the left navigation frame of the board. It first sends no-cache headers and resolves the
 * `forum_id` parameter into the root node of a forum tree. A missing id, "-2", or an id whose
 * lookup raises ObjectNotExistException all fall back to the system node "-2". It then runs the
 * skin init tag and a stylesheet skin element. The whole body is wrapped in a further skin element
 * that nests two heading elements, the tree tag rooted at the resolved node, and static links.
 * Unless `no_onload` is present, the body's onload sends the parent's `main` frame to
 * view_article.jsp for the resolved forum id. Error handling and page context release work as in
 * the help page.
 */
package org.apache.jsp.ebxboard;

import java.io.IOException;
import java.net.URLEncoder;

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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.servlet.ForumNode;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.TreeTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class left$jsp extends HttpJspBase  {

    /**
     * Static, so one flag is shared by every instance and the empty init runs at most once per
     * loaded class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
    

        try {
            // Double-checked so that only the first requests contend for the lock and the init
            // runs once.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the writer is obtained, so the output is gb2312-encoded, matching the
            // meta tag and the URL encoding used below.
            response.setContentType("text/html;charset=gb2312");
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
    
// @chs: 控制浏览器不从缓存中读取页面
    
    response.setHeader("Pragma","No-cache");
    response.setHeader("Cache-Control","no-cache");
    response.setHeader("Expires","0");

      out.write("\r\n\r\n");
// The returned context is not kept; the skin init tag below fetches it from the request again.
EBIFContext.getEBIFContext( request );

    // Three cases. A missing parameter becomes "-2". The value "-2" builds the system node from
    // the id string. Any other value is looked up as a forum. For example, forum_id=17 with no
    // such forum raises ObjectNotExistException and falls back to "-2". `curForum` stays null in
    // the system cases.
    String curForumID = request.getParameter("forum_id");
    Forum curForum   = null;
    ForumNode node = null;
    if( curForumID == null ){                                   // no forum_id parameter,
        curForumID = "-2";                                          // default set to system node
        node = new ForumNode( curForumID );
    } else if(curForumID.equals("-2")){        // is -2 for system node
        node = new ForumNode( curForumID );
    }
    else{
        try{
	    // Fetches the board object through the locator by its registered home name. Only
	    // ObjectNotExistException is caught below; any other failure reaches the outer catch and
	    // aborts the page.
	    EBXboard ebx = (EBXboard) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
	    curForum  = ebx.getForumByID( curForumID );

            // A real forum uses the Forum-based constructor, while the system node is built from
            // the id string.
            node = new ForumNode( curForum );
        }
        catch(ObjectNotExistException e){                            // failed to find the forum
            // The id is reset together with the node, so the onload URL below names the system
            // node rather than the id that failed.
            curForumID = "-2";                                              // set to system node
            node = new ForumNode( curForumID );
        }
    }


      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>left</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
  SkinInitTag _jspx_th_skinInit_0 = new SkinInitTag();
  _jspx_th_skinInit_0.setPageContext(pageContext);
  _jspx_th_skinInit_0.setParent(null);
  _jspx_th_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skinInit_0 = _jspx_th_skinInit_0.doStartTag();
    if (_jspx_eval_skinInit_0 == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_skinInit_0 != Tag.SKIP_BODY) {
      do {
      } while (_jspx_th_skinInit_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
    }
    if (_jspx_th_skinInit_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skinInit_0.release();
  }

  Skin currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");

 // Both attributes are expected from the init tag; findAttribute searches all four scopes and
 // gives null if missing.
 String skinPath = (String) pageContext.findAttribute("SKIN_PATH");


      out.write("\r\n");
  SkinElementTag _jspx_th_skinElement_0 = new SkinElementTag();
  _jspx_th_skinElement_0.setPageContext(pageContext);
  _jspx_th_skinElement_0.setParent(null);
  _jspx_th_skinElement_0.setName("net.prilavex.global.skin.css");
  _jspx_th_skinElement_0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_skinElement_0 = _jspx_th_skinElement_0.doStartTag();
    if (_jspx_eval_skinElement_0 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElement_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skinElement_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_skinElement_0.doInitBody();
        do {
          out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
        } while (_jspx_th_skinElement_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElement_0 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_skinElement_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skinElement_0.release();
  }

      out.write("\r\n\r\n</head>\r\n");
  SkinElementTag _jspx_th_skinElement_1 = new SkinElementTag();
  _jspx_th_skinElement_1.setPageContext(pageContext);
  _jspx_th_skinElement_1.setParent(null);
  // This element encloses the entire body markup. The nested skin elements and the tree tag name
  // it as their parent, so they can reach it through getParent.
  _jspx_th_skinElement_1.setName("net.prilavex.modules.ebif.left_bg.0");
  _jspx_th_skinElement_1.setDefault("../ebif/images/left_bg0.gif");
  try {
    int _jspx_eval_skinElement_1 = _jspx_th_skinElement_1.doStartTag();
    if (_jspx_eval_skinElement_1 != Tag.SKIP_BODY) {
      try {
        // When the outer tag buffers its body, everything written up to the end of the body,
        // including the tree output, goes into this BodyContent. What reaches the client is then
        // up to the tag.
        if (_jspx_eval_skinElement_1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skinElement_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_skinElement_1.doInitBody();
        do {
      out.write("\r\n<body bgcolor=\"#EFEFEF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\"\r\n");
      // The parameter only needs to be present, even with an empty value, to leave the onload
      // attribute out so the main frame is not navigated.
      if (request.getParameter("no_onload") == null) {      // no onload set

      out.write("\r\n\tonload= \"parent.main.window.location.href='view_article.jsp?forum_id=");
      // Encoded with the page charset; for example "-2" stays "-2". An unsupported charset would
      // throw into the outer catch.
      out.print(URLEncoder.encode(curForumID, "gb2312") );
      out.write("'\" \r\n");
      }
	
      out.write("\r\n\tbackground=\"../ebif/images/left_bg0.gif\">\r\n<table width=\"150\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n    <td valign=\"top\" class=\"leftbg\">\r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td valign=\"top\" class=\"leftbg\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n              <tr> ");
      SkinElementTag _jspx_th_skinElement_2 = new SkinElementTag();
      _jspx_th_skinElement_2.setPageContext(pageContext);
      // Nested inside the outer element, so its parent is that tag rather than null.
      _jspx_th_skinElement_2.setParent(_jspx_th_skinElement_1);
      _jspx_th_skinElement_2.setName("net.prilavex.modules.ebif.left_bg.1");
      _jspx_th_skinElement_2.setDefault("../ebif/images/left_bg1.gif");
      try {
        int _jspx_eval_skinElement_2 = _jspx_th_skinElement_2.doStartTag();
        if (_jspx_eval_skinElement_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skinElement_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skinElement_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skinElement_2.doInitBody();
            do {
              out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"> \r\n                  <b>&nbsp;<span class=\"ttop2\">主要操作</span></b></td>\r\n                ");
            } while (_jspx_th_skinElement_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // Restores `out` to the outer element's writer, not the page writer, because this push
            // happened inside the outer body.
            if (_jspx_eval_skinElement_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // A SKIP_PAGE return from this nested tag unwinds through the outer element's finally
        // blocks, which pop its body and release it before the page context is released.
        if (_jspx_th_skinElement_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skinElement_2.release();
      }

	
      out.write(" </tr>\r\n              <tr> \r\n                <td class=\"leftbg\" height=\"22\"><a href=\"board_manager.jsp\" target=\"main\"><img src=\"images/board_manager.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">信息发布管理</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"22\" class=\"leftbg\"><a href=\"article_hsearch.jsp\" target=\"main\"><img src=\"images/bb_search.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">信息搜索</span></a></td>\r\n              </tr>\r\n              <!--tr>\r\n\t\t\t\t<td height=\"21\" class=\"leftbg\"><img src=\"images/board_bb.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">版面列表</td>\r\n\r\n\t\t\t  </tr-->\r\n              <tr> \r\n                <td height=\"100%\" class=\"leftbg\" valign=\"top\">");
      TreeTag _jspx_th_tree_0 = new TreeTag();
      _jspx_th_tree_0.setPageContext(pageContext);
      _jspx_th_tree_0.setParent(_jspx_th_skinElement_1);
      // The tree is rooted at the node resolved from `forum_id`, and the encoding given matches
      // the page charset.
      _jspx_th_tree_0.setNode(node);
      _jspx_th_tree_0.setEncode("gb2312");
      try {
        int _jspx_eval_tree_0 = _jspx_th_tree_0.doStartTag();
        // The tree tag is handled as a non-body tag, so a request to buffer its body is rejected
        // with an exception.
        if (_jspx_eval_tree_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.util.tag.TreeTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_tree_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_tree_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        if (_jspx_th_tree_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_tree_0.release();
      }

      out.write("</td>\r\n              </tr>\r\n              <tr> ");
      SkinElementTag _jspx_th_skinElement_3 = new SkinElementTag();
      _jspx_th_skinElement_3.setPageContext(pageContext);
      _jspx_th_skinElement_3.setParent(_jspx_th_skinElement_1);
      // Same skin element name and default as the first heading, used again as a separate instance
      // for the exit heading.
      _jspx_th_skinElement_3.setName("net.prilavex.modules.ebif.left_bg.1");
      _jspx_th_skinElement_3.setDefault("../ebif/images/left_bg1.gif");
      try {
        int _jspx_eval_skinElement_3 = _jspx_th_skinElement_3.doStartTag();
        if (_jspx_eval_skinElement_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skinElement_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skinElement_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_skinElement_3.doInitBody();
            do {
              out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\">&nbsp;<b><span class=\"ttop2\">退出</span></b> \r\n                </td>\r\n                ");
            } while (_jspx_th_skinElement_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skinElement_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skinElement_3.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skinElement_3.release();
      }

      // The exit link closes the top-level window in the browser through script; no server request
      // is made.
      out.write(" </tr>\r\n              <tr> \r\n                <td height=\"22\"><a href=\"#\" onClick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">退出...</span></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n</table>\r\n</body>");
        } while (_jspx_th_skinElement_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        // Pops the outer element's buffer so that `out` is the page writer again before the
        // closing tag is written.
        if (_jspx_eval_skinElement_1 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_skinElement_1.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skinElement_1.release();
  }

      // Written outside the skin element, so the closing tag goes straight to the page writer.
      out.write("\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered partial output is discarded only when buffering is on, before the error handling
      // takes over.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
