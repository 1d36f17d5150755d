package net.prilavex.services.picture;

import java.util.Properties;

import net.prilavex.util.EBString;

/**
 * This class holds the initial properties of a gallery.
 */
public class Gallery 
{
	/**
	 * Holds this gallery's own directory (service root plus "/" plus id), not the service root.
	 */
	private String  base_dir;    // gallery's directory path
	private String  id;          // gallery identifier
	private boolean readonly;    // true for read only 
	private EBString desc;	     // gallery description
	/**
	 * Raw contents of gallery.properties; getElement reads keys such as gallery.prefix and
	 * gallery.readonly from it.
	 */
	private Properties prop;

	
	/**
	 * Construct a Gallery object from its directory, identifier and properties.
	 */
	Gallery(String base_dir, String id, boolean readonly, EBString desc, Properties prop)
	{
		this.base_dir	= base_dir;
		this.id			= id;
		this.readonly	= readonly;
		this.desc       = desc;
		this.prop       = prop;
	}
	
	/**
	 * Get the gallery identifier.
	 */
	public String getID()
	{
		return id;
	}

	/**
	 * Get the readonly flag.
	 */
	public boolean getReadOnly()
	{
		return readonly;
	}

	/**
	 * Get the description of the gallery.
	 */
	public EBString getDescription()
	{
		return desc;
	}

	/**
	 * Get a specific element of the gallery in form of string.
	 */
	public String getElement(String galleryElement)
	{
		// A key missing from gallery.properties gives null, so callers must check before use.
		String elementvalue = prop.getProperty(galleryElement);
		if (elementvalue == null) {
			return null;
		}
		
		return elementvalue;
	}
	
	/**
	 * Get the root path of the gallery.
	 */
	public String getPath()
	{
		return base_dir;
	}
	
	/**
	 * Get the list of images under the gallery.
	 */
	public GalleryImageResult listImages()
	{
		// Lists the directory again on every call, so files added after loading show up.
		return new GalleryImageResult(base_dir);
	}
	
}
