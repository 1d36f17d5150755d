package net.prilavex.applications.ebif.util;

import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Rewrites a fetched HTML page into a fragment that a portlet can show inside the portal: every
 * link, image, form and background URL is made absolute against the page's URL, the html and
 * body tags are dropped, and the parts that the flags name are removed.
 */
public class HTMLRewriter {

	private boolean removeScript;
	private boolean removeStyle;
	private boolean removeNoScript;
	private boolean removeMeta;
	private boolean removeApplet;
	private boolean removeObject;
	private boolean removeHead;
	private boolean removeOnSomething;

	/**
	 * Each flag removes that element with its content; removeOnSomething removes the on...
	 * event attributes of every tag.
	 */
	public HTMLRewriter(boolean removeScript, boolean removeStyle, boolean removeNoScript,
			boolean removeMeta, boolean removeApplet, boolean removeObject, boolean removeHead,
			boolean removeOnSomething) {
		this.removeScript = removeScript;
		this.removeStyle = removeStyle;
		this.removeNoScript = removeNoScript;
		this.removeMeta = removeMeta;
		this.removeApplet = removeApplet;
		this.removeObject = removeObject;
		this.removeHead = removeHead;
		this.removeOnSomething = removeOnSomething;
	}

	/**
	 * Reads the whole page and returns the rewritten HTML. A base tag in the page replaces baseUrl
	 * for the URLs after it.
	 */
	public String convertURLs(Reader htmlReader, String baseUrl)
		throws MalformedURLException, IOException
	{
		Callback cb = new Callback(new URL(baseUrl));
		new ParserDelegator().parse(htmlReader, cb, true);
		return cb.result.toString();
	}

	private class Callback extends HTMLEditorKit.ParserCallback {
		private URL baseUrl;
		private int ignoreLevel = 0;
		private boolean inCode = false;
		private StringBuffer result = new StringBuffer();

		private Callback(URL baseUrl) {
			this.baseUrl = baseUrl;
		}

		/**
		 * The parser knows no noscript tag: it comes as a simple tag, and again with ENDTAG.
		 */
		private boolean isRemoved(HTML.Tag tag) {
			return (removeScript && tag == HTML.Tag.SCRIPT)
				|| (removeStyle && tag == HTML.Tag.STYLE)
				|| (removeNoScript && tag.toString().equals("noscript"))
				|| (removeApplet && tag == HTML.Tag.APPLET)
				|| (removeObject && tag == HTML.Tag.OBJECT)
				|| (removeHead && tag == HTML.Tag.HEAD);
		}

		private boolean isDropped(HTML.Tag tag) {
			return tag == HTML.Tag.HTML || tag == HTML.Tag.BODY || tag == HTML.Tag.IMPLIED;
		}

		public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
			if (ignoreLevel > 0 || isRemoved(tag)) {
				ignoreLevel++;
			} else if (!isDropped(tag)) {
				inCode = tag == HTML.Tag.SCRIPT || tag == HTML.Tag.STYLE;
				appendTag(tag, attrs);
			}
		}

		public void handleEndTag(HTML.Tag tag, int pos) {
			if (ignoreLevel > 0) {
				ignoreLevel--;
			} else if (!isDropped(tag)) {
				inCode = false;
				result.append("</").append(tag).append('>');
			}
		}

		public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
			if (tag == HTML.Tag.BASE && attrs.getAttribute(HTML.Attribute.HREF) != null) {
				try {
					baseUrl = new URL(baseUrl, attrs.getAttribute(HTML.Attribute.HREF).toString());
				} catch (MalformedURLException ex) {
				}
			} else if (isRemoved(tag)) {
				ignoreLevel += attrs.isDefined(HTML.Attribute.ENDTAG) ? -1 : 1;
			} else if (ignoreLevel > 0 || isDropped(tag) || (removeMeta && tag == HTML.Tag.META)) {
				return;
			} else if (attrs.isDefined(HTML.Attribute.ENDTAG)) {
				result.append("</").append(tag).append('>');
			} else {
				appendTag(tag, attrs);
			}
		}

		public void handleText(char[] text, int pos) {
			if (ignoreLevel == 0)
				appendEscaped(new String(text));
		}

		/**
		 * The parser hands the body of a script or style over as a comment.
		 */
		public void handleComment(char[] text, int pos) {
			if (inCode)
				result.append(text);
			else if (ignoreLevel == 0)
				result.append("<!--").append(text).append("-->");
		}

		/**
		 * URL attributes are made absolute; a value that is no URL (javascript:) stays as it is.
		 */
		private void appendTag(HTML.Tag tag, MutableAttributeSet attrs) {
			result.append('<').append(tag);
			Enumeration e = attrs.getAttributeNames();
			while (e.hasMoreElements()) {
				Object attr = e.nextElement();
				String value = attrs.getAttribute(attr).toString();
				if (attr == HTML.Attribute.ENDTAG || IMPLIED.equals(attr)
					|| (removeOnSomething && attr.toString().toLowerCase().startsWith("on")))
					continue;
				if (attr == HTML.Attribute.HREF || attr == HTML.Attribute.SRC
					|| attr == HTML.Attribute.ACTION || attr == HTML.Attribute.BACKGROUND)
					value = absolute(value);
				result.append(' ').append(attr).append("=\"");
				appendEscaped(value);
				result.append('"');
			}
			result.append('>');
		}

		private String absolute(String value) {
			try {
				return new URL(baseUrl, value).toString();
			} catch (MalformedURLException ex) {
				return value;
			}
		}

		private void appendEscaped(String s) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '&') result.append("&amp;");
				else if (c == '<') result.append("&lt;");
				else if (c == '>') result.append("&gt;");
				else if (c == '"') result.append("&quot;");
				else if (c == '\u00a0') result.append("&nbsp;");
				else result.append(c);
			}
		}
	}
}
