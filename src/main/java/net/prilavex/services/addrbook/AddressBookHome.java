/*
 * Registers the address book as a service and wires its storage. The ADO instance is created when
 * the class loads, and initialize gives it a data source and shares it with AddressBook and
 * ContactEntry, whose methods need it. Each getEBObject call returns a new AddressBook, so the
 * owner set on one book does not affect another.
 */
package net.prilavex.services.addrbook;

import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class AddressBookHome implements EBObjectHome
{
	private Logger log = Logger.getLogger(AddressBookHome.class);
	private static ADO ado = (ADO)ADOFactory.getInstance("net.prilavex.services.addrbook");
	private static boolean debug = false;
	private static DataSource datasrc = null;
	public static void setDataSource(DataSource ds){datasrc = ds;}
	/**
	 * Shared id generator; AddressBook draws address and entry ids from it.
	 */
	static Sequence seq;
	public static void setSequence(Sequence sequence)
	{
		seq = sequence;
	}
	public static void setDebug(boolean enabledg){debug = enabledg;}
	public void setInitialParameter(Properties initial_parameters)
	{
		this.initial_parameter = initial_parameters;
	}
	private Properties initial_parameter;
	public void initialize() throws EBInitialException
	{
		// In debug mode the data source and sequence are not looked up, so setDataSource and
		// setSequence must be called before initialize.
		if(debug == false)
		{
			datasrc = (DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
			AddressBookHome.seq = (Sequence)EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
		}
		ado.setDataSource(datasrc);
		AddressBook.setADO(ado);
		ContactEntry.setADO(ado);
	}
	public boolean isService(){return true;}
	public String getName(){return "net.prilavex.services.addrbook";}
	public Properties getProperties(){throw new UnsupportedOperationException();}
	public Properties getRuntimeProperties(){throw new UnsupportedOperationException();}
	public EBObject getEBObject(){return new AddressBook(this);}
	public String getManagementURL(){throw new UnsupportedOperationException();}
	public EBInstaller getInstaller(){throw new UnsupportedOperationException();}
	public Version getVersion()
	{
		try
		{
			// The version class is loaded by name, and any failure yields null.
			return (Version)Class.forName("net.prilavex.services.addrbook.VersionImpl").newInstance();
		}
		catch (Exception e)
		{
			return null;
		}
	}
	public EBString getDisplayName()
	{
		return LangConst.MODULE_NAME;
	}
}
