/*
 * Drives the chat application through its pages as three logged-in users, then checks the live
 * EBChat object and the message, mail and schedule services directly. The setup makes user a, who
 * posts every room through room() and so manages each one, user b, who is invited to every room,
 * and user c, who is never invited. room() posts the new-room form and finds the result by subject
 * in the room list, returning null when the form was refused. Subjects and user names end in the
 * shared stamp n, so each run makes new rows. The limit test changes the shared room_max and
 * restores it in finally.
 */
package net.prilavex.applications.ebchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebschedule.ScheduleTest;
import net.prilavex.services.account.Account;
import net.prilavex.services.message.Message;
import net.prilavex.servlet.WebClient;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chat rooms in the started program: a room made and its people invited, the room itself,
 * the list with its delete, and the room limit that the manager sets. Mail goes through the James
 * stand-in (SMTP on 127.0.0.1:25).
 */
public class ChatTest {

	/**
	 * Taken once when the class loads, so every user name and subject of one run shares the same
	 * suffix and differs from those of earlier runs against the same database.
	 */
	static String n = String.valueOf(System.nanoTime());
	static Account a, b, c;
	static WebClient ca, cb, cc;

	@BeforeClass
	public static void users() throws Exception {
		// Called before any user exists; the invitation test later reads delivered mail back
		// through ScheduleTest.mails.
		ScheduleTest.james();
		a = ScheduleTest.user("ca" + n, "ca" + n, "");
		b = ScheduleTest.user("cb" + n, "\u674e\u56db" + n, "");
		c = ScheduleTest.user("cc" + n, "cc" + n, "");
		// Each client keeps its own session, so a page answers as that user; room() always posts
		// with ca.
		ca = WebClient.login(a.getID());
		cb = WebClient.login(b.getID());
		cc = WebClient.login(c.getID());
	}

	/**
	 * Looked up again on each call, so assertions read the server state as the pages left it.
	 */
	static EBChat chat() {
		return (EBChat)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebchat").getEBObject();
	}

