/*
 * Runs SQLUtil select and delete calls against the ebwebmail_pop3 table through MyDataSource and
 * prints what they return. Exceptions are printed rather than rethrown, so a failing query does
 * not fail the test.
 */
package net.prilavex.applications.ebwebmail.test;

import java.sql.Connection;
import java.sql.SQLException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.applications.ebwebmail.SQLUtil;
import net.prilavex.services.datasrc.DataSource;

public class SQLTest extends TestCase {

  DataSource datasource;

  public SQLTest(String name) {
    super(name);
  }
  
  public static Test suite() {
    return new TestSuite(SQLTest.class);
  }
  
  public void setUp() {
    datasource = new MyDataSource();
  }
  
  public static void main(String[] args) {
    TestRunner.run(SQLTest.class);
  }

  public void testSelect() {
    Connection conn = null;
    try {
      conn = datasource.getConnection();
      Object[] result = SQLUtil.select(conn, "ebwebmail_pop3", "account", "pop3_id", "123");
      System.out.println(result[0]);

      // Opens a separate connection and closes it at once; the next select still runs on conn.
      datasource.getConnection().close();
      Object[] result2 = SQLUtil.select(conn, "ebwebmail_pop3", new String[]{"account", "host"}, "pop3_id", "123");
      System.out.println(result2[0]);
      System.out.println(result2[1]);

      datasource.getConnection().close();
      Object[] result3 = SQLUtil.select(conn, "ebwebmail_pop3", new String[]{"account", "host"}, 
                             new String[]{"pop3_id", "user_id"}, new String[]{"123", "444444"});
      System.out.println(result3[0]);
      System.out.println(result3[1]);

      Object[] result4 = SQLUtil.select(conn, "ebwebmail_pop3", "count(*)", null, null);
      System.out.println(result4[0]);
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // conn is still null if getConnection threw; the resulting NullPointerException is swallowed
      // along with any close failure.
      try { conn.close(); }
      catch (Exception e) {}
    }
  }

  public void testDelete() {
    Connection conn = null;
    try {
      conn = datasource.getConnection();
      // The first delete matches on both pop3_id and user_id, using the same pair the select test
      // reads; the second matches on pop3_id alone.
      int result = SQLUtil.delete(conn, "ebwebmail_pop3", new String[]{"pop3_id", "user_id"}, new String[]{"123","444444"});
      System.out.println(result);
      
      int result2 = SQLUtil.delete(conn, "ebwebmail_pop3", "pop3_id", "2");
      System.out.println(result2);
    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // Closes conn in every outcome; a null or failed close is ignored.
      try { conn.close(); }
      catch (Exception e) {}
    }
  }
  
}
