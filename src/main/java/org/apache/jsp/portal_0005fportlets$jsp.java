/*
 * Renders the page where a user arranges the portlets of a desktop layout, and applies edits to
 * that layout on each request. A request carrying "layout" builds a new PortletFrameSetup from the
 * "_psp_"-prefixed parameters and stores it in the request's EBIFContext. Any other request reuses
 * the setup stored there by an earlier one. An optional "oprt" parameter then adds portlets by
 * class name, or deletes or moves one identified by column x and row y. After that the grid is
 * drawn with links that send those same parameters back to this page. The entflag value switches
 * the breadcrumb and back-link targets between the personal and enterprise variants, and skin tags
 * wrap the stylesheet and every icon.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.Enumeration;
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.servlet.PortletFrameSetup;
import net.prilavex.services.portlet.Portlet;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.Logger;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet page class; the container calls _jspService through HttpJspBase for each request, and
 * the only state the class keeps is the logger and the static init flag.
 */
public class portal_0005fportlets$jsp
    extends HttpJspBase
{
	/**
	 * Used only to report portlet classes that fail to load or instantiate in the add_portlet
	 * branch; each page instance gets its own reference.
	 */
	private Logger log = Logger.getLogger("portal_portlets.jsp");

  public portal_0005fportlets$jsp( )
  {
  }

  /**
   * Handles one request in a fixed order: set headers, resolve or build the layout setup, apply at
   * most one grid operation, then write the whole page. The layout is edited before any markup
   * that depends on it, so the grid drawn below already shows the effect of this same request. Any
   * throwable goes to the page-context error handling, and the finally block releases the page
   * context even when a tag ends the page early.
   */
  public void _jspService( HttpServletRequest request, HttpServletResponse response )
    throws java.io.IOException, ServletException
  {
    // These implicit objects stay null until the page context is obtained, which is why the catch
    // and finally blocks test them before use.
    JspFactory factory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked test of the static flag: the unsynchronized read spares later requests the
      // lock, and the second read inside the lock stops two first requests from both running
      // _jspx_init.
      if( !_jspx_inited ) {
        synchronized( this ) {
          if( !_jspx_inited ) {
            _jspx_init();
            // The flag is set only after _jspx_init returns, so an init that throws leaves it
            // false and the next request tries again.
            _jspx_inited = true;
          }
        }
      }
      factory = JspFactory.getDefaultFactory();
      // The content type and its gb2312 charset are set before the page context creates the
      // writer, because a response's character encoding must be fixed before its writer is
      // obtained; the Chinese literals written below depend on that encoding.
      response.setContentType( "text/html;charset=gb2312" );
      // Arguments: no error-page URL, a session is required, an 8192-character output buffer, and
      // auto-flush on. The buffer lets the headers below still be set after the first writes, and
      // lets the catch block discard partial output.
      pageContext = factory.getPageContext(this, request, response,
             "", true, 8192, true);

      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // Literal line breaks written before any content; they only fill the buffer, so the response
      // is not yet committed.
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n" );
      out.write( "\r\n\r\n" );

	// The three no-cache headers keep browsers and proxies from showing an older rendering, since
	// any hit may change the stored layout; they still take effect because the buffer has not been
	// flushed.
	response.setHeader("Pragma","No-cache"); 
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires","0"); 

      out.write( "\r\n\r\n" );
      out.write( "\r\n\r\n" );

	// Context object looked up from the request; the layout setup is kept in it between requests
	// to this page.
	EBIFContext ebifcontext = EBIFContext.getEBIFContext(request);

	// Decides the breadcrumb text and the target of both back links further down.
	int entflag = 0; //0: personal portal, 1: enterprise portal

	// 设置
	PortletFrameSetup frame_setup;
	// The presence of "layout" chooses between starting a new setup and continuing the stored one;
	// its value goes to the PortletFrameSetup constructor unchanged.
	String action = request.getParameter("layout");
	if (action != null) //设置数据
	{
		frame_setup = new PortletFrameSetup(action);
		// Every request parameter is scanned, but only names starting with "_psp_" are copied into
		// the setup's properties.
		Enumeration e = request.getParameterNames();
		String para;
		while (e.hasMoreElements())
		{
			para = (String) e.nextElement();
			// substring(5) drops the five-character prefix, so "_psp_action=frame_redefine_emp" is
			// stored as property "action" with that value, which is the key the else branch reads
			// on later requests.
			if (para.startsWith("_psp_"))
				frame_setup.props.setProperty(para.substring(5), request.getParameter(para));
			// The same test made directly on the parameter: "_psp_action" equal to
			// "frame_redefine_emp" marks the enterprise variant for this request; any other value,
			// or no such parameter, leaves entflag at 0.
			if (para.compareTo("_psp_action") == 0 && request.getParameter(para).compareTo("frame_redefine_emp") == 0)
				entflag = 1;
		}
		// Storing under "ebif.portal.setup" replaces any setup stored earlier under that key, so
		// the operations and grid below work on the new one.
		ebifcontext.setObject("ebif.portal.setup", frame_setup);
	}
	else
	{
		// Precondition: an earlier request carrying "layout" has stored a setup under this key;
		// the rest of the page uses the result directly.
		frame_setup = (PortletFrameSetup)ebifcontext.getObject("ebif.portal.setup");
		// The null test comes first because compareTo on a missing property would throw; this
		// recovers the enterprise flag from the "action" property saved by the layout branch.
		if (frame_setup.props.getProperty("action") != null && frame_setup.props.getProperty("action").compareTo("frame_redefine_emp") == 0)
			entflag = 1;
	}

	//表格的操作
	String oprt = request.getParameter("oprt");
	// Without "oprt" the page only redraws the stored layout. The tests below are separate ifs,
	// but each compares against a different constant, so at most one branch runs per request.
	if (oprt != null)
	{
		if (oprt.compareTo("add_portlet") == 0)
		{
			// Comma-separated class names, filled in by select_portlets in the page script; for
			// "a.B,c.D" the tokenizer yields "a.B" and "c.D", and empty pieces between adjacent
			// commas are skipped.
			String portlet_classes = request.getParameter("portlet_classes");
			StringTokenizer st = new StringTokenizer(portlet_classes, ",");
			String portlet_class;
			while (st.hasMoreTokens())
			{
				portlet_class = st.nextToken();
				try
				{
					// Loading with initialize=false holds back static initializers, so a class
					// that fails the Portlet check below is loaded but never initialised or
					// instantiated.
					Class portlet_type = Class.forName(portlet_class, false, getClass().getClassLoader());
					// only instantiate classes that really are portlets
					if (!Portlet.class.isAssignableFrom(portlet_type))
						throw new ClassCastException(portlet_class);
					// newInstance needs an accessible no-argument constructor; each created
					// portlet is handed to addPortlet, and where it lands is decided by
					// PortletFrameSetup.
					frame_setup.addPortlet((Portlet)portlet_type.newInstance());
				} catch (Exception e) {
					// Catching inside the loop means a bad name, a non-portlet class or a failing
					// constructor is logged and skipped while the remaining names are still added.
					log.warn("Fail to get instance of portlet '" + portlet_class + "'.", e);
				}
			}
		}
		// x is the column index and y the row index, matching the links drawn in the grid (x=col,
		// y=row); a missing or non-numeric value makes parseInt throw, which ends in the outer
		// catch and the page error handling.
		if (oprt.compareTo("delete") == 0)
		{
			int x = Integer.parseInt(request.getParameter("x"));
			int y = Integer.parseInt(request.getParameter("y"));
			frame_setup.deletePortlet(x, y);
		}
		// The move operations read the same column and row pair as delete and leave all bounds
		// handling, such as moving up from row 0, to the PortletFrameSetup methods.
		if (oprt.compareTo("up") == 0)
		{
			int x = Integer.parseInt(request.getParameter("x"));
			int y = Integer.parseInt(request.getParameter("y"));
			frame_setup.upPortlet(x, y);
		}
		if (oprt.compareTo("down") == 0)
		{
			int x = Integer.parseInt(request.getParameter("x"));
			int y = Integer.parseInt(request.getParameter("y"));
			frame_setup.downPortlet(x, y);
		}
		if (oprt.compareTo("left") == 0)
		{
			int x = Integer.parseInt(request.getParameter("x"));
			int y = Integer.parseInt(request.getParameter("y"));
			frame_setup.leftPortlet(x, y);
		}
		if (oprt.compareTo("right") == 0)
		{
			int x = Integer.parseInt(request.getParameter("x"));
			int y = Integer.parseInt(request.getParameter("y"));
			frame_setup.rightPortlet(x, y);
		}
	}

      // Skin initialisation runs before any skin:element tag, with the skin ID taken from this
      // request's context.
      out.write( "\r\n" );
      //  skin:init
        net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
        _jspx_th_skin_init_0.setPageContext(pageContext);
        _jspx_th_skin_init_0.setParent(null);
        _jspx_th_skin_init_0.setName( EBIFContext.getEBIFContext(request).getSkinID());
        try {
          int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
          // The init tag is a plain tag handler, so a request for a buffered body is reported as
          // an error instead of being processed.
          if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          }
          // The tag has no body on this page, so this loop writes nothing; it only repeats
          // doAfterBody while the handler asks for another pass.
          if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
            } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          }
          // SKIP_PAGE stops the rest of the page; returning from inside the try still runs release
          // below and the outer finally that releases the page context.
          if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          // release runs on every exit path, including an exception thrown by the tag.
          _jspx_th_skin_init_0.release();
        }

