/*
 * Serves a page that copies one database table under a new name. It loads connection settings from
 * a properties file, works out server, database, source table and target name from request
 * variables, and opens a pooled connection. It then rebuilds the source table's CREATE statement
 * from SHOW FIELDS and SHOW KEYS, swaps in the new name and runs it. When "what" equals "data" it
 * also replays one INSERT per source row. Finally it renders a location header with skin-tag icons
 * and includes db_details.jsp. The helpers share one connection through the page attribute
 * "ds_conn", so it must be set before any query helper runs.
 */
package org.apache.jsp;

import com.eldaro.ConnectionPoolManager;
import com.eldaro.eldaRoConfig;
import com.eldaro.eldaRoUtil;
import com.eldaro.eldaRoVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Servlet for the table-copy page; _jspService drives the request and the public helpers below
 * share state only through PageContext attributes and the eldaRoConfig and eldaRoVar objects
 * passed to them.
 */
public class tbl_0005fcopy$jsp extends HttpJspBase {

    public tbl_0005fcopy$jsp( ) {
    }

    /**
     * Static, so one flag covers every instance of the class; _jspService sets it after the first
     * call to _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time initialisation only flips _jspx_inited.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Any Throwable escaping the body reaches the outer catch and goes to handlePageException,
     * which routes it to the error page registered when the page context is created.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws java.io.IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;

	try {
	    // Checked twice, outside and inside the lock, so concurrent first requests run _jspx_init
	    // at most once per lock holder while later requests skip the lock entirely.
	    if (!_jspx_inited) {
		synchronized (this) {
	            if (!_jspx_inited) {
	                _jspx_init();
		        _jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
		// Set before the page context and writer exist, so every byte written through out uses the
		// gb2312 charset.
		response.setContentType("text/html;charset=gb2312");

	    // The arguments name "error.jsp" as the error page, request a session, and give out an
	    // 8192-byte buffer with autoflush on.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"error.jsp", true, 8192, true);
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
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");

	    //  SkinInitTag
	    SkinInitTag _jspx_th_sk_skin_0 = null;
	    // getEBIFContext can throw EBIFContextNotExistException; that propagates to the outer
	    // catch and so to the error page.
	    _jspx_th_sk_skin_0 = new SkinInitTag();
	    _jspx_th_sk_skin_0.setPageContext(pageContext);
	    _jspx_th_sk_skin_0.setParent(null);
	    _jspx_th_sk_skin_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
	    try {
	        int _jspx_eval_sk_skin_0 = _jspx_th_sk_skin_0.doStartTag();
	        // This handler does not implement BodyTag, so EVAL_BODY_TAG is not a legal start
	        // result and is turned into a JspTagException.
	        if (_jspx_eval_sk_skin_0 == BodyTag.EVAL_BODY_TAG) {
	            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
	        }

	        // The tag has no body content here, so the loop only calls doAfterBody until the
	        // handler stops asking to repeat.
	        if (_jspx_eval_sk_skin_0 != Tag.SKIP_BODY) {
	            do {
	            } while (_jspx_th_sk_skin_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
	        }
	        // SKIP_PAGE ends the request at once; the finally block still releases the handler.
	        if (_jspx_th_sk_skin_0.doEndTag() == Tag.SKIP_PAGE) {
	            return;
	        }
	    } finally {
	        _jspx_th_sk_skin_0.release();
	    }


    Skin CURRENT_SKIN = null;

    // findAttribute searches page, request, session and application scope in that order and yields
    // null when no scope holds the name.
    CURRENT_SKIN = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");

    String SKIN_PATH = null;

      SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");

	out.write("\r\n");

    
    long unique_date_timestamp = (new Date()).getTime();
    int parent_reload = 0;

        // Key under which the parsed configuration Properties object is cached between requests.
        String key = "com.distribsoft.taglibs.PropertiesTag";
        Properties props = new Properties();

        if( pageContext.getAttribute(key)!=null )
            props = (Properties)pageContext.getAttribute(key);
        else{
            try{
                String filesep = System.getProperty("file.separator");
                // The file ebxmis.conf is located two directories above the web application's real
                // root path, under the conf directory joined with the platform file separator.
                FileInputStream fi = new FileInputStream(pageContext.getServletContext().getRealPath("/")+".."+
                        filesep+".."+
                        filesep+"prilavex"+
                        filesep+"conf"+
					    filesep+"ebxmis.conf");
                props.load(fi);
                fi.close();
            }catch(IOException ioe){
                // An unreadable file becomes a JspException with the same message, which the outer
                // catch hands to the error page.
                throw new JspException(ioe.getMessage());
            }
            pageContext.setAttribute(key,props,PageContext.SESSION_SCOPE);
        }
        // ht1 is the table handed to eldaRoConfig; values of any key containing "only_db" are
        // passed through EBString with iso-8859-1, sys() and DBNameDeal.encode, while every other
        // value is copied unchanged.
        Hashtable ht1 = new Hashtable();
        Enumeration names = props.propertyNames();
        while( names.hasMoreElements() ){
            String k1 = (String)names.nextElement();
            String v1 = props.getProperty(k1);
            if( k1.indexOf("only_db") >= 0 ){
                ht1.put(k1, com.eldaro.DBNameDeal.encode(new EBString(v1,"iso-8859-1").sys()));
            }else
                ht1.put(k1, v1);
        }


eldaRoConfig cfg = null;

    cfg = new eldaRoConfig( ht1 );


// Clears the session-scoped "all" attribute on each visit to this page.
pageContext.removeAttribute("all",PageContext.SESSION_SCOPE);


eldaRoVar var = new eldaRoVar(pageContext);

int server=0;
// The server index selects which per-server settings get4Server returns; a non-numeric value
// throws NumberFormatException and the request ends on the error page.
if(var.existKey("server"))
	server = Integer.parseInt( (String)var.get((Object) "server") );

// Precedence is pos2, then pos, then 0; for example pos=40 with no pos2 gives 40.
int pos2 = 0;
if(var.existKey("pos2"))
	pos2 = var.getInt("pos2");
else if(var.existKey("pos"))
	pos2 = var.getInt("pos");
else
	pos2 = 0;

String db = "mysql";

 // db defaults to "mysql"; the request variable is used only when no request attribute named "db"
 // exists. A non-empty only_db for the chosen server then overrides both. For example db=shop with
 // only_db empty stays shop, and with only_db=sales becomes sales.
 if(	var.existKey("db") && pageContext.getRequest().getAttribute("db")==null )
    db = (String)var.get((Object) "db");
else
    db = "mysql";
if( cfg.get4Server("only_db", server)!=null && !cfg.get4Server("only_db", server).equals("") )
		db = cfg.get4Server("only_db", server);
// db is spliced into the JDBC URL directly before its "?user=" query string, so a name containing
// '?' is refused before any URL is built.
if( db.indexOf('?') >= 0 )
	throw new JspException("invalid database name");
String table="";


if( var.existKey("table") )
    table = (String)var.get((Object) "table");

String new_name = "";

// table_to_create is converted with EBString.jspr(...).sys() and DBNameDeal.encode; without it the
// target name equals the source table.
if( var.existKey("table_to_create") )
{
    String ss = (String)var.get((Object) "table_to_create");
    ss = com.eldaro.DBNameDeal.encode(EBString.jspr(ss).sys());
    new_name = ss;
}
else
    new_name = table;

// Writes the resolved values back so later readers of var see them; "table" now holds the target
// name, not the source.
var.set("server",String.valueOf(server));
var.set("db",db);
var.set("table",new_name);
var.set("pos",String.valueOf(pos2));

// Exposes var and cfg as request attributes, so any page included later in this request can read
// them.
request.setAttribute( "var", var );
request.setAttribute( "cfg", cfg );


    ConnectionPoolManager cm = null;
    Connection conn = null;

    Object obj = application.getAttribute("cm");
    if( obj==null ){
        cm = new ConnectionPoolManager();
        cm.setDriver( "org.gjt.mm.mysql.Driver" );
        if( cfg.get4Server("port", server)!=null && !cfg.get4Server("port", server).equals("") )
            cm.setDbURL( "jdbc:mysql://" + cfg.get4Server("host", server) +":"+cfg.get4Server("port", server)+"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) );
        else
            cm.setDbURL( "jdbc:mysql://" + cfg.get4Server("host", server) +"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) );
        // User, password, trace and initial connection count are set only when the pool is first
        // created; later requests change only the URL.
        cm.setUser( "root" );
        cm.setPassword(  "" );
        cm.setEnableTrace( true );
        cm.setOpenConnectionCount(2);
        application.setAttribute("cm", cm);

        conn = cm.getConnection();

        // Every mysql_query variant that takes a PageContext reads this attribute, so it must be
        // set before the first query below.
        pageContext.setAttribute( "ds_conn", (Object)conn );
    }else{
        // Reuses the existing pool but points it at this request's server and db before taking a
        // connection.
        cm = (ConnectionPoolManager) application.getAttribute("cm");
        if( cfg.get4Server("port", server)!=null && !cfg.get4Server("port", server).equals("") )
            cm.setDbURL( "jdbc:mysql://" + cfg.get4Server("host", server) +":"+cfg.get4Server("port", server)+"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) );
        else
            cm.setDbURL( "jdbc:mysql://" + cfg.get4Server("host", server) +"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) );

        conn = cm.getConnection();

        pageContext.setAttribute( "ds_conn", (Object)conn );
    }



// A language request parameter wins and is saved in the session. Otherwise the session value is
// used, or "english" is stored. An IllegalStateException from an invalidated session leaves lang
// as the empty string.
String lang = "";

if(request.getParameter("language") != null) {
  lang = request.getParameter("language");
  request.getSession().setAttribute("language", lang);
} else {
  try {
    if(request.getSession().getAttribute("language") != null) {
      lang = (String) request.getSession().getAttribute("language");
    } else {
      lang = "english";
      request.getSession().setAttribute("language", lang);
    }
  } catch( java.lang.IllegalStateException ise ) {

  }
}

// Name built from the chosen language, for example "com.eldaro.languages.english".
String package_lang = "com.eldaro.languages." + lang;


	out.write("\r\n");
	out.write("\r\n");

// Parallel arrays: the SQL type at index i of column_types is shown with the label at the same
// index of column_types_name.
String[] column_types = {	"VARCHAR",
																			"INT",
																			"FLOAT",
																			"DATE",
																			"DATETIME",
																			"CHAR",
																			"TEXT"};
String[] column_types_name = {"字符串(VARCHAR)",
																					"整数(INT)",
																					"浮点数(FLOAT)",
																					"日期(DATE)",
																					"日期时间(DATETIME)",
																					"字符(CHAR)",
																					"文本(TEXT)"};

// Attribute modifiers offered alongside a column type; index 0 means none.
String[] column_type_subas = { "",
																					"BINARY",
																					"UNSIGNED",
																					"UNSIGNED ZEROFILL"};

	// The finally block of this try returns the pooled connection whatever happens below,
	// including a failed permission check.
	try{


	
	out.write("\r\n\r\n");
	out.write("\r\n");
	out.write("\r\n");
 // Runs before any SQL; a NotPermittedException skips the copy and, through the outer catch,
 // reaches the error page.
 checkManagerPermission( getRoleID(request) ); 
	out.write("\r\n");

	// get_table_def writes its header with the same quoteIdentifier(table) text, so the replace
	// matches exactly that header and puts the encoded "new_name" variable in its place. The "\n"
	// separator puts each column and key on its own line.
	String ss = eldaRoUtil.replaceAll(get_table_def( pageContext, cfg, var, eldaRoUtil.quoteIdentifier(table) , "\n"), "CREATE TABLE "+eldaRoUtil.quoteIdentifier(table), "CREATE TABLE "+com.eldaro.DBNameDeal.encode(EBString.jspr(var.get("new_name")).sys()));
	// Runs the CREATE statement through the shared "ds_conn" connection.
	mysql_query( pageContext, ss );
	// Stored as a request attribute so output later in this request can show the outcome; it is
	// replaced below when data is copied as well.
	var.setRequestAttribute("message","复制表结构成功");
	
	// Only when "what" equals "data": each generated INSERT has its source table name replaced
	// with the target name before it runs. The empty separator leaves nothing after the closing
	// parenthesis.
	if( var.notEmpty("what") && var.get("what").equals("data") ){
		String[] ss2 = get_table_content( pageContext, cfg, var, eldaRoUtil.quoteIdentifier(table), "");
		for(int i=0;i<ss2.length;i++)
			mysql_query( pageContext, eldaRoUtil.replaceAll(ss2[i], "INSERT INTO "+eldaRoUtil.quoteIdentifier(table), "INSERT INTO "+com.eldaro.DBNameDeal.encode(EBString.jspr(var.get("new_name")).sys())) );
		var.setRequestAttribute("message","复制表成功");
	}
	
	// Clears the table request attribute and publishes the executed CREATE text as sql_query.
	var.setRequestAttribute("table","");
 var.setRequestAttribute("sql_query",ss); 

	out.write("\r\n");
	out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

    //  SkinElementTag
    SkinElementTag _jspx_th_sk_dir_0 = null;
    _jspx_th_sk_dir_0 = new SkinElementTag();
    _jspx_th_sk_dir_0.setPageContext(pageContext);
    _jspx_th_sk_dir_0.setParent(null);
    // The skin element is looked up by this name, with the default path as fallback.
    _jspx_th_sk_dir_0.setName("net.prilavex.global.skin.css");
    _jspx_th_sk_dir_0.setDefault("../ebif/images/mm.css");
    try {
        int _jspx_eval_sk_dir_0 = _jspx_th_sk_dir_0.doStartTag();
        // When the handler returns neither SKIP_BODY nor EVAL_BODY_INCLUDE, out is swapped for a
        // BodyContent so the body is buffered for the tag. popBody in the finally block restores
        // the page writer even if the body throws; otherwise later output would land in the tag's
        // buffer.
        if (_jspx_eval_sk_dir_0 != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_sk_dir_0 != Tag.EVAL_BODY_INCLUDE) {
	            out = pageContext.pushBody();
	            _jspx_th_sk_dir_0.setBodyContent((BodyContent) out);
                }

	        _jspx_th_sk_dir_0.doInitBody();

	        do {
	            out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
	        } while (_jspx_th_sk_dir_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (_jspx_eval_sk_dir_0 != Tag.EVAL_BODY_INCLUDE)
	            out = pageContext.popBody();
            }
        }
        if (_jspx_th_sk_dir_0.doEndTag() == Tag.SKIP_PAGE)
            return;
    } finally {
        _jspx_th_sk_dir_0.release();
    }

	out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

    //  SkinElementTag
    SkinElementTag _jspx_th_sk_icon_0 = null;
    _jspx_th_sk_icon_0 = new SkinElementTag();
    _jspx_th_sk_icon_0.setPageContext(pageContext);
    _jspx_th_sk_icon_0.setParent(null);
    _jspx_th_sk_icon_0.setName("net.prilavex.modules.ebif.font_win");
    _jspx_th_sk_icon_0.setDefault("../ebif/images/font_win.gif");
    try {
        // Same start, body and end protocol as the stylesheet tag above, here for the window icon
        // in the location bar.
        int _jspx_eval_sk_icon_0 = _jspx_th_sk_icon_0.doStartTag();
        if (_jspx_eval_sk_icon_0 != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_sk_icon_0 != Tag.EVAL_BODY_INCLUDE) {
	            out = pageContext.pushBody();
	            _jspx_th_sk_icon_0.setBodyContent((BodyContent) out);
                }

	        _jspx_th_sk_icon_0.doInitBody();

	        do {
	            out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
	        } while (_jspx_th_sk_icon_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (_jspx_eval_sk_icon_0 != Tag.EVAL_BODY_INCLUDE)
	            out = pageContext.popBody();
            }
        }
        if (_jspx_th_sk_icon_0.doEndTag() == Tag.SKIP_PAGE)
            return;
    } finally {
        _jspx_th_sk_icon_0.release();
    }

	out.write("当前位置：\r\n");
 // A database being created takes over the "db" variable for the breadcrumb, so the header names
 // it instead of the current db.
 if( var.notEmpty("db_to_create") ) var.set("db",var.get("db_to_create")); 
 if( var.notEmpty("db") ) { 
	out.write("\r\n     数据库[<font color=red>");
 // The stored name is decoded first and then HTML-escaped, so names with markup characters show as
 // text.
 out.print(eldaRoUtil.htmlSpecialChars(com.eldaro.DBNameDeal.decode(var.get("db")))); 
	out.write("</font>]\r\n   ");
 // The table crumb appears only when "table" is non-empty and the db crumb is shown.
 if( var.get("table")!=null && !var.get("table").equals("") ) { 
	out.write("\r\n          - 数据表[<font color=red>");
 out.print(eldaRoUtil.htmlSpecialChars(com.eldaro.DBNameDeal.decode(var.get("table")))); 
	out.write("</font>]\r\n   ");
 } 
 } 
 
// Closes the current "ds_conn" connection and stores a new DriverManager connection in its place.
// From here on "ds_conn" no longer holds conn, which is why the finally block closes it separately
// before releasing conn to the pool.
mysql_select_db(pageContext, cfg,server,db); 
	out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");

    //  SkinElementTag
    SkinElementTag _jspx_th_sk_icon_1 = null;
    _jspx_th_sk_icon_1 = new SkinElementTag();
    _jspx_th_sk_icon_1.setPageContext(pageContext);
    _jspx_th_sk_icon_1.setParent(null);
    _jspx_th_sk_icon_1.setName("net.prilavex.global.skin.back");
    _jspx_th_sk_icon_1.setDefault("../ebif/images/back2.gif");
    try {
        // Same tag protocol again, for the back icon inside the history.back() link.
        int _jspx_eval_sk_icon_1 = _jspx_th_sk_icon_1.doStartTag();
        if (_jspx_eval_sk_icon_1 != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_sk_icon_1 != Tag.EVAL_BODY_INCLUDE) {
	            out = pageContext.pushBody();
	            _jspx_th_sk_icon_1.setBodyContent((BodyContent) out);
                }

	        _jspx_th_sk_icon_1.doInitBody();

	        do {
	            out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
	        } while (_jspx_th_sk_icon_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
                if (_jspx_eval_sk_icon_1 != Tag.EVAL_BODY_INCLUDE)
	            out = pageContext.popBody();
            }
        }
        if (_jspx_th_sk_icon_1.doEndTag() == Tag.SKIP_PAGE)
            return;
    } finally {
        _jspx_th_sk_icon_1.release();
    }

	out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
 
	out.write("\r\n");
	// PageContext.include flushes out before the included page writes, so output so far reaches
	// the client first.
	pageContext.include("db_details.jsp");
	out.write("\r\n\r\n");

	}finally{
        // Closes the connection left by mysql_select_db only when it differs from the pooled one,
        // then hands conn back to cm.
        Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
        if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
        cm.releaseConnection( conn );
    }


	out.write("\r\n\r\n");

	} catch (Throwable t) {
	    // Discards output still in the buffer so that unflushed page markup is not sent along with
	    // the error page's output.
	    if (out != null && out.getBufferSize() != 0)
	        out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Returns the page context to the factory on every path, including the early SKIP_PAGE
	    // returns.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }

/**
 * Throws NotPermittedException unless the user holds the manager permission.
 */
public void checkManagerPermission( String roleID ) throws NotPermittedException{

	// Any failure, whether in locating the ACL service or inside hasPermission, becomes a
	// NotPermittedException carrying the same message. The result of hasPermission is not read, so
	// only an exception refuses access.
	try{
		net.prilavex.services.acl.ACLService acls = (net.prilavex.services.acl.ACLService)net.prilavex.EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
		acls.hasPermission( roleID, "net.prilavex.applications.ebxmis.manager", 0);
	}catch( Exception nfe ){
		throw new NotPermittedException(nfe.getMessage() );
	}
}

/**
* Managers always pass; otherwise the ACL is asked for the given table and action.
* Action 4 is refused to anyone who is not a manager.
*/
public void checkTablePermission( String roleID, String tableName, int actionID ) throws NotPermittedException {
	// For example, a role without manager rights asking for action 2 on table "orders" reaches the
	// ACL as hasPermission(role, "orders", 2); the same role asking for action 4 is refused with
	// the manager check's message.
	try {
		checkManagerPermission(roleID);
	} catch (Exception ex) {
		if (actionID == 4) {
			throw (new NotPermittedException(ex.
					getMessage()));
		} else {
			try {
				net.prilavex.services.acl.ACLService acls = (net.prilavex.services.acl.ACLService)net.prilavex.EBObjectLocator.
						getEBObjectHome("net.prilavex.services.acl").getEBObject();
				acls.hasPermission(roleID, tableName, actionID);
			} catch (Exception nfe) {
				throw new NotPermittedException(nfe.
						getMessage());
			}
		}
	}



}


/**
 * Renders res as an HTML table with edit and delete links per row, preceded by a status message
 * and followed by the navigation bar. When table and db are set, it also counts the table's rows
 * and reads its keys. It reads sql_query, pos, goto and the paging settings from v, and writes
 * total, pos_next, pos_prev, message and possibly sessionMaxRows back to v.
 */
public void display_table(ResultSet res, eldaRoConfig c, eldaRoVar v, PageContext pageContext) throws IOException,SQLException{

String query = v.get("sql_query");
boolean  EB_mode = false;
EBString EB_query = null;
if( v.existKey("EB_sql_query") && v.notEmpty("EB_sql_query"))
{
    EB_query = (EBString)v.get((Object) "EB_sql_query");
    EB_mode = true;
}
Hashtable pk = new Hashtable();
pk.put("PRIMARY","");

JspWriter out=pageContext.getOut();

// After these two checks sessionMaxRows and cfgMaxRows hold the same value; a session value
// overrides the configured one, and otherwise the session is seeded from the configuration.
if(v.existKey("sessionMaxRows") )
    c.set("cfgMaxRows", v.get("sessionMaxRows") );

if(!v.existKey("sessionMaxRows") )
    v.set("sessionMaxRows",c.get("cfgMaxRows") );


out.println( load_javascript());

/**
* Display results
*/
if ( v.notEmpty("table") && v.notEmpty("db")  ) {

	// COUNT(*) returns exactly one row, so the hashtable is non-null; its "total" value is kept as
	// a string in v.
	ResultSet res_count = mysql_query( pageContext, "SELECT COUNT(*) as total FROM " + eldaRoUtil.quoteIdentifier(v.get("table")) );
	Hashtable rowCount = mysql_fetch_hashtable(res_count);
	v.set("total", (String) rowCount.get("total"));
	res_count.close();

	rowCount.clear();

	Hashtable ha;
	// Records the PRIMARY key column, where a later row of a composite key overwrites an earlier
	// one. Unique non-primary keys go under "INDEX-" plus the key name.
	ResultSet result = mysql_query( pageContext, "SHOW KEYS FROM " + eldaRoUtil.quoteIdentifier(v.get("table")) );
	while ((ha = mysql_fetch_hashtable(result)) != null) {
		if( ha.get("Key_name").equals(  "PRIMARY" ) ){
			pk.put("PRIMARY", ha.get("Column_name") );
		}else{
			if(ha.get("Non_unique").equals("0"))  pk.put("INDEX-" + ha.get("Key_name"), ha.get("Column_name") );
		}
	}
	result.close();
}


boolean primary_keys_present = (!pk.get("PRIMARY").equals(""));
int pos2 = 0;
// Paging example: pos 30 and cfgMaxRows 30 give pos_next 60 and pos_prev 0, and the message reads
// rows 30 - 59.
if( v.notEmpty("pos") ) pos2 = Integer.parseInt( v.get("pos") );
int next_end = pos2 + Integer.parseInt(c.get("cfgMaxRows"));

v.set("pos_next", String.valueOf(next_end));
v.set("pos_prev", String.valueOf(pos2 - Integer.parseInt(c.get("cfgMaxRows"))));

String header = "";

// The row-range message is built only when the table holds more than one row; otherwise a generic
// result message is shown.
if( v.notEmpty("total") && Integer.parseInt( v.get("total") ) > 1 )
{
	String selectnumTotal ="";
	// Appends the selected-row count only when SelectNumRows differs from total.
	if( v.notEmpty("SelectNumRows") && Integer.parseInt( v.get("SelectNumRows") ) !=Integer.parseInt( v.get("total") ) )
			selectnumTotal = ", 查询出 " + v.get("SelectNumRows") + " 条记录";

    String se = "";
    if( v.notEmpty("se") ) se = v.get("se");
	v.set("message", "本页显示 " + pos2 + " - " + (next_end - 1) + " (表中共有 "+se + v.get("total")+ " " + " 记录条" + ")" + selectnumTotal );
	out.println( show_message(c, v) );
}else{
	v.set("message", "执行结果");
	out.println( show_message(c, v) );
}

out.println("</td>");


ResultSetMetaData meta = res.getMetaData();
// True when res holds more than one row; mysql_num_rows walks the result and puts the cursor back.
// In that case the column headers become sort links.
boolean is_multi_table = ( mysql_num_rows(res) > 1 );
// The first column's table name is used for every edit and delete link below.
String tableName = meta.getTableName(1);
out.println( "<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">" );

/*
* Display columns header
*/
out.println( "<tr class=\"btd\">" );

String colName = "";

for ( int i=1; i<=meta.getColumnCount(); i++ ) {
	colName = meta.getColumnName(i);

	if ( is_multi_table ){

		out.println( "<td>" );

		// Output of SHOW VARIABLES, SHOW PROCESSLIST or SHOW STATUS gets plain headers, since
		// sorting them by column is not offered.
		if( query.indexOf("SHOW VARIABLES") >= 0  || query.indexOf("SHOW PROCESSLIST") >= 0  || query.indexOf("SHOW STATUS") >=0)
			out.println( com.eldaro.DBNameDeal.decode(meta.getColumnName(i)) );
		else
			out.println( "<a href=\"sql.jsp?server=" + v.get("server") + "&db=" + v.get("db") + "&pos=" + pos2 + "&sql_query="+java.net.URLEncoder.encode(new EBString(query,"GB2312").sys())+ "&sql_order=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + colName + " " + c.get("cfgOrder") ) )+ "&table=" + meta.getTableName(i) + "\">" + com.eldaro.DBNameDeal.decode(colName) +"</a>" );

		out.println( "</td>" );
	}else out.println( "<td>" + com.eldaro.DBNameDeal.decode(meta.getColumnName(i)) + "</td>" );
}


out.println( "<td colspan=\"2\" align=\"center\">操 作</td></tr>" );
String color = "";
int count = 0;
String match;
String processid="";
String primary_key="", tmp_primary_key="" , url_query="";
while ( res.next() ) {
    color = ((count % 2) == 0) ? c.get("cfgBgcolorOne") : c.get("cfgBgcolorTwo");
    out.println( "<tr bgcolor=\"bborder\">" );

    match = "";


for ( int i=1; i<=meta.getColumnCount(); i++ ) {

		// 2 NUMERIC, -1 LONGVARCHAR
		if( meta.getColumnType(i) == 2 ){
		   // Type 2 cells are printed as returned; the process id is captured only when "SHOW
		   // PROCESSLIST" appears after the first character of the query.
		   out.println( "<td class=\"btd\">&nbsp;" + res.getString(i) + "&nbsp;</td>" );
		   if( query.indexOf("SHOW PROCESSLIST") >0  )
 		      processid=res.getString(i);
		}
		else {
		   // Type -1 cells are escaped like the others but omit the trailing &nbsp;.
		   if( meta.getColumnType(i) == -1   )
		      out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(res.getString(i)) + "</td>" );
		   else
		      out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(res.getString(i)) + "&nbsp;</td>" );
		}

		// Builds a WHERE condition over every column of the row, for example " id = '5' AND name =
		// 'x' AND" with values passed through addSlashes.
		match += " " + meta.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(res.getString(i)) + "' AND";
	}
			  	  		  
// Cuts out the last "AND": the example becomes " id = '5' AND name = 'x' ". A result with no
// columns would leave match empty and make substring throw.
tmp_primary_key = match.substring(0, match.lastIndexOf("AND")) + match.substring(match.lastIndexOf("AND")+3, match.length());
primary_key = (new EBString(tmp_primary_key)).sys();

url_query = "server=" + v.get("server") + "&db=" + v.get("db") + "&table=" + tableName + "&pos=" + v.get("pos");
String goto_addr = "sql.jsp";
// goto replaces sql.jsp only when the request's query string is present but empty.
if( v.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString()!=null && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("") )
    goto_addr = v.get("goto");

url_query = new EBString(url_query).sys();


			// In EB mode the edit link carries the EB_sql_query text from sys(); otherwise it
			// carries the plain query converted from GB2312.
			if( EB_mode  ){
				out.println( "<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+ java.net.URLEncoder.encode(primary_key) + "&" + url_query +"&sql_query="+java.net.URLEncoder.encode(EB_query.sys())+ "&access=2&goto="+goto_addr+"\">"+ "编辑" +"</a></td>" );
			}else out.println( "<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+java.net.URLEncoder.encode(primary_key) + "&" + url_query +"&sql_query="+java.net.URLEncoder.encode(new EBString(query,"GB2312").sys())+ "&access=2&goto="+goto_addr+"\">"+ "编辑" +"</a></td>" );

		// The delete link posts a DELETE for tableName limited by the row's WHERE condition built
		// above, and returns to db_details.jsp.
		out.println( "<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + java.net.URLEncoder.encode("DELETE FROM " + tableName + " WHERE " + primary_key) + "&" + url_query + "&zero_rows=" + java.net.URLEncoder.encode(new EBString("已删除","GB2312").sys())+"&access=2&goto=db_details.jsp\">" + "删除" + "</a></td>" );

			// The extra KILL cell is added only when the query is exactly "SHOW PROCESSLIST".
			if( query.equals("SHOW PROCESSLIST")  )
				out.println( "<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+java.net.URLEncoder.encode(  eldaRoUtil.odb_disp("KILL "+processid   ))+"&goto=main.jsp\">KILL</a></td>" );

		out.println("</tr>");
count++;
}


out.println("</table>");

// res is passed on so the navigation bar can count its rows with mysql_num_rows.
show_table_navigation(out, c, v, pageContext.getRequest(), res);




}


