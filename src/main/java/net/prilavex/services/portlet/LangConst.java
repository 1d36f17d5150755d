/*
 * Holds a module name constant, built as an EBString from escaped text and iso-8859-1.
 */
package net.prilavex.services.portlet;

import net.prilavex.util.EBString;

public class LangConst
{
	private static final String enc	= "iso-8859-1";

	public final static EBString MODULE_NAME = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc\u00d7\u00e9\u00bc\u00fe\u00b7\u00fe\u00ce\u00f1", enc); 
}
