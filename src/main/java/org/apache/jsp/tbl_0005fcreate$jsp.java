/*
 * Serves a page that shows a column-definition form for a new MySQL table and, when the form is
 * submitted, builds and runs the matching CREATE TABLE statement. A request first loads connection
 * settings from a properties file and reads its server, database, table and paging choices into a
 * request-variable object. It then takes a connection from a pool kept in application scope and
 * stores that connection in page scope under "ds_conn", where the mysql_query helpers look for it.
 * After a manager permission check, it either includes the form page or builds and runs the
 * statement and includes the table-properties page. The same class also holds helpers for paged
 * result tables, navigation bars, INSERT and CSV dumps, and table definitions, which all read
 * "ds_conn" or take their inputs as arguments.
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * The servlet container calls _jspService once per request. The helpers below get their inputs
 * from the PageContext or their parameters; the only field is the static init flag.
 */
public class tbl_0005fcreate$jsp extends HttpJspBase {

	/**
	 * Set once by the double-checked block in _jspService. Because it is static, every instance of
	 * this class in the same class loader shares it.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Empty, but it still runs exactly once, under the lock, before the flag is set.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {}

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
			// The outer test skips the lock once init has run. The inner test, made while holding
			// the lock, stops a second thread that also passed the outer test from running init
			// again.
			if (!_jspx_inited) {
			    synchronized (this) {
				if (!_jspx_inited) {
				    _jspx_init();
				    _jspx_inited = true;
				}
			    }
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the page context hands out its writer, so the page text, which contains
			// Chinese labels, is sent as gb2312.
			response.setContentType("text/html;charset=gb2312");
			// The arguments set error.jsp as the error page, turn the session on, and give the
			// writer an 8192-character buffer that flushes on its own when full.
			pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192,
				true);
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

			/* ---- skin:init ---- */
			SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
			_jspx_th_skin_init_0.setPageContext(pageContext);
			_jspx_th_skin_init_0.setParent(null);
			// The skin name comes from the context object attached to the request. If that lookup
			// throws, the outer catch passes the exception to the error page.
			_jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
			try {
			    int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
			    // A tag handler that does not implement BodyTag may not return EVAL_BODY_TAG, so
			    // that value is treated as a contract violation.
			    if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
				throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
			    // The init tag has no body, so the loop has nothing to emit and repeats only while
			    // doAfterBody asks for another pass.
			    if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
				do {
				} while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			    }
			    // When doEndTag returns SKIP_PAGE, the rest of the page is not rendered. The
			    // finally block still releases the handler.
			    if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE)
				return;
			} finally {
			    _jspx_th_skin_init_0.release();
			}
			Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
			String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
			out.write("\r\n");
			long pageStart = new Date().getTime();

			// configuration is loaded once per session
			String propsKey = "com.distribsoft.taglibs.PropertiesTag";
			Properties properties = new Properties();
			// The lookup here searches page scope, while the store below writes to session scope.
			if (pageContext.getAttribute(propsKey) != null) {
			    properties = (Properties) pageContext.getAttribute(propsKey);
			} else {
			    try {
				String sep = System.getProperty("file.separator");
				// The config file path is built from the web application's real root path, two
				// directories up, using the platform file separator.
				FileInputStream in = new FileInputStream(new StringBuffer(String.valueOf(pageContext
					.getServletContext().getRealPath("/"))).append("..").append(sep).append("..")
					.append(sep).append("prilavex").append(sep).append("conf").append(sep)
					.append("ebxmis.conf").toString());
				properties.load(in);
				in.close();
			    } catch (IOException e) {
				// An I/O failure becomes a JspException carrying only the message. The outer catch
				// then hands it to the error page.
				throw new JspException(e.getMessage());
			    }
			    // The loaded Properties object is stored in session scope under the same key that
			    // was tested above.
			    pageContext.setAttribute(propsKey, properties, PageContext.SESSION_SCOPE);
			}
			// The properties are copied into a Hashtable for the config object. Only entries whose
			// name contains "only_db" are changed on the way.
			Hashtable props = new Hashtable();
			Enumeration names = properties.propertyNames();
			while (names.hasMoreElements()) {
			    String name = (String) names.nextElement();
			    String value = properties.getProperty(name);
			    if (name.indexOf("only_db") >= 0) {
				// Properties.load reads text as ISO-8859-1, so the value is wrapped as ISO-8859-1
				// text and converted with sys() before DBNameDeal.encode is applied.
				props.put(name, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
				continue;
			    }
			    props.put(name, value);
			}
			eldaRoConfig cfg = new eldaRoConfig(props);
			pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
			eldaRoVar v = new eldaRoVar(pageContext);
			// The server index defaults to 0. A non-numeric "server" value throws
			// NumberFormatException, which ends at the error page.
			int index = v.existKey("server") ? Integer.parseInt((String) v.get((Object) "server")) : 0;
			// "pos2" wins over "pos", which wins over 0. For example, pos2=30 with pos=10 gives
			// 30. The navigation bar's next-page form sends pos2.
			int pos = v.existKey("pos2") ? v.getInt("pos2") : v.existKey("pos") ? v.getInt("pos") : 0;
			// The requested database is used only when no request attribute "db" is already set;
			// otherwise the code falls back to "mysql".
			String db = v.existKey("db") && pageContext.getRequest().getAttribute("db") == null
				? (String) v.get((Object) "db") : "mysql";
			// A non-empty only_db setting for the chosen server overrides whatever database the
			// request asked for.
			if (cfg.get4Server("only_db", index) != null && !cfg.get4Server("only_db", index).equals("")) {
			    db = cfg.get4Server("only_db", index);
			}
			// The database name is placed in the JDBC URL just before "?user=", so a '?' inside it
			// would begin the URL's parameter part early.
			if (db.indexOf('?') >= 0)
			    throw new JspException("invalid database name");
			String table = v.existKey("table") ? (String) v.get((Object) "table") : "";
			// When a new table name is posted, it is encoded like the other names. Otherwise the
			// current "table" value, or "", becomes the target.
			String tableToCreate = v.existKey("table_to_create")
				? DBNameDeal.encode(EBString.jspr((String) v.get((Object) "table_to_create")).sys())
				: table;
			// The settled values are written back into v, so later reads of v and the included
			// pages see the same server, db, table and position.
			v.set("server", String.valueOf(index));
			v.set("db", db);
			v.set("table", tableToCreate);
			v.set("pos", String.valueOf(pos));
			// Request attributes stay visible to pages included later in this request, such as
			// tbl_properties.jsp.
			request.setAttribute("var", v);
			request.setAttribute("cfg", cfg);

			Connection con = null;
			ConnectionPoolManager cm = null;
			// The first request to get here creates the pool and stores it in application scope.
			// Later requests take the else branch and reuse that pool.
			if (application.getAttribute("cm") == null) {
			    cm = new ConnectionPoolManager();
			    // This is the legacy class name of the MySQL JDBC driver. mysql_connect and
			    // mysql_select_db load the same class.
			    cm.setDriver("org.gjt.mm.mysql.Driver");
			    if (cfg.get4Server("port", index) != null && !cfg.get4Server("port", index).equals("")) {
				cm.setDbURL(new StringBuffer("jdbc:mysql://").append(cfg.get4Server("host", index))
					.append(":").append(cfg.get4Server("port", index)).append("/").append(db)
					.append("?user=").append(cfg.get4Server("user", index)).append("&password=")
					.append(cfg.get4Server("password", index)).toString());
			    } else {
				cm.setDbURL(new StringBuffer("jdbc:mysql://").append(cfg.get4Server("host", index))
					.append("/").append(db).append("?user=").append(cfg.get4Server("user", index))
					.append("&password=").append(cfg.get4Server("password", index)).toString());
			    }
			    cm.setUser("root");
			    cm.setPassword("");
			    cm.setEnableTrace(true);
			    cm.setOpenConnectionCount(2);
			    // The pool is stored before the first connection is taken from it.
			    application.setAttribute("cm", cm);
			    con = cm.getConnection();
			    // mysql_query, mysql_query_for_select and mysql_select_db all read this page-scope
			    // entry, and mysql_select_db replaces it.
			    pageContext.setAttribute("ds_conn", con);
			} else {
			    // The pool object is shared by every request through application scope. This
			    // branch overwrites its URL with the current request's server and database before
			    // taking a connection.
			    cm = (ConnectionPoolManager) application.getAttribute("cm");
			    if (cfg.get4Server("port", index) != null && !cfg.get4Server("port", index).equals("")) {
				cm.setDbURL(new StringBuffer("jdbc:mysql://").append(cfg.get4Server("host", index))
					.append(":").append(cfg.get4Server("port", index)).append("/").append(db)
					.append("?user=").append(cfg.get4Server("user", index)).append("&password=")
					.append(cfg.get4Server("password", index)).toString());
			    } else {
				cm.setDbURL(new StringBuffer("jdbc:mysql://").append(cfg.get4Server("host", index))
					.append("/").append(db).append("?user=").append(cfg.get4Server("user", index))
					.append("&password=").append(cfg.get4Server("password", index)).toString());
			    }
			    con = cm.getConnection();
			    pageContext.setAttribute("ds_conn", con);
			}

			String language = "";
			// An explicit "language" parameter wins and is saved in the session. Otherwise the
			// saved value is used, or "english" is set as the default and saved.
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
				// no usable session: keep the current language value
			    }
			}
			String languageClass = new StringBuffer("com.eldaro.languages.").append(language).toString();
			out.write("\r\n");
			out.write("\r\n");
			String[] fieldTypes = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
			String[] fieldTypeNames = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)",
				"日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
			String[] fieldAttributes = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};
			try {
			    out.write("\r\n\r\n");
			    out.write("\r\n");
			    out.write("\r\n");
			    // The check runs before any page markup is written. A refusal throws
			    // NotPermittedException, and the outer catch clears the buffer and forwards to
			    // error.jsp.
			    checkManagerPermission(getRoleID(request));
			    out.write("\r\n");
			    // The page header and breadcrumb are written only on a submitted form. Without a
			    // submit, the included form page produces the markup.
			    if (v.notEmpty("submit")) {
				out.write("<!--add by morgan-->\r\n  ");
				out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

				/* ---- skin:element (css) ---- */
				SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
				_jspx_th_skin_element_0.setPageContext(pageContext);
				_jspx_th_skin_element_0.setParent(null);
				_jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
				_jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
				try {
				    int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
				    // When the tag does not return SKIP_BODY, its body, the default stylesheet
				    // link, is rendered. With EVAL_BODY_INCLUDE it is written straight out; with
				    // any other value it goes into a pushed BodyContent that the tag can keep or
				    // replace.
				    if (_jspx_eval_skin_element_0 != Tag.SKIP_BODY) {
					try {
					    if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE) {
						out = pageContext.pushBody();
						_jspx_th_skin_element_0.setBodyContent((BodyContent) out);
					    }
					    _jspx_th_skin_element_0.doInitBody();
					    do {
						out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
					    } while (_jspx_th_skin_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
					    // popBody must mirror the earlier pushBody, so that out points at the page
					    // writer again even if the body throws.
					    if (_jspx_eval_skin_element_0 != Tag.EVAL_BODY_INCLUDE)
						out = pageContext.popBody();
					}
				    }
				    // SKIP_PAGE from the tag ends the page at this point. The release in finally
				    // still runs.
				    if (_jspx_th_skin_element_0.doEndTag() == Tag.SKIP_PAGE)
					return;
				} finally {
				    _jspx_th_skin_element_0.release();
				}
				out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

				/* ---- skin:element (font_win) ---- */
				SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
				_jspx_th_skin_element_1.setPageContext(pageContext);
				_jspx_th_skin_element_1.setParent(null);
				_jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
				_jspx_th_skin_element_1.setDefault("../ebif/images/font_win.gif");
				try {
				    int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
				    // This follows the same push, evaluate and pop sequence as the stylesheet tag,
				    // with the default window icon as the body.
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
				// A posted database name replaces "db" in v for the breadcrumb. The connection
				// switch below still uses the local db value worked out earlier.
				if (v.notEmpty("db_to_create")) {
				    v.set("db", v.get("db_to_create"));
				}
				if (v.notEmpty("db")) {
				    out.write("\r\n     数据库[<font color=red>");
				    // Names are stored encoded, so they are decoded first and then passed through
				    // htmlSpecialChars before being placed in the HTML.
				    out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(v.get("db"))));
				    out.write("</font>]\r\n   ");
				    if (v.get("table") != null && !v.get("table").equals("")) {
					out.write("\r\n          - 数据表[<font color=red>");
					out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(v.get("table"))));
					out.write("</font>]\r\n   ");
				    }
				}
				// The page-scope connection is swapped for a direct connection to db. Every
				// statement run later in this request goes through that new connection.
				mysql_select_db(pageContext, cfg, index, db);
				out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");

				/* ---- skin:element (back) ---- */
				SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
				_jspx_th_skin_element_2.setPageContext(pageContext);
				_jspx_th_skin_element_2.setParent(null);
				_jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
				_jspx_th_skin_element_2.setDefault("../ebif/images/back2.gif");
				try {
				    int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
				    // Same tag sequence again, with the back-arrow image as the default body
				    // inside the history.back() link.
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
				out.write("\r\n");
			    }
			    out.write("\r\n\r\n");
			    // The key strings start from any "primary", "index" or "unique" values posted with
			    // the request, and column names are appended after them.
			    String query = v.notEmpty("query") ? v.get("query") : "";
			    String primary = v.notEmpty("primary") ? v.get("primary") : "";
			    String indexKeys = v.notEmpty("index") ? v.get("index") : "";
			    String unique = v.notEmpty("unique") ? v.get("unique") : "";
			    if (v.notEmpty("submit")) {
				// On submit, query is always empty when the column loop starts, so earlier text
				// cannot leak into the column list.
				if (!query.equals("")) {
				    query = "";
				}
				// These arrays are read in parallel by index i. Each field_* parameter must
				// therefore be posted once per row of the form, and field_name must be present.
				String[] fieldName = request.getParameterValues("field_name");
				String[] fieldType = request.getParameterValues("field_type");
				String[] fieldLength = request.getParameterValues("field_length");
				String[] fieldDefault = request.getParameterValues("field_default");
				String[] fieldNull = request.getParameterValues("field_null");
				String[] fieldExtra = request.getParameterValues("field_extra");
				String[] fieldPrimary = request.getParameterValues("field_primary");
				String[] fieldIndex = request.getParameterValues("field_index");
				String[] fieldUnique = request.getParameterValues("field_unique");
				// build the column definitions
				for (int i = 0; i < fieldName.length; i++) {
				    // the type, null and extra come from the form's lists, the length is digits
				    if (!eldaRoUtil.isFormColumn(fieldType[i], fieldLength[i], fieldNull[i], fieldExtra[i]))
					throw new ServletException("Invalid column definition");
				    // Trace for the column "id", type INT, length "11", no default, null "NOT
				    // NULL" and extra "auto_increment": this line gives "id INT", the length step
				    // makes it "id INT(11) ", and the last step gives "id INT(11) NOT NULL
				    // auto_increment, ". The name is shown before encoding.
				    String field = new StringBuffer(String.valueOf(query)).append(
					    DBNameDeal.encode(EBString.jspr(fieldName[i]).sys())).append(" ").append(
					    fieldType[i]).toString();
				    // The length is wrapped in parentheses and followed by a space, so the null
				    // clause that comes next stays separated from it.
				    if (!fieldLength[i].equals("")) {
					field = new StringBuffer(String.valueOf(field)).append("(").append(
						eldaRoUtil.stripSlashes(fieldLength[i])).append(") ").toString();
				    }
				    // A non-empty default goes through stripSlashes and then addSlashes before
				    // being placed inside single quotes.
				    if (!fieldDefault[i].equals("")) {
					field = new StringBuffer(String.valueOf(field)).append(" DEFAULT '").append(
						eldaRoUtil.addSlashes(eldaRoUtil.stripSlashes(EBString.jspr(fieldDefault[i]).sys())))
						.append("' ").toString();
				    }
				    // The finished column is added to query together with a trailing ", ". The
				    // next pass continues from that text.
				    query = new StringBuffer(String.valueOf(field)).append(fieldNull[i]).append(" ")
					    .append(fieldExtra[i]).append(", ").toString();
				}
				// replaceLast is given the trailing ", " left by the loop and an empty
				// replacement, and the result is the column list.
				String fields = eldaRoUtil.replaceLast(query, ", ", "");
				// key parameters hold indexes into field_name
				if (fieldPrimary != null) {
				    for (int i = 0; i < fieldPrimary.length; i++) {
					// Key parameters hold positions in field_name, not names. A value that is not
					// a number, or out of range, throws.
					int n = Integer.parseInt(fieldPrimary[i]);
					// For field_primary {"0","2"} with the names id, x and code, this builds "id,
					// code, ". The next steps turn that into ", PRIMARY KEY (...)" around the list
					// passed through replaceLast.
					primary = new StringBuffer(String.valueOf(primary)).append(
						DBNameDeal.encode(EBString.jspr(fieldName[n]).sys())).append(", ")
						.toString();
				    }
				    String keys = eldaRoUtil.replaceLast(primary, ", ", "");
				    // The clause starts with ", " so it can follow the column list directly inside
				    // the CREATE TABLE parentheses.
				    primary = new StringBuffer(", PRIMARY KEY (").append(keys).append(")").toString();
				}
				if (fieldIndex != null) {
				    for (int i = 0; i < fieldIndex.length; i++) {
					int n = Integer.parseInt(fieldIndex[i]);
					// This works like the primary key loop, but the selected columns form a single
					// INDEX clause.
					indexKeys = new StringBuffer(String.valueOf(indexKeys)).append(
						DBNameDeal.encode(EBString.jspr(fieldName[n]).sys())).append(", ")
						.toString();
				    }
				    String keys = eldaRoUtil.replaceLast(indexKeys, ", ", "");
				    indexKeys = new StringBuffer(", INDEX (").append(keys).append(")").toString();
				}
				if (fieldUnique != null) {
				    for (int i = 0; i < fieldUnique.length; i++) {
					int n = Integer.parseInt(fieldUnique[i]);
					// This works like the primary key loop, but the selected columns form a single
					// UNIQUE clause.
					unique = new StringBuffer(String.valueOf(unique)).append(
						DBNameDeal.encode(EBString.jspr(fieldName[n]).sys())).append(", ")
						.toString();
				    }
				    String keys = eldaRoUtil.replaceLast(unique, ", ", "");
				    unique = new StringBuffer(", UNIQUE (").append(keys).append(")").toString();
				}
				// The three key clauses are joined in the order primary, index, unique.
				// replaceLast is then applied to the joined text with ", " and an empty string.
				String keys = eldaRoUtil.replaceLast(new StringBuffer(String.valueOf(primary))
					.append(indexKeys).append(unique).toString(), ", ", "");
				// The table name comes from the posted table_to_create, or the current table. It
				// goes through quoteIdentifier, while the column list and key clauses are added as
				// built above.
				String sql = new StringBuffer("CREATE TABLE ").append(eldaRoUtil.quoteIdentifier(tableToCreate)).append(" (")
					.append(fields).append(" ").append(keys).append(")").toString();
				// The EBString overload runs the statement on the connection stored under
				// "ds_conn" by mysql_select_db.
				mysql_query(pageContext, new EBString(sql));
				// The message is stored as a request attribute and holds the decoded table name,
				// so the included properties page can show it.
				v.setRequestAttribute("message", new StringBuffer("数据表: ").append(
					DBNameDeal.decode(tableToCreate)).append(" ").append("被创建。").toString());
				out.write("\r\n   ");
				// The properties page is included into this response rather than forwarded to. The
				// closing table and body markup below is still written after it.
				pageContext.include("tbl_properties.jsp");
			    } else {
				// Without a submit, the form page is told to post back to this page, then included
				// with a flush.
				v.setRequestAttribute("action", "tbl_create.jsp");
				out.write("\r\n    ");
				JspRuntimeLibrary.include(request, response, new StringBuffer("tbl_properties.inc.jsp")
					.append("").toString(), out, true);
				out.write("\r\n    ");
			    }
			    out.write("\r\n");
			    out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
			    out.write("\r\n\r\n");
			} finally {
			    // mysql_select_db may have replaced the page-scope connection. Any replacement is
			    // closed here, and the pooled connection taken earlier is then handed back to the
			    // pool.
			    Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
			    if (cur_conn != null && cur_conn != con) try { cur_conn.close(); } catch (SQLException e) { }
			    cm.releaseConnection(con);
			}
			out.write("\r\n\r\n");
		    } catch (Throwable t) {
			// Buffered output is dropped so the error page does not start with half a page.
			if (out != null && out.getBufferSize() != 0)
			    out.clearBuffer();
			if (pageContext != null) {
			    // handlePageException forwards to error.jsp, the error page named when the page
			    // context was created.
			    pageContext.handlePageException(t);
			}
		    } finally {
			// The page context is returned to the factory on every path, including the early
			// SKIP_PAGE returns.
			if (_jspxFactory != null)
			    _jspxFactory.releasePageContext(pageContext);
		    }
		}

	/**
	 * 检查管理员权限
	 */
	public void checkManagerPermission(String roleID) throws NotPermittedException {
	    // The ACL service is looked up for each call. A refusal here shows up only as an exception
	    // thrown by the lookup or by hasPermission, which is rethrown as NotPermittedException
	    // with the same message.
	    try {
		ACLService service = (ACLService) EBObjectLocator.getEBObjectHome(
			"net.prilavex.services.acl").getEBObject();
		// Level 0 of the manager permission name is what marks a caller as a manager.
		service.hasPermission(roleID, "net.prilavex.applications.ebxmis.manager", 0);
	    } catch (Exception e) {
		throw new NotPermittedException(e.getMessage());
	    }
	}

	/**
	 * 检查权限
	 */
	public void checkTablePermission(String roleID, String tableName, int permissionLevel)
		throws NotPermittedException {
	    try {
		// Managers pass at once. Any other caller is checked against the table, unless level 4 was
		// asked for, which is refused outright.
		checkManagerPermission(roleID);
	    } catch (Exception e) {
		if (permissionLevel == 4)
		    throw new NotPermittedException(e.getMessage());
		else {
		    try {
			ACLService service = (ACLService) EBObjectLocator.getEBObjectHome(
				"net.prilavex.services.acl").getEBObject();
			// A non-manager is checked against the table name itself at the requested level. Any
			// failure here also becomes NotPermittedException.
			service.hasPermission(roleID, tableName, permissionLevel);
		    } catch (Exception ex) {
			throw new NotPermittedException(ex.getMessage());
		    }
		}
	    }
	}

	/**
	 * 得到当前登陆用户的帐号ID
	 * 
	 * @param require
	 * @return
	 * @throws EBIFContextNotExistException
	 */
	public String getRoleID(HttpServletRequest require) throws EBIFContextNotExistException {
	    String realname = "";
	    // The role ID is the login account ID kept in the request's context. The declared
	    // exception is thrown when no context is attached to the request.
	    EBIFContext context = EBIFContext.getEBIFContext(require);
	    return context.getLoginAccountID();
	}

	/**
	 * 显示多条记录表的界面
	 * 
	 * @param result
	 * @param cfg
	 * @param v
	 * @param pageContext
	 * @throws SQLException
	 */
	public void display_table(ResultSet result, eldaRoConfig cfg, eldaRoVar v, PageContext pageContext)
		throws IOException, SQLException {
	    String edit = "";
	    String del = "";
	    boolean hasPrimaryKey = false;
	    // The "sql_query" text is reused for the sort links and the edit links. If "EB_sql_query"
	    // is present, the edit links use its converted form instead.
	    String query = v.get("sql_query");
	    boolean use_EB_sql_query = false;
	    EBString eQuery = null;
	    if (v.existKey("EB_sql_query") && v.notEmpty("EB_sql_query")) {
		eQuery = (EBString) v.get((Object) "EB_sql_query");
		use_EB_sql_query = true;
	    }
	    Hashtable primary = new Hashtable();
	    primary.put("PRIMARY", "");
	    JspWriter jspWriter = pageContext.getOut();
	    // A session-chosen page size overrides the configured one. When there is none, the
	    // configured size is copied into the session so both agree from then on.
	    if (v.existKey("sessionMaxRows")) {
		cfg.set("cfgMaxRows", v.get("sessionMaxRows"));
	    }
	    if (!v.existKey("sessionMaxRows")) {
		v.set("sessionMaxRows", cfg.get("cfgMaxRows"));
	    }
	    jspWriter.println(load_javascript());
	    // 判断有无主键
	    if (v.notEmpty("table") && v.notEmpty("db")) {
		// When both a table and a database are set, the row count is read into "total" and SHOW
		// KEYS fills the key map.
		ResultSet rs1 = mysql_query(pageContext, new StringBuffer("SELECT COUNT(*) as total FROM ")
			.append(v.get("table")).toString());
		Hashtable tmp = mysql_fetch_hashtable(rs1);
		v.set("total", (String) tmp.get("total"));
		rs1.close();
		tmp.clear();
		ResultSet rs2 = mysql_query(pageContext, new StringBuffer("SHOW KEYS FROM ").append(
			v.get("table")).toString());
		// The map keeps the PRIMARY key's column under "PRIMARY", and each other unique key's
		// column under "INDEX-" plus its name. Non-unique keys are left out.
		while ((tmp = mysql_fetch_hashtable(rs2)) != null) {
		    if (((String) tmp.get("Key_name")).equals("PRIMARY")) {
			primary.put("PRIMARY", (String) tmp.get("Column_name"));
		    } else {
			if (((String) tmp.get("Non_unique")).equals("0")) {
			    primary.put(new StringBuffer("INDEX-").append((String) tmp.get("Key_name"))
				    .toString(), (String) tmp.get("Column_name"));
			}
		    }
		}
		rs2.close();
	    }

	    // hasPrimaryKey depends on the "PRIMARY" entry having been filled by SHOW KEYS above. It
	    // starts as "" before the scan.
	    if (!primary.get("PRIMARY").equals("")) {
		hasPrimaryKey = true;
	    }
	    int cur_p = 0;
	    if (v.notEmpty("pos")) {
		cur_p = Integer.parseInt(v.get("pos"));
	    }

	    // With pos 20 and cfgMaxRows 10, next is 30 and pos_prev is 10, so the message shows rows
	    // 20 to 29.
	    int next = cur_p + Integer.parseInt(cfg.get("cfgMaxRows"));
	    v.set("pos_next", String.valueOf(next));
	    v.set("pos_prev", String.valueOf(cur_p - Integer.parseInt(cfg.get("cfgMaxRows"))));

	    String where_clause = "";

	    // 判断总数，得到信息条
	    if (v.notEmpty("total") && Integer.parseInt(v.get("total")) > 1) {
		String formatStr = "";
		// The found-rows note is added only when the query returned a different number of rows
		// from the table total.
		if (v.notEmpty("SelectNumRows")
			&& Integer.parseInt(v.get("SelectNumRows")) != Integer.parseInt(v.get("total"))) {
		    formatStr = new StringBuffer(", 查询出 ").append(v.get("SelectNumRows")).append(" 条记录")
			    .toString();
		}
		String numwhere = "";
		if (v.notEmpty("se"))
		    numwhere = v.get("se");
		v.set("message", new StringBuffer("本页显示 ").append(cur_p).append(" - ").append(next - 1)
			.append(" (表中共有 ").append(numwhere).append(v.get("total")).append(" ").append(
				" 记录条").append(")").append(formatStr).toString());
		jspWriter.println(show_message(cfg, v));
	    } else {
		// With one row or no known total, a fixed result heading is shown instead of a row range.
		v.set("message", "执行结果");
		jspWriter.println(show_message(cfg, v));
	    }
	    jspWriter.println("</td>");

	    ResultSetMetaData meta = result.getMetaData();
	    // Sort links appear in the header only when the result has more than one row.
	    // mysql_num_rows moves the cursor back to where it was afterwards.
	    boolean after = (mysql_num_rows(result) > 1);
	    // The first column's table name is used for all the links in each row.
	    String tbl = meta.getTableName(1);
	    jspWriter
		    .println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	    // create header
	    jspWriter.println("<tr class=\"btd\">");
	    for (int i = 1; (i <= meta.getColumnCount()); i++) {
		String fname = meta.getColumnName(i);
		if (after) {
		    jspWriter.println("<td>");
		    // SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS results get plain headers, because
		    // ordering those statements is not offered.
		    if (((query.indexOf("SHOW VARIABLES")) < 0) && (query.indexOf("SHOW PROCESSLIST") < 0)
			    && (query.indexOf("SHOW STATUS") < 0)) {
			// Each header link runs the same query again through sql.jsp, with an " order by
			// <column> <cfgOrder>" clause and the current position.
			jspWriter.println(new StringBuffer("<a href=\"sql.jsp?server=").append(
				v.get("server")).append("&db=").append(v.get("db")).append("&pos=").append(
				cur_p).append("&sql_query=").append(
				URLEncoder.encode(new EBString(query, "GB2312").sys())).append("&sql_order=")
				.append(
					URLEncoder
						.encode(eldaRoUtil
							.odb_disp(new StringBuffer(" order by ").append(
								fname)
								.append(" ").append(cfg.get("cfgOrder"))
								.toString()))).append("&table=").append(
					meta.getTableName(i)).append("\">").append(DBNameDeal.decode(fname))
					.append("</a>").toString());
		    } else {
			jspWriter.println(DBNameDeal.decode(meta.getColumnName(i)));
		    }
		    jspWriter.println("</td>");
		} else {
		    jspWriter.println(new StringBuffer("<td>").append(
			    DBNameDeal.decode(meta.getColumnName(i))).append("</td>").toString());
		}
	    }
	    jspWriter
		    .println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
	    int showing_count = 0;
	    String processId = "";
	    // for changing rows
	    while (result.next()) {
		String thisColor;
		if ((showing_count % 2) == 0) {
		    thisColor = cfg.get("cfgBgcolorOne");
		} else {
		    thisColor = cfg.get("cfgBgcolorTwo");
		}
		jspWriter.println("<tr bgcolor=\"bborder\">");

		// get each expression
		String where_clause0 = "";
		for (int i = 1; (i <= meta.getColumnCount()); i++) {
		    // Type code 2 is java.sql.Types.NUMERIC and is written as it is. Code -1 is
		    // LONGVARCHAR, which is escaped but has no trailing non-breaking space.
		    if (meta.getColumnType(i) == 2) {
			jspWriter.println(new StringBuffer("<td class=\"btd\">&nbsp;").append(
				result.getString(i)).append("&nbsp;</td>").toString());
			if (query.indexOf("SHOW PROCESSLIST") > 0) {
			    processId = result.getString(i);
			}
		    } else if (meta.getColumnType(i) == -1) {
			jspWriter.println(new StringBuffer("<td class=\"btd\">&nbsp;").append(
				eldaRoUtil.htmlSpecialChars(result.getString(i))).append(
				"</td>").toString());
		    } else {
			jspWriter.println(new StringBuffer("<td class=\"btd\">&nbsp;").append(
				eldaRoUtil.htmlSpecialChars(result.getString(i))).append(
				"&nbsp;</td>").toString());
		    }
		    // Every column goes into the row's match condition. For id=5 and name=bob this gives "
		    // id = '5' AND name = 'bob' AND", and the step after the loop cuts out the last "AND".
		    where_clause0 = new StringBuffer(String.valueOf(where_clause0))
			    .append(" ").append(meta.getColumnName(i)).append(" = '").append(
				    eldaRoUtil.addSlashes(result.getString(i))).append("' AND")
			    .toString();

		}
		// drop the trailing "AND"
		where_clause = where_clause0.substring(0, where_clause0.lastIndexOf("AND"))
			+ where_clause0.substring(where_clause0.lastIndexOf("AND") + 3, where_clause0
				.length());
		where_clause = new EBString(where_clause).sys();

		// The shared link parameters carry server, db, table and pos so that the edit and delete
		// pages come back to the same view.
		String gen_params = new EBString(new StringBuffer("server=").append(v.get("server"))
			.append("&db=").append(v.get("db")).append("&table=").append(tbl).append("&pos=")
			.append(v.get("pos")).toString()).sys();
		String goto0 = "sql.jsp";
		if ((v.notEmpty("goto"))
			&& (((HttpServletRequest) pageContext.getRequest()).getQueryString() != null)
			&& ((((HttpServletRequest) pageContext.getRequest()).getQueryString()).equals(""))) {
		    goto0 = v.get("goto");
		} else {
		    goto0 = "sql.jsp";
		}

		// Edit links pass the row's match condition as primary_key, together with the query to
		// show again when done.
		if (use_EB_sql_query) {
		    edit = new StringBuffer("<td class=\"btd\">")
			    .append("<a href=\"tbl_change.jsp?primary_key=").append(
				    URLEncoder.encode(where_clause)).append("&").append(gen_params)
			    .append("&sql_query=").append(URLEncoder.encode(eQuery.sys())).append(
				    "&access=2&goto=").append(goto0).append("\">").append("编辑").append(
				    "</a>").append("</td>").toString();
		} else {
		    edit = new StringBuffer("<td class=\"btd\">")
			    .append(
				    new StringBuffer(
					    "<a href=\"tbl_change.jsp?primary_key=")
					    .append(URLEncoder.encode(where_clause)).append("&")
					    .append(gen_params).append("&sql_query=")
					    .append(URLEncoder.encode(new EBString(query, "GB2312").sys()))
					    .append("&access=2&goto=").append(goto0).append("\">").append(
						    "编辑").append("</a>")).append("</td>").toString();
		}
		jspWriter.println(edit);
		// The delete link sends a complete DELETE ... WHERE statement built from the match
		// condition to sql.jsp, and goes back to db_details.jsp afterwards.
		del = new StringBuffer("<td class=\"btd\">").append(
			new StringBuffer("<a href=\"sql.jsp?sql_query=").append(
				URLEncoder.encode(new StringBuffer("DELETE FROM ").append(tbl).append(
					" WHERE ").append(where_clause).toString())).append("&").append(
				gen_params).append(
				new StringBuffer("&zero_rows=").append(
					URLEncoder.encode(new EBString("已删除", "GB2312").sys())).append(
					"&access=2&goto=").append("db_details.jsp").append("\">").append("删除")
					.append("</a>")).toString()).append("</td>").toString();
		jspWriter.println(del);
		// The KILL link appears only when the query is exactly "SHOW PROCESSLIST". It uses the
		// process id taken from the row's numeric column.
		if (query.equals("SHOW PROCESSLIST")) {
		    jspWriter
			    .println(new StringBuffer(
				    "<td align=right><a href=\"sql.jsp?db=mysql&sql_query=").append(
				    URLEncoder.encode(eldaRoUtil.odb_disp(new StringBuffer(
					    "KILL ").append(processId).toString()))).append(
				    "&goto=main.jsp\">KILL</a></td>").toString());
		}

		jspWriter.println("</tr>");
		showing_count++;
	    }
	    jspWriter.println("</table>");

	    // The navigation bar is given the same result set. It counts that result's rows again when
	    // deciding whether to enable the last-page button.
	    show_table_navigation(jspWriter, cfg, v, pageContext.getRequest(), result);
	}

	/**
	 * Works like display_table, but the "showsystemvariable" flag must be set. When it is "false",
	 * an operation column and a terminate-process link are added. Headers are not decoded, and the
	 * row condition is restricted to key columns.
	 */
	public void display_table_for_system_variable_show(ResultSet result, eldaRoConfig cfg, eldaRoVar v, PageContext pageContext)
		throws IOException, SQLException {
	    boolean hasPrimaryKey = false;
	    String query = v.get("sql_query");
	    boolean use_EB_sql_query = false;
	    EBString eQuery = null;
	    if (v.existKey("EB_sql_query") && v.notEmpty("EB_sql_query")) {
		eQuery = (EBString) v.get((Object) "EB_sql_query");
		use_EB_sql_query = true;
	    }
	    Hashtable primary = new Hashtable();
	    primary.put("PRIMARY", "");
	    JspWriter jspWriter = pageContext.getOut();
	    if (v.existKey("sessionMaxRows")) {
		cfg.set("cfgMaxRows", v.get("sessionMaxRows"));
	    }
	    if (!v.existKey("sessionMaxRows")) {
		v.set("sessionMaxRows", cfg.get("cfgMaxRows"));
	    }
	    jspWriter.println(load_javascript());
	    // 判断有无主键
	    if (v.notEmpty("table") && v.notEmpty("db")) {
		ResultSet rs1 = mysql_query(pageContext, new StringBuffer("SELECT COUNT(*) as total FROM ")
			.append(v.get("table")).toString());
		Hashtable tmp = mysql_fetch_hashtable(rs1);
		v.set("total", (String) tmp.get("total"));
		rs1.close();
		tmp.clear();
		ResultSet rs2 = mysql_query(pageContext, new StringBuffer("SHOW KEYS FROM ").append(
			v.get("table")).toString());
		while ((tmp = mysql_fetch_hashtable(rs2)) != null) {
		    if (((String) tmp.get("Key_name")).equals("PRIMARY")) {
			primary.put("PRIMARY", (String) tmp.get("Column_name"));
		    } else {
			if (((String) tmp.get("Non_unique")).equals("0")) {
			    primary.put(new StringBuffer("INDEX-").append((String) tmp.get("Key_name"))
				    .toString(), (String) tmp.get("Column_name"));
			}
		    }
		}
		rs2.close();
	    }

	    // The key scan fills the map in the same way as in display_table.
	    if (!primary.get("PRIMARY").equals("")) {
		hasPrimaryKey = true;
	    }
	    int cur_p = 0;
	    if (v.notEmpty("pos")) {
		cur_p = Integer.parseInt(v.get("pos"));
	    }

	    int next = cur_p + Integer.parseInt(cfg.get("cfgMaxRows"));
	    v.set("pos_next", String.valueOf(next));
	    v.set("pos_prev", String.valueOf(cur_p - Integer.parseInt(cfg.get("cfgMaxRows"))));
	    String where_clause = "";

	    // 判断总数，得到信息条
	    if (v.notEmpty("total") && Integer.parseInt(v.get("total")) > 1) {
		String str = "";
		if (v.notEmpty("SelectNumRows")
			&& Integer.parseInt(v.get("SelectNumRows")) != Integer.parseInt(v.get("total"))) {
		    str = new StringBuffer(", 查询出 ").append(v.get("SelectNumRows")).append(" 条记录")
			    .toString();
		}
		String numwhere = "";
		if (v.notEmpty("se"))
		    numwhere = v.get("se");
		v.set("message", new StringBuffer("本页显示 ").append(cur_p).append(" - ").append(next - 1)
			.append(" (表中共有 ").append(numwhere).append(v.get("total")).append(" ").append(
				" 记录条").append(")").append(str).toString());
		jspWriter.println(show_message(cfg, v));
	    } else {
		// With one row or no known total, the message text is left empty here, where display_table
		// uses a fixed heading.
		v.set("message", "");
		jspWriter.println(show_message(cfg, v));
	    }
	    jspWriter.println("</td>");
	    ResultSetMetaData meta = result.getMetaData();
	    boolean after = (mysql_num_rows(result) > 1);
	    String tbl = meta.getTableName(1);
	    jspWriter
		    .println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
	    // create header
	    jspWriter.println("<tr class=\"btd\">");
	    for (int i = 1; (i <= meta.getColumnCount()); i++) {
		String fname = meta.getColumnName(i);
		if (after) {
		    jspWriter.println("<td>");
		    if (((query.indexOf("SHOW VARIABLES")) < 0) && (query.indexOf("SHOW PROCESSLIST") < 0)
			    && (query.indexOf("SHOW STATUS") < 0)) {
			jspWriter.println(new StringBuffer("<a href=\"sql.jsp?server=").append(
				v.get("server")).append("&db=").append(v.get("db")).append("&pos=").append(
				cur_p).append("&sql_query=").append(
				URLEncoder.encode(eldaRoUtil.odb_disp(query))).append("&sql_order=")
				.append(
					URLEncoder
						.encode(eldaRoUtil
							.odb_disp(new StringBuffer(" order by ").append(
								fname)
								.append(" ").append(cfg.get("cfgOrder"))
								.toString()))).append("&table=").append(
					meta.getTableName(i)).append("\">").append(fname).append("</a>")
					.toString());
		    } else {
			jspWriter.println(meta.getColumnName(i));
		    }
		    jspWriter.println("</td>");
		} else {

		    jspWriter.println(new StringBuffer("<td>").append(meta.getColumnName(i)).append(
			    "</td>").toString());
		}
	    }
	    // v.get must return a value for "showsystemvariable", because equals is called on it
	    // directly.
	    if (v.get("showsystemvariable").equals("false")) {
		jspWriter
			.println("<td>操作</td>");
	    }
	    int showing_count = 0;
	    String processId = "";
	    // for changing rows
	    while (result.next()) {
		String thisColor;
		if ((showing_count % 2) == 0) {
		    thisColor = cfg.get("cfgBgcolorOne");
		} else {
		    thisColor = cfg.get("cfgBgcolorTwo");
		}
		jspWriter.println("<tr bgcolor=\"bborder\">");

		// get each expression
		String where_clause0 = "";
		for (int i = 1; (i <= meta.getColumnCount()); i++) {
		    if (meta.getColumnType(i) == 2) {
			jspWriter.println(new StringBuffer("<td class=\"btd\">&nbsp;").append(
				result.getString(i)).append("&nbsp;</td>").toString());
		    } else if (meta.getColumnType(i) == -1) {
			jspWriter.println(new StringBuffer("<td class=\"btd\">&nbsp;").append(
				eldaRoUtil.htmlSpecialChars(result.getString(i))).append(
				"</td>").toString());
		    } else {
			jspWriter.println(new StringBuffer("<td class=\"btd\">&nbsp;").append(
				eldaRoUtil.htmlSpecialChars(result.getString(i))).append(
				"&nbsp;</td>").toString());
		    }
		    // In process-list mode the first column of each row is taken as the process id for the
		    // terminate link.
		    if (i == 1 && v.get("showsystemvariable").equals("false")) {
			processId = result.getString(i);
		    }
		    // With a primary key, only the primary column's value goes into the row condition.
		    if (hasPrimaryKey) {
			if (primary.get("PRIMARY").equals(meta.getColumnName(i))) {
			    where_clause0 = new StringBuffer(String.valueOf(where_clause0)).append(
				    " ").append(meta.getColumnName(i)).append(" = '").append(
				    eldaRoUtil.addSlashes(result.getString(i))).append("' AND")
				    .toString();
			}
		    } else {
			// Without a primary key but with unique indexes, the map has more than its "PRIMARY"
			// entry. Only columns that appear as a unique index column are used then.
			if (primary.size() > 1) {
			    if (primary.containsValue(meta.getColumnName(i))) {
				where_clause0 = new StringBuffer(String.valueOf(where_clause0))
					.append(" ").append(meta.getColumnName(i)).append(" = '")
					.append(
						eldaRoUtil.addSlashes(result.getString(i)))
					.append("' AND").toString();
			    }
			} else {
			    // With no keys at all, every column is matched, as in display_table.
			    where_clause0 = new StringBuffer(String.valueOf(where_clause0)).append(" ")
				    .append(meta.getColumnName(i)).append(" = '").append(
					    eldaRoUtil.addSlashes(result.getString(i))).append("' AND")
				    .toString();
			}
		    }
		}
		// drop the trailing "AND"
		where_clause = where_clause0.substring(0, where_clause0.lastIndexOf("AND"))
			+ where_clause0.substring(where_clause0.lastIndexOf("AND") + 3, where_clause0
				.length());
		where_clause = new EBString(where_clause).sys();
		String gen_params = new EBString(new StringBuffer("server=").append(v.get("server"))
			.append("&db=").append(v.get("db")).append("&table=").append(tbl).append("&pos=")
			.append(v.get("pos")).toString()).sys();
		String goto0 = "sql.jsp";
		if ((v.notEmpty("goto"))
			&& (((HttpServletRequest) pageContext.getRequest()).getQueryString() != null)
			&& ((((HttpServletRequest) pageContext.getRequest()).getQueryString()).equals(""))) {
		    goto0 = v.get("goto");
		} else {
		    goto0 = "sql.jsp";
		}
		// The terminate link runs "KILL <id>" against the mysql database and sends a success text
		// to show on a zero-row result.
		if (v.get("showsystemvariable").equals("false")) {
		    jspWriter
			    .println(new StringBuffer("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows=")
				    .append(URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")))
				    .append("&sql_query=")
				    .append(
					    URLEncoder
						    .encode(eldaRoUtil.odb_disp(new StringBuffer(
							    "KILL ").append(processId).toString()))).append(
					    "&goto=main.jsp\">终止进程</a></td>").toString());
		}
		jspWriter.println("</tr>");
		showing_count++;
	    }
	    jspWriter.println("</table>");
	}

	/**
	 * Returns one INSERT statement per row of the table, each ending with crlf, for a dump.
	 */
	public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar v,
		String table, String crlf) throws SQLException {
	    ResultSet rs = mysql_query(pageContext, new StringBuffer("SELECT * FROM ").append(table).toString());
	    // The array is sized by counting the rows first. mysql_num_rows puts the cursor back
	    // before the first row so the loop below reads every row.
	    String[] rows = new String[mysql_num_rows(rs)];
	    ResultSetMetaData meta = rs.getMetaData();
	    String fields = "(";
	    for (int i = 1; i <= meta.getColumnCount(); i++) {
		fields = new StringBuffer(String.valueOf(fields)).append(meta.getColumnName(i)).append(", ")
			.toString();
	    }
	    fields = eldaRoUtil.replaceLast(fields, ", ", "");
	    fields = new StringBuffer(String.valueOf(fields)).append(")").toString();
	    String insert;
	    // When "showcolumns" is set, the statements name their columns, for example "INSERT INTO t
	    // (a, b) VALUES (".
	    if (v.get("showcolumns") != null) {
		insert = new StringBuffer("INSERT INTO ").append(table).append(" ").append(fields)
			.append(" VALUES (").toString();
	    } else {
		insert = new StringBuffer("INSERT INTO ").append(table).append(" VALUES (").toString();
	    }
	    int row = 0;
	    while (rs.next()) {
		String values = "";
		for (int i = 1; i <= meta.getColumnCount(); i++) {
		    String value = rs.getString(i);
		    // NULL, empty strings and other values are written differently. A row (1, null, "")
		    // builds " '1', NULL, ''," before replaceLast is applied with "," and an empty string.
		    if (value == null) {
			values = new StringBuffer(String.valueOf(values)).append(" NULL,").toString();
		    } else if (value.equals("")) {
			values = new StringBuffer(String.valueOf(values)).append(" '',").toString();
		    } else {
			values = new StringBuffer(String.valueOf(values)).append(" '").append(
				eldaRoUtil.addSlashes(value)).append("',").toString();
		    }
		}
		values = eldaRoUtil.replaceLast(values, ",", "");
		// The INSERT prefix, the values and a closing parenthesis are joined. row goes up by one
		// per row read, so each slot of the array is filled in order.
		rows[row] = new StringBuffer(String.valueOf(insert)).append(values).append(")").append(crlf)
			.toString();
		row++;
	    }
	    rs.close();
	    return rows;
	}

	/**
	 * Returns one line per row, with values joined by the separator and NULL written as the word
	 * NULL.
	 */
	public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar v, String table,
		String separator) throws SQLException {
	    ResultSet rs = mysql_query(pageContext, new StringBuffer("SELECT * FROM ").append(table).toString());
	    String[] rows = new String[mysql_num_rows(rs)];
	    ResultSetMetaData meta = rs.getMetaData();
	    int row = 0;
	    while (rs.next()) {
		String line = "";
		for (int i = 1; i <= meta.getColumnCount(); i++) {
		    String value = rs.getString(i);
		    if (value == null) {
			// With separator ";" the row (1, null, "") builds "1;NULL;;", and the trailing
			// separator is then passed to replaceLast.
			line = new StringBuffer(String.valueOf(line)).append("NULL").append(separator).toString();
		    } else if (value.equals("")) {
			line = new StringBuffer(String.valueOf(line)).append("").append(separator).toString();
		    } else {
			line = new StringBuffer(String.valueOf(line)).append(eldaRoUtil.addSlashes(value))
				.append(separator).toString();
		    }
		}
		rows[row] = eldaRoUtil.replaceLast(line, separator, "");
		row++;
	    }
	    rs.close();
	    return rows;
	}

	/**
	 * Builds a CREATE TABLE text from SHOW FIELDS and SHOW KEYS. It is preceded by DROP TABLE IF
	 * EXISTS when "drop" is set.
	 */
	public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar v, String table,
		String crlf) throws SQLException {
	    String schema = "";
	    Hashtable index = new Hashtable();
	    if (v.notEmpty("drop")) {
		schema = new StringBuffer(String.valueOf(schema)).append("DROP TABLE IF EXISTS ").append(table)
			.append(";").append(crlf).toString();
	    }
	    schema = new StringBuffer(String.valueOf(schema)).append("CREATE TABLE ").append(table).append(" (")
		    .append(crlf).toString();
	    // Each field row becomes one line. For Field "id", Type "int(11)", Null not "YES" and
	    // Extra "auto_increment", the line is "   id int(11) NOT NULL auto_increment," followed by
	    // crlf.
	    ResultSet rs = mysql_query(pageContext, new StringBuffer("SHOW FIELDS FROM ").append(table).toString());
	    Hashtable row;
	    while ((row = mysql_fetch_hashtable(rs)) != null) {
		String field = new StringBuffer(String.valueOf(schema)).append("   ").append(row.get("Field"))
			.append(" ").append(row.get("Type")).toString();
		// mysql_fetch_hashtable stores NULL columns as "", so the equals calls here cannot hit a
		// null Default, Null or Extra.
		if (!row.get("Default").equals("")) {
		    field = new StringBuffer(String.valueOf(field)).append(" DEFAULT '").append(row.get("Default"))
			    .append("'").toString();
		}
		if (!row.get("Null").equals("YES")) {
		    field = new StringBuffer(String.valueOf(field)).append(" NOT NULL").toString();
		}
		if (!row.get("Extra").equals("")) {
		    field = new StringBuffer(String.valueOf(field)).append(" ").append(row.get("Extra")).toString();
		}
		schema = new StringBuffer(String.valueOf(field)).append(",").append(crlf).toString();
	    }
	    // The last field line's "," plus crlf is handed to replaceLast, because each key clause
	    // below brings its own leading comma.
	    schema = eldaRoUtil.replaceLast(schema, new StringBuffer(",").append(crlf).toString(), "");
	    ResultSet rs1 = mysql_query(pageContext, new StringBuffer("SHOW KEYS FROM ").append(table).toString());
	    Hashtable key;
	    while ((key = mysql_fetch_hashtable(rs1)) != null) {
		String keyName = (String) key.get("Key_name");
		// Unique non-primary keys are renamed "UNIQUE|<name>", so the output step can tell them
		// apart from ordinary keys.
		if (!keyName.equals("PRIMARY") && key.get("Non_unique").equals("0")) {
		    keyName = new StringBuffer("UNIQUE|").append(keyName).toString();
		}
		// SHOW KEYS returns one row per column of a key. Later columns are added to the existing
		// entry with commas, so (a,b) keys keep both columns.
		if (index.containsKey(keyName)) {
		    index.put(keyName, new StringBuffer(String.valueOf((String) index.get(keyName))).append(",")
			    .append((String) key.get("Column_name")).toString());
		    continue;
		}
		index.put(keyName, key.get("Column_name"));
	    }
	    rs1.close();
	    // Hashtable enumeration order is not specified, so the key clauses may come out in any
	    // order. Each one is placed after a ",crlf" prefix.
	    Enumeration en = index.keys();
	    while (en.hasMoreElements()) {
		String prefix = new StringBuffer(String.valueOf(schema)).append(",").append(crlf).toString();
		String keyName = (String) en.nextElement();
		if (keyName.equals("PRIMARY")) {
		    schema = new StringBuffer(String.valueOf(prefix)).append("   PRIMARY KEY (")
			    .append(index.get(keyName)).append(")").toString();
		    continue;
		}
		// unique keys are stored as "UNIQUE|name"
		if (keyName.length() > 7 && keyName.substring(0, 6).equals("UNIQUE")) {
		    schema = new StringBuffer(String.valueOf(prefix)).append("   UNIQUE ").append(keyName.substring(7))
			    .append(" (").append(index.get(keyName)).append(")").toString();
		    continue;
		}
		// Keys that are neither primary nor unique come out as "   KEY <name> (<columns>)".
		schema = new StringBuffer(String.valueOf(prefix)).append("   KEY ").append(keyName).append(" (")
			.append(index.get(keyName)).append(")").toString();
	    }
	    // After the closing parenthesis is added on its own line, stripSlashes is applied to the
	    // whole definition.
	    return eldaRoUtil.stripSlashes(new StringBuffer(String.valueOf(schema)).append(crlf).append(")")
		    .toString());
	}

	/**
	 * Returns the script tag that loads functions.js. The navigation bar's onsubmit and onclick
	 * handlers call functions by name from it.
	 */
	public String load_javascript() {
	    return "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
	}

	/*
	 * SQL函数
	 */
	public Connection mysql_connect(String url) throws SQLException, ClassNotFoundException {
	    Connection con = null;
	    // Loading the driver class makes it register itself with DriverManager before the connect
	    // call.
	    Class.forName("org.gjt.mm.mysql.Driver");
	    con = DriverManager.getConnection(url);
	    return con;
	}

	public Connection mysql_connect(PageContext pageContext, eldaRoConfig cfg, int server,
		String db) throws SQLException, ClassNotFoundException {
	    Connection con = null;
	    Class.forName("org.gjt.mm.mysql.Driver");
	    // This overload builds the URL from host, database, user and password. No port is added,
	    // unlike in the pool code and mysql_select_db.
	    con = DriverManager.getConnection(new StringBuffer("jdbc:mysql://").append(
		    cfg.get4Server("host", server)).append("/").append(db).append("?user=").append(
		    cfg.get4Server("user", server)).append("&password=").append(
		    cfg.get4Server("password", server)).toString());
	    return con;
	}

	public String[] mysql_fetch_array(ResultSet rs) throws SQLException {
	    String[] arr = null;
	    try {
		// Each call moves the cursor forward one row and returns that row's values in column
		// order. It returns null once the rows run out.
		if (rs.next()) {
		    ResultSetMetaData meta = rs.getMetaData();
		    arr = new String[meta.getColumnCount()];
		    for (int i = 1; (i <= meta.getColumnCount()); i++) {
			arr[i - 1] = rs.getString(i);
		    }
		} else {
		    arr = null;
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return arr;
	}

	public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException {
	    Hashtable tmp = null;
	    try {
		// Returns the next row as a map from column name to value, or null at the end, which is
		// why callers loop until the result is null.
		if (rs.next()) {
		    ResultSetMetaData meta = rs.getMetaData();
		    tmp = new Hashtable();
		    String value = "";
		    for (int i = 1; (i <= meta.getColumnCount()); i++) {
			value = rs.getString(i);
			// NULL values are stored as "", because a Hashtable cannot hold null values. Callers
			// can therefore call equals on any column.
			if (value != null) {
			    tmp.put(meta.getColumnName(i), value);
			} else {
			    tmp.put(meta.getColumnName(i), "");
			}
		    }
		} else {
		    tmp = null;
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return tmp;
	}

	public ResultSet mysql_query(Connection con, String query) throws SQLException {
	    ResultSet rs = null;
	    // The query text is converted with jspr_idb before it is prepared, which the other
	    // overloads do not do.
	    query = eldaRoUtil.jspr_idb(query);
	    PreparedStatement ps = con.prepareStatement(query);
	    // closeOnCompletion closes the statement once its result set is closed, so callers need to
	    // close only the ResultSet.
	    ps.closeOnCompletion();
	    rs = ps.executeQuery();
	    return rs;
	}

	public ResultSet mysql_query(PageContext pageContext, String sql) throws SQLException {
	    ResultSet rs = null;
	    // Runs the SQL as it is, on the connection stored under "ds_conn". The caller must have
	    // set that attribute first.
	    Connection con = (Connection) pageContext.getAttribute("ds_conn");
	    PreparedStatement ps = con.prepareStatement(sql);
	    ps.closeOnCompletion();
	    rs = ps.executeQuery();
	    return rs;
	}

	public ResultSet mysql_query(PageContext pageContext, EBString query) throws SQLException {
	    ResultSet rs = null;
	    Connection con = (Connection) pageContext.getAttribute("ds_conn");
	    // The EBString is converted with idb before preparing, and
	    // ConnectionPoolManager.executeQuery runs the statement.
	    PreparedStatement ps = con.prepareStatement(EBString.idb(query));
	    rs = ConnectionPoolManager.executeQuery(ps);
	    return rs;
	}

	/**
	 * Works out column totals. It runs the query once to read its column types, then builds and
	 * runs a sum query over the numeric columns.
	 */
	public ResultSet mysql_query_for_select(PageContext pageContext, EBString query, String table, String where)
		throws SQLException {
	    String sql = "select ";
	    ResultSet rs = null;
	    Connection con = (Connection) pageContext.getAttribute("ds_conn");
	    PreparedStatement ps = con.prepareStatement(EBString.idb(query));
	    rs = ps.executeQuery();
	    ResultSetMetaData md = rs.getMetaData();
	    Vector vector = new Vector();
	    String tempstr = "";
	    for (int i = 1; i <= md.getColumnCount(); i++) {
		tempstr = md.getColumnTypeName(i).toLowerCase();
		// Type names are lowercased and matched as substrings, so names such as "tinyint" and
		// "bigint" also count as numeric through "int".
		if ((tempstr.indexOf("int") >= 0) || (tempstr.indexOf("double") >= 0)
			|| (tempstr.indexOf("float") >= 0) || (tempstr.indexOf("long") >= 0)) {
		    vector.add(md.getColumnName(i));
		}
	    }
	    // When the query has no numeric columns there is nothing to total, so null is returned
	    // instead of a result set.
	    if (vector.size() == 0)
		return null;
	    for (int i = 0; i < vector.size(); i++) {
		// Each numeric column adds "sum(col) as col,". For the columns id and price this gives
		// "select sum(id) as id,sum(price) as price,".
		sql += new StringBuffer("sum(").append(vector.elementAt(i)).append(") as ").append(
			vector.elementAt(i)).append(",").toString();
	    }
	    // Cuts the final comma. The table and the where text are then appended directly, so where
	    // must start with its own space and keyword, for example " where x>1".
	    sql = sql.substring(0, sql.length() - 1);
	    sql += new StringBuffer(" from ").append(table).append(where).toString();
	    ps = con.prepareStatement(EBString.idb(new EBString(sql)));
	    rs = ps.executeQuery();
	    return rs;
	}

	public int mysql_num_rows(ResultSet rs) throws SQLException {
	    int tmp = 0;
	    try {
		// The current position is saved only when the cursor has moved past the start. A
		// forward-only result throws here, and the method returns -1.
		if (!rs.isBeforeFirst()) {
		    tmp = rs.getRow();
		    rs.beforeFirst();
		}
	    } catch (Exception ex) {
		return -1;
	    }
	    int count = 0;
	    // Counts by reading every row. With the cursor on row 3 of 10, this returns 10 and
	    // absolute(3) puts the cursor back on row 3.
	    while (rs.next())
		count++;
	    // A saved position of 0 means the cursor was before the first row, or past the end where
	    // getRow returns 0. In both cases it goes back before the first row.
	    if (tmp != 0) {
		rs.absolute(tmp);
	    } else {
		rs.beforeFirst();
	    }
	    return count;

	}

	public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int server, String db)
		throws SQLException, ClassNotFoundException {
	    Connection con = (Connection) pageContext.getAttribute("ds_conn");
	    // The current page-scope connection is closed before the replacement is opened, so
	    // "ds_conn" must already be set.
	    con.close();
	    Class.forName("org.gjt.mm.mysql.Driver");
	    // The new direct connection uses the same URL rule as the pool setup: the port is included
	    // only when it is configured and non-empty.
	    pageContext.setAttribute("ds_conn", DriverManager.getConnection(cfg.get4Server("port", server) != null
		    && !cfg.get4Server("port", server).equals("") ? new StringBuffer("jdbc:mysql://")
		    .append(cfg.get4Server("host", server)).append(":").append(
			    cfg.get4Server("port", server)).append("/").append(db).append("?user=")
		    .append(cfg.get4Server("user", server)).append("&password=").append(
			    cfg.get4Server("password", server)).toString() : new StringBuffer(
		    "jdbc:mysql://").append(cfg.get4Server("host", server)).append("/").append(db)
		    .append("?user=").append(cfg.get4Server("user", server)).append("&password=")
		    .append(cfg.get4Server("password", server)).toString()));
	}

	/**
	 * 生成文档路径
	 * 
	 * @param docu
	 * @param cfg
	 * @return
	 */
	public String show_docu(String docu, eldaRoConfig cfg) {
	    String docuPath = "";
	    // Returns only an opening anchor, such as "<a href=\"/doc/x.html\">" for base "/doc" and
	    // "x.html", so the caller must close it. With no manual base it returns "".
	    if ((((cfg.get("cfgManualBase")) != null) && (!(cfg.get("cfgManualBase")).equals(""))))
		docuPath = new StringBuffer("<a href=\"").append(cfg.get("cfgManualBase")).append("/")
			.append(docu).append("\">")
			.toString();
	    return docuPath;
	}

	/**
	 * 生成信息条
	 * 
	 * @param cfg
	 * @param v
	 * @return
	 */
	public String show_message(eldaRoConfig cfg, eldaRoVar v) {
	    StringBuffer msg = new StringBuffer("");
	    // When reload is "true", a script reloads the navigation frame before the message box.
	    if (v.notEmpty("reload") && (v.get("reload")).equals("true")) {
		msg.append("<script language=\"JavaScript1.2\">");
		msg.append("parent.frames.nav.location.reload();");
		msg.append("</script>");
	    }
	    msg.append("<div align=\"left\">");
	    msg.append(new StringBuffer("<table border=\"").append(cfg.get("cfgBorder")).append("\">")
		    .toString());
	    msg.append("     <tr>");
	    msg.append(new StringBuffer("      <td bgcolor=\"").append(cfg.get("cfgThBgcolor"))
		    .append("\">").toString());
	    // Messages may hold encoded names, so the text is decoded before it is placed in red
	    // inside the box.
	    msg.append(new StringBuffer("      <font color=red>").append(
		    DBNameDeal.decode(v.get("message"))).append("</font><br>").toString());
	    msg.append("      </td>");
	    msg.append("     </tr>");
	    msg.append("<tr>");
		    msg.append(new StringBuffer("<td bgcolor=\"").append(
			    cfg.get("cfgBgcolorOne")).append("\">")
		    .toString());

		    msg.append("    </table>");
	    msg.append("    </div>");
	    return msg.toString();
	}

	/**
	 * 导航条
	 * 
	 * @param jspWriter
	 * @param cfg
	 * @param v
	 * @param request
	 * @param rs
	 * @throws IOException
	 * @throws SQLException
	 */
	public void show_table_navigation(JspWriter jspWriter, eldaRoConfig cfg, eldaRoVar v, ServletRequest request,
		ResultSet rs) throws IOException, SQLException {
	    // Each value has a fallback of 0 or "" when missing, except cfgMaxRows, which is tested
	    // for null on the config.
	    int curPos = v.existKey("pos") ? v.getInt("pos") : 0;
		int posPrev = v.existKey("pos_prev") ? v
			.getInt("pos_prev") : 0;
		int nextPos = v.existKey("pos_next") ? v
			.getInt("pos_next") : 0;
		int cfgMaxRows = cfg.get("cfgMaxRows") != null ? cfg
			.getInt("cfgMaxRows") : 0;
	    int SelectNumRows = v.existKey("SelectNumRows") ? v.getInt("SelectNumRows") : 0;
	    String server = v.existKey("server") ? v.get("server") : "";
	    String db = v.existKey("db") ? (String) v.get((Object) "db") : "";
	    String table = v.existKey("table") ? (String) v.get((Object) "table") : "";
	    String gotoPath = v.existKey("goto") ? (String) v.get((Object) "goto") : "";
		String sql_query = v.existKey("sql_query") ? (String) v
			.get((Object) "sql_query") : "";
	    String sql_query0 = new EBString(sql_query).sys();
	    String sql_order = v.existKey("sql_order") ? (String) v.get((Object) "sql_order") : "";

		String statisticInfo = "";
		// An earlier summary passed in through "statisticInfo" is printed decoded at the top of
		// the bar.
		if ((v.existKey("statisticInfo")) && (v.notEmpty("statisticInfo"))) {
			statisticInfo = (String) v.get((Object) "statisticInfo");
			jspWriter.println(DBNameDeal.decode(statisticInfo));
		}

		// When "totaldata" holds per-column sums, each column is listed with its sum and average.
		Hashtable totaldata = v.existKey("totaldata") ? (Hashtable) v.get((Object) "totaldata")
			: null;
		String stati = "";
		if (totaldata != null) {
			jspWriter
				.println("<font size=2>统计结果</font><br>");
		    Enumeration en = totaldata.keys();
		    String key = "";
		    while (en.hasMoreElements()) {
			key = (String) en.nextElement();
				// The average is the sum divided by SelectNumRows. For a sum of "150" over 3 rows
				// it shows 50.0. SelectNumRows must be set whenever totaldata is present.
				stati += new StringBuffer("&nbsp;&nbsp;<font size=2>").append(
						DBNameDeal.decode(key)).append("：列总和[<font color=red>").append(
						new EBString((String) totaldata.get(key)).disp())
				.append("</font>]&nbsp;&nbsp;列平均值:[<font color=red>").append(
						Double
							.valueOf(
									new EBString((String) totaldata.get(key))
						.disp()).doubleValue()
						/ Integer.parseInt(v.get("SelectNumRows")))
					.append("</font>]</font><br>").toString();
		    }
			jspWriter
				.println(stati);
			// The summary is encoded and sent in the hidden statisticInfo fields of each form
			// below, so it is still shown after paging.
			stati = DBNameDeal.encode(new EBString(
				new StringBuffer("<font size=2>统计结果</font><br>").append(stati).toString(), "GB2312").sys());
		}
		// Without new totals, the summary that came in is passed on unchanged.
		if (stati.equals(""))
			stati = statisticInfo;
	    // max is the session page size, used for pos arithmetic and sent again with each form.
	    int max = v.existKey("sessionMaxRows") ? Integer.parseInt((String) v.get((Object) "sessionMaxRows")) : 0;

	    jspWriter
		    .println("<!--  beginning of table navigation bar -->");
	    jspWriter.println("<table border=0 ><tr>");
	    // 首页
	    jspWriter.println("     <form method=post");
	    // The first-page form submits only when curPos >= cfgMaxRows, that is, when the view is
	    // not already on the first page. It always posts pos=0.
	    jspWriter.println(new StringBuffer("       onsubmit =\"return ").append(
		    curPos >= cfgMaxRows ? "true;\"" : "false;\"").toString());
	    jspWriter.println(new StringBuffer("action=\"sql.jsp?server=").append(server).append(
		    "&db=").append(db).append("&table=").append(table).append("&sql_order=").append(
		    URLEncoder.encode(sql_order)).append("&pos=0&sessionMaxRows=").append(max).append(
		    "&goto=").append(gotoPath).append("\">").toString());
	    jspWriter.println("     <td>");
	    jspWriter
		    .println(new StringBuffer(
			    "<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"")
			    .append(eldaRoUtil.stripSlashes(sql_query0)).append("\" class=\"ts\">")
			    .toString());
		jspWriter.println(new StringBuffer(
			"<input type=hidden name=statisticInfo value=\"").append(stati)
				.append("\">").toString());
	    jspWriter.println("     </td>");
	    jspWriter.println("     </form>");
	    // 上页
	    jspWriter.println(new StringBuffer("     <form method=post onsubmit=\"return  ").append(
		    curPos >= cfgMaxRows ? "true\"" : "false\"").toString());
	    // Previous page uses the same enable rule and posts pos_prev. With pos 10 and 10 rows per
	    // page it goes back to 0.
	    jspWriter.println(new StringBuffer(" action=\"sql.jsp?server=").append(server).append(
		    "&db=").append(db).append("&table=").append(table).append("&sql_order=").append(
		    URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(posPrev)
		    .append("&sessionMaxRows=").append(max).append("&goto=").append(gotoPath).append(
		    "\"").toString());
	    jspWriter.println("     ><td>");
	    jspWriter
		    .println(new StringBuffer(
			    "<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"")
			    .append(eldaRoUtil.stripSlashes(sql_query0)).append("\" class=\"ts\">")
			    .toString());
	    jspWriter.println("      </td>");
		jspWriter.println(new StringBuffer(
			"<input type=hidden name=statisticInfo value=\"").append(stati)
				.append("\">").toString());
	    jspWriter.println("      </form>");
	    // 下页
	    jspWriter.println("  <td>");
	    // The next-page form's onsubmit returns isFormElementInRange, and the button's onclick
	    // calls checkFormElementInRange on pos2. Both names must exist in functions.js.
	    jspWriter
		    .println(new StringBuffer(
			    "        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=")
			    .append(server).append("&db=").append(db).append("&table=").append(table)
			    .append("&sql_order=").append(
				    URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=")
			    .append(curPos).append("&sessionMaxRows=").append(max)
			    .append("&goto=").append(gotoPath).append("\"").toString());
	    jspWriter.println("        >");
	    jspWriter
		    .println("<td>");
	    // The allowed range for pos2 is 0 to SelectNumRows - 1. With 95 rows the limit is 94.
	    jspWriter
		    .println(new StringBuffer(
			    "<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, ")
			    .append(SelectNumRows - 1).append(")\"").toString());
	    jspWriter.println("        >");
	    // pos2 carries nextPos, or "" once nextPos reaches SelectNumRows. For example, nextPos 100
	    // with 95 rows leaves it empty.
	    jspWriter
		    .println(new StringBuffer(
			    "<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\"")
			    .append(max).append(
				    "\"><input type=hidden name=sql_query value=\"").append(
				    eldaRoUtil.stripSlashes(sql_query0)).append(
				    "\" class=\"ts\">").append(
				    "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"").append(
				    nextPos >= SelectNumRows ? "" : String.valueOf(nextPos)).append(
				    "\" class=\"ts\">").toString());
	    jspWriter.println("      </td>");
		jspWriter.println(new StringBuffer(
			"<input type=hidden name=statisticInfo value=\"").append(stati)
				.append("\">").toString());
	    jspWriter.println(" </form>");
	    jspWriter.println(" </td>");
	    // 末页
	    jspWriter
		    .println("<td>");
	    // Last page is disabled when the row count is unknown, when the current page already
	    // reaches the end, or when this result holds fewer rows than a full page.
	    jspWriter
		    .println(new StringBuffer(
			    "<form method=post onsubmit=\"return ").append(
				    (!v.notEmpty("SelectNumRows") || ((curPos + max >= SelectNumRows) || ((mysql_num_rows(rs) < max)))) ? "false;\""
					    : "true;\"").toString());
	    // The last page starts at SelectNumRows - max. With 95 rows and 10 per page it posts
	    // pos=85.
	    jspWriter.println(new StringBuffer("  action=\"sql.jsp?server=").append(server).append(
		    "&db=").append(db).append("&table=").append(table).append("&sql_order=").append(
		    URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(
		    SelectNumRows - max).append("&sessionMaxRows=").append(max).append("&goto=").append(
		    gotoPath).append("\"").toString());
	    jspWriter.println("    ><td>");
	    jspWriter
		    .println(new StringBuffer(
			    "<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\"")
			    .append(eldaRoUtil.stripSlashes(sql_query0)).append("\" class=\"ts\">")
			    .toString());
	    jspWriter.println("    </td>");
		jspWriter.println(new StringBuffer(
			"<input type=hidden name=statisticInfo value=\"").append(stati)
				.append("\">").toString());
	    jspWriter.println("</form>");
	    jspWriter.println("    </td>");
	    jspWriter.println("</tr></table>");
	    jspWriter
		    .println("<!--  end of table navigation bar -->");

	}

	/**
	 * Uppercases a column type and puts a Chinese label before it when the type starts with a
	 * known name. "varchar(20)" becomes the string label followed by "VARCHAR(20)".
	 */
	String type2str(String type) {
	    String tmp = type.toUpperCase();
	    if (tmp.startsWith("VARCHAR")) {
		return new StringBuffer("字符串 ").append(tmp).toString();
	    } else if (tmp.startsWith("INT")) {
		return new StringBuffer("整数 ").append(tmp).toString();
	    } else if (tmp.startsWith("FLOAT")) {
		return new StringBuffer("浮点数 ").append(tmp).toString();
	    } else if (tmp.startsWith("DATE")) {
		return new StringBuffer("日期 ").append(tmp).toString();
	    } else if (tmp.startsWith("DATETIME")) {
		return new StringBuffer("日期时间 ").append(tmp).toString();
	    } else if (tmp.startsWith("CHAR")) {
		return new StringBuffer("字符 ").append(tmp).toString();
	    } else if (tmp.startsWith("TEXT")) {
		return new StringBuffer("文本 ").append(tmp).toString();
	    } else {
		// Other types, including "TINYINT", which does not start with "INT", come back uppercased
		// with no label.
		return tmp;
	    }
	}
}
