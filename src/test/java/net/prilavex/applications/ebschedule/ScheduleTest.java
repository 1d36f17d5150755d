/*
 * Exercises the schedule module end to end: each test posts the forms its pages send to the
 * controller, then checks the redirect target, the page HTML and the stored state read back
 * through EBObjectLocator. users starts the James mail server and makes two accounts once per
 * class. create and find are the usual pair for making a task and getting it back by creator and
 * title. result reads the command outcome the controller leaves in a session, so it must follow
 * the post it concerns. user is shared with InstantMessageTest for making accounts.
 */
package net.prilavex.applications.ebschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import james.James;
import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.applications.ebschedule.portlet.NotePortlet;
import net.prilavex.applications.ebschedule.portlet.TaskPortlet;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.message.Message;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletContext;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The schedule in the started program: tasks from their creation through acceptance, rejection,
 * progress and removal, the lists and searches, the clash check over recurrences, and notes.
 * Two users take part: A arranges, B (whose display name differs from the login name) acts.
 * Mail goes through the James stand-in (SMTP on 127.0.0.1:25).
 */
public class ScheduleTest {

	/**
	 * The controller picks the command class by the _clsid_ parameter, so each call appends a
	 * fully qualified class name.
	 */
	static final String CMD = "/prilavex/controller?_clsid_=";
	static final String SCH = CMD + "net.prilavex.applications.ebschedule.servlet.";

	/**
	 * Zero-padded yyyy/MM/dd, the form the task pages post for start_date and end_date; it is
	 * computed once, so a run that crosses midnight keeps the earlier day.
	 */
	static String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	static String n = String.valueOf(System.nanoTime());
	static Account a, b;
	static WebClient ca, cb;

