package net.prilavex.util;

import java.nio.charset.Charset;

/**
 * Helpers for Chinese text.
 */
public class LangUtil
{
	/**
	 * The GB2312 code where each initial's run of level one characters begins (they are ordered by
	 * pinyin; no syllable begins with i, u or v), and the code past the last of them.
	 */
	private static final int[] GB_CODES = {
		0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
		0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
		0xD4D1, 0xD7FA};
	private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

	/**
	 * The lower case initial of the first character of s: a Latin letter gives itself, a GB2312
	 * level one character the initial of its pinyin, anything else (or an empty s) '*'.
	 */
	public static char GBString2Letter(String s)
	{
		if (s.length() == 0)
			return '*';
		char c = Character.toLowerCase(s.charAt(0));
		if (c >= 'a' && c <= 'z')
			return c;
		byte[] b = s.substring(0, 1).getBytes(Charset.forName("GB2312"));
		if (b.length != 2)
			return '*';
		int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
		for (int i = INITIALS.length() - 1; i >= 0; i--) {
			if (code >= GB_CODES[i])
				return code < GB_CODES[INITIALS.length()] ? INITIALS.charAt(i) : '*';
		}
		return '*';
	}
}
