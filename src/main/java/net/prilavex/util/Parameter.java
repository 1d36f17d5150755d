package net.prilavex.util;

/**
 * A named setting of a portlet or an account hook, with what its form field needs to know.
 */
public interface Parameter
{
	public String getName();

	public String getValue();

	public ParameterMetaData getMetaData();
}
