<%@ page contentType="text/html;charset=gb2312" errorPage="error.jsp" %>
<%@ page import="java.io.FileInputStream,java.sql.*,java.util.*,com.eldaro.*" %>
<%
// The left frame of index.jsp: the server's pages, then each database with its tables. A link
// opens its page in the main frame.
Properties props = new Properties();
FileInputStream in = new FileInputStream(application.getRealPath("/") + "../../prilavex/conf/ebxmis.conf");
props.load(in);
in.close();
eldaRoConfig cfg = new eldaRoConfig(new Hashtable(props));
int server = request.getParameter("server") == null ? 0 : Integer.parseInt(request.getParameter("server"));
String only_db = cfg.get4Server("only_db", server);
String port = cfg.get4Server("port", server);
Class.forName("org.gjt.mm.mysql.Driver");
Connection conn = DriverManager.getConnection("jdbc:mysql://" + cfg.get4Server("host", server)
		+ (port == null || port.equals("") ? "" : ":" + port) + "/?user=" + cfg.get4Server("user", server)
		+ "&password=" + cfg.get4Server("password", server));
try {
%>
<html>
<head>
<title>eldaRo</title>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<link rel="stylesheet" href="../ebif/images/mm.css" type="text/css">
</head>

<body bgcolor="#FFFFFF">
<a href="main.jsp?server=<%= server %>" target="jspmain"><b>主页</b></a><br>
<a href="sql.jsp?server=<%= server %>&db=mysql&sql_query=SHOW+VARIABLES&showsystemvariable=true" target="jspmain">系统变量</a><br>
<a href="sql.jsp?server=<%= server %>&db=mysql&sql_query=SHOW+PROCESSLIST&showsystemvariable=false" target="jspmain">进程</a><br>
<hr>
<%
	Vector dbs = new Vector();
	if (only_db != null && !only_db.equals(""))
		dbs.add(DBNameDeal.encode(only_db));
	else {
		ResultSet rs = conn.createStatement().executeQuery("SHOW DATABASES");
		while (rs.next())
			dbs.add(rs.getString(1));
		rs.close();
	}
	for (int i = 0; i < dbs.size(); i++) {
		String db = (String)dbs.get(i);
%>
<a href="db_details.jsp?server=<%= server %>&db=<%= db %>" target="jspmain"><b><%= DBNameDeal.decode(db) %></b></a><br>
<%
		ResultSet rs = conn.createStatement().executeQuery("SHOW TABLES FROM `" + db + "`");
		while (rs.next()) {
%>
&nbsp;&nbsp;<a href="tbl_properties.jsp?server=<%= server %>&db=<%= db %>&table=<%= rs.getString(1) %>" target="jspmain"><%= DBNameDeal.decode(rs.getString(1)) %></a><br>
<%
		}
		rs.close();
	}
%>
</body>
</html>
<%
} finally {
	conn.close();
}
%>
