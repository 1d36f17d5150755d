/*
 * Stores and reads the schedule module's tasks, per-user task actors and notes in MySQL, using the
 * ebschedule_task, ebschedule_task_actor and ebschedule_note tables. setDataSource must be called
 * first, because each database method borrows its own connection from that DataSource, runs one or
 * a few prepared statements, and closes the statement and the connection in its finally block.
 * SQLException and EBServiceException are logged and rethrown as EBFatalError, so callers deal
 * with no checked exceptions. IDs arrive as strings and most are parsed with Integer.parseInt, and
 * text columns pass through EBString.idb on the way in and EBString.odb on the way out.
 */
package net.prilavex.applications.ebschedule;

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
 * This class represents all application data(ebschedule) interactions backed by MySQL.
 */
final public  class MySQLADO
  implements ADO{

  /**
   * Set only by setDataSource; every database method gets its connection here.
   */
  private DataSource	datasource;
  private Logger log = Logger.getLogger(MySQLADO.class);

// insert, delete and select one task SQL  begin
  static private String INSERT_TASK =
    "INSERT INTO ebschedule_task "
    + "(task_id, title, content, start_time, end_time, type, priority, frequency, creator, lastmod_time,freq_factor) "
    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";

  /**
   * SELECT * lets selectTaskByID read each column by name; task_id is bound as an int.
   */
  static private String SELECT_TASK_BY_ID =
    " SELECT * FROM ebschedule_task WHERE task_id = ? ";

  /**
   * deleteTask runs this statement and then DELETE_TASK_ACTORS on the same connection, so a task's
   * actor rows go with it.
   */
  static private String DELETE_TASK =
    " DELETE FROM ebschedule_task WHERE task_id = ? ";

  /**
   * Same text as DELETE_ALL_ACTOR; deleteTask uses this copy and deleteAllActor uses the other.
   */
  static private String DELETE_TASK_ACTORS =
    "DELETE FROM ebschedule_task_actor WHERE task_id= ? ";

  /**
   * The placeholder order, with title first, freq_factor ninth and task_id tenth, is the order
   * updateTask binds them. creator is not in the SET list, so an update never changes a task's
   * creator.
   */
  static  private String UPDATE_TASK =
    " UPDATE ebschedule_task SET " +
    "title = ?, content = ?, start_time = ?, end_time = ?, type = ?, priority = ?, frequency = ?, lastmod_time = ?,freq_factor= ?  " +
    "WHERE task_id = ?";
    
  /**
   * The creator column comes back as a string to selectCreatorByTaskID.
   */
  static private String SELECT_CREATOR_BY_TASKID =
   "SELECT creator FROM ebschedule_task WHERE task_id = ?";
   
   // insert, delete and select one task SQL  end
  
  //3 insert, delete and select task actor SQL  begin
  
  static private String SELECT_ACTOR_BY_ID =
    " SELECT * FROM ebschedule_task_actor WHERE actor_id= ?";

  /**
   * Finds an actor row by the pair of task and user; used by the two-argument selectActorByID.
   */
  static private String SELECT_ACTOR_BY_USERID =
    " SELECT * FROM ebschedule_task_actor WHERE task_id = ? AND user_id= ?";

  /**
   * Returns every actor row of one task for selectActorsByTaskID.
   */
  static private String SELECT_ACTOR_BY_TASKID =
    "SELECT * FROM ebschedule_task_actor WHERE task_id = ? ";
  
  /**
   * The six placeholders follow the column order, and insertActor binds them in that order;
   * actor_id is supplied by the caller and is not generated here.
   */
  static private String INSERT_ACTOR =
    "INSERT INTO ebschedule_task_actor "
    + "(actor_id, task_id, user_id, state, progress_rate, progress_memo)"
    + " VALUES (?, ?, ?, ?, ?, ?) ";

  /**
   * Removes a single actor row by its own ID.
   */
  static private String DELETE_ACTOR =
    "DELETE FROM ebschedule_task_actor WHERE actor_id = ? ";

  /**
   * Removes every actor of a task but leaves the task row itself.
   */
  static private String DELETE_ALL_ACTOR =
    "DELETE FROM ebschedule_task_actor WHERE task_id = ? ";

  /**
   * Only state, progress rate and memo can change, so through this class an actor row keeps its
   * task and user once inserted.
   */
  static  private String UPDATE_ACTOR =
    " UPDATE ebschedule_task_actor SET "
    + "state = ?, progress_rate = ?, progress_memo = ?"
    + " WHERE actor_id = ? ";
    
   /**
    * Joins the actor row to its task to reach the creator; if the task row is gone, no row comes
    * back.
    */
   static  private String SELECT_CREATOR_BY_ACTORID =
   " SELECT t1.creator "
   +"FROM ebschedule_task t1, ebschedule_task_actor t2 "
   +"WHERE t2.actor_id = ? AND t2.task_id = t1.task_id";
  //3 insert, delete and select task actor SQL  end
  
  //4 select calendar sql  begin
  
  private static String SELECT_ONCE_TASK=
   new StringBuffer()
   .append("SELECT t1.* FROM ebschedule_task t1,ebschedule_task_actor t2 WHERE  t1.task_id = t2.task_id  AND t2.user_id = ? AND (? >= DATE_FORMAT(start_time,'%Y-%m-%d')) AND (? <= DATE_FORMAT(end_time,'%Y-%m-%d'))  AND t1.frequency = ")
   .append(Task.FREQ_ONCE)
   .append(" AND t2.state = ")
   .append(TaskActor.STATUS_INPROGRESS)
   .append(" GROUP BY t1.task_id")
   .toString();
   
   /**
    * The same day filter as the one-off query, but for daily tasks: with no extra factor, a daily
    * task matches every day from its start date to its end date inclusive. Parameters 2 and 3 both
    * take the day, which is compared as "YYYY-MM-DD" text. The frequency and state constants are
    * joined into the SQL text when the class loads, and GROUP BY collapses the extra rows a task
    * gets from several actors.
    */
   private static String SELECT_EVERYDAY_TASK=
   new StringBuffer()
   .append("SELECT t1.* FROM ebschedule_task t1,ebschedule_task_actor t2 WHERE  t1.task_id = t2.task_id  AND t2.user_id = ? AND (? >= DATE_FORMAT(start_time,'%Y-%m-%d')) AND (? <= DATE_FORMAT(end_time,'%Y-%m-%d'))  AND t1.frequency = ")
   .append(Task.FREQ_DAY)
   .append(" AND t2.state = ")
   .append(TaskActor.STATUS_INPROGRESS)
   .append(" GROUP BY t1.task_id")
   .toString();
   
   /**
    * DAYOFWEEK numbers the days 1 for Sunday through 7 for Saturday, so freq_factor must be stored
    * in that numbering; a weekly task with freq_factor 2 matches only on Mondays inside its date
    * range.
    */
   private static String SELECT_EVERYWEEK_TASK=
   new StringBuffer()
   .append("SELECT t1.* FROM ebschedule_task t1,ebschedule_task_actor t2 WHERE  t1.task_id = t2.task_id  AND t2.user_id = ? AND (? >= DATE_FORMAT(start_time,'%Y-%m-%d')) AND (? <= DATE_FORMAT(end_time,'%Y-%m-%d'))  AND t1.frequency = ")
   .append(Task.FREQ_WEEK)
   .append(" AND t2.state = ")
   .append(TaskActor.STATUS_INPROGRESS)
   .append(" AND t1.freq_factor = DAYOFWEEK(?) GROUP BY t1.task_id")
   .toString();
   
   /**
    * DATE_FORMAT with '%d' gives a two-digit day such as "05", and MySQL compares it with the
    * integer freq_factor as a number, so a stored 5 matches the fifth of each month.
    */
   private static String SELECT_EVERYMONTH_TASK=
   new StringBuffer()
   .append("SELECT t1.* FROM ebschedule_task t1,ebschedule_task_actor t2 WHERE  t1.task_id = t2.task_id  AND t2.user_id = ? AND (? >= DATE_FORMAT(start_time,'%Y-%m-%d')) AND (? <= DATE_FORMAT(end_time,'%Y-%m-%d'))  AND t1.frequency = ")
   .append(Task.FREQ_MONTH)
   .append(" AND t2.state = ")
   .append(TaskActor.STATUS_INPROGRESS)
   .append(" AND (t1.freq_factor = DATE_FORMAT(?,'%d')) GROUP BY t1.task_id")
   .toString();
   
   /**
    * '%m%d' turns a day into text such as "0315", which MySQL compares with freq_factor as the
    * number 315, so yearly tasks store month times 100 plus day.
    */
   private static String SELECT_EVERYYEAR_TASK=
   new StringBuffer()
   .append("SELECT t1.* FROM ebschedule_task t1,ebschedule_task_actor t2 WHERE  t1.task_id = t2.task_id  AND t2.user_id = ? AND (? >= DATE_FORMAT(start_time,'%Y-%m-%d')) AND (? <= DATE_FORMAT(end_time,'%Y-%m-%d'))  AND t1.frequency = ")
   .append(Task.FREQ_YEAR)
   .append(" AND t2.state = ")
   .append(TaskActor.STATUS_INPROGRESS)
   .append(" AND (t1.freq_factor = DATE_FORMAT(?,'%m%d')) GROUP BY t1.task_id")
   .toString();
  //4 select calendar sql  end
  
  

  static private String SELECT_QUERY =
    "SELECT * FROM ebschedule_note WHERE 1 ";
  /**
   * Like SELECT_QUERY, this ends in WHERE 1, so each optional filter the note methods append can
   * begin with AND.
   */
  static private String SELECT_COUNT_QUERY =
    "SELECT COUNT(*) FROM ebschedule_note WHERE 1 ";
  /**
   * note_id comes from the caller; insertNote fills paste_time with the current time rather than
   * taking it from the note.
   */
  static private String INSERT_QUERY =
    "INSERT INTO ebschedule_note (note_id,user_id,content,paste_time,color) VALUES (?,?,?,?,?)";
  /**
   * paste_time is refreshed on every update, so an edited note moves to the top of selectNote's
   * default newest-first order.
   */
  static private String UPDATE_QUERY =
    "UPDATE ebschedule_note SET content=?,paste_time=?,color=? WHERE note_id=?";
  /**
   * Deletes only the note row, matched by its numeric ID.
   */
  static private String DELETE_QUERY =
    "DELETE FROM ebschedule_note WHERE note_id=?";
  static private String CHECKOWNER_QUERY =
    "SELECT COUNT(*) FROM ebschedule_note WHERE note_id=? AND user_id=?";
 
 

  public MySQLADO() {
  }

  /**
   * Must run before any other database method, since each of them calls getConnection on this
   * source.
   */
  public void setDataSource(DataSource datasrc) {
    datasource = datasrc;
  }

// 1 TaskActor INSERT DELETE select  begin
public void insertActor(TaskActor actor) {
    Connection 		conn 		= null;
    PreparedStatement 	prepStmt	= null;

    try {
      conn = datasource.getConnection();
      prepStmt = conn.prepareStatement(INSERT_ACTOR);
      // IDs are strings in TaskActor but integers in the table. A null or non-numeric ID makes
      // parseInt throw NumberFormatException, which is not caught here and propagates after the
      // finally block has closed resources.
      prepStmt.setInt(1, Integer.parseInt(actor.getID()));
      prepStmt.setInt(2, Integer.parseInt(actor.getTaskID()));
      prepStmt.setInt(3, Integer.parseInt(actor.getUserID()));
      prepStmt.setInt(4, actor.getStatus());
      prepStmt.setInt(5, actor.getProgressRate());
      // idb converts the memo for storage; the selectActor methods read it back with EBString.odb.
      prepStmt.setString(6,  EBString.idb(actor.getProgressMemo()));

      prepStmt.executeUpdate();
    } catch (SQLException sqle) {
      log.warn(sqle);
      // EBFatalError is unchecked, so the method needs no throws clause and still keeps the
      // original cause.
      throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
      log.warn(ebse);
      throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
      // Failures while closing are swallowed, so they cannot hide the exception already on its way
      // out of the try block.
      try {
        if (prepStmt != null) prepStmt.close();
        if (!conn.isClosed()) {
          conn.close();
        }
      } catch (Exception ignore) {}
    }
  }

  public void deleteActor(String actorID) {
    Connection 		conn 		= null;
    PreparedStatement 	prepStmt	= null;

    try {
      conn = datasource.getConnection();
      prepStmt = conn.prepareStatement(DELETE_ACTOR);
      // Deleting an ID that matches no row changes nothing and raises no error.
      prepStmt.setInt(1, Integer.parseInt(actorID));
      prepStmt.executeUpdate();
    } catch (SQLException sqle) {
      log.warn(sqle);
      throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
      log.warn(ebse);
      throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
      try {
        if (prepStmt != null) prepStmt.close();
        if (!conn.isClosed()) {
          conn.close();
        }
      } catch (Exception ignore) {}
    }
  }

  public void deleteAllActor(String taskID) {
    Connection 		conn 		= null;
    PreparedStatement 	prepStmt	= null;

    try {
      conn = datasource.getConnection();
      prepStmt = conn.prepareStatement(DELETE_ALL_ACTOR);
      // Only actor rows are removed here; the task row stays in place.
      prepStmt.setInt(1, Integer.parseInt(taskID));
      prepStmt.executeUpdate();
    } catch (SQLException sqle) {
      log.warn(sqle);
      throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
      log.warn(ebse);
      throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
      try {
        if (prepStmt != null) prepStmt.close();
        if (!conn.isClosed()) {
          conn.close();
        }
      } catch (Exception ignore) {}
    }
  }
  
  /*
 * @see net.prilavex.applications.ebschedule.ADO#selectCreatorByActorID(java.lang.String)
 */
 public String selectCreatorByActorID(String  actorID){
  Connection con = null;
  PreparedStatement pstmt = null;
  ResultSet rs = null;  
  String creator = null;
  try {
      // Borrows a fresh connection; the join in SELECT_CREATOR_BY_ACTORID does the lookup in a
      // single query.
      con = datasource.getConnection();
      pstmt = con.prepareStatement(SELECT_CREATOR_BY_ACTORID);
      pstmt.setInt(1, Integer.parseInt(actorID));
      rs = pstmt.executeQuery();
      // Only the first row is read; an unknown actor ID, or one whose task row is gone, returns
      // null.
      if (rs.next()) {
      creator = rs.getString(1);
    }
    // Returning inside try still runs the finally block, so the connection is closed before the
    // caller gets the value.
    return creator;
   } catch (SQLException sqle) {
    log.warn(sqle);
    throw new EBFatalError(sqle.getMessage(), sqle);
  } catch (EBServiceException ebse) {
    log.warn(ebse);
    throw new EBFatalError(ebse.getMessage(), ebse);
  } finally {
    try {
      if (pstmt != null) pstmt.close();
      if (!con.isClosed()) {
        con.close();
      }
    } catch (Exception ignore) {}
  }
      
 } 
  
 /*
 * @see net.prilavex.applications.ebschedule.ADO#selectCreatorByTaskID(java.lang.String)
 */
 public String selectCreatorByTaskID(String taskID){
   Connection con = null;
   PreparedStatement pstmt = null;
   ResultSet rs = null;  
   String creator = null;
  try {
      con = datasource.getConnection();
      pstmt = con.prepareStatement(SELECT_CREATOR_BY_TASKID);
      pstmt.setInt(1, Integer.parseInt(taskID));
      rs = pstmt.executeQuery();
      // creator stays null when no task has this ID.
      if (rs.next()) {
      creator = rs.getString(1);
    }
    return creator;
   } catch (SQLException sqle) {
    log.warn(sqle);
    throw new EBFatalError(sqle.getMessage(), sqle);
  } catch (EBServiceException ebse) {
    log.warn(ebse);
    throw new EBFatalError(ebse.getMessage(), ebse);
  } finally {
    try {
      if (pstmt != null) pstmt.close();
      if (!con.isClosed()) {
        con.close();
      }
    } catch (Exception ignore) {}
  }
 }
 //=============================================================SELECT
  public TaskActor selectActorByID(String taskID, String userID) {
    Connection 		con 		= null;
    PreparedStatement 	pstmt	= null;
    ResultSet			rs 			= null;
    TaskActor			actor 		= null;

    try {
      con = datasource.getConnection();
      // Both IDs are bound as ints, matching the integer columns.
      pstmt = con.prepareStatement(SELECT_ACTOR_BY_USERID);
      pstmt.setInt(1, Integer.parseInt(taskID));
      pstmt.setInt(2, Integer.parseInt(userID));
      rs = pstmt.executeQuery();
      // Only the first matching row is used; null comes back when the user is not an actor on the
      // task.
      if(rs.next()) {
        int state 		= rs.getInt("state");
        int rate 		= rs.getInt("progress_rate");
        EBString memo  = EBString.odb(rs.getString("progress_memo"));
        actor = new TaskActor(state, rate, memo);
        // The constructor takes only state, rate and memo, so the three IDs are set directly on
        // the fields afterwards.
        actor.id = rs.getString("actor_id");
        actor.userID = rs.getString("user_id");
        actor.taskID = rs.getString("task_id");
      }
    } catch (SQLException sqle) {
      log.warn(sqle);
      throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
      log.warn(ebse);
      throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
      try {
        if (pstmt != null) pstmt.close();
        if (!con.isClosed()) {
          con.close();
        }
      } catch (Exception ignore) {}
    }

    return actor;
  }

  public TaskActor selectActorByID(String actorID) {
    Connection 		con 		= null;
    PreparedStatement 	pstmt	= null;
    ResultSet			rs 			= null;
    TaskActor			actor 		= null;

    try {
      con = datasource.getConnection();
      pstmt = con.prepareStatement(SELECT_ACTOR_BY_ID);
      // The actor's own ID selects a single row.
      pstmt.setInt(1, Integer.parseInt(actorID));
      rs = pstmt.executeQuery();
      if(rs.next()) {
        int state 		= rs.getInt("state");
        int rate 		= rs.getInt("progress_rate");
        EBString memo		= EBString.odb(rs.getString("progress_memo"));
        actor = new TaskActor(state, rate, memo);
        actor.id = rs.getString("actor_id");
        actor.userID = rs.getString("user_id");
        actor.taskID = rs.getString("task_id");
      }
    } catch (SQLException sqle) {
      log.warn(sqle);
      throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
      log.warn(ebse);
      throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
      try {
        if (pstmt != null) pstmt.close();
        if (!con.isClosed()) {
          con.close();
        }
      } catch (Exception ignore) {}
    }

    // null when no row has this actor_id.
    return actor;
  }

  public TaskActor[] selectActorsByTaskID(String taskID) {
    Connection 		con 		= null;
    PreparedStatement 	pstmt	= null;
    ResultSet			rs 			= null;
    ArrayList			actorList 	= null;
    TaskActor			actor 		= null;

    try {
      con = datasource.getConnection();
      pstmt = con.prepareStatement(SELECT_ACTOR_BY_TASKID);
      pstmt.setInt(1, Integer.parseInt(taskID));
      rs = pstmt.executeQuery();
      // The list is created only on a first row; with no rows actorList stays null, and an empty
      // array is returned below instead of null.
      if (rs.next()) {
        actorList = new ArrayList();

        do {
			int state 		= rs.getInt("state");
			int rate 		= rs.getInt("progress_rate");
			EBString memo		= EBString.odb(rs.getString("progress_memo"));
          actor = new TaskActor(state, rate, memo);
          actor.id = rs.getString("actor_id");
          actor.userID = rs.getString("user_id");
          // taskID comes from the argument rather than the row, because every row matched it.
          actor.taskID = taskID;

          actorList.add(actor);
        } while (rs.next());

        // The result set is closed here; the finally block closes only the statement and the
        // connection.
        rs.close();
      }
      } catch (SQLException sqle) {
		log.warn(sqle);
		throw new EBFatalError(sqle.getMessage(), sqle);
      } catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
      } finally {
        try {
          if (pstmt != null) pstmt.close();
          if (!con.isClosed()) {
            con.close();
          }
        } catch (Exception ignore) {}
      }

      if (actorList != null) {
        // Sized to the list, so toArray fills this array and returns it without allocating
        // another.
        return (TaskActor[])actorList.toArray(new TaskActor[actorList.size()]);
      } else {
        return new TaskActor[0];
      }
    }
