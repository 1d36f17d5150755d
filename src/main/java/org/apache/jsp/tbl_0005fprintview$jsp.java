/*
 * Serves an HTML print view of one MySQL table's column list. _jspService loads a properties
 * configuration, reads the server, db, table and pos request variables and takes a connection from
 * an application-wide pool. It then checks the caller's ACL permission with action 1 and prints
 * each column's name, type, attributes, nullability, default and extra. The page attribute
 * "ds_conn" holds the connection that queries use; mysql_select_db replaces it and every
 * PageContext query helper reads it, so call order decides which database answers. The other
 * methods share that attribute and the cfg and varz holders to render result sets with paging and
 * row links, export rows, rebuild table definitions and check permissions.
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

public class tbl_0005fprintview$jsp extends HttpJspBase {

  public tbl_0005fprintview$jsp( ) {
  }

  /**
   * Guard for the double-checked block at the top of _jspService; once it is true, _jspx_init is
   * not called again.
   */
  private static boolean _jspx_inited = false;

  /**
   * Does nothing; _jspService calls it through the _jspx_inited check before the first request is
   * served.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Handles each request in one pass: skin, configuration, request variables, connection,
   * language, permission check, header and the column table. Any Throwable is routed to error.jsp
   * by handlePageException after the unflushed buffer is cleared. The page context is released on
   * every path, including the early returns taken when a tag answers SKIP_PAGE.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
        // The flag is checked again inside the lock so two first requests arriving together do not
        // both run _jspx_init.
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
        // Arguments: error.jsp as the page handlePageException forwards to, session participation
        // on, and an 8192-byte buffer that flushes automatically when full.
        pageContext = _jspxFactory.getPageContext(this, request, response, "error.jsp", true, 8192, true);
        ServletContext application = pageContext.getServletContext();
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

        // <skin:init> with the skin of the logged-in context
        SkinInitTag skinInitTag = new SkinInitTag();
        skinInitTag.setPageContext(pageContext);
        skinInitTag.setParent(null);
        // The skin name comes from the login context attached to the request; any exception from
        // that lookup reaches the outer catch and the error page.
        skinInitTag.setName(EBIFContext.getEBIFContext(request).getSkinID());
        try {
            int evalInit = skinInitTag.doStartTag();
            // Under the JSP tag protocol EVAL_BODY_TAG is only valid for BodyTag handlers, so
            // receiving it from this tag is reported as an error instead of buffering a body.
            if (evalInit == BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            // The tag has no body, so the loop body is empty; doAfterBody is still called until it
            // stops asking for another pass.
            if (evalInit != Tag.SKIP_BODY) {
                do {
                } while (skinInitTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            }
            // SKIP_PAGE ends the response here; the finally blocks still release the tag and the
            // page context.
            if (skinInitTag.doEndTag() == Tag.SKIP_PAGE)
                return;
        } finally {
            skinInitTag.release();
        }

        Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
        String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
        out.write("\r\n");
        long startTime = new Date().getTime();

        // load the module configuration
        String propertiesKey = "com.distribsoft.taglibs.PropertiesTag";
        // A Properties object found in page scope under propertiesKey is used as is; otherwise the
        // conf file is read and the result is saved in session scope under the same key.
        Properties props = new Properties();
        if (pageContext.getAttribute(propertiesKey) != null) {
            props = (Properties) pageContext.getAttribute(propertiesKey);
        } else {
            try {
                String sep = System.getProperty("file.separator");
                // The path climbs two directories above the webapp's real root into a conf folder,
                // using the platform file separator, so the file sits outside the deployed
                // application.
                FileInputStream in = new FileInputStream(pageContext.getServletContext().getRealPath("/")
                        + ".." + sep + ".." + sep + "prilavex" + sep + "conf" + sep + "ebxmis.conf");
                props.load(in);
                in.close();
            } catch (IOException e) {
                // Only the message is kept; the outer catch sends this exception to the error
                // page.
                throw new JspException(e.getMessage());
            }
            pageContext.setAttribute(propertiesKey, props, PageContext.SESSION_SCOPE);
        }
        // Copies every property into a Hashtable for the config holder. Properties.load reads
        // files as ISO-8859-1, so any key containing "only_db" has its value rebuilt by EBString
        // from that charset and then passed through DBNameDeal.encode, the same form db and table
        // names take elsewhere here; other values are copied unchanged.
        Hashtable cfgTable = new Hashtable();
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();
            String value = props.getProperty(key);
            if (key.indexOf("only_db") >= 0) {
                cfgTable.put(key, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
                continue;
            }
            cfgTable.put(key, value);
        }
        eldaRoConfig cfg = new eldaRoConfig(cfgTable);
        pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
        eldaRoVar varz = new eldaRoVar(pageContext);

        // server selects which server's settings get4Server returns and defaults to 0; a
        // non-numeric value makes parseInt throw and ends on the error page. pos2 is read before
        // pos because the next-page form in show_table_navigation posts its target offset as pos2,
        // so pos=30&pos2=60 gives 60.
        int server = varz.existKey("server") ? Integer.parseInt((String) varz.get((Object) "server")) : 0;
        int pos = varz.existKey("pos2") ? varz.getInt("pos2")
                : varz.existKey("pos") ? varz.getInt("pos") : 0;
        // The requested db is used only while no request attribute "db" exists, otherwise "mysql";
        // a non-empty only_db setting for the chosen server then overrides both. Example: db=shop
        // stays shop when only_db is empty, and the configured name wins when it is set.
        String db = varz.existKey("db") && pageContext.getRequest().getAttribute("db") == null
                ? (String) varz.get((Object) "db") : "mysql";
        if (cfg.get4Server("only_db", server) != null && !cfg.get4Server("only_db", server).equals(""))
            db = cfg.get4Server("only_db", server);
        String table = varz.existKey("table") ? (String) varz.get((Object) "table") : "";
        // table_to_create, when present, replaces table after DBNameDeal encoding; the chosen name
        // is written back to varz as "table", so the permission check and the helpers see it.
        String tableName = varz.existKey("table_to_create")
                ? DBNameDeal.encode(EBString.jspr((String) varz.get((Object) "table_to_create")).sys()) : table;
        varz.set("server", String.valueOf(server));
        varz.set("db", db);
        varz.set("table", tableName);
        varz.set("pos", String.valueOf(pos));
        // Exposes the variable and config holders as request attributes for anything included or
        // forwarded later in this request.
        request.setAttribute("var", varz);
        request.setAttribute("cfg", cfg);

        // db is spliced into the JDBC URL path just before "?user=", so a '?' inside it would end
        // the database name and start the parameter list early.
        if (db.indexOf('?') >= 0)
            throw new ServletException("Invalid database name");
        // connection pool shared by the application
        ConnectionPoolManager cm;
        Connection conn;
        String dbUrl;
        if (cfg.get4Server("port", server) != null && !cfg.get4Server("port", server).equals(""))
            dbUrl = "jdbc:mysql://" + cfg.get4Server("host", server) + ":" + cfg.get4Server("port", server)
                    + "/" + db + "?user=" + cfg.get4Server("user", server)
                    + "&password=" + cfg.get4Server("password", server);
        else
            dbUrl = "jdbc:mysql://" + cfg.get4Server("host", server)
                    + "/" + db + "?user=" + cfg.get4Server("user", server)
                    + "&password=" + cfg.get4Server("password", server);
        // One pool is created per web application and stored in application scope under "cm";
        // later requests reuse it and only point its URL at the current server and database.
        if (application.getAttribute("cm") == null) {
            cm = new ConnectionPoolManager();
            cm.setDriver("org.gjt.mm.mysql.Driver");
            cm.setDbURL(dbUrl);
            cm.setUser("root");
            cm.setPassword("");
            cm.setEnableTrace(true);
            cm.setOpenConnectionCount(2);
            application.setAttribute("cm", cm);
        } else {
            cm = (ConnectionPoolManager) application.getAttribute("cm");
            cm.setDbURL(dbUrl);
        }
        // The pooled connection is published as "ds_conn", the attribute the PageContext query
        // helpers read; the finally below compares against conn to tell whether something replaced
        // it.
        conn = cm.getConnection();
        pageContext.setAttribute("ds_conn", conn);

        // Language priority: the request parameter, which is also stored in the session, then the
        // session value, then "english", also stored. An IllegalStateException from an invalidated
        // session is swallowed and leaves language empty.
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
        String languageBundle = "com.eldaro.languages." + language;
        out.write("\r\n");
        out.write("\r\n");
        // Parallel arrays: types[i] and typeLabels[i] describe the same column type.
        String[] types = {"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"};
        String[] typeLabels = {"字符串(VARCHAR)", "整数(INT)", "浮点数(FLOAT)", "日期(DATE)",
                "日期时间(DATETIME)", "字符(CHAR)", "文本(TEXT)"};
        String[] attributes = {"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"};

        // The finally of this try hands the pooled connection back whatever happens while the body
        // renders.
        try {
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Managers pass at once; anyone else needs action 1 on an object id made of a fixed
            // prefix, db and table joined by dots. A refusal throws NotPermittedException, which
            // the outer catch sends to the error page after clearing the buffer.
            checkTablePermission(getRoleID(request),
                    "net.prilavex.applications.ebxmis." + varz.get("db") + "." + varz.get("table"), 1);
            out.write("\r\n\r\n");
            // With a message variable set, only the message box is printed in place of the header;
            // the column table below is printed in both cases.
            if (varz.notEmpty("message")) {
                out.println(show_message(cfg, varz));
            } else {
                out.write("\r\n  ");
                out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

                // Skin element tags follow the BodyTag protocol. Unless doStartTag returns
                // EVAL_BODY_INCLUDE, out is swapped for a BodyContent handed to the tag, so the
                // default stylesheet link written as the body is captured for the tag instead of
                // going straight to the page.
                SkinElementTag cssTag = new SkinElementTag();
                cssTag.setPageContext(pageContext);
                cssTag.setParent(null);
                cssTag.setName("net.prilavex.global.skin.css");
                cssTag.setDefault("../ebif/images/mm.css");
                try {
                    int evalCss = cssTag.doStartTag();
                    if (evalCss != Tag.SKIP_BODY) {
                        try {
                            if (evalCss != Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                cssTag.setBodyContent((BodyContent) out);
                            }
                            cssTag.doInitBody();
                            do {
                                out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
                            } while (cssTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            // popBody sits in finally so out is restored to the enclosing writer
                            // even when the body or doAfterBody throws; without it, later output
                            // would go into the abandoned buffer.
                            if (evalCss != Tag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    // As with the init tag, SKIP_PAGE stops the page here.
                    if (cssTag.doEndTag() == Tag.SKIP_PAGE)
                        return;
                } finally {
                    cssTag.release();
                }
                out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

                // Same tag protocol as the stylesheet element, here for the location icon.
                SkinElementTag iconTag = new SkinElementTag();
                iconTag.setPageContext(pageContext);
                iconTag.setParent(null);
                iconTag.setName("net.prilavex.modules.ebif.font_win");
                iconTag.setDefault("../ebif/images/font_win.gif");
                try {
                    int evalIcon = iconTag.doStartTag();
                    if (evalIcon != Tag.SKIP_BODY) {
                        try {
                            if (evalIcon != Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                iconTag.setBodyContent((BodyContent) out);
                            }
                            iconTag.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                            } while (iconTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (evalIcon != Tag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (iconTag.doEndTag() == Tag.SKIP_PAGE)
                        return;
                } finally {
                    iconTag.release();
                }
                // Breadcrumb label, followed by the database and, when set, the table.
                out.write("当前位置：\r\n");
                // db_to_create only changes what the breadcrumb shows; mysql_select_db below still
                // uses the local db.
                if (varz.notEmpty("db_to_create"))
                    varz.set("db", varz.get("db_to_create"));
                if (varz.notEmpty("db")) {
                    out.write("\r\n     数据库[<font color=red>");
                    // Names are kept in DBNameDeal form, so they are decoded and passed through
                    // htmlSpecialChars before printing.
                    out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(varz.get("db"))));
                    out.write("</font>]\r\n   ");
                    if (varz.get("table") != null && !varz.get("table").equals("")) {
                        out.write("\r\n          - 数据表[<font color=red>");
                        out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(varz.get("table"))));
                        out.write("</font>]\r\n   ");
                    }
                }
                // Closes the connection held in "ds_conn" and stores a fresh DriverManager
                // connection for this server and database there. The SHOW queries below run on
                // that new connection, and the finally closes it. This runs only on the header
                // path.
                mysql_select_db(pageContext, cfg, server, db);
                out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");

                // Same tag protocol again, for the back image inside the history.back() link.
                SkinElementTag backTag = new SkinElementTag();
                backTag.setPageContext(pageContext);
                backTag.setParent(null);
                backTag.setName("net.prilavex.global.skin.back");
                backTag.setDefault("../ebif/images/back2.gif");
                try {
                    int evalBack = backTag.doStartTag();
                    if (evalBack != Tag.SKIP_BODY) {
                        try {
                            if (evalBack != Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                backTag.setBodyContent((BodyContent) out);
                            }
                            backTag.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                            } while (backTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (evalBack != Tag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (backTag.doEndTag() == Tag.SKIP_PAGE)
                        return;
                } finally {
                    backTag.release();
                }
                out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
                out.write("\r\n");
            }

            String primary = "";
            // Column names of a composite primary key are appended without a separator, so columns
            // id and code give "idcode". quoteIdentifier backtick-quotes the encoded table name so
            // it is sent as one identifier.
            ResultSet rsKeys = mysql_query(pageContext, "SHOW KEYS FROM " + quoteIdentifier(tableName));
            while (rsKeys.next()) {
                if (rsKeys.getString("Key_name").equals("PRIMARY"))
                    primary = primary + rsKeys.getString("Column_name");
            }
            rsKeys.close();

            // SHOW FIELDS returns one row per column with Field, Type, Null, Key, Default and
            // Extra; mysql_fetch_hashtable maps NULL cells to "", so a NULL Default arrives as an
            // empty string.
            ResultSet rsFields = mysql_query(pageContext, "SHOW FIELDS FROM " + quoteIdentifier(tableName));
            out.write("\r\n<table border=\"0\" cellspacing=\"1\" cellpadding=\"3\" width=\"100%\">\r\n<TR>\r\n   <TD class=\"btd\">字段</TD>\r\n   <TD class=\"btd\">类型</TD>\r\n   <TD class=\"btd\">属性</TD>\r\n   <TD class=\"btd\">是否为空</TD>\r\n   <TD class=\"btd\">默认值</TD>\r\n   <TD class=\"btd\">附加属性</TD>\r\n</TR>\r\n");
            int row_num = 0;
            Hashtable row;
            // The loop ends when mysql_fetch_hashtable returns null, either after the last row or
            // after it has printed a runtime exception.
            while ((row = mysql_fetch_hashtable(rsFields)) != null) {
                String bgcolor = (row_num % 2 == 0) ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
                row_num++;
                out.write("\r\n         <tr class=\"btd\">\r\n         <td>");
                out.print(DBNameDeal.decode((String) row.get("Field")));
                out.write("&nbsp;</td>\r\n         <td>\r\n    ");

                // type without its attributes
                String type = eldaRoUtil.stripSlashes((String) row.get("Type"));
                // Strips the first BINARY, ZEROFILL and UNSIGNED word, each found
                // case-insensitively, to leave the bare type. Example: "int(10) unsigned zerofill"
                // loses ZEROFILL at index 17 to give "int(10) unsigned ", then UNSIGNED at index 8
                // to give "int(10)  ". The offsets 6 and 8 are the word lengths, and indexes from
                // the uppercased copy fit the original because ASCII case changes keep the length.
                int idx;
                if ((idx = type.toUpperCase().indexOf("BINARY")) >= 0)
                    type = type.substring(0, idx) + type.substring(idx + 6, type.length());
                if ((idx = type.toUpperCase().indexOf("ZEROFILL")) >= 0)
                    type = type.substring(0, idx) + type.substring(idx + 8, type.length());
                if ((idx = type.toUpperCase().indexOf("UNSIGNED")) >= 0)
                    type = type.substring(0, idx) + type.substring(idx + 8, type.length());
                out.println(type);
                out.write("&nbsp;</td>\r\n         <td>\r\n    ");

                // The attribute column reads the unstripped Type: BINARY, overridden by UNSIGNED,
                // and ZEROFILL prints as "UNSIGNED ZEROFILL". Example: "int(10) unsigned zerofill"
                // gives UNSIGNED ZEROFILL, "varchar(20) binary" gives BINARY and "int(11)" prints
                // nothing.
                String attribute = ((String) row.get("Type")).toUpperCase().indexOf("BINARY") >= 0 ? "BINARY" : "";
                attribute = ((String) row.get("Type")).toUpperCase().indexOf("UNSIGNED") >= 0 ? "UNSIGNED" : attribute;
                out.println(((String) row.get("Type")).toUpperCase().indexOf("ZEROFILL") >= 0
                        ? "UNSIGNED ZEROFILL" : attribute);
                out.write("\r\n     &nbsp;</td>\r\n     <td>");
                // Prints the yes label only when SHOW FIELDS reports exactly "YES"; any other
                // value prints the no label.
                if (!row.get("Null").equals("YES"))
                    out.write("\r\n             否\r\n         ");
                else
                    out.write("\r\n            是\r\n        ");
                out.write("\r\n        &nbsp;</td>\r\n         <td>\r\n            ");
                // An empty default, including a NULL one turned into "" by the fetch helper,
                // prints nothing; any other default goes through odb_disp.
                if (!row.get("Default").equals(""))
                    out.println(eldaRoUtil.odb_disp((String) row.get("Default")));
                out.write("\r\n          &nbsp;</td>\r\n         <td>");
                out.print(row.get("Extra"));
                out.write("&nbsp;</td>\r\n         </tr>\r\n        ");
            }
            out.println("</table>");
            rsFields.close();
            out.write("\r\n<table border=\"0\" cellspacing=\"1\" cellpadding=\"3\" width=\"100%\">\r\n   <tr>\r\n      <td class=\"btd\" >\r\n      <input type=\"button\" value=\"返 回\" class=\"ts\" name=\"按钮\" onclick=\"self.history.back();\">\r\n    </td>\r\n</tr>\r\n</table>\r\n");
            out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
            out.write("\r\n\r\n");
        } finally {
            // If mysql_select_db replaced "ds_conn", the replacement is closed here, and the
            // pooled conn then goes back through releaseConnection. Close errors are ignored so
            // that the release still happens.
            Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
            if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
            cm.releaseConnection(conn);
        }
        out.write("\r\n\r\n");
    } catch (Throwable t) {
        // Unflushed output is discarded so the error page does not follow a half-written page.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null)
            pageContext.handlePageException(t);
    } finally {
        // Runs on every path, including the early returns after SKIP_PAGE.
        if (_jspxFactory != null)
            _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Looks up the ACL service and asks about roleId on the manager object with action 0. Any
   * exception, from the lookup or from the check, becomes a NotPermittedException carrying only
   * its message; the result comes only from whether these calls throw.
   */
  public void checkManagerPermission(String roleId) throws NotPermittedException
{
    ACLService aclService;
    try{
        aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
        aclService.hasPermission(roleId, "net.prilavex.applications.ebxmis.manager", 0);
    }catch (Exception e){
        throw new NotPermittedException(e.getMessage());
    }
}
/**
 * Managers pass at once. For anyone else, action 4 fails immediately with the manager check's
 * message, and every other action falls through to a check of that action on objectId. Example:
 * action 1 for an ordinary user calls hasPermission(roleId, objectId, 1).
 */
