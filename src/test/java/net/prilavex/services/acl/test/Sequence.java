/*
 * Test sequence returning current milliseconds modulo Integer.MAX_VALUE, ignoring the name.
 */
package net.prilavex.services.acl.test;

public class Sequence extends net.prilavex.services.seqgen.Sequence {

	public String getValue(String seq) {
		return String.valueOf(System.currentTimeMillis()%Integer.MAX_VALUE);
	}

}
