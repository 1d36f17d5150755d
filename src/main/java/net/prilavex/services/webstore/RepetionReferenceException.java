/*
 * Subtype of EBServiceException that adds no fields, only a no-argument constructor and a message
 * constructor.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class RepetionReferenceException extends EBServiceException {

	public RepetionReferenceException() {
		super();
	}

	public RepetionReferenceException(String s) {
		super(s);
	}


}
