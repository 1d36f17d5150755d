/*
 * Signals a missing account from ADO lookups and updates; AccountService.getAccountHook also
 * throws it, with the hook class name as message, when no hook matches.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;

public class AccountNotExistException extends EBServiceException
{
	public AccountNotExistException()
	{
		super();
	}

	public AccountNotExistException(String msg)
	{
		super(msg);
	}

	public AccountNotExistException(String msg,String param)
	{
		super(msg,param);
	}

	public AccountNotExistException(String msg,String[] params)
	{
		super(msg,params);
	}
}
