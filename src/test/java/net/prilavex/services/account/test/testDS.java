package net.prilavex.services.account.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

/**
 * PrilaVex Account Service
 */
public class testDS implements DataSource{
	private String driver = "org.gjt.mm.mysql.Driver";
	private String url = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
	private String dbname = "root";
	private String dbpass = "";
	
	public Connection getConnection() throws EBServiceException {
		return getConnection("default");
	}
	
	/**
	 * The driver class is loaded on each call; any failure is printed and rethrown as
	 * EBServiceException without a cause.
	 */
	public Connection getConnection(String name) throws EBServiceException{
		try {
			Class.forName(driver);
			return DriverManager.getConnection(url,dbname,dbpass);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EBServiceException();
		}
	}
	
	/**
	 * Returns null, so callers of this test source cannot use a pool.
	 */
	public ObjectPool getObjectPool() throws EBServiceException{
		return null;
	}
	
	public ObjectPool getObjectPool(String name) throws EBServiceException{
		return null;
	}
}
