/*
 * Extends EBServiceException with an optional EBString description and a nested exception, both
 * set only by the three-argument constructor, so getDescription and getNestException return null
 * after any other constructor. The AccountHook event methods declare it.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;
import net.prilavex.util.EBString;

public class AccountException extends EBServiceException
{

	private EBString description;
	private Exception nestException;
	
	public AccountException()
	{
		super();
	}

	public AccountException(String msg)
	{
		super(msg);
	}

	public AccountException(String msg, EBString description, Exception ne)
	{
		super(msg);
		this.description = description;
		this.nestException = ne;
	}
	
	public AccountException(String msg,String param)
	{
		super(msg,param);
	}

	public AccountException(String msg,String[] params)
	{
		super(msg,params);
	}

	public EBString getDescription()
	{
		return this.description;
	}

	public Exception getNestException()
	{
		return this.nestException; 
	}	
	
}
