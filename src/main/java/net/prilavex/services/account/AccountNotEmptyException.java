/*
 * Is declared by removeAccount in ADO and AccountService; each constructor forwards its message
 * and parameter or parameters unchanged to EBServiceException.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;

public class AccountNotEmptyException extends EBServiceException
{
	public AccountNotEmptyException()
	{
		super();
	}

	public AccountNotEmptyException(String msg)
	{
		super(msg);
	}

	public AccountNotEmptyException(String msg,String param)
	{
		super(msg,param);
	}

	public AccountNotEmptyException(String msg,String[] params)
	{
		super(msg,params);
	}
}
