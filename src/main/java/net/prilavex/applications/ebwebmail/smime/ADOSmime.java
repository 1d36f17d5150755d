package net.prilavex.applications.ebwebmail.smime;

import java.util.Collection;

import net.prilavex.services.datasrc.DataSource;

public interface ADOSmime {
	public void setDataSource(DataSource parent);

	// insert
	public void insertPersonalCertificate(String userID,
			String emailAddress, byte[] certificate, int keyusage);

	public void insertPersonalKeyStore(CertificateInfo cinfo,
			byte[] photo);

	public void insertOtherCertificate(CertificateInfo cinfo,
			byte[] certificate);

	// delete
	public void deletePersonalKeyStore(String certid);

	public void deletePersonalCertificate(String certid);

	public void deleteOtherCertificate(String certid);

	// select
	public byte[] selectOtherCertificateData(String certid);

	public byte[] selectOtherCertificateDataByAddr(String address,
			String userid);

	public byte[] selectPrivateKeyDataByID(String certid);

	public byte[] selectPrivateKeyDataByAddr(String address, String userid);

	// count
	public int selectOtherCertificateCount(String userID);

	public int selectPersonalKeyStoreCount(String userID);

	// select list
	public CertificateInfo[] selectOtherCertificates(String userID,
			int rowStart, int rowEnd, String orderby);

	public CertificateInfo[] selectPersonalKeyStores(String userID,
			int rowStart, int rowEnd, String orderby);

	public Collection selectPersonalCertificateDataByID(String certId);

	public Collection selectPersonalCertificateDataByAddr(String address,
			String userid);

	public String selectEmailAddressByCertID(String certID);

	public int selectEmailAddressCount(String emailAddress, String userID);
}
