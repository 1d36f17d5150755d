/*
 * EBServiceException subclass adding no state; the constructors forward an optional message to the
 * parent.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class FileNotLockedException extends EBServiceException {
	public FileNotLockedException(){super();}
	public FileNotLockedException(String s){ super(s);}
}
