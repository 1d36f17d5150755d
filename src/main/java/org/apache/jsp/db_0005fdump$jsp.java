/*
 * Writes every table of one MySQL database as SQL text: a CREATE TABLE statement per table and,
 * when requested, one INSERT per row. The output is either an HTML page or a download. _jspService
 * loads settings into an eldaRoConfig and the request values into an eldaRoVar, then stores a
 * pooled connection as the page attribute "ds_conn". It checks manager permission and then walks
 * SHOW TABLES. For each table it calls get_table_def and get_table_content, which query through
 * mysql_query(PageContext, …); that method reads whatever connection "ds_conn" holds at the time.
 * The other helpers render result grids, paging forms and column sums for pages that share this
 * code.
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
import javax.servlet.jsp.tagext.IterationTag;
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
 * Page servlet whose instance methods are helpers for _jspService and carry no per-request fields,
 * so every piece of state passes through parameters or the PageContext.
 */
public class db_0005fdump$jsp  extends HttpJspBase {

  /**
   * Handles one request. Every Throwable is caught at the end and handed to
   * pageContext.handlePageException, and the page context was created with "error.jsp" as its
   * error page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException{
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    try {
      // Runs _jspx_init once for the class before the first request is served; the second check
      // inside the lock stops a thread that waited on the lock from running it again.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The gb2312 content type is set before the page context hands out its writer, so the
      // Chinese text written below is encoded with that charset.
      response.setContentType("text/html;charset=gb2312");
      // The page context uses error page "error.jsp", takes part in the session, has an
      // 8192-character buffer and flushes automatically when that buffer fills.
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
 // The skin tag is driven by hand through its lifecycle, using the skin id from the EBIFContext of
 // this request; CURRENT_SKIN and SKIN_PATH are read back afterwards with findAttribute, which
 // searches every scope.
 SkinInitTag skinInitTag = new SkinInitTag();
skinInitTag.setPageContext(pageContext);
skinInitTag.setParent(null);
skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
try {
  int skinInitEval = skinInitTag.doStartTag();
  // SkinInitTag is not a BodyTag, so a buffered-body result is rejected; its body is empty, so the
  // loop only calls doAfterBody until the tag stops asking for another pass.
  if (skinInitEval == BodyTag.EVAL_BODY_BUFFERED)
    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
  if (skinInitEval != Tag.SKIP_BODY) {
    do {
    } while (skinInitTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
  }
  // SKIP_PAGE ends rendering at once; the finally still releases the tag and the outer finally
  // releases the page context.
  if (skinInitTag.doEndTag() == Tag.SKIP_PAGE) {
    return;
  }
} finally {
  skinInitTag.release();
}
 Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN"); 
 String skinPath = (String)pageContext.findAttribute("SKIN_PATH"); 
      out.write("\r\n");
Date timer_start = new Date();
long timer_oldtime = timer_start.getTime();

String emsg = "";
int etype = 0;
// Attribute key of the active connection; mysql_query(PageContext, …) and mysql_select_db use the
// same literal "ds_conn", so the two names must stay equal.
String ename = "ds_conn";
// Key under which the loaded Properties are stored; the fresh load below puts them in session
// scope.
String cname = "com.distribsoft.taglibs.PropertiesTag";

Properties p = new Properties();

if (pageContext.getAttribute(cname) != null) {
	p = (Properties)pageContext.getAttribute(cname);
} else {
	try {
		// The settings file is resolved two directory levels above the web application's real root
		// path, under prilavex/conf/ebxmis.conf; a read failure becomes a JspException that
		// carries only the message.
		String sep = System.getProperty("file.separator");
		FileInputStream fis = new FileInputStream(
					pageContext.getServletContext().getRealPath( "/") 
					+ ".." + sep + ".." + sep +  "prilavex" +  sep + "conf" + sep + "ebxmis.conf");
		p.load(fis);
		fis.close();
	} catch (IOException ex) {
		throw new JspException(ex.getMessage());
	}

	// cache the loaded properties in the session scope
	pageContext.setAttribute(cname, p, PageContext.SESSION_SCOPE);
}

// Copies every property into a Hashtable for eldaRoConfig. A key that contains "only_db" anywhere
// has its value read back as ISO-8859-1 text through EBString.sys() and then passed to
// DBNameDeal.encode, the same encoding applied to new table names at 209.
Hashtable hash = new Hashtable();
Enumeration enum1 = p.propertyNames();
while(enum1.hasMoreElements()){
	String tempst = (String)enum1.nextElement();
	String tempvalue = p.getProperty(tempst);
	if (tempst.indexOf("only_db")>=0)
	{
		// 将配置进行处理
		tempvalue = DBNameDeal.encode(new EBString(tempvalue,"iso-8859-1").sys());
	}
	hash.put(tempst,tempvalue);
}

eldaRoConfig cfg = new eldaRoConfig(hash);



// clear 'all' variable
pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);

// merge all extracted variables into var-object
eldaRoVar var;
// The 'all' session attribute is removed just before var is built from the page context.
var = new eldaRoVar(pageContext);

// initialize variables

// change server
int server_change = 0;
// A non-numeric "server" value makes parseInt throw NumberFormatException, which the outer catch
// sends to the error page.
if( var.existKey("server") ){
	server_change = Integer.parseInt((String)var.get((Object)"server"));
}

// change row displayed from the recordset
int pos = 0;
// pos2 takes precedence over pos because the "next page" form written by show_table_navigation
// posts the new offset in a field named pos2.
if( var.existKey("pos2") ){
	pos = var.getInt("pos2");
}else if( var.existKey("pos") ){
	pos = var.getInt("pos");
}else{
	pos = 0;
}

// change database
String db_change = "mysql";
// A request attribute named "db" blocks the request value. A name containing '?' is refused
// because the name goes straight into the JDBC URL, where '?' starts the query part.
if( var.existKey("db") && pageContext.getRequest().getAttribute("db") == null ){
	db_change = (String)var.get((Object)"db"); 
	if (db_change != null && db_change.indexOf('?') >= 0)
		throw new JspException("invalid database name");
}

// A non-empty only_db for the chosen server replaces whatever database was asked for. For example,
// only_db=shop makes db_change "shop" even when db=mysql was sent; without either, the default
// stays "mysql".
if ((cfg.get4Server("only_db",server_change)!=null)
	&& !(cfg.get4Server("only_db",server_change).equals(""))) 
	db_change = cfg.get4Server("only_db",server_change);

// change table
String table_change = "";
if( var.existKey("table") ){
	table_change = (String)var.get((Object)"table");
}

// create table
if( var.existKey("table_to_create") ){
	// A table_to_create value replaces table, after EBString.jspr and DBNameDeal.encode.
	table_change = DBNameDeal.encode(EBString.jspr((String)var.get((Object)"table_to_create")).sys());
}

// The normalized values are written back into var as strings, so the display and navigation
// helpers read the same server, db, table and offset that this page used.
var.set("server",String.valueOf(server_change));
var.set("db",db_change);
var.set("table",table_change);
var.set("pos",String.valueOf(pos));

// var and cfg are also exposed as request attributes, so included or forwarded pages can use them.
request.setAttribute("var", var);
request.setAttribute("cfg", cfg);

// create second database-connection for the main website-content
String language = "";

Connection ds_conn = null;

ConnectionPoolManager cm = null;
if (application.getAttribute("cm") == null)
{
	cm = new ConnectionPoolManager();
	cm.setDriver("org.gjt.mm.mysql.Driver");

	if ((cfg.get4Server("port",server_change)!=null)
		&&!(cfg.get4Server("port",server_change).equals(""))) 
		cm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_change)
			+":"+cfg.get4Server("port",server_change)
			+"/"+db_change
			+"?user="+cfg.get4Server("user",server_change)
			+"&password="+cfg.get4Server("password",server_change));
	else
		cm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_change)
			+"/"+db_change
			+"?user="+cfg.get4Server("user",server_change)
			+"&password="+cfg.get4Server("password",server_change));

	cm.setUser("root");
	cm.setPassword("");
	
	cm.setEnableTrace(true);

	cm.setOpenConnectionCount(2);
	application.setAttribute("cm", cm);
	ds_conn = cm.getConnection();
	// The pooled connection is published under ename in page scope, which is where the query
	// helpers look it up.
	pageContext.setAttribute(ename, ds_conn);
} else {
	// setDbURL changes the single pool object that all requests share; each request sets it again
	// just before taking its connection.
	cm = (ConnectionPoolManager)application.getAttribute("cm");
	if ((cfg.get4Server("port",server_change)!=null)
		&&!(cfg.get4Server("port",server_change).equals(""))) 
		cm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_change)
			+":"+cfg.get4Server("port",server_change)
			+"/"+db_change
			+"?user="+cfg.get4Server("user",server_change)
			+"&password="+cfg.get4Server("password",server_change));
	else
		cm.setDbURL("jdbc:mysql://"+cfg.get4Server("host",server_change)
			+"/"+db_change
			+"?user="+cfg.get4Server("user",server_change)
			+"&password="+cfg.get4Server("password",server_change));
	ds_conn = cm.getConnection();
	pageContext.setAttribute(ename, ds_conn);
}

// language selection, remembered in the session
if (request.getParameter("language") != null)
{
language = request.getParameter("language");
request.getSession().setAttribute("language",language);
}
else
{
// IllegalStateException from an invalidated session is swallowed, which leaves language as the
// empty string.
try {
	if (request.getSession().getAttribute("language") != null)
		language = (String)request.getSession().getAttribute("language");
	else
	{
	language = "english";
	request.getSession().setAttribute("language",language);
	}
} catch (IllegalStateException ex) {
}
}

String sql = "";
// The language name is appended to a package prefix; for example, "english" gives
// com.eldaro.languages.english.
sql = "com.eldaro.languages."+language;

      out.write("\r\n");
      out.write("\r\n");

// column types with their display labels
String db_col_types[][] = 
{
{"VARCHAR",    "字符串(VARCHAR)"},
{"INT"    ,    "整数(INT)"},
{"FLOAT"  ,    "浮点数(FLOAT)"},
{"DATE"    ,   "日期(DATE)"},
{"DATETIME",   "日期时间(DATETIME)"},
{"CHAR"    ,    "字符(CHAR)"},
{"TEXT"     ,       "文本(TEXT)"}
};

// Column attributes
String db_col_attts[] = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};

// Inner try: its finally hands the pooled connection back and closes any separate connection that
// mysql_select_db put in its place.
try {
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // Permission is checked before any dump text is written, so a NotPermittedException reaches the
 // error page with only blank lines already buffered.
 checkManagerPermission(getRoleID(request)); 
      out.write("\r\n\r\n");

// The default line break is "\n". In download mode it becomes "\r\n" when the text inside the
// first parentheses of the User-Agent contains "win". For example, "Agent/1.0 (Win; x64)" gives
// "win; x64", and a '(' at index 0 is not accepted.
String newline = "\n";

// Download mode sends file headers named after the database and skips all HTML. It also skips
// mysql_select_db, so the dump reads through the pooled connection.
if (var.notEmpty("asfile")) {
	 response.setHeader("Content-disposition", "filename="+db_change+".sql");
     response.setHeader("Content-type", "application/octetstream");
	 response.setHeader("Pragma", "no-cache");
	 response.setHeader("Expires", "0");
    String agent = request.getHeader("USER-AGENT");
    if (agent != null && agent.indexOf("(") > 0 && agent.indexOf(")") > 0)
		if (agent.substring(agent.indexOf("(") + 1,agent.indexOf(")")).toLowerCase().indexOf("win") > -1)
      		newline = "\r\n";
} else {
	
      out.write("\r\n  ");
      out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
 // Standard body-tag protocol for each skin element: unless the tag includes its body directly,
 // out is switched to a pushed BodyContent so the default markup is buffered for the tag. The
 // finally pops it back even if the body throws.
 SkinElementTag cssTag = new SkinElementTag();
cssTag.setPageContext(pageContext);
cssTag.setParent(null);
cssTag.setName("net.prilavex.global.skin.css");
cssTag.setDefault("../ebif/images/mm.css");
try {
  int cssEval = cssTag.doStartTag();
  if (cssEval != Tag.SKIP_BODY) {
    try {
      if (cssEval != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        cssTag.setBodyContent((BodyContent)out);
      }
      cssTag.doInitBody();
      do {
        out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
      } while (cssTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
    } finally {
      if (cssEval != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
      }
    }
  }
  if (cssTag.doEndTag() == Tag.SKIP_PAGE) {
    return;
  }
} finally {
  cssTag.release();
}
      out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");
 SkinElementTag iconTag = new SkinElementTag();
iconTag.setPageContext(pageContext);
iconTag.setParent(null);
iconTag.setName("net.prilavex.modules.ebif.font_win");
iconTag.setDefault("../ebif/images/font_win.gif");
try {
  int iconEval = iconTag.doStartTag();
  if (iconEval != Tag.SKIP_BODY) {
    try {
      if (iconEval != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        iconTag.setBodyContent((BodyContent)out);
      }
      iconTag.doInitBody();
      do {
        out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
      } while (iconTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
    } finally {
      if (iconEval != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
      }
    }
  }
  if (iconTag.doEndTag() == Tag.SKIP_PAGE) {
    return;
  }
} finally {
  iconTag.release();
}
      out.write("当前位置：\r\n");

// Only var's "db" changes here, for the location display; db_change, which is used for connecting
// and dumping, keeps its earlier value.
if( var.notEmpty("db_to_create") ){
	var.set("db",var.get("db_to_create"));
}
if( var.notEmpty("db") ){
	
      out.write("\r\n     数据库[<font color=red>");
      // Database and table names are decoded by DBNameDeal and HTML-escaped before they appear in
      // the page.
      out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
      out.write("</font>]\r\n   ");
 if( var.get("table") != null && !var.get("table").equals("") ){ 
      out.write("\r\n          - 数据表[<font color=red>");
      out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
      out.write("</font>]\r\n   ");
 } 
 } 
// Opens a direct DriverManager connection to db_change and replaces the "ds_conn" page attribute
// with it, so all later queries in HTML mode go through this connection instead of the pooled one;
// the inner finally closes it.
mysql_select_db(pageContext,cfg,server_change,db_change);
      out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
 SkinElementTag backTag = new SkinElementTag();
backTag.setPageContext(pageContext);
backTag.setParent(null);
backTag.setName("net.prilavex.global.skin.back");
backTag.setDefault("../ebif/images/back2.gif");
try {
  int backEval = backTag.doStartTag();
  if (backEval != Tag.SKIP_BODY) {
    try {
      if (backEval != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        backTag.setBodyContent((BodyContent)out);
      }
      backTag.doInitBody();
      do {
        out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
      } while (backTag.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
    } finally {
      if (backEval != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
      }
    }
  }
  if (backTag.doEndTag() == Tag.SKIP_PAGE) {
    return;
  }
} finally {
  backTag.release();
}
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");

// The dump is wrapped in a pre block so that its plain line breaks survive in the browser.
out.write("\r\n  <div align=left><pre>\r\n");
}
      out.write("\r\n");
 
// The database name is backtick-quoted; column 1 of each SHOW TABLES row holds a table name.
ResultSet my_result_1 = mysql_query(pageContext,"SHOW TABLES FROM " + quoteIdentifier(db_change));

// mysql_num_rows counts by scrolling and then rewinds the cursor, so the while loop below still
// starts at the first table.
if (mysql_num_rows(my_result_1) == 0) {
   out.println("数据库不包含数据表。");
} else {

   // Dump header: host, plus ":port" only when a port is configured, then the database name.
   out.print("# eldaRo MySQL-Dump"+newline);
   out.print("# http://tools.example/eldaRo/"+newline);
   out.print("#"+newline);
   out.print("# 主机: "+cfg.get4Server("host",server_change));
   if (cfg.get4Server("port",server_change) != null && !cfg.get4Server("port",server_change).equals("")) {
	   out.print(":"+cfg.get4Server("port",server_change));
   }
   out.print(" 数据表: " +   db_change+newline);
	
   while(my_result_1.next()) {
      String  db_tableName = my_result_1.getString(1);
      out.print(newline);
      out.print("# --------------------------------------------------------"+newline);
      out.print("#"+newline);
      out.print("# 表结构 '"+db_tableName+"'"+newline);
      out.print("#"+newline);
         out.print(newline);
            // The table name is passed as returned by SHOW TABLES; the definition text goes
            // through odb_disp and then gets ";" and a blank line.
            out.print(eldaRoUtil.odb_disp(get_table_def(pageContext,cfg,var,db_tableName,newline))+";"+newline+newline);
      // Row data is added only when what=data.
      if (var.notEmpty("what")&&var.get("what").equals("data"))
      {
         //  create data
         out.print("#"+newline);
         out.print("# Dumping data for table '"+db_tableName+"'"+newline);
         out.print("#"+newline);
         out.print(newline);
 	// ";" is passed as the line ending, so each entry ends like "INSERT INTO t VALUES ( '1',
 	// 'a');". The real newline is added by the loop below.
 	String[] sql_lines = get_table_content(pageContext,cfg,var,db_tableName,";");

	for(int j=0;j<sql_lines.length;j++){
		// Download mode writes the statements raw; HTML mode escapes them because they sit inside
		// the pre block.
		if (var.notEmpty("asfile")) {
	       		out.print(eldaRoUtil.odb_disp(sql_lines[j]+newline));
		}else{
			out.print(eldaRoUtil.htmlSpecialChars(eldaRoUtil.odb_disp(sql_lines[j]+newline)));
		}
	}
     }
  }
}          

// Closing the statement of the SHOW TABLES query also frees its result set.
my_result_1.getStatement().close();

// The closing HTML is written only when the page was opened as HTML.
if (!var.notEmpty("asfile")) {
      
      out.write("\r\n    </pre></div>\r\n    ");
      out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
      out.write("\r\n    ");

}

      out.write("\r\n\r\n");
} finally {
	// The pool connection is released first. The page attribute is closed only when it holds a
	// different object, which is the connection opened by mysql_select_db; in download mode both
	// are the same and nothing is closed twice.
	cm.releaseConnection(ds_conn);
	Connection page_conn = (Connection)pageContext.getAttribute(ename);
	if (page_conn != null && page_conn != ds_conn)
		page_conn.close();
}
      out.write("\r\n\r\n");
}
        catch( Throwable t ){
          // Buffered partial output is dropped so that the error page does not follow half a page;
          // a buffer size of 0 means there is nothing to clear.
          if( out != null && out.getBufferSize() != 0 )
            out.clearBuffer();
          if( pageContext != null ) pageContext.handlePageException(t);
      } finally {
          // The page context is released whether the page succeeded, returned early for SKIP_PAGE,
          // or failed.
          if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
      }
    }
  /**
   * Static, so the once-only init is shared by every instance of this page class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }
	
	/**
	 * Looks up the ACL service through EBObjectLocator and asks it about the manager resource with
	 * access 0. The boolean result of hasPermission is not examined, so only a thrown exception
	 * counts as a refusal. Any exception, including a failed lookup or cast, is rethrown as
	 * NotPermittedException with the same message.
	 */
	public void checkManagerPermission(String roleID) 
	throws NotPermittedException
	{
		try{	
			Object o = EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			ACLService 
			aclService = 
			(ACLService)o;
			aclService.hasPermission(roleID,
				"net.prilavex.applications.ebxmis.manager",
				0);
		
		}catch(Exception e){
			throw new NotPermittedException(e.getMessage());
		}
	}
	