	/** Posts the form of new_chat.jsp for a meeting today from hour to end_hour; gives the room. */
	static ChatRoom room(String subject, String users, int hour, int end_hour, String... more) throws Exception {
		// Both start and end use today's date, so an end_hour below hour gives an end before the
		// start; the invitation test posts 11 to 10 for that reason and expects null.
		Calendar now = Calendar.getInstance();
		String y = String.valueOf(now.get(Calendar.YEAR)), m = String.valueOf(now.get(Calendar.MONTH) + 1),
				d = String.valueOf(now.get(Calendar.DATE));
		String[] form = { "confirm", "true", "subject", subject, "userList", users, "year", y, "month", m, "day", d,
				"hour", String.valueOf(hour), "year2", y, "month2", m, "day2", d, "hour2", String.valueOf(end_hour),
				"sms_title", "meeting", "sms_content", "%1 invites you to %2, room ", "task_type", "meeting",
				"task_description", "room " };
		// The extra pairs are appended after the fixed form, so flags such as canAudit or isPublic
		// travel with it; more must hold whole name/value pairs.
		String[] all = new String[form.length + more.length];
		System.arraycopy(form, 0, all, 0, form.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		WebClient.Response r = ca.post("/prilavex/ebchat/new_chat.jsp", all);
		// A created room and a refused form both redirect, so the status alone cannot tell them
		// apart; the room list decides.
		assertEquals(302, r.status);
		ChatRoom[] rooms = chat().getChatRoomList();
		for (int i = 0; i < rooms.length; i++)
			if (rooms[i].subject.gb().equals(subject))
				return rooms[i];
		// No room has this subject, so the redirect must be error 3 or error 0; callers assert the
		// null return for the bad time range and the room limit.
		assertTrue(r.location, r.location.endsWith("error.jsp?error_id=3") || r.location.endsWith("error.jsp?error_id=0"));
		return null;
	}

	@Test
	public void createRoomAndInviteByMessageMailAndSchedule() throws Exception {
		ChatRoom room = room("\u4f1a\u8bae" + n, b.username.gb(), 10, 11, "sms_notice", "true", "email_notice",
				"checkbox", "add_schedule", "true");
		assertEquals(a.username.gb(), room.manager.username.gb());
		assertEquals(1, room.user.length);
		assertEquals(b.username.gb(), room.user[0].username.gb());

		// The expected text is sms_content with %1 replaced by the manager's name and %2 by the
		// subject, then the room ID, e.g. "ca42 invites you to <subject>, room 7" for n 42 and
		// room 7.
		Message[] box = ((EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject())
				.getMessageBox(b.getID()).getNewMessage();
		boolean invited = false;
		for (int i = 0; i < box.length; i++)
			invited |= box[i].getContent().gb().equals("ca" + n + " invites you to \u4f1a\u8bae" + n + ", room "
					+ room.roomID);
		assertTrue(invited);
		// Only the invitee gets mail, holding the subject as its single entry; c, never invited,
		// gets none.
		assertEquals(Arrays.asList(new String[] { "\u4f1a\u8bae" + n }), ScheduleTest.mails("cb" + n));
		assertEquals(0, ScheduleTest.mails("cc" + n).size());
		// Pulls the delivered mail into b's webmail inbox so that getMails can read it next.
		cb.get("/prilavex/controller?_clsid_=net.prilavex.applications.ebwebmail.servlet.FetchNewMail");
		EBMail mail = ((EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject())
				.getMailBox(b.getID()).getFolder("inbox").getMails(0, 1, null)[0];
		assertTrue(cb.get("/prilavex/ebwebmail/view_mail.jsp?mail_id=" + mail.getID()).body
				.indexOf("ca" + n + "\u9080\u8bf7\u60a8\u53c2\u52a0\uff1a\u4f1a\u8bae" + n) > 0);
		assertTrue(cb.get("/prilavex/ebschedule/task_list_noconfirm.jsp").body.indexOf("\u4f1a\u8bae" + n) > 0);

		// End hour 10 is before start hour 11, so no room is made and room() returns null.
		assertEquals(null, room("R1b" + n, b.username.gb(), 11, 10));
		assertTrue(ca.get("/prilavex/ebchat/index.jsp?room_id=" + room.roomID).body
				.indexOf("ebchat_doing.jsp?id=" + room.roomID) > 0);
	}

	@Test
	public void inTheRoomInviteesSpeakAuditorsListen() throws Exception {
		ChatRoom room = room("R2" + n, b.username.gb(), 12, 13);
		String at = "/prilavex/ebchat/ebchat_doing.jsp?id=" + room.roomID;
		assertTrue(cb.get(at).body.indexOf("R2" + n) > 0);
		assertTrue(cb.post("/prilavex/ebchat/ebchat_doing.jsp", "id", String.valueOf(room.roomID), "speak",
				"hello <all>").body.indexOf("hello &lt;all&gt;") > 0);
		// An empty line is not stored: the count stays at the one message above.
		cb.post("/prilavex/ebchat/ebchat_doing.jsp", "id", String.valueOf(room.roomID), "speak", "");
		assertEquals(1, room.getMessage().length);
		// b is present because of the get above; leave=1 later takes him out again.
		assertEquals(1, room.getUserList().length);
		// no audit: whoever is not invited stays out
		assertTrue(cc.get(at).location.endsWith("error.jsp?error_id=2"));
		cb.get(at + "&leave=1");
		assertEquals(0, room.getUserList().length);
		// Room ID 0 matches no room and gives error 1, while a room one may not enter gives error
		// 2.
		assertTrue(cb.get("/prilavex/ebchat/ebchat_doing.jsp?id=0").location.endsWith("error.jsp?error_id=1"));

		// With canAudit alone c may enter but not speak: no message is stored and the room gives
		// him user type 2.
		ChatRoom audit = room("R3" + n, b.username.gb(), 12, 13, "canAudit", "true");
		cc.post("/prilavex/ebchat/ebchat_doing.jsp", "id", String.valueOf(audit.roomID), "speak", "may I?");
		assertEquals(0, audit.getMessage().length);
		assertEquals(2, audit.getUserType(new ChatUser(null, "cc" + n)));
		// isPublic added to canAudit lets c speak as well.
		ChatRoom open = room("R4" + n, b.username.gb(), 12, 13, "canAudit", "true", "isPublic", "true");
		cc.post("/prilavex/ebchat/ebchat_doing.jsp", "id", String.valueOf(open.roomID), "speak", "I may");
		assertEquals(1, open.getMessage().length);
	}

	@Test
	public void listAndDeleteByTheManager() throws Exception {
		ChatRoom room = room("R5" + n, b.username.gb(), 14, 15);
		assertTrue(cb.get("/prilavex/ebchat/ebchat_list.jsp").body.indexOf("R5" + n) > 0);
		String delete = "/prilavex/ebchat/ebchat_list.jsp?delete=true&roomId=" + room.roomID;
		// Only the manager may delete: b's request gets error 4 and the same room object is still
		// returned.
		assertTrue(cb.get(delete).location.endsWith("error.jsp?error_id=4"));
		assertEquals(room, chat().getChatRoom(room.roomID));
		assertEquals(200, ca.get(delete).status);
		// getChatRoom must throw ChatRoomNotFoundException; assertTrue(false) fails the test if it
		// returns.
		try {
			chat().getChatRoom(room.roomID);
			assertTrue(false);
		} catch (ChatRoomNotFoundException e) {
		}
	}

	@Test
	public void theManagerSetsTheRoomLimit() throws Exception {
		EBChat chat = chat();
		// room_max belongs to the live EBChat shared with other tests, so it is saved here and
		// written back in finally.
		int max = chat.room_max;
		WebClient admin = WebClient.login("-100");
		room("R6a" + n, b.username.gb(), 16, 17);
		room("R6b" + n, b.username.gb(), 16, 17);
		try {
			// A non-numeric value and a post by b both leave room_max unchanged.
			admin.post("/prilavex/ebchat/manage.jsp", "room_max", "abc");
			assertEquals(max, chat.room_max);
			cb.post("/prilavex/ebchat/manage.jsp", "room_max", "2");
			assertEquals(max, chat.room_max);
			// Setting the limit to the present room count makes the next room() call be refused,
			// so it returns null.
			admin.post("/prilavex/ebchat/manage.jsp", "room_max", String.valueOf(chat.getChatRoomList().length));
			assertEquals(chat.getChatRoomList().length, chat.room_max);
			assertEquals(null, room("R6c" + n, b.username.gb(), 16, 17));
		} finally {
			chat.room_max = max;
		}
	}
}
