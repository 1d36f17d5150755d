/*
 * JUnit tests of the webstore module, run against the started program's WebStorage. Before each
 * test a root is created for a package name made unique by System.nanoTime, and after it the root
 * is removed again, which a test may already have done itself. The tests create, rename, move,
 * copy and remove directories, and they store files with numbered versions, properties, locks and
 * wildcard search. They also check that a version's content is kept under data/webstore by its
 * physical id and can be encrypted with a password.
 */
package net.prilavex.services.webstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import net.prilavex.EBObjectLocator;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The webstore module of the started program: roots, directories, files and their versions, whose
 * contents lie under $home/data/webstore.
 */
public class WebStorageTest {

	/**
	 * Set by createRoot before each test and used by removeRoot after it.
	 */
	private WebStorage		store;
	private String			pkg;
	private WebDirectory	root;

	@Before
	public void createRoot() throws Exception {
		WebClient.start();
		store = (WebStorage)EBObjectLocator.getEBObjectHome("net.prilavex.services.webstore").getEBObject();
		pkg = "test.webstore." + System.nanoTime();
		// One root per package; a second createRoot for the same package fails in the first test.
		store.createRoot(pkg, "-100");
		root = store.getRoot(pkg);
	}

	@Test
	public void rootsAreOnePerPackageAndRemovedOnlyWhenEmpty() throws Exception {
		assertEquals("root", root.getName().iso());
		try {
			store.createRoot(pkg, "-100");
			fail("second root of one package");
		} catch (WebStorageAlreadyExistException expected) {
		}
		WebDirectory sub = root.createSubDirectory(new EBString("a"), "-100");
		// A root holding a subdirectory cannot be removed until it is empty.
		try {
			store.removeRoot(pkg);
			fail("root with a subdirectory removed");
		} catch (DirectoryNotEmptyException expected) {
		}
		sub.remove();
		store.removeRoot(pkg);
		try {
			store.getRoot(pkg);
			fail("removed root found");
		} catch (WebStorageNotExistException expected) {
		}
	}

	@Test
	public void directoriesAreCreatedRenamedMovedCopiedAndRemoved() throws Exception {
		WebDirectory a = root.createSubDirectory(new EBString("a"), "-100");
		WebDirectory b = root.createSubDirectory(new EBString("b"), "-100");
		try {
			root.createSubDirectory(new EBString("a"), "-100");
			fail("same name twice");
		} catch (DirectoryAlreadyExistException expected) {
		}

		// Renaming keeps the directory's id.
		a.rename(new EBString("a2"));
		assertEquals(a.getID(), root.getSubDirectory(new EBString("a2")).getID());
		try {
			// Renaming onto a sibling's name throws FileAlreadyExistException, not the directory
			// exception.
			a.rename(new EBString("b"));
			fail("renamed onto a sibling");
		} catch (FileAlreadyExistException expected) {
		}

		// After moving a into b, the root holds b alone.
		a.move(b);
		assertEquals(b.getID(), b.getSubDirectory(new EBString("a2")).getParentId());
		assertEquals(1, root.getSubDirectorys(null).length);
		try {
			// Moving into the current parent is refused like a cycle, as is moving b into its own
			// child a.
			a.move(b);
			fail("moved into its own parent");
		} catch (RepetionReferenceException expected) {
		}
		try {
			b.move(a);
			fail("moved into its own subdirectory");
		} catch (RepetionReferenceException expected) {
		}

		// The copy gets the same name a2 in root but a new id.
		a.copyDir(root.getID());
		WebDirectory copy = root.getSubDirectory(new EBString("a2"));
		assertTrue(copy.getID() != a.getID());

		try {
			// b still holds a, so it must be removed after a.
			b.remove();
			fail("non-empty directory removed");
		} catch (DirectoryNotEmptyException expected) {
		}
		a.remove();
		b.remove();
		copy.remove();
		assertEquals(0, root.getSubDirectorys(null).length);
		try {
			// A removed directory object can no longer be renamed.
			a.rename(new EBString("gone"));
			fail("removed directory renamed");
		} catch (FileNotExistException expected) {
		}
	}

