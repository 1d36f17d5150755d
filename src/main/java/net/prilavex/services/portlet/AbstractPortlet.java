/*
 * Base portlet that keeps name, context, title, description, position and configurator in
 * protected fields with plain accessors. getContent sends a MimeType to getHTMLContent,
 * getWMLContent or getXMLContent, and each of these throws UnsupportedMIMETypeException until a
 * subclass overrides it. Subclasses must implement supportsType. State is not supported: setState
 * always throws and getState returns 0.
 */
package net.prilavex.services.portlet;

import net.prilavex.util.EBString;

public abstract class AbstractPortlet implements Portlet
{
	protected String name;
	protected PortletContext context;
	protected EBString title;
	protected EBString description;
	protected PortletPosition pos;
	/**
	 * No setter exists here, so getPortletConfigurator returns null unless a subclass assigns this
	 * field.
	 */
	protected PortletConfigurator configurator;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setContext(PortletContext ctx)
	{
		context	= ctx;
	}

	public PortletContext getContext()
	{
		return context;
	}

	public void setTitle(EBString title)
	{
		this.title	= title;
	}

	public EBString getTitle()
	{
		return title;
	}

	public void setDescription(EBString desc)
	{
		description	= desc;
	}

	public EBString getDescription()
	{
		return description;
	}

	public void setPosition(PortletPosition pos)
	{
		this.pos	= pos;
	}

	public PortletPosition getPosition()
	{
		return pos;
	}

	public PortletConfigurator getPortletConfigurator()
	{
		return configurator;
	}

	public void initialize()
	{
	}

	public String getContent(MimeType type) throws UnsupportedMIMETypeException, PortletException
	{
		// compareTo compares code strings, so new MimeType("text/html") takes this branch just as
		// MimeType.HTML does; an unmatched code such as "text/plain" reaches the throw below.
		if(type.compareTo(MimeType.HTML) == 0)
			return getHTMLContent();
		if(type.compareTo(MimeType.WML) == 0)
			return getWMLContent();
		if(type.compareTo(MimeType.XML) == 0)
			return getXMLContent();

		throw new UnsupportedMIMETypeException(type.getCode());
	}

	public int setState(int state) throws UnsupportedStateException
	{
		throw new UnsupportedStateException();
	}

	public int getState()
	{
		return 0;
	}

	public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException
	{
		throw new UnsupportedMIMETypeException(MimeType.HTML.getCode());
	}

	public String getWMLContent() throws UnsupportedMIMETypeException, PortletException
	{
		throw new UnsupportedMIMETypeException(MimeType.WML.getCode());
	}

	public String getXMLContent() throws UnsupportedMIMETypeException, PortletException
	{
		throw new UnsupportedMIMETypeException(MimeType.XML.getCode());
	}
	
	// Conformance methods
	public abstract boolean supportsType(MimeType type);
}
