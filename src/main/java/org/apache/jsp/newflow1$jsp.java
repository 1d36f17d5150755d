/*
 * Renders the second step of creating a workflow template: the flow name, description and template
 * type are kept in the session, and approvers are added one at a time through a session HashMap
 * that SetTable fills. Each approver arrives as an approveman parameter when the page posts back
 * to itself. The page writes each stored approver as a numbered row and as a hidden users input.
 * The create_flow form then carries the nodes, users, title, description and templatetype fields
 * to the controller. Skin tags choose the stylesheet and icon markup, and escapeHtml protects the
 * values written into hidden input attributes.
 */
package org.apache.jsp;

import java.util.HashMap;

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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class newflow1$jsp extends HttpJspBase {


  public newflow1$jsp( ) {
  }

  /**
   * Static, so one flag is shared by every instance of this servlet class; it guards the one-time
   * call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside an HTML attribute
  private static String escapeHtml(String value) {
    if (value == null)
      return null;
    // The initial capacity is the input length, which is exact when nothing needs escaping; the
    // buffer grows on its own when entities lengthen the text.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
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

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked test: the unsynchronized read skips locking once init has run, and the
      // second check inside the lock stops two first requests from both calling _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context creates its writer, so the
      // writer encodes the output as gb2312.
      response.setContentType("text/html; charset=gb2312");
      // The arguments ask for a session, an 8192-character buffer and autoflush. Because a session
      // is requested, session is non-null when the code below uses it.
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

	// These three headers tell browsers and proxies not to cache the page, so each post-back shows
	// the current approver list rather than a stored copy.
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");

      out.write("\r\n\r\n");

	EBIFContext ctx = EBIFContext.getEBIFContext( request );

	String flowname ,flowdesc,templatetype;
	flowname = request.getParameter( "flowname" );
	flowdesc = request.getParameter( "flowdesc" );
	templatetype = request.getParameter( "templatetype" );
	// The session values are replaced only when a non-empty flowname arrives. The dummy form posts
	// only approveman, so on those post-backs the name, description and type from the first step
	// stay in place.
	if(flowname != null && !flowname.equals(""))
	{
		session.setAttribute( "flowname",flowname);
		session.setAttribute( "flowdesc",flowdesc);
		session.setAttribute( "templatetype",templatetype);
	}
	// The insertion position comes from the session attribute indexId, not from the index select
	// field that this page renders.
	String index =  (String)session.getAttribute("indexId");
	String man = request.getParameter("approveman");
	EBString approveMan = null;
	if(man != null)
		approveMan = EBString.jspr(request.getParameter("approveman"));
	EBString flowname_s ,flowdesc_s;
	String templatetype_s;

	// The values are read back from the session, not from the request, so the header and the
	// hidden fields show the stored step-one values on every post-back.
	flowname_s = EBString.jspr( ( String ) session.getAttribute( "flowname" ) );
	flowdesc_s = EBString.jspr( ( String ) session.getAttribute( "flowdesc" ) );
	templatetype_s = ( String ) session.getAttribute( "templatetype" );

	// The permission call runs only on a visit without approveman whose request asks for the
	// public template type. Later post-backs carry approveman, so they skip it.
	if( man == null && "public".equals(templatetype) )
		ctx.hasPermission(
		"net.prilavex.applications.ebworkflow.templatetype",
		0 );

	session.setAttribute( "backto","toanother_noback" );
	

      out.write("\r\n<html>\r\n<head>\r\n<title>创建新流程</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Skin init tag: it takes the skin id from the EBIF context. Its body is empty, so the
      // do-while below has nothing to evaluate. If doEndTag returns SKIP_PAGE, the method returns,
      // and the outer finally still releases the page context.
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext( request ).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_init_0.release();
      }
// findAttribute searches the page, request, session and application scopes in that order and
// returns null when no scope holds the name.
Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skin_path = (String)pageContext.findAttribute("SKIN_PATH"); 
      out.write("\r\n");
      // Skin element for the stylesheet. The default link markup is the tag body; the tag may
      // output it or replace it.
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if ( _jspx_eval_skin_element_0 != Tag.SKIP_BODY ) {
          try {
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
              // Unless the tag asks for direct inclusion, output is redirected into a BodyContent
              // that the tag receives, so the tag decides what reaches the page.
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            // The body is written again each time doAfterBody returns EVAL_BODY_TAG; any other
            // value ends the loop.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // The finally block restores the enclosing writer even if the body throws, so later
            // writes never go into the tag's BodyContent.
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_0.release();
      }
      // The inline script retargets create_flow to the controller on submit, and _clsid_ names the
      // class that will receive the post. turnAdd opens a popup with the index value from the
      // select.
      out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n<script language=\"javascript\">\r\n function turnSaveTemplate()\r\n {\r\n\tdocument.create_flow.action=\"/prilavex/controller\";\r\n\treturn true;\r\n }\r\n\r\n function turnAdd()\r\n {\r\n\t var id = document.create_flow.index.value;\r\n \t window.open('add_man.jsp?index=' + id,'add_man','toolbar=no,directories=no,menubar=no,location=no, scrollbars=no,resizable=no,status=no,width=550,height=240');\r\n }\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n <form method=\"POST\" name=\"dummy\" action=\"newflow1.jsp\">\r\n <input type=\"hidden\" name=\"approveman\" value=\"\">\r\n </form>\r\n <form method=\"POST\" name=\"create_flow\">\r\n\t\t<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.SaveTemplate\" >\r\n\t\t<input type=\"hidden\" name=\"title\" value=\"");
      out.print(escapeHtml(flowname_s.disp()));
      out.write("\" >\r\n\t\t<input type=\"hidden\" name=\"description\" value=\"");
      out.print( escapeHtml(flowdesc_s.disp()) );
      out.write("\" >\r\n\t\t<input type=\"hidden\" name=\"templatetype\" value=\"");
      out.print( escapeHtml( templatetype_s ) );
      out.write("\" >\r\n\t\t<input type=\"hidden\" name=\"flag\" value=\"2\" >\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"499\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">创建新流程 \r\n                    &gt; <font color=\"#FF6600\">第2步</font>：添加流程节点</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
      // Same body-tag sequence as the stylesheet element, here for the back icon; the next element
      // does the same for the help icon.
      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if ( _jspx_eval_skin_element_1 != Tag.SKIP_BODY ) {
          try {
            if (_jspx_eval_skin_element_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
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
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.flowtemplate.new2');\">");
      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
      _jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if ( _jspx_eval_skin_element_2 != Tag.SKIP_BODY ) {
          try {
            if (_jspx_eval_skin_element_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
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
      out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"25\">&nbsp;流程名：</td>\r\n                  <td width=\"62%\" class=\"btd\">");
      out.print( flowname_s.disp() );
      out.write(" </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"25\">描述：</td>\r\n                  <td width=\"62%\" class=\"btd\">&nbsp;");
      out.print( flowdesc_s.disp() );
      out.write("</td>\r\n                </tr>\r\n                ");
// table starts as null. In the no-session branch it is set to the new map, and at the end it
// always takes the result of getHashMap.
HashMap table = null;
	HashMap hm = (HashMap)session.getAttribute("hashmap");
	SetTable stable = new SetTable();
	// An approver is added only when both the new approver and the session index exist. Otherwise
	// the list is only displayed.
	if(approveMan != null && index != null)
	{
		if(hm != null)
		{
			stable.setNew(hm);	//初次请运行此函数
			stable.setNewFlow(index,approveMan,hm);
		}
		else
		{
			// The first approver goes into a fresh map. That map is stored in the session under
			// hashmap, so the next post-back takes the branch above with hm non-null.
			table = new HashMap();
			stable.setNewFlow(index,approveMan,table);
			session.setAttribute("hashmap",table);
		}
	}
	table = stable.getHashMap();

      // The nodes field carries the approver count, so the receiving side knows how many users
      // fields to expect.
      out.println("<input type=\"hidden\" name=\"nodes\" value=\"" + table.size() + "\">");
for(int i=0;i < table.size();i++)
	{
		// Keys are the strings "1" to "n", not integers. With two approvers, the loop reads keys
		// "1" and "2" and numbers the rows 1 and 2.
		EBString em = (EBString)table.get(String.valueOf(i+1));

      // The approver is written twice: escaped in the hidden users input that the form submits,
      // and as visible cell text in the table row below.
      out.println("<input type=\"hidden\" name=\"users\" value=\"" + escapeHtml(em.disp()) + "\">");
      out.write("\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"25\"> ");
      out.print( i+1 );
      out.write(" \r\n                  </td>\r\n                  <td width=\"62%\" class=\"btd\"> <font color=\"#FF9900\"></font> ");
      out.print(em.disp());
      out.write(" \r\n                  </td>\r\n                </tr>\r\n                ");
}
      out.write("\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" valign=\"top\" class=\"btd\">第 \r\n                    <select name=\"index\" class=\"ts\">\r\n                      ");
 // There are n+1 position options, and the last one is preselected, so by default a new approver
 // goes after the existing ones. With two approvers, the options are 1, 2 and 3, and 3 is
 // selected.
 for( int k =1; k < table.size() + 2; k++){ 
      out.write("\r\n                      <option value=\"");
      out.print( k );
      out.write("\" ");
      out.print(k==table.size()+1 ? "selected" :"" );
      out.write(">");
      out.print( k );
      out.write("</option>\r\n                      ");
}
      out.write("\r\n                    </select>\r\n                    审批节点：</td>\r\n                  <td width=\"62%\" class=\"btd\" valign=\"top\"> \r\n                    <input type=\"text\" name=\"approveman\" size=\"20\" class=\"ts\"  readonly>\r\n                    <input type=\"button\" name=\"Submit7\" value=\"选择\" \r\n\t\t\t\t\tonClick=\"turnAdd();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"35\">&nbsp;</td>\r\n                  <td width=\"62%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit2\" value=\"上一步\" onClick=\"self.location='newflow.jsp';\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"Submit3\" value=\"完 成\" \r\n\t\t\t\t\tonClick=\"javascript:turnSaveTemplate()\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Anything still in the buffer is discarded, so error handling does not follow a partly
      // written page; content already flushed by autoflush cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early SKIP_PAGE returns, so the page context is always
      // handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
