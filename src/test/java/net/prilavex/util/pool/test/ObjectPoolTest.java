/*
 * Each test builds a new DataSourceImpl from a datasrc.xml written into a temp home. That file
 * holds a pool default of at most one connection and a pool two of at most two. The tests check
 * out and close connections to show that closing returns a connection, that a second close does
 * not return it twice, and that a connection killed on the server is replaced. The 20-second
 * timeouts turn a checkout that would wait forever on an exhausted pool into a failure.
 */
package net.prilavex.util.pool.test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.prilavex.services.datasrc.DataSourceImpl;

import org.junit.Before;
import org.junit.Test;

/**
 * The pools of the datasource service, on the local database "test" (the URL from the system
 * property test.jdbc.url).
 */
public class ObjectPoolTest {
	private static final String URL = System.getProperty("test.jdbc.url", "jdbc:mysql://localhost:3306/test");

	private DataSourceImpl datasrc;

	@Before
	public void setUp() throws Exception {
		File home = new File(System.getProperty("java.io.tmpdir"), "pooltest");
		new File(home, "conf").mkdirs();
		FileWriter out = new FileWriter(new File(home, "conf/datasrc.xml"));
		out.write("<datasource>"
				+ service("default", 1)
				+ service("two", 2)
				+ "</datasource>");
		out.close();
		// The property is set before initialize so that the service reads the file just written.
		System.setProperty("net.prilavex.global.home", home.getPath());
		datasrc = new DataSourceImpl();
		datasrc.initialize();
	}

	private String service(String name, int max) {
		return "<service><name>" + name + "</name><driver>org.gjt.mm.mysql.Driver</driver>"
				+ "<jdbc-url>" + URL + "</jdbc-url><username>root</username><password></password>"
				+ "<min-size></min-size><max-size>" + max + "</max-size>"
				+ "<verbose-trace>false</verbose-trace></service>";
	}

	/**
	 * With one connection allowed, the next checkout only gets through once the first is closed.
	 */
	@Test(timeout = 20000)
	public void closedConnectionReturnsToPool() throws Exception {
		Connection con = datasrc.getConnection();
		Statement left_open = con.createStatement();
		con.close();
		assertTrue(left_open.isClosed());
		Connection again = datasrc.getConnection();
		// With max-size 1 the same object comes back, so close put it back in the pool.
		assertSame(con, again);
		connectionId(again);
		again.close();
	}

	@Test(timeout = 20000)
	public void secondCloseDoesNotReturnTwice() throws Exception {
		Connection con = datasrc.getConnection("two");
		con.close();
		// Had the second close returned it again, the pool would hold it twice and both checkouts
		// below could be the same object.
		con.close();
		Connection first = datasrc.getConnection("two");
		Connection second = datasrc.getConnection("two");
		assertNotSame(first, second);
		first.close();
		second.close();
	}

	@Test(timeout = 20000)
	public void deadConnectionIsReplaced() throws Exception {
		Connection con = datasrc.getConnection();
		long id = connectionId(con);
		Connection killer = DriverManager.getConnection(URL, "root", "");
		// KILL ends the server thread behind the pooled connection without the pool knowing.
		killer.createStatement().execute("KILL " + id);
		killer.close();
		try {
			connectionId(con);
		} catch (SQLException e) {
		}
		con.close();
		Connection fresh = datasrc.getConnection();
		// A different id shows a new physical connection rather than the dead one.
		assertTrue(connectionId(fresh) != id);
		fresh.close();
	}

	private long connectionId(Connection con) throws SQLException {
		// CONNECTION_ID() is the server thread id, the same number that KILL takes.
		ResultSet rs = con.createStatement().executeQuery("SELECT CONNECTION_ID()");
		rs.next();
		return rs.getLong(1);
	}
}
