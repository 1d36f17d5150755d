/*
 * Adds one or more columns, and optionally a primary key, an index and a unique key, to a MySQL
 * table from a posted form, or shows that form when nothing has been submitted. The request runs
 * in this order: server settings are loaded from a properties file into an eldaRoConfig, and
 * request values are normalised into an eldaRoVar. A pooled connection is stored as the "ds_conn"
 * page attribute, and the header is rendered through skin tags. Then mysql_select_db swaps
 * "ds_conn" for a direct connection to the chosen database, which every later
 * mysql_query(PageContext, ...) call uses. The other public methods are page helpers that render
 * result tables, dump tables as INSERT, CSV or CREATE TABLE text, and draw paging forms, all
 * reading the same "ds_conn" attribute.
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
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;

public class tbl_0005faddfield$jsp extends HttpJspBase {

    /**
     * Static, so one flag covers every instance of the page class; it is read before and again
     * inside the lock so that _jspx_init runs only on the first request that gets past both
     * checks.
     */
    private static boolean _jspx_inited = false;

    /**
     * Serves one request. It resolves configuration, database and language, writes the page
     * header, runs the ALTER TABLE statements on submit, and then includes either the result page
     * or the form page. A pooled connection is taken early, and the inner finally block hands it
     * back whatever happens while rendering.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // Double check: the second test inside the synchronized block stops two threads that
            // both saw false from initialising twice.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and its gb2312 charset are set before the page context creates the
            // writer, so the writer encodes with that charset.
            response.setContentType("text/html;charset=gb2312");
            // The page context names "error.jsp" as the error page, joins the session, buffers
            // 8192 characters and flushes automatically; the outer catch hands any Throwable to
            // handlePageException, which routes it to that page.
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
      //  eb:skinInit
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_eb_skinInit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_eb_skinInit_0.setPageContext(pageContext);
      _jspx_th_eb_skinInit_0.setParent(null);
      // The skin name comes from the EBIFContext tied to this request.
      _jspx_th_eb_skinInit_0.setName( EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_eb_skinInit_0 = _jspx_th_eb_skinInit_0.doStartTag();
        // SkinInitTag is a plain Tag, so a BodyTag-only return value is rejected here rather than
        // silently buffering a body.
        if (_jspx_eval_eb_skinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_eb_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
            int evalDoAfterBody = _jspx_th_eb_skinInit_0.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        }
        // SKIP_PAGE from the tag ends the request at once; the finally block below still releases
        // the handler.
        if (_jspx_th_eb_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skinInit_0.release();
      }
      net.prilavex.services.skin.Skin _current_skin = null;
      // findAttribute searches page, request, session and application scope in turn and yields
      // null when no scope holds the name.
      _current_skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
      String _skin_path = null;
      _skin_path = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
	long _time = new Date().getTime();

int _flg = 0;
      // Key under which the loaded configuration Properties are looked up and cached.
      String _properties_key_11 = "com.distribsoft.taglibs.PropertiesTag";


      Properties _properties_11 = new Properties();
      
      if( pageContext.getAttribute(_properties_key_11)!=null )
      {
        _properties_11 = (Properties)pageContext.getAttribute(_properties_key_11);
      }
      else
      {
        try
        {
        String _file_sep1 = System.getProperty("file.separator");
          // The file is resolved from the web application's real root path, two directories up,
          // then prilavex/conf/ebxmis.conf. For example a root of /srv/app/web/ gives
          // /srv/app/web/../../prilavex/conf/ebxmis.conf. The platform file separator is used
          // between the parts.
          FileInputStream _properties_in_11 = new FileInputStream( pageContext.getServletContext().getRealPath("/") + ".." + _file_sep1 + ".." + _file_sep1 + "prilavex" + _file_sep1 + "conf" + _file_sep1 + "ebxmis.conf" );
          _properties_11.load(_properties_in_11);
          _properties_in_11.close();
        }
        catch(IOException ioe)
        {
          // A missing or unreadable file stops the page with a JspException that carries only the
          // I/O message.
          throw new JspException( ioe.getMessage() );
        }
      
      // cache it 
      pageContext.setAttribute( _properties_key_11 , _properties_11 , PageContext.SESSION_SCOPE );

      }
      

// Every property is copied into a Hashtable for eldaRoConfig. Values whose key contains "only_db"
// are rebuilt from their ISO-8859-1 form through EBString and DBNameDeal.encode, so they compare
// in the same encoded form as database names taken from the request.
Hashtable  _Cfg_Table_0   = new Hashtable();
          java.util.Enumeration _PE_0 = _properties_11.propertyNames();
          while( _PE_0.hasMoreElements() )
          {
String  _Key  = (String)_PE_0.nextElement();
String _Property = _properties_11.getProperty(_Key);
        if( _Key.indexOf("only_db") >= 0 )
        {
        _Property = DBNameDeal.encode( new EBString(_Property, "iso-8859-1").sys() );
        }
          
        _Cfg_Table_0.put(_Key,_Property);
          }
        
        // eldaRoConfig wraps the table; get4Server reads a setting for the server index chosen by
        // the request.
        eldaRoConfig $MC = new eldaRoConfig(_Cfg_Table_0);;
  
  pageContext.removeAttribute("all"  , PageContext.SESSION_SCOPE );
  
  
  /*
  通用信息
  */
  eldaRoVar _var = new eldaRoVar( pageContext );
  // A non-numeric "server" value makes parseInt throw, and the outer catch sends that to the error
  // page.
  int _ServerRequested = (_var.existKey("server") ? Integer.parseInt( (String)_var.get((Object)"server") ) : 0 );
  // "pos2" (from the go-to form) wins over "pos", and 0 is used when neither is present.
  int _pos = (_var.existKey("pos2") ? _var.getInt("pos2") : (_var.existKey("pos") ? _var.getInt("pos") : 0) );
  // The request's "db" value is used only while no "db" request attribute exists; otherwise the
  // database defaults to "mysql".
  String  _db = (_var.existKey("db") && request.getAttribute("db") == null ? (String)_var.get((Object)"db") : "mysql" );
  // A non-empty only_db setting for the chosen server overrides whatever database the request
  // asked for.
  if (($MC.get4Server("only_db",_ServerRequested)!= null) && ( !($MC.get4Server("only_db",_ServerRequested).equals("")) ))
  _db = $MC.get4Server("only_db",_ServerRequested);
  // The database name is placed in the JDBC URL right before the "?user=" part, so a '?' inside it
  // would start the URL's parameter list early; such names are refused.
  if( _db.indexOf('?') >= 0 )
    throw new JspException("invalid database name");

  String  _table = (_var.existKey("table") ? (String)_var.get((Object)"table") : "" );
  // The ALTER target is "table_to_create" after encoding when it is given, otherwise the plain
  // "table" value.
  String  _tbltc = (_var.existKey("table_to_create")? DBNameDeal.encode( EBString.jspr((String)_var.get((Object)"table_to_create")).sys() ) : _table );

  // The resolved values are written back so that later code and the included pages read the same
  // server, database, table and position.
  _var.set("server",String.valueOf(_ServerRequested));
  _var.set("db",_db);
  _var.set("table",_tbltc);
  _var.set("pos",String.valueOf(_pos));
  
  // Included JSPs pick up the variables and configuration through these two request attributes.
  request.setAttribute( "var",_var);
  request.setAttribute( "cfg",$MC);

  // let's connect to the database
  java.sql.ResultSet _mysql_rs = null;
  java.sql.Connection _mysql_conn = null;
  eldaRoUtil _jspmyadminutil = null;
  ConnectionPoolManager _cpm = null;
  // The pool lives in application scope under "cm". The first request creates it with two open
  // connections, and later requests reuse it.
  if( application.getAttribute("cm") == null )
  {
    _cpm = new ConnectionPoolManager();
    _cpm.setDriver("org.gjt.mm.mysql.Driver");
    
    if( ( $MC.get4Server("port",_ServerRequested) != null ) && !( $MC.get4Server("port",_ServerRequested).equals("") )  )
    {
      _cpm.setDbURL("jdbc:mysql://"+ $MC.get4Server("host",_ServerRequested) +":"+ $MC.get4Server("port",_ServerRequested) +"/"+ _db +"?user="+ $MC.get4Server("user",_ServerRequested) +"&password="+ $MC.get4Server("password",_ServerRequested));
    }
    else
    {
      _cpm.setDbURL("jdbc:mysql://"+ $MC.get4Server("host",_ServerRequested) +"/"+ _db +"?user="+ $MC.get4Server("user",_ServerRequested) +"&password="+ $MC.get4Server("password",_ServerRequested));
    }

    _cpm.setUser("root");
    _cpm.setPassword("");
    
    _cpm.setEnableTrace(true);
    _cpm.setOpenConnectionCount(2);
    application.setAttribute("cm" , _cpm );

    _mysql_conn = _cpm.getConnection();

    // Stored as "ds_conn" so the mysql_query(PageContext, ...) helpers and the finally block can
    // find it.
    pageContext.setAttribute("ds_conn",_mysql_conn);
  }
  else
  {
    // The existing shared pool is pointed at this request's server and database before a
    // connection is taken.
    _cpm = (ConnectionPoolManager)application.getAttribute("cm");

    if( ( $MC.get4Server("port",_ServerRequested) != null ) && !( $MC.get4Server("port",_ServerRequested).equals("") ) )
    {
      _cpm.setDbURL("jdbc:mysql://"+ $MC.get4Server("host",_ServerRequested) +":"+ $MC.get4Server("port",_ServerRequested) +"/"+ _db +"?user="+ $MC.get4Server("user",_ServerRequested) +"&password="+ $MC.get4Server("password",_ServerRequested));
    }
    else
    {
      _cpm.setDbURL("jdbc:mysql://"+ $MC.get4Server("host",_ServerRequested) +"/"+ _db +"?user="+ $MC.get4Server("user",_ServerRequested) +"&password="+ $MC.get4Server("password",_ServerRequested));
    }

    _mysql_conn = _cpm.getConnection();

    pageContext.setAttribute("ds_conn",_mysql_conn);
  }

  /* 设置显示语言包 */
  String _lang = "";

  // Language order: a "language" parameter wins and is saved to the session; otherwise the session
  // value is used; otherwise "english" is set. When the session is not usable
  // (IllegalStateException), the language stays empty.
  if( request.getParameter("language") != null )
  {
    _lang = request.getParameter("language");

    request.getSession().setAttribute("language",_lang);
  }
  else
  {
    try
    {
      if( request.getSession().getAttribute("language") != null )
      {
        _lang = (String)request.getSession().getAttribute("language");
      }
      else
      {
        _lang="english";
        request.getSession().setAttribute("language",_lang);
      }
    }
    catch(IllegalStateException _ise_ )
    {
      /* 当前会话为 No_Session 会话，则不处理语言设置项 */
    }
  }

  // For example the language "english" gives the class name com.eldaro.languages.english.
  String _LangClass = "com.eldaro.languages."+_lang;

      out.write("\r\n");
      out.write("\r\n");

	// property_types[i] and property_str[i] go together: each type has its display label at the
	// same index, seven pairs in all.
	String [] property_types = {"VARCHAR","INT","FLOAT","DATE","DATETIME","CHAR","TEXT"};
	String [] property_str = {"字符串(VARCHAR)","整数(INT)","浮点数(FLOAT)","日期(DATE)","日期时间(DATETIME)","字符(CHAR)","文本(TEXT)"};
	String [] extra_types = {"","BINARY","UNSIGNED","UNSIGNED ZEROFILL"};
	
