package net.prilavex.services.datasrc;

import net.prilavex.Version;

/**
 * This class describes the version information of this EBObject.
 */
public class VersionImpl
  implements
	net.prilavex.Version
{
	/**
	 * Get major version.
	 */
	public String getMajorVersion ()
	{
		// Version parts are strings, so leading zeros survive.
		return "1";
	}

	/**
	 * Get minor version.
	 */
	public String getMinorVersion ()
	{
		// For example, "02" stays two digits and is not turned into 2.
		return "02";
	}

	/**
	 * Get builds number.
	 */
	public String getBuilds ()
	{
		return "0056";
	}

	/**
	 * Get vendor ID such as "Sun Microsystems".
	 */
	public String getVendorID ()
	{
		return "acme";
	}

	/**
	 * Get vendor name such as "Acme Software Inc.".
	 */
	public String getVendorName ()
	{
		return "Acme Software Inc.";
	}

	/**
	 * Get vendor WWW such as "http://www.acme.example/".
	 */
	public String getVendorWWW ()
	{
		return "http://www.acme.example/";
	}
}
