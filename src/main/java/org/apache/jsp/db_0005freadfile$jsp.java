/*
 * Runs an uploaded SQL script against a MySQL database and renders the outcome as an HTML page.
 * The request must be a multipart form post. Its fields are copied into the request variables and
 * its file text is split into statements. A single statement is handed to sql.jsp for display;
 * otherwise every statement is executed in turn and db_details.jsp is included with a status
 * message. Connections come from a pool kept in application scope under "cm" and are exposed to
 * the helper methods through the page attribute "ds_conn", so that attribute must be set before
 * any mysql_query(pageContext, ...) or mysql_select_db call.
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

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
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
 * Per-request state is kept in locals of _jspService and in page, request, session and application
 * attributes. The only field is the static init flag, so every helper receives pageContext, cfg
 * and var as arguments instead of reading instance state.
 */
public class db_0005freadfile$jsp extends HttpJspBase {

    /**
     * Empty one-time initialisation hook, run at most once by the locked check at the top of
     * _jspService.
     */
    public final void _jspx_init()
            throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Order matters here: skin setup, configuration load, request variables, connection, language,
     * upload parsing, then either the single-statement include or the execute-all branch. Any
     * Throwable ends in the outer catch, which clears the buffer and forwards to the error page.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException 
    {
        JspFactory  _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;


        try {
            // The flag is tested again inside the lock so that two threads arriving together run
            // _jspx_init only once.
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
            // The page context uses "error.jsp" as error page, has a session, and an 8192-byte
            // buffer with autoflush; handlePageException in the outer catch routes failures
            // through it.
            pageContext = _jspxFactory.getPageContext(this, request, response,
"error.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

    out.write('\r');
    out.write('\n');
    out.write('\r');
    out.write('\n');
    out.write('\r');
    out.write('\n');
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

    // The skin tag is named by the skin ID of the request's context and is driven as a plain tag;
    // its finally releases the handler even when the page is skipped.
    SkinInitTag _jspx_th_net_prilavex_services_skin_SkinInitTag_0 = new SkinInitTag();
    _jspx_th_net_prilavex_services_skin_SkinInitTag_0.setPageContext(pageContext);
    _jspx_th_net_prilavex_services_skin_SkinInitTag_0.setParent(null);
    _jspx_th_net_prilavex_services_skin_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
    try {
    int _jspx_eval_net_prilavex_services_skin_SkinInitTag_0 = _jspx_th_net_prilavex_services_skin_SkinInitTag_0.doStartTag();
    // A buffered-body result cannot be honoured because this tag is never given a body content
    // object, so it is turned into a tag error.
    if (_jspx_eval_net_prilavex_services_skin_SkinInitTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_net_prilavex_services_skin_SkinInitTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      while (_jspx_th_net_prilavex_services_skin_SkinInitTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
      }
    }
    // SKIP_PAGE ends the service method early; the finally blocks still release the tag and the
    // page context.
    if (_jspx_th_net_prilavex_services_skin_SkinInitTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_net_prilavex_services_skin_SkinInitTag_0.release();
  }
  // findAttribute searches page, request, session and application scope in that order and yields
  // null when the skin tag set neither name.
  Skin current_skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
  String skin_path = (String) pageContext.findAttribute("SKIN_PATH");

    out.write("\r\n");

    long             globalTime = new Date().getTime();
    int              i              = 0;
    
    // The class name string is only used as an attribute key under which the loaded configuration
    // properties are cached.
    String        s_template = "com.distribsoft.taglibs.PropertiesTag";
    Properties    s_properties;
    
    s_properties = new Properties();
    
    // getAttribute with one argument looks only in page scope; when nothing is found there the
    // configuration file is read from disk.
    if ( pageContext.getAttribute(s_template) != null ) {
      s_properties = (Properties) pageContext.getAttribute(s_template);
    } 
    else {  
    	  String path_info = pageContext.getServletContext().getRealPath("/");
    	  try {  
                 String separator=System.getProperty("file.separator");
                 // Resolves to a conf directory two levels above the web root; for a root of
                 // /opt/site/webapps/x/ the path climbs to /opt/site and descends into the fixed
                 // directory and file names.
                 String ipr_file = path_info+".."  +separator 
                                            +".."  +separator 
                                            +"prilavex"   +separator 
                                            +"conf"+ separator 
                                            +"ebxmis.conf";
                 FileInputStream fis = new FileInputStream(ipr_file);     
                 s_properties.load(fis);          
                 fis.close();                
           }
           catch (IOException e)   {
              // Only the exception message is kept; the JspException propagates to the outer catch
              // and the error page.
              throw new JspException( e.getMessage());
           }
    	  pageContext.setAttribute(s_template, s_properties,javax.servlet.jsp.PageContext.SESSION_SCOPE);
    }         
    
     // Properties.load reads bytes as ISO-8859-1, so values of keys containing "only_db" are
     // re-decoded through EBString and then passed to DBNameDeal.encode, keeping database names in
     // the same encoded form used everywhere else on the page.
     Hashtable KeyValue = new Hashtable();
     
     Enumeration en = s_properties.propertyNames();
     
     while ( en.hasMoreElements() )  {
        String key = (String)en.nextElement();
        String value = s_properties.getProperty(key);
        
              if ((key.indexOf("only_db"))>=0){
                   KeyValue.put(key,DBNameDeal.encode(new EBString(value,"iso-8859-1").sys()));
              }
              else {
                   KeyValue.put(key,value);
              }
     }
     
     // The configuration object is built from the rebuilt map, and the session attribute "all" is
     // removed before the request variables are gathered.
     eldaRoConfig cfg = new eldaRoConfig(KeyValue); 
     pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
     
    eldaRoVar var = new eldaRoVar(pageContext);

    // A non-numeric server value makes parseInt throw, which ends in the error page. The position
    // prefers pos2 over pos; with pos2=20 and pos=0 the result is 20, and with neither it is 0.
    int server_choise = var.existKey("server") ? Integer.parseInt((String)var.get((Object)"server")) : 0;
    int pos_pos2      = var.existKey("pos2") ? var.getInt("pos2") : var.existKey("pos") ? var.getInt("pos") : 0;
    
    // Falls back to "mysql" when no db variable exists or when a request attribute named "db" is
    // already present.
    String db_choise  = var.existKey("db") && request.getAttribute("db")==null  ? (String)var.get((Object)"db") : "mysql"; 
    String table_choise = var.existKey("table") ? (String)var.get((Object)"table") : "";
    // A requested new table name is converted from request encoding and encoded; otherwise the
    // current table name is reused.
    String table_to_create_choise = var.existKey("table_to_create") ? DBNameDeal.encode((EBString.jspr((String)var.get((Object)"table_to_create"))).sys()) : table_choise;
    
    // A non-empty per-server only_db setting overrides whatever database the request asked for, so
    // that server is pinned to one database.
    if (cfg.get4Server("only_db",server_choise) != null ) if (!(cfg.get4Server("only_db",server_choise)).equals("")) db_choise = cfg.get4Server("only_db",server_choise);
    
     // Normalised values are written back so later readers of var, including pages that fetch it
     // from the request attribute, see the same choices.
     var.set("server", String.valueOf(server_choise));
     var.set("db", db_choise);
     var.set("table",table_to_create_choise);
     var.set("pos",String.valueOf(pos_pos2));
     
     request.setAttribute("var",var);
     request.setAttribute("cfg",cfg);
      
    String language = "";
    Connection       conn     = null;    
    ResultSet        rs     = null;
    
    ConnectionPoolManager _cpm = null;
    // The pool is shared by the whole application; the first request creates and stores it, later
    // requests reuse it but set its URL again from their own server and database choice.
    Object o = application.getAttribute("cm");
    
    if(o == null){
        _cpm = new ConnectionPoolManager();
        _cpm.setDriver("org.gjt.mm.mysql.Driver");
        
        if (cfg.get4Server("port",server_choise) != null && !(cfg.get4Server("port",server_choise).equals("")))
        _cpm.setDbURL("jdbc:mysql://" +cfg.get4Server("host",server_choise) +
                                       ":"+cfg.get4Server("port",server_choise)+
                                   "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                             +"&password="+cfg.get4Server("password",server_choise));
        else
            _cpm.setDbURL("jdbc:mysql://" +cfg.get4Server("host",server_choise)+
                                   "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                             +"&password="+cfg.get4Server("password",server_choise));
            
        _cpm.setUser("root");
        _cpm.setPassword("");
        _cpm.setEnableTrace(true);
        _cpm.setOpenConnectionCount(2);
    
        application.setAttribute("cm", _cpm);
        
        conn=_cpm.getConnection();
        // Storing the pool connection as "ds_conn" is what every helper query method reads, so
        // this must happen before any of them runs.
        pageContext.setAttribute("ds_conn", conn);
     }
     else{
         // The stored object is cast back to the pool type; the URL rewrite below affects the
         // shared pool for all requests that follow.
         _cpm = (ConnectionPoolManager) application.getAttribute("cm");
         
        if (cfg.get4Server("port",server_choise) != null && !(cfg.get4Server("port",server_choise).equals("")))
        _cpm.setDbURL("jdbc:mysql://" +cfg.get4Server("host",server_choise) +
                                       ":"+cfg.get4Server("port",server_choise)+
                                   "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                             +"&password="+cfg.get4Server("password",server_choise));
        else
            _cpm.setDbURL("jdbc:mysql://" +cfg.get4Server("host",server_choise)+
                                   "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                             +"&password="+cfg.get4Server("password",server_choise));
          
         conn=_cpm.getConnection();
         pageContext.setAttribute("ds_conn", conn);
     }
   
    // A language parameter wins and is remembered in the session; otherwise the session value is
    // used, and "english" is stored when none exists.
    if (request.getParameter("language") != null) {
        language = request.getParameter("language");
        
        session.setAttribute("language", language);
       
    } 
    else {
    
        try  {
              if (session.getAttribute("language") != null) {
                  language = (String)session.getAttribute("language");
              } 
              else {
                  language = "english";
                  session.setAttribute("language", language);
              }
            
        } 
        catch (IllegalStateException e) {
        
        }
    }
    
    String filename = "com.eldaro.languages."+ language ; 

    out.write("\r\n");
    out.write("\r\n");

     // The type names and their display labels are index-aligned: field_types[i] is labelled by
     // field_types_labels[i].
     String[] field_types        = { "VARCHAR","INT","FLOAT", "DATE","DATETIME","CHAR", "TEXT"};
     String[] field_types_labels = { "\u5b57\u7b26\u4e32(VARCHAR)","\u6574\u6570(INT)","\u6d6e\u70b9\u6570(FLOAT)","\u65e5\u671f(DATE)",
                                    "\u65e5\u671f\u65f6\u95f4(DATETIME)","\u5b57\u7b26(CHAR)",
                                    "\u6587\u672c(TEXT)" };
     String[] field_attributes   = { "","BINARY","UNSIGNED","UNSIGNED ZEROFILL"};

    try {
    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n");
    out.write("\r\n");

    // Both strings are filled only in the multi-statement branch and are passed on to
    // db_details.jsp.
    String     message    = "";
    String     sql_query2 = "";

    // form fields and the uploaded SQL file
    Hashtable htb=new Hashtable(); 
    
    // readUploadFile fills htb with form field values and returns the file text; a non-multipart
    // request throws IOException, which reaches the error page.
    String sqls = readUploadFile(request,htb);
    
    Enumeration fieldNames = htb.keys(); 
    // Every uploaded field is trimmed and copied into var, overwriting earlier values such as db
    // and server normalised above.
    while(fieldNames.hasMoreElements()) {
          String key = (String) fieldNames.nextElement(); 
          String value = (String) htb.get(key);     
          var.set(key.trim(),value.trim());     
    }
    
    String db_choise2 = var.get("db");
    // The database name is later spliced into a JDBC URL right before "?user=", so a name
    // containing '?' is refused instead of shifting the URL's parameter part.
    if (db_choise2 != null && db_choise2.indexOf('?') >= 0) throw new JspException("invalid database name");
    int    server_choise2 =  var.getInt("server");
    
    // split drops blank and '#' lines, then split_sql cuts the text at semicolons outside quotes.
    // An empty upload yields an empty array and takes the execute-all branch with nothing to run.
    sqls=split(sqls);
    String[] sql_list=split_sql(sqls);
   
    // Exactly one non-empty statement is displayed instead of executed here. A script like ";"
    // gives one empty statement and goes to the other branch.
    if (sql_list.length == 1  &&  !sql_list[0].equals("")) {
        String sqls2= sql_list[0].trim().replace('\n',' ').replace('\r',' ');
        String sqls2_sys = new EBString(sqls2).sys();
        var.setRequestAttribute("EB_sql_query",new EBString(sqls2_sys)); 
        // For "SELECT * FROM users WHERE id=1" the index of " from " plus 6 points at "users WHERE
        // id=1"; without " from " indexOf is -1, pos1 is 5, and the table name stays empty.
        int    pos1  = sqls2_sys.toLowerCase().indexOf(" from ")+6;
        String table_namess = pos1 < 6 ? "" : sqls2_sys.substring(pos1).trim();
        String table_names = "";
        // Only the first word after FROM is kept, so "users WHERE id=1" yields "users"; a
        // statement ending right after the table name keeps the whole remainder.
        int pos2s = table_namess.indexOf(" ");
        
        if (pos2s == -1) table_names=table_namess;
        else table_names = table_namess.substring(0,pos2s).trim();
        
    out.write("\r\n    ");

    String argS="";
    
    argS += "?db="+db_choise2;
    argS += "&goto="+"db_details.jsp";
    argS += "&table="+table_names;
    argS += "&server="+server_choise2;
    
    // sql.jsp receives the database, table, server and a goto target through its query string, and
    // finds the statement itself in the request attribute EB_sql_query.
    JspRuntimeLibrary.include(request,response,"sql.jsp"+argS,out,true);
    out.write("\r\n    ");
    } 
    else       {
    
    // The current "ds_conn" is closed and replaced by a direct connection to the chosen database
    // before the statements run.
    mysql_select_db(pageContext,cfg,server_choise2, db_choise2);
    rs = null;     
    // Statements run in file order; a failing one throws SQLException, so later statements are
    // skipped while earlier ones have already taken effect. Only the last result set is kept.
    for (i = 0; i < sql_list.length; i++) {     
            rs = mysql_query( pageContext, sql_list[i] );
    }
    
      if (rs!=null)   rs.close(); 
      
            // The status message is a fixed string, and the whole script, with slashes stripped,
            // is passed to the details page as the executed query.
            message = "\u6210\u529f\u3002"; 
            sql_query2    = eldaRoUtil.stripSlashes(sqls.trim());      
    
    out.write("\r\n");
    out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

      // Each skin element tag follows the same pattern: when doStartTag asks for buffering, out is
      // switched to a pushed body so the default markup goes to the tag, and popBody in the
      // finally restores the page writer so later writes are not lost into the body.
      SkinElementTag _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1 = new SkinElementTag();
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.setParent(null);
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.setDefault("../ebif/images/mm.css");
      try {
      int _jspx_eval_net_prilavex_modules_ebif_SkinElementTag_1 = _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.doStartTag();
      if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
        if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.doInitBody();
        do {
          out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
          int evalDoAfterBody = _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        } finally {
        if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
        }
      }
      if (_jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_1.release();
    }
    // Opens the page body and the location bar row; the following tag writes the icon before the
    // location text.
    out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

    // Same tag pattern as above, here with the window icon as default markup.
    SkinElementTag _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2 = new SkinElementTag();
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.setPageContext(pageContext);
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.setParent(null);
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.setName("net.prilavex.modules.ebif.font_win");
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.setDefault("../ebif/images/font_win.gif");
    try {
      int _jspx_eval_net_prilavex_modules_ebif_SkinElementTag_2 = _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.doStartTag();
      if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
        if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.setBodyContent((BodyContent) out);
        }
        _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
          int evalDoAfterBody = _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        } finally {
        if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
        }
      }
      if (_jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_2.release();
    }
    // A db_to_create value replaces db for the location bar, and both database and table names are
    // decoded then HTML-escaped before printing.
    out.write("\u5f53\u524d\u4f4d\u7f6e\uff1a\r\n");
    if (var.notEmpty("db_to_create")) {var.set("db",var.get("db_to_create"));} 
    if (var.notEmpty("db")) { 
    out.write("\r\n     \u6570\u636e\u5e93[<font color=red>");
    out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
    out.write("</font>]\r\n   ");
    if (var.get("table")!=null && !var.get("table").equals("")) {
    out.write("\r\n          - \u6570\u636e\u8868[<font color=red>");
    out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
    out.write("</font>]\r\n   ");
 } 
    }
    // Selecting the database again closes the connection opened for execution and stores yet
    // another direct connection under "ds_conn".
    mysql_select_db(pageContext,cfg,server_choise2, db_choise2); 
    out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
    // Same tag pattern again, producing the back-arrow icon inside a history.back() link.
    SkinElementTag _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3 = new SkinElementTag();
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.setPageContext(pageContext);
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.setParent(null);
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.setName("net.prilavex.global.skin.back");
    _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.setDefault("../ebif/images/back2.gif");
    try {
      int _jspx_eval_net_prilavex_modules_ebif_SkinElementTag_3 = _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.doStartTag();
      if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
        if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.setBodyContent((BodyContent) out);
        }
        _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.doInitBody();
        do {
          out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
          int evalDoAfterBody = _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        } finally {
        if (_jspx_eval_net_prilavex_modules_ebif_SkinElementTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
        }
      }
      if (_jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_net_prilavex_modules_ebif_SkinElementTag_3.release();
    }
    out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
out.write("\r\n");

    // The message is converted to GB2312 through EBString and encoded by DBNameDeal; the query
    // uses single-argument URLEncoder.encode, which applies the platform default charset.
    String inc="";
    inc += "?db="+db_choise2;
    inc += "&message="+DBNameDeal.encode(new EBString(message,"GB2312").sys());
    inc += "&server="+server_choise2;
    inc += "&sql_query="+URLEncoder.encode(sql_query2);
    JspRuntimeLibrary.include(request,response,"db_details.jsp"+inc,out,true);
    out.write("\r\n");
}

    out.write("\r\n\r\n");
    } finally {
       // A "ds_conn" that differs from the pool connection was opened by mysql_select_db and is
       // closed here; the pool connection is then handed back. In the single-statement branch they
       // are the same object and only the release happens.
       Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
       if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
       _cpm.releaseConnection(conn);
    }
    out.write("\r\n\r\n");
    } catch( Throwable t ) { 
    		// Restores the page writer in case a tag body was pushed, and discards buffered output
    		// so the error page starts clean.
    		out = _jspx_out;
        	if (out != null && out.getBufferSize() != 0)
             out.clearBuffer();
    		if (pageContext != null) pageContext.handlePageException(t);
    } finally {
       // The page context is always returned to the factory, even after an error or an early
       // return.
       if ( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Static, so the flag is shared by every instance of this page class.
   */
  private static boolean _jspx_inited = false;

/**
 *  @param securityID the permission name that you want to check to pass to the ACL Service
 *  @throws NotPermittedException if the permission is not granted to the 
 *          current user.
 */
public void checkManagerPermission(String securityID) throws NotPermittedException {
    // The ACL service is looked up by name and asked about the manager resource with operation 0;
    // any exception, whether from lookup or check, becomes a NotPermittedException with the same
    // message.
    try {
        ((ACLService) (Object) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).hasPermission(securityID,"net.prilavex.applications.ebxmis.manager" ,0);
    } catch (Exception t) {
        throw new NotPermittedException(t.getMessage());
    }
}       

/**
 * method check table permission, the grant will check the security id first
 * if can't be granted, it will check the url and operation again.
 */
public void checkTablePermission(String securityID, String url, int operation) throws NotPermittedException {
    // Falls back to a check on the given url and operation only when the manager check fails;
    // operation 4 gets no fallback and fails straight away.
    try {
    			checkManagerPermission(securityID);
    } catch (Exception t) {
        // operation 4 is never granted here
        if (operation == 4) {
            throw new NotPermittedException(t.getMessage());
        } else {
            try {
        		((ACLService) (Object) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).hasPermission(securityID,url,operation );
            } catch (Exception tt) {
        		throw new NotPermittedException(tt.getMessage());
            }
    	}
    }
                

}

/* Show the rows of a result set with edit and delete links */
public void display_table( ResultSet rs,  eldaRoConfig cfg,  eldaRoVar var, PageContext pageContext ) throws IOException, SQLException{

   // Renders a result set as an HTML table with edit and delete links per row and a navigation
   // bar. The statement text comes from var, and a request attribute EB_sql_query marks a custom
   // query whose text is used in edit links.
   String sql_query = var.get("sql_query");
   String prim   = "PRIMARY";
   boolean isCustomQuery = false;
   EBString eb_sql_query = null;

   /** Get Extra informations **/
   if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
        eb_sql_query = (EBString) var.get((Object) "EB_sql_query");
        isCustomQuery = true;
   }
   Hashtable fields_name = new Hashtable();
   fields_name.put("PRIMARY","");

   JspWriter   out = pageContext.getOut();
   
   // A session row limit overrides cfgMaxRows; when none exists it is seeded from the
   // configuration so the navigation forms carry it forward.
   if ( var.existKey("sessionMaxRows")) {
      cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
   }

   if (!var.existKey("sessionMaxRows"))  var.set("sessionMaxRows",cfg.get("cfgMaxRows"));

   out.println ( load_javascript() );
   ResultSet rs_count = null;
            
   // Row count and key lookup run only when both table and db are set. Unique non-primary keys are
   // stored as "INDEX-name"; for multi-column keys each later column overwrites the earlier one,
   // so only the last column remains.
   if( var.notEmpty("table") && var.notEmpty("db") ) {
       rs_count  = mysql_query( pageContext ,"SELECT COUNT(*) as total FROM "+var.get("table"));
       Hashtable row=mysql_fetch_hashtable(rs_count);
       var.set("total",(String)row.get("total"));
       rs_count.close();
       row.clear();

       // Get the key and fields names
       rs_count = mysql_query( pageContext, "SHOW KEYS FROM " + var.get("table") );
  
       while((row = mysql_fetch_hashtable(rs_count)) != null ) {

            if (row.get("Key_name").equals(prim)) {
                                fields_name.put(prim,row.get("Column_name"));
           } else if (row.get("Non_unique").equals("0")) {
                       fields_name.put("INDEX-"+ row.get("Key_name") ,row.get("Column_name"));
           }
       }
  
       rs_count.close();
   }

  // "PRIMARY" starts mapped to an empty string, so this is false unless SHOW KEYS reported a
  // primary key.
  boolean primary_exists = !((String)fields_name.get(prim)).equals("") ;

  int pos=0;

  if (  var.notEmpty("pos") ) pos=Integer.parseInt(var.get("pos"));
  // With pos 20 and cfgMaxRows 30, pos_next is 50 and pos_prev is -10; pos_prev may go negative.
  int pos_bein=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
  
  var.set("pos_next",String.valueOf(pos_bein));
  var.set("pos_prev",String.valueOf(pos-Integer.parseInt(cfg.get("cfgMaxRows"))));

  String messages = "";
  // With more than one row in the table the message shows the shown range, the optional se prefix
  // and total, plus the selected count when it differs from the total; otherwise a fixed result
  // heading.
  if( var.notEmpty("total")  && Integer.parseInt(var.get("total")) > 1  ) {

    String sessionNum  ="";
    String se="";
    
    if (  var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) !=Integer.parseInt(var.get("total"))  ) sessionNum +=", \u67e5\u8be2\u51fa "+ var.get("SelectNumRows")+" \u6761\u8bb0\u5f55";
    if (  var.notEmpty("se")  )    se=var.get("se");
    var.set("message", "\u672c\u9875\u663e\u793a "+pos+" - "+(pos_bein-1)+" (\u8868\u4e2d\u5171\u6709 "+se+var.get("total") + " " + " \u8bb0\u5f55\u6761"+ ")"+ sessionNum);
    out.println(show_message(cfg,var));
  
  } else  {
    var.set("message", "\u6267\u884c\u7ed3\u679c");
    out.println(show_message(cfg,var));
  }
  out.println( "</td>" );
  
  ResultSetMetaData rsmd=rs.getMetaData();
  
  // mysql_num_rows scrolls the result set and restores its cursor; a -1 result counts as
  // single-row, so headers become plain text.
  boolean is_multi_table =  mysql_num_rows(rs) > 1;
  // The table of the first column names the table in every edit and delete link.
  String table_name = rsmd.getTableName(1);

  out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
  out.println("<tr class=\"btd\">");
  
         for (int i = 1; i <= rsmd.getColumnCount(); i++) {
           String columnName = rsmd.getColumnName(i);    
           if ( is_multi_table ) {
              out.println("<td>");
                  // Sort links are offered except for SHOW VARIABLES, SHOW PROCESSLIST and SHOW
                  // STATUS output; they carry the query, an ORDER BY on that column with cfgOrder,
                  // the position and that column's table.
                  if ( sql_query.indexOf("SHOW VARIABLES") <0 && sql_query.indexOf("SHOW PROCESSLIST") <0 && sql_query.indexOf("SHOW STATUS") <0)
                        out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db="+ var.get("db")  + "&pos="+String.valueOf(pos) +"&sql_query="+
                                                           URLEncoder.encode(new EBString(sql_query,"GB2312").sys()) + "&sql_order="+URLEncoder.encode(
                                                           eldaRoUtil.odb_disp( " order by " + columnName + " " +
                                                           cfg.get("cfgOrder") ))  +"&table=" + rsmd.getTableName(i) + "\">"+
                                                           DBNameDeal.decode(columnName) + "</a>");
                 else 
                        out.println(DBNameDeal.decode(rsmd.getColumnName(i)));
                out.println("</td>");
           } else {
                out.println("<td>" + DBNameDeal.decode(rsmd.getColumnName(i)) + "</td>");
           }
  }
  
  out.println("<td colspan=\"2\" align=\"center\">" + "\u64cd \u4f5c" + "</td></tr>");
  
  int row_number = 0;
  String uid = "";
  
  while (rs.next() ) {
   
    String bgcolor = (row_number % 2 == 0) ? cfg.get( "cfgBgcolorOne" ) : cfg.get( "cfgBgcolorTwo" );
    out.println("<tr bgcolor=\"bborder\">");
    String where_row = "";

    for (int i=1; i <= rsmd.getColumnCount(); i++ ) {
    
           // Type 2 is java.sql.Types.NUMERIC and is printed unescaped; -1 is LONGVARCHAR, printed
           // escaped without trailing space; every other type is escaped with spaces on both
           // sides.
           if ( rsmd.getColumnType(i) ==  2  ) {
           	  out.println("<td class=\"btd\">&nbsp;" + rs.getString(i) + "&nbsp;</td>");
           	  if (sql_query.indexOf("SHOW PROCESSLIST") > 0) uid = rs.getString(i);
           }
          
           else {
                 if( rsmd.getColumnType(i) == -1 ) 
                     out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(rs.getString(i))+ "</td>");
                 else 
                     out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(rs.getString(i)) + "&nbsp;</td>");
           }

           // Every column joins the row filter, giving " a = '1' AND b = 'x' AND" for a row (1,
           // x); values pass through addSlashes before quoting.
           where_row += " " + rsmd.getColumnName(i) + 
                                      " = '" +
                                      eldaRoUtil.addSlashes(rs.getString(i)) + 
                                      "' AND";
    }

   // Cuts out the last "AND", turning the example into " a = '1'  b = 'x' " minus only the final
   // connector, i.e. " a = '1' AND b = 'x' ".
   where_row = where_row.substring(0,where_row.lastIndexOf("AND"))+
          where_row.substring(where_row.lastIndexOf("AND")+3,where_row.length());

   String servers;
   where_row = new EBString(where_row).sys();
   servers  = new EBString("server="+var.get("server")+"&db="+var.get("db")+"&table="+table_name+"&pos="+var.get("pos")).sys();
   
   String  goto_deal_page="sql.jsp";
   // The goto variable is used only when the request has a query string that is exactly empty;
   // otherwise links return to sql.jsp.
   if (var.notEmpty("goto") &&   ((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null&&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("")     ) {
    goto_deal_page=var.get("goto");
   } 
   
   // Custom queries put the EB_sql_query text into the edit link; other queries re-encode
   // sql_query as GB2312 first.
   if (isCustomQuery)
   out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(where_row) + "&" + servers + 
                               "&sql_query=" + URLEncoder.encode(eb_sql_query.sys()) + "&access=2&goto="+goto_deal_page+"\">" +"\u7f16\u8f91"+"</a></td>");
   else 
   out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(where_row) + "&" + servers + 
                               "&sql_query=" + URLEncoder.encode(new EBString(sql_query,"GB2312").sys()) + "&access=2&goto="+goto_deal_page+"\">" +"\u7f16\u8f91"+"</a></td>");


   // The delete link sends "DELETE FROM table WHERE filter" to sql.jsp, with a fixed zero_rows
   // message and db_details.jsp as the page to return to.
   out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+URLEncoder.encode( "DELETE FROM " + table_name+" WHERE "+where_row)+"&"+servers+
                                   "&zero_rows="+URLEncoder.encode(new EBString("\u5df2\u5220\u9664","GB2312").sys()) + "&access=2&goto=db_details.jsp\">"+"\u5220\u9664"+"</a></td>"); 


   // The KILL link appears only when the stored query is exactly "SHOW PROCESSLIST".
   if (sql_query.equals("SHOW PROCESSLIST")) {
        out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+uid))+"&goto=main.jsp\">KILL</a></td>"); 
   }

