package net.prilavex.services.datasrc;

import java.io.File;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBServiceException;
import net.prilavex.Version;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.XMLUtil;
import net.prilavex.util.pool.ObjectPool;
import net.prilavex.util.pool.jdbc.JDBCConnectionFactory;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The implementation of data source service provider.
 */
public class DataSourceImpl
  implements
	EBObjectHome, EBObject, DataSource
{
	/**
	 * Connection pool table.
	 */
	private Hashtable poolTable = new Hashtable ();

	/**
	 * Logger.
	 */
	private Logger log = Logger.getLogger (DataSource.class);

	/**
	 * Initial parameters are not used by this service.
	 */
	public void setInitialParameter (Properties initial_parameters)
	{
	}

	/**
	 * Initializing.
	 */
	public void initialize ()
	  throws
		EBInitialException
	{
		// Any failure here, including a missing file, a parse error, an unknown driver or a
		// non-numeric size, is logged and rethrown as EBInitialException. Pools already built for
		// earlier services stay in the table.
		try
		{
			// This resolves to <net.prilavex.global.home>/conf/datasrc.xml. If the property is
			// unset, the parent is null and the path is relative to the working directory.
			File config_file = new File (
				System.getProperty ("net.prilavex.global.home"),
				new File ("conf", "datasrc.xml").getPath ());

			DOMParser config_dom = new DOMParser ();
			// The parser does not fetch the external DTD, so a DOCTYPE pointing at an unreachable
			// DTD does not stop parsing.
			config_dom.setFeature (
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
			config_dom.parse (config_file.getPath ());

			Document config_root = config_dom.getDocument ();
			Element datasource_node = XMLUtil.getChildByName (
				config_root, "datasource");

			Element[] service_nodes = XMLUtil.getChildrenByName (
				datasource_node, "service");
			for (int i=0; i<service_nodes.length; i++)
			{
				String name = XMLUtil.getChildText (service_nodes[i], "name");
				String driver = XMLUtil.getChildText (service_nodes[i], "driver");
				String jdbc_url = XMLUtil.getChildText (service_nodes[i], "jdbc-url");
				String username = XMLUtil.getChildText (service_nodes[i], "username");
				String password = XMLUtil.getChildText (service_nodes[i], "password");
				String min_size = XMLUtil.getChildText (service_nodes[i], "min-size");
				String max_size = XMLUtil.getChildText (service_nodes[i], "max-size");
				String verbose_trace = XMLUtil.getChildText (
					service_nodes[i], "verbose-trace");

				// Loading the driver class lets it register itself with DriverManager before the
				// factory connects.
				Class.forName (driver);

				JDBCConnectionFactory fac = new JDBCConnectionFactory ();
				fac.setConnectURL (jdbc_url);
				fac.setUser (username);
				fac.setPassword (password);

				ObjectPool pool = new ObjectPool (fac, name);

				// An empty value keeps the pool's own size default. Text that is not a number
				// throws NumberFormatException and fails the whole initialization.
				if (min_size.length () != 0)
				{
					pool.setMinSize (Integer.parseInt (min_size));
				}

				if (max_size.length () != 0)
				{
					pool.setMaxSize (Integer.parseInt (max_size));
				}

				// Only the exact, case-sensitive text "true" turns tracing on, so "TRUE" or "
				// true" leaves it off.
				pool.verboseTrace = (verbose_trace.compareTo ("true") == 0);

				pool.initialize ();
				// A later service with the same name replaces the earlier entry in the table.
				poolTable.put (name, pool);
			}
		}
		catch (Exception e)
		{
			log.error ("Fail to initialize datasource service.", e);
			throw new EBInitialException ();
		}
	}

	/**
	 * This object is a service.
	 */
	public boolean isService ()
	{
		return true;
	}

	/**
	 * Get QName.
	 */
	public String getName ()
	{
		return "net.prilavex.services.datasrc";
	}

	/**
	 * Return display name.
	 */
	public EBString getDisplayName ()
	{
		return LangConst.MODULE_NAME;
	}

	/**
	 * Get EBObject's properties.
	 */
	public Properties getProperties ()
	{
		throw new UnsupportedOperationException ();
	}

	/**
	 * This function returns an EBObject's runtime properties.
	 */
	public Properties getRuntimeProperties ()
	{
		throw new UnsupportedOperationException ();
	}

	/**
	 * Get EBObject instance.
	 */
	public EBObject getEBObject ()
	{
		return this;
	}

	/**
	 * This function is used to get the URL of EBObject's manager.
	 */
	public String getManagementURL ()
	{
		throw new UnsupportedOperationException ();
	}

	/**
	 * Get EBObjectInstaller.
	 */
	public EBInstaller getInstaller ()
	{
		throw new UnsupportedOperationException ();
	}

	/**
	 * Get version information.
	 */
	public Version getVersion ()
	{
		try
		{
			Class version_impl = Class.forName (
				"net.prilavex.services.datasrc.VersionImpl");
			return (Version) version_impl.newInstance ();
		}
		catch (Exception e)
		{
			// Returns null when VersionImpl cannot be loaded or instantiated.
			return null;
		}
	}

	/**
	 * Get EBObjectHome instance.
	 */
	public EBObjectHome getEBObjectHome ()
	{
		return this;
	}

	/**
	 * Checkout a JDBC connection from default pool.
	 */
	public Connection getConnection ()
	  throws
		EBServiceException
	{
		// The no-argument calls need a service named "default" in datasrc.xml.
		return getConnection ("default");
	}

	/**
	 * Checkout a JDBC connection from pool with specific name.
	 *
	 * @param pool_name The name of the connection pool from which a checkout 
	 * connection is desired.
	 */
	public Connection getConnection (String pool_name)
	  throws
	  	EBServiceException
	{
		// A null pool_name makes Hashtable.get throw NullPointerException instead of
		// EBServiceException.
		ObjectPool pool = (ObjectPool) poolTable.get (pool_name);
		if (pool == null)
		{
			throw new EBServiceException ("Pool with the name of '"+pool_name+"' doesn't exist.");
		}

		return (Connection) pool.getObject ();
	}

	/**
	 * Get default JDBC connection pool.
	 */
	public ObjectPool getObjectPool ()
	  throws
		EBServiceException
	{
		return getObjectPool ("default");
	}

	/**
	 * Get JDBC connection pool with specific name.
	 *
	 * @param pool_name The name of the connection pool from which a checkout 
	 * connection is desired.
	 */
	public ObjectPool getObjectPool (String pool_name)
	  throws
	  	EBServiceException
	{
		ObjectPool pool = (ObjectPool) poolTable.get (pool_name);
		if (pool == null)
		{
			throw new EBServiceException ("Pool with the name of '"+pool_name+"' doesn't exist.");
		}

		return pool;
	}
}
