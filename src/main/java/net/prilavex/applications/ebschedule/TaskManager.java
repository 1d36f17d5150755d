/*
 * Creates, changes, removes and searches tasks through a static ADO that setADO supplies, and
 * checks whether a task's occurrences clash with an actor's other tasks. The search methods only
 * build TaskResult objects from their criteria. checkTaskClash steps through occurrence dates with
 * getNextTime, loads the actor's tasks for each date with getTodayTask, and compares times of day
 * in checkTimeClash. The static formatters are shared by every instance and are locked on each
 * use.
 */
package net.prilavex.applications.ebschedule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class TaskManager {

	/**
	 * Static, so one store serves every instance. It must be set through setADO before use, and
	 * removeAllActor replaces it with EBSchedule.getADO().
	 */
	private static ADO taskDAO;
	private static Calendar cal = Calendar.getInstance();
	private static SimpleDateFormat pf = new SimpleDateFormat ("yyyy/MM/dd");
	private static SimpleDateFormat pf2 = new SimpleDateFormat ("yyyy-MM-dd");
	private static SimpleDateFormat pf3 = new SimpleDateFormat ("HH:mm");
	private Logger log = Logger.getLogger(TaskManager.class);

	TaskManager() {
	}

	public static void setADO( ADO dao ) {
		taskDAO = dao;
	}

	/**
	 * Stamps the creator and time, takes the id from the "<EBSCHEDULE_ID>.task" sequence, and
	 * returns that id after the insert.
	 */
	public String createTask(String creator, Date lastModTime, Task task) {
		task.creator = creator;
		task.lastModTime = lastModTime;
		task.id = EBSchedule.getSequenceValue(EBSchedule.EBSCHEDULE_ID + ".task");
		taskDAO.insertTask(task);
		return task.id;
	}

	/**
	 * Deletes only when the stored creator equals userID; any other caller is ignored without an
	 * error.
	 */
	public void removeTask(String userID, String taskID) {
		String creator = taskDAO.selectCreatorByTaskID(taskID);
		if (creator.equals(userID))
			taskDAO.deleteTask(taskID);
	}


	/**
	 * The creator check uses the creator carried by the passed task, not the stored one. id and
	 * lastModTime are set on the argument even when the method then throws.
	 */
	public void modifyTask(String taskID, Task task, String userID) throws TaskNotExistException {
		task.id = taskID;
		task.lastModTime =  new Date();
		if(!(task.getCreator()).equals(userID))
			throw new TaskNotExistException("cannot modify! not creator");
		taskDAO.updateTask(task);

	}

	public void modifyTaskActor(TaskActor actor){
		taskDAO.updateActor(actor);
	}

	public Task getTaskByID(String taskID) throws TaskNotExistException {
		Task task = taskDAO.selectTaskByID(taskID);
		if (task == null)
			throw new TaskNotExistException("task not exists");
		return task;
	}

	public TaskResult getTaskByCreator(String creatorID) {
		return new TaskResult(creatorID, null, -1, null, null, null);
	}

	/**
	 * Covers midnight today up to midnight tomorrow, limited to actors in progress.
	 */
	public TaskResult getTodayTaskByActor(String actorID) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		Date st = cal.getTime();
		cal.add(Calendar.DATE, 1);
		Date et = cal.getTime();
		return new TaskResult(null, actorID, TaskActor.STATUS_INPROGRESS, st, et, null);
	}

	/**
	 * Accepts yyyy/MM/dd, then yyyy-MM-dd, and otherwise falls back to the current date; the time
	 * of day is then cleared to midnight.
	 */
	public TaskResult getTodayTask(String actorID, String today) {
		Calendar cal = Calendar.getInstance();
		Date et;
		try{
			synchronized (pf) { cal.setTime(pf.parse(today)); }
		}catch (Exception fe){
			try{
				synchronized (pf2) { cal.setTime(pf2.parse(today)); }
			}catch (Exception fe2){
				cal.setTime(new Date());
			}
		}
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		et = cal.getTime();

		return new TaskResult( actorID, et);
	}

	public TaskResult getTaskByActorState(String actorID, int state) {
		return new TaskResult(null, actorID, state, null, null, null);
	}

	public TaskResult searchTask(String creatorID, String actorID, int state, Date startTime, Date endTime, EBString keyword) {
		return new TaskResult(creatorID, actorID, state, startTime, endTime, keyword);

	}

	public TaskResult searchTask(String actorID,int state, Date startTime, Date endTime, EBString keyword, boolean unique) {
		return new TaskResult(actorID, state, startTime, endTime,keyword, unique);

	}


	public void removeAllActor(String taskID)throws TaskNotExistException{
		if (taskID == null)
			throw new TaskNotExistException("task not exists");
		taskDAO= EBSchedule.getADO();
		taskDAO.deleteAllActor(taskID);
	}


	/**
	 * For frequencies 0 and 1, getNextTime leaves the date as it is, so every day from start to
	 * end is checked; for 2 to 4, only matching days are checked. The first day with a clash
	 * returns true.
	 */
	public boolean checkTaskClash(String actorID, Task task){
		Date startTime = task.getStartTime();
		Date endTime = task.getEndTime();
		Calendar calStart = Calendar.getInstance();
		Calendar calEnd = Calendar.getInstance();
		calStart.setTime(startTime);
		calEnd.setTime(endTime);
		calStart = getNextTime(calStart, task);
		Task[] myTaskList;

		// walk every occurrence of the task up to its end date
		while(!calStart.after(calEnd)){
			String today = calStart.get(Calendar.YEAR) + "-" + calStart.get(Calendar.MONTH) + "-"
				+ calStart.get(Calendar.DATE);
			synchronized (pf2) { today = pf2.format(calStart.getTime()); }
			TaskResult taskResult= getTodayTask(actorID, today);
			myTaskList = (Task[])taskResult.getPageObjects();
			// The date moves on before the check so the loop condition sees the next occurrence.
			// When none is left, getNextTime stops past the end time and the loop ends.
			calStart.add(Calendar.DATE, 1);
			calStart = getNextTime(calStart, task);

			if(checkTimeClash(myTaskList, task)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares HH:mm only. For example, an existing task from 09:00 to 10:00 clashes with a new
	 * one from 09:30 to 11:00, because 09:30 falls in [09:00, 10:00). A new task from 10:00 to
	 * 11:00 only touches it and does not clash. The second test catches a new task that encloses
	 * an existing one.
	 */
	private boolean checkTimeClash(Task[] myTaskList, Task task){

		for(int i = 0; i < myTaskList.length; i++){
			Task myTask = myTaskList[i];

			try { synchronized (pf3) {
				Date myTaskEndTime = pf3.parse(pf3.format(myTask.getEndTime()));
				Date myTaskStartTime = pf3.parse(pf3.format(myTask.getStartTime()));
				Date taskEndTime = pf3.parse(pf3.format(task.getEndTime()));
				Date taskStartTime = pf3.parse(pf3.format(task.getStartTime()));

				// Skips the task itself, so checking a stored task again does not report a clash
				// with itself.
				if(task.getID()!=null && task.getID().equals(myTaskList[i].getID()))
					continue;

				long taskStartLongTime = taskStartTime.getTime();
				long taskEndLongTime = taskEndTime.getTime();
				long myTaskStartLongTime = myTaskStartTime.getTime();
				long myTaskEndLongTime = myTaskEndTime.getTime();

				if((taskStartLongTime >= myTaskStartLongTime && taskStartLongTime < myTaskEndLongTime) ||
						(taskEndLongTime > myTaskStartLongTime && taskEndLongTime <= myTaskEndLongTime)){
					return true;
				}

				if((taskStartLongTime < myTaskStartLongTime && taskStartLongTime < myTaskEndLongTime &&
						taskEndLongTime > myTaskStartLongTime && taskEndLongTime > myTaskEndLongTime)){
					return true;
				}
			} }
			catch ( Exception de ) {
				// An entry that fails is logged, and the next one is checked.
				log.error( de );
			}
		}
		return false;
	}


	/**
	 * Advances the given Calendar in place a day at a time until it matches, or until it passes the
	 * task's end time when freq_factor is never reached (weekly 1-7, monthly 1-31, yearly as built
	 * below).
	 */
	private Calendar getNextTime(Calendar currentTime, Task task){
		Calendar calStart = currentTime;
		int dayTemp;
		String dayStr;
		String tempValStr;
		int tempVal;

		switch(task.getFrequency()){

			case 0: // once
				break;

			case 1: // daily
				break;

			case 2: // weekly
				do{
					if(calStart.get(Calendar.DAY_OF_WEEK)== task.getFreqFactor())
						break;
					calStart.add(Calendar.DATE,1);
				}while(!calStart.getTime().after(task.getEndTime()));
				break;

			case 3: // monthly
				do{
					if(calStart.get(Calendar.DATE) == task.getFreqFactor())
						break;
					calStart.add(Calendar.DATE,1);
				}while(!calStart.getTime().after(task.getEndTime()));
				break;

			case 4: // yearly, frequency factor encoded as month followed by two-digit day
				do{
					dayTemp= calStart.get(Calendar.DATE);
					if(dayTemp < 10)
						dayStr = "0" + dayTemp;
					else
						dayStr = dayTemp + "";
					// Calendar months start at 0, hence the +1. With the padded day, 5 March gives
					// 305 and 25 December gives 1225.
					tempValStr =  (calStart.get(Calendar.MONTH)+1)+"";
					tempValStr += dayStr;
					tempVal = Integer.parseInt(tempValStr);
					if(tempVal == task.getFreqFactor())
						break;
					calStart.add(Calendar.DATE,1);

				}while(!calStart.getTime().after(task.getEndTime()));
				break;
		}

		return calStart;
	}

}
