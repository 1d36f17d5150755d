/*
 * Serves a table-properties page for a MySQL database. It resolves server, database and table from
 * request parameters and a properties file, checks ACL permission, and lists each column of the
 * table with links that send ALTER statements to sql.jsp. It then renders forms for adding fields,
 * renaming, copying and dumping the table. _jspService drives the request and reaches the database
 * through a connection held in the page attribute ds_conn, which mysql_select_db replaces and the
 * PageContext overloads of mysql_query read. The remaining public methods render query results
 * with paging or build dump text from queries run through mysql_query.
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
 * 表属性管理
 * <p> 列出该表的所有字段的信息
 * <p> 增,删,改相应字段信息
 * <p> 记录的浏览,查询,信息录入
 * <p> 表重命名,授权管理
 */
public class tbl_0005fproperties$jsp extends HttpJspBase {

  /**
   * Set once after _jspx_init has run; being static, the first request on any instance of the
   * class sets it for all of them.
   */
  private static boolean _jspx_inited = false;

  /**
   * Handles one request: resolves parameters, checks permission, renders the header, the column
   * table and the action forms, then returns the pooled connection. Any Throwable is routed to the
   * error page named when the page context is created.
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
      // Double-checked start-up: the flag is tested again inside the lock so that two concurrent
      // first requests run _jspx_init only once.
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
      // Arguments are error page error.jsp, session participation on, an 8192-character output
      // buffer and auto-flush; handlePageException later forwards to that error page.
      pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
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

      SkinInitTag _jspx_th_skin_0005finit_005f0 = new SkinInitTag();
      _jspx_th_skin_0005finit_005f0.setPageContext(pageContext);
      _jspx_th_skin_0005finit_005f0.setParent(null);
      // The skin name comes from the skin ID held in the request's EBIFContext.
      _jspx_th_skin_0005finit_005f0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_0005finit_005f0 = _jspx_th_skin_0005finit_005f0.doStartTag();
        // SkinInitTag is driven as a plain Tag. A buffered-body return is rejected because no
        // BodyContent can be handed to it, and the body loop is empty because the tag has no body.
        if (_jspx_eval_skin_0005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_skin_0005finit_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          // the tag has no body content
          while (_jspx_th_skin_0005finit_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        // SKIP_PAGE from the end tag stops the page at once; the finally below still releases the
        // handler.
        if (_jspx_th_skin_0005finit_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_0005finit_005f0.release();
      }
      
// findAttribute searches page, request, session and application scope in that order, after the
// init tag has run.
Skin currentSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
String skinPath = (String)pageContext.findAttribute("SKIN_PATH");
    out.write("\r\n");
      long time = (new Date()).getTime();
      int server = 0;
      // Key under which the loaded Properties object is stored in session scope.
      String tb_prp_key = "com.distribsoft.taglibs.PropertiesTag";
      Properties prp = new Properties();
      // Properties (config) file is loaded once per session
      if( pageContext.getAttribute(tb_prp_key) != null ) {
        prp = (Properties)pageContext.getAttribute(tb_prp_key);
      }else{
        try{
          String fileSeparator =  System.getProperty("file.separator") ;
          // The config file is looked up two directories above the web application's root, in a
          // conf folder. getRealPath returns a path only when the application is deployed
          // unpacked.
          FileInputStream is = new FileInputStream(pageContext.getServletContext().getRealPath("/")
            + ".." + fileSeparator  + ".." + fileSeparator  + "prilavex" + fileSeparator  + "conf" + fileSeparator  + "ebxmis.conf");
          // An IOException from opening or reading the file is rethrown as JspException carrying
          // only its message.
          prp.load(is );
          is.close();
        }catch(IOException e){
          throw new JspException(e.getMessage());
        }
        // On a miss, the freshly read Properties object is stored in session scope under
        // tb_prp_key.
        pageContext.setAttribute(tb_prp_key,prp,PageContext.SESSION_SCOPE);
      }
      // Configuration loading - names are saved untouched (ex. "sEaRcH"==>"sEaRcH")
      Hashtable props = new Hashtable();
      // Copies every property into a Hashtable for eldaRoConfig; only keys containing only_db have
      // their values altered.
      Enumeration propNames = prp.propertyNames();
      while ( propNames.hasMoreElements() ) {
        String key = (String)propNames.nextElement();
        String value = prp.getProperty(key);
        // Properties.load reads ISO-8859-1, so the raw value is turned back through EBString with
        // that charset before DBNameDeal.encode. indexOf matches the text anywhere, so a key such
        // as x_only_db is treated the same way.
        if ( key.indexOf("only_db") >= 0 ) {
          // Values of "only_db" keys are stored encoded
          value = DBNameDeal.encode(new EBString(value,"iso-8859-1").sys());
        }
        props.put(key,value);
      }
      // Configuration
      eldaRoConfig cfg = new eldaRoConfig(props);
      pageContext.removeAttribute("all",PageContext.SESSION_SCOPE);
      // Variables
      eldaRoVar var = new eldaRoVar(pageContext);
      // server selects which server's settings get4Server returns and defaults to 0. A non-numeric
      // value throws NumberFormatException, which ends on the error page.
      if( var.existKey("server") )
        server = Integer.parseInt((String)var.get((Object)"server"));
      // get the position, in case exists
      int pos = (var.existKey("pos2"))   ? var.getInt("pos2") :
                (var.existKey("pos"))    ? var.getInt("pos")  :
            0;
      // Name of database (ex."mysql"), param "db" better has been set!
      String db = (var.existKey("db")) && pageContext.getRequest().getAttribute("db")==null ? (String)var.get((Object)"db") : "mysql";
      // The name is spliced into the JDBC URL just before its ?user= parameters, so a name holding
      // ? is refused before any URL is built. Example: with no request attribute db, db=shop
      // yields shop; when that attribute is set, db is mysql whatever the parameter says.
      if (db.indexOf('?') >= 0)
          throw new JspException("invalid database name");
      // If db is to be forced by config
      if ( cfg.get4Server("only_db",server) != null && !cfg.get4Server("only_db",server).equals("")){
        // A non-empty only_db value for this server overrides whatever db the request named,
        // including the mysql fallback.
        db = cfg.get4Server("only_db",server);
      }
      // Name of table (ex."user")
      String table = var.existKey("table") ? (String)var.get((Object)"table") : "";
            // When table_to_create is present, its value is read through EBString.jspr, encoded,
            // and replaces table for all later queries and links. Otherwise newTable equals table,
            // which is empty when no table parameter came.
            String newTable = var.existKey("table_to_create") ?
            DBNameDeal.encode(EBString.jspr((String)var.get((Object)"table_to_create")).sys()) : table;
      // Store the resolved parameters
      var.set("server", String.valueOf(server));
      var.set("db", db);
      var.set("table", newTable);
      var.set("pos", String.valueOf(pos));
      request.setAttribute("var",var);
      request.setAttribute("cfg",cfg);
      Connection conn;
      ConnectionPoolManager cm;
      // Create the connection pool on first use
      if( application.getAttribute("cm") == null ) {
        cm = new ConnectionPoolManager();
        cm.setDriver("org.gjt.mm.mysql.Driver");
        if ( cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals("") ) {
          cm.setDbURL ( "jdbc:mysql://" + cfg.get4Server("host",server) + ":" + cfg.get4Server("port",server)  +
                "/" + db + "?user=" + cfg.get4Server("user",server) + "&password=" + cfg.get4Server("password",server));
        }  else {
          cm.setDbURL ( "jdbc:mysql://" + cfg.get4Server("host",server) +
                "/" + db + "?user=" + cfg.get4Server("user",server) + "&password=" + cfg.get4Server("password",server)  );
        }
        cm.setUser("root");
        cm.setPassword("");
        cm.setEnableTrace(true);
        cm.setOpenConnectionCount(2);
        // 应用生命周期内的连接池
        application.setAttribute("cm",cm);
        conn = cm.getConnection();
        // The pooled connection is also stored as page attribute ds_conn. The mysql_query
        // overloads that take a PageContext read it, and mysql_select_db replaces it.
        pageContext.setAttribute("ds_conn",conn);
      }else{
        // Later requests reuse the shared pool but reset its URL from this request's server and db
        // before taking a connection. The URL the pool holds is therefore that of the most recent
        // request.
        cm = (ConnectionPoolManager)application.getAttribute("cm");
        if ( cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals("") ) {
          cm.setDbURL ( "jdbc:mysql://" + cfg.get4Server("host",server) + ":" + cfg.get4Server("port",server)  +
              "/" + db + "?user=" + cfg.get4Server("user",server) + "&password=" + cfg.get4Server("password",server));
        }  else {
          cm.setDbURL ( "jdbc:mysql://" + cfg.get4Server("host",server) +
              "/" + db + "?user=" + cfg.get4Server("user",server) + "&password=" + cfg.get4Server("password",server)  );
        }
        conn = cm.getConnection();
        pageContext.setAttribute("ds_conn",conn);
      }
      // Language selection
      String language = "";
      // A language parameter wins and is remembered in the session. Otherwise the session value is
      // used, and english is stored when the session has none.
      if ( request.getParameter("language") != null ) {
        language = request.getParameter("language");
        request.getSession().setAttribute("language", language);
      } else {
        // If the session turns out to be invalidated, language stays the empty string.
        try {
          if (request.getSession().getAttribute("language") != null) {
            language = (String)request.getSession().getAttribute("language");
          } else {
            language = "english";
            request.getSession().setAttribute("language", language );
          }
        } catch( java.lang.IllegalStateException e ) {
          // The session has already been invalidated
        }
      }
      // With an empty language the class name ends in a trailing dot with no language after it.
      String langName = "com.eldaro.languages." + language;
    out.write("\r\n");
    out.write("\r\n");
      // Field types
      String[] fieldTypeValue = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
      String[] fieldTypeText = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)", "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
      String[] fieldAttributesText = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL" };
      // Everything from the permission check to the last form runs inside this try. Its finally
      // returns the pooled connection even when rendering or a permission check throws.
      try {
    out.write("\r\n\r\n");

      out.write("\r\n");
      out.write("\r\n");
  // The role is the login account ID taken from the request's EBIFContext.
  String roleID = this.getRoleID(request);
  // Checks read access, level 1, on an object named by a fixed prefix plus db and table joined
  // with dots; for db shop and table orders the name ends in .shop.orders. A refusal throws
  // NotPermittedException, which the outer catch hands to the error page before the page body is
  // written.
  checkTablePermission(roleID, "net.prilavex.applications.ebxmis." + var.get("db") + "." + var.get("table"), 1);
      out.write("\r\n");

// When message is set, only the message box is printed, without html/head or the location bar. The
// column table further down is printed in both cases.
if ( var.notEmpty("message") ) {
  out.println(show_message (cfg, var));
} else {

      out.write("\r\n  ");
      out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

    // Each SkinElementTag follows the standard body protocol. Unless doStartTag returns
    // EVAL_BODY_INCLUDE, output goes into a pushed BodyContent handed to the tag, and the body is
    // written once per EVAL_BODY_AGAIN. popBody in the finally restores out even if the body
    // throws.
    SkinElementTag _jspx_th_skin_0005felement_005f0 = new SkinElementTag();
    _jspx_th_skin_0005felement_005f0.setPageContext(pageContext);
    _jspx_th_skin_0005felement_005f0.setParent(null);
    _jspx_th_skin_0005felement_005f0.setName("net.prilavex.global.skin.css");
    _jspx_th_skin_0005felement_005f0.setDefault("../ebif/images/mm.css");
    try {
      int _jspx_eval_skin_0005felement_005f0 = _jspx_th_skin_0005felement_005f0.doStartTag();
      if (_jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_0005felement_005f0.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_0005felement_005f0.doInitBody();
          do {
            out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
          } while (_jspx_th_skin_0005felement_005f0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_0005felement_005f0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      // SKIP_PAGE from any skin element ends the request here; the finally of the surrounding try
      // still returns the pooled connection.
      if (_jspx_th_skin_0005felement_005f0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_skin_0005felement_005f0.release();
    }

      out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

    // Same protocol as the stylesheet tag, here for the window icon beside the location text.
    SkinElementTag _jspx_th_skin_0005felement_005f1 = new SkinElementTag();
    _jspx_th_skin_0005felement_005f1.setPageContext(pageContext);
    _jspx_th_skin_0005felement_005f1.setParent(null);
    _jspx_th_skin_0005felement_005f1.setName("net.prilavex.modules.ebif.font_win");
    _jspx_th_skin_0005felement_005f1.setDefault("../ebif/images/font_win.gif");
    try {
      int _jspx_eval_skin_0005felement_005f1 = _jspx_th_skin_0005felement_005f1.doStartTag();
      if (_jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_0005felement_005f1.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_0005felement_005f1.doInitBody();
          do {
            out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
          } while (_jspx_th_skin_0005felement_005f1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_0005felement_005f1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_skin_0005felement_005f1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_skin_0005felement_005f1.release();
    }

      out.write("当前位置：\r\n");

    // db_to_create replaces db in var for the location text only; the local db used for
    // connections and links keeps the value resolved above.
    if( var.notEmpty("db_to_create")) {
      var.set("db", var.get("db_to_create"));
    }

    if( var.notEmpty("db")) {
      out.write("\r\n     数据库[<font color=red>");
      // Names stay encoded in var; they are decoded with DBNameDeal and then HTML-escaped only for
      // display.
      out.print( eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))) );
      out.write("</font>]\r\n   ");

     // The table part of the location appears only under a non-empty db and a non-empty table.
     if( var.get("table") != null && !var.get("table").equals("") )  {
     
      out.write("\r\n          - 数据表[<font color=red>");
      out.print( eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))) );
      out.write("</font>]\r\n   ");
 }
    }
        
    // Reopens ds_conn on db through mysql_select_db.
    mysql_select_db(pageContext,cfg,server,db);
    
    out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");

    // Back-link icon; the anchor around it calls history.back().
    SkinElementTag _jspx_th_skin_0005felement_005f2 = new SkinElementTag();
    _jspx_th_skin_0005felement_005f2.setPageContext(pageContext);
    _jspx_th_skin_0005felement_005f2.setParent(null);
    _jspx_th_skin_0005felement_005f2.setName("net.prilavex.global.skin.back");
    _jspx_th_skin_0005felement_005f2.setDefault("../ebif/images/back2.gif");
    try {
      int _jspx_eval_skin_0005felement_005f2 = _jspx_th_skin_0005felement_005f2.doStartTag();
      if (_jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_skin_0005felement_005f2.setBodyContent((BodyContent) out);
          }
          _jspx_th_skin_0005felement_005f2.doInitBody();
          do {
            out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
          } while (_jspx_th_skin_0005felement_005f2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_skin_0005felement_005f2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_skin_0005felement_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_skin_0005felement_005f2.release();
    }

      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");

      out.write("\r\n");

    // ren_message is copied into message because show_message reads message, so it can be printed
    // under the location bar.
    if( var.notEmpty("ren_message")) {
        var.set("message",var.get("ren_message"));
      out.println(show_message(cfg, var));
    }
}

      out.write("\r\n");
    //This sets the correct db to be used
    mysql_select_db(pageContext,cfg,server,db);
    // Collects the primary key columns as a comma-and-space list that keeps its trailing
    // separator, so the set-primary-key link can append one more column directly. For key (id) and
    // field code, the statement becomes ADD PRIMARY KEY(id, code).
    String primary_key = "";
    // quoteIdentifier wraps the table name in backticks for MySQL.
    ResultSet keyRes = mysql_query(pageContext, "SHOW KEYS FROM " + quoteIdentifier(newTable));
    while  ( keyRes.next() ) {
      // Only rows whose Key_name is PRIMARY contribute; every other index is skipped.
      if ( keyRes.getString("Key_name").equals("PRIMARY")) {
        primary_key += keyRes.getString("Column_name") + ", ";
      }
    }
    if(keyRes!=null)
     keyRes.close();
    // SHOW FIELDS returns one row per column, with Field, Type, Null, Key, Default and Extra, read
    // below through mysql_fetch_hashtable.
    ResultSet rs = mysql_query(pageContext, "SHOW FIELDS FROM " + quoteIdentifier(newTable));
    
    out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n<TR>\r\n   <TD class=\"btd\">字段</TD>\r\n   <TD class=\"btd\">类型</TD>\r\n   <TD class=\"btd\">属性</TD>\r\n   <TD class=\"btd\">是否为空</TD>\r\n   <TD class=\"btd\">默认值</TD>\r\n   <TD class=\"btd\">附加属性</TD>\r\n   ");
 // The action header and the per-row links are omitted only when printer_friendly is exactly true;
 // the same test guards the links in each row.
 if(!var.notEmpty("printer_friendly") || !var.get("printer_friendly").equals("true")) {
   
      out.write("\r\n\r\n  <TD COLSPAN=5 class=\"btd\" align=\"center\">操作</TD>\r\n   ");
}
      out.write("\r\n</TR>\r\n");
Hashtable recordHash;
      int i = 0;
      Vector tmp_fields = new Vector();
      String l = "";
      // mysql_fetch_hashtable maps SQL NULL to an empty string, so the Default test below treats a
      // NULL default as no default.
      while  ((recordHash = mysql_fetch_hashtable(rs)) != null )  {
        // Field names are gathered for the after-field select in the add-field form.
        tmp_fields.add (recordHash.get("Field"));
        // Common link parameters, rebuilt for each row with the same values; db and table are
        // inserted as they are, without URL encoding.
        l = "server=" + server + "&" + "db=" + db + "&" + "table=" + newTable + "&goto=tbl_properties.jsp" ;
        String bgcolor = (i % 2 == 0) ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
        i++;
        
      out.write("\r\n         <tr class=\"btd\">\r\n         <td>");
      out.print( DBNameDeal.decode((String)recordHash.get("Field")) );
      out.write("&nbsp;</td>\r\n         <td>\r\n    ");
      // The displayed type has BINARY, ZEROFILL and UNSIGNED cut out. Each index comes from the
      // upper-cased text but cuts the original, which lines up because these ASCII type strings
      // keep their length when upper-cased. Example: int(10) unsigned zerofill becomes int(10)
      // plus two trailing spaces, and type2str then shows it labelled as INT(10).
      String type = eldaRoUtil.stripSlashes((String)recordHash.get("Type"));
          int index = 0;
            if ( (index = type.toUpperCase().indexOf("BINARY")) >= 0 ) {
              // Remove 'BINARY'
              type = type.substring(0, index) + type.substring(index+6, type.length());
            }
            // Remove 'ZEROFILL' if exists
            if ( (index = type.toUpperCase().indexOf("ZEROFILL")) >= 0 ) {
              type = type.substring(0, index) + type.substring(index+8, type.length());
            }
            // Remove 'UNSIGNED' if exists
            if ( (index = type.toUpperCase().indexOf("UNSIGNED")) >= 0 ) {
              type = type.substring(0, index) + type.substring(index+8, type.length());
            }
            out.println(type2str(type));
          
      out.write("&nbsp;</td>\r\n         <td>\r\n    ");
  // In the attribute column, later tests override earlier ones, so ZEROFILL beats UNSIGNED and
  // UNSIGNED beats BINARY. Example: int(10) unsigned zerofill shows UNSIGNED ZEROFILL, and
  // varchar(5) binary shows BINARY.
  String fields_attr = ((String)recordHash.get("Type")).toUpperCase().indexOf("BINARY") >= 0 ?
                  "BINARY" : "";
              fields_attr = ((String)recordHash.get("Type")).toUpperCase().indexOf("UNSIGNED") >= 0 ?
                  "UNSIGNED" : fields_attr;
              fields_attr = ((String)recordHash.get("Type")).toUpperCase().indexOf("ZEROFILL") >= 0 ?
                  "UNSIGNED ZEROFILL" : fields_attr;
          out.println( fields_attr);
          
      out.write("\r\n     &nbsp;</td>\r\n     <td>");
 // Null reads YES for nullable columns; any other value prints the not-null label.
 if(!((String)recordHash.get("Null")).equals("YES")) { 
      out.write("\r\n             否\r\n         ");
} else {
      out.write("\r\n            是\r\n        ");
}
      out.write("\r\n        &nbsp;</td>\r\n         <td>\r\n            ");
 // Only a non-empty default is shown, passed through eldaRoUtil.odb_disp.
 if(!((String)recordHash.get("Default")).equals("")) {
              out.println(eldaRoUtil.odb_disp((String)recordHash.get("Default")));
            }
      out.write("\r\n          &nbsp;</td>\r\n         <td>");
       // Extra, such as auto_increment, is printed as read.
       out.print (recordHash.get("Extra"));
      out.write("&nbsp;</td>\r\n         ");
if(!var.notEmpty("printer_friendly") || !var.get("printer_friendly").equals("true")) {  
      out.write("\r\n               <td><a href=\"tbl_alter.jsp?");
 out.print( l );
      out.write("&field=");
 out.print( recordHash.get("Field") );
      out.write("\">修改</a></td>\r\n");
 // The success message for the drop link names the decoded field. It is then converted through
 // EBString as GB2312 and encoded with DBNameDeal, the form that show_message decodes with
 // DBNameDeal.decode.
 String zero_rows = "字段 '" + DBNameDeal.decode((String)recordHash.get("Field")) + "' 被删除。";
           zero_rows = DBNameDeal.encode(new EBString(zero_rows,"GB2312").sys()); 
      out.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<!--需管理权限-->\r\n         <td><a href=\"sql.jsp?");
 out.print (l);
      out.write("&sql_query=");
 // The DROP statement is URL-encoded into sql_query. access=4 is the level that
 // checkTablePermission reserves for managers.
 out.print (URLEncoder.encode("ALTER TABLE " + newTable  + " DROP " + recordHash.get("Field")));
      out.write("&delinfo=");
 out.print (URLEncoder.encode(eldaRoUtil.odb_disp(  "真的删除 " + DBNameDeal.decode((String)recordHash.get("Field")) + " 字段吗?" )));
      out.write("&zero_rows=");
 out.print (zero_rows);
      out.write("&access=4\" onclick=\"return confirm('删除指定的字段吗？\\n(请向系统管理员进行咨询。)');\">删除</a></td>\r\n");
 String pk_alter = "字段 '" + DBNameDeal.decode((String)recordHash.get("Field")) + "' 被设为主键";
           pk_alter = DBNameDeal.encode(new EBString(pk_alter,"GB2312").sys());
           
      out.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<!--需管理权限-->\t\t\t\t\r\n         <td><a href=\"sql.jsp?");
 out.print (l);
      out.write("&sql_query=");
 // Replaces the primary key with the existing key columns plus this field, using the list built in
 // primary_key.
 out.print (URLEncoder.encode("ALTER TABLE " + newTable + " DROP PRIMARY KEY, ADD PRIMARY KEY("+ primary_key + recordHash.get("Field") + ")"));
      out.write("&zero_rows=");
 out.print (pk_alter);
      out.write("&access=4\" onclick=\"return confirm('将指定字段设为主键吗？\\n(请向系统管理员进行咨询。)');\">设为主键</a></td>\r\n");
 String index_msg = "字段 '" + DBNameDeal.decode((String)recordHash.get("Field")) + "' 被成功设置为索引";
           index_msg = DBNameDeal.encode(new EBString(index_msg,"GB2312").sys());
           
      out.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<!--需管理权限-->\t\t\t\r\n         <td><a href=\"sql.jsp?");
 out.print (l);
      out.write("&sql_query=");
 // Adds a plain index on this single field; the ADD UNIQUE link below does the same with a unique
 // index.
 out.print (URLEncoder.encode("ALTER TABLE " + newTable + " ADD INDEX(" + recordHash.get("Field") + ")"));
      out.write("&zero_rows=");
 out.print (index_msg);
      out.write("&access=4\" onclick=\"return confirm('将指定字段设为索引吗？\\n(请向系统管理员进行咨询。)');\">索引</a></td>\r\n");
 String unique_msg = "字段 '" + DBNameDeal.decode((String)recordHash.get("Field")) + "' 被成功设置唯一";
           unique_msg = DBNameDeal.encode(new EBString(unique_msg,"GB2312").sys());
      out.write("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<!--需管理权限-->\t\t\r\n         <td><a href=\"sql.jsp?");
 out.print (l);
      out.write("&sql_query=");
 out.print (URLEncoder.encode("ALTER TABLE " + newTable + " ADD UNIQUE(" + recordHash.get("Field") + ")"));
      out.write("&zero_rows=");
 out.print (unique_msg);
      out.write("&access=4\" onclick=\"return confirm('将指定字段设为唯一吗？\\n(请向系统管理员进行咨询。)');\">唯一</a></td>\r\n         ");
}
      out.write("\r\n         </tr>\r\n");
}

      out.write("\r\n</table>\r\n");
      out.write("\r\n"); 

//print out the action bar
      out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\"  class=\"btd\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n        <tr>\r\n          <td valign=\"top\" width=\"26%\">");
      out.write("\r\n            <a href=\"sql.jsp?sql_query=");
 // Browse runs SELECT * from the first row (pos=0) at access level 1, the same level this page
 // itself checks.
 out.print (URLEncoder.encode("SELECT * FROM " + newTable));
      out.write("&pos=0&");
 out.print (l); 
      out.write("&access=1\"><img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">浏览</a><br>\r\n            <br>\r\n            <a href=\"tbl_select.jsp?");
 out.print (l); 
      out.write("\"><img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">查询</a><br>\r\n            <br>\r\n            <a href=\"tbl_change.jsp?");
 out.print (l); 
      // The add-field form takes a count of at most two digits and an after_field choice of end,
      // start, or after any existing field. A hidden action field carries tbl_addfield.jsp to
      // tbl_properties.inc.jsp.
      out.write("\"><img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">信息录入</a><br>\r\n            <br>\r\n            <a href=\"tbl_printview.jsp?" + l + "\"><img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">打印视图</a>\r\n          </td>\r\n          <td width=\"74%\" valign=\"top\">\r\n            <form method=\"post\" action=\"tbl_properties.inc.jsp\"><!--modify by jdoe tbl_addfield.jsp-->\r\n              <img src=\"images/subsmall.gif\" hspace=\"3\" align=\"absmiddle\">增加字段：\r\n              <input name=\"num_fields\" size=2 maxlength=2 value=1 class=\"ts\">\r\n              ");
 out.println(" ");
 out.println(" <select name=\"after_field\" class=\"ts\">");
 out.println("  <option value=\"--end--\">在末尾</option>");
 out.println("  <option value=\"--first--\">在首部</option>");
 
                // Option values keep the encoded field names; only the visible label is decoded.
                Enumeration enum2 = tmp_fields.elements(); 
                while ( enum2.hasMoreElements() ) {
                   String fieldName = (String)enum2.nextElement();
                   out.println("<option value=\"" + fieldName + "\">" + "在" + " " + DBNameDeal.decode(fieldName) + " 后" +"</option>");
                }
              
 out.println(" </select>");
         // The field list is emptied once the select has been written.
         tmp_fields.clear   ();
      out.write("\r\n              <input type=\"submit\" value=\"确 定\" name=\"submit\" class=\"ts\">\r\n              <input type=\"hidden\" name=\"server\" value=\"");
 out.print (server);
      out.write("\">\r\n              <input type=\"hidden\" name=\"db\" value=\"");
 // db and table go into hidden inputs HTML-escaped, so quotes in a name cannot end the value
 // attribute.
 out.print (eldaRoUtil.htmlSpecialChars(db));
      out.write("\">\r\n              <input type=\"hidden\" name=\"table\" value=\"");
 out.print (eldaRoUtil.htmlSpecialChars(newTable));
      out.write("\">\r\n              <input type=\"hidden\" name=\"action\" value=\"tbl_addfield.jsp\"><!--add by jdoe-->\r\n            </form>\r\n            <form method=\"post\" action=\"tbl_rename.jsp\">\r\n              <img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">重命名表：\r\n              <input type=\"text\" name=\"new_name\" class=\"ts\" size=\"15\">\r\n              <input type=\"submit\" value=\"确 定\" name=\"submit3\" class=\"ts\">\r\n              <input type=\"hidden\" name=\"server\" value=\"");
 out.print (server);
      out.write("\">\r\n              <input type=\"hidden\" name=\"db\" value=\"");
 out.print (eldaRoUtil.htmlSpecialChars(db));
      out.write("\">\r\n              <input type=\"hidden\" name=\"table\" value=\"");
 out.print (eldaRoUtil.htmlSpecialChars(newTable));
      // reload=true is the value show_message checks before emitting its nav-frame reload script.
      out.write("\">\r\n              <input type=\"hidden\" name=\"reload\" value=\"true\">\r\n            </form>\r\n            ");
      // Shared hidden server, db and table inputs, reused by the copy and dump forms.
      String hiddenParms = "<input type=\"hidden\" name=\"server\" value=\"" + server + "\"><input type=\"hidden\" name=\"db\" value=\"" + eldaRoUtil.htmlSpecialChars(db) + "\"><input type=\"hidden\" name=\"table\" value=\"" + eldaRoUtil.htmlSpecialChars(newTable) + "\">";
      out.write("\r\n            <form method=\"post\" action=\"tbl_copy.jsp\">" + hiddenParms + "<img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">复制表：\r\n              <input type=\"text\" name=\"new_name\" class=\"ts\" size=\"15\">\r\n");
      out.write("              <select name=\"what\" class=\"ts\"><option value=\"structure\">仅结构</option><option value=\"data\">结构和数据</option></select>\r\n              <input type=\"submit\" value=\"确 定\" class=\"ts\">\r\n            </form>\r\n");
      out.write("            <form method=\"post\" action=\"tbl_dump.jsp\">" + hiddenParms + "<img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">导出表：\r\n              <select name=\"what\" class=\"ts\"><option value=\"structure\">仅结构</option><option value=\"data\">结构和数据</option><option value=\"csv\">CSV数据</option></select>\r\n");
      out.write("              <input type=\"submit\" value=\"确 定\" class=\"ts\">\r\n            </form>\r\n            ");
      out.write("\r\n    ");
  // only managers get the authorization link
              try {
                // On NotPermittedException the rest of the block is skipped, so neither the link
                // nor its script is written. The exception is swallowed and the page continues.
                checkManagerPermission(roleID);
                
      out.write("\r\n            <img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><a href=\"javascript:newWindow();\">授权</a>\r\n            <script language=\"javascript\">\r\n              function newWindow(){\r\n                var pageurl=\"acl.jsp?db=");
 // The pop-up receives db and newTable as query parameters and opens at a fixed 500 by 400 size.
 out.print (db);
      out.write("&table=");
 out.print (newTable);
      out.write("\";\r\n                window.open(pageurl, \"new_window\", \"toolbar=no,location=no,status=no,menubar=no,resizable=no,width=500,height=400\");\r\n              }\r\n            </script>\r\n            ");
      
              } catch (NotPermittedException npe) {}
            
      out.write("\r\n          </td>\r\n        </tr>\r\n");
      out.write("\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
      out.write("\r\n\r\n");
      } finally {
        // By this point ds_conn normally holds the connection opened by mysql_select_db rather
        // than the pooled one, so it is closed here. The pooled conn goes back through
        // releaseConnection, and any SQLException from close is ignored.
        Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
        if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
        cm.releaseConnection(conn);
      }
      out.write("\r\n\r\n");

    } catch (Throwable t) {
      // Buffered output is discarded so the error page starts from an empty buffer; an unbuffered
      // writer has nothing to clear.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        // Forwards to error.jsp, the error page named when the page context was created.
        pageContext.handlePageException(t);
      }
    } finally {
      if (_jspxFactory != null) {
        // Returns the page context to the factory on every path, including the early returns after
        // SKIP_PAGE.
        _jspxFactory.releasePageContext(pageContext);
      }
    }
}

/**
 * Start-up hook that _jspService runs once; its body is empty.
 */
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}

