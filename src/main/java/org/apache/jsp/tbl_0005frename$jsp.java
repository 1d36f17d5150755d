/*
 * Renames a MySQL table named in the request and then shows that table's properties page.
 * _jspService runs the steps in this order: it loads a properties file into an eldaRoConfig and
 * reads server, database, table and new name from an eldaRoVar. It then takes a connection from an
 * application-wide ConnectionPoolManager, checks the caller's manager permission, runs ALTER TABLE
 * ... RENAME and stores a status message in request attributes. Last, it renders a header and
 * includes tbl_properties.jsp. The current connection lives in the page attribute "ds_conn", which
 * the mysql_* helpers read; mysql_select_db replaces it with a direct connection, and the closing
 * finally block closes that one and returns the pooled one to the pool. The other methods render
 * result tables, paging bars and messages, or build INSERT, CSV and CREATE TABLE text from a
 * table.
 */
package org.apache.jsp;

import com.eldaro.ConnectionPoolManager;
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

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * The only field is the static init flag; every other method takes the page context, config and
 * eldaRoVar as arguments, so no request state is kept on the instance.
 */
public class tbl_0005frename$jsp extends HttpJspBase
    {
  /**
   * Static, so it is shared by every instance of this class; it turns true after the first request
   * has run _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once, from the double-checked block in _jspService, before the first request is served;
   * its body is empty.
   */
  public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException
    {
  }
  /**
   * Handles one request; the outer try routes any Throwable to the page's error page, and an inner
   * try/finally returns the database connection once the pool has been set up.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException{

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;
    // Keeps the pooled connection in a local so the inner finally can hand back the exact object
    // taken from cm, even after mysql_select_db replaces the "ds_conn" page attribute.
    Connection ds_conn=null;


    try {
      // Double-checked locking: the unsynchronized read skips the lock on later requests, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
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
      // Builds the page context with "error.jsp" as the error page, session participation on, an
      // 8192-character output buffer and auto-flush on; handlePageException later relies on the
      // error page set here.
      pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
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
      // Runs the skin init tag with the skin ID from the request's EBIFContext; getEBIFContext is
      // called before the tag starts, so a request without a context fails here and goes to the
      // error page.
      SkinInitTag _jspx_tag_0 = new SkinInitTag();
      _jspx_tag_0.setPageContext(pageContext);
      _jspx_tag_0.setParent(null);
      _jspx_tag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_0 = _jspx_tag_0.doStartTag();
        // A buffered-body result is treated as an error, because this tag is driven as a plain Tag
        // and no body buffer is pushed for it.
        if (_jspx_eval_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler " + "class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_tag_0.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
        }
        // If the tag's end returns SKIP_PAGE the rest of the page is dropped; release still runs
        // through the finally.
        if (_jspx_tag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_tag_0.release();
      }
      // findAttribute searches page, request, session and application scope in turn, so both
      // values are null unless some scope holds those keys.
      Skin skin = null; skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String root = null; root = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");

	// Request start time in milliseconds since the epoch.
	long   start=(new Date()).getTime();

  int startE = 0;
  String scName="com.distribsoft.taglibs.PropertiesTag";
  java.util.Properties p = new java.util.Properties();
  // The plain getAttribute call looks only in page scope, while the loaded Properties are stored
  // below in session scope under the same key.
  if(pageContext.getAttribute(scName)!=null)
  {
    p=(java.util.Properties)pageContext.getAttribute(scName);
  }
  else
  {
    try
    {
      String dirsepr=System.getProperty("file.separator");
      // The path is the web application's real path followed by two ".." steps and a conf
      // subdirectory, each joined with the platform file separator, so it points outside the
      // deployed web root.
      FileInputStream pfis = new FileInputStream(new StringBuffer().append(pageContext.getServletContext().getRealPath("/")).append("..").append(dirsepr).append("..").append(dirsepr).append("prilavex").append(dirsepr).append("conf").append(dirsepr).append("ebxmis.conf").toString());
      p.load(pfis);
      pfis.close();
    }
    catch (java.io.IOException e) { throw new JspException(e.getMessage());}
    pageContext.setAttribute(scName,p,PageContext.SESSION_SCOPE);
  }
  // Copies every property into a Hashtable for the eldaRoConfig constructor; only the values of
  // "only_db" keys are rewritten on the way.
  Hashtable h= new Hashtable();

  for(java.util.Enumeration enm = p.propertyNames();enm.hasMoreElements();)
  {
    String k = (String)enm.nextElement();
    String v = p.getProperty(k);
    // Any key that contains "only_db" gets its value reinterpreted from ISO-8859-1 through
    // EBString and then passed through DBNameDeal.encode, so it matches the encoded database names
    // used elsewhere on this page.
    if(k.indexOf("only_db")>=0)
      h.put(k,com.eldaro.DBNameDeal.encode(new EBString(v,"iso-8859-1").sys()));
    else
      h.put(k,v);
  }
  eldaRoConfig config = new eldaRoConfig(h);
  pageContext.removeAttribute("all",PageContext.SESSION_SCOPE);
  eldaRoVar var = new eldaRoVar(pageContext);
  // Server index defaults to 0; a non-numeric "server" value throws NumberFormatException and ends
  // on the error page.
  int server = 0;	if (var.existKey("server")) { server = Integer.parseInt((String) var.get((Object) "server"));}
  // "pos2" wins over "pos" because the next-page form built by show_table_navigation posts its
  // target offset as the hidden field pos2.
  int pos = 0; 		if (var.existKey("pos2"))	pos = var.getInt("pos2");		else 	if(var.existKey("pos")) pos = var.getInt("pos");
  // The database defaults to "mysql"; the request's "db" value is used only when no request
  // attribute named "db" is already set.
  String db = "mysql";	if (var.existKey("db") && pageContext.getRequest().getAttribute("db")==null)  	db = (String) var.get((Object) "db");
  // The database name is placed in the JDBC URL just before "?user=", so a '?' in it would start
  // the URL's parameter part early; such names are rejected.
  if (db.indexOf('?') >= 0)
      throw new JspException("invalid database name");
  // A non-empty only_db setting for this server replaces whatever database the request asked for,
  // e.g. only_db "shop" forces db to "shop".
  if (config.get4Server("only_db",server) !=null && !(config.get4Server("only_db",server)).equals("") ) db = config.get4Server("only_db",server);
  String table = ""; 	if (var.existKey("table")) table= (String) var.get((Object) "table");
  // table_to_create takes precedence and is converted with EBString.jspr then DBNameDeal.encode;
  // otherwise the raw "table" value, or "", is used.
  String tablename = ""; if (var.existKey("table_to_create")) tablename= com.eldaro.DBNameDeal.encode(EBString.jspr((String) var.get((Object) "table_to_create")).sys());
  else tablename = table;
  // Writes the resolved values back into var so later code and the included properties page see
  // the same server, database, table and position.
  var.set("server",String.valueOf(server));
  var.set("db",db);
  var.set("table",tablename);
  var.set("pos",String.valueOf(pos));
  // The included tbl_properties.jsp shares this request, so these attributes give it the same
  // eldaRoVar and config.
  request.setAttribute("var",var);
  request.setAttribute("cfg",config);

	ConnectionPoolManager cm=null;
	// The pool is created on the first request and kept in application scope; later requests reuse
	// it and only reset its URL.
	if(application.getAttribute("cm")==null)
	{
		cm=new ConnectionPoolManager();
  		cm.setDriver("org.gjt.mm.mysql.Driver");
		if(config.get4Server("port",server)!=null && !(config.get4Server("port",server)).equals("") )
			cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append(":").append(config.get4Server("port",server)).append("/").append(db).append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString());
		else cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append("/").append(db).append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString());
  		cm.setUser("root");
  		cm.setPassword("");
  		cm.setEnableTrace(true);
  		cm.setOpenConnectionCount(2);
		application.setAttribute("cm",cm);
		// The "ds_conn" page attribute is where every mysql_query(PageContext, ...) helper looks
		// for its connection.
		ds_conn=cm.getConnection();
		pageContext.setAttribute("ds_conn",ds_conn);
	}
	else
	{
          cm=(ConnectionPoolManager)application.getAttribute("cm");
		// The shared pool's URL is rewritten on each request so the connection taken next targets
		// this request's server and database.
		if(config.get4Server("port",server)!=null && !(config.get4Server("port",server)).equals("") )
			cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append(":").append(config.get4Server("port",server)).append("/").append(db).append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString());
		else	cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append("/").append(db).append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString());
		ds_conn=cm.getConnection();
		pageContext.setAttribute("ds_conn",ds_conn);
	}

	String language="";
	// A "language" parameter wins and is stored in the session; otherwise the session value is
	// used, with "english" stored as the default.
	if (request.getParameter("language") != null ) {
		language=request.getParameter("language");
		request.getSession().setAttribute("language",language);
	}
	else
	{
		try
		{
			if (request.getSession().getAttribute("language") != null ) {
			language=((String)request.getSession().getAttribute("language"));
			}
			else
			{
				language="english";
				request.getSession().setAttribute("language",language);
			}
		}
		catch (IllegalStateException e)
		{

		}
	}

	// Appends the language to a package prefix, e.g. "english" gives com.eldaro.languages.english.
	String languageClass = new StringBuffer().append("com.eldaro.languages.").append(language).toString();




      out.write("\r\n");
      out.write("\r\n");

	// Parallel arrays: the label at index i of Show_ColTypes names the SQL type at the same index
	// of ColTypes, e.g. index 1 pairs INT with its integer label.
	String ColTypes[]= new String[]{"VARCHAR","INT","FLOAT","DATE","DATETIME","CHAR","TEXT"};
	String Show_ColTypes[]= new String[]{"字符串(VARCHAR)","整数(INT)","浮点数(FLOAT)","日期(DATE)","日期时间(DATETIME)","字符(CHAR)","文本(TEXT)"};
	String ColTypes_Attributes[]= new String[]{"","BINARY","UNSIGNED","UNSIGNED ZEROFILL"};
      // Everything from here runs inside a try whose finally returns the connection, including the
      // early returns on SKIP_PAGE.
      try {
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // The permission check runs before any SQL; if it throws, the rename never runs and the outer
    // catch shows the error page.
    checkManagerPermission(getRoleID(request));

      out.write("\r\n");

// Stays "" when no "new_name" is sent; otherwise it is converted with EBString.jspr and
// DBNameDeal.encode, the same way as table_to_create.
String newname = "";
if(var.existKey("new_name")){
	newname = (String) var.get((Object) "new_name");
	newname = EBString.jspr(newname).sys();
	newname = com.eldaro.DBNameDeal.encode(newname);
}

// Both names go through quoteIdentifier before being joined, e.g. old "t1" and new "t2" give ALTER
// TABLE, the quoted t1, RENAME, the quoted t2; the returned result is not read.
mysql_query(pageContext,new StringBuffer().append("ALTER TABLE ").append(eldaRoUtil.quoteIdentifier(tablename)).append(" RENAME ").append(eldaRoUtil.quoteIdentifier(newname)).toString());

      out.write("\r\n");

// Puts the new name in a request attribute for the included properties page, which is the page
// that shows the renamed table.
var.setRequestAttribute("table",newname);
// The message, in Chinese, reports that the table was renamed, giving the old and new names
// decoded back from their DBNameDeal form.
var.setRequestAttribute("message",new StringBuffer().append("表 ").append(com.eldaro.DBNameDeal.decode(tablename)).append(" 已被重名为 ").append(com.eldaro.DBNameDeal.decode(newname)).toString());

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>jspMyAdmin</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      out.write("\r\n");
      // Each skin element tag has an image or stylesheet body; when doStartTag asks for buffering,
      // the body is written into a pushed BodyContent so the tag can decide what to emit.
      SkinElementTag _jspx_tag_1 = new SkinElementTag();
      _jspx_tag_1.setPageContext(pageContext);
      _jspx_tag_1.setParent(null);
      _jspx_tag_1.setName("net.prilavex.global.skin.css");
      _jspx_tag_1.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_1 = _jspx_tag_1.doStartTag();
        if (_jspx_eval_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // pushBody swaps out for a BodyContent, so the body writes below land in the tag's
              // buffer and not the page.
              out = pageContext.pushBody();
              _jspx_tag_1.setBodyContent((BodyContent) out);
            }
            _jspx_tag_1.doInitBody();
          do {
      out.write("\r\n");
      out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
      out.write("");
          } while (_jspx_tag_1.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody in the finally restores the page writer even if the body throws, so later
            // writes go to the response again.
            if (_jspx_eval_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // SKIP_PAGE from the tag's end stops the page; the inner finally still returns the
        // connection.
        if (_jspx_tag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_tag_1.release();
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
      SkinElementTag _jspx_tag_2 = new SkinElementTag();
      _jspx_tag_2.setPageContext(pageContext);
      _jspx_tag_2.setParent(null);
      _jspx_tag_2.setName("net.prilavex.modules.ebif.font_win");
      _jspx_tag_2.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_2 = _jspx_tag_2.doStartTag();
        if (_jspx_eval_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_tag_2.setBodyContent((BodyContent) out);
            }
            _jspx_tag_2.doInitBody();
          do {
      out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
          } while (_jspx_tag_2.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_tag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_tag_2.release();
      }
      out.write("当前位置：\r\n");
 // A database being created replaces "db" in var for the breadcrumb only; the local db used for
 // connections is left as it was.
 if(var.notEmpty("db_to_create")) var.set("db",var.get("db_to_create")); 
 if(var.notEmpty("db")) {
      out.write("\r\n");
      out.write("     数据库[<font color=red>");
      // Names are decoded from DBNameDeal form and HTML-escaped before printing, so a name
      // containing markup shows as text.
      out.print(eldaRoUtil.htmlSpecialChars(com.eldaro.DBNameDeal.decode(var.get("db"))));
      out.write("</font>]\r\n");
      out.write("   ");
if(var.get("table")!=null && !var.get("table").equals("")){
      out.write("\r\n");
      out.write("          - 数据表[<font color=red>");
      out.print(eldaRoUtil.htmlSpecialChars(com.eldaro.DBNameDeal.decode(var.get("table"))));
      out.write("</font>]\r\n");
      out.write("   ");
 }
 } 
// Closes the current "ds_conn" connection and stores a direct DriverManager connection to the same
// database; the finally below tells the two apart.
mysql_select_db(pageContext,config,server,db);
      out.write("</td>\r\n");
      out.write("    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
      SkinElementTag _jspx_tag_3 = new SkinElementTag();
      _jspx_tag_3.setPageContext(pageContext);
      _jspx_tag_3.setParent(null);
      _jspx_tag_3.setName("net.prilavex.global.skin.back");
      _jspx_tag_3.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_3 = _jspx_tag_3.doStartTag();
        if (_jspx_eval_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_tag_3.setBodyContent((BodyContent) out);
            }
            _jspx_tag_3.doInitBody();
          do {
      out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
          } while (_jspx_tag_3.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_tag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_tag_3.release();
      }
      out.write("</a></td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("\r\n");
  

String fk = "";

// fk is empty, so the include path is "tbl_properties.jsp?table=" plus the new name, e.g.
// "tbl_properties.jsp?table=t2".
String fars = fk + "?table=" + newname;

	// The included page writes through this page's out, with the buffer flushed first; it reads
	// the "var" and "cfg" request attributes set earlier.
	JspRuntimeLibrary.include(request, response, new StringBuffer().append("tbl_properties.jsp").append(fars).toString(), out, true);

      out.write("\r\n");
      out.write("\r\n");
      } finally {
        // After mysql_select_db the page attribute holds the direct connection, which differs from
        // ds_conn; only that one is closed here, and close errors are ignored.
        Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
        if (cur_conn != null && cur_conn != ds_conn) try { cur_conn.close(); } catch (SQLException e) { }
        // The pooled connection taken at the start goes back to cm whatever happened in between.
        cm.releaseConnection(ds_conn);
      }
      out.write("\r\n");
      out.write("\r\n");

    } catch (Throwable t) {
      // Drops buffered output so the error page starts from an empty buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Sends the Throwable to the error page set in getPageContext.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory in every case; the null check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

/**
 * Returns the login account ID from the request's EBIFContext as the role ID; a missing context
 * ends in EBIFContextNotExistException.
 */
public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException {
	String roleID = null;
	EBIFContext context = EBIFContext.getEBIFContext(request);
	roleID = context.getLoginAccountID();
	
	return roleID;
  }

/**
 * Looks up the ACL service through EBObjectLocator and asks it about the manager resource with
 * permission 0; any exception, lookup failures included, is turned into a NotPermittedException
 * with the same message.
 */
public void checkManagerPermission(String roleID) throws NotPermittedException {
	try {
		ACLService acl = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
		acl.hasPermission(roleID, "net.prilavex.applications.ebxmis.manager", 0);
	} catch(Exception e) {
		throw new NotPermittedException(e.getMessage());
	}
  }

/**
 * Passes whenever the manager check passes. Otherwise a request for permission 4 fails with the
 * manager error, and any other permission value is checked against the given table resource, whose
 * failure is also turned into NotPermittedException.
 */
public void checkTablePermission(String roleID, String tableID, int permission) throws NotPermittedException {
	try {
		checkManagerPermission(roleID);
	} catch(Exception e) {
		if(permission == 4) {
			throw new NotPermittedException(e.getMessage());
		} else {
			try {
				ACLService acl = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				acl.hasPermission(roleID, tableID, permission);
			} catch(Exception e1) {
				throw new NotPermittedException(e1.getMessage());
			}
		}
	}
  }
/**
 * Renders a result set as an HTML table with sort links, per-row edit and delete links and a
 * paging bar. It reads sql_query and paging values from var and writes counts back into it.
 */
public void display_table (ResultSet result, eldaRoConfig config, eldaRoVar var,
		PageContext pageContext) throws IOException, SQLException {

	String sql_query = var.get("sql_query");
	boolean use_EB_sql_query = false;
	EBString EB_sql_query = null;
	if ( var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query") ) {
		EB_sql_query = (EBString)var.get((Object) "EB_sql_query");
		use_EB_sql_query = true;
	}

	// Set only from the key lookup below; the row loop builds its condition from every column
	// without consulting it.
	boolean check_primary = false; // disable primary buttons

	// Maps "PRIMARY" to the primary key column, "" until found, and "INDEX-name" to the column of
	// each unique non-primary index; a key on several columns keeps only its last column.
	Hashtable sr_unique= new Hashtable();
	sr_unique.put("PRIMARY", "");
	String condition = "";
	String tab = null;
	int i = 0;
	JspWriter out = pageContext.getOut();


	// init session vars
        if (var.existKey("sessionMaxRows")){
            // These two ifs are complementary: a session row limit overrides cfgMaxRows, otherwise
            // the configured limit is copied into var so paging forms can send it back.
            config.set("cfgMaxRows", var.get("sessionMaxRows"));
        }
        if(!var.existKey("sessionMaxRows")){
            var.set("sessionMaxRows", config.get("cfgMaxRows"));
		}
		
	out.println(load_javascript());

	if (var.notEmpty("table") && var.notEmpty("db") ) {
		// get total number of records
                String query=new StringBuffer().append("SELECT COUNT(*) as total FROM ").append(var.get("table")).toString();
		ResultSet totalDataResult = mysql_query(pageContext, query);
		Hashtable row = mysql_fetch_hashtable(totalDataResult);
		var.set("total",(String)(row.get("total")));
		totalDataResult.close();
		row.clear();
		// table info
		ResultSet table_handle = mysql_query(pageContext,new StringBuffer().append("SHOW KEYS FROM ").append(var.get("table")).toString());
		while ( (row = mysql_fetch_hashtable(table_handle)) != null ) {
			if ( ((String)row.get("Key_name")).equals("PRIMARY")) {
				sr_unique.put("PRIMARY", row.get("Column_name"));
			}
			else {
				if (((String)row.get("Non_unique")).equals("0")) {
					sr_unique.put(new StringBuffer().append("INDEX-").append((String)row.get("Key_name")).toString(), row.get("Column_name"));
				}
			}
		}
		table_handle.close();
	}
	// Always non-null because "PRIMARY" is seeded with ""; true only when SHOW KEYS reported a
	// primary key.
	check_primary = !((String)sr_unique.get("PRIMARY")).equals("")?true:false;

	// now we display the results
	int pos=0;
	if ( var.notEmpty("pos") )
		pos=Integer.parseInt(var.get("pos"));
	// Paging offsets from the row limit, e.g. pos 30 and cfgMaxRows 30 give pos_next 60 and
	// pos_prev 0; at pos 0, pos_prev goes negative to -30.
	int pos_next = pos + Integer.parseInt(config.get("cfgMaxRows"));
	var.set("pos_next",String.valueOf(pos_next));
	var.set("pos_prev", String.valueOf(pos - Integer.parseInt(config.get("cfgMaxRows"))));
	String show_form_name = "";
	String show_message = "";
	String show_selectno = "";
	// A missing total or one of at most one row shows a short result message instead of the range
	// text.
	if ((!var.notEmpty("total")) || (Integer.parseInt(var.get("total")) <= 1)) {
		var.set("message", "执行结果");
		
		out.println(show_message(config, var));
	}
	else {
		// The "rows selected" suffix is added only when SelectNumRows is set and differs from the
		// table total.
		if (!var.notEmpty("SelectNumRows"))
			show_selectno = "";
		else	if (Integer.parseInt(var.get("SelectNumRows")) == Integer.parseInt(var.get("total")))
				show_selectno = "";
			else	show_selectno =new StringBuffer().append(", 查询出 ").append(var.get("SelectNumRows")).append(" 条记录").toString();;
		if (!var.notEmpty("se"))
                    show_form_name="";
		else
                    show_form_name = var.get("se");
		// Produces text of the form "rows 30 - 59 shown (table has <se><total> records)", in
		// Chinese, with the end shown as pos_next minus one.
		var.set("message",new StringBuffer().append("本页显示 ").append(pos).append(" - ").append(pos_next - 1).append(" (表中共有 ").append(show_form_name).append(""+var.get("total")).append(" ")
									.append(" 记录条").append(")").append(show_selectno).toString());
		
	
	
		out.println(show_message(config,var));
	}

	out.println("</td>");
	ResultSetMetaData resultMeta = result.getMetaData();
        // mysql_num_rows restores the cursor after counting, so the row loop below still sees
        // every row; sort links appear only when more than one row came back.
        boolean showlim = mysql_num_rows(result)>1;
	// The table name of the first column is used for every edit and delete link, so a join's rows
	// all point at that one table.
	tab = resultMeta.getTableName(1);
	out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	out.println("<tr class=\"btd\">");
	for (i = 1; i <= resultMeta.getColumnCount(); i++) {
		String param = resultMeta.getColumnName(i);

                if(showlim){//多行才允许排序
		out.println("<td>");
		
                // Server status queries (SHOW VARIABLES, PROCESSLIST, STATUS) get plain headers;
                // any other query gets a link that reruns it with " order by <column> <cfgOrder>"
                // as sql_order.
                if ( (sql_query.indexOf("SHOW VARIABLES") < 0) && (sql_query.indexOf("SHOW PROCESSLIST") < 0) &&(sql_query.indexOf("SHOW STATUS") < 0)) {

                    out.println(  new StringBuffer().append("<a href=\"sql.jsp?server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&pos=").append(pos).append("&sql_query=")
						.append(URLEncoder.encode(new EBString(sql_query, "GB2312").sys())).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(
                            new StringBuffer().append(" order by ").append(param).append(" ").append(config.get("cfgOrder")).toString()
										))).append("&table=").append(resultMeta.getTableName(i)).append("\">").append(
                            com.eldaro.DBNameDeal.decode(param)).append("</a>").toString());
                }else {
			out.println(com.eldaro.DBNameDeal.decode(resultMeta.getColumnName(i)));
                }

		out.println("</td>");
                }else {
                    out.println(new StringBuffer().append("<td>").append(com.eldaro.DBNameDeal.decode(resultMeta.getColumnName(i))).append("</td>").toString());
                }
	}
	out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
	int rowno = 0;
	String processID = "";
	while (result.next()) {
		String bgcolour = "";
		// Alternates cfgBgcolorOne on even rows and cfgBgcolorTwo on odd rows, though the printed
		// tr uses a fixed bgcolor value.
		if ((rowno % 2) == 0)
			bgcolour = config.get("cfgBgcolorOne");
		else
			bgcolour = config.get("cfgBgcolorTwo");
		out.println("<tr bgcolor=\"bborder\">");
		// copy the valid primary key that allows modifications in query-by-example/change

		condition="";
		for (i = 1; i <= resultMeta.getColumnCount(); i++) {
				// Columns with type code 2 are printed unescaped and, for a process list,
				// remembered as the process ID; type code -1 drops the trailing &nbsp;; the rest
				// are HTML-escaped.
				if (resultMeta.getColumnType(i) == 2) {
					out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(result.getString(i)).append("&nbsp;</td>").toString());
					if(sql_query.indexOf("SHOW PROCESSLIST")>=0)
					{
					    processID = result.getString(i);
					}
				}
				else	if (resultMeta.getColumnType(i) == -1) {
						out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(result.getString(i))).append("</td>").toString());
					}
					else {
						out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(result.getString(i))).append("&nbsp;</td>").toString());
					}
				// Builds " col = 'value' AND" for every column, with values escaped by addSlashes,
				// e.g. columns a and b give " a = '1' AND b = 'x' AND".
				condition=new StringBuffer().append(condition).append(" ").append(resultMeta.getColumnName(i)).append(" = '").append(eldaRoUtil.addSlashes(result.getString(i))).append("' AND").toString();

		}
		// Cuts out the last "AND", e.g. " a = '1' AND b = 'x' AND" becomes " a = '1' AND b = 'x'
		// "; at least one column is needed, since an empty condition gives lastIndexOf -1 and
		// substring throws.
		String primary_key= new EBString(condition.substring(0,condition.lastIndexOf("AND"))+condition.substring(condition.lastIndexOf("AND")+3,condition.length())).sys();
		String query_text = "";
		String param_text = new EBString(new StringBuffer().append("server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&table=").append(tab).append("&pos=")
								.append(var.get("pos")).toString()).sys();
		String goto_table = "sql.jsp";
		// The "goto" target replaces sql.jsp only when the request has a query string and that
		// string is empty.
		if ( var.notEmpty("goto") && null!=((HttpServletRequest)(pageContext.getRequest())).getQueryString() && ((HttpServletRequest)(pageContext.getRequest())).getQueryString().equals("") )
			goto_table = var.get("goto");

		// An EBString query in "EB_sql_query" is preferred for the edit link; otherwise the plain
		// query is reinterpreted as GB2312 before URL encoding.
		if ( use_EB_sql_query ) {
			query_text = new StringBuffer().append("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=").append(URLEncoder.encode(primary_key)).append("&")
					.append(param_text).append("&sql_query=")
					.append(URLEncoder.encode(EB_sql_query.sys())).append("&access=2&goto=").append(goto_table).append("\">").append("编辑").append("</a></td>").toString();
		}
		else {
			query_text = new StringBuffer().append("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=")
                                                 .append(URLEncoder.encode(primary_key)).append("&").append(param_text).append("&sql_query=")
                                                 .append(URLEncoder.encode(new EBString(sql_query, "GB2312").sys())).append("&access=2&goto=").append(goto_table).append("\">")
                                                 .append("编辑").append("</a></td>").toString();
		}
                
		out.println(query_text);
                // The delete link carries a full DELETE ... WHERE built from the row's values,
                // which sql.jsp runs, then returns to db_details.jsp.
                String r = new StringBuffer().append( "DELETE FROM ").append(tab).append(" WHERE ").append(primary_key).toString();
                String url =  new StringBuffer().append("sql.jsp?sql_query=").append(URLEncoder.encode(r)).append("&").append(param_text)
                                                .append("&zero_rows=").append(URLEncoder.encode(new EBString("已删除", "GB2312").sys())).append("&access=2&goto=db_details.jsp\">")
                                                .append("删除").append("</a></td>").toString();
		// url already ends with the closing quote, link text, </a> and </td>, so only the opening
		// cell and anchor are added here.
		out.println( new StringBuffer().append("<td class=\"btd\"><a href=\"").append(url).toString() );
		// Exact equality is needed here, while the header test above only looks for the text
		// inside the query; the KILL link uses the process ID kept from the type-code-2 column.
		if(sql_query.equals("SHOW PROCESSLIST"))
		{
                    out.println(new StringBuffer().append("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=").append(URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+processID))).append("&goto=main.jsp\">KILL</a></td>").toString());
		}
		out.println("</tr>");
		rowno++;
	}
	out.println("</table>");
	

