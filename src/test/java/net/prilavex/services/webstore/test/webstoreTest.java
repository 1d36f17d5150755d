/*
 * Runs JUnit 3 tests against WebStorage, backed by a real database through testDS and by a
 * random-start counter from Sequence. setUp installs both as WebStorage's static data source and
 * sequence, then builds and initializes a new store for every test. Each test creates a root keyed
 * by the package name, works on directories, files and versions below it, and then removes what it
 * made and the root itself. The cleanup calls sit in the same try block as the checks, so they run
 * only when every earlier step succeeds; any exception is printed and fails the test.
 */
package net.prilavex.services.webstore.test;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.EBInitialException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebFileVersion;
import net.prilavex.services.webstore.WebStorage;
import net.prilavex.util.EBString;
import net.prilavex.util.NameFilter;

public class webstoreTest extends TestCase 
{
	private WebStorage webStore = null;
	private static final String packageName = "net.prilavex.services.webstore.test";

	public webstoreTest(String name) {
		super(name);
	}

	protected void setUp() 
	{
        // Both paths are relative, so they resolve against the working directory the tests are
        // launched from.
        System.setProperty ("net.prilavex.global.home", "./test");
        System.setProperty ("net.prilavex.global.tmp",  "./test/tmp");
		try
		{
			testDS test = new testDS();
			Sequence seq = new Sequence();
			
			// These setters are static, so they configure WebStorage as a whole, and they run
			// before the instance is constructed and initialized.
			WebStorage.setDataSource(test);
			WebStorage.setSequence(seq);
			WebStorage.setDebug(true);
			webStore = new WebStorage();
			webStore.initialize();
		}
		catch (EBInitialException ex)
		{
			// Only EBInitialException is caught here; any unchecked exception from setup
			// propagates and errors the test instead.
			fail();
		}
	}

	public static void main(String[] args) 
	{
		TestRunner.run(suite());
	}

	public static Test suite() 
	{
		return new TestSuite(webstoreTest.class);
	}

