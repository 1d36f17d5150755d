/*
 * Static helpers that convert between account IDs and user names through one lazily located
 * AccountService. Neither method throws on a failed lookup; each swallows the exception and
 * returns a fallback value.
 */
package net.prilavex.applications.ebim.servlet;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;

public class EBIMUtil
{
	private static AccountService accountService;
	private static AccountService getAS(){
		if(accountService == null){
		    accountService = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
		}
		return accountService;
	}

	public static EBString userId2userName(String id){
	        EBString user = null;

		if(id != null){
		    try{
		        Account account = getAS().getAccountByID(id);
		        user = account.username;
		    }
		    catch(Exception ex){
		    }
		}
		else
		    user = new EBString("null");

		// This is reached when the lookup threw, so an unknown ID is shown as the raw ID itself.
		if(user == null){
			user = new EBString(id);
		}
		return user;
	}
	
	public static String userName2Id(EBString name){
	        // For a null name or a failed lookup this returns the literal string "null", not a
	        // null reference, and send checks for that string.
	        String id = "null";

	        if(name != null){
	            try{
	                Account account = getAS().getAccountByPrincipal(name);
	                id = account.getID();
	            }
	            catch(Exception ex){
	            }
	        }
		return id;
	}

}
