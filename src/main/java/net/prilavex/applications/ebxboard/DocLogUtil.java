/*
 * Builds a text line for a board operation and records it through EBXboard's logging service. A
 * caller passes an operation code, the user id, the descriptive parameters and optional raw text.
 * log checks that the parameter count matches that operation, fills the '?' slots of the
 * operation's template via strReplace, and sends the line with the raw text as a stream. When the
 * service's log level is 0, nothing is checked or recorded.
 */
package net.prilavex.applications.ebxboard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import net.prilavex.util.EBString;

public class DocLogUtil {
    /**
     * Operation codes accepted by log; any other value makes it throw IllegalArgumentException.
     */
    public final static int FORUM_CREATE = 1;
    public final static int FORUM_RENAME = 2;
    public final static int FORUM_DELETE = 3;
    public final static int FORUM_ACL = 4;

    public final static int THREAD_CREATE = 5;
    public final static int THREAD_DELETE = 6;
    public final static int FORUM_DELETE_FILE = 7;
    public final static int MESSAGE_REPLY = 8;
    public final static int MESSAGE_DELETE = 9;
    public final static int THREAD_ACL = 10;

    public final static String ILLEGAL_PARAMS = "Illegal log(params[]) length.";

    /**
     * Exact params length each operation requires, paired by name with the codes above; log
     * compares params.length with !=, so both fewer and more params throw.
     */
    public final static int FORUM_CREATE_PARAMS = 1;
    public final static int FORUM_RENAME_PARAMS = 2;
    public final static int FORUM_DELETE_PARAMS = 1;
    public final static int FORUM_ACL_PARAMS = 3;
    public final static int THREAD_CREATE_PARAMS = 2;
    public final static int THREAD_DELETE_PARAMS = 2;
    public final static int FORUM_DELETE_FILE_PARAMS = 2;
    public final static int MESSAGE_REPLY_PARAMS = 3;
    public final static int MESSAGE_DELETE_PARAMS = 2;
    public final static int THREAD_ACL_PARAMS = 3;


    /**
     * EBXboard.logservice must be set, by initialize or setLoggingService, before this runs,
     * because it is dereferenced for the level check. A null params array throws
     * NullPointerException at the length check.
     */
    public static void log (int op, String uid, EBString[] params, String inputString) {
        //params: 各操作参数中的中文部分描述参数
        InputStream in = null;
        // getBytes uses the platform default charset; the stream is built before the level check,
        // so it is created even when nothing is logged.
        if (inputString != null)
            in = new ByteArrayInputStream(inputString.getBytes());

        // log level 0: logging disabled
        if(EBXboard.logservice.getLogLevel() == 0)
            return;
        String result = null;

        // The switch only runs at a nonzero log level, so a params array of the wrong length goes
        // unnoticed while logging is off.
        switch (op) {
            case FORUM_CREATE:
                if (params.length != FORUM_CREATE_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.FORUM_CREATE, params);
                break;
            case FORUM_RENAME:
                if (params.length != FORUM_RENAME_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.FORUM_RENAME, params);
                break;
            case FORUM_DELETE:
                if (params.length != FORUM_DELETE_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.FORUM_DELETE, params);
                break;
            case FORUM_ACL:
                if (params.length != FORUM_ACL_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.FORUM_ACL, params);
                break;
            case THREAD_CREATE:
                if (params.length != THREAD_CREATE_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.THREAD_CREATE, params);
                break;
            case THREAD_DELETE:
                if (params.length != THREAD_DELETE_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.THREAD_DELETE, params);
                break;
            case FORUM_DELETE_FILE:
                if (params.length != FORUM_DELETE_FILE_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.FORUM_DELETE_FILE, params);
                break;
            case MESSAGE_REPLY:
                if (params.length != MESSAGE_REPLY_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.MESSAGE_REPLY, params);
                break;
            case MESSAGE_DELETE:
                if (params.length != MESSAGE_DELETE_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                result = strReplace(LangConst.MESSAGE_DELETE, params);
                break;
            case THREAD_ACL:
                if (params.length != THREAD_ACL_PARAMS)
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                // This case passes its template inline instead of taking it from LangConst; the
                // template has three '?' slots, so params {a, b, c} put a, b and c into the three
                // bracket pairs in that order.
                result = strReplace("\u00bd\u00ab\u00ce\u00c4\u00d5\u00c2\u00d6\u00f7\u00cc\u00e2[?]\u00b5\u00c4[?]\u00ca\u00da\u00c8\u00a8\u00b8\u00f8[?]", params);
                break;
            default:
                throw new IllegalArgumentException(ILLEGAL_PARAMS);
        }

        // strReplace reads the params as ISO strings, and the result is wrapped back with
        // iso-8859-1 here; it is then logged under the module name with the caller's uid and
        // stream.
        EBString logText = new EBString(result, "iso-8859-1");
        EBXboard.logservice.log(
            new EBString("EBXBoard"),
            logText,
            uid,
            in
        );
    }

    /**
     * Fills the '?' placeholders left to right, one per param. Params beyond the last '?' change
     * nothing. A '?' inside a substituted value is kept: "[?][?]" with {"?", "Y"} gives "[?][Y]".
     */
    private static String strReplace(String text, EBString[] replaceValue) {
        String result = text;
        for (int i = 0, from = 0; i < replaceValue.length; i++) {
            int x = result.indexOf('?', from);
            if (x == -1)
                return result;
            String value = String.valueOf(replaceValue[i].iso());
            result = result.substring(0, x) + value + result.substring(x + 1);
            from = x + value.length();
        }
        return result;
    }

}
