/*
 * Converts an HTML file to PDF in two stages. HTMLRewriter first reduces the markup to plain text,
 * then each text line becomes one paragraph set in a 9-point STSong-Light font with the
 * UniGB-UCS2-H encoding. Any failure is logged and rethrown as a ConvertException carrying the
 * cause's text.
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
import java.io.StringReader;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ConverterHtmPdf implements Converter {

	private Logger log;

	public ConverterHtmPdf() {
		super();
		log = Logger.getLogger(ConverterHtmPdf.class);
	}

	public Converter newInstance() {
		return new ConverterHtmPdf();
	}

	/** 実行してください 
	 * @param in_filename 入力ﾌｧｲﾙ
	 * @param out_filename 出力ﾌｧｲﾙ
	 * @exception ConvertException 変換できなかった場合
	 */
	public void convert(String in_filename, String out_filename) throws ConvertException {
		Document document = new Document();
		BufferedReader brIn = null;
		try {
			String s;
			brIn = new BufferedReader(new FileReader(in_filename));
			// The whole rewritten text is built in memory as one string and then re-read line by
			// line, so lines are split only after tags have been turned into CRLF breaks.
			HTMLRewriter html = new HTMLRewriter();
			BufferedReader br = new BufferedReader(
				new StringReader(
					html.convertText(brIn)));
			// The font is created before the output stream, so a missing font fails before the
			// output file is created or truncated.
			BaseFont bfChinese = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
			Font FontChinese = new Font(bfChinese, 9, Font.NORMAL);
			PdfWriter.getInstance(document, new FileOutputStream(out_filename));
			document.open();
			
			// read lines (assume each line is a paragraph)
			while ((s = br.readLine()) != null) {
				// Each line passes through EBString.gb() before becoming a paragraph; blank lines
				// still add empty paragraphs.
				document.add(new Paragraph(new EBString(s).gb(), FontChinese));
			}

			document.close();
		} catch(Exception e) {
			log.error("Can't convert file.", e);
			throw new ConvertException("Can't convert file, error is " + e);
		} finally {
			if (brIn != null) { try { brIn.close(); } catch (Exception ignored) { } }
			// A document is still open here only when an exception came after open(); closing it
			// ends the PDF output on that path.
			if (document.isOpen()) { try { document.close(); } catch (Exception ignored) { } }
		}
	}

	public String getInType() {
		return "htm";
	}

	public String getOutType() {
		return "pdf";
	}
}