// Everything from here runs inside a try whose finally block closes the replaced connection and
// returns the pooled one.
try{
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>jspMyAdmin</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      out.write("\r\n");
      //  eb:skinElement
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinElement_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skinElement_0.setPageContext(pageContext);
      _jspx_th_eb_skinElement_0.setParent(null);
      _jspx_th_eb_skinElement_0.setName("net.prilavex.global.skin.css");
      _jspx_th_eb_skinElement_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_eb_skinElement_0 = _jspx_th_eb_skinElement_0.doStartTag();
        // When the tag wants its body, the body is written into a pushed BodyContent unless the
        // tag asked for EVAL_BODY_INCLUDE. The finally block pops it so that out again points at
        // the page writer even if writing the body fails.
        if (_jspx_eval_eb_skinElement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skinElement_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skinElement_0.doInitBody();
            do {
      out.write("\r\n");
      out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
              int evalDoAfterBody = _jspx_th_eb_skinElement_0.doAfterBody();
              // The body is repeated only while doAfterBody asks for EVAL_BODY_AGAIN.
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_eb_skinElement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_eb_skinElement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skinElement_0.release();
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
      //  eb:skinElement
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinElement_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skinElement_1.setPageContext(pageContext);
      _jspx_th_eb_skinElement_1.setParent(null);
      _jspx_th_eb_skinElement_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_eb_skinElement_1.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_eb_skinElement_1 = _jspx_th_eb_skinElement_1.doStartTag();
        if (_jspx_eval_eb_skinElement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skinElement_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skinElement_1.doInitBody();
            do {
      out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
              int evalDoAfterBody = _jspx_th_eb_skinElement_1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_eb_skinElement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_eb_skinElement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skinElement_1.release();
      }

      out.write("当前位置：\r\n");

		// 如果是刚刚创建的数据库，则使用新建的数据库名。
		if ( _var.notEmpty("db_to_create") )
		{
			_var.set("db",_var.get("db_to_create"));
		}

        if( _var.notEmpty("db") )
        {
      out.write("\r\n");
      out.write("     数据库[<font color=red>");
      // Names are decoded from their stored form first and then HTML-escaped, so a name with '<'
      // or '&' prints as text.
      out.print( eldaRoUtil.htmlSpecialChars( DBNameDeal.decode( _var.get("db") ) ) );
      out.write("</font>]\r\n");
      out.write("   ");

          if( _var.get("table") != null && !_var.get("table").equals("")  )
          {

      out.write("\r\n");
      out.write("          - 数据表[<font color=red>");
      out.print( eldaRoUtil.htmlSpecialChars( DBNameDeal.decode( _var.get("table") ) ) );
      out.write("</font>]\r\n");
      out.write("   ");

          }

        }
		// Closes the pooled connection held in "ds_conn" and stores a new direct connection to _db
		// there. From here on every query of this request runs on that new connection.
		mysql_select_db( pageContext , $MC , _ServerRequested , _db );

      out.write("</td>\r\n");
      out.write("    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
      //  eb:skinElement
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_eb_skinElement_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_eb_skinElement_2.setPageContext(pageContext);
      _jspx_th_eb_skinElement_2.setParent(null);
      _jspx_th_eb_skinElement_2.setName("net.prilavex.global.skin.back");
      _jspx_th_eb_skinElement_2.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_eb_skinElement_2 = _jspx_th_eb_skinElement_2.doStartTag();
        if (_jspx_eval_eb_skinElement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_eb_skinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_eb_skinElement_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_eb_skinElement_2.doInitBody();
            do {
      out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_eb_skinElement_2.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_eb_skinElement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_eb_skinElement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_eb_skinElement_2.release();
      }
      out.write("</a></td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("\r\n");
      out.write("\r\n");

	String _query = "";
	String _pkey = "";
	String _indexkey = "";
	String _uniquekey = "";
	String _after_field = "";

	
	// These values seed the statement pieces, so any text posted as "query", "primary", "index" or
	// "unique" becomes a prefix of the built clause or key list.
	if( _var.notEmpty( "query"       ) )_query = _var.get("query");
	if( _var.notEmpty( "primary"     ) )_pkey = _var.get("primary");
	if( _var.notEmpty( "index"       ) )_indexkey = _var.get("index");
	if( _var.notEmpty( "unique"      ) )_uniquekey = _var.get("unique");
	if( _var.notEmpty( "after_field" ) )_after_field = _var.get("after_field");
	
	String _sql = "";
	
    if( _var.notEmpty("submit") )
	 {

		// The field_* arrays are parallel, one entry per column row of the form. field_primary,
		// field_index and field_unique instead hold row numbers of ticked boxes and are null when
		// nothing was ticked.
		String _field_name[] = request.getParameterValues("field_name");
		String _field_type[] = request.getParameterValues("field_type");
		String _field_length[] = request.getParameterValues("field_length");
		String _field_default[] = request.getParameterValues("field_default");
		String _field_null[] = request.getParameterValues("field_null");
		String _field_extra[] = request.getParameterValues("field_extra");
		String _field_primary[] = request.getParameterValues("field_primary");
		String _field_index[] = request.getParameterValues("field_index");
		String _field_unique[] = request.getParameterValues("field_unique");
  

			// Builds one ADD clause per field. For example, fields a (INT, NOT NULL) and b
			// (VARCHAR, length 20, NOT NULL), with no default, no extra and after_field "--end--",
			// give "a INT NOT NULL , ADD b VARCHAR(20) NOT NULL , ADD " before the trailing
			// separator is removed.
			for(int i=0;i<_field_name.length;i++ )
			{
				// the type, null and extra come from the form's lists, the length is digits
				if ( !eldaRoUtil.isFormColumn(_field_type[i], _field_length[i], _field_null[i], _field_extra[i]) )
					throw new ServletException("Invalid column definition");
				_query += DBNameDeal.encode( EBString.jspr(_field_name[i]).sys() ) + " " + _field_type[i];
					if ( !_field_length[i].equals("") )
					_query += "(" + eldaRoUtil.stripSlashes( _field_length[i] ) + ") ";
					// The default is unescaped and re-escaped before it goes between single
					// quotes, so an already slashed value is not escaped twice.
					if ( !_field_default[i].equals("") )
					_query += " DEFAULT  '" + eldaRoUtil.addSlashes( eldaRoUtil.stripSlashes( _field_default[i]) ) + "' " ;
				_query += _field_null[i] + " " + _field_extra[i];
				
				// "--end--" adds no position, so the columns are appended. Otherwise the first new
				// column goes FIRST or AFTER the chosen existing column, and each later one goes
				// AFTER the new column before it. For example, with after_field x, a goes AFTER
				// `x` and b goes AFTER a, which keeps the form's order.
				if (!_after_field.equals("--end--")){
					if (i == 0){
						if (_after_field.equals("--first--")){
							_query += " FIRST " ;
						}
						else {
							_query += " AFTER " + quoteIdentifier( eldaRoUtil.stripSlashes( _after_field ) ) + " ";
						}
							
					}
					else
					{
						_query += " AFTER " + eldaRoUtil.stripSlashes( DBNameDeal.encode( EBString.jspr(_field_name[i-1]).sys() ) ) + " ";
					}
				}
				
				_query += ", ADD ";
			}

			// Removes only the final ", ADD " separator; with the example above the statement
			// becomes ALTER TABLE `t` ADD a INT NOT NULL , ADD b VARCHAR(20) NOT NULL.
			String _t = eldaRoUtil.replaceLast( _query , ", ADD " , "" );
			_sql = "ALTER TABLE " + quoteIdentifier( _tbltc ) + " ADD " + _t;
			// Runs on the "ds_conn" connection set by mysql_select_db.
			ResultSet _result = mysql_query( pageContext , _sql );
			
			// Row numbers are turned back into field names. For example field_primary ["0","1"]
			// with names a, b gives "a, b, ", then "a, b", and the statement ALTER TABLE `t` ADD
			// PRIMARY KEY (a, b). A row number outside field_name makes the array access throw.
			if (_field_primary != null)
			{
				for (int i=0;i<_field_primary.length;i++)
				{
					int index = Integer.parseInt(_field_primary[i]);
					_pkey += DBNameDeal.encode( EBString.jspr(_field_name[index]).sys() ) + ", ";
				}
				_t = eldaRoUtil.replaceLast( _pkey , ", " , "" );
				_t = "ADD PRIMARY KEY ("+ _t +")";
				_sql = "ALTER TABLE " + quoteIdentifier( _tbltc ) + " " + _t;
				_result = mysql_query( pageContext , _sql );
			}
			
			// Same steps as the primary key, but every ticked row goes into a single unnamed ADD
			// INDEX over all those columns.
			if (_field_index != null)
			{
				for (int i=0;i<_field_index.length;i++)
				{
					int index = Integer.parseInt(_field_index[i]);
					_indexkey += DBNameDeal.encode( EBString.jspr(_field_name[index]).sys() ) + ", ";
				}
				_t = eldaRoUtil.replaceLast( _indexkey , ", " , "" );
				_t = "ADD INDEX ("+ _t +")";
				_sql = "ALTER TABLE " + quoteIdentifier( _tbltc ) + " " + _t;
				_result = mysql_query( pageContext , _sql );
			}
			
			// Same steps again, producing one ADD UNIQUE over all ticked columns.
			if (_field_unique != null)
			{
				for (int i=0;i<_field_unique.length;i++)
				{
					int index = Integer.parseInt(_field_unique[i]);
					_uniquekey += DBNameDeal.encode( EBString.jspr(_field_name[index]).sys() ) + ", ";
				}
				_t = eldaRoUtil.replaceLast( _uniquekey , ", " , "" );
				_t = "ADD UNIQUE ("+ _t +")";
				_sql = "ALTER TABLE " + quoteIdentifier( _tbltc ) + " " + _t;
				_result = mysql_query( pageContext , _sql );
			}
			
			
			// Only the result of the last statement run is closed here.
			_result.close();  
			
			// _sql holds the last statement run, so that is the one shown on the result page.
			_var.setRequestAttribute( "message" , "数据表： " + DBNameDeal.decode( _tbltc ) + " 结构被改变。" );
			_var.setRequestAttribute( "sql_query" , _sql );
	
      //  jsp:include
      pageContext.include("tbl_properties.jsp");
    
	}
	else
	{
			// Tells the included form page to post back to this page.
			_var.setRequestAttribute("action","tbl_addfield.jsp");
	
      //  jsp:include
      pageContext.include("tbl_properties.inc.jsp");
    
	}

      out.write("\r\n");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
      out.write("\r\n\r\n");

}
finally
{
			// "ds_conn" normally holds the connection opened by mysql_select_db by now. It is
			// closed only when it is not the pooled one, and the pooled connection is then always
			// handed back to the pool.
			java.sql.Connection cur_conn = (java.sql.Connection)pageContext.getAttribute("ds_conn");
			if (cur_conn != null && cur_conn != _mysql_conn) try { cur_conn.close(); } catch (java.sql.SQLException e) { }
			_cpm.releaseConnection(_mysql_conn);
}
      out.write("\r\n\r\n");
          } catch (Throwable t) {
                // Resets out to the page writer in case a body buffer was still pushed, drops
                // buffered output, and lets the page context forward the error to error.jsp.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
          } finally {
              // Runs on every path, including the early SKIP_PAGE returns.
              if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
    }

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it, so for example a`b becomes
     * `a``b`.
     */
    private static String quoteIdentifier( String _name )
    {
      return "`" + _name.replace( "`" , "``" ) + "`";
    }

    /**
     * Looks up the ACL service and asks it about the manager application. Denial is signalled only
     * by an exception, which is rethrown as NotPermittedException with the same message; the
     * call's return value is not read.
     */
    public void checkManagerPermission( String _PermissionName ) throws NotPermittedException
    {
      try
      {
        ACLService _ac = (ACLService)EBObjectLocator.getEBObjectHome( "net.prilavex.services.acl" ).getEBObject();

        _ac.hasPermission( _PermissionName , "net.prilavex.applications.ebxmis.manager" , 0);
      }
      catch(Exception _ex)
      {
        throw new NotPermittedException(_ex.getMessage());
      }
    }

    /**
     * Manager permission passes at once. If it fails, a Query_type of 4 is denied straight away;
     * any other type falls back to a check on the named table with that type, and a failure there
     * is reported with the table check's message.
     */
    public void checkTablePermission( String _PermissionName , String _TableName , int Query_type ) throws NotPermittedException
{
      try
      {
        checkManagerPermission(_PermissionName);
        return;
      }
      catch(Exception ex_)
      {
        if ( Query_type == 4 )
        {
          throw new NotPermittedException(ex_.getMessage());
        }
        try
        {
          ACLService _ac = (ACLService)EBObjectLocator.getEBObjectHome( "net.prilavex.services.acl" ).getEBObject();
          _ac.hasPermission( _PermissionName , _TableName , Query_type);
        }
        catch(Exception _ex)
        {
          throw new NotPermittedException( _ex.getMessage() );
        }
      }
    }
    
    /**
     * Renders a result set as an HTML table with sortable headers and edit and delete links per
     * row. When both table and db are set, it first counts the table's rows and reads its keys on
     * "ds_conn". Each row's link condition is built from all its column values. The row count walk
     * resets the cursor, and navigation is drawn at the end.
     */
    public void display_table( ResultSet _set, eldaRoConfig _cfg, eldaRoVar _var , PageContext _context) throws java.io.IOException,java.sql.SQLException
{
   
    
  String _sql_query =  _var.get("sql_query");
  boolean _use_EB_sql_query = false;
  EBString _EB_sql_query = null;
  if (_var.existKey("EB_sql_query") && _var.notEmpty("EB_sql_query") )
  {
  _EB_sql_query = (EBString)_var.get((Object)"EB_sql_query");
  _use_EB_sql_query = true;
  }
  Hashtable _primary_keys = new Hashtable();
  _primary_keys.put("PRIMARY","");
  
  JspWriter _out = _context.getOut(); 

  // A "sessionMaxRows" value overrides the configured page size; if none is given, the configured
  // size is stored back so later pages carry it.
  if(_var.existKey("sessionMaxRows"))
    _cfg.set("cfgMaxRows", _var.get("sessionMaxRows") );
  if(!_var.existKey("sessionMaxRows"))
    _var.set("sessionMaxRows",_cfg.get("cfgMaxRows"));

  _out.println(load_javascript());
  /* check how many rows we have and get current position */
  if( _var.notEmpty("table") && _var.notEmpty("db") )
  {
  String _ss = "SELECT COUNT(*) as total FROM " + _var.get("table");
    ResultSet rs = mysql_query( _context , _ss);
    Hashtable _line = mysql_fetch_hashtable( rs );  
    _var.set("total",(String)_line.get("total"));
    rs.close();
    _line.clear();

  // A PRIMARY row sets the primary column; each later PRIMARY row overwrites it, so a composite
  // key keeps only its last column. Unique non-primary keys are kept under "INDEX-" plus the key
  // name.
  _ss = "SHOW KEYS FROM " + _var.get("table");
    rs = mysql_query( _context , _ss);
    _line = null;
    
    while( (_line = mysql_fetch_hashtable( rs )) != null )
    {
    if( _line.get("Key_name").equals("PRIMARY") )
    {
      _primary_keys.put("PRIMARY",_line.get("Column_name"));
    }
    else
    {
      if( _line.get("Non_unique").equals("0") )
      {
      _primary_keys.put("INDEX-"+_line.get("Key_name"),_line.get("Column_name"));
      }
    }
    }

    rs.close();

  }

  boolean _uniqueTable = !_primary_keys.get("PRIMARY").equals("");

    int _pos = 0;
    if ( _var.notEmpty("pos") )  _pos = Integer.parseInt(_var.get("pos"));
    // For example pos 30 with cfgMaxRows 30 gives pos_next 60 and pos_prev 0.
    int _pos_next = _pos +  Integer.parseInt( _cfg.get("cfgMaxRows") );
    _var.set("pos_next" , String.valueOf(_pos_next) );
    _var.set("pos_prev" , String.valueOf(_pos -  Integer.parseInt( _cfg.get("cfgMaxRows") )));
    int _i = 0;


  /** display position message **/
  String _add_msg = "";
    // The range message needs a total above 1. For example pos 30 and pos_next 60 show 30 - 59.
    // The extra count is added only when "SelectNumRows" differs from the total.
    if( _var.notEmpty("total") && Integer.parseInt( _var.get("total") ) > 1)
    {

      if (_var.notEmpty("SelectNumRows")
        && Integer.parseInt( _var.get("SelectNumRows") ) != Integer.parseInt( _var.get("total") ) 
      )
      {
        _add_msg = ", 查询出 " + _var.get("SelectNumRows") + " 条记录";

      }
  String _se = "" ;
	if (_var.notEmpty("se"))
		_se = _var.get("se");

      //sets the message
      _var.set("message","本页显示 " + _pos + " - " + (_pos_next-1) + " (表中共有 "+ _se + _var.get("total") +" " + " 记录条"+")" + _add_msg  );

      _out.println( show_message(_cfg,_var) );
    }
  else
  {
  //sets the message
  _var.set("message","执行结果");

    _out.println( show_message(_cfg,_var) );
  }
  
    _out.println("</td>");
    ResultSetMetaData _metaData = _set.getMetaData();
    // mysql_num_rows walks the set and puts the cursor back before the rows are printed below.
    boolean _has_more_then_one_row = ( mysql_num_rows(_set) > 1 ) ? true : false;
    String _table_name = _metaData.getTableName(1);

  _out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
  _out.println("<tr class=\"btd\">");
  String _column_name = "";
  for(_i= 1 ;_i<=_metaData.getColumnCount();_i++)
  {
     _column_name = _metaData.getColumnName(_i);

    if( _has_more_then_one_row )
    {
      _out.println("<td>");
      // Sort links are left out for SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS output.
      if(( _sql_query.indexOf("SHOW VARIABLES") < 0) && ( _sql_query.indexOf("SHOW PROCESSLIST") < 0 ) && (_sql_query.indexOf("SHOW STATUS") < 0))
      {
      // Each header links back to sql.jsp with the same query plus an order by on that column in
      // the configured direction.
      _out.println("<a href=\"sql.jsp?server="+ _var.get("server") +"&db="+ _var.get("db") +"&pos="+ _pos +"&sql_query="+ URLEncoder.encode(new EBString( _sql_query , "GB2312" ).sys()) +"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+ _column_name +" " + _cfg.get("cfgOrder"))) +"&table="+ _metaData.getTableName(_i) +"\">"+ DBNameDeal.decode( _column_name ) +"</a>");
      }
      else
      {
    _out.println( DBNameDeal.decode( _metaData.getColumnName(_i) ) );
    }
      _out.println("</td>");
    }
    else
      _out.println("<td>"+ DBNameDeal.decode( _metaData.getColumnName(_i) ) +"</td>");
   }
  _out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
  String _b_color = "";
  String _get_pid = "";
  for( _i = 0 ; _set.next() ; _i++ )
  {
    _b_color = (_i%2 == 0) ? _cfg.get("cfgBgcolorOne") : _cfg.get("cfgBgcolorTwo");
    _out.println("<tr bgcolor=\"bborder\">");
    String _sql = "";
    for(int _j = 1;_j <= _metaData.getColumnCount();_j++)
    {
      // NUMERIC values are printed as is; other types are HTML-escaped. LONGVARCHAR cells omit the
      // trailing space entity.
      if( _metaData.getColumnType(_j) == java.sql.Types.NUMERIC)
      {
      _out.println("<td class=\"btd\">&nbsp;"+ _set.getString(_j) +"&nbsp;</td>");
      if( _sql_query.indexOf("SHOW PROCESSLIST") > 0)
      _get_pid = _set.getString(_j);
      }
      else if( _metaData.getColumnType(_j) == java.sql.Types.LONGVARCHAR)
      {
      _out.println("<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(_set.getString(_j)) +"</td>");
      }
      else
      {
      _out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(_set.getString(_j))+"&nbsp;</td>");
      }

    // Each column adds " col = 'value' AND". The next step cuts the last AND, so id=1, n=x gives "
    // id = '1' AND n = 'x' ".
    _sql = _sql + " " + _metaData.getColumnName(_j) + " = '"+ eldaRoUtil.addSlashes( _set.getString(_j) ) +"' AND";
    }

    String _tmp =  _sql.substring(0,_sql.lastIndexOf("AND")) + _sql.substring(_sql.lastIndexOf("AND")+3,_sql.length());

    _sql = new EBString(_tmp).sys();


//query_part
  String _qp = new EBString("server=" + _var.get("server") + "&db=" + _var.get("db") + "&table=" + _table_name + "&pos=" + _var.get("pos") ).sys();
  String _goto_str = "sql.jsp";

    // A "goto" target is used only when the request has a query string and that string is empty.
    if (_var.notEmpty("goto") && ((HttpServletRequest)_context.getRequest()).getQueryString() != null && ((HttpServletRequest)_context.getRequest()).getQueryString().equals("")) 
    {
  _goto_str = _var.get("goto");
    }
  
  // The edit link carries the row condition as primary_key, and the EBString form of the query is
  // preferred when it is set.
  if( _use_EB_sql_query )
  {
  _out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(_sql)+"&"+_qp + "&sql_query=" + URLEncoder.encode(_EB_sql_query.sys()) +"&access=2&goto="+ _goto_str +"\">" + "编辑" + "</a></td>");
  }
  else
  {
    _out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(_sql)+"&"+_qp+"&sql_query="+ URLEncoder.encode( new EBString( _sql_query , "GB2312" ).sys() ) +"&access=2&goto="+ _goto_str +"\">" + "编辑" + "</a></td>");
  }
  
    // The delete link sends a DELETE FROM with this row's condition to sql.jsp and returns to
    // db_details.jsp afterwards.
    _out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+ URLEncoder.encode("DELETE FROM " + _table_name + " WHERE "+ _sql) + "&" + _qp + "&zero_rows=" + URLEncoder.encode(new EBString("已删除" , "GB2312").sys()) + "&access=2&goto=db_details.jsp\">" + "删除" + "</a></td>");
    
    if ( _sql_query.equals("SHOW PROCESSLIST") ){
      _out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+ _get_pid))+"&goto=main.jsp\">KILL</a></td>");
    }

    _out.println("</tr>");
   }

    _out.println("</table>");

    show_table_navigation( _out , _cfg , _var , _context.getRequest() , _set );
}
/**
 * Same counting, message and paging set-up as display_table, but headers are not decoded and the
 * message is blank for small results. When "showsystemvariable" is "false", each row gets a kill
 * link that uses its first column as the process id. The row condition uses only key columns when
 * the table has them.
 */
