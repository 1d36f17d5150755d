/*
 * Checks organisation administration through the controller and its pages: each command is posted,
 * its redirect target asserted, and the CommandResult it leaves in the session read for msg_id or
 * exception. Results are then confirmed on the live account, ACL, EBIF and skin services and in
 * the operation log. Helpers build full forms: org fills every organisation field the command
 * expects and person adds the personal ones, so tests pass only what matters. Each test makes its
 * names unique with a nanoTime stamp; the logo test saves the served logo file and writes it back
 * in finally.
 */
package net.prilavex.applications.ebif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.skin.NoSuchSkinException;
import net.prilavex.services.skin.SkinService;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

import org.junit.Test;

/**
 * Administration through the controller and its pages: the organisation (companies, departments,
 * users, references), operation ACLs, applications, search links and skins.
 */
public class EBIFAdminTest {

	/**
	 * The command's class name is appended to this prefix.
	 */
	static final String CMD = "/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.";

	/** Posts a command and returns what it left for its result page, which must be location. */
	static CommandResult run(WebClient client, String command, String location, String... pairs)
			throws Exception {
		// Every command answers with a redirect; the result it left is read from the session right
		// away, before another request can replace it.
		WebClient.Response r = client.post(CMD + command, pairs);
		assertEquals(302, r.status);
		assertTrue(r.location, r.location.endsWith(location));
		return (CommandResult)client.session().getAttribute(CommandResult.SESSION_KEY);
	}

	/** Runs a command that must succeed, its result page showing no error. */
	static void done(WebClient client, String command, String... pairs) throws Exception {
		// A successful command lands on ebif_result.jsp?rp=1 with neither msg_id nor exception.
		CommandResult result = run(client, command, "/ebif/ebif_result.jsp?rp=1", pairs);
		assertNull(result.getAttribute("msg_id"));
		assertNull(result.getAttribute("exception"));
	}