// Receives the same result set, whose cursor is now past the last row; show_table_navigation calls
// mysql_num_rows on it, which counts the rows again.
show_table_navigation(out,config,var,pageContext.getRequest(),result);
	
}

/**
 * Variant of display_table for process and system-variable lists: no delete or edit links, an
 * optional terminate link keyed on the first column, and no paging bar.
 */
public void display_table_for_system_variable_show (ResultSet result, eldaRoConfig config, eldaRoVar var,
		PageContext pageContext) throws IOException, SQLException {

	String sql_query = var.get("sql_query");
	boolean use_EB_sql_query = false;
	EBString EB_sql_query = null;
	if ( var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query") ) {
		EB_sql_query = (EBString)var.get((Object) "EB_sql_query");
		use_EB_sql_query = true;
	}

	boolean check_primary = false; // disable primary buttons

	Hashtable sr_unique= new Hashtable();
	sr_unique.put("PRIMARY", "");
	String condition = null;
	String tab = null;
	int i = 0;
	JspWriter out = pageContext.getOut();


	// init session vars
        if (var.existKey("sessionMaxRows")){
            config.set("cfgMaxRows", var.get("sessionMaxRows"));
        }
        if(!var.existKey("sessionMaxRows")){
            var.set("sessionMaxRows", config.get("cfgMaxRows"));
		}
		
	out.println(load_javascript());

	if (var.notEmpty("table") && var.notEmpty("db") ) {
		// get total number of records
                String query=new StringBuffer().append("SELECT COUNT(*) as total FROM ").append(var.get("table")).toString();
		ResultSet totalDataResult = mysql_query(pageContext, query);
		Hashtable row = mysql_fetch_hashtable(totalDataResult);
		var.set("total", (String)(row.get("total")));
		totalDataResult.close();
		row.clear();
		// table info
		ResultSet table_handle = mysql_query(pageContext, new StringBuffer().append("SHOW KEYS FROM ").append(var.get("table")).toString());
		while ( (row = mysql_fetch_hashtable(table_handle)) != null ) {
			if ( ((String)row.get("Key_name")).equals("PRIMARY")) {
				sr_unique.put("PRIMARY", row.get("Column_name"));
			}
			else {
				if (((String)row.get("Non_unique")).equals("0")) {
					sr_unique.put(new StringBuffer().append("INDEX-").append((String)row.get("Key_name")).toString(), row.get("Column_name"));
				}
			}
		}
		table_handle.close();
	}
	// When true, only the primary key column goes into each row's condition; see the branches in
	// the row loop.
	check_primary = !((String)sr_unique.get("PRIMARY")).equals("")?true:false;

	// now we display the results
	int pos=0;
	if ( var.notEmpty("pos") )
		pos=Integer.parseInt(var.get("pos"));
	int pos_next = pos + Integer.parseInt(config.get("cfgMaxRows"));
	var.set("pos_next", String.valueOf(pos_next));
	var.set("pos_prev", String.valueOf(pos - Integer.parseInt(config.get("cfgMaxRows"))));
	String show_form_name = "";
	String show_message = "";
	String show_selectno = "";
	if ((!var.notEmpty("total")) || (Integer.parseInt(var.get("total")) <= 1)) {
		// With no total or a total of at most one, the message is empty.
		var.set("message","");
	
		out.println(show_message(config,var));
	}
	else {
		if (!var.notEmpty("SelectNumRows"))
			show_selectno = "";
		else	if (Integer.parseInt(var.get("SelectNumRows")) == Integer.parseInt(var.get("total")))
				show_selectno = "";
			else	show_selectno = new StringBuffer().append(", 查询出 ").append(var.get("SelectNumRows")).append(" 条记录").toString();
		if (!var.notEmpty("se"))
                    show_form_name="";
		else
                    show_form_name=var.get("se");
			
		var.set("message",new StringBuffer().append("本页显示 ").append(pos).append(" - ").append(pos_next - 1).append(" (表中共有 ").append(show_form_name).append(var.get("total")).append(" ")
									.append(" 记录条").append(")").append(show_selectno).toString());
		
	
	
		out.println(show_message(config, var));
	}

	out.println("</td>");
	ResultSetMetaData resultMeta = result.getMetaData();
        boolean showlim = mysql_num_rows(result)>1;
	tab = resultMeta.getTableName(1);
	
	out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	out.println("<tr class=\"btd\">");
	for (i = 1; i <= resultMeta.getColumnCount(); i++) {
		String param = resultMeta.getColumnName(i);
                // Unlike display_table, the sort link's query is passed through odb_disp rather
                // than GB2312 reinterpretation, and header names are not decoded.
                if(showlim){//多行才允许排序
 		out.println("<td>");
                if ( (sql_query.indexOf("SHOW VARIABLES") < 0) && (sql_query.indexOf("SHOW PROCESSLIST") < 0) &&(sql_query.indexOf("SHOW STATUS") < 0)) {

                    out.println(new StringBuffer().append("<a href=\"sql.jsp?server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&pos=").append(pos).append("&sql_query=")
						.append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_query))).append("&sql_order=")
						.append(URLEncoder.encode(eldaRoUtil.odb_disp(
                            new StringBuffer().append(" order by ").append(param).append(" ").append(config.get("cfgOrder")).toString()
										))).append("&table=").append(resultMeta.getTableName(i)).append("\">").append(param).append("</a>").toString());
                }else {
			out.println(resultMeta.getColumnName(i));
                }

		out.println("</td>");
                }else{
                    out.println(new StringBuffer().append("<td>").append(resultMeta.getColumnName(i)).append("</td>").toString());
                }
	}
    
	// The operations header and the terminate link appear only when "showsystemvariable" is
	// exactly "false"; a missing key makes equals throw on null.
	if(var.get("showsystemvariable").equals("false"))
	{
		out.println("<td>操作</td>");
	}
	
	// result - pointer
	int rowno = 0;
	String processID="";
	while (result.next()) {
		String bgcolour = "";
		if ((rowno % 2) == 0)
			bgcolour = config.get("cfgBgcolorOne");
		else
			bgcolour = config.get("cfgBgcolorTwo");
		out.println("<tr bgcolor=\"bborder\">");
		// copy the valid primary key that allows modifications in query-by-example/change

		condition="";
		for (i = 1; i <= resultMeta.getColumnCount(); i++) {
				if (resultMeta.getColumnType(i) == 2) {
					out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(result.getString(i)).append("&nbsp;</td>").toString());
				}
				else	if (resultMeta.getColumnType(i) == -1) {
						out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(result.getString(i))).append("</td>").toString());
					}
					else {
						out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(result.getString(i)))
                            .append("&nbsp;</td>").toString());
					}
				
				// In process-list mode the first column's value is kept as the ID for the KILL
				// link.
				if(i==1 && var.get("showsystemvariable").equals("false"))
				{
					processID=result.getString(i);
				}
				
				// Condition columns: only the primary key column if one exists; else every column
				// named by a unique index when such an index exists; else every column.
				if (check_primary) {
					if (((String)sr_unique.get("PRIMARY")).equals(resultMeta.getColumnName(i)))
						condition=new StringBuffer().append(condition).append(" ").append(resultMeta.getColumnName(i)).append(" = '").append(eldaRoUtil.addSlashes(result.getString(i))).append("' AND").toString();
				}
				else	if (sr_unique.size() > 1) {
						if (sr_unique.containsValue(resultMeta.getColumnName(i)))
							condition=new StringBuffer().append(condition).append(" ").append(resultMeta.getColumnName(i)).append(" = '").append(eldaRoUtil.addSlashes(result.getString(i))).append("' AND").toString();
					}
					else {
						condition=new StringBuffer().append(condition).append(" ").append(resultMeta.getColumnName(i)).append(" = '").append(eldaRoUtil.addSlashes(result.getString(i))).append("' AND").toString();
					}
		}
		// If the chosen columns match none of the row's columns, the condition stays "" and
		// substring throws, as in display_table.
		String primary_key= new EBString(condition.substring(0,condition.lastIndexOf("AND"))+condition.substring(condition.lastIndexOf("AND")+3,condition.length())).sys();
		String param_text = new EBString(new StringBuffer().append("server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&table=").append(tab).append("&pos=")
								.append(var.get("pos")).toString()).sys();
		String goto_table = "sql.jsp";
		if ( var.notEmpty("goto") && null!=((HttpServletRequest)(pageContext.getRequest())).getQueryString() && ((HttpServletRequest)(pageContext.getRequest())).getQueryString().equals("") )
			goto_table = var.get("goto");

		// The link runs "KILL <id>" through sql.jsp against the mysql database and passes a
		// success message as zero_rows before returning to main.jsp.
		if(var.get("showsystemvariable").equals("false")){
		out.println(new StringBuffer().append("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows=").append(URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))).append("&sql_query=").append(URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+processID))).append("&goto=main.jsp\">终止进程</a></td>").toString());
		}
				out.println("</tr>");
		rowno++;
	}
	out.println("</table>");

}

