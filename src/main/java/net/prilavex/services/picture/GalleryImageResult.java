package net.prilavex.services.picture;

import java.io.File;
import java.util.ArrayList;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

/**
 * The paginated list of image files in a gallery directory. Names and sizes
 * of all files (except gallery.properties) are read once on construction,
 * and page objects are created on the fly for the requested page.
 */

public class GalleryImageResult extends PaginationResult
{

	private ArrayList names, sizes;

	GalleryImageResult(String base_dir)
	{
		names = new ArrayList();
		sizes = new ArrayList();
				
		File f = new File(base_dir);
		File[] flist = f.listFiles();
		// Only gallery.properties is skipped; every other entry, subdirectories included, is
		// listed.
		for (int i=0; i<flist.length; i++) {
			String filename = flist[i].getName();
			if (!filename.equals("gallery.properties")) {

				names.add(filename); 
				// names and sizes stay parallel: index i in one belongs to index i in the other.
				sizes.add(String.valueOf(flist[i].length()));
			}
		} 
		
		super.count = names.size();
	}

	public PageObject[] getPageObjects()
	{
	    
		int start     = this.getPage() * super.countPerPage;
		// The last page is clipped to count: with count 25 and countPerPage 10, page 2 gives start
		// 20, end 25, five objects.
		int end       = super.count > (start + super.countPerPage) ? (start + super.countPerPage) : super.count;
		PageObject[] pos = new PageObject[end - start];
		
		for (int i=start; i < end; i++) {
			pos[i - start] = new GalleryImage(
				(String) names.get(i),(String) sizes.get(i));
		}
			
		return pos;
	}
}
