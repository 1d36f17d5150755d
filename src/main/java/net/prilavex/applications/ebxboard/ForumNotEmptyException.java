package net.prilavex.applications.ebxboard;

import net.prilavex.EBApplicationException;

/**
 * Indicate the forum is not empty, please remove all the threads
 * from this forum before remove it.
 */
public class ForumNotEmptyException extends EBApplicationException {

	public ForumNotEmptyException() {
	}

	public ForumNotEmptyException(String message) {
		super(message);
	}

	public ForumNotEmptyException(String message, String parameter) {
		super(message, parameter);
	}

	public ForumNotEmptyException(String message, String[] parameters) {
		super(message, parameters);
	}

}
