/*
 * Runs DataSourceImpl against ./test/conf/datasrc.xml: setUp points the home property at ./test,
 * then the test initializes the pools, checks out a connection and closes it.
 */
package net.prilavex.services.datasrc.test;

import java.sql.Connection;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.datasrc.DataSourceImpl;

public class datasrcTest extends TestCase
{
	public datasrcTest (String name)
	{
		super (name);
	}

	protected void setUp ()
	{
		// The path is relative to the working directory, and it must be set before initialize
		// reads it.
		System.setProperty ("net.prilavex.global.home", "./test");
	}

	public static void main (String[] args)
	{
		TestRunner.run (suite ());
	}

	public static Test suite ()
	{
		return new TestSuite (datasrcTest.class);
	}

	public void testSysprop ()
	{
		try
		{
			DataSourceImpl datasrc = new DataSourceImpl ();
			datasrc.initialize ();
			
			// This looks up the pool named "default", so the test config must declare a service
			// with that name.
			Connection con = datasrc.getConnection ();
			Assert.assertNotNull (con);
			
			con.close ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			// Any exception here fails the test, including an initialization failure.
			Assert.fail ();
		}
	}
}
