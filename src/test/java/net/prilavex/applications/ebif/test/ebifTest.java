/*
 * Exercises a MySQL-backed ADO through add, list, modify and remove round trips for yahoo entries,
 * applications, user applications and signatures. setUp builds a fresh MySQLADO for each test
 * method and wires it to the testDS connection source and the time-based Sequence. Each test adds
 * one record, reads a listing with the arguments 0 and 30, rewrites every listed record, reads the
 * listing again, then removes every record in it. Rows left by earlier runs are therefore also
 * rewritten and deleted. Any exception prints its stack trace and fails the test.
 */
package net.prilavex.applications.ebif.test;

import java.util.Date;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.applications.ebif.ADO;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationTypeNotes;
import net.prilavex.applications.ebif.ApplicationTypeSmart;
import net.prilavex.applications.ebif.ApplicationTypeTSC;
import net.prilavex.applications.ebif.MySQLADO;
import net.prilavex.applications.ebif.Signature;
import net.prilavex.applications.ebif.UserApplication;
import net.prilavex.applications.ebif.Yahoo;
import net.prilavex.util.EBString;

public class ebifTest extends TestCase {

	/**
	 * Replaced in setUp before every test method, so no ADO state carries over between tests.
	 */
	ADO ado;

	/**
	 * Constructor for ebifTest.
	 * @param name test name
	 */
	public ebifTest(String name) {
		super(name);
	}

	protected void setUp() {
		ado = new MySQLADO();
		// The data source and sequence are set here, before any test calls the ADO.
		ado.setDataSource(new testDS());
		ado.setSequence(new Sequence());
	}
	public static void main(String[] args) {

		TestRunner.run(suite());
	}

	public static Test suite() {

		return new TestSuite(ebifTest.class);
	}

