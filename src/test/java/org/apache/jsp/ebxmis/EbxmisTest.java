/*
 * Drives the ebxmis MySQL admin pages over HTTP as account -100. A class setup creates the scratch
 * database and table through the pages themselves, and a teardown drops the database over JDBC.
 * Names go through name(): forms that create or rename something get the plain name, while
 * parameters that point at an existing database, table or column get the encoded one. The shared
 * state is the static client, the database's plain name and its encoded form. A direct JDBC
 * connection, configured from prilavex/conf/ebxmis.conf, sets up or checks what the pages cannot
 * show.
 */
package org.apache.jsp.ebxmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Properties;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.eldaro.DBNameDeal;

/**
 * The MySQL admin pages in the started program, on a scratch database that the pages create with a
 * table of a Chinese name and two rows; each job, then one harmless mistake.
 */
public class EbxmisTest {

	/**
	 * These encoded names are computed once, and tests pass them wherever a page refers to the
	 * existing table or its columns.
	 */
	private static final String TABLE = name("中文表");
	private static final String ID = name("id");
	private static final String NAME = name("名称");
	private static final String COUNT = name("数量");
	/**
	 * One client serves all the tests; it is logged in once in the class setup.
	 */
	private static WebClient admin;
	private static String dbName;
	private static String db;

	@BeforeClass
	public static void createDatabaseAndTable() throws Exception {
		admin = WebClient.login("-100");
		// nanoTime gives each run its own database name, so a database left by an aborted run does
		// not clash.
		dbName = "ebx" + System.nanoTime();
		db = name(dbName);
		// The expected text is matched exactly as the page prints it, including the space before
		// the closing quote.
		assertTrue(page(admin, "db_create.jsp", "server", "0", "db_to_create", dbName).body
				.contains("数据库 '" + dbName + " '被创建。"));
		// the first form asks for the columns, the second creates the table
		assertTrue(page(admin, "tbl_create.jsp", "server", "0", "db", db, "table_to_create", "中文表", "num_fields", "3")
				.body.contains("name=\"table\" value=\"" + TABLE + "\""));
		// The field_* parameters repeat once per column, in order. field_unique 1 makes the second
		// column unique, which the duplicate insert at the end of the rows test relies on.
		assertTrue(page(admin, "tbl_create.jsp", "server", "0", "db", db, "table", TABLE, "table_to_create", "中文表",
				"submit", "1", "field_name", "id", "field_type", "INT", "field_length", "", "field_null", " not null",
				"field_default", "", "field_extra", "AUTO_INCREMENT", "field_primary", "0", "field_name", "名称",
				"field_type", "VARCHAR", "field_length", "20", "field_null", "", "field_default", "", "field_extra", "",
				"field_unique", "1", "field_name", "数量", "field_type", "INT", "field_length", "", "field_null", "",
				"field_default", "0", "field_extra", "").body.contains("数据表: 中文表 被创建。"));
		// Later tests count on these two rows being present.
		insert("苹果", "5");
		insert("香蕉", "7");
	}

	@AfterClass
	public static void dropDatabase() throws Exception {
		// The database is dropped over JDBC so cleanup does not depend on the pages. db is the
		// encoded name and is used unquoted, as everywhere in this class.
		Connection conn = jdbc();
		conn.createStatement().executeUpdate("DROP DATABASE IF EXISTS " + db);
		conn.close();
	}

