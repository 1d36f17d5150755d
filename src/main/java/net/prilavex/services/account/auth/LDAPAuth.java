package net.prilavex.services.account.auth;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import net.prilavex.EBInitialException;
import net.prilavex.EBParameterException;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.Authorization;
import net.prilavex.services.account.AuthorizationException;
import net.prilavex.services.account.LangConst;
import net.prilavex.util.EBString;

/**
 * PrilaVex Account Service
 */
public class LDAPAuth implements Authorization {

	private String server;

	/**
	 * Initializes the authorization method.
	 * @param server The LDAP server URL. For example, ldap.example.com:389.
	 * @param parameters Reserved.
	 * @throws net.prilavex.EBInitialException if parameter is missing.
	 */
	public void initialize(String server,String parameters) throws EBInitialException {
		// Only the server is required. The parameters are never checked or stored.
		if (server==null) {
			throw new EBParameterException(PARAMETER_EXCEPTION,"auth-server");
		}

		this.server = server;
	}

	/**
	 * Authorizes by the LDAP account.
	 * @param principal The LDAP account full distinguished name.
	 * @param credentails The credentail of the account.
	 * @return The authorized account id.
	 * @throws net.prilavex.services.account.AuthorizationException if authorization fail.
	 */
	public String authorize(EBString principal,String credentails) 
	throws AuthorizationException{
		// A null or empty name or password is refused before any directory call, so only non-empty
		// values ever reach the bind.
		if (principal==null || principal.disp()==null || principal.disp().length()==0
				|| credentails==null || credentails.length()==0) {
			throw new AuthorizationException(null);
		}
		Hashtable env = new Hashtable();
		DirContext ctx;
		env.put(Context.INITIAL_CONTEXT_FACTORY,
			"com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL,"ldap://" + server + "/");
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		// Unlike ADSAuth, there is no template and no escaping. The user must type the full
		// distinguished name, and it is bound exactly as given.
		env.put(Context.SECURITY_PRINCIPAL, principal.disp());
		env.put(Context.SECURITY_CREDENTIALS, credentails);
		
		try {
			// Building the context performs the bind. Success means the credentials were accepted,
			// so the context is closed right away.
			ctx = new InitialDirContext(env);
			ctx.close();
			// After a good bind, the same principal must also exist as a local account, or login
			// fails.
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
		return LangConst.LDAPAUTH_DISPLAYNAME;
	}

	/**
	 * @see net.prilavex.services.account.Authorization#getPrincipalTitle()
	 */
	public EBString getPrincipalTitle() {
		return LangConst.LDAPAUTH_PRINCIPAL;
	}

	/**
	 * @see net.prilavex.services.account.Authorization#getCredentailTitle()
	 */
	public EBString getCredentailTitle() {
		return LangConst.LDAPAUTH_CREDENTAIL;
	}

	public static final String PARAMETER_EXCEPTION = 
		"Initial parameter ? is missing.";

}
