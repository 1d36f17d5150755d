/*
 * Reports fixed version and vendor details through the Version interface; each getter returns a
 * constant string and the class holds no state, so every instance answers the same.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.Version;

/**
 * <b>EB webmail version info</b><br>
 *
 */
public class VersionImpl implements Version{

  public VersionImpl(){
  }

  public String getMajorVersion(){
    return "2";
  }

  public String getMinorVersion(){
    return "00";
  }

  public String getBuilds(){
    return "0110";
  }

  public String getVendorID(){
    return "northwind";
  }

  public String getVendorName(){
    return "Northwind Software Group";
  }

  public String getVendorWWW(){
    return "http://www.northwind.example/";
  }

}
