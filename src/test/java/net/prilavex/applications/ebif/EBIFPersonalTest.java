/*
 * Drives the personal pages of the ebif web application end to end through WebClient sessions,
 * then checks what was stored through the services directly: account details and password,
 * signatures, per-user application logins, personal and public address book entries, indexed and
 * external search, help pages and logout. Each test makes its own user with newUser from the
 * "-100" login and ends every name with System.nanoTime, so entries left by earlier runs are not
 * matched by find or contactNamed. Commands go through run and done from EBIFAdminTest. ctx reads
 * the EBIFContext held in the client's session, which the signature, application and search tests
 * take the login ID and search results from.
 */
package net.prilavex.applications.ebif;

import static net.prilavex.applications.ebif.EBIFAdminTest.accounts;
import static net.prilavex.applications.ebif.EBIFAdminTest.done;
import static net.prilavex.applications.ebif.EBIFAdminTest.ebif;
import static net.prilavex.applications.ebif.EBIFAdminTest.find;
import static net.prilavex.applications.ebif.EBIFAdminTest.join;
import static net.prilavex.applications.ebif.EBIFAdminTest.lastLog;
import static net.prilavex.applications.ebif.EBIFAdminTest.newUser;
import static net.prilavex.applications.ebif.EBIFAdminTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.servlet.PRSearch;
import net.prilavex.services.account.Account;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.addrbook.AddressBook;
import net.prilavex.services.addrbook.ContactEntry;
import net.prilavex.services.index.Index;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

/**
 * What every user does for himself: his details and password, signatures, logins to the
 * enterprise applications, address books, search, help and logout.
 */
public class EBIFPersonalTest {

	static final String[] BIRTHDAY = { "birthday_year", "1981", "birthday_month", "7", "birthday_day", "8" };

	@Test
	public void userChangesDetailsAndPassword() throws Exception {
		String s = String.valueOf(System.nanoTime());
		Account user = newUser(WebClient.login("-100"), "d" + s);
		WebClient client = WebClient.login(user.getID());
		assertEquals(200, client.get("/prilavex/ebif/self_info_mod.jsp").status);
		String[] details = EBIFAdminTest.person("city", "Lhasa");
		// A non-numeric birthday year must be refused with the date_err message. The valid details
		// then save with no exception, and the city reads back from the account service.
		run(client, "self_user_mod", "/ebif/ebif_result.jsp?msg_id=date_err&no_close=1&show_back=self_info_mod.jsp",
				join(details, "birthday_year", "x"));
		assertNull(run(client, "self_user_mod", "/ebif/ebif_result.jsp?no_close=1&show_back=self_config.jsp", details).getAttribute("exception"));
		assertEquals("Lhasa", accounts().getAccountByID(user.getID()).city.disp());

		// Two different passwords are refused with userapp_pass, the same message the
		// application-login form gives for a mismatch.
		run(client, "self_cwd", "/ebif/ebif_result.jsp?msg_id=userapp_pass&no_close=1&show_back=self_change_pass.jsp",
				"password", "a", "password2", "b");
		assertNull(run(client, "self_cwd", "/ebif/ebif_result.jsp?no_close=1&show_back=self_config.jsp", "password", "pw" + s,
				"password2", "pw" + s).getAttribute("exception"));
		// authorize returns the user's ID for the login name and new password only if the change
		// was really stored.
		assertEquals(user.getID(), accounts().getAuthorization().authorize(new EBString("d" + s), "pw" + s));
	}