public void display_table_for_system_variable_show( ResultSet _set, eldaRoConfig _cfg, eldaRoVar _var , PageContext _context) throws java.io.IOException,java.sql.SQLException
{
  String _sql_query =  _var.get("sql_query");
  boolean _use_EB_sql_query = false;
  EBString _EB_sql_query = null;
  if (_var.existKey("EB_sql_query") && _var.notEmpty("EB_sql_query") )
  {
  _EB_sql_query = (EBString)_var.get((Object)"EB_sql_query");
  _use_EB_sql_query = true;
  }
  Hashtable _primary_keys = new Hashtable();
  _primary_keys.put("PRIMARY","");
  
  JspWriter _out = _context.getOut();

  if(_var.existKey("sessionMaxRows"))
    _cfg.set("cfgMaxRows", _var.get("sessionMaxRows") );
  if(!_var.existKey("sessionMaxRows"))
    _var.set("sessionMaxRows",_cfg.get("cfgMaxRows"));

  _out.println(load_javascript());
  /* check how many rows we have and get current position */
  if( _var.notEmpty("table") && _var.notEmpty("db") )
  {
  String _ss = "SELECT COUNT(*) as total FROM " + _var.get("table");
    ResultSet rs = mysql_query( _context , _ss);
    Hashtable _line = mysql_fetch_hashtable( rs );
    _var.set("total",(String)_line.get("total"));
    rs.close();
    _line.clear();

  _ss = "SHOW KEYS FROM " + _var.get("table");
    rs = mysql_query( _context , _ss);
    _line = null;
    
    while( (_line = mysql_fetch_hashtable( rs )) != null )
    {
    if( _line.get("Key_name").equals("PRIMARY") )
    {
      _primary_keys.put("PRIMARY",_line.get("Column_name"));
    }
    else
    {
      if( _line.get("Non_unique").equals("0") )
      {
      _primary_keys.put("INDEX-"+_line.get("Key_name"),_line.get("Column_name"));
      }
    }
    }

    rs.close();

  }
  boolean _uniqueTable = !_primary_keys.get("PRIMARY").equals("");
    int _pos = 0;
    if ( _var.notEmpty("pos") )  _pos = Integer.parseInt(_var.get("pos"));

    int _pos_next = _pos +  Integer.parseInt( _cfg.get("cfgMaxRows") );
    _var.set("pos_next" , String.valueOf(_pos_next) );
    _var.set("pos_prev" , String.valueOf(_pos -  Integer.parseInt( _cfg.get("cfgMaxRows") )));
    int _i = 0;
  /** display position message **/
  String _add_msg = "";
    if( _var.notEmpty("total") && Integer.parseInt( _var.get("total") ) > 1)
    {

      if (_var.notEmpty("SelectNumRows")
        && Integer.parseInt( _var.get("SelectNumRows") ) != Integer.parseInt( _var.get("total") )
      )
      {
        _add_msg = ", 查询出 " + _var.get("SelectNumRows") + " 条记录";

      }
  String _se = "" ;
	if (_var.notEmpty("se"))
		_se = _var.get("se");

      //sets the message
      _var.set("message","本页显示 " + _pos + " - " + (_pos_next-1) + " (表中共有 "+ _se + _var.get("total") +" " + " 记录条"+")" + _add_msg  );

      _out.println( show_message(_cfg,_var) );
    }
  else
  {
  //sets the message
  _var.set("message","");

    _out.println( show_message(_cfg,_var) );
  }
  
    _out.println("</td>");
    ResultSetMetaData _metaData = _set.getMetaData();
    boolean _has_more_then_one_row = ( mysql_num_rows(_set) > 1 ) ? true : false;
    String _table_name = _metaData.getTableName(1);

  _out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
  _out.println("<tr class=\"btd\">");
  String _column_name = "";
  for(_i= 1 ;_i<=_metaData.getColumnCount();_i++)
  {
     _column_name = _metaData.getColumnName(_i);

    if( _has_more_then_one_row )
    {
      _out.println("<td>");
      if(( _sql_query.indexOf("SHOW VARIABLES") < 0) && ( _sql_query.indexOf("SHOW PROCESSLIST") < 0 ) && (_sql_query.indexOf("SHOW STATUS") < 0))
      {
      _out.println("<a href=\"sql.jsp?server="+ _var.get("server") +"&db="+ _var.get("db") +"&pos="+ _pos +"&sql_query="+ URLEncoder.encode(eldaRoUtil.odb_disp(_sql_query)) +"&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp((" order by "+ _column_name +" " + _cfg.get("cfgOrder")))) +"&table="+ _metaData.getTableName(_i) +"\">"+ _column_name +"</a>");
      }
      else
      {
    _out.println(_metaData.getColumnName(_i));
    }
      _out.println("</td>");
    }
    else
      _out.println("<td>"+_metaData.getColumnName(_i)+"</td>");
   }
  // Reading "showsystemvariable" requires it to be set; the operation column appears only for
  // "false".
  if( _var.get("showsystemvariable").equals("false"))
  _out.println("<td>操作</td>");
  String _b_color = "";
  String _get_pid = "";
  for( _i = 0 ; _set.next() ; _i++ )
  {
    _b_color = (_i%2 == 0) ? _cfg.get("cfgBgcolorOne") : _cfg.get("cfgBgcolorTwo");
    _out.println("<tr bgcolor=\"bborder\">");
    String _sql = "";
    for(int _j = 1;_j <= _metaData.getColumnCount();_j++)
    {
      if( _metaData.getColumnType(_j) == java.sql.Types.NUMERIC)
      {
      _out.println("<td class=\"btd\">&nbsp;"+ _set.getString(_j) +"&nbsp;</td>");
      }
      else if( _metaData.getColumnType(_j) == java.sql.Types.LONGVARCHAR)
      {
      _out.println("<td class=\"btd\">&nbsp;"+ eldaRoUtil.htmlSpecialChars(_set.getString(_j)) +"</td>");
      }
      else
      {
      _out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(_set.getString(_j))+"&nbsp;</td>");
      }

      if( _j == 1 &&_var.get("showsystemvariable").equals("false") )
      _get_pid = _set.getString(_j);

      // With a primary key, only that column enters the condition; else unique index columns; else
      // every column.
      if( _uniqueTable == true )
      {
      if( _primary_keys.get("PRIMARY").equals( _metaData.getColumnName(_j) ) )
      _sql = _sql + " " + _metaData.getColumnName(_j) + " = '"+ eldaRoUtil.addSlashes( _set.getString(_j) ) +"' AND";
      }
      else
      {
        // The map always holds the PRIMARY placeholder, so a size above 1 means at least one
        // unique index was found.
        if( _primary_keys.size() > 1 )
      {
        if( _primary_keys.containsValue( _metaData.getColumnName( _j ) ))
        {
        _sql = _sql + " " + _metaData.getColumnName(_j) + " = '"+ eldaRoUtil.addSlashes( _set.getString(_j) ) +"' AND";
      }
    }
    else
     {
       _sql = _sql + " " + _metaData.getColumnName(_j) + " = '"+ eldaRoUtil.addSlashes( _set.getString(_j) ) +"' AND";
      }
    }

    }


    String _tmp =  _sql.substring(0,_sql.lastIndexOf("AND")) + _sql.substring(_sql.lastIndexOf("AND")+3,_sql.length());
    _sql = new EBString(_tmp).sys();

//query_part
  String _qp = new EBString("server=" + _var.get("server") + "&db=" + _var.get("db") + "&table=" + _table_name + "&pos=" + _var.get("pos") ).sys();

  String _goto_str = "sql.jsp";

    if (_var.notEmpty("goto") && ((HttpServletRequest)_context.getRequest()).getQueryString() != null && ((HttpServletRequest)_context.getRequest()).getQueryString().equals("")) 
    {
  _goto_str = _var.get("goto");
    }
  

  if( _var.get("showsystemvariable").equals("false"))
  {
  _out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))+"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+ _get_pid))+"&goto=main.jsp\">"+"终止进程"+"</a></td>");
  }
    _out.println("</tr>");
   }

    _out.println("</table>");
}

  /**
   * Returns the login account id held by the request's EBIFContext.
   */
  public String getRoleID( HttpServletRequest _request ) throws EBIFContextNotExistException
  {
    String _xmlPath = "";
  EBIFContext _ec = EBIFContext.getEBIFContext( _request );
  return _ec.getLoginAccountID();
  }
  
  /**
   * Builds one INSERT statement per row of the table. The array is sized by mysql_num_rows, which
   * leaves the cursor before the first row. For example, with showcolumns set and row (1, NULL) of
   * columns id and name, the result is "INSERT INTO t (id, name) VALUES ( '1', NULL)" followed by
   * new_line.
   */
  public String[] get_table_content( PageContext _context, eldaRoConfig _cfg, eldaRoVar _var , String table , String new_line)
   throws java.sql.SQLException
{
  ResultSet _set = mysql_query( _context , "SELECT * FROM "+ table);
  String[] _result = new String[ mysql_num_rows(_set) ];
  ResultSetMetaData _metaData = _set.getMetaData();

  String _fields_list = "(";

  int k = 0;

  for(int i= 1 ;i<=_metaData.getColumnCount();i++)
    _fields_list = _fields_list + _metaData.getColumnName(i) + ", ";

  _fields_list = eldaRoUtil.replaceLast(_fields_list,", ","") + ")";
  
  String _temp = "";
  
  if( _var.get("showcolumns") != null )
  {
    _temp =  "INSERT INTO "+ table + " " + _fields_list +" VALUES (";
  }
  else
  {
    _temp =  "INSERT INTO "+table +" VALUES (";
    }

  for (k = 0; _set.next(); k++)
  {
  String _ss_ = "";
  String _fields_values = "";

    for(int j = 1;j <= _metaData.getColumnCount();j++)
    {
    _ss_ = _set.getString(j);
    
      // SQL NULL becomes the keyword NULL and the empty string stays ''; other values are
      // slash-escaped inside quotes.
      if(_ss_ == null)
        _fields_values = _fields_values + " NULL,";
    else if( _ss_.equals("") )
        _fields_values = _fields_values + " '',";
      else
          _fields_values = _fields_values + " '"+ eldaRoUtil.addSlashes(_ss_) +"',";
       }

     _fields_values = eldaRoUtil.replaceLast(_fields_values,",","");
     _result[k] = _temp + _fields_values + ")" + new_line;
  }

  _set.close();

  return ( _result );
}
/**
 * Turns each row into one separator-joined line. SQL NULL becomes the text NULL and empty stays
 * empty; for example row (1, "", NULL) with ";" gives "1;;NULL" once the trailing separator is
 * removed.
 */
