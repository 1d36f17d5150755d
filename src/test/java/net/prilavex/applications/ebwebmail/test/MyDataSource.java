/*
 * Provides JDBC connections for the tests by loading the MySQL driver and connecting to the
 * prilavex database on the host named by system property prilavex.test.dbhost, defaulting to
 * 127.0.0.1.
 */
package net.prilavex.applications.ebwebmail.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class MyDataSource implements DataSource {

  private String driver = "org.gjt.mm.mysql.Driver"; 
  private String url = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
  private String dbname = "root"; 
  private String dbpass = "";

  public Connection getConnection() throws EBServiceException {
    return getConnection("default");
  }

  /**
   * Each call loads the driver and opens a fresh connection; failures are printed and rethrown as
   * EBServiceException.
   */
  public Connection getConnection(String dbname) throws EBServiceException {
    try {
      Class.forName(driver);
      // this. is needed because the parameter dbname hides the field holding the user name.
      return DriverManager.getConnection(url, this.dbname, this.dbpass);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new EBServiceException();
    }
  }

  public ObjectPool getObjectPool() throws EBServiceException { return null; }
  
  public ObjectPool getObjectPool(String dbname) throws EBServiceException { return null; }
  
  public static void main(String[] args) throws Exception {
    MyDataSource ds = new MyDataSource();
    System.out.println(ds.getConnection());
  }
  
}