/**
 * Backtick-quotes a MySQL identifier and doubles any backtick inside it, so a`b becomes `a``b`. A
 * null name throws NullPointerException.
 */
private static String quoteIdentifier(String name) {
  return "`" + name.replace("`", "``") + "`";
}

/**
 * Managers are identified by permission level 0 on a fixed manager object in the ACL service.
 * Denial surfaces only as an exception: any exception from the service lookup or from
 * hasPermission is rethrown as NotPermittedException carrying its message.
 */
public void checkManagerPermission(String roleID) throws NotPermittedException {
  // throws when the role has no manager permission
  try {
    ACLService aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
    aclService.hasPermission( roleID, "net.prilavex.applications.ebxmis.manager", 0);
  } catch(Exception e) {
    throw new NotPermittedException(e.getMessage());
  }
}

/**
 * The manager test runs first, so managers pass every level. For anyone else level 4 is refused
 * outright, and any other level is checked against objectName. Example: a non-manager asking level
 * 1 on a table passes only when hasPermission does not throw.
 */
public void checkTablePermission(String roleID, String objectName, int access) throws NotPermittedException {
  // managers may do everything
  try {
    checkManagerPermission(roleID);
  } catch(Exception npe1) {
    // "drop permission" is only granted to managers
    if( access == 4 ) {
      throw new NotPermittedException(npe1.getMessage());
    }
    // check other permissions...
    try {
      ACLService aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
      // As in checkManagerPermission, failure is detected only through an exception.
      aclService.hasPermission( roleID, objectName, access);
    } catch(Exception e) {
      throw new NotPermittedException(e.getMessage());
    }
  }
}

