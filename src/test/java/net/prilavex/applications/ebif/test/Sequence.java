/*
 * Supplies sequence values from the current time in milliseconds modulo Integer.MAX_VALUE,
 * ignoring the requested sequence name.
 */
package net.prilavex.applications.ebif.test;

public class Sequence extends net.prilavex.services.seqgen.Sequence {
	
	public String getValue(String name) {
		return String.valueOf(System.currentTimeMillis() % Integer.MAX_VALUE);
	}
	
}
