package net.prilavex.applications.ebxboard;

import net.prilavex.util.EBString;

public class  LangConst{
	/**
	 * Charset name passed to each EBString constructor below; the plain String templates are not
	 * given it.
	 */
	public final static String enc="iso-8859-1";

  /**
   * Returned by EBXboardIndexlet.getTypeDescription as the label for index entries.
   */
  public final static EBString MODULE_NAME         = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc",enc);
  /**
   * The escapes after the first four repeat MODULE_NAME's sequence exactly.
   */
  public final static EBString ACL_NAME            = new EBString("\u00b9\u00dc\u00c0\u00ed\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc",enc);
  public final static EBString ROOT_FORUMNODE      = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00c1\u00d0\u00b1\u00ed",enc);

  /**
   * Unlike the entries above, the icon and entry URL are plain ASCII paths under
   * /prilavex/ebxboard, the same root EBXboardIndexlet builds its detail link from.
   */
  public final static EBString EBXBOARD_ICON           = new EBString("/prilavex/ebxboard/images/ebxboard.gif", enc);
  public final static EBString EBXBOARD_URL            = new EBString("/prilavex/ebxboard/index.jsp", enc);

  /**
   * From here the templates are plain Strings in which each [?] is a slot: FORUM_CREATE and
   * FORUM_DELETE have one, FORUM_RENAME two, FORUM_ACL three.
   */
  public final static String FORUM_CREATE          = "\u00b4\u00b4\u00bd\u00a8\u00d0\u00c2\u00b5\u00c4\u00b0\u00e6[?]";
  public final static String FORUM_RENAME          = "\u00bd\u00ab\u00b0\u00e6[?]\u00b8\u00c4\u00c3\u00fb\u00ce\u00aa[?]";
  public final static String FORUM_DELETE          = "\u00bd\u00ab\u00b0\u00e6[?]\u00c9\u00be\u00b3\u00fd";
  public final static String FORUM_ACL             = "\u00bd\u00ab\u00b0\u00e6[?]\u00b5\u00c4\u00c8\u00a8\u00cf\u00de[?]\u00ca\u00da\u00c8\u00a8\u00b8\u00f8[?]";

  /**
   * THREAD_CREATE and THREAD_DELETE take two slots each, the second in parentheses;
   * FORUM_DELETE_FILE puts its parenthesized slot first.
   */
  public final static String THREAD_CREATE         = "\u00d0\u00c2\u00bd\u00a8\u00ce\u00c4\u00d5\u00c2\u00d6\u00f7\u00cc\u00e2[?]([?])";
  public final static String THREAD_DELETE         = "\u00c9\u00be\u00b3\u00fd\u00ce\u00c4\u00d5\u00c2\u00bc\u00b0\u00cb\u00f9\u00d3\u00d0\u00bb\u00d8\u00b8\u00b4\u00d6\u00f7\u00cc\u00e2[?]([?])";
  public final static String FORUM_DELETE_FILE     = "\u00c9\u00be\u00b3\u00fd\u00ce\u00c4\u00d5\u00c2([?])\u00b5\u00c4\u00b8\u00bd\u00bc\u00d3\u00ce\u00c4\u00bc\u00fe[?]";

  /**
   * MESSAGE_REPLY has three slots with the last in parentheses; MESSAGE_DELETE follows the
   * two-slot [?]([?]) shape.
   */
  public final static String MESSAGE_REPLY         = "\u00bb\u00d8\u00b8\u00b4\u00ce\u00c4\u00d5\u00c2\u00d4\u00ad\u00d6\u00f7\u00cc\u00e2[?]\u00a3\u00ba\u00bb\u00d8\u00b8\u00b4\u00d6\u00f7\u00cc\u00e2[?]([?])";
  public final static String MESSAGE_DELETE        = "\u00c9\u00be\u00b3\u00fd\u00ce\u00c4\u00d5\u00c2\u00d6\u00f7\u00cc\u00e2[?]([?])";

  /**
   * Unlike the templates above, THREAD_ACL marks its three slots as [%...%] with encoded text
   * between the percent signs instead of [?].
   */
  public final static String THREAD_ACL            = "\u00bd\u00ab\u00ce\u00c4\u00d5\u00c2\u00d6\u00f7\u00cc\u00e2[%\u00d6\u00f7\u00cc\u00e2%]\u00b5\u00c4[%\u00c8\u00a8\u00cf\u00de%]\u00ca\u00da\u00c8\u00a8\u00b8\u00f8[%\u00d3\u00c3\u00bb\u00a7%]";

