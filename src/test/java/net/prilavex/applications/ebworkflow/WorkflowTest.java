package net.prilavex.applications.ebworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.mail.internet.MimeMessage;

import james.James;
import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The approval workflow in the started program: a document passes its approval nodes and the
 * approvers are told by instant message or mail (through the James stand-in) as they set it up; the lists and the search find it; its
 * file is uploaded, viewed, edited and deleted; flow and document templates are kept, edited,
 * published from and deleted; the portlet and the notifylet show what waits.
 */
public class WorkflowTest {

	private static final String CMD = "/prilavex/controller?_clsid_=net.prilavex.applications.ebworkflow.servlet.";
	private static final String PAGE = "/prilavex/ebworkflow/";

	@BeforeClass
	public static void setUp() throws Exception {
		try {
			James.start(25);
		} catch (RuntimeException e) {
			// one already running serves as well
		}
	}

	/** A user of the organisation with a Chinese name, not an administrator, added as the portal adds one. */
	private static Account user(String name) throws Exception {
		WebClient.login("-100").post("/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.user_add",
				"parent_id", "0", "username", "用户" + name, "principal", name, "employee_num", "e" + name,
				"description", "", "sex", "male", "type", "normal", "email", "", "email2", "", "email3", "",
				"country", "", "province", "", "city", "", "address", "", "postcode", "", "phone", "",
				"phone2", "", "fax", "", "mobile", "", "birthday_year", "1980", "birthday_month", "1",
				"birthday_day", "2", "join_date_year", "2000", "join_date_month", "3", "join_date_day", "4",
				"ebwebmail_james_account", name);
		return ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject())
				.getAccountByPrincipal(new EBString("用户" + name, "GBK"));
	}

	/** Runs a command and gives back the message it left for ebworkflow_result.jsp. */
	private static String run(WebClient client, String command, String... pairs) throws Exception {
		assertEquals(302, client.post(CMD + command, pairs).status);
		return (String)((CommandResult)client.session().getAttribute(CommandResult.SESSION_KEY)).getAttribute("msg_id");
	}

	/** The subject of the mail that James keeps for the local mail account, or null. */
	private static String mailSubject(String account) throws Exception {
		Connection con = ((DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject())
				.getConnection("james");
		try {
			PreparedStatement ps = con.prepareStatement("SELECT message_body FROM inbox WHERE repository_name = ?");
			ps.setString(1, account);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? new MimeMessage(null, rs.getBinaryStream(1)).getSubject() : null;
		} finally {
			con.close();
		}
	}

	private static EBWorkFlow workflow() {
		return (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
	}

	private static int newMessages(Account account) {
		return ((EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject())
				.getMessageBox(account.getID()).getNewMessage().length;
	}

	private static String between(String text, String before, String after) {
		int start = text.indexOf(before) + before.length();
		return text.substring(start, text.indexOf(after, start));
	}

	private static boolean shows(WebClient client, String page, String text) throws Exception {
		WebClient.Response r = client.get(PAGE + page);
		assertEquals(page, 200, r.status);
		return r.body.indexOf(text) >= 0;
	}

	@Test
	public void documentPassesItsNodesAndTheApproversAreTold() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Account owner = user("wo" + n), first = user("wf" + n), second = user("ws" + n);
		WebClient publisher = WebClient.login(owner.getID());
		WebClient c1 = WebClient.login(first.getID()), c2 = WebClient.login(second.getID());
		// the module's address opens its frames
		assertTrue(shows(c1, "", "workflow_main"));
		assertTrue(shows(publisher, "new_workflow.jsp", "servlet.PublishDocument"));
		// both approvers want an instant message when a document waits for them, the second a mail too
		assertEquals("default_ok", run(c1, "Setup", "imtype", "message"));
		assertEquals("default_ok", run(c2, "Setup", "imtype", "message", "emailtype", "email"));
		assertTrue(shows(c2, "setup.jsp", "value=\"message\" checked"));

		// no approver named: nothing is published
		assertEquals("default_err", run(publisher, "PublishDocument", "title", "x" + n, "description", "",
				"nodes", "1"));
		String title = "审批" + n;
		assertEquals("default_ok", run(publisher, "PublishDocument", "title", title, "description", "",
				"filename", "", "realname", "", "nodes", "2", "users", first.username.disp(), "users",
				second.username.disp(), "imtype", "message"));
		FlowDocumentResults sent = workflow().getDocumentResultManager(owner.getID()).getPublished();
		assertEquals(1, sent.getCount());
		String doc = sent.getPageObjects()[0].getColumn("doc_id");
		assertTrue(shows(publisher, "send_flow.jsp", title));
		assertTrue(shows(c1, "main.jsp", title));
		assertTrue(shows(c2, "preview_flowfile.jsp", title));
		// every approver hears of it; the first also that it waits for him
		assertEquals(2, newMessages(first));
		assertEquals(1, newMessages(second));

		// the second approver's node is not current yet
		assertEquals("default_err", run(c2, "ApproveDocument", "doc_id", doc, "approvetype", "accept", "comment", ""));
		assertTrue(shows(c1, "view_workflow.jsp?doc_id=" + doc, "approvetype"));
		assertTrue(shows(c1, "view_workflow.jsp?doc_id=" + doc, second.username.disp()));
		assertNull(mailSubject("ws" + n));
		assertEquals("default_ok", run(c1, "ApproveDocument", "doc_id", doc, "approvetype", "accept", "comment", "同意"));
		assertEquals(2, newMessages(second));
		assertEquals(LangConst.APPROVE_MAIL_TITLE.disp(), mailSubject("ws" + n));
		assertTrue(shows(c1, "befinished_flow.jsp", title));
		assertTrue(shows(c2, "main.jsp", title));
		assertEquals("default_ok", run(c2, "ApproveDocument", "doc_id", doc, "approvetype", "decline", "comment", "退回"));
		assertEquals(FlowDocument.STATUS_DECLINED, workflow().getFlowDocumentByID(doc).getStatus());
		assertFalse(shows(c2, "main.jsp", title));
		assertTrue(shows(publisher, "nopassed_flow.jsp", title));
		assertTrue(shows(publisher, "view_workflow2.jsp?doc_id=" + doc, "退回"));

		// the search finds it by its title, among my documents or among the declined ones
		assertTrue(shows(publisher, "search_result.jsp?searchFlag=currently&keyword=" + n, title));
		assertFalse(shows(publisher, "search_result.jsp?searchFlag=currently&keyword=none" + n, title));
		// an underscore in the keyword stands for itself, not for any character
		assertFalse(shows(publisher, "search_result.jsp?searchFlag=currently&keyword=" + n.substring(0, n.length() - 1) + "_", title));
		assertTrue(shows(publisher, "search_result.jsp?searchFlag=hight&titleKey=" + n + "&commKey=&preType="
				+ URLEncoder.encode("被退公文", "GBK"), title));
		// a range of days ends with the end of its last day
		String today = new SimpleDateFormat("'&startYear1='yyyy'&startMon1='M'&startDay1='d").format(new Date());
		assertTrue(shows(publisher, "search_result.jsp?searchFlag=hight&titleKey=" + n + "&commKey=&preType="
				+ URLEncoder.encode("被退公文", "GBK") + today + today.replace("start", "end"), title));
	}

	@Test
	public void uploadedFileIsViewedEditedAndDeleted() throws Exception {
		WebClient client = WebClient.login(user("wu" + System.nanoTime()).getID());
		WebClient.Response r = client.upload("/prilavex/controller2", "filename", "报告.txt", "初稿".getBytes("GBK"),
				"_clsid_", "net.prilavex.applications.ebworkflow.servlet.FileUpload");
		assertTrue(r.location, r.location.endsWith("/ebworkflow/close.jsp"));
		String stored = (String)client.session().getAttribute("filename");
		// the upload window hands both names back to the form that opened it
		assertTrue(shows(client, "close.jsp", "filename.value = '" + stored + "'"));
		assertTrue(shows(client, "close.jsp", "realname.value = '报告.txt'"));
		String view = "file_view.jsp?fileId=" + stored + "&realname=a.txt";
		assertTrue(shows(client, view, "初稿"));

		String fullpath = between(client.get(PAGE + "editfile.jsp?fileId=" + stored).body, "name=\"fullpath\" value=\"", "\"");
		// an empty text is not saved
		client.post("/prilavex/controller", "_clsid_", "net.prilavex.applications.ebworkflow.servlet.SaveFile",
				"fullpath", fullpath, "content", "");
		assertTrue(shows(client, view, "初稿"));
		r = client.post("/prilavex/controller", "_clsid_", "net.prilavex.applications.ebworkflow.servlet.SaveFile",
				"fullpath", fullpath, "content", "定稿");
		assertTrue(r.location.endsWith("/ebworkflow/closewebedit.jsp"));
		assertTrue(shows(client, view, "定稿"));

		r = client.post(CMD + "DeleteFile", "filename", stored, "delflag", "3");
		assertTrue(r.location.endsWith("/ebworkflow/new_workflow.jsp"));
		assertFalse(new File(fullpath).exists());
	}

	@Test
	public void templatesAreKeptEditedPublishedFromAndDeleted() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Account owner = user("wt" + n), approver = user("wa" + n);
		WebClient client = WebClient.login(owner.getID());
		String name = approver.username.disp();
		// a public template needs the template-type permission, which only administrators hold here
		assertEquals(500, client.get(PAGE + "newflow1.jsp?flowname=f&flowdesc=&templatetype=public").status);
		assertTrue(shows(client, "newflow1.jsp?flowname=f" + n + "&flowdesc=&templatetype=self", "servlet.SaveTemplate"));
		assertEquals(200, WebClient.login("-100").get(PAGE + "newflow1.jsp?flowname=f&flowdesc=&templatetype=public").status);

		// a flow template without a title is not kept
		client.post(CMD + "SaveTemplate", "description", "", "templatetype", "self", "flag", "2", "nodes", "0");
		assertEquals(0, workflow().getTemplates(owner.getID(), new EBString(n)).getCount());
		assertEquals("default_ok", run(client, "SaveTemplate", "title", "流程" + n, "description", "",
				"templatetype", "self", "flag", "2", "nodes", "1", "users", name));
		String flow = workflow().getTemplates(owner.getID(), new EBString(n)).getPageObjects()[0].getColumn("doc_id");
		assertTrue(shows(client, "flow_temple_man.jsp", "流程" + n));
		// the edit page saves through the publishing command: the nodes are replaced, the kind stays
		assertTrue(shows(client, "flow_edit_temple.jsp?checkbox=" + flow, "流程" + n));
		assertEquals("default_ok", run(client, "PublishDocument", "docId", flow, "title", "流程" + n,
				"description", "", "nodes", "2", "users", name, "users", owner.username.disp()));
		FlowTemplate template = workflow().getTemplateByID(flow);
		assertEquals(FlowTemplate.PRIVATE_TEMPLATE, template.getTemplateType());
		assertEquals(2, template.getFlowNodes().length);

		// a document template keeps its file; a document published from it gets a copy
		client.upload("/prilavex/controller2", "filename", "模板.txt", "正文".getBytes("GBK"),
				"_clsid_", "net.prilavex.applications.ebworkflow.servlet.FileUpload");
		assertEquals("default_ok", run(client, "SaveTemplate", "title", "模板" + n, "description", "",
				"templatetype", "self", "flag", "2", "filename", (String)client.session().getAttribute("filename"),
				"realname", "模板.txt", "nodes", "1", "users", name));
		String docTemplate = workflow().getDocTemplates(owner.getID(), new EBString(n)).getPageObjects()[0].getColumn("doc_id");
		// the edit page, opened from the list, hands the file's name on unchanged
		client.get(PAGE + "doc_flow_temple_man.jsp");
		assertTrue(shows(client, "docflow_edit_temple.jsp?checkbox=" + docTemplate, "value=\"模板.txt\""));
		// a title with quotes comes back whole into its field when a node is added or deleted
		assertTrue(client.post(PAGE + "docflow_edit_temple.jsp", "title", "\"模板\"" + n, "description", "",
				"add_node", "", "del_node", "").body.contains("value=\"&quot;模板&quot;" + n + "\""));
		// the pop-ups that add a node open without approvers; none of them keeps the next publishing from copying
		for (String popup : new String[] {"add_node", "add_node2", "add_node_new", "add_node32"})
			assertEquals(popup, 200, client.get(PAGE + popup + ".jsp?index=1&addnode=aa").status);
		// editing a node shows its approvers by name
		assertTrue(shows(client, "add_node2.jsp?index=1&editnode=bb&users=" + URLEncoder.encode(name, "GBK"), "value=\"" + name + "\""));
		assertTrue(shows(client, "doc_flow_temple.jsp", "模板" + n));
		String form = client.get(PAGE + "new_workflow32.jsp?checkbox=" + docTemplate).body;
		assertFalse(form.contains("\"" + ((FlowDocument)workflow().getTemplateByID(docTemplate)).getFileName() + "\""));
		// deleting a node keeps the copy that is being edited
		assertTrue(client.post(PAGE + "new_workflow32.jsp", "title", "发文" + n, "description", "", "add_node", "",
				"del_node", "1").body.contains("value=\"" + between(form, "name=\"filename\" value=\"", "\"") + "\""));
		assertEquals("default_ok", run(client, "PublishDocument", "title", "发文" + n, "description", "",
				"filename", between(form, "name=\"filename\" value=\"", "\""), "realname", "模板.txt",
				"nodes", "1", "users", name));
		String doc = workflow().getDocumentResultManager(owner.getID()).getPublished().getPageObjects()[0].getColumn("doc_id");
		assertTrue(shows(client, "file_view.jsp?id=" + doc, "正文"));
		// a new document copies only a template that its user may read
		EBDocument docs = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
		String home = docs.getUserRootDir(approver.getID());
		WebClient other = WebClient.login(approver.getID());
		other.upload("/prilavex/controller2", "filename", "t" + n + ".txt", "公文".getBytes("GBK"), "_clsid_",
				"net.prilavex.applications.ebdocument.servlet.FileUpload", "dir_id", home, "rename", "");
		String[] copy = { "docmethod", "templatefile", "templatename", "公文", "templateId",
				String.valueOf(docs.getDirectoryByID(home).getFile(new EBString("t" + n + ".txt")).getID()) };
		assertEquals("/prilavex/ebdocument/acl_deny.jsp", client.post(PAGE + "new_docworkflow1.jsp", copy).location);
		assertEquals(200, other.post(PAGE + "new_docworkflow1.jsp", copy).status);
		// the name of a new flow goes back with the form that adds or deletes a node
		other.get(PAGE + "new_docworkflow.jsp?doctype=self&desc=&docname=" + n);
		other.get(PAGE + "creat_newflow1.jsp?flowdesc=&templatetype=self&flowname=" + n);
		assertTrue(other.post(PAGE + "new_docworkflow2.jsp", "radio", "newtemplateflow", "newflow", "流程" + n).body
				.contains("name=\"newflow\" value=\"流程" + n + "\""));

		client.get(PAGE + "doc_flow_temple_man.jsp?checkbox=" + docTemplate + "&cutid=1");
		try {
			workflow().getTemplateByID(docTemplate);
			fail();
		} catch (FlowDocumentNotExistException e) {
		}
	}

	@Test
	public void portletAndNotifyletShowWhatWaits() throws Exception {
		String n = String.valueOf(System.nanoTime());
		Account owner = user("wp" + n), approver = user("wn" + n);
		run(WebClient.login(owner.getID()), "PublishDocument", "title", "门户" + n, "description", "",
				"nodes", "1", "users", approver.username.disp());

		// the portal builds the portlet from a desktop that lists it, set to the waiting documents
		PortletController pc = ((PortletService)EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet")
				.getEBObject()).getPortletController(new StringReader("<portal><frame><name>w</name><layout>100</layout>"
				+ "<portlets><portlet><class>net.prilavex.applications.ebworkflow.WorkflowPortlet</class>"
				+ "<parameter><name>type</name><value>2.</value></parameter>"
				+ "<position><x>1</x><y>1</y></position></portlet></portlets></frame></portal>"));
		pc.setUserID(approver.getID());
		assertTrue(pc.getPortletFrame(0).getContent().indexOf("门户" + n) > 0);
		pc.setUserID(owner.getID());
		assertFalse(pc.getPortletFrame(0).getContent().indexOf("门户" + n) > 0);

		WorkflowNotify notify = null;
		for (Iterator i = ((EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject())
				.NotifyletIterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof WorkflowNotify)
				notify = (WorkflowNotify)o;
		}
		notify.setEBIFContext((EBIFContext)WebClient.login(approver.getID()).session()
				.getAttribute(EBIFContext.EBIF_SESSION_NAME));
		assertTrue(notify.toString(), notify.toString().endsWith("(<font color=red>1</font>)"));
		notify.setEBIFContext((EBIFContext)WebClient.login(owner.getID()).session()
				.getAttribute(EBIFContext.EBIF_SESSION_NAME));
		assertTrue(notify.toString(), notify.toString().endsWith("(0)"));
	}
}