//=============================================================SELECT
  public void updateActor(TaskActor actor) {
    Connection 		conn 	= null;
    PreparedStatement 	prepStmt = null;

    try {
		conn = datasource.getConnection();
		prepStmt = conn.prepareStatement(UPDATE_ACTOR);
		prepStmt.setInt(1, actor.getStatus());
		prepStmt.setInt(2, actor.getProgressRate());
		prepStmt.setString(3, EBString.idb(actor.getProgressMemo()));
		// actor_id is the fourth and last placeholder, matching the WHERE clause of UPDATE_ACTOR.
		prepStmt.setInt(4, Integer.parseInt(actor.getID()));

		prepStmt.executeUpdate();
    } catch (SQLException sqle) {
		log.warn(sqle);
		throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
		log.warn(ebse);
		throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
		try {
		if (prepStmt != null) prepStmt.close();
		if (!conn.isClosed()) {
			conn.close();
		}
		} catch (Exception ignore) {}
    }
  }
// 1 TaskActor INSERT DELETE select  end
  
// 2 task INSERT DELETE select  begin
  public void insertTask(Task task) {
    Connection 		conn 		= null;
    PreparedStatement 	prepStmt	= null;

    try {
		conn = datasource.getConnection();
		prepStmt = conn.prepareStatement(INSERT_TASK);
		// task.id is read straight from the field, so the caller must have set it; no ID is
		// generated here.
		prepStmt.setInt(1, Integer.parseInt(task.id));
		prepStmt.setString(2, EBString.idb(task.getTitle()));
		prepStmt.setString(3, EBString.idb(task.getContent()));
		// Start and end are stored as full timestamps; the calendar and search queries later
		// compare only their date part.
		prepStmt.setTimestamp(4, new java.sql.Timestamp(task.getStartTime().getTime()));
		prepStmt.setTimestamp(5, new java.sql.Timestamp(task.getEndTime().getTime()));
		prepStmt.setString(6, EBString.idb(task.getType()));
		prepStmt.setInt(7, task.getPriority());
		prepStmt.setInt(8, task.getFrequency());
		// creator is bound as a string, while the other IDs are bound as ints.
		prepStmt.setString(9, task.getCreator());
		// getLastModTime must return a date here; updateTask, by contrast, stamps the current time
		// itself.
		prepStmt.setTimestamp(10, new java.sql.Timestamp(task.getLastModTime().getTime()));
		prepStmt.setInt(11,task.getFreqFactor());

		prepStmt.executeUpdate();
    } catch (SQLException sqle) {
      log.warn(sqle);
      throw new EBFatalError(sqle.getMessage(), sqle);
    } catch (EBServiceException ebse) {
      log.warn(ebse);
      throw new EBFatalError(ebse.getMessage(), ebse);
    } finally {
      try {
        if (prepStmt != null) prepStmt.close();
        if (!conn.isClosed()) {
          conn.close();
        }
      } catch (Exception ignore) {}
    }
  }

	public void deleteTask(String taskID) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = datasource.getConnection();
			prepStmt = conn.prepareStatement(DELETE_TASK);
			prepStmt.setInt(1, Integer.parseInt(taskID));
			// The task row is removed first, then its actor rows, in two statements on the same
			// connection.
			prepStmt.executeUpdate();

			// The first statement is closed before the variable is reused, so the finally block
			// has only the second one left to close.
			prepStmt.close();
			prepStmt = conn.prepareStatement(DELETE_TASK_ACTORS);
			prepStmt.setInt(1, Integer.parseInt(taskID));
			prepStmt.executeUpdate();
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new EBFatalError(sqle.getMessage(), sqle);
		} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
		} finally {
			try {
				if (prepStmt != null) prepStmt.close();
				if (!conn.isClosed()) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void updateTask(Task task) {
		Connection conn = null;
		PreparedStatement prepStmt = null;

		try {
			conn = datasource.getConnection();
			prepStmt = conn.prepareStatement(UPDATE_TASK);
			prepStmt.setString(1, EBString.idb(task.getTitle()));
			prepStmt.setString(2, EBString.idb(task.getContent()));
			prepStmt.setTimestamp(3, new java.sql.Timestamp(task
					.getStartTime().getTime()));
			prepStmt.setTimestamp(4, new java.sql.Timestamp(task
					.getEndTime().getTime()));
			prepStmt.setString(5, EBString.idb(task.getType()));
			prepStmt.setInt(6, task.getPriority());
			prepStmt.setInt(7, task.getFrequency());
			// lastmod_time is always the moment of the update; the task's own lastModTime is not
			// used.
			prepStmt.setTimestamp(8, new java.sql.Timestamp((new Date()).getTime()));
			prepStmt.setInt(9,task.getFreqFactor());
			// The ID is parsed and bound last, matching the WHERE clause of UPDATE_TASK.
			prepStmt.setInt(10, Integer.parseInt(task.getID()));
			prepStmt.executeUpdate();
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new EBFatalError(sqle.getMessage(), sqle);
		} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
		} finally {
			try {
				if (prepStmt != null) prepStmt.close();
				if (!conn.isClosed()) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public Task selectTaskByID(String taskID) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Task task = null;

		try {
			con = datasource.getConnection();
			pstmt = con.prepareStatement(SELECT_TASK_BY_ID);
			// The ID is bound as an int, so text such as " 7 " fails parseInt, although a matching
			// row's id is later set from taskID.trim().
			pstmt.setInt(1, Integer.parseInt(taskID));
			rs = pstmt.executeQuery();
			// Only the first row is used; task_id picks at most one task.
			if (rs.next()) {
				task = new Task();

				task.setTitle(EBString.odb(rs.getString("title")));
				task.setContent(EBString.odb(rs.getString("content")));
				task.setStartTime(new Date(rs.getTimestamp("start_time")
						.getTime()));
				task.setEndTime(new Date(rs.getTimestamp("end_time")
						.getTime()));
				task.setPriority(rs.getInt("priority"));
				task.setFrequency(rs.getInt("frequency"));
				task.setType(EBString.odb(rs.getString("type")));
				task.setFreqFactor(rs.getInt("freq_factor"));
				// id comes from the trimmed argument rather than the row, and creator and
				// lastModTime are set directly because the code uses no setters for them.
				task.id = taskID.trim();
				task.creator = rs.getString("creator");
				task.lastModTime = new Date(rs.getTimestamp("lastmod_time").getTime());
			}
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new EBFatalError(sqle.getMessage(), sqle);
		} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
		} finally {
			try {
				if (pstmt != null) pstmt.close();
				if (!con.isClosed()) {
					con.close();
				}
			} catch (Exception ignore) {
			}
		}


		// null when no task has this ID.
		return task;
	}

	/**
	 * Builds one search query from optional filters: creator and actor IDs (joined with OR when
	 * both are given), actor state when above zero, a keyword matched against title and content
	 * joined together, and a date range on the start time. It then groups by task, so a task with
	 * several actors comes back once, sorts it, and pages it with LIMIT start,count.
	 */
	public Task[] selectTaskResult(String creatorID, String actorID, int state,
			Date startTime, Date endTime, EBString keyword,int start, int count, String order) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String theOrder = null;
		ArrayList taskList = null;
		Task task = null;
		try {
			con = datasource.getConnection();
			// orderBy keeps the caller's order only if it passes its pattern, so "priority desc,
			// start_time" is used as it is, while "title; x" or null becomes "start_time".
			order = orderBy(order, "start_time");
			String sql ="SELECT t1.* FROM ebschedule_task t1, ebschedule_task_actor t2 WHERE 1 > 0 and t1.task_id=t2.task_id";
			// The IDs are parsed to ints and appended as digits rather than bound, so a
			// non-numeric ID throws NumberFormatException before the query is prepared.
			if(creatorID!=null && actorID!=null){
				sql = new StringBuffer().append(sql).append(" AND (t1.creator = ").append(Integer.parseInt(creatorID))
				.append(" OR t2.user_id = ").append(Integer.parseInt(actorID)).append(") ").toString();
			}
			else if(creatorID!=null){
				sql = new StringBuffer().append(sql).append(" AND t1.creator = ").append(Integer.parseInt(creatorID)).toString();
			}
			else if(actorID!=null){
				sql = new StringBuffer().append(sql).append(" AND t2.user_id = ").append(Integer.parseInt(actorID)).toString();
			}
			// A state of zero or below leaves the state unfiltered.
			if (state > 0) {
				sql = new StringBuffer().append(sql).append(" AND t2.state = ")
						.append(state).toString();
			}

			// kw is 1 when the LIKE placeholder exists. That placeholder comes before the date
			// placeholders in the SQL, so the date indexes shift by kw: with a keyword and both
			// dates, the keyword is parameter 1, the start date 2 and the end date 3.
			int kw = (keyword != null) ? 1 : 0;
			if (keyword != null) {
				sql = new StringBuffer().append(sql).append(" AND (concat(t1.title, t1.content) LIKE ?) ").toString();
			}
			if ((startTime != null) && (endTime != null)) {
				// Only the day of t1.start_time is compared, so both bounds are inclusive whole
				// days; end_time plays no part in the range.
				sql = new StringBuffer()
				.append(sql)
				.append(
						" AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') >= ? AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') <= ? ")
						.toString();
				theOrder = order.equals("") ? "start_time" : order;
				sql = new StringBuffer().append(sql).append(
							" GROUP BY t1.task_id ")
					.toString();
				// LIMIT start,count skips start rows and returns at most count, so start 20 and
				// count 10 gives the third page of ten.
				sql = new StringBuffer().append(sql).append(
						" ORDER BY ").append(theOrder).append(" LIMIT ")
						.append(start).append(",").append(count).toString();

				// The statement is prepared only once the SQL text is complete, because the text
				// varies with the filters given.
				pstmt = con.prepareStatement(sql);

				// The java.sql.Date is compared against the formatted "YYYY-MM-DD" text of
				// start_time.
				pstmt.setDate(1 + kw, new java.sql.Date(startTime.getTime()));
				pstmt.setDate(2 + kw, new java.sql.Date(endTime.getTime()));
			} else if (startTime != null) {
				sql = new StringBuffer()
						.append(sql)
						.append(
								" AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') >= ? ")
						.toString();
				theOrder = order.equals("") ? "start_time" : order;
				sql = new StringBuffer().append(sql).append(
					" GROUP BY t1.task_id ").toString();
				sql = new StringBuffer().append(sql).append(
						" ORDER BY ").append(theOrder).append(" LIMIT ")
						.append(start).append(",").append(count).toString();
				pstmt = con.prepareStatement(sql);

				// With no keyword, the start date is parameter 1.
				pstmt.setDate(1 + kw, new java.sql.Date(startTime.getTime()));
			} else if (endTime != null) {
				sql = new StringBuffer()
						.append(sql)
						.append(
								" AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') <= ? ")
						.toString();
				theOrder = order.equals("") ? "start_time" : order;
				sql = new StringBuffer().append(sql).append(
				" GROUP BY t1.task_id ").toString();
				sql = new StringBuffer().append(sql).append(
						" ORDER BY ").append(theOrder).append(" LIMIT ")
				.append(start).append(",").append(count).toString();
				
				pstmt = con.prepareStatement(sql);

				// Only an upper bound: tasks whose start day is on or before endTime.
				pstmt.setDate(1 + kw, new java.sql.Date(endTime.getTime()));

			} else {
				
				sql = new StringBuffer().append(sql).append(
							" GROUP BY t1.task_id ").toString();
				theOrder = order.equals("") ? "start_time" : order;                
				sql = new StringBuffer().append(sql).append(
						" ORDER BY ").append(theOrder).append(" LIMIT ")
						.append(start).append(",").append(count).toString();				
				// With no date filter, the keyword is the only possible placeholder.
				pstmt = con.prepareStatement(sql);
			}
			// The keyword, if any, is always parameter 1, because its placeholder comes before the
			// date ones; the % on both sides make it a substring match, and idb converts it the
			// same way stored text is converted.
			if (kw > 0) pstmt.setString(1, "%" + EBString.idb(keyword) + "%");
			rs = pstmt.executeQuery();
			// No rows gives an empty array, never null.
			if (rs.next()) {
				taskList = new ArrayList();

				do {
					task = new Task();

					task.setTitle(EBString.odb(rs.getString("title")));
					task.setContent(EBString.odb(rs.getString("content")));
					task.setStartTime(new Date(rs.getTimestamp(
							"start_time").getTime()));
					task.setEndTime(new Date(rs.getTimestamp("end_time")
							.getTime()));
					task.setPriority(rs.getInt("priority"));
					task.setFrequency(rs.getInt("frequency"));
					task.setType(EBString.odb(rs.getString("type")));
					task.setFreqFactor(rs.getInt("freq_factor"));
					// Unlike in selectTaskByID, id is read from each row, since several tasks come
					// back.
					task.id = rs.getString("task_id");
					task.creator = rs.getString("creator");
					task.lastModTime = new Date(rs.getTimestamp("lastmod_time").getTime());
					taskList.add(task);
				} while (rs.next());

				return (Task[]) taskList.toArray(new Task[0]);
			} else {
				return new Task[0];
			}
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new EBFatalError(sqle.getMessage(), sqle);
		} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
		} finally {
			try {
				if (pstmt != null) pstmt.close();
				if (!con.isClosed()) {
					con.close();
				}
			} catch (Exception ignore) {
			}
		}


	}
   
	/**
	 * Applies the same filters as the paged search, without ORDER BY or LIMIT, and returns how
	 * many tasks match.
	 */
	public int getTaskResultCount(String creatorID, String actorID, int state,
		Date startTime, Date endTime, EBString keyword) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
    
		try {
			con = datasource.getConnection();
			// The count(*) value in each row is not what this method returns; see the loop below.
			String sql ="SELECT count(*) FROM ebschedule_task t1, ebschedule_task_actor t2 WHERE 1 > 0 and t2.task_id=t1.task_id ";
			if(creatorID!=null && actorID!=null){
				sql = new StringBuffer().append(sql).append(" AND (t1.creator = ").append(Integer.parseInt(creatorID))
				.append(" OR t2.user_id = ").append(Integer.parseInt(actorID)).append(") ").toString();
			}
			else if(creatorID!=null){
				sql = new StringBuffer().append(sql).append(" AND t1.creator = ").append(Integer.parseInt(creatorID)).toString();
			}
			else if(actorID!=null){
				sql = new StringBuffer().append(sql).append(" AND t2.user_id = ").append(Integer.parseInt(actorID)).toString();
			}
			if (state > 0) {
				sql = new StringBuffer().append(sql).append(" AND t2.state = ")
				.append(state).toString();
			}

			int kw = (keyword != null) ? 1 : 0;
			if (keyword != null) {
				sql = new StringBuffer().append(sql).append(" AND (concat(t1.title, t1.content) LIKE ?) ").toString();
			}
			if ((startTime != null) && (endTime != null)) {
				// The same kw shift applies: with a keyword, the dates bind at 2 and 3.
				sql = new StringBuffer().append(sql).append(" AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') >= ? AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') <= ? GROUP BY t1.task_id").toString();
			
				pstmt = con.prepareStatement(sql);

				pstmt.setDate(1 + kw, new java.sql.Date(startTime.getTime()));
				pstmt.setDate(2 + kw, new java.sql.Date(endTime.getTime()));
			} else if (startTime != null) {
				sql = new StringBuffer().append(sql).append(" AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') >= ?  GROUP BY t1.task_id")
				.toString();

				pstmt = con.prepareStatement(sql);

				pstmt.setDate(1 + kw, new java.sql.Date(startTime.getTime()));
			} else if (endTime != null) {
				sql = new StringBuffer().append(sql).append(
						" AND DATE_FORMAT(t1.start_time,'%Y-%m-%d') <= ?  GROUP BY t1.task_id")
						.toString();

				pstmt = con.prepareStatement(sql);

				pstmt.setDate(1 + kw, new java.sql.Date(endTime.getTime()));

			} else {
				// GROUP BY is added in every branch, so each task yields one row.
				sql = new StringBuffer().append(sql).append(" GROUP BY t1.task_id ").toString();
				pstmt = con.prepareStatement(sql);
			}
			// The keyword placeholder comes first in the SQL, so it is bound at index 1.
			if (kw > 0) pstmt.setString(1, "%" + EBString.idb(keyword) + "%");
		    rs = pstmt.executeQuery();
			// GROUP BY t1.task_id returns one row per task, each holding that task's number of
			// matching actors, so the row count is the task count: two tasks with three and one
			// matching actors give rows 3 and 1, and the method returns 2.
			while (rs.next()) {
				count = count + 1;
			}
			return count;
		} catch (SQLException sqle) {
			log.warn(sqle);
			throw new EBFatalError(sqle.getMessage(), sqle);
		} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
		} finally {
			try {
				if (pstmt != null) pstmt.close();
				if (!con.isClosed()) {
					con.close();
				}
			} catch (Exception ignore) {
			}
		}

	}