/**
 * Variant of display_table for system variable and process lists. It prints headers undecoded and
 * has no edit or delete links and no navigation bar. When showsystemvariable is "false" it adds an
 * operation column whose link kills the process named in each row's first column.
 * showsystemvariable must be set, since its value is compared without a null check.
 */
public void display_table_for_system_variable_show(ResultSet res, eldaRoConfig c, eldaRoVar v, PageContext pageContext) throws IOException,SQLException{

String query = v.get("sql_query");



boolean  EB_mode = false;
EBString EB_query = null;
if( v.existKey("EB_sql_query") && v.notEmpty("EB_sql_query"))
{
    EB_query = (EBString)v.get((Object) "EB_sql_query");
    EB_mode = true;
}
Hashtable pk = new Hashtable();
pk.put("PRIMARY","");


JspWriter out=pageContext.getOut();
if(v.existKey("sessionMaxRows") )
    c.set("cfgMaxRows", v.get("sessionMaxRows") );

if(!v.existKey("sessionMaxRows") )
    v.set("sessionMaxRows",c.get("cfgMaxRows") );


out.println( load_javascript());

/**
* Display results
*/
if ( v.notEmpty("table") && v.notEmpty("db")  ) {

	ResultSet res_count = mysql_query( pageContext, "SELECT COUNT(*) as total FROM " + eldaRoUtil.quoteIdentifier(v.get("table")) );
	Hashtable rowCount = mysql_fetch_hashtable(res_count);
	v.set("total", (String) rowCount.get("total"));
	res_count.close();

	rowCount.clear();

	Hashtable ha;
	ResultSet result = mysql_query( pageContext, "SHOW KEYS FROM " + eldaRoUtil.quoteIdentifier(v.get("table")) );
	while ((ha = mysql_fetch_hashtable(result)) != null) {
		if( ha.get("Key_name").equals(  "PRIMARY" ) ){
			pk.put("PRIMARY", ha.get("Column_name") );
		}else{
			if(ha.get("Non_unique").equals("0"))  pk.put("INDEX-" + ha.get("Key_name"), ha.get("Column_name") );
		}
	}
	result.close();
}


boolean primary_keys_present = (!pk.get("PRIMARY").equals(""));
int pos2 = 0;
if( v.notEmpty("pos") ) pos2 = Integer.parseInt( v.get("pos") );
int next_end = pos2 + Integer.parseInt(c.get("cfgMaxRows"));

v.set("pos_next", String.valueOf(next_end));
v.set("pos_prev", String.valueOf(pos2 - Integer.parseInt(c.get("cfgMaxRows"))));

String header = "";

if( v.notEmpty("total") && Integer.parseInt( v.get("total") ) > 1 )
{
	String selectnumTotal ="";
	if( v.notEmpty("SelectNumRows") && Integer.parseInt( v.get("SelectNumRows") ) !=Integer.parseInt( v.get("total") ) )
			selectnumTotal = ", 查询出 " + v.get("SelectNumRows") + " 条记录";

    String se = "";
    if( v.notEmpty("se") ) se= v.get("se");
	v.set("message", "本页显示 " + pos2 + " - " + (next_end - 1) + " (表中共有 "+se + v.get("total")+ " " + " 记录条" + ")" + selectnumTotal );
	out.println( show_message(c, v) );
}else{
	// Unlike display_table, a small or unnamed result gets an empty message.
	v.set("message", "");
	out.println( show_message(c, v) );
}

out.println("</td>");


ResultSetMetaData meta = res.getMetaData();
boolean is_multi_table = ( mysql_num_rows(res) > 1 );
String tableName = meta.getTableName(1);
out.println( "<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">" );

/*
* Display columns header
*/
out.println( "<tr class=\"btd\">" );

String colName = "";

for ( int i=1; i<=meta.getColumnCount(); i++ ) {
	colName = meta.getColumnName(i);

	if ( is_multi_table ){

		out.println( "<td>" );

		if( query.indexOf("SHOW VARIABLES") >= 0  || query.indexOf("SHOW PROCESSLIST") >= 0  || query.indexOf("SHOW STATUS") >=0)
			out.println( meta.getColumnName(i) );
		else
			out.println( "<a href=\"sql.jsp?server=" + v.get("server") + "&db=" + v.get("db") + "&pos=" + pos2 + "&sql_query="+java.net.URLEncoder.encode( eldaRoUtil.odb_disp(query) )+ "&sql_order=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + colName + " " + c.get("cfgOrder") ) )+ "&table=" + meta.getTableName(i) + "\">" + colName +"</a>" );

		out.println( "</td>" );
	}else out.println( "<td>" + meta.getColumnName(i) + "</td>" );
}

// The operation header appears only in process mode, matching the per-row KILL cell below.
if( v.get("showsystemvariable").equals("false") )
	out.println( "<td>操作</td>" );


String color = "";
int count = 0;
String match;
String processid="";
String primary_key="", tmp_primary_key="" , url_query="";
while ( res.next() ) {
    color = ((count % 2) == 0) ? c.get("cfgBgcolorOne") : c.get("cfgBgcolorTwo");
    out.println( "<tr bgcolor=\"bborder\">" );

    match = "";


for ( int i=1; i<=meta.getColumnCount(); i++ ) {

		// 2 NUMERIC, -1 LONGVARCHAR
		if( meta.getColumnType(i) == 2 ){
		   out.println( "<td class=\"btd\">&nbsp;" + res.getString(i) + "&nbsp;</td>" );
		}
		else {
		   if( meta.getColumnType(i) == -1   )
		      out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(res.getString(i)) + "</td>" );
		   else
		      out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(res.getString(i)) + "&nbsp;</td>" );
		}

		// In process mode the first column is taken as the process id for that row's KILL link.
		if(i==1) if( v.get("showsystemvariable").equals("false") ) processid=res.getString(i);
		// Column choice for the row condition: only the PRIMARY column when one exists; otherwise
		// the columns of unique keys when any were found (pk holds more than its PRIMARY entry);
		// otherwise every column. For example pk {PRIMARY:"", INDEX-u:"email"} selects email only.
		if( primary_keys_present )
			{if( pk.get("PRIMARY").equals( meta.getColumnName(i) )) match += " " + meta.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(res.getString(i)) + "' AND";}
		else if( pk.size() > 1 )
		{   if(  pk.containsValue( meta.getColumnName(i) )) match += " " + meta.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(res.getString(i)) + "' AND";}
		else match += " " + meta.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(res.getString(i)) + "' AND";
	}

primary_key = (new EBString(match.substring(0, match.lastIndexOf("AND")) + match.substring(match.lastIndexOf("AND")+3, match.length()))).sys();
url_query = "server=" + v.get("server") + "&db=" + v.get("db") + "&table=" + tableName + "&pos=" + v.get("pos");
String goto_addr = "sql.jsp";
if( v.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString()!=null && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("") )
    goto_addr = v.get("goto");

new EBString(url_query).sys();

			if( v.get("showsystemvariable").equals("false") ){
				// The KILL link runs against db=mysql and passes a success text as zero_rows,
				// which is converted with odb_disp and URL-encoded.
				out.println( "<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+java.net.URLEncoder.encode( eldaRoUtil.odb_disp(  "终止进程成功!" )  )+  "&sql_query="+java.net.URLEncoder.encode( eldaRoUtil.odb_disp(  "KILL "+processid   ))+"&goto=main.jsp\">终止进程</a></td>" );
			}

		out.println("</tr>");
count++;
}