	static AccountService accounts() {
		return (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	}

	static Account byName(String name) throws Exception {
		// Takes the first match, which is the account just made because names carry the stamp;
		// throws ArrayIndexOutOfBoundsException when none matches.
		return accounts().findAccountsByName(new EBString(name))[0];
	}

	/** The newest operation log entry that names what, as text. */
	static String lastLog(String what) throws Exception {
		java.sql.Connection con = ((DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc")
				.getEBObject()).getConnection();
		try {
			java.sql.PreparedStatement ps = con.prepareStatement(
					"select description from log_operation where type = 'EBIF' and description like ? order by id desc");
			ps.setString(1, "%" + what + "%");
			java.sql.ResultSet rs = ps.executeQuery();
			return rs.next() ? EBString.odb(rs.getString(1)).disp() : null;
		} finally {
			con.close();
		}
	}

	/** The fields of the organisation forms, then pairs; a new account gets its mail account. */
	static String[] org(String... pairs) {
		// Each field not already in the list is appended with an empty value, and the mail account
		// gets "m"+nanoTime so every new account has its own; e.g. org("username","x") ends with
		// ..., "fax", "", "ebwebmail_james_account", "m123".
		java.util.List all = new java.util.ArrayList(java.util.Arrays.asList(pairs));
		String[] fields = { "description", "email", "email2", "email3", "country", "province", "city",
				"address", "postcode", "phone", "phone2", "fax", "ebwebmail_james_account" };
		for (int i = 0; i < fields.length; i++) {
			if (!all.contains(fields[i])) {
				all.add(fields[i]);
				all.add(i == fields.length - 1 ? "m" + System.nanoTime() : "");
			}
		}
		return (String[])all.toArray(new String[0]);
	}

	/** The organisation fields plus those of a person. */
	static String[] person(String... pairs) {
		// The personal defaults come first, then the caller's pairs, and org adds the organisation
		// fields after both.
		String[] dates = { "sex", "female", "mobile", "", "birthday_year", "1980", "birthday_month", "2",
				"birthday_day", "3", "join_date_year", "2004", "join_date_month", "5", "join_date_day", "6" };
		String[] all = new String[pairs.length + dates.length];
		System.arraycopy(dates, 0, all, 0, dates.length);
		System.arraycopy(pairs, 0, all, dates.length, pairs.length);
		return org(all);
	}

	@Test
	public void organisationIsBuiltModifiedAndTornDown() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		assertTrue(admin.get("/prilavex/ebif/com_dep_user_man.jsp").body.contains("name=\"ebwebmail_james_account\""));
		// An empty company name goes to the result page with com_name_err instead of rp=1.
		run(admin, "com_add", "/ebif/ebif_result.jsp?msg_id=com_name_err", "username", "");
		done(admin, "com_add", org("parent_id", "0", "username", "oc" + s, "type", "normal"));
		Account com = byName("oc" + s);
		assertEquals(Account.TYPE_COMPANY, com.getType());
		assertEquals(200, admin.get("/prilavex/ebif/com_mod.jsp?account_id=" + com.getID()).status);
		done(admin, "com_mod", org("account_id", com.getID(), "type", "group", "description", "modified"));
		assertEquals("modified", accounts().getAccountByID(com.getID()).description.disp());

		assertEquals(200, admin.get("/prilavex/ebif/dep_add.jsp?parent_id=" + com.getID()).status);
		done(admin, "dep_add", org("parent_id", com.getID(), "username", "od" + s, "type", "normal"));
		Account dep = byName("od" + s);
		// A second department with the same name under the same company gives dep_dup.
		assertEquals("dep_dup", run(admin, "dep_add", "/ebif/ebif_result.jsp?rp=1", org("parent_id", com.getID(),
				"username", "od" + s, "type", "normal")).getAttribute("msg_id"));
		done(admin, "dep_mod", org("account_id", dep.getID(), "type", "team", "phone", "123"));
		assertEquals("123", accounts().getAccountByID(dep.getID()).phone.disp());
		assertEquals(Account.SUBTYPE_DEPARTMENT_TEAM, accounts().getAccountByID(dep.getID()).getSubType());

		assertEquals(200, admin.get("/prilavex/ebif/user_add.jsp?parent_id=" + dep.getID()).status);
		// A user name with a space gives user_name_err.
		run(admin, "user_add", "/ebif/ebif_result.jsp?msg_id=user_name_err", "username", "o u");
		// A successful user_add lands on info_flag=1&rp=1 with msg_id user_add, so it uses run
		// rather than done.
		CommandResult r = run(admin, "user_add", "/ebif/ebif_result.jsp?info_flag=1&rp=1", person("parent_id",
				dep.getID(), "principal", "lu" + s, "employee_num", "", "username", "ou" + s, "type", "dep_man"));
		assertEquals("user_add", r.getAttribute("msg_id"));
		Account user = byName("ou" + s);
		assertEquals(Account.SUBTYPE_ACCOUNT_DEP_MAN, user.getSubType());
		assertTrue(admin.get("/prilavex/ebif/com_dep_user_man.jsp?node_id=" + dep.getID()).body.contains("ou" + s));
		assertTrue(admin.get("/prilavex/ebif/dialog_multiuser.jsp?node_id=" + dep.getID()).body
				.contains("value=\"ou" + s + "\""));
		assertTrue(admin.get("/prilavex/ebif/user_view.jsp?account_id=" + user.getID()).body
				.contains("value=\"net.prilavex.applications.ebif.servlet.user_mod\""));
		// user_mod with only the account id fails its date check with date_err.
		run(admin, "user_mod", "/ebif/ebif_result.jsp?msg_id=date_err", "account_id", user.getID());
		done(admin, "user_mod", person("account_id", user.getID(), "type", "normal", "city", "Xian"));
		assertEquals("Xian", accounts().getAccountByID(user.getID()).city.disp());
		assertEquals(Account.SUBTYPE_ACCOUNT_NORMAL, accounts().getAccountByID(user.getID()).getSubType());

		assertEquals(200, admin.get("/prilavex/ebif/user_man_cwd.jsp?account_id=" + user.getID()).status);
		// Different passwords give user_pass; matching ones redirect to the bare result page and
		// the new password then authorizes the account.
		run(admin, "user_cwd", "/ebif/ebif_result.jsp?msg_id=user_pass", "account_id", user.getID(),
				"password", "pw", "password2", "wp");
		run(admin, "user_cwd", "/ebif/ebif_result.jsp", "account_id", user.getID(), "password", "pw",
				"password2", "pw");
		assertEquals(user.getID(), accounts().getAuthorization().authorize(new EBString("ou" + s), "pw"));

		// Referencing the user under his own department gives already_child; under the company it
		// adds a second child next to the department.
		run(admin, "ref_add", "/ebif/ebif_result.jsp?msg_id=already_child", "parent_id", dep.getID(),
				"refaccount_name", "ou" + s);
		done(admin, "ref_add", "parent_id", com.getID(), "refaccount_name", "ou" + s);
		assertEquals(2, accounts().getAccountByID(com.getID()).getChilds().length);
		assertEquals(200, admin.get("/prilavex/ebif/com_dep_user_del.jsp?account_id=" + user.getID()
				+ "&parent_id=" + com.getID() + "&is_ref=yes").status);
		// Deleting with is_ref=yes removes only the reference, leaving the company one child.
		done(admin, "account_del", "account_id", user.getID(), "parent_id", com.getID(), "is_ref", "yes");
		assertEquals(1, accounts().getAccountByID(com.getID()).getChilds().length);

		// Account -100 cannot be deleted: no_del_admin.
		run(admin, "account_del", "/ebif/ebif_result.jsp?msg_id=no_del_admin", "account_id", "-100",
				"parent_id", "-1", "is_ref", "no");
		// A company that still has children is refused with user_del_err, so the teardown below
		// goes user, department, company.
		CommandResult r2 = run(admin, "account_del", "/ebif/ebif_result.jsp?rp=1", "account_id", com.getID(),
				"parent_id", "0", "is_ref", "no");
		assertEquals("user_del_err", r2.getAttribute("msg_id"));
		ebif().getPortalXML(com.getID());
		done(admin, "account_del", "account_id", user.getID(), "parent_id", dep.getID(), "is_ref", "no");
		done(admin, "account_del", "account_id", dep.getID(), "parent_id", com.getID(), "is_ref", "no");
		done(admin, "account_del", "account_id", com.getID(), "parent_id", "0", "is_ref", "no");
		assertEquals(0, accounts().findAccountsByName(new EBString("oc" + s)).length);
		// The newest log entry for the company must begin with the deletion text and its bracketed
		// name.
		assertTrue(lastLog("oc" + s).startsWith("\u5220\u9664\u4f01\u4e1a\u8d26\u53f7[oc" + s + "]"));
	}

	static EBIF ebif() {
		return (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
	}

	/** The page object of a paginated result whose column holds value, or null. */
	static PageObject find(PaginationResult all, String column, String value) {
		// One page is made to hold every row so all rows are scanned; this changes the paging of
		// the result passed in. Null when no row matches.
		all.countPerPage = all.count;
		all.setPage(0);
		PageObject[] rows = all.getPageObjects();
		for (int i = 0; i < rows.length; i++)
			if (value.equals(rows[i].getColumn(column)))
				return rows[i];
		return null;
	}

	/** A new user of a new company, as the organisation administration makes them. */
	static Account newUser(WebClient admin, String name) throws Exception {
		// The company is "c"+name; the user is then found by principal, which is set to name.
		done(admin, "com_add", org("parent_id", "0", "username", "c" + name, "type", "normal"));
		run(admin, "user_add", "/ebif/ebif_result.jsp?info_flag=1&rp=1", person("parent_id",
				byName("c" + name).getID(), "principal", name, "employee_num", "", "username", name, "type", "normal"));
		return accounts().getAccountByPrincipal(new EBString(name));
	}

	@Test
	public void operationsAreGrantedAndRevoked() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		Account user = newUser(admin, "g" + s);
		WebClient client = WebClient.login(user.getID());
		// The test shows yahoo_add is refused before this operation is granted and allowed after,
		// and refused again once the grant is removed.
		String op = EBIF.soNames[5];
		String[] yahoo = { "name", "y" + s, "url", "http://127.0.0.1/?q=$key$" };
		// A refused command still reaches the rp=1 page, with NotPermittedException as its
		// exception.
		assertTrue(run(client, "yahoo_add", "/ebif/ebif_result.jsp?rp=1", yahoo)
				.getAttribute("exception") instanceof NotPermittedException);

		assertEquals(200, admin.get("/prilavex/ebif/acl_manager.jsp").status);
		assertTrue(admin.get("/prilavex/ebif/acl.jsp?operation=" + op + "&node_id=" + user.getID()).body
				.contains("name=\"role_id\" value=\"" + user.getID() + "\""));
		CommandResult r = run(admin, "acl_add", "/ebif/ebif_result.jsp?rp=1&auto_close=1", "operation", op,
				"role_id", user.getID(), "permit", "allow");
		assertNull(r.getAttribute("exception"));
		done(client, "yahoo_add", yahoo);
		// The log query finds the entry made by the granted user over a wide date range.
		assertTrue(admin.get("/prilavex/ebif/log_query.jsp?user=g" + s + "&type=&begin=2000-01-01&end=2100-01-01")
				.body.contains("y" + s));
		assertTrue(admin.get("/prilavex/ebif/acl_view.jsp?oprt=" + op).body.contains("g" + s));

		ACLManager am = ((ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject())
				.getACLManager();
		ACLNode[] nodes = am.getACLNodes(op);
		String node = null;
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i].getRole().equals(user.getID()))
				node = nodes[i].getID();
		// acl_del redirects back to the grant list of the operation.
		run(admin, "acl_del", "/ebif/acl_view.jsp?oprt=" + op, "aclnode_id", node, "oprt", op);
		assertTrue(run(client, "yahoo_add", "/ebif/ebif_result.jsp?rp=1", yahoo)
				.getAttribute("exception") instanceof NotPermittedException);
	}

