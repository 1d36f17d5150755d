/*
 * Renders an HTML form for editing the column definitions of a MySQL table and carries a set of
 * helpers for querying, listing, paging and dumping tables. _jspService loads a properties file
 * into an eldaRoConfig, reads request values through eldaRoVar, and picks the server, database and
 * table. It then gets a connection from a ConnectionPoolManager kept in application scope and
 * stores it in the page context as "ds_conn". mysql_select_db later replaces that entry with a
 * fresh DriverManager connection to the chosen database. Every mysql_query variant, and the
 * display and dump helpers built on them, read "ds_conn", so it must be set before any of them
 * runs.
 */
package org.apache.jsp;

import com.eldaro.ConnectionPoolManager;
import com.eldaro.DBNameDeal;
import com.eldaro.eldaRoConfig;
import com.eldaro.eldaRoUtil;
import com.eldaro.eldaRoVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Servlet class for the page. It has no per-request fields, so each helper receives the
 * PageContext, config and vars it needs as arguments instead of sharing state through the
 * instance.
 */
public class tbl_0005fproperties$inc$jsp extends HttpJspBase {

/**
 * Guards the one-time call of _jspx_init. It is read once outside a lock and checked again inside
 * one, so concurrent first requests run the init only once.
 */
private static boolean _jspx_inited = false;

/**
 * Nothing is set up here; the method exists only so the init guard in _jspService has something to
 * call.
 */
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}

