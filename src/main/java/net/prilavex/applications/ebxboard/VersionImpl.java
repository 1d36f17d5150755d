/*
 * Reports this application's version numbers and vendor details as fixed strings.
 */
package net.prilavex.applications.ebxboard;

import net.prilavex.Version;

public class VersionImpl implements Version {
    /**
     * Each getter returns a literal, so changing a version or vendor value means editing these
     * strings.
     */
    public String getMajorVersion(){ return "1"; }
    public String getMinorVersion(){ return "00"; }
    public String getBuilds(){ return "0087"; }
    public String getVendorID(){ return "samplevendor"; }
    public String getVendorName()    { return "Sample Vendor Corp."; }
    public String getVendorWWW()     { return "http://www.samplevendor.example/";}
}
