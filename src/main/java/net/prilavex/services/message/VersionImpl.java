/*
 * Reports fixed major, minor, build and vendor strings through the Version interface; each getter
 * returns a constant literal, so changing a value means editing it here.
 */
package net.prilavex.services.message;

import net.prilavex.Version;

public class VersionImpl implements Version {

	public String getMajorVersion(){
		return "1";
	}

	public String getMinorVersion(){
		return "01";
	}
	
	public String getBuilds(){
		return "0062";
	}
	
	public String getVendorID(){
		return "northwind";
	}
	
	public String getVendorName(){
		return "Northwind Software Inc.";
	}
	
	public String getVendorWWW(){
		return "http://www.northwind.example/"; 
	}
}
