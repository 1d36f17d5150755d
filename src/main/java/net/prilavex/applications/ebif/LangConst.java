package net.prilavex.applications.ebif;

import net.prilavex.util.EBString;

public class LangConst {
	/**
	 * Every EBString built from a text below receives this name as its second argument, so
	 * changing it changes how all of those texts are handed to EBString at once. The plain String
	 * templates further down never pass through it.
	 */
	public static final String enc				= "iso-8859-1";

  /**
   * All escapes in these literals lie between 00 and FF, so each character fits in one ISO-8859-1
   * byte; that is why enc names that charset.
   */
  public static final EBString  MODULE_NAME   = 
  	new EBString("PrilaVex\u00bc\u00af\u00b3\u00c9\u00bb\u00b7\u00be\u00b3", enc);

  /**
   * SEX_MALE and SEX_FEMALE are a pair, so code that offers a choice between them depends on both
   * being present.
   */
  public static final EBString  SEX_MALE   = new EBString("\u00c4\u00d0", enc);
  public static final EBString  SEX_FEMALE = new EBString("\u00c5\u00ae", enc);

  /**
   * COM_MAN and DEP_MAN are built the same way and have the same escaped length.
   */
  public static final EBString  COM_MAN    = new EBString("\u00b9\u00ab\u00cb\u00be\u00be\u00ad\u00c0\u00ed", enc);
  public static final EBString  DEP_MAN    = new EBString("\u00b2\u00bf\u00c3\u00c5\u00be\u00ad\u00c0\u00ed", enc);

  /**
   * The OPRT_ labels form one group, and most of them open with the same leading escapes. Adding
   * an entry means adding another constant here; nothing enumerates this group automatically.
   */
  public static final EBString  OPRT_MANAGE_APP    = new EBString("\u00b9\u00dc\u00c0\u00ed\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3", enc);
  public static final EBString  OPRT_MANAGE_ACCOUNT = new EBString("\u00b9\u00dc\u00c0\u00ed\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5", enc);
  public static final EBString  OPRT_MANAGE_ACL    = new EBString("\u00b9\u00dc\u00c0\u00ed\u00c8\u00a8\u00cf\u00de", enc);
  public static final EBString  OPRT_MANAGE_PORTAL    = new EBString("\u00b9\u00dc\u00c0\u00ed\u00c6\u00f3\u00d2\u00b5\u00d7\u00c0\u00c3\u00e6", enc);
  public static final EBString  OPRT_MANAGE_SKIN   = new EBString("\u00b9\u00dc\u00c0\u00ed\u00d7\u00c0\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1", enc);
  public static final EBString  OPRT_MANAGE_YAHOO   = new EBString("\u00b9\u00dc\u00c0\u00ed\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6", enc);
  public static final EBString  OPRT_QUERY_LOG    = new EBString("\u00b2\u00e9\u00d1\u00af\u00c8\u00d5\u00d6\u00be", enc);
  public static final EBString  OPRT_ADDRESS_BOOK    = new EBString("\u00b9\u00dc\u00c0\u00ed\u00b9\u00ab\u00cb\u00be\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc", enc);
  public static final EBString  OPRT_EBXMIS    = new EBString("\u00b9\u00dc\u00c0\u00ed\u00cd\u00a8\u00d3\u00c3\u00ca\u00fd\u00be\u00dd\u00c6\u00bd\u00cc\u00a8", enc);
	
  /**
   * ROOT_NODE begins with the same ASCII prefix as MODULE_NAME. Only the escaped tail after it
   * differs.
   */
  public static final EBString ROOT_NODE = new EBString("PrilaVex\u00d3\u00c3\u00bb\u00a7", enc);

  /**
   * From here on, each portlet group opens with a _TITLE and a _DESC label, followed by a field
   * label and its description. The HTML portlet group adds a fifth constant, HTMLPORTLET_INVALURL.
   */
  public static final EBString HTMLPORTLET_TITLE   = new EBString("\u00cd\u00f8\u00d2\u00b3\u00b7\u00a2\u00b2\u00bc", enc);
  public static final EBString HTMLPORTLET_DESC    = new EBString("\u00cd\u00f8\u00d2\u00b3\u00b7\u00a2\u00b2\u00bc\u00d7\u00e9\u00bc\u00fe\u00bf\u00c9\u00d2\u00d4\u00b7\u00a2\u00b2\u00bc\u00c8\u00ce\u00ba\u00ce\u00cd\u00f8\u00d2\u00b3\u00a1\u00a3", enc);
  /**
   * Mixes escapes with plain ASCII; the ASCII part passes through as ordinary single-byte
   * characters under ISO-8859-1.
   */
  public static final EBString HTMLPORTLET_URL     = new EBString("\u00cd\u00f8\u00d2\u00b3URL", enc);
  public static final EBString HTMLPORTLET_URLDESC = new EBString("\u00d0\u00e8\u00d2\u00aa\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00cd\u00f8\u00d2\u00b3\u00b5\u00c4URL\u00b5\u00d8\u00d6\u00b7", enc);
  public static final EBString HTMLPORTLET_INVALURL = new EBString("\u00ce\u00de\u00d0\u00a7\u00b5\u00c4\u00b5\u00c4URL\u00a3\u00ba", enc);