/**
 * Returns one INSERT statement per row of the table, each ending with crlf. The array is sized by
 * mysql_num_rows, so a -1 from that method makes the allocation throw.
 */
public String[]  get_table_content( PageContext pageContext, eldaRoConfig config, eldaRoVar var,  String table,  String crlf ) throws SQLException {

	String result_string = null;
	String values = null;
	String current_row = null;
	String value = null;
	int i = 0;
	ResultSet result = mysql_query(pageContext, new StringBuffer().append("SELECT * FROM ").append(table).toString());
	String[] result_array   = new String[mysql_num_rows(result)];
	int row_no = 0;
	ResultSetMetaData resultMeta = result.getMetaData();
	// Builds the column list, e.g. columns a and b give "(a, b)" after replaceLast removes the
	// final ", ".
	String values1 = "(";
	for(i=1;i<=resultMeta.getColumnCount();i++)
		values1 = new StringBuffer().append(values1).append(resultMeta.getColumnName(i)).append(", ").toString();
	values1 = eldaRoUtil.replaceLast(values1, ", ", "");
	values1=new StringBuffer().append(values1).append(")").toString();
	// The column list is used only when var has a non-null "showcolumns" entry.
	if (var.get("showcolumns") != null )
		result_string = new StringBuffer().append("INSERT INTO ").append(table).append(" ").append(values1).append(" VALUES (").toString();
	else
		result_string = new StringBuffer().append("INSERT INTO ").append(table).append(" VALUES (").toString();

	// result-pointer
	while (result.next()) {
		values = "";
                current_row = "";
		for (i = 1; i <= resultMeta.getColumnCount(); i++) {
			value = result.getString(i);
			// NULL stays unquoted, an empty string becomes '', and other values are escaped with
			// addSlashes and single-quoted.
			if (value == null)
				current_row=new StringBuffer().append(" NULL,").toString();
			else	if (value.equals(""))
					current_row=new StringBuffer().append(" '',").toString();
				else	current_row=new StringBuffer().append(" '").append(eldaRoUtil.addSlashes(value)).append("',").toString();
			values=new StringBuffer().append(values).append(current_row).toString();
		}
		// Drops the final comma, e.g. a row of "1" and null gives " '1', NULL" and the statement
		// INSERT INTO t (a, b) VALUES ( '1', NULL) followed by crlf.
		values = eldaRoUtil.replaceLast(values, ",", "");
		result_array[row_no] = new StringBuffer().append(result_string).append(values).append(")").append(crlf).toString();
		row_no++;
	}
	result.close();
	return result_array;
}

