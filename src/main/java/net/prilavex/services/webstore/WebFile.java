package net.prilavex.services.webstore;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Represents a file in the storage
 */
public class WebFile implements WebStorageObject {

	public final static String EXCEPTION_DESTNOTAVAL = /*$NON-NLS-1$*/"Move destination not available.(?)";
	public final static String EXCEPTION_SAMEEXIST  = /*$NON-NLS-1$*/"Same file exists. src(?)";
	public final static String EXCEPTION_NOPARENT   = /*$NON-NLS-1$*/"Parent directory doesn't exist.(?)";

	public final static String EXCEPTION_CREATESAME = /*$NON-NLS-1$*/"Can not create same file. (?)";
	public final static String EXCEPTION_UNEXPECTED = /*$NON-NLS-1$*/"Unexpected error when create file on ?";

	private final static String seqName = /*$NON-NLS-1$*/"net.prilavex.services.webstore.object";

	// objId
	private int fileId;

	// the directory id this file is in
	private int dirId;

	// name of this file
	private EBString fileName;

	// the person who locked this file
	private String locker;

	// owner
	private String owner;


	// this file exists in the database or not
	private boolean fileExists = false;

	// data accessor
	private static ADOfile adoFile = ADOFactory.getFileInstance();
	/**
	 * Directory checks for move and create destinations go through this accessor. setDataSource
	 * points it and the file accessor at the same source.
	 */
	private static ADOdir adoDir = ADOFactory.getDirInstance();

	// logger
	private Logger log = Logger.getLogger(WebFile.class);

	/**
	 * Private Constructor for internal use. (set all default property as null)
	 */
	private WebFile() {
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////     static  init section   //////////////////////////////////
	private static Sequence seq = null;

	/**
	 * Sets the data source
	 * @param datasrc
	 */
	protected static void setDataSource(DataSource datasrc) {
		adoDir.setDataSource(datasrc);
		adoFile.setDataSource(datasrc);
	}

	/**
	 * Sets the sequence generator
	 * @param seqgen
	 */
	protected static void setSequence(Sequence seqgen) {
		// Until this is called, seq is null and createFile, move and rename throw
		// NullPointerException.
		seq = seqgen;
	}

	/**
	 * Get a WebFile object by given information
	 *
	 * @param fileId
	 * @param dirId
	 * @param fileName
	 * @param locker
	 * @param owner
	 * @param fileExists
	 * @return a WebFile object
	 */
	protected static WebFile getFileObject(
				int fileId,
				int dirId,
				EBString fileName,
				String locker,
				String owner,
				boolean fileExists)
	{
		WebFile instance = new WebFile();
		instance.fileId = fileId;
		instance.dirId = dirId;
		instance.fileName = fileName;
		instance.locker = locker;
		instance.owner = owner;
		instance.fileExists = fileExists;

		return instance;
	}


	////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////// implemetation of interface WebStorageObject ////////////////
	// ------------------- general methods --------------------
	/**
	 * Returns the id of parent directory
	 * @return id of the parent directory
	 */
	public int getDirId() {
		return dirId;
	}


	/**
	 * Returns the id of this object
	 * @return file id
	 */
	public int getID() {
		return fileId;
	}

	/**
	 * Returns the name of this object
	 * @return file name
	 */
	public EBString getName() {
		return fileName;
	}

	/**
	 * Returns the owner of this object
	 * @return owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Get WebFile object by a given fileId
	 *
	 * @param id the id of a file
	 * @return a WebFile object
	 */
	public static Object getObjectByID(int id) throws FileNotExistException {
		return adoFile.getFile(id);
	}

	/**
	 * Move this file to another place.
	 * @param parent the id of the parent directory
	 * @throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	 */
	public void move(int parent)
		throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	{
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		// Only a move into the file's current directory is refused here. Other destinations are
		// checked for existence and for name clashes below.
		if(dirId == parent)
			throw new RepetionReferenceException();
		if(!adoDir.available(parent))
			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_DESTNOTAVAL,
				/*$NON-NLS-1$*/String.valueOf(parent));

		if(adoFile.available(parent, fileName))
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST,
				/*$NON-NLS-1$*/fileName.iso());

