/*
 * Drives the portal pages through WebClient sessions and checks the saved layout through the ebif
 * service and the PortletController in the session context. A user picks a frame with frame_set,
 * fills it with addPortlet, and save_portal ends the edit, after which ebif_main.jsp renders the
 * frame; frames are also added, renamed and deleted. The "-100" login edits the enterprise desktop
 * through emp_portal, and it is saved as the portal XML of owner "-1", which a finally block puts
 * back. A local HTTP server gives the HTML portlet a page whose links and scripts are checked
 * after rendering.
 */
package net.prilavex.applications.ebif;

import static net.prilavex.applications.ebif.EBIFAdminTest.ebif;
import static net.prilavex.applications.ebif.EBIFAdminTest.newUser;
import static net.prilavex.applications.ebif.EBIFAdminTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The portal: the desktop after login, desktops customised by their user and the enterprise
 * desktop by the administrator, and the portlets that fill them.
 */
public class EBIFPortalTest {

	/**
	 * Package prefix for the portlet class names passed to addPortlet.
	 */
	static final String PORTLET = "net.prilavex.applications.ebif.portlet.";

	/**
	 * Returns the portal controller of the client's EBIFContext, so the client must be logged in.
	 */
	static PortletController portal(WebClient client) throws Exception {
		return ((EBIFContext)client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME)).getPortal();
	}

	/** Adds a portlet to the desktop being customised and sets its parameter: it lands at x, y. */
	static void addPortlet(WebClient client, String portlet, int x, int y, String parameter, String value)
			throws Exception {
		// Three requests in order: add the portlet class to the desktop, open the cell x, y, then
		// post the parameter under the _pp_ prefix the form expects, e.g. cstmpub_id is posted as
		// _pp_cstmpub_id.
		assertEquals(200, client.get("/prilavex/ebif/portal_portlets.jsp?oprt=add_portlet&portlet_classes="
				+ PORTLET + portlet).status);
		assertEquals(200, client.get("/prilavex/ebif/portlet_set.jsp?x=" + x + "&y=" + y).status);
		assertEquals(200, client.post("/prilavex/ebif/portlet_set.jsp", "oprt", "set_param", "x", "" + x, "y",
				"" + y, "_pp_" + parameter, value).status);
	}

	@Test
	public void desktopIsShownAfterLogin() throws Exception {
		WebClient admin = WebClient.login("-100");
		assertTrue(admin.get("/prilavex/ebif/index.jsp").body.contains("src=\"ebif_main.jsp\""));
		assertTrue(admin.get("/prilavex/ebif/top.jsp").body.contains("\u4eca\u5929\u4efb\u52a1("));
		String main = admin.get("/prilavex/ebif/ebif_main.jsp").body;
		// The desktop shows the name of frame 1 of this session's portal.
		assertTrue(main, main.contains(portal(admin).getPortletFrame(1).getName().disp()));
	}

	@Test
	public void userCustomisesDesktops() throws Exception {
		String s = String.valueOf(System.nanoTime());
		WebClient client = WebClient.login(newUser(WebClient.login("-100"), "p" + s).getID());
		run(client, "frame_set", "/ebif/portal_portlets.jsp", "i_frame", "1", "come_back", "1");
		addPortlet(client, "RandomTextPortlet", 1, 0, "randportlet_text", "text" + s);
		run(client, "save_portal", "/ebif/portal_frames.jsp");
		assertTrue(client.get("/prilavex/ebif/ebif_main.jsp?i_frame=1").body.contains("<p>text" + s + "</p>"));
		// update_portal writes the edited portal to storage, where getPortalXML for the user finds
		// the text.
		run(client, "update_portal", "/ebif/ebif_main.jsp?i_frame=1");
		assertTrue(ebif().getPortalXML(portal(client).getUserID()).contains("text" + s));

		assertEquals(200, client.get("/prilavex/ebif/portal_frame_add.jsp").status);
		// each layout's widths are those of its label; the name typed goes on whole, quotes too
		String layout = client.post("/prilavex/ebif/portal_layout.jsp", "_psp_action", "frame_add", "_psp_frame_name",
				"\"new\"").body;
		assertTrue(layout, layout.contains("<option value=\"25,25,50\">3\u5217 - 25%,25%,50%</option>")
				&& layout.contains("name=\"_psp_frame_name\" value=\"&quot;new&quot;\""));
		// Posting layout 100 adds a frame with a single width. The user then has three frames, and
		// index 2 is the new one.
		assertEquals(200, client.post("/prilavex/ebif/portal_portlets.jsp", "layout", "100", "_psp_action",
				"frame_add", "_psp_frame_name", "new").status);
		run(client, "save_portal", "/ebif/portal_frames.jsp");
		assertEquals(3, portal(client).getPortletFrames().length);
		// An empty new name is refused with p_frame_name.
		run(client, "frame_rename", "/ebif/ebif_result.jsp?msg_id=p_frame_name", "i_frame", "2", "frame_new_name", "");
		EBIFAdminTest.done(client, "frame_rename", "i_frame", "2", "frame_new_name", "r" + s);
		assertEquals("r" + s, portal(client).getPortletFrame(2).getName().disp());
		EBIFAdminTest.done(client, "frame_del", "i_frame", "2");
		assertEquals(2, portal(client).getPortletFrames().length);
		// Deleting frame 1 is refused with p_frame_one.
		run(client, "frame_del", "/ebif/ebif_result.jsp?msg_id=p_frame_one", "i_frame", "1");
	}

	@Test
	public void administratorDefinesTheEnterpriseDesktop() throws Exception {
		WebClient admin = WebClient.login("-100");
		String s = String.valueOf(System.nanoTime());
		String user_id = newUser(admin, "e" + s).getID();
		WebClient user = WebClient.login(user_id);
		// An ordinary user gets a NotPermittedException from emp_portal.
		assertTrue(run(user, "emp_portal", "/ebif/ebif_result.jsp").getAttribute("exception")
				instanceof NotPermittedException);
		run(admin, "emp_portal", "/ebif/portal_layout.jsp?_psp_action=frame_redefine_emp");
		assertEquals(200, admin.get("/prilavex/ebif/portal_layout.jsp?_psp_action=frame_redefine_emp").status);

		// The enterprise template is saved first and restored in finally, so the shared "-1"
		// portal is left as it was found, even when an assertion fails.
		String template = ebif().getPortalXML("-1");
		try {
			run(admin, "emp_frame_set", "/ebif/portal_portlets.jsp");
			assertEquals(200, admin.get("/prilavex/ebif/portal_portlets.jsp").status);
			assertEquals(200, admin.post("/prilavex/ebif/portal_portlets.jsp", "layout", "100", "_psp_action",
					"frame_redefine_emp").status);
			addPortlet(admin, "ImagePortlet", 0, 0, "imageportlet_url", "http://127.0.0.1/" + s + ".gif");
			run(admin, "save_portal", "/ebif/ebif_result.jsp?no_close=1&show_back=system_manager.jsp");
			assertTrue(ebif().getPortalXML("-1").contains(s + ".gif"));
			// A fresh login of the user shows the image portlet from the template on the desktop.
			String main = WebClient.login(user_id).get("/prilavex/ebif/ebif_main.jsp").body;
			assertTrue(main, main.contains("<img src=\"http://127.0.0.1/" + s + ".gif\">"));
		} finally {
			ebif().setPortalXML("-1", template);
		}
	}

	@Test
	public void portletsShowPagesAndAnnouncements() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reads back. The handler sends
		// a GBK-encoded page with a script and a relative link, and gives the length in bytes
		// rather than characters.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/news/", exchange -> {
			byte[] page = "<html><head><script>x()</script></head><body><a href=\"item.html\">\u65b0\u95fb</a></body></html>"
					.getBytes("GBK");
			exchange.sendResponseHeaders(200, page.length);
			OutputStream out = exchange.getResponseBody();
			out.write(page);
			out.close();
		});
		server.start();
		try {
			String s = String.valueOf(System.nanoTime());
			WebClient client = WebClient.login(newUser(WebClient.login("-100"), "h" + s).getID());
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/news/";
			run(client, "frame_set", "/ebif/portal_portlets.jsp", "i_frame", "1");
			addPortlet(client, "HtmlPortlet", 1, 0, "htmlportlet_url", base + "index.html");

			String page = client.get("/prilavex/ebif/cstmpub.jsp?field_name=_pp_cstmpub_id&field_value=(null)").body;
			// Opening the editor with field_value (null) yields a page whose field_value input
			// holds a new ID. 26 is the length of name="field_value" value=", so the substring
			// starts at the ID and ends at the next quote.
			String id = page.substring(page.indexOf("name=\"field_value\" value=\"") + 26);
			id = id.substring(0, id.indexOf('"'));
			// Saving the content returns a page that passes the field name and ID back.
			assertTrue(client.post("/prilavex/ebif/cstmpub.jsp", "field_name", "_pp_cstmpub_id", "field_value", id,
					"content", "<b>\u516c\u544a" + s + "</b>").body.contains("'_pp_cstmpub_id', '" + id + "'"));
			addPortlet(client, "CustomPubPortlet", 0, 1, "cstmpub_id", id);
			assertTrue(client.get("/prilavex/ebif/cstmpub.jsp?field_name=_pp_cstmpub_id&field_value=" + id).body
					.contains("\u516c\u544a" + s));
			run(client, "save_portal", "/ebif/portal_frames.jsp");

			String main = client.get("/prilavex/ebif/ebif_main.jsp?i_frame=1").body;
			// The relative link comes back absolute against the server's base, the script is
			// dropped, and the GBK text shows as the same characters. The announcement's markup is
			// kept as posted.
			assertTrue(main, main.contains("<a href=\"" + base + "item.html\">\u65b0\u95fb</a>"));
			assertTrue(main, !main.contains("x()"));
			assertTrue(main, main.contains("<b>\u516c\u544a" + s + "</b>"));
		} finally {
			// stop(0) closes the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
