/*
 * Supplies fixed version and vendor strings. LoggingService.getVersion loads this class by its
 * full name, so renaming or moving it makes that method return null.
 */
package net.prilavex.services.oprtlog;

import net.prilavex.Version;

/**
 * <p>此接口用于描述模块的版本信息。</p>
 * @see net.prilavex.EBObjectHome#getVersion
 */
public class VersionImpl implements Version{
	/**
	 * <p>得到模块的主版本号</p>
	 */
	public String getMajorVersion()
	{
		// Together these give major 1, minor 01 and build 0050.
		return "1";
	}
	
	/**
	 * <p>得到模块的次版本号</p>
	 */
	public String getMinorVersion()
	{
		return "01";
	}
	
	/**
	 * <p>得到模块的发布版本号</p>
	 */
	public String getBuilds()
	{
		return "0050";
	}
	
	/**
	 * <p>得到模块的供应商标识</p>
	 */
	public String getVendorID()
	{
		return "samplevendor";
	}
	
	/**
	 * <p>得到模块的供应商名称</p>
	 */
	public String getVendorName()
	{
		return "Sample Vendor Co., Ltd.";
	}
	
	/**
	 * <p>得到模块的供应商网址</p>
	 */
	public String getVendorWWW()
	{
		return "http://www.vendor.example/";
	}
}
