/*
 * Encodes a database name into an underscore-marked form and decodes it back. encode hands a
 * non-empty name to EBString, prefixes "_", and adds a trailing "_" when the name consists only of
 * hex digits. decode strips the leading marker and asks EBString to decode the rest. It uses the
 * trailing marker only when that first decode throws StringIndexOutOfBoundsException.
 */
package com.eldaro;

import net.prilavex.util.EBString;

//Encodes and decodes database object names (table, column name, etc)

public class DBNameDeal 
{
	public DBNameDeal(){}

	public static String encode(String sEncodingString)
	{
		String sRetString; 
		String sEncodeString;
		
		// Null and empty input both yield an empty string without touching EBString.
		if((sEncodingString != null) && (!sEncodingString.equals("")))
		{
			EBString ebs = new EBString(sEncodingString);
			sEncodeString = ebs.encode();
		}
		else
		{
			sRetString = "";
			return sRetString;
		}
		
		// names made only of hex digits also get a trailing marker
		if(isHexName(sEncodingString))
		{
			sRetString = new StringBuffer("_").append(sEncodeString).append("_").toString();
		}
		else
		{
			sRetString = "_" + sEncodeString; 
		}
	
		return sRetString;
	}
	
	public static String decode(String sEncodedString)
	{
		String sDecodeString;
		String sFirstChar = "";
		String sRetString;

		if((sEncodedString == null) || (sEncodedString.equals("")))
		{
			return "";
		}

		if((sEncodedString.charAt(0) == '_'))
		{
			sFirstChar = "_";
			sEncodedString = sEncodedString.substring(1);
		}

		EBString ebs = new EBString();
		try 
		{
			ebs.decode(sEncodedString);
			sDecodeString = ebs.disp();
			// Without a leading underscore the input is treated as not encoded and returned as is,
			// even if EBString decoded it; an empty decode result also falls back to the input.
			if((sDecodeString == null) || (sDecodeString.equals(""))
				|| (sFirstChar.equals("")))
				sRetString = sFirstChar + sEncodedString;
			else
				sRetString = sDecodeString;
		}
		catch(NumberFormatException nfe)
		{
			sRetString = sFirstChar + sEncodedString;
		}
		catch(StringIndexOutOfBoundsException sioobe)
		{
			// A trailing underscore is the hex-name marker added by encode, so the retry drops it;
			// a second exception here is not caught and leaves decode.
			if(sEncodedString.charAt(sEncodedString.length() - 1) == '_')
			{
				ebs.decode(sEncodedString.substring(0, sEncodedString.length() - 1));
				sRetString = ebs.disp();
			}
			else
			{
				sRetString = sFirstChar + sEncodedString;
			}
		}

		return sRetString;
	}

	private static boolean isHexName(String sName)
	{
		char[] carray_string;

		// Lowercasing makes the check case-insensitive: "Face01" becomes "face01" and passes,
		// while "Name" fails at 'n'.
		sName = sName.toLowerCase();
		carray_string = sName.toCharArray();
		int i;

		if(carray_string.length == 0)
			return false;
		for(i = 0; i < carray_string.length; i++)
		{
			if(((carray_string[i] >= 'a') && (carray_string[i] <= 'f')) ||
				((carray_string[i] >= '0') && (carray_string[i] <= '9')))
				continue;
			else
				return false;
		}

		return true;
	}

	private static boolean isNumberFirst(String sName)
	{
		if((sName == null) || (sName.equals("")))
			return false;
		char firstChar = sName.charAt(0);
		return ((firstChar >= '0') && (firstChar <= '9'));
	}

}
