/*
 * Gives access to a portlet's parameters by name, as Parameter objects or string values, and
 * updates values singly or in bulk.
 */
package net.prilavex.services.portlet;

import java.util.Properties;

import net.prilavex.util.Parameter;

public interface PortletConfigurator
{
	Parameter[] getAllParameters();
	Parameter getParameter(String name);

	Properties getAllParameterValues();
	String getParameterValue(String name);

	void updateAllParameterValues(Properties values);
	void updateParameterValue(String name, String value);
}
