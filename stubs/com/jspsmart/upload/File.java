/*
 * Small stand-in for the unavailable jspSmartUpload library, over commons-fileupload: only the
 * members this program calls. One uploaded file.
 */
package com.jspsmart.upload;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.StandardCopyOption;

import org.apache.commons.fileupload.FileItem;

public class File {

	private FileItem	item;

	File(FileItem item) {
		this.item = item;
	}

	/**
	 * The name without the client's folders, e.g. "C:\docs\a.txt" gives "a.txt".
	 */
	public String getFileName() {
		String name = item.getName();
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

	public int getSize() {
		return (int)item.getSize();
	}

	public String getContentType() {
		return item.getContentType();
	}

	/**
	 * Writes the content to the file, replacing it if it exists.
	 */
	public void saveAs(String pathname) throws IOException {
		InputStream in = item.getInputStream();
		try {
			java.nio.file.Files.copy(in, new java.io.File(pathname).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}
}
