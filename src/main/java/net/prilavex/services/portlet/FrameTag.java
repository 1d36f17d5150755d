package net.prilavex.services.portlet;

import java.util.List;

/** Keep tags inside frame element.
 */
class FrameTag
{
	/**
	 * Filled by DOMReader and read by DOMWriter. portlets holds PortletTag items and may be null.
	 */
	String name;
	String layout;
	List portlets;
}
