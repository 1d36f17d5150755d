/*
 * Test DataSource that opens a new JDBC connection to the MySQL database prilavex on every
 * request, with no pooling. The host comes from the system property prilavex.test.dbhost and
 * defaults to 127.0.0.1.
 */
package net.prilavex.services.acl.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource {

	private String dbdriver = "org.gjt.mm.mysql.Driver";

	/**
	 * Built when the testDS is constructed, so later changes to the property do not affect this
	 * instance.
	 */
	private String dburl = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
	private String dbname = "root";
	private String dbpass = "";

	public testDS() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.prilavex.services.datasrc.DataSource#getConnection()
	 */
	public Connection getConnection() throws EBServiceException {
		// Delegates to the named overload with "default", which ignores the set name.
		return getConnection("default");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.prilavex.services.datasrc.DataSource#getConnection(java.lang.String)
	 */
	public Connection getConnection(String setname) throws EBServiceException {
		Connection con = null;
		try {
			// Loads the driver class so that it registers with DriverManager before the connection
			// is made.
			Class.forName(dbdriver);
			con = DriverManager.getConnection(dburl, dbname, dbpass);
		} catch (Exception e) {
			// A missing driver or a refused connection is printed here and then rethrown as
			// EBServiceException without its cause.
			e.printStackTrace();
			throw new EBServiceException();
		}
		return con;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.prilavex.services.datasrc.DataSource#getObjectPool()
	 */
	public ObjectPool getObjectPool() throws EBServiceException {
		// No pool is provided, so callers receive null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.prilavex.services.datasrc.DataSource#getObjectPool(java.lang.String)
	 */
	public ObjectPool getObjectPool(String setname) throws EBServiceException {
		return null;
	}

}
