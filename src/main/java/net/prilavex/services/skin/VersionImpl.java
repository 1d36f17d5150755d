package net.prilavex.services.skin;

import net.prilavex.Version;

/**
 *
 *  Version information of the skin service.
 *
 **/
public class VersionImpl implements Version {

    /**
     * SkinService.getVersion creates this class by name with newInstance, so the name and this
     * public no-argument constructor must stay.
     */
    public VersionImpl() {
    }
    /**
     * retrieve the major version number
     *
     * @return String this object's major version number
     */
    public String getMajorVersion() {
        // Version parts are strings, so leading zeros as in "01" and "0055" are kept.
        return "1";
    }

    /**
     * retrieve the minor version number
     *
     * @return String this object's minor version number
     */
    public String getMinorVersion() {
        return "01";
    }

    /**
     * retrieve the build version number
     *
     * @return String this object's build version number
     */
    public String getBuilds() {
        return "0055";
    }

    /**
     * retrieve the vendor's id
     *
     * @return String vendor's id
     */
    public String getVendorID() {
        return "samplevendor";
    }

    /**
     * retrieve the vendor's name
     *
     * @return String vendor's name
     */
    public String getVendorName() {
        return "Sample Vendor Inc.";
    }

    /**
     * retrieve the vendor's url
     *
     * @return String vendor's url
     */
    public String getVendorWWW() {
        return "http://www.samplevendor.example/";
    }

}
