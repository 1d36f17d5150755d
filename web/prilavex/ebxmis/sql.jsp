<%@ page contentType="text/html;charset=gb2312" errorPage="error.jsp" %>
<%@ page import="java.io.FileInputStream,java.lang.reflect.*,java.sql.*,java.util.*,com.eldaro.*,net.prilavex.util.EBString" %>
<%!
	// Runs a function of the library that the compiled pages of this folder carry (index.jsp's
	// copy). Jasper looks for the org.apache.jsp package of a view in its own work folder only, so
	// the class is loaded through the web application.
	Object lib(PageContext pageContext, String name, Object[] args) throws Exception {
		Object lib = pageContext.getServletContext().getClassLoader().loadClass("org.apache.jsp.index$jsp").newInstance();
		Method[] methods = lib.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length)
				try {
					return methods[i].invoke(lib, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
				}
		throw new NoSuchMethodException(name);
	}
%>
<%
// Runs sql_query, or the EB_sql_query that an including page set, on db. A query with rows shows
// them a page at a time; one without goes on to the goto page with the message zero_rows.
// access is the ACL operation on the table that the query needs: 1 read, 2 write, 4 manage.
Properties props = new Properties();
FileInputStream in = new FileInputStream(application.getRealPath("/") + "../../prilavex/conf/ebxmis.conf");
props.load(in);
in.close();
eldaRoConfig cfg = new eldaRoConfig(new Hashtable(props));
eldaRoVar var = new eldaRoVar(pageContext);
int server = var.existKey("server") ? var.getInt("server") : 0;
String db = var.existKey("db") ? var.get("db") : "mysql";
if (db.indexOf('?') >= 0)
	throw new ServletException("invalid database name");
if (cfg.get4Server("only_db", server) != null && !cfg.get4Server("only_db", server).equals(""))
	db = DBNameDeal.encode(cfg.get4Server("only_db", server));
String table = var.existKey("table") ? var.get("table") : "";
var.set("server", String.valueOf(server));
var.set("db", db);
var.set("table", table);
var.set("pos", String.valueOf(var.existKey("pos2") ? var.getInt("pos2") : var.getInt("pos")));
lib(pageContext, "checkTablePermission", new Object[] {lib(pageContext, "getRoleID", new Object[] {request}),
		"net.prilavex.applications.ebxmis." + db + "." + table, new Integer(var.existKey("access") ? var.getInt("access") : 1)});

EBString eb_query = (EBString)var.get((Object)"EB_sql_query");
String sql_query = (eb_query != null ? eb_query.sys() : EBString.jspr(var.get("sql_query")).sys()).trim();
if (sql_query.endsWith(";"))
	sql_query = sql_query.substring(0, sql_query.length() - 1);
var.set("sql_query", sql_query);
String full_query = var.notEmpty("sql_order") ? sql_query + " " + EBString.jspr(var.get("sql_order")).sys() : sql_query;

ConnectionPoolManager cm = (ConnectionPoolManager)application.getAttribute("cm");
if (cm == null) {
	cm = new ConnectionPoolManager();
	cm.setDriver("org.gjt.mm.mysql.Driver");
	cm.setOpenConnectionCount(2);
	application.setAttribute("cm", cm);
}
String port = cfg.get4Server("port", server);
cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host", server) + (port == null || port.equals("") ? "" : ":" + port)
		+ "/" + db + "?user=" + cfg.get4Server("user", server) + "&password=" + cfg.get4Server("password", server));
Connection conn = cm.getConnection();
pageContext.setAttribute("ds_conn", conn);
try {
%>
<html>
<head>
<title>eldaRo</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF">
<table width="100%" border="0" cellspacing="0" cellpadding="0" height="25">
  <tr>
    <td class="bborder">当前位置：
<% if (!db.equals("")) { %>
     数据库[<font color=red><%= DBNameDeal.decode(db) %></font>]
<% if (!table.equals("")) { %>
          - 数据表[<font color=red><%= DBNameDeal.decode(table) %></font>]
<% } } %></td>
    <td align="right" width="40" class="bborder"><a href="#" onClick="history.back();">返回</a></td>
  </tr>
</table>
<%
	PreparedStatement stmt = conn.prepareStatement(full_query);
	ResultSet rs = stmt.execute() ? stmt.getResultSet() : null;
	int rows = 0;
	if (rs != null && rs.last())
		rows = rs.getRow();
	if (rows > 0 && full_query.toUpperCase().startsWith("SELECT") && full_query.toUpperCase().indexOf(" LIMIT ") < 0) {
		// only the rows of this page are shown
		int max_rows = var.existKey("sessionMaxRows") ? var.getInt("sessionMaxRows") : cfg.getInt("cfgMaxRows");
		stmt.close();
		stmt = conn.prepareStatement(full_query + " LIMIT " + var.get("pos") + ", " + max_rows);
		rs = stmt.executeQuery();
	}
	if (rs != null)
		rs.beforeFirst();
	var.set("SelectNumRows", String.valueOf(rows));
	if (rows > 0)
		lib(pageContext, var.notEmpty("showsystemvariable") ? "display_table_for_system_variable_show" : "display_table",
				new Object[] {rs, cfg, var, pageContext});
	else {
		var.setRequestAttribute("message", var.notEmpty("zero_rows") ? EBString.jspr(var.get("zero_rows")).disp()
				: rs != null ? "没有符合条件的记录。" : "成功。");
		// after DROP DATABASE the next page goes on without the database
		pageContext.include((var.notEmpty("goto") ? var.get("goto") : "db_details.jsp")
				+ (full_query.toUpperCase().startsWith("DROP DATABASE") ? "?db=" : ""));
	}
	stmt.close();
%>
</body>
</html>
<%
} finally {
	cm.releaseConnection(conn);
}
%>
