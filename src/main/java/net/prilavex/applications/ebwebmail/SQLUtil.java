package net.prilavex.applications.ebwebmail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *  SQL 工具。
 *  由于本程序仅提供操作唯一字段的单条记录，因此其为一简化的工具類。王要用于方便信息的
 *  插入、删除、提取。
 */
public final class SQLUtil {

  //  getFieldList   取得以 , 分隔的字段清单
  private static String getFieldList(String[] fields){
    // Callers must pass at least one name, because the last element is read outside the loop. For
    // example, {"a","b"} gives "a , b".
    StringBuffer result = new StringBuffer();
    for(int i = 0 ; i < fields.length - 1 ; i++){
      result.append(fields[i]);
      result.append(" , ");
    }
    result.append(fields[fields.length - 1]);
    return result.toString();
  }

  //  getWherePair  取得 where 子句集合
  private static String getWherePair(String[] fieldName){
    // A null array gives an empty string. Each name adds " AND name = ? ", for example {"id"}
    // gives " AND id = ? ".
    StringBuffer result = new StringBuffer();
    if(fieldName != null)
      for(int i = 0 ; i < fieldName.length ; i++){
        result.append(" AND ");
        result.append(fieldName[i]);
        result.append(" = ? ");
      }
    return result.toString();
  }

  /**
   * Builds the placeholder list for the VALUES clause. For example, 3 gives "? , ? , ?". A length
   * of 0 or less still yields a single "?".
   */
  private static String getQMList(int length){
    String qm = "";
    for(int i = 0 ; i < length - 1 ; i++) qm += "? , ";
    return qm + "?";
  }


  /** 插入数据
   * @param conn Connection 数据库连接
   * @param tableName String 表名
   * @param idFieldname String [] 识别字段名称集合
   * @param idValue Object [] 识别字段名称值集合，对应字段类型请参阅 JDBC API 的 setObject 的相关描述
   * @return int 影响到的记录数
   * @throws SQLException 数据库操错
   */
  public static int insert(Connection conn , String tableName ,
  String[] idFieldname , Object[] idValue) throws SQLException{
    // idValue must hold at least as many entries as idFieldname. Extra values are ignored because
    // binding follows the name count.
    if(conn == null ||
    tableName == null || tableName.length() == 0 ||
    idFieldname == null || idFieldname.length == 0 ||
    idValue == null || idValue.length == 0)
      throw new IllegalArgumentException("argument error");


    int result = 0;
    PreparedStatement pstmt = null;
    try{
      String sql =
        "INSERT INTO " + tableName +
        " ( " + getFieldList(idFieldname)  +
        " ) VALUES ( " + getQMList(idFieldname.length) + " ) ";
      pstmt = conn.prepareStatement(sql);

      // JDBC parameter indexes start at 1.
      for(int i = 0 ; i < idFieldname.length ; i++) pstmt.setObject(i + 1 , idValue[i]);

      result = pstmt.executeUpdate();
    }
    catch(SQLException e){
      throw e;
    }
    finally{
      // Closing happens on both the success and the failure path. Any exception from close is
      // swallowed, including when pstmt was never assigned, so the SQLException rethrown above is
      // not replaced.
      try{ pstmt.close();
      }catch(Exception e){}
    }
    return result;
  }


  /** 删除一字段数据
   * @param conn Connection 数据库连接
   * @param tableName String 表名
   * @param idFieldname String 识别字段名称
   * @param idValue Object 识别字段名值，对应字段类型请参阅 JDBC API 的 setObject 的相关描述
   * @return int 影响到的记录数
   * @throws SQLException 数据库操错
   * @see #delete
   */
  public static int delete(Connection conn , String tableName , String idFieldname , Object idValue) throws SQLException{
    // A null name becomes a null array, which the array overload treats as having no conditions.
    String[] idf = idFieldname == null ? null : new String[] { idFieldname };
    return delete(conn , tableName , idf , new Object[] { idValue });
  }


