/*
 * Acts as its own EBObjectHome and EBObject, since getEBObject and getEBObjectHome both return
 * this instance. Setup runs setInitialParameter and then initialize. initialize builds the
 * Authorization named by the "mechanism" parameter and wires the data source and sequence services
 * into one static ADO, which Account also reaches through getADO. Other modules register
 * AccountHook instances, kept one per class, and read them back by class name or through a
 * snapshot iterator. The account methods forward to the ADO, while the runtime properties,
 * properties, management URL and installer methods throw UnsupportedOperationException.
 */
package net.prilavex.services.account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.EBParameterException;
import net.prilavex.Version;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * <p>service for account</p>
 */
public class AccountService implements EBObjectHome,EBObject
{

	/**
	 * Pseudo parent ID of top-level accounts: getRootAccounts lists its children, and
	 * Account.getParent returns null when it sees it.
	 */
	public static final String ROOTACCOUNT_ID = "0";
	private Logger	log = Logger.getLogger(AccountService.class);
	/**
	 * Created once when the class loads and shared by every instance and by Account through
	 * getADO; initialize is where it receives its data source and sequence, so account calls
	 * belong after initialize.
	 */
	static ADO ado = (ADO) ADOFactory.getInstance("net.prilavex.services.account");
	/**
	 * Static, so initialize on any instance replaces these for all instances.
	 */
	private static DataSource datasrc = null;
	
	private static Sequence seq;

	public static ADO getADO()
	{
		return ado;
	}

	/* ****************************************************************************************************
	EBService interface and instance methods.
	
	<li>parameters "mechanism","auth-server","auth-parameters"
	********************************************************************************************************/
	public static final String PARAMETER_EXCEPTION = "Initial parameter ? is missing.";
		
	/**
	 * Read by initialize, so setInitialParameter must come first; otherwise the null dereference
	 * is caught and becomes EBInitialException.
	 */
	private Properties parameters;

	/**
	 * Also serves as the lock for every hook read and write, and holds at most one hook per class
	 * name.
	 */
	private ArrayList hooklist = new ArrayList();

	/**
	 * Null until initialize succeeds.
	 */
	private Authorization auth;



	public void setInitialParameter(Properties initial_parameters)
	{
		this.parameters = initial_parameters;
	}

