/*
 * Writes one operation-log row with a prepared INSERT. Each call asks the DataSource given through
 * setDataSource for a connection and closes it afterwards.
 */
package net.prilavex.services.oprtlog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.Logger;

public class MySQLADO implements ADO
{
    private static final String INSERT_LOG = "INSERT INTO log_operation(id,oprt_date,user_id,type,description,data_copy) VALUES(?,?,?,?,?,?)";
	private Logger log=Logger.getLogger(MySQLADO.class);
    private DataSource datasource;

    public void setDataSource(DataSource datasrc)
    {
        datasource=datasrc;
    }
    
    public void insertLog(int id,Date oprt_date,
        String user_id,
        String type,
        String description,
        String data_copy)
    {
        Connection con = null;
        PreparedStatement pstmt = null;
        try
        {
            // setDataSource must have been called first, or this dereferences a null field.
            con = datasource.getConnection();
            pstmt = con.prepareStatement(INSERT_LOG);
            pstmt.setInt(1, id);
            // The java.util.Date becomes a SQL Timestamp through its millisecond value, which
            // keeps the time of day.
            pstmt.setTimestamp(2, new Timestamp(oprt_date.getTime()));
            pstmt.setString(3, user_id);
            pstmt.setString(4, type);
            pstmt.setString(5, description);
            // data_copy holds the copy file name, or null when no copy was kept.
            pstmt.setString(6, data_copy);
            pstmt.executeUpdate();
        }
        catch (SQLException ex1)
        {
            // Both database and data-source failures are logged and rethrown as EBFatalError,
            // which carries only the message.
            log.warn(ex1);
            throw new EBFatalError(ex1.getMessage());
        } 
        catch (EBServiceException ex2)
        {
            log.warn(ex2);
        	throw new EBFatalError(ex2.getMessage());
        }
        finally
        {
            try
            {
                // The statement is closed before its connection; a SQLException while closing is
                // ignored.
                if (pstmt != null)
                {
                    pstmt.close();
                }
                if (con != null)
                {
                    con.close();
                }
            }
            catch (SQLException ex)
            {
            }
        }
    }
}
