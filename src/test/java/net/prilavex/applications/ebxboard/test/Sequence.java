/*
 * Test sequence that ignores its argument and counts upward from a random 24-bit start.
 */
package net.prilavex.applications.ebxboard.test;

import java.util.Random;

public class Sequence extends net.prilavex.services.seqgen.Sequence {
	
  private static int seq = new Random().nextInt() & 0x00FFFFFF;
  
  public String getValue(String saddr) {
    return String.valueOf(seq++);
  }
}
