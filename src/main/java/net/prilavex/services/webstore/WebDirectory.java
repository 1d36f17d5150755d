package net.prilavex.services.webstore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.NameFilter;

/**
 * Represents a directory in the web storeage
 */
public class WebDirectory implements WebStorageObject {
	public final static String EXCEPTION_DESTNOTAVAL = /*$NON-NLS-1$*/"Destination not available.";
	public final static String EXCEPTION_SAMEEXIST  = /*$NON-NLS-1$*/"Same file exists.";
	public final static String EXCEPTION_NOPARENT   = /*$NON-NLS-1$*/"Parent directory doesn't exist.";
	public final static String EXCEPTION_HASDIR     = /*$NON-NLS-1$*/"Directory has subdirectories.";
	public final static String EXCEPTION_HASFILE    = /*$NON-NLS-1$*/"Directory has files.";
	public final static String EXCEPTION_PROPFAIL   = /*$NON-NLS-1$*/"Fail to load properties of file.";
	public final static String EXCEPTION_STRINGPROP = /*$NON-NLS-1$*/"Only support String properties.";


	/**
	 * WebFile uses the same sequence name, so directory ids and file ids are drawn from one
	 * sequence whenever both classes are given the same Sequence.
	 */
	private final static String seqName = /*$NON-NLS-1$*/"net.prilavex.services.webstore.object";

	// objId
	private int dirId;

	// the parent directory id
	private int parentId;

	// name of this directory
	private EBString dirName;

	// last modification date of this directory
	private Date modifyTime;

	// properties
	private String props;

	// locker
	private String locker;

	// owner
	private String owner;

	// this directory exists in the database or not
	private boolean dirExists = false;

	// data accessor
	private static ADOdir adoDir = ADOFactory.getDirInstance();

	// logger
	private Logger log = Logger.getLogger(WebDirectory.class);


	/**
	 * Private Constructor for internal use. (set all default property as null)
	 */
	private WebDirectory() {
	}


	////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////     static  init section   //////////////////////////////////
	private static Sequence seq = null;

	/**
	 * Sets the data source
	 * @param datasrc
	 */
	protected static void setDataSource(DataSource datasrc) {
		// The accessor is static, so this data source applies to every WebDirectory instance at
		// once.
		adoDir.setDataSource(datasrc);
	}

	/**
	 * Sets the sequence generator
	 * @param seqgen
	 */
	protected static void setSequence(Sequence seqgen) {
		// Until this is called, seq is null and every method that draws a new id throws
		// NullPointerException.
		seq = seqgen;
	}

	/**
	 * Get a WebDirectory object by given information
	 * @param dirId
	 * @param parentId
	 * @param dirName
	 * @param modifyTime
	 * @param props
	 * @param owner
	 * @param dirExists
	 * @return a WebDirectory object
	 */
	protected static WebDirectory getDirObject(
				int dirId,
				int parentId,
				EBString dirName,
				Date modifyTime,
				String props,
				String owner,
				boolean dirExists)
	{
		// The object is built only from the arguments; nothing is read from or written to the
		// store. Pass dirExists as true only for a row known to exist, because every instance
		// method checks it first.
		WebDirectory instance = new WebDirectory();
		instance.dirId = dirId;
		instance.parentId = parentId;
		instance.dirName = dirName;
		instance.modifyTime = modifyTime;
		instance.props = props;
		instance.owner = owner;
		instance.dirExists = dirExists;

		return instance;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////// implemetation of interface WebStorageObject ////////////////
	// ------------------- general methods --------------------

	/**
	 * Returns the id of parent directory
	 * @return id of the parent directory
	 */
	public int getParentId() {
		return parentId;
	}

	/**
	 * Returns the id of this object
	 * @return directory id
	 */
	public int getID() {
		return dirId;
	}

	/**
	 * Returns the name of this object
	 * @return directory name
	 */
	public EBString getName() {
		return dirName;
	}

	/**
	 * Returns the owner of this object
	 * @return owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Get WebDirectory object by a given dirId
	 * @param id the id of a directory
	 * @return a WebDirectory object
	 */
	public static Object getObjectByID(int id) throws FileNotExistException {
		return adoDir.getDirectory(id);
	}

	/**
	 * Move this directory to another place.
	 * @param parent the id of the parent directory
	 * @throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	 */
	public void move(int parent)
		throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	{
		// The in-memory flag and the stored row must both say the directory exists. A stale object
		// whose row was deleted elsewhere is rejected here.
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();
		// Moving a directory into itself, or into the parent it already has, is refused before any
		// store work is done.
		if(dirId == parent || parentId == parent)
			throw new RepetionReferenceException();
		if(!adoDir.available(parent))
			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_DESTNOTAVAL);
		// A destination inside this directory's own subtree is refused as well.
		for(int p = parent; p != 0; p = adoDir.getDirectory(p).getParentId()) {
			if(p == dirId)
				throw new RepetionReferenceException();
		}

		// The cheap name check runs before any copy is made, so the common clash never creates a
		// temporary row.
		if(adoDir.available(parent, dirName))
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST);