	@Test
	public void signaturesAreKept() throws Exception {
		String s = String.valueOf(System.nanoTime());
		WebClient client = WebClient.login(newUser(WebClient.login("-100"), "s" + s).getID());
		String me = ctx(client).getLoginAccountID();
		assertEquals(200, client.get("/prilavex/ebif/sign_new.jsp").status);
		// A blank name and content are refused with sign_name.
		run(client, "signature_add", "/ebif/ebif_result.jsp?msg_id=sign_name", "name", "", "content", "");
		done(client, "signature_add", "name", "n" + s, "content", "\u6b64\u81f4");
		Signature sign = (Signature)find(ebif().getSignatureManager(me).getSignatures(), "name", "n" + s);
		// The content is compared with the escaped text, so the non-ASCII characters must survive
		// the form post unchanged.
		assertEquals("\u6b64\u81f4", sign.content.disp());
		assertEquals(200, client.get("/prilavex/ebif/sign_mod.jsp?signature_id=" + sign.getID()).status);
		run(client, "signature_mod", "/ebif/ebif_result.jsp?msg_id=sign_name", "signature_id", sign.getID(),
				"name", "", "content", "");
		done(client, "signature_mod", "signature_id", sign.getID(), "name", "m" + s, "content", "c");
		assertEquals("m" + s, ebif().getSignatureManager(me).getSignatureByID(sign.getID()).name.disp());
		// signature_set makes this signature the user's default, which getDefaultSign reports by
		// ID.
		run(client, "signature_set", "/ebif/sign_manager.jsp", "signature_id", sign.getID());
		assertEquals(sign.getID(), ebif().getDefaultSign(me));
		assertTrue(client.get("/prilavex/ebif/sign_manager.jsp").body.contains("m" + s));
		// The delete page must carry the ID as a form value for the signature_del that follows.
		assertTrue(client.get("/prilavex/ebif/sign_del.jsp?signature_id=" + sign.getID()).body
				.contains("value=\"" + sign.getID() + "\""));
		done(client, "signature_del", "signature_id", sign.getID());
		assertNull(find(ebif().getSignatureManager(me).getSignatures(), "signature_id", sign.getID()));
	}

