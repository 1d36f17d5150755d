/*
 * A JSP page servlet that, for each request, loads a properties file, builds config and
 * request-variable wrappers, takes a pooled MySQL connection and checks manager permission through
 * the ACL service. It then renders a skinned header and lists the tables of the selected database
 * with their row counts. The helper methods render result sets as HTML grids with sort, edit,
 * delete and paging links, dump table rows as INSERT or line-separated text, and rebuild CREATE
 * TABLE statements. Every helper that takes a PageContext runs its SQL on the Connection held in
 * the page attribute "ds_conn", so _jspService or mysql_select_db must store one there before any
 * helper is called. The service's finally block hands the pooled connection back and closes any
 * direct connection that mysql_select_db opened.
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
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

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
 * The container calls _jspService once per request on a single shared instance, so the helper
 * methods keep no state of their own in fields; only the static _jspx_inited flag is shared.
 */
public class db_0005fprintview$jsp extends HttpJspBase {

    

	//
	//	Check if user is permitted to manage
	//

	public void checkManagerPermission(String role_id)
			throws NotPermittedException {
		// Access is granted when this method returns normally: any exception from locating the ACL
		// service or from hasPermission becomes a NotPermittedException that carries the original
		// message, so callers handle one exception type.
		try {
			ACLService ts = (ACLService) EBObjectLocator
					.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			ts.hasPermission(role_id, "net.prilavex.applications.ebxmis.manager", 0);
		} catch (Exception ex) {
			throw new NotPermittedException(ex.getMessage());
		}
	}

	/**
	 * Manager permission covers every table and operation. Without it, operation 4 is refused
	 * outright, and any other operation falls back to a per-table check that uses table_name as
	 * the resource.
	 */
	public void checkTablePermission(
			String role_id, 
			String table_name,
			int operation)
			throws NotPermittedException {

		try {
			checkManagerPermission(role_id);

		} catch (Exception se) {
			// Operation 4 cannot be granted by a per-table permission, so the manager check's
			// failure message is passed straight on.
			if (operation == 4){
				throw new NotPermittedException(se.getMessage());
			}

			try {
				ACLService ts = (ACLService) EBObjectLocator
						.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				// The per-table check gets the same role id together with the caller's operation
				// code; its failure replaces the earlier manager failure as the reported message.
				ts.hasPermission(role_id, table_name, operation);
			} catch (Exception ex) {
				throw new NotPermittedException(ex.getMessage());
			}
		}
	}

	/**
	 * Writes rs as an HTML grid: header cells become re-sort links, each row gets edit and delete
	 * links built from a WHERE clause over all its columns, and show_table_navigation adds the
	 * paging bar at the end. When var holds both table and db, it also runs COUNT(*) and SHOW KEYS
	 * on "ds_conn" before reading rs.
	 */
	public void display_table(
        ResultSet rs, 
        eldaRoConfig cfg, 
        eldaRoVar var, 
        PageContext pageContext)
		throws java.io.IOException, SQLException {

		// sql_query is searched with indexOf for the header and for every row, so var must hold a
		// non-null sql_query whenever rs has columns.
		String sql_query = var.get("sql_query");
		boolean has_sql = false;
		EBString EB_sql_query = null;
		// When an EBString form of the query is present, the edit links use it as it is instead of
		// re-wrapping sql_query as GB2312.
		if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
			EB_sql_query = (EBString) var.get((Object) "EB_sql_query");
			has_sql = true;
		}

		Hashtable primary = new Hashtable();
		primary.put("PRIMARY", "");
		JspWriter out = pageContext.getOut();

		// A per-session row limit overrides the configured one; if there is none, it is seeded
		// from cfgMaxRows. Either way both hold the same value afterwards, and the paging
		// arithmetic below uses cfgMaxRows.
		if (var.existKey("sessionMaxRows")) {
			cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
		}
		if (!var.existKey("sessionMaxRows")) {
			var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
		}

		out.println(load_javascript());

		// The row count and key lookup run only when both table and db are set; otherwise "total"
		// keeps whatever value var already had.
		if (var.notEmpty("table") && var.notEmpty("db")) {

			// The alias "total" makes mysql_fetch_hashtable key the count under "total", which the
			// next lines read back.
			ResultSet rs_number = mysql_query(
                pageContext,
				"SELECT COUNT(*) as total FROM " + var.get("table"));
			Hashtable number = mysql_fetch_hashtable(rs_number);

			var.set("total", (String) number.get("total"));

			rs_number.close();
			number.clear();

			ResultSet rs_primary =
				mysql_query(pageContext, "SHOW KEYS FROM " + var.get("table"));

			Hashtable row;
			// For each SHOW KEYS row: a PRIMARY row stores its column under "PRIMARY" (for a
			// multi-column primary key, the last row read wins); a unique secondary index
			// (Non_unique "0") is stored as "INDEX-<key name>" to its column; non-unique indexes
			// are ignored.
			while ((row = mysql_fetch_hashtable(rs_primary)) != null) {
				if (row.get("Key_name").equals("PRIMARY")) {
					primary.put("PRIMARY", row.get("Column_name"));
				} else {
					if (row.get("Non_unique").equals("0")) {
						primary.put(
							"INDEX-" + row.get("Key_name"),
							row.get("Column_name"));
					}
				}
			}
			rs_primary.close();
		}
		boolean has_primary = false;
		if (!primary.get("PRIMARY").equals("")) {
			has_primary = true;
		}

		int pos = 0;
		int pos2 = 0;

		if (var.notEmpty("pos")) {
			pos = Integer.parseInt(var.get("pos"));
		}

		// Example: pos 20 with cfgMaxRows 10 gives pos2 30, pos_next "30" and pos_prev "10", and
		// the message shows 20 - 29. When pos is 0, pos_prev becomes "-10".
		pos2 = pos + Integer.parseInt(cfg.get("cfgMaxRows"));

