/*
 * Serves a database-manager start page for a MySQL server, together with helper methods that run
 * queries, page through results and dump tables. _jspService loads configuration properties into
 * an eldaRoConfig and reads request values through eldaRoVar. It takes a connection from an
 * application-wide ConnectionPoolManager and stores it as the page attribute ds_conn, which every
 * mysql_query(PageContext, ...) overload reads and mysql_select_db replaces. It then writes the
 * location bar, the server version and a form for creating a database, and returns the pooled
 * connection in a finally block once the page body starts. display_table renders a result set and
 * hands off to show_table_navigation, which reads the pos, pos_prev and pos_next values
 * display_table stores in eldaRoVar.
 */
package org.apache.jsp.ebxmis;

import com.eldaro.ConnectionPoolManager;
import com.eldaro.DBNameDeal;
import com.eldaro.eldaRoConfig;
import com.eldaro.eldaRoUtil;
import com.eldaro.eldaRoVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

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

public class main$jsp extends HttpJspBase
    {

    /**
     * Set once by the first request through the double-checked block in _jspService; being static,
     * it is shared by every instance of the class.
     */
    private static boolean _jspx_inited = false;

/**
 * Asks the ACL service whether actionName is allowed on the manager resource at level 0. Any
 * exception from locating the service or from the check is rethrown as NotPermittedException with
 * the original message, so callers handle only that one type.
 */
public void checkManagerPermission(String actionName) throws NotPermittedException{
	try{
		ACLService accessSrv = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
		accessSrv.hasPermission(actionName,"net.prilavex.applications.ebxmis.manager",0);
	}catch(Exception e){
		throw new NotPermittedException(e.getMessage());
	}
	return;
}
/**
 * Manager permission grants the action outright. If it is refused and minlevel is 4, the refusal
 * is final. For any other level the same action is checked against tableName at minlevel, and a
 * failure there is rethrown as NotPermittedException.
 */
public void checkTablePermission(String actionName,String tableName,int minlevel) throws NotPermittedException{
	try{
		checkManagerPermission(actionName);
	}catch(Exception e){
		if(minlevel == 4){
			throw new NotPermittedException(e.getMessage());
		}		
		try{
			ACLService accessSrv = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			accessSrv.hasPermission(actionName,tableName,minlevel);
		}catch(Exception ex){
			throw new NotPermittedException(ex.getMessage());
		}
	}
	return;
}
/**
 * Writes r1 as an HTML grid with an edit and a delete link on every row, then the paging bar. It
 * reads sql_query, table, db, pos, total and SelectNumRows from var. It writes back total,
 * pos_next, pos_prev and message, which show_message and show_table_navigation read afterwards. r1
 * must be scrollable, because mysql_num_rows rewinds it before the rows are drawn.
 */
public void display_table(
	ResultSet r1,
	eldaRoConfig cfg,
	eldaRoVar var,
	PageContext p)
	throws IOException,SQLException{
		String sql_query = var.get("sql_query");
		int hasEBQuery = 0;
		EBString ebquery = null;
		// When an EBString form of the query is present, the edit links pass it instead of
		// re-encoding the plain sql_query text.
		if(var.existKey("EB_sql_query")&&var.notEmpty("EB_sql_query"))
		{
		 ebquery = (EBString)var.get((Object)"EB_sql_query");
		 hasEBQuery = 1;			
		}
		Hashtable table_keys      = new    Hashtable    ();
		int       table_has_primary;
		int       pos;
		int       pos_next;
		String    where_clause   = "";
		String    _url_params;
		String    table_name;
		int       multi_tbl      = 0;
		String    bgcolor;
		int       i = 0;
		String 	  gotopage				 = "sql.jsp";
		// The PRIMARY entry starts empty so the equals check further down works when the table has
		// no primary key; unique indexes are added under INDEX- keys.
		table_keys.put("PRIMARY","");
		JspWriter out = p.getOut();
		//sessionMaxRows 表示每页最多显示的记录数。
		if(var.existKey("sessionMaxRows"))   cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
						if( var.existKey("sessionMaxRows") == false ) {
								var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
						}

								out.println(load_javascript());	
								if ( var.notEmpty("table") && var.notEmpty("db") ) {
									// Both lookups run only when a single table in a database is
									// named. The count becomes var total for the position message.
									// SHOW KEYS fills table_keys with the primary key column and
									// one column per unique index; for a multi-column key, the
									// last row seen wins.
									ResultSet total_set = mysql_query(p,"SELECT COUNT(*) as total FROM " + var.get("table"));
									Hashtable total_hash = mysql_fetch_hashtable(total_set);
									var.set("total",(String)total_hash.get("total"));
									total_set.close();
									total_hash.clear();
									ResultSet index_set = mysql_query(p,"SHOW KEYS FROM " + var.get("table"));
									while ( (total_hash = mysql_fetch_hashtable(index_set)) != null ) {
										if( total_hash.get("Key_name").equals("PRIMARY") ) {
												table_keys.put("PRIMARY", total_hash.get("Column_name"));
										}else if(total_hash.get("Non_unique").equals("0")){
												table_keys.put("INDEX-" + total_hash.get("Key_name"), total_hash.get("Column_name"));
										} // end if (-- index key)
									} // end while (-- index info)	
									index_set.close();
								}
								// 1 when SHOW KEYS reported a PRIMARY column, 0 otherwise,
								// including when no table was named.
								table_has_primary = !table_keys.get("PRIMARY").equals("")?1:0;
								
								/**
								 *  Get how many rows we have to display
								 */
									pos = 0;
									// pos is the zero-based first row of this page. Example with
									// cfgMaxRows 10 and pos 20: pos_next is 30 and pos_prev is 10.
									// On the first page pos_prev becomes -10, since nothing clamps
									// it here.
									if (var.notEmpty("pos")){
									pos=Integer.parseInt(var.get("pos")); 
									}
									pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
									var.set("pos_next", String.valueOf(pos_next));
									var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
								/**
								 *   Display message about table content position
								 */
									String prompt = "";
								
									// The range message appears only when the table holds more
									// than one row. SelectNumRows is mentioned only when it
									// differs from total, and an optional se value is placed
									// before the total. For pos 20 and cfgMaxRows 10 the range
									// reads 20 - 29, even when fewer rows remain.
									if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1 ){
									String text_count ="";
									if (var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows"))!= Integer.parseInt(var.get("total")) ){
										text_count = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
									}
										String total="";
										if(var.notEmpty("se")){
										total=var.get("se");
										}
									var.set("message", "本页显示 " + pos +
									" - " + (pos_next-1) +
									" (表中共有 " + total + var.get("total") + " "+
									" 记录条" + ")" + text_count);
									out.println(show_message(cfg, var));
								}else{
									var.set("message", "执行结果");
									out.println(show_message(cfg, var));
								}

								// Closes the cell that show_message leaves open in the last row of
								// its box.
								out.println("</td>");
								//Display body
								ResultSetMetaData r1_meta = r1.getMetaData();
								// Set from the row count, not from a number of tables: with more
								// than one row the headers become sort links. A forward-only
								// result makes mysql_num_rows return -1, which leaves the headers
								// as plain text.
								multi_tbl =mysql_num_rows(r1) > 1?1:0;
								// The table of the first column names the table in every edit and
								// delete link, so a joined result is addressed through that one
								// table.
								table_name = r1_meta.getTableName(1);
								out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
								out.println("<tr class=\"btd\">");
								for (i = 1; i <= r1_meta.getColumnCount(); ++i)
								{
								String this_column = r1_meta.getColumnName(i);
								if ( multi_tbl!=0 )
								{
									out.println("<td>");
									  // Headers of SHOW VARIABLES, SHOW PROCESSLIST and SHOW
									  // STATUS output are written as decoded text and never as
									  // sort links.
									  if (  sql_query.indexOf("SHOW VARIABLES") >= 0 || sql_query.indexOf("SHOW PROCESSLIST") >= 0 || sql_query.indexOf("SHOW STATUS") >= 0) {
										out.println(DBNameDeal.decode(r1_meta.getColumnName(i)));
									} else {
										// Each header link reruns the same query through sql.jsp
										// with sql_order set to an ORDER BY on that column in the
										// configured cfgOrder direction. It keeps pos, so the same
										// page position is reloaded in the new order.
										out.println(  "<a href=\"sql.jsp?server=" + var.get("server") +"&db=" + var.get("db") +
										"&pos=" + pos +           
										"&sql_query=" + URLEncoder.encode(new EBString(sql_query,"GB2312").sys()) +
										"&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+this_column+" " +cfg.get("cfgOrder")))+
										"&table="+ r1_meta.getTableName(i)+"\">"+ DBNameDeal.decode(this_column) +"</a>"  ) ;
									}
									out.println("</td>");
								}
								else {
									out.println("<td>" + DBNameDeal.decode(r1_meta.getColumnName(i)) + "</td>");
								} // end if (!multi_tbl)
							} // end for
							// The header row ends with one cell spanning both the edit and the
							// delete column.
							out.println("<td colspan=\"2\" align=\"center\">操 作</td></tr>");
							int row_num = 0;
							String process_id="";
							while(r1.next()) {
							bgcolor = (row_num % 2 == 0)? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
							out.println("<tr bgcolor=\"bborder\">");
							where_clause = "";
							for (i = 1; i <= r1_meta.getColumnCount(); ++i)
							{
								// Type 2 is java.sql.Types.NUMERIC and is written without HTML
								// escaping. -1 is Types.LONGVARCHAR, which is escaped and has no
								// trailing space. Every other type is escaped.
								if (r1_meta.getColumnType(i) == 2) {
									out.println("<td class=\"btd\">&nbsp;" + r1.getString(i) + "&nbsp;</td>");
									// For a process list, the numeric column's value is kept for
									// the KILL link; with several numeric columns the last one
									// wins.
									if( sql_query.indexOf("SHOW PROCESSLIST") > 0 ) {
											process_id =r1.getString(i);
									}
								}
								else if (r1_meta.getColumnType(i) == -1)
									out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(r1.getString(i)) + "</td>");
								else
									out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(r1.getString(i)) + "&nbsp;</td>");
									// Every column goes into the row's match condition, whatever
									// keys the table has, with its value passed through addSlashes
									// and quoted.
									where_clause += " " + r1_meta.getColumnName(i) +
									  " = '" + eldaRoUtil.addSlashes(r1.getString(i)) + "' AND";			
								
								
							} // end for
							// Cuts the trailing AND by joining the text before the last AND with
							// the text after it. Example: " id = '7' AND name = 'x' AND" becomes "
							// id = '7' AND name = 'x' ". At least one column is needed, since
							// lastIndexOf returns -1 on an empty string and substring then throws.
							where_clause = new EBString(where_clause.substring(0, where_clause.lastIndexOf("AND"))
								+where_clause.substring(where_clause.lastIndexOf("AND") + 3, where_clause.length())).sys();
							// Server, db, table and pos are carried by both the edit link and the
							// delete link.
							_url_params = new EBString("server=" + var.get("server") +
							  "&db=" + var.get("db") +
							  "&table=" + table_name +
							  "&pos=" + var.get("pos")).sys() ;
							 // The goto value replaces sql.jsp as the target only when the request
							 // has a query string that is present but empty.
							 if(var.notEmpty("goto")&&((HttpServletRequest)p.getRequest()).getQueryString()!=null&&((HttpServletRequest)p.getRequest()).getQueryString().equals("")) 
							 {
							 	gotopage=var.get("goto");							 
							 }		
								 // Edit links go to tbl_change.jsp with the row's match condition
								 // as primary_key and access=2. The query is passed along either
								 // as the EBString form or as sql_query re-encoded from GB2312.
								 if(hasEBQuery ==1)
								 		 out.println(	"<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(where_clause)+"&" +_url_params	+
										"&sql_query=" + URLEncoder.encode(ebquery.sys())+
										"&access=2&goto=" + gotopage 
										+"\">"+  "编辑" +"</a></td>"  );
								 else out.println(	"<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key=" + URLEncoder.encode(where_clause)+"&" +_url_params	+
										"&sql_query=" + URLEncoder.encode( new EBString(sql_query,"GB2312").sys() )+
										"&access=2&goto=" + gotopage 
										+"\">"+  "编辑" +"</a></td>"  );	

									// The delete link runs nothing itself. It sends a DELETE built
									// from the same match condition to sql.jsp, with a zero_rows
									// notice and db_details.jsp as the next page.
									out.println("<td class=\"btd\"><a href=\"sql.jsp?" +
								"sql_query=" + URLEncoder.encode("DELETE FROM " + table_name + " WHERE " +where_clause ) + "&" + _url_params +
									"&zero_rows=" + URLEncoder.encode(new EBString("已删除","GB2312").sys())
										+"&access=2&goto=db_details.jsp\">" +  "删除"+"</a></td>");
								/**
								*  终止该进程的链接
								*/
								if(sql_query.equals("SHOW PROCESSLIST")){
									// Written only when sql_query is exactly SHOW PROCESSLIST. The
									// link sends KILL with the kept process id to sql.jsp against
									// the mysql database.
									out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+process_id)) + "&goto=main.jsp"+  "\">"+  "KILL" +"</a></td>");
								}
								out.println("</tr>");
								++row_num;
							} 
								out.println("</table>");
								// By now the row loop has left r1 past its last row.
								// show_table_navigation counts r1 again through mysql_num_rows,
								// which rewinds it first.
								show_table_navigation(out,cfg,var,p.getRequest(),r1);
	} 

