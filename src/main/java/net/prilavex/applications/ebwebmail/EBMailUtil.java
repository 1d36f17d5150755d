/*
 * Static helpers for the webmail code with no instance state: charset extraction from encoded
 * words and content types, joining and splitting address lists, HTML escaping and reply quoting,
 * reading a stream fully, base64 message digests, and S/MIME checks on a message's content type.
 * The only shared data is a fixed set of transfer encoding names filled once in a static block.
 */
package net.prilavex.applications.ebwebmail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBMailUtil {

    private static Logger log = Logger.getLogger(EBMailUtil.class);

    /**
     * Content-Transfer-Encoding names accepted by isSupportEncoding; the lookup is an exact,
     * case-sensitive match, so "BASE64" is not found.
     */
    private static Set supportEnc = new HashSet();
    static {
        supportEnc.add("base64");
        supportEnc.add("quoted-printable");
        supportEnc.add("binary");
        supportEnc.add("7bit");
        supportEnc.add("8bit");
        supportEnc.add("uuencode");
        supportEnc.add("x-uuencode");

    }

    /**
     * Values not shaped like an encoded word return defaultCharset unchanged; for
     * "=?UTF-8?B?...?=" the text between "=?" and the next "?" is taken and mapped through
     * javaCharset, and when no "?" follows, as in "=?=", the default itself is mapped.
     */
    public static final String getCharset(String value, String defaultCharset) {
        if (value == null) {
            return defaultCharset;
        }
        String tmpCharset = defaultCharset;
        // if this is a real MIME string, has the form "=?..?..?...?=".
        if (value.startsWith("=?") && value.endsWith("?=")) {
            int end;
            // must find a "?"
            int start = 2; // begin scanning past the "=?"
            if ((end = value.indexOf("?", start)) != -1) { // "something?
                tmpCharset = value.substring(start, end); // pick
                // charset
                // part
            }
            String mimeCharset = MimeUtility.javaCharset(tmpCharset);
            if (mimeCharset != null) {
                tmpCharset = mimeCharset;
            }
        }
        return tmpCharset;
    }

    /**
     * for example: parse "text/html;charset=gb2312" return "gb2312"
     * 
     * @param ct
     *            content type
     */
    public static String getContentCharset(String ct, String defaultCharset) {
        if (ct == null) {
            return defaultCharset;
        }
        MimeType mt = null;
        try {
            mt = new MimeType(ct);
        } catch (MimeTypeParseException mtpe) {
            return defaultCharset;
        }
        // An empty or missing charset parameter, or an unparseable type, returns defaultCharset;
        // when javaCharset maps the name to something containing EBString.disp_enc, that value is
        // returned, when the mapping leaves the name unchanged the default is returned, and
        // otherwise the original MIME name is returned.
        String cc = mt.getParameters().get("charset");
        if (cc == null||cc.length()==0) {
            return defaultCharset;
        } else {
            String ncc = MimeUtility.javaCharset(cc);
            if (ncc.toLowerCase().indexOf(EBString.disp_enc) != -1) {
                return EBString.disp_enc;
            }
            return (cc.equals(ncc)) ? defaultCharset : cc;
        }
    }

    public static EBString join(EBString[] arr, String delimiter) {
        StringBuffer buffer = new StringBuffer();
        // Null elements are skipped, but the delimiter depends only on position, so [a, b, null]
        // joined with "," gives "a,b,"; elements are taken in their sys() form.
        for (int i = 0, m = arr.length - 1; i <= m; i++) {
            if (arr[i] != null) {
                buffer.append(arr[i].sys());
                if (i < m)
                    buffer.append(delimiter);
            }
        }
        return new EBString(buffer.toString());
    }

    /**
     * split addresses string to EBString array. Tokens without "@" are
     * prepended to the next address.
     * 
     * @param ebstr
     * @param delimiter
     */
    public static EBString[] split(EBString ebstr, String delimiter) {
        if (ebstr == null)
            return new EBString[0];

        StringTokenizer tokenizer = new StringTokenizer(ebstr.sys(),
                delimiter);
        ArrayList sList = new ArrayList();
        String addrPart = "";
        // Tokens without "@" gather with a trailing comma and prefix the next token that has one,
        // so "Last, First <a@b>" split on "," gives one entry "Last,First <a@b>"; empty tokens and
        // any trailing tokens without "@" are dropped.
        while (tokenizer.hasMoreTokens()) {
            String tokenStr = tokenizer.nextToken().trim();
            if (tokenStr.indexOf("@") == -1) {
                if(!tokenStr.equals(""))
                   addrPart = addrPart + tokenStr + ",";
                continue;
            }
            sList.add(new EBString(addrPart + tokenStr));
            addrPart = "";
        }
        return (EBString[]) sList.toArray(new EBString[sList.size()]);
    }

    /**
     * Encode the <, >, double-quotes, and & characters in s with HTML
     * character entities. All other characters are unchanged. Warning: this
     * does not do whitespace conversion.
     * 
     * @param s String to convert.
     */
    public static String htmlEscape(String s) {

        // Single quotes are left unchanged, and a null argument throws.
        StringBuffer stringbuffer = new StringBuffer();

        int j = s.length();
        for (int i = 0; i < j; i++) {
            char c = s.charAt(i);

            if (c == '<') {
                stringbuffer.append("&lt;");
            } else if (c == '>') {
                stringbuffer.append("&gt;");
            } else if (c == '"') {
                stringbuffer.append("&quot;");
            } else if (c == '&') {
                stringbuffer.append("&amp;");
            } else {
                stringbuffer.append(c);
            }
        }
        return stringbuffer.toString();
    }

    public static boolean isSupportEncoding(String enc) {
        return supportEnc.contains(enc);
    }

    /**
     * Reads in 8 KB chunks until end of stream and closes the input even when a read fails, so the
     * caller must not use the stream afterwards.
     */
    public static byte[] dumpStream(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[8 * 1024];
        int count = 0;
        try {
            while ((count = input.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, count);
            }
            baos.close();
        } finally {
            input.close();
        }
        return baos.toByteArray();
    }

    /**
     * Every line gets a quote prefix, e.g. "a\nb" becomes "<DIV>&gt;a</DIV><DIV>&gt;b</DIV>".
     * Other characters, "\r" included, are copied as is, so source must already be HTML-safe.
     */
    public static String makeOriginMessage(String source) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<DIV>&gt;");
        String div = "</DIV><DIV>&gt;";
        int n = source.length();
        for (int i = 0; i < n; i++) {
            char c = source.charAt(i);
            if (c == '\n') {
                buffer.append(div);
            } else {
                buffer.append(c);
            }
        }
        // An empty source gives "<DIV>&gt;</DIV>", and a trailing newline adds an empty final
        // quoted line.
        buffer.append("</DIV>");
        return buffer.toString();
    }
    public static String digestString(String pass,String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // The string is turned into iso-8859-1 bytes before hashing, so characters outside
            // that set do not hash as themselves; the digest is then base64-encoded through
            // MimeUtility, and any I/O, messaging or unknown-algorithm failure becomes a
            // RuntimeException.
            byte[] digest = md.digest(pass.getBytes("iso-8859-1"));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            OutputStream encodedStream=MimeUtility.encode(bos,"base64");
            encodedStream.write(digest);
            encodedStream.close();
            return bos.toString("iso-8859-1");
        } catch (IOException ioe) {
            throw new RuntimeException("Fatal error: " + ioe);
        }  catch (MessagingException me) {
            throw new RuntimeException("Fatal error: " + me);
        }  catch(NoSuchAlgorithmException nae) {
            throw new RuntimeException("Fatal error: " + nae);
        }
    }
    
    public static boolean isEncrypted(MimeMessage mimeMessage) {
        try {
            // Either PKCS7 MIME type is accepted, but the message counts as encrypted only when
            // its smime-type parameter is exactly "enveloped-data"; messaging errors are logged
            // and reported as false.
            if (!mimeMessage.isMimeType("application/x-pkcs7-mime") && !mimeMessage.isMimeType("application/pkcs7-mime"))
                return false;
            return "enveloped-data".equals(new ContentType(mimeMessage.getContentType()).getParameterList().get("smime-type"));
        } catch (MessagingException me) {
            log.warn(me);
            return false;
        }
    }

    public static boolean isSigned(MimeMessage mimeMessage) {
        try {
            // multipart/signed is enough on its own; otherwise a PKCS7 MIME type with smime-type
            // "signed-data" is required, and messaging errors give false.
            if (mimeMessage.isMimeType("multipart/signed"))
                return true;
            if (!mimeMessage.isMimeType("application/x-pkcs7-mime") && !mimeMessage.isMimeType("application/pkcs7-mime"))
                return false;
            return "signed-data".equals(new ContentType(mimeMessage.getContentType()).getParameterList().get("smime-type"));
        } catch (MessagingException me) {
            log.warn(me);
            return false;
        }
    }
}
