/*
 * Builds a localized audit message for a template create, modify or delete and hands it to the
 * workflow's operation log. log() returns at once when the log level is none, otherwise checks
 * that params has exactly the count the operation expects, fills the LangConst text by replacing
 * '?' with the parameters' ISO text, and passes the message, user id and stream to the logger. The
 * stream is closed in the finally block, so it is closed on the early return and when an exception
 * is thrown too.
 */
package net.prilavex.applications.ebworkflow;

import java.io.InputStream;

import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.util.EBString;

public class WorkflowLogUtil {

	public static final int CREATE_TEMPLATE = 1;
	public static final int MODIFY_TEMPLATE = 2;
	public static final int DELETE_TEMPLATE = 3;

	public static final String ILLEGAL_PARAMS = "Illegal log(params[]) length.";

	public static final int CREATE_TEMPLATE_PARAMS = 1;
	public static final int MODIFY_TEMPLATE_PARAMS = 1;
	public static final int DELETE_TEMPLATE_PARAMS = 1;

	public static void log(int op, String uid, EBString[] params, InputStream in) {

		try {
		// The level check sits inside the try so the finally still closes the stream when logging
		// is disabled.
		if (EBWorkFlow.oprtlog.getLogLevel() == LoggingService.LOGLEVEL_NONE) {
			return;
		}

		String result = null;

		switch (op) {

		case CREATE_TEMPLATE:
			if (params.length != CREATE_TEMPLATE_PARAMS) {
				throw new IllegalArgumentException(ILLEGAL_PARAMS);
			}
			result = strReplace(LangConst.CREATE_TEMPLATE, params);
			break;

		case MODIFY_TEMPLATE:
			if (params.length != MODIFY_TEMPLATE_PARAMS) {
				throw new IllegalArgumentException(ILLEGAL_PARAMS);
			}
			result = strReplace(LangConst.MODIFY_TEMPLATE, params);
			break;

		case DELETE_TEMPLATE:
			if (params.length != DELETE_TEMPLATE_PARAMS) {
				throw new IllegalArgumentException(ILLEGAL_PARAMS);
			}
			result = strReplace(LangConst.DELETE_TEMPLATE, params);
			break;

		// An unknown op code is rejected with the same message as a wrong parameter count.
		default:
			throw new IllegalArgumentException(ILLEGAL_PARAMS);
		}

		EBString str = new EBString(result, "iso-8859-1");
		EBWorkFlow.oprtlog.log(new EBString("EBWorkflow", "iso-8859-1"), str, uid, in);

		} finally {
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		}
	}

	/**
	 * Copies the text one char at a time, putting the whole replacement string in place of every
	 * occurrence of target; e.g. ("a?b?", "x", '?') gives "axbx".
	 */
	protected static String strReplace(String text, String replacement, char target) {

		char[] chars = text.toCharArray();
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == target) {
				buf.append(replacement);
			} else {
				buf.append(chars[i]);
			}
		}
		return buf.toString();
	}

	/**
	 * One pass runs per value, and each pass replaces every '?' still present, so the first value
	 * fills all placeholders: "?-?" with the single value "T" becomes "T-T".
	 */
	protected static String strReplace(String text, EBString[] vars) {

		String r = text;

		for (int i = 0; i < vars.length; i++) {
			r = strReplace(r, vars[i].iso(), '?');
		}
		return r;
	}
}
