/*
 * Stores and reads file records in the webstore_file table, one row per file holding its id,
 * directory id, name, lock owner and owner. Each method takes a fresh connection from the
 * DataSource given to setDataSource, runs one prepared statement, then closes the statement and
 * the connection in a finally block, so setDataSource must be called before any other method.
 * Names pass through EBString.idb before binding and through EBString.odb when read back. Most
 * failures are logged and rethrown as FileNotExistException; both available methods and
 * conflictFile log and return false, and searchFiles throws EBFatalError.
 */
package net.prilavex.services.webstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Keeps no rows in memory, so every call reads or writes the table's current state.
 */
public class MySQLADOfile implements ADOfile {
	/**
	 * Selects all five columns because copyFile fills each of them on the insert row of its
	 * updatable result set; getFile and available(int) reuse the same query.
	 */
	private final static String SELECT_FILE_BY_ID =
			"SELECT file_id, directory_id, name, lock_owner, owner " +
			"  FROM webstore_file " +
			" WHERE file_id = ?";
	
	/**
	 * available stops at the first matching row, while conflictFile counts every match.
	 */
	private final static String SELECT_FILE_BY_DIR_AND_NAME =
			"SELECT file_id, lock_owner " +
			"  FROM webstore_file " +
			" WHERE directory_id = ? " +
			"   AND name = ?";

        /**
         * The column order here fixes parameter indexes 1 to 5 in newFile.
         */
        private final static String INSERT_FILE =
            "INSERT INTO webstore_file " +
            "       (file_id, directory_id, name, lock_owner, owner) " +
            "VALUES (?, ?, ?, ?, ?)";
	
	private final static String DELETE_FILE = 
			"DELETE FROM webstore_file " +
			"  WHERE file_id = ?";
	
	private final static String UPDATE_FILE_NAME =
			"UPDATE webstore_file " +
			"    SET name = ? " +
			" WHERE file_id = ?";
	
	private final static String UPDATE_DIR_ID =
			"UPDATE webstore_file " +
			"    SET directory_id = ? " +
			" WHERE file_id = ?";
	
	private final static String UPDATE_LOCKER =
			"UPDATE webstore_file " +
			"    SET lock_owner = ? " +
			" WHERE file_id = ?";
	
	/**
	 * The pattern bound here has already had * turned into % and ? into _ by searchFiles.
	 */
	private final static String SEARCH_FILENAME =
			"SELECT name " +
                        "  FROM webstore_file " +
                        " WHERE name LIKE ?";

        /**
         * Null until setDataSource is called, and every query method dereferences it.
         */
        private DataSource datasource;
        private Logger log;

        public MySQLADOfile() {
            log = Logger.getLogger(
                        MySQLADOfile.class);
        }

        /**
         * Reads the row for fileId into locals inside the try and builds the WebFile only after
         * the finally block, so the connection is already closed when the object is made. If no
         * row matches, found stays false and the method throws after cleanup.
         */
        public WebFile getFile(int fileId)
											throws FileNotExistException {

			
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			
			boolean found = false;
			
			int dirId = 0;
			EBString name = null;
			String locker = null;
			String owner = null;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(SELECT_FILE_BY_ID);
				
				pstmt.setInt(1, fileId);

				rs = pstmt.executeQuery();
				
				if (rs.next()) {
					found = true;
					dirId = rs.getInt("directory_id");
					// The stored name is turned back into an EBString with odb, the reverse of the
					// idb call used when writing.
					name = EBString.odb(rs.getString("name"));
					locker = rs.getString("lock_owner");
					owner = rs.getString("owner");
				}
				
			} catch (SQLException sqle) {
                            // SQL errors and data-source errors both surface as
                            // FileNotExistException, so the exception type alone does not tell a
                            // missing row from a failed connection; the message carries the cause.
                            log.warn(sqle);
                            throw new FileNotExistException(sqle.getMessage());
			} catch (EBServiceException ex) {
                            log.warn(ex);
                            throw new FileNotExistException(ex.getMessage());
			} finally {
				// Close failures are swallowed so they cannot replace an exception already thrown
				// from the try block.
				try {
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}
			
			// Checked after the finally block so the connection is released before the exception
			// leaves the method.
			if (!found) {
				throw new FileNotExistException(
						"File not found in database.");
			}
			
			
			return WebFile.getFileObject(fileId, dirId, name,
					locker, owner, true);
		}
		
