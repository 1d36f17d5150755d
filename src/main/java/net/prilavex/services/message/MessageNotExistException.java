/*
 * Signals that a message lookup by id found nothing; MessageBox.getMessage throws it with a key
 * and the requested id as its parameter.
 */
package net.prilavex.services.message;

import net.prilavex.EBServiceException;

/**
 * Thrown when message query by ID not exist.
 *
 */
public class MessageNotExistException extends EBServiceException
{
	public MessageNotExistException()
	{
		super();
	}

	public MessageNotExistException(String key)
	{
		super(key);
	}

	public MessageNotExistException(String key, String param)
	{
		super(key, param);
	}

	public MessageNotExistException(String key, String[] params)
	{
		super(key,params);
	}
}
