/*
 * Renders the personal signature management page for the logged-in account as a GBK-family HTML
 * form. It loads that account's signatures and sets up the account's skin. It then writes the
 * header with skin-replaceable images and a paged table of signatures. Each row has a radio button
 * that stores its id in a hidden field, which the add, modify, delete and set-default buttons
 * read. A paging failure is caught, and the page falls back to the buttons with a zero page
 * counter, so the page still finishes rendering.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.SignatureResult;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**关于sign_manager的说明
 *				select_signature_id 被选中的签名ID  
 */
public class sign_0005fmanager$jsp extends HttpJspBase {
    /**
     * Static flag shared by every instance, set once the one-time init below has run.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body, so the guarded call in _jspService only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Handles every request. The whole page is written in order through tag handlers, and any
     * Throwable is passed to the page context after the unsent buffer is dropped.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {
        PageContext pageContext = null;
        JspFactory _jspxFactory = null;
        Object page = this;
        javax.servlet.jsp.JspWriter out = null;
        try {

            // Check, lock, check again, so that concurrent first requests call _jspx_init once and
            // later requests skip the lock entirely.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type must be set before getPageContext and getOut, so the writer uses
            // the gb2312 charset that the meta tag also declares.
            response.setContentType("text/html;charset=gb2312");
            // Arguments are the servlet, request and response, then an empty error page URL,
            // session participation on, an 8192-byte buffer and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            javax.servlet.ServletContext application = pageContext.getServletContext();
            javax.servlet.ServletConfig config = pageContext.getServletConfig();
            javax.servlet.http.HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
 // Three headers forbid caching, so returning here after an add, delete or default change
 // refetches the current list.
 response.setHeader("Pragma","No-cache");
response.setHeader("Cache-Control","no-cache");
response.setHeader("Expires","0");
 
out.write("\r\n\r\n");
// The login account ID scopes the signature manager below, so each user only gets the signatures
// looked up for their own account.
String loginAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();
// A missing page parameter becomes "1", so a first visit to sign_manager.jsp shows the first page;
// any other value is passed to the paging tag unchanged.
String page_ = request.getParameter("page");
if (page_ == null)
	page_ = "1";

// Looks up the application object by its home name and casts it; a failed lookup or cast lands in
// the Throwable handler at the end.
EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
SignatureResult signatures = ebif.getSignatureManager(loginAccountID).getSignatures();


out.write("\r\n");
// The skin init tag runs before the CURRENT_SKIN and SKIN_PATH attributes are read below, and
// before any skin element tag is used.
SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
_jspx_th_skin_init_0.setPageContext(pageContext);
_jspx_th_skin_init_0.setParent(null);
// The skin is chosen per request from the context's skin ID, not fixed for the page.
_jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
try {
int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
// A plain Tag may not ask for a buffered body, so that return value is treated as an error rather
// than looped on.
if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
// The tag has no body content, so the loop only calls doAfterBody until it stops returning
// EVAL_BODY_TAG.
if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
int evalDoAfterBody = _jspx_th_skin_init_0.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
}
// SKIP_PAGE stops the page here. The finally still releases the handler, and the outer finally
// still releases the page context.
if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_skin_init_0.release();
}

// findAttribute searches page, request, session and application scope in that order, and yields
// null if the name is in none of them.
Skin _skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skin_path = (String)pageContext.findAttribute("SKIN_PATH");


out.write("\r\n<html>\r\n<head>\r\n<title>个人签名管理</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
// Each skin element names a skin entry and a default image, and its body holds the fallback
// markup. The same start, body and end sequence repeats for the css link and each icon that
// follows.
SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
_jspx_th_skin_element_0.setPageContext(pageContext);
_jspx_th_skin_element_0.setParent(null);
_jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
_jspx_th_skin_element_0.setDefault("images/mm.css");
try {
int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
// Unless the tag asks for its body to be included directly, output is redirected into a
// BodyContent the tag can inspect or replace, and out must point at it while the body is written.
if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_element_0.doInitBody();
do {
out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
// Popping in finally restores out to the enclosing writer even if the body throws; without it,
// every later write would go into the abandoned buffer.
if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_skin_element_0.release();
}
out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr>\r\n          <td>");
SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
_jspx_th_skin_element_1.setPageContext(pageContext);
_jspx_th_skin_element_1.setParent(null);
// Window icon that sits before the breadcrumb leading back to the personal settings page.
_jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
_jspx_th_skin_element_1.setDefault("images/font_win.gif");
try {
int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_element_1.doInitBody();
do {
out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_skin_element_1.release();
}
out.write("当前位置：<a href=\"self_config.jsp\"><span class=\"at\">个人设置</span></a> \r\n            &gt; 个人签名管理&nbsp;</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"self_config.jsp\">");
SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
_jspx_th_skin_element_2.setPageContext(pageContext);
_jspx_th_skin_element_2.setParent(null);
// Back icon, wrapped in the link to self_config.jsp.
_jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
_jspx_th_skin_element_2.setDefault("images/back2.gif");
try {
int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_element_2.doInitBody();
do {
out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_skin_element_2.release();
}
out.write("</a><a href=\"#\" onclick=\"show_help('");
// Help key passed to the show_help script function from ebif.js for this page's help.
out.print("net.prilavex.applications.ebif.self.sign");
out.write("');\">");
SkinElementTag _jspx_th_skin_element_3 = new SkinElementTag();
_jspx_th_skin_element_3.setPageContext(pageContext);
_jspx_th_skin_element_3.setParent(null);
_jspx_th_skin_element_3.setName("net.prilavex.global.skin.help");
_jspx_th_skin_element_3.setDefault("images/help_img0.gif");
try {
int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_skin_element_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_skin_element_3.doInitBody();
do {
out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
int evalDoAfterBody = _jspx_th_skin_element_3.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_skin_element_3.release();
}
// The hidden select_signature_id field starts empty. Each row's radio button copies its value into
// it, and every action button reads it from there.
out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n        <form name=\"form1\" method=\"post\" action=\"\">\r\n        <input type=\"hidden\" name=\"select_signature_id\" value=\"\">\r\n          <tr align=\"center\">\r\n            <td width=\"11%\" height=\"25\" class=\"btd\">&nbsp;选择</td>\r\n            <td width=\"27%\" class=\"btd\">签名名称</td>\r\n            <td width=\"33%\" class=\"btd\">签名内容</td>\r\n            <td width=\"29%\" class=\"btd\">默认签名</td>\r\n          </tr>\r\n          ");
// This try spans the whole paging block, so an IndexOutOfBoundsException from any of the three
// paging tags lands in the fallback below.
try {
out.write("\r\n          ");
PaginationControlTag _jspx_th_pagination_control_0 = new PaginationControlTag();
_jspx_th_pagination_control_0.setPageContext(pageContext);
_jspx_th_pagination_control_0.setParent(null);
// The control tag gets the whole signature result, the requested page string and a page size of
// "10" as strings, and it decides through doAfterBody how often its body is written.
_jspx_th_pagination_control_0.setResult(signatures);
_jspx_th_pagination_control_0.setPage(page_);
_jspx_th_pagination_control_0.setCountPerPage("10");
try {
int _jspx_eval_pagination_control_0 = _jspx_th_pagination_control_0.doStartTag();
if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_pagination_control_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_pagination_control_0.doInitBody();
do {
out.write("\r\n\t\t\t");
PaginationRowTag _jspx_th_pagination_row_0 = new PaginationRowTag();
_jspx_th_pagination_row_0.setPageContext(pageContext);
// The row and info tags get the control tag as their parent, the standard way a nested tag handler
// reaches its enclosing handler.
_jspx_th_pagination_row_0.setParent(_jspx_th_pagination_control_0);
try {
int _jspx_eval_pagination_row_0 = _jspx_th_pagination_row_0.doStartTag();
if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_pagination_row_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_pagination_row_0.doInitBody();
// One row template per pass. The $...$ tokens are written literally, and any replacement with
// signature values is left to the row tag, which receives the text as its BodyContent when
// buffered.
do {
out.write("\r\n          <tr align=\"center\">\r\n            <td width=\"11%\" height=\"25\" class=\"btd\">\r\n            <input type=\"radio\" name=\"radiobutton\" onclick=\"this.form.select_signature_id.value=this.value\" value=\"");
// The radio's value is the signature id token, which the onclick handler copies into the hidden
// field.
out.print( "$signature_id$" );
out.write("\">\r\n            </td>\r\n            <td width=\"27%\" class=\"btd\">");
out.print( "$name$" );
out.write("&nbsp;</td>\r\n            <td width=\"33%\" class=\"btd\">");
out.print( "$content$" );
out.write("&nbsp;</td>\r\n            <td width=\"29%\" class=\"btd\">");
out.print( "$default$" );
out.write("&nbsp;</td>\r\n          </tr>\r\n          ");
int evalDoAfterBody = _jspx_th_pagination_row_0.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
if (_jspx_eval_pagination_row_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_pagination_row_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_pagination_row_0.release();
}
out.write("\r\n\t\t  ");
// The info tag wraps the action buttons and the page counter. Its body carries the $CURPAGE$,
// $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ tokens that feed the counter and the previous and next
// links.
PaginationInfoTag _jspx_th_pagination_info_0 = new PaginationInfoTag();
_jspx_th_pagination_info_0.setPageContext(pageContext);
_jspx_th_pagination_info_0.setParent(_jspx_th_pagination_control_0);
try {
int _jspx_eval_pagination_info_0 = _jspx_th_pagination_info_0.doStartTag();
if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
try {
if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_pagination_info_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
}
_jspx_th_pagination_info_0.doInitBody();
do {
// Add opens sign_new.jsp in a 500 by 250 window. Modify and delete open sign_mod.jsp and
// sign_del.jsp with the selected id. Set default navigates the page itself to the controller with
// the selected id.
out.write("\r\n          <tr align=\"left\" valign=\"top\">\r\n                <td height=\"30\" colspan=\"7\" class=\"btd\">\r\n                  \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"61%\"> \r\n                    <input type=\"button\" name=\"add_signature2\" value=\"添 加\" onClick=\"open_window('sign_new.jsp','add_signature',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_signature2\" value=\"修 改\" onClick=\"open_window('sign_mod.jsp?signature_id='+document.forms.form1.select_signature_id.value,'mod_signature',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_signature2\" value=\"删 除\" onClick=\"open_window('sign_del.jsp?signature_id='+document.forms.form1.select_signature_id.value,'del_signature',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"defult_signature2\" value=\"设为默认值\" onClick=\"document.location='/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.signature_set&signature_id='+document.forms.form1.select_signature_id.value;\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back2\" value=\"返 回\" onClick=\"self.location='self_config.jsp'\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"39%\">页码：$CURPAGE$/$PAGECOUNT$ <a href=\"sign_manager.jsp?page=$PREVPAGE$\">上一页</a> \r\n                    <a href=\"sign_manager.jsp?page=$NEXTPAGE$\">下一页</a> </td>\r\n                </tr>\r\n              </table>\r\n                </td>\r\n              </tr>\r\n\t\t\t");
int evalDoAfterBody = _jspx_th_pagination_info_0.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
if (_jspx_eval_pagination_info_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_pagination_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_pagination_info_0.release();
}
out.write("\r\n\t\t\t");
// New row and info handlers are created and released on each pass, so no handler state carries
// over from one repetition to the next.
int evalDoAfterBody = _jspx_th_pagination_control_0.doAfterBody();
if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
break;
} while (true);
} finally {
if (_jspx_eval_pagination_control_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_pagination_control_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
  return;
} finally {
_jspx_th_pagination_control_0.release();
}
// By the time the catch runs, each inner finally has already popped its body and released its
// handler, so out again points at the page writer. Rows written before the failure stay in the
// output.
out.write("\r\n\t\t\t");
} catch (IndexOutOfBoundsException e) {
// Paging failed: show the buttons with an empty page counter instead
out.write("\r\n              <tr align=\"left\" valign=\"top\">\r\n                <td height=\"30\" colspan=\"7\" class=\"btd\">\r\n                  \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                <tr> \r\n                  <td align=\"center\" height=\"35\" width=\"61%\"> \r\n                    <input type=\"button\" name=\"add_signature\" value=\"添 加\" onClick=\"open_window('sign_new.jsp','add_signature',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"mod_signature\" value=\"修 改\" onClick=\"open_window('sign_mod.jsp?signature_id='+document.forms.form1.select_signature_id.value,'mod_signature',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"del_signature\" value=\"删 除\" onClick=\"open_window('sign_del.jsp?signature_id='+document.forms.form1.select_signature_id.value,'del_signature',500,250);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"defult_signature\" value=\"设为默认值\" onClick=\"document.location='/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.signature_set&signature_id='+document.forms.form1.select_signature_id.value;\" class=\"ts\">\r\n                    <input type=\"button\" name=\"back\" value=\"返 回\" onClick=\"self.location='self_config.jsp'\" class=\"ts\">\r\n                  </td>\r\n                  <td align=\"right\" height=\"35\" width=\"39%\">页码：0/0 上一页 下一页 </td>\r\n                </tr>\r\n              </table>\r\n                </td>\r\n              </tr>\r\n");
}
// Closes the form and the layout tables opened above; both the normal path and the fallback path
// reach it.
out.write("\r\n          \r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch( Throwable e ) {
            // Unsent buffered output is discarded, so the error handling does not append to a
            // half-written page; output already flushed by autoflush cannot be taken back.
            if( out != null && out.getBufferSize() != 0 )
                out.clearBuffer();
            if( pageContext != null ) pageContext.handlePageException( e );
        } finally {
            // Runs on every exit path, including the early SKIP_PAGE returns, so the page context
            // is always handed back to the factory that issued it.
            if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
