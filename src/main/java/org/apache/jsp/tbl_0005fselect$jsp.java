/*
 * Serves a table search page over a MySQL database. It reads a configuration file into an
 * eldaRoConfig and the request into an eldaRoVar, settles which server, database, table and paging
 * position to use, takes a connection from an application-wide ConnectionPoolManager and stores it
 * as the page attribute "ds_conn", which every mysql_* helper reads. After a table permission
 * check it runs one of two paths. If "param" values were submitted, it builds a SELECT with a
 * WHERE clause from the form inputs, computes column sums and includes sql.jsp to show the result.
 * Otherwise it renders a form with one input row per table column. The remaining public methods
 * render result tables, dumps and a paging bar, all using the same "ds_conn" connection.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Holds the per-request page logic plus helper methods. The helpers share no fields; they share
 * state only through the "ds_conn" page attribute and the eldaRoVar/eldaRoConfig objects passed
 * in.
 */
public class tbl_0005fselect$jsp extends HttpJspBase {
  /**
   * Becomes true after the first call to _jspx_init, so that hook runs at most once per class
   * load; _jspService checks it before and inside the lock.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty one-time initialisation hook, called from _jspService guarded by _jspx_inited.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Handles one request. The body is wrapped so any Throwable goes to the error page and the page
   * context is always released. The inner try/finally around the page body returns the pooled
   * connection.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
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
      // Double-checked so only the first request pays for the lock; later requests see the flag
      // set and skip it.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is created, so the writer it hands out
      // uses GB2312 for the Chinese text written below.
      response.setContentType("text/html;charset=gb2312");
      // Uses "error.jsp" as the error page, joins the session, uses an 8192-byte buffer and
      // autoflushes. handlePageException in the outer catch relies on this error page setting.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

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
      //  skin:initApplicationSkin
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_initApplicationSkin_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // Runs the skin init tag with the skin ID from the request's EBIFContext. The tag has no
      // body, so only its start/end protocol matters, and a SKIP_PAGE from doEndTag ends the page
      // at once.
      _jspx_th_skin_initApplicationSkin_0.setPageContext(pageContext);
      _jspx_th_skin_initApplicationSkin_0.setParent(null);
      _jspx_th_skin_initApplicationSkin_0.setName( net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID() );
      try {
        int _jspx_eval_skin_initApplicationSkin_0 = _jspx_th_skin_initApplicationSkin_0.doStartTag();
        // A non-BodyTag handler may not ask for a buffered body, so that return value is rejected.
        if (_jspx_eval_skin_initApplicationSkin_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_initApplicationSkin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_initApplicationSkin_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        if (_jspx_th_skin_initApplicationSkin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // release runs even when doEndTag requests SKIP_PAGE and the method returns.
        _jspx_th_skin_initApplicationSkin_0.release();
      }
      Skin skin = null;
      // findAttribute searches page, request, session and application scope in that order, so
      // these values may come from any scope.
      skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skinPath  = null;
      skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");


long   time=(new Date()).getTime();
// The parsed configuration is cached under this fixed name; the lookup checks page scope while the
// store writes session scope.
String varname="com.distribsoft.taglibs.PropertiesTag";
Properties properties=new Properties();
if(pageContext.getAttribute(varname) != null) {
  properties=(Properties) pageContext.getAttribute(varname);
} else {
  try {
    String file_separator=System.getProperty("file.separator");
    // The file path is built from the web application's real root: two directories up, then into
    // prilavex/conf/ebxmis.conf, using the platform's file separator.
    FileInputStream inStream = new FileInputStream(
      pageContext.getServletContext().getRealPath("/")+".."+ file_separator
                                                           + ".."+file_separator+"prilavex"
                                                           +file_separator +"conf"
                                                           +file_separator+"ebxmis.conf");
    // The inner finally closes the stream whether or not load succeeds. Any IOException, including
    // a missing file, becomes a JspException carrying only the message, which ends up at the error
    // page.
    try {
      properties.load(inStream);
    } finally {
      inStream.close();
    }
  } catch (IOException e) {
    throw new JspException(e.getMessage());
  }
  pageContext.setAttribute(varname,properties,PageContext.SESSION_SCOPE);
}
// Copies every property into a Hashtable for eldaRoConfig. The copy converts database names on the
// way.
Hashtable t = new Hashtable();
Enumeration propNames = properties.propertyNames();

while (propNames.hasMoreElements())
{
	String key = (String)propNames.nextElement();
	String value = properties.getProperty(key);
	

	// Any key containing "only_db" (for example "only_db" or "only_db_2") has its value reread as
	// ISO-8859-1, converted with sys(), and encoded by DBNameDeal. This puts it in the same
	// encoded form as the db names compared and displayed elsewhere.
	if (key.indexOf("only_db") >= 0) {
		t.put(key, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
	} else {
		t.put(key, value);
	}
	
}
eldaRoConfig cfg=new eldaRoConfig(t);

// Drops the session attribute "all" on every visit to this page.
pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);

eldaRoVar        var = new eldaRoVar(pageContext);

		
		// jsp 初始化
		// default values
		int server;
		// A non-numeric "server" value makes parseInt throw NumberFormatException, which ends up
		// at the error page. A missing value selects server 0.
		if (var.existKey("server")) {
			server = Integer.parseInt(var.get("server"));
		} else {
			server = 0;
		}
		int goto_pos=0;
		// "pos2" wins over "pos". The navigation bar's next-page form posts the target offset in a
		// hidden "pos2" field, while other links post "pos". The value is written back under "pos"
		// below.
		if (var.existKey("pos2")) {
			goto_pos=var.getInt("pos2");
		} else {
			if (var.existKey("pos")) {
				goto_pos=var.getInt("pos");
			} 
		}
		
		String db = ""; 
		// The submitted db is used only when no request attribute "db" exists. Otherwise, or when
		// absent, the default is "mysql".
		if(var.existKey("db") && pageContext.getRequest().getAttribute("db")==null) {
		     db = var.get("db");
		} else {
			db="mysql";
		}
		// db is spliced into the JDBC URL just before "?user=...", so a '?' in it would shift
		// where the URL's parameters begin. Such names are refused.
		if (db.indexOf('?') >= 0)
		    throw new JspException("invalid database name");
		// A non-empty only_db setting for the chosen server overrides whatever db the request
		// asked for.
		if (cfg.get4Server("only_db", server)!=null && !cfg.get4Server("only_db", server).equals("")) {
			db=cfg.get4Server("only_db", server);
		}
		String table="";
		 
		if (var.existKey("table")) {
			table = var.get("table");
		} 

		// A "table_to_create" value replaces "table" and is converted with jspr().sys() and
		// DBNameDeal.encode, the same encoded form as other table names.
		if (var.existKey("table_to_create")) {
			String table_to_create = var.get("table_to_create");
			table=table_to_create;
			table=EBString.jspr(table).sys();
			table=DBNameDeal.encode(table);
		}

		// Writes the settled values back into var, so later reads through var (including the
		// helper methods and the paging bar) see the defaults and overrides rather than the raw
		// request.
		var.set("server", String.valueOf(server));
		var.set("db",db);

		var.set("table", table);
			
		var.set("pos", String.valueOf(goto_pos));
	
		// Publishes var and cfg as request attributes so other resources handling this request,
		// such as the included sql.jsp, can reach them.
		request.setAttribute("var", var);
		request.setAttribute("cfg", cfg);    

		        Connection conn;
			    ConnectionPoolManager cm=null;
        		// The pool is created on the first request and kept in application scope under
        		// "cm". Later requests reuse it but still rewrite its URL below.
        		if(application.getAttribute("cm")==null) {
        			cm=new ConnectionPoolManager();
        			cm.setDriver("org.gjt.mm.mysql.Driver");
        			if (cfg.get4Server("port", server)!=null && !cfg.get4Server("port", server).equals("")) {
        			   cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server)
			           +":"+cfg.get4Server("port", server)
			           +"/" + db + "?"
         			   +"user=" + cfg.get4Server("user", server)+"&"+"password="+cfg.get4Server("password", server));
        			} else {
        			    cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server)
			           +"/" + db + "?"
         			   +"user=" + cfg.get4Server("user", server)+"&"+"password="+cfg.get4Server("password", server));
        			}
        			cm.setUser("root");
        			cm.setPassword("");
        			cm.setEnableTrace(true);

        		 	// The pool is set to open two connections.
        		 	cm.setOpenConnectionCount(2);
        		    
        			application.setAttribute("cm",cm);
        			conn=cm.getConnection();
        			// Helper methods find the current connection through this page attribute, so
        			// it must be set before any mysql_query call. The finally block at the end of
        			// the page body compares it with conn.
        			pageContext.setAttribute("ds_conn",conn);
        		 }else{    	
        		        cm=(ConnectionPoolManager) application.getAttribute("cm");
        		 	    // Each request rewrites the shared pool's URL with its own server and
        		 	    // database before taking a connection, so the connection handed out
        		 	    // reflects the current request's settings.
        		 	    if (cfg.get4Server("port", server)!=null && !cfg.get4Server("port", server).equals("")) {
        			        cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server)
			               +":"+cfg.get4Server("port", server)
			               +"/" + db + "?"
         			       +"user=" + cfg.get4Server("user", server)+"&"+"password="+cfg.get4Server("password", server));
        		 	    } else {
        			          cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server)
			                +"/" + db + "?"
         			        +"user=" + cfg.get4Server("user", server)+"&"+"password="+cfg.get4Server("password", server));
            		 	}
        		    
        			conn=cm.getConnection();
        			pageContext.setAttribute("ds_conn",conn);
        		}

	String temp_language="";
	// A "language" parameter is remembered in the session. Without one the session value is
	// reused, or "english" is stored as the default. An IllegalStateException from an invalidated
	// session is swallowed, leaving temp_language empty.
	if (request.getParameter("language")!=null) {
			 temp_language=request.getParameter("language");
			request.getSession().setAttribute("language", temp_language);
	} else {
		try {
	    	 if(request.getSession().getAttribute("language")!=null) {
		     	temp_language=(String)request.getSession().getAttribute("language");
		     } else {
			     temp_language="english";
	    		 request.getSession().setAttribute("language", temp_language);
	    	}
	    } catch(IllegalStateException e) {}
	}
	String languageClass="com.eldaro.languages."+temp_language;
			    

      out.write("\r\n");
      out.write("\r\n");
// This array and row_type_ary_name are index-aligned: entry i of one is the SQL type and entry i
// of the other its display label.
String[] row_type_ary=new String[] {
"VARCHAR",
"INT",
"FLOAT",
"DATE",
"DATETIME",
"CHAR",
"TEXT",

};
String[] row_type_ary_name=new String[] {
"字符串(VARCHAR)",
"整数(INT)",
"浮点数(FLOAT)",
"日期(DATE)",
"日期时间(DATETIME)",
"字符(CHAR)",
"文本(TEXT)",


};
String[] row_ary_change=new String[] {

	"",
	"BINARY",
	"UNSIGNED",
	"UNSIGNED ZEROFILL",


};

      // the pooled connection is given back on every way out of the page body
      try {
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");

		// Requires access type 1 on the resource named by the fixed prefix plus the settled db and
		// table, for example prefix + "shop.orders". A NotPermittedException skips both branches,
		// still passes through the finally that returns the connection, and lands on the error
		// page.
		checkTablePermission(  getRoleID( request ), "net.prilavex.applications.ebxmis." + var.get("db") + "." + var.get("table"), 1);

      out.write("\r\n");
      out.write("\r\n");

//get the parameters
String[] param=request.getParameterValues("param");
// A non-empty first "param" value means the search form was submitted, so the query is run.
// Otherwise the search form is rendered.
if(param != null && !param[0].equals("")){
	
	String query="";
	String query2="SELECT ";
	String[] fields=request.getParameterValues("fields");
	String[] fields1=request.getParameterValues("fields1");
	String[] names=request.getParameterValues("names");
	String[] types=request.getParameterValues("types");
	// Builds the column list from the selected field names, each passed through quoteIdentifier
	// and joined with ", ". Selecting a and b from table t gives "SELECT q(a), q(b) from q(t)",
	// where q is quoteIdentifier.
	for ( int i=0;i<param.length;i++){
		String separator=(i!=0)?", " : "";
		query2+=separator+eldaRoUtil.quoteIdentifier(param[i]);
	}
	query=query2+" from "+ eldaRoUtil.quoteIdentifier(table);

	// Without an explicit "where" value, conditions are built from the per-column inputs. fields,
	// fields1, names and types must be parallel arrays of equal length; the form writes exactly
	// one of each per column, in the same order. " where 1" lets every later condition start with
	// " and ".
	if ( !(var.notEmpty("where")) ) {
		query+=" where 1";
		String where = "";
		String where2 = "";

		for ( int i=0;i<fields.length;i++) {
			fields[i] = EBString.jspr(fields[i]).sys();
			// A column is filtered when its first input is non-empty, or its second input is
			// neither blank nor "aa". Text columns get a hidden second input whose value is "aa",
			// so an empty text input adds no condition.
			if (  !(fields[i].equals("")) || !(fields1[i].trim().equals("") || fields1[i].equals("aa")) ){
				// String-like JDBC types use LIKE with the escaped input, so the user's "%"
				// wildcards work. Name "title" with input "ab%" adds " and q(title) like 'ab%'".
				if ( types[i].equalsIgnoreCase( "varchar" ) || types[i].equalsIgnoreCase( "char" )
					|| types[i].equalsIgnoreCase( "text" ) || types[i].equalsIgnoreCase( "blob" ) ) {
					String quote="'";
					query+=" and "+eldaRoUtil.quoteIdentifier(names[i])+" "+"like"+" "+quote+eldaRoUtil.addSlashes(fields[i])+quote;
				}
				else if( types[i].equalsIgnoreCase( "date" ) || types[i].equalsIgnoreCase( "datetime" ) )	{
					if ( fields[i].trim().equals("") ) fields[i]="0001-01-01";
					if ( fields1[i].trim().equals("") ) fields1[i]="9999-12-31";
					query+=" and to_days("+eldaRoUtil.quoteIdentifier(names[i])+")>=to_days('"+eldaRoUtil.addSlashes(fields[i])+"') and to_days("+eldaRoUtil.quoteIdentifier(names[i])+")<=to_days('"+eldaRoUtil.addSlashes(fields1[i])+"')";
				}
				else {
					// Other types get an inclusive range in which each bound is optional. Input
					// "5" with an empty upper bound adds only " and q(n)>='5' ".
					if ( !(fields[i].trim().equals("")) )
						query+=" and "+eldaRoUtil.quoteIdentifier(names[i])+">='"+eldaRoUtil.addSlashes(fields[i])+"' ";

					if ( !(fields1[i].trim().equals("")) )
						query+=" and "+eldaRoUtil.quoteIdentifier(names[i])+"<='"+eldaRoUtil.addSlashes(fields1[i])+"' ";
				}
			}
		}
	}
	else {
		// An explicit "where" value is passed through jspr().sys() and used as the whole
		// condition.
		query+=" where "+EBString.jspr(var.get("where")).sys();
	}

	// Stores the query both as an EBString and as plain text. display_table reads "EB_sql_query"
	// for its edit links and "sql_query" for its header and delete links.
	var.setRequestAttribute("EB_sql_query", new EBString(query));
	var.setRequestAttribute("sql_query", query);

	// Both branches above add " where ", so the substring starting there is the full condition,
	// reused for the sums query. A null result means the selection has no numeric columns.
	ResultSet rs2 = mysql_query_for_select(pageContext,new EBString(query), eldaRoUtil.quoteIdentifier(table), query.substring(query.indexOf(" where ")));
	if(rs2 != null) {
		Hashtable row2 = mysql_fetch_hashtable(rs2);
		// show_table_navigation prints each entry of "totaldata" as a column total and an average.
		var.setRequestAttribute("totaldata", row2);
		// The sums query's statement is not set to close on completion, so it is closed here
		// through the result set.
		rs2.getStatement().close();
	}

	String maxrows="0";
	maxrows = var.get("sessionMaxRows");

      out.write("\r\n    ");

	// Includes sql.jsp with the settled server, db, table and page size, and with pos reset to 0
	// so results start at the first row. The query itself travels in the request attributes set
	// above, not in the URL.
	String url_query = "?db="+db;
	url_query += ("&goto=" + "db_details.jsp");
	url_query += ("&table=" + table);
	url_query += ("&server=" + server);
	url_query += ("&sessionMaxRows=" + maxrows);
	url_query += ("&pos=" + "0");
	String url_query_jsp = "sql.jsp" + url_query;
	
	

      JspRuntimeLibrary.include(request, response, url_query_jsp, out, true);
      out.write("\r\n    ");

} else {

      out.write("\r\n        ");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>jspMyAdmin</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      out.write("\r\n");
      //  skin:css
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_css_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_css_0.setPageContext(pageContext);
      _jspx_th_skin_css_0.setParent(null);
      _jspx_th_skin_css_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_css_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_css_0 = _jspx_th_skin_css_0.doStartTag();
        if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_css_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_css_0).doInitBody();
            do {
              out.write("\r\n");
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
              int evalDoAfterBody = _jspx_th_skin_css_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_css_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_skin_css_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_css_0.release();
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
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_element_0.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_element_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_element_0).doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
              int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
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
      out.write("当前位置：\r\n");
      // A "db_to_create" value replaces the db shown in the breadcrumb. This changes only var, not
      // the local db used for connections.
      if(var.notEmpty("db_to_create")){
	var.set("db", var.get("db_to_create"));
}
if(var.notEmpty("db")){

      out.write("\r\n");
      out.write("     数据库[<font color=red>");
      // Names are decoded from their stored encoding and then HTML-escaped before display.
      out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
      out.write("</font>]\r\n");
      out.write("   ");
 
	if(var.get("table") != null
	&& !var.get("table").equals("")) {
 
      out.write("\r\n");
      out.write("          - 数据表[<font color=red>");
      out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
      out.write("</font>]\r\n");
      out.write("   ");
 
	}
}

	// Replaces "ds_conn" with a direct DriverManager connection to db, so the SHOW FIELDS and
	// SELECT queries below run against it. Because it is no longer the pooled conn, the closing
	// finally closes it separately.
	mysql_select_db(pageContext, cfg, server, db);

      out.write("</td>\r\n");
      out.write("    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
      //  skin:element
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_element_1).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_skin_element_1).doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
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
      out.write("</a></td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("");
      out.write("\r\n");
      out.write("    ");

	// SHOW FIELDS returns one row per column, with the name in column 1 and the declared type in
	// column 2. cc counts those rows, and mysql_num_rows leaves the cursor before the first row
	// when it started there.
	String query="SHOW FIELDS FROM "+eldaRoUtil.quoteIdentifier(table);

	ResultSet rs=mysql_query(pageContext,query);
	int cc=mysql_num_rows(rs);
	if(cc>0){

      out.write("\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n");
      out.write("  <form method=\"GET\" ACTION=\"tbl_select.jsp\"><tr>\r\n");
      out.write("\r\n");
      out.write("  <td> <b>请选择显示的字段(至少一个):</b><br>\r\n");
      out.write("       <select multiple NAME=\"param\">\r\n");
      out.write("       ");

		// Each column becomes a preselected option: the value is the stored name, and the label is
		// the decoded name.
		while( rs.next() ) {
		out.println("<option value=\""+rs.getString(1)+"\" selected>"+DBNameDeal.decode(rs.getString(1))+"</option>\n");
		}

      out.write("\r\n");
      out.write("             </select>\r\n");
      out.write("\t   <input type=\"hidden\" name=\"server\" value=\"");
      out.print(server);
      out.write("\">\r\n");
      out.write("       <input type=\"hidden\" name=\"db\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(db));
      out.write("\">\r\n");
      out.write("       <input type=\"hidden\" name=\"table\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(table));
      out.write("\">\r\n");
      out.write("\t</td>\r\n");
      out.write("  </tr>\r\n");
      out.write("  <tr>\r\n");
      out.write("  <td class=\"btd\"><b>每页显示</b>\r\n");
      out.write("<input type=\"text\" size=4 class=\"ts\" name = \"sessionMaxRows\" value=\"");
      // The page-size box starts at the configured cfgMaxRows; on submit it arrives as
      // "sessionMaxRows" in the search branch.
      out.print(cfg.get("cfgMaxRows") );
      out.write("\">\r\n");
      out.write("    <b>条记录</b></td>\r\n");
      out.write("</tr>\r\n");
      out.write("  <tr>\r\n");
      out.write("    <td class=\"btd\">\r\n");
      out.write("<b>查询条件(字符型数据可使用通配符: \"%\")</b><br>\r\n");
      out.write("   <table border=\"0\">\r\n");
      out.write("   <tr>\r\n");
      out.write("   <td>字段</td>\r\n");
      out.write("   <td>类型</td>\r\n");
      out.write("   <td>值</th>\r\n");
      out.write("   </tr>\r\n");
      out.write("       ");

		// Runs SELECT * only to get JDBC type names and display sizes by position. The loop below
		// assumes SHOW FIELDS lists columns in the same order as SELECT *, so counter l indexes
		// both.
		query="Select * from "+eldaRoUtil.quoteIdentifier(table);	
		ResultSet rs2=mysql_query(pageContext,query);
    	ResultSetMetaData rsmd = rs2.getMetaData();
		rs2.close();
		// The option loop above consumed the SHOW FIELDS rows, so the cursor is rewound before
		// walking them again.
		rs.beforeFirst();
		int l=1;
        while( rs.next() ) {
			String dbName=rs.getString(1);
			String jdbcTypeName= rsmd.getColumnTypeName(l);			 
			int  jdbcTypeSize = rsmd.getColumnDisplaySize(l);
			int  columnDisplaySize = jdbcTypeSize;

		String type = rs.getString(2);
		String mytype=type.toUpperCase();
		String bgcolor = (l%2 ==0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
		out.println( "<tr"+ " class=\"btd\">");
		out.println( "<td>"+DBNameDeal.decode(dbName)+"&nbsp;</td>");
		out.println( "<td>"+mytype+"</td>");
		// Declared types containing INT, FLOAT, DOUBLE or DATE (which covers DATETIME) get a
		// from/to pair. Other types get one box and a hidden second input set to "aa". "int(11)"
		// gets a range and "varchar(20)" a single box. maxlength comes from the JDBC display size.
		if (mytype.indexOf("INT") < 0 && mytype.indexOf("FLOAT") < 0 && mytype.indexOf("DOUBLE") < 0 && mytype.indexOf("DATE") < 0)	{
		out.println( "<td><input type=text name=fields style=\"width: "+cfg.get("cfgMaxInputsize")+"\" maxlength="+columnDisplaySize+" class=\"ts\">");
		out.println( "<input type=hidden name=fields1 value=\"aa\"></td>\n");
		}
		else {
		out.println( "<td><input type=text name=fields maxlength="+columnDisplaySize+" size=20 class=\"ts\">&nbsp;&nbsp;到&nbsp;");
		out.println( "<input type=text name=fields1 maxlength="+columnDisplaySize+" size=20 class=\"ts\"></td>\n");
		}
		// The hidden name and JDBC type name are what the search branch matches on ("varchar",
		// "char", "text", "blob", "date", "datetime"). Writing exactly one fields, fields1, names
		// and types per row keeps the four arrays aligned.
		out.println( "<input type=hidden name=names value=\""+dbName+"\">\n");
		out.println( "<input type=hidden name=types value=\""+jdbcTypeName+"\">\n");
		out.println("</tr>");
		l++;
		}

      out.println("</table>");
      out.write("\r\n");
      out.write("    <input name=\"SUBMIT\" value=\"确 定\" type=\"SUBMIT\" class=\"ts\">\r\n");
      out.write("\t</td>\r\n");
      out.write("  </tr>\r\n");
      out.write("  <tr>\r\n");
      out.write("    <td>&nbsp;</td>\r\n");
      out.write("  </tr></form>\r\n");
      out.write("</table>\r\n");
      out.write("");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
      out.write("");
      out.write("\r\n");
      out.write("    ");
		
		rs.close();
	}else{
	out.println("数据库不包含数据表。");
	}
}

      out.write("\r\n");
      out.write("\r\n");
      } finally {
        // If "ds_conn" now holds a connection other than the pooled one, for example the one
        // mysql_select_db opened, it is closed here. Close errors are ignored. The pooled conn is
        // then returned to cm, even when the permission check threw.
        Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
        if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
        cm.releaseConnection(conn);
      }
      out.write("\r\n");
      out.write("\r\n");
    } catch (Throwable t) {
        // Restores the original writer, which drops any bodies still pushed by skin tags, and
        // clears unflushed output so the error page starts clean.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, including the early SKIP_PAGE returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

	/**
	 * Looks up ACLService through EBObjectLocator and asks for manager permission with access type
	 * 0. The return value of hasPermission is ignored, so only an exception counts as a denial.
	 * Any exception, including a failed lookup, is rethrown as NotPermittedException with the same
	 * message.
	 */
	public void checkManagerPermission(String roleID) throws NotPermittedException {
		try {
			ACLService aclService = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			aclService.hasPermission(roleID,"net.prilavex.applications.ebxmis.manager", 0);
		} catch (Exception e) {
			throw new NotPermittedException(e.getMessage());
		}
	}

