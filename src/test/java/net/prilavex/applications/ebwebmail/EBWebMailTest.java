/*
 * Runs the webmail and S/MIME commands inside the started program for two accounts made through
 * user_add, with the James server on port 25, SmimeServer and, in one test, a GreenMail POP3
 * server. Commands go through cmd (url-encoded, controller) or through form and send (multipart,
 * controller2). Outcomes are read from the redirect location, from the page HTML, and from state
 * fetched directly: mail boxes through webmail, accounts through accounts, James tables through
 * james. Mail one user sends reaches the other only after fetch runs FetchNewMail. The suffix s
 * keeps each account, address and subject unique to this run.
 */
package net.prilavex.applications.ebwebmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import james.James;
import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebwebmail.notifylet.EBWebMailNotifylet;
import net.prilavex.applications.ebwebmail.smime.SMIMEManager;
import net.prilavex.applications.ebwebmail.smime.SmimeServer;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The webmail jobs in the started program, between two users made by the organisation admin,
 * through the James stand-in (SMTP on 127.0.0.1:25), the S/MIME server (RMI on 9901) and a
 * GreenMail POP3 server (127.0.0.1:110): each command with the form its page sends, each page
 * read as the browser reads it.
 */
public class EBWebMailTest {

	/**
	 * There are two command packages: the plain webmail commands and the S/MIME ones, whose
	 * SendMail and SaveMail take multipart forms through controller2.
	 */
	static final String MAIL = "net.prilavex.applications.ebwebmail.servlet.";
	static final String SMIME = "net.prilavex.applications.ebwebmail.smime.servlet.";
	static final String PAGES = "/prilavex/ebwebmail/";

	static WebClient alice, bob;
	static String s, alice_id, bob_id, alice_addr, bob_addr;

	@BeforeClass
	public static void setUp() throws Exception {
		// The admin session is opened before the servers start and serves only the two user_add
		// calls.
		WebClient admin = WebClient.login("-100");
		try {
			James.start(25);
		} catch (RuntimeException e) {
			// one that the README's start left running serves as well
		}
		// Starts the S/MIME server in this JVM, before any S/MIME command runs.
		SmimeServer.main(new String[0]);
		// The base-36 text of nanoTime is shorter than decimal; for example, 1295 becomes zz.
		// Every principal, address and subject ends with it.
		s = Long.toString(System.nanoTime(), 36);
		alice_id = newUser(admin, "alice" + s, "alice" + s);
		bob_id = newUser(admin, "bob" + s, "bob" + s);
		alice = WebClient.login(alice_id);
		bob = WebClient.login(bob_id);
		// The addresses follow from the mail account given to user_add, as the first test asserts
		// for alice.
		alice_addr = "alice" + s + "@127.0.0.1";
		bob_addr = "bob" + s + "@127.0.0.1";
	}

	/** A person of the administrators' department and his mail account, as the admin adds them. */
	static String newUser(WebClient admin, String name, String mail_account) throws Exception {
		// ebwebmail_james_account names the local mail account to create for the user.
		admin.post("/prilavex/controller", "_clsid_", "net.prilavex.applications.ebif.servlet.user_add", "parent_id",
				"-1", "username", name, "principal", name, "employee_num", "", "sex", "male", "mobile", "",
				"ebwebmail_james_account", mail_account, "birthday_year", "1980", "birthday_month", "2", "birthday_day", "3",
				"join_date_year", "2004", "join_date_month", "5", "join_date_day", "6", "description", "", "email", "",
				"email2", "", "email3", "", "country", "", "province", "", "city", "", "address", "", "postcode", "",
				"phone", "", "phone2", "", "fax", "", "type", "normal");
		// The account is looked up by name after the post; no match means the add was refused, and
		// newUser gives null.
		net.prilavex.services.account.Account[] found = accounts().findAccountsByName(new EBString(name));
		return found.length == 0 ? null : found[0].getID();
	}