    out.println("</tr>");
    row_number++;
  }
  
  out.println("</table>");
  // The same result set is passed on so the navigation bar can count its rows again.
  show_table_navigation (out,cfg,var,pageContext.getRequest(),rs);

}        

/* Show the rows of a result set; offers a kill link when system variables aren't shown */

public void display_table_for_system_variable_show( ResultSet rs,  eldaRoConfig cfg,  eldaRoVar var, PageContext pageContext ) throws IOException, SQLException{

   // Same layout as display_table, but column names are printed as returned, there is no
   // navigation bar, and the operation column with a terminate-process link appears only when
   // showsystemvariable is "false". Row filters use only key columns where possible.
   String sql_query = var.get("sql_query");
   String prim   = "PRIMARY";
   boolean isCustomQuery = false;
   EBString eb_sql_query = null;

   if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
        eb_sql_query = (EBString) var.get((Object) "EB_sql_query");
        isCustomQuery = true;
   }

   Hashtable fields_name = new Hashtable();                     
   fields_name.put("PRIMARY","");

   JspWriter   out = pageContext.getOut();
   
   if ( var.existKey("sessionMaxRows")) {
      cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
   }

   if (!var.existKey("sessionMaxRows"))  var.set("sessionMaxRows",cfg.get("cfgMaxRows"));

   out.println ( load_javascript() );
   ResultSet rs_count = null;
            
   if( var.notEmpty("table") && var.notEmpty("db") ) {
       rs_count  = mysql_query( pageContext ,"SELECT COUNT(*) as total FROM "+var.get("table"));
       Hashtable row=mysql_fetch_hashtable(rs_count);
       var.set("total",(String)row.get("total"));
       rs_count.close();
       row.clear();

       // Get the key and fields names
       rs_count = mysql_query( pageContext, "SHOW KEYS FROM " + var.get("table") );
  
       while((row = mysql_fetch_hashtable(rs_count)) != null ) {

            if (row.get("Key_name").equals(prim)) {
                                fields_name.put(prim,row.get("Column_name"));
           } else if (row.get("Non_unique").equals("0")) {
                       fields_name.put("INDEX-"+ row.get("Key_name") ,row.get("Column_name"));
           }
       }
  
       rs_count.close();
   }

  boolean primary_exists = !((String)fields_name.get(prim)).equals("") ;

  int pos=0;

  if (  var.notEmpty("pos") ) pos=Integer.parseInt(var.get("pos"));
  int pos_bein=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
  
  var.set("pos_next",String.valueOf(pos_bein));
  var.set("pos_prev",String.valueOf(pos-Integer.parseInt(cfg.get("cfgMaxRows"))));

  String messages = "";
  if( var.notEmpty("total")  && Integer.parseInt(var.get("total")) > 1  ) {

    String sessionNum  ="";
    String se="";
    
    if (  var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) !=Integer.parseInt(var.get("total"))  ) sessionNum +=", \u67e5\u8be2\u51fa "+ var.get("SelectNumRows")+" \u6761\u8bb0\u5f55";
    if (  var.notEmpty("se")  )    se=var.get("se");
    var.set("message", "\u672c\u9875\u663e\u793a "+pos+" - "+(pos_bein-1)+" (\u8868\u4e2d\u5171\u6709 "+se+var.get("total") + " " + " \u8bb0\u5f55\u6761"+ ")"+ sessionNum);
    out.println(show_message(cfg,var));
  
  } else  {
    var.set("message", "");
    out.println(show_message(cfg,var));
  }
  out.println( "</td>" );
  
  ResultSetMetaData rsmd=rs.getMetaData();
  
  boolean is_multi_table =  mysql_num_rows(rs) > 1;
  String table_name = rsmd.getTableName(1);

  out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
  out.println("<tr class=\"btd\">");
  
         for (int i = 1; i <= rsmd.getColumnCount(); i++) {
           String columnName = rsmd.getColumnName(i);
           if ( is_multi_table ) {
              out.println("<td>");
                  if ( sql_query.indexOf("SHOW VARIABLES") <0 && sql_query.indexOf("SHOW PROCESSLIST") <0 && sql_query.indexOf("SHOW STATUS") <0)
                        out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db="+ var.get("db")  + "&pos="+String.valueOf(pos) +"&sql_query="+
                                                           URLEncoder.encode(eldaRoUtil.odb_disp(sql_query)) + "&sql_order="+URLEncoder.encode(
                                                           eldaRoUtil.odb_disp( " order by " + columnName + " " +
                                                           cfg.get("cfgOrder") ))  +"&table=" + rsmd.getTableName(i) + "\">"+
                                                           columnName  + "</a>");
                 else 
                        out.println(rsmd.getColumnName(i));
                out.println("</td>");
           } else {
                out.println("<td>" + rsmd.getColumnName(i) + "</td>");
           }
  }
  
  // add caozuo if System Variable doesn't show
  if (var.get("showsystemvariable").equals("false")) out.println("<td>" + "\u64cd\u4f5c" + "</td>");
  
  int row_number = 0;
  String uid = "";
  
  while (rs.next() ) {
   
    String bgcolor = (row_number % 2 == 0) ? cfg.get( "cfgBgcolorOne" ) : cfg.get( "cfgBgcolorTwo" );
    out.println("<tr bgcolor=\"bborder\">");
    String where_row = "";

    for (int i=1; i <= rsmd.getColumnCount(); i++ ) {
    
           if ( rsmd.getColumnType(i) ==  2  ) 
           
           	  out.println("<td class=\"btd\">&nbsp;" + rs.getString(i) + "&nbsp;</td>");
          
           else {
                 if( rsmd.getColumnType(i) == -1 ) 
                     out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(rs.getString(i))+ "</td>");
                 else 
                     out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(rs.getString(i)) + "&nbsp;</td>");
           }
           
           // With showsystemvariable "false" the first column of each row is kept as the process
           // id for the terminate link.
           if (i == 1 && var.get("showsystemvariable").equals("false") ) uid = rs.getString(i);
                 
           // A primary key limits the filter to that column, e.g. " id = '5' "; otherwise
           // unique-key columns are used when any exist, since size above 1 means an INDEX entry
           // beside the PRIMARY placeholder; with no keys at all every column is used.
           if ( primary_exists ) {
                if ( ((String)fields_name.get(prim)).equals(rsmd.getColumnName(i))) {
                                              where_row += " " + rsmd.getColumnName(i) + 
                                                                             " = '" +
                                                                             eldaRoUtil.addSlashes(rs.getString(i)) + 
                                                                             "' AND";
               }
           }
                  else {
                     if (fields_name.size()>1) {
                                                if ( fields_name.containsValue(rsmd.getColumnName(i))  ) {
                                   where_row += " " + rsmd.getColumnName(i) + 
                                                              " = '" +
                                                              eldaRoUtil.addSlashes(rs.getString(i)) + 
                                                              "' AND";
                             }
                     }
                                 else {
                                where_row += " " + rsmd.getColumnName(i) + 
                                                            " = '" +
                                            eldaRoUtil.addSlashes(rs.getString(i)) + 
                                "' AND";
                     }
                  }
           }

   where_row = where_row.substring(0,where_row.lastIndexOf("AND"))+
          where_row.substring(where_row.lastIndexOf("AND")+3,where_row.length());

   String servers;
   where_row = new EBString(where_row).sys();
   servers  = new EBString("server="+var.get("server")+"&db="+var.get("db")+"&table="+table_name+"&pos="+var.get("pos")).sys();
   
   String  goto_deal_page="sql.jsp";
   if (var.notEmpty("goto") &&   ((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null&&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("")     ) {
    goto_deal_page=var.get("goto");
   } 
   
   // For a row whose first column is 42 the link runs "KILL 42" in the mysql database and returns
   // to main.jsp with a fixed success message.
   if (var.get("showsystemvariable").equals("false")) {
        out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(eldaRoUtil.odb_disp("\u7ec8\u6b62\u8fdb\u7a0b\u6210\u529f!"))+"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+uid))+"&goto=main.jsp\">\u7ec8\u6b62\u8fdb\u7a0b</a></td>"); 
   }

    out.println("</tr>");
    row_number++;
  }
  
  out.println("</table>");
}        

