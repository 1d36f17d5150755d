/*
 * Writes one entry to the document operation log for each folder or file action. log() takes an
 * operation code, checks that the parameter array has exactly the length paired with that code,
 * fills the matching LangConst template by replacing its '?' marks with the parameters in order,
 * and hands the message, the user id and an optional file stream to EBDocument.oprtlog under the
 * application name "EBDocument". The operation codes run from 1 to 20, and each one has a *_PARAMS
 * constant holding its required parameter count. Nothing is checked or written while the log level
 * is 0.
 */
package net.prilavex.applications.ebdocument;

import java.io.InputStream;

import net.prilavex.util.EBString;

/**
 * Unite operation log manage.
 *
 */
public class DocLogUtil
{

    /**
     * Rename folder.
     */
    public static final int FOLDER_RENAME = 1;
    /**
     * Create folder.
     */
    public static final int FOLDER_CREATE = 2;
    /**
     * Move folder.
     */
    public static final int FOLDER_MOVE = 3;
    /**
     * Delete folder.
     */
    public static final int FOLDER_DELETE = 4;
    /**
     * Create file.
     */
    public static final int FILE_CREATE = 5;
    /**
     * Rename file.
     */
    public static final int FILE_RENAME = 6;
    /**
     * Move file.
     */
    public static final int FILE_MOVE = 7;
    /**
     * Delecte file.
     */
    public static final int FILE_DELETE = 8;
    /**
     * Add new version for a file.
     */
    public static final int FILE_ADDVERSION = 9;
    /**
     * Encrypt a file.
     */
    public static final int FILE_ENCRYPT = 10;
    /**
     * Decrypt a file.
     */
    public static final int FILE_DECRYPT = 11;
    /**
     * Lock a file.
     */
    public static final int FILE_LOCK = 12;
    /**
     * Unlock a file.
     */
    public static final int FILE_UNLOCK = 13;
    /**
     * Read a file.
     */
    public static final int FILE_READ = 14;
    /**
     * Delete a file version.
     */
    public static final int FILE_DELETEVERSION = 15;
    /**
     * Add ACL for a folder.
     */
    public static final int FOLDER_ADD_ACL = 16;
    /**
     * Add ACL for a file.
     */
    public static final int FILE_ADD_ACL = 17;
    /**
     * Delete ACL for a folder.
     */
    public static final int FOLDER_DEL_ACL = 18;
    /**
     * Delete ACL for a file.
     */
    public static final int FILE_DEL_ACL = 19;
    /**
     * Copy a file.
     */
    public static final int FILE_COPY = 20;

    /**
     * Illegal parameters set.
     */
    public static final String ILLEGAL_PARAMS = "Illegal log(params[]) length.";

    /**
     * Parameters number
     */
    public static final int FOLDER_RENAME_PARAMS = 2;
    /**
     * Each *_PARAMS value is the exact params length that log() requires for the operation of the
     * same name; any other length raises IllegalArgumentException.
     */
    public static final int FOLDER_CREATE_PARAMS = 1;
    public static final int FOLDER_MOVE_PARAMS = 3;
    public static final int FOLDER_DELETE_PARAMS = 1;
    public static final int FILE_CREATE_PARAMS = 1;
    public static final int FILE_RENAME_PARAMS = 2;
    public static final int FILE_MOVE_PARAMS = 3;
    public static final int FILE_DELETE_PARAMS = 1;
    public static final int FILE_ADDVERSION_PARAMS = 2;
    public static final int FILE_ENCRYPT_PARAMS = 1;
    public static final int FILE_DECRYPT_PARAMS = 1;
    public static final int FILE_LOCK_PARAMS = 1;
    public static final int FILE_UNLOCK_PARAMS = 1;
    /**
     * Reading a file and deleting a version each take two parameters, unlike the other
     * single-parameter file actions.
     */
    public static final int FILE_READ_PARAMS = 2;
    public static final int FILE_DELETEVERSION_PARAMS = 2;
    /**
     * All four ACL operations, for folders and files alike, take three parameters, as do folder
     * move, file move and file copy.
     */
    public static final int FOLDER_ADD_ACL_PARAMS = 3;
    public static final int FILE_ADD_ACL_PARAMS = 3;
    public static final int FOLDER_DEL_ACL_PARAMS =3;
    public static final int FILE_DEL_ACL_PARAMS =3;
    public static final int FILE_COPY_PARAMS = 3;