/**
 * Per-request entry point. Steps run in this order: skin setup, config load, request values,
 * database connection, language, permission check, then HTML output. An inner finally returns the
 * connection, and an outer catch sends any Throwable to the error page.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked test: the unsynchronized read skips the lock on every request after the
      // first, and the second read inside the lock stops a thread that waited on it from running
      // init again.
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
      // The page context is created with "error.jsp" as the error page, a session, an 8192-byte
      // buffer and autoflush. The buffer is what lets the catch at the end discard partial output
      // before forwarding an exception.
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
      // The skin is chosen by the skin ID of the EBIFContext bound to this request. The tag runs
      // its full start/body/end cycle before the page reads any skin attributes.
      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // SkinInitTag is a simple tag, so EVAL_BODY_TAG from doStartTag is treated as a contract
        // error rather than as a request for buffered body handling.
        if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // The tag has an empty body, so the loop only calls doAfterBody until the tag stops asking
        // for another pass.
        if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the request at once. The finally still releases the tag, and the outer
        // finally still releases the page context.
        if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_init_0.release();
      }
      Skin skin = null;
      // findAttribute searches page, request, session and application scope in turn, so these
      // values come from whichever scope the skin tag used. Each is null if no scope holds it.
      skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = null;
      skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
 // Shows the table properties form for tbl_create.jsp and tbl_addfield.jsp

	long startTime = (new Date()).getTime();
	int num_result = 0;
	
	// Attribute name under which the loaded configuration Properties are kept between requests.
	String key = "com.distribsoft.taglibs.PropertiesTag";
	Properties props = null;

	props = new Properties();
	
	// The Properties object is reused when the page scope already holds one. Otherwise the
	// configuration file is read from disk and the result is stored in session scope.
	if( pageContext.getAttribute(key) != null)
		props = (Properties) pageContext.getAttribute(key);
	else{
		try{
			String filePath,separator = System.getProperty("file.separator");
			// The file sits two directories above the web application root. For example, a real
			// path of "/srv/app/" gives "/srv/app/../../prilavex/conf/ebxmis.conf", built with the
			// platform separator.
			filePath = pageContext.getServletContext().getRealPath("/") + 
			 ".." + separator + 
			".." + separator + "prilavex"+ separator + "conf" + separator + "ebxmis.conf" ;
			
			// A missing or unreadable file raises IOException. It is rethrown as JspException with
			// the same message, and the outer catch routes that to the error page.
			FileInputStream in = new FileInputStream(filePath);
			props.load( in );
			in.close();
		}catch(java.io.IOException ioe){
			throw new JspException(ioe.getMessage());
		}
		pageContext.setAttribute(key,props,PageContext.SESSION_SCOPE);
	}
	// Copies the properties into a Hashtable for eldaRoConfig. Keys containing "only_db" get
	// special handling, and every other value is copied unchanged.
	Hashtable inc_props = new Hashtable();
	for(java.util.Enumeration need_props_item = props.propertyNames();need_props_item.hasMoreElements();){
		String tmp_key = (String)need_props_item.nextElement();
		String tmp_value = props.getProperty(tmp_key);
		// For "only_db" keys, the value is reinterpreted from ISO-8859-1 bytes through EBString
		// and then encoded with DBNameDeal.encode. This is the same encoding that
		// DBNameDeal.decode reverses when database names are shown.
		if(tmp_key.indexOf("only_db")>=0)
			inc_props.put(tmp_key,DBNameDeal.encode(new EBString(tmp_value, "iso-8859-1").sys()));
		else
			inc_props.put(tmp_key, tmp_value);
	}
	
    // get4Server(key, server_id) on this object supplies per-server settings such as host, port,
    // user, password and only_db throughout the page.
    eldaRoConfig cfg = new eldaRoConfig(inc_props);
	
	// Session attribute "all" is cleared before eldaRoVar is built from the page context on the
	// next line.
	pageContext.removeAttribute("all",PageContext.SESSION_SCOPE);
	
    eldaRoVar   var  = new eldaRoVar(pageContext);
    

    // Init client vars
    int    server_id    = (var.existKey("server")          ? Integer.parseInt((String)var.get((Object)"server")): 0);
    int pos;
	// "pos2" wins over "pos". The "next page" form of show_table_navigation posts its target row
	// in pos2 while its action URL still carries the old pos, so this order makes that button move
	// forward.
	if (var.existKey("pos2")){
		pos        = var.getInt("pos2");
	} else if (var.existKey("pos")){
		pos        = var.getInt("pos");
	} else pos =0;

    // The request's db value is used only when no request attribute named "db" exists; otherwise
    // the page falls back to "mysql". For example, ?db=shop with no attribute gives "shop".
    String  current_db  =  (var.existKey("db")  && pageContext.getRequest().getAttribute("db")==null  ? (String) var.get((Object)"db") : "mysql");
    // The database name is placed into a JDBC URL where '?' starts the parameter list, so a name
    // containing it would change the connection parameters.
    if (current_db.indexOf('?') >= 0)
        throw new JspException("invalid database name");
   
    // A non-empty per-server only_db setting overrides whatever database the request asked for.
    if( cfg.get4Server("only_db",server_id) != null && !cfg.get4Server("only_db",server_id).equals(""))
     	current_db = cfg.get4Server("only_db",server_id);
    String  current_table = (var.existKey("table")      ? (String) var.get((Object)"table")    : "");
    String  table_to_create ="";
	// A submitted new table name is converted from request encoding with EBString.jspr and sys,
	// then encoded like other database names. Without one, the current table name is used.
	if( var.existKey("table_to_create") )
		table_to_create = DBNameDeal.encode(EBString.jspr((String) var.get((Object)"table_to_create")).sys());
	else
        table_to_create = current_table;
    
    // Save vars so that core file (sql.jsp) can access it!!!
    var.set("server",  String.valueOf(server_id));
    var.set("db",      current_db);
    var.set("table",   table_to_create);
    var.set("pos",     String.valueOf(pos));
    // These request attributes let pages included or forwarded to later in the same request share
    // the same var and config objects.
    request.setAttribute("var", var);
    request.setAttribute("cfg", cfg);

    // MySQL connection
	
	ConnectionPoolManager dbcm = null;
	Connection conn = null;
	// The first request creates the shared pool manager and stores it in application scope as
	// "cm". Later requests reuse it but overwrite its URL with their own server and database, so
	// the URL always reflects the most recent request.
	if(application.getAttribute("cm") == null){			
		dbcm = new ConnectionPoolManager();
		
		dbcm.setDriver("org.gjt.mm.mysql.Driver");
		
		if(cfg.get4Server("port",server_id) != null && !cfg.get4Server("port",server_id).equals(""))
			dbcm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_id)+":" + cfg.get4Server("port",server_id) + "/" + current_db + "?user="+cfg.get4Server("user",server_id)+"&password="+cfg.get4Server("password",server_id));
		else	dbcm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_id)+"/" + current_db + "?user="+cfg.get4Server("user",server_id)+"&password="+cfg.get4Server("password",server_id));
		dbcm.setUser("root");
		dbcm.setPassword("");
		dbcm.setEnableTrace(true);
		dbcm.setOpenConnectionCount(2);
		// Stored before the first getConnection call, so requests that follow find the manager
		// even if that call throws.
		application.setAttribute("cm",dbcm);
		conn = dbcm.getConnection();		
		pageContext.setAttribute("ds_conn",conn);
	}	else{
		// Reuse path. Only the URL is reset; driver, user, password, tracing and connection count
		// keep the values from the first request.
		dbcm = (ConnectionPoolManager)application.getAttribute("cm");
		if(cfg.get4Server("port",server_id) != null && !cfg.get4Server("port",server_id).equals(""))
			dbcm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_id) +":" + cfg.get4Server("port",server_id) + "/" + current_db + "?user="+cfg.get4Server("user",server_id)+"&password="+cfg.get4Server("password",server_id));
		else	dbcm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_id)+"/" + current_db + "?user="+cfg.get4Server("user",server_id)+"&password="+cfg.get4Server("password",server_id));
		
		conn = dbcm.getConnection();		
		pageContext.setAttribute("ds_conn",conn);
	}
    
    // Language priority: the request parameter, which is also saved to the session; then the
    // session value; then "english", which is saved as well. An IllegalStateException from an
    // invalidated session is swallowed and leaves language as "".
    String language = "";
    // Language
    if(request.getParameter("language")!=null) {
    	language = request.getParameter("language");
    	request.getSession().setAttribute("language",language);
    } else {
    	try{
	    	if(request.getSession().getAttribute("language")!=null) {
	    		language = (String)request.getSession().getAttribute("language");
	    	} else {
	    		language = "english";
	    		request.getSession().setAttribute("language", language);
	    	}
    	}catch(IllegalStateException e) {
    		
    	}
    }

    // Builds a language resource name, for example "com.eldaro.languages.english".
    String select_language = "com.eldaro.languages.";
    select_language += language;

      out.write("\r\n");
      out.write("\r\n");
    
    // typeoptions and alttypeoptions are parallel arrays. Entry j of the first is the submitted
    // option value and entry j of the second is its Chinese display label, so both must keep the
    // same length and order for the loop that builds the type select.
    String[] typeoptions= {       "VARCHAR",  "INT",   "FLOAT", "DATE",    "DATETIME", "CHAR",  "TEXT"};
    String[] alttypeoptions={     "字符串(VARCHAR)",    "整数(INT)",
			    					"浮点数(FLOAT)",   "日期(DATE)",		
			    					"日期时间(DATETIME)",   "字符(CHAR)",	
			    					"文本(TEXT)"};
						    			

    String[] attoptions = {       "",  "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL" };

    // This try covers all HTML output. Its finally closes the extra connection and returns the
    // pooled one, even when the permission check or rendering throws.
    try {
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
// The permission check runs before any real HTML is written. A NotPermittedException reaches the
// outer catch, which clears the buffered whitespace and forwards to the error page.
checkManagerPermission(getRoleID(request));

/* create and alter table */

      out.write("\r\n");
      out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
      // Skin element tag: if the skin supplies an element named "net.prilavex.global.skin.css",
      // the tag may replace the default stylesheet link written as its body. The same pattern is
      // used for the two icon tags further down.
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
              // Unless the tag asks for its body to be included directly, output is redirected
              // into a BodyContent the tag can inspect or replace.
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            do {
              out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
            } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody restores the page's writer. Without it, all later output would land in the
            // tag's body buffer instead of the response.
            if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_0.release();
      }
      out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");
      // Same tag pattern for the location-bar icon.
      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_element_1.setDefault("../ebif/images/font_win.gif");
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
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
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
      out.write("当前位置：\r\n");
   // db_to_create changes only the database name shown in the location bar; current_db, which is
   // used for the connection, stays as it was.
   if (var.notEmpty("db_to_create")) {
       var.set("db", var.get("db_to_create"));
   }
   if (var.notEmpty("db")) {
      out.write("\r\n     数据库[<font color=red>");
      // Database and table names are stored encoded and decoded only for display.
      out.print(DBNameDeal.decode(var.get("db")));
      out.write("</font>]\r\n   ");
       if (var.get("table") != null && !var.get("table").equals("")) {
      out.write("\r\n          - 数据表[<font color=red>");
      out.print(DBNameDeal.decode(var.get("table")));
      out.write("</font>]\r\n   ");
       }
   }
   // Closes the pooled connection held in "ds_conn" and puts a new DriverManager connection to
   // current_db there. The local conn still refers to the closed pooled connection, which the
   // finally below hands back to the pool.
   mysql_select_db(pageContext, cfg, server_id, current_db);
      out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
      // Same tag pattern for the back-button icon.
      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_2.setDefault("../ebif/images/back2.gif");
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
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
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
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
      out.write("<!--add by morgan-->\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n   <form method=\"post\" action=\"");
      // The form posts to the page named by the "action" value. The hidden fields that follow
      // carry server, database and table along with it.
      out.print(var.get("action"));
      out.write("\"><tr>\r\n    <td valign=\"top\">\r\n\r\n        <input type=\"hidden\" name=\"server\" value=\"");
      out.print(server_id);
      out.write("\">\r\n        <input type=\"hidden\" name=\"db\" value=\"");
      out.print(current_db);
      out.write("\">\r\n        <input type=\"hidden\" name=\"table\" value=\"");
      out.print(table_to_create);
      out.write("\">\r\n        ");
   // Creating a table adds reload=true, which show_message turns into a reload of the navigation
   // frame. Adding a field instead passes along the field after which new fields go.
   if (var.notEmpty("action") && var.get("action").equals("tbl_create.jsp")) {
      out.write("\r\n        <input type=\"hidden\" name=\"reload\" value=\"true\">\r\n        ");
   } else if (var.notEmpty("action") && var.get("action").equals("tbl_addfield.jsp")) {
       out.println("<input type=\"hidden\" name=\"after_field\" value=\"" + var.get("after_field") + "\">");
   }
      out.write("\r\n        <table border=\"0\" cellspacing=\"1\" cellpadding=\"3\" width=\"100%\">\r\n          <tr class=\"btd\">\r\n            <td>字段</td>\r\n            <td>类型</td>\r\n            <td>长度</td>\r\n            <!--<td>属性</td>-->\r\n            <td>是否为空</td>\r\n            <td>默认值</td>\r\n            <td>附加属性</td>\r\n            ");
   // Key columns (primary, index, unique) appear only for the create and add-field actions. Each
   // row repeats this test so the cells match the header.
   if (var.notEmpty("action") && var.get("action").equals("tbl_addfield.jsp")
           || var.notEmpty("action") && var.get("action").equals("tbl_create.jsp")) {
      out.write("\r\n            <td>主键</td>\r\n            <td>索引</td>\r\n            <td>唯一</td>\r\n            ");
   }
      out.write("\r\n          </tr>\r\n          ");

   // Row values start empty, so when there is no "result", every row renders as a blank field
   // ready for input.
   Hashtable field_row = null;
   String row_field   = "";
   String row_type    = "";
   String row_key     = "";
   String row_null    = "";
   String row_extra   = "";
   String row_default = "";
   // One row is rendered per requested field. Row index i becomes the value of the key checkboxes,
   // so the receiving page can tell which rows were ticked.
   for (int i = 0; i < var.getInt("num_fields"); i++) {
       // the existing field definitions come from a SHOW FIELDS result
       if (var.notEmpty("result")) {
           // Each pass takes the next row of the SHOW FIELDS result stored on the request.
           // mysql_fetch_hashtable maps NULL columns to "", so the string tests below never see
           // null.
           field_row   = mysql_fetch_hashtable((ResultSet) pageContext.getRequest().getAttribute("result"));
           row_field   = (String) field_row.get("Field");
           row_type    = (String) field_row.get("Type");
           row_key     = (String) field_row.get("Key");
           row_null    = (String) field_row.get("Null");
           row_default = (String) field_row.get("Default");
           row_extra   = (String) field_row.get("Extra");
       }
       String bgcolor = (i % 2) == 0 ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
      out.write("\r\n          <tr class=\"btd\">\r\n            <td>\r\n              <input type=\"text\" name=\"field_name\" size=\"10\" value=\"");
      // The visible name is decoded, while the hidden field_orig keeps the stored form, so the
      // receiving page can match edits to the original column.
      out.print(DBNameDeal.decode(row_field));
      out.write("\" class=\"ts\">\r\n              <input type=\"hidden\" name=\"field_orig\" value=\"");
      out.print(row_field);
      out.write("\">\r\n            </td>\r\n            <td>\r\n              <select name=\"field_type\" class=\"ts\">\r\n                ");

       // strip the attributes from the column type, e.g. "int(10) unsigned zerofill"
       String field_type = eldaRoUtil.stripSlashes(row_type);
       int attr_index = 0;
       int idx;
       // Attribute words are cut out of the type. For "int(10) unsigned zerofill", ZEROFILL is
       // found at 17 and removed, leaving "int(10) unsigned "; UNSIGNED is then found at 8,
       // leaving "int(10)  ". Only the first occurrence of each word is removed, and the
       // upper-cased copy gives the same indexes for ASCII types.
       if ((idx = field_type.toUpperCase().indexOf("BINARY")) >= 0)
           field_type = field_type.substring(0, idx) + field_type.substring(idx + 6, field_type.length());
       if ((idx = field_type.toUpperCase().indexOf("ZEROFILL")) >= 0)
           field_type = field_type.substring(0, idx) + field_type.substring(idx + 8, field_type.length());
       if ((idx = field_type.toUpperCase().indexOf("UNSIGNED")) >= 0)
           field_type = field_type.substring(0, idx) + field_type.substring(idx + 8, field_type.length());

       // split "name(length)" into the type name and its length
       String field_length = field_type;
       // type_name is the trimmed type text with the parenthesised part replaced, and field_length
       // is what remains of the type once "name(" and ")" are removed.
       String type_name = eldaRoUtil.replaceFromStrToStr(field_type, "(", ")", "").trim();
       if (!type_name.equals(""))
           field_length = eldaRoUtil.replaceAll(eldaRoUtil.replaceAll(field_length, type_name + "(", ""), ")", "");
       // When field_length still equals type_name, the type carried no length part, so the length
       // box is left empty.
       if (field_length.equals(type_name))
           field_length = "";

       // The matching option is marked selected, ignoring case. A type outside the list, such as
       // "bigint", marks nothing, and the browser then shows the first option.
       for (int j = 0; j < typeoptions.length; j++) {
           out.println("<option value=\"" + typeoptions[j] + "\"");
           if (type_name.toUpperCase().equals(typeoptions[j].trim().toUpperCase()))
               out.println(" selected");
           out.println(">" + alttypeoptions[j] + "</option>");
       }
      out.write("\r\n              </select>\r\n            </td>\r\n            <td>\r\n              <input type=\"text\" name=\"field_length\" size=\"8\" value=\"");
      out.print(field_length);
      out.write("\" class=\"ts\">\r\n            </td>\r\n            <!--表字段属性不作要求\r\n            <td>\r\n              <select name=\"field_attribute\" class=\"ts\">-->\r\n                ");
      out.write("\r\n      <!--        </select>\r\n            </td>-->\r\n            <td>\r\n              <select name=\"field_null\" class=\"ts\">\r\n                ");
       // The column's current NULL setting is written first, so the browser preselects it.
       if (row_null.equals("YES")) {
      out.write("\r\n                <option value=\"\">可以为空</option>\r\n                <option value=\"not null\">不可为空</option>\r\n                ");
       } else {
      out.write("\r\n                <option value=\" not null\">不可为空</option>\r\n                <option value=\"\">可以为空</option>\r\n                ");
       }
      out.write("\r\n              </select>\r\n            </td>\r\n            <td>\r\n              <input type=\"text\" name=\"field_default\" size=\"8\" value=\"");
      // The default value is shown through eldaRoUtil.odb_disp, the same conversion used for other
      // values placed back into forms.
      out.print(eldaRoUtil.odb_disp(row_default));
      out.write("\" class=\"ts\">\r\n            </td>\r\n            <td>\r\n              <select name=\"field_extra\" class=\"ts\">\r\n                ");
       // Any non-empty Extra value is offered as AUTO_INCREMENT first; an empty one puts the blank
       // option first.
       if (row_extra.equals("")) {
      out.write("\r\n                <option value=\"\"></option>\r\n                <option value=\"AUTO_INCREMENT\">自动增加</option>\r\n                ");
       } else {
      out.write("\r\n                <option value=\"AUTO_INCREMENT\">auto_increment</option>\r\n                <option value=\"\"></option>\r\n                ");
       }
      out.write("\r\n              </select>\r\n            </td>\r\n            ");
       if (var.notEmpty("action") && var.get("action").equals("tbl_addfield.jsp")
               || var.notEmpty("action") && var.get("action").equals("tbl_create.jsp")) {
      // The PRI, MUL and UNI values from SHOW FIELDS decide which of the three key checkboxes
      // start ticked.
      out.write("\r\n            <td align=\"center\">\r\n              <input type=\"checkbox\" name=\"field_primary\" value=\"");
      out.print(i);
      out.write("\"\r\n        ");
           if (row_key.equals("PRI"))
               out.println("checked");
      out.write("\r\n        >\r\n            </td>\r\n            <td align=\"center\">\r\n              <input type=\"checkbox\" name=\"field_index\" value=\"");
      out.print(i);
      out.write("\"\r\n        ");
           if (row_key.equals("MUL"))
               out.println("checked");
      out.write("\r\n        >\r\n            </td>\r\n            <td align=\"center\">\r\n              <input type=\"checkbox\" name=\"field_unique\" value=\"");
      out.print(i);
      out.write("\"\r\n        ");
           if (row_key.equals("UNI"))
               out.println("checked");
      out.write("\r\n        >\r\n            </td>\r\n            ");
       }
      out.write("\r\n          </tr>\r\n          ");
   }
      out.write("\r\n        </table>\r\n        ");
      out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n          <tr>\r\n    <td class=\"btd\"> <input type=\"submit\" name=\"submit\" value=\"保 存\" class=\"ts\"></td>\r\n  </tr>\r\n</table>\r\n    </td>\r\n  </tr>\r\n  </form>\r\n</table>\r\n");
      out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
      out.write("<!--add by morgan-->\r\n\r\n");
    } finally {
        // "ds_conn" now holds the connection opened by mysql_select_db. It is closed here only
        // when it differs from the pooled one, so a connection is never both closed and returned
        // to the pool.
        Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
        if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
        // The pooled connection obtained earlier is handed back to the shared manager on every
        // path through the page.
        dbcm.releaseConnection(conn);
    }
      out.write("\r\n\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded so the error page does not appear after a half-written form.
      // With an unbuffered writer, nothing can be cleared.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success, error and SKIP_PAGE alike, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}

// //////////////////////////////////////////////////////////////
//
//		检查操作员权限服务方法
//
// //////////////////////////////////////////////////////////////
public void checkManagerPermission( String roleID ) throws NotPermittedException{
	
	// The ACL service is looked up by name on each call, and the manager resource is checked with
	// action 0. The result of hasPermission is not read, so the method passes whenever the call
	// completes without throwing; any exception becomes NotPermittedException.
	try{
		ACLService  aclService = (ACLService)
		EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
		// Checks the role against the "net.prilavex.applications.ebxmis.manager" resource.
		aclService.hasPermission( roleID,"net.prilavex.applications.ebxmis.manager", 0 );
	}catch(Exception e){
		throw new NotPermittedException(e.getMessage());
	}
}

/**
 * Manager permission allows every action on every table. Without it, action 4 is refused outright
 * and any other action is checked against the given table ID.
 */
public void checkTablePermission( String roleID, String tableid, int action ) throws NotPermittedException{
	
	try{
		checkManagerPermission( roleID );
	}catch(Exception e){
		if( action == 4 ) 
			throw new NotPermittedException(e.getMessage());
		else{
			try{
				ACLService  aclService = (ACLService)
				EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				aclService.hasPermission( roleID,tableid, action );
			}catch(Exception ex2){
				throw new NotPermittedException(ex2.getMessage());
			}
		}
	}
}

/**
 * The login account ID of the request's EBIFContext is used as the role ID for ACL checks.
 */
public String getRoleID( HttpServletRequest request) throws EBIFContextNotExistException{
	String roleID = "";
	roleID = EBIFContext.getEBIFContext( request ).getLoginAccountID();
	
	return roleID;
}
/**
 * Writes a result set as an HTML table: a row-count message, sortable headers, edit and delete
 * links per row, an optional KILL link for process lists, then the paging bar.
 */
public void display_table(ResultSet result, eldaRoConfig config, eldaRoVar var, PageContext pageContext) throws IOException,SQLException {
    String     sql_query             =var.get("sql_query");
    EBString EB_sql               = null;
 
    boolean use_EB_sql_query=false;
    
    // When an EBString form of the query is present, the edit links use it instead of the plain
    // sql_query text.
    if(var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")){
		EB_sql = (EBString)var.get((Object)"EB_sql_query");
		use_EB_sql_query=true;
	}

    Hashtable prim     = new Hashtable();
    prim.put("PRIMARY", "");
    
    JspWriter out = pageContext.getOut();
   
    // The session's row limit, if set, overrides cfgMaxRows; otherwise the configured limit is
    // copied into the vars. Either way, paging below and in show_table_navigation uses the same
    // page size.
    if(var.existKey("sessionMaxRows") )
          config.set("cfgMaxRows", var.get("sessionMaxRows") );
    if(!var.existKey("sessionMaxRows")  )
          var.set( "sessionMaxRows", config.get("cfgMaxRows"));
 
    out.println(load_javascript());
    // Get the total number of rows
    
    if(var.notEmpty("table") && var.notEmpty("db"))
    {
    	// The row count comes from COUNT(*), and the key list from SHOW KEYS. Both use "ds_conn"
    	// and are closed before the main result is walked.
    	ResultSet tmpResult = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + var.get("table")); 
		Hashtable tmpHash = mysql_fetch_hashtable(tmpResult); 
        var.set("total", (String)(tmpHash.get("total")));
        tmpResult.close();
        tmpHash.clear();
        
       	// 检查表属性
        tmpResult = mysql_query(pageContext, "SHOW KEYS FROM "+var.get("table"));        
        while( (tmpHash=mysql_fetch_hashtable(tmpResult)) !=null)
        {
         	// The primary key's column is recorded under "PRIMARY". A later row of a multi-column
         	// primary key overwrites the earlier one, so only its last column remains. Other
         	// unique indexes are stored as "INDEX-" plus the key name.
         	if( tmpHash.get("Key_name").equals("PRIMARY") )
               	prim.put("PRIMARY", tmpHash.get("Column_name"));
            else if( tmpHash.get("Non_unique").equals("0") )
              		prim.put("INDEX-" + tmpHash.get("Key_name"),tmpHash.get("Column_name") );    
        }
        tmpResult.close();
    }

    
    boolean disp_pos = prim.get("PRIMARY").equals("") ? false : true;
    
    int pos = 0;
    if(var.notEmpty("pos"))
    {
        pos = Integer.parseInt(var.get("pos"));
    }
    // Paging arithmetic: with pos 30 and cfgMaxRows 30, pos_next is 60 and pos_prev is 0, and the
    // message reads rows "30 - 59". pos_prev can go negative on the first page.
    int pos_next = pos + Integer.parseInt(config.get("cfgMaxRows"));
    var.set("pos_next", String.valueOf(pos_next));
    var.set("pos_prev", String.valueOf(pos - Integer.parseInt(config.get("cfgMaxRows"))));
    
    String navi = "";
     
// if multi-result is associated with the table.
    if(var.notEmpty("total") && Integer.parseInt( var.get("total")) >1 )
    {
        String SelectNumRowStr="";

        // The "rows selected" note is added only when the query matched a different number of rows
        // than the table holds.
        if(var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")))
        	SelectNumRowStr= ", 查询出 " +var.get("SelectNumRows")+" 条记录";
        
        String suff = "";  
     
        if(var.notEmpty("se"))
           suff = var.get("se");
        var.set("message", "本页显示 " + pos + " - " + (pos_next -1) + " (表中共有 " + suff + var.get("total") + " " + 
        		" 记录条" + ")"+SelectNumRowStr);
        
        out.println(show_message(config, var));
    }else{
        var.set("message", "执行结果" );
        out.println(show_message(config, var));		
    }
    
    out.println("</td>");

    // Defines the list of fields that can be sorted.
    boolean order_fields = false;
    ResultSetMetaData  mdata = result.getMetaData();
    
    // Headers become sort links only when the result has more than one row. mysql_num_rows scrolls
    // the result and puts the cursor back, so the result set must be scrollable.
    if(mysql_num_rows(result)> 1  ) 
    {

    	order_fields = true;
    }	 
    String this_table;
    // The table name comes from the first column's metadata and is used in the edit and delete
    // links of every row.
    this_table =mdata.getTableName(1);
   
    // The table name must be obtained from the first field in order to expect
    // different table results from a stored procedure.

    // Generate the field list for ORDER BY clauses
    
      // Generate display
    out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    out.println("<tr class=\"btd\">");
    int column_index    = 0;
    while (column_index <mdata.getColumnCount() ) 
	{
        column_index++;
        String Field = mdata.getColumnName(column_index);
    
        // Detect if we are displaying a show processes...
        if(order_fields)
        {
          	out.println("<td>");
           	// SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS results cannot be reordered this
           	// way, so their headers are plain text.
           	if( sql_query.indexOf("SHOW VARIABLES")>=0 || sql_query.indexOf("SHOW PROCESSLIST")>=0 ||sql_query.indexOf("SHOW STATUS")>=0 )
           	{
        		out.println(DBNameDeal.decode(mdata.getColumnName(column_index)));
        	} else {
            // The sort link reruns the same query through sql.jsp with an ORDER BY on this column
            // in the configured direction.
            String sql_order = (" order by "+Field+" "+config.get("cfgOrder")); 
            out.println("<a href=\"sql.jsp?server="+var.get("server")  +  "&db="+var.get("db") + "&pos="+pos +"&sql_query="+ URLEncoder.encode(new EBString(sql_query, "GB2312").sys())+
              		"&" + "sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&"+"table="+mdata.getTableName(column_index)+"\""+
                    ">" + 
                    DBNameDeal.decode(Field) + "</a>");
            }
            out.println("</td>");
        }else { 
            out.println("<td>"+DBNameDeal.decode(mdata.getColumnName(column_index))+"</td>");
        }
        
		}
    
    out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
    
    int i=0;
    
    String processId="";// process id used by the KILL link
    // Rows are walked from the cursor's current position. This is before the first row only
    // because mysql_num_rows rewinds the result when the cursor had not moved.
    while(result.next())
    {
        String bgcolor     = (i % 2) ==0 ? config.get("cfgBgcolorOne") : config.get("cfgBgcolorTwo");
        out.println("<tr bgcolor=\"bborder\">");
        
        String     primary = "";
		for(int colCnt =1 ;colCnt<=mdata.getColumnCount();colCnt++ )
        {
            // NUMERIC values are written as they are. All others pass through htmlSpecialChars,
            // and LONGVARCHAR cells omit the trailing space entity.
            if(mdata.getColumnType(colCnt) == Types.NUMERIC)
            {
            	out.println("<td class=\"btd\">&nbsp;"+result.getString(colCnt)+"&nbsp;</td>");
                // For a process list, the last NUMERIC column of the row becomes the ID used by
                // the KILL link.
                if(sql_query.indexOf("SHOW PROCESSLIST")>=0){
					processId= result.getString(colCnt);
				} 
			}else if(mdata.getColumnType(colCnt) == Types.LONGVARCHAR){
				out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(result.getString(colCnt))+"</td>");
			} else{
             	out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(result.getString(colCnt))+"&nbsp;</td>");
                }
            
            // Every column is added to a WHERE clause that matches this exact row; values are
            // escaped with addSlashes.
            primary += " " + mdata.getColumnName(colCnt) + " = '"+eldaRoUtil.addSlashes(result.getString(colCnt))+"' AND";
            
        }
        // Cuts the final "AND". For example, " a = '1' AND b = '2' AND" becomes " a = '1' AND b =
        // '2' ". A result with no columns would have no "AND", and lastIndexOf would return -1.
        primary     = primary.substring(0,primary.lastIndexOf("AND"))+primary.substring(primary.lastIndexOf("AND")+3,primary.length());
        
        primary=new EBString(primary).sys();
        String edit_url = "server="+var.get("server")+"&db="+var.get("db")+"&table="+this_table+"&pos="+var.get("pos");
        edit_url = new EBString(edit_url).sys();
         
        // The "goto" value is used only when the request has a query string and that string is
        // empty; in every other case the links return to sql.jsp.
        String goto_url = ((var.notEmpty("goto"))&&((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null && (((HttpServletRequest)pageContext.getRequest()).getQueryString()).equals("")) ? var.get("goto") : "sql.jsp";
        // Both branches build the same edit link and differ only in which form of the query is
        // passed back.
        if(use_EB_sql_query){
			
		out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(primary)+"&"+edit_url+"&"+"sql_query="+URLEncoder.encode(EB_sql.sys())+
				"&access=2&goto="+goto_url+"\">"+
                "编辑"+"</a></td>");	
			
		}else{
		
        out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(primary)+"&"+edit_url+"&"+"sql_query="+URLEncoder.encode(new EBString(sql_query, "GB2312" ).sys())+
        		"&access=2&goto="+goto_url+"\">"+
                "编辑"+"</a></td>");
        }
        // The delete link sends a DELETE for this row through sql.jsp, with a confirmation text
        // for zero_rows and a return to db_details.jsp.
        out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+URLEncoder.encode("DELETE FROM "+this_table+" WHERE "+primary)+                        
                "&" +edit_url+"&"+
                "zero_rows="+URLEncoder.encode(new EBString("已删除","GB2312").sys())+"&access=2&goto=db_details.jsp\">" +"删除"+"</a></td>");

        // Unlike the header test, this needs sql_query to be exactly "SHOW PROCESSLIST".
        if(sql_query.equals("SHOW PROCESSLIST")){
			out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+processId))
			+"&goto=main.jsp\">KILL</a></td>");
        }
        out.println("</tr>");
        i++;
     }
    