	/**
	 * Managers pass immediately. For everyone else, access type 4 is refused outright, and any
	 * other type is checked against the given table resource, with failures again turned into
	 * NotPermittedException.
	 */
	public void checkTablePermission(String roleID, String tableName, int accessType) throws NotPermittedException {
		try {
			checkManagerPermission(roleID);
			return;
		} catch(Exception ee) {
			if (accessType == 4) {
				throw new NotPermittedException(ee.getMessage());
			}
			try {
				ACLService aclService = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				aclService.hasPermission(roleID, tableName, accessType);
			} catch (Exception e) {
				throw new NotPermittedException(e.getMessage());
			}
		}
	}

  /**
   * Writes a result set as an HTML table. It adds a status message, sortable column headers, an
   * edit and a delete link per row and, at the end, the paging bar. The query text comes from var
   * ("sql_query", and "EB_sql_query" when present), and all extra queries run on "ds_conn".
   */
  public void display_table(ResultSet result, eldaRoConfig config, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {

    String sql_query = var.get("sql_query");

    EBString ebSqlQuery = null;
    boolean use_EB_sql_query = false;

    if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")){
        ebSqlQuery = (EBString) var.get((Object) "EB_sql_query");
        use_EB_sql_query = true;
    }

    Hashtable  indexes    = new Hashtable();
    indexes.put("PRIMARY", "");

    JspWriter jspWriter = pageContext.getOut();

    // A "sessionMaxRows" value in var overrides cfgMaxRows. Without one, var receives the
    // configured value. Either way the two agree for the paging maths and the navigation bar.
    if (var.existKey("sessionMaxRows")) {
        config.set("cfgMaxRows", var.get("sessionMaxRows"));
    }
    if(!var.existKey("sessionMaxRows")) {
    	var.set("sessionMaxRows",config.get("cfgMaxRows"));
    }
    jspWriter.println(this.load_javascript());

    // Counts the table's rows into var "total" and collects key columns. The primary key column
    // goes under "PRIMARY" and each unique index under "INDEX-" plus its name. A later key row for
    // the same name overwrites the earlier one, so only one column per key is kept.
    if( var.notEmpty("table") && var.notEmpty("db")) {
        ResultSet rs_total = mysql_query(pageContext, "SELECT COUNT(*) as total FROM "+ var.get("table"));
        Hashtable ht_total = mysql_fetch_hashtable(rs_total);
        var.set("total",(String) ht_total.get("total"));
        rs_total.close();
        ht_total.clear();
        ResultSet rs_indexes = mysql_query(pageContext,"SHOW KEYS FROM "+ var.get("table"));
        Hashtable ht_indexes;
        while( (ht_indexes=mysql_fetch_hashtable( rs_indexes))!=null) {
            if (ht_indexes.get("Key_name").equals("PRIMARY")) {
                indexes.put("PRIMARY", ht_indexes.get("Column_name"));
            } else if(ht_indexes.get("Non_unique").equals("0")) {
                indexes.put("INDEX-"+ht_indexes.get("Key_name"),ht_indexes.get("Column_name"));
            }
        }

        rs_indexes.close();
    }
    boolean has_primary_key = !(indexes.get("PRIMARY").equals(""));

    int goto_pos=0;
    if(var.notEmpty("pos")) {
        goto_pos=Integer.parseInt(var.get("pos"));
    }

    // Offsets for the next and previous pages. With pos 30 and cfgMaxRows 30, pos_next is 60 and
    // pos_prev is 0, and the message reads "30 - 59".
    int pos_next=goto_pos + Integer.parseInt(config.get("cfgMaxRows"));
    var.set("pos_next",String.valueOf(pos_next));
    var.set("pos_prev",String.valueOf(goto_pos-Integer.parseInt(config.get("cfgMaxRows"))));
    String selectcondition="";
	String se="";
	// The row range message is shown only when the table has more than one row. A differing
	// "SelectNumRows" adds how many rows the query matched.
	if(var.notEmpty("total") && Integer.parseInt(var.get("total"))>1 ) {
        if( (var.notEmpty("SelectNumRows")) && (Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")))) {
	        selectcondition=", 查询出 "+var.get("SelectNumRows") +" 条记录";
        } else {
	        selectcondition="";
        }
		se = var.notEmpty("se") ? var.get("se") : "";
        var.set("message","本页显示 "+goto_pos+" - "+((pos_next-1) + " (表中共有 " + se + var.get("total")+" " + " 记录条)")+selectcondition );
        jspWriter.println(show_message(config, var));
	} else {
        var.set("message","执行结果");
        jspWriter.println(show_message(config, var));
	}
	jspWriter.println( "</td>" );
    // 4. ----- Prepare to display the rows data -----
    ResultSetMetaData rsmd = result.getMetaData();

    // mysql_num_rows scans the result and rewinds it, so the row loop below still starts at the
    // first row. Headers become sort links only when there is more than one row.
    boolean more_one_row = (mysql_num_rows(result) > 1);
	String table_name="";
    table_name=rsmd.getTableName(1);
    jspWriter.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    jspWriter.println("<tr"+ " class=\"btd\">");

    for(int cl=1;cl<=rsmd.getColumnCount();cl++){
      if(more_one_row) {

        jspWriter.println("<td>");
        // Output of SHOW VARIABLES, SHOW PROCESSLIST or SHOW STATUS gets plain headers. Other
        // queries get a link back to sql.jsp that carries the query and an " order by <column>
        // <cfgOrder>" clause.
        if (sql_query.indexOf("SHOW VARIABLES") >= 0 ||
            sql_query.indexOf("SHOW PROCESSLIST") >= 0 ||
            sql_query.indexOf("SHOW STATUS") >= 0) {
          jspWriter.println(DBNameDeal.decode(rsmd.getColumnName(cl)));
        } else {
          jspWriter.println(
              "<a href=\"sql.jsp?server=" + var.get("server") +
              "&db=" + var.get("db") +
              "&pos=" + goto_pos +
              "&sql_query=" +URLEncoder.encode(sql_query) +
              "&sql_order=" +
              URLEncoder.encode(eldaRoUtil.odb_disp(
              " order by " + rsmd.getColumnName(cl)+ " " +
              config.get("cfgOrder"))) +
              "&table=" + rsmd.getTableName(cl) + "\">" +
              DBNameDeal.decode(rsmd.getColumnName(cl)) + "</a>");
        }
        jspWriter.println("</td>");

      }else{
        jspWriter.println("<td>"+ DBNameDeal.decode(rsmd.getColumnName(cl))+ "</td>");
      }
    }

    jspWriter.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");

	int cc=0;
	String processid="";
    // Row colours alternate using cc, counted from 0.
    while(result.next()){
	    String odd_row_bgcolor = ((cc % 2 == 0) ? config.get("cfgBgcolorOne"):config.get("cfgBgcolorTwo"));
	    jspWriter.println("<tr"+ " bgcolor=\"bborder\">");

     	String where_clause="";
        for(int ccd=1;ccd<=rsmd.getColumnCount();ccd++){
			//We have to print the NULL, number and binary types data
			if (rsmd.getColumnType(ccd)==Types.NUMERIC) {
               jspWriter.println("<td class=\"btd\">&nbsp;"+ result.getString(ccd) +"&nbsp;</td>");
               
               if (sql_query.indexOf("SHOW PROCESSLIST") >= 0)   {//for kill
			    	processid=result.getString(ccd);
			   }
			} else {
                if (rsmd.getColumnType(ccd)==Types.LONGVARCHAR) {
         			jspWriter.println( "<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(result.getString(ccd)) +"</td>");
				} else {
         			jspWriter.println( "<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(result.getString(ccd)) +"&nbsp;</td>");
				}
			}
   			// The row's identifying condition uses every column: NULL becomes "IS NULL", anything
   			// else "= 'escaped value'", and each is followed by " AND".
   			where_clause=where_clause+" "+rsmd.getColumnName(ccd)+(result.getString(ccd)==null?" IS NULL AND":" = '"+ eldaRoUtil.addSlashes(result.getString(ccd))+"' AND");
		}
        // Cuts out the final "AND", which is always the trailing one because it was appended last.
        // " a = '1' AND b IS NULL AND" becomes " a = '1' AND b IS NULL ".
        where_clause=where_clause.substring(0,where_clause.lastIndexOf("AND"))+where_clause.substring(where_clause.lastIndexOf("AND")+3,where_clause.length());
        where_clause=new EBString(where_clause).sys();
		String query_part=new EBString("server="+var.get("server")+"&db="+var.get("db")+"&table="+table_name+"&pos="+var.get("pos")).sys();
		// var "goto" is used only when the request has a query string and that string is empty. In
		// every other case the link returns to sql.jsp.
		String viewgoto = ( var.notEmpty("goto") && (((HttpServletRequest) pageContext.getRequest()).getQueryString() != null) && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) ? var.get("goto") : "sql.jsp";
		// The edit link prefers the EBString form of the query when one was stored. Otherwise it
		// rewraps the plain query as GB2312 text.
		if(use_EB_sql_query) {
	        jspWriter.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="
	                                          +URLEncoder.encode(where_clause)+"&"
	                                          +query_part+"&sql_query="+URLEncoder.encode(ebSqlQuery.sys())
	                                          +"&access=2&goto="+viewgoto+"\">"+"编辑"+ "</a></td>");
	    }else{
	    	jspWriter.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="
	                                          +URLEncoder.encode(where_clause)+"&"
	                                          +query_part+"&sql_query="+URLEncoder.encode(new EBString(sql_query, "GB2312").sys())
	                                          +"&access=2&goto="+viewgoto+"\">"+"编辑"+ "</a></td>");

	    }
		// The delete link sends a ready-made DELETE statement with the row's condition to sql.jsp,
		// together with a message for the zero-rows case.
		jspWriter.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+URLEncoder.encode("DELETE FROM "+table_name+" WHERE "+where_clause)+"&"
		                                  +query_part+"&zero_rows="+URLEncoder.encode(new EBString("已删除", "GB2312").sys())+"&access=2&goto=db_details.jsp\">"+"删除"+ "</a></td>");
        // The KILL column needs the query to equal "SHOW PROCESSLIST" exactly, while the header
        // test above matches it anywhere in the text.
        if (sql_query.equals("SHOW PROCESSLIST")) {
        	jspWriter.println( "<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processid))+"&goto=main.jsp\">KILL</a></td>" );
		}
		jspWriter.println( "</tr>");
		cc++;
    }

    jspWriter.println("</table>");
	show_table_navigation(jspWriter, config, var, pageContext.getRequest(), result);
}

