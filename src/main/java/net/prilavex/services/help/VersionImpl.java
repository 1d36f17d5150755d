/*
 * Supplies fixed version and vendor strings; ContextHelp.getVersion creates it by its full class
 * name, so renaming or moving it makes getVersion return null.
 */
package net.prilavex.services.help;

import net.prilavex.Version;

public class VersionImpl implements Version
{
  /**
   * メジャーバージョンを取得します。
   */
  public String getMajorVersion(){
    return "1";
  };

  /**
   * マイナーバージョンを取得します。
   */
  public String getMinorVersion(){
    // Versions are strings, so leading zeros as in "00" and "0052" are kept.
    return "00";
  };

  /**
   * ビルド番号を取得します。
   */
  public String getBuilds(){
	return "0052";
    };

  /**
   * ベンダーIDを取得します。
   */
  public String getVendorID(){
    return "samplevendor";
    };

  /**
   * ベンダーの名称を取得します。
   */
  public String getVendorName(){
    return "Sample Vendor Inc.";
  };

	/**
	 * ベンダーのWWWアドレスを取得します。
	 */
	public String getVendorWWW(){
    return "http://www.samplevendor.example/";
  };
}