	/**
	 * The authorization is built and initialized before the data source and sequence are looked
	 * up. Any failure, including a missing parameter, ends in one EBInitialException, with the
	 * cause only in the log.
	 */
	public void initialize() throws EBInitialException
	{
		// initial parameters
		try
		{

			String mechanism = parameters.getProperty("mechanism");
			if (mechanism == null)
				throw new EBParameterException(PARAMETER_EXCEPTION,"mechanism");

			// The named class needs a public no-argument constructor and must implement
			// Authorization, or the reflective call or the cast fails into the catch below.
			auth = (Authorization) Class.forName(mechanism).newInstance();

			String auth_server = parameters.getProperty("auth-server");
			// Either property may be absent, in which case null is passed on.
			String auth_parameters = parameters.getProperty("auth-parameters");

			auth.initialize(auth_server, auth_parameters);


			// Both services must already be registered with EBObjectLocator under these names.
			datasrc = (DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
			seq = (Sequence)EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
			ado.setDataSource(datasrc);
			ado.setSequence(seq);

		}catch(Exception e)
		{
			log.error("Fail to initialize account service.",e);
			throw new EBInitialException();
		}
		
	}

	/**
	 * Indicate this is a EBService object.
	 */
	public boolean isService()
	{
		return true;
	}

	public String getName()
	{
		return "net.prilavex.services.account";
	}

	public EBString getDisplayName()
	{
		return LangConst.MODULE_NAME;
	}

	/**
	 * Well, this method will not give any runtime information.
	 * ====> throw  UnsupportedOperationException
	 */
	public Properties getRuntimeProperties()
	{
		throw new UnsupportedOperationException();
	}

	public EBObject getEBObject()
	{
		return this;
	}

	/**
	 * Audit the configurable parameters.
	 * ====> throw  UnsupportedOperationException
	 */
	public Properties getProperties()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Get the management URL.
	 * ====> throw  UnsupportedOperationException
	 */
	public String getManagementURL()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Get the installer of this module.
	 * ====> throw  UnsupportedOperationException
	 */
	public EBInstaller getInstaller()
	{
		throw new UnsupportedOperationException();
	}

	public Version getVersion()
	{
		try
		{
			return (Version) Class.forName("net.prilavex.services.account.VersionImpl").newInstance();
		}catch(Exception e)
		{
			// Any failure to load or build VersionImpl gives null, so callers must allow for a
			// null version.
			return null;
		}
	}

	public EBObjectHome getEBObjectHome()
	{
		return this;
	}

	/* ****************************************************************************************************
	Account Hook manager: other modules register hooks here, one per hook class.
	********************************************************************************************************/
	
	public void registerAccountHook(AccountHook hook)
		throws HookDuplicateException
	{
		// The check and the add share one lock, so two threads registering the same class cannot
		// both succeed. Sameness is by class name, so a second instance of an already registered
		// class throws HookDuplicateException with that name.
		synchronized(hooklist)
		{
			for(int i=0;i<hooklist.size();i++)
			{
				AccountHook already_hook = (AccountHook) hooklist.get(i);

				if(already_hook.getClass().getName().compareTo(hook.getClass().getName()) == 0)
					throw new HookDuplicateException(hook.getClass().getName());
			}

			hooklist.add(hook);
		}
	}

	/**
	 * The returned iterator walks a copy of the list taken under the hooklist lock, so a
	 * registration during iteration does not affect it.
	 */
	public Iterator AccountHookIterator()
	{
		synchronized(hooklist)
		{
			return new ArrayList(hooklist).iterator();
		}
	}

	/**
	 * Linear search by exact fully qualified class name; a miss is reported as
	 * AccountNotExistException carrying the class name.
	 */
	public AccountHook getAccountHook(String hook_class)
		throws AccountNotExistException
	{
		synchronized(hooklist)
		{
			for(int i=0;i<hooklist.size();i++)
			{
				AccountHook already_hook = (AccountHook) hooklist.get(i);

				if(already_hook.getClass().getName().compareTo(hook_class) == 0)
					return already_hook;
			}
		}

		throw new AccountNotExistException(hook_class); //not found
	}

	/* ****************************************************************************************************
	Authorization, used by other modules for login authentication.
	********************************************************************************************************/
	public Authorization getAuthorization()
	{
		return auth;
	}

	/**
	 * From here to the end, each method forwards its arguments to the static ado and returns or
	 * throws whatever it does; only getRootAccounts adds a step.
	 */
	public Account getAccountByID(String account_id)
		throws AccountNotExistException
	{
		return ado.getAccountByID(account_id);
	}

	public Account getAccountByPrincipal(EBString pc)
		throws AccountNotExistException
	{
		return ado.getAccountByPrincipal(pc);
	}
	
	public Account getAccountByPricipal2(EBString pc)
		throws AccountNotExistException
	{
		return ado.getAccountByPrincipal2(pc);
	}
	
	public Account[] findAccountsByName(EBString username)
	{
		return ado.findAccountsByName(username);
	}

	public Account[] getRootAccounts()
	{
		// Top-level accounts are the children of ROOTACCOUNT_ID; the typed toArray needs every
		// list element to be an Account.
		return (Account[]) ado.getChildAccounts(ROOTACCOUNT_ID).toArray(new Account[0]);
	}

	public void addAccount(Account account,String parent_id)
		throws AccountDuplicateException
	{

		ado.addAccount(account,parent_id);
	}

	public void addAccountRef(String account_id, String parent_id) 
		throws AccountNotExistException, CircularReferenceException
	{
		ado.addAccountRef(account_id,parent_id);
	}

	public void updateAccount(String account_id,Account account)
		throws AccountNotExistException
	{

		ado.updateAccount(account_id,account);
	}
	
	public void updateAccountPassword(String account_id,String newpass)
		throws AccountNotExistException
	{

		ado.updateAccountPassword(account_id,newpass);
	}
	
	public void removeAccount(String account_id)
		throws AccountNotExistException, AccountNotEmptyException
	{
		ado.removeAccount(account_id);
	}
	
	public void removeAccountRef(String account_id,String parent_id)
		throws AccountNotExistException
	{
		ado.removeAccountRef(account_id,parent_id);
	}

	public boolean accountInAccount(String child_id, String parent_id)
								throws AccountNotExistException, CircularReferenceException
	{
		return ado.accountInAccount(child_id, parent_id);
	}
}
