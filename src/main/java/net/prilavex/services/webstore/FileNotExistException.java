/*
 * Declared by the directory, file and version interfaces; its constructors forward a message and
 * optional keys to EBServiceException.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class FileNotExistException extends EBServiceException {
	public FileNotExistException(){super();}
	public FileNotExistException(String s){super(s);}
	public FileNotExistException(String s, String key){super(s, key);}
	public FileNotExistException(String s, String[] keys){super(s, keys);}
}
