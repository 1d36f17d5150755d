/*
 * JUnit test that drives one log() call at the high level. It sets the home and level properties,
 * switches LoggingService to debug, injects a time-based sequence and a direct JDBC data source,
 * initializes, then logs a small stream. Any exception fails the test; nothing else is asserted.
 */
package net.prilavex.services.oprtlog.test;

import java.io.InputStream;
import java.io.StringBufferInputStream;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.util.EBString;

public class logTest extends TestCase
{
    public logTest(String name)
    {
        super(name);
    }

    protected void setUp()
    {
        // Copies go under ./test/data/oprtlog, and one is written only if that directory exists.
        System.setProperty("net.prilavex.global.home", "./test");
        System.setProperty("net.prilavex.global.loglevel", "HIGH");
    }

    public static void main(String[] args)
    {
        TestRunner.run(suite());
    }

    public static Test suite()
    {
        return new TestSuite(logTest.class);
    }

    public void testLog()
    {
        try
        {
            // These static setters must run before initialize(), which reads debug to decide
            // whether to look up the services.
            LoggingService.setDebug(true);
            Sequence seq = new Sequence();
            testDS test = new testDS();
            LoggingService.setSequence(seq);
            LoggingService.setDataSource(test);
            LoggingService loggingservice = new LoggingService();
            loggingservice.initialize();
            
            EBString type = new EBString("\u00c8\u00d5\u00d6\u00be\u00c0\u00e0\u00d0\u00cd");
            EBString operation = new EBString("\u00d2\u00bb\u00d0\u00a9\u00c8\u00d5\u00d6\u00be\u00b5\u00c4\u00c4\u00da\u00c8\u00dd");
            String user_id = "123";
            InputStream data_copy = new StringBufferInputStream("Test");
            
            loggingservice.log(type, operation, user_id, data_copy);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Assert.fail();
        }
    }
}