	@Test
	public void filesKeepVersionsLocksPropertiesAndAreFoundByWildcard() throws Exception {
		WebDirectory dir = root.createSubDirectory(new EBString("docs"), "-100");
		WebDirectory other = root.createSubDirectory(new EBString("other"), "-100");
		String name = "f" + System.nanoTime() + ".txt";
		WebFile file = dir.createFile(new EBString(name), "-100");
		try {
			dir.createFile(new EBString(name), "-100");
			fail("same file twice");
		} catch (FileAlreadyExistException expected) {
		}

		// Versions are numbered by the caller; a number already used is refused with
		// FileNotExistException carrying EXCEPTION_VERSION.
		file.addVersion(new ByteArrayInputStream("one".getBytes()), 1);
		WebFileVersion second = file.addVersion(new ByteArrayInputStream("two".getBytes()), 2);
		try {
			file.addVersion(new ByteArrayInputStream("again".getBytes()), 2);
			fail("version number used twice");
		} catch (FileNotExistException expected) {
			assertEquals(WebFileVersion.EXCEPTION_VERSION, expected.getMessage());
		}
		assertEquals(2, file.getAllVersions().length);
		// The current version is 2, the last one added, and it reads back "two".
		assertEquals(2, file.getCurrentVersion().getVersion());
		assertEquals("two", read(file.getCurrentVersion().getInputStream()));
		// The content of a version is stored under data/webstore by its physical id, and removing
		// the file at the end deletes it.
		File stored = new File(System.getProperty("net.prilavex.global.home"), "data/webstore/"
				+ second.getPhysicalId());
		assertTrue(stored.isFile());

		Properties props = new Properties();
		props.setProperty("description", "minutes");
		file.setProperties(props);
		assertEquals("minutes", file.getProperties().getProperty("description"));

		// While -100 holds the lock, another id cannot take it, and unlocking twice fails.
		file.lock("-100");
		assertEquals("-100", file.getLocker());
		try {
			file.lock("-2");
			fail("locked twice");
		} catch (FileAlreadyLockedException expected) {
		}
		file.unlock();
		try {
			file.unlock();
			fail("unlocked twice");
		} catch (FileNotLockedException expected) {
		}

		String renamed = "g" + name;
		file.rename(new EBString(renamed));
		file.move(other);
		assertEquals(0, dir.getFiles(null).length);
		assertEquals(file.getID(), other.getFile(new EBString(renamed)).getID());
		// For a name like f5.txt, the pattern is gf5.t?t, where ? matches the one dropped
		// character x.
		WebFile[] found = WebDirectory.searchFiles(new EBString("g" + name.substring(0, name.length() - 2) + "?t"));
		assertEquals(1, found.length);
		assertEquals(other.getID(), found[0].getDirId());
		// Here the search returns names, and *f5.txt matches gf5.txt in the same example.
		assertEquals(renamed, WebFile.searchFiles(new EBString("*" + renamed.substring(1))).get(0));
		// Adding x after the old name leaves nothing to match.
		assertEquals(0, WebDirectory.searchFiles(new EBString("*" + name + "x")).length);

		file.remove();
		assertFalse(stored.exists());
		assertEquals(0, other.getFiles(null).length);
		dir.remove();
		other.remove();
	}

	@Test
	public void aVersionIsEncryptedAndDecryptedWithItsPassword() throws Exception {
		WebFile file = root.createFile(new EBString("secret.txt"), "-100");
		WebFileVersion ver = file.addVersion(new ByteArrayInputStream("plain text".getBytes()), 1);
		// Once encrypted, the version cannot be read without the password, rejects a wrong one,
		// and cannot be encrypted again.
		ver.encrypt("pw");
		assertTrue(file.getCurrentVersion().isEncrypted());
		try {
			file.getCurrentVersion().getInputStream();
			fail("encrypted version read without its password");
		} catch (FileEncryptedException expected) {
		}
		try {
			ver.getInputStream("wrong");
			fail("wrong password accepted");
		} catch (PasswordException expected) {
		}
		try {
			ver.encrypt("pw");
			fail("encrypted twice");
		} catch (FileEncryptedException expected) {
		}
		assertEquals("plain text", read(ver.getInputStream("pw")));
		try {
			ver.decrypt("wrong");
			fail("decrypted with a wrong password");
		} catch (PasswordException expected) {
		}
		// After decrypting with the right password, a read without a password returns the plain
		// text again.
		ver.decrypt("pw");
		assertFalse(ver.isEncrypted());
		assertEquals("plain text", read(file.getCurrentVersion().getInputStream()));
		file.remove();
	}

	@After
	public void removeRoot() throws Exception {
		// Tests that removed the root themselves make this throw WebStorageNotExistException,
		// which is ignored.
		try {
			store.removeRoot(pkg);
		} catch (WebStorageNotExistException removedByTheTest) {
		}
	}

	/**
	 * Reads the stream byte by byte to its end, closes it, and decodes the bytes with the platform
	 * charset.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1;)
			out.write(c);
		in.close();
		return out.toString();
	}
}
