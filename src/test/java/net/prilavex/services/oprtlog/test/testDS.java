package net.prilavex.services.oprtlog.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource
{
    /**
     * MYSQL JDBC Driver
     */
    private String driver="org.gjt.mm.mysql.Driver";

    /**
     * Mysql데이터 베이스URL
     */
    private String url="jdbc:mysql://" + System.getProperty("prilavex.test.dbhost", "127.0.0.1") + "/prilavex";

    /**
     * 數據庫用戶名
     */
    private String dbname="root";

    /**
     * 數據庫密碼
     */
    private String dbpass="";
    
    public Connection getConnection() throws EBServiceException
    {
        return getConnection("default");
    }

    /**
     * The dbname argument is ignored: every call connects to the same URL with the fixed user, and
     * any failure is printed and rethrown as EBServiceException.
     */
    public Connection getConnection(String dbname)
        throws EBServiceException
    {
        try
        {
            Class.forName(driver);
            return DriverManager.getConnection(url,this.dbname,dbpass);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new EBServiceException();
        }
    }

    public ObjectPool getObjectPool() throws EBServiceException
    {
        return null;
    }

    public ObjectPool getObjectPool(String dbname) throws EBServiceException
    {
        return null;
    }
}
