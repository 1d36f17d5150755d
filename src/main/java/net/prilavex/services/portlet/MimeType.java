/*
 * Wraps a MIME code string and provides HTML, WML and XML constants; compareTo orders by code
 * text, so equal codes give 0 whatever the instance.
 */
package net.prilavex.services.portlet;

public class MimeType implements java.lang.Comparable
{
	private String type;

	public final static MimeType HTML	= new MimeType("text/html");
	public final static MimeType WML	= new MimeType("text/wml");
	public final static MimeType XML	= new MimeType("text/xml");

	public MimeType(String mimetype)
	{
		type	= mimetype;
	}

	public String getCode()
	{
		return type;
	}

	public int compareTo(Object o)
	{
		return type.compareTo(((MimeType)o).type);
	}
}
