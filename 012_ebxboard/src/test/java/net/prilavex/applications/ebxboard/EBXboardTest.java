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

	static final String PAGES = "/prilavex/ebxboard/";
	static final String ERROR = PAGES + "errorreport.jsp";

	static WebClient admin, user;
	static String s, user_id;

	/** A user who is no administrator, made as the organisation admin makes one. */
	@BeforeClass
	public static void setUp() throws Exception {
		admin = WebClient.login("-100");
		s = String.valueOf(System.nanoTime());
		String[] empty = { "employee_num", "description", "email", "email2", "email3", "country", "province", "city",
				"address", "postcode", "phone", "phone2", "fax", "mobile" };
		String[] person = { "_clsid_", "net.prilavex.applications.ebif.servlet.user_add", "parent_id", "0", "principal",
				"x" + s, "username", "x" + s, "sex", "male", "type", "normal", "birthday_year", "1980", "birthday_month",
				"1", "birthday_day", "1", "join_date_year", "2004", "join_date_month", "1", "join_date_day", "1",
				"ebwebmail_james_account", "x" + s };
		String[] all = new String[person.length + 2 * empty.length];
		System.arraycopy(person, 0, all, 0, person.length);
		for (int i = 0; i < empty.length; i++) {
			all[person.length + 2 * i] = empty[i];
			all[person.length + 2 * i + 1] = "";
		}
		admin.post("/prilavex/controller", all);
		user_id = ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject())
				.getAccountByPrincipal(new EBString("x" + s)).getID();
		user = WebClient.login(user_id);
	}

	static EBXboard board() {
		return (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
	}

	static String cmd(WebClient c, String clsid, String... pairs) throws Exception {
		String[] all = new String[pairs.length + 2];
		all[0] = "_clsid_";
		all[1] = "net.prilavex.applications.ebxboard.servlet." + clsid;
		System.arraycopy(pairs, 0, all, 2, pairs.length);
		c.session().removeAttribute(CommandResult.SESSION_KEY);
		return c.post("/prilavex/controller", all).location;
	}

	/** The page the last command sent the client to, as the browser shows it. */
	static String page(WebClient c, String location) throws Exception {
		return c.get(location).body;
	}

	static String forum(String parent, String name) throws Exception {
		assertEquals(PAGES + "close_refresh2.jsp",
				cmd(admin, "CreateForumService", "parentforum_id", parent, "forum_name", name, "forum_description", "说明"));
		Forum[] f = board().getForums(parent);
		for (int i = 0; i < f.length; i++)
			if (f[i].getName().disp().equals(name))
				return f[i].getId();
		return null;
	}

	/** A public thread posted as the new_article.jsp form does, with what else is given. */
	static String thread(WebClient c, String forum, String subject, String... more) throws Exception {
		String[] pairs = { "forum_id", forum, "message_subject", subject, "message_body", "<p>" + subject + "的内容</p>",
				"public", "1" };
		String[] all = new String[pairs.length + more.length];
		System.arraycopy(pairs, 0, all, 0, pairs.length);
		System.arraycopy(more, 0, all, pairs.length, more.length);
		String location = cmd(c, "CreateThreadService", all);
		assertTrue(location, location.startsWith(PAGES + "view_article_detail.jsp?thread_id="));
		return location.substring(location.indexOf('=') + 1);
	}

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

	static String html(AbstractPortlet portlet, String name, String value) throws Exception {
		Properties params = portlet.getPortletConfigurator().getAllParameterValues();
		params.setProperty(name, value);
		portlet.setContext(new PortletContext(null, params));
		portlet.initialize();
		return portlet.getContent(MimeType.HTML);
	}

	@Test
	public void forumsAreAddedRenamedAndDeletedOnlyWhenEmpty() throws Exception {
		String a = forum("-1", "论坛" + s);
		String b = forum("-1", "second" + s);
		String sub = forum(a, "子版" + s);
		String list = admin.get(PAGES + "board_manager.jsp").body;
		assertTrue(list.contains("论坛" + s) && list.contains("second" + s));
		assertTrue(admin.get(PAGES + "board_manager.jsp?forum_id=" + a).body.contains("子版" + s));
		assertTrue(admin.get(PAGES + "forum_update.jsp?forum_id=" + b).body.contains("second" + s));

		assertEquals(PAGES + "close_refresh2.jsp", cmd(admin, "ModifyForumService", "forum_id", b, "forum_name",
				"第二" + s, "forum_description", "新的说明"));
		assertEquals("第二" + s, board().getForumByID(b).getName().disp());
		assertEquals("将版[second" + s + "]改名为[第二" + s + "]", lastLog());
		assertTrue(cmd(user, "ModifyForumService", "forum_id", b, "forum_name", "x").endsWith("/no_perm.jsp"));

		// a forum with a sub-forum or a thread is kept
		assertEquals(ERROR, cmd(admin, "DeleteForumService", "forum_id", "-1", "forumIDs", a));
		assertTrue(page(admin, ERROR).contains("信息版不是空的"));
		thread(admin, b, "留下" + s);
		assertEquals(ERROR, cmd(admin, "DeleteForumService", "forum_id", "-1", "forumIDs", b));
		assertEquals(PAGES + "board_manager.jsp?refresh_left=1&forum_id=" + a,
				cmd(admin, "DeleteForumService", "forum_id", a, "forumIDs", sub));
		assertNull(board().getForumByID(a).getChildForum());
	}

	@Test
	public void expiredThreadsAreDeleted() throws Exception {
		String f = forum("-1", "过期" + s);
		String old = thread(admin, f, "旧文章" + s, "expired_year", "2001", "expired_month", "2", "expired_day", "3");
		String kept = thread(admin, f, "新文章" + s);
		assertEquals(PAGES + "board_manager.jsp?forum_id=-1",
				cmd(admin, "DeleteExpiredThreadService", "forum_id", "-1", "forumIDs", f));
		assertEquals(1, board().getForumByID(f).getThreadCount());
		assertEquals(kept, board().getForumByID(f).getThreads().getPageObjects()[0].getColumn("thread_id"));
		assertEquals("删除文章及所有回复主题[旧文章" + s + "](" + old + ")", lastLog());
		assertEquals(0, ((ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject())
				.getACLManager().getACLNodes("net.prilavex.applications.ebxboard.thread." + old).length);
		assertEquals(ERROR, cmd(admin, "CreateThreadService", "forum_id", f, "expired_year", "20x1"));
		assertTrue(page(admin, ERROR).contains("年份不正确"));
	}
}
