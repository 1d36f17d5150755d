package net.prilavex.applications.ebif.util;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.util.EBString;
import net.prilavex.util.StringUtil;

/**
 * Turns an operation code plus its parameters into a formatted message and hands it to the
 * operation-logging service.
 */
public class LogUtil {
	/**
	 * The operation codes that log() takes, each naming its message template.
	 */
	public static final int ACCOUNT_LOGIN = 0x0001;
	public static final int ACCOUNT_LOGOUT = 0x0002;
	public static final int APP_ADD = 0x0003;
	public static final int APP_MODIFY = 0x0004;
	public static final int APP_REMOVE = 0x0005;
	public static final int ACCOUNT_ADD = 0x0006;
	public static final int ACCOUNT_MODIFY = 0x0007;
	public static final int ACCOUNT_REMOVE = 0x0008;
	public static final int ACL_ADD = 0x0009;
	public static final int ACL_DEL = 0x000a;
	public static final int MODIFY_PORTAL = 0x000b;
	public static final int SKIN_ADD = 0x000c;
	public static final int SKIN_REMOVE = 0x000d;
	public static final int LOGO_MODIFY = 0x000e;
	public static final int YAHOO_ADD = 0x000f;
	public static final int YAHOO_MODIFY = 0x0010;
	public static final int YAHOO_REMOVE = 0x0011;
	public static final int ADDR_ADD = 0x0012;
	public static final int ADDR_MODIFY = 0x0013;
	public static final int ADDR_REMOVE = 0x0014;

	public LogUtil() {
	}

