/*
 * Saves one table row from a submitted edit form and then shows or redirects to a follow-up page.
 * _jspService loads the settings file into an eldaRoConfig, normalises the server, database, table
 * and position values in an eldaRoVar, and takes a connection from a pool kept in application
 * scope. It then builds a parameterised UPDATE (when primary_key is sent) or INSERT from the
 * parallel "field" and "fields" parameter arrays and runs it. The active connection lives in the
 * page attribute "ds_conn", which the mysql_* helpers read and mysql_select_db replaces. The
 * remaining public methods render result tables with paging links and dump table contents or
 * definitions.
 */
package org.apache.jsp;

import com.eldaro.ConnectionPoolManager;
import com.eldaro.DBNameDeal;
import com.eldaro.eldaRoConfig;
import com.eldaro.eldaRoUtil;
import com.eldaro.eldaRoVar;

import java.io.File;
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
import org.apache.jasper.runtime.JspRuntimeLibrary;

/**
 * Servlet class for one page; besides _jspService, it holds helper methods that take the page
 * context, config, variables or result set as arguments and keep no instance state.
 */
public class tbl_0005freplace$jsp extends HttpJspBase {

/**
 * Shared by all instances because it is static; read without a lock at first and read again under
 * the lock, so _jspx_init runs only once.
 */
private static boolean _jspx_inited = false;

/**
 * Has an empty body, so the one-time initialisation guarded by _jspx_inited does no work.
 */
public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
}

