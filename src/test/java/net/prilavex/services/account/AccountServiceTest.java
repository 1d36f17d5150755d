/*
 * Drives the account service through the running web portal. Each test logs in as account -100
 * with WebClient, posts organisation commands to the controller, and checks the outcome on the
 * AccountService found through EBObjectLocator. The public static helpers run and add are reused
 * by other service tests, so their form fields and their check for a 302 reply apply there too.
 * Account names end in System.nanoTime(), so runs against the same database do not reuse a name.
 */
package net.prilavex.services.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.Properties;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFAccountManager;
import net.prilavex.services.account.auth.ADSAuth;
import net.prilavex.services.account.auth.LDAPAuth;
import net.prilavex.services.account.auth.empidAuth;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * The account service in the started program: the organisation commands of the portal build the
 * tree and run the account hooks, passwords are set and authorized.
 */
public class AccountServiceTest {

	/**
	 * A command name is appended to this prefix. For example, CMD + "com_add" selects the com_add
	 * command class in the ebif servlet package through the _clsid_ parameter.
	 */
	private static final String CMD = "/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.";

	private static AccountService service() throws Exception {
		// The program is started before the lookup so that the account service home can be found.
		WebClient.start();
		return (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	}

	/** Runs a command as the administrator and gives back what it left for its result page. */
	public static CommandResult run(WebClient admin, String command, String... pairs) throws Exception {
		// A command that completes answers with a 302 redirect to its result page, and any other
		// status fails the calling test here. The CommandResult is then read from the caller's
		// session under CommandResult.SESSION_KEY.
		assertEquals(302, admin.post(CMD + command, pairs).status);
		return (CommandResult)admin.session().getAttribute(CommandResult.SESSION_KEY);
	}

	/** Adds an account of the form's kind (com_add, dep_add or user_add) and returns it. */
	public static Account add(WebClient admin, String command, String parent_id, String name, String type)
			throws Exception {
		// By default the principal is the account name itself. The LDAP test passes a directory
		// name or uid instead.
		return add(admin, command, parent_id, name, type, name);
	}

	private static Account add(WebClient admin, String command, String parent_id, String name, String type,
			String principal) throws Exception {
		// Posts every field of the account form. The employee number is "e" plus the name, the
		// birthday and join dates are fixed, and the web mail account takes the account name.
		CommandResult r = run(admin, command, "parent_id", parent_id, "username", name, "principal", principal,
				"employee_num", "e" + name, "description", "", "sex", "male", "type", type, "email", "",
				"email2", "", "email3", "", "country", "", "province", "", "city", "", "address", "",
				"postcode", "", "phone", "", "phone2", "", "fax", "", "mobile", "", "birthday_year", "1980",
				"birthday_month", "1", "birthday_day", "2", "join_date_year", "2000", "join_date_month", "3",
				"join_date_day", "4", "ebwebmail_james_account", name);
		// The command must leave no exception attribute. The message is its string form, so a
		// failure shows the exception text.
		assertNull(String.valueOf(r.getAttribute("exception")), r.getAttribute("exception"));
		return service().getAccountByPrincipal(new EBString(name));
	}

	/** An account service set up as the configuration sets it up, with another mechanism. */
	private static Authorization mechanism(String mechanism, String server, String parameters) throws Exception {
		// Builds the properties the service reads: the mechanism class name, the directory server
		// as host:port, and auth-parameters only when one is given.
		Properties p = new Properties();
		p.setProperty("mechanism", mechanism);
		p.setProperty("auth-server", server);
		if (parameters != null)
			p.setProperty("auth-parameters", parameters);
		// This is a fresh service, separate from the one in the running program. Its parameters
		// are set before initialize, and the authorization is read only after it.
		AccountService as = new AccountService();
		as.setInitialParameter(p);
		as.initialize();
		return as.getAuthorization();
	}

	@Test
	public void organisationTreeWithSecondaryParentsAndLoopCheck() throws Exception {
		AccountService as = service();
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		// Builds a company under the root, a department under it, and a user under the department.
		// The form types "team" and "dep_man" are sent, and the user's "dep_man" must come back as
		// SUBTYPE_ACCOUNT_DEP_MAN.
		Account com = add(admin, "com_add", AccountService.ROOTACCOUNT_ID, "c" + n, "normal");
		Account dep = add(admin, "dep_add", com.getID(), "d" + n, "team");
		Account user = add(admin, "user_add", dep.getID(), "u" + n, "dep_man");
		assertEquals(Account.TYPE_DEPARTMENT, dep.getType());
		assertEquals(Account.SUBTYPE_ACCOUNT_DEP_MAN, user.getSubType());
		assertEquals(dep.getID(), user.getParent().getID());
		// the account hooks ran: the portal keeps a desktop for the new user
		assertTrue(((EBIFAccountManager)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif"))
				.getPortalXML(user.getID()).indexOf("<portal>") >= 0);

		// the user also stands under the company, as a reference
		assertNull(run(admin, "ref_add", "parent_id", com.getID(), "refaccount_name", user.username.disp())
				.getAttribute("exception"));
		// After ref_add the company has two children: the department first, and the user second as
		// a reference entry.
		Account[] childs = com.getChilds();
		assertEquals(2, childs.length);
		assertTrue(childs[1].isRefrence());
		assertEquals(user.getID(), childs[1].getID());
		// The user now counts as inside the company through the reference, as well as through the
		// department.
		assertTrue(as.accountInAccount(user.getID(), com.getID()));
		// a top-level company also referenced under another company is inside that one too
		Account holding = add(admin, "com_add", AccountService.ROOTACCOUNT_ID, "h" + n, "normal");
		// Referencing the company under the holding makes the chain holding → company reference →
		// department → user. accountInAccount must follow that chain through the reference.
		assertNull(run(admin, "ref_add", "parent_id", holding.getID(), "refaccount_name", "c" + n)
				.getAttribute("exception"));
		assertTrue(as.accountInAccount(user.getID(), holding.getID()));
		// putting the company under its own user would close a loop
		assertEquals("circ_ref", run(admin, "ref_add", "parent_id", user.getID(), "refaccount_name",
				com.username.disp()).getAttribute("msg_id"));
		// an empty name is refused before anything is added
		assertTrue(run(admin, "user_add", "username", "").getResultPage().endsWith("msg_id=user_name_err"));
	}

	@Test
	public void passwordIsSetAndAuthorizedByNameAndEmployeeNumber() throws Exception {
		AccountService as = service();
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		// A top-level user, whose parent is the ID -1.
		Account user = add(admin, "user_add", "-1", "p" + n, "normal");
		// user_cwd sets the password, with both password fields carrying the same value.
		run(admin, "user_cwd", "account_id", user.getID(), "password", "secret", "password2", "secret");
		// The configured mechanism finds the account by username, and empidAuth finds it by the
		// employee number "e" plus the name set by add. Both must return the same account ID.
		assertEquals(user.getID(), as.getAuthorization().authorize(user.username, "secret"));
		assertEquals(user.getID(), new empidAuth().authorize(user.employee_num, "secret"));
		// A wrong password must raise AuthorizationException, so returning normally fails the
		// test.
		try {
			as.getAuthorization().authorize(user.username, "wrong");
			fail();
		} catch (AuthorizationException e) {
		}
	}

	@Test
	public void ldapAndAdsBindToTheDirectoryThenFindTheLocalAccount() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// Port 0 lets the in-memory directory pick a free port, which is read back once it is
		// listening.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName("127.0.0.1"), 0, null));
		InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
		String n = String.valueOf(System.nanoTime());
		ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		ldap.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
		// The person entry the binds are checked against, with password dirpass.
		ldap.add("dn: uid=l" + n + ",ou=people,dc=example,dc=com", "objectClass: inetOrgPerson",
				"uid: l" + n, "cn: l", "sn: l", "userPassword: dirpass");
		ldap.startListening();
		try {
			String server = "127.0.0.1:" + ldap.getListenPort();
			WebClient admin = WebClient.login("-100");
			String dn = "uid=l" + n + ",ou=people,dc=example,dc=com";
			// One local account takes the person's full DN as its principal, for LDAPAuth. The
			// other takes the bare uid, for ADSAuth.
			Account byDN = add(admin, "user_add", "-1", "ld" + n, "normal", dn);
			Account byUid = add(admin, "user_add", "-1", "ad" + n, "normal", "l" + n);

			Authorization ldapAuth = mechanism(LDAPAuth.class.getName(), server, null);
			assertEquals(byDN.getID(), ldapAuth.authorize(new EBString(dn), "dirpass"));
			// The parameter is a DN pattern with ? where the uid goes. With "l"+n it gives the DN
			// of the person entry added above.
			Authorization adsAuth = mechanism(ADSAuth.class.getName(), server, "uid=?,ou=people,dc=example,dc=com");
			assertEquals(byUid.getID(), adsAuth.authorize(new EBString("l" + n), "dirpass"));
			try {
				adsAuth.authorize(new EBString("l" + n), "wrong");
				fail();
			} catch (AuthorizationException e) {
			}
			// the directory accepts the bind, but no local account has this principal
			try {
				ldapAuth.authorize(new EBString("ou=people,dc=example,dc=com"), "x");
				fail();
			} catch (AuthorizationException e) {
			}
		} finally {
			// The shutdown is in finally, so a failed assertion does not leave the listener
			// running. The argument true also closes open connections.
			ldap.shutDown(true);
		}
	}

	@Test
	public void accountsAreUpdatedAndDeletedWithTheirHooks() throws Exception {
		AccountService as = service();
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		Account dep = add(admin, "dep_add", "-1", "m" + n, "normal");
		Account user = add(admin, "user_add", dep.getID(), "w" + n, "normal");
		// Sends the whole modify form, with sex "female" and a new e-mail address.
		assertNull(run(admin, "user_mod", "account_id", user.getID(), "description", "", "sex", "female",
				"type", "normal", "email", "w@example.com", "email2", "", "email3", "", "country", "",
				"province", "", "city", "", "address", "", "postcode", "", "phone", "", "phone2", "", "fax", "",
				"mobile", "", "birthday_year", "1981", "birthday_month", "5", "birthday_day", "6",
				"join_date_year", "2001", "join_date_month", "7", "join_date_day", "8").getAttribute("exception"));
		assertEquals("w@example.com", as.getAccountByID(user.getID()).email.disp());
		// The form's "female" is stored as 1.
		assertEquals(1, as.getAccountByID(user.getID()).sex);

		// a department that still holds a user is not deleted
		assertEquals("user_del_err", run(admin, "account_del", "account_id", dep.getID(), "parent_id", "-1",
				"is_ref", "no").getAttribute("msg_id"));
		// is_ref "no" deletes the account itself rather than a reference under the parent. After
		// this, the department holds no user.
		run(admin, "account_del", "account_id", user.getID(), "parent_id", dep.getID(), "is_ref", "no");
		try {
			as.getAccountByID(user.getID());
			fail();
		} catch (AccountNotExistException e) {
		}
		// The delete ran the portal's hook: the user's desktop is gone, so reading it throws
		// ObjectNotExistException.
		try {
			((EBIFAccountManager)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif"))
					.getPortalXML(user.getID());
			fail();
		} catch (net.prilavex.ObjectNotExistException e) {
		}
		// one hook a class
		try {
			// Registering the portal's existing hook a second time must be refused with
			// HookDuplicateException.
			as.registerAccountHook(as.getAccountHook("net.prilavex.applications.ebif.EBIF"));
			fail();
		} catch (HookDuplicateException e) {
		}
	}
}
