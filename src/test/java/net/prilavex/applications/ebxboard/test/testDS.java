/*
 * Supplies JDBC connections for tests through the DataSource interface. It loads a MySQL driver
 * class and opens a DriverManager connection to the prilavex database on the host named by the
 * prilavex.test.dbhost system property, falling back to 127.0.0.1.
 */
package net.prilavex.applications.ebxboard.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

/**
 * Every call opens a new DriverManager connection, and the pool name is ignored.
 */
public class testDS implements DataSource {
	
		private String driver = "org.gjt.mm.mysql.Driver";
  	/**
  	 * The host is read once, when the instance is created, so the property must be set before
  	 * construction to take effect.
  	 */
  	private String url = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
  	private String dbname = "root";
  	private String dbpass = "";
  	
	  public Connection getConnection() throws EBServiceException	{
	  	return getConnection("default");
	  }
		
		public Connection getConnection(String poolName) throws EBServiceException{
  		try{
  			// Loading the class registers the driver with DriverManager before the connection is
  			// requested. A failure here or in connecting is printed and rethrown as an
  			// EBServiceException without its cause.
  			Class.forName(driver);
	  		return DriverManager.getConnection(url,dbname,dbpass);
	  	}catch(Exception e){
	  		e.printStackTrace();
	  		throw new EBServiceException();
	  	}
		}
  
  	public ObjectPool getObjectPool() throws EBServiceException{
  		// Both getObjectPool methods always return null.
  		return null;
  	}
  
  	public ObjectPool getObjectPool(String poolName) throws EBServiceException{
  		return null;
  	}
}
