/*
 * Renders the detail page of one MySQL database for a web administration tool, and holds the
 * helper routines used to show, page through, dump and query tables. _jspService reads a
 * properties file into eldaRoConfig, wraps the request in eldaRoVar, takes a pooled JDBC
 * connection and stores it as the page attribute "ds_conn". Every mysql_query(PageContext, ...)
 * overload and mysql_query_for_select read that attribute, so it must be set before any of them
 * runs. In the normal path, mysql_select_db then swaps "ds_conn" for a direct connection to the
 * chosen database before the table list is queried. The page lists each table with browse, query,
 * insert, alter, drop and empty links plus its row count, then forms to dump, run SQL, import a
 * file, create a table or drop the database. A finally block closes the swapped connection and
 * hands the pooled one back.
 */
package org.apache.jsp;

import com.eldaro.ConnectionPoolManager;
import com.eldaro.DBNameDeal;
import com.eldaro.eldaRoConfig;
import com.eldaro.eldaRoUtil;
import com.eldaro.eldaRoVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;

public class db_0005fdetails$jsp extends org.apache.jasper.runtime.HttpJspBase {
  // 判断是否有权限对某table进行某操作
  public void checkManagerPermission(String role) throws NotPermittedException
  {
    // The ACL service is located through EBObjectLocator and asked about the manager permission
    // with level 0. Nothing returned by hasPermission is read, so a refusal reaches the caller
    // only if the service throws. Any exception, from the lookup or from the check, is rewrapped
    // as NotPermittedException carrying just its message.
    try
    {
      ACLService acl = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
      acl.hasPermission(role,"net.prilavex.applications.ebxmis.manager",0);
    }
    catch(Exception e)
    {
      throw new NotPermittedException(e.getMessage());
    }
  }
  
  /**
   * Returns normally for a role that passes checkManagerPermission, whatever the operation. For
   * other roles, operation 4 is refused at once and any other operation is checked against an ACL
   * entry named by tableName. Example: a non-manager asking for operation 2 on table "orders"
   * leads to hasPermission(role, "orders", 2).
   */
  public void checkTablePermission(String role,String tableName,int operation) throws NotPermittedException
  {
   
    try
    {
      //先判断是否是管理组成员
      checkManagerPermission(role);
    }
    catch(Exception e)
    {
      // Reached only when the manager check failed, so operation 4 can never pass through a
      // table-level grant.
      if(operation==4)
        throw new NotPermittedException(e.getMessage());
        
       try
      {
        // Same rule as the manager check: only a thrown exception denies, and its message is
        // carried into the new NotPermittedException.
        ACLService acl = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
        acl.hasPermission(role,tableName,operation);
      }
      catch(Exception ee)
      {
        throw new NotPermittedException(ee.getMessage());
      }
    }
  }

  /** (sql_query,全局配置,用户配置,pageContext)
   * 
   */
  public void display_table(ResultSet dt, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext)
    throws IOException, SQLException{

    // Raw query text. It is searched below for SHOW statements, which change the header links and
    // add a KILL column, and it is re-encoded into the sort and edit links.
    String jspr_SQL_query = var.get("sql_query");
		boolean EB_display_ok = false;
		EBString EB_SQL_query = null;
		// When the request also carries an EBString form of the query, EB_display_ok makes the
		// edit links use that form instead of re-encoding jspr_SQL_query with GB2312.
		if( var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query") ) {
			EB_SQL_query = (EBString)var.get((Object)"EB_sql_query"); 			
			EB_display_ok = true;
		}
    /***************************************************************/
    // 得到主索引和唯一
    /***************************************************************/
    String chk;
    // Maps "PRIMARY" to the primary-key column, or to "" when none is found, and "INDEX-<key
    // name>" to a column of each other unique index. Seeding "PRIMARY" with "" keeps the equals
    // test on it from meeting null when no table is selected.
    Hashtable uniqueFields = new Hashtable();
    uniqueFields.put("PRIMARY","");
    
    JspWriter out = pageContext.getOut();
    // A session row limit, when present, overrides the configured page size for this request;
    // otherwise the configured size is copied into var so the navigation forms send it back on the
    // next request.
    if(var.existKey("sessionMaxRows")){
      cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
    }
    if( !var.existKey("sessionMaxRows") ){
      var.set("sessionMaxRows", cfg.get("cfgMaxRows") );
    }

    out.println(load_javascript());

    // The total row count and key layout are read only when both table and db are known; otherwise
    // "total" keeps whatever var already held.
    if( var.notEmpty("table") && var.notEmpty("db")){
      String table = var.get("table");
      // The COUNT(*) alias "total" becomes a key of the hashtable returned by
      // mysql_fetch_hashtable, with its value already a string.
      ResultSet tt = mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+eldaRoUtil.quoteIdentifier(table));
      Hashtable tt_arr = mysql_fetch_hashtable(tt);
      var.set("total",(String)tt_arr.get("total"));
      tt.close();
      tt_arr.clear();
      
      // SHOW KEYS returns one row per indexed column, so a composite index yields several rows
      // here; put then replaces the column stored earlier under the same key with the later one.
      tt = mysql_query(pageContext,"SHOW KEYS FROM "+eldaRoUtil.quoteIdentifier(table));
      while( (tt_arr = mysql_fetch_hashtable(tt)) != null){
        if (tt_arr.get("Key_name").equals("PRIMARY") ){
          uniqueFields.put("PRIMARY",tt_arr.get("Column_name") );
        }
        else{  // 用于记录唯一索引
          // Non_unique "0" marks a unique index; non-unique indexes are left out of uniqueFields.
          if ( tt_arr.get("Non_unique").equals("0")){
            uniqueFields.put("INDEX-"+tt_arr.get("Key_name"), tt_arr.get("Column_name"));
          }
        }
      }  
      tt.close();  
    } 
    
