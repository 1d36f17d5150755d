/*
 * Stored contact entry owned by one account. create, store and load reach the entry row through
 * the shared ADO, and remove deletes the entry row and then its address row.
 */
package net.prilavex.services.addrbook;

import net.prilavex.util.EBString;

public class NormalContactEntry extends ContactEntry
{
	public NormalContactEntry(String addressId)
	{
		super(addressId);
		type = ContactEntry.TYPE_NORMAL;
		extId = "-1";
	}
	public void create() throws IllegalStateException
	{
		if(addrId == null)throw new IllegalStateException("Create null entry? (addr_id=null)");
		ado.insertEntry(this);
	}
	public void remove() throws IllegalStateException
	{
		if(addrId == null) throw new IllegalStateException("Instance not initialized");
		// Parsing first means a non-numeric addrId throws NumberFormatException before either row
		// is deleted.
		Integer.parseInt(addrId);
		ado.deleteNormalEntry(Integer.parseInt(entryId));
		ado.deleteAddress(Integer.parseInt(addrId));
	}
	public boolean allowEdit(){return true;}
	public boolean allowRemove(){return true;}
	
	public void store() throws IllegalStateException, UnsupportedOperationException
	{
		ado.updateNormalEntry(this);
	}
	public void load() throws IllegalStateException, EntryRefrenceException
	{
		if(loadFlag == true)
			return;
		if(addrId == null) throw new IllegalStateException("Instance not initialized");
		try
		{
			ado.selectNormalEntry(this);
			loadFlag = true;
		}
		catch(EntryNotExistException x)
		{
			// A failed read is logged and reported as EntryRefrenceException, so loadFlag stays
			// false and a later load tries again.
			log.warn(x);
			throw new EntryRefrenceException(x.getMessage());
		}
	}
	public static ContactEntry[] find(int uid,EBString key)
	{
		return ado.findNormalEntries(uid,key,false);
	}
}
