/*
 * Draws the top bar of the electronic document pages: a title row with a help logo, then a row
 * with today's date, the login's user name and the navigation buttons. Each request first runs the
 * skin init tag with the login's skin ID and turns off caching. It also makes sure the session
 * holds the system root directory id, asking the document service for it only on the session's
 * first visit. Each cell is drawn inside a skin element tag, which is given a skin element name, a
 * default image and a body of default markup. Some of these tags sit inside another tag's body, so
 * their body buffers stack.
 */
package org.apache.jsp.ebdocument;

import javax.servlet.jsp.JspTagException;

import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebif.EBIFContext;

public class top$jsp extends org.apache.jasper.runtime.HttpJspBase {

	String FILE_NOT_EXIST_ERROR = "文件已经不存在！";
	/**
	 * One formatter is shared by all requests of all instances, and SimpleDateFormat keeps working
	 * state inside the object, so every use has to hold its lock, as the date cell does. The
	 * pattern gives a four-digit year and a two-digit month and day, each followed by its Chinese
	 * unit character.
	 */
	private static java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy年MM月dd日"); 
	/**
	 * Static, so the one-time init is tracked for the class rather than for each instance.
	 */
	private static boolean _jspx_inited = false;

public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
	throws java.io.IOException, javax.servlet.ServletException {

    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;


    try {
      // The flag is tested again under the lock, so a thread that waited there does not repeat the
      // call.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // Set before the page context opens the writer, so the gb2312 charset applies to everything
      // written below.
      response.setContentType("text/html; charset=gb2312");
      // A session is always joined or created here; the root_id and dir_id lookups below rely on
      // session being non-null.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
  net.prilavex.services.skin.tag.SkinInitTag skinInitTag = null;
  if(skinInitTag == null) {
    // A fresh handler for each request, given the page context and parent before any attribute is
    // set.
    skinInitTag = new net.prilavex.services.skin.tag.SkinInitTag();
    skinInitTag.setPageContext(pageContext);
    skinInitTag.setParent(null);
  }
  // The skin ID comes from the EBIF context of this request's login.
  skinInitTag.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skinInitTag = skinInitTag.doStartTag();
    // The init tag is no body tag, so a start result that asks for a buffered body is rejected.
    if (_jspx_eval_skinInitTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // EVAL_BODY_TAG has the same value as EVAL_BODY_AGAIN, so the empty loop repeats doAfterBody
    // for as long as the tag asks for another pass.
    if (_jspx_eval_skinInitTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
      } while (skinInitTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
    }
    // SKIP_PAGE ends the request; the finally blocks still release the tag and the page context.
    if (skinInitTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinInitTag.release();
  }
  net.prilavex.services.skin.Skin esp_mySkin = null;
  // findAttribute searches page, request, session and application scope in that order, and gives
  // null when no scope holds the name.
  esp_mySkin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
  String esp_skinPath = null;
  esp_skinPath = (String)pageContext.findAttribute("SKIN_PATH");
  out.write("\r\n\r\n");

	  // These three headers keep browsers and proxies from showing an old copy, so the date and
	  // identity shown belong to the current request and login.
	  response.setHeader("Pragma", "No-cache");
	  response.setHeader("Cache-Control", "no-cache");
	  response.setHeader("Expires", "0");
	  //得到当前身份ID
	  String account_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
	  //得到当前根目录
	  EBDocument ebdoc = (EBDocument)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
	  String cur_dir_id = null;
	  String root_id = null;
	  // root_id is kept in the session as text, so the root lookup on the document service runs
	  // only while the session has none, normally on its first visit.
	  root_id = (String)session.getAttribute("root_id");
	  if (root_id == null) {
			// Whatever type getSysRootDir returns, String.valueOf stores its text form, which is
			// what the cast to String above expects on later requests.
			root_id = String.valueOf(ebdoc.getSysRootDir());
			session.setAttribute("root_id", root_id);
	  }
	  cur_dir_id = (String)session.getAttribute("dir_id");
	  // A missing or empty dir_id stands for the root. For example, with no dir_id in the session
	  // and root_id "7", cur_dir_id becomes "7".
	  if ((cur_dir_id == null) || cur_dir_id.equals("")) cur_dir_id = root_id;

  out.write("\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n\r\n<html>\r\n<head>\r\n<title>top</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag = null;
  if(skinElementTag == null) {
    skinElementTag = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag.setPageContext(pageContext);
    skinElementTag.setParent(null);
  }
  skinElementTag.setName("net.prilavex.global.skin.css");
  // The default is the same stylesheet path that the body's link tag writes.
  skinElementTag.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_skinElementTag = skinElementTag.doStartTag();
    if (_jspx_eval_skinElementTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // EVAL_BODY_INCLUDE writes the body straight to the page; any other non-skip result sends
        // it into a BodyContent pushed for this tag until popBody.
        if (_jspx_eval_skinElementTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag.doInitBody();
// The body is written once more for each time doAfterBody returns EVAL_BODY_TAG, the same value as
// EVAL_BODY_AGAIN.
do {
      out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
} while (skinElementTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        // Popping in finally puts out back on the enclosing writer even when the body throws.
        if (_jspx_eval_skinElementTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag.release();
  }
  // window.open with the fixed name help_index reuses that window, so a second click reloads it
  // instead of opening another; ns is passed on as the node parameter.
  out.write("\r\n\r\n<script language=\"javascript\">\r\nfunction open_helpindex(ns)\r\n{\r\n\twindow.open('/prilavex/ebif/help_index.jsp?node='+ns,'help_index','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"64\">\r\n  <tr>\r\n    ");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag1 = null;
  if(skinElementTag1 == null) {
    skinElementTag1 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag1.setPageContext(pageContext);
    skinElementTag1.setParent(null);
  }
  // The outer cell of the title row; the logo tag below runs inside this tag's body and is set as
  // its child.
  skinElementTag1.setName("net.prilavex.modules.ebif.top_bg.0");
  skinElementTag1.setDefault("../ebif/images/top_bg.gif");
  try {
    int _jspx_eval_skinElementTag1 = skinElementTag1.doStartTag();
    if (_jspx_eval_skinElementTag1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag1.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag1.doInitBody();
do {
      out.write("\r\n    <td height=\"34\" background=\"../ebif/images/top_bg.gif\" valign=\"top\" class=\"ts\">\r\n\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"34\">\r\n        <tr>\r\n          <td width=\"170\" height=\"34\" class=\"ts\">&nbsp;<b><span class=\"ttopname\"><img src=\"images/icon.gif\" width=\"18\" height=\"18\" align=\"absmiddle\">电子文档</span></b>\t\r\n          </td>\r\n          <td align=\"left\" height=\"34\" class=\"ts\">&nbsp;</td>\r\n\r\n          <td align=\"right\" width=\"150\" height=\"34\" class=\"ts\"> ");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag2 = null;
  if(skinElementTag2 == null) {
    skinElementTag2 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag2.setPageContext(pageContext);
    // The parent is the enclosing tag because this markup is part of skinElementTag1's body. When
    // that tag buffers, out is its BodyContent at this point, this tag's pushBody stacks on top of
    // it, and its popBody returns to it.
    skinElementTag2.setParent(skinElementTag1);
  }
  skinElementTag2.setName("net.prilavex.global.skin.info");
  skinElementTag2.setDefault("../ebif/images/prilavex_logo.gif");
  try {
    int _jspx_eval_skinElementTag2 = skinElementTag2.doStartTag();
    if (_jspx_eval_skinElementTag2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag2.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag2.doInitBody();
do {
      // The logo opens the help index for the node net.prilavex.applications.ebdocument.
      out.write("<a href=\"javascript:;\" onclick=\"open_helpindex('net.prilavex.applications.ebdocument');\"><img src=\"../ebif/images/prilavex_logo.gif\" height=\"34\" border=\"0\" alt=\"电子文档帮助\" width=\"126\"></a>");
} while (skinElementTag2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag2.release();
  }
  // The rest of the outer cell, written after the inner tag has popped back to the outer tag's
  // writer.
  out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    ");
} while (skinElementTag1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag1.release();
  }
  out.write("\r\n  </tr>\r\n\r\n  <tr>\r\n    <td valign=\"top\" height=\"30\" align=\"left\" class=\"ts\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"30\">\r\n        <tr>\r\n          ");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag3 = null;
  if(skinElementTag3 == null) {
    skinElementTag3 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag3.setPageContext(pageContext);
    skinElementTag3.setParent(null);
  }
  skinElementTag3.setName("net.prilavex.modules.ebif.top_bg.2");
  skinElementTag3.setDefault("../ebif/images/top_bg1.gif");
  try {
    int _jspx_eval_skinElementTag3 = skinElementTag3.doStartTag();
    if (_jspx_eval_skinElementTag3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag3.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag3.doInitBody();
do {
      out.write("\r\n          <td width=\"150\" background=\"../ebif/images/top_bg1.gif\" align=\"left\"> \r\n            <font color=\"#FFFFFF\"> <img src=\"../ebif/icons/ebschedule_18.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" alt=\"今天\"> \r\n            <span class=\"ttop2\">");
      String _jspx_today;
      // The shared formatter is used only under its lock, and the text is printed after the lock
      // is released. The date uses the server's clock and default time zone, not the browser's.
      synchronized (formatter) {
        _jspx_today = formatter.format(new java.util.Date());
      }
      out.print(_jspx_today);
      out.write("</span> \r\n            </font> </td>\r\n          ");
} while (skinElementTag3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag3.release();
  }
  out.write("\r\n          ");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag4 = null;
  if(skinElementTag4 == null) {
    skinElementTag4 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag4.setPageContext(pageContext);
    skinElementTag4.setParent(null);
  }
  // The same skin element name and default as the button cell below, so both cells take the same
  // background.
  skinElementTag4.setName("net.prilavex.modules.ebif.top_bg.1");
  skinElementTag4.setDefault("../ebif/images/top_bg0.gif");
  try {
    int _jspx_eval_skinElementTag4 = skinElementTag4.doStartTag();
    if (_jspx_eval_skinElementTag4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag4.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag4.doInitBody();
do {
      out.write("\r\n          <td background=\"../ebif/images/top_bg0.gif\" width=\"197\" height=\"18\" align=\"absmiddle\" hspace=\"3\">\r\n          <img src=\"../ebif/icons/my_id.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\" alt=\"我的身份\" border=\"0\"><span class=\"ttop2\">");
      // The account id read near the top of the page goes through DocItem.id2user, and its result
      // is printed as it is.
      out.print(net.prilavex.applications.ebdocument.DocItem.id2user(account_id));
      out.write("&nbsp;</span>\r\n          </td>\r\n          ");
} while (skinElementTag4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag4.release();
  }
  out.write("\r\n          ");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag5 = null;
  if(skinElementTag5 == null) {
    skinElementTag5 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag5.setPageContext(pageContext);
    skinElementTag5.setParent(null);
  }
  skinElementTag5.setName("net.prilavex.modules.ebif.top_bg.1");
  skinElementTag5.setDefault("../ebif/images/top_bg0.gif");
  try {
    int _jspx_eval_skinElementTag5 = skinElementTag5.doStartTag();
    if (_jspx_eval_skinElementTag5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag5.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag5.doInitBody();
do {
      // Home reloads the whole window to index.jsp rather than only this bar; back and forward
      // move through the browser history.
      out.write("\r\n          <td valign=\"top\" align=\"right\" background=\"../ebif/images/top_bg0.gif\">\r\n            <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"26\">\r\n              <tr>\r\n                <td width=\"28\" align=\"center\" valign=\"middle\"><a href=\"#\" onclick=\"top.location='index.jsp'\"><img src=\"../ebif/icons/home.gif\" width=\"18\" height=\"18\" vspace=\"5\" border=\"0\" alt=\"首页\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"javascript:history.back();\"><img src=\"../ebif/icons/back.gif\" width=\"18\" height=\"18\" vspace=\"4\" border=\"0\" alt=\"后退\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"javascript:history.forward();\"><img src=\"../ebif/icons/forward.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"前进\"></a></td>\r\n                <td width=\"10\" align=\"center\">\r\n\t                ");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag6 = null;
  if(skinElementTag6 == null) {
    skinElementTag6 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag6.setPageContext(pageContext);
    // Parent is skinElementTag5, whose body this spacer sits in, so its buffer stacks on that
    // tag's when both buffer.
    skinElementTag6.setParent(skinElementTag5);
  }
  skinElementTag6.setName("net.prilavex.modules.ebif.space");
  skinElementTag6.setDefault("../ebif/images/top_spaser.gif");
  try {
    int _jspx_eval_skinElementTag6 = skinElementTag6.doStartTag();
    if (_jspx_eval_skinElementTag6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag6.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag6.doInitBody();
do {
      out.write("\r\n\t                <img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"26\">\r\n\t                ");
} while (skinElementTag6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag6.release();
  }
  // The search page opens in the frame named main, not in this bar.
  out.write("\r\n                </td>\r\n                <td width=\"28\" align=\"center\"><a href=\"file_search.jsp\" target=\"main\"><img src=\"images/ff_search.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"搜索文件\"></a></td>\r\n                <td width=\"10\" align=\"center\">\r\n                \t");
  net.prilavex.services.skin.tag.SkinElementTag skinElementTag7 = null;
  if(skinElementTag7 == null) {
    skinElementTag7 = new net.prilavex.services.skin.tag.SkinElementTag();
    skinElementTag7.setPageContext(pageContext);
    skinElementTag7.setParent(skinElementTag5);
  }
  skinElementTag7.setName("net.prilavex.modules.ebif.space");
  skinElementTag7.setDefault("../ebif/images/top_spaser.gif");
  try {
    int _jspx_eval_skinElementTag7 = skinElementTag7.doStartTag();
    if (_jspx_eval_skinElementTag7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skinElementTag7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag7.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        skinElementTag7.doInitBody();
do {
      out.write("\r\n                \t<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"26\">\r\n                \t");
} while (skinElementTag7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag7.release();
  }
  // The exit button closes the top window itself, not just this bar.
  out.write("\r\n                </td>\r\n                <td width=\"28\" align=\"center\"><a href=\"#\" onclick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"退出\"></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n          ");
} while (skinElementTag5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_skinElementTag5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
  } finally {
    skinElementTag5.release();
  }
  out.write("\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Unflushed output is thrown away before the exception is handed on, so the error page does
      // not follow a half-drawn bar.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every path, SKIP_PAGE returns included.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Holds no work; it runs once for the class through the static flag.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }
}
