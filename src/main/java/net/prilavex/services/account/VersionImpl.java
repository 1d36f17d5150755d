/*
 * Reports fixed version values as strings. AccountService.getVersion loads this class by its name
 * through a public no-argument constructor, so renaming or moving it makes getVersion return null.
 */
package net.prilavex.services.account;

import net.prilavex.Version;

public class VersionImpl implements Version
{
	public VersionImpl()
	{
		super();
	}

	public String getMajorVersion()
	{
		return "1";
	}

	public String getMinorVersion()
	{
		// Strings keep the leading zeros, whereas "00" and "0053" would become 0 and 53 as
		// numbers.
		return "00";
	}

	public String getBuilds()
	{
		return "0053";
	}

	public String getVendorID()
	{
		return "acmesoft";
	}

	public String getVendorName()
	{
		return "Acmesoft Ltd.";
	}

	public String getVendorWWW()
	{
		return "http://www.acmesoft.example/";
	}

}
