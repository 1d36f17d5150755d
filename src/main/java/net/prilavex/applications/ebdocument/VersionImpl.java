/*
 * Reports fixed version and vendor strings through the Version interface; every getter returns a
 * constant, so they change only by editing this class.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.Version;

/**
 * Implementation of {@link net.prilavex.Version}.
 */
public class VersionImpl implements Version {
    public String getMajorVersion(){ return "1"; }
    public String getMinorVersion(){ return "00"; }
    public String getBuilds(){ return "0121"; }
    
    public String getVendorID(){ return "examplevendor"; }
    public String getVendorName(){ return "Example Vendor Inc."; }
    public String getVendorWWW(){ return "http://www.vendor.example/"; }
}
