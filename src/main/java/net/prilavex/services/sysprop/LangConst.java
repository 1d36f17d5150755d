/*
 * Supplies the module display name as an EBString built with the encoding in enc.
 */
package net.prilavex.services.sysprop;

import net.prilavex.util.EBString;

public class LangConst {
	private static final String enc="iso-8859-1";

	public final static EBString	MODULE_NAME =	new EBString("ÊôÐÔ·þÎñ",enc);
}
