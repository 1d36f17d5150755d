/*
 * Holds the skin service's display name, built from an escaped string in the iso-8859-1 encoding.
 */
package net.prilavex.services.skin;

import net.prilavex.util.EBString;

public class  LangConst {

    private static final String enc = "iso-8859-1";

    public static final EBString MODULE_NAME
    = new EBString("\u00d7\u00c0\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1\u00b7\u00fe\u00ce\u00f1"
                    ,enc);
}