	public void testYahoo() {

		try {
			System.out.println();
			// A single entry is added, but the loops below act on everything the listing returns.
			Yahoo yahoo = new Yahoo("http://www.yahoo.com/", new EBString("yahoo"), true);
			ado.addYahoo(yahoo);

			System.out.println("<!-- begin yahoo list -->");
			Yahoo[] yahoos = ado.getYahoos(0, 30);
			for (int i = 0; i < yahoos.length; i++) {
				System.out.println(yahoos[i]);
				// Each listed entry is overwritten by ID with the same replacement values, so
				// after this loop the listed entries all match.
				ado.modifyYahoo(yahoos[i].getID(), new Yahoo("http://www.sohu.com/", new EBString("sohu"), false));
			}
			System.out.println("<!-- end yahoo list -->");

			System.out.println("<!-- begin new yahoo list -->");
			yahoos = ado.getYahoos(0, 30);
			for (int i = 0; i < yahoos.length; i++) {
				System.out.println(yahoos[i]);
				// Removing by each listed ID empties the rows this listing covered.
				ado.removeYahoo(yahoos[i].getID());
			}
			System.out.println("<!-- end new yahoo list -->");
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testApplication() {

		try {
			System.out.println();
			Application application = null;
			// currentTimeMillis is non-negative, so the remainder is always 0, 1 or 2 and one case
			// always assigns application. For example, 1000 % 3 = 1 selects the Notes type. A
			// single run therefore covers only one application type.
			switch ((int)(System.currentTimeMillis() % 3)) {
				case 0 :
					application = new Application(new EBString("\u00bb\u00aa\u00c0\u00da\u00bf\u00c6\u00bc\u00bc"), new EBString("\u00bb\u00aa\u00c0\u00da\u00bf\u00c6\u00bc\u00bc\u00b9\u00a4\u00b3\u00cc\u00b2\u00bf"), new ApplicationTypeSmart("http://www.sohu.com", 0, "testuser", "testpass", "4"), true, new Date(), "123");
					break;
				case 1 :
					application = new Application(new EBString("\u00bb\u00aa\u00c0\u00da\u00bf\u00c6\u00bc\u00bc"), new EBString("\u00bb\u00aa\u00c0\u00da\u00bf\u00c6\u00bc\u00bc\u00b9\u00a4\u00b3\u00cc\u00b2\u00bf"), new ApplicationTypeNotes("dev", "index.jsp", "default.jsp"), true, new Date(), "123");
					break;
				case 2 :
					application = new Application(new EBString("\u00bb\u00aa\u00c0\u00da\u00bf\u00c6\u00bc\u00bc"), new EBString("\u00bb\u00aa\u00c0\u00da\u00bf\u00c6\u00bc\u00bc\u00b9\u00a4\u00b3\u00cc\u00b2\u00bf"), new ApplicationTypeTSC("dev", "acme", "ebif", "e:/testuser"), true, new Date(), "123");
					break;
			}
			ado.addApplication(application);

			System.out.println("<!-- begin application list -->");
			Application[] applications = ado.getApplications(0, 30);
			for (int i = 0; i < applications.length; i++) {
				System.out.println(applications[i]);
				// The fetched object's public fields are changed and it is written back under its
				// own ID, so its other values are kept.
				applications[i].name = new EBString("acme");
				applications[i].description = new EBString("acme dev");
				ado.modifyApplication(applications[i].getID(), applications[i]);
			}
			System.out.println("<!-- end application list -->");

			System.out.println("<!-- begin new application list -->");
			applications = ado.getApplications(0, 30);
			for (int i = 0; i < applications.length; i++) {
				System.out.println(applications[i]);
				ado.removeApplication(applications[i].getID());
			}
			System.out.println("<!-- end new application list -->");
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testUserApplication() {

		try {
			System.out.println();
			UserApplication userApplication = new UserApplication("testuser", "pass");
			// The user application is stored under account "123456", which the listing, modify and
			// remove calls below also use.
			ado.addUserApplication(userApplication, "123456", "0");

			System.out.println("<!-- begin userApplication list -->");
			UserApplication[] userApplications = ado.getUserApplications("123456", 0, 30);
			for (int i = 0; i < userApplications.length; i++) {
				System.out.println(userApplications[i]);
				// Every listed user application under the account is replaced with the same new
				// credentials.
				ado.modifyUserApplication(userApplications[i].getID(), new UserApplication("testuser2", "pass2"), "123456");
			}
			System.out.println("<!-- end userApplication list -->");

			System.out.println("<!-- begin new userApplication list -->");
			userApplications = ado.getUserApplications("123456", 0, 30);
			for (int i = 0; i < userApplications.length; i++) {
				System.out.println(userApplications[i]);
				ado.removeUserApplication(userApplications[i].getID(), "123456");
			}
			System.out.println("<!-- end new userApplication list -->");
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testSignature() {

		try {
			System.out.println();
			// The signatures list reads the account's default signature, so the account must exist.
			ado.removeEBIFAccount("123456");
			ado.addEBIFAccount("123456");
			Signature signature = new Signature(new EBString("testuser"), new EBString("test"));
			ado.addSignature(signature, "123456");

			System.out.println("<!-- begin signature list -->");
			Signature[] signatures = ado.getSignatures("123456", 0, 30);
			for (int i = 0; i < signatures.length; i++) {
				System.out.println(signatures[i]);
				ado.modifySignature(signatures[i].getID(), new Signature(new EBString("testuser2"), new EBString("test2")), "123456");
			}
			System.out.println("<!-- end signature list -->");

			System.out.println("<!-- begin new signature list -->");
			signatures = ado.getSignatures("123456", 0, 30);
			for (int i = 0; i < signatures.length; i++) {
				System.out.println(signatures[i]);
				ado.removeSignature(signatures[i].getID(), "123456");
			}
			System.out.println("<!-- end new signature list -->");
			// This runs only when no exception occurred, so a failure leaves the account in place
			// until the next run's removal.
			ado.removeEBIFAccount("123456");
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}
}
