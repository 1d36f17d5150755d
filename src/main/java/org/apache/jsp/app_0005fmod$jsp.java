/*
 * Renders an HTML edit form for one application record, picked by the request's application_id
 * parameter, or redirects to a result page when that parameter is missing or empty. _jspService
 * sets no-cache headers, then fetches the record through the EBIF object home. It copies the
 * fields of whichever type class the record's type holds (Smart, Notes or TSC) into local strings,
 * and writes the page with skin tags supplying the stylesheet and icons. All three parameter
 * blocks are written, but only the one matching the type starts visible, and the inline script
 * toggles them through the hidden type field. Any Throwable clears the buffered output and goes to
 * the page context's exception handling, and the finally block returns the page context to the
 * factory.
 */
package org.apache.jsp;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationTypeNotes;
import net.prilavex.applications.ebif.ApplicationTypeSmart;
import net.prilavex.applications.ebif.ApplicationTypeTSC;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page servlet whose _jspService handles each request; HttpJspBase supplies the servlet lifecycle
 * around it.
 */
public class app_0005fmod$jsp extends HttpJspBase
{
    /**
     * Static, so it is shared by every instance of this class; it is set to true right after
     * _jspx_init runs, and it is tested both before and inside a lock on the current instance.
     */
    static private boolean _jspx_inited = false;

    public app_0005fmod$jsp( )
    {
    }

    /**
     * Runs on the first request handled; its body is empty, so the first-request check only flips
     * _jspx_inited.
     */
    public final void _jspx_init()
        throws JspException
    {
    }

