/*
 * Reads and writes webstore directory rows in the webstore_directory table and reads file rows
 * from webstore_file, turning them into WebDirectory and WebFile objects. Each public method takes
 * its own connection from the datasource field, prepares one of the static SQL strings, binds its
 * arguments and closes the statement and connection in a finally block, so no connection or
 * statement outlives a call. setDataSource has to run first, because every method calls
 * datasource.getConnection(). Names are bound through EBString.idb and read back through
 * EBString.odb. Lookups and updates log failures and rethrow them as FileNotExistException, while
 * the existence checks log them and answer false.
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
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.NameFilter;

/**
 * Implementation of ADOdir for MySQL. This class will manage directory
 *      specific ADO calls to the Webstore tables. The implementation is
 *      EBString sensitive.
 */
public class MySQLADOdir implements ADOdir {

    //SQL statements for obtaining, adding, updating and removing Directories
    private static final String SELECT_DIR_BY_ID =
        "SELECT directory_id, parent_id, name, modify_time, properties, owner "+
        "  FROM webstore_directory "+
        " WHERE directory_id = ?";

    /**
     * Matches one child of a parent by exact name. It leaves out the name column because callers
     * already hold the name. getDirectory(int, EBString), available(int, EBString) and conflictDir
     * all use it.
     */
    private static final String SELECT_DIR_BY_ID_NAME =
        "SELECT directory_id, parent_id, modify_time, properties, owner "+
        "  FROM webstore_directory "+
        " WHERE parent_id = ? "+
        "   AND name = ?";

    /**
     * Returns every direct child of a parent. getDirs reads all the rows, while hasSubDir only
     * tests whether a first row exists.
     */
    private static final String SELECT_DIR_BY_PARENTID=
        "SELECT directory_id, name, modify_time, properties, owner "+
        "  FROM webstore_directory "+
        " WHERE parent_id = ? ";



    // SQL statements to use when getting/searching/adding/deleting/updating
    // files.
    private static final String SELECT_FILE_BY_DIR=
        "SELECT file_id, name, lock_owner, owner "+
        "  FROM webstore_file "+
        " WHERE directory_id = ?";


    /**
     * Matches a LIKE pattern across all directories, so it also returns directory_id to show where
     * each match lives. searchFiles turns its * and ? wildcards into % and _ before binding.
     */
    private static final String SELECT_FILE_BY_NAME=
        "SELECT file_id, directory_id, name, lock_owner, owner "+
        "  FROM webstore_file "+
        " WHERE name LIKE ?";

    /**
     * Exact name match limited to one directory, used by getFile; the caller supplies both the
     * directory id and the name.
     */
    private static final String SELECT_FILE_BY_DIR_AND_FILENAME=
        "SELECT file_id, lock_owner, owner "+
        "  FROM webstore_file "+
        " WHERE directory_id = ? "+
        "   AND name = ?";


    // SQL statements for performing directory actions
    private static final String INSERT_DIR=
        "INSERT INTO webstore_directory (directory_id, parent_id, "+
        "       name, modify_time, properties, owner) "+
        "VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * Deletes the single row for one directory id. Child directories and files are separate rows,
     * linked by parent_id or directory_id, and this statement does not select them.
     */
    private static final String DELETE_DIR=
        "DELETE FROM webstore_directory "+
        "  WHERE directory_id = ?";

    /**
     * Each UPDATE below changes one column of one row. The new value is parameter 1 and the
     * directory id is parameter 2, and the setter methods bind in that order.
     */
    private static final String UPDATE_DIR_NAME=
        "UPDATE webstore_directory "+
        "    SET name = ? "+
        " WHERE directory_id = ?";

    private static final String UPDATE_DIR_MODIFY_TIME=
        "UPDATE webstore_directory "+
        "    SET modify_time = ? "+
        " WHERE directory_id = ?";

    private static final String UPDATE_DIR_PROPERTIES=
        "UPDATE webstore_directory "+
        "    SET properties = ? "+
        " WHERE directory_id = ?";

