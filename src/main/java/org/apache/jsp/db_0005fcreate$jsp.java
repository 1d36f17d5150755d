/*
 * Handles a request that creates a new MySQL database, then renders a skinned location bar and
 * includes db_details.jsp for the new database. The same class also holds helpers that query,
 * page, export and render MySQL tables as HTML. Per-session configuration becomes an eldaRoConfig,
 * and request values become an eldaRoVar; both are published as request attributes. A pooled
 * connection from an application-scoped manager is stored as the page attribute "ds_conn", which
 * every mysql_query(PageContext, ...) overload reads. That attribute must therefore be set before
 * those helpers run, and mysql_select_db replaces it with a direct connection that the request's
 * final cleanup closes.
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
 * A page servlet on the Jasper runtime. Per-request state lives in locals and in page, request,
 * session and application attributes, and the only field is the one-time init flag.
 */
public class db_0005fcreate$jsp extends HttpJspBase {

  /**
   * Static, so the flag is shared by every instance of this class and flips to true after the
   * first initialisation.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty initialisation hook, run at most once per class through the guarded block in
   * _jspService.
   */
  public final void _jspx_init()
    throws org.apache.jasper.runtime.JspException
  {
  }

    /**
     * Drives one request: init guard, page context, skin init, configuration, request variables,
     * pooled connection, permission check, CREATE DATABASE, and HTML output with an include. Any
     * Throwable is routed to the error page, and the page context is always released.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        try {
            // Checked once without the lock for speed and again inside it, so that two first
            // requests cannot both run _jspx_init.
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
            // Arguments: error page "error.jsp", a session is required, an 8192-byte buffer, and
            // autoflush on. Exceptions passed to handlePageException below go to that error page.
            pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // Emits 14 CRLF pairs of template whitespace ahead of the skin tag output.
            for (int n = 0; n < 14; n++) {
                out.write("\r\n");
            }

            //skin initialisation
            SkinInitTag skinInit = new SkinInitTag();
            // Runs the skin init tag through the classic tag protocol: set context and parent,
            // doStartTag, optional body loop, doEndTag, and release in finally.
            skinInit.setPageContext(pageContext);
            skinInit.setParent(null);
            // The skin id comes from the request's EBIFContext. getEBIFContext may throw
            // EBIFContextNotExistException, which reaches the outer catch and the error page.
            skinInit.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int startResult = skinInit.doStartTag();
                // EVAL_BODY_TAG is only a legal return for BodyTag handlers, so the protocol
                // rejects it for this tag with a JspTagException.
                if (startResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // The tag has no body text, so this loop only repeats doAfterBody until the tag
                // stops asking for another pass.
                if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    while (skinInit.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    }
                }
                // SKIP_PAGE
                if (skinInit.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                skinInit.release();
            }

            // findAttribute searches page, request, session and application scope in that order
            // and yields null when the tag published nothing.
            Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
            String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            new Date().getTime();
            int startTime = 0;

            //load the configuration, cached in the session
            String propertiesKey = "com.distribsoft.taglibs.PropertiesTag";
            // Configuration comes from a Properties object cached under this key; when none is
            // found, it is loaded from a file beside the web application.
            Properties properties = new Properties();
            if (pageContext.getAttribute(propertiesKey) != null) {
                properties = (Properties) pageContext.getAttribute(propertiesKey);
            } else {
                // The path is built from the web application's real root, two directory levels up
                // and then into a conf folder. Any IOException is rethrown as a JspException
                // carrying only its message.
                try {
                    String sep = System.getProperty("file.separator");
                    FileInputStream in = new FileInputStream(String.valueOf(pageContext.getServletContext().getRealPath("/"))
                            + ".." + sep + ".." + sep + "prilavex" + sep + "conf" + sep + "ebxmis.conf");
                    try {
                        properties.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    throw new JspException(e.getMessage());
                }
                // Stores the loaded properties in session scope, so the same Properties object can
                // serve later requests in the session.
                pageContext.setAttribute(propertiesKey, properties, PageContext.SESSION_SCOPE);
            }

            Hashtable settings = new Hashtable();
            Enumeration names = properties.propertyNames();
            while (names.hasMoreElements()) {
                String key = (String) names.nextElement();
                String value = properties.getProperty(key);
                // Any key containing "only_db" anywhere has its value rebuilt through EBString
                // with the iso-8859-1 charset that Properties.load reads in, then passed through
                // DBNameDeal.encode. All other values are copied as they are.
                if (key.indexOf("only_db") >= 0) {
                    settings.put(key, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
                    continue;
                }
                settings.put(key, value);
            }
            // eldaRoConfig wraps this Hashtable copy. Its get4Server(key, server) lookups below
            // choose host, port, user, password and only_db per server index.
            eldaRoConfig cfg = new eldaRoConfig(settings);
            pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
            eldaRoVar vars = new eldaRoVar(pageContext);

            // The server index defaults to 0. A non-numeric value throws NumberFormatException,
            // which reaches the outer catch and the error page.
            int server = vars.existKey("server") ? Integer.parseInt((String) vars.get((Object) "server")) : 0;
            // pos2, the hidden field of the navigation bar's next-page form, wins over pos; for
            // example pos2=60 and pos=30 give 60, and neither present gives 0.
            int pos = vars.existKey("pos2") ? vars.getInt("pos2") : vars.existKey("pos") ? vars.getInt("pos") : 0;
            // The requested db is used only when no request attribute "db" exists; otherwise, or
            // when db is absent, the system database "mysql" is used.
            String db = vars.existKey("db") && pageContext.getRequest().getAttribute("db") == null
                    ? (String) vars.get((Object) "db") : "mysql";
            // The name is placed in the JDBC URL path just before "?user=", so a '?' inside it
            // would start the URL's parameter part early; such names are refused.
            if (db.indexOf('?') >= 0)
                throw new JspException("invalid database name");
            // A non-empty only_db for this server replaces whatever database the request asked
            // for.
            if (cfg.get4Server("only_db", server) != null && !cfg.get4Server("only_db", server).equals("")) {
                db = cfg.get4Server("only_db", server);
            }
            String table = vars.existKey("table") ? (String) vars.get((Object) "table") : "";
            // table_to_create goes through jspr, sys and encode; when absent it falls back to the
            // plain table value, which may be "".
            String table_to_create = vars.existKey("table_to_create")
                    ? DBNameDeal.encode(EBString.jspr((String) vars.get((Object) "table_to_create")).sys()) : table;
            // Writes the normalised values back into vars, then shares vars and cfg as request
            // attributes so the page included later sees them.
            vars.set("server", String.valueOf(server));
            vars.set("db", db);
            vars.set("table", table_to_create);
            vars.set("pos", String.valueOf(pos));
            request.setAttribute("var", vars);
            request.setAttribute("cfg", cfg);

            //the connection pool is shared by the application
            String dbUrl;
            // With a configured port the URL is host:port/db; otherwise it is host/db, and the
            // driver's default port applies. Credentials go in the query string.
            if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals("")) {
                dbUrl = "jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server)
                        + "/" + db + "?user=" + cfg.get4Server("user", server)
                        + "&password=" + cfg.get4Server("password", server);
            } else {
                dbUrl = "jdbc:mysql://" + cfg.get4Server("host", server)
                        + "/" + db + "?user=" + cfg.get4Server("user", server)
                        + "&password=" + cfg.get4Server("password", server);
            }
            ConnectionPoolManager manager;
            Connection connection;
            // The first request in the application creates the pool manager with driver, URL,
            // tracing and an open-connection count of 2, and stores it as "cm". Later requests
            // reuse it and only point its URL at this request's server and database.
            if (application.getAttribute("cm") == null) {
                manager = new ConnectionPoolManager();
                manager.setDriver("org.gjt.mm.mysql.Driver");
                manager.setDbURL(dbUrl);
                manager.setUser("root");
                manager.setPassword("");
                manager.setEnableTrace(true);
                manager.setOpenConnectionCount(2);
                application.setAttribute("cm", manager);
            } else {
                manager = (ConnectionPoolManager) application.getAttribute("cm");
                manager.setDbURL(dbUrl);
            }
            // Borrowed from the pool; the nested finally near the end returns it with
            // releaseConnection on every path once the try block below is entered.
            connection = manager.getConnection();
            // Every mysql_query(PageContext, ...) overload reads this attribute, so it must be
            // present before any such call.
            pageContext.setAttribute("ds_conn", connection);

            String language = "";
            // An explicit language parameter wins and is saved in the session. Otherwise the
            // session value is used, with "english" stored as the default the first time.
            if (request.getParameter("language") != null) {
                language = request.getParameter("language");
                request.getSession().setAttribute("language", language);
            } else {
                try {
                    if (request.getSession().getAttribute("language") != null) {
                        language = (String) request.getSession().getAttribute("language");
                    } else {
                        language = "english";
                        request.getSession().setAttribute("language", language);
                    }
                } catch (IllegalStateException e) {
                    // the session is no longer valid; keep the empty language
                }
            }
            String languageClass = "com.eldaro.languages." + language;
            out.write("\r\n");
            out.write("\r\n");

            // field_types and field_type_names are index-aligned, so index 1 pairs INT with its
            // localized integer label. type2str uses the same label set.
            String[] field_types = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
            String[] field_type_names = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)",
                    "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
            String[] field_attributes = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};

            try {
                out.write("\r\n\r\n");
                out.write("\r\n");
                out.write("\r\n");
                // The manager permission for the logged-in account is checked before any DDL. A
                // NotPermittedException skips the CREATE, runs the finally that releases the
                // connection, and reaches the error page.
                checkManagerPermission(getRoleID(request));
                out.write("\r\n");

                //create the database
                String db_to_create = vars.existKey("db_to_create")
                        ? EBString.jspr((String) vars.get((Object) "db_to_create")).sys() : "";
                // db_to_create is read through jspr and sys, or is "" when absent. The encoded
                // name is what the CREATE statement uses and what is stored back into vars.
                String db_name = DBNameDeal.encode(db_to_create);
                vars.set("db_to_create", db_name);
                // The name is wrapped in backticks by quoteIdentifier. The returned ResultSet is
                // closed at once, since only the statement's side effect matters.
                mysql_query(pageContext, "CREATE DATABASE " + quoteIdentifier(db_name)).close();
                // The confirmation message shows the unencoded name in display form, not the
                // encoded name used in SQL.
                vars.setRequestAttribute("message", "数据库 '" + new EBString(db_to_create).disp() + " '被创建。");

                out.write("\r\n");
                out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

                // Skin element tag for the stylesheet link. If the tag does not return
                // EVAL_BODY_INCLUDE, the body is written into a pushed BodyContent, and the tag
                // decides what reaches the page.
                SkinElementTag cssTag = new SkinElementTag();
                cssTag.setPageContext(pageContext);
                cssTag.setParent(null);
                cssTag.setName("net.prilavex.global.skin.css");
                cssTag.setDefault("../ebif/images/mm.css");
                try {
                    int startResult = cssTag.doStartTag();
                    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                // pushBody returns a new BodyContent writer; out must be
                                // reassigned so that the body text goes into it rather than to the
                                // page.
                                out = pageContext.pushBody();
                                cssTag.setBodyContent((BodyContent) out);
                            }
                            cssTag.doInitBody();
                            do {
                                out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
                            } while (cssTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                // popBody restores the enclosing writer. It sits in finally so
                                // that later page output never lands in the discarded body buffer,
                                // even after an exception.
                                out = pageContext.popBody();
                            }
                        }
                    }
                    if (cssTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    cssTag.release();
                }

                out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

                // Same tag pattern for the small window icon beside the location text.
                SkinElementTag fontTag = new SkinElementTag();
                fontTag.setPageContext(pageContext);
                fontTag.setParent(null);
                fontTag.setName("net.prilavex.modules.ebif.font_win");
                fontTag.setDefault("../ebif/images/font_win.gif");
                try {
                    int startResult = fontTag.doStartTag();
                    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                fontTag.setBodyContent((BodyContent) out);
                            }
                            fontTag.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                            } while (fontTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    if (fontTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    fontTag.release();
                }

                //current location
                out.write("当前位置：\r\n");
                // After a successful create, the location bar names the new database instead of
                // the one the request came in with.
                if (vars.notEmpty("db_to_create")) {
                    vars.set("db", vars.get("db_to_create"));
                }
                if (vars.notEmpty("db")) {
                    out.write("\r\n     数据库[<font color=red>");
                    // Names are decoded from the stored encoding, then HTML-escaped before
                    // printing.
                    out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(vars.get("db"))));
                    out.write("</font>]\r\n   ");
                    if (vars.get("table") != null && !vars.get("table").equals("")) {
                        out.write("\r\n          - 数据表[<font color=red>");
                        out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(vars.get("table"))));
                        out.write("</font>]\r\n   ");
                    }
                }
                // mysql_select_db closes whatever "ds_conn" holds. Removing the pooled connection
                // first keeps that call from closing it; the call then stores a fresh direct
                // connection under the same key.
                pageContext.removeAttribute("ds_conn");
                // Connects to db, the requested or only_db database, using the same server index
                // as the pooled URL.
                mysql_select_db(pageContext, cfg, server, db);
                out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");

                // Same tag pattern for the back icon inside the history.back() link.
                SkinElementTag backTag = new SkinElementTag();
                backTag.setPageContext(pageContext);
                backTag.setParent(null);
                backTag.setName("net.prilavex.global.skin.back");
                backTag.setDefault("../ebif/images/back2.gif");
                try {
                    int startResult = backTag.doStartTag();
                    if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                backTag.setBodyContent((BodyContent) out);
                            }
                            backTag.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                            } while (backTag.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (startResult != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    if (backTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    backTag.release();
                }

                out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
                out.write("\r\n");
                // The include gets the encoded new database name as its db parameter. With flush
                // true, buffered output is written before the included page runs.
                String params = "?db=" + db_name;
                JspRuntimeLibrary.include(request, response, "db_details.jsp" + params, out, true);
                out.write("\r\n\r\n");
            } finally {
                try {
                    // Closes only the direct connection that mysql_select_db stored. The identity
                    // check keeps the pooled connection open, and the nested finally returns it to
                    // the pool even if close throws.
                    Connection selected = (Connection) pageContext.getAttribute("ds_conn");
                    if (selected != null && selected != connection) {
                        selected.close();
                    }
                } finally {
                    manager.releaseConnection(connection);
                }
            }
            out.write("\r\n\r\n");
        } catch (Throwable t) {
            // Drops any partial page still in the buffer, so the error page is not appended to
            // half-rendered HTML.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                // handlePageException forwards to the "error.jsp" page given when the page context
                // was created.
                pageContext.handlePageException(t);
            }
        } finally {
            if (_jspxFactory != null) {
                // Releases the page context on success, on early return and on error, provided the
                // factory was obtained.
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

  /**
   * Wraps a name in backticks and doubles each backtick inside it. For example, a`b becomes
   * `a``b`, and "" becomes ``. A null name throws NullPointerException.
   */
  private static String quoteIdentifier(String name) {
       StringBuffer quoted = new StringBuffer("`");
       for (int n = 0; n < name.length(); n++) {
           char c = name.charAt(n);
           quoted.append(c == '`' ? "``" : String.valueOf(c));
       }
       return quoted.append('`').toString();
  }

