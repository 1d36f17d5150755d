package net.prilavex.services.webstore;

import java.util.Date;
import java.util.List;

import net.prilavex.services.datasrc.DataSource;

/**
 * Version records of a file, all keyed by the file id did. ver is the version number.
 */
public interface ADOversion{
	public void newVersion(int did, int ver, Date modifyTime, int encrypt, int cipherType, int size, String path, String registrar) throws FileNotExistException;
	public void setVersion(int did, int ver, Date modifyTime) throws FileNotExistException;

	/**
	 * Changes only the encrypt value set by newVersion, together with the modify time. cipherType
	 * is left as it is.
	 */
	public void setEncryptFlag(int did, int encrypt, Date modifyTime) throws FileNotExistException;
	public void setModifyTime(int did, Date modifyTime) throws FileNotExistException;
	public void setProperties(int did, String registrar, Date modifyTime) throws FileNotExistException;
	public WebFileVersion[] getAllVersions(int did) throws FileNotExistException;
	public WebFileVersion getCurrentVersion(int did) throws FileNotExistException;
	public WebFileVersion getVersion(int did) throws FileNotExistException;

	public int getMaxVersion(int did) throws FileNotExistException;
        public boolean available(int did, int version);
	public boolean available(int did);

	public List deleteAllVersions(int did) throws FileNotExistException;
	public String deleteVersion(int did) throws FileNotExistException;


	public void setDataSource(DataSource ds);

}
