/*
 * Supplies fixed version and vendor strings. EBChat.getVersion creates this class by name, so
 * renaming or moving it makes that method return null.
 */
package net.prilavex.applications.ebchat;

import net.prilavex.Version;

public class VersionImpl implements Version{
    public String getMajorVersion(){
        return "1";
    }
    public String getMinorVersion(){
        return "00";
    }
    public String getBuilds(){
        return "0017";
    }
    public String getVendorID(){
        return "samplevendor";
    }
    public String getVendorName(){
        return "Sample Vendor Inc.";
    }
    public String getVendorWWW(){
        return "http://www.samplevendor.example/";
    }
}