/**
 * Runs in this order: skin setup, configuration, request variables, connection, row write, then
 * output of the follow-up page. Any Throwable goes to the page's error handler, and the page
 * context is always released.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    ServletContext application = null;
    JspWriter out = null;
    try {
        // Double-checked: the unlocked test skips the lock on later requests, and the second test
        // under the lock keeps two first requests from both running init.
        if (!_jspx_inited) {
            synchronized (this) {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // Set before the page context creates its writer, so page output is encoded as gb2312.
        response.setContentType("text/html;charset=gb2312");
        // Arguments mean: error page error.jsp, a session is needed, 8192-byte buffer, auto-flush
        // on; exceptions caught at the bottom are passed to error.jsp through this context.
        pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
        application = pageContext.getServletContext();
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

        // Drives the skin tag by hand: a BodyTag-style EVAL_BODY_TAG result is rejected, the empty
        // body loop only asks doAfterBody until it stops, SKIP_PAGE from doEndTag ends the
        // response, and release runs in every case.
        SkinInitTag skinInitTag = new SkinInitTag();
        skinInitTag.setPageContext(pageContext);
        skinInitTag.setParent(null);
        skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
        try {
            int eval = skinInitTag.doStartTag();
            if (eval == BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            }
            if (eval != Tag.SKIP_BODY) {
                do {
                } while (skinInitTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            }
            if (skinInitTag.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }
        } finally {
            skinInitTag.release();
        }
        // findAttribute searches page, request, session and application scope in that order, and
        // returns null when no scope holds the key.
        Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
        String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
        out.write("\r\n");
        long startTime = new Date().getTime();

        // the configuration is loaded once and then kept in the session
        String propertiesKey = "com.distribsoft.taglibs.PropertiesTag";
        Properties properties = new Properties();
        if (pageContext.getAttribute(propertiesKey) != null) {
            properties = (Properties) pageContext.getAttribute(propertiesKey);
        } else {
            try {
                // The path starts at the web application's real root and climbs two directories to
                // a conf folder; if the file is missing, the IOException becomes a JspException
                // carrying only the message and ends at the error page.
                String separator = System.getProperty("file.separator");
                FileInputStream stream = new FileInputStream(pageContext.getServletContext().getRealPath("/") + ".."
                        + separator + ".." + separator + "prilavex" + separator + "conf" + separator + "ebxmis.conf");
                // The stream is closed in finally, so a failed load does not leave the file open.
                try {
                    properties.load(stream);
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
                throw new JspException(e.getMessage());
            }
            // Stored in session scope under the key of the page-scope check above.
            pageContext.setAttribute(propertiesKey, properties, PageContext.SESSION_SCOPE);
        }
        // Copies every property into a Hashtable for eldaRoConfig; a key containing "only_db"
        // anywhere, such as "only_db" or "server2_only_db", has its value passed through EBString
        // with ISO-8859-1 (the charset Properties.load reads) and then DBNameDeal.encode.
        Hashtable settings = new Hashtable();
        Enumeration names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String value = properties.getProperty(name);
            if (name.indexOf("only_db") >= 0) {
                settings.put(name, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
                continue;
            }
            settings.put(name, value);
        }
        eldaRoConfig cfg = new eldaRoConfig(settings);
        // Removed before eldaRoVar is built from the page context.
        pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
        eldaRoVar var = new eldaRoVar(pageContext);
        // A "server" value that is not numeric throws NumberFormatException, which ends at the
        // error page; with no value, server 0 is used.
        int currentServerId = var.existKey("server") ? Integer.parseInt((String) var.get((Object) "server")) : 0;
        // pos2 takes priority over pos: pos2=20 and pos=10 give 20, pos=10 alone gives 10, and
        // neither gives 0.
        int pos = var.existKey("pos2") ? var.getInt("pos2") : var.existKey("pos") ? var.getInt("pos") : 0;
        // The db variable is used only while no request attribute "db" exists; otherwise the
        // default "mysql" applies.
        String db = var.existKey("db") && pageContext.getRequest().getAttribute("db") == null
                ? (String) var.get((Object) "db") : "mysql";
        // A '?' would end the path in the JDBC URL built below and start its query string early,
        // so such names are refused.
        if (db.indexOf('?') >= 0)
            throw new JspException("invalid database name");
        // A non-empty only_db for this server overrides any requested database; for example,
        // only_db "shop" turns db=test into shop.
        if (cfg.get4Server("only_db", currentServerId) != null && !cfg.get4Server("only_db", currentServerId).equals("")) {
            db = cfg.get4Server("only_db", currentServerId);
        }
        // When given, table_to_create replaces table after EBString and DBNameDeal.encode; with
        // neither value, the table is "".
        String table = var.existKey("table") ? (String) var.get((Object) "table") : "";
        String tableToCreate = var.existKey("table_to_create")
                ? DBNameDeal.encode(EBString.jspr((String) var.get((Object) "table_to_create")).sys()) : table;
        // Writes the normalised values back, so the header and the included page see the same
        // server, db, table and pos that this code used.
        var.set("server", String.valueOf(currentServerId));
        var.set("db", db);
        var.set("table", tableToCreate);
        var.set("pos", String.valueOf(pos));
        // Exposed as request attributes for the page included or redirected to at the end.
        request.setAttribute("var", var);
        request.setAttribute("cfg", cfg);

        ConnectionPoolManager cm;
        Connection conn;
        // Only the first request creates and configures the pool (driver, user, password, tracing,
        // two open connections) and stores it in application scope; every request then points its
        // URL at the current server and database.
        if (application.getAttribute("cm") == null) {
            cm = new ConnectionPoolManager();
            cm.setDriver("org.gjt.mm.mysql.Driver");
            if (cfg.get4Server("port", currentServerId) != null && !cfg.get4Server("port", currentServerId).equals("")) {
                cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", currentServerId) + ":"
                        + cfg.get4Server("port", currentServerId) + "/" + db + "?user="
                        + cfg.get4Server("user", currentServerId) + "&password="
                        + cfg.get4Server("password", currentServerId));
            } else {
                cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", currentServerId) + "/" + db + "?user="
                        + cfg.get4Server("user", currentServerId) + "&password="
                        + cfg.get4Server("password", currentServerId));
            }
            cm.setUser("root");
            cm.setPassword("");
            cm.setEnableTrace(true);
            cm.setOpenConnectionCount(2);
            application.setAttribute("cm", cm);
            // Stored as "ds_conn" so the mysql_query helpers, mysql_select_db and the cleanup in
            // finally all work on the same connection.
            conn = cm.getConnection();
            pageContext.setAttribute("ds_conn", conn);
        } else {
            cm = (ConnectionPoolManager) application.getAttribute("cm");
            if (cfg.get4Server("port", currentServerId) != null && !cfg.get4Server("port", currentServerId).equals("")) {
                cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", currentServerId) + ":"
                        + cfg.get4Server("port", currentServerId) + "/" + db + "?user="
                        + cfg.get4Server("user", currentServerId) + "&password="
                        + cfg.get4Server("password", currentServerId));
            } else {
                cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", currentServerId) + "/" + db + "?user="
                        + cfg.get4Server("user", currentServerId) + "&password="
                        + cfg.get4Server("password", currentServerId));
            }
            conn = cm.getConnection();
            pageContext.setAttribute("ds_conn", conn);
        }

        // A language parameter wins and is saved to the session. Otherwise the session value is
        // used, or "english" is saved. An invalidated session throws IllegalStateException, which
        // is ignored and leaves language "".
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
            } catch (IllegalStateException e) {
            }
        }
        String languageClass = "com.eldaro.languages." + language;
        out.write("\r\n");
        out.write("\r\n");
        String[] types = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
        String[] typeNames = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)",
                "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
        String[] attributes = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};
        try {
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            String gotoPage = "";
            // The statement text for the follow-up page, passed through jspr, sys and
            // stripSlashes; with no sql_query it is "".
            String sqlQuery = var.existKey("sql_query")
                    ? eldaRoUtil.stripSlashes(EBString.jspr((String) var.get((Object) "sql_query")).sys()) : "";
            if (var.existKey("goto")) {
                gotoPage = var.get("goto");
            }
            EBString query;
            // the values go to the statement as its parameters
            Vector parameters = new Vector();
            // an existing row gets an UPDATE, otherwise a new row is inserted
            if (var.notEmpty("primary_key")) {
                // Read straight from the request, not from var, and appended as-is after WHERE, so
                // it must already be a full SQL condition of the kind display_table puts in its
                // edit links, for example id = '7'.
                String primaryKey = EBString.jspr(request.getParameter("primary_key")).sys();
                // The two arrays pair up by index: field[i] names a column and fields[i] gives its
                // value. A missing field parameter throws NullPointerException, and a fields array
                // shorter than field throws ArrayIndexOutOfBoundsException.
                String[] fieldNames = request.getParameterValues("field");
                String[] fieldValues = request.getParameterValues("fields");
                String assignments = "";
                for (int i = 0; i < fieldNames.length; i++) {
                    String field = fieldNames[i];
                    String value = EBString.jspr(fieldValues[i]).sys();
                    // A non-null value is queued as a parameter and replaced by "?". A null value
                    // stays in the text, and string concatenation writes the word null, so the
                    // column gets SQL NULL with no parameter.
                    if (value != null) {
                        // "$set$" takes the value from the field_<name> parameter
                        if (value.equals("$set$")) {
                            // The marker value means the real value comes from the field_<name>
                            // parameter; if that parameter is absent, String.valueOf turns the
                            // null into the text "null".
                            parameters.add(String.valueOf(request.getParameter("field_" + fieldNames[i])));
                        } else {
                            parameters.add(value);
                        }
                        value = "?";
                    }
                    assignments = assignments + eldaRoUtil.quoteIdentifier(field) + " = " + value + ", ";
                }
                // Drops the trailing separator: for columns a and b with values "1" and null, "a =
                // ?, b = null, " becomes "a = ?, b = null" (identifier quoting aside), and "1" is
                // parameter 1.
                String setList = eldaRoUtil.replaceLast(assignments, ", ", "");
                String update = "UPDATE " + eldaRoUtil.quoteIdentifier(tableToCreate) + " SET " + setList + " WHERE " + primaryKey;
                query = new EBString(update);
            } else {
                String[] fieldNames = request.getParameterValues("field");
                String[] fieldValues = request.getParameterValues("fields");
                String values = "";
                String columns = "";
                // Builds the column and value lists in step. For columns a and b with values "1"
                // and "x", this gives columns "a, b" and values "?, ?", after the trailing ", " is
                // removed from each.
                for (int i = 0; i < fieldNames.length; i++) {
                    String field = fieldNames[i];
                    String value = EBString.jspr(fieldValues[i]).sys();
                    columns = columns + eldaRoUtil.quoteIdentifier(field) + ", ";
                    if (value != null) {
                        if (value.equals("$set$")) {
                            parameters.add(String.valueOf(request.getParameter("field_" + fieldNames[i])));
                        } else {
                            parameters.add(value);
                        }
                        value = "?";
                    }
                    values = values + value + ", ";
                }
                String columnList = eldaRoUtil.replaceLast(columns, ", ", "");
                String valueList = eldaRoUtil.replaceLast(values, ", ", "");
                String insert = "INSERT INTO " + eldaRoUtil.quoteIdentifier(tableToCreate) + " (" + columnList + ") VALUES (" + valueList + ")";
                query = new EBString(insert);
            }
            // Parameters are bound in the order the loop queued them; JDBC indexes start at 1, so
            // element i goes to index i + 1, and both SQL text and values go through EBString.idb.
            PreparedStatement statement = ((Connection) pageContext.getAttribute("ds_conn")).prepareStatement(EBString.idb(query));
            for (int i = 0; i < parameters.size(); i++) {
                statement.setString(i + 1, EBString.idb(new EBString((String) parameters.get(i))));
            }
            // Runs the write through the pool's static helper; a failure propagates to the catch
            // at the bottom, after the finally below has released the connection.
            ConnectionPoolManager.executeQuery(statement);
            String realPath = pageContext.getServletContext().getRealPath("/");
            // the goto page is a view of this folder or one of its compiled pages
            if (isLocalPage(gotoPage) && (new File(realPath + "ebxmis" + System.getProperty("file.separator") + gotoPage).exists()
                    || pageContext.getServletContext().getNamedDispatcher("ebxmis/" + gotoPage) != null)) {
                String message = "修改已经被保存。";
                // For every target except sql.jsp, a skinned HTML head, a location bar and a back
                // link are written before the include.
                if (!gotoPage.equals("sql.jsp")) {
                    out.write("\r\n            ");
                    out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
                    // Body-tag protocol: for any result other than SKIP_BODY or EVAL_BODY_INCLUDE,
                    // the body is written into a pushed BodyContent handed to the tag. popBody in
                    // finally restores out even if the body throws, and a SKIP_PAGE return still
                    // runs the connection cleanup below.
                    SkinElementTag cssTag = new SkinElementTag();
                    cssTag.setPageContext(pageContext);
                    cssTag.setParent(null);
                    cssTag.setName("net.prilavex.global.skin.css");
                    cssTag.setDefault("../ebif/images/mm.css");
                    try {
                        int eval = cssTag.doStartTag();
                        if (eval != Tag.SKIP_BODY) {
                            try {
                                if (eval != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    cssTag.setBodyContent((BodyContent) out);
                                }
                                cssTag.doInitBody();
                                do {
                                    out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
                                } while (cssTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                            } finally {
                                if (eval != Tag.EVAL_BODY_INCLUDE) {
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
                    // Same tag sequence as the stylesheet tag, with the window icon as default
                    // body.
                    SkinElementTag iconTag = new SkinElementTag();
                    iconTag.setPageContext(pageContext);
                    iconTag.setParent(null);
                    iconTag.setName("net.prilavex.modules.ebif.font_win");
                    iconTag.setDefault("../ebif/images/font_win.gif");
                    try {
                        int eval = iconTag.doStartTag();
                        if (eval != Tag.SKIP_BODY) {
                            try {
                                if (eval != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    iconTag.setBodyContent((BodyContent) out);
                                }
                                iconTag.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                                } while (iconTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                            } finally {
                                if (eval != Tag.EVAL_BODY_INCLUDE) {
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
                    // A non-empty db_to_create replaces db in var, so the location bar names the
                    // new database.
                    if (var.notEmpty("db_to_create")) {
                        var.set("db", var.get("db_to_create"));
                    }
                    if (var.notEmpty("db")) {
                        out.write("\r\n     数据库[<font color=red>");
                        // Names are decoded with DBNameDeal first and then HTML-escaped before
                        // printing.
                        out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
                        out.write("</font>]\r\n   ");
                        if (var.get("table") != null && !var.get("table").equals("")) {
                            out.write("\r\n          - 数据表[<font color=red>");
                            out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
                            out.write("</font>]\r\n   ");
                        }
                    }
                    // Closes the current "ds_conn" and stores a fresh DriverManager connection for
                    // db under the same key. Because that object differs from conn, the finally
                    // below closes it and returns conn to the pool.
                    mysql_select_db(pageContext, cfg, currentServerId, db);
                    out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
                    SkinElementTag backTag = new SkinElementTag();
                    backTag.setPageContext(pageContext);
                    backTag.setParent(null);
                    backTag.setName("net.prilavex.global.skin.back");
                    backTag.setDefault("../ebif/images/back2.gif");
                    try {
                        int eval = backTag.doStartTag();
                        if (eval != Tag.SKIP_BODY) {
                            try {
                                if (eval != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    backTag.setBodyContent((BodyContent) out);
                                }
                                backTag.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                } while (backTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                            } finally {
                                if (eval != Tag.EVAL_BODY_INCLUDE) {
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
                    out.write("\r\n        ");
                }
                // Stored through var as request attributes so the included page can show the
                // message and the statement.
                var.setRequestAttribute("message", message);
                var.setRequestAttribute("sql_query", sqlQuery);
                out.write("\r\n");
                // The included URL is the target followed by "?goto=db_details.jsp&pos=" and the
                // position; for example, page.jsp with pos 20 becomes
                // page.jsp?goto=db_details.jsp&pos=20, and the writer is flushed before the
                // include.
                String params = "?goto=" + "db_details.jsp";
                String includeParams = params + "&pos=" + pos;
                JspRuntimeLibrary.include(request, response, gotoPage + includeParams, out, true);
                out.write("\r\n\r\n");
            } else if (isLocalPage(gotoPage)) {
                response.sendRedirect(gotoPage);
            }
            out.write("\r\n");
        } finally {
            // Runs whether the write succeeded or not. A connection put in "ds_conn" by
            // mysql_select_db is closed here with its SQLException ignored, and the pooled
            // connection goes back to the pool.
            Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
            if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
            cm.releaseConnection(conn);
        }
        out.write("\r\n\r\n");
    } catch (Throwable t) {
        // Discards buffered partial output so the error page starts clean; with an unbuffered
        // writer there is nothing to clear.
        if (out != null && out.getBufferSize() != 0) {
            out.clearBuffer();
        }
        if (pageContext != null) {
            pageContext.handlePageException(t);
        }
    } finally {
        // Always returns the page context to the factory, including after early returns on
        // SKIP_PAGE.
        if (_jspxFactory != null) {
            _jspxFactory.releasePageContext(pageContext);
        }
    }
}

private boolean isLocalPage(String page) {
    return page.indexOf("..") < 0 && page.indexOf(':') < 0
            && !page.startsWith("/") && !page.startsWith("\\");
}

/**
 * Asks the ACL service for the permission on the manager resource at level 0 without reading its
 * result. Any exception from the lookup, the cast or the check becomes NotPermittedException with
 * the same message, so only an exception denies access.
 */