	@Test
	public void theServerPageCreatesAndDropsDatabasesShowsVariablesAndProcessesAndKillsOne() throws Exception {
		// index.jsp is a frameset, and both frames must carry server=0.
		String frames = page(admin, "index.jsp").body;
		assertTrue(frames.contains("src=\"left.jsp?server=0\"") && frames.contains("src=\"main.jsp?server=0\""));
		assertTrue(page(admin, "main.jsp").body.contains("运行于MySQL数据库版本"));
		// a query of the page's helpers leaves no statement open once its result is closed
		Connection conn = jdbc();
		// Calls the index page class's mysql_query helper directly on a plain JDBC connection,
		// outside any request.
		ResultSet result = new org.apache.jsp.index$jsp().mysql_query(conn, "SELECT 1");
		java.sql.Statement stmt = result.getStatement();
		result.close();
		// Closing the result must close its statement too, or each helper query would leave one
		// statement open.
		assertTrue(stmt.isClosed());
		conn.close();
		// A second database, created by its plain name and dropped again further down.
		String other = dbName + "b";
		page(admin, "db_create.jsp", "server", "0", "db_to_create", other);
		String left = page(admin, "left.jsp?server=0").body;
		assertTrue(left.contains(">" + other + "</b></a>"));
		// the mistake: a database that is there already
		assertTrue(page(admin, "db_create.jsp", "server", "0", "db_to_create", other).body.contains("database exists"));
		// Follows two links: the database's entry in the left frame, then the link on its page
		// whose query drops it. href takes the nearest href before the matched text.
		String dropped = get(href(get(href(left, ">" + other + "<")).body, "sql_query=DROP+DATABASE")).body;
		// After the drop, the page shows the server page's version line as well as the drop
		// message.
		assertTrue(dropped.contains("数据库 '" + other + "' 被删除。") && dropped.contains("运行于MySQL数据库版本"));
		assertFalse(page(admin, "left.jsp?server=0").body.contains(">" + other + "</b></a>"));
		left = page(admin, "left.jsp?server=0").body;
		assertTrue(left.contains(">" + dbName + "</b></a>") && left.contains("table=" + TABLE + "\" target=\"jspmain\">中文表</a>"));
		// The system variables link must list MySQL's version_comment variable.
		assertTrue(get(href(left, ">系统变量<")).body.contains("&nbsp;version_comment&nbsp;"));

		// A separate JDBC connection serves as the process to kill, and its CONNECTION_ID picks
		// its row in the process list.
		Connection victim = jdbc();
		ResultSet rs = victim.createStatement().executeQuery("SELECT CONNECTION_ID()");
		rs.next();
		String processes = get(href(left, ">进程<")).body;
		// The trailing & makes the match exact: for id 12, the link for id 123 would otherwise
		// match too.
		String kill = href(processes, "sql_query=KILL+" + rs.getString(1) + "&");
		assertTrue(get(kill).body.contains("终止进程成功!"));
		// isValid(5) checks the connection with a 5-second timeout and fails because the server
		// ended that thread.
		assertFalse(victim.isValid(5));
		// the mistake: a process that is gone
		assertTrue(get(kill).body.contains("Unknown thread id"));
	}