  /**
   * Looks up the ACL service and asks whether the account holds the manager permission with level
   * 0. Any exception from the lookup, the cast or the call is rethrown as NotPermittedException
   * with the original message.
   */
  public void  checkManagerPermission(String account) throws NotPermittedException {
       try {
             Object service = EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
             ACLService acl = (ACLService) service;
             acl.hasPermission(account, "net.prilavex.applications.ebxmis.manager", 0);
        }
	   catch (Exception e) {
	       throw new NotPermittedException(e.getMessage());
	    }
  }
  /**
   * Manager permission passes at once. Otherwise, permission level 4 fails immediately, and any
   * other level is checked against the table name through the same ACL service, with failures
   * rethrown as NotPermittedException.
   */
  public void checkTablePermission(String account,  String table_name, int permission)
      throws NotPermittedException {
    try {
      checkManagerPermission(account);
    }
    catch (Exception e) {
      if (permission == 4) {
        throw new NotPermittedException(e.getMessage());
      }
      else {
	    try {
             Object service = EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
             ACLService acl = (ACLService) service;
             acl.hasPermission(account, table_name, permission);
        }
	   catch (Exception aex) {
	       throw new NotPermittedException(aex.getMessage());
	    }

      }
    }
  }
  

    /**
     * Renders a query result as an HTML table with a status message, optionally sortable headers,
     * per-row edit and delete links, and a KILL link for SHOW PROCESSLIST. It ends with the paging
     * bar, and it needs "ds_conn" set whenever table and db are both given.
     */
    public void display_table(ResultSet result,eldaRoConfig cfg, eldaRoVar vars,PageContext pageContext) throws  IOException, java.sql.SQLException{

	// sql_query must be present, because several indexOf and equals calls below are made on it.
	String sql_qeury = vars.get("sql_query");

	int is_ebSql = 0;
	EBString ebSql = null;
    // EB_sql_query is held in vars as an EBString object rather than a String; when present, it
    // replaces sql_query in edit links.
    if (vars.existKey("EB_sql_query") && vars.notEmpty("EB_sql_query")) {
		ebSql = (EBString)vars.get((Object)"EB_sql_query");
		is_ebSql = 1;
    }
	
	//the key cofig
	Hashtable table_key = new Hashtable();
		// The empty string here stands for "no primary key found"; SHOW KEYS below may overwrite
		// it.
		table_key.put("PRIMARY","");

	JspWriter out = pageContext.getOut();
	
	//Setting the fetch rows
	if( vars.existKey("sessionMaxRows") ){
			// A session row limit overrides the configured one, so sessionMaxRows=50 makes
			// cfgMaxRows 50. With no session value, the configured limit is copied into vars
			// instead.
			cfg.set("cfgMaxRows", vars.get( "sessionMaxRows") );
	}

	if( !vars.existKey("sessionMaxRows") ){
		 vars.set("sessionMaxRows", cfg.get("cfgMaxRows"));
	}
	
	//display the javascript
	out.println( load_javascript() );

	// Only a named table in a named database gets a row count and key scan; otherwise total stays
	// unset, and the generic result message is shown.
	if(vars.notEmpty("table") && vars.notEmpty("db")){
        //The called sql to get the record no of the table
        ResultSet call_rs = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + quoteIdentifier(vars.get( "table" )) );
        Hashtable call_array = mysql_fetch_hashtable( call_rs );
        // COUNT(*) is aliased as total so that mysql_fetch_hashtable can key it by that name.
        vars.set("total", (String)call_array.get("total") );
        call_rs.close();
        call_array.clear();

				//the primary key of the table
				call_rs = mysql_query(pageContext, "SHOW KEYS FROM " + quoteIdentifier(vars.get( "table" )) );

				while( (call_array = mysql_fetch_hashtable( call_rs )) != null){

					// For a composite primary key each row overwrites PRIMARY, keeping the last
					// column listed. Unique non-primary indexes are stored under "INDEX-" plus the
					// key name.
					if(call_array.get("Key_name").equals("PRIMARY") ){
						table_key.put("PRIMARY", call_array.get("Column_name") );
					}
					else if (  call_array.get("Non_unique").equals( "0" ) ){
						table_key.put( "INDEX-" + call_array.get( "Key_name" ), call_array.get( "Column_name" ) );
					}
				}

				call_rs.close();

		}

