/*
 * Stores and reads webmail data in MySQL: messages, POP3 account settings, and a mapping from user
 * id to mail account name. Each public method takes a fresh connection from the injected
 * DataSource, runs one statement (a prepared SQL constant or a SQLUtil helper), maps any rows into
 * EBMail or POP3Account objects, and closes the connection in its finally block. setDataSource
 * must be called before any other method, since every method dereferences the stored source.
 * SQLException and EBServiceException are logged and rethrown as EBFatalError with the original as
 * cause. Text fields pass through EBString.idb before writing and EBString.odb after reading.
 */
package net.prilavex.applications.ebwebmail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Implements ADO against the ebwebmail_message, ebwebmail_pop3 and ebwebmail_account tables; a
 * message's folder is held in its message_state column.
 */
public class MySQLADO implements ADO {

	/**
	 * The thirteen placeholders are bound by position in insertMail, so adding or reordering a
	 * column here requires the same change to the setter indexes there.
	 */
	private static final String INSERT_NEW_MAIL = " INSERT INTO ebwebmail_message(message_id, message_uid, user_id, sender, recipient, message_state, message_flag, message_body, subject, send_date, receive_date, size, attachment) "
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Filtering on both message id and user id means an id that exists but belongs to another user
	 * counts as absent.
	 */
	private static final String CHECK_MAIL_EXISTS = " SELECT count(message_id) FROM ebwebmail_message WHERE message_id = ? AND user_id = ? ";

	private static final String SELECT_TOTAL_MAIL_COUNT = "SELECT count(*) FROM ebwebmail_message WHERE user_id = ? ";

	private static final String SELECT_FOLDER_MAIL = " SELECT message_id, sender, recipient, message_flag, subject, send_date, receive_date, size, attachment "
			+ "\tFROM ebwebmail_message WHERE  user_id = ? AND message_state = ? ";

	/**
	 * Selects by message id alone and returns user_id first, so selectMail(String) can build the
	 * EBMail with the row's owner rather than a caller-supplied one.
	 */
	private static final String SELECT_MAIL = "SELECT user_id, sender, recipient, message_flag, message_body, subject, send_date, receive_date, size, attachment "
			+ "\tFROM ebwebmail_message WHERE  message_id = ? ";

	/**
	 * The bitwise test keeps rows whose flag has every bit of EBMail.EBMAIL_NOT_READ set; were the
	 * constant 4, a flag of 6 matches (4 & 6 = 4) while a flag of 2 does not (4 & 2 = 0).
	 */
	private static final String SELECT_NEW_MAIL = " SELECT message_id, sender, recipient, message_flag, subject, send_date, receive_date, size, attachment "
			+ "\tFROM ebwebmail_message WHERE  user_id = ? AND message_state = ? AND "
			+ EBMail.EBMAIL_NOT_READ
			+ " & message_flag = "
			+ EBMail.EBMAIL_NOT_READ;

	private static final String SELECT_FOLDER_MAIL_COUNT = "SELECT count(*) FROM ebwebmail_message WHERE user_id = ? AND message_state = ? ";

	/**
	 * SQL sum over zero rows yields NULL rather than 0; selectFolderSize relies on JDBC getInt
	 * reporting NULL as 0.
	 */
	private static final String SELECT_FOLDER_SIZE = "SELECT sum(size) FROM ebwebmail_message WHERE user_id = ? AND message_state = ? ";

	private static final String SELECT_BLOB = " SELECT message_body FROM ebwebmail_message WHERE message_id = ? ";

	private static final String DELETE_MAIL = "DELETE FROM ebwebmail_message WHERE message_id = ?";

	/**
	 * Moving a message between folders is done by rewriting message_state with the new folder
	 * name.
	 */
	private static final String UPDATE_MAIL_STATE = " UPDATE ebwebmail_message SET message_state = ? WHERE message_id = ? ";