// findAttribute searches page, request, session and application scopes in that order and yields
// null when none holds the name.
Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

      // Head section; its meta charset repeats the gb2312 set on the response.
      out.write("\r\n<html>\r\n<head>\r\n<title>定制桌面portlet</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_0.setPageContext(pageContext);
        _jspx_th_skin_element_0.setParent(null);
        // Each skin:element receives a skin key and a default path, and the literal body written
        // below names the same default file.
        _jspx_th_skin_element_0.setName( "net.prilavex.global.skin.css" );
        _jspx_th_skin_element_0.setDefault( "images/mm.css" );
        try {
          int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
          if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              // Unless the tag returns EVAL_BODY_INCLUDE, the body is diverted into a BodyContent
              // pushed on the page context, so the tag can inspect or replace the literal markup
              // instead of it going straight to the response.
              if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_0.doInitBody();
              do {
                // Literal body: the default stylesheet link, written either to the response or
                // into the pushed BodyContent.
                out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
                int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
                // One pass only, unless doAfterBody returns EVAL_BODY_AGAIN.
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            } finally {
              // popBody in finally restores out to the enclosing writer even if the body throws;
              // without it, later writes would land in the tag's buffer. The test mirrors the
              // pushBody condition so pushes and pops stay paired.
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
      // select_portlets fills the hidden oprt and portlet_classes fields and submits
      // form_portlets, which brings the chosen classes back to this page's add_portlet branch.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\n//被portlets_list.jsp调用，用于添加选择的portlet（多个portlet用逗号分隔）\r\nfunction select_portlets(porlet_classes)\r\n{\r\n\tdocument.forms.form_portlets.oprt.value='add_portlet';\r\n\tdocument.forms.form_portlets.portlet_classes.value=porlet_classes;\r\n\tdocument.forms.form_portlets.submit();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"12\" topmargin=\"12\" marginwidth=\"12\" marginheight=\"12\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n    <td class=\"bborder\" height=\"22\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
        // Same element pattern as the stylesheet tag, here for the title-bar icon.
        _jspx_th_skin_element_1.setPageContext(pageContext);
        _jspx_th_skin_element_1.setParent(null);
        _jspx_th_skin_element_1.setName( "net.prilavex.modules.ebif.font_win" );
        _jspx_th_skin_element_1.setDefault( "images/font_win.gif" );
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
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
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
      // Breadcrumb: entflag 0 shows the personal path with links, and 1 shows a single plain-text
      // label.
      out.write("当前位置：\r\n          ");
if (entflag == 0) {
      out.write("\r\n          <a href=\"per_set.jsp\" ><span class=\"at\">个性化定制</span></a>&gt; <a href=\"portal_frames.jsp\"><span class=\"at\">定制用户桌面</span></a> &gt; 定制桌面信息组件</td>\r\n          ");
} else {
      out.write("\r\n          定制企业桌面\r\n          ");
}
      out.write("\r\n          <td align=\"right\" width=\"40\"><a href=\"");
      // Back-link target is system_manager.jsp for the enterprise variant and portal_frames.jsp
      // otherwise; the back button at the bottom makes the same choice.
      out.print( (entflag == 1)?"system_manager.jsp":"portal_frames.jsp" );
      out.write("\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_2.setPageContext(pageContext);
        _jspx_th_skin_element_2.setParent(null);
        _jspx_th_skin_element_2.setName( "net.prilavex.global.skin.back" );
        _jspx_th_skin_element_2.setDefault( "images/back2.gif" );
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
                out.write("<img src=\"images/back2.gif\" width=\"16\" height=\"16\" hspace=\"0\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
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
      // The help link calls show_help with a fixed topic key.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.portal.portlet');\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_3.setPageContext(pageContext);
        _jspx_th_skin_element_3.setParent(null);
        _jspx_th_skin_element_3.setName( "net.prilavex.global.skin.help" );
        _jspx_th_skin_element_3.setDefault( "images/help_img0.gif" );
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
                out.write("<img src=\"images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_3.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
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
      // The form posts back to this page; only its hidden oprt and portlet_classes fields are
      // filled, and only by select_portlets, while grid operations use GET links.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"100\">\r\n        <form name=\"form_portlets\" method=\"post\" action=\"portal_portlets.jsp\">\r\n        <input type=\"hidden\" name=\"oprt\" value=\"\">\r\n        <input type=\"hidden\" name=\"portlet_classes\" value=\"\">\r\n          <tr align=\"left\"> \r\n            <td valign=\"top\" class=\"btd\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n");

					// maxrows bounds the row loop; a value below 1 shows the hint row, and then
					// the loop body never runs.
					int row, col, maxrows = frame_setup.getMaxRows();
					Portlet pl;

					// No portlets defined, display a hint.
					if (maxrows < 1) 
					{
				
      // Hint row shown when the layout has no rows yet, telling the user to add components, edit
      // their parameters, then save.
      out.write("\r\n<tr valign=\"top\">\r\n                  <td align=\"left\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr>\r\n                        <td width=\"31%\" align=\"right\"><img src=\"icons/desktop_define1.gif\" vspace=\"0\" hspace=\"8\" ></td>\r\n                        <td width=\"69%\">请选择[增加信息组件]，修改其参数，最后保存设置结果。</td>\r\n                      </tr>\r\n                    </table>                   \r\n                  </td>\r\n                </tr> \r\n");
      
					}

					// Rows are the outer loop and columns the inner one, so the table is written
					// row by row; with 2 columns and maxrows 3 it writes 3 tr elements, each with
					// 2 content cells and 2 spacer cells.
					for (row=0; row < maxrows; row ++) 
					{
						
      out.write("\r\n                <tr valign=\"top\"> \r\n");

							// cols is an array of lists, one per layout column, and its length
							// sets the number of content cells in each row.
							for (col=0; col < frame_setup.cols.length; col ++) 
							{

					  		
      out.write("\r\n                  <td width=\"");
      // The width is printed as the column's stored value followed by "%"; colwidths is indexed in
      // step with cols.
      out.print( frame_setup.colwidths.get(col) );
      out.write("%\"> \r\n");

							  		// Columns may differ in height: with column sizes 3 and 1 and
							  		// maxrows 3, rows 1 and 2 leave the second column's cell
							  		// empty, and get(row) is only called within range.
							  		if (frame_setup.cols[col].size() > row) 
							  		{
									  	pl = (Portlet) frame_setup.cols[col].get(row);

							  		
      out.write("\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n                      <tr> \r\n                        <td class=\"bborder\"> \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100\">\r\n                            <tr> \r\n                              <td height=\"21\" align=\"left\" width=\"55%\" class=\"bborder\">");
      out.print( pl.getTitle().disp() );
      // Each icon link reloads this page with an oprt value and x=col, y=row, which the operation
      // branches above parse back into the same pair.
      out.write("</td>\r\n                              <td height=\"21\" align=\"right\" width=\"45%\" class=\"bborder\"><a href=\"portal_portlets.jsp?oprt=left&x=");
      out.print( col );
      out.write("&y=");
      out.print( row );
      out.write("\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_4.setPageContext(pageContext);
        _jspx_th_skin_element_4.setParent(null);
        // Same element pattern for each move icon, differing only in skin key and default image.
        _jspx_th_skin_element_4.setName( "net.prilavex.modules.ebif.move_left" );
        _jspx_th_skin_element_4.setDefault( "icons/move_left.gif" );
        try {
          int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
          if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_4.doInitBody();
              do {
                out.write("<img src=\"icons/move_left.gif\" width=\"16\" height=\"16\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_4.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            } finally {
              if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_skin_element_4.release();
        }
      out.write("</a><a href=\"portal_portlets.jsp?oprt=up&x=");
      out.print( col );
      out.write("&y=");
      out.print( row );
      out.write("\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_5 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_5.setPageContext(pageContext);
        _jspx_th_skin_element_5.setParent(null);
        _jspx_th_skin_element_5.setName( "net.prilavex.modules.ebif.move_up" );
        _jspx_th_skin_element_5.setDefault( "icons/move_up.gif" );
        try {
          int _jspx_eval_skin_element_5 = _jspx_th_skin_element_5.doStartTag();
          if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_5.doInitBody();
              do {
                out.write("<img src=\"icons/move_up.gif\" width=\"16\" height=\"16\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_5.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            } finally {
              if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_skin_element_5.release();
        }
      out.write("</a><a href=\"portal_portlets.jsp?oprt=down&x=");
      out.print( col );
      out.write("&y=");
      out.print( row );
      out.write("\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_6 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_6.setPageContext(pageContext);
        _jspx_th_skin_element_6.setParent(null);
        _jspx_th_skin_element_6.setName( "net.prilavex.modules.ebif.move_down" );
        _jspx_th_skin_element_6.setDefault( "icons/move_down.gif" );
        try {
          int _jspx_eval_skin_element_6 = _jspx_th_skin_element_6.doStartTag();
          if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_6.doInitBody();
              do {
                out.write("<img src=\"icons/move_down.gif\" width=\"16\" height=\"16\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_6.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            } finally {
              if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_skin_element_6.release();
        }
      out.write("</a><a href=\"portal_portlets.jsp?oprt=right&x=");
      out.print( col );
      out.write("&y=");
      out.print( row );
      out.write("\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_7 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_7.setPageContext(pageContext);
        _jspx_th_skin_element_7.setParent(null);
        _jspx_th_skin_element_7.setName( "net.prilavex.modules.ebif.move_right" );
        _jspx_th_skin_element_7.setDefault( "icons/move_right.gif" );
        try {
          int _jspx_eval_skin_element_7 = _jspx_th_skin_element_7.doStartTag();
          if (_jspx_eval_skin_element_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_7.doInitBody();
              do {
                out.write("<img src=\"icons/move_right.gif\" width=\"16\" height=\"16\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_7.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            } finally {
              if (_jspx_eval_skin_element_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_skin_element_7.release();
        }
      // The delete link uses the same x/y scheme; the removal happens on the next request, before
      // the grid is redrawn.
      out.write("</a><a href=\"portal_portlets.jsp?oprt=delete&x=");
      out.print( col );
      out.write("&y=");
      out.print( row );
      out.write("\">");
      //  skin:element
        net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_8 = new net.prilavex.services.skin.tag.SkinElementTag();
        _jspx_th_skin_element_8.setPageContext(pageContext);
        _jspx_th_skin_element_8.setParent(null);
        _jspx_th_skin_element_8.setName( "net.prilavex.modules.ebif.move_delete" );
        _jspx_th_skin_element_8.setDefault( "icons/move_delete.gif" );
        try {
          int _jspx_eval_skin_element_8 = _jspx_th_skin_element_8.doStartTag();
          if (_jspx_eval_skin_element_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_skin_element_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_skin_element_8.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
              }
              _jspx_th_skin_element_8.doInitBody();
              do {
                out.write("<img src=\"icons/move_delete.gif\" width=\"16\" height=\"16\" border=\"0\">");
                int evalDoAfterBody = _jspx_th_skin_element_8.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            } finally {
              if (_jspx_eval_skin_element_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
              }
            }
          }
          if (_jspx_th_skin_element_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_skin_element_8.release();
        }
      out.write("</a></td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td align=\"center\" colspan=\"2\" class=\"btd\" > \r\n                                <br>");
      out.print( pl.getDescription().disp() );
      // The parameter button opens portlet_set.jsp in a 500x400 scrolling window, passing the same
      // column and row pair.
      out.write("<br>\r\n                                <br>\r\n                                <input type=\"button\" name=\"conf\" value=\"参数修改\" onclick=\"open_window_scroll('portlet_set.jsp?x=");
      out.print( col );
      out.write("&y=");
      out.print( row );
      out.write("','portlet_setup',500,400);\" class=\"ts\">\r\n                                <br>\r\n                                <br>\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n");
										}
						
      // Each column cell is followed by a spacer cell, so a row has twice as many td elements as
      // columns.
      out.write("\r\n                  </td>\r\n                  <td class=\"btd\">&nbsp;</td>\r\n");

							}
							
					  		
      out.write("\r\n                </tr>\r\n");

				}
			  
      // Bottom buttons: add opens portlets_list.jsp in a window, save navigates to the controller
      // URL with a class-id parameter, and back uses the entflag choice below.
      out.write("\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr align=\"center\"> \r\n            <td class=\"btd\" height=\"50\" > \r\n              <input type=\"button\" name=\"add_portlet\" value=\"增加信息组件\" onclick=\"open_window_scroll('portlets_list.jsp','portlet_list',600,550)\" class=\"ts\">\r\n              <input type=\"button\" name=\"save\" value=\"保 存\" class=\"ts\" onclick=\"document.location='/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.save_portal';\">\r\n              <input type=\"button\" name=\"back\" value=\"返 回\" onclick=\"self.location='");
      out.print( (entflag == 1)?"system_manager.jsp":"portal_frames.jsp" );
      out.write("'\" class=\"ts\">\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch( Throwable t ) {
      // Output not yet flushed is thrown away so the error output does not follow a half-written
      // page; a zero-size buffer has nothing to clear.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      // pageContext is null only if the failure came before getPageContext; otherwise
      // handlePageException takes over the error response.
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Runs on normal completion, on each early SKIP_PAGE return and after errors; factory is
      // null only if the failure came before it was fetched.
      if( factory != null ) factory.releasePageContext( pageContext );
    }
  }

  /**
   * Init hook guarded by the static flag in _jspService; its body is empty, so the first request
   * only sets the flag.
   */
  public final void _jspx_init() throws JspException
  {
  }

  /**
   * Static, so one flag serves every instance of this page class; it starts false and is set once
   * the first request has run _jspx_init.
   */
  private static boolean _jspx_inited = false;
}
