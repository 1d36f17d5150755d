/*
 * Builds INSERT, DELETE and single-row SELECT statements from a table name and column names,
 * binding values as PreparedStatement parameters in the order the names are given. Table and
 * column names go into the SQL text as they are; only values are sent as ? parameters. Each method
 * closes its statement in finally, ignoring errors from close, and leaves the connection to the
 * caller.
 */
package net.prilavex.applications.ebworkflow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class SQLUtil {

  /**
   * Example: {"a","b"} gives "a , b". An empty array fails at fields[-1], which is why insert and
   * select reject empty arrays first.
   */
  private static String getFieldList(String[] fields) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < fields.length - 1; i++) {
      buffer.append(fields[i]);
      buffer.append(" , ");
    }
    buffer.append(fields[fields.length - 1]);
    return buffer.toString();
  }

  /**
   * Each name adds " AND name = ? " after the "WHERE 1 > 0" that callers write, so a null or empty
   * array adds no condition.
   */
  private static String getWherePair(String[] fieldName) {
    StringBuffer buffer = new StringBuffer();
    if (fieldName != null) {
      for (int i = 0; i < fieldName.length; i++) {
        buffer.append(" AND ");
        buffer.append(fieldName[i]);
        buffer.append(" = ? ");
      }
    }
    return buffer.toString();
  }

  /**
   * Example: 3 gives "? , ? , ?".
   */
  private static String getQMList(int length) {
    String qm = "";
    for (int i = 0; i < length - 1; i++) {
      qm += "? , ";
    }
    qm += "?";
    return qm;
  }

  public static int insert(Connection con, String tableName, String[] idFieldname, Object[] idValue) throws SQLException {
    if (con == null || tableName == null || tableName.length() == 0 || idFieldname == null || idFieldname.length == 0 || idValue == null || idValue.length == 0) {
      throw new IllegalArgumentException("argument error");
    }
    int result = 0 ;
    PreparedStatement pstmt = null ;
    try{
      String sql = "INSERT INTO " + tableName + " ( "
                                                      + getFieldList(idFieldname)
                                                      + " ) VALUES ( "
                                                      + getQMList(idFieldname.length)
                                                      + " ) ";
      pstmt = con.prepareStatement(sql);
      // idValue needs at least as many entries as idFieldname; any extra values are never bound.
      for (int idx = 0; idx < idFieldname.length; idx++) {
        pstmt.setObject(idx + 1, idValue[idx]);
      }
      result = pstmt.executeUpdate();
    } catch (SQLException e) {
      throw e;
    } finally {
      try {
       if(pstmt != null) pstmt.close() ;
      } catch (Exception ex1) {
      }
    }
    return result;
  }

  public static int delete(Connection con, String tableName, String idFieldname, Object idValue) throws SQLException {
    String[] idf = null;
    // With a null column name no condition is added, so the statement deletes every row in the
    // table.
    if (idFieldname != null) idf = new String[]{idFieldname};
    return delete(con, tableName, idf, new Object[]{idValue});
  }

  public static int delete(Connection con, String tableName, String[] idFieldname, Object[] idValue) throws SQLException {
    if (con == null || tableName == null || tableName.length() == 0) {
      throw new IllegalArgumentException("argument error");
    }
    PreparedStatement pstmt = null ;
    int result = 0 ;
    try {
      String sql = "DELETE FROM "
                  + tableName
                  + " WHERE 1 > 0 "
                  + getWherePair(idFieldname);
      pstmt = con.prepareStatement(sql);
      // A null idFieldname binds nothing and leaves only 1 > 0, matching all rows. Otherwise
      // idValue needs one entry per name.
      int paramLength = idFieldname == null ? 0 : idFieldname.length;
      for (int idx = 0; idx < paramLength; idx++) {
        pstmt.setObject(idx + 1, idValue[idx]);
      }
      result = pstmt.executeUpdate();
    } catch (SQLException e) {
      throw e;
    } finally {
      try {
        if(pstmt != null) pstmt.close() ;
      } catch (Exception ex1) {
      }
    }
    return result;
  }

  public static Object[] select(Connection con, String tableName, String fieldname, String idFieldname, Object idValue) throws SQLException {
    return select(con, tableName, new String[]{fieldname}, idFieldname, idValue);
  }

  public static Object[] select(Connection con, String tableName, String[] fieldnames, String idFieldname, Object idValue) throws SQLException {
    String[] idf = null;
    if (idFieldname != null) idf = new String[]{idFieldname};
    return select(con, tableName, fieldnames, idf, new Object[]{idValue});
  }

  public static Object[] select(Connection con, String tableName, String[] fieldnames, String[] idFieldname, Object[] idValue) throws SQLException {
    if (con == null || tableName == null || tableName.length() == 0 || fieldnames == null || fieldnames.length == 0) {
      throw new IllegalArgumentException("argument error");
    }
    PreparedStatement pstmt = null;
    // The array has one slot per requested field. If no row matches, every slot stays null, and
    // rows after the first are ignored.
    Object[] result = new Object[fieldnames.length];
    int paramLength = idFieldname == null ? 0 : idFieldname.length;
    try {
      String sql = "SELECT " + getFieldList(fieldnames) + " FROM " + tableName + " WHERE 1 > 0 " + getWherePair(idFieldname);
      pstmt = con.prepareStatement(sql);
      for (int i = 0; i < paramLength; i++) {
        pstmt.setObject(i + 1, idValue[i]);
      }
      ResultSet rs = pstmt.executeQuery();
      if (rs.next()) {
        for (int n = 0; n < fieldnames.length; n++) {
          result[n] = rs.getObject(n + 1);
        }
      }
      // rs is closed here only when no exception occurs; closing the statement in finally also
      // closes its result set under JDBC.
      rs.close();
    } catch (SQLException e) {
      throw e;
    } finally {
      try {
        if(pstmt != null) pstmt.close() ;
      } catch (Exception ex1) {
      }
    }
    return result;
  }
}
