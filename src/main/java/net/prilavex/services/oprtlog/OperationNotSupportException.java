/*
 * Exception type derived from EBException for unsupported operations, with an optional message.
 */
package net.prilavex.services.oprtlog;

import net.prilavex.EBException;

/**
 * 操作不支持异常
 */
public class OperationNotSupportException extends EBException{
	public OperationNotSupportException()
	{
		super();
	}
	
	public OperationNotSupportException(String msg)
	{
		super(msg);
	}
}
