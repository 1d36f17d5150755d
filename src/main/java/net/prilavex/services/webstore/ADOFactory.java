/*
 * Service locator for the four storage interfaces. Each getter builds its instance by reflection
 * on the first call, keeps it in a static field and returns that same object afterwards. The
 * instances come back without a data source, because nothing here calls setDataSource.
 */
package net.prilavex.services.webstore;

import net.prilavex.EBFatalError;
import net.prilavex.util.Logger;

/**
 * Lazily creates one shared instance of each storage interface. The concrete class name comes from
 * the net.prilavex.global.ado system property plus a fixed suffix.
 */
class ADOFactory {
	/**
	 * Each field stays null until its getter first succeeds.
	 */
	private static ADO ado;
	private static ADOdir adoDir;
	private static ADOfile adoFile;
	private static ADOversion adoVersion;
	private static Logger log = Logger.getLogger(ADOFactory.class);

	public static ADO getInstance() {
		if (ado == null)
		{
			try
			{
	   			String adotype = System.getProperty("net.prilavex.global.ado");
	   			// With the property set to MySQL, this loads
	   			// net.prilavex.services.webstore.MySQLADO. The class needs a public no-argument
	   			// constructor.
	   			ado = (ADO)Class.forName("net.prilavex.services.webstore." + adotype + "ADO").newInstance();
			}catch(Exception e)
			{
				// On failure the field stays null, so the next call tries the lookup again. The
				// error reaches the caller as EBFatalError.
				log.error("Can't create ado instance.", e);
				throw new EBFatalError(e);
			}
		}
		return ado;
	}
	public static ADOdir getDirInstance() {
		if (adoDir == null)
		{
			try
			{
	   			String adotype = System.getProperty("net.prilavex.global.ado");
	   			// Same scheme with the suffix ADOdir, so MySQL gives
	   			// net.prilavex.services.webstore.MySQLADOdir. The file and version getters use
	   			// ADOfile and ADOversion.
	   			adoDir = (ADOdir)Class.forName("net.prilavex.services.webstore." + adotype + "ADOdir").newInstance();
			}catch(Exception e)
			{
				log.error("Can't create ado instance.", e);
				throw new EBFatalError(e);
			}
		}
		return adoDir;
	}
	public static ADOfile getFileInstance() {
		if (adoFile == null)
		{
			try
			{
	   			String adotype = System.getProperty("net.prilavex.global.ado");
	   			adoFile = (ADOfile)Class.forName("net.prilavex.services.webstore." + adotype + "ADOfile").newInstance();
			}catch(Exception e)
			{
				log.error("Can't create ado instance.", e);
				throw new EBFatalError(e);
			}
		}
		return adoFile;
	}
	public static ADOversion getVersionInstance() {
		if (adoVersion == null)
		{
			try
			{
	   			String adotype = System.getProperty("net.prilavex.global.ado");
	   			adoVersion = (ADOversion)Class.forName("net.prilavex.services.webstore." + adotype + "ADOversion").newInstance();
			}catch(Exception e)
			{
				log.error("Can't create ado instance.", e);
				throw new EBFatalError(e);
			}
		}
		return adoVersion;
	}
}
