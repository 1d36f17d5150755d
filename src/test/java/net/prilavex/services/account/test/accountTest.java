/*
 * JUnit 3 tests that run MySQLADO against a live database. setUp builds a fresh data object before
 * each test, using testDS connections and the clock-based Sequence for new ids. testAdd creates an
 * account, changes its password and removes it. testContains builds a parent chain plus one extra
 * reference and checks containment. Each test catches any exception, prints it and fails.
 */
package net.prilavex.services.account.test;

import java.util.Date;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.account.ADO;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.MySQLADO;
import net.prilavex.util.EBString;

/**
 * PrilaVex Account Service
 */
public class accountTest extends TestCase {
	/**
	 * Reassigned in setUp before every test method, so the tests share no data object.
	 */
	ADO ado;
	
	public accountTest(String name) {
		super(name);
	}
	
	protected void setUp() {
		ado = new MySQLADO();
		ado.setDataSource(new testDS());
		ado.setSequence(new Sequence());
	}
	
	public static void main(String[] args) {
		TestRunner.run(suite());
	}
	
	public static Test suite() {
		return new TestSuite(accountTest.class);
	}
	
	public void testAdd() {
		try {
			Account a = new Account(Account.makeType(2, 0),
					new EBString("test"), new EBString("12345678"),
					new EBString("\u00b2\u00e2\u00ca\u00d4\u00d5\u00cb\u00ba\u00c5"),
					new EBString("\u00c3\u00e8\u00ca\u00f6"),
					0, new EBString("test@company.example"), new EBString(),
					new EBString(), new Date(), new EBString("\u00d6\u00d0\u00b9\u00fa"),
					new EBString("\u00b9\u00e3\u00b6\u00ab"), new EBString("\u00c9\u00ee\u00db\u00da"),
					new EBString("\u00ba\u00a3\u00c1\u00fa\u00c2\u00a5"), new EBString("200000"), new EBString("1234567"), new EBString(), new EBString(),
					new EBString("13900000000"), new Date());
			// Uses "0" as the parent, as testContains does for its chain roots a1 and a4.
			ado.addAccount(a,"0");
			// Relies on the id of the account just added, so the steps must run in the order add,
			// update, remove.
			ado.updateAccountPassword(a.getID(),"123456");
			ado.removeAccount(a.getID());
		} catch (Exception e) {
			// If an earlier step throws, removeAccount is skipped and the row may remain in the
			// database.
			e.printStackTrace();
			fail();
		}
	}

	public void testContains() {
		try {
			// The four accounts differ only in the fourth argument, "a1" to "a4"; every other text
			// field is empty.
			Account a1 = new Account(Account.makeType(2, 0), new EBString(), new EBString(), new EBString("a1"), new EBString(),
					0, new EBString(), new EBString(), new EBString(), new Date(), new EBString(), new EBString(), new EBString(),
					new EBString(), new EBString(), new EBString(), new EBString(), new EBString(), new EBString(),
					new Date());
			ado.addAccount(a1,"0");
			Account a2 = new Account(Account.makeType(2, 0), new EBString(), new EBString(), new EBString("a2"), new EBString(),
					0, new EBString(), new EBString(), new EBString(), new Date(), new EBString(), new EBString(), new EBString(),
					new EBString(), new EBString(), new EBString(), new EBString(), new EBString(), new EBString(),
					new Date());
			// a2 goes under a1 and a3 under a2, giving the chain a1, a2, a3, while a4 stands apart
			// under "0".
			ado.addAccount(a2,a1.getID());
			Account a3 = new Account(Account.makeType(2, 0), new EBString(), new EBString(), new EBString("a3"), new EBString(),
					0, new EBString(), new EBString(), new EBString(), new Date(), new EBString(), new EBString(), new EBString(),
					new EBString(), new EBString(), new EBString(), new EBString(), new EBString(), new EBString(),
					new Date());
			ado.addAccount(a3,a2.getID());
			Account a4 = new Account(Account.makeType(2, 0), new EBString(), new EBString(), new EBString("a4"), new EBString(),
					0, new EBString(), new EBString(), new EBString(), new Date(), new EBString(), new EBString(), new EBString(),
					new EBString(), new EBString(), new EBString(), new EBString(), new EBString(), new EBString(),
					new Date());
			ado.addAccount(a4,"0");
			// a3 lies two levels below a1, so containment must follow the chain through a2.
			Assert.assertEquals(ado.accountInAccount(a3.getID(),a1.getID()),true);
			ado.addAccountRef(a2.getID(),a4.getID());
			// After a2 is linked with a4, a3 counts as inside a4 through a2, which shows that
			// containment also follows added references.
			Assert.assertEquals(ado.accountInAccount(a3.getID(),a4.getID()),true);
			// Cleanup drops the reference first, then removes children before parents (a3, a2, a1)
			// and a4 last.
			ado.removeAccountRef(a2.getID(),a4.getID());
			ado.removeAccount(a3.getID());
			ado.removeAccount(a2.getID());
			ado.removeAccount(a1.getID());
			ado.removeAccount(a4.getID());
		} catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

}
