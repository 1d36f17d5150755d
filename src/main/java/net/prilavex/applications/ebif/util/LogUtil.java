/*
 * Turns an operation code and its parameters into a formatted message and writes it to the
 * operation logging service. log finds that service and returns early when its level is
 * LOGLEVEL_NONE. Otherwise it runs each parameter through cvt, picks the LangConst template for
 * the code, fills it with StringUtil.sprintf and logs the result under the "EBIF" tag. A code that
 * matches no case writes nothing.
 */
package net.prilavex.applications.ebif.util;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.LangConst;
import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.util.EBString;
import net.prilavex.util.StringUtil;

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
	 * params must be non-null whenever logging is enabled, since its length is read before the
	 * switch; it may be empty, and sprintf then gets no values.
	 */
	public static void log(int op, String user_id, EBString[] params) {
		LoggingService logsvc = (LoggingService) EBObjectLocator.getEBObjectHome("net.prilavex.services.oprtlog").getEBObject();
		// This check comes before the parameter loop, so with logging off no parameter is
		// converted and no template is formatted.
		if (logsvc.getLogLevel() == LoggingService.LOGLEVEL_NONE)
			return;
		// Each parameter gets cvt with the same charset name that the finished message is rebuilt
		// with below.
		for (int i = 0; i < params.length; i++)
			params[i].cvt("iso-8859-1");
		String result = null;
		switch (op) {
		// Any other code, for example 0x0015, leaves result null, and the check after the switch
		// returns without logging.
		default:
			break;

		case ACCOUNT_LOGIN:
			result = StringUtil.sprintf(LangConst.LOG_ACCOUNT_LOGIN, params);
			break;

		case ACCOUNT_LOGOUT:
			result = StringUtil.sprintf(LangConst.LOG_ACCOUNT_LOGOUT, params);
			break;

		case APP_ADD:
			result = StringUtil.sprintf(LangConst.LOG_APP_ADD, params);
			break;

		case APP_MODIFY:
			result = StringUtil.sprintf(LangConst.LOG_APP_MODIFY, params);
			break;

		case APP_REMOVE:
			result = StringUtil.sprintf(LangConst.LOG_APP_REMOVE, params);
			break;

		case ACCOUNT_ADD:
			result = StringUtil.sprintf(LangConst.LOG_ACCOUNT_ADD, params);
			break;

		case ACCOUNT_MODIFY:
			result = StringUtil.sprintf(LangConst.LOG_ACCOUNT_MODIFY, params);
			break;

		case ACCOUNT_REMOVE:
			result = StringUtil.sprintf(LangConst.LOG_ACCOUNT_REMOVE, params);
			break;

		case ACL_ADD:
			result = StringUtil.sprintf(LangConst.LOG_ACL_ADD, params);
			break;

		case ACL_DEL:
			result = StringUtil.sprintf(LangConst.LOG_ACL_DEL, params);
			break;

		case MODIFY_PORTAL:
			result = StringUtil.sprintf(LangConst.LOG_MODIFY_PORTAL, params);
			break;

		case SKIN_ADD:
			result = StringUtil.sprintf(LangConst.LOG_SKIN_ADD, params);
			break;

		case SKIN_REMOVE:
			result = StringUtil.sprintf(LangConst.LOG_SKIN_REMOVE, params);
			break;

		case LOGO_MODIFY:
			result = StringUtil.sprintf(LangConst.LOG_LOGO_MODIFY, params);
			break;

		case YAHOO_ADD:
			result = StringUtil.sprintf(LangConst.LOG_YAHOO_ADD, params);
			break;

		case YAHOO_MODIFY:
			result = StringUtil.sprintf(LangConst.LOG_YAHOO_MODIFY, params);
			break;

		case YAHOO_REMOVE:
			result = StringUtil.sprintf(LangConst.LOG_YAHOO_REMOVE, params);
			break;

		case ADDR_ADD:
			result = StringUtil.sprintf(LangConst.LOG_ADDR_ADD, params);
			break;

		case ADDR_MODIFY:
			result = StringUtil.sprintf(LangConst.LOG_ADDR_MODIFY, params);
			break;

		case ADDR_REMOVE:
			result = StringUtil.sprintf(LangConst.LOG_ADDR_REMOVE, params);
			break;
		}
		if (result == null)
			return;

		// The formatted text is wrapped as an EBString with the same charset name used on the
		// parameters.
		EBString message = new EBString(result, "iso-8859-1");
		// The entry goes out with the fixed source tag "EBIF", the caller's user_id and null as
		// the last argument.
		logsvc.log(new EBString("EBIF"), message, user_id, null);
	}
}
