/*
 * Logs in against the local account store by user name: authorize calls the data object's doAuth
 * with the key "username" and returns the account id it finds. A null result means no match and is
 * thrown as AuthorizationException. initialize is empty, so the class works without configuration,
 * and the title methods return fixed LangConst labels.
 */
package net.prilavex.services.account.auth;

import net.prilavex.EBInitialException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.Authorization;
import net.prilavex.services.account.AuthorizationException;
import net.prilavex.services.account.LangConst;
import net.prilavex.util.EBString;

/**
 * PrilaVex Account Service
 */
public class nameAuth implements Authorization {

	/**
	 * @see net.prilavex.services.account.Authorization#initialize(String,String)
	 */
	public void initialize(String server,String parameters) throws EBInitialException{
	}

	/**
	 * @see net.prilavex.services.account.Authorization#authorize(EBString,String)
	 */
	public String authorize(EBString principal,String credentails) 
	throws AuthorizationException{
		String account_id = AccountService.getADO().doAuth(principal,credentails,"username"); 
		// Null from doAuth is the only failure signal checked here; any other value is returned as
		// the account id.
		if (account_id==null) {
			throw new AuthorizationException(null);
		} else {
			return account_id;
		}
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getDisplayName()
	 */
	public EBString getDisplayName() {
		return LangConst.NAMEAUTH_DISPLAYNAME;
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getPrincipalTitle()
	 */
	public EBString getPrincipalTitle() {
		return LangConst.NAMEAUTH_PRINCIPAL;
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getCredentailTitle()
	 */
	public EBString getCredentailTitle() {
		return LangConst.NAMEAUTH_CREDENTAIL;
	}

}
