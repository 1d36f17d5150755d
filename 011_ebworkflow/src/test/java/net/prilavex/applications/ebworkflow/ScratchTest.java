package net.prilavex.applications.ebworkflow;

import static org.junit.Assert.*;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

public class ScratchTest {
	static final String CMD = "/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.";

	static Account user(String name) throws Exception {
		WebClient admin = WebClient.login("-100");
		WebClient.Response r = admin.post("/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.user_add",
			"parent_id", "-1", "username", name, "principal", name,
				"employee_num", "e" + name, "description", "", "sex", "male", "type", "normal", "email", "",
				"email2", "", "email3", "", "country", "", "province", "", "city", "", "address", "",
				"postcode", "", "phone", "", "phone2", "", "fax", "", "mobile", "", "birthday_year", "1980",
				"birthday_month", "1", "birthday_day", "2", "join_date_year", "2000", "join_date_month", "3",
				"join_date_day", "4", "ebwebmail_james_account", name);
		AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
		return as.getAccountByPrincipal(new EBString(name));
	}

	static void show(WebClient c, WebClient.Response r) throws Exception {
		System.out.println("== " + r.status + " " + r.location);
		CommandResult cr = (CommandResult)c.session().getAttribute(CommandResult.SESSION_KEY);
		if (cr != null) System.out.println("   msg_id=" + cr.getAttribute("msg_id"));
	}

	@Test
	public void scratch() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Account pub = user("wp" + n), a1 = user("wa" + n), a2 = user("wb" + n);
		WebClient p = WebClient.login(pub.getID());
		WebClient c1 = WebClient.login(a1.getID());
		WebClient c2 = WebClient.login(a2.getID());
		show(c1, c1.post(CMD + "Setup", "imtype", "message"));
		WebClient.Response r = p.post(CMD + "PublishDocument", "title", "t" + n, "description", "d", "filename", "", "realname", "",
			"nodes", "2", "users", "wa" + n, "users", "wb" + n, "imtype", "message");
		show(p, r);
		net.prilavex.applications.ebim.EBIM im = (net.prilavex.applications.ebim.EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject();
		for (Account a : new Account[]{pub, a1, a2}) {
			net.prilavex.services.message.Message[] ms = im.getMessageBox(a.getID()).getNewMessage();
			System.out.println("msgs " + a.username.disp() + " " + ms.length);
			for (net.prilavex.services.message.Message m : ms) System.out.println("   " + m.title.disp() + " | " + m.content.disp());
		}
		EBWorkFlow wf = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
		FlowItem[] items = (FlowItem[])wf.getDocumentResultManager(a1.getID()).getApproveCurrent().getPageObjects();
		String doc = items[0].getColumn("doc_id");
		r = c1.get("/prilavex/ebworkflow/view_workflow.jsp?doc_id=" + doc);
		System.out.println("view " + r.status + " " + r.body.length());
		if (r.status != 200) System.out.println(r.body);
		r = c2.post(CMD + "ApproveDocument", "doc_id", doc, "approvetype", "accept", "comment", "too early");
		show(c2, r);
		r = c1.post(CMD + "ApproveDocument", "doc_id", doc, "approvetype", "accept", "comment", "ok");
		show(c1, r);
		for (Account a : new Account[]{pub, a1, a2}) {
			net.prilavex.services.message.Message[] ms = im.getMessageBox(a.getID()).getNewMessage();
			System.out.println("msgs " + a.username.disp() + " " + ms.length);
		}
		r = c2.post(CMD + "ApproveDocument", "doc_id", doc, "approvetype", "decline", "comment", "no");
		show(c2, r);
		System.out.println("status " + wf.getFlowDocumentByID(doc).getStatus());
		r = c1.get("/prilavex/ebworkflow/view_workflow2.jsp?doc_id=" + doc);
		System.out.println("view2 " + r.status + " " + r.body.length());
		if (r.status != 200) System.out.println(r.body);
		for (String page : new String[]{"main.jsp", "preview_flowfile.jsp", "befinished_flow.jsp", "send_flow.jsp", "finish_flow.jsp", "nopassed_flow.jsp", "doc_manager.jsp", "ebworkflow_result.jsp"}) {
			r = c1.get("/prilavex/ebworkflow/" + page);
			System.out.println(page + " c1 " + r.status + " " + (r.body.indexOf("t" + n) >= 0));
			r = p.get("/prilavex/ebworkflow/" + page);
			System.out.println(page + " p " + r.status + " " + (r.body.indexOf("t" + n) >= 0));
			if (r.status != 200) System.out.println(r.body.substring(0, Math.min(3000, r.body.length())));
		}
	}
}