	/**
	 * Replaces the whole flag value rather than setting or clearing single bits, so callers must
	 * pass the complete combined flag.
	 */
	private static final String UPDATE_MAIL_FLAG = " UPDATE ebwebmail_message SET message_flag = ? WHERE message_id = ? ";

	private static final String INSERT_POP3 = " INSERT INTO ebwebmail_pop3 (pop3_id, user_id, disp_name, address, smtp_host, pop3_host, account, password, keep_flag, auth_flag) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

	/**
	 * Read back by column name in selectUserPOP3Account, so the table's column order does not
	 * affect the mapping.
	 */
	private static final String SELECT_USER_POP3 = " SELECT * FROM ebwebmail_pop3 WHERE user_id = ? ";

	private static final String SELECT_ANY_POP3 = " SELECT * FROM ebwebmail_pop3 WHERE pop3_id = ? ";

	/**
	 * pop3_id is the ninth and last placeholder, so updatePOP3Account binds it after the eight
	 * data fields; user_id is never changed by an update.
	 */
	private static final String UPDATE_POP3 = " UPDATE ebwebmail_pop3 SET disp_name = ?, address = ?, smtp_host = ?, pop3_host = ?, account = ?, password = ?, keep_flag = ?, auth_flag = ? WHERE pop3_id = ? ";

	private static final String DELETE_POP3 = " DELETE FROM ebwebmail_pop3 WHERE pop3_id = ? ";

	/**
	 * Counts unread messages across every folder of the user; SELECT_NEW_MAIL_COUNT2 adds the
	 * folder condition.
	 */
	private static final String SELECT_NEW_MAIL_COUNT = " SELECT count(*) FROM ebwebmail_message WHERE user_id = ? AND "
			+ EBMail.EBMAIL_NOT_READ
			+ " & message_flag = "
			+ EBMail.EBMAIL_NOT_READ;

	private static final String SELECT_NEW_MAIL_COUNT2 = " SELECT count(*) FROM ebwebmail_message WHERE user_id = ? AND message_state = ? AND "
			+ EBMail.EBMAIL_NOT_READ
			+ " & message_flag = "
			+ EBMail.EBMAIL_NOT_READ;

	/**
	 * Null until setDataSource is called; every query method obtains its connection from here.
	 */
	private DataSource datasource;
	private Logger log = Logger.getLogger(MySQLADO.class);

	public MySQLADO() {

	}

	public void setDataSource( DataSource datasrc ) {
		this.datasource = datasrc;
	}

	// ORDER BY cannot be bound as a parameter, so only plain column lists are accepted
	private static String checkOrder( String order ) {
		// The pattern admits only word characters, whitespace, commas and dots, so "send_date
		// DESC, subject" passes while "size; x" fails on the semicolon; an empty string fails
		// because the pattern needs at least one character.
		if ( order == null || !order.matches( "[\\w\\s,.]+" ) ) {
			throw new IllegalArgumentException( "invalid order : " + order );
		}
		return order;
	}

