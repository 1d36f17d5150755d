/*
 * Declares the storage operations for S/MIME data, split between personal certificates and key
 * stores on one side and other certificates on the other: inserts, deletes by certificate id,
 * lookups by id or by user and address, per-user counts and paged lists.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.util.Collection;

import net.prilavex.services.datasrc.DataSource;

public interface ADOSmime {
	public void setDataSource(DataSource datasrc);

	// insert
	public void insertPersonalCertificate(String certDataID,
			String certID, byte[] certData, int level);

	public void insertPersonalKeyStore(CertificateInfo cinfo,
			byte[] prvtKeyData);

	public void insertOtherCertificate(CertificateInfo cinfo,
			byte[] certificate);

	// delete
	public void deletePersonalKeyStore(String certid);

	public void deletePersonalCertificate(String certid);

	public void deleteOtherCertificate(String certid);

	// select
	public byte[] selectOtherCertificateData(String certid);

	public byte[] selectOtherCertificateDataByAddr(String userID,
			String address);

	public byte[] selectPrivateKeyDataByID(String certid);

	public byte[] selectPrivateKeyDataByAddr(String userID, String address);

	// count
	public int selectOtherCertificateCount(String userID);

	public int selectPersonalKeyStoreCount(String userID);

	// select list
	public CertificateInfo[] selectOtherCertificates(String userID,
			int startIdx, int count, String orderby);

	/**
	 * CertificateInfoResult calls the two list methods with startIdx set to page times
	 * countPerPage, count set to countPerPage and orderby defaulting to issue_to, and it calls the
	 * two count methods for its total.
	 */
	public CertificateInfo[] selectPersonalKeyStores(String userID,
			int startIdx, int count, String orderby);

	public Collection selectPersonalCertificateDataByID(String certId);

	public Collection selectPersonalCertificateDataByAddr(String userID,
			String address);

	public String selectEmailAddressByCertID(String certID);

	public int selectEmailAddressCount(String emailAddress, String type);
}
