/*
 * Wraps an uploaded jspsmart file and exposes its name, size, type and contents; getInputStream
 * saves the upload to a temporary file in the configured tmp directory, reads it fully into
 * memory, deletes the file and returns a stream over those bytes.
 */
package net.prilavex.applications.ebwebmail;

import com.jspsmart.upload.SmartUploadException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileAdapter {
    private com.jspsmart.upload.File _file;
    /**
     * Resolved when the adapter is built; if the net.prilavex.global.tmp property is unset, the
     * null path makes this File constructor throw.
     */
    private File tmpDir = new File(EBWebMail.getAttaTmpPath());

    public FileAdapter(com.jspsmart.upload.File file) {
        _file = file;
    }

    public String getFileName() {
        return _file.getFileName();
    }

    public int getSize() {
        return _file.getSize();
    }

    public String getContentType() {
        return _file.getContentType();
    }

    public InputStream getInputStream() throws IOException, SmartUploadException {
    	// The temporary file name starts with EBWEBMAIL_ID and gets the default suffix.
    	File tmpFile = File.createTempFile(EBWebMail.EBWEBMAIL_ID,null,tmpDir);
	 	 _file.saveAs(tmpFile.getAbsolutePath());
	  	 byte[] data = EBMailUtil.dumpStream(new FileInputStream(tmpFile));		 	
	  	 tmpFile.delete();
         return new ByteArrayInputStream(data);
    }
}
