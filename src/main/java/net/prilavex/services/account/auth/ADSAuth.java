/*
 * Checks a user's password against a directory server by attempting an LDAP simple bind, then maps
 * the same principal to a local account id. initialize must run first: it stores the server and a
 * bind-name template that authorize later fills in. authorize rejects empty input, builds a JNDI
 * environment, binds, closes the context at once and looks the account up through
 * AccountService.getADO(). Naming and missing-account failures both reach the caller as
 * AuthorizationException, and the title methods return fixed LangConst labels.
 */
package net.prilavex.services.account.auth;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;

import net.prilavex.EBInitialException;
import net.prilavex.EBParameterException;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.Authorization;
import net.prilavex.services.account.AuthorizationException;
import net.prilavex.services.account.LangConst;
import net.prilavex.util.EBString;
import net.prilavex.util.StringUtil;

/**
 * PrilaVex Account Service
 */
public class ADSAuth implements Authorization {

	private String server;
	private String parameters;
	
	/**
	 * @see net.prilavex.services.account.Authorization#initialize(String,String)
	 */
	public void initialize(String server,String parameters) throws EBInitialException {
		// Both values are required, and the thrown exception carries the key of whichever one is
		// missing.
		if (server==null) {
			throw new EBParameterException(PARAMETER_EXCEPTION,"auth-server");
		}
		
		if (parameters==null) {
			throw new EBParameterException(PARAMETER_EXCEPTION,"auth-parameters");
		}

		this.server = server;
		this.parameters = parameters;
	}

	/**
	 * @see net.prilavex.services.account.Authorization#authorize(EBString,String)
	 */
	public String authorize(EBString principal,String credentails) 
	throws AuthorizationException{
		// Empty or missing input is refused before any connection is made, and the exception then
		// carries no cause.
		if (principal==null || principal.disp()==null || principal.disp().length()==0
				|| credentails==null || credentails.length()==0) {
			throw new AuthorizationException(null);
		}
		Hashtable env = new Hashtable();
		DirContext ctx;
		env.put(Context.INITIAL_CONTEXT_FACTORY,
			"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://" + server + "/");
		// Rdn.escapeValue escapes characters such as commas and plus signs in the principal, so
		// they are not read as DN syntax inside the bind name.
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		// the "?" in the parameters is replaced by the principal to form the bind name
		env.put(Context.SECURITY_PRINCIPAL, StringUtil.strReplace(parameters,"?",Rdn.escapeValue(principal.disp())));
		env.put(Context.SECURITY_CREDENTIALS, credentails);
		
		try {
			// Creating the context performs the bind, so reaching the next line proves the
			// password; the context serves only as this check and is closed at once.
			ctx = new InitialDirContext(env);
			ctx.close();
			// The directory only vouches for the password, so the principal must also exist as a
			// local account; if it does not, AccountNotExistException becomes an
			// AuthorizationException.
			return AccountService.getADO().getAccountByPrincipal2(principal).getID();
		} catch (NamingException e) {
			throw new AuthorizationException(e);
		} catch (AccountNotExistException e) {
			throw new AuthorizationException(e);
		}
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getDisplayName()
	 */
	public EBString getDisplayName() {
		return LangConst.ADSAUTH_DISPLAYNAME;
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getPrincipalTitle()
	 */
	public EBString getPrincipalTitle() {
		return LangConst.ADSAUTH_PRINCIPAL;
	}
	
	/**
	 * @see net.prilavex.services.account.Authorization#getCredentailTitle()
	 */
	public EBString getCredentailTitle() {
		return LangConst.ADSAUTH_CREDENTAIL;
	}

	public static final String PARAMETER_EXCEPTION = "Initial parameter ? is missing.";

}
