/*
 * Declared by ADO lookups such as getAddress and selectNormalEntry; NormalContactEntry.load
 * rethrows it as EntryRefrenceException.
 */
package net.prilavex.services.addrbook;

import net.prilavex.EBServiceException;

public class EntryNotExistException extends EBServiceException
{
	public EntryNotExistException(){super();}
	public EntryNotExistException(String key){super(key);}
	public EntryNotExistException(String key,String args){super(key,args);}
	public EntryNotExistException(String key,String[] args){super(key,args);}
}
