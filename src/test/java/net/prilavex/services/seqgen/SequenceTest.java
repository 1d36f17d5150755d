package net.prilavex.services.seqgen;

import static org.junit.Assert.assertEquals;

import net.prilavex.EBObjectLocator;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The named counters of the started program.
 */
public class SequenceTest {

	@Test
	public void eachNameCountsOnFromItsStoredValue() throws Exception {
		WebClient.start();
		Sequence seq = (Sequence)EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
		String name = "test.sequence." + System.nanoTime();
		assertEquals("1", seq.getValue(name));
		assertEquals("2", seq.getValue(name));
		assertEquals("1", seq.getValue(name + ".other"));
		// the value is kept in the database, so another service goes on from it
		Sequence other = new Sequence();
		other.initialize();
		assertEquals("3", other.getValue(name));
	}
}
