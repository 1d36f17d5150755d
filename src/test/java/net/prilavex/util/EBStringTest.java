package net.prilavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The encodings the text goes through between the pages, the database and the hex names of the
 * MySQL admin pages. Runs with -Dfile.encoding=ISO-8859-1, as the program does.
 */
public class EBStringTest {
	/** 中文 as display text and as its gb2312 bytes in an ISO-8859-1 string */
	private static final String DISP = "\u4e2d\u6587";
	private static final String DB = "\u00d6\u00d0\u00ce\u00c4";

	@Test
	public void displayTextGoesToTheDatabaseAndBack() {
		EBString name = new EBString(DISP, EBString.disp_enc);
		assertEquals(DB, EBString.idb(name));
		assertEquals(DISP, EBString.odb(DB).disp());
		// a posted parameter holds the same bytes as the stored text
		assertEquals(name, EBString.jspr(DB));
		// the system default encoding is ISO-8859-1 here
		assertEquals(DB, new EBString(DB).sys());
	}

	@Test
	public void nullStaysNull() {
		assertNull(EBString.jspr(null));
		assertNull(EBString.odb(null));
		assertNull(EBString.idb(null));
	}

	@Test
	public void hexEncodingRoundTrips() {
		assertEquals("d6d0cec4", new EBString(DB).encode());
		EBString ebs = new EBString();
		ebs.decode("D6D0cec4");
		assertEquals(DISP, ebs.disp());
	}

	@Test
	public void hexDecodingRejectsWhatIsNoHex() {
		EBString ebs = new EBString();
		try {
			ebs.decode("user");
			fail();
		} catch (NumberFormatException e) {
		}
		// the trailing marker of DBNameDeal's hex names
		try {
			ebs.decode("6162_");
			fail();
		} catch (StringIndexOutOfBoundsException e) {
		}
	}

	@Test
	public void toStringReadsInTheEncodingGivenLast() {
		EBString name = new EBString(DISP, EBString.disp_enc);
		assertEquals(DISP, name.toString());
		// LogUtil converts its params and then fills an ISO-8859-1 template with them
		assertEquals(DB, name.cvt("iso-8859-1"));
		assertEquals(DB, name.toString());
		// storing leaves the encoding as it is
		EBString title = new EBString(DISP, EBString.disp_enc);
		EBString.idb(title);
		assertEquals(DISP, title.toString());
		assertEquals(DB, new EBString(DB).toString());
	}

	@Test
	public void comparisonIsOnTheBytes() {
		EBString a = new EBString(DISP, EBString.disp_enc);
		EBString b = EBString.odb(DB);
		assertEquals(0, a.compareTo(b));
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		// bytes compare unsigned, and a prefix comes first
		assertTrue(a.compareTo(new EBString("z")) > 0);
		assertTrue(new EBString("ab").compareTo(new EBString("abc")) < 0);
		assertEquals(0, new EBString("").compareTo(EBString.EMPTY_EBSTRING));
	}

	@Test
	public void appendAddsInPlace() {
		EBString path = new EBString("");
		assertSame(path, path.append(new EBString("a")).append(new EBString("/")));
		path.append(new EBString(DB));
		assertEquals("a/" + DISP, path.disp());
	}
}