		int has_primary = table_key.get("PRIMARY").equals("")? 0:1;

	//end of the table primary key

	int pos = 0;
	if(vars.notEmpty("pos")){

		pos = Integer.parseInt(vars.get("pos"));
	}

	// The window is pos plus or minus cfgMaxRows. With pos 0 and a limit of 30, pos_next is 30 and
	// pos_prev is -30; show_table_navigation reads both.
	int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
	vars.set("pos_next", Integer.toString(pos_next) );

	int pos_previous = pos - Integer.parseInt(cfg.get("cfgMaxRows"));
	vars.set("pos_prev", Integer.toString(pos_previous) );

	//set the mesage
		String selected = "";
    
	// Only a total above 1 gives the range message. With pos 0, limit 30, total 100 and
	// SelectNumRows 40, it reads "0 - 29", total 100, plus a note of 40 queried rows, because 40
	// differs from 100.
	if(vars.notEmpty( "total" ) && Integer.parseInt(vars.get( "total" ) ) > 1 )
				 {
					 String align = (vars.notEmpty("SelectNumRows") && Integer.parseInt(vars.get("SelectNumRows") ) != Integer.parseInt(vars.get( "total" )) )?
						", 查询出 " + vars.get("SelectNumRows") + " 条记录": "";
					 if(vars.notEmpty("se") )
							selected =  vars.get("se"); 

					 vars.set("message", "本页显示 " + pos + " - " + (pos_next - 1) + " (表中共有 " + selected + vars.get( "total" ) + " " + " 记录条" + ")" + align );
					 out.println( show_message(cfg,vars));
				 }
		else{
				vars.set("message", "执行结果" );
				out.println( show_message(cfg,vars));
		}//end of the message

    out.println("</td>");

		//考虑到关联问题， 只有在多条记录的是否才显示排序
		ResultSetMetaData meta = result.getMetaData();
		// mysql_num_rows puts the cursor back where it found it, so the row loop below still
		// starts at the first row. Column sorting is offered only when there are at least 2 rows.
		boolean enable_order = mysql_num_rows(result) > 1? true:false;
		// The first column's table name is reused in every edit and delete link below.
		String tble_name = meta.getTableName(1);
		//table for the result
		out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	    out.println("<tr class=\"btd\">");

        //the field name
		for( int k = 1; k <= meta.getColumnCount(); k ++) {

            String fld_name = meta.getColumnName( k );
            if( enable_order){
				out.println("<td>");
                // Headers become sort links except for SHOW VARIABLES, SHOW PROCESSLIST and SHOW
                // STATUS output. The link re-sends the query, an ORDER BY clause using cfgOrder,
                // and the current pos.
                if( sql_qeury.indexOf("SHOW VARIABLES") < 0 && sql_qeury.indexOf("SHOW PROCESSLIST") < 0 && sql_qeury.indexOf("SHOW STATUS") < 0) {
                    out.println( "<a href=\"sql.jsp?server=" + vars.get("server") + "&db=" + vars.get("db") + "&pos=" + pos + "&sql_query=" + URLEncoder.encode(new EBString( sql_qeury, "GB2312").sys() ) + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + fld_name + " " + cfg.get("cfgOrder"))) + "&table=" + meta.getTableName( k ) + "\">" + DBNameDeal.decode( fld_name ) + "</a>" );
				}
				else {
					 out.println( DBNameDeal.decode(meta.getColumnName( k )) );
				}

