/*
 * Represents a user's note as a pageable row: content, owner, color ID, note ID and modification
 * date, with getColumn turning each into the string a listing cell shows.
 */
package net.prilavex.applications.ebschedule;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class Note implements PageObject
{
	public EBString content;
	protected Date modifyDate;
	protected String userID;
	protected String colorID;
	protected String noteID;
	/**
	 * Shared by all instances; SimpleDateFormat is not thread-safe, which is why getColumn formats
	 * inside a synchronized block.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

	public Note(EBString content, Date modifyDate)
	{
		this.content = content;
		this.modifyDate = modifyDate;
	}

	public String getID(){
		return noteID;
	}

	public void setID(String noteID) {
		this.noteID=noteID;
	}

	public String getOwner(){
		return userID;
	}

	public void setOwner(String userID) {
		this.userID = userID;
	}

	public String getColor(){
		return colorID;
	}

	public void setColor(String colorID) {
		this.colorID = colorID;
	}
	
	public EBString getContent(){
		return content;
	}

	public void setContent(EBString content) {
		this.content=content;
	}
	
	public Date getModifyDate(){
		return modifyDate;
	}

	public String getColumn(String name)
	{
		// Names match case-insensitively; an unknown name returns this empty string.
		String value = "";
		if(name.equalsIgnoreCase("subject")){
			value = content.disp();
			// A 30-character content becomes its first 22 characters plus six dots, 28 characters
			// in all.
			if(value.length() > 22) {
				// subject is truncated to 22 characters
				value = value.substring(0, 22) + "......";
			}
		}
		if(name.equalsIgnoreCase("content"))	{	
			value = content.disp();
		}
		if(name.equalsIgnoreCase("color"))	{
			value = colorID;
		}
		if(name.equalsIgnoreCase("modDate"))	{
			synchronized (formatter) { value = formatter.format(modifyDate); }
		}
		if(name.equalsIgnoreCase("ID"))		{
			value = noteID;
		}

		return value;
	}
}