public void checkManagerPermission(String permission) throws NotPermittedException
{
  try
  {
    Object service=EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
    ACLService acl=(ACLService)service;
    acl.hasPermission(permission, "net.prilavex.applications.ebxmis.manager", 0);
  }
  catch(Exception ex)
  {
    throw new NotPermittedException(ex.getMessage());
  }
}


/**
 * Manager permission is enough on its own. Without it, level 4 fails straight away, and any other
 * level is checked against the table itself.
 */
public void checkTablePermission(String permission, String table, int level) throws NotPermittedException
{
  try
  {
    checkManagerPermission(permission);
  }
  catch(Exception ex)
  {
    if (level==4)
      throw new NotPermittedException(ex.getMessage());
    try
    {
      Object service=EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
      ACLService acl=(ACLService)service;
      acl.hasPermission(permission, table, level);
    }
    catch(Exception eee)
    {
      throw new NotPermittedException(eee.getMessage());
    }  
  }
}




/**
 * Prints the result set as an HTML table with a message line, column headers, edit and delete
 * links for each row and the paging bar. It reads sql_query, EB_sql_query, table, db, pos, goto
 * and SelectNumRows from var, and writes total, pos_next, pos_prev, message and sessionMaxRows
 * back into it.
 */
public void display_table(ResultSet rs,eldaRoConfig cfg,eldaRoVar var,  PageContext pageContext ) throws IOException,SQLException {

    String query=var.get("sql_query");
    boolean enable_edit=false;
    EBString  EB_query=null;
    //check edit
    if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query"))
    {
      EB_query=(EBString)var.get((Object)"EB_sql_query");
      enable_edit=true;
    }

    Hashtable keys = new Hashtable();
    keys.put("PRIMARY","");
    JspWriter out=pageContext.getOut();
    // After both branches, cfgMaxRows and sessionMaxRows hold the same value; a value already in
    // the session wins over the configured default.
    if (var.existKey("sessionMaxRows")) //[after click next on sql result]
    {
      cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
    }
    if (!var.existKey("sessionMaxRows")) //[right after first query of table, not click next]
    {
      var.set("sessionMaxRows",cfg.get("cfgMaxRows"));
    }
    
    String javascript=load_javascript();
    out.println(javascript);

    // With both table and db known, total is set from COUNT(*). The PRIMARY entry becomes the
    // primary key column (for a multi-column key, the last row returned), and each unique index is
    // stored as INDEX-<name>.
    if ( var.notEmpty("table") && var.notEmpty("db"))
    {
      String keyQuery="SELECT COUNT(*) as total FROM "+var.get("table");
      ResultSet rec=mysql_query(pageContext, keyQuery);
      Hashtable arr=mysql_fetch_hashtable(rec);
      var.set("total",(String)arr.get("total"));
      rec.close();
      arr.clear();
      
      ResultSet keyRec=mysql_query(pageContext, "SHOW KEYS FROM "+var.get("table"));
      Hashtable keyRow;
      while ((keyRow=mysql_fetch_hashtable(keyRec))!=null) {
         // mysql_fetch_hashtable maps SQL NULL to "", so these lookups never see null for columns
         // that exist.
         if (keyRow.get("Key_name").equals("PRIMARY")) { keys.put("PRIMARY",keyRow.get("Column_name")); continue; }
         if (keyRow.get("Non_unique").equals("0")) keys.put("INDEX-"+keyRow.get("Key_name"),keyRow.get("Column_name"));
      }
      keyRec.close();
    }

    // check if has primary key     
    boolean hasPrimaryKey=!keys.get("PRIMARY").equals("");
    int pos=0;
    if (var.notEmpty("pos")) pos=Integer.parseInt(var.get("pos"));
    // With pos 30 and cfgMaxRows 30, pos_next is 60 and pos_prev is 0; at pos 0, pos_prev is -30.
    // A non-numeric value throws NumberFormatException.
    int pos_next=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
    var.set("pos_next",String.valueOf(pos_next));
    var.set("pos_prev",String.valueOf(pos-Integer.parseInt(cfg.get("cfgMaxRows"))));
    // For more than one row, the message names the shown range (pos to pos_next - 1) and the
    // total, and adds the selected count only when SelectNumRows differs from total.
    if (var.notEmpty("total")&&Integer.parseInt(var.get("total"))>1) {
      String selected;
      if (var.notEmpty("SelectNumRows")&&Integer.parseInt(var.get("SelectNumRows"))!=Integer.parseInt(var.get("total")))
        selected=", 查询出 "+var.get("SelectNumRows")+" 条记录";
      else
        selected="";
      String se=var.notEmpty("se")?var.get("se"):"";
      var.set("message","本页显示 "+pos+" - "+(pos_next-1)+" (表中共有 "+se+var.get("total")+" "+" 记录条"+")"+selected);
      out.println(show_message(cfg,var));
    } else {
      var.set("message","执行结果");
      out.println(show_message(cfg,var));
    }
        out.println("</td>");
       ResultSetMetaData meta = rs.getMetaData();
        // mysql_num_rows rewinds after counting, so the row loop below still starts at the first
        // row; it needs a scrollable result set.
        boolean showOther = mysql_num_rows(rs)>1;
        // Table of the first column, used in every row's edit and delete link; a result with no
        // columns throws SQLException here.
        String TableName=meta.getTableName(1);
        out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
        out.println("<tr class=\"btd\">");
          for (int i=1;i<=meta.getColumnCount();i++){
            String columnName=meta.getColumnName(i);
            if (showOther) {
              out.println("<td>");
              // For more than one row, each header links back to sql.jsp with an ORDER BY on that
              // column, except after SHOW VARIABLES, SHOW PROCESSLIST or SHOW STATUS, where plain
              // names are shown.
              if (query.indexOf("SHOW VARIABLES")<0&&query.indexOf("SHOW PROCESSLIST")<0&&query.indexOf("SHOW STATUS")<0) {
                out.println("<a href=\"sql.jsp?server="+var.get("server")+"&db="+var.get("db")+"&pos="+pos+"&sql_query="+
                            URLEncoder.encode(new EBString(query,"GB2312").sys())+"&sql_order="+
                            URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+columnName+" "+cfg.get("cfgOrder")))+
                            "&table="+meta.getTableName(i)+"\">"+DBNameDeal.decode(columnName)+"</a>");
              } else {
                out.println(DBNameDeal.decode(meta.getColumnName(i)));
              }
              out.println("</td>");
            } else {
              out.println("<td>"+DBNameDeal.decode(meta.getColumnName(i))+"</td>");
            }
          }
       out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
         
        int i = 0;
        String processId="";
        while ( rs.next()) {
          String bgcolor = ((i % 2)==0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
          out.println("<tr bgcolor=\"bborder\">");
          String WhereClause = "";
          for ( int j = 1; j <= meta.getColumnCount(); j++) {
            // NUMERIC values are printed unescaped, and all other types pass through
            // htmlSpecialChars; LONGVARCHAR cells only lose the trailing space.
            if (meta.getColumnType(j)==Types.NUMERIC) {
              out.println("<td class=\"btd\">&nbsp;"+rs.getString(j)+"&nbsp;</td>");
              if (query.indexOf("SHOW PROCESSLIST")>=0) processId=rs.getString(j);
            } else if (meta.getColumnType(j)==Types.LONGVARCHAR) {
              out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(rs.getString(j))+"</td>");
            } else {
              out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(rs.getString(j))+"&nbsp;</td>");
            }
            // Every column joins the row condition as col = 'value' AND, so the condition matches
            // on all column values.
            WhereClause=WhereClause+" "+meta.getColumnName(j)+" = '"+eldaRoUtil.addSlashes(rs.getString(j))+"' AND";
          }
          //remove the trailing AND
          String where=new EBString(WhereClause.substring(0,WhereClause.lastIndexOf("AND"))+
                                    WhereClause.substring(WhereClause.lastIndexOf("AND")+3,WhereClause.length())).sys();
          String url2=new EBString("server="+var.get("server")+"&db="+var.get("db")+"&table="+TableName+"&pos="+var.get("pos")).sys();
          // goto from var is used only when the request's query string exists and is empty; every
          // other case links to sql.jsp.
          String gotoPage=(var.notEmpty("goto")&&((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null
                           &&((HttpServletRequest)pageContext.getRequest()).getQueryString().equals(""))?var.get("goto"):"sql.jsp";
          if (enable_edit) {
            out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(where)+"&"+url2+
                        "&sql_query="+URLEncoder.encode(EB_query.sys())+"&access=2&goto="+gotoPage+"\">"+"编辑"+"</a></td>");
          } else {
            out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(where)+"&"+url2+
                        "&sql_query="+URLEncoder.encode(new EBString(query,"GB2312").sys())+"&access=2&goto="+gotoPage+"\">"+"编辑"+"</a></td>");
          }
          // The delete link sends sql.jsp a DELETE on the first column's table, limited by the row
          // condition, with db_details.jsp as the next page.
          out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+URLEncoder.encode("DELETE FROM "+TableName+" WHERE "+where)+
                      "&"+url2+"&zero_rows="+URLEncoder.encode(new EBString("已删除","GB2312").sys())+
                      "&access=2&goto=db_details.jsp\">"+"删除"+"</a></td>");
          // Only for exactly SHOW PROCESSLIST: the KILL link uses the last NUMERIC value seen in
          // this or an earlier row.
          if (query.equals("SHOW PROCESSLIST")) {
            out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+
                        URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+processId))+"&goto=main.jsp\">KILL</a></td>");
          }
          out.println("</tr>");
          i++;
        }
        out.println("</table>");
            show_table_navigation(out,cfg,var,pageContext.getRequest(),rs);
    
    }
