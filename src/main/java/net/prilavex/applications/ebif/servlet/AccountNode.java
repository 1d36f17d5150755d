/*
 * Presents accounts as nodes of a display tree, with a synthetic "root" node whose only child is
 * node "0", whose children are the account service's root accounts. Nodes below that resolve their
 * account lazily through getBackAccount and cache it. getChilds leaves out plain accounts and
 * references, so only the other account types become tree nodes. Each node renders as a link back
 * to the configured page with its id in the node_id parameter.
 */
package net.prilavex.applications.ebif.servlet;

import java.util.ArrayList;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.LangConst;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class AccountNode
	implements DisplayTreeNode
{
	private Logger log = Logger.getLogger(AccountNode.class);

	/**
	 * Null until the account is loaded by getBackAccount or handed in by the second constructor.
	 */
	private Account backAccount;
	private String account_id, page;
	private String ep;

	public AccountNode(String id, String page)
	{
		this.account_id = id;
		this.page = page;
	}
	public AccountNode(Account account, String page)
	{
		this.account_id = account.getID();
		this.backAccount = account;
		this.page = page;
	}

	/**
	 * The lookup runs only once per node. If it fails, the error is logged and backAccount stays
	 * null.
	 */
	private void getBackAccount()
	{
		if(backAccount != null)
			return;
		try
		{
			AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			backAccount = as.getAccountByID(account_id);
		}
		catch(Exception e)
		{
			log.error("Can't get background account for AccountNode.", e);
		}
	}

	/**
	 * Returns an empty array on failure, so node "0" then simply shows no children.
	 */
	private Account[] getRootAccounts()
	{
		try
		{
			AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			return as.getRootAccounts();
		}
		catch(Exception e)
		{
			log.error("Can't get root accounts for AccountNode.", e);
			return new Account[0];
		}
	}

	public boolean isExpandable()
	{
		return true;
	}

	public boolean isRoot()
	{
		if(account_id.compareTo("root") == 0)
			return true;
		return false;
	}

	/**
	 * Node "0" gets the synthetic "root" node as its parent. Any other node builds its parent from
	 * the loaded account's parent id.
	 */
	public DisplayTreeNode getParent()
	{
		if(account_id.compareTo("0") == 0)
			return new AccountNode("root", page);
		getBackAccount();
		return new AccountNode(backAccount.getParentID(), page);
	}

	/**
	 * There are three cases: "root" yields one child "0", "0" yields the service's root accounts,
	 * and any other id yields the loaded account's children.
	 */
	public DisplayTreeNode[] getChilds()
	{
		if(isRoot())
			return new AccountNode[] { new AccountNode("0", page) };
		Account accounts[];
		if(account_id.compareTo("0") == 0)	// top-level accounts
			accounts = getRootAccounts();
		else
		{
			getBackAccount();
			accounts = backAccount.getChilds();
		}
		ArrayList list = new ArrayList();
		for(int i=0; i<accounts.length; i++)
		{
			// Children of type TYPE_ACCOUNT and references are skipped; only the remaining types
			// become tree nodes.
			if(accounts[i].getType() == Account.TYPE_ACCOUNT)
				continue;
			if(accounts[i].isRefrence())
				continue;
			list.add(new AccountNode(accounts[i], page));
		}
		// Passing a typed empty array makes toArray return an AccountNode[], so the cast holds.
		return (AccountNode [])list.toArray(new AccountNode[0]);
	}

	public String getAHREF()
	{
		// isExpandable returns true, so every node links to page with its id in the node_id
		// parameter.
		if(isExpandable())
			return "<a href=\"" + escapeAttribute(page) + "?node_id=" + escapeAttribute(account_id) + "\">";
		return "<a href=\"#\">";
	}

	/**
	 * Escapes the five HTML-special characters so a value can sit inside a quoted attribute; for
	 * example, a&"b becomes a&amp;&quot;b. String.valueOf turns null into the text "null".
	 */
	private static String escapeAttribute(String value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0; i<s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getID() { return account_id; }

	public String getImage() { return "icons/folder1.gif"; }

	/**
	 * Node "0" shows a language constant; any other node shows the loaded account's username.
	 */
	public EBString getDisplayName()
	{
		if(account_id.compareTo("0") == 0)
			return LangConst.ROOT_NODE;
		getBackAccount();
		return backAccount.username;
	}

}
