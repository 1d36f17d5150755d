/*
 * EBServiceException subclass with no state of its own; the constructors pass an optional message
 * upward.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class FileAlreadyLockedException extends EBServiceException {
	public FileAlreadyLockedException(){super();}
	public FileAlreadyLockedException(String s){ super(s);}
}