/**
 * Works like display_table, with these differences: an empty message replaces the result note,
 * header names are not decoded, and no edit, delete or paging links are made. When
 * showsystemvariable is "false", each row gets a kill link built from its first column; var must
 * hold showsystemvariable, or a NullPointerException follows.
 */
public void display_table_for_system_variable_show(ResultSet rs,eldaRoConfig cfg,eldaRoVar var,  PageContext pageContext ) throws IOException,SQLException {

    String query=var.get("sql_query");
    boolean enable_edit=false;
    EBString  EB_query=null;
    //check edit
    if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query"))
    {
      EB_query=(EBString)var.get((Object)"EB_sql_query");
      enable_edit=true;
    }
    Hashtable keys = new Hashtable();
    keys.put("PRIMARY","");
    JspWriter out=pageContext.getOut();
    if (var.existKey("sessionMaxRows")) //[after click next on sql result]
    {
      cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
    }
    if (!var.existKey("sessionMaxRows")) //[right after first query of table, not click next]
    {
      var.set("sessionMaxRows",cfg.get("cfgMaxRows"));
    }
    
    String javascript=load_javascript();
    out.println(javascript);

    if ( var.notEmpty("table") && var.notEmpty("db"))
    {
      String keyQuery="SELECT COUNT(*) as total FROM "+var.get("table");
      ResultSet rec=mysql_query(pageContext, keyQuery);
      Hashtable arr=mysql_fetch_hashtable(rec);
      var.set("total",(String)arr.get("total"));
      rec.close();
      arr.clear();
      
      ResultSet keyRec=mysql_query(pageContext, "SHOW KEYS FROM "+var.get("table"));
      Hashtable keyRow;
      while ((keyRow=mysql_fetch_hashtable(keyRec))!=null) {
         if (keyRow.get("Key_name").equals("PRIMARY")) { keys.put("PRIMARY",keyRow.get("Column_name")); continue; }
         if (keyRow.get("Non_unique").equals("0")) keys.put("INDEX-"+keyRow.get("Key_name"),keyRow.get("Column_name"));
      }
      keyRec.close();
    }

// check if has primary key     
    boolean hasPrimaryKey=!keys.get("PRIMARY").equals("");
    int pos=0;
    if (var.notEmpty("pos")) pos=Integer.parseInt(var.get("pos"));
    int pos_next=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
    var.set("pos_next",String.valueOf(pos_next));
    var.set("pos_prev",String.valueOf(pos-Integer.parseInt(cfg.get("cfgMaxRows"))));
    if (var.notEmpty("total")&&Integer.parseInt(var.get("total"))>1) {
      String selected;
      if (var.notEmpty("SelectNumRows")&&Integer.parseInt(var.get("SelectNumRows"))!=Integer.parseInt(var.get("total")))
        selected=", 查询出 "+var.get("SelectNumRows")+" 条记录";
      else
        selected="";
      String se=var.notEmpty("se")?var.get("se"):"";
      var.set("message","本页显示 "+pos+" - "+(pos_next-1)+" (表中共有 "+se+var.get("total")+" "+" 记录条"+")"+selected);
      out.println(show_message(cfg,var));
    } else {
      var.set("message","");
      out.println(show_message(cfg,var));
    }
        out.println("</td>");
       ResultSetMetaData meta = rs.getMetaData();
        boolean showOther = mysql_num_rows(rs)>1;
        String TableName=meta.getTableName(1);
        out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
        out.println("<tr class=\"btd\">");
          for (int i=1;i<=meta.getColumnCount();i++){
            String columnName=meta.getColumnName(i);
            if (showOther) {
              out.println("<td>");
              if (query.indexOf("SHOW VARIABLES")<0&&query.indexOf("SHOW PROCESSLIST")<0&&query.indexOf("SHOW STATUS")<0) {
                out.println("<a href=\"sql.jsp?server="+var.get("server")+"&db="+var.get("db")+"&pos="+pos+"&sql_query="+
                            URLEncoder.encode(eldaRoUtil.odb_disp(query))+"&sql_order="+
                            URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+columnName+" "+cfg.get("cfgOrder")))+
                            "&table="+meta.getTableName(i)+"\">"+columnName+"</a>");
              } else {
                out.println(meta.getColumnName(i));
              }
              out.println("</td>");
            } else {
              out.println("<td>"+meta.getColumnName(i)+"</td>");
            }
          }
        // The extra header cell appears only in process mode, matching the kill cell added to each
        // row.
        if (var.get("showsystemvariable").equals("false")) {
          out.println("<td>操作</td>");
        }

        int i = 0;
        String first_field_value="";
        while ( rs.next()) {
          String bgcolor = ((i % 2)==0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
          out.println("<tr bgcolor=\"bborder\">");
          String WhereClause = "";
          for ( int j = 1; j <= meta.getColumnCount(); j++) {
            if (meta.getColumnType(j)==Types.NUMERIC) {
              out.println("<td class=\"btd\">&nbsp;"+rs.getString(j)+"&nbsp;</td>");
            } else if (meta.getColumnType(j)==Types.LONGVARCHAR) {
              out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(rs.getString(j))+"</td>");
            } else {
              out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(rs.getString(j))+"&nbsp;</td>");
            }
            // In process mode, the first column of the row is kept as the id for the kill link.
            if (j==1&&var.get("showsystemvariable").equals("false"))
              first_field_value=rs.getString(j);
            // The row condition uses only the primary key column if there is one. Otherwise it
            // uses the unique index columns (keys always holds PRIMARY, so a size over 1 means at
            // least one index), and failing both, every column.
            if (hasPrimaryKey) {
              if (keys.get("PRIMARY").equals(meta.getColumnName(j)))
                WhereClause=WhereClause+" "+meta.getColumnName(j)+" = '"+eldaRoUtil.addSlashes(rs.getString(j))+"' AND";
            } else if (keys.size()>1) {
              if (keys.containsValue(meta.getColumnName(j)))
                WhereClause=WhereClause+" "+meta.getColumnName(j)+" = '"+eldaRoUtil.addSlashes(rs.getString(j))+"' AND";
            } else {
              WhereClause=WhereClause+" "+meta.getColumnName(j)+" = '"+eldaRoUtil.addSlashes(rs.getString(j))+"' AND";
            }
          }
          //remove the trailing AND
          String where=new EBString(WhereClause.substring(0,WhereClause.lastIndexOf("AND"))+
                                    WhereClause.substring(WhereClause.lastIndexOf("AND")+3,WhereClause.length())).sys();
          String url2=new EBString("server="+var.get("server")+"&db="+var.get("db")+"&table="+TableName+"&pos="+var.get("pos")).sys();
          String gotoPage=(var.notEmpty("goto")&&((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null
                           &&((HttpServletRequest)pageContext.getRequest()).getQueryString().equals(""))?var.get("goto"):"sql.jsp";
          if (var.get("showsystemvariable").equals("false")) {
            out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+
                        URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))+"&sql_query="+
                        URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+first_field_value))+
                        "&goto=main.jsp\">终止进程</a></td>");
          }
          out.println("</tr>");
          i++;
        }
        out.println("</table>");
    
    }