  /**
   * Portlet text comes in TITLE and DESC pairs, built the same way as the names above, with enc.
   */
  public final static EBString PORTLET_TITLE = new EBString("\u00d7\u00ee\u00d0\u00c2\u00b7\u00a2\u00b2\u00bc\u00d0\u00c5\u00cf\u00a2",enc);
  public final static EBString PORTLET_DESC = new EBString("\u00b7\u00a2\u00b2\u00bc\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc\u00d6\u00d0\u00d7\u00ee\u00d0\u00c2\u00b5\u00c4\u00d0\u00c5\u00cf\u00a2\u00a1\u00a3",enc);

  /**
   * Holds the same escape sequence as PORTLET_FORUM_COUNTPARAM_TITLE.
   */
  public final static EBString PORTLET_COUNT_TITLE = new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd",enc);
  public final static EBString PORTLET_COUNT_DESC = new EBString("\u00cf\u00d4\u00ca\u00be\u00d7\u00ee\u00d0\u00c2\u00d0\u00c5\u00cf\u00a2\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3",enc);
  
  /**
   * Ends with a literal "..." after the encoded text.
   */
  public final static EBString PORTLET_MORETHREAD = new EBString("\u00b8\u00fc\u00b6\u00e0...",enc);

  public final static EBString PORTLET_FORUM_TITLE = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b7\u00a2\u00b2\u00bc",enc);
  public final static EBString PORTLET_FORUM_DESC = new EBString("\u00b7\u00a2\u00b2\u00bc\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc\u00d6\u00d0\u00d6\u00b8\u00b6\u00a8\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b5\u00c4\u00ce\u00c4\u00d5\u00c2\u00a1\u00a3",enc);

  /**
   * Ends with a literal ID after the encoded text.
   */
  public final static EBString PORTLET_FORUM_PARAM_TITLE = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6ID",enc);
  public final static EBString PORTLET_FORUM_PARAM_DESC = new EBString("\u00d0\u00e8\u00d2\u00aa\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3ID\u00a3\u00ac\u00c7\u00eb\u00b5\u00e3\u00bb\u00f7[\u00c9\u00e8\u00d6\u00c3]\u00d1\u00a1\u00d4\u00f1\u00d2\u00bb\u00b8\u00f6\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00a3\u00ac\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3ID\u00bd\u00ab\u00b1\u00bb\u00d7\u00d4\u00b6\u00af\u00c9\u00e8\u00d6\u00c3\u00a1\u00a3",enc);

  public final static EBString PORTLET_FORUM_COUNTPARAM_TITLE = new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd",enc);
  public final static EBString PORTLET_FORUM_COUNTPARAM_DESC = new EBString("\u00cf\u00d4\u00ca\u00be\u00ce\u00c4\u00d5\u00c2\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3",enc);

  public final static EBString PORTLET_FORUM_CONTENT_NULL = new EBString("\u00a3\u00a8\u00c3\u00bb\u00d3\u00d0\u00ce\u00c4\u00d5\u00c2\u00a3\u00a9",enc);
  public final static EBString PORTLET_FORUM_CONTENT_NO = new EBString("\u00a3\u00a8\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b2\u00bb\u00b4\u00e6\u00d4\u00da\u00a3\u00a9",enc);

  public final static EBString PORTLET_SUBFORUM_TITLE = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00c1\u00d0\u00b1\u00ed\u00b7\u00a2\u00b2\u00bc",enc);
  public final static EBString PORTLET_SUBFORUM_DESC = new EBString("\u00b7\u00a2\u00b2\u00bc\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc\u00d6\u00d0\u00d6\u00b8\u00b6\u00a8\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b0\u00fc\u00ba\u00ac\u00b5\u00c4\u00cb\u00f9\u00d3\u00d0\u00d7\u00d3\u00b0\u00e6\u00a1\u00a3",enc);


  /**
   * Both PARAM values match PORTLET_FORUM_PARAM_TITLE and PORTLET_FORUM_PARAM_DESC character for
   * character, yet they are separate constants, so editing one pair leaves the other unchanged.
   */
  public final static EBString PORTLET_SUBFORUM_PARAM_TITLE = new EBString("\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6ID",enc);
  public final static EBString PORTLET_SUBFORUM_PARAM_DESC = new EBString("\u00d0\u00e8\u00d2\u00aa\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3ID\u00a3\u00ac\u00c7\u00eb\u00b5\u00e3\u00bb\u00f7[\u00c9\u00e8\u00d6\u00c3]\u00d1\u00a1\u00d4\u00f1\u00d2\u00bb\u00b8\u00f6\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00a3\u00ac\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b5\u00c4\u00cf\u00b5\u00cd\u00b3ID\u00bd\u00ab\u00b1\u00bb\u00d7\u00d4\u00b6\u00af\u00c9\u00e8\u00d6\u00c3\u00a1\u00a3",enc);
}