// 2 task INSERT DELETE select end

// 3 select calendar

	/*
 	* @see net.prilavex.applications.ebschedule.ADO#selectTaskResult(java.lang.String, java.util.Date)
 	*/
	public Task[] selectTaskResult(String userID, Date today){
           // Collects the tasks a user is working on for a given day by running five queries on
           // one connection, one per frequency constant, and joining their results in the order
           // once, daily, weekly, monthly, yearly.
           Connection conn=null;
       	   PreparedStatement prepStmt=null;
           ResultSet rs=null;
		   // Starts empty, so a day with no tasks returns an empty array.
		   ArrayList taskList = new ArrayList(0);
		   Task task=null;        	   
           
            try {
		    conn = datasource.getConnection();
            prepStmt = conn.prepareStatement(SELECT_ONCE_TASK);
              
            // Parameter 1 is the user, and parameters 2 and 3 are the same day, checked as start
            // day on or before it and end day on or after it.
            prepStmt.setInt(1, Integer.parseInt(userID));
            prepStmt.setDate(2, new java.sql.Date(today.getTime()));
            prepStmt.setDate(3, new java.sql.Date(today.getTime()));
            rs = prepStmt.executeQuery();
            // getTaskList reads and closes the result set before the statement is closed and
            // replaced.
            ArrayList listTemp=getTaskList(rs);
            if(listTemp!=null && listTemp.size()>0){
              taskList.addAll(listTemp);
             }
              
            //SELECT_EVERYDAY_TASK
            prepStmt.close();
            // The previous statement is closed before the variable is reassigned, so the finally
            // block has only the last statement left to close.
            prepStmt = conn.prepareStatement(SELECT_EVERYDAY_TASK);
              
            prepStmt.setInt(1, Integer.parseInt(userID));
            prepStmt.setDate(2, new java.sql.Date(today.getTime()));
            prepStmt.setDate(3, new java.sql.Date(today.getTime()));
            rs = prepStmt.executeQuery();
            listTemp=getTaskList(rs);
            if(listTemp!=null && listTemp.size()>0){
              taskList.addAll(listTemp);
            }
              
           //SELECT_EVERYWEEK_TASK
           prepStmt.close();
           prepStmt = conn.prepareStatement(SELECT_EVERYWEEK_TASK);
              
           prepStmt.setInt(1, Integer.parseInt(userID));
           prepStmt.setDate(2, new java.sql.Date(today.getTime()));
           prepStmt.setDate(3, new java.sql.Date(today.getTime()));
           // The fourth parameter feeds DAYOFWEEK, so the weekday comes from the same date as the
           // range check.
           prepStmt.setDate(4, new java.sql.Date(today.getTime()));
           rs = prepStmt.executeQuery();
           listTemp=getTaskList(rs);
           if(listTemp!=null && listTemp.size()>0){
             taskList.addAll(listTemp);
           }
              
                 
           //SELECT_EVERYMONTH_TASK
           prepStmt.close();
           prepStmt = conn.prepareStatement(SELECT_EVERYMONTH_TASK);
              
           prepStmt.setInt(1, Integer.parseInt(userID));
           prepStmt.setDate(2, new java.sql.Date(today.getTime()));
           prepStmt.setDate(3, new java.sql.Date(today.getTime()));
           // The fourth parameter supplies the day of the month compared with freq_factor.
           prepStmt.setDate(4, new java.sql.Date(today.getTime()));
           rs = prepStmt.executeQuery();
           listTemp=getTaskList(rs);
           if(listTemp!=null && listTemp.size()>0){
             taskList.addAll(listTemp);
           }
              
            //SELECT_EVERYYEAR_TASK
           prepStmt.close();
           prepStmt = conn.prepareStatement(SELECT_EVERYYEAR_TASK);
              
           prepStmt.setInt(1, Integer.parseInt(userID));
           prepStmt.setDate(2, new java.sql.Date(today.getTime()));
           prepStmt.setDate(3, new java.sql.Date(today.getTime()));
           // The fourth parameter supplies the month and day compared with freq_factor.
           prepStmt.setDate(4, new java.sql.Date(today.getTime()));
           rs = prepStmt.executeQuery();
           listTemp=getTaskList(rs);
           if(listTemp!=null && listTemp.size()>0){
             taskList.addAll(listTemp);
           }
               
            for(int i=0;i<taskList.size();i++){
              }
            
            // The lists are concatenated without removing duplicates; each query filters on its
            // own frequency value.
            return (Task[])taskList.toArray(new Task[0]);
            
		  } catch (SQLException sqle) {
			log.warn(sqle);
			throw new EBFatalError(sqle.getMessage(), sqle);
		  } catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
		  } finally {
			try {
				if (prepStmt != null) prepStmt.close();
				if (!conn.isClosed()) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		  }
           }
       
              // Reads all tasks from the result set and closes it; any non-SQL failure yields an empty list.
              private ArrayList getTaskList(ResultSet rs){
              ArrayList taskList = null;
              Task task=null;
              try{
              // With no rows, taskList stays null and is replaced below by an empty list.
              if(rs.next()){
				taskList = new ArrayList();

				do {
					task = new Task();

					task.setTitle(EBString.odb(rs.getString("title")));
					task.setContent(EBString.odb(rs.getString("content")));
					task.setStartTime(new Date(rs.getTimestamp("start_time").getTime()));
					task.setEndTime(new Date(rs.getTimestamp("end_time").getTime()));
					task.setPriority(rs.getInt("priority"));
					task.setFrequency(rs.getInt("frequency"));
					task.setType(EBString.odb(rs.getString("type")));
					task.setFreqFactor(rs.getInt("freq_factor"));
					task.id = rs.getString("task_id");
					task.creator = rs.getString("creator");
					task.lastModTime = new Date(rs.getTimestamp("lastmod_time").getTime());

					taskList.add(task);
				} while (rs.next());
					
			   }
			   }catch (SQLException sqle) {
				log.warn(sqle);
				throw new EBFatalError(sqle.getMessage(), sqle);
			   }catch (Exception ignore) {
				taskList = null;
			   } finally {
				try {
					// The result set is closed on every path, so callers need not close it.
					rs.close();
				} catch (Exception ignore) {
				}
			   }
			   	return (taskList==null ? new ArrayList(0) : taskList);
              	
              	
              } 
      /*
 	* @see net.prilavex.applications.ebschedule.ADO#getTaskResultCount(java.lang.String, java.util.Date)
 	*/
	public int getTaskResultCount(String userID, Date today){
           // Runs all five calendar queries and counts their results, so a count costs as much as
           // fetching the list.
           Task[] taskArray= selectTaskResult(userID,today);
			
     return taskArray.length;
   }
