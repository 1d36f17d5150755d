/*
 * Reports fixed version data through the Version interface: major "1", minor "00" and build
 * "0121", plus vendor id, name and web address, each a constant string.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.Version;

public class VersionImpl implements Version {
  public String getMajorVersion(){
    return "1" ;
  }

  public String getMinorVersion(){
    return "00" ;
  }

  public String getBuilds(){
    return "0121" ;
  }

  public String getVendorID(){
    return "examplevendor" ;
  }

  public String getVendorName(){
    return "Example Vendor Inc.";
  }

  public String getVendorWWW(){
    return "http://www.vendor.example/" ;
  }
}
