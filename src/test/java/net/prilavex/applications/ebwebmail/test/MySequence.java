/*
 * Hands out clock-based sequence values: current milliseconds modulo Integer.MAX_VALUE, whatever
 * the usage.
 */
package net.prilavex.applications.ebwebmail.test;

import net.prilavex.services.seqgen.Sequence;

public class MySequence extends Sequence {

  public String getValue(String usage) {
    return String.valueOf(System.currentTimeMillis() % (long)Integer.MAX_VALUE);
  }
  
}
