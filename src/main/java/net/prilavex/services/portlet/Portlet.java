package net.prilavex.services.portlet;

import net.prilavex.util.EBString;

/** Portlet interface.
 */
public interface Portlet
{
	// Workspace related methods
	void setName(String name);
	String getName();
	void setContext(PortletContext context);
	PortletContext getContext();

	// Basic characteristics
	void setTitle(EBString title);
	EBString getTitle();
	void setDescription(EBString desc);
	EBString getDescription();
	void setPosition(PortletPosition pos);
	PortletPosition getPosition();

	// Initial & configuration method
	void initialize() throws InitialPortletException;
	/**
	 * May be null. AbstractPortlet returns its configurator field, which only a subclass sets.
	 */
	PortletConfigurator getPortletConfigurator();

	// Conformance methods
	boolean supportsType(MimeType type);

	// render content, accept MIME type as parameter
	String getContent(MimeType type) throws UnsupportedMIMETypeException, PortletException;

	// state manipulation methods
	int setState(int state) throws UnsupportedStateException;
	int getState();
}
