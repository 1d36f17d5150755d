package net.prilavex.applications.ebschedule;

import net.prilavex.Version;

/**
 * 產品版本類別
 *
 * 功能說明：
 * 1.提供EBSChedule系列產品的版本資訊。
 *
 * @see EBSchedule
 *
 */
public class VersionImpl implements Version
{

    /**
     * 建構式
     */
    public VersionImpl()
    {
        super();
    }

    /**
     * 取得產品的主要版本號碼。
     * @return String
     */
    public String getMajorVersion()
    {
        return "1";
    }

    /**
     * 取得產品的次要版本號碼。
     * @return String
     */
    public String getMinorVersion()
    {
        return "00";
    }

    /**
     * 取得產品的組建識別。
     * @return String
     */
    public String getBuilds()
    {
        return "0089";
    }

    /**
     * 取得廠商識別項
     * @return String
     */
    public String getVendorID()
    {
        return "samplevendor";
    }

    /**
     * 取得廠商名稱。
     * @return String
     */
    public String getVendorName()
    {
        return "Sample Vendor Co., Ltd.";
    }

    /**
     * 取得廠商網址。
     * @return String
     */
    public String getVendorWWW()
    {
        return "http://www.samplevendor.example/";
    }
}