  /**
   * Variant of display_table for system variable and process listings. Column names are shown
   * undecoded, no edit or delete links are written and no paging bar follows. When var
   * "showsystemvariable" is "false", an action column holds a kill link built from each row's
   * first column. That var entry must be set, since it is compared directly.
   */
  public void display_table_for_system_variable_show(ResultSet result, eldaRoConfig config, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {

    String sql_query = var.get("sql_query");

    EBString ebSqlQuery = null;
    boolean use_EB_sql_query = false;

    if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")){
        ebSqlQuery = (EBString) var.get((Object) "EB_sql_query");
        use_EB_sql_query = true;
    }

    Hashtable  indexes    = new Hashtable();
    indexes.put("PRIMARY", "");

    JspWriter jspWriter = pageContext.getOut();

    // Same page-size synchronisation as in display_table: a var value overrides the configuration,
    // otherwise var gets the configured value.
    if (var.existKey("sessionMaxRows")) {
        config.set("cfgMaxRows", var.get("sessionMaxRows"));
    }
    if(!var.existKey("sessionMaxRows")) {
    	var.set("sessionMaxRows",config.get("cfgMaxRows"));
    }
    jspWriter.println(this.load_javascript());

    // Same total count and key collection as in display_table. The stored key columns drive the
    // choice of condition columns below.
    if( var.notEmpty("table") && var.notEmpty("db")) {
        ResultSet rs_total = mysql_query(pageContext, "SELECT COUNT(*) as total FROM "+ var.get("table"));
        Hashtable ht_total = mysql_fetch_hashtable(rs_total);
        var.set("total",(String) ht_total.get("total"));
        rs_total.close();
        ht_total.clear();
        ResultSet rs_indexes = mysql_query(pageContext,"SHOW KEYS FROM "+ var.get("table"));
        Hashtable ht_indexes;
        while( (ht_indexes=mysql_fetch_hashtable( rs_indexes))!=null) {
            if (ht_indexes.get("Key_name").equals("PRIMARY")) {
                indexes.put("PRIMARY", (String) ht_indexes.get("Column_name"));
            } else if (ht_indexes.get("Non_unique").equals("0")) {
                indexes.put("INDEX-"+ht_indexes.get("Key_name"), (String) ht_indexes.get("Column_name"));
            }
        }

        rs_indexes.close();
    }
    boolean has_primary_key = !((String)indexes.get("PRIMARY")).equals("");

    int goto_pos=0;
    if (var.notEmpty("pos")) {
        goto_pos=Integer.parseInt(var.get("pos"));
    }

    int pos_next=goto_pos + Integer.parseInt(config.get("cfgMaxRows"));
    var.set("pos_next",String.valueOf(pos_next));
    var.set("pos_prev",String.valueOf(goto_pos-Integer.parseInt(config.get("cfgMaxRows"))));
    String selectcondition="";
	String se="";
	if(var.notEmpty("total") && Integer.parseInt(var.get("total"))>1 ) {
        if( (var.notEmpty("SelectNumRows")) && (Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")))) {
	        selectcondition=", 查询出 "+var.get("SelectNumRows") +" 条记录";
        } else {
	        selectcondition="";
        }
		se = var.notEmpty("se") ? var.get("se") : "";
        var.set("message","本页显示 "+goto_pos+" - "+((pos_next-1) + " (表中共有 " + se + var.get("total")+" " + " 记录条)")+selectcondition );
        jspWriter.println(show_message(config, var));
	} else {
        // Without a row count the message is empty, where display_table shows a fixed result
        // heading.
        var.set("message","");
        jspWriter.println(show_message(config, var));
	}
	jspWriter.println( "</td>" );
    // 4. ----- Prepare to display the rows data -----
    ResultSetMetaData rsmd = result.getMetaData();

    boolean more_one_row = (mysql_num_rows(result) > 1);
	String table_name="";
    table_name=rsmd.getTableName(1);
    jspWriter.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    jspWriter.println("<tr"+ " class=\"btd\">");

    for(int cl=1;cl<=rsmd.getColumnCount();cl++){
      if(more_one_row) {

        jspWriter.println("<td>");
        if (sql_query.indexOf("SHOW VARIABLES") >= 0 ||
            sql_query.indexOf("SHOW PROCESSLIST") >= 0 ||
            sql_query.indexOf("SHOW STATUS") >= 0) {
          jspWriter.println(rsmd.getColumnName(cl));
        } else {	
          jspWriter.println(
              "<a href=\"sql.jsp?server=" + var.get("server") +
              "&db=" + var.get("db") +
              "&pos=" + goto_pos +
              "&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_query)) +
              "&sql_order=" +
              URLEncoder.encode(eldaRoUtil.odb_disp(
              " order by " + rsmd.getColumnName(cl)+ " " +
              config.get("cfgOrder"))) +
              "&table=" + rsmd.getTableName(cl) + "\">" +
              rsmd.getColumnName(cl) + "</a>");
        }

        jspWriter.println("</td>");

      }else{
        jspWriter.println("<td>"+ rsmd.getColumnName(cl)+ "</td>");
      }
    }
	// The action header appears only in process-list mode, matching the kill cell written for each
	// row.
	if(var.get("showsystemvariable").equals("false")){
    jspWriter.println("<td>操作</td>");
	}

	int cc=0;
	String processid="";
    while(result.next()){
	    String odd_row_bgcolor = ((cc % 2 == 0) ? config.get("cfgBgcolorOne"):config.get("cfgBgcolorTwo"));
	    jspWriter.println("<tr"+ " bgcolor=\"bborder\">");

     	String where_clause="";
        for(int ccd=1;ccd<=rsmd.getColumnCount();ccd++){
			//We have to print the NULL, number and binary types data
			if (rsmd.getColumnType(ccd)==Types.NUMERIC) {
               jspWriter.println("<td class=\"btd\">&nbsp;"+ result.getString(ccd) +"&nbsp;</td>");
			} else {
                if (rsmd.getColumnType(ccd)==Types.LONGVARCHAR) {
         			jspWriter.println( "<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(result.getString(ccd)) +"</td>");
				} else {
         			jspWriter.println( "<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(result.getString(ccd)) +"&nbsp;</td>");
				}
			}
			// In process-list mode the first column of each row is taken as the process ID for the
			// kill link.
			if (ccd==1&&var.get("showsystemvariable").equals("false")) {      //for kill
			    	processid = result.getString(ccd);
			}
        	
			// Chooses the condition columns: the primary key column when there is one. Otherwise,
			// if indexes holds more than the "PRIMARY" placeholder, any column recorded for a
			// unique index is used. Failing both, every column is used.
			if (has_primary_key) {
        		if (indexes.get("PRIMARY").equals(rsmd.getColumnName(ccd))) {
        			where_clause=where_clause+" "+rsmd.getColumnName(ccd)+" = '"+ eldaRoUtil.addSlashes(result.getString(ccd))+"' AND";
        		}
        	} else if (indexes.size()>1) {
        		if (indexes.containsValue(rsmd.getColumnName(ccd))) {
        			where_clause=where_clause+" "+rsmd.getColumnName(ccd)+" = '"+ eldaRoUtil.addSlashes(result.getString(ccd))+"' AND";
        		}
        	} else {
       			where_clause=where_clause+" "+rsmd.getColumnName(ccd)+" = '"+ eldaRoUtil.addSlashes(result.getString(ccd))+"' AND";
    		}
		}
        // Drops the trailing "AND" as in display_table.
        where_clause = where_clause.substring(0,where_clause.lastIndexOf("AND")) + where_clause.substring(where_clause.lastIndexOf("AND")+3,where_clause.length());
        where_clause = new EBString(where_clause).sys();
		String query_part=new EBString("server="+var.get("server")+"&db="+var.get("db")+"&table="+table_name+"&pos="+var.get("pos")).sys();
		String viewgoto = ( var.notEmpty("goto") && (((HttpServletRequest)pageContext.getRequest()).getQueryString() != null) && ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("")) ? var.get("goto") : "sql.jsp";
		if(var.get("showsystemvariable").equals("false")){
		// The kill link runs "KILL <id>" against the mysql database through sql.jsp and carries a
		// success message for the zero-rows case.
		jspWriter.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))+"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processid))+"&goto=main.jsp\">终止进程</a></td>" );
		}
		jspWriter.println( "</tr>");
		cc++;
    }

    jspWriter.println("</table>");
}