/**
 * Returns one line per row with crlf used as the separator between fields rather than between
 * rows, e.g. values "a" and null with crlf ";" give "a;NULL".
 */
public String[]  get_table_csv( PageContext pageContext, eldaRoConfig config, eldaRoVar var,  String table,  String crlf
		) throws SQLException {

	String current_row = null;
	String value = null;
	int i = 0;
	ResultSet result = mysql_query(pageContext,new StringBuffer().append("SELECT * FROM ").append(table).toString());
	String[] result_array   = new String[mysql_num_rows(result)];
	ResultSetMetaData resultMeta = result.getMetaData();
	int row_no = 0;

	// result-pointer
	while (result.next()) {
		current_row = "";
		for (i = 1; i <= resultMeta.getColumnCount(); i++) {
			value = result.getString(i);
			if (value == null)
				current_row = new StringBuffer().append(current_row).append("NULL").append(crlf).toString();
			else	if (value.equals(""))
					current_row = new StringBuffer().append(current_row).append("").append(crlf).toString();
				else	current_row = new StringBuffer().append(current_row).append(eldaRoUtil.addSlashes(value)).append(crlf).toString();
		}
		// Only the last separator is removed, so a row whose final value is empty ends with its
		// previous separator removed instead.
		current_row = eldaRoUtil.replaceLast(current_row, crlf, "");
		result_array[row_no] = current_row;
		row_no++;
	}
	result.close();
	return result_array;
}

