/*
 * Drives the forum board end to end in the started program: the board's commands go through the
 * controller, pages are fetched, and portlets are rendered, as the administrator and as a plain
 * user. Class setup logs the administrator in, creates a user through the controller's user_add
 * command, and logs that user in. Helpers post commands and return the redirect location, create
 * forums and threads, read the newest board log entry from the database, and render a portlet. The
 * tests share the static clients and the run suffix s, which keeps names and the new principal
 * distinct from earlier runs, so a lookup by name finds this run's rows.
 */
package net.prilavex.applications.ebxboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebxboard.portlet.EBXboardPortlet;
import net.prilavex.applications.ebxboard.portlet.ForumPortlet;
import net.prilavex.applications.ebxboard.portlet.SubForumPortlet;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletContext;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The forum jobs in the started program: the board's commands through the controller with the
 * forms its pages send, its pages and its portlets, as the administrator and as a plain user.
 */
public class EBXboardTest {

	/**
	 * Command redirect locations and page requests are compared against this folder; a failed
	 * command redirects to ERROR, and fetching ERROR afterwards shows the message.
	 */
	static final String PAGES = "/prilavex/ebxboard/";
	static final String ERROR = PAGES + "errorreport.jsp";

	/**
	 * admin logs in as account "-100", the same id later passed to getUserRootDir; user is the
	 * account made in setUp.
	 */
	static WebClient admin, user;
	static String s, user_id;

