package net.prilavex.services.portlet;

import net.prilavex.Version;

/**
 * The VersionImpl class contains all information related to the current version.
 */
public class VersionImpl implements Version
{
  /** Major version (required)*/
  final static String majorVersion = "1";
  /** Minor version (required)*/
  final static String minorVersion = "03";
  /** Build number (required)*/
  final static String builds = "0082";
  /** Vendor ID of PrilaVex (required)*/
  final static String vendorID = "samplevendor";
  /** Vendor Name of PrilaVex (required)*/
  final static String vendorName = "Sample Vendor Co., Ltd.";
  /** Vendor WWW of PrilaVex (required)*/
  final static String vendorWWW = "http://www.vendor.example/";

  /**
   * PortletService.getVersion loads this class by name, so renaming or moving it makes that method
   * return null.
   */
  public String getMajorVersion()
  {
    return majorVersion;
  }
  
  public String getMinorVersion()
  {
    // Kept as a string so the leading zero stays: "03", not 3.
    return minorVersion;
  }

  public String getBuilds()
  {
    return builds;
  }

  public String getVendorID()
  {
    return vendorID;
  }

  public String getVendorName()
  {
    return vendorName;
  }

  public String getVendorWWW()
  {
    return vendorWWW;
  }
}
