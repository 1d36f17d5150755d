/*
 * JUnit tests of the picture service in the started program, using GalleryService directly and the
 * pages and upload command through WebClient. Galleries are built from zip files that zip writes
 * to the temp directory, with ids made unique by System.nanoTime. The tests cover installing,
 * paging, listing on gallery.jsp and removing a gallery, refusing a zip entry that leaves the
 * root, and uploading a picture into the "public" gallery. Created files are removed at the end.
 */
package net.prilavex.services.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.prilavex.EBObjectLocator;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The picture service of the started program: the galleries under wwwroot/gallery, installed from
 * a zip, listed a page at a time, removed, and a picture uploaded through the pic_upload command.
 */
public class GalleryServiceTest {

	@Test
	public void aGalleryIsInstalledFromAZipListedPagedAndRemoved() throws Exception {
		WebClient client = WebClient.login("-100");
		GalleryService gs = service();
		String id = "g" + System.nanoTime();
		// The first entry is gallery.properties holding the text; the three gif entries are empty.
		gs.installGallery(zip(id + ".zip", new String[] { id + "/gallery.properties", id + "/a.gif",
				id + "/b.gif", id + "/c.gif" }, "gallery.name=test\ngallery.readonly=true\ngallery.prefix=" + id));
		Gallery gallery = gs.getGallery(id);
		assertTrue(gallery.getReadOnly());
		GalleryImageResult images = gallery.listImages();
		// Only the three images are counted; the properties entry is not.
		assertEquals(3, images.count);
		images.countPerPage = 2;
		// With three images and two per page, page 1 holds one image, so pages count from zero:
		// page 0 has a and b, page 1 has c.
		images.setPage(1);
		assertEquals(1, images.getPageObjects().length);
		WebClient.Response r = client.get("/prilavex/gallery/gallery.jsp");
		// The page's script array lists the new gallery with an entry at index 2, its third image.
		assertTrue(r.body.contains("images['" + id + "'][2]"));

		gs.removeGallery(id);
		assertNull(gs.getGallery(id));
		assertFalse(new File(gs.getRoot(), id).exists());
		try {
			// Removing the same id again fails with removeGalleryException rather than doing
			// nothing.
			gs.removeGallery(id);
			fail("unknown gallery removed");
		} catch (removeGalleryException expected) {
		}
	}

	@Test
	public void aZipThatWritesOutsideTheGalleryRootIsRefused() throws Exception {
		// Only the service is used here, so the program is started without a login.
		WebClient.start();
		String id = "g" + System.nanoTime();
		try {
			// The single entry "../id.txt" points one level above the gallery root and must make
			// the install fail.
			service().installGallery(zip(id + ".zip", new String[] { "../" + id + ".txt" }, ""));
			fail("entry outside the root extracted");
		} catch (InstallGalleryException expected) {
		}
		// Neither the escaping file nor a gallery under the id may be left behind after the
		// refused install.
		assertFalse(new File(service().getRoot(), "../" + id + ".txt").exists());
		assertNull(service().getGallery(id));
	}

	@Test
	public void aPictureIsUploadedIntoAWritableGallery() throws Exception {
		WebClient client = WebClient.login("-100");
		// Six bytes, the GIF89a header, are enough for a .gif upload.
		byte[] picture = { 'G', 'I', 'F', '8', '9', 'a' };
		WebClient.Response r = client.upload("/prilavex/controller2", "file", "photo.gif", picture,
				"_clsid_", "net.prilavex.services.picture.servlet.pic_upload", "gallery_id", "public");
		// The saved file name follows "picfn=", which is six characters long.
		String fn = r.location.substring(r.location.indexOf("picfn=") + 6);
		assertTrue(r.location, r.location.endsWith("/gallery/gallery.jsp?gal_id=public&picfn=" + fn));
		// The stored name starts with the gallery id and keeps the uploaded extension.
		assertTrue(fn, fn.startsWith("public") && fn.endsWith(".gif"));
		File saved = new File(service().getGallery("public").getPath(), fn);
		try {
			assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
			// The redirect location is absolute, so it is cut back to the path from /prilavex/
			// before the page is fetched.
			String page = client.get(r.location.substring(r.location.indexOf("/prilavex/"))).body;
			// The page builds the picture's full URL from the net.prilavex.global.host property.
			assertTrue(page.contains("sel_pic('http://" + System.getProperty("net.prilavex.global.host")
					+ "/prilavex/gallery/public/" + fn + "')"));
		} finally {
			saved.delete();
		}

		// An unknown gallery id redirects to gallery.jsp with no query string.
		r = client.upload("/prilavex/controller2", "file", "photo.gif", picture,
				"_clsid_", "net.prilavex.services.picture.servlet.pic_upload", "gallery_id", "nosuch");
		assertTrue(r.location, r.location.endsWith("/gallery/gallery.jsp"));
	}

	private static GalleryService service() {
		return (GalleryService)EBObjectLocator.getEBObjectHome("net.prilavex.services.picture").getEBObject();
	}

	/** A zip of the entries, the first holding the text, the others empty. */
	private static File zip(String name, String[] entries, String text) throws Exception {
		// The zip goes to the temp directory and is deleted when the JVM exits.
		File f = new File(System.getProperty("java.io.tmpdir"), name);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (int i = 0; i < entries.length; i++) {
			out.putNextEntry(new ZipEntry(entries[i]));
			// Only the first entry gets the text, so entries after it are empty.
			if (i == 0)
				out.write(text.getBytes());
			out.closeEntry();
		}
		out.close();
		f.deleteOnExit();
		return f;
	}
}
