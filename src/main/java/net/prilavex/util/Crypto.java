package net.prilavex.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests (MD5) and encryption with a text key (AES/GCM, the key being the MD5 of the text). An
 * encrypted block is a random 12 byte IV followed by the cipher text and its tag, so a wrong key
 * is always found: decrypt then gives null. Strings turn into bytes in the system default
 * encoding, as EBString(String) does.
 */
public class Crypto
{
	private static final String DIGEST = "MD5";
	private static final String CIPHER = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final char[] HEX = "0123456789abcdef".toCharArray();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Looks up the digest and the cipher once, so a JVM without them fails at start.
	 */
	public static void initialize() throws GeneralSecurityException
	{
		MessageDigest.getInstance(DIGEST);
		Cipher.getInstance(CIPHER);
	}

	public static byte[] digest(String s)
	{
		try {
			return MessageDigest.getInstance(DIGEST).digest(s.getBytes());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * The digest as 32 lower case hex digits, as MySQL's MD5() gives it.
	 */
	public static String digestString(String s)
	{
		return byte2hex(digest(s));
	}

	public static byte[] encrypt(byte[] data, String key)
	{
		byte[] iv = new byte[IV_LENGTH];
		random.nextBytes(iv);
		try {
			byte[] crypt = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
			byte[] result = new byte[IV_LENGTH + crypt.length];
			System.arraycopy(iv, 0, result, 0, IV_LENGTH);
			System.arraycopy(crypt, 0, result, IV_LENGTH, crypt.length);
			return result;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * The plain bytes, or null when key is not the one data was encrypted with.
	 */
	public static byte[] decrypt(byte[] data, String key)
	{
		byte[] iv = new byte[IV_LENGTH];
		System.arraycopy(data, 0, iv, 0, IV_LENGTH);
		try {
			return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	public static String encryptString(String s, String key)
	{
		return encryptString(s.getBytes(), key);
	}

	/**
	 * The encrypted bytes as hex digits.
	 */
	public static String encryptString(byte[] data, String key)
	{
		return byte2hex(encrypt(data, key));
	}

	/**
	 * The string that encryptString took, or null when key is not the one it was encrypted with.
	 */
	public static String decryptString(String s, String key)
	{
		byte[] data = decrypt(hex2byte(s), key);
		return data == null ? null : new String(data);
	}

	public static String byte2hex(byte[] b)
	{
		char[] c = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			c[2 * i] = HEX[(b[i] >> 4) & 0xf];
			c[2 * i + 1] = HEX[b[i] & 0xf];
		}
		return new String(c);
	}

	public static byte[] hex2byte(String s)
	{
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(mode, new SecretKeySpec(digest(key), "AES"), new GCMParameterSpec(TAG_BITS, iv));
		return cipher;
	}
}