/**
 * Prints a query result as an HTML table with edit and delete links for each row.
 */
public void display_table(ResultSet p_table, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {
  // The query text to render. It is read with indexOf and equals below, so var must hold
  // sql_query.
  String sql_query = var.get("sql_query");
  boolean EB_sql = false;
  EBString EB_sql_query = null;
  // When EB_sql_query holds an EBString, the edit links carry it instead of the plain sql_query.
  if(var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
    EB_sql_query = (EBString)var.get((Object)"EB_sql_query");
    EB_sql = true;
  }
  int i;
  // Primary and unique key columns
  Hashtable all_fields = new Hashtable();
  all_fields.put ("PRIMARY", "" );
  ResultSet query;
  JspWriter out = pageContext.getOut();
  // Use max rows set by browser
  if ( var.existKey("sessionMaxRows") ) {
    // A row limit sent from the browser overwrites cfgMaxRows in cfg for the rest of this request.
    // Otherwise the configured limit is copied into var, so both end up equal.
    cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
  }
  if ( !var.existKey("sessionMaxRows") ) {
    // Default to configured value
    var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
  }
  out.println(load_javascript());
  // Counting and key discovery run only when var names both a table and a db.
  if ( var.notEmpty("table") && var.notEmpty("db") ) {
    // Count the records of the table
    query = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + quoteIdentifier(var.get("table")) );
    // The single COUNT(*) row gives total as text, which is stored in var for the message below.
    Hashtable ht = mysql_fetch_hashtable(query);
    var.set("total", (String)ht.get("total"));
    query.close();
    ht.clear();
    // Collect the key columns of the table
    ResultSet res_key = mysql_query(pageContext, "SHOW KEYS FROM " + quoteIdentifier(var.get("table")));
    // Keeps the primary key column under PRIMARY and each unique index's column under INDEX- plus
    // its name. For a composite key each put overwrites the previous one, so only the last column
    // listed remains.
    while ( (ht = mysql_fetch_hashtable(res_key)) != null ) {
      if ( ht.get("Key_name").equals("PRIMARY") ) {
        // Primary key
        all_fields.put("PRIMARY", (String)ht.get("Column_name") );
      } else if ( ht.get("Non_unique").equals("0") ) {
        // Unique key pair
        all_fields.put("INDEX-" + (String)ht.get("Key_name"), (String)ht.get("Column_name") );
      }
    }
    res_key.close();
  }
  int primary;
  // primary becomes 1 once a primary key column has been found.
  if ( all_fields.get("PRIMARY").equals("") ) {
    primary = 0;
  } else {
    primary = 1;
  }
  int pos = 0;
  if ( var.notEmpty("pos") ) {
    pos = Integer.parseInt(var.get("pos"));
  }
  // Paging window: with pos 30 and cfgMaxRows 30, pos_next is 60, pos_prev is 0, and the message
  // reads 30 - 59. A negative pos_prev is stored as is, for example -30 on the first page.
  int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
  var.set("pos_next",String.valueOf(pos_next));
  var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
  String message = "";
  // The range message appears only when the table count exceeds one. select_info is added when
  // SelectNumRows differs from total, and se is put in front of the total as given.
  if ( var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1 ) {
    // Also show the number of selected records
    String select_info;
    if ( var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")) ) {
      select_info = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
    } else {
      select_info = "";
    }
    String se;
    if ( var.notEmpty("se") ) {
      se = var.get("se");
    } else {
      se = "";
    }
     var.set("message","本页显示 " + pos + " - " + (pos_next - 1) + " (表中共有 " + se + var.get("total") + " "+ " 记录条" + ")" + select_info);
    out.println(show_message (cfg, var));
  } else {
       // Otherwise show_message prints a generic result heading.
       var.set("message","执行结果");
        out.println(show_message (cfg, var));
  }
  // Show table
  // First we need to get the field names
  // (we assume that all rows has the same fields)
  out.println("</td>");
  ResultSetMetaData smd = p_table.getMetaData();
  String number_type;
  // mysql_num_rows rewinds and restores the cursor, so counting here leaves p_table before its
  // first row for the loop below. More than one row selects the sortable header (TMA); otherwise
  // plain names are shown (JDBC).
  if ( mysql_num_rows(  p_table ) > 1 ) {
    number_type = "TMA";
  } else {
    number_type = "JDBC";
  }
  // We need table name for links etc.
  String table_name = smd.getTableName(1);
  out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
  out.println("<tr class=\"btd\">");
  for ( i = 1; i <= smd.getColumnCount(); i++ ) {
    String fieldName = smd.getColumnName(i);
    if ( number_type.equals("TMA") ) {
      out.println("<td>");
      // sort links only for ordinary queries
      if ( sql_query.indexOf("SHOW VARIABLES") < 0 &&
           sql_query.indexOf("SHOW PROCESSLIST") < 0 &&
       sql_query.indexOf("SHOW STATUS") < 0 ) {
        // Sort links re-run the same query through sql.jsp with an order-by clause on this column
        // in the direction given by cfgOrder. The query is sent after conversion as GB2312 through
        // EBString.
        out.println("<a href=\"sql.jsp?server="+ var.get("server") + "&db=" +var.get("db") +
            "&pos="+ pos + "&sql_query=" + URLEncoder.encode ( new EBString(sql_query,"GB2312").sys() ) +
            "&sql_order=" + URLEncoder.encode(  eldaRoUtil.odb_disp ( " order by "+
            fieldName + " " + cfg.get("cfgOrder") )) +
            "&table=" + smd.getTableName(i) + "\">" + DBNameDeal.decode(fieldName) + "</a>");
      } else {
        out.println( DBNameDeal.decode(smd.getColumnName(i)) );
      }
      out.println( "</td>" );
    } else {
      // Just print out field name
      out.println("<td>" + DBNameDeal.decode(smd.getColumnName(i)) + "</td>");
    }
  }
  // Add "functions" row
  out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
  i = 0;
  // process id for the KILL link
  String processId = "";
  // One output row per result row, each followed by an edit cell and a delete cell.
  while ( p_table.next() )  {
    String class_name = (i % 2 == 0) ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
    // Output row
    out.println("<tr bgcolor=\"bborder\">" );
    String where_clause = "";
    for( int c = 1; c <= smd.getColumnCount(); c++ ) {
      // NUMERIC values print without escaping. Other types go through htmlSpecialChars, and
      // LONGVARCHAR drops the trailing space.
      if ( smd.getColumnType(c) == java.sql.Types.NUMERIC ) {
        out.println("<td class=\"btd\">&nbsp;" + p_table.getString(c) + "&nbsp;</td>" );
        // For a query containing SHOW PROCESSLIST, processId keeps the last NUMERIC column of the
        // row, which the KILL link uses.
        if( sql_query.indexOf("SHOW PROCESSLIST") >= 0)
          processId = p_table.getString(c);
      } else  if ( smd.getColumnType(c) == java.sql.Types.LONGVARCHAR ) {
        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(p_table.getString(c)) + "</td>");
      } else {
        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(p_table.getString(c)) + "&nbsp;</td>" );
      }
      // Every column joins the row's match condition as name = 'value' AND, with the value escaped
      // by addSlashes.
      where_clause += " " +smd.getColumnName(c) + " = '" +
        eldaRoUtil.addSlashes(p_table.getString(c)) + "' AND";
    }
    // drop the trailing "AND"
    String tmp = where_clause.substring(0, where_clause.lastIndexOf("AND"));
    // Together with the line above, this cuts the final AND; the text after the last AND is empty.
    // For columns a=1 and b=2, the clause  a = '1' AND b = '2' AND becomes  a = '1' AND b = '2'
    // followed by a space.
    tmp += where_clause.substring(where_clause.lastIndexOf("AND")+3,where_clause.length());
    tmp= new EBString(tmp).sys();
    String query_part = new EBString("server="+var.get("server")+"&db="+var.get("db")+
            "&table="+table_name+
                    "&pos="+var.get("pos")).sys();
    // Use "goto" only when the request has an empty query string
    String goto_page;
    // goto is honoured only when the query string exists and is empty. A request with no query
    // string at all gets null here and falls back to sql.jsp.
    if ( var.notEmpty("goto") && ((HttpServletRequest)(pageContext.getRequest())).getQueryString() != null && ((HttpServletRequest)(pageContext
      .getRequest())).getQueryString().equals("") ) {
      goto_page = var.get("goto");
    } else {
      goto_page = "sql.jsp";
    }
    // Edit links pass the row condition as primary_key, access level 2, and the query to return
    // to.
    if( EB_sql ) {
      out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(tmp) + "&" + query_part + "&sql_query=" + URLEncoder.encode( EB_sql_query.sys() ) + "&" + "access=2" + "&" + "goto=" + goto_page + "\">" + "编辑" + "</a></td>");
    } else {
      out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(tmp) + "&" + query_part + "&sql_query=" + URLEncoder.encode(new EBString(sql_query,"GB2312").sys()) + "&" + "access=2" + "&" + "goto=" + goto_page + "\">" + "编辑" + "</a></td>");
    }
   // The delete link builds DELETE FROM the first column's table WHERE the full row condition,
   // then returns to db_details.jsp.
   out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + URLEncoder.encode("DELETE FROM " + table_name + " WHERE " + tmp) + "&" + query_part + "&" + "zero_rows=" + URLEncoder.encode(new EBString("已删除","GB2312").sys()) + "&" + "access=2" + "&" + "goto=db_details.jsp" + "\">" + "删除" + "</a></td>");
   // KILL appears only when sql_query equals SHOW PROCESSLIST exactly, while processId is captured
   // whenever the query merely contains that text.
   if ( sql_query.equals("SHOW PROCESSLIST") ) {
     out.println("<td align=right><a href=\"sql.jsp?db=mysql&" + "sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processId)) + "&" + "goto=main.jsp\">KILL</a></td>");
   }
    out.println("</tr>" );
    i++;
  }
  out.println( "</table>" );// End of table display
  // Paging reads the pos_prev, pos_next and sessionMaxRows values this method stored in var above.
  show_table_navigation(out, cfg, var, pageContext.getRequest(), p_table);
}  
  
  /**
  * 库管理中显示"SHOW VARIABLES"语句执行结果时,负责结果的显示.
  *<p><b>输出结果:</b>
  *<ul>
  *  <li>HTML格式执行结果</li>
  *</ul>
  */
