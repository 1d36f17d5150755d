package net.prilavex.services.webstore;

import java.util.List;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

/**
 * File records keyed by integer file id. In newFile, parent and the second argument of setDirId
 * are the containing directory's id.
 */
public interface ADOfile {
	public List searchFiles(EBString name);
	public WebFile getFile(int did) throws FileNotExistException;
	public void deleteFile(int did) throws FileNotExistException;
	public void newFile(int did, int parent, EBString unicodeName, String lockOwner, String registrar) throws FileNotExistException;
	/**
	 * As with newFile, the caller chooses the id of the new file.
	 */
	public void copyFile(int old, int tdId, int newFileId) throws FileNotExistException;
	public void copyFile(int old, int tdId, EBString unicodeName, int newFileId) throws FileNotExistException;

	public void setDirId(int did, int parent) throws FileNotExistException;
	public void setLocker(int did, String lockOwner) throws FileNotExistException;
	public void setName(int did, EBString unicodeName) throws FileNotExistException;
	public boolean available(int did, EBString unicodeName);
	public boolean available(int did);
	public boolean conflictFile(int did, EBString unicodeName);
	public void setDataSource(DataSource ds);
}
