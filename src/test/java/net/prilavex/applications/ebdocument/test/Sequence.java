/*
 * Supplies sequence values by counting up from a random non-negative start, ignoring class_path.
 */
package net.prilavex.applications.ebdocument.test;

import java.util.Random;

public class Sequence extends net.prilavex.services.seqgen.Sequence {
	
	static private int seq = new Random().nextInt() & 0x00FFFFFF;
	
	public String getValue(String class_path) {
		
		return String.valueOf(seq++);
		
	}
	
}
