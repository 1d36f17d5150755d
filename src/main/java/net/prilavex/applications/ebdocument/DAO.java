/*
 * Storage contract for document shares and for the link from each user ID to that user's home
 * directory ID. AccountUtil calls inserUserHome after building the folders; on removal it calls
 * selectUserHome and then deleteUserHome.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.ObjectNotExistException;
import net.prilavex.services.datasrc.DataSource;

public interface DAO {

	public void setDataSource(DataSource datasource);

	public void insertShare(ShareItem item);
	public void deleteShare(int docId,int type,int user);
	public ShareItem selectShare(int shareID) throws ObjectNotExistException;
	public ShareItem[] selectShareList(int userId);
	
	public void inserUserHome(int userID,int dirID);	
	public void deleteUserHome(int userID);
	/**
	 * Declared to throw when no home is recorded for the user; deleteUserHome in AccountUtil turns
	 * that into an AccountException.
	 */
	public int selectUserHome(int userID) throws ObjectNotExistException;
}
