/*
 * Exercises the documents application end to end: controller commands are posted with the same
 * fields the pages send, redirects and session error messages are checked, and the live
 * EBDocument, ACL, index, account and database services confirm the outcome. Setup logs in the
 * administrator, makes a base folder for this run and a plain user through the organisation
 * commands, in that order, because newUser posts as the administrator. Helpers wrap each step: cmd
 * clears the session error before posting so error() reports only the latest command, folder and
 * upload look the new item up by name to get its id, and lastLog reads the operation log directly.
 */
package net.prilavex.applications.ebdocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Properties;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.servlet.LangConst;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.index.Index;
import net.prilavex.services.index.SearchResult;
import net.prilavex.services.portlet.PortletContext;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The documents jobs in the started program: each command through the controller with the form
 * the pages send, as the administrator or as a user made by the organisation admin.
 */
public class EBDocumentTest {

	/**
	 * Where commands redirect: CLOSE on success, INVALID for missing or bad parameters, DENY when
	 * the ACL refuses; SEARCH is the result page that is posted to directly.
	 */
	static final String CLOSE = "/prilavex/ebdocument/close.jsp";
	static final String INVALID = "/prilavex/ebdocument/invalid_params.jsp";
	static final String DENY = "/prilavex/ebdocument/acl_deny.jsp";
	static final String SEARCH = "/prilavex/ebdocument/file_search_result.jsp";

	static WebClient admin, user;
	/**
	 * s is a nanoTime stamp added to names, so folders and users of one run never meet those of
	 * earlier runs.
	 */
	static String s, base, user_id;

	/** A folder of the administrator under the root, and a user with a home of his own. */
	@BeforeClass
	public static void setUp() throws Exception {
		admin = WebClient.login("-100");
		s = String.valueOf(System.nanoTime());
		// Made under parent -1; every administrator test then works inside this folder.
		base = folder(admin, "-1", "文档" + s);
		user_id = newUser("u" + s);
		user = WebClient.login(user_id);
	}

