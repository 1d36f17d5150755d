package net.prilavex.services.webstore;

import java.util.Date;
import java.util.List;

import net.prilavex.services.datasrc.DataSource;

/**
 * Version records of files. fileId names a file and versionId one version record; ver and
 * versionNumber are the version number.
 */
public interface ADOversion{
	public void newVersion(int versionId, int fileId, Date modifyTime, int versionNumber, int encryptFlag, int size, String physicalId, String props) throws FileNotExistException;
	public void setVersion(int versionId, int ver, Date modifyTime) throws FileNotExistException;

	/**
	 * Changes only the encryptFlag value set by newVersion, together with the modify time.
	 */
	public void setEncryptFlag(int versionId, int encryptFlag, Date modifyTime) throws FileNotExistException;
	public void setModifyTime(int versionId, Date modifyTime) throws FileNotExistException;
	public void setProperties(int fileId, String props, Date modifyTime) throws FileNotExistException;
	public WebFileVersion[] getAllVersions(int fileId) throws FileNotExistException;
	public WebFileVersion getCurrentVersion(int fileId) throws FileNotExistException;
	public WebFileVersion getVersion(int versionId) throws FileNotExistException;

	public int getMaxVersion(int fileId) throws FileNotExistException;
        public boolean available(int fileId, int version);
	public boolean available(int versionId);

	public List deleteAllVersions(int fileId) throws FileNotExistException;
	public String deleteVersion(int versionId) throws FileNotExistException;


	public void setDataSource(DataSource ds);

}
