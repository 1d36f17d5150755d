package net.prilavex.services.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.AccountServiceTest;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

import org.junit.Test;

/**
 * The full-text index in the started program: documents indexed through the registered service,
 * found by the portal's search command.
 */
public class IndexTest {

	private static final String DOC = "net.prilavex.applications.ebdocument.EBDocIndexlet";
	private static final String MAIL = "net.prilavex.applications.ebwebmail.indexlet.EBWebMailIndexlet";

	/** The ids the portal's search command finds for the administrator, in order. */
	private static String search(String... pairs) throws Exception {
		WebClient admin = WebClient.login("-100");
		AccountServiceTest.run(admin, "search", pairs);
		PaginationResult r = (PaginationResult)((EBIFContext)admin.session()
				.getAttribute(EBIFContext.EBIF_SESSION_NAME)).getObject("_search_result_");
		if (r == null)
			return null;
		StringBuffer ids = new StringBuffer();
		PageObject[] rows = r.getPageObjects();
		for (int i = 0; i < rows.length; i++)
			ids.append(rows[i].getColumn("id")).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void documentsAreIndexedUpdatedRemovedAndFoundWithFilters() throws Exception {
		WebClient.start();
		Index index = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
		String w = "zx" + System.nanoTime();
		index.doIndex("1", DOC, new EBString("one"), new Date(101, 0, 10), new EBString(w + " first"), "-100");
		index.doIndex("2", MAIL, new EBString("two"), new Date(102, 5, 15, 12, 0), new EBString(w), "-100", true);
		index.doIndex("3", DOC, new EBString("three"), new Date(), new EBString(w), "-7", true);
		index.doIndex("4", DOC, new EBString("four"), new Date(), new EBString(w), "-7", false);
		// the administrator finds his own documents and the public one, not another's private one
		assertEquals("1 2 4", sorted(search("type", "lucene", "keyword", w)));
		// only the kinds asked for, then only the dates asked for
		assertEquals("1 4", sorted(search("type", "lucene_adv", "type", DOC, "keyword", w)));
		assertEquals("2", search("type", "lucene_adv", "all_type", "1", "keyword", w, "begin_year", "2002",
				"begin_month", "6", "begin_day", "1", "end_year", "2002", "end_month", "6", "end_day", "30"));

		index.updateIndex("1", DOC, new EBString("one"), new Date(), new EBString("other words"), "-100");
		index.removeIndex("4", DOC);
		assertEquals("2", search("type", "lucene", "keyword", w));
		assertEquals("1", search("type", "lucene", "keyword", "title:one AND other"));
		// an empty keyword searches nothing
		assertNull(search("type", "lucene", "keyword", ""));
	}

	private static String sorted(String ids) {
		String[] a = ids.split(" ");
		java.util.Arrays.sort(a);
		return String.join(" ", a);
	}
}
