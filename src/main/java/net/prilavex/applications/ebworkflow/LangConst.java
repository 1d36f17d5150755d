/*
 * Holds the module's display text as constants. Most are EBString objects built from an escaped
 * literal and the encoding name in enc; the templates that still need values filled in stay plain
 * Strings. In the mail and message templates, %2 is the host part of a link and %3 is its doc_id
 * value, so callers must substitute %1 to %3 before sending. Nothing here changes after the class
 * loads.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.util.EBString;

public class LangConst {
	public final static String enc = "iso-8859-1";

	/**
	 * MODULE_NAME, INDEX_DESC and PORTLET_TITLE use an identical escaped literal, so they hold the
	 * same text; editing one leaves the others unchanged.
	 */
	public final static EBString MODULE_NAME = new EBString("\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa", enc);

	public final static EBString INDEX_DESC = new EBString("\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa", enc);

	public final static EBString STATUS_PENDING = new EBString("\u00b4\u00fd\u00c9\u00f3\u00c5\u00fa", enc);

	public final static EBString STATUS_APPROVED = new EBString("\u00c9\u00f3\u00c5\u00fa\u00cd\u00a8\u00b9\u00fd", enc);

	public final static EBString STATUS_DECLINED = new EBString("\u00c9\u00f3\u00c5\u00fa\u00ce\u00b4\u00cd\u00a8\u00b9\u00fd", enc);

  public final static EBString STATUS_INVALID = new EBString("\u00ce\u00de\u00d0\u00a7\u00d7\u00b4\u00cc\u00ac", enc);

	public final static EBString PUBLIC_TEMPLATE_MAN = new EBString("\u00b9\u00dc\u00c0\u00ed\u00b9\u00ab\u00ce\u00c4\u00b9\u00ab\u00b9\u00b2\u00c4\u00a3\u00b0\u00e5", enc);

  public final static EBString PUBLIC_TEMPLATE = new EBString("\u00b9\u00ab\u00b9\u00b2\u00c4\u00a3\u00b0\u00e5", enc);

  public final static EBString PRIVATE_TEMPLATE = new EBString("\u00b8\u00f6\u00c8\u00cb\u00c4\u00a3\u00b0\u00e5", enc);

  public final static EBString NOT_TEMPLATE = new EBString("\u00c6\u00d5\u00cd\u00a8\u00ce\u00c4\u00b5\u00b5", enc);

	public final static EBString NOTIFY_CONTENT = new EBString("\u00b4\u00fd\u00c5\u00fa\u00b9\u00ab\u00ce\u00c4", enc);

  /**
   * CREATE_, MODIFY_ and DELETE_TEMPLATE are plain Strings ending in the literal "[?]". Unlike the
   * labels around them, they are not wrapped in EBString with enc.
   */
  public final static String CREATE_TEMPLATE = "\u00b4\u00b4\u00bd\u00a8\u00c4\u00a3\u00b0\u00e5[?]";
  public final static String MODIFY_TEMPLATE = "\u00d0\u00de\u00b8\u00c4\u00c4\u00a3\u00b0\u00e5[?]";
  public final static String DELETE_TEMPLATE = "\u00c9\u00be\u00b3\u00fd\u00c4\u00a3\u00b0\u00e5[?]";
  // Portlet
  public final static EBString PORTLET_TITLE = new EBString("\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa", enc);

  public final static EBString PORTLET_DESC = new EBString(
      "\u00b7\u00a2\u00b2\u00bc\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa\u00d6\u00d0\u00d6\u00b8\u00b6\u00a8\u00c0\u00e0\u00d0\u00cd\u00b5\u00c4\u00b9\u00ab\u00ce\u00c4\u00a1\u00a3", enc);

  public final static EBString PORTLET_FIELD1_TITLE = new EBString("\u00b9\u00ab\u00ce\u00c4\u00c0\u00e0\u00d0\u00cd", enc);

  public final static EBString PORTLET_FIELD1_DESC = new EBString(
      "\u00d1\u00a1\u00d4\u00f1\u00d0\u00e8\u00d2\u00aa\u00b7\u00a2\u00b2\u00bc\u00b5\u00c4\u00b9\u00ab\u00ce\u00c4\u00b5\u00c4\u00c0\u00e0\u00d0\u00cd\u00a1\u00a3", enc);

  public final static EBString PORTLET_FIELD2_TITLE = new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd", enc);

  public final static EBString PORTLET_FIELD2_DESC = new EBString(
      "\u00cf\u00d4\u00ca\u00be\u00b7\u00a2\u00b2\u00bc\u00b9\u00ab\u00ce\u00c4\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3", enc);

  public final static EBString PORTLET_MORE =  new EBString("\u00b8\u00fc\u00b6\u00e0...", enc);

  /**
   * Holds the opening table tag and one header row of three cells, sized 50%, 25% and 25% and
   * aligned left, center and right. The leading spaces of each joined fragment stay in the value.
   */
  public final static EBString PORTLET_HTML_CONTENT1 = new EBString(
        "              <table width=\"100%\">" +
        "                <tr>" +
        "                   <td width=\"50%\" align=\"left\">\u00b1\u00ea\u00cc\u00e2</td>" +
        "                  <td width=\"25%\" align=\"center\">\u00b7\u00a2\u00d0\u00d0\u00c8\u00cb</td>" +
        "                  <td width=\"25%\" align=\"right\">\u00d4\u00cb\u00d0\u00d0\u00d7\u00b4\u00cc\u00ac</td>" +
        "                </tr>"
          , enc);

  /**
   * Packs three choices, numbered 1. to 3., into one value separated by '|', so reading code has
   * to split on that character to get the entries.
   */
  public final static EBString PORTLET_OPTION = new EBString("1.\u00b9\u00ab\u00ce\u00c4\u00d4\u00a4\u00c0\u00c0|2.\u00b4\u00fd\u00c5\u00fa\u00b9\u00ab\u00ce\u00c4|3.\u00b7\u00a2\u00b3\u00f6\u00b9\u00ab\u00ce\u00c4", enc);
  //网内邮件
  public final static EBString PUBLISH_MAIL_TITLE = new EBString("\u00b9\u00ab\u00ce\u00c4\u00d4\u00a4\u00c0\u00c0", enc);
  /**
   * Mail form of the publish notice: %1 sits inside square brackets, and the link to
   * view_workflow2.jsp with viewtype=1 is an HTML anchor with target _blank.
   */
  public final static String PUBLISH_MAIL_MESSAGE = "\u00b9\u00ab\u00ce\u00c4[%1]\u00c9\u00f3\u00c5\u00fa\u00c1\u00f7\u00b3\u00cc\u00d6\u00d0\u00b0\u00fc\u00ba\u00ac\u00c1\u00cb\u00c4\u00fa\u00a3\u00ac<a href=\"http://%2/prilavex/ebworkflow/view_workflow2.jsp?doc_id=%3&viewtype=1\" target=\"_blank\">\u00b2\u00e9\u00bf\u00b4</a>\u00a1\u00a3";
  //短消息
  public final static EBString PUBLISH_MSG_TITLE = new EBString("\u00b9\u00ab\u00ce\u00c4\u00d4\u00a4\u00c0\u00c0", enc);
  /**
   * Short-message form of the same notice, with a newline and then the bare URL rather than an
   * anchor.
   */
  public final static String PUBLISH_MSG_MESSAGE = "\u00b9\u00ab\u00ce\u00c4[%1]\u00c9\u00f3\u00c5\u00fa\u00c1\u00f7\u00b3\u00cc\u00d6\u00d0\u00b0\u00fc\u00ba\u00ac\u00c1\u00cb\u00c4\u00fa\u00a1\u00a3\nhttp://%2/prilavex/ebworkflow/view_workflow2.jsp?doc_id=%3&viewtype=1";

  //网内邮件
  public final static EBString APPROVE_MAIL_TITLE = new EBString("\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa", enc);
  /**
   * Approval request by mail. Unlike the publish templates, the link goes to view_workflow.jsp and
   * carries only doc_id, with no viewtype.
   */
  public final static String APPROVE_MAIL_MESSAGE = "\u00b9\u00ab\u00ce\u00c4[%1]\u00b5\u00c8\u00b4\u00fd\u00c4\u00fa\u00c9\u00f3\u00c5\u00fa\u00a3\u00ac<a href=\"http://%2/prilavex/ebworkflow/view_workflow.jsp?doc_id=%3\" target=\"_blank\">\u00b2\u00e9\u00bf\u00b4</a>\u00a1\u00a3";
  //短消息
  public final static EBString APPROVE_MSG_TITLE = new EBString("\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa", enc);
  /**
   * Short-message form of the approval request, with the bare URL after a newline. The two
   * APPROVE_ titles share one literal, as do the two PUBLISH_ titles.
   */
  public final static String APPROVE_MSG_MESSAGE = "\u00b9\u00ab\u00ce\u00c4[%1]\u00b5\u00c8\u00b4\u00fd\u00c4\u00fa\u00c9\u00f3\u00c5\u00fa\u00a1\u00a3\nhttp://%2/prilavex/ebworkflow/view_workflow.jsp?doc_id=%3";	
}
