/*
 * Implements DataSource for tests by opening a new JDBC connection to the prilavex MySQL database
 * on every request. The host comes from the prilavex.test.dbhost system property and defaults to
 * 127.0.0.1. The connection name is ignored, and no object pool is supplied.
 */
package net.prilavex.applications.ebif.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource {

	// MySQL
	private String driver = "org.gjt.mm.mysql.Driver";
	private String url = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";

	private String dbname = "root";
	private String dbpass = "";

	public Connection getConnection() throws EBServiceException {

		return getConnection("default");
	}
	public Connection getConnection(String name) throws EBServiceException {

		try {
			Class.forName(driver);
			return DriverManager.getConnection(url,dbname,dbpass);
		} catch(Exception e){
			e.printStackTrace();
			// The original cause is printed here but is not passed to the thrown exception.
			throw new EBServiceException();
		}
	}
	public ObjectPool getObjectPool() throws EBServiceException {

		return null;
	}
	public ObjectPool getObjectPool(String name) throws EBServiceException {

		return null;
	}
}
