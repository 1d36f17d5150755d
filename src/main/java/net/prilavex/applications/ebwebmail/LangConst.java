/*
 * Holds display text as shared EBString constants, each built once when the class loads from an
 * escaped literal paired with the single charset name enc. MailBodyParser also uses enc, both as
 * its default content charset and as the value that decides whether body text is decoded.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.util.EBString;

public class LangConst {
  /**
   * The one charset that every constant below is tagged with, and the fallback that MailBodyParser
   * passes to getContentCharset.
   */
  public final static String enc = "iso-8859-1";

  /**
   * MODULE_NAME, APP_NAME and INDEXLET_DESC are built from identical literal text but are separate
   * EBString instances.
   */
  public final static EBString MODULE_NAME = new EBString("\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe", enc);

  public final static EBString APP_NAME = new EBString("\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe", enc);

  /**
   * Parentheses in plain ASCII wrap escaped text in this literal.
   */
  public final static EBString BLANK_SUBJECT = new EBString("(\u00ce\u00de\u00d6\u00f7\u00cc\u00e2)", enc);

  /**
   * The ACCOUNTHOOK constants below are all tagged with enc in the same way; only their literal
   * text differs.
   */
  public final static EBString ACCOUNTHOOK_PARAM_NAME =
      new EBString("\u00cf\u00b5\u00cd\u00b3\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5",enc);

  /**
   * Two literals joined with + form one string, and the whole string goes to EBString with enc.
   */
  public final static EBString ACCOUNTHOOK_PARAM_DESC = new EBString(
          "\u00d3\u00c3\u00bb\u00a7\u00d4\u00da\u00c4\u00da\u00b2\u00bf\u00d3\u00ca\u00bc\u00fe\u00cf\u00b5\u00cd\u00b3\u00d6\u00d0\u00b5\u00c4\u00d5\u00cb\u00ba\u00c5\u00c3\u00fb\u00b3\u00c6\u00a1\u00a3\u00b1\u00d8\u00d0\u00eb\u00ce\u00aa\u00c3\u00bf\u00b8\u00f6\u00d3\u00c3\u00bb\u00a7\u00d6\u00b8\u00b6\u00a8\u00d2\u00bb\u00b8\u00f6\u00ce\u00a8\u00d2\u00bb\u00b5\u00c4\u00d5\u00cb\u00ba\u00c5\u00c3\u00fb\u00a3\u00ac"
          + "\u00cf\u00b5\u00cd\u00b3\u00bd\u00ab\u00b4\u00b4\u00bd\u00a8\u00d2\u00bb\u00b8\u00f6\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5\u00d7\u00f7\u00ce\u00aa\u00d3\u00c3\u00bb\u00a7\u00b5\u00c4\u00c4\u00da\u00b2\u00bf\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5\u00a1\u00a3",enc);

  public final static EBString ACCOUNTHOOK_TITLE =
      new EBString("\u00d3\u00c3\u00bb\u00a7\u00cf\u00b5\u00cd\u00b3\u00d3\u00ca\u00bc\u00fe\u00c9\u00e8\u00d6\u00c3",enc);
  public final static EBString ACCOUNTHOOK_ACCOUNT_EXIST =
      new EBString("\u00cd\u00ac\u00c3\u00fb\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5\u00d2\u00d1\u00b4\u00e6\u00d4\u00da\u00a1\u00a3",enc);
  public final static EBString ACCOUNTHOOK_INPUT_EMPTY =
      new EBString("\u00c7\u00eb\u00ca\u00e4\u00c8\u00eb\u00d3\u00c3\u00bb\u00a7\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5\u00a1\u00a3",enc);
  public final static EBString ACCOUNTHOOK_FAIL =
      new EBString("\u00ce\u00de\u00b7\u00a8\u00b4\u00b4\u00bd\u00a8\u00d3\u00c3\u00bb\u00a7\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5\u00a1\u00a3",enc);

  /**
   * The ASCII digit 8 sits among the escapes and passes through unchanged with the rest.
   */
  public final static EBString ACCOUNTHOOK_7BIT =
      new EBString("\u00cf\u00b5\u00cd\u00b3\u00d3\u00ca\u00bc\u00fe\u00d5\u00cb\u00ba\u00c5\u00b2\u00bb\u00c4\u00dc\u00b0\u00fc\u00ba\u00ac\u00d6\u00d0\u00ce\u00c4\u00ba\u00cd\u00c6\u00e4\u00cb\u00fb8\u00ce\u00bb\u00d7\u00d6\u00b7\u00fb\u00a1\u00a3",enc);

  /**
   * PORTLET_TITLE and NOTIFYLET_HINT have the same literal text.
   */
  public static final EBString PORTLET_TITLE = new EBString("\u00ce\u00b4\u00b6\u00c1\u00d3\u00ca\u00bc\u00fe",enc);

  public static final EBString PORTLET_DESC = new EBString("\u00b7\u00a2\u00b2\u00bc\u00ce\u00d2\u00b5\u00c4\u00ce\u00b4\u00b6\u00c1\u00d3\u00ca\u00bc\u00fe\u00a1\u00a3",enc );

  public static final EBString PORTLET_PARAM_NAME = new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd",enc);

  public static final EBString PORTLET_PARAM_DESC = new EBString(
      "\u00cf\u00d4\u00ca\u00be\u00ce\u00b4\u00b6\u00c1\u00d3\u00ca\u00bc\u00fe\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3",enc);

  /**
   * The trailing "..." is plain ASCII appended to escaped text.
   */
  public static final EBString PORTLET_MORE = new EBString("\u00b8\u00fc\u00b6\u00e0...",enc);

  public static final EBString NOTIFYLET_HINT = new EBString("\u00ce\u00b4\u00b6\u00c1\u00d3\u00ca\u00bc\u00fe",enc);

  public static final EBString INDEXLET_DESC = new EBString("\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe",enc);

}