	/** Adds an account through the portal's user_add command, as the administrator does. */
	public static Account user(String principal, String username, String mobile) throws Exception {
		WebClient admin = WebClient.login("-100");
		// The mail address and ebwebmail_james_account both use the principal; the reject test
		// reads that user's James inbox through mails under the same principal.
		admin.post(CMD + "net.prilavex.applications.ebif.servlet.user_add", "parent_id", "0", "username", username,
				"principal", principal, "employee_num", "e" + principal, "description", "", "sex", "male",
				"type", "normal", "email", principal + "@127.0.0.1", "email2", "", "email3", "", "country", "",
				"province", "", "city", "", "address", "", "postcode", "", "phone", "", "phone2", "", "fax", "",
				"mobile", mobile, "birthday_year", "1980", "birthday_month", "1", "birthday_day", "2",
				"join_date_year", "2000", "join_date_month", "3", "join_date_day", "4",
				"ebwebmail_james_account", principal);
		return ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject())
				.getAccountByPrincipal(new EBString(username, "GBK"));
	}

	/** The subjects of the mail that the James stand-in holds for a local mail account. */
	public static ArrayList mails(String account) throws Exception {
		// Opens the named james connection and turns each stored message_body into a MimeMessage
		// only to read its subject. The finally block closes the connection even when parsing
		// throws, and an account with no mail gives an empty list.
		Connection con = ((DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject())
				.getConnection("james");
		try {
			PreparedStatement ps = con.prepareStatement("SELECT message_body FROM inbox WHERE repository_name = ?");
			ps.setString(1, account);
			ResultSet rs = ps.executeQuery();
			ArrayList subjects = new ArrayList();
			while (rs.next())
				subjects.add(new MimeMessage(null, rs.getBinaryStream(1)).getSubject());
			return subjects;
		} finally {
			con.close();
		}
	}

	/** Starts the James stand-in, unless one runs already. */
	public static void james() throws Exception {
		try {
			// Port 25 is SMTP; a RuntimeException from start is taken to mean that a server
			// already listens there.
			James.start(25);
		} catch (RuntimeException e) {
			// one that the README's start or another test class left running serves as well
		}
	}

	@BeforeClass
	public static void users() throws Exception {
		// The mail server has to be up before any test here posts a rejection with email_notice.
		james();
		a = user("sa" + n, "sa" + n, "");
		// B's username is non-ASCII and differs from its principal; tasks name their actors by
		// username, so create receives b.username.gb().
		b = user("sb" + n, "\u5f20\u4e09" + n, "");
		ca = WebClient.login(a.getID());
		cb = WebClient.login(b.getID());
	}

	static CommandResult result(WebClient c) throws Exception {
		// The controller keeps the last command's CommandResult in the session, so this gives the
		// outcome of the latest post from that client only.
		return (CommandResult)c.session().getAttribute(CommandResult.SESSION_KEY);
	}

	/**
	 * Posts the new-task form of task_create.jsp (once, today; more replaces or adds fields) and
	 * gives the result page.
	 */
	static String create(WebClient c, String title, String actors, String start, String end, String... more)
			throws Exception {
		// Defaults for a one-off task today (frequency 0) with priority 2, which the first test
		// reads back as PRIORITY_HIGH.
		ArrayList form = new ArrayList(java.util.Arrays.asList(new String[] { "title", title, "content",
				"about " + title, "actors", actors, "start_date", today, "start_time", start, "end_date", today,
				"end_time", end, "type", "work", "frequency", "0", "priority", "2", "freq_factor", "0" }));
		// Each pair in more either overwrites the value that follows an existing field name or is
		// appended. For example, end_date with a later day replaces today after end_date, while
		// task_clash, absent from the defaults, adds two new entries.
		for (int i = 0; i < more.length; i += 2) {
			int at = form.indexOf(more[i]);
			if (at < 0)
				form.addAll(java.util.Arrays.asList(new String[] { more[i], more[i + 1] }));
			else
				form.set(at + 1, more[i + 1]);
		}
		WebClient.Response r = c.post(SCH + "CreateTask", (String[])form.toArray(new String[0]));
		// CreateTask answers every case with a redirect. The location names the outcome: the task
		// list on success, task_create.jsp or task_clash.jsp on refusal.
		assertEquals(302, r.status);
		return r.location;
	}

	static Task find(String creator, String title) throws Exception {
		// Searches the creator's tasks by title. With the run suffix in the title, the first page
		// object is the one task, and a missing task fails the test at the index.
		TaskResult r = schedule().getTaskManager().searchTask(creator, null, -1, null, null, new EBString(title));
		return (Task)r.getPageObjects()[0];
	}

	static EBSchedule schedule() {
		return (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
	}

	@Test
	public void createTaskAndRefuseAnEndBeforeTheStart() throws Exception {
		assertTrue(create(ca, "T1" + n, b.username.gb(), "09:00", "10:00").endsWith("/ebschedule/task_list_my.jsp"));
		Task task = find(a.getID(), "T1" + n);
		assertEquals(Task.PRIORITY_HIGH, task.getPriority());
		// The listed actor waits for acceptance, while the creator, who is not in the actors
		// field, is stored as an actor already in progress.
		assertEquals(TaskActor.STATUS_WAITING, task.getActor(task.getID(), b.getID()).getStatus());
		assertEquals(TaskActor.STATUS_INPROGRESS, task.getActor(task.getID(), a.getID()).getStatus());
		assertTrue(ca.get("/prilavex/ebschedule/task_list_my.jsp").body.indexOf("T1" + n) > 0);
		assertTrue(cb.get("/prilavex/ebschedule/task_list_noconfirm.jsp").body.indexOf("T1" + n) > 0);

		// An end of 08:00 before the 09:00 start sends the form back with ERROR_INFO 6 and stores
		// nothing, as the zero count below shows.
		assertTrue(create(ca, "T1b" + n, b.username.gb(), "09:00", "08:00").endsWith("/ebschedule/task_create.jsp"));
		assertEquals("6", result(ca).getAttribute("ERROR_INFO"));
		assertTrue(ca.get("/prilavex/ebschedule/task_create.jsp").body.indexOf("\u5f00\u59cb\u65f6\u95f4\u5927\u4e8e") > 0);
		assertEquals(0, schedule().getTaskManager().searchTask(a.getID(), null, -1, null, null, new EBString("T1b" + n))
				.getResultCount());
	}

	@Test
	public void modifyTaskWithTheActorsItsPageShows() throws Exception {
		create(ca, "T2" + n, b.username.gb(), "11:00", "12:00");
		String id = find(a.getID(), "T2" + n).getID();
		String page = ca.get("/prilavex/ebschedule/task_modify.jsp?task_id=" + id).body;
		// Takes the value attribute that follows name="actors" on the modify page. The + 7 skips
		// the seven characters of value=" and the next line cuts at the closing quote.
		String actors = page.substring(page.indexOf("value=\"", page.indexOf("name=\"actors\"")) + 7);
		actors = actors.substring(0, actors.indexOf('"'));
		assertTrue(actors, actors.indexOf(b.username.gb()) >= 0);
		// Index 7 is the actors value, which the two later posts replace.
		String[] form = { "task_id", id, "title", "T2x" + n, "content", "C", "actors", actors, "start_date", today,
				"start_time", "11:00", "end_date", today, "end_time", "12:30", "type", "work", "frequency", "0",
				"priority", "1", "freq_factor", "0" };
		assertTrue(ca.post(SCH + "ModifyTask", form).location.endsWith("/ebschedule/task_view_my.jsp?task_id=" + id));
		Task task = schedule().getTaskManager().getTaskByID(id);
		assertEquals("T2x" + n, task.getTitle().gb());
		// Two actors, the creator and B, as the modify page listed them.
		assertEquals(2, task.getActors().length);

		form[7] = "nobody" + n;
		// An unknown actor name returns to the modify page with ERROR_INFO 5.
		assertTrue(ca.post(SCH + "ModifyTask", form).location.endsWith("/ebschedule/task_modify.jsp?task_id=" + id));
		assertEquals("5", result(ca).getAttribute("ERROR_INFO"));
		// with no actors left, the task's page still shows it
		form[7] = "";
		ca.post(SCH + "ModifyTask", form);
		assertTrue(ca.get("/prilavex/ebschedule/task_view_my.jsp?task_id=" + id).body.indexOf("T2x" + n) > 0);
		// the creator's pages send anyone else, an actor too, to the error page
		assertTrue(cb.get("/prilavex/ebschedule/task_view_my.jsp?task_id=" + id).location.endsWith("error.jsp?error_id=1"));
		assertTrue(cb.get("/prilavex/ebschedule/task_modify.jsp?task_id=" + id).location.endsWith("error.jsp?error_id=1"));
	}

	@Test
	public void acceptAndReportProgress() throws Exception {
		create(ca, "T3" + n, b.username.gb(), "13:00", "14:00");
		Task task = find(a.getID(), "T3" + n);
		assertTrue(cb.post(SCH + "AcceptTask", "task_id", task.getID()).location
				.endsWith("/ebschedule/task_list_noconfirm.jsp"));
		assertEquals(TaskActor.STATUS_INPROGRESS, task.getActor(task.getID(), b.getID()).getStatus());
		assertTrue(cb.get("/prilavex/ebschedule/task_list_do.jsp").body.indexOf("T3" + n) > 0);

		// The rate is sent as 60% and read back as 60. The memo keeps its markup in storage, but
		// task_info.jsp must show it escaped.
		cb.post(SCH + "ReportTask", "task_id", task.getID(), "rate", "60%", "task_memo", "\u8fc7\u534a <b>");
		TaskActor actor = task.getActor(task.getID(), b.getID());
		assertEquals(60, actor.getProgressRate());
		assertEquals("\u8fc7\u534a <b>", actor.getProgressMemo().gb());
		assertTrue(ca.get("/prilavex/ebschedule/task_info.jsp?task_id=" + task.getID() + "&actor_id=" + actor.getID())
				.body.indexOf("\u8fc7\u534a &lt;b&gt;") > 0);
		// A rate of 150 is refused with ERROR_INFO 0, and the stored rate stays at 60.
		assertTrue(cb.post(SCH + "ReportTask", "task_id", task.getID(), "rate", "150", "task_memo", "").location
				.endsWith("/ebschedule/task_report.jsp?task_id=" + task.getID()));
		assertEquals("0", result(cb).getAttribute("ERROR_INFO"));
		assertEquals(60, task.getActor(task.getID(), b.getID()).getProgressRate());

		// whoever is not an actor of the task is sent to the error page
		WebClient admin = WebClient.login("-100");
		// The admin client is not an actor of T3, so its acceptance ends on the error page.
		assertTrue(admin.post(SCH + "AcceptTask", "task_id", task.getID()).location.endsWith("/ebschedule/error.jsp"));
		assertTrue(admin.get("/prilavex/ebschedule/task_info.jsp?task_id=" + task.getID() + "&actor_id=" + actor.getID())
				.location.endsWith("error.jsp?error_id=1"));
		assertEquals(200, admin.get("/prilavex/ebschedule/error.jsp").status);
	}

	@Test
	public void rejectTaskTellsTheCreatorByInstantMessageAndMail() throws Exception {
		create(ca, "T4" + n, b.username.gb(), "15:00", "16:00");
		Task task = find(a.getID(), "T4" + n);
		assertTrue(cb.get("/prilavex/ebschedule/task_reject.jsp?task_id=" + task.getID()).body.indexOf("T4" + n) > 0);
		// The sms and email texts carry %1, %2 and %3, filled with the creator's principal, B's
		// username and the task title. For example, "%1: [%3] rejected by %2" becomes "sa<n>:
		// [T4<n>] rejected by <B's username>", as the check below expects.
		assertTrue(cb.post(SCH + "RejectTask", "task_id", task.getID(), "memo", "too busy", "sms_notice", "checkbox",
				"sms_title", "reject", "sms_content", "%1: [%3] rejected by %2", "message_type", "application",
				"email_notice", "true", "email_title", "\u62d2\u7edd" + n, "email_content", "%1: [%3] rejected by %2")
				.location.endsWith("/ebschedule/reject_rp.jsp"));
		assertEquals(200, cb.get("/prilavex/ebschedule/reject_rp.jsp").status);
		TaskActor actor = task.getActor(task.getID(), b.getID());
		assertEquals(TaskActor.STATUS_REJECTED, actor.getStatus());
		assertTrue(ca.get("/prilavex/ebschedule/task_reject_info.jsp?task_id=" + task.getID() + "&actor_id="
				+ actor.getID()).body.indexOf("too busy") > 0);
		// whoever has no part in the task is sent to the error page
		assertTrue(WebClient.login("-100").get("/prilavex/ebschedule/task_reject_info.jsp?task_id=" + task.getID()
				+ "&actor_id=" + actor.getID()).location.endsWith("error.jsp?error_id=1"));

		Message[] box = ((EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject())
				.getMessageBox(a.getID()).getNewMessage();
		boolean told = false;
		// told becomes true if any new message in A's box carries the filled-in text; other
		// messages in the box do not matter.
		for (int i = 0; i < box.length; i++)
			told |= box[i].getContent().gb().equals("sa" + n + ": [T4" + n + "] rejected by " + b.username.gb());
		assertTrue(told);
		// List equality requires exactly one mail in A's James inbox, with the email_title as its
		// subject.
		assertEquals(Arrays.asList(new String[] { "\u62d2\u7edd" + n }), mails("sa" + n));
	}

	@Test
	public void removeTaskOnlyByItsCreator() throws Exception {
		create(ca, "T5" + n, b.username.gb(), "17:00", "18:00");
		String id = find(a.getID(), "T5" + n).getID();
		cb.post(SCH + "RemoveTask", "task_id", id);
		// getTaskByID throws TaskNotExistException for a missing task, as the try below relies on,
		// so this bare call asserts that B's remove left the task in place.
		schedule().getTaskManager().getTaskByID(id);
		assertTrue(ca.post(SCH + "RemoveTask", "task_id", id).location.endsWith("/ebschedule/task_list_my.jsp"));
		try {
			schedule().getTaskManager().getTaskByID(id);
			fail();
		} catch (TaskNotExistException e) {
		}
	}

	@Test
	public void listsSearchesAndDetail() throws Exception {
		create(ca, "T6" + n, b.username.gb(), "18:00", "19:00");
		Task task = find(a.getID(), "T6" + n);
		cb.post(SCH + "AcceptTask", "task_id", task.getID());
		assertTrue(ca.get("/prilavex/ebschedule/task_list_user.jsp?user_id=" + b.getID()).body.indexOf("T6" + n) > 0);
		assertTrue(ca.get("/prilavex/ebschedule/index.jsp?target=task_list_user.jsp&user_id=" + b.getID()).body
				.indexOf("task_list_user.jsp?user_id=" + b.getID()) > 0);
		assertEquals(200, ca.get("/prilavex/ebschedule/task_search.jsp").status);
		// the next-page link of the default listing opens
		String list = ca.get("/prilavex/ebschedule/task_search.jsp").body;
		// Finds the next-page link text, steps back to the last ?page= before it, and keeps the
		// query up to the closing quote. The default listing must hold enough tasks to have a next
		// page.
		String next = list.substring(list.lastIndexOf("?page=", list.indexOf("\u4e0b\u4e00\u9875")));
		assertEquals(200, ca.get("/prilavex/ebschedule/task_search.jsp" + next.substring(0, next.indexOf('"'))).status);
		assertTrue(ca.get("/prilavex/ebschedule/task_search.jsp?keyword=T6" + n + "&startTime=&endTime=&search_me=true")
				.body.indexOf("task_detail.jsp?task_id=" + task.getID()) > 0);
		assertEquals(200, ca.get("/prilavex/ebschedule/task_search_other.jsp").status);
		// The other-user search takes B's username in user_id and is limited to today.
		assertTrue(ca.post("/prilavex/ebschedule/task_search_other.jsp", "user_id", b.username.gb(), "keyword", "T6" + n,
				"startTime", today, "endTime", today).body.indexOf("T6" + n) > 0);
		assertTrue(cb.get("/prilavex/ebschedule/task_detail.jsp?task_id=" + task.getID()).body.indexOf("about T6" + n) > 0);
		// Task id 0 matches no task and redirects to the error page with error_id 1.
		assertTrue(cb.get("/prilavex/ebschedule/task_detail.jsp?task_id=0").location.endsWith("error.jsp?error_id=1"));
	}

	@Test
	public void portletsAndNotifyletShowTodaysTasks() throws Exception {
		// A fresh third user C, so the notifylet count covers only T7.
		WebClient cc = WebClient.login(user("sc" + n, "sc" + n, "").getID());
		create(ca, "T7" + n, "sc" + n, "19:00", "20:00");
		Task task = find(a.getID(), "T7" + n);
		cc.post(SCH + "AcceptTask", "task_id", task.getID());
		// The portlet and the notifylet are built here and given C's session context, so they read
		// C's tasks without a page request.
		EBIFContext ctx = (EBIFContext)cc.session().getAttribute(EBIFContext.EBIF_SESSION_NAME);
		TaskPortlet portlet = new TaskPortlet();
		portlet.setContext(new PortletContext(ctx.getPortal(), new Properties()));
		assertTrue(portlet.getContent(MimeType.HTML).indexOf("T7" + n) > 0);
		TaskNotifylet notifylet = new TaskNotifylet();
		notifylet.setEBIFContext(ctx);
		assertTrue(notifylet.toString(), notifylet.toString().endsWith(">1</font>)"));
		// Reporting 100 percent ends the task for C, so the count becomes (0) and the portlet
		// drops T7.
		cc.post(SCH + "ReportTask", "task_id", task.getID(), "rate", "100", "task_memo", "done");
		assertTrue(notifylet.toString().endsWith("(0)"));
		assertTrue(portlet.getContent(MimeType.HTML).indexOf("T7" + n) < 0);

		cc.post(SCH + "AddNote", "content", "N7" + n, "color", "#FFFFFF");
		NotePortlet notes = new NotePortlet();
		notes.setContext(new PortletContext(ctx.getPortal(), new Properties()));
		assertTrue(notes.getContent(MimeType.HTML).indexOf("N7" + n) > 0);
	}

	@Test
	public void notesAreAddedListedModifiedAndRemoved() throws Exception {
		assertTrue(ca.post(SCH + "AddNote", "content", "N8" + n, "color", "#FCE47E").location.endsWith("/ebschedule/note.jsp"));
		NoteManager notes = schedule().getNoteManager();
		// The note is found by owner and by content, which carries the run suffix.
		Note note = (Note)notes.searchNote(a.getID(), new EBString("N8" + n)).getPageObjects()[0];
		assertTrue(ca.get("/prilavex/ebschedule/note.jsp").body.indexOf("note_view.jsp?id=" + note.getID()) > 0);
		assertTrue(ca.get("/prilavex/ebschedule/note_view.jsp?id=" + note.getID()).body.indexOf("N8" + n) > 0);
		assertTrue(ca.get("/prilavex/ebschedule/note_modify.jsp?note_id=" + note.getID()).body.indexOf("N8" + n) > 0);
		ca.post(SCH + "ModifyNote", "note_id", note.getID(), "content", "N8x" + n, "color", "#FFFFFF");
		note = notes.getNoteByID(note.getID(), a.getID());
		assertEquals("N8x" + n, note.getContent().gb());
		assertEquals("#FFFFFF", note.getColor());
		// another user neither sees nor removes it
		assertTrue(cb.get("/prilavex/ebschedule/note_modify.jsp?note_id=" + note.getID()).location.endsWith("error.jsp?error_id=0"));
		// B's modify page went to error_id 0, unlike the error_id 1 of the task pages; B's remove
		// here must leave the note for A.
		cb.post(SCH + "RemoveNote", "note_id", note.getID());
		notes.getNoteByID(note.getID(), a.getID());
		ca.post(SCH + "RemoveNote", "note_id", note.getID());
		assertEquals(0, notes.searchNote(a.getID(), new EBString("N8x" + n)).getResultCount());

		// Empty content is refused back to note_new.jsp with ERROR_INFO 0.
		assertTrue(ca.post(SCH + "AddNote", "content", "", "color", "#FFFFFF").location.endsWith("/ebschedule/note_new.jsp"));
		assertEquals("0", result(ca).getAttribute("ERROR_INFO"));
		// The note was removed above, so this second remove leaves an ObjectNotExistException as
		// the result's exception.
		ca.post(SCH + "RemoveNote", "note_id", note.getID());
		assertTrue(result(ca).getAttribute("exception") instanceof ObjectNotExistException);
	}

	/** The clash check runs over every occurrence of a recurring task, and ends for any factor. */
	@Test(timeout = 60000)
	public void clashCheckFollowsTheRecurrence() throws Exception {
		// The end date is 13 days ahead (13 × 86,400,000 ms), so the recurrence window spans
		// fourteen days and every weekday falls in it twice.
		String end = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 13 * 86400000L));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// These options turn the clash check on. Every clash task names A as its only actor, so
		// A's own tasks are what they clash with.
		String[] yes = { "task_clash", "true", "ijoin", "" };
		create(ca, "C1" + n, "sa" + n, "20:00", "21:00", yes);
		// 20:30–21:30 overlaps C1's 20:00–21:00, so the task goes to task_clash.jsp and INFO lists
		// A's ID.
		assertTrue(create(ca, "C2" + n, "sa" + n, "20:30", "21:30", yes).endsWith("/ebschedule/task_clash.jsp"));
		ArrayList clash = (ArrayList)result(ca).getAttribute("INFO");
		assertTrue(clash.contains(a.getID()));
		assertTrue(ca.get("/prilavex/ebschedule/task_clash.jsp").body.indexOf("C2" + n) > 0);
		// touching the end of another task is no clash
		assertTrue(create(ca, "C3" + n, "sa" + n, "21:00", "22:00", yes).endsWith("/ebschedule/task_list_my.jsp"));

		// freq_factor is tomorrow's DAY_OF_WEEK. If today is Monday (2), the factor is 3 and C4
		// falls on Tuesdays only, so it meets none of today's tasks.
		String[] weekly = { "task_clash", "true", "end_date", end, "frequency", "2", "freq_factor",
				String.valueOf(tomorrow.get(Calendar.DAY_OF_WEEK)) };
		assertTrue(create(ca, "C4" + n, "sa" + n, "20:00", "21:00", weekly).endsWith("/ebschedule/task_list_my.jsp"));
		// Index 7 is the freq_factor value. Set to today's weekday, C5 occurs today from 20:30 and
		// overlaps C1.
		weekly[7] = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		assertTrue(create(ca, "C5" + n, "sa" + n, "20:30", "21:30", weekly).endsWith("/ebschedule/task_clash.jsp"));
		// a yearly task without its factor takes the default one, which no date matches
		String[] yearly = { "task_clash", "true", "end_date", "2099/12/31", "frequency", "4", "freq_factor", "" };
		assertTrue(create(ca, "C6" + n, "sa" + n, "20:30", "21:30", yearly).endsWith("/ebschedule/task_list_my.jsp"));
	}
}
