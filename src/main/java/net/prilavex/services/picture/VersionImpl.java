/*
 * Supplies fixed version and vendor strings. GalleryService.getVersion creates it by class name,
 * so renaming or moving this class makes getVersion return null.
 */
package net.prilavex.services.picture;

import net.prilavex.Version;

public class VersionImpl implements Version
{
	public String getMajorVersion()
	{
		return "1";
	}
	
	public String getMinorVersion()
	{
		return "01";
	}
	
	public String getBuilds()
	{
		return "0044";
	}
	
	public String getVendorID()
	{
		return "samplesoft";
	}

	public String getVendorName()
	{
		return "Sample Software Inc.";
	}

	public String getVendorWWW()
	{
		return "http://www.samplesoft.example/";
	}
}
