package net.prilavex.services.webstore.test;

import java.util.Random;

public class Sequence extends net.prilavex.services.seqgen.Sequence {
    // random non-negative start value, limited to 24 bits
    private static int seq = new Random().nextInt() & 0xffffff;

    public Sequence() {
    }

    /**
     * Every name draws from the same static counter, which is incremented once per call.
     */
    public String getValue(String name) {
        return String.valueOf(seq++);
    }
}