public void checkTablePermission(String roleId, String objectId, int action) throws NotPermittedException
{
    ACLService aclService;
     try
    {
        checkManagerPermission(roleId);
        return;
    }catch(Exception e){
        if (action==4){
            throw new NotPermittedException(e.getMessage());
        }
    }
    try{
        aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
        aclService.hasPermission(roleId, objectId, action);
    }catch (Exception e){
        throw new NotPermittedException(e.getMessage());
    }
}
/**
 * Renders rs as an HTML table: a paging message, headers that link to sql.jsp with an ORDER BY on
 * their column, one row per record with edit and delete links keyed on every column value, a KILL
 * link for process lists, and the navigation bar. It reads and writes the paging values in varz,
 * and sql_query must be present because indexOf is called on it.
 */
public void display_table( ResultSet rs, eldaRoConfig cfg, eldaRoVar varz, PageContext context ) throws IOException, SQLException {
        String sql_query = varz.get( "sql_query" );
		boolean EB_sql_query=false;
		EBString EB_sql=null;
		// EB_sql_query, when present, holds an EBString rather than a String, and the edit links
		// prefer it for their sql_query parameter.
		if (varz.existKey( "EB_sql_query")&&varz.notEmpty( "EB_sql_query" )){
			EB_sql =(EBString)varz.get( (Object) "EB_sql_query" );
			EB_sql_query=true;
		}
        // "PRIMARY" maps to "" until SHOW KEYS names a primary column; has_primary tests for that
        // empty string.
        Hashtable primary_key = new Hashtable();
        primary_key.put( "PRIMARY", "" );
        JspWriter out = context.getOut();
        // A page size kept in sessionMaxRows overrides cfgMaxRows for this call; when absent,
        // sessionMaxRows is seeded from cfgMaxRows. Example: sessionMaxRows=50 makes the offsets
        // below step by 50.
        if ( varz.existKey( "sessionMaxRows" ) )
            cfg.set( "cfgMaxRows", varz.get( "sessionMaxRows" ) );
        if ( !varz.existKey( "sessionMaxRows" ) )
            varz.set( "sessionMaxRows", cfg.get( "cfgMaxRows" ) );
        out.println( load_javascript() );
        // With both table and db set, stores the row count as "total" and reads the table's keys.
        // The PRIMARY rows leave their last column name, and each unique non-primary key is stored
        // under "INDEX-" plus its name, so unique key uk_mail on email becomes INDEX-uk_mail →
        // email.
        if ( varz.notEmpty( "table" ) && varz.notEmpty( "db" ) ) {
            ResultSet rs2 = mysql_query( context, "SELECT COUNT(*) as total FROM " + quoteIdentifier( varz.get( "table" ) ) );
             Hashtable ht = mysql_fetch_hashtable( rs2 );
                varz.set( "total", ( String ) ht.get( "total" ) );
                rs2.close();
                ht.clear();

            rs2 = mysql_query( context, "SHOW KEYS FROM " + quoteIdentifier( varz.get( "table" ) ) );
            while ( ( ht = mysql_fetch_hashtable( rs2 ) ) != null ) {
                 if ( ( ( String ) ht.get( "Key_name" ) ).equals( "PRIMARY" ) ) {
                    primary_key.put( "PRIMARY", ht.get( "Column_name" ) );
				}
				else if(((String)ht.get("Non_unique")).equals("0")){
					primary_key.put("INDEX-"+(String)ht.get("Key_name"),ht.get("Column_name"));
				}
            }
             rs2.close();
        }
        boolean has_primary = ( primary_key.get( "PRIMARY" ).equals( "" ) ) ? false : true;
        int pos = 0;
        if ( varz.notEmpty( "pos" ) ) {
 pos = Integer.parseInt( varz.get( "pos" ) );
        }
        // Offsets of the neighbouring pages. Example: pos 30 with page size 30 gives pos_next 60
        // and pos_prev 0; at pos 0, pos_prev is -30.
        int pos_next = pos + Integer.parseInt( cfg.get( "cfgMaxRows" ) );
        varz.set( "pos_next", String.valueOf( pos_next ) );
        varz.set( "pos_prev", String.valueOf( pos - Integer.parseInt( cfg.get( "cfgMaxRows" ) ) ) );
        String SelectNum = "" ;
        String str_se;
        // When the table holds more than one row, the message shows the range pos to pos_next-1
        // and the total, prefixed by "se" when set, plus the selected count when SelectNumRows
        // differs from the total. Example: pos 0, size 30 and total 100 show 0 - 29 of 100.
        if ( varz.notEmpty( "total" ) && Integer.parseInt( varz.get( "total" ) ) > 1 ) {
            if ( varz.notEmpty( "SelectNumRows" ) &&
                Integer.parseInt( varz.get( "SelectNumRows" ) ) !=
                Integer.parseInt( varz.get( "total" ) ) )
                SelectNum = ", 查询出 " + varz.get( "SelectNumRows" ) + " 条记录" ;
				str_se=(varz.notEmpty("se")? varz.get("se"):"")   ;
				varz.set( "message", "本页显示 " + pos + " - " + ( pos_next - 1 )+" (表中共有 " + str_se + varz.get("total")+ " " + " 记录条"+")"+SelectNum);
                out.println( show_message( cfg, varz ) );
        } else {
            varz.set( "message", "执行结果" );
            out.println( show_message( cfg, varz ) );
        }
        out.println( "</td>" );
        ResultSetMetaData rsm = rs.getMetaData();
        // moreData means more than one row, and only then do headers become sort links.
        // mysql_num_rows puts the cursor back, so the row loop still starts at the first record.
        boolean moreData = ( mysql_num_rows( rs ) > 1 ) ? true : false;
        // The table of the first column is used for every edit and delete link in the rows below.
        String table_name = rsm.getTableName( 1 );
        String bgcolor;
        out.println( "<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">" );
        out.println( "<tr class=\"btd\">" );
        for ( int i = 1; i <= rsm.getColumnCount(); i++ ) {
        String colname = rsm.getColumnName( i );
            if ( moreData ) {
				out.println( "<td>" );
                // SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS output get plain headers
                // instead of sort links.
                if ( sql_query.indexOf( "SHOW VARIABLES" )<0 && sql_query.indexOf( "SHOW PROCESSLIST" )<0 && sql_query.indexOf( "SHOW STATUS" )<0 ) {
                    //Column header links re-run the query sorted by that column
                    out.println( "<a href=\"sql.jsp?server=" + varz.get( "server" ) +
                    "&db=" + varz.get( "db" ) +
                    "&pos=" + pos +
                    "&sql_query=" + URLEncoder.encode( new EBString(sql_query,"GB2312").sys() ) +
                    "&sql_order=" + URLEncoder.encode( eldaRoUtil.odb_disp( " order by " + colname + " " + cfg.get( "cfgOrder" ) ) ) +
                    "&table=" + rsm.getTableName( i ) + "\">" +
					DBNameDeal.decode(colname) + "</a>" );
                } else {
                    out.println( DBNameDeal.decode(rsm.getColumnName(i) ));
                }
                out.println( "</td>" );
            } else
                out.println( "<td>" + DBNameDeal.decode(rsm.getColumnName(i)) + "</td>" );
        }
            // Header cell over the two link cells, edit and delete, that each row adds.
            out.println( "<td colspan=\"2\" align=\"center\">操 作</td></tr>" );
        int row_num = 0;
        String process_id = ""; //Just a variables to store the information - needed to be able to view running process and KILL it
        while ( rs.next() ) {
            bgcolor = ( row_num % 2 == 0 ) ? cfg.get( "cfgBgcolorOne" ) : cfg.get( "cfgBgcolorTwo" );
            out.println( "<tr bgcolor=\"bborder\">" );
            String where = "";
            // Each column adds " name = 'value' AND" to where, and after the loop the last AND is
            // cut out. Example: id 5 and name a give " id = '5' AND name = 'a' ", the row
            // condition that the edit and delete links carry.
            for ( int i = 1; i <= rsm.getColumnCount(); i++ ) {
                // Types.NUMERIC (2) values are printed as returned, and while the query is a
                // process list the row's last such value is kept as process_id for its KILL link.
                // Types.LONGVARCHAR (-1) and all other types go through htmlSpecialChars; long
                // text has no trailing space.
                if ( rsm.getColumnType( i ) == 2 ) {
                     out.println( "<td class=\"btd\">&nbsp;" + rs.getString( i ) + "&nbsp;</td>" );
                    //If we're in the process screen, collect the process id!
                    if ( sql_query.indexOf( "SHOW PROCESSLIST" ) >= 0 ) {
                        process_id = rs.getString( i );
                    }
                } else {
                    if ( rsm.getColumnType( i ) == -1 )
                         out.println( "<td class=\"btd\">&nbsp;" + ( eldaRoUtil.htmlSpecialChars( rs.getString( i ) ) ) + "</td>" );
                    else
                        out.println( "<td class=\"btd\">&nbsp;" + ( eldaRoUtil.htmlSpecialChars( rs.getString( i ) ) ) + "&nbsp;</td>" );
                }
    				where += " " + rsm.getColumnName( i ) + " = '" + eldaRoUtil.addSlashes( rs.getString( i ) ) + "' AND";

            }
			where = new EBString( where.substring( 0, where.lastIndexOf( "AND" ) ) + where.substring( where.lastIndexOf( "AND" ) + 3, where.length() )).sys();

    		// Link parameters shared by the row's links: server, db, the table from column
    		// metadata and the current pos.
    		String sql_query1 = new EBString("server=" + varz.get( "server" ) + "&db=" + varz.get("db") + "&table=" + table_name + "&pos=" + varz.get("pos")).sys();
			String goto_url;
			// goto is used only when the request has a query string that is empty; in every other
			// case the edit page gets sql.jsp as its goto.
			if(varz.notEmpty("goto")&&((HttpServletRequest)context.getRequest()).getQueryString()!=null&&((HttpServletRequest)context.getRequest()).getQueryString().equals("")){
				goto_url=varz.get("goto");
			}else{
				goto_url="sql.jsp";
			}

			// The edit link passes the row condition as primary_key together with the query that
			// produced the page, in its EBString form when one was supplied.
			if(EB_sql_query){
				out.println( "<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode( where ) + "&"  + sql_query1 +
				"&sql_query=" + URLEncoder.encode( EB_sql.sys() ) + "&access=2" + "&goto="+goto_url+"\">"+"编辑"
				+ "</a></td>" );
			}else{
				out.println( "<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode( where ) + "&"  + sql_query1 +
				"&sql_query=" + URLEncoder.encode( new EBString(sql_query,"GB2312").sys() ) + "&access=2" + "&goto="+goto_url+"\">"+"编辑"
				+ "</a></td>" );
			}
			// The delete link sends sql.jsp a DELETE on the first column's table limited by the
			// same row condition, with a deleted notice as zero_rows and db_details.jsp as the
			// next page.
			out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query=" + URLEncoder.encode( "DELETE FROM " + table_name + " WHERE " + where ) + "&"+ sql_query1+
            "&zero_rows=" + URLEncoder.encode(new EBString("已删除","GB2312").sys()) + "&access="+"2"+"&goto=db_details.jsp\">"+"删除"
            + "</a></td>" );
            // The KILL link appears only when the query is exactly "SHOW PROCESSLIST" and uses the
            // id kept from this row.
            if ( sql_query.equals( "SHOW PROCESSLIST" ) )
                 out.println( "<td align=right><a href=\"sql.jsp?db=mysql&sql_query=" + URLEncoder.encode( eldaRoUtil.odb_disp( "KILL " + process_id ) ) + "&goto=main.jsp\">KILL</a></td>" );

            out.println( "</tr>" );
            row_num++;
        }
        out.println( "</table>" );
      // Draws the paging forms, which read pos, pos_prev and pos_next back from varz as set above.
      show_table_navigation( out, cfg, varz, context.getRequest(), rs );
    }
    /**
     * Variant of display_table for server variable and process listings. Headers are not decoded,
     * rows get no edit or delete links, and when showsystemvariable is "false" each row gets a
     * terminate link for the process id in its first column. It ends without a navigation bar, and
     * showsystemvariable must be present because equals is called on its value.
     */
    public void display_table_for_system_variable_show( ResultSet rs, eldaRoConfig cfg, eldaRoVar varz, PageContext context ) throws IOException, SQLException {
        String sql_query = varz.get( "sql_query" );
		boolean EB_sql_query=false;
		EBString EB_sql=null;
		if (varz.existKey( "EB_sql_query")&&varz.notEmpty( "EB_sql_query" )){
			EB_sql =(EBString)varz.get( (Object) "EB_sql_query" );
			EB_sql_query=true;
		}
        Hashtable primary_key = new Hashtable();
        primary_key.put( "PRIMARY", "" );
        JspWriter out = context.getOut();
        if ( varz.existKey( "sessionMaxRows" ) )
            cfg.set( "cfgMaxRows", varz.get( "sessionMaxRows" ) );
        if ( !varz.existKey( "sessionMaxRows" ) )
            varz.set( "sessionMaxRows", cfg.get( "cfgMaxRows" ) );
        out.println( load_javascript() );
        if ( varz.notEmpty( "table" ) && varz.notEmpty( "db" ) ) {
            ResultSet rs2 = mysql_query( context, "SELECT COUNT(*) as total FROM " + quoteIdentifier( varz.get( "table" ) ) );
             Hashtable ht = mysql_fetch_hashtable( rs2 );
                varz.set( "total", ( String ) ht.get( "total" ) );
                rs2.close();
                ht.clear();

            rs2 = mysql_query( context, "SHOW KEYS FROM " + quoteIdentifier( varz.get( "table" ) ) );
            while ( ( ht = mysql_fetch_hashtable( rs2 ) ) != null ) {
                 if ( ( ( String ) ht.get( "Key_name" ) ).equals( "PRIMARY" ) ) {
                    primary_key.put( "PRIMARY", ht.get( "Column_name" ) );
				}
				else if(((String)ht.get("Non_unique")).equals("0")){
					primary_key.put("INDEX-"+(String)ht.get("Key_name"),ht.get("Column_name"));
				}
            }
             rs2.close();
        }
        boolean has_primary = ( primary_key.get( "PRIMARY" ).equals( "" ) ) ? false : true;
        int pos = 0;
        if ( varz.notEmpty( "pos" ) ) {
 pos = Integer.parseInt( varz.get( "pos" ) );
        }
        int pos_next = pos + Integer.parseInt( cfg.get( "cfgMaxRows" ) );
        varz.set( "pos_next", String.valueOf( pos_next ) );
        varz.set( "pos_prev", String.valueOf( pos - Integer.parseInt( cfg.get( "cfgMaxRows" ) ) ) );
        String SelectNum = "" ;
        String str_se;
        if ( varz.notEmpty( "total" ) && Integer.parseInt( varz.get( "total" ) ) > 1 ) {
            if ( varz.notEmpty( "SelectNumRows" ) &&
                Integer.parseInt( varz.get( "SelectNumRows" ) ) !=
                Integer.parseInt( varz.get( "total" ) ) )
                SelectNum = ", 查询出 " + varz.get( "SelectNumRows" ) + " 条记录" ;
				str_se=(varz.notEmpty("se")? varz.get("se"):"")   ;
				varz.set( "message", "本页显示 " + pos + " - " + ( pos_next - 1 )+" (表中共有 " + str_se + varz.get("total")+ " " + " 记录条"+")"+SelectNum);
                out.println( show_message( cfg, varz ) );
        } else {
            // When the table holds at most one row, the message box shows an empty message.
            varz.set( "message", "" );
            out.println( show_message( cfg, varz ) );
        }
        out.println( "</td>" );
        ResultSetMetaData rsm = rs.getMetaData();
        boolean moreData = ( mysql_num_rows( rs ) > 1 ) ? true : false;
        String table_name = rsm.getTableName( 1 );
        String bgcolor;
        out.println( "<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">" );
        out.println( "<tr class=\"btd\">" );
        for ( int i = 1; i <= rsm.getColumnCount(); i++ ) {
        String colname = rsm.getColumnName( i );
            if ( moreData ) {
				out.println( "<td>" );
                if ( sql_query.indexOf( "SHOW VARIABLES" )<0 && sql_query.indexOf( "SHOW PROCESSLIST" )<0 && sql_query.indexOf( "SHOW STATUS" )<0 ) {
                    //Column header links re-run the query sorted by that column
                    out.println( "<a href=\"sql.jsp?server=" + varz.get( "server" ) +
                    "&db=" + varz.get( "db" ) +
                    "&pos=" + pos +
                    "&sql_query=" + URLEncoder.encode( eldaRoUtil.odb_disp(sql_query) ) +
                    "&sql_order=" + URLEncoder.encode( eldaRoUtil.odb_disp( " order by " + colname + " " + cfg.get( "cfgOrder" ) ) ) +
                    "&table=" + rsm.getTableName( i )+"\">"+ colname + "</a>" );
                } else {
                     out.println( rsm.getColumnName(i ));
                }
                out.println( "</td>" );
            } else
                 out.println( "<td>" + rsm.getColumnName( i ) + "</td>" );
        }
		// The operation header is added only in process list mode.
		if(varz.get("showsystemvariable").equals("false")){
			  out.println( "<td>操作</td>" );
		}
        int row_num = 0;
        String process_id = ""; //Just a variables to store the information - needed to be able to view running process and KILL it
        while ( rs.next() ) {
            bgcolor = ( row_num % 2 == 0 ) ? cfg.get( "cfgBgcolorOne" ) : cfg.get( "cfgBgcolorTwo" );
            out.println( "<tr bgcolor=\"bborder\">" );
            String where = "";
            for ( int i = 1; i <= rsm.getColumnCount(); i++ ) {
                if ( rsm.getColumnType( i ) == 2 ) {
                     out.println( "<td class=\"btd\">&nbsp;" + rs.getString( i ) + "&nbsp;</td>" );
                } else {
                    if ( rsm.getColumnType( i ) == -1 )
                         out.println( "<td class=\"btd\">&nbsp;" + ( eldaRoUtil.htmlSpecialChars( rs.getString( i ) ) ) + "</td>" );
                    else
                        out.println( "<td class=\"btd\">&nbsp;" + ( eldaRoUtil.htmlSpecialChars( rs.getString( i ) ) ) + "&nbsp;</td>" );
                }
				// In process list mode the first column is taken as the process id for the row's
				// terminate link.
				if(i==1 && varz.get("showsystemvariable").equals("false")){
                        process_id = rs.getString( i );
                }
                // Row condition: the primary key column when one exists; otherwise the columns of
                // unique keys (size above 1, because the PRIMARY placeholder always counts one);
                // otherwise every column. Example: no primary key and a unique key on email give "
                // email = '...' ".
                if ( has_primary ) {
                    if ( primary_key.get( "PRIMARY" ).equals( rsm.getColumnName( i ) ) )
    				           where += " " + rsm.getColumnName( i ) + " = '" + eldaRoUtil.addSlashes( rs.getString( i ) ) + "' AND";
                } else {
                    if ( primary_key.size() > 1 ) {
                        if ( primary_key.containsValue( rsm.getColumnName( i ) ) )
                            where += " " + rsm.getColumnName( i ) + " = '" + eldaRoUtil.addSlashes( rs.getString( i ) ) + "' AND";
                    } else
                        where += " " + rsm.getColumnName( i ) + " = '" + eldaRoUtil.addSlashes( rs.getString( i ) ) + "' AND";
            }
            }
			where = new EBString( where.substring( 0, where.lastIndexOf( "AND" ) ) + where.substring( where.lastIndexOf( "AND" ) + 3, where.length() )).sys();

    		String sql_query1 = new EBString("server=" + varz.get( "server" ) + "&db=" + varz.get("db") + "&table=" + table_name + "&pos=" + varz.get("pos")).sys();
			String goto_url;
			if(varz.notEmpty("goto")&&((HttpServletRequest)context.getRequest()).getQueryString()!=null&&((HttpServletRequest)context.getRequest()).getQueryString().equals("")){
				goto_url=varz.get("goto");
			}else{
				goto_url="sql.jsp";
			}
			if(varz.get("showsystemvariable").equals("false")){
				// Kills by the column-1 id against the mysql database, with a success notice as
				// zero_rows and main.jsp as the next page.
				out.println( "<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))+"&sql_query=" + URLEncoder.encode( eldaRoUtil.odb_disp( "KILL " + process_id ) )  + "&goto=main.jsp\">终止进程</a></td>" );
			}
            out.println( "</tr>" );
            row_num++;
        }
        out.println( "</table>" );
    }
/**
 * Returns the login account id of the request's context, which serves as the role id for the ACL
 * checks on this page; the declared exception comes from the context lookup.
 */
public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException
{
    String roleid = "";
    EBIFContext ebifContext = EBIFContext.getEBIFContext(request);
    roleid = ebifContext.getLoginAccountID();
    return roleid;

}
//Get table or view content
public String[] get_table_content(PageContext context, eldaRoConfig cfg, eldaRoVar varz, String tablename, String crlf) throws SQLException {
        // The array is sized by mysql_num_rows, which rewinds the cursor so the loop below still
        // sees every row. Each entry is an INSERT for one row ending in crlf, and the column list
        // is included only when the showcolumns variable is not null.
        ResultSet rs = mysql_query( context, "SELECT * FROM " + quoteIdentifier( tablename ) );
        String[] result = new String[mysql_num_rows( rs )];
        ResultSetMetaData rsm = rs.getMetaData();
        String fields = "(" ;
        for ( int i = 1; i <= rsm.getColumnCount(); i++ ) {
            fields += rsm.getColumnName( i ) + ", ";
        }
        fields = eldaRoUtil.replaceLast( fields, ", ", "" );
        fields += ")" ;
        String insert_query;
        if ( varz.get( "showcolumns" ) != null )
            insert_query = "INSERT INTO " + tablename + " " + fields + " VALUES (" ;
        else
            insert_query = "INSERT INTO " + tablename + " VALUES (" ;
        int i = 0;
        while ( rs.next() ) {
            String values = "" ;
            for ( int n = 1; n <= rsm.getColumnCount(); n++ ) {
                String value_rs = rs.getString( n );
                // SQL NULL becomes the keyword NULL, an empty string stays a quoted empty string,
                // and anything else is quoted after addSlashes. Example: row (1, NULL, "") builds
                // " '1', NULL, ''," and, once replaceLast drops the last comma, "INSERT INTO t
                // VALUES ( '1', NULL, '')".
                if ( value_rs == null )
                    values += " NULL,";
                else if ( value_rs.equals( "" ) )
                    values += " '',";
                else
                    values += " '" + eldaRoUtil.addSlashes( value_rs ) + "',";
            }
            values = eldaRoUtil.replaceLast( values, ",", "" );
            result[i] = insert_query + values + ")" + crlf;
            i++;
        }
        rs.close();
        return result;
    }
    //Export table/view in CSV format
    public String[] get_table_csv(PageContext context, eldaRoConfig cfg,  eldaRoVar varz, String tablename, String crlf) throws SQLException {
        ResultSet rs = mysql_query( context, "SELECT * FROM " + quoteIdentifier( tablename ) );
        String[] result = new String[mysql_num_rows( rs )];
        ResultSetMetaData rsm = rs.getMetaData();
        int n = 0;
        while ( rs.next() ) {
            String insert_query = "" ;
            for ( int i = 1; i <= rsm.getColumnCount(); i++ ) {
                String value_rs = rs.getString( i );
                // Example with crlf ",": row (1, NULL, "") builds "1,NULL,," and replaceLast
                // removes only the final separator, leaving "1,NULL,".
                if ( value_rs == null )
                    insert_query += "NULL" + crlf;
                else if ( value_rs.equals( "" ) )
                    insert_query +=  "" + crlf;
                else
                    insert_query += eldaRoUtil.addSlashes( value_rs ) + crlf;
            }
            result[n] = eldaRoUtil.replaceLast( insert_query, crlf, "" );
            n++;
         }
        rs.close();
        return result;
    }
    //Get table definition in style EXPORT
    //generate CREATE TABLE statements for a table
    public  String get_table_def(PageContext context, eldaRoConfig cfg,  eldaRoVar varz, String tablename, String crlf) throws SQLException {
        String def = "";
        Hashtable arr_keys;
        if ( varz.notEmpty( "drop" ) )
            def = def + "DROP TABLE IF EXISTS " + tablename + ";" + crlf;
        arr_keys = new Hashtable();
        def = def + "CREATE TABLE " + tablename + " (" + crlf;
        ResultSet rs = mysql_query( context, "SHOW FIELDS FROM " + quoteIdentifier( tablename ) );
        Hashtable row;
          while ( ( row = mysql_fetch_hashtable( rs ) ) != null ) {

              def = def +
                  "   " + row.get( "Field" ) +
                  " " + row.get( "Type" );
              if ( !row.get( "Default" ).equals( "" ) )
                  def = def + " DEFAULT '" + row.get( "Default" ) + "'";
              if ( !row.get( "Null" ).equals( "YES" ) )
                  def = def + " NOT NULL";
              if ( !row.get( "Extra" ).equals( "" ) )
                  def = def + " " + row.get( "Extra" );
              def = def + "," + crlf;
          }
        // Removes the comma after the last column, since each key clause adds its own leading
        // comma.
        def = eldaRoUtil.replaceLast( def, "," + crlf, "" );
        rs = mysql_query( context, "SHOW KEYS FROM " + quoteIdentifier( tablename ) );
        while ( ( row = mysql_fetch_hashtable( rs ) ) != null ) {
            // Key rows are grouped by name with their columns joined by commas in SHOW KEYS order,
            // and unique non-primary keys get a "UNIQUE|" prefix so the output loop can tell them
            // apart. Example: unique key uk on a and b becomes "UNIQUE|uk" → "a,b".
            String kname = ( String ) row.get( "Key_name" );
            if ( !kname.equals( "PRIMARY" ) && row.get( "Non_unique" ).equals( "0" ) )
                kname = "UNIQUE|" + kname;
            if ( arr_keys.containsKey( kname ) )
                arr_keys.put( kname, ( String ) arr_keys.get( kname ) + "," + ( String ) row.get( "Column_name" ) );
            else
                arr_keys.put( kname, row.get( "Column_name" ) );
        }
        rs.close();
        // Hashtable order is unspecified, so key clauses can come out in any order. substring(7)
        // skips the seven-character "UNIQUE|" prefix, so "UNIQUE|uk" prints "UNIQUE uk (a,b)".
        for ( Enumeration e = arr_keys.keys(); e.hasMoreElements(); ) {
            def = def + "," + crlf;
            String kname = ( String ) e.nextElement();
            if ( kname.equals( "PRIMARY" ) )
                def = def + "   PRIMARY KEY (" + arr_keys.get( kname ) + ")" ;
            else if ( kname.length() > 7 && kname.substring( 0, 6 ).equals( "UNIQUE" ) )
                def = def + "   UNIQUE " + kname.substring( 7 ) + " (" + arr_keys.get( kname ) + ")" ;
            else
                def = def + "   KEY " + kname + " (" + arr_keys.get( kname ) + ")" ;
        }
        return eldaRoUtil.stripSlashes(def + crlf + ")" );
    }
//DB ops functions ---------------------------------------
    public String load_javascript() {
        // display_table and its variant print this tag ahead of their tables.
        return "\n<script language=\"javascript\" src=\"functions.js\" > </script>" ;
    }

    //Quote a table name as a MySQL identifier
    private static String quoteIdentifier(String name) {
        // Backticks inside the name are doubled so it stays one identifier. Example: my`tab
        // becomes `my``tab`.
        return "`" + name.replaceAll("`", "``") + "`";
    }

    //mysql function
    public Connection mysql_connect(String dburlstring) throws SQLException, ClassNotFoundException {
        // Class.forName loads the driver class so that DriverManager can find a driver for the
        // URL.
        Class.forName("org.gjt.mm.mysql.Driver");
        return DriverManager.getConnection(dburlstring);
    }
    /**
     * Unlike _jspService and mysql_select_db, this URL never carries a port.
     */
    public Connection mysql_connect(PageContext context, eldaRoConfig cfg, int num,String def_db) throws SQLException, ClassNotFoundException {
        Class.forName("org.gjt.mm.mysql.Driver");
        return DriverManager.getConnection("jdbc:mysql://"
                               + cfg.get4Server( "host", num )
                               + "/"+ def_db
                               + "?user=" + cfg.get4Server( "user", num )
                               + "&password=" + cfg.get4Server( "password", num ));
    }
    //Returns fieldcounts in arrays
    public String[] mysql_fetch_array(ResultSet rs) throws SQLException {
        // Moves rs forward one row and returns its values in column order, with SQL NULL kept as
        // null, or null after the last row. Any exception is printed and also yields null, so
        // callers looping until null stop on errors too.
        try{
            if (rs.next()) {
                ResultSetMetaData rsm = rs.getMetaData();
                String[] ret = new String[rsm.getColumnCount()];
                for (int i=1;i<=rsm.getColumnCount();i++) {
                    ret[i-1] = rs.getString(i);
                }
                return ret;
            } else {
                return null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    //Returns fieldcounts in associated array
    public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException {

        // Moves rs forward one row and maps each column name to its value, storing SQL NULL as ""
        // because Hashtable refuses null values. It returns null after the last row or once a
        // RuntimeException is printed, while an SQLException propagates. Columns that share a name
        // keep the last value.
        try{
        if (rs.next()) {
            ResultSetMetaData rsm = rs.getMetaData();
            Hashtable ret = new Hashtable();
            for (int i=1;i<=rsm.getColumnCount();i++) {
                String data = rs.getString(i);
                if (data!=null)
                    ret.put(rsm.getColumnName(i), data);
                else
                    ret.put(rsm.getColumnName(i), "");
            }
            return ret;
        } else {
            return null;
        }
      }catch(RuntimeException e){
            e.printStackTrace();
        }
        return null;
    }
    //Get the number of resultset
    public int mysql_num_rows(ResultSet rs) throws SQLException {
        // Counts rows by scanning to the end, then puts the cursor back on the row it was on, or
        // before the first row when it had not started or getRow gave 0. It needs a scrollable
        // result set and returns -1 if reading or resetting a started cursor throws. Example: on
        // row 3 of 10 it returns 10 and calls absolute(3).
        int count = 0;
        int curs = 0;
        try{
            if (!rs.isBeforeFirst()) {
                curs = rs.getRow();
                rs.beforeFirst();
            }
        }catch(Exception e){
            return -1;
    }
        while (rs.next()) count++;
        if (curs!=0)
            rs.absolute(curs);
        else
            rs.beforeFirst();
        return count;
    }

    //query process
    public ResultSet mysql_query(Connection con, String query) throws SQLException {
        // With closeOnCompletion the statement closes once the returned ResultSet is closed, so
        // callers must close the result set to free both; the query goes through jspr_idb first.
        PreparedStatement stmt = con.prepareStatement(eldaRoUtil.jspr_idb(query));
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }
    /**
     * Runs on whatever connection "ds_conn" holds at the time, so it follows any replacement made
     * by mysql_select_db.
     */
    public ResultSet mysql_query(PageContext context, String query) throws SQLException {
        PreparedStatement stmt = ((Connection)context.getAttribute("ds_conn")).prepareStatement(query);
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }
    /**
     * Same as the String form, once EBString.idb has turned the query into a String.
     */
    public ResultSet mysql_query(PageContext context, EBString query) throws SQLException {
        PreparedStatement stmt = ((Connection)context.getAttribute("ds_conn")).prepareStatement(EBString.idb(query));
        stmt.closeOnCompletion();
        return stmt.executeQuery();
    }

    /**
     * Runs query only for its metadata and keeps columns whose type name contains int, double,
     * float or long. It returns the result of "select sum(c) as c,..." over " from " + pfrom +
     * pwhere, or null when no column qualifies. pwhere is appended as is and needs its own leading
     * space. Example: id INT and price DOUBLE, pfrom goods, pwhere " where id>3" give "select
     * sum(id) as id,sum(price) as price from goods where id>3".
     */
    public ResultSet mysql_query_for_select(PageContext context, EBString query, String pfrom, String pwhere) throws SQLException {
        String select_q = "select ";
        Vector rsmcol = new  Vector();
        Connection con = (Connection)context.getAttribute("ds_conn");
        ResultSet res0=con.prepareStatement( EBString.idb(query) ).executeQuery();
        ResultSetMetaData rsm=res0.getMetaData();

        String base_query=" from "+pfrom + pwhere;


        int colcount1= rsm.getColumnCount();
            for (int m=1;m<=colcount1;m++){
            String colName=(rsm.getColumnTypeName(m)).toLowerCase();
            if (colName.indexOf("int")>=0 || colName.indexOf("double")>=0 || colName.indexOf("float")>=0 || colName.indexOf("long")>=0 )
            rsmcol.add(rsm.getColumnName(m));
            }
            if (rsmcol.size()==0){
                return null;
            }
            for (int m=0;m<rsmcol.size();m++)
            select_q+="sum("+rsmcol.elementAt(m)+") as "+rsmcol.elementAt(m)+",";
            // Drops the trailing comma left by the loop.
            select_q=select_q.substring(0,select_q.length()-1);
       return con.prepareStatement(EBString.idb(new EBString(select_q+base_query))).executeQuery();

    }


    /**
     * Closes the connection under "ds_conn" and stores there a new DriverManager connection for
     * server num and def_db, with a port only when one is configured. The caller owns the new
     * connection; _jspService closes it in its finally because it is not the pooled one.
     */
    public void mysql_select_db(PageContext context, eldaRoConfig cfg, int num,String def_db) throws SQLException, ClassNotFoundException {
        ((Connection)context.getAttribute("ds_conn")).close();
        Class.forName("org.gjt.mm.mysql.Driver");
        String url;
        if (cfg.get4Server("port", num)!=null && !cfg.get4Server("port", num).equals(""))
            url = "jdbc:mysql://" + cfg.get4Server("host", num) + ":" + cfg.get4Server("port", num)
                  + "/" + def_db + "?user=" + cfg.get4Server("user", num)
                  + "&password=" + cfg.get4Server("password", num);
        else
            url = "jdbc:mysql://" + cfg.get4Server("host", num)
                  + "/" + def_db + "?user=" + cfg.get4Server("user", num)
                  + "&password=" + cfg.get4Server("password", num);
        context.setAttribute("ds_conn",DriverManager.getConnection(url));
    }
//User interface functions -------------------------------

    //Show manual page
    public String show_docu(String doc,eldaRoConfig cfg) {
        if (cfg.get("cfgManualBase")!=null&&!cfg.get("cfgManualBase").equals("")) {
            return "<a href=\"" + cfg.get("cfgManualBase") + "/" + doc +"\">";
        } else {
            return "";
        }
    }

    //Display a message
    public String show_message(eldaRoConfig cfg,eldaRoVar varz) {
         StringBuffer html = new StringBuffer("");
        if(varz.notEmpty("reload")&& varz.get("reload").equals("true")){
           html.append("<script language=\"JavaScript1.2\">");
           html.append("parent.frames.nav.location.reload();");
           html.append("</script>");
        }
           html.append("<div align=\"left\">");
           html.append("<table border=\"" +cfg.get("cfgBorder")+"\">");
           html.append("     <tr>");
           html.append("      <td bgcolor=\"" + cfg.get("cfgThBgcolor")+"\">");
           html.append("      <font color=red>" + eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(varz.get("message"))) + "</font><br>");
           html.append("      </td>");
           html.append("     </tr>");
           html.append("<tr>");
           html.append("<td bgcolor=\"" + cfg.get("cfgBgcolorOne")+"\">");
           html.append("    </table>");
           html.append("    </div>");
        return html.toString();
    }
    /**
     * Prints four forms posting to sql.jsp, for the first, previous, next and last pages, each
     * carrying the query and statistics in hidden fields. Positions, sizes and names come from
     * varz, with 0 or "" when absent.
     */
    public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar varz,  ServletRequest request , ResultSet rs) throws IOException, SQLException {

            int pos=( varz.existKey( "pos" ) )? varz.getInt( "pos" ):0;
            int pos_prev=( varz.existKey( "pos_prev" ) )? varz.getInt( "pos_prev" ):0;
            int pos_next=( varz.existKey( "pos_next" ) )?varz.getInt( "pos_next" ):0;
            int cfgMaxRows=(cfg.get("cfgMaxRows")!=null)? cfg.getInt("cfgMaxRows"):0;
            int SelectNumRows = (varz.existKey("SelectNumRows"))? varz.getInt("SelectNumRows"):0;
            String server=(varz.existKey( "server" ))?  varz.get( "server" ):"";
            String db=(varz.existKey( "db" ))? (String)varz.get((Object)"db"):"";
            String table= (varz.existKey( "table" ))? (String)varz.get((Object)"table"):"";

           String goto_page=(varz.existKey( "goto" ))? (String)varz.get((Object)"goto"):"";
            String sql_query=(varz.existKey( "sql_query" ))? (String)varz.get((Object)"sql_query"):"";
			String EB_sql_query=new EBString(sql_query).sys();
            String sql_order=(varz.existKey( "sql_order" ))? (String)varz.get((Object)"sql_order"):"";

            String statist_info_html="";
                        //get info from SQL's result
            if ( varz.existKey( "statisticInfo") && varz.notEmpty("statisticInfo") ) {
                // Statistics handed on from a previous page are printed after DBNameDeal.decode,
                // reversing the encoding applied below before they went into the hidden fields.
                statist_info_html = ( String )varz.get((Object)"statisticInfo" ) ;
                out.println( DBNameDeal.decode(statist_info_html));
        }
           	//get statistic info from varz
            Hashtable ht_se_html = ( varz.existKey( "totaldata" ) )? (Hashtable)varz.get((Object)"totaldata"):null ;
            String total_html = "";
             // For each column sum in totaldata, prints the sum and its average, the sum divided
             // by SelectNumRows. Example: 300 over 12 rows gives 25.0. The division is done in
             // double, so a row count of 0 prints Infinity, or NaN for a zero sum, instead of
             // throwing.
             if (ht_se_html!=null){
            	out.println("<font size=2>统计结果</font><br>");
                Enumeration enu = ht_se_html.keys();
                String col_se_temp="" ;
                while ( enu. hasMoreElements() ) {
                    String col_name = (String)enu.nextElement();
                        total_html+="&nbsp;&nbsp;<font size=2>"+DBNameDeal.decode(col_name)+"：列总和["+"<font color=red>"+new EBString((String)ht_se_html.get(col_name)).disp() + "</font>]&nbsp;&nbsp;列平均值:["+"<font color=red>"+( Double.valueOf(new EBString((String)ht_se_html.get(col_name)).disp()).doubleValue()/Integer.parseInt(varz.get("SelectNumRows")))+"</font>]</font><br>";
                    }
                    out.println(total_html);
                    // The computed text is rebuilt as GB2312 and passed through DBNameDeal.encode
                    // for the hidden fields and is decoded again above on the next page. Without
                    // totals, the incoming statisticInfo is passed on unchanged.
                    total_html=DBNameDeal.encode(new EBString("<font size=2>统计结果</font><br>"+total_html,"GB2312").sys());

            }
            if (total_html.equals(""))
                total_html=statist_info_html;
            int sessionMax= (varz.existKey( "sessionMaxRows" ))? Integer.parseInt((String)varz.get((Object)"sessionMaxRows")):0;
			out.println( "<!--  beginning of table navigation bar -->" );
		out.println( "<table border=0 ><tr>" );
		out.println( "     <form method=post" );
		// The first-page form submits only once pos is at least one page in: with cfgMaxRows 30,
		// pos 0 returns false and pos 30 returns true. It always posts pos=0.
		out.println("       onsubmit =\"return "+((pos>=cfgMaxRows)?"true;\"":"false;\"") );
		out.println( "action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" +
			     URLEncoder.encode( sql_order ) + "&pos=" + 0+"&sessionMaxRows="+sessionMax+"&goto="+goto_page+"\">" );
		out.println( "     <td>" );
		out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">" +
			    "<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(EB_sql_query) + "\" class=\"ts\">" );
		out.println("<input type=hidden name=statisticInfo value=\""+total_html + "\">" );
		out.println("     </td>" );
		out.println("     </form>" );

		// The previous-page form uses the same guard and posts pos_prev.
		out.println( "     <form method=post onsubmit=\"return  "+
				  ( ( pos >= cfgMaxRows ) ? "true\"" : "false\"" ) );
		out.println( " action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" +
			     URLEncoder.encode( eldaRoUtil.odb_disp(sql_order) ) + "&pos=" + pos_prev+ "&sessionMaxRows="+sessionMax+"&goto="+goto_page+"\"" );
		out.println( "     ><td>" );
		out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">" +
			    "<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(EB_sql_query) + "\" class=\"ts\">" );
		out.println("      </td>" );
		out.println("<input type=hidden name=statisticInfo value=\""+total_html + "\">" );
		out.println("      </form>" );
		out.println( "  <td>" );

        	    out.println( "        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" +  table  + "&sql_order=" +
			     URLEncoder.encode( eldaRoUtil.odb_disp(sql_order) ) + "&pos=" + pos + "&sessionMaxRows="+sessionMax+"&goto="+goto_page+"\"" );
		out.println( "        >" );
		out.println( "<td>" );
		out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+(SelectNumRows-1)+ ")\"" );
		out.println("        >" );
		// The hidden pos2 holds pos_next unless that reaches SelectNumRows, in which case it is
		// empty, and _jspService reads pos2 before pos. Example: with 100 selected rows, pos_next
		// 90 gives "90" and pos_next 120 gives "". The onclick above checks pos2 against 0 to
		// SelectNumRows-1.
		out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+sessionMax+"\">" +
				"<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(EB_sql_query) + "\" class=\"ts\">" +
			    "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\"" + ((pos_next >= SelectNumRows )? "":String.valueOf( pos_next ) ) + "\" class=\"ts\">" );
		out.println("      </td>" );
		out.println("<input type=hidden name=statisticInfo value=\""+total_html + "\">" );
		out.println(" </form>" );
		out.println(" </td>" );
		out.println( "<td>" );

		// The last-page form submits only when SelectNumRows is set, another page remains and rs
		// has at least a full page of rows. It posts SelectNumRows minus the page size, so 100
		// rows with size 30 give pos 70.
		out.println( "<form method=post onsubmit=\"return "+
					 ((varz.notEmpty("SelectNumRows")&&pos+sessionMax<SelectNumRows && mysql_num_rows(rs)>=sessionMax ) ? "true;\"" : "false;\"" ) );
		out.println( "  action=\"sql.jsp?server=" + server + "&db=" + db + "&table=" + table + "&sql_order=" +
			     URLEncoder.encode( eldaRoUtil.odb_disp(sql_order) ) + "&pos=" + (SelectNumRows-sessionMax) + "&sessionMaxRows="+sessionMax+"&goto="+goto_page+"\"" );
		out.println( "    ><td>" );
		out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">" +
			    "<input type=hidden name=sql_query value=\"" + eldaRoUtil.stripSlashes(EB_sql_query) + "\" class=\"ts\">" );
		out.println("    </td>" );
		out.println("<input type=hidden name=statisticInfo value=\""+total_html + "\">" );
		out.println("</form>" );
		out.println( "    </td>" );
		out.println( "</tr></table>" );
		out.println( "<!--  end of table navigation bar -->" );


    }
    /**
     * Adds a label to the uppercased type, chosen by prefix. DATETIME is tested before DATE
     * because the DATE prefix would also match it. Example: "int(11)" gets the integer label plus
     * "INT(11)", while "tinyint" matches no prefix and comes back as "TINYINT".
     */
    String type2str(String type) {
        //Convert data type to display
           String typeUpper;
           typeUpper = type.toUpperCase();
           if ( typeUpper.startsWith( "VARCHAR" ) )
                    return "字符串 " + typeUpper;
           else if ( typeUpper.startsWith( "INT" ) )
                    return  "整数 " + typeUpper;
           else if ( typeUpper.startsWith( "FLOAT" ) )
                    return "浮点数 " + typeUpper;
           else if ( typeUpper.startsWith( "DATETIME" ) )
                    return "日期时间 " + typeUpper;
           else if ( typeUpper.startsWith( "DATE" ) )
                    return "日期 " + typeUpper;
           else if ( typeUpper.startsWith( "CHAR" ) )
                    return "字符 " + typeUpper;
           else if ( typeUpper.startsWith( "TEXT" ) )
                    return  "文本 " + typeUpper;
           else
                return typeUpper;
    }
}
