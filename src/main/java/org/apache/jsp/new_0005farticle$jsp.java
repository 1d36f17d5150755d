/*
 * Serves the board's compose form, either for starting a new thread or for replying to an existing
 * one. _jspService checks the login account, picks the mode by whether a thread_id parameter is
 * present, runs the matching permission check, and in reply mode loads the root message through
 * the board object. It then writes the HTML page, using skin tags for the stylesheet and icons,
 * and prints request values into hidden fields and an inline script through escapeHtml and
 * escapeJs. The form posts a _clsid_ field naming the service class for the chosen mode, and the
 * inline script checks the subject and expiry date before it submits.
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
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.applications.ebxboard.servlet.BoardAcl;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class new_0005farticle$jsp extends HttpJspBase {


  /**
   * Static flag read by the double check in _jspService, so _jspx_init runs once before the first
   * request is served.
   */
  private static boolean _jspx_inited = false;

  /**
   * Does no work; it is still called once, under the lock in _jspService, before any page output.
   */
  public final void _jspx_init()
    throws JspException {
  }
  /**
   * Handles every request in one pass: setup, the access check and data load, then the page text,
   * with the tag handlers run inline at the places their markup belongs.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // All page objects start as null so the catch and finally blocks can tell how far setup got
    // before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked so the lock is taken only until the flag has been set once; the flag is
      // written after _jspx_init returns, so a failing init leaves it false for the next request.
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
      // The arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush on. Because a session is required, the session used later for removeAttribute
      // is not null.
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

//1.判断权限
	String loginAccountID = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getLoginAccountID();
	// The parsed value is discarded. A null or non-numeric account id throws NumberFormatException
	// here, which the outer catch passes to handlePageException before any form is written.
	Integer.parseInt(loginAccountID);
	
	String forum_id = request.getParameter("forum_id");
	String thread_id = request.getParameter("thread_id");
	String root_msg_id = request.getParameter("root_msg_id");

	String root_msg_subject = null;
	String root_msg_body = null;
	// Reply mode depends only on whether thread_id is present. A thread_id sent as an empty string
	// still counts as a reply, while a missing one means a new thread.
	boolean is_reply = (thread_id == null)?false:true;
	boolean is_in_newart = false;

	// Reply mode checks against the thread and create mode checks against the forum. Any exception
	// from either check ends the request through the outer catch.
	if(is_reply)
		BoardAcl.checkThreadReplyPermission(loginAccountID,forum_id,thread_id);
	else
		BoardAcl.checkThreadCreatePermission(loginAccountID,forum_id);
		




	// ebxboard stays null if the lookup fails in create mode. Only the reply branch below uses it,
	// so a new-thread form can still be shown.
	EBXboard ebxboard = null;
	try{
	      ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
	}catch(Exception e)
	{
		if(is_reply) throw new ServletException(e);
	}

	if(is_reply)
	{
		// Subject and body are turned into strings by disp() and printed later: the subject into
		// the form, the body into the hidden html_content div.
		Message root_msg = ebxboard.getMessageByID(root_msg_id);
		root_msg_subject = root_msg.getSubject().disp();
		root_msg_body = root_msg.getBody().disp();
	}


	java.util.Date d = new java.util.Date();
	// getYear counts years since 1900 and getMonth counts from 0, so both are shifted. January,
	// for example, becomes month 1, which matches the option values of the expired_month select.
	int current_year = d.getYear()+1900;
	int current_month= d.getMonth()+1;
	int current_day	 = d.getDate();


	// Removes any "attachments" value left in the session before the form is shown, so the form
	// starts with no attachments carried over from an earlier one.
	session.removeAttribute("attachments");

      out.write("\r\n<html>\r\n<head>\r\n<title>发表文章</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\r\n<!--\r\n.ww {  width: 200px; font-size: 12px}\r\n-->\r\n</style>\r\n");
      // Skin init tag, named after the context's skin id. It runs its full Tag lifecycle before
      // any skin element tag below.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_ksk_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_ksk_init_0.setPageContext(pageContext);
      _jspx_th_ksk_init_0.setParent(null);
      _jspx_th_ksk_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ksk_init_0 = _jspx_th_ksk_init_0.doStartTag();
        // A plain Tag may not ask for body buffering. Returning EVAL_BODY_TAG is treated as an
        // error instead of being handled like a BodyTag.
        if (_jspx_eval_ksk_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_ksk_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          while (_jspx_th_ksk_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
        }
        // SKIP_PAGE ends the response here. The finally below still releases the handler, and the
        // outer finally still releases the page context.
        if (_jspx_th_ksk_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ksk_init_0.release();
      }
      // findAttribute searches page, request, session and application scope in turn and returns
      // null if no scope holds the name.
      net.prilavex.services.skin.Skin current_skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skin_path = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      // Each skin element tag gets a name and a default path, and has the matching default markup
      // as its body, here the stylesheet link.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ks_getobject_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ks_getobject_0.setPageContext(pageContext);
      _jspx_th_ks_getobject_0.setParent(null);
      _jspx_th_ks_getobject_0.setName("net.prilavex.global.skin.css");
      _jspx_th_ks_getobject_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ks_getobject_0 = _jspx_th_ks_getobject_0.doStartTag();
        if (_jspx_eval_ks_getobject_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for EVAL_BODY_INCLUDE, out is replaced by a pushed BodyContent,
            // so the body text is captured for the tag and not written straight to the page.
            if (_jspx_eval_ks_getobject_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ks_getobject_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_ks_getobject_0.doInitBody();
            // The body is written at least once and again each time doAfterBody returns
            // EVAL_BODY_TAG.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (_jspx_th_ks_getobject_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody restores the enclosing writer to out. Without it, all later page text would
            // go into the tag's BodyContent.
            if (_jspx_eval_ks_getobject_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ks_getobject_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ks_getobject_0.release();
      }
      out.write("</head>\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<div id=\"html_content\" style=\"position:relative; width:100%; height:100%; z-index:2;display: none\">\r\n");
      // Places the root message body inside the hidden html_content div, where quote_original
      // reads it through innerHTML. In create mode the value is null, so the div holds the text
      // "null" and is never quoted.
      out.print( root_msg_body);
      out.write("\r\n</div>\r\n\r\n<table width=\"720\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n\t<td valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t<tr>\r\n\t\t  <td height=\"22\" class=\"bborder\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t  <tr>\r\n\t\t\t\t<td><img src=\"images/post_file.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">发表文章</span>&nbsp;</td>\r\n\t\t\t\t<td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
      // Same lifecycle as the stylesheet tag, for the back icon inside the history-back link.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ks_getobject_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ks_getobject_1.setPageContext(pageContext);
      _jspx_th_ks_getobject_1.setParent(null);
      _jspx_th_ks_getobject_1.setName("net.prilavex.global.skin.back");
      _jspx_th_ks_getobject_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_ks_getobject_1 = _jspx_th_ks_getobject_1.doStartTag();
        if (_jspx_eval_ks_getobject_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ks_getobject_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ks_getobject_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_ks_getobject_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_ks_getobject_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ks_getobject_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ks_getobject_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ks_getobject_1.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.newartical');\">");
      // Same lifecycle again, for the help icon inside the show_help link.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_ks_getobject_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_ks_getobject_2.setPageContext(pageContext);
      _jspx_th_ks_getobject_2.setParent(null);
      _jspx_th_ks_getobject_2.setName("net.prilavex.global.skin.help");
      _jspx_th_ks_getobject_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_ks_getobject_2 = _jspx_th_ks_getobject_2.doStartTag();
        if (_jspx_eval_ks_getobject_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_ks_getobject_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_ks_getobject_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_ks_getobject_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
            } while (_jspx_th_ks_getobject_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_ks_getobject_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_ks_getobject_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_ks_getobject_2.release();
      }
      out.write("</a></td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td class=\"bborder\" valign=\"top\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n              <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">&nbsp;<b><font color=\"#FF0000\">主题：</font></b></td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"text\" name=\"message_subject\" size=\"70\" class=\"ts\" value=\"");
      // In reply mode "Re:" is prefixed before escaping. A root subject a"b becomes Re:a&quot;b,
      // which keeps the attribute's closing quote intact.
      out.print(is_reply?escapeHtml("Re:"+root_msg_subject) : "");
      out.write("\" maxlength=\"32\">\r\n                  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td align=\"right\" height=\"350\" class=\"btd\" valign=\"top\" width=\"80\" >&nbsp;内容：</td>\r\n\t\t\t\t  <td height=\"350\" align=\"left\" valign=\"top\" class=\"btd\"> \r\n\t\t\t\t\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\tvar iee_width=600;\r\n\t\t\t\t\t\t\tvar iee_height=350;\r\n\t\t\t\t\t\t\t</script>\r\n                    <script src=\"/prilavex/common/webedit/html_editor.js\" language=\"javascript\"></script>\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");
      // The quote button is shown only in reply mode, matching the only case where html_content
      // holds a real message body.
      if (is_reply)
      {
      out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"button\" name=\"quote\" value=\"引用原文\" onClick=\"quote_original();\" class=\"ts\">\r\n                  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">图库：</td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"粘贴图片\"\r\n\t\t\t\t\tonClick=\"window.open('../gallery/gallery.jsp','picture_gallery','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480')\" class=\"ts\">\r\n\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n");
      // The expiry date fields exist only for new threads. submitOnclick reads expired_year only
      // when thid is empty or "null", so replies never touch this missing field.
      if (!is_reply)
      {
      out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">到期时间：</td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"text\" name=\"expired_year\" size=\"6\" class=\"ts\" maxlength=\"4\">\r\n                    年\r\n                    <select name=\"expired_month\" class=\"ts\">\r\n                      <option value=1>1</option>\r\n                      <option value=2>2</option>\r\n                      <option value=3>3</option>\r\n                      <option value=4>4</option>\r\n                      <option value=5>5</option>\r\n                      <option value=6>6</option>\r\n                      <option value=7>7</option>\r\n                      <option value=8>8</option>\r\n                      <option value=9>9</option>\r\n                      <option value=10>10</option>\r\n                      <option value=11>11</option>\r\n                      <option value=12>12</option>\r\n                    </select>月\r\n                    <select name=\"expired_day\" class=\"ts\">\r\n                      <option value=1>1</option>\r\n                      <option value=2>2</option>\r\n                      <option value=3>3</option>\r\n                      <option value=4>4</option>\r\n                      <option value=5>5</option>\r\n                      <option value=6>6</option>\r\n                      <option value=7>7</option>\r\n                      <option value=8>8</option>\r\n                      <option value=9>9</option>\r\n                      <option value=10>10</option>\r\n                      <option value=11>11</option>\r\n                      <option value=12>12</option>\r\n                      <option value=13>13</option>\r\n                      <option value=14>14</option>\r\n                      <option value=15>15</option>\r\n                      <option value=16>16</option>\r\n                      <option value=17>17</option>\r\n                      <option value=18>18</option>\r\n                      <option value=19>19</option>\r\n                      <option value=20>20</option>\r\n                      <option value=21>21</option>\r\n                      <option value=22>22</option>\r\n                      <option value=23>23</option>\r\n                      <option value=24>24</option>\r\n                      <option value=25>25</option>\r\n                      <option value=26>26</option>\r\n                      <option value=27>27</option>\r\n                      <option value=28>28</option>\r\n                      <option value=29>29</option>\r\n                      <option value=30>30</option>\r\n                      <option value=31>31</option>\r\n                    </select>日\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n");
      }
      out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\" valign=\"top\">上传附件：</td>\r\n\t\t\t\t  <td class=\"btd\" valign=\"top\"> \r\n                    <select size=\"5\" name=\"attach\" multiple class=\"ww\">\r\n                    </select>\r\n\r\n\t\t\t\t\t<input type=\"button\" value=\"上传附件\" name=\"addAttachment\"\r\n\t\t\t\t\t\t onclick=\"window.open('uploadfile.jsp','上传附件','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=550,height=320')\" class=\"ts\">\r\n                  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\" valign=\"top\">从电子文档中<br>\r\n                    选择附件： </td>\r\n\t\t\t\t  <td valign=\"top\" class=\"btd\"> \r\n                    <select size=\"5\" name=\"ebdocument\" multiple class=\"ww\">\r\n                    </select>\r\n\r\n\t\t\t\t\t<input type=\"button\" name=\"addebdocument\" value=\"添加\" class=\"ts\"\r\n\t\t\t\t\t\tonclick=\"window.open('../ebdocument/filelist.jsp','doc_temple','toolbar=0,directories=0,menubar=0,location=0, scrollbars=1,resizable=1,status=0,width=550,height=350');return false;\">\r\n\t\t\t\t\t<input type=\"button\" name=\"deletedocument\" value=\"删除\" class=\"ts\"\r\n\t\t\t\t\t\tonclick=\"delete_items();\">\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");
      // The publish and initial-permission checkboxes are likewise offered only when creating a
      // thread.
      if (!is_reply)
      {
      out.write("\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">发布选项：</td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"publish\" value=\"1\" class=\"ts\">发布到外网\r\n\t\t\t\t   </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">初始权限：</td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"checkbox\" name=\"public\" value=\"1\" checked>公开\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t");
      }
      out.write("\r\n\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"80\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n\t\t\t\t  <td class=\"btd\"> \r\n                    <input type=\"button\" name=\"PostMessage\" value=\"发 布\" class=\"ts\" onclick=\"submitOnclick()\">\r\n\t\t\t\t\t<input type=\"reset\" name=\"ReSet\" value=\"重 置\" class=\"ts\">\r\n\t\t\t\t\t<input type=\"button\" name=\"GoBack\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"message_body\" value=\"\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"forum_id\"value=\"");
      // forum_id is escaped the same way in both modes. A missing parameter prints as "null"
      // because escapeHtml passes null through.
      out.print(escapeHtml(forum_id));
      out.write("\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"thread_id\" value=\"");
      // Outside reply mode the thread, root message and subject fields are written empty, not as
      // "null".
      out.print(is_reply?escapeHtml(thread_id):"");
      out.write("\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"root_msg_id\" value=\"");
      out.print(is_reply?escapeHtml(root_msg_id):"");
      out.write("\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"root_msg_subject\" value=\"");
      out.print(is_reply?escapeHtml(root_msg_subject):"");
      out.write("\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"attachment_physicalname\" value=\"\">\r\n\r\n\t\t\t\t<input type=\"hidden\" name=\"_clsid_\" value=\"");
      // Chooses the service class named by the _clsid_ field: ReplyMessageService for replies and
      // CreateThreadService for new threads.
      out.print(is_reply?"net.prilavex.applications.ebxboard.servlet.ReplyMessageService":"net.prilavex.applications.ebxboard.servlet.CreateThreadService");
      // The inline script keeps the two multi-select lists in step. paste_selected_item adds
      // entries with value filename|id, and fileExist skips values already listed. delete_items
      // rebuilds the ebdocument list from its unselected options. submitOnclick selects every
      // option in attach and ebdocument before submitting, because a multi-select posts only its
      // selected options.
      out.write("\">\r\n\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t  </form>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n\r\n<script language=javascript>\r\n\r\n\r\n\tfunction appendOption(select_obj,text, value) {\r\n\t\t//var select_obj = document.form1.attach;\r\n\t\tselect_obj.options[select_obj.options.length] = new Option(text,value);\r\n\t}\r\n\r\n\tfunction clearOptions(select_obj) {\r\n\t\tselect_obj.options.length = 0;\r\n\t}\r\n\r\n\tfunction OpenWindow(theURL,winName,features)\r\n\t{\r\n\t\twindow.open(theURL,winName,features);\r\n\t}\r\n\r\n\tfunction quote_original()\r\n\t{\r\n\t\tvar _info = navigator.userAgent;\r\n\t\tvar isNetscape6 = _info.indexOf(\"Netscape6\") > 0;\r\n\t\tvar html = getHTML();\r\n\t\tdocument.form1.message_body.value = html;\r\n\r\n\t\tvar content = '';\r\n\t\tif (isNetscape6)\r\n\t\t{\r\n\t\t\tcontent = document.getElementById(\"html_content\").innerHTML;\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tcontent = document.all.html_content.innerHTML;\r\n\t\t}\r\n\r\n\t\tvar newText = \"<DIV> -----原文开始-----</DIV>\" + content + \"<DIV>-----原文结束-----</BR></DIV>\"+html;\r\n\t\tsetHTML(newText);\r\n\t}\r\n\r\n\tfunction submitOnclick()\r\n\t{\r\n\t\tvar thid= \"");
      // A missing thread_id prints as null, so thid becomes the string 'null', which the script
      // treats the same as an empty id. escapeJs keeps quotes and angle brackets from ending the
      // string or the script block.
      out.print(escapeJs(thread_id));
      out.write("\";\r\n\t\tvar f = document.form1;\r\n\t\tif(f.message_subject.value=='')\r\n\t\t{\r\n\t\t\talert('主题不能为空。');\r\n\t\t\treturn  false;\r\n\t\t}\r\n\t\t\r\n\t\tif((thid=='' || thid=='null') && f.expired_year.value!='')\r\n\t\t{\r\n\t\t\tif(f.expired_year.value< ");
      // Today's year, month and day are printed as number literals for the expiry check. With
      // current month 5 and day 10, choosing month 5 and day 9 in the current year is rejected,
      // while any later year skips the month and day checks.
      out.print(current_year);
      out.write(")\r\n\t\t\t{\r\n\t\t\t\talert(\"年份不能小于当前年份。\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\telse if (f.expired_year.value== ");
      out.print(current_year);
      out.write(")\r\n\t\t\t{\r\n\t\t\t\tif(f.expired_month.value< ");
      out.print(current_month);
      out.write(")\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"月份不能小于当前月份。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\telse if(f.expired_month.value==");
      out.print(current_month);
      out.write(")\r\n\t\t\t\t{\r\n\t\t\t\t\tif (f.expired_day.value< ");
      out.print(current_day);
      out.write(")\r\n\t\t\t\t\t{\r\n\t\t\t\t\t\talert(\"日不能小于当前日。\");\r\n\t\t\t\t\t\treturn false;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t }\r\n\t\t}\r\n\r\n\t\tvar html = getHTML();\r\n\t\tf.message_body.value = html;\r\n\t\t///////////////////选中所有附件\r\n\t\tvar len1 = f.attach.options.length;\r\n\t\tif (len1 != null)\r\n\t\tfor (var i = 0;i<len1;i++)\r\n\t\t{\r\n\t\t\tf.attach.options[i].selected = true;\r\n\t\t}\r\n\t\tvar len2 = f.ebdocument.options.length;\r\n\t\t///////////////////选中所有ebdocument\r\n\t\tif (len2 != null)\r\n\t\tfor (var j = 0;j<len2;j++)\r\n\t\t{\r\n\t\t\tf.ebdocument.options[j].selected = true;\r\n\t\t}\r\n\t\t///////////////\r\n\t\tf.submit();\r\n\t}\r\n\r\n\tfunction delete_items()\r\n\t{\r\n\t\tvar remainderItems_text = new Array();\r\n\t\tvar remainderItems_value = new Array();\r\n\t\tvar f = document.form1;\r\n\t\tvar len2 = f.ebdocument.options.length;\r\n\t\tif (len2 == 0)\r\n\t\t\treturn ;\r\n\t\tfor(var j = 0;j<len2;j++)\r\n\t\t{\r\n\t\t\tif(!f.ebdocument.options[j].selected)\r\n\t\t\t{\r\n\t\t\t\tremainderItems_text[remainderItems_text.length] = f.ebdocument.options[j].text;\r\n\t\t\t\tremainderItems_value[remainderItems_value.length] = f.ebdocument.options[j].value;\r\n\t\t\t}\r\n\t\t}\r\n\t\tclearOptions(f.ebdocument)\r\n\t\tfor(var i = 0;i<remainderItems_text.length;i++)\r\n\t\t\tappendOption(f.ebdocument,remainderItems_text[i],remainderItems_value[i]);\r\n\r\n\t}\r\n\r\n\tfunction fileExist(fileName)\r\n\t{\r\n\t\tvar f = document.form1;\r\n\t\tvar len2 = f.ebdocument.options.length;\r\n\t\tvar fileName\r\n\r\n\t\tif (len2 != null)\r\n\t\tfor (var j = 0;j<len2;j++)\r\n\t\t{\r\n\t\t\tif(f.ebdocument.options[j].value == fileName)\r\n\t\t\t\treturn true;\r\n\t\t}\r\n\t\treturn false;\r\n\t}\r\n\tfunction paste_selected_item(items)\r\n\t{\r\n\t\tvar f = document.form1;\r\n\t\tfor( var i = 0;i< items.length;i++)\r\n\t\t{\r\n\t\t\tif(!fileExist(items[i].filename+'|'+items[i].id))\r\n\t\t\t\tappendOption(f.ebdocument,items[i].filename,items[i].filename+'|'+items[i].id);\r\n\t\t}\r\n\t}\r\n\r\n\tfunction select_pic(picturename)\r\n\t{\r\n\t\tinsertImage(picturename);\r\n\t}\r\n\r\n</script>\r\n");
    } catch (Throwable t) {
        // Throws away the partly written page so that only the error output reaches the client.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException is skipped when the failure came before the page context existed, so
        // such a throwable is dropped.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early SKIP_PAGE returns, and gives the page context back
      // to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes a value for an HTML attribute; null is kept so it still prints as "null".
  private static String escapeHtml(String value) {
    if (value == null) return null;
    // The buffer starts at the input length and grows as five- or six-character entities replace
    // single characters.
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        // Single quotes are escaped too, so the result also fits in a single-quoted attribute. For
        // example, it's becomes it&#39;s.
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  // Escapes a request value for a double-quoted JavaScript string; null is kept so it still prints as "null".
  private static String escapeJs(String value) {
    if (value == null) return null;
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': buf.append("\\\\"); break;
        case '"': buf.append("\\\""); break;
        case '\'': buf.append("\\'"); break;
        case '<': buf.append("\\u003c"); break;
        case '>': buf.append("\\u003e"); break;
        // Raw line breaks would end a JavaScript string literal, so they are written as the
        // two-character escapes.
        case '\r': buf.append("\\r"); break;
        case '\n': buf.append("\\n"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }
}