public void display_table_for_system_variable_show(ResultSet p_table, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {
  // Same setup as display_table: counting, key discovery and paging values stored in var. The
  // difference is that the message is empty when total is at most one.
  String sql_query = var.get("sql_query");
  boolean EB_sql = false;
  EBString EB_sql_query = null;
  if(var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
    EB_sql_query = (EBString)var.get((Object)"EB_sql_query");
    EB_sql = true;
  }
  int i;
  // Primary and unique key columns
  Hashtable all_fields = new Hashtable();
  all_fields.put ("PRIMARY", "" );
  ResultSet query;
  JspWriter out = pageContext.getOut();
  // Use max rows set by browser
  if ( var.existKey("sessionMaxRows") ) {
    cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
  }
  if ( !var.existKey("sessionMaxRows") ) {
    // Default to configured value
    var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
  }
  out.println(load_javascript());
  if ( var.notEmpty("table") && var.notEmpty("db") ) {
    // Count the records of the table
    query = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + quoteIdentifier(var.get("table")) );
    Hashtable ht = mysql_fetch_hashtable(query);
    var.set("total", (String)ht.get("total"));
    query.close();
    ht.clear();
    // Collect the key columns of the table
    ResultSet res_key = mysql_query(pageContext, "SHOW KEYS FROM " + quoteIdentifier(var.get("table")));
    while ( (ht = mysql_fetch_hashtable(res_key)) != null ) {
      if ( ht.get("Key_name").equals("PRIMARY") ) {
        // Primary key
        all_fields.put("PRIMARY", (String)ht.get("Column_name") );
      } else if ( ht.get("Non_unique").equals("0") ) {
        // Unique key pair
        all_fields.put("INDEX-" + (String)ht.get("Key_name"), (String)ht.get("Column_name") );
      }
    }
    res_key.close();
  }
  int primary;
  if ( all_fields.get("PRIMARY").equals("") ) {
    primary = 0;
  } else {
    primary = 1;
  }
  int pos = 0;
  if ( var.notEmpty("pos") ) {
    pos = Integer.parseInt(var.get("pos"));
  }
  int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
  var.set("pos_next",String.valueOf(pos_next));
  var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
  String message = "";
  if ( var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1 ) {
    // Also show the number of selected records
    String select_info;
    if ( var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")) ) {
      select_info = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
    } else {
      select_info = "";
    }
    String se;
    if ( var.notEmpty("se") ) {
      se = var.get("se");
    } else {
      se = "";
    }
    var.set("message", "本页显示 " + pos + " - " + (pos_next - 1) + " (表中共有 " + se + var.get("total") + " "+ " 记录条" + ")" + select_info);
    out.println(show_message (cfg, var));
  } else {
     var.set("message", "");
    out.println(show_message (cfg, var));
  }
  // Show table
  // First we need to get the field names
  // (we assume that all rows has the same fields)
  out.println("</td>");
  ResultSetMetaData smd = p_table.getMetaData();
  String number_type;
  if ( mysql_num_rows(  p_table ) > 1 ) {
    number_type = "TMA";
  } else {
    number_type = "JDBC";
  }
  // We need table name for links etc.
  String table_name = smd.getTableName(1);
  out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
  out.println("<tr class=\"btd\">");
  for ( i = 1; i <= smd.getColumnCount(); i++ ) {
    String fieldName = smd.getColumnName(i);
    if ( number_type.equals("TMA") ) {
      out.println("<td>");
      // sort links only for ordinary queries
      if ( sql_query.indexOf("SHOW VARIABLES") < 0 &&
           sql_query.indexOf("SHOW PROCESSLIST") < 0 &&
       sql_query.indexOf("SHOW STATUS") < 0 ) {
        // Unlike display_table, the sort link passes the query through eldaRoUtil.odb_disp and
        // shows column names without decoding.
        out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db=" + var.get("db") +
            "&pos=" + pos + "&sql_query=" + URLEncoder.encode( eldaRoUtil.odb_disp(sql_query) ) +
            "&sql_order=" + URLEncoder.encode( eldaRoUtil.odb_disp( " order by " +
            fieldName + " " + cfg.get("cfgOrder") )) +
            "&table=" + smd.getTableName(i) + "\">" + fieldName + "</a>");
      } else {
        out.println( smd.getColumnName(i) );
      }
      out.println( "</td>" );
    } else {
      // Just print out field name
      out.println("<td>" + smd.getColumnName(i) + "</td>");
    }
  }
  // showsystemvariable must be set in var, since its value is compared directly. The text false
  // switches on process-list mode: an action header, processId taken from column 1, and a kill
  // link in each row; any other value omits them.
  if ( var.get("showsystemvariable").equals("false") ) {
     out.println("<td>操作</td>");//only the process list gets an action column
  }
  // process id for the kill link
  String processId = "";
  i = 0;
  while ( p_table.next() )  {
    String class_name = (i % 2 == 0) ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
    // Output row
    out.println("<tr bgcolor=\"bborder\">" );
    String where_clause = "";
    for( int c = 1; c <= smd.getColumnCount(); c++ ) {
      if ( smd.getColumnType(c) == java.sql.Types.NUMERIC ) {
        out.println("<td class=\"btd\">&nbsp;" + p_table.getString(c) + "&nbsp;</td>" );
      } else  if ( smd.getColumnType(c) == java.sql.Types.LONGVARCHAR ) {
        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(p_table.getString(c)) + "</td>");
      } else {
        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(p_table.getString(c)) + "&nbsp;</td>" );
      }
      if(c == 1 && var.get("showsystemvariable").equals("false")) {
        processId = p_table.getString(c);
      }
      // The row condition is built from keys. With a primary key, only that column is used; with
      // unique indexes but no primary key, the columns listed for them are used (all_fields always
      // holds PRIMARY, hence the size test above 1); with neither, every column. Example: primary
      // key id and row id=7, name=x give  id = '7' .
      if ( primary == 1 ) {
        if ( all_fields.get("PRIMARY").equals(smd.getColumnName(c)) ) {
          where_clause += " " +smd.getColumnName(c) + " = '" +
            eldaRoUtil.addSlashes(p_table.getString(c)) + "' AND";
        }
      } else if ( all_fields.size() > 1 ) {
        if ( all_fields.containsValue(smd.getColumnName(c)) ) {
          where_clause += " " +smd.getColumnName(c) + " = '" +
            eldaRoUtil.addSlashes(p_table.getString(c)) + "' AND";
        }
      } else {
        where_clause += " " +smd.getColumnName(c) + " = '" +
          eldaRoUtil.addSlashes(p_table.getString(c)) + "' AND";
      }
    }
    // Cuts the trailing AND the same way display_table does.
    String tmp = where_clause.substring(0, where_clause.lastIndexOf("AND"));
    tmp += where_clause.substring(where_clause.lastIndexOf("AND")+3,where_clause.length());
    tmp= new EBString(tmp).sys();
    String query_part = new EBString("server=" + var.get("server") + "&db=" + var.get("db") +
            "&table="+table_name+
                    "&pos="+var.get("pos")).sys();
    // Use "goto" only when the request has an empty query string
    String goto_page;
    if ( var.notEmpty("goto") && ((HttpServletRequest)(pageContext.getRequest())).getQueryString() != null && ((HttpServletRequest)(pageContext
      .getRequest())).getQueryString().equals("") ) {
      goto_page = var.get("goto");
    } else {
      goto_page = "sql.jsp";
    }
    if( var.get("showsystemvariable").equals("false") ) {
      // Kills the process named in column 1 through sql.jsp on the mysql database with a success
      // message, then returns to main.jsp.
      out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&" + "zero_rows=" + URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")) + "&" + "sql_query=" + URLEncoder.encode( eldaRoUtil.odb_disp("KILL " + processId) ) + "&" + "goto=main.jsp\">终止进程</a></td>");
    }
    out.println("</tr>" );
    i++;
  }
  out.println( "</table>" );// End of table display
}
  
  
  /**
  * 获取当前登录帐号ID
  *<p><b>变量变换:</b>
  *<ul>
  *  <li>request---用来获取EBIF上下文信息    </li>
  *
  *</ul>
  *<p><b>输出结果:</b>
  *<ul>
  *  <li>String  roleID------用户信息</li>   
  *
  *</ul>
  */
	public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException
	{
		// The login account ID of the request's EBIFContext serves as the ACL role;
		// EBIFContextNotExistException is declared for a request without that context.
		String roleID="";
    roleID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		return roleID;
	}
  
  
  /**
  * 创建插入表的SQL statement
  *<p><b>输出结果:</b>
  *<ul>
  *  <li>TABLE中的数据ARRAY</li>
  *
  *</ul>
  */
