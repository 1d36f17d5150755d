/*
 * Copies workflow files into data/ebworkflow under the directory named by the
 * net.prilavex.global.home property, naming each copy with an unused millisecond timestamp. copy()
 * streams the current version of a document-store file, and copytemplate() duplicates a file
 * already in that folder. The generated names are kept in fields and read back through getFileId
 * and getTemplateId after the call. Errors are logged or printed, not thrown, so a failed copy
 * leaves its name field null or pointing at an incomplete file.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebFileVersion;
import net.prilavex.util.Logger;

/**
 * <p>
 * Copy Files
 * 
 */

public class CopyFile {

	private String filename = null;
	private String templatename = null;

	private static Logger log = Logger.getLogger(CopyFile.class);

	public CopyFile() {
	}

	public void copy(String fileId) {
		try {
			EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
			WebFile webfile = doc.getFileByID(fileId);
			WebFileVersion webfileversion = webfile.getCurrentVersion();
			InputStream datacopyIn = webfileversion.getInputStream();

			filename = getFileName();
			// getFileId() returns the name just stored in filename, so the output path uses the
			// freshly generated name.
			String fullpath = System.getProperty("net.prilavex.global.home") + "/data/ebworkflow/" + getFileId();

			BufferedOutputStream f = null;
			try {

				f = new BufferedOutputStream(new FileOutputStream(fullpath));
				byte buf[] = new byte[4096];
				int len = -1;

				while ((len = datacopyIn.read(buf, 0, 4096)) != -1)
					f.write(buf, 0, len);

				// The explicit close flushes the buffered bytes; closeQuietly in the finally block
				// then closes it again and discards any error.
				f.close();
			}

			catch (IOException ex) {
				log.error("[CopyFile.copy]", ex);
			}
			finally {
				closeQuietly(f);
				closeQuietly(datacopyIn);
			}

		} catch (Exception e) {
			log.error("[CopyFile.copy]", e);
		}
	}

	public void copytemplate(String templateId) {

		String datapath = System.getProperty("net.prilavex.global.home") + "/data/ebworkflow";
		String oldpath = datapath + "/" + templateId;

		InputStream inputstream = null;

		try {

			// If the source cannot be opened, the method returns before a new name is generated,
			// leaving templatename unchanged.
			inputstream = new FileInputStream(oldpath);

		}

		catch (IOException ex) {
			ex.printStackTrace();
			return;
		}

		templatename = getFileName();
		String newpath = datapath + "/" + templatename;

		BufferedOutputStream f = null;
		try {

			f = new BufferedOutputStream(new FileOutputStream(newpath));
			byte buf[] = new byte[4096];
			int len = -1;

			while ((len = inputstream.read(buf, 0, 4096)) != -1)
				f.write(buf, 0, len);

			f.close();
		}

		catch (IOException ex) {
			ex.printStackTrace();
		}
		finally {
			closeQuietly(f);
			closeQuietly(inputstream);
		}

	}

	/**
	 * Accepts null and discards IOException, so cleanup cannot replace the copy's own exception or
	 * outcome.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	public String getFileId() {
		return filename;
	}

	public String getTemplateId() {
		return templatename;
	}

	// picks the first timestamp-based name not yet used in the data directory
	private String getFileName() {
		long name = System.currentTimeMillis();

		while (true) {
			String filename = System.getProperty("net.prilavex.global.home") + "/data/ebworkflow/" + String.valueOf(name);
			if (!new File(filename).exists())
				return String.valueOf(name);

			// Tries the next millisecond value until no file has that name; e.g. if 1000 exists,
			// 1001 is checked next.
			name++;
		}
	}

}