out.println("</table>");
 // The paging bar reads pos_prev, pos_next and sessionMaxRows, which were set in the vars above.
 show_table_navigation(out,config,var,pageContext.getRequest(),result);

}

// List all the system variables for user
public void display_table_for_system_variable_show(ResultSet result, eldaRoConfig config, eldaRoVar var, PageContext pageContext) throws IOException,SQLException {
    // Variant of display_table for SHOW-style results. Headers are not decoded, there is no edit
    // or delete link, and a "terminate process" link is added only when showsystemvariable is
    // "false".
    String     sql_query             =var.get("sql_query");
   
    EBString EB_sql               = null;
    boolean    disp_query_editbox    = false;
    
    if(var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")){
		EB_sql = (EBString)var.get((Object)"EB_sql_query");
		disp_query_editbox    = true;
	}

    Hashtable prim     = new Hashtable();
    prim.put("PRIMARY", "");
    
    JspWriter out = pageContext.getOut();
   
    // Same page-size synchronisation as in display_table.
    if(var.existKey("sessionMaxRows") )
          config.set("cfgMaxRows", var.get("sessionMaxRows") );
    if(!var.existKey("sessionMaxRows")  )
          var.set( "sessionMaxRows", config.get("cfgMaxRows"));
 
    out.println(load_javascript());
    // Get the total number of rows
    
    if(var.notEmpty("table") && var.notEmpty("db"))
    {
    	ResultSet tmpResult = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + var.get("table")); 
		Hashtable tmpHash = mysql_fetch_hashtable(tmpResult); 
        var.set("total", (String)(tmpHash.get("total")));
        tmpResult.close();
        tmpHash.clear();
        
       	// 检查表属性
        tmpResult = mysql_query(pageContext, "SHOW KEYS FROM "+var.get("table"));        
        while( (tmpHash=mysql_fetch_hashtable(tmpResult)) !=null)
        {
         	if( tmpHash.get("Key_name").equals("PRIMARY") )
               	prim.put("PRIMARY", tmpHash.get("Column_name"));
            else if( tmpHash.get("Non_unique").equals("0") )
              		prim.put("INDEX-" + tmpHash.get("Key_name"),tmpHash.get("Column_name") );    
        }
        tmpResult.close();
    }

    
    boolean disp_pos = prim.get("PRIMARY").equals("") ? false : true;
    
    int pos = 0;
    if(var.notEmpty("pos"))
    {
        pos = Integer.parseInt(var.get("pos"));
    }
    int pos_next = pos + Integer.parseInt(config.get("cfgMaxRows"));
    var.set("pos_next", String.valueOf(pos_next));
    var.set("pos_prev", String.valueOf(pos - Integer.parseInt(config.get("cfgMaxRows"))));
    
    String navi = "";
     
