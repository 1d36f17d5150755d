/*
 * Serves a page that changes one column of a MySQL table, and bundles helpers that query, page,
 * dump and render MySQL results as HTML. _jspService first checks the manager permission. It then
 * resolves server, database and table from request variables and configuration, and takes a pooled
 * connection that it stores under the page attribute "ds_conn". Without "submit" it shows the
 * column form through tbl_properties.inc.jsp; with "submit" it runs ALTER TABLE ... CHANGE and
 * includes tbl_properties.jsp. The PageContext-based query helpers read their connection from
 * "ds_conn", so it must be set before they run; mysql_select_db replaces it, and the page's
 * finally block closes that replacement and returns the pooled connection.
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
 * TBL_ALTER - 修改表结构页面
 */
public class tbl_0005falter$jsp extends HttpJspBase {


    public tbl_0005falter$jsp() {
    }

    /**
     * Guards the one-time _jspx_init call: the flag is tested once outside and again inside the
     * synchronized block, so concurrent first requests on this instance do not both run the
     * initializer.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Handles one request from start to finish; any Throwable ends in handlePageException, which
     * uses the error page registered when the page context is created.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        Object session = null;
        ServletContext application = null;
        Object config = null;
        JspWriter out = null;
        tbl_0005falter$jsp page = this;
        Object pageException = null;

        try {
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
            // The arguments register error.jsp as the error page, request a session, and give an
            // 8192-byte output buffer with autoflush on; the catch block below clears this buffer
            // before the error page is shown.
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
            // Runs the skin initialisation tag with the skin ID of the current request context;
            // CURRENT_SKIN and SKIN_PATH are read from the page context right after it, through
            // findAttribute, which searches every scope.
            SkinInitTag skin$0 = new SkinInitTag();
            skin$0.setPageContext(pageContext);
            skin$0.setParent(null);

            skin$0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int skin$1 = skin$0.doStartTag();
                // The tag cannot take a buffered body, so that return value raises a
                // JspTagException. The empty loop only repeats doAfterBody while the tag asks for
                // it, and a SKIP_PAGE from doEndTag ends the page with no further output.
                if (skin$1 == BodyTag.EVAL_BODY_BUFFERED)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                if (skin$1 != Tag.SKIP_BODY)
                    do {
                    } while (skin$0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                if (skin$0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                skin$0.release();
            }
            Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");

            String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            long startTime = new Date().getTime();
            int flag = 0;
            // If the page scope already holds a Properties object under this key, it is used.
            // Otherwise ebxmis.conf is loaded from a conf directory two levels above the web
            // application root and stored under the same key in session scope.
            String propKey = "com.distribsoft.taglibs.PropertiesTag";
            Properties ebxPro = new Properties();
            if (pageContext.getAttribute(propKey) != null)
                ebxPro = (Properties) pageContext.getAttribute(propKey);
            else {
                try {
                    String fileSeparator = System.getProperty("file.separator");
                    FileInputStream ebxin = new FileInputStream(pageContext.getServletContext().getRealPath("/") +
                            ".." +
                            fileSeparator +
                            ".." +
                            fileSeparator +
                            "prilavex" +
                            fileSeparator +
                            "conf" +
                            fileSeparator +
                            "ebxmis.conf");
                    ebxPro.load(ebxin);
                    ebxin.close();
                } catch (IOException e) {
                    // A read failure becomes a JspException that carries the IO message and
                    // reaches the page-wide catch, which shows the error page.
                    throw new JspException(e.getMessage());
                }
                pageContext.setAttribute(propKey, ebxPro, PageContext.SESSION_SCOPE);
            }
            // Copies every property into a Hashtable for eldaRoConfig. Values whose key contains
            // "only_db" are reinterpreted from ISO-8859-1 through EBString and passed through
            // DBNameDeal.encode, giving the same encoded form that new_name gets below. All other
            // values are stored unchanged.
            Hashtable configTable = new Hashtable();
            Enumeration em = ebxPro.propertyNames();
            while (em.hasMoreElements()) {
                String temp = (String) em.nextElement();
                String temp2 = ebxPro.getProperty(temp);
                if (temp.indexOf("only_db") >= 0)
                    configTable.put(temp,
                            DBNameDeal.encode(new EBString(temp2, "iso-8859-1").sys()));
                else {
                    configTable.put(temp, temp2);
                }
            }

            eldaRoConfig cfg = new eldaRoConfig(configTable);

            pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
            eldaRoVar var = new eldaRoVar(pageContext);
            // Resolves the request state. server defaults to 0. pos2 wins over pos, and both fall
            // back to 0, so pos2=40 with pos=10 gives pos 40. db comes from the request variable
            // only when no request attribute "db" is set; otherwise it is "mysql". A non-numeric
            // server value throws NumberFormatException, which ends in the error page.
            int server = (var.existKey("server")) ? Integer.parseInt((String) var.get((Object) "server")) : 0;
            int pos = (var.existKey("pos2")) ? var.getInt("pos2") : (var.existKey("pos")) ? var.getInt("pos") : 0;
            String db = (var.existKey("db") && (pageContext.getRequest().getAttribute("db") == null)) ? (String) var.get((Object) "db") : "mysql";

            // A non-empty only_db entry for the chosen server overrides whatever database the
            // request named.
            if (cfg.get4Server("only_db", server) != null && !cfg.get4Server("only_db", server).equals(""))
                db = cfg.get4Server("only_db", server);
            String table = (var.existKey("table")) ? (String) var.get((Object) "table") : "";
            // A name given in table_to_create is converted and encoded before use; without it the
            // table keeps its current name. The resolved values are written back into var, and var
            // and cfg become request attributes so the included pages see them.
            String new_name = (var.existKey("table_to_create")) ? DBNameDeal.encode(EBString.jspr((String) var.get((Object) "table_to_create")).sys()) : table;
            var.set("server", String.valueOf(server));
            var.set("db", db);
            var.set("table", new_name);
            var.set("pos", String.valueOf(pos));
            request.setAttribute("var", var);
            request.setAttribute("cfg", cfg);

            // db is spliced into the JDBC URL right before "?user=", so a question mark inside it
            // would start the URL's parameter part early; such names are refused.
            if (db.indexOf('?') >= 0)
                throw new ServletException("Invalid database name");
            ConnectionPoolManager cm = null;
            Connection tempConn = null;
            // The pool lives in application scope under "cm". The first request creates it with
            // the MySQL driver, the URL for the chosen server and database (the port is added only
            // when configured) and two open connections. Later requests reuse it but reset its URL
            // to the current server and database before taking a connection. Either way the
            // connection is published as "ds_conn" for the query helpers.
            if (application.getAttribute("cm") == null) {
                cm = new ConnectionPoolManager();
                cm.setDriver("org.gjt.mm.mysql.Driver");
                if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals(""))
                    cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
                else
                    cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
                cm.setUser("root");
                cm.setPassword("");
                cm.setEnableTrace(true);
                cm.setOpenConnectionCount(2);
                application.setAttribute("cm", cm);
                tempConn = cm.getConnection();
                pageContext.setAttribute("ds_conn", tempConn);
            } else {
                cm = (ConnectionPoolManager) application.getAttribute("cm");
                if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals(""))
                    cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
                else
                    cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
                tempConn = cm.getConnection();
                pageContext.setAttribute("ds_conn", tempConn);
            }

            // An explicit language parameter is stored in the session. Otherwise the session value
            // is used; when there is none, "english" is chosen and stored. An
            // IllegalStateException from an invalidated session is ignored and leaves language as
            // it stood.
            String language = "";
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
                } catch (IllegalStateException e) {}
            }
            String prop = "com.eldaro.languages." + language;

            out.write("\r\n");
            out.write("\r\n");

            String[] varcharArray = new String[]{"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
            String[] typeDescArray = new String[]{"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)", "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
            String[] charTypeDescArray = new String[]{"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};

            try {
                out.write("\r\n\r\n");
                out.write("\r\n");
                out.write("\r\n");

                // Throws NotPermittedException before any page body is written when the logged-in
                // account fails the manager check; the outer catch sends it to the error page.
                checkManagerPermission(getRoleID(request));

                out.write("\r\n");
                // The HTML head, breadcrumb and back link are written only on submit; in the form
                // view this page writes no header of its own before the include.
                if (var.notEmpty("submit")) {
                    out.write("<!--add by leslie-->\r\n  ");
                    out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
                    // Each SkinElementTag gets a default path, and the static markup below is its
                    // body. When doStartTag asks for a buffered body, out is swapped for a
                    // BodyContent by pushBody, so the tag can replace the default markup. The
                    // finally block restores the page writer with popBody even if the body throws.
                    SkinElementTag skin$2 = new SkinElementTag();
                    skin$2.setPageContext(pageContext);
                    skin$2.setParent(null);

                    skin$2.setName("net.prilavex.global.skin.css");
                    skin$2.setDefault("../ebif/images/mm.css");
                    try {
                        int skin$3 = skin$2.doStartTag();
                        if (skin$3 != Tag.SKIP_BODY) {
                            try {
                                if (skin$3 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    skin$2.setBodyContent((BodyContent) out);
                                }
                                skin$2.doInitBody();
                                do {
                                    out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
                                } while (skin$2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (skin$3 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if (skin$2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                    } finally {
                        skin$2.release();
                    }
                    out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");
                    SkinElementTag skin$4 = new SkinElementTag();
                    skin$4.setPageContext(pageContext);
                    skin$4.setParent(null);

                    skin$4.setName("net.prilavex.modules.ebif.font_win");
                    skin$4.setDefault("../ebif/images/font_win.gif");
                    try {
                        int skin$5 = skin$4.doStartTag();
                        if (skin$5 != Tag.SKIP_BODY) {
                            try {
                                if (skin$5 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    skin$4.setBodyContent((BodyContent) out);
                                }
                                skin$4.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                                } while (skin$4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (skin$5 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if (skin$4.doEndTag() == Tag.SKIP_PAGE)
                            return;
                    } finally {
                        skin$4.release();
                    }
                    out.write("当前位置：\r\n");
                    // db_to_create, when set, replaces db for the breadcrumb. Database and table
                    // names are decoded with DBNameDeal and HTML-escaped before printing.
                    if (var.notEmpty("db_to_create"))
                        var.set("db", var.get("db_to_create"));
                    if (var.notEmpty("db")) {
                        out.write("\r\n     数据库[<font color=red>");
                        out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
                        out.write("</font>]\r\n   ");
                        if (var.get("table") != null && !var.get("table").equals("")) {
                            out.write("\r\n          - 数据表[<font color=red>");
                            out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
                            out.write("</font>]\r\n   ");
                        }
                    }

                    // Closes the pooled connection held in "ds_conn" and puts a fresh
                    // DriverManager connection to db in its place; the outer finally later closes
                    // that one, because it differs from tempConn.
                    mysql_select_db(pageContext, cfg, server, db);

                    out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
                    SkinElementTag skin$6 = new SkinElementTag();
                    skin$6.setPageContext(pageContext);
                    skin$6.setParent(null);

                    skin$6.setName("net.prilavex.global.skin.back");
                    skin$6.setDefault("../ebif/images/back2.gif");
                    try {
                        int skin$7 = skin$6.doStartTag();
                        if (skin$7 != Tag.SKIP_BODY) {
                            try {
                                if (skin$7 != BodyTag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    skin$6.setBodyContent((BodyContent) out);
                                }
                                skin$6.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                } while (skin$6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (skin$7 != BodyTag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if (skin$6.doEndTag() == Tag.SKIP_PAGE)
                            return;
                    } finally {
                        skin$6.release();
                    }
                    out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
                    out.write("\r\n");
                }
                out.write("\r\n");

                // Optional request values default to empty strings; field selects which column the
                // SHOW FIELDS query below returns in the form view.
                String field = (var.notEmpty("field")) ? var.get("field") : "";
                String sql_query = (var.notEmpty("query")) ? var.get("query") : "";
                String primary = (var.notEmpty("primary")) ? var.get("primary") : "";
                String index = (var.notEmpty("index")) ? var.get("index") : "";
                String unique = (var.notEmpty("unique")) ? var.get("unique") : "";
                String afterField = (var.notEmpty("after_field")) ? var.get("after_field") : "";

                //-- 提交参数
                ResultSet result = null;
                // Only index 0 of each parameter array is read, so one submit changes one column.
                // A missing parameter leaves its array null, and the index access throws, ending
                // in the error page.
                if (var.notEmpty("submit")) {

                    String field_name[] = request.getParameterValues("field_name");
                    String field_orig[] = request.getParameterValues("field_orig");
                    String field_type[] = request.getParameterValues("field_type");
                    String field_length[] = request.getParameterValues("field_length");
                    String field_default[] = request.getParameterValues("field_default");
                    String field_null[] = request.getParameterValues("field_null");
                    String field_extra[] = request.getParameterValues("field_extra");
                    // the type, null and extra come from the form's lists, the length is digits
                    if (!eldaRoUtil.isFormColumn(field_type[0], field_length[0], field_null[0], field_extra[0]))
                        throw new ServletException("Invalid column definition");
                    // Builds the CHANGE clause from the old name, the encoded new name, the type,
                    // an optional length and an optional default. For example, orig "age", new
                    // "years", type INT, length "11", no default, null "NOT NULL" and empty extra
                    // give the two names as quoted by quoteIdentifier followed by "INT (11) NOT
                    // NULL ", and the statement is ALTER TABLE, the table, CHANGE and that text.
                    String def = " " + eldaRoUtil.quoteIdentifier(field_orig[0]) + " " + eldaRoUtil.quoteIdentifier(DBNameDeal.encode(EBString.jspr(field_name[0]).sys())) + " " + field_type[0] + " ";
                    String temp = "";
                    if (!field_length[0].equals(""))
                        def = def + "(" + field_length[0] + ") ";
                    if (!field_default[0].equals(""))   // escaped twice: the stripSlashes below takes one off
                        def = def + "DEFAULT  '" + eldaRoUtil.addSlashes(eldaRoUtil.addSlashes(field_default[0])) + "' ";
                    temp = new StringBuffer(def + field_null[0] + " " + field_extra[0]).toString();
                    // stripSlashes runs over the whole assembled clause, including names, type,
                    // null and extra text, not only over the default value.
                    temp = eldaRoUtil.stripSlashes(temp);
                    String sql = "ALTER TABLE " + eldaRoUtil.quoteIdentifier(new_name) + " CHANGE " + temp;
                    mysql_query(pageContext, sql);
                    // The message and the executed SQL are passed as request attributes, and
                    // tbl_properties.jsp is included to show the table after the change.
                    var.setRequestAttribute("message", "数据表" + DBNameDeal.decode(new_name) + " " + "被改动。");
                    var.setRequestAttribute("sql_query", sql);
                    pageContext.include("tbl_properties.jsp");
                } else {
                    // Reads the definition of the selected column. num_fields "1" and action
                    // "tbl_alter.jsp" are handed to the included form together with the result,
                    // and the result is closed only after the include has read it.
                    result = mysql_query(pageContext, "SHOW FIELDS FROM " + eldaRoUtil.quoteIdentifier(new_name) + " LIKE \"" + eldaRoUtil.addSlashes(field) + "\"");
                    var.setRequestAttribute("num_fields", "1");

                    var.setRequestAttribute("action", "tbl_alter.jsp");
                    var.setRequestAttribute("result", result);
                    pageContext.include("tbl_properties.inc.jsp");
                    result.close();
                }

                out.write("\r\n");
                out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
                out.write("\r\n\r\n");
            } finally {
                // Runs even when the body throws. The connection now in "ds_conn" is closed when
                // mysql_select_db replaced the pooled one, and the pooled connection then goes
                // back to cm; cm is always assigned before this try is entered.
                Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
                if (cur_conn != null && cur_conn != tempConn) try { cur_conn.close(); } catch (SQLException e) { }
                cm.releaseConnection(tempConn);
            }


            out.write("\r\n\r\n");
        } catch (Throwable t) {
            // Discards buffered output so the error page starts on an empty buffer; the buffer
            // size here is the 8192 bytes requested from getPageContext.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returns the page context to the factory whether the page finished, returned early on
            // SKIP_PAGE, or failed.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Looks up the ACL service and asks about the manager permission key for the account. Any
     * exception from the lookup or the call is rethrown as NotPermittedException with the same
     * message.
     */
    public void checkManagerPermission(String accountID) throws NotPermittedException {
        try {
            ((ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).hasPermission(accountID, "net.prilavex.applications.ebxmis.manager", 0);
        } catch (Exception e) {
            throw new NotPermittedException(e.getMessage());
        }
    }

    /**
     * Passes at once when the manager check passes. Otherwise flag 4 fails outright, and any other
     * flag is checked against tableName through the ACL service, again turning exceptions into
     * NotPermittedException.
     */
    public void checkTablePermission(String accountID, String tableName, int flag) throws NotPermittedException {
        try {
            checkManagerPermission(accountID);
        } catch (Exception e) {
            if (flag == 4)
                throw new NotPermittedException(e.getMessage());
            try {
                ((ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).hasPermission(accountID, tableName, flag);
            } catch (Exception ee) {
                throw new NotPermittedException(ee.getMessage());
            }
        }
    }

    /**
     * Renders a result as an HTML table with edit and delete links per row, preceded by a message
     * box and followed by the navigation bar. A session value sessionMaxRows overrides cfgMaxRows;
     * otherwise the config value is copied into the session variable, so both agree from here on.
     */
    public void display_table(ResultSet result, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {
        String sql_query = var.get("sql_query");
        boolean use_EB_sql_query = false;
        EBString EB_sql_query = null;
        if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
            EB_sql_query = (EBString) var.get((Object) "EB_sql_query");
            use_EB_sql_query = true;
        }
        Hashtable pk = new Hashtable();
        pk.put("PRIMARY", "");
        JspWriter out = pageContext.getOut();
        if (var.existKey("sessionMaxRows")) {
            cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
        }
        if (!var.existKey("sessionMaxRows")) {
            var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
        }
        out.println(this.load_javascript());
        // COUNT(*) fills total, and SHOW KEYS fills pk. The PRIMARY entry gets the primary key
        // column (the last one read, when the key spans several columns), and each unique
        // non-primary key adds an "INDEX-" entry named after the key.
        if (var.notEmpty("table") && var.notEmpty("db")) {
            ResultSet resultCount = null;
            resultCount = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + var.get("table"));
            Hashtable row = mysql_fetch_hashtable(resultCount);
            var.set("total", (String) row.get("total"));
            resultCount.close();
            row.clear();
            resultCount = mysql_query(pageContext, "SHOW KEYS FROM " + var.get("table"));
            while ((row = mysql_fetch_hashtable(resultCount)) != null) {
                if (row.get("Key_name").equals("PRIMARY")) {
                    pk.put("PRIMARY", row.get("Column_name"));
                } else {
                    if (row.get("Non_unique").equals("0")) {
                        pk.put("INDEX-" + (String) row.get("Key_name"), (String) row.get("Column_name"));
                    }
                }
            }
            resultCount.close();
        }
        boolean pf = (pk.get("PRIMARY").equals("")) ? false : true;
        int pos = 0;
        if (var.notEmpty("pos")) {
            pos = Integer.parseInt(var.get("pos"));
        }
        // Paging numbers come from pos and cfgMaxRows: with pos 20 and cfgMaxRows 30, pos_next is
        // 50, pos_prev is -10 and the message reads 20 - 49. A non-numeric pos or cfgMaxRows
        // throws NumberFormatException.
        int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
        var.set("pos_next", String.valueOf(pos_next));
        var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
        String modInfo = "";
        // The range message appears only when total is above 1. A SelectNumRows that differs from
        // total adds the matched-row count, and se, when set, is placed before the total.
        if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1) {
            if (var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total"))) {
                modInfo = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
            }

            String totalNum = var.notEmpty("se") ? var.get("se") : "";
            var.set("message", "本页显示 " + pos + " - " + (pos_next - 1) + " (表中共有 " + totalNum + var.get("total") + " " + " 记录条" + ")" + modInfo);
            out.println(this.show_message(cfg, var));
        } else {
            var.set("message", "执行结果");
            out.println(this.show_message(cfg, var));
        }
        out.println("</td>");
        ResultSetMetaData meta = result.getMetaData();
        int multi = 0;
        // mysql_num_rows scans the whole result and restores the cursor. With more than one row,
        // the headers become sort links back to sql.jsp, except for SHOW VARIABLES, PROCESSLIST
        // and STATUS output, whose column names are printed as plain text.
        if (mysql_num_rows(result) > 1) {
            multi = 1;
        }
        // The table name comes from the first column's metadata and is used in the edit and delete
        // links of every row.
        String table = meta.getTableName(1);
        out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
        out.println("<tr class=\"btd\">");
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String columnName = meta.getColumnName(i);
            if (multi != 0) {
                out.println("<td>");
                if (sql_query.indexOf("SHOW VARIABLES") >= 0 ||
                        sql_query.indexOf("SHOW PROCESSLIST") >= 0 ||
                        sql_query.indexOf("SHOW STATUS") >= 0) {
                    out.println(DBNameDeal.decode(meta.getColumnName(i)));
                } else {
                    out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db=" + var.get("db") + "&pos=" + pos + "&sql_query=" + URLEncoder.encode(new EBString(sql_query, "GB2312").sys()) + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + columnName + " " + cfg.get("cfgOrder"))) + "&table=" + meta.getTableName(i) + "\">" + DBNameDeal.decode(columnName) + "</a>");
                }
                out.println("</td>");
            } else {

                out.println("<td>" + DBNameDeal.decode(meta.getColumnName(i)) + "</td>");
            }
        }

        out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
        int count = 0;
        String processId = "";
        // loop over every record/row
        while (result.next()) {
            String bg = "";
            if (count % 2 == 0)
                bg = cfg.get("cfgBgcolorOne");
            else
                bg = cfg.get("cfgBgcolorTwo");
            out.println("<tr bgcolor=\"bborder\">");
            String where = "";
            // For each row the cells are printed, NUMERIC values as they are and the others
            // HTML-escaped, and a condition over every column is built. For id 5 and name "ab" the
            // loop yields " id = '5' AND name = 'ab' AND", and the substring step drops the final
            // AND. The result needs at least one column, because an empty string has no AND to
            // cut.
            for (int j = 1; j <= meta.getColumnCount(); j++) {
                if (meta.getColumnType(j) == Types.NUMERIC) {
                    out.println("<td class=\"btd\">&nbsp;" + result.getString(j) + "&nbsp;</td>");
                    // For SHOW PROCESSLIST output, the last NUMERIC column seen in the row becomes
                    // processId for the KILL link.
                    if (sql_query.indexOf("SHOW PROCESSLIST") >= 0)
                        processId = result.getString(j);
                } else {
                    if (meta.getColumnType(j) == Types.LONGVARCHAR)
                        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "</td>");
                    else
                        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "&nbsp;</td>");
                }
                where += " " + meta.getColumnName(j) + " = '" + eldaRoUtil.addSlashes(result.getString(j)) + "'" + " AND";
            }
            EBString eb_where = new EBString(where.substring(0, where.lastIndexOf("AND")) + where.substring(where.lastIndexOf("AND") + 3, where.length()));
            where = eb_where.sys();
            String dblink = new EBString(("server=" + var.get("server") + "&db=" + var.get("db") + "&table=" + table + "&pos=" + var.get("pos"))).sys();
            // goto becomes the edit link's return page only when the request has a query string
            // and that string is empty; in every other case sql.jsp is used.
            String gotoUrl = (var.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString() != null && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) ? var.get("goto") : "sql.jsp";
            // The edit link prefers the EBString held in EB_sql_query; otherwise sql_query is
            // re-read as GB2312. The delete link carries a complete DELETE ... WHERE statement for
            // sql.jsp to run.
            if (use_EB_sql_query)
                out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(where) + "&" + dblink + "&sql_query=" + URLEncoder.encode(EB_sql_query.sys()) + "&access=2&goto=" + gotoUrl + "\">编辑</a></td>");
            else
                out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(where) + "&" + dblink + "&sql_query=" + URLEncoder.encode(new EBString(sql_query, "GB2312").sys()) + "&access=2&goto=" + gotoUrl + "\">编辑</a></td>");
            out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + URLEncoder.encode("DELETE FROM " + table + " WHERE " + where) + "&" + dblink + "&zero_rows=" + URLEncoder.encode(new EBString("已删除", "GB2312").sys()) + "&access=2&goto=db_details.jsp\">删除</a></td>");
            // The KILL cell is added only when the query is exactly SHOW PROCESSLIST, while the
            // indexOf checks above also match longer query text.
            if (sql_query.equals("SHOW PROCESSLIST")) {
                out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=" +
                        URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processId)) + "&goto=main.jsp" + "\">KILL</a></td>");
            }
            out.println("</tr>");
            count++;
        }
        out.println("</table>");
        // The navigation bar reads the pos_next and pos_prev set above and counts the result again
        // through mysql_num_rows, which rewinds the cursor the row loop left after the last row.
        this.show_table_navigation(out, cfg, var, pageContext.getRequest(), result);
    }

    /**
     * Variant for SHOW output such as variables or processes: the counting, key lookup and paging
     * match display_table, but there are no edit or delete links. When showsystemvariable is
     * "false", a column with a KILL link built from the first column is added. var must hold
     * showsystemvariable, because its value is compared with equals, and header names are printed
     * undecoded.
     */
    public void display_table_for_system_variable_show(ResultSet result, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {
        String sql_query = var.get("sql_query");
        EBString EB_sql_query;
        boolean use_EB_sql_query = false;
        if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
            EB_sql_query = (EBString) var.get((Object) "EB_sql_query");
            use_EB_sql_query = true;
        }
        Hashtable pk = new Hashtable();
        pk.put("PRIMARY", "");
        JspWriter out = pageContext.getOut();
        if (var.existKey("sessionMaxRows")) {
            cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
        }
        if (!var.existKey("sessionMaxRows")) {
            var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
        }
        out.println(this.load_javascript());
        if (var.notEmpty("table") && var.notEmpty("db")) {
            ResultSet result2 = null;
            result2 = mysql_query(pageContext, "SELECT COUNT(*) as total FROM " + var.get("table"));
            Hashtable row = mysql_fetch_hashtable(result2);
            var.set("total", (String) row.get("total"));
            result2.close();
            row.clear();
            result2 = mysql_query(pageContext, "SHOW KEYS FROM " + var.get("table"));
            while ((row = mysql_fetch_hashtable(result2)) != null) {
                if (row.get("Key_name").equals("PRIMARY")) {
                    pk.put("PRIMARY", row.get("Column_name"));
                } else {
                    if (row.get("Non_unique").equals("0")) {
                        pk.put("INDEX-" + (String) row.get("Key_name"), (String) row.get("Column_name"));
                    }
                }
            }
            result2.close();
        }
        boolean pf = (pk.get("PRIMARY").equals("")) ? false : true;
        int pos = 0;
        if (var.notEmpty("pos")) {
            pos = Integer.parseInt(var.get("pos"));
        }
        int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
        var.set("pos_next", String.valueOf(pos_next));
        var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
        String modInfo = "";
        if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1) {
            if (var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total"))) {
                modInfo = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
            }

            String totalNum = var.notEmpty("se") ? var.get("se") : "";
            var.set("message", "本页显示 " + pos + " - " + (pos_next - 1) + " (表中共有 " + totalNum + var.get("total") + " " + " 记录条" + ")" + modInfo);
            out.println(this.show_message(cfg, var));
        } else {
            var.set("message", "");
            out.println(this.show_message(cfg, var));
        }
        out.println("</td>");
        ResultSetMetaData meta = result.getMetaData();
        int multi = 0;
        if (mysql_num_rows(result) > 1) {
            multi = 1;
        }
        String table = meta.getTableName(1);
        out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
        out.println("<tr class=\"btd\">");
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String columnName = meta.getColumnName(i);
            if (multi != 0) {
                out.println("<td>");
                if (sql_query.indexOf("SHOW VARIABLES") >= 0 ||
                        sql_query.indexOf("SHOW PROCESSLIST") >= 0 ||
                        sql_query.indexOf("SHOW STATUS") >= 0) {
                    out.println(meta.getColumnName(i));
                } else {
                    out.println("<a href=\"sql.jsp?server=" + var.get("server") + "&db=" + var.get("db") + "&pos=" + pos + "&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_query)) + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + columnName + " " + cfg.get("cfgOrder"))) + "&table=" + meta.getTableName(i) + "\">" + columnName + "</a>");
                }
                out.println("</td>");
            } else {

                out.println("<td>" + meta.getColumnName(i) + "</td>");
            }
        }
        if (var.get("showsystemvariable").equals("false"))
            out.println("<td>操作</td>");
        int count = 0;
        String processId = "";
        while (result.next()) {
            String bg = "";
            if (count % 2 == 0)
                bg = cfg.get("cfgBgcolorOne");
            else
                bg = cfg.get("cfgBgcolorTwo");
            out.println("<tr bgcolor=\"bborder\">");
            String where = "";
            for (int j = 1; j <= meta.getColumnCount(); j++) {
                if (meta.getColumnType(j) == Types.NUMERIC) {
                    out.println("<td class=\"btd\">&nbsp;" + result.getString(j) + "&nbsp;</td>");
                } else {
                    if (meta.getColumnType(j) == Types.LONGVARCHAR)
                        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "</td>");
                    else
                        out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(result.getString(j)) + "&nbsp;</td>");
                }
                if (j == 1 && var.get("showsystemvariable").equals("false"))
                    processId = result.getString(j);
                // The condition here uses only key columns: the primary key column when one
                // exists, otherwise the columns of unique keys if any were found, otherwise every
                // column.
                if (pf) {
                    if (pk.get("PRIMARY").equals(meta.getColumnName(j)))
                        where += " " + meta.getColumnName(j) + " = '" + eldaRoUtil.addSlashes(result.getString(j)) + "'" + " AND";
                } else {
                    if (pk.size() > 1) {
                        if (pk.containsValue(meta.getColumnName(j)))
                            where += " " + meta.getColumnName(j) + " = '" + eldaRoUtil.addSlashes(result.getString(j)) + "'" + " AND";
                    } else {
                        where += " " + meta.getColumnName(j) + " = '" + eldaRoUtil.addSlashes(result.getString(j)) + "'" + " AND";
                    }
                }
            }
            EBString eb_where = new EBString(where.substring(0, where.lastIndexOf("AND")) + where.substring(where.lastIndexOf("AND") + 3, where.length()));
            where = eb_where.sys();
            String dblink = new EBString(("server=" + var.get("server") + "&db=" + var.get("db") + "&table=" + table + "&pos=" + var.get("pos"))).sys();
            String gotoUrl = (var.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString() != null && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) ? var.get("goto") : "sql.jsp";
            if (var.get("showsystemvariable").equals("false")) {
                out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows=" + URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")) + "&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + processId)) + "&goto=" + "main.jsp" + "\">终止进程</a></td>");
            }
            out.println("</tr>");
            count++;
        }
        out.println("</table>");
    }

    /**
     * Returns the login account ID of the current request context; EBIFContextNotExistException
     * propagates when the request has none.
     */
    public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException {
        String id = "";
        return EBIFContext.getEBIFContext(request).getLoginAccountID();
    }

    /*
     * returns the INSERT statements for the rows of a table
     */
    public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
        // Builds one INSERT statement per row, with the array sized by mysql_num_rows. Null
        // becomes NULL, an empty value becomes '', and other values are quoted after addSlashes;
        // showcolumns adds the column list. A row (1, null, "a") in t gives "INSERT INTO t VALUES
        // ( '1', NULL, 'a')" followed by crlf.
        ResultSet result = mysql_query(pageContext, "SELECT * FROM " + table);
        ResultSetMetaData meta = result.getMetaData();
        String fields = "(";
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            fields += meta.getColumnName(i) + ", ";
        }
        // replaceLast removes the trailing ", ", so "(a, b, " becomes "(a, b" before ")" closes
        // the list.
        fields = eldaRoUtil.replaceLast(fields, ", ", "");
        fields += ")";
        int count = 0;
        String insert = "";
        if (var.get("showcolumns") != null)
            insert = "INSERT INTO " + table + " " + fields + " VALUES (";
        else
            insert = "INSERT INTO " + table + " VALUES (";
        String return_string[] = new String[mysql_num_rows(result)];
        while (result.next()) {
            String values = "";
            for (int j = 1; j <= meta.getColumnCount(); j++) {
                String value = result.getString(j);
                if (value == null)
                    values += " NULL,";
                else if (value.equals(""))
                    values += " '',";
                else
                    values += " '" + eldaRoUtil.addSlashes(value) + "',";
            }
            values = eldaRoUtil.replaceLast(values, ",", "");
            values += ")" + crlf;
            return_string[count] = insert + values;
            count++;
        }
        result.close();
        return return_string;
    }

    public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
        // Returns one string per row in which the fields are joined by crlf. Null prints NULL, an
        // empty value prints nothing, and other values pass through addSlashes. The final crlf of
        // each row is removed, so a row ("x", null) gives "x", crlf, "NULL".
        ResultSet result = mysql_query(pageContext, "SELECT * FROM " + table);
        ResultSetMetaData meta = result.getMetaData();
        int count = 0;
        String return_string[] = new String[mysql_num_rows(result)];
        while (result.next()) {
            String values = "";
            for (int j = 1; j <= meta.getColumnCount(); j++) {
                String value = result.getString(j);
                if (value == null)
                    values += "NULL" + crlf;
                else if (value.equals(""))
                    values += "" + crlf;
                else
                    values += eldaRoUtil.addSlashes(value) + crlf;
            }
            values = eldaRoUtil.replaceLast(values, crlf, "");
            return_string[count] = values;
            count++;
        }
        result.close();
        return return_string;
    }

    /* return a 'create table' definition clause ie 'CREATE TABLE table ()' */
    public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
        // Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, prefixed by DROP TABLE
        // IF EXISTS when drop is set. mysql_fetch_hashtable turns null cells into "", which is why
        // Default and Extra can be compared with "" directly.
        String drop = "";
        String keys = "";
        Hashtable map = new Hashtable();
        if (var.notEmpty("drop"))
            drop += "DROP TABLE IF EXISTS " + table + ";" + crlf;
        String sql = drop + "CREATE TABLE " + table + " (" + crlf;
        ResultSet result2 = null;
        result2 = mysql_query(pageContext, "SHOW FIELDS FROM " + table);
        Hashtable row;
        while ((row = mysql_fetch_hashtable(result2)) != null) {
            sql += "   " + row.get("Field") + " " + row.get("Type");
            if (!row.get("Default").equals(""))
                sql += " DEFAULT '" + row.get("Default") + "'";
            if (!row.get("Null").equals("YES"))
                sql += " NOT NULL";
            if (!row.get("Extra").equals(""))
                sql += " " + row.get("Extra");
            sql += "," + crlf;
        }
        sql = eldaRoUtil.replaceLast(sql, "," + crlf, "");
        // SHOW KEYS returns one row per key column, so the columns of one key are joined. A unique
        // key k on (a, b) is stored as "UNIQUE|k" mapped to "a,b" and printed as "UNIQUE k (a,b)",
        // where substring(7) skips "UNIQUE|". Key clauses follow the Hashtable's enumeration
        // order.
        result2 = mysql_query(pageContext, "SHOW KEYS FROM " + table);
        while ((row = mysql_fetch_hashtable(result2)) != null) {
            String kname = (String) row.get("Key_name");
            if (kname.equals("PRIMARY")) {}
            else if (row.get("Non_unique").equals("0")) {
                kname = "UNIQUE|" + kname;
            }

            if (map.containsKey(kname))
                map.put(kname, (String) map.get(kname) + "," + (String) row.get("Column_name"));
            else
                map.put(kname, (String) row.get("Column_name"));
        }
        result2.close();
        Enumeration ee = map.keys();
        while (ee.hasMoreElements()) {
            sql += "," + crlf;
            String k = (String) ee.nextElement();
            if (k.equals("PRIMARY"))
                sql += "   PRIMARY KEY (" + (String) map.get(k) + ")";
            else if (k.length() > 7 && k.substring(0, 6).equals("UNIQUE"))
                sql += "   UNIQUE " + k.substring(7) + " (" + (String) map.get(k) + ")";
            else
                sql += "   KEY " + k + " (" + (String) map.get(k) + ")";
        }
        sql += crlf + ")";
        sql = eldaRoUtil.stripSlashes(sql);
        return sql;
    }


    public String load_javascript() {
        return "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
    }

    /**
     * Makes  a connection to the specified database locator
     */
    public Connection mysql_connect(String url) throws SQLException, ClassNotFoundException {
        // Loads the MySQL driver class by name so DriverManager can find it, then opens a
        // connection to the URL. The overload below builds its URL from host, user and password
        // with no port.
        Class.forName("org.gjt.mm.mysql.Driver");
        return DriverManager.getConnection(url);
    }

    public Connection mysql_connect(PageContext pageContext, eldaRoConfig cfg, int server, String db) throws SQLException, ClassNotFoundException {
        Class.forName("org.gjt.mm.mysql.Driver");
        return DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
    }

    /**
     * Reads the next row into an array in column order, keeping nulls. Returns null at the end of
     * the result, and also after printing the stack trace of any caught exception.
     */
    public String[] mysql_fetch_array(ResultSet rs) throws SQLException {
        try {
            if (rs.next()) {
                ResultSetMetaData md = rs.getMetaData();
                String s[] = new String[md.getColumnCount()];
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    s[i - 1] = rs.getString(i);
                }
                return s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将ResultSet 中下一行数据取出放入一个hashtable 中
     */
    public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException {
        // Works like mysql_fetch_array but keys each value by column name, storing null cells as
        // "" because Hashtable refuses null values; a repeated column name keeps the last value.
        // Callers loop until it returns null.
        ResultSetMetaData md;
        try {
            if (rs.next()) {
                md = rs.getMetaData();
                Hashtable table = new Hashtable();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String temp = rs.getString(i);
                    if (temp != null)
                        table.put(md.getColumnName(i), temp);
                    else {
                        table.put(md.getColumnName(i), "");
                    }
                }
                return table;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts rows by scanning and puts the cursor back: a cursor on row 3 is saved, the result is
     * rewound and counted, and absolute(3) restores it, while a cursor with no current row ends
     * rewound. Returns -1 when isBeforeFirst or beforeFirst throws.
     */
    public int mysql_num_rows(ResultSet rs) throws SQLException {
        int cursor = 0;
        try {
            if (!rs.isBeforeFirst()) {
                cursor = rs.getRow();
                rs.beforeFirst();
            }
        } catch (Exception e) {
            return -1;
        }
        int cnt = 0;
        while (rs.next()) {
            cnt++;
        }
        if (cursor != 0) {
            rs.absolute(cursor);
        } else {
            rs.beforeFirst();
        }
        return cnt;
    }

    /**
     * Converts the query with eldaRoUtil.jspr_idb and runs it on the given connection;
     * closeOnCompletion closes the statement once the returned ResultSet is closed, so callers
     * must close the result.
     */
    public ResultSet mysql_query(Connection conn, String query) throws SQLException {
        PreparedStatement pst = conn.prepareStatement(eldaRoUtil.jspr_idb(query));
        pst.closeOnCompletion();
        return pst.executeQuery();
    }

    /**
     * Uses the "ds_conn" connection and passes the unconverted query to
     * ConnectionPoolManager.executeQuery; every String query on this page goes through this
     * overload.
     */
    public ResultSet mysql_query(PageContext pageContext, String query) throws SQLException {
        Connection conn = (Connection) pageContext.getAttribute("ds_conn");
        PreparedStatement pst = conn.prepareStatement(query);
        return ConnectionPoolManager.executeQuery(pst);
    }

    /**
     * Converts the EBString with EBString.idb before preparing it; the statement closes together
     * with its result.
     */
    public ResultSet mysql_query(PageContext pageContext, EBString query) throws SQLException {
        Connection conn = (Connection) pageContext.getAttribute("ds_conn");
        PreparedStatement pst = conn.prepareStatement(EBString.idb(query));
        pst.closeOnCompletion();
        return pst.executeQuery();
    }

    /**
     * Runs sql only to learn its column types, then returns the result of a second query that sums
     * every numeric column. With columns id int and price double, tableName t and p_query " where
     * x>0", it runs "select sum(id) as id,sum(price) as price from t where x>0". A type name
     * containing int, double, float or long counts as numeric; with no such column the method
     * returns null.
     */
    public ResultSet mysql_query_for_select(PageContext pageContext, EBString sql, String tableName, String p_query) throws SQLException {
        String query = "select ";
        Connection conn = (Connection) pageContext.getAttribute("ds_conn");
        PreparedStatement pst = conn.prepareStatement(EBString.idb(sql));
        ResultSet rs = pst.executeQuery();
        ResultSetMetaData meta = rs.getMetaData();

        Vector isNumberColName = new Vector();

        String IN = "";
        for (int num = 1; num <= meta.getColumnCount(); num++) {
            String temp = meta.getColumnTypeName(num).toLowerCase();
            if (temp.indexOf("int") >= 0 || temp.indexOf("double") >= 0 || temp.indexOf("float") >= 0 || temp.indexOf("long") >= 0) {
                isNumberColName.add(meta.getColumnName(num));
            }
        }
        if (isNumberColName.size() == 0) {
            return null;
        }
        for (int i = 0; i < isNumberColName.size(); i++) {
            query = query + "sum(" + isNumberColName.elementAt(i) + ") as " + isNumberColName.elementAt(i) + ",";
        }
        // Drops the trailing comma left by the last sum term.
        query = query.substring(0, query.length() - 1);
        query = query + " from " + tableName + p_query;
        pst = conn.prepareStatement(EBString.idb(new EBString(query)));
        rs = pst.executeQuery();
        return rs;
    }

    /**
     * Closes the connection in "ds_conn" and stores a new DriverManager connection to db, built
     * from the server's host, optional port, user and password. The closed connection is the
     * pooled one, so the caller's finally has to tell the two apart.
     */
    public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int server, String db) throws SQLException, ClassNotFoundException {
        Connection conn = (Connection) pageContext.getAttribute("ds_conn");
        conn.close();
        Class.forName("org.gjt.mm.mysql.Driver");
        if (cfg.get4Server("port", server) != null &&
                !cfg.get4Server("port", server).equals(""))
            conn = DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
        else
            conn = DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server) + "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));

        pageContext.setAttribute("ds_conn", conn);
    }

    //获得mysql 网上帮助页的地址
    public String show_docu(String relativePath, eldaRoConfig cfg) {
        // Returns only the opening anchor tag for cfgManualBase/relativePath, which the caller
        // must close; an unset or empty cfgManualBase yields "".
        if (cfg.get("cfgManualBase") != null && !cfg.get("cfgManualBase").equals(""))
            return "<a href=\"" + cfg.get("cfgManualBase") + "/" + relativePath + "\">";
        return "";
    }

    /**
     * Builds the message box HTML. reload "true" first emits a script that reloads the nav frame
     * of the parent frameset, and the message passes through DBNameDeal.decode before display.
     */
    public String show_message(eldaRoConfig cfg, eldaRoVar var) {
        StringBuffer returned = new StringBuffer("");
        if (var.notEmpty("reload") && var.get("reload").equals("true")) {
            returned.append("<script language=\"JavaScript1.2\">");
            returned.append("parent.frames.nav.location.reload();");
            returned.append("</script>");
        }
        returned.append("<div align=\"left\">");
        returned.append("<table border=\"" + cfg.get("cfgBorder") + "\">");
        returned.append("     <tr>");
        returned.append("      <td bgcolor=\"" + cfg.get("cfgThBgcolor") + "\">");

        returned.append("      <font color=red>" + DBNameDeal.decode(var.get("message")) + "</font><br>");
        returned.append("      </td>");
        returned.append("     </tr>");
        returned.append("<tr>");
        returned.append("<td bgcolor=\"" + cfg.get("cfgBgcolorOne") + "\">");
        returned.append("    </table>");
        returned.append("    </div>");
        return returned.toString();
    }

    /**
     * Prints the first/previous/next/last page forms for a result.
     */
    public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar var, ServletRequest request, ResultSet result) throws IOException, SQLException {
        // initialize variables
        int pos = (var.existKey("pos")) ? var.getInt("pos") : 0;
        // Prints the first, previous, next and last forms posting to sql.jsp, each carrying the
        // query, sessionMaxRows and statisticInfo as fields; missing var entries fall back to 0 or
        // "". First and previous submit only when pos >= cfgMaxRows, so with pos 0 and 30 rows per
        // page both return false.
        int pos_prev = (var.existKey("pos_prev")) ? var.getInt("pos_prev") : 0;
        int pos_next = (var.existKey("pos_next")) ? var.getInt("pos_next") : 0;
        int cfg_max_rows = (cfg.get("cfgMaxRows") != null) ? cfg.getInt("cfgMaxRows") : 0;
        int SelectNumRows = (var.existKey("SelectNumRows")) ? var.getInt("SelectNumRows") : 0;
        String server = (var.existKey("server")) ? var.get("server") : "";
        String db = (var.existKey("db")) ? (String) var.get((Object) "db") : "";
        String table = (var.existKey("table")) ? (String) var.get((Object) "table") : "";
        String gotoUrl = (var.existKey("goto")) ? (String) var.get((Object) "goto") : "";
        String sql_query = (var.existKey("sql_query")) ? (String) var.get((Object) "sql_query") : "";
        EBString tmpString = new EBString(sql_query);
        sql_query = tmpString.sys();
        String sql_order = (var.existKey("sql_order")) ? (String) var.get((Object) "sql_order") : "";
        String statisticInfo = "";
        if (var.existKey("statisticInfo") && var.notEmpty("statisticInfo")) {
            statisticInfo = (String) var.get((Object) "statisticInfo");
            out.println(DBNameDeal.decode(statisticInfo));
        }
        // totaldata maps column names to sums, and each average divides the sum by SelectNumRows,
        // so a sum of 300 over 4 rows shows 75.0. The assembled text is encoded into outInfo for
        // the hidden fields; without totaldata, the incoming statisticInfo is passed on.
        Hashtable totaldata = (var.existKey("totaldata")) ? (Hashtable) var.get((Object) "totaldata") : null;
        String outInfo = "";
        if (totaldata != null) {
            out.println("<font size=2>统计结果</font><br>");
            Enumeration cc = totaldata.keys();
            String cun = "";
            while (cc.hasMoreElements()) {
                String key = (String) cc.nextElement();
                outInfo = outInfo + "&nbsp;&nbsp;<font size=2>" + DBNameDeal.decode(key) + "：列总和[<font color=red>" + new EBString((String) totaldata.get(key)).disp() + "</font>]&nbsp;&nbsp;列平均值:[<font color=red>" + Double.valueOf(new EBString((String) totaldata.get(key)).disp()).doubleValue() / Integer.parseInt(var.get("SelectNumRows")) + "</font>]</font><br>";
            }
            out.println(outInfo);
            EBString outStr = new EBString("<font size=2>统计结果</font><br>" + outInfo, "GB2312");
            outInfo = DBNameDeal.encode(outStr.sys());
        }
        if (outInfo.equals(""))
            outInfo = statisticInfo;
        int sessionMaxRows = (var.existKey("sessionMaxRows")) ? Integer.parseInt((String) var.get((Object) "sessionMaxRows")) : 0;
        // Navigation bar
        out.println("<!--  beginning of table navigation bar -->");
        out.println("<table border=0 >" + "" +
                "<tr>");

        out.println("     <form method=post");
        out.println("       onsubmit =\"return " + (pos >= cfg_max_rows ? "true;\"" : "false;\""));
        out.println("action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" +
                URLEncoder.encode(sql_order) + "&pos=0&sessionMaxRows=" + sessionMaxRows + "&goto=" + gotoUrl + "\">");
        out.println("     <td>");
        out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query) + "\" class=\"ts\">");
        out.println("<input type=hidden name=statisticInfo value=\"" + outInfo + "\">");
        out.println("     </td>");
        out.println("     </form>");
        out.println("     <form method=post onsubmit=\"return  " + (pos >= cfg_max_rows ? "true\"" : "false\""));
        out.println(" action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" +
                URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + pos_prev + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + gotoUrl + "\"");
        out.println("     ><td>");
        out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query) + "\" class=\"ts\">");
        out.println("      </td>");
        out.println("<input type=hidden name=statisticInfo value=\"" + outInfo + "\">");

        out.println("      </form>");

        out.println("  <td>");
        // The next form posts the current pos, while its hidden pos2 carries pos_next. pos2 is
        // blank once pos_next reaches SelectNumRows, as with pos_next 100 and 95 rows.
        out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + pos + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + gotoUrl + "\"");
        out.println("        >");

        out.println("<td>");
        out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"" +

                "   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, " + (SelectNumRows - 1) + ")\"");
        out.println("        >");

        out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\"" + sessionMaxRows + "\">" + "<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query) + "\" class=\"ts\">" + "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"" + (pos_next >= SelectNumRows ? "" : String.valueOf(pos_next)) + "\" class=\"ts\">");

        out.println("      </td>");
        out.println("<input type=hidden name=statisticInfo value=\"" + outInfo + "\">");
        out.println(" </form>");
        out.println(" </td>");
        out.println("<td>");
        // The last form submits only when SelectNumRows is set, pos + sessionMaxRows is below it,
        // and the result holds at least sessionMaxRows rows. It jumps to SelectNumRows -
        // sessionMaxRows, for example 95 - 30 = 65.
        out.println("<form method=post onsubmit=\"return " + ((var.notEmpty("SelectNumRows") && pos + sessionMaxRows < SelectNumRows && mysql_num_rows(result) >= sessionMaxRows) ? "true;\"" : "false;\""));
        out.println("  action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + (SelectNumRows - sessionMaxRows) + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + gotoUrl + "\"");
        out.println("    ><td>");
        out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(sql_query) + "\" class=\"ts\">");
        out.println("    </td>");
        out.println("<input type=hidden name=statisticInfo value=\"" + outInfo + "\">");

        out.println("</form>");
        out.println("    </td>");
        out.println("</tr></table>");
        out.println("<!--  end of table navigation bar -->");
    }

    /**
     * Upper-cases the type and adds a Chinese label by prefix match, the first match winning in
     * the listed order; "varchar(20)" gives the VARCHAR label followed by "VARCHAR(20)", and an
     * unknown type comes back upper-cased only.
     */
    String type2str(String type) {
        type = type.toUpperCase();
        if (type.startsWith("VARCHAR"))
            return "字符串 " + type;
        if (type.startsWith("INT"))
            return "整数 " + type;
        if (type.startsWith("FLOAT"))
            return "浮点数 " + type;
        if (type.startsWith("DATE"))
            return "日期 " + type;
        if (type.startsWith("DATETIME"))
            return "日期时间 " + type;
        if (type.startsWith("CHAR"))
            return "字符 " + type;
        if (type.startsWith("TEXT"))
            return "文本 " + type;
        return type;
    }
}
