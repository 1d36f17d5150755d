/*
 * EBServiceException subclass with no state of its own; the constructors take an optional message.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class DirectoryAlreadyExistException extends EBServiceException {
	public DirectoryAlreadyExistException(){super();}
	public DirectoryAlreadyExistException(String s){super(s);}	
}
