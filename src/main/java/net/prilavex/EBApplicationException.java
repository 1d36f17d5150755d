/*
 * Checked exception for application-level errors, with the same '?' argument quoting as
 * EBException.
 */
package net.prilavex;

public class EBApplicationException extends EBException {

	public EBApplicationException() {
		super();
	}

	public EBApplicationException(String message) {
		super(message);
	}

	public EBApplicationException(String message, String argument) {
		super(message, argument);
	}

	public EBApplicationException(String message, String[] arguments) {
		super(message, arguments);
	}

}
