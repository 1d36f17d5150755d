/*
 * Renders a pop-up picture chooser. It loads every gallery from the picture service, writes a
 * JavaScript table that maps each gallery ID to the full URLs of its images, and builds a form
 * with a gallery select, a picture select, a URL field and a preview image. On the client,
 * choosing a gallery fills the picture select from that table, choosing a picture updates the
 * field and preview, and the use button hands the URL to the opening window. Skin tags supply the
 * stylesheet and icons, and the two private escapers wrap every gallery-derived value written into
 * script or HTML.
 */
package org.apache.jsp;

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
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.picture.Gallery;
import net.prilavex.services.picture.GalleryImageResult;
import net.prilavex.services.picture.GalleryService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.PageObject;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose whole response is produced by _jspService in document order, so the position
 * of each write decides where its text lands in the page.
 */
public class gallery$jsp extends HttpJspBase {

    /**
     * Static flag that lets _jspx_init run once before the first request is handled; later
     * requests skip the locked block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes a value for use inside a single-quoted JavaScript string within a script block
    private static String jsEscape(String s) {
        // Walks the string one char at a time and replaces only the listed characters. For
        // example, a'b<c becomes a\'b\x3cc. A null argument throws NullPointerException at
        // s.length(), which the page's catch block passes to handlePageException.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            // The backslash must be doubled so that it cannot combine with the following character
            // into an escape sequence.
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            // Angle brackets become hex escapes so that a value containing </script> cannot end
            // the surrounding script block early.
            case '<': sb.append("\\x3c"); break;
            case '>': sb.append("\\x3e"); break;
            // Raw CR or LF would break a JavaScript string literal across lines, so both become
            // their two-character escapes.
            case '\r': sb.append("\\r"); break;
            case '\n': sb.append("\\n"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Escapes a value for use as HTML text or inside a double-quoted attribute
    private static String htmlEscape(String s) {
        // Same single-pass scheme as jsEscape but with entity replacements. For example, A&B"C
        // becomes A&amp;B&quot;C. Because the ampersand is handled in the same pass, the entities
        // it emits are never escaped twice.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Handles one request. It sets up the page context and writer, sends no-cache headers, loads
     * the galleries, runs the skin tags around the static markup and emits the gallery data twice:
     * as a script table and as select options. Any Throwable is routed to the page context's
     * exception handling.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The second check inside the lock keeps two simultaneous first requests from both
            // running _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // Arguments are: no error page URL, session required, an 8192-char buffer and
            // autoflush. The buffer lets the headers below still be set, because only newlines
            // have been written before them.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // Three headers together ask browsers and proxies not to cache the page, so the
            // gallery lists are fetched fresh on every open.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            out.write("\r\n\r\n");

String host = System.getProperty("net.prilavex.global.host");
// Placeholder image URL used as the first picture option, the initial field value and the initial
// preview.
String logo_url = "http://" + host + "/prilavex/gallery/prilavex_logo.gif";
String gallery_url = "http://" + host + "/prilavex/gallery";

GalleryService gallery_svr = (GalleryService)EBObjectLocator.getEBObjectHome("net.prilavex.services.picture").getEBObject();
// Every gallery is loaded once and reused by both the script loop and the options loop, so the
// table keys and the option values come from the same IDs.
Gallery[] galleries = gallery_svr.getAllGallerys();

// Both parameters must be present for select_upload to preselect a picture; with only one of them
// the function body stays empty.
String cal_field = request.getParameter("gal_id");
String picfn = request.getParameter("picfn");

            out.write("\r\n");
            //  skin:init
            SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
            Tag _jspx_th_skin_init_0_parent = null;
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(_jspx_th_skin_init_0_parent);
            // The skin name comes from the request's context; the tag is run before any skin
            // element so the later element tags can use it.
            _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // This handler is a plain Tag, so a body-tag result is rejected as an error rather
                // than buffered.
                if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                }
                // SKIP_PAGE ends the response here; the outer finally still releases the page
                // context.
                if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_init_0.release();
            }
            Object tmpObject = null;
            Skin CURRENT_SKIN = (Skin) pageContext.findAttribute("CURRENT_SKIN");
            Object EBIF_CSS = null;
            String SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            out.write("<html>\r\n<head>\r\n<title>图库</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // Opens a global images object keyed by gallery ID; each entry becomes an array of
            // full image URLs.
            out.write("<script language=\"javascript\">\r\nvar images = new Array();\r\n");

for (int i = 0; i < galleries.length; i++) {
	String gal_id = galleries[i].getID();
	
	// The entry is written before the images are listed, so a gallery that is skipped below still
	// has an empty array on the client, and choosing it shows only the placeholder.
	out.write("\r\n\timages['");
	out.print(jsEscape(gal_id));
	out.write("'] = new Array();\r\n\t");
	
	GalleryImageResult r = galleries[i].listImages();
	// Setting the page size to the largest int makes page 0 hold every image in the gallery.
	r.countPerPage = Integer.MAX_VALUE; // show all
	try { // skip galleries whose first page cannot be selected
	r.setPage(0);
	} catch (IndexOutOfBoundsException x) {
		continue;
	}
	
	PageObject [] list = r.getPageObjects();
	for (int j = 0; j < list.length; j++) {
		
		out.write("\r\n\timages['");
		out.print(jsEscape(gal_id));
		out.write("'][");
		out.print(j);
		out.write("] = \"");
		out.print(jsEscape(gallery_url + "/" + gal_id + "/" + list[j].getColumn("name")));
		out.write("\";\r\n");
	}
}
            // show_image_by_id rebuilds the picture select each time: option 0 is the placeholder
            // URL, then one option per image. sel_pic keeps the URL field and preview in step, and
            // opener_do_select passes the field value to the opener's select_pic before closing.
            out.write("\r\n\r\nfunction show_image_by_id(gid, sobj) {\r\n\r\n\tsobj.options.length = 0;\r\n\t\r\n\tsobj.options[0]=new Option(\"请选择图片\", \"");
            out.print(logo_url);
            out.write("\");\r\n\tfor (var i = 0; i < images[gid].length; i++) {\r\n\t\tvar fn=images[gid][i];\r\n\t\tfn=fn.substring(fn.lastIndexOf('/')+1);\r\n\t\tsobj.options[i+1] = new Option(fn, images[gid][i]);\r\n\t}\r\n}\r\n\r\nfunction sel_pic(pic_url)\r\n{\r\n\tdocument.form1.pic.value=pic_url;\r\n\tdocument.preview_img.src=pic_url;\r\n}\r\n\r\nfunction opener_do_select()\r\n{\r\n\topener.select_pic(document.form1.pic.value);\r\n\tself.close();\r\n}\r\n\r\nfunction select_upload()\r\n{\r\n");
// When both parameters are given, select_upload, which runs from the body's onLoad, puts that
// gallery image into the field and preview. The two selects are left unchanged.
if (cal_field != null && picfn != null) {
            out.write("\r\n\tsel_pic('");
            out.print(jsEscape("http://" + host + "/prilavex/gallery/" + cal_field + "/" + picfn));
            out.write("');\r\n");
}
            out.write("\r\n}\r\n</script>\r\n");
            //  skin:css
            SkinElementTag _jspx_th_skin_css_0 = new SkinElementTag();
            Tag _jspx_th_skin_css_0_parent = null;
            _jspx_th_skin_css_0.setPageContext(pageContext);
            _jspx_th_skin_css_0.setParent(_jspx_th_skin_css_0_parent);
            _jspx_th_skin_css_0.setName("net.prilavex.global.skin.css_cal");
            _jspx_th_skin_css_0.setDefault("../ebif/images/mm_cal.css");
            try {
                int _jspx_eval_skin_css_0 = _jspx_th_skin_css_0.doStartTag();
                if (_jspx_eval_skin_css_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_css_0 != Tag.EVAL_BODY_INCLUDE) {
                            // For body-buffering results the default markup is written into a
                            // pushed BodyContent that the tag can replace; with EVAL_BODY_INCLUDE
                            // it goes straight to the page.
                            out = pageContext.pushBody();
                            _jspx_th_skin_css_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_css_0.doInitBody();
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_css_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        // The pop repeats the push condition exactly, so out is restored to the
                        // page writer even if the body throws. Without this, later writes would
                        // land in the discarded buffer.
                        if (_jspx_eval_skin_css_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_css_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_css_0.release();
            }
            out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"select_upload();\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
            //  skin:element
            SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
            Tag _jspx_th_skin_element_0_parent = null;
            _jspx_th_skin_element_0.setPageContext(pageContext);
            _jspx_th_skin_element_0.setParent(_jspx_th_skin_element_0_parent);
            // Same tag pattern as the stylesheet: the window icon comes from the skin, with the
            // shown image markup as the default body.
            _jspx_th_skin_element_0.setName("net.prilavex.modules.ebif.font_win");
            _jspx_th_skin_element_0.setDefault("../ebif/images/font_win.gif");
            try {
                int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_element_0.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"5\" align=\"absmiddle\">");
                        } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_skin_element_0.release();
            }
            out.write("当前位置:图库</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
            //  skin:element
            SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
            Tag _jspx_th_skin_element_1_parent = null;
            _jspx_th_skin_element_1.setPageContext(pageContext);
            _jspx_th_skin_element_1.setParent(_jspx_th_skin_element_1_parent);
            // Close icon, placed inside the link whose onClick closes the pop-up window.
            _jspx_th_skin_element_1.setName("net.prilavex.global.skin.close");
            _jspx_th_skin_element_1.setDefault("../ebif/images/win_close.gif");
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
                            out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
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
            out.write("</a>");
            //  skin:element
            SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
            Tag _jspx_th_skin_element_2_parent = null;
            _jspx_th_skin_element_2.setPageContext(pageContext);
            _jspx_th_skin_element_2.setParent(_jspx_th_skin_element_2_parent);
            // Help icon, written after the close link in the same cell and using the same push/pop
            // handling of out.
            _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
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
                            out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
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
            out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"form1\" method=\"post\" action=\"\">\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\" height=\"30\"> \r\n                    <select name=\"select_gal\" class=\"ts\" onChange=\"show_image_by_id(this.options[this.selectedIndex].value, this.form.select_pic)\">\r\n                      <option selected>请选择图库</option>\r\n                      ");

for (int i = 0; i < galleries.length; i++) {

            out.write("\r\n                      <option value=\"");
            // The ID is HTML-escaped here but JS-escaped in the table. The browser decodes the
            // entities, so the value handed to show_image_by_id equals the table key.
            out.print(htmlEscape(galleries[i].getID()));
            out.write("\">");
            // Label is the description's disp() text plus (-) for a read-only gallery or (+)
            // otherwise. For example, a writable gallery described as Photos shows Photos(+).
            out.print(htmlEscape(galleries[i].getDescription().disp() + "(" + (galleries[i].getReadOnly()?"-":"+") + ")"));
            out.write("</option>\r\n                      ");

}

            out.write("\r\n                    </select>\r\n                    <select name=\"select_pic\" class=\"ts\" onChange=\"sel_pic(this.options[this.selectedIndex].value)\">\r\n                      <option value=\"");
            // All three placeholders use the same logo URL, so the select, field and preview agree
            // until a picture is chosen.
            out.print(logo_url);
            out.write("\" selected>请选择图片</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\">注：(+)表示图库可写，(-)表示图库只读</td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\"> \r\n                    <input type=\"text\" name=\"pic\" size=\"60\" value=\"");
            out.print(logo_url);
            out.write("\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\"><img border=\"0\" name=\"preview_img\" src=\"");
            out.print(logo_url);
            // The upload button replaces this window's page with gallery_upload.jsp; the use
            // button calls opener_do_select.
            out.write("\"></td>\r\n                </tr>\r\n                <tr> \r\n                  <td class=\"btd\" width=\"18%\">&nbsp;</td>\r\n                  <td class=\"btd\" width=\"82%\" height=\"35\"> \r\n                    <input type=\"button\" name=\"do_select\" value=\"使用图片\" onClick=\"opener_do_select();\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit5\" value=\"上传图片\" onClick=\"self.location='gallery_upload.jsp';\" class=\"ts\">\r\n                    <input type=\"button\" name=\"close\" value=\"关 闭\" onClick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Unflushed partial HTML is discarded first, so the error output is not mixed into a
            // half-written page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, on error and on the SKIP_PAGE returns, so the page context is
            // always given back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
