/*
 * Converts a file registered under the "html" extension to plain text by running it through
 * HTMLRewriter and printing the result to the output file. Any error is logged and rethrown as
 * ConvertException, and both streams are closed whatever the outcome.
 */
package net.prilavex.util.converter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;

import net.prilavex.util.Logger;

public class ConverterHtmlTxt implements Converter {

	private Logger log;

	public ConverterHtmlTxt() {
		super();
		log = Logger.getLogger(ConverterHtmlTxt.class);
	}

	public Converter newInstance() {
		return new ConverterHtmlTxt();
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
			// The output file is created and truncated before the input is opened, so a bad input
			// path still leaves an empty output.
			pw = new PrintWriter(new FileOutputStream(out_filename));
			br = new BufferedReader(new FileReader(in_filename));
			HTMLRewriter html = new HTMLRewriter();
			pw.print(html.convertText(br));
			pw.close();
			br.close();
		} catch(Exception e) {
			log.error("Can't convert file.", e);
			throw new ConvertException("Can't convert file, error is " + e);
		} finally {
			// On the success path both streams are already closed; a second close does nothing.
			if (pw != null) {
				pw.close();
			}
			if (br != null) {
				try {
					br.close();
				} catch(Exception ignored) {
				}
			}
		}
	}

	public String getInType() {
		return "html";
	}

	public String getOutType() {
		return "txt";
	}
}
