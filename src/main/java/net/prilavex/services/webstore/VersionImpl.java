/*
 * Reports fixed version and vendor strings: major "1", minor "02", build "0032". They are strings,
 * so the leading zeros are kept.
 */
package net.prilavex.services.webstore;

import net.prilavex.Version;

public class VersionImpl implements Version {

	public String getMajorVersion() {
		return "1";
	}
	public String getMinorVersion() {
		return "02";
	}
	public String getBuilds() {
		return "0032";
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