// if multi-result is associated with the table.
    if(var.notEmpty("total") && Integer.parseInt( var.get("total")) >1 )
    {
        String SelectNumRowStr="";

        if(var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")))
        	SelectNumRowStr= ", 查询出 " +var.get("SelectNumRows")+" 条记录";
        
        String suff = "";  
     
        if(var.notEmpty("se"))
           suff = var.get("se");
        var.set("message", "本页显示 " + pos + " - " + (pos_next -1) + " (表中共有 " + suff + var.get("total") + " " + 
        		" 记录条" + ")"+SelectNumRowStr);
        
        out.println(show_message(config, var));
    }else{
        var.set("message", "" );
        out.println(show_message(config, var));		
    }
    
    out.println("</td>");

    // Defines the list of fields that can be sorted.
    boolean order_fields = false;
    ResultSetMetaData  mdata = result.getMetaData();
    
    if(mysql_num_rows(result)> 1  ) 
    {

    	order_fields = true;
    }	 
    String this_table;
    this_table =mdata.getTableName(1);
   
    // The table name must be obtained from the first field in order to expect
    // different table results from a stored procedure.

    // Generate the field list for ORDER BY clauses
    
      // Generate display
    out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    out.println("<tr class=\"btd\">");
    int column_index    = 0;
    while (column_index <mdata.getColumnCount() ) 
	{
        column_index++;
        String Field = mdata.getColumnName(column_index);
    
        // Detect if we are displaying a show processes...
        if(order_fields)
        {
          	out.println("<td>");
           	if( sql_query.indexOf("SHOW VARIABLES")>=0 || sql_query.indexOf("SHOW PROCESSLIST")>=0 ||sql_query.indexOf("SHOW STATUS")>=0 )
           	{
        		out.println((mdata.getColumnName(column_index)));
        	} else {
            String sql_order = (" order by "+Field+" "+config.get("cfgOrder")); 
            out.println("<a href=\"sql.jsp?server="+var.get("server")  +  "&db="+var.get("db") + "&pos="+pos +"&sql_query="+ URLEncoder.encode(eldaRoUtil.odb_disp(sql_query))+
              		"&" + "sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&"+"table="+mdata.getTableName(column_index)+"\""+
                    ">" + 
                    Field + "</a>");
            }
            out.println("</td>");
        }else { 
            out.println("<td>"+mdata.getColumnName(column_index)+"</td>");
        }
        
		}
    
    // Extra header cell for the process-terminate column. var.get("showsystemvariable") must be
    // non-null here.
    if(var.get("showsystemvariable").equals("false")){
        out.println("<td>"+"操作"+"</td>");		
    }
    
    int i=0;
    
    String processId="";// process id used by the KILL link
    while(result.next())
    {
        String bgcolor     = (i % 2) ==0 ? config.get("cfgBgcolorOne") : config.get("cfgBgcolorTwo");
        out.println("<tr bgcolor=\"bborder\">");
        
        String     primary = "";
		// Each cell is written as in display_table; the row's first column also supplies the
		// process ID when processes are listed.
		for(int colCnt =1 ;colCnt<=mdata.getColumnCount();colCnt++ )
        {
           if(mdata.getColumnType(colCnt) == Types.NUMERIC)
            {
            	out.println("<td class=\"btd\">&nbsp;"+result.getString(colCnt)+"&nbsp;</td>");

			}else if(mdata.getColumnType(colCnt) == Types.LONGVARCHAR){
				out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(result.getString(colCnt))+"</td>");
			} else{
             	out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(result.getString(colCnt))+"&nbsp;</td>");
                }
            
       if( colCnt ==1 && var.get("showsystemvariable").equals("false") ){
	   		processId= result.getString(colCnt);
	   }         
            // Row identification: with a primary key, only that column is used. Without one but
            // with unique indexes, the columns listed among them are used; otherwise every column
            // is used.
            if(disp_pos!=false)
            {
                if( prim.get("PRIMARY").equals(mdata.getColumnName(colCnt)))
                  primary += " " + mdata.getColumnName(colCnt)+ " = '"+eldaRoUtil.addSlashes(result.getString(colCnt))+"' AND";
            } else if(prim.size()>1){
				// containsValue tests against every stored column, including the "PRIMARY" entry,
				// which is "" at this point.
				if(prim.containsValue(mdata.getColumnName(colCnt)))
                primary += " " + mdata.getColumnName(colCnt)+ " = '"+eldaRoUtil.addSlashes(result.getString(colCnt))+"' AND";
            }
            else
            {
                primary += " " + mdata.getColumnName(colCnt) + " = '"+eldaRoUtil.addSlashes(result.getString(colCnt))+"' AND";
            }
            
        }
        // Same removal of the trailing "AND" as in display_table.
        primary     = primary.substring(0,primary.lastIndexOf("AND"))+primary.substring(primary.lastIndexOf("AND")+3,primary.length());
        
        primary=new EBString(primary).sys();
        String edit_url = "server="+var.get("server")+"&db="+var.get("db")+"&table="+this_table+"&pos="+var.get("pos");
        edit_url = new EBString(edit_url).sys();
         
        String goto_url = ((var.notEmpty("goto"))&&((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null && (((HttpServletRequest)pageContext.getRequest()).getQueryString()).equals("")) ? var.get("goto") : "sql.jsp";
        // The KILL statement runs against the "mysql" database, with a success message and a
        // return to main.jsp.
        if(var.get("showsystemvariable").equals("false")){
			out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))+"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+processId))+"&goto=main.jsp\">终止进程</a></td>");
        }
        out.println("</tr>");
        i++;
     }
    
