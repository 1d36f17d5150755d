/*
 * A configurable link entry made of a URL, a display name and an on/off flag. It implements
 * PageObject so that list pages can read each field by column name.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class Yahoo implements PageObject {
    public String url;
    public EBString name;
    public boolean useFlag;

    /**
     * Package-private and not set by the constructor, so getID returns null until other code in
     * this package assigns it.
     */
    String yahoo_id;

    public Yahoo(String url, EBString name, boolean useFlag) {
        this.url = url;
        this.name = name;
        this.useFlag = useFlag;
    }

    public String getID() { return yahoo_id; }

    public String toString() {
        return "[id:" + yahoo_id
            + "][url:" + url
            + "][name:" + name
            + "][useflag:" + useFlag + "]";
    }

    public String getColumn(String name) {
        if (name.compareTo("yahoo_id") == 0) return yahoo_id;
        if (name.compareTo("url") == 0) return url;
        // this.name refers to the field, because the parameter shadows it.
        if (name.compareTo("name") == 0) return this.name.disp();
        // The flag is shown as an image path, the ok icon when true and the error icon when false.
        if (name.compareTo("use_flag") == 0) return useFlag ? "images/ok0.gif" : "images/error0.gif";
        return null;
    }
}
