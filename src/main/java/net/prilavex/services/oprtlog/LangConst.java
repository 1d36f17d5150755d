/*
 * Holds the module's display name as an EBString built from a fixed string with the iso-8859-1
 * encoding.
 */
package net.prilavex.services.oprtlog;

import net.prilavex.util.EBString;

public class LangConst
{
    private static final String enc="iso-8859-1";
    public static final EBString MODULE_NAME=new EBString("\u00c9\u00f3\u00bc\u00c6\u00c8\u00d5\u00d6\u00be\u00b7\u00fe\u00ce\u00f1",enc);
}