/**
 * Returns the login account ID of the request's context; the context lookup throws
 * EBIFContextNotExistException when no context exists.
 */
public String getRoleID(HttpServletRequest hsr) throws EBIFContextNotExistException {
        String roleID = "";
        EBIFContext ctx = EBIFContext.getEBIFContext(hsr);
        roleID = ctx.getLoginAccountID();
        return roleID;
}    

/**
 * Produces one INSERT statement per row of the table, each ending in crlf. The array is sized by
 * mysql_num_rows, so the result set must be scrollable.
 */
public String[] get_table_content(  PageContext pageContext,
                          eldaRoConfig cfg,
                          eldaRoVar var,
                          String eb_table, 
                          String crlf) throws SQLException {
              ResultSet eb_rs =  mysql_query( pageContext , "SELECT * FROM " + eb_table );

              String[] out = new String[mysql_num_rows(eb_rs)];

              ResultSetMetaData eb_rsmd = eb_rs.getMetaData();
              int i = 1;

              // Builds "(a, b, c, " and hands it to replaceLast with the final ", " before closing
              // the parenthesis; the list is used only when var has showcolumns.
              String showcollist = "(";
              while (i <= eb_rsmd.getColumnCount() ) { showcollist += eb_rsmd.getColumnName(i)+", "; i++; }
              showcollist = eldaRoUtil.replaceLast(showcollist,", ", "");
              showcollist = showcollist + ")";

              String table_def;
              if ( var.get("showcolumns") != null ) table_def = "INSERT INTO " + eb_table+ " " + showcollist + " VALUES (";
              else                                  table_def = "INSERT INTO " + eb_table             + " VALUES (";

              int j=0;
              while (eb_rs.next() ) {
                            String table_def2 = "";
                            i = 1;
                            while ( i <= eb_rsmd.getColumnCount() ) {
                            String eb_x = eb_rs.getString(i);
                           
                            // Null becomes NULL, an empty string becomes '', any other value is
                            // quoted after addSlashes; a row (1, null, "") gives " '1', NULL, '',"
                            // before replaceLast is applied to the last comma.
                            if (  eb_x == null ) table_def2 +=  " NULL,";
                            else if (eb_x.equals("") ) table_def2 +=  " '',";
                            else table_def2 +=  " '"+eldaRoUtil.addSlashes(eb_x)+"',";
                            i++;
                         }
                         table_def2 = eldaRoUtil.replaceLast(table_def2,",", "");
                         table_def2 = table_def + table_def2 + ")"+crlf;
                         out[j] = table_def2;
                         j++;
           }
           eb_rs.close();
           return out;
}

