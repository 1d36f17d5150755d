/*
 * Application exception for a task clash, built with or without a message.
 */
package net.prilavex.applications.ebschedule;

import net.prilavex.EBApplicationException;

public class TaskClashException extends EBApplicationException {

	public TaskClashException() {
		super();
	}

	public TaskClashException(String msg) {
		super(msg);
	}

}