    /**
     * The tree exists only through parent_id links, so moving a directory means rewriting this one
     * column.
     */
    private static final String UPDATE_DIR_PARENT_ID=
        "UPDATE webstore_directory "+
        "    SET parent_id = ? "+
        " WHERE directory_id = ?";


    // log used for all debugging calls to the WebStore ADO.
    private Logger log = Logger.getLogger(MySQLADOdir.class);
    /**
     * Source of every connection this class opens. It is null until setDataSource is called, so
     * any earlier call fails with a NullPointerException at getConnection().
     */
    private DataSource datasource;


    /**
     * MySQL implementation returning a WebDirectory given a unique
     *      directory id for that directory.
     */
    public WebDirectory getDirectory(int id)
        throws FileNotExistException
    {
        // The result fields are declared outside the try so they survive the connection being
        // closed; the WebDirectory is built only after the finally block has run.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Tells "no row" apart from a database error. Both end in FileNotExistException, but with
        // different messages.
        boolean found = false;
        int parentId = 0;
        EBString name = null;
        Date modifyTime = null;
        String props = null;
        String owner = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_ID);

            pstmt.setInt(1, id);
            rs = pstmt.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next()) {
                found = true;
				parentId = rs.getInt("parent_id");
				// Stored names go through EBString.odb on the way out, mirroring the EBString.idb
				// call used wherever a name is bound into SQL.
				name = EBString.odb(rs.getString("name"));
				modifyTime = rs.getTimestamp("modify_time");
				props = rs.getString("properties");
				owner = rs.getString("owner");
            }
        }
        catch (SQLException sqle) {
            // The SQL failure is logged with its details, and callers get a single exception type
            // that carries only the message.
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            // The statement is closed before the connection. A failure while closing is swallowed,
            // so it cannot replace the exception from the try block or block the normal return.
            try {
                if (pstmt != null) {
                    pstmt.close();
					pstmt = null;
				}
				if (con != null) {
					con.close();
					con = null;
				}
            }
            catch (SQLException ignore) {
            }
        }

        // This check comes after the finally block, so the connection is already released when the
        // not-found exception is thrown.
        if (!found) {
            throw new FileNotExistException("Directory not found in database.");
        }
        // The requested id is passed straight through, since the query matched on it and the row's
        // directory_id equals it.
        return WebDirectory.getDirObject(id, parentId, name, modifyTime,
            props, owner, true);
    }

    /** 
     * This funtion creates a copy of a directory object in the data store
     *      located beneath destParent.
     */
    public void copyDir(int srcId, int destId, int destParent) 
			throws FileNotExistException {
		// A null name tells the four-argument overload to keep the source directory's stored name
		// for the copy.
		copyDir(srcId, destId, null, destParent);
	}
        
    
    /**
     * This funtion creates a copy of a directory object in the data store
     *      located beneath destParent.  The new name provided as newName
     *      is used for the copy; if it is null the source name is kept.
     */
	public void copyDir(int srcId, int destId, EBString newName, int destParent)
        throws FileNotExistException
    {
		
		// Reads the source row and inserts the copy through the same updatable result set, so both
		// happen on one connection.
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean found = false;
		// Starts as the caller's name and is replaced by the stored name only when the caller
		// passed null.
		EBString name = newName;
		Date modifyTime = null;
		String props = null;
		String owner = null;
     
		try {
			con = datasource.getConnection();
			// the copy is inserted through the result set, so it must be updatable
			pstmt = con.prepareStatement(SELECT_DIR_BY_ID,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

			// Only the source id is bound here; the destination id and parent are written into the
			// insert row further down.
			pstmt.setInt(1, srcId);
			rs = pstmt.executeQuery();
			// For example, copyDir(5, 9, null, 2) reads row 5, keeps its name, and inserts row 9
			// under parent 2 with the same modify_time, properties and owner. Only this one
			// directory row is copied, not its files or children.
			if (rs.next()) {
				found = true;
				if (name == null) {
                    name = EBString.odb(rs.getString("name"));
                }
				modifyTime = rs.getTimestamp("modify_time");
				props = rs.getString("properties");
				owner = rs.getString("owner");
			
                // All source values are captured in locals first, because after moveToInsertRow
                // the getters refer to the insert row rather than the source row.
                rs.moveToInsertRow();
                rs.updateInt("directory_id", destId);  
                rs.updateInt("parent_id", destParent);  
                // The name goes back through EBString.idb, so a name read with odb, or one
                // supplied by the caller, is stored in the same form as the other rows.
                rs.updateString("name", EBString.idb(name));  
                rs.updateTimestamp("modify_time", new Timestamp(modifyTime.getTime()));
                rs.updateString("properties", props);
                rs.updateString("owner", owner);
                // If the database rejects this insert, the SQLException is reported as
                // FileNotExistException, just like a failed lookup.
                rs.insertRow();	
			}
            
		} catch (SQLException sqle) {
				log.warn(sqle);
				throw new FileNotExistException(sqle.getMessage());
		} catch (EBServiceException ex) {
				log.warn(ex);
				throw new FileNotExistException(ex.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
				if (con != null) {
					con.close();
					con = null;
				}
			} catch (SQLException ignore) {}
		}
     
		// When the source id has no row, nothing is inserted and this exception is raised after
		// the connection has been closed.
		if (!found) {
			throw new FileNotExistException("Directory not found in database.");
		}
     
	}
    

    /**
     * MySQL implementation returning an array of WebDirectory objects given
     *      the unique directory id for it's parent.  If NameFilter is null
     *      then all subdirectories will be returned, if set, only those
     *      meeting the cretirea will satisfy the 'accept()'.
     */
    public WebDirectory[] getDirs(int parentId, NameFilter filter)
        throws FileNotExistException
    {
        // Collects the accepted directories in a raw list, which is copied into a typed array once
        // the connection is closed.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List dirs = new ArrayList();

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_PARENTID);

            pstmt.setInt(1, parentId);
            rs = pstmt.executeQuery();
            // Every child row is read and converted before the filter runs, because
            // NameFilter.accept receives the EBString form of the name.
            while (rs.next()) {
                int dirId = rs.getInt("directory_id");
                EBString dirname = EBString.odb(rs.getString("name"));
                Date modifyTime = rs.getTimestamp("modify_time");
                String props = rs.getString("properties");
                String owner = rs.getString("owner");

                // A null filter keeps every child. For example, children "a" and "b" with a filter
                // that accepts only "a" give a one-element array.
                if (filter != null && !filter.accept(dirname)) continue;
                // parentId comes from the argument, because this query does not select parent_id.
                dirs.add(WebDirectory.getDirObject(dirId, parentId, dirname,
                    modifyTime, props, owner, true));
            }
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }

        // The list is copied into a typed array. With no children, or none accepted, the result is
        // a zero-length array, not null.
        int len = dirs.size();
        WebDirectory[] results = new WebDirectory[len];
        for (int i = 0; i < len; i++) {
            results[i] = (WebDirectory)dirs.get(i);
        }
        return results;
    }


    /**
     * MySQL implementatino returning a WebDirectory given a unique directory
     *      id and name for that directory no the parent child collection.
     */
    public WebDirectory getDirectory(int parentId, EBString name)
        throws FileNotExistException
    {
        // Looks up a directory by its parent and exact name; the directory id is the value being
        // found.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean found = false;
        int id = 0;
        Date modifyTime = null;
        String props = null;
        String owner = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_ID_NAME);

            pstmt.setInt(1, parentId);
            // The name is bound through EBString.idb so it compares against the stored form with
            // an exact "=" match.
            pstmt.setString(2, EBString.idb(name));
            rs = pstmt.executeQuery();
            if (rs.next()) {
                found = true;
                // Only the first matching row is used; its id becomes the id of the returned
                // directory.
                id = rs.getInt("directory_id");
                modifyTime = rs.getTimestamp("modify_time");
                props = rs.getString("properties");
                owner = rs.getString("owner");
            }
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }

        if (!found) {
            throw new FileNotExistException("Directory not found in database.");
        }
        // The returned object uses the caller's name instance rather than a value read back from
        // the row.
        return WebDirectory.getDirObject(id, parentId, name, modifyTime,
            props, owner, true);
    }


    /**
     * MySQL implementation returning a WebFile based on name and parent
     *      WebDirectory location in database.
     */
    public WebFile getFile(int dirId, EBString filename)
        throws FileNotExistException
    {
        // Same pattern as the directory lookups, but against webstore_file, limited to one
        // directory and one exact name.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean found = false;
        int id = 0;
        String locker = null;
        String owner = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_FILE_BY_DIR_AND_FILENAME);

            pstmt.setInt(1, dirId);
            // The filename is bound through EBString.idb so it matches the stored form.
            pstmt.setString(2, EBString.idb(filename));
            rs = pstmt.executeQuery();
            if (rs.next()) {
                found = true;
                id = rs.getInt("file_id");
                // lock_owner is read as a plain string and may be null; it is passed to WebFile
                // unchanged.
                locker = rs.getString("lock_owner");
                owner = rs.getString("owner");
            }
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }

        // The message names the directory case, so callers can tell a missing file apart from a
        // missing directory.
        if (!found) {
            throw new FileNotExistException("File not found in specified Directory.");
        }
        // dirId and filename come from the arguments, since the query matched on both and selects
        // neither.
        return WebFile.getFileObject(id, dirId, filename, locker, owner, true);
    }


    /**
     * MySQL implementation returning all WebFile instances within the given
     *      directory.  If the filter is set to null all files in the
     *      specified directory will be located.  If the NameFilter is
     *      not null then the 'accept' method will be called with the
     *      filename for each file and only those satisfying the filter
     *      terms will be located.
     */
    public WebFile[] getFiles(int dirId, NameFilter filter)
        throws FileNotExistException
    {
        // Lists the files of one directory, optionally narrowed by a NameFilter that is applied
        // after each row is read.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List files = new ArrayList();

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_FILE_BY_DIR);

            pstmt.setInt(1, dirId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                int id = rs.getInt("file_id");
                EBString filename = EBString.odb(rs.getString("name"));
                String locker = rs.getString("lock_owner");
                String owner = rs.getString("owner");

                // Rows the filter rejects are skipped after being read, so filtering happens in
                // Java, not in SQL.
                if (filter != null && !filter.accept(filename)) continue;
                files.add(WebFile.getFileObject(id, dirId, filename, locker,
                owner, true));
            }
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }

        // toArray fills the pre-sized array and returns it; an empty directory gives a zero-length
        // array.
        int len = files.size();
        WebFile[] results = new WebFile[len];
        results = (WebFile[])files.toArray(results);
        return results;
    }
    
    

    /**
     * Returns all files whose name matches the given pattern, where '*'
     *      matches any sequence of characters and '?' a single character.
     */
