/*
 * JUnit tests that drive the started program's message service through HTTP commands with a
 * logged-in WebClient, then check the outcome directly on the MessageBox taken from
 * EBObjectLocator. Each test sends a message with a title made unique by System.nanoTime, so find
 * can pick it out of a box that may hold other messages. Most tests remove the messages they
 * created, so repeated runs do not pile up new messages. The GSM test also starts a recording
 * gateway and creates an account, and undoes both in a finally block.
 */
package net.prilavex.services.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gsmgateway.GSMGateway;

import java.util.Date;
import java.util.List;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.sysprop.SystemProperty;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

/**
 * The message service in the started program, reached through the instant message commands and
 * pages: the in-site message box, the GSM gateway and the message types.
 */
public class MessageServiceTest {

	/**
	 * Each command is named by appending the last part of its servlet class name, such as send,
	 * search or remove, to this _clsid_ prefix.
	 */
	private static final String	CONTROLLER	= "/prilavex/controller?_clsid_=net.prilavex.applications.ebim.servlet.";

	@Test
	public void aMessageIsSentFoundReadAndRemoved() throws Exception {
		WebClient client = WebClient.login("-100");
		String title = "m" + System.nanoTime();
		// The second recipient name is unique to this run; the post gives name/value pairs in
		// order.
		WebClient.Response r = client.post(CONTROLLER + "send", "userList", "admin,nobody" + title,
				"title", title, "content", "周一开会", "messageType", "user");
		// The redirect location is passed as the failure message, so a wrong target page shows up
		// in the report.
		assertTrue(r.location, r.location.endsWith("/ebim/sendsuccess.jsp"));
		// The command result left in the session holds a one-element "neulist" for this two-name
		// recipient list.
		assertEquals(1, ((List)result(client).getAttribute("neulist")).size());

		MessageBox box = box("-100");
		// find returns null when no title matches, so a message that never arrived fails on the
		// next line with a NullPointerException.
		Message msg = find(box.getNewMessage(), title);
		assertEquals("-100", msg.getSender());
		assertEquals("周一开会", msg.getContent().disp());

		r = client.post(CONTROLLER + "search", "keyword", title, "sender", "admin");
		assertTrue(r.location, r.location.endsWith("/ebim/search_bottom.jsp"));
		MessageResults found = (MessageResults)result(client).getAttribute("searchresult");
		// The unique title keeps the keyword search to exactly one hit, which must be the message
		// found in the box.
		assertEquals(1, found.count);
		assertEquals(msg.getMessageID(), ((Message)found.getPageObjects()[0]).getMessageID());

		// Opening the view page is what marks the message read: afterwards it is gone from the new
		// messages and its isNew flag is 0.
		r = client.get("/prilavex/ebim/msg_view.jsp?message_id=" + msg.getMessageID());
		assertEquals(200, r.status);
		assertTrue(r.body.contains("周一开会"));
		assertNull(find(box.getNewMessage(), title));
		assertEquals(0, box.getMessage(String.valueOf(msg.getMessageID())).getIsNew());

		// The page parameter is carried into the redirect, so page 1 comes back as
		// read_top.jsp?page=1.
		r = client.post(CONTROLLER + "remove", "messageID", String.valueOf(msg.getMessageID()), "page", "1");
		assertTrue(r.location, r.location.endsWith("/ebim/read_top.jsp?page=1"));
		try {
			box.getMessage(String.valueOf(msg.getMessageID()));
			fail("removed message read");
		} catch (MessageNotExistException expected) {
		}
	}

