package com.eldaro;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The connection pool of the ebxmis pages, shared as the application attribute "cm".
 * It hands out connections for the database URL that the same thread (the page's request) set
 * last, which requests of other pages at the same time leave as it is, and keeps the idle ones
 * of each URL apart; a released connection waits for the next page of its URL while fewer than
 * the open connection count wait there, else it is closed.
 */
public class ConnectionPoolManager {
	public ConnectionPoolManager() {
	}
	public void setDriver(String driverName) {
		driver=driverName;
	}
	public void setDbURL(String url) {
		dbURL.set(url);
	}
	public void setUser(String userName) {
		user=userName;
	}
	public void setPassword(String userPassword) {
		password=userPassword;
	}
	public void setEnableTrace(boolean trace) {
		enableTrace=trace;
	}
	public void setOpenConnectionCount(int count) {
		openConnectionCount=count;
	}
	public synchronized Connection getConnection() throws SQLException {
		String dbURL=(String)this.dbURL.get();
		Vector idle=(Vector)pool.get(dbURL);
		while(idle!=null && !idle.isEmpty()) {
			Connection conn=(Connection)idle.remove(idle.size()-1);
			if(conn.isValid(0)) {
				used.put(conn,dbURL);
				trace("reuse",dbURL);
				return conn;
			}
			conn.close();
		}
		try {
			Class.forName(driver);
		}catch(ClassNotFoundException e) {
			throw new SQLException("No JDBC driver "+driver);
		}
		// the user and password of the URL come before these
		Connection conn=DriverManager.getConnection(dbURL,user,password);
		used.put(conn,dbURL);
		trace("open",dbURL);
		return conn;
	}
	public synchronized void releaseConnection(Connection conn) {
		if(conn==null)
			return;
		String url=(String)used.remove(conn);
		try {
			if(conn.isClosed())
				return;
			Vector idle=url==null?null:(Vector)pool.get(url);
			if(url!=null && idle==null)
				pool.put(url,idle=new Vector());
			if(idle!=null && idle.size()<openConnectionCount) {
				idle.add(conn);
				trace("keep",url);
			}
			else {
				conn.close();
				trace("close",url);
			}
		}catch(SQLException e) {
			trace(e.getMessage(),url);
		}
	}
	/**
	 * Runs a statement as the driver that the pages were written for did: one that gives no
	 * rows (CREATE, INSERT, KILL, ...) answers an empty result instead of an error. The statement
	 * closes with the result, so none stays open on a connection that waits in the pool.
	 */
	public static ResultSet executeQuery(PreparedStatement stmt) throws SQLException {
		stmt.closeOnCompletion();
		if(stmt.execute())
			return stmt.getResultSet();
		PreparedStatement empty=stmt.getConnection().prepareStatement("SELECT NULL FROM DUAL WHERE FALSE");
		stmt.close();
		empty.closeOnCompletion();
		return empty.executeQuery();
	}
	// the URL is shown without its user and password
	void trace(String action,String url) {
		if(enableTrace)
			System.out.println("ConnectionPoolManager: "+action+" "+(url!=null && url.indexOf('?')>=0?url.substring(0,url.indexOf('?')):url));
	}

	String driver;
	ThreadLocal dbURL=new ThreadLocal();
	String user;
	String password;
	boolean enableTrace;
	int openConnectionCount;
	Hashtable pool=new Hashtable();
	Hashtable used=new Hashtable();
}
