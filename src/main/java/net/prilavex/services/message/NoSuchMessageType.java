/*
 * Signals that a message type id has no row; each constructor only passes its arguments on to
 * EBServiceException.
 */
package net.prilavex.services.message;

import net.prilavex.EBServiceException;

public class NoSuchMessageType extends net.prilavex.EBServiceException {
	public NoSuchMessageType()
	{
		super();
	}

	public NoSuchMessageType(String message)
	{
		super(message);
	}

	public NoSuchMessageType(String message, String detail)
	{
		super(message,detail);
	}

	public NoSuchMessageType(String message, String[] vars)
	{
		super(message,vars);
	}
}
