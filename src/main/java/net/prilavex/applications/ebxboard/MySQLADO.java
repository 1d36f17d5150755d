/*
 * Stores and reads board forums, threads, messages and attached files in the MySQL tables
 * board_forum, board_thread, board_message and board_file through JDBC, and lists forum-managing
 * roles from the ACL service. Each database method takes a connection from the DataSource given to
 * setDataSource, runs one prepared statement and closes the statement and connection in finally.
 * Filtered queries share one pattern: each non-null argument appends an "and"-joined clause,
 * string values are collected and bound in order by bindParameters, and dates and flags are
 * written straight into the SQL text; a caller's sort clause passes through checkOrder first. Most
 * write methods log and swallow SQLException and wrap any other exception in EBFatalError, while
 * reads wrap every failure. Array and list lookups return null rather than an empty result when
 * nothing matches.
 */
package net.prilavex.applications.ebxboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * The only state is the data source reference and the logger; every method opens and closes its
 * own connection, so no connection or statement is held between calls.
 */
public class MySQLADO implements ADO {
	/**
	 * Must be set through setDataSource before any database method runs; while it is null,
	 * getConnection fails with a NullPointerException, which most methods log and rethrow as
	 * EBFatalError.
	 */
	private DataSource datasource;

	private Logger log = Logger.getLogger(MySQLADO.class);

	public void setDataSource(DataSource datasrc) {
		this.datasource = datasrc;
	}

	/**
	 * Rewrites only root_msg_id of the row matching the thread id; forum, dates and publish flag
	 * keep their stored values. This is how a thread inserted by addThread with root id 0 later
	 * gets its real root message.
	 */
	public void updateThread(Thread thread) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "update board_thread set root_msg_id=? where thread_id=?";
			pstmt = con.prepareStatement(sql);

			pstmt.setInt(1, Integer.valueOf(thread.getRootMessageId()).intValue());
			pstmt.setInt(2, Integer.valueOf(thread.getId()).intValue());

