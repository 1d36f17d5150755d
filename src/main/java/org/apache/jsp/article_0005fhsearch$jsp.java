/*
 * Renders an article search page as GB2312 HTML. For each request, _jspService reads the forum_id
 * parameter and treats "-2" as no forum. It then runs a skin-init tag that puts the current skin
 * and its path into scope, and three skin-element tags for the stylesheet link, back icon and help
 * icon, each with fallback markup in its body. Next it writes a form that posts to
 * searchresult.jsp with the escaped forum id in the query string. Inline script requires a subject
 * or body and rejects an end date before the start date; the page context obtained at the start is
 * released in the finally block.
 */
package org.apache.jsp;

import java.io.IOException;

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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the search page; all per-request work happens in _jspService, which uses escapeHtml
 * for the one dynamic value it prints.
 */
public class article_0005fhsearch$jsp extends HttpJspBase {


  /**
   * Static, so it is shared by every instance of this class; _jspService checks it so that
   * _jspx_init runs once, not on every request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, called at most once through the flag check at the top of _jspService.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes text for use inside an HTML attribute; null stays null
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    // The initial capacity is the input length. The buffer grows when escapes are added, e.g. a"b
    // (3 chars) becomes a&quot;b (8 chars).
    StringBuffer sb = new StringBuffer(s.length());
    // Single pass over the input, so the output is never shorter than the input.
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Exactly five characters are replaced, each by its entity or numeric reference; for example
      // <b> becomes &lt;b&gt; and it's becomes it&#39;s.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Every other character, including non-ASCII text, is copied as is and left to the
        // response charset to encode.
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the whole page into the JSP writer; any Throwable is routed to the page context's
   * exception handling, and the page context is released in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


// Holds the forum id from the request, or null when it is absent or is "-2".
String forumid;

try {

  // The check is repeated inside the lock so that two requests arriving together cannot both run
  // _jspx_init.
  if (_jspx_inited == false) {
    synchronized (this) {
      if (_jspx_inited == false) {
        _jspx_init();
        _jspx_inited = true;
      }
    }
  }
  _jspxFactory = JspFactory.getDefaultFactory();
  // The content type is set before the page context is obtained so that the writer it creates uses
  // the gb2312 charset.
  response.setContentType("text/html;charset=gb2312");
  // Arguments: no error page URL (""), a session is needed, an 8192-character buffer, and
  // auto-flush on.
  pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
  application = pageContext.getServletContext();
  config = pageContext.getServletConfig();
  session = pageContext.getSession();
  out = pageContext.getOut();

  // These writes are only the line breaks left between page directives.
  out.write("\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n");

  // getParameter returns null when forum_id is not in the request.
  forumid = request.getParameter("forum_id");

    // 取得论坛ID
    if(forumid != null)
    {
      // "-2" is handled the same as a missing id, so ?forum_id=-2 leaves forumid null.
      if(forumid.equals("-2"))
        forumid = null;
    }

// Writes the start of the head, including the title and the meta tag that repeats the gb2312
// charset.
out.write("\r\n<html>\r\n<head>\r\n<title>搜索文章</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
 {
  // Skin init tag, named by the skin ID from the request's EBIFContext; it has to run before the
  // reads of CURRENT_SKIN and SKIN_PATH below.
  SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
  _jspx_th_skin_init_0.setPageContext(pageContext);
  _jspx_th_skin_init_0.setParent(null);
  _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
    // This handler is not a BodyTag, so EVAL_BODY_TAG from doStartTag is refused with an exception
    // instead of starting a buffered body.
    if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // The tag has no body content, so the loop does nothing and repeats only while doAfterBody
    // asks for it.
    if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
      do {
        ;
      } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
    }
    // SKIP_PAGE ends the request here with no further output; the outer finally still releases the
    // page context.
    if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    // Released in finally so the handler is cleaned up even if doStartTag or doEndTag throws.
    _jspx_th_skin_init_0.release();
  }
}
;
//初始化皮肤,pageContext
Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
// findAttribute searches the page, request, session and application scopes in that order and
// returns null if no scope has the name.
String skinpath = (String)pageContext.findAttribute("SKIN_PATH");
out.write("\r\n");
 {
  // Emits the stylesheet link for the current skin's CSS entry, with the default path to use when
  // the skin has none.
  SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
  _jspx_th_skin_element_0.setPageContext(pageContext);
  _jspx_th_skin_element_0.setParent(null);
  _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
  _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
    if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
      try {
        // With EVAL_BODY_INCLUDE the body goes straight to the page output; otherwise it goes into
        // a separate buffer that the tag then handles.
        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
          // pushBody swaps out for a new BodyContent, and every later write goes there until the
          // matching popBody.
          out = pageContext.pushBody();
          _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_skin_element_0.doInitBody();
        do {
          // Fallback markup pointing at the default stylesheet; when the body is buffered, the tag
          // decides what reaches the page.
          out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
        } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
      } finally {
        // Runs in finally so out is restored to the enclosing writer even on an exception; without
        // it the rest of the page would be written into the tag's buffer.
        if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // Same early exit as the init tag: SKIP_PAGE stops rendering after this element.
    if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_skin_element_0.release();
  }
}
;
// Closes the head and writes the inline script. dialog_select_user fills the read-only author
// field, and only for a user, not a group. isValid checks the year first, then the month, then the
// day, and returns false with an alert on the first end value that is smaller.
out.write("</head>\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<script language=\"javascript\">\r\n\tfunction dialog_select_user(user_id,is_group)\r\n\t{\r\n\t\tif(!is_group)\r\n\t\t\tdocument.form1.author.value = user_id;\r\n\t\telse\r\n\t\t\twindow.alert(\"请选择一个用户。\");\r\n\t}\r\n\r\n\tfunction open_window_scroll(url,name,width,height)\r\n\t{\r\n\t\twindow.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width='+width+',height='+height);\r\n\t}\r\n\r\n\tfunction isValid(search)\r\n\t{\r\n\t\tif(document.form1.message_subject.value=='' && document.form1.message_body.value=='')\r\n\t\t{\r\n\t\t\talert(\"必须输入“文章标题”或“文章内容”。\");\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif(document.form1.year2.value<document.form1.year1.value)\r\n\t\t{\r\n\t\t\t\talert(\"结束日期不能小于开始日期。\");\r\n\t\t\t\treturn false;\r\n\t\t}\r\n\t\telse if(document.form1.year2.value==document.form1.year1.value)\r\n\t\t{\r\n\t\t\tif(document.form1.month2.value<document.form1.month1.value)\r\n\t\t\t{\r\n\t\t\t\talert(\"结束日期不能小于开始日期。\");\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t\telse if(document.form1.month2.value==document.form1.month1.value)\r\n\t\t\t{\r\n\t\t\t\tif(document.form1.day2.value<document.form1.day1.value)\r\n\t\t\t\t{\r\n\t\t\t\t\talert(\"结束日期不能小于开始日期。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\t\treturn true;\r\n\t}\r\n</script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n\t<td valign=\"top\">\r\n\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n\t\t<tr>\r\n\t\t  <td height=\"22\" class=\"bborder\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n\t\t\t  <tr>\r\n\t\t\t\t<td><img src=\"images/bb_search.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\">搜索文章</td>\r\n\t\t\t\t<td align=\"right\" width=\"43\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
 {
  // Back icon inside the link that calls history.back(), built with the same push, pop and release
  // steps as the stylesheet element.
  SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
  _jspx_th_skin_element_1.setPageContext(pageContext);
  _jspx_th_skin_element_1.setParent(null);
  _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
  _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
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
          // Fallback 16x16 back image used as the tag body.
          out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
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
}
;
out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.hsearch');\">");
 {
  // Help icon inside the link that calls show_help for this search page; same tag steps as above.
  SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
  _jspx_th_skin_element_2.setPageContext(pageContext);
  _jspx_th_skin_element_2.setParent(null);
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
          // Fallback help image used as the tag body.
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
}
;
// Opens the form whose action carries the forum id; submitting runs isValid first.
out.write("</a></td>\r\n\t\t\t  </tr>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t  <td class=\"bborder\" valign=\"top\">\r\n\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n\t\t\t  <form name=\"form1\" method=\"post\" action=\"searchresult.jsp?forum_id=");
      // Escaped because the id comes from the request and lands inside a double-quoted attribute;
      // a null id is printed by JspWriter.print as the text null.
      out.print(escapeHtml(forumid));
      // Writes the form fields and then closes the page. The field names message_subject,
      // message_body, author, year1/month1/day1 and year2/month2/day2 are the names posted to
      // searchresult.jsp. The month lists run 1 to 12 and the day lists 1 to 31 for every month.
      out.write("\" onSubmit=\"return  isValid(this);\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"26%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>文章标题：</b></font></td>\r\n\t\t\t\t  <td width=\"74%\" class=\"btd\">\r\n\t\t\t\t\t<input type=\"text\" name=\"message_subject\" size=\"60\" class=\"ts\" maxlength=\"128\">\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"26%\" align=\"right\" class=\"btd\">&nbsp;<font color=\"#FF0000\"><b>文章内容：</b></font></td>\r\n\t\t\t\t  <td width=\"74%\" class=\"btd\">\r\n\t\t\t\t\t<input type=\"text\" name=\"message_body\" size=\"60\" class=\"ts\" maxlength=\"128\">\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"26%\" align=\"right\" class=\"btd\">&nbsp;文章作者：</td>\r\n\t\t\t\t  <td width=\"74%\" class=\"btd\">\r\n\t\t\t\t\t<input type=\"text\" name=\"author\" size=\"60\" class=\"ts\" readonly>\r\n                    <a href=\"#\" onclick=\"open_window_scroll('../ebif/dialog_user.jsp','seluser',600,400);\"> \r\n                    <img src=\"../ebif/icons/search_add.gif\" width=\"18\" height=\"18\" border=\"0\"></a> \r\n                  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"26%\" align=\"right\" class=\"btd\">&nbsp;发表日期：</td>\r\n\t\t\t\t  <td width=\"74%\" class=\"btd\">\r\n\t\t\t\t\t<input type=\"text\" name=\"year1\" size=\"4\" class=\"ts\" maxlength=\"4\">\r\n                    年\r\n                    <select name=\"month1\" class=\"ts\">\r\n                      <option value=1>1</option>\r\n                      <option value=2>2</option>\r\n                      <option value=3>3</option>\r\n                      <option value=4>4</option>\r\n                      <option value=5>5</option>\r\n                      <option value=6>6</option>\r\n                      <option value=7>7</option>\r\n                      <option value=8>8</option>\r\n                      <option value=9>9</option>\r\n                      <option value=10>10</option>\r\n                      <option value=11>11</option>\r\n                      <option value=12>12</option>\r\n                    </select>月\r\n                    <select name=\"day1\" class=\"ts\">\r\n                      <option value=1>1</option>\r\n                      <option value=2>2</option>\r\n                      <option value=3>3</option>\r\n                      <option value=4>4</option>\r\n                      <option value=5>5</option>\r\n                      <option value=6>6</option>\r\n                      <option value=7>7</option>\r\n                      <option value=8>8</option>\r\n                      <option value=9>9</option>\r\n                      <option value=10>10</option>\r\n                      <option value=11>11</option>\r\n                      <option value=12>12</option>\r\n                      <option value=13>13</option>\r\n                      <option value=14>14</option>\r\n                      <option value=15>15</option>\r\n                      <option value=16>16</option>\r\n                      <option value=17>17</option>\r\n                      <option value=18>18</option>\r\n                      <option value=19>19</option>\r\n                      <option value=20>20</option>\r\n                      <option value=21>21</option>\r\n                      <option value=22>22</option>\r\n                      <option value=23>23</option>\r\n                      <option value=24>24</option>\r\n                      <option value=25>25</option>\r\n                      <option value=26>26</option>\r\n                      <option value=27>27</option>\r\n                      <option value=28>28</option>\r\n                      <option value=29>29</option>\r\n                      <option value=30>30</option>\r\n                      <option value=31>31</option>\r\n                    </select>日 至\r\n\t\t\t\t\t<input type=\"text\" name=\"year2\" size=\"4\" class=\"ts\" maxlength=\"4\">\r\n                    年\r\n                    <select name=\"month2\" class=\"ts\">\r\n                      <option value=1>1</option>\r\n                      <option value=2>2</option>\r\n                      <option value=3>3</option>\r\n                      <option value=4>4</option>\r\n                      <option value=5>5</option>\r\n                      <option value=6>6</option>\r\n                      <option value=7>7</option>\r\n                      <option value=8>8</option>\r\n                      <option value=9>9</option>\r\n                      <option value=10>10</option>\r\n                      <option value=11>11</option>\r\n                      <option value=12>12</option>\r\n                    </select>月\r\n                    <select name=\"day2\" class=\"ts\">\r\n                      <option value=1>1</option>\r\n                      <option value=2>2</option>\r\n                      <option value=3>3</option>\r\n                      <option value=4>4</option>\r\n                      <option value=5>5</option>\r\n                      <option value=6>6</option>\r\n                      <option value=7>7</option>\r\n                      <option value=8>8</option>\r\n                      <option value=9>9</option>\r\n                      <option value=10>10</option>\r\n                      <option value=11>11</option>\r\n                      <option value=12>12</option>\r\n                      <option value=13>13</option>\r\n                      <option value=14>14</option>\r\n                      <option value=15>15</option>\r\n                      <option value=16>16</option>\r\n                      <option value=17>17</option>\r\n                      <option value=18>18</option>\r\n                      <option value=19>19</option>\r\n                      <option value=20>20</option>\r\n                      <option value=21>21</option>\r\n                      <option value=22>22</option>\r\n                      <option value=23>23</option>\r\n                      <option value=24>24</option>\r\n                      <option value=25>25</option>\r\n                      <option value=26>26</option>\r\n                      <option value=27>27</option>\r\n                      <option value=28>28</option>\r\n                      <option value=29>29</option>\r\n                      <option value=30>30</option>\r\n                      <option value=31>31</option>\r\n                    </select>日\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td width=\"26%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n\t\t\t\t  <td width=\"74%\" class=\"btd\">\r\n\t\t\t\t\t<input type=\"submit\" name=\"ss\" value=\"搜索\" class=\"ts\">\r\n\t\t\t\t\t<input type=\"reset\" name=\"Submit2\" value=\"重置\" class=\"ts\">\r\n\t\t\t\t\t<input type=\"button\" name=\"Submit3\" value=\"返回\" onClick=\"self.history.back();\" class=\"ts\">\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t  </form>\r\n\t\t\t</table>\r\n\t\t  </td>\r\n\t\t</tr>\r\n\t  </table>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
} catch( Throwable t) {

    // Buffered output not yet sent is dropped so that the error handling starts from a clean
    // response; with a zero-size buffer there is nothing to clear.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // handlePageException deals with the failure through the page context; if the context was
    // never created, the Throwable goes no further.
    if (pageContext != null) pageContext.handlePageException(t);
} finally {
  // Always runs, including after a SKIP_PAGE return, so the page context obtained for this request
  // is handed back to the factory.
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }
}