	public void testPackage()
	{
		try
		{
			// The new root is expected to report its own name as root, which the assertion checks
			// after converting the EBString with idb.
			webStore.createRoot (packageName, "0");
			WebDirectory webDir = webStore.getRoot(packageName);
			EBString name = webDir.getName();
			Assert.assertEquals(EBString.idb(name), "root");
			webStore.removeRoot(packageName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	public void testDirectory()
	{
		try
		{
			webStore.createRoot(packageName, "0");
			WebDirectory webDir = webStore.getRoot(packageName);
			WebDirectory subDir1 = webDir.createSubDirectory(new EBString("test123"), "0");
			WebDirectory subDir3 = webDir.createSubDirectory(new EBString("test345"), "0");
			
			// Renaming and then looking up by the new name must return a directory with the same
			// ID, so the object and the stored lookup both see the rename.
			subDir1.rename(new EBString("test234"));
			EBString name = subDir1.getName();
			int id1 = subDir1.getID();
			Assert.assertEquals(EBString.idb(name), "test234");

			WebDirectory subDir2 = webDir.getSubDirectory(new EBString("test234"));
			int id2 = subDir2.getID();
			Assert.assertEquals(id1, id2);

			NameFilter filter = null;
			WebDirectory[] subDirs = webDir.getSubDirectorys(filter);
			// Both subdirectories count because the filter is null; the third one in the tree only
			// appears after the move below.
			Assert.assertEquals(subDirs.length, 2);
			
			subDir1.move(subDir3);
			subDir1.remove();
			subDir3.remove();
			webStore.removeRoot(packageName);
		}
		catch (Exception e)	{
			e.printStackTrace();
			fail();
		}
	}
	public void testFile() 
	{
		try
		{
			webStore.createRoot(packageName, "0");
			WebDirectory webDir = webStore.getRoot(packageName);
			WebDirectory subDir1 = webDir.createSubDirectory(new EBString("test123"), "0");
			WebDirectory subDir3 = webDir.createSubDirectory(new EBString("test345"), "0");	
			// After this move, webDir holds test345 and file1, and test345 holds test123, file2
			// and file3; getFiles on test345 later expects 2, so subdirectories are not counted as
			// files.
			subDir1.move(subDir3);
			
			WebFile file1 = webDir.createFile   (new EBString("file1"), "0");
			WebFile file2 = subDir3.createFile  (new EBString("file2"), "0");
			WebFile file3 = subDir3.createFile  (new EBString("file3"), "0");
			file1.rename(new EBString("file_new"));
			int fileid1 = file1.getID();
			
			String data1 = "1234567890";
			String data2 = "0123456789";
			ByteArrayInputStream input1 = new ByteArrayInputStream(data1.getBytes());
			// Versions are added with numbers 1 and then 2, and the current version must then read
			// back as data2.
			file1.addVersion(input1, 1);
			ByteArrayInputStream input2 = new ByteArrayInputStream(data2.getBytes());
			file1.addVersion(input2, 2);
			
			WebFile file4 = webDir.getFile(new EBString("file_new"));
			Assert.assertEquals(file4.getID(), fileid1);
			
			WebFileVersion[] vers = file4.getAllVersions();
			Assert.assertEquals(vers.length, 2);
			
			WebFileVersion ver = file4.getCurrentVersion();
			BufferedReader reader = new BufferedReader(new InputStreamReader(ver.getInputStream()));
			// The data has no line break, so readLine returns the whole stored content.
			Assert.assertEquals(reader.readLine(), data2);
			
			WebFile[] files = subDir3.getFiles(null);
			Assert.assertEquals(files.length, 2);

			input1.close();
			input2.close();
			reader.close();
			
			// Files go first, then the moved child directory before its parent, and the root last.
			file1.remove();
			file2.remove();
			file3.remove();
			subDir1.remove();
			subDir3.remove();
			webStore.removeRoot(packageName);
		}
		catch (Exception e)	{
			e.printStackTrace();
			fail();
		}
	}

	public void testVersion()
	{
		try
		{
			webStore.createRoot(packageName, "0");
			WebDirectory webDir = webStore.getRoot(packageName);
			WebFile file1 = webDir.createFile(new EBString("file1"), "0");
			
			String data1 = "1234567890";
			ByteArrayInputStream input1 = new ByteArrayInputStream(data1.getBytes());
			file1.addVersion(input1, 1);
			WebFileVersion ver = file1.getCurrentVersion();
			int oldVer = ver.getVersion();
			// The change must be visible through a fresh getCurrentVersion call: if the version
			// reported 1, the assertion expects 2.
			ver.setVersion(oldVer+1);
			Assert.assertEquals(file1.getCurrentVersion().getVersion(), oldVer+1);
			
			input1.close();
			file1.remove();
			webStore.removeRoot(packageName);
		}
		catch (Exception e)	{
			e.printStackTrace();
			fail();
		}
	}

	public void testLock()
	{
		try
		{
			webStore.createRoot(packageName, "0");
			WebDirectory webDir = webStore.getRoot(packageName);
			WebFile file1 = webDir.createFile(new EBString("file1"), "0");
			
			String data1 = "1234567890";
			ByteArrayInputStream input1 = new ByteArrayInputStream(data1.getBytes());
			file1.addVersion(input1, 1);
			// The locker name passed in must come back from getLocker, and the file is unlocked
			// before it is removed.
			file1.lock("tester");
			Assert.assertEquals(file1.getLocker(), "tester");
			file1.unlock();
			
			input1.close();			
			file1.remove();
			webStore.removeRoot(packageName);
		}
		catch (Exception e)	{
			e.printStackTrace();
			fail();
		}
	}

	public void testEncrypt()
	{
		try
		{
			webStore.createRoot(packageName, "0");
			WebDirectory webDir = webStore.getRoot(packageName);
			WebFile file1 = webDir.createFile(new EBString("file1"), "0");
			
			String data1 = "1234567890";
			ByteArrayInputStream input1 = new ByteArrayInputStream(data1.getBytes());
			file1.addVersion(input1, 1);
			WebFileVersion ver = file1.getCurrentVersion();
			// Encrypting and then decrypting with the same key must move isEncrypted from true
			// back to false.
			ver.encrypt("hello");
			Assert.assertEquals(ver.isEncrypted(), true);
			ver.decrypt("hello");
			Assert.assertEquals(ver.isEncrypted(), false);
			
			input1.close();			
			file1.remove();
			webStore.removeRoot(packageName);
		}
		catch (Exception e)	{
			e.printStackTrace();
			fail();
		}
	}
	
	public void foo ()
	{
		try
		{
			webStore.getRoot("net.prilavex.services.webstore");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}		
	}
}