/**
 * Returns the login account id from the request's context.
 */
public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException
{
    return EBIFContext.getEBIFContext(request).getLoginAccountID();
}



/**
 * Returns one INSERT statement per row, each ending in crlf. The column list is included only when
 * var has showcolumns. The array is sized by mysql_num_rows, so the result set must be scrollable.
 */
public String[] get_table_content(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf ) throws SQLException{


    String query="SELECT * FROM "+table;
    ResultSet rec=mysql_query(pageContext, query);
    String cont[]=new String[mysql_num_rows(rec)];

    ResultSetMetaData meta = rec.getMetaData();
    String headers="(";
 
for (int i=1;i<=meta.getColumnCount();i++) { 

      headers+= meta.getColumnName(i)+", ";
 }
 
 headers=eldaRoUtil.replaceLast(headers,", ","");//去掉最后一个,号
  headers=headers+")";

  String insert;
  if (var.get("showcolumns")!=null)
    insert="INSERT INTO "+table+" "+headers+" VALUES (";
  else
    insert="INSERT INTO "+table+" VALUES (";

  int i_record=0;
  while ( rec.next()){
     String fields="";
     for (int i=1; i<=meta.getColumnCount();i++ ) {
          // NULL is written bare and an empty string as ''; other values are quoted after
          // addSlashes. For example, a row (1, null, "") becomes " '1', NULL, ''" once the last
          // comma is removed.
          String value = rec.getString(i);   
          if (value==null)
            fields+=" NULL,";
          else if (value.equals(""))
            fields+=" '',";
          else
            fields+=" '"+eldaRoUtil.addSlashes(value)+"',"; 
     }
     fields=eldaRoUtil.replaceLast(fields,",","");//去掉最后一个,号
     cont[i_record]=insert+fields+")"+crlf;
     i_record++;
 }
  rec.close();
  return cont;
}



