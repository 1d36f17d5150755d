/*
 * Holds this service's display name as a fixed EBString built with the encoding held in enc.
 */
package net.prilavex.services.seqgen;

import net.prilavex.util.EBString;

public class LangConst {
	private static final String enc = "iso-8859-1";
	
	public static final EBString MODULE_NAME = new EBString("\u00d0\u00f2\u00c1\u00d0\u00c9\u00fa\u00b3\u00c9\u00b7\u00fe\u00ce\u00f1",enc);
}
