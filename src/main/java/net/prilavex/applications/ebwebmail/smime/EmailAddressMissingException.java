/*
 * Exception for a missing email address, with no fields of its own; every constructor passes its
 * arguments unchanged to EBWebMailException.
 */
package net.prilavex.applications.ebwebmail.smime;

import net.prilavex.applications.ebwebmail.EBWebMailException;

public class EmailAddressMissingException extends EBWebMailException {

	public EmailAddressMissingException() {
		super();
	}

	public EmailAddressMissingException(String msg) {
		super(msg);
	}

	public EmailAddressMissingException(String s1, String s2) {
		super(s1, s2);
	}

	public EmailAddressMissingException(String s1, String[] s2) {
		super(s1, s2);
	}

}
