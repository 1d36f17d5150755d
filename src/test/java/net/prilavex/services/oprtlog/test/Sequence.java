/*
 * Test sequence that returns the current millisecond count modulo Integer.MAX_VALUE, so
 * LoggingService can always parse it as an int.
 */
package net.prilavex.services.oprtlog.test;

public class Sequence extends net.prilavex.services.seqgen.Sequence
{
    public String getValue(String name)
    {
        return String.valueOf(System.currentTimeMillis()%Integer.MAX_VALUE);
    }
}