	@Test
	public void applicationsAreAddedModifiedAndRemoved() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		String[] smart = { "type", "1", "status", "true", "description", "", "icon_url", "", "http_url",
				"http://127.0.0.1/login", "http_method", "1", "user_field", "u", "pass_field", "p", "extra_param", "\u90e8\u95e8=\u7814\u53d1" };
		run(admin, "application_add", "/ebif/ebif_result.jsp?msg_id=app_name", "name", "");
		// join puts the name pairs before the fixed form; type "1" then shows as "SMART" in the
		// list.
		done(admin, "application_add", join(smart, "name", "a" + s));
		Application app = (Application)find(ebif().getApplications(), "name", "a" + s);
		assertEquals("SMART", app.getColumn("type"));
		// The non-ASCII extra parameter comes back unchanged on the edit page.
		assertTrue(admin.get("/prilavex/ebif/app_mod.jsp?application_id=" + app.getID()).body
				.contains("\u90e8\u95e8=\u7814\u53d1"));
		done(admin, "application_mod", join(smart, "application_id", app.getID(), "name", "b" + s));
		assertEquals("b" + s, ebif().getApplicationByID(app.getID()).name.disp());
		assertEquals(200, admin.get("/prilavex/ebif/app_del.jsp?application_id=" + app.getID()).status);
		done(admin, "application_del", "application_id", app.getID());
		assertNull(find(ebif().getApplications(), "application_id", app.getID()));
	}

	@Test
	public void searchLinksAreAddedModifiedAndRemoved() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		// An empty url gives yahoo_nameurl.
		run(admin, "yahoo_add", "/ebif/ebif_result.jsp?msg_id=yahoo_nameurl", "name", "y" + s, "url", "");
		done(admin, "yahoo_add", "name", "y" + s, "url", "http://127.0.0.1/?q=$key$", "use_flag", "on");
		Yahoo yahoo = (Yahoo)find(ebif().getYahoos(), "name", "y" + s);
		assertTrue(yahoo.useFlag);
		assertEquals(200, admin.get("/prilavex/ebif/search_manager_mod.jsp?yahoo_id=" + yahoo.getID()).status);
		// the desktop's search box offers the link, which gets the keyword as the GB bytes it was typed in
		assertTrue(admin.get("/prilavex/ebif/top.jsp").body.contains("www|" + yahoo.getID()));
		// The keyword replaces $key$ percent-encoded as GB bytes, and "www|"+id picks the link.
		assertEquals("http://127.0.0.1/?q=%C6%BB%B9%FB", admin.post("/prilavex/controller?_clsid_="
				+ "net.prilavex.applications.ebif.servlet.search", "keyword", "苹果", "type", "www|" + yahoo.getID()).location);
		done(admin, "yahoo_mod", "yahoo_id", yahoo.getID(), "name", "z" + s, "url", "http://127.0.0.1/?k=$key$");
		yahoo = ebif().getYahooByID(yahoo.getID());
		assertEquals("z" + s, yahoo.name.disp());
		// use_flag is absent from the modify form, so the flag becomes false.
		assertEquals(false, yahoo.useFlag);
		done(admin, "yahoo_del", "yahoo_id", yahoo.getID());
		assertNull(find(ebif().getYahoos(), "yahoo_id", yahoo.getID()));
	}

	@Test
	public void skinsAreInstalledAndRemovedAndTheLogoChanged() throws Exception {
		WebClient admin = WebClient.login("-100");
		String id = "t" + System.nanoTime();
		java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip);
		// The skin zip is built in memory with one entry, id/skin.properties, naming the skin
		// "test".
		out.putNextEntry(new java.util.zip.ZipEntry(id + "/skin.properties"));
		out.write("skin.name=test\nskin.description=test\n".getBytes());
		out.close();
		String upload = "/prilavex/controller2?_clsid_=net.prilavex.applications.ebif.servlet.skin_upload";
		assertEquals(302, admin.upload(upload, "skin_file", id + ".zip", zip.toByteArray()).status);
		SkinService skins = (SkinService)EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject();
		assertEquals("test", skins.getSkin(id).getName().disp());
		assertTrue(admin.get("/prilavex/ebif/skin_manager.jsp").body.contains("skin_id=" + id));
		// This upload does not go through run, so its skin_dup result is read from the session
		// directly.
		admin.upload(upload, "skin_file", id + ".zip", zip.toByteArray());
		CommandResult r = (CommandResult)admin.session().getAttribute(CommandResult.SESSION_KEY);
		assertEquals("skin_dup", r.getAttribute("msg_id"));
		done(admin, "skin_del", "skin_id", id);
		// After skin_del, getSkin must throw NoSuchSkinException; fail() runs if it returns.
		try {
			skins.getSkin(id);
			fail(id);
		} catch (NoSuchSkinException e) {
		}

		java.io.File logo = new java.io.File(System.getProperty("net.prilavex.global.wwwroot"), "ebif/images/logo.gif");
		// The served logo is read first and written back in finally, so it is restored even when
		// an assertion fails.
		byte[] placeholder = java.nio.file.Files.readAllBytes(logo.toPath());
		try {
			byte[] gif = "GIF89a-new-logo".getBytes();
			WebClient.Response res = admin.upload("/prilavex/controller2?_clsid_=net.prilavex.applications.ebif.servlet.logo_upload",
					"logo_file", "logo.gif", gif);
			assertTrue(res.location, res.location.endsWith("/ebif/ebif_result.jsp"));
			assertEquals(new String(gif), new String(admin.get("/prilavex/ebif/images/logo.gif").bytes));
		} finally {
			java.nio.file.Files.write(logo.toPath(), placeholder);
		}
	}

	static String[] join(String[] form, String... pairs) {
		// The pairs come first, then the fixed form.
		String[] all = new String[form.length + pairs.length];
		System.arraycopy(pairs, 0, all, 0, pairs.length);
		System.arraycopy(form, 0, all, pairs.length, form.length);
		return all;
	}
}