	/**
	 * Manager permission is tried first. If it fails, access level 4 is refused outright; any
	 * other level gets a second ACL check against the named table. For example, a role without
	 * manager rights passes for table t at access 1 when that second call does not throw.
	 */
	public void checkTablePermission(String roleID,String tableName,int access) 
	throws NotPermittedException
	{
		// 首先检查是否有管理员权限
		try{	
			checkManagerPermission(roleID);
		
		}catch(Exception e){
			// 在检查是否有对某个表的权限
			if (access==4)
			   throw new NotPermittedException(e.getMessage());
			try{	
				Object o = EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				ACLService 
				aclService = 
				(ACLService)o;
				aclService.hasPermission(roleID,tableName,access);
			
			}catch(Exception e1){
				throw new NotPermittedException(e1.getMessage());
			}
		}
	}
	
		// 显示普通的数据表
	public void display_table(ResultSet my_result,
		eldaRoConfig cfg,
		eldaRoVar var,
		PageContext pageContext) 
		throws IOException, SQLException
	{
		String sql_query = var.get("sql_query");
		boolean isEBSQL = false; 
		EBString EBSQL = null;
		//  get some variables
		if( var.existKey("EB_sql_query")&&var.notEmpty("EB_sql_query") ) {
			EBSQL = (EBString)var.get((Object)"EB_sql_query");
			isEBSQL = true;
		}
	
		java.util.Hashtable keyinfo = new java.util.Hashtable();
		keyinfo.put("PRIMARY","");
		JspWriter out = pageContext.getOut();
	
		// maxrows
		if( var.existKey("sessionMaxRows") ){
			// Keeps sessionMaxRows and cfgMaxRows in step: a session value overrides the config,
			// and otherwise the config value is copied into var.
			cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
		}
	
		// maxrows
		if( !var.existKey("sessionMaxRows") ){
			var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
		}
	
	
		// loading javascript
		out.println(load_javascript());
	
		// counting total rows and infos about their key
		if( var.notEmpty("table")&&var.notEmpty("db") ){
			// The count goes into var "total", read from the "total" alias column of the COUNT(*)
			// query.
			ResultSet my_result_count =
			mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+quoteIdentifier(var.get("table")));
	
			Hashtable table = mysql_fetch_hashtable( my_result_count );
	
			var.set("total",(String)table.get("total"));
	
			my_result_count.close();
	
			table.clear();
	
			ResultSet my_result_key =
			mysql_query(pageContext,"SHOW KEYS FROM "+quoteIdentifier(var.get("table")));
	
			// PRIMARY was seeded with "", so the check at 629 never meets null. For a primary key
			// over several columns, each row overwrites the last, so one column name remains.
			// Unique secondary indexes are stored as "INDEX-<name>".
			while( (table=mysql_fetch_hashtable(my_result_key)) != null ) {
				if( ((String) table.get("Key_name")).equals("PRIMARY")) {
					keyinfo.put("PRIMARY",table.get("Column_name"));
				} else {
					if( ((String) table.get("Non_unique")).equals("0") ){
						keyinfo.put("INDEX-"+(String)table.get("Key_name"),table.get("Column_name"));
					}
				}
			}
	
			my_result_key.close();
	
		}
	
