package net.prilavex.services.picture;

import net.prilavex.util.PageObject;

/**
 * One listing row; size is the file length in bytes as a decimal string.
 */
public class GalleryImage implements PageObject
{
	private String name;
	private String size;
	
	public GalleryImage(String name, String size)
	{
		this.name = name;
		this.size = size;
	}
	
	/**
	 * Get the string value on the specific column of this PageObject.
	 */
	public String getColumn(String name)
	{
		if (name.equalsIgnoreCase("name") ) {
			return this.name;
		}
		else if (name.equalsIgnoreCase("size") ) {
			return this.size;
		}	
		
		// Unknown column names give an empty string.
		return "";
	}
}
