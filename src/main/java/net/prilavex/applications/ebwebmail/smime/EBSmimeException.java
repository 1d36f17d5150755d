/*
 * Checked S/MIME failure; the Exception constructor leaves the message null and exposes the cause
 * only through getNextException.
 */
package net.prilavex.applications.ebwebmail.smime;

public class EBSmimeException extends Exception{

	Exception exception;
	
	public EBSmimeException() {
		super();
	}

	public EBSmimeException(String msg) {
		super(msg);
	}

	public EBSmimeException(Exception e) {
		super();
		exception = e;
	}

	public Exception getNextException(){
		return exception;
	}
}
