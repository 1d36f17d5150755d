/*
 * Renders an HTML page that shows one workflow document template and its approval steps. The
 * template is fetched through the EBWorkFlow object by the doc_id request parameter, or by
 * checkbox when doc_id is absent. With neither, the client is redirected and nothing is rendered.
 * The viewtype parameter picks the heading, skin tags resolve the stylesheet and icon markup for
 * the logged-in account's skin, and the template's title, description, owner and a file_view.jsp
 * link are printed. SetTable then turns the template into a map of approver names per step, which
 * is walked alongside the template's flow nodes to print one table row per step with its status
 * icon and remark.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.StringTokenizer;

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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowItem;
import net.prilavex.applications.ebworkflow.FlowNode;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet for the page. All work happens per request in _jspService, and the only state shared
 * between requests is the static initialization flag.
 */
public class view_0005fworkflow2$jsp extends HttpJspBase {


  /**
   * Set once after _jspx_init has run, so later requests skip the locked block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty one-time initialization hook, called under a lock from _jspService before the first
   * request is served.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Returns an empty string for null, so the link below never prints the word null. Otherwise it
   * encodes in gb2312, the same charset the page declares, so a space becomes + and non-ASCII
   * characters become percent-escaped gb2312 bytes.
   */
  private static String encodeParam(String value) throws IOException {
    return value == null ? "" : URLEncoder.encode(value, "gb2312");
  }

