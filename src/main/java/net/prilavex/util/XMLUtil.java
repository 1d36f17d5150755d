package net.prilavex.util;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the config files: child elements by tag name and their text.
 */
public class XMLUtil
{
	/**
	 * The first child element of node with the tag name, or null when there is none.
	 */
	public static Element getChildByName(Node node, String name)
	{
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				return (Element) n;
		}
		return null;
	}

	/**
	 * All child elements of node with the tag name, in document order.
	 */
	public static Element[] getChildrenByName(Node node, String name)
	{
		ArrayList list = new ArrayList();
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				list.add(n);
		}
		return (Element[]) list.toArray(new Element[0]);
	}

	/**
	 * The text of the first child element with the tag name, untrimmed, "" for an empty element;
	 * null when there is no such child.
	 */
	public static String getChildText(Node node, String name)
	{
		Element child = getChildByName(node, name);
		if (child == null)
			return null;
		StringBuffer text = new StringBuffer();
		for (Node n = child.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(n.getNodeValue());
		}
		return text.toString();
	}
}
