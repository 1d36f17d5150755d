/*
 * Opens a new JDBC connection on each request for the tests, reaching a database on the host named
 * by the system property prilavex.test.dbhost, or on the loopback address when that property is
 * unset.
 */
package net.prilavex.services.webstore.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource {
    private String driver = "org.gjt.mm.mysql.Driver";
    private String url	  = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
    private String dbname = "root";
    private String dbpass = "";

    public testDS() {
    }

    public Connection getConnection() throws EBServiceException {
        return getConnection("default");
    }

    /**
     * The pool name is ignored, so both overloads reach the same database. Any failure, such as a
     * missing driver class or a refused connection, is printed and rethrown as EBServiceException
     * without its cause.
     */
    public Connection getConnection(String poolname) throws EBServiceException {
        try {
            Class.forName(driver);
            return DriverManager.getConnection(url, dbname, dbpass);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EBServiceException();
        }
    }

    public ObjectPool getObjectPool() throws EBServiceException {
        return null;
    }

    public ObjectPool getObjectPool(String poolname) throws EBServiceException {
        return null;
    }
}
