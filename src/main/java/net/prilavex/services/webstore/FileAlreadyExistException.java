/*
 * EBServiceException subclass; its constructors pass an optional message, and optionally one key
 * or several keys, to the parent.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class FileAlreadyExistException extends EBServiceException {
	public FileAlreadyExistException(){super();}
	public FileAlreadyExistException(String s){super(s);}
	public FileAlreadyExistException(String s, String key){super(s, key);}
	public FileAlreadyExistException(String s, String[] keys){super(s, keys);}
}
