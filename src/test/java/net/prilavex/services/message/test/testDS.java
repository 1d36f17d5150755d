/*
 * Test data source that opens a new MySQL connection on every call, with the host read from system
 * property prilavex.test.dbhost and defaulting to 127.0.0.1. The connection name is ignored, and
 * both object pool getters return null.
 */
package net.prilavex.services.message.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource{
	
	private String driver = "org.gjt.mm.mysql.Driver";
	private String url = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
	private String dbname = "root";
	private String dbpass = "";
	
	public testDS(){
	}
	
	public Connection getConnection() throws EBServiceException {
		return getConnection("default");
	}

	public Connection getConnection(String name) throws EBServiceException {
		try {
			// Loading the driver class on each call registers it with DriverManager before the
			// connection is requested.
			Class.forName(driver);
			Connection connection = DriverManager.getConnection(url, dbname, dbpass);			
			return connection;
		} catch (Exception e) {
			e.printStackTrace();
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