  /**
   * Uses the same layout as the HTML portlet group. In this group, PUBPORTLET_URLDESC contains
   * literal [ and ] around part of its escaped text.
   */
  public static final EBString PUBPORTLET_TITLE   = new EBString("\u00cd\u00bc\u00ce\u00c4\u00b2\u00a2\u00c3\u00af", enc);
  public static final EBString PUBPORTLET_DESC    = new EBString("\u00cd\u00bc\u00ce\u00c4\u00b2\u00a2\u00c3\u00af\u00b7\u00a2\u00b2\u00bc\u00d7\u00e9\u00bc\u00fe\u00bf\u00c9\u00d2\u00d4\u00b7\u00a2\u00b2\u00bc\u00d7\u00d4\u00bc\u00ba\u00c9\u00e8\u00bc\u00c6\u00b5\u00c4\u00cd\u00bc\u00ce\u00c4\u00bb\u00ec\u00c5\u00c5\u00cd\u00f8\u00d2\u00b3\u00a1\u00a3", enc);
  public static final EBString PUBPORTLET_URL     = new EBString("\u00ce\u00c4\u00bc\u00feID", enc);
  public static final EBString PUBPORTLET_URLDESC = new EBString("\u00c7\u00eb\u00b5\u00e3\u00bb\u00f7[\u00c9\u00e8\u00d6\u00c3]\u00c0\u00b4\u00c9\u00e8\u00bc\u00c6\u00c5\u00c5\u00b0\u00e6\u00cd\u00bc\u00ce\u00c4\u00b2\u00a2\u00c3\u00af\u00b5\u00c4\u00cd\u00f8\u00d2\u00b3\u00a1\u00a3", enc);


  /**
   * Unlike the URL-based groups, RANDPORTLET's field pair is named _TEXT and _TEXTDESC. The
   * description contains the ASCII digit 1 among its escapes.
   */
  public static final EBString RANDPORTLET_TITLE   = new EBString("\u00d0\u00c5\u00cf\u00a2\u00cf\u00d4\u00ca\u00be", enc);
  public static final EBString RANDPORTLET_DESC    = new EBString("\u00d0\u00c5\u00cf\u00a2\u00cf\u00d4\u00ca\u00be\u00d7\u00e9\u00bc\u00fe\u00bf\u00c9\u00d2\u00d4\u00b7\u00a2\u00b2\u00bc\u00cb\u00e6\u00bb\u00fa\u00cf\u00d4\u00ca\u00be\u00b5\u00c4\u00d0\u00c5\u00cf\u00a2\u00a1\u00a3", enc);
  public static final EBString RANDPORTLET_TEXT    = new EBString("\u00d0\u00c5\u00cf\u00a2\u00c4\u00da\u00c8\u00dd", enc);
  public static final EBString RANDPORTLET_TEXTDESC = new EBString("\u00d0\u00e8\u00d2\u00aa\u00cf\u00d4\u00ca\u00be\u00b5\u00c4\u00d0\u00c5\u00cf\u00a2\u00c4\u00da\u00c8\u00dd\u00a3\u00ac\u00c6\u00e4\u00d6\u00d0\u00c3\u00bf\u00d0\u00d0\u00ca\u00c71\u00cc\u00f5\u00d0\u00c5\u00cf\u00a2\u00a1\u00a3", enc);
	
  /**
   * The EXCENONPORTLET group has only three constants, and its third is _TIMEOUT rather than a
   * field label.
   */
  public static final EBString EXCENONPORTLET_TITLE = new EBString("\u00bb\u00aa\u00c0\u00da\u00d0\u00c2\u00ce\u00c5", enc);
  public static final EBString EXCENONPORTLET_DESC = new EBString("\u00b7\u00a2\u00b2\u00bc\u00bb\u00aa\u00c0\u00da\u00b9\u00ab\u00cb\u00be\u00b5\u00c4\u00d7\u00ee\u00d0\u00c2\u00d0\u00c2\u00ce\u00c5\u00a1\u00a3", enc);
  public static final EBString EXCENONPORTLET_TIMEOUT = new EBString("\u00ce\u00de\u00b7\u00a8\u00c1\u00ac\u00bd\u00d3\u00b5\u00bd\u00bb\u00aa\u00c0\u00da\u00b9\u00ab\u00cb\u00be\u00b5\u00c4\u00cd\u00f8\u00d5\u00be\u00a1\u00a3", enc);
	