    /**
     * Uses the login account ID from the request's EBIFContext as the role ID for ACL checks. It
     * throws EBIFContextNotExistException when the request has no context.
     */
    public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException {
        String roleID = "";
        roleID = EBIFContext.getEBIFContext(request).getLoginAccountID();
        return roleID;
    }


	/**
	 * Builds one INSERT statement per row of the table, each ending with crlf. The array is sized
	 * by mysql_num_rows before the rows are read; that call rewinds the cursor, so every row is
	 * read into its slot in order.
	 */
	public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
	
		String query="SELECT * FROM "+table;
		ResultSet rs= mysql_query(pageContext,query);
		String[] content=new String[mysql_num_rows( rs )];
	    ResultSetMetaData rmd = rs.getMetaData();
		String columns = "(";

        for(int cl=1;cl<=rmd.getColumnCount();cl++){
			columns=columns+rmd.getColumnName(cl)+", ";
		}
		columns=eldaRoUtil.replaceLast(columns, ", ","");
		columns=columns+")";
		// A non-null "showcolumns" entry adds an explicit column list, built from the metadata
		// names joined with ", " and trimmed with replaceLast.
		query = (var.get("showcolumns") != null) ? "INSERT INTO "+table+" "+columns+" VALUES (" :"INSERT INTO "+table+" VALUES (";
		int cc=0;
        while(rs.next()){
			String s="";
            for(int cl=1;cl<=rmd.getColumnCount();cl++){
				String ss=rs.getString(cl);
				// NULL is written as the keyword NULL, an empty string as '', and anything else
				// escaped with addSlashes and quoted. A row (1, null, "") yields the values " '1',
				// NULL, ''" once the trailing comma is trimmed.
				if(ss == null){
					s=s+" NULL,";
				}else if(ss.equals("")){
					s=s+" '',";
				}else{
					s=s+" '"+eldaRoUtil.addSlashes(ss)+"',";
				}
			}
			s=eldaRoUtil.replaceLast(s, ",","");
			content[cc]=query+s+")"+crlf;
			cc++;
		}
        rs.close();
		return content;
	}

	/**
	 * Builds one separator-joined line per row. Values are escaped but not quoted, NULL becomes
	 * the text NULL, and an empty string leaves an empty field, so "a", null and "" with separator
	 * "," give "a,NULL,". The array is sized by a rewinding mysql_num_rows call, as in
	 * get_table_content.
	 */
	public String[]  get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String separator) throws SQLException {
		String query="SELECT * FROM "+table;

		ResultSet rs= mysql_query(pageContext,query);
		String[] content=new String[mysql_num_rows( rs )];
	    ResultSetMetaData rmd = rs.getMetaData();
		int cc=0;
        while(rs.next()){
			String s="";
            for(int cl=1;cl<=rmd.getColumnCount();cl++){
				String ss=rs.getString(cl);
				if(ss == null){
					s=s+"NULL"+separator;
				}else if(ss.equals("")){
					s=s+""+separator;
				}else{
					s=s+eldaRoUtil.addSlashes(ss)+separator;
				}
			}
			s=eldaRoUtil.replaceLast(s, separator,"");
			content[cc] = s;
			cc++;
		}
        rs.close();
		return content;
	}

	/**
	 * Rebuilds a CREATE TABLE statement from SHOW FIELDS (Field, Type, Default, Null, Extra) and
	 * SHOW KEYS. A "drop" entry in var prefixes a DROP TABLE IF EXISTS line.
	 */
	public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table_full, String crlf) throws SQLException {
		String content="";
        Hashtable keylist = new Hashtable();
		if (var.notEmpty("drop")) {
			content=content+"DROP TABLE IF EXISTS "+table_full+";"+crlf;
		}
		content=content+"CREATE TABLE "+table_full+" ("+crlf;

		ResultSet rs=mysql_query(pageContext,"SHOW FIELDS FROM "+table_full);
        Hashtable row;
		while((row = mysql_fetch_hashtable(rs))!=null) {
			content=content+"   "+row.get("Field")+" "+row.get("Type");
			// mysql_fetch_hashtable stores NULL as "", so a column without a default and one whose
			// default is the empty string both get no DEFAULT clause.
			if (!row.get("Default").equals("")) {
				content=content+" DEFAULT '"+row.get("Default")+"'";
			}
			if (!row.get("Null").equals("YES")) {
				content=content+" NOT NULL";
			}
			if (!row.get("Extra").equals("")) {
				content=content+" "+row.get("Extra");
			}
			content=content+","+crlf;
		}
		// replaceLast is given the trailing ","+crlf so the column list can be followed by key
		// lines or the closing bracket.
		content=eldaRoUtil.replaceLast(content, ","+crlf,"");

		rs=mysql_query(pageContext,"SHOW KEYS FROM "+table_full);
		while ((row = mysql_fetch_hashtable(rs)) != null) {
			String kname=(String)row.get("Key_name");
			// Unique non-primary keys are stored under "UNIQUE|" plus their name. Rows of the same
			// key are joined with commas in SHOW KEYS order, so a two-column index becomes "a,b".
			if ( !kname.equals("PRIMARY") && row.get("Non_unique").equals("0") ) {
				kname="UNIQUE|"+kname;
			}
			if (keylist.containsKey(kname)) {
				keylist.put(kname,(String)keylist.get(kname)+","+(String)row.get("Column_name"));
			} else {
            	keylist.put(kname,row.get("Column_name"));
          	}
		}

		rs.close();
		// Hashtable enumeration order is not defined, so key lines may come out in any order. Keys
		// {PRIMARY: "id", "UNIQUE|u_mail": "mail"} give "PRIMARY KEY (id)" and "UNIQUE u_mail
		// (mail)"; substring(7) skips the 7 characters of "UNIQUE|".
		Enumeration keyset=keylist.keys();
		while(keyset.hasMoreElements()) {
      	    content=content+",";
      		content=content+crlf;
			String key = (String)keyset.nextElement();
			if (key.equals("PRIMARY")) {
				content=content+"   PRIMARY KEY ("+keylist.get(key)+")";
    		} else if(key.length()>7 && key.substring(0,6).equals("UNIQUE")) {
				content=content+"   UNIQUE "+key.substring(7)+" ("+keylist.get(key)+")";
			} else {
				content=content+"   KEY "+key+" ("+keylist.get(key)+")";
			}
  		}
	    content=content+crlf;
		content=content+")";
		// stripSlashes runs over the whole statement, including default values taken from SHOW
		// FIELDS.
		content=eldaRoUtil.stripSlashes(content);

		return content;
	}
	/**
	 * Returns a script tag that loads functions.js; display_table writes it before the result
	 * table.
	 */
	public String load_javascript() {
		return "\n"+"<script language=\"javascript\" src=\"functions.js\" > </script>";
	}

    /**
     * Opens a direct, unpooled connection to the given URL after loading the MySQL driver class by
     * name.
     */
    public Connection mysql_connect(String url) throws SQLException, ClassNotFoundException {
        Connection conn=null;
        Class.forName("org.gjt.mm.mysql.Driver");
        conn=DriverManager.getConnection(url);
        return conn;
    }

    /**
     * Builds the URL from the server's host, user and password. Unlike mysql_select_db it never
     * adds a port.
     */
    public Connection mysql_connect(PageContext pageContext, eldaRoConfig cfg, int server, String db) throws SQLException, ClassNotFoundException {
        Connection  conn = null;
        Class.forName("org.gjt.mm.mysql.Driver");
        conn=DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server)
                                         +"/" + db + "?"
                                         +"user=" + cfg.get4Server("user", server)+"&"+"password="+cfg.get4Server("password", server));
        return conn;
    }


    /**
     * Advances the cursor one row and returns that row's columns as strings, or null after the
     * last row. Every exception, SQLException included, is printed and turned into null, so an
     * error looks like the end of the data.
     */
    public String[] mysql_fetch_array(ResultSet rs) throws SQLException {
	    ResultSetMetaData rsmd;
	    try {
		    if(rs.next()){
				rsmd = rs.getMetaData();
				String[] arr=new String[rsmd.getColumnCount()];
				for(int i=1;i<=rsmd.getColumnCount();i++){
					arr[i-1]=rs.getString(i);
				}
				return arr;
			}
	    } catch(Exception e){
	    	e.printStackTrace();
	    }
		return null;
	}

	/**
	 * Advances one row and maps each column name to its string value, with NULL stored as "". It
	 * returns null after the last row. An SQLException propagates, while other exceptions are
	 * printed and also give null. Two columns with the same name share one key, so the last one
	 * wins.
	 */
	public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException {
	    ResultSetMetaData rsmd;
	    try {
		    if (rs.next()) {
				rsmd = rs.getMetaData();
				Hashtable h=new Hashtable();
				for (int i=1;i<=rsmd.getColumnCount();i++) {
					String value=rs.getString(i);
					if (value!=null) {
						h.put(rsmd.getColumnName(i),value);
					} else {
						h.put(rsmd.getColumnName(i),"");
					}
				}
				return h;
			}
	    } catch(SQLException e) {
	    	throw e;
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
		return null;
	}

    /**
     * Counts rows by scanning and then puts the cursor back. With the cursor on row 3 of 10, it
     * returns 10 and ends on row 3. Starting before the first row, or after the last (where getRow
     * gives 0), it ends rewound. The result set must be scrollable; if checking or rewinding
     * throws first, it returns -1.
     */
    public int mysql_num_rows(ResultSet rs) throws SQLException {
	    int row = 0;
	    try {
	    	if(!rs.isBeforeFirst()) {
		    	row = rs.getRow();
		    	rs.beforeFirst();
	    	}
	    } catch (Exception e) {
			return -1;
		}
		int iCount = 0;
		while (rs.next()) {
			iCount = iCount +1;
		}

		if( row!=0 ) {
			rs.absolute(row);
		} else {
			rs.beforeFirst();
		}
		return iCount;
    }

	public ResultSet mysql_query(Connection conn, String sql)  throws SQLException {
	    // closeOnCompletion makes the statement close itself when the returned result set is
	    // closed, so callers only close the result set.
	    PreparedStatement stmt = (conn.prepareStatement(eldaRoUtil.jspr_idb(sql)));
	    stmt.closeOnCompletion();
	    return stmt.executeQuery();
	}

	/**
	 * Runs the SQL unchanged on the connection stored under "ds_conn", which must already be set.
	 */
	public ResultSet mysql_query(PageContext pageContext, String sql)  throws SQLException {
	    Connection conn=(Connection) pageContext.getAttribute("ds_conn");
	    PreparedStatement stmt = conn.prepareStatement(sql);
	    stmt.closeOnCompletion();
	    return stmt.executeQuery();
	}

	/**
	 * Same as the String overload, but the SQL is first converted with EBString.idb.
	 */
	public ResultSet mysql_query(PageContext pageContext, EBString sql)  throws SQLException {
	    Connection conn=(Connection) pageContext.getAttribute("ds_conn");
	    PreparedStatement stmt = conn.prepareStatement(EBString.idb(sql));
	    stmt.closeOnCompletion();
	    return stmt.executeQuery();
	}

	// sums every numeric column of the given query; null when there is none
	public ResultSet mysql_query_for_select(PageContext pageContext, EBString sql,String table,String condition)  throws SQLException {
	    // Runs the query once only to read its metadata, then closes it. Every column whose type
	    // name contains int, double, float or long is kept; "BIGINT" and "INT UNSIGNED" both
	    // match.
	    String query="select ";
	    Vector fields = new Vector();
	    Connection conn=(Connection) pageContext.getAttribute("ds_conn");
	    PreparedStatement ps = conn.prepareStatement( EBString.idb(sql) );
	    ResultSet result = ps.executeQuery();
	    String version = "";
	    ResultSetMetaData md = result.getMetaData();
	    for (int i=1; i<=md.getColumnCount(); i++) {
	    	String jdbcTypeName = md.getColumnTypeName(i).toLowerCase();
	        if( (jdbcTypeName.indexOf("int") >= 0) || jdbcTypeName.indexOf("double") >= 0 || jdbcTypeName.indexOf("float") >= 0 || jdbcTypeName.indexOf("long") >= 0 )  {
		    	fields.add(md.getColumnName(i));
	        }
	    }
	    ps.close();
	    if(fields.size() == 0) {
	    	return null;
	    }
	    // Columns price and qty give "select sum(q(price)) as q(price),sum(q(qty)) as q(qty)",
	    // with the final comma cut off, followed by " from " + table + condition. The caller must
	    // pass a condition that starts with its own " where ".
	    for(int i=0; i< fields.size(); i++) {
	    	query+="sum("+eldaRoUtil.quoteIdentifier((String)fields.elementAt(i))+") as "+eldaRoUtil.quoteIdentifier((String)fields.elementAt(i))+",";
	    }
	    query = query.substring(0, query.length()-1);
	    query+=(" from "+ table + condition );
	    ps = conn.prepareStatement( EBString.idb(new EBString(query)) );
	    return ps.executeQuery();
	}

	/**
	 * Closes whatever connection "ds_conn" holds and stores a new DriverManager connection to db
	 * in its place. Every later helper call, and the cleanup in _jspService, then sees the new
	 * one. The port is added only when configured and non-empty.
	 */
	public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int server, String db) throws SQLException, ClassNotFoundException {
		((Connection) pageContext.getAttribute("ds_conn")).close();
		Class.forName("org.gjt.mm.mysql.Driver");
		pageContext.setAttribute("ds_conn", DriverManager.getConnection( cfg.get4Server("port", server)!=null && !cfg.get4Server("port", server).equals("")?
			                                             "jdbc:mysql://"+cfg.get4Server("host", server)
			                                             +":"+cfg.get4Server("port", server)
			                                             +"/"+db+"?"
			                                             +"user="+cfg.get4Server("user", server)+"&"
			                                             +"password="+cfg.get4Server("password", server)
			                                             : "jdbc:mysql://"+cfg.get4Server("host", server)
			                                             +"/"+db+"?"
			                                             +"user="+cfg.get4Server("user", server)+"&"
			                                             +"password="+cfg.get4Server("password", server)
			                                             ) );
	}

	/**
	 * Returns an opening anchor pointing at cfgManualBase + "/" + doc_chap, or "" when no manual
	 * base is configured. The caller supplies the closing tag.
	 */
	public String show_docu(String doc_chap, eldaRoConfig cfg) {
		if((cfg.get("cfgManualBase") != null) && !cfg.get("cfgManualBase").equals(""))  {
			return "<a href=\""+cfg.get("cfgManualBase")+ "/"+doc_chap+"\">";
		}
		return  "";
	}

	/**
	 * Returns a small HTML block with var "message" decoded and shown in red. When "reload" is
	 * "true", a script first reloads the "nav" frame of the parent window.
	 */
	public String show_message(eldaRoConfig cfg, eldaRoVar var){
		StringBuffer html=new StringBuffer("");
		if(var.notEmpty("reload") && var.get("reload").equals("true")){
			html.append("<script language=\"JavaScript1.2\">");
			html.append("parent.frames.nav.location.reload();");
			html.append("</script>");
		}
		html.append("<div align=\"left\">") ;
		html.append("<table border=\""+cfg.get("cfgBorder")+"\">") ;
		html.append("     <tr>");
		html.append("      <td bgcolor=\""+cfg.get("cfgThBgcolor")+ "\">") ;
		html.append("      "+"<font color=red>"+DBNameDeal.decode(var.get("message"))+"</font>"+"<br>");
		html.append("      </td>") ;
		html.append("     </tr>") ;
		html.append("<tr>") ;

        html.append("<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">") ;

		html.append("    </table>") ;
		html.append("    </div>") ;

		return html.toString();
	}
//翻页导航条
    public void show_table_navigation(JspWriter out_ps, eldaRoConfig cfg, eldaRoVar var, ServletRequest request, ResultSet result) throws IOException, SQLException {
        // Writes the first, previous, next and last page forms. Each posts back to sql.jsp with
        // the query and the statistics text in hidden fields. Offsets come from var "pos",
        // "pos_prev" and "pos_next", which display_table sets, with a missing entry counting as 0.
        int pos = var.existKey("pos") ? var.getInt("pos") : 0;
        int pos_prev = var.existKey("pos_prev") ? var.getInt("pos_prev") : 0;
        int pos_next = var.existKey("pos_next") ? var.getInt("pos_next") : 0;

        int sessionMaxRows = cfg.get("cfgMaxRows") != null ? cfg.getInt("cfgMaxRows") : 0;
        int SelectNumRows=var.existKey("SelectNumRows") ? var.getInt("SelectNumRows") : 0;
        String server = var.existKey("server") ? var.get("server") : "";
        String db     = var.existKey("db")     ? var.get("db") : "";
        String table  = var.existKey("table")  ? var.get("table") : "";
        String goto_url = var.existKey("goto") ? var.get("goto") : "";

        String sql_query = var.existKey("sql_query") ? var.get("sql_query") : "";
        String sql_query_tokened=eldaRoUtil.odb_disp(sql_query);
        String sql_order = var.existKey("sql_order") ? var.get("sql_order") : "";
        String statisticInfo = "";

        // A carried-over "statisticInfo" text, as posted by an earlier page of this bar, is
        // printed decoded.
        if( var.existKey("statisticInfo")&&var.notEmpty("statisticInfo")){
		statisticInfo=var.get("statisticInfo");
		out_ps.println(DBNameDeal.decode(statisticInfo));
        }
        // "totaldata" from the search branch holds one sum per numeric column. The average divides
        // that sum by "SelectNumRows", which must then be set: a sum of "150" over 3 rows shows an
        // average of 50.0.
        Hashtable hashTotal = var.existKey("totaldata") ? (Hashtable)var.get((Object) "totaldata") : null;
        String strTotal = "";
        if(hashTotal!=null){

	out_ps.println("<font size=2>统计结果</font><br>");
		
			Enumeration ht = hashTotal.keys();
			while(ht.hasMoreElements()){
				String key=(String)ht.nextElement();
				strTotal = strTotal + "&nbsp;&nbsp;<font size=2>" + DBNameDeal.decode(key) 
					+"：列总和[<font color=red>"+ (new EBString((String)hashTotal.get(key)).disp())
					+"</font>]"
					+ "&nbsp;&nbsp;列平均值:[<font color=red>"
					+(Double.valueOf((new EBString((String)hashTotal.get(key)).disp())).doubleValue())/(Integer.parseInt(var.get("SelectNumRows")))
					+ "</font>]"
					+"</font><br>";
			}
	out_ps.println(strTotal);

	// The totals are prefixed with their heading and encoded so they survive as a hidden form
	// value. Without totals, the carried statisticInfo is passed on instead, so the statistics
	// stay visible while paging.
	strTotal="<font size=2>统计结果</font><br>"+strTotal;
	strTotal = DBNameDeal.encode(new EBString(strTotal, "GB2312").sys());
        }
	
	if( strTotal.equals("") ) {
		strTotal=statisticInfo;
	}


        int maxRows=var.existKey("sessionMaxRows") ? Integer.parseInt(var.get("sessionMaxRows")) : 0;
		out_ps.println( "<!--  beginning of table navigation bar -->") ;
		out_ps.println("<table border=0 ><tr>") ;

		out_ps.println("     <form method=post") ;
		// The first and previous buttons are disabled by their onsubmit result while pos is below
		// one page of cfgMaxRows. For example, pos 0 with 30 rows per page disables both.
		if (pos<sessionMaxRows){
			out_ps.println( "       onsubmit =\"return false;\"");
		}else{
			out_ps.println( "       onsubmit =\"return true;\"");
		}
		out_ps.println( "action=\"sql.jsp?server="+server
        +"&db="+db
        +"&table="+table
        +"&sql_order="+URLEncoder.encode(sql_order)
        +"&pos=0"
        +"&sessionMaxRows="+maxRows
        +"&goto="+goto_url
        +"\">") ;
		out_ps.println("     <td>") ;
		out_ps.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">" +
		               "<input type=hidden name=sql_query value=\""
		               +eldaRoUtil.stripSlashes(sql_query_tokened)
		               + "\" class=\"ts\">") ;
		out_ps.println( "<input type=hidden name=statisticInfo value=\""+strTotal+"\">");
		out_ps.println("     </td>") ;
		out_ps.println("     </form>") ;
	 	out_ps.println( "     <form method=post onsubmit=\"return  "
					+ (pos < sessionMaxRows ? "false\"" : "true\"")
					);
		out_ps.println(" action=\"sql.jsp?server="+server
        +"&db="+db
        +"&table="+table
        +"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))
        +"&pos="+pos_prev
        +"&sessionMaxRows="+maxRows
        +"&goto="+goto_url+ "\""
		);
		out_ps.println( "     ><td>") ;
		out_ps.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query_tokened)+"\" class=\"ts\">") ;
		out_ps.println( "      </td>") ;
		out_ps.println( "<input type=hidden name=statisticInfo value=\""+strTotal+"\">");
		out_ps.println( "      </form>") ;

		out_ps.println( "  <td>");

		out_ps.println( "        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server="
            +server +"&db="
            +db+ "&table="
            +table+ "&sql_order="
            +URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+ "&pos="
            +pos+ "&sessionMaxRows="
            +maxRows+ "&goto="
            +goto_url+ "\""
            );
		out_ps.println( "        >");
		out_ps.println( "<td>");
		// The next button runs a range check on "pos2" between 0 and SelectNumRows - 1. pos2 is
		// left empty once pos_next reaches SelectNumRows, and otherwise carries pos_next. It is
		// the value _jspService prefers over "pos".
		out_ps.println( "<input type=submit class=\"ts\" value=\"&gt 下页 \"  "
                          + " onclick=\"checkFormElementInRange"
                          + "( this.form, 'pos2', 0, "
                          + ( SelectNumRows - 1 )+ ")\""
                          + "");
		out_ps.println( "        >");
		out_ps.println( "<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" "
				+ "value=\""+ maxRows+ "\">"
                    		+ "<input type=hidden name=sql_query value=\""
                    		+eldaRoUtil.stripSlashes(sql_query_tokened)+"\" class=\"ts\">"
                    		+ "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""
                    		+ (pos_next >= SelectNumRows ? "" : String.valueOf(pos_next))
                    		+ "\" class=\"ts\">"
			);
		out_ps.println( "      </td>");
		out_ps.println( "<input type=hidden name=statisticInfo value=\""+strTotal+"\">");
		out_ps.println( " </form>");
		out_ps.println( " </td>");

		out_ps.println( "<td>");
		// The last button is enabled only when SelectNumRows is set, another page remains (pos +
		// maxRows < SelectNumRows), and the current result filled a whole page. With 95 rows, 30
		// per page and pos 30, it posts pos 65.
		out_ps.println( "<form method=post onsubmit=\"return "
					+ ((var.notEmpty("SelectNumRows")
					&& ((pos+maxRows)<SelectNumRows)
					&& (mysql_num_rows(result)>=maxRows))
					? "true;\"" : "false;\"")) ;
		out_ps.println( "  action=\"sql.jsp?server="+server
        +"&db="+db
        +"&table="+table
        +"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))
        +"&pos="+(SelectNumRows - maxRows)
        +"&sessionMaxRows="+maxRows
        +"&goto="+goto_url
        +"\""
		) ;
		out_ps.println("    ><td>") ;
		out_ps.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">"+"<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query_tokened)+"\" class=\"ts\">") ;
		out_ps.println("    </td>") ;
		out_ps.println( "<input type=hidden name=statisticInfo value=\""+strTotal+"\">");
		out_ps.println( "</form>");
		out_ps.println("    </td>");
		out_ps.println("</tr></table>") ;
		out_ps.println("<!--  end of table navigation bar -->") ;
    }
	  /**
	   * Prefixes an uppercased column type with a Chinese label chosen by its leading keyword.
	   * DATETIME is tested before DATE because "DATETIME" also starts with "DATE". "datetime"
	   * returns the date-time label plus "DATETIME", "INTEGER" matches the INT rule, and unknown
	   * types come back uppercased without a label.
	   */
	  String type2str(String str){
		String type=str.toUpperCase();
		if (type.startsWith("VARCHAR"))return("字符串 "+type);
		if (type.startsWith("INT"))return("整数 "+type);
		if (type.startsWith("FLOAT"))return("浮点数 "+type);
		if (type.startsWith("DATETIME"))return("日期时间 "+type);
		if (type.startsWith("DATE"))return("日期 "+type);
		if (type.startsWith("CHAR"))return("字符 "+type);
		if (type.startsWith("TEXT"))return("文本 "+type);
		return type;
	}


}
