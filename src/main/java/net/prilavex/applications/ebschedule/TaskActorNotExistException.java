/*
 * Signals that no actor row was found; Task.getActor throws it when a lookup returns null.
 */
package net.prilavex.applications.ebschedule;

import net.prilavex.EBApplicationException;

public class TaskActorNotExistException extends EBApplicationException {

	public TaskActorNotExistException() {
		super();
	}

	public TaskActorNotExistException(String msg) {
		super(msg);
	}

}
