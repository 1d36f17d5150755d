/*
 * Supplies fixed version and vendor strings to ACLService.getVersion. That method loads this class
 * by name, so the class needs a public no-argument constructor, here the default one.
 */
package net.prilavex.services.acl;

import net.prilavex.Version;

public class VersionImpl implements Version {
    public String getMajorVersion() {
        return "1";
    }

    public String getMinorVersion() {
        return "00";
    }

    public String getBuilds() {
        return "0044";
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
