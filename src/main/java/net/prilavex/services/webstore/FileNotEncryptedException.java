/*
 * EBServiceException subclass adding nothing; both constructors forward to the parent, one with a
 * message.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class FileNotEncryptedException extends EBServiceException {
	public FileNotEncryptedException(){super();}
	public FileNotEncryptedException(String s){super(s);}
}