/**
 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, preceded by DROP TABLE IF
 * EXISTS when var has a non-empty "drop".
 */
public String  get_table_def( PageContext pageContext, eldaRoConfig config, eldaRoVar var,  String table,  String crlf )
			throws SQLException {

	String schema_create = "";
	String comment = null;
	Hashtable indexes = new Hashtable();
	if (var.notEmpty("drop") ) {
		schema_create = new StringBuffer().append(schema_create).append("DROP TABLE IF EXISTS ").append(table).append(";").append(crlf).toString();
	}
	schema_create=new StringBuffer().append(schema_create).append("CREATE TABLE ").append(table).append(" (").append(crlf).toString();
	ResultSet result = mysql_query(pageContext,new StringBuffer().append("SHOW FIELDS FROM ").append(table).toString());
	Hashtable row = null;
	while ((row = mysql_fetch_hashtable(result)) != null) {
		String create = new StringBuffer().append(schema_create).append("   ").append(row.get("Field")).append(" ").append(row.get("Type")).toString();
		// mysql_fetch_hashtable stores SQL NULL as "", so a NULL default and an empty-string
		// default are both left out.
		if (!row.get("Default").equals("") )
			create=new StringBuffer().append(create).append(" DEFAULT '").append(row.get("Default")).append("'").toString();
		if (!row.get("Null").equals("YES"))
			create=new StringBuffer().append(create).append(" NOT NULL").toString();
		if (!row.get("Extra").equals("") )
			create=new StringBuffer().append(create).append(" ").append(row.get("Extra")).toString();
		schema_create = new StringBuffer().append(create).append(",").append(crlf).toString();
	}
	// Removes the comma and crlf after the last field so key clauses can each add their own
	// leading separator.
	schema_create = eldaRoUtil.replaceLast(schema_create, new StringBuffer().append(",").append(crlf).toString(), "");
	result = mysql_query(pageContext,new StringBuffer().append("SHOW KEYS FROM ").append(table).toString());
	while ((row = mysql_fetch_hashtable(result)) != null) {
		String kname = (String)row.get("Key_name");
		// Unique non-primary keys are stored as "UNIQUE|name" so the output loop can tell them
		// from plain keys.
		if ( ! kname.equals("PRIMARY") && row.get("Non_unique").equals("0")) {
			kname = new StringBuffer().append("UNIQUE|").append(kname).toString();
		}
		// Columns of a multi-column key are joined with commas in the order SHOW KEYS returns
		// them, e.g. "a,b".
		if ( indexes.containsKey(kname)) {
			indexes.put(kname, new StringBuffer().append(((String)indexes.get(kname))).append(",").append(((String)row.get("Column_name"))).toString());
		}
		else {
			indexes.put(kname, row.get("Column_name"));
		}
	}
	result.close();
	// Hashtable enumeration order is not defined, so the order of the key clauses can vary between
	// calls.
	for (Enumeration ekeys = indexes.keys();ekeys.hasMoreElements();) {
		schema_create = new StringBuffer().append(schema_create).append(",").append(crlf).toString();
		String kname = (String)ekeys.nextElement();
		if ( kname.equals("PRIMARY")) {
			schema_create=new StringBuffer().append(schema_create).append("   PRIMARY KEY (").append(indexes.get(kname)).append(")").toString();
		}
		else {
			// substring(7) skips "UNIQUE|", e.g. "UNIQUE|email" gives "   UNIQUE email (email)".
			if ( kname.length() > 7 && kname.substring(0, 6).equals("UNIQUE") ) {
				schema_create=new StringBuffer().append(schema_create).append("   UNIQUE ").append(kname.substring(7)).append(" (").append(indexes.get(kname)).append(")").toString();
			}
			else {
				schema_create=new StringBuffer().append(schema_create).append("   KEY ").append(kname).append(" (").append(indexes.get(kname)).append(")").toString();
			}
		}
	}
	schema_create=new StringBuffer().append(schema_create).append(crlf).append(")").toString();
	
	// stripSlashes runs over the whole statement, so backslashes inside default values are removed
	// as well.
	schema_create = eldaRoUtil.stripSlashes(schema_create);
	
	return schema_create;
}

