/*
 * Renders an HTML form for editing one existing row of a MySQL table, or for entering a new one,
 * and posts it to tbl_replace.jsp. _jspService loads a properties file into an eldaRoConfig and
 * reads request variables into an eldaRoVar. It takes a connection from an application-wide
 * ConnectionPoolManager and keeps the current connection in the page attribute ds_conn, which the
 * PageContext overloads of mysql_query, mysql_select_db and the display helpers all read. The page
 * checks table permission through the ACL service, lists the columns from SHOW FIELDS and, when a
 * primary_key condition is given, fills each input from the matching row. The remaining methods
 * are shared helpers for listing query results with edit, delete and paging links and for dumping
 * table data and definitions.
 */
package org.apache.jsp;

import com.eldaro.ConnectionPoolManager;
import com.eldaro.DBNameDeal;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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
 * The servlet class itself; its helper methods keep no per-request fields and receive the
 * PageContext, config and var objects as arguments.
 */
public class tbl_0005fchange$jsp extends HttpJspBase{

	/**
	 * Static flag shared by every instance of the page, set once _jspx_init has run.
	 */
	private static boolean _jspx_inited = false;
	/**
	 * Has an empty body, so the one-time initialisation in _jspService only flips the flag.
	 */
	public final void _jspx_init()
		throws JspException{}


