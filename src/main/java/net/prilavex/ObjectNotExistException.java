/*
 * Checked exception for a requested object that does not exist, with the same '?' argument
 * quoting.
 */
package net.prilavex;

public class ObjectNotExistException extends EBException {

	public ObjectNotExistException() {
		super();
	}

	public ObjectNotExistException(String message) {
		super(message);
	}

	public ObjectNotExistException(String message, String argument) {
		super(message, argument);
	}
	
	public ObjectNotExistException(String message, String[] arguments) {
		super(message, arguments);
	}
	
}
