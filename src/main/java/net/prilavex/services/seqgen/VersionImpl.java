/*
 * Supplies fixed version and vendor strings; Sequence.getVersion loads it by class name, so moving
 * or renaming it makes that method return null.
 */
package net.prilavex.services.seqgen;

import net.prilavex.Version;

public class VersionImpl implements Version {

	public String getMajorVersion() {
		return "1";
	}

	public String getMinorVersion() {
		return "00";
	}

	public String getBuilds() {
		return "0048";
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