/**
 * Produces one string per row in which the column values are separated by crlf rather than commas;
 * null becomes "NULL" and empty stays empty. replaceLast is applied to the final crlf of each row.
 */
public String[] get_table_csv(  PageContext pageContext,
                          eldaRoConfig cfg,
                          eldaRoVar var,
                          String eb_table, 
                          String crlf) throws SQLException {
              ResultSet eb_rs =  mysql_query( pageContext , "SELECT * FROM " + eb_table );

              String[] out = new String[mysql_num_rows(eb_rs)];

              ResultSetMetaData eb_rsmd = eb_rs.getMetaData();
              int i = 1;

              int j=0;
              
              while (eb_rs.next() ) {
                            String table_def = "";

                            i = 1;
                            while ( i <= eb_rsmd.getColumnCount() ) {
                              String eb_x = eb_rs.getString(i);
                             
                            if (  eb_x == null ) 
                                  table_def +=  "NULL"+crlf;
                            else if (eb_x.equals("") ) 
                                   table_def +=  ""+crlf;
                            else 
                                  table_def +=  eldaRoUtil.addSlashes(eb_x)+crlf;
                              
                            i++;
                         }
                         out[j] = eldaRoUtil.replaceLast(table_def,crlf, "");
                         j++;
           }
           eb_rs.close();
           return out; 
}