	static AccountService accounts() {
		return (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	}

	static EBWebMail webmail() {
		return (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
	}

	static WebClient.Response cmd(WebClient c, String clsid, String... pairs) throws Exception {
		return c.post("/prilavex/controller?_clsid_=" + clsid, pairs);
	}

	/** A multipart form through controller2, with one file (none when name is ""). */
	static WebClient.Response form(WebClient c, String clsid, String field, String name, byte[] content,
			String... pairs) throws Exception {
		// Each call is multipart with exactly one file field; send posts an empty name with empty
		// content when there is no attachment.
		return c.upload("/prilavex/controller2?_clsid_=" + clsid, field, name, content, pairs);
	}

	static WebClient.Response send(WebClient c, String... pairs) throws Exception {
		return form(c, SMIME + "SendMail", "attachment1", "", new byte[0], pairs);
	}

	static Map errors(WebClient c) throws Exception {
		// The commands put a map of error keys into the command result under EBWEBMAIL_EXCEPTION.
		// It must be read right after the failing post, because the next command replaces the
		// result.
		return (Map)((CommandResult)c.session().getAttribute(CommandResult.SESSION_KEY))
				.getAttribute("EBWEBMAIL_EXCEPTION");
	}

	/** The mail of the folder with that subject (or null), as the lists hold it. */
	static EBMail find(String user, String folder, String subject) {
		// Looks only at the first 100 mails of the folder and compares the displayed subject; the
		// run suffix in the subjects makes the first match the intended mail.
		EBMail[] mails = webmail().getMailBox(user).getFolder(folder).getMails(0, 100, null);
		for (int i = 0; i < mails.length; i++)
			if (mails[i].getSubject().disp().equals(subject))
				return mails[i];
		return null;
	}

	/** Fetches the local mailbox (what the unread mail link does) and gives that mail. */
	static EBMail fetch(WebClient c, String user, String subject) throws Exception {
		// FetchNewMail must redirect to read_mail.jsp, so the fetch has run before the inbox is
		// read.
		assertEquals(PAGES + "read_mail.jsp", c.get("/prilavex/controller?_clsid_=" + MAIL + "FetchNewMail").location);
		return find(user, "inbox", subject);
	}

	static Object james(String sql, String arg) throws Exception {
		Connection con = ((DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject())
				.getConnection("james");
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, arg);
			ResultSet rs = ps.executeQuery();
			// Gives the first column of the first row, or null when no row matches; the finally
			// block closes the connection.
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			con.close();
		}
	}

	@Test
	public void aNewUserGetsALocalMailboxAndSetsItsPassword() throws Exception {
		assertEquals(alice_addr, accounts().getAccountByID(alice_id).email.disp());
		// The webmail ADO maps the user ID to the local mail account given at creation.
		assertEquals("alice" + s, EBWebMail.getADO().selectAccountByUserID(alice_id));
		// Until the user sets a password, the James users row holds N/A as its hash.
		assertEquals("N/A", james("SELECT pwdHash FROM users WHERE username = ?", "alice" + s));
		// a mail account that is taken refuses the new user
		assertNull(newUser(WebClient.login("-100"), "carol" + s, "alice" + s));

		assertEquals(PAGES + "set_local_passwd.jsp", cmd(alice, MAIL + "SetLocalPassword", "password", "pw" + s)
				.location);
		assertTrue(alice.get(PAGES + "set_local_passwd.jsp").body.contains("本地邮箱密码已设置"));
		// digestString with SHA must equal the Base64 text of the SHA-1 digest over the ISO-8859-1
		// bytes. The comparison trims it, but the table must hold the untrimmed string exactly.
		String hash = EBMailUtil.digestString("pw" + s, "SHA");
		// The whole base64 text of the SHA digest, as James compares it.
		assertEquals(java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest
				.getInstance("SHA").digest(("pw" + s).getBytes("ISO-8859-1"))), hash.trim());
		assertEquals(hash, james("SELECT pwdHash FROM users WHERE username = ?", "alice" + s));
		// An empty password is refused, and the stored hash stays as it was.
		assertEquals(PAGES + "error.jsp", cmd(alice, MAIL + "SetLocalPassword", "password", "").location);
		assertEquals(hash, james("SELECT pwdHash FROM users WHERE username = ?", "alice" + s));
	}