                out.println("</td>");
			}else{
				 out.println( "<td>" + DBNameDeal.decode(meta.getColumnName( k )) + "</td>" );
			}
		}

		out.println( "<td colspan=\"2\" align=\"center\">操 作</td></tr>" );
                        //end for field name
		int i = 0;
		String lastProcessID = "";

	//display  everthing  in the table
	   while( result.next() ) {
			   //row background
			   String bg_color = (i % 2) == 0?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");

          // Each result row becomes one table row of cells, followed by the operation cells.
          out.println( "<tr bgcolor=\"bborder\">" );

			 //display the record one by one
               String unqueryString = "";
			   // Each column also adds "col = 'value' AND", with the value slashed by addSlashes.
			   // The clause names a single row for the edit and delete links, and it needs at
			   // least one column.
			   for( int j = 1; j <= meta.getColumnCount(); j ++ ){
                
				 // NUMERIC values are printed unescaped; other types are HTML-escaped, and
				 // LONGVARCHAR cells drop the trailing non-breaking space.
				 if ( meta.getColumnType(j) == java.sql.Types.NUMERIC ){
                     out.println( "<td class=\"btd\">&nbsp;" + result.getString(j) + "&nbsp;</td>" );

					 // In process-list output the last NUMERIC column seen in the row is kept as
					 // the id for the KILL link.
					 if ( sql_qeury.indexOf("SHOW PROCESSLIST") >= 0){
					    lastProcessID = result.getString(j);
					 }
				 }
				else if( meta.getColumnType(j) == java.sql.Types.LONGVARCHAR ){
                    out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "</td>" );
				}
				else{
				   out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "&nbsp;</td>" );
				}

                //process with the unqueryString
				unqueryString = unqueryString + " " + meta.getColumnName( j ) + " = '" + eldaRoUtil.addSlashes(result.getString( j )) + "' AND";
			}

			//drop the trailing AND
			unqueryString = unqueryString.substring(0, unqueryString.lastIndexOf("AND")) + unqueryString.substring(unqueryString.lastIndexOf("AND")+3, unqueryString.length() );
			// The splice has cut out the final "AND". For example, " a = '1' AND b = '2' AND"
			// becomes " a = '1' AND b = '2' ", and the result is then converted with EBString.sys.
			unqueryString = (new EBString( unqueryString )).sys();
			String url_params = new EBString( "server=" + vars.get("server") + "&db=" + vars.get("db") + "&table=" + tble_name + "&pos=" + vars.get("pos") ).sys();

				//Goto
				String op_goto;
				// The goto target from vars is used only when the request's query string is
				// present but empty; every other case sends the edit page back to sql.jsp.
				if(vars.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString() != null &&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ){
					 op_goto = vars.get("goto");
				}
				else{
				     op_goto = "sql.jsp";
				}

				//the last field
				if(is_ebSql == 1){
				   // The edit link carries the row clause, server, db, table and pos, and it
				   // prefers the EBString query when one exists. The delete link that follows
				   // sends a DELETE on the same clause to sql.jsp and returns to db_details.jsp.
				   out.println( "<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode( unqueryString ) + "&" + url_params + "&sql_query=" + URLEncoder.encode( ebSql.sys() ) + "&access=2&goto=" + op_goto + "\">" + "编辑" + "</a></td>" );
				}
				else{
				    out.println( "<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode( unqueryString ) + "&" + url_params + "&sql_query=" + URLEncoder.encode( new EBString(sql_qeury, "GB2312").sys() ) + "&access=2&goto=" + op_goto + "\">" + "编辑" + "</a></td>" );
				}
				
		        //for deleting
				out.println( "<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + URLEncoder.encode("DELETE FROM " +  tble_name + " WHERE " + unqueryString ) + "&" + url_params + "&zero_rows=" + URLEncoder.encode(new EBString("已删除", "GB2312").sys()) + "&access=2&goto=db_details.jsp\">" + "删除" + "</a></td>" );

				// Exact equality here, unlike the indexOf tests above, so a KILL link for the
				// remembered process id appears only when the query is exactly SHOW PROCESSLIST.
				if(sql_qeury.equals("SHOW PROCESSLIST")){
					   out.println( "<td align=right><a href=\"sql.jsp?db=mysql&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + lastProcessID)) + "&goto=main.jsp" + "\">" + "KILL" + "</a></td>" );
				 }

                out.println( "</tr>" );

              i++;
             }
			out.println( "</table>" );
		  // The result cursor is passed on because the navigation bar counts its rows again to
		  // decide whether the last-page button is enabled.
		  show_table_navigation(out,cfg, vars, pageContext.getRequest(), result);
	}


    /**
     * Variant of display_table for server variable and process views. It prints plain column names
     * and adds a terminate-process cell only when showsystemvariable is "false". The row clause is
     * limited to primary or unique key columns when a key exists.
     */
    public void display_table_for_system_variable_show(ResultSet result,eldaRoConfig cfg, eldaRoVar vars,PageContext pageContext) throws  IOException, java.sql.SQLException{

	String sql_qeury = vars.get("sql_query");

	int is_ebSql = 0;
	EBString ebSql = null;
    if (vars.existKey("EB_sql_query") && vars.notEmpty("EB_sql_query")) {
		 ebSql = (EBString)vars.get((Object)"EB_sql_query");
		is_ebSql = 1;
    }
	
	//the key cofig
	Hashtable table_key = new Hashtable();
		table_key.put("PRIMARY","");

	JspWriter out = pageContext.getOut();
	
	//Setting the fetch rows
	if( vars.existKey("sessionMaxRows") ){
			cfg.set("cfgMaxRows", vars.get( "sessionMaxRows") );
	}

	if( !vars.existKey("sessionMaxRows") ){
		 vars.set("sessionMaxRows", cfg.get("cfgMaxRows"));
	}
	
	//display the javascript
	out.println( load_javascript() );

	// Same count and key scan as display_table, with the same "ds_conn" requirement.
	if(vars.notEmpty("table") && vars.notEmpty("db")){
        //The called sql to get the record no of the table
        ResultSet call_rs = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + quoteIdentifier(vars.get( "table" )) );
        Hashtable call_array = mysql_fetch_hashtable( call_rs );
        vars.set("total", (String)call_array.get("total") );
        call_rs.close();
        call_array.clear();

				//the primary key of the table
				call_rs = mysql_query(pageContext, "SHOW KEYS FROM " + quoteIdentifier(vars.get( "table" )) );

				while( (call_array = mysql_fetch_hashtable( call_rs )) != null){

					if(call_array.get("Key_name").equals("PRIMARY") ){
						table_key.put("PRIMARY", call_array.get("Column_name") );
					}
					else if (  call_array.get("Non_unique").equals( "0" ) ){
						table_key.put( "INDEX-" + call_array.get( "Key_name" ), call_array.get( "Column_name" ) );
					}
				}

				call_rs.close();

		}

		int has_primary = table_key.get("PRIMARY").equals("")? 0:1;

	//end of the table primary key

	int pos = 0;
	if(vars.notEmpty("pos")){

		pos = Integer.parseInt(vars.get("pos"));
	}

	int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
	vars.set("pos_next", Integer.toString(pos_next) );

	int pos_previous = pos - Integer.parseInt(cfg.get("cfgMaxRows"));
	vars.set("pos_prev", Integer.toString(pos_previous) );

	//set the mesage
		String selected = "";
    
	if(vars.notEmpty( "total" ) && Integer.parseInt(vars.get( "total" ) ) > 1 )
				 {
					 String align = (vars.notEmpty("SelectNumRows") && Integer.parseInt(vars.get("SelectNumRows") ) != Integer.parseInt(vars.get( "total" )) )?
						", 查询出 " + vars.get("SelectNumRows") + " 条记录": "";
					 if(vars.notEmpty("se") )
							selected =  vars.get("se"); 

					 vars.set("message", "本页显示 " + pos + " - " + (pos_next - 1) + " (表中共有 " + selected + vars.get( "total" ) + " " + " 记录条" + ")" + align );
					 out.println( show_message(cfg,vars));
				 }
		else{
				// With total unset or at most 1, an empty message box is still printed.
				vars.set("message", "" );
				out.println( show_message(cfg,vars));
		}//end of the message

    out.println("</td>");

		//考虑到关联问题， 只有在多条记录的是否才显示排序
		ResultSetMetaData meta = result.getMetaData();
		boolean enable_order = mysql_num_rows(result) > 1? true:false;
		String tble_name = meta.getTableName(1);
		//table for the result
		out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	    out.println("<tr class=\"btd\">");

        //the field name
		for( int k = 1; k <= meta.getColumnCount(); k ++) {

            String fld_name = meta.getColumnName( k );
            if( enable_order){
				out.println("<td>");
                if( sql_qeury.indexOf("SHOW VARIABLES") < 0 && sql_qeury.indexOf("SHOW PROCESSLIST") < 0 && sql_qeury.indexOf("SHOW STATUS") < 0) {
                    // Sort links here pass the query through odb_disp and show raw column names,
                    // unlike the decoded names in display_table.
                    out.println( "<a href=\"sql.jsp?server=" + vars.get("server") + "&db=" + vars.get("db") + "&pos=" + pos + "&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_qeury)) + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + fld_name + " " + cfg.get("cfgOrder"))) + "&table=" + meta.getTableName( k ) + "\">" + fld_name + "</a>" );
				}
				else {
					 out.println( meta.getColumnName( k ));
				}

                out.println("</td>");
			}else{
				 out.println( "<td>" + meta.getColumnName( k ) + "</td>" );
			}
		}

       // showsystemvariable must be set; it is compared on every row, and "false" marks the
       // process-list view that gets the operation column.
       if(vars.get("showsystemvariable").equals("false")){
		  out.println( "<td>操作</td>" );
	   }
                        //end for field name
		int i = 0;
		String lastProcessID = "";

	//display  everthing  in the table
	   while( result.next() ) {
			   //row background
			   String bg_color = (i % 2) == 0?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");

          out.println( "<tr bgcolor=\"bborder\">" );

			 //display the record one by one
               String unqueryString = "";
			   for( int j = 1; j <= meta.getColumnCount(); j ++ ){
                
				 if ( meta.getColumnType(j) == java.sql.Types.NUMERIC ){
                     out.println( "<td class=\"btd\">&nbsp;" + result.getString(j) + "&nbsp;</td>" );

				 }
				else if( meta.getColumnType(j) == java.sql.Types.LONGVARCHAR ){
                    out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "</td>" );
				}
				else{
				   out.println( "<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "&nbsp;</td>" );
				}

				// In the process-list view the first column of each row is taken as the process
				// id.
				if( j == 1 && vars.get("showsystemvariable").equals("false")){
					lastProcessID = result.getString(j);
				}

                //process with the unqueryString
				if(has_primary == 1){
				    // With a primary key, only that column goes into the row clause. For example,
				    // primary key id on columns id, name gives " id = '7' AND".
				    if(table_key.get("PRIMARY").equals(meta.getColumnName(j))){
				        unqueryString = unqueryString + " " + meta.getColumnName( j ) + " = '" + eldaRoUtil.addSlashes(result.getString( j )) + "' AND";
					}
				}
				else if(table_key.size() > 1){
				    // A size above 1 means a unique index was found besides the PRIMARY
				    // placeholder, and any column stored as one of the map's values is included.
				    // With no keys at all, every column is used.
				    if(table_key.containsValue(meta.getColumnName(j))){
				        unqueryString = unqueryString + " " + meta.getColumnName( j ) + " = '" + eldaRoUtil.addSlashes(result.getString( j )) + "' AND";
					}
				}
				else{
				    unqueryString = unqueryString + " " + meta.getColumnName( j ) + " = '" + eldaRoUtil.addSlashes(result.getString( j )) + "' AND";
				}
			}

			//drop the trailing AND
			unqueryString = unqueryString.substring(0, unqueryString.lastIndexOf("AND")) + unqueryString.substring(unqueryString.lastIndexOf("AND")+3, unqueryString.length() );
			// Converts the clause after the trailing "AND" splice; it needs at least one matched
			// column, or the splice cannot find "AND".
			unqueryString = (new EBString( unqueryString )).sys();
			unqueryString = new EBString( "server=" + vars.get("server") + "&db=" + vars.get("db") + "&table=" + tble_name + "&pos=" + vars.get("pos") ).sys();

				//Goto
				String op_goto;
				if(vars.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString() != null &&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ){
					 op_goto = vars.get("goto");
				}
				else{
				     op_goto = "sql.jsp";
				}

				//the last field
                if(vars.get("showsystemvariable").equals("false")){
						
					// The terminate link runs KILL on the remembered id against the mysql
					// database, shows a success message when no rows come back, and returns to
					// main.jsp.
					out.println( "<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows=" + URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")) + "&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + lastProcessID)) + "&goto=main.jsp" + "\">" + "终止进程" + "</a></td>" );
			    }
				out.println( "</tr>" );

              i++;
             }
			out.println( "</table>" );
	}

  /**
   * Returns the login account id from the request's EBIFContext; callers pass it to the permission
   * checks as the account.
   */
  public String getRoleID(HttpServletRequest req) throws EBIFContextNotExistException {
       String acc = "";
	   EBIFContext context = EBIFContext.getEBIFContext(req); 
	   acc = context.getLoginAccountID();
       return acc;
    }

    //get the table content
	public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar vars, String tmp, String crlf) throws java.sql.SQLException {
		// Builds one INSERT statement per row of table tmp, each ending with crlf. tmp is inserted
		// into the SQL unquoted, and "ds_conn" must be set.
		String tmp_field;
		String tmp_query = "";
	 
        //1 set the table that will be export
        ResultSet result = mysql_query( pageContext, "SELECT * FROM " + tmp );
		// The array is sized by mysql_num_rows, which needs a scrollable result and leaves the
		// cursor before the first row, so the loop below fills slots 0 to n-1.
		String[] header = new String[mysql_num_rows(result)];

        //2  the filed name
		ResultSetMetaData meta = result.getMetaData();
        String fields = "(";
	    for( int i = 1; i <= meta.getColumnCount(); i++ ) {
		       
               fields = fields + meta.getColumnName( i ) + ", ";

		}

		//3 the above value
		fields = eldaRoUtil.replaceLast(fields, ", ", "");
		fields = fields + ")";
		
		// With showcolumns set, the column list is written out; for columns a and b, "(a, b, "
		// loses its last ", " and becomes "(a, b)".
		if ( vars.get("showcolumns") != null ) {

			tmp_query = "INSERT INTO " + tmp + " " + fields + " VALUES (";
		}
		else {
			 tmp_query = "INSERT INTO " + tmp + " VALUES (";
		  
		}  
       int i = 0;
       while( result.next() ) {
			
            tmp_field = "";
			for( int k = 1; k <= meta.getColumnCount(); k ++ ) {
               
				String content = result.getString(k);
				// SQL NULL becomes the keyword NULL, an empty string becomes '', and anything else
				// is quoted after addSlashes.
				if ( content == null) {

                  tmp_field = tmp_field + " NULL,";
				}
				else if ( content.equals("") ) {
                       
                  tmp_field = tmp_field + " '',";
				}
				else {
                  tmp_field = tmp_field + " '" + eldaRoUtil.addSlashes(content) + "',";

                }
		    }
			

			//the field that will be inserting
			tmp_field = eldaRoUtil.replaceLast(tmp_field, ",", "");

			// The last comma was removed above. A row (1, null, "") gives "INSERT INTO t VALUES (
			// '1', NULL, '')" followed by crlf.
			header[i] = tmp_query + tmp_field + ")" + crlf;
            i++;
        }
		result.close();

		return header;
	}

   /**
    * Returns one line per row, with values joined by sep, NULL written as the word NULL, and
    * addSlashes applied. Like get_table_content, it sizes the array from mysql_num_rows.
    */
   public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar vars, String tmp, String sep) throws java.sql.SQLException{
            
		String crt_query = "SELECT * FROM " + tmp;

        ResultSet result = mysql_query( pageContext, crt_query );
        String[] header = new String[mysql_num_rows(result)];

        //the translated the table to the csv formate
        ResultSetMetaData meta = result.getMetaData();

        int i = 0;
		while( result.next() ) {

          String crt_str = "";
		  for( int k = 1; k <= meta.getColumnCount(); k ++ ) {

            String content = result.getString(k);
				if ( content == null) {
						 
                  crt_str = crt_str + "NULL" + sep;
				}
				else if ( content.equals("") ) 
                       
                 crt_str = crt_str + "" + sep;
				
                else {

                 crt_str = crt_str + eldaRoUtil.addSlashes(content) + sep;
			    }
          }

          
          // replaceLast drops the trailing separator, so "1,NULL,x," becomes "1,NULL,x".
          header[i] = eldaRoUtil.replaceLast(crt_str, sep, "");

          i++;
        
		}
       
	    result.close();
       return header;
    }

	/**
	 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS for tmp, preceded by DROP
	 * TABLE IF EXISTS when vars has a non-empty drop. The whole text passes through stripSlashes
	 * before it is returned.
	 */
	public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar vars, String tmp, String crlf) throws java.sql.SQLException{ 
		  	
		String schema_create = "";
		String tep_field;

		//the filed and its key
		Hashtable fld_key = new Hashtable();
      
        //drop :the no exist table name
         if (  vars.notEmpty("drop") ) 
			 schema_create = schema_create + "DROP TABLE IF EXISTS " + tmp + ";" + crlf;

         // Each field line below is built on this prefix, so the statement grows by one line per
         // SHOW FIELDS row.
         schema_create = schema_create + "CREATE TABLE " + tmp + " (" + crlf;

        //get the table fields
		String crt_query = "SHOW FIELDS FROM " + tmp;
        ResultSet result = mysql_query( pageContext, crt_query );
		Hashtable array;
        while( (array = mysql_fetch_hashtable( result )) != null) {

            // Each line has name and type, then DEFAULT, NOT NULL and Extra as they apply. For
            // example: "   id int(11) NOT NULL auto_increment".
            tep_field = schema_create + "   " + array.get( "Field" ) + " ";
            tep_field = tep_field + array.get( "Type" );
            
			// mysql_fetch_hashtable turns a NULL Default into "", so both a NULL and an empty
			// default leave out the DEFAULT clause.
			if ( !array.get( "Default" ).equals("") )
              tep_field = tep_field + " DEFAULT '" + array.get( "Default" ) + "'";

            
			// Any Null column value other than YES adds NOT NULL.
			if ( !array.get( "Null" ).equals("YES") )
                tep_field = tep_field + " NOT NULL";

            if (  !array.get( "Extra" ).equals("") ) 
                tep_field = tep_field + " " + array.get( "Extra" );

            // Every field line ends with "," and crlf; the last one is stripped afterwards with
            // replaceLast.
            schema_create = tep_field + "," + crlf;
        }

		//replace the last field with ""
        schema_create = eldaRoUtil.replaceLast(schema_create, "," + crlf, "");
		//and display the keys
		crt_query = "SHOW KEYS FROM " + tmp;
        // SHOW KEYS gives one row per indexed column, which are collected per key name below.
        result = mysql_query( pageContext, crt_query );
		while( (array = mysql_fetch_hashtable( result )) != null ) {

            String kname = (String)array.get("Key_name");

			// Unique non-primary keys are renamed with the "UNIQUE|" prefix, so the assembly step
			// can tell them from plain KEY entries.
			if( !kname.equals("PRIMARY") && array.get("Non_unique").equals("0") )
				kname = "UNIQUE|" + kname;
			
			// Columns of one key are joined in the order SHOW KEYS lists them; two rows for idx on
			// a and b give "a,b".
			if(fld_key.containsKey(kname)){
				fld_key.put(kname, (String)fld_key.get(kname) + "," + (String)array.get("Column_name") );
			}
			else{
			    fld_key.put(kname, array.get("Column_name"));
			}
		}
		result.close();

        //get all and assemble the important thing
		String schema_temp;
		// Hashtable enumeration order is unspecified, so the order of the key clauses can vary
		// between runs.
		Enumeration keys = fld_key.keys();
        while( keys.hasMoreElements() ) {

		   // Each key clause is added after a "," and crlf; with no keys the field list is closed
		   // directly.
		   schema_temp = schema_create + "," + crlf;
		   String primary_name = (String)keys.nextElement();

		   // PRIMARY gives PRIMARY KEY. A name starting with "UNIQUE" and longer than 7 characters
		   // loses its first 7, "UNIQUE|", so "UNIQUE|email" gives "UNIQUE email (...)".
		   // Everything else gives KEY.
		   if ( primary_name.equals("PRIMARY")) 
                 schema_create = schema_temp + "   PRIMARY KEY (" + fld_key.get(primary_name) + ")";
           
		   else if ( primary_name.length() > 7 && primary_name.substring(0,6).equals("UNIQUE") ) 
                  schema_create = schema_temp + "   UNIQUE " + primary_name.substring(7) + " (" + fld_key.get(primary_name) + ")";
           
		   else 
                 schema_create = schema_temp + "   KEY " + primary_name + " (" + fld_key.get(primary_name) + ")";
           
       }

         schema_create = schema_create + crlf + ")"; //the table defintion

         return eldaRoUtil.stripSlashes( schema_create );
    }

    /**
     * Returns a script tag that loads functions.js for the result pages rendered by display_table.
     */
    public String  load_javascript() {

       StringBuffer javascript = new StringBuffer();
           javascript.append("\n<script language=\"javascript\" src=\"functions.js\" > </script>");
     
       return javascript.toString();
    }

	//do the primary connection
    public java.sql.Connection mysql_connect( String url )  throws SQLException, ClassNotFoundException{
		
         // Loading the driver class registers it with DriverManager before the URL-only connect.
         Class.forName("org.gjt.mm.mysql.Driver");
         return DriverManager.getConnection(url);
    }

	/**
	 * Builds a host/db URL from the server entry i with no port, and opens an unpooled connection
	 * that the caller must close.
	 */
	public java.sql.Connection mysql_connect( PageContext pageContext, eldaRoConfig cfg, int i, String db_name )  throws SQLException, ClassNotFoundException{

         Class.forName("org.gjt.mm.mysql.Driver");

	     String url = "jdbc:mysql://" +
			                                 cfg.get4Server("host", i) + "/" + db_name +
											 "?user=" + cfg.get4Server("user", i) + "&password=" +
											  cfg.get4Server("password" , i);
         return DriverManager.getConnection(url);
    }

    /**
     * Advances the cursor one row and returns its values as a String array in column order. It
     * returns null at the end, and also after printing any exception.
     */
    public String[] mysql_fetch_array(ResultSet rslset ) throws java.sql.SQLException{           
		try{
	        if (rslset.next()) {
    
            ResultSetMetaData meta = rslset.getMetaData();
		    String[] array = new String[meta.getColumnCount()];
		  
	          for( int i = 1; i <= meta.getColumnCount(); i++ ) {
                  array[i-1] = rslset.getString(i);

				}
	
		        return array;
		    }
		}catch(Exception e){
		    e.printStackTrace();
		}
		
		return null;
    }

	/**
	 * Advances one row and maps column names to values. NULL is stored as "" because Hashtable
	 * rejects null values, and a repeated column name keeps the later value. It returns null at
	 * the end, and other failures are rethrown as SQLException.
	 */
	public Hashtable mysql_fetch_hashtable(ResultSet rslset ) throws java.sql.SQLException{           
		try{
	        if (rslset.next()) {
                 
                ResultSetMetaData meta = rslset.getMetaData();
                Hashtable  retHash = new Hashtable();  
		    
	                for( int i = 1; i <= meta.getColumnCount(); i++ ) {
				     String ret = rslset.getString(i);
		             if(ret != null)
				         retHash.put(meta.getColumnName( i ), ret );
					 else
					     retHash.put(meta.getColumnName( i ), ""); 
	             }
		
	    	 return retHash;
			}
		}catch(Exception e){
		    e.printStackTrace();
		    throw new SQLException(e.toString());
		}
		
		return null;
    }

	/**
	 * Counts rows by rewinding and walking the cursor, then restores it: a cursor on row 3 of 10
	 * returns 10 and is left on row 3. A cursor still before the first row is left there. It needs
	 * a scrollable result; a failure in the first step returns -1.
	 */
	public int mysql_num_rows( ResultSet rslt ) throws java.sql.SQLException{
        int crtRow = 0;
		int rtnRow = 0;
	    try {
		   if( !rslt.isBeforeFirst() ){
	           crtRow = rslt.getRow();
	           rslt.beforeFirst();
			}
		}catch(Exception e){
		    return -1;
		}
        
		while(rslt.next()){
			rtnRow++;
		}
         
		// getRow is 0 both before the first row and on an empty result, so both cases are restored
		// with beforeFirst.
		if( crtRow != 0){
	        rslt.absolute(crtRow);
		}
		else{
		    rslt.beforeFirst();
		}
		
		return rtnRow;
    }

	public ResultSet mysql_query( Connection con, String sql)  throws  java.sql.SQLException{
	    // This overload runs the SQL through jspr_idb first. closeOnCompletion closes the
	    // statement once its ResultSet is closed.
	    PreparedStatement stmt = con.prepareStatement(eldaRoUtil.jspr_idb(sql)); 

        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

	public ResultSet mysql_query( PageContext pageContext, String sql)  throws  java.sql.SQLException{
	    // Uses the connection stored under "ds_conn"; without it this call throws
	    // NullPointerException. Execution is handed to ConnectionPoolManager.executeQuery.
	    PreparedStatement stmt = ((Connection)pageContext.getAttribute("ds_conn")).prepareStatement(sql); 

        return ConnectionPoolManager.executeQuery(stmt);
    }

	public ResultSet mysql_query( PageContext pageContext, EBString sql)  throws  java.sql.SQLException{
	    // EBString SQL is converted with EBString.idb and run on the "ds_conn" connection; closing
	    // the ResultSet also closes the statement.
	    PreparedStatement stmt = ((Connection)pageContext.getAttribute("ds_conn")).prepareStatement(EBString.idb(sql)); 

        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

	/**
	 * Runs the query only to read its metadata, then builds a second query that sums each numeric
	 * column over table_name. where_clause is appended as given, so it must carry its own leading
	 * space and WHERE.
	 */
	public ResultSet mysql_query_for_select( PageContext pageContext, EBString sql, String table_name, String where_clause)  throws  java.sql.SQLException{

		String sqlStr = "select ";
	    Connection con = (Connection)pageContext.getAttribute("ds_conn");

		PreparedStatement stmt = con.prepareStatement(EBString.idb(sql)); 
        ResultSet table = stmt.executeQuery();
		ResultSetMetaData meta = table.getMetaData();

        java.util.Vector cols = new java.util.Vector();
		String sTypeName = "";

		for( int i = 1; i <= meta.getColumnCount(); i ++ ) {

		  sTypeName = (meta.getColumnTypeName(i)).toLowerCase();
		  // Type names are matched by substring, so int, bigint, tinyint, double, float and names
		  // containing long all count as numeric.
		  if( sTypeName.indexOf("int") >= 0 || sTypeName.indexOf("double") >= 0 || sTypeName.indexOf("float") >= 0 || sTypeName.indexOf("long") >= 0 ){
		          cols.add(meta.getColumnName(i));
			}
		
		}

		// Returns null when there is no numeric column to sum, so callers must check for null.
		if( cols.size() == 0 ){
           return null;
		}

		for (int i = 0; i < cols.size(); i ++ ){

		    sqlStr += "sum(" + cols.elementAt(i) + ") as " + cols.elementAt(i) + ",";
		}
		// Cuts the trailing comma. For columns price and qty the query becomes "select sum(price)
		// as price,sum(qty) as qty from t" plus where_clause.
		sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
		sqlStr += " from " + table_name ;

		sqlStr += where_clause;

		stmt = con.prepareStatement(EBString.idb(new EBString(sqlStr))); 
	    table = stmt.executeQuery(); 

        return table;
    }

	public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int i, String name)  throws java.sql.SQLException, ClassNotFoundException{
         // Replaces "ds_conn" with a fresh direct connection to database name on server i, closing
         // whatever connection was stored there first.
         Connection con = (Connection)pageContext.getAttribute("ds_conn");
		 
		 if (con != null) {
		     con.close();
		 }

		 Class.forName("org.gjt.mm.mysql.Driver");
		 con = null;


		 // Same port rule as the pooled URL: host:port when a port is set, otherwise host only.
		 if (cfg.get4Server("port", i) != null && !cfg.get4Server("port", i).equals("")){
		
             con = DriverManager.getConnection( "jdbc:mysql://" + cfg.get4Server("host", i) + ":" + cfg.get4Server( "port", i ) + "/" + name + "?user=" + cfg.get4Server("user", i) + "&password=" + cfg.get4Server("password", i) );
		 }
		 else{
		
		     con = DriverManager.getConnection( "jdbc:mysql://" + cfg.get4Server("host", i) + "/" + name + "?user=" + cfg.get4Server("user", i) + "&password=" + cfg.get4Server("password", i) );
		 }

		 // The new connection is not pooled; the caller must close it. _jspService does this in
		 // its finally by comparing it with the pooled one.
		 pageContext.setAttribute("ds_conn", con);
	}

    public String show_docu(String page, eldaRoConfig cfg) { 

       // Returns only an opening anchor into the manual, or "" when no manual base is set; callers
       // supply the link text and closing tag.
       if ( cfg.get("cfgManualBase") != null && !cfg.get("cfgManualBase").equals("") ) 
           return "<a href=\"" + cfg.get("cfgManualBase") + "/" + page + "\">";
        

	   return "";
    }

    public String show_message(eldaRoConfig cfg, eldaRoVar vars)  {

      	StringBuffer strBuf = new StringBuffer("");
        // reload set to "true" adds a script that reloads the frame named nav in the parent
        // window.
        if (vars.notEmpty("reload") && vars.get("reload").equals("true") ) {
            strBuf.append("<script language=\"JavaScript1.2\">");
            strBuf.append("parent.frames.nav.location.reload();");
            strBuf.append("</script>");
        }
		strBuf.append("<div align=\"left\">");
		strBuf.append("<table border=\"" + cfg.get("cfgBorder") + "\">");
		strBuf.append("     <tr>");
		strBuf.append("      <td bgcolor=\"" + cfg.get("cfgThBgcolor") + "\">");
        // The message is decoded from the stored encoding before it is printed inside the box.
        strBuf.append("      <font color=red>" + DBNameDeal.decode(vars.get("message")) + "</font><br>");
 		strBuf.append("      </td>");
 		strBuf.append("     </tr>");
 		strBuf.append("<tr>");
 		strBuf.append("<td bgcolor=\"" + cfg.get("cfgBgcolorOne") + "\">");
 		strBuf.append("    </table>");  
        strBuf.append("    </div>");

		return strBuf.toString();
    }

	//the table naviagation construction
	public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar vars, ServletRequest req, ResultSet result) throws java.io.IOException, java.sql.SQLException {

	   // Builds the first, previous, next and last page forms from the paging values in vars and
	   // cfg. Each form posts back to sql.jsp with the query and any statistics in hidden fields.
	   // Missing values default to 0 or "".
	   int pos = vars.existKey("pos")?vars.getInt("pos"):0;
       int pos_prev = vars.existKey("pos_prev")?vars.getInt("pos_prev"):0;
	   int pos_next = vars.existKey("pos_next")?vars.getInt("pos_next"):0;
       int maxRows = cfg.get("cfgMaxRows")!=null?cfg.getInt("cfgMaxRows"):0;
       int SelectNumRows = vars.existKey("SelectNumRows")?vars.getInt("SelectNumRows"):0;
       String server = vars.existKey("server")?vars.get("server"):"";
       String db = vars.existKey("db")?(String)vars.get((Object)"db"):"";
       String  table = vars.existKey("table")?(String)vars.get((Object)"table"):"";
       String goto_client = vars.existKey("goto")?(String)vars.get((Object)"goto"):"";
       String sql_query_ths = vars.existKey("sql_query")?(String)vars.get((Object)"sql_query"):"";
	   String sql_query = (new EBString(sql_query_ths)).sys();

       String sql_order = vars.existKey("sql_order")?(String)vars.get((Object)"sql_order"):"";
	   String statisticInfo = ""; 

	   // Statistics passed in from a previous page are decoded and printed above the bar.
	   if(vars.existKey("statisticInfo") && vars.notEmpty("statisticInfo"))
		  {
            statisticInfo = (String)vars.get((Object)"statisticInfo");
			out.println( DBNameDeal.decode(statisticInfo ));
		  }


	   //add the array field

	   Hashtable arrayTotal = vars.existKey("totaldata")?(Hashtable)vars.get((Object)"totaldata"):null;
	   // totaldata maps column names to sums; its presence prints a heading, then one line per
	   // column below.
	   if(arrayTotal != null){

          out.println("<font size=2>统计结果</font><br>");
	   }
	   String an_info = "";

	   if(arrayTotal != null){

			Enumeration keys = arrayTotal.keys();
			String temp = "";
			while( keys.hasMoreElements() ) {
               temp = (String)keys.nextElement();
			   // The average is the sum divided by SelectNumRows, which must parse as an integer.
			   // With a sum of 300 and 40 rows it shows 7.5; 0 rows give Infinity or NaN from the
			   // double division.
			   an_info = an_info + "&nbsp;&nbsp;<font size=2>" + DBNameDeal.decode(temp) + "：列总和[<font color=red>" + (new EBString( (String)arrayTotal.get(temp) )).disp() + "</font>]&nbsp;&nbsp;列平均值:[<font color=red>" + String.valueOf(Double.valueOf((new EBString( (String)arrayTotal.get(temp) )).disp()).doubleValue()/Integer.parseInt(vars.get("SelectNumRows"))) + "</font>]</font><br>";
			}

			out.println(an_info);
			// The statistics HTML is converted and encoded so it can travel in a hidden field and
			// be decoded on the next page.
			an_info = DBNameDeal.encode((new EBString("<font size=2>统计结果</font><br>" + an_info, "GB2312")).sys());
	   }

	   // Without new totals, the statistics received from the previous page are passed on
	   // unchanged.
	   if(an_info.equals("")){
	      an_info = statisticInfo;
	   }
	   // Escaped because the text is placed inside double-quoted value attributes.
	   an_info = eldaRoUtil.htmlSpecialChars(an_info);
       // sessionMaxRows must parse as an integer when present; it sets the page size in every link
       // below.
       int sessionMaxRows = vars.existKey("sessionMaxRows")?Integer.parseInt((String)vars.get((Object)"sessionMaxRows")):0;

        /* navigation bar */
		out.println("<!--  beginning of table navigation bar -->");
		out.println("<table border=0 ><tr>");
		//the first link button
		out.println("     <form method=post");
        // First and previous are enabled only when pos is at least one page in; with maxRows 30,
        // pos 30 enables them and pos 0 does not.
        out.println( "       onsubmit =\"return " + (pos >= maxRows ? "true;\"" : "false;\"") );
		// The first page always uses pos=0 and sends sql_order URL-encoded without the odb_disp
		// step used by the other buttons.
		out.println( "action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" + URLEncoder.encode(sql_order) + "&pos=0&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_client + "\">" );
		out.println("     <td>");

		out.println( "<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.htmlSpecialChars(eldaRoUtil.stripSlashes(sql_query)) + "\" class=\"ts\">" );
		out.println( "<input type=hidden name=statisticInfo value=\"" + an_info + "\">" );
		out.println("     </td>");
		out.println("     </form>");

		//the back link button
		out.println( "     <form method=post onsubmit=\"return  " + (pos >= maxRows ? "true\"" : "false\"") );
		// Previous uses pos_prev, pos minus the page size, as display_table computed it.
		out.println( " action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + Integer.toString(pos_prev) + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_client + "\"" );
		out.println("     ><td>");
		out.println( "<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.htmlSpecialChars(eldaRoUtil.stripSlashes(sql_query)) + "\" class=\"ts\">" );
		out.println("      </td>");
		out.println( "<input type=hidden name=statisticInfo value=\"" + an_info + "\">" );
		out.println("      </form>");

		out.println("  <td>"); 

		// Next keeps pos in its URL. The hidden pos2 field carries the new position, and
		// _jspService gives pos2 precedence over pos.
		out.println( "        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + Integer.toString(pos) + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_client + "\"" );
		out.println("        >");
		out.println("<td>");
		// The range check allows pos2 values from 0 to SelectNumRows - 1, so 40 rows allow 0 to
		// 39.
		out.println( "<input type=submit class=\"ts\" value=\"&gt 下页 \"  " + " onclick=\"checkFormElementInRange( this.form, 'pos2', 0, " + Integer.toString(SelectNumRows - 1) + ")\"" );
		out.println("        >");

		// pos2 is empty once pos_next reaches SelectNumRows. With 40 rows and pos_next 30 it is
		// "30"; with pos_next 60 it is "".
		out.println( "<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\"" + sessionMaxRows + "\">"
				+ "<input type=hidden name=sql_query value=\"" + eldaRoUtil.htmlSpecialChars(eldaRoUtil.stripSlashes(sql_query)) + "\" class=\"ts\">"
				+ "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"" + (pos_next >= SelectNumRows? "": Integer.toString(pos_next)) + "\" class=\"ts\">" );
		out.println("      </td>");
		out.println( "<input type=hidden name=statisticInfo value=\"" + an_info + "\">" );
		out.println(" </form>");
		out.println(" </td>"); 
 
        //last page
		out.println("<td>");
        // Last is enabled only when SelectNumRows is known, another page lies beyond pos, and the
        // current result filled a whole page. For 95 rows, page 30 and pos 0 with 30 rows shown,
        // it is enabled.
        out.println( "<form method=post onsubmit=\"return " + ((vars.notEmpty("SelectNumRows") && pos + sessionMaxRows < SelectNumRows && mysql_num_rows(result) >= sessionMaxRows) ? "true;\"" : "false;\"") );
		// The last page starts at SelectNumRows minus the page size, so 95 rows with a page of 30
		// gives pos=65.
		out.println( "  action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + Integer.toString(SelectNumRows - sessionMaxRows) + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_client + "\"" );
		out.println("    ><td>");
		out.println( "<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.htmlSpecialChars(eldaRoUtil.stripSlashes(sql_query)) + "\" class=\"ts\">" );
		out.println("    </td>");
		out.println( "<input type=hidden name=statisticInfo value=\"" + an_info + "\">" );
		out.println("</form>");
		out.println("    </td>"); 

		out.println("</tr></table>");
		
	
		out.println("<!--  end of table navigation bar -->");

	}

   String type2str( String ftype ){
      // Upper-cases the type and puts the matching localized label first; for example "int(11)"
      // becomes the integer label plus "INT(11)". Unmatched types are returned upper-cased with no
      // label.
      String result = ftype.toUpperCase();

	  // Order matters: the DATE test excludes DATETIME, so "datetime" falls through to its own
	  // label instead of getting the date one.
	  if( result.startsWith("VARCHAR") )
            result ="字符串 " + result;
	  else if( result.startsWith("INT") )
		    result = "整数 " + result;
	    else if( result.startsWith("FLOAT") )
			  result = "浮点数 " + result;
		  else if( result.startsWith("DATE") && !result.startsWith("DATETIME") )
		      	result = "日期 " + result;
			 else if( result.startsWith("DATETIME") )
				    result = "日期时间 " + result;
				else if( result.startsWith("CHAR") )
				      result = "字符 " + result;
				  else if( result.startsWith("TEXT") )
				        result = "文本 " + result;
    
        return result;
   }

}