			pstmt.execute();

		} catch (SQLException e) {
			log.warn("Failed to update thread of '" + thread.getId() + "' !");
		} catch (Exception e) {
			log.warn("Failed to update thread !");
			throw new EBFatalError(e);
		} finally {
			// pstmt or con is still null when getConnection or prepareStatement failed; the
			// NullPointerException from close is absorbed by the empty catch, as are close errors,
			// so cleanup never throws out of finally.
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Rewrites name and description only; parent id and creation date stay as stored.
	 */
	public void updateForum(Forum forum) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "update board_forum set name=?,description=? where forum_id=?";
			pstmt = con.prepareStatement(sql);

			// Text columns pass through EBString.idb here as in every insert, while the read
			// methods pass stored text through EBString.odb.
			pstmt.setString(1, EBString.idb(forum.getName()));
			pstmt.setString(2, EBString.idb(forum.getDescription()));
			pstmt.setInt(3, Integer.valueOf(forum.getId()).intValue());

			pstmt.execute();
		} catch (SQLException e) {
			log.warn("Failed to update forum of '" + forum.getName().disp()
					+ "' !");
		} catch (Exception e) {
			log.warn("Failed to update forum !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs getForum with the forum's name and parent id before inserting; if that lookup fails it
	 * throws EBFatalError and nothing is written. The insert binds all five board_forum columns by
	 * position: id, parent id, name, description, creation date, the same positions getForum reads
	 * back.
	 */
	public void addForum(Forum forum) {
		// the lookup result is not used
		getForum(null, forum.getName().iso(),
				forum.getParentId());

		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "insert into board_forum values(?,?,?,?,?)";
			pstmt = con.prepareStatement(sql);

			pstmt.setInt(1, Integer.valueOf(forum.getId()).intValue());
			pstmt.setInt(2, Integer.valueOf(forum.getParentId()).intValue());
			pstmt.setString(3, EBString.idb(forum.getName()));
			pstmt.setString(4, EBString.idb(forum.getDescription()));
			// The creation date must be non-null; a null Date gives a NullPointerException, which
			// is not an SQLException and so ends in EBFatalError.
			pstmt.setTimestamp(5, new Timestamp(forum.getCreationDate()
					.getTime()));

			pstmt.execute();

		} catch (SQLException e) {
			// An insert the database rejects is logged as an error and otherwise ignored.
			log
					.error("Failed to add forum of '" + forum.getName().disp()
							+ "' !");
		} catch (Exception e) {
			log.error("Failed to add forum !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Binds all six board_thread columns by position: thread id, forum id, root message id,
	 * creation date, expiry date and publish flag, the order in which getThread and
	 * getExpiredThread read them.
	 */
	public void addThread(Thread thread) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();

			String sql = "insert into board_thread values(?,?,?,?,?,?)";
			pstmt = con.prepareStatement(sql);

			pstmt.setInt(1, Integer.valueOf(thread.getId()).intValue());
			pstmt.setInt(2, Integer.valueOf(thread.getForumId()).intValue());
			// A thread can be stored before its root message exists: a null root id is written as
			// 0, and updateThread sets the real id later.
			int root_msg_id = (thread.getRootMessageId() == null) ? 0 : Integer
					.valueOf(thread.getRootMessageId()).intValue();
			pstmt.setInt(3, root_msg_id);
			pstmt.setTimestamp(4, new Timestamp(thread.getCreationDate()
					.getTime()));
			pstmt.setTimestamp(5, new Timestamp(thread.getExpiredDate()
					.getTime()));
			// The flag is stored as 1 or 0; the readers treat only the text "1" as published, and
			// getThreadCount filters with the literals publish = 1 or publish = 0.
			pstmt.setInt(6, (thread.isPublish() ? 1 : 0));

			// add thread
			try {
				// Only execute is guarded by this SQLException catch; an SQLException from
				// getConnection or prepareStatement falls to the outer catch and becomes
				// EBFatalError.
				pstmt.execute();
			} catch (SQLException ex) {
				log.error("Failed to add thread of '" + thread.getId() + "' !");
			}

		} catch (Exception e) {
			log.error("Failed to add thread !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Binds the eight board_message columns by position: message id, forum id, thread id, parent
	 * id, author, subject, body and creation date, the positions the six-argument getMessage reads
	 * back.
	 */
	public void addMessage(Message message) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "insert into board_message values(?,?,?,?,?,?,?,?)";
			pstmt = con.prepareStatement(sql);

			pstmt.setInt(1, Integer.valueOf(message.getId()).intValue());
			pstmt.setInt(2, Integer.valueOf(message.getForumId()).intValue());
			pstmt.setInt(3, Integer.valueOf(message.getThreadId()).intValue());
			// A parent id of 0 marks the root message of a thread; SELECT_LAST_THREAD picks
			// subjects from rows with parent_id = 0.
			pstmt.setInt(4, Integer.valueOf(message.getParentId()).intValue());
			pstmt.setInt(5, Integer.valueOf(message.getAuthor()).intValue());
			pstmt.setString(6, EBString.idb(message.getSubject()));
			pstmt.setString(7, EBString.idb(message.getBody()));
			pstmt.setTimestamp(8, new Timestamp(message.getCreationDate()
					.getTime()));

			pstmt.execute();

		} catch (SQLException e) {
			log
					.error("Failed to add message of '" + message.getId()
							+ "' !");
		} catch (Exception e) {
			log.error("Failed to add message !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * board_file holds four columns, so a ForumFile's forum and thread ids are not stored here;
	 * getForumFile returns them as null. The physical name is bound as given, without
	 * EBString.idb.
	 */
	public void addForumFile(ForumFile forumFile) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "insert into board_file values(?,?,?,?)";
			pstmt = con.prepareStatement(sql);

			pstmt.setInt(1, Integer.valueOf(forumFile.getId()).intValue());
			pstmt.setInt(2, Integer.valueOf(forumFile.getMessageId()).intValue());
			pstmt.setString(3, EBString.idb(forumFile.getName()));
			pstmt.setString(4, forumFile.getPhysicalName());

			pstmt.execute();

		} catch (SQLException e) {
			log.error("Failed to add forum file of '" + forumFile.getId()
					+ "' !");
		} catch (Exception e) {
			log.error("Failed to forum file !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A null thread id gives 0 without touching the database. Otherwise count(*) yields exactly
	 * one row, so the single rs.next() always lands on the count.
	 */
	public int getMessageCount(String threadId) {
		if (threadId == null)
			return 0;

		int rowCount = 0;

		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "select count(*) from board_message where thread_id = ?";
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, threadId);

			ResultSet rs = pstmt.executeQuery();
			rs.next();

			rowCount = rs.getInt(1);

		} catch (Exception e) {
			log.warn("Failed to get message count ! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

		return rowCount;

	}

	/**
	 * Counts threads matching every non-null filter; with all filters null the statement counts
	 * every row. Example: forumId "3" and publish TRUE give "select count(*) from board_thread
	 * where forum_id = ? and publish = 1" with params ["3"].
	 */
	public int getThreadCount(String threadId, String forumId,
			String rootMessageId, Date creationDate, Date expiredDate,
			Boolean publish, String order) {
		int rowCount = 0;

		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "select count(*) from board_thread ";

			String condition = null;
			List params = new ArrayList();
			// " where" is appended only when at least one filter is set, and each filter branch
			// then assigns condition, so condition is non-null whenever it is appended below.
			if ((rootMessageId != null || threadId != null || forumId != null
					|| creationDate != null || expiredDate != null || publish != null)) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				// Clauses are built in a fixed order: root message, forum, thread. Each string
				// value is added to params in that same order, which bindParameters relies on to
				// match the '?' marks.
				if (rootMessageId != null) {
					condition = new StringBuffer().append(
							" root_msg_id = ?").toString();
					params.add(rootMessageId);
				}

				if (forumId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and forum_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" forum_id = ?")
								.toString();
					params.add(forumId);
				}
				if (threadId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and thread_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" thread_id = ?")
								.toString();
					params.add(threadId);
				}
				// Dates are not bound but written as quoted Timestamp.toString text, so they add
				// no '?' and no params entry; the database compares the column for exact equality
				// with that value.
				if (creationDate != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and create_date = '").append(
										new Timestamp(creationDate.getTime())).append("'").toString();
					else
						condition = new StringBuffer().append(
								" create_date = '").append(new Timestamp(creationDate.getTime()))
								.append("'").toString();
				}
				if (expiredDate != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and expire_date = '").append(
										new Timestamp(expiredDate.getTime())).append("'").toString();
					else
						condition = new StringBuffer().append(
								" expire_date = '").append(new Timestamp(expiredDate.getTime()))
								.append("'").toString();
				}
				// The flag is written as a literal 1 or 0 rather than bound.
				if (publish != null) {
					if (condition != null) {
						String tempstr = (publish.booleanValue()) ? " and publish = 1"
								: " and publish = 0";
						condition = new StringBuffer().append(condition)
								.append(tempstr).toString();
					} else {
						condition = (publish.booleanValue()) ? " publish = 1"
								: " publish = 0";
					}
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			// Without any filter the SQL is the bare count and params is empty, so bindParameters
			// binds nothing.
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			ResultSet rs = pstmt.executeQuery();
			rs.next();

			rowCount = rs.getInt(1);

		} catch (Exception e) {
			log.warn("Failed to get thread count ! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

		return rowCount;
	}

	/**
	 * Opens a where clause only when forumId or rootId is set; with both null, forumName adds no
	 * filter and every forum is returned. Example: getForum(null, "News", "0") builds " where
	 * parent_id = ? and name = ?" with params ["0", "News"].
	 */
	public Forum[] getForum(String forumId, String forumName, String rootId) {
		ArrayList forumList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "select * from board_forum ";

			String condition = null;
			List params = new ArrayList();
			if (forumId != null || rootId != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (forumId != null) {
					condition = new StringBuffer().append(" forum_id=?")
							.toString();
					params.add(forumId);
				}
				if (rootId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and parent_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" parent_id = ?")
								.toString();
					params.add(rootId);
				}
				if (forumName != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and name = ?")
								.toString();
					else
						condition = new StringBuffer().append(" name = ?")
								.toString();
					params.add(forumName);
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			String tmp_forumId = "";
			String tmp_parentId = "";
			EBString tmp_name = null;
			EBString tmp_description = null;
			Date tmp_creationDate = null;

			Forum forum = null;
			int i = 0;
			ResultSet rs = pstmt.executeQuery();

			// Reads columns by position in the order addForum inserts them; a row with a null
			// creation timestamp gives a NullPointerException that ends in EBFatalError.
			while (rs.next()) {
				tmp_forumId = rs.getString(1);
				tmp_parentId = rs.getString(2);
				tmp_name = EBString.odb(rs.getString(3));
				tmp_description = EBString.odb(rs.getString(4));
				tmp_creationDate = new Date(rs.getTimestamp(5).getTime());

				forum = new Forum(tmp_forumId, tmp_parentId, tmp_name,
						tmp_description, tmp_creationDate);
				forumList.add(forum);
				i++;
			}

		}

		catch (Exception e) {
			log.warn("Failed to get forum! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		// An empty result is returned as null, not as a zero-length array, so callers must check
		// for null.
		return (forumList.isEmpty()) ? null : (Forum[]) forumList
				.toArray(new Forum[0]);
	}

	/**
	 * 
	 * @param threadId
	 * @param forumId
	 * @param order
	 * @param startpos
	 *            first row offset, starting at 0
	 * @param count
	 *            number of rows, -1 for no limit
	 */
	public Thread[] getExpiredThread(String threadId, String forumId,
			String order, Boolean expired, int startpos, int count) {
		// A count of -1 is replaced below by 268435455 before the limit is built, so startpos 0
		// with count -1 ends the SQL with " limit 0,268435455".
		ArrayList threadList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;

		/* -1 means no limit */
		if (count == -1)
			count = 268435455;

		try {
			con = datasource.getConnection();
			String sql = "select * from board_thread ";

			String condition = null;
			List params = new ArrayList();
			// Any non-null expired, TRUE or FALSE, adds the filter expire_date <= now, with the
			// current time taken when the SQL is built and written as a Timestamp literal.
			if (threadId != null || forumId != null || expired != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (threadId != null) {
					condition = new StringBuffer().append(" thread_id = ?")
							.toString();
					params.add(threadId);
				}

				if (forumId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and forum_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" forum_id = ?")
								.toString();
					params.add(forumId);
				}
				if (expired != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and expire_date <='").append(
										new Timestamp(new Date().getTime())
												.toString()).append("'")
								.toString();
					else
						condition = new StringBuffer().append(
								" expire_date <='").append(
								new Timestamp(new Date().getTime()).toString())
								.append("'").toString();

				}
				// Sorting is attached only inside the filtered branch; with no filter the SQL has
				// only the limit and no order by. A caller's order goes through checkOrder, and
				// the default is newest creation date first.
				if (order != null) {
					condition = new StringBuffer().append(condition).append(
							" order by ").append(checkOrder(order)).toString();
				} else {
					condition = new StringBuffer().append(condition).append(
							" order by create_date desc ").toString();
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			// MySQL's limit takes the offset, then the row count: startpos 20 with count 10 gives
			// " limit 20,10", rows 21 to 30 of the result.
			sql = new StringBuffer().append(sql).append(" limit ").append(
					startpos).append(",").append(count).toString();

			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			String tmp_threadId = "";
			String tmp_forumId = "";
			String tmp_rootMessageId = null;
			Date tmp_creationDate = null;
			Date tmp_expiredDate = null;
			String tmp_publish = "";

			Thread thread = null;
			int i = 0;
			ResultSet rs = pstmt.executeQuery();

			// Columns are read by position in the order addThread inserts them; the publish flag
			// is true only when column 6 reads exactly "1".
			while (rs.next()) {
				tmp_threadId = rs.getString(1);
				tmp_forumId = rs.getString(2);
				tmp_rootMessageId = rs.getString(3);
				tmp_creationDate = new Date(rs.getTimestamp(4).getTime());
				tmp_expiredDate = new Date(rs.getTimestamp(5).getTime());
				tmp_publish = rs.getString(6);

				thread = new Thread(tmp_threadId, tmp_forumId,
						tmp_rootMessageId, tmp_creationDate, tmp_expiredDate,
						tmp_publish.equals("1"));
				threadList.add(thread);
				i++;
			}

		} catch (Exception e) {
			log.error("Failed to get expired thread ! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		return (threadList.isEmpty()) ? null : (Thread[]) threadList
				.toArray(new Thread[0]);
	}

	/**
	 * Applies the same filters as getThreadCount, then ordering and a limit as in
	 * getExpiredThread. Example: getThread(null, "3", null, null, null, Boolean.TRUE, null, 0, -1)
	 * builds " where forum_id = ? and publish = 1 order by create_date desc  limit 0,268435455"
	 * with params ["3"].
	 */
	public Thread[] getThread(String threadId, String forumId,
			String rootMessageId, Date creationDate, Date expiredDate,
			Boolean publish, String order, int startpos, int count) {
		ArrayList threadList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;

		if (count == -1)
			count = 268435455;

		try {
			con = datasource.getConnection();
			String sql = "select * from board_thread ";

			String condition = null;
			List params = new ArrayList();

			if ((rootMessageId != null || threadId != null || forumId != null
					|| creationDate != null || expiredDate != null || publish != null)) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (rootMessageId != null) {
					condition = new StringBuffer().append(
							" root_msg_id = ?").toString();
					params.add(rootMessageId);
				}

				if (forumId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and forum_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" forum_id = ?")
								.toString();
					params.add(forumId);
				}
				if (threadId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and thread_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" thread_id = ?")
								.toString();
					params.add(threadId);
				}
				if (creationDate != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and create_date = '").append(
										new Timestamp(creationDate.getTime())).append("'").toString();
					else
						condition = new StringBuffer().append(
								" create_date = '").append(new Timestamp(creationDate.getTime()))
								.append("'").toString();
				}
				if (expiredDate != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and expire_date = '").append(
										new Timestamp(expiredDate.getTime())).append("'").toString();
					else
						condition = new StringBuffer().append(
								" expire_date = '").append(new Timestamp(expiredDate.getTime()))
								.append("'").toString();
				}
				if (publish != null) {
					if (condition != null) {
						String tempstr = (publish.booleanValue()) ? " and publish = 1"
								: " and publish = 0";
						condition = new StringBuffer().append(condition)
								.append(tempstr).toString();
					} else {
						condition = (publish.booleanValue()) ? " publish = 1"
								: " publish = 0";
					}
				}

				// As in getExpiredThread, order by is added only when some filter is set; an
				// unfiltered call gets just the limit.
				if (order != null) {
					condition = new StringBuffer().append(condition).append(
							" order by ").append(checkOrder(order)).toString();

				} else {
					condition = new StringBuffer().append(condition).append(
							" order by create_date desc ").toString();
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			sql = new StringBuffer().append(sql).append(" limit ").append(
					startpos).append(",").append(count).toString();

			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			String tmp_threadId = "";
			String tmp_forumId = "";
			String tmp_rootMessageId = null;
			Date tmp_creationDate = null;
			Date tmp_expiredDate = null;
			String tmp_publish = "";

			Thread thread = null;
			int i = 0;
			ResultSet rs = pstmt.executeQuery();

			while (rs.next()) {
				tmp_threadId = rs.getString(1);
				tmp_forumId = rs.getString(2);
				tmp_rootMessageId = rs.getString(3);
				tmp_creationDate = new Date(rs.getTimestamp(4).getTime());
				tmp_expiredDate = new Date(rs.getTimestamp(5).getTime());
				tmp_publish = rs.getString(6);

				thread = new Thread(tmp_threadId, tmp_forumId,
						tmp_rootMessageId, tmp_creationDate, tmp_expiredDate,
						tmp_publish.equals("1"));
				threadList.add(thread);
				i++;
			}

		} catch (Exception e) {
			log.error("Failed to get thread ! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

		return (threadList.isEmpty()) ? null : (Thread[]) threadList
				.toArray(new Thread[0]);

	}

	/**
	 * Returns only subjects, each passed through EBString.odb and then disp(). No order by is
	 * added, so the list follows the database's row order.
	 */
	public List getMessage(String forumId, EBString subject) {
		ArrayList messagesList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = datasource.getConnection();
			String sql = "select subject from board_message";

			String condition = null;
			List params = new ArrayList();
			if (forumId != null || subject != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (forumId != null) {
					condition = new StringBuffer().append(" forum_id = ?")
							.toString();
					params.add(forumId);
				}
				if (subject != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and subject ").append(
										"like ?").toString();
					else
						condition = new StringBuffer().append(" subject like ?")
								.toString();
					// The stored form of the subject is wrapped in % on both sides, so it matches
					// anywhere in the column; any % or _ inside the subject also acts as a LIKE
					// wildcard.
					params.add("%" + EBString.idb(subject) + "%");
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			int i = 0;
			ResultSet rs = pstmt.executeQuery();

			while (rs.next()) {

				EBString temp = EBString.odb(rs.getString(1));
				messagesList.add(temp.disp());
				i++;
			}

		} catch (Exception e) {
			log.error("Failed to get message! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

		return (messagesList.isEmpty()) ? null : messagesList;
	}

	/**
	 * Searches messages by author, subject and creation date range.
	 * 
	 * @return list of {message_id, thread_id, author, subject, create_date}
	 *         rows, or null if none
	 */
	public List getMessage(String author, EBString subject, String order,
			Date begin, Date end) {
		ArrayList messagesList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = datasource.getConnection();
			String sql = "select message_id,thread_id,author,subject,create_date from board_message ";

			String condition = null;
			List params = new ArrayList();
			if (author != null || subject != null || begin != null
					|| end != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (author != null) {
					condition = new StringBuffer().append(" author = ?")
							.toString();
					params.add(author);
				}

				if (subject != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and subject like ?")
								.toString();
					else
						condition = new StringBuffer().append(
								" subject like ?").toString();
					params.add("%" + EBString.idb(subject) + "%");
				}
				// begin and end are inclusive bounds written as quoted Timestamp literals; either
				// may be null for an open-ended range.
				if (begin != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and create_date >='").append(
										new Timestamp(begin.getTime())
												.toString()).append("'")
								.toString();
					else
						condition = new StringBuffer()
								.append(" create_date >='").append(
										new Timestamp(begin.getTime())
												.toString()).append("'")
								.toString();
				}

				if (end != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and create_date <='").append(
										new Timestamp(end.getTime()).toString())
								.append("'").toString();
					else
						condition = new StringBuffer().append(
								" create_date <='").append(
								new Timestamp(end.getTime()).toString()).append(
								"'").toString();
				}
				// The default sort is newest creation date first; an unfiltered call gets no order
				// by at all.
				if (order != null) {
					condition = new StringBuffer().append(condition).append(
							" order by ").append(checkOrder(order)).toString();
				} else {
					condition = new StringBuffer().append(condition).append(
							" order by create_date desc ").toString();

				}
				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			String tmp_messageId = "";
			String tmp_threadId = "";
			String tmp_author = "";
			String tmp_subject = "";
			String tmp_creationDate = "";

			int i = 0;
			// Dates come back as text in the form year/month/day hour:minute:second, not as Date
			// objects.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			ResultSet rs = pstmt.executeQuery();

			while (rs.next()) {
				tmp_messageId = rs.getString(1);
				tmp_threadId = rs.getString(2);
				tmp_author = rs.getString(3);
				tmp_subject = EBString.odb(rs.getString(4)).disp();
				tmp_creationDate = formatter
						.format(new Date(rs.getTimestamp(5).getTime()));

				String[] stringList = { tmp_messageId, tmp_threadId,
						tmp_author, tmp_subject, tmp_creationDate };

				messagesList.add(stringList);
				i++;

			}

		} catch (Exception e) {
			log.error("Failed to get message! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

		return (messagesList.isEmpty()) ? null : messagesList;
	}

	/**
	 * Returns full Message objects matching every non-null id filter and author. Example: threadId
	 * "12" alone builds " where thread_id = ? order by message_id", so a thread's messages come
	 * back oldest id first.
	 */
	public Message[] getMessage(String messageId, String threadId,
			String forumId, String parentId, String author, String order) {
		ArrayList messagesList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = datasource.getConnection();
			String sql = "select * from board_message ";

			String condition = null;
			List params = new ArrayList();
			if (messageId != null || threadId != null || forumId != null
					|| parentId != null || author != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				// Clauses are built in the order parent, forum, thread, message, author, and
				// params gets each value in that same order for bindParameters.
				if (parentId != null) {
					condition = new StringBuffer().append(" parent_id = ?")
							.toString();
					params.add(parentId);
				}

				if (forumId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and forum_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" forum_id = ?")
								.toString();
					params.add(forumId);
				}
				if (threadId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and thread_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" thread_id = ?")
								.toString();
					params.add(threadId);
				}
				if (messageId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and message_id = ?")
								.toString();
					else
						condition = new StringBuffer()
								.append(" message_id = ?")
								.toString();
					params.add(messageId);
				}
				if (author != null) {

					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and author = ?")
								.toString();
					else
						condition = new StringBuffer().append(" author = ?")
								.toString();
					params.add(author);
				}

				// A caller's order must pass checkOrder; otherwise the sort is ascending
				// message_id when a thread is given and descending message_id for other filters.
				if (order != null) {
					condition = new StringBuffer().append(condition).append(
							" order by ").append(checkOrder(order)).toString();
				} else {
					// Inside this else order is already null, so only threadId decides the
					// direction.
					if (threadId != null && order == null) {
						condition = new StringBuffer().append(condition)
								.append(" order by message_id").toString();
					} else {
						condition = new StringBuffer().append(condition)
								.append(" order by message_id desc ")
								.toString();
					}
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			String tmp_messageId = "";
			String tmp_threadId = "";
			String tmp_forumId = "";
			String tmp_parentId = "";
			String tmp_author = "";
			EBString tmp_subject = null;
			EBString tmp_body = null;
			Date tmp_creationDate = null;
			ForumFile[] tmp_refFiles = null;

			Message message = null;
			int i = 0;
			ResultSet rs = pstmt.executeQuery();

			while (rs.next()) {
				// Column 2 is the forum id and column 3 the thread id, the positions addMessage
				// binds them to.
				tmp_messageId = rs.getString(1);
				tmp_forumId = rs.getString(2);
				tmp_threadId = rs.getString(3);
				tmp_parentId = rs.getString(4);
				tmp_author = rs.getString(5);
				tmp_subject = EBString.odb(rs.getString(6));
				tmp_body = EBString.odb(rs.getString(7));
				tmp_creationDate = new Date(rs.getTimestamp(8).getTime());

				if (tmp_refFiles != null) {
					for (int j = 0; j < tmp_refFiles.length; j++) {
						tmp_refFiles[j].setForumId(tmp_forumId);
						tmp_refFiles[j].setThreadId(tmp_threadId);
					}
				}

				message = new Message(tmp_messageId, tmp_forumId, tmp_threadId,
						tmp_parentId, tmp_author, tmp_subject, tmp_body,
						tmp_creationDate, tmp_refFiles);
				messagesList.add(message);
				i++;
			}

		} catch (Exception e) {
			log.error("Failed to get message! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}

		return (messagesList.isEmpty()) ? null : (Message[]) messagesList
				.toArray(new Message[0]);
	}

	/**
	 * Filters by file id and message id; with both null every stored file is returned.
	 */
	public ForumFile[] getForumFile(String fileId, String messageId) {
		ArrayList forumFileList = new ArrayList();

		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "select * from board_file ";

			String condition = null;
			List params = new ArrayList();
			if (fileId != null || messageId != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (fileId != null) {
					condition = new StringBuffer()
							.append(" file_id = ?").toString();
					params.add(fileId);
				}
				if (messageId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and message_id = ?")
								.toString();
					else
						condition = new StringBuffer().append(" message_id = ?")
								.toString();
					params.add(messageId);
				}
				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			// store query results
			String tmp_fileId = "";
			String tmp_forumId = "";
			String tmp_threadId = "";
			String tmp_messageId = "";
			EBString tmp_name = null;
			String tmp_physicalName = null;

			ForumFile forumFile = null;
			int i = 0;
			ResultSet rs = pstmt.executeQuery();

			while (rs.next()) {
				tmp_fileId = rs.getString(1);
				tmp_messageId = rs.getString(2);
				tmp_name = EBString.odb(rs.getString(3));
				tmp_physicalName = rs.getString(4);
				// board_file holds no forum or thread id, so both are left null on each returned
				// ForumFile.
				tmp_forumId = null;
				tmp_threadId = null;

				forumFile = new ForumFile(tmp_fileId, tmp_forumId, tmp_threadId, tmp_messageId,
						tmp_name, tmp_physicalName);
				forumFileList.add(forumFile);
				i++;
			}

		} catch (Exception e) {
			log.error("Failed to get forum file ! ");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
		return (forumFileList.isEmpty()) ? null : ((ForumFile[]) forumFileList
				.toArray(new ForumFile[0]));
	}

	/**
	 * messageId is parsed with Integer.valueOf, so a null or non-numeric id throws
	 * NumberFormatException, which is logged and rethrown as EBFatalError instead of being treated
	 * as a database error.
	 */
	public void deleteMessage(String messageId) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "delete from board_message where message_id=?";

			pstmt = con.prepareStatement(sql);
			pstmt.setInt(1, Integer.valueOf(messageId).intValue());

			pstmt.execute();
		} catch (SQLException e) {
			log.error("Failed to delete message of '" + messageId + "' !");
		} catch (Exception e) {
			log.error("Failed to delete message !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * With all three arguments null, no where clause is added and the delete covers every thread.
	 * Any non-null expired, even FALSE, limits the delete to threads whose expire_date is at or
	 * before now. Example: deleteThread(null, "3", Boolean.FALSE) deletes only the expired threads
	 * of forum 3.
	 */
	public void deleteThread(String threadId, String forumId, Boolean expired) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "delete from board_thread ";

			String condition = null;
			List params = new ArrayList();
			if (threadId != null || forumId != null || expired != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (threadId != null) {
					condition = new StringBuffer().append(" thread_id=?")
							.toString();
					params.add(threadId);
				}
				if (forumId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and forum_id=?")
								.toString();
					else
						condition = new StringBuffer().append(" forum_id=?")
								.toString();
					params.add(forumId);
				}
				if (expired != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and expire_date <='").append(
										new Timestamp(new Date().getTime())
												.toString()).append("'")
								.toString();
					else
						condition = new StringBuffer().append(
								" expire_date <='").append(
								new Timestamp(new Date().getTime()).toString())
								.append("'").toString();
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);

			pstmt.execute();

		} catch (SQLException e) {
			log.error("Failed to delete thread '" + threadId + "'!");
		} catch (Exception e) {
			log.error("Failed to delete thread !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * As in deleteMessage, the id is parsed with Integer.valueOf, so a non-numeric id ends in
	 * EBFatalError rather than a logged warning.
	 */
	public void deleteForum(String forumId) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "delete from board_forum where forum_id=?";

			pstmt = con.prepareStatement(sql);
			pstmt.setInt(1, Integer.valueOf(forumId).intValue());

			pstmt.execute();

		} catch (SQLException e) {
			log.error("Failed to delete forum of '" + forumId + "' !");
		} catch (Exception e) {
			log.error("Failed to delete forum !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * With both arguments null, the SQL stays "delete from board_file" and removes every file row.
	 * The " where" text starts with a space because the base SQL has no trailing one.
	 */
	public void deleteForumFile(String forumFileId, String messageId) {
		Connection con = null;
		PreparedStatement pstmt = null;

		try {
			con = datasource.getConnection();
			String sql = "delete from board_file";

			String condition = null;
			List params = new ArrayList();
			if (forumFileId != null || messageId != null) {
				sql = new StringBuffer().append(sql).append(" where")
						.toString();

				if (forumFileId != null) {
					condition = new StringBuffer().append(" file_id=?")
							.toString();
					params.add(forumFileId);
				}
				if (messageId != null) {
					if (condition != null)
						condition = new StringBuffer().append(condition)
								.append(" and message_id=?")
								.toString();
					else
						condition = new StringBuffer().append(" message_id=?")
								.toString();
					params.add(messageId);
				}

				sql = new StringBuffer().append(sql).append(condition)
						.toString();
			}
			pstmt = con.prepareStatement(sql);
			bindParameters(pstmt, params);
			pstmt.execute();

		} catch (SQLException e) {
			log.error("Failed to delete forum file '" + forumFileId + "' !");
		} catch (Exception e) {
			log.error("Failed to delete forum file !");
			throw new EBFatalError(e);
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
			}
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Lists roles from the ACL nodes of the operation "net.prilavex.applications.ebxboard.forum."
	 * plus forumId; forumId "7" gives "...forum.7". A role is listed unless the hasPermission call
	 * with PERMISSION_FORUM_MANAGE throws; its return value is not consulted. The method returns
	 * null when no role is listed.
	 */
	public String[] getForumMaster(String forumId) {
		ArrayList forumMasterList = new ArrayList();

		// The ACL service is read from a static field of EBXboard each time, not from this object,
		// and no database connection is used.
		ACLService aclService = EBXboard.aclService;
		ACLManager am = aclService.getACLManager();
		String operation = new StringBuffer().append(
				"net.prilavex.applications.ebxboard.forum.").append(forumId)
				.toString();

		ACLNode[] aclNodes = am.getACLNodes(operation);
		if (aclNodes != null) {
			// Roles are added once per node with no duplicate check, so a role on two nodes
			// appears twice in the result.
			for (int j = 0; j < aclNodes.length; j++) {
				String role_id = aclNodes[j].getRole();
				try {
					aclService.hasPermission(role_id, operation, EBXboard.PERMISSION_FORUM_MANAGE);
					forumMasterList.add(role_id);
				} catch (Exception e) {
				}
			}
		}

		return (forumMasterList.isEmpty()) ? null : (String[]) forumMasterList
				.toArray(new String[0]);
	}

	/**
	 * Binds every collected value as a string, list index i going to position i + 1. The list must
	 * hold only Strings, in the same order as the '?' marks in the built SQL; an empty list binds
	 * nothing.
	 */
	private static void bindParameters(PreparedStatement pstmt, List params)
			throws SQLException {
		for (int i = 0; i < params.size(); i++)
			pstmt.setString(i + 1, (String) params.get(i));
	}

	/**
	 * Accepts only a comma-separated list of names made of word characters and dots, each
	 * optionally followed by asc or desc in any case. "create_date desc, thread_id" passes; text
	 * with quotes, semicolons or parentheses throws IllegalArgumentException, which the calling
	 * query turns into EBFatalError.
	 */
	private static String checkOrder(String order) {
		if (!order.matches("\\s*[\\w.]+(\\s+(?i:asc|desc))?\\s*(,\\s*[\\w.]+(\\s+(?i:asc|desc))?\\s*)*"))
			throw new IllegalArgumentException("Unsupported order: " + order);
		return order;
	}

	/**
	 * Returns at most the bound number of rows, each a thread id with the subject of its root
	 * message, the thread with the newest message first.
	 */
	public static final String SELECT_LAST_THREAD = "SELECT m.thread_id, m.subject "
			+ "  FROM board_message m, board_message r"
			+ "  WHERE m.parent_id = 0 AND r.thread_id = m.thread_id"
			+ "  GROUP BY m.thread_id, m.subject"
			+ "  ORDER BY MAX(r.message_id) DESC" + "  LIMIT 0, ?";

	/**
	 * Binds count as the limit of SELECT_LAST_THREAD and maps each thread id to its root subject
	 * in a LinkedHashMap, so iteration keeps the query's newest-first order. An empty result gives
	 * an empty map, not null. SQLException and EBServiceException are rethrown as EBFatalError
	 * carrying only the message text; other runtime exceptions pass through unwrapped.
	 */
	public Map getLatestThreads(int count) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Map threads = new LinkedHashMap();

		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_LAST_THREAD);
			pstmt.setInt(1, count);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Columns are read by label here, not by position, so the result matches the
				// aliases in SELECT_LAST_THREAD.
				Integer threadId = new Integer(rs.getInt("thread_id"));
				EBString subject = EBString.odb(rs.getString("subject"));

				threads.put(threadId, subject);
			}

			return threads;
		}

		catch (SQLException ex1) {
			log.warn(ex1);
			throw new EBFatalError(ex1.getMessage());
		} catch (EBServiceException ex2) {
			log.warn(ex2);
			throw new EBFatalError(ex2.getMessage());
		} finally {
			try {
				// Nulls are checked here because only SQLException is caught in this finally, so a
				// NullPointerException from close would propagate.
				if (pstmt != null) {
					pstmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException ignore) {
			}

		}
	}
}
