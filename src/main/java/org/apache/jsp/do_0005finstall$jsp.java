/*
 * Runs an installer request. It first checks a five-part hyphen-joined value from the form through
 * a reflectively loaded class. It then writes the configuration files listed in install.ini, with
 * request parameters filled into placeholders. Next it creates two MySQL databases, runs an SQL
 * script in each, and sets a few account rows. Any failure is recorded as the session attribute
 * inst_error, and the request is always redirected to finish.jsp, so the session attribute is the
 * only sign of the outcome.
 */
package org.apache.jsp;

import com.galvivik.lic.cl;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class do_0005finstall$jsp extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Guards the one-time call to _jspx_init; it is checked again inside the synchronized block so
   * that two first requests do not both run it.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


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
      // Creates a page context with a session, an 8192-byte buffer and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    // Cleared first so that an error from an earlier attempt in the same session is not reported
    // for this one.
    session.removeAttribute("inst_error");

	String install_path = request.getParameter("install_path");
	String host = request.getParameter("_ip_host");

	try {
		String sn = request.getParameter("_ip_sn_1") + "-" + request.getParameter("_ip_sn_2") + "-" + request.getParameter("_ip_sn_3") + "-" + request.getParameter("_ip_sn_4") + "-" + request.getParameter("_ip_sn_5");
		Class c = Class.forName("com.galvivik.lic.l", true, new cl(this.getClass().getClassLoader()));
		Object instance = c.newInstance();
		Method check = c.getMethod("g", classForName("java.lang.String"), classForName("java.lang.String"));
		// install_path is joined to the relative path with no separator, so it must already end in
		// one. The thrown Exception has no message, and the catch below keeps the message set here
		// because inst_error is no longer null.
		if(!((Boolean)check.invoke(instance, install_path + "prilavex/conf", sn )).booleanValue()) {
			session.setAttribute("inst_error", "无效的序列号。");
			throw new Exception();
		}

		// 装载install.ini中列出的所有配置文件，并逐个生成到$install_path+配置项指定的目录下
		FileInputStream fis = new FileInputStream(application.getRealPath("/install/install.ini"));
		Properties prop = new Properties();
		prop.load(fis); // 装载文件
		fis.close();
		Enumeration enumer = prop.propertyNames(); // 得到配置文件的名字
		while(enumer.hasMoreElements()) {
			String strKey = (String)enumer.nextElement();
			// Each key in install.ini names a template under /install/conf, and its value is a
			// directory under install_path. For example, key a.conf with value conf is written to
			// install_path + "conf/a.conf".
			generateConfig(application.getRealPath("/install/conf/" + strKey), install_path + prop.getProperty(strKey) + "/" + strKey, request);
		}

		// 创建数据库	
		boolean keep_db = request.getParameter("keep_db")==null?false:true;
		String mysql_host    = request.getParameter("_ip_dbhost");
		String mysql_usr = request.getParameter("_ip_dbuser");
		String mysql_pwd  = request.getParameter("_ip_dbpass");

		String dburl = "jdbc:mysql://" + mysql_host + "/";

		Class.forName("org.gjt.mm.mysql.Driver");
		// Connects to the server's built-in mysql database, because the target databases may not
		// exist yet.
		Connection con = DriverManager.getConnection(dburl + "mysql", mysql_usr, mysql_pwd);
		Statement stmt;
		try {
			stmt = con.createStatement();
			if (!keep_db) {
				// Drop failures, such as a database that does not exist, are ignored so that a
				// first install still goes on to create it.
				try {stmt.executeUpdate("DROP DATABASE prilavex"); } catch (Exception ce) {}
				try {stmt.executeUpdate("DROP DATABASE james"); } catch (Exception ce) {}
			}

			// a kept database is created only where it is missing
			String create = keep_db ? "CREATE DATABASE IF NOT EXISTS " : "CREATE DATABASE ";
			stmt.executeUpdate(create + "prilavex");
			stmt.executeUpdate(create + "james");
			stmt.close();
		} finally {
			con.close();
		}

		// 登陆到ebseries数据库
		con = DriverManager.getConnection(dburl + "prilavex", mysql_usr, mysql_pwd);

		// 执行ebseries.sql
		try {
			stmt = con.createStatement();
			String filePath = application.getRealPath("/install/conf/prilavex.sql");
			SQLLoader l = new SQLLoader();
			l.loadFromFile(stmt, filePath);
			PreparedStatement emailStmt = con.prepareStatement("UPDATE account SET email=? WHERE account_id = '-100'");
			emailStmt.setString(1, "administrator@" + host);
			emailStmt.executeUpdate();
			emailStmt.close();
			stmt.close();

			String enterprise_portal_file_path = application.getRealPath("/install/conf/portal_enterprise.xml");
			String enterprise_portal = readFileAsString(enterprise_portal_file_path);
			String portal_file_path = application.getRealPath("/install/conf/portal.xml");
			String portal = readFileAsString(portal_file_path);
			String sql = "UPDATE ebif_account SET portal_xml=? where account_id=?";
			PreparedStatement pStmt = con.prepareStatement(sql);
			pStmt.setString(1,enterprise_portal);
			// The one prepared statement is rebound for each row: account -1 gets the enterprise
			// portal XML and account -100 gets the plain one.
			pStmt.setInt(2,-1);
			pStmt.executeUpdate();
			pStmt.setString(1,portal);
			pStmt.setInt(2,-100);
			pStmt.executeUpdate();
			pStmt.close();
		} finally {
			con.close();
		}

		// 登陆到james数据库
		con = DriverManager.getConnection(dburl + "james", mysql_usr, mysql_pwd);

		// 执行james.sql
		try {
			stmt = con.createStatement();
			String filePath = application.getRealPath("/install/conf/james.sql");
			SQLLoader l = new SQLLoader();
			l.loadFromFile(stmt, filePath);
			stmt.close();
		} finally {
			con.close();
		}

	} catch(Exception e) {
		// Any step's failure ends up here, skips every later step, and leaves earlier changes in
		// place.
		e.printStackTrace();
		if(session.getAttribute("inst_error") == null)
			session.setAttribute("inst_error", e.getLocalizedMessage());
	}

	response.sendRedirect("finish.jsp");

    } catch (Throwable t) {
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

    /**
     * Splits an SQL script into statements and runs each one through a Statement supplied by the
     * caller.
     */
    class SQLLoader {
    /**
    * Loads the content of the reader by executing commands using the given statement.
    * Format of the loaded SQL:
    * 1. Lines starts with # will be treated as comments.
    * 2. Multiple SQL statements are separated by a ";"
    * 3. If a statement starts with "@" then the error of that statement will be ignored.
    * 4. Empty lines will be ignored
    * 5. Each SQL could take multiple lines.
    */
	    public void load(Statement stmt, Reader reader) throws SQLException, IOException {
		    BufferedReader br = new BufferedReader(reader);

		    String sql;
		    while( (sql = readASQL(br)) != null) {
			    boolean ignoreError = false;

			    // A leading @ marks a statement whose SQLException is swallowed; the marker is
			    // removed before the statement runs.
			    if (sql.startsWith("@")) {
				    ignoreError = true;
				    sql = sql.substring(1);
			    }

			    try {
				    stmt.executeUpdate(new String(sql.getBytes(),"iso-8859-1"));
			    } catch (SQLException sqle) {
				    if (!ignoreError) {
					    throw sqle;
				    }
			    }
		    }
	    }

	    public void loadFromFile(Statement stmt, String file) throws SQLException, IOException {
		    FileReader reader = new FileReader(file);
		    try {
			    load(stmt, reader);
		    } finally {
			    reader.close();
		    }
	    }

	    /**
	     * Builds one statement from the reader. It returns null at end of input when nothing is
	     * pending, and throws a RuntimeException when text remains without a final semicolon.
	     */
	    private String readASQL(BufferedReader br) throws IOException {
		    String ret = "";
		    String line;

		    while( (line = br.readLine()) != null) {
			    // Only lines whose very first character is # are skipped, so an indented # line
			    // becomes part of the statement.
			    if (line.startsWith("#"))
				    continue;
			    line.trim();
			    // Lines are joined with nothing between them, so a statement split over lines
			    // needs whitespace at the end or start of a line.
			    ret += line;
			    // A statement ends only when the joined text ends with a semicolon. For example,
			    // the lines "SELECT 1" and ";" give "SELECT 1". A semicolon in the middle of a
			    // line does not split it.
			    if (ret.trim().endsWith(";")) {
				    String trimmed = ret.trim();
				    return trimmed.substring(0, trimmed.length() - 1);
			    }
		    }

		    if (ret.compareTo("") == 0) {
			    return null;
		    }
		    throw new RuntimeException("Uncompleted SQL script file.");
	    }
    }

	/**
	 * Turns the checked ClassNotFoundException into an Error so that the reflective getMethod
	 * lookup can call this inline.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Copies a template line by line into dest, ending each line with the platform line separator.
     */
    void generateConfig(String source, String dest, HttpServletRequest request) throws Exception {
	    try (BufferedReader BR = new BufferedReader(new FileReader(source));
	         BufferedWriter BW = new BufferedWriter(new FileWriter(dest))) {

	    String line ;
	    while ((line = BR.readLine()) != null) {
		    // Only the first ${name}$ on a line is replaced. For example, "port=${_ip_port}$" with
		    // _ip_port=8080 becomes "port=8080". A missing parameter is written as the text null.
		    // If "}$" comes before "${", substring throws.
		    if (line.indexOf("${") != -1 && line.indexOf("}$") != -1) {
			    String head = line.substring(0, line.indexOf("${"));
			    String parGiven = line.substring(line.indexOf("${") + 2, line.indexOf("}$"));
			    String tail = line.substring(line.indexOf("}$") + 2, line.length());
			    String parValue = request.getParameter(parGiven);
			    line = head + parValue + tail;
		    }
		    BW.write(line + System.getProperty("line.separator"));
	    }
	    }
    }

    /**
     * Reads the whole file in 4096-byte chunks.
     */
    String readFileAsString(String file_path) throws Exception {
	    int BUFFER_SIZE = 4096;
	    byte[] buffer = new byte[BUFFER_SIZE];

	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file_path));

	    int bytesRead = -1;
	    while ((bytesRead = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
		    bos.write(buffer, 0, bytesRead);
	    }

	    bis.close();
	    // ISO-8859-1 maps each byte to exactly one char, so no byte is lost or rejected during
	    // decoding.
	    return new String(bos.toByteArray(), "iso-8859-1");
    }

}