public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
  ResultSet rs;
  ResultSetMetaData smd;
  // Selects every row, with the table name inserted exactly as given.
  rs = mysql_query(pageContext, "SELECT * FROM " + table);
  // The array is sized by mysql_num_rows, which moves back before the first row afterwards, so the
  // loop below still sees every row.
  String[] u=new String[mysql_num_rows(rs)];
  smd = rs.getMetaData();
  // the column names in a "," delimited list
  String val = "(";
  // Builds a column list such as (id, name), used only when var has showcolumns.
  for ( int j = 1; j <= smd.getColumnCount(); j++) {
    val+=smd.getColumnName(j) + ", ";
  }
  val= eldaRoUtil.replaceLast(val,", ","");
  val += ")";
  String line= ""; 
  String head_sql_statement= "";
  // With showcolumns set, the statement names its columns; otherwise the values must follow the
  // table's column order.
  if( var.get("showcolumns") != null ) {
    head_sql_statement = "INSERT INTO " + table +" " +val+" VALUES (";
  } else {
    head_sql_statement = "INSERT INTO " + table +" VALUES (";
  }
  int iarr=0;
  while ( rs.next() ) {
    for (int j = 1; j <= smd.getColumnCount(); j++) {
        String value = rs.getString(j);
       // Each value becomes NULL, '' or an addSlashes-escaped quoted string, each with a leading
       // space and a trailing comma that replaceLast is then called to drop. Example: the row (1,
       // null, empty) gives INSERT INTO t VALUES ( '1', NULL, '') followed by crlf.
       if( value == null ) {
          line +=" NULL,";
          } else if( value.equals("") ){
            line +=" '',";
           }
        else {
            line +=" '"+ eldaRoUtil.addSlashes(value)+"',";
         }
       }
       line= eldaRoUtil.replaceLast(line,",","");
       u[iarr]=head_sql_statement+line+")"+crlf;
       iarr++;
       line= "";
  }
  rs.close();