out.println("</table>");



}

/**
 * Returns the login account ID from the request's EBIFContext; a request without one throws
 * EBIFContextNotExistException.
 */
public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException{
        String roleID = "";
        EBIFContext ebifc = EBIFContext.getEBIFContext( request );

        return ebifc.getLoginAccountID();
}


/**
* Builds one INSERT statement per row of the table, each followed by spliter.
* When "showcolumns" is set the column list is included.
*/
public String[] get_table_content( PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String spliter) throws SQLException{

		// The array is sized from mysql_num_rows, which counts the rows and rewinds; a -1 count
		// would make the allocation throw.
		ResultSet result = mysql_query(pageContext,  "SELECT * FROM " + table );

        String[] ret_content = new String[mysql_num_rows(result)];

		ResultSetMetaData meta = result.getMetaData();
		String fields_list = "(";

       // get the column name for each column
		for ( int i=1; i<=meta.getColumnCount(); i++ ) {

				fields_list +=  meta.getColumnName(i) + ", ";

		}
		// Drops the trailing ", ", so columns a and b give "(a, b)".
		fields_list = eldaRoUtil.replaceLast( fields_list, ", ", "");

		fields_list +=  ")";

		String insert = "INSERT INTO " + table + " ";
		String currdata ="";
		// The column list is included only when showcolumns is non-null, even if it is empty.
		if(  var.get("showcolumns") != null  ) insert += fields_list + " VALUES (";
		else insert += "VALUES (";



int k=0;
		while ( result.next() ) {

			currdata = "";

			for ( int i=1; i<=meta.getColumnCount(); i++ ) {
				String tmp = result.getString(i);

				// NULL stays unquoted, an empty string becomes '', and every other value, numbers
				// included, is quoted after addSlashes. A row (1, null, "") gives "INSERT INTO t
				// VALUES ( '1', NULL, '')" followed by spliter.
				if( tmp == null )
					currdata += " NULL,";
				else if( tmp.equals("") )
					currdata +=  " '',";
				else
					currdata +=  " '" + eldaRoUtil.addSlashes(tmp) + "',";
			}

				// Removes the comma after the last value before the closing parenthesis is added.
				currdata    = eldaRoUtil.replaceLast(currdata,",","");
				ret_content[k] = insert + currdata  +")" + spliter;
k++;
		}


    result.close();
	return ret_content;
}





