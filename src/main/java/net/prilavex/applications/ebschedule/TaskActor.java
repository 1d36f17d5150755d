/*
 * Holds one user's part in a task: a status, a progress rate and a memo. Its id, userID and taskID
 * are set by Task.addActor and Task.modifyActor in the same package, and TaskNotifylet counts a
 * progress rate of 100 as done.
 */
package net.prilavex.applications.ebschedule;

import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;

public class TaskActor {

	public static int STATUS_WAITING = 1;
	public static int STATUS_INPROGRESS = 2;
	public static int STATUS_REJECTED = 3;

	private int status;
	private int progressRate;
	private EBString progressMemo;

	/**
	 * The constructor does not set these; they stay null until a Task method fills them.
	 */
	protected String id;
	protected String userID;
	protected String taskID;

	public TaskActor(int status, int rate, EBString memo) {
		this.status = status;
		this.progressRate = rate;
		// A null memo becomes an empty EBString, so toString can still call disp() on it.
		this.progressMemo = (memo == null) ? new EBString("") : memo;
	}

	//getter and setter method
	public int getStatus() {
		return this.status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public int getProgressRate(){
		return this.progressRate;
	}
	public void setProgressRate(int rate){
		this.progressRate = rate;
	}

	public void setProgressMemo(EBString memo){
		this.progressMemo = memo;
	}
	public EBString getProgressMemo(){
		return this.progressMemo;
	}

	public String getID(){
		return this.id;
	}

	public String getUserID() {
		return this.userID;
	}

	/**
	 * A failed account lookup yields the user id in parentheses instead of a name.
	 */
	public String getUserName() {
		AccountService accountService = new AccountService();
		try {
			Account account = accountService.getAccountByID(userID);
			return account.username.disp();
		} catch (Exception e) {
			return "(" + userID + ")";

		}

	}

	public String getTaskID() {
		return taskID;
	}
	//end getter and setter




	public String toString() {
		StringBuffer buffer = new StringBuffer("net.prilavex.applications.ebschedule.TaskActor");
		buffer.append("[");
		buffer.append("id=" + this.id);
		buffer.append(",taskID=" + this.taskID);
		buffer.append(",userID=" + this.userID);
		buffer.append(",state=" + this.status);
		buffer.append(",progressRate=" + this.progressRate);
		buffer.append(",progressMemo=" + this.progressMemo.disp());
		buffer.append("]");
		return buffer.toString();
	}

}
