/*
 * Exception declared by Portlet.initialize, with an optional message passed to EBServiceException.
 */
package net.prilavex.services.portlet;

import net.prilavex.EBServiceException;

public class InitialPortletException extends EBServiceException
{
	public InitialPortletException()
	{
		super();
	}

	public InitialPortletException(String s)
	{
		super(s);
	}
}
