/*
 * Unchecked error for failures the caller is not expected to handle, such as in ADOFactory.
 */
package net.prilavex;

public class EBFatalError extends RuntimeException {
	
	/**
	 * The wrapped exception is kept only in this field and is not passed to the superclass
	 * constructor.
	 */
	private Exception		nestedException;

	public EBFatalError() {
		super();
	}

	public EBFatalError(String message) {
		super(message);
	}

	public EBFatalError(Exception exception) {
		super();
		nestedException = exception;
	}
	
	public EBFatalError(String message, Exception exception) {
		super(message);
		nestedException = exception;
	}

	public Exception getNestedException() {
		return nestedException;
	}

}
