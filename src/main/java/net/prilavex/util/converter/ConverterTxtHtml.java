/*
 * Wraps a plain text file in a minimal HTML page. Each input line becomes one paragraph with <, >,
 * & and double quotes escaped, between fixed html, head and body tags. Errors are logged and
 * rethrown as ConvertException, and both streams are closed in the finally block.
 */
package net.prilavex.util.converter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import net.prilavex.util.Logger;

public class ConverterTxtHtml implements Converter {

	private Logger log;

	public ConverterTxtHtml() {
		super();
		log = Logger.getLogger(ConverterTxtHtml.class);
	}

	public Converter newInstance() {
		return new ConverterTxtHtml();
	}

	/** 実行してください 
	 * @param in_filename 入力ﾌｧｲﾙ
	 * @param out_filename 出力ﾌｧｲﾙ
	 * @exception ConvertException 変換できなかった場合
	 */
	public void convert(String in_filename, String out_filename) throws ConvertException {
		PrintWriter pw = null;
		BufferedReader br = null;
		try {
			// The header is written before the input is opened, so a missing input leaves an
			// output holding only the opening tags.
			pw = new PrintWriter(new FileOutputStream(out_filename));
			pw.println("<html>");
			pw.println("<head>");
			pw.println("</head>");
			pw.println("<body>");
			br = new BufferedReader(new FileReader(in_filename));
			String s;
			// Lines are copied with html special characters escaped. Empty input still yields the html, head and body
			// wrapper.
			while ((s = br.readLine()) != null) {
				// Every line, even an empty one, gets its own paragraph, so a blank line becomes
				// "<p></p>".
				pw.print("<p>");
				pw.print(escapeHtml(s));
				pw.println("</p>");
			}
			
			pw.println("</body>");
			pw.println("</html>");
			// Closing the writer here flushes the footer before the finally block runs; the second
			// close there does nothing.
			pw.close();
		} catch(Exception e) {
			log.error("Can't convert file.", e);
			throw new ConvertException("Can't convert file, error is " + e);
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) { log.error("Can't close file.", e); }
			}
			if (pw != null) {
				pw.close();
			}
		}
	}

	/**
	 * Escapes each character on its own. For example, a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. Single quotes are left unchanged, and the builder grows past the input length
	 * as entities are added.
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getInType() {
		return "txt";
	}

	public String getOutType() {
		return "html";
	}
}
