/*
 * EBServiceException subclass adding nothing; both constructors forward to the parent, one with a
 * message.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class FileEncryptedException extends EBServiceException {
	public FileEncryptedException(){super();}
	public FileEncryptedException(String s){super(s);}
}
