/*
 * Raised when an entry cannot be resolved: an unknown key type, a failed account lookup, or a
 * failed row read in NormalContactEntry.load.
 */
package net.prilavex.services.addrbook;

import net.prilavex.EBServiceException;

public class EntryRefrenceException extends EBServiceException
{
	public EntryRefrenceException(){super();}
	public EntryRefrenceException(String key){super(key);}
	public EntryRefrenceException(String key,String args){super(key,args);}
	public EntryRefrenceException(String key,String[] args){super(key,args);}
}
