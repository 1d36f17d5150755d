/*
 * Reports a duplicate from ADO.addAccount and AccountService.addAccount, which declare it; every
 * constructor passes its message and parameter or parameters straight to EBServiceException.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;

public class AccountDuplicateException extends EBServiceException
{
	public AccountDuplicateException()
	{
		super();
	}

	public AccountDuplicateException(String msg)
	{
		super(msg);
	}

	public AccountDuplicateException(String msg,String param)
	{
		super(msg,param);
	}

	public AccountDuplicateException(String msg,String[] params)
	{
		super(msg,params);
	}
}
