/*
 * Holds the document module's user-visible text as static constants, with no methods. The EBString
 * constants each pair an escaped literal with the charset named in enc. The plain String templates
 * contain literal [?] markers, and the number of markers differs from one template to the next.
 * The file also keeps two HTML-related strings for a portlet. Any code that substitutes values
 * into a template has to supply as many values as that template has markers.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.util.EBString;

public class LangConst
{
	/**
	 * Charset name passed to every EBString constructor in this class. Every escape in these
	 * literals is ASCII or in the 0x80–0xFF range, one char per byte value, and ISO-8859-1 maps
	 * exactly that range to identical single bytes.
	 */
	public final static String enc = "iso-8859-1";
	
	/**
	 * MODULE_NAME and INDEX_DESC are built from the identical literal, so they carry the same
	 * text.
	 */
	public final static EBString MODULE_NAME				= new EBString("\u00b5\u00e7\u00d7\u00d3\u00ce\u00c4\u00b5\u00b5", enc);
	public final static EBString INDEX_DESC					= new EBString("\u00b5\u00e7\u00d7\u00d3\u00ce\u00c4\u00b5\u00b5", enc);

	public final static EBString PORTLET_TITLE				= new EBString("\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0", enc);
	public final static EBString PORTLET_DESC				= new EBString("\u00b7\u00a2\u00b2\u00bc\u00b5\u00e7\u00d7\u00d3\u00ce\u00c4\u00b5\u00b5\u00d6\u00d0\u00b5\u00c4\u00d6\u00b8\u00b6\u00a8\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00a1\u00a3", enc);
	public final static EBString USER_HOME_DIR_NAME			= new EBString("\u00d3\u00c3\u00bb\u00a7", enc);
	public final static EBString USER_HOME_TEMPLATE_NAME	= new EBString("\u00ce\u00c4\u00b5\u00b5\u00c4\u00a3\u00b0\u00e5", enc);
	
	/**
	 * The trailing ASCII "ID" is part of the literal. In DIR_ID_DESC the literal square brackets
	 * around one phrase are ordinary text, not a [?] marker.
	 */
	public final static EBString DIR_ID_DISPLAY_NAME	= new EBString("\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0ID", enc);
	public final static EBString DIR_ID_DESC			= new EBString("\u00d0\u00e8\u00d2\u00aa\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3ID\u00a3\u00ac\u00c7\u00eb\u00b5\u00e3\u00bb\u00f7[\u00c9\u00e8\u00d6\u00c3]\u00d1\u00a1\u00d4\u00f1\u00d2\u00bb\u00b8\u00f6\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00a3\u00ac\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3ID\u00bd\u00ab\u00b1\u00bb\u00d7\u00d4\u00b6\u00af\u00c9\u00e8\u00d6\u00c3\u00a1\u00a3", enc);
	
	public final static EBString ITEM_COUNT_DISPLAY_NAME	= new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd", enc);
	public final static EBString ITEM_COUNT_DESC			= new EBString("\u00cf\u00d4\u00ca\u00be\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00d6\u00d0\u00c4\u00da\u00c8\u00dd\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3", enc);

	/**
	 * These templates are plain Strings, so unlike the EBString constants they carry no charset.
	 * Marker counts: FOLDER_RENAME has two, FOLDER_CREATE one, FOLDER_MOVE three and FOLDER_DELETE
	 * one.
	 */
	public static final String FOLDER_RENAME = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0[?]\u00b8\u00c4\u00c3\u00fb\u00ce\u00aa[?]";
	public static final String FOLDER_CREATE = "\u00b4\u00b4\u00bd\u00a8\u00d0\u00c2\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0[?]";
	public static final String FOLDER_MOVE = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0[?]\u00b4\u00d3[?]\u00d2\u00c6\u00b6\u00af\u00b5\u00bd[?]";
	public static final String FOLDER_DELETE = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0[?]\u00c9\u00be\u00b3\u00fd";

	/**
	 * Marker counts: FILE_CREATE, FILE_DELETE, FILE_ENCRYPT, FILE_DECRYPT, FILE_LOCK and
	 * FILE_UNLOCK have one each. FILE_RENAME, FILE_ADDVERSION, FILE_READ and FILE_DELETEVERSION
	 * have two each. FILE_MOVE and FILE_COPY have three each.
	 */
	public static final String FILE_CREATE = "\u00b4\u00b4\u00bd\u00a8\u00d0\u00c2\u00ce\u00c4\u00bc\u00fe[?]";
	public static final String FILE_RENAME = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00b8\u00c4\u00c3\u00fb[?]";
	public static final String FILE_MOVE = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00b4\u00d3[?]\u00d2\u00c6\u00b6\u00af\u00b5\u00bd[?]";
	public static final String FILE_DELETE = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00c9\u00be\u00b3\u00fd";
	public static final String FILE_ADDVERSION = "\u00b8\u00f8\u00ce\u00c4\u00bc\u00fe[?]\u00d4\u00f6\u00bc\u00d3\u00d0\u00c2\u00b0\u00e6\u00b1\u00be[?]";
	public static final String FILE_ENCRYPT = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00bc\u00d3\u00c3\u00dc";
	public static final String FILE_DECRYPT = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00bd\u00e2\u00c3\u00dc";
	public static final String FILE_LOCK = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00cb\u00f8\u00b6\u00a8";
	public static final String FILE_UNLOCK = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00bd\u00e2\u00cb\u00f8";
	public static final String FILE_READ = "\u00b6\u00c1\u00c8\u00a1\u00ce\u00c4\u00bc\u00fe[?]\u00b5\u00c4[?]\u00b5\u00c4\u00c4\u00da\u00c8\u00dd";
	public static final String FILE_DELETEVERSION = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00b5\u00c4[?]\u00c9\u00be\u00b3\u00fd";
	public static final String FILE_COPY = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00b4\u00d3[?]\u00b8\u00b4\u00d6\u00c6\u00b5\u00bd[?]";

	/**
	 * Each of the four ACL templates has three [?] markers, both the add pair and the delete pair.
	 */
	public static final String FOLDER_ADD_ACL = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0[?]\u00b5\u00c4[?]\u00c8\u00a8\u00cf\u00de\u00ca\u00da\u00c8\u00a8\u00b8\u00f8[?]";
	public static final String FILE_ADD_ACL = "\u00bd\u00ab\u00ce\u00c4\u00bc\u00fe[?]\u00b5\u00c4[?]\u00c8\u00a8\u00cf\u00de\u00ca\u00da\u00c8\u00a8\u00b8\u00f8[?]";
	public static final String FOLDER_DEL_ACL = "\u00c8\u00a1\u00cf\u00fb\u00b8\u00f8[?]\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0[?]\u00b5\u00c4[?]\u00c8\u00a8\u00cf\u00de";
	public static final String FILE_DEL_ACL = "\u00c8\u00a1\u00cf\u00fb\u00b8\u00f8[?]\u00ce\u00c4\u00bc\u00fe[?]\u00b5\u00c4[?]\u00c8\u00a8\u00cf\u00de";

	/**
	 * Ends in three ASCII dots rather than an escaped character.
	 */
	public final static String PORTLET_HTML_MORE = "\u00b8\u00fc\u00b6\u00e0...";
	
	/**
	 * Opens a table and writes one header row, but leaves the table element open. Whoever emits it
	 * has to append the data rows and the closing table tag. The three header cells take 60%, 20%
	 * and 20% of the width, adding up to the full table.
	 */
	public final static String PORTLET_HTML_HEADER = "<table width=\"100%\">\n" + 
		"  <tr>\n" + 
		"    <td align=\"left\" width=\"60%\">\u00c3\u00fb\u00b3\u00c6</td>\n" + 
		"    <td align=\"middle\" width=\"20%\">\u00b1\u00ea\u00bc\u00c7</td>\n" + 
		"    <td align=\"right\" width=\"20%\">\u00b4\u00f3\u00d0\u00a1</td>\n" + 
		"  </tr>\n";
	
	public final static EBString ACCOUNTHOOK_MSG = new EBString("\u00ce\u00de\u00b7\u00a8\u00ce\u00aa\u00d3\u00c3\u00bb\u00a7\u00b4\u00b4\u00bd\u00a8\u00b8\u00f6\u00c8\u00cb\u00ce\u00c4\u00bc\u00fe\u00c4\u00bf\u00c2\u00bc\u00a1\u00a3", enc);
}