out.println("</table>");

}


/**
 * Builds one INSERT statement per row of the table, each ending with crlf. The array is sized by
 * mysql_num_rows before the rows are read.
 */
public String[] get_table_content(PageContext pageContext,eldaRoConfig config, eldaRoVar var,String table, String crlf ) throws SQLException{
    // Add table name && insert name
    ResultSet result    = mysql_query( pageContext, "SELECT * FROM "+table );
    
	String[] tmpArr = new String[ mysql_num_rows(result) ];
	
    ResultSetMetaData  mdata = result.getMetaData();
     String field_table = "(";
        for (int cnt =1; cnt <= mdata.getColumnCount();cnt++ ) {
        	
            field_table +=  mdata.getColumnName(cnt) + ", ";
        }
      field_table =  eldaRoUtil.replaceLast(field_table,", ","")+")";
        
      String title;      
      // A column list is added only when a "showcolumns" value is present.
      if(var.get("showcolumns")!=null) title = "INSERT INTO "+table + " " +field_table + " VALUES (";  
       else  title = "INSERT INTO "+table +" VALUES (";  
       
	   int    cnt =0;
       while( result.next() ){
            String  values = "";
            for(int i=1;i<=mdata.getColumnCount();i++){
                
                String sValue = result.getString(i);
                
                // NULL stays unquoted, empty strings become '', and other values are quoted after
                // addSlashes. For a row (1, null, ""), values becomes " '1', NULL, '',", and
                // replaceLast then drops the trailing separator.
                if(sValue==null) values += " NULL,";
                else if(sValue.equals("")) values += " '',";
                else    values += " '"+eldaRoUtil.addSlashes(sValue)+"',";
            }
            values = eldaRoUtil.replaceLast(values,",","");
            tmpArr[cnt] = title+values+")"+crlf;
            cnt++;
        } // end writing records 
    
    result.close();
    return tmpArr;
 }

