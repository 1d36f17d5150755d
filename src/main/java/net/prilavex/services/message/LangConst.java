/*
 * Holds the two display strings of the message module, built from Latin-1 text: the service's
 * display name and the empty-title placeholder.
 */
package net.prilavex.services.message;

import net.prilavex.util.EBString;

public class LangConst
{
	private static final String enc = "iso-8859-1";

	// LANGI18N
	public final static EBString MODULE_NAME = new EBString("\u00bc\u00b4\u00ca\u00b1\u00d0\u00c5\u00cf\u00a2\u00b7\u00fe\u00ce\u00f1",enc);
	public final static EBString NO_TITLE = new EBString("(\u00ce\u00de\u00b1\u00ea\u00cc\u00e2)",enc);
}