  /**
   * Same four-part layout as the HTML portlet group, with the field label ending in ASCII URL.
   */
  public static final EBString IMAGEPORTLET_TITLE = new EBString("\u00cd\u00bc\u00c6\u00ac\u00b7\u00a2\u00b2\u00bc", enc);
  public static final EBString IMAGEPORTLET_DESC    = new EBString("\u00cd\u00bc\u00c6\u00ac\u00b7\u00a2\u00b2\u00bc\u00d7\u00e9\u00bc\u00fe\u00bf\u00c9\u00d2\u00d4\u00b7\u00a2\u00b2\u00bc\u00d6\u00b8\u00b6\u00a8URL\u00b5\u00c4\u00cd\u00bc\u00c6\u00ac\u00a1\u00a3", enc);
  public static final EBString IMAGEPORTLET_URL     = new EBString("\u00cd\u00bc\u00c6\u00acURL", enc);
  public static final EBString IMAGEPORTLET_URLDESC = new EBString("\u00d0\u00e8\u00d2\u00aa\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00cd\u00bc\u00c6\u00ac\u00b5\u00c4URL\u00b5\u00d8\u00d6\u00b7\u00a1\u00a3", enc);

  /**
   * Starts with an ASCII prefix, followed by escapes that also appear right after the prefix in
   * ROOT_NODE.
   */
  public static final EBString ACCOUNTHOOK_NAME = new EBString("EBIF\u00d3\u00c3\u00bb\u00a7\u00d0\u00c5\u00cf\u00a2", enc);
	
  /**
   * A single constant used as a default name; it is held as an EBString like the labels above.
   */
  public static final EBString DEF_PORTALFRAME_NAME = new EBString("\u00d0\u00c2\u00d7\u00c0\u00c3\u00e6", enc);
	
	/**
	 * The log templates are plain Strings rather than EBStrings, so the escaped characters reach
	 * the code that formats them exactly as written, with no encoding step. %1 and %2 mark where
	 * values are substituted.
	 */
	public static final String LOG_ACCOUNT_LOGIN = "\u00d3\u00c3\u00bb\u00a7[%1]\u00b5\u00c7\u00c2\u00bc - [IP:%2]";
	public static final String LOG_ACCOUNT_LOGOUT = "\u00d3\u00c3\u00bb\u00a7[%1]\u00d7\u00a2\u00cf\u00fa - [IP:%2]";
	/**
	 * The three LOG_APP_ templates differ only in their leading escapes. All three use the same %1
	 * to %3 slots in the same positions, so one caller can supply the same three values to any of
	 * them.
	 */
	public static final String LOG_APP_ADD = "\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3[%1] - [\u00c0\u00e0\u00d0\u00cd:%2|\u00b8\u00bd\u00bc\u00d3\u00d0\u00c5\u00cf\u00a2:%3]";
	public static final String LOG_APP_MODIFY = "\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3[%1] - [\u00c0\u00e0\u00d0\u00cd:%2|\u00b8\u00bd\u00bc\u00d3\u00d0\u00c5\u00cf\u00a2:%3]";
	public static final String LOG_APP_REMOVE = "\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3[%1] - [\u00c0\u00e0\u00d0\u00cd:%2|\u00b8\u00bd\u00bc\u00d3\u00d0\u00c5\u00cf\u00a2:%3]";
	/**
	 * The LOG_ACCOUNT_ add, modify and remove templates each take five values, %1 to %5.
	 */
	public static final String LOG_ACCOUNT_ADD = "\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5[%1] - [ID:%2|\u00c0\u00e0\u00d0\u00cd:%3|\u00d7\u00d3\u00c0\u00e0\u00d0\u00cd:%4|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%5]";
	public static final String LOG_ACCOUNT_MODIFY = "\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5[%1] - [ID:%2|\u00c0\u00e0\u00d0\u00cd:%3|\u00d7\u00d3\u00c0\u00e0\u00d0\u00cd:%4|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%5]";
	/**
	 * Unlike its add and modify siblings, this template has a sixth slot, %6, placed before [%1].
	 * A caller that supplies only five values leaves that slot unfilled.
	 */
	public static final String LOG_ACCOUNT_REMOVE = "\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5%6[%1] - [ID:%2|\u00c0\u00e0\u00d0\u00cd:%3|\u00d7\u00d3\u00c0\u00e0\u00d0\u00cd:%4|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%5]";

