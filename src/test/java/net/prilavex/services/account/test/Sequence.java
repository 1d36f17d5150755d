/*
 * Test sequence that ignores the name and returns the clock in milliseconds modulo
 * Integer.MAX_VALUE.
 */
package net.prilavex.services.account.test;

/**
 * PrilaVex Account Service
 */
public class Sequence extends net.prilavex.services.seqgen.Sequence {
	
	public String getValue(String sequence_name) {
		return "" + System.currentTimeMillis() % Integer.MAX_VALUE;
	}

}