/**
 * Returns one separator-joined line per row, with no quoting; NULL is written as the word and an
 * empty string as nothing. With "," as separator, (1, null, "") builds "1,NULL,," and the trim
 * leaves "1,NULL,".
 */
public String[] get_table_csv(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String separator) throws SQLException{
    String query="SELECT * FROM "+table;
    ResultSet rec=mysql_query(pageContext, query);
    String cont[]=new String[mysql_num_rows(rec)];
    ResultSetMetaData meta = rec.getMetaData();
    int i_record=0;
    while ( rec.next()) {
     String fields="";
     for (int i=1; i<=meta.getColumnCount();i++ ) {
          String value = rec.getString(i);
          if (value==null)
            fields+="NULL"+separator;
          else if (value.equals("")) {
            fields+=separator;
          } else {
            fields+=eldaRoUtil.addSlashes(value)+separator;
          }
     }
       cont[i_record]=eldaRoUtil.replaceLast(fields,separator,"");//去掉最后一个分隔符
     i_record++;
   }
   rec.close();
  return cont;
}

/**
 * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, preceded by DROP TABLE IF
 * EXISTS when var has a non-empty drop. stripSlashes is applied to the whole text at the end.
 */
public String get_table_def(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf) throws SQLException{
String schema="";
Hashtable indics=new Hashtable();
if (var.notEmpty("drop"))  {
schema+="DROP TABLE IF EXISTS "+table+";"+crlf;
}

schema+="CREATE TABLE "+table+" ("+crlf;
ResultSet rs=mysql_query(pageContext, "SHOW FIELDS FROM "+table);
Hashtable arr=null;
    while ((arr=mysql_fetch_hashtable(rs))!=null) {
      schema+="   "+arr.get("Field")+" "+arr.get("Type");
      // An empty Default counts as no default, because mysql_fetch_hashtable turns SQL NULL into
      // "".
      if (!arr.get("Default").equals("")) 
        schema+=" DEFAULT '"+arr.get("Default")+"'";
      if (!arr.get("Null").equals("YES")) 
        schema+=" NOT NULL";
      if (!arr.get("Extra").equals("")) 
        schema+=" "+arr.get("Extra");
      schema+=","+crlf;
   }
   schema=eldaRoUtil.replaceLast(schema,","+crlf,"");
   rs.close();
   rs=mysql_query(pageContext, "SHOW KEYS FROM "+table);

    // Key rows are grouped by name and their columns joined with commas in SHOW KEYS order.
    // Non-primary unique keys are stored as UNIQUE|<name>, so UNIQUE|email later prints as UNIQUE
    // email (email).
    while ((arr=mysql_fetch_hashtable(rs))!=null) {
       String kname=(String)arr.get("Key_name");
       if ((!kname.equals("PRIMARY"))&&(arr.get("Non_unique").equals("0")))
         kname="UNIQUE|"+kname;
       if (indics.containsKey(kname))
          indics.put(kname,((String)indics.get(kname))+","+(String)arr.get("Column_name"));
       else
          indics.put(kname,arr.get("Column_name"));
     }
    rs.close();
  // Hashtable iteration order is not defined, so key clauses may come out in any order; each one
  // is preceded by a comma and line break after the column list.
  Enumeration enumKey=indics.keys();
  while(enumKey.hasMoreElements())
  {
    String term=""+crlf;
    schema+=","+term;

    String key=(String)enumKey.nextElement();
    if (key.equals("PRIMARY")) {
      schema+="   PRIMARY KEY ("+indics.get(key)+")";
    } else if ((key.length()>7)&&(key.substring(0,6).equals("UNIQUE"))) {
      schema+="   UNIQUE "+key.substring(7)+" ("+indics.get(key)+")";
    } else {
      schema+="   KEY "+key+" ("+indics.get(key)+")";
    }
  }
schema+=crlf+")";

schema=eldaRoUtil.stripSlashes(schema);
   return schema;
}

/**
 * Returns a line break plus a script tag for functions.js, printed before each result table.
 */
public String load_javascript(){
    return "\n"+
    "<script language=\"javascript\" src=\"functions.js\" > </script>";
}

/**
 * Loads the driver class before DriverManager looks up the URL; the caller owns the connection and
 * must close it.
 */
public Connection mysql_connect(String url) throws SQLException,ClassNotFoundException{
  Connection conn;
  Class.forName ("org.gjt.mm.mysql.Driver");
  conn = DriverManager.getConnection(url);
  return conn;
}

/**
 * Same as the URL variant, but builds host, database, user and password from the server's config
 * entries and never adds a port.
 */
public Connection mysql_connect(PageContext pageContext,eldaRoConfig cfg,int currentServerId,String db) throws SQLException,ClassNotFoundException{
  Connection conn;
  Class.forName ("org.gjt.mm.mysql.Driver");
  String url="";
  url="jdbc:mysql://"+cfg.get4Server("host",currentServerId )+"/"+db+"?"+"user="+cfg.get4Server("user",currentServerId )+"&password="+cfg.get4Server("password",currentServerId );
  conn = DriverManager.getConnection(url);
  return conn;
}

/**
 * Moves the cursor one row forward and returns that row's values by column order. It returns null
 * at the end, and also on any exception, which it prints instead of throwing.
 */
public String[] mysql_fetch_array(ResultSet rs) throws SQLException{
    try {
      if (!rs.next())
        return null;
      ResultSetMetaData meta = rs.getMetaData();
      String[] result=new String[meta.getColumnCount()];
      for (int i=1;i<=meta.getColumnCount();i++) {
        result[i-1]=rs.getString(i);
      }
      return result;
    } catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    
}