// 3 select calendar



	// Accepts a comma-separated list of column names, each optionally followed by ASC or DESC.
	private static String orderBy(String order, String fallback) {
		// Each name must start with a letter or underscore and may go on with word characters and
		// dots, so "start_time" and "t1.title DESC" pass, while null, empty text or anything with
		// quotes, parentheses or semicolons returns fallback.
		if (order == null || !order.matches(
				"\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?\\s*(,\\s*[A-Za-z_][\\w.]*(\\s+(?i:asc|desc))?\\s*)*")) {
			return fallback;
		}
		return order;
	}

	/**
	 * Lists notes matching any mix of note ID, user ID, content keyword and paste day, newest
	 * first unless an order is given, one page at a time.
	 */
	public Note[] selectNote(String note_id,String user_id,EBString keyword,Date pasteDate,int start,int count,String order) {
	    Connection 			con 		= null;
	    PreparedStatement 	pstmt		= null;
	    ResultSet			rs 			= null;
	    String 				query 		= null;
	    try {
	        con = datasource.getConnection();
	      
	        query = SELECT_QUERY;
	        // params holds the bound values in the order their placeholders are appended, so the
	        // loop below binds them by position, each as a string.
	        ArrayList params = new ArrayList();
	 
	        if(note_id!=null) {
	        	query = new StringBuffer().append(query).append(" AND note_id=?").toString();
	        	params.add(note_id);
	        }
	        
	        if(user_id!=null) {
	        	query = new StringBuffer().append(query).append(" AND user_id=?").toString();
	        	params.add(user_id);
	        }
	 
	        if(keyword!=null) {
		    	query = new StringBuffer().append(query).append(" AND content LIKE ? ").toString();
		    	// The % on both sides make the keyword a substring match on content.
		    	params.add("%" + keyword + "%");
	        }

	        if(pasteDate!=null) {
	        	query = new StringBuffer().append(query).append(" AND DATE_FORMAT(paste_time,'%Y-%m-%d')=?").toString();
	        	// java.sql.Date.toString gives yyyy-mm-dd, the same shape as DATE_FORMAT with
	        	// '%Y-%m-%d', so plain string equality matches any note pasted on that day.
	        	params.add(new java.sql.Date(pasteDate.getTime()).toString());
	        }
	        if(pasteDate==null)
			     query = new StringBuffer().append(query).append(" ").toString();	
	        
		     // A null or empty order gives newest first; any other order goes through orderBy,
		     // which falls back to the same newest-first sort when the pattern fails.
		     if(order==null || order.length()==0)
		          query = new StringBuffer().append(query).append(" ORDER BY paste_time desc").toString();	
		     else
		          query = new StringBuffer().append(query).append(" ORDER BY ").append(orderBy(order, "paste_time desc")).toString();	
		     
		    // LIMIT start,count pages the result; start 0 and count 10 gives the first ten notes.
		    query = new StringBuffer().append(query).append(" LIMIT ").append(start).append(",").append(count).toString();
		    		       
		    pstmt = con.prepareStatement(query);
		    // bind the filter values collected above
		    for (int i = 0; i < params.size(); i++) {
		    	pstmt.setString(i + 1, (String) params.get(i));
		    }
	        rs = pstmt.executeQuery();
	        ArrayList list = new ArrayList();
	        while(rs.next()) {
        		EBString content 		= EBString.odb(rs.getString("content"));
        		Timestamp modifyDate = rs.getTimestamp("paste_time");
        		// Converted to a plain java.util.Date before it is handed to Note.
        		java.util.Date utilDate = new java.util.Date(modifyDate.getTime());
 
	            Note note = new Note(content, utilDate);
	            // The fields are set directly after construction, and the IDs stay as the strings
	            // the driver returns.
	            note.colorID=rs.getString("color");
	            note.noteID= rs.getString("note_id");
	            note.userID= rs.getString("user_id");
	            
	            list.add(note);
	        }
	        // No matches gives an empty array.
	        return (Note[])list.toArray(new Note[0]);
	    } catch (SQLException sqle) {
	      log.warn(sqle);
	      throw new EBFatalError(sqle.getMessage(), sqle);
	    } catch (EBServiceException ebse) {
	      log.warn(ebse);
	      throw new EBFatalError(ebse.getMessage(), ebse);
	    } finally {
	      try {
	        if (pstmt != null) pstmt.close();
	        if (!con.isClosed()) {
	          con.close();
	        }
	      } catch (Exception ignore) {}
	    }
	 }
 
  public Note selectNoteByID(String note_id) {
	    Connection 			con 		= null;
	    PreparedStatement   pstmt	= null;
	    ResultSet			rs 			= null;
	    String 				query 		= null;
	    try {
	        con = datasource.getConnection();
 	      
	        query = SELECT_QUERY;
	        
	        query = new StringBuffer().append(query).append(" AND note_id=?").toString();

	        pstmt = con.prepareStatement(query);
	        // The ID is bound as a string against the note_id column.
	        pstmt.setString(1, note_id);
	        rs = pstmt.executeQuery();
	        if(rs.next()) {
	            EBString content 		= EBString.odb(rs.getString("content"));
	    		Timestamp modifyDate = rs.getTimestamp("paste_time"); 
		        // Unlike selectNote, the Timestamp goes to Note as it is, which works because
		        // Timestamp extends java.util.Date.
		        Note note = new Note(content, modifyDate);
		        note.colorID=rs.getString("color");
		        // The IDs are read as ints and turned back into strings, so a stored 42 becomes
		        // "42".
		        note.noteID= Integer.toString(rs.getInt("note_id"));
		        note.userID= Integer.toString(rs.getInt("user_id"));
	            return note;
	        }
	        // null when no note has this ID.
	        return null;
	    } catch (SQLException sqle) {
	      log.warn(sqle);
	      throw new EBFatalError(sqle.getMessage(), sqle);
	    } catch (EBServiceException ebse) {
	      log.warn(ebse);
	      throw new EBFatalError(ebse.getMessage(), ebse);
	    } finally {
	      try {
			  if (pstmt != null) pstmt.close();
	          if (!con.isClosed()) {
	          con.close();
	        }
	      } catch (Exception ignore) {}
	    }
	 }
  
  /**
   * Counts notes with the same filters as selectNote, without ordering or paging.
   */
  public int getNoteResultCount(String note_id,String user_id,EBString keyword, Date pasteDate) {
	    Connection 			con 		= null;
	    PreparedStatement   pstmt	= null;
	    ResultSet			rs 			= null;
	    String 				query 		= null;
	    try {
	        con = datasource.getConnection();
 	      
	        query = SELECT_COUNT_QUERY;
	        ArrayList params = new ArrayList();
	        if(note_id!=null) {
	        	query = new StringBuffer().append(query).append(" AND note_id=?").toString();
	        	params.add(note_id);
	        }
	        if(user_id!=null) {
	        	query = new StringBuffer().append(query).append(" AND user_id=?").toString();
	        	params.add(user_id);
	        }
	        if(keyword!=null) {
			    	query = new StringBuffer().append(query).append(" AND content LIKE ? ").toString();
			    	params.add("%" + keyword + "%");
	        }
		     if(pasteDate!=null) {
		     	query = new StringBuffer().append(query).append(" AND DATE_FORMAT(paste_time,'%Y-%m-%d')=?").toString();
		     	params.add(new java.sql.Date(pasteDate.getTime()).toString());
		     }
		     if(pasteDate==null)
				     query = new StringBuffer().append(query).append(" ").toString();	
		     
	        pstmt = con.prepareStatement(query);
	        // bind the filter values collected above
	        for (int i = 0; i < params.size(); i++) {
	        	pstmt.setString(i + 1, (String) params.get(i));
	        }
	        rs = pstmt.executeQuery();
	        // COUNT(*) without GROUP BY always yields exactly one row, so the result of next()
	        // needs no check.
	        rs.next();
	        int noteCount=rs.getInt(1);
	        
	        return noteCount;
	    } catch (SQLException sqle) {
	      log.warn(sqle);
	      throw new EBFatalError(sqle.getMessage(), sqle);
	    } catch (EBServiceException ebse) {
	      log.warn(ebse);
	      throw new EBFatalError(ebse.getMessage(), ebse);
	    } finally {
	      try {
	        if (pstmt != null) pstmt.close();
	        if (!con.isClosed()) {
	          con.close();
	        }
	      } catch (Exception ignore) {}
	    }
	 }
  
  
   public void insertNote(Note note) {
    	PreparedStatement 	pstmt	= null;
    	Connection          con 	= null;
    	try {
    		con = datasource.getConnection();
    		pstmt = con.prepareStatement(INSERT_QUERY);
    	
		    // Both IDs must be numeric text; parseInt throws for anything else before the insert
		    // runs.
		    pstmt.setInt(1,Integer.parseInt(note.noteID));
		    pstmt.setInt(2, Integer.parseInt(note.userID));
		    pstmt.setString(3, EBString.idb(note.content));
		    // paste_time is the time of the insert, not a date carried by the note.
		    java.util.Date utilDate = new java.util.Date();
		    pstmt.setTimestamp(4, new java.sql.Timestamp(utilDate.getTime()));
		    // The color ID is stored as given, with no conversion.
		    pstmt.setString(5, note.colorID);

		    pstmt.executeUpdate();
    	} catch (SQLException sqle) {
    		log.warn(sqle);
    		throw new EBFatalError(sqle.getMessage(), sqle);
    	} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
    	} finally {
    		try {
				if (pstmt != null) pstmt.close();
				if (!con.isClosed()) {
					con.close();
				}
    		} catch (Exception ignore) {}
    	}
    }
  
   public void updateNote(String userID, Note note) {
    	String note_id = note.getID();
    	Connection  con = null;
    	PreparedStatement   pstmt= null;
        try {
    		 con = datasource.getConnection();
    		 pstmt = con.prepareStatement(UPDATE_QUERY);
    		 pstmt.setString(1,EBString.idb(note.content));
    		 java.util.Date utilDate = new java.util.Date();
		     // Editing refreshes paste_time to the moment of the update.
		     pstmt.setTimestamp(2, new java.sql.Timestamp(utilDate.getTime()));
		     pstmt.setString(3,note.colorID);
		     // The note is matched by its numeric ID alone.
		     pstmt.setInt(4, Integer.parseInt(note_id));
 
 		    pstmt.executeUpdate();
    	
    
       } catch (SQLException sqle) {
    		log.warn(sqle);
    		throw new EBFatalError(sqle.getMessage(), sqle);
    	} catch (EBServiceException ebse) {
			log.warn(ebse);
			throw new EBFatalError(ebse.getMessage(), ebse);
    	} finally {
    		try {
				if (pstmt != null) pstmt.close();
				if (!con.isClosed()) {
					con.close();
				}
    		} catch (Exception ignore) {}
		}
    }


   public void deleteNote(String note_id) {
    	Connection 			con 		= null;
    	PreparedStatement 	pstmt	= null;
    	try {
    		con = datasource.getConnection();
    		pstmt = con.prepareStatement(DELETE_QUERY);
    		// The ID is parsed to an int, so non-numeric text throws before the delete runs.
    		pstmt.setInt(1,Integer.parseInt(note_id));
		
    		pstmt.executeUpdate();
    	} catch (SQLException sqle) {
    		log.warn(sqle);
    		throw new EBFatalError(sqle.getMessage(), sqle);
    	} catch (EBServiceException ebse) {
	      log.warn(ebse);
	      throw new EBFatalError(ebse.getMessage(), ebse);
	    } finally {
	      try {
	        if (pstmt != null) pstmt.close();
	        if (!con.isClosed()) {
	          con.close();
	        }
	      } catch (Exception ignore) {}
	    }
    }
  
}
