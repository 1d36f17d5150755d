/*
 * Declares the persistence operations behind the schedule application: actors attached to tasks,
 * tasks themselves, creator lookups for permission checks, and per-user notes. EBSchedule gets an
 * implementation from ADOFactory and hands it a DataSource through setDataSource before
 * NoteManager, TaskManager and NoteResults issue queries. Each paged list query is paired with a
 * count query that takes the same filters without the paging arguments, so callers can size their
 * page list.
 */
package net.prilavex.applications.ebschedule;

import java.util.Date;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

public interface ADO {

	//============================================== for actor ==========================================================
	public void setDataSource(DataSource dataSource);
	public void insertActor(TaskActor actor);
	public void deleteActor(String actorID);
	public void deleteAllActor(String taskID);
	public TaskActor selectActorByID(String actorID, String userID);
	public TaskActor selectActorByID(String actorID);
	public TaskActor[] selectActorsByTaskID(String taskID);

	public void updateActor(TaskActor actor);

	//============================================== for Task ===========================================================
	
	public void insertTask(Task task);
	public void deleteTask(String taskID);
	public void updateTask(Task task);
	public Task selectTaskByID(String taskID);
	/**
	 * from is a row offset and countPerPage the page size; order is passed through as a string
	 * chosen by the caller.
	 */
	public Task[] selectTaskResult(String creatorID, String userID, int isConfirm, Date startDate, Date endDate,
									EBString keyword, int from, int countPerPage, String order);
	public int getTaskResultCount(String creatorID, String userID, int isConfirm, Date startDate, Date endDate,
									EBString keyword);
	public Task[] selectTaskResult(String userID, Date currentDate);
	public int getTaskResultCount(String userID, Date currentDate);

	//============================================== for permission control =================================================
	
	public String selectCreatorByActorID(String actorID);
	public String selectCreatorByTaskID(String taskID);

	//============================================== for favourite note ================================================

	public Note selectNoteByID(String noteID);
	/**
	 * NoteResults passes null for noteID and recentDate to mean no filter on those fields.
	 */
	public Note[] selectNote(String noteID, String userID, EBString keyword, Date recentDate, 
								int from, int countPerPage, String order);
	public void insertNote(Note note);
	public void updateNote(String userID, Note newNote);
	public void deleteNote(String noteID);
	public int getNoteResultCount(String noteID, String userID, EBString keyword, Date recentDate);
}
