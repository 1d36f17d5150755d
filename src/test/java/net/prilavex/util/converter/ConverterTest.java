/*
 * Checks each converter by writing a GBK temp input, converting it into a temp output and reading
 * that back as GBK, so Chinese text is compared on both sides. The four direct tests construct
 * their converters and need no server. The last test starts the program through WebClient before
 * asking ConverterManager for output types and converters by extension.
 */
package net.prilavex.util.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The file converters: the built-in ones of the converters parameter and the commands of
 * conf/convert.xml, as the started program registers them.
 */
public class ConverterTest {

	static File write(String name, String content) throws Exception {
		// createTempFile appends name to the generated name, so each file keeps its extension.
		File file = File.createTempFile("cvt", name);
		file.deleteOnExit();
		Files.write(file.toPath(), content.getBytes("GBK"));
		return file;
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "GBK");
	}

	@Test
	public void htmlBecomesAPdfInTheChineseFont() throws Exception {
		// The output file is created empty before convert writes to it.
		File out = write(".pdf", "");
		new ConverterHtmlPdf().convert(write(".html", "<p>中文段落</p>").getPath(), out.getPath());
		String pdf = read(out);
		assertTrue(pdf.startsWith("%PDF"));
		assertTrue(pdf.contains("/BaseFont/STSong-Light"));
	}

	@Test
	public void htmlTextKeepsTheWordsOfEachParagraphWithoutStyles() throws Exception {
		File out = write(".txt", "");
		new ConverterHtmTxt().convert(write(".htm", "<html><head><style>p {color: red}</style></head>"
				+ "<body><p>第一段</p><p>第二<b>段</b></p></body></html>").getPath(), out.getPath());
		String text = read(out);
		// The bold run inside the second paragraph must join the rest of its word, and the style
		// block must leave no text behind.
		assertTrue(text, text.contains("第一段\r\n"));
		assertTrue(text, text.contains("第二段"));
		assertTrue(text, !text.contains("color"));
	}

	@Test
	public void aLineBreakOfTheHtmlStaysInTheText() throws Exception {
		File out = write(".txt", "");
		new ConverterHtmlTxt().convert(write(".html", "<p>第一行<br>第二行</p>").getPath(), out.getPath());
		String text = read(out);
		assertTrue(text, text.contains("第一行\r\n第二行"));
	}

	@Test
	public void textBecomesHtmlThatShowsItsMarksLiterally() throws Exception {
		File out = write(".html", "");
		new ConverterTxtHtml().convert(write(".txt", "1 < 2 & <b>粗</b>").getPath(), out.getPath());
		String html = read(out);
		// Each <, > and & of the input is escaped, and the whole line lands in one p element.
		assertTrue(html, html.contains("<p>1 &lt; 2 &amp; &lt;b&gt;粗&lt;/b&gt;</p>"));
	}

	@Test
	public void theCommandsOfConvertXmlJoinTheBuiltInConverters() throws Exception {
		WebClient.start();
		// The order of the list is part of the check.
		assertEquals(Arrays.asList(new String[] { "txt", "pdf", "html" }),
				Arrays.asList(ConverterManager.getOutTypes("htm")));
		File in = write(".htm", "<p>原样</p>");
		File out = write(".html", "");
		ConverterManager.getConverter("htm", "html").convert(in.getPath(), out.getPath());
		// The htm-to-html converter must copy the bytes unchanged.
		assertArrayEquals(Files.readAllBytes(in.toPath()), Files.readAllBytes(out.toPath()));
		try {
			// A missing input file must surface as ConvertException.
			ConverterManager.getConverter("htm", "html").convert(in.getPath() + ".missing", out.getPath());
			throw new AssertionError("the command failed");
		} catch (ConvertException expected) {
		}
		try {
			// The lookup itself throws when no converter reads doc, before any convert call is
			// made.
			ConverterManager.getConverter("doc", "pdf");
			throw new AssertionError("no converter reads doc");
		} catch (NoProperConverterException expected) {
		}
	}
}
