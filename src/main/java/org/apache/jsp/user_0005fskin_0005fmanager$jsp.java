/*
 * Renders a page on which the user picks a desktop skin. The current skin ID comes from the
 * EBIFContext of the request, and SkinInitTag runs once for that skin. SkinElementTag handlers
 * then emit the stylesheet and icons, each with a hard-coded fallback body. Every skin returned by
 * the SkinService is listed as a radio row with a preview image, and the form posts the chosen ID
 * in a hidden field to the controller. Throughout the request, the tag handlers share the
 * pageContext, and the `out` variable is swapped to a buffered body and back around each tag.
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
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.SkinElementNotFoundException;
import net.prilavex.services.skin.SkinService;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The container calls `_jspService` once per request, and each request writes one complete HTML
 * page to the response writer.
 */
public class user_0005fskin_0005fmanager$jsp extends HttpJspBase {

    /**
     * Static, so one flag covers every instance of the class; it lets `_jspx_init` run at most
     * once per flag lifetime.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the one-time initialisation in `_jspService` only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Any Throwable thrown inside the try is routed to the page context's exception handling, and
     * the page context is always released in the finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        try {
            // The unsynchronised check keeps the lock off the normal path. The second check inside
            // the lock stops a thread that waited on the lock from running init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // This must run before the writer is obtained so the gb2312 charset applies to it.
            // That charset matches the meta tag and lets the Chinese literals below encode
            // correctly.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is required, an 8192-character
            // buffer, and autoflush on.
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
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

// Disable client caching

response.setHeader("Pragma", "No-cache");
// These headers are set after text has already been written, which only works because that text is
// still held in the 8192-character buffer and the response is not yet committed.
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");

            out.write("\r\n\r\n");

// Obtain parameters

    EBIFContext local_ebif_context = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);

    // Only the presence of the parameter matters, so `refresh=` with an empty value also triggers
    // the frame reload below.
    boolean refresh = (request.getParameter("refresh")!=null); 
    
// Obtain current skin profile

    String selected_skin_id = local_ebif_context.getSkinID();
    // The service is found by its name string, and the same instance later supplies the list of
    // skins.
    SkinService skin_service = (SkinService) EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject();


            out.write("\r\n");
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            _jspx_th_skin_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // SkinInitTag is a plain Tag, so EVAL_BODY_TAG is rejected. Its body is empty,
                // which means the loop only re-asks `doAfterBody` until it stops returning
                // EVAL_BODY_TAG.
                if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                }
                // On SKIP_PAGE the rest of the page is dropped. The finally blocks still release
                // this handler and the page context.
                if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                // This runs even if the tag throws, so the handler is released before the
                // exception reaches the outer catch.
                _jspx_th_skin_init_0.release();
            }
  // Obtain skin from page context
    
    Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
    String skin_path = (String) pageContext.findAttribute("SKIN_PATH");
    

            out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>用户桌面风格设置</title>\r\n");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_element_0.setPageContext(pageContext);
            _jspx_th_skin_element_0.setParent(null);
            _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_element_0.setDefault("images/mm.css");
            try {
                // The return value decides the body handling. SKIP_BODY omits the fallback
                // `<link>`. EVAL_BODY_INCLUDE writes it straight to the page. Any other value
                // captures it in a BodyContent, leaving the handler to choose what reaches the
                // page.
                int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
                            // The BodyContent replaces `out`, so the body writes below land in the
                            // buffer instead of the page.
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_0.doInitBody();
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        // `out` must be restored here, even after an exception, or every later
                        // write would go into this tag's discarded body buffer.
                        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // The same SKIP_PAGE rule as the init tag applies. The other three SkinElementTag
                // blocks follow this exact pattern with their own names and defaults.
                if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_0.release();
            }
            // `submit_form` refuses to post an empty skin ID. `set_no_skin` deliberately posts an
            // empty one, which is how the "restore default" button is expressed.
            out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction submit_form()\r\n{\r\n\tif(document.form1.selected_skinid.value==\"\")\r\n\t{\r\n\t\twindow.alert(\"请选择一个桌面风格。\");\r\n\t\treturn;\r\n\t}\r\n\t\r\n\tdocument.form1.submit();\r\n}\r\n\r\nfunction set_no_skin()\r\n{\r\n\tdocument.form1.selected_skinid.value=\"\";\r\n\tdocument.form1.submit();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n");
 // After a skin has been applied, the script reloads the parent frames named `ebif_top` and `left`
 // so they pick up the new skin.
 if(refresh) { 
            out.write("\r\n<script language=\"javascript\">\r\nparent.ebif_top.location.reload();\r\nparent.left.location.reload();\r\n</script>\r\n");
 } 
            out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr> \r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_element_1.setPageContext(pageContext);
            _jspx_th_skin_element_1.setParent(null);
            _jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
            // The default path matches the image in the fallback body below, so both routes point
            // at the same file when no skin element is used.
            _jspx_th_skin_element_1.setDefault("images/font_win.gif");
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
                            out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                        } while (_jspx_th_skin_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_1.release();
            }
            out.write("当前位置：<a href=\"per_set.jsp\" ><span class=\"at\">个性化定制</span></a> > 个人桌面风格设置</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"per_set.jsp\">");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_element_2.setPageContext(pageContext);
            _jspx_th_skin_element_2.setParent(null);
            _jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
            _jspx_th_skin_element_2.setDefault("images/back2.gif");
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
                            out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                        } while (_jspx_th_skin_element_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_2.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_2.release();
            }
            out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_skin');\">");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_element_3.setPageContext(pageContext);
            _jspx_th_skin_element_3.setParent(null);
            _jspx_th_skin_element_3.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_element_3.setDefault("images/help_img0.gif");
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
                            out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                        } while (_jspx_th_skin_element_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_3 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_3.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_3.release();
            }
            // The hidden `_clsid_` field tells the controller which handler processes the post.
            // `selected_skinid` is the value that the radio buttons overwrite.
            out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\">\r\n        \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n        <form name=\"form1\" action=\"/prilavex/controller\" method=\"post\"><tr> \r\n            <td height=\"25\" width=\"10%\" align=\"center\" class=\"btd\">选择 <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.user_set_skin\">\r\n      <input type=\"hidden\" name=\"selected_skinid\" value=\"");
            // Prefilling the field with the current skin ID means that submitting without touching
            // a radio button re-applies the current skin rather than tripping the empty check.
            out.print(selected_skin_id);
            out.write("\"></td>\r\n            <td width=\"19%\" align=\"center\" class=\"btd\">桌面风格ID</td>\r\n            <td width=\"22%\" align=\"center\" class=\"btd\">桌面风格名称</td>\r\n            <td width=\"25%\" align=\"center\" class=\"btd\">桌面风格描述</td>\r\n            <td width=\"24%\" align=\"center\" class=\"btd\">预览</td>\r\n          </tr>\r\n");
 // Each skin yields one table row, and if the array is empty only the header and button rows are
 // rendered.
 Skin[] skins = skin_service.getSkins();
for(int i=0; i<skins.length; i++) {
	String skin_id = skins[i].getID();
	// For example, context path `/app` and skin ID `blue` give `/app/skin/blue/`. If the skin's
	// `skin.preview` element is `preview.gif`, the result becomes `/app/skin/blue/preview.gif`.
	String preview_url = request.getContextPath()+"/skin/"+skin_id+"/";
	try
	{
		// A skin without this element keeps the bare directory URL, so the image tag still
		// renders, just without a preview file.
		preview_url += skins[i].getElement("skin.preview");
	}
	catch(SkinElementNotFoundException e)
	{
		// no preview image: keep the skin directory path
	}

            out.write("\r\n          <tr> \r\n            <td height=\"25\" width=\"10%\" align=\"center\" class=\"btd\"> \r\n              <input type=\"radio\" name=\"select_skin\" value=\"");
            out.print(skin_id);
            // Clicking a radio button copies its value into the hidden field, because only
            // `selected_skinid` is what the form's script checks and submits.
            out.write("\" onclick=\"document.form1.selected_skinid.value=this.value;\" ");
            // `compareTo` returning 0 means the strings are equal. Every row whose ID equals the
            // current ID gets `checked`, so with duplicate IDs more than one row could be marked.
            out.print(skin_id.compareTo(selected_skin_id)==0?"checked":"");
            out.write(">\r\n            </td>\r\n            <td width=\"19%\" align=\"center\" class=\"btd\">");
            out.print(skin_id);
            out.write("</td>\r\n            <td width=\"22%\" align=\"center\" class=\"btd\">");
            out.print(skins[i].getName().disp());
            out.write("</td>\r\n            <td width=\"25%\" align=\"center\" class=\"btd\">");
            out.print(skins[i].getDescription().disp());
            out.write("</td>\r\n            <td width=\"24%\" align=\"center\" class=\"btd\"><img src=\"");
            out.print(preview_url);
            out.write("\"></td>\r\n          </tr>\r\n");
 } 
            // The three buttons submit the chosen skin, submit an empty ID for the default, or
            // navigate back without posting.
            out.write("\r\n          <tr align=\"center\"> \r\n            <td colspan=\"5\" height=\"35\" class=\"btd\"> \r\n              <input type=\"button\" value=\"设为桌面风格\" name=\"set_skin\" onclick=\"submit_form();\" class=\"ts\">\r\n              <input type=\"button\" value=\"恢复默认\" name=\"default_skin\" onclick=\"set_no_skin();\" class=\"ts\">\r\n              <input type=\"button\" name=\"back\" value=\"返 回\" class=\"ts\" onClick=\"self.location='per_set.jsp';\">\r\n            </td>\r\n          </tr></form>\r\n      </table>\r\n      \r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clearing the buffer drops the partly rendered page so it is not sent ahead of the
            // error output. A buffer size of 0 means output is unbuffered and there is nothing to
            // clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext is null only if the failure happened before `getPageContext` returned.
            // In that case the Throwable is swallowed here.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The factory is null if `getDefaultFactory` was never reached, so there is no page
            // context to release back to it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
