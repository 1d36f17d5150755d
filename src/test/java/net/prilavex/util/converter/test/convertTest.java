/*
 * JUnit 3 test case that runs four file converters (text to PDF, text to HTML, HTML to PDF, HTML
 * to text) on fixed input files and writes their results to a separate output folder. Each test
 * passes when convert returns without an exception; the output contents are not checked.
 */
package net.prilavex.util.converter.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.util.converter.ConverterHtmlPdf;
import net.prilavex.util.converter.ConverterHtmlTxt;
import net.prilavex.util.converter.ConverterTxtHtml;
import net.prilavex.util.converter.ConverterTxtPdf;

/**
 * JUnit TestCase用テンプレート
 *
 */
public class convertTest extends TestCase {

	/**
	 * JUnit 3 uses this name to pick the test method that the instance runs.
	 */
	public convertTest(String s) {
		super(s);
	}

	/* (非 Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() {
	}

	/**
	 *  メインテストメソッド
	 * @param args
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}
	public static Test suite() {
		// TestSuite runs every public test* method in this class.
		return new TestSuite(convertTest.class);
	}
	/**
	 * テキストファイル　→　PDFファイルへの変換
	 */
	public void testTxtPdf(){
		try{
			ConverterTxtPdf cvt = new ConverterTxtPdf();
			// Relative paths resolve against the process working directory.
			cvt.convert("./test/converter/in/test.txt", "./test/converter/out/test.pdf");
		}catch(Exception e){
			e.printStackTrace();
			// Prints the stack trace first, then turns any converter exception into a test
			// failure.
			fail();
		}
	}
	/**
	 * テキストファイル　→　HTMLへの変換
	 */
	public void testTxtHtml(){
		try{
			ConverterTxtHtml cvt = new ConverterTxtHtml();
			cvt.convert("./test/converter/in/test.txt", "./test/converter/out/test.html");
		}catch(Exception e){
			e.printStackTrace();
			fail();
		}
	}
	/**
	 * HTMLファイル　→　PDFファイルへの変換
	 */
	public void testHtmlPdf(){
		try{
			ConverterHtmlPdf cvt = new ConverterHtmlPdf();
			// Reads tmp.html, not the test.html written by testTxtHtml, so the HTML tests do not
			// depend on test order.
			cvt.convert("./test/converter/in/tmp.html", "./test/converter/out/tmp.pdf");
		}catch(Exception e){
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * HTMLファイル　→　TEXTファイルへの変換
	 */
	public void testHtmlTxt(){
		try{
			ConverterHtmlTxt cvt = new ConverterHtmlTxt();
			cvt.convert("./test/converter/in/tmp.html", "./test/converter/out/tmp.txt");
		}catch(Exception e){
			e.printStackTrace();
			fail();
		}
	}
}