/**
 * Script tag for functions.js, printed before each result table.
 */
public String  load_javascript() {

	return new StringBuffer().append("\n<script language=\"javascript\" src=\"functions.js\" > </script>").toString();
}

/**
 * Loading the driver class by name lets DriverManager find it; the caller passes a full JDBC URL
 * and owns the returned connection.
 */
public Connection  mysql_connect( String connector ) throws SQLException,ClassNotFoundException {

	Class.forName("org.gjt.mm.mysql.Driver");
	return DriverManager.getConnection( connector );
}

/**
 * Builds the URL from host, database, user and password without the port setting, unlike the other
 * URL builders here.
 */
public Connection  mysql_connect( PageContext pageContext, eldaRoConfig config, int server,  String db ) throws SQLException,ClassNotFoundException {

	Class.forName("org.gjt.mm.mysql.Driver");
	Connection conn=DriverManager.getConnection(new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append("/").append(db)
            .append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString());
	return conn;
}

/**
 * Advances the cursor by one row and returns its values with column i at index i - 1; returns null
 * at the end and also on any exception, after printing its stack trace.
 */
public String[]  mysql_fetch_array( ResultSet result ) throws SQLException {

	String[] arr = null;
	try {
		if (result.next()) {
			ResultSetMetaData resultMeta = result.getMetaData();
			arr = new String[resultMeta.getColumnCount()];
			for (int i = 1; i <= resultMeta.getColumnCount(); i++) {
				arr[i - 1] = result.getString(i);
			}
		}
		else {
			return null;
		}
	}
	catch (Exception e) {
		e.printStackTrace();
		return null;
	}
	return arr;
}