return u;
}


  /**
  * 导出表数据为CSV行
  *<p><b>输出结果:</b>
  *<ul>
  *  <li>TABLE中的数据ARRAY</li>
  *
  *</ul>
  */
public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
  ResultSet rs;
  ResultSetMetaData smd;
  // Same row source and array sizing as get_table_content.
  rs = mysql_query(pageContext, "SELECT * FROM " + table);
  String[] u = new String[mysql_num_rows(rs)];

  smd = rs.getMetaData();
  String line= "";
  
  int iarr=0;
  while ( rs.next() ) {
    for (int j = 1; j <= smd.getColumnCount(); j++) {

        String value = rs.getString(j);
       // The values of one row are joined with crlf, so each array element holds one row with its
       // fields on separate lines. NULL is written as the word NULL and an empty value as an empty
       // line, and the trailing crlf is dropped. Example: the row (a, null) gives a, crlf, NULL.
       if( value == null ) {
          line +="NULL"+crlf;
          } else if( value.equals("") ){
            line +=""+crlf;
           }
        else {
            line +=eldaRoUtil.addSlashes(value)+crlf;
         }
       }
       line= eldaRoUtil.replaceLast(line,crlf,"");
       u[iarr]=line;
       iarr++;
       line= "";
  }
 
  rs.close();

return u;
}

  /**
  * 创建建表的SQL statement
  *<p><b>输出结果:</b>
  *<ul>
  *  <li>CREATE TABLE语句</li>
  *
  *</ul>
  */
public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
  ResultSet rs;
  Hashtable recordHash;
  String schema_create = "";
  Hashtable all_indices = new Hashtable();
  // With drop set in var, the definition starts with DROP TABLE IF EXISTS, so replaying it
  // replaces an existing table.
  if (var.notEmpty("drop")) schema_create += "DROP TABLE IF EXISTS " + table + ";" + crlf;

  // create table and keep appending statements to create this...
  schema_create += "CREATE TABLE "+ table +" (" + crlf;
  rs = mysql_query(pageContext, "SHOW FIELDS FROM " + table);

  while ( (recordHash = mysql_fetch_hashtable(rs)) != null) {
    // Each column line holds name and type, an optional quoted DEFAULT, NOT NULL when Null is not
    // YES, and Extra. NULL defaults read as empty through mysql_fetch_hashtable and are left out.
    // Example: id int(11), not nullable, auto_increment gives  id int(11) NOT NULL auto_increment
    // followed by a comma.
    schema_create += "   " + recordHash.get("Field") + " " + recordHash.get("Type");
    if (!((String)recordHash.get("Default")).equals("") )
     schema_create +=  " DEFAULT '" + recordHash.get("Default") + "'";
    if (!((String)recordHash.get("Null")).equals("YES")) schema_create += " NOT NULL";
    if (!((String)recordHash.get("Extra")).equals(""))
      schema_create += " " + recordHash.get("Extra");

    schema_create += "," + crlf;
  }
  // Drops the comma after the last column, so each index line can add its own leading comma.
  schema_create =  eldaRoUtil.replaceLast(schema_create,","+crlf, "");
  // Column lists of the indices, by key name
  rs = mysql_query(pageContext, "SHOW KEYS FROM " + table);
  while ( (recordHash = mysql_fetch_hashtable(rs)) != null) {
    // Index columns are grouped by key name, joined with commas in SHOW KEYS order. Unique
    // non-primary keys get the prefix UNIQUE|, so a unique key ab on a and b becomes UNIQUE|ab
    // holding a,b.
    String keyName = (String)recordHash.get("Key_name");
    if ( !keyName.equals("PRIMARY") && ((String)recordHash.get("Non_unique")).equals("0") )
      keyName = "UNIQUE|" + keyName;
    if ( all_indices.containsKey(keyName) ) {
      all_indices.put(keyName,
        (String)all_indices.get(keyName) + "," +recordHash.get("Column_name"));
    } else {
      all_indices.put(keyName, recordHash.get("Column_name"));
    }
  }
  rs.close();
  // Hashtable enumeration order is unspecified, so the key clauses may come out in any order.
  // UNIQUE| keys are written as UNIQUE with the 7-character prefix cut off, and the rest as
  // PRIMARY KEY or KEY.
  for ( Enumeration indexNames = all_indices.keys(); indexNames.hasMoreElements(); ) {
    schema_create += "," + crlf ;
    String index_name = (String)indexNames.nextElement();
    if ( index_name.equals("PRIMARY") ) {
      schema_create +=  "   PRIMARY KEY (" + all_indices.get( index_name ) + ")" ;
    } else if ( index_name.length() > 7 && index_name.substring(0,6).equals("UNIQUE") ) {
      schema_create += "   UNIQUE " +index_name.substring(7) +
        " (" + all_indices.get(index_name) + ")";
    } else {
      schema_create += "   KEY " +index_name +
        " (" + all_indices.get(index_name) + ")";
    }
  }
  schema_create += crlf + ")";

  // stripSlashes runs over the whole statement, names and defaults included, as the last step.
  return eldaRoUtil.stripSlashes(schema_create);

}

  public String load_javascript()
  {
  // Script tag that loads functions.js; display_table prints it before its output.
  StringBuffer buffer = new StringBuffer();
  buffer.append("\n");
  buffer.append("<script language=\"javascript\" src=\"functions.js\" > ");
  buffer.append("</script>");
  return buffer.toString();  
 }
 

