/*
 * Subtype of EBServiceException that adds no state, only the no-argument and message constructors.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class PasswordException extends EBServiceException {

	public PasswordException() {
		super();
	}

	public PasswordException(String s) {
		super(s);
	}

}