		// a temporary copy in the destination is used to detect conflicts
		int destId = Integer.parseInt(seq.getValue(seqName));
		adoFile.copyFile(fileId, destId, parent);
		// The destination is checked again after the temporary copy, since it may have been
		// removed meanwhile. The copy is deleted on every failing path before throwing.
		if(!adoDir.available(parent)) {
			adoFile.deleteFile(destId);
			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_NOPARENT,
				/*$NON-NLS-1$*/String.valueOf(parent));
		}
		if(adoFile.conflictFile(parent, fileName)) {
			adoFile.deleteFile(destId);
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST,
				/*$NON-NLS-1$*/fileName.iso());
		}
		// Only the directory id changes; the file keeps its id, so its versions stay attached.
		adoFile.setDirId(fileId, parent);
		adoFile.deleteFile(destId);
		synchronized(this) {
			dirId = parent;
		}
	}

	/**
	 * Move this file to another place.
	 * @param parent the parent directory
	 * @throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	 */
	public void move(WebDirectory parent)
		throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	{
		move(parent.getID());
	}

	/**
	 * Remove this file
	 * @throws FileNotExistException
	 */
	public void remove() throws FileNotExistException, DirectoryNotEmptyException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		// Versions are deleted before the file row, so no version is left pointing at a removed
		// file id.
		WebFileVersion.deleteAllVersions(fileId);
		adoFile.deleteFile(fileId);
		fileExists = false;
	}

	/**
	 * change the name of this file to a given name
	 * @param newName
	 */
	public void rename(EBString newName) throws FileNotExistException, FileAlreadyExistException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();

		if(adoFile.available(dirId, newName))
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST,
				/*$NON-NLS-1$*/newName.iso());

		int destId = Integer.parseInt(seq.getValue(seqName));
		adoFile.copyFile(fileId, destId, newName, dirId);
		if(adoFile.conflictFile(dirId, newName)) {
			adoFile.deleteFile(destId);
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST,
				/*$NON-NLS-1$*/newName.iso());
		}
		adoFile.setName(fileId, newName);
		adoFile.deleteFile(destId);

		synchronized(this) {
			fileName = newName;
		}
	}

	/**
	 * Get the last modification date of this object
	 * @return the modification date
	 */
	public Date getModifyTime() throws FileNotExistException {
		// A file has no modification time of its own. It comes from the current version, and a
		// missing file throws FileNotExistException.
		return getCurrentVersion().getModifyTime();
	}

	/**
	 * Set the date of modification
	 * @param modifyTime the new modification date
	 * @throws FileNotExistException
	 */
	public void setModifyTime(Date modifyTime) throws FileNotExistException {
		getCurrentVersion().setModifyTime(modifyTime);
	}

	/**
	 * Returns the properties of this file
	 * @return Properties
	 * @throws FileNotExistException
	 */
	public Properties getProperties() throws FileNotExistException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		return getCurrentVersion().getProperties();
	}

	/**
	 * Sets the properteis of this file
	 * @param props
	 * @throws FileNotExistException
	 */
	public void setProperties(Properties props) throws FileNotExistException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		getCurrentVersion().setProperties(props);
	}

	/**
	 * Add a version to this file.
	 * @param stream a input stream with the content of the version
	 * @param ver version number of this version
	 * @return a WebFileVersion object
	 * @throws FileNotExistException
	 */
	public WebFileVersion addVersion(InputStream stream, int ver) throws FileNotExistException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		if(!adoFile.available(fileId))
			throw new FileNotExistException();

		WebFileVersion verObj = WebFileVersion.addVersion(fileId, ver, stream);
		// If the file was removed while the version was being added, the new version is removed
		// again rather than left orphaned.
		if(!adoFile.available(fileId)) {
			verObj.remove();
			throw new FileNotExistException();
		}
		return verObj;
	}

	/**
	 * Returns the current version of this file
	 * @return a WebFileVersion object of the current version
	 */
	public WebFileVersion getCurrentVersion() throws FileNotExistException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		return WebFileVersion.getCurrentVersion(fileId);
	}

	/**
	 * Returns all versions of this file
	 * @return WebFileVersion[] objects representing all versions of this file
	 */
	public WebFileVersion[] getAllVersions() throws FileNotExistException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		return WebFileVersion.getAllVersions(fileId);
	}

	/**
	 * Locks this file
	 * @param locker the lock owner
	 * @throws FileNotExistException, FileAlreadyLockedException
	 */
	public void lock(String locker) throws FileNotExistException, FileAlreadyLockedException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		// The lock state is re-read from the store first, so a lock set through another object is
		// seen.
		sync();
		if(this.locker != null)
			throw new FileAlreadyLockedException();
		this.locker = locker;
		adoFile.setLocker(fileId, locker);
	}

	/**
	 * Returns the owner of the lock the is locked on this file
	 * @return owner of the lock; null if there is no lock exists
	 */
	public String getLocker() throws FileNotExistException {
		// No existence check is made here; sync reads the row by fileId directly.
		sync();
		return locker;
	}

	/**
	 * Unlocks the file
	 * @throws FileNotExistException, FileNotLockedException
	 */
	public void unlock() throws FileNotExistException, FileNotLockedException {
		if(!fileExists || !adoFile.available(fileId))
			throw new FileNotExistException();
		// Any holder can release the lock; the stored locker is not compared with a caller.
		sync();
		if(this.locker == null)
			throw new FileNotLockedException();
		this.locker = null;
		adoFile.setLocker(fileId, null);
	}

	// static methods
	// -----------------------creator-----------------------------------
	/**
	 * create a file on the storage
	 * @param dirId
	 * @param name
	 * @param owner
	 * @return the new WebFile object
	 * @throws FileAlreadyExistException, FileNotExistException
	 */
	public static WebFile createFile(int dirId, EBString name, String owner)
								throws FileAlreadyExistException, FileNotExistException {
		// The id is drawn before the duplicate-name check, so a rejected name still consumes a
		// sequence value.
		int fileId = Integer.parseInt(seq.getValue(seqName));
		WebFile webFile = getFileObject(fileId, dirId, name, null, owner, true);

		if(adoFile.available(dirId, name))
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_CREATESAME,
				/*$NON-NLS-1$*/name.iso());
		try {
			adoFile.newFile(fileId, dirId, name, null, owner);
		}
		catch(FileNotExistException ex) {
			// A FileNotExistException from the insert is reported as FileAlreadyExistException
			// with EXCEPTION_UNEXPECTED and the directory id.
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_UNEXPECTED,
				/*$NON-NLS-1$*/String.valueOf(dirId));
		}

		// If the directory vanished after the insert, the new file is removed. Failures of that
		// cleanup are ignored, so the caller always sees EXCEPTION_NOPARENT.
		if(!adoDir.available(dirId)) {
			try {
				webFile.remove();
			}
			catch(FileNotExistException ignore) {}
			catch(DirectoryNotEmptyException ignore2) {}

			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_NOPARENT,
				/*$NON-NLS-1$*/String.valueOf(dirId));
		}

		return webFile;
	}

	/**
	 * Sync with the data source.
	 */
	private void sync() throws FileNotExistException {
		// Only dirId, fileName and locker are refreshed; owner and fileExists keep their cached
		// values.
		WebFile webFile = adoFile.getFile(fileId);
		synchronized(this) {
			dirId = webFile.dirId;
			fileName = webFile.fileName;
			locker = webFile.locker;
		}
	}


	/**
	 * Returns the WebFile objects that match the query
	 * The returned object only contains file infomation, not
	 * data content!
	 * @param filter the search filter
	 * @return the WebFile objects
	 */
	public static List searchFiles(EBString filter) {
		return adoFile.searchFiles(filter);
	}
}
