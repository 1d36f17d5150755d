/*
 * Builds the HTML for a page header frame: a banner with a help link, the current date, the
 * logged-in account name, and buttons for home, back, forward, read, send, search and close. For
 * each request, _jspService obtains a page context and a buffered writer, sets no-cache headers,
 * and runs a SkinInitTag with the request's skin ID. It then wraps each piece of skinnable markup
 * in a SkinElementTag that is given an element name and a default image or stylesheet path. The
 * top_bg.0 element encloses the rest of the banner, and the two spacer elements sit inside the
 * second top_bg.1 element. Any Throwable discards the buffered output and goes to the page
 * context's error handling, and a finally block returns the page context to the factory.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose request handling is done in _jspService, which HttpJspBase calls once per
 * request; the class adds only a one-time init hook and that method.
 */
public class main_0005ftop$jsp              extends  HttpJspBase {

    /**
     * Static, so the init guard covers every instance of the class; it is read without the lock
     * first and again inside it.
     */
    private static boolean _jspx_inited = false;

    /**
     * Hook that runs once before the first request is served; its body is empty, so the guard
     * around it only records that it has run.
     */
    public final void _jspx_init() throws JspException {

    }

    /**
     * Writes the whole page in one pass, in this fixed order: headers, skin init, head section,
     * then the nested skin element tags. Every tag handler is created, used and released within
     * this call, so no tag state carries over between requests.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // These three are declared outside the try so that the catch and finally blocks can see
        // whatever was obtained before a failure; a null value means that step was never reached.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {

            // Unlocked check first, so the common already-initialised path takes no lock.
            if (!_jspx_inited) {
                synchronized (this) {
                    // Checked again under the lock, because a second thread may have waited on the
                    // lock while the first one ran the init; without this check the init would run
                    // twice.
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }

            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext obtains the writer, so that the writer encodes the page in
            // this charset; setting it after the writer exists would not change the encoding.
            response.setContentType("text/html; charset=gb2312");
            // The arguments ask for a session, an 8192-character output buffer and automatic
            // flushing when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            // From here on, all page text goes through out; later code reassigns it while a tag
            // body is being captured, so each use refers to the writer that is current at that
            // point.
            out = pageContext.getOut();

            // Only line breaks have been written so far, and they stay in the buffer, so the
            // response is not yet committed when the headers below are set.
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            // An Expires value of 0 is not a valid date, and clients treat it as already expired.
            response.setHeader("Expires", "0");

            out.write("\r\n\r\n");

            // Request-scoped context, read once here and used further down to print the login
            // account name.
            EBIFContext ebifContext = EBIFContext.getEBIFContext(request);

            out.write("\r\n");

            // The init tag receives the request's skin ID as its name. It has a parent of null
            // because it is not nested in another tag.
            SkinInitTag _jspx_th_ebis_tag_skin_init_0 = new SkinInitTag();
            _jspx_th_ebis_tag_skin_init_0.setPageContext(pageContext);
            _jspx_th_ebis_tag_skin_init_0.setParent(null);
            _jspx_th_ebis_tag_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_ebis_tag_skin_init_0 = _jspx_th_ebis_tag_skin_init_0.doStartTag();
                // This handler is run without body buffering, so EVAL_BODY_BUFFERED is rejected
                // with an exception; that exception reaches the outer catch, which discards the
                // page.
                if (_jspx_eval_ebis_tag_skin_init_0 == BodyTag.EVAL_BODY_BUFFERED) {
                    throw new JspTagException("Since tag handler " + "class net.prilavex.services.skin.tag.SkinInitTag does not implement " + "BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                if (_jspx_eval_ebis_tag_skin_init_0 != Tag.SKIP_BODY) {
                    // the tag has no body; only repeat as long as the tag asks for it
                    while (_jspx_th_ebis_tag_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
                    }
                }
                // SKIP_PAGE ends the request here, so none of the HTML below is written. The
                // finally blocks still release the tag and the page context.
                if (_jspx_th_ebis_tag_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                // release runs even when doStartTag, doAfterBody or doEndTag throws, because it
                // sits in a finally block.
                _jspx_th_ebis_tag_skin_init_0.release();
            }

            // findAttribute searches the page, request, session and application scopes in that
            // order and returns null if none of them holds the name. A value of the wrong type
            // makes the cast throw, and the outer catch handles it.
            net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");

            // Uses the same scope search as the line above. The value is null when no scope holds
            // SKIP_PAGE's counterpart, SKIP_PATH, under that name.
            String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

            // The meta tag repeats the charset set on the response, so the browser still decodes
            // the page correctly if the header is lost, for example when the page is saved to
            // disk.
            out.write("\r\n<html>\r\n<head>\r\n<title>top</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

            /* ---- elementtag [net.prilavex.global.skin.css] ---- */
            SkinElementTag _jspx_th_ebis_tag_elementtag_1 = new SkinElementTag();
            // Handlers are prepared in this order: page context, then parent, then attributes. All
            // of it must happen before doStartTag, which may use any of these values.
            _jspx_th_ebis_tag_elementtag_1.setPageContext(pageContext);
            _jspx_th_ebis_tag_elementtag_1.setParent(null);
            _jspx_th_ebis_tag_elementtag_1.setName("net.prilavex.global.skin.css");
            // The default is the same stylesheet path that the body below hard-codes.
            _jspx_th_ebis_tag_elementtag_1.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_ebis_tag_elementtag_1 = _jspx_th_ebis_tag_elementtag_1.doStartTag();
                // SKIP_BODY means the link element is never written, and only doEndTag runs.
                if (_jspx_eval_ebis_tag_elementtag_1 != Tag.SKIP_BODY) {
                    try {
                        // EVAL_BODY_INCLUDE writes the body straight into the current writer. Any
                        // other non-skip result captures it in a BodyContent buffer that the tag
                        // receives before doInitBody and can use in doEndTag.
                        if (_jspx_eval_ebis_tag_elementtag_1 != Tag.EVAL_BODY_INCLUDE) {
                            // Reassigning out means the writes inside the loop go into the pushed
                            // buffer rather than the page.
                            out = pageContext.pushBody();
                            _jspx_th_ebis_tag_elementtag_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_ebis_tag_elementtag_1.doInitBody();
                        // A do-while loop, so the body is always written at least once after
                        // doInitBody. It repeats for as long as doAfterBody returns
                        // EVAL_BODY_AGAIN.
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_ebis_tag_elementtag_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        // The same test as at push time decides whether to pop. This pairs every
                        // pushBody with exactly one popBody, even when the body throws, so out
                        // points back at the enclosing writer. The catch block therefore clears
                        // the right buffer.
                        if (_jspx_eval_ebis_tag_elementtag_1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                // doEndTag runs after the body buffer has been popped, so anything the tag writes
                // there goes to the enclosing writer.
                if (_jspx_th_ebis_tag_elementtag_1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_ebis_tag_elementtag_1.release();
            }

            // open_helpindex opens a help page in a fixed 800 by 600 window and passes its
            // argument as the node parameter. The help link inside the banner calls it with a
            // module name.
            out.write("\r\n<script language=\"javascript\">\r\nfunction open_helpindex(ns)\r\n{\r\n\twindow.open('/prilavex/ebif/help_index.jsp?node='+ns,'help_index','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");

            /* ---- elementtag [net.prilavex.modules.ebif.top_bg.0] ---- */
            SkinElementTag _jspx_th_ebis_tag_elementtag_2 = new SkinElementTag();
            // The outer banner element: every tag from here down to its popBody is nested inside
            // its body. When its body is buffered, all of their output lands in this tag's
            // BodyContent.
            _jspx_th_ebis_tag_elementtag_2.setPageContext(pageContext);
            _jspx_th_ebis_tag_elementtag_2.setParent(null);
            _jspx_th_ebis_tag_elementtag_2.setName("net.prilavex.modules.ebif.top_bg.0");
            _jspx_th_ebis_tag_elementtag_2.setDefault("../ebif/images/top_bg.gif");
            try {
                int _jspx_eval_ebis_tag_elementtag_2 = _jspx_th_ebis_tag_elementtag_2.doStartTag();
                if (_jspx_eval_ebis_tag_elementtag_2 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_ebis_tag_elementtag_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_ebis_tag_elementtag_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_ebis_tag_elementtag_2.doInitBody();
                        do {
                            // This body is written once per doAfterBody repeat, along with every
                            // nested tag inside it, so a repeat renders the whole banner again.
                            out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"60\">\r\n\r\n\t<tr>\r\n\r\n\t<td height=\"34\" background=\"../ebif/images/top_bg.gif\" valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"34\">\r\n\t\t<tr>\r\n\t\t  <td width=\"156\">&nbsp;<b><span class=\"ttopname\"><img src=\"images/ebim.gif\" width=\"18\" height=\"18\" align=\"absmiddle\">企业短信</span></b></td>\r\n\r\n\r\n\t\t  <td align=\"left\">&nbsp; </td>\r\n\t\t  <td align=\"right\" width=\"156\"><a href=\"javascript:;\" onclick=\"open_helpindex('net.prilavex.applications.ebim');\">");

                            /* ---- elementtag [net.prilavex.global.skin.info] ---- */
                            SkinElementTag _jspx_th_ebis_tag_elementtag_3 = new SkinElementTag();
                            _jspx_th_ebis_tag_elementtag_3.setPageContext(pageContext);
                            // The parent is set to the enclosing banner tag so that this handler
                            // can reach it through getParent. The later nested elements are linked
                            // the same way.
                            _jspx_th_ebis_tag_elementtag_3.setParent(_jspx_th_ebis_tag_elementtag_2);
                            _jspx_th_ebis_tag_elementtag_3.setName("net.prilavex.global.skin.info");
                            _jspx_th_ebis_tag_elementtag_3.setDefault("../ebif/images/prilavex_logo.gif");
                            try {
                                // Same lifecycle as the stylesheet element. Because out may
                                // already be the banner's buffer, a push here stacks a second
                                // buffer on top of it, and popBody returns to the banner's buffer
                                // rather than the page.
                                int _jspx_eval_ebis_tag_elementtag_3 = _jspx_th_ebis_tag_elementtag_3.doStartTag();
                                if (_jspx_eval_ebis_tag_elementtag_3 != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_ebis_tag_elementtag_3 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_ebis_tag_elementtag_3.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_ebis_tag_elementtag_3.doInitBody();
                                        do {
                                            out.write("<img src=\"../ebif/images/prilavex_logo.gif\" width=\"126\" height=\"34\" border=\"0\" alt=\"企业短信帮助\">");
                                        } while (_jspx_th_ebis_tag_elementtag_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                    } finally {
                                        if (_jspx_eval_ebis_tag_elementtag_3 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                if (_jspx_th_ebis_tag_elementtag_3.doEndTag() == Tag.SKIP_PAGE) {
                                    return;
                                }
                            } finally {
                                _jspx_th_ebis_tag_elementtag_3.release();
                            }

                            out.write("</a></td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n\t</tr>\r\n\t<tr>\r\n\r\n\t<td valign=\"top\" height=\"30\" align=\"left\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          ");

                            /* ---- elementtag [net.prilavex.modules.ebif.top_bg.2] ---- */
                            SkinElementTag _jspx_th_ebis_tag_elementtag_4 = new SkinElementTag();
                            // This element wraps the date cell; its default background is
                            // top_bg1.gif.
                            _jspx_th_ebis_tag_elementtag_4.setPageContext(pageContext);
                            _jspx_th_ebis_tag_elementtag_4.setParent(_jspx_th_ebis_tag_elementtag_2);
                            _jspx_th_ebis_tag_elementtag_4.setName("net.prilavex.modules.ebif.top_bg.2");
                            _jspx_th_ebis_tag_elementtag_4.setDefault("../ebif/images/top_bg1.gif");
                            try {
                                int _jspx_eval_ebis_tag_elementtag_4 = _jspx_th_ebis_tag_elementtag_4.doStartTag();
                                if (_jspx_eval_ebis_tag_elementtag_4 != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_ebis_tag_elementtag_4 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_ebis_tag_elementtag_4.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_ebis_tag_elementtag_4.doInitBody();
                                        do {
                                            out.write("\r\n          <td width=\"156\" background=\"../ebif/images/top_bg1.gif\" align=\"left\"><img src=\"../ebif/icons/ebschedule_18.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" alt=\"今天\"> \r\n            <span class=\"ttop2\">\r\n            ");

                                            // A new Date is taken on every pass of this body, so
                                            // each repeat prints the time of that pass.
                                            java.util.Date now = new java.util.Date();
                                            // getYear counts from 1900 and getMonth counts from 0,
                                            // so 1900 and 1 are added. For example, a getMonth of
                                            // 0 prints 1 for the first month. The day from getDate
                                            // is already 1-based. The parts are joined with the
                                            // year, month and day characters, without zero
                                            // padding.
                                            out.print(new StringBuffer().append((now.getYear() + 1900)).append("年").append((now.getMonth() + 1)).append("月").append((now.getDate())).append("日").toString());

                                            out.write("\r\n            </span> </td>\r\n          ");
                                        } while (_jspx_th_ebis_tag_elementtag_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                    } finally {
                                        if (_jspx_eval_ebis_tag_elementtag_4 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                if (_jspx_th_ebis_tag_elementtag_4.doEndTag() == Tag.SKIP_PAGE) {
                                    return;
                                }
                            } finally {
                                _jspx_th_ebis_tag_elementtag_4.release();
                            }

                            out.write("\r\n          ");

                            /* ---- elementtag [net.prilavex.modules.ebif.top_bg.1] ---- */
                            SkinElementTag _jspx_th_ebis_tag_elementtag_5 = new SkinElementTag();
                            // Holds the login account cell. It uses the same element name and
                            // default as the navigation element that follows.
                            _jspx_th_ebis_tag_elementtag_5.setPageContext(pageContext);
                            _jspx_th_ebis_tag_elementtag_5.setParent(_jspx_th_ebis_tag_elementtag_2);
                            _jspx_th_ebis_tag_elementtag_5.setName("net.prilavex.modules.ebif.top_bg.1");
                            _jspx_th_ebis_tag_elementtag_5.setDefault("../ebif/images/top_bg0.gif");
                            try {
                                int _jspx_eval_ebis_tag_elementtag_5 = _jspx_th_ebis_tag_elementtag_5.doStartTag();
                                if (_jspx_eval_ebis_tag_elementtag_5 != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_ebis_tag_elementtag_5 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_ebis_tag_elementtag_5.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_ebis_tag_elementtag_5.doInitBody();
                                        do {
                                            out.write("<td background=\"../ebif/images/top_bg0.gif\" width=\"197\"><img src=\"../ebif/icons/my_id.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\" alt=\"我的身份\" border=\"0\"><span class=\"ttop2\">");

                                            // This line needs getLoginAccountName to return an
                                            // object, because disp is called on the result. A null
                                            // result throws, and the outer catch then discards the
                                            // page.
                                            out.print(ebifContext.getLoginAccountName().disp());

                                            out.write("&nbsp;</span></td>");
                                        } while (_jspx_th_ebis_tag_elementtag_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                    } finally {
                                        if (_jspx_eval_ebis_tag_elementtag_5 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                if (_jspx_th_ebis_tag_elementtag_5.doEndTag() == Tag.SKIP_PAGE) {
                                    return;
                                }
                            } finally {
                                _jspx_th_ebis_tag_elementtag_5.release();
                            }

                            out.write("\r\n          ");

                            /* ---- elementtag [net.prilavex.modules.ebif.top_bg.1] ---- */
                            SkinElementTag _jspx_th_ebis_tag_elementtag_6 = new SkinElementTag();
                            _jspx_th_ebis_tag_elementtag_6.setPageContext(pageContext);
                            _jspx_th_ebis_tag_elementtag_6.setParent(_jspx_th_ebis_tag_elementtag_2);
                            _jspx_th_ebis_tag_elementtag_6.setName("net.prilavex.modules.ebif.top_bg.1");
                            _jspx_th_ebis_tag_elementtag_6.setDefault("../ebif/images/top_bg0.gif");
                            try {
                                int _jspx_eval_ebis_tag_elementtag_6 = _jspx_th_ebis_tag_elementtag_6.doStartTag();
                                if (_jspx_eval_ebis_tag_elementtag_6 != Tag.SKIP_BODY) {
                                    try {
                                        if (_jspx_eval_ebis_tag_elementtag_6 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.pushBody();
                                            _jspx_th_ebis_tag_elementtag_6.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_ebis_tag_elementtag_6.doInitBody();
                                        do {
                                            // The home button reloads the top window at index.jsp,
                                            // and the back and forward buttons move through the
                                            // browser history.
                                            out.write("\r\n          <td valign=\"top\" align=\"right\" background=\"../ebif/images/top_bg0.gif\"> \r\n            <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"27\">\r\n              <tr> \r\n                <td width=\"28\" align=\"center\" valign=\"middle\"><a href=\"#\" onClick=\"top.location='index.jsp'\"><img src=\"../ebif/icons/home.gif\" width=\"18\" height=\"18\" vspace=\"5\" border=\"0\" alt=\"短信息首页\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"#\" onClick=\"history.back();\"><img src=\"../ebif/icons/back.gif\" width=\"18\" height=\"18\" vspace=\"4\" border=\"0\" alt=\"后退\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"#\" onClick=\"history.forward();\"><img src=\"../ebif/icons/forward.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"前进\"></a></td>\r\n                <td width=\"10\" align=\"center\">");

                                            /* ---- elementtag [net.prilavex.modules.ebif.space] ---- */
                                            SkinElementTag _jspx_th_ebis_tag_elementtag_7 = new SkinElementTag();
                                            _jspx_th_ebis_tag_elementtag_7.setPageContext(pageContext);
                                            // Spacer tags take this navigation element as their
                                            // parent, not the outer banner, because they sit
                                            // inside its body.
                                            _jspx_th_ebis_tag_elementtag_7.setParent(_jspx_th_ebis_tag_elementtag_6);
                                            _jspx_th_ebis_tag_elementtag_7.setName("net.prilavex.modules.ebif.space");
                                            _jspx_th_ebis_tag_elementtag_7.setDefault("../ebif/images/top_spaser.gif");
                                            try {
                                                int _jspx_eval_ebis_tag_elementtag_7 = _jspx_th_ebis_tag_elementtag_7.doStartTag();
                                                if (_jspx_eval_ebis_tag_elementtag_7 != Tag.SKIP_BODY) {
                                                    try {
                                                        if (_jspx_eval_ebis_tag_elementtag_7 != Tag.EVAL_BODY_INCLUDE) {
                                                            out = pageContext.pushBody();
                                                            _jspx_th_ebis_tag_elementtag_7.setBodyContent((BodyContent) out);
                                                        }
                                                        _jspx_th_ebis_tag_elementtag_7.doInitBody();
                                                        do {
                                                            out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
                                                        } while (_jspx_th_ebis_tag_elementtag_7.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                                    } finally {
                                                        if (_jspx_eval_ebis_tag_elementtag_7 != Tag.EVAL_BODY_INCLUDE) {
                                                            out = pageContext.popBody();
                                                        }
                                                    }
                                                }
                                                if (_jspx_th_ebis_tag_elementtag_7.doEndTag() == Tag.SKIP_PAGE) {
                                                    return;
                                                }
                                            } finally {
                                                _jspx_th_ebis_tag_elementtag_7.release();
                                            }

                                            // The read, send and search links open in the frame
                                            // named main, so this header stays in place.
                                            out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"read.jsp\" target=\"main\"><img src=\"images/view_content.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"阅读短信息\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"send.jsp\" target=\"main\"><img src=\"images/sent_new.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"发送短信息\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"search.jsp\" target=\"main\"><img src=\"images/search_result.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"短信息查询\"></a></td>\r\n                <td width=\"10\" align=\"center\">");

                                            /* ---- elementtag [net.prilavex.modules.ebif.space] ---- */
                                            SkinElementTag _jspx_th_ebis_tag_elementtag_8 = new SkinElementTag();
                                            _jspx_th_ebis_tag_elementtag_8.setPageContext(pageContext);
                                            // A second spacer with the same name and default as
                                            // the first. It separates the message links from the
                                            // close button.
                                            _jspx_th_ebis_tag_elementtag_8.setParent(_jspx_th_ebis_tag_elementtag_6);
                                            _jspx_th_ebis_tag_elementtag_8.setName("net.prilavex.modules.ebif.space");
                                            _jspx_th_ebis_tag_elementtag_8.setDefault("../ebif/images/top_spaser.gif");
                                            try {
                                                int _jspx_eval_ebis_tag_elementtag_8 = _jspx_th_ebis_tag_elementtag_8.doStartTag();
                                                if (_jspx_eval_ebis_tag_elementtag_8 != Tag.SKIP_BODY) {
                                                    try {
                                                        if (_jspx_eval_ebis_tag_elementtag_8 != Tag.EVAL_BODY_INCLUDE) {
                                                            out = pageContext.pushBody();
                                                            _jspx_th_ebis_tag_elementtag_8.setBodyContent((BodyContent) out);
                                                        }
                                                        _jspx_th_ebis_tag_elementtag_8.doInitBody();
                                                        do {
                                                            out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
                                                        } while (_jspx_th_ebis_tag_elementtag_8.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                                    } finally {
                                                        if (_jspx_eval_ebis_tag_elementtag_8 != Tag.EVAL_BODY_INCLUDE) {
                                                            out = pageContext.popBody();
                                                        }
                                                    }
                                                }
                                                if (_jspx_th_ebis_tag_elementtag_8.doEndTag() == Tag.SKIP_PAGE) {
                                                    return;
                                                }
                                            } finally {
                                                _jspx_th_ebis_tag_elementtag_8.release();
                                            }

                                            // The close button closes the top window.
                                            out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"#\" onClick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"退出\"></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>");
                                        } while (_jspx_th_ebis_tag_elementtag_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                    } finally {
                                        if (_jspx_eval_ebis_tag_elementtag_6 != Tag.EVAL_BODY_INCLUDE) {
                                            out = pageContext.popBody();
                                        }
                                    }
                                }
                                // Runs after this element's body and both nested spacers have
                                // finished.
                                if (_jspx_th_ebis_tag_elementtag_6.doEndTag() == Tag.SKIP_PAGE) {
                                    return;
                                }
                            } finally {
                                _jspx_th_ebis_tag_elementtag_6.release();
                            }

                            // This text closes the banner table; it is written inside the outer
                            // element's body loop.
                            out.write("\r\n        </tr>\r\n      </table>\r\n\t</td>\r\n\t</tr>\r\n</table>\r\n");
                        } while (_jspx_th_ebis_tag_elementtag_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_ebis_tag_elementtag_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                // The outer element's end tag runs last of all tags, after every nested tag has
                // already been released.
                if (_jspx_th_ebis_tag_elementtag_2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_ebis_tag_elementtag_2.release();
            }

            // Reached only if no tag returned SKIP_PAGE and nothing threw.
            out.write("\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // discard the partial page and let the container render the error
            if (out != null && out.getBufferSize() != 0) {
                // When the buffer size is 0, output has gone straight to the client, so there is
                // nothing to clear and the test skips the call.
                out.clearBuffer();
            }
            if (pageContext != null) {
                // The page context decides how the throwable reaches the client. If the failure
                // happened before getPageContext returned, this step is skipped.
                pageContext.handlePageException(t);
            }
        } finally {
            if (_jspxFactory != null) {
                // Runs on normal completion, on a SKIP_PAGE return and after an exception. It
                // hands the page context back to the factory that created it, which ends its use
                // of the writer.
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
