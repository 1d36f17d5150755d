/*
 * Serializes FrameTag and PortletTag objects into the portal XML that DOMReader parses, building a
 * Xerces DOM and writing it as indented iso-8859-1 through XMLSerializer. write wraps all frames
 * in a portal root, and writeFrame makes one frame the root. Both emit name, layout and portlets
 * for a frame. Each portlet gets a class, one parameter element with alternating name and value
 * children, and a position with x and y.
 */
package net.prilavex.services.portlet;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DOMWriter
{
	public DOMWriter()
	{
	}

	/** Write portal objects to xml.
	 */
	public void write(List frames, Writer out) throws IOException
	{
		// The whole tree is built in memory before anything is written to out.
		Document doc = new DocumentImpl();
		Element root = doc.createElement("portal");
		for(int i = 0; i < frames.size(); ++i)
		{
			FrameTag frameTag = (FrameTag)frames.get(i);
			Element frm = doc.createElement("frame");

			Element item = doc.createElement("name");
			// The frame name is CDATA and layout is plain text; DOMReader reads the frame name in
			// either form.
			item.appendChild(doc.createCDATASection(frameTag.name));
			frm.appendChild(item);

			item = doc.createElement("layout");
			item.appendChild(doc.createTextNode(frameTag.layout));
			frm.appendChild(item);


			// Insert all portlets
			Element portlets = doc.createElement("portlets");

			List portletTags = frameTag.portlets;

			// A frame with a null portlet list still gets an empty portlets element.
			if(portletTags != null)
				for(int j = 0; j < portletTags.size(); ++j)
				{
					PortletTag portletTag = (PortletTag)portletTags.get(j);
					Element portlet = doc.createElement("portlet");

					item = doc.createElement("class");
					item.appendChild(doc.createTextNode(portletTag.className));
					portlet.appendChild(item);

					// One parameter element is always written, empty when params is null. All
					// pairs share it in map iteration order: {a=1, b=2} gives name a, value 1,
					// name b, value 2, which DOMReader pairs back by position.
					Element param = doc.createElement("parameter");
					Map params = portletTag.params;
					if(params != null)
					{
						Iterator keys = params.keySet().iterator();
						String paramName, paramValue;
						while(keys.hasNext())
						{
							paramName = (String)keys.next();
							// Keys and values are cast to String, so a map holding other types
							// fails with ClassCastException.
							paramValue = (String)params.get(paramName);
							item = doc.createElement("name");
							item.appendChild(doc.createTextNode(paramName));
							param.appendChild(item);
							item = doc.createElement("value");
							// Values are CDATA here but plain text in writeFrame; DOMReader
							// accepts both.
							item.appendChild(doc.createCDATASection(paramValue));
							param.appendChild(item);
						}
					}
					portlet.appendChild(param);

					Element pos = doc.createElement("position");
					item = doc.createElement("x");
					// Positions are written as decimal ints, which DOMReader's Integer.parseInt
					// reads back.
					item.appendChild(doc.createTextNode(String.valueOf(portletTag.x)));
					pos.appendChild(item);
					item = doc.createElement("y");
					item.appendChild(doc.createTextNode(String.valueOf(portletTag.y)));
					pos.appendChild(item);
					portlet.appendChild(pos);

					portlets.appendChild(portlet);
				}

			frm.appendChild(portlets);
			root.appendChild(frm);
		}

		doc.appendChild(root);

		// The encoding name goes into the XML declaration, so the caller's Writer should use a
		// matching charset for non-ASCII text.
		OutputFormat outformat = new OutputFormat(doc, "iso-8859-1", true);
		XMLSerializer serial = new XMLSerializer(out, outformat);
		serial.asDOMSerializer();
		serial.serialize(doc.getDocumentElement());
	}

	/** Write a single frame to xml.
	 */
	public void writeFrame(FrameTag frameTag, Writer out) throws IOException
	{
		// Same per-frame output as write, except that the frame itself is the document root
		// instead of a child of portal.
		Document doc = new DocumentImpl();
		Element frm = doc.createElement("frame");

		Element item = doc.createElement("name");
		item.appendChild(doc.createCDATASection(frameTag.name));
		frm.appendChild(item);

		item = doc.createElement("layout");
		item.appendChild(doc.createTextNode(frameTag.layout));
		frm.appendChild(item);


		// Insert all portlets
		Element portlets = doc.createElement("portlets");

		List portletTags = frameTag.portlets;

		if(portletTags != null)
			for(int j = 0; j < portletTags.size(); ++j)
			{
				PortletTag portletTag = (PortletTag)portletTags.get(j);
				Element portlet = doc.createElement("portlet");

				item = doc.createElement("class");
				item.appendChild(doc.createTextNode(portletTag.className));
				portlet.appendChild(item);

				Element param = doc.createElement("parameter");
				Map params = portletTag.params;
				if(params != null)
				{
					Iterator keys = params.keySet().iterator();
					String paramName, paramValue;
					while(keys.hasNext())
					{
						paramName = (String)keys.next();
						paramValue = (String)params.get(paramName);
						item = doc.createElement("name");
						item.appendChild(doc.createTextNode(paramName));
						param.appendChild(item);
						item = doc.createElement("value");
						item.appendChild(doc.createTextNode(paramValue));
						param.appendChild(item);
					}
				}
				portlet.appendChild(param);

				Element pos = doc.createElement("position");
				item = doc.createElement("x");
				item.appendChild(doc.createTextNode(String.valueOf(portletTag.x)));
				pos.appendChild(item);
				item = doc.createElement("y");
				item.appendChild(doc.createTextNode(String.valueOf(portletTag.y)));
				pos.appendChild(item);
				portlet.appendChild(pos);

				portlets.appendChild(portlet);
			}

		frm.appendChild(portlets);
		doc.appendChild(frm);

		OutputFormat outformat = new OutputFormat(doc, "iso-8859-1", true);
		XMLSerializer serial = new XMLSerializer(out, outformat);
		serial.asDOMSerializer();
		serial.serialize(doc.getDocumentElement());
	}
}