/**
 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, optionally preceded by DROP
 * TABLE IF EXISTS when var has drop. The whole text goes through stripSlashes at the end.
 */
public  String get_table_def(PageContext pageContext,
                          eldaRoConfig cfg,
                          eldaRoVar var,
                          String table,
                          String crlf) throws SQLException{
                    
                    String schema_create = "";
                    String formated_field = "";
                    Hashtable keys_array = new Hashtable(); 
                    String key_name;
                    
                    if ( var.notEmpty("drop") ) schema_create += "DROP TABLE IF EXISTS " + table + ";" + crlf;
                    schema_create += "CREATE TABLE " + table + " ("+ crlf;

                    ResultSet keyResult2 =  mysql_query( pageContext , "SHOW FIELDS FROM " + table );

                    Hashtable row=null;
                    
                    // mysql_fetch_hashtable maps SQL nulls to "", so the equals tests on Default,
                    // Null and Extra never meet null; a column becomes "   name type DEFAULT 'x'
                    // NOT NULL extra".
                    while ( (row=mysql_fetch_hashtable(keyResult2) ) != null ) {
                                formated_field = "   "+row.get("Field") + " " + row.get("Type") ;
                                if (   !row.get("Default").equals("") ) formated_field +=  " DEFAULT '" + row.get("Default") + "'" ;
                                if ( ! row.get("Null").equals("YES")  ) formated_field +=  " NOT NULL";
                                if ( ! row.get("Extra").equals("")    ) formated_field +=  " " + row.get("Extra");
                                schema_create += formated_field + "," + crlf;
                    }

                    String tmp = ","+crlf;
                    
                    schema_create =   eldaRoUtil.replaceLast(schema_create,tmp, "");
                    ResultSet keyResult =  mysql_query( pageContext , "SHOW KEYS FROM " + table );
                    
                    while ( (row=mysql_fetch_hashtable(keyResult) ) != null ) {
                     
                         key_name = (String) row.get("Key_name");

                         // Unique non-primary keys are renamed "UNIQUE|name"; rows of the same key
                         // are joined by commas in the order SHOW KEYS returns them, e.g. "a,b".
                         if (  !(key_name.equals("PRIMARY") )  &&
                                row.get("Non_unique").equals("0")         )
                                    key_name = "UNIQUE|"+key_name;

                         if ( keys_array.containsKey(key_name) )
                              keys_array.put(key_name,(String)keys_array.get(key_name)+","+row.get("Column_name"));
                         else
                              keys_array.put(key_name,row.get("Column_name"));                    
                    }
                    
                    keyResult.close();

                    // Hashtable key order is unspecified, so the order of key clauses in the
                    // output is not fixed. "UNIQUE|k" becomes "UNIQUE k (...)" by skipping its
                    // first seven characters.
                    for (Enumeration e=keys_array.keys(); e.hasMoreElements(); ) {
                             schema_create +=  "," + crlf;
                             key_name = (String) e.nextElement();
                              
                             if ( key_name.equals("PRIMARY") )
                                      schema_create += "   PRIMARY KEY (" + keys_array.get(key_name) + ")";
                             else  if ( key_name.length()>7 && key_name.substring(0,6).equals("UNIQUE") )
                                      schema_create += "   UNIQUE " + key_name.substring(7) + " (" + keys_array.get(key_name) + ")";
                             else schema_create += "   KEY " + key_name + " (" + keys_array.get(key_name) + ")" ;
                    }
                    
                    schema_create = eldaRoUtil.stripSlashes(schema_create+crlf+")");
                    return schema_create;
                    
} 

