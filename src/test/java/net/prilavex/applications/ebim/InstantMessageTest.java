/*
 * Drives the instant-message commands through two logged-in WebClient sessions and checks each
 * outcome twice: in the HTML a browser would get, and in the message boxes read straight from the
 * ebim module. ScheduleTest.user makes the accounts once per class. The suffix n keeps every
 * principal and title unique to this run, so page searches and find match only messages sent here.
 * Opening a message clears its new flag, so a test must call find before any page shows that
 * message.
 */
package net.prilavex.applications.ebim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebschedule.ScheduleTest;
import net.prilavex.services.account.Account;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageBox;
import net.prilavex.servlet.WebClient;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Instant messages in the started program, handed on by the ebim module to the message service:
 * sent, listed and read, replied to, searched by sender, keyword and dates, kept from others.
 */
public class InstantMessageTest {

	static final String IM = "/prilavex/controller?_clsid_=net.prilavex.applications.ebim.servlet.";
	/**
	 * Taken once per class load; it keeps principals and titles apart from those that earlier runs
	 * left in the database.
	 */
	static String n = String.valueOf(System.nanoTime());
	static Account a, b;
	static WebClient ca, cb;

	@BeforeClass
	public static void users() throws Exception {
		a = ScheduleTest.user("ia" + n, "ia" + n, "");
		// B's username differs from its principal, and the send forms below name B by username in
		// userList.
		b = ScheduleTest.user("ib" + n, "\u738b\u4e94" + n, "");
		ca = WebClient.login(a.getID());
		cb = WebClient.login(b.getID());
	}

	static MessageBox box(Account account) {
		return ((EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject())
				.getMessageBox(account.getID());
	}

	/**
	 * Scans only the owner's new messages, so it misses a message once it has been read. It gives
	 * null when no title matches, and each caller then fails at its first call on the result.
	 */
	static Message find(Account owner, String title) {
		Message[] messages = box(owner).getNewMessage();
		for (int i = 0; i < messages.length; i++)
			if (messages[i].getTitle().gb().equals(title))
				return messages[i];
		return null;
	}

	@Test
	public void sendReadAndReply() throws Exception {
		// One real recipient and one unknown name: the send still redirects to the success page,
		// which then lists the unknown name.
		assertTrue(ca.post(IM + "send", "userList", b.username.gb() + ",nobody" + n, "title", "M1" + n, "content",
				"\u660e\u5929\u5f00\u4f1a", "messageType", "user").location.endsWith("/ebim/sendsuccess.jsp"));
		assertTrue(ca.get("/prilavex/ebim/sendsuccess.jsp").body.indexOf("nobody" + n) > 0);
		Message message = find(b, "M1" + n);
		assertEquals(a.getID(), message.getSender());

		String list = cb.get("/prilavex/ebim/read_top.jsp?page=0").body;
		assertTrue(list.indexOf("\u7b2c1/") > 0);
		assertTrue(list.indexOf("read_bottom.jsp?messageid=" + message.getMessageID()) > 0);
		assertTrue(list.indexOf("M1" + n) > 0);
		assertTrue(cb.get("/prilavex/ebim/read_bottom.jsp?messageid=" + message.getMessageID()).body
				.indexOf("\u660e\u5929\u5f00\u4f1a") > 0);
		// Opening read_bottom.jsp cleared the new flag, which is why find ran before the page
		// view.
		assertEquals(0, box(b).getMessage(String.valueOf(message.getMessageID())).getIsNew());
		// another's message is neither shown nor removed
		assertTrue(ca.get("/prilavex/ebim/read_bottom.jsp?messageid=" + message.getMessageID()).body
				.indexOf("\u660e\u5929\u5f00\u4f1a") < 0);
		ca.post(IM + "remove", "messageID", String.valueOf(message.getMessageID()), "page", "1");
		box(b).getMessage(String.valueOf(message.getMessageID()));

		assertTrue(cb.get("/prilavex/ebim/msg_reply.jsp?reciever=" + a.getID()).body.indexOf("ia" + n) > 0);
		cb.post(IM + "send", "userList", "ia" + n, "title", "M2" + n, "content", "ok", "messageType", "user");
		assertEquals(b.getID(), find(a, "M2" + n).getSender());
	}

	@Test
	public void searchBySenderKeywordAndDates() throws Exception {
		ca.post(IM + "send", "userList", b.username.gb(), "title", "M3" + n, "content", "x", "messageType", "user");
		// The pattern yyyy/M/d gives month and day without a leading zero, for example month 3 as
		// 3 rather than 03, for the separate date fields of the search form.
		String[] today = new SimpleDateFormat("yyyy/M/d").format(new Date()).split("/");
		String[] form = { "sender", "ia" + n, "keyword", "M3" + n, "dateYear1", today[0], "dateMonth1", today[1],
				"dateDay1", today[2], "dateYear2", today[0], "dateMonth2", today[1], "dateDay2", today[2] };
		assertTrue(cb.post(IM + "search", form).location.endsWith("/ebim/search_bottom.jsp"));
		assertTrue(cb.get("/prilavex/ebim/search_bottom.jsp").body.indexOf("M3" + n) > 0);
		// Index 1 holds the sender value; an unknown sender must find no message and show the
		// zero-count text.
		form[1] = "nobody" + n;
		cb.post(IM + "search", form);
		String none = cb.get("/prilavex/ebim/search_bottom.jsp").body;
		assertTrue(none.indexOf("M3" + n) < 0);
		assertTrue(none.indexOf("\u603b\u8ba1\u67e5\u8be2\u51fa0\u6761") > 0);

		// With the other date fields left out, the search redirects to the error report page
		// instead of the results.
		assertTrue(cb.post(IM + "search", "keyword", "M3" + n, "dateYear1", today[0]).location
				.endsWith("/ebim/errorreport.jsp"));
		assertTrue(cb.get("/prilavex/ebim/errorreport.jsp").body.indexOf("\u65e5\u671f\u683c\u5f0f\u9519\u8bef") > 0);
	}
}
