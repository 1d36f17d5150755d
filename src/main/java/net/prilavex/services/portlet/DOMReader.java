/*
 * Parses a portal XML document with the Xerces DOM parser and walks it recursively into a list of
 * FrameTag objects, each holding its PortletTag list and their parameter Properties. traverse
 * keeps the most recently opened frame, portlets list, portlet and parameter map in fields. Text
 * nodes are attached to whichever of these was opened last in document order. Errors are logged,
 * not thrown.
 */
package net.prilavex.services.portlet;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.prilavex.util.Logger;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Read the portal xml file.
 */
public class DOMReader
{
	private List frames = null;
	private List portlets = null;
	private Properties params = null;

	// Temporal value
	private FrameTag frameTag = null;
	private PortletTag portletTag = null;
	private String paramName;
	private String paramValue;

	private Logger log = Logger.getLogger(DOMReader.class);

	/**
	 * If parsing throws before frames is reset, the list from the previous call is returned, or
	 * null on the first call. A failure during the walk returns the frames built so far.
	 */
	public List read(Reader in)
	{
		try
		{
			DOMParser parser = new DOMParser();
			InputSource is = new InputSource(in);
			parser.parse(is);
			Document doc = parser.getDocument();

			frames = new ArrayList();
			traverse(doc);
			in.close();
		}
		catch(Exception e)
		{
			log.error("Can't parse portal xml file.", e);
		}

		return frames;
	}

	void traverse(Node node) throws SAXException
	{
		int type;
		String name, value;
		NodeList children;

		if(node == null)
			return;

		type = node.getNodeType();

		switch(type)
		{
		// Entity references are transparent: their children are walked as if they were inline.
		case Node.ENTITY_REFERENCE_NODE:
			children = node.getChildNodes();
			if(children != null)
				for(int i = 0, len = children.getLength(); i < len; ++i)
					traverse(children.item(i));
			break;

		case Node.DOCUMENT_NODE:
			traverse(((Document)node).getDocumentElement());
			break;

		case Node.ELEMENT_NODE:
			name = node.getNodeName();
			// Nesting is checked one way only: portlets needs an earlier frame, portlet an earlier
			// portlets, and parameter an earlier portlet. Otherwise a SAXException ends the walk,
			// and read logs it.
			if(name.equals("frame"))
			{
				frameTag = new FrameTag();
				frames.add(frameTag);
			}
			else if(name.equals("portlets"))
			{
				portlets = new ArrayList();
				if(frameTag == null)
					throw new SAXException("Null frametag object");
				frameTag.portlets = portlets;
			}
			else if(name.equals("portlet"))
			{
				portletTag = new PortletTag();
				if(portlets == null)
					throw new SAXException("Null portlets object");
				portlets.add(portletTag);
			}
			else if(name.equals("parameter"))
			{
				// Each parameter element gets a fresh Properties, and the name/value pairs inside
				// it are added to this map.
				params = new Properties();
				if(portletTag == null)
					throw new SAXException("Null portlettag object");
				portletTag.params = params;
			}

			children = node.getChildNodes();
			if(children != null)
				for(int i = 0, len = children.getLength(); i < len; ++i)
					traverse(children.item(i));

			break;

		// Text is routed by its parent element name. Whitespace between elements has a parent such
		// as frame or portlet, matches no branch and is ignored.
		case Node.TEXT_NODE:
			value = node.getNodeValue();
			name = node.getParentNode().getNodeName();
			if(name.equals("class"))
				portletTag.className = value;
			else if(name.equals("layout"))
				frameTag.layout = value;
			else if(name.equals("x"))
				portletTag.x = Integer.parseInt(value);
			else if(name.equals("y"))
				portletTag.y = Integer.parseInt(value);
			else if(name.equals("name"))
			{
				name = node.getParentNode().getParentNode().getNodeName();
				if(name.equals("frame"))
					frameTag.name = value;
				else if(name.equals("parameter"))
					paramName = value;
			}
			else if(name.equals("value"))
			{
				// A value pairs with the most recent name, so <name>a</name><value>1</value>
				// stores a=1; the name must come first.
				paramValue = value;
				params.put(paramName, paramValue);
			}
			break;

		// CDATA is handled only for name and value, where DOMWriter emits it; class, layout, x or
		// y given as CDATA are ignored.
		case Node.CDATA_SECTION_NODE:
			value = node.getNodeValue();
			name = node.getParentNode().getNodeName();
			if(name.equals("name"))
			{
				name = node.getParentNode().getParentNode().getNodeName();
				if(name.equals("frame"))
					frameTag.name = value;
				else if(name.equals("parameter"))
					paramName = value;
			}
			else if(name.equals("value"))
			{
				paramValue = value;
				params.put(paramName, paramValue);
			}
			break;

		default:
		}
	}

	/**
	 * Debug dump of the parsed frames to standard output; it does nothing before a read has set
	 * frames.
	 */
	public void test()
	{
		if(frames == null)
			return;

		for(int i = 0; i < frames.size(); ++i)
		{
			FrameTag frame = (FrameTag)frames.get(i);
			System.out.println("frame name: " + frame.name);
			System.out.println("frame layout: " + frame.layout);

			if(frame != null && frame.portlets != null)
				for(int j = 0; j < frame.portlets.size(); ++j)
				{
					PortletTag portletTag = (PortletTag)frame.portlets.get(j);
					System.out.println("portlet: " + portletTag.className);
					System.out.println("portlet x: " + portletTag.x);
					System.out.println("portlet y: " + portletTag.y);
					System.out.println("props: " + portletTag.params);
				}
		}
	}
}
