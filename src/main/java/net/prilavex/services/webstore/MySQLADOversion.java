/*
 * Stores and reads file version rows in the webstore_version table through JDBC, taking a new
 * connection from the injected DataSource on every call. Each method opens a connection, runs one
 * prepared statement, maps result rows to WebFileVersion through its factory method, and closes
 * the statement and connection in a finally block. setDataSource must run before any other method,
 * because every method reads the datasource field. SQLException and EBServiceException raised
 * inside a call are logged and rethrown as FileNotExistException, except in the two available
 * methods, which log them and return false. The delete methods return the physical ids of the rows
 * they removed.
 */
package net.prilavex.services.webstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.Logger;

public class MySQLADOversion implements ADOversion {

	private final static String SELECT_VERSION_BY_ID =
		"SELECT version_id, file_id, modify_time, version_number, "
		+ "       encrypt_flag, size, physical_id, properties "
		+ "  FROM webstore_version "
		+ " WHERE version_id = ?";

	/**
	 * Leaves out file_id and version_number because callers already hold both values and pass them
	 * on to the factory.
	 */
	private final static String SELECT_VERSION_BY_FILE_AND_VERSION =
		"SELECT version_id, modify_time, encrypt_flag, size, "
		+ "       physical_id, properties "
		+ "  FROM webstore_version "
		+ " WHERE file_id = ? "
		+ "   AND version_number = ?";
	
	private final static String SELECT_VERSION_BY_FILE =
		"SELECT version_id, modify_time, version_number, encrypt_flag, "
		+ "       size, physical_id, properties "
		+ "  FROM webstore_version "
		+ " WHERE file_id = ?";

	/**
	 * MAX over no rows gives SQL NULL, which getInt reads as 0; getMaxVersion and
	 * getCurrentVersion treat that 0 as "no versions".
	 */
	private final static String SELECT_MAX_FILE_VERSION =
		"SELECT max(version_number) as max_version "
		+ "  FROM webstore_version "
		+ " WHERE file_id = ?";
	
	private final static String INSERT_VERSION =
		"INSERT INTO webstore_version (version_id, file_id, modify_time, "
		+ "       version_number, encrypt_flag, size, physical_id, properties) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		
	private final static String DELETE_VERSION =
		"DELETE FROM webstore_version "
		+ " WHERE version_id = ?";

	private final static String DELETE_FILE_VERSIONS =
		"DELETE FROM webstore_version "
		+ "  WHERE file_id = ?";
	
	private final static String UPDATE_ENCRYPT_FLAG =
		"UPDATE webstore_version "
		+ "    SET encrypt_flag = ? , modify_time = ? "
		+ " WHERE version_id = ?";
	
	/**
	 * Matches on file_id, not version_id, so one call changes every version row of a file.
	 */
	private final static String UPDATE_PROPERTIES =
		"UPDATE webstore_version "
		+ "    SET properties = ? , modify_time = ? "
		+ " WHERE file_id = ?";
	
	private final static String UPDATE_FILE_VERSION =
		"UPDATE webstore_version "
		+ "    SET version_number = ? , modify_time = ? "
		+ " WHERE version_id = ?";
	
	private final static String UPDATE_MODIFY_TIME =
		"UPDATE webstore_version "
		+ "    SET modify_time = ? "
		+ " WHERE version_id = ?";
	
	/**
	 * Source of every connection; it stays null until setDataSource is called, and any query made
	 * before then fails with a NullPointerException.
	 */
	private DataSource datasource;

	private Logger log = Logger.getLogger(MySQLADOversion.class);

	/**
	 * Takes the highest version_number from getMaxVersion, then loads that row in a second query
	 * on a separate connection. For example, versions 1, 2 and 3 give maxVersion 3 and return the
	 * row numbered 3. It throws FileNotExistException when there are no versions, when the second
	 * query finds no row, or on any database error.
	 */
	public WebFileVersion getCurrentVersion(int fileId) throws FileNotExistException {

		int maxVersion = getMaxVersion(fileId);
		// A 0 here means either that the file has no rows or that its highest stored
		// version_number is 0.
		if (maxVersion == 0)
			throw new FileNotExistException("Current version not available in database!" +
				"fileId:" + fileId);

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		WebFileVersion ver = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_VERSION_BY_FILE_AND_VERSION);
			pstmt.setInt(1, fileId);
			pstmt.setInt(2, maxVersion);
			rs = pstmt.executeQuery();