  /** 删除数据
   * @param conn Connection 数据库连接
   * @param tableName String 表名
   * @param idFieldname String [] 识别字段名称集合
   * @param idValue Object [] 识别字段名称值集合，对应字段类型请参阅 JDBC API 的 setObject 的相关描述
   * @return int 影响到的记录数
   * @throws SQLException 数据库操错
   * @see #delete
   */
  public static int delete(Connection conn , String tableName ,
  String[] idFieldname , Object[] idValue) throws SQLException{
    if(conn == null ||
    tableName == null || tableName.length() == 0)
      throw new IllegalArgumentException("argument error");

    int result = 0;
    PreparedStatement pstmt = null;
    try{
      // "1 > 0" is always true, so each AND pair can be appended the same way. With no id fields,
      // every row of the table matches.
      String sql = "DELETE FROM " + tableName + " WHERE 1 > 0 " + getWherePair(idFieldname);
      pstmt = conn.prepareStatement(sql);

      // The number of bound parameters follows the field names, not idValue.
      int count = idFieldname == null ? 0 : idFieldname.length;

      for(int i = 0 ; i < count ; i++) pstmt.setObject(i + 1 , idValue[i]);

      result = pstmt.executeUpdate();
    }
    catch(SQLException e){
      throw e;
    }
    finally{
      try{ pstmt.close();
      }catch(Exception e){}
    }
    return result;
  }


  /** 提取一字段数据
   * @param conn Connection 数据库连接
   * @param tableName String 表名
   * @param fieldname String 欲提取的字段名
   * @param idFieldname String 识别字段名称
   * @param idValue Object 识别字段名值，对应字段类型请参阅 JDBC API 的 setObject 的相关描述
   * @return Object[] 提取得字段数据，对应字段类型请参阅 JDBC API 的 getObject 的相关描述
   * @throws SQLException 数据库操错
   * @see #select
   */
  public static Object[] select(Connection conn , String tableName , String fieldname ,
  String idFieldname , Object idValue) throws SQLException{
    return select(conn , tableName , new String[] { fieldname } , idFieldname , idValue);
  }


  /** 提取字段数据
   * @param conn Connection 数据库连接
   * @param tableName String 表名
   * @param fieldnames String [] 欲提取的字段名集合
   * @param idFieldname String 识别字段名称
   * @param idValue Object 识别字段名值，对应字段类型请参阅 JDBC API 的 setObject 的相关描述
   * @return Object[] 提取得字段数据，对应字段类型请参阅 JDBC API 的 getObject 的相关描述
   * @throws SQLException 数据库操错
   * @see #select
   */
  public static Object[] select(Connection conn , String tableName , String[] fieldnames ,
  String idFieldname , Object idValue) throws SQLException{
    // A null name becomes a null array, which means no WHERE conditions in the array overload.
    String[] idf = idFieldname == null ? null : new String[] { idFieldname };
    return select(conn , tableName , fieldnames , idf , new Object[] { idValue });
  }


  /** 提取复合字段数据
   * @param conn Connection 数据库连接
   * @param tableName String 表名
   * @param fieldnames String [] 欲提取的字段名集合
   * @param idFieldname String [] 识别字段名称集合
   * @param idValue Object [] 识别字段名称值集合，对应字段类型请参阅 JDBC API 的 setObject 的相关描述
   * @return Object[] 提取得字段数据，对应字段类型请参阅 JDBC API 的 getObject 的相关描述
   * @throws SQLException 数据库操错
   * @see #select
   */
  public static Object[] select(Connection conn , String tableName , String[] fieldnames ,
  String[] idFieldname , Object[] idValue) throws SQLException{
    if(conn == null ||
    tableName == null || tableName.length() == 0 ||
    fieldnames == null || fieldnames.length == 0)
      throw new IllegalArgumentException("argument error");

    // The result is sized to the requested fields and stays all null when no row matches. A
    // missing row therefore looks the same as a row whose columns are all null.
    Object[] result = new Object[fieldnames.length];

    PreparedStatement pstmt = null;
    int count = idFieldname == null ? 0 : idFieldname.length;

    try{
      String sql =
        "SELECT " + getFieldList(fieldnames) +
        " FROM " + tableName + " WHERE 1 > 0 " +
        getWherePair(idFieldname);
      pstmt = conn.prepareStatement(sql);

      for(int i = 0 ; i < count ; i++) pstmt.setObject(i + 1 , idValue[i]);

      ResultSet rs = pstmt.executeQuery();

      // Only the first matching row is read. Values come back in the same order as fieldnames.
      if(rs.next()) for(int i = 0 ; i < fieldnames.length ; i++) result[i] = rs.getObject(i + 1);

      rs.close();
    }
    catch(SQLException e){
      throw e;
    }
    finally{
      try{ pstmt.close();
      }catch(Exception e){}
    }

    return result;
  }

}
