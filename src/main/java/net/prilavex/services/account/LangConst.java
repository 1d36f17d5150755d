/*
 * Holds the EBString display texts of the account module. These are the module name that
 * AccountService.getDisplayName returns and, for each of the EMPIDAUTH, NAMEAUTH, LDAPAUTH and
 * ADSAUTH groups, a DISPLAYNAME, a PRINCIPAL and a CREDENTAIL text.
 */
package net.prilavex.services.account;

import net.prilavex.util.EBString;

public class LangConst
{
	/**
	 * Every constant is built from its text together with this charset name, so changing it
	 * affects all of them at once.
	 */
	private static final String enc = "iso-8859-1";
	public static final EBString MODULE_NAME = new EBString("\u00d5\u00cb\u00ba\u00c5\u00b7\u00fe\u00ce\u00f1",enc);

	public static final EBString EMPIDAUTH_DISPLAYNAME = new EBString("\u00d4\u00b1\u00b9\u00a4\u00b1\u00e0\u00ba\u00c5\u00c8\u00cf\u00d6\u00a4",enc);
	public static final EBString EMPIDAUTH_PRINCIPAL = new EBString("\u00d4\u00b1\u00b9\u00a4\u00b1\u00e0\u00ba\u00c5",enc);
	/**
	 * The four CREDENTAIL constants are built from identical text.
	 */
	public static final EBString EMPIDAUTH_CREDENTAIL = new EBString("\u00c3\u00dc\u00c2\u00eb",enc);
	public static final EBString NAMEAUTH_DISPLAYNAME = new EBString("\u00d3\u00c3\u00bb\u00a7\u00c3\u00fb\u00c8\u00cf\u00d6\u00a4",enc);
	public static final EBString NAMEAUTH_PRINCIPAL = new EBString("\u00d3\u00c3\u00bb\u00a7\u00c3\u00fb",enc);
	public static final EBString NAMEAUTH_CREDENTAIL = new EBString("\u00c3\u00dc\u00c2\u00eb",enc);
	public static final EBString LDAPAUTH_DISPLAYNAME = new EBString("LDAP \u00c8\u00cf\u00d6\u00a4",enc);
	public static final EBString LDAPAUTH_PRINCIPAL = new EBString("\u00d3\u00c3\u00bb\u00a7DN",enc);
	public static final EBString LDAPAUTH_CREDENTAIL = new EBString("\u00c3\u00dc\u00c2\u00eb",enc);
	public static final EBString ADSAUTH_DISPLAYNAME = new EBString("Windows ADS \u00c8\u00cf\u00d6\u00a4",enc);
	public static final EBString ADSAUTH_PRINCIPAL = new EBString("\u00c3\u00fb\u00b3\u00c6",enc);
	public static final EBString ADSAUTH_CREDENTAIL = new EBString("\u00c3\u00dc\u00c2\u00eb",enc);
}