	@Test
	public void mailWithAnAttachmentGoesFromOneUserToAnother() throws Exception {
		String subject = "你好" + s;
		assertTrue(alice.get(PAGES + "send_mail.jsp").body.contains(SMIME + "SendMail"));
		// the picker lists the company address book by letter
		assertTrue(alice.get(PAGES + "address_book.jsp?letter=b&type=public").body.contains(bob_addr));
		// The attachment's name and content are GBK, and the to and cc addresses carry display
		// names; priority 1 must reach the X-Priority header.
		WebClient.Response r = form(alice, SMIME + "SendMail", "attachment1", "附件.txt", "附件内容".getBytes("GBK"),
				"pop3_id", "0", "to", "\"鲍勃\" <" + bob_addr + ">", "cc", "\"爱丽丝\" <" + alice_addr + ">", "bcc", "",
				"subject", subject, "priority", "1", "message", "<p>正文" + s + "</p>");
		assertEquals(PAGES + "send_mail_ok.jsp", r.location);
		assertTrue(alice.get(PAGES + "outbox_list.jsp").body.contains(subject));

		// the webmail window opens on the unread mail, fetched from the mail server
		assertTrue(bob.get(PAGES).body.contains("FetchNewMail"));
		// Bob's inbox gets the mail only through fetch.
		EBMail mail = fetch(bob, bob_id, subject);
		assertNotNull(mail);
		assertTrue(bob.get(PAGES + "read_mail.jsp").body.contains(subject));
		assertTrue(bob.get(PAGES + "inbox.jsp").body.contains("inbox_list.jsp"));
		assertTrue(bob.get(PAGES + "inbox_list.jsp").body.contains(subject));
		r = bob.get(PAGES + "view_mail.jsp?mail_id=" + mail.getID());
		assertTrue(r.body.contains("正文" + s));
		assertTrue(r.body.contains(alice_addr));
		assertTrue(r.body.contains("附件.txt"));
		// Viewing the mail marks it read, so the unread list no longer shows it.
		assertFalse(bob.get(PAGES + "read_mail.jsp").body.contains(subject));
		// idx 0 is the first attachment; its bytes must come back exactly as sent.
		assertArrayEquals("附件内容".getBytes("GBK"),
				bob.get(PAGES + "download_atta.jsp?mail_id=" + mail.getID() + "&idx=0").bytes);
		// The stored source is parsed again to check that the subject, the cc display name and
		// X-Priority survived sending.
		MimeMessage source = new MimeMessage(Session.getInstance(new java.util.Properties()),
				webmail().getMailBox(bob_id).getMail(mail.getID()).getSourceStream());
		assertEquals(subject, source.getSubject());
		assertEquals("爱丽丝", ((InternetAddress)source.getRecipients(javax.mail.Message.RecipientType.CC)[0])
				.getPersonal());
		assertEquals("1", source.getHeader("X-Priority", null));
		assertTrue(bob.get(PAGES + "view_source.jsp?mail_id=" + mail.getID()).body.contains("X-Priority: 1"));
		// someone else's mail is not shown
		assertTrue(alice.get(PAGES + "view_mail.jsp?mail_id=" + mail.getID()).body.contains("mail not found"));

		// no recipient, or an unknown one, is refused; an unknown POP3 account sends as the user
		assertEquals(PAGES + "smime_error.jsp", send(alice, "to", "", "subject", "x").location);
		// Errors are keyed by name: a blank to gives ERROR_BLANK_RCIPIENT, and an unknown local
		// address gives ERROR_SENT_MAIL_FAIL below.
		assertTrue(errors(alice).containsKey("ERROR_BLANK_RCIPIENT"));
		assertEquals(PAGES + "smime_error.jsp", send(alice, "to", "nobody" + s + "@127.0.0.1", "subject", "x").location);
		assertTrue(errors(alice).containsKey("ERROR_SENT_MAIL_FAIL"));
		// a malformed address is refused, not left out while the mail goes to the others
		assertEquals(PAGES + "smime_error.jsp", send(alice, "to", "\"鲍勃\" <" + bob_addr, "cc", alice_addr, "subject",
				"x").location);
		// a chosen document that cannot go along is told, and the mail is not sent without it
		assertEquals(PAGES + "smime_error.jsp", send(alice, "to", bob_addr, "subject", "x", "ebdocument", "999999999")
				.location);
		// The plain SendMail command answers an empty to with error.jsp rather than
		// smime_error.jsp.
		assertEquals(PAGES + "error.jsp", form(alice, MAIL + "SendMail", "attachment1", "", new byte[0], "to", "")
				.location);
		// The pop3_id names no account, so the mail goes out from the user's own address. The
		// sender on bob's copy is the username in quotes, then the local address.
		assertEquals(PAGES + "send_mail_ok.jsp", form(alice, MAIL + "SendMail", "attachment1", "", new byte[0],
				"pop3_id", "999999999", "to", bob_addr, "subject", "再见" + s).location);
		assertEquals("\"alice" + s + "\" <" + alice_addr + ">", fetch(bob, bob_id, "再见" + s).getSender().disp());
	}

