package net.prilavex.util;

/**
 * A parameter that is its own metadata. name and value are public, for PortletConfiguratorImpl
 * sets the values.
 */
public class ParameterImpl implements Parameter, ParameterMetaData
{
	public String name;
	public String value;
	private int type;
	private EBString displayName;
	private EBString description;
	private int length;
	private String extraInfo;

	/**
	 * @param type one of ParameterMetaData's TYPE_ codes
	 * @param extraInfo the options of TYPE_OPTION ("a|b"), the dialog page of TYPE_DIALOG
	 */
	public ParameterImpl(String name, String value, int type, EBString displayName,
			EBString description, int length, String extraInfo)
	{
		this.name = name;
		this.value = value;
		this.type = type;
		this.displayName = displayName;
		this.description = description;
		this.length = length;
		this.extraInfo = extraInfo;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public ParameterMetaData getMetaData()
	{
		return this;
	}

	public EBString getDisplayName()
	{
		return displayName;
	}

	public EBString getDescription()
	{
		return description;
	}

	public int getType()
	{
		return type;
	}

	public int getLength()
	{
		return length;
	}

	public String getExtraInfo()
	{
		return extraInfo;
	}
}
