/*
 * Logs in against the local account store, using the employee number as the login name. authorize
 * passes the principal and password to the data object's doAuth with the key "employee_num" and
 * turns a null result into AuthorizationException. initialize does nothing, so no setup call is
 * needed, and the title methods return fixed LangConst labels.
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
public class empidAuth implements Authorization {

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
		String account_id = AccountService.getADO().doAuth(principal,credentails,"employee_num"); 
		// A null return means no account matched, and the caller gets an exception without a cause
		// instead of an id.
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
		return LangConst.EMPIDAUTH_DISPLAYNAME;
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getPrincipalTitle()
	 */
	public EBString getPrincipalTitle() {
		return LangConst.EMPIDAUTH_PRINCIPAL;
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getCredentailTitle()
	 */
	public EBString getCredentailTitle() {
		return LangConst.EMPIDAUTH_CREDENTAIL;
	}

}
