/*
 * Wraps the exception thrown by an authorization provider so that getProviderException can return
 * it; every constructor stores it, and the one-argument form implicitly calls the no-argument
 * superclass constructor.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;

public class AuthorizationException extends EBServiceException
{
	private Exception provider_exception;

	public AuthorizationException(Exception pe)
	{
		provider_exception = pe;
	}

	public AuthorizationException(Exception pe, String msg)
	{
		super(msg);
		provider_exception = pe;
	}


	public AuthorizationException(Exception pe, String msg, String param)
	{
		super(msg, param);
		provider_exception = pe;
	}

	public AuthorizationException(Exception pe, String msg, String[] params)
	{
		super(msg, params);
		provider_exception = pe;
	}

	public Exception getProviderException()
	{
		return provider_exception;
	}
}
