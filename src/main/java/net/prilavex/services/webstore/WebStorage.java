package net.prilavex.services.webstore;

import java.util.Properties;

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

/**
 * @see net.prilavex.services.webstore.LangConst
 **/

public class WebStorage implements EBObjectHome, EBObject {

	private Logger log = Logger.getLogger(WebStorage.class);

	/**
	 * Static, so every WebStorage instance shares one data source and one sequence.
	 */
	private static ADO ado = ADOFactory.getInstance();

	private static boolean debug = false;
	private static DataSource datasrc = null;
	private static Sequence seq;

	/**
	 * Sequence key that supplies ids for new root (vfs) entries.
	 */
	private static final String seqName = "net.prilavex.services.webstore.vfs";

	public static void setDataSource(DataSource src) {
		datasrc = src;
	}

	public static void setSequence(Sequence src) {
		seq = src;
	}

	public static void setDebug(boolean flag) {
		debug = flag;
	}

	/**
	* Gets the root directory of the web storage.
	* If the web storage is not installed yet, <code>WebStorageNotExistException</code> is thrown.
	* @param packageName the package name of this root directory, which is used as the perfix of the full name.
	* @return object of the web storage's root directory
	* @throws WebStorageNotExistException
	**/
	public WebDirectory getRoot(String packageName) throws WebStorageNotExistException {
		// Throws WebStorageNotExistException when no root is registered under packageName.
		return ado.getRoot(packageName);
	}

	/**
	* Creates the a new root of the web storage.
	* If the root already exists, <code>WebStorageAlreadyExistException</code> is thrown.
	* @param packageName the package name of this root directory, which is used as the perfix of the full name.
	* @param owner the login name of the root direcotry's owner
	* @throws WebStorageAlreadyExistException
	**/
	public void createRoot(String packageName, String owner) throws WebStorageAlreadyExistException {
		if (ado.available(packageName)) throw new WebStorageAlreadyExistException();
		// The vfs id is taken before the root directory is created, so a failure after this point
		// still uses up a sequence value.
		int vfsId = Integer.parseInt(seq.getValue(seqName));
		int dirId = 0;
		try {
			dirId = WebDirectory.createRootDirectory(owner);
		} catch (FileNotExistException ex) {
			// A failure to create the root directory is reported as
			// WebStorageAlreadyExistException, carrying the original message.
			throw new WebStorageAlreadyExistException(ex.getMessage());
		}
		ado.newVfs(vfsId, packageName, dirId);
	}

	/**
	* Removes the root of the web storage.
	* @param packageName the package name of this root directory, which is used as the perfix of the full name.
	* @throws WebStorageNotExistException if the package is not available
	* @throws DirectoryNotEmptyException if this root directory not empty
	**/
	public void removeRoot(String packageName) throws WebStorageNotExistException, DirectoryNotEmptyException {
		ado.removeVfs(packageName);
	}

	/**
	* Accepts the initial parameters of this service; they are not used.
	* @param initial_parameters a set of initial parameters
	*/
	public void setInitialParameter(Properties initial_parameters) {
	}

	/**
	* Initialize this service.
	* Looks up the data source and sequence services unless debug mode is set,
	* and passes them to the storage classes.
	* @see #setInitialParameter(java.util.Properties)
	**/
	public void initialize() throws EBInitialException {
		// In debug mode the lookups are skipped, so setDataSource and setSequence must be called
		// before initialize.
		if (!debug) {
			datasrc = (DataSource) EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
			seq = (Sequence) EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
		}
		// Every storage class gets the same data source and sequence before first use.
		ado.setDataSource(datasrc);
		WebDirectory.setDataSource(datasrc);
		WebFile.setDataSource(datasrc);
		WebFileVersion.setDataSource(datasrc);
		// An unset system property yields the base directory "null/data/webstore/".
		WebFileVersion.setBaseDir(System.getProperty("net.prilavex.global.home"));
		WebFileVersion.setTmpDir(System.getProperty("net.prilavex.global.tmp"));
		WebDirectory.setSequence(seq);
		WebFile.setSequence(seq);
		WebFileVersion.setSequence(seq);
	}



	/* **************************************************
	 * Implement for EBObject and EBObjectHome Interface
	 * **************************************************
	 */

	public boolean isService() {
		return true;
	}

	public String getName() {
		return "net.prilavex.services.webstore";
	}

	public EBString getDisplayName() {
		return LangConst.MODULE_NAME;
	}

	public Properties getProperties() {
		throw new UnsupportedOperationException();
	}

	public Properties getRuntimeProperties() {
		throw new UnsupportedOperationException();
	}

	public EBObject getEBObject() {
		return this;
	}

	public String getManagementURL() {
		throw new UnsupportedOperationException();
	}

	public EBInstaller getInstaller() {
		throw new UnsupportedOperationException();
	}

	public Version getVersion() {
		try {
			// Returns null if VersionImpl cannot be loaded or instantiated.
			return (net.prilavex.Version) Class.forName("net.prilavex.services.webstore.VersionImpl").newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public EBObjectHome getEBObjectHome() {
		return this;
	}

}