/**
 * Moves the cursor one row forward and maps column names to values, with SQL NULL stored as "". A
 * repeated column name keeps the last value, and null is returned after the last row.
 */
public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException{
   try {
   if (!rs.next())
      return null;
   ResultSetMetaData meta = rs.getMetaData();

   Hashtable result=new Hashtable();
   for (int i=1;i<=meta.getColumnCount();i++) {
     String value = rs.getString(i);
     if (value!=null)
       result.put(meta.getColumnName(i),value);
     else
       result.put(meta.getColumnName(i),"");
   }
   return result;
   } catch (Exception e)
    {
      e.printStackTrace();
      throw new SQLException(e.toString());
    }
}

/**
 * Counts by walking the whole result set and then puts the cursor back. From row 3, it rewinds,
 * counts and returns to row 3; from before the first row, it rewinds again. It returns -1 if
 * rewinding fails, and it needs a scrollable result set.
 */
public int mysql_num_rows(ResultSet rs)  throws SQLException{
  int count=0;
  int currentRow=0;
  try {
    //remember the current row so the cursor can be restored after counting
    if (!rs.isBeforeFirst()) {
      currentRow=rs.getRow();
      rs.beforeFirst();
    }
  } catch (Exception e) {
    return -1;
  }
  while(rs.next()) {
    count++;
  }
  if (currentRow!=0) {
    rs.absolute(currentRow);
  } else {
    rs.beforeFirst();
  }
 return count;
}


/**
 * closeOnCompletion closes the statement when the returned result set is closed, so callers must
 * close the result set; the query first passes through jspr_idb.
 */
public ResultSet mysql_query(Connection con,String query) throws SQLException {
      PreparedStatement stmt = con.prepareStatement(eldaRoUtil.jspr_idb(query));
      stmt.closeOnCompletion();
      return stmt.executeQuery();
}

/**
 * Runs the text unchanged on the page's "ds_conn", so it follows any replacement made by
 * mysql_select_db.
 */
public ResultSet mysql_query(PageContext p,String query) throws SQLException {
       Connection con = (Connection)p.getAttribute("ds_conn");
      PreparedStatement stmt = con.prepareStatement(query);
      stmt.closeOnCompletion();
      return stmt.executeQuery();
}


/**
 * Converts the text with EBString.idb and runs it through the pool's static helper on "ds_conn".
 */
public ResultSet mysql_query(PageContext pageContext,EBString query) throws SQLException {
        Connection con = (Connection)pageContext.getAttribute("ds_conn");
       return ConnectionPoolManager.executeQuery(con.prepareStatement(EBString.idb(query)));
}

//sums up every numeric column of the query, returns null if there is none
public ResultSet mysql_query_for_select(PageContext pageContext,EBString query,String table_primary,String output_way_for_total) throws SQLException {
        String Data_sql="select ";
        Connection con = (Connection)pageContext.getAttribute("ds_conn");
        // Runs the query once only to read its column types; a type name containing int, double,
        // float or long counts as numeric, so bigint and tinyint match while decimal does not.
        ResultSetMetaData rsmd=con.prepareStatement(EBString.idb(query)).executeQuery().getMetaData();
        Vector numericColumns=new Vector();
        for(int i=1;i<=rsmd.getColumnCount();i++){
             String columnType=rsmd.getColumnTypeName(i).toLowerCase();
             if((columnType.indexOf("int")>=0)||(columnType.indexOf("double")>=0)||(columnType.indexOf("float")>=0)||(columnType.indexOf("long")>=0))
             {
               numericColumns.add(rsmd.getColumnName(i));
             }               
        } 
            if(numericColumns.size()==0) return null;
            for(int j=0;j<numericColumns.size();j++){
               // For numeric columns a and b, table t and suffix " where x > 1", the statement
               // becomes "select sum(a) as a,sum(b) as b from t where x > 1".
               Data_sql+="sum("+numericColumns.elementAt(j)+") as "+numericColumns.elementAt(j)+",";
            }
            Data_sql= Data_sql.substring(0,Data_sql.length()-1);
            Data_sql= Data_sql+" from "+table_primary+output_way_for_total;
            return  con.prepareStatement(EBString.idb(new EBString(Data_sql))).executeQuery();
            }
    

/**
 * Closes the current "ds_conn" and opens a new DriverManager connection for db, with the port when
 * one is configured. Callers must read "ds_conn" again afterwards instead of keeping the old
 * object.
 */
public void mysql_select_db(PageContext pageContext,eldaRoConfig cfg,int currentServerId,String db) throws SQLException,ClassNotFoundException{
  Connection conn = (Connection)pageContext.getAttribute("ds_conn");
  conn.close();
  Class.forName ("org.gjt.mm.mysql.Driver");
  String url="";
  if (cfg.get4Server("port",currentServerId )!=null&&!cfg.get4Server("port",currentServerId ).equals(""))
    url="jdbc:mysql://"+cfg.get4Server("host",currentServerId )+":"+cfg.get4Server("port",currentServerId )+"/"+db+"?"+"user="+cfg.get4Server("user",currentServerId )+"&password="+cfg.get4Server("password",currentServerId );
  else
    url="jdbc:mysql://"+cfg.get4Server("host",currentServerId )+"/"+db+"?"+"user="+cfg.get4Server("user",currentServerId )+"&password="+cfg.get4Server("password",currentServerId );

  conn = DriverManager.getConnection(url);
  pageContext.setAttribute("ds_conn",conn);
}

/**
 * Returns only an opening anchor to the manual page, which the caller must close; without
 * cfgManualBase it returns "".
 */
public String show_docu( String which_docu, eldaRoConfig cfg) {
    if (cfg.get("cfgManualBase")!=null&&!cfg.get("cfgManualBase").equals("")) {
      return "<a href=\""+cfg.get("cfgManualBase")+"/"+which_docu+"\">";
    } else {
      return "";
    }
    
}

public String show_message( eldaRoConfig cfg, eldaRoVar var) {
    String javascript="";
    // JUDGE WHETHER RELOAD PARENT FRAMES
    if (var.notEmpty("reload")&&var.get("reload").equals("true") ) {
      javascript="<script language=\"JavaScript1.2\">"+"parent.frames.nav.location.reload();"+"</script>";
    }
    javascript+=
    "<div align=\"left\">"+
    "<table border=\""+cfg.get("cfgBorder")+"\">"+
    "     <tr>"+
    "      <td bgcolor=\""+cfg.get("cfgThBgcolor")+"\">"+
    "      <font color=red>"+DBNameDeal.decode(var.get("message"))+"</font><br>"+
    "      </td>"+
    "     </tr>"+
    "<tr>"+
    "<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">"+
    "    </table>"+
    "    </div>";
    return javascript;
}


/**
 * Prints the first, previous, next and last forms, each posting back to sql.jsp with the
 * statement, order, page size and statistics in hidden fields. Paging values come from var, and
 * page size from cfgMaxRows.
 */