public String[] get_table_csv( PageContext _context, eldaRoConfig _cfg, eldaRoVar _var , String table , String separator)
   throws java.sql.SQLException
{
  ResultSet _set = mysql_query( _context , "SELECT * FROM "+ table);
  String[] _result = new String[ mysql_num_rows(_set) ];
  ResultSetMetaData _metaData = _set.getMetaData();

  int k = 0;

  for (k = 0; _set.next() ; k++)
  {
  String _ss_ = "";
  String _fields_values = "";

    for(int j = 1;j <= _metaData.getColumnCount();j++)
    {
    _ss_ = _set.getString(j);

      if(_ss_ == null)
        _fields_values =  _fields_values +  "NULL" + separator;
    else if( _ss_.equals("") )
        _fields_values =  _fields_values + "" + separator;
      else
          _fields_values =  _fields_values  + eldaRoUtil.addSlashes(_ss_) + separator;
       }

     _fields_values = eldaRoUtil.replaceLast(_fields_values,separator,"");
     _result[k] = _fields_values ;
  }

  _set.close();

  return ( _result );
}
/**
 * Rebuilds a CREATE TABLE statement, optionally preceded by DROP TABLE IF EXISTS, from SHOW FIELDS
 * and SHOW KEYS. Columns of one key are joined with commas. Keys come out in Hashtable order, not
 * index order, and the whole text is unslashed at the end.
 */
