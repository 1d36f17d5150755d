package net.prilavex.services.sysprop.test;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.sysprop.SystemProperty;

/**
 * Unit test for {@link SystemProperty}.
 */
public class syspropTest extends TestCase {

	/**
	 * Create the test case.
	 * @param testName name of the test case.
	 */
	public syspropTest( String testName ) {
		
		super( testName );
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() {

		// initialize reads ./test/prop relative to the working directory, which must hold a file
		// setting prop=value.
		System.setProperty( "net.prilavex.global.home", "./test" );
	}

	/**
	 * Run the test cases.
	 * @param args arguments of the test runner.
	 */
	public static void main( String[] args ) {
		
		TestRunner.run( suite() );
	}

	/**
	 * Return the test suite.
	 * @return the test suite.
	 */
	public static Test suite() {

		return new TestSuite( syspropTest.class );
	}

	/**
	 * Test if the initial module load the properties file under the ${net.prilavex.global.home}/prop/ properly.
	 */
	public void testSysprop() {

		try {
			
			SystemProperty sysprop = new SystemProperty();
			sysprop.initialize();
			Assert.assertEquals( sysprop.getProperty( "prop" ), "value" );
			
		} catch (Exception e) {
			
			e.printStackTrace();
			// Any exception, including EBInitialException from a missing prop directory, fails the
			// test.
			Assert.fail();
		}
	}
}
