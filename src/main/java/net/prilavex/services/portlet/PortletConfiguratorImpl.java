/*
 * Array-backed configurator: lookups scan params linearly by exact name and return the first match
 * or null.
 */
package net.prilavex.services.portlet;

import java.util.Properties;

import net.prilavex.util.Parameter;
import net.prilavex.util.ParameterImpl;

public class PortletConfiguratorImpl implements PortletConfigurator
{
	protected ParameterImpl[] params;

	public PortletConfiguratorImpl(ParameterImpl[] params)
	{
		this.params	= params;
	}

	public Parameter[] getAllParameters()
	{
		return params;
	}

	public Parameter getParameter(String name)
	{
		for(int i = 0; i < params.length; ++i)
		{
			if(params[i].name.compareTo(name) == 0)
				return params[i];
		}

		return null;
	}

	public Properties getAllParameterValues()
	{
		Properties prop = new Properties();

		for(int i = 0; i < params.length; ++i)
			prop.setProperty(params[i].name, params[i].value == null ? "" : params[i].value);

		return prop;
	}

	public String getParameterValue(String name)
	{
		// An unknown name makes getParameter return null, so this throws NullPointerException;
		// updateParameterValue behaves the same way.
		return getParameter(name).getValue();
	}

	public void updateAllParameterValues(Properties props)
	{
		for(int i = 0; i < params.length; ++i)
		{
			String value = props.getProperty(params[i].name);
			// Names missing from props keep their current value, so a partial Properties updates
			// only the keys it contains, and extra keys are ignored.
			if(value != null)
				params[i].value = value;
		}
	}

	public void updateParameterValue(String name, String value)
	{
		ParameterImpl pi = (ParameterImpl)getParameter(name);
		pi.value = value;
	}
}