/**
 * Returns one string per row with the values joined by spliter. SQL NULL becomes the text NULL,
 * and other values pass through addSlashes unquoted; with "," a row (1, null, "x") gives
 * "1,NULL,x".
 */
public String[] get_table_csv( PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String spliter) throws SQLException {

	ResultSet result = mysql_query(pageContext, "SELECT * FROM " + table );


	String[] ret_csv = new String[mysql_num_rows(result)];

	ResultSetMetaData meta = result.getMetaData();

	String currdata ="";


int k=0;
	while ( result.next() ) {

		currdata = "";

		for ( int i=1; i<=meta.getColumnCount(); i++ ) {
			String tmp = result.getString(i);

			if( tmp == null )
				currdata += "NULL" + spliter ;
			else if( tmp.equals("") )
				currdata +=  "" + spliter;
			else
				currdata +=   eldaRoUtil.addSlashes(tmp) + spliter;
		}

		// Removes only the separator after the final value; earlier separators stay.
		ret_csv[k] = eldaRoUtil.replaceLast(currdata, spliter ,"");
k++;
}



	result.close();
	return ret_csv;
}





/**
 * The statement is built from SHOW FIELDS and SHOW KEYS with spliter after each line; when "drop"
 * is set, a DROP TABLE IF EXISTS line for the same table is placed first.
 */