/**
 * This method will display the query result.
 * This is a copy of display_table, without the edit and delete options.
 */

public void display_table_for_system_variable_show(
	ResultSet r1,
	eldaRoConfig cfg,
	eldaRoVar var,
	PageContext p)
	throws IOException,SQLException{
		// Unlike display_table, headers are not decoded with DBNameDeal, the fallback message is
		// empty, no edit or delete link is written and no navigation bar follows. var must hold
		// showsystemvariable, since its value is compared with equals. Only when it is false are
		// the operation column and the per-row terminate link written.
		String sql_query = var.get("sql_query");
		int hasEBQuery = 0;
		EBString ebquery = null;
		if(var.existKey("EB_sql_query")&&var.notEmpty("EB_sql_query"))
		{
		 ebquery = (EBString)var.get((Object)"EB_sql_query");
		 hasEBQuery = 1;
		}
		Hashtable table_keys      = new    Hashtable    ();
		int       table_has_primary;
		int       pos;
		int       pos_next;
		String    where_clause   = "";
		String    _url_params;
		String    table_name;
		int       multi_tbl      = 0;
		String    bgcolor;
		int       i = 0;
		String 	  gotopage				 = "sql.jsp";
		table_keys.put("PRIMARY","");
		JspWriter out = p.getOut();
		//sessionMaxRows 表示每页最多显示的记录数。
		if(var.existKey("sessionMaxRows"))   cfg.set("cfgMaxRows", var.get("sessionMaxRows"));
		if( var.existKey("sessionMaxRows") == false ) {
				var.set("sessionMaxRows", cfg.get("cfgMaxRows"));
		}
		out.println(load_javascript());
		if ( var.notEmpty("table") && var.notEmpty("db") ) {
			ResultSet total_set = mysql_query(p,"SELECT COUNT(*) as total FROM " + var.get("table"));
			Hashtable total_hash = mysql_fetch_hashtable(total_set);
			var.set("total",(String)total_hash.get("total"));
			total_set.close();
			total_hash.clear();
			ResultSet index_set = mysql_query(p,"SHOW KEYS FROM " + var.get("table"));
			while ( (total_hash = mysql_fetch_hashtable(index_set)) != null ) {
				if( total_hash.get("Key_name").equals("PRIMARY") ) {
						table_keys.put("PRIMARY", total_hash.get("Column_name"));
				}else if(total_hash.get("Non_unique").equals("0")){
					table_keys.put("INDEX-" + total_hash.get("Key_name"), total_hash.get("Column_name"));
				} // end if (-- index key)
			} // end while (-- index info)
			index_set.close();
		}
		// Used below to choose which columns form each row's match condition.
		table_has_primary = !table_keys.get("PRIMARY").equals("")?1:0;

		/**
		*  Get how many rows we have to display
		*/
		pos = 0;
		if (var.notEmpty("pos")){
			pos=Integer.parseInt(var.get("pos"));
		}
		pos_next = pos + Integer.parseInt(cfg.get("cfgMaxRows"));
		var.set("pos_next", String.valueOf(pos_next));
		var.set("pos_prev", String.valueOf(pos - Integer.parseInt(cfg.get("cfgMaxRows"))));
			/**
			*   Display message about table content position
			*/
		String prompt = "";
			if (var.notEmpty("total") && Integer.parseInt(var.get("total")) > 1 ){
			String text_count ="";
			if (var.notEmpty("SelectNumRows") && Integer.parseInt(var.get("SelectNumRows"))!= Integer.parseInt(var.get("total")) ){
				text_count = ", 查询出 " + var.get("SelectNumRows") + " 条记录";
			}
				String total="";
				if(var.notEmpty("se")){
				total=var.get("se");
				}
			var.set("message", "本页显示 " + pos +
			" - " + (pos_next-1) +
			" (表中共有 " + total + var.get("total") + " "+
			" 记录条" + ")" + text_count);
			out.println(show_message(cfg, var));
		}else{
			// An empty message still draws the message box, only without text.
			var.set("message", "");
			out.println(show_message(cfg, var));
		}

		out.println("</td>");
		//Display body
		ResultSetMetaData r1_meta = r1.getMetaData();
		multi_tbl =mysql_num_rows(r1) > 1?1:0;
		table_name = r1_meta.getTableName(1);
		out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		out.println("<tr class=\"btd\">");
		for (i = 1; i <= r1_meta.getColumnCount(); ++i)
		{
		String this_column = r1_meta.getColumnName(i);
		if ( multi_tbl!=0 )
		{
			out.println("<td>");
			  if (  sql_query.indexOf("SHOW VARIABLES") >= 0 || sql_query.indexOf("SHOW PROCESSLIST") >= 0 || sql_query.indexOf("SHOW STATUS") >= 0) {
				out.println(r1_meta.getColumnName(i));
			} else {
				out.println(	"<a href=\"sql.jsp?server=" + var.get("server") +"&db=" + var.get("db") +
				"&pos=" + pos +
				"&sql_query=" +URLEncoder.encode( eldaRoUtil.odb_disp(sql_query) ) +
				"&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(" order by "+this_column+" " +cfg.get("cfgOrder")))+
				"&table="+ r1_meta.getTableName(i)+"\">" +  this_column +"</a>"  ) ;
			}
			out.println("</td>");
		}
		else {
			out.println("<td>" + r1_meta.getColumnName(i) + "</td>");
		} // end if (!multi_tbl)
		} // end for
		if(var.get("showsystemvariable").equals("false"))out.println("<td>操作</td>");
		int row_num = 0;
		String process_id="";
		while(r1.next()) {
		bgcolor = (row_num % 2 == 0)? cfg.get("cfgBgcolorOne") : cfg.get("cfgBgcolorTwo");
		out.println("<tr bgcolor=\"bborder\">");
		where_clause = "";
		for (i = 1; i <= r1_meta.getColumnCount(); ++i)
		{
			if (r1_meta.getColumnType(i) == 2)
				out.println("<td class=\"btd\">&nbsp;" + r1.getString(i) + "&nbsp;</td>");
			else if (r1_meta.getColumnType(i) == -1)
				out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(r1.getString(i)) + "</td>");
			else 
				out.println("<td class=\"btd\">&nbsp;" + eldaRoUtil.htmlSpecialChars(r1.getString(i)) + "&nbsp;</td>");
			// When showsystemvariable is false, the first column supplies the process id that the
			// row's terminate link sends as KILL against the mysql database, with main.jsp as the
			// next page.
			if(i==1 && var.get("showsystemvariable").equals("false") ) {
					process_id =r1.getString(i);
			}
			// The match condition prefers the primary key column. Without one, the columns of
			// unique indexes are used: table_keys always holds the PRIMARY placeholder, so a size
			// above 1 means at least one unique index. With neither, every column is matched.
			// Example: with a unique code column and no primary key, the condition is " code = 'x'
			// ".
			if(table_has_primary != 0){
				if( table_keys.get("PRIMARY").equals(r1_meta.getColumnName(i) ) ) {
							where_clause += " " + r1_meta.getColumnName(i) +" = '" + eldaRoUtil.addSlashes(r1.getString(i)) + "' AND";
				}
			}else if(table_keys.size() > 1){
				if(table_keys.containsValue(r1_meta.getColumnName(i))){
							where_clause += " " + r1_meta.getColumnName(i) +
							" = '" + eldaRoUtil.addSlashes(r1.getString(i)) + "' AND";
				}
			}else{
						where_clause += " " + r1_meta.getColumnName(i) +
							" = '" + eldaRoUtil.addSlashes(r1.getString(i)) + "' AND";
			}
		} // end for
		// Needs at least one matched column. For example, when the primary key column is not among
		// the selected columns, where_clause stays empty, lastIndexOf gives -1 and substring
		// throws.
		where_clause = new EBString(where_clause.substring(0, where_clause.lastIndexOf("AND"))
		+where_clause.substring(where_clause.lastIndexOf("AND") + 3, where_clause.length())).sys();
		_url_params = new EBString("server=" + var.get("server") +
		"&db=" + var.get("db") +
		"&table=" + table_name +
		"&pos=" + var.get("pos")).sys() ;
		if(var.notEmpty("goto")&&((HttpServletRequest)p.getRequest()).getQueryString()!=null&&((HttpServletRequest)p.getRequest()).getQueryString().equals("")){
		gotopage=var.get("goto");
		}

			/**
			*  终止该进程的链接
			*/
			if(var.get("showsystemvariable").equals("false"))out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql"  +
			 "&zero_rows=" + URLEncoder.encode(eldaRoUtil.odb_disp("终止进程成功!"))  +"&sql_query=" + URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+process_id)) + "&goto=main.jsp"+  "\">"+  "终止进程" +"</a></td>");
			out.println("</tr>");
			++row_num;
		}
		out.println("</table>");
	}
	/**
    * 返回当前登录账号的ID。
    */
	public String getRoleID(HttpServletRequest req) throws EBIFContextNotExistException{
		// Reads the login account ID from the EBIFContext bound to the request; the declared
		// EBIFContextNotExistException comes from that lookup.
		String f = "";
		f=((EBIFContext.getEBIFContext(req)).getLoginAccountID());
		return f;
	}
	// start of the 'get_table_content' functions
	//
	// return array
	public String[] get_table_content( PageContext p,
			eldaRoConfig cfg,
			eldaRoVar var,
			String tab,
			 String crlf ) throws SQLException{
			// Returns one INSERT statement per row of tab, each ending with crlf. The array is
			// sized by mysql_num_rows, so the result set must be scrollable; -1 from a
			// forward-only set would give a negative size and throw.
			ResultSet r1 =mysql_query(p,"SELECT * FROM "+tab);
			String[]    val = new String[mysql_num_rows(r1)];
			ResultSetMetaData r1_meta = r1.getMetaData();
			String colstr="(";
			for(int i=1;i<=r1_meta.getColumnCount();i++){
				colstr+=r1_meta.getColumnName(i)+", " ;
			}
			// The column list keeps the result's column order. replaceLast is given the final ", "
			// separator with an empty replacement. The list is used only when var holds a non-null
			// showcolumns value.
			colstr=eldaRoUtil.replaceLast(colstr,", ","");
			colstr+=")";

			String title;
			if(var.get("showcolumns")!=null){
				title="INSERT INTO "+tab+" "+colstr+" VALUES (";
			}else{
				title="INSERT INTO "+tab+" VALUES (";
			}
			int ix=0;
			while(r1.next()){
				String current = "";
				// NULL stays unquoted, an empty string becomes '', and every other value, numbers
				// included, is quoted after addSlashes. Example: a row (7, null, empty) in table t
				// gives INSERT INTO t VALUES ( '7', NULL, '').
				for ( int i = 1; i <= r1_meta.getColumnCount(); ++i ) {
					String theData =  r1.getString(i);
					if(theData==null){
						current+=" NULL,";
					}else if(theData.equals("")){
						current+=" '',";
					}else{
				current +=" '"+eldaRoUtil.addSlashes(theData)+"',";
					}
				}
				current = eldaRoUtil.replaceLast(current,",","");
				val[ix]=title+current+")"+crlf;
				ix++;
			}
			r1.close();
			return val;
	}

	// return array
	public String[] get_table_csv( PageContext p,
				eldaRoConfig cfg,
				eldaRoVar var,
				String tab,
				String crlf ) throws SQLException
	{
		// Each element holds one row whose fields are separated by crlf rather than by commas.
		// Null fields become the text NULL and other values pass through addSlashes. The array is
		// sized by mysql_num_rows, so the result set must be scrollable.
		ResultSet r1 =mysql_query(p,"SELECT * FROM "+tab);
		String[]    val = new String[mysql_num_rows(r1)];
		ResultSetMetaData r1_meta = r1.getMetaData();
		int ix=0;
		while(r1.next()){
			String current = "";
			for ( int i = 1; i <= r1_meta.getColumnCount(); ++i )
			{
				String theData = r1.getString(i);
				if(theData==null){
					current+="NULL"+crlf;
				}else if(theData.equals("")){
					current+=""+crlf;
				}else{
					current+=eldaRoUtil.addSlashes(theData)+crlf;
				}
			}
			current = eldaRoUtil.replaceLast(current,crlf,"");
			val[ix]=current;
			ix++;
		}
		r1.close();
		return val;
			}
	/**
	 * Rebuilds a CREATE TABLE script for tab from SHOW FIELDS and SHOW KEYS. When var drop is
	 * non-empty, the script is preceded by DROP TABLE IF EXISTS. Slashes are stripped from the
	 * whole script before it is returned.
	 */
	public String get_table_def( PageContext p,
				eldaRoConfig cfg,
				eldaRoVar var,
				String tab,
				String crlf ) throws SQLException{
	//
	// Builds the CREATE TABLE script, optionally preceded by DROP TABLE
	String schema_create ="";
	Hashtable unique=null;
	Hashtable indexes=new Hashtable();
	if(var.notEmpty("drop")){
		schema_create += "DROP TABLE IF EXISTS " + tab + ";" + crlf ;
	}

	schema_create += "CREATE TABLE " + tab + " (" + crlf;

	ResultSet r1 = mysql_query(p,"SHOW FIELDS FROM " + tab);
	Hashtable rx =null;
	while( (rx=mysql_fetch_hashtable(r1)) != null ) {
			schema_create +="   "+rx.get("Field")+" "+rx.get("Type");
			// mysql_fetch_hashtable turns null into an empty string, so a NULL default and no
			// default both omit the DEFAULT clause. A column gets NOT NULL unless Null reads YES.
			if(!rx.get("Default").equals("")){
				schema_create +=" DEFAULT '"+rx.get("Default")+"'";
			}
			if(!rx.get("Null").equals("YES")){
				schema_create +=" NOT NULL";
			}
			if(!rx.get("Extra").equals("")){
				schema_create +=" "+rx.get("Extra");
			}
			schema_create +=","+crlf;
	}
	// Drops the separator after the last column so that each key clause below can add its own
	// leading comma.
	schema_create = eldaRoUtil.replaceLast(schema_create,","+crlf,"");

	r1 = mysql_query(p,"SHOW KEYS FROM "+tab);
	while( (rx=mysql_fetch_hashtable(r1) )!= null ) {
		String kname       = (String)rx.get("Key_name");
		// Unique keys other than PRIMARY are tagged UNIQUE| so they can be told apart below, and
		// non-unique keys keep their plain name. SHOW KEYS returns one row per column, so a key
		// over several columns is joined with commas. For example, a unique key ab on columns a
		// and b is stored as UNIQUE|ab with the value a,b.
		if(!kname.equals("PRIMARY") && ((String)rx.get("Non_unique")).equals("0") ){
			kname="UNIQUE|"+kname;
		}
		if(indexes.containsKey(kname)){
			String newcol=(String)indexes.get(kname)+","+(String)rx.get("Column_name");
			indexes.put(kname,newcol);
		}else{
			indexes.put(kname,rx.get("Column_name"));
		}
	}
	r1.close();
	// Hashtable enumeration order is unspecified, so the order of the key clauses in the script
	// can differ from the table's own order.
	Enumeration en = indexes.keys();
	while(en.hasMoreElements()){
		schema_create += ","+crlf;
		String index = (String)en.nextElement();
		if(index.equals("PRIMARY")){
			schema_create += "   PRIMARY KEY ("+indexes.get(index)+")";
		}else if(index.length() > 7 && index.substring(0,6).equals("UNIQUE")){
			schema_create += "   UNIQUE "+index.substring(7)+" ("+indexes.get(index)+")";
		}else{
			schema_create += "   KEY "+index+" ("+indexes.get(index)+")";
		}
	}
	schema_create +=crlf + ")";
	return(eldaRoUtil.stripSlashes(schema_create));
	}
	// end of the 'get_table_def' function

	public String load_javascript(){
	return "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
	}

	/**
	 * Loads the MySQL driver class so DriverManager can resolve the given JDBC URL, then opens a
	 * new connection for the caller to close.
	 */
	public Connection mysql_connect(String dbm) throws SQLException,ClassNotFoundException{
	// 获得了数据库的连接
		java.lang.Class.forName("org.gjt.mm.mysql.Driver");
		return DriverManager.getConnection(dbm);
	}
	
	/**
	 * Builds the URL from the host, user and password configured for the server index, with no
	 * port, and connects to db.
	 */
	public Connection mysql_connect(PageContext p, eldaRoConfig cfg,
						 int server, String db) throws SQLException,ClassNotFoundException{
	// 获得了数据库的连接
	java.lang.Class.forName("org.gjt.mm.mysql.Driver");
	Connection conn = DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)+"/"+db+"?user="+cfg.get4Server("user",server)+
	"&password="+cfg.get4Server("password",server));
	return conn;
	}

	/**
	 * Fetches a row from a result set as an array
	 * @param result ResultSet to fetch row from
	 * @return the row
	 */
	public String[] mysql_fetch_array(ResultSet result) throws SQLException {
		// Advances the cursor and returns the row's values by column position, keeping nulls. It
		// returns null both at the end and after printing the stack trace of any exception, so
		// callers cannot tell the two apart.
		try{
		if ( result.next() ) {
		ResultSetMetaData r1_meta = result.getMetaData();
		String str[]=new String[ r1_meta.getColumnCount()];
		for ( int i = 1; i <= r1_meta.getColumnCount(); ++i ) {
		str[i-1]=result.getString(i);
		}
		return str;
		}
		return null;

		}catch(Exception err){err.printStackTrace();}
		return null;
	}

	/**
	 * Fetches a row from a result set
	 * @param result ResultSet to fetch row from
	 * @return the row
	 */
	public Hashtable mysql_fetch_hashtable(ResultSet result) throws SQLException {
		// Maps column names to the values of the next row. Nulls are stored as empty strings
		// because Hashtable rejects null values, and when two columns share a name the later one
		// wins. It returns null at the end of the set or after an exception, which ends the
		// callers' while loops.
		String ts;
		try{
		if ( result.next() ) {
			ResultSetMetaData r1_meta = result.getMetaData();
			Hashtable ht=new Hashtable();
			for ( int i = 1; i <= r1_meta.getColumnCount(); ++i ) {
			ts=result.getString(i);
				if(ts!= null){
					ht.put(r1_meta.getColumnName(i),ts);
				}else{
					ht.put(r1_meta.getColumnName(i),"");
				}
			}
			return ht;
			}
			return null;
		}catch(Exception err){err.printStackTrace();}
		return null;
	}

	/**
	 * Return the number of rows in a result set
	 * @param result ResultSet we're working with
	 * @return int number of rows in a result set, or
	 * -1 if this is a 'streaming' or otherwise invalid
	 * result set.
	 */
	public int mysql_num_rows(ResultSet result) throws SQLException {
		// Counts rows by rewinding and scanning, then puts the cursor back: to the saved row if
		// one was current, otherwise before the first row. A cursor that was past the end reports
		// row 0 and so comes back before the first row. If rewinding fails, as on a forward-only
		// set, -1 is returned.
		int at=0;
		try{
			if(!result.isBeforeFirst()){
				at=result.getRow();
				result.beforeFirst();
			}
		}catch(Exception err){return -1;}
		int count=0;
		while(result.next()){
			count++;
		}
		if(at != 0)
		result.absolute(at);
		else
		result.beforeFirst();
		return count;
	} // end mysql_num_rows


	/**
	 * Send a query to MySQL.
	 * @param query SQL query to execute on MySQL.
	 * @return the query result.
	 */
	public ResultSet mysql_query(Connection conn,String query) throws SQLException{
		// Passes the query through eldaRoUtil.jspr_idb before preparing it; the returned set is
		// the caller's to close.
		PreparedStatement nqry =  conn.prepareStatement(eldaRoUtil.jspr_idb(query));
		return nqry.executeQuery();
	}

	/**
	 * Send a query over the page's current connection.
	 * @param query SQL query to execute.
	 * @return the query result.
	 */
	public ResultSet mysql_query(PageContext p,String query) throws SQLException{
		// Uses the connection stored as ds_conn, so _jspService or mysql_select_db must have set
		// it first; the query text is sent unchanged.
		PreparedStatement nqry =  ((Connection)p.getAttribute("ds_conn")).prepareStatement(query);
		return nqry.executeQuery();
	}

	public ResultSet mysql_query(PageContext p,EBString stringQ) throws SQLException{
		// Converts the EBString with EBString.idb before preparing it on ds_conn.
		PreparedStatement nqry =  ((Connection)p.getAttribute("ds_conn")).prepareStatement(EBString.idb(stringQ));
		return nqry.executeQuery();
	}

	/**
	 * Runs stringQ, then builds a second query summing every column whose type name contains int,
	 * double, float or long. Example: columns id INT, name VARCHAR and price DOUBLE, with
	 * tablename t and addQuery " where x", give select sum(id) as id,sum(price) as price from t
	 * where x. Returns null when no column qualifies. addQuery is appended with no separator, so
	 * it needs its own leading space.
	 */
	public ResultSet mysql_query_for_select(PageContext p,EBString stringQ,String tablename,String addQuery) throws SQLException{
		ResultSet result;
		Connection conn=((Connection)p.getAttribute("ds_conn"));
		PreparedStatement  nqry = conn.prepareStatement(EBString.idb(stringQ));
		result = nqry.executeQuery();
		ResultSetMetaData r_meta = result.getMetaData();
		Vector fieldnamestr = new Vector();
		String sumstr="select ";
		String stemp;int i;
		for(i=1;i<=r_meta.getColumnCount();i++){
			stemp=r_meta.getColumnTypeName(i).toLowerCase();
			if((stemp.indexOf("int") >=0) || (stemp.indexOf("double")>=0)||(stemp.indexOf("float")>=0)||(stemp.indexOf("long")>=0)){
				fieldnamestr.add(r_meta.getColumnName(i));
			}
		}
		if(fieldnamestr.size() == 0){
			return null;
		}
		for( i = 0 ; i < fieldnamestr.size() ; i++ ){
			sumstr+="sum(" +fieldnamestr.elementAt(i )+") as "
			+fieldnamestr.elementAt(i )+",";
		}
		// Removes the trailing comma after the last sum term.
		sumstr=sumstr.substring(0,sumstr.length()-1);
		sumstr+=" from " + tablename +addQuery;
		nqry = conn.prepareStatement(EBString.idb(new EBString(sumstr)));
		return nqry.executeQuery();
	}

	/**
	 *  Closes the page's connection and opens a new one to the given database.
	 */
	public void mysql_select_db(PageContext p,
							 eldaRoConfig cfg,
							 int server,
							 String db) throws SQLException,ClassNotFoundException{
	((Connection)p.getAttribute("ds_conn")).close();
	// The previous ds_conn has just been closed; a fresh direct connection to db replaces it,
	// using host:port when a port is configured and the host alone otherwise. Every later
	// mysql_query(PageContext, ...) call goes to the new connection.
	java.lang.Class.forName("org.gjt.mm.mysql.Driver");
	if( cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals("") ){
		p.setAttribute("ds_conn",DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)+":"+
		cfg.get4Server("port",server)+"/"+db+"?user="+cfg.get4Server("user",server)
				+"&password="+cfg.get4Server("password",server)));
	}else{
		p.setAttribute("ds_conn",DriverManager.getConnection("jdbc:mysql://"+cfg.get4Server("host",server)+"/"+db+"?user="+cfg.get4Server("user",server)
				+"&password="+cfg.get4Server("password",server)));
	}
	}

	/**
	 * Returns only an opening anchor to cfgManualBase/link, so the caller adds the link text and
	 * the closing tag. Returns an empty string when no manual base is configured.
	 */
	public String show_docu(String link, eldaRoConfig cfg){

 	String str="";
	if(cfg.get("cfgManualBase")!=null && !cfg.get("cfgManualBase").equals("") )
	{
	str = "<a href=\""+cfg.get("cfgManualBase")+"/"+link+"\">";
	}
	return str;
	}

	public String show_message(eldaRoConfig cfg,  eldaRoVar    var) {
	StringBuffer ret=new StringBuffer("");
	// A reload value of true adds a script that reloads the nav frame of the parent window.
	if (var.notEmpty("reload") && var.get("reload").equals("true") ) {
		ret.append("<script language=\"JavaScript1.2\">");
		ret.append("parent.frames.nav.location.reload();");
		ret.append("</script>");
	}
	ret.append("<div align=\"left\">");
	ret.append("<table border=\""+cfg.get("cfgBorder")+"\">");
	ret.append("     <tr>");
	ret.append("      <td bgcolor=\""+cfg.get("cfgThBgcolor")+"\">");
	// The message is decoded with DBNameDeal. The box ends with an opened row and cell, which
	// display_table closes by printing </td>.
	ret.append("      <font color=red>"+DBNameDeal.decode(var.get("message"))+"</font><br>");
	ret.append("      </td>");
	ret.append("     </tr>");
	ret.append("<tr>");
	ret.append("<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">");
	ret.append("    </table>");
	ret.append("    </div>");
	return ret.toString();
	}

			/**
			 * Writes four forms that post back to sql.jsp for the first, previous, next and last
			 * page. Each carries sql_query, sessionMaxRows and the statistics text as hidden
			 * fields. Positions come from the pos, pos_prev and pos_next values display_table
			 * stored in var, and any missing value falls back to 0 or an empty string.
			 */
			public void show_table_navigation(
			JspWriter out,
			eldaRoConfig  cfg,
			eldaRoVar var,
			ServletRequest req,
			ResultSet r1)
			throws IOException,SQLException {

		int		pos = 0,
							pos_prev=0,
							pos_next=0,
							maxpage=0,
							SelectNumRows=0;		
		String	server="",
							db="",
							table="",
							gotopage="",
							sql_query="",
							sql_order="",
							statisticInfo="";
		int sessionRows=0;
		Hashtable	totaldata=null;
		pos=var.existKey("pos")?var.getInt("pos"):0;
		pos_prev=var.existKey("pos_prev")?var.getInt("pos_prev"):0;
		pos_next=var.existKey("pos_next")?var.getInt("pos_next"):0;
		maxpage=cfg.get("cfgMaxRows")!=null?cfg.getInt("cfgMaxRows"):0;
		SelectNumRows=var.existKey("SelectNumRows")?var.getInt("SelectNumRows"):0;
		server=var.existKey("server")?var.get("server"):"";
		db=var.existKey("db")?(String)var.get((Object)"db"):"";
		table=var.existKey("table")?(String)var.get((Object)"table"):"";
		gotopage=var.existKey("goto")?(String)var.get((Object)"goto"):"";
		sql_query=var.existKey("sql_query")?(String)var.get((Object)"sql_query"):"";
		sql_query=(new EBString(sql_query)).sys();
		sql_order=var.existKey("sql_order")?(String)var.get((Object)"sql_order"):"";
		String statinfo="";
		statisticInfo="";
	 if (var.existKey("statisticInfo")&&var.notEmpty("statisticInfo")){
		statisticInfo=(String)var.get((Object)"statisticInfo");
        out.println(DBNameDeal.decode(statisticInfo));
		}
		if(var.existKey("totaldata")){
			totaldata=(Hashtable)var.get((Object)"totaldata");
		}else{
			totaldata=null;
		}
	// totaldata maps column names to sums. The average divides each sum by SelectNumRows, so a sum
	// of 250 over 10 selected rows shows 25.0. The text is then converted from GB2312 and encoded
	// with DBNameDeal so it can travel in the hidden statisticInfo fields.
	if(totaldata!=null){
		out.println("<font size=2>统计结果</font><br>");
		Enumeration en = totaldata.keys();
		String sumstr="";
		while( en.hasMoreElements() ){
			String col = (String)en.nextElement();
			statinfo+= "&nbsp;&nbsp;<font size=2>" + DBNameDeal.decode(col) +"：列总和[<font color=red>"
					+ (new EBString((String)totaldata.get(col))).disp()
					+ "</font>]&nbsp;&nbsp;列平均值:[<font color=red>"
					+ (Double.valueOf((new EBString((String)totaldata.get(col))).disp()).doubleValue()/Integer.parseInt(var.get("SelectNumRows")))+"</font>]</font><br>";
		}
		out.println(statinfo);
		statinfo="<font size=2>统计结果</font><br>"+statinfo;
		statinfo=(new EBString(statinfo,"GB2312")).sys();
		statinfo =DBNameDeal.encode(statinfo);
	}
	// without new totals, keep passing on the statistics received with the request
	statinfo=statinfo.equals("")?statisticInfo:statinfo;
	sessionRows=var.existKey("sessionMaxRows")?Integer.parseInt((String)var.get((Object)"sessionMaxRows")):0;

	out.println( "<!--  beginning of table navigation bar -->" );
	out.println(  "<table border=0 ><tr>" );
	out.println(  "     <form method=post" );
	// maxpage holds cfgMaxRows, so the first-page form submits only when pos is at least one page
	// in; on the first page its onsubmit returns false.
	out.println(  "       onsubmit =\"return "+(pos>=maxpage?"true;\"":"false;\""));
	out.println(  "action=\"sql.jsp?server=" + server +
				  "&db=" + db +
				  "&table=" + table +
				  "&sql_order=" + URLEncoder.encode(sql_order) + "&pos=0&sessionMaxRows="+sessionRows+"&goto=" + gotopage + "\">"  );
	out.println(  "     <td>" );
	out.println(  "<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\">"+
						"<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes(sql_query) +"\" class=\"ts\">");
	out.println(  "<input type=hidden name=statisticInfo value=\""+statinfo+"\">");

	out.println(  "     </td>" );
	out.println(  "     </form>" );
	// The previous-page form uses the same test and posts pos_prev; with cfgMaxRows 10 and pos 20
	// it posts 10.
	out.println(  "     <form method=post onsubmit=\"return  "+
				(pos>=maxpage?"true\"":"false\""));
	out.println(   " action=\"sql.jsp?server=" + server +
						"&db=" + db +
						"&table=" + table +
						"&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + pos_prev +
						"&sessionMaxRows="+sessionRows+"&goto=" + gotopage + "\""  );
	out.println( "     ><td>" );

	out.println( "<input type=submit value=\"上页 &lt;\" class=\"ts\">"+
		"<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes(sql_query) +"\" class=\"ts\">");
	out.println( "      </td>" );
out.println(  "<input type=hidden name=statisticInfo value=\""+statinfo+"\">");
	out.println(  "      </form>" );
	out.println(  "  <td>" );
	out.println(  "        <form method=post onsubmit=\"return isFormElementInRange;\" action=\"sql.jsp?server=" + server+
							"&db=" + db +
							"&table=" + table +
							"&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + pos +
							"&sessionMaxRows="+sessionRows+"&goto=" + gotopage + "\"" );
	out.println(  "        >" );
	out.println(  "<td>" );
	  // The next button checks pos2 against 0 to SelectNumRows-1 in the browser. pos2 carries
	  // pos_next, or stays empty once pos_next reaches SelectNumRows, and _jspService gives pos2
	  // priority over pos.
	  out.println( "<input type=submit class=\"ts\" value=\"&gt "+"下页 "+"\"   onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+(SelectNumRows - 1)+")\"");
	 				out.println( "        >" );
	out.println( "<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+sessionRows+"\">"+
								"<input type=hidden name=sql_query value=\""+ eldaRoUtil.stripSlashes(sql_query) +"\" class=\"ts\">"+
								"<input name=\"pos2\" type=\"hidden\" size=\"3\" "+
																 "value=\""+(pos_next >= SelectNumRows?"":String.valueOf(pos_next))+"\" class=\"ts\">");

	out.println(  "      </td>" );
	out.println(  "<input type=hidden name=statisticInfo value=\""+statinfo+"\">");
	out.println( " </form>" );
	out.println(  " </td>" );
	out.println(  "<td>" );
	// The last-page form submits only when SelectNumRows is set, the current page does not already
	// reach it, and r1 holds at least a full page. It posts pos as SelectNumRows - sessionRows: 95
	// rows at 10 per page post 85, showing rows 85 to 94.
	out.println( "<form method=post onsubmit=\"return "+(var.notEmpty("SelectNumRows")&&pos+sessionRows<SelectNumRows&&mysql_num_rows(r1)>=sessionRows?"true;\"":"false;\""));
	 out.println(  "  action=\"sql.jsp?server=" + server +
					 "&db=" + db +
					   "&table=" + table +
					   "&sql_order=" + URLEncoder.encode(eldaRoUtil.odb_disp(sql_order)) + "&pos=" + (SelectNumRows - sessionRows)  +
					   "&sessionMaxRows="+sessionRows+"&goto=" + gotopage + "\"" );
	out.println(  "    ><td>" );
	out.println(  "<input type=submit value=\"&gt;&gt;"+"末页"+"\" class=\"ts\""+
						  "><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(sql_query)+ "\" class=\"ts\">");
	out.println(  "    </td>" );
	out.println(  "<input type=hidden name=statisticInfo value=\""+statinfo+"\">");
	out.println(  "</form>"  );
	out.println(  "    </td>"  );
	out.println(  "</tr></table>"   );
	out.println( "<!--  end of table navigation bar -->");
	}


	/**
	 * Labels a column type by its uppercased prefix, tested in the order written, and keeps the
	 * uppercased type after the label. For example, int(11) gets the integer label followed by
	 * INT(11), while blob matches no prefix and comes back as BLOB.
	 */
	String type2str(String tip){
		tip=tip.toUpperCase();
		if(tip.startsWith("VARCHAR"))
		 return "字符串 "+tip;
		else if(tip.startsWith("INT"))
		return "整数 "+tip;
		else if(tip.startsWith("FLOAT"))
		return "浮点数 "+tip;
		else if(tip.startsWith("DATE"))
		return "日期 "+tip;
		else if(tip.startsWith("DATETIME"))
		return "日期时间 "+tip;
		else
		 if(tip.startsWith("CHAR"))
		return "字符 "+tip;
		else
		 if(tip.startsWith("TEXT"))
		return "文本 "+tip;
		else return tip;
	 }


    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

     public void _jspService(HttpServletRequest req,HttpServletResponse res)
        throws IOException,ServletException    {
        JspFactory _jspFactory = null;
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletConfig _config = null;
        JspWriter out = null;

        try    {
            // The double-checked flag makes _jspx_init run only once even when the first requests
            // arrive together.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspFactory = JspFactory.getDefaultFactory();
            res.setContentType("text/html;charset=gb2312");
            // Uncaught exceptions go to error.jsp. The page uses a session and an 8192-byte buffer
            // with auto-flush.
            pageContext = _jspFactory.getPageContext(this, req, res, "error.jsp", true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            _config = pageContext.getServletConfig();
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
            SkinInitTag skini = new SkinInitTag();
            skini.setPageContext(pageContext);
            skini.setParent((Tag) null);
            // The skin ID comes from the request's EBIFContext; afterwards the page reads the
            // CURRENT_SKIN and SKIN_PATH attributes by name.
            skini.setName( EBIFContext.getEBIFContext(req).getSkinID() );
            try {
                int r = skini.doStartTag();
                // SkinInitTag is handled as a plain Tag, so a request for a buffered body is an
                // error. SKIP_PAGE from doEndTag ends the request after the tag is released.
                if (r == BodyTag.EVAL_BODY_TAG)
                { throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG"); }
                if (r != Tag.SKIP_BODY) {
                    do {
                    } while (skini.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                }
                if (skini.doEndTag() == Tag.SKIP_PAGE) return;
            } finally {
                skini.release();
            }
            Skin theSkin = null;
            theSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
            String theSkinPath =(String)pageContext.findAttribute("SKIN_PATH");

out.write("\r\n");

            Date d = new Date();
            long tKey=d.getTime();
            int pos =0;
            String PROPS_KEY = "com.distribsoft.taglibs.PropertiesTag";
            Properties props = new Properties();
            // When no properties are found under PROPS_KEY, ebxmis.conf is read from a conf
            // directory two levels above the web application's root, and a read failure becomes a
            // JspException.
            if(pageContext.getAttribute(PROPS_KEY) != null) {
                props = (Properties)pageContext.getAttribute(PROPS_KEY);
            }else {
                try
                {
                    String fPath = pageContext.getServletContext().getRealPath("/");
                    FileInputStream ins = new FileInputStream( fPath + ".." + System.getProperty("file.separator") + ".." + System.getProperty("file.separator")
                        + "prilavex" + System.getProperty("file.separator") + "conf" + System.getProperty("file.separator") + "ebxmis.conf" );
                    props.load( ins );
                    ins.close();
                }
                catch(IOException ex)
                {
                    throw new JspException( ex.getMessage() );
                }

                pageContext.setAttribute( PROPS_KEY, props,  PageContext.SESSION_SCOPE );
            }
            Hashtable _hp=new Hashtable();
            Enumeration _en=props.propertyNames();
            String _key=null;
			String _sv=null;
            String _v=null;
            while(_en.hasMoreElements())
            {
                _key=(String)_en.nextElement();
                _sv=props.getProperty(_key);
                _v=_sv;
                // Values of keys containing only_db are reinterpreted from ISO-8859-1 through
                // EBString and then encoded with DBNameDeal; every other value is copied as read.
                if(_key.indexOf("only_db")>=0) {
                    _v = new EBString(_sv,"iso-8859-1").sys();
                     _v = DBNameDeal.encode(_v);
                }
				_hp.put(_key,_v);
            }
            eldaRoConfig cfg = new eldaRoConfig(_hp);
            pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
            eldaRoVar var = new eldaRoVar(pageContext);
            // Defaults to server 0; a non-numeric server value makes parseInt throw, which reaches
            // the page's error handling.
            int server =var.existKey("server") ? Integer.parseInt((String)var.get((Object)"server")):0;   //服务器值默认为0
            // pos2 from the next-page form wins over pos, and 0 is used when neither is given.
            pos =var.existKey("pos2")?var.getInt("pos2"):(var.existKey("pos")?var.getInt("pos"):0);   //翻页位置
            // The db value is ignored in favour of mysql when a request attribute db is already
            // set. A name containing ? is refused because db is placed in a JDBC URL right before
            // its ?user= part. A non-empty only_db setting for the server then replaces whatever
            // was chosen.
            String db =(var.existKey("db") && pageContext.getRequest().getAttribute("db")==null)? (String)var.get((Object)"db"):"mysql";    //默认的库为mysql
            if (db.indexOf('?') >= 0)
                throw new JspException("invalid database name");
            if (cfg.get4Server("only_db",server)!=null)  if (!cfg.get4Server("only_db",server).equals(""))
            db = cfg.get4Server("only_db",server);

            String table =var.existKey("table")?(String)var.get((Object)"table"):""; //表的名称
            // When given, table_to_create is converted by EBString.jspr, encoded by DBNameDeal and
            // stored in var as table in place of the table value.
            String table_to_create =var.existKey("table_to_create")?DBNameDeal.encode(EBString.jspr((String)var.get((Object)"table_to_create")).sys()):table;//要创建的表的名称
            var.set("server", String.valueOf(server));
            var.set("db",     db);
            var.set("table",  table_to_create);
            var.set("pos",    String.valueOf(pos));
            req.setAttribute("var",var);
            req.setAttribute("cfg",cfg);

Connection conn=null;
ConnectionPoolManager cm;
String dbm =null;
// One ConnectionPoolManager serves the whole application; the first request that finds no cm
// attribute creates it. Every request, the first included, builds a URL for the chosen server and
// db and sets it on that shared pool before taking a connection. The URL uses host:port when a
// port is configured. The connection is stored as ds_conn for the query helpers and released in
// the finally block after the body.
if(application.getAttribute("cm") == null){		
		cm =new ConnectionPoolManager();
		cm.setDriver("org.gjt.mm.mysql.Driver");
		if(cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals("")) {
		dbm ="jdbc:mysql://"+cfg.get4Server("host",server)+":"+cfg.get4Server("port",server)+"/"+db+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server);
		}else{
		dbm ="jdbc:mysql://"+cfg.get4Server("host",server)+ "/"+db+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server);
		}
		cm.setDbURL(dbm);		
		cm.setUser("root");
		cm.setPassword("");
		cm.setEnableTrace(true);
		cm.setOpenConnectionCount(2);
		// cm is published before the connection is taken, so later requests go to the else branch
		// and reuse this pool.
		application.setAttribute("cm", cm);	
		conn=cm.getConnection();
		pageContext.setAttribute("ds_conn",conn);
}else{
		cm =(ConnectionPoolManager)application.getAttribute("cm");
			if(cfg.get4Server("port",server) != null && !cfg.get4Server("port",server).equals("")) {
			dbm ="jdbc:mysql://"+cfg.get4Server("host",server)+":"+cfg.get4Server("port",server)+"/"+db+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server);
		}else{
		    dbm ="jdbc:mysql://"+cfg.get4Server("host",server)+ "/"+db+"?user="+cfg.get4Server("user",server)+"&password="+cfg.get4Server("password",server);
		}
		cm.setDbURL(dbm);
		conn=cm.getConnection();
		pageContext.setAttribute("ds_conn",conn);
}

            //language pack
			String thisLanguage="";
			// A language parameter is saved to the session. Otherwise the session value is used,
			// defaulting to english. An invalidated session throws IllegalStateException, which is
			// ignored and leaves the language empty.
			if( req.getParameter("language")!=null ){
			thisLanguage =req.getParameter("language");
			req.getSession().setAttribute("language",thisLanguage);
			}else{
			try{
				if(req.getSession().getAttribute("language")!=null )
				{
				thisLanguage=(String)req.getSession().getAttribute("language");
				}else{
				thisLanguage="english";
				req.getSession().setAttribute("language",thisLanguage);
				}
			}catch(IllegalStateException exx){

			}
			}
			String languagePack = "com.eldaro.languages."+thisLanguage;
		
out.write("\r\n");
out.write("\r\n");
	       
            // 支持的字段类型列表
            String[] field_type = {
            "VARCHAR",
            "INT",
            "FLOAT",
            "DATE",
            "DATETIME",
            "CHAR",
            "TEXT",
            };
            // Each label belongs to the type at the same index in field_type, so both arrays must
            // keep the same length and order.
            String[] field_type_v ={
            "字符串(VARCHAR)",
            "整数(INT)",
            "浮点数(FLOAT)",
            "日期(DATE)",
            "日期时间(DATETIME)",
            "字符(CHAR)",
            "文本(TEXT)"
            };
            String[] field_other = {
            "",
            "BINARY",
            "UNSIGNED",
            "UNSIGNED ZEROFILL"
            };

            try {
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
                        // With a message pending, only the message box is written. Otherwise the
                        // page head, the location bar and the back link follow.
                        if ( var.notEmpty("message") ){
                          out.println(show_message(cfg,var));
                       } else {
                            var.setRequestAttribute("db","");
out.write("\r\n  ");
out.write("<html>\r\n<head>\r\n<title>eldaRo</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n\r\n");
    SkinElementTag _jspx_th_skin_css = new SkinElementTag();
    _jspx_th_skin_css.setPageContext(pageContext);
    _jspx_th_skin_css.setParent((Tag) null);
    _jspx_th_skin_css.setName("net.prilavex.global.skin.css");
    _jspx_th_skin_css.setDefault("../ebif/images/mm.css");
    try {
        int _jspx_eval_skin_css = _jspx_th_skin_css.doStartTag();
        // Unless the tag asks to include its body directly, output is redirected into a
        // BodyContent handed to the tag, and popBody in finally restores the writer. The default
        // stylesheet link is the body.
        if (_jspx_eval_skin_css != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_skin_css != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_skin_css.setBodyContent((BodyContent) out);
                }
                _jspx_th_skin_css.doInitBody();
                do {
out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
                } while (_jspx_th_skin_css.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_skin_css != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        // SKIP_PAGE ends the request here; the enclosing finally blocks still release the tag and
        // the pooled connection.
        if (_jspx_th_skin_css.doEndTag() == Tag.SKIP_PAGE)    {
            return;
        }
    } finally {
        _jspx_th_skin_css.release();
    }

out.write("\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"25\">\r\n  <tr>\r\n\r\n    <td class=\"bborder\">");
    SkinElementTag _jspx_th_skin_icon = new SkinElementTag();
    _jspx_th_skin_icon.setPageContext(pageContext);
    _jspx_th_skin_icon.setParent((Tag) null);
    _jspx_th_skin_icon.setName("net.prilavex.modules.ebif.font_win");
    _jspx_th_skin_icon.setDefault("../ebif/images/font_win.gif");
    try {
        int _jspx_eval_skin_icon = _jspx_th_skin_icon.doStartTag();
        if (_jspx_eval_skin_icon != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_skin_icon != Tag.EVAL_BODY_INCLUDE) {
                    // Same body handling as for the stylesheet element, with the default icon as
                    // the body.
                    out = pageContext.pushBody();
                    _jspx_th_skin_icon.setBodyContent((BodyContent) out);
                }
                _jspx_th_skin_icon.doInitBody();
                do {
out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                } while (_jspx_th_skin_icon.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_skin_icon != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_skin_icon.doEndTag() == Tag.SKIP_PAGE)    {
            return;
        }
    } finally {
        _jspx_th_skin_icon.release();
    }

out.write("当前位置：\r\n");
                               
                                // A db_to_create value is shown in the location bar as the current
                                // database.
                                if(var.notEmpty("db_to_create")){
                                    var.set("db",var.get("db_to_create"));
                                }
                                if(var.notEmpty("db")){
                                out.write("\r\n     数据库[<font color=red>");
out.print(DBNameDeal.decode(var.get("db")) );
out.write("</font>]\r\n   ");
                                if((var.get("table")!=null) && !(var.get("table").equals("")) ) {
                               
out.write("\r\n          - 数据表[<font color=red>");
out.print(DBNameDeal.decode(var.get("table")));
out.write("</font>]\r\n   ");
}
                                }
                                // Swaps ds_conn for a direct connection to db. This runs only on
                                // this branch, so with a pending message the version query below
                                // uses the pooled connection.
                                mysql_select_db(pageContext, cfg, server, db);
                            
out.write("</td>\r\n    <td align=\"right\" width=\"40\" class=\"bborder\"><a href=\"#\" onClick=\"history.back();\">");
    SkinElementTag _jspx_th_skin_back = new SkinElementTag();
    _jspx_th_skin_back.setPageContext(pageContext);
    _jspx_th_skin_back.setParent((Tag) null);
    _jspx_th_skin_back.setName("net.prilavex.global.skin.back");
    _jspx_th_skin_back.setDefault("../ebif/images/back2.gif");
    try {
        int _jspx_eval_skin_back = _jspx_th_skin_back.doStartTag();
        if (_jspx_eval_skin_back != Tag.SKIP_BODY) {
            try {
                if (_jspx_eval_skin_back != Tag.EVAL_BODY_INCLUDE) {
                    // Same body handling as for the other skin elements, with the default back
                    // icon as the body.
                    out = pageContext.pushBody();
                    _jspx_th_skin_back.setBodyContent((BodyContent) out);
                }
                _jspx_th_skin_back.doInitBody();
                do {
out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                } while (_jspx_th_skin_back.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_skin_back != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_skin_back.doEndTag() == Tag.SKIP_PAGE)    {
            return;
        }
    } finally {
        _jspx_th_skin_back.release();
    }

out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n");
out.write("\r\n");

}
out.write("\r\n<h2>欢迎使用EBseries通用数据平台简易体验版</h2>\r\n<p>通用数据库平台完整版将提供更强的功能和更好的易用性，请向<a href=\"http://www.vendor.example/cn/products/index.html\">示例科技</a>咨询产品的详细信息。</p>\r\n");
 String versionMySQL = null;        
                            if(server>=0){	
					        // SELECT Version() yields one row, and the first column of that row is
					        // printed as the server version.
					        ResultSet r_version = mysql_query(pageContext, "SELECT Version() as version" );
							r_version.next();
							versionMySQL = r_version.getString(1);
							if(r_version!=null) r_version.close();
							out.write("\r\n<b>运行于MySQL数据库版本");
out.print(versionMySQL);
out.write("。</b><br>\r\n");
									
							pageContext.removeAttribute("version");
                            }
                            
// The create form posts server and reload=true to db_create.jsp; reload is the value show_message
// tests when deciding to reload the navigation frame.
out.write("\r\n\r\n<form method=\"post\" action=\"db_create.jsp\">\r\n  创建新数据库<br>\r\n  <input type=\"Hidden\" name=\"server\" value=\"");
out.print(server);
out.write("\"><input type=\"hidden\" name=\"reload\" value=\"true\">\r\n  <input type=\"text\" name=\"db_to_create\" size=\"40\" maxlength=\"30\">\r\n  <input type=\"submit\" value=\"创建\">\r\n            </form>\r\n");
out.write("    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
out.write("\r\n\r\n");
            } finally {
                // Hands the pooled connection taken above back to the pool, whichever branch of
                // the body ran.
                cm.releaseConnection(conn);
            }
                                
out.write("\r\n\r\n");

        }
        catch (Throwable t)        {
            // Buffered output is discarded before handlePageException passes the throwable to
            // error.jsp, so the error page does not follow partly written markup still in the
            // buffer.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null)
            {
                pageContext.handlePageException(t);
            }
        }
        finally        {
            // The page context goes back to the factory in every case, including after an error.
            if (_jspFactory != null) {
                _jspFactory.releasePageContext(pageContext);
            }
        }
    } //----_jspService method end---

    }