    int hasuniquekey = ( ! uniqueFields.get("PRIMARY").equals("") ) ? 1 : 0;
    int pos = 0;
    if ( var.notEmpty("pos")){
      pos = Integer.parseInt(var.get("pos"));
    }
    // Paging offsets come from cfgMaxRows after the session override above. Example: pos 20 with
    // cfgMaxRows 30 gives pos_next 50 and pos_prev -10, both stored as strings for
    // show_table_navigation.
    int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
    var.set("pos_next",String.valueOf(pos_next));
    var.set("pos_prev",String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows")) ));
    
    String message = "";
    // The range message appears only when the table holds more than one row. Example: pos 0,
    // cfgMaxRows 30, total "120" and no "se" give the range 0 - 29 with 120 as the count. A
    // non-empty "se" value is glued directly in front of the total digits.
    if( var.notEmpty("total") && Integer.parseInt(var.get("total"))> 1 ){
      String selectTotal;
      // The filtered count is added only when SelectNumRows is set and differs from the table
      // total, e.g. 45 matching rows out of 120.
      if ( var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")) ) {
        selectTotal = ", 查询出 "+ var.get("SelectNumRows")+" 条记录";
      }
      else{
        selectTotal = "";
      }
      String master = var.notEmpty("se") ? var.get("se") : "";
      var.set("message",  
        "本页显示 "+ pos
        + " - " + (pos_next - 1 )  
        + " (表中共有 " + (master + var.get("total")) + " " 
        + " 记录条" 
        + ")"+ selectTotal
      );
      out.println(show_message(cfg, var));

    }
    else{
      // With at most one row, or no known total, a fixed result label replaces the range message.
      var.set("message","执行结果");
      out.println(show_message(cfg, var));
    }
    out.println("</td>");
    ResultSetMetaData rsmd = dt.getMetaData();

    // More than one result row turns each header into a sort link. mysql_num_rows scans and
    // rewinds dt, so the row loop below still starts before the first row.
    boolean full_texts = mysql_num_rows(dt) >  1 ?  true : false;
    // The table name for the edit and delete links comes from the first column's metadata, not
    // from var.
    String table = rsmd.getTableName(1);
    out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    out.println("<tr class=\"btd\">");
    
    /***************************************************************/
    /*******打印出所有字段名**************************************/
    /*************************************************************/
    for ( int p = 1; p <= rsmd.getColumnCount(); p++ ) {
      String colname = rsmd.getColumnName(p)   ;;
      if (full_texts) {
        out.println("<td>");
        // Results of SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS get plain headers instead of
        // sort links.
        if ( (jspr_SQL_query.indexOf("SHOW VARIABLES") < 0) && (jspr_SQL_query.indexOf("SHOW PROCESSLIST") < 0) && (jspr_SQL_query.indexOf("SHOW STATUS") < 0) ){
          // The sort link re-runs the same query through sql.jsp with sql_order set to " order by
          // <column> <cfgOrder>", keeping server, db and pos.
          out.println("<a href=\"sql.jsp?server=" 
          + var.get("server")
          + "&db=" 
          + var.get("db")
          + "&pos="
          + pos
          + "&sql_query="
          + URLEncoder.encode(new EBString(jspr_SQL_query, "GB2312").sys()) 
          + "&sql_order="
          + URLEncoder.encode(
            eldaRoUtil.odb_disp(new StringBuffer(" order by ").append(colname).append(" ").append(cfg.get("cfgOrder")).toString()))
          + "&table=" + rsmd.getTableName(p) + "\">"
          +DBNameDeal.decode(colname)+"</a>");

        }
        else{
          out.println(DBNameDeal.decode(rsmd.getColumnName(p)));
        }
        out.println("</td>");
      }
      else{
        out.println("<td>"+DBNameDeal.decode(rsmd.getColumnName(p))+"</td>");
      }
    }
    out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");

    /***************************************************************/
    //打印数据项目内容
    /***************************************************************/
    int count = 0;
    String process = "";
    
    while( dt.next() ){
      if ( count%2 == 0 )
        chk = cfg.get("cfgBgcolorOne");
      else
        chk = cfg.get("cfgBgcolorTwo");
      
      out.println("<tr bgcolor=\""+ "bborder" +"\">");
      // pr_key collects a condition on every column of the row, so the edit and delete links
      // address the row by all of its values.
      String pr_key = "";
      
      for (int p = 1; p <= rsmd.getColumnCount(); p++ ) {

        // NUMERIC values are written exactly as the driver returns them; every other type passes
        // through htmlSpecialChars first.
        if (rsmd.getColumnType(p) == java.sql.Types.NUMERIC) {
          out.println(new StringBuffer("<td class=\"btd\">&nbsp;")
            .append(dt.getString(p))
            .append("&nbsp;</td>")
            .toString());
          // The last NUMERIC value seen in the row is the one the KILL link uses.
          if ( jspr_SQL_query.indexOf("SHOW PROCESSLIST") >= 0 ){
            process = dt.getString(p);
          }
        }
        else if (rsmd.getColumnType(p) == java.sql.Types.LONGVARCHAR) {
          // LONGVARCHAR cells differ from the default branch only in dropping the trailing &nbsp;.
          out.println(new StringBuffer("<td class=\"btd\">&nbsp;")
            .append(eldaRoUtil.htmlSpecialChars(dt.getString(p)))
            .append("</td>")
            .toString());
        }
        else{
          out.println(new StringBuffer("<td class=\"btd\">&nbsp;")
            .append(eldaRoUtil.htmlSpecialChars(dt.getString(p)))
            .append("&nbsp;</td>")
            .toString());
        }
        //从结果集中要编辑和删除的记录主键
        pr_key += " " + rsmd.getColumnName(p) + " = '" + eldaRoUtil.addSlashes(dt.getString(p)) + "' AND";
      }//end for
      
      
      // Cuts the trailing "AND" left by the loop. Example: columns id and name holding 1 and a
      // build " id = '1' AND name = 'a' AND", which becomes " id = '1' AND name = 'a' ".
      pr_key = pr_key.substring(0, pr_key.lastIndexOf("AND")) +pr_key.substring(pr_key.lastIndexOf("AND")+3, pr_key.length());
      pr_key = new EBString(pr_key).sys();
      // parms passes server, db, table and the incoming pos to the edit and delete targets.
      String parms = "server=" + var.get("server") + "&db=" + var.get("db") +
        "&table=" + table + "&pos=" + var.get("pos");
      parms = new EBString(parms).sys();
      
      
      // The request's goto value is used only when the query string exists and is empty; in every
      // other case the edit link returns to sql.jsp.
      String go_to = ( var.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString() != null
                          && ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ) ? var.get("goto") : "sql.jsp";
      /***************************************************************/
      /*编辑项目************************************************/
      /**************************************************************/
      if (EB_display_ok ){
        // The edit link to tbl_change.jsp carries the row condition as primary_key, the query it
        // came from, access level 2 and the goto target.
        out.println(new StringBuffer("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=")
          .append(URLEncoder.encode(pr_key))
          .append("&")
          .append(parms)
          .append("&sql_query=")
          .append(URLEncoder.encode(EB_SQL_query.sys()))
          .append("&access=")
          .append(2)
          .append("&goto=")
          .append(go_to)
          .append("\">编辑").append("</a></td>")
          .toString());
      }
      else{
        out.println(new StringBuffer("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=")
          .append(URLEncoder.encode(pr_key))
          .append("&")
          .append(parms)
          .append("&sql_query=")
          .append(URLEncoder.encode(new EBString(jspr_SQL_query,"GB2312").sys()))
          .append("&access=")
          .append(2)
          .append("&goto=")
          .append(go_to)
          .append("\">编辑").append("</a></td>")
          .toString());
      }
      /***************************************************************/
      /*删除项目******************************************/
      /**************************************************************/
      out.println(new StringBuffer("<td class=\"btd\"><a href=\"sql.jsp?sql_query=")
        .append(URLEncoder.encode("DELETE FROM " + table + " WHERE " + pr_key ))
        .append("&")
        .append(parms)
        .append("&zero_rows=")
        .append(URLEncoder.encode((new EBString("已删除", "GB2312")).sys()))
        .append("&access=")
        .append(2)
        .append("&goto=")
        .append("db_details.jsp")
        .append("\">")
        .append("删除")
        .append("</a></td>")
        .toString());

      //***************************************************************/
      //结束项目或中断进程********************************************/
      //**************************************************************/
      if ( jspr_SQL_query.equals("SHOW PROCESSLIST")){
        // Only an exact SHOW PROCESSLIST query gets this column, a stricter test than the indexOf
        // checks on the headers. The link runs KILL with the id kept in process against the mysql
        // database.
        out.println(new StringBuffer("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=")
          .append(URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+ process)))
          .append("&goto=main.jsp")
          .append("\">KILL")
          .append("</a></td>")
          .toString());
      }
      out.println("</tr>");
      count++;
    }
    out.println("</table>");
    // dt has been read to its end here; show_table_navigation calls mysql_num_rows on it, which
    // rescans from before the first row.
    show_table_navigation(out,cfg,var,pageContext.getRequest(),dt);
  }





  /**
   * Follows display_table for the header, paging and message steps. It differs in printing column
   * names undecoded, adding no edit or delete links and no navigation bar, and adding a terminate
   * column only when showsystemvariable is "false". pr_key is narrowed to the primary-key column,
   * or else to unique-index columns, or else to all columns.
   */
  public void display_table_for_system_variable_show(ResultSet dt, eldaRoConfig cfg, eldaRoVar var, PageContext pageContext)
    throws IOException, SQLException{

    String jspr_SQL_query = var.get("sql_query");
		boolean EB_display_ok = false;
		EBString EB_SQL_query = null;
		if( var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query") ) {
			EB_SQL_query = (EBString)var.get((Object)"EB_sql_query"); 			
			EB_display_ok = true;
		}
    /***************************************************************/
    // 得到主索引和唯一
    /***************************************************************/
    String chk;
    Hashtable uniqueFields = new Hashtable();
    uniqueFields.put("PRIMARY","");
    
    JspWriter out = pageContext.getOut();
    if(var.existKey("sessionMaxRows")){
      cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
    }
    if( !var.existKey("sessionMaxRows") ){
      var.set("sessionMaxRows", cfg.get("cfgMaxRows") );
    }

    out.println(load_javascript());

    if( var.notEmpty("table") && var.notEmpty("db")){
      String table = var.get("table");
      ResultSet tt = mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+eldaRoUtil.quoteIdentifier(table));
      Hashtable tt_arr = mysql_fetch_hashtable(tt);
      var.set("total",(String)tt_arr.get("total"));
      tt.close();
      tt_arr.clear();
      
      tt = mysql_query(pageContext,"SHOW KEYS FROM "+eldaRoUtil.quoteIdentifier(table));
      while( (tt_arr = mysql_fetch_hashtable(tt)) != null){
        if (tt_arr.get("Key_name").equals("PRIMARY") ){
          uniqueFields.put("PRIMARY",tt_arr.get("Column_name") );
        }
        else{  // 用于记录唯一索引
          if ( tt_arr.get("Non_unique").equals("0")){
            uniqueFields.put("INDEX-"+tt_arr.get("Key_name"), tt_arr.get("Column_name"));
          }
        }
      }  
      tt.close();  
    } 
    
    int hasuniquekey = ( ! uniqueFields.get("PRIMARY").equals("") ) ? 1 : 0;
    int pos = 0;
    if ( var.notEmpty("pos")){
      pos = Integer.parseInt(var.get("pos"));
    }
    int pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
    var.set("pos_next",String.valueOf(pos_next));
    var.set("pos_prev",String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows")) ));
    
    String message = "";
    if( var.notEmpty("total") && Integer.parseInt(var.get("total"))> 1 ){
      String selectTotal;
      if ( var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows")) != Integer.parseInt(var.get("total")) ) {
        selectTotal = ", 查询出 "+ var.get("SelectNumRows")+" 条记录";
      }
      else{
        selectTotal = "";
      }
      String master = var.notEmpty("se") ? var.get("se") : "";
      var.set("message",  
        "本页显示 "+ pos
        + " - " + (pos_next - 1 )  
        + " (表中共有 " + (master + var.get("total")) + " " 
        + " 记录条" 
        + ")"+ selectTotal
      );
      out.println(show_message(cfg, var));

    }
    else{
      // An empty message replaces the result label used by display_table.
      var.set("message","");
      out.println(show_message(cfg, var));
    }
    out.println("</td>");
    ResultSetMetaData rsmd = dt.getMetaData();

    boolean full_texts = mysql_num_rows(dt) >  1 ?  true : false;
    String table = rsmd.getTableName(1);
    out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
    out.println("<tr class=\"btd\">");
    
    /***************************************************************/
    /*******打印出所有字段名**************************************/
    /*************************************************************/
    for ( int p = 1; p <= rsmd.getColumnCount(); p++ ) {
      String colname = rsmd.getColumnName(p)   ;;
      if (full_texts) {
        out.println("<td>");
        if ( (jspr_SQL_query.indexOf("SHOW VARIABLES") < 0) && (jspr_SQL_query.indexOf("SHOW PROCESSLIST") < 0) && (jspr_SQL_query.indexOf("SHOW STATUS") < 0) ){
          // Sort links here encode the query with odb_disp, where display_table uses an EBString
          // built with GB2312.
          out.println("<a href=\"sql.jsp?server=" 
          + var.get("server")
          + "&db=" 
          + var.get("db")
          + "&pos="
          + pos
          + "&sql_query="
          + URLEncoder.encode(eldaRoUtil.odb_disp(jspr_SQL_query)) 
          + "&sql_order="
          + URLEncoder.encode(
            eldaRoUtil.odb_disp(new StringBuffer(" order by ").append(colname).append(" ").append(cfg.get("cfgOrder")).toString()))
          + "&table=" + rsmd.getTableName(p) + "\">"
          +colname+"</a>");

        }
        else{
          out.println(rsmd.getColumnName(p));
        }
        out.println("</td>");
      }
      else{
        out.println("<td>"+rsmd.getColumnName(p)+"</td>");
      }
    }
    // The operation header and the terminate cell in each row share this test, which keeps header
    // and body cells in step.
    if(var.get("showsystemvariable").equals("false"))
    {
      out.println("<td>操作</td>");
    }
    /***************************************************************/
    //打印数据项目内容
    /***************************************************************/
    int count = 0;
    String process = "";
    
    while( dt.next() ){
      if ( count%2 == 0 )
        chk = cfg.get("cfgBgcolorOne");
      else
        chk = cfg.get("cfgBgcolorTwo");
      
      out.println("<tr bgcolor=\""+ "bborder" +"\">");
      String pr_key = "";
      
      for (int p = 1; p <= rsmd.getColumnCount(); p++ ) {

        if (rsmd.getColumnType(p) == java.sql.Types.NUMERIC) {
          out.println(new StringBuffer("<td class=\"btd\">&nbsp;")
            .append(dt.getString(p))
            .append("&nbsp;</td>")
            .toString());
        }
        else if (rsmd.getColumnType(p) == java.sql.Types.LONGVARCHAR) {
          out.println(new StringBuffer("<td class=\"btd\">&nbsp;")
            .append(eldaRoUtil.htmlSpecialChars(dt.getString(p)))
            .append("</td>")
            .toString());
        }
        else{
          out.println(new StringBuffer("<td class=\"btd\">&nbsp;")
            .append(eldaRoUtil.htmlSpecialChars(dt.getString(p)))
            .append("&nbsp;</td>")
            .toString());
        }
        // The first column's value is kept as the id passed to KILL.
        if((p==1)&&(var.get("showsystemvariable").equals("false")))
        {
          process = dt.getString(p);
        }
        //从结果集中要编辑和删除的记录主键
        if( hasuniquekey!=0 ){
          // With a primary key, only that column enters pr_key. Example: primary key "id" over the
          // columns id and name puts only " id = '7' AND" in for a row whose id is 7.
          if( uniqueFields.get("PRIMARY").equals(rsmd.getColumnName(p)) ){
            pr_key += " " + rsmd.getColumnName(p) + " = '" + eldaRoUtil.addSlashes(dt.getString(p)) + "' AND";
          }
        }
        else{
          // uniqueFields always holds "PRIMARY", so a size above 1 means at least one unique index
          // was found. In that case only columns named by such an index are used; otherwise every
          // column is.
          if (uniqueFields.size() > 1 ){
            if ( uniqueFields.containsValue(rsmd.getColumnName(p)) ){
              pr_key += " " + rsmd.getColumnName(p) + " = '" + eldaRoUtil.addSlashes(dt.getString(p)) + "' AND";
            }
          }
          else{
            pr_key += " " + rsmd.getColumnName(p) + " = '" + eldaRoUtil.addSlashes(dt.getString(p)) + "' AND";
          }
        }
      }//end for
      
      
      pr_key = pr_key.substring(0, pr_key.lastIndexOf("AND")) +pr_key.substring(pr_key.lastIndexOf("AND")+3, pr_key.length());
      pr_key = new EBString(pr_key).sys();
      String parms = "server=" + var.get("server") + "&db=" + var.get("db") +
        "&table=" + table + "&pos=" + var.get("pos");
      parms = new EBString(parms).sys();
      
      
      String go_to = ( var.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString() != null
                          && ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ) ? var.get("goto") : "sql.jsp";
      /***************************************************************/
      /*结束项目或中断进程********************************************/
      //**************************************************************/
      if (var.get("showsystemvariable").equals("false")){
        // The terminate link runs KILL with that id against the mysql database, passes a success
        // text as zero_rows and returns to main.jsp.
        out.println(new StringBuffer("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows=")
          .append(URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!")))
          .append("&sql_query=")
          .append(URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+ process)))
          .append("&goto=")
          .append("main.jsp")
          .append("\">终止进程</a></td>")
          .toString());


      }
      out.println("</tr>");
      count++;
    }
    out.println("</table>");
  }

  

  /**
   * Reads the login account ID from the request's EBIFContext; EBIFContextNotExistException comes
   * from that context lookup.
   */
  public String getRoleID(HttpServletRequest request) throws EBIFContextNotExistException
  {
    String role = "";
    role = EBIFContext.getEBIFContext(request).getLoginAccountID();
    return role;
  }
  
  /**
   * Produces one INSERT statement per row, each ending in crlf. The array is sized by
   * mysql_num_rows before any row is read, so the result set must allow rewinding.
   */
  public String[] get_table_content(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
    ResultSet result = mysql_query(pageContext,"SELECT * FROM " + table);

    String[] retval = new String[mysql_num_rows(result)];
    ResultSetMetaData rsmd = result.getMetaData();
    
    /*  构建插入语句基础部分 ***********************************************/
    String schema_insert = "(";
    // Builds "(a, b, c, " and hands it to replaceLast, with an empty replacement for the final ",
    // ", before the closing parenthesis is added.
    for ( int j = 1; j <= rsmd.getColumnCount(); j++) {
      schema_insert += rsmd.getColumnName(j) + ", ";
    }
    String format_schema_insert = eldaRoUtil.replaceLast(schema_insert,", ","");
    format_schema_insert += ")";
    // Column names are written into the INSERT only when var has a showcolumns entry.
    if ( var.get("showcolumns")!=null){
      format_schema_insert = "INSERT INTO " + table + " " + format_schema_insert + " VALUES (";
    }
    else{
      format_schema_insert = "INSERT INTO " + table + " VALUES (";
    }
    int j = 0;
    while( result.next() ){

      String values = "";
      for (int p = 1; p <= rsmd.getColumnCount(); p++ ){

        String table_value = result.getString(p);
        // NULL becomes the literal NULL, an empty string becomes '', and anything else is quoted
        // after addSlashes. Example: the row 1, null, "" gives " '1', NULL, ''," before
        // replaceLast is handed the last comma.
        if (table_value == null){
          values += " NULL,";
        }
        else if (table_value.equals("")){
          values += " '',";
        }
        else{
          values += " '" + eldaRoUtil.addSlashes(table_value) + "',";
        }
      }
      String format_values =  eldaRoUtil.replaceLast(values,",","");
      retval[j] = format_schema_insert + format_values + ")" + crlf;
      j++;
    }
    result.close();
    return retval;
  }
  
  /**
   * Returns one string per row in which crlf separates the fields, not the rows. Nulls print as
   * NULL and empty values as nothing. Example: the row 1, null, "x" gives "1" crlf "NULL" crlf "x"
   * crlf before replaceLast is handed the final crlf.
   */
  public String[] get_table_csv(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
    ResultSet result = mysql_query(pageContext,"SELECT * FROM " + table);
    String[] retval = new String[mysql_num_rows(result)];
    ResultSetMetaData rsmd = result.getMetaData();
    int j = 0;
    while( result.next() ){

      String values = "";
      for (int p = 1; p <= rsmd.getColumnCount(); p++ ){

        String table_value = result.getString(p);
        if (table_value == null){
          values += "NULL" + crlf;
        }
        else if (table_value.equals("")){
          values += "" + crlf;
        }
        else{
          values += eldaRoUtil.addSlashes(table_value) + crlf;
        }
      }
      retval[j] = eldaRoUtil.replaceLast(values,crlf,"");
      j++;
    }
    result.close();
    return retval;
  }
  
  
  
  /**
   * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS. A DROP TABLE IF EXISTS line
   * comes first when var has a non-empty drop entry.
   */
  public String get_table_def(PageContext pageContext, eldaRoConfig cfg, eldaRoVar var, String table, String crlf) throws SQLException {
    String schema_create = "";
    String field_set = "";
    Hashtable indices = new Hashtable();
    //***************************************************************/
    //生成DROP
    //**************************************************************/
    if ( var.notEmpty("drop") ){
      schema_create += "DROP TABLE IF EXISTS " + table + ";" + crlf;
    }
    schema_create += "CREATE TABLE " + table + " (" + crlf;

    //生成字段部分
    //******************************************************************************
    ResultSet result = mysql_query(pageContext,"SHOW FIELDS FROM " + table);
    Hashtable field = null ;

    // One line per column: name and type, then DEFAULT, NOT NULL and Extra when present.
    // mysql_fetch_hashtable turns null into "", so a NULL default and an empty-string default both
    // omit DEFAULT.
    while( (field = mysql_fetch_hashtable(result)) != null ){
      schema_create +="   " +  field.get("Field") + " ";
      schema_create += field.get("Type");
      if ( !field.get("Default").equals("") ){
        schema_create += " DEFAULT '" + field.get("Default") + "'";
      }
      // Any Null value other than "YES" adds NOT NULL.
      if ( !field.get("Null").equals("YES") ){
        schema_create += " NOT NULL";
      }
      if( !field.get("Extra").equals("")){
        schema_create += " " + field.get("Extra");
      }
      schema_create += "," + crlf;
    }
    // replaceLast is handed the last "," plus crlf, so the final column line carries no comma;
    // each index clause below adds its own leading comma.
    schema_create = eldaRoUtil.replaceLast(schema_create,"," + crlf,"");

    //生成字段索引
    //******************************************************************************
    result = mysql_query(pageContext,"SHOW KEYS FROM " + table);
    while( (field = mysql_fetch_hashtable(result) ) != null){
      String kname = (String)field.get("Key_name");
      // Unique non-primary indexes get a "UNIQUE|" prefix, so the output loop can tell them apart
      // from plain keys and from PRIMARY.
      if( !kname.equals("PRIMARY") && field.get("Non_unique").equals("0")){
        kname = "UNIQUE|"+kname;
      }
      // Rows of a composite index are joined with commas in SHOW KEYS order, e.g. "a,b" for an
      // index on two columns.
      if( indices.containsKey(kname) ){
        indices.put(kname,(String)indices.get(kname)+","+(String)field.get("Column_name"));
      }
      else{
        indices.put(kname,field.get("Column_name"));
      }
    }

    result.close();
    // Hashtable enumeration order is not defined, so index clauses can come out in any order
    // relative to each other.
    Enumeration indexNames = indices.keys();

    while( indexNames.hasMoreElements() ){
      schema_create += "," + crlf;
      String  index = (String)indexNames.nextElement();
      if( index.equals("PRIMARY")){
        schema_create += "   PRIMARY KEY (" + indices.get(index) + ")";
      }
      else if ( index.length() > 7 &&  index.substring(0,6).equals("UNIQUE")){
        schema_create += "   UNIQUE " + index.substring(7) + " (" + indices.get(index) + ")";
      }
      else{
        schema_create += "   KEY " + index + " (" + indices.get(index) + ")";
      }
    }
    schema_create += crlf + ")";
    // stripSlashes runs over the whole statement, including the default values that came back from
    // SHOW FIELDS.
    return eldaRoUtil.stripSlashes(schema_create);
  }

  // 功能按钮加载
  public String load_javascript(){
    return ("\n"
      + "<script language=\"javascript\" src=\"functions.js\" > </script>");
  }

  // 数据库连接信息
  public Connection mysql_connect(String conn_string) throws SQLException,ClassNotFoundException{
    // Loading the driver class by name registers it with DriverManager before the connection is
    // opened.
    Class.forName("org.gjt.mm.mysql.Driver");
    return java.sql.DriverManager.getConnection(conn_string);
  }

  // 数据连接的重载
  public Connection mysql_connect(PageContext pageContext, eldaRoConfig cfg, int server, String alt_db) throws SQLException,ClassNotFoundException{
    //  将MySQL驱动加载到JVM
    Class.forName("org.gjt.mm.mysql.Driver");
    // The URL takes host, user and password from the server's config entries and has no port,
    // unlike mysql_select_db.
    String jdbcUrl = "jdbc:mysql://" + cfg.get4Server("host",server)
      + "/" + alt_db + "?user=" + cfg.get4Server("user", server)
      + "&password=" + cfg.get4Server("password", server) ;
    return java.sql.DriverManager.getConnection(jdbcUrl);
  }

  /**
   * Advances dt by one row and returns its values in column order, or null after the last row. Any
   * exception is printed and also yields null, so callers cannot tell an error from the end of the
   * data.
   */
  public String[] mysql_fetch_array(ResultSet dt) throws SQLException{
    try{
      if( dt.next() ){
        ResultSetMetaData rsmd = dt.getMetaData();
        String[] arr = new String[rsmd.getColumnCount()];
        for(int i=1;i<=rsmd.getColumnCount();i++){
          arr[i-1] = dt.getString(i);
        }
        return arr;
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Advances dt by one row and maps each column name to its value. Null values are stored as ""
   * because Hashtable refuses null, which lets callers call equals on any field. Returns null
   * after the last row. Failures are rethrown as SQLException carrying only the message.
   */
  public Hashtable mysql_fetch_hashtable(ResultSet dt) throws SQLException
  {
    try{
      if( dt.next() ){
        String str;
        ResultSetMetaData rsmd = dt.getMetaData();
        Hashtable str_arr = new Hashtable();
        for(int i=1;i<=rsmd.getColumnCount();i++){
          str = dt.getString(i);
          if( str != null ){
            str_arr.put(rsmd.getColumnName(i) ,str);
          }
          else{
            str_arr.put(rsmd.getColumnName(i) , "");
          }
        }
        return str_arr;
      }
    }
    catch(Exception e){
      throw new SQLException(e.getMessage());
    }
    return null;
  }

  // 返回返回集的行数, 通过移动滚动光标的方式实现.
  // This method returns correct result only for scrollable cursor
  public int mysql_num_rows(ResultSet dt) throws SQLException{
    // Counts rows by scanning, then puts the cursor back. Example: on row 3 of 10 it saves 3,
    // rewinds, counts 10 and calls absolute(3). A cursor before the first row, after the last row,
    // or on an empty result has no current row, so it ends before the first row.
    int currRow = 0;
    try{
      if( dt.isBeforeFirst() == false ){
        currRow = dt.getRow();
        dt.beforeFirst();
      }
    }
    catch(Exception e){
         // This -1 covers only the probing step, as when beforeFirst fails on a cursor that cannot
         // scroll. An exception during the counting scan or the restore propagates as
         // SQLException.
         return -1;
    }

    int rowCount = 0;
    while( dt.next() ){ rowCount++; }
    if( currRow != 0 ){
      dt.absolute(currRow);
    }
    else{
      dt.beforeFirst();
    }
    return rowCount;
  }

  /**
   * The query text is first converted with eldaRoUtil.jspr_idb. closeOnCompletion closes the
   * statement together with its result set, so callers release both by closing the result.
   */
  public ResultSet mysql_query(Connection conn, String query) throws SQLException{
    PreparedStatement stmt = conn.prepareStatement(eldaRoUtil.jspr_idb(query));
    stmt.closeOnCompletion();
    return stmt.executeQuery();
  }

  
  /**
   * Runs on whatever connection "ds_conn" holds at call time, which is the direct connection once
   * mysql_select_db has run. The text is sent unconverted.
   */
  public ResultSet mysql_query(PageContext pageContext, String query) throws SQLException{
    Connection conn = (Connection)pageContext.getAttribute("ds_conn");
    PreparedStatement stmt = conn.prepareStatement(query);
    stmt.closeOnCompletion();
    return stmt.executeQuery();
  }

  /**
   * Same as the String overload, except that the query is converted with EBString.idb.
   */
  public ResultSet mysql_query(PageContext pageContext, EBString query) throws SQLException{
    Connection conn = (Connection)pageContext.getAttribute("ds_conn");
    PreparedStatement stmt = conn.prepareStatement(EBString.idb(query));
    stmt.closeOnCompletion();
    return stmt.executeQuery();
  }

    //这个函数使返回的结果集变为求和后的形式
  public ResultSet mysql_query_for_select(PageContext pageContext, EBString query, String table, String where_clause) throws SQLException{
     String query1="select ";
    Connection conn = (Connection)pageContext.getAttribute("ds_conn");
    PreparedStatement prepareStatement = conn.prepareStatement(EBString.idb(query));
    ResultSet result = prepareStatement.executeQuery();
    ResultSetMetaData rsmd = result.getMetaData();
    Vector vec=new Vector();
    String space="";
    for (int p = 1; p <= rsmd.getColumnCount(); p++ ){
        String columnTypeName=rsmd.getColumnTypeName(p).toLowerCase();
        if(columnTypeName.indexOf("int")>=0||columnTypeName.indexOf("double")>=0||columnTypeName.indexOf("float")>=0||columnTypeName.indexOf("long")>=0){
             vec.add(rsmd.getColumnName(p));
        }
      }
    result.close();
    prepareStatement.close();
    if(vec.size()==0) return null;
    else{
        for(int k=0;k<vec.size();k++){
            query1=query1+"sum("+vec.elementAt(k)+") as "+vec.elementAt(k)+",";
        }
        // Drops the trailing comma after the last sum.
        query1=query1.substring(0,query1.length()-1);

    }
    query1=query1+" from "+table+where_clause;
     prepareStatement = conn.prepareStatement(EBString.idb(new EBString(query1)));
     result = prepareStatement.executeQuery();
     return result;
  }

  // mysql_select_db 是使用不同数据库替换得到的
  // 同mysql_connect函数重载
  public void mysql_select_db(PageContext pageContext, eldaRoConfig cfg, int server, String alt_db) throws SQLException,ClassNotFoundException{
    // the old connection stays open; its owner releases it
    Connection conn = (Connection)pageContext.getAttribute("ds_conn");

    // connect to the new database
    Class.forName("org.gjt.mm.mysql.Driver");
    // The port is added only when this server's entry has a non-empty one.
    String conn_string = null;
    if( cfg.get4Server("port",server) != null && ! cfg.get4Server("port",server).equals("")){
      conn_string = "jdbc:mysql://" + cfg.get4Server("host",server) + ":" + cfg.get4Server("port",server)
        + "/" + alt_db + "?user=" + cfg.get4Server("user", server)
        + "&password=" + cfg.get4Server("password", server) ;
    }
    else{
      conn_string = "jdbc:mysql://" + cfg.get4Server("host",server)
        + "/" + alt_db + "?user=" + cfg.get4Server("user", server)
        + "&password=" + cfg.get4Server("password", server) ;
    }
    // From here on, mysql_query(PageContext, ...) runs on this new connection. _jspService closes
    // it in its finally block because it differs from the pooled ds_conn.
    pageContext.setAttribute( "ds_conn" , java.sql.DriverManager.getConnection(conn_string) );
  }
  /**
   * Returns an opening anchor into cfgManualBase, which the caller must close, or "" when no
   * manual base is configured.
   */
  public String show_docu(String link, eldaRoConfig cfg){
    if( cfg.get("cfgManualBase")!= null && ! cfg.get("cfgManualBase").equals("")){
      return "<a href=\"" + cfg.get("cfgManualBase") + "/" + link + "\">";
    }
    else{
      return "";
    }
  }
  /**
   * With reload "true", a script reloads the nav frame first. The message is decoded with
   * DBNameDeal and then escaped with htmlSpecialChars before printing.
   */
  public String show_message(eldaRoConfig cfg, eldaRoVar var){
    StringBuffer htmlInfo = new StringBuffer("");

    if ( var.notEmpty("reload") && var.get("reload").equals("true") ){
      htmlInfo.append("<script language=\"JavaScript1.2\">");
      htmlInfo.append("parent.frames.nav.location.reload();");
      htmlInfo.append("</script>");
    }

    // 显示消息信息
    htmlInfo.append("<div align=\"left\">");
    htmlInfo.append("<table border=\"" + cfg.get("cfgBorder")+"\">");
    htmlInfo.append("     <tr>");
    htmlInfo.append("      <td bgcolor=\"" + cfg.get("cfgThBgcolor") + "\">");
    htmlInfo.append("      <font color=red>" + eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(var.get("message"))) + "</font><br>");
    htmlInfo.append("      </td>");
    htmlInfo.append("     </tr>");
    htmlInfo.append("<tr>");
		
    htmlInfo.append("<td bgcolor=\"" + cfg.get("cfgBgcolorOne")+"\">");
    htmlInfo.append("    </table>"); 
    htmlInfo.append("    </div>");
    return htmlInfo.toString();
  }

  /**
   * Prints four POST forms to sql.jsp, for the first, previous, next and last pages. Each carries
   * the query as a hidden sql_query field and the statistics as statisticInfo, so both survive the
   * reload. Missing var entries default to 0 or "".
   */
  public void show_table_navigation(JspWriter out, eldaRoConfig cfg, eldaRoVar var, ServletRequest request, ResultSet dt) throws IOException,SQLException{
    int pos = var.existKey("pos") ? var.getInt("pos") : 0;
    int pos_prev = var.existKey("pos_prev") ? var.getInt("pos_prev") : 0;
    int pos_next = var.existKey("pos_next") ? var.getInt("pos_next") : 0;
    // When called from display_table, cfgMaxRows already holds the session override applied there.
    int maxRows = cfg.get("cfgMaxRows") != null ? cfg.getInt("cfgMaxRows") : 0;
    int SelectNumRows = var.existKey("SelectNumRows") ? var.getInt("SelectNumRows") : 0 ;
    String server = var.existKey("server") ? var.get("server") : "" ;
    String db = var.existKey("db") ? (String)var.get((Object)"db") : "";
    String table = var.existKey("table") ? (String)var.get((Object)"table") : "";
    String goto_ = var.existKey("goto") ? (String)var.get((Object)"goto") : "";

    String SQL_query = var.existKey("sql_query") ? (String)var.get((Object)"sql_query") : "";

    SQL_query = new EBString(SQL_query).sys();

    String sql_order = var.existKey("sql_order") ? (String)var.get((Object)"sql_order") : "";
    String totalinfo = "";
    String totalstr = "";
    // An incoming statisticInfo is printed after decoding and is also kept as the fallback for the
    // hidden fields.
    if( var.existKey("statisticInfo") && var.notEmpty("statisticInfo") ){
      totalinfo = (String)var.get((Object)"statisticInfo");
     out.println(DBNameDeal.decode(totalinfo));
    }
    // totaldata maps each column name to its sum; the average divides by SelectNumRows as a
    // double. Example: a sum shown as 150 over 30 selected rows prints 5.0; with 0 rows, the
    // double division gives Infinity.
    Hashtable totals = var.existKey("totaldata") ? (Hashtable)var.get((Object)"totaldata") :null ;
    if( totals != null ){
      out.println("<font size=2>统计结果</font><br>");
      Enumeration keys = totals.keys();
      String key = "";
      while(keys.hasMoreElements()){
          key = (String)keys.nextElement();
          
          totalstr += "&nbsp;&nbsp;<font size=2>" + DBNameDeal.decode(key) + "："+"列总和["
          +"<font color=red>" +  (new EBString((String)totals.get(key))).disp()
          +"</font>"+"]&nbsp;&nbsp;"
          +"列平均值:["
          +"<font color=red>"
          +((Double.valueOf((new EBString((String)totals.get(key))).disp())).doubleValue()/Integer.parseInt(var.get("SelectNumRows")))
          + "</font>"
          + "]</font><br>";
      }  
      out.println(totalstr);
     // The summary is re-encoded with DBNameDeal so it can travel in the hidden statisticInfo
     // fields of the next request.
     totalstr  = DBNameDeal.encode(new EBString("<font size=2>统计结果</font><br>"+totalstr,"GB2312").sys());
    }
    if(totalstr.equals(""))
      totalstr = totalinfo;
    int sessionMaxRows = var.existKey("sessionMaxRows") ?  Integer.parseInt((String)var.get((Object)"sessionMaxRows")) : 0 ;
    out.println("<!--  beginning of table navigation bar -->");
    out.println("<table border=0 ><tr>");
    out.println("     <form method=post");
    // The first-page form submits only when pos is at least one page in. Example: pos 0 with
    // maxRows 30 writes "return false;", so the button does nothing.
    out.println("       onsubmit =\"return " + ((pos >= maxRows)? "true;\"" : "false;\"" ));
    out.println("action=\"sql.jsp?server=" + server + "&db=" + db + "&table="
      + table +"&sql_order=" + URLEncoder.encode(sql_order) + "&pos=0&sessionMaxRows=" + sessionMaxRows
      + "&goto="+ goto_ + "\">");
    out.println("     <td>");
    out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">" +
      "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(SQL_query)
      + "\" class=\"ts\">");
    out.println("<input type=hidden name=statisticInfo value=\""+totalstr+"\">");
    out.println("     </td>");
    out.println("     </form>");

    // The previous-page form uses the same test, so whenever it submits, pos_prev = pos - maxRows
    // is at least 0. Example: pos 40 with 30 rows per page sends pos 10.
    out.println("     <form method=post onsubmit=\"return  " + (pos >= maxRows ? "true\"" : "false\"" ) );
    out.println(" action=\"sql.jsp?server=" + server + "&db=" + db
      + "&table=" + table +"&sql_order=" + URLEncoder.encode((eldaRoUtil.odb_disp(sql_order)))
      + "&pos=" + pos_prev + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_+"\"");
    out.println("     ><td>");
    out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\">" +
      "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(SQL_query)
      + "\" class=\"ts\">");
    out.println("      </td>");
    out.println("<input type=hidden name=statisticInfo value=\""+totalstr+"\">");
    out.println("      </form>");
    out.println("  <td>");
    out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server="
    + server + "&db="
    + db + "&table="
    + table + "&sql_order="
    + URLEncoder.encode((eldaRoUtil.odb_disp(sql_order))) + "&pos="
    + pos + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_ + "\"");
    out.println("        >");
    out.println("<td>");
    // The onclick checks pos2 against the range 0 to SelectNumRows - 1 before submitting.
    out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \""
    + "   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, " + (SelectNumRows - 1) + ")\"");
    out.println("        >");
    // pos2 holds the next offset and is left blank once pos_next reaches SelectNumRows. Example:
    // 100 rows with pos_next 90 sends "90", while pos_next 120 sends "".
    out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+sessionMaxRows+"\">"+
      "<input type=hidden name=sql_query value=\""
      + eldaRoUtil.stripSlashes(SQL_query)
      + "\" class=\"ts\">"
      + "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""
      + (pos_next >= SelectNumRows ? "" : String.valueOf(pos_next))
      + "\" class=\"ts\">");

    out.println("      </td>");

    out.println("<input type=hidden name=statisticInfo value=\""+totalstr+"\">");
    out.println(" </form>");
    out.println(" </td>");
    
    out.println("<td>");
    // The last-page form submits only when rows remain past this page and the current page is
    // full. Example: pos 0, sessionMaxRows 30, SelectNumRows 100 and 30 rows in dt give "return
    // true;".
    out.println("<form method=post onsubmit=\"return "
    + (var.notEmpty("SelectNumRows") && (
      pos + sessionMaxRows) < SelectNumRows
      && mysql_num_rows(dt)>= sessionMaxRows ?  "true;\"" : "false;\"" ) );
    // The last page starts one page before the end: 100 rows with 30 per page give pos 70,
    // covering rows 70 to 99.
    out.println("  action=\"sql.jsp?server=" + server + "&db=" + db
      + "&table=" + table + "&sql_order="
      + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))
      + "&pos=" + (SelectNumRows - sessionMaxRows)
      + "&sessionMaxRows=" + sessionMaxRows + "&goto=" + goto_ + "\"");
    out.println("    ><td>");
    out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\">"
      + "<input type=hidden name=sql_query value=\""
      + eldaRoUtil.stripSlashes(SQL_query)
      + "\" class=\"ts\">");
    out.println("    </td>");
    
    out.println("<input type=hidden name=statisticInfo value=\""+totalstr+"\">");
    out.println("</form>");
    out.println("    </td>");
    
    out.println("</tr></table>");
    out.println("<!--  end of table navigation bar -->");
  }

  /**
   * Upper-cases a column type and prefixes the label of the first matching family, in the order
   * tested. Any other type comes back upper-cased only.
   */
  String type2str(String type){
    type = type.toUpperCase();
    if (type.startsWith("VARCHAR") ){
      return "字符串 "+type ;
    }
    if ( type.startsWith("INT")){
      return "整数 " + type;
    }
    if ( type.startsWith("FLOAT")){
      return "浮点数 " + type;
    }
    if ( type.startsWith("DATE")){
      return "日期 " + type;
    }
    if ( type.startsWith("DATETIME")){
      return "日期时间 " +type;
    }
    if ( type.startsWith("CHAR")){
      return "字符 " + type;
    }
    if ( type.startsWith("TEXT")){
      return "文本 "+ type;
    }
    return type;
  }

  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    Object page = this;
    JspWriter out = null;
    ServletContext application = null;
    javax.servlet.ServletConfig config = null;

    try {
      // _jspx_init has an empty body; the static flag and the lock on this instance make it run
      // once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The gb2312 content type is set before the page context is obtained, so the writer it
      // creates uses that charset.
      response.setContentType("text/html;charset=gb2312");
      // error.jsp receives exceptions passed to handlePageException; the page uses the session and
      // an 8192-character buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"error.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(pageContext);
      _jspx_th_skin_init_0.setParent(null);
      // The skin tag is named with the skin ID from the request's EBIFContext; CURRENT_SKIN and
      // SKIN_PATH are then looked up from the page context's scopes.
      _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        }
        // SKIP_PAGE from the tag ends the request here; the outer finally still releases the page
        // context.
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_init_0.release();
      }

      Skin CURRENT_SKIN = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
