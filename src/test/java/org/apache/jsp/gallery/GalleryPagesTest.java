/*
 * Logs in as account "-100", reads the _clsid_ hidden value from the upload form, and posts two
 * pictures to controller2 for the "public" gallery. It then checks that gallery.jsp lists both
 * pictures under /prilavex/gallery/public/. It also checks that a post with no file name and no
 * bytes redirects back to gallery.jsp and leaves the gallery folder's file count unchanged. The
 * finally block deletes both uploaded files from the folder that GalleryService reports.
 */
package org.apache.jsp.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.picture.GalleryService;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The gallery pages in the started program: pictures sent through the form of gallery_upload.jsp
 * land in the public gallery, and gallery.jsp offers them.
 */
public class GalleryPagesTest {

	@Test
	public void twoPicturesSentThroughTheUploadPageAreListed() throws Exception {
		WebClient client = WebClient.login("-100");
		String form = client.get("/prilavex/gallery/gallery_upload.jsp").body;
		assertTrue(form.contains("action=\"/prilavex/controller2\"") && form.contains("<option value=\"public\">"));
		// 22 is the length of the marker name="_clsid_" value=", so the cut starts at the value
		// itself.
		String clsid = form.substring(form.indexOf("name=\"_clsid_\" value=\"") + 22);
		clsid = clsid.substring(0, clsid.indexOf('"'));
		// The folder comes from the service rather than a fixed path, so the count and the cleanup
		// act on the directory the uploads really land in.
		File folder = new File(((GalleryService)EBObjectLocator.getEBObjectHome("net.prilavex.services.picture")
				.getEBObject()).getGallery("public").getPath());
		// The bytes are only the leading GIF and PNG signatures, not whole images.
		String first = upload(client, clsid, "a.gif", new byte[] { 'G', 'I', 'F', '8', '9', 'a' });
		String second = upload(client, clsid, "b.png", new byte[] { (byte)0x89, 'P', 'N', 'G' });
		try {
			String list = client.get("/prilavex/gallery/gallery.jsp").body;
			assertTrue(list.contains("/prilavex/gallery/public/" + first + "\";")
					&& list.contains("/prilavex/gallery/public/" + second + "\";"));
			// the mistake: no picture chosen
			int pictures = folder.list().length;
			assertTrue(client.upload("/prilavex/controller2", "file", "", new byte[0], "_clsid_", clsid, "gallery_id",
					"public").location.endsWith("/gallery/gallery.jsp"));
			// An unchanged count shows the empty upload stored nothing.
			assertEquals(pictures, folder.list().length);
		} finally {
			new File(folder, first).delete();
			new File(folder, second).delete();
		}
	}

	/** Sends a picture to the public gallery and gives its file name there. */
	private static String upload(WebClient client, String clsid, String name, byte[] picture) throws Exception {
		String location = client.upload("/prilavex/controller2", "file", name, picture, "_clsid_", clsid,
				"gallery_id", "public").location;
		// The redirect ends in picfn=<name>, and 6 is the length of "picfn=".
		return location.substring(location.indexOf("picfn=") + 6);
	}
}
