/*
 * Is declared by addAccountRef and accountInAccount in ADO and AccountService; every constructor
 * passes its message and parameter or parameters unchanged to EBServiceException.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;

public class CircularReferenceException extends EBServiceException
{
	public CircularReferenceException()
	{
		super();
	}

	public CircularReferenceException(String msg)
	{
		super(msg);
	}

	public CircularReferenceException(String msg, String param)
	{
		super(msg,param);
	}

	public CircularReferenceException(String msg, String[] params)
	{
		super(msg,params);
	}
}
