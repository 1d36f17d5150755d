package net.prilavex.applications.ebdocument;

import java.util.Properties;

import net.prilavex.services.portlet.PortletConfigurator;
import net.prilavex.util.Parameter;

/**
 * The parameters of EBDocPortlet: the directory to list and the number of entries shown. The
 * update methods change the stored values in place.
 */
class EBDocPortletConfigurator implements PortletConfigurator
{
	private EBDocParam[] params = new EBDocParam[] {
		new EBDocParam(EBDocParam.PARAM_DIR_ID),
		new EBDocParam(EBDocParam.PARAM_ITEM_COUNT)
	};

	public Parameter[] getAllParameters()
	{
		return params;
	}

	/**
	 * Returns null when no parameter has the name.
	 */
	public Parameter getParameter(String name)
	{
		for(int i = 0; i < params.length; ++i)
		{
			if(params[i].name.equals(name))
				return params[i];
		}
		return null;
	}

	/**
	 * A parameter without a value is left out, as EBDocPortlet reads a missing dir_id as the
	 * system root.
	 */
	public Properties getAllParameterValues()
	{
		Properties prop = new Properties();
		for(int i = 0; i < params.length; ++i)
		{
			if(params[i].value != null)
				prop.setProperty(params[i].name, params[i].value);
		}
		return prop;
	}

	public String getParameterValue(String name)
	{
		return getParameter(name).getValue();
	}

	/**
	 * Names absent from values keep their values, and extra keys are ignored.
	 */
	public void updateAllParameterValues(Properties values)
	{
		for(int i = 0; i < params.length; ++i)
		{
			String value = values.getProperty(params[i].name);
			if(value != null)
				params[i].value = value;
		}
	}

	public void updateParameterValue(String name, String value)
	{
		((EBDocParam)getParameter(name)).value = value;
	}
}
