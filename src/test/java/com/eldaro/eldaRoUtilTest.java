package com.eldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The escaping and replace rules that the ebxmis pages build their SQL, dumps and HTML with.
 */
public class eldaRoUtilTest {
	@Test
	public void slashesEscapeSqlValuesAndComeOff() {
		String value="it's \"x\"\\y\0z";
		assertEquals("it\\'s \\\"x\\\"\\\\y\\0z",eldaRoUtil.addSlashes(value));
		assertEquals(value,eldaRoUtil.stripSlashes(eldaRoUtil.addSlashes(value)));
		// a lone backslash at the end goes
		assertEquals("ab",eldaRoUtil.stripSlashes("a\\b\\"));
	}
	@Test
	public void htmlSpecialCharsEscapesMarkupAndKeepsNull() {
		assertEquals("&lt;a href=&quot;x&quot;&gt;R&amp;D's&lt;/a&gt;",eldaRoUtil.htmlSpecialChars("<a href=\"x\">R&D's</a>"));
		// a NULL column of a result set
		assertNull(eldaRoUtil.htmlSpecialChars(null));
	}
	@Test
	public void replacesTakeTextLiterally() {
		assertEquals("'a','b'",eldaRoUtil.replaceAll(eldaRoUtil.replaceAll("enum('a','b')","enum(",""),")",""));
		assertEquals("a, b",eldaRoUtil.replaceLast("a, b, ",", ",""));
		assertEquals("a b",eldaRoUtil.replaceLast("a b",",",""));
		// only a trailing separator goes: the keys of a CREATE TABLE keep their leading comma
		assertEquals(", PRIMARY KEY (a)",eldaRoUtil.replaceLast(", PRIMARY KEY (a)",", ",""));
		// the type name of a column type, as tbl_properties.inc takes it
		assertEquals("decimal",eldaRoUtil.replaceFromStrToStr("decimal(10,2)","(",")",""));
		assertEquals("a.b.c",eldaRoUtil.replaceFromStrToStr("a(1).b(2).c","(",")",""));
		assertEquals("int(11",eldaRoUtil.replaceFromStrToStr("int(11","(",")",""));
	}
}
