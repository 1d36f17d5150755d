/*
 * Serves one owner's address book. Normal entries are added under address and entry ids drawn from
 * the shared sequence, and single entries are fetched by key. Listings merge the owner's normal
 * entries with entries mapped from accounts, load every entry and sort them by display name. The
 * static ADO is set by AddressBookHome.initialize. setBookOwner must run first, because uid
 * otherwise stays 0 and every query uses owner 0.
 */
package net.prilavex.services.addrbook;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.LangUtil;
import net.prilavex.util.Logger;

public class AddressBook implements EBObject
{
	private EBObjectHome myHome;
	private static ADO ado; 
	protected static void setADO(ADO adoImpl){ado = adoImpl;}
	protected static Logger log = Logger.getLogger(AddressBook.class);
	public AddressBook(EBObjectHome home){myHome = home;}
	public EBObjectHome getEBObjectHome()
	{
		return myHome;
	}
	public void importAddress(InputStream vcf,Properties props){throw new UnsupportedOperationException();}
	public void exportAddress(OutputStream vcf){throw new UnsupportedOperationException();}
	private int uid;
	public void setBookOwner(String userid){uid = Integer.parseInt(userid);}
	/**
	 * For a NormalContactEntry, an address row is written linking owner uid, TYPE_NORMAL and the
	 * new entry id, and the ids are put on the entry. Only then does create insert the entry row,
	 * because create refuses a null addrId. Entries of other types are not stored.
	 */
	public void addContactEntry(ContactEntry entry)
	{
		String id = AddressBookHome.seq.getValue("net.prilavex.services.addrbook.address_id");
		if(entry instanceof NormalContactEntry)
		{
			int addrId = Integer.parseInt(id);
			String entryId = AddressBookHome.seq.getValue("net.prilavex.services.addrbook.entry_id");
			int refid = Integer.parseInt(entryId);
			ado.insertAddress(addrId,uid,ContactEntry.TYPE_NORMAL,refid);
			entry.setAddrId(id);
			entry.setEntryId(entryId);
			entry.create();
		}
	}
	public ContactEntry getContactEntryByID(ContactEntryKey key) throws EntryNotExistException, EntryRefrenceException
	{
		// addrId is parsed before the switch, so a non-numeric id throws NumberFormatException for
		// any type; account keys carry "-1", which parses.
		int addrId = Integer.parseInt(key.addrId);
		ContactEntry entry = null;
		
		switch(key.type)
		{
			case ContactEntry.TYPE_NORMAL:
				// The address row is looked up by id and owner, and its refId names the entry row
				// to read.
				AddressBookPersistent abp = ado.getAddress(addrId,uid);
				entry = new NormalContactEntry(String.valueOf(key.addrId));
				entry.setEntryId(String.valueOf(abp.refId));
				ado.selectNormalEntry(entry);
				break;
			case ContactEntry.TYPE_ACCOUNT:
			{
				try
				{
					AccountService as=(AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
					Account account=as.getAccountByID(key.extId);
					entry = new AccountContactEntry(account);
				}
				catch(Exception x)
				{
					log.error("Can't map address entry from account.",x);
					throw new EntryRefrenceException();
				}
			}
				break;
			default:
				log.warn("Invalid contact entry type:" + key.type);
				throw new EntryRefrenceException();
		}
		// For normal entries loadFlag is still false at this point, so load reads the entry row a
		// second time and then marks the entry loaded.
		entry.load();
		return entry;
	}
	public Map getContactEntries()
	{
		ContactEntry[] ce1 = NormalContactEntry.find(uid,null);
		ContactEntry[] ce2 = AccountContactEntry.find(null);
		ContactEntry[] ce = new ContactEntry[ce1.length + ce2.length];
		System.arraycopy(ce1,0,ce,0,ce1.length);
		System.arraycopy(ce2,0,ce,ce1.length,ce2.length);
		
		for(int i=0;i<ce.length;i++)
		{
			try
			{
				ce[i].load();
			}
			catch(Exception x)
			{
			}
		}
		Arrays.sort(ce);
		
		// one bucket per initial letter a-z, the last one for everything else
		ArrayList[] names = new ArrayList[27];
		for(int i=0;i<names.length;i++)names[i] = new ArrayList();
		
		for(int i=0;i<ce.length;i++)
		{
			// The code relies on the letter being a-z or '*'. For example, 'c' goes to names[2]
			// and comes out under key "c", and '*' goes to the "other" bucket.
			char l = LangUtil.GBString2Letter(ce[i].getDisplayname().gb());
			if(l == '*')
				names[26].add(ce[i]);
			else
				names[l - 'a'].add(ce[i]);
		}
		HashMap map = new HashMap();
		for(int i=0;i<26;i++)
		{
			map.put(String.valueOf((char)('a' + i)),names[i].toArray(new ContactEntry[0]));
		}
		map.put("other",names[26].toArray(new ContactEntry[0]));
		
		return map;
	}
	public ContactEntry[] getContactEntries(EBString condition)
	{
		ContactEntry[] ce1 = NormalContactEntry.find(uid,condition);
		ContactEntry[] ce2 = AccountContactEntry.find(condition);
		ContactEntry[] ce = new ContactEntry[ce1.length + ce2.length];
		System.arraycopy(ce1,0,ce,0,ce1.length);
		System.arraycopy(ce2,0,ce,ce1.length,ce2.length);
		
		for(int i=0;i<ce.length;i++)
		{
			try
			{
				ce[i].load();
			}
			catch(Exception x)
			{
			}
		}
		Arrays.sort(ce);
		return ce;
	}
}
