/*
 * Defines the storage contract behind AccountService: finding accounts by ID, principal or name,
 * listing children, adding, updating and removing accounts and the extra parent links called
 * references, and membership and credential checks. AccountService.initialize calls setDataSource
 * and setSequence before the service is used. Account.getChilds merges getChildAccounts with the
 * IDs from getRefChilds, resolving each one through getAccountByID.
 */
package net.prilavex.services.account;

import java.util.ArrayList;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;

public interface ADO
{
	/**
	 * <p>set datasource</p>
	 */
	public void setDataSource(DataSource aDataSrc);

	/**
	 * <p>set sequence</p>
	 */
	public void setSequence(Sequence aSequence);

	public Account getAccountByID(String account_id) throws AccountNotExistException;

	public Account getAccountByPrincipal(EBString principal) throws AccountNotExistException;

	public Account getAccountByPrincipal2(EBString principal) throws AccountNotExistException;

	public Account[] findAccountsByName(EBString username);

	/**
	 * Returns a raw list that AccountService.getRootAccounts and Account.getChilds both treat as
	 * holding only Account objects.
	 */
	public ArrayList getChildAccounts(String account_id);

	public void addAccount(Account account, String parent_id) throws AccountDuplicateException;

	public void addAccountRef(String account_id, String parent_id)
			throws AccountNotExistException, CircularReferenceException;

	public void updateAccount(String account_id, Account account) throws AccountNotExistException;

	public void updateAccountPassword(String account_id, String newpass)
			throws AccountNotExistException;

	public void removeAccount(String account_id) throws AccountNotExistException, AccountNotEmptyException;

	public void removeAccountRef(String account_id, String parent_id) throws AccountNotExistException;

	public boolean accountInAccount(String child_account_id, String parent_id)
		throws AccountNotExistException,CircularReferenceException;

	public String doAuth(EBString principal,String credentail,String type);

	/**
	 * Account.getChilds reads this array's length without a null check and skips any ID whose
	 * lookup throws AccountNotExistException.
	 */
	public String[] getRefChilds(String parent_id);
}