	/**
	 * Writes one message row; mailID and the mail's user id are parsed with Integer.parseInt, so
	 * non-numeric text raises NumberFormatException, which neither catch block handles and so
	 * reaches the caller unwrapped.
	 */
	public void insertMail( String mailID, String folder, EBMail mail ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( INSERT_NEW_MAIL );

			prepStmt.setInt( 1, Integer.parseInt( mailID ) );
			prepStmt.setString( 2, mail.getMailUID() );
			prepStmt.setInt( 3, Integer.parseInt( mail.getUserID() ) );
			prepStmt.setString( 4, EBString.idb( mail.getSender() ) );
			prepStmt.setString( 5, EBString.idb( mail.getRecipient() ) );
			// The folder name becomes the message_state value that the folder queries later filter
			// on.
			prepStmt.setString( 6, folder );
			prepStmt.setInt( 7, mail.getMailFlag() );
			// The raw message source bytes are stored in message_body and read back as a stream by
			// selectMail(String).
			prepStmt.setBytes( 8, mail.getSource() );
			prepStmt.setString( 9, EBString.idb( mail.getSubject() ) );
			// Both dates are converted to Timestamp through getTime, keeping milliseconds; a null
			// send or receive date fails here with NullPointerException.
			prepStmt.setTimestamp( 10, new java.sql.Timestamp( mail.getSendDate().getTime() ) );
			prepStmt.setTimestamp( 11, new java.sql.Timestamp( mail.getRcvdDate().getTime() ) );
			prepStmt.setInt( 12, mail.getSize() );
			// The attachment column is stored as 1 or 0; readers treat only 1 as true.
			prepStmt.setInt( 13, mail.hasAttachment() ? 1 : 0 );

			prepStmt.executeUpdate();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			// Callers see an unchecked EBFatalError carrying the SQL message, with the original
			// exception kept as the cause.
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			// Any exception during cleanup is swallowed so it cannot replace the method's result
			// or the exception already being thrown.
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Looks up message_uid through SQLUtil.select and returns true only when at least one value
	 * came back and the first one equals uid by String.equals; an empty result gives false.
	 */
	public boolean checkUID( String uid ) {
		Connection conn = null;
		try {
			conn = this.datasource.getConnection();

			Object[] result = SQLUtil.select( conn, "ebwebmail_message", "message_uid", "message_uid", uid );

			return result.length > 0 && uid.equals( result[0] );
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * True when the count for this id and user is above zero; a missing row or a zero count both
	 * give false.
	 */
	public boolean checkMailExists( String mailID, String userID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( CHECK_MAIL_EXISTS );
			prepStmt.setInt( 1, Integer.parseInt( mailID ) );
			prepStmt.setInt( 2, Integer.parseInt( userID ) );

			ResultSet rs = prepStmt.executeQuery();

			return ( rs.next() && rs.getInt( 1 ) > 0 ) ? true : false;
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Returns null when no row has this id; otherwise the EBMail is created with the stored
	 * user_id, and mid is set to the argument rather than read back.
	 */
	public EBMail selectMail( String mailID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ArrayList mails = null;
		EBMail mail = null;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_MAIL );
			prepStmt.setInt( 1, Integer.parseInt( mailID ) );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) {
				mail = new EBMail( rs.getString( 1 ) );
				mail.mid = mailID;
				mail.setSender( EBString.odb( rs.getString( 2 ) ) );
				mail.setRecipient( EBString.odb( rs.getString( 3 ) ) );
				mail.setMailFlag( rs.getInt( 4 ) );
				// The body is handed over as a binary stream, not loaded into a byte array as
				// insertMail wrote it.
				mail.setSourceStream( rs.getBinaryStream( 5 ) );
				mail.setSubject( EBString.odb( rs.getString( 6 ) ) );
				// Both timestamp columns must be non-null, because getTime is called directly on
				// the value getTimestamp returns.
				mail.setSendDate( new java.util.Date( rs.getTimestamp( 7 ).getTime() ) );
				mail.setRcvdDate( new java.util.Date( rs.getTimestamp( 8 ).getTime() ) );
				mail.setSize( rs.getInt( 9 ) );
				// Only a stored value of exactly 1 marks an attachment; any other number reads as
				// none.
				mail.asAttachment( ( rs.getInt( 10 ) == 1 ) );
			}
			rs.close();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return mail;
	}

	/**
	 * Sums the size column for one user's folder; an empty folder gets SQL NULL, which getInt
	 * reports as 0, and the trailing return 0 covers the no-row case.
	 */
	public int selectFolderSize( String userID, String folder ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_FOLDER_SIZE );
			prepStmt.setInt( 1, Integer.parseInt( userID ) );
			prepStmt.setString( 2, folder );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) return rs.getInt( 1 );

			rs.close();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return 0;
	}