    // Escapes text for use inside an HTML attribute value
    private static String escapeHtml(String s)
    {
        // The buffer starts at the input length and grows as entities expand, so `a"b<c` (5 chars)
        // becomes `a&quot;b&lt;c` (13 chars); a null argument fails at s.length() with a
        // NullPointerException.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only these five characters are replaced; everything else, including the Chinese
            // text, is appended unchanged and left to the gb2312 writer to encode.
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
        throws IOException, ServletException
    {
        // These locals start as null so the catch and finally blocks can tell how far setup got
        // before a failure.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The flag is read once without the lock and again inside it, so a thread that waited
            // on the lock does not call _jspx_init a second time.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context obtains its writer, so the gb2312
            // charset governs how the page's Chinese text is encoded.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL (empty string), a session is required, an
            // 8192-character output buffer, and autoflush on; the buffer keeps early output
            // uncommitted so the headers and the redirect further down can still take effect.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
 
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setHeader("Expires","0");
	



out.write("\r\n\r\n");

	// The per-request context; it is fetched again further down to get the skin ID for the
	// skin:init tag.
	EBIFContext context = EBIFContext.getEBIFContext( request );
	context.hasPermission( EBIF.soNames[0], 0 );

	// A null or empty application_id skips the whole form and leads to the redirect in the else
	// branch.
	String application_id = request.getParameter("application_id");
	if (application_id != null && application_id.compareTo("") != 0) {
	
		// The EBIF object is obtained from the home registered under the package name, then cast;
		// the application manager on it resolves the ID to an Application.
		EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome( "net.prilavex.applications.ebif" ).getEBObject();
		Application app = ebif.getApplicationManager().getApplicationByID( application_id );
		
		// These defaults are empty strings so that the inputs of the types that do not match still
		// render as empty fields.
		String http_url ="";
		int http_method = 0;
		String user_field = "";
		String pass_field = "";
		String extra_param = "";
		
		String server = "";
		String login_page = "";
		String dest_page = "";
		
		String tsc_server = "";
		String domain = "";
		String program = "";		
		String workdir = "";
			
		// Each layer's CSS display starts as "none"; the matching type block below switches its
		// own layer to "block".
		String smart_display = "none";
		String notes_display = "none";
		String tsc_display = "none";
		
		// Type code written into the hidden "type" field and read by show_params: 1 Smart, 2
		// Notes, 3 TSC, and 0 when none of the three checks matches, in which case no layer is
		// shown.
		int app_type = 0;

		// The three instanceof checks are separate ifs rather than else-ifs, so if more than one
		// matches, the last matching block decides app_type and its layer is also set to block.
		if( app.type instanceof ApplicationTypeSmart ) 
		{
			ApplicationTypeSmart type = (ApplicationTypeSmart) app.type;
			 http_url = type.httpURL;
			http_method = type.httpMethod;
			user_field = type.userField;
			pass_field = type.passField;
			extra_param = type.extraParam;
			
			smart_display="block";
			app_type = 1;
		}
		if( app.type instanceof ApplicationTypeNotes ) 
		{
			ApplicationTypeNotes type = (ApplicationTypeNotes) app.type;
			server = type.server;
			login_page = type.loginPage;
			dest_page = type.destPage;
			
			notes_display = "block";		
			app_type = 2;
		}
		if( app.type instanceof ApplicationTypeTSC ) 
		{
			ApplicationTypeTSC type = (ApplicationTypeTSC) app.type;
		
			tsc_server = type.server;
			domain = type.domain;
			program = type.program;
			workdir = type.workdir;		
			
			tsc_display = "block";		
			app_type = 3;
		}
	

out.write("\r\n");
		// skin:init tag for the current user's skin
		SkinInitTag initTag = new SkinInitTag();
		// The tag's lifecycle runs in order: set page context, set parent, set attributes,
		// doStartTag, optional doAfterBody loop, doEndTag, then release.
		initTag.setPageContext(pageContext);
		initTag.setParent(null);
		initTag.setName( EBIFContext.getEBIFContext( request ).getSkinID() );
		try {
			int eval = initTag.doStartTag();
			// This handler gets no pushed BodyContent, so an EVAL_BODY_TAG result is turned into a
			// JspTagException; the outer catch then routes it to handlePageException.
			if (eval == BodyTag.EVAL_BODY_TAG)
				throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
			if (eval != Tag.SKIP_BODY) {
				// The tag has no body, so this loop just repeats doAfterBody until it returns
				// something other than EVAL_BODY_TAG.
				while (initTag.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
				}
			}
			// SKIP_PAGE ends the request here; both finally blocks still run, releasing the tag
			// and the page context.
			if (initTag.doEndTag() == Tag.SKIP_PAGE)
				return;
		} finally {
			// Release sits in finally so the handler is reset even when one of its tag methods
			// throws.
			initTag.release();
		}
 // findAttribute searches the page, request, session and application scopes in that order, so
 // these lookups come after the init tag has finished its lifecycle.
 Skin skin = (Skin) pageContext.findAttribute( "CURRENT_SKIN" ); 
 String SKIN_PATH = (String) pageContext.findAttribute( "SKIN_PATH" );
// The page title reads "modify enterprise application"; the Chinese text relies on the gb2312
// content type set earlier.
out.write("\r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>修改企业应用</title>\r\n");
		// skin:element tags; the body is the fallback markup
		SkinElementTag cssTag = new SkinElementTag();
		// The element tag takes a skin key and a default path; the body written in the loop below
		// is the fallback markup.
		cssTag.setPageContext(pageContext);
		cssTag.setParent(null);
		cssTag.setName("net.prilavex.global.skin.css");
		cssTag.setDefault("images/mm.css");
		try {
			// Body handling: SKIP_BODY writes nothing. EVAL_BODY_INCLUDE writes the body straight
			// to the page writer. Any other result pushes a BodyContent buffer that the tag
			// receives and may emit or replace in doEndTag.
			int eval = cssTag.doStartTag();
			if (eval != Tag.SKIP_BODY) {
				try {
					if (eval != Tag.EVAL_BODY_INCLUDE) {
						// pushBody swaps out for the buffer, so the write inside the loop lands in
						// the tag's BodyContent rather than on the page.
						out = pageContext.pushBody();
						cssTag.setBodyContent((BodyContent) out);
					}
					cssTag.doInitBody();
					// do/while writes the body at least once and writes it again each time
					// doAfterBody returns EVAL_BODY_TAG.
					do {
out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
					} while (cssTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				} finally {
					// popBody runs in finally so out points back at the page writer even if the
					// body or doAfterBody throws; without it, later writes and the catch block
					// would use the stale buffer.
					if (eval != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			if (cssTag.doEndTag() == Tag.SKIP_PAGE)
				return;
		} finally {
			cssTag.release();
		}
// Inline script: hide_all_layer sets display none on every DIV whose id contains "_layer",
// covering the document.all, getElementById and document.layers object models in turn.
out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">");
out.write("\r\nfunction hide_all_layer() {");
out.write("\r\n\tvar lyrs;");
out.write("\r\n\tif (document.all) {");
out.write("\r\n\t\tlyrs = document.all.tags(\"DIV\");");
out.write("\r\n\t}");
out.write("\r\n\telse if (document.getElementById) {");
out.write("\r\n\t\tlyrs = document.getElementsByTagName(\"DIV\");");
out.write("\r\n\t}");
out.write("\r\n\telse if (document.layers) {");
out.write("\r\n\t\tlyrs = document.layers;");
out.write("\r\n\t}");
out.write("\r\n\t");
out.write("\r\n\tfor (var i=0;i < lyrs.length ; i++) {");
out.write("\r\n\t\tif (lyrs[i].id.indexOf(\"_layer\") != -1)");
out.write("\r\n\t\t\tlyrs[i].style.display = \"none\";");
out.write("\r\n\t}");
out.write("\r\n");
out.write("\r\n}");
out.write("\r\n");
// show_layer first hides all layers, then shows the one named type + "_layer"; for example
// show_layer('notes') displays the DIV with id notes_layer.
out.write("\r\nfunction show_layer(type) {");
out.write("\r\n\thide_all_layer();");
out.write("\r\n\tvar lyr;");
out.write("\r\n\tif (document.all)");
out.write("\r\n\t\tlyr = eval(\"document.all.\" + type + \"_layer\");");
out.write("\r\n\telse if (document.getElementById)");
out.write("\r\n\t\tlyr = document.getElementById(type + \"_layer\");");
out.write("\r\n\telse if (document.layers)");
out.write("\r\n\t\tlyr = document.layers[type + \"_layer\"];");
out.write("\r\n\t");
out.write("\r\n\tlyr.style.display = \"block\";");
out.write("\r\n}");
out.write("\r\n");
// show_params maps the hidden type value to a layer: '1' to smart, '2' to notes, '3' to tsc; any
// other value changes nothing.
out.write("\r\nfunction show_params()");
out.write("\r\n{");
out.write("\r\n\tif(document.form1.type.value=='1')");
out.write("\r\n\t{");
out.write("\r\n\t\tshow_layer('smart');");
out.write("\r\n\t}");
out.write("\r\n\tif(document.form1.type.value=='2')");
out.write("\r\n\t{");
out.write("\r\n");
out.write("\r\n\t\tshow_layer('notes');");
out.write("\r\n\t}");
out.write("\r\n\tif(document.form1.type.value=='3')");
out.write("\r\n\t{");
out.write("\r\n");
out.write("\r\n\t\tshow_layer('tsc');");
out.write("\r\n\t}");
out.write("\r\n}");
out.write("\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
		SkinElementTag winTag = new SkinElementTag();
		// Window icon, using the same push/pop body handling as the stylesheet tag; the body is
		// the fallback img markup.
		winTag.setPageContext(pageContext);
		winTag.setParent(null);
		winTag.setName("net.prilavex.modules.ebif.font_win");
		winTag.setDefault("images/font_win.gif");
		try {
			int eval = winTag.doStartTag();
			if (eval != Tag.SKIP_BODY) {
				try {
					if (eval != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						winTag.setBodyContent((BodyContent) out);
					}
					winTag.doInitBody();
					do {
out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
					} while (winTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				} finally {
					if (eval != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			if (winTag.doEndTag() == Tag.SKIP_PAGE)
				return;
		} finally {
			winTag.release();
		}
// Breadcrumb text, then a link that closes the window using the skin's close icon.
out.write("当前位置:<span class=\"at\">系统管理</span><b> \r\n            </b>&gt;<b> </b><span class=\"at\">企业应用管理</span><b> </b>&gt;<b> </b>修改企业应用</td>\r\n          <td align=\"right\" width=\"40\"><a href=\"#\" onClick=\"self.close();\">");
		SkinElementTag closeTag = new SkinElementTag();
		// Close icon, using the same tag lifecycle; SKIP_PAGE from doEndTag ends the request here.
		closeTag.setPageContext(pageContext);
		closeTag.setParent(null);
		closeTag.setName("net.prilavex.global.skin.close");
		closeTag.setDefault("images/win_close.gif");
		try {
			int eval = closeTag.doStartTag();
			if (eval != Tag.SKIP_BODY) {
				try {
					if (eval != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						closeTag.setBodyContent((BodyContent) out);
					}
					closeTag.doInitBody();
					do {
out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
					} while (closeTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				} finally {
					if (eval != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			if (closeTag.doEndTag() == Tag.SKIP_PAGE)
				return;
		} finally {
			closeTag.release();
		}
// The help link passes a page-specific key to show_help.
out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.app_man.mod');\">");
		SkinElementTag helpTag = new SkinElementTag();
		// Help icon, using the same body handling; its fallback is the default help image.
		helpTag.setPageContext(pageContext);
		helpTag.setParent(null);
		helpTag.setName("net.prilavex.global.skin.help");
		helpTag.setDefault("images/help_img0.gif");
		try {
			int eval = helpTag.doStartTag();
			if (eval != Tag.SKIP_BODY) {
				try {
					if (eval != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						helpTag.setBodyContent((BodyContent) out);
					}
					helpTag.doInitBody();
					do {
out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
					} while (helpTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				} finally {
					if (eval != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			if (helpTag.doEndTag() == Tag.SKIP_PAGE)
				return;
		} finally {
			helpTag.release();
		}
// The form posts to /prilavex/controller. Hidden fields carry a fully qualified class name in
// _clsid_, along with the application ID and the type code, so they go back with the edited
// values.
out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"bborder\" height=\"291\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n                <tr>\r\n                  <td class=\"btd\" valign=\"top\" align=\"center\"> \r\n                    <table width=\"95%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                      <tr bgcolor=\"#FFFFFF\"> \r\n                        <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\"><font color=\"#FF0000\"><b>名 \r\n                          称：</b></font></td>\r\n                        <td width=\"68%\" class=\"btd\"> \r\n                          <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebif.servlet.application_mod\">\r\n                          <input type=\"hidden\" name=\"application_id\" value=\"");
// application_id is copied from the request into an attribute value, so it is escaped; for example
// `x"y` is written as `x&quot;y`.
out.print( escapeHtml( application_id ) );
out.write("\">\r\n                          <input type=\"hidden\" name=\"type\" value=\"");
// Prints the int code 0 to 3 that show_params later compares against '1', '2' and '3'.
out.print( app_type );
out.write("\">\r\n                          <input type=\"text\" name=\"name\" maxlength=\"20\" class=\"ts\" size=\"32\" value=\"");
out.print( app.name.disp() );
out.write("\">\r\n                        </td>\r\n                      </tr>\r\n                      <tr bgcolor=\"#FFFFFF\"> \r\n                        <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\">类 \r\n                          型：</td>\r\n                        <td width=\"68%\" class=\"btd\">");
// print(Object) writes the type object's string form, or "null" if it is null.
out.print( app.type );
out.write("</td>\r\n                      </tr>\r\n                      <tr bgcolor=\"#FFFFFF\"> \r\n                        <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\">状 \r\n                          态：</td>\r\n                        <td width=\"68%\" class=\"btd\"> \r\n                          <select name=\"status\" class=\"ts\"  >\r\n                            <option value=\"true\" ");
// The two conditional expressions are complementary, so exactly one option carries selected: true
// selects the first option, false selects the second.
out.print( app.status?"selected":"" );
out.write(">允许</option>\r\n                            <option value=\"false\" ");
out.print( app.status?"":"selected" );
out.write(">禁止</option>\r\n                          </select>\r\n                        </td>\r\n                      </tr>\r\n                      <tr bgcolor=\"#FFFFFF\"> \r\n                        <td height=\"35\" width=\"32%\" align=\"right\" valign=\"top\" class=\"btd\">描 \r\n                          述：</td>\r\n                        <td width=\"68%\" valign=\"top\" class=\"btd\"> \r\n                          <textarea rows=\"4\" cols=\"32\" name=\"description\" class=\"ts\">");
out.print( app.description.disp() );
out.write("</textarea>\r\n                        </td>\r\n                      </tr>\r\n                      <tr bgcolor=\"#FFFFFF\"> \r\n                        <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\">安装日期：</td>\r\n                        <td width=\"68%\" class=\"btd\">");
// print(Object) writes installDate through String.valueOf.
out.print( app.installDate );
out.write("</td>\r\n                      </tr>\r\n                      <tr bgcolor=\"#FFFFFF\" valign=\"top\"> \r\n                        <td height=\"35\" width=\"32%\" align=\"right\" class=\"btd\">图 \r\n                          标：</td>\r\n                        <td width=\"68%\" class=\"btd\"> \r\n                          ");
 
	// The icon directory is resolved to a file-system path; each file name found there becomes a
	// radio button with a 16x16 preview.
	String path = application.getRealPath( "/ebif/icons/application" ); 
	// File.list gives no ordering guarantee, so the icon order can differ between servers.
	String[] files = new File(path).list();
	for (int i = 0; i < files.length; i ++)
	{ 
out.write("\r\n                          [ \r\n                          <input type=\"radio\" name=\"icon_url\" value=\"");
out.print( files[i] );
out.write("\" ");
// compareTo(...)==0 means an exact, case-sensitive match; with files a.gif and b.gif and iconURL
// "b.gif", only the second radio is checked.
out.print( app.iconURL.compareTo(files[i])==0?"checked":"" );
out.write(">\r\n                          <img src=\"icons/application/");
out.print( files[i] );
out.write("\" width=\"16\" height=\"16\" border=\"0\">]&nbsp; \r\n                          ");
 } 
out.write("\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td valign=\"top\" colspan=\"2\"> \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                            <tr> \r\n                              <td class=\"btd\"> \r\n                                <div id=\"smart_layer\" style=\"position:relative; width:100%; height:100%; z-index:1;display: ");
// "block" only when the type was Smart; otherwise the layer is written hidden but its inputs still
// go back with the form.
out.print( smart_display );
out.write(";\"> \r\n                                  <table width=\"100%\">\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\">&nbsp;</td>\r\n                                      <td class=\"btd\" width=\"68%\">SMART类型应用附加参数</td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <b><font color=\"#FF0000\">HTTP URL：</font></b></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"http_url\" size=\"32\" value=\"");
// String.valueOf on a null String reference yields "null", so a null field shows the text null
// instead of an empty box.
out.print( escapeHtml( String.valueOf( http_url ) ) );
out.write("\" maxlength=\"128\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        HTTP 方法：</td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <select name=\"http_method\">\r\n                                          <option value=\"0\"  ");
// Method 0 selects GET and 1 selects POST; any other value leaves neither selected, and the
// browser then shows the first option, GET.
out.print( http_method==0?"selected":"" );
out.write(">GET</option>\r\n                                          <option value=\"1\" ");
out.print( http_method==1?"selected":"" );
out.write(">POST</option>\r\n                                        </select>\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <b><font color=\"#FF0000\">用户名输入域参数：</font></b></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"user_field\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( user_field ) ) );
out.write("\" maxlength=\"32\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <b><font color=\"#FF0000\">密码输入域参数：</font></b></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"pass_field\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( pass_field ) ) );
out.write("\" maxlength=\"32\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        附加输入域参数：</td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"extra_param\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( extra_param ) ) );
out.write("\" maxlength=\"128\">\r\n                                      </td>\r\n                                    </tr>\r\n                                  </table>\r\n                                </div>\r\n                                <div id=\"notes_layer\" style=\"position:relative; width:100%; height:100%; z-index:1;display: ");
// Notes layer, visible only when app_type is 2; its server, login_page and dest_page values are
// escaped like the Smart fields.
out.print( notes_display );
out.write(";\"> \r\n                                  <table width=\"100%\">\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\">&nbsp; \r\n                                      </td>\r\n                                      <td class=\"btd\" width=\"68%\"> NOTES类型应用附加参数</td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <font color=\"#FF0000\"><b>服务器：</b></font></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"server\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( server ) ) );
out.write("\" maxlength=\"128\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <font color=\"#FF0000\"><b>登录页面：</b></font></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"login_page\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( login_page ) ) );
out.write("\" maxlength=\"128\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <b><font color=\"#FF0000\">目标页面：</font></b></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"dest_page\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( dest_page ) ) );
out.write("\" maxlength=\"128\">\r\n                                      </td>\r\n                                    </tr>\r\n                                  </table>\r\n                                </div>\r\n                                <div id=\"tsc_layer\" style=\"position:relative; width:100%; height:100%; z-index:1;display: ");
// TSC layer, visible only when app_type is 3; its four inputs use a 64-character maxlength.
out.print( tsc_display );
out.write(";\"> \r\n                                  <table width=\"100%\">\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\">&nbsp; \r\n                                      </td>\r\n                                      <td class=\"btd\" width=\"68%\"> TSC类型应用附加参数</td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        <b><font color=\"#FF0000\">服务器：</font></b></td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"tsc_server\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( tsc_server ) ) );
out.write("\" maxlength=\"64\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        域：</td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"domain\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( domain ) ) );
out.write("\" maxlength=\"64\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        运行程序：</td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"program\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( program ) ) );
out.write("\" maxlength=\"64\">\r\n                                      </td>\r\n                                    </tr>\r\n                                    <tr> \r\n                                      <td class=\"btd\" align=\"right\" width=\"32%\"> \r\n                                        工作目录：</td>\r\n                                      <td class=\"btd\" width=\"68%\"> \r\n                                        <input type=\"text\" name=\"workdir\" size=\"32\" value=\"");
out.print( escapeHtml( String.valueOf( workdir ) ) );
out.write("\" maxlength=\"64\">\r\n                                      </td>\r\n                                    </tr>\r\n                                  </table>\r\n                                </div>\r\n                              </td>\r\n                            </tr>\r\n                            <tr align=\"center\" bgcolor=\"#FFFFFF\"> \r\n                              <td colspan=\"2\" height=\"35\" class=\"btd\"> &nbsp;&nbsp; \r\n                                <input type=\"submit\" value=\"确 定\"  name=\"submit\" class=\"ts\"  >\r\n                                <input type=\"button\" value=\"取 消\" onClick=\"self.close();\"   name=\"button\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
	}
	else
	{
		// Relative redirect to the result page with msg_id=no_app; it works because the buffered
		// newlines written so far have not been flushed, so the response is not yet committed.
		response.sendRedirect("ebif_result.jsp?msg_id=no_app");	
	}


	}

	catch( Throwable t ) {
		// The inner finally blocks have already popped any body buffer, so out here is the page
		// writer; clearBuffer discards unflushed HTML, and unlike clear() it does not throw when
		// part of the page was already flushed.
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		// pageContext is still null when the failure happened before getPageContext returned, for
		// example inside _jspx_init or in the factory call.
		if (pageContext != null)
			pageContext.handlePageException(t);
	}

	finally {
		// The page context is handed back to the factory after a normal finish, a SKIP_PAGE
		// return, the redirect or a caught exception; it is skipped only when the factory was
		// never obtained.
		if (_jspxFactory != null)
			_jspxFactory.releasePageContext(pageContext);
	}
    }
}