	/**
	 * Handles one request: sets up the page context, runs the skin init tag, builds configuration
	 * and request variables, opens the database connection, then writes the page body inside a try
	 * whose finally hands back the connections. Any Throwable is routed to the error page.
	 */
	public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
		throws IOException, ServletException{

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		ServletContext application = null;
		JspWriter out = null;

		try {
			// Checked again inside the lock so that two simultaneous first requests cannot both
			// run _jspx_init.
			if (!_jspx_inited){
				synchronized (this) {
					if (!_jspx_inited){
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=gb2312");
			// Arguments are error page error.jsp, session required, an 8192-character buffer and
			// autoflush on; the buffer is what lets the outer catch discard partial output before
			// the error page is shown.
			pageContext = _jspxFactory.getPageContext(this, (ServletRequest) request, (ServletResponse) response,"error.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			String SKIN_PATH;
			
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

			// Classic tag lifecycle: set context and parent, set the skin name from the request's
			// EBIFContext, then doStartTag, the optional body loop, doEndTag, and release in
			// finally.
			SkinInitTag tag0 = new SkinInitTag();
			tag0.setPageContext(pageContext);
			tag0.setParent(null);
			tag0.setName(EBIFContext.getEBIFContext(request).getSkinID());
			
			try {
				int temp = tag0.doStartTag();

				// A handler that is not a BodyTag may not ask for a buffered body, so that result
				// is rejected with JspTagException before any body processing.
				if (temp == BodyTag.EVAL_BODY_TAG){
					throw new JspTagException(
							"Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				}
				if (temp != Tag.SKIP_BODY){
					do{} while (tag0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
				}
				// SKIP_PAGE ends the request here; the finally still releases the tag.
				if (tag0.doEndTag() == Tag.SKIP_PAGE){
					return;
				}
			} finally {
				tag0.release();
			}

			// Read only after the tag has finished; findAttribute searches page, request, session
			// and application scope in that order.
			Skin currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");

			SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
			out.write("\r\n");
/**
* 当前时间(毫秒) 
*/
long TB0begin=new java.util.Date().getTime();
// Page-attribute key under which previously loaded Properties are looked up before the file is
// read.
String TB0Key="com.distribsoft.taglibs.PropertiesTag";
Properties properties=new Properties();
if(pageContext.getAttribute(TB0Key)!=null) properties=(Properties)pageContext.getAttribute(TB0Key);
else{
	try {
		String TB0fs = System.getProperty("file.separator");
		// The path is the web application's real path followed by two parent steps and then a conf
		// directory, joined with the platform file separator, so the configuration file sits
		// outside the deployed application.
		FileInputStream TB0ReaderFile=new FileInputStream(pageContext.getServletContext().getRealPath("/")+".."+TB0fs+".."+TB0fs+"prilavex"+TB0fs+"conf"+TB0fs+"ebxmis"+".conf");
		properties.load(TB0ReaderFile);
		TB0ReaderFile.close();
	} catch (IOException e) {
		// Only the message is kept; the JspException reaches the outer catch and so the error
		// page.
		throw new JspException(e.getMessage());
	}
	pageContext.setAttribute(TB0Key,properties,PageContext.SESSION_SCOPE);
}
Hashtable _cfg = new Hashtable();
/**
* 整个 properties 的象征 
*/
java.util.Enumeration propertyNames = properties.propertyNames();

String k,v;
// Copies each property into _cfg, so eldaRoConfig receives a plain Hashtable of strings.
while(propertyNames.hasMoreElements()) {
	k=(String)propertyNames.nextElement();
	v=properties.getProperty(k);
	/**
	* 发现 only_db 
	*/
	if (k.indexOf("only_db")>=0){
		// The match is a substring test, so any key containing only_db anywhere is encoded.
		// Properties.load(InputStream) reads the file as ISO-8859-1, which is why the value is
		// rewrapped with that charset before DBNameDeal.encode.
		_cfg.put(k,DBNameDeal.encode(new EBString(v,"iso-8859-1").sys()));
	} else {
		/**
		* 不是 only_db 
		*/
		_cfg.put(k,v);
	}
}
/**
* _cft lib 的配置文件类 
*/
eldaRoConfig config = new eldaRoConfig(_cfg);

pageContext.removeAttribute("all",PageContext.SESSION_SCOPE);
/**
* 获取所传的参数 
*/
eldaRoVar var = new eldaRoVar(pageContext);
/**
* server id 
*/
int server = (var.existKey("server"))?Integer.parseInt((String)var.get((Object)"server")):0;
/**
* 查询开始位置 
*/
int pos =(var.existKey("pos2"))?var.getInt("pos2"):(var.existKey("pos"))?var.getInt("pos"):0;
/**
* 数据库名 
*/
String db = (var.existKey("db") && pageContext.getRequest().getAttribute("db")==null)?(String)var.get((Object)"db"):"mysql";

/**
* 设置了仅连接的数据库 
*/
if (config.get4Server("only_db",server) != null && !config.get4Server("only_db",server).equals("")){
	// server comes from the server parameter, defaulting to 0, and non-numeric text throws
	// NumberFormatException into the error page. pos comes from pos2, then pos, then 0; pos2 is
	// what the next-page form of show_table_navigation posts. db falls back to mysql when the
	// parameter is absent or a request attribute db is already set, and a non-empty only_db
	// setting for the server replaces it whatever the request asked for.
	db = config.get4Server("only_db",server);
}
// db is spliced into the JDBC URL just before ?user=, so a question mark in it would start the
// URL's parameter part early; such names are refused.
if (db.indexOf('?') >= 0)
	throw new JspException("invalid database name");
/**
* 数据表名 
*/
String table = (var.existKey("table"))?(String)var.get((Object)"table"):"";
// When table_to_create is present it replaces table, after being encoded with DBNameDeal.encode as
// only_db values are.
if (var.existKey("table_to_create")){
	table=DBNameDeal.encode(EBString.jspr((String)var.get((Object)"table_to_create")).sys());
}

// Writes the resolved values back so later var.get calls, the permission check and the helper
// methods see defaults and overrides rather than raw parameters; var and config are then exposed
// as request attributes.
var.set("server",String.valueOf(server));
var.set("db",db);
var.set("table",table);
var.set("pos",String.valueOf(pos));
request.setAttribute("var",var);
request.setAttribute("cfg",config);
ConnectionPoolManager cm = null;
Connection connection;
// The pool is created on the first request and kept in application scope under cm; later requests
// reuse it.
if (application.getAttribute("cm") == null){
	cm = new ConnectionPoolManager();
	cm.setDriver("org.gjt.mm.mysql.Driver");
	
	if (config.get4Server("port",server) != null && !config.get4Server("port",server).equals("")){
		cm.setDbURL("jdbc:mysql://"+config.get4Server("host",server)+":"+config.get4Server("port",server)+"/"+db+"?user="+config.get4Server("user",server)+"&password="+config.get4Server("password",server)+"");
	} else {
		cm.setDbURL("jdbc:mysql://"+config.get4Server("host",server)+"/"+db+"?user="+config.get4Server("user",server)+"&password="+config.get4Server("password",server)+"");
	}
	cm.setUser("root");
	cm.setPassword("");
	cm.setEnableTrace(true);
	/**
	* conexions abiertas por la aplicación 
	*/
	cm.setOpenConnectionCount(2);

	application.setAttribute("cm",cm);
	connection = cm.getConnection();
	pageContext.setAttribute("ds_conn",connection);
} else {
	cm = (ConnectionPoolManager)application.getAttribute("cm");

	// One pool serves all servers and databases, so its URL is set again on every request to the
	// current server and db before a connection is taken.
	if (config.get4Server("port",server) != null && !config.get4Server("port",server).equals("")){
		cm.setDbURL("jdbc:mysql://"+config.get4Server("host",server)+":"+config.get4Server("port",server)+"/"+db+"?user="+config.get4Server("user",server)+"&password="+config.get4Server("password",server)+"");
	} else {
		cm.setDbURL("jdbc:mysql://"+config.get4Server("host",server)+"/"+db+"?user="+config.get4Server("user",server)+"&password="+config.get4Server("password",server)+"");
	}

	connection = cm.getConnection();

	// ds_conn is the connection that every PageContext-based query helper reads.
	pageContext.setAttribute("ds_conn",connection);
}

String language = "";
// A language parameter is remembered in the session; otherwise the session value is used, and
// english is stored as the default on first use.
if (request.getParameter("language") != null){
	language = request.getParameter("language");

	request.getSession().setAttribute("language",language);
} else {
	try{
		// Session access on an invalidated session throws IllegalStateException; it is ignored and
		// language stays empty.
		if (request.getSession().getAttribute("language") != null){
			language = (String)request.getSession().getAttribute("language");
		} else {
			language = "english";

			request.getSession().setAttribute("language",language);
		}
	} catch(IllegalStateException e){

	}
}

new StringBuffer("com.eldaro.languages.").append(language).toString();
out.write("\r\n");
out.write("\r\n");

String[] attrTypes = {"VARCHAR","INT","FLOAT","DATE","DATETIME","CHAR","TEXT"};
String[] attrTypesCN = {"字符串(VARCHAR)","整数(INT)","浮点数(FLOAT)","日期(DATE)","日期时间(DATETIME)","字符(CHAR)","文本(TEXT)"};
String[] attrProperty = {"","BINARY","UNSIGNED","UNSIGNED ZEROFILL"};

{ // begin page body
// Everything from here on runs inside try/finally so the database connections are handed back even
// when the permission check or a query throws.
try {
	out.write("\r\n\r\n");
	out.write("\r\n");
	out.write("\r\n");
	// check access to the current table
	checkTablePermission(getRoleID(request),"net.prilavex.applications.ebxmis."+var.get("db")+"."+var.get("table"),2);
	out.write("\r\n\r\n");
	out.write("<html>\r\n");
	out.write("<head>\r\n");
	out.write("<title>jspMyAdmin</title>\r\n");
	out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
	out.write("\r\n");
	{ // embedded tag
        // The body written below repeats the default stylesheet link, so the same link is produced
        // when the tag evaluates its body.
        SkinElementTag _ft0= new SkinElementTag();
		_ft0.setPageContext(pageContext);
		_ft0.setParent(null);
		_ft0.setName("net.prilavex.global.skin.css");
		_ft0.setDefault("../ebif/images/mm.css");
		
		try {
			int int0 = _ft0.doStartTag();
			
			if (int0 != Tag.SKIP_BODY) {
				
				try {
					// Only a buffered body needs pushBody; out is replaced by the BodyContent so
					// the body loop writes into it, and the finally pops it back even when the
					// body throws.
					if (int0 != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						_ft0.setBodyContent((BodyContent) out);
					}
					_ft0.doInitBody();
		
					do {
						out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
					} while (_ft0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
				} finally {
					if (int0 != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			
			if (_ft0.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
		} finally {
			_ft0.release();
		}
	}
	out.write("\r\n");
	out.write("\r\n");
	out.write("</head>\r\n");
	out.write("\r\n");
	out.write("<body bgcolor=\"#FFFFFF\">\r\n");
	out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n");
	out.write("  <tr>\r\n");
	out.write("\r\n");
	out.write("    <td class=\"bborder\">");
	{ // embedded tag
        // Same tag protocol as the stylesheet element, here for the icon in the location bar.
        SkinElementTag _ft0= new SkinElementTag();
		_ft0.setPageContext(pageContext);
		_ft0.setParent(null);
		_ft0.setName("net.prilavex.modules.ebif.font_win");
		_ft0.setDefault("../ebif/images/font_win.gif");
		
		try {
			int int0 = _ft0.doStartTag();
			
			if (int0 != Tag.SKIP_BODY) {
				
				try {
					if (int0 != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						_ft0.setBodyContent((BodyContent) out);
					}
					_ft0.doInitBody();
		
					do {
						out.write("<img src=\"");
						out.write("../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
					} while (_ft0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
				} finally {
					if (int0 != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			
			if (_ft0.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
		} finally {
			_ft0.release();
		}
	}
	out.write("当前位置：\r\n");

    // body:start 当前位置：
	/**
	 * it seems when creating a dbase we can have this 
	 */
	if (var.notEmpty("db_to_create")) {
		// Only the var entry changes, so the location bar shows db_to_create while the local db
		// passed to mysql_select_db below keeps its earlier value.
		var.set("db",var.get("db_to_create"));
	}

	//
	// Procedimiento para indicar la base de datos y la tabla seleccionada
	// Entrada: var(db,table)
	// Salida: "当前位置：数据库[db] - 数据表[table]
	//
	if (var.notEmpty("db")) {
		out.write("\r\n");
		out.write("     数据库[<font color=red>");
		// The name passes through DBNameDeal.decode and then htmlSpecialChars before it goes into
		// the HTML.
		out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
		out.write("</font>]\r\n");
		out.write("   ");
		// The table part of the location is shown only when a table name is set.
		if (var.get("table") != null && !var.get("table").equals("")) { 
			out.write("\r\n");
			out.write("          - 数据表[<font color=red>");
			out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
			out.write("</font>]\r\n");
			out.write("   ");
		}
	}
	// Closes the current ds_conn and stores a new DriverManager connection to db in its place;
	// from here on queries run on that connection, which the finally block closes because it
	// differs from the pooled one.
	mysql_select_db(pageContext,config,server,db);//set selected dbase

	out.write("</td>\r\n");
	out.write("    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
	{ // embedded tag
        SkinElementTag _ft0= new SkinElementTag();
		_ft0.setPageContext(pageContext);
		_ft0.setParent(null);
		_ft0.setName("net.prilavex.global.skin.back");
		_ft0.setDefault("../ebif/images/back2.gif");
		
		try {
			int int0 = _ft0.doStartTag();
			
			if (int0 != Tag.SKIP_BODY) {
				
				try {
					if (int0 != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						_ft0.setBodyContent((BodyContent) out);
					}
					_ft0.doInitBody();
		
					do {
						out.write("<img src=\"");
						out.write("../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
					} while (_ft0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
				} finally {
					if (int0 != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
				}
			}
			
			if (_ft0.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
		} finally {
			_ft0.release();
		}
	}
	out.write("</a></td>\r\n");
	out.write("        </tr>\r\n");
	out.write("      </table>\r\n");
	out.write("\r\n");
 
	/**
	* get some var 
	*/
	
	String sql_query = var.existKey("sql_query")?eldaRoUtil.stripSlashes(EBString.jspr((String)var.get((Object)"sql_query")).disp()):"";
	// sql_query and goto are only carried through to tbl_replace.jsp as hidden fields; primary_key
	// is carried through too, but also selects the row to edit.
	String gotoUrl = var.existKey("goto")?(String)var.get((Object)"goto"):"";
	String primary_key = var.existKey("primary_key")?(String)var.get((Object)"primary_key"):"";
	// Lists the table's columns in table order; each row becomes a Hashtable with keys such as
	// Field, Type and Default.
	ResultSet rs = mysql_query(pageContext,"SHOW FIELDS FROM "+eldaRoUtil.quoteIdentifier(table));
	ResultSet primary_rs=null;
	Hashtable hashTable = null;
	// primary_key is a WHERE condition like those built for display_table's edit links, for
	// example " id = '7' ", and its row fills hashTable. Without it, LIMIT 1 is run only for
	// column metadata and hashTable stays null, so every input below starts empty.
	if (!primary_key.equals("")){
		primary_key = EBString.jspr(primary_key).sys();
		primary_rs = mysql_query(pageContext,new EBString("SELECT * FROM "+eldaRoUtil.quoteIdentifier(table)+" WHERE "+primary_key+""));
		hashTable = mysql_fetch_hashtable(primary_rs);
	} else {
		primary_rs = mysql_query(pageContext,"SELECT * FROM "+eldaRoUtil.quoteIdentifier(table)+" LIMIT 1");
	}

	/**
	* Meta information (number of columns,column name...) 
	*/
	ResultSetMetaData rsMeta = primary_rs.getMetaData();
	// The metadata is taken before the result set is closed; its column n is later paired with the
	// nth SHOW FIELDS row, both following the table's column order.
	primary_rs.close();
	out.write("\r\n");
	out.write(" <form method=\"post\" action=\"tbl_replace.jsp\">\r\n");
	out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n");
	out.write(" <tr>\r\n");
	out.write("    <td valign=\"top\">\r\n");
	out.write("<input type=\"hidden\" name=\"server\" value=\"");
	out.print(server);
	out.write("\">\r\n");
	out.write("<input type=\"hidden\" name=\"db\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(db));
	out.write("\">\r\n");
	out.write("<input type=\"hidden\" name=\"table\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(table));
	out.write("\">\r\n");
	out.write("<input type=\"hidden\" name=\"goto\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(gotoUrl));
	out.write("\">\r\n");
	out.write("<input type=\"hidden\" name=\"sql_query\" value=\"");
	out.print(eldaRoUtil.htmlSpecialChars(sql_query));
	out.write("\">\r\n");
	out.write("<input type=\"hidden\" name=\"pos\" value=\"");
	out.print(pos);
	out.write("\">\r\n");
	// The condition is echoed only for an edit, passed through EBString.disp and htmlSpecialChars.
	if (!primary_key.equals("")){
		out.println("<input type=\"hidden\" name=\"primary_key\" value=\"" + (eldaRoUtil.htmlSpecialChars(new EBString(primary_key).disp())) + "\">");
	}
	out.write("\r\n");
	out.write("<table border=\"0\" cellspacing=\"1\" cellpadding=\"3\" width=\"100%\">\r\n");
	out.write("<tr>\r\n");
	out.write("<td class=\"btd\">字段</td>\r\n");
	out.write("<td class=\"btd\">类型</td>\r\n");
	out.write("<td class=\"btd\">值</td>\r\n");
	out.write("</tr>\r\n");

	// Starts at 1 because JDBC column indexes are 1-based; it indexes rsMeta for each field's
	// maxlength.
	int fcount = 1;
String value="";
Hashtable primary_ht=null;
	// mysql_fetch_hashtable returns null only after the last SHOW FIELDS row, because it stores
	// SQL NULLs as empty strings.
	while((primary_ht = mysql_fetch_hashtable(rs)) != null) {

		/**
		* Field name 
		*/
		String field = primary_ht.containsKey("Field")?(String)primary_ht.get("Field"):"";
		/**
		* Field type 
		*/
		String type  = primary_ht.containsKey("Type")?(String)primary_ht.get("Type"):"";
		/**
		* Field value of the edited record 
		*/
		value = !field.equals("") && hashTable!=null && hashTable.containsKey(field)?(String)hashTable.get(field):"";
		// Only the exact type datetime is handled: an empty value, including a NULL stored as an
		// empty string, becomes the current time in yyyy-MM-dd HH:mm:ss.
		if(type.equals("datetime"))  {
			String strFmt="yyyy-MM-dd HH:mm:ss";
			java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(strFmt);
			Date now=new Date();
			if(value.equals(""))  {
				value = formatter.format(now);
			}
		}
		/**
		* Cell color 
		*/
		String BgColor = ((fcount-1) % 2 == 0) ? config.get("cfgBgcolorOne") : config.get("cfgBgcolorTwo");
		// Each column becomes one table row holding its decoded name, a readable type and an
		// input.
		out.println("<tr class=\"btd\">");
		out.println("<td>" + (DBNameDeal.decode(field)) + "</td>");
		// For set and enum types only the bare word goes to type2str, so enum('Y','N') shows as
		// ENUM; other types keep their size, so varchar(20) shows the string label followed by
		// VARCHAR(20).
		if (type.indexOf("(") > -1) {
			out.println("<td>" + (type2str((type.substring(0,type.indexOf("("))).equals("set")?type.substring(0,type.indexOf("(")):(type.substring(0,type.indexOf("("))).equals("enum")?type.substring(0,type.indexOf("(")):type)) + "</td>");
		} else {
			out.println("<td>" + (type2str(type)) + "</td>");
		}
		/**
		* escaped value for text inputs, only when editing a record 
		*/
		String htmlValue = "";
		// htmlValue is filled only when a record was loaded, so a new row gets empty text inputs;
		// for an edited row whose datetime was NULL, the current time set above appears here.
		if (hashTable != null && !value.equals("")) {
			htmlValue = eldaRoUtil.htmlSpecialChars(eldaRoUtil.odb_disp(value));
		}
		// The type checks are substring tests in this order, so any type containing text, such as
		// mediumtext, gets a textarea before the enum and set checks. Each input follows a hidden
		// field input, so tbl_replace.jsp receives field and fields values paired by position.
		if (type.indexOf("text") > -1) {
			/**
			* <Text Fields> 
			*/
			out.println("<td><input type=\"hidden\" name=\"field\" value=\"" + (field) + "\"><textarea name=\"fields\" style=\"width:" + (config.get("cfgMaxInputsize")) + ";\" rows=5>" + (htmlValue) + "</textarea></td>");
		} else if (type.indexOf("enum") > -1) {
			/**
			* <ENUM Fields> 
			*/
			type = eldaRoUtil.replaceAll(type,"enum(","");
			// Strips the enum( prefix and the final parenthesis, leaving the quoted list, for
			// example 'Y','N'.
			type = eldaRoUtil.replaceLast(type,")","");

			out.println("<td><input type=\"hidden\" name=\"field\" value=\"" + (field) + "\"><select name=fields class=\"ts\">");
			// The first option has an empty value, so choosing nothing is also possible.
			out.println("<option value=\"\">");
			StringTokenizer st = new StringTokenizer(type,",");
			while(st.hasMoreTokens()) {
				String current = st.nextToken();
				// Drops the first and last character of each token, removing its quotes: 'Y'
				// becomes Y.
				String current_nicer = current.substring(1,(current.length()-1));

				out.println("<option value=\"" + (current_nicer) + "\"");
				//// If editing a record, ignore default value
				if (value.equals(current_nicer) || (value.equals("") && current_nicer.equals(primary_ht.get("Default")))) 
					out.println(" selected");
				// An option is selected when it equals the stored value or, when the value is
				// empty, when it equals the column's Default from SHOW FIELDS.
				out.println(">" + (eldaRoUtil.htmlSpecialChars(current_nicer)) + "</option>");

			}
			out.println("</select></td>");
		} else if (type.indexOf("set") > -1) {
			/**
			* <SET Fields> 
			*/
			type = eldaRoUtil.replaceAll(type,"set(","");
			type = eldaRoUtil.replaceLast(type,")","");

			// A set column posts the fixed marker $set$ as its fields value, and the chosen
			// members come in a separate select named field_ followed by the column name.
			out.println("<td><input type=\"hidden\" name=\"field\" value=\"" + (field) + "\"><input type=\"hidden\" name=\"fields\" value=\"$set$\">");
			StringTokenizer st = new StringTokenizer(type,",");
			int sel_size;
			// The list shows at most four rows: a set of two members gets size 2, one of ten
			// members gets size 4.
			sel_size = Math.min(4,st.countTokens());
			out.println("<select name=field_" + (field) + " size=" + (sel_size) + " multiple class=\"ts\">");
			while(st.hasMoreTokens()) {
				String current = st.nextToken();
				String current_nicer = current.substring(1,(current.length()-1));
				out.println("<option value=\"" + (eldaRoUtil.htmlSpecialChars(current_nicer)) + "\"");
				// Wrapping both sides in commas matches whole members only: value a,bc becomes
				// ,a,bc, which contains ,a, and ,bc, but not ,b, so member b stays unselected.
				if (("," + value + ",").indexOf("," + current_nicer + ",") > -1) {
					out.println(" selected");
				}
				out.println(">" + (eldaRoUtil.htmlSpecialChars(current_nicer)) + "</option>");
			}
			out.println("</select></td>");
		} else {
			/**
			* <Other Fields> 
			*/
			out.println("<td><input type=\"hidden\" name=\"field\" value=\"" + (field) + "\"><input type=text name=\"fields\" class=\"ts\" value=\"" + (htmlValue) + "\" style=\"width:" + (config.get("cfgMaxInputsize")) + ";\" maxlength=" + (rsMeta.getColumnDisplaySize(fcount)) + "></td>");
		}
		// Any other type gets a single-line input whose maxlength is the display size rsMeta
		// reports for the same column position.
		out.println("</tr>");
		fcount++;
	}
	out.println("</table>");
	out.write("\r\n");
	out.write("\r\n");
	out.write("</table>\r\n");
	out.write("<table border=\"0\" cellspacing=\"1\" cellpadding=\"3\" width=\"100%\">\r\n");
	out.write("   <tr>\r\n");
	out.write("      <td class=\"btd\" >\r\n");
	out.write("<input type=\"submit\" value=\"保 存\" class=\"ts\">\r\n");
	out.write("    </td>\r\n");
	out.write("</tr>\r\n");
	out.write("</table>\r\n");
	out.write("\r\n");
	out.write("\t</td>\r\n");
	out.write("  </tr>\r\n");
	out.write("</table>\r\n");
	out.write("</form>\r\n");

	out.write("    </td>\r\n");
	out.write("  </tr>\r\n");
	out.write("</table>\r\n");
	out.write("</body>\r\n");
	out.write("</html>\r\n");

	out.write("\r\n");
	out.write("\r\n");

} finally {
	// After mysql_select_db, ds_conn holds a separate DriverManager connection; it is closed here
	// when it differs from the pooled one, with close errors ignored, and the pooled connection is
	// then handed back to cm.
	Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
	if (cur_conn != null && cur_conn != connection) try { cur_conn.close(); } catch (SQLException e) { }
	cm.releaseConnection(connection);
}
} // end page body
	out.write("\r\n\r\n");

		} catch (Throwable e){
			// Output still in the buffer is discarded so the error page starts clean;
			// handlePageException forwards to the error.jsp given to getPageContext.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(e);
		} finally {
			// The page context is released on every path, including the early returns after
			// SKIP_PAGE.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

/**
 * Asks the ACL service, found by name through EBObjectLocator, whether the user holds manager
 * rights at level 0. The return value of hasPermission is ignored, so denial is signalled only by
 * an exception, which is rethrown as NotPermittedException with the same message.
 */
public void checkManagerPermission(String userid) throws NotPermittedException
	{
		try
		{
			ACLService service = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			service.hasPermission(userid,"net.prilavex.applications.ebxmis.manager",0);
		}
		catch(Exception e)
		{
			throw new NotPermittedException(e.getMessage());
		}
	}


/**
 * A user who passes the manager check passes any table check. Otherwise level 4 is refused
 * outright and other levels are checked against the given table name; any failure, including a
 * failed service lookup, ends as NotPermittedException.
 */
public void checkTablePermission(String userid,String tablename,int permission) throws NotPermittedException
	{
		try
		{
			try
			{
				checkManagerPermission(userid);
			}
			catch(Exception x)
			{
				if(permission==4) throw new NotPermittedException(x.getMessage());
				ACLService service = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				service.hasPermission(userid,tablename,permission);
			}

		}
		catch(Exception e)
		{
			throw new NotPermittedException(e.getMessage());
		}
	}


/**
 * Renders a query result as an HTML table with a paging message, sortable headers, per-row edit
 * and delete links and, for SHOW PROCESSLIST, a KILL link, then the navigation bar. mysql_num_rows
 * rewinds srs after counting, so the later row loop still starts at the first row.
 */
public void display_table(ResultSet srs ,eldaRoConfig cfg,eldaRoVar var, PageContext pageContext) throws  IOException, SQLException{
	String sql_query=var.get("sql_query");
	boolean use_EB_sql_query = false;
	EBString EB_sql_query = null;
	// EB_sql_query, when present and not empty, is used in place of sql_query in the edit links.
	if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
		EB_sql_query=(EBString)var.get((Object)"EB_sql_query");
		use_EB_sql_query = true;
	}
	//// find keys from the selected table
	//// force PRIMARY
	Hashtable primary = new Hashtable();
	ResultSet rs2;
	Hashtable row=null;
	primary.put("PRIMARY","");

	JspWriter out=pageContext.getOut();

	// A sessionMaxRows value overrides cfgMaxRows in cfg; when absent, it is seeded from
	// cfgMaxRows, so both agree for the paging arithmetic below and in show_table_navigation.
	if (var.existKey("sessionMaxRows")) {
		cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
	}
	if(var.existKey("sessionMaxRows")==false){
		var.set("sessionMaxRows",cfg.get("cfgMaxRows"));
	}

	out.println(load_javascript());
	if (var.notEmpty("table") && var.notEmpty("db")) {
		// The count and key lookup run only when table and db are both set; the single row's total
		// column holds the count.
		rs2 = mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+var.get("table"));
		Hashtable c= mysql_fetch_hashtable(rs2);
		var.set("total",(String)c.get("total"));
		rs2.close();
		c.clear();
		/**
		* look up the keys of the table 
		*/
		rs2 = mysql_query(pageContext,"SHOW KEYS FROM "+var.get("table"));
	// A PRIMARY row sets the PRIMARY entry, and with a multi-column key the last column listed
	// wins; unique non-primary indexes are stored as INDEX- followed by the key name.
	while((row = mysql_fetch_hashtable(rs2)) != null) {
		if (((String)row.get("Key_name")).equals("PRIMARY")) {
			primary.put("PRIMARY",row.get("Column_name"));
		} else {
			if (((String)row.get("Non_unique")).equals("0")) {
				primary.put("INDEX-"+(String)row.get("Key_name"),(String)row.get("Column_name"));
			}
		}
	}
	/**
	* free the result set 
	*/
	rs2.close();

	}
	boolean havePrimary = (!primary.get("PRIMARY").equals(""))?true:false;

	int pos=0,
		pos_prev=0,
		pos_next=0;

	if (var.notEmpty("pos")) {
		pos = Integer.parseInt(var.get("pos"));
	}
	// Example: pos 30 with cfgMaxRows 30 gives pos_next 60 and pos_prev 0, and the message reads
	// 30 - 59. pos_prev is negative when pos is smaller than the page size.
	pos_next=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
	var.set("pos_next",String.valueOf(pos_next));
	pos_prev=pos-Integer.parseInt(cfg.get("cfgMaxRows"));
	var.set("pos_prev",String.valueOf(pos_prev));
	String statistic_info="";
	// The range message is shown only when the table holds more than one row; SelectNumRows is
	// added when it differs from the table total.
	if (var.notEmpty("total") && Integer.parseInt(var.get("total"))>1) {
		statistic_info=(var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows"))!=Integer.parseInt(var.get("total")))?", 查询出 "+var.get("SelectNumRows")+" 条记录":"";
		String se=(var.notEmpty("se"))?var.get("se"):"";
		var.set("message","本页显示 "+pos+" - "+(pos_next-1)+" (表中共有 "+se+var.get("total")+" "+" 记录条"+")"+(statistic_info));
		out.println(show_message(cfg, var));
	} else {
		var.set("message","执行结果");
		out.println(show_message(cfg, var));
	}
	out.println("</td>");
	/**
	* and ... shows actual table 
	*/
	ResultSetMetaData mData=srs.getMetaData();
	/**
	* more than one row? 
	*/
	boolean havemore = (mysql_num_rows(srs)>1)?true:false;
	// Headers become sort links only when the result has more than one row and the query contains
	// none of SHOW VARIABLES, SHOW PROCESSLIST or SHOW STATUS; each link re-sends sql_query with
	// an order by clause on that column. The table name of column 1 is used in every row link.
	String tb = mData.getTableName(1);
	/**
	* actual table display 
	*/
	out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	out.println("<tr class=\"btd\">");

	for (int i=1;i<=mData.getColumnCount();i++) {
		String columnName=mData.getColumnName(i);
		if (havemore) {
			out.println("<td>");
			if(sql_query.indexOf("SHOW VARIABLES")<0 && sql_query.indexOf("SHOW PROCESSLIST")<0 && sql_query.indexOf("SHOW STATUS")<0){
				out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db=" + var.get("db") + "&pos=" + (pos) + "&sql_query=" + (java.net.URLEncoder.encode(new EBString(sql_query,"GB2312").sys())) + "&sql_order=" + (java.net.URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+columnName+" "+cfg.get("cfgOrder")))) + "&table=" + (mData.getTableName(i)) + "\">" + (DBNameDeal.decode(columnName)) + "</a>");
			}else{
				out.println("" + (DBNameDeal.decode(mData.getColumnName(i))) + "");
			}
			out.println("</td>");
		} else {
			out.println("<td>" + (DBNameDeal.decode(mData.getColumnName(i))) + "</td>");
		}
	}
	out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
	int row_no=0;
	String kill_id =  "";
	// NUMERIC values are printed unescaped; every other type goes through htmlSpecialChars.
	while(srs.next()) {
		String bgcolor=(row_no % 2 == 0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
		out.println("<tr bgcolor=\"bborder\">");
		String unique_condition = "";
		for (int x=1;x<=mData.getColumnCount();x++) {
			if (mData.getColumnType(x) == java.sql.Types.NUMERIC) {
				out.println("<td class=\"btd\">&nbsp;" + (srs.getString(x)) + "&nbsp;</td>");
				if(sql_query.indexOf("SHOW PROCESSLIST")>-1)
				{			
					// For SHOW PROCESSLIST, kill_id ends up holding the last NUMERIC column of the
					// row.
					kill_id=srs.getString(x);
				}
			} else if (mData.getColumnType(x) == java.sql.Types.LONGVARCHAR) {
				out.println("<td class=\"btd\">&nbsp;" + (eldaRoUtil.htmlSpecialChars(srs.getString(x))) + "</td>");
			} else {
				out.println("<td class=\"btd\">&nbsp;" + (eldaRoUtil.htmlSpecialChars(srs.getString(x))) + "&nbsp;</td>");
			}
			// Every column adds " name = 'value' AND", and the last AND is cut out afterwards, so
			// columns id=1 and name=x give " id = '1' AND name = 'x' ". This becomes the
			// primary_key of the edit link and the WHERE of the delete link.
			unique_condition+=" "+mData.getColumnName(x)+" = '"+eldaRoUtil.addSlashes(srs.getString(x))+"' AND";
		}
		unique_condition=new EBString(unique_condition.substring(0,unique_condition.lastIndexOf("AND"))+unique_condition.substring(unique_condition.lastIndexOf("AND")+3,unique_condition.length())).sys();
		String tempquerystring = new EBString("server=" + var.get("server") + "&db=" + var.get("db") + "&table=" + tb + "&pos=" + var.get("pos") + "").sys();
		// goto is used only when it is set and the request's query string exists but is empty;
		// otherwise the links return to sql.jsp.
		String gotoString = var.notEmpty("goto") && (((HttpServletRequest)pageContext.getRequest()).getQueryString() != null)&&(((HttpServletRequest)pageContext.getRequest()).getQueryString()).equals("") ? var.get("goto") :  "sql.jsp";
		// The edit link points back to this page with primary_key, server, db, table, pos and the
		// query text.
		if(use_EB_sql_query)
			out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + (java.net.URLEncoder.encode(unique_condition)) + "&" + (tempquerystring) + "&sql_query=" + (java.net.URLEncoder.encode(EB_sql_query.sys())) + "&access=2&goto=" + gotoString + "\">" + ("编辑") + "</a></td>");
		else
			out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + (java.net.URLEncoder.encode(unique_condition)) + "&" + (tempquerystring) + "&sql_query=" + (java.net.URLEncoder.encode(new EBString(sql_query,"GB2312").sys())) + "&access=2&goto=" + gotoString + "\">" + ("编辑") + "</a></td>");

		out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + (java.net.URLEncoder.encode("DELETE FROM " + tb+" WHERE "+unique_condition)) + "&" + (tempquerystring) + "&zero_rows=" + (java.net.URLEncoder.encode(new EBString("已删除","GB2312").sys())) + "&access=2&goto=db_details.jsp\">" + ("删除") + "</a></td>");
		// The KILL link needs sql_query to be exactly SHOW PROCESSLIST, unlike the substring tests
		// used for the headers.
		if(sql_query.equals("SHOW PROCESSLIST"))
		{
			out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=" + (java.net.URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+kill_id))) + "&goto=main.jsp\">"+("KILL")+"</a></td>");
		}
		out.println("</tr>");
		row_no++;
	}
	out.println("</table>");
	show_table_navigation(out,cfg,var,pageContext.getRequest(),srs);

}



/**
 * Variant of display_table for SHOW-style results: headers are not decoded, the message is blank
 * for small tables, and each row's condition is built from keys rather than from every column.
 * When showsystemvariable is false, an extra column carries a terminate-process link using column
 * 1 as the id; var must hold showsystemvariable, because equals is called on its value.
 */
public void display_table_for_system_variable_show(ResultSet srs ,eldaRoConfig cfg,eldaRoVar var, PageContext pageContext) throws  IOException, SQLException{
	String sql_query=var.get("sql_query");
	boolean use_EB_sql_query = false;
	String kill_id=null;
	EBString EB_sql_query = null;
	if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
		EB_sql_query=(EBString)var.get((Object)"EB_sql_query");
		use_EB_sql_query = true;
	}
	//// find keys from the selected table
	//// force PRIMARY
	Hashtable primary = new Hashtable();
	ResultSet rs2;
	Hashtable row=null;
	primary.put("PRIMARY","");

	JspWriter out=pageContext.getOut();

	if (var.existKey("sessionMaxRows")) {
		cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
	}
	if(var.existKey("sessionMaxRows")==false){
		var.set("sessionMaxRows",cfg.get("cfgMaxRows"));
	}

	out.println(load_javascript());
	if (var.notEmpty("table") && var.notEmpty("db")) {
		rs2 = mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+var.get("table"));
		Hashtable c= mysql_fetch_hashtable(rs2);
		var.set("total",(String)c.get("total"));
		rs2.close();
		c.clear();
		/**
		* look up the keys of the table 
		*/
		rs2 = mysql_query(pageContext,"SHOW KEYS FROM "+var.get("table"));
	while((row = mysql_fetch_hashtable(rs2)) != null) {
		if (((String)row.get("Key_name")).equals("PRIMARY")) {
			primary.put("PRIMARY",row.get("Column_name"));
		} else {
			if (((String)row.get("Non_unique")).equals("0")) {
				primary.put("INDEX-"+(String)row.get("Key_name"),(String)row.get("Column_name"));
			}
		}
	}
	/**
	* free the result set 
	*/
	rs2.close();

	}
	boolean havePrimary = (!primary.get("PRIMARY").equals(""))?true:false;

	int pos=0,
		pos_prev=0,
		pos_next=0;

	if (var.notEmpty("pos")) {
		pos = Integer.parseInt(var.get("pos"));
	}
	pos_next=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
	var.set("pos_next",String.valueOf(pos_next));
	pos_prev=pos-Integer.parseInt(cfg.get("cfgMaxRows"));
	var.set("pos_prev",String.valueOf(pos_prev));
	String statistic_info="";
	if (var.notEmpty("total") && Integer.parseInt(var.get("total"))>1) {
		statistic_info=(var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows"))!=Integer.parseInt(var.get("total")))?", 查询出 "+var.get("SelectNumRows")+" 条记录":"";
		String se=(var.notEmpty("se"))?var.get("se"):"";
		var.set("message","本页显示 "+pos+" - "+(pos_next-1)+" (表中共有 "+se+var.get("total")+" "+" 记录条"+")"+(statistic_info));
		out.println(show_message(cfg, var));
	} else {
		var.set("message","");
		out.println(show_message(cfg, var));
	}
	out.println("</td>");
	/**
	* and ... shows actual table 
	*/
	ResultSetMetaData mData=srs.getMetaData();
	/**
	* more than one row? 
	*/
	boolean havemore = (mysql_num_rows(srs)>1)?true:false;
	String tb = mData.getTableName(1);
	/**
	* actual table display 
	*/
	out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	out.println("<tr class=\"btd\">");

	for (int i=1;i<=mData.getColumnCount();i++) {
		String columnName=mData.getColumnName(i);
		if (havemore) {
			out.println("<td>");
			if(sql_query.indexOf("SHOW VARIABLES")<0 && sql_query.indexOf("SHOW PROCESSLIST")<0 && sql_query.indexOf("SHOW STATUS")<0){
				out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db=" + var.get("db") + "&pos=" + (pos) + "&sql_query=" + (java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sql_query))) + "&sql_order=" + (java.net.URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+columnName+" "+cfg.get("cfgOrder")))) + "&table=" + (mData.getTableName(i)) + "\">" + (columnName) + "</a>");
			}else{
				out.println("" + (mData.getColumnName(i)) + "");
			}
			out.println("</td>");
		} else {
			out.println("<td>" + (mData.getColumnName(i)) + "</td>");
		}
	}
	if((var.get("showsystemvariable")).equals("false")){
		out.println("<td>操作</td>");

	}
	int row_no=0;
	while(srs.next()) {
		String bgcolor=(row_no % 2 == 0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
		out.println("<tr bgcolor=\"bborder\">");
		String unique_condition = "";
		for (int x=1;x<=mData.getColumnCount();x++) {
			if (mData.getColumnType(x) == java.sql.Types.NUMERIC) {
				out.println("<td class=\"btd\">&nbsp;" + (srs.getString(x)) + "&nbsp;</td>");
			} else if (mData.getColumnType(x) == java.sql.Types.LONGVARCHAR) {
				out.println("<td class=\"btd\">&nbsp;" + (eldaRoUtil.htmlSpecialChars(srs.getString(x))) + "</td>");
			} else {
				out.println("<td class=\"btd\">&nbsp;" + (eldaRoUtil.htmlSpecialChars(srs.getString(x))) + "&nbsp;</td>");
			}
			// kill_id is the value of the first column.
			if(x==1 && (var.get("showsystemvariable")).equals("false")){
				kill_id=srs.getString(x);
			}
			// With a primary key only that column enters the condition; without one, unique index
			// columns are used when any were found, meaning primary holds more than its PRIMARY
			// placeholder, and with neither every column is used, as in display_table.
			if (havePrimary) {
				// Use Key
				if (((String)primary.get("PRIMARY")).equals(mData.getColumnName(x))) {
					unique_condition+=" "+mData.getColumnName(x)+" = '"+eldaRoUtil.addSlashes(srs.getString(x))+"' AND";
				}
			} else {
				// Has No Key, but is a Index
				if (primary.size() > 1) {
					if( primary.containsValue(mData.getColumnName(x))) {
						unique_condition+=" "+mData.getColumnName(x)+" = '"+eldaRoUtil.addSlashes(srs.getString(x))+"' AND";
					}
				} else {
					// has no index, use all field
					unique_condition+=" "+mData.getColumnName(x)+" = '"+eldaRoUtil.addSlashes(srs.getString(x))+"' AND";
				}
			}
		}
		unique_condition=new EBString(unique_condition.substring(0,unique_condition.lastIndexOf("AND"))+unique_condition.substring(unique_condition.lastIndexOf("AND")+3,unique_condition.length())).sys();
		String tempquerystring = new EBString("server=" + var.get("server") + "&db=" + var.get("db") + "&table=" + tb + "&pos=" + var.get("pos") + "").sys();
		String gotoString = var.notEmpty("goto") && (((HttpServletRequest)pageContext.getRequest()).getQueryString() != null)&&(((HttpServletRequest)pageContext.getRequest()).getQueryString()).equals("") ? var.get("goto") :  "sql.jsp";
		if((var.get("showsystemvariable")).equals("false")){
			// The link runs KILL with that id against the mysql database and passes a success
			// message as zero_rows.
			out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+(java.net.URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")))+"&sql_query="+java.net.URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+kill_id))+"&goto=main.jsp\">终止进程</a></td>");
		}
		out.println("</tr>");
		row_no++;
	}
	out.println("</table>");


}

/**
 * Returns the login account ID held by the request's EBIFContext; _jspService passes it to
 * checkTablePermission as the user id.
 */
public String getRoleID(HttpServletRequest req) throws EBIFContextNotExistException
	{
		String roleid = "";
		EBIFContext context = EBIFContext.getEBIFContext(req);
		roleid = context.getLoginAccountID();
		return(roleid);
	}

/**
 * Builds one INSERT statement per table row, each ending with crlf. The array is sized by
 * mysql_num_rows, which rewinds the result so the fill loop starts at the first row.
 */
public String[] get_table_content(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf) throws  SQLException{
	ResultSet c;
	c = mysql_query(pageContext,"SELECT * FROM "+table);
	String[] dump_string=new String[mysql_num_rows(c)];

	/**
	* get info of a rowset 
	*/
	ResultSetMetaData meta = c.getMetaData();
	String schema_insert ="(";
	for (int i=1;i<=meta.getColumnCount();i++) {
		schema_insert+=meta.getColumnName(i)+", ";
	}
	schema_insert=eldaRoUtil.replaceLast(schema_insert,", ","");
	schema_insert+=")";

	// With showcolumns in var the column list is included, giving INSERT INTO t (a, b) VALUES (;
	// otherwise INSERT INTO t VALUES (.
	if(var.get("showcolumns")!=null){
		schema_insert = "INSERT INTO "+table+" "+schema_insert+" VALUES (";
	}else{
		schema_insert = "INSERT INTO "+table+" VALUES (";
	}

	int i=0;
	while(c.next()) {
		String schema_vals = "";
		for (int j=1;j<=meta.getColumnCount();j++) {
			String temp = c.getString(j);
			// SQL NULL becomes NULL, an empty string becomes '', and other values are quoted after
			// addSlashes; a row of 1, NULL and an empty string gives INSERT INTO t VALUES ( '1',
			// NULL, '') followed by crlf.
			if(temp==null){
				schema_vals+=" NULL,";
			}else if(temp.equals("")){
				schema_vals+=" '',";
			}else{
				schema_vals+=" '"+eldaRoUtil.addSlashes(temp)+"',";
			}
		}
		schema_vals=eldaRoUtil.replaceLast(schema_vals,",","");
		dump_string[i]=schema_insert+schema_vals+")"+crlf;
		i++;
	}
	c.close();
	return dump_string;
}


/**
 * Like get_table_content but without SQL: each array entry is one row whose values are separated
 * by crlf, with NULL written as the word NULL and non-empty values passed through addSlashes.
 */
public String[] get_table_csv(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf) throws  SQLException {
	ResultSet c;
	c = mysql_query(pageContext,"SELECT * FROM "+table);
	String[] dump_string=new String[mysql_num_rows(c)];

	/**
	* get info of a rowset 
	*/
	ResultSetMetaData meta = c.getMetaData();
	int p=0;
	while(c.next()) {
		String schema_vals = "";
		for (int j=1;j<=meta.getColumnCount();j++) {
			String temp=c.getString(j);
			if(temp==null){
				schema_vals+="NULL"+crlf;
			}else if(temp.equals("")){
				schema_vals+=""+crlf;
			}else{
				schema_vals+=eldaRoUtil.addSlashes(temp)+crlf;
			}
		}
		// Only the final crlf is removed, so a row with three fields holds two separators.
		schema_vals=eldaRoUtil.replaceLast(schema_vals,crlf,"");
		dump_string[p]=schema_vals;
		p++;
	}
	c.close();
	return dump_string;
}


/**
 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, preceded by DROP TABLE IF
 * EXISTS when var has drop; the whole text goes through stripSlashes at the end.
 */
public String get_table_def(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf) throws  SQLException {

	ResultSet c;
	/**
	* Table Definitions: 
	*/
	String schema_create = "";
	Hashtable unique=null;
	unique = new Hashtable();
	/**
	* schema for drop 
	*/
	if (var.notEmpty("drop")) {
		schema_create+="DROP TABLE IF EXISTS "+table+";"+crlf;
	}
	/**
	* proceed table creation 
	*/
	schema_create+="CREATE TABLE "+table+" ("+crlf;
	/** 
	* Table dump: fields 
	*/

	c = mysql_query(pageContext,"SHOW FIELDS FROM "+table);
	Hashtable fields=null;
	while((fields= mysql_fetch_hashtable(c))!=null) {
		// Each column line holds name and type, then DEFAULT when Default is non-empty, NOT NULL
		// unless Null is YES, and any Extra text; a NULL default arrives as an empty string from
		// mysql_fetch_hashtable and so is left out.
		schema_create+="   "+(String)fields.get("Field")+" "+(String)fields.get("Type");
		if(!((String)fields.get("Default")).equals(""))
			schema_create+=" DEFAULT '"+(String)fields.get("Default")+"'";
		if(!((String)fields.get("Null")).equals("YES"))
			schema_create+=" NOT NULL";
		if(!((String)fields.get("Extra")).equals(""))
			schema_create+=" "+(String)fields.get("Extra");

		// Every column line ends with a comma and crlf; the pair after the last column is removed
		// below so key clauses can add their own leading comma.
		schema_create+=","+crlf;
	}
	/** 
	* to remove last comma: this seems for the last item 
	*/
	schema_create=eldaRoUtil.replaceLast(schema_create,new StringBuffer(",").append(crlf).toString(),"");
	/** 
	* Table dump: primary, index & unique 
	*/
	c = mysql_query(pageContext,"SHOW KEYS FROM "+table);
	Hashtable keys=null;
	while((keys = mysql_fetch_hashtable(c)) != null) {
		String kname=(String)keys.get("Key_name");
	// A unique index other than PRIMARY gets the prefix UNIQUE|; rows of one key are joined by
	// commas in SHOW KEYS order, so key idx on a and b maps to a,b.
	if (!kname.equals("PRIMARY") && ((String)keys.get("Non_unique")).equals("0")) {
		/**
		* unique, not primary key
		*/ 
		kname="UNIQUE|"+kname;
	}
	if (unique.containsKey(kname)) {
		unique.put(kname,(String)unique.get(kname)+","+(String)keys.get("Column_name"));
	} else {
		unique.put(kname,(String)keys.get("Column_name"));
	}
	}
	c.close();

	// Hashtable enumeration order is unspecified, so key clauses may come out in any order.
	Enumeration _e = unique.keys();
	String s,sdef = schema_create;
	while(_e.hasMoreElements()) {
		sdef+=","+crlf;
		s =(String)_e.nextElement();
		if (s.equals("PRIMARY")) {
			sdef+="   PRIMARY KEY ("+(String)unique.get(s)+")";
		} else {
			// UNIQUE|email is longer than seven characters and starts with UNIQUE, so it becomes
			// UNIQUE email (email); any other name becomes a KEY clause.
			if(s.length()>7){
				if(s.substring(0,6).equals("UNIQUE")){
					sdef+="   UNIQUE "+s.substring(7)+" ("+(String)unique.get(s)+")";
				}else{
					sdef+="   KEY "+s+" ("+(String)unique.get(s)+")";
				}
			}else{
				sdef+="   KEY "+s+" ("+(String)unique.get(s)+")";
			}
		}
	}

	schema_create = sdef;
	// The closing parenthesis goes on its own line and no semicolon is added.
	schema_create+=crlf+")";

	schema_create = eldaRoUtil.stripSlashes(schema_create);
	return schema_create;
}


/**
 * Returns the script tag for functions.js; both display methods print it before the message and
 * result table.
 */
public String load_javascript() {
	return ("\n" + "<script language=\"javascript\" src=\"functions.js\" > </script>");
}


/**
 * Loads the driver class by name before opening a connection from the complete JDBC URL s.
 */
public Connection mysql_connect(String s) throws SQLException,ClassNotFoundException {
	Class.forName("org.gjt.mm.mysql.Driver");
	return DriverManager.getConnection(s);
}


/**
 * Builds the URL from the server's host, user and password; unlike mysql_select_db it never adds a
 * port.
 */
public Connection mysql_connect(PageContext pageContext,eldaRoConfig cfg,int server,String dbname) throws SQLException,ClassNotFoundException {
	Class.forName("org.gjt.mm.mysql.Driver");
	return DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)+"/"+dbname+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server)+"");
}



/**
 * Advances result by one row and returns its columns as strings in column order, or null after the
 * last row. Any exception is printed and also yields null, so a caller cannot tell an error from
 * the end of the rows.
 */
public String[] mysql_fetch_array(ResultSet result) throws  SQLException{
  try {
     String[] resultStr=null;
     if(result.next()) {
        ResultSetMetaData mData=result.getMetaData();
        resultStr=new String[mData.getColumnCount()];
        for (int i=1;i<=mData.getColumnCount();i++) {
           resultStr[i-1]=result.getString(i);
        }
		return resultStr;
      }
   } catch (Exception e) {
      e.printStackTrace();
   }
   return null;

}



/**
 * Advances result by one row and returns a Hashtable from column name to string, or null after the
 * last row. SQL NULL is stored as an empty string because Hashtable rejects null values, and two
 * columns with the same name keep the later one. Errors are rethrown as SQLException carrying the
 * original text.
 */
public Hashtable mysql_fetch_hashtable(ResultSet result) throws  SQLException{
   try {
     if(result.next()) {
        ResultSetMetaData mData=null;
        mData=result.getMetaData();
		/**
		* row values by column name 
		*/
        Hashtable c = new Hashtable();
        for (int i=1;i<=mData.getColumnCount();i++) {
		/**
		* data from 1 colomn 
		*/
        	String data = result.getString(i);
        	if(data!=null){
				c.put(mData.getColumnName(i),data);
        	}else{
        		c.put(mData.getColumnName(i),"");
        	}
        }
        return c;
     }
   } catch (Exception e) {
      throw new SQLException(e.toString());
   }
   return null;

}



	/**
	 * Counts the rows by scanning to the end and then restores the cursor: a cursor on row 3 of 10
	 * returns 10 and is left on row 3. If the position cannot be read or reset, -1 is returned.
	 */
	public int mysql_num_rows(ResultSet result) throws  SQLException{
		int current=0;
		try{
			if(!(result.isBeforeFirst())){
				current=result.getRow();
				result.beforeFirst();
			}
			}catch(Exception e){
				return -1;
			}

		int reccount=0;

		while(result.next()) {
    	  reccount++;
		}

		// getRow gives 0 when there is no current row, so 0 means going back to before the first
		// row.
		if(current!=0)
			result.absolute(current);
		else
			result.beforeFirst();
		return reccount;
}



	/**
	 * Runs sql on the given connection after eldaRoUtil.jspr_idb; closeOnCompletion makes the
	 * statement close itself once its result set is closed, so callers only close the ResultSet.
	 */
	public ResultSet mysql_query(Connection connect,String sql) throws SQLException{
    	PreparedStatement stmt=connect.prepareStatement(eldaRoUtil.jspr_idb(sql));
    	stmt.closeOnCompletion();
    	return stmt.executeQuery();
    }



	/**
	 * Uses the ds_conn page attribute, so it runs on whichever connection _jspService or
	 * mysql_select_db stored last; the SQL is sent as given.
	 */
	public ResultSet mysql_query(PageContext pageContext,String sql) throws SQLException{
    	Connection connect = (Connection)pageContext.getAttribute("ds_conn");
    	PreparedStatement stmt=connect.prepareStatement(sql);
    	stmt.closeOnCompletion();
    	return stmt.executeQuery();
    }



	/**
	 * Same as the String form, but the EBString is converted with EBString.idb first.
	 */
	public ResultSet mysql_query(PageContext pageContext,EBString sql) throws SQLException{
		Connection connect = (Connection)pageContext.getAttribute("ds_conn");
		PreparedStatement stmt=connect.prepareStatement(EBString.idb(sql));
		stmt.closeOnCompletion();
		return stmt.executeQuery();
    }

	/**
	 * Runs sql, keeps the columns whose type name contains int, double, float or long, and runs a
	 * second query summing each, for example select sum(price) as price,sum(qty) as qty from
	 * followed by from and sql_where. sql_where is appended directly, so it must start with its
	 * own space or keyword. Returns null when no column qualifies.
	 */
	public ResultSet mysql_query_for_select(PageContext pageContext,EBString sql,String from,String sql_where) throws SQLException
	{
			String sql_query="select ";
			Connection connect = (Connection)pageContext.getAttribute("ds_conn");
			PreparedStatement stmt=connect.prepareStatement(EBString.idb(sql));
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			Vector arr=new Vector();
			String query="";
			String type="";
			for(int i=1;i<=meta.getColumnCount();i++)
			{
				type = meta.getColumnTypeName(i).toLowerCase();
				if(type.indexOf("int")>=0 || type.indexOf("double")>=0 ||type.indexOf("float")>=0 ||type.indexOf("long")>=0) arr.add(meta.getColumnName(i));
			}
			if(arr.size()==0) return null;
			for(int i=0;i<arr.size();i++)
			{
				sql_query+="sum("+arr.elementAt(i) +") as "+arr.elementAt(i)+",";
			}
			// Cuts the trailing comma left by the loop.
			query=sql_query.substring(0,sql_query.length()-1);
			query+=" from "+from+sql_where;
			stmt=connect.prepareStatement(EBString.idb(new EBString(query)));
			rs = stmt.executeQuery();
			return rs;
	}


/**
 * Closes the current ds_conn, opens a DriverManager connection to dbname on the configured server,
 * adding the port only when one is set, and stores it as ds_conn for all later PageContext-based
 * queries.
 */
public void mysql_select_db(PageContext pageContext,eldaRoConfig cfg,int server,String dbname) throws  SQLException,ClassNotFoundException {
	Connection connect = (Connection)pageContext.getAttribute("ds_conn");
	connect.close();
	Class.forName("org.gjt.mm.mysql.Driver");
	connect = DriverManager.getConnection((cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals(""))?"jdbc:mysql://"+cfg.get4Server("host",server)+":"+cfg.get4Server("port",server)+"/"+dbname+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server)+"":"jdbc:mysql://"+cfg.get4Server("host",server)+"/"+dbname+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server)+"");
	pageContext.setAttribute("ds_conn",connect);
}



/**
 * Returns an opening anchor to section under cfgManualBase, or an empty string when no manual base
 * is set; the caller supplies link text and the closing tag.
 */
public String show_docu(String section,eldaRoConfig cfg) {
	if (cfg.get("cfgManualBase")!=null && !cfg.get("cfgManualBase").equals("")) {
		return "<a href=\""+cfg.get("cfgManualBase")+"/"+section+"\">";
	} else {
		return "";
	}
}



/**
 * Builds the message box the display methods print: a script reloading the nav frame when reload
 * is true, then a table showing the decoded message in red, with border and colours from cfg.
 */
public String show_message(eldaRoConfig cfg,eldaRoVar var) {
	StringBuffer sb = new StringBuffer("");
	if (var.notEmpty("reload") && var.get("reload").equals("true")) {
		sb.append("<script language=\"JavaScript1.2\">");
		sb.append("parent.frames.nav.location.reload();");
		sb.append("</script>");
	}
	sb.append("<div align=\"left\">");
	sb.append("<table border=\""+cfg.get("cfgBorder")+"\">");
	sb.append("     <tr>");
	sb.append("      <td bgcolor=\""+cfg.get("cfgThBgcolor")+"\">");
	sb.append("      <font color=red>"+(DBNameDeal.decode(var.get("message")))+"</font><br>");
	sb.append("      </td>");
	sb.append("     </tr>");
	sb.append("<tr>");
	sb.append("<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">");

	sb.append("    </table>");
	sb.append("    </div>");
	return sb.toString();
}



/**
 * Prints four forms posting to sql.jsp for the first, previous, next and last page, each carrying
 * sql_query and statisticInfo. Positions come from the pos, pos_prev and pos_next values
 * display_table stored in var, and se_num from SelectNumRows.
 */
public void show_table_navigation(JspWriter out,eldaRoConfig cfg,eldaRoVar var, javax.servlet.ServletRequest request,ResultSet result) throws IOException,SQLException{

	String server,db,table;
	String goto_go,sql_query,sql_order;
	int pos,pos_next,pos_prev,rows;
	int se_num;
	Hashtable total;
	String statistic_info="";

	pos = (var.existKey("pos")) ? var.getInt("pos"):0;
	pos_prev = (var.existKey("pos_prev")) ? var.getInt("pos_prev"):0;
	pos_next = (var.existKey("pos_next")) ? var.getInt("pos_next"):0;
	rows = (cfg.get("cfgMaxRows")!=null)? cfg.getInt("cfgMaxRows"):0;
	se_num = (var.existKey("SelectNumRows")) ? var.getInt("SelectNumRows"):0;
	server = (var.existKey("server")) ? var.get("server"):"";
	db = (var.existKey("db")) ? (String)var.get((Object)"db"):"";
	table = (var.existKey("table")) ? (String)var.get((Object)"table"):"";
	goto_go = (var.existKey("goto")) ? (String)var.get((Object)"goto"):"";
	sql_query = (var.existKey("sql_query")) ? (String)var.get((Object)"sql_query"):"";
	EBString EB_sql_query = new EBString(sql_query);
	sql_order = (var.existKey("sql_order")) ? (String)var.get((Object)"sql_order"):"";
	if(var.existKey("statisticInfo") && var.notEmpty("statisticInfo")) {
		statistic_info = (String)var.get((Object)"statisticInfo");
		out.println(DBNameDeal.decode(statistic_info));
	}
	// totaldata, when present, maps column names to sums, each shown with its average, the sum
	// divided by SelectNumRows: 150 over 30 rows gives 5.0. The division is done in double, so a
	// zero row count gives Infinity rather than an exception.
	total = var.existKey("totaldata") ? (Hashtable)var.get((Object)"totaldata") : null;
	String strTotal="";
	if(total != null){
		out.println("<font size=2>统计结果</font><br>");
		Enumeration keys=total.keys();
		String key="";
		while(keys.hasMoreElements()) {
			key=(String)keys.nextElement();
			strTotal+="&nbsp;&nbsp;<font size=2>"+(DBNameDeal.decode(key))+"："+"列总和["+"<font color=red>"+(new EBString((String)total.get(key))).disp()+"</font>"+"]"+"&nbsp;&nbsp;列平均值:["+"<font color=red>"+(Double.valueOf(new EBString((String)total.get(key)).disp()).doubleValue()/Integer.parseInt(var.get("SelectNumRows")))+"</font>"+"]"+"</font><br>";
		}
		out.println(strTotal);
		// The totals text is encoded and sent as statisticInfo, so the next page prints it again
		// through the branch above; without totals, the incoming statisticInfo is passed on
		// unchanged.
		strTotal=DBNameDeal.encode(new EBString("<font size=2>统计结果</font><br>"+strTotal,"GB2312").sys());
	}
	if(strTotal.equals("")){
		strTotal = statistic_info;
	}

	int sessionMaxRows = var.existKey("sessionMaxRows")?Integer.parseInt((String)var.get((Object)"sessionMaxRows")):0;

	out.println("<!--  beginning of table navigation bar -->");
	out.println("<table border=0 ><tr>");

	out.println("     <form method=post");
	// First and previous submit only when pos is at least one page in: with 30 rows per page, pos
	// 0 returns false and pos 30 returns true.
	out.println("       onsubmit =\"return "+(pos >= rows ? "true;\"" : "false;\""));
	out.println("action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+(java.net.URLEncoder.encode( sql_order )) +"&pos=0&sessionMaxRows="+sessionMaxRows+"&goto="+goto_go+"\">");
	out.println("     <td>");
	out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\""+( eldaRoUtil.stripSlashes( EB_sql_query.sys() ))+"\" class=\"ts\">");
	out.println("<input type=hidden name=statisticInfo value=\""+(strTotal)+"\">");
	out.println("     </td>");
	out.println("     </form>");

	out.println("     <form method=post onsubmit=\"return  "+(pos >= rows ? "true\"" : "false\""));
	out.println (" action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+( java.net.URLEncoder.encode( eldaRoUtil.odb_disp( sql_order )) )+"&pos="+pos_prev+"&sessionMaxRows="+sessionMaxRows+"&goto="+goto_go+"\"");
	out.println("     ><td>");
	out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\""+( eldaRoUtil.stripSlashes( EB_sql_query.sys() ))+"\" class=\"ts\">");
	out.println("      </td>");
	out.println("<input type=hidden name=statisticInfo value=\""+(strTotal)+"\">");
	out.println("      </form>");

	out.println("  <td>");
	out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+( java.net.URLEncoder.encode( eldaRoUtil.odb_disp( sql_order )) )+"&pos="+pos+"&sessionMaxRows="+sessionMaxRows+"&goto="+goto_go+"\"");
	out.println("        >");
	out.println("<td>");
	out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+((se_num-1))+")\"");
	out.println("        >");
	// The next form's action still carries pos, but it also posts pos2 set to pos_next, which
	// _jspService here reads before pos; pos2 is left empty once pos_next reaches se_num.
	out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+sessionMaxRows+"\"><input type=hidden name=sql_query value=\""+( eldaRoUtil.stripSlashes( EB_sql_query.sys() ))+"\" class=\"ts\">"+"<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+((pos_next >= se_num) ? "" : pos_next) +"\" class=\"ts\">");
	out.println("      </td>");
	out.println("<input type=hidden name=statisticInfo value=\""+(strTotal)+"\">");
	out.println(" </form>");
	out.println(" </td>");

	out.println("<td>");
	// Last submits only when SelectNumRows is set, the current page does not already reach se_num
	// and srs holds at least sessionMaxRows rows; it starts at se_num minus sessionMaxRows, so 95
	// rows at 30 per page start at 65.
	out.println("<form method=post onsubmit=\"return "+(!(var.notEmpty("SelectNumRows")) ||( pos + sessionMaxRows >= se_num) || (mysql_num_rows(result) < sessionMaxRows) ? "false;\"" : "true;\""));
	out.println("  action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+(java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)))+"&pos="+(se_num-sessionMaxRows)+"&sessionMaxRows="+sessionMaxRows+"&goto="+goto_go+"\"");
	out.println("    ><td>");
	out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\""+( eldaRoUtil.stripSlashes( EB_sql_query.sys() ))+"\" class=\"ts\">");
	out.println("    </td>");
	out.println("<input type=hidden name=statisticInfo value=\""+(strTotal)+"\">");
	out.println("</form>");
	out.println("    </td>");

	out.println("</tr></table>");
	out.println("<!--  end of table navigation bar -->");
}

	/**
	 * Turns a column type into a label by upper-casing it and matching a prefix, putting a Chinese
	 * type name in front: varchar(20) becomes the string label followed by VARCHAR(20). Types with
	 * no listed prefix, such as TINYINT or ENUM, come back upper-cased only.
	 */
	String type2str(String type){
		type = type.toUpperCase();
		// DATE is tested with DATETIME excluded, so DATETIME types reach their own branch.
		if(type.startsWith("VARCHAR"))
			return "字符串 "+type;
		else if(type.startsWith("INT"))
			return "整数 "+type;
		else if(type.startsWith("FLOAT"))
			return "浮点数 "+type;
		else if(type.startsWith("DATE") && !type.startsWith("DATETIME"))
			return "日期 "+type;
		else if(type.startsWith("DATETIME"))
			return "日期时间 "+type;
		else if(type.startsWith("CHAR"))
			return "字符 "+type;
		else if(type.startsWith("TEXT"))
			return "文本 "+type;
		else
			return type;
	}

}
