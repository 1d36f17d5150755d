/*
 * Collects the children of one parent account and serves them page by page. It keeps plain
 * accounts and references, which are the entries AccountNode leaves out of the tree. The
 * constructor fills accountList and count once; getPageObjects then slices out the current page
 * using the page and countPerPage fields inherited from PaginationResult.
 */
package net.prilavex.applications.ebif.servlet;

import java.util.ArrayList;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class AccountPageResult
	extends PaginationResult
{
	private Logger log = Logger.getLogger(AccountPageResult.class);

	ArrayList accountList = new ArrayList();

	private AccountPageResult(String account_id)
	{
		try
		{
			// Parent "0" returns with an empty list and leaves count unset.
			if(account_id.compareTo("0") == 0)
				return;
			AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			Account account = as.getAccountByID(account_id);
			Account accounts[] = account.getChilds();
			for(int i=0; i<accounts.length; i++)
			{
				// A child is kept if it is TYPE_ACCOUNT or a reference; every other type is
				// skipped.
				if(accounts[i].getType() != Account.TYPE_ACCOUNT && !accounts[i].isRefrence() )
					continue;
				accountList.add(accounts[i]);
			}
			super.count = accountList.size();
		}
		catch(Exception e)
		{
			log.error("Can't get accounts for AccountPageResult.", e);
			// Any failure is rethrown unchecked, so the factory's caller never gets a half-built
			// result.
			throw new RuntimeException("Can't get accounts for AccountPageResult.", e);
		}
	}

	static public AccountPageResult getAccountResult(String parent_id)
	{
		return new AccountPageResult(parent_id);
	}

	public PageObject[] getPageObjects()
	{
		ArrayList result = new ArrayList();
		// With page 2 and countPerPage 10, reading starts at index 20. If the list holds 25
		// accounts, index 25 throws, the catch below ends the loop, and the page gets 5 objects.
		int i = super.page * super.countPerPage;
		try
		{
			for(int count=0; count<super.countPerPage; count++)
			{
				Account account = (Account)accountList.get(i++);
				result.add(new AccountPageObject(account));
			}
		}
		catch(IndexOutOfBoundsException e)
		{
		}
		return (AccountPageObject[])result.toArray(new AccountPageObject[0]);
	}
}
