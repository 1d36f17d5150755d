/*
 * Manages S/MIME certificates and keystores for mail users. A single shared instance imports,
 * verifies, stores, exports and removes them through the static ado store. Keystore parsing and
 * building are delegated to a remote utility fetched over RMI on every getSmimeUtil call. Class
 * loading reads trusted X.509 certificates from the certs folder under the global home property
 * and fails with EBFatalError if any file there does not parse. Imported certificates must be
 * currently valid and carry an EmailAddress matching the address they are filed under.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import net.prilavex.EBFatalError;
import net.prilavex.applications.ebwebmail.EBMailUtil;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.EBWebMailException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class SMIMEManager {
	public static final String CERTIFICATE_TYPE_PERSONAL = "personal";
	public static final String CERTIFICATE_TYPE_OTHER = "other";
	public static ADOSmime ado;
	private static SMIMEManager smimeManager = new SMIMEManager();
	private static Logger log = Logger.getLogger(SMIMEManager.class);
	public static HashSet trustedCertificate = new HashSet();

	static {
		// Static initializers run in textual order, so this block must stay below the log and
		// trustedCertificate fields; placed above them, it would see both still null.
		loadTrustedCertificate();
	}

	private static void loadTrustedCertificate() {
		try {
			String certRoot = System.getProperty("net.prilavex.global.home") + "/certs";
			// listFiles returns null when the folder is missing, which the catch below turns into
			// EBFatalError; every entry, subfolders included, is opened as a certificate file.
			File certs[] = new File(certRoot).listFiles();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = null;
			for (int i = 0; i < certs.length; i++) {
				InputStream in = new BufferedInputStream(new FileInputStream(certs[i].getAbsolutePath()));
				try {
					cert = (X509Certificate) cf.generateCertificate(in);
				} finally {
					in.close();
				}
				trustedCertificate.add(cert);
			}
		} catch (Exception e) {
			log.warn("load trusted certificate failed ", e);
			throw new EBFatalError(e);
		}
	}

	public static SMIMEManager getInstance() {
		return smimeManager;
	}

	SMIMEManager() {
	}

	public void importPersonalKeyStore(String userID, String emailAddr, InputStream is, char password[])
			throws EBSmimeException, EBWebMailException {
		SMIMEKeystore skeystore = null;
		try {
			// The stream is read fully and handed to the remote parser with the password and
			// address; an EBSmimeException is logged and rethrown unchanged.
			byte[] rawData = EBMailUtil.dumpStream(is);
			skeystore = getSmimeUtil().parseKeyStore(rawData, password, emailAddr);
		} catch (IOException ioe) {
			log.warn("occur io exception ", ioe);
			throw new EBFatalError(ioe);
		} catch (EBSmimeException ebse) {
			log.warn("occur smime exception ", ebse);
			throw ebse;
		}

		try {
			Collection certDatas = skeystore.getCertificateData();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// The first certificate data is the one verified and described; an empty collection
			// makes iterator().next() throw NoSuchElementException.
			X509Certificate cert0 = (X509Certificate) cf.generateCertificate(new BufferedInputStream(
					new ByteArrayInputStream((byte[]) certDatas.iterator().next())));
			verifyCertificate(cert0, emailAddr);
			// Issued-to and issued-by names are the CN parts of the subject and issuer DNs.
			EBString issueTo = new EBString(getCN(cert0.getSubjectDN().toString()), EBString.disp_enc);
			EBString issueBy = new EBString(getCN(cert0.getIssuerDN().toString()), EBString.disp_enc);
			Date expirationDate = cert0.getNotAfter();
			CertificateInfo certInfo = new CertificateInfo(emailAddr, issueTo, issueBy, expirationDate);
			certInfo.userID = userID;
			// One sequence value identifies the keystore row, and each certificate row below gets
			// its own ID plus this keystore ID.
			certInfo.certID = EBWebMail.getSequenceValue("personal_keystore");
			ado.insertPersonalKeyStore(certInfo, skeystore.getPrivateKeyData());
			String certDataID = null;
			Certificate cert = null;
			int idx = 0;
			for (Iterator iter = certDatas.iterator(); iter.hasNext(); idx++) {
				certDataID = EBWebMail.getSequenceValue("personal_certificte");

				// idx records each certificate's position in the collection's iteration order,
				// starting at 0.
				ado.insertPersonalCertificate(certDataID, certInfo.certID, (byte[]) iter.next(), idx);
			}
		} catch (CertificateException cfe) {
			throw new EBSmimeException(cfe);
		}
	}

	public void importOtherCertificate(String userID, String emailAddr, InputStream is) throws EBWebMailException {
		Collection certs = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			byte[] data = EBMailUtil.dumpStream(is);
			// generateCertificates accepts a lone certificate as well as a bundle, yet only the
			// first certificate is verified and the uploaded bytes are stored as received.
			certs = cf.generateCertificates(new BufferedInputStream(new ByteArrayInputStream(data)));
			X509Certificate cert0 = (X509Certificate) certs.iterator().next();
			verifyCertificate(cert0, emailAddr);
			EBString issueTo = new EBString(getCN(cert0.getSubjectDN().toString()), EBString.disp_enc);
			EBString issueBy = new EBString(getCN(cert0.getIssuerDN().toString()), EBString.disp_enc);
			Date expirationDate = cert0.getNotAfter();
			CertificateInfo certInfo = new CertificateInfo(emailAddr, issueTo, issueBy, expirationDate);
			certInfo.userID = userID;
			certInfo.certID = EBWebMail.getSequenceValue("other_certificate");
			ado.insertOtherCertificate(certInfo, data);
		} catch (IOException ioe) {
			log.warn("occur io exception when import certificate because : " + ioe.getMessage());
			throw new EBFatalError(ioe);
		} catch (CertificateException ce) {
			log.warn("occur certificate exception when import certificate because : " + ce.getMessage());
			throw new EBWebMailException(ce.getMessage());
		}
	}

	public InputStream exportOtherCertificate(String certID) {
		byte[] data = ado.selectOtherCertificateData(certID);
		return new ByteArrayInputStream(data);
	}

	public Collection getOtherCertificateData(String userID, String emailAddr) throws EBSmimeException {
		// Returns the DER encodings of every certificate stored for this user and address, or an
		// empty list when nothing is stored.
		byte[] data = ado.selectOtherCertificateDataByAddr(userID, emailAddr);
		ArrayList bDataList = new ArrayList();
		try {
			if (data != null) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Collection certs = cf.generateCertificates(new ByteArrayInputStream(data));
				Iterator i = certs.iterator();
				while (i.hasNext()) {
					Certificate cert = (Certificate) i.next();
					bDataList.add(cert.getEncoded());

				}
			}
		} catch (CertificateException ce) {
			throw new EBSmimeException(ce);
		}
		return bDataList;
	}

	public InputStream exportPersonalCertificate(String certID) {
		Collection datas = ado.selectPersonalCertificateDataByID(certID);
		// Only the first entry of the returned collection is exported.
		return new ByteArrayInputStream((byte[]) datas.iterator().next());
	}

	public InputStream exportPersonalKeystore(String certID, String password) throws EBSmimeException {

		SMIMEKeystore skeystore = new SMIMEKeystore();
		Collection datas = ado.selectPersonalCertificateDataByID(certID);
		skeystore.setCertificateDate(datas);
		byte[] prvKeyData = ado.selectPrivateKeyDataByID(certID);
		skeystore.setPrivateKeyData(prvKeyData);
		// The stored email address becomes the key entry's alias in the built keystore; a null
		// password fails at toCharArray.
		String alias = ado.selectEmailAddressByCertID(certID);
		byte[] output = null;
		try {
			output = getSmimeUtil().makeKeyStore(skeystore, password.toCharArray(), alias);
		} catch (RemoteException re) {
			log.warn("occur remote exception while export keystore ", re);
			throw new EBFatalError(re);
		} catch (EBSmimeException ebse) {
			log.warn("occur smime exception while export keystore ", ebse);
			throw ebse;
		}
		return new ByteArrayInputStream(output);
	}

	public static String getCertificateType(InputStream is) {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// Any parse failure, unreadable data included, yields "P7B", and the stream is
			// consumed either way; a single DER certificate yields "CER".
			cf.generateCertificate(is);
			return "CER";
		} catch (CertificateException e) {
			return "P7B";
		}
	}

	public CertificateInfoResult getOtherCertificateResult(String userID) {
		return new CertificateInfoResult(userID, CertificateInfo.CERTIFICATE_OTHER);
	}

	public CertificateInfoResult getPersonalKeystoreResult(String userID) {
		return new CertificateInfoResult(userID, CertificateInfo.CERTIFICATE_PERSONAL);
	}

	public void removePersonalKeyStore(String keystoreID) {
		// The keystore ID is the certID under which import stored both the keystore and its
		// certificates, so the certificate rows are deleted first, then the keystore row.
		ado.deletePersonalCertificate(keystoreID);
		ado.deletePersonalKeyStore(keystoreID);
	}

	public void removeOtherCertificate(String certID) {
		ado.deleteOtherCertificate(certID);
	}

	public void verifyCertificate(X509Certificate cert, String emailAddress) throws java.security.cert.CertificateException,
			EBWebMailException {
		// checkValidity throws a CertificateException subtype for a certificate that is expired or
		// not yet valid at the current time.
		cert.checkValidity();
		String emailAddrs = getE(cert.getSubjectDN().toString());
		// The EmailAddress component is required, and addresses that differ only in letter case
		// count as equal.
		if (emailAddrs == null)
			throw new EmailAddressMissingException("not found email address : <?>", emailAddress);
		else if (!emailAddress.equalsIgnoreCase(emailAddrs))
			throw new EmailAddressNotMatchException("the user email address : <?> not equals to certificate's : <?>",
					new String[] { emailAddress, emailAddrs });
	}

	public PrivateKey getPrivateKey(String certID, String emailAddr) {
		return null;
	}

	public CertificateInfo getCertificateInfo(String certID) {
		return null;
	}

	// value of the "EmailAddress=" component of a DN
	static String getE(String dn) {
		// Splitting on every comma cuts a value at any escaped comma inside it. The prefix test
		// ignores case, so "emailaddress=x" matches and yields "x", and the result is null when no
		// component matches.
		StringTokenizer tokenizer = new StringTokenizer(dn, ",");
		String email = null;
		String token = null;
		while (tokenizer.hasMoreTokens()) {
			token = tokenizer.nextToken().trim();
			if (token.regionMatches(true, 0, "EmailAddress=", 0, 13)) {
				email = token.substring(13);
				break;
			}
		}
		return email;
	}

	// value of the "CN=" component of a DN
	static String getCN(String dn) {
		StringTokenizer tokenizer = new StringTokenizer(dn, ",");
		String res = null;
		String token = null;
		while (tokenizer.hasMoreTokens()) {
			token = tokenizer.nextToken().trim();
			// The test is case-sensitive on the leading "CN" and drops the first three characters,
			// so "O=Org, CN=Test Root" gives "Test Root"; the result is null when no token starts
			// with "CN".
			if (token.startsWith("CN")) {
				res = token.substring(3);
				break;
			}
		}
		return res;
	}

	public boolean checkEmailAddressExists(String emailAddr, String type) {
		// The count query receives only the address and type, with no user ID.
		return ado.selectEmailAddressCount(emailAddr, type) > 0;
	}

	public EBSmimeUtil getSmimeUtil() {
		try {
			// The lookup runs anew on each call, and the port 9901 and name "smime" must match
			// what SmimeServer binds; any failure becomes EBFatalError.
			String url = "rmi://localhost:9901/smime";
			return (EBSmimeUtil) Naming.lookup(url);
		} catch (Exception re) {
			log.warn("can't lookup smime remote object ", re);
			throw new EBFatalError(re);
		}
	}
}
