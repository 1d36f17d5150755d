/*
 * Exercises the address book through the portal's commands and JSP pages, and checks the stored
 * entries through AddressBook objects. form builds a complete entry form, and keys scrapes entry
 * keys from the listing page. The tests check that entries belong to one owner, that accounts
 * appear read-only in every book, and that entries are grouped by initial letter and ordered by
 * name.
 */
package net.prilavex.services.addrbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.AccountServiceTest;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

/**
 * The contact book in the started program: the portal's address commands and pages.
 */
public class AddressBookTest {

	private static AddressBook book(String owner) throws Exception {
		AddressBook book = (AddressBook)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook").getEBObject();
		// The owner is set on each call, because consecutive calls in a test ask for different
		// owners.
		book.setBookOwner(owner);
		return book;
	}

	/** The fields of the entry form, as the browser posts them: every one, empty unless given. */
	private static String[] form(String... pairs) {
		String[] fields = { "lastname", "firstname", "displayname", "nickname", "email", "email2", "email3",
				"home_street", "home_city", "home_province", "home_country", "home_postcode", "home_phone",
				"mobile", "home_fax", "personalweb", "company", "department", "office", "jobtitle",
				"business_street", "business_city", "business_province", "business_country",
				"business_postcode", "business_phone", "business_fax", "business_web", "label", "memo" };
		// The given pairs come first, then each of the 30 fields with an empty value. For example,
		// form("type", "personal") has 2 + 60 slots. A given field appears twice, with its value
		// ahead of the empty one.
		String[] form = new String[fields.length * 2 + pairs.length];
		System.arraycopy(pairs, 0, form, 0, pairs.length);
		for (int i = 0; i < fields.length; i++) {
			form[pairs.length + i * 2] = fields[i];
			form[pairs.length + i * 2 + 1] = "";
		}
		return form;
	}

	/** The keys of the rows that the address book page lists. */
	private static String keys(WebClient client, String query) throws Exception {
		WebClient.Response r = client.get("/prilavex/ebif/address_book.jsp?type=personal&" + query);
		assertEquals(r.body, 200, r.status);
		StringBuffer keys = new StringBuffer();
		// Each listed row carries its key as the value of a selectaddr checkbox. The keys are
		// joined with a trailing space after each, so callers trim or search within the result.
		Matcher m = Pattern.compile("name=\"selectaddr\" value=\"([^\"]*)\"").matcher(r.body);
		while (m.find())
			keys.append(m.group(1)).append(' ');
		return keys.toString();
	}

	@Test
	public void entriesAreAddedFoundStoredAndRemovedPerOwner() throws Exception {
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		AccountServiceTest.run(admin, "addr_add", form("type", "personal", "displayname", "zq" + n));
		String key = keys(admin, "letter=search&keyword=zq" + n).trim();
		// The key of the new entry must end in "|0|-1".
		assertTrue(key, key.endsWith("|0|-1"));
		assertTrue(keys(admin, "letter=z").indexOf(key) >= 0);
		assertTrue(keys(admin, "letter=all").indexOf(key) >= 0);

		AccountServiceTest.run(admin, "addr_mod", form("type", "personal", "addr_id", key, "displayname", "zq" + n, "lastname", "New"));
		// The modified last name is read back from the administrator's own book.
		assertEquals("New", book("-100").getContactEntryByID(new ContactEntryKey(key)).getLastname().disp());
		// another owner's book does not hold it
		try {
			book("-1").getContactEntryByID(new ContactEntryKey(key));
			fail();
		} catch (EntryNotExistException e) {
		}
		// nor does another user's delete page show it, whichever book the link names
		WebClient other = WebClient.login(AccountServiceTest.add(admin, "user_add", "-1", "ab" + n, "normal").getID());
		// The key is URL-encoded in GBK. The other user's page must not contain the entry's name,
		// even though the link names account -100.
		assertTrue(other.get("/prilavex/ebif/address_book_del.jsp?type=personal&account_id=-100&addr_id="
				+ URLEncoder.encode(key, "GBK")).body.indexOf("zq" + n) < 0);
		AccountServiceTest.run(admin, "addr_del", "type", "personal", "addr_id", key);
		assertEquals("", keys(admin, "letter=search&keyword=zq" + n));
		// an entry needs a name
		assertTrue(AccountServiceTest.run(admin, "addr_add", "type", "personal", "displayname", "")
				.getResultPage().endsWith("msg_id=addr_name"));
	}

	@Test
	public void accountsJoinTheBookAndChineseNamesGoUnderTheirInitial() throws Exception {
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		// a name that begins with the character "zhang"
		AccountServiceTest.run(admin, "addr_add", form("type", "personal", "displayname", "\u5f20" + n));
		Map letters = book("-100").getContactEntries();
		ContactEntry[] z = (ContactEntry[])letters.get("z");
		int found = 0;
		for (int i = 0; i < z.length; i++)
			if (z[i].getDisplayname().disp().equals("\u5f20" + n))
				found++;
		assertEquals(1, found);
		assertEquals(27, letters.size());

		// the accounts stand in every book, read only
		AccountServiceTest.add(admin, "user_add", "-1", "bk" + n, "normal");
		// The new account is found by name in the book of owner -1, as an account entry that does
		// not allow editing.
		ContactEntry[] accounts = book("-1").getContactEntries(new EBString("bk" + n));
		assertEquals(1, accounts.length);
		assertEquals(ContactEntry.TYPE_ACCOUNT, accounts[0].getType());
		assertTrue(!accounts[0].allowEdit());
		assertEquals("bk" + n, accounts[0].getDisplayname().disp());
		// under one letter the entries stand in the order of their names, the accounts among them
		AccountServiceTest.run(admin, "addr_add", form("type", "personal", "displayname", "ba" + n));
		ContactEntry[] b = (ContactEntry[])book("-100").getContactEntries().get("b");
		// Neighbouring entries under "b" must compare in non-decreasing order, which includes the
		// account entries among them.
		for (int i = 1; i < b.length; i++)
			assertTrue(b[i - 1].getDisplayname().disp() + " " + b[i].getDisplayname().disp(), b[i - 1].compareTo(b[i]) <= 0);
		WebClient.Response r = admin.get("/prilavex/ebif/address_book_view.jsp?type=personal&addr_id="
				+ URLEncoder.encode(accounts[0].getID().toString(), "GBK"));
		assertTrue(r.body, r.body.indexOf("bk" + n) >= 0);
	}
}
