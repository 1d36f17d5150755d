/*
 * JDBC implementation of the storage-space contract. It works on webstore_vfs, which maps a
 * package name to a root directory id, and on the webstore_directory and webstore_file tables.
 * Each method borrows its own connection from the DataSource, runs one or more prepared
 * statements, and closes the statement and the connection in finally. Failures from SQL or from
 * the DataSource are logged and turned into the storage-space exceptions, while available swallows
 * them and answers false. removeVfs and getRoot first resolve the root id through getRootId, which
 * uses a separate connection.
 */
package net.prilavex.services.webstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class MySQLADO implements ADO {
	/**
	 * vfs_id and root are supplied by the caller; nothing in this class generates ids.
	 */
	private static final String INSERT_VFS = "INSERT INTO webstore_vfs (vfs_id, package, root) VALUES (?, ?, ?)";
	private static final String DELETE_VFS = "DELETE FROM webstore_vfs   WHERE package = ?";
	private static final String DELETE_DIR = "DELETE FROM webstore_directory   WHERE directory_id = ?";
	/**
	 * Used by removeVfs only as an existence test: any row under the root blocks removal, and the
	 * selected columns are never read.
	 */
	private static final String SELECT_DIR_BY_PARENTID = "SELECT directory_id, name, modify_time, properties, owner   FROM webstore_directory  WHERE parent_id = ? ";
	/**
	 * Also only an existence test in removeVfs: one file in the root is enough to block removal.
	 */
	private static final String SELECT_FILE_BY_DIR = "SELECT file_id, name, lock_owner   FROM webstore_file  WHERE directory_id = ?";
	/**
	 * Shared by getRootId, which reads root, and by available, which only tests whether a row
	 * exists.
	 */
	private static final String SELECT_ROOT_BY_PACKAGE = "SELECT root   FROM webstore_vfs  WHERE package = ?";
	/**
	 * Read by getRoot; the columns map directly onto the WebDirectory fields.
	 */
	private static final String SELECT_DIR_BY_ID = "SELECT parent_id, name, modify_time, properties, owner   FROM webstore_directory  WHERE directory_id = ?";

	/**
	 * Set through setDataSource, which must be called before any other method; until then every
	 * call fails with a NullPointerException.
	 */
	private DataSource datasource;
	private Logger log = Logger.getLogger(MySQLADO.class);
	/**
	 * Inserts one webstore_vfs row linking packageName to dirId; it neither creates nor checks the
	 * directory row. Any SQL or DataSource failure, not only a duplicate, is reported as
	 * WebStorageAlreadyExistException carrying the original message.
	 */
	public void newVfs(int id, String packageName, int dirId) throws WebStorageAlreadyExistException{
		Connection con = null;
		PreparedStatement pstmt = null;
		try{
			con = datasource.getConnection();
			//Insert the vfs record to the database
			pstmt = con.prepareStatement(INSERT_VFS);
			pstmt.setInt(1, id);
			pstmt.setString(2, packageName);
			pstmt.setInt(3,dirId);
			pstmt.executeUpdate();
		}catch(SQLException sqle){
			log.warn(sqle);
			throw new WebStorageAlreadyExistException(sqle.getMessage());
		}
		catch(EBServiceException ex)
		{
			log.warn(ex);
			throw new WebStorageAlreadyExistException(ex.getMessage());
		}finally{
			// Close errors are ignored so that an exception from finally cannot replace the one
			// already being thrown.
			try {
				if (pstmt != null)
				    pstmt.close();
				if (con != null)
				    con.close();
			    } catch (java.sql.SQLException ignore) {
			    }
		}
	}
	/**
	 * Removes a storage space only when its root has no child directories and no files, deleting
	 * the root directory row first and then the webstore_vfs row. An unknown package fails in
	 * getRootId before this method takes a connection.
	 */
	public void removeVfs(String packageName) throws WebStorageNotExistException, DirectoryNotEmptyException {
		int dirId = getRootId(packageName);
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			con = datasource.getConnection();
			// make sure the root directory is empty
			pstmt = con.prepareStatement(SELECT_DIR_BY_PARENTID);
			pstmt.setInt(1, dirId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				throw new DirectoryNotEmptyException("Directory has sub-dir!");
			}
			// The previous statement is closed before the variable is reused, because finally only
			// closes the last one assigned.
			pstmt.close();
			pstmt = con.prepareStatement(SELECT_FILE_BY_DIR);
			pstmt.setInt(1,dirId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				throw new DirectoryNotEmptyException("Directory has files!");
			}
			pstmt.close();
			//remove the root from storage
			pstmt = con.prepareStatement(DELETE_DIR);
			pstmt.setInt(1,dirId);
			pstmt.executeUpdate();
			pstmt.close();
			//remove the item in database
			pstmt = con.prepareStatement(DELETE_VFS);
			pstmt.setString(1, packageName);
			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new WebStorageNotExistException(sqle.getMessage());
		} catch (DirectoryNotEmptyException dne) {
			throw dne;
		} catch(EBServiceException ex)
		{
			log.warn(ex);
			throw new WebStorageNotExistException(ex.getMessage());
		}
		finally{
			try {
				if (pstmt != null)
				    pstmt.close();
				if (con != null)
				    con.close();
			    } catch (java.sql.SQLException ignore) {
			    }
		}
	}
	/**
	 * Two lookups: getRootId maps the package to a directory id, then the directory row is read
	 * here. The values are held in locals, and the WebDirectory is built only after finally has
	 * closed the connection.
	 */
	public WebDirectory getRoot(String packageName) throws WebStorageNotExistException {
		int dirId = getRootId(packageName);
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean found = false;
		int parentId = 0;
		EBString name = null;
		Date modifyTime = null;
		String props = null;
		String owner = null;
		try{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_DIR_BY_ID);
			pstmt.setInt(1,dirId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				found = true;
				parentId = rs.getInt("parent_id");
				name = EBString.odb(rs.getString("name"));
				modifyTime = rs.getTimestamp("modify_time");
				props = rs.getString("properties");
				owner = rs.getString("owner");
			}
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new WebStorageNotExistException(sqle.getMessage());
		} catch(EBServiceException ex)
		{
			log.warn(ex);
			throw new WebStorageNotExistException(ex.getMessage());
		}
		finally{
			try {
				if (pstmt != null)
				    pstmt.close();
				if (con != null)
				    con.close();
			    } catch (java.sql.SQLException ignore) {
			    }
		}
		// A root id with no matching directory row is reported the same way as an unknown package.
		// For example, a package mapped to root 7 with no row 7 in webstore_directory ends here.
		if (!found) {
			throw new WebStorageNotExistException("Directory not found in database.");
		}
		return WebDirectory.getDirObject(dirId, parentId, name, modifyTime, props, owner, true);
	}
	/**
	 * Returns the root column for the package; a package with no row throws
	 * WebStorageNotExistException instead of returning the initial 0.
	 */
	public int getRootId(String packageName) throws WebStorageNotExistException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean found = false;
		int dirId = 0;
		try{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_ROOT_BY_PACKAGE);
			pstmt.setString(1,packageName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				dirId = rs.getInt("root");
			}
			else{
				throw new WebStorageNotExistException("record not found!");
			}
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new WebStorageNotExistException(sqle.getMessage());
		} catch(EBServiceException ex)
		{
			log.warn(ex);
			throw new WebStorageNotExistException(ex.getMessage());
		}
		finally{
			try {
				if (pstmt != null)
				    pstmt.close();
				if (con != null)
				    con.close();
			    } catch (java.sql.SQLException ignore) {
			    }
		}
		return dirId;
	}
	/**
	 * True only when a webstore_vfs row exists for pkgName. SQL and DataSource errors are logged
	 * and give false, so a failure looks the same as an absent package.
	 */
	public boolean available(String pkgName) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean result = false;
		try{
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_ROOT_BY_PACKAGE);
			pstmt.setString(1,pkgName);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				result = true;
			}
		} catch (SQLException sqle) {
			log.warn(sqle);
		} catch (EBServiceException ex)
		{
			log.warn(ex);
		}	finally{
			try {
				if (pstmt != null)
				    pstmt.close();
				if (con != null)
				    con.close();
			    } catch (java.sql.SQLException ignore) {
			    }
		}
		return result;
	}
	public void setDataSource(DataSource ds) {
		this.datasource = ds;
	}
}
