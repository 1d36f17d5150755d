/*
 * Serves a page that runs SQL text submitted by the user against a MySQL server and then hands the
 * display over to another page. _jspService loads key/value configuration from a file and keeps an
 * application-wide ConnectionPoolManager under "cm". It puts this request's connection under the
 * page attribute "ds_conn", which the query helpers taking a PageContext read. The query text is
 * cleaned by split and cut into statements by split_sql. Then either all statements are executed
 * here and db_details.jsp is included, or a single statement is left to sql.jsp with a table name
 * guessed from its FROM clause. The other methods are helpers for HTML result tables with paging
 * forms, INSERT, CSV and CREATE TABLE dumps, row counting, ACL checks and type labels.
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
 * Page servlet; HttpJspBase routes each request to _jspService. Per-request data stays in locals
 * and in page, request, session and application attributes, so the only field is the static init
 * flag.
 */
public class db_0005freaddump$jsp extends HttpJspBase {


  /**
   * Static, so the one-time _jspx_init call is shared by all instances of this class; _jspService
   * sets it under a lock.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Double-checked so that only the first requests pay for the synchronized block; _jspx_init
      // is empty, so the flag only records that the step has run.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context obtains its writer, because the container fixes the response
      // charset when the writer is created; the page's Chinese labels are written as GB2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: uncaught exceptions are forwarded to error.jsp, a session is created if needed,
      // and output is buffered in 8192 characters and flushed automatically when that buffer
      // fills.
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
      // Runs the skin initialisation tag for the skin id held in the request's EBIFContext; the
      // tag has no body, so the loop below is empty and only doAfterBody is consulted.
      SkinInitTag _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0 = new SkinInitTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinInitTag_0 = _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.doStartTag();
        // This handler is treated as a plain Tag, so a start result of EVAL_BODY_TAG is rejected
        // as an error before any body handling.
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinInitTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE ends the request here; the outer finally still releases the page context.
        if (_jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Released in finally so the handler is reset even when doStartTag or doEndTag throws.
        _jspx_th_net_prilavex_services_skin_tag_SkinInitTag_0.release();
      }
      Skin currentSkin = null;
      // findAttribute searches page, request, session and application scope in that order, so the
      // skin values can come from whichever scope the init tag used.
      currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = null;
      skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      
    long begintime = new Date().getTime();
    String propkey = "com.distribsoft.taglibs.PropertiesTag";
    Properties all = new Properties();
    // A Properties object already held under propkey is reused instead of reading the file again.
    if (pageContext.getAttribute(propkey) != null) {
      all = (Properties) pageContext.getAttribute(propkey);
    } else {
      try {
        String separator = java.io.File.separator;
        // The file is resolved two directories above the web application's real root, using the
        // platform file separator so the same code builds Windows and Unix paths.
        FileInputStream in = new FileInputStream(pageContext.getServletContext().getRealPath("/") + ".." + separator + ".." + separator + "prilavex"+ separator +"conf" + separator
            + "ebxmis.conf");
        all.load(in);
        in.close();
      } catch (IOException e) {
        // A missing or unreadable file becomes a JspException, which the outer catch passes on to
        // error.jsp.
        throw new JspException(e.getMessage());
      }

      // Kept in session scope, so the parsed file lives as long as the user's session.
      pageContext.setAttribute(propkey, all, PageContext.SESSION_SCOPE);
    }
    Hashtable properties = new Hashtable();
    Enumeration keys = all.propertyNames();
    String name = "";
    String value = "";
    while (keys.hasMoreElements()) {
      name = (String) keys.nextElement();
      value = all.getProperty(name);
      // Keys containing "only_db" hold database names; their values go through EBString with the
      // ISO-8859-1 charset and then DBNameDeal.encode before storing. All other values are copied
      // unchanged.
      if (name.indexOf("only_db") >= 0) {
    	  properties.put(name, com.eldaro.DBNameDeal.encode((new EBString(value, "iso-8859-1").sys())));
      } else {
    	  properties.put(name, value);
      }
    }
    // eldaRoConfig wraps the Hashtable; get4Server(key, server) is used below to pick host, port,
    // user, password and only_db for the chosen server index.
    eldaRoConfig cfg = new eldaRoConfig(properties);
    pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
    eldaRoVar var = new eldaRoVar(pageContext);
    // Get { db, server }
    int server = var.existKey("server") ? Integer.parseInt((String) var.get((Object) "server")) : 0;
    // pos2 wins over pos, because the next-page form in show_table_navigation posts its target row
    // as pos2. With neither present the position is 0.
    int pos = var.existKey("pos2") ? var.getInt("pos2") : var.existKey("pos") ? var.getInt("pos") : 0;
    // The request value "db" is used only when it exists and no request attribute named "db" is
    // set; in every other case the name falls back to "mysql".
    String db = var.existKey("db") && pageContext.getRequest().getAttribute("db") == null ? (String) var.get((Object) "db") : "mysql";
    // The name is spliced into the JDBC URL just before "?user=", so a '?' would start the URL's
    // parameter part early; such names are refused.
    if (db.indexOf('?') >= 0)
        throw new JspException("invalid database name");
    // A non-empty only_db for this server overrides whatever database the request asked for.
    if (cfg.get4Server("only_db", server) != null && !cfg.get4Server("only_db", server).equals("")) {
      db = cfg.get4Server("only_db", server);
    }
    String table = var.existKey("table") ? (String) var.get((Object) "table") : "";
    // When table_to_create is given it replaces table, after EBString.jspr, sys and
    // DBNameDeal.encode; otherwise the plain table value is kept.
    String table_to_create = var.existKey("table_to_create") ? com.eldaro.DBNameDeal.encode(EBString.jspr((String) var.get((Object) "table_to_create")).sys()) : table;
    // The resolved values are written back into var so later code and the included pages read the
    // normalised server, db, table and pos, not the raw parameters.
    var.set("server", String.valueOf(server));
    var.set("db", db);
    var.set("table", table_to_create);
    var.set("pos", String.valueOf(pos));
    // Published as request attributes so db_details.jsp or sql.jsp, included below, can pick up
    // the same var and cfg objects.
    request.setAttribute("var", var);
    request.setAttribute("cfg", cfg);
    ConnectionPoolManager cpm = null;
    Connection conn = null;

    // The pool is created once per web application and stored under "cm". The first request fixes
    // its driver, user, password, tracing and an initial count of 2 open connections.
    if (application.getAttribute("cm") == null) {
      cpm = new ConnectionPoolManager();
      cpm.setDriver("org.gjt.mm.mysql.Driver");
      if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals("")) {
        // With a port configured the URL is host:port/db; the else branch omits the port and
        // leaves it to the driver's default.
        cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password="
        + cfg.get4Server("password", server));
      } else {
        cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
      }
      cpm.setUser("root");

      cpm.setPassword("");
      cpm.setEnableTrace(true);
      cpm.setOpenConnectionCount(2);
      application.setAttribute("cm", cpm);

      conn = cpm.getConnection();

      // The PageContext-based query helpers read their connection from this page attribute, so it
      // must be set before any of them runs.
      pageContext.setAttribute("ds_conn", conn);
    } else {
      cpm = (ConnectionPoolManager) application.getAttribute("cm");

      // The pool object is shared by all requests, so its URL is rewritten on each request to the
      // current server and database before a connection is taken.
      if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals("")) {
        cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password="
        + cfg.get4Server("password", server));
      } else {
        cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
      }

      conn = cpm.getConnection();

      pageContext.setAttribute("ds_conn", conn);
    }
    String language = "";

    // Sets language
    if (request.getParameter("language") != null) {
      // An explicit language parameter wins and is remembered in the session for later requests.
      language = request.getParameter("language");
      request.getSession().setAttribute("language", language);
    } else {
      // IllegalStateException comes from an invalidated session; it is swallowed, which leaves
      // language as the empty string.
      try {
        if (request.getSession().getAttribute("language") != null) {
          language = (String) request.getSession().getAttribute("language");
        } else {
          language = "english";
          request.getSession().setAttribute("language", language);
        }
      } catch (java.lang.IllegalStateException e) {
      }
    }


    // Language bundle name
    String langfile = "com.eldaro.languages." + language;
      out.write("\r\n");
      out.write("\r\n");

    /**
      * Datatypes Array
      **/
    // The current supported datatypes
    String[] types = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
    // The corresponding descriptions
    String[] types_str = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)", "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
    // The current supported attributes
    String[] attr = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};

    // Everything below runs inside this try, so the finally returns the pooled connection and
    // closes any extra one even on errors or an early SKIP_PAGE return.
    try {
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // strip comment lines, then split into single statements
      String sql_query;
      if (var.existKey("sql_query")) {
        // The raw sql_query passes through EBString.jspr, sys and eldaRoUtil.stripSlashes. A
        // missing parameter gives an empty query, which leads to the multi-statement branch with
        // nothing to run.
        sql_query = eldaRoUtil.stripSlashes(EBString.jspr((String) var.get((Object) "sql_query")).sys());
      } else {
        sql_query = "";
      }
      // Example: "# note\nSELECT 1;\n\nSELECT 2" becomes "SELECT 1;\nSELECT 2", and split_sql then
      // yields ["SELECT 1", "\nSELECT 2"].
      sql_query = split(sql_query);
      String[] str_sql = split_sql(sql_query);
      // Two or more statements, none at all, or a single empty one take this branch and are
      // executed here; exactly one non-empty statement goes to the else branch. Short-circuiting
      // keeps str_sql[0] from being read when the array is empty.
      if (str_sql.length != 1 || str_sql[0].equals("")) {
        ResultSet rs = null;
        for (int i = 0; i < str_sql.length; i++) {
          if (rs != null) {
            // Only the latest result set is kept, so the statement behind the previous one is
            // closed before the next query runs.
            rs.getStatement().close();
          }
          // Each statement is run through ConnectionPoolManager.executeQuery on ds_conn; the
          // result sets are not displayed here.
          rs = mysql_query(pageContext, str_sql[i]);
        }

        if (rs != null) {
          rs.getStatement().close();
        }
        // The message text is fixed, whatever the statements returned.
        var.setRequestAttribute("message", "没有符合条件的记录。");
        sql_query = eldaRoUtil.stripSlashes(sql_query.trim());

      out.write("\r\n");
      out.write("      ");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>jspMyAdmin</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      out.write("\r\n");
      // Skin tag that can replace the default stylesheet link in its body; the same start, body
      // and end sequence is repeated for every SkinElementTag below.
      SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0 = new SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doStartTag();
        // SKIP_BODY drops the default link; any other start result writes the body.
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be written straight through, output is
            // redirected into a BodyContent buffer that the tag can read or discard.
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doInitBody();
            do {
              out.write("\r\n");
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // popBody must run even on exceptions so that out points at the enclosing writer
              // again; otherwise later writes would land in the tag's buffer.
              out = pageContext.popBody();
            }
          }
        }
        // Returning here still runs the finally blocks that release the connection and the page
        // context.
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_0.release();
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
      // Icon before the location text; the skin may replace the default image.
      SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1 = new SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_1.release();
      }
      out.write("当前位置：\r\n");

    // ' if database has not been chosen
    if (var.notEmpty("db_to_create")) {
      // A non-empty db_to_create replaces db in var for the location line only; the local db used
      // for the connection is unchanged.
      var.set("db", var.get("db_to_create"));
    }

    if (var.notEmpty("db")) {
      // Names are held in DBNameDeal-encoded form; they are decoded for display and then
      // HTML-escaped before printing.
      String dbdir = com.eldaro.DBNameDeal.decode(var.get("db"));

      out.write("\r\n");
      out.write("     数据库[<font color=red>");
      out.print(eldaRoUtil.htmlSpecialChars(dbdir));
      out.write("</font>]\r\n");
      out.write("   ");
      // The table part is shown only when var holds a non-empty table.
      if (var.get("table") != null && !var.get("table").equals("")) {
        String tbname = com.eldaro.DBNameDeal.decode(var.get("table"));

        out.write("\r\n");
        out.write("          - 数据表[<font color=red>");
        out.print(eldaRoUtil.htmlSpecialChars(tbname));
        out.write("</font>]\r\n");
        out.write("   ");

      }
    }

    // Opens a new connection to db on the chosen server and puts it under ds_conn in place of the
    // pooled one; the finally below closes it because it differs from conn.
    mysql_select_db(pageContext, cfg, server, db);

      out.write("</td>\r\n");
      out.write("    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
      // Back-link icon inside the history.back() anchor; the skin may replace the default image.
      SkinElementTag _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2 = new SkinElementTag();
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setParent(null);
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setName("net.prilavex.global.skin.back");
      _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 = _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_tag_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_tag_SkinElementTag_2.release();
      }
      out.write("</a></td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("");
      out.write("\r\n      ");
      String queryString = "";
      String db_value = db;

      // The query string for db_details.jsp carries db, server and the URL-encoded query text;
      // URLEncoder.encode(String) uses the platform default charset.
      queryString += "?db=" + db_value;
      String server_value = Integer.toString(server);
      queryString += "&server=" + server_value;
      queryString += "&sql_query=" + java.net.URLEncoder.encode(sql_query);
      
      // Output is flushed before the include, so the header written so far reaches the client
      // ahead of the included page's content.
      JspRuntimeLibrary.include(request, response, ("db_details.jsp" + queryString), out, true);
      out.write("\r\n");
      out.write("      ");

      }  //单个查询指令
      else {
        // Stores the query as an EBString so display_table can reuse it for its edit links instead
        // of the raw sql_query.
        var.setRequestAttribute("EB_sql_query", new net.prilavex.util.EBString(sql_query));

        // table name is the first word after " from "
        String sTable = "";
        String fromStr = " from ";
        // Example: "SELECT * FROM users WHERE id=1" finds " from " at 8, so the rest is "users
        // WHERE id=1" and sTable becomes "users". The match ignores case but needs a space on both
        // sides of FROM.
        int index = sql_query.toLowerCase().indexOf(fromStr);
        // Without " from " the index is moved to the end, so TStr and sTable become empty instead
        // of substring failing.
        index = (index < 0) ? sql_query.length() : index + fromStr.length();
        String TStr = sql_query.substring(index).trim();
        int ind2 = TStr.indexOf(" ");
        // A name with nothing after it has no space and is taken whole.
        if (ind2 == -1) {
          sTable = TStr;
        } else {
          sTable = TStr.substring(0, ind2).trim();
        }

      out.write("\r\n    ");
      String queryString = "";
      String db_value = db;

      queryString += "?db=" + db_value;
      String table_value = sTable;
      queryString += "&table=" + table_value;
      String server_value = Integer.toString(server);
      queryString += "&server=" + server_value;
      
      // sql.jsp is given db, table and server; the query itself is not put in this URL, only in
      // the EB_sql_query value set above.
      JspRuntimeLibrary.include(request, response, ("sql.jsp" + queryString), out, true);
      out.write("\r\n    ");
     }

      out.write("\r\n\r\n");

    } finally {
      // conn is the connection taken from the pool above, so it goes back to the pool here.
      cpm.releaseConnection(conn);
      Connection dsConn = (Connection) pageContext.getAttribute("ds_conn");
      // ds_conn differs from conn after mysql_select_db replaced it; that separate connection is
      // closed, while the pooled one is only released.
      if (dsConn != null && dsConn != conn) {
        dsConn.close();
      }
    }

      out.write("\r\n\r\n");

    } catch (Throwable t) {
      // Buffered output is discarded so the error page starts from a clean response; this works
      // only while nothing has been flushed.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the error.jsp page given to getPageContext.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on every exit, including SKIP_PAGE returns and
      // errors.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

	/**
	 * 判断是否具有管理员权限，没有则抛出异常
	 */
	public void checkManagerPermission(String id) throws NotPermittedException {
		try {
			// The outcome rests only on whether the service lookup or hasPermission throws; any
			// exception becomes NotPermittedException.
			ACLService acl = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			String resName = "net.prilavex.applications.ebxmis.manager";
			acl.hasPermission(id, resName, 0);
		} catch (Exception e) {
			throw new NotPermittedException(e.getMessage());
		}
	}


	/**
	 * Managers pass without further checks. For a permission level of 4 only the manager check
	 * counts; other levels fall back to an ACL check on the table name at that level.
	 */
	public void checkTablePermission(String id, String tableName, int permission) throws NotPermittedException {
		
		//先判定是否有超级用户权限，满足的话，直接返回。
		try {
			checkManagerPermission(id);
			return;
		} catch (Exception ex) {
			// Level 4 accepts only managers, so the manager failure is rethrown.
			if (permission == 4) {
				//级别为4时不再继续判定，直接抛出异常
				throw new NotPermittedException(ex.getMessage());
			}
		}
		//没有超级用户权限，在接着判定其他权限
		try {
			ACLService acl = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			// The table name is used directly as the ACL resource name.
			acl.hasPermission(id, tableName, permission);
		} catch (Exception e) {
			throw new NotPermittedException(e.getMessage());
		}
	}
	
	
	/**
	 * Returns the login account id held by the request's EBIFContext.
	 */
	public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException {
	  String roleid = "";
	  EBIFContext context = EBIFContext.getEBIFContext(request);
	  roleid = context.getLoginAccountID(); 
	  
	  return roleid;
	}
	

	/**
	 * Writes a result set as an HTML table with per-row edit and delete links and a paging bar. It
	 * first settles the page size from sessionMaxRows, counts the table's rows and reads its keys.
	 * Then it prints a status message, the header row, one row per record and finally the
	 * navigation forms. varies must hold sql_query; res_table is counted by mysql_num_rows, which
	 * moves its cursor and puts it back.
	 */
	public void display_table(ResultSet res_table, eldaRoConfig cfg, eldaRoVar varies,PageContext pageContext) throws IOException,SQLException {
    int i;
    boolean multi;
    JspWriter out = pageContext.getOut();
    String sql_query = varies.get("sql_query");
    boolean replace_done = false;
    EBString send_enc_sql = null;
    
    if (varies.existKey("EB_sql_query")&&varies.notEmpty("EB_sql_query")){
      // already got the variable from forward
      send_enc_sql = (EBString)varies.get((Object) "EB_sql_query");
      // With EB_sql_query present, the edit links below reuse that encoded value instead of
      // re-encoding sql_query.
      replace_done = true;
    }
    
    Hashtable pkeys = new Hashtable();
    pkeys.put("PRIMARY", "");

    // A session page size overrides cfgMaxRows in cfg; without one, the configured size is copied
    // into varies so the navigation bar can read it.
    if (varies.existKey("sessionMaxRows")) {
      cfg.set("cfgMaxRows", varies.get("sessionMaxRows"));
    }
    if (!varies.existKey("sessionMaxRows")) {

      varies.set("sessionMaxRows", cfg.get("cfgMaxRows"));
    }
    out.println(load_javascript());

    // Get field information

    if (varies.notEmpty("table") && varies.notEmpty("db")) {
      // Only when both table and db are known is the total row count read into varies "total",
      // which drives the status message below.
      ResultSet rr = mysql_query(pageContext,"SELECT COUNT(*) as total FROM " + varies.get("table"));
      Hashtable row = mysql_fetch_hashtable(rr);
      varies.set("total", (String) row.get("total"));
      rr.close();
      row.clear();

      // SHOW KEYS gives one row per key column. The primary key's column goes under "PRIMARY",
      // where a later column of a multi-column key overwrites an earlier one; unique non-primary
      // keys are stored as "INDEX-" plus the key name.
      rr = mysql_query(pageContext,"SHOW KEYS FROM " + varies.get("table"));
      while ((row = mysql_fetch_hashtable(rr)) != null) {
        if (((String) row.get("Key_name")).equals("PRIMARY")) {
          pkeys.put("PRIMARY", row.get("Column_name"));
        } else {
          if (((String) row.get("Non_unique")).equals("0")) {
            // prefix unique key names so they cannot clash with other keys
            pkeys.put("INDEX-" + row.get("Key_name"), row.get("Column_name"));
          }
        }
      }
      rr.close();

    }

    // pk is true when a primary key column was found; "PRIMARY" starts as the empty string so this
    // lookup never returns null.
    boolean pk = !((String) pkeys.get("PRIMARY")).equals("");
    // pos contains the position number of the first unfetched row
    int posj = 0;
    if (varies.notEmpty("pos")) {
      posj = Integer.parseInt(varies.get("pos"));
    }
    // Paging numbers: with pos 20 and cfgMaxRows 10, pos_next is 30 and pos_prev is 10. pos_prev
    // goes negative on the first page, where show_table_navigation disables the previous button.
    int posNext = posj + Integer.parseInt(cfg.get("cfgMaxRows"));
    varies.set("pos_next", posNext + "");
    varies.set("pos_prev", posj - Integer.parseInt(cfg.get("cfgMaxRows")) + "");

    String statistic = "";
    // preprecessing
    if (varies.notEmpty("total") && Integer.parseInt(varies.get("total")) > 1) {
      String SelectNumRows = "";
      String se = "";
      // The matched-row count is mentioned only when it differs from the table total.
      if (varies.notEmpty("SelectNumRows") && Integer.parseInt(varies.get("SelectNumRows")) != Integer.parseInt(varies.get("total"))) {
        SelectNumRows = ", 查询出 " + varies.get("SelectNumRows") + " 条记录";
      }
      if (varies.notEmpty("se")) {
        se = varies.get("se");
      }
      // With pos 20 and a page size of 10 the message reads rows 20 - 29 of the total; the
      // optional "se" text is put before the total.
      varies.set("message", "本页显示 " + posj + " - " + (posNext - 1) + " (表中共有 " + se + varies.get("total") + " " + " 记录条" + ")" + SelectNumRows);
      out.println(show_message(cfg, varies));
    } else {
      varies.set("message", "执行结果");
      out.println(show_message(cfg, varies));
    }

    // Closes the cell that show_message leaves open.
    out.println("</td>");

    ResultSetMetaData meta = res_table.getMetaData();
    // multi is true for more than one row; only then do the column headers become sort links.
    multi = (mysql_num_rows(res_table) > 1);
    // The table name is taken from the first column's metadata and used in the edit and delete
    // links; for a query over several tables only the first one's name is used.
    String full_table_name = meta.getTableName(1);

    out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    out.println("<tr class=\"btd\">");
    
    for (i = 1; i <= meta.getColumnCount(); i++) {
      
    	String sTempName = meta.getColumnName(i);
      if (multi) {
        out.println("<td>");
        // Server status listings are not sortable, so their headers are printed as plain names.
        if (sql_query.indexOf("SHOW VARIABLES") >= 0 || sql_query.indexOf("SHOW PROCESSLIST") >= 0 || sql_query.indexOf("SHOW STATUS") >= 0) {
          out.println(com.eldaro.DBNameDeal.decode(meta.getColumnName(i)));
        } else {
          // Sort link: re-runs the same query on sql.jsp with " order by <column> <cfgOrder>" as
          // sql_order and the current pos, so sorting keeps the page position.
          out.println("<a href=\"sql.jsp?server=" + varies.get("server") + "&db=" + varies.get("db") + "&pos=" + posj + "&sql_query=" + java.net.URLEncoder.encode(new EBString(sql_query, "GB2312").sys()) + "&sql_order="
            + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + sTempName + " " + cfg.get("cfgOrder"))) + "&table=" + meta.getTableName(i) + "\">" + com.eldaro.DBNameDeal.decode(sTempName) + "</a>");
        }
        out.println("</td>");

      } else {
        out.println("<td>" + com.eldaro.DBNameDeal.decode(meta.getColumnName(i)) + "</td>");
      }
    }

    out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
    int row_no = 0;
    String processID = "";

    while (res_table.next()) {
      // update the query for where clause that will be generated when editing, viewing or deleting a row.
      String BgcolorTemp = "";
      if (row_no % 2 == 0) {
        BgcolorTemp = cfg.get("cfgBgcolorOne");
      } else {
        BgcolorTemp = cfg.get("cfgBgcolorTwo");
      }
      out.println("<tr bgcolor=\"bborder\">");
      String where_comparison = "";

      for (int fld = 1; fld <= meta.getColumnCount(); fld++) {

        if (meta.getColumnType(fld) == Types.NUMERIC) {
          out.println("<td class=\"btd\">&nbsp;" + res_table.getString(fld) + "&nbsp;</td>");
          if (sql_query.indexOf("SHOW PROCESSLIST") > 0) {
            processID = res_table.getString(fld);
          }
        } else if (meta.getColumnType(fld) == -1) {
          out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(res_table.getString(fld)) + "</td>");
        } else {
          String sTemp = eldaRoUtil.htmlSpecialChars(res_table.getString(fld));
          out.println("<td class=\"btd\">&nbsp;" + sTemp + "&nbsp;</td>");
        }

        // Every column contributes a condition, so the row's WHERE text matches on all of its
        // values, each quoted after eldaRoUtil.addSlashes.
        where_comparison += " " + meta.getColumnName(fld) + " = '" + eldaRoUtil.addSlashes(res_table.getString(fld)) + "' AND";
      }
      // Cuts the trailing "AND": columns id and name with values 1 and a give " id = '1' AND name
      // = 'a' AND", which becomes " id = '1' AND name = 'a' ".
      where_comparison = where_comparison.substring(0, where_comparison.lastIndexOf("AND")) + where_comparison.substring(where_comparison.lastIndexOf("AND") + 3, where_comparison.length());
      where_comparison = new EBString(where_comparison).sys();
      
      // Common link parameters: server, db, the first column's table and the current pos.
      String send_enc = new net.prilavex.util.EBString("server=" + varies.get("server") + "&db=" + varies.get("db") + "&table=" + full_table_name + "&pos=" + varies.get("pos")).sys();

      String goto_local = "sql.jsp";
      // varies "goto" replaces sql.jsp as the return page only when the request has a query string
      // that is empty.
      if ( ( varies.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString() != null && ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ) ) {
        goto_local = varies.get("goto");
      }

      // The edit link sends the row's WHERE text as primary_key together with the query to return
      // to, taken from EB_sql_query when one was supplied.
      if (!replace_done) {
        out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + java.net.URLEncoder.encode(where_comparison) + "&" + send_enc + "&sql_query=" + java.net.URLEncoder.encode(new EBString(sql_query, "GB2312").sys())
            + "&access=" + "2&goto=" + goto_local + "\">编辑</a></td>");
      } else {
        out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + java.net.URLEncoder.encode(where_comparison) + "&" + send_enc + "&sql_query=" + java.net.URLEncoder.encode(send_enc_sql.sys()) + "&access="
            + "2&goto=" + goto_local + "\">编辑</a></td>");
      }

      // The delete link hands sql.jsp a complete DELETE statement for this row, with
      // db_details.jsp as the page to return to.
      out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + java.net.URLEncoder.encode("DELETE FROM " + full_table_name + " WHERE " + where_comparison) + "&" + send_enc + "&zero_rows=" + java.net.URLEncoder.encode(new EBString("已删除", "GB2312").sys())
        + "&access=" + "2&goto=db_details.jsp\">删除</a></td>");

      // A KILL link cell is added only when the query text is exactly "SHOW PROCESSLIST".
      if (sql_query.equals("SHOW PROCESSLIST")) {
        out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processID)) + "&goto=main.jsp\">KILL</a></td>");
      }

      out.println("</tr>");
      row_no++;
    } // end display for each result row

    out.println("</table>");

    // The navigation bar reads the pos, pos_prev, pos_next and sessionMaxRows values stored into
    // varies above.
    show_table_navigation(out, cfg, varies, pageContext.getRequest(), res_table);

  } //end of function

  /**
   * Variant of display_table for server listings such as variables and processes. Headers are
   * printed without DBNameDeal.decode, and when varies "showsystemvariable" is "false" each row
   * gets a kill-process link built from its first column. varies must contain showsystemvariable,
   * because its value is compared with equals. No paging bar is written.
   */
  public void display_table_for_system_variable_show(ResultSet res_table, eldaRoConfig cfg, eldaRoVar varies,PageContext pageContext) throws IOException,SQLException {
    int i;
    boolean multi;
    JspWriter out = pageContext.getOut(); ;
    String sql_query = varies.get("sql_query");
    boolean replace_done = false;
    EBString send_enc_sql = null;
    if (varies.existKey("EB_sql_query") && varies.notEmpty("EB_sql_query") ) {
      // already got the variable from forward
      send_enc_sql = (EBString) varies.get((Object) "EB_sql_query");
      replace_done = true;
    }
    
    Hashtable pkeys = new Hashtable();
    pkeys.put("PRIMARY", "");

    if (varies.existKey("sessionMaxRows")) {
      cfg.set("cfgMaxRows", varies.get("sessionMaxRows"));
    }
    if (!varies.existKey("sessionMaxRows")) {

      varies.set("sessionMaxRows", cfg.get("cfgMaxRows"));
    }
    out.println(load_javascript());

    // Get field information

    if (varies.notEmpty("table") && varies.notEmpty("db")) {
      ResultSet rr = mysql_query(pageContext,"SELECT COUNT(*) as total FROM " + varies.get("table"));
      Hashtable row = mysql_fetch_hashtable(rr);
      varies.set("total", (String) row.get("total"));
      rr.close();
      row.clear();

      rr = mysql_query(pageContext,"SHOW KEYS FROM " + varies.get("table"));
      while ((row = mysql_fetch_hashtable(rr)) != null) {
        if (((String) row.get("Key_name")).equals("PRIMARY")) {
          pkeys.put("PRIMARY", row.get("Column_name"));
        } else {
          if (((String) row.get("Non_unique")).equals("0")) {
            // prefix unique key names so they cannot clash with other keys
            pkeys.put("INDEX-" + row.get("Key_name"), row.get("Column_name"));
          }
        }
      }
      rr.close();

    }

    boolean pk = !((String) pkeys.get("PRIMARY")).equals("");
    // pos contains the position number of the first unfetched row
    int posj = 0;
    if (varies.notEmpty("pos")) {
      posj = Integer.parseInt(varies.get("pos"));
    }
    int posNext = posj + Integer.parseInt(cfg.get("cfgMaxRows"));
    varies.set("pos_next", posNext + "");
    varies.set("pos_prev", posj - Integer.parseInt(cfg.get("cfgMaxRows")) + "");

    String statistic = "";
    // preprecessing
    if (varies.notEmpty("total") && Integer.parseInt(varies.get("total")) > 1) {
      String SelectNumRows = "";
      String se = "";
      if (varies.notEmpty("SelectNumRows") && Integer.parseInt(varies.get("SelectNumRows")) != Integer.parseInt(varies.get("total"))) {
        SelectNumRows = ", 查询出 " + varies.get("SelectNumRows") + " 条记录";
      }
      if (varies.notEmpty("se")) {
        se = varies.get("se");
      }
      varies.set("message", "本页显示 " + posj + " - " + (posNext - 1) + " (表中共有 " + se + varies.get("total") + " " + " 记录条" + ")" + SelectNumRows);
      out.println(show_message(cfg, varies));
    } else {
      varies.set("message", "");
      out.println(show_message(cfg, varies));
    }

    out.println("</td>");

    ResultSetMetaData meta = res_table.getMetaData();
    multi = (mysql_num_rows(res_table) > 1);
    String full_table_name = meta.getTableName(1);

    out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    out.println("<tr class=\"btd\">");
    
    for (i = 1; i <= meta.getColumnCount(); i++) {
      String sTempName = meta.getColumnName(i);
      if (multi) {
        out.println("<td>");
        if (sql_query.indexOf("SHOW VARIABLES") >= 0 || sql_query.indexOf("SHOW PROCESSLIST") >= 0 || sql_query.indexOf("SHOW STATUS") >= 0) {
          out.println(meta.getColumnName(i));
        } else {
          out.println("<a href=\"sql.jsp?server=" + varies.get("server") + "&db=" + varies.get("db") + "&pos=" + posj + "&sql_query=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sql_query)) + "&sql_order="
            + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + sTempName + " " + cfg.get("cfgOrder"))) + "&table=" + meta.getTableName(i) + "\">" + meta.getColumnName(i) + "</a>");
        }
        out.println("</td>");

      } else {
        out.println("<td>" + meta.getColumnName(i) + "</td>");
      }
    }
    // The operation header appears only for the process view, matching the kill cell added to each
    // row below.
    if ( (varies.get("showsystemvariable").equals("false")) ) {
      out.println("<td>操作</td>");
    }
    int row_no = 0;
    String processID = "";
    while (res_table.next()) {
      // update the query for where clause that will be generated when editing, viewing or deleting a row.
      String BgcolorTemp = "";
      if (row_no % 2 == 0) {
        BgcolorTemp = cfg.get("cfgBgcolorOne");
      } else {
        BgcolorTemp = cfg.get("cfgBgcolorTwo");
      }
      out.println("<tr bgcolor=\"bborder\">");
      String where_comparison = "";
      for (int fld = 1; fld <= meta.getColumnCount(); fld++) {

        if (meta.getColumnType(fld) == Types.NUMERIC) {
          out.println("<td class=\"btd\">&nbsp;" + res_table.getString(fld) + "&nbsp;</td>");
        } else if (meta.getColumnType(fld) == -1) {
          out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(res_table.getString(fld)) + "</td>");
        } else {
          String sTemp = eldaRoUtil.htmlSpecialChars(res_table.getString(fld));
          out.println("<td class=\"btd\">&nbsp;" + sTemp + "&nbsp;</td>");
        }
        // In the process view the first column of the row is taken as the process id for the kill
        // link.
        if (fld == 1 && varies.get("showsystemvariable").equals("false")) {
          processID = res_table.getString(fld);
        }

        // Key choice for the row condition: only the primary key column when there is one;
        // otherwise the columns of unique keys recorded as INDEX- entries; with neither, every
        // column.
        if (pk) {
          if (((String) pkeys.get("PRIMARY")).equals(meta.getColumnName(fld))) {
            where_comparison += " " + meta.getColumnName(fld) + " = '" + eldaRoUtil.addSlashes(res_table.getString(fld)) + "' AND";
          }
        } else if (pkeys.size() > 1) {
          if (pkeys.containsValue(meta.getColumnName(fld))) {
            where_comparison += " " + meta.getColumnName(fld) + " = '" + eldaRoUtil.addSlashes(res_table.getString(fld)) + "' AND";
          }
        } else {
          where_comparison += " " + meta.getColumnName(fld) + " = '" + eldaRoUtil.addSlashes(res_table.getString(fld)) + "' AND";
        }
      }
      where_comparison = where_comparison.substring(0, where_comparison.lastIndexOf("AND")) + where_comparison.substring(where_comparison.lastIndexOf("AND") + 3, where_comparison.length());

      where_comparison = new EBString(where_comparison).sys();
      String send_enc = new net.prilavex.util.EBString("server=" + varies.get("server") + "&db=" + varies.get("db") + "&table=" + full_table_name + "&pos=" + varies.get("pos")).sys();

      String goto_local = "sql.jsp";
      if ( (  varies.notEmpty("goto")  &&  ((HttpServletRequest)pageContext.getRequest()).getQueryString()!= null  &&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("")) ) {
        goto_local = varies.get("goto");
      }

      // The kill link sends KILL with the captured id to sql.jsp on the mysql database, returns to
      // main.jsp and carries a success text as zero_rows.
      if ( ( varies.get("showsystemvariable").equals("false") ) ){
          out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+ java.net.URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")) +"&sql_query=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processID)) + "&goto=main.jsp\">终止进程</a></td>");
      }
      out.println("</tr>");
      row_no++;
    } // end display for each result row

    out.println("</table>");

  } //end of function

  /**
   * Builds one INSERT statement per row of the table, each ending in crlf. Values are quoted as
   * strings after addSlashes, and SQL NULL becomes the keyword NULL. The column list is included
   * only when varies has a showcolumns entry.
   */
  public String[] get_table_content(   PageContext pageContext, eldaRoConfig cfg, eldaRoVar varies, String table, String crlf) throws SQLException{
		ResultSet rows = mysql_query(pageContext, "SELECT * FROM " + table);
		// The array is sized by mysql_num_rows, which leaves a fresh cursor before the first row,
		// so the loop below fills it from index 0.
		String Dump[] = new String[mysql_num_rows(rows)];

		ResultSetMetaData meta = rows.getMetaData();
		String query = "(";
		for (int seg = 1; seg <= meta.getColumnCount(); ++seg) {
			query += meta.getColumnName(seg) + ", ";
		}
		// Each column name was followed by ", "; replaceLast is applied to that separator before
		// the list is closed with ")".
		query = eldaRoUtil.replaceLast(query, ", ", "");
		query += ")";

		if (varies.get("showcolumns") != null) {
			query = "INSERT INTO " + table + " " + query + " VALUES (";
		} else {
			query = "INSERT INTO " + table + " VALUES (";
		}
		int x = 0;
		while (rows.next()) {
			String tmpquery = "";
			for (int y = 1; y <= meta.getColumnCount(); ++y) {
				String field_value = rows.getString(y);
				// Example: a row (7, null, "") builds " '7', NULL, ''," here, so an empty string
				// stays distinct from NULL.
				if (field_value == null) {
					tmpquery += " NULL,";
				} else if (field_value.equals("")) {
					tmpquery += " '',";
				} else {
					tmpquery += " '" + eldaRoUtil.addSlashes(field_value) + "',";
				}
			}
			tmpquery = eldaRoUtil.replaceLast(tmpquery, ",", "");
			// Prefix, values, closing parenthesis and crlf; no semicolon is added.
			tmpquery = query + tmpquery + ")" + crlf;
			Dump[x] = tmpquery;
			++x;
		}
		rows.close();

		return (Dump);
	}

	/**
	 * Produces one string per row in which crlf separates the fields rather than the rows; NULL is
	 * written as the text NULL and other values go through addSlashes without quotes.
	 */
	public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar varies, String table, String crlf) throws SQLException {
	
		ResultSet rows = mysql_query(pageContext,"SELECT * FROM " + table);
	
		String[] Dump = new String[mysql_num_rows(rows)];
	
		ResultSetMetaData meta = rows.getMetaData();
		int x = 0;

		while (rows.next()) {
			String tmpquery = "";
			for (int y = 1; y <= meta.getColumnCount(); ++y) {
				String field_value = rows.getString(y);
				if (field_value == null) {
					tmpquery += "NULL" + crlf;
				} else if (field_value.equals("")) {
					tmpquery += "" + crlf;
				} else {
					tmpquery += eldaRoUtil.addSlashes(field_value) + crlf;
				}
			}
			// replaceLast with an empty replacement is applied to the crlf written after the last
			// field.
			tmpquery = eldaRoUtil.replaceLast(tmpquery, crlf, "");
			Dump[x] = tmpquery;
			++x;
		}
		rows.close();
		return (Dump);
	}

	/**
	 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, preceded by DROP TABLE IF
	 * EXISTS when varies has a non-empty drop; the result has no trailing semicolon.
	 */
	public String get_table_def(PageContext pageContext, eldaRoConfig cfg,eldaRoVar varies, String table, String crlf) throws SQLException {
		String schemaCreate = "";
		String field_name = "";
		Hashtable index = new Hashtable();
	
		if (!varies.notEmpty("drop")) {
			schemaCreate = "";
		} else {
			schemaCreate += "DROP TABLE IF EXISTS " + table + ";" + crlf;
		}
		schemaCreate += "CREATE TABLE " + table + " (" + crlf;

		// Set table fields

		ResultSet fields = mysql_query(pageContext,"SHOW FIELDS FROM " + table);  
		Hashtable row;

		while ((row = mysql_fetch_hashtable(fields)) != null) {
			field_name = (String) row.get("Field");
			schemaCreate += "   " + field_name + " " + row.get("Type");
			// mysql_fetch_hashtable turns SQL NULL into "", so a column with a NULL default and
			// one with an empty default both get no DEFAULT clause.
			if (!row.get("Default").equals("")) {
				schemaCreate += " DEFAULT '" + row.get("Default") + "'";
			}
			// Anything other than YES in the Null column marks the field NOT NULL.
			if (!row.get("Null").equals("YES")) {
				schemaCreate += " NOT NULL";
			}
			if (!row.get("Extra").equals("")) {
				schemaCreate += " " + row.get("Extra");
			}
			schemaCreate += "," + crlf;
		}
		schemaCreate = eldaRoUtil.replaceLast(schemaCreate, "," + crlf, "");
		String index_name = "";

		ResultSet indices = mysql_query(pageContext,"SHOW KEYS FROM " + table);
		while ((row = mysql_fetch_hashtable(indices)) != null) {
			index_name = (String) row.get("Key_name");
			// Unique non-primary keys get the prefix "UNIQUE|" so they can be told apart when the
			// clauses are written.
			if (!index_name.equals("PRIMARY") && row.get("Non_unique").equals("0")) {
				index_name = "UNIQUE|" + index_name;
			}

			// A multi-column key arrives as one row per column; the names are joined with commas
			// in arrival order, so a key on a then b becomes "a,b".
			if (index.containsKey(index_name)) {
				index.put(index_name, (String) index.get(index_name) + "," + (String) row.get("Column_name"));
			} else {
				index.put(index_name, row.get("Column_name"));
			}
		}
		indices.close();
		// Hashtable key order is unspecified, so the key clauses can come out in a different order
		// from the server's.
		Enumeration elementsOfIndex= index.keys();
		while (elementsOfIndex.hasMoreElements()) {
			schemaCreate += "," + crlf;
			index_name = (String) elementsOfIndex.nextElement();

			if (index_name.equals("PRIMARY")) {
				schemaCreate += "   PRIMARY KEY (" + index.get(index_name) + ")";
			} else if (index_name.length() > 7 && index_name.substring(0, 6).equals("UNIQUE")) {
				schemaCreate += "   UNIQUE " + index_name.substring(7) + " (" + index.get(index_name) + ")";
			} else {
				schemaCreate += "   KEY " + index_name + " (" + index.get(index_name) + ")";
			}
		}

		schemaCreate += crlf + ")";

		// stripSlashes runs over the whole statement, including the default values inserted above.
		schemaCreate = eldaRoUtil.stripSlashes(schemaCreate);

		return (schemaCreate);
	}

  /**
   * Script tag for functions.js, written by both display methods ahead of their tables.
   */
  public String load_javascript() {
    String plus = "";
    plus = "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
    return plus;
  }

  /**
   * Opens a standalone connection from a full JDBC URL; loading the driver class registers it with
   * DriverManager. The caller owns the connection and must close it.
   */
  public Connection mysql_connect(String sDB) throws SQLException, ClassNotFoundException {
    Class.forName("org.gjt.mm.mysql.Driver");
    return DriverManager.getConnection(sDB);
  }

  /**
   * Same as above for a configured server, but this URL never includes a port, unlike
   * mysql_select_db and the pool set-up in _jspService.
   */
  public Connection mysql_connect(PageContext ps,eldaRoConfig cfg, int server,String dbName) throws SQLException , ClassNotFoundException{
    Class.forName("org.gjt.mm.mysql.Driver");
    return DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server) + "/"
        + dbName + "?user="
        + cfg.get4Server("user", server) + "&password="
        + cfg.get4Server("password", server));
  }

  /**
   * Returns the next row as strings in column order, with index 0 holding column 1, or null at the
   * end. Any exception is printed and also yields null, so null does not always mean the rows are
   * exhausted.
   */
  public String[] mysql_fetch_array(ResultSet rs) throws SQLException {
    try {
      if (rs.next()) {
        ResultSetMetaData metaData = rs.getMetaData();
        String row[] = new String[metaData.getColumnCount()];

        for (int i = 1; i <= metaData.getColumnCount(); i++) {
          String o = rs.getString(i);
          row[i - 1] = o;
        }
        return row;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * @param rs
   * @return next row as a Hashtable of column name to value (null values become ""), or null when there is no more row
   */
  public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException {
    try {
      if (rs.next()) {
        ResultSetMetaData metaData = rs.getMetaData();
        Hashtable row = new Hashtable();

        for (int i = 1; i <= metaData.getColumnCount(); i++) {
          Object o = rs.getString(i);
          if (o != null) {
            row.put(metaData.getColumnName(i), o);
          } else {
            row.put(metaData.getColumnName(i), "");
          }
        }
        return row;
      }

    } catch (Exception e) {
      // Failures are rethrown as SQLException carrying only the original text, so callers see one
      // exception type.
      throw new SQLException(e.toString());
    }
    return null;
  }

  /**
   * @param rs
   */
  public int mysql_num_rows(ResultSet rs) throws SQLException {
    // Count rows by iterating, then restore the cursor position
    int rownum = 0;
    try {
      // getRow is 0 when there is no current row, so rownum 0 means the cursor is left before the
      // first row afterwards. A result that cannot report or move its position yields -1.
      if (!rs.isBeforeFirst()) {
        rownum = rs.getRow();
        rs.beforeFirst();
      }
    } catch (Exception e) {
      return -1;
    }

    int r = 0;
    while (rs.next())
      r++;

    // Example: called while on row 3 of 10 it returns 10 and moves back to row 3; called before
    // the first row it returns 10 and rewinds.
    if (rownum != 0) {
      rs.absolute(rownum);
    } else {
      rs.beforeFirst();
    }

    return r;
  }

  /**
   * Runs a query on an explicit connection after rewriting the text with eldaRoUtil.jspr_idb;
   * closeOnCompletion closes the statement once its result set is closed.
   */
  public ResultSet mysql_query(Connection con, String sql) throws SQLException {
    PreparedStatement stmt = con.prepareStatement(eldaRoUtil.jspr_idb(sql));

    stmt.closeOnCompletion();
    return stmt.executeQuery();
  }

  /**
   * Uses the page's ds_conn without rewriting the text and executes through
   * ConnectionPoolManager.executeQuery; ds_conn must already have been set by _jspService.
   */
  public ResultSet mysql_query(PageContext pageContext, String sql) throws SQLException {
    Connection con = (Connection) pageContext.getAttribute("ds_conn");
    PreparedStatement stmt = con.prepareStatement(sql);
    return ConnectionPoolManager.executeQuery(stmt);
  }

  /**
   * Same as above for an EBString, whose text is taken with EBString.idb; the statement closes
   * itself when the result is closed.
   */
  public ResultSet mysql_query(PageContext pageContext, EBString oSQL) throws SQLException {

    Connection con = (Connection) pageContext.getAttribute("ds_conn");
    PreparedStatement stmt = con.prepareStatement(EBString.idb(oSQL));
    stmt.closeOnCompletion();
    return stmt.executeQuery();
  }

  /**
   * Execute select used to get sum of numeric fields for display total/avg.
   * @param pageContext
   * @param oSQL
   * @param tableName
   * @param where
   * @return null when the query has no numeric column
   */
  public ResultSet mysql_query_for_select(PageContext pageContext, EBString oSQL,String tableName,String where) throws SQLException {
     String sql = "select ";
     Connection con = (Connection) pageContext.getAttribute("ds_conn");
     PreparedStatement stmt = con.prepareStatement(EBString.idb(oSQL));
     // The full query runs once only so that its column types can be inspected.
     ResultSet rs = stmt.executeQuery();
     ResultSetMetaData metaData = rs.getMetaData();

     Vector numericColumns = new Vector();

     String s = "";
     for (int i= 1; i<=metaData.getColumnCount();i++){
        s = metaData.getColumnTypeName(i).toLowerCase();
        // A column counts as numeric when its type name contains int, double, float or long, so
        // BIGINT matches while DECIMAL does not.
        if (s.indexOf("int") >= 0 || s.indexOf("double") >= 0 || s.indexOf("float") >= 0 || s.indexOf("long") >=0 ){
          numericColumns.add(metaData.getColumnName(i));
        }
     }
     
     // No numeric column means there is nothing to sum.
     if (numericColumns.size()==0) return null;
     
     for (int i=0;i<numericColumns.size();i++){
       sql += "sum(" +numericColumns.elementAt(i) + ") as " + numericColumns.elementAt(i) + ",";
     }
     // Example: columns id INT, name VARCHAR and price DOUBLE on table t give "select sum(id) as
     // id,sum(price) as price from t" followed directly by where, which therefore needs its own
     // leading space or must be empty.
     sql = sql.substring(0, sql.length()-1) + " from " + tableName + where;
   
     stmt = con.prepareStatement(EBString.idb(new EBString(sql)));
     return stmt.executeQuery();
  }

  /**
   * Switches the page to another database by opening a fresh DriverManager connection and storing
   * it under ds_conn. The connection that was there stays open here. In _jspService that is the
   * pooled one, which its finally returns to the pool while closing the new one.
   */
  public void mysql_select_db(PageContext ps,eldaRoConfig cfg, int server,String dbName) throws SQLException , ClassNotFoundException{
    Connection oldCon =null;

    oldCon = (Connection)ps.getAttribute("ds_conn");

    Class.forName("org.gjt.mm.mysql.Driver");

      // Same port rule as the pool set-up in _jspService: host:port when a port is configured,
      // host alone otherwise.
      if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals("")) {
        ps.setAttribute("ds_conn",DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server) + "/" + dbName + "?user=" + cfg.get4Server("user", server) + "&password="
        + cfg.get4Server("password", server)));
      } else {
        ps.setAttribute("ds_conn",DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + dbName + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server)));
      }
  }
  
  //功能：字符串以from开头时，替换从from到end符号的文字部分
  //str 原字符串, from 字符串开头，end 字符串结尾,re 替换字符串
  public static String replaceFromStrToChar(String str, String from,char end, String re) {
    // Only a match at the very start of str is replaced, each pass removing from there up to and
    // including the next end character. With "#" and '\n', "#a\n#b\nSELECT 1" becomes "#b\nSELECT
    // 1" and then "SELECT 1". "SELECT 1 #x" is left as it is, because '#' is not at index 0.
    int beginIndex = str.indexOf(from);
    int endIndex = str.indexOf(end,str.indexOf(from));

    while ( beginIndex != -1 ) {
      
      if (beginIndex != 0 ) {
          break;
      }else {
          if(endIndex != -1) {
             // A leading marker with no end character after it ends the loop and leaves the rest
             // of the text unchanged.
             str =  str.substring(0,beginIndex) + re + str.substring(endIndex+1,str.length());
          }else {
             break;
         }
      }
      beginIndex = str.indexOf(from);
      endIndex = str.indexOf(end,str.indexOf(from));

    }
    return str;
  }

  /**
   * Returns only an opening anchor to cfgManualBase/page, which the caller must close, or an empty
   * string when no manual base is configured.
   */
  public String show_docu(String page, eldaRoConfig cfg){
    if (cfg.get("cfgManualBase") == null || cfg.get("cfgManualBase").equals(""))
      return "";

    return "<a href=\"" + cfg.get("cfgManualBase") + "/" + page + "\">";
  }

  /**
   * Builds the message box from varies "message", decoded with DBNameDeal. When reload is "true",
   * a script first reloads the nav frame of the parent window.
   */
  public String show_message(eldaRoConfig cfg, eldaRoVar varies) {
    StringBuffer outBuffer = new StringBuffer("");
    if ( ((varies.notEmpty("reload")) && (varies.get("reload").equals("true"))) ) {
        outBuffer.append("<script language=\"JavaScript1.2\">");      
        outBuffer.append("parent.frames.nav.location.reload();");
        outBuffer.append("</script>");
    }

    outBuffer.append("<div align=\"left\">");
    outBuffer.append("<table border=\"" + cfg.get("cfgBorder") + "\">");
    outBuffer.append("     <tr>");
    outBuffer.append("      <td bgcolor=\"" + cfg.get("cfgThBgcolor") + "\">");
    outBuffer.append("      <font color=red>" + com.eldaro.DBNameDeal.decode(varies.get("message")) + "</font><br>");
    outBuffer.append("      </td>");
    outBuffer.append("     </tr>");
    outBuffer.append("<tr>");
    // The last cell is left open; both display methods print the closing </td> right after writing
    // this box.
    outBuffer.append("<td bgcolor=\"" + cfg.get("cfgBgcolorOne") + "\">");


    outBuffer.append("    </table>");
    outBuffer.append("    </div>");
    return outBuffer.toString();
  }

  /**
   * Writes the paging bar as four POST forms to sql.jsp: first, previous, next and last page. Each
   * form carries the query text in a hidden field and the statistics HTML in statisticInfo, so the
   * next page can show them again. A form is disabled by making its onsubmit return false.
   */
  public void show_table_navigation(JspWriter out, eldaRoConfig cfg,
  eldaRoVar varies, ServletRequest request, ResultSet res_table) throws IOException, SQLException {
    int pos = (varies.existKey("pos")) ? ((Integer) varies.getInt("pos")).intValue() : 0;
    int pos_prev = (varies.existKey("pos_prev")) ? ((Integer) varies.getInt("pos_prev")).intValue() : 0;
    int pos_next = (varies.existKey("pos_next")) ? ((Integer) varies.getInt("pos_next")).intValue() : 0;
    // cfgMaxRows is already the session page size here when display_table copied sessionMaxRows
    // into cfg.
    int maxRows = (cfg.get("cfgMaxRows") != null) ? cfg.getInt("cfgMaxRows") : 0;
    int SelectNumRows = (varies.existKey("SelectNumRows")) ? ((Integer) varies.getInt("SelectNumRows")).intValue() : 0;

    String sServer = (varies.existKey("server")) ? varies.get("server") : "";
    String sDB = (varies.existKey("db")) ? ((String) varies.get((Object) "db")) : "";
    String sTable = (varies.existKey("table")) ? ((String) varies.get((Object) "table")) : "";
    String sGoto = (varies.existKey("goto")) ? ((String) varies.get((Object) "goto")) : "";
    String sql_query = (varies.existKey("sql_query")) ? ((String) varies.get((Object) "sql_query")) : "";
    sql_query = new EBString(sql_query).sys();
    String sql_order = (varies.existKey("sql_order")) ? ((String) varies.get((Object) "sql_order")) : "";

    String statistic = "";
    // statisticInfo posted by a previous page is printed again, decoded with DBNameDeal.
    if (varies.existKey("statisticInfo") && varies.notEmpty("statisticInfo")){
      statistic = (String)varies.get((Object) "statisticInfo");
      out.println (com.eldaro.DBNameDeal.decode(statistic));
    }
    // totaldata maps column names to their sums. The average is the sum divided by SelectNumRows:
    // a sum of 150 over 30 selected rows shows 5.0. SelectNumRows must be present, since it is
    // parsed for the division; zero gives an infinite average.
    Hashtable hash = (varies.existKey("totaldata")) ? ((Hashtable) varies.get((Object) "totaldata")) : null;
    String temp = "";
    if (hash != null) {
      out.println("<font size=2>统计结果</font><br>");
      String s = "", key = "";
      Enumeration keyset = hash.keys();
      String bak = "";
      while (keyset.hasMoreElements()) {
        key = (String) keyset.nextElement();
        s += "&nbsp;&nbsp;<font size=2>" + com.eldaro.DBNameDeal.decode(key) + "：列总和[<font color=red>" + new EBString((String) hash.get(key)).disp()
          + "</font>]&nbsp;&nbsp;列平均值:[<font color=red>" + Double.valueOf(new EBString((String) hash.get(key)).disp()).doubleValue()
          / Integer.parseInt(varies.get("SelectNumRows")) + "</font>]" + "</font><br>";
          
      }
      out.println(s);
      s = "<font size=2>统计结果</font><br>" + s;
      // The statistics HTML, with its heading, is encoded so it can travel in the hidden
      // statisticInfo field.
      temp = com.eldaro.DBNameDeal.encode((new EBString(s, "GB2312").sys()));

    }

    // Without new totals, the earlier statisticInfo is passed on unchanged, so it survives page
    // changes.
    if (temp.equals("")) {
      temp = statistic;
    }
    int sessionMaxRows = (varies.existKey("sessionMaxRows")) ? Integer.parseInt((String) varies.get((Object) "sessionMaxRows")) : 0;
    
    out.println("<!--  beginning of table navigation bar -->");
    out.println("<table border=0 ><tr>");
    
    out.println("     <form method=post");
    // first page
    out.println("       onsubmit =\"return " + ((pos >= maxRows) ? "true;\"" : "false;\""));
    // The first-page form posts pos 0. It is enabled only when pos >= maxRows, that is, when the
    // current page is not the first; with a page size of 30, pos 0 is disabled and pos 30 is
    // enabled.
    out.println("action=\"sql.jsp" + "?server=" + sServer + "&db=" + sDB + "&table=" + sTable + "&sql_order=" + java.net.URLEncoder.encode(sql_order) + "&pos=" + 0 + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + sGoto +  "\">");
    out.println("     <td>");
    out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query)+ "\" class=\"ts\">");
    out.println("<input type=hidden name=statisticInfo value=\"" + temp + "\">");
    out.println("     </td>");
    out.println("     </form>");
    // previous page
    out.println("     <form method=post onsubmit=\"return  " + ((pos >= maxRows) ? "true\"" : "false\""));
    // The previous-page form posts pos_prev under the same enable rule, so the negative pos_prev
    // of the first page is never submitted.
    out.println(" action=\"sql.jsp?" + "server=" + sServer + "&db=" + sDB + "&table=" + sTable + "&sql_order=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + pos_prev + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + sGoto + "\"");
    out.println("     ><td>");
    out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query) + "\" class=\"ts\">");
    out.println("      </td>");
    out.println("<input type=hidden name=statisticInfo value=\"" + temp + "\">");
    out.println("      </form>");
    // Pos form

    out.println("  <td>");
    // Next page: the target row travels in the hidden pos2 field, which _jspService prefers over
    // pos, while the action URL keeps the current pos.
    out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?" + "server=" + sServer + "&db=" + sDB + "&table=" + sTable + "&sql_order=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))
        + "&pos=" + pos + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + sGoto + "\"");
    out.println("        >");
    out.println("<td>");
    out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, " + (SelectNumRows - 1) + ")\""); /* l10n -- Next Page */
    out.println("        >");
    // pos2 is left empty when pos_next is at or past SelectNumRows. With 95 selected rows and a
    // page of 30, pos 60 gives pos_next 90, which is kept; pos 90 gives 120 and an empty field.
    out
      .println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""
      + sessionMaxRows
      + "\"><input type=hidden name=sql_query"
      + " value=\""
      + eldaRoUtil.stripSlashes(sql_query)
      + "\" class=\"ts\">"
      + "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""
      + ((pos_next >= SelectNumRows) ? "" : String.valueOf(pos_next))
      + "\" class=\"ts\">");
    out.println("      </td>");
    out.println("<input type=hidden name=statisticInfo value=\"" + temp + "\">");

    out.println(" </form>");
    out.println(" </td>");

    // last page
    out.println("<td>");
    // The last-page form is enabled only if SelectNumRows is set, the current page does not reach
    // the end and this result holds at least a full page. With 95 rows, a page size of 30 and pos
    // 30, 60 < 95, so it posts pos 65 and shows rows 65 to 94.
    out.println("<form method=post onsubmit=\"return " + (((varies.notEmpty("SelectNumRows")) && (pos + sessionMaxRows < SelectNumRows) && (mysql_num_rows(res_table) >= sessionMaxRows)) ? "true;\"" : "false;\""));
    out.println("  action=\"sql.jsp?" + "server=" + sServer + "&db=" + sDB + "&table=" + sTable + "&sql_order=" + java.net.URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + (SelectNumRows - sessionMaxRows) + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + sGoto + "\"");
    out.println("    ><td>");
    out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query) + "\" class=\"ts\">");
    out.println("    </td>");
    out.println("<input type=hidden name=statisticInfo value=\"" + temp + "\">");
    out.println("</form>");
    out.println("    </td>");
    out.println("</tr></table>");
    out.println("<!--  end of table navigation bar -->");

  }

  /**
   * Drops empty lines and lines starting with '#' from the query.
   *@param  sql the query text
   *@return the remaining lines joined together
   */
  public String split(String sql) {
    // Null or empty input returns "" so the later steps need no null checks.
    if (sql == null || sql.equals("")) {
      return "";
    }
    Vector v = new Vector();
    boolean more = true;
    String GoodStr = "";
    int Command_Ended = 0;
    // $Next_Line : a singular line terminated by "\n" in the sql
    String Next_Line;
    while (more == true) {
      more = false;
      // Each pass cuts one line, newline included, from the front of sql. Lines that are empty or
      // start with '#' are dropped; the others keep their newline. A line holding only "\r\n"
      // starts with '\r' and is kept.
      if (sql.indexOf('\n') >= 0) {
        int lineEnd = sql.indexOf('\n');
        Next_Line = sql.substring(0, lineEnd + 1);
        if (!(Next_Line.length() == 0) && !(Next_Line.charAt(0) == '\n') && !(Next_Line.charAt(0) == '#')) {
          v.addElement(Next_Line);
        }
        sql = sql.substring(lineEnd + 1, sql.length());
        more = true;
      }
    }

    // The last piece has no newline and is kept even if it starts with '#'.
    if (sql.length() > 0) {
      v.addElement(sql);
    }
    for (int i = 0; i < v.size(); i++) {
      GoodStr += (String) v.elementAt(i);
    }
    return GoodStr;
  }

  /**
   * Splits the sql text into single statements at semicolons outside quotes.
   *
   * @param sql multiple sql statements, each ending with a semicolon.
   *
   * @return each sql statement string in an array
   */
  public String[] split_sql(String sql) {
    String CommentPosition = "#";
    char quote[] = new char[2];
    char quote_char = ' ';
    char now = ' ';
    Vector v = new Vector();
    boolean inString = false;
    // Trimmed first so a comment at the very start is removed by replaceFromStrToChar; a comment
    // after other text is left in place.
    sql = sql.trim();
    // remove a leading comment
    sql = replaceFromStrToChar(sql, CommentPosition, '\n', "");

    for (int i = 0; i < sql.length(); i++) {
      now = sql.charAt(i);
      // statement end outside of a string
      if (now == ';' && !inString) {
        // A semicolon outside quotes ends a statement; the rest of the text becomes the new input,
        // and i = -1 restarts scanning at its first character.
        v.addElement(sql.substring(0, i));
        sql = sql.substring(i + 1, sql.length());
        i = -1;
      }
      // track entering and leaving quoted strings
      if (inString == true && now == quote_char && quote[1] != '\\') {
        // A quote closes the string only when it matches the opening quote and the character
        // before it was not a backslash, so 'it\'s' stays one string.
        inString = false;
      } else if (inString == false && (now == '"' || now == '\'') && (quote[0] != 0 || quote[0] != '\\')) {
        // Either quote character opens a string when outside one; the other kind is then ignored
        // until the matching close.
        quote_char = now;
        inString = true;
      }
      // remember the last two characters
      if (quote[1] != 0) {
        // quote keeps the previous two characters; quote[1] is the one just before the next
        // character examined.
        quote[0] = quote[1];
      }
      quote[1] = now;
    }
    // Text after the last semicolon, if any, becomes the final statement. Example: "SELECT 1;
    // SELECT 'a;b'" yields ["SELECT 1", " SELECT 'a;b'"], and "SELECT 1;" yields just ["SELECT
    // 1"].
    String[] statement = new String[sql.length() > 0 ? v.size() + 1 : v.size()];

    for (int p = 0; p < v.size(); p++) {
      statement[p] = (String) v.get(p);
    }
    if (sql.length() > 0) {
      statement[statement.length - 1] = sql;
    }
    return statement;
  }

  /**
   * Type字符串转换为显示形式
   */
  String type2str(String type){
    String typeName = "";
    typeName = type.toUpperCase();
    // Labels are chosen by prefix, so INT also matches INTEGER; types not listed come back
    // unchanged apart from upper case.
    if (typeName.startsWith("VARCHAR"))
      return "字符串 " + typeName;
    if (typeName.startsWith("INT"))
      return "整数 " + typeName;
    if (typeName.startsWith("FLOAT"))
      return "浮点数 " + typeName;
    // DATETIME is tested before DATE because every DATETIME name also starts with DATE and would
    // otherwise get the date label.
    if (typeName.startsWith("DATETIME"))
      return "日期时间 " + typeName;
    if (typeName.startsWith("DATE"))
      return "日期 " + typeName;
    if (typeName.startsWith("CHAR"))
      return "字符 " + typeName;
    if (typeName.startsWith("TEXT"))
      return "文本 " + typeName;
    return typeName;
  }
}
