/*
 * Small stand-in for the unavailable jspSmartUpload library, over commons-fileupload: only the
 * members this program calls. Thrown when a multipart body cannot be parsed.
 */
package com.jspsmart.upload;

public class SmartUploadException extends Exception {

	public SmartUploadException(String message) {
		super(message);
	}
}
