/*
 * Connects account lifecycle events to per-user home folders. createEvent reads the submitted
 * username and has AccountUtil build the home folder; undoCreate and removeEvent have AccountUtil
 * delete it again. Modification changes nothing, and no extra account parameters are offered.
 */
package net.prilavex.applications.ebdocument;

import java.util.Map;

import net.prilavex.services.account.AccountException;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.Parameter;

public class AccountManager implements AccountHook
{
	private Logger log = Logger.getLogger(AccountManager.class);
	
	AccountManager()
	{}

	public EBString getTitle()
	{
		return LangConst.MODULE_NAME;
	}

	public Parameter[] getParameters(String eventkey) throws
			AccountNotExistException
	{
		// No extra parameters are offered for any event key, so an empty array is returned.
		return new Parameter[]
				{};
	}

	public void createEvent(String accountID, Map paramsMap) throws
			AccountException
	{
		// Only the first value of the "username" array is used; if the key is missing, a
		// NullPointerException is thrown before any folder is created.
		EBString user = EBString.jspr(((String[])paramsMap.get("username"))[0]);
		AccountUtil.createUserHome(accountID, user);
	}

	public void undoCreate(String accountID, Map paramsMap)
	{
		// Failures during rollback are dropped so that undoCreate itself never throws.
		try{
			AccountUtil.deleteUserHome(accountID);
		}catch (AccountException e){
			
		}
	}

	public void modifyEvent(String accountID, Map paramsMap) throws
			AccountException
	{
		// do nothing
	}

	public void removeEvent(String accountName) throws
			AccountException
	{
		//delete user's home directory
		AccountUtil.deleteUserHome(accountName);
	}
}
