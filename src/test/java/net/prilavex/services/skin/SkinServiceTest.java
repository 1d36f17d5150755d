/*
 * JUnit tests of the skin service through the administrator's upload and delete commands and the
 * pages that use skins. A skin zip is built in memory, uploaded through controller2, and then read
 * back through SkinService and through gallery.jsp, whose links depend on the session's skin id in
 * EBIFContext. Deleting the skin makes the pages fall back to the ebif images directory and makes
 * a second delete report NoSuchSkinException in the command result. The default skin is also
 * checked to supply elements and to refuse a second install.
 */
package net.prilavex.services.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.servlet.CommandResult;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The skin service of the started program: skins under wwwroot/skin, installed from a zip and
 * deleted through the administrator's commands, and resolved by the skin:init and skin:element
 * tags of the pages.
 */
public class SkinServiceTest {

	/**
	 * The delete command is named by appending skin_del to this _clsid_ prefix.
	 */
	private static final String	CONTROLLER	= "/prilavex/controller?_clsid_=net.prilavex.applications.ebif.servlet.";

	@Test
	public void aSkinIsInstalledUsedByThePagesAndDeleted() throws Exception {
		WebClient client = WebClient.login("-100");
		String id = "s" + System.nanoTime();
		// The zip holds only skin.properties, which maps the css_cal element to cal.css.
		WebClient.Response r = client.upload("/prilavex/controller2", "file", id + ".zip",
				zip(id + "/skin.properties", "skin.name=test\nskin.description=test\nnet.prilavex.global.skin.css_cal=cal.css\n"),
				"_clsid_", "net.prilavex.applications.ebif.servlet.skin_upload");
		assertTrue(r.location, r.location.endsWith("/ebif/ebif_result.jsp?rp=1"));
		SkinService ss = service();
		assertEquals("cal.css", ss.getSkin(id).getElement("net.prilavex.global.skin.css_cal"));
		// After installing, the uploaded zip is no longer in the skin root.
		assertFalse(new File(ss.getSkinRoot(), id + ".zip").exists());

		// Setting the skin id in the session's context makes the next page use the new skin.
		context(client).setObject("ebif.skin_id", id);
		String page = client.get("/prilavex/gallery/gallery.jsp").body;
		assertTrue(page.contains("href=\"/prilavex/skin/" + id + "/cal.css\""));
		// The new skin names no image for this element, and the page takes it from ../ebif/images.
		assertTrue(page.contains("src=\"../ebif/images/font_win.gif\""));

		client.post(CONTROLLER + "skin_del", "skin_id", id);
		assertFalse(new File(ss.getSkinRoot(), id).exists());
		try {
			ss.getSkin(id);
			fail("deleted skin found");
		} catch (NoSuchSkinException expected) {
		}
		// The context still names the deleted id, and the stylesheet link falls back to mm_cal.css
		// under ../ebif/images.
		page = client.get("/prilavex/gallery/gallery.jsp").body;
		assertTrue(page.contains("href=\"../ebif/images/mm_cal.css\""));

		client.post(CONTROLLER + "skin_del", "skin_id", id);
		// A second delete does not fail the request; the NoSuchSkinException is stored in the
		// command result instead.
		assertTrue(result(client).getAttribute("exception") instanceof NoSuchSkinException);
	}

	@Test
	public void theDefaultSkinGivesEveryElementAndCannotBeInstalledAgain() throws Exception {
		WebClient client = WebClient.login("-100");
		assertEquals("default", context(client).getSkinID());
		String page = client.get("/prilavex/gallery/gallery.jsp").body;
		// The default skin gives both the calendar stylesheet and the close image under
		// /prilavex/skin/default.
		assertTrue(page.contains("href=\"/prilavex/skin/default/css/calendar.css\""));
		assertTrue(page.contains("src=\"/prilavex/skin/default/images/skin_close.gif\""));

		client.upload("/prilavex/controller2", "file", "default.zip", zip("default/skin.properties", "skin.name=x\n"),
				"_clsid_", "net.prilavex.applications.ebif.servlet.skin_upload");
		// An upload under the existing id default is refused with msg_id skin_dup, and the default
		// skin keeps its elements.
		assertEquals("skin_dup", result(client).getAttribute("msg_id"));
		assertNotNull(service().getSkin("default").getElement("net.prilavex.modules.ebif.move_delete"));
	}

	private static SkinService service() {
		return (SkinService)EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject();
	}

	private static EBIFContext context(WebClient client) throws Exception {
		return (EBIFContext)client.session().getAttribute(EBIFContext.EBIF_SESSION_NAME);
	}

	private static CommandResult result(WebClient client) throws Exception {
		return (CommandResult)client.session().getAttribute(CommandResult.SESSION_KEY);
	}

	/**
	 * Closing the ZipOutputStream also closes the open entry and writes the directory, so the
	 * bytes are a full zip.
	 */
	private static byte[] zip(String entry, String text) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry(entry));
		out.write(text.getBytes());
		out.close();
		return bytes.toByteArray();
	}
}