public WebFile[] searchFiles(EBString name) 
	throws FileNotExistException {
		// Searches every directory, not just one, for file names matching a wildcard pattern.
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List files = new ArrayList();
        
		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_FILE_BY_NAME);
            // The pattern is converted with EBString.idb before the wildcards are swapped. For
            // example, "rep*.?xt" becomes "rep%._xt". A % or _ already in the name passes through
            // unchanged and also acts as a wildcard.
            String filter = EBString.idb(name).replace('*', '%');
            filter = filter.replace('?', '_');
            
			pstmt.setString(1, filter);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				int id = rs.getInt("file_id");
				// Each match keeps its own directory_id, because results can come from different
				// directories.
				int dirId = rs.getInt("directory_id");
				EBString filename = EBString.odb(rs.getString("name"));
				String locker = rs.getString("lock_owner");
				String owner = rs.getString("owner");
				files.add(WebFile.getFileObject(id, dirId, filename, locker, owner,
				true));
			}
		} catch (SQLException sqle) {
				log.warn(sqle);
				throw new FileNotExistException(sqle.getMessage());
		} catch (EBServiceException ex) {
				log.warn(ex);
				throw new FileNotExistException(ex.getMessage());
		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
				if (con != null) {
					con.close();
					con = null;
				}
			} catch (SQLException ignore) {}
		}
     
		int len = files.size();
		WebFile[] results = new WebFile[len];
		results = (WebFile[])files.toArray(results);
		return results;
     
	}
    

    /**
     * MySQL implementation called when permanently removing a stored
     *      Directory.
     */
    public void removeDir(int id)
        throws FileNotExistException
    {
        // Deletes by id without first checking that the row exists.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(DELETE_DIR);

            pstmt.setInt(1, id);
            // The update count is ignored, so removing an id with no row returns normally, without
            // an exception.
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
    }

    /**
     * MySQL implementation making a call to write a newly constructed
     *      WebDirectory instance to the database, creating a new directory
     *      contianer.
     */
    public void newDir(int id, int parentId, EBString name, Date modifyTime,
    String props, String owner) throws FileNotExistException
    {
        // Inserts a new directory row from values the caller supplies, including its id; the
        // database does not generate one.
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(INSERT_DIR);

            pstmt.setInt(1, id);
            pstmt.setInt(2, parentId);
            // The name is stored in its EBString.idb form, which the lookups use when they bind
            // their names.
            pstmt.setString(3, EBString.idb(name));
            // The Date becomes a Timestamp through its millisecond value, so a java.sql.Timestamp
            // passed in keeps the same instant.
            pstmt.setTimestamp(4, new Timestamp(modifyTime.getTime()));
            pstmt.setString(5, props);
            pstmt.setString(6, owner);
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
		catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
    }


    /**
     * MySQL implementation which updates the given WebDirectory with the
     *      new name.
     */
    public void setName(int id, EBString newName)
        throws FileNotExistException
    {
        // Renames a directory in place. The id and parent stay the same, so its children and files
        // remain attached.
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(UPDATE_DIR_NAME);

            // Parameter order follows UPDATE_DIR_NAME: the new name first, then the id in the
            // WHERE clause.
            pstmt.setString(1, EBString.idb(newName));
            pstmt.setInt(2, id);
            // An id that matches no row updates nothing, and the method still returns normally.
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
		catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
    }




    /**
     * MySQL implementation which updates the given WebDirectory with the
     *      new modify time.
     */
    public void setModifyTime(int id, Date modifyTime)
        throws FileNotExistException
    {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(UPDATE_DIR_MODIFY_TIME);

            // The Date is converted to a Timestamp the same way newDir does it, and then bound
            // ahead of the id.
            pstmt.setTimestamp(1, new Timestamp(modifyTime.getTime()));
            pstmt.setInt(2, id);
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
		catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
    }


    /**
     * MySQL implementation which updates the given WebDirectory with
     *      the new properties.
     */
    public void setProperties(int id, String props)
        throws FileNotExistException
    {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(UPDATE_DIR_PROPERTIES);

            // The properties string is stored exactly as given, with no EBString conversion,
            // unlike names.
            pstmt.setString(1, props);
            pstmt.setInt(2, id);
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
		catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
    }


    /**
     * MySQL invokes the abstract call to change the parent id of the
     *      given directory.  This effectively moves the DIR to a new
     *      location in the webstore tree.
     */
    public void moveDir(int dirId, int newParentId)
        throws FileNotExistException
    {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            // Only parent_id changes. The directory keeps its id, so files that point at it
            // through directory_id move with it.
            pstmt = con.prepareStatement(UPDATE_DIR_PARENT_ID);

            pstmt.setInt(1, newParentId);
            pstmt.setInt(2, dirId);
            // As with the other updates, a directory id that matches no row changes nothing and
            // raises no exception.
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            throw new FileNotExistException(sqle.getMessage());
        }
		catch (EBServiceException ex) {
            log.warn(ex);
            throw new FileNotExistException(ex.getMessage());
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
    }


    /**
     * MySQL implementation returns true if a directory with the provided
     *      name already exists in the given parent WebDirectory.  Returns
     *      false if none is found or the lookup fails.
     */
    public boolean available(int parent, EBString name)
    {
        // Returns true when a child with this name already exists under the parent, meaning the
        // name is taken.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean result = false;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_ID_NAME);

            pstmt.setInt(1, parent);
            pstmt.setString(2, EBString.idb(name));
            rs = pstmt.executeQuery();
            // A single row is enough, so no further rows are read.
            if (rs.next()) {
                result = true;
            }
        }
        catch (SQLException sqle) {
            // A failure returns false, the same as finding no match, so callers cannot tell an
            // error apart from a free name.
            log.warn(sqle);
            result = false;
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            result = false;
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
        return result;
    }


    /**
     * MySQL implementation returns true if a directory with the given id
     *      exists.
     */
    public boolean available(int dirId)
    {
        // Reuses the full lookup query but only tests whether any row comes back; the columns are
        // never read.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean result = false;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_ID);

            pstmt.setInt(1, dirId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                result = true;
            }
        }
        catch (SQLException sqle) {
            // As in the name check, a failure here reads the same as a missing directory.
            log.warn(sqle);
            result = false;
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            result = false;
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
        return result;
    }
    
    /**
     * MySQL implementation returns true if the given directory has any subdirectories
     *      within it.
     */
    public boolean hasSubDir(int dirId)
    {
        // Reuses the child listing query, but one row is enough to answer, so the remaining rows
        // are not read.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean result = false;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_PARENTID);

            pstmt.setInt(1, dirId);
            rs = pstmt.executeQuery();
            // Finding any child directory returns true; a failure or no children returns false.
            if (rs.next()) {
                result = true;
            }
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            result = false;
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            result = false;
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
        return result;
    }   
    
    /**
     * MySQL implementation returns true if the given directory has any files
     *      within it.
     */
    public boolean hasFiles(int dirId)
    {
        // Reuses the per-directory file query and stops at the first row.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean result = false;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_FILE_BY_DIR);

            pstmt.setInt(1, dirId);
            rs = pstmt.executeQuery();
            // Finding any file returns true; a failure or an empty directory returns false.
            if (rs.next()) {
                result = true;
            }
        }
        catch (SQLException sqle) {
            log.warn(sqle);
            result = false;
        }
        catch (EBServiceException ex) {
            log.warn(ex);
            result = false;
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
        return result;
    }
    
    
    /**
     * Returns true if more than one directory with the given name exists
     *      beneath the given parent directory.
     */
    public boolean conflictDir(int dirId, EBString name)
    {
        // Counts every row that matches the parent and name, instead of stopping at the first one
        // like available does.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int count = 0;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_DIR_BY_ID_NAME);
            pstmt.setInt(1, dirId);
            pstmt.setString(2, EBString.idb(name));
            rs = pstmt.executeQuery();
            // Each matching row adds one; the columns are never read.
            while (rs.next()) {
                count++;
            }
        }
        catch (SQLException sqle) {
            // A failure is logged and the count stays at whatever it had reached. A failure before
            // the query leaves it at 0, so the result is false.
            log.warn(sqle);
        }
        catch (EBServiceException ex) {
            log.warn(ex);
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            catch (SQLException ignore) {
            }
        }
        // A single match gives false and only two or more give true. For example, two rows with
        // the same name under one parent give count 2, which returns true.
        return (count > 1);
    }
    
    
    /**
     * Setting the DataSource used for database access.
     */
    public void setDataSource(DataSource datasrc) {
        // Each method reads this field at call time, so every call made after this one uses the
        // new source.
        datasource = datasrc;
    }
}