		// a temporary copy in the destination is used to detect conflicts
		int destId = Integer.parseInt(seq.getValue(seqName));
		// The temporary copy gets a fresh id, so it cannot collide with this directory's own row.
		adoDir.copyDir(dirId, destId, parent);
		// The destination is checked again after the copy, because it may have been removed since
		// the check above. On this path and on the conflict path below, the temporary copy is
		// removed before throwing.
		if(!adoDir.available(parent)) {
			adoDir.removeDir(destId);
			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_NOPARENT);
		}
		if(adoDir.conflictDir(parent, dirName)) {
			adoDir.removeDir(destId);
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST);
		}
		// The real move happens only after both rechecks pass. The temporary copy is removed
		// afterwards.
		adoDir.moveDir(dirId, parent);
		adoDir.removeDir(destId);

		// The cached parent is updated only once the store has changed. If any step above throws,
		// the object keeps its old parent.
		synchronized(this) {
			parentId = parent;
		}
	}

	/**
	 * Move this directory to another place.
	 * @param dest the parent directory
	 * @throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	 */
	public void move(WebDirectory dest)
		throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException
	{
		move(dest.getID());
	}

	/**
	 * Remove this directory
	 * @throws FileNotExistException
	 */
	public void remove() throws FileNotExistException, DirectoryNotEmptyException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		// Only empty directories can be removed. Subdirectories are checked before files, so a
		// directory holding both reports EXCEPTION_HASDIR.
		if(adoDir.hasSubDir(dirId))
			throw new DirectoryNotEmptyException(EXCEPTION_HASDIR);
		if(adoDir.hasFiles(dirId))
			throw new DirectoryNotEmptyException(EXCEPTION_HASFILE);
		adoDir.removeDir(dirId);
		// dirId and parentId are kept, but name, time and properties become null. Every later
		// existence check on this object fails because dirExists is false.
		synchronized(this) {
			dirExists = false;

			// make the object content meaningless
			dirName = null;
			modifyTime = null;
			props = null;
		}
	}

	/**
	 * change the name of this directory to a given name
	 * @param newName
	 */
	public void rename(EBString newName) throws FileNotExistException, FileAlreadyExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		// The name check is against siblings under the current parent, using the same
		// copy-then-check sequence as move.
		if(adoDir.available(parentId, newName))
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST);

		int destId = Integer.parseInt(seq.getValue(seqName));
		adoDir.copyDir(dirId, destId, newName, parentId);
		if(adoDir.conflictDir(parentId, newName)) {
			adoDir.removeDir(destId);
			throw new FileAlreadyExistException(
				/*$NON-NLS-1$*/EXCEPTION_SAMEEXIST);
		}
		// The new name is stored only after the conflict check passes. The temporary copy is then
		// removed.
		adoDir.setName(dirId, newName);
		adoDir.removeDir(destId);

		synchronized(this) {
			dirName = newName;
		}
	}

	/**
	 * Get the last modification date of this object
	 * @return the modification date
	 */
	public Date getModifyTime() {
		return modifyTime;
	}

	/**
	 * Set the date of modification
	 * @param modifyTime the new modification date
	 * @throws FileNotExistException
	 */
	public void setModifyTime(Date modifyTime) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();
		// The stored value is written and then re-read by sync, so the cached fields end up as the
		// store holds them. This includes the parent id, name and properties, not just the time.
		this.modifyTime = modifyTime;
		adoDir.setModifyTime(dirId, modifyTime);
		sync();
	}

	/**
	 * Returns the properties of this directory
	 * @return Properties
	 * @throws FileNotExistException
	 */
	public Properties getProperties() throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();
		// Refreshes props from the store first, so properties written through another object are
		// seen.
		sync();

		Properties newProps = new Properties();
		// The store may hold null props, for example a directory created without properties;
		// empty properties are then returned. Load failures are reported as
		// FileNotExistException with EXCEPTION_PROPFAIL.
		if(props == null)
			return newProps;
		ByteArrayInputStream in = new ByteArrayInputStream(props.getBytes());
		try {
			newProps.load(in);
		}
		catch(IOException ex) {
			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_PROPFAIL);
		}

		return newProps;
	}

	/**
	 * Returns the properties of this directory in String format
	 * @return the properties of this directory, format as a String
	 */
	public String getPropertiesStr() throws FileNotExistException {
		// Returns the cached text without an existence check or a sync, so it can be stale or
		// null.
		return props;
	}

	/**
	 * Sets the properteis of this file
	 * @param props
	 * @throws FileNotExistException
	 */
	public void setProperties(Properties props) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Properties.store casts keys and values to String. Any non-String entry raises
			// ClassCastException, which is reported as EXCEPTION_STRINGPROP.
			props.store(out, null);
		}
		catch(ClassCastException ex) {
			log.warn(ex);
			throw new FileNotExistException(
				/*$NON-NLS-1$*/EXCEPTION_STRINGPROP);
		}
		catch(IOException ex2) {
			log.warn(ex2);
			throw new FileNotExistException(ex2.getMessage());
		}
		// The stored form is the text written by store, including its timestamp comment line.
		// getProperties loads it back with Properties.load.
		this.props = out.toString();
		adoDir.setProperties(dirId, this.props);
		sync();
	}

	// ---------------- specified methods for dir --------------------
	/**
	 * Returns a subdirectory of this directory with a given name
	 * @param name the name of the subdirectory
	 * @return the subdirectory;
	 * null when there is not such subdirectory
	 */
	public WebDirectory getSubDirectory(EBString name) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		return adoDir.getDirectory(dirId, name);
	}

	/**
	 * search sub directories
	 * @param filter the filter of the search
	 * @return a set of subdirectories; null(possibly) when there is not any dir
	 */
	public WebDirectory[] getSubDirectorys(NameFilter filter) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		return adoDir.getDirs(dirId, filter);
	}

	/**
	 * Creates a new subdirectory in this directory if there has not any directory
	 * in this parent object with the same name
	 * @param name the name of sub-directory
	 * @param owner the owner of the new directory
	 * @return a WebDirectory object for the subdirectory created.
	 * @throws DirectoryAlreadyExistException() if there is already exists a directory with a same name
	 */
	public WebDirectory createSubDirectory(EBString name, String owner)
			throws FileNotExistException, DirectoryAlreadyExistException
	{
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		// A name already in use under this directory is refused before any id is drawn.
		if(adoDir.available(dirId, name))
			throw new DirectoryAlreadyExistException();

		int subid = Integer.parseInt(seq.getValue(seqName));
		int parentId = this.dirId;
		Date modifyTime = new Date();
		// The new object starts with dirExists false, so it cannot be used until the row is
		// written and this parent is confirmed to still exist.
		WebDirectory subDir = getDirObject(subid, parentId, name, modifyTime, null, owner, false);
		adoDir.newDir(subid, parentId, name, modifyTime, null, owner);
		// If this directory was removed while the child row was being inserted, the orphan row is
		// deleted. This object is then marked as no longer existing.
		if(!adoDir.available(dirId)) {
			adoDir.removeDir(subid);
			dirExists = false;
			throw new FileNotExistException();
		}
		subDir.dirExists = true;

		// Refreshes this directory's cached fields from the store after the insert.
		sync();
		return subDir;
	}

	/**
	 * Creates a new directory with parent id as 0 (reserved to mark as root)
	 * @param owner
	 * @return the id of the new root directory
	 */
	protected static int createRootDirectory(String owner) throws FileNotExistException {
		int id = Integer.parseInt(seq.getValue(seqName));
		// Parent id 0 marks a root. The name is always "root", and owner is the only variable
		// part.
		int parentId = 0;
		EBString name = new EBString("root");
		Date modifyTime = new Date();
		WebDirectory webDir = getDirObject(id, parentId, name, modifyTime, null, owner, false);
		adoDir.newDir(id, parentId, name, modifyTime, null, owner);
		webDir.dirExists = true;
		return id;
	}

	/**
	 * Get the file information of this directory with a given name
	 * @param name the name of a file
	 * @return the file information in this directory; null if not found
	 */
	public WebFile getFile(EBString name) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		return adoDir.getFile(dirId, name);
	}

	/**
	 * Returns a set of WebFile objects that are stored in this directory
	 * @param filter the name filter of files
	 * @return a set of files, the file object only contains the properties of files,
	 * not including the real data content. null if there is no files
	 */
	public WebFile[] getFiles(NameFilter filter) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		return adoDir.getFiles(dirId, filter);
	}


	/**
	 * Returns a set of WebFile objects that match a given name
	 * @param name the name to search for
	 * @return a set of files, the file object only contains the properties of files,
	 * not including the real data content. null if there is no files
	 */
	public static WebFile[] searchFiles(EBString name) throws FileNotExistException
	{
		return adoDir.searchFiles(name);
	}


	/**
	 * Create a new file by a given name. The size of the new file is zero.
	 * @param name the name of the file
	 * @param owner the owner of the object
	 * @return The object of the new file
	 */
	public WebFile createFile(EBString name, String owner)
		throws FileAlreadyExistException, FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();
		return WebFile.createFile(dirId, name, owner);
	}

	/**
	 * copy current directory to a new place
	 * @param parent the id of the parent directory
	 */
	public void copyDir(int parent) throws FileNotExistException {
		if(!dirExists || !adoDir.available(dirId))
			throw new FileNotExistException();

		int destId = Integer.parseInt(seq.getValue(seqName));
		// The copy gets a new id under the given parent. No existence or name check is made on the
		// destination here.
		adoDir.copyDir(dirId, destId, parent);
	}

	/**
	 * Sync with the data source.
	 */
	private void sync() throws FileNotExistException {
		// owner and locker are not refreshed. dirExists is set to true because the row was just
		// read successfully.
		WebDirectory tmp = adoDir.getDirectory(dirId);
		synchronized(this) {
			parentId = tmp.parentId;
			dirName = tmp.dirName;
			modifyTime = tmp.modifyTime;
			props = tmp.props;
			dirExists = true;
		}
	}
}
