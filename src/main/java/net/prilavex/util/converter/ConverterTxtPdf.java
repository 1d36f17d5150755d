/*
 * Converts a plain text file to PDF, one paragraph per input line, in a 9-point STSong-Light font
 * with the UniGB-UCS2-H encoding. The output stream is kept in a field of the method so the
 * finally block can close it along with the reader. Errors are logged and rethrown as
 * ConvertException.
 */
package net.prilavex.util.converter;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ConverterTxtPdf implements Converter {

	private Logger log;

	public ConverterTxtPdf() {
		super();
		log = Logger.getLogger(ConverterTxtPdf.class);
	}

	public Converter newInstance() {
		return new ConverterTxtPdf();
	}

	/** 変換を実行してください 
	 * @param in_filename 入力ﾌｧｲﾙ
	 * @param out_filename 出力ﾌｧｲﾙ
	 * @exception ConvertException 変換できなかった場合
	 */
	public void convert(String in_filename, String out_filename) throws ConvertException {
		FileOutputStream fos = null;
		BufferedReader br = null;
		try {
			Document document = new Document();
			BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
			Font FontChinese = new Font(bfChinese, 9, Font.NORMAL);
			// The stream is held in its own variable, unlike the HTML converters, so it can be
			// closed even if open() or a later step fails.
			fos = new FileOutputStream(out_filename);
			PdfWriter.getInstance(document, fos);
			document.open();
			// The input is opened only after the document is open, so a missing input file leaves
			// a started but unfinished PDF.
			br = new BufferedReader(new FileReader(in_filename));
			String s;

			// read lines (assume each line is a paragraph)
			while ((s = br.readLine()) != null) {
				// EBString.gb() is applied to each line before it becomes a paragraph; blank lines
				// produce empty paragraphs.
				document.add(new Paragraph(new EBString(s).gb(), FontChinese));
			}

			document.close();
		} catch(Exception e) {
			log.error("Can't convert file.", e);
			throw new ConvertException("Can't convert file, error is " + e);
		} finally {
			closeQuietly(br);
			closeQuietly(fos);
		}
	}

	/**
	 * Close failures are logged, not thrown, so they cannot replace a ConvertException already on
	 * its way out.
	 */
	private void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				log.error("Can't close stream.", e);
			}
		}
	}

	public String getInType() {
		return "txt";
	}

	public String getOutType() {
		return "pdf";
	}
}