	static EBDocument doc() {
		return (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
	}

	/**
	 * Names are looked up as GBK EBStrings, the form directory and file lookups by name take here.
	 */
	static EBString gb(String name) {
		return new EBString(name, "GBK");
	}

	static WebClient.Response cmd(WebClient c, String clsid, String... pairs) throws Exception {
		// Without this removal an error left by an earlier command would still be in the session
		// and could satisfy a later error() check.
		c.session().removeAttribute("ebdocument_error");
		return c.post("/prilavex/controller?_clsid_=net.prilavex.applications.ebdocument.servlet." + clsid, pairs);
	}

	static Object error(WebClient c) throws Exception {
		return c.session().getAttribute("ebdocument_error");
	}

	static String folder(WebClient c, String parent, String name) throws Exception {
		// The command only redirects, so the new folder's id is found afterwards by name under its
		// parent.
		assertEquals(CLOSE, cmd(c, "CreateFolder", "folder_name", name, "dir_id", parent).location);
		return String.valueOf(doc().getDirectoryByID(parent).getSubDirectory(gb(name)).getID());
	}

	static WebFile file(String dir, String name) throws Exception {
		return doc().getDirectoryByID(dir).getFile(gb(name));
	}

	static String upload(WebClient c, String dir, String name, String content) throws Exception {
		// Multipart post to controller2 with the content as GBK bytes and an empty rename; posting
		// an existing name again adds a version to that file, as the versions test shows.
		WebClient.Response r = c.upload("/prilavex/controller2", "filename", name, content.getBytes("GBK"),
				"_clsid_", "net.prilavex.applications.ebdocument.servlet.FileUpload", "dir_id", dir, "rename", "");
		assertEquals(CLOSE, r.location);
		return String.valueOf(file(dir, name).getID());
	}

	static String content(WebClient c, String id) throws Exception {
		return c.get("/prilavex/ebdocument/content.jsp?id=" + id).body;
	}

	/** A person under a new company (not an administrator), made as the organisation admin does. */
	static String newUser(String name) throws Exception {
		// Every organisation field is posted empty with type normal, so only the names differ
		// between accounts.
		String[] org = { "description", "", "email", "", "email2", "", "email3", "", "country", "", "province", "",
				"city", "", "address", "", "postcode", "", "phone", "", "phone2", "", "fax", "", "type", "normal" };
		// First a company "c"+name under parent 0, then the person under it; the person's
		// parent_id is the company's id found by byName.
		String[] head = { "_clsid_", "net.prilavex.applications.ebif.servlet.com_add", "parent_id", "0",
				"username", "c" + name, "ebwebmail_james_account", "c" + name };
		String[] com = new String[head.length + org.length];
		System.arraycopy(head, 0, com, 0, head.length);
		System.arraycopy(org, 0, com, head.length, org.length);
		// The post's outcome is not checked here; a failed creation shows up as byName returning
		// null.
		admin.post("/prilavex/controller", com);
		String[] person = { "_clsid_", "net.prilavex.applications.ebif.servlet.user_add", "parent_id",
				byName("c" + name), "username", name,
				"principal", name, "employee_num", "", "sex", "male", "mobile", "", "ebwebmail_james_account", name,
				"birthday_year", "1980", "birthday_month", "2", "birthday_day", "3", "join_date_year", "2004",
				"join_date_month", "5", "join_date_day", "6" };
		String[] all = new String[person.length + org.length];
		System.arraycopy(person, 0, all, 0, person.length);
		System.arraycopy(org, 0, all, person.length, org.length);
		admin.post("/prilavex/controller", all);
		return byName(name);
	}

	/**
	 * A name search can match several accounts, so the exact display name decides; null when none
	 * matches.
	 */
	static String byName(String name) throws Exception {
		net.prilavex.services.account.Account[] found = accounts().findAccountsByName(new EBString(name));
		for (int i = 0; i < found.length; i++)
			if (found[i].username.disp().equals(name))
				return found[i].getID();
		return null;
	}

	static AccountService accounts() {
		return (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	}

	/**
	 * Folder grants live under the operation "...ebdocument.dir."+id and file grants under
	 * "...ebdocument.file."+id.
	 */
	static ACLNode[] acl(String operation) {
		return ((ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject())
				.getACLManager().getACLNodes(operation);
	}

	/** The newest operation log entry that holds what. */
	static String lastLog(String what) throws Exception {
		java.sql.Connection con = ((DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc")
				.getEBObject()).getConnection();
		try {
			// The newest entry comes first by id desc. The pattern goes through gb(what).iso() and
			// the stored text comes back through EBString.odb(...).disp(), so Chinese text
			// compares both ways; the connection is closed in finally even when the query throws.
			java.sql.PreparedStatement ps = con.prepareStatement(
					"select description from log_operation where description like ? order by id desc");
			ps.setString(1, "%" + gb(what).iso() + "%");
			java.sql.ResultSet rs = ps.executeQuery();
			return rs.next() ? EBString.odb(rs.getString(1)).disp() : null;
		} finally {
			con.close();
		}
	}

	@Test
	public void browsingListsAFolderSortedAndKeepsItAsTheCurrentOne() throws Exception {
		String dir = folder(admin, base, "浏览");
		upload(admin, dir, "big.txt", "0123456789");
		upload(admin, dir, "small.txt", "0");
		// sort_type 3 descending puts the 10-byte big.txt before the 1-byte small.txt, which
		// matches ordering by size; the page also stores the folder as the session's dir_id.
		WebClient.Response r = admin.get("/prilavex/ebdocument/main.jsp?id=" + dir + "&sort_type=3&asc=false");
		assertEquals(200, r.status);
		assertEquals(dir, admin.session().getAttribute("dir_id"));
		assertTrue(r.body.indexOf("big.txt") < r.body.indexOf("small.txt"));
		// Without an id the page lists the session's current folder; descending sort_type 1 puts
		// small.txt first, as ordering by name would, since "s" sorts after "b".
		r = admin.get("/prilavex/ebdocument/main.jsp?sort_type=1&asc=false");
		assertTrue(r.body.indexOf("small.txt") < r.body.indexOf("big.txt"));
		assertTrue(admin.get("/prilavex/ebdocument/index.jsp").body.contains("main.jsp"));
		assertTrue(admin.get("/prilavex/ebdocument/top.jsp").body.contains("admin"));
		assertTrue(admin.get("/prilavex/ebdocument/filelist.jsp?id=" + dir).body.contains("small.txt"));
		assertTrue(admin.get("/prilavex/ebdocument/dirtree.jsp?id=" + dir).body.contains("浏览"));
		// The list for type 3 links to the pseudo folder id -3.
		assertTrue(admin.get("/prilavex/ebdocument/filelist.jsp?type=3").body.contains("filelist.jsp?id=-3\""));
		// a folder of someone else is not shown
		assertTrue(user.get("/prilavex/ebdocument/main.jsp?id=" + dir).location.endsWith("file_deny.jsp"));
	}

	@Test
	public void foldersAndIndexedHtmlFilesAreCreated() throws Exception {
		String dir = folder(admin, base, "新建");
		// A new folder gets exactly one grant on its dir operation.
		assertEquals(1, acl("net.prilavex.applications.ebdocument.dir." + dir).length);
		// A slash in the folder name is refused as invalid.
		assertEquals(INVALID, cmd(admin, "CreateFolder", "folder_name", "a/b", "dir_id", dir).location);

		// Digits of the base-36 stamp become x, so the word has letters only and one index hit;
		// e.g. "1a2b" gives "zqxaxb".
		String word = "zq" + Long.toString(System.nanoTime(), 36).replaceAll("[0-9]", "x");
		// The name is given without an extension and the file is then found as 页面.html, so
		// CreateFile stores it as an HTML file.
		assertEquals(CLOSE, cmd(admin, "CreateFile", "filename", "页面", "dir_id", dir, "content",
				"<p>" + word + " 你好</p>").location);
		String id = String.valueOf(file(dir, "页面.html").getID());
		assertEquals("<p>" + word + " 你好</p>", content(admin, id));
		// The index search runs as account -100; the hit links to file_view.jsp for the file.
		SearchResult[] found = ((Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject())
				.getSearcher().search(new EBString(word), "-100");
		assertEquals(1, found.length);
		assertEquals("/prilavex/ebdocument/file_view.jsp?id=" + id, found[0].getURL());
		// the search page finds it by its text, by name and text, and never for one who may not read it
		String hit = "file_view.jsp?id=" + id + "\"";
		assertTrue(admin.post(SEARCH, "filename", "", "content", word).body.contains(hit));
		assertTrue(admin.post(SEARCH, "filename", "页*.html", "content", word).body.contains(hit));
		// The name pattern x* does not match 页面.html, so the hit is absent even though the text
		// matches.
		assertFalse(admin.post(SEARCH, "filename", "x*", "content", word).body.contains(hit));
		assertFalse(user.post(SEARCH, "filename", "页*", "content", word).body.contains(hit));
		// Empty name and empty text are refused as invalid.
		assertEquals(INVALID, admin.post(SEARCH, "filename", "", "content", "").location);

		// Creating a file whose name already exists gives no redirect check; the refusal is left
		// as RENAME_FILE_EXISTS in the session.
		cmd(admin, "CreateFile", "filename", "页面.html", "dir_id", dir, "content", "<p>again</p>");
		assertEquals(LangConst.RENAME_FILE_EXISTS.disp(), error(admin));
		assertEquals(INVALID, cmd(admin, "CreateFile", "filename", "a:b", "dir_id", dir, "content", "x").location);
	}

	@Test
	public void uploadingAnExistingNameAndEditingAddVersions() throws Exception {
		String id = upload(admin, base, "上传.txt", "第一版");
		// The second upload under the same name becomes version 2 of the same file id, and
		// content.jsp serves the latest version.
		upload(admin, base, "上传.txt", "第二版");
		WebFile f = file(base, "上传.txt");
		assertEquals(2, f.getCurrentVersion().getVersion());
		assertEquals("第二版", content(admin, id));
		assertTrue(admin.get("/prilavex/ebdocument/file_view.jsp?id=" + id).body.contains("第二版</textarea>"));
		// FileAddVersion with content makes version 3; without content it is refused as invalid.
		assertEquals(CLOSE, cmd(admin, "FileAddVersion", "file_id", id, "content", "第三版").location);
		assertEquals(3, f.getCurrentVersion().getVersion());
		assertEquals("第三版", content(admin, id));
		assertEquals(INVALID, cmd(admin, "FileAddVersion", "file_id", id).location);
	}

	@Test
	public void filesAreRenamedCopiedMovedAndFoldersDeletedWithAllInThem() throws Exception {
		String from = folder(admin, base, "源");
		String to = folder(admin, base, "目标");
		// The stamp s keeps the log lookup below on this run's folder only.
		String inner = folder(admin, from, "里面" + s);
		String a = upload(admin, from, "a.txt", "a");
		String b = upload(admin, from, "b.txt", "b");
		String deep = upload(admin, inner, "c.txt", "c");

		// The pages take doc_id as the id followed by ".true", while the commands take the bare id
		// with isfile=true.
		assertTrue(admin.post("/prilavex/ebdocument/file_rename.jsp", "doc_id", a + ".true").body.contains("a.txt"));
		assertEquals(CLOSE, cmd(admin, "FileRename", "new_name", "改名.txt", "doc_id", a, "isfile", "true").location);
		assertEquals("改名.txt", doc().getFileByID(a).getName().disp());
		// Renaming onto the existing b.txt is refused with RENAME_FILE_EXISTS and no redirect
		// check.
		cmd(admin, "FileRename", "new_name", "b.txt", "doc_id", a, "isfile", "true");
		assertEquals(LangConst.RENAME_FILE_EXISTS.disp(), error(admin));
		assertEquals(INVALID, cmd(admin, "FileRename", "doc_id", a, "isfile", "true").location);

		assertTrue(admin.post("/prilavex/ebdocument/file_move.jsp?copy=1", "doc_id", b + ".true").body.contains("FileCopy"));
		assertEquals(CLOSE, cmd(admin, "FileCopy", "path_id", to, "file_id", b).location);
		assertEquals("b", content(admin, String.valueOf(file(to, "b.txt").getID())));
		// Copying b.txt into a folder that already holds a b.txt gives COPY_UNEXPECTED_ERROR.
		cmd(admin, "FileCopy", "path_id", to, "file_id", b);
		assertEquals(LangConst.COPY_UNEXPECTED_ERROR.disp(), error(admin));

		// One Move carries a file (file_id) and a folder (dir_id) from src_path_id to path_id, and
		// both get the new parent.
		assertEquals(CLOSE, cmd(admin, "Move", "path_id", to, "src_path_id", from, "file_id", a, "dir_id", inner).location);
		assertEquals(Integer.parseInt(to), doc().getFileByID(a).getDirId());
		assertEquals(Integer.parseInt(to), doc().getDirectoryByID(inner).getParentId());
		assertEquals("将文件夹[里面" + s + "]从[源]移动到[目标]", lastLog("[里面" + s + "]"));

		// Deleting the target folder removes everything in it, including the moved file a and
		// c.txt inside the moved folder; each lookup must then throw FileNotExistException.
		assertEquals(CLOSE, cmd(admin, "Delete", "dir_id", to).location);
		for (String id : new String[] { a, deep }) {
			try {
				doc().getFileByID(id);
				throw new AssertionError(id);
			} catch (FileNotExistException gone) {
			}
		}
		// The moved folder was the only subfolder of the source, so none are left.
		assertEquals(0, doc().getDirectoryByID(from).getSubDirectorys(null).length);

		// a folder holding one that the user may not write is refused, stays and is not logged as deleted
		String mine = folder(user, doc().getUserRootDir(user_id), "我的" + s);
		folder(admin, mine, "他的");
		assertEquals(DENY, cmd(user, "Delete", "dir_id", mine).location);
		// The newest log entry for the folder is still its creation, so no deletion was logged.
		assertEquals("创建新文件夹[我的" + s + "]", lastLog("[我的" + s + "]"));
	}

	@Test
	public void aFileLockedBySomeoneElseCannotBeWritten() throws Exception {
		String home = doc().getUserRootDir(user_id);
		String id = upload(user, home, "锁.txt", "x");
		assertTrue(admin.post("/prilavex/ebdocument/file_lock.jsp", "doc_id", id + ".true").body.contains("锁.txt"));
		// The administrator locks a file the user uploaded; while locked the user's rename is
		// denied, after unlocking it succeeds.
		cmd(admin, "FileLock", "file_id", id, "flag", "lock");
		assertEquals("-100", doc().getFileByID(id).getLocker());
		assertEquals(DENY, cmd(user, "FileRename", "new_name", "y.txt", "doc_id", id, "isfile", "true").location);
		cmd(admin, "FileLock", "file_id", id, "flag", "unlock");
		assertEquals(CLOSE, cmd(user, "FileRename", "new_name", "y.txt", "doc_id", id, "isfile", "true").location);
		assertEquals("y.txt", doc().getFileByID(id).getName().disp());
	}

	@Test
	public void anEncryptedFileOpensOnlyWithItsPassword() throws Exception {
		String id = upload(admin, base, "密.txt", "秘密");
		assertEquals(CLOSE, cmd(admin, "FileEncrypt", "id", id + ".true", "password", "pw", "flag", "encrypt").location);
		assertTrue(doc().getFileByID(id).getCurrentVersion().isEncrypted());
		// An encrypted file's content.jsp redirects to close.jsp with in_iframe=1 and leaves
		// VIEW_ENCRYPT_FILE_ERROR until the password is posted to file_view.jsp; after that
		// content.jsp in the same session returns the text.
		assertEquals(CLOSE + "?in_iframe=1", admin.get("/prilavex/ebdocument/content.jsp?id=" + id).location);
		assertEquals(LangConst.VIEW_ENCRYPT_FILE_ERROR.disp(), error(admin));
		assertTrue(admin.post("/prilavex/ebdocument/file_view.jsp", "id", id, "password", "pw").body
				.contains("<iframe src=\"content.jsp?id=" + id));
		assertEquals("秘密", content(admin, id));

		// Decrypting without a password is invalid; a wrong one leaves PASSWORD_ERROR and the file
		// still encrypted; the right one decrypts.
		assertEquals(INVALID, cmd(admin, "FileEncrypt", "id", id + ".true", "flag", "decrypt").location);
		cmd(admin, "FileEncrypt", "id", id + ".true", "password", "bad", "flag", "decrypt");
		assertEquals(LangConst.PASSWORD_ERROR.disp(), error(admin));
		assertTrue(doc().getFileByID(id).getCurrentVersion().isEncrypted());
		cmd(admin, "FileEncrypt", "id", id + ".true", "password", "pw", "flag", "decrypt");
		assertEquals("秘密", content(admin, id));
	}

	@Test
	public void textAndHtmlFilesAreConverted() throws Exception {
		String txt = upload(admin, base, "转换.txt", "第一行\n第二行");
		String form = admin.post("/prilavex/ebdocument/file_convert.jsp", "doc_id", txt + ".true").body;
		assertTrue(form.contains("\"html\"") && form.contains("\"pdf\""));
		// Converting text to HTML makes a sibling with the same base name and each line as a
		// paragraph; converting to PDF leaves no error and a file starting with %PDF.
		assertEquals(CLOSE, cmd(admin, "FileConvert", "src_type", "txt", "dest_type", "html", "doc_id", txt).location);
		assertTrue(content(admin, String.valueOf(file(base, "转换.html").getID())).contains("<p>第二行</p>"));
		cmd(admin, "FileConvert", "src_type", "txt", "dest_type", "pdf", "doc_id", txt);
		assertNull(error(admin));
		assertTrue(content(admin, String.valueOf(file(base, "转换.pdf").getID())).startsWith("%PDF"));

		// the form sends "html" for an .htm file
		String htm = upload(admin, base, "页.htm", "<p>段落</p>");
		cmd(admin, "FileConvert", "src_type", "html", "dest_type", "txt", "doc_id", htm);
		assertTrue(content(admin, String.valueOf(file(base, "页.txt").getID())).contains("段落"));
		// Converting the same file again to a type that already exists gives
		// CONVERT_ALREADY_EXISTS.
		cmd(admin, "FileConvert", "src_type", "html", "dest_type", "txt", "doc_id", htm);
		assertEquals(LangConst.CONVERT_ALREADY_EXISTS.disp(), error(admin));
	}

	@Test
	public void theOwnerSharesAFileAndTakesTheGrantBack() throws Exception {
		String id = upload(admin, base, "共享.txt", "大家看");
		String op = "net.prilavex.applications.ebdocument.file." + id;
		assertEquals(200, admin.post("/prilavex/ebdocument/acl.jsp", "doc_id", id + ".true").status);
		assertTrue(admin.get("/prilavex/ebdocument/addacl.jsp?file_id=" + id).body.contains(op));
		// A successful AclAdd redirects back to addacl.jsp with close=1 and the operation and ids
		// it got.
		assertEquals("/prilavex/ebdocument/addacl.jsp?close=1&operation=" + op + "&file_id=" + id + "&folder_id=",
				cmd(admin, "AclAdd", "operation", op, "role_id", user_id, "allow", "1", "read", "1",
						"file_id", id, "folder_id", "").location);
		String other = upload(admin, base, "共享2.txt", "也看");
		cmd(admin, "AclAdd", "operation", "net.prilavex.applications.ebdocument.file." + other, "role_id", user_id,
				"allow", "1", "read", "1", "file_id", other, "folder_id", "");
		// two items of one owner both stay when sorted by owner
		String shared = user.get("/prilavex/ebdocument/main.jsp?shared=1&sort_type=2").body;
		assertTrue(shared.contains("共享.txt") && shared.contains("共享2.txt"));
		assertTrue(user.get("/prilavex/ebdocument/main.jsp?shared=1").body.contains("共享.txt"));
		assertEquals("大家看", content(user, id));
		// An operation that does not match file_id is refused with DENY.
		assertEquals(DENY, cmd(admin, "AclAdd", "operation", op + "0", "role_id", user_id, "allow", "1",
				"read", "1", "file_id", id, "folder_id", "").location);

		// The grant given to the user is found among the file's nodes; if several have that role
		// the last one wins.
		String grant = null;
		for (ACLNode node : acl(op))
			if (node.getRole().equals(user_id))
				grant = node.getID();
		// Deleting the grant through acl.jsp removes the file from the user's shared list and
		// makes content.jsp deny him.
		admin.get("/prilavex/ebdocument/acl.jsp?file_id=" + id + "&folder_id=&del=1&acl_id=" + grant);
		assertFalse(user.get("/prilavex/ebdocument/main.jsp?shared=1").body.contains("共享.txt"));
		assertEquals(DENY, user.get("/prilavex/ebdocument/content.jsp?id=" + id).location);
	}

	@Test
	public void aFileIsSentToTheMailOrTheWorkflow() throws Exception {
		String id = upload(admin, base, "发送.txt", "附件");
		WebClient.Response r = admin.post("/prilavex/ebdocument/file_send.jsp", "send", "1", "type", "webmail",
				"doc_id", id + ".true");
		assertEquals("/prilavex/ebwebmail/send_mail.jsp", r.location);
		// The webmail send leaves a list in the session whose first entry is a String[] with the
		// file id at index 0 and "4" at index 2.
		String[] sent = (String[])((List)admin.session().getAttribute("ebdocument_file_send")).get(0);
		assertEquals(id, sent[0]);
		assertEquals("4", sent[2]);
		r = admin.post("/prilavex/ebdocument/file_send.jsp", "send", "1", "type", "workflow", "doc_id", id + ".true");
		// The workflow send redirects to new_workflow.jsp with the file id and its name.
		assertTrue(r.location, r.location.startsWith("/prilavex/ebworkflow/new_workflow.jsp?id=" + id + "&filename="));
	}

	@Test
	public void aNewAccountGetsAHomeThatGoesWithTheAccount() throws Exception {
		String id = newUser("h" + s);
		// A new account's home is named after the user, has parent -2 and holds the template
		// folder; main.jsp without an id opens it for its owner.
		String home = doc().getUserRootDir(id);
		WebDirectory dir = doc().getDirectoryByID(home);
		assertEquals("h" + s, dir.getName().disp());
		assertEquals(-2, dir.getParentId());
		assertNotNull(dir.getSubDirectory(net.prilavex.applications.ebdocument.LangConst.USER_HOME_TEMPLATE_NAME));
		WebClient owner = WebClient.login(id);
		owner.get("/prilavex/ebdocument/main.jsp");
		assertEquals(home, owner.session().getAttribute("dir_id"));

		admin.post("/prilavex/controller", "_clsid_", "net.prilavex.applications.ebif.servlet.account_del",
				"account_id", id, "parent_id", "0", "is_ref", "no");
		// Once the account is deleted, getUserRootDir falls back to the system root and the old
		// home no longer exists.
		assertEquals(doc().getSysRootDir(), doc().getUserRootDir(id));
		try {
			doc().getDirectoryByID(home);
			throw new AssertionError(home);
		} catch (FileNotExistException gone) {
		}
	}

	@Test
	public void thePortletListsTheSystemRootUnlessAFolderIsSet() throws Exception {
		EBDocPortlet portlet = new EBDocPortlet();
		// With the default parameters the portlet links to the root folder -1; with dir_id set its
		// title ends with the folder name in brackets and it links the files in it.
		portlet.setContext(new PortletContext(null, portlet.getPortletConfigurator().getAllParameterValues()));
		portlet.initialize();
		assertEquals(net.prilavex.applications.ebdocument.LangConst.PORTLET_TITLE, portlet.getTitle());
		assertTrue(portlet.getContent(net.prilavex.services.portlet.MimeType.HTML).contains("main.jsp?id=-1'"));

		String dir = folder(admin, base, "门户");
		upload(admin, dir, "门户.txt", "x");
		Properties params = new Properties();
		params.setProperty("dir_id", dir);
		portlet.setContext(new PortletContext(null, params));
		portlet.initialize();
		assertTrue(portlet.getTitle().disp().endsWith("[门户]"));
		assertTrue(portlet.getContent(net.prilavex.services.portlet.MimeType.HTML).contains("file_view.jsp?id="));
	}
}
