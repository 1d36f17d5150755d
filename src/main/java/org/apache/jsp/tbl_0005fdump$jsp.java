/*
 * Exports one MySQL table as CSV lines or as an SQL script (CREATE TABLE, optionally followed by
 * INSERT statements), either inside an HTML page or as a file download. _jspService loads a
 * properties file into a config object, reads request values through a var object, picks the
 * server, database and table, gets a connection from a manager kept in the servlet context, checks
 * read permission, and then calls get_table_csv or get_table_def and get_table_content. Those
 * helpers, and the result-listing and paging helpers below them, all run SQL through the
 * connection stored in the page attribute "ds_conn". mysql_select_db can swap that attribute for a
 * new connection, so the finally block in _jspService has to tell the swapped connection apart
 * from the pooled one.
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

public class tbl_0005fdump$jsp extends HttpJspBase {
    /**
     * Becomes true once _jspx_init has run. Because the field is static, the flag is shared by
     * every instance of this class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Handles one request end to end, from skin setup through config, database and table
     * selection, connection, permission check and dump. Any Throwable, including permission and
     * SQL failures, reaches the last catch. That catch hands it to handlePageException, which uses
     * the error page named when the page context was created.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        try {
            // The check is repeated inside the synchronized block so that two requests passing the
            // outer test at the same moment still run _jspx_init only once.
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
            // The arguments are error page "error.jsp", session required, an 8192-byte buffer and
            // autoflush. The buffer lets the final catch discard output that has not yet been
            // flushed before the error page is shown.
            pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
            ServletContext servletContext = pageContext.getServletContext();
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
            // The skin tag is driven through the plain Tag lifecycle with no body content, and its
            // name is the skin ID from the request's EBIFContext. If EBIFContext.getEBIFContext
            // throws, the outer catch sends the request to the error page.
            SkinInitTag _jspx_th_ebif_skin_0 = new SkinInitTag();
            _jspx_th_ebif_skin_0.setPageContext(pageContext);
            _jspx_th_ebif_skin_0.setParent(null);
            _jspx_th_ebif_skin_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_ebif_skin_0 = _jspx_th_ebif_skin_0.doStartTag();
                // SkinInitTag is handled as a simple tag, so a start result of EVAL_BODY_TAG is
                // rejected with JspTagException. Any other non-SKIP_BODY result only loops
                // doAfterBody until it stops returning EVAL_BODY_AGAIN.
                if (_jspx_eval_ebif_skin_0 == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                if (_jspx_eval_ebif_skin_0 != Tag.SKIP_BODY) {
                    while (_jspx_th_ebif_skin_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
                    }
                }
                // SKIP_PAGE ends the request at once. The finally below still releases the tag
                // handler first.
                if (_jspx_th_ebif_skin_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_ebif_skin_0.release();
            }
            // findAttribute searches page, request, session and application scope in that order,
            // so these values can come from any scope.
            Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
            String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            new Date().getTime();
            String propName = new String("com.distribsoft.taglibs.PropertiesTag");
            Properties properties = new Properties();
            // A Properties object already held as a page attribute under propName is reused.
            // Otherwise the configuration file is read from disk.
            if (pageContext.getAttribute(propName) != null) {
                properties = (Properties) pageContext.getAttribute(propName);
            } else {
                try {
                    String separator = System.getProperty("file.separator");
                    // The path is the web application's real root path followed by two ".." steps
                    // and then a conf directory and file, joined with the platform separator.
                    FileInputStream fis = new FileInputStream(new StringBuffer().append(pageContext.getServletContext().getRealPath("/")).append("..").append(separator).append("..").append(separator).append("prilavex").append(separator).append("conf").append(separator).append("ebxmis.conf").toString());
                    properties.load(fis);
                    fis.close();
                } catch (IOException uEx) {
                    throw new JspException(uEx.getMessage());
                }
                // Scope 3 is PageContext.SESSION_SCOPE, so the loaded properties are stored as a
                // session attribute.
                pageContext.setAttribute(propName, properties, 3);
            }
            Hashtable configTable = new Hashtable();
            Enumeration enumeration = properties.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                String value = properties.getProperty(key);
                // Properties.load(InputStream) reads the file as ISO-8859-1. Values of any key
                // containing "only_db" are therefore re-interpreted through EBString with that
                // charset and passed to DBNameDeal.encode. All other values are stored exactly as
                // read.
                if (key.indexOf("only_db") >= 0) {
                    configTable.put(key, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
                } else {
                    configTable.put(key, value);
                }
            }
            eldaRoConfig cfg = new eldaRoConfig(configTable);
            // Scope 3 is session scope. The session attribute "all" is removed before eldaRoVar is
            // built from the page context.
            pageContext.removeAttribute("all", 3);
            eldaRoVar var = new eldaRoVar(pageContext);
            int server_num = 0;
            // When "server" is absent, server 0 is used. A non-numeric value makes
            // Integer.parseInt throw, and the request ends on the error page.
            if (var.existKey("server")) {
                server_num = Integer.parseInt((String) var.get((Object) "server"));
            }
            int pos = 0;
            // pos2 takes priority over pos. pos2 is the hidden field posted by the next-page form
            // in show_table_navigation. For example, pos2=90 and pos=60 give pos 90.
            if (var.existKey("pos2")) {
                pos = var.getInt("pos2");
            } else if (var.existKey("pos")) {
                pos = var.getInt("pos");
            }
            String db = "mysql";
            // The request's db value is used only when no request attribute "db" is set; otherwise
            // db stays "mysql". db is later placed just before "?user=" in the JDBC URL. A '?'
            // inside the name would end the database path there and start the parameter list, so
            // such names are rejected.
            if (var.existKey("db") && pageContext.getRequest().getAttribute("db") == null) {
                db = (String) var.get((Object) "db");
                if (db.indexOf('?') >= 0) {
                    throw new ServletException("Invalid database name");
                }
            }
            // A non-empty only_db entry for this server replaces whatever database the request
            // asked for.
            if (cfg.get4Server("only_db", server_num) != null && !cfg.get4Server("only_db", server_num).equals("")) {
                db = cfg.get4Server("only_db", server_num);
            }
            // dump_table is the name every later query uses. It is the request's table, or the
            // encoded table_to_create when that value is present.
            String table = var.existKey("table") ? (String) var.get((Object) "table") : "";
            String dump_table = table;
            if (var.existKey("table_to_create")) {
                dump_table = DBNameDeal.encode(EBString.jspr((String) var.get((Object) "table_to_create")).sys());
            }
            // The chosen values are written back into var so that the permission check, the
            // breadcrumb and the helpers all see the same server, database, table and position.
            var.set("server", String.valueOf(server_num));
            var.set("db", db);
            var.set("table", dump_table);
            var.set("pos", String.valueOf(pos));
            request.setAttribute("var", var);
            request.setAttribute("cfg", cfg);
            ConnectionPoolManager cm = null;
            Connection _ds_conn = null;
            // The connection manager is created once per servlet context and reused by later
            // requests. Its database URL is still rebuilt on every request from the current server
            // and database.
            if (servletContext.getAttribute("cm") == null) {
                cm = new ConnectionPoolManager();
                cm.setDriver("org.gjt.mm.mysql.Driver");
                if (cfg.get4Server("port", server_num) == null || cfg.get4Server("port", server_num).equals("")) {
                    cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append("/").append(db).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString());
                } else {
                    cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append(":").append(cfg.get4Server("port", server_num)).append("/").append(db).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString());
                }
                cm.setUser("root");
                cm.setPassword("");
                cm.setEnableTrace(true);
                cm.setOpenConnectionCount(2);
                servletContext.setAttribute("cm", cm);
                // The connection is published as page attribute "ds_conn". Every
                // mysql_query(PageContext, …) call and mysql_select_db read it from there.
                _ds_conn = cm.getConnection();
                pageContext.setAttribute("ds_conn", _ds_conn);
            } else {
                cm = (ConnectionPoolManager) servletContext.getAttribute("cm");
                if (cfg.get4Server("port", server_num) == null || cfg.get4Server("port", server_num).equals("")) {
                    cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append("/").append(db).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString());
                } else {
                    cm.setDbURL(new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append(":").append(cfg.get4Server("port", server_num)).append("/").append(db).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString());
                }
                _ds_conn = cm.getConnection();
                pageContext.setAttribute("ds_conn", _ds_conn);
            }
            String strLang = "";
            // A language request parameter is stored in the session. Without it, the session's
            // value is used, and "english" is stored as the default when the session has none.
            if (request.getParameter("language") != null) {
                strLang = request.getParameter("language");
                request.getSession().setAttribute("language", strLang);
            } else {
                try {
                    if (request.getSession().getAttribute("language") != null) {
                        strLang = (String) request.getSession().getAttribute("language");
                    } else {
                        strLang = "english";
                        request.getSession().setAttribute("language", strLang);
                    }
                } catch (IllegalStateException e) {
                }
            }
            new StringBuffer().append("com.eldaro.languages.").append(strLang).toString();
            out.write("\r\n");
            out.write("\r\n");
            // The two lists are index-matched: entry i of column_type_list2 is the display label
            // for entry i of column_type_list.
            String[] column_type_list = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
            String[] column_type_list2 = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)", "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
            String[] column_attributes = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};
            try {
                out.write("\r\n\r\n");
                out.write("\r\n");
                out.write("\r\n");
                // Read permission (action 1) is checked on a resource name built from the prefix
                // plus db and table. A NotPermittedException skips the whole dump; the finally
                // still returns the connection, and the outer catch shows the error page.
                checkTablePermission(getRoleID(request), new StringBuffer().append("net.prilavex.applications.ebxmis.").append(var.get("db")).append(".").append(var.get("table")).toString(), 1);
                out.write("\r\n");
                String newline = "\n";
                // With asfile set, no HTML is written. The response becomes a downloadable file,
                // and its line endings depend on the client.
                if (var.notEmpty("asfile")) {
                    String extension = ".sql";
                    // The extension follows the same test as the dump branch below. An empty
                    // "what" or "csv" gives ".csv", and any other value gives ".sql".
                    if (!var.notEmpty("what") || var.get("what").equals("csv")) {
                        extension = ".csv";
                    }
                    // For example, dump_table "orders" with what=csv produces the header
                    // "filename=orders.csv".
                    response.setHeader("Content-disposition", new StringBuffer().append("filename=").append(dump_table).append(extension).toString());
                    response.setHeader("Content-type", "application/octetstream");
                    response.setHeader("Pragma", "no-cache");
                    response.setHeader("Expires", "0");
                    // Windows clients get CRLF line endings in the downloaded file
                    String userAgent = request.getHeader("USER-AGENT");
                    // Only the text between the first '(' and the first ')' is checked, in lower
                    // case, for "win". For example, "Mozilla/5.0 (Windows NT 10.0; Win64)" yields
                    // "windows nt 10.0; win64", which matches, so newline becomes CRLF.
                    if (userAgent != null && userAgent.indexOf("(") > 0 && userAgent.indexOf(")") > 0 && userAgent.substring(userAgent.indexOf("(") + 1, userAgent.indexOf(")")).toLowerCase().indexOf("win") > -1) {
                        newline = "\r\n";
                    }
                } else {
                    // Page mode wraps the dump in an HTML page with a breadcrumb and a back link,
                    // then opens a <pre> block for the dump text.
                    out.write("\r\n  ");
                    out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
                    // Each skin element tag may receive a body. When the tag buffers its body, the
                    // default markup written in the loop goes into a pushed BodyContent, and the
                    // tag decides what reaches the page.
                    SkinElementTag _jspx_th_ebif_css_1 = new SkinElementTag();
                    _jspx_th_ebif_css_1.setPageContext(pageContext);
                    _jspx_th_ebif_css_1.setParent(null);
                    _jspx_th_ebif_css_1.setName("net.prilavex.global.skin.css");
                    _jspx_th_ebif_css_1.setDefault("../ebif/images/mm.css");
                    try {
                        int _jspx_eval_ebif_css_1 = _jspx_th_ebif_css_1.doStartTag();
                        if (_jspx_eval_ebif_css_1 != Tag.SKIP_BODY) {
                            try {
                                // Unless the tag asks for EVAL_BODY_INCLUDE, out is switched to a
                                // new BodyContent so that the body text is captured for the tag
                                // instead of being written straight to the page.
                                if (_jspx_eval_ebif_css_1 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_css_1.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_css_1.doInitBody();
                                do {
                                    out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
                                } while (_jspx_th_ebif_css_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_ebif_css_1 != Tag.EVAL_BODY_INCLUDE) {
                                    // popBody restores the outer writer even if the body throws,
                                    // so later writes go to the page again.
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        // Returning here still runs the finally further down, which closes or
                        // releases the database connections.
                        if (_jspx_th_ebif_css_1.doEndTag() == Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_css_1.release();
                    }
                    out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");
                    SkinElementTag _jspx_th_ebif_img_2 = new SkinElementTag();
                    _jspx_th_ebif_img_2.setPageContext(pageContext);
                    _jspx_th_ebif_img_2.setParent(null);
                    _jspx_th_ebif_img_2.setName("net.prilavex.modules.ebif.font_win");
                    _jspx_th_ebif_img_2.setDefault("../ebif/images/font_win.gif");
                    try {
                        int _jspx_eval_ebif_img_2 = _jspx_th_ebif_img_2.doStartTag();
                        if (_jspx_eval_ebif_img_2 != Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_ebif_img_2 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_img_2.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_img_2.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                                } while (_jspx_th_ebif_img_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_ebif_img_2 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_img_2.doEndTag() == Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_img_2.release();
                    }
                    out.write("当前位置：\r\n");
                    // db_to_create changes only the database shown in the breadcrumb via var. The
                    // local db used for the dump and connections stays unchanged.
                    if (var.notEmpty("db_to_create")) {
                        var.set("db", var.get("db_to_create"));
                    }
                    if (var.notEmpty("db")) {
                        out.write("\r\n     数据库[<font color=red>");
                        // Names are decoded from their stored form and HTML-escaped before they
                        // are shown in the page.
                        out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
                        out.write("</font>]\r\n   ");
                        if (var.get("table") != null && !var.get("table").equals("")) {
                            out.write("\r\n          - 数据表[<font color=red>");
                            out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
                            out.write("</font>]\r\n   ");
                        }
                    }
                    // Only page mode switches "ds_conn" to a new DriverManager connection opened
                    // on db. In download mode the dump runs on the manager's connection, whose URL
                    // already names db.
                    mysql_select_db(pageContext, cfg, server_num, db);
                    out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
                    SkinElementTag _jspx_th_ebif_img_3 = new SkinElementTag();
                    _jspx_th_ebif_img_3.setPageContext(pageContext);
                    _jspx_th_ebif_img_3.setParent(null);
                    _jspx_th_ebif_img_3.setName("net.prilavex.global.skin.back");
                    _jspx_th_ebif_img_3.setDefault("../ebif/images/back2.gif");
                    try {
                        int _jspx_eval_ebif_img_3 = _jspx_th_ebif_img_3.doStartTag();
                        if (_jspx_eval_ebif_img_3 != Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_ebif_img_3 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_ebif_img_3.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_ebif_img_3.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                } while (_jspx_th_ebif_img_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_ebif_img_3 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                }
                            }
                        }
                        if (_jspx_th_ebif_img_3.doEndTag() == Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_ebif_img_3.release();
                    }
                    out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
                    out.write("\r\n  <div align=left><pre>\r\n");
                }
                // An empty "what" or "csv" selects CSV, which matches the extension chosen for
                // downloads.
                if (!var.notEmpty("what") || var.get("what").equals("csv")) {
                    // The separator defaults to ";". Each returned row then gets an extra ";" and
                    // the chosen newline.
                    String[] dump_list = get_table_csv(pageContext, cfg, var, dump_table, var.notEmpty("separator") ? var.get("separator") : ";");
                    for (int i = 0; i < dump_list.length; i++) {
                        // In page mode the text sits inside HTML, so it is escaped. In a download
                        // it is written raw.
                        if (!var.notEmpty("asfile")) {
                            out.print(eldaRoUtil.htmlSpecialChars(eldaRoUtil.odb_disp(new StringBuffer().append(dump_list[i]).append(";").append(newline).toString())));
                        } else {
                            out.print(eldaRoUtil.odb_disp(new StringBuffer().append(dump_list[i]).append(";").append(newline).toString()));
                        }
                    }
                } else {
                    // SQL mode writes a commented header giving the host, the port (only when
                    // configured) and the decoded database name, then the table definition.
                    out.print(new StringBuffer().append("# 主机: ").append(cfg.get4Server("host", server_num)).toString());
                    if (cfg.get4Server("port", server_num) != null && !cfg.get4Server("port", server_num).equals("")) {
                        out.print(new StringBuffer().append(":").append(cfg.get4Server("port", server_num)).toString());
                    }
                    out.print(new StringBuffer().append(" 数据库: ").append(DBNameDeal.decode(db)).append(newline).toString());
                    out.print(new StringBuffer().append("# --------------------------------------------------------").append(newline).toString());
                    out.print(new StringBuffer().append("#").append(newline).toString());
                    out.print(new StringBuffer().append("# 表结构 '").append(DBNameDeal.decode(dump_table)).append("'").append(newline).toString());
                    out.print(new StringBuffer().append("#").append(newline).toString());
                    out.print(newline);
                    // The CREATE TABLE text from get_table_def is terminated with ";" and followed
                    // by a blank line.
                    out.print(new StringBuffer().append(eldaRoUtil.odb_disp(get_table_def(pageContext, cfg, var, dump_table, newline))).append(";").append(newline).append(newline).toString());
                    // Only what=="data" adds INSERT statements. Any other non-csv value, such as
                    // "structure", produces the definition alone.
                    if (var.notEmpty("what") && var.get("what").equals("data")) {
                        out.print(new StringBuffer().append("#").append(newline).toString());
                        out.print(new StringBuffer().append("# Dumping data for table '").append(dump_table).append("'").append(newline).toString());
                        out.print(new StringBuffer().append("#").append(newline).toString());
                        out.print(newline);
                        // get_table_content already ends each statement with the ";" passed here,
                        // so only the newline is added per line.
                        String[] content_list = get_table_content(pageContext, cfg, var, dump_table, ";");
                        for (int i = 0; i < content_list.length; i++) {
                            if (!var.notEmpty("asfile")) {
                                out.print(eldaRoUtil.htmlSpecialChars(eldaRoUtil.odb_disp(new StringBuffer().append(content_list[i]).append(newline).toString())));
                            } else {
                                out.print(eldaRoUtil.odb_disp(new StringBuffer().append(content_list[i]).append(newline).toString()));
                            }
                        }
                    }
                }
                // The closing HTML is written only in page mode, matching the opening written
                // before the dump.
                if (!var.notEmpty("asfile")) {
                    out.write("\r\n    </pre></div>\r\n    ");
                    out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
                    out.write("\r\n    ");
                }
                out.write("\r\n\r\n");
            } finally {
                // ds_conn now holds either the manager's connection or the one mysql_select_db
                // opened. A different connection is closed here, and the original is handed back
                // through releaseConnection.
                Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
                if (cur_conn != null && cur_conn != _ds_conn) try { cur_conn.close(); } catch (SQLException e) { }
                cm.releaseConnection(_ds_conn);
            }
            out.write("\r\n\r\n");
        } catch (Throwable t) {
            // Output that is still buffered is thrown away so the error page does not follow half
            // a dump. Content already flushed by autoflush cannot be removed.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // The page context is released on every path, including the early SKIP_PAGE returns.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    /**
     * Runs once, before the first request is served, through the guarded block in _jspService.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Looks up the ACL service and asks about the manager resource with action 0. Any exception,
     * whether from locating the service or from hasPermission, is rethrown as
     * NotPermittedException with the same message. A normal return lets the caller go on.
     */
    public void checkManagerPermission(String accountID) throws NotPermittedException {
        try {
            ACLService acl = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
            acl.hasPermission(accountID, "net.prilavex.applications.ebxmis.manager", 0);
        } catch (Exception uEx) {
            throw new NotPermittedException(uEx.getMessage());
        }
    }

    /**
     * Manager permission grants access to every table. If the manager check fails, action 4 is
     * denied at once. Other actions fall back to checking the given resource and action, and a
     * failure there is reported with the second error's message.
     */
    public void checkTablePermission(String accountID, String resource, int action) throws NotPermittedException {
        try {
            checkManagerPermission(accountID);
        } catch (Exception uEx) {
            if (action == 4) {
                throw new NotPermittedException(uEx.getMessage());
            }
            try {
                ((ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).hasPermission(accountID, resource, action);
            } catch (Exception uEx2) {
                throw new NotPermittedException(uEx2.getMessage());
            }
        }
    }

    /**
     * Writes an HTML grid for a query result, with a sortable header, per-row edit and delete
     * links, a KILL link for process lists, and the paging bar. Before that it counts the table's
     * rows and reads its keys through the "ds_conn" connection. Paging and message text are kept
     * in var so that show_message and show_table_navigation can read them.
     */
    public void display_table(ResultSet tblResult, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {
        String sql_query = var.get("sql_query");
        EBString _EB_sql_query = null;
        int eb_flag = 0;
        if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
            _EB_sql_query = (EBString) var.get((Object) "EB_sql_query");
            eb_flag = 1;
        }
        Hashtable keys = new Hashtable();
        keys.put("PRIMARY", "");
        JspWriter out = pageContext.getOut();
        // The page size is kept in step. A sessionMaxRows value in var overrides cfgMaxRows;
        // otherwise var receives cfgMaxRows, so the code below can rely on both.
        if (var.existKey("sessionMaxRows")) {
            cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
        }
        if (!var.existKey("sessionMaxRows")) {
            var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
        }
        out.println(load_javascript());
        // The total and the key lookup need both a table and a database in var; otherwise total
        // stays unset and the short message is shown.
        if (var.notEmpty("table") && var.notEmpty("db")) {
            ResultSet tblResultTotal = mysql_query(pageContext, new StringBuffer().append("SELECT COUNT(*) as total FROM ").append(quoteIdentifier(var.get("table"))).toString());
            // mysql_fetch_hashtable returns column values as strings, so "total" can be stored in
            // var unchanged.
            Hashtable row = mysql_fetch_hashtable(tblResultTotal);
            var.set("total", (String) row.get("total"));
            tblResultTotal.close();
            row.clear();
            ResultSet tblResultKeys = mysql_query(pageContext, new StringBuffer().append("SHOW KEYS FROM ").append(quoteIdentifier(var.get("table"))).toString());
            // PRIMARY starts as "" and is replaced by a primary-key column when one exists. Unique
            // indexes are stored under "INDEX-<name>". For a key with several columns, each later
            // row overwrites the earlier one, so the last column listed remains.
            while ((row = mysql_fetch_hashtable(tblResultKeys)) != null) {
                if (row.get("Key_name").equals("PRIMARY")) {
                    keys.put("PRIMARY", row.get("Column_name"));
                } else if (row.get("Non_unique").equals("0")) {
                    keys.put(new StringBuffer().append("INDEX-").append(row.get("Key_name")).toString(), row.get("Column_name"));
                }
            }
            tblResultKeys.close();
        }
        boolean primary_key = !keys.get("PRIMARY").equals("");
        int pos = 0;
        if (var.notEmpty("pos")) {
            pos = Integer.parseInt(var.get("pos"));
        }
        // For example, pos 30 with cfgMaxRows 30 gives pos_next 60 and pos_prev 0, and the message
        // reads rows 30–59. At pos 0, pos_prev becomes -30.
        int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
        var.set("pos_next", String.valueOf(pos_next));
        var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
        // The range message appears only when the table has more than one row. A SelectNumRows
        // that differs from total adds the number of rows the query matched.
        if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1) {
            String selectInfo;
            if (!var.notEmpty("SelectNumRows") || Integer.parseInt(var.get("SelectNumRows")) == Integer.parseInt(var.get("total"))) {
                selectInfo = "";
            } else {
                selectInfo = new StringBuffer().append(", 查询出 ").append(var.get("SelectNumRows")).append(" 条记录").toString();
            }
            String se;
            if (var.notEmpty("se")) {
                se = var.get("se");
            } else {
                se = "";
            }
            var.set("message", new StringBuffer().append("本页显示 ").append(pos).append(" - ").append(pos_next - 1).append(" (表中共有 ").append(se).append(var.get("total")).append(" ").append(" 记录条").append(")").append(selectInfo).toString());
            out.println(show_message(cfg, var));
        } else {
            var.set("message", "执行结果");
            out.println(show_message(cfg, var));
        }
        out.println("</td>");
        ResultSetMetaData meta = tblResult.getMetaData();
        // mysql_num_rows puts the cursor back where it was, so the row loop below still starts at
        // the first row.
        boolean more_one_row = mysql_num_rows(tblResult) > 1;
        String table = meta.getTableName(1);
        out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
        out.println("<tr class=\"btd\">");
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String column_name = meta.getColumnName(i);
            if (more_one_row) {
                out.println("<td>");
                // Header cells for SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS are plain
                // text. Other queries get links that reload sql.jsp with an ORDER BY on that
                // column, in the configured direction.
                if (sql_query.indexOf("SHOW VARIABLES") >= 0 || sql_query.indexOf("SHOW PROCESSLIST") >= 0 || sql_query.indexOf("SHOW STATUS") >= 0) {
                    out.println(DBNameDeal.decode(meta.getColumnName(i)));
                } else {
                    out.println(new StringBuffer().append("<a href=\"sql.jsp?server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&pos=").append(pos).append("&sql_query=").append(URLEncoder.encode(new EBString(sql_query, "GB2312").sys())).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(new StringBuffer().append(" order by ").append(column_name).append(" ").append(cfg.get("cfgOrder")).toString()))).append("&table=").append(meta.getTableName(i)).append("\">").append(DBNameDeal.decode(column_name)).append("</a>").toString());
                }
                out.println("</td>");
            } else {
                out.println(new StringBuffer().append("<td>").append(DBNameDeal.decode(meta.getColumnName(i))).append("</td>").toString());
            }
        }
        out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
        int start = 0;
        String process_id = "";
        // start counts the rows written so far; its parity selects between the two configured
        // background colours.
        while (tblResult.next()) {
            String bgcolor = start % 2 == 0 ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
            out.println("<tr bgcolor=\"bborder\">");
            String _primary_where = "";
            for (int col = 1; col <= meta.getColumnCount(); col++) {
                // Column type 2 is java.sql.Types.NUMERIC and -1 is LONGVARCHAR. NUMERIC values
                // are printed without HTML escaping, and LONGVARCHAR cells get no trailing &nbsp;.
                if (meta.getColumnType(col) == 2) {
                    out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(tblResult.getString(col)).append("&nbsp;</td>").toString());
                    if (sql_query.indexOf("SHOW PROCESSLIST") > 0) {
                        process_id = tblResult.getString(col);
                    }
                } else if (meta.getColumnType(col) == -1) {
                    out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(tblResult.getString(col))).append("</td>").toString());
                } else {
                    out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(tblResult.getString(col))).append("&nbsp;</td>").toString());
                }
                // Every column of the row goes into the WHERE text. For example, id=5 and name=x
                // build " id = '5' AND name = 'x' AND"; removing the last "AND" leaves " id = '5'
                // AND name = 'x' ".
                _primary_where = new StringBuffer().append(_primary_where).append(" ").append(meta.getColumnName(col)).append(" = '").append(eldaRoUtil.addSlashes(tblResult.getString(col))).append("' AND").toString();
            }
            // drop the trailing "AND" of the where clause
            String where_clause = new EBString(new StringBuffer().append(_primary_where.substring(0, _primary_where.lastIndexOf("AND"))).append(_primary_where.substring(_primary_where.lastIndexOf("AND") + "AND".length(), _primary_where.length())).toString()).sys();
            // url_params carries server, db, table and pos so that the edit and delete pages can
            // return to the same place.
            String url_params = new EBString(new StringBuffer().append("server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&table=").append(table).append("&pos=").append(var.get("pos")).toString()).sys();
            String go_to_file = "sql.jsp";
            // The caller's goto target replaces sql.jsp only when a query string exists and is
            // empty.
            if (var.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString() != null && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) {
                go_to_file = var.get("goto");
            }
            // When var holds a non-empty EB_sql_query, the edit link carries that query; otherwise
            // it carries sql_query converted from GB2312.
            if (eb_flag != 0) {
                out.println(new StringBuffer().append("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=").append(URLEncoder.encode(where_clause)).append("&").append(url_params).append("&sql_query=").append(URLEncoder.encode(_EB_sql_query.sys())).append("&access=2&goto=").append(go_to_file).append("\">").append("编辑").append("</a></td>").toString());
            } else {
                out.println(new StringBuffer().append("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=").append(URLEncoder.encode(where_clause)).append("&").append(url_params).append("&sql_query=").append(URLEncoder.encode(new EBString(sql_query, "GB2312").sys())).append("&access=2&goto=").append(go_to_file).append("\">").append("编辑").append("</a></td>").toString());
            }
            // The delete link posts "DELETE FROM <table> WHERE <row's where clause>" to sql.jsp,
            // which afterwards goes to db_details.jsp.
            out.println(new StringBuffer().append("<td class=\"btd\"><a href=\"sql.jsp?sql_query=").append(URLEncoder.encode(new StringBuffer().append("DELETE FROM ").append(table).append(" WHERE ").append(where_clause).toString())).append("&").append(url_params).append("&zero_rows=").append(URLEncoder.encode(new EBString("已删除", "GB2312").sys())).append("&access=2&goto=db_details.jsp\">").append("删除").append("</a></td>").toString());
            // The KILL link is added only when the query is exactly "SHOW PROCESSLIST". It uses
            // the id taken from this row's NUMERIC column.
            if (sql_query.equals("SHOW PROCESSLIST")) {
                out.println(new StringBuffer().append("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=").append(URLEncoder.encode(eldaRoUtil.odb_disp(new StringBuffer().append("KILL ").append(process_id).toString()))).append("&goto=main.jsp\">KILL</a></td>").toString());
            }
            out.println("</tr>");
            start++;
        }
        out.println("</table>");
        show_table_navigation(out, cfg, var, pageContext.getRequest(), tblResult);
    }

    /**
     * Renders a result the same way as display_table, except for the following differences. Column
     * names are not decoded. The message is empty for short tables. There are no edit or delete
     * links and no paging bar. When showsystemvariable is "false", an extra column holds a link
     * that kills the process whose id is in the first column. var must hold showsystemvariable,
     * because equals is called on its value.
     */
    public void display_table_for_system_variable_show(ResultSet tblResult, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext) throws IOException, SQLException {
        String sql_query = var.get("sql_query");
        EBString _EB_sql_query = null;
        if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
            _EB_sql_query = (EBString) var.get((Object) "EB_sql_query");
        }
        Hashtable keys = new Hashtable();
        keys.put("PRIMARY", "");
        JspWriter out = pageContext.getOut();
        if (var.existKey("sessionMaxRows")) {
            cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
        }
        if (!var.existKey("sessionMaxRows")) {
            var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
        }
        out.println(load_javascript());
        if (var.notEmpty("table") && var.notEmpty("db")) {
            ResultSet tblResultTotal = mysql_query(pageContext, new StringBuffer().append("SELECT COUNT(*) as total FROM ").append(quoteIdentifier(var.get("table"))).toString());
            Hashtable row = mysql_fetch_hashtable(tblResultTotal);
            var.set("total", (String) row.get("total"));
            tblResultTotal.close();
            row.clear();
            ResultSet tblResultKeys = mysql_query(pageContext, new StringBuffer().append("SHOW KEYS FROM ").append(quoteIdentifier(var.get("table"))).toString());
            while ((row = mysql_fetch_hashtable(tblResultKeys)) != null) {
                if (row.get("Key_name").equals("PRIMARY")) {
                    keys.put("PRIMARY", row.get("Column_name"));
                } else if (row.get("Non_unique").equals("0")) {
                    keys.put(new StringBuffer().append("INDEX-").append(row.get("Key_name")).toString(), row.get("Column_name"));
                }
            }
            tblResultKeys.close();
        }
        boolean primary_key = !keys.get("PRIMARY").equals("");
        int pos = 0;
        if (var.notEmpty("pos")) {
            pos = Integer.parseInt(var.get("pos"));
        }
        int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
        var.set("pos_next", String.valueOf(pos_next));
        var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
        if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1) {
            String selectInfo;
            if (!var.notEmpty("SelectNumRows") || Integer.parseInt(var.get("SelectNumRows")) == Integer.parseInt(var.get("total"))) {
                selectInfo = "";
            } else {
                selectInfo = new StringBuffer().append(", 查询出 ").append(var.get("SelectNumRows")).append(" 条记录").toString();
            }
            String se;
            if (var.notEmpty("se")) {
                se = var.get("se");
            } else {
                se = "";
            }
            var.set("message", new StringBuffer().append("本页显示 ").append(pos).append(" - ").append(pos_next - 1).append(" (表中共有 ").append(se).append(var.get("total")).append(" ").append(" 记录条").append(")").append(selectInfo).toString());
            out.println(show_message(cfg, var));
        } else {
            var.set("message", "");
            out.println(show_message(cfg, var));
        }
        out.println("</td>");
        ResultSetMetaData meta = tblResult.getMetaData();
        boolean more_one_row = mysql_num_rows(tblResult) > 1;
        String table = meta.getTableName(1);
        out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
        out.println("<tr class=\"btd\">");
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String column_name = meta.getColumnName(i);
            if (more_one_row) {
                out.println("<td>");
                if (sql_query.indexOf("SHOW VARIABLES") >= 0 || sql_query.indexOf("SHOW PROCESSLIST") >= 0 || sql_query.indexOf("SHOW STATUS") >= 0) {
                    out.println(meta.getColumnName(i));
                } else {
                    out.println(new StringBuffer().append("<a href=\"sql.jsp?server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&pos=").append(pos).append("&sql_query=").append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_query))).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(new StringBuffer().append(" order by ").append(column_name).append(" ").append(cfg.get("cfgOrder")).toString()))).append("&table=").append(meta.getTableName(i)).append("\">").append(column_name).append("</a>").toString());
                }
                out.println("</td>");
            } else {
                out.println(new StringBuffer().append("<td>").append(meta.getColumnName(i)).append("</td>").toString());
            }
        }
        if (var.get("showsystemvariable").equals("false")) {
            out.println("<td>操作</td>");
        }
        int start = 0;
        String process_id = "";
        while (tblResult.next()) {
            String bgcolor = start % 2 == 0 ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
            out.println("<tr bgcolor=\"bborder\">");
            String _primary_where = "";
            for (int col = 1; col <= meta.getColumnCount(); col++) {
                if (meta.getColumnType(col) == 2) {
                    out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(tblResult.getString(col)).append("&nbsp;</td>").toString());
                } else if (meta.getColumnType(col) == -1) {
                    out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(tblResult.getString(col))).append("</td>").toString());
                } else {
                    out.println(new StringBuffer().append("<td class=\"btd\">&nbsp;").append(eldaRoUtil.htmlSpecialChars(tblResult.getString(col))).append("&nbsp;</td>").toString());
                }
                if (col == 1 && var.get("showsystemvariable").equals("false")) {
                    process_id = tblResult.getString(col);
                }
                // The WHERE text uses only the primary-key column when one exists. Otherwise it
                // uses the unique-index columns, since a size above 1 means at least one "INDEX-"
                // entry next to the PRIMARY placeholder. Failing both, every column is used.
                if (primary_key) {
                    if (keys.get("PRIMARY").equals(meta.getColumnName(col))) {
                        _primary_where = new StringBuffer().append(_primary_where).append(" ").append(meta.getColumnName(col)).append(" = '").append(eldaRoUtil.addSlashes(tblResult.getString(col))).append("' AND").toString();
                    }
                } else if (keys.size() > 1) {
                    if (keys.containsValue(meta.getColumnName(col))) {
                        _primary_where = new StringBuffer().append(_primary_where).append(" ").append(meta.getColumnName(col)).append(" = '").append(eldaRoUtil.addSlashes(tblResult.getString(col))).append("' AND").toString();
                    }
                } else {
                    _primary_where = new StringBuffer().append(_primary_where).append(" ").append(meta.getColumnName(col)).append(" = '").append(eldaRoUtil.addSlashes(tblResult.getString(col))).append("' AND").toString();
                }
            }
            new EBString(new StringBuffer().append(_primary_where.substring(0, _primary_where.lastIndexOf("AND"))).append(_primary_where.substring(_primary_where.lastIndexOf("AND") + "AND".length(), _primary_where.length())).toString()).sys();
            new EBString(new StringBuffer().append("server=").append(var.get("server")).append("&db=").append(var.get("db")).append("&table=").append(table).append("&pos=").append(var.get("pos")).toString()).sys();
            String go_to_file = "sql.jsp";
            if (var.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString() != null && ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) {
                go_to_file = var.get("goto");
            }
            // The termination link sends "KILL <first column value>" to sql.jsp on the mysql
            // database, with a success message for zero_rows.
            if (var.get("showsystemvariable").equals("false")) {
                out.println(new StringBuffer().append("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows=").append(URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))).append("&sql_query=").append(URLEncoder.encode(eldaRoUtil.odb_disp(new StringBuffer().append("KILL ").append(process_id).toString()))).append("&goto=main.jsp\">终止进程</a></td>").toString());
            }
            out.println("</tr>");
            start++;
        }
        out.println("</table>");
    }

    /**
     * Returns the login account ID from the request's EBIFContext. That ID is what the permission
     * checks receive.
     */
    public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException {
        return EBIFContext.getEBIFContext(request).getLoginAccountID();
    }

    /**
     * Builds one INSERT statement per row of the table. The array is sized by a first pass of
     * mysql_num_rows, so every slot is filled by the loop.
     */
    public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String sql_delimiter) throws SQLException {
        String table_cont_NEWLINE;
        ResultSet tblResult = mysql_query(pageContext, new StringBuffer().append("SELECT * FROM ").append(quoteIdentifier(table)).toString());
        String[] table_content = new String[mysql_num_rows(tblResult)];
        ResultSetMetaData meta = tblResult.getMetaData();
        String table_cont = "(";
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            table_cont = new StringBuffer().append(table_cont).append(meta.getColumnName(i)).append(", ").toString();
        }
        table_cont = eldaRoUtil.replaceLast(table_cont, ", ", "");
        table_cont = new StringBuffer().append(table_cont).append(")").toString();
        // A column list such as "(id, name)" is put after the table name only when var has a
        // showcolumns value.
        if (var.get("showcolumns") != null) {
            table_cont_NEWLINE = "INSERT INTO " + table + " " + table_cont + " VALUES (";
        } else {
            table_cont_NEWLINE = "INSERT INTO " + table + " VALUES (";
        }
        int start = 0;
        while (tblResult.next()) {
            String table_cont_row = "";
            for (int col = 1; col <= meta.getColumnCount(); col++) {
                String table_cont_VALUE = tblResult.getString(col);
                // NULL is written unquoted, an empty string as '', and any other value in quotes
                // after addSlashes.
                if (table_cont_VALUE == null) {
                    table_cont_row = new StringBuffer().append(table_cont_row).append(" NULL,").toString();
                } else if (table_cont_VALUE.equals("")) {
                    table_cont_row = new StringBuffer().append(table_cont_row).append(" '',").toString();
                } else {
                    table_cont_row = new StringBuffer().append(table_cont_row).append(" '").append(eldaRoUtil.addSlashes(table_cont_VALUE)).append("',").toString();
                }
            }
            // For example, a row (1, NULL, '') builds " '1', NULL, ''," and after the last comma
            // is dropped gives "INSERT INTO t VALUES ( '1', NULL, '');" with delimiter ";".
            table_cont_row = eldaRoUtil.replaceLast(table_cont_row, ",", "");
            table_content[start] = new StringBuffer().append(table_cont_NEWLINE).append(table_cont_row).append(")").append(sql_delimiter).toString();
            start++;
        }
        // Closing the statement also closes its result set.
        tblResult.getStatement().close();
        return table_content;
    }

    /**
     * Builds one separator-joined line per table row, with NULL written as the word NULL and empty
     * values left empty. Other values pass through addSlashes but are not quoted.
     */
    public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String separator) throws SQLException {
        ResultSet tblResult = mysql_query(pageContext, new StringBuffer().append("SELECT * FROM ").append(quoteIdentifier(table)).toString());
        String[] table_content = new String[mysql_num_rows(tblResult)];
        ResultSetMetaData meta = tblResult.getMetaData();
        int start = 0;
        while (tblResult.next()) {
            String table_cont = "";
            for (int col = 1; col <= meta.getColumnCount(); col++) {
                String table_cont_VALUE = tblResult.getString(col);
                if (table_cont_VALUE == null) {
                    table_cont = new StringBuffer().append(table_cont).append("NULL").append(separator).toString();
                } else if (table_cont_VALUE.equals("")) {
                    table_cont = new StringBuffer().append(table_cont).append("").append(separator).toString();
                } else {
                    table_cont = new StringBuffer().append(table_cont).append(eldaRoUtil.addSlashes(table_cont_VALUE)).append(separator).toString();
                }
            }
            // For example, with ";" the row (1, NULL, '') builds "1;NULL;;", and dropping the last
            // separator gives "1;NULL;".
            table_content[start] = eldaRoUtil.replaceLast(table_cont, separator, "");
            start++;
        }
        tblResult.getStatement().close();
        return table_content;
    }

    /**
     * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, with separator placed
     * between clauses. An optional DROP TABLE IF EXISTS comes first.
     */
    public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String separator) throws SQLException {
        String def_create = "";
        Hashtable keyinfo_list = new Hashtable();
        if (var.notEmpty("drop")) {
            def_create = new StringBuffer().append(def_create).append("DROP TABLE IF EXISTS ").append(table).append(";").append(separator).toString();
        }
        def_create = new StringBuffer().append(def_create).append("CREATE TABLE ").append(table).append(" (").append(separator).toString();
        ResultSet tblResultTotal = mysql_query(pageContext, new StringBuffer().append("SHOW FIELDS FROM ").append(quoteIdentifier(table)).toString());
        Hashtable row;
        while ((row = mysql_fetch_hashtable(tblResultTotal)) != null) {
            // def_field starts from the whole statement built so far, so assigning it back at the
            // end of the loop appends this column's clause.
            String def_field = new StringBuffer().append(def_create).append("   ").append((String) row.get("Field")).append(" ").append((String) row.get("Type")).toString();
            // mysql_fetch_hashtable turns SQL NULL into "", so a column without a default gets no
            // DEFAULT clause.
            if (!row.get("Default").equals("")) {
                def_field = new StringBuffer().append(def_field).append(" DEFAULT '").append((String) row.get("Default")).append("'").toString();
            }
            if (!row.get("Null").equals("YES")) {
                def_field = new StringBuffer().append(def_field).append(" NOT NULL").toString();
            }
            if (!row.get("Extra").equals("")) {
                def_field = new StringBuffer().append(def_field).append(" ").append((String) row.get("Extra")).toString();
            }
            def_create = new StringBuffer().append(def_field).append(",").append(separator).toString();
        }
        tblResultTotal.getStatement().close();
        // The ",separator" written after the last column is removed. Each key clause below then
        // adds its own leading comma.
        def_create = eldaRoUtil.replaceLast(def_create, new StringBuffer().append(",").append(separator).toString(), "");
        ResultSet tblResult = mysql_query(pageContext, new StringBuffer().append("SHOW KEYS FROM ").append(quoteIdentifier(table)).toString());
        while ((row = mysql_fetch_hashtable(tblResult)) != null) {
            String name = (String) row.get("Key_name");
            // Unique non-primary keys are tagged "UNIQUE|<name>" so that the output loop can tell
            // them from plain keys.
            if (!name.equals("PRIMARY") && row.get("Non_unique").equals("0")) {
                name = new StringBuffer().append("UNIQUE|").append(name).toString();
            }
            // Rows of a key with several columns are merged in the order SHOW KEYS returns them.
            // For example, idx on (a) and then (b) becomes "a,b".
            if (keyinfo_list.containsKey(name)) {
                keyinfo_list.put(name, new StringBuffer().append((String) keyinfo_list.get(name)).append(",").append((String) row.get("Column_name")).toString());
            } else {
                keyinfo_list.put(name, row.get("Column_name"));
            }
        }
        tblResult.getStatement().close();
        // Hashtable enumeration order is not defined, so the order of the key clauses in the
        // output can vary.
        Enumeration keys = keyinfo_list.keys();
        while (keys.hasMoreElements()) {
            String def_key = new StringBuffer().append(def_create).append(",").append(separator).toString();
            String key = (String) keys.nextElement();
            if (key.equals("PRIMARY")) {
                def_create = new StringBuffer().append(def_key).append("   PRIMARY KEY (").append(keyinfo_list.get(key)).append(")").toString();
                continue;
            }
            // unique keys are stored as "UNIQUE|<name>"
            if (key.length() > 7 && key.substring(0, 6).equals("UNIQUE")) {
                // substring(7) skips "UNIQUE|". For example, "UNIQUE|email_idx" yields "UNIQUE
                // email_idx (email)".
                def_create = new StringBuffer().append(def_key).append("   UNIQUE ").append(key.substring(7)).append(" (").append(keyinfo_list.get(key)).append(")").toString();
                continue;
            }
            def_create = new StringBuffer().append(def_key).append("   KEY ").append(key).append(" (").append(keyinfo_list.get(key)).append(")").toString();
        }
        // stripSlashes runs over the whole statement after the closing ")" has been appended.
        return eldaRoUtil.stripSlashes(new StringBuffer().append(def_create).append(separator).append(")").toString());
    }

    /**
     * Returns a script tag that loads functions.js. display_table prints it before any content.
     */
    public String load_javascript() {
        return new String("\n<script language=\"javascript\" src=\"functions.js\" > </script>");
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it. For example, a`b becomes
     * `a``b`.
     */
    private static String quoteIdentifier(String name) {
        StringBuffer quoted = new StringBuffer("`");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '`') {
                quoted.append('`');
            }
            quoted.append(c);
        }
        return quoted.append('`').toString();
    }

    /**
     * Loads the driver class by name so that DriverManager can find it, then opens a connection to
     * the given URL.
     */
    public Connection mysql_connect(String url) throws SQLException, ClassNotFoundException {
        Connection _ds_conn = null;
        Class.forName("org.gjt.mm.mysql.Driver");
        _ds_conn = DriverManager.getConnection(url);
        return _ds_conn;
    }

    /**
     * The URL is built from the server's host, user and password only. Unlike mysql_select_db, any
     * configured port is left out.
     */
    public Connection mysql_connect(PageContext pageContext, eldaRoConfig cfg, int server_num, String db_name) throws SQLException, ClassNotFoundException {
        Connection _ds_conn = null;
        Class.forName("org.gjt.mm.mysql.Driver");
        String URL = new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append("/").append(db_name).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString();
        _ds_conn = DriverManager.getConnection(URL);
        return _ds_conn;
    }

    /**
     * Moves the cursor one row and returns that row's values as strings, indexed from 0. It
     * returns null both at the end of the result and after any exception, whose stack trace is
     * printed.
     */
    public String[] mysql_fetch_array(ResultSet tblResult) throws SQLException {
        try {
            if (tblResult.next()) {
                ResultSetMetaData meta = tblResult.getMetaData();
                String[] retStr = new String[meta.getColumnCount()];
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    retStr[i - 1] = tblResult.getString(i);
                }
                return retStr;
            }
            return null;
        } catch (Exception sqlEx) {
            sqlEx.printStackTrace();
            return null;
        }
    }

    /**
     * Moves the cursor one row and returns column name to value, storing "" for SQL NULL so
     * callers can compare with equals without checking for null. It returns null at the end, and
     * errors are rethrown as SQLException.
     */
    public Hashtable mysql_fetch_hashtable(ResultSet tblResult) throws SQLException {
        try {
            if (tblResult.next()) {
                ResultSetMetaData meta = tblResult.getMetaData();
                Hashtable table = new Hashtable();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    String value = tblResult.getString(i);
                    if (value != null) {
                        table.put(meta.getColumnName(i), value);
                    } else {
                        table.put(meta.getColumnName(i), "");
                    }
                }
                return table;
            }
            return null;
        } catch (Exception sqlEx) {
            sqlEx.printStackTrace();
            throw new SQLException(sqlEx.getMessage());
        }
    }

    /**
     * Counts all rows of a scrollable result and puts the cursor back where it found it.
     * Exceptions in the first probe make it return -1, and later ones propagate.
     */
    public int mysql_num_rows(ResultSet tblResult) throws SQLException {
        int num = 0;
        try {
            // isBeforeFirst is also false for an empty result. getRow then gives 0, and the cursor
            // is reset to before the first row.
            if (!tblResult.isBeforeFirst()) {
                num = tblResult.getRow();
                tblResult.beforeFirst();
            }
        } catch (Exception sqlEx) {
            return -1;
        }
        // For example, with the cursor on row 3 of 10, num is 3, the loop counts 10, and
        // absolute(3) restores row 3.
        int rowNumber = 0;
        while (tblResult.next()) {
            rowNumber++;
        }
        // restore the cursor position
        if (num != 0) {
            tblResult.absolute(num);
        } else {
            tblResult.beforeFirst();
        }
        return rowNumber;
    }

    /**
     * Runs the SQL after eldaRoUtil.jspr_idb on the given connection.
     */
    public ResultSet mysql_query(Connection _ds_conn, String sql) throws SQLException {
        PreparedStatement stmt = _ds_conn.prepareStatement(eldaRoUtil.jspr_idb(sql));
        // closeOnCompletion closes the statement as soon as the returned result set is closed, so
        // callers only need to close the result.
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

    /**
     * Uses whatever connection "ds_conn" holds at call time. After mysql_select_db, that is the
     * newly opened connection.
     */
    public ResultSet mysql_query(PageContext pageContext, String sql) throws SQLException {
        Connection _ds_conn = (Connection) pageContext.getAttribute("ds_conn");
        PreparedStatement stmt = _ds_conn.prepareStatement(sql);
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

    /**
     * Same as the String form, but the SQL text comes from EBString.idb.
     */
    public ResultSet mysql_query(PageContext pageContext, EBString sql) throws SQLException {
        Connection _ds_conn = (Connection) pageContext.getAttribute("ds_conn");
        PreparedStatement stmt = _ds_conn.prepareStatement(EBString.idb(sql));
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

    /**
     * Builds a query that sums every numeric column of the given SQL's result over table and
     * where. where is appended directly after the table name, so it must include its own leading
     * space and WHERE keyword. Returns null when no column qualifies.
     */
    public ResultSet mysql_query_for_select(PageContext pageContext, EBString sql, String table, String where) throws SQLException {
        String sql_select = "select ";
        Connection _ds_conn = (Connection) pageContext.getAttribute("ds_conn");
        ResultSetMetaData meta = _ds_conn.prepareStatement(EBString.idb(sql)).executeQuery().getMetaData();
        Vector VnumColumnOrName = new Vector();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String columnTypeName = meta.getColumnTypeName(i).toLowerCase();
            // A column qualifies when its lower-cased type name contains int, double, float or
            // long.
            if (columnTypeName.indexOf("int") >= 0 || columnTypeName.indexOf("double") >= 0 || columnTypeName.indexOf("float") >= 0 || columnTypeName.indexOf("long") >= 0) {
                VnumColumnOrName.add(meta.getColumnName(i));
            }
        }
        if (VnumColumnOrName.size() == 0) {
            return null;
        }
        for (int j = 0; j < VnumColumnOrName.size(); j++) {
            sql_select = new StringBuffer().append(sql_select).append("sum(").append(VnumColumnOrName.elementAt(j)).append(") as ").append(VnumColumnOrName.elementAt(j)).append(",").toString();
        }
        // For example, columns qty and price produce "select sum(qty) as qty,sum(price) as price".
        // The last comma is cut before " from " is appended.
        String sql_sum = sql_select.substring(0, sql_select.length() - 1);
        return _ds_conn.prepareStatement(EBString.idb(new EBString(new StringBuffer().append(sql_sum).append(" from ").append(table).append(where).toString()))).executeQuery();
    }

    /**
     * Closes the connection currently in "ds_conn" and stores a new DriverManager connection to
     * db_name in its place. The port is included only when configured. The attribute must be set
     * before this is called.
     */
    public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int server_num, String db_name) throws SQLException, ClassNotFoundException {
        ((Connection) pageContext.getAttribute("ds_conn")).close();
        Class.forName("org.gjt.mm.mysql.Driver");
        if (cfg.get4Server("port", server_num) == null || cfg.get4Server("port", server_num).equals("")) {
            pageContext.setAttribute("ds_conn", DriverManager.getConnection(new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append("/").append(db_name).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString()));
            return;
        }
        pageContext.setAttribute("ds_conn", DriverManager.getConnection(new StringBuffer().append("jdbc:mysql://").append(cfg.get4Server("host", server_num)).append(":").append(cfg.get4Server("port", server_num)).append("/").append(db_name).append("?user=").append(cfg.get4Server("user", server_num)).append("&password=").append(cfg.get4Server("password", server_num)).toString()));
    }

    /**
     * Returns only an opening anchor tag that points into the configured manual base, or "" when
     * no base is set.
     */
    public String show_docu(String link, eldaRoConfig cfg) {
        if (cfg.get("cfgManualBase") != null && !cfg.get("cfgManualBase").equals("")) {
            return new StringBuffer().append("<a href=\"").append(cfg.get("cfgManualBase")).append("/").append(link).append("\">").toString();
        }
        return "";
    }

    /**
     * Builds the message box from var's "message", decoded for display. When var's reload is
     * "true", it first adds a script that reloads the nav frame of the parent window.
     */
    public String show_message(eldaRoConfig cfg, eldaRoVar var) {
        StringBuffer html_message = new StringBuffer("");
        if (var.notEmpty("reload") && var.get("reload").equals("true")) {
            html_message.append("<script language=\"JavaScript1.2\">");
            html_message.append("parent.frames.nav.location.reload();");
            html_message.append("</script>");
        }
        html_message.append("<div align=\"left\">");
        html_message.append(new StringBuffer().append("<table border=\"").append(cfg.get("cfgBorder")).append("\">").toString());
        html_message.append("     <tr>");
        html_message.append(new StringBuffer().append("      <td bgcolor=\"").append(cfg.get("cfgThBgcolor")).append("\">").toString());
        html_message.append(new StringBuffer().append("      <font color=red>").append(DBNameDeal.decode(var.get("message"))).append("</font><br>").toString());
        html_message.append("      </td>");
        html_message.append("     </tr>");
        html_message.append("<tr>");
        html_message.append(new StringBuffer().append("<td bgcolor=\"").append(cfg.get("cfgBgcolorOne")).append("\">").toString());
        html_message.append("    </table>");
        html_message.append("    </div>");
        return html_message.toString();
    }

    /**
     * Writes the paging bar as four forms: first, previous, next and last. Each posts back to
     * sql.jsp with the current server, db, table, order, page size and query. Each form also
     * carries the statistics text, so it survives from page to page.
     */
    public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar var, ServletRequest request, ResultSet tblResult) throws IOException, SQLException {
        int pos = var.existKey("pos") ? var.getInt("pos") : 0;
        int pos_prev = var.existKey("pos_prev") ? var.getInt("pos_prev") : 0;
        int pos_next = var.existKey("pos_next") ? var.getInt("pos_next") : 0;
        int num_rows = 0;
        if (cfg.get("cfgMaxRows") != null) {
            num_rows = cfg.getInt("cfgMaxRows");
        }
        int select_num_rows = var.existKey("SelectNumRows") ? var.getInt("SelectNumRows") : 0;
        String server = var.existKey("server") ? var.get("server") : "";
        String db = var.existKey("db") ? (String) var.get((Object) "db") : "";
        String table = var.existKey("table") ? (String) var.get((Object) "table") : "";
        String goto1 = var.existKey("goto") ? (String) var.get((Object) "goto") : "";
        String sql_query = var.existKey("sql_query") ? (String) var.get((Object) "sql_query") : "";
        String sql_query_sys = new EBString(sql_query).sys();
        String sql_order = var.existKey("sql_order") ? (String) var.get((Object) "sql_order") : "";
        int sessionMaxRows = 0;
        String statisticInfo = "";
        if (var.existKey("statisticInfo") && var.notEmpty("statisticInfo")) {
            statisticInfo = (String) var.get((Object) "statisticInfo");
            out.println(DBNameDeal.decode(statisticInfo));
        }
        // totaldata maps column names to column sums. Each entry is shown with its sum and its
        // average, which is the sum divided by SelectNumRows; for example, a sum of 150 over 30
        // rows shows 5.0.
        Hashtable hash = var.existKey("totaldata") ? (Hashtable) var.get((Object) "totaldata") : null;
        String information = "";
        if (hash != null) {
            out.println("<font size=2>统计结果</font><br>");
            Enumeration keys = hash.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                information = new StringBuffer().append(information).append("&nbsp;&nbsp;<font size=2>").append(DBNameDeal.decode(key)).append("：列总和[<font color=red>").append(new EBString((String) hash.get(key)).disp()).append("</font>]&nbsp;&nbsp;列平均值:[<font color=red>").append(Double.valueOf(new EBString((String) hash.get(key)).disp()).doubleValue() / ((double) Integer.parseInt(var.get("SelectNumRows")))).append("</font>]</font>").append("<br>").toString();
            }
            out.println(information);
            // The statistics HTML is encoded so it can travel in the hidden statisticInfo fields
            // below.
            information = DBNameDeal.encode(new EBString(new StringBuffer().append("<font size=2>统计结果</font><br>").append(information).toString(), "GB2312").sys());
        }
        // Without fresh totals, the statisticInfo received with the request is passed on
        // unchanged.
        if (information.equals("")) {
            information = statisticInfo;
        }
        if (var.existKey("sessionMaxRows")) {
            sessionMaxRows = Integer.parseInt((String) var.get((Object) "sessionMaxRows"));
        }
        out.println("<!--  beginning of table navigation bar -->");
        out.println("<table border=0 ><tr>");
        out.println("     <form method=post");
        // The first-page form submits only when pos >= num_rows. For example, pos 0 with 30 rows
        // per page blocks it; the previous-page form uses the same test.
        out.println(new StringBuffer().append("       onsubmit =\"return ").append(pos >= num_rows ? "true;\"" : "false;\"").toString());
        out.println(new StringBuffer().append("action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=").append(URLEncoder.encode(sql_order)).append("&pos=").append(0).append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto1).append("\">").toString());
        out.println("     <td>");
        out.println(new StringBuffer().append("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query_sys)).append("\" class=\"ts\">").toString());
        out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(information).append("\">").toString());
        out.println("     </td>");
        out.println("     </form>");
        out.println(new StringBuffer().append("     <form method=post onsubmit=\"return  ").append(pos >= num_rows ? "true\"" : "false\"").toString());
        out.println(new StringBuffer().append(" action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(pos_prev).append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto1).append("\"").toString());
        out.println("     ><td>");
        out.println(new StringBuffer().append("<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query_sys)).append("\" class=\"ts\">").toString());
        out.println("      </td>");
        out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(information).append("\">").toString());
        out.println("      </form>");
        out.println("  <td>");
        out.println(new StringBuffer().append("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(pos).append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto1).append("\"").toString());
        out.println("        >");
        out.println("<td>");
        out.println(new StringBuffer().append("<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, ").append(select_num_rows - 1).append(")\"").toString());
        out.println("        >");
        // pos2 holds pos_next, or "" when that would reach past SelectNumRows. For example, 90 of
        // 100 rows gives "90", and 120 gives "".
        out.println(new StringBuffer().append("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\"").append(sessionMaxRows).append("\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query_sys)).append("\" class=\"ts\">").append("<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"").append(pos_next >= select_num_rows ? "" : String.valueOf(pos_next)).append("\" class=\"ts\">").toString());
        out.println("      </td>");
        out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(information).append("\">").toString());
        out.println(" </form>");
        out.println(" </td>");
        out.println("<td>");
        // The last-page form submits only when SelectNumRows is set, rows remain beyond this page,
        // and the current result fills a whole page.
        out.println(new StringBuffer().append("<form method=post onsubmit=\"return ").append((var.notEmpty("SelectNumRows") && pos + sessionMaxRows < select_num_rows && mysql_num_rows(tblResult) >= sessionMaxRows) ? "true;\"" : "false;\"").toString());
        // The last page starts at SelectNumRows minus page size. For example, 100 rows at 30 per
        // page gives pos 70.
        out.println(new StringBuffer().append("  action=\"sql.jsp?server=").append(server).append("&db=").append(db).append("&table=").append(table).append("&sql_order=").append(URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))).append("&pos=").append(select_num_rows - sessionMaxRows).append("&sessionMaxRows=").append(sessionMaxRows).append("&goto=").append(goto1).append("\"").toString());
        out.println("    ><td>");
        out.println(new StringBuffer().append("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\"").append(eldaRoUtil.stripSlashes(sql_query_sys)).append("\" class=\"ts\">").toString());
        out.println("    </td>");
        out.println(new StringBuffer().append("<input type=hidden name=statisticInfo value=\"").append(information).append("\">").toString());
        out.println("</form>");
        out.println("    </td>");
        out.println("</tr></table>");
        out.println("<!--  end of table navigation bar -->");
    }

    /**
     * Upper-cases a column type and puts a label in front when the type starts with one of the
     * listed prefixes; other types come back upper-cased only. For example, "varchar(20)" gets the
     * VARCHAR label, while "bigint(20)" matches no prefix and returns "BIGINT(20)".
     */
    String type2str(String type) {
        String type2 = type.toUpperCase();
        if (type2.startsWith("VARCHAR")) {
            return new StringBuffer().append("字符串 ").append(type2).toString();
        }
        if (type2.startsWith("INT")) {
            return new StringBuffer().append("整数 ").append(type2).toString();
        }
        if (type2.startsWith("FLOAT")) {
            return new StringBuffer().append("浮点数 ").append(type2).toString();
        }
        if (type2.startsWith("DATE")) {
            return new StringBuffer().append("日期 ").append(type2).toString();
        }
        if (type2.startsWith("DATETIME")) {
            return new StringBuffer().append("日期时间 ").append(type2).toString();
        }
        if (type2.startsWith("CHAR")) {
            return new StringBuffer().append("字符 ").append(type2).toString();
        }
        if (type2.startsWith("TEXT")) {
            return new StringBuffer().append("文本 ").append(type2).toString();
        }
        return type2;
    }
}
