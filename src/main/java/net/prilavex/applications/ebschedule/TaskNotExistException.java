/*
 * Thrown by TaskManager for a missing task, a modifier who is not the creator, or a null task id.
 */
package net.prilavex.applications.ebschedule;

import net.prilavex.EBApplicationException;

public class TaskNotExistException extends EBApplicationException {

	public TaskNotExistException() {
		super();
	}

	public TaskNotExistException(String msg) {
		super(msg);
	}

}