Date start_time = new Date();

  int last_db_data_list = 0;
  // Properties read from the configuration file are kept under this attribute name in session
  // scope.
  String last_db_data_list_session_name = "com.distribsoft.taglibs.PropertiesTag";
  Properties rt = new Properties(); //读取 ebxmis.conf 配置

  if( pageContext.getAttribute(last_db_data_list_session_name) != null){
    rt=(Properties)pageContext.getAttribute(last_db_data_list_session_name);
  }
  else{
    // The file is resolved two directories above the web application's real root, in a conf
    // directory, using the platform's file separator.
    try{
      String fs = System.getProperty("file.separator");
      FileInputStream is = new FileInputStream(pageContext.getServletContext().getRealPath("/")
        + ".." + fs + ".." + fs + "prilavex" + fs + "conf" + fs + "ebxmis.conf");
      rt.load(is);
      is.close();
    }
    catch(IOException ee){
      // A read failure becomes a JspException, which the outer catch hands on to error.jsp.
      throw new JspException(ee.getMessage());
    }
    pageContext.setAttribute(last_db_data_list_session_name,rt,PageContext.SESSION_SCOPE);

  }
  
  Hashtable cfg_array = new Hashtable();

  Enumeration ex = rt.propertyNames();



  while ( ex.hasMoreElements() ){
    String key = (String)ex.nextElement();
    String value = rt.getProperty(key);
    
    // Properties.load reads the stream as ISO-8859-1. So values of keys containing "only_db" are
    // rebuilt from ISO-8859-1 through EBString and then encoded with DBNameDeal.
    if ( key.indexOf("only_db") >= 0 ){
      cfg_array.put(key, DBNameDeal.encode((new EBString(value, "iso-8859-1")).sys() ) );
    }
    else
      cfg_array.put(key,value);
  }

  // cfg wraps the whole property map and is passed to every helper above that reads cfgMaxRows,
  // colours or per-server entries.
  eldaRoConfig cfg = new eldaRoConfig(cfg_array);

  // Drops any session attribute named "all" on each request.
  pageContext.removeAttribute("all",PageContext.SESSION_SCOPE);

  eldaRoVar eldaRoVar = new eldaRoVar(pageContext);

  /* 将REQUEST对象变量存储到jspMyAdminVar实例内 */
  int server=0;
  int pos = 0;
  // server must parse as an integer; it is passed to every get4Server lookup below.
  if( eldaRoVar.existKey("server") ){
	  server = Integer.parseInt((String)eldaRoVar.get((Object)"server"));
  }

  // pos2, which the next-page form sends, takes precedence over pos.
  if( eldaRoVar.existKey("pos2") ){
    pos = eldaRoVar.getInt("pos2");
  }
  else if( eldaRoVar.existKey("pos") ){
    pos = eldaRoVar.getInt("pos");
  }

  String db = "mysql";

  // The request's db is taken only when no request attribute db is set; otherwise the default is
  // the mysql database.
  if( eldaRoVar.existKey("db") ){
    if(pageContext.getRequest().getAttribute("db")==null)
      db = (String)eldaRoVar.get((Object)"db");
  }
  // db is placed in JDBC URLs just before the "?user=" part, so a name holding '?' is refused.
  if (db.indexOf('?') >= 0)
      throw new JspException("invalid database name");
  String table = "";
  if( eldaRoVar.existKey("table") ){
    table = (String)eldaRoVar.get((Object)"table");
  }

  //创建表
  String table_to_create = table;
  // A table_to_create value replaces the table name that is stored in var below.
  if( eldaRoVar.existKey("table_to_create") ){
    table_to_create = DBNameDeal.encode(EBString.jspr((String)eldaRoVar.get((Object)"table_to_create")).sys());
  }

  // A configured only_db for this server overrides any requested database.
  if( cfg.get4Server("only_db", server ) != null && ! cfg.get4Server("only_db", server ).equals("")){
    db = cfg.get4Server("only_db", server) ;
  }

  // The normalized values are written back, so the helper methods and the table links read the
  // same server, db, table and pos.
  eldaRoVar.set("server",String.valueOf(server));
  eldaRoVar.set("db",db);
  eldaRoVar.set("table", table_to_create);
  eldaRoVar.set("pos", String.valueOf(pos));

  request.setAttribute("var",eldaRoVar);
  request.setAttribute("cfg",cfg);

    
  java.sql.Connection ds_conn;
  ConnectionPoolManager cm;

  // The pool is created once per application and stored as "cm". Every request points its URL at
  // the current server and database before taking a connection.
  if( application.getAttribute("cm") == null ) {
    cm = new ConnectionPoolManager();

    cm.setDriver("org.gjt.mm.mysql.Driver");
    if( cfg.get4Server("port",server) != null && ! cfg.get4Server("port",server).equals("")){
      cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",server) + ":" + cfg.get4Server("port",server)
        + "/" + db + "?user=" + cfg.get4Server("user", server)
        + "&password=" + cfg.get4Server("password", server) );
    }
    else{
      cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",server)
        + "/" + db + "?user=" + cfg.get4Server("user", server)
        + "&password=" + cfg.get4Server("password", server) );
    }
    cm.setUser("root");
    cm.setPassword("");
    cm.setEnableTrace(true);
    cm.setOpenConnectionCount(2);
    
    application.setAttribute("cm",cm);
    ds_conn =cm.getConnection();
    pageContext.setAttribute("ds_conn",ds_conn);
  }
  else{
    // The shared pool's URL is reset here on each request, before getConnection is called.
    cm = (ConnectionPoolManager)application.getAttribute("cm");
    if( cfg.get4Server("port",server) != null && ! cfg.get4Server("port",server).equals("")){
      cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",server) + ":" + cfg.get4Server("port",server)
        + "/" + db + "?user=" + cfg.get4Server("user", server)
        + "&password=" + cfg.get4Server("password", server) );
    }
    else{
      cm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",server)
        + "/" + db + "?user=" + cfg.get4Server("user", server)
        + "&password=" + cfg.get4Server("password", server) );
    }
    ds_conn =cm.getConnection();
    pageContext.setAttribute("ds_conn",ds_conn);
  }

  // A language parameter is saved in the session; otherwise the session's value is used, or
  // "english" is stored as the default. An IllegalStateException from the session leaves lang
  // empty.
  String lang = "";
  if(request.getParameter("language")!= null){
    lang = request.getParameter("language");
    request.getSession().setAttribute("language",lang );
  }
  else{
    try{
      if(request.getSession().getAttribute("language")!=null)
        lang = (String)request.getSession().getAttribute("language");
      else{
        lang = "english";
        request.getSession().setAttribute("language",lang );
      }
    }
    catch(IllegalStateException ie)
    {
    }
  }
  lang = "com.eldaro.languages." + lang;

      out.write("\r\n");
      out.write("\r\n");
  String[] typelist = new String[] {"VARCHAR","INT","FLOAT","DATE","DATETIME","CHAR","TEXT"};
  String[] typenamelist = new String[]{"字符串(VARCHAR)","整数(INT)","浮点数(FLOAT)","日期(DATE)",
    "日期时间(DATETIME)","字符(CHAR)","文本(TEXT)"};
  String[] attrlist = new String[] {"","BINARY","UNSIGNED","UNSIGNED ZEROFILL"};

      // 页面输出结束后把连接交还连接池
      try {
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      // With a message in var, only show_message is printed. The html head, the location bar and
      // the mysql_select_db call are skipped, so the table list below runs on the pooled
      // connection.
      if( eldaRoVar.notEmpty("message") ){
        out.println(show_message(cfg, eldaRoVar));
      }
      else{

      out.write("\r\n");
      out.write("  ");

         // 响应页头
      
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>jspMyAdmin</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      out.write("\r\n");

      // Standard tag body handling: when the body is buffered, out is swapped for a BodyContent
      // and restored by popBody in the finally, so later writes go to the page writer again.
      SkinElementTag _jspx_th_skin_element_0 = new SkinElementTag();
      _jspx_th_skin_element_0.setPageContext(pageContext);
      _jspx_th_skin_element_0.setParent(null);
      _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_0.doInitBody();
            do {
              out.write("\r\n");
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
            } while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_0.release();
      }

      out.write("\r\n");
      out.write("\r\n");
      out.write("</head>\r\n");
      out.write("\r\n");
      out.write("<body bgcolor=\"#FFFFFF\">\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n");
      out.write("  <tr>\r\n");
      out.write("\r\n");
      out.write("    <td class=\"bborder\">");

      SkinElementTag _jspx_th_skin_element_1 = new SkinElementTag();
      _jspx_th_skin_element_1.setPageContext(pageContext);
      _jspx_th_skin_element_1.setParent(null);
      _jspx_th_skin_element_1.setName("net.prilavex.modules.ebif.font_win");
      _jspx_th_skin_element_1.setDefault("../ebif/images/font_win.gif");
      try {
        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
            } while (_jspx_th_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_1.release();
      }

      out.write("当前位置：\r\n");

            // db_to_create changes only the name shown in the location bar; the local db used for
            // the queries below is unchanged.
            if(eldaRoVar.notEmpty("db_to_create"))
             eldaRoVar.set("db",eldaRoVar.get("db_to_create"));
            if(eldaRoVar.notEmpty("db")){
              out.write("\r\n     数据库[<font color=red>");
              out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(eldaRoVar.get("db"))));
              out.write("</font>]\r\n   ");
              if((eldaRoVar.get("table")!=null)&&(!eldaRoVar.get("table").equals(""))){
                out.write("\r\n          - 数据表[<font color=red>");
                out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(eldaRoVar.get("table"))));
                out.write("</font>]\r\n   ");
              }
             }

            // Swaps "ds_conn" for a direct connection to db; the pooled connection stays in
            // ds_conn for release in the finally block.
            mysql_select_db(pageContext, cfg, server, db);



      out.write("</td>\r\n");
      out.write("    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");

      SkinElementTag _jspx_th_skin_element_2 = new SkinElementTag();
      _jspx_th_skin_element_2.setPageContext(pageContext);
      _jspx_th_skin_element_2.setParent(null);
      _jspx_th_skin_element_2.setName("net.prilavex.global.skin.back");
      _jspx_th_skin_element_2.setDefault("../ebif/images/back2.gif");
      try {
        int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
        if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_element_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
            } while (_jspx_th_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_skin_element_2.release();
      }

      out.write("</a></td>\r\n");
      out.write("        </tr>\r\n");
      out.write("      </table>\r\n");
      out.write("\r\n");
}
 // 结束消息输出

      out.write("\r\n");
      out.write("\r\n");