			//only one record is needed
			if (rs.next()) {

				int versionId = rs.getInt("version_id");
				Date modifyTime = rs.getTimestamp("modify_time");
				int encryptFlag = rs.getInt("encrypt_flag");
				int size = rs.getInt("size");
				String physicalId = rs.getString("physical_id");
				String props = rs.getString("properties");

				// The version number comes from maxVersion, because this query does not select
				// that column.
				ver = WebFileVersion.getFileVersionObject(
						versionId, fileId, modifyTime, maxVersion, encryptFlag, size, physicalId, props);

			}

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());


		} finally {

			// Under JDBC, closing the statement also closes its ResultSet. Close errors are
			// swallowed so they cannot replace the result or an exception already being thrown.
			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		// Reached when the max query found a version but the row lookup returned nothing.
		if (ver == null)
			throw new FileNotExistException("current version not available! fileId = " + fileId);

		return ver;
	}


	/**
	 * Loads a single row by version_id. A missing row makes ver null, which throws
	 * FileNotExistException only after the connection has been closed.
	 */
	public WebFileVersion getVersion(int verId) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		WebFileVersion ver = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_VERSION_BY_ID);
			pstmt.setInt(1, verId);
			rs = pstmt.executeQuery();

			//only one record is needed
			if (rs.next()) {

				int fileId = rs.getInt("file_id");
				Date modifyTime = rs.getTimestamp("modify_time");
				int versionNumber = rs.getInt("version_number");
				int encryptFlag = rs.getInt("encrypt_flag");
				int size = rs.getInt("size");
				String physicalId = rs.getString("physical_id");
				String props = rs.getString("properties");

				ver = WebFileVersion.getFileVersionObject(
						verId, fileId, modifyTime, versionNumber, encryptFlag, size, physicalId, props);

			}

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());


		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		if (ver == null)
			throw new FileNotExistException("record not available?!");

		return ver;
	}

	/**
	 * The query has no ORDER BY, so versions come back in whatever order the database returns
	 * them. An unknown file gives an empty array rather than an exception.
	 */
	public WebFileVersion[] getAllVersions(int fileId)
			throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List versions = new ArrayList();

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_VERSION_BY_FILE);
			pstmt.setInt(1, fileId);
			rs = pstmt.executeQuery();

			while (rs.next()) {

				int versionId = rs.getInt("version_id");
				Date modifyTime = rs.getTimestamp("modify_time");
				int versionNumber = rs.getInt("version_number");
				int encryptFlag = rs.getInt("encrypt_flag");
				int size = rs.getInt("size");
				String physicalId = rs.getString("physical_id");
				String props = rs.getString("properties");

				WebFileVersion ver = WebFileVersion.getFileVersionObject(
						versionId, fileId, modifyTime, versionNumber,
						encryptFlag, size, physicalId, props);

				versions.add(ver);

			}

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());


		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		//return result as an array of WebFileVersion
		int len = versions.size();
		// The raw List is copied element by element into a typed array to fit the declared return
		// type.
		WebFileVersion[] results = new WebFileVersion[len];
		for (int i=0; i<len; i++)
			results[i] = (WebFileVersion) versions.get(i);

		return results;
	}


	/**
	 * Inserts one row using the caller-supplied version_id. No id is generated here, so any
	 * constraint violation reported by the database surfaces as FileNotExistException.
	 */
	public void newVersion(int versionId, int fileId, Date modifyTime,
					int versionNumber, int encryptFlag, int size, String physicalId, String props)
					throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(INSERT_VERSION);
			pstmt.setInt(1, versionId);
			pstmt.setInt(2, fileId);
			// modifyTime must not be null; it becomes a JDBC Timestamp with the same millisecond
			// value.
			pstmt.setTimestamp(3, new Timestamp(modifyTime.getTime()));
			pstmt.setInt(4, versionNumber);
			pstmt.setInt(5, encryptFlag);
			pstmt.setInt(6, size);
			pstmt.setString(7, physicalId);
			pstmt.setString(8, props);

			pstmt.executeUpdate();

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}


	}

	/**
	 * Renumbers one version row by version_id and stamps it with the new modify time. The update
	 * count is ignored, so an unknown id changes nothing and raises no error.
	 */
	public void setVersion(int id, int ver, Date modifyTime) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(UPDATE_FILE_VERSION);
			pstmt.setInt(1, ver);
			pstmt.setTimestamp(2, new Timestamp(modifyTime.getTime()));
			pstmt.setInt(3, id);

			pstmt.executeUpdate();

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

	}


	/**
	 * Changes only modify_time on the row with this version_id; a missing row is not reported.
	 */
	public void setModifyTime(int id, Date modifyTime) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(UPDATE_MODIFY_TIME);
			pstmt.setTimestamp(1, new Timestamp(modifyTime.getTime()));
			pstmt.setInt(2, id);

			pstmt.executeUpdate();

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

	}

	/**
	 * Stores the flag exactly as given, with no range check, and refreshes modify_time on the same
	 * row.
	 */
	public void setEncryptFlag(int id, int flag, Date modifyTime) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(UPDATE_ENCRYPT_FLAG);
			pstmt.setInt(1, flag);
			pstmt.setTimestamp(2, new Timestamp(modifyTime.getTime()));
			pstmt.setInt(3, id);

			pstmt.executeUpdate();

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

	}


	/**
	 * The id is bound to the file_id condition, so the properties string and modify time change
	 * together on every version of that file.
	 */
	public void setProperties(int id, String props, Date modifyTime) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(UPDATE_PROPERTIES);
			pstmt.setString(1, props);
			pstmt.setTimestamp(2, new Timestamp(modifyTime.getTime()));
			pstmt.setInt(3, id);

			pstmt.executeUpdate();

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

	}


	/**
	 * Returns 0 both for a file with no versions and for one whose highest number is 0. Errors are
	 * thrown rather than reported as 0.
	 */
	public int getMaxVersion(int fileId) throws FileNotExistException {
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		int maxVersion = 0;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_MAX_FILE_VERSION);
			pstmt.setInt(1, fileId);
			rs = pstmt.executeQuery();

			//only one record is needed
			if (rs.next()) {
				maxVersion = rs.getInt("max_version");
			}

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());


		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		return maxVersion;

	}

	/**
	 * Returns true when a row exists for this file and version number. Database errors are only
	 * logged and come back as false, so false does not prove the row is absent.
	 */
	public boolean available(int fileId, int ver) {
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		boolean result = false;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_VERSION_BY_FILE_AND_VERSION);
			pstmt.setInt(1, fileId);
			pstmt.setInt(2, ver);
			rs = pstmt.executeQuery();

			//only one record is needed
			if (rs.next())
				result = true;

		} catch (SQLException sqle) {

			log.warn(sqle);

		} catch (EBServiceException ex) {

			log.warn(ex);

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		return result;

	}

	/**
	 * Checks for a row by version_id alone, with the same log-and-return-false handling of errors.
	 */
	public boolean available(int verId) {
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		boolean result = false;

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_VERSION_BY_ID);
			pstmt.setInt(1, verId);
			rs = pstmt.executeQuery();

			//only one record is needed
			if (rs.next())
				result = true;

		} catch (SQLException sqle) {

			log.warn(sqle);

		} catch (EBServiceException ex) {

			log.warn(ex);

		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		return result;

	}

	/**
	 * First collects the physical_id of each of the file's versions, then deletes all of those
	 * rows on the same connection, and returns the collected ids. An unknown file returns an empty
	 * list.
	 */
	public List deleteAllVersions(int fileId) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List files = new ArrayList();

		try {

			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_VERSION_BY_FILE);
			pstmt.setInt(1, fileId);
			rs = pstmt.executeQuery();

			while (rs.next()) {

				String physicalId = rs.getString("physical_id");

				files.add(physicalId);

			}

			// The select statement is closed before pstmt is reused for the delete, because the
			// finally block only closes whichever statement pstmt holds last.
			rs.close();
			pstmt.close();

			//delete file versions
			pstmt = con.prepareStatement(DELETE_FILE_VERSIONS);
			pstmt.setInt(1, fileId);
			pstmt.executeUpdate();


		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());


		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		return files;

	}

	public String deleteVersion(int verId) throws FileNotExistException {

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String physicalId = null;

		try {

			con = datasource.getConnection();
			// An updatable result set lets the same query read physical_id and then remove that
			// row with deleteRow, so no separate DELETE statement is needed.
			pstmt = con.prepareStatement(SELECT_VERSION_BY_ID, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
			pstmt.setInt(1, verId);
			rs = pstmt.executeQuery();

			//only one record is needed
			if (rs.next()) {
				physicalId = rs.getString("physical_id");
				rs.deleteRow();
			}

		} catch (SQLException sqle) {

			log.warn(sqle);
			throw new FileNotExistException(sqle.getMessage());

		} catch (EBServiceException ex) {

			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());


		} finally {

			try {
				if (pstmt != null)
					pstmt.close();
				if (con != null)
					con.close();
			} catch (SQLException ignore) {
			}

		}

		// A null id means no row matched. A row whose physical_id column is NULL also ends here,
		// after the row has already been deleted.
		if (physicalId == null)
			throw new FileNotExistException("Version doesn't exist.");

		return physicalId;

	}

	/**
	 * Must be called before any query method, since every method takes its connection from this
	 * field.
	 */
	public void setDataSource(DataSource datasrc) {
		this.datasource = datasrc;
	}


}