/**
 * Advances one row and maps column names to string values, with SQL NULL stored as ""; null means
 * no more rows. A duplicate column name keeps the later column's value.
 */
public Hashtable  mysql_fetch_hashtable( ResultSet result ) throws SQLException {

	Hashtable arr = null;
	try {
		if (result.next()) {
			ResultSetMetaData resultMeta = result.getMetaData();
			arr = new Hashtable();
			for (int i = 1; i <= resultMeta.getColumnCount(); i++) {
				String a = result.getString(i);
				if (a != null)
					arr.put(resultMeta.getColumnName(i), a);
				else
					arr.put(resultMeta.getColumnName(i), "");
			}
		}
		else {
			return null;
		}
	}
	catch (Exception e) {
		e.printStackTrace();
		// Unlike mysql_fetch_array, failures are rethrown as SQLException so callers looping until
		// null do not stop silently.
		throw new SQLException(e.toString());
	}
	return arr;
}

/**
 * Counts the rows by scanning to the end, then puts the cursor back: on the saved row if there was
 * one, else before the first row. E.g. on row 3 of 10 it returns 10 and leaves the cursor on row
 * 3.
 */
public int  mysql_num_rows( ResultSet result ) throws SQLException {

	int row = 0;
	try {
		// A cursor already past the last row reports row 0 from getRow, so it is restored to
		// before the first row instead.
		if (!result.isBeforeFirst()) {
			row = result.getRow();
			result.beforeFirst();
		}
	}
	catch (Exception e) {
		// If the result set cannot report or move its position, the count is -1 and the cursor is
		// left where it was.
		return -1;
	}
	int rows = 0;
	while (result.next()) {
		rows++;
	}
	if (row != 0)
		result.absolute(row);
	else
		result.beforeFirst();
	return rows;
}

public ResultSet  mysql_query( Connection conn, String query ) throws SQLException {

	PreparedStatement preparedStatement = conn.prepareStatement(eldaRoUtil.jspr_idb(query));
	// closeOnCompletion closes the statement once its result set is closed, so callers only need
	// to close the result.
	preparedStatement.closeOnCompletion();
	return preparedStatement.executeQuery();
}

public ResultSet  mysql_query( PageContext pageContext, String query ) throws SQLException {

	// Uses whatever connection "ds_conn" holds at call time, which after mysql_select_db is the
	// direct connection; execution goes through ConnectionPoolManager.executeQuery.
	Connection conn = (Connection)pageContext.getAttribute("ds_conn");
	PreparedStatement preparedStatement = conn.prepareStatement(query);
	return ConnectionPoolManager.executeQuery(preparedStatement);
}

public ResultSet  mysql_query( PageContext pageContext, EBString query ) throws SQLException {

	Connection conn = (Connection)pageContext.getAttribute("ds_conn");
	PreparedStatement preparedStatement = conn.prepareStatement(EBString.idb(query));
	preparedStatement.closeOnCompletion();
	return preparedStatement.executeQuery();
}

/**
 * Runs the query once only to read column types, then returns the column sums over the given table
 * and where text, or null when no column is numeric.
 */
public ResultSet  mysql_query_for_select( PageContext pageContext, EBString query,  String table,  String where ) throws SQLException {

	String sql = "select ";
	Connection conn = (Connection)pageContext.getAttribute("ds_conn");
	PreparedStatement preparedStatement = conn.prepareStatement(EBString.idb(query));
	ResultSet result = preparedStatement.executeQuery();
	ResultSetMetaData resultMeta = result.getMetaData();
	java.util.Vector numericNames = new java.util.Vector();
	String name = "";
	for (int i = 1; i <= resultMeta.getColumnCount(); i++) {
		name = resultMeta.getColumnTypeName(i);
		name = name.toLowerCase();
		// A column counts as numeric when its lower-cased type name contains "int", "double",
		// "float" or "long", e.g. "BIGINT" matches through "int".
		if (name.indexOf("int") >= 0) {
			numericNames.add(resultMeta.getColumnName(i));
		}
		else	if (name.indexOf("double") >= 0) {
				numericNames.add(resultMeta.getColumnName(i));
			}
			else	if (name.indexOf("float") >= 0) {
					numericNames.add(resultMeta.getColumnName(i));
				}
				else	if (name.indexOf("long") >= 0) {
						numericNames.add(resultMeta.getColumnName(i));
					}
	}
	if (numericNames.size() == 0)
		return null;
	for (int i = 0; i < numericNames.size(); i++) {
		sql = new StringBuffer().append(sql).append("sum(").append(numericNames.elementAt(i)).append(") as ").append(numericNames.elementAt(i)).append(",").toString();
	}
	// Removes the trailing comma; where is appended directly after the table name, so it must
	// carry its own leading space and WHERE, e.g. " WHERE x > 1".
	sql = sql.substring(0, sql.length() - 1);
	sql=new StringBuffer().append(sql).append(" from ").append(table).append(where).toString();
	preparedStatement = conn.prepareStatement(EBString.idb(new EBString(sql)));
	result = preparedStatement.executeQuery();
	return result;
}
/**
 * Needs a non-null "ds_conn"; that connection is closed and replaced by a new DriverManager
 * connection to the given database, with the port added only when it is configured.
 */
public void  mysql_select_db( PageContext pageContext, eldaRoConfig config, int server,  String db ) throws SQLException,ClassNotFoundException {

	Connection conn = (Connection)pageContext.getAttribute("ds_conn");
	conn.close();
	Class.forName("org.gjt.mm.mysql.Driver");
	pageContext.setAttribute("ds_conn", DriverManager.getConnection((config.get4Server("port",server)!=null && !(config.get4Server("port",server)).equals(""))?
		new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append(":").append(config.get4Server("port",server)).append("/").append(db)
								.append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString():
									new StringBuffer().append("jdbc:mysql://").append(config.get4Server("host",server)).append("/").append(db)
								.append("?user=").append(config.get4Server("user",server)).append("&password=").append(config.get4Server("password",server)).toString()));
}

/**
 * Returns only an opening anchor to cfgManualBase plus "/" plus the name, e.g. base "/doc" and
 * "x.html" give <a href="/doc/x.html">; the caller closes it. Returns "" when no base is set.
 */
public String  show_docu( String name, eldaRoConfig config ){

	String ret = "";
	if (config.get("cfgManualBase") != null && !(config.get("cfgManualBase")).equals("")) {
		ret = new StringBuffer().append("<a href=\"").append(config.get("cfgManualBase")).append("/").append(name).append("\">").toString();
	}
	return ret;
}

/**
 * Builds the red message box from var's "message", decoded from DBNameDeal form; when "reload" is
 * "true" it first adds a script that reloads the nav frame.
 */
public String  show_message( eldaRoConfig config, eldaRoVar var ){

	StringBuffer ret = null;
	ret=new StringBuffer("");
	if (var.notEmpty("reload") && var.get("reload").equals("true")) {
		ret.append("<script language=\"JavaScript1.2\">");
		ret.append("parent.frames.nav.location.reload();");
		ret.append("</script>");
	}
	ret.append("<div align=\"left\">");
	ret.append(new StringBuffer().append("<table border=\"").append(config.get("cfgBorder")).append("\">").toString());
	ret.append("     <tr>");
	ret.append(new StringBuffer().append("      <td bgcolor=\"").append(config.get("cfgThBgcolor")).append("\">").toString());
	ret.append(new StringBuffer().append("      <font color=red>").append(com.eldaro.DBNameDeal.decode(var.get("message"))).append("</font><br>").toString());
	ret.append("      </td>");
	ret.append("     </tr>");
	ret.append(new StringBuffer().append("<tr>").toString());
	ret.append(new StringBuffer().append("<td bgcolor=\"").append(config.get("cfgBgcolorOne")).append("\">").toString());
	ret.append("    </table>");
	ret.append("    </div>");

	return ret.toString();
}

