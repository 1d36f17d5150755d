/*
 * Checked exception for install failures, with the same '?' argument quoting as EBException.
 */
package net.prilavex;

public class EBInstallException extends EBException {

	public EBInstallException() {
		super();
	}

	public EBInstallException(String message) {
		super(message);
	}
	
	public EBInstallException(String message, String argument) {
		super(message, argument);
	}
	
	public EBInstallException(String message, String[] arguments) {
		super(message, arguments);
	}

}