	@Test
	public void draftsAreSavedAndEditedAgain() throws Exception {
		String subject = "草稿" + s;
		assertEquals(PAGES + "save_mail_ok.jsp", form(alice, SMIME + "SaveMail", "attachment1", "a.txt",
				"abc".getBytes(), "to", bob_addr, "subject", subject, "message", "初稿").location);
		// SaveMail leaves the new draft's ID in the command result; the next save passes it as
		// mail_id to replace that draft.
		String id = (String)((CommandResult)alice.session().getAttribute(CommandResult.SESSION_KEY))
				.getAttribute("EBWEBMAIL_NEWMAIL_ID");
		assertTrue(alice.get(PAGES + "draft_list.jsp").body.contains(subject));
		WebClient.Response r = alice.get(PAGES + "send_mail.jsp?mail_id=" + id);
		assertTrue(r.body.contains("初稿"));
		assertTrue(r.body.contains("a.txt"));

		// saved again, the draft replaces the old one and keeps the attachment chosen
		form(alice, SMIME + "SaveMail", "attachment1", "", new byte[0], "mail_id", id, "origin_atta", "0", "to",
				bob_addr, "subject", subject, "message", "二稿");
		// Exactly one draft has this subject, so the save replaced the old one instead of adding a
		// copy. origin_atta 0 kept its first attachment although that post uploaded no file.
		EBMail[] drafts = webmail().getMailBox(alice_id).getFolder("draft").searhMail(new EBString(subject, "GBK"), false);
		assertEquals(1, drafts.length);
		EBMail draft = webmail().getMailBox(alice_id).getMail(drafts[0].getID());
		assertEquals("二稿", draft.getMessage().disp());
		assertEquals("a.txt", draft.getAttachment(0).getFileName().disp());
		// a copy that cannot be stored (a subject too long for its column) leaves the draft in place
		form(alice, SMIME + "SaveMail", "attachment1", "", new byte[0], "mail_id", draft.getID(), "to", bob_addr,
				"subject", "长".repeat(130), "message", "三稿");
		// The failed save leaves the second text in place.
		assertEquals("二稿", webmail().getMailBox(alice_id).getMail(draft.getID()).getMessage().disp());
	}

	@Test
	public void mailsAreSearchedMovedAndDeleted() throws Exception {
		String subject = "搜索" + s;
		// An empty pop3_id sends from the user's own account.
		send(alice, "pop3_id", "", "to", bob_addr, "subject", subject, "message", "全文" + s + "词");
		EBMail mail = fetch(bob, bob_id, subject);
		String id = mail.getID();

		// headers_only 1 searches headers only, so the subject keyword matches. With 0 the body
		// word matches too, and with 1 again the body word finds nothing.
		assertEquals(PAGES + "search_result.jsp", cmd(bob, MAIL + "SearchMail", "keyword", "搜索" + s, "folder",
				"inbox", "headers_only", "1").location);
		assertTrue(bob.get(PAGES + "search_result.jsp").body.contains(subject));
		cmd(bob, MAIL + "SearchMail", "keyword", "全文" + s, "folder", "inbox", "headers_only", "0");
		assertTrue(bob.get(PAGES + "search_result.jsp").body.contains(subject));
		cmd(bob, MAIL + "SearchMail", "keyword", "全文" + s, "folder", "inbox", "headers_only", "1");
		assertFalse(bob.get(PAGES + "search_result.jsp").body.contains(subject));
		// An empty keyword is refused, and the error page asks for it.
		assertEquals(PAGES + "error.jsp", cmd(bob, MAIL + "SearchMail", "keyword", "", "folder", "inbox").location);
		assertTrue(bob.get(PAGES + "error.jsp").body.contains("请填写"));
		// the search index leads to the mail
		String url = new net.prilavex.applications.ebwebmail.indexlet.EBWebMailIndexlet().getURLFromID(id);
		// The indexlet turns a mail ID into the page URL that the search index links to; bob opens
		// it and sees the body.
		assertTrue(bob.get(url).body.contains("全文" + s));

		// Moving to trash takes the mail out of the inbox list, and a search with folder trash
		// still finds it.
		cmd(bob, MAIL + "MoveMail", "mail_id", id, "dest_folder", "trash");
		assertTrue(bob.get(PAGES + "trash_list.jsp").body.contains(subject));
		assertTrue(bob.get(PAGES + "trash.jsp").body.contains("trash_list.jsp"));
		assertFalse(bob.get(PAGES + "inbox_list.jsp").body.contains(subject));
		cmd(bob, MAIL + "SearchMail", "keyword", "全文" + s, "folder", "trash", "headers_only", "0");
		assertTrue(bob.get(PAGES + "search_result.jsp").body.contains(subject));
		// another user's mail is neither moved nor deleted
		assertEquals(PAGES + "error.jsp", cmd(alice, MAIL + "MoveMail", "mail_id", id, "dest_folder", "inbox").location);
		assertEquals(PAGES + "error.jsp", cmd(alice, MAIL + "DeleteMail", "mail_id", id).location);
		// Deleting from trash removes it from the trash list.
		cmd(bob, MAIL + "DeleteMail", "mail_id", id);
		assertFalse(bob.get(PAGES + "trash_list.jsp").body.contains(subject));
	}

