/*
 * Checked exception for service failures, with the same '?' argument quoting as EBException.
 */
package net.prilavex;

public class EBServiceException extends EBException {

	public EBServiceException() {
		super();
	}

	public EBServiceException(String message) {
		super(message);
	}
	
	public EBServiceException(String message, String argument) {
		super(message, argument);
	}
	
	public EBServiceException(String message, String[] arguments) {
		super(message, arguments);
	}
	
}
