/*
 * Reports a fixed version, build and vendor identity through the Version interface, and every
 * getter returns a constant string.
 */
package net.prilavex.applications.ebif;

import net.prilavex.Version;

public class VersionImpl implements Version {
    public String getMajorVersion()     { return "1"; }
    /**
     * Returned as a string, so the leading zero is kept.
     */
    public String getMinorVersion()     { return "00"; }
    public String getBuilds()           { return "0121"; }
    public String getVendorID()         { return "samplevendor"; }
    public String getVendorName()       { return "Sample Vendor Inc."; }
    public String getVendorWWW()        { return "http://www.vendor.example/"; }
}