public String get_table_def( PageContext _context, eldaRoConfig _cfg, eldaRoVar _var , String table , String new_line)
   throws java.sql.SQLException
{
  String _str = "";
  ResultSet _set = null;
  Hashtable _metaData = null;

  Hashtable _primary_keys = new Hashtable();
  
   if( _var.notEmpty("drop") )
   {
    _str = _str + "DROP TABLE IF EXISTS "+ table +";" +  new_line;
  }
    _str = _str + "CREATE TABLE "+table+" (" + new_line;

  _set = mysql_query( _context , "SHOW FIELDS FROM " + table );

    while( ( _metaData =mysql_fetch_hashtable( _set ) )!= null )
    {
    _str = _str + "   " + _metaData.get("Field") + " "+ _metaData.get("Type");
    // mysql_fetch_hashtable maps NULL to "", so a NULL default and an empty-string default both
    // lead to no DEFAULT clause.
    if( !_metaData.get("Default").equals("")  )
      _str = _str + " DEFAULT '"+ _metaData.get("Default") +"'";
    if( !_metaData.get("Null").equals("YES")  )
      _str = _str + " NOT NULL";
      if( !_metaData.get("Extra").equals("")  )
        _str = _str  + " " + _metaData.get("Extra");
      _str = _str + ","  + new_line;
    }

    // Removes the comma and new_line after the last column so the key lines can add their own.
    _str  =  eldaRoUtil.replaceLast(_str , "," +  new_line , "");


  _set = mysql_query( _context , "SHOW KEYS FROM " + table );

    while( ( _metaData =mysql_fetch_hashtable( _set ) )!= null )
    {
    String _key_name = (String)_metaData.get("Key_name");
    // Unique non-primary keys get a "UNIQUE|" marker, so uk becomes "UNIQUE|uk", and substring(7)
    // later restores "uk" for the UNIQUE line.
    if( !_key_name.equals("PRIMARY") && _metaData.get("Non_unique").equals("0") )
    {
    _key_name = "UNIQUE|" + _key_name;
    }
      if( _primary_keys.containsKey(_key_name) )
      {
    _primary_keys.put( _key_name , _primary_keys.get(_key_name) + "," + _metaData.get("Column_name") );
      }
      else
      {
    _primary_keys.put(_key_name ,  _metaData.get("Column_name") );
    }
    }

  _set.close();


    java.util.Enumeration _keys = _primary_keys.keys();

    while( _keys.hasMoreElements() )
    {
    _str = _str + "," +  new_line;

    String _ak = (String)_keys.nextElement();
      if( _ak.equals("PRIMARY") )
           _str = _str + "   PRIMARY KEY ("+ _primary_keys.get(_ak) +")";
      else if( _ak.length() > 7 && _ak.substring(0 , 6).equals("UNIQUE")  )
      _str = _str + "   UNIQUE " + _ak.substring(7)+ " ("+ _primary_keys.get(_ak) +")";
    else
           _str = _str + "   KEY "+ _ak +" ("+ _primary_keys.get(_ak) +")";
    }

    _str = _str + new_line + ")";


    return ( eldaRoUtil.stripSlashes( _str ) );

}
/**
 * Returns the script tag that loads functions.js, which the paging forms call.
 */