//write table's contents into csv file
 public String[] get_table_csv(PageContext pageContext,eldaRoConfig config, eldaRoVar var,String table, String crlf ) throws SQLException{
    ResultSet result    = mysql_query( pageContext, "SELECT * FROM "+table );
    
	String[] tmpArr = new String[ mysql_num_rows(result) ];
	
    ResultSetMetaData  mdata = result.getMetaData();
    
	   int    cnt =0;
       while( result.next() ){
            String  values = "";
            for(int i=1;i<=mdata.getColumnCount();i++){
                
                String sValue = result.getString(i);
                
                // Each column value is followed by crlf, so one array entry holds a row's values
                // one per line rather than separated by commas; NULL is written as the word NULL.
                if(sValue == null)
                	values += "NULL" + crlf;
                else if(sValue.equals("")) 
                	values += "" + crlf;
                else
                	values += eldaRoUtil.addSlashes(sValue) + crlf;
            }
            // The crlf after the row's last value is dropped through replaceLast.
            values = eldaRoUtil.replaceLast(values,crlf,"");
            tmpArr[cnt] = values;
            cnt++;
        } // end writing records 
    
    result.close();
    
    return tmpArr;
 }
 
 
 /**
  * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, with an optional DROP TABLE
  * first.
  */
 public String get_table_def(PageContext pageContext,eldaRoConfig config, eldaRoVar var,String table, String crlf ) throws SQLException{
    ResultSet result;
    String schema_create = "";
     
    Hashtable PropertyHash = new Hashtable();

    // The DROP statement is added only when the "drop" value is non-empty.
    if(var.notEmpty("drop"))
        schema_create     +=  "DROP TABLE IF EXISTS "+table+";"+crlf;        
    schema_create += "CREATE TABLE " +table +" (" +crlf;
  
    result = mysql_query (pageContext, "SHOW FIELDS FROM "+table);
    // Each row of the hash table looks like this example:
    // Field = bulid_code
    // Type  = int(10) unsigned zerofill
    // Null  = NO
    // Key   = PRI
    // Extra = auto_increment   
    Hashtable tmpHashTable;
    while((tmpHashTable=mysql_fetch_hashtable(result))!=null) 
    {    
     	schema_create += "   "+tmpHashTable.get("Field")+" "+tmpHashTable.get("Type");
        
        // NULL defaults arrive as "" from mysql_fetch_hashtable, so those columns get no DEFAULT
        // clause.
        if(!tmpHashTable.get("Default").equals("")) schema_create += " DEFAULT \'"+tmpHashTable.get("Default")+"\'";
        
        // Any Null value other than "YES" produces NOT NULL.
        if(!tmpHashTable.get("Null").equals("YES")) schema_create += " NOT NULL";
        
        if(!tmpHashTable.get("Extra").equals(""))   schema_create += " "+tmpHashTable.get("Extra");
        
        schema_create += ','+(crlf);
    } //end while

    // Removes the comma and line break after the last column before the key clauses are added.
    schema_create   =  eldaRoUtil.replaceLast(schema_create,","+crlf,"");
        
    //get  priamry key 
    result = mysql_query(pageContext, "SHOW KEYS FROM "+table);
    while((tmpHashTable = mysql_fetch_hashtable(result))!=null)
    {
            String Key_name = (String)tmpHashTable.get("Key_name");
            // True only for non-primary keys with Non_unique "0". Those get a "UNIQUE|" prefix:
            // for example, key "idx_email" becomes "UNIQUE|idx_email".
            if (!( Key_name.equals("PRIMARY") ||  !( tmpHashTable.get("Non_unique").equals("0")))) 
            {
            	Key_name = "UNIQUE|"+Key_name;
            }
         	// Rows of the same key are joined in the order SHOW KEYS returns them. For example,
         	// PRIMARY over id then lang gives "id,lang".
         	if(PropertyHash.containsKey(Key_name)){
                String value= (String)PropertyHash.get(Key_name);
               	value += "," +(String)tmpHashTable.get("Column_name");
                PropertyHash.put(Key_name, value);
            }  
            else 
             	PropertyHash.put(Key_name, tmpHashTable.get("Column_name"));
     }
          
    result.close();
       
        // Key clauses follow Hashtable enumeration order, which need not match the order the keys
        // were defined in.
        for ( Enumeration proEnum = PropertyHash.keys() ; proEnum.hasMoreElements() ;) {
                
                schema_create += ","+crlf;
                
                String field_item;
              	field_item =  (String )proEnum.nextElement();
              
            	// PRIMARY becomes a PRIMARY KEY clause, and "UNIQUE|name" becomes "UNIQUE name
            	// (…)" via substring(7); the length test makes sure a name follows the prefix.
            	// Anything else becomes a plain KEY.
            	if (field_item.equals("PRIMARY"))                     
            		schema_create += "   PRIMARY KEY ("+PropertyHash.get(field_item) + ")";                 
            	else if((field_item.length()>7) &&  (field_item.substring(0,6).equals("UNIQUE"))) 
                	schema_create += "   UNIQUE "+field_item.substring(7) +" (" + PropertyHash.get(field_item) +")";
            else
                schema_create += "   KEY "+field_item+ " ("+PropertyHash.get(field_item)+")";
                
        }  // end for each        
        schema_create += (crlf+")");        
        // stripSlashes runs over the whole statement, including the quoted defaults.
        schema_create = eldaRoUtil.stripSlashes(schema_create);
        return schema_create;
}

/**
 * The paging bar's onsubmit and onclick handlers call checkFormElementInRange and
 * isFormElementInRange, which come from this script.
 */
public String load_javascript(){
  return "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
}

//get a new database connection
public   Connection mysql_connect(String conStr)
    throws SQLException,ClassNotFoundException
{
    // Loads the driver class so DriverManager can resolve "jdbc:mysql:" URLs, then connects with
    // the given URL.
    Class.forName("org.gjt.mm.mysql.Driver");
    return DriverManager.getConnection( conStr );
}

//get a new database connection
public   Connection mysql_connect(PageContext pageContext,eldaRoConfig config, int iserverIndex , String db)
    throws SQLException,ClassNotFoundException
{
    // Builds the URL from host, database, user and password without a port, unlike the pool and
    // mysql_select_db.
    Class.forName("org.gjt.mm.mysql.Driver");
    return DriverManager.getConnection( "jdbc:mysql://" +config.get4Server("host",iserverIndex) +"/"+db+"?user="+config.get4Server("user",iserverIndex)+"&password="+config.get4Server("password",iserverIndex) );
}

/**
 * Advances the cursor one row and returns that row's columns as strings, or null when no rows
 * remain. Exceptions are printed and swallowed, so a partly filled array can come back.
 */