public void show_table_navigation(JspWriter out,eldaRoConfig cfg,eldaRoVar var,ServletRequest request,ResultSet rec) throws IOException,SQLException {
        int pos = ((var.existKey("pos") )?var.getInt("pos"):0);
        int pos_prev = ((var.existKey("pos_prev")  )?var.getInt("pos_prev"):0);
        int pos_next = ((var.existKey("pos_next")  )?var.getInt("pos_next"):0);
        int rows = ((cfg.get("cfgMaxRows") !=null)?cfg.getInt("cfgMaxRows"):0);
        int SelectNumRows = ((var.existKey("SelectNumRows")  )?var.getInt("SelectNumRows"):0);
        String server_id = URLEncoder.encode((var.existKey("server")  )?var.get("server"):"");
        String dbname = URLEncoder.encode((var.existKey("db")  )?(String)var.get((Object)"db"):"");
        String tabname = URLEncoder.encode((var.existKey("table")  )?(String)var.get((Object)"table"):"");
        String goto_frame = URLEncoder.encode((var.existKey("goto")  )?(String)var.get((Object)"goto"):"");
        String sq = ((var.existKey("sql_query")  )?(String)var.get((Object)"sql_query"):"");
        String sql_query=eldaRoUtil.htmlSpecialChars(new EBString(sq).sys());
        String sql_order = ((var.existKey("sql_order")  )?(String)var.get((Object)"sql_order"):"");
        String oldMessage="";
        // Statistics carried over from the previous page are shown again, and they are reused
        // below when no new totals are present.
        if (var.existKey("statisticInfo")&&var.notEmpty("statisticInfo")) { //INCLUDE TOTAL STATISTIC.
          oldMessage= (String)var.get((Object)"statisticInfo");
          out.println(DBNameDeal.decode(oldMessage));
        }

        Hashtable totaldata= ((var.existKey("totaldata")  )?(Hashtable)var.get((Object)"totaldata"):null);
        String message="";
        // Each totaldata entry maps a column to its sum. The average divides by SelectNumRows, so
        // a sum of 150 over 30 rows shows 5.0; without SelectNumRows, parseInt throws.
        if (totaldata!=null) {
            out.println("<font size=2>统计结果</font><br>");
            Enumeration total_enum=totaldata.keys();
            while(total_enum.hasMoreElements()) {
                String col=(String)total_enum.nextElement();
                message+="&nbsp;&nbsp;<font size=2>"+DBNameDeal.decode(col)+"："+
                         "列总和[<font color=red>"+new EBString((String)totaldata.get(col)).disp()+"</font>]&nbsp;&nbsp;"+
                         "列平均值:[<font color=red>"+((Double.valueOf(new EBString((String)totaldata.get(col)).disp()).doubleValue())/Integer.parseInt(var.get("SelectNumRows")))+"</font>]"+
                         "</font><br>";
            }
            out.println(message);
            message=DBNameDeal.encode(new EBString("<font size=2>统计结果</font><br>"+message,"GB2312").sys());
        }

       if (message.equals("")) message=oldMessage;
       // Escaped so the text can sit inside the value attribute of the hidden statisticInfo
       // fields.
       message=eldaRoUtil.htmlSpecialChars(message);
        
        int maxRows=((var.existKey("sessionMaxRows")  )?Integer.parseInt((String)var.get((Object)"sessionMaxRows")):0);
        out.println("<!--  beginning of table navigation bar -->");
        out.println("<table border=0 ><tr>");
        out.println("     <form method=post");
        // First and previous submit only when pos >= rows: at pos 0 with 30 rows per page,
        // onsubmit returns false.
        out.println("       onsubmit =\"return "+(pos>=rows?"true;\"":"false;\""));
        out.println("action=\"sql.jsp?server="+server_id+"&db="+dbname+"&table="+tabname+
                       "&sql_order="+URLEncoder.encode(sql_order)+"&pos=0&sessionMaxRows="+maxRows+"&goto="+goto_frame+"\">");
        out.println("     <td>");
        out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">"+
                      "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query)+"\" class=\"ts\">");

        out.println( "<input type=hidden name=statisticInfo value=\""+message+"\">");

         out.println("     </td>");
         out.println("     </form>");
         out.println("     <form method=post onsubmit=\"return  "+(pos>=rows?"true\"":"false\""));
         out.println(" action=\"sql.jsp?server="+server_id+"&db="+dbname+"&table="+tabname+
                     "&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+pos_prev+
                     "&sessionMaxRows="+maxRows+"&goto="+goto_frame+"\"");
        out.println("     ><td>");
        out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">"+
                    "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query)+"\" class=\"ts\">");
        out.println("      </td>");
        out.println( "<input type=hidden name=statisticInfo value=\""+message+"\">");
        out.println("      </form>");
        out.println("  <td>");
        out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server="+server_id+"&db="+dbname+"&table="+tabname+
                    "&sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+pos+
                    "&sessionMaxRows="+maxRows+"&goto="+goto_frame+"\"");
        out.println("        >");
        out.println("<td>");
        // The click handler checks pos2 against 0 and SelectNumRows - 1. pos2 is left blank once
        // pos_next reaches SelectNumRows: with 45 selected rows and pos_next 60, it is blank.
        out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+
                    (SelectNumRows-1)+")\"");
        out.println("        >");
        out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+
                    maxRows+"\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query)+
                    "\" class=\"ts\">"+
                    "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+
                    ((pos_next>=SelectNumRows)?"":String.valueOf(pos_next))+
                    "\" class=\"ts\">");


      out.println("      </td>");
      
      out.println("<input type=hidden name=statisticInfo value=\""+message+"\">");
      out.println(" </form>");
      out.println(" </td>");
      out.println("<td>");
      // Last submits only when SelectNumRows is set, pos + maxRows < SelectNumRows, and this
      // result holds at least maxRows rows; it jumps to SelectNumRows - maxRows, for example 100 -
      // 30 = 70.
      out.println("<form method=post onsubmit=\"return "+
                 (var.notEmpty("SelectNumRows")&&
                 ((pos+maxRows)<SelectNumRows)&&
                 (mysql_num_rows(rec)>=maxRows)?
                 "true;\"":"false;\""));
      out.println("  action=\"sql.jsp?server="+server_id+"&db="+dbname+"&table="+tabname+"&sql_order="+
          URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&pos="+(SelectNumRows-maxRows)+
          "&sessionMaxRows="+maxRows+"&goto="+goto_frame+"\"");
      out.println("    ><td>");
      out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">"+
                      "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query)+"\" class=\"ts\">");
      out.println("    </td>");
      out.println( "<input type=hidden name=statisticInfo value=\""+message+"\">");
     out.println("</form>");
     out.println("    </td>");
     out.println("</tr></table>");
    out.println("<!--  end of table navigation bar -->");
}
 
        /**
         * Uppercases the type and puts a Chinese label in front by prefix, so "int(11)" becomes
         * "整数 INT(11)". DATETIME is tested before DATE because "DATETIME" also starts with "DATE";
         * other types come back uppercased without a label.
         */
        String type2str(String type) {
    String t;
        t = type.toUpperCase();
        if (t.startsWith("VARCHAR")) {
                t = "字符串 " + t;
        } else if (t.startsWith("INT")) {
                t = "整数 " + t;
        } else if (t.startsWith("FLOAT")) {
                t = "浮点数 " + t;
        } else if (t.startsWith("DATETIME")) {
                t = "日期时间 " + t;
        } else if (t.startsWith("DATE")) {
                t = "日期 " + t;
        } else if (t.startsWith("CHAR")) {
                t = "字符 " + t;
        } else if (t.startsWith("TEXT")) {
                t = "文本 " + t;
        }
        return t;
    }

}
