/*
 * Contract for file records, each with an int id, a parent directory id, a name and a lock owner.
 * It creates, copies, deletes, renames, moves and locks files and checks whether they exist.
 */
package net.prilavex.services.webstore;

import java.util.List;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

public interface ADOfile {
	/**
	 * Returns a raw List, so the signature does not fix the element type.
	 */
	public List searchFiles(EBString name);
	public WebFile getFile(int fileId) throws FileNotExistException;
	public void deleteFile(int fileId) throws FileNotExistException;
	public void newFile(int fileId, int parent, EBString unicodeName, String lockOwner, String owner) throws FileNotExistException;
	public void copyFile(int srcId, int destId, int destParent) throws FileNotExistException;
	public void copyFile(int srcId, int destId, EBString unicodeName, int destParent) throws FileNotExistException;

	public void setDirId(int fileId, int parent) throws FileNotExistException;
	/**
	 * Replaces the lock owner first set by newFile.
	 */
	public void setLocker(int fileId, String lockOwner) throws FileNotExistException;
	public void setName(int fileId, EBString unicodeName) throws FileNotExistException;
	public boolean available(int did, EBString unicodeName);
	public boolean available(int fileId);
	public boolean conflictFile(int did, EBString unicodeName);
	public void setDataSource(DataSource ds);
}
