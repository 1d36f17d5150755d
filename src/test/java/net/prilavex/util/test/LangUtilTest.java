package net.prilavex.util.test;

import static org.junit.Assert.assertEquals;

import net.prilavex.util.LangUtil;

import org.junit.Test;

public class LangUtilTest {
	/**
	 * The address book files each entry under the initial GBString2Letter gives.
	 */
	@Test
	public void initialOfFirstCharacter() {
		assertEquals('w', LangUtil.GBString2Letter("Wang"));
		// \u5f20\u4e09 is Zhang San, \u5218 Liu, \u5ea7 (zuo) the last level one character
		assertEquals('z', LangUtil.GBString2Letter("\u5f20\u4e09"));
		assertEquals('l', LangUtil.GBString2Letter("\u5218"));
		assertEquals('z', LangUtil.GBString2Letter("\u5ea7"));
		// a level two character and a digit have no initial
		assertEquals('*', LangUtil.GBString2Letter("\u4e8d"));
		assertEquals('*', LangUtil.GBString2Letter("8"));
	}
}
