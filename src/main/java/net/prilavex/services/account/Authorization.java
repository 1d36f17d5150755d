/*
 * Plugs in a login check: AccountService.initialize instantiates the class named by its
 * "mechanism" parameter and calls initialize with the auth-server and auth-parameters values,
 * either of which may be null, before authorize is used.
 */
package net.prilavex.services.account;

import net.prilavex.EBInitialException;
import net.prilavex.util.EBString;

/**
 * <p>account authorization interface</p>
 */
public interface Authorization
{

	public void initialize(String auth_server_parameters,
						   String authorize_parameters)
		throws EBInitialException;

	public String authorize(EBString principal, String credentail)
		throws AuthorizationException;
	
	public EBString getDisplayName();

	public EBString getPrincipalTitle();

	public EBString getCredentailTitle();
}
