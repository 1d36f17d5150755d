package net.prilavex;

/** The implementation of version information.
 */
public class VersionImpl implements Version {

	/** Constructs new version information.
	 */
	public VersionImpl() {
		// defaults
	}

	/** Gets the major version.
	 */
	public String getMajorVersion() {
		return "1";
	}

	/** Gets the minor version.
	 */
	public String getMinorVersion() {
		// Kept as a String so the two-digit form survives; as a number "00" would print as 0.
		return "00";
	}

	/** Gets the sequence number of this revision.
	 */
	public String getBuilds() {
		// Zero-padded to four digits, which only a String keeps.
		return "0055";
	}

	/** Gets the unique ID of the vendor.
	 */
	public String getVendorID() {
		return "samplevendor";
	}

	/** Gets the name of the vendor.
	 */
	public String getVendorName() {
		return "Sample Vendor Inc.";
	}

	/** Gets the WWW site of the vendor.
	 */
	public String getVendorWWW() {
		return "http://www.samplevendor.example/";
	}

} // class VersionImpl