public Connection mysql_connect(String url) throws SQLException,ClassNotFoundException {
  // Class.forName loads the MySQL driver class so it is registered with DriverManager before the
  // connection is requested.
  Class.forName("org.gjt.mm.mysql.Driver");
  return DriverManager.getConnection(url);
}

/**
 * Opens a connection to the configured MySQL server and selects a database
 * @return conn
 */
public Connection mysql_connect(PageContext pageContext,eldaRoConfig cfg
                ,int server, String db) throws SQLException,ClassNotFoundException {
    Class.forName("org.gjt.mm.mysql.Driver");
    // Unlike mysql_select_db, this URL never includes a port.
    Connection conn = DriverManager.getConnection( "jdbc:mysql://" + cfg.get4Server("host",server) + "/" + db +
                   "?user=" + cfg.get4Server("user",server) +
                  "&password=" + cfg.get4Server("password",server) );
    return conn;
 }

public String[] mysql_fetch_array(ResultSet rs) throws SQLException {
  try {
      // Advances the cursor one row and returns its values in a 0-based array, or null when no
      // rows remain. Any exception is printed and also returns null, so null stands for failure as
      // well.
      if (rs.next()) {
        ResultSetMetaData rsmd = rs.getMetaData();
        String[] u=new String[rsmd.getColumnCount()];
        for (int j = 1; j <= rsmd.getColumnCount(); j++) {
          String tmp = rs.getString(j);
          u[j-1]=tmp;
        }
        return u;
      } else {
         return null;
      }
  } catch(Exception e) {
     e.printStackTrace();
   return null;
  }
}


public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException {
   try {
     // Reads the next row into a column-name-to-value table, or returns null past the last row.
     // SQL NULL becomes an empty string, and a repeated column name keeps the later value. Any
     // exception is printed and rethrown as a new SQLException holding the original's text.
     if (rs.next()) {
        ResultSetMetaData rsmd = rs.getMetaData();
        Hashtable ht = new Hashtable();
        for (int j = 1; j <= rsmd.getColumnCount(); j++) {
          String tmp = rs.getString(j);
          if( tmp != null)
          ht.put(rsmd.getColumnName(j),tmp);
          else
          ht.put(rsmd.getColumnName(j),"");
        }
        return ht;
      } else {
         return null;
      }
  } catch(Exception e) {
    e.printStackTrace();
    throw new SQLException(e.toString());
  }
}

public  int mysql_num_rows(ResultSet rs) throws SQLException {
 int origRow = 0;
// 保存当前记录的指针
 try {
      // The current row is saved unless the cursor is before the first row. getRow gives 0 past
      // the last row or on an empty set, and that 0 later means rewinding to before the first row.
      // Example: on row 3 of 10 it counts 10 and moves back to row 3.
      if (rs.isBeforeFirst()==false) {
             origRow = rs.getRow();
             rs.beforeFirst();
        }
 } catch (Exception e) {
      throw new SQLException(e.toString());
 }

 int rows = 0;

 // Counting walks the whole result, so its cost grows with the number of rows.
 while (rs.next()) {
     rows++;
 }
 // 恢复原来的指针位置
 if (origRow != 0) {
      rs.absolute(origRow);
 } else {
      // 重设指针位置到第一行之前
      rs.beforeFirst();
 }
 return rows;
 }


public ResultSet mysql_query(Connection DSConn, String sqlStr) throws SQLException {
  ResultSet rs = null;
  PreparedStatement pstmt = null;
  // The SQL text first passes through eldaRoUtil.jspr_idb; the PageContext overload below skips
  // this step.
  String new_sql_str=eldaRoUtil.jspr_idb(sqlStr);

  pstmt = DSConn.prepareStatement(new_sql_str);
  // closeOnCompletion closes the statement once its result set is closed, so callers need to close
  // only the ResultSet.
  pstmt.closeOnCompletion();
  rs = pstmt.executeQuery();
  return rs;
}

public ResultSet mysql_query(PageContext context, String sqlStr) throws SQLException {
  ResultSet rs = null;
  PreparedStatement pstmt = null;
  // Runs on the page-scoped ds_conn, so that attribute must be set before the call.
  Connection DSConn=(Connection)context.getAttribute("ds_conn");
  pstmt = DSConn.prepareStatement(sqlStr);
  pstmt.closeOnCompletion();
  rs = pstmt.executeQuery();
  return rs;
}

public ResultSet mysql_query(PageContext context, EBString sqlStr) throws SQLException {
  ResultSet rs = null;
  PreparedStatement pstmt = null;
  Connection DSConn=(Connection)context.getAttribute("ds_conn");
  // The EBString is converted with EBString.idb before the statement is prepared.
  pstmt = DSConn.prepareStatement( EBString.idb(sqlStr));
  pstmt.closeOnCompletion();
  rs = pstmt.executeQuery();
  return rs;
}

/**
*  给定一条查询语句和表名,对其中的数值字段执行SUM语句.
*/
public ResultSet mysql_query_for_select(PageContext pageContext, EBString main_sql_Str, String dir, String table) throws SQLException {
  String StatStr = "select ";
  Connection DSConn=(Connection)pageContext.getAttribute("ds_conn");
  ResultSet rs = null;
  PreparedStatement pstmt = null;
  // The main query runs only to obtain column metadata; its rows are not read.
  pstmt = DSConn.prepareStatement( EBString.idb(main_sql_Str)  );
  rs = pstmt.executeQuery();
  ResultSetMetaData smd = rs.getMetaData();
  Vector  num_field = new Vector  ();
  String field_type ="";
  for(int i=1; i<=smd.getColumnCount(); i++) {
    // Numeric columns are picked by a lower-cased type name containing int, double, float or long.
    field_type = smd.getColumnTypeName(i).toLowerCase();
    if( field_type.indexOf("int") >=0 ||
    field_type.indexOf("double")>=0 ||
    field_type.indexOf("float") >=0 ||
      field_type.indexOf("long")>=0 
      ) {
      num_field.add(smd.getColumnName(i)) ;
    }
  }
  // Returns null when no column qualifies.
  if( num_field.size() ==0 )
    return null;
  for(int i=0; i< num_field.size(); i++) {
    // Builds one sum per numeric column, aliased to the column's own name, then cuts the final
    // comma. dir goes directly before table, so it must carry its own separator. Example: numeric
    // id and price with dir shop. and table orders give select sum(id) as id,sum(price) as price
    // from shop.orders.
    StatStr +="sum(" + num_field.elementAt(i) +") as " + num_field.elementAt(i) +",";
  }
  StatStr =StatStr.substring(0,StatStr.length()-1);
  StatStr += " from " + dir + table;
  pstmt = DSConn.prepareStatement( EBString.idb(new EBString(StatStr)));
  rs = pstmt.executeQuery();
  return rs;
}

/**
 * Closes the current connection and opens a new one to the given database,
 * stored in the page context as "ds_conn".
 */
public void mysql_select_db(PageContext context, eldaRoConfig cfg,
        int server, String db)
        throws SQLException,ClassNotFoundException {
 // The current ds_conn is closed before its replacement is opened. ds_conn must therefore be
 // present, and any ResultSet obtained from it is no longer usable afterwards.
 Connection conn=(Connection)context.getAttribute("ds_conn");
 conn.close();
 Class.forName("org.gjt.mm.mysql.Driver");
        // The port is added to the host only when configured, as in the pool URL built by
        // _jspService.
        if ( cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals("") ) {
         conn = DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host",server) + ":" + cfg.get4Server("port",server)  +
                   "/" + db + "?user=" + cfg.get4Server("user",server) +
                  "&password=" + cfg.get4Server("password",server) );
        }  else {
         conn = DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host",server) +
                   "/" + db + "?user=" + cfg.get4Server("user",server) +
                  "&password=" + cfg.get4Server("password",server) );
       }
       // Later mysql_query calls with this PageContext use the new connection.
       context.setAttribute("ds_conn",conn);
}

/**
*  returns the link to Docu..
*/
public String show_docu(String ref_url, eldaRoConfig cfg) {
  // An empty or missing cfgManualBase yields no link. Otherwise only an opening anchor pointing at
  // the base joined to ref_url with a slash is returned, and the caller must close it.
  if(cfg.get("cfgManualBase")!=null && !(  cfg.get("cfgManualBase").equals(""))) {   
    return "<a href=\""+cfg.get("cfgManualBase")+"/"+ref_url+"\">";
  } else {
    return "";
  }
}

public String show_message(eldaRoConfig cfg, eldaRoVar var) {
    StringBuffer out = new StringBuffer("");
  
    // reload=true adds a script, ahead of the message, that reloads the nav frame of the parent
    // window.
    if (var.notEmpty("reload") && var.get("reload").equals("true")) {
      out.append("<script language=\"JavaScript1.2\">");
      out.append("parent.frames.nav.location.reload();");
      out.append("</script>");
    }
    out.append("<div align=\"left\">");
    out.append("<table border=\""+cfg.get("cfgBorder")+"\">");
    out.append("     <tr>");
    out.append("      <td bgcolor=\""+cfg.get("cfgThBgcolor")+"\">");
    // The message is stored encoded, so it is decoded with DBNameDeal and then HTML-escaped; the
    // border and colours come from cfg.
    out.append("      <font color=red>"+
      eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("message")))+"</font><br>");
    out.append("      </td>");
    out.append("     </tr>");
    out.append("<tr>");
    out.append("<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">");
    out.append("    </table>");
    out.append("    </div>");
   
    return out.toString();
}

