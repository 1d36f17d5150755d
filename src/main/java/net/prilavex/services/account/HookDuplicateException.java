/*
 * Thrown by AccountService.registerAccountHook with the name of a hook class that is already
 * registered; its constructors only forward to EBServiceException.
 */
package net.prilavex.services.account;

import net.prilavex.EBServiceException;

public class HookDuplicateException extends EBServiceException
{
	public HookDuplicateException()
	{
		super();
	}

	public HookDuplicateException(String msg)
	{
		super(msg);
	}

	public HookDuplicateException(String msg,String param)
	{
		super(msg,param);
	}

	public HookDuplicateException(String msg,String[] params)
	{
		super(msg,params);
	}
}
