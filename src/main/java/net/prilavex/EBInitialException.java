/*
 * Checked exception for initialization failures; EBObjectHome.initialize declares it, and
 * EBParameterException extends it.
 */
package net.prilavex;

public class EBInitialException extends EBException {

	public EBInitialException() {
		super();
	}

	public EBInitialException(String message) {
		super(message);
	}

	public EBInitialException(String message, String argument) {
		super(message, argument);
	}
	
	public EBInitialException(String message, String[] arguments) {
		super(message, arguments);
	}

}
