package net.prilavex.services.sysprop;

import net.prilavex.Version;

/**
 * SystemProperty サービスのバージョン情報を扱います。
 */
public class VersionImpl implements Version {

    /**
     * メジャーバージョンを取得します。
     * @return メジャーバージョン番号
     */
    public String getMajorVersion(){
        // SystemProperty.getVersion loads this class by its full name, so moving or renaming it
        // makes that return null.
        return "1";
    }
    
    /**
     * マイナーバージョンを取得します。
     * @return マイナーバージョン番号
     */
    public String getMinorVersion(){
        // Version parts are strings, so zero padding such as "00" and "0046" is kept.
        return "00";
    }
    
    /**
     * ビルド番号を取得します。
     * @return ビルド番号
     */
    public String getBuilds(){
        return "0046";
    }

    /**
     * ベンダー ID を取得します。
     * @return ベンダー ID
     */
    public String getVendorID(){
        return "samplevendor";
    }
    
    /**
     * ベンダー名を取得します。
     * @return ベンダー名
     */
    public String getVendorName(){
        return "Sample Vendor Co., Ltd.";
    }
    
    /**
     * ベンダー Web サイトの URL を取得します。
     * @return URL
     */
    public String getVendorWWW(){
        return "http://www.samplevendor.example/";
    }
}
