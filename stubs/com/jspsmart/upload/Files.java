/*
 * Small stand-in for the unavailable jspSmartUpload library, over commons-fileupload: only the
 * members this program calls. The uploaded files of a multipart body, in form order.
 */
package com.jspsmart.upload;

import java.util.Vector;

public class Files {

	private Vector	files	= new Vector();

	void add(File file) {
		files.add(file);
	}

	public File getFile(int index) {
		return (File)files.get(index);
	}

	public int getCount() {
		return files.size();
	}
}
