package net.prilavex.util;

import java.io.UnsupportedEncodingException;

/**
 * Text held as the bytes of its GB encoding. A String only becomes an EBString through a named
 * encoding (or the system default one) and is read back out through one: disp() for display,
 * idb() into the database, jspr() and odb() for what comes from a jsp request or the database.
 * The encodings are set by EBObjectLocator from the config; the defaults match its values.
 * The encoding an EBString was made with travels with it: toString() reads the bytes in it, and
 * cvt() changes it.
 */
public class EBString
{
	public static String disp_enc = "gb2312";
	public static String jspr_enc = "ISO-8859-1";
	public static String idb_enc = "ISO-8859-1";
	public static String odb_enc = "ISO-8859-1";

	public static final EBString EMPTY_EBSTRING = new EBString();

	private byte[] bytes;

	/** null for the system default encoding */
	private String enc;

	public EBString()
	{
		bytes = new byte[0];
	}

	/**
	 * Takes the bytes of s in the system default encoding.
	 */
	public EBString(String s)
	{
		bytes = s.getBytes();
	}

	/**
	 * Takes the bytes of s in the encoding enc.
	 */
	public EBString(String s, String enc)
	{
		try {
			bytes = s.getBytes(enc);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(enc);
		}
		this.enc = enc;
	}

	/**
	 * Wraps a request parameter; null stays null.
	 */
	public static EBString jspr(String s)
	{
		return s == null ? null : new EBString(s, jspr_enc);
	}

	/**
	 * Wraps a string read from the database; null stays null.
	 */
	public static EBString odb(String s)
	{
		return s == null ? null : new EBString(s, odb_enc);
	}

	/**
	 * The string to store into the database; null stays null.
	 */
	public static String idb(EBString s)
	{
		return s == null ? null : s.read(idb_enc);
	}

	public String disp()
	{
		return read(disp_enc);
	}

	public String iso()
	{
		return read("ISO-8859-1");
	}

	public String sys()
	{
		return new String(bytes);
	}

	public String gb()
	{
		return read("GBK");
	}

	/**
	 * Makes enc the encoding of this EBString and returns the bytes read in it.
	 */
	public String cvt(String enc)
	{
		this.enc = enc;
		return toString();
	}

	/**
	 * Adds the bytes of s to this EBString and returns it.
	 */
	public EBString append(EBString s)
	{
		byte[] b = new byte[bytes.length + s.bytes.length];
		System.arraycopy(bytes, 0, b, 0, bytes.length);
		System.arraycopy(s.bytes, 0, b, bytes.length, s.bytes.length);
		bytes = b;
		return this;
	}

	/**
	 * The bytes as lower case hex digits, two a byte.
	 */
	public String encode()
	{
		return Crypto.byte2hex(bytes);
	}

	/**
	 * Takes the bytes from hex digits, two a byte. A digit that is no hex digit throws
	 * NumberFormatException, a last single digit StringIndexOutOfBoundsException; the bytes are
	 * only changed when all of s is read.
	 */
	public void decode(String s)
	{
		byte[] b = new byte[(s.length() + 1) / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		bytes = b;
	}

	/**
	 * Compares the bytes, unsigned, one by one; a prefix comes first.
	 */
	public int compareTo(EBString s)
	{
		byte[] b = s.bytes;
		int n = Math.min(bytes.length, b.length);
		for (int i = 0; i < n; i++) {
			int d = (bytes[i] & 0xff) - (b[i] & 0xff);
			if (d != 0)
				return d;
		}
		return bytes.length - b.length;
	}

	public boolean equals(Object o)
	{
		return o instanceof EBString && compareTo((EBString) o) == 0;
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(bytes);
	}

	public String toString()
	{
		return enc == null ? sys() : read(enc);
	}

	private String read(String enc)
	{
		try {
			return new String(bytes, enc);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(enc);
		}
	}
}
