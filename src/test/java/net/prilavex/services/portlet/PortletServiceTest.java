/*
 * JUnit tests of the portlet service that load a portal from XML into a PortletController, inspect
 * its frames and column layouts, save it and load it again. They also move and remove frames and
 * reject broken XML. A second test puts a controller into a logged-in session's EBIFContext and
 * checks how ebif_main.jsp draws one of its frames. service starts the program before looking up
 * the PortletService.
 */
package net.prilavex.services.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.LangConst;
import net.prilavex.applications.ebif.portlet.HtmlPortlet;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The portlet service of the started program: a portal read from and written to its XML, its
 * frames and their column layouts, and a frame drawn on the desktop through the registered
 * PortalStyle.
 */
public class PortletServiceTest {

	private static final String	HTML	= "net.prilavex.applications.ebif.portlet.HtmlPortlet";

	/**
	 * Two frames: "first" with layout 50,50 and no portlets, and "second" with layout "30, 70" and
	 * three portlets, one with the given URL at 2,1, one with no parameters at 9,9 and one with an
	 * unknown class at 1,2.
	 */
	private static String portal(String url) {
		return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><portal>"
				+ "<frame><name><![CDATA[first]]></name><layout>50,50</layout><portlets></portlets></frame>"
				+ "<frame><name><![CDATA[second]]></name><layout>30, 70</layout><portlets>"
				+ "<portlet><class>" + HTML + "</class><parameter><name>htmlportlet_url</name><value><![CDATA["
				+ url + "]]></value></parameter><position><x>2</x><y>1</y></position></portlet>"
				+ "<portlet><class>" + HTML + "</class><parameter></parameter><position><x>9</x><y>9</y></position></portlet>"
				+ "<portlet><class>no.such.Portlet</class><parameter></parameter><position><x>1</x><y>2</y></position></portlet>"
				+ "</portlets></frame></portal>";
	}

	@Test
	public void aPortalIsLoadedLaidOutSavedAndItsFramesMoved() throws Exception {
		PortletService ps = service();
		PortletController pc = ps.getPortletController(new StringReader(portal("ftp://x")));
		assertEquals(2, pc.getPortletFrames().length);
		// A frame without a portlets element still loads as one frame.
		assertEquals(1, ps.getPortletController(new StringReader(
				"<portal><frame><name>empty</name><layout>100</layout></frame></portal>")).getPortletFrames().length);
		PortletFrame second = pc.getPortletFrame(1);
		// The spaces in "30, 70" are not kept when the layout is printed.
		assertEquals("30,70", second.getLayout().toString());
		Vector[] columns = second.getLayout().getLayoutPortlets();
		assertEquals(1, columns[0].size());
		// Three portlets are declared, but the two columns hold one each.
		assertEquals(1, columns[1].size());
		Portlet moved = (Portlet)columns[0].get(0);
		assertEquals(1, moved.getPosition().getX());
		// The first column's portlet reports position 1,1, which no portlet was declared with.
		assertEquals(1, moved.getPosition().getY());
		// The portlet declared at x 2 sits in the second column, index 1, so x counts columns from
		// one.
		assertEquals("ftp://x", ((Portlet)columns[1].get(0)).getContext().getParameters().getProperty("htmlportlet_url"));

		StringWriter xml = new StringWriter();
		pc.save(xml);
		// Saving and reading back must keep the frame name, the URL and the first column.
		PortletController again = ps.getPortletController(new StringReader(xml.toString()));
		assertEquals("second", again.getPortletFrame(1).getName().iso());
		columns = again.getPortletFrame(1).getLayout().getLayoutPortlets();
		assertEquals("ftp://x", ((Portlet)columns[1].get(0)).getPortletConfigurator().getParameterValue("htmlportlet_url"));
		assertEquals(1, columns[0].size());

		// Moving frame 1 to index 0 swaps the two frames, so removing index 0 leaves "first".
		again.movePortletFrame(1, 0);
		assertEquals("second", again.getPortletFrame(0).getName().iso());
		again.removePortletFrame(0);
		assertEquals("first", again.getPortletFrame(0).getName().iso());
		try {
			// With one frame left, index 1 is out of range and the move throws.
			again.movePortletFrame(0, 1);
			fail("moved past the last frame");
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			// Truncated XML surfaces as PortletException.
			ps.getPortletController(new StringReader("<portal><frame>"));
			fail("broken portal xml loaded");
		} catch (PortletException expected) {
		}
	}

	@Test
	public void theDesktopDrawsAFrameThroughThePortalStyle() throws Exception {
		WebClient client = WebClient.login("-100");
		// The URL points at port 1 of the loopback address.
		PortletController pc = service().getPortletController(new StringReader(portal("http://127.0.0.1:1/")));
		EBIFContext ctx = (EBIFContext)client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME);
		// The desktop page reads the portal from the ebif.portal object of the session's context.
		ctx.setObject("ebif.portal", pc);
		// i_frame=1 selects "second", so the first column is drawn 30% wide.
		String page = client.get("/prilavex/ebif/ebif_main.jsp?i_frame=1").body;
		assertTrue(page.contains("<td valign=\"top\" align=\"center\" width=\"30%\">"));
		assertTrue(page.contains("&nbsp;" + new HtmlPortlet().getTitle().disp() + "</td>"));
		assertTrue(page.contains("<p>" + LangConst.HTMLPORTLET_INVALURL.disp() + "</p>"));
		assertTrue(page.contains(LangConst.NO_PORTLET.disp()));
	}

	/**
	 * Starting the program first lets EBObjectLocator find the service.
	 */
	private static PortletService service() throws Exception {
		WebClient.start();
		return (PortletService)EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
	}
}
