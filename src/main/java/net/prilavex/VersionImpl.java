/*
 * Fixed version values that EBObjectLocator's log would show as "1.05.0135". The leading zeros
 * survive because each part is a string.
 */
package net.prilavex;

public class VersionImpl implements Version {
	
	public VersionImpl() {
		
	}
	
	public String getMajorVersion() {
		return "1";
	}

	public String getMinorVersion() {
		return "05";
	}

	public String getBuilds() {
		return "0135";
	}
	
	public String getVendorID() {
		return "samplevendor";
	}
	
	public String getVendorName() {
		return "Sample Vendor Inc.";
	}
	
	public String getVendorWWW() {
		return "http://www.samplevendor.example/";
	}

}
