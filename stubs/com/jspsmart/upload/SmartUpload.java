/*
 * Small stand-in for the unavailable jspSmartUpload library, over commons-fileupload: only the
 * members this program calls. Parses a multipart/form-data body into its form fields (Request)
 * and its uploaded files (Files).
 */
package com.jspsmart.upload;

import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {

	private HttpServletRequest	request;
	private Request				form	= new Request();
	private Files				files	= new Files();

	public void initialize(ServletConfig config, HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
	}

	/**
	 * Field values and file names come as ISO-8859-1 strings of their bytes, like the container's
	 * request parameters. A file field left empty gives no file.
	 */
	public void upload() throws SmartUploadException {
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("ISO-8859-1");
		try {
			for (Iterator i = upload.parseRequest(request).iterator(); i.hasNext();) {
				FileItem item = (FileItem)i.next();
				if (item.isFormField())
					form.add(item.getFieldName(), item.getString("ISO-8859-1"));
				else if (item.getName() != null && item.getName().length() > 0)
					files.add(new File(item));
			}
		} catch (Exception e) {
			throw new SmartUploadException(e.toString());
		}
	}

	public Request getRequest() {
		return form;
	}

	public Files getFiles() {
		return files;
	}
}
