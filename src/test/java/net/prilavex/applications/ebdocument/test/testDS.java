/*
 * Gives the tests JDBC connections to a MySQL database whose host comes from the
 * prilavex.test.dbhost system property, defaulting to the local address. No object pool is
 * supplied.
 */
package net.prilavex.applications.ebdocument.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource {

    private String driver = "org.gjt.mm.mysql.Driver";
    private String url = "jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";
    private String dbname = "root";
    private String dbpass = "";

    public Connection getConnection() throws EBServiceException {
        return getConnection("default");
    }

    /**
     * Every data-source name yields a new connection to the same URL, and the driver class is
     * loaded on each call. Any failure is printed and rethrown as an EBServiceException without
     * its cause.
     */
    public Connection getConnection(String dsName)
        throws EBServiceException {
        try {
            Class.forName(driver);
            return DriverManager.getConnection(url,dbname,dbpass);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EBServiceException();
        }
    }

    public ObjectPool getObjectPool()
        throws EBServiceException {
        return null;
    }

    public ObjectPool getObjectPool(String dsName)
        throws EBServiceException {
        return null;
    }
}
