/*
 * Exception for an email address that does not match, with no fields of its own; every constructor
 * passes its arguments unchanged to EBWebMailException.
 */
package net.prilavex.applications.ebwebmail.smime;

import net.prilavex.applications.ebwebmail.EBWebMailException;

public class EmailAddressNotMatchException extends EBWebMailException {

	public EmailAddressNotMatchException() {
		super();
	}

	public EmailAddressNotMatchException(String msg) {
		super(msg);
	}

	public EmailAddressNotMatchException(String s1, String s2) {
		super(s1, s2);
	}

	public EmailAddressNotMatchException(String s1, String[] s2) {
		super(s1, s2);
	}

}