		/**
		 * Inserts a row under a caller-supplied id; no id is generated here, and any SQL failure
		 * on insert is reported as FileNotExistException.
		 */
		public void newFile(int fileId, int dirId, EBString name,
                                    String locker, String owner)
							throws FileNotExistException {
            Connection con = null;
            PreparedStatement pstmt = null;

            try {
                con = datasource.getConnection();
                
                pstmt = con.prepareStatement(INSERT_FILE);
                
                pstmt.setInt(1, fileId);
                pstmt.setInt(2, dirId);
                // Stored in the same idb form that available and conflictFile bind when matching
                // by name.
                pstmt.setString(3, EBString.idb(name));
                pstmt.setString(4, locker);
                pstmt.setString(5, owner);
                
                pstmt.executeUpdate();
                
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
                    }

                    if (con != null) {
                        con.close();
                    }
                } catch (SQLException ignore) {}
            }
		}
		
		/**
		 * The update count is ignored, so deleting an id that has no row completes without an
		 * error.
		 */
		public void deleteFile(int fileId) throws FileNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(DELETE_FILE);
				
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
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}
		}
		
		/**
		 * Only the name column changes; an id with no row updates nothing and the method returns
		 * normally.
		 */
		public void setName(int id, EBString newName)
											throws FileNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(UPDATE_FILE_NAME);
				
				pstmt.setString(1, EBString.idb(newName));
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
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}
		}
		
		/**
		 * Moves a file by rewriting only directory_id; its name stays as it was.
		 */
		public void setDirId(int fileId, int dirId)
									throws FileNotExistException {
			
			Connection con = null;
			PreparedStatement pstmt = null;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(UPDATE_DIR_ID);
				
				pstmt.setInt(1, dirId);
				pstmt.setInt(2, fileId);
				
				pstmt.executeUpdate();
				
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
					}
					
					if (con != null) {
						con.close();
					}
					
				} catch (SQLException ignore) {}
			}
		}
		
		/**
		 * Only lock_owner is written, with no check of the current value, so the last call wins.
		 */
		public void setLocker(int id, String locker)
									throws FileNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(UPDATE_LOCKER);
				
				pstmt.setString(1, locker);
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
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}
			
		}
		
		/**
		 * Returns true when at least one row has this directory and name. An SQL or data-source
		 * error is logged and yields false, the same result as no match.
		 */
		public boolean available(int dirId, EBString name) {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			ResultSet rs = null;
			
			boolean result = false;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(SELECT_FILE_BY_DIR_AND_NAME);
				
				pstmt.setInt(1, dirId);
				pstmt.setString(2, EBString.idb(name));
				
				rs = pstmt.executeQuery();
				
				if (rs.next()) {
					result = true;
				}
				
			} catch (SQLException sqle) {
                            log.warn(sqle);
			} catch (EBServiceException ex) {
                            log.warn(ex);
			} finally {
				try {
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}
			
			return result;
		}
		
		/**
		 * Returns true when a row with this id exists; for example, an id with a row gives true,
		 * while a failed connection is logged and gives false.
		 */
		public boolean available(int fileId) {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			ResultSet rs = null;
			
			boolean result = false;
			

			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(SELECT_FILE_BY_ID);
				
				pstmt.setInt(1, fileId);

				rs = pstmt.executeQuery();
				
				if (rs.next()) {
					result = true;
				}
				
			} catch (SQLException sqle) {
				log.warn(sqle);
			} catch (EBServiceException ex) {
				log.warn(ex);
			} finally {
				try {
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}					
			
			return result;
		}
		
		
		/**
		 * Passes a null name so that the copy keeps the source file's name.
		 */
		public void copyFile(int srcId, int destId, int destParent)
										throws FileNotExistException {
			copyFile(srcId, destId, null, destParent);
		}

		
		/**
		 * Reads the source row through an updatable result set and inserts the copy on that same
		 * result set with moveToInsertRow and insertRow, not with INSERT_FILE. Lock owner and
		 * owner are copied from the source; the name is newName when given, otherwise the source's
		 * name.
		 */
		public void copyFile(int srcId, int destId, EBString newName,
													int destParent)
										throws FileNotExistException {
 			Connection con = null;
 			PreparedStatement pstmt = null;
 			ResultSet rs = null;
 			
 			boolean found = false;
 			
 			EBString name = newName;
 			String locker = null;
 			String owner = null;
 			
 			try {
 				con = datasource.getConnection();
 				
 				// the copy is inserted through the result set, so it must be updatable
 				pstmt = con.prepareStatement(SELECT_FILE_BY_ID,
 						ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
 				
 				pstmt.setInt(1, srcId);
 				
 				rs = pstmt.executeQuery();
 				
 				if (rs.next()) {
 					found = true;
 					
 					// A null newName means the source name is read back and used for the copy.
 					if (name == null) {
 						name = EBString.odb(rs.getString("name"));
 					}
 					
 					locker = rs.getString("lock_owner");
 					
 					owner = rs.getString("owner");
 					
 					// Switches the cursor to the insert buffer; all five columns are set before
 					// insertRow sends the new row, leaving the source row unchanged.
 					rs.moveToInsertRow();
 					
 					rs.updateInt("file_id", destId);
 					rs.updateInt("directory_id", destParent);
 					rs.updateString("name", EBString.idb(name));
 					rs.updateString("lock_owner", locker);
 					rs.updateString("owner", owner);
 					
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
 					}
 					
 					if (con != null) {
 						con.close();
 					}
 				} catch (SQLException ignore) {}
 			}
 			
 			// A missing source is reported only after cleanup, and in that case no row was
 			// inserted.
 			if (!found) {
 				throw new FileNotExistException(
 						"File not found in database.");
 			}
 				
 		}
		
		
		/**
		 * Counts every row in the directory with this name and returns true only for two or more:
		 * a count of 2 gives true, a count of 1 gives false. Errors are logged and leave the count
		 * at 0, so they also give false.
		 */
		public boolean conflictFile(int dirId, EBString name) {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			ResultSet rs = null;
			
			int count = 0;
			
			try {
				con = datasource.getConnection();
				
				pstmt = con.prepareStatement(SELECT_FILE_BY_DIR_AND_NAME);
				
				pstmt.setInt(1, dirId);
				pstmt.setString(2, EBString.idb(name));
				
				rs = pstmt.executeQuery();
				
				while (rs.next()) {
					count++;
				}
				
			} catch (SQLException sqle) {
                            log.warn(sqle);
			} catch (EBServiceException ex) {
                            log.warn(ex);
			} finally {
				try {
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
				} catch (SQLException ignore) {}
			}
			
			return (count > 1);
		}
		
		/**
		 * Searches names across all directories, translating shell-style wildcards into LIKE
		 * syntax. For a filter whose idb form is rep*.t?t, the bound pattern is rep%.t_t; a % or _
		 * already in the filter passes through and also acts as a wildcard. Failures become
		 * EBFatalError, which this method need not declare.
		 */
		public List searchFiles(EBString filter) {
			Connection con = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			
			// Holds the disp() form of each matching name; it stays empty when nothing matches.
			List files = new ArrayList();
			
			try {
				con = datasource.getConnection();

				pstmt = con.prepareStatement(SEARCH_FILENAME);
				
				// The wildcard replacement works on the idb form, the same form the names are
				// stored in.
				String newFilter = EBString.idb(filter).replace('*', '%');
				newFilter = newFilter.replace('?', '_');
				
				pstmt.setString(1, newFilter);
				
				rs = pstmt.executeQuery();
				
				while (rs.next()) {
					files.add(EBString.odb(rs.getString("name")).disp());
				}
								
			} catch (SQLException sqle) {
                            log.warn(sqle);
                            throw new EBFatalError(sqle.getMessage());
			} catch (EBServiceException ex) {
                            log.warn(ex);
                            throw new EBFatalError(ex.getMessage());
			} finally {
				try {
					if (pstmt != null) {
						pstmt.close();
					}
					
					if (con != null) {
						con.close();
					}
					
				} catch (SQLException ignore) {}
			}
			
			return files;
		}		

		/**
		 * Each method fetches a new connection per call, so a replacement source is used from the
		 * next call onward.
		 */
		public void setDataSource(DataSource datasrc) {
			this.datasource = datasrc;
		}
}
