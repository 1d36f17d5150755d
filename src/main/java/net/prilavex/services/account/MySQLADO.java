/*
 * Stores accounts in an account table through JDBC, and keeps extra parent links in an
 * account_secondgrp table, so an account can sit under its primary parent_id and under other
 * accounts as well. setDataSource and setSequence must be called before use: every method borrows
 * a connection from the data source and closes it in a finally block, and addAccount draws new ids
 * from the sequence. The lookup methods repeat the same row-to-Account mapping, and the write
 * methods hold one static lock around their queries. accountInAccount walks both kinds of parent
 * link upward, and addAccountRef uses it to refuse links that would form a loop. Expected outcomes
 * surface as the account exceptions; any other failure is logged and rethrown as EBFatalError.
 */
package net.prilavex.services.account;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import net.prilavex.EBFatalError;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.Crypto;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class MySQLADO implements ADO
{

	/**
	 * Stands in for an empty principal or employee number in the duplicate query of addAccount. A
	 * blank field is then compared against this value instead of matching every other account
	 * whose field is also blank.
	 */
	private static final String IMPOSSIBLE_VALUE = "_IMPOSSIBLE_VALUE_";
	/**
	 * Static, so one monitor is shared by every instance in the JVM. The add, update, password,
	 * remove and reference methods hold it while they run their check query and the write that
	 * depends on it, so those steps of two callers do not interleave.
	 */
	private static Object lock = new Object();

	/**
	 * Must be set before any data method runs; each call takes a fresh connection from it and
	 * closes it in its finally block.
	 */
	private DataSource datasource;
	/**
	 * Supplies new account ids; in this class it is read only by addAccount.
	 */
	private Sequence sequence;
	private Logger log = Logger.getLogger(MySQLADO.class);

	public void setDataSource(DataSource datasrc)
	{
		datasource = datasrc;
	}

	public void setSequence(Sequence seq)
	{
		sequence = seq;
	}

	/**
	 * Looks up one account by its id and reads only the first row. No row raises
	 * AccountNotExistException; any other failure is logged and rethrown wrapped in EBFatalError.
	 */
	public Account getAccountByID(String id) throws AccountNotExistException
	{
    	Connection con = null;
    	PreparedStatement pstmt = null;
    	try
    	{
    		con = datasource.getConnection();

			pstmt = con.prepareStatement("select * from account where account_id = ?");
			pstmt.setString(1,id);

			ResultSet rs = pstmt.executeQuery();

			// A missing row is signalled by an exception thrown inside the try, which the catch
			// below must pass through unwrapped.
			if (rs.next()==false)
				throw new AccountNotExistException();

			String account_id = rs.getString("account_id");
			int type = rs.getInt("type");
			// Text columns are read through EBString.odb, whereas every write in this class passes
			// text through EBString.idb.
			EBString principal = EBString.odb(rs.getString("principal"));
			EBString employee_num = EBString.odb(rs.getString("employee_num"));
			EBString username = EBString.odb(rs.getString("username"));
			EBString description = EBString.odb(rs.getString("description"));

			// fetch password (Even though we don't use it)
			String password = rs.getString("password");

			String parent_id = rs.getString("parent_id");
			int sex = rs.getInt("sex");
			EBString email = EBString.odb(rs.getString("email"));
			EBString email2 = EBString.odb(rs.getString("email2"));
			EBString email3 = EBString.odb(rs.getString("email3"));
			java.util.Date birthday = rs.getDate("birthday");
			EBString country = EBString.odb(rs.getString("country"));
			EBString province = EBString.odb(rs.getString("province"));
			EBString city = EBString.odb(rs.getString("city"));
			EBString address = EBString.odb(rs.getString("address"));
			EBString postcode = EBString.odb(rs.getString("postcode"));
			EBString phone = EBString.odb(rs.getString("phone"));
			EBString phone2 = EBString.odb(rs.getString("phone2"));
			EBString fax = EBString.odb(rs.getString("fax"));
			EBString mobile = EBString.odb(rs.getString("mobile"));
			java.util.Date join_date = rs.getDate("join_date");

			// The constructor takes no id or parent, so account_id and parent_id are assigned to
			// the fields directly afterwards.
			Account account = new Account(
				type,
				principal,
				employee_num,
				username,
				description,
				sex,
				email,
				email2,
				email3,
				birthday,
				country,
				province,
				city,
				address,
				postcode,
				phone,
				phone2,
				fax,
				mobile,
				join_date);

			account.account_id = account_id;
			account.parent_id = parent_id;

			return account;

		}
		catch (Exception e)
		{
			// The catch takes every Exception, including the AccountNotExistException thrown
			// above. It is rethrown as it is so callers can tell a missing account from a database
			// failure.
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			log.error("getAccountByID()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			// Each close has its own try, so a failing or null statement does not stop the
			// connection from being closed. The statement is null when getConnection threw before
			// pstmt was assigned.
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Despite its name, this method matches the value against the username column;
	 * getAccountByPrincipal2 is the one that matches the principal column. Row mapping and error
	 * handling are the same as in getAccountByID.
	 */
	public Account getAccountByPrincipal(EBString pc) throws AccountNotExistException
	{
    	Connection con = null;
    	PreparedStatement pstmt = null;
    	try
    	{
    		con = datasource.getConnection();

			pstmt = con.prepareStatement("select * from account where username = ?");
			pstmt.setString(1,EBString.idb(pc));

			ResultSet rs = pstmt.executeQuery();

			if (rs.next()==false)
				throw new AccountNotExistException();

			String account_id = rs.getString("account_id");
			int type = rs.getInt("type");
			EBString principal = EBString.odb(rs.getString("principal"));
			EBString employee_num = EBString.odb(rs.getString("employee_num"));
			EBString username = EBString.odb(rs.getString("username"));
			EBString description = EBString.odb(rs.getString("description"));

			// fetch password (Even though we don't use it)
			String password = rs.getString("password");

			String parent_id = rs.getString("parent_id");
			int sex = rs.getInt("sex");
			EBString email = EBString.odb(rs.getString("email"));
			EBString email2 = EBString.odb(rs.getString("email2"));
			EBString email3 = EBString.odb(rs.getString("email3"));
			java.util.Date birthday = rs.getDate("birthday");
			EBString country = EBString.odb(rs.getString("country"));
			EBString province = EBString.odb(rs.getString("province"));
			EBString city = EBString.odb(rs.getString("city"));
			EBString address = EBString.odb(rs.getString("address"));
			EBString postcode = EBString.odb(rs.getString("postcode"));
			EBString phone = EBString.odb(rs.getString("phone"));
			EBString phone2 = EBString.odb(rs.getString("phone2"));
			EBString fax = EBString.odb(rs.getString("fax"));
			EBString mobile = EBString.odb(rs.getString("mobile"));
			java.util.Date join_date = rs.getDate("join_date");

			Account account = new Account(
				type,
				principal,
				employee_num,
				username,
				description,
				sex,
				email,
				email2,
				email3,
				birthday,
				country,
				province,
				city,
				address,
				postcode,
				phone,
				phone2,
				fax,
				mobile,
				join_date);

			account.account_id = account_id;
			account.parent_id = parent_id;

			return account;

		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			log.error("getAccountByPrincipal()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Matches against the principal column and otherwise behaves like getAccountByPrincipal,
	 * including reading only the first matching row.
	 */
	public Account getAccountByPrincipal2(EBString pc) throws AccountNotExistException
	{
    	Connection con = null;
    	PreparedStatement pstmt = null;
    	try
    	{
    		con = datasource.getConnection();

			pstmt = con.prepareStatement("select * from account where principal = ?");
			pstmt.setString(1,EBString.idb(pc));

			ResultSet rs = pstmt.executeQuery();

			if (rs.next()==false)
				throw new AccountNotExistException();

			String account_id = rs.getString("account_id");
			int type = rs.getInt("type");
			EBString principal = EBString.odb(rs.getString("principal"));
			EBString employee_num = EBString.odb(rs.getString("employee_num"));
			EBString username = EBString.odb(rs.getString("username"));
			EBString description = EBString.odb(rs.getString("description"));

			// fetch password (Even though we don't use it)
			String password = rs.getString("password");

			String parent_id = rs.getString("parent_id");
			int sex = rs.getInt("sex");
			EBString email = EBString.odb(rs.getString("email"));
			EBString email2 = EBString.odb(rs.getString("email2"));
			EBString email3 = EBString.odb(rs.getString("email3"));
			java.util.Date birthday = rs.getDate("birthday");
			EBString country = EBString.odb(rs.getString("country"));
			EBString province = EBString.odb(rs.getString("province"));
			EBString city = EBString.odb(rs.getString("city"));
			EBString address = EBString.odb(rs.getString("address"));
			EBString postcode = EBString.odb(rs.getString("postcode"));
			EBString phone = EBString.odb(rs.getString("phone"));
			EBString phone2 = EBString.odb(rs.getString("phone2"));
			EBString fax = EBString.odb(rs.getString("fax"));
			EBString mobile = EBString.odb(rs.getString("mobile"));
			java.util.Date join_date = rs.getDate("join_date");

			Account account = new Account(
				type,
				principal,
				employee_num,
				username,
				description,
				sex,
				email,
				email2,
				email3,
				birthday,
				country,
				province,
				city,
				address,
				postcode,
				phone,
				phone2,
				fax,
				mobile,
				join_date);

			account.account_id = account_id;
			account.parent_id = parent_id;

			return account;

		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			log.error("getAccountByPrincipal2()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Substring search on username that returns an empty array when nothing matches.
	 */
	public Account[] findAccountsByName(EBString username)
	{
    	Connection con = null;
    	PreparedStatement pstmt = null;
    	try
    	{
    		con = datasource.getConnection();

			pstmt = con.prepareStatement("select * from account where username like ?");
			// The value is wrapped in % on both sides, so "ann" finds "Joanna". An empty search
			// becomes "%%" and matches every non-null username, and any % or _ inside the input
			// also acts as a LIKE wildcard.
			pstmt.setString(1,"%" + EBString.idb(username) + "%");

			ArrayList alaccount = new ArrayList();

			ResultSet rs = pstmt.executeQuery();
			while (rs.next())
			{
				String account_id = rs.getString("account_id");
				int type = rs.getInt("type");
				EBString principal = EBString.odb(rs.getString("principal"));
				EBString employee_num = EBString.odb(rs.getString("employee_num"));
				// A separate name is needed because Java does not allow a local variable to reuse
				// the name of the username parameter.
				EBString username_la = EBString.odb(rs.getString("username"));
				EBString description = EBString.odb(rs.getString("description"));

				// fetch password (Even though we don't use it)
				String password = rs.getString("password");

				String parent_id = rs.getString("parent_id");
				int sex = rs.getInt("sex");
				EBString email = EBString.odb(rs.getString("email"));
				EBString email2 = EBString.odb(rs.getString("email2"));
				EBString email3 = EBString.odb(rs.getString("email3"));
				java.util.Date birthday = rs.getDate("birthday");
				EBString country = EBString.odb(rs.getString("country"));
				EBString province = EBString.odb(rs.getString("province"));
				EBString city = EBString.odb(rs.getString("city"));
				EBString address = EBString.odb(rs.getString("address"));
				EBString postcode = EBString.odb(rs.getString("postcode"));
				EBString phone = EBString.odb(rs.getString("phone"));
				EBString phone2 = EBString.odb(rs.getString("phone2"));
				EBString fax = EBString.odb(rs.getString("fax"));
				EBString mobile = EBString.odb(rs.getString("mobile"));
				java.util.Date join_date = rs.getDate("join_date");

				Account account = new Account(
					type,
					principal,
					employee_num,
					username_la,
					description,
					sex,
					email,
					email2,
					email3,
					birthday,
					country,
					province,
					city,
					address,
					postcode,
					phone,
					phone2,
					fax,
					mobile,
					join_date);

				account.account_id = account_id;
				account.parent_id = parent_id;

				alaccount.add(account);
			}

			// toArray with a zero-length array returns a correctly typed Account[] sized to the
			// list.
			return (Account[])alaccount.toArray(new Account[0]);

		}
		catch (Exception e)
		{
			log.error("findAccountsByName()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Returns only the direct children linked through the parent_id column; accounts attached by
	 * secondary links in account_secondgrp come from getRefChilds instead. The list is empty when
	 * no row matches, and the parent id itself is not checked for existence.
	 */
	public ArrayList getChildAccounts(String parentid)
	{
    	Connection con = null;
    	PreparedStatement pstmt = null;
    	try
    	{
    		ArrayList alaccount = new ArrayList();

    		con = datasource.getConnection();

			pstmt = con.prepareStatement("select * from account where parent_id = ?");

			pstmt.setString(1,parentid);

			ResultSet rs = pstmt.executeQuery();

			while (rs.next())
			{
				String account_id = rs.getString("account_id");
				int type = rs.getInt("type");
				EBString principal = EBString.odb(rs.getString("principal"));
				EBString employee_num = EBString.odb(rs.getString("employee_num"));
				EBString username = EBString.odb(rs.getString("username"));
				EBString description = EBString.odb(rs.getString("description"));

				// fetch password (Even though we don't use it)
				String password = rs.getString("password");

				String parent_id = rs.getString("parent_id");
				int sex = rs.getInt("sex");
				EBString email = EBString.odb(rs.getString("email"));
				EBString email2 = EBString.odb(rs.getString("email2"));
				EBString email3 = EBString.odb(rs.getString("email3"));
				java.util.Date birthday = rs.getDate("birthday");
				EBString country = EBString.odb(rs.getString("country"));
				EBString province = EBString.odb(rs.getString("province"));
				EBString city = EBString.odb(rs.getString("city"));
				EBString address = EBString.odb(rs.getString("address"));
				EBString postcode = EBString.odb(rs.getString("postcode"));
				EBString phone = EBString.odb(rs.getString("phone"));
				EBString phone2 = EBString.odb(rs.getString("phone2"));
				EBString fax = EBString.odb(rs.getString("fax"));
				EBString mobile = EBString.odb(rs.getString("mobile"));
				java.util.Date join_date = rs.getDate("join_date");

				Account account = new Account(
					type,
					principal,
					employee_num,
					username,
					description,
					sex,
					email,
					email2,
					email3,
					birthday,
					country,
					province,
					city,
					address,
					postcode,
					phone,
					phone2,
					fax,
					mobile,
					join_date);

				account.account_id = account_id;
				account.parent_id = parent_id;

				alaccount.add(account);
			}

			return alaccount;

		}
		catch (Exception e)
		{
			log.error("getChildsAccounts()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Creates an account under parent_id after checking that no stored row shares its principal,
	 * employee number or username. On success the generated id and the parent are written back
	 * into the passed Account.
	 */
	public void addAccount(Account account, String parent_id) throws AccountDuplicateException
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		String account_id;
		try
		{
			// The id is taken from the sequence before the duplicate check, so an attempt rejected
			// as a duplicate still uses up a sequence value.
			account_id = sequence.getValue("net.prilavex.services.account");
			con = datasource.getConnection();

			synchronized (lock)
			{
				// One query with OR covers all three fields. A matching row for any of them raises
				// AccountDuplicateException without saying which field collided.
				pstmt = con.prepareStatement("select account_id from account where principal = ? OR employee_num = ? OR username = ?");
				// an empty principal is matched against IMPOSSIBLE_VALUE
				if (account.principal.toString().compareTo("") == 0)
				{
					pstmt.setString(1,IMPOSSIBLE_VALUE);
				}
				else
				{
					pstmt.setString(1,EBString.idb(account.principal));
				}
				// an empty employee_num is matched against IMPOSSIBLE_VALUE
				if (account.employee_num.toString().compareTo("") == 0)
				{
					pstmt.setString(2,IMPOSSIBLE_VALUE);
				}
				else
				{
					pstmt.setString(2,EBString.idb(account.employee_num));
				}
				// Username gets no empty-value substitution, so it always takes part in the
				// duplicate match.
				pstmt.setString(3,EBString.idb(account.username));

				ResultSet rs = pstmt.executeQuery();
				if (rs.next())
				{
					throw new AccountDuplicateException();
				}
				// Closing here lets pstmt be reused for the insert. The second close in finally
				// does nothing, because closing an already closed JDBC statement has no effect.
				pstmt.close();


				// The insert names no columns, so the 23 parameters below must follow the table's
				// column order exactly.
				pstmt = con.prepareStatement("insert into account values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	
				pstmt.setString(1,account_id);					// account_id
				pstmt.setInt(2,account.type);					// type
				pstmt.setString(3,EBString.idb(account.principal));		// principal
				pstmt.setString(4,EBString.idb(account.employee_num));	// employee_num
				pstmt.setString(5,EBString.idb(account.username));		// username
				pstmt.setString(6,EBString.idb(account.description));	// description
				// A literal placeholder rather than a digest. In this class a digested password is
				// written only by updateAccountPassword, and doAuth compares against the digest of
				// the supplied password.
				pstmt.setString(7,"N/A");						// password
				pstmt.setString(8,parent_id);					// parent_id
				pstmt.setInt(9,account.sex);					// sex
				pstmt.setString(10,EBString.idb(account.email));		// email
				pstmt.setString(11,EBString.idb(account.email2));		// email2
				pstmt.setString(12,EBString.idb(account.email3));		// email3
				// birthday and join_date must be non-null; a null makes getTime throw, which the
				// catch logs and wraps in EBFatalError.
				pstmt.setDate(13,new java.sql.Date(account.birthday.getTime()));
				pstmt.setString(14,EBString.idb(account.country));		// country
				pstmt.setString(15,EBString.idb(account.province));		// province
				pstmt.setString(16,EBString.idb(account.city));			// city
				pstmt.setString(17,EBString.idb(account.address));		// address
				pstmt.setString(18,EBString.idb(account.postcode));		// postcode
				pstmt.setString(19,EBString.idb(account.phone));		// phone
				pstmt.setString(20,EBString.idb(account.phone2));		// phone2
				pstmt.setString(21,EBString.idb(account.fax));			// fax
				pstmt.setString(22,EBString.idb(account.mobile));		// mobile
				pstmt.setDate(23,new java.sql.Date(account.join_date.getTime()));
	
				pstmt.executeUpdate();
				pstmt.close();
			}
			// The caller's object receives its id and parent only after the insert returns, so on
			// any exception it keeps its previous values.
			account.account_id = account_id;
			account.parent_id = parent_id;

		}
		catch (Exception e)
		{
			if (e instanceof AccountDuplicateException)
				throw (AccountDuplicateException)e;
			log.error("addAccount()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Adds account_id as a secondary child of parent_id. The cycle test runs first: if parent_id
	 * is account_id itself or already lies below it, the new link would close a loop.
	 * AccountNotExistException and CircularReferenceException from that test propagate directly; a
	 * failing insert is logged and wrapped in EBFatalError.
	 */
	public void addAccountRef(String account_id, String parent_id) throws AccountNotExistException, CircularReferenceException
	{
		if (accountInAccount(parent_id,account_id))
			throw new CircularReferenceException();

		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			synchronized (lock)
			{
				con = datasource.getConnection();
				pstmt = con.prepareStatement("insert into account_secondgrp values(?,?)");
	
				pstmt.setString(1,account_id);
				pstmt.setString(2,parent_id);
	
				pstmt.executeUpdate();
			}
		}
		catch (Exception e)
		{
			log.error("addAccountRef()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Overwrites the descriptive columns of an existing account; parent_id is also left out of the
	 * update. The existence check runs first under the lock, so an unknown id raises
	 * AccountNotExistException instead of quietly updating no rows.
	 */
	public void updateAccount(String account_id, Account account) throws AccountNotExistException
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();	
			synchronized (lock)
			{
				pstmt = con.prepareStatement("select account_id from account where account_id = ?");
				pstmt.setString(1,account_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
				{
					throw new AccountNotExistException();
				}
				pstmt.close();
	
				///////////////// no need principal, employee_num, username, password /////////////
	
				pstmt = con.prepareStatement("update account set type = ?,description = ?,sex = ?,email = ?,email2 = ?,email3 = ?,birthday = ?,country = ?,province = ?,city = ?,address = ?,postcode = ?,phone = ?,phone2 = ?,fax = ?,mobile = ?,join_date = ? where account_id = ?");
	
				pstmt.setInt(1,account.type);					// type
				pstmt.setString(2,EBString.idb(account.description));	// description
				pstmt.setInt(3,account.sex);					// sex
				pstmt.setString(4,EBString.idb(account.email));			// email
				pstmt.setString(5,EBString.idb(account.email2));		// email2
				pstmt.setString(6,EBString.idb(account.email3));		// email3
				// birthday and join_date must be non-null here too, just as in addAccount.
				pstmt.setDate(7,new java.sql.Date(account.birthday.getTime()));
				pstmt.setString(8,EBString.idb(account.country));		// country
				pstmt.setString(9,EBString.idb(account.province));		// province
				pstmt.setString(10,EBString.idb(account.city));			// city
				pstmt.setString(11,EBString.idb(account.address));		// address
				pstmt.setString(12,EBString.idb(account.postcode));		// postcode
				pstmt.setString(13,EBString.idb(account.phone));		// phone
				pstmt.setString(14,EBString.idb(account.phone2));		// phone2
				pstmt.setString(15,EBString.idb(account.fax));			// fax
				pstmt.setString(16,EBString.idb(account.mobile));		// mobile
				pstmt.setDate(17,new java.sql.Date(account.join_date.getTime()));
	
				pstmt.setString(18,account_id);
	
				pstmt.executeUpdate();
			}
		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			log.error("updateAccount()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	public void updateAccountPassword(String account_id, String newpass) throws AccountNotExistException
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();	
			synchronized (lock)
			{
				pstmt = con.prepareStatement("select account_id from account where account_id = ?");
				pstmt.setString(1,account_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
				{
					throw new AccountNotExistException();
				}
				pstmt.close();
	
				// The existence check above matters because an update of an unknown id would
				// change no rows and report nothing.
				pstmt = con.prepareStatement("update account set password = ? where account_id = ?");
	
				// The password is stored as the Crypto.digestString value, and doAuth applies the
				// same function to the login password. Both sides must stay in step or logins stop
				// matching.
				pstmt.setString(1,Crypto.digestString(newpass));	// password
				pstmt.setString(2,account_id);
	
				pstmt.executeUpdate();
			}
		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			log.error("updateAccountPassword()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Deletes an account only when it exists and nothing hangs under it, either by parent_id or by
	 * a secondary link. The checks run in that order, so a missing id reports
	 * AccountNotExistException before any emptiness test.
	 */
	public void removeAccount(String account_id) throws AccountNotExistException, AccountNotEmptyException
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();	
			synchronized (lock)
			{
				pstmt = con.prepareStatement("select account_id from account where account_id = ?");
				pstmt.setString(1,account_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
				{
					throw new AccountNotExistException();
				}
				pstmt.close();
	
				pstmt = con.prepareStatement("select account_id from account where parent_id = ?");
				pstmt.setString(1,account_id);
				rs = pstmt.executeQuery();
				if (rs.next())
				{
					throw new AccountNotEmptyException();
				}
				pstmt.close();
	
				// Secondary children count as well: an account that is the parent in any
				// account_secondgrp row is reported as not empty.
				pstmt = con.prepareStatement("select account_id from account_secondgrp where parent_id = ?");
				pstmt.setString(1,account_id);
				rs = pstmt.executeQuery();
				if (rs.next())
				{
					throw new AccountNotEmptyException();
				}
				pstmt.close();

				// The delete is reached only after all three checks have passed, while the lock is
				// still held.
				pstmt = con.prepareStatement("delete from account where account_id = ?");
				pstmt.setString(1,account_id);
				pstmt.executeUpdate();
			}
		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			if (e instanceof AccountNotEmptyException)
				throw (AccountNotEmptyException)e;
			log.error("removeAccount()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Removes one secondary link. A missing link is reported with AccountNotExistException, the
	 * same exception used for missing accounts.
	 */
	public void removeAccountRef(String account_id, String parent_id) throws AccountNotExistException
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			con = datasource.getConnection();	
			synchronized (lock)
			{
				// The existence query is needed to report a missing pair, because the delete alone
				// would simply affect no rows.
				pstmt = con.prepareStatement("select * from account_secondgrp where account_id = ? AND parent_id = ?");
				pstmt.setString(1,account_id);
				pstmt.setString(2,parent_id);
	
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
				{
					throw new AccountNotExistException();
				}
				pstmt.close();
				pstmt = con.prepareStatement("delete from account_secondgrp where account_id = ? AND parent_id = ?");
				pstmt.setString(1,account_id);
				pstmt.setString(2,parent_id);
	
				pstmt.executeUpdate();
			}
		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			log.error("removeAccountRef()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Reports whether parent_id equals child_id or is reached by walking upward from child_id
	 * through both primary parents and secondary links. The equality test returns before any
	 * query, so equal ids never touch the database, even if the id does not exist.
	 */
	public boolean accountInAccount(String child_id, String parent_id) throws AccountNotExistException, CircularReferenceException
	{
		Connection con = null;
		if (child_id.compareTo(parent_id) == 0)
			return true;

		try
		{
			con = datasource.getConnection();
			// circheck holds the ids on the current path, starting with child_id itself, and lets
			// checkParent detect a loop.
			HashSet circheck = new HashSet();
			circheck.add(child_id);

			// One connection serves the whole recursive walk and is closed once here.
			return checkParent(child_id,parent_id,con, circheck);
		}
		catch (Exception e)
		{
			if (e instanceof AccountNotExistException)
				throw (AccountNotExistException)e;
			if (e instanceof CircularReferenceException)
				throw (CircularReferenceException)e;
			log.error("accountInAccount()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Depth-first search upward from child_id. For example, A's parent is B, and B has ROOT as
	 * primary parent plus a secondary link to C. Checking A in C collects {B} for A, recurses on B
	 * with path {A,B}, collects {ROOT, C} and returns true at C.
	 */
	private boolean checkParent(String child_id, String parent_id, Connection con, HashSet circheck) throws Exception
	{
		PreparedStatement pstmt = null;
		try
		{
			// A set, so a parent named both as the primary parent and in a secondary link is
			// visited only once.
			HashSet parents = new HashSet();

			pstmt = con.prepareStatement("select parent_id from account where account_id = ?");
			pstmt.setString(1,child_id);
			ResultSet rs = pstmt.executeQuery();
			// Every id on the walk must exist in account, so a dangling parent anywhere up the
			// chain raises AccountNotExistException.
			if (rs.next() == false)
				throw new AccountNotExistException();
			parents.add(rs.getString(1));
			pstmt.close();

			pstmt = con.prepareStatement("select parent_id from account_secondgrp where account_id = ?");
			pstmt.setString(1,child_id);
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				parents.add(rs.getString(1));
			}
			pstmt.close();

			Iterator parentenum = parents.iterator();

			String pid;
			HashSet new_circheck;
			while (parentenum.hasNext())
			{
				pid = (String) parentenum.next();
				// A match ends the search at once and is tested before anything else. Otherwise
				// the root account is skipped rather than expanded, and an id already on the
				// current path means the hierarchy loops, which raises CircularReferenceException.
				if (pid.compareTo(parent_id) == 0)
					return true;
				else
				if (pid.compareTo(AccountService.ROOTACCOUNT_ID) == 0)
					continue;
				// detect circular reference
				else
				if (circheck.contains(pid))
					throw new CircularReferenceException();

				// Each branch gets its own copy of the path, so two branches meeting at a shared
				// ancestor is not a loop. If A has parents B and C that both sit under D, D is
				// checked on path {A,B,D} and again on {A,C,D} without error.
				new_circheck = (HashSet)circheck.clone();
				new_circheck.add(pid);

				if (checkParent(pid, parent_id, con, new_circheck))
					return true;
			}
			// Reached only after every parent branch has been explored without a match.
			return false;
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Returns the account_id of the first row whose type column equals the principal and whose
	 * password column equals the digest of password, or null when none matches. A database failure
	 * is logged and wrapped in EBFatalError instead of returning null.
	 */
	public String doAuth(EBString principal, String password, String type)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			// type is placed into the query as a column name, so it must be a plain identifier
			if (type != null && !type.matches("[A-Za-z_][A-Za-z0-9_]*"))
				throw new IllegalArgumentException("invalid auth type");

			con = datasource.getConnection();
			pstmt = con.prepareStatement("select account_id from account where " + type + " = ? AND password = ?");
			pstmt.setString(1,EBString.idb(principal));
			// The stored value is compared against Crypto.digestString(password), the same
			// function updateAccountPassword applies when saving.
			pstmt.setString(2,Crypto.digestString(password));

			ResultSet rs = pstmt.executeQuery();

			if (rs.next())
			{
				return rs.getString(1);
			}

			return null;

		}
		catch (Exception e)
		{
			log.error("doAuth()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}

	/**
	 * Returns the ids of accounts attached to parent_id by secondary links, the account_secondgrp
	 * counterpart of getChildAccounts. The array is empty when there are none.
	 */
	public String[] getRefChilds(String parent_id)
	{
		Connection con = null;
		PreparedStatement pstmt = null;
		try
		{
			ArrayList ids = new ArrayList();
			con = datasource.getConnection();
			pstmt = con.prepareStatement("select account_id from account_secondgrp where parent_id = ?");
			pstmt.setString(1,parent_id);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next())
			{
				ids.add(rs.getString(1));
			}

			return (String[])ids.toArray(new String[0]);
		}
		catch (Exception e)
		{
			log.error("getRefChilds()",e);
			throw new EBFatalError(e);
		}
		finally
		{
			try { pstmt.close(); } catch (Exception ig) { }
			try { con.close(); } catch (Exception ig) { }
		}
	}
}