	/**
	 * Lists unread messages of the user's "inbox" folder sorted by the caller's order; checkOrder
	 * runs before the statement is prepared, so a rejected order throws IllegalArgumentException
	 * without any query being sent.
	 */
	public EBMail[] selectNewMail( String userID, String order ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ArrayList mails = null;
		EBMail mail = null;

		try {
			conn = this.datasource.getConnection();

			// ORDER BY text is appended to the SQL string because JDBC cannot bind it as a
			// parameter, which is why it goes through checkOrder first.
			prepStmt = conn.prepareStatement( SELECT_NEW_MAIL + " ORDER BY " + checkOrder( order ) );
			prepStmt.setInt( 1, Integer.parseInt( userID ) );
			// The folder is fixed to the literal "inbox"; other folders are not searched by this
			// method.
			prepStmt.setString( 2, "inbox" );

			ResultSet rs = prepStmt.executeQuery();

			// The list is created only once the first row exists, so an empty result leaves mails
			// null and the method returns a zero-length array rather than null.
			if ( rs.next() ) {
				mails = new ArrayList();
				do {
					mail = new EBMail( userID );
					// The numeric message_id is read as a String, the form the other methods take
					// and parse back with Integer.parseInt.
					mail.mid = rs.getString( 1 );
					mail.setSender( EBString.odb( rs.getString( 2 ) ) );
					mail.setRecipient( EBString.odb( rs.getString( 3 ) ) );
					mail.setMailFlag( rs.getInt( 4 ) );
					mail.setSubject( EBString.odb( rs.getString( 5 ) ) );
					mail.setSendDate( new java.util.Date( rs.getTimestamp( 6 ).getTime() ) );
					mail.setRcvdDate( new java.util.Date( rs.getTimestamp( 7 ).getTime() ) );
					mail.setSize( rs.getInt( 8 ) );
					mail.asAttachment( ( rs.getInt( 9 ) == 1 ) );
					mails.add( mail );
				}
				while ( rs.next() );
			}

			rs.close();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return mails != null ? (EBMail[]) mails.toArray( new EBMail[mails.size()] ) : new EBMail[0];
	}

	/**
	 * Returns one page of a folder sorted by the caller's order; with startIdx 20 and count 10 the
	 * statement ends "LIMIT 20, 10" and yields the 21st through 30th rows.
	 */
	public EBMail[] selectMail( String userID, String folder, int startIdx, int count, String order ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ArrayList mails = null;
		EBMail mail = null;

		try {
			conn = this.datasource.getConnection();

			// paging through MySQL's LIMIT offset, count
			prepStmt = conn
					.prepareStatement( " SELECT message_id, sender, recipient, message_flag, subject, send_date, receive_date, size, attachment "
							+ "\tFROM ebwebmail_message WHERE  user_id = ? AND message_state = ?  ORDER BY "
							+ checkOrder( order ) + " LIMIT " + startIdx + ", " + count );

			prepStmt.setInt( 1, Integer.parseInt( userID ) );
			prepStmt.setString( 2, folder );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) {
				mails = new ArrayList();
				do {
					mail = new EBMail( userID );
					mail.mid = rs.getString( 1 );
					mail.setSender( EBString.odb( rs.getString( 2 ) ) );
					mail.setRecipient( EBString.odb( rs.getString( 3 ) ) );
					mail.setMailFlag( rs.getInt( 4 ) );
					mail.setSubject( EBString.odb( rs.getString( 5 ) ) );
					mail.setSendDate( new java.util.Date( rs.getTimestamp( 6 ).getTime() ) );
					mail.setRcvdDate( new java.util.Date( rs.getTimestamp( 7 ).getTime() ) );
					mail.setSize( rs.getInt( 8 ) );
					mail.asAttachment( ( rs.getInt( 9 ) == 1 ) );
					mails.add( mail );
				}
				while ( rs.next() );
			}
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return mails != null ? (EBMail[]) mails.toArray( new EBMail[mails.size()] ) : new EBMail[0];
	}

	/**
	 * Counts every message of the user regardless of folder; total stays 0 if no row comes back.
	 */
	public int selectTotalCount( String userID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		int total = 0;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_TOTAL_MAIL_COUNT );

			// user_id is bound as a string here although other methods bind it with setInt; MySQL
			// converts the value when comparing.
			prepStmt.setString( 1, userID );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) total = rs.getInt( 1 );
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return total;
	}

	/**
	 * Counts unread messages in all of the user's folders, using the same bit test as
	 * SELECT_NEW_MAIL but with no folder condition.
	 */
	public int selectNewMailCount( String userID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		int count = 0;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_NEW_MAIL_COUNT );

			prepStmt.setString( 1, userID );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) count = rs.getInt( 1 );
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return count;
	}

	/**
	 * Counts all messages, read or not, in one folder of the user.
	 */
	public int selectMailCount( String userID, String folder ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		int count = 0;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_FOLDER_MAIL_COUNT );

			prepStmt.setString( 1, userID );
			prepStmt.setString( 2, folder );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) count = rs.getInt( 1 );

		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return count;
	}

	/**
	 * Removes a single message row by id; an id with no row affects nothing and raises no error.
	 */
	public void deleteMail( String mailID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( DELETE_MAIL );
			prepStmt.setInt( 1, Integer.parseInt( mailID ) );

			prepStmt.executeUpdate();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Sets message_state to the given folder name, which moves the message into that folder for
	 * the folder queries.
	 */
	public void updateMailState( String mailID, String state ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( UPDATE_MAIL_STATE );
			prepStmt.setString( 1, state );
			prepStmt.setInt( 2, Integer.parseInt( mailID ) );

			prepStmt.executeUpdate();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Overwrites the stored flag with the given value; see UPDATE_MAIL_FLAG for why callers pass
	 * the full combined flag.
	 */
	public void updateMailFlag( String mailID, int flag ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( UPDATE_MAIL_FLAG );
			prepStmt.setInt( 1, flag );
			prepStmt.setInt( 2, Integer.parseInt( mailID ) );

			prepStmt.executeUpdate();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * The caller supplies pop3ID and it is inserted as is; the display name goes through
	 * EBString.idb while the address, hosts, account and password are written unchanged.
	 */
	public void insertPOP3Account( String pop3ID, POP3Account pop3Account ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( INSERT_POP3 );

			prepStmt.setInt( 1, Integer.parseInt( pop3ID ) );
			prepStmt.setInt( 2, Integer.parseInt( pop3Account.getUserID() ) );
			prepStmt.setString( 3, EBString.idb( pop3Account.getDispName() ) );
			prepStmt.setString( 4, pop3Account.getAddress() );
			prepStmt.setString( 5, pop3Account.getSMTPHost() );
			prepStmt.setString( 6, pop3Account.getPOP3Host() );
			prepStmt.setString( 7, pop3Account.getAccount() );
			prepStmt.setString( 8, pop3Account.getPassword() );
			// Keep and auth settings are stored as 1 or 0 and read back as true only for 1.
			prepStmt.setInt( 9, pop3Account.isKeep() ? 1 : 0 );
			prepStmt.setInt( 10, pop3Account.isAuth() ? 1 : 0 );

			prepStmt.executeUpdate();

		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( prepStmt != null ) prepStmt.close();
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Builds one POP3Account per row for the user, reading columns by name; pop3ID comes from each
	 * row and userID is set from the argument.
	 */
	public POP3Account[] selectUserPOP3Account( String userID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ArrayList pop3List = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( SELECT_USER_POP3 );

			prepStmt.setInt( 1, Integer.parseInt( userID ) );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) {
				pop3List = new ArrayList();
				POP3Account pa = null;
				do {
					boolean keepFlag = ( rs.getInt( "keep_flag" ) == 1 );
					boolean authFlag = ( rs.getInt( "auth_flag" ) == 1 );
					pa = new POP3Account( EBString.odb( rs.getString( "disp_name" ) ), rs.getString( "address" ),
							rs.getString( "smtp_host" ), rs.getString( "pop3_host" ), rs.getString( "account" ), rs
									.getString( "password" ), keepFlag, authFlag );
					pa.pop3ID = rs.getString( "pop3_id" );
					pa.userID = userID;
					pop3List.add( pa );
				}
				while ( rs.next() );
			}

			// Without a row the list stays null and a zero-length array is returned, so callers
			// never receive null.
			return ( pop3List != null ) ? (POP3Account[]) pop3List.toArray( new POP3Account[0] ) : new POP3Account[0];
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Returns null when no account has this id; otherwise userID is taken from the row and pop3ID
	 * from the argument.
	 */
	public POP3Account selectPOP3Account( String pop3ID ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		POP3Account pa = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( SELECT_ANY_POP3 );

			prepStmt.setInt( 1, Integer.parseInt( pop3ID ) );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) {
				boolean keepFlag = ( rs.getInt( "keep_flag" ) == 1 );
				boolean authFlag = ( rs.getInt( "auth_flag" ) == 1 );
				pa = new POP3Account( EBString.odb( rs.getString( "disp_name" ) ), rs.getString( "address" ), rs
						.getString( "smtp_host" ), rs.getString( "pop3_host" ), rs.getString( "account" ), rs
						.getString( "password" ), keepFlag, authFlag );
				pa.pop3ID = pop3ID;
				pa.userID = rs.getString( "user_id" );
			}

			return pa;
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Rewrites every settings column of one account; the bind order follows UPDATE_POP3, with the
	 * id bound last as parameter 9.
	 */
	public void updatePOP3Account( String pop3ID, POP3Account pop3Account ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( UPDATE_POP3 );

			prepStmt.setString( 1, EBString.idb( pop3Account.getDispName() ) );
			prepStmt.setString( 2, pop3Account.getAddress() );
			prepStmt.setString( 3, pop3Account.getSMTPHost() );
			prepStmt.setString( 4, pop3Account.getPOP3Host() );
			prepStmt.setString( 5, pop3Account.getAccount() );
			prepStmt.setString( 6, pop3Account.getPassword() );
			prepStmt.setInt( 7, pop3Account.isKeep() ? 1 : 0 );
			prepStmt.setInt( 8, pop3Account.isAuth() ? 1 : 0 );
			prepStmt.setInt( 9, Integer.parseInt( pop3ID ) );

			prepStmt.executeUpdate();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Removes one POP3 account row by id; an unknown id affects nothing.
	 */
	public void deletePOP3Account( String pop3ID ) {

		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = this.datasource.getConnection();
			prepStmt = conn.prepareStatement( DELETE_POP3 );

			prepStmt.setInt( 1, Integer.parseInt( pop3ID ) );

			prepStmt.executeUpdate();
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * The keyword is matched against sender, recipient and subject joined with no separator, so a
	 * match can span two fields: a sender ending in "ab" followed by a recipient starting with
	 * "cd" matches "bcd". MySQL concat returns NULL when any part is NULL, so such rows never
	 * match.
	 */
	private static String SELECT_MAIL_BY_KEYWOARD = " SELECT message_id, sender, recipient, message_flag, subject, send_date, receive_date, size, attachment "
			+ "FROM ebwebmail_message WHERE user_id = ? AND message_state = ? AND concat(sender, recipient, subject) LIKE ?";

	/**
	 * Searches one folder of the user; the keyword passes through EBString.idb and is wrapped in %
	 * on both sides, and any % or _ inside it still act as LIKE wildcards.
	 */
	public EBMail[] selectMailByKeyword( String userID, String folder, EBString keyword ) {
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ArrayList mails = null;
		EBMail mail = null;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_MAIL_BY_KEYWOARD );
			prepStmt.setInt( 1, Integer.parseInt( userID ) );
			prepStmt.setString( 2, folder );
			prepStmt.setString( 3, "%" + EBString.idb( keyword ) + "%" );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) {
				mails = new ArrayList();
				do {
					mail = new EBMail( userID );
					mail.mid = rs.getString( 1 );
					mail.setSender( EBString.odb( rs.getString( 2 ) ) );
					mail.setRecipient( EBString.odb( rs.getString( 3 ) ) );
					mail.setMailFlag( rs.getInt( 4 ) );
					mail.setSubject( EBString.odb( rs.getString( 5 ) ) );
					mail.setSendDate( new java.util.Date( rs.getTimestamp( 6 ).getTime() ) );
					mail.setRcvdDate( new java.util.Date( rs.getTimestamp( 7 ).getTime() ) );
					mail.setSize( rs.getInt( 8 ) );
					mail.asAttachment( ( rs.getInt( 9 ) == 1 ) );
					mails.add( mail );
				}
				while ( rs.next() );
			}
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return mails != null ? (EBMail[]) mails.toArray( new EBMail[mails.size()] ) : new EBMail[0];
	}

	/**
	 * Looks up the account column by its own value through SQLUtil.select and returns the first
	 * value found, or null when there is none.
	 */
	public String selectAccountByName( String account ) {
		Connection conn = null;
		Object[] accounts = null;

		try {
			conn = this.datasource.getConnection();

			accounts = SQLUtil.select( conn, "ebwebmail_account", "account", "account", account );

		}
		catch ( SQLException sqle ) {
			log.warn( "ebwebmail insert account : ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return accounts.length > 0 ? (String) accounts[0] : null;
	}

	/**
	 * Returns the first account name stored for the user id, or null when the user has no row.
	 */
	public String selectAccountByUserID( String userID ) {
		Connection conn = null;
		Object[] accounts = null;

		try {
			conn = this.datasource.getConnection();

			accounts = SQLUtil.select( conn, "ebwebmail_account", "account", "user_id", userID );

		}
		catch ( SQLException sqle ) {
			log.warn( "ebwebmail insert account : ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return accounts.length > 0 ? (String) accounts[0] : null;
	}

	/**
	 * Inserts a user id and account pair through SQLUtil.insert, whose column and value arrays are
	 * matched by position.
	 */
	public void insertAccount( String userID, String account ) {
		Connection conn = null;

		try {
			conn = this.datasource.getConnection();

			SQLUtil.insert( conn, "ebwebmail_account", new String[] { "user_id", "account" }, new String[] { userID,
					account } );

		}
		catch ( SQLException sqle ) {
			log.warn( "ebwebmail insert account : ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Removes the account row or rows for the user id through SQLUtil.delete.
	 */
	public void deleteAccount( String userID ) {
		Connection conn = null;

		try {
			conn = this.datasource.getConnection();

			SQLUtil.delete( conn, "ebwebmail_account", "user_id", userID );

		}
		catch ( SQLException sqle ) {
			log.warn( "ebwebmail delete account : ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
			}
			catch ( Exception ignore ) {
			}
		}
	}

	/**
	 * Counts unread messages in one folder of the user, applying the same bit test as
	 * SELECT_NEW_MAIL to any folder name given.
	 */
	public int selectNewMailCount( String userID, String folder ) {

		Connection conn = null;
		PreparedStatement prepStmt = null;
		int count = 0;

		try {
			conn = this.datasource.getConnection();

			prepStmt = conn.prepareStatement( SELECT_NEW_MAIL_COUNT2 );

			prepStmt.setString( 1, userID );
			prepStmt.setString( 2, folder );

			ResultSet rs = prepStmt.executeQuery();

			if ( rs.next() ) count = rs.getInt( 1 );
		}
		catch ( SQLException sqle ) {
			log.warn( "occur sql exception ", sqle );
			throw new EBFatalError( sqle.getMessage(), sqle );
		}
		catch ( EBServiceException ebse ) {
			log.warn( ebse );
			throw new EBFatalError( ebse.getMessage(), ebse );
		}
		finally {
			try {
				if ( !conn.isClosed() ) conn.close();
				prepStmt.close();
			}
			catch ( Exception ignore ) {
			}
		}

		return count;
	}

}