		var.set("pos_next", String.valueOf(pos2));
		var.set(
			"pos_prev",
			String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));

		String s2 = "";
		// The range message is built only when the table has more than one row. s1 adds the
		// matched-row count only when SelectNumRows is set and differs from total, e.g. a filtered
		// query returning 5 of 40 rows.
		if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1) {
			String s1 = "";
			if (var.notEmpty("SelectNumRows")
					&& Integer.parseInt(var.get("SelectNumRows")) != Integer
							.parseInt(var.get("total"))) {
				s1 = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
			}
			String se = var.notEmpty("se") ? var.get("se") : "";

			var.set("message", "本页显示 "
				+ pos
				+ " - "
				+ (pos2 - 1)
				+ " (表中共有 "
				+ se
				+ var.get("total")
				+ " "
				+ " 记录条"
				+ ")" + s1);
			out.println(show_message(cfg, var));
		} else {
			// With a total of zero or one row, or no total at all, a plain result heading replaces
			// the range message.
			var.set("message", "执行结果");
			out.println(show_message(cfg, var));
		}
		out.println("</td>"); 

		ResultSetMetaData meta = rs.getMetaData();
		// mysql_num_rows counts by scanning and then returns the cursor to before the first row,
		// so the row loop below still sees every row. A count of -1 (cursor could not be
		// inspected) or 1 also leaves multi false.
		boolean multi = (mysql_num_rows(rs) > 1);

		// The table named by the first column is used for every edit and delete link, even when
		// the columns come from several tables.
		String table = meta.getTableName(1);

		out.println(
			"<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		out.println("<tr class=\"btd\">");

		// With more than one row, each column header links back to sql.jsp with "order by <column>
		// <cfgOrder>" as sql_order. SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS queries, and
		// single-row results, get plain decoded names instead.
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			String this_column_name = meta.getColumnName(i);
			if (multi) {
				out.println("<td>");
				if ((sql_query.indexOf("SHOW VARIABLES") < 0)
						&& (sql_query.indexOf("SHOW PROCESSLIST") < 0)
						&& (sql_query.indexOf("SHOW STATUS") < 0)) {
					out.println(
						"<a href=\"sql.jsp?server="
							+ var.get("server")
							+ "&db="
							+ var.get("db")
							+ "&pos="
							+ pos
							+ "&sql_query="
							+ URLEncoder.encode(
								new EBString(sql_query, "GB2312").sys())
							+ "&sql_order="
							+ URLEncoder.encode(
								eldaRoUtil.odb_disp(
									" order by "
										+ this_column_name
										+ " "
										+ cfg.get("cfgOrder")))
							+ "&table="
							+ meta.getTableName(i)
							+ "\">"
							+ DBNameDeal.decode(this_column_name)
							+ "</a>");
				} else {
					out.println(
						DBNameDeal.decode(meta.getColumnName(i)));
				}
				out.println("</td>");
			} else {
				out.println(
					"<td>" + DBNameDeal.decode(meta.getColumnName(i)) + "</td>");
			}
		}
		out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");

		//
		//  fetch the matching row from the result
		//

		int i = 0;
		String process = "";
		while (rs.next()) {
			String bgcolor = (i % 2 == 0 ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo"));
			out.println("<tr bgcolor=\"bborder\">");
			String where_clause = "";

			for (int j = 1; j <= meta.getColumnCount(); j++) {
				// NUMERIC values are printed without HTML escaping; LONGVARCHAR and other types go
				// through htmlSpecialChars, and LONGVARCHAR cells drop the trailing &nbsp;.
				if (meta.getColumnType(j) == Types.NUMERIC) {
					out.println(
						"<td class=\"btd\">&nbsp;"
							+ rs.getString(j)
							+ "&nbsp;</td>");
					if (sql_query.indexOf("SHOW PROCESSLIST") > 0) {
						process = rs.getString(j);
					}
				} else if (meta.getColumnType(j) == Types.LONGVARCHAR) {
					out.println(
						"<td class=\"btd\">&nbsp;"
							+ eldaRoUtil.htmlSpecialChars(rs.getString(j))
							+ "</td>");
				} else {
					out.println(
						"<td class=\"btd\">&nbsp;"
							+ eldaRoUtil.htmlSpecialChars(rs.getString(j))
							+ "&nbsp;</td>");
				}
				// Every column adds an escaped equality term, so the clause identifies the row by
				// all of its values, e.g. " id = '7' AND name = 'x' AND".
				where_clause +=
					" "
						+ meta.getColumnName(j)
						+ " = '"
							+ eldaRoUtil.addSlashes(rs.getString(j))
						+ "' AND";
			}
			// The text before the last "AND" and the text after it are joined, which removes only
			// the trailing connector: " id = '7' AND name = 'x' AND" becomes " id = '7' AND name =
			// 'x' ".
			String strWhere = where_clause.substring(
				0,
				where_clause.lastIndexOf("AND"))
				+ where_clause.substring(
					where_clause.lastIndexOf("AND") + 3,
					where_clause.length());
			String where_clause_html =
				(new EBString(strWhere)).sys();

			// This shared parameter string (server, db, table, pos) is appended to both the edit
			// link and the delete link of the row.
			String delete_query =
				new EBString(
					"server="
						+ var.get("server")
						+ "&db="
						+ var.get("db")
						+ "&table="
						+ table
						+ "&pos="
						+ var.get("pos")).sys();

			String after_query = "";

			// The caller's goto page is used as the return target only when the request has a
			// query string that is empty; otherwise links return to sql.jsp.
			if (var.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString() != null
					&& ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) {
				after_query = var.get("goto");
			} else {
				after_query = "sql.jsp";
			}

			if (has_sql) {
				out.println(
					"<td class=\"btd\">"
						+ "<a href=\"tbl_change.jsp?primary_key="
						+ URLEncoder.encode(where_clause_html)
						+ "&"
						+ delete_query
						+ "&sql_query="
						+ URLEncoder.encode(EB_sql_query.sys())
						+ "&access=2"
						+ "&goto="
						+ after_query
						+ "\">"
						+ "编辑"
						+ "</a></td>");
			} else {
				out.println(
					"<td class=\"btd\">"
						+ "<a href=\"tbl_change.jsp?primary_key="
						+ URLEncoder.encode(where_clause_html)
						+ "&"
						+ delete_query
						+ "&sql_query="
						+ URLEncoder.encode(
							new EBString(sql_query, "GB2312").sys())
						+ "&access=2"
						+ "&goto="
						+ after_query
						+ "\">"
						+ "编辑"
						+ "</a></td>");
			}
			// The delete link sends a complete DELETE statement to sql.jsp as sql_query, with a
			// zero_rows message to show afterwards and db_details.jsp as the page to return to.
			out.println(
				"<td class=\"btd\">"
					+ "<a href=\"sql.jsp?sql_query="
					+ URLEncoder.encode(
						"DELETE FROM "
							+ table
							+ " WHERE "
							+ where_clause_html)
					+ "&"
					+ delete_query
					+ "&zero_rows="
					+ URLEncoder.encode(new EBString("已删除", "GB2312").sys())
					+ "&access=2"
					+ "&goto=db_details.jsp"
					+ "\">"
					+ "删除"
					+ "</a></td>");

			// The KILL link is added only when the query is exactly "SHOW PROCESSLIST", and it
			// kills the id held in process.
			if (sql_query.equals("SHOW PROCESSLIST")) {
				out.println(
					"<td align=right><a href=\"sql.jsp?db=mysql&sql_query="
						+ URLEncoder.encode(
							eldaRoUtil.odb_disp("KILL " + process))
						+ "&goto=main.jsp\">KILL</a></td>");
			}

			out.println("</tr>");
			i++;
		}
		out.println("</table>");
		// By now rs is past its last row; mysql_num_rows inside the navigation sees getRow 0,
		// rewinds and recounts, so it still reports the full row count.
		show_table_navigation(out, cfg, var, pageContext.getRequest(), rs);
	}

	/**
	 * Works like display_table, with these differences: column names are shown without decoding,
	 * and a WHERE clause prefers key columns. When var's showsystemvariable is "false" it adds an
	 * operation column with a per-row kill link. No paging bar is written.
	 */
	public void display_table_for_system_variable_show( ResultSet rs, eldaRoConfig cfg
        , eldaRoVar var, PageContext pageContext )throws java.io.IOException, SQLException {

		String sql_query = var.get("sql_query");
		boolean has_sql = false;
		EBString EB_sql_query = null;

		if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")) {
			EB_sql_query = (EBString) var.get((Object) "EB_sql_query");
			has_sql = true;
		}

		Hashtable primary = new Hashtable();
		primary.put("PRIMARY", "");
		JspWriter out = pageContext.getOut();

		if (var.existKey("sessionMaxRows")) {
			cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
		}
		if (!var.existKey("sessionMaxRows")) {
			var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
		}
		out.println(load_javascript());

		if (var.notEmpty("table") && var.notEmpty("db")) {
			ResultSet rs_number = mysql_query(
                pageContext,
				"SELECT COUNT(*) as total FROM " + var.get("table"));
			Hashtable number = mysql_fetch_hashtable(rs_number);
			var.set("total", (String) number.get("total"));
			rs_number.close();
			number.clear();
			ResultSet rs_primary =
				mysql_query(pageContext, "SHOW KEYS FROM " + var.get("table"));
			Hashtable row;
			while ((row = mysql_fetch_hashtable(rs_primary)) != null) {
				if (row.get("Key_name").equals("PRIMARY")) {
					primary.put("PRIMARY", row.get("Column_name"));
				} else {
					if (row.get("Non_unique").equals("0")) {
						primary.put(
							"INDEX-" + row.get("Key_name"),
							row.get("Column_name"));
					}
				}
			}
			rs_primary.close();
		}
		boolean has_primary = false;
		if (!primary.get("PRIMARY").equals("")) {
			has_primary = true;
		}
		int pos = 0;
		int pos2 = 0;
		if (var.notEmpty("pos")) {
			pos = Integer.parseInt(var.get("pos"));
		}
		pos2 = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
		var.set("pos_next", String.valueOf(pos2));
		var.set(
			"pos_prev",
			String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
		String s2 = "";
		if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1) {
			String s1 = "";
			if (var.notEmpty("SelectNumRows")
					&& Integer.parseInt(var.get("SelectNumRows")) != Integer
							.parseInt(var.get("total"))) {
				s1 = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
			}
			String se = var.notEmpty("se") ? var.get("se") : "";
			var.set("message", "本页显示 "
				+ pos
				+ " - "
				+ (pos2 - 1)
				+ " (表中共有 "
				+ se
				+ var.get("total")
				+ " "
				+ " 记录条"
				+ ")" + s1);
			out.println(show_message(cfg, var));
		} else {
			// Unlike display_table, an empty message is shown when there is no multi-row total.
			var.set("message", "");
			out.println(show_message(cfg, var));
		}
		out.println("</td>");

		ResultSetMetaData meta = rs.getMetaData();
		boolean multi = (mysql_num_rows(rs) > 1);

		String table = meta.getTableName(1);

		out.println(
			"<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		out.println("<tr class=\"btd\">");
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			String this_column_name = meta.getColumnName(i);
			if (multi) {
				out.println("<td>");
				if ((sql_query.indexOf("SHOW VARIABLES") < 0)
						&& (sql_query.indexOf("SHOW PROCESSLIST") < 0)
						&& (sql_query.indexOf("SHOW STATUS") < 0)) {
					out.println(
						"<a href=\"sql.jsp?server="
							+ var.get("server")
							+ "&db="
							+ var.get("db")
							+ "&pos="
							+ pos
							+ "&sql_query="
							+ URLEncoder.encode(
								eldaRoUtil.odb_disp(sql_query))
							+ "&sql_order="
							+ URLEncoder.encode(
								eldaRoUtil.odb_disp(
									" order by "
										+ this_column_name
										+ " "
										+ cfg.get("cfgOrder")))
							+ "&table="
							+ meta.getTableName(i)
							+ "\">"
							+ this_column_name
							+ "</a>");
				} else {
					out.println(meta.getColumnName(i));
				}
				out.println("</td>");
			} else {
				out.println("<td>" + meta.getColumnName(i) + "</td>");
			}
		}

		// var's showsystemvariable value is compared directly here and on every row, so var must
		// always carry that key when this method is called.
		if (var.get("showsystemvariable").equals("false")) {
			out.println("<td>操作</td>");
		}
		int i = 0;
		String process = "";
		while (rs.next()) {
			String bgcolor = (i % 2 == 0 ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo"));
			out.println("<tr bgcolor=\"bborder\">");
			String where_clause = "";

			for (int j = 1; j <= meta.getColumnCount(); j++) {
				if (meta.getColumnType(j) == Types.NUMERIC) {
					out.println(
						"<td class=\"btd\">&nbsp;"
							+ rs.getString(j)
							+ "&nbsp;</td>");
				} else if (meta.getColumnType(j) == Types.LONGVARCHAR) {
					out.println(
						"<td class=\"btd\">&nbsp;"
							+ eldaRoUtil.htmlSpecialChars(rs.getString(j))
							+ "</td>");
				} else {
					out.println(
						"<td class=\"btd\">&nbsp;"
							+ eldaRoUtil.htmlSpecialChars(rs.getString(j))
							+ "&nbsp;</td>");
				}
				// In process-list mode, the first column of each row becomes the KILL target for
				// that row's link.
				if (j == 1 && var.get("showsystemvariable").equals("false")) {
					process = rs.getString(j);
				}
				// Column choice for the row's WHERE clause: with a known primary key, only that
				// column is used; failing that, when unique indexes were found (the map holds more
				// than the "PRIMARY" placeholder), any column named by one of them is used;
				// otherwise all columns are used.
				if (has_primary) {
					if (primary.get("PRIMARY").equals(meta.getColumnName(j))) {
						where_clause +=
							" "
								+ meta.getColumnName(j)
								+ " = '"
								+ eldaRoUtil.addSlashes(rs.getString(j))
								+ "' AND";
					}
				} else if (primary.size() > 1) {
					if (primary.containsValue(meta.getColumnName(j))) {
						where_clause +=
							" "
								+ meta.getColumnName(j)
								+ " = '"
								+ eldaRoUtil.addSlashes(rs.getString(j))
								+ "' AND";
					}
				} else {
					where_clause +=
						" "
							+ meta.getColumnName(j)
							+ " = '"
							+ eldaRoUtil.addSlashes(rs.getString(j))
							+ "' AND";
				}
			}
			// Trims the trailing "AND" the same way as in display_table.
			String strWhere = where_clause.substring(0, where_clause.lastIndexOf("AND")) + where_clause.substring(where_clause.lastIndexOf("AND") + 3, where_clause.length());
			String where_clause_html = (new EBString(strWhere)).sys();

			String delete_query = new EBString("server="
				+ var.get("server")
				+ "&db="
				+ var.get("db")
				+ "&table="
				+ table
				+ "&pos="
				+ var.get("pos")).sys();

			String after_query = "";

			if (var.notEmpty("goto") && ((HttpServletRequest) pageContext.getRequest()).getQueryString() != null
					&& ((HttpServletRequest) pageContext.getRequest()).getQueryString().equals("")) {
				after_query = var.get("goto");
			} else {
				after_query = "sql.jsp";
			}
			// The kill link runs "KILL <first column>" against the mysql database and asks sql.jsp
			// to show a success message and then go to main.jsp.
			if (var.get("showsystemvariable").equals("false")) {
			out.println( "<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="
				        + URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))
				        + "&sql_query="
				        + URLEncoder.encode(eldaRoUtil.odb_disp("KILL " + process))
				        + "&goto=main.jsp\">终止进程"
				        + "</a></td>" );	   
			}
			out.println("</tr>");
			i++;
		}
		out.println("</table>");
	} 

	/**
	 * Returns the login account id of the request's EBIF context; the page passes this value as
	 * the role id to the permission checks. It throws when the request has no context.
	 */
	public String getRoleID(HttpServletRequest request)throws EBIFContextNotExistException {

       String roleId  = "" ;
       final EBIFContext context = EBIFContext.getEBIFContext( request );
       roleId = context.getLoginAccountID();
       return roleId ;

    }

	/**
	 * Returns one INSERT statement per row of the table, each ending with crlf. The array is sized
	 * by mysql_num_rows before the rows are read; that call rewinds the cursor, so rows fill slots
	 * 0 onward.
	 */
	public String[] get_table_content(
        PageContext pageContext, 
        eldaRoConfig cfg, 
        eldaRoVar var, 
        String table, 
        String crlf)
		throws SQLException {

		
		ResultSet rs =
			mysql_query(pageContext, "SELECT * FROM " + table);
		String[] dump_buffer = new String[mysql_num_rows(rs)];
		ResultSetMetaData meta = rs.getMetaData();
		String insert_line = "(";

		for (int i = 1; i <= meta.getColumnCount(); i++) {
			insert_line += meta.getColumnName(i) + ", ";
		}

		// replaceLast drops the final ", " separator, e.g. "(id, name, " becomes "(id, name"
		// before the closing parenthesis is added.
		insert_line = eldaRoUtil.replaceLast(insert_line, ", ", "");
		insert_line += ")";

		String first_part = "";
		// The explicit column list is added whenever var has a non-null showcolumns entry,
		// whatever its value.
		if (var.get("showcolumns") != null) {
			first_part =
				"INSERT INTO " + table + " " + insert_line + " VALUES (";
		} else {
			first_part = "INSERT INTO " + table + " VALUES (";
		}
		int i = 0;
		while (rs.next()) {
			String dump_line = "";
			for (int j = 1; j <= meta.getColumnCount(); j++) {
				String rs_text = rs.getString(j);
				// SQL NULL becomes a bare NULL, an empty string becomes '', and any other value is
				// escaped with addSlashes and single-quoted. A row (7, null) therefore gives
				// "INSERT INTO t VALUES ( '7', NULL)".
				if (rs_text == null) {
					dump_line += " NULL,";
				} else if (rs_text.equals("")) {
					dump_line += " '',";
				} else {
					dump_line +=
						" '"
							+ eldaRoUtil.addSlashes(rs_text)
							+ "',";
				}
			}
			// Removes the comma left after the last value so the closing parenthesis follows
			// directly.
			dump_line = eldaRoUtil.replaceLast(dump_line, ",", "");
			dump_buffer[i] = first_part + dump_line + ")" + crlf;
			i++;
		}
		rs.close();
		return dump_buffer;
	} 

	/**
	 * Returns one string per row in which the column values are joined by crlf rather than commas.
	 * NULL becomes the text NULL, empty stays empty, and other values are passed through
	 * addSlashes without quotes.
	 */
	public String[] get_table_csv(
        PageContext pageContext, 
        eldaRoConfig cfg, 
        eldaRoVar var, 
        String table, 
        String crlf)
		throws SQLException {

		ResultSet rs =
			mysql_query(pageContext, "SELECT * FROM " + table);
		String[] dump_buffer = new String[mysql_num_rows(rs)];
		ResultSetMetaData meta = rs.getMetaData();
		int i = 0;
		while (rs.next()) {
			String dump_line = "";
			for (int j = 1; j <= meta.getColumnCount(); j++) {
				String rs_text = rs.getString(j);
				if (rs_text == null) {
					dump_line += "NULL" + crlf;
				} else if (rs_text.equals("")) {
					dump_line += "" + crlf;
				} else {
					dump_line +=
						eldaRoUtil.addSlashes(rs_text) + crlf;
				}
			}
			// Only the final separator is removed: with crlf "\n", a row ('a', null, '') builds
			// "a\nNULL\n\n" and ends as "a\nNULL\n".
			dump_line = eldaRoUtil.replaceLast(dump_line, crlf, "");
			dump_buffer[i] = dump_line;
			i++;
		}
		rs.close();
		return dump_buffer;
	} 

	/**
	 * Builds the (optional DROP and) CREATE TABLE statement for a table
	 */
	public String get_table_def( 
        PageContext pageContext
        , eldaRoConfig cfg
        , eldaRoVar var
        , String table
        , String crlf ) throws SQLException {

		

		// The statement is assembled in one string: an optional DROP, one column line per SHOW
		// FIELDS row, then one clause per key from SHOW KEYS, and finally stripSlashes over the
		// whole text.
		String schema_create = "";
		String field_query = "";
		Hashtable tmpRow;
		Hashtable keys_arr = new Hashtable();

		// The DROP IF EXISTS prefix is added whenever var's drop value is not empty.
		if (var.notEmpty("drop")) {
			schema_create += "DROP TABLE IF EXISTS " + table + ";" + crlf;
		}

		schema_create += "CREATE TABLE " + table + " (" + crlf;

		ResultSet tmpRes = mysql_query(
            pageContext, "SHOW FIELDS FROM " + table );
		while ((tmpRow = mysql_fetch_hashtable(tmpRes)) != null) {
			schema_create +=
				"   "
					+ tmpRow.get("Field")
					+ " "
					+ tmpRow.get("Type");
			// mysql_fetch_hashtable turns SQL NULL into "", so a NULL default and an empty-string
			// default both leave out the DEFAULT clause; any Null value other than "YES" adds NOT
			// NULL.
			if (!tmpRow.get("Default").equals("")) {
				schema_create +=
					" DEFAULT '" + tmpRow.get("Default") + "'";
			}
			if (!tmpRow.get("Null").equals("YES")) {
				schema_create += " NOT NULL";
			}
			if (!tmpRow.get("Extra").equals("")) {
				schema_create += " " + tmpRow.get("Extra");
			}
			schema_create += "," + crlf;
		}
		// Removing the last ",crlf" lets each key clause below supply its own leading ",crlf", so
		// the result has no dangling comma whether or not keys exist.
		schema_create =
			eldaRoUtil.replaceLast(schema_create, "," + crlf, "");
		//
		// Collect the keys of the table
		//
		ResultSet tmpRes2 = mysql_query( pageContext, "SHOW KEYS FROM " + table);
		// Secondary unique keys get the prefix "UNIQUE|"; rows of the same key are merged in SHOW
		// KEYS order, e.g. an index idx on (a, b) becomes "idx" -> "a,b".
		while ((tmpRow = mysql_fetch_hashtable(tmpRes2)) != null) {
			String Key_name = (String) tmpRow.get("Key_name");
			if (!Key_name.equals("PRIMARY")) {
				if (tmpRow.get("Non_unique").equals("0")) {
					Key_name = "UNIQUE|" + Key_name;
				}
			}
			if (keys_arr.containsKey(Key_name)) {
				keys_arr.put( Key_name
				    , keys_arr.get(Key_name) + "," +  tmpRow.get("Column_name") );
			} else {
				keys_arr.put(Key_name, tmpRow.get("Column_name"));
			}
		}
		tmpRes2.close();

		// Hashtable enumeration order is unspecified, so the order of the key clauses may differ
		// from the table's own index order.
		Enumeration p = keys_arr.keys();
		while (p.hasMoreElements()) {
			schema_create += "," + crlf;
			String key = (String) p.nextElement();
			if (key.equals("PRIMARY")) {
				schema_create +=
					"   PRIMARY KEY ("
						+ keys_arr.get(key)
						+ ")";
			} else if (
				key.length() > 7 && key.substring(0, 6).equals("UNIQUE")) {
				schema_create +=
					"   UNIQUE " + key.substring(7) + " (" + keys_arr.get(key) + ")";
			} else {
				schema_create +=
					"   KEY " + key + " (" + keys_arr.get(key) + ")";
			}
		}

		schema_create += crlf + ")";

		return eldaRoUtil.stripSlashes(schema_create);
	}


	/*---------------------------------------------------------------*/
	/*-  Miscellaneous methods                                       */
	/**------------------------------------------------------------- */

	public String load_javascript() {
		String toreturn = "";
		toreturn += "\n<script language=\"javascript\" src=\"functions.js\" >";
		toreturn += " </script>";
		return toreturn;
	} 
    
	/**
	 * Loading the driver class lets it register with DriverManager; host must already be a
	 * complete JDBC URL.
	 */
	public Connection mysql_connect( String host ) throws SQLException, ClassNotFoundException {
		Class.forName ("org.gjt.mm.mysql.Driver");
		return DriverManager.getConnection(host);
	}

	/**
	 * Builds a host-only URL with no port, puts the credentials in the query string and selects
	 * the database with setCatalog rather than in the URL.
	 */
	public Connection mysql_connect(
        PageContext pageContext, 
        eldaRoConfig cfg, 
        int server, 
        String db)
		throws SQLException, ClassNotFoundException {
		Class.forName ("org.gjt.mm.mysql.Driver");
		StringBuffer url = new StringBuffer();
		url.append("jdbc:mysql://")
				.append( cfg.get4Server("host", server) )
				.append("/")
				.append("?user=")
				.append( cfg.get4Server("user", server) )
				.append("&password=")
				.append( cfg.get4Server("password", server) );
		Connection cn = DriverManager.getConnection(url.toString());
		cn.setCatalog(db);
		return cn;
	}

	/**
	 * Moves to the next row and returns its values as strings, keeping SQL NULLs as null, or
	 * returns null at the end. Any exception is printed and also yields null, so a failure looks
	 * the same as running out of rows.
	 */
	public String[] mysql_fetch_array( ResultSet rs ) throws SQLException {
		
		try {
			if (rs.next()) {
				ResultSetMetaData meta = rs.getMetaData();
				String[] rArray = new String[meta.getColumnCount()];
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					rArray[i - 1] = rs.getString(i);
				}
				return rArray;
			}
		}
		catch( Exception ex ){
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Moves to the next row and returns column name -> value, with SQL NULL stored as "" so
	 * callers can call equals on any value. A null return marks the end and ends the callers'
	 * while loops. With duplicate column names, the later column replaces the earlier.
	 */
	public Hashtable mysql_fetch_hashtable(ResultSet rs)
		throws SQLException {
		
		String tmp = "";
		try {
			if (rs.next()) {
				ResultSetMetaData meta = rs.getMetaData();
				Hashtable rHT = new Hashtable();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					tmp = rs.getString(i);
					if (tmp != null) {
						rHT.put(meta.getColumnName(i), tmp);
					} else {
						rHT.put(meta.getColumnName(i), "");
					}
				}
				return rHT;
			}
		}
		catch( SQLException ex ){
			throw ex;
		}
		return null;
	}

	/**
	 * Counts rows by scanning, which needs a scrollable cursor, then puts the cursor back.
	 * Example: on row 3 it records 3, counts from the start, then calls absolute(3). A cursor
	 * before the first row or past the last row (getRow 0) is left before the first row. If the
	 * position cannot be read or reset, it returns -1.
	 */
	public int mysql_num_rows( ResultSet rs ) throws SQLException {
		int iCurrentPos = 0; 
		try {
			boolean place = rs.isBeforeFirst();

			if (place == false) {
				iCurrentPos = rs.getRow();
				rs.beforeFirst();
			}
		} catch (Exception ex) {
			return -1;
		}

		int i = 0;
		while (rs.next()) {
			i++;
		}
		if (iCurrentPos != 0) {
			rs.absolute(iCurrentPos);
		} else {
			rs.beforeFirst();
		}
		return i;
	} 

	public ResultSet mysql_query( Connection cn, String strSQL ) throws SQLException {

		// Only this overload passes the SQL through eldaRoUtil.jspr_idb before preparing it; the
		// PageContext overloads prepare the text as given or via EBString.idb.
		strSQL = eldaRoUtil.jspr_idb(strSQL);

		// Now execute as prepared statement
		PreparedStatement ps = cn.prepareStatement(strSQL);

		// closeOnCompletion closes the statement once its result set is closed, so callers must
		// close the returned ResultSet to free the statement.
		ps.closeOnCompletion();
		return ps.executeQuery();
	} 

	/**
	 * Takes the connection stored under "ds_conn"; that attribute must be set before the call.
	 */
	public ResultSet mysql_query( PageContext pg, String strSQL ) throws SQLException {
		ResultSet rs = null;

		// Get the connection from the page context
		Connection cn = (Connection) pg.getAttribute("ds_conn");

		// Execute as prepared statement
		PreparedStatement ps = cn.prepareStatement(strSQL);

		ps.closeOnCompletion();
		rs = ps.executeQuery();

		return rs;
	} //end mysql_query()

	/**
	 * Converts the EBString with EBString.idb before preparing it on the "ds_conn" connection.
	 */
	public ResultSet mysql_query( PageContext pg, EBString ebsql ) throws SQLException {
		ResultSet rs = null;

		// Get the connection from the page context
		Connection cn = (Connection) pg.getAttribute("ds_conn");

		// Execute as prepared statement
		PreparedStatement ps = cn
				.prepareStatement(EBString.idb(ebsql));

		ps.closeOnCompletion();
		rs = ps.executeQuery();

		return rs;
	} //end mysql_query()

	/**
	 * Runs ebsql only to read its column types, then builds and runs a query that sums every
	 * column whose lower-cased type name contains int, double, float or long ("bigint" matches
	 * through "int"). It returns null when no column matches.
	 */
	public ResultSet mysql_query_for_select( 
        PageContext pg
		, EBString ebsql
		, String table_from_alias
		, String where_sql)throws SQLException {

		String selectSql = "select ";
		
		// Get the connection from the page context
		Connection cn = (Connection) pg.getAttribute("ds_conn");

		PreparedStatement ps = cn.prepareStatement(EBString.idb(ebsql));

		// Execute as prepared statement
		ResultSet rs = ps.executeQuery();

		ResultSetMetaData meta = rs.getMetaData();
		Vector tmpVector = new Vector();
		String tmpSql = "";

		for (int i = 1; i <= meta.getColumnCount(); i++) {
			  tmpSql = meta.getColumnTypeName(i).toLowerCase();
			  if( tmpSql.indexOf("int") >= 0 || tmpSql.indexOf("double") >= 0
                        || tmpSql.indexOf("float") >= 0 || tmpSql.indexOf("long") >= 0 ) {
				   tmpVector.add(meta.getColumnName(i));
			  }
		}
		if (tmpVector.size() == 0) {
			  return null;
		}
		for (int i = 0; i < tmpVector.size(); i++) {
			  // Example: columns id INT, name VARCHAR and price DOUBLE give "select sum(id) as
			  // id,sum(price) as price" before the trailing comma is cut.
			  selectSql += "sum(" + tmpVector.elementAt(i) + ") as "+tmpVector.elementAt(i)+",";
		}
		selectSql = selectSql.substring(0, selectSql.length() - 1);
		// where_sql is appended directly after the alias, so it must be empty or begin with a
		// space.
		selectSql += " from " + table_from_alias + where_sql;

		// Now execute as prepared statement
		ps = cn.prepareStatement(EBString.idb(new EBString(selectSql)));
		rs = ps.executeQuery();
		return rs;
	}

	/**
	 * Replaces "ds_conn" with a new direct connection to db on the given server and also records
	 * it as "ds_raw_conn". The previous connection is closed only if it is the one this method
	 * stored, so a pooled connection placed in "ds_conn" by _jspService stays open for the pool.
	 */
	public void mysql_select_db(
        PageContext pageContext
		, eldaRoConfig cfg
		, int server
		, String db)
		throws SQLException, ClassNotFoundException {
		Connection previous = (Connection) pageContext.getAttribute("ds_conn");
		if (previous != null && previous == pageContext.getAttribute("ds_raw_conn")) {
			previous.close();
		}
		Connection cn;
		Class.forName ("org.gjt.mm.mysql.Driver");
		StringBuffer sb = new StringBuffer();
		// The port is included only when the server config has a non-empty one; otherwise the URL
		// names the host alone.
		if (cfg.get4Server("port", server) != null
				&& !cfg.get4Server("port", server).equals("")) {
			sb.append("jdbc:mysql://")
					.append( cfg.get4Server("host", server) )
					.append(":")
					.append( cfg.get4Server("port", server) )
					.append("/")
					.append("?user=")
					.append( cfg.get4Server("user", server) )
					.append("&password=")
					.append( cfg.get4Server("password", server) );
		} 
		else {
			sb.append("jdbc:mysql://")
					.append( cfg.get4Server("host", server) )
					.append("/")
					.append("?user=")
					.append( cfg.get4Server("user", server) )
					.append("&password=")
					.append( cfg.get4Server("password", server) );
		}
		cn = DriverManager.getConnection(sb.toString());
		cn.setCatalog(db);
		// Both attributes point to the same object, which is how a later call, and the service's
		// finally block, recognise a connection made here.
		pageContext.setAttribute("ds_conn",cn);
		pageContext.setAttribute("ds_raw_conn",cn);
	} 

 	/**
 	 * Returns only an opening anchor tag pointing at cfgManualBase/target, or "" when no manual
 	 * base is configured; the caller supplies the link text and the closing tag.
 	 */
 	public String show_docu( String target, eldaRoConfig cfg) {
		String result = "";
		if ((cfg.get("cfgManualBase") != null)
				&& !cfg.get("cfgManualBase").equals("")) {
            StringBuffer buff = new StringBuffer();
			buff.append("<a href=\"")
					.append( cfg.get("cfgManualBase") )
					.append("/")
					.append(target)
					.append("\">");
			result = buff.toString();
		}
		return result;
	}
    
	/**
	 * Display a MySQL message
	 * @param cfg eldaRoConfig object
	 * @param var eldaRoVar holding the "message" to be displayed
	 */
 	public String show_message( eldaRoConfig cfg, eldaRoVar var ) {
		// When var's reload is "true", a script reloading the frame named nav comes first. The
		// message is decoded and then HTML-escaped before being shown in red.
		StringBuffer result = new StringBuffer("");
		if( var.notEmpty("reload") && var.get("reload").equals("true") ){
            result.append("<script language=\"JavaScript1.2\">");
			result.append("parent.frames.nav.location.reload();");
			result.append("</script>");
		}
		result.append("<div align=\"left\">");
		result.append("<table border=\"")
                .append( cfg.get("cfgBorder") )
                .append("\">");
		result.append("     <tr>");
		result.append("      <td bgcolor=\"")
                .append( cfg.get("cfgThBgcolor") )
                .append("\">");
        result.append("      <font color=red>")
				.append( eldaRoUtil.htmlSpecialChars( DBNameDeal.decode( var.get("message") ) ) )
				.append("</font><br>");
		result.append("      </td>");
		result.append("     </tr>");
		result.append("<tr>");
        result.append("<td bgcolor=\"")
                .append( cfg.get("cfgBgcolorOne") )
                .append("\">");
		result.append("    </table>");
        result.append("    </div>");
		return result.toString();
	} 

	/**
	 * Writes four forms (first, previous, next, last) that post back to sql.jsp with the query in
	 * hidden fields. Each reads its numbers from var and cfg, which default to 0 when absent.
	 */
	public void show_table_navigation(
        JspWriter writer
        , eldaRoConfig cfg 
        , eldaRoVar var 
        , ServletRequest request
        , ResultSet rs
         ) throws java.io.IOException, SQLException {
            
		int pos=0, pos_prev=0, pos_next=0, maxRows=0, SelectNumRows = 0;
		pos = (var.existKey("pos") ? var.getInt("pos") : 0);
		pos_prev = (var.existKey("pos_prev")
                        ? var.getInt("pos_prev") : 0);
		pos_next = (var.existKey("pos_next")
                        ? var.getInt("pos_next") : 0);
		maxRows    = (cfg.get("cfgMaxRows") != null ? cfg.getInt("cfgMaxRows") : 0);
		SelectNumRows =(var.existKey("SelectNumRows") ? var.getInt("SelectNumRows") : 0);

		String server   = (var.existKey("server") ? var.get("server") : "");
		String db       = (var.existKey("db") ? (String) var.get((Object) "db") : "");
		String table    = (var.existKey("table") ? (String) var.get((Object) "table") : "");
		String linkgoto = (var.existKey("goto") ? (String) var.get((Object) "goto") : "");
        

        String sqlQuery = var.existKey("sql_query")
                ? (String) var.get((Object) "sql_query") : "";
        // The query is converted once with EBString.sys and then stripSlashes'd into every form's
        // hidden sql_query field.
        String encoded = new EBString(sqlQuery).sys();
		String sqlOrder = (var.existKey("sql_order") ? (String) var.get((Object) "sql_order") : "");

		String statisticInfo = "";
		// An incoming statisticInfo value, carried from the previous page, is decoded and printed
		// first.
		if (var.existKey("statisticInfo") && var.notEmpty("statisticInfo")) {
			statisticInfo = (String) var.get((Object) "statisticInfo");
			writer.println(DBNameDeal.decode(statisticInfo));
		}
		String statInfoStr = "";
		Hashtable tdata = (var.existKey("totaldata")
                            ? (Hashtable) var.get((Object) "totaldata")
                            : null);
		// totaldata maps a column name to its sum as a string. The average is the sum divided by
		// SelectNumRows, e.g. 150 over 10 rows gives 15.0. A SelectNumRows of 0 gives Infinity, or
		// NaN for a zero sum.
		if (tdata != null) {
			writer.println("<font size=2>统计结果</font><br>");
			Enumeration et = tdata.keys();
			String key = "";
			while (et.hasMoreElements()) {
				key = (String) et.nextElement();
                statInfoStr += "&nbsp;&nbsp;<font size=2>"
                			+ DBNameDeal.decode(key)
                			+ "：列总和[<font color=red>"
                			+ (new EBString((String) tdata.get(key))).disp()
							+ "</font>]&nbsp;&nbsp;列平均值:[<font color=red>"
							+ Double.valueOf((new EBString((String) tdata.get(key)))
                                            .disp()).doubleValue()
                                                    / Integer.parseInt(var
                                                            .get("SelectNumRows"))
							+ "</font>]</font><br>";
			}
			writer.println(statInfoStr);
			statInfoStr = DBNameDeal.encode((new EBString(
                    "<font size=2>统计结果</font><br>"
                    + statInfoStr,
					"GB2312")).sys());
		}
		// Without a fresh totaldata summary, the incoming statisticInfo is forwarded unchanged so
		// the statistics survive paging.
		if (statInfoStr.equals("")) {
			statInfoStr = statisticInfo;
		}
		int sessionMaxRows = var.existKey("sessionMaxRows")
				? Integer.parseInt(
					(String) var.get(
						(Object) "sessionMaxRows"))
				: 0;
		writer.println("<!--  beginning of table navigation bar -->");

		writer.println("<table border=0 ><tr>");

		writer.println("     <form method=post");

		// The first-page form submits only when pos >= maxRows, i.e. when the current page is not
		// the first; with pos 0 and maxRows 10 it returns false.
		writer.println(
            "       onsubmit =\"return "
                    + (pos >= maxRows ? "true;\"" : "false;\""));

		writer.println("action=\"sql.jsp?"
		        + "server=" + server 
		        + "&db=" + db 
		        + "&table=" + table 
		        + "&sql_order=" +  URLEncoder.encode(sqlOrder)
		        + "&pos=0&sessionMaxRows="
			    + sessionMaxRows
		        + "&goto=" + linkgoto
		        + "\">" );
		writer.println("     <td>");

		writer.println( "<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">"
			    + "<input type=hidden name=sql_query value=\""
                + eldaRoUtil.stripSlashes( encoded )
                + "\" class=\"ts\">");

		writer.println("<input type=hidden name=statisticInfo value=\""
				+ statInfoStr
				+ "\">");
		writer.println("     </td>");
		writer.println("     </form>");

		// The previous-page form uses the same guard and posts pos_prev as pos.
		writer.println(
            "     <form method=post onsubmit=\"return  "
				+ (pos >= maxRows ? "true\"" : "false\"" ));

        writer.println(" action=\"sql.jsp?"
		        + "server=" + server 
		        + "&db=" + db 
		        + "&table=" + table 
		        + "&sql_order=" +  URLEncoder.encode(eldaRoUtil.odb_disp(sqlOrder))
		        + "&pos=" + pos_prev 
			    + "&sessionMaxRows=" + sessionMaxRows
		        + "&goto=" + linkgoto
		        + "\"" );        
		writer.println("     ><td>");

		writer.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">"
			    + "<input type=hidden name=sql_query value=\""
                + eldaRoUtil.stripSlashes(encoded) 
                + "\" class=\"ts\">");
		writer.println("      </td>");
		writer.println("<input type=hidden name=statisticInfo value=\""
				+ statInfoStr
				+ "\">");
		writer.println("      </form>");

		writer.println("  <td>");
		// The next-page button calls checkFormElementInRange on field pos2 with the range 0 to
		// SelectNumRows-1. _jspService reads pos2 in preference to pos, so this value becomes the
		// new offset.
		writer.println(
			"        <form method=post onsubmit=\"return isFormElementInRange;\" "
		        + "action=\"sql.jsp?" 
                + "server=" + server 
                + "&db=" + db 
                + "&table=" + table 
                + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sqlOrder)) 
                + "&pos=" + pos 
                    + "&sessionMaxRows=" + sessionMaxRows
                + "&goto=" + linkgoto
                + "\"" );      
		writer.println("        >");
		writer.println("<td>");

		writer.println("<input type=submit class=\"ts\" value=\"&gt "
			    + "下页 \"   onclick=\"checkFormElementInRange( this.form, "
			    + "\'pos2\', "
				+ "0, "
			    + (SelectNumRows - 1) 
			    + ")\"");
		writer.println("        >");

		// pos2 is left blank when pos_next has reached SelectNumRows, e.g. 25 matched rows with
		// pos_next 30.
		writer.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""
			    + sessionMaxRows
			    + "\">"
				+ "<input type=hidden name=sql_query value=\""
				+ eldaRoUtil.stripSlashes(encoded)
				+ "\" class=\"ts\">"
				+ "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""
				+ (pos_next >= SelectNumRows
					? ""
					: String.valueOf(pos_next))
				+ "\" class=\"ts\">");

		writer.println("      </td>");

		writer.println("<input type=hidden name=statisticInfo value=\""
				+ statInfoStr
				+ "\">");

		writer.println(" </form>");
		writer.println(" </td>");
		writer.println("<td>");

		// Last page is enabled only when SelectNumRows is set, another page exists after this one,
		// and the current result filled a whole page. With 25 rows, 10 per page and pos 0, it
		// submits pos 15.
		writer.println(
			"<form method=post onsubmit=\"return "
				+ (((var.notEmpty("SelectNumRows")) && (pos + sessionMaxRows < SelectNumRows) && (mysql_num_rows(rs) >= sessionMaxRows))
					? "true;\""
					: "false;\""));

		writer.println("  action=\"sql.jsp?"
                + "server=" + server 
                + "&db=" + db 
                + "&table=" + table 
                + "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sqlOrder))
                + "&pos=" + (SelectNumRows - sessionMaxRows) 
                + "&sessionMaxRows=" + sessionMaxRows 
                + "&goto=" + linkgoto
                + "\""
			);

		writer.println("    ><td>");

		writer.println( "<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">"
                            + "<input type=hidden name=sql_query value=\""
                            + eldaRoUtil.stripSlashes(encoded)
                            + "\" class=\"ts\">");
		writer.println("    </td>");

		writer.println("<input type=hidden name=statisticInfo value=\""
				+ statInfoStr
				+ "\">");
		writer.println("</form>");

		writer.println("    </td>");
		writer.println("</tr></table>");
		writer.println("<!--  end of table navigation bar -->");

	}

	/**
	 * Given a MySQL datatype, return it in long string
	 * @param type String MySQL datatype
	 */
	String type2str(String type) {
        
        // Prefixes a Chinese label for a few known types and returns any other type upper-cased
        // without a label. DATETIME is tested before DATE because "DATETIME" also starts with
        // "DATE"; "INTEGER" matches the INT branch.
        String s = type.toUpperCase();
        
		if (s.startsWith("VARCHAR")) {
			s = "字符串 " + s;
		} else if (s.startsWith("INT")) {
			s = "整数 " + s;
		} else if (s.startsWith("FLOAT")) {
			s = "浮点数 " + s;
		} else if (s.startsWith("DATETIME")) {
			s = "日期时间 " + s;
		} else if (s.startsWith("DATE")) {
			s = "日期 " + s;
		} else if (s.startsWith("CHAR")) {
			s = "字符 " + s;
		} else if (s.startsWith("TEXT")) {
			s = "文本 " + s;
		} 
		return s;
	}

	private static String quoteIdentifier(String name) {
		// Wraps the name in backticks and doubles any backtick inside it, e.g. my`tbl becomes
		// `my``tbl`, so table and database names can be placed in SHOW and SELECT text.
		return "`" + name.replace("`", "``") + "`";
	}

    /**
     * The flag is checked again inside synchronized(this), so _jspx_init runs at most once even
     * when first requests arrive together.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

      public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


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
          // The content type is set before the page context is created, so the page's writer
          // encodes its output as gb2312.
          response.setContentType("text/html;charset=gb2312");
          // Uncaught exceptions go to error.jsp; the page joins the session and uses an 8192-byte
          // auto-flushed buffer, which lets the catch below clear partial output.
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
 

	// The skin init tag is given the skin id from the request's EBIF context. It has no body;
	// SKIP_PAGE from doEndTag ends the request at once, and release runs in any case.
	TagSupport skinInit = null;

	skinInit = new SkinInitTag();
	skinInit.setPageContext(pageContext);
	skinInit.setParent(null);
	///  name attribute 
	((SkinInitTag) skinInit).setName(  EBIFContext.getEBIFContext(request).getSkinID()  );
	
	
	//  SkinInitTag.doStartTag 

	try {
		int __tagEvalInt = skinInit.doStartTag();
		if (__tagEvalInt == BodyTag.EVAL_BODY_BUFFERED) {
			throw new JspTagException(
					"Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		} 

		if (__tagEvalInt != Tag.SKIP_BODY) {
			do {

			} while (skinInit.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
		} 

		if (skinInit.doEndTag() == Tag.SKIP_PAGE) {
			return;
		} 
	} finally {
		skinInit.release();
	} 


	Skin currentSkin = null;
	// The skin and skin path are looked up across all scopes after the init tag has run.
	currentSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");

	String skinPath = null;
	skinPath = (String) pageContext.findAttribute("SKIN_PATH");
          out.write("\r\n");
	    
	    long startTime = new Date().getTime();
	    int server = 0;
	    String PROP_KEY        = "com.distribsoft.taglibs.PropertiesTag";
	    Properties properties = new Properties();
	    
	    //
	    //  attempt to load a cached copy of the properties file
	    //

	    if( pageContext.getAttribute( PROP_KEY ) != null ){
	        properties = (Properties)pageContext.getAttribute( PROP_KEY );
	    }

	    //
	    //  cached copy is not available, load the properties file
	    //
	    else{
	        try{
				String separator = System.getProperty("file.separator");
	            // The config file is read from a conf directory two levels above the web
	            // application's real root path; a read failure becomes a JspException.
	            FileInputStream fs = new FileInputStream(
						new StringBuffer()
	                    .append( pageContext.getServletContext().getRealPath("/") )
	                    .append("..")
						.append(separator)
	                    .append("..")
						.append(separator)
						.append("prilavex")
						.append(separator)
						.append("conf")
						.append(separator)
						.append("ebxmis.conf")
						.toString()
	            );
	            properties.load( fs );
	            fs.close();
	        }
	        catch( IOException e ){
	            throw new JspException( e.getMessage() );
	        }
	    
	        //
	        //  cache the properties under PROP_KEY
            //  scope: session
	        //

	        pageContext.setAttribute( PROP_KEY, properties, PageContext.SESSION_SCOPE ); 
	    }

        Hashtable prop =  new Hashtable();
		
        Enumeration e = properties.propertyNames();

        // Values whose key contains "only_db" are re-read from iso-8859-1 and encoded with
        // DBNameDeal, so they compare equal to the encoded database names used elsewhere; all
        // other values are copied unchanged.
        while( e.hasMoreElements() ){
            String key = (String) e.nextElement();
            String value = properties.getProperty(key);
            if( key.indexOf("only_db") >= 0 ) {
				prop.put( key,  DBNameDeal.encode( (new EBString(value,"iso-8859-1")).sys()) );	            
            }
			else{
			    prop.put(  key, value );
            }
		}
		
		// configuration file loaded
      
		eldaRoConfig cfg = new eldaRoConfig(prop);
		eldaRoVar var;


		// The session attribute "all" is removed before eldaRoVar is built from the page context,
		// so the new var does not start from it.
		pageContext.removeAttribute( "all", PageContext.SESSION_SCOPE );
		var = new eldaRoVar(pageContext);


		// The server index chooses which server's settings cfg.get4Server returns; a non-numeric
		// value throws and goes to the error page.
		server = (var.existKey( "server" ) ? Integer.parseInt( (String) var.get((Object) "server") ) : 0 );
		
		int pos;
		// pos2, posted by the next-page form, wins over pos.
		if( var.existKey("pos2")) {
			pos = var.getInt("pos2");
		}
		else if(var.existKey("pos"))  {
		    pos = var.getInt("pos");
		}
		else{
		    pos = 0;
		}
		

		// The database defaults to "mysql"; var's db is used only when no request attribute "db"
		// is set. Names containing '?' are rejected, and a non-empty only_db setting for the
		// server overrides the chosen name.
		String db = "mysql";
		if (var.existKey("db")
				&& ((HttpServletRequest) pageContext.getRequest())
						.getAttribute("db")
					== null) {
			db = (String) var.get((Object) "db");
		}
		if (db.indexOf('?') >= 0)
		    throw new JspException("invalid database name");
		if ( !( cfg.get4Server("only_db", server) == null 
				|| cfg.get4Server("only_db", server).equals("") ) ){
			db = cfg.get4Server("only_db", server);
		}
		String table = (var.existKey("table") ? (String) var.get((Object) "table") : "");
		// table_to_create, when present, replaces table after jspr conversion and DBNameDeal
		// encoding.
		String table2 = (var.existKey("table_to_create")
				? DBNameDeal.encode(
			EBString.jspr((String) var.get((Object) "table_to_create")).sys())
				: table);

		// The normalized values are written back into var, and var and cfg are exposed as request
		// attributes, so the helper methods and later pages read the same settings.
		var.set("server", String.valueOf(server));
		var.set("db", db);
		var.set("table", table2);
		var.set("pos", String.valueOf(pos));

		((HttpServletRequest) pageContext.getRequest()).setAttribute(
            "var", var );
		((HttpServletRequest) pageContext.getRequest() ).setAttribute( 
            "cfg", cfg );

		ConnectionPoolManager cm;
		Connection DSConn;

        //  build the pool
		if (application.getAttribute("cm") == null) {
			cm = new ConnectionPoolManager();
			cm.setDriver("org.gjt.mm.mysql.Driver");
			if (cfg.get4Server("port", server) != null
					&& !cfg.get4Server("port", server).equals("")) {
				
				StringBuffer sb = new StringBuffer();
				sb.append("jdbc:mysql://")
	                    .append( cfg.get4Server("host", server) )
	                    .append(":")
	                    .append( cfg.get4Server("port", server) )
	                    .append("/")
	                    .append("?user=")
	                    .append( cfg.get4Server("user", server) )
	                    .append("&password=")
	                    .append( cfg.get4Server("password", server) );
				cm.setDbURL( sb.toString() );
			} else {
				
				StringBuffer sb = new StringBuffer();
				sb.append("jdbc:mysql://")
	                    .append( cfg.get4Server("host", server) )
	                    .append("/")
	                    .append("?user=")
	                    .append( cfg.get4Server("user", server) )
	                    .append("&password=")
	                    .append( cfg.get4Server("password", server) );
				cm.setDbURL( sb.toString() );
			} 
			cm.setUser("root"); 
			cm.setPassword(""); 
			cm.setEnableTrace(true);
			cm.setOpenConnectionCount(2);

			application.setAttribute("cm", cm);
	      	DSConn = cm.getConnection();
			pageContext.setAttribute("ds_conn",DSConn);
		} 

        //  use existing pool
		else {
			cm = (ConnectionPoolManager) application.getAttribute("cm");
			if (cfg.get4Server("port", server) != null
					&& !cfg.get4Server("port", server).equals("")) {
				
				StringBuffer sb = new StringBuffer();
				sb.append("jdbc:mysql://")
	                    .append( cfg.get4Server("host", server) )
	                    .append(":")
	                    .append( cfg.get4Server("port", server) )
	                    .append("/")
	                    .append("?user=")
	                    .append( cfg.get4Server("user", server) )
	                    .append("&password=")
	                    .append( cfg.get4Server("password", server) );
				
				cm.setDbURL( sb.toString() );
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("jdbc:mysql://")
	                    .append( cfg.get4Server("host", server) )
	                    .append("/")
	                    .append("?user=")
	                    .append( cfg.get4Server("user", server) )
	                    .append("&password=")
	                    .append( cfg.get4Server("password", server) );
				cm.setDbURL( sb.toString() );
			} 
	      	DSConn = cm.getConnection();
			pageContext.setAttribute("ds_conn",DSConn);
		} 

		String g_sLanguage = "" ;
      
		// A language parameter is stored in the session; otherwise the session's value is used,
		// and failing that "english" is set. An invalidated session raises IllegalStateException,
		// which leaves the language as "".
		if(  ( (HttpServletRequest)pageContext.getRequest()).getParameter("language") != null) {
			g_sLanguage = ((HttpServletRequest)pageContext.getRequest()).getParameter("language");
			((HttpServletRequest)pageContext.getRequest()).getSession().setAttribute( "language", g_sLanguage );
		}
        else{
			try{
				if( ((HttpServletRequest)pageContext.getRequest()).getSession().getAttribute("language") != null ) {
					g_sLanguage = (String)((HttpServletRequest)pageContext.getRequest()).getSession().getAttribute("language");
				}
				else{
					// default language is english
					g_sLanguage = "english";
					((HttpServletRequest)pageContext.getRequest()).getSession().setAttribute( "language", g_sLanguage );
				} 
			}
			catch( java.lang.IllegalStateException ie ) {            		
			}
        }
		
		String sLanguageClass = new StringBuffer().append( "com.eldaro.languages." ).append( g_sLanguage  ).toString() ;
		
	// s_types and s_types_tr are index-aligned: each label at position i describes the type at
	// position i.
	String[] s_types = {
		"VARCHAR", "INT", "FLOAT", "DATE", "DATETIME", "CHAR", "TEXT"
	};
	String[] s_types_tr =
		{ "字符串(VARCHAR)",
			"整数(INT)",
			"浮点数(FLOAT)",
			"日期(DATE)",
			"日期时间(DATETIME)",
			"字符(CHAR)",
			"文本(TEXT)" };
	String[] s_attributes = {
		"", "BINARY", "UNSIGNED", "UNSIGNED ZEROFILL"
	};

          out.write("\r\n");
          out.write("\r\n");

	// the pooled connection is given back however the page ends
	try {
		// From here on, the finally block returns DSConn to the pool however the page ends,
		// including when the permission check throws.
		DSConn.setCatalog(db);
          out.write("\r\n\r\n");
          out.write("\r\n");
          out.write("\r\n");

		//
		//	Ensure the user is authorized
		//

		checkManagerPermission(getRoleID(request));
	
          out.write("\r\n");

		// When a message is pending, it alone is shown in place of the header, and the table
		// listing then runs on the pooled connection, since mysql_select_db is called only in the
		// header branch.
		if( var.notEmpty("message") ){
			out.println( show_message( cfg, var) );
		}
		else {
		
          out.write("\r\n  ");
          out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");

	BodyTagSupport f_css = null;

	f_css = new SkinElementTag();
	f_css.setPageContext(pageContext);
	f_css.setParent(null);
	///  name attribute 
	((SkinElementTag) f_css).setName( "net.prilavex.global.skin.css");
      ((SkinElementTag) f_css).setDefault("../ebif/images/mm.css");
	
	
	//  SkinElementTag.doStartTag 

	try {
		// If the tag asks for a buffered body, pushBody sends out into a BodyContent until popBody
		// restores it; out is reassigned each time, so writes go to whichever writer is current.
		// SKIP_PAGE ends the request.
		int __tagEvalInt = f_css.doStartTag();
		if (__tagEvalInt != Tag.SKIP_BODY) {
			try {
				if (__tagEvalInt != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					f_css.setBodyContent((BodyContent) out);
				}
				f_css.doInitBody();
				do {
          out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
				} while (f_css.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__tagEvalInt != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		} 

		if (f_css.doEndTag() == Tag.SKIP_PAGE) {
			return;
		} 
	} finally {
		f_css.release();
	} 

          out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");

	BodyTagSupport fontwin = null;

	fontwin = new SkinElementTag();
	fontwin.setPageContext(pageContext);
	fontwin.setParent(null);
	///  name attribute 
	((SkinElementTag) fontwin).setName( "net.prilavex.modules.ebif.font_win");
      ((SkinElementTag) fontwin).setDefault("../ebif/images/font_win.gif");
	
	
	//  SkinElementTag.doStartTag 

	try {
		// Same body-buffering rules as the stylesheet tag, here around the window icon.
		int __tagEvalInt = fontwin.doStartTag();
		if (__tagEvalInt != Tag.SKIP_BODY) {
			try {
				if (__tagEvalInt != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					fontwin.setBodyContent((BodyContent) out);
				}
				fontwin.doInitBody();
				do {
          out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
				} while (fontwin.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__tagEvalInt != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		} 

		if (fontwin.doEndTag() == Tag.SKIP_PAGE) {
			return;
		} 
	} finally {
		fontwin.release();
	} 

          out.write("当前位置：\r\n");

		// Only var's db is replaced for display; the local db used for connecting and listing
		// keeps its value.
		if ((var.notEmpty("db_to_create"))) {
			var.set("db", var.get("db_to_create"));
		}

		if (var.notEmpty("db")) {
		
          out.write("\r\n     数据库[<font color=red>");
          // Names are decoded and then HTML-escaped before being written into the location line.
          out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("db"))));
          out.write("</font>]\r\n   ");

          if( 
			var.get("table") != null && !var.get("table").equals("") ) { 
		
          out.write("\r\n          - 数据表[<font color=red>");
          out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("table"))));
          out.write("</font>]\r\n   ");

		}	// end if get table  
		}	// end if var not empty db
	    // After this call "ds_conn" is a direct connection to db, so the table listing below runs
	    // on it instead of the pooled DSConn.
	    mysql_select_db( pageContext,cfg, server ,db );
	    
          out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\">"
                    + "<a href=\"#\" onClick=\"history.back();\">" );

	BodyTagSupport history_img = null;

	history_img = new SkinElementTag();
	history_img.setPageContext(pageContext);
	history_img.setParent(null);
	///  name attribute 
	((SkinElementTag) history_img).setName( "net.prilavex.global.skin.back");
      ((SkinElementTag) history_img).setDefault("../ebif/images/back2.gif");
	
	
	//  SkinElementTag.doStartTag 

	try {
		// Same body-buffering rules as the stylesheet tag, here around the back-button image.
		int __tagEvalInt = history_img.doStartTag();
		if (__tagEvalInt != Tag.SKIP_BODY) {
			try {
				if (__tagEvalInt != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					history_img.setBodyContent((BodyContent) out);
				}
				history_img.doInitBody();
				do {
          out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
				} while (history_img.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__tagEvalInt != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.popBody();
				}
			}
		} 

		if (history_img.doEndTag() == Tag.SKIP_PAGE) {
			return;
		} 
	} finally {
		history_img.release();
	} 

          out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
          out.write("\r\n");

		}	// end if var not empty message
	    // The database name is backtick-quoted; mysql_num_rows rewinds the cursor afterwards, so
	    // the loop below still reads every table.
	    ResultSet rs = mysql_query(pageContext,"SHOW TABLES FROM " + quoteIdentifier(db) );
		if( mysql_num_rows(rs) > 0 ) {
	    	
          out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n"
        		+"\t\t<tr>\r\n" 
				+"        <td class=\"btd\">数据表</td>\r\n" 
				+"        <td class=\"btd\">记录数</td>\r\n" 
				+"\t\t</tr>\r\n"
				+"    "
				 );

			String tableName ;
			int i = 0 ;
			while( rs.next() ){
				tableName = rs.getString(1);
		
	        // Each table's count uses its own quoted name, and the count statement is closed right
	        // after its value is read, one per table.
	        ResultSet rs2 = mysql_query(pageContext,
	            "SELECT COUNT(*) FROM "+ quoteIdentifier(tableName));
	        rs2.next(); 

			String bgcolor = (i % 2 == 0 ? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo") );
			out.println("<tr class=\"btd\">");		
			out.println("<td class=data><b>"+DBNameDeal.decode(tableName)+"</b></td>");		
	        out.println("<td >&nbsp;"+rs2.getString(1)+"</td>");
	        rs2.getStatement().close();
			out.println("</tr>");
			i++ ;
			}								 
		
        	out.println("</table>");
		}
	    else{
	    	
          out.write("\r\n    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n  <tr>\r\n    <td class=\"btd\">&nbsp;数据库不包含数据表。</td>\r\n  </tr>\r\n</table>\r\n");

	    }
		if( rs != null ){
			rs.close();
		}

          out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
          out.write("\r\n\r\n");
	} finally {
		// The pooled connection goes back to the pool, and any direct connection stored by
		// mysql_select_db is closed, so neither outlives the request.
		cm.releaseConnection(DSConn);
		Connection rawConn = (Connection) pageContext.getAttribute("ds_raw_conn");
		if (rawConn != null) {
			rawConn.close();
		}
	}
          out.write("\r\n\r\n");
        } catch (Throwable t) {
          // On any failure, buffered output is cleared when a buffer exists and the page context
          // forwards to error.jsp; the finally block releases the page context in every case.
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
        } finally {
          if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
      }
}
