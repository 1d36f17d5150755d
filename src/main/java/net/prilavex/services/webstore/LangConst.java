/*
 * Holds the iso-8859-1 encoding name and a module-name EBString constructed with that encoding.
 */
package net.prilavex.services.webstore;

import net.prilavex.util.EBString;

public class LangConst {
	public static final String enc = "iso-8859-1";
	public static final EBString MODULE_NAME = new EBString("Web\u00b4\u00e6\u00b4\u00a2\u00b7\u00fe\u00ce\u00f1", enc);
}
