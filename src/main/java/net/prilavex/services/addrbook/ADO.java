/*
 * Declares the storage operations the address book needs: address rows that link an owner account
 * and an entry type to a referenced entry row, and normal contact entry rows with lookups, paging
 * and counts. AddressBookHome creates one instance and hands it to AddressBook and ContactEntry.
 */
package net.prilavex.services.addrbook;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

public interface ADO
{
	public void setDataSource(DataSource dataSource);
	public void insertAddress(int addrId,int accountId,int type,int refId);	
	public void deleteNormalEntry(int entryId);
	public void deleteAddress(int addrId);
	public int getAddressType(int addrId) throws EntryNotExistException;
	public AddressBookPersistent getAddress(int addrId,int accountId) throws EntryNotExistException;
	public void insertEntry(ContactEntry entry);
	public ContactEntry selectNormalEntry(ContactEntry entry) throws EntryNotExistException;
	public ContactEntry updateNormalEntry(ContactEntry entry) throws IllegalStateException;
	public ContactEntry[] getContactEntries(int accountId,EBString key,boolean asc,int offset,int row);
	public int getContactEntryRowCount(int accountId,EBString key,boolean asc);
	public ContactEntry[] findNormalEntries(int accountId,EBString key,boolean asc);
}