public String load_javascript()
{
  return  "\n" +
  "<script language=\"javascript\" src=\"functions.js\" > </script>";
}
/**
* @param url database url
* @return java.sql.Connection connection
*/
public java.sql.Connection mysql_connect( String url ) throws java.sql.SQLException,ClassNotFoundException
{

    // Loads the MySQL driver class by name, then lets DriverManager open the given URL.
    java.lang.Class.forName("org.gjt.mm.mysql.Driver");
    return java.sql.DriverManager.getConnection( url );
}
/**
* @param _db database name
* @return java.sql.Connection connection
*/
public java.sql.Connection mysql_connect( PageContext _context, eldaRoConfig _cfg, int _ServerRequested, String _db ) throws java.sql.SQLException,ClassNotFoundException
{
  String url ="";
    java.lang.Class.forName("org.gjt.mm.mysql.Driver");
   // Unlike the page's own URL building, this form never adds a port.
   url ="jdbc:mysql://"+ _cfg.get4Server("host",_ServerRequested) +"/"+ _db +"?user="+ _cfg.get4Server("user",_ServerRequested) +"&password="+ _cfg.get4Server("password",_ServerRequested);
   return java.sql.DriverManager.getConnection( url );
}

/**
 * Advances one row and returns its values by column position, or null at the end. Any exception is
 * printed and also gives null, so callers cannot tell an error from the last row.
 */
