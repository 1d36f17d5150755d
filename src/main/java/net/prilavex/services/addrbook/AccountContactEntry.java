/*
 * Presents a system account as a read-only address book entry. Each instance wraps one Account
 * and, the first time load runs, copies its name, description, mail addresses, home address and
 * phone fields into the inherited contact fields. find asks the account service for accounts
 * matching a name key and wraps each one, and AddressBook merges these with the owner's own
 * entries. Creating, removing or storing such an entry through this class always throws
 * UnsupportedOperationException.
 */
package net.prilavex.services.addrbook;

import java.util.ArrayList;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class AccountContactEntry extends ContactEntry
{
	private static Logger log = Logger.getLogger(AccountContactEntry.class);
	private Account backAccount;
		
	/**
	 * Account entries have no address row, so addrId is "-1". extId holds the account ID, which
	 * getID puts into the key that AddressBook.getContactEntryByID uses to fetch the account
	 * again.
	 */
	AccountContactEntry(Account accountPersistent)
	{
		super("-1");
		backAccount = accountPersistent;
		type = ContactEntry.TYPE_ACCOUNT;
		extId = accountPersistent.getID();
	}
	
	public void create() throws IllegalStateException {
		throw new UnsupportedOperationException("Can't create AccountContactEntry directly.");
	}
	public void remove() throws IllegalStateException {
		throw new UnsupportedOperationException("Can't remove AccountContactEntry directly.");
	}
	
	public boolean allowEdit() {return false;}
	public boolean allowRemove() {return false;}
	
	public void store() throws IllegalStateException, UnsupportedOperationException
	{
		throw new UnsupportedOperationException("Can't save AccountContactEntry directly.");
	}
	public void load() throws IllegalStateException, EntryRefrenceException
	{
		// loadFlag makes the copy happen once per instance; later calls return without reading the
		// account.
		if(loadFlag == true)
			return;
		
		this.setDisplayname(backAccount.username);
		this.setMemo(backAccount.description);
		this.setEmail(backAccount.email);
		this.setEmail2(backAccount.email2);
		this.setEmail3(backAccount.email3);
		this.setHomeCountry(backAccount.country);
		this.setHomeProvince(backAccount.province);
		this.setHomeCity(backAccount.city);
		this.setHomeStreet(backAccount.address);
		this.setHomePostcode(backAccount.postcode);
		this.setHomePhone(backAccount.phone);
		this.setHomeFax(backAccount.fax);
		this.setMobile(backAccount.mobile);
		this.setLable(LangConst.ACCOUNTENTRY_LABEL);
		loadFlag = true;
	}
	public static ContactEntry[] find(EBString key)
	{
		try
		{
			if(key == null)key = new EBString();
			AccountService as=(AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			Account[] accounts=as.findAccountsByName(key);
			ArrayList relist = new ArrayList();
			for(int i=0;i<accounts.length;i++)
			{
				AccountContactEntry ace = new AccountContactEntry(accounts[i]);
				relist.add(ace);
			}
			return (ContactEntry[])relist.toArray(new ContactEntry[0]);
		}
		catch(Exception x)
		{
			log.error("Can't map accounts to address book.",x);
			return new ContactEntry[0];
		}
	}
}