	@Test
	public void aDatabaseShowsItsTablesPrintsDumpsAndRunsPastedAndUploadedSql() throws Exception {
		String details = page(admin, "db_details.jsp", "server", "0", "db", db).body;
		// db_details lists tables by their plain names and links the print view with the encoded
		// database name.
		assertTrue(details.contains("<b>中文表</b>") && details.contains("href=\"db_printview.jsp?server=0&db=" + db));
		assertTrue(page(admin, "db_printview.jsp", "server", "0", "db", db).body.contains("<b>中文表</b></td>"));
		// a database named outside the pages, with a '-', shows its tables and is dropped by its link
		String hyphen = dbName + "-b";
		Connection conn = jdbc();
		// Backticks are needed for the hyphen over JDBC. The page gets the raw name, not an
		// encoded one, because this database never went through name().
		conn.createStatement().executeUpdate("CREATE DATABASE `" + hyphen + "`");
		conn.close();
		// A database without tables shows the empty-database message instead of a list.
		String empty = page(admin, "db_details.jsp", "server", "0", "db", hyphen).body;
		assertTrue(empty.contains("数据库不包含数据表。"));
		assertTrue(get(href(empty, "sql_query=DROP+DATABASE")).body.contains("数据库 '" + hyphen + "' 被删除。"));
		// what=data gives the CREATE TABLE and the rows. The dump uses the encoded table name and
		// quotes every value, even the count 5.
		String dump = page(admin, "db_dump.jsp", "server", "0", "db", db, "what", "data").body;
		assertTrue(dump.contains("CREATE TABLE " + TABLE + " (") && dump.contains(", '苹果', '5')"));

		// pasted statements run one by one; a single query shows its rows
		page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query",
				"CREATE TABLE t_sql (a INT, b VARCHAR(10));\nINSERT INTO t_sql VALUES (1, '一');");
		// t_sql was created by the pasted statement under a plain name, so later queries use it
		// without name().
		assertTrue(page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query", "SELECT * FROM t_sql").body
				.contains("<td class=\"btd\">&nbsp;一&nbsp;</td>"));
		// a statement without FROM names no table
		assertTrue(page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query", "SHOW TABLES").body
				.contains("&nbsp;t_sql&nbsp;"));
		// Two statements separated by ;\n, turned into GBK bytes as a browser would send the file.
		byte[] file = "INSERT INTO t_sql VALUES (2, '二');\nINSERT INTO t_sql VALUES (3, '三');\n".getBytes("GBK");
		// server and db travel as ordinary parts before the file part named sql_file.
		assertTrue(admin.upload("/prilavex/ebxmis/db_readfile.jsp", "sql_file", "more.sql", file, "server", "0", "db", db)
				.body.contains("成功。"));
		// Row 3 proves that the file's second statement ran as well.
		assertTrue(page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query", "SELECT * FROM t_sql WHERE a = 3")
				.body.contains("&nbsp;三&nbsp;"));
		// a ';' or an escaped quote inside a literal stays in its statement
		file = "INSERT INTO t_sql VALUES (4, 'it\\'s');\nINSERT INTO t_sql VALUES (5, '甲;乙');\n".getBytes("GBK");
		// In the Java source, 'it\\'s' puts it\'s into the file, a backslash-escaped quote, while
		// '甲;乙' carries a ';' inside the literal.
		assertTrue(admin.upload("/prilavex/ebxmis/db_readfile.jsp", "sql_file", "quoted.sql", file, "server", "0", "db", db)
				.body.contains("成功。"));
		// a > 3 selects only rows 4 and 5 of the upload.
		String quoted = page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query", "SELECT * FROM t_sql WHERE a > 3").body;
		assertTrue(quoted.contains("&nbsp;甲;乙&nbsp;") && quoted.contains("&nbsp;it's&nbsp;"));
		// the mistake: a statement that is no SQL
		assertTrue(page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query", "SELEC * FROM t_sql").body
				.contains("error in your SQL syntax"));
	}

	@Test
	public void aTableIsCopiedAlteredWidenedPrintedDumpedAndRenamed() throws Exception {
		// copy is the encoded name of the new table: the form gets the plain name, and later pages
		// get copy.
		String copy = name("水果表");
		assertTrue(page(admin, "tbl_copy.jsp", "server", "0", "db", db, "table", TABLE, "new_name", "水果表", "what", "data")
				.body.contains("<b>水果表</b>"));
		// a table named outside the pages, with a '-', is copied
		Connection conn = jdbc();
		// Backticks around t-copy are needed for the hyphen; the encoded db needs none.
		conn.createStatement().executeUpdate("CREATE TABLE " + db + ".`t-copy` (a INT)");
		conn.createStatement().executeUpdate("INSERT INTO " + db + ".`t-copy` VALUES (1)");
		// The page gets t-copy as it is, not through name(), because the table was made outside
		// the pages.
		String copied = page(admin, "tbl_copy.jsp", "server", "0", "db", db, "table", "t-copy", "new_name", "副本", "what", "data").body;
		assertTrue(copied.contains("复制表成功") && copied.contains("<b>副本</b>"));
		conn.createStatement().executeUpdate("DROP TABLE " + db + ".`t-copy`");
		conn.close();
		// Column 数量, addressed by its encoded name in field_orig, is renamed to 库存 with default 1,
		// and the resulting structure page lists the new name.
		assertTrue(page(admin, "tbl_alter.jsp", "server", "0", "db", db, "table", copy, "field_orig", COUNT, "field_name",
				"库存", "field_type", "INT", "field_length", "11", "field_null", "", "field_default", "1", "field_extra", "",
				"submit", "1").body.contains("<td>库存&nbsp;</td>"));
		// after_field --end-- puts the new column last, which is why the dumped row below ends in
		// NULL.
		assertTrue(page(admin, "tbl_addfield.jsp", "server", "0", "db", db, "table", copy, "after_field", "--end--",
				"field_name", "产地", "field_type", "VARCHAR", "field_length", "30", "field_null", "", "field_default", "",
				"field_extra", "", "submit", "1").body.contains("<td>产地&nbsp;</td>"));
		String print = page(admin, "tbl_printview.jsp", "server", "0", "db", db, "table", copy).body;
		// id is NOT NULL, 库存 may be empty
		assertTrue(print.replaceAll("\\s+", "").contains("<td>id&nbsp;</td><td>int(11)&nbsp;</td><td>&nbsp;</td><td>否&nbsp;</td>"));
		assertTrue(print.replaceAll("\\s+", "").contains("<td>库存&nbsp;</td><td>int(11)&nbsp;</td><td>&nbsp;</td><td>是&nbsp;</td>"));
		String dump = page(admin, "tbl_dump.jsp", "server", "0", "db", db, "table", copy, "what", "data").body;
		// The copied 香蕉 row keeps its count of 7 and holds NULL for the column added last.
		assertTrue(dump.contains(", '香蕉', '7', NULL)"));
		assertTrue(page(admin, "tbl_rename.jsp", "server", "0", "db", db, "table", copy, "new_name", "果品表").body
				.contains("数据表[<font color=red>果品表</font>]"));
		// a table made elsewhere keeps a name that the pages quote; a value may hold a quote
		conn = jdbc();
		conn.createStatement().executeUpdate("CREATE TABLE " + db + ".`t-x` (a INT, b VARCHAR(10))");
		// 'it''s' is SQL's doubled quote, so the stored value is it's.
		conn.createStatement().executeUpdate("INSERT INTO " + db + ".`t-x` VALUES (1, 'it''s'), (2, 'its')");
		try {
			assertTrue(page(admin, "tbl_alter.jsp", "server", "0", "db", db, "table", "t-x", "field_orig", "a", "field_name", "编号",
					"field_type", "INT", "field_length", "11", "field_null", "", "field_default", "", "field_extra", "", "submit", "1")
					.body.contains("<td>编号&nbsp;</td>"));
			assertTrue(page(admin, "tbl_addfield.jsp", "server", "0", "db", db, "table", "t-x", "after_field", "b", "field_name", "备注",
					"field_type", "VARCHAR", "field_length", "10", "field_null", "", "field_default", "", "field_extra", "", "submit", "1")
					.body.contains("<td>备注&nbsp;</td>"));
			// Searches column b for the value it's. Exactly one matching row shows the quote
			// reached the query intact.
			assertTrue(page(admin, "tbl_select.jsp", "server", "0", "db", db, "table", "t-x", "param", "b", "sessionMaxRows", "30",
					"names", "b", "types", "VARCHAR", "fields", "it's", "fields1", "aa").body.contains("查询出 1 条记录"));
			assertTrue(page(admin, "tbl_rename.jsp", "server", "0", "db", db, "table", "t-x", "new_name", "旧表").body
					.contains("数据表[<font color=red>旧表</font>]"));
		} finally {
			// Both possible names are dropped, t-x and the encoded 旧表, so cleanup works whether or
			// not the rename step passed.
			conn.createStatement().executeUpdate("DROP TABLE IF EXISTS " + db + ".`t-x`, " + db + "." + name("旧表"));
			conn.close();
		}
		// the mistake: a table without a name
		assertTrue(page(admin, "tbl_create.jsp", "server", "0", "db", db, "table_to_create", "", "submit", "1", "field_name",
				"a", "field_type", "INT", "field_length", "", "field_null", "", "field_default", "", "field_extra", "")
				.body.contains("Incorrect table name ''"));
	}

	@Test
	public void tablePropertiesSetKeysAndIndexesAndDropAColumn() throws Exception {
		// Created over JDBC with a primary key on a alone, so the page's key links have something
		// to change.
		String table = name("属性表");
		Connection conn = jdbc();
		conn.createStatement().executeUpdate("CREATE TABLE " + db + "." + table + " (a INT NOT NULL PRIMARY KEY, b INT NOT NULL, c INT)");
		conn.close();
		// props is kept so that its links can be followed after the column set changes.
		String props = page(admin, "tbl_properties.jsp", "server", "0", "db", db, "table", table).body;
		// the page's own connection to the database is closed when the page ends
		Connection status = jdbc();
		// If each of the three loads below left its connection open, Threads_connected would reach
		// before + 3 and the check would fail.
		int before = connected(status);
		for (int i = 0; i < 3; i++)
			page(admin, "tbl_properties.jsp", "server", "0", "db", db, "table", table);
		assertTrue(connected(status) < before + 3);
		status.close();
		get(href(props, "ADD+PRIMARY+KEY%28a%2C+b%29"));
		get(href(props, "ADD+INDEX%28c%29"));
		String keys = page(admin, "db_readdump.jsp", "server", "0", "db", db, "sql_query", "SHOW KEYS FROM " + table).body
				.replaceAll("\\s+", "");
		// Key_name, Seq_in_index, Column_name
		assertTrue(keys.contains("&nbsp;PRIMARY&nbsp;</td><tdclass=\"btd\">&nbsp;2&nbsp;</td><tdclass=\"btd\">&nbsp;b&nbsp;"));
		// An index named c covers column c as its first part.
		assertTrue(keys.contains("&nbsp;c&nbsp;</td><tdclass=\"btd\">&nbsp;1&nbsp;</td><tdclass=\"btd\">&nbsp;c&nbsp;"));
		// a Chinese default shows as it is, on the page and in the dump
		assertTrue(page(admin, "tbl_addfield.jsp", "server", "0", "db", db, "table", table, "after_field", "--end--",
				"field_name", "d", "field_type", "VARCHAR", "field_length", "5", "field_null", "", "field_default", "无",
				"field_extra", "", "submit", "1").body.replaceAll("\\s+", "").contains("<td>无&nbsp;</td>"));
		// The structure dump shows the Chinese default as a plain literal.
		assertTrue(page(admin, "tbl_dump.jsp", "server", "0", "db", db, "table", table, "what", "structure").body
				.contains("DEFAULT '无'"));
		// The trailing & limits the match to column c rather than any column name beginning with
		// c.
		String drop = href(props, "DROP+c&");
		// After the drop, the structure page no longer lists c.
		assertFalse(get(drop).body.contains("<td>c&nbsp;</td>"));
		// the mistake: the column is gone already
		assertTrue(get(drop).body.contains("check that it exists"));
	}

	@Test
	public void rowsAreBrowsedInsertedEditedSearchedAndDeleted() throws Exception {
		// The insert form names each column by its encoded name in hidden field inputs.
		assertTrue(get("tbl_change.jsp?server=0&db=" + db + "&table=" + TABLE + "&goto=db_details.jsp").body
				.contains("<input type=\"hidden\" name=\"field\" value=\"" + NAME + "\">"));
		assertTrue(insert("橙子", "9").body.contains("修改已经被保存。"));
		// the edit form selects only the members of a SET value, so saving it keeps the value
		Connection sets = jdbc();
		sets.createStatement().executeUpdate("CREATE TABLE " + db + ".t_set (a INT PRIMARY KEY, s SET('a','ab'))");
		sets.createStatement().executeUpdate("INSERT INTO " + db + ".t_set VALUES (1, 'ab')");
		sets.close();
		// primary_key is a WHERE condition sent GBK-encoded. The stored value ab must select only
		// option ab, so option a shows unselected.
		assertTrue(get("tbl_change.jsp?server=0&db=" + db + "&table=t_set&primary_key=" + gb(" a = '1'")).body
				.replaceAll("\\s+", "").contains("<optionvalue=\"a\">a</option>"));
		// a table and a column whose names hold a space
		sets = jdbc();
		sets.createStatement().executeUpdate("CREATE TABLE " + db + ".`t list` (a INT PRIMARY KEY, `b c` VARCHAR(10))");
		// The space in t list is sent as + in the query string.
		assertTrue(get("tbl_change.jsp?server=0&db=" + db + "&table=t+list").body.contains("name=\"field\" value=\"b c\""));
		assertTrue(page(admin, "tbl_replace.jsp", "server", "0", "db", db, "table", "t list", "goto", "tbl_properties.jsp",
				"sql_query", "", "pos", "0", "field", "a", "fields", "1", "field", "b c", "fields", "一").body.contains("修改已经被保存。"));
		sets.createStatement().executeUpdate("DROP TABLE " + db + ".`t list`");
		sets.close();
		// one row a page, in the order of id: the third page holds the new row
		String browse = get("sql.jsp?server=0&db=" + db + "&table=" + TABLE + "&sql_query=SELECT+*+FROM+" + TABLE
				+ "&sql_order=+order+by+" + ID + "+ASC&sessionMaxRows=1&pos=2").body;
		// pos=2 with sessionMaxRows=1 skips two rows in id order, so only the third row, 橙子,
		// appears.
		assertTrue(browse.contains("&nbsp;橙子&nbsp;") && !browse.contains("&nbsp;苹果&nbsp;"));
		// a Chinese condition stays in the column sort links, the page forms and the edit links
		String query = "SELECT * FROM " + TABLE + " WHERE " + NAME + " <> '香蕉'";
		// Runs a filtered query, then follows the sort link in the 名称 column header.
		String sorted = get(href(get("sql.jsp?server=0&db=" + db + "&table=" + TABLE + "&sql_query=" + gb(query)).body,
				">名称</a>")).body;
		// The filter must survive sorting: 香蕉 stays excluded, and the query sits unchanged in the
		// page's form.
		assertTrue(!sorted.contains("&nbsp;香蕉&nbsp;") && sorted.contains("name=sql_query value=\"" + query + "\""));
		assertTrue(href(sorted, ">编辑<").contains("&sql_query=" + gb(query) + "&"));

		// Opens the edit form of the row shown on the browse page, 橙子.
		String form = get(href(browse, ">编辑<")).body;
		// 26 is the length of name="primary_key" value=", so key begins at the condition text.
		String key = form.substring(form.indexOf("name=\"primary_key\" value=\"") + 26);
		key = key.substring(0, key.indexOf('"'));
		// Posting the key back with new values edits that row, and the result page shows its new
		// name.
		assertTrue(page(admin, "tbl_replace.jsp", "server", "0", "db", db, "table", TABLE, "goto", "sql.jsp", "sql_query",
				"SELECT * FROM " + TABLE, "pos", "0", "primary_key", key, "field", ID, "fields", "3", "field", NAME,
				"fields", "红橙", "field", COUNT, "fields", "10").body.contains("&nbsp;红橙&nbsp;"));
		// a name with a quote is saved, and its row opens for editing by the condition that its edit link names
		assertTrue(insert("it's", "8").body.contains("修改已经被保存。"));
		// The condition is NAME = 'it\'s' with a backslash escape, sent GBK-encoded.
		assertTrue(get("tbl_change.jsp?server=0&db=" + db + "&table=" + TABLE + "&primary_key=" + gb(" " + NAME + " = 'it\\'s'"))
				.body.contains("value=\"it's\""));
		// The pattern %橙% in the name column matches only the row just renamed to 红橙.
		String found = get("tbl_select.jsp?server=0&db=" + db + "&table=" + TABLE + "&param=" + ID + "&param=" + NAME
				+ "&sessionMaxRows=30&names=" + NAME + "&types=VARCHAR&fields=" + gb("%橙%") + "&fields1=").body;
		assertTrue(found.contains("查询出 1 条记录") && found.contains("&nbsp;红橙&nbsp;"));
		// a range with its upper end alone
		String upTo = get("tbl_select.jsp?server=0&db=" + db + "&table=" + TABLE + "&param=" + NAME + "&sessionMaxRows=30&names="
				+ COUNT + "&types=INT&fields=&fields1=6").body;
		// With an empty lower bound and 6 as the upper bound, only 苹果 with count 5 qualifies; 香蕉
		// has 7, it's 8 and 红橙 10.
		assertTrue(upTo.contains("查询出 1 条记录") && upTo.contains("&nbsp;苹果&nbsp;"));
		// Follows the delete link of the single found row, 红橙.
		assertTrue(get(href(found, ">删除<")).body.contains("已删除"));
		// a row holding NULL is found by its link
		Connection conn = jdbc();
		// A row whose count is NULL checks that the delete link of such a row still finds it.
		conn.createStatement().executeUpdate("INSERT INTO " + db + "." + TABLE + " (" + NAME + ", " + COUNT + ") VALUES ('pear', NULL)");
		conn.close();
		String nulls = "sql.jsp?server=0&db=" + db + "&table=" + TABLE + "&sql_query=SELECT+*+FROM+" + TABLE + "+WHERE+" + COUNT + "+IS+NULL";
		get(href(get(nulls).body, ">删除<"));
		// No remaining row with a NULL count proves that the link's condition matched the row.
		assertTrue(get(nulls).body.contains("没有符合条件的记录"));
		// the mistake: a name that the table holds already
		assertTrue(insert("苹果", "1").body.contains("Duplicate entry"));
	}

	@Test
	public void aTableGrantLetsUsersReadButNotWrite() throws Exception {
		// The ACL operation for a table is the application prefix followed by the encoded db and
		// table.
		String operation = "net.prilavex.applications.ebxmis." + db + "." + TABLE;
		String users = "系统用户";
		assertTrue(get("addacl.jsp?db=" + db + "&table=" + TABLE).body.contains("value=\"" + operation + "\""));
		// Grants read to role -2, and a successful grant answers with a redirect to addacl.jsp
		// with close=1.
		assertTrue(page(admin, "addaclop.jsp", "operation", operation, "role_id", "-2", "db", db, "table", TABLE, "read",
				"1", "allow", "1").location.startsWith("/prilavex/ebxmis/addacl.jsp?close=1"));
		// The ACL page then lists the role under the name held in users.
		assertTrue(get("acl.jsp?db=" + db + "&table=" + TABLE).body.contains(users));

		AccountService accounts = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
		// createEvent runs for the new account before WebClient.login, which reads that account's
		// portal XML.
		AccountHook portal = accounts.getAccountHook("net.prilavex.applications.ebif.EBIF");
		EBString none = new EBString("");
		EBString username = new EBString("ebx" + System.nanoTime());
		// A throwaway account with a unique user name; findAccountsByName then yields its id.
		accounts.addAccount(new Account(0, username, none, username, none, 0, none, none, none, new java.util.Date(), none,
				none, none, none, none, none, none, none, none, new java.util.Date()), "0");
		String id = accounts.findAccountsByName(username)[0].getID();
		try {
			portal.createEvent(id, new HashMap());
			WebClient user = WebClient.login(id);
			String browse = "sql.jsp?server=0&db=" + db + "&table=" + TABLE + "&sql_query=SELECT+*+FROM+" + TABLE;
			// Browsing reaches the rows, while the edit form and the browse with access=4 both end
			// on the page's error text.
			assertTrue(page(user, browse + "&access=1").body.contains("&nbsp;苹果&nbsp;"));
			assertTrue(page(user, "tbl_change.jsp", "server", "0", "db", db, "table", TABLE).body.contains("出错了"));
			assertTrue(page(user, browse + "&access=4").body.contains("出错了"));
			// the mistake: a user grants himself
			assertEquals(500, page(user, "addaclop.jsp", "operation", operation, "role_id", id, "db", db, "table", TABLE,
					"write", "1", "allow", "1").status);
		} finally {
			// Cleanup removes every ACL node of the operation, then the hook's data for the
			// account, then the account itself, even when an assertion has failed.
			ACLManager acl = ((ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).getACLManager();
			ACLNode[] nodes = acl.getACLNodes(operation);
			for (int i = 0; i < nodes.length; i++)
				acl.removeACL(nodes[i].getID());
			portal.removeEvent(id);
			accounts.removeAccount(id);
		}
	}

	/** A row put in through tbl_replace.jsp, as the form of tbl_change.jsp sends it. */
	private static WebClient.Response insert(String name, String count) throws Exception {
		// Each column is sent as a field name followed by its fields value, in column order, with
		// ID sent empty.
		return page(admin, "tbl_replace.jsp", "server", "0", "db", db, "table", TABLE, "goto", "db_details.jsp", "sql_query",
				"", "pos", "0", "field", ID, "fields", "", "field", NAME, "fields", name, "field", COUNT, "fields", count);
	}

	private static WebClient.Response page(WebClient client, String page, String... pairs) throws Exception {
		// Every page call is a form POST, even for an address that already carries a query, such
		// as left.jsp?server=0.
		return client.post("/prilavex/ebxmis/" + page, pairs);
	}

	private static WebClient.Response get(String page) throws Exception {
		// Always sent as admin, with any parameters already written into the page string.
		return admin.get("/prilavex/ebxmis/" + page);
	}

	/** The link of the page whose address or text holds the part. */
	private static String href(String body, String part) {
		// The failed assertion reports the missing part as its message.
		int at = body.indexOf(part);
		assertTrue(part, at >= 0);
		// The nearest href=" before the match is taken, so part may sit in the link's address or
		// in its text; +6 skips href=".
		int start = body.lastIndexOf("href=\"", at) + 6;
		return body.substring(start, body.indexOf('"', start));
	}

	/** A name as the pages keep it in the database. */
	private static String name(String s) {
		// Wraps s with the GBK encoding, takes its iso() form and passes that to
		// DBNameDeal.encode.
		return DBNameDeal.encode(new EBString(s, "GBK").iso());
	}

	private static String gb(String s) throws Exception {
		// GBK URL-encoding, the same one WebClient.post uses for form values, for parameters
		// written into a GET address.
		return java.net.URLEncoder.encode(s, "GBK");
	}

	private static int connected(Connection conn) throws Exception {
		java.sql.ResultSet rs = conn.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'");
		rs.next();
		// SHOW STATUS returns Variable_name and Value, so column 2 holds the count.
		return rs.getInt(2);
	}

	/** The server of the pages, from their settings. */
	private static Connection jdbc() throws Exception {
		Properties conf = new Properties();
		// The path is relative, so the tests must run from the folder that holds prilavex/conf.
		FileInputStream in = new FileInputStream("prilavex/conf/ebxmis.conf");
		conf.load(in);
		in.close();
		// Connects without a default database, so each statement qualifies its tables with db.
		return DriverManager.getConnection("jdbc:mysql://" + conf.getProperty("host") + ":" + conf.getProperty("port")
				+ "/?user=" + conf.getProperty("user") + "&password=" + conf.getProperty("password"));
	}
}
