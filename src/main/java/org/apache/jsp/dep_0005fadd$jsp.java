/*
 * Renders an HTML form for adding a child entry under the parent account named by the request's
 * parent_id parameter, and posts the entered values to a controller URL. _jspService does all the
 * work in one pass. It sets no-cache headers, then looks up the parent through the account service
 * and redirects when the parent's type is below 1. It initialises the current skin with a
 * SkinInitTag before any SkinElementTag runs, then writes fixed markup with skin images in
 * between. After the fixed fields it renders one widget per parameter of each registered
 * AccountHook, chosen by the parameter's metadata type code. Any Throwable clears buffered output
 * and goes to the page context's exception handling, and the page context is released on every
 * exit path.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;
import net.prilavex.util.Parameter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class for the page; HttpJspBase routes each request to _jspService, which holds all
 * request-time logic.
 */
public class dep_0005fadd$jsp extends HttpJspBase
{
    /**
     * Shared by all instances and read by _jspService with a check, then a synchronized re-check,
     * so _jspx_init runs once, before the first render.
     */
    private static boolean _jspx_inited = false;
    
    /**
     * Empty, so the one-time initialisation step performs no work today; it is still called once
     * under the guard in _jspService.
     */
    public final void _jspx_init() throws JspException {
    }
    
    // Escapes text for use inside HTML markup and attribute values.
    private static String escapeHtml(final String text) {
        // Null passes through unchanged, so callers printing the result through JspWriter.print
        // get the text "null" rather than an exception.
        if (text == null) {
            return null;
        }
        // Capacity starts at the input length and grows as needed, because each entity is longer
        // than its character; for example "a<b" (3 chars) becomes "a&lt;b" (6 chars).
        final StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); ++i) {
            final char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe is escaped too, so the result can sit inside single-quoted as
                // well as double-quoted attribute values.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
    
    /**
     * Builds the whole response for one request. Tag handlers are created, used and released
     * inline in document order, and each may end the page early through SKIP_PAGE.
     */
    public void _jspService(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        JspFactory factory = null;
        PageContext pageContext = null;
        // Declared as Object because it is swapped between the page JspWriter and a BodyContent by
        // pushBody/popBody around tag bodies; every write therefore casts it.
        Object out = null;
        try {
            // Double-checked so the common path takes no lock; the inner test stops two threads
            // that both saw false from running _jspx_init twice.
            if (!dep_0005fadd$jsp._jspx_inited) {
                synchronized (this) {
                    if (!dep_0005fadd$jsp._jspx_inited) {
                        this._jspx_init();
                        dep_0005fadd$jsp._jspx_inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // Per the JspFactory API: no error page URL, a session is required, an 8192-byte
            // buffer, and autoFlush on. The buffer keeps the response uncommitted long enough for
            // the header and redirect calls below.
            pageContext = factory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n");
            ((JspWriter)out).write("\r\n\r\n");
            // These headers can still be set after the newline writes above, because those writes
            // sit only in the page buffer and nothing has been committed yet.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Expires", "0");
            ((JspWriter)out).write("\r\n\r\n");
            EBIFContext.getEBIFContext(request).hasPermission(EBIF.soNames[1], 0);
            // The same raw value is used for the account lookup and, escaped, for the hidden
            // parent_id field, so the form posts back the parent it was opened for.
            final String parentId = request.getParameter("parent_id");
            final AccountService accountService = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
            String username;
            // The value "0" takes the no-parent path: no account is looked up, and a fixed literal
            // is shown as the parent label.
            if (parentId.compareTo("0") == 0) {
                username = "\u65e0";
            }
            else {
                final Account accountByID = accountService.getAccountByID(parentId);
                // A parent whose type is below 1 cannot receive children here; for example, type 0
                // redirects to the result page with msg_id=dep_no_add.
                if (accountByID.getType() < 1) {
                    // sendRedirect works at this point only because the response is still
                    // uncommitted; the return skips all rendering, while the outer finally still
                    // releases the page context.
                    response.sendRedirect("ebif_result.jsp?msg_id=dep_no_add");
                    return;
                }
                // disp() gives the display form of the account's EBString username, printed later
                // into the parent cell.
                username = accountByID.username.disp();
            }
            ((JspWriter)out).write("\r\n");
            // Runs before any SkinElementTag on the page, using the skin ID from the request's
            // EBIF context; the attributes read just after this block are looked up once it
            // finishes.
            final SkinInitTag skinInitTag = new SkinInitTag();
            skinInitTag.setPageContext(pageContext);
            skinInitTag.setParent(null);
            skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                final int doStartTag = skinInitTag.doStartTag();
                // This handler is driven as a plain Tag, so returning the body-tag code is
                // rejected with a JspTagException, which the outer catch handles.
                if (doStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                if (doStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    // The tag has no body content, so this loop only calls doAfterBody until it
                    // stops asking for another pass.
                    while (skinInitTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
                }
                // On SKIP_PAGE the rest of the page is not rendered
                if (skinInitTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                // Release runs even when doEndTag ends the page, so the handler is reset on every
                // exit.
                skinInitTag.release();
            }
            // findAttribute searches page, request, session and application scope in that order
            // and returns null if no scope has the name.
            final Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
            final String skinPath = (String)pageContext.findAttribute("SKIN_PATH");
            ((JspWriter)out).write("\r\n<html>\r\n<head>\r\n<title>\u589e\u52a0\u90e8\u95e8</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // Each SkinElementTag is given a skin element name and a default image path; its body
            // carries the fallback markup that uses that default path.
            final SkinElementTag cssTag = new SkinElementTag();
            cssTag.setPageContext(pageContext);
            cssTag.setParent(null);
            cssTag.setName("net.prilavex.global.skin.css");
            cssTag.setDefault("images/mm.css");
            try {
                final int doStartTag = cssTag.doStartTag();
                // SKIP_BODY skips the body, EVAL_BODY_INCLUDE includes it; anything else buffers it
                if (doStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            // Any other start code redirects output into a BodyContent owned by
                            // the tag, so the tag can replace or keep the fallback markup before
                            // it reaches the page.
                            out = pageContext.pushBody();
                            cssTag.setBodyContent((BodyContent)out);
                        }
                        cssTag.doInitBody();
                        // A do-while loop, so the body is written at least once; it repeats only
                        // while doAfterBody returns EVAL_BODY_TAG.
                        do {
                            ((JspWriter)out).write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                        } while (cssTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    }
                    finally {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            // Restores the enclosing writer even if the body throws, so later
                            // writes go to the page and not to a stale BodyContent.
                            out = pageContext.popBody();
                        }
                    }
                }
                // SKIP_PAGE ends rendering here; the outer finally still releases the page
                // context.
                if (cssTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                cssTag.release();
            }
            ((JspWriter)out).write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <form method=\"post\" action=\"/prilavex/controller\">\r\n    <tr> \r\n      <td height=\"22\" class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td>");
            // Same body-tag sequence as the stylesheet tag, this time for the window icon in the
            // title bar.
            final SkinElementTag fontWinTag = new SkinElementTag();
            fontWinTag.setPageContext(pageContext);
            fontWinTag.setParent(null);
            fontWinTag.setName("net.prilavex.modules.ebif.font_win");
            fontWinTag.setDefault("images/font_win.gif");
            try {
                final int doStartTag = fontWinTag.doStartTag();
                if (doStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            fontWinTag.setBodyContent((BodyContent)out);
                        }
                        fontWinTag.doInitBody();
                        do {
                            ((JspWriter)out).write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                        } while (fontWinTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    }
                    finally {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (fontWinTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                fontWinTag.release();
            }
            ((JspWriter)out).write("\u5f53\u524d\u4f4d\u7f6e:<span class=\"at\">\u7cfb\u7edf\u7ba1\u7406</span><b> \r\n              </b>&gt;<b> </b>\u4f01\u4e1a\u8d26\u53f7\u7ba1\u7406 &gt; \u589e\u52a0\u90e8\u95e8</td>\r\n            <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
            // Same sequence for the close icon, written inside a link whose onClick closes the
            // window.
            final SkinElementTag closeTag = new SkinElementTag();
            closeTag.setPageContext(pageContext);
            closeTag.setParent(null);
            closeTag.setName("net.prilavex.global.skin.close");
            closeTag.setDefault("images/win_close.gif");
            try {
                final int doStartTag = closeTag.doStartTag();
                if (doStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            closeTag.setBodyContent((BodyContent)out);
                        }
                        closeTag.doInitBody();
                        do {
                            ((JspWriter)out).write("<img src=\"images/win_close.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
                        } while (closeTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    }
                    finally {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (closeTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                closeTag.release();
            }
            ((JspWriter)out).write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.user_man.dep_add');\">");
            // Same sequence for the help icon, written inside a link that calls show_help with
            // this page's help key.
            final SkinElementTag helpTag = new SkinElementTag();
            helpTag.setPageContext(pageContext);
            helpTag.setParent(null);
            helpTag.setName("net.prilavex.global.skin.help");
            helpTag.setDefault("images/help_img0.gif");
            try {
                final int doStartTag = helpTag.doStartTag();
                if (doStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            helpTag.setBodyContent((BodyContent)out);
                        }
                        helpTag.doInitBody();
                        do {
                            ((JspWriter)out).write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
                        } while (helpTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                    }
                    finally {
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (helpTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            }
            finally {
                helpTag.release();
            }
            ((JspWriter)out).write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"btd\" > \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" class=\"btd\">\u4e0a \u7ea7\uff1a</td>\r\n                  <td width=\"67%\" class=\"btd\">");
            ((JspWriter)out).print(username);
            ((JspWriter)out).write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" class=\"btd\"><font color=\"#FF0000\"><b>\u540d \r\n                    \u79f0\uff1a</b></font></td>\r\n                  <td width=\"67%\" class=\"btd\"> \r\n                    <input type=\"text\" name=\"username\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u7c7b \u578b\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <select name=\"type\" class=\"ts\">\r\n                      <option value=\"dep\" selected>\u90e8\u95e8</option>\r\n                      <option value=\"team\">\u7ec4</option>\r\n                    </select>\r\n                  </td>\r\n                </tr>\r\n                <tr valign=\"top\"> \r\n                  <td align=\"right\" width=\"33%\">\u63cf \u8ff0\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <textarea name=\"description\" cols=\"30\" rows=\"4\" class=\"ts\" maxlength=\"128\"></textarea>\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u90e8\u95e8\u7535\u5b50\u90ae\u4ef61\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email\" maxlength=\"128\" size=\"35\"  class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u90e8\u95e8\u7535\u5b50\u90ae\u4ef62\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email2\" maxlength=\"128\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u90e8\u95e8\u7535\u5b50\u90ae\u4ef63\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"email3\" maxlength=\"128\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u56fd \u5bb6\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"country\" maxlength=\"16\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u6240\u5728\u7701\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"province\" maxlength=\"16\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u6240\u5728\u57ce\u5e02\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"city\" maxlength=\"16\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u6240\u5728\u8857\u9053\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"address\" maxlength=\"64\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u90ae\u653f\u7f16\u7801\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"postcode\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u7535 \u8bdd1\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u7535 \u8bdd2\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"phone2\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">\u4f20 \u771f\uff1a</td>\r\n                  <td width=\"67%\"> \r\n                    <input type=\"text\" name=\"fax\" maxlength=\"32\" size=\"35\" class=\"ts\">\r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.dep_add\">\r\n                    <input type=\"hidden\" name=\"parent_id\" value=\"");
            ((JspWriter)out).print(escapeHtml(parentId));
            ((JspWriter)out).write("\">\r\n                  </td>\r\n                </tr>\r\n");
            // Each hook may add extra fields to the form after the fixed ones; iteration order is
            // whatever the account service's iterator yields.
            final Iterator accountHookIterator = accountService.AccountHookIterator();
            while (accountHookIterator.hasNext()) {
                final AccountHook accountHook = (AccountHook)accountHookIterator.next();
                final EBString title = accountHook.getTitle();
                // The parameters are requested with a null argument; their values are used only by
                // the type-4 widget below.
                final Parameter[] hookParameters = accountHook.getParameters(null);
                // A hook with no parameters adds no rows, not even its title row.
                if (hookParameters.length == 0) {
                    continue;
                }
                ((JspWriter)out).write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">&nbsp;</td>\r\n                  <td width=\"67%\">");
                ((JspWriter)out).print((title == null) ? "" : title.disp());
                ((JspWriter)out).write("</td>\r\n                </tr>\r\n");
                // Each parameter gets one table row: the display name as the label, then a widget
                // chosen from the metadata type, then a help icon.
                for (int i = 0; i < hookParameters.length; ++i) {
                    ((JspWriter)out).write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\">");
                    ((JspWriter)out).print(hookParameters[i].getMetaData().getDisplayName().disp());
                    ((JspWriter)out).write("\uff1a</td>\r\n                  <td width=\"67%\">\r\n");
                    final String name = hookParameters[i].getName();
                    String value = hookParameters[i].getValue();
                    // Normalised to the empty string because JspWriter.print(String) writes "null"
                    // for a null reference.
                    if (value == null) {
                        value = "";
                    }
                    // Type codes map to widgets. 2 is a text input whose maxlength is the metadata
                    // length. 1 is a textarea or a text input, depending on the length. 3 is a
                    // drop-down list. 4 is a read-only field with a button. Any other code prints
                    // a fixed message paragraph instead of an input.
                    switch (hookParameters[i].getMetaData().getType()) {
                        case 2: {
                            ((JspWriter)out).write("\r\n                 <input type=\"text\" name=\"");
                            ((JspWriter)out).print(name);
                            ((JspWriter)out).write("\" maxlength=\"");
                            ((JspWriter)out).print(hookParameters[i].getMetaData().getLength());
                            ((JspWriter)out).write("\" size=\"32\" class=\"ts\">\r\n");
                            break;
                        }
                        case 1: {
                            // A length of 0 gives a 5-row textarea capped at 4096 characters. Any
                            // other length gives a single-line input; for example, a length of 20
                            // writes maxlength="20".
                            if (hookParameters[i].getMetaData().getLength() == 0) {
                                ((JspWriter)out).write("\r\n\t\t\t<textarea name=\"");
                                ((JspWriter)out).print(name);
                                ((JspWriter)out).write("\" cols=\"32\" rows=\"5\" maxlength=\"4096\" class=\"ts\"></textarea>\r\n");
                                break;
                            }
                            ((JspWriter)out).write("\r\n                 <input type=\"text\" name=\"");
                            ((JspWriter)out).print(name);
                            ((JspWriter)out).write("\" maxlength=\"");
                            ((JspWriter)out).print(hookParameters[i].getMetaData().getLength());
                            ((JspWriter)out).write("\" size=\"32\" class=\"ts\">\r\n");
                            break;
                        }
                        case 3: {
                            ((JspWriter)out).write("\r\n                 <select name=\"");
                            ((JspWriter)out).print(name);
                            ((JspWriter)out).write("\" class=\"ts\">\r\n");
                            // The extra info is split on '|' and each token is used as both the
                            // option value and the option text. For example, "A|B|C" gives three
                            // options, and "A||B" gives two, because StringTokenizer skips empty
                            // tokens.
                            final StringTokenizer stringTokenizer = new StringTokenizer(hookParameters[i].getMetaData().getExtraInfo(), "|");
                            while (stringTokenizer.hasMoreTokens()) {
                                final String nextToken = stringTokenizer.nextToken();
                                ((JspWriter)out).write("\r\n                   <option value=\"");
                                ((JspWriter)out).print(nextToken);
                                ((JspWriter)out).write("\">");
                                ((JspWriter)out).print(nextToken);
                                ((JspWriter)out).write("</option>\r\n");
                            }
                            ((JspWriter)out).write("\r\n                 </select>\r\n");
                            break;
                        }
                        // Writes the current value into a read-only field, plus a button that
                        // calls open_portletset with the extra info as a URL and field_name and
                        // field_value query parameters, in a 500 by 400 window.
                        case 4: {
                            ((JspWriter)out).write("\r\n\t\t<input type=\"text\" name=\"");
                            ((JspWriter)out).print(name);
                            ((JspWriter)out).write("\" value=\"");
                            ((JspWriter)out).print((value == null) ? "" : value);
                            ((JspWriter)out).write("\" size=\"32\" readonly>\r\n\t\t<input type=\"button\" name=\"button\" value=\"\u8bbe\u7f6e\" onclick=\"open_portletset('");
                            ((JspWriter)out).print(hookParameters[i].getMetaData().getExtraInfo());
                            ((JspWriter)out).write("?field_name=");
                            ((JspWriter)out).print(name);
                            ((JspWriter)out).write("&field_value=");
                            ((JspWriter)out).print((value == null) ? "" : value);
                            ((JspWriter)out).write("','extra',500,400);\">\r\n");
                            break;
                        }
                        default: {
                            ((JspWriter)out).write("\r\n\t\t<p>\u65e0\u6548\u7684\u53c2\u6570\u7c7b\u578b\u3002(\u8bf7\u5411\u8f6f\u4ef6\u63d0\u4f9b\u5546\u54a8\u8be2)</p>\r\n");
                            break;
                        }
                    }
                    ((JspWriter)out).write("\r\n                    <a href=\"javascript:;\">");
                    // A new help tag is created for each parameter and released in its own finally
                    // block. Its body sets the image alt text from the parameter description, so
                    // each row's icon carries its own tooltip.
                    final SkinElementTag parameterHelpTag = new SkinElementTag();
                    parameterHelpTag.setPageContext(pageContext);
                    parameterHelpTag.setParent(null);
                    parameterHelpTag.setName("net.prilavex.global.skin.help");
                    parameterHelpTag.setDefault("images/help_img0.gif");
                    try {
                        final int doStartTag = parameterHelpTag.doStartTag();
                        if (doStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            try {
                                if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    parameterHelpTag.setBodyContent((BodyContent)out);
                                }
                                parameterHelpTag.doInitBody();
                                do {
                                    ((JspWriter)out).write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" alt=\"");
                                    ((JspWriter)out).print(hookParameters[i].getMetaData().getDescription().disp());
                                    ((JspWriter)out).write("\" border=\"0\">");
                                } while (parameterHelpTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                            }
                            finally {
                                if (doStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        // SKIP_PAGE here stops the hook loop part way, leaving the form without
                        // its submit row.
                        if (parameterHelpTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                            return;
                        }
                    }
                    finally {
                        parameterHelpTag.release();
                    }
                    ((JspWriter)out).write("</a>\r\n                  </td>\r\n                </tr>\r\n");
                }
            }
            ((JspWriter)out).write("\r\n                <tr> \r\n                  <td align=\"right\" width=\"33%\" height=\"55\">&nbsp;</td>\r\n                  <td width=\"67%\" height=\"55\"> \r\n                    <input type=\"submit\" name=\"Submit\" value=\"\u786e \u5b9a\" class=\"ts\">\r\n                    <input type=\"button\" name=\"cancel\" value=\"\u53d6 \u6d88\" onclick=\"self.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </form>\r\n</table>\r\n</body>\r\n\r\n");
        }
        catch (Throwable t) {
            // The output is discarded only when the writer is buffered; a zero buffer size means
            // nothing is held back to clear.
            if (out != null && ((JspWriter)out).getBufferSize() != 0) {
                ((JspWriter)out).clearBuffer();
            }
            if (pageContext != null) {
                // Passes the Throwable to the page context, which handles page errors for this
                // JSP; the test guards against a failure in getPageContext, before any context
                // exists.
                pageContext.handlePageException(t);
            }
        }
        finally {
            if (factory != null) {
                // Runs on every path, including the early returns for the redirect and SKIP_PAGE,
                // so the page context taken from the factory is always given back.
                factory.releasePageContext(pageContext);
            }
        }
    }
}