public String[] mysql_fetch_array( java.sql.ResultSet resultset ) throws java.sql.SQLException
{

    try
    {
      if (resultset.next())
    {
        ResultSetMetaData metaData = resultset.getMetaData();
        String[] arr = new String [ metaData.getColumnCount() ];
        for (int _i = 1; _i <= metaData.getColumnCount();_i++ )
        {
          arr[_i-1] = resultset.getString( _i );
        }
        return arr;
    }
    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
    return null;
}

/**
 * Advances one row and maps column names to values. SQL NULL is stored as "" because Hashtable
 * rejects null values, and a repeated column name keeps the later value.
 */
public Hashtable mysql_fetch_hashtable( java.sql.ResultSet resultset ) throws java.sql.SQLException
{
    try
    {
      if (resultset.next())
      {
          ResultSetMetaData metaData = resultset.getMetaData();
          Hashtable arr = new Hashtable();
          for (int i = 1; i <= metaData.getColumnCount();i++ )
        {
      String _ss = resultset.getString(i);
      if(_ss != null)
      arr.put(metaData.getColumnName(i), _ss );
      else
          arr.put(metaData.getColumnName(i), "");
        }
      return arr;
      }
    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
    return null;
}
/**
* @return the number of rows in the result set, or -1 if the cursor
* position cannot be read or reset.
*/
public int mysql_num_rows( java.sql.ResultSet resultset ) throws java.sql.SQLException
{
      //not efficent
      int _restore_row = 0;
    // Remembers the current row and rewinds before counting; a set that cannot report or move its
    // cursor here yields -1.
    try
    {
       if (!resultset.isBeforeFirst())
        {
      _restore_row = resultset.getRow();
          resultset.beforeFirst();
        }
    }
    catch(Exception ex)
    {
      return  -1;
    }

        int rows = 0;
        while( resultset.next() )    {
        rows++;
        }
    // For example a cursor on row 3 of 10 counts 10 and goes back to row 3. A cursor that was
    // before the first row, or on no row, ends before the first row.
    if( _restore_row != 0) {
        resultset.absolute( _restore_row );
        } else {
        resultset.beforeFirst();
        }
        return rows;
}
/**
* @return a java.sql.ResultSet
*/
public java.sql.ResultSet mysql_query( java.sql.Connection connection , String query ) throws java.sql.SQLException
{
  // The query text is converted by eldaRoUtil.jspr_idb first; closeOnCompletion closes the
  // statement once its result set is closed.
  query = eldaRoUtil.jspr_idb(query);
    java.sql.PreparedStatement stm = connection.prepareStatement( query );
    stm.closeOnCompletion();
    return stm.executeQuery();
}



/**
* @return a java.sql.ResultSet
*/
public java.sql.ResultSet mysql_query( PageContext _context, String query ) throws java.sql.SQLException
{
    // Runs on whatever connection "ds_conn" holds at the time of the call, so results follow the
    // last mysql_select_db.
    java.sql.Connection _connection = (java.sql.Connection)_context.getAttribute("ds_conn");
    java.sql.PreparedStatement stm = _connection.prepareStatement( query );
    return ConnectionPoolManager.executeQuery(stm);
}


/**
* @return a java.sql.ResultSet
*/
public java.sql.ResultSet mysql_query( PageContext _context, EBString _ebstr ) throws java.sql.SQLException
{
    java.sql.Connection _connection = (java.sql.Connection)_context.getAttribute("ds_conn");
    // EBString.idb turns the EBString into the query text for the database.
    java.sql.PreparedStatement stm = _connection.prepareStatement( EBString.idb(_ebstr) );
    stm.closeOnCompletion();
    return stm.executeQuery();
}


/**
* @return a java.sql.ResultSet
*/
public java.sql.ResultSet mysql_query_for_select( PageContext _context, EBString _ebstr , String _table , String _else ) throws java.sql.SQLException
{
    // Runs the query once to learn column types, then builds a sum per numeric column. For example
    // id INT, name VARCHAR, price FLOAT with table t and _else " where x" give "select sum(id) as
    // id,sum(price) as price from t where x". It returns null when no column matches.
    String _query = "select ";
  java.sql.Connection _connection = (java.sql.Connection)_context.getAttribute("ds_conn");
    java.sql.PreparedStatement stm = _connection.prepareStatement( EBString.idb(_ebstr) );
  java.sql.ResultSet rs = stm.executeQuery();
  ResultSetMetaData _meta = rs.getMetaData();

  java.util.Vector _matched_fields = new java.util.Vector();
  int i;

  String _type = "";

  for ( i=1 ; i <= _meta.getColumnCount() ; i++ )
  {
    _type = _meta.getColumnTypeName(i).toLowerCase();
  // Type names are lowercased and matched by substring, so bigint and tinyint count through "int".
  if ( _type.indexOf("int") >= 0 || _type.indexOf("double") >= 0 || _type.indexOf("float") >= 0 || _type.indexOf("long") >= 0 )
  {
      _matched_fields.add( _meta.getColumnName(i) );
  }
  }

  if ( _matched_fields.size() == 0 )
  {
  return null;
  }
  for ( i=0 ;i < _matched_fields.size() ; i++ )
  {
  _query = _query +  "sum(" + _matched_fields.elementAt(i)  + ") as " + _matched_fields.elementAt(i) +",";
  }
  // Drops the trailing comma left by the loop.
  _type = _query.substring(0,_query.length()-1);
  _query = _type + " from "+ _table + _else;

    stm =_connection.prepareStatement( EBString.idb( new EBString(_query) ) ) ;
  rs = stm.executeQuery();
  return rs;
}
public void mysql_select_db(PageContext _context, eldaRoConfig _cfg, int _ServerRequested , String _db  ) throws java.sql.SQLException,ClassNotFoundException
{
    // The current "ds_conn" connection is closed before the new one replaces it, so callers must
    // not keep using the old reference.
    java.sql.Connection _connection = (java.sql.Connection)_context.getAttribute("ds_conn");
  _connection.close();

    java.lang.Class.forName("org.gjt.mm.mysql.Driver");
    java.sql.Connection _conn_temp = null;

  if( ( _cfg.get4Server("port",_ServerRequested) != null ) && !( _cfg.get4Server("port",_ServerRequested).equals("") ))
    _conn_temp = java.sql.DriverManager.getConnection("jdbc:mysql://"+ _cfg.get4Server("host",_ServerRequested) +":"+ _cfg.get4Server("port",_ServerRequested) +"/"+ _db +"?user="+ _cfg.get4Server("user",_ServerRequested) +"&password="+ _cfg.get4Server("password",_ServerRequested));
  else
    _conn_temp = java.sql.DriverManager.getConnection("jdbc:mysql://"+ _cfg.get4Server("host",_ServerRequested) +"/"+ _db +"?user="+ _cfg.get4Server("user",_ServerRequested) +"&password="+ _cfg.get4Server("password",_ServerRequested));

    _context.setAttribute("ds_conn", _conn_temp );

}
/*
* opening link to the manual page, or "" when no manual base is configured
**/
public String show_docu(String _manual_file , eldaRoConfig _cfg )
{
  // The returned anchor is left open; the caller writes the link text and closing tag.
  if ((_cfg.get("cfgManualBase") != null)
    && !( _cfg.get("cfgManualBase").equals("")) )
    return "<a href=\""+ _cfg.get("cfgManualBase") +"/"+ _manual_file +"\">";
  else
    return "";
}
public String show_message( eldaRoConfig _cfg, eldaRoVar _var )
{

    // Builds the status box. A reload script comes first when "reload" is "true", so the
    // navigation frame refreshes after changes. The message is decoded from its stored form before
    // display.
    StringBuffer _msg = new StringBuffer("");
  /** reload the navigation frame when requested **/
    if ( _var.notEmpty("reload") && _var.get("reload").equals("true") )
    {
        _msg.append("<script language=\"JavaScript1.2\">");
        _msg.append("parent.frames.nav.location.reload();");
        _msg.append("</script>");
    }

    _msg.append("<div align=\"left\">");
    _msg.append("<table border=\""+ _cfg.get("cfgBorder") +"\">"); // border
    _msg.append("     <tr>");
    _msg.append("      <td bgcolor=\""+ _cfg.get("cfgThBgcolor") +"\">"); //t h bgcolor
    _msg.append("      <font color=red>"+ DBNameDeal.decode(_var.get("message") ) + "</font><br>");
    _msg.append("      </td>");
    _msg.append("     </tr>");
    _msg.append("<tr>");
    _msg.append("<td bgcolor=\""+_cfg.get("cfgBgcolorOne")+"\">");
    _msg.append("    </table>");
    _msg.append("    </div>");

    return _msg.toString();

}
/*
* prints the navigation bar of a result table
**/
public void show_table_navigation( JspWriter _out, eldaRoConfig _cfg, eldaRoVar _var, ServletRequest _request, ResultSet _rs ) throws java.io.IOException , java.sql.SQLException
{
    // Missing position values default to 0; a missing cfgMaxRows makes the page size 0.
    int _pos        = (_var.existKey("pos") ? _var.getInt("pos") : 0);
    int _pos_prev   = (_var.existKey("pos_prev") ? _var.getInt("pos_prev") : 0);
    int _pos_next   = (_var.existKey("pos_next") ? _var.getInt("pos_next") : 0);

    int _max_row    = ( _cfg.get("cfgMaxRows") != null ? _cfg.getInt("cfgMaxRows") : 0 );
    int _SelectNumRows    = ( _var.existKey("SelectNumRows") ? _var.getInt("SelectNumRows") : 0 );

    String _server  = (_var.existKey("server") ? _var.get("server") : "");
    String _db      = (_var.existKey("db") ? (String)_var.get((Object)"db") : "");
    String _table   = (_var.existKey("table") ? (String)_var.get((Object)"table") : "");
  String _go_to   = (_var.existKey("goto") ? (String)_var.get((Object)"goto") : "");
  String _sql_query= (_var.existKey("sql_query") ? (String)_var.get((Object)"sql_query") : "");
  EBString _ebstr = new EBString(_sql_query);
  String _sql_query_disp = _ebstr.sys();
    String _sql_order = (_var.existKey("sql_order") ? (String)_var.get((Object)"sql_order") : "");
  String _statisticInfo = "";
  
  if( _var.existKey("statisticInfo") && _var.notEmpty("statisticInfo") )
  {
    _statisticInfo = (String)_var.get((Object)"statisticInfo");
    _out.println( DBNameDeal.decode(_statisticInfo) );

  }
  
  Hashtable _datas = (_var.existKey("totaldata") ? (Hashtable)_var.get((Object)"totaldata") : null );
  String _statisticsHTML = "";
  
  // "totaldata" maps column names to sums. The average divides each sum by SelectNumRows, so for
  // example 150 over 3 rows shows 50.0.
  if( _datas != null )
  {
  _out.println("<font size=2>统计结果</font><br>");
  java.util.Enumeration _keys = _datas.keys();
  String _k;
    
    while( _keys.hasMoreElements() )
    {
    _k = (String)_keys.nextElement();
    _statisticsHTML = _statisticsHTML + "&nbsp;&nbsp;<font size=2>"+ DBNameDeal.decode(_k)+"：列总和["+"<font color=red>"+ new EBString((String)_datas.get(_k)).disp() +"</font>]"+"&nbsp;&nbsp;列平均值:["+"<font color=red>"+ ( (  Double.valueOf( new EBString( (String)_datas.get(_k) ).disp() ).doubleValue()  )/( Integer.parseInt( _var.get("SelectNumRows") ) )  +"</font>]")+"</font><br>";
    }

     _out.println(_statisticsHTML);
    // The statistics HTML is encoded and sent in hidden statisticInfo fields so the next page can
    // show it again; without totals, the incoming statisticInfo is passed on.
    _statisticsHTML = DBNameDeal.encode( (new EBString( "<font size=2>统计结果</font><br>" +   _statisticsHTML ,"GB2312" )).sys() );
  }
  if( _statisticsHTML.equals("") )
    _statisticsHTML = _statisticInfo;
    
    int _pos_to_record  = (_var.existKey("sessionMaxRows") ? Integer.parseInt( (String)_var.get((Object)"sessionMaxRows") ) : 0 );


    _out.println("<!--  beginning of table navigation bar -->");
    _out.println("<table border=0 ><tr>");
    /* for Top Link */

    _out.println("     <form method=post");
    // The first-page form submits only when the position is at least one page in; with 30 rows per
    // page, pos 0 is blocked and pos 30 is allowed.
    _out.println("       onsubmit =\"return "+ ( _pos >= _max_row ?  "true;\"" :  "false;\"" )  );

    _out.println("action=\"sql.jsp?server=" + _server +
                            "&db=" + _db +
                            "&table=" + _table +
                "&sql_order=" + URLEncoder.encode(_sql_order) +
                "&pos=" + 0 +
                "&sessionMaxRows=" + _pos_to_record +
                "&goto=" + _go_to + "\">"
                      );

    _out.println("     <td>");
    _out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">"+
                  "<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes(_sql_query_disp) +"\" class=\"ts\">");
    _out.println("<input type=hidden name=statisticInfo value=\""+ _statisticsHTML +"\">");
    _out.println("     </td>");
    _out.println("     </form>"); /* end Top */

    /* for Prev Link */

    _out.println("     <form method=post onsubmit=\"return  "+( _pos >= _max_row ?  "true\"" :  "false\"" ) );

    _out.println(" action=\"sql.jsp?server=" + _server +
                            "&db=" + _db +
                            "&table=" + _table  +
                "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(_sql_order)) +
                "&pos=" + _pos_prev +
                "&sessionMaxRows=" + _pos_to_record +
                "&goto=" + _go_to + "\""
                      );

    _out.println("     ><td>");
    _out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">"
              + "<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes(_sql_query_disp) +"\" class=\"ts\">");
    _out.println("      </td>");
    _out.println("<input type=hidden name=statisticInfo value=\""+ _statisticsHTML +"\">");
    _out.println("      </form>"); /* end Prev */

    /* display and input text for get to record .... */


        _out.println("  <td>");
    _out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=" + _server +
                            "&db=" + _db +
                            "&table=" + _table  +
                "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(_sql_order)) +
                "&pos=" + _pos +
                "&sessionMaxRows=" + _pos_to_record +
                "&goto=" + _go_to + "\""
                      );
    _out.println("        >");
    _out.println("<td>");
    // The client-side check keeps pos2 within 0 to SelectNumRows-1. pos2 is blank once pos_next
    // reaches SelectNumRows; for example with 100 rows, pos_next 90 sends 90 and pos_next 120
    // sends nothing.
    _out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+ (_SelectNumRows-1) +")\""
           );
     _out.println("        >");


    _out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+ _pos_to_record +"\">"
              + "<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes( _sql_query_disp ) +"\" class=\"ts\">"
              + "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+ (_pos_next >= _SelectNumRows ?  "" : String.valueOf( _pos_next ) )  +"\" class=\"ts\">"
                   );

    _out.println("      </td>");
    _out.println("<input type=hidden name=statisticInfo value=\""+ _statisticsHTML +"\">");
    _out.println(" </form>");
    _out.println(" </td>");

    /* end for input text */

    /* for end Link */

    _out.println("<td>");
    // The last-page form submits only when a row count is known, another page exists, and the
    // current result holds a full page. It jumps to SelectNumRows minus the page size, for example
    // 100 - 30 = 70.
    _out.println("<form method=post onsubmit=\"return " +
    (  ( _var.notEmpty("SelectNumRows") && _pos +  _pos_to_record < _SelectNumRows &&  mysql_num_rows( _rs ) >= _pos_to_record )?  "true;\"" : "false;\"" )  );

    _out.println("  action=\"sql.jsp?server=" + _server +
                            "&db=" + _db +
                            "&table=" + _table +
                "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(_sql_order)) +
                "&pos=" + ( _SelectNumRows - _pos_to_record ) +
                "&sessionMaxRows=" + _pos_to_record +
                "&goto=" + _go_to + "\""
                      );

    _out.println("    ><td>");
    _out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">"
              + "<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes(_sql_query_disp) +"\" class=\"ts\">");
    _out.println("    </td>");
    _out.println("<input type=hidden name=statisticInfo value=\""+ _statisticsHTML +"\">");
    _out.println("</form>");

    _out.println("    </td>");


    _out.println("</tr></table>");
    _out.println("<!--  end of table navigation bar -->" );


}

    /**
     * Labels a column type by its uppercase prefix and keeps the uppercased type after the label.
     * DATETIME is excluded from the DATE test because it also starts with DATE, and VARCHAR is
     * tested before CHAR. Unmatched types are returned uppercased with no label.
     */
    String  type2str( String type )
    {
      String s1 = type.toUpperCase();
      if( s1.startsWith("VARCHAR") )
        return "字符串 " + s1;
      else if(s1.startsWith("INT"))
        return "整数 " + s1;
      else if(s1.startsWith("FLOAT"))
        return "浮点数 " + s1;
      else if(s1.startsWith("DATE") && !s1.startsWith("DATETIME"))
        return "日期 " + s1;
      else if(s1.startsWith("DATETIME"))
        return "日期时间 " + s1;
      else if(s1.startsWith("CHAR"))
        return "字符 " + s1;
      else if(s1.startsWith("TEXT"))
        return "文本 " + s1;
      else
      return s1;
    }
}
