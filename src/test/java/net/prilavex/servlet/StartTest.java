/*
 * Boots the embedded program through WebClient and checks it from outside: the number of object
 * homes registered, a login form posted from an empty session, and a session that WebClient.login
 * filled directly. The assertions read each response's HTTP status and Location, and then what the
 * servlet session holds afterwards.
 */
package net.prilavex.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;

import org.junit.Test;

/**
 * The started program: every registered module loaded, the licence check refusing a login, and a
 * session that holds what login sets (behind the check) reaching a page and a command.
 */
public class StartTest {

	@Test
	public void everyRegisteredModuleLoads() throws Exception {
		// start returns at once when Tomcat already runs, so all the tests share one server.
		WebClient.start();
		assertEquals(23, EBObjectLocator.getEBObjectHomes().length);
	}

	@Test
	public void loginIsRefusedByTheLicenceCheck() throws Exception {
		WebClient client = WebClient.anonymous();
		WebClient.Response r = client.post(
				"/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.login",
				"principal", "admin", "credentails", "admin");
		assertEquals(302, r.status);
		assertTrue(r.location, r.location.endsWith("/prilavex/ebif/login_result.jsp"));
		// A refused login leaves no EBIFContext in the session, which is why the third test builds
		// one itself.
		assertEquals(null, client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME));
		r = client.get("/prilavex/ebif/login_result.jsp");
		assertEquals(200, r.status);
	}

	@Test
	public void behindTheCheckPagesAndCommandsRun() throws Exception {
		WebClient client = WebClient.login("-100");
		WebClient.Response r = client.get("/prilavex/ebif/ebif_main.jsp");
		assertEquals(200, r.status);
		r = client.post("/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.user_set_skin",
				"selected_skinid", "default");
		assertEquals(302, r.status);
		assertTrue(r.location, r.location.endsWith("/ebif/user_skin_manager.jsp?refresh=1"));
		EBIFContext ctx = (EBIFContext)client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME);
		assertEquals("default", ctx.getSkinID());
		assertNotNull(client.session().getAttribute(CommandResult.SESSION_KEY));
	}
}
