/*
 * Holds the display strings of the schedule application as EBString constants, each built from a
 * Java string literal plus an encoding name; EBSchedule reads the name, icon and URL entries when
 * it publishes its properties.
 */
package net.prilavex.applications.ebschedule;

import net.prilavex.util.EBString;

public class LangConst 
{
	/**
	 * Every constant passes this same encoding name to EBString, so all text here is built the
	 * same way.
	 */
	private static final String enc = "iso-8859-1";
	//================================================================================================
	// for discription
	public static final EBString[] PRIORITY_STRING = {new EBString("\u00c6\u00d5\u00cd\u00a8", enc), new EBString("\u00b5\u00cd", enc), new EBString("\u00b8\u00df", enc)};

	/**
	 * Four entries against three in PRIORITY_STRING; an index outside 0 to 3 here or 0 to 2 there
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final EBString[] STATUS_STRING = {new EBString("", enc), new EBString("\u00b5\u00c8\u00b4\u00fd", enc), new EBString("\u00d2\u00d1\u00bd\u00d3\u00ca\u00dc", enc), new EBString("\u00be\u00dc\u00be\u00f8", enc)};

	//================================================================================================
	public static final EBString NOTEPORTLET_TITLE                 = new EBString("\u00d3\u00c3\u00bb\u00a7\u00bc\u00c7\u00ca\u00c2", enc);
	public static final EBString NOTEPORTLET_DESCRIPTION         = new EBString("\u00b7\u00a2\u00b2\u00bc\u00ce\u00d2\u00d7\u00ee\u00d0\u00c2\u00b5\u00c4\u00bc\u00c7\u00ca\u00c2\u00c4\u00da\u00c8\u00dd\u00a1\u00a3", enc);
	public static final EBString NOTEPORTLET_DISP              = new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd", enc);
	public static final EBString NOTEPORTLET_DESC     = new EBString("\u00cf\u00d4\u00ca\u00be\u00bc\u00c7\u00ca\u00c2\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3", enc);
	/**
	 * Built from the same literal as TASKPORTLET_MORE but kept as a separate constant.
	 */
	public static final EBString NOTEPORTLET_MORE                  = new EBString("\u00b8\u00fc\u00b6\u00e0...", enc);

	//================================================================================================
	public static final EBString TASKPORTLET_TITLE                 = new EBString("\u00d3\u00c3\u00bb\u00a7\u00c8\u00d5\u00c0\u00fa", enc);
	public static final EBString TASKPORTLET_DESCRIPTION  = new EBString("\u00b7\u00a2\u00b2\u00bc\u00d6\u00b8\u00b6\u00a8\u00d3\u00c3\u00bb\u00a7\u00b5\u00c4\u00b5\u00b1\u00cc\u00ec\u00c8\u00d5\u00b3\u00cc\u00a1\u00a3", enc);
	public static final EBString TASKPORTLET_DISP              = new EBString("\u00d3\u00c3\u00bb\u00a7\u00c3\u00fb", enc);
	public static final EBString TASKPORTLET_DESC     = new EBString("\u00b5\u00b1\u00cc\u00ec\u00c8\u00d5\u00b3\u00cc\u00cb\u00f9\u00ca\u00f4\u00d5\u00df\u00b5\u00c4\u00d3\u00c3\u00bb\u00a7\u00c3\u00fb\u00a3\u00ac\u00c8\u00e7\u00b9\u00fb\u00ce\u00aa\u00bf\u00d5\u00d4\u00f2\u00b7\u00a2\u00b2\u00bc\u00ce\u00d2\u00b5\u00c4\u00c8\u00d5\u00b3\u00cc\u00a1\u00a3", enc);
	/**
	 * Built from the same literal as NOTEPORTLET_DISP.
	 */
	public static final EBString TASKPORTLET_NUMBER_DISP              = new EBString("\u00cf\u00d4\u00ca\u00be\u00cc\u00f5\u00ca\u00fd", enc);
	public static final EBString TASKPORTLET_NUMBER_DESC     = new EBString("\u00cf\u00d4\u00ca\u00be\u00c8\u00d5\u00b3\u00cc\u00b0\u00b2\u00c5\u00c5\u00b5\u00c4\u00d7\u00ee\u00b6\u00e0\u00cc\u00f5\u00ca\u00fd\u00a1\u00a3", enc);
	public static final EBString TASKPORTLET_MORE                  = new EBString("\u00b8\u00fc\u00b6\u00e0...", enc);

	//================================================================================================
	public static final EBString AccountNotExist = new EBString("\u00a3\u00a8\u00d6\u00b8\u00b6\u00a8\u00b5\u00c4\u00d3\u00c3\u00bb\u00a7\u00b2\u00bb\u00b4\u00e6\u00d4\u00da\u00a3\u00a9", enc);

	//================================================================================================
	public static final EBString TASK_NOTIFYLET_START = new EBString("\u00bd\u00f1\u00cc\u00ec\u00c8\u00ce\u00ce\u00f1", enc);
	public static final EBString TASK_NOTIFYLET_END   = new EBString("", enc);
	
	//================================================================================================
	public static final EBString EBSCHEDULE_NAME = new EBString("\u00b5\u00e7\u00d7\u00d3\u00c8\u00d5\u00c0\u00fa", enc);
	/**
	 * Plain ASCII paths, unlike the other constants; EBSchedule.getProperties publishes this and
	 * EBSCHEDULE_URL through disp() as application.icon and application.url.
	 */
	public static final EBString EBSCHEDULE_ICON = new EBString("/prilavex/ebschedule/images/icon.gif", enc);
	public static final EBString EBSCHEDULE_URL = new EBString("/prilavex/ebschedule/index.jsp", enc);
}
