/*
 * Initialization error for bad parameters, so any catch of EBInitialException also catches it.
 */
package net.prilavex;

public class EBParameterException extends EBInitialException {

	public EBParameterException() {
		super();
	}

	public EBParameterException(String message) {
		super(message);
	}
	
	public EBParameterException(String message, String argument) {
		super(message, argument);
	}
	
	public EBParameterException(String message, String[] arguments) {
		super(message, arguments);
	}

}
