/*
 * Thrown by MySQLADO.removeVfs when the root directory still has subdirectories or files.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBServiceException;

public class DirectoryNotEmptyException extends EBServiceException {
	public DirectoryNotEmptyException(){super();}
	public DirectoryNotEmptyException(String s){super(s);}	
}
