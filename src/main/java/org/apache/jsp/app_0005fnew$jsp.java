/*
 * Renders an HTML entry form with name, type, status, description and icon fields, plus three
 * parameter sections that client-side script switches between. Each request runs through
 * _jspService in this order: one-time initialization, page context setup with a gb2312 response,
 * no-cache headers, a skin setup tag, then four skin element tags that may replace default
 * stylesheet and image markup, then one radio button per file in an icon directory. All output
 * goes through the page context's buffered writer, which each element tag temporarily swaps for a
 * body buffer. Any throwable clears unsent output and is passed to the page context, and a finally
 * block releases the context.
 */
package org.apache.jsp;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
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

import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class app_0005fnew$jsp extends HttpJspBase {

	/**
	 * Shared by every instance of this class; it is set to true only after _jspx_init has
	 * returned, so it gates initialization to the first request.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Handles every request, writing the whole page to the page context's writer; early returns
	 * happen only when a tag's doEndTag asks to skip the rest of the page.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		// These locals start as null so the catch and finally blocks can tell how far setup got
		// before a failure.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		ServletContext application = null;
		JspWriter out = null;

		try {
        // The flag is tested once without locking and again inside the lock, so concurrent first
        // requests on this instance cannot both run _jspx_init; later requests skip the lock
        // entirely.
        if (_jspx_inited == false) {
            synchronized (this) {
                if (_jspx_inited == false) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // The content type is set before the page context is obtained, so the writer it creates
        // encodes text as gb2312, matching the meta tag written into the page head.
        response.setContentType("text/html;charset=gb2312");
        // The arguments give no error page URL, ask for a session, use an 8192-character buffer
        // and flush automatically when that buffer fills.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", true, 8192, true);
        application = pageContext.getServletContext();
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
        
			// Headers can still be set here because only a few line breaks have been written, far
			// below the 8192-character buffer, so the response has not been committed yet.
			response.setHeader("Pragma", "No-cache");
			response.setHeader("Cache-Control","no-cache");	
			response.setHeader("Expires", "0");    //http1.0 

			out.write("\r\n\r\n");
			// The boolean result is not stored, so rendering continues whatever it returns; an
			// exception from this call would reach the outer catch, which discards the buffered
			// output.
			EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[0], 0);
            out.write("\r\n");

			// A tag handler must receive its page context and parent before doStartTag; the parent
			// is null because the tag is not nested inside another tag.
			SkinInitTag skinInitTag = new net.prilavex.services.skin.tag.SkinInitTag();
			skinInitTag.setPageContext(pageContext);
			skinInitTag.setParent(null);
			// The skin name comes from the per-request context object, the same call used for the
			// permission check above.
			skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
			try {
			  int startResult = skinInitTag.doStartTag();
			  // Returning EVAL_BODY_TAG is treated as an error because this handler is not driven
			  // as a body tag, so no body buffer is ever pushed for it.
			  if (startResult == BodyTag.EVAL_BODY_TAG)
			    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
			  // The tag has no body, so when the body is not skipped doAfterBody is simply
			  // repeated until it stops asking for another pass.
			  if (startResult != Tag.SKIP_BODY) {
			    while (skinInitTag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) { }
			  }
			  // Returning here still runs the finally that releases this tag and the outer finally
			  // that releases the page context.
			  if( skinInitTag.doEndTag() == Tag.SKIP_PAGE )
			  {
			    return;
			  }
			}
			finally {
			  skinInitTag.release();
			}
			// findAttribute searches the page, request, session and application scopes in that
			// order and yields null when no scope holds the name; a value of another type would
			// fail the cast and go to the outer catch.
			Skin csk = (Skin) pageContext.findAttribute("CURRENT_SKIN");
			String skin_path = (String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>\u6dfb\u52a0\u4f01\u4e1a\u5e94\u7528</title>\r\n");
// Each element tag gets a skin key and a default path; the default matches the fallback markup in
// its body, and the tag decides what finally reaches the page.
SkinElementTag skinElementTag24 = new net.prilavex.services.skin.tag.SkinElementTag();
skinElementTag24.setPageContext(pageContext);
skinElementTag24.setParent(null);
skinElementTag24.setName("net.prilavex.global.skin.css");
skinElementTag24.setDefault("images/mm.css");

try {
  int startResult = skinElementTag24.doStartTag();

    // A SKIP_BODY result leaves the fallback body out entirely and goes straight to doEndTag.
    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // Any result other than EVAL_BODY_INCLUDE means buffered evaluation: pushBody swaps out
        // for a BodyContent, so the fallback markup is captured for the tag instead of written
        // directly.
        if (startResult != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag24.setBodyContent((BodyContent) out);
        }
        // doInitBody is called in both the included and buffered cases, before the first pass over
        // the body.
        skinElementTag24.doInitBody();
        // The do-while writes the fallback markup at least once and repeats it for as long as
        // doAfterBody returns EVAL_BODY_AGAIN.
        do {
          out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
        }
        while (skinElementTag24.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      }
      finally {
        // popBody runs in a finally so the enclosing writer is restored even if the body throws;
        // without it, later page output would land in the tag's discarded buffer.
        if (startResult != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // SKIP_PAGE from doEndTag ends the response here, and both finally blocks still run.
    if (skinElementTag24.doEndTag() == Tag.SKIP_PAGE)
      return;
}
finally {
  // release lets the handler drop its state; it runs on every path, including exceptions and early
  // returns.
  skinElementTag24.release();
}
            // The script hides every DIV whose id contains "_layer" and then shows the one named
            // after the type, where select values 1, 2 and 3 map to the smart, notes and tsc
            // layers; for example, choosing value 2 hides all three sections and shows
            // notes_layer.
            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction hide_all_layer() {\r\n\tvar lyrs;\r\n\tif (document.all) {\r\n\t\tlyrs = document.all.tags(\"DIV\");\r\n\t}\r\n\telse if (document.getElementById) {\r\n\t\tlyrs = document.getElementsByTagName(\"DIV\");\r\n\t}\r\n\telse if (document.layers) {\r\n\t\tlyrs = document.layers;\r\n\t}\r\n\t\r\n\tfor (var i=0;i < lyrs.length ; i++) {\r\n\t\tif (lyrs[i].id.indexOf(\"_layer\") != -1)\r\n\t\t\tlyrs[i].style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\nfunction show_layer(type) {\r\n\thide_all_layer();\r\n\tvar lyr;\r\n\tif (document.all)\r\n\t\tlyr = eval(\"document.all.\" + type + \"_layer\");\r\n\telse if (document.getElementById)\r\n\t\tlyr = document.getElementById(type + \"_layer\");\r\n\telse if (document.layers)\r\n\t\tlyr = document.layers[type + \"_layer\"];\r\n\t\r\n\tlyr.style.display = \"block\";\r\n}\r\n\r\nfunction show_params()\r\n{\r\n\tif(document.form1.type.value=='1')\r\n\t{\r\n\t\tshow_layer('smart');\r\n\t}\r\n\tif(document.form1.type.value=='2')\r\n\t{\r\n\r\n\t\tshow_layer('notes');\r\n\t}\r\n\tif(document.form1.type.value=='3')\r\n\t{\r\n\r\n\t\tshow_layer('tsc');\r\n\t}\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n    <tr> \r\n      <td class=\"bborder\" height=\"22\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td>");
// Same lifecycle as the stylesheet tag above, here for the small icon in the title bar.
SkinElementTag skinElementTag145 = new net.prilavex.services.skin.tag.SkinElementTag();
skinElementTag145.setPageContext(pageContext);
skinElementTag145.setParent(null);
skinElementTag145.setName("net.prilavex.modules.ebif.font_win");
skinElementTag145.setDefault("images/font_win.gif");

try {
  int startResult = skinElementTag145.doStartTag();

    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (startResult != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag145.setBodyContent((BodyContent) out);
        }
        skinElementTag145.doInitBody();
        do {
          out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
        }
        while (skinElementTag145.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      }
      finally {
        if (startResult != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag145.doEndTag() == Tag.SKIP_PAGE)
      return;
}
finally {
  skinElementTag145.release();
}
            // The close link calls self.close(), so the page expects to be opened in its own
            // window.
            out.write("\u5f53\u524d\u4f4d\u7f6e:<span class=\"at\">\u7cfb\u7edf\u7ba1\u7406</span><b> \r\n              </b>&gt;<b> </b><span class=\"at\">\u4f01\u4e1a\u5e94\u7528\u7ba1\u7406</span><b> </b>&gt;<b> </b>\u6dfb\u52a0\u4f01\u4e1a\u5e94\u7528</td>\r\n            <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
// Skin element for the close-window image, with the same push, body and pop sequence as the other
// element tags.
SkinElementTag skinElementTag199 = new net.prilavex.services.skin.tag.SkinElementTag();
skinElementTag199.setPageContext(pageContext);
skinElementTag199.setParent(null);
skinElementTag199.setName("net.prilavex.global.skin.close");
skinElementTag199.setDefault("images/win_close.gif");

try {
  int startResult = skinElementTag199.doStartTag();

    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (startResult != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag199.setBodyContent((BodyContent) out);
        }
        skinElementTag199.doInitBody();
        do {
          out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
        }
        while (skinElementTag199.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      }
      finally {
        if (startResult != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag199.doEndTag() == Tag.SKIP_PAGE)
      return;
}
finally {
  skinElementTag199.release();
}
            // The help link passes a fixed topic key to show_help, which the included ebif.js
            // script is expected to define.
            out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.app_man.add');\">");
// Skin element for the help image, following the same element-tag sequence.
SkinElementTag skinElementTag221 = new net.prilavex.services.skin.tag.SkinElementTag();
skinElementTag221.setPageContext(pageContext);
skinElementTag221.setParent(null);
skinElementTag221.setName("net.prilavex.global.skin.help");
skinElementTag221.setDefault("images/help_img0.gif");

try {
  int startResult = skinElementTag221.doStartTag();

    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (startResult != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          skinElementTag221.setBodyContent((BodyContent) out);
        }
        skinElementTag221.doInitBody();
        do {
          out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
        }
        while (skinElementTag221.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      }
      finally {
        if (startResult != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (skinElementTag221.doEndTag() == Tag.SKIP_PAGE)
      return;
}
finally {
  skinElementTag221.release();
}
            // The hidden _clsid_ field travels with the form post to the controller path alongside
            // the visible fields, and the type select's onChange triggers show_params.
            out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td valign=\"top\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td valign=\"top\" class=\"btd\" align=\"center\"> \r\n              <table width=\"95%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                <tr bgcolor=\"#FFFFFF\"> \r\n                  <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\"><font color=\"#FF0000\"><b>\u540d \r\n                    \u79f0\uff1a</b></font></td>\r\n                  <td width=\"68%\" class=\"btd\"> \r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.application_add\">\r\n                    <input type=\"text\" name=\"name\" maxlength=\"20\" class=\"ts\" size=\"32\"  >\r\n                  </td>\r\n                </tr>\r\n                <tr bgcolor=\"#FFFFFF\"> \r\n                  <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\">\u7c7b \u578b\uff1a</td>\r\n                  <td width=\"68%\" class=\"btd\"> \r\n                    <select name=\"type\" class=\"ts\"  onChange=\"show_params()\">\r\n                      <option value=\"1\" selected>SMART</option>\r\n                      <option value=\"2\">NOTES</option>\r\n                      <option value=\"3\">TSC</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr bgcolor=\"#FFFFFF\"> \r\n                  <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\">\u72b6 \u6001\uff1a</td>\r\n                  <td width=\"68%\" class=\"btd\"> \r\n                    <select name=\"status\" class=\"ts\"  >\r\n                      <option value=\"true\" selected>\u5141\u8bb8</option>\r\n                      <option value=\"false\">\u7981\u6b62</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr bgcolor=\"#FFFFFF\"> \r\n                  <td height=\"35\" width=\"32%\" align=\"right\" valign=\"top\" class=\"btd\">\u63cf \r\n                    \u8ff0\uff1a</td>\r\n                  <td width=\"68%\" valign=\"top\" class=\"btd\"> \r\n                    <textarea rows=\"4\" cols=\"32\" name=\"description\" maxlength=\"64\" class=\"ts\"></textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr bgcolor=\"#FFFFFF\"> \r\n                  <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\" valign=\"top\">\u56fe \r\n                    \u6807\uff1a</td>\r\n                  <td width=\"68%\" class=\"btd\" valign=\"top\"> \r\n                    ");

                  // getRealPath maps the web path to a file-system path; if the container cannot
                  // map it, the result is null and constructing the File throws, which the outer
                  // catch handles.
                  File appIconDir = new File(application.getRealPath("/ebif/icons/application"));
                  // list returns null when the path is not a readable directory, so the length
                  // read below would throw into the outer catch; the order of names is not
                  // guaranteed.
                  String[] appIcons = appIconDir.list();
                  // Only the first name listed is pre-selected; for example, a listing of a.gif
                  // and b.gif yields two radio buttons with a.gif checked, and an empty directory
                  // yields none.
                  for (int i = 0; i < appIcons.length; i++)
                  {
                    out.write("\r\n                    [ \r\n                    <input type=\"radio\" name=\"icon_url\" value=\"");
                    // The bare file name is both the submitted icon_url value and the image source
                    // under icons/application/, so the two always refer to the same file.
                    out.print(appIcons[i]);
                    out.write("\" ");
                    out.print(i == 0 ? "checked" : "");
                    out.write(">\r\n                    <img src=\"icons/application/");
                    out.print(appIcons[i]);
                    out.write("\" width=\"16\" height=\"16\" border=\"0\">]&nbsp; \r\n                    ");
                  }
                
            // Only smart_layer starts with display block, matching the SMART option that is
            // selected by default; the notes and tsc sections start hidden until show_params
            // reveals one.
            out.write("\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td valign=\"top\" colspan=\"2\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td class=\"btd\"> \r\n                          <div id=\"smart_layer\" style=\"position:relative; width:100%; height:100%; z-index:1;display: block;\"> \r\n                            <table width=\"100%\">\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\">&nbsp;</td>\r\n                                <td class=\"btd\" width=\"68%\">SMART\u7c7b\u578b\u5e94\u7528\u9644\u52a0\u53c2\u6570</td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <font color=\"#FF0000\"><b>HTTP \r\n                                  URL\uff1a</b></font></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"http_url\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> HTTP \u65b9\u6cd5\uff1a</td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <select name=\"http_method\">\r\n                                    <option value=\"0\">GET</option>\r\n                                    <option value=\"1\" selected>POST</option>\r\n                                  </select>\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <font color=\"#FF0000\"><b>\u7528\u6237\u540d\u8f93\u5165\u57df\u53c2\u6570\uff1a</b></font></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"user_field\" size=\"32\" maxlength=\"32\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <font color=\"#FF0000\"><b>\u5bc6\u7801\u8f93\u5165\u57df\u53c2\u6570\uff1a</b></font></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"pass_field\" size=\"32\" maxlength=\"32\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> \u9644\u52a0\u8f93\u5165\u57df\u53c2\u6570\uff1a</td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"extra_param\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                            </table>\r\n                          </div>\r\n                          <div id=\"notes_layer\" style=\"position:relative; width:100%; height:100%; z-index:1;display: none;\"> \r\n                            <table width=\"100%\">\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\">&nbsp; </td>\r\n                                <td class=\"btd\" width=\"68%\"> NOTES\u7c7b\u578b\u5e94\u7528\u9644\u52a0\u53c2\u6570</td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <b><font color=\"#FF0000\">\u670d\u52a1\u5668\uff1a</font></b></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"server\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <b><font color=\"#FF0000\">\u767b\u5f55\u9875\u9762\uff1a</font></b></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"login_page\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <b><font color=\"#FF0000\">\u76ee\u6807\u9875\u9762\uff1a</font></b></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"dest_page\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                            </table>\r\n                          </div>\r\n                          <div id=\"tsc_layer\" style=\"position:relative; width:100%; height:100%; z-index:1;display: none;\"> \r\n                            <table width=\"100%\">\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\">&nbsp; </td>\r\n                                <td class=\"btd\" width=\"68%\"> TSC\u7c7b\u578b\u5e94\u7528\u9644\u52a0\u53c2\u6570</td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> <b><font color=\"#FF0000\">\u670d\u52a1\u5668\uff1a</font></b></td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"tsc_server\" size=\"32\" maxlength=\"64\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> \u57df\uff1a</td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"domain\" size=\"32\" maxlength=\"64\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> \u8fd0\u884c\u7a0b\u5e8f\uff1a</td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"program\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                              <tr> \r\n                                <td class=\"btd\" align=\"right\" width=\"32%\"> \u5de5\u4f5c\u76ee\u5f55\uff1a</td>\r\n                                <td class=\"btd\" width=\"68%\"> \r\n                                  <input type=\"text\" name=\"workdir\" size=\"32\" maxlength=\"128\">\r\n                                </td>\r\n                              </tr>\r\n                            </table>\r\n                          </div>\r\n                        </td>\r\n                      </tr>\r\n                      <tr align=\"center\" bgcolor=\"#FFFFFF\"> \r\n                        <td colspan=\"2\" height=\"35\" class=\"btd\"> &nbsp;&nbsp; \r\n                          <input type=\"submit\" value=\"\u786e \u5b9a\"  name=\"submit\" class=\"ts\"  >\r\n                          <input type=\"button\" value=\"\u53d6 \u6d88\" onClick=\"self.close();\"   name=\"button\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // A non-zero buffer size means a buffered writer, so the partial page is discarded
            // before the page context handles the exception.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // When pageContext is still null, the failure happened before setup finished, and the
            // throwable goes no further than this catch.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit path, including early returns from SKIP_PAGE, and gives the page
            // context back to the factory that issued it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

  /**
   * Its body is empty, so the first-request initialization in _jspService amounts to setting the
   * flag.
   */
  public final void _jspx_init()
    throws JspException
  {
  }
}