public void  show_table_navigation( JspWriter out, eldaRoConfig config, eldaRoVar var,
		ServletRequest request, ResultSet result ) throws IOException,SQLException {

	// Every paging value falls back to 0 when absent from var or config.
	int pos = var.existKey("pos")?var.getInt("pos"):0;
	int pos_prev = var.existKey("pos_prev")?var.getInt("pos_prev"):0;
	int pos_next = var.existKey("pos_next")?var.getInt("pos_next"):0;
	int maxRows = config.get("cfgMaxRows")!=null?config.getInt("cfgMaxRows"):0;
	int SelectNumRows = var.existKey("SelectNumRows")?var.getInt("SelectNumRows"):0;
    String statisticInfo;

    String server=var.existKey("server")?var.get("server"):"";
	String db=var.existKey("db")?(String)var.get((Object) "db"):"";
	String table=var.existKey("table")?(String)var.get((Object) "table"):"";
	String goto_url=var.existKey("goto")?(String)var.get((Object) "goto"):"";
	String sql_query = var.existKey("sql_query")?(String)var.get((Object) "sql_query"):"";
	String sql_query2 = new EBString(sql_query).sys();
	String sql_order=var.existKey("sql_order")?(String)var.get((Object) "sql_order"):"";
    
    statisticInfo="";
    // Carried-over statistics from an earlier page are printed as they are, after decoding.
    if(var.existKey("statisticInfo") && var.notEmpty("statisticInfo"))
    {
        statisticInfo= (String)var.get((Object) "statisticInfo");
        out.println(com.eldaro.DBNameDeal.decode(statisticInfo));
    }

	Hashtable data = var.existKey("totaldata")?(Hashtable)var.get((Object) "totaldata"):null;

	String totalsnapshot = "";
	if(data!=null){
		out.println("<font size=2>统计结果</font><br>");
		for(java.util.Enumeration keys=data.keys() ; keys.hasMoreElements() ;){
			String key = (String)keys.nextElement();
			String value =  new StringBuffer().append("").append((String)data.get(key)).toString();
			EBString new_string = new EBString(value);
			value = new_string.disp();
			key = com.eldaro.DBNameDeal.decode(key);
			// Each summed column shows its total and an average of the total divided by
			// SelectNumRows, e.g. a sum of "150" over 30 rows prints 5.0.
			totalsnapshot=new StringBuffer().append(totalsnapshot).append("&nbsp;&nbsp;<font size=2>").append(key).append("：列总和[<font color=red>").append(value).append("</font>]")
				.append("&nbsp;&nbsp;列平均值:[<font color=red>").append(Double.valueOf(value).doubleValue()/Integer.parseInt(var.get("SelectNumRows"))).append("</font>]</font><br>").toString();
		}out.println(totalsnapshot);
		// The summary, with its heading, is encoded and put in each form's hidden statisticInfo
		// field so the next page can print it again without recomputing.
		totalsnapshot = com.eldaro.DBNameDeal.encode(new EBString(new StringBuffer().append("<font size=2>统计结果</font><br>").append(totalsnapshot).toString(),"GB2312").sys());
	}
	if(totalsnapshot.equals(""))
	{
		totalsnapshot=statisticInfo;
	}
	int sessionMaxRows = var.existKey("sessionMaxRows")?Integer.parseInt((String)var.get((Object) "sessionMaxRows")):0;
	out.println("<!--  beginning of table navigation bar -->");
	out.println("<table border=0 ><tr>");
	out.println("     <form method=post");
	// First and previous pages are enabled only when pos >= maxRows, meaning the current page is
	// not the first.
	out.println(new StringBuffer().append("       onsubmit =\"return ").append(pos >= maxRows ? "true;\"":"false;\"").toString());
	out.println(new StringBuffer().append("action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table)
            .append("&sql_order=").append(URLEncoder.encode(sql_order)).append("&pos=0&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto_url).append("\">").toString());
	out.println("     <td>");
	out.println(new StringBuffer().append("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query2))
            .append("\" class=\"ts\">").toString());
	out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(totalsnapshot).append("\">").toString());
	out.println("     </td>");
	out.println("     </form>");
	out.println(new StringBuffer().append("     <form method=post onsubmit=\"return  ").append(pos >= maxRows?"true\"":"false\"").toString());
	out.println(new StringBuffer().append(" action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=")
        .append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(pos_prev)
        .append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto_url).append("\"").toString());
	out.println("     ><td>");
	out.println(new StringBuffer().append("<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query2))
            .append("\" class=\"ts\">").toString());
	out.println("      </td>");
	out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(totalsnapshot).append("\">").toString());
	out.println("      </form>");
	out.println("  <td>");
	out.println(new StringBuffer().append("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=")
        .append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)))
        .append("&pos=").append(pos).append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto_url).append("\"").toString());
	
	out.println("        >");
	
	out.println("<td>");
	
	// The next-page form posts its target as pos2, which _jspService reads in preference to pos;
	// the click handler checks it against 0 to SelectNumRows - 1.
	out.println(new StringBuffer().append("<input type=submit class=\"ts\" value=\"&gt 下页 \"").append("   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, ")
        .append(SelectNumRows - 1).append(")\"").toString());
	out.println("        >");
	out.println(new StringBuffer().append("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\"").append(sessionMaxRows).append("\">")
        .append("<input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query2)).append("\" class=\"ts\">")
        .append("<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"").append(( pos_next >= SelectNumRows? "":String.valueOf(pos_next))).append("\" class=\"ts\">").toString());
	out.println("      </td>");
	out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(totalsnapshot).append("\">").toString());
	out.println(" </form>");
	out.println(" </td>");
	out.println("<td>");
	// Last page is enabled only with a known SelectNumRows, a page that does not reach the end,
	// and a full current page; its offset is SelectNumRows - sessionMaxRows, e.g. 95 rows and 30
	// per page give pos 65.
	out.println(new StringBuffer().append("<form method=post onsubmit=\"return ").append(var.notEmpty("SelectNumRows") && pos + sessionMaxRows < SelectNumRows 
                && mysql_num_rows(result) >= sessionMaxRows?"true;\"":"false;\"").toString());
	out.println(new StringBuffer().append("  action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=")
			.append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(SelectNumRows - sessionMaxRows)
			.append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto_url).append("\"").toString());
	out.println("    ><td>");
	out.println(new StringBuffer().append("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query2)).append("\" class=\"ts\">").toString());
	out.println("    </td>");
	out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(totalsnapshot).append("\">").toString());
	
	out.println("</form>");
	
	out.println("    </td>");
	out.println("</tr></table>");
	out.println("<!--  end of table navigation bar -->");
}

/**
 * Upper-cases a column type and prefixes a Chinese label, e.g. "varchar(20)" gives the string
 * label followed by "VARCHAR(20)"; unknown types come back upper-cased without a label.
 */
String type2str(String type)
{
  String ret;
  ret = type.toUpperCase();
  // The order of tests matters: VARCHAR is tested before CHAR, and DATE excludes DATETIME, so each
  // prefix picks its own label; "INTEGER" also takes the integer label.
  if(ret.startsWith("VARCHAR")) {
    ret = new StringBuffer().append("字符串 ").append(ret).toString();
  }
  else if(ret.startsWith("INT")) {
    ret = new StringBuffer().append("整数 ").append(ret).toString();
  }
  else if(ret.startsWith("FLOAT")) {
    ret = new StringBuffer().append("浮点数 ").append(ret).toString();
  }
  else if(ret.startsWith("DATE") && !ret.startsWith("DATETIME")) {
    ret = new StringBuffer().append("日期 ").append(ret).toString();
  }
  else if(ret.startsWith("DATETIME")) {
    ret = new StringBuffer().append("日期时间 ").append(ret).toString();
  }
  else if(ret.startsWith("CHAR")) {
    ret = new StringBuffer().append("字符 ").append(ret).toString();
  }
  else if(ret.startsWith("TEXT")) {
    ret = new StringBuffer().append("文本 ").append(ret).toString();
  }
  return ret;
}
}