public   String[]   mysql_fetch_array(ResultSet rs) throws SQLException{
    String[]   result    = null;	
	try{
		if(rs.next())
		{
		    ResultSetMetaData mdata = rs.getMetaData();
		    int    index        = 0;
		    result = new String [mdata.getColumnCount()] ;
		    
		      // The array index is evaluated before the right-hand side, so index++ first yields 0
		      // and then getString reads column 1. This maps JDBC's 1-based columns onto the
		      // 0-based array.
		      while(index <mdata.getColumnCount())
		            result[index++] =   rs.getString(index);
	    }
	}catch(Exception e){e.printStackTrace();}
    return    result;
}

/**
 * Advances the cursor one row and returns column name to value, or null when no rows remain.
 * Callers loop until null.
 */
public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException
{
    Hashtable  result = null;
	
	try{
    	if(rs.next())
	    {
	        ResultSetMetaData mdata = rs.getMetaData();
	        int    cnt        = 1;
	        result =  new Hashtable();
	    
	        while(cnt <= mdata.getColumnCount() ) {
				String value = rs.getString(cnt); 
	        	// SQL NULL is stored as "", because a Hashtable cannot hold null values. If two
	        	// columns share a name, the later one wins.
	        	if ( value != null) {	
	            	result.put( mdata.getColumnName(cnt),value );
				} else { 
					result.put(mdata.getColumnName(cnt),"");	
				}
	        	cnt++;
			}
	    }
	}catch(Exception e){ e.printStackTrace();	}
    return result;
}

//Gets number of rows from the result file.
public int mysql_num_rows(ResultSet rs) throws SQLException
{
	// Counts all rows of a scrollable result and puts the cursor back where it was.
	int inow_rowno = 0; //current row number
	int ireturnNum = 0; //return row number
	
	try{
		// The current row is remembered only when the cursor has moved; the result is then rewound
		// before counting.
		if(!rs.isBeforeFirst()){
			inow_rowno = rs.getRow();
		    rs.beforeFirst();
		}		
	}
	catch(Exception e)
	{
		// Returns -1 when the cursor cannot be queried or rewound, for example on a forward-only
		// result.
		return -1;
	}
	
	// Counting leaves the cursor after the last row, so its position has to be restored below.
	while(rs.next()){
		ireturnNum = ireturnNum + 1;	
	}
	
	//reset to now_normal_row
	if(inow_rowno!=0){	    	
	  // For example, with the cursor on row 3 of 10, this returns 10 and the cursor is back on row
	  // 3. If getRow gave 0, the result is rewound to before the first row.
	  rs.absolute(inow_rowno);
	  }
	else rs.beforeFirst();
		
	return ireturnNum;
}

/**
 * The SQL is converted with jspr_idb before it is prepared. closeOnCompletion closes the statement
 * once the returned result set is closed.
 */
public    ResultSet  mysql_query( Connection globconn, String sql) throws SQLException
{
    sql     = eldaRoUtil.jspr_idb(sql);
    PreparedStatement ps   = globconn.prepareStatement( sql);
	// Lets callers close only the ResultSet; the statement then closes with it.
	ps.closeOnCompletion();
	return ps.executeQuery();
}

/**
 * Runs the SQL unchanged on the page's "ds_conn" connection; the caller closes the result.
 */
public    ResultSet  mysql_query( PageContext pageContext, String sql) throws SQLException{
    PreparedStatement ps   = ((Connection)pageContext.getAttribute("ds_conn")).prepareStatement( sql);
    ps.closeOnCompletion();
    return ps.executeQuery();
}

/**
 * Same as the String form, but the query text is converted with EBString.idb first.
 */
public ResultSet mysql_query( PageContext pageContext, EBString sql) throws SQLException{
	PreparedStatement ps =  ((Connection)pageContext.getAttribute("ds_conn")).prepareStatement(EBString.idb(sql));
	ps.closeOnCompletion();
	return ps.executeQuery();
}

					
/**
 * Runs the query only to find numeric columns, then returns a one-row result with the SUM of each,
 * or null when none are numeric.
 */
public ResultSet mysql_query_for_select( PageContext pageContext, EBString sql, String str_from, String sql_where) throws SQLException{
	String sql_select = "select ";
	Connection con = ((Connection)pageContext.getAttribute("ds_conn"));
	PreparedStatement ps =  con.prepareStatement(EBString.idb(sql));
	ResultSet result = ps.executeQuery();
    ResultSetMetaData  mdata = result.getMetaData();

	// get field which data type is number
	Vector selArr = new Vector();
	String dataType = "";
	// Type names are matched by substring on their lower-case form, so "int" also matches names
	// such as "bigint" or "tinyint".
	for(int i=1; i<=mdata.getColumnCount(); i++){
		dataType = mdata.getColumnTypeName(i).toLowerCase();
		if(dataType.indexOf("int")>=0 || dataType.indexOf("double")>=0 || dataType.indexOf("float")>=0 || dataType.indexOf("long")>=0)
			selArr.add(mdata.getColumnName(i));
	}
	// return null if have no number field
	if(selArr.size()==0) return null;
	
	// compose select string
	for(int i = 0;i <selArr.size();i++)
		sql_select+= "sum("+selArr.elementAt(i)+") as "+selArr.elementAt(i) +",";
	// Drops the trailing comma left by the loop.
	sql_select = sql_select.substring(0, sql_select.length()-1);
	// str_from and sql_where are appended directly, so sql_where must start with a space. For
	// example, price and qty, "orders" and " where id>5" give "select sum(price) as price,sum(qty)
	// as qty from orders where id>5".
	sql_select += " from " + str_from + sql_where;

	// query
	ps =  con.prepareStatement(EBString.idb(new EBString(sql_select) ));
	result = ps.executeQuery();
	
	return result;	
}

/**
 * Switches the page to another database by replacing "ds_conn". A connection must already be
 * stored there, because it is closed first.
 */
public    void  mysql_select_db( PageContext pageContext,eldaRoConfig config, int iserverIndex , String db) throws SQLException,ClassNotFoundException
{
	// close old connection
	Connection old_conn = (Connection)pageContext.getAttribute("ds_conn");
	// Once closed, anything still holding the old connection can no longer use it; _jspService
	// only hands it back to the pool.
	old_conn.close();
	// create new connection and replace the old one in the page context
	Class.forName("org.gjt.mm.mysql.Driver");
	// Uses the host:port form when a port is configured, as the pool setup does.
	Connection conn  = DriverManager.getConnection(  
		(config.get4Server("port",iserverIndex) != null && !config.get4Server("port",iserverIndex).equals("")) ?
    	"jdbc:mysql://" +config.get4Server("host",iserverIndex) +":"+
		config.get4Server("port",iserverIndex)+"/"+db+ "?user="+config.get4Server("user",iserverIndex)+"&password="+config.get4Server("password",iserverIndex) :
		"jdbc:mysql://" +config.get4Server("host",iserverIndex) + "/"+db+ "?user="+config.get4Server("user",iserverIndex)+"&password="+config.get4Server("password",iserverIndex) );
	pageContext.setAttribute( "ds_conn",conn);
}

/**
 * Returns only an opening anchor pointing at cfgManualBase plus the given page, or "" when no
 * manual base is set; the caller supplies the link text and closing tag.
 */
public String show_docu(String manualLink,eldaRoConfig config) {
    String  link_on =  "";  
    if( (config.get("cfgManualBase") != null) 
            && !config.get("cfgManualBase").equals(""))
        link_on +=  "<a href=\"" + config.get("cfgManualBase")+"/"+manualLink+ "\">";
    
    return  link_on;   
}

/**
 * Builds the message box around var "message", which is decoded for display, in the configured
 * border and colors.
 */
public String show_message(eldaRoConfig config, eldaRoVar var) {
    StringBuffer htmlOutPut = new StringBuffer("");
    // When reload is "true", a script reloads the navigation frame so it shows a newly created
    // table.
    if( var.notEmpty("reload") && var.get("reload").equals("true")) {
        htmlOutPut.append("<script language=\"JavaScript1.2\">");
        htmlOutPut.append("parent.frames.nav.location.reload();");
        htmlOutPut.append("</script>");
    }
        
    htmlOutPut.append("<div align=\"left\">");
    htmlOutPut.append("<table border=\""+config.get("cfgBorder")+"\">");
    htmlOutPut.append("     <tr>");
    htmlOutPut.append("      <td bgcolor=\""+config.get("cfgThBgcolor")+"\">"); 
    htmlOutPut.append("      <font color=red>"+DBNameDeal.decode(var.get("message"))+"</font><br>");
 
    htmlOutPut.append("      </td>");
    htmlOutPut.append("     </tr>");
    htmlOutPut.append("<tr>");
    htmlOutPut.append("<td bgcolor=\""+config.get("cfgBgcolorOne")+"\">");
    htmlOutPut.append("    </table>");
    htmlOutPut.append("    </div>");

return htmlOutPut.toString();
}

