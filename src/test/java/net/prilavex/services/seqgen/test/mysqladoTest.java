/*
 * JUnit test that runs MySQLADO against testDS and checks that two successive calls for one name
 * differ by exactly one.
 */
package net.prilavex.services.seqgen.test;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.seqgen.MySQLADO;

public class mysqladoTest extends TestCase {

    public mysqladoTest(String name) {
        super(name);
    }
    
    public static void main(String args[]) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        return new TestSuite(mysqladoTest.class);
    }

    public void testSysprop() {
        try
        {
        	MySQLADO ado = new MySQLADO();
        	ado.setDataSource( new testDS() );
        	int i1 = ado.getSequence( "name" );
        	int i2 = ado.getSequence( "name" );
            // This holds whether or not the row already existed, since both calls read after the
            // insert attempt; an exception thrown by the calls is printed and fails the test.
            Assert.assertEquals( ( i2 - i1 ) , 1 );
        }
        catch(Exception e)
        {
           e.printStackTrace();
            Assert.fail();
        }
    }
}
