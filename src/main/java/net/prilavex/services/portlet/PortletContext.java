package net.prilavex.services.portlet;

import java.util.Properties;

/** Abstract context information supplied by portal.
 */
public class PortletContext
{
	/**
	 * getUserID needs a non-null controller. props is returned as given and may be null.
	 */
	private PortletController pc;
	private Properties props;

	public PortletContext(PortletController pc, Properties props)
	{
		this.pc	= pc;
		this.props	= props;
	}

	public String getUserID()
	{
		return pc.getUserID();
	}

	/** Customized context parameters.
	 * Portal can provide optional parameters to portlet.
	 */
	public Properties getParameters()
	{
		return props;
	}
}