public String get_table_def( PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String spliter) throws SQLException {

/*
* Builds the CREATE TABLE statement, keys included, for the given table.
*/

String schema_create = "";
// Maps each key name to its comma-joined column list; unique non-primary keys are stored under
// "UNIQUE|" plus their name.
Hashtable pk = new Hashtable();
ResultSet result;
Hashtable ha;


// 1. Drops the table (if requested)
if( var.notEmpty("drop") )
	 schema_create +=  "DROP TABLE IF EXISTS " + table + ";" + spliter;

// 2. Gets the columns definition
schema_create +=  "CREATE TABLE " + table + " (" + spliter;

// send the command to retrieve table description
result = mysql_query(pageContext, "SHOW FIELDS FROM " + table );

// loop through each field that makes up the table...
while ((ha = mysql_fetch_hashtable(result)) != null) {

	// Each field line starts with three spaces, then the Field and Type values as SHOW FIELDS
	// reports them.
	schema_create +=  "   " + ha.get("Field")  + " " + ha.get("Type") ;

	// mysql_fetch_hashtable turns SQL NULL into "", so a NULL default and an empty default are
	// both left out.
	if ( !ha.get("Default").equals("")  )  schema_create +=  " DEFAULT '" + ha.get("Default") + "'";
	// check if we have to put a 'NOT NULL'
	if (!ha.get("Null").equals("YES"))  schema_create +=  " NOT NULL";
        // Extra, for example auto_increment, is appended verbatim when non-empty.
        if( !ha.get("Extra").equals("")  ) // AUTO_INCREMENT, PRIMARY KEY ...
	schema_create +=  " " + ha.get("Extra") ;

	schema_create +=  "," + spliter;
}

// To merge the last "," and the newline, we have to chop the schema_create...
schema_create = eldaRoUtil.replaceLast( schema_create, "," + spliter, "");


// 3. Appends the table keys
{

	String current_key, keyd_record;


	ResultSet result2 = mysql_query(pageContext,  "SHOW KEYS FROM " + table );
	Hashtable row;


	while( (row = mysql_fetch_hashtable(result2)) != null){
		current_key = (String)row.get("Key_name");

		// Composite keys come back as one row per column, and the columns are accumulated in that
		// order, for example PRIMARY on a then b gives "a,b".
		if( !current_key.equals("PRIMARY") && row.get("Non_unique").equals("0") )
			current_key = "UNIQUE|" + current_key;
		if( pk.containsKey(current_key) )
			pk.put( current_key, pk.get(current_key)+","+(String)row.get("Column_name") );
		else
			pk.put( current_key, row.get("Column_name") );
	}
	result2.close();





	String tstr;
	// Hashtable enumeration order is not fixed, so the order of key clauses in the output can vary
	// between runs.
	Enumeration keys = pk.keys();
	while (keys.hasMoreElements()){
		// A comma and separator are added before each key clause, so the last column line gains
		// its comma only when keys exist.
		keyd_record = schema_create + "," + spliter ;
		tstr = (String)keys.nextElement();
		if (tstr.equals("PRIMARY")) {
			schema_create = keyd_record + "   PRIMARY KEY (" + pk.get(tstr) + ")";
		}else{

			// substring(7) skips the "UNIQUE|" marker, so "UNIQUE|email_idx" on column email
			// becomes "   UNIQUE email_idx (email)".
			if ( tstr.length() > 7 && tstr.substring(0,6).equals("UNIQUE")  )
				schema_create = keyd_record + "   UNIQUE " + tstr.substring(7) + " (" + pk.get(tstr) + ")";
			else
				schema_create = keyd_record +  "   KEY " + tstr + " (" + pk.get(tstr) + ")";
		}

	}
}


// remove all the escape characters from the schema
schema_create = eldaRoUtil.stripSlashes(schema_create + spliter + ")");

return schema_create;
}



