/*
 * Implements DAO over JDBC for two tables. doc_share rows tie a share id to a share type, a user
 * and a referenced id. doc_home rows map a user id to a home directory id. setDataSource has to be
 * called before any other method, because each method borrows a fresh connection from datasource.
 * Every method runs one prepared statement with int parameters and closes the statement and
 * connection in finally. On SQLException or EBServiceException it logs a warning and rethrows as
 * EBFatalError. Keyed lookups throw ObjectNotExistException when no row matches.
 */
package net.prilavex.applications.ebdocument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.ObjectNotExistException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.Logger;

public class MySQLADO implements DAO
{
	/**
	 * The column order is share_id, share_type, share_user, ref_id, which matches parameter
	 * indexes 1 to 4 in insertShare.
	 */
	private final static String INSERT_SHARE = 
		"INSERT INTO doc_share (share_id, share_type, share_user, ref_id) VALUES (?, ?, ?, ?)";
	/**
	 * Matches on the ref_id, type and user triple rather than on share_id, so it removes every row
	 * with that triple, including duplicates.
	 */
	private final static String DELETE_SHARE = 
		"DELETE FROM doc_share  WHERE ref_id = ? AND share_type = ? AND share_user = ?";
	private final static String SELECT_SHARE_BY_ID = 
		"SELECT share_type, share_user, ref_id   FROM doc_share  WHERE share_id = ? ";
	/**
	 * Does not select share_user, because the caller already knows it from the parameter.
	 */
	private final static String SELECT_SHARE_BY_USER = 
		"SELECT share_id, share_type, ref_id   FROM doc_share  WHERE share_user = ? ";
	private final static String INSERT_HOME = 
		"INSERT INTO doc_home (user_id, home_dir) VALUES (?, ?)";
	/**
	 * Removes every doc_home row for the user, if there is more than one.
	 */
	private final static String DELETE_HOME = 
		"DELETE FROM doc_home WHERE user_id=?";
	private final static String SELECT_HOME = 
		"SELECT user_id, home_dir   FROM doc_home  WHERE user_id = ? ";
	/**
	 * Same message for both not-found cases, the share lookup and the home lookup.
	 */
	private final static String SELECT_NULL_EXCEPTION = "Can not find the requried record!";
	
	/**
	 * Stays null until setDataSource is called; after that it is shared by all methods.
	 */
	private DataSource datasource;
	private Logger log = Logger.getLogger(MySQLADO.class);
	
	public void setDataSource(DataSource datasrc) {
		this.datasource = datasrc;
	}
	/**
	 * The caller supplies item.id; ShareManager takes it from a sequence. The affected-row count
	 * is ignored.
	 */
	public void insertShare(ShareItem item) {
		Connection con = null;
		PreparedStatement pstmt = null;
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(INSERT_SHARE);
			pstmt.setInt(1, item.id);
			pstmt.setInt(2, item.shareType);
			pstmt.setInt(3, item.shareUser);
			pstmt.setInt(4, item.refId);
			pstmt.executeUpdate();
		}catch (SQLException sqlEx) {
			// Logs, then rethrows as EBFatalError, which insertShare does not declare, so callers
			// get an unchecked failure carrying only the message.
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			// Each close has its own try block, so a failing statement close still lets the
			// connection close. Exceptions from close are swallowed.
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
	}//end method insertShare
	
	/**
	 * docId binds to ref_id, not share_id. Matching zero rows is not treated as an error.
	 */
	public void deleteShare(int docId, int type, int user) {
		Connection con = null;
		PreparedStatement pstmt = null;
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(DELETE_SHARE);
			pstmt.setInt(1, docId);
			pstmt.setInt(2, type);
			pstmt.setInt(3, user);
			pstmt.executeUpdate();
		}catch (SQLException sqlEx) {
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
	}//end method deleteShare
	
	/**
	 * Reads only the first matching row. The id is set on the item before the query, because the
	 * SELECT does not return share_id.
	 */
	public ShareItem selectShare(int id) throws ObjectNotExistException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean found = false;
			
		ShareItem item = new ShareItem();
		item.id = id;
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_SHARE_BY_ID);
			pstmt.setInt(1, id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				found = true;
				item.shareType = rs.getInt("share_type");
				item.shareUser = rs.getInt("share_user");
				item.refId = rs.getInt("ref_id");
			}
		}catch (SQLException sqlEx) {
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
		// Checked after finally, so the not-found exception is raised only once the statement and
		// connection are closed.
		if (!found) // can't find it
			throw new ObjectNotExistException(SELECT_NULL_EXCEPTION);
		return item;
	}//end method selectShare
	/**
	 * Returns an empty array, never null, when the user has no shares. No ORDER BY is given, so
	 * the order is whatever the database returns.
	 */
	public ShareItem[] selectShareList(int userId) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List items = new ArrayList();
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_SHARE_BY_USER);
			pstmt.setInt(1, userId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ShareItem item = new ShareItem();
				// Copied from the argument, because share_user is not among the selected columns.
				item.shareUser = userId;
				item.id = rs.getInt("share_id");
				item.shareType = rs.getInt("share_type");
				item.refId = rs.getInt("ref_id");
				items.add(item);
			}
		}catch (SQLException sqlEx) {
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
		// The array is presized to the list length, so toArray fills it in place and returns that
		// same array.
		ShareItem[] itemArray = new ShareItem[items.size()];
		itemArray = (ShareItem[])items.toArray(itemArray);
		return itemArray;
	}//end method selectShareList

	/**
	 * Inserts one doc_home row and does not check whether the user already has a home row.
	 */
	public void inserUserHome(int uid, int dirId) {
		Connection con = null;
		PreparedStatement pstmt = null;
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(INSERT_HOME);
			pstmt.setInt(1, uid);
			pstmt.setInt(2, dirId);
			pstmt.executeUpdate();
		}catch (SQLException sqlEx) {
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
	}//end method inserUserHome
	public void deleteUserHome(int uid) {
		Connection con = null;
		PreparedStatement pstmt = null;
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(DELETE_HOME);
			pstmt.setInt(1, uid);
			pstmt.executeUpdate();
		}catch (SQLException sqlEx) {
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
	}//end method deleteUserHome
	/**
	 * If several rows exist, the first one wins. The initial 0 is never returned, since a missing
	 * row throws instead.
	 */
	public int selectUserHome(int uid) throws ObjectNotExistException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean found = false;
		int home = 0;
			
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_HOME);
			pstmt.setInt(1, uid);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				found = true;
				home = rs.getInt("home_dir");
			}
		}catch (SQLException sqlEx) {
			log.warn(sqlEx);
			throw new EBFatalError(sqlEx.getMessage());
		}catch (EBServiceException serviceEx) {
			log.warn(serviceEx);
			throw new EBFatalError(serviceEx.getMessage());
		}finally{
			try {
				if (pstmt != null) pstmt.close();
			}catch (SQLException ignore) {
			}
			try {
				if (con != null) con.close();
			}catch (SQLException ignore) {
			}
		}
		if (!found) // can't find it
			throw new ObjectNotExistException(SELECT_NULL_EXCEPTION);
		return home;
	}//end method selectUserHome
}
