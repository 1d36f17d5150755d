/*
 * Checks in the running program that the configured DataSource reaches the database of each pool.
 * It asks each connection for its current database with select database().
 */
package net.prilavex.services.datasrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;

import net.prilavex.EBObjectLocator;
import net.prilavex.EBServiceException;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The pools of conf/datasrc.xml in the started program.
 */
public class DataSourceTest {

	private static String database(Connection con) throws Exception {
		try {
			ResultSet rs = con.createStatement().executeQuery("select database()");
			rs.next();
			return rs.getString(1);
		} finally {
			// Closes the connection even when the query fails, so each check releases what
			// getConnection gave out.
			con.close();
		}
	}

	@Test
	public void namedPoolsReachTheirDatabases() throws Exception {
		WebClient.start();
		DataSource ds = (DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
		assertEquals("prilavex", database(ds.getConnection()));
		assertEquals("james", database(ds.getConnection("james")));
		try {
			// A pool name that is not configured must fail with EBServiceException.
			ds.getConnection("none");
			fail();
		} catch (EBServiceException e) {
		}
	}
}
