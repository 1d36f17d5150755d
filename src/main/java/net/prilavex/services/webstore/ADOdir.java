/*
 * Contract for the web store's directory records. It looks directories up by id or by parent id
 * and name, lists subdirectories and files through a NameFilter, and creates, copies, renames,
 * moves and removes directories. It also answers existence checks. Directories are addressed by
 * int ids, with pid as the parent id, and the caller supplies the id of a new directory.
 */
package net.prilavex.services.webstore;

import java.util.Date;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.NameFilter;

public interface ADOdir{
	public WebDirectory getDirectory(int did) throws FileNotExistException;
	public WebDirectory getDirectory(int pid, EBString unicodeName) throws FileNotExistException;
	public WebDirectory[] getDirs(int pid, NameFilter filter) throws FileNotExistException;
	public WebFile getFile(int did, EBString unicodeName) throws FileNotExistException;
	public WebFile[] getFiles(int did, NameFilter filter) throws FileNotExistException;
	public WebFile[] searchFiles(EBString unicodeMatch) throws FileNotExistException;

	public void newDir(int did, int pid, EBString unicodeName, Date modifyTime, String properties, String owner) throws FileNotExistException;
	/**
	 * Copies srcId under destParent with the caller-chosen id destId. The overload below also
	 * gives the copy a new name.
	 */
	public void copyDir(int srcId, int destId, int destParent) throws FileNotExistException;
	public void copyDir(int srcId, int destId, EBString unicodeName, int destParent) throws FileNotExistException;
	public void removeDir(int did) throws FileNotExistException;

	public void setName(int did, EBString unicodeName) throws FileNotExistException;
	public void setModifyTime(int did, Date modifyTime) throws FileNotExistException;
	public void setProperties(int did, String properties) throws FileNotExistException;
	/**
	 * parent is the id of the new parent directory.
	 */
	public void moveDir(int did, int parent) throws FileNotExistException;
	/**
	 * available takes either a parent id with a name, or a directory id alone.
	 */
	public boolean available(int pid, EBString unicodeName);
	public boolean available(int did);
	public boolean hasSubDir(int did);
	public boolean hasFiles(int did);

	public boolean conflictDir(int pid, EBString unicodeName);
	public void setDataSource(DataSource ds);
}
