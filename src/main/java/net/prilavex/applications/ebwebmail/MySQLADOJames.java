/*
 * Reads and deletes rows of an "inbox" table and adds, removes and updates rows of a "users"
 * table, each call on its own connection from the DataSource under the name "james". setDataSource
 * must run before any other method, because each one starts with datasource.getConnection. Every
 * method runs one statement and closes its connection in finally. SQLException and
 * EBServiceException are logged as warnings and rethrown wrapped in EBFatalError, which no method
 * declares, so it is unchecked. The mail methods pair up: the UID of the mail that fetchNewMail
 * returns is the message_name that removeMail deletes by.
 */
package net.prilavex.applications.ebwebmail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class MySQLADOJames
implements ADOJames
{	
	/**
	 * Counts the waiting rows whose repository_name equals the account passed to checkNewMail.
	 */
	private static final String CHECK_NEW_MAIL      ="SELECT count(*) FROM inbox WHERE repository_name = ?";
	/**
	 * "LIMIT 0,1" returns at most one row, and with no ORDER BY it is whichever row the database
	 * yields first; the sixth column is the body length in bytes, used as the mail size.
	 */
	private static final String SELECT_NEW_MAIL     ="SELECT message_name, message_body, sender, recipients," +
			                                 " last_updated, length(message_body)"+
		                                             " FROM inbox WHERE repository_name = ? LIMIT 0,1";
	/**
	 * Keyed on message_name, the value fetchNewMail stores as the mail UID.
	 */
	private static final String DELETE_MAIL         ="DELETE FROM inbox WHERE message_name = ?";

	/**
	 * Null until setDataSource runs.
	 */
	private DataSource datasource;
	private Logger log = Logger.getLogger(MySQLADOJames.class);

	public MySQLADOJames()
    {
	super();
    }

	public void setDataSource(DataSource datasrc){
		datasource = datasrc;
	}
	
	/**
	 * count starts at 0 and is replaced by the value of the count(*) row.
	 */
	public int checkNewMail(String account){
		Connection conn = null;
		PreparedStatement prepStmt  = null;
		int count = 0;
		try{
			conn = datasource.getConnection("james");
			prepStmt = conn.prepareStatement(CHECK_NEW_MAIL);
			prepStmt.setString(1,account);
			ResultSet rs = prepStmt.executeQuery();
			if (rs.next()){						
				count = rs.getInt(1);
			}
		} catch(SQLException sqle){
			log.warn("JamesMailAdapter check new mail : ",sqle);
			// Wrapping in EBFatalError lets the method throw without declaring a checked
			// exception.
			throw new EBFatalError(sqle.getMessage(),sqle);
		} catch(EBServiceException ebse){
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(),ebse);
		} finally {
			// Close failures are swallowed so they cannot replace the returned count or the error
			// already being thrown.
			try {
				if (!conn.isClosed())
					conn.close();
				prepStmt.close();
			} catch (Exception ignore){
			}
		}
		return count;
	}
	
	/**
	 * Returns null when the repository has no row, otherwise one EBMail built from the first row.
	 */
	public EBMail fetchNewMail(String account){
		Connection conn = null;
		PreparedStatement prepStmt  = null;
		EBMail mail = null;
		try{
			conn = datasource.getConnection("james");
			prepStmt = conn.prepareStatement(SELECT_NEW_MAIL);
			prepStmt.setString(1,account);
			ResultSet rs = prepStmt.executeQuery();
			if (rs.next()){
				// No user ID is given to this mail.
				mail = new EBMail(null);
				mail.setMailUID(rs.getString(1));
				mail.setSourceStream(rs.getBinaryStream(2));
				mail.setSender(EBString.odb(rs.getString(3)));
				mail.setRecipient(EBString.odb(rs.getString(4)));
				// last_updated becomes the send date, while the received date is the moment of
				// this fetch.
				mail.setSendDate(new java.util.Date(rs.getTimestamp(5).getTime()));
				mail.setRcvdDate(new java.util.Date());
				mail.setSize( rs.getInt(6) );
			}
		} catch(SQLException sqle){
			log.warn("JamesMailAdapter fetch new mail :"+sqle);
			throw new EBFatalError(sqle.getMessage(),sqle);
		} catch(EBServiceException ebse){
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(),ebse);
		} finally {
			try {
				if (!conn.isClosed())
					conn.close();
				prepStmt.close();
			} catch (Exception ignore){
			}
		}
		return mail;
	}
	
	/**
	 * Deletes by message_name; executeUpdate's row count is not checked, so an unknown UID passes
	 * silently.
	 */
	public void removeMail(String mailUID){
		Connection conn = null;
		PreparedStatement prepStmt  = null;
		try{
			conn = datasource.getConnection("james");
			prepStmt = conn.prepareStatement(DELETE_MAIL);
			prepStmt.setString(1,mailUID);
			prepStmt.executeUpdate();
		} catch(SQLException sqle){
			log.warn("JamesMailAdapter remove mail :",sqle);
			throw new EBFatalError(sqle.getMessage(),sqle);
		} catch(EBServiceException ebse){
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(),ebse);
		} finally {
			try {
				if (!conn.isClosed())
					conn.close();
				prepStmt.close();
			} catch (Exception ignore){
			}
		}
	}

	//////////////////////////////////////////////////////////////
	////
	//// User itself operations
	//////////////////////////////////////////////////////////////
	
	public void insertAccount(String account,String password,String alg){
		Connection conn = null;
		PreparedStatement prepStmt  = null;
		try{
			conn = datasource.getConnection("james");
			// The password argument goes unchanged into pwdHash, next to the algorithm name, so
			// any hashing is up to the caller.
			prepStmt = conn.prepareStatement(" INSERT INTO users (username, pwdHash, pwdAlgorithm) VALUES (?,?,?)");
			prepStmt.setString(1,account);
			prepStmt.setString(2,password);
			prepStmt.setString(3,alg);
			prepStmt.executeUpdate();
		} catch(SQLException sqle){
			log.warn("james insert user :",sqle);
			throw new EBFatalError(sqle.getMessage(),sqle);
		} catch(EBServiceException ebse){
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(),ebse);
		} finally {
			try {
				if (!conn.isClosed())
					conn.close();
				prepStmt.close();
			} catch (Exception ignore){
			}
		}
	}
	
	/**
	 * The delete is left to SQLUtil.delete with table "users", column "username" and the account
	 * value, so there is no statement here to close.
	 */
	public void deleteAccount(String account){
		Connection conn = null;
		try{
			conn = datasource.getConnection("james");
			SQLUtil.delete(conn,"users","username",account);
		} catch(SQLException sqle){
			log.warn("james delete user : ",sqle);
			throw new EBFatalError(sqle.getMessage(),sqle);
		} catch(EBServiceException ebse){
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(),ebse);
		} finally {
			try {
				if (!conn.isClosed())
					conn.close();
			} catch (Exception ignore){
			}
		}
		
	}
	
	public void updateAccountPasssword(String account,String password,String algorithm){
		Connection conn = null;
		PreparedStatement prepStmt  = null;
		try{
			conn = datasource.getConnection("james");
			// Changes pwdHash and pwdAlgorithm for one username; zero matched rows is not
			// reported.
			prepStmt = conn.prepareStatement(" UPDATE users SET pwdHash = ?, pwdAlgorithm = ? WHERE username = ?");
			prepStmt.setString(1,password);
			prepStmt.setString(2,algorithm);
			prepStmt.setString(3,account);
			prepStmt.executeUpdate();
		} catch(SQLException sqle){
			log.warn("james update user password :",sqle);
			throw new EBFatalError(sqle.getMessage(),sqle);
		} catch(EBServiceException ebse){
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(),ebse);
		} finally {
			try {
				if (!conn.isClosed())
					conn.close();
				prepStmt.close();
			} catch (Exception ignore){
			}
		}
	}
	
}