	/**
	 * Each template's %n placeholder takes params[n-1], so callers must pass at least as many
	 * entries as the highest placeholder for that op.
	 */
	public static void log(int op, String user_id, EBString[] params) {
		LoggingService logsvc = (LoggingService) EBObjectLocator.getEBObjectHome("net.prilavex.services.oprtlog").getEBObject();
		// Level 0 returns before the params are converted, so they are untouched when logging is
		// off.
		if (logsvc.getLogLevel() == LoggingService.LOGLEVEL_NONE)
			return;
		// A null params array or a null element throws NullPointerException here, but only when
		// the log level is non-zero.
		for (int i = 0; i < params.length; i++)
			params[i].cvt("iso-8859-1");
		String result = null;
		switch (op) {
		// An unknown op leaves result null, so nothing is logged.
		default:
			break;

		case ACCOUNT_LOGIN:
			result = StringUtil.sprintf("\u00d3\u00c3\u00bb\u00a7[%1]\u00b5\u00c7\u00c2\u00bc - [IP:%2]", params);
			break;

		case ACCOUNT_LOGOUT:
			result = StringUtil.sprintf("\u00d3\u00c3\u00bb\u00a7[%1]\u00d7\u00a2\u00cf\u00fa - [IP:%2]", params);
			break;

		case APP_ADD:
			result = StringUtil.sprintf("\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3[%1] - [\u00c0\u00e0\u00d0\u00cd:%2|\u00b8\u00bd\u00bc\u00d3\u00d0\u00c5\u00cf\u00a2:%3]", params);
			break;

		case APP_MODIFY:
			result = StringUtil.sprintf("\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3[%1] - [\u00c0\u00e0\u00d0\u00cd:%2|\u00b8\u00bd\u00bc\u00d3\u00d0\u00c5\u00cf\u00a2:%3]", params);
			break;

		case APP_REMOVE:
			result = StringUtil.sprintf("\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3[%1] - [\u00c0\u00e0\u00d0\u00cd:%2|\u00b8\u00bd\u00bc\u00d3\u00d0\u00c5\u00cf\u00a2:%3]", params);
			break;

		case ACCOUNT_ADD:
			result = StringUtil.sprintf("\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5[%1] - [ID:%2|\u00c0\u00e0\u00d0\u00cd:%3|\u00d7\u00d3\u00c0\u00e0\u00d0\u00cd:%4|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%5]", params);
			break;

		case ACCOUNT_MODIFY:
			result = StringUtil.sprintf("\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5[%1] - [ID:%2|\u00c0\u00e0\u00d0\u00cd:%3|\u00d7\u00d3\u00c0\u00e0\u00d0\u00cd:%4|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%5]", params);
			break;

		case ACCOUNT_REMOVE:
			// This template also uses %6, so ACCOUNT_REMOVE callers need six params.
			result = StringUtil.sprintf("\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5%6[%1] - [ID:%2|\u00c0\u00e0\u00d0\u00cd:%3|\u00d7\u00d3\u00c0\u00e0\u00d0\u00cd:%4|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%5]", params);
			break;

		case ACL_ADD:
			// The placeholders appear out of array order: %3 is printed between %1 and %2.
			result = StringUtil.sprintf("\u00ca\u00da\u00c8\u00a8[%1]%3\u00b2\u00d9\u00d7\u00f7[%2]", params);
			break;

		case ACL_DEL:
			result = StringUtil.sprintf("\u00c9\u00be\u00b3\u00fd\u00ca\u00da\u00c8\u00a8[%1]%3\u00b2\u00d9\u00d7\u00f7[%2]", params);
			break;

		case MODIFY_PORTAL:
			// This template has no placeholders, so the params are converted but not shown.
			result = StringUtil.sprintf("\u00b6\u00a8\u00d6\u00c6\u00c6\u00f3\u00d2\u00b5\u00d7\u00c0\u00c3\u00e6", params);
			break;

		case SKIN_ADD:
			result = StringUtil.sprintf("\u00b0\u00b2\u00d7\u00b0\u00bd\u00e7\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1[%1]", params);
			break;

		case SKIN_REMOVE:
			result = StringUtil.sprintf("\u00c9\u00be\u00b3\u00fd\u00bd\u00e7\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1[%1]", params);
			break;

		case LOGO_MODIFY:
			result = StringUtil.sprintf("\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00b1\u00ea\u00d6\u00be", params);
			break;

		case YAHOO_ADD:
			result = StringUtil.sprintf("\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6[%1] - [URL:%2|\u00ca\u00c7\u00b7\u00f1\u00ca\u00b9\u00d3\u00c3:%3]", params);
			break;

		case YAHOO_MODIFY:
			result = StringUtil.sprintf("\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6[%1] - [URL:%2|\u00ca\u00c7\u00b7\u00f1\u00ca\u00b9\u00d3\u00c3:%3]", params);
			break;

		case YAHOO_REMOVE:
			result = StringUtil.sprintf("\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6[%1] - [URL:%2|\u00ca\u00c7\u00b7\u00f1\u00ca\u00b9\u00d3\u00c3:%3]", params);
			break;

		case ADDR_ADD:
			result = StringUtil.sprintf("\u00cc\u00ed\u00bc\u00d3[\u00b9\u00ab\u00cb\u00be]\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc - [\u00c3\u00fb\u00b3\u00c6:%1|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%2]", params);
			break;

		case ADDR_MODIFY:
			result = StringUtil.sprintf("\u00d0\u00de\u00b8\u00c4[\u00b9\u00ab\u00cb\u00be]\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc - [\u00c3\u00fb\u00b3\u00c6:%1|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%2]", params);
			break;

		case ADDR_REMOVE:
			result = StringUtil.sprintf("\u00c9\u00be\u00b3\u00fd[\u00b9\u00ab\u00cb\u00be]\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc - [\u00c3\u00fb\u00b3\u00c6:%1|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe:%2]", params);
			break;
		}
		if (result == null)
			return;

		// Uses the same charset the params were converted to above.
		EBString message = new EBString(result, "iso-8859-1");
		// Every entry is tagged "EBIF", and user_id is passed through unchanged, null included.
		logsvc.log(new EBString("EBIF"), message, user_id, null);
	}
}
