/*
 * Checks context help in two ways. Through the running portal, the started applications' nodes
 * appear in the help tree and help_view redirects to a node's page. Directly, a new ContextHelp
 * tree is built with register.
 */
package net.prilavex.services.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

/**
 * The context help tree: the applications register their help when they start and the portal's
 * help pages show it.
 */
public class ContextHelpTest {

	@Test
	public void theApplicationsRegisterTheirHelpAndThePortalShowsIt() throws Exception {
		WebClient client = WebClient.login("-100");
		WebClient.Response r = client.get("/prilavex/ebif/help_tree.jsp?node=net.prilavex.applications.ebif");
		assertEquals(200, r.status);
		assertTrue(r.body.indexOf("help_index.jsp?node=net.prilavex.applications.ebif.search\"") >= 0);
		assertTrue(r.body.indexOf("help_index.jsp?node=net.prilavex.applications.ebschedule\"") >= 0);
		r = client.get("/prilavex/ebif/help_view.jsp?node=net.prilavex.applications.ebif.search");
		assertEquals(302, r.status);
		// help_view answers with a redirect whose location ends in the page registered for the
		// node.
		assertTrue(r.location, r.location.endsWith("/prilavex/ebif/help.jsp?id=search"));
		// a node that nobody registered shows the welcome text
		assertEquals(200, client.get("/prilavex/ebif/help_view.jsp?node=net.prilavex.none").status);
	}

	@Test
	public void aPathMakesItsParentsAndRegisteringAParentKeepsItsChildren() {
		ContextHelp ch = new ContextHelp();
		ch.register("a.b.c", new EBString("c"), "c.jsp");
		// Registering a.b.c creates a.b with no label, holding a.b.c as its child. Registering a.b
		// afterwards gives it a URI and keeps that child.
		assertNull(ch.get("a.b").getLabel());
		assertEquals("a.b.c", ch.get("a.b").getChilds()[0].getName());
		ch.register("a.b", new EBString("b"), "b.jsp");
		assertEquals("b.jsp", ch.getURI("a.b"));
		assertEquals("c.jsp", ch.get("a.b").getChilds()[0].getURI());
		// An unregistered name gives a null URI and an empty child array rather than an exception.
		assertNull(ch.getURI("a.x"));
		assertEquals(0, ch.getChildNodes("a.x").length);
	}
}
