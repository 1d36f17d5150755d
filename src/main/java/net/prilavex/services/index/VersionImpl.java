/*
 * Returns fixed version and vendor strings for the index module, which Index.getVersion loads by
 * class name; for example, major "2", minor "00", build "0041".
 */
package net.prilavex.services.index;

import net.prilavex.Version;

/** 索引服务模块的版本定义类 */
public class VersionImpl implements Version {

	public String getMajorVersion() { return "2"; }

	public String getMinorVersion() { return "00"; }

	public String getBuilds() { return "0041"; }

	public String getVendorID() { return "examplevendor"; }

	public String getVendorName() { return "Example Vendor Co., Ltd."; }

	public String getVendorWWW() { return "http://www.vendor.example/"; }

}
