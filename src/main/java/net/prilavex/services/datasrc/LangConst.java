package net.prilavex.services.datasrc;

import net.prilavex.util.EBString;

/**
 * This class holds the language dependent constants of this module.
 */
public class LangConst
{
	/**
	 * The encoding of the constant strings.
	 */
	private final static String enc = "iso-8859-1";

	/**
	 * The text is given as ISO-8859-1 characters, and EBString is told that encoding.
	 */
	public final static EBString MODULE_NAME = new EBString (
		"\u00ca\u00fd\u00be\u00dd\u00d4\u00b4\u00b7\u00fe\u00ce\u00f1", "iso-8859-1");
}
