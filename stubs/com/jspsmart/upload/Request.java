/*
 * Small stand-in for the unavailable jspSmartUpload library, over commons-fileupload: only the
 * members this program calls. The form fields of a multipart body.
 */
package com.jspsmart.upload;

import java.util.Hashtable;
import java.util.Vector;

public class Request {

	private Hashtable	fields	= new Hashtable();

	void add(String name, String value) {
		Vector values = (Vector)fields.get(name);
		if (values == null)
			fields.put(name, values = new Vector());
		values.add(value);
	}

	/**
	 * The first value of the field, or null if the form has no such field.
	 */
	public String getParameter(String name) {
		Vector values = (Vector)fields.get(name);
		return values == null ? null : (String)values.get(0);
	}

	public String[] getParameterValues(String name) {
		Vector values = (Vector)fields.get(name);
		return values == null ? null : (String[])values.toArray(new String[0]);
	}
}
