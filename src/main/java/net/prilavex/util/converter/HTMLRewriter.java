/*
 * Extracts readable text from HTML with Swing's HTMLEditorKit parser. convertText obtains the
 * parser through ParserGetter, feeds it the reader, and lets Callback append text and CRLF breaks
 * to a StringWriter. The Callback and its flags belong to the HTMLRewriter instance and are shared
 * across calls, which is why convertText is synchronized and swaps in a new writer before each
 * parse.
 */
package net.prilavex.util.converter;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import net.prilavex.util.Logger;

public class HTMLRewriter {

	private Logger log;
	private HTMLRewriter.Callback cb;

	/** Constructor
	 */
	public HTMLRewriter() {
		log = Logger.getLogger(HTMLRewriter.class);
		cb = new HTMLRewriter.Callback(this);
	}

	/**
	 * The constructor always sets result, so the writer is replaced on every call and earlier
	 * output is dropped. An IOException from parsing makes the method return "" instead of
	 * throwing.
	 */
	public synchronized String convertText(Reader HTMLrdr) {
		ParserGetter k= new ParserGetter(this);
		HTMLEditorKit.Parser parse = k.getParser();
		String res = "";
		try {
			if (cb.result != null) {
				cb.result = null;
				cb.result = new StringWriter();
			}
			// The true argument tells the parser to ignore any charset declared inside the HTML.
			parse.parse(HTMLrdr, cb, true);
			res = cb.getResult();
		} catch (IOException e) {
		}
		return res;
	}

	public static void main(String[] args) throws Exception {
		HTMLRewriter html = new HTMLRewriter();
		FileReader reader = new FileReader("d:\\converter\\a.html");
		System.out.println(html.convertText(reader));
	}

	/**
	 * Builds text from parser events. Start tags P and BR, and end tags TITLE, H1 to H6, P, TR and
	 * BR each add CRLF, and text inside STYLE is dropped. For example, <p>a</p> yields CRLF, a,
	 * CRLF.
	 */
	static class Callback extends HTMLEditorKit.ParserCallback {
		private URL baseUrl;

		private boolean inForm;
		/**
		 * Only addToResult(char[]) reads this; nothing here changes it from 0, so text is always
		 * written.
		 */
		private int ignoreLevel;
		private boolean removeMeta;
		private boolean removeOnSomething;
		private StringWriter result;
		private boolean inStyle;

		private final HTMLRewriter rewriter;

		private Callback(HTMLRewriter rewriter) {
			this.rewriter = rewriter;

			inForm = false;
			ignoreLevel = 0;
			removeMeta = true;
			removeOnSomething = true;
			result = new StringWriter();
			inStyle = false;
		}

		/**
		 * Writes even when ignoreLevel is positive and returns this, so calls can be chained.
		 */
		private Callback addToResult(Object txt) {
			try {
				result.write(txt.toString());
			} catch (Exception e) {
			}
			return this;
		}

		private Callback addToResult(char[] txt) {
			if (ignoreLevel > 0)
				return this;
			else {
				try {
					result.write(txt);
				} catch (Exception e) {
				}
				return this;
			}
		}

		public String getResult() {			
			try {
				result.flush();
			} catch (Exception e) {
			}
			// A space is always prepended, so even an empty document gives " ".
			return " " + result.toString();
		}

		public void flush() throws BadLocationException {
		}

		public void handleComment(char[] values, int pos) {

		}

		/**
		 * The parser calls this once after parsing, so every result ends with one extra CRLF.
		 */
		public void handleEndOfLineString(String eol) {
			addToResult("\r\n");
		}

		public void handleError(String errorMsg, int pos) {

		}

		public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attrs, int pos) {
			if (removeMeta && tag == HTML.Tag.META)
				return;
			if (tag == HTML.Tag.BR)
				addToResult("\r\n");
		}

		public void handleStartTag(HTML.Tag tag, MutableAttributeSet attrs, int position) {
			if ((tag == HTML.Tag.BR) || (tag == HTML.Tag.P)) // BR - line
				addToResult("\r\n");
			else if (tag == HTML.Tag.STYLE) {
				inStyle = true;
			}
		}

		public void handleEndTag(HTML.Tag tag, int position) {
			if (    (tag == HTML.Tag.TITLE)
				|| (tag == HTML.Tag.H1)
				|| (tag == HTML.Tag.H2)
				|| (tag == HTML.Tag.H3)
				|| (tag == HTML.Tag.H4)
				|| (tag == HTML.Tag.H5)
				|| (tag == HTML.Tag.H6)
				|| (tag == HTML.Tag.P)
				|| (tag == HTML.Tag.TR)
				|| (tag == HTML.Tag.BR)
				)
				addToResult("\r\n");
			else if (tag == HTML.Tag.STYLE) {
				inStyle = false;
			}
			if (inForm && (tag == HTML.Tag.FORM)) {
				inForm = false;
			} else if (tag == HTML.Tag.FORM)
				{
				 }
		}

		/**
		 * Rebuilds a tag with its attributes, skipping parser-made pseudo tags. When
		 * removeOnSomething is set it drops attributes whose names begin with "on" in any case, so
		 * href="x" onclick="y" becomes just href="x".
		 */
		private void appendTagToResult(HTML.Tag tag, MutableAttributeSet attrs) {
			if (tag.toString().equalsIgnoreCase("__ENDOFLINETAG__"))
				return;

			if (tag.toString().equalsIgnoreCase("__IMPLIED__"))
				return;

			Enumeration e = attrs.getAttributeNames();
			addToResult("<").addToResult(tag);
			while (e.hasMoreElements()) {
				Object attr = e.nextElement();
				String onsomething = attr.toString().substring(0, 2).toUpperCase();
				if (removeOnSomething && !onsomething.equals("ON")) {
					String value = attrs.getAttribute(attr).toString();
					addToResult(" ").addToResult(attr).addToResult("=\"").addToResult(
						value).addToResult("\"");
				}
			}
			addToResult(">");
		}

		/**
		 * Text between a STYLE start and end tag is discarded, so CSS does not appear in the
		 * output.
		 */
		public void handleText(char[] values, int pos) {
			if (!inStyle) {
				addToResult(values);
			}
		}
	}

	/**
	 * HTMLEditorKit.getParser is protected; this subclass makes it callable from convertText.
	 */
	static class ParserGetter extends HTMLEditorKit {

		private final HTMLRewriter rewriter;
		ParserGetter(HTMLRewriter rewriter) {
			this.rewriter = rewriter;
		}
		public HTMLEditorKit.Parser getParser() {
			return super.getParser();
		}
	}
}
