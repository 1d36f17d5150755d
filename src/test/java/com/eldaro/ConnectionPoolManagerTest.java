package com.eldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

/**
 * The pool that the ebxmis pages share, on the server of their settings: which connection a page
 * gets back, and the statements that the pages run as queries.
 */
public class ConnectionPoolManagerTest {

	@Test
	public void aReleasedConnectionWaitsOnlyForPagesOfItsOwnUrl() throws Exception {
		final ConnectionPoolManager cm = pool("mysql");
		cm.setOpenConnectionCount(1);
		Connection first = cm.getConnection();
		Connection second = cm.getConnection();
		cm.releaseConnection(first);
		// one connection waits; the one beyond the count is closed
		cm.releaseConnection(second);
		assertTrue(second.isClosed());
		assertSame(first, cm.getConnection());
		cm.releaseConnection(first);
		cm.setDbURL(url("information_schema"));
		Connection other = cm.getConnection();
		assertNotSame(first, other);
		other.close();
		first.close();
		// a page of another request that sets its own URL meanwhile does not change this page's
		final String mysql = url("mysql");
		Thread page = new Thread() {
			public void run() {
				cm.setDbURL(mysql);
			}
		};
		page.start();
		page.join();
		other = cm.getConnection();
		assertEquals("information_schema", other.getCatalog());
		other.close();
	}

	@Test
	public void statementsWithoutRowsAnswerAnEmptyResult() throws Exception {
		Connection conn = pool("mysql").getConnection();
		try {
			assertFalse(ConnectionPoolManager.executeQuery(conn.prepareStatement("CREATE TEMPORARY TABLE t (a INT)")).next());
			assertFalse(ConnectionPoolManager.executeQuery(conn.prepareStatement("INSERT INTO t VALUES (7)")).next());
			ResultSet rs = ConnectionPoolManager.executeQuery(conn.prepareStatement("SELECT a FROM t"));
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));
			// closing the result closes its statement on the pooled connection
			java.sql.Statement stmt = rs.getStatement();
			rs.close();
			assertTrue(stmt.isClosed());
		} finally {
			conn.close();
		}
	}

	private static ConnectionPoolManager pool(String db) throws Exception {
		ConnectionPoolManager cm = new ConnectionPoolManager();
		cm.setDriver("org.gjt.mm.mysql.Driver");
		cm.setDbURL(url(db));
		return cm;
	}

	/** The URL of a database as the pages build it from their settings. */
	private static String url(String db) throws Exception {
		Properties conf = new Properties();
		FileInputStream in = new FileInputStream("prilavex/conf/ebxmis.conf");
		conf.load(in);
		in.close();
		return "jdbc:mysql://" + conf.getProperty("host") + ":" + conf.getProperty("port") + "/" + db + "?user="
				+ conf.getProperty("user") + "&password=" + conf.getProperty("password");
	}
}
