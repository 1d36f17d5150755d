/*
 * Exercises an Index service end to end: setUp points the home property at ./test, empties its
 * data/index directory and initializes the index, then each test stores entries with doIndex and
 * checks hit counts from a Searcher. testIndex adds and removes one entry; testFilter narrows hits
 * by the last doIndex argument, a TypeSearchFilter and a DateSearchFilter.
 */
package net.prilavex.services.index.test;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.index.DateSearchFilter;
import net.prilavex.services.index.Index;
import net.prilavex.services.index.SearchResult;
import net.prilavex.services.index.Searcher;
import net.prilavex.services.index.TypeSearchFilter;
import net.prilavex.util.EBString;

public class indexTest extends TestCase
{
	// Service Object need to test.
	Index index = new Index();

	public indexTest(String name)
	{
		super(name);
	}

	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}

	public static Test suite()
	{
		return new TestSuite(indexTest.class);
	}

	protected void setUp()
	{
		try
		{
			// Set first, because the directory cleared below is read back from this property.
			System.setProperty("net.prilavex.global.home", "./test");
			System.setProperty(
				"net.prilavex.global.encoding",
				"gb2312");
			// Each test counts every hit of its query, so the index starts empty.
			File[] old = new File(System.getProperty("net.prilavex.global.home"), "data/index").listFiles();
			// listFiles returns null when the directory does not exist yet, so a missing index
			// skips the loop.
			for (int i = 0; old != null && i < old.length; i++)
				old[i].delete();
			index.setInitialParameter(new Properties());
			index.initialize();
		}
		catch (Exception e)
		{
			// Errors are only printed, so a failed initialize shows up later as failures inside
			// the tests.
			e.printStackTrace();
		}
	}

	public void testIndex()
	{
		try
		{
			EBString str = new EBString("\u00d6\u00d0\u00ce\u00c4\u00d7\u00d6\u00b7\u00fb\u00b4\u00ae");
			Searcher searcher = index.getSearcher();	
			
			index.doIndex("0", "some_indexlet", str, new Date(0), str, null);
			// The query is the middle four characters of the indexed text, so it should match the
			// one stored entry.
			SearchResult[] r = searcher.search(new EBString("\u00ce\u00c4\u00d7\u00d6"), null);

			Assert.assertEquals(1, r.length);
			
			// Removal passes the same two keys given to doIndex, so the same query then finds
			// nothing.
			index.removeIndex("0", "some_indexlet");
			r = searcher.search(new EBString("\u00ce\u00c4\u00d7\u00d6"), null);
			
			Assert.assertEquals(0, r.length);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Assert.fail();
		}
	}

	public void testFilter()
	{
		try
		{
			EBString str = new EBString("\u00d6\u00d0\u00ce\u00c4\u00d7\u00d6\u00b7\u00fb\u00b4\u00ae");
			Searcher searcher = index.getSearcher();	
			index.doIndex("1", "some_indexlet1", str, new Date(0), str, "hk");
			index.doIndex("2", "some_indexlet2", str, new Date(50), str, "hk");
			index.doIndex("3","some_indexlet3", str, new Date(100), str, "hk2");
			
			// Entries 1 and 2 were stored with "hk" and entry 3 with "hk2", giving two hits.
			SearchResult[] r = searcher.search(new EBString("\u00ce\u00c4\u00d7\u00d6"), "hk");

			Assert.assertEquals(2, r.length);
			
			TypeSearchFilter tsf = new TypeSearchFilter();
			tsf.addType("some_indexlet3");
			searcher = index.getSearcher();
			searcher.addFilter(tsf);
			
			r = searcher.search(new EBString("\u00ce\u00c4\u00d7\u00d6"), null);

			// Only entry 3 was indexed under some_indexlet3.
			Assert.assertEquals(1, r.length);
			
			DateSearchFilter dsf = new DateSearchFilter();
			dsf.setStartDate(new Date(25));
			dsf.setEndDate(new Date(75));
			
			// One hit is expected only if this searcher lacks the type filter, since that filter
			// alone leaves entry 3, dated 100, outside 25 to 75.
			searcher = index.getSearcher();
			searcher.addFilter(dsf);
			r = searcher.search(new EBString("\u00ce\u00c4\u00d7\u00d6"), null);
			
			// Of the dates 0, 50 and 100, only 50 lies between 25 and 75.
			Assert.assertEquals(1, r.length);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Assert.fail();
		}		
	}
}
