/*
 * Holds one scheduled task: its text fields, start and end times, priority and repeat rule. It
 * also holds an id, creator and modification time, which TaskManager fills in from the same
 * package. Actor methods read and write TaskActor rows through EBSchedule.getADO(), keyed by this
 * task's id. getColumn serves PageObject listings by column name, and compareTo orders tasks by
 * time of day; both use one shared static formatter.
 */
package net.prilavex.applications.ebschedule;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class Task implements PageObject, Comparable{

	public static int PRIORITY_LOW = 0;
	public static int PRIORITY_NORMAL = 1;
	public static int PRIORITY_HIGH = 2;

	/**
	 * TaskManager.getNextTime leaves the date unchanged for 0 and 1, and for 2 to 4 steps forward
	 * to the day that matches freq_factor.
	 */
	public static int FREQ_ONCE = 0;
	public static int FREQ_DAY = 1;
	public static int FREQ_WEEK = 2;
	public static int FREQ_MONTH = 3;
	public static int FREQ_YEAR = 4;

	private EBString title = new EBString("");
	private EBString content = new EBString("");
	private Date startTime;
	private Date endTime;
	private EBString type = new EBString("");
	private int priority;
	private int frequency;
	/**
	 * Its meaning depends on frequency: a Calendar DAY_OF_WEEK (Sunday is 1) for weekly, a day of
	 * month for monthly, and month followed by a two-digit day for yearly.
	 */
	private int freq_factor;

	/**
	 * Filled by TaskManager.createTask and modifyTask; the actor methods use id as the task key.
	 */
	protected String id;
	protected String creator;
	protected Date lastModTime;

	/**
	 * Shared by every task and locked on each use, since SimpleDateFormat keeps internal state and
	 * is not thread-safe.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");

	public String getID() {
		return id;
	}

	public String getCreator() {
		return this.creator;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public EBString getTitle() {
		return this.title;
	}

	public void setTitle(EBString title) {
		this.title = title;
	}

	public EBString getContent() {
		return this.content;
	}

	public void setContent(EBString content) {
		this.content = content;
	}

	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Date st) {
		this.startTime = st;
	}

	public Date getEndTime() {
		return this.endTime;
	}

	public void setEndTime(Date et) {
		this.endTime = et;
	}

	public EBString getType() {
		return this.type;
	}

	public void setType(EBString type) {
		this.type = type;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int prio) {
		this.priority = prio;
	}

	public int getFrequency() {
		return this.frequency;
	}

	public void setFrequency(int freq) {
		this.frequency = freq;
	}

	public int getFreqFactor(){
		return this.freq_factor;
	}

	public void setFreqFactor(int freq_factor){
		this.freq_factor = freq_factor;
	}

	/**
	 * Uses this task's own id, so the task should already have one. A new sequence value becomes
	 * the actor id, and the row is inserted only when no actor exists yet for this task and user,
	 * so a repeated add leaves the first row as it was.
	 */
	public void addActor(String userID, TaskActor actor) {
		actor.id =EBSchedule.getSequenceValue(EBSchedule.EBSCHEDULE_ID + ".task_actor");
		actor.userID = userID;
		actor.taskID = this.id;
		TaskActor myActor = EBSchedule.getADO().selectActorByID(actor.taskID, actor.userID);
		if (myActor == null) {
			EBSchedule.getADO().insertActor(actor);
		}

	}

	public void removeActor(String actorID) {
		EBSchedule.getADO().deleteActor(actorID);
	}

	/**
	 * Both lookups turn a null result into TaskActorNotExistException, so callers never receive
	 * null.
	 */
	public TaskActor getActor(String taskID, String userID) throws TaskActorNotExistException {
		TaskActor actor = EBSchedule.getADO().selectActorByID(taskID,userID);
		if (actor == null)
			throw new TaskActorNotExistException("task actor not exists");
		return actor;
	}

	public TaskActor getActor(String actorID) throws TaskActorNotExistException {
		TaskActor actor = EBSchedule.getADO().selectActorByID(actorID);
		if (actor == null)
			throw new TaskActorNotExistException("task actor not exists");
		return actor;
	}


	public TaskActor[] getActors() {
		return EBSchedule.getADO().selectActorsByTaskID(this.id);
	}


	/**
	 * Overwrites the argument's taskID and id with this task and actorID before the update, so any
	 * values already in those fields are ignored.
	 */
	public void modifyActor(String actorID, TaskActor actor) {
		actor.taskID = this.id;
		actor.id = actorID;
		EBSchedule.getADO().updateActor(actor);
	}

	/**
	 * The key is matched ignoring case, and an unknown key returns an empty string.
	 */
	public String getColumn(String key) {

		String value = "";

		if(key.equalsIgnoreCase("subject")){
			value = title.disp();
		}
		if(key.equalsIgnoreCase("time")){
			synchronized (formatter) {
				value = formatter.format(this.startTime);
			}
		}
		if(key.equalsIgnoreCase("id")){
			value = this.id;
		}
		if(key.equalsIgnoreCase("creator")){
			AccountService accountService = new AccountService();
			Account account;
			try {
				// A failed account lookup shows the raw creator id in parentheses instead.
				account = accountService.getAccountByID(creator);
				value =  account.username.disp();
			} catch (Exception e) {
				value = "(" + creator + ")";

			}
		}
		if(key.equalsIgnoreCase("actors")){
			// With no actors, actorsArray[0] throws inside the try, the loop never runs and the
			// value stays empty. Failed lookups are skipped, and the length check keeps a leading
			// comma out: for actors a, b and c with a failing, the result is "b,c".
			TaskActor[] actorsArray = getActors();
			AccountService accountService = new AccountService();
			Account account = null;
			try {
				account = accountService.getAccountByID(actorsArray[0].userID);
				value =  account.username.disp();
			} catch (Exception e) {

			}

			for(int i = 1; i < actorsArray.length; i++){
				try {
					account = accountService.getAccountByID(actorsArray[i].userID);
					value =  (value.length() == 0 ? "" : value + ",") + account.username.disp();
				} catch (Exception e) {

				}
			}
		}
		if(key.equalsIgnoreCase("type")){
			value =  type.disp();
		}
		if(key.equalsIgnoreCase("priority")){
			// Any value other than 1 or 2 shows PRIORITY_STRING[0].
			switch(priority){
				case 1:
					value =  LangConst.PRIORITY_STRING[1].disp();
					break;

				case 2:
					value =  LangConst.PRIORITY_STRING[2].disp();
					break;

				case 0:
					value =  LangConst.PRIORITY_STRING[0].disp();
					break;

				default:
					value =  LangConst.PRIORITY_STRING[0].disp();
					break;

			}
		}

		return value;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer("net.prilavex.applications.ebschedule.Task");
		buffer.append("[");
		buffer.append("id=" + this.id);
		buffer.append(",title=" + this.title.disp());
		buffer.append(",content=" + this.content.disp());
		buffer.append(",startTime=" + this.startTime);
		buffer.append(",endTime=" + this.endTime);
		buffer.append(",type=" + this.type.disp());
		buffer.append(",priority=" + this.priority);
		buffer.append(",frequency=" + this.frequency);
		buffer.append(",creator=" + this.creator);
		buffer.append(",lastModTime=" + this.lastModTime);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Only HH:mm is compared, so 09:30 on a later date still sorts before 10:00 on an earlier one.
	 * Equal times give 0, as does a failure in formatting or parsing, for example with a null
	 * start time.
	 */
	public int compareTo(Object o) {
		Task item = (Task)o;
		try {
			Date taskTime;
			Date itemTime;
			synchronized (formatter) {
				// Formatting and then parsing back drops the date, leaving both times on the same
				// base day.
				taskTime = formatter.parse(formatter.format(startTime));
				itemTime = formatter.parse(formatter.format(item.getStartTime()));
			}
			return taskTime.compareTo(itemTime);
		} catch (Exception e) {
			return 0;
		}
	}

}
