package net.prilavex.applications.ebschedule;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;


public class ProbeTest {
	static final String CMD = "/prilavex/controller?_clsid_=";
	static Account user(WebClient admin, String name) throws Exception {
		WebClient.Response r = admin.post(CMD + "net.prilavex.applications.ebif.servlet.user_add", "parent_id", "-1", "username", name, "principal", name,
				"employee_num", "e" + name, "description", "", "sex", "male", "type", "normal", "email", "",
				"email2", "", "email3", "", "country", "", "province", "", "city", "", "address", "",
				"postcode", "", "phone", "", "phone2", "", "fax", "", "mobile", "", "birthday_year", "1980",
				"birthday_month", "1", "birthday_day", "2", "join_date_year", "2000", "join_date_month", "3",
				"join_date_day", "4", "ebwebmail_james_account", name);
		return ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject()).getAccountByPrincipal(new EBString(name));
	}
	static Account user2(WebClient admin, String name, String uname) throws Exception {
		WebClient.Response r = admin.post(CMD + "net.prilavex.applications.ebif.servlet.user_add", "parent_id", "-1", "username", uname, "principal", name,
				"employee_num", "e" + name, "description", "", "sex", "male", "type", "normal", "email", "",
				"email2", "", "email3", "", "country", "", "province", "", "city", "", "address", "",
				"postcode", "", "phone", "", "phone2", "", "fax", "", "mobile", "", "birthday_year", "1980",
				"birthday_month", "1", "birthday_day", "2", "join_date_year", "2000", "join_date_month", "3",
				"join_date_day", "4", "ebwebmail_james_account", name);
		return ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject()).getAccountByPricipal2(new EBString(name));
	}
	static void show(String what, WebClient.Response r) {
		try {
		java.io.PrintStream o = new java.io.PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, "UTF-8");
		o.println("=== " + what + " " + r.status + " " + r.location);
		String b = r.body;
		int i = b.indexOf("<body"); if (i >= 0) b = b.substring(i);
		b = b.replaceAll("(?m)^\\s*$\\n", "").replaceAll("<script[^>]*>[\\s\\S]*?</script>", "");
		b = b.replaceAll("<(a|input)\\b([^>]*)>", "[$2]").replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ");
		if (b.length() > 0) o.println(b.length() > 4000 ? b.substring(0, 4000) : b);
		} catch (Exception e) { throw new RuntimeException(e); }
	}
	static void res(WebClient c) throws Exception {
		CommandResult cr = (CommandResult)c.session().getAttribute(CommandResult.SESSION_KEY);
		System.out.println("  result page=" + (cr == null ? null : cr.getResultPage()) + " ERROR_INFO=" + (cr == null ? null : cr.getAttribute("ERROR_INFO")) + " INFO=" + (cr == null ? null : cr.getAttribute("INFO")));
	}
	@Test
	public void probe() throws Exception {
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		Account a = user(admin, "sa" + n);
		Account b = user(admin, "sb" + n);
		Account c = user2(admin, "sc" + n, "\u5f20\u4e09" + n);
		System.out.println("users " + a.getID() + " " + b.getID());
		WebClient ca = WebClient.login(a.getID());
		WebClient cb = WebClient.login(b.getID());
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		WebClient.Response r = ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.CreateTask", "title", "T" + n, "content", "C", "actors", "sb" + n,
			"start_date", today, "start_time", "09:00", "end_date", today, "end_time", "10:00", "type", "x", "frequency", "0", "priority", "1", "freq_factor", "0", "task_clash", "true");
		show("create", r); res(ca);
		show("list_my", ca.get("/prilavex/ebschedule/task_list_my.jsp"));
		show("noconfirm b", cb.get("/prilavex/ebschedule/task_list_noconfirm.jsp"));
		String tid = System.getProperty("tid");
		java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/prilavex", "root", "");
		java.sql.ResultSet rs = con.createStatement().executeQuery("select max(task_id) from ebschedule_task where creator=" + a.getID());
		rs.next(); tid = rs.getString(1);
		System.out.println("task " + tid);
		show("view_my", ca.get("/prilavex/ebschedule/task_view_my.jsp?task_id=" + tid));
		show("modify form", ca.get("/prilavex/ebschedule/task_modify.jsp?task_id=" + tid));
		show("confirm b", cb.get("/prilavex/ebschedule/task_confirm.jsp?task_id=" + tid));
		show("accept", cb.post(CMD + "net.prilavex.applications.ebschedule.servlet.AcceptTask", "task_id", tid)); res(cb);
		show("do b", cb.get("/prilavex/ebschedule/task_list_do.jsp"));
		show("report form", cb.get("/prilavex/ebschedule/task_report.jsp?task_id=" + tid));
		show("report", cb.post(CMD + "net.prilavex.applications.ebschedule.servlet.ReportTask", "task_id", tid, "rate", "50%", "task_memo", "half")); res(cb);
		show("reject form", cb.get("/prilavex/ebschedule/task_reject.jsp?task_id=" + tid));
		show("reject", cb.post(CMD + "net.prilavex.applications.ebschedule.servlet.RejectTask", "task_id", tid, "memo", "busy", "sms_notice", "checkbox", "sms_title", "T", "sms_content", "%1 hi [%3] %2", "message_type", "application")); res(cb);
		show("reject info", ca.get("/prilavex/ebschedule/task_reject_info.jsp?task_id=" + tid));
		show("list user", ca.get("/prilavex/ebschedule/task_list_user.jsp?user_id=" + b.getID()));
		show("search0", ca.get("/prilavex/ebschedule/task_search.jsp"));
		show("search other0", ca.get("/prilavex/ebschedule/task_search_other.jsp"));
		show("search", ca.get("/prilavex/ebschedule/task_search.jsp?search_me=true&startTime=&endTime=&keyword=T" + n));
		show("search other", ca.get("/prilavex/ebschedule/task_search_other.jsp?startTime=&endTime=&keyword=&user_id=sb" + n));
		show("freq", ca.get("/prilavex/ebschedule/frequency_set.jsp"));
		show("note new", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.AddNote", "content", "note " + n, "color", "#FFFFFF")); res(ca);
		show("note list", ca.get("/prilavex/ebschedule/note.jsp"));
		rs = con.createStatement().executeQuery("select max(note_id) from ebschedule_note where user_id=" + a.getID());
		rs.next(); String nid = rs.getString(1);
		show("note view", ca.get("/prilavex/ebschedule/note_view.jsp?id=" + nid));
		EBSchedule sch = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
		Note nn = EBSchedule.getADO().selectNoteByID(nid);
		System.out.println("NOTE " + nid + " " + nn + " " + (nn == null ? null : nn.userID + "|" + a.getID()));
		show("note mod", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.ModifyNote", "note_id", nid, "content", "changed", "color", "#FFFFFF")); res(ca);
		show("note mod unknown", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.ModifyNote", "note_id", "999999", "content", "changed", "color", "#FFFFFF")); res(ca);
		show("note rm", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.RemoveNote", "note_id", nid)); res(ca);
		show("modify", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.ModifyTask", "task_id", tid, "title", "T2" + n, "content", "C", "actors", "sb" + n,
			"start_date", today, "start_time", "09:00", "end_date", today, "end_time", "10:00", "type", "x", "frequency", "0", "priority", "1", "freq_factor", "0", "task_clash", "true")); res(ca);
		r = ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.CreateTask", "title", "U" + n, "content", "C", "actors", "\u5f20\u4e09" + n,
			"start_date", today, "start_time", "11:00", "end_date", today, "end_time", "12:00", "type", "x", "frequency", "0", "priority", "1", "freq_factor", "0");
		show("create2", r); res(ca);
		rs = con.createStatement().executeQuery("select max(task_id) from ebschedule_task where creator=" + a.getID());
		rs.next(); String tid2 = rs.getString(1);
		String body = ca.get("/prilavex/ebschedule/task_modify.jsp?task_id=" + tid2).body;
		int i = body.indexOf("name=\"actors\""); String act = body.substring(i, i + 120);
		System.out.println("ACT " + java.util.Arrays.toString(act.getBytes("UTF-8")));
		act = act.substring(act.indexOf("value=\"") + 7); act = act.substring(0, act.indexOf('"'));
		show("modify2", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.ModifyTask", "task_id", tid2, "title", "U2" + n, "content", "C", "actors", act,
			"start_date", today, "start_time", "11:00", "end_date", today, "end_time", "12:00", "type", "x", "frequency", "0", "priority", "1", "freq_factor", "0")); res(ca);
		show("view2", ca.get("/prilavex/ebschedule/task_view_my.jsp?task_id=" + tid2));
		show("remove", ca.post(CMD + "net.prilavex.applications.ebschedule.servlet.RemoveTask", "task_id", tid)); res(ca);
	}
}
