/*
 * Signals that an account about to be created already exists; it passes an optional message on to
 * EBWebMailException.
 */
package net.prilavex.applications.ebwebmail;

/**
 * 已经存在该帐号
 */
public class AccountAlreadyExistException extends EBWebMailException {

	public AccountAlreadyExistException() {
		super();
	}

	public AccountAlreadyExistException(String msg) {
		super(msg);
	}

}
