/*
 * Holds the module display name and the label given to account entries, each an EBString built
 * with the iso-8859-1 encoding name.
 */
package net.prilavex.services.addrbook;

import net.prilavex.util.EBString;

public class LangConst
{
	private static final String enc = "iso-8859-1";
	public static final EBString MODULE_NAME = new EBString("\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc\u00b7\u00fe\u00ce\u00f1",enc);
	public static final EBString ACCOUNTENTRY_LABEL = new EBString("\u00b9\u00ab\u00cb\u00be\u00d4\u00b1\u00b9\u00a4", enc);
}
