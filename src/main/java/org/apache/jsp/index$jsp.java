/*
 * Serves the entry frameset of a MySQL browsing tool and holds helper methods that query, page
 * through, and dump tables. _jspService loads settings from a properties file and builds an
 * eldaRoConfig and an eldaRoVar from them. It then normalises server, db, table and pos, takes a
 * connection from an application-wide ConnectionPoolManager and stores it as the page attribute
 * "ds_conn". Every mysql_query(PageContext, …) helper and mysql_select_db read that attribute, so
 * they only work after it is set. The display_table methods render a result set as an HTML grid
 * with action links and a paging bar, and get_table_def, get_table_content and get_table_csv turn
 * a table into CREATE TABLE, INSERT or line-per-value text. A finally block closes any connection
 * swapped in during the request and returns the pooled one.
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Extends the Jasper HttpJspBase, so the container calls _jspService once per request; the helpers
 * keep no instance state, and the only field is the static init flag.
 */
public class index$jsp extends HttpJspBase {


    /**
     * Looks up the ACL service and asks whether roleID may use the manager resource with action 0.
     * The result of hasPermission is not read, so the method fails only when the lookup or
     * hasPermission throws; any such exception is rethrown as NotPermittedException with the same
     * message.
     */
    public void checkManagerPermission(String roleID) throws NotPermittedException {
        try {
            ACLService service = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
            service.hasPermission(roleID, "net.prilavex.applications.ebxmis.manager", 0);
        } catch (Exception e) {
            throw new NotPermittedException(e.getMessage());
        }
    }

    
    /**
     * Manager permission grants every action on every table. If that check fails, action 4 is
     * refused at once, and any other action falls back to a per-resource check. For example, a
     * non-manager asking for action 2 on resource "r" passes only if hasPermission(roleID, "r", 2)
     * returns without throwing.
     */
    public void checkTablePermission(String roleID, String resourceID, int action) throws NotPermittedException {
        try {
            checkManagerPermission(roleID);
        } catch (Exception e) {
            if (action == 4) {
                throw new NotPermittedException(e.getMessage());
            } else {
                try {
                    ACLService service = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
                    service.hasPermission(roleID, resourceID, action);
                } catch (Exception ee) {
                    throw new NotPermittedException(ee.getMessage());
                }
            }
        }
    }
    
    /**
     * Renders rs as an HTML grid with sort links in the header, edit and delete links on each row,
     * and the paging bar at the end. It needs a non-null sql_query in var and a "ds_conn" page
     * attribute, because mysql_query reads that connection for the row count and key lookup.
     */
    public void display_table(ResultSet rs,eldaRoConfig cfg,eldaRoVar var,PageContext pageContext)
		throws IOException, SQLException{
		String sql_query=var.get("sql_query");
                int EB_flag=0;
                EBString EBsql_query=null;
                // When EB_sql_query holds a value, the edit links carry its sys() form instead of
                // the plain sql_query string, and EB_flag records that choice for the row loop.
                if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")==true)
                {
                  EBsql_query=(EBString)var.get((Object)"EB_sql_query");
                  EB_flag=1;
                }
		// Maps "PRIMARY" to the primary-key column, or to "" when none is found. Each unique
		// non-primary index is stored under "INDEX-" plus its key name.
		Hashtable primary_keys=new Hashtable();
		primary_keys.put("PRIMARY","");
		JspWriter out=pageContext.getOut();
                
                // A session row limit overrides cfgMaxRows; otherwise the config value is copied
                // into var. After these two steps both hold the same page size, which the paging
                // arithmetic below uses.
                if(var.existKey("sessionMaxRows")){
                  cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
                }
                if(!var.existKey("sessionMaxRows")){
                  var.set("sessionMaxRows",cfg.get("cfgMaxRows"));
                }
		out.println(load_javascript());
		if(var.notEmpty("table")&&var.notEmpty("db")){
			// The count is aliased "total" so the hashtable from mysql_fetch_hashtable has that
			// key. The value stays a string in var and is parsed again for the message.
			ResultSet rst = mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+eldaRoUtil.quoteIdentifier(var.get("table")));
			Hashtable total_item=mysql_fetch_hashtable(rst);
			var.set("total",(String)total_item.get("total"));
                        rst.close();
			total_item.clear();
			// SHOW KEYS returns one row per column of each index. Because put overwrites, a
			// multi-column primary key leaves only the last column seen in primary_keys.
			ResultSet result=mysql_query(pageContext,"SHOW KEYS FROM "+eldaRoUtil.quoteIdentifier(var.get("table")));
			Hashtable result_k;
			while((result_k=mysql_fetch_hashtable(result))!=null){
				if(result_k.get("Key_name").equals("PRIMARY")){
					primary_keys.put("PRIMARY",result_k.get("Column_name"));
				}else{
					// A Non_unique value of "0" marks a unique index; non-unique indexes are not
					// recorded.
					if(result_k.get("Non_unique").equals("0")){
						primary_keys.put("INDEX-"+result_k.get("Key_name"), result_k.get("Column_name"));
					}
	    			}
			}
			result.close();
		}
		boolean is_primary=(primary_keys.get("PRIMARY").equals(""))?false:true;
		