/**
 * Prints the paging bar (first, previous, next and last page) of a query result.
 */
public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar var,
                                  ServletRequest request, ResultSet rs) throws IOException, SQLException {
  // Paging values default to 0 when absent from var; display_table stores pos_prev and pos_next
  // before calling this method.
  int pos = var.existKey("pos") ? var.getInt("pos") : 0;
  int pos_p = var.existKey("pos_prev") ? var.getInt("pos_prev") : 0;
  int pos_next = var.existKey("pos_next") ? var.getInt("pos_next") : 0;
  int MaxRows = (cfg.get("cfgMaxRows") != null) ? cfg.getInt("cfgMaxRows") : 0;
  int SelectNumRows = var.existKey("SelectNumRows") ? var.getInt("SelectNumRows") : 0;
  String server = var.existKey("server") ? var.get("server") : "";
  String db = var.existKey("db") ? (String)var.get((Object)"db") : "";
  String table = var.existKey("table") ? (String)var.get((Object)"table") : "";
  String _goto = var.existKey("goto") ? (String)var.get((Object)"goto") : "";
  String sql_query = var.existKey("sql_query") ? (String)var.get((Object)"sql_query") : "";
  // The query is converted through EBString and HTML-escaped once for the hidden inputs;
  // stripSlashes is then applied wherever an input is written.
  sql_query = eldaRoUtil.htmlSpecialChars(new EBString(sql_query).sys());
  String sql_order = var.existKey("sql_order") ? (String)var.get((Object)"sql_order") : "";
  String statisticInfo = "";
    // EB将统计信息添加到界面上
  if(var.existKey("statisticInfo")&&var.notEmpty("statisticInfo")){
    statisticInfo = ( String) var.get((Object)"statisticInfo" );
            out.println(DBNameDeal.decode(statisticInfo));
  }
   Hashtable totaldata = var.existKey("totaldata") ? (Hashtable)var.get((Object)"totaldata") : null;
  String statistics = "";
  // For each summed column, the average is its sum divided by SelectNumRows: a sum of 300 over 60
  // rows prints 5.0. The division is done in double, so a zero row count gives Infinity or NaN
  // rather than an exception, while a missing SelectNumRows makes parseInt throw.
  if ( totaldata != null )  {
    out.println("<font size=2>统计结果</font><br>");
    for ( Enumeration columns = totaldata.keys(); columns.hasMoreElements(); ) {
       String columname = (String)columns.nextElement();
        statistics += "&nbsp;&nbsp;<font size=2>" + DBNameDeal.decode(columname) + "：列总和" +
      "[<font color=red>" + (new EBString((String)totaldata.get(columname) ).disp()) + "</font>]" +
      "&nbsp;&nbsp;列平均值:[<font color=red>" +
      (Double.valueOf( new EBString((String)totaldata.get(columname) ).disp()
                              ).doubleValue()
       / Integer.parseInt(var.get("SelectNumRows"))
      )+ "</font>]</font>";
       statistics += "<br>";
    }
    out.println(statistics);
    // The statistics HTML, heading included, is encoded so it can travel in the hidden
    // statisticInfo inputs and be shown again on the next page.
    statistics = DBNameDeal.encode(new EBString("<font size=2>统计结果</font><br>"+statistics,"GB2312").sys());
  }
  // Without new totals, the incoming statisticInfo is passed on unchanged.
  if(statistics.equals("") ) {
    statistics = statisticInfo;
  }
  int sessionMaxRows = var.existKey("sessionMaxRows") ? Integer.parseInt((String)var.get((Object)"sessionMaxRows")) : 0;
  //-------------------------------------------------------
  out.println("<!--  beginning of table navigation bar -->");
  out.println("<table border=0 ><tr>");
  out.println("     <form method=post");
  // Decide if we are to do another query or not...
  if ( pos < MaxRows ) {
    out.println("       onsubmit =\"return false;\"");
  } else {
    out.println("       onsubmit =\"return true;\"");
  }
  // The first-page form always posts pos=0. Its action encodes sql_order as is, while the other
  // forms pass it through odb_disp first.
  out.println("action=\"sql.jsp?server=" + server +"&db=" + db + "&table=" + table  + "&sql_order=" + URLEncoder.encode( sql_order ) + "&pos=0"
    + "&sessionMaxRows="+sessionMaxRows + "&goto=" + _goto + "\">");
  // 回首页
  out.println("     <td>");
  out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">"+
    "<input type=hidden name=sql_query value=\""+
     eldaRoUtil.stripSlashes(sql_query)+
    "\" class=\"ts\">");
  out.println("<input type=hidden name=statisticInfo value=\""+statistics+"\">");
  out.println("     </td>");
  out.println("     </form>");
  // Decide if we are to do another query or not...
   out.println("     <form method=post onsubmit=\"return  "+
   ((pos < MaxRows) ?   "false\"" : "true\""));
   out.println(" action=\"sql.jsp?server=" + server +"&db=" + db + "&table=" + table  + "&sql_order=" + URLEncoder.encode( eldaRoUtil.odb_disp(  sql_order )) + "&pos=" + pos_p
    + "&sessionMaxRows="+sessionMaxRows + "&goto=" + _goto + "\"");
    // 上一页
  out.println("     ><td>");
  out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">"+
    "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query)+
    "\" class=\"ts\">");
  out.println("      </td>");
  out.println("<input type=hidden name=statisticInfo value=\""+statistics+"\">");
  out.println("      </form>");
  // 下页
  out.println("  <td>");
  // The next form submits only when isFormElementInRange is true, and the button's onclick calls
  // checkFormElementInRange on pos2 with the range 0 to SelectNumRows - 1. The action keeps the
  // current pos, while the hidden pos2 carries pos_next.
  out.println("        <form method=post onsubmit=\"return isFormElementInRange;\""+
   " action=\"sql.jsp?server=" + server +"&db=" + db + "&table=" + table  + "&sql_order=" + URLEncoder.encode( eldaRoUtil.odb_disp(  sql_order )) +"&pos=" + pos
   + "&sessionMaxRows="+sessionMaxRows + "&goto=" + _goto + "\"");
  out.println("        >");
  out.println("<td>");
  out.println("<input type=submit class=\"ts\" value=\"&gt "+"下页 " + "\" " +
    "  onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+
      (SelectNumRows -1 )+")\""  );
  out.println("        >");
  // pos2 is left empty once pos_next reaches SelectNumRows: with 95 rows, a pos_next of 120 leaves
  // it blank and a pos_next of 60 puts 60.
  out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+sessionMaxRows+ "\">"+
    "<input type=hidden name=sql_query value=\""+
    eldaRoUtil.stripSlashes(sql_query)+
    "\" class=\"ts\">"+
    "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+
    ((pos_next >= SelectNumRows)?"":(pos_next+""))+"\" class=\"ts\">");
    out.println("      </td>");
  out.println("<input type=hidden name=statisticInfo value=\""+statistics+"\">");
  out.println(" </form>");
  out.println(" </td>");
  out.println("<td>");
  // The last-page form submits only when all three hold: SelectNumRows is set, the page after this
  // one still starts below it, and this result holds at least sessionMaxRows rows, counted by
  // mysql_num_rows.
  out.println("<form method=post onsubmit=\""+((var.notEmpty("SelectNumRows") && (pos+sessionMaxRows) < SelectNumRows  && mysql_num_rows(rs) >= sessionMaxRows ) ?
    "return true;\"" : "return false;\"") );
  // The last page starts at SelectNumRows - sessionMaxRows: 95 rows at 30 per page give pos 65,
  // showing rows 65 to 94.
  out.println("  action=\"sql.jsp?server=" + server +"&db=" + db + "&table=" + table  + "&sql_order=" + URLEncoder.encode( eldaRoUtil.odb_disp(  sql_order )) +"&pos=" + (SelectNumRows -sessionMaxRows)
    + "&sessionMaxRows="+sessionMaxRows + "&goto=" + _goto + "\""  );
  out.println("    ><td>");
  // 末页
  out.println("<input type=submit value=\"&gt;&gt;"+"末页"+"\" class=\"ts\">"+
    "<input type=hidden name=sql_query value=\""+
    eldaRoUtil.stripSlashes(sql_query)+
    "\" class=\"ts\">");
    out.println("    </td>");
  out.println("<input type=hidden name=statisticInfo value=\""+statistics+"\">");
  out.println("</form>");
  out.println("    </td>");
  out.println("</tr></table>");
  out.println("<!--  end of table navigation bar -->");

 }
  
/**
 * Upper-cases the type and prefixes the label of the matching kind among the seven the page lists.
 * DATE is tested so as to exclude DATETIME, which also starts with DATE. Any other type, for
 * example bigint(20), comes back upper-cased with no label.
 */
String type2str(String type) {
    String t = type.toUpperCase ();
    if( t.startsWith("VARCHAR") ) {
      t = "字符串 " + t;
    }
    else if( t.startsWith("INT")) {
      t = "整数 " + t;
    }
    else if( t.startsWith("FLOAT")) {
      t = "浮点数 " + t;
    }
    else if( t.startsWith("DATE") && !t.startsWith("DATETIME") ) {
      t = "日期 " + t;
    }
    else if( t.startsWith("DATETIME")) {
      t = "日期时间 " + t;
    }
    else if( t.startsWith("CHAR") ) {
      t = "字符 " + t;
    }
    else if( t.startsWith("TEXT") ) {
      t = "文本 " + t;
    }
    return t;
  }
 

}