	/** A user who is no administrator, made as the organisation admin makes one. */
	@BeforeClass
	public static void setUp() throws Exception {
		admin = WebClient.login("-100");
		// The nanosecond clock as text gives each run its own suffix, so the principal "x" + s is
		// new and forum and thread names built with it don't clash with earlier runs.
		s = String.valueOf(System.nanoTime());
		// Each of these field names is posted with an empty value.
		String[] empty = { "employee_num", "description", "email", "email2", "email3", "country", "province", "city",
				"address", "postcode", "phone", "phone2", "fax", "mobile" };
		// Alternating name/value pairs; principal, username and the mail account all take "x" + s,
		// and the account is found by that principal below.
		String[] person = { "_clsid_", "net.prilavex.applications.ebif.servlet.user_add", "parent_id", "0", "principal",
				"x" + s, "username", "x" + s, "sex", "male", "type", "normal", "birthday_year", "1980", "birthday_month",
				"1", "birthday_day", "1", "join_date_year", "2004", "join_date_month", "1", "join_date_day", "1",
				"ebwebmail_james_account", "x" + s };
		// person has 26 entries and empty has 14 names, so all has 26 + 28 = 54: the i-th empty
		// name goes to 26 + 2i and its "" value to 27 + 2i.
		String[] all = new String[person.length + 2 * empty.length];
		System.arraycopy(person, 0, all, 0, person.length);
		for (int i = 0; i < empty.length; i++) {
			all[person.length + 2 * i] = empty[i];
			all[person.length + 2 * i + 1] = "";
		}
		// Here the _clsid_ pair travels in the body, while cmd puts it in the query string.
		admin.post("/prilavex/controller", all);
		// The new account's ID comes from the account service by principal, not from the response.
		user_id = ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject())
				.getAccountByPrincipal(new EBString("x" + s)).getID();
		user = WebClient.login(user_id);
	}

	/**
	 * Reads the board object directly, so tests check the state behind a page or command.
	 */
	static EBXboard board() {
		return (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
	}

	/**
	 * Clears the CommandResult an earlier command left in this client's session, so the session
	 * holds only what this command stores; the returned redirect location is what tests assert on.
	 */
	static String cmd(WebClient c, String clsid, String... pairs) throws Exception {
		c.session().removeAttribute(CommandResult.SESSION_KEY);
		return c.post("/prilavex/controller?_clsid_=net.prilavex.applications.ebxboard.servlet." + clsid, pairs)
				.location;
	}

	/**
	 * Creates the forum as admin, checks the close_refresh2.jsp redirect, then scans the parent's
	 * child forums for the display name and returns the first match's id, or null when none
	 * matches.
	 */
	static String forum(String parent, String name) throws Exception {
		assertEquals(PAGES + "close_refresh2.jsp",
				cmd(admin, "CreateForumService", "parentforum_id", parent, "forum_name", name, "forum_description", "说明"));
		Forum[] f = board().getForums(parent);
		for (int i = 0; i < f.length; i++)
			if (f[i].getName().disp().equals(name))
				return f[i].getId();
		return null;
	}

	/** A public thread posted as the new_article.jsp form does; a field given in more comes first. */
	static String thread(WebClient c, String forum, String subject, String... more) throws Exception {
		String[] pairs = { "forum_id", forum, "message_subject", subject, "message_body", "<p>" + subject + "的内容</p>",
				"public", "1" };
		// For example, the expired-thread test passes six extra entries, so 14 are sent: its
		// expiry fields, then the eight defaults.
		String[] all = new String[pairs.length + more.length];
		System.arraycopy(more, 0, all, 0, more.length);
		System.arraycopy(pairs, 0, all, more.length, pairs.length);
		String location = cmd(c, "CreateThreadService", all);
		// The location doubles as the failure message; the id is the text after the first '=',
		// e.g. "…view_article_detail.jsp?thread_id=42" gives "42".
		assertTrue(location, location.startsWith(PAGES + "view_article_detail.jsp?thread_id="));
		return location.substring(location.indexOf('=') + 1);
	}

	/**
	 * Returns the newest log_operation row of type EBXBoard by descending id, decoded with
	 * EBString.odb, or null when there is none; the connection is closed in finally even if the
	 * query throws.
	 */
	static String lastLog() throws Exception {
		java.sql.Connection con = ((DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc")
				.getEBObject()).getConnection();
		try {
			java.sql.ResultSet rs = con.createStatement().executeQuery(
					"select description from log_operation where type = 'EBXBoard' order by id desc");
			return rs.next() ? EBString.odb(rs.getString(1)).disp() : null;
		} finally {
			con.close();
		}
	}

	/**
	 * Starts from the portlet's configured parameter values, overrides one, sets a context holding
	 * them, initializes, and then renders HTML.
	 */
	static String html(AbstractPortlet portlet, String name, String value) throws Exception {
		Properties params = portlet.getPortletConfigurator().getAllParameterValues();
		params.setProperty(name, value);
		portlet.setContext(new PortletContext(null, params));
		portlet.initialize();
		return portlet.getContent(MimeType.HTML);
	}

	@Test
	public void forumsAreAddedRenamedAndDeletedOnlyWhenEmpty() throws Exception {
		// Two top-level forums under "-1" and a sub-forum of the first; sub keeps a non-empty for
		// the delete checks.
		String a = forum("-1", "论坛" + s);
		String b = forum("-1", "second" + s);
		String sub = forum(a, "子版" + s);
		String list = admin.get(PAGES + "board_manager.jsp").body;
		assertTrue(list.contains("论坛" + s) && list.contains("second" + s));
		assertTrue(admin.get(PAGES + "board_manager.jsp?forum_id=" + a).body.contains("子版" + s));
		assertTrue(admin.get(PAGES + "forum_update.jsp?forum_id=" + b).body.contains("second" + s));

		// Renames b as admin; the log then records the old and new names, and the plain user is
		// sent to no_perm.jsp.
		assertEquals(PAGES + "close_refresh2.jsp", cmd(admin, "ModifyForumService", "forum_id", b, "forum_name",
				"第二" + s, "forum_description", "新的说明"));
		assertEquals("第二" + s, board().getForumByID(b).getName().disp());
		assertEquals("将版[second" + s + "]改名为[第二" + s + "]", lastLog());
		assertTrue(cmd(user, "ModifyForumService", "forum_id", b, "forum_name", "x").endsWith("/no_perm.jsp"));

		// a forum with a sub-forum or a thread is kept
		assertEquals(ERROR, cmd(admin, "DeleteForumService", "forum_id", "-1", "forumIDs", a));
		assertTrue(admin.get(ERROR).body.contains("信息版不是空的"));
		// no chosen forum is deleted while another chosen one is not empty
		assertEquals(ERROR, cmd(admin, "DeleteForumService", "forum_id", "-1", "forumIDs", b, "forumIDs", a));
		assertEquals("第二" + s, board().getForumByID(b).getName().disp());
		// A thread makes b non-empty, so the next delete of b is refused.
		thread(admin, b, "留下" + s);
		assertEquals(ERROR, cmd(admin, "DeleteForumService", "forum_id", "-1", "forumIDs", b));
		// The newest log entry is still the thread's creation, so the refused delete added no
		// entry.
		assertTrue(lastLog().startsWith("新建文章主题[留下" + s));
		// Deleting the empty sub-forum from inside a redirects back to a's manager page with
		// refresh_left=1, after which a has no child forum.
		assertEquals(PAGES + "board_manager.jsp?refresh_left=1&forum_id=" + a,
				cmd(admin, "DeleteForumService", "forum_id", a, "forumIDs", sub));
		assertNull(board().getForumByID(a).getChildForum());
	}

	@Test
	public void expiredThreadsAreDeleted() throws Exception {
		String f = forum("-1", "过期" + s);
		// An expiry date of 2001-2-3 lies in the past, so this thread is removed by the
		// expired-thread command while the undated one stays.
		String old = thread(admin, f, "旧文章" + s, "expired_year", "2001", "expired_month", "2", "expired_day", "3");
		String kept = thread(admin, f, "新文章" + s);
		assertEquals(PAGES + "board_manager.jsp?forum_id=-1",
				cmd(admin, "DeleteExpiredThreadService", "forum_id", "-1", "forumIDs", f));
		assertEquals(1, board().getForumByID(f).getThreadCount());
		// without an expiry date a thread expires a year after it is posted
		java.util.Calendar year = java.util.Calendar.getInstance();
		// 366 days ahead is the bound: a default of one year after posting falls before it even
		// across a leap day.
		year.add(java.util.Calendar.DATE, 366);
		assertTrue(board().getThreadByID(kept).getExpiredDate().before(year.getTime()));
		assertEquals(kept, board().getForumByID(f).getThreads().getPageObjects()[0].getColumn("thread_id"));
		assertEquals("删除文章及所有回复主题[旧文章" + s + "]([" + old + "])", lastLog());
		// Deleting the thread also removes its ACL nodes.
		assertEquals(0, ((ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject())
				.getACLManager().getACLNodes("net.prilavex.applications.ebxboard.thread." + old).length);
		// The year "20x1" is not a number, so posting fails and the error page names the bad year.
		assertEquals(ERROR, cmd(admin, "CreateThreadService", "forum_id", f, "expired_year", "20x1"));
		assertTrue(admin.get(ERROR).body.contains("年份不正确"));
	}

	/**
	 * Posts the forum ACL form for role "-2" with the given right flags appended after the fixed
	 * pairs, and checks the redirect back to acl.jsp for that forum.
	 */
	static void grant(String forum, String... flags) throws Exception {
		String[] pairs = { "operation", "net.prilavex.applications.ebxboard.forum." + forum, "forum_id", forum, "role_id",
				"-2" };
		String[] all = new String[pairs.length + flags.length];
		System.arraycopy(pairs, 0, all, 0, pairs.length);
		System.arraycopy(flags, 0, all, pairs.length, flags.length);
		assertEquals(PAGES + "acl.jsp?close='1'&operation=net.prilavex.applications.ebxboard.forum." + forum
				+ "&forum_id=" + forum, cmd(admin, "ForumACLService", all));
	}

	@Test
	public void forumRightsDecideWhoReadsAndPosts() throws Exception {
		String f = forum("-1", "权限" + s);
		// Without rights the plain user sees no new-article link and is refused when posting.
		assertFalse(user.get(PAGES + "view_article.jsp?forum_id=" + f).body.contains("href =\"new_article.jsp"));
		assertTrue(cmd(user, "CreateThreadService", "forum_id", f, "message_subject", "x").endsWith("/no_perm.jsp"));
		assertTrue(admin.get(PAGES + "acl.jsp?forum_id=" + f).body.contains("value=\"-2\""));
		// an attachment goes only to those who may read its forum
		String tmp = admin.upload("/prilavex/controller2", "filename", "附件.txt", "内容".getBytes("GBK"), "_clsid_",
				"net.prilavex.applications.ebxboard.servlet.FileUploadService").location;
		// The temporary path is cut from the upload redirect between "physical_filename=" (18
		// characters) and "&real"; the attach value is "name|path".
		String t = thread(admin, f, "附件" + s, "attach",
				"附件.txt|" + tmp.substring(tmp.indexOf("physical_filename=") + 18, tmp.indexOf("&real")));
		String file = "/prilavex/controller?_clsid_=net.prilavex.applications.ebxboard.servlet.FileDownloadService&forumfile_id="
				+ board().getThreadByID(t).getMessages()[0].getRefFiles()[0].getId();
		// Before any grant, the plain user is refused the download.
		assertTrue(user.get(file).location.endsWith("/no_perm.jsp"));

		// After read and write go to role "-2", the user gets the file's bytes, sees the
		// new-article link and can post.
		grant(f, "read", "1", "write", "1");
		assertEquals("内容", new String(user.get(file).bytes, "GBK"));
		assertTrue(admin.get(PAGES + "forumacl.jsp?forumIDs=" + f).body.contains("权限" + s));
		assertTrue(user.get(PAGES + "view_article.jsp?forum_id=" + f).body.contains("href =\"new_article.jsp?forum_id=" + f));
		thread(user, f, "可以" + s);
		// a denied right wins over the granted one
		grant(f, "write", "1", "forbid", "1");
		// With write forbidden the user can no longer post but still reads the forum.
		assertTrue(cmd(user, "CreateThreadService", "forum_id", f, "message_subject", "x").endsWith("/no_perm.jsp"));
		assertTrue(user.get(PAGES + "view_article.jsp?forum_id=" + f).body.contains("可以" + s));
		assertTrue(cmd(user, "ForumACLService", "forum_id", f, "role_id", user_id, "manage", "1").endsWith("/no_perm.jsp"));
		// forbidding write keeps the other granted rights
		String op = "net.prilavex.applications.ebxboard.forum." + f;
		// Grants the user read and manage on the forum directly, then a second call forbids write;
		// the authorization check afterwards must return without throwing.
		cmd(admin, "ForumACLService", "operation", op, "forum_id", f, "role_id", user_id, "read", "1", "manage", "1");
		cmd(admin, "ForumACLService", "operation", op, "forum_id", f, "role_id", user_id, "write", "1", "forbid", "1");
		board().checkACLAuthorization(user_id, op, 4);
	}

	@Test
	public void threadsArePostedWithAttachmentsRepliedToAndDeleted() throws Exception {
		String f = forum("-1", "发表" + s);
		grant(f, "read", "1", "write", "1");
		// the upload window keeps the file in the temporary folder until the thread takes it
		WebClient.Response r = user.upload("/prilavex/controller2", "filename", "notes.txt", "附件内容".getBytes("GBK"),
				"_clsid_", "net.prilavex.applications.ebxboard.servlet.FileUploadService");
		// The upload redirects to uploadfile.jsp with the temporary path, and that page lists the
		// file's name.
		assertTrue(r.location, r.location.startsWith(PAGES + "uploadfile.jsp?operator=addfile&physical_filename="));
		String tmp = r.location.substring(r.location.indexOf("physical_filename=") + 18, r.location.indexOf("&real"));
		assertTrue(user.get(r.location).body.contains("notes.txt"));
		// A name holding '&' comes back escaped as "&amp;" on the upload page.
		assertTrue(user.get(user.upload("/prilavex/controller2", "filename", "会议R&D 1.txt", "x".getBytes("GBK"), "_clsid_",
				"net.prilavex.applications.ebxboard.servlet.FileUploadService").location).body.contains("会议R&amp;D 1.txt"));
		String t = thread(user, f, "中文主题" + s, "attach", "notes.txt|" + tmp);
		// Posting the thread takes the temporary file, so it no longer exists at that path.
		assertFalse(new java.io.File(tmp).exists());
		Message root = board().getThreadByID(t).getMessages()[0];
		String detail = user.get(PAGES + "view_article_detail.jsp?thread_id=" + t).body;
		assertTrue(detail.contains("中文主题" + s) && detail.contains("中文主题" + s + "的内容"));
		assertTrue(detail.contains(root.getRefFiles()[0].getId() + "&_clsid_=net.prilavex.applications.ebxboard.servlet.FileDownloadService\">notes.txt"));
		r = user.get("/prilavex/controller?_clsid_=net.prilavex.applications.ebxboard.servlet.FileDownloadService&forumfile_id="
				+ root.getRefFiles()[0].getId());
		assertEquals("附件内容", new String(r.bytes, "GBK"));

		// the administrator replies with a file of his documents
		EBDocument doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
		// The document upload goes into the administrator's root folder, and the file's id is then
		// found there by name.
		String home = doc.getUserRootDir("-100");
		admin.upload("/prilavex/controller2", "filename", "d" + s + ".txt", "文档内容".getBytes("GBK"), "_clsid_",
				"net.prilavex.applications.ebdocument.servlet.FileUpload", "dir_id", home, "rename", "");
		int file = doc.getDirectoryByID(home).getFile(new EBString("d" + s + ".txt")).getID();
		// The reply form opened with the root message id prefills the subject with "Re:" and the
		// thread's subject.
		assertTrue(admin.get(PAGES + "new_article.jsp?forum_id=" + f + "&thread_id=" + t + "&root_msg_id=" + root.getId())
				.body.contains("Re:中文主题" + s));
		// The ebdocument value is "name|file id"; the reply's attachment takes the given name
		// 文档.txt and the document's bytes.
		assertEquals(PAGES + "view_article_detail.jsp?thread_id=" + t, cmd(admin, "ReplyMessageService", "forum_id", f,
				"thread_id", t, "root_msg_id", root.getId(), "message_subject", "回复" + s, "message_body", "好",
				"ebdocument", "文档.txt|" + file));
		assertEquals("回复文章原主题[中文主题" + s + "]：回复主题[回复" + s + "]([" + t + "])", lastLog());
		Message reply = board().getThreadByID(t).getMessages()[1];
		assertEquals(root.getId(), reply.getParentId());
		assertEquals("文档.txt", reply.getRefFiles()[0].getName().disp());
		assertEquals("文档内容", new String(admin.get("/prilavex/controller?_clsid_=net.prilavex.applications.ebxboard"
				+ ".servlet.FileDownloadService&forumfile_id=" + reply.getRefFiles()[0].getId()).bytes, "GBK"));

		// only its author or a manager deletes a message
		assertTrue(cmd(user, "DeleteMessageService", "message_id", reply.getId()).endsWith("/no_perm.jsp"));
		assertEquals(PAGES + "view_article_detail.jsp?thread_id=" + t, cmd(admin, "DeleteMessageService", "message_id",
				reply.getId()));
		// After the reply is deleted only the root message remains, and the reply's stored file is
		// gone from disk.
		assertEquals(1, board().getThreadByID(t).getMessages().length);
		assertFalse(new java.io.File(reply.getRefFiles()[0].getPhysicalName()).exists());

		// the author gives the thread's rights and deletes it
		assertEquals(PAGES + "acl.jsp?close='1'&operation=net.prilavex.applications.ebxboard.thread." + t + "&thread_id=" + t,
				cmd(user, "ThreadACLService", "operation", "net.prilavex.applications.ebxboard.thread." + t, "thread_id", t,
						"role_id", "-3", "read", "1"));
		ACLNode[] nodes = ((ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject())
				.getACLManager().getACLNodes("net.prilavex.applications.ebxboard.thread." + t);
		// Index 1 is the node just added for role "-3"; another node comes first.
		assertEquals("-3", nodes[1].getRole());
		assertTrue(user.get(PAGES + "threadacl.jsp?thread_id=" + t).body.contains("value=\"" + nodes[1].getID() + "\""));
		// A thread by the administrator, on which the plain user has no rights yet.
		String other = thread(admin, f, "别人的" + s);
		assertTrue(cmd(user, "ThreadACLService", "thread_id", other, "role_id", "-3", "read", "1").endsWith("/no_perm.jsp"));
		// Thread id "0" sends the user to the error page rather than no_perm.jsp.
		assertEquals(ERROR, cmd(user, "ThreadACLService", "thread_id", "0"));
		assertEquals(PAGES + "view_article.jsp?forum_id=" + f, cmd(user, "DeleteThreadService", "thread_id", t));
		assertEquals("删除文章及所有回复主题[中文主题" + s + "]([" + t + "])", lastLog());
		assertFalse(new java.io.File(root.getRefFiles()[0].getPhysicalName()).exists());
		// One thread remains in the forum: the administrator's, deleted below once the user
		// manages it.
		assertEquals(1, board().getForumByID(f).getThreadCount());
		// a manager of the thread changes its rights and deletes it
		String op = "net.prilavex.applications.ebxboard.thread." + other;
		cmd(admin, "ThreadACLService", "operation", op, "thread_id", other, "role_id", user_id, "read", "1", "manage", "1");
		assertTrue(cmd(user, "ThreadACLService", "operation", op, "thread_id", other, "role_id", "-3", "read", "1")
				.contains("acl.jsp?close"));
		assertEquals(PAGES + "view_article.jsp?forum_id=" + f, cmd(user, "DeleteThreadService", "thread_id", other));

		// an empty subject is kept as it is
		t = thread(user, f, "");
		// The stored root subject stays "" rather than being replaced.
		assertEquals("", board().getThreadByID(t).getColumn("root_msg_subject"));
	}

	@Test
	public void theBoardIsBrowsedAndSearched() throws Exception {
		String f = forum("-1", "阅读" + s);
		String sub = forum(f, "下级" + s);
		// Base 36 with digits turned to "y" leaves letters only, so the index sees one word; e.g.
		// "3f9k2" becomes "zqyfyky".
		String word = "zq" + Long.toString(System.nanoTime(), 36).replaceAll("[0-9]", "y");
		// The given message_body comes before the default one, so the body holds the search word.
		String t = thread(admin, sub, "查找" + s, "message_body", word + " 正文");
		assertTrue(admin.get(PAGES + "index.jsp").body.contains("left.jsp"));
		assertTrue(admin.get(PAGES + "main.jsp").body.contains("view_article.jsp?forum_id=" + f + "\">阅读" + s));
		// The forum id "-2" doesn't open a forum; the page redirects to main.jsp.
		assertEquals("main.jsp", admin.get(PAGES + "view_article.jsp?forum_id=-2").location);
		assertTrue(admin.get(PAGES + "left.jsp?forum_id=" + f).body.contains("下级" + s));
		// a forum made from a form whose parent was deleted meanwhile opens the tree at the board
		String gone = forum("-1", "已删" + s);
		// The parent is deleted before the child form is posted, so the new forum's parent no
		// longer exists.
		cmd(admin, "DeleteForumService", "forum_id", "-1", "forumIDs", gone);
		assertTrue(admin.get(PAGES + "left.jsp?forum_id=" + forum(gone, "孤立" + s)).body.contains("阅读" + s));
		String list = admin.get(PAGES + "view_article.jsp?forum_id=" + sub).body;
		assertTrue(list.contains("forum_id=" + f + "\">阅读" + s) && list.contains("thread_id=" + t + "\">查找" + s));

		// the text is found through the index, the subject and the author in the board's messages
		String found = admin.post(PAGES + "searchresult.jsp?forum_id=" + sub, "message_body", word).body;
		// Each hit links to the thread with the query attached, and that page marks the word with
		// a #FFFF00 background.
		assertTrue(found, found.contains("view_article_detail.jsp?thread_id=" + t + "&amp;querystring=" + word));
		assertTrue(admin.get(PAGES + "view_article_detail.jsp?thread_id=" + t + "&querystring=" + word).body
				.contains("#FFFF00\">" + word));
		// Searching the parent forum doesn't return the thread in its sub-forum.
		assertFalse(admin.post(PAGES + "searchresult.jsp?forum_id=" + f, "message_body", word).body.contains("thread_id=" + t));
		// a text the index can't parse is reported on the result page
		assertTrue(admin.post(PAGES + "searchresult.jsp?forum_id=" + sub, "message_body", "(" + word).body.contains("search file fail!"));
		// Forum "-2" searches the whole board by subject and author.
		found = admin.post(PAGES + "searchresult.jsp?forum_id=-2", "message_subject", "查找" + s, "author", "admin").body;
		assertTrue(found.contains("view_article_detail.jsp?thread_id=" + t + "#"));
		// A month of "x" makes the date invalid, so the result page redirects to errorreport.jsp
		// with flag=1.
		assertEquals("errorreport.jsp?flag=1", admin.post(PAGES + "searchresult.jsp", "message_subject", "x", "year1",
				"2004", "month1", "x").location);
		assertTrue(admin.get(PAGES + "errorreport.jsp?flag=1").body.contains("发表日期不正确"));
		// File id "0" sends the download to the error page.
		assertEquals(ERROR, cmd(admin, "FileDownloadService", "forumfile_id", "0"));
	}

	@Test
	public void portletsShowTheNewestThreadsAndTheForums() throws Exception {
		String f = forum("-1", "门户" + s);
		String sub = forum(f, "门户子版" + s);
		String older = thread(admin, f, "较早" + s);
		String newer = thread(admin, f, "较新" + s);
		// With count 2 the newest-threads portlet links both threads to porlet_view.jsp, the newer
		// one first.
		String latest = html(new EBXboardPortlet(), "count", "2");
		assertTrue(latest.indexOf("porlet_view.jsp?thread_id=" + newer + "'") >= 0
				&& latest.indexOf("较新" + s) < latest.indexOf("较早" + s));
		String root = board().getThreadByID(older).getRootMessageId();
		// A reply to the older thread moves it ahead of the newer one, while the reply's own
		// subject "再" is not listed.
		cmd(admin, "ReplyMessageService", "forum_id", f, "thread_id", older, "root_msg_id", root, "message_subject", "再",
				"message_body", "再");
		latest = html(new EBXboardPortlet(), "count", "2");
		assertTrue(latest.indexOf("较早" + s) >= 0 && latest.indexOf("较早" + s) < latest.indexOf("较新" + s)
				&& !latest.contains(">再<"));
		assertTrue(admin.get(PAGES + "porlet_view.jsp?thread_id=" + older).body.contains("较早" + s));

		// The same portlet is rendered twice; after the first render its title is the chosen
		// forum's name.
		ForumPortlet forum = new ForumPortlet();
		assertTrue(html(forum, "forum", f).contains("较新" + s));
		assertEquals("门户" + s, forum.getTitle().disp());
		// The parameter "(null)" gives the portlet's no-content text.
		assertTrue(html(forum, "forum", "(null)").contains(LangConst.PORTLET_FORUM_CONTENT_NO.disp()));
		assertTrue(html(new SubForumPortlet(), "forum", f).contains("forum_id=" + sub + "','"));
		// the forum parameter is chosen in the forum tree
		String tree = admin.get(PAGES + "forumtree.jsp?field_name=forum&field_value=" + sub).body;
		assertTrue(tree.contains("set_portlet_parameter('forum', '" + sub + "')") && tree.contains("<b>门户子版" + s));
		// With field_value "(null)" the tree still lists the new top-level forum.
		assertTrue(admin.get(PAGES + "forumtree.jsp?field_value=(null)").body.contains("id=" + f + "\">"));
	}
}