		// Paging arithmetic: pos defaults to 0, pos_next = pos + cfgMaxRows and pos_prev = pos -
		// cfgMaxRows. With pos 30 and 30 rows, next is 60 and prev is 0; with pos 0, prev is -30.
		// A non-numeric pos throws NumberFormatException.
		int pos=0;
		if(var.notEmpty("pos")){
			pos=Integer.parseInt(var.get("pos"));
		}
		int pos_next=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
		var.set("pos_next",String.valueOf(pos_next));
		var.set("pos_prev",String.valueOf(pos-Integer.parseInt(cfg.get("cfgMaxRows"))));
                String SelectNumRows="";
		// The range message appears only when total exceeds 1. It shows pos to pos_next-1 (for
		// example "0 - 29"), puts the optional "se" text before the total, and adds the
		// SelectNumRows part only when that count differs from total.
		if(var.notEmpty("total")&&(Integer.parseInt(var.get("total"))>1)){
                
			if(var.notEmpty("SelectNumRows")&&(Integer.parseInt(var.get("SelectNumRows"))!=Integer.parseInt(var.get("total")))){
			   SelectNumRows=", 查询出 "+var.get("SelectNumRows")+" 条记录";	
			}

                        String S="";
                        if(var.notEmpty("se"))
                        S=var.get("se");

                        var.set("message","本页显示 "+pos+" - "+String.valueOf(pos_next-1)+" (表中共有 "+S+var.get("total")+" "+
	                         " 记录条"+")"+SelectNumRows);
		
			out.println(show_message(cfg,var));
		}else{
                   var.set("message","执行结果");
                    
			out.println(show_message(cfg,var));
		}
		out.println("</td>");
		ResultSetMetaData rsmd=rs.getMetaData();
		boolean is_display;
		boolean is_link;
		// is_display is true only for results with more than one row. mysql_num_rows restores the
		// cursor afterwards, so the row loop below still starts from the first row.
		is_display=(mysql_num_rows(rs)>1)?true:false;
		// Output of SHOW VARIABLES, SHOW PROCESSLIST and SHOW STATUS gets plain header cells
		// instead of sort links.
		is_link = (is_display && !(sql_query.indexOf("SHOW VARIABLES")>=0)
 					&& !(sql_query.indexOf("SHOW PROCESSLIST")>=0)
					&& !(sql_query.indexOf("SHOW STATUS")>=0)
					) ? true: false;
		// The table name for the edit and delete links comes from the metadata of column 1 only.
		String table=rsmd.getTableName(1);
		out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		out.println("<tr class=\"btd\">");
		for(int i=1;i<=rsmd.getColumnCount();i++){
			String Field=rsmd.getColumnName(i);
			if(is_display){
				out.println("<td>");
				if(is_link){
					// A sort link resubmits the same query to sql.jsp with sql_order " order by
					// <column> <cfgOrder>" and the current pos, so sorting stays on the same page.
					out.println("<a href=\"sql.jsp?server="+var.get("server")+"&db="+var.get("db")+"&pos="+pos+
					"&sql_query="+URLEncoder.encode(sql_query)+"&sql_order="+
					URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + Field+ " " + cfg.get("cfgOrder"))) +
					"&table="+rsmd.getTableName(i)+"\">"+DBNameDeal.decode(Field)+"</a>");
}else{
	  out.println( DBNameDeal.decode(rsmd.getColumnName(i))  );
	}
	out.println("</td>");
	        }else{
		  out.println("<td>"+DBNameDeal.decode(rsmd.getColumnName(i))+"</td>");
		}
        	}
                out.println("<td colspan=\"2\" align=\"center\">操 作"+"</td></tr>");
        int odd_row=0;
	String ttid="";
        while(rs.next()==true){
            	// odd_row alternates between cfgBgcolorOne and cfgBgcolorTwo: rows 0, 2, 4 get the
            	// first colour.
            	String bgcolor=((odd_row++)%2==0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
	          out.println("<tr bgcolor=\"bborder\">");
		String primary_condition ="";
	    		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
              		// Type codes follow java.sql.Types: 2 is NUMERIC and -1 is LONGVARCHAR.
              		// NUMERIC values are printed as returned. Every other type goes through
              		// odb_disp and htmlSpecialChars, and LONGVARCHAR cells drop the trailing
              		// non-breaking space.
              		if(rsmd.getColumnType(i)==2){
                		out.println("<td class=\"btd\">&nbsp;"+rs.getString(i)+"&nbsp;</td>");
		  		if(sql_query.indexOf("SHOW PROCESSLIST")>0){
			  		ttid=rs.getString(i);	  
				}
              		}else if(rsmd.getColumnType(i)==-1){
				out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(eldaRoUtil.odb_disp(rs.getString(i)))+"</td>");
              		}else{
				out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(eldaRoUtil.odb_disp(rs.getString(i)))+"&nbsp;</td>");
              		}
	      		// Builds a WHERE condition over every column. For a row with id=5 and name NULL,
	      		// this gives " id = '5' AND name IS NULL AND", with each value passed through
	      		// addSlashes.
	      		primary_condition += " "+rsmd.getColumnName(i)+(rs.getString(i)==null?" IS NULL AND":" = '"+eldaRoUtil.addSlashes(rs.getString(i)) + "' AND");
            	}
            	// Cuts out the final "AND" around its last index, turning the example into " id =
            	// '5' AND name IS NULL ". This relies on at least one column having been appended;
            	// otherwise lastIndexOf is -1 and substring throws.
            	primary_condition = new EBString(primary_condition.substring(0,primary_condition.lastIndexOf("AND"))+
                              primary_condition.substring(primary_condition.lastIndexOf("AND")+3,primary_condition.length())).sys();
            	String url_query;
            	// url_query carries server, db, table and the current pos to the edit and delete
            	// targets. It is passed through EBString.sys() in the next step.
            	url_query= "server=" + var.get("server") + "&db=" +var.get("db") + "&table=" +table+"&pos="+var.get("pos");
            	url_query = new EBString(url_query).sys();
	
            	// The goto value is used only when it is set and the request's query string exists
            	// but is empty; in every other case the return target is sql.jsp.
            	String return_url = var.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null &&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ?
					     var.get("goto") : "sql.jsp";
            
                // The edit link goes to tbl_change.jsp with the row condition as primary_key, the
                // query text, access=2 and the return target.
                if(EB_flag==1)
                 {
                 out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(primary_condition)+"&"+url_query+"&sql_query="+
		             URLEncoder.encode(EBsql_query.sys())+"&access=2&goto="+ return_url +"\">"+("编辑")+"</a></td>");
	
                 }
                 else
	         out.println("<td class=\"btd\"><a href=\"tbl_change.jsp?primary_key="+URLEncoder.encode(primary_condition)+"&"+url_query+"&sql_query="+
		             URLEncoder.encode(sql_query)+"&access=2&goto="+ return_url +"\">"+("编辑")+"</a></td>");
               	// The delete link sends "DELETE FROM <table> WHERE <condition>" to sql.jsp with a
               	// zero_rows message encoded as GB2312 and goto=db_details.jsp.
               	out.println("<td class=\"btd\"><a href=\"sql.jsp?sql_query="+
                     URLEncoder.encode("DELETE FROM "+table+" WHERE "+primary_condition)+"&"+
	              url_query+"&zero_rows="+URLEncoder.encode(new EBString("已删除","GB2312").sys())+"&access=2&goto=db_details.jsp\">"+("删除")+"</a></td>");
	
		// This is an exact equality test, so the KILL cell appears only when the query text is
		// exactly "SHOW PROCESSLIST". The link uses the ttid captured from this row.
		if(sql_query.equals("SHOW PROCESSLIST")){
			out.println("<td align=right><a href=\"sql.jsp?db=mysql&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+ttid))+
			                  "&goto=main.jsp\">"+"KILL"+"</a></td>");
		}	
            	out.println("</tr>");   
         }

        out.println("</table>");
	// The navigation bar gets rs so it can count rows; mysql_num_rows moves the cursor back to
	// where the loop left it.
	show_table_navigation(out,cfg,var,pageContext.getRequest(),rs);
			
    }

 /**
  * Renders result sets such as variable or process listings. Column names and values are printed
  * without DBNameDeal.decode or odb_disp, and there are no sort or edit links. When
  * showsystemvariable is "false", an extra action column holds a KILL link built from each row's
  * first column. No paging bar is written.
  */
 public void display_table_for_system_variable_show(ResultSet rs,eldaRoConfig cfg,eldaRoVar var,PageContext pageContext)
		throws IOException, SQLException{
		String sql_query=var.get("sql_query");
                int EB_flag=0;
                EBString EBsql_query=null;
                if (var.existKey("EB_sql_query") && var.notEmpty("EB_sql_query")==true)
                {
                  EBsql_query=(EBString)var.get((Object)"EB_sql_query");
                  EB_flag=1;
                }
		Hashtable primary_keys=new Hashtable();
		primary_keys.put("PRIMARY","");
		JspWriter out=pageContext.getOut();
                
                if(var.existKey("sessionMaxRows")){
                  cfg.set("cfgMaxRows",var.get("sessionMaxRows"));
                }
                if(!var.existKey("sessionMaxRows")){
                  var.set("sessionMaxRows",cfg.get("cfgMaxRows"));
                }
		out.println(load_javascript());
		if(var.notEmpty("table")&&var.notEmpty("db")){
			ResultSet rst = mysql_query(pageContext,"SELECT COUNT(*) as total FROM "+eldaRoUtil.quoteIdentifier(var.get("table")));
			Hashtable total_item=mysql_fetch_hashtable(rst);
			var.set("total",(String)total_item.get("total"));
                        rst.close();
			total_item.clear();
			ResultSet result=mysql_query(pageContext,"SHOW KEYS FROM "+eldaRoUtil.quoteIdentifier(var.get("table")));
			Hashtable result_k;
			while((result_k=mysql_fetch_hashtable(result))!=null){
				if(result_k.get("Key_name").equals("PRIMARY")){
					primary_keys.put("PRIMARY",result_k.get("Column_name"));
				}else{
					if(result_k.get("Non_unique").equals("0")){
						primary_keys.put("INDEX-"+result_k.get("Key_name"), result_k.get("Column_name"));
					}
	    			}
			}
			result.close();
		}
		boolean is_primary=(primary_keys.get("PRIMARY").equals(""))?false:true;
		
		int pos=0;
		if(var.notEmpty("pos")){
			pos=Integer.parseInt(var.get("pos"));
		}
		int pos_next=pos+Integer.parseInt(cfg.get("cfgMaxRows"));
		var.set("pos_next",String.valueOf(pos_next));
		var.set("pos_prev",String.valueOf(pos-Integer.parseInt(cfg.get("cfgMaxRows"))));
                String SelectNumRows="";
		if(var.notEmpty("total")&&(Integer.parseInt(var.get("total"))>1)){
                
			if(var.notEmpty("SelectNumRows")&&(Integer.parseInt(var.get("SelectNumRows"))!=Integer.parseInt(var.get("total")))){
			   SelectNumRows=", 查询出 "+var.get("SelectNumRows")+" 条记录";	
			}

                        String S="";
                        if(var.notEmpty("se"))
                        S=var.get("se");

                        var.set("message","本页显示 "+pos+" - "+String.valueOf(pos_next-1)+" (表中共有 "+S+var.get("total")+" "+
	                         " 记录条"+")"+SelectNumRows);
		
			out.println(show_message(cfg,var));
		}else{
                    // Below two total rows, the message box is written with an empty message.
                    var.set("message","");
			out.println(show_message(cfg,var));
		}
		out.println("</td>");
		ResultSetMetaData rsmd=rs.getMetaData();
		boolean is_display;
		boolean is_link;
		is_display=(mysql_num_rows(rs)>1)?true:false;
		is_link = (is_display && !(sql_query.indexOf("SHOW VARIABLES")>=0)
 					&& !(sql_query.indexOf("SHOW PROCESSLIST")>=0)
					&& !(sql_query.indexOf("SHOW STATUS")>=0)
					) ? true: false;
		String table=rsmd.getTableName(1);
		out.println("<table border=\"0\" width=\"100%\" cellspacing=\"1\" cellpadding=\"3\">");
		out.println("<tr class=\"btd\">");
		for(int i=1;i<=rsmd.getColumnCount();i++){
			String Field=rsmd.getColumnName(i);
			if(is_display){
				out.println("<td>");
				if(is_link){
					out.println("<a href=\"sql.jsp?server="+var.get("server")+"&db="+var.get("db")+"&pos="+pos+
					"&sql_query="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_query) )+"&sql_order="+
					URLEncoder.encode(eldaRoUtil.odb_disp(" order by " + Field+ " " + cfg.get("cfgOrder"))) +
					"&table="+rsmd.getTableName(i)+"\">"+Field+"</a>");
}else{
	  out.println(rsmd.getColumnName(i)) ;
	}
	out.println("</td>");
	        }else{
		  out.println("<td>"+rsmd.getColumnName(i)+"</td>");
		}
        	}
        	// The action header cell exists only in process mode (showsystemvariable "false"),
        	// which keeps header and row cell counts equal.
        	if(var.get("showsystemvariable").equals("false")){
                 out.println("<td>操作"+"</td>");
	}
        int odd_row=0;
	String ttid="";
        while(rs.next()==true){
            	String bgcolor=((odd_row++)%2==0)?cfg.get("cfgBgcolorOne"):cfg.get("cfgBgcolorTwo");
	          out.println("<tr bgcolor=\"bborder\">");
		String primary_condition ="";
	    		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
              		if(rsmd.getColumnType(i)==2){
                		out.println("<td class=\"btd\">&nbsp;"+rs.getString(i)+"&nbsp;</td>");
              		}else if(rsmd.getColumnType(i)==-1){
				out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(rs.getString(i))+"</td>");
              		}else{
				out.println("<td class=\"btd\">&nbsp;"+eldaRoUtil.htmlSpecialChars(rs.getString(i))+"&nbsp;</td>");
              		}
			// In process mode, the first column of each row becomes the id placed after KILL in
			// that row's link.
			if(i==1&&var.get("showsystemvariable").equals("false")){
				ttid=rs.getString(i);
			}
			// Chooses the condition columns. With a primary key, only that column is used.
			// Otherwise, if any unique index was recorded (size > 1), only columns named by those
			// indexes are used; with no keys at all, every column is used.
			if(is_primary){
				if(primary_keys.get("PRIMARY").equals(rsmd.getColumnName(i))){
					primary_condition+=" "+rsmd.getColumnName(i)+" = '"+eldaRoUtil.addSlashes(rs.getString(i)) + "' AND";
				}
			}else{
				if (primary_keys.size()>1 ){
					if(primary_keys.containsValue(rsmd.getColumnName(i))){
						primary_condition+=" "+rsmd.getColumnName(i)+" = '"+eldaRoUtil.addSlashes(rs.getString(i)) + "' AND";
					}	  
				}else{
					primary_condition+=" "+rsmd.getColumnName(i)+" = '"+eldaRoUtil.addSlashes(rs.getString(i)) + "' AND";
				}
			}
            	}
            	// Removes the last "AND" as in display_table. It needs at least one appended term;
            	// an empty condition makes substring(0, -1) throw.
            	primary_condition= new EBString(primary_condition.substring(0,primary_condition.lastIndexOf("AND"))+
                   primary_condition.substring(primary_condition.lastIndexOf("AND")+3,primary_condition.length())).sys();
            	String url_query;
            	url_query= "server=" + var.get("server") + "&db=" +var.get("db") + "&table=" +table+"&pos="+var.get("pos");
            	url_query = new EBString(url_query).sys();
	
            	String return_url = var.notEmpty("goto") && ((HttpServletRequest)pageContext.getRequest()).getQueryString()!=null &&  ((HttpServletRequest)pageContext.getRequest()).getQueryString().equals("") ?
					     var.get("goto") : "sql.jsp";
            
               // The link runs KILL with ttid on the mysql database through sql.jsp and passes a
               // GB2312 success message as zero_rows.
               if(var.get("showsystemvariable").equals("false"))
	         out.println("<td align=right class=btd><a href=\"sql.jsp?db=mysql&zero_rows="+URLEncoder.encode(new EBString("终止进程成功!","GB2312").sys())+"&sql_query="+
			                  URLEncoder.encode(eldaRoUtil.odb_disp("KILL "+ttid))+
				"&goto=main.jsp\">"+"终止进程"+"</a></td>");
	
            	out.println("</tr>");   
         }

        out.println("</table>");
}
     /**
      * Returns the login account ID from the EBIFContext bound to req; getEBIFContext throws
      * EBIFContextNotExistException when there is none.
      */
     public String getRoleID(HttpServletRequest req)throws EBIFContextNotExistException
	{ 
		String id="";
		EBIFContext context=EBIFContext.getEBIFContext(req);
		id=context.getLoginAccountID();
		return id;
	}

    /**
     * Produces one INSERT statement per row, each ending with crlf. The array is sized by
     * mysql_num_rows before the loop fills it in row order. SQL NULL becomes NULL, an empty string
     * becomes '', and other values are quoted after addSlashes. A row (1, NULL, "x") in table t
     * gives "INSERT INTO t VALUES ( '1', NULL, 'x')".
     */
    public String[] get_table_content(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf)
        throws SQLException{
        ResultSet rs = mysql_query(pageContext,"SELECT * FROM "+table);	
	int len = mysql_num_rows(rs);
	String[] content=new String[len];
	ResultSetMetaData rsmd=rs.getMetaData();
        String row="(";
        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
		row+=rsmd.getColumnName(i)+", ";
	}
	// Builds the column list, e.g. "(a, b, c)", which is used only when var holds a non-null
	// "showcolumns".
	String columns = eldaRoUtil.replaceLast(row,", ","");
	columns += ")";
	String preStr="";
	if(var.get("showcolumns")!=null)
		preStr="INSERT INTO "+table+" "+columns+" VALUES (";
	else 
		preStr="INSERT INTO "+table+" VALUES (";
	int i=0;
	String tempstr="";
	String tempstr1="";
	String value="";
        while(rs.next()==true){
        	tempstr="";
	        for (int j = 1; j <= rsmd.getColumnCount(); j++) {
			value=rs.getString(j);
			if(value==null){
	  	     		tempstr+=" NULL,";
			}  
			else if(value.equals("")){
				tempstr+=" '',";
			}else{
			     	tempstr+=" '"+ eldaRoUtil.addSlashes(value) +"',";
	        	}
	     	}
		tempstr1=eldaRoUtil.replaceLast(tempstr,",","");
	     	tempstr1=preStr+tempstr1;
	     	content[i++]=tempstr1+")"+crlf;
    	}
	rs.close();
    	return content;
    }

    /**
     * Despite the CSV target, each row becomes its values joined by crlf rather than by commas.
     * NULL is written as the word NULL and an empty value as an empty line, and the trailing crlf
     * is removed. Row (1, NULL) with crlf "\n" gives "1\nNULL".
     */
    public String[] get_table_csv(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf)
        throws SQLException{
        ResultSet rs = mysql_query(pageContext,"SELECT * FROM "+table);	
	int len = mysql_num_rows(rs);
	String[] content=new String[len];
	ResultSetMetaData rsmd=rs.getMetaData();
	int i=0;
	String tempstr="";
	String value="";
        while(rs.next()==true){
        	tempstr="";
	        for (int j = 1; j <= rsmd.getColumnCount(); j++) {
			value=rs.getString(j);
			if(value==null){
			     	tempstr+="NULL"+crlf;
        		}else if(value.equals("")){
				tempstr+=""+crlf;
			}else{
				tempstr+=eldaRoUtil.addSlashes(value)+crlf;
			}
     		}
		content[i++]=eldaRoUtil.replaceLast(tempstr,crlf,"");
    	}
	rs.close();
    	return content;
    }

    /**
     * Rebuilds a CREATE TABLE statement from SHOW FIELDS and SHOW KEYS, with a DROP TABLE IF
     * EXISTS first when var "drop" is non-empty. Each field line is "   name type [DEFAULT 'v']
     * [NOT NULL] [extra]". Since mysql_fetch_hashtable maps SQL NULL to "", a NULL default adds no
     * DEFAULT clause.
     */
    public String get_table_def(PageContext pageContext,eldaRoConfig cfg,eldaRoVar var,String table,String crlf)
       throws SQLException{
		String schema_create="";

		Hashtable index_kcn =new Hashtable();
		if(var.notEmpty("drop"))
			schema_create += "DROP TABLE IF EXISTS "+table+";"+crlf;
		schema_create += "CREATE TABLE "+table+" (" + crlf;
		ResultSet result = mysql_query(pageContext,"SHOW FIELDS FROM "+table);
		Hashtable result_field;
		while((result_field=mysql_fetch_hashtable(result))!=null){
			schema_create += "   "+result_field.get("Field")+" "+result_field.get("Type");
		       	if(!result_field.get("Default").equals("")){
				schema_create += " DEFAULT \'"+result_field.get("Default")+"\'" ;	       
			}
			if(!result_field.get("Null").equals("YES")){
	  			schema_create += " NOT NULL";		
			}
			if(!result_field.get("Extra").equals("")){
	  			schema_create += " "+result_field.get("Extra");		
			}
			schema_create +=","+crlf;
		}
		// Removes the separator after the last field, so the key clauses can each add their own
		// leading ",".
		schema_create = eldaRoUtil.replaceLast(schema_create,","+crlf,"");
		
		result = mysql_query(pageContext,"SHOW KEYS FROM "+table);
		Hashtable result_k;
		String kname="";
		// Groups index columns under one key in SHOW KEYS row order. Unique non-primary names get
		// a "UNIQUE|" prefix. A unique index u1 on (a, b) ends up as key "UNIQUE|u1" with value
		// "a,b".
		while((result_k=mysql_fetch_hashtable(result))!=null){
			kname = (String)result_k.get("Key_name");
			if (! kname.equals("PRIMARY"))
			      if (result_k.get("Non_unique").equals("0"))
			      	kname = "UNIQUE|" + kname;
			if(index_kcn.containsKey(kname))
				index_kcn.put(kname, index_kcn.get(kname)+ "," + (String)result_k.get("Column_name"));
			else
				index_kcn.put(kname, result_k.get("Column_name"));
			
	    	}
		result.close();
		// Hashtable enumeration order is not defined, so key clauses may come out in a different
		// order than SHOW KEYS returned them.
		Enumeration key = index_kcn.keys();
		String index_name = "";
		while (key.hasMoreElements()) {
			schema_create += ","+crlf;
			index_name = (String)key.nextElement();
			if(index_name.equals("PRIMARY")) 
				schema_create += "   PRIMARY KEY (" + index_kcn.get(index_name) +")";
			else if(index_name.length() > 7 && index_name.substring(0,6).equals("UNIQUE"))
				schema_create += "   UNIQUE " + index_name.substring(7)+" ("+ index_kcn.get(index_name) +")";
			else
				schema_create += "   KEY " + index_name + " ("+ index_kcn.get(index_name) +")";
		}
		schema_create += crlf;
		schema_create +=")";
		// stripSlashes runs over the whole statement, including defaults and names.
		schema_create = eldaRoUtil.stripSlashes(schema_create);
		return schema_create;
    	

    }
    public String load_javascript(){
       return "\n<script language=\"javascript\" src=\"functions.js\" > </script>";
    }
    /**
     * Loading the driver class registers it with DriverManager before the connection is opened
     * from the given URL.
     */
    public Connection mysql_connect(String dburl)
		throws SQLException,ClassNotFoundException
	{
	  Class.forName ("org.gjt.mm.mysql.Driver");
	  Connection conn = DriverManager.getConnection (dburl);
	  return conn;
   	}

    /**
     * Builds the URL from host, user and password for server index iServer. No port is included
     * here, unlike mysql_select_db and the pool setup.
     */
    public Connection mysql_connect(PageContext pagecontext,eldaRoConfig cfg,int iServer,String db)
		throws SQLException,ClassNotFoundException
	{
	  Class.forName ("org.gjt.mm.mysql.Driver");
	  Connection conn = DriverManager.getConnection ("jdbc:mysql://" + cfg.get4Server("host",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer));
	  return conn;
   	}
    
    /**
     * Advances the cursor one row and returns that row's values by column order, or null past the
     * end. Exceptions are printed and also give null, so callers cannot tell the end of rows from
     * an error.
     */
    public String[] mysql_fetch_array(ResultSet rs) throws SQLException{
		String[] table=null;
		try{
			if(rs.next()==true){
				ResultSetMetaData rsmd=rs.getMetaData();
				table=new String[rsmd.getColumnCount()];
				for(int i=1;i<=rsmd.getColumnCount();i++){
					table[i-1]=rs.getString(i);
				}
			}
		}catch(Exception e){
		  e.printStackTrace();
		}
		return table;
    }
    /**
     * Like mysql_fetch_array, but keyed by column name. SQL NULL is stored as "" because Hashtable
     * rejects null values. If two columns share a name, the later one overwrites the earlier.
     */
    public Hashtable mysql_fetch_hashtable(ResultSet rs) throws SQLException{
		Hashtable ht=null;
		try{
			if(rs.next()==true){
				ResultSetMetaData rsmd=rs.getMetaData();
			        ht = new Hashtable();
				for(int i=1;i<=rsmd.getColumnCount();i++){
					String tempV=rs.getString(i);
					if(tempV!=null)
						ht.put(rsmd.getColumnName(i) ,tempV) ;
					else
						ht.put(rsmd.getColumnName(i) ,"") ;
				}
			}
		}catch(Exception e){
		  e.printStackTrace();
		}
		return ht;
    }
    /**
     * Counts rows by walking the cursor, then restores its position. This needs a scrollable
     * result set; if isBeforeFirst, getRow or beforeFirst throws, it returns -1 without counting.
     * Example: with the cursor on row 3 of 10, row is 3, the loop counts 10, and absolute(3) puts
     * it back.
     */
    public int mysql_num_rows(ResultSet rs)
   	throws SQLException{
   	
        int row;
	try{
		if (rs.isBeforeFirst()!=true) {	 	
			row=rs.getRow();
			rs.beforeFirst();
		}else{
			row=0;
		}
	}catch(Exception e){
		return -1;
	}
	int len=0;
	while(rs.next()==true){
		len++;
	}       
	// getRow reports 0 when there is no current row (for instance after the last row), and in that
	// case the cursor is left before the first row.
	if(row!=0){
		rs.absolute(row);
	}else{
		rs.beforeFirst();
	}    
        return len;
    }
    /**
     * The SQL text goes through eldaRoUtil.jspr_idb before preparing. closeOnCompletion closes the
     * statement once its result set is closed, so callers only need to close the ResultSet.
     */
    public ResultSet mysql_query(Connection conn,String sql)
   	throws SQLException{
	sql = eldaRoUtil.jspr_idb( sql );
        ResultSet rs=null;
        PreparedStatement pstmt = conn.prepareStatement(sql);
        pstmt.closeOnCompletion();
        rs=pstmt.executeQuery();
        return rs;
    }
    /**
     * Runs the text as given on the request's "ds_conn" connection; the statement closes with its
     * result set.
     */
    public ResultSet mysql_query(PageContext conn,String sql)
	throws SQLException{
	ResultSet rs=null;
	Connection cn=(Connection)conn.getAttribute("ds_conn");
	PreparedStatement pstmt = cn.prepareStatement(sql);
	pstmt.closeOnCompletion();
	rs=pstmt.executeQuery();
	return rs;
	}
	/**
	 * Same as the String form, but the EBString is converted with EBString.idb first.
	 */
	public ResultSet mysql_query(PageContext conn,EBString sql)
	throws SQLException{
	ResultSet rs=null;
	Connection cn=(Connection)conn.getAttribute("ds_conn");
	PreparedStatement pstmt = cn.prepareStatement(EBString.idb (sql));
	pstmt.closeOnCompletion();
	rs=pstmt.executeQuery();
	return rs;
	}
	/**
	 * Runs ttt only to read its column metadata. It keeps columns whose type name contains int,
	 * double, float or long, and returns null when there are none. For columns id INT, name
	 * VARCHAR and price DOUBLE, it runs "select sum(id) as id,sum(price) as price from
	 * <table_name><where_sql>". where_sql is appended directly, so it must begin with a space or
	 * be empty.
	 */
	public ResultSet mysql_query_for_select(PageContext conn,EBString ttt,String table_name,String where_sql)
	throws SQLException{
	String doublename="select ";
	Connection cn=(Connection)conn.getAttribute("ds_conn");   
        PreparedStatement pstmt = cn.prepareStatement(EBString.idb (ttt));
	ResultSetMetaData rsm=pstmt.executeQuery().getMetaData();
	Vector tempvector=new Vector();
	String lowername="";
	for(int i=1;i<=rsm.getColumnCount();i++){
		lowername=rsm.getColumnTypeName(i).toLowerCase();
		if (lowername.indexOf("int")>=0||lowername.indexOf("double")>=0||lowername.indexOf("float")>=0||lowername.indexOf("long")>=0){
			tempvector.add(rsm.getColumnName(i));
		}
	}
	if(tempvector.size()==0)
		return null;
	    for(int j=0;j<tempvector.size();j++){
		doublename+="sum("+(tempvector.elementAt(j)) +") as "+    (tempvector.elementAt(j))+","; 		
	    }
	// Removes the trailing comma of the last sum term before appending the FROM clause.
	doublename=doublename.substring(0,doublename.length()-1)+" from "+table_name+where_sql;
        pstmt = cn.prepareStatement(EBString.idb (new EBString(doublename)));
	return	pstmt.executeQuery();
	}
	/**
	 * Closes the current "ds_conn" and stores a new direct connection to db on server iServer,
	 * adding the port when one is configured. _jspService's finally block closes this replacement
	 * because it differs from the pooled connection.
	 */
	public void mysql_select_db(PageContext pc,eldaRoConfig cfg,int iServer,String db)
		throws SQLException,ClassNotFoundException
	{
	  Connection cn=(Connection)pc.getAttribute("ds_conn");     
	  cn.close();
	  Class.forName ("org.gjt.mm.mysql.Driver");
	  cn = DriverManager.getConnection (
	  (cfg.get4Server("port",iServer)!=null && !cfg.get4Server("port",iServer).equals("")) ?
	  "jdbc:mysql://" + cfg.get4Server("host",iServer)+":"+cfg.get4Server("port",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer)
	                  :	  "jdbc:mysql://" + cfg.get4Server("host",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer)
	
	) ;
	  pc.setAttribute("ds_conn",cn);	  
   	}
	

    /**
     * Returns only an opening anchor to cfgManualBase/what, or "" when no manual base is
     * configured; the caller supplies the link text and closing tag.
     */
    public String show_docu(String what,eldaRoConfig cfg){
        if (cfg.get("cfgManualBase")!=null && !cfg.get("cfgManualBase").equals("")){
		return "<a href=\""+cfg.get("cfgManualBase")+"/"+what+"\">";
	}else{
		return "";
	}
    }

    public String show_message( eldaRoConfig cfg,eldaRoVar var ){
        StringBuffer sb = new StringBuffer("");
	// When reload is "true", the script reloads the frame named nav, which the frameset written by
	// _jspService loads from left.jsp.
	if(var.notEmpty("reload") && var.get("reload").equals("true") ){
		sb.append("<script language=\"JavaScript1.2\">");
    		sb.append("parent.frames.nav.location.reload();");
		sb.append("</script>");	
	}

	sb.append("<div align=\"left\">");
        sb.append("<table border=\""+cfg.get("cfgBorder")+"\">");
	sb.append("     <tr>");
	sb.append("      <td bgcolor=\""+cfg.get("cfgThBgcolor")+"\">");
	// The message passes through DBNameDeal.decode, matching the encode applied to statisticInfo
	// and database names elsewhere.
	sb.append("      <font color=red>"+DBNameDeal.decode(var.get("message"))+"</font><br>");

        sb.append("      </td>");
	sb.append("     </tr>");
	sb.append("<tr>");
	sb.append("<td bgcolor=\""+cfg.get("cfgBgcolorOne")+"\">");
	sb.append("    </table>");
	sb.append("    </div>");

	return sb.toString();
    }

   /**
    * Writes four POST forms to sql.jsp: first, previous, next and last page. Each carries the
    * query (odb_disp then stripSlashes) and the statistics text in hidden fields, and each form's
    * onsubmit result decides whether its button navigates.
    */
   public void show_table_navigation(JspWriter out,eldaRoConfig cfg,eldaRoVar var,ServletRequest req,ResultSet rs)  throws IOException, SQLException{
	// Every missing value falls back to 0 or "", so the bar can be drawn even without paging data
	// in var.
	int pos=(var.existKey("pos"))?var.getInt("pos"):0;
	int pos_prev=(var.existKey("pos_prev"))?var.getInt("pos_prev"):0;
	int pos_next=(var.existKey("pos_next"))?var.getInt("pos_next"):0;
	int maxrows=(cfg.get("cfgMaxRows")!=null)?cfg.getInt("cfgMaxRows"):0;
	int SelectNumRows=(var.existKey("SelectNumRows"))?var.getInt("SelectNumRows"):0;     
	String server=(var.existKey("server"))?var.get("server"):"";
	String db=(var.existKey("db"))?(String)var.get((Object)"db"):"";
	String table=(var.existKey("table"))?(String)var.get((Object)"table"):"";
	String goto_field=(var.existKey("goto"))?(String)var.get((Object)"goto"):"";
        String sql_query=(var.existKey("sql_query"))?(String)var.get((Object)"sql_query"):"";
        
	String ssql = eldaRoUtil.odb_disp(sql_query);
	 
	String sql_order=(var.existKey("sql_order"))?(String)var.get((Object)"sql_order"):"";
        String statisticInfo="";	
	if(var.existKey("statisticInfo") && var.notEmpty("statisticInfo")==true){
           	statisticInfo=(String)var.get((Object)"statisticInfo");
		out.println(DBNameDeal.decode(statisticInfo));
	}
       
        // totaldata maps a column name to its sum string. Each entry prints the sum and an average
        // of sum divided by SelectNumRows; a sum of "150" over 3 rows gives 50.0. Because the
        // division is in double, a zero row count yields Infinity or NaN rather than an exception.
        Hashtable totaldata = (var.existKey("totaldata"))?(Hashtable)var.get((Object)"totaldata"):null;
        String info="";
        if(totaldata!=null){
          out.println("<font size=2>统计结果</font><br>");
          Enumeration e = totaldata.keys();
          String velement="";
          while(e.hasMoreElements()==true){
            velement=(String)e.nextElement();
            info+="&nbsp;&nbsp;"+"<font size=2>"+ DBNameDeal.decode(velement)+"：列总和[<font color=red>"+(new EBString((String)totaldata.get(velement))).disp()+"</font>]" + "&nbsp;&nbsp;列平均值:[<font color=red>"+(Double.valueOf((new EBString((String)totaldata.get(velement))).disp()).doubleValue())/Integer.parseInt(var.get("SelectNumRows"))+"</font>]</font><br>";
          }
        out.println(info);
	// The statistics block is encoded as one string so it can ride in the statisticInfo hidden
	// fields; with no totaldata, the incoming statisticInfo is passed on unchanged.
	info = DBNameDeal.encode(new EBString("<font size=2>统计结果</font><br>"+info,"GB2312").sys());
        }	

	if(info.equals("")){
        	info = statisticInfo;
        } 


	// getsession is the page size placed in every form URL and used for the last-page arithmetic;
	// it is 0 when sessionMaxRows is absent.
	int getsession=(var.existKey("sessionMaxRows"))?Integer.parseInt((String)var.get((Object)"sessionMaxRows")):0;
	
	out.println("<!--  beginning of table navigation bar -->");
	out.println("<table border=0 >" +
                              "<tr>");
	
	out.println( "     <form method=post"  );
	// The first-page form navigates only when pos >= maxrows, that is, when not already on the
	// first page. With pos 0 and maxrows 30, onsubmit returns false.
	out.println( "       onsubmit =\"return "+((pos>=maxrows)?"true;\"":"false;\""));
	out.println( "action=\"sql.jsp?server="+server+"&" +
                              "db="+db+"&" +
                              "table="+table+"&" +
                              "sql_order="+URLEncoder.encode(sql_order)+"&" +
                              "pos=0&sessionMaxRows="+getsession+"&" +
                              "goto="+goto_field + "\">" ); 
	out.println("     <td>");
	out.println("<input type=submit value=\"首页 &lt;&lt;\" class=\"ts\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(ssql)+"\" class=\"ts\">");
	out.println("<input type=hidden name=statisticInfo value=\""+info+"\">");			      			
	out.println("     </td>" );
	out.println("     </form>");
	
	// The previous-page form uses the same guard and targets pos_prev.
	out.println( "     <form method=post onsubmit=\"return  " + ((pos>=maxrows)?"true\"":"false\"") );
	out.println( " action=\"sql.jsp?server="+server+"&" +
                              "db="+db+"&" +
                              "table="+table+"&" +
                              "sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&" +
                              "pos="+pos_prev+"&sessionMaxRows="+getsession +"&" +
                              "goto="+goto_field + "\"" );
	out.println( "     ><td>");
	out.println("<input type=submit value=\"上页 &lt;\" class=\"ts\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(ssql)+"\" class=\"ts\">");
	out.println("      </td>");	
	out.println("<input type=hidden name=statisticInfo value=\""+info+"\">");			      			
	out.println("      </form>");
	out.println("  <td>");
	out.println("        <form method=post onsubmit=\"return isFormElementInRange;\" "+
                      		      "action=\"sql.jsp?server="+server+"&" +
                      		      "db="+db+"&" +
                      		      "table="+table+"&" +
                      		      "sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&" +
                      		      "pos="+pos+"&" +
			      "sessionMaxRows="+getsession+"&" +
                      		      "goto="+goto_field + "\""  );
	out.println("        >");
	out.println("<td>");
	// The next button checks the hidden pos2 field against the range 0 to SelectNumRows-1 through
	// checkFormElementInRange.
	out.println("<input type=submit class=\"ts\" value=\"&gt 下页 \"   " +
	  "onclick=\"checkFormElementInRange( this.form, 'pos2', 0, "+(SelectNumRows-1)+")\""   );
	out.println("        >");
	out.println("<input type=\"hidden\" name=\"sessionMaxRows\" size=\"3\" value=\""+
			      getsession+"\">"+	       	
		      		      "<input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(ssql)+"\" class=\"ts\">"+
	            "<input name=\"pos2\" type=\"hidden\" size=\"3\" value=\""+(pos_next<SelectNumRows?String.valueOf(pos_next):"")+"\" class=\"ts\">");
	out.println("      </td>");
        out.println("<input type=hidden name=statisticInfo value=\""+info+"\">");			      			
	out.println(" </form>");
	out.println(" </td>");
	out.println( "<td>" );
	// The last-page form is active when SelectNumRows is set, pos+getsession < SelectNumRows, and
	// the current result has at least getsession rows. Its target is SelectNumRows-getsession, so
	// 100 rows with a page of 30 lands on pos 70.
	out.println("<form method=post onsubmit=\"return "+
	((var.notEmpty("SelectNumRows") && (pos+getsession<SelectNumRows)
	&&mysql_num_rows(rs)>=getsession)?"true;\"":"false;\""));
	out.println("  action=\"sql.jsp?server="+server+"&" +
                      "db="+db+"&" +
                      "table="+table+"&" +
                      "sql_order="+URLEncoder.encode(eldaRoUtil.odb_disp(sql_order))+"&" +
                      "pos="+(SelectNumRows-getsession)+"&" +
                      "sessionMaxRows="+getsession +"&" +
                      "goto="+goto_field + "\"") ;
	out.println("    ><td>");
	out.println("<input type=submit value=\"&gt;&gt;末页\" class=\"ts\"><input type=hidden name=sql_query value=\""+eldaRoUtil.stripSlashes(ssql)+"\" class=\"ts\">");
	out.println("    </td>");			      			
       out.println("<input type=hidden name=statisticInfo value=\""+info+"\">");			      			
	out.println("</form>");
	out.println("    </td>");
	out.println("</tr></table>");
	out.println("<!--  end of table navigation bar -->");
}


    /**
     * Upper-cases the type and prefixes a Chinese label by the first matching prefix, tested in
     * order. "int(11)" becomes the integer label plus "INT(11)"; an unmatched type is returned
     * upper-cased without a label.
     */
    String type2str(String type){
        String ret ="";

        type = type.toUpperCase();
        if( type.startsWith("VARCHAR")) {
            ret = "字符串 " +type;
        }else if(type.startsWith("INT")){
            ret = "整数 " + type;
        }else if(type.startsWith("FLOAT")){
            ret = "浮点数 " +type;
        }else if(type.startsWith("DATE")){
            ret = "日期 "+type;
        }else if(type.startsWith("DATETIME")){
            ret = "日期时间 " +type;
        }else if(type.startsWith("CHAR")){
            ret = "字符 "+ type;
        }else if(type.startsWith("TEXT")){
            ret = "文本 "+type;
        }else {
            ret = type;
        }
        return ret;
    }
    
  /**
   * Guards one-time initialisation; _jspService checks it again inside synchronized(this) so
   * _jspx_init runs once even under concurrent first requests.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Each request sets up the page context, runs the skin tag, and loads settings into cfg and var.
   * It then picks the server, database and table, binds a pooled connection as "ds_conn", and
   * writes the frameset. Inner and outer finally blocks return the connection and the page
   * context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for error.jsp as the error page, a session, an 8192-byte buffer and
      // autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"error.jsp", true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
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

      // Drives the skin tag through the standard Tag lifecycle using the skin ID from the
      // request's EBIFContext. A SKIP_PAGE result ends the request here, and release runs in every
      // case.
      SkinInitTag _jspx_th_eb_skinInit_0 = new SkinInitTag();
      _jspx_th_eb_skinInit_0.setPageContext(pageContext);
      _jspx_th_eb_skinInit_0.setParent(null);
      _jspx_th_eb_skinInit_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_eb_skinInit_0 = _jspx_th_eb_skinInit_0.doStartTag();
        if (_jspx_eval_eb_skinInit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_eb_skinInit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          while (_jspx_th_eb_skinInit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        if (_jspx_th_eb_skinInit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_eb_skinInit_0.release();
      }
      Skin CURRENT_SKIN = null;
      // findAttribute searches page, request, session and application scope for the values the
      // skin tag published.
      CURRENT_SKIN = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String SKIN_PATH = null;
      SKIN_PATH = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");

      long startTime = new Date().getTime();
      int counter = 0;
      // settings come from prilavex/conf/ebxmis.conf two levels above the web application root
      String propertiesKey = "com.distribsoft.taglibs.PropertiesTag";
      Properties props = new Properties();
      // The file is read only when no Properties object is found under propertiesKey through
      // pageContext.getAttribute. A freshly loaded set is stored in session scope. A read failure
      // becomes a JspException, which the outer catch passes to the error page.
      if (pageContext.getAttribute(propertiesKey) != null) {
        props = (Properties) pageContext.getAttribute(propertiesKey);
      } else {
        try {
          String fileSeparator = System.getProperty("file.separator");
          FileInputStream in = new FileInputStream(pageContext.getServletContext().getRealPath("/")
                  + ".." + fileSeparator + ".." + fileSeparator + "prilavex" + fileSeparator
                  + "conf" + fileSeparator + "ebxmis.conf");
          props.load(in);
          in.close();
        } catch (IOException e) {
          throw new JspException(e.getMessage());
        }
        pageContext.setAttribute(propertiesKey, props, PageContext.SESSION_SCOPE);
      }
      Hashtable settings = new Hashtable();
      Enumeration propertyNames = props.propertyNames();
      while (propertyNames.hasMoreElements()) {
        String key = (String) propertyNames.nextElement();
        String value = props.getProperty(key);
        // Properties.load reads the stream as ISO-8859-1, so only_db values are rebuilt from that
        // encoding with EBString and then DBNameDeal.encode before use as database names. Other
        // values are kept as loaded.
        if (key.indexOf("only_db") >= 0) {
          settings.put(key, DBNameDeal.encode(new EBString(value, "iso-8859-1").sys()));
          continue;
        }
        settings.put(key, value);
      }
      eldaRoConfig cfg = new eldaRoConfig(settings);
      pageContext.removeAttribute("all", PageContext.SESSION_SCOPE);
      eldaRoVar var = new eldaRoVar(pageContext);

			// The server index defaults to 0; a non-numeric value throws NumberFormatException and
			// goes to the error page.
			int iServer = (var.existKey("server")) ?
				 Integer.parseInt((String)var.get((Object)"server"))
				:0;	
			// A pos2 value takes priority over pos as the start row, and both default to 0.
			int start=0;
			if(var.existKey("pos2"))
				start=var.getInt("pos2");
			else if (var.existKey("pos"))
				start=var.getInt("pos");	
			// The database comes from var only when no request attribute "db" is set; otherwise it
			// is "mysql". A name containing '?' is refused because db is placed in the JDBC URL
			// just before "?user=".
			String db = (var.existKey("db") && pageContext.getRequest().getAttribute("db")==null) ?
				 (String)var.get((Object)"db")
				:"mysql";
			if(db.indexOf('?')>=0)
				throw new JspException("invalid database name");
			// A non-empty only_db setting for the chosen server replaces whatever database was
			// requested.
			if(cfg.get4Server("only_db",iServer)!=null)
              		  if(!cfg.get4Server("only_db",iServer).equals(""))
			  		  db=cfg.get4Server("only_db",iServer);   
			String table = (var.existKey("table")) ?
				 (String)var.get((Object)"table")
				:"";	     

        // A table_to_create value, after jspr, sys and encode, replaces the table name.
        table = (var.existKey("table_to_create")) ?
				 DBNameDeal.encode( EBString.jspr( (String)var.get((Object)"table_to_create") ).sys() )
				: table;
			// The normalised values are written back into var, then var and cfg are published as
			// request attributes for other code handling the same request.
			var.set("server", String.valueOf(iServer));
			var.set("db", db);
			var.set("table", table);
			var.set("pos", String.valueOf(start));
			request.setAttribute("var",var);
			request.setAttribute("cfg",cfg);
			Connection conn=null;
			ResultSet rs=null;
	  // one pool is shared by the whole application; its URL follows the selected server and database
	  ConnectionPoolManager cpm;
	  // The first request creates the pool and stores it in application scope under "cm". Later
	  // requests reuse it but reset its URL to the current server and database before taking a
	  // connection, so the URL follows the latest request.
	  if(application.getAttribute("cm")==null){
		cpm = new ConnectionPoolManager();
			cpm.setDriver("org.gjt.mm.mysql.Driver");
			if(cfg.get4Server("port",iServer)!=null && !cfg.get4Server("port",iServer).equals("")){
				cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",iServer)+":"+cfg.get4Server("port",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer));
			}else{
				cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer));
			}
			cpm.setUser("root");
			cpm.setPassword("");
			cpm.setEnableTrace(true);
			cpm.setOpenConnectionCount(2);
			application.setAttribute("cm",cpm);
			conn = cpm.getConnection();
			// Binding the connection as "ds_conn" is what the mysql_query(PageContext, …) helpers
			// and mysql_select_db read.
			pageContext.setAttribute("ds_conn",conn);
			
	  }else{
	    	cpm = (ConnectionPoolManager)application.getAttribute("cm");
			if(cfg.get4Server("port",iServer)!=null && !cfg.get4Server("port",iServer).equals("")){
				cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",iServer)+":"+cfg.get4Server("port",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer));
			}else{
				cpm.setDbURL("jdbc:mysql://" + cfg.get4Server("host",iServer)
                                                + "/" + db + "?user=" + cfg.get4Server("user",iServer)
                                                + "&password=" + cfg.get4Server("password",iServer));
			}
			conn = cpm.getConnection();
			pageContext.setAttribute("ds_conn",conn);
	  }
		
                        String language ="";
                        String fileName=null;
		     	// A language request parameter is saved to the session; otherwise the session
		     	// value is used, defaulting to "english". An IllegalStateException from an
		     	// invalidated session is ignored and leaves language as "".
		     	if ( request.getParameter( "language" ) != null ) {
                                
                                language = request.getParameter( "language" );
				request.getSession().setAttribute( "language", language );
                        }else{
                            try{
                                if (request.getSession().getAttribute("language")!=null)
                                    language =(String) request.getSession().getAttribute("language");
                                else{
                                    language = "english";
                                    request.getSession().setAttribute( "language", language );
                                }
                            }catch(IllegalStateException e){}
                        }
                        fileName="com.eldaro.languages."+language;

      out.write("\r\n");
      out.write("\r\n");

        // FIELD_TYPE and FIELD_TYPE_LABEL are index-aligned, so index 1 pairs INT with its label;
        // FIELD_ATTR lists column attribute choices, starting with none.
        final String[] FIELD_TYPE = {"VARCHAR","INT","FLOAT","DATE","DATETIME","CHAR","TEXT"};
		final String[] FIELD_TYPE_LABEL= {"字符串(VARCHAR)","整数(INT)","浮点数(FLOAT)","日期(DATE)","日期时间(DATETIME)","字符(CHAR)","文本(TEXT)"};
		final String[] FIELD_ATTR = {"","BINARY","UNSIGNED","UNSIGNED ZEROFILL"};

	   try{
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("<title>通用数据平台简易体验板</title>\r\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      out.write("</head>\r\n");
      out.write("\r\n");
      out.println(load_javascript());
      out.write("\r\n");
      // Writes a left frame named nav with left.jsp and a right frame named jspmain with main.jsp,
      // both passed the server index. show_message reloads the nav frame by that name.
      out.write("<frameset cols=\"150,*\" rows=\"*\"  border=\"1\" frameborder=\"1\" FRAMESPACING=\"2\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINHEIGHT=\"0\" MARGINWIDTH=\"0\" BORDERCOLOR=\"#959CAD\">\r\n");
      out.write("  <frame src=\"left.jsp?server=");
      out.print(iServer);
      out.write("\" name=\"nav\" frameborder=\"no\" border=\"0\" framespacing=\"0\" TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINHEIGHT=\"0\" MARGINWIDTH=\"0\">\r\n");
      out.write("  <frame src=\"main.jsp?server=");
      out.print(iServer);
      out.write("\" name=\"jspmain\" frameborder=\"no\" border=\"0\" framespacing=\"10\" TOPMARGIN=\"10\" LEFTMARGIN=\"10\" MARGINHEIGHT=\"10\" MARGINWIDTH=\"10\">\r\n");
      out.write("</frameset>\r\n");
      out.write("<noframes>\r\n");
      out.write("<body bgcolor=\"#FFFFFF\">\r\n");
      out.write("</body>\r\n");
      out.write("</noframes>\r\n");
      out.write("</html>\r\n");

}finally{

// If a helper such as mysql_select_db replaced "ds_conn", the replacement is closed here and its
// close errors are ignored. The pooled connection then goes back to the pool in every case.
Connection cur_conn = (Connection)pageContext.getAttribute("ds_conn");
if (cur_conn != null && cur_conn != conn) try { cur_conn.close(); } catch (SQLException e) { }
cpm.releaseConnection(conn);

}

      out.write("\r\n");
      out.write("\r\n");

  
    } catch (Throwable t) {
      // On any Throwable, buffered output is discarded when a buffer exists, and the error is
      // handed to handlePageException, which uses the error.jsp page named above.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is always released back to the factory, including after an early return
      // from the skin tag.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