/**
 * Writes the four paging forms (first, previous, next, last) that post back to sql.jsp with the
 * query, the page size and any statistics already computed.
 */
public void show_table_navigation(JspWriter out,eldaRoConfig config, eldaRoVar var,ServletRequest request,ResultSet result) 
                            throws IOException,SQLException {
int pos             =(var.existKey("pos")? var.getInt("pos"):0);
int pos_prev        =(var.existKey("pos_prev")? var.getInt("pos_prev"):0);
int pos_next        =(var.existKey("pos_next")? var.getInt("pos_next"):0);
// The page size comes from the vars as a string. A missing value gives 0, and a non-numeric one
// throws NumberFormatException.
int session_max_rows =(var.existKey("sessionMaxRows")  ? Integer.parseInt((String)var.get((Object)"sessionMaxRows")):0);
int nbMaxRows       = (config.get("cfgMaxRows")!=null?config.getInt("cfgMaxRows"):0);

int num_rows        =(var.existKey("SelectNumRows")? var.getInt("SelectNumRows"):0);
String strServer    = (var.existKey("server") ? var.get("server") : ""); 
String strDB        = (var.existKey("db") ? (String)var.get((Object)"db") : "");
String strTable     = (var.existKey("table")  ? (String)var.get((Object)"table") : "");
String strGotoUrl   = (var.existKey("goto")   ? (String)var.get((Object)"goto")  : "");
String strQuery     = (var.existKey("sql_query") ? (String)var.get((Object)"sql_query") : "");
String strTmpEncode_query=new EBString(strQuery).sys();
String strSqlOrder    = (var.existKey("sql_order")? (String)var.get((Object)"sql_order") : "");
String statisticInfo = "";

	// Statistics sent back from an earlier page through the hidden statisticInfo field are printed
	// again without being recomputed.
	if(var.existKey("statisticInfo") && var.notEmpty("statisticInfo")){
		statisticInfo = (String)var.get((Object)"statisticInfo");
		out.println(DBNameDeal.decode(statisticInfo));
	}

	String totalStr = "";
	// "totaldata" maps a column name to its sum.
	Hashtable ht_Hashtable = var.existKey("totaldata") ? ( Hashtable ) var.get((Object)"totaldata") : null;
	String tmpstr = "";
	if(ht_Hashtable != null){
		out.println("<font size=2>统计结果</font><br>");
		for(Enumeration e = ht_Hashtable.keys();e.hasMoreElements();){
			String item = (String)e.nextElement();
			// Average is sum divided by SelectNumRows, for example 300 / 4 = 75.0. The arithmetic
			// is done in double, so a count of 0 yields Infinity or NaN instead of throwing.
			tmpstr += "&nbsp;&nbsp;<font size=2>"+DBNameDeal.decode(item)+"：列总和[<font color=red>"+
					new EBString((String)ht_Hashtable.get(item)).disp()+"</font>]&nbsp;&nbsp;列平均值:[<font color=red>"+Double.valueOf(new EBString((String)ht_Hashtable.get(item)).disp()).doubleValue()/Integer.parseInt(var.get("SelectNumRows"))+"</font>]</font><br>";
		}
		out.println(tmpstr);
		totalStr = "<font size=2>统计结果</font><br>"+tmpstr;
		// The statistics text is encoded the same way as other names and put into every form as
		// statisticInfo, so the next page can print it directly.
		totalStr = DBNameDeal.encode(new EBString(totalStr, "GB2312").sys());
	}
	if(totalStr.equals("")) totalStr = statisticInfo;
                                
out.println("<!--  beginning of table navigation bar -->");
out.println("<table border=0 ><tr>");
//first page
out.println("     <form method=post");
// First and previous pages submit only when pos is at least one page size in. For example, with a
// page size of 30, they are disabled at pos 0.
out.println("       onsubmit =\"return "+(pos >= nbMaxRows? "true;\"":"false;\""));
out.println("action=\"sql.jsp?server="+strServer+"&db="+strDB+"&table="+strTable+"&sql_order="+
            URLEncoder.encode(strSqlOrder) + "&pos=0" +"&sessionMaxRows="+session_max_rows+ "&goto=" + strGotoUrl + "\">");
out.println("     <td>");
out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(strTmpEncode_query)+"\" class=\"ts\">");
out.println("<input type=hidden name=statisticInfo value=\""+totalStr+"\">");
out.println("     </td>");
out.println("     </form>");
// The previous-page form uses the pos_prev set by display_table.
out.println("     <form method=post onsubmit=\"return  "+(pos >= nbMaxRows? "true\"":"false\""));
out.println(" action=\"sql.jsp?server="+strServer+"&db="+strDB+"&table="+strTable
                    +"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(strSqlOrder)) + "&pos=" + pos_prev
                    +"&sessionMaxRows="+session_max_rows+"&goto=" + strGotoUrl + "\"" );
out.println("     ><td>");
out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(strTmpEncode_query)+"\" class=\"ts\">");
out.println("      </td>");
out.println("<input type=hidden name=statisticInfo value=\""+totalStr+"\">");
out.println("      </form>");
out.println("  <td>");

// The next-page form posts pos2, which _jspService prefers over pos. The onclick range check on
// pos2 decides whether the submit proceeds.
out.println( "        <form method=post onsubmit=\"return isFormElementInRange;\" "
            			+"action=\"sql.jsp?server="+strServer+"&db="+strDB+"&table="+strTable
                + "&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(strSqlOrder)) + "&pos=" + pos
                +"&sessionMaxRows="+session_max_rows+"&goto=" + strGotoUrl + "\""
            );
out.println("        >" );
out.println("<td>");
out.println( "<input type=submit class=\"ts\" value=\"&gt 下页 \" " 
                    + "  onclick=\"checkFormElementInRange( this.form, " 
                    + "'pos2', 0, "+(num_rows-1) + ")\""
                );
out.println("        >");
// pos2 is left empty once pos_next reaches num_rows; the range check then stops the submit at the
// end of the data.
out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+session_max_rows+"\">"
                +"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(strTmpEncode_query)+"\" class=\"ts\">"
                +"<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+((pos_next >= num_rows) ? "" : String.valueOf(pos_next))+"\" class=\"ts\">");
out.println("      </td>");
out.println("<input type=hidden name=statisticInfo value=\""+totalStr+"\">");
out.println(" </form>");	     
out.println(" </td>");
            
out.println("<td>");
// The last page is enabled only when the total row count is known, the current page does not
// already reach the end, and this page came back full.
out.println("<form method=post onsubmit=\"return "+(( (var.notEmpty("SelectNumRows")) && (pos + session_max_rows  < num_rows && mysql_num_rows(result) >= session_max_rows ) ) ? "true;\"" : "false;\"") );
// The last page starts at num_rows minus the page size. For example, 95 rows and 30 per page give
// pos 65.
out.println("  action=\"sql.jsp?server="+strServer+"&db="+strDB+"&table="+strTable 
              + "&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(strSqlOrder)) + "&pos="+ (num_rows - session_max_rows ) 
              + "&sessionMaxRows=" + session_max_rows +"&goto=" + strGotoUrl+"\""); 
out.println("    ><td>" );
out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(strTmpEncode_query)+"\" class=\"ts\">"); 
out.println("    </td>" );
out.println("<input type=hidden name=statisticInfo value=\""+totalStr+"\">");
out.println("</form>");
out.println("    </td>");
out.println("</tr></table>" );
out.println("<!--  end of table navigation bar -->");
}

/**
 * Returns the type upper-cased and prefixed with its Chinese label, or just upper-cased when no
 * prefix matches. For example, "int(11)" comes back as its label followed by "INT(11)".
 */
String type2str(String str){
	str = str.toUpperCase();
	// DATETIME is tested before DATE because "DATETIME" also starts with "DATE"; swapping the two
	// would give DATETIME columns the DATE label.
	if (str.startsWith("VARCHAR")) return "字符串 "+str;
	else if (str.startsWith("INT")) return "整数 "+str;
	else if (str.startsWith("FLOAT")) return "浮点数 "+str;
	else if (str.startsWith("DATETIME")) return "日期时间 "+str;
	else if (str.startsWith("DATE")) return "日期 "+str;
	else if (str.startsWith("CHAR")) return "字符 "+str;
	else if (str.startsWith("TEXT")) return "文本 "+str;
	else return str;	
}

}