    /**
     * Log an entry of operation.
     *
     * @param    op         operation id
     * @param    uid        user id
     * @param    params     parameters
     * @param    in         input stream of file, or null
     */
    public static void log(int op, String uid, EBString[] params, InputStream in)
    {
        //check logLevel
        if (EBDocument.oprtlog.getLogLevel() == 0)
        {
            // Returning here happens before params is checked, so a wrong length goes unnoticed
            // while logging is off, and in is not closed on this path.
            return;
        }

        String result = null;

        // Every case follows the same pattern: check the length, then fill that operation's
        // template; an exception is thrown before anything is written.
        switch (op)
        {
            case FOLDER_RENAME:
                //if length wrong
                if (params.length != FOLDER_RENAME_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                // With a hypothetical template "Renamed ? to ?" and the parameters "a" and "b",
                // the result would be "Renamed a to b".
                result = strReplace(LangConst.FOLDER_RENAME, params);
                break;
            case FOLDER_CREATE:
                //if length wrong
                if (params.length != FOLDER_CREATE_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FOLDER_CREATE, params);
                break;
            case FOLDER_MOVE:
                //if length wrong
                if (params.length != FOLDER_MOVE_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FOLDER_MOVE, params);
                break;
            case FOLDER_DELETE:
                //if length wrong
                if (params.length != FOLDER_DELETE_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FOLDER_DELETE, params);
                break;
            case FILE_CREATE:
                //if length wrong
                if (params.length != FILE_CREATE_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_CREATE, params);
                break;
            case FILE_RENAME:
                //if length wrong
                if (params.length != FILE_RENAME_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_RENAME, params);
                break;
            case FILE_MOVE:
                //if length wrong
                if (params.length != FILE_MOVE_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_MOVE, params);
                break;
            case FILE_DELETE:
                //if length wrong
                if (params.length != FILE_DELETE_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_DELETE, params);
                break;
            case FILE_ADDVERSION:
                //if length wrong
                if (params.length != FILE_ADDVERSION_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_ADDVERSION, params);
                break;
            case FILE_ENCRYPT:
                //if length wrong
                if (params.length != FILE_ENCRYPT_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_ENCRYPT, params);
                break;
            case FILE_DECRYPT:
                //if length wrong
                if (params.length != FILE_DECRYPT_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_DECRYPT, params);
                break;
            case FILE_LOCK:
                //if length wrong
                if (params.length != FILE_LOCK_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_LOCK, params);
                break;
            case FILE_UNLOCK:
                //if length wrong
                if (params.length != FILE_UNLOCK_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_UNLOCK, params);
                break;
            case FILE_READ:
                //if length wrong
                if (params.length != FILE_READ_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_READ, params);
                break;
            case FILE_DELETEVERSION:
                //if length wrong
                if (params.length != FILE_DELETEVERSION_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_DELETEVERSION, params);
                break;
            case FOLDER_ADD_ACL:
                //if length wrong
                if (params.length != FOLDER_ADD_ACL_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FOLDER_ADD_ACL, params);
                break;
            case FILE_ADD_ACL:
                //if length wrong
                if (params.length != FILE_ADD_ACL_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_ADD_ACL, params);
                break;
            case FOLDER_DEL_ACL:
                //if length wrong
                if (params.length != FOLDER_DEL_ACL_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FOLDER_DEL_ACL, params);
                break;
             case FILE_DEL_ACL:
                //if length wrong
                if (params.length != FILE_DEL_ACL_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_DEL_ACL, params);
                break;
            case FILE_COPY:
                //if length wrong
                if (params.length != FILE_COPY_PARAMS)
                {
                    throw new IllegalArgumentException(ILLEGAL_PARAMS);
                }
                result = strReplace(LangConst.FILE_COPY, params);
                break;
            default:
                // An unknown operation code raises the same exception and message as a wrong
                // parameter count.
                throw new IllegalArgumentException(ILLEGAL_PARAMS);
        }

        // The parameters were spliced in through their iso() form, so the message is wrapped back
        // as ISO-8859-1 text.
        EBString str = new EBString(result, "iso-8859-1");
        EBDocument.oprtlog.log(new EBString("EBDocument", "iso-8859-1"),
                str, uid, in);

        // When logging is on, log() closes the stream once the entry is written, so the caller
        // must not use it afterwards; a failure to close is ignored.
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    //fills the '?' placeholders with the parameters, in order
    private static String strReplace(String str, EBString[] vars)
    {
        // Each pass continues after the previously filled value, so a "?" inside a parameter value
        // is kept as it is. Extra parameters are dropped, and unfilled "?" marks stay as they
        // are.
        String r = str;
        int from = 0;
        for (int i = 0; i < vars.length; i++)
        {
            // The search starts at from, so marks that came in with earlier values are skipped.
            // Example: template "? of ?" with values "a?" and "b" first gives "a? of ?" with from
            // 2, then finds the mark at index 6 and gives "a? of b".
            int at = r.indexOf('?', from);
            if (at < 0)
            {
                break;
            }
            String v = String.valueOf(vars[i].iso());
            // Only the single '?' character at that position is replaced, so the string grows by
            // the value's length minus one.
            r = r.substring(0, at) + v + r.substring(at + 1);
            from = at + v.length();
        }
        return r;
    }

}
