/*
 * Renders the page for managing portlet frames: it lists each frame from index 1 upward with its
 * name, layout and move links, and can first reorder frames when the request carries action=move.
 * A request flows from the request parameters to EBIFContext, then to its PortletController, then
 * to movePortletFrame, and only then is getPortletFrames read, so the list always shows the order
 * after any move. A SkinInitTag runs before the SkinElementTag blocks, each of which writes a
 * default image or stylesheet link. escapeHtml and formatLayout turn each frame's name and layout
 * into the text of a table row. The static init flag is shared by every request, and the page's
 * writer is swapped in and out by pushBody and popBody around tag bodies.
 */
package org.apache.jsp;

import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

/**
 * Servlet for the page; the container calls _jspService once per request, and the helpers at the
 * end format values for the table rows.
 */
public class portal_0005fframes$jsp extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static, so one flag covers every instance; it becomes true after _jspx_init has run once.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty one-time hook, invoked under the lock in _jspService before the first request is served.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
          throws java.io.IOException, ServletException {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;

    try {
      // Double-checked guard: the outer test skips the lock on every later request, and the inner
      // test stops two concurrent first requests from both running _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // Set before the page context creates its writer, so output is encoded as gb2312, matching
      // the meta tag written in the head.
      response.setContentType("text/html;charset=gb2312");
      // No error page URL, a session is required, an 8192-character buffer is used and autoflush
      // is on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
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
    
// forbid cache
response.setHeader("Pragma", "No-cache");
// Caching is disabled so that after a move link reloads this page the browser shows the new frame
// order and not a stored copy; an Expires value of 0 is not a valid date and is treated as already
// expired.
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");

      out.write("\r\n\r\n");
    
// Clears whatever is stored under the "ebif.portal.setup" key before the portal controller is
// read.
EBIFContext ebif = EBIFContext.getEBIFContext(request);
ebif.setObject("ebif.portal.setup",null);
PortletController portal = ebif.getPortal();

// Only the value "move" does anything; a missing or different action goes straight to rendering.
String action = request.getParameter("action");
if(action != null)
{
	// compareTo returning 0 means an exact, case-sensitive match, the same as equals.
	if(action.compareTo("move")==0)
	{
		// A missing or non-numeric i or ni makes parseInt throw NumberFormatException, which the
		// inner catch does not handle, so it reaches the outer Throwable handler and no page rows
		// are written.
		int i = Integer.parseInt( request.getParameter("i") );
		int ni = Integer.parseInt( request.getParameter("ni") );
		
		// Index 0 is filtered because the first listed row's up link sends ni=0; for example i=1,
		// ni=0 is skipped. The last row's down link sends ni equal to frames.length; if
		// movePortletFrame rejects that with IndexOutOfBoundsException, the empty catch drops it
		// and the page renders unchanged.
		try {
			// frame 0 is never shown in the list, so it is never moved
			if(i == 0 || ni == 0)
				;
			else
				portal.movePortletFrame( i , ni );
		}
		catch(IndexOutOfBoundsException ex)
		{
		}
	}
}

      out.write("\r\n");
      // Top-level tag (parent null) named by the current skin ID; the CURRENT_SKIN and SKIN_PATH
      // lookups that follow run only after this tag has finished, and findAttribute returns null
      // if nothing stored them.
      SkinInitTag _jspx_th_skin_skinInit_0 = new SkinInitTag();
      _jspx_th_skin_skinInit_0.setPageContext(pageContext);
      _jspx_th_skin_skinInit_0.setParent(null);
      _jspx_th_skin_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_skinInit_0 = _jspx_th_skin_skinInit_0.doStartTag();
        // This handler is used as a plain Tag, so EVAL_BODY_TAG is not an acceptable start result
        // and is turned into a JspTagException.
        if (_jspx_eval_skin_skinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has no body text, so this loop only calls doAfterBody until it stops asking for
        // another pass.
        if (_jspx_eval_skin_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_skinInit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends the request here; the return still runs the finally blocks, so release
        // and releasePageContext are called.
        if (_jspx_th_skin_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Runs whether the tag finished, asked to skip the page, or threw.
        _jspx_th_skin_skinInit_0.release();
      }
 
// get current skin
Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
// get skin object path
String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

	
      // The page title and meta charset; the charset must agree with the content type set earlier.
      out.write("\r\n<html>\r\n<head>\r\n<title>\u4e2a\u4eba\u684c\u9762\u7ba1\u7406</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Each SkinElementTag gets a skin element name and a default path, and its body holds the
      // markup for that default, here the stylesheet link.
      SkinElementTag _jspx_th_skin_skinElement_0 = new SkinElementTag();
      _jspx_th_skin_skinElement_0.setPageContext(pageContext);
      _jspx_th_skin_skinElement_0.setParent(null);
      _jspx_th_skin_skinElement_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_skinElement_0.setDefault("images/mm.css");
      try {
        int _jspx_eval_skin_skinElement_0 = _jspx_th_skin_skinElement_0.doStartTag();
        if (_jspx_eval_skin_skinElement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be included directly, output is redirected into
            // a BodyContent buffer owned by the tag, which then decides what reaches the page.
            if (_jspx_eval_skin_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skinElement_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skinElement_0.doInitBody();
            do {
              // The default markup is written once per pass; a tag returning EVAL_BODY_AGAIN from
              // doAfterBody would repeat it.
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_skinElement_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            // Restores the enclosing writer even when the body throws; without this, every later
            // write would go into the tag's buffer instead of the response.
            if (_jspx_eval_skin_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_skinElement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_skinElement_0.release();
      }
      // Both script functions refuse to navigate while the hidden select_i_frame field is empty,
      // and otherwise pass the selected frame index in the URL.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction go_redefine()\r\n{\r\n\tif(document.form.select_i_frame.value=='')\r\n\t{\r\n\t\twindow.alert(\"\u8bf7\u9009\u62e9\u4e00\u4e2a\u684c\u9762\u3002\");\r\n\t\treturn;\r\n\t}\r\n\t\t\r\n\tdocument.location='portal_layout.jsp?_psp_action=frame_redefine&_psp_i_frame='+document.form.select_i_frame.value;\r\n}\r\n\r\nfunction go_set()\r\n{\r\n\tif(document.form.select_i_frame.value=='')\r\n\t{\r\n\t\twindow.alert(\"\u8bf7\u9009\u62e9\u4e00\u4e2a\u684c\u9762\u3002\");\r\n\t\treturn;\r\n\t}\r\n\t\t\r\n\tdocument.location='/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.frame_set&i_frame='+document.form.select_i_frame.value;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      // Same body-capture pattern as the stylesheet tag, for the window icon before the location
      // trail.
      SkinElementTag _jspx_th_skin_skinElement_1 = new SkinElementTag();
      _jspx_th_skin_skinElement_1.setPageContext(pageContext);
      _jspx_th_skin_skinElement_1.setParent(null);
      _jspx_th_skin_skinElement_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_skinElement_1.setDefault("images/font_win.gif");
      try {
        int _jspx_eval_skin_skinElement_1 = _jspx_th_skin_skinElement_1.doStartTag();
        if (_jspx_eval_skin_skinElement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_skinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skinElement_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skinElement_1.doInitBody();
            do {
              out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
              int evalDoAfterBody = _jspx_th_skin_skinElement_1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_skinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_skinElement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_skinElement_1.release();
      }
      out.write("\u5f53\u524d\u4f4d\u7f6e\uff1a<a href=\"per_set.jsp\" ><span class=\"at\">\u4e2a\u6027\u5316\u5b9a\u5236</span></a> \r\n            &gt; \u5b9a\u5236\u7528\u6237\u684c\u9762</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"per_set.jsp\">");
      // Icon inside the link back to per_set.jsp.
      SkinElementTag _jspx_th_skin_skinElement_2 = new SkinElementTag();
      _jspx_th_skin_skinElement_2.setPageContext(pageContext);
      _jspx_th_skin_skinElement_2.setParent(null);
      _jspx_th_skin_skinElement_2.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_skinElement_2.setDefault("images/back2.gif");
      try {
        int _jspx_eval_skin_skinElement_2 = _jspx_th_skin_skinElement_2.doStartTag();
        if (_jspx_eval_skin_skinElement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_skinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skinElement_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skinElement_2.doInitBody();
            do {
              out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_skinElement_2.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_skinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_skinElement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_skinElement_2.release();
      }
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal');\">");
      // Icon inside the help link, which calls show_help with the portal's key.
      SkinElementTag _jspx_th_skin_skinElement_3 = new SkinElementTag();
      _jspx_th_skin_skinElement_3.setPageContext(pageContext);
      _jspx_th_skin_skinElement_3.setParent(null);
      _jspx_th_skin_skinElement_3.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_skinElement_3.setDefault("images/help_img0.gif");
      try {
        int _jspx_eval_skin_skinElement_3 = _jspx_th_skin_skinElement_3.doStartTag();
        if (_jspx_eval_skin_skinElement_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_skinElement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_skinElement_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_skin_skinElement_3.doInitBody();
            do {
              out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_skinElement_3.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_skinElement_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_skinElement_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_skinElement_3.release();
      }
      // The form posts to the controller with _clsid_ naming the update class; select_i_frame
      // starts empty and is filled by the radio buttons below.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n        <form name=\"form\" action=\"/prilavex/controller\" method=\"post\">\r\n          <tr align=\"center\" valign=\"middle\"> \r\n            <td width=\"10%\" class=\"btd\">\u9009\u62e9 \r\n              <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.update_portal\">\r\n              <input type=\"hidden\" name=\"select_i_frame\" value=\"\">\r\n            </td>\r\n            <td width=\"40%\" class=\"btd\">\u684c\u9762\u540d\u79f0</td>\r\n            <td width=\"40%\" class=\"btd\">\u684c\u9762\u5e03\u5c40</td>\r\n            <td width=\"10%\" class=\"btd\">\u6539\u53d8\u987a\u5e8f</td>\r\n          </tr>\r\n          ");

	// Read after any move above, so the rows reflect the reordered frames.
	PortletFrame[] frames = portal.getPortletFrames();
	// frames[0] is not displayed
	for(int i=1;i<frames.length;i++)
	{	
          // The radio value is the array index, so the first listed row sends 1, not 0; the same
          // index goes to the delete, rename, set and redefine actions.
          out.write("\r\n          <tr align=\"center\" valign=\"middle\"> \r\n            <td width=\"10%\" class=\"btd\"> \r\n              <input type=\"radio\" name=\"i_frame\" value=\"");
          out.print(i);
          out.write("\" onClick=\"this.form.select_i_frame.value=this.value\">\r\n            </td>\r\n            <td width=\"40%\" class=\"btd\">");
          // Escaped so characters such as < or & in a frame's display name appear as text and do
          // not change the markup.
          out.print(escapeHtml(frames[i].getName().disp()));
          out.write("</td>\r\n            <td width=\"40%\" class=\"btd\">");
          // A layout whose string form is "30,70" is shown as "30%,70%".
          out.print(formatLayout(frames[i].getLayout().toString()));
          // Up link: row i=3 links to i=3&ni=2; row 1 links to ni=0, which the move handler
          // ignores.
          out.write("</td>\r\n            <td width=\"10%\" class=\"btd\"> <a href=\"portal_frames.jsp?action=move&i=");
          out.print(i);
          out.write("&ni=");
          out.print(i-1);
          out.write("\">");
          // Same body-capture pattern, for the move-up icon inside the link.
          SkinElementTag _jspx_th_skin_skinElement_4 = new SkinElementTag();
          _jspx_th_skin_skinElement_4.setPageContext(pageContext);
          _jspx_th_skin_skinElement_4.setParent(null);
          _jspx_th_skin_skinElement_4.setName("net.prilavex.modules.ebif.move_up");
          _jspx_th_skin_skinElement_4.setDefault("images/move_up.gif");
          try {
            int _jspx_eval_skin_skinElement_4 = _jspx_th_skin_skinElement_4.doStartTag();
            if (_jspx_eval_skin_skinElement_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_skin_skinElement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_skin_skinElement_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                }
                _jspx_th_skin_skinElement_4.doInitBody();
                do {
                  out.write("<img src=\"images/move_up.gif\" hspace=\"2\" border=\"0\">");
                  int evalDoAfterBody = _jspx_th_skin_skinElement_4.doAfterBody();
                  if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_skin_skinElement_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
                }
              }
            }
            if (_jspx_th_skin_skinElement_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_skin_skinElement_4.release();
          }
          // Down link: row i=3 links to i=3&ni=4; the last row links to ni equal to frames.length.
          out.write("</a> \r\n              <a href=\"portal_frames.jsp?action=move&i=");
          out.print(i);
          out.write("&ni=");
          out.print(i+1);
          out.write("\">");
          // Same body-capture pattern, for the move-down icon.
          SkinElementTag _jspx_th_skin_skinElement_5 = new SkinElementTag();
          _jspx_th_skin_skinElement_5.setPageContext(pageContext);
          _jspx_th_skin_skinElement_5.setParent(null);
          _jspx_th_skin_skinElement_5.setName("net.prilavex.modules.ebif.move_down");
          _jspx_th_skin_skinElement_5.setDefault("images/move_down.gif");
          try {
            int _jspx_eval_skin_skinElement_5 = _jspx_th_skin_skinElement_5.doStartTag();
            if (_jspx_eval_skin_skinElement_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_skin_skinElement_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_skin_skinElement_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                }
                _jspx_th_skin_skinElement_5.doInitBody();
                do {
                  out.write("<img src=\"images/move_down.gif\" hspace=\"2\" border=\"0\">");
                  int evalDoAfterBody = _jspx_th_skin_skinElement_5.doAfterBody();
                  if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              } finally {
                if (_jspx_eval_skin_skinElement_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
                }
              }
            }
            if (_jspx_th_skin_skinElement_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_skin_skinElement_5.release();
          }
          out.write("</a> \r\n            </td>\r\n          </tr>\r\n          ");

	}

          // The delete and rename buttons open windows with select_i_frame even when no row is
          // chosen, unlike go_set and go_redefine, which check first.
          out.write("\r\n          <tr align=\"center\" valign=\"middle\"> \r\n            <td colspan=\"4\" class=\"btd\"> \r\n              <table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td align=\"right\" width=\"23%\" valign=\"top\"><img src=\"icons/per_desktopset0.gif\" width=\"62\" height=\"62\" hspace=\"15\" vspace=\"3\"> \r\n                  </td>\r\n                  <td align=\"left\" width=\"77%\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                      <tr>\r\n                        <td>\r\n                          <input type=\"button\" value=\"\u6dfb\u52a0\u684c\u9762\" class=\"ts\" name=\"frame_add\" onClick=\"document.location='portal_frame_add.jsp';\">\r\n                          <input type=\"button\" value=\"\u5220\u9664\u684c\u9762\" class=\"ts\" name=\"frame_del\" onClick=\"open_window('portal_frame_del.jsp?i_frame='+document.form.select_i_frame.value,'frame_del',500,200);\">\r\n                          <input type=\"button\" value=\"\u4fee\u6539\u540d\u79f0\" class=\"ts\" name=\"frame_rename\" onClick=\"open_window('portal_frame_rename.jsp?i_frame='+document.form.select_i_frame.value,'frame_rename',500,200);\">\r\n                          <input type=\"button\" value=\"\u4fee\u6539\u5185\u5bb9\" class=\"ts\" name=\"frame_set\" onClick=\"go_set()\">\r\n                          <input type=\"button\" value=\"\u91cd\u65b0\u5b9a\u5236\" class=\"ts\" name=\"frame_redefine\" onClick=\"go_redefine()\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td> \r\n                          <input type=\"submit\" name=\"Submit\" value=\"\u4fdd\u5b58\u8bbe\u7f6e\" class=\"ts\">\r\n                          (\u5fc5\u987b\u4fdd\u5b58\u8bbe\u7f6e\uff0c\u5426\u5219\u4e0b\u6b21\u767b\u5f55\u65f6\u4f1a\u6062\u590d\u539f\u6765\u7684\u8bbe\u7f6e) </td>\r\n                      </tr>\r\n                    </table>\r\n                    \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n              \r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Output still in the buffer is discarded, so partial page text is not sent together with
      // the error handling that follows.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null only if the failure came before getPageContext returned, in which case
      // the exception is not handed on.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on a SKIP_PAGE return and after an exception, so the page
      // context always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Escapes the five HTML-significant characters. For example, a<b & "c" becomes a&lt;b &amp;
   * &quot;c&quot;. A null value becomes the text "null" through String.valueOf.
   */
  private static String escapeHtml(Object value){
	String s = String.valueOf(value);
	// Initial capacity equals the input length; the buffer grows as entities longer than one
	// character are added.
	StringBuffer bf = new StringBuffer(s.length());
	for(int k=0;k<s.length();k++){
		char c = s.charAt(k);
		switch(c){
			case '<': bf.append("&lt;"); break;
			case '>': bf.append("&gt;"); break;
			case '&': bf.append("&amp;"); break;
			case '"': bf.append("&quot;"); break;
			// The apostrophe uses a numeric reference, so a value is safe to place inside either
			// single- or double-quoted attributes.
			case '\'': bf.append("&#39;"); break;
			default: bf.append(c);
		}
	}
	return bf.toString();
}

  /**
   * Splits the layout string on commas, adds a percent sign after each part and joins the parts
   * with commas; for example "25,50,25" becomes "25%,50%,25%". StringTokenizer skips empty parts,
   * so "30,,70" gives "30%,70%", and an empty string gives an empty result.
   */
  private String formatLayout(String layout){
	StringBuffer bf = new StringBuffer();
	
	StringTokenizer st = new StringTokenizer(layout,",");
	
	while(st.hasMoreTokens()){
		bf.append( st.nextToken());
		bf.append('%');	
		// The comma is added only when another token follows, so the result never ends with a
		// comma.
		if(st.hasMoreTokens())
			bf.append(',');
	}
	return bf.toString();
}
}
