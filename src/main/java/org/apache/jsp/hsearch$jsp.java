/*
 * Serves an advanced document-search form as a GB2312-encoded HTML page. Each request runs
 * _jspService once. It sets no-cache headers, runs a skin initialisation tag keyed by the skin ID
 * taken from EBIFContext, and then writes the page. Three SkinElementTag handlers wrap the
 * stylesheet link and the back and help icons, so each can decide how its default markup reaches
 * the page. The form carries a script that blocks submission when the end date is earlier than the
 * start date, and it submits by GET to search_result.jsp. Any throwable goes to the page context's
 * exception handling, and a page context that was obtained is released in a finally block.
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/*

 BEGIN PAGE  hsearch

*/

public class hsearch$jsp extends HttpJspBase {


  /**
   * Static, so one flag is shared by every instance of the class. It becomes true after _jspx_init
   * has run, and later requests then skip initialisation.
   */
  private static boolean _jspx_inited = false;
  /**
   * Initialisation hook run before the first request is rendered. The body is empty, so the flag
   * only records that the hook has run.
   */
  final public void _jspx_init() throws JspException {
  }
  /**
   * Renders the whole page for one request through the JspWriter held by the page context. If any
   * tag's doEndTag returns SKIP_PAGE, the method returns early and the rest of the page is not
   * written. The outer finally still releases the page context in that case.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals are declared before the try so that the catch and finally blocks can test them
    // for null when setup fails partway.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          // The flag is checked again while holding the lock on this instance. If two first
          // requests pass the outer check together, only one of them runs _jspx_init.
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type must be set before any output is written, so that the Chinese literals
      // below reach the client encoded as GB2312.
      response.setContentType("text/html; charset=gb2312");
      // The arguments are: an empty error page URL, a session required, an 8192-character buffer
      // and autoflush on. With autoflush, a full buffer is sent to the client instead of raising
      // an overflow, so the catch block can only discard output that is still buffered.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	// Headers can change only while nothing has been committed. At this point just a few newline
	// characters are buffered, well under the 8192-character buffer, so the response is still
	// open. The three headers ask browsers and proxies to fetch the form afresh each time.
	response.setHeader( "Pragma", "No-cache" );
	response.setHeader( "Cache-Control", "no-cache" );
	response.setHeader( "Expires", "0" );
	
      out.write("\r\n\r\n<html>\r\n<head>\r\n<title>高级搜索</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

	// Tag handler for the skin initialisation step. Its only attribute is the skin ID from the
	// request's EBIFContext, and it runs before the scope lookups below.
	net.prilavex.services.skin.tag.SkinInitTag _jspx_th_prilavex_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
	_jspx_th_prilavex_init_0.setPageContext(pageContext);
	_jspx_th_prilavex_init_0.setParent(null);
	_jspx_th_prilavex_init_0.setName( EBIFContext.getEBIFContext( request ).getSkinID() );
	try {
		int _jspx_eval_prilavex_init_0 = _jspx_th_prilavex_init_0.doStartTag();
		// EVAL_BODY_TAG asks for a buffered body, which this plain-tag path does not set up. That
		// result is turned into a JspTagException, which the outer catch hands to the page
		// context.
		if (_jspx_eval_prilavex_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		if (_jspx_eval_prilavex_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			// empty tag body: only repeat while the tag asks for it
			while (_jspx_th_prilavex_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			}
		}
		// SKIP_PAGE stops the page here. The inner finally releases the tag, and the outer finally
		// releases the page context.
		if (_jspx_th_prilavex_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		// Runs even when doStartTag or doEndTag throws, so the handler is always released after
		// use.
		_jspx_th_prilavex_init_0.release();
	}

	// findAttribute searches the page, request, session and application scopes in that order, and
	// returns null when no scope holds the name. A value of the wrong type causes a
	// ClassCastException, which the outer catch handles.
	Skin _jspx_curSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String _jspx_skinImagePath = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n");

	// Skinnable stylesheet link. The tag gets an element name and a default path, and its body is
	// the literal link to that same default stylesheet.
	net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_stylesheet_0 = new net.prilavex.services.skin.tag.SkinElementTag();
	_jspx_th_prilavex_stylesheet_0.setPageContext(pageContext);
	_jspx_th_prilavex_stylesheet_0.setParent(null);
	_jspx_th_prilavex_stylesheet_0.setName("net.prilavex.global.skin.css");
	_jspx_th_prilavex_stylesheet_0.setDefault("../ebif/images/mm.css");
	try {
	int _jspx_eval_prilavex_stylesheet_0 = _jspx_th_prilavex_stylesheet_0.doStartTag();
	// SKIP_BODY means the body is never written, and only doEndTag runs. Any other result
	// evaluates the body at least once.
	if (_jspx_eval_prilavex_stylesheet_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
		// Any result other than EVAL_BODY_INCLUDE captures the body instead of writing it straight
		// to the page. pushBody returns a BodyContent, which becomes the new out, and the tag
		// receives it so that it can decide what to emit.
		if (_jspx_eval_prilavex_stylesheet_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			_jspx_th_prilavex_stylesheet_0.setBodyContent((BodyContent) out);
		}
		// Called once, before the first pass over the body.
		_jspx_th_prilavex_stylesheet_0.doInitBody();
		// Writes the body once, then repeats it while doAfterBody returns EVAL_BODY_TAG. For
		// example, if the first doAfterBody returns SKIP_BODY, the link is written exactly once.
		do {
      out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
		int evalDoAfterBody = _jspx_th_prilavex_stylesheet_0.doAfterBody();
		if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			break;
	} while (true);
		} finally {
		// popBody restores the enclosing writer even when the body or doAfterBody throws. Without
		// it, later writes would land in the abandoned BodyContent. The guard matches the one on
		// pushBody, so pushes and pops stay paired.
		if (_jspx_eval_prilavex_stylesheet_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
			out = pageContext.popBody();
		}
	}
      // doEndTag runs after out has been restored, so anything the tag writes here goes to the
      // enclosing page writer.
      if (_jspx_th_prilavex_stylesheet_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
	} finally {
	_jspx_th_prilavex_stylesheet_0.release();
	}

      out.write("</head>\r\n\r\n");
      out.write("<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n");
      // isValid compares the end date with the start date field by field: year first, month only
      // when the years are equal, and day only when the months are equal too. For example, with
      // equal years and months, end day 9 against start day 10 alerts and returns false.
      out.write("<script language=\"javascript\">\r\n");
      out.write("\tfunction isValid(search)\r\n");
      out.write("\t{\r\n");
      out.write("\t\tif(document.hsearch.endYear1.value<document.hsearch.startYear1.value)\r\n");
      out.write("\t\t{\r\n");
      out.write("\t\t\t\talert(\"文档发起时间的结束日期不能小于开始日期。\");\r\n");
      out.write("\t\t\t\treturn false;\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\telse if(document.hsearch.endYear1.value==document.hsearch.startYear1.value)\r\n");
      out.write("\t\t{\r\n");
      out.write("\t\t\tif(parseInt(document.hsearch.endMon1.value,10)<parseInt(document.hsearch.startMon1.value,10))\r\n");
      out.write("\t\t\t{\r\n");
      out.write("\t\t\t\talert(\"文档发起时间的结束日期不能小于开始日期。\");\r\n");
      out.write("\t\t\t\treturn false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\telse if(document.hsearch.endMon1.value==document.hsearch.startMon1.value)\r\n");
      out.write("\t\t\t{\r\n");
      out.write("\t\t\t\tif(parseInt(document.hsearch.endDay1.value,10)<parseInt(document.hsearch.startDay1.value,10))\r\n");
      out.write("\t\t\t\t{\r\n");
      out.write("\t\t\t\t\talert(\"文档发起时间的结束日期不能小于开始日期。\");\r\n");
      out.write("\t\t\t\t\treturn false;\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\t\treturn true;\r\n");
      out.write("\t}\r\n");
      out.write("</script>\r\n\r\n");
      out.write("<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
      // onSubmit returns the result of isValid, so a false result cancels the request. The field
      // names below become the query parameter names, and searchFlag is sent with every
      // submission.
      out.write("<form name=\"hsearch\" method=\"get\" action=\"search_result.jsp\" onSubmit=\"return  isValid(this);\">\r\n");
      out.write("<input type=\"hidden\" name=\"searchFlag\" value=\"hight\">\r\n\r\n");
      out.write("<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"10\">\r\n");
      out.write("  <tr> \r\n");
      out.write("    <td valign=\"top\"> \r\n");
      out.write("      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n");
      out.write("        <tr> \r\n");
      out.write("          <td height=\"22\" class=\"bborder\"> \r\n");
      out.write("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n");
      out.write("              <tr> \r\n");
      out.write("                <td><img src=\"images/doc_search.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">公文搜索</td>\r\n");
      // The anchor's onclick steps back in the browser history and returns false, so the "#" href
      // is never followed.
      out.write("                  <td width=\"43\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");

	// Back icon, handled the same way as the stylesheet. The tag gets its own element name and a
	// default image, and the literal img in its body uses that same default.
	net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_image_0 = new net.prilavex.services.skin.tag.SkinElementTag();
	_jspx_th_prilavex_image_0.setPageContext(pageContext);
	_jspx_th_prilavex_image_0.setParent(null);
	_jspx_th_prilavex_image_0.setName("net.prilavex.global.skin.back");
	_jspx_th_prilavex_image_0.setDefault("../ebif/images/back2.gif");
	try {
	int _jspx_eval_prilavex_image_0 = _jspx_th_prilavex_image_0.doStartTag();
	if (_jspx_eval_prilavex_image_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
		if (_jspx_eval_prilavex_image_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			_jspx_th_prilavex_image_0.setBodyContent((BodyContent) out);
		}
		_jspx_th_prilavex_image_0.doInitBody();
		do {
      out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
		int evalDoAfterBody = _jspx_th_prilavex_image_0.doAfterBody();
		if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			break;
	} while (true);
		} finally {
		if (_jspx_eval_prilavex_image_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
			out = pageContext.popBody();
		}
	}
      if (_jspx_th_prilavex_image_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
	} finally {
	_jspx_th_prilavex_image_0.release();
	}

      // The help link passes a fixed page key to show_help, and the help icon inside it is skinned
      // like the back icon.
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.hsearch');\">");

	// Third SkinElementTag. It uses the same push and pop pairing and the same SKIP_PAGE early
	// return as the two before it.
	net.prilavex.services.skin.tag.SkinElementTag _jspx_th_prilavex_image_1 = new net.prilavex.services.skin.tag.SkinElementTag();
	_jspx_th_prilavex_image_1.setPageContext(pageContext);
	_jspx_th_prilavex_image_1.setParent(null);
	_jspx_th_prilavex_image_1.setName("net.prilavex.global.skin.help");
	_jspx_th_prilavex_image_1.setDefault("../ebif/images/help_img0.gif");
	try {
	int _jspx_eval_prilavex_image_1 = _jspx_th_prilavex_image_1.doStartTag();
	if (_jspx_eval_prilavex_image_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		try {
		if (_jspx_eval_prilavex_image_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			_jspx_th_prilavex_image_1.setBodyContent((BodyContent) out);
		}
		_jspx_th_prilavex_image_1.doInitBody();
		do {
      out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
		int evalDoAfterBody = _jspx_th_prilavex_image_1.doAfterBody();
		if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
			break;
	} while (true);
		} finally {
		if (_jspx_eval_prilavex_image_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
			out = pageContext.popBody();
		}
	}
      if (_jspx_th_prilavex_image_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
	} finally {
	_jspx_th_prilavex_image_1.release();
	}

      out.write("</a></td>\r\n");
      out.write("              </tr>\r\n");
      out.write("            </table>\r\n");
      out.write("          </td>\r\n");
      out.write("        </tr>\r\n");
      out.write("        <tr> \r\n");
      out.write("          <td valign=\"top\" class=\"bborder\"> \r\n");
      out.write("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"28%\" align=\"right\" class=\"btd\">&nbsp;公文标题关键字：</td>\r\n");
      out.write("                  <td width=\"72%\" class=\"btd\"> \r\n");
      // maxlength limits only what the browser lets the user type: 32 characters here and 128 for
      // the description keyword.
      out.write("                    <input type=\"text\" name=\"titleKey\" size=\"50\" class=\"ts\" maxlength=\"32\">\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"28%\" align=\"right\" class=\"btd\">&nbsp;公文描述关键字：</td>\r\n");
      out.write("                  <td width=\"72%\" class=\"btd\"> \r\n");
      out.write("                    <input type=\"text\" name=\"commKey\" size=\"50\" class=\"ts\" maxlength=\"128\">\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"28%\" align=\"right\" class=\"btd\">&nbsp;公文类型：</td>\r\n");
      out.write("                  <td height=\"15\" width=\"72%\" class=\"btd\"> \r\n");
      // These options have no value attribute, so the browser submits the visible option text as
      // preType. The first option is preselected.
      out.write("                    <select name=\"preType\" class=\"ts\">\r\n");
      out.write("                      <option selected>我的公文</option>\r\n");
      out.write("                      <option>公文预览</option>\r\n");
      out.write("                      <option>待批公文</option>\r\n");
      out.write("                      <option>审批公文</option>\r\n");
      out.write("                      <option>已批公文</option>\r\n");
      out.write("                      <option>发出公文</option>\r\n");
      out.write("                      <option>被退回公文</option>\r\n");
      out.write("                    </select>\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"20\" width=\"28%\" align=\"right\" class=\"btd\">&nbsp;公文发起时间范围：</td>\r\n");
      out.write("                  <td width=\"72%\" class=\"btd\"> \r\n");
      // The year is free text limited to 4 characters. The month selects offer 1 to 12, and the
      // day selects offer 1 to 31 for every month.
      out.write("                    <input type=\"text\" name=\"startYear1\" size=\"4\" class=\"ts\" maxlength=\"4\">\r\n");
      out.write("                    年 \r\n");
      out.write("                    <select name=\"startMon1\" class=\"ts\">\r\n");
      out.write("                      <option value=1>1</option>\r\n");
      out.write("                      <option value=2>2</option>\r\n");
      out.write("                      <option value=3>3</option>\r\n");
      out.write("                      <option value=4>4</option>\r\n");
      out.write("                      <option value=5>5</option>\r\n");
      out.write("                      <option value=6>6</option>\r\n");
      out.write("                      <option value=7>7</option>\r\n");
      out.write("                      <option value=8>8</option>\r\n");
      out.write("                      <option value=9>9</option>\r\n");
      out.write("                      <option value=10>10</option>\r\n");
      out.write("                      <option value=11>11</option>\r\n");
      out.write("                      <option value=12>12</option>\r\n");
      out.write("                    </select>\r\n");
      out.write("                    月 \r\n");
      out.write("                    <select name=\"startDay1\" class=\"ts\">\r\n");
      out.write("                      <option value=1>1</option>\r\n");
      out.write("                      <option value=2>2</option>\r\n");
      out.write("                      <option value=3>3</option>\r\n");
      out.write("                      <option value=4>4</option>\r\n");
      out.write("                      <option value=5>5</option>\r\n");
      out.write("                      <option value=6>6</option>\r\n");
      out.write("                      <option value=7>7</option>\r\n");
      out.write("                      <option value=8>8</option>\r\n");
      out.write("                      <option value=9>9</option>\r\n");
      out.write("                      <option value=10>10</option>\r\n");
      out.write("                      <option value=11>11</option>\r\n");
      out.write("                      <option value=12>12</option>\r\n");
      out.write("                      <option value=13>13</option>\r\n");
      out.write("                      <option value=14>14</option>\r\n");
      out.write("                      <option value=15>15</option>\r\n");
      out.write("                      <option value=16>16</option>\r\n");
      out.write("                      <option value=17>17</option>\r\n");
      out.write("                      <option value=18>18</option>\r\n");
      out.write("                      <option value=19>19</option>\r\n");
      out.write("                      <option value=20>20</option>\r\n");
      out.write("                      <option value=21>21</option>\r\n");
      out.write("                      <option value=22>22</option>\r\n");
      out.write("                      <option value=23>23</option>\r\n");
      out.write("                      <option value=24>24</option>\r\n");
      out.write("                      <option value=25>25</option>\r\n");
      out.write("                      <option value=26>26</option>\r\n");
      out.write("                      <option value=27>27</option>\r\n");
      out.write("                      <option value=28>28</option>\r\n");
      out.write("                      <option value=29>29</option>\r\n");
      out.write("                      <option value=30>30</option>\r\n");
      out.write("                      <option value=31>31</option>\r\n");
      out.write("                    </select>日 至 \r\n");
      out.write("                    <input type=\"text\" name=\"endYear1\" size=\"4\" class=\"ts\" maxlength=\"4\">\r\n");
      out.write("                    年 \r\n");
      out.write("                    <select name=\"endMon1\" class=\"ts\">\r\n");
      out.write("                      <option value=1>1</option>\r\n");
      out.write("                      <option value=2>2</option>\r\n");
      out.write("                      <option value=3>3</option>\r\n");
      out.write("                      <option value=4>4</option>\r\n");
      out.write("                      <option value=5>5</option>\r\n");
      out.write("                      <option value=6>6</option>\r\n");
      out.write("                      <option value=7>7</option>\r\n");
      out.write("                      <option value=8>8</option>\r\n");
      out.write("                      <option value=9>9</option>\r\n");
      out.write("                      <option value=10>10</option>\r\n");
      out.write("                      <option value=11>11</option>\r\n");
      out.write("                      <option value=12>12</option>\r\n");
      out.write("                    </select>\r\n");
      out.write("                    月 \r\n");
      out.write("                    <select name=\"endDay1\" class=\"ts\">\r\n");
      out.write("                      <option value=1>1</option>\r\n");
      out.write("                      <option value=2>2</option>\r\n");
      out.write("                      <option value=3>3</option>\r\n");
      out.write("                      <option value=4>4</option>\r\n");
      out.write("                      <option value=5>5</option>\r\n");
      out.write("                      <option value=6>6</option>\r\n");
      out.write("                      <option value=7>7</option>\r\n");
      out.write("                      <option value=8>8</option>\r\n");
      out.write("                      <option value=9>9</option>\r\n");
      out.write("                      <option value=10>10</option>\r\n");
      out.write("                      <option value=11>11</option>\r\n");
      out.write("                      <option value=12>12</option>\r\n");
      out.write("                      <option value=13>13</option>\r\n");
      out.write("                      <option value=14>14</option>\r\n");
      out.write("                      <option value=15>15</option>\r\n");
      out.write("                      <option value=16>16</option>\r\n");
      out.write("                      <option value=17>17</option>\r\n");
      out.write("                      <option value=18>18</option>\r\n");
      out.write("                      <option value=19>19</option>\r\n");
      out.write("                      <option value=20>20</option>\r\n");
      out.write("                      <option value=21>21</option>\r\n");
      out.write("                      <option value=22>22</option>\r\n");
      out.write("                      <option value=23>23</option>\r\n");
      out.write("                      <option value=24>24</option>\r\n");
      out.write("                      <option value=25>25</option>\r\n");
      out.write("                      <option value=26>26</option>\r\n");
      out.write("                      <option value=27>27</option>\r\n");
      out.write("                      <option value=28>28</option>\r\n");
      out.write("                      <option value=29>29</option>\r\n");
      out.write("                      <option value=30>30</option>\r\n");
      out.write("                      <option value=31>31</option>\r\n");
      out.write("                    </select>日\r\n");
      out.write("                    </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("                <tr> \r\n");
      out.write("                  <td height=\"35\" width=\"28%\" align=\"right\" class=\"btd\">&nbsp;</td>\r\n");
      out.write("                  <td width=\"72%\" class=\"btd\"> \r\n");
      // Reset restores every field to its initial state. The third button leaves the form by
      // loading search.jsp instead of submitting.
      out.write("                    <input type=\"submit\" name=\"Submit\" value=\"搜 索\" class=\"ts\">\r\n");
      out.write("                    <input type=\"reset\" name=\"Submit2\" value=\"重 置\" class=\"ts\">\r\n");
      out.write("                    <input type=\"button\" name=\"Submit3\" value=\"返 回\" 文档 onClick=\"self.location='search.jsp';\" class=\"ts\">\r\n");
      out.write("                  </td>\r\n");
      out.write("                </tr>\r\n");
      out.write("            </table>\r\n");
      out.write("          </td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</form>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch( Throwable t ) {
      // A buffer size of 0 means an unbuffered writer, which has nothing to clear. Otherwise,
      // output that is buffered but not yet flushed is discarded before the exception is handled.
      // Anything already flushed by autoflush stays with the client.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      // pageContext is null only when the failure came before it was obtained. In that case the
      // throwable is neither handled nor rethrown.
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // _jspxFactory is null only when the failure came before getDefaultFactory was reached.
      // Otherwise the page context goes back to the factory on every path, including the early
      // SKIP_PAGE returns.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext( pageContext );
    }
  }
}
