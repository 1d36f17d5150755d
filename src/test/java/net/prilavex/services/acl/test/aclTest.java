/*
 * JUnit tests for the MySQL-backed ADO, which setUp wires to the local test data source and the
 * time-based sequence. testAdd inserts one ACL for "some.operation". testList reads that
 * operation's nodes, calls setACL on each, then reads and removes them, so it needs rows already
 * stored, such as those testAdd writes. Any exception prints its trace and fails the test.
 */
package net.prilavex.services.acl.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ADO;
import net.prilavex.services.acl.MySQLADO;

public class aclTest extends TestCase {

	ADO ado;

	public aclTest(String name) {
		super(name);
	}

	/**
	 * JUnit calls setUp before each test method, so every test gets its own ADO.
	 */
	protected void setUp() {
		ado = new MySQLADO();
		ado.setDataSource(new testDS());
		ado.setSequence(new Sequence());
	}

	public static void main(String args[]) {
		junit.textui.TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(aclTest.class);
	}

	public void testAdd() {

		try {
			ado.addACL("0", "some.operation", true, 0);
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testList() {

		try {

			System.out.println("<!-- begin acl list -->");

			ACLNode[] list = ado.getACLNodes("some.operation");

			for (int i = 0; i < list.length; i++) {
				System.out.println(list[i]);
				ado.setACL(list[i].getID(), false, 3);
			}

			System.out.println("<!-- end acl list -->");

			System.out.println("<!-- begin new acl list -->");

			// The second read shows the nodes after the setACL calls above.
			list = ado.getACLNodes("some.operation");

			for (int i = 0; i < list.length; i++) {
				System.out.println(list[i]);
				ado.removeACL(list[i].getID());
			}

			System.out.println("<!-- end new acl list -->");

		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
