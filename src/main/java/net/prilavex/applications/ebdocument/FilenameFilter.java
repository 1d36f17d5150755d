/*
 * Accepts a search hit only when its stored title field is among the file names that
 * WebFile.searchFiles returns for the given name. That search runs once, in the constructor, and
 * with no result list every document is rejected.
 */
package net.prilavex.applications.ebdocument;

import java.util.List;

import net.prilavex.services.index.SearchFilter;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.util.EBString;

import org.apache.lucene.document.Document;

public class FilenameFilter implements SearchFilter{

	private EBString filename;
	
	List files = null;
	
	public FilenameFilter(EBString filename) {
		this.filename = filename;
		
		files = WebFile.searchFiles(filename);
	}
	
	/* (non-Javadoc)
	 * @see net.prilavex.services.index.SearchFilter#accept(org.apache.lucene.document.Document)
	 */
	public boolean accept(Document document) {
		if(files == null) return false;
		
		String title = document.get("title");
		return files.contains(title);
	}

}
