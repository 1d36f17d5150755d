/*
 * JUnit 3 tests that load a portlet controller from an XML file through the portlet service and
 * print its output instead of asserting on it. testFrame renders and saves each frame, and
 * testCtrl saves the whole controller. Any exception prints its stack trace and fails the test, so
 * a pass means only that loading, rendering and saving finished without throwing.
 */
package net.prilavex.services.portlet.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringWriter;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.portlet.PortletService;

public class portletTest extends TestCase {

  public portletTest (String name) {
    super (name);
  }

  protected void setUp () {
  }

  /**
   * Runs the suite with the text runner when the class is launched directly.
   */
  public static void main (String[] args) {
    TestRunner.run (suite());
  }

  public static Test suite() {
    return new TestSuite (portletTest.class);
  }

  public void testFrame() {
    try {
      PortletService service = new PortletService();
      // The path is relative to the working directory, so the tests must run where
      // test/portlet.xml exists; otherwise FileNotFoundException fails the test.
      BufferedReader in = new BufferedReader( new FileReader( "./test/portlet.xml" ) );
      PortletController ctrl = service.getPortletController( in );

      PortletFrame frames[] = ctrl.getPortletFrames();
      for( int i = 0; i < frames.length; i++){
        System.out.println( "********* CURRENT FRAME HTML output" );
        System.out.println( frames[ i ].getContent() );

        StringWriter out = new StringWriter();
        // Writing into a StringWriter keeps the frame's saved properties in memory so they can be
        // printed.
        frames[ i ].save( out );
        System.out.println( "********* CURRENT FRAME properties output" );
        System.out.println( out.toString() );
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Needed because the catch would otherwise swallow the error and let the test pass.
      Assert.fail();
    }
  }

  public void testCtrl() {
    try {
      PortletService service = new PortletService();
      BufferedReader in = new BufferedReader( new FileReader( "./test/portlet.xml" ) );
      PortletController ctrl = service.getPortletController( in );

      StringWriter out = new StringWriter();
      // Saves the controller's properties as a whole rather than frame by frame.
      ctrl.save( out );
      System.out.println( "********* CURRENT controller properties output" );
      System.out.println( out.toString() );
    } catch (Exception e) {
      e.printStackTrace();
      Assert.fail();
    }
  }
}