/**
 * Returns a script element loading functions.js; display_table prints it before the result table.
 */
public String load_javascript() {
    String html = "";



    html = html +"\n<script language=\"javascript\" src=\"functions.js\" > </script>";

    return html;
}


/**
 * Loads the driver class by name so DriverManager can resolve the jdbc:mysql URL, then opens a
 * connection that the caller must close.
 */
public Connection mysql_connect(String url) throws SQLException,ClassNotFoundException{
    Connection conn = null;

    Class.forName("org.gjt.mm.mysql.Driver");
    conn = DriverManager.getConnection( url);

    return conn;
}

public Connection mysql_connect(PageContext pc, eldaRoConfig cfg, int server, String db) throws SQLException, ClassNotFoundException{
    Connection conn = null;

    Class.forName("org.gjt.mm.mysql.Driver");
    // Unlike the page and mysql_select_db, this URL never includes a port.
    conn = DriverManager.getConnection( "jdbc:mysql://" + cfg.get4Server("host", server) +"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) );

    return conn;
}

/**
 * Advances one row and returns its values as strings by column position. Null means no more rows
 * or an exception, which is printed and swallowed, so callers cannot tell the two apart.
 */
public String[] mysql_fetch_array(ResultSet rs) throws SQLException{
	try{
		if( rs.next() ){
			ResultSetMetaData meta = rs.getMetaData();
			String[] ret = new String[meta.getColumnCount()];
			for(int i=0;i<meta.getColumnCount();i++){
				ret[i] = rs.getString(i+1);
			}
			return ret;
		}
	}catch(Exception e){e.printStackTrace();}
	return null;
}

/**
 * Advances one row and maps each column name to its string value, with SQL NULL stored as "".
 * Duplicate column names keep the last value. SQLException is printed and rethrown; other
 * exceptions are printed and yield null, as end of data does.
 */
public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException{
	try{
		if( rs.next() ){

			ResultSetMetaData meta = rs.getMetaData();
			String currdata;
			Hashtable ret = new Hashtable();
			for(int i=1;i<=meta.getColumnCount();i++){
				currdata = rs.getString(i);

				if(currdata!=null)
					ret.put(meta.getColumnName(i), currdata );
				else
					ret.put(meta.getColumnName(i), "" );
			}
			return ret;
		}
	}catch(SQLException e){e.printStackTrace(); throw e;}
	catch(Exception e){e.printStackTrace();}
	return null;
}


/**
 * Counts rows by walking the result and then restores the cursor. It needs a scrollable result
 * set; if isBeforeFirst, getRow or beforeFirst throws, it returns -1. For example, with the cursor
 * on row 3 of 10 it returns 10 and moves back to row 3.
 */
public int mysql_num_rows(ResultSet rs) throws SQLException{
	int count = 0,r=0;
	try{
		if( rs.isBeforeFirst() != true ){
			r = rs.getRow();
			rs.beforeFirst();
		}
	}catch(Exception e){
		return -1;
	}

	while( rs.next() ) count++;

	// Row 0 means the cursor was not on a row, for example after the last one, so it is reset to
	// before the first row.
	if( r!=0 )
		rs.absolute(r);
	else
		rs.beforeFirst();

	return count;
}


public ResultSet mysql_query(Connection conn, String query) throws SQLException{

    // The query text passes through jspr_idb before it is prepared; closeOnCompletion closes the
    // statement once its result set is closed.
    query = com.eldaro.eldaRoUtil.jspr_idb(query);
    PreparedStatement stmt = conn.prepareStatement(query);
    stmt.closeOnCompletion();
    return stmt.executeQuery();
}

/**
 * Runs the query unconverted on the page's "ds_conn" connection via
 * ConnectionPoolManager.executeQuery; a missing attribute throws NullPointerException.
 */
public ResultSet mysql_query(PageContext pageContext, String query) throws SQLException{

    Connection conn = (Connection)pageContext.getAttribute("ds_conn");

    PreparedStatement stmt = conn.prepareStatement(query);
    return ConnectionPoolManager.executeQuery(stmt);
}

public ResultSet mysql_query(PageContext pageContext, EBString query) throws SQLException{

    Connection conn = (Connection)pageContext.getAttribute("ds_conn");

    // EBString.idb turns the query into the string that is sent to the database.
    PreparedStatement stmt = conn.prepareStatement(  EBString.idb( query) );
    stmt.closeOnCompletion();
    return stmt.executeQuery();
}



/**
 * Runs query, picks the columns whose type name contains int, double, float or long, and returns
 * their sums for tablename. Returns null when none match. For columns id INT, name VARCHAR and
 * price DOUBLE with where " WHERE x" the second query is "select sum(id) as id,sum(price) as price
 * from t WHERE x", so where must start with a space.
 */
public ResultSet mysql_query_for_select(PageContext pageContext, EBString query, String tablename, String where) throws SQLException{


	String sql = "select ";
	ResultSetMetaData meta = null;
	Connection conn = (Connection)pageContext.getAttribute("ds_conn");

	PreparedStatement stmt = conn.prepareStatement(  EBString.idb(query) );
	ResultSet rs = stmt.executeQuery();
	meta = rs.getMetaData();

	Vector colN = new Vector();

        String temp_cn="";
	String name_str = "";

        // collect the numeric columns
	for ( int i=1; i<=meta.getColumnCount(); i++ ) {
		temp_cn = meta.getColumnTypeName(i);
		temp_cn = temp_cn.toLowerCase();
		if( temp_cn.indexOf("int")>=0 || temp_cn.indexOf("double")>=0 || temp_cn.indexOf("float")>=0 || temp_cn.indexOf("long")>=0)
			colN.add( meta.getColumnName(i) );
	}

	if(colN.size()==0) return null;

	for(int i=0;i<colN.size();i++ )
		sql += "sum(" + colN.elementAt(i) + ") as "+colN.elementAt(i)+",";

	// Drops the trailing comma left by the last sum term.
	sql = sql.substring(0, sql.length()-1);
	sql += " from " + tablename + where;

	stmt = conn.prepareStatement( EBString.idb(  new EBString (  sql ) ) );
	return stmt.executeQuery();
}


/**
 * Closes the current "ds_conn" connection, which must exist, and stores a fresh DriverManager
 * connection to db on the chosen server, including the port only when one is configured.
 */
public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int server, String db ) throws SQLException,ClassNotFoundException{

    ((Connection)pageContext.getAttribute("ds_conn")).close();
    Class.forName("org.gjt.mm.mysql.Driver");
    Connection conn = DriverManager.getConnection( (cfg.get4Server("port", server)!= null && !cfg.get4Server("port", server).equals("") ) ? "jdbc:mysql://" + cfg.get4Server("host", server) +":"+cfg.get4Server("port", server)+"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) : "jdbc:mysql://" + cfg.get4Server("host", server) +"/" + db +"?user="+cfg.get4Server("user", server)+"&password="+cfg.get4Server("password", server) );
    pageContext.setAttribute("ds_conn", (Object) conn);
}



/**
 * Returns only an opening anchor to cfgManualBase plus "/" plus keyword, or "" when no base is
 * configured; the caller supplies the link text and closing tag.
 */
public String show_docu(String keyword, eldaRoConfig cfg) {
    String result="";

    if( cfg.get("cfgManualBase")!=null && !cfg.get("cfgManualBase").equals("") )
        result = "<a href=\"" + cfg.get("cfgManualBase") + "/" + keyword+ "\">";

    return result;
}

/**
 * Builds the message box HTML. When reload is "true" it first emits a script that reloads the nav
 * frame. The message is decoded with DBNameDeal and shown in red.
 */
public String show_message(eldaRoConfig c, eldaRoVar v) {

	StringBuffer buf = new StringBuffer("");

if( v.notEmpty("reload") && (v.get("reload").equals("true"))){
	buf.append("<script language=\"JavaScript1.2\">");
	buf.append("parent.frames.nav.location.reload();");
	buf.append("</script>");
	}


    //message_box Start

	buf.append( "<div align=\"left\">" );

    buf.append(  "<table border=\""+ c.get("cfgBorder")+ "\">" );

    buf.append( "     <tr>" );
    buf.append(  "      <td bgcolor=\""+c.get("cfgThBgcolor")+"\">" );
    buf.append(  "      <font color=red>"+ com.eldaro.DBNameDeal.decode( v.get("message") )   +"</font><br>" );
    buf.append(  "      </td>" );

    buf.append( "     </tr>" );
    buf.append( "<tr>" );

	buf.append(  "<td bgcolor=\""+c.get("cfgBgcolorOne")+"\">" );

    buf.append( "    </table>" );

    buf.append( "    </div>" );


	return buf.toString();

}

/**
 * Writes four POST forms to sql.jsp, for first, previous, next and last page. Each carries
 * sql_query and statisticInfo as hidden fields, and each onsubmit result is fixed on the server as
 * true or false.
 */
public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar v, ServletRequest request, ResultSet res) throws IOException,SQLException{
	int pos = (v.existKey("pos"))?v.getInt("pos"):0;
	int pos_prev = (v.existKey("pos_prev"))?v.getInt("pos_prev"):0;
	int pos_next = (v.existKey("pos_next"))?v.getInt("pos_next"):0;
	// max_rows comes from cfgMaxRows and gates the first and previous buttons; maxrows below comes
	// from sessionMaxRows and goes into the links.
	int max_rows = (cfg.get("cfgMaxRows")!= null )?cfg.getInt("cfgMaxRows"):0;
int selectnum = (v.existKey("SelectNumRows"))?v.getInt("SelectNumRows"):0;


String server = (v.existKey("server"))?v.get("server"):"";
String db = (v.existKey("db"))?(String)v.get((Object) "db"):"";
String table = (v.existKey("table"))?(String)v.get((Object) "table"):"";
String gotoo = (v.existKey("goto"))?(String)v.get((Object) "goto"):"";
String query = (v.existKey("sql_query"))?(String)v.get((Object) "sql_query"):"";
query = new EBString(query).sys();

String sortby = (v.existKey("sql_order"))?(String)v.get((Object) "sql_order"):"";




String statisticInfo = "";
if(v.existKey("statisticInfo") && v.notEmpty("statisticInfo")   ){
    statisticInfo = (String)v.get((Object) "statisticInfo");
	out.println(   com.eldaro.DBNameDeal.decode(statisticInfo) );
}

// Per column, shows the sum and the average, which is the sum divided by SelectNumRows; for
// example sum 150 over 3 rows gives 50.0. SelectNumRows must be set whenever totaldata is, since
// it is parsed without a check.
Hashtable totaldata = (v.existKey("totaldata"))?(Hashtable)v.get((Object) "totaldata"):null;
String textinfo = "";
if(totaldata!= null){

    out.println("<font size=2>统计结果</font><br>");

    Enumeration ee = totaldata.keys();
    String rkey = "";

    while( ee.hasMoreElements() ){
        rkey =  (String)ee.nextElement();
        textinfo += "&nbsp;&nbsp;<font size=2>"+com.eldaro.DBNameDeal.decode(rkey)+"：列总和[<font color=red>"+(new EBString(  (String)totaldata.get(rkey)  )).disp()+"</font>]&nbsp;&nbsp;" + "列平均值:[<font color=red>"+(Double.valueOf( (new EBString(  (String)totaldata.get(rkey)  )).disp() ).doubleValue() / Integer.parseInt(v.get("SelectNumRows")))+"</font>]</font><br>";
    }
    out.println(textinfo);

	    // The totals block is converted from GB2312 and encoded so it can travel in the
	    // statisticInfo hidden fields.
	    textinfo = com.eldaro.DBNameDeal.encode( (new EBString("<font size=2>统计结果</font><br>" + textinfo,"GB2312")).sys());
}

// without totals, the incoming statistics are passed on unchanged
if( textinfo.equals("") ) textinfo = statisticInfo;



int maxrows = 0;
if( v.existKey("sessionMaxRows") ) maxrows = Integer.parseInt( (String)v.get((Object) "sessionMaxRows") );


	out.println( "<!--  beginning of table navigation bar -->" );
	out.println( "<table border=0 ><tr>" );

	out.println( "     <form method=post" );
	// First and previous submit only when pos >= max_rows; with pos 0 and 30 rows per page both
	// are blocked.
	out.println( "       onsubmit =\"return " + (pos >= max_rows ? "true;\"" : "false;\"") );
	out.println( "action=\"sql.jsp?server=" + server + "&db="+db +
		 "&table="+table + "&sql_order=" +java.net.URLEncoder.encode(sortby) +
		 "&pos=0&sessionMaxRows="+maxrows+
		 "&goto=" + gotoo +   "\">" );
	out.println( "     <td>" );
	out.println( "<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">" +
		"<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(query)  + "\" class=\"ts\">" );

	out.println( "<input type=hidden name=statisticInfo value=\""+textinfo+"\">");
	out.println( "     </td>" );
	out.println( "     </form>" );


	out.println( "     <form method=post onsubmit=\"return  " +
		(pos >= max_rows ? "true\"" : "false\"") );

	out.println( " action=\"sql.jsp?server=" + server +
	 "&db="+db+ "&table=" + table +
	 "&sql_order=" +java.net.URLEncoder.encode( eldaRoUtil.odb_disp(sortby) ) + "&pos=" + pos_prev +
		 "&sessionMaxRows="+maxrows+ "&goto=" + gotoo  +         "\"" );


	out.println( "     ><td>" );
	out.println( "<input type=submit value=\"上页 &lt;\" class=\"ts\">" +
		"<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(query)  + "\" class=\"ts\">" );
	out.println( "      </td>" );
	out.println( "<input type=hidden name=statisticInfo value=\""+textinfo+"\">");
	out.println( "      </form>" );

	out.println( "  <td>" );

	out.println( "        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=" +
	 server + "&db="+db+ "&table=" +   table +
	 "&sql_order=" +java.net.URLEncoder.encode( eldaRoUtil.odb_disp(sortby) ) + "&pos=" +pos+
		 "&sessionMaxRows="+maxrows+ "&goto=" + gotoo  +     "\"" );


	out.println( "        >" );
	out.println( "<td>" );
	out.println( "<input type=submit class=\"ts\" value=\"&gt 下页 \"  " +
		" onclick=\"checkFormElementInRange( this.form, 'pos2', 0, " + (selectnum -1) +")\"" );

	out.println( "        >" );
	out.println( "<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+maxrows+ "\">" +
		"<input type=hidden name=sql_query value=\"" +    eldaRoUtil.stripSlashes(query)  + "\" class=\"ts\">" +
		"<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"" + (pos_next >= selectnum  ? "" : String.valueOf(pos_next) ) +
		"\" class=\"ts\">" );

	out.println( "      </td>" );
	out.println( "<input type=hidden name=statisticInfo value=\""+textinfo+"\">");
	out.println( " </form>" );

	out.println( " </td>" );
	out.println( "<td>" );



	// Last submits only when SelectNumRows is set, pos + maxrows < selectnum and res holds at
	// least maxrows rows; with 95 rows, 30 per page and pos 30 it is enabled and targets pos 65.
	out.println( "<form method=post onsubmit=\"return " +
		( v.notEmpty("SelectNumRows") && pos + maxrows < selectnum &&
		mysql_num_rows(res) >= maxrows ? "true;\"" : "false;\"") );


	out.println( "  action=\"sql.jsp?server=" + server + "&db="+db+ "&table=" +
		table + "&sql_order=" +java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sortby)) +
		"&pos=" + (selectnum - maxrows) +
		 "&sessionMaxRows="+maxrows+ "&goto=" + gotoo  +   "\"" );


	out.println( "    ><td>" );
	out.println( "<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">" +
		"<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(query)  + "\" class=\"ts\">" );
	out.println( "    </td>" );
	out.println( "<input type=hidden name=statisticInfo value=\""+textinfo+"\">");
	out.println( "</form>" );
	out.println( "    </td>" );
	out.println( "</tr></table>" );
	out.println( "<!--  end of table navigation bar -->" );

}


    /**
     * Upper-cases the type and prefixes a localized label chosen by the first matching prefix in
     * the order shown; an unmatched type is returned upper-cased only, so "blob" gives "BLOB".
     */
    String type2str(String type_str){
        String col_type = type_str.toUpperCase();
        String ret = "";
        if( col_type.startsWith("VARCHAR") ) ret = "字符串 " + col_type;
		else if( col_type.startsWith("INT") ) ret = "整数 " + col_type;
		else if( col_type.startsWith("FLOAT") ) ret = "浮点数 " + col_type;
		else if( col_type.startsWith("DATE") ) ret = "日期 " + col_type;
		else if( col_type.startsWith("DATETIME") ) ret = "日期时间 " + col_type;
		else if( col_type.startsWith("CHAR") ) ret = "字符 " + col_type;
		else if( col_type.startsWith("TEXT") ) ret = "文本 " + col_type;
		else ret = col_type;

		return ret;
    }

}