	@Test
	public void aShortMessageGoesToTheGatewayOnlyForAnElevenDigitMobile() throws Exception {
		// The gateway is started at the CGI address that the message service reads from the same
		// system property, so short messages reach the recorder.
		SystemProperty sp = (SystemProperty)EBObjectLocator.getEBObjectHome("net.prilavex.services.sysprop")
				.getEBObject();
		WebClient client = WebClient.login("-100");
		GSMGateway gateway = GSMGateway.start(sp.getProperty("net.prilavex.services.message.GSMMessageTransfer.cgi"));
		AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account")
				.getEBObject();
		String principal = "gsm" + System.nanoTime();
		EBString e = new EBString("");
		// The new account carries the eleven-digit number 13900000000 that the gateway must later
		// receive.
		as.addAccount(new Account(0, new EBString(principal), e, new EBString(principal), e, 0, e, e, e,
				new Date(), e, e, e, e, e, e, e, e, new EBString("13900000000"), new Date()), "-1");
		String id = as.getAccountByPrincipal(new EBString(principal)).getID();
		try {
			// sendMode is given twice, FAX and GSM; two recipients are named but only one gateway
			// message is expected, from the new account's number.
			client.post(CONTROLLER + "send", "userList", "admin," + principal, "title", principal,
					"content", "明天下雨", "messageType", "user", "sendMode", "FAX", "sendMode", "GSM");
			// Each recorded entry is a String array holding the number first and the text second.
			List sent = gateway.messages();
			assertEquals(1, sent.size());
			assertEquals("13900000000", ((String[])sent.get(0))[0]);
			assertEquals("明天下雨", ((String[])sent.get(0))[1]);
			box(id).remove(find(box(id).getNewMessage(), principal));
			box("-100").remove(find(box("-100").getNewMessage(), principal));
		} finally {
			gateway.stop();
			as.removeAccount(id);
		}
	}

	@Test
	public void anUnknownMessageTypeReadsAsTheDefaultType() throws Exception {
		WebClient client = WebClient.login("-100");
		assertEquals("用户消息", MessageType.getMessageTypeByID("user").getDisplayName().disp());
		String title = "t" + System.nanoTime();
		// The type "no such type" is unknown, and the content is left empty.
		client.post(CONTROLLER + "send", "userList", "admin", "title", title, "content", "",
				"messageType", "no such type");
		Message msg = find(box("-100").getNewMessage(), title);
		// The message keeps the unknown type id as sent, but its display columns fall back to the
		// default icon path and an empty type name.
		assertEquals("no such type", msg.getMessageType().getTypeID());
		assertEquals("/prilavex/ebim/images/type_default.gif", msg.getColumn("type_id"));
		assertEquals("", msg.getColumn("type_name"));
		box("-100").remove(msg);
	}

	@Test
	public void aLongUnreadTitleIsCutInsideItsBoldTag() throws Exception {
		// The fixed text has 31 characters, so the nanoTime digits push the title past 35; for
		// example the cut keeps the text and the first four digits.
		String title = "Project review moved to Friday " + System.nanoTime();
		WebClient.login("-100").post(CONTROLLER + "send", "userList", "admin", "title", title, "content", "",
				"messageType", "user");
		Message msg = find(box("-100").getNewMessage(), title);
		// The title column of a new message is cut to 35 characters plus "..." and still wrapped
		// in its bold tag.
		assertEquals("<b>" + title.substring(0, 35) + "...</b>", msg.getColumn("title"));
		box("-100").remove(msg);
	}

	/**
	 * The service is looked up on every call, so each box call goes through the program's own
	 * registered instance.
	 */
	private static MessageBox box(String account_id) {
		return ((MessageService)EBObjectLocator.getEBObjectHome("net.prilavex.services.message").getEBObject())
				.getMessageBox(account_id);
	}

	private static CommandResult result(WebClient client) throws Exception {
		return (CommandResult)client.session().getAttribute(CommandResult.SESSION_KEY);
	}

	/**
	 * A linear scan by displayed title that returns the first match.
	 */
	private static Message find(Message[] messages, String title) {
		for (int i = 0; i < messages.length; i++)
			if (messages[i].getTitle().disp().equals(title))
				return messages[i];
		return null;
	}
}
