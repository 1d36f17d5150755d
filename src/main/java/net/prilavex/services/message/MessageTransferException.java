package net.prilavex.services.message;

import net.prilavex.EBServiceException;

/**
 * Thrown when a message fails to be sent to receiver.
 *
 */
public class MessageTransferException extends EBServiceException
{
	public MessageTransferException()
	{
		super();
	}

	/**
	 * DefaultMessageTransfer throws this with its fixed text as key after logging the cause.
	 */
	public MessageTransferException(String key)
	{
		super(key);
	}

	public MessageTransferException(String key, String param)
	{
		super(key,param);
	}

	public MessageTransferException(String key, String[] params)
	{
		super(key,params);
	}
}