	@Test
	public void applicationLoginsAreGenerated() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		// Fields shared by all three application types; join adds name, type and status for each
		// type.
		String[] common = { "description", "", "icon_url", "app.gif", "http_method", "1", "http_url",
				"http://127.0.0.1/login", "user_field", "uf", "pass_field", "pf", "extra_param", "", "server", "notes",
				"login_page", "/names.nsf", "dest_page", "/mail.nsf", "tsc_server", "tsc", "domain", "dom", "program",
				"", "workdir", "" };
		// pages[type - 1] is the login page checked for each type, e.g. type 2 is checked on
		// applogin_notes.jsp.
		String[] pages = { "applogin_smart.jsp", "applogin_notes.jsp", "applogin_tsc.jsp" };
		WebClient client = WebClient.login(newUser(admin, "a" + s).getID());
		String me = ctx(client).getLoginAccountID();
		assertEquals(200, client.get("/prilavex/ebif/user_app_new.jsp").status);
		// No application is chosen here, but the mismatched passwords still lead to the
		// userapp_pass message.
		run(client, "userapp_add", "/ebif/ebif_result.jsp?msg_id=userapp_pass", "application_id", "",
				"login_user", "lu", "login_pass", "a", "login_pass2", "b");
		for (int type = 1; type <= 3; type++) {
			// The "-100" client adds an enabled application of each type, which is then found by
			// its unique name.
			done(admin, "application_add", join(common, "name", "t" + type + s, "type", "" + type, "status", "true"));
			Application app = (Application)find(ebif().getApplications(), "name", "t" + type + s);
			done(client, "userapp_add", "application_id", app.getID(), "login_user", "lu" + type, "login_pass",
					"lp" + type, "login_pass2", "lp" + type);
			UserApplication uapp = (UserApplication)find(ebif().getUserApplicationManager(me).getUserApplications(),
					"application_id", app.getID());
			String page = client.get("/prilavex/ebif/" + pages[type - 1] + "?userapp_id=" + uapp.getID()).body;
			assertTrue(page, page.contains("lu" + type));
		}
		// lu1 belongs to the type 1 application, so the smart login page applies, and the later
		// application_mod keeps type 1 and the name t1 plus the suffix.
		UserApplication uapp = (UserApplication)find(ebif().getUserApplicationManager(me).getUserApplications(),
				"login_user", "lu1");
		assertTrue(client.get("/prilavex/ebif/applogin_smart.jsp?userapp_id=" + uapp.getID()).body
				.contains("http://127.0.0.1/login"));
		// A non-ASCII password must come back unescaped as the value of the field named by
		// pass_field, here pf.
		done(client, "userapp_mod", "userapp_id", uapp.getID(), "login_user", "lx", "login_pass", "\u5bc6\u7801p",
				"login_pass2", "\u5bc6\u7801p");
		assertEquals("lx", ebif().getUserApplicationManager(me).getUserApplicationByID(uapp.getID()).loginUser);
		assertTrue(client.get("/prilavex/ebif/applogin_smart.jsp?userapp_id=" + uapp.getID()).body
				.contains("name=\"pf\" value=\"\u5bc6\u7801p\""));
		// Setting status to false disables the application, so its login page redirects to
		// app_deny instead of rendering.
		done(admin, "application_mod", join(common, "application_id", uapp.getApplicationID(), "name", "t1" + s,
				"type", "1", "status", "false"));
		assertTrue(client.get("/prilavex/ebif/applogin_smart.jsp?userapp_id=" + uapp.getID()).location
				.endsWith("ebif_result.jsp?msg_id=app_deny"));
		done(client, "userapp_del", "userapp_id", uapp.getID());
		assertNull(find(ebif().getUserApplicationManager(me).getUserApplications(), "userapp_id", uapp.getID()));
	}

	/**
	 * Builds form pairs with an empty value for each of the 29 contact fields (58 entries)
	 * followed by the given pairs through join, so every addr_add or addr_mod post carries every
	 * field the form has.
	 */
	static String[] contact(String... pairs) {
		String[] fields = { "lastname", "firstname", "nickname", "email", "email2", "email3", "home_street",
				"home_city", "home_province", "home_country", "home_postcode", "home_phone", "mobile", "home_fax",
				"personalweb", "company", "department", "office", "jobtitle", "business_street", "business_city",
				"business_province", "business_country", "business_postcode", "business_phone", "business_fax",
				"business_web", "label", "memo" };
		String[] all = new String[fields.length * 2];
		for (int i = 0; i < fields.length; i++) {
			all[2 * i] = fields[i];
			all[2 * i + 1] = "";
		}
		return join(all, pairs);
	}

	/**
	 * Looks up a contact through the address book service for the given owner, which is set on the
	 * book before the lookup. It returns the first entry matching the display name, or null when
	 * none matches.
	 */
	static ContactEntry contactNamed(String owner, String name) throws Exception {
		AddressBook book = (AddressBook)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook").getEBObject();
		book.setBookOwner(owner);
		ContactEntry[] entries = book.getContactEntries(new EBString(name));
		return entries.length == 0 ? null : entries[0];
	}

	@Test
	public void addressBooksAreKept() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		Account user = newUser(admin, "b" + s);
		WebClient client = WebClient.login(user.getID());
		assertTrue(client.get("/prilavex/ebif/address_book_add.jsp?type=personal").body.contains("addr_add"));
		// An empty display name is refused with addr_name.
		run(client, "addr_add", "/ebif/ebif_result.jsp?msg_id=addr_name", contact("type", "personal", "displayname", ""));
		done(client, "addr_add", contact("type", "personal", "displayname", "x" + s, "email", "x@example.com"));
		ContactEntry ce = contactNamed(user.getID(), "x" + s);
		assertEquals("x@example.com", ce.getEmail().disp());
		assertTrue(client.get("/prilavex/ebif/address_book.jsp?type=personal&letter=search&keyword=x" + s).body
				.contains("x" + s));
		// The entry's ID as a string is the addr_id for the edit and delete requests.
		String key = ce.getID().toString();
		assertTrue(client.get("/prilavex/ebif/address_book_mod.jsp?type=personal&addr_id=" + key)
				.body.contains("value=\"x@example.com\""));
		done(client, "addr_mod", contact("type", "personal", "addr_id", key, "displayname", "x" + s,
				"email", "y@example.com"));
		assertEquals("y@example.com", contactNamed(user.getID(), "x" + s).getEmail().disp());
		assertEquals(200, client.get("/prilavex/ebif/address_book_del.jsp?type=personal&account_id=" + user.getID()
				+ "&addr_id=" + URLEncoder.encode(key)).status);
		done(client, "addr_del", "type", "personal", "addr_id", key);
		assertNull(contactNamed(user.getID(), "x" + s));

		// An ordinary user adding a public entry gets a NotPermittedException, while the "-100"
		// client succeeds. Public entries are looked up under owner "-1".
		assertTrue(run(client, "addr_add", "/ebif/ebif_result.jsp?rp=1", contact("type", "public", "displayname", "p" + s))
				.getAttribute("exception") instanceof NotPermittedException);
		done(admin, "addr_add", contact("type", "public", "displayname", "p" + s));
		ce = contactNamed("-1", "p" + s);
		// Adding a public entry writes a log line naming it, and the start of that line's text is
		// checked.
		assertTrue(lastLog("p" + s).startsWith("\u6dfb\u52a0[\u516c\u53f8]\u901a\u8baf\u5f55"));
		done(admin, "addr_del", "type", "public", "addr_id", ce.getID().toString());
		assertNull(contactNamed("-1", "p" + s));
	}

	@Test
	public void searchFindsIndexedTextAndFollowsSearchLinks() throws Exception {
		WebClient client = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		String indexlet = "net.prilavex.applications.ebdocument.EBDocIndexlet";
		// The entry goes straight into the index service under the document indexlet, with "-100"
		// as its account. The finally block removes it whatever the assertions do.
		Index index = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
		index.doIndex("k" + s, indexlet, new EBString("kw" + s), new Date(), new EBString("body kw" + s), "-100");
		try {
			// An empty keyword leaves no _search_result_ in the context. A match stores a PRSearch
			// whose count is 1.
			run(client, "search", "/ebif/search.jsp", "type", "lucene", "keyword", "");
			assertNull(ctx(client).getObject("_search_result_"));
			run(client, "search", "/ebif/search.jsp", "type", "lucene", "keyword", "kw" + s);
			assertEquals(1, ((PRSearch)ctx(client).getObject("_search_result_")).count);
			assertEquals(200, client.get("/prilavex/ebif/search.jsp").status);

			Date today = new Date();
			// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. The range
			// runs from today to 1 January of the next year, so the entry indexed today falls
			// inside it.
			String[] days = { "begin_year", "" + (today.getYear() + 1900), "begin_month", "" + (today.getMonth() + 1),
					"begin_day", "" + today.getDate(), "end_year", "" + (today.getYear() + 1901), "end_month", "1",
					"end_day", "1" };
			// The second type pair names the indexlet to search within: the right one finds the
			// entry, and another name finds none.
			run(client, "search", "/ebif/search.jsp", join(days, "type", "lucene_adv", "keyword", "kw" + s, "type", indexlet));
			assertEquals(1, ((PRSearch)ctx(client).getObject("_search_result_")).count);
			run(client, "search", "/ebif/search.jsp", join(days, "type", "lucene_adv", "keyword", "kw" + s, "type", "other"));
			assertEquals(0, ((PRSearch)ctx(client).getObject("_search_result_")).count);
		} finally {
			index.removeIndex("k" + s, indexlet);
		}

		// $key$ in the URL stands for the keyword, so searching "word" with type www| plus this
		// entry's ID must redirect to the URL with q=word. The entry is deleted in finally.
		done(client, "yahoo_add", "name", "y" + s, "url", "http://127.0.0.1/find?q=$key$", "use_flag", "on");
		Yahoo yahoo = (Yahoo)find(ebif().getYahoos(), "name", "y" + s);
		try {
			run(client, "search", "http://127.0.0.1/find?q=word", "type", "www|" + yahoo.getID(), "keyword", "word");
		} finally {
			done(client, "yahoo_del", "yahoo_id", yahoo.getID());
		}
	}

	/**
	 * Returns the EBIFContext kept in the client's session under EBIF_SESSION_NAME. The logout
	 * test shows this attribute is null once the session is logged out.
	 */
	static EBIFContext ctx(WebClient client) throws Exception {
		return (EBIFContext)client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME);
	}

	@Test
	public void helpPagesAreShown() throws Exception {
		WebClient client = WebClient.login("-100");
		String ns = "net.prilavex.applications.ebif";
		// Index links to the tree for the same node, the tree links to the child node app_man, and
		// viewing that node redirects to help.jsp with the node's last part as id.
		assertTrue(client.get("/prilavex/ebif/help_index.jsp?node=" + ns).body.contains("help_tree.jsp?node=" + ns));
		assertTrue(client.get("/prilavex/ebif/help_tree.jsp?node=" + ns).body.contains("help_index.jsp?node=" + ns + ".app_man"));
		assertTrue(client.get("/prilavex/ebif/help_view.jsp?node=" + ns + ".app_man").location
				.endsWith("/prilavex/ebif/help.jsp?id=app_man"));
		assertEquals(200, client.get("/prilavex/ebif/help.jsp?id=app_man").status);
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		WebClient client = WebClient.login("-100");
		// Logout removes the context from the session, so the index page then sends the top frame
		// to login.jsp. A second logout, with no context left, still ends at login.jsp.
		run(client, "logout", "/ebif/login.jsp");
		assertNull(client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME));
		assertTrue(client.get("/prilavex/ebif/index.jsp").body.contains("/prilavex/ebif/login.jsp\" target=\"_top\""));
		// The log line written for the logout names the account in brackets.
		assertTrue(lastLog("[admin]").startsWith("\u7528\u6237[admin]\u6ce8\u9500"));
		run(client, "logout", "/ebif/login.jsp");
	}
}