/**
 * Returns a script tag loading functions.js, preceded by a newline.
 */
public String load_javascript() {
    return "\n"+
    "<script language=\"javascript\" src=\"functions.js\" > </script>";
}

/**
 * Loads the driver class by name so it registers with DriverManager, then connects with the given
 * URL.
 */
public Connection mysql_connect( String DbUrl) throws java.sql.SQLException,ClassNotFoundException{
    Class.forName("org.gjt.mm.mysql.Driver");
    return  DriverManager.getConnection(DbUrl);
}

/**
 * Unlike mysql_select_db and the pool setup, this URL never includes a port.
 */
public Connection mysql_connect(PageContext pageContext, eldaRoConfig cfg,int server_choise, String db_choise) throws java.sql.SQLException,ClassNotFoundException {
    Class.forName("org.gjt.mm.mysql.Driver");
    return DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server_choise)+
                                 "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                           +"&password="+cfg.get4Server("password",server_choise));
}

/**
 * Advances the cursor by one row and returns its values in column order, or null at the end; an
 * exception is printed and also gives null, so callers cannot tell failure from end of data.
 */
public String[] mysql_fetch_array( ResultSet rs ) throws SQLException{
                       try {
                              if ( rs.next() ) {
                                   ResultSetMetaData rsmd=rs.getMetaData();
                                   String[] my_array=new String[rsmd.getColumnCount()];
                                   for (int i=1; i <= rsmd.getColumnCount(); i++)
                                       my_array[i-1]=rs.getString(i);
                                   return my_array;
                              } else 
                              return null;
                           } catch (Exception e ){
                               e.printStackTrace();
                           }
                           return null;
}

/**
 * Same as mysql_fetch_array but keyed by column name; null values are stored as "" because
 * Hashtable rejects null values, and a repeated column name keeps the later value.
 */
public Hashtable mysql_fetch_hashtable( ResultSet rs ) throws SQLException{
                       try {
                             if ( rs.next() ) {
                                   ResultSetMetaData rsmd=rs.getMetaData();
                                   Hashtable my_array=new Hashtable();
                                   for (int i=1; i <= rsmd.getColumnCount(); i++)
                                      {
                                     String value = rs.getString(i) ;
                                      if( value != null)
                                         my_array.put(rsmd.getColumnName(i),value);
                                      else
                                      	 my_array.put(rsmd.getColumnName(i),"");
                                     }
                                   return my_array;
                              } else return null;
                           } catch (Exception e ){
                               e.printStackTrace();
                           }
                           return null;
}

/**
 * Counts rows by scrolling and then restores the cursor, so the result set must be scrollable. On
 * row 3 of 10 it returns 10 and moves back to row 3; after the last row getRow is 0, so the cursor
 * is put before the first row.
 */