	@Test
	public void pop3AccountsAreKeptAndFetched() throws Exception {
		// Binds POP3 on port 110 for this test only; the finally block stops it even when an
		// assertion fails.
		GreenMail pop3 = new GreenMail(new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3));
		pop3.start();
		try {
			MimeMessage outside = new MimeMessage(Session.getInstance(new java.util.Properties()));
			outside.setFrom(new InternetAddress("carol@example.com", "卡罗尔", "gb2312"));
			outside.setSubject("外面" + s, "gb2312");
			outside.setText("POP3正文", "gb2312");
			outside.setHeader("Content-Transfer-Encoding", "8bit");
			// one with neither From nor Reply-To comes first and does not stop the fetch of the next
			MimeMessage anonymous = new MimeMessage(Session.getInstance(new java.util.Properties()));
			anonymous.setSubject("无名" + s, "gb2312");
			anonymous.setText("", "gb2312");
			// The GreenMail user's login is bob<s> with password pw, and the POP3 account must use
			// that login to fetch.
			GreenMailUser pop3_user = pop3.setUser("bob@example.com", "bob" + s, "pw");
			pop3_user.deliver(anonymous);
			pop3_user.deliver(outside);

			// A request with only the address is refused with error.jsp.
			assertEquals(PAGES + "error.jsp", cmd(bob, MAIL + "AddPOP3Account", "address", "bob@example.com")
					.location);
			// The account is added first with a wrong login, x<s>; the modify below sets bob<s>,
			// which the fetch needs.
			assertEquals(PAGES + "pop3_list.jsp", cmd(bob, MAIL + "AddPOP3Account", "disp_name", "外部", "address",
					"bob@example.com", "smtp_host", "127.0.0.1", "pop3_host", "127.0.0.1", "account", "x" + s,
					"password", "pw").location);
			// Bob's only POP3 account, hence index 0.
			String pop3_id = webmail().getUserPOP3Accounts(bob_id)[0].getPOP3ID();
			assertTrue(bob.get(PAGES + "pop3_list.jsp").body.contains("外部"));
			cmd(bob, MAIL + "ModifyPOP3Account", "pop3_id", pop3_id, "disp_name", "外部邮箱", "address",
					"bob@example.com", "smtp_host", "127.0.0.1", "pop3_host", "127.0.0.1", "account", "bob" + s,
					"password", "pw");
			assertEquals("bob" + s, webmail().getPOP3Account(pop3_id).getAccount());
			assertEquals("pw", webmail().getPOP3Account(pop3_id).getPassword());
			assertTrue(bob.get(PAGES + "pop3_list.jsp?pop3_id=" + pop3_id).body.contains("外部邮箱"));
			// another user's account is neither changed, removed nor sent from
			cmd(alice, MAIL + "ModifyPOP3Account", "pop3_id", pop3_id, "disp_name", "爱丽丝", "address", alice_addr,
					"smtp_host", "127.0.0.1", "pop3_host", "127.0.0.1", "account", "a" + s, "password", "pw");
			cmd(alice, MAIL + "DelPOP3Account", "pop3_id", pop3_id);
			// alice's modify and delete named bob's pop3_id, and the account still has bob's
			// login.
			assertEquals("bob" + s, webmail().getPOP3Account(pop3_id).getAccount());
			// alice's send with bob's pop3_id still goes out from alice's own address.
			send(alice, "pop3_id", pop3_id, "to", bob_addr, "subject", "冒用" + s);
			assertEquals("\"alice" + s + "\" <" + alice_addr + ">", find(alice_id, "outbox", "冒用" + s).getSender().disp());
			// sent as that account, a mail goes through its SMTP server, from its address
			assertEquals(PAGES + "send_mail_ok.jsp", send(bob, "pop3_id", pop3_id, "to", alice_addr, "subject",
					"代发" + s).location);
			// The account's SMTP host is the local James server, so alice can fetch the copy; its
			// sender is the POP3 account's address under its display name.
			assertEquals("\"外部邮箱\" <bob@example.com>", find(bob_id, "outbox", "代发" + s).getSender().disp());
			assertEquals("bob@example.com", new InternetAddress(fetch(alice, alice_id, "代发" + s).getSender().disp())
					.getAddress());

			// FetchPOP3Mail redirects at once; the loop below polls up to 100 times, 100 ms apart,
			// for the mail to appear in the inbox.
			assertEquals(PAGES + "pop3_mail.jsp", bob.get("/prilavex/controller?_clsid_=" + MAIL + "FetchPOP3Mail")
					.location);
			EBMail mail = null;
			for (int i = 0; i < 100 && mail == null; i++, Thread.sleep(100))
				mail = find(bob_id, "inbox", "外面" + s);
			assertNotNull(mail);
			// The gb2312 display name is decoded and kept with the address.
			assertEquals("\"卡罗尔\" <carol@example.com>", mail.getSender().disp());
			assertTrue(bob.get(PAGES + "view_mail.jsp?mail_id=" + mail.getID()).body.contains("POP3正文"));
			// its source shows the text as it came, in gb2312 8bit
			assertTrue(bob.get(PAGES + "view_source.jsp?mail_id=" + mail.getID()).body.contains("POP3正文"));
			assertEquals(0, pop3.getReceivedMessages().length);

			cmd(bob, MAIL + "DelPOP3Account", "pop3_id", pop3_id);
			// Deleting the account leaves bob with no POP3 account.
			assertEquals(0, webmail().getUserPOP3Accounts(bob_id).length);
			// a mail fetched is known by its number on the server, which the next run's server gives again
			cmd(bob, MAIL + "DeleteMail", "mail_id", mail.getID(), "mail_id", find(bob_id, "inbox", "无名" + s).getID());
		} finally {
			pop3.stop();
		}
	}

	@Test
	public void thePortletAndTheNotifyletShowNewMail() throws Exception {
		String subject = "门户" + s;
		send(alice, "to", bob_addr, "subject", subject);
		EBWebMailNotifylet notify = null;
		// The webmail notifylet is taken from those EBIF holds; if none is registered, notify
		// stays null and the next call fails.
		for (Iterator i = ((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject())
				.NotifyletIterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof EBWebMailNotifylet)
				notify = (EBWebMailNotifylet)o;
		}
		// the notifylet fetches the new mail first
		notify.setEBIFContext((EBIFContext)bob.session().getAttribute(EBIFContext.EBIF_SESSION_NAME));
		String text = notify.toString();
		assertNotNull(find(bob_id, "inbox", subject));
		// The expected count is the inbox's new mails after the fetch, not a fixed number, since
		// earlier tests can leave unread mail for bob.
		int unread = webmail().getMailBox(bob_id).getFolder("inbox").getNewMails(null).length;
		assertTrue(text, text.endsWith("(<font color=\"red\">" + unread + "</font>)"));

		// A portal with one frame holding only the webmail portlet, built from XML so the test
		// needs no stored layout.
		PortletController pc = ((PortletService)EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet")
				.getEBObject()).getPortletController(new StringReader("<portal><frame><name>m</name><layout>100</layout>"
				+ "<portlets><portlet><class>net.prilavex.applications.ebwebmail.portlet.EBWebMailPortlet</class>"
				+ "<parameter><name>display_count</name><value>20</value></parameter>"
				+ "<position><x>1</x><y>1</y></position></portlet></portlets></frame></portal>"));
		// The same controller answers for whichever user is set: bob sees the subject, alice does
		// not.
		pc.setUserID(bob_id);
		assertTrue(pc.getPortletFrame(0).getContent().indexOf(subject) > 0);
		pc.setUserID(alice_id);
		assertFalse(pc.getPortletFrame(0).getContent().indexOf(subject) > 0);
	}

	static X509Certificate certificate(String subject, KeyPair key, String issuer, PrivateKey signer)
			throws Exception {
		// The certificate is valid from a minute ago for one day, so it is in range when used at
		// once; the nanoTime serial differs on each call.
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name(issuer),
				BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - 60000L),
				new Date(System.currentTimeMillis() + 86400000L), new X500Name(subject), key.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
	}

	/** A PKCS#12 keystore of the address, its certificate issued by the CA. */
	static byte[] keystore(String addr, KeyPair ca, X509Certificate ca_cert, X509Certificate[] cert)
			throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair key = gen.generateKeyPair();
		// The certificate goes back through cert[0]. Its subject carries EmailAddress, which the
		// import compares with the address the user gives.
		cert[0] = certificate("EmailAddress=" + addr + ", CN=" + addr, key, "CN=CA" + s, ca.getPrivate());
		KeyStore p12 = KeyStore.getInstance("pkcs12");
		p12.load(null, null);
		// The chain is the user's certificate, then the CA's; the entry and the keystore share the
		// password pw.
		p12.setKeyEntry("key", key.getPrivate(), "pw".toCharArray(), new Certificate[] { cert[0], ca_cert });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p12.store(out, "pw".toCharArray());
		return out.toByteArray();
	}

	@Test
	public void signedAndEncryptedMailIsReadVerifiedAndDecrypted() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair ca = gen.generateKeyPair();
		// Self-signed: the subject and the issuer are the same name, signed with the CA's own key.
		X509Certificate ca_cert = certificate("CN=CA" + s, ca, "CN=CA" + s, ca.getPrivate());
		X509Certificate[] alice_cert = new X509Certificate[1], bob_cert = new X509Certificate[1];
		byte[] alice_p12 = keystore(alice_addr, ca, ca_cert, alice_cert);
		byte[] bob_p12 = keystore(bob_addr, ca, ca_cert, bob_cert);
		// as if the CA were in $home/certs when the program started
		SMIMEManager.trustedCertificate.add(ca_cert);
		try {
			// with neither her key nor his certificate, each of the two reasons is told
			assertEquals(PAGES + "smime_error.jsp", send(alice, "to", bob_addr, "subject", "x", "smime_sign", "1",
					"smime_encrypt", "1").location);
			String reasons = alice.get(PAGES + "smime_error.jsp").body;
			assertTrue(reasons, reasons.contains("签名失败") && reasons.contains("加密失败"));
			// a wrong keystore password, or an address that is not the certificate's, is refused
			assertEquals(PAGES + "smime_error.jsp", form(alice, SMIME + "ImportPersonalKeystore", "personal_cert",
					"a.p12", alice_p12, "personal_emailaddr", alice_addr, "personal_password", "wrong").location);
			// alice's keystore given with bob's address fails with
			// ERROR_SMIME_EMAILADDRESS_NOTMATCH.
			assertEquals(PAGES + "smime_error.jsp", form(alice, SMIME + "ImportPersonalKeystore", "personal_cert",
					"a.p12", alice_p12, "personal_emailaddr", bob_addr, "personal_password", "pw").location);
			assertTrue(errors(alice).containsKey("ERROR_SMIME_EMAILADDRESS_NOTMATCH"));
			assertTrue(alice.get(PAGES + "smime_error.jsp").body.contains("ERROR_SMIME_EMAILADDRESS_NOTMATCH"));
			assertEquals(PAGES + "smime/cert_personal_list.jsp", form(alice, SMIME + "ImportPersonalKeystore",
					"personal_cert", "a.p12", alice_p12, "personal_emailaddr", alice_addr, "personal_password", "pw")
					.location);
			assertTrue(alice.get(PAGES + "smime/cert_personal_list.jsp").body.contains(alice_addr));
			// bob imports his own keystore so that his copy of the encrypted mail can be
			// decrypted.
			form(bob, SMIME + "ImportPersonalKeystore", "personal_cert", "b.p12", bob_p12, "personal_emailaddr",
					bob_addr, "personal_password", "pw");
			// alice stores bob's certificate to encrypt to him, and her own next so the cc copy to
			// herself can be encrypted as well.
			assertEquals(PAGES + "smime/cert_other_list.jsp", form(alice, SMIME + "ImportOtherCertificate",
					"other_cert", "b.cer", bob_cert[0].getEncoded(), "other_emailaddr", bob_addr).location);
			assertTrue(alice.get(PAGES + "smime/cert_other_list.jsp").body.contains(bob_addr));
			form(alice, SMIME + "ImportOtherCertificate", "other_cert", "a.cer", alice_cert[0].getEncoded(),
					"other_emailaddr", alice_addr);

			// signed
			assertEquals(PAGES + "send_mail_ok.jsp", send(alice, "to", bob_addr, "subject", "签名" + s, "message",
					"签名正文", "smime_sign", "1").location);
			EBMail mail = fetch(bob, bob_id, "签名" + s);
			assertTrue(mail.isSigned());
			WebClient.Response r = bob.get(PAGES + "view_mail.jsp?mail_id=" + mail.getID());
			assertTrue(r.body.contains("签名正文"));
			assertTrue(r.body.contains("签名已验证"));

			// encrypted: each recipient gets the copy for his own key
			assertEquals(PAGES + "send_mail_ok.jsp", send(alice, "to", bob_addr, "cc", alice_addr, "subject", "加密" + s,
					"message", "机密" + s, "smime_encrypt", "1", "smime_sign", "1").location);
			// No certificate is stored for this address, so encryption fails with
			// ERROR_SMIME_CERTIFICATE_NOT_FOUND.
			assertEquals(PAGES + "smime_error.jsp", send(alice, "to", "administrator@localhost", "subject", "x",
					"smime_encrypt", "1").location);
			assertTrue(errors(alice).containsKey("ERROR_SMIME_CERTIFICATE_NOT_FOUND"));
			// a certificate that only another user imported does not serve
			assertEquals(PAGES + "smime_error.jsp", send(bob, "to", alice_addr, "subject", "x", "smime_encrypt", "1")
					.location);
			mail = fetch(bob, bob_id, "加密" + s);
			assertTrue(mail.isEncrypted());
			// Only one matching mail is in bob's inbox: the copy made for his key.
			assertEquals(1, webmail().getMailBox(bob_id).getFolder("inbox").searhMail(new EBString("加密" + s, "GBK"),
					false).length);
			r = bob.get(PAGES + "view_mail.jsp?mail_id=" + mail.getID());
			assertTrue(r.body.contains("机密" + s));
			assertTrue(r.body.contains("已解密"));
			// alice's cc copy decrypts with her own key.
			assertTrue(alice.get(PAGES + "view_mail.jsp?mail_id=" + fetch(alice, alice_id, "加密" + s).getID()).body
					.contains("机密" + s));

			// a signer no trusted authority vouches for is not accepted
			SMIMEManager.trustedCertificate.remove(ca_cert);
			// With the CA no longer trusted, the same view shows the failure text instead.
			assertTrue(bob.get(PAGES + "view_mail.jsp?mail_id=" + mail.getID()).body.contains("无法解密或验证"));

			String cert_id = webmail().getSMIMEManager().getOtherCertificateResult(alice_id).getPageObjects()[0]
					.getColumn("cert_id");
			// another user's certificate is neither removed nor exported
			bob.post(PAGES + "smime/cert_other_manager.jsp", "op", "del", "cert_id", cert_id);
			// bob's delete named alice's certificate, and her count of two is unchanged.
			assertEquals(2, webmail().getSMIMEManager().getOtherCertificateResult(alice_id).getResultCount());
			// bob's export gets only the redirect back to the list.
			assertEquals("cert_other_list.jsp", bob.post(PAGES + "smime/cert_other_manager.jsp",
					"op", "export", "cert_id", cert_id).location);
			assertEquals("cert_other_list.jsp", alice.post(PAGES + "smime/cert_other_manager.jsp",
					"op", "del", "cert_id", cert_id).location);
			// alice's own delete takes one of her two certificates away.
			assertEquals(1, webmail().getSMIMEManager().getOtherCertificateResult(alice_id).getResultCount());
			cert_id = webmail().getSMIMEManager().getPersonalKeystoreResult(alice_id).getPageObjects()[0]
					.getColumn("cert_id");
			// another user's keystore is not removed
			cmd(bob, SMIME + "DeletePersonalKeystore", "cert_id", cert_id);
			// bob's delete of alice's keystore leaves it listed; alice's own delete below removes
			// it.
			assertTrue(alice.get(PAGES + "smime/cert_personal_list.jsp").body.contains(alice_addr));
			cmd(alice, SMIME + "DeletePersonalKeystore", "cert_id", cert_id);
			assertFalse(alice.get(PAGES + "smime/cert_personal_list.jsp").body.contains(alice_addr));
		} finally {
			// Removed again in finally, so a failure leaves no trusted CA in the shared static set
			// for other tests.
			SMIMEManager.trustedCertificate.remove(ca_cert);
		}
	}
}
