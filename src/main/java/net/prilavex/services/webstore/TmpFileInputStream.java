/*
 * Reads a file like FileInputStream, but deletes that file from disk once the stream is closed.
 */
package net.prilavex.services.webstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TmpFileInputStream extends FileInputStream {
	
	private String filename = null;
	
	public TmpFileInputStream(String name) throws FileNotFoundException {
		super(name);
		filename = name;
	}

    public void close() throws IOException {
        super.close();
        // Runs after super.close so the handle is released first; a failed delete is silently
        // ignored.
        new File(filename).delete();
    }

}
