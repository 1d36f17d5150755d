/*
 * Accepts only files whose names end in .properties.
 */
package net.prilavex.services.sysprop;

import java.io.File;
import java.io.FileFilter;

class PropertiesFileFilter implements FileFilter {

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept( File pathname ) {
		// Case-sensitive suffix test, so directories with this suffix pass too.
		return pathname.getName().endsWith( ".properties" );
	}

}