  /**
   * Handles one request. It writes no-cache headers, resolves the template, then streams the page
   * markup in document order. The response is buffered, so a failure before the first flush can
   * still be cleared by the error handling at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The unsynchronized test keeps the lock off the common path. The second test inside the
      // lock stops two concurrent first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Declares gb2312 for the response, matching the meta tag written below and the encoding
      // used by encodeParam.
      response.setContentType("text/html; charset=gb2312");
      // The arguments mean: no error page URL, a session is required (so one is created if
      // absent), an 8192-character buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,      "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// These three headers ask browsers and proxies not to cache, so the approval status shown is
// fetched again on each visit.
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");

      out.write("\r\n\r\n");

	String docId = "";
  String sIssueDepartId = EBIFContext.getEBIFContext(request).getLoginAccountID();

	// doc_id wins over checkbox when both are sent. The same precedence later decides which id
	// goes into the file link.
	docId = request.getParameter("doc_id");
  String title = "查看公文";
	String checkboxID = request.getParameter("checkbox");
	EBWorkFlow ebFlow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
  FlowTemplate docList = null;
	String checkedFileName="";
        if( docId != null )
  {
		docList = ebFlow.getTemplateByID(docId);
		checkedFileName = docList.getFileName();
	}
	else if(checkboxID != null){
		docList = ebFlow.getTemplateByID(checkboxID);
		checkedFileName = docList.getFileName();
	}
	else{
		// no document id given at all
		response.sendRedirect("ebworkflow_result.jsp?flag=1");
		// Returning here still runs the outer finally, so the page context is released even though
		// no markup was written.
		return;
	}

	// A missing viewtype keeps vType at 6, which falls to the default heading. A non-numeric value
	// makes parseInt throw NumberFormatException, which the outer catch handles.
	String viewtype = request.getParameter("viewtype");
	int vType = 6;
	if(viewtype != null){
		vType = Integer.parseInt(viewtype);
	}

	// Values 1 to 5 each select their own heading. Anything else, including the default 6, uses
	// the same heading as the initial title.
	switch(vType){
		case 1:title = "公文预览";break;
		case 2:title = "审批公文";break;
		case 3:title = "发出公文";break;
		case 4:title = "已批公文";break;
		case 5:title = "被退公文";break;
		default:title = "查看公文";break;
	}
      out.write("\r\n\r\n\r\n<html>\r\n<head>\r\n<title>查看公文</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

// Skin initialization tag named by the logged-in account's skin ID. It is used as a top-level tag
// with no parent and no body.
SkinInitTag skinTag = new SkinInitTag();
skinTag.setName( EBIFContext.getEBIFContext(request).getSkinID() );
skinTag.setParent( null );

skinTag.setPageContext( pageContext );

int __var;
try {
  __var = skinTag.doStartTag();

  // A tag that is not a BodyTag must not ask for a buffered body, so this return value is turned
  // into an error.
  if( __var == BodyTag.EVAL_BODY_TAG)
  {
    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
  }

  // Repeats the empty body while doAfterBody asks for it again. SKIP_BODY from doStartTag skips
  // the loop entirely.
  for( ; __var != BodyTag.SKIP_BODY; ) {
    __var = skinTag.doAfterBody();
    if( __var != BodyTag.EVAL_BODY_AGAIN )  break;
  }

  // SKIP_PAGE from doEndTag ends the request here. Release is called on this path, on the normal
  // path below and in the catch, so the handler is released whichever way the tag finishes.
  if( skinTag.doEndTag() == BodyTag.SKIP_PAGE )
  {
    skinTag.release();
    return;
  }
} catch (Throwable t) {
  skinTag.release();
  // Rethrown after release so that the outer catch reports it as a page error.
  throw t;
}

skinTag.release();



SkinElementTag skinElementTag = null;
Skin currentSkin              = (Skin) pageContext.findAttribute( "CURRENT_SKIN" );
String skinPath               = (String) pageContext.findAttribute( "SKIN_PATH" );


      out.write("\r\n");
// Stylesheet element, looked up by a skin key with a default href. The literal link tag is written
// as its body.
skinElementTag = new SkinElementTag();
skinElementTag.setName( "net.prilavex.global.skin.css" );
skinElementTag.setDefault( "../ebif/images/mm.css" );
skinElementTag.setParent( null );

skinElementTag.setPageContext( pageContext );

try {
  __var = skinElementTag.doStartTag();

  if( __var != Tag.SKIP_BODY ) {
    try {
      // Unless the tag asked for its body to go straight to the page, output is redirected into a
      // BodyContent that is handed to the tag. The body is then buffered for the tag rather than
      // written to the client.
      if( __var != Tag.EVAL_BODY_INCLUDE )
      {out = pageContext.pushBody();
      skinElementTag.setBodyContent((BodyContent)out); }
      // doInitBody runs in both modes here, once before the first body pass.
      skinElementTag.doInitBody();
      do {
        
        out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
        
      } while ( skinElementTag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
    } finally {
      // popBody restores the enclosing writer inside finally. This way out is not left pointing at
      // the BodyContent, even if the body or doAfterBody throws.
      if( __var != Tag.EVAL_BODY_INCLUDE ){
        out=pageContext.popBody();
      }
    }
  }

  // Same end-of-tag handling as for the init tag: SKIP_PAGE releases the handler and stops the
  // page.
  if( skinElementTag.doEndTag() == BodyTag.SKIP_PAGE )
  {
    skinElementTag.release();
    return;
  }
} catch (Throwable t) {
  skinElementTag.release();
  throw t;
}

skinElementTag.release();



skinElementTag = null;


      out.write("\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\" height=\"476\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td><img src=\"images/view_file.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"> ");
      // Heading chosen by the viewtype switch above.
      out.print(title);
      out.write("\r\n                </td>\r\n                <td width=\"43\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");

// Back icon, using the same tag sequence as the stylesheet element. The enclosing anchor goes back
// one step in browser history.
skinElementTag = new SkinElementTag();
skinElementTag.setName( "net.prilavex.global.skin.back" );
skinElementTag.setDefault( "../ebif/images/back2.gif" );
skinElementTag.setParent( null );

skinElementTag.setPageContext( pageContext );

try {
  __var = skinElementTag.doStartTag();

  if( __var != Tag.SKIP_BODY ) {
    try {
      if( __var != Tag.EVAL_BODY_INCLUDE )
      {out = pageContext.pushBody();
      skinElementTag.setBodyContent((BodyContent)out); }
      skinElementTag.doInitBody();
      do {
        
        out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
        
      } while ( skinElementTag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
    } finally {
      if( __var != Tag.EVAL_BODY_INCLUDE ){
        out=pageContext.popBody();
      }
    }
  }

  if( skinElementTag.doEndTag() == BodyTag.SKIP_PAGE )
  {
    skinElementTag.release();
    return;
  }
} catch (Throwable t) {
  skinElementTag.release();
  throw t;
}

skinElementTag.release();



skinElementTag = null;


      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.viewworkflow');\">");

// Help icon, using the same sequence. The surrounding anchor passes a help topic key to the script
// function show_help.
skinElementTag = new SkinElementTag();
skinElementTag.setName( "net.prilavex.global.skin.help" );
skinElementTag.setDefault( "../ebif/images/help_img0.gif" );
skinElementTag.setParent( null );

skinElementTag.setPageContext( pageContext );

try {
  __var = skinElementTag.doStartTag();

  if( __var != Tag.SKIP_BODY ) {
    try {
      if( __var != Tag.EVAL_BODY_INCLUDE )
      {out = pageContext.pushBody();
      skinElementTag.setBodyContent((BodyContent)out); }
      skinElementTag.doInitBody();
      do {
        
        out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
        
      } while ( skinElementTag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
    } finally {
      if( __var != Tag.EVAL_BODY_INCLUDE ){
        out=pageContext.popBody();
      }
    }
  }

  if( skinElementTag.doEndTag() == BodyTag.SKIP_PAGE )
  {
    skinElementTag.release();
    return;
  }
} catch (Throwable t) {
  skinElementTag.release();
  throw t;
}

skinElementTag.release();



skinElementTag = null;


      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr>\r\n                <td valign=\"top\" class=\"btd\">\r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                    <form name=\"form1\" method=\"post\" action=\"\">\r\n                      <tr align=\"left\"> \r\n                        <td align=\"left\" width=\"20%\" class=\"btd\" valign=\"top\" height=\"25\"><img src=\"images/doc_title.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">公文标题：</td>\r\n                        <td valign=\"top\" width=\"80%\" class=\"btd\">");
      // Title and description are EBString values printed through disp(). The description cell
      // adds a non-breaking space after the value, so an empty description still renders a visible
      // cell.
      out.print(docList.getTitle().disp());
      out.write("</td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td width=\"20%\" align=\"left\" valign=\"top\" class=\"btd\"><img src=\"images/doc_disc.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">公文描述：</td>\r\n                        <td width=\"80%\" valign=\"top\" class=\"btd\">");
      out.print(docList.getDescription().disp());
      out.write("&nbsp;</td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td width=\"20%\" align=\"left\" valign=\"top\" class=\"btd\"><img src=\"images/man2.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">发行人：</td>\r\n                        <td width=\"80%\" valign=\"top\" class=\"btd\">");
      // The template stores its owner as an id, which FlowItem.id2user turns into a user value
      // before display.
      out.print(FlowItem.id2user(docList.getOwner()).disp());
      out.write("</td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td width=\"20%\" align=\"left\" valign=\"top\" class=\"btd\"><img src=\"images/doc_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">审批文档：</td>\r\n                        ");
	// Mirrors the lookup order. When doc_id was absent the template came from checkbox, so that id
	// is used in the file_view.jsp link.
	if(docId == null){
			
      out.write("\r\n                        <td width=\"80%\" valign=\"top\" class=\"btd\"> <a href=\"#\" onClick=\"window.open('file_view.jsp?id=");
      // The id is URL-encoded, so characters such as a single quote become %27 inside the quoted
      // window.open argument.
      out.print(encodeParam(checkboxID));
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                        </td>\r\n                        ");

	} else {
		
      out.write("\r\n                        <td width=\"80%\" valign=\"top\" class=\"btd\"> <a href=\"#\" onClick=\"window.open('file_view.jsp?id=");
      out.print(encodeParam(docId));
      out.write("' , '', 'toolbar=no,location=no,status=no,menubar=no,resizable=yes,scrollbars=yes,width=500,height=400');\">查看</a> \r\n                        </td>\r\n                        ");

	}
	
      out.write("\r\n                      </tr>\r\n                      <!--tr> \r\n                  <td width=\"20%\" align=\"right\" valign=\"top\" class=\"btd\">相关附件:</td>\r\n                  <td width=\"80%\" valign=\"top\" class=\"btd\"> \r\n                    <table width=\"90%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n                      <tr> \r\n                        <td class=\"bborder\" valign=\"top\" > \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                            <tr> \r\n                              <td width=\"34%\" align=\"center\" class=\"btd\">&nbsp;名称</td>\r\n                              <td width=\"66%\" align=\"center\" class=\"btd\">&nbsp;字节数</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"34%\" align=\"center\" class=\"btd\">aa.doc</td>\r\n                              <td width=\"66%\" align=\"center\" class=\"btd\">26K</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"34%\" align=\"center\" class=\"btd\">bb.gif</td>\r\n                              <td width=\"66%\" align=\"center\" class=\"btd\">5k</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr-->\r\n                      <tr> \r\n                        <td width=\"20%\" align=\"left\" valign=\"top\" class=\"btd\"><img src=\"images/wf_info.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">审批信息：<br>\r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                            <tr> \r\n                              <td width=\"23%\">&nbsp;</td>\r\n                              <td width=\"77%\"><img src=\"images/wf_waiting.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" vspace=\"5\">待审批</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"23%\">&nbsp;</td>\r\n                              <td width=\"77%\"><img src=\"images/wf_passed.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" vspace=\"0\">已通过</td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td width=\"23%\">&nbsp;</td>\r\n                              <td width=\"77%\"><img src=\"images/wf_nopassed.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" vspace=\"5\">未通过</td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                        <td width=\"80%\" valign=\"top\" class=\"btd\"> \r\n                          <table width=\"90%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n                            <tr> \r\n                              <td class=\"bborder\" valign=\"top\" > \r\n                                <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n                                  <tr> \r\n                                    <td width=\"13%\" align=\"center\" class=\"btd\">&nbsp;次序</td>\r\n                                    <td width=\"27%\" align=\"center\" class=\"btd\">&nbsp;审批人</td>\r\n                                    <td width=\"26%\" align=\"center\" class=\"btd\">&nbsp;审批情况</td>\r\n                                    <td width=\"34%\" align=\"center\" class=\"btd\">备注</td>\r\n                                  </tr>\r\n                                  ");

		// SetTable is filled from the template and yields a map whose keys are step numbers as
		// strings ("1", "2" and so on). Each key maps to an EBString of comma-separated approver
		// names.
		SetTable setTable = new SetTable();
		setTable.setHashMap(docList);
		HashMap namesList = setTable.getHashMap();
		// Writes one row per map entry. It pairs map step n = i+1 with flowNode[i], which supplies
		// that row's status and remark.
		for(int i=0;i<namesList.size();i++){
			String strNameList = "";
			int n = i + 1;
			// approver names of step n, comma separated
			EBString valNamesList = (EBString)namesList.get(String.valueOf(n));
			// Splitting and rejoining drops empty names and a trailing comma. For "a,,b," the
			// tokens are a and b, tmp becomes "a,b," and the substring trims it to "a,b". An empty
			// or all-comma value leaves strNameList empty.
			StringTokenizer nameTnizer = new StringTokenizer(valNamesList.disp(),",");
			String tmp="";
			while(nameTnizer.hasMoreTokens()){
				String usrName = nameTnizer.nextToken();
				tmp += usrName+",";
			}
			if(tmp.length()>0){
				strNameList = tmp.substring(0,tmp.length()-1);
			}
			// The node array is fetched again on each pass, and only element i is used.
			FlowNode[] flowNode = docList.getFlowNodes();
			EBString comt = null;
      // comt stays null for a node with no comment, and the remark cell then prints an empty
      // string after its non-breaking space.
      if (flowNode[i].getComment() != null) {
        comt = flowNode[i].getComment();
      }
		
      out.write("\r\n                                  <tr> \r\n                                    <td align=\"center\" class=\"btd\" width=\"13%\">");
      out.print(i+1);
      out.write("</td>\r\n                                    <td align=\"center\" class=\"btd\" width=\"27%\">");
      out.print(strNameList);
      out.write("</td>\r\n                                    <td align=\"center\" class=\"btd\" width=\"26%\"> \r\n                                      ");

	    // The status code is mapped to display text and matched against two fixed strings: one
	    // picks the waiting icon, the other the passed icon. Any other non-null text gets the
	    // not-passed icon. Null text leaves the cell without an icon.
	    String flowStatus = FlowItem.getStatusStr(flowNode[i].getStatus());
			if(flowStatus != null){	
				if(flowStatus.equals("待审批")){
			
      out.write("\r\n                                      <img src=\"images/wf_waiting.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\"> \r\n                                      ");
	}else if(flowStatus.equals("审批通过")){
			
      out.write("\r\n                                      <img src=\"images/wf_passed.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"> \r\n                                      ");

	}else{
		
      out.write("\r\n                                      <img src=\"images/wf_nopassed.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\"> \r\n                                      ");

	}
}
	
      out.write("\r\n                                    </td>\r\n                                    <td align=\"center\" class=\"btd\" width=\"34%\">&nbsp;");
      out.print(comt != null ? comt.disp() : "");
      out.write("</td>\r\n                                  </tr>\r\n                                  ");

       }
                                  
      out.write("\r\n                                </table>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td valign=\"top\" width=\"20%\" class=\"btd\">&nbsp; </td>\r\n                        <td valign=\"top\" width=\"80%\" class=\"btd\"> \r\n                          <input type=\"button\" name=\"Submit3\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </form>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Discards buffered but unsent output, so error output is not appended to a half-written
      // page. Output already flushed to the client stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the throwable to the page context for error handling. Nothing is done if the context
      // was never obtained.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the redirect and SKIP_PAGE returns, and gives the page
      // context back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