	/**
	 * ACCOUNT_REF and ACCOUNT_NOREF form a pair, and the second one is built without any text.
	 */
	public static final EBString  ACCOUNT_REF = new EBString("\u00d2\u00fd\u00d3\u00c3", enc);
	/**
	 * Uses the no-argument constructor, so no text and no enc are given; its content is whatever
	 * EBString produces by default.
	 */
	public static final EBString  ACCOUNT_NOREF = new EBString();

	/**
	 * The numbering does not follow left-to-right order here: %3 sits between [%1] and [%2].
	 * Values must therefore be matched by number, not by position.
	 */
	public static final String LOG_ACL_ADD = "\u00ca\u00da\u00c8\u00a8[%1]%3\u00b2\u00d9\u00d7\u00f7[%2]";
	public static final String LOG_ACL_DEL = "\u00c9\u00be\u00b3\u00fd\u00ca\u00da\u00c8\u00a8[%1]%3\u00b2\u00d9\u00d7\u00f7[%2]";

	/**
	 * ACL_ALLOW has exactly the same escapes as APP_ENABLE, and ACL_DENY matches APP_DISABLE, but
	 * they are separate objects. Editing one text leaves its twin unchanged.
	 */
	public static final EBString ACL_ALLOW = new EBString("\u00d4\u00ca\u00d0\u00ed", enc);
	public static final EBString ACL_DENY = new EBString("\u00bd\u00fb\u00d6\u00b9", enc);

	/**
	 * This template and LOG_LOGO_MODIFY contain no % slots, so any values passed to the formatter
	 * have nowhere to go.
	 */
	public static final String LOG_MODIFY_PORTAL = "\u00b6\u00a8\u00d6\u00c6\u00c6\u00f3\u00d2\u00b5\u00d7\u00c0\u00c3\u00e6";

	/**
	 * The two skin templates take a single value, %1, inside brackets.
	 */
	public static final String LOG_SKIN_ADD = "\u00b0\u00b2\u00d7\u00b0\u00bd\u00e7\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1[%1]";
	public static final String LOG_SKIN_REMOVE = "\u00c9\u00be\u00b3\u00fd\u00bd\u00e7\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1[%1]";
	
	/**
	 * Fixed text with no placeholders.
	 */
	public static final String LOG_LOGO_MODIFY = "\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00b1\u00ea\u00d6\u00be";

	/**
	 * The LOG_YAHOO_ templates share the same three-slot tail, with an ASCII URL: label before %2.
	 */
	public static final String LOG_YAHOO_ADD = "\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6[%1] - [URL:%2|\u00ca\u00c7\u00b7\u00f1\u00ca\u00b9\u00d3\u00c3:%3]";
	public static final String LOG_YAHOO_MODIFY = "\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6[%1] - [URL:%2|\u00ca\u00c7\u00b7\u00f1\u00ca\u00b9\u00d3\u00c3:%3]";
	public static final String LOG_YAHOO_REMOVE = "\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6[%1] - [URL:%2|\u00ca\u00c7\u00b7\u00f1\u00ca\u00b9\u00d3\u00c3:%3]";

	/**
	 * The LOG_ADDR_ templates put bracketed escapes inside the message itself, and they take only
	 * %1 and %2.
	 */
	public static final String LOG_ADDR_ADD = "\u00cc\u00ed\u00bc\u00d3[\u00b9\u00ab\u00cb\u00be]\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc - [\u00c3\u00fb\u00b3\u00c6:%1|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%2]";
	public static final String LOG_ADDR_MODIFY = "\u00d0\u00de\u00b8\u00c4[\u00b9\u00ab\u00cb\u00be]\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc - [\u00c3\u00fb\u00b3\u00c6:%1|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%2]";
	public static final String LOG_ADDR_REMOVE = "\u00c9\u00be\u00b3\u00fd[\u00b9\u00ab\u00cb\u00be]\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc - [\u00c3\u00fb\u00b3\u00c6:%1|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%2]";

	/**
	 * APP_ENABLE and APP_DISABLE are the same texts as ACL_ALLOW and ACL_DENY.
	 */
	public static final EBString  APP_ENABLE = new EBString("\u00d4\u00ca\u00d0\u00ed", enc);
	public static final EBString  APP_DISABLE = new EBString("\u00bd\u00fb\u00d6\u00b9", enc);

	/**
	 * A message shown in place of portlet content.
	 */
	public static final EBString  NO_PORTLET = new EBString("\u00ce\u00de\u00b7\u00a8\u00cf\u00d4\u00ca\u00be\u00d0\u00c5\u00cf\u00a2\u00d7\u00e9\u00bc\u00fe\u00c4\u00da\u00c8\u00dd\u00a1\u00a3", enc);
	/**
	 * The escapes are followed by an ASCII "..." ending.
	 */
	public static final EBString  MORE = new EBString("\u00b8\u00fc\u00b6\u00e0...", enc);
}