public int mysql_num_rows(ResultSet rs) throws SQLException{
    int before_rid = 0;
    try {
        if (!rs.isBeforeFirst()) {
           before_rid = rs.getRow();
           rs.beforeFirst();
        }
    } catch (Exception e) {
      // cursor position not available
      return -1;
    }
    int count = 0;
    while (rs.next()) { count++; }
    if (before_rid != 0){
       rs.absolute(before_rid);
    } else {
       rs.beforeFirst();
    }
    return count;
}

    /**
     * The text passes through jspr_idb before preparing; closeOnCompletion closes the statement
     * once its result set is closed.
     */
    public  ResultSet  mysql_query(Connection conn,String sql) throws SQLException{
  PreparedStatement stmt = conn.prepareStatement(eldaRoUtil.jspr_idb(sql));
  stmt.closeOnCompletion();
  return stmt.executeQuery();   
   }

    /**
     * Uses the "ds_conn" page attribute and the pool's static executeQuery, with the SQL text
     * unconverted.
     */
    public ResultSet mysql_query( PageContext pageContext , String sql ) throws SQLException {
                  Connection conn = (Connection)pageContext.getAttribute("ds_conn");
    return ConnectionPoolManager.executeQuery(conn.prepareStatement(sql));   
}

    /**
     * Same connection source, but the EBString is converted with idb and the statement closes with
     * its result set.
     */
    public ResultSet mysql_query( PageContext pageContext , EBString sql ) throws SQLException {
                  Connection conn = (Connection)pageContext.getAttribute("ds_conn");
    PreparedStatement stmt = conn.prepareStatement(EBString.idb(sql));
    stmt.closeOnCompletion();
    return stmt.executeQuery();   
}

  /**
   * Runs the query, then builds a sum query over columns whose type name contains int, double,
   * float or long. For columns id INT, name VARCHAR, price DOUBLE, table t and where clause "
   * where x>1" it runs "select sum(id) as id,sum(price) as price from t where x>1"; with no such
   * column it returns null.
   */
  public ResultSet mysql_query_for_select(PageContext pageContext , EBString sql,String table,String where_clause )  throws SQLException { 
                  String sum = "select ";
                  Connection conn = (Connection)pageContext.getAttribute("ds_conn");
                  ResultSet eb_rs =  conn.prepareStatement(EBString.idb(sql)).executeQuery();
                  ResultSetMetaData eb_rsmd = eb_rs.getMetaData();
                  Vector colNameVector = new Vector(); 
                  String tmpTypeName ="";
                  int  i=1;
                  while ( i <= eb_rsmd.getColumnCount() ) {
                               tmpTypeName = eb_rsmd.getColumnTypeName(i);
                               tmpTypeName = tmpTypeName.toLowerCase();
                         
                               if (tmpTypeName.indexOf("int")>=0 || tmpTypeName.indexOf("double")>=0 || tmpTypeName.indexOf("float")>=0 || tmpTypeName.indexOf("long") >=0 ) {
                                       colNameVector.add(eb_rsmd.getColumnName(i));
                               }              
                                     i++;  
                   }
                  if (colNameVector.size() == 0 ) {
                         return null;
                  } else {
                         for ( i=0;i<colNameVector.size();i++ ) {
                                 sum += "sum("+colNameVector.elementAt(i)+") as "+colNameVector.elementAt(i)+",";  
                          }
                          // The trailing comma is cut off and the where clause is appended
                          // directly, so the caller must supply its own leading space.
                          sum = sum.substring(0,sum.length()-1) + " from " + table + where_clause;
                  } 
                  return conn.prepareStatement(EBString.idb(new EBString(sum))).executeQuery();         
 }
 
 
 
    /**
     * Closes the current "ds_conn" before opening a direct DriverManager connection for the given
     * server and database, then stores the new one under the same name, so any statement still
     * open on the old connection becomes unusable.
     */
    public void mysql_select_db (PageContext pageContext,
                            eldaRoConfig cfg,
                            int server_choise,
                            String db_choise) throws java.sql.SQLException,ClassNotFoundException{       

      Connection conn = (Connection)pageContext.getAttribute("ds_conn");
      conn.close();
      Class.forName("org.gjt.mm.mysql.Driver");
      
      if (cfg.get4Server("port",server_choise) != null && !(cfg.get4Server("port",server_choise).equals("")))
      conn=DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server_choise) +
                                    ":"+cfg.get4Server("port",server_choise)+
                              "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                        +"&password="+cfg.get4Server("password",server_choise));
      else
        conn=DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server_choise)+
                              "/"+db_choise+"?user="+cfg.get4Server("user",server_choise)
                        +"&password="+cfg.get4Server("password",server_choise));
      
      pageContext.setAttribute("ds_conn", conn);      
    }

  
  /**
   * Reads a multipart body line by line and returns the text of the uploaded file, filling htb
   * with field values. The content type is taken from the header or getContentType, preferring the
   * longer when both exist, and must start with multipart/form-data.
   */
  public String readUploadFile(HttpServletRequest request, Hashtable htb) throws IOException{
           ServletInputStream fin = request.getInputStream();            
           byte[] buf = new byte[ 8* 1024 ];    
           String myFile = "";
           
           Vector fieldValue = new Vector();
           
           String ct = null;  
           String ct1 = request.getHeader("Content-Type");
          
           String ct2 = request.getContentType();
           
           if      (ct1==null && ct2!=null) ct = ct2;   
           else if (ct2==null && ct1!=null) ct = ct1;
           else if ((ct1!=null && ct2!=null )) { 
                ct = ct1.length() > ct2.length() ? ct1 : ct2;   
           }    
          
           if ( ct != null && ct.toLowerCase().startsWith("multipart/form-data") ) {

              String boundary, boundaryLine; 
              int pos = ct.lastIndexOf("boundary=");
              if (pos == -1) {
                  throw new IOException("No boundary");
              }
              // "multipart/form-data; boundary=abc" gives "abc"; a quoted "\"abc\"" is cut to the
              // text between the first and last quote.
              boundary = ct.substring(pos + 9);
              if (boundary.charAt(0) == '"') {
                  int index = boundary.lastIndexOf('"');
                  boundary = boundary.substring(1, index);
              }
              boundaryLine = "--" + boundary;
              
              int current_len = 0;
              boolean isAll = false;
              boolean nowFile = false;
              
              while (current_len != -1)  {
                      boolean  fileContent=false;
                      byte[]   buf2 = new byte[ 8* 1024 ];
                      // readLine returns at most 8 KiB per call, so longer lines arrive in several
                      // pieces; bytes are decoded with the platform default charset.
                      current_len = fin.readLine(buf2, 0, buf2.length);

                      if (current_len != -1 ) {
                
                             String input = new String(buf2,0,current_len);
                             String input_l = input.toLowerCase();

                             if ( input_l.indexOf("content-disposition: ")>= 0 ) {
                             
                                  int cd=input_l.indexOf("content-disposition: ");
                                  int sc=input_l.indexOf(";");
                                  if (cd == -1 || sc == -1) {
                                      throw new IOException("Invalid Content disposition: "+input);
                                  }
                                  // The disposition type is the text between "content-disposition:
                                  // " and the first semicolon and must be form-data, otherwise the
                                  // upload is refused.
                                  String contentDisposition = input_l.substring(cd+21,sc);
                                  if (!contentDisposition.equals("form-data")) {
                                      throw new IOException("Invalid content disposition: "+contentDisposition);
                                  }
                                  cd=input_l.indexOf("name=\"",sc);
                                  int scf=input_l.indexOf("\"",cd+7);
                                  if (cd==-1 || scf == -1) {
                                    throw new IOException("Invalid Content disposition: "+input);
                                  }
                                  // The field name comes from the lower-cased line, so field names
                                  // always reach var in lower case.
                                  String fieldName=input_l.substring(cd+6,scf);
                                 
                                  // The header line and the blank line after it are consumed here;
                                  // for a plain field the second read is the value, kept with its
                                  // line break (trimmed later). For the file part this skips
                                  // Content-Type and the blank separator.
                                  fin.readLine(buf2, 0, buf2.length); 	  
                                  current_len = fin.readLine(buf2, 0, buf2.length);
                           
                                  String r = new String(buf2,0,current_len);
                                  htb.put(fieldName,r);
                                 
                             }
                             
                             // A non-empty filename switches on collection; the header line itself
                             // is marked so it is not collected.
                             if(input_l.indexOf("filename")>=0 ) {
                                  int cd=input_l.indexOf("filename=\"");
                                  int scf=input_l.indexOf("\"",cd+10);
                                  if (cd!=-1&&scf!=-1) {
                                          String fileName=input.substring(cd+10, scf);
                                          if ( fileName.length() >0 ) nowFile = true;
                                   }
                                   fileContent =true;
                              }
                              
                              if (input_l.indexOf("Content-Type") > -1 ) {
                                         fileContent =true;
                              }
                              
                              // After the file header every non-blank line is collected until a
                              // line containing the boundary, after which nothing more is
                              // gathered; blank lines inside the file are dropped.
                              if ( nowFile == true && !isAll && !fileContent ) {
                                      if (input.indexOf(boundaryLine)> -1) {
                                                 isAll = true;
                                      } else {
                                               if (!input_l.equals("\n") && !input_l.equals("\r\n") && input_l.length() != 0) {
                                                             fieldValue.add(input);
                                               }
                                      }
                             }                             
                             
                    }
             }

              if (fieldValue.size() >0 && nowFile == true) {  
                  for (int i=0; i < fieldValue.size(); i++) {    
                       String aBuf = (String)fieldValue.elementAt(i);
                       myFile +=  aBuf;
                  }
              }
           }
           else {
              throw new IOException("Posted content type isn't multipart/form-data");
           }
           return myFile;

}

    /**
     * Removes text from begin through the next end character, repeating only while begin sits at
     * position 0. "#a\n#b\nSELECT 1" with "#" and '\n' becomes "SELECT 1", while "SELECT 1\n#c\n"
     * is left unchanged.
     */
    public static String replaceFromStrToChar(String inString, String begin, char end, String newString) {
            
            int pos = inString.indexOf(begin);
            int epos = inString.indexOf( end,inString.indexOf(begin));
            
            while ( pos != -1 && pos == 0 && epos != -1) {
                    inString = inString.substring(0,pos) + newString + inString.substring(epos+1, inString.length());
                    pos = inString.indexOf(begin);
                    epos = inString.indexOf( end,inString.indexOf(begin));
            }
            return inString;
    }
    
 /**
  * With cfgManualBase "docs" and lang "english" this returns the opening tag "<a
  * href=\"docs/english\">" only; an unset or empty base returns "".
  */
 public String show_docu( String lang,
                           eldaRoConfig cfg) {
    if ( cfg.get("cfgManualBase") == null || cfg.get("cfgManualBase").equals("") )  return "";
    else  return  "<a href=\"" +cfg.get("cfgManualBase") + "/" +lang + "\">";
 
 }
 
 /**
  * Builds the message box HTML: a frame-reload script when reload is "true", then a bordered table
  * with the decoded message coloured red, using cfgBorder, cfgThBgcolor and cfgBgcolorOne.
  */
 public String show_message(eldaRoConfig cfg,eldaRoVar var) {
 
     StringBuffer buff_message = new StringBuffer("");
     
     
     if ( var.notEmpty("reload") && var.get("reload").equals("true") ) {
            buff_message.append("<script language=\"JavaScript1.2\">");
            buff_message.append("parent.frames.nav.location.reload();");
            buff_message.append("</script>");
     }
     
     buff_message.append("<div align=\"left\">");
     buff_message.append("<table border=\"" + cfg.get("cfgBorder") + "\">");
     buff_message.append("     <tr>");

     buff_message.append("      <td bgcolor=\"" + cfg.get("cfgThBgcolor") + "\">");
     buff_message.append("      <font color=red>" + DBNameDeal.decode(var.get("message")) + "</font><br>");
     buff_message.append("      </td>");
     buff_message.append("     </tr>");
     buff_message.append("<tr>");
     buff_message.append("<td bgcolor=\"" + cfg.get("cfgBgcolorOne") + "\">");
     buff_message.append("    </table>");
     buff_message.append("    </div>");
     
     return buff_message.toString();

  }
  
  /**
   * Writes first, previous, next and last page forms that post back to sql.jsp with the query and
   * statistics in hidden fields. Statistics from totaldata are printed and also re-encoded into
   * statisticInfo so the next page can show them through the first branch.
   */
  public void show_table_navigation(JspWriter out, eldaRoConfig cfg,eldaRoVar var, ServletRequest request,ResultSet rs) throws IOException,SQLException { 
  
      // :: display table navigation bar 
      int pos           = (var.existKey("pos")) ? var.getInt("pos") : 0;
      int pos_prev      = (var.existKey("pos_prev")) ? var.getInt("pos_prev") : 0;
      int pos_next      = (var.existKey("pos_next")) ? var.getInt("pos_next") : 0;
      int maxRows       = (cfg.get("cfgMaxRows")!=null) ? cfg.getInt("cfgMaxRows") : 0;
      int numberOfRows  = (var.existKey("SelectNumRows")) ? var.getInt("SelectNumRows") : 0;
      String server     = var.existKey("server") ? var.get("server") : "";
      String db         = var.existKey("db") ? (String)var.get((Object)"db") : "";
      String table      = var.existKey("table") ? (String)var.get((Object)"table") : "";
      String lastGotoSql = var.existKey("goto") ? (String)var.get((Object)"goto") : "";
      String lastSql = var.existKey("sql_query") ? (String)var.get((Object)"sql_query") : "";
      String lastSqlEncoding =  (new EBString(lastSql)).sys();
 
      String sql_order   = var.existKey("sql_order") ? (String)var.get((Object)"sql_order") : "";
      
      String StatisticInfo = "";
      	
      // Statistics carried over from the previous page are decoded and printed as they came.
      if (var.existKey("statisticInfo") && var.notEmpty("statisticInfo")) {
            StatisticInfo = (String)var.get((Object)"statisticInfo");   
      	    out.println(DBNameDeal.decode(StatisticInfo));
      } 
      
      Hashtable htb = var.existKey("totaldata") ? (Hashtable)var.get((Object)"totaldata") : null;
      
      // Each entry maps a column to its sum; the average is sum divided by SelectNumRows, e.g. 150
      // over 30 gives 5.0. The division is double by int, so a count of 0 prints Infinity or NaN
      // rather than throwing.
      if (htb != null) {
          	Enumeration en = null;
          	String tmps = "";
          	en = htb.keys();
          	out.println("<font size=2>\u7edf\u8ba1\u7ed3\u679c</font><br>");
          	while (en.hasMoreElements() ) {
              String temp_name = (String)en.nextElement();
              tmps += "&nbsp;&nbsp;<font size=2>"  + DBNameDeal.decode(temp_name) + "\uff1a\u5217\u603b\u548c[<font color=red>"+ (new EBString((String)htb.get(temp_name))).disp() +"</font>]&nbsp;&nbsp;\u5217\u5e73\u5747\u503c:"+ 
              "[<font color=red>"+Double.valueOf((new EBString((String)htb.get(temp_name))).disp()).doubleValue()/Integer.parseInt(var.get("SelectNumRows"))+"</font>]</font><br>";
          	}
          	out.println(tmps);
          	tmps = "<font size=2>\u7edf\u8ba1\u7ed3\u679c</font><br>" + tmps;
          	
          	tmps   = DBNameDeal.encode((new EBString(tmps,"GB2312")).sys());
          	StatisticInfo = tmps;
      }
      
      int maxVal   = Integer.parseInt(var.existKey("sessionMaxRows") ? (String)var.get((Object)"sessionMaxRows") : "0");
            
      out.println("<!--  beginning of table navigation bar -->");
      out.println("<table border=0 ><tr>");
      
      // Take care of the start row logic ...
      out.println("     <form method=post");
      // With pos 0 and maxRows 30 the handler returns false and the first-page button does
      // nothing; from pos 30 on it submits with pos=0.
      out.println("       onsubmit ="+"\"return "+( (pos >=maxRows) ? "true;\"" : "false;\"" ));
      out.println("action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(sql_order)+"&pos=0"+"&sessionMaxRows="+maxVal+"&goto="+lastGotoSql+"\">");
      out.println("     <td>");
      out.println("<input type=submit value=\"\u9996\u9875 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(lastSqlEncoding)+"\" class=\"ts\">");
      out.println("<input type=hidden name=statisticInfo value=\""+StatisticInfo+"\">");
      out.println("     </td>"); 
      out.println("     </form>"); 

      // Take care of the Previous row logic ...
      out.println( "     <form method=post onsubmit=\"return  " + ((pos >=maxRows) ? "true\"":"false\"") );
      // Previous uses pos_prev as computed by the table renderer, e.g. pos 50 with 30 rows per
      // page gives 20.
      out.println(  " action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+pos_prev+"&sessionMaxRows="+maxVal+"&goto="+lastGotoSql+"\""+ "" );
      out.println("     ><td>");
      out.println("<input type=submit value=\"\u4e0a\u9875 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(lastSqlEncoding)+"\" class=\"ts\">");
      out.println("      </td>");
      out.println("<input type=hidden name=statisticInfo value=\""+StatisticInfo+"\">");
      out.println("      </form>");

      // Take care of the next page logic ...
      out.println("  <td>");
      out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+pos+"&sessionMaxRows="+maxVal+"&goto="+lastGotoSql+"\"");
      out.println("        >");
      out.println("<td>");
      // The client-side range check is given 0 to numberOfRows-1 for pos2; the hidden pos2 holds
      // pos_next, or stays empty once pos_next reaches the selected row count.
      out.println("<input type=submit class=\"ts\" value=\"&gt "+"\u4e0b\u9875 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+(numberOfRows-1)+")\"");  
      out.println("        >");
      out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+(maxVal)+"\">"+
                                                              "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(lastSqlEncoding)+"\" class=\"ts\">" +
                                                             "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+(pos_next >= numberOfRows ? "" : String.valueOf(pos_next))+"\" class=\"ts\">");
      out.println("      </td>");
      out.println("<input type=hidden name=statisticInfo value=\""+StatisticInfo+"\">");
      out.println(" </form>");
      out.println(" </td>");

      // Take care of the last page logic ...
      out.println("<td>");
      // Last page is enabled only when SelectNumRows is set, rows remain beyond this page, and the
      // current result holds a full page; with 95 rows and 30 per page it posts pos 65.
      out.println( "<form method=post onsubmit=\"return "+ (var.notEmpty("SelectNumRows") && ((pos+maxVal) < numberOfRows &&mysql_num_rows(rs) >= maxVal ) ? "true;\"" : "false;\"") );
      out.println( "  action=\"sql.jsp?server="+server+"&db="+db+"&table="+table+"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+(numberOfRows-maxVal)+"&sessionMaxRows="+maxVal+"&goto="+lastGotoSql+"\""+"" );
      out.println("    ><td>");
      out.println("<input type=submit value=\"&gt;&gt;\u672b\u9875\" class=\"ts\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(lastSqlEncoding) +"\" class=\"ts\">");
      out.println("    </td>");
      out.println("<input type=hidden name=statisticInfo value=\""+StatisticInfo+"\">");
      out.println("</form>");
      
      out.println("    </td>");
      out.println("</tr></table>");
      out.println("<!--  end of table navigation bar -->");
  }
  
    /**
     * Keeps every line except those starting with '#' or an empty '\n' line, and appends the last
     * piece when it has no newline. "SELECT 1;\n# note\n\nSELECT 2;" becomes "SELECT 1;\nSELECT
     * 2;". A line starting with spaces before '#' is kept, as is "\r\n".
     */
    public  String split( String split_query) {
  
     if (split_query == null || split_query.equals("") ) return "";
     Vector temp = new Vector();
     String eb_query = "";
          
     boolean is_ok = true;
     
     while (is_ok) {
     	
     		is_ok = false;
            if (split_query.indexOf('\n')>=0) {
                   int lineEnd = split_query.indexOf('\n');
                   
                   String tmp_value = split_query.substring(0,lineEnd+1);
                   // skip empty lines and '#' comment lines
                   if (tmp_value.length() == 0 ||
                                 tmp_value.charAt(0) == '\n' || tmp_value.charAt(0) == '#'){
                   }
                   else{
                        temp.addElement(tmp_value);
                    }
                   split_query = split_query.substring(lineEnd+1,split_query.length());
                   is_ok = true;
            } 
       }
       if (split_query.length()>0)
           temp.addElement(split_query);
       
       for (int i=0; i < temp.size(); i++) {
          
                  String aBuf = (String)temp.elementAt(i);
                  eb_query += aBuf;
       }

     return eb_query;
    
   }
   
    /**
     * Splits a script into statements at semicolons outside single or double quotes; the
     * statements are not trimmed. "a; b 'x;y';c" gives "a", " b 'x;y'" and "c". A trailing
     * semicolon adds no empty final statement, and an empty script gives an empty array.
     */
    public String[] split_sql (String qry) {

qry = qry.trim();

Vector statements = new Vector();

String s="#";
// Leading '#' comment lines are stripped first; '#' text after the start stays in place.
qry=replaceFromStrToChar(qry,s,'\n',"");

boolean single_quote = false;
int     pos                  = 0;

char ch = '\0';

// b[0] and b[1] hold the last two characters seen
char[] b=new char[2];

char sql_delimiter = ';';

while ( pos <qry.length() ){
        char current = qry.charAt(pos);
        // After a cut the text before the semicolon is stored and scanning restarts in the
        // remainder, where pos becomes 1 after the increment below.
        if ( current == sql_delimiter && !single_quote) {
              statements.addElement(qry.substring(0,pos));
              qry = qry.substring(pos+1,qry.length());
              pos=0;
        }
        // A quote closes only on the same character that opened it and only when the previous
        // character is not a backslash, so 'it\'s' stays one quoted run.
        if (single_quote == true && current == ch && b[1] != '\\')      
               single_quote = false;
        else  
              if (single_quote == false && (current == '"' || current == '\'') && (b[0] != 0 || b[0] != '\\')  )  {
                  ch = current;
                  single_quote = true;
            }
        
        // b[1] holds the previous character and b[0] the one before it, shifted only once b[1] is
        // non-zero.
        if (b[1] != '\0') b[0] = b[1];
        b[1] = current;
        
        pos++;
}
String[] element ;
if (qry.length()>0)
    element=new String[statements.size()+1];
else
    element=new String[statements.size()];
    
for (int i=0; i<statements.size();i++)
   element[i]= (String)statements.get(i);
    if (qry.length()>0)
element[element.length-1]=qry;
return element;
}   

/**
 * Matches the upper-cased type by prefix in the listed order, the first match winning, and
 * prefixes a label; "varchar(20)" becomes the string label plus " VARCHAR(20)", while unknown
 * types come back upper-cased without a label.
 */
String type2str(String type) {
  type = type.toUpperCase();
  if (type.startsWith("VARCHAR")) {
        return "\u5b57\u7b26\u4e32" + " " + type;
    } else if (type.startsWith("INT")) {
        return "\u6574\u6570" + " " + type;
    } else if (type.startsWith("FLOAT")) {
        return "\u6d6e\u70b9\u6570" + " " + type;
    } else if (type.startsWith("DATE")) {
        return "\u65e5\u671f" + " " + type;
    } else if (type.startsWith("DATETIME")) {
        return "\u65e5\u671f\u65f6\u95f4" + " " + type;
    } else if (type.startsWith("CHAR")) {
        return "\u5b57\u7b26" + " " + type;
    } else if (type.startsWith("TEXT")) {
        return "\u6587\u672c" + " " + type;
    } else {
        return type;
    }

}
}