		boolean have_primary_key = false;  
	
		if( ((String)keyinfo.get("PRIMARY")).equals("") ){
			have_primary_key = false;
		}else{
			have_primary_key = true; 
		}
	
		//  'display top navigation bar '
		int pos;
	
		if( var.notEmpty("pos") ) {
			pos = Integer.parseInt(var.get("pos"));
		}else{
			pos = 0;
		}
	
		// cfgMaxRows must parse as an int. For example, pos=20 with 10 rows per page gives
		// pos_next 30 and pos_prev 10, and the message reads "本页显示 20 - 29".
		int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
		var.set("pos_next",String.valueOf(pos_next));
		var.set("pos_prev",String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
	
		String message = "";
	
		if( var.notEmpty("total")&&Integer.parseInt(var.get("total"))>1 ){
	
			String param;
	
			// The number of matched rows is added to the message only when SelectNumRows differs
			// from the table total.
			if( var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")) ){
			param = ", 查询出 "+var.get("SelectNumRows")+" 条记录";
			}else{
			param = "";
			}
	
			String temp = "";
	
			if( var.notEmpty("se") ) {
			temp = var.get("se");
			}
	
			var.set("message","本页显示 "+(pos)+" - "+(pos_next-1)+" (表中共有 "+temp+var.get("total")+" "+ " 记录条"+")"+param);
	
			out.println(show_message(cfg,var));
	
		} else {
	
			var.set("message","执行结果");
			out.println(show_message(cfg,var));
		}
	
		out.println("</td>");
	
		ResultSetMetaData r = my_result.getMetaData();
	
		boolean sortable;
		// Headers become sort links only when the result has more than one row. SHOW VARIABLES,
		// SHOW PROCESSLIST and SHOW STATUS queries keep plain headers.
		int num_rows = mysql_num_rows(my_result); 
	
		if( num_rows > 1 ){
			sortable = true; 
		}else{
			sortable = false; 
		}
	
		// The table name comes from the metadata of column 1 and is used in every edit and delete
		// link.
		String table_name = r.getTableName(1);
		String field;
	
		out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		out.println("<tr class=\"btd\">");
	
		for(int i=1; i<=r.getColumnCount(); i++){
	
			field = r.getColumnName(i);
	
			if( sortable ) {
	
				out.println("<td>");
	
				if( sql_query.indexOf("SHOW VARIABLES") < 0 && sql_query.indexOf("SHOW PROCESSLIST") < 0 && sql_query.indexOf("SHOW STATUS") < 0 ){
	
					out.println("<a href=\"sql.jsp?server="+var.get("server")+"&db="+var.get("db")+"&pos="+pos+"&sql_query="+URLEncoder.encode(new EBString(sql_query,"GB2312").sys())+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+field+" "+cfg.get("cfgOrder")))+"&table="+r.getTableName(i)+"\">"+DBNameDeal.decode(field)+"</a>");
	
				}else{
	
					out.println(DBNameDeal.decode(r.getColumnName(i)));
				}
	
				out.println("</td>");
	
			}else{
				out.println("<td>"+DBNameDeal.decode(r.getColumnName(i))+"</td>");
			}
		}
	
		out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
	
		// display the rows
		int row_no = 0;
	
		String pid = "";
	
		while (my_result.next()) {
	
			String bgcolor = "";
	
			if( (row_no%2) == 0 ){
				bgcolor = cfg.get("cfgBgcolorOne");
			}else{
				bgcolor = cfg.get("cfgBgcolorTwo");
			}
	
			out.println("<tr bgcolor=\"bborder\">");
	
			String pk = "";
	
			for( int i=1; i <= r.getColumnCount(); i++ ){
	
			// NUMERIC values are printed unescaped; LONGVARCHAR values are escaped and get no
			// trailing space; all other values are escaped.
			if( r.getColumnType(i) ==  java.sql.Types.NUMERIC  ){
	
				out.println("<td class=\"btd\">&nbsp;"+my_result.getString(i)+"&nbsp;</td>");
	
				if( sql_query.indexOf("SHOW PROCESSLIST") >= 0 ) {
				pid = my_result.getString(i);
				}
	
			}else if( r.getColumnType(i) == java.sql.Types.LONGVARCHAR  ) {
	
				out.println("<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(my_result.getString(i)) + "</td>");
	
			}else{
	
				out.println("<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(my_result.getString(i)) + "&nbsp;</td>");
	
			}
	
			// Every column adds a "col = 'value' AND" term to the row's condition string.
			pk = pk + " " + r.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(my_result.getString(i)) + "' AND";
	
			}
	
			// Cuts out the last "AND". For example, " id = '5' AND name = 'bob' AND" becomes " id
			// = '5' AND name = 'bob' ".
			pk = pk.substring(0,pk.lastIndexOf("AND")) + pk.substring(pk.lastIndexOf( "AND")+3, pk.length());
	
			pk = new EBString(pk).sys();
	
			String url = "server="+var.get("server")+"&db="+var.get("db")+"&table="+table_name+"&pos="+var.get("pos");
	
			String goto_script = "sql.jsp";
	
			// goto replaces sql.jsp only when the request has a query string and that string is
			// empty.
			if( var.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null&&((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("")) {
				goto_script = var.get("goto");
			}
	
			// if EB SQL then show edit action
			if( isEBSQL ) {
	
				// With an EB_sql_query present, the edit link carries that query in place of
				// sql_query.
				out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(pk)+"&"+new EBString(url).sys()+"&sql_query="+URLEncoder.encode(EBSQL.sys())+"&access=2&goto="+goto_script+"\">"+"编辑"+"</a></td>");
	
			}else{
	
				out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(pk)+"&"+new EBString(url).sys()+"&sql_query="+URLEncoder.encode(new EBString(sql_query,"GB2312").sys())+"&access=2&goto="+goto_script+"\">"+"编辑"+"</a></td>");
	
			}
	
			// The delete link builds a DELETE using the same condition string and returns to
			// db_details.jsp afterwards.
			out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+URLEncoder.encode("DELETE FROM "+table_name+" WHERE "+pk)+"&"+new EBString(url).sys()+"&zero_rows="+URLEncoder.encode(new EBString("已删除","GB2312").sys())+"&access=2&goto=db_details.jsp\">"+"删除"+"</a></td>");
	
			// The KILL link appears only when the query is exactly "SHOW PROCESSLIST"; pid holds
			// the value of the last NUMERIC column in the row.
			if( sql_query.equals("SHOW PROCESSLIST") ){
				out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+pid))+"&goto=main.jsp\">KILL</a></td>");
			}
	
			out.println("</tr>");
	
			row_no++;
	
	
	
	 	}
	
	 	out.println("</table>");
	
	 show_table_navigation(out,cfg,var,pageContext.getRequest(),my_result);
	
	}
	
	/**
	 * Variant for system-variable and process listings. The table name is not quoted and headers
	 * are not decoded, and there is no edit or delete link. When showsystemvariable is "false", an
	 * operations column with a kill link is shown, using column 1 as the process id. No navigation
	 * bar is printed.
	 */
	public void display_table_for_system_variable_show(ResultSet my_result,
	eldaRoConfig cfg,
	eldaRoVar var,
	PageContext pageContext) 
	throws IOException, SQLException
	{
	String sql_query = var.get("sql_query");
	boolean isEBSQL = false; 
	EBString EBSQL = null;
	//  get some variables
	if( var.existKey("EB_sql_query")&&var.notEmpty("EB_sql_query") ) {
		EBSQL = (EBString)var.get((Object)"EB_sql_query");
		isEBSQL = true;
	}
	
	java.util.Hashtable keyinfo = new java.util.Hashtable();
	keyinfo.put("PRIMARY","");
	JspWriter out = pageContext.getOut();
	
	// maxrows
	if( var.existKey("sessionMaxRows") ){
		cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
	}
	
	// maxrows
	if( !var.existKey("sessionMaxRows") ){
		var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
	}
	
	
	// loading javascript
	out.println(load_javascript());
	
	// counting total rows and infos about their key
	if( var.notEmpty("table")&&var.notEmpty("db") ){
		ResultSet my_result_count =
		mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+var.get("table"));
	
		Hashtable table = mysql_fetch_hashtable( my_result_count );
	
		var.set("total",(String)table.get("total"));
	
		my_result_count.close();
	
		table.clear();
	
		ResultSet my_result_key =
		mysql_query(pageContext,"SHOW KEYS FROM "+var.get("table"));
		while( (table=mysql_fetch_hashtable(my_result_key)) != null ) {
			if( ((String) table.get("Key_name")).equals("PRIMARY")) {
			keyinfo.put("PRIMARY",table.get("Column_name"));
			} else {
			if( ((String) table.get("Non_unique")).equals("0") ){
				keyinfo.put("INDEX-"+(String)table.get("Key_name"),table.get("Column_name"));
				}
			}
	 	}
	
		 my_result_key.close();
	}
	
	 boolean have_primary_key = false;  
	
	 if( ((String)keyinfo.get("PRIMARY")).equals("") ){
		have_primary_key = false;
	 }else{
	 	have_primary_key = true; 
	 }
	
	 //  'display top navigation bar '
	 int pos;
	
	 if( var.notEmpty("pos") ) {
		 pos = Integer.parseInt(var.get("pos"));
	 }else{
	 	pos = 0;
	 }
	
	  int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
	 var.set("pos_next",String.valueOf(pos_next));
	 	var.set("pos_prev",String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
	
	 	String message = "";
	
	 	if( var.notEmpty("total")&&Integer.parseInt(var.get("total"))>1 ){
	
			String param;
	
			if( var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")) ){
			param = ", 查询出 "+var.get("SelectNumRows")+" 条记录";
		}else{
			param = "";
		}
	
		String temp = "";
	
		if( var.notEmpty("se") ) {
			temp = var.get("se");
		}
	
		var.set("message","本页显示 "+(pos)+" - "+(pos_next-1)+" (表中共有 "+temp+var.get("total")+" "+" 记录条"+")"+param);
		out.println(show_message(cfg,var));
	
		}else{
		// Unlike display_table, the fallback message here is empty.
		var.set("message","");
		out.println(show_message(cfg,var));
	 	}
	
	 	out.println("</td>");
	
	 	ResultSetMetaData r = my_result.getMetaData();
	
		boolean sortable;
		 int num_rows = mysql_num_rows(my_result); 

		 if( num_rows > 1 ){
			 sortable = true; 
		 } else {
		 	sortable = false; 
		 }
	
	 	String table_name = r.getTableName(1);
	 	String field;
	
		 out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		 out.println("<tr class=\"btd\">");
	
	 	for(int i=1; i<=r.getColumnCount(); i++){
	 	field = r.getColumnName(i);
	 	if( sortable ) {
			 out.println("<td>");
			 if( sql_query.indexOf("SHOW VARIABLES") < 0 && sql_query.indexOf("SHOW PROCESSLIST") < 0 && sql_query.indexOf("SHOW STATUS") < 0 ){
	
				 out.println("<a href=\"sql.jsp?server="+var.get("server")+"&db="+var.get("db")+"&pos="+pos+"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_query))+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+field+" "+cfg.get("cfgOrder")))+"&table="+r.getTableName(i)+"\">"+field+"</a>");
	
			 } else {
	
				out.println(r.getColumnName(i));
			 }
	
			out.println("</td>");
		 } else {
			out.println("<td>"+r.getColumnName(i)+"</td>");
		 }
	 	}
	
	 	// showsystemvariable must be set in var, because equals is called on it directly.
	 	if (var.get("showsystemvariable").equals("false")) {
	 		out.println("<td>操作</td>");
	 	}
	
	 	int row_no = 0;
	
	 	String pid = "";
	
		 while (my_result.next()) {
	
	 		String bgcolor = "";
	
	 		if( (row_no%2) == 0 ){
	 			bgcolor = cfg.get("cfgBgcolorOne");
	 		} else {
	 			bgcolor = cfg.get("cfgBgcolorTwo");
	 		}
	
	 		out.println("<tr bgcolor=\"bborder\">");
	
	 		String pk = "";
	
	 		for( int i=1; i <= r.getColumnCount(); i++ ){
	
			if( r.getColumnType(i) ==  java.sql.Types.NUMERIC  ) {
	
				out.println("<td class=\"btd\">&nbsp;"+my_result.getString(i)+"&nbsp;</td>");
	
			} else if( r.getColumnType(i) == java.sql.Types.LONGVARCHAR  ) {
	
				out.println("<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(my_result.getString(i)) + "</td>");
	
			} else {
	
				out.println("<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(my_result.getString(i)) + "&nbsp;</td>");
	
			}
	
			if ( i==1 &&  var.get("showsystemvariable").equals("false")) {
				pid = my_result.getString(i);
			}
	
			// The row's condition string uses the primary-key column when there is one. Otherwise
			// it uses columns named in any unique index (keyinfo holds more than the PRIMARY
			// seed), or else every column. For example, {PRIMARY:"", INDEX-email:"email"} selects
			// only email.
			if( have_primary_key ){
	
				if( ((String)keyinfo.get("PRIMARY")).equals(r.getColumnName(i)) ){
	
					pk = pk + " " + r.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(my_result.getString(i)) + "' AND";
	
				}
	
			}else if( keyinfo.size() > 1 ){
	
				if( keyinfo.containsValue(r.getColumnName(i)) ){
					pk = pk + " " + r.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(my_result.getString(i)) + "' AND";
				}
				
			}else{
	
				pk = pk + " " + r.getColumnName(i) + " = '" + eldaRoUtil.addSlashes(my_result.getString(i)) + "' AND";
	
			}
	
	 	}
	
	 	pk = pk.substring(0,pk.lastIndexOf("AND")) + pk.substring(pk.lastIndexOf( "AND")+3, pk.length());
	
	 	pk = new EBString(pk).sys();
	
	 	String url = "server="+var.get("server")+"&db="+var.get("db")+"&table="+table_name+"&pos="+var.get("pos");
	
	 	url = new EBString(url).sys();
	
	 	String goto_script = "sql.jsp";
	
	 	if( var.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null&&((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("")) {
	 		goto_script = var.get("goto");
	 	}
	
		 // link for killing the process
		 if( var.get("showsystemvariable").equals("false") ) {
			out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))+"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+pid))+"&goto=main.jsp\">终止进程</a></td>");
		 }
	
	 	out.println("</tr>");
	
		 row_no++;
	
	 }
	
	 out.println("</table>");
	
	}

	// quotes a database identifier for use in a statement
	private static String quoteIdentifier(String name)
	{
		StringBuffer sb = new StringBuffer("`");
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == '`') {
				sb.append('`');
			}
			sb.append(c);
		}
		sb.append('`');
		return sb.toString();
	}

    /**
     * The login account id of the request's EBIFContext serves as the role id in the ACL checks.
     */
    public String getRoleID(HttpServletRequest req)
	 throws EBIFContextNotExistException
    {
   	String id = "";
	id = EBIFContext.getEBIFContext(req).getLoginAccountID();
    	return id;
    }

	// create content of a table as a series of INSERT statements
	public String[] get_table_content(PageContext pageContext,
		eldaRoConfig cfg,
		eldaRoVar var,
		String table,String newline) 
		throws SQLException
	{

		ResultSet my_result = mysql_query(pageContext,"SELECT * FROM " + table);

		String[] field = new String[mysql_num_rows(my_result)];

		ResultSetMetaData r = my_result.getMetaData();

		String columns = "(";

		for(int i=1; i<=r.getColumnCount(); i++){
			columns = columns+ r.getColumnName(i)+", ";
		}

		columns = eldaRoUtil.replaceLast(columns,", ","");
		columns += ")";

		String insert = "INSERT INTO " + table;

		if (var.get("showcolumns")!=null)
			insert += " " + columns + " VALUES (";
		else
			insert += " VALUES (";

		int j = 0;

		while(my_result.next()) {
			String value1 = "";

			for( int i=1; i <= r.getColumnCount(); i++ ){
				String t = my_result.getString(i);
				if( t == null ) {
					value1 += " NULL,";
				}else if(t.equals("")) {
					value1 += " '',";
				}else{
					value1 += " '" + eldaRoUtil.addSlashes(t) + "',";
				}
			}

			// Before replaceLast, a row reads like " '1', NULL, ''," and the trailing comma is the
			// one targeted; newline is appended after the closing parenthesis.
			value1 = eldaRoUtil.replaceLast(value1,",","");

			value1 += ")"+newline;

			field[j] = insert+value1;

			++j;
		}

		// Closing the statement also closes my_result, since it belongs to that statement.
		my_result.getStatement().close();

		return field;
	}
	
	// create content of a table as a series of separated value lines
	public String[] get_table_csv(PageContext pageContext,
		eldaRoConfig cfg,
		eldaRoVar var,
		String table,
		String newline) 
		throws SQLException
	{

		ResultSet my_result = mysql_query(pageContext,"SELECT * FROM " + table);

		String[] field = new String[mysql_num_rows(my_result)];

		ResultSetMetaData r = my_result.getMetaData();

		int j = 0;
		while(my_result.next()) {
			String value1 = "";

			for( int i=1; i <= r.getColumnCount(); i++ ){
				String t = my_result.getString(i);
				if( t == null ) {
					value1 += "NULL" + newline;
				}else if(t.equals("")) {
					value1 += "" + newline;
				}else{
					value1 += eldaRoUtil.addSlashes(t) + newline;
				}
			}

			field[j] = eldaRoUtil.replaceLast(value1,newline,"");
			++j;
		}

		my_result.close();

		return field;
	}

	/**
	 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, preceded by DROP TABLE IF
	 * EXISTS when var "drop" is non-empty. Because mysql_fetch_hashtable turns nulls into "", a
	 * NULL default and an empty default both omit the DEFAULT clause. NOT NULL is added whenever
	 * Null is not "YES", and Extra is copied as it is.
	 */
	public String get_table_def(PageContext pageContext,
	  	eldaRoConfig cfg,
		eldaRoVar var,
		String table,
		String newline) 
		 throws SQLException 
	{
		String schema_create = "";
		String fields = "";

		// key name -> comma separated column names
		java.util.Hashtable table_list = new java.util.Hashtable();

		if ( var.notEmpty("drop")) {
			schema_create += "DROP TABLE IF EXISTS "+table+";"+newline;
		}

		schema_create += "CREATE TABLE " + table + " (" + newline;

		ResultSet my_result_create = mysql_query(pageContext,"SHOW FIELDS FROM " + table);

		Hashtable row;
		while ( ((row = mysql_fetch_hashtable(my_result_create)) != null) ) {
			fields += "   "+row.get("Field")+" ";

			fields += row.get("Type");

			if( !((String)row.get("Default")).equals("")) {
				fields += " DEFAULT '" + row.get("Default") + "'";
			}

			if( !((String)row.get("Null")).equals("YES")) {
				fields += " NOT NULL";
			}


			if( !((String)row.get("Extra")).equals("")) {
				fields += " "+row.get("Extra")+"";
			}

			fields+= ","+newline;

		}

		my_result_create.getStatement().close();

		String new1st;
		new1st = eldaRoUtil.replaceLast(fields, ","+newline, "");

		ResultSet my_result_keys = mysql_query(pageContext,"SHOW KEYS FROM " + table);


		while ( ((row = mysql_fetch_hashtable(my_result_keys)) != null) ) {
			String kname = (String)row.get("Key_name");

			// unique keys other than the primary key are tagged
			if ( ! kname.equals("PRIMARY") && ((String) row.get("Non_unique")).equals("0") ) {
				kname = "UNIQUE|"+kname;
			}

			// SHOW KEYS returns one row per key column, so a repeated key name appends its column;
			// for example, a PRIMARY key on (a, b) becomes "a,b".
			if ( table_list.containsKey(kname) ) {
				table_list.put(kname, (String)table_list.get(kname)+","+(String)row.get("Column_name"));
			}else{
				table_list.put(kname, row.get("Column_name"));
			}

       	}

		my_result_keys.getStatement().close();

		// Each key adds ",newline" and a clause to the column list, for example "UNIQUE email_idx
		// (email)" or "KEY idx (a,b)". Hashtable enumeration order is unspecified, so the key
		// clauses can come out in any order.
		for (Enumeration e = table_list.keys() ; e.hasMoreElements() ;) {

			String catname = (String)e.nextElement();
			String newcatname = (String)table_list.get(catname);

			fields = new1st + "," + newline;

			if( catname.equals("PRIMARY") ){
				fields += "   PRIMARY KEY (" + newcatname + ")";
			}else if( catname.length() > 7 && catname.substring(0,6).equals("UNIQUE") ){
				fields += "   UNIQUE " + catname.substring(7) + " ("+ newcatname + ")";
			}else{
				fields += "   KEY " + catname + " ("+ newcatname + ")";
			}

			new1st = fields;
		}

       schema_create = schema_create + new1st + newline + ")";
                      
       // stripSlashes runs over the entire statement text, including the DROP line.
       return eldaRoUtil.stripSlashes(schema_create);
    }

	// script include for the page functions
	public String load_javascript()
	{
		return  "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
	}

	// makes a JDBC connection
	public Connection mysql_connect(String dburl)
		 throws SQLException ,ClassNotFoundException
	{
			Class.forName("org.gjt.mm.mysql.Driver");
			return DriverManager.getConnection(dburl);
	}
	
	// makes a JDBC connection
	public Connection mysql_connect(PageContext pageContext,
		eldaRoConfig cfg,
		int server,
		String databasename) throws SQLException,ClassNotFoundException
	{
			Class.forName("org.gjt.mm.mysql.Driver");
			return DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)+"/"+databasename+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server));
	}

	// return row from resultset
	public String[] mysql_fetch_array( ResultSet result ) throws SQLException
	{
		try{

			if( result.next() ){
				ResultSetMetaData field = result.getMetaData();

				String[] row = new String[field.getColumnCount()];

				for(int i=1; i<=field.getColumnCount(); i++){
					row[i-1] = result.getString(i);
				}

				return row;
	        }

		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

	// return row from resultset
	public Hashtable mysql_fetch_hashtable( ResultSet result ) throws SQLException
	{
		try{

			String temp = null;

			if( result.next() ) {
				ResultSetMetaData field = result.getMetaData();
				Hashtable row = new Hashtable();

				for(int i=1; i<=field.getColumnCount(); i++){
					temp = result.getString(i);
					if( temp != null ) {
						row.put(field.getColumnName(i) ,temp);
					}else{
						row.put(field.getColumnName(i) ,"");
					}
				}

				return row;
			}

		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}

		return null;
	}

	// return number of rows from resultset
	public int mysql_num_rows( ResultSet result ) throws SQLException
	{
	  int currentRow = 0;

	  try{
		if( result.isBeforeFirst() == false ) {
			currentRow = result.getRow();
			result.beforeFirst();
		}
	  }catch(Exception e){ return -1; }

	  int i = 0;
	  while( result.next() ){ i++; }

	     if( currentRow != 0 ){
			result.absolute( currentRow );
			}else{
			result.beforeFirst();
		}

		return i;
	}

	// executing query with string
	public ResultSet mysql_query(Connection c,String st) throws SQLException
	{

		st = eldaRoUtil.jspr_idb(st);


		PreparedStatement s = c.prepareStatement(st);
		s.closeOnCompletion();
		return s.executeQuery();

	}

	// executing query with string
	public ResultSet mysql_query(PageContext p,String st) 
		throws SQLException
	{
		PreparedStatement s = ((Connection)p.getAttribute("ds_conn")).prepareStatement(st);
		s.closeOnCompletion();
		return s.executeQuery();
	}

	// executing query with EBString
	public ResultSet mysql_query(PageContext p,EBString st) 
		throws SQLException
	{
		PreparedStatement s = ((Connection)p.getAttribute("ds_conn")).prepareStatement(EBString.idb(st));
		s.closeOnCompletion();
		return s.executeQuery();
	}

	// sums of the numeric columns of a query; null when it has none
	public ResultSet mysql_query_for_select(PageContext p,EBString st,String table,String where) 
		throws SQLException
	{
		String sql = "select ";
		Vector field_list = new Vector();
		Connection conn = (Connection)p.getAttribute("ds_conn");
		PreparedStatement s = conn.prepareStatement(EBString.idb(st));
		ResultSet rs = s.executeQuery();
		ResultSetMetaData r = rs.getMetaData();

		String ftemp = "";

		for (int i=1;i<=r.getColumnCount();i++){
			ftemp = r.getColumnTypeName(i).toLowerCase();
			if (ftemp.indexOf("int")>=0||
				ftemp.indexOf("double")>=0||
				ftemp.indexOf("float")>=0||
				ftemp.indexOf("long")>=0)
				field_list.add(r.getColumnName(i));
		}

		if (field_list.size()==0)
			return null;

		for (int i=0;i<field_list.size();i++){
			sql += "sum("+field_list.elementAt(i)+")";
			sql += " as ";
			sql += field_list.elementAt(i)+",";
		}

		sql = sql.substring(0,sql.length()-1);
		sql += " from " + table;
		sql += where;
		PreparedStatement s_1 = conn.prepareStatement(EBString.idb(new EBString(sql)));
		return s_1.executeQuery();

	}

	// select database
	public void mysql_select_db(PageContext pageContext,
		eldaRoConfig cfg,
		int server,
		String dbname) throws SQLException,ClassNotFoundException
	{
		Class.forName("org.gjt.mm.mysql.Driver");
		
		Connection ds_conn;
		if ((cfg.get4Server("port",server)!=null)
			&&!(cfg.get4Server("port",server).equals(""))) 
			ds_conn = DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)
				+":"+cfg.get4Server("port",server)
				+"/"
				+dbname
				+"?user="+cfg.get4Server("user",server)
				+"&password="+cfg.get4Server("password",server));
		else
			ds_conn = DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)
				+"/"
				+dbname
				+"?user="+cfg.get4Server("user",server)
				+"&password="+cfg.get4Server("password",server));

		pageContext.setAttribute("ds_conn",ds_conn);
	}

	 // display links to the documentation
	public String show_docu(String link,eldaRoConfig cfg) 
	{
		if( cfg.get("cfgManualBase") != null && !cfg.get("cfgManualBase").equals("")){
			return "<a href=\""+cfg.get("cfgManualBase")+"/"+link+"\">";
		}else{
			return "";
		}
	}

	// display sql statement message
	public String show_message(eldaRoConfig cfg,eldaRoVar var)
	{
		StringBuffer sb = new StringBuffer("");
	
		if( var.notEmpty("reload") && var.get("reload").equals("true") ){
			sb.append("<script language=\"JavaScript1.2\">");
			sb.append("parent.frames.nav.location.reload();");
			sb.append("</script>");
		}
	
		sb.append("<div align=\"left\">");
		sb.append("<table border=\""+cfg.get("cfgBorder")+"\">");
		sb.append("     <tr>");                     
	
		sb.append("      <td bgcolor=\""+cfg.get("cfgThBgcolor")+"\">");
		sb.append("      <font color=red>"+DBNameDeal.decode(var.get("message"))+"</font><br>");
	
		sb.append("      </td>");
		
		sb.append("     </tr>");
		sb.append("<tr>");
		sb.append("<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">");
		sb.append("    </table>");
		sb.append("    </div>");
		return sb.toString();
	}
	
	// display table nav bar
	public void show_table_navigation(JspWriter out,
		eldaRoConfig cfg,
		eldaRoVar var,
		ServletRequest request,
		ResultSet my_result) 
	throws SQLException, IOException 
	{
		int pos = 0;
	
		if( var.existKey("pos") ) {
			pos = var.getInt("pos");     
		}
	
		int pos_prev = 0;
		if( var.existKey("pos_prev") ) { 
			pos_prev = var.getInt("pos_prev");
		}
	
		int pos_next = 0; 
		if( var.existKey("pos_next") ) { 
			pos_next = var.getInt("pos_next");
		}
	
		int MaxRows; 
		if( cfg.get("cfgMaxRows") != null) { 
			MaxRows = cfg.getInt("cfgMaxRows");
		}else{
			MaxRows = 0; 
		}
	
		int SelectNumRows = 0; 
		if( var.existKey("SelectNumRows") ){
			SelectNumRows = var.getInt("SelectNumRows");
		}
	
		String server = "";
		if( var.existKey("server") ) {
			server = var.get("server");
		}
	
		String db = "";
		if( var.existKey("db") ) {
			db = (String)var.get((Object)"db");
		}
	
		String table = "";
		if( var.existKey("table") ) { 
			table = (String)var.get((Object)"table");
		}
	
		String gotoP = "";
		if( var.existKey("goto") ) { 
			gotoP = (String)var.get((Object)"goto");
		}
	
		String sql_query = "";
		if( var.existKey("sql_query") ){
			sql_query = (String)var.get((Object)"sql_query");
		}
	
		String sql_query_for_trans = new EBString(sql_query).sys();
	
		String sql_order = "";
		if( var.existKey("sql_order") ) {
			sql_order = (String)var.get((Object)"sql_order");
		}
	
		String statisticInfo = "";
		if( var.existKey("statisticInfo")&&var.notEmpty("statisticInfo") ) {  
			statisticInfo = (String)var.get((Object)"statisticInfo");
			out.println(DBNameDeal.decode(statisticInfo));
		}
	
		Hashtable totaldata = null;
		if( var.existKey("totaldata") ) {  
			totaldata = (Hashtable)var.get((Object)"totaldata");
		}
	
		String statisticInfotoUI = "";
		// For each summed column, prints the total and the average total / SelectNumRows; for
		// example, a total of 300 over 12 rows shows 25.0. SelectNumRows must be a number here.
		if (totaldata!=null) {
			out.println("<font size=2>"+"统计结果"+"</font>"+"<br>");
			Enumeration keys = totaldata.keys();
			String tmp = "";
			while( keys.hasMoreElements() ) {
	
				String key = (String)keys.nextElement();
	
				statisticInfotoUI+="&nbsp;&nbsp;<font size=2>"+DBNameDeal.decode(key)+"："+"列总和["+"<font color=red>"+(new EBString((String)totaldata.get(key)).disp())+"</font>"+"]"
				+"&nbsp;&nbsp;"+"列平均值:"+"["+
				"<font color=red>"+
				(Double.valueOf(new EBString((String)totaldata.get(key)).disp()).doubleValue()/Integer.parseInt(var.get("SelectNumRows")))+"</font>"+
				"]"+"</font>"+"<br>";
	
			}
	
			out.println(statisticInfotoUI);
	
			// The statistics markup is re-encoded through EBString and DBNameDeal.encode for the
			// hidden fields; with no totals, the incoming statisticInfo is passed on unchanged.
			statisticInfotoUI = DBNameDeal.encode(new EBString("<font size=2>"+"统计结果"+"</font>"+"<br>"+statisticInfotoUI,"GB2312").sys());
		}
	
		if( statisticInfotoUI.equals("") ) {
			statisticInfotoUI = statisticInfo;
		}
	
		int sessionMaxRows = 0;
	
		if( var.existKey("sessionMaxRows") ) {
		    sessionMaxRows = Integer.parseInt((String)var.get((Object)"sessionMaxRows"));
		}
	
		out.println("<!--  beginning of table navigation bar -->");
		out.println("<table border=0 ><tr>");
	
		// first page '<<'
		out.println("     <form method=post");
	
		out.println("       onsubmit =\"return "+(pos>=MaxRows? "true;\"":"false;\""));
		out.println("action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(sql_order)+"&pos=0&sessionMaxRows="+sessionMaxRows+"&goto="+gotoP+"\">");
	
		
		out.println("     <td>");
		out.println("<input type=submit value=\""+"首页"+" &lt;&lt;\""+" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query_for_trans)+"\" class=\"ts\">");
		out.println("<input type=hidden name=statisticInfo value=\""+statisticInfotoUI+"\">");
	
		out.println("     </td>");
		
		out.println("     </form>");
	
		// previous page '<'
		out.println("     <form method=post onsubmit=\"return  "+(pos>=MaxRows?"true\"":"false\""));
		out.println(" action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+pos_prev+"&sessionMaxRows="+sessionMaxRows+"&goto="+gotoP+"\"");
	
		out.println("     ><td>");
	
		out.println("<input type=submit value=\""+"上页"+" &lt;\""+" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query_for_trans)+"\" class=\"ts\">");
	
		out.println("      </td>");
		
		out.println("<input type=hidden name=statisticInfo value=\""+statisticInfotoUI+"\">");
	
		out.println("      </form>");
	
	  // next page '>'
	  out.println("  <td>");
	
	  out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+pos+"&sessionMaxRows="+sessionMaxRows+"&goto="+gotoP+"\"");
	
	  out.println("        >");
	
	  out.println("<td>");
	
	  out.println("<input type=submit class=\"ts\" value=\"&gt "+"下页"+" \""+"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+(SelectNumRows-1)+")\"");
	  
	  out.println("        >");
	  // The next form posts the offset as pos2, which _jspService reads before pos. pos2 is left
	  // empty once pos_next reaches SelectNumRows, for example pos_next 100 with 95 rows.
	  out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+sessionMaxRows+"\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query_for_trans)+"\" class=\"ts\">"+"<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+(pos_next>=SelectNumRows? "" : String.valueOf(pos_next))+"\" class=\"ts\">");
	  out.println("      </td>");
	
	  out.println("<input type=hidden name=statisticInfo value=\""+statisticInfotoUI+"\">");
	
	  out.println(" </form>");
	
	  out.println(" </td>"); 
	
	// last page '>>'
	  out.println("<td>");
	
	  // Last page is enabled only when SelectNumRows is set, pos+sessionMaxRows is below it, and
	  // the current result holds at least a full page. Its target is SelectNumRows-sessionMaxRows;
	  // for example, 95 rows with 10 per page target offset 85.
	  out.println("<form method=post onsubmit=\"return "+(var.notEmpty("SelectNumRows") && (pos+sessionMaxRows)<SelectNumRows && mysql_num_rows(my_result)>=sessionMaxRows ? "true;\"":"false;\""));
	  out.println("  action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+(SelectNumRows-sessionMaxRows)+"&sessionMaxRows="+sessionMaxRows+"&goto="+gotoP+"\"");
	
	  out.println("    ><td>");
	
	 
	  out.println("<input type=submit value=\"&gt;&gt;"+"\u672b\u9875"+"\" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query_for_trans)+"\" class=\"ts\">");
	  out.println("    </td>");
	  out.println("<input type=hidden name=statisticInfo value=\""+statisticInfotoUI+"\">");
	  out.println("</form>");
	  out.println("    </td>");
	
	  out.println("</tr></table>");
	  out.println("<!--  end of table navigation bar -->");
	
	}

  // convert field type to str

  String type2str(String str)
  {
	  str = str.toUpperCase();
	  
	  if (str.startsWith("VARCHAR"))
		  return "字符串 "+str;
	  
	  if (str.startsWith("INT"))
		  return "整数 "+str;

	  if (str.startsWith("FLOAT"))
		  return "浮点数 "+str;
	  
	  if (str.startsWith("DATETIME"))
		  return "日期时间 "+str;

	  if (str.startsWith("DATE"))
		  return "日期 "+str;

	  if (str.startsWith("CHAR"))
		  return "字符 "+str;

	  if (str.startsWith("TEXT"))
		  return "文本 "+str;

	  return str;
  }

}
