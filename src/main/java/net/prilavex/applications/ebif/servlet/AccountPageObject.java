/*
 * Turns one account into cell text for a paged account table, with the column chosen by name.
 * Column names that match none of the checks give null.
 */
package net.prilavex.applications.ebif.servlet;

import net.prilavex.applications.ebif.LangConst;
import net.prilavex.services.account.Account;
import net.prilavex.util.PageObject;

public class AccountPageObject
	implements PageObject
{
	private Account account;

	public AccountPageObject(Account account)
	{
		this.account = account;
	}

	public String getColumn(String name)
	{
		// Names are matched exactly through compareTo, case included.
		if(name.compareTo("type") == 0)
		{
			// A reference gets the link icon no matter what its subtype is.
			if(account.isRefrence())
				return "<img src=\"icons/link.gif\">";
			// Only the two manager subtypes get a label; every other subtype gives an empty cell.
			switch(account.getSubType())
			{
				case Account.SUBTYPE_ACCOUNT_COM_MAN:
					return LangConst.COM_MAN.disp();
				case Account.SUBTYPE_ACCOUNT_DEP_MAN:
					return LangConst.DEP_MAN.disp();
				default:
					return "";
			}
		}
		if(name.compareTo("is_ref") == 0)
			return account.isRefrence() ? "yes" : "no";
		if(name.compareTo("account_id") == 0)
			return account.getID();
		if(name.compareTo("username") == 0)
			return account.username.disp();
		if(name.compareTo("sex") == 0)
		{
			// Sex is shown only for TYPE_ACCOUNT entries; the value 1 maps to female and any other
			// value to male.
			if(account.getType() != Account.TYPE_ACCOUNT)
				return "";
			return account.sex == 1 ? LangConst.SEX_FEMALE.disp() : LangConst.SEX_MALE.disp();
		}
		if(name.compareTo("email") == 0)
			return account.email.disp();
		if(name.compareTo("phone") == 0)
			return account.phone.disp();
		if(name.compareTo("mobile") == 0)
			return account.mobile.disp();
		// Gives the attribute text "disabled" for references, so the page can switch controls off
		// for them.
		if(name.compareTo("disable_ref") == 0)
			return account.isRefrence() ? "disabled" : "";
		return null;
	}
}
