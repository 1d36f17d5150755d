package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

/**
 * WebStorageNotExistException is thrown when web storage is not installed.
 **/
public class WebStorageNotExistException extends EBServiceException {

	public WebStorageNotExistException() {
		super();
	}

	/**
	 * Message form; the other constructor leaves the message unset.
	 */
	public WebStorageNotExistException(String message) {
		super(message);
	}

}
