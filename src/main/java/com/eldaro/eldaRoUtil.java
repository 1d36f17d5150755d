package com.eldaro;

import net.prilavex.util.EBString;

/**
 * String helpers of the ebxmis pages: escaping for SQL values and HTML, the GB text forms of
 * EBString, and replaces that take the searched text literally. A null string comes back null.
 */
public class eldaRoUtil {
	/**
	 * Puts a backslash before ' " and \ and writes NUL as \0, for a value inside SQL quotes.
	 */
	public static String addSlashes(String s) {
		if(s==null)
			return null;
		StringBuffer sb=new StringBuffer(s.length()+16);
		for(int i=0;i<s.length();i++) {
			char c=s.charAt(i);
			if(c=='\0') {
				sb.append("\\0");
				continue;
			}
			if(c=='\'' || c=='"' || c=='\\')
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}
	/**
	 * Undoes addSlashes: each backslash goes and the character after it stays, \0 becoming NUL.
	 */
	public static String stripSlashes(String s) {
		if(s==null)
			return null;
		StringBuffer sb=new StringBuffer(s.length());
		for(int i=0;i<s.length();i++) {
			char c=s.charAt(i);
			if(c=='\\') {
				if(++i==s.length())
					break;
				c=s.charAt(i)=='0'?'\0':s.charAt(i);
			}
			sb.append(c);
		}
		return sb.toString();
	}
	/**
	 * Writes & < > and " as HTML entities.
	 */
	public static String htmlSpecialChars(String s) {
		if(s==null)
			return null;
		StringBuffer sb=new StringBuffer(s.length()+16);
		for(int i=0;i<s.length();i++) {
			char c=s.charAt(i);
			if(c=='&')
				sb.append("&amp;");
			else if(c=='<')
				sb.append("&lt;");
			else if(c=='>')
				sb.append("&gt;");
			else if(c=='"')
				sb.append("&quot;");
			else
				sb.append(c);
		}
		return sb.toString();
	}
	/**
	 * A string read from the database, for display.
	 */
	public static String odb_disp(String s) {
		return s==null?null:EBString.odb(s).disp();
	}
	/**
	 * A string from a jsp request, for the database.
	 */
	public static String jspr_idb(String s) {
		return EBString.idb(EBString.jspr(s));
	}
	/**
	 * Replaces every find in s by replace.
	 */
	public static String replaceAll(String s,String find,String replace) {
		return s==null?null:s.replace(find,replace);
	}
	/**
	 * Replaces find at the end of s by replace; s that does not end with find stays.
	 */
	public static String replaceLast(String s,String find,String replace) {
		return s!=null && s.endsWith(find)?s.substring(0,s.length()-find.length())+replace:s;
	}
	/**
	 * Replaces each part of s from a from up to and with the next to by replace;
	 * a from with no to after it stays.
	 */
	public static String replaceFromStrToStr(String s,String from,String to,String replace) {
		int start=s==null?-1:s.indexOf(from);
		while(start>=0) {
			int end=s.indexOf(to,start+from.length());
			if(end<0)
				break;
			s=s.substring(0,start)+replace+s.substring(end+to.length());
			start=s.indexOf(from,start+replace.length());
		}
		return s;
	}
	/**
	 * A database, table or column name in backquotes, each backquote in it doubled, as MySQL
	 * reads a quoted identifier.
	 */
	public static String quoteIdentifier(String name) {
		return "`"+name.replace("`","``")+"`";
	}
	/**
	 * Whether a column holds only what the column form of tbl_properties.inc offers: one of its
	 * types, a length of digits, commas and spaces, "not null" or nothing, "auto_increment" or
	 * nothing. The pages put these parts into their SQL as they come.
	 */
	public static boolean isFormColumn(String type,String length,String nullable,String extra) {
		return type.matches("(?i)VARCHAR|INT|FLOAT|DATE|DATETIME|CHAR|TEXT") && length.matches("[0-9, ]*")
			&& nullable.trim().matches("(?i)(not null)?") && extra.matches("(?i)(auto_increment)?");
	}
}
