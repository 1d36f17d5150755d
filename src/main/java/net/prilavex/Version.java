/*
 * Version and vendor details as strings; the locator logs major, minor and builds joined by dots.
 */
package net.prilavex;

public interface Version {
	
	String getMajorVersion();

	String getMinorVersion();

	String getBuilds();
	
	String getVendorID();
	
	String getVendorName();
	
	String getVendorWWW();
}
