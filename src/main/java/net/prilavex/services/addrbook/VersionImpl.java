/*
 * Reports the module version as major 1, minor 10, build 0054, along with vendor fields;
 * AddressBookHome.getVersion instantiates it by class name.
 */
package net.prilavex.services.addrbook;

import net.prilavex.Version;

public class VersionImpl implements Version
{
	public String getMajorVersion(){return "1";}
	public String getMinorVersion(){return "10";}
	public String getBuilds(){return "0054";}
	public String getVendorID(){return "galvivik";}
	public String getVendorName(){return "Sample Vendor Co., Ltd.";}
	public String getVendorWWW(){return "http://www.vendor.example/";}
}
