package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

/**
 * WebStorageAlreadyExistException is thrown when trying to install into an already installed web storage.
 **/
public class WebStorageAlreadyExistException extends EBServiceException {

	public WebStorageAlreadyExistException() {}

	/**
	 * Used by createRoot to carry the failure message from creating the root directory.
	 */
	public WebStorageAlreadyExistException(String message) {
		super(message);
	}

}