int nbr_tables = 0;
          Vector  tables  = new Vector();
        String linkParms = "";
        // Table names are collected first, and the result is closed before the per-table COUNT
        // queries run on the same connection.
        ResultSet tt = mysql_query(pageContext, "SHOW TABLES FROM " + eldaRoUtil.quoteIdentifier(db));
        while (tt.next()) {
            tables.add(tt.getString(1));
            nbr_tables++;
        }
        if ( tt!= null) {
            tt.close();
        }

        if ( nbr_tables != 0){
            int count = 0;
            String tblchk = "";
            // 打印表信息
      out.write("\r\n");
      out.write("        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n");
      out.write("\t\t<tr class=\"btd\">\r\n");
      out.write("        <td>数据表</td>\r\n");
      out.write("        <td colspan=6>操作</td>\r\n");
      out.write("        <td>记录数</td>\r\n");
      out.write("\t\t</tr>\r\n");
      out.write("     ");

            while( count < nbr_tables) {
                String table4url = (String)tables.get(count);
                // linkParms carries server, db and the raw table name, with db_details.jsp as the
                // goto target.
                linkParms = "?server=" + server
                      + "&db=" + db + "&table=" + table4url +"&goto=db_details.jsp";

                if( count%2 == 0 ){
                  tblchk = cfg.get("cfgBgcolorOne");
                }
                else{
                  tblchk = cfg.get("cfgBgcolorTwo");
                }
      out.write("\r\n");
      out.write("           <tr class=\"btd\">\r\n");
      out.write("\r\n");
      out.write("           <td class=data><b>");
      out.print(DBNameDeal.decode(table4url));
      out.write("</b></td><!-- 需读权限-->\r\n");
      out.write("           <td><a href=\"sql.jsp");
 out.print(linkParms);
      out.write("&sql_query=");
 // Browse runs SELECT * through sql.jsp from offset 0 with access level 1.
 out.print(URLEncoder.encode("SELECT * FROM " + table4url));
      out.write("&pos=0&access=1\">浏览</a></td>\r\n");
      out.write("           <td><a href=\"tbl_select.jsp");
 out.print(linkParms);
      out.write("\">查询</a></td>\r\n");
      out.write("           <td><a href=\"tbl_change.jsp");
 out.print(linkParms);
      out.write("\">信息录入</a></td>\r\n");
      out.write("           <td><a href=\"tbl_properties.jsp");
 out.print(linkParms);
      out.write("\">修改结构</a></td>\r\n");
      out.write("  ");
// The drop message is built for each table and sent as zero_rows in the drop link.
String dropTable = DBNameDeal.encode((new EBString("数据表 '"+DBNameDeal.decode(table4url)+"' 被删除。","GB2312")).sys());
      out.write("           \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<!--//需管理权限-->\r\n");
      out.write("           <td><a href=\"sql.jsp");
out.print(linkParms);
      out.write("&reload=true&sql_query=");
// Dropping a table uses access level 4 and reload=true, the flag that show_message reads to reload
// the nav frame.
out.print(URLEncoder.encode("DROP TABLE " + table4url));
      out.write("&zero_rows=");
out.print(dropTable);
      out.write("&access=4\">删除数据表</a></td>\r\n");
      out.write("  ");
String clearTable = DBNameDeal.encode((new EBString("数据表 '"+DBNameDeal.decode(table4url)+"' 被清空。","GB2312")).sys());
      out.write("                      \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   <!--//需写权限-->\r\n");
      out.write("           <td><a href=\"sql.jsp");
out.print(linkParms);
      out.write("&sql_query=");
// Emptying a table uses access level 2, the same level as the row edit link.
out.print(URLEncoder.encode("DELETE FROM " + table4url));
      out.write("&zero_rows=");
out.print(clearTable);
      out.write("&access=2\">清空数据</a></td>\r\n");
      out.write("           <td >&nbsp;\r\n");
      out.write("           ");
// One COUNT(*) query per table fills the row-count column.
ResultSet countresult = mysql_query(pageContext,"select count(*) from " + eldaRoUtil.quoteIdentifier(table4url));
           countresult.next();
           out.println(countresult.getString(1));
           if(countresult != null)
	         countresult.close();
      out.write("\r\n");
      out.write("          </td>\r\n");
      out.write("         </tr>\r\n");
      out.write("    ");
count++;
            }
      out.write("\r\n");
      out.write("  </table>\r\n");
}else{
      out.write("\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n");
      out.write("  <tr>\r\n");
      out.write("    <td class=\"btd\">&nbsp;数据库不包含数据表。</td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
}
 // Reset without a table for the database-level links below.
 linkParms = "?server=" + Integer.toString(server)
              + "&db=" + db
              + "&goto=db_details.jsp";
      out.write("\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n");
      out.write("  <tr>\r\n");
      out.write("    <td class=\"btd\"><a href=\"db_printview.jsp");
out.print(linkParms);
      out.write("\"><img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">数据库信息</a></td>\r\n");
      out.write("  </tr>\r\n");
      // The same hidden server and db fields go into the dump, SQL and import forms; db is escaped
      // with htmlSpecialChars for the attribute value.
      String hiddenParms = "<input type=\"hidden\" name=\"server\" value=\"" + server + "\"><input type=\"hidden\" name=\"db\" value=\"" + eldaRoUtil.htmlSpecialChars(db) + "\">";
      out.write("  <tr>\r\n    <td class=\"btd\"><form method=\"post\" action=\"db_dump.jsp\">" + hiddenParms + "<img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">导出数据库：\r\n");
      out.write("      <select name=\"what\" class=\"ts\"><option value=\"structure\">仅结构</option><option value=\"data\">结构和数据</option></select>\r\n      <input type=\"submit\" value=\"确 定\" class=\"ts\"></form></td>\r\n  </tr>\r\n");
      out.write("  <tr>\r\n    <td class=\"btd\"><form method=\"post\" action=\"db_readdump.jsp\">" + hiddenParms + "<img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">执行SQL语句：<br>\r\n");
      out.write("      <textarea name=\"sql_query\" cols=\"60\" rows=\"5\" class=\"ts\"></textarea>\r\n      <input type=\"submit\" value=\"执 行\" class=\"ts\"></form></td>\r\n  </tr>\r\n");
      out.write("  <tr>\r\n    <td class=\"btd\"><form method=\"post\" action=\"db_readfile.jsp\" enctype=\"multipart/form-data\">" + hiddenParms + "<img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">导入SQL文件：\r\n");
      out.write("      <input type=\"file\" name=\"sql_file\" class=\"ts\">\r\n      <input type=\"submit\" value=\"确 定\" class=\"ts\"></form></td>\r\n  </tr>\r\n");
      out.write("  \r\n");
      out.write("  <tr>\r\n");
      out.write("    <td class=\"btd\">\r\n");
      out.write("      <form method=\"post\" action=\"tbl_create.jsp\">\r\n");
      out.write("        <input type=\"hidden\" name=\"server\" value=\"");
      out.print(server);
      out.write("\">\r\n");
      out.write("        <input type=\"hidden\" name=\"db\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(db));
      out.write("\">\r\n");
      out.write("        <img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">在数据库[<font color=red>");
      out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(db)));
      out.write("</font>]中创建表:<br>\r\n");
      out.write("        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n");
      out.write("          <tr>\r\n");
      out.write("            <td width=\"5%\">&nbsp;</td>\r\n");
      out.write("            <td width=\"95%\">名 &nbsp;称:\r\n");
      out.write("              <input type=\"text\" name=\"table_to_create\" size=\"30\" class=\"ts\">\r\n");
      out.write("            </td>\r\n");
      out.write("          </tr>\r\n");
      out.write("          <tr>\r\n");
      out.write("            <td width=\"5%\">&nbsp;</td>\r\n");
      out.write("            <td width=\"95%\">字段数:\r\n");
      out.write("              <input type=\"text\" name=\"num_fields\" size=2 class=\"ts\">\r\n");
      out.write("              <input type=\"submit\" value=\"创建\" name=\"submit2\" class=\"ts\">\r\n");
      out.write("            </td>\r\n");
      out.write("          </tr>\r\n");
      out.write("        </table>\r\n");
      out.write("      </form>\r\n");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("  <tr>\r\n");
      out.write("  ");
// The message for the database drop link is built the same way as the table drop message.
String dropTable = DBNameDeal.encode((new EBString("数据库 '"+DBNameDeal.decode(db)+"' 被删除。","GB2312")).sys());
      out.write("\r\n");
      out.write("\r\n");
      out.write("    <td class=\"btd\"><a href=\"sql.jsp?server=");
out.print(server);
      out.write("&db=");
out.print(eldaRoUtil.htmlSpecialChars(db));
      out.write("&sql_query=");
// Dropping the database uses access level 4 and reload=true, and returns to main.jsp.
out.print(URLEncoder.encode("DROP DATABASE " + eldaRoUtil.quoteIdentifier(db)));
      out.write("&zero_rows=");
out.print(eldaRoUtil.htmlSpecialChars(dropTable));
      out.write("&goto=main.jsp&reload=true&access=4\"><img src=\"images/subsmall.gif\" width=\"22\" height=\"22\" hspace=\"3\" border=\"0\" align=\"absmiddle\">删除数据库[<font color=red>");
out.print(eldaRoUtil.htmlSpecialChars(DBNameDeal.decode(db)));
      out.write("</font>]</a>\r\n");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("\r\n");
      out.write("    </td>\r\n");
      out.write("  </tr>\r\n");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      } finally {
        try {
          // Closes the connection that mysql_select_db put in "ds_conn" when it is not the pooled
          // one. The pooled one is released in an inner finally, so the release happens even if
          // close throws.
          Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
          if (cur_conn != null && cur_conn != ds_conn) cur_conn.close();
        } finally {
          cm.releaseConnection(ds_conn);
        }
      }
      out.write("\r\n");
      out.write("\r\n");
  } catch (Throwable t) {
    // Any failure clears unsent buffered output and passes the error to error.jsp through
    // handlePageException.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // The page context goes back to the factory on every path, including the early SKIP_PAGE
    // returns.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
