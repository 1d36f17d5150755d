/*
 * Carries out the remote S/MIME operations with the DSTC security providers, on whole MIME
 * messages passed in and returned as byte arrays. Key material travels as SMIMEKeystore:
 * parseKeyStore turns PKCS#12 bytes into a PKCS#8 private key encrypted with the email address,
 * plus encoded certificates, and sign, decrypt and makeKeyStore unlock that key with the same
 * address. Each message operation parses the bytes into a MimeMessage over a fresh empty Session,
 * runs the DSTC signer or cipher, then writes the result back to bytes. Errors inside each try
 * block are rethrown as EBSmimeException.
 */
package net.prilavex.applications.ebwebmail.smime;

import com.dstc.security.cms.SignedData;
import com.dstc.security.keymanage.PKCS8EncryptedPrivateKey;
import com.dstc.security.provider.DSTC;
import com.dstc.security.smime.DecryptionResult;
import com.dstc.security.smime.SMIMECipher;
import com.dstc.security.smime.SMIMESignature;
import com.dstc.security.smime.VerificationResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class EBSmimeUtilImpl extends UnicastRemoteObject implements
		EBSmimeUtil {

	/**
	 * Symmetric algorithm name handed to initEncrypt; digestAlg below is the digest handed to
	 * initSign.
	 */
	private static final String cipherAlg = "RC2";
	private static final String digestAlg = "SHA-1";

	static {
		// Security.addProvider appends these after the installed providers, once, when the class
		// loads and before any method runs.
		Security.addProvider(new DSTC());
		Security.addProvider(new com.dstc.security.keymanage.keystore.DSTC());
		Security.addProvider(new com.dstc.security.x509.DSTC());
	}

	/**
	 * UnicastRemoteObject's constructor exports the object for RMI, which is why it can throw
	 * RemoteException.
	 */
	public EBSmimeUtilImpl() throws RemoteException {
	}

	/**
	 * Inverse of parseKeyStore: builds PKCS#12 bytes protected by password, with the stored
	 * certificates, in collection order, as the key's chain. emailAddr must match the address used
	 * when the SMIMEKeystore was made, or the key decryption fails.
	 */
	public byte[] makeKeyStore(SMIMEKeystore sks, char[] password,
			String emailAddr) throws EBSmimeException {

		try {

			Collection certDatas = sks.getCertificateData();
			KeyStore keystore = KeyStore.getInstance("pkcs12");
			// Loading from null creates an empty store; a KeyStore must be loaded before entries
			// can be set or it can be stored.
			keystore.load(null, password);

			// The array is sized to the collection, so two stored certificates give a chain of
			// length 2.
			X509Certificate[] certChain = new X509Certificate[certDatas.size()];
			int idx = 0;

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Iterator iter = certDatas.iterator();
			while (iter.hasNext()) {
				certChain[idx] = (X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(
								(byte[]) iter.next()));
				keystore.setCertificateEntry(emailAddr, certChain[idx]);
				idx++;
			}

			byte[] prvKeyData = sks.getPrivateKeyData();
			PKCS8EncryptedPrivateKey ppk = new PKCS8EncryptedPrivateKey(
					prvKeyData);
			ppk.decrypt(emailAddr.toCharArray());

			keystore.setKeyEntry(emailAddr, ppk.getPrivateKey(), password,
					certChain);

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// The one password protects both the key entry and the whole store.
			keystore.store(bout, password);

			return bout.toByteArray();

		} catch (Exception e) {
			throw new EBSmimeException(e);
		}
	}

	/**
	 * Reads PKCS#12 bytes with password, keeping the first key entry and the chain of the first
	 * certificate entry found. The key is re-encrypted as PKCS#8 with emailAddr as passphrase, so
	 * that address is needed again later.
	 */
	public SMIMEKeystore parseKeyStore(byte[] rawData, char[] password,
			String emailAddr) throws RemoteException, EBSmimeException {

		SMIMEKeystore smimeks = new SMIMEKeystore();
		Certificate[] certChain = null;
		PrivateKey privateKey = null;

		try {
			KeyStore keystore = KeyStore.getInstance("pkcs12");
			keystore.load(new ByteArrayInputStream(rawData), password);

			String keyAlias = null;
			for (Enumeration enumeration = keystore.aliases(); enumeration
					.hasMoreElements();) {
				String alias = (String) enumeration.nextElement();

				// Only the first key alias in enumeration order is used; any later key entries are
				// ignored.
				if (privateKey == null && keystore.isKeyEntry(alias)) {
					// The key is read with the store password, so a key protected by a different
					// password fails here.
					privateKey = (PrivateKey) keystore.getKey(alias, password);
					keyAlias = alias;
				} else if (certChain == null && keystore.isCertificateEntry(alias)) {
					certChain = keystore.getCertificateChain(alias);
				}
			}

			// fall back to the chain stored with the private key
			if (certChain == null) {
				certChain = keystore.getCertificateChain(keyAlias);
			}
			
			PKCS8EncryptedPrivateKey encKey = new PKCS8EncryptedPrivateKey(privateKey);
			encKey.encrypt(emailAddr.toCharArray());
			
			smimeks.setPrivateKeyData(encKey.getEncoded());

			// Certificates are added in chain order, so certChain[0] becomes the first stored
			// element, the one decrypt later takes as its own certificate.
			for (int j = 0; j < certChain.length; j++) {
				smimeks.addCertificateData(certChain[j].getEncoded());
			}

			return smimeks;

		} catch (Exception e) {
			throw new EBSmimeException(e);
		}
	}

	/**
	 * Signs a MIME message with the key unlocked by address and attaches every stored certificate
	 * as the chain; opaque is passed to initSign unchanged.
	 */
	public byte[] sign(byte[] msg, SMIMEKeystore skeystore, String address,
			boolean opaque) throws RemoteException, EBSmimeException {

		try {
			byte[] prvKeyData = skeystore.getPrivateKeyData();
			PKCS8EncryptedPrivateKey ppk = new PKCS8EncryptedPrivateKey(
					prvKeyData);
			ppk.decrypt(address.toCharArray());

			// add certificate chain ....
			Collection certDatas = skeystore.getCertificateData();
			X509Certificate[] certChain = new X509Certificate[certDatas.size()];
			int idx = 0;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Iterator iter = certDatas.iterator();
			while (iter.hasNext()) {
				certChain[idx] = (X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(
								(byte[]) iter.next()));
				idx++;
			}

			SMIMESignature signature = new SMIMESignature();

			log("init sign message ......");
			signature.initSign(digestAlg, ppk.getPrivateKey(), certChain,
					opaque);

			// msg must be a complete MIME message with headers, since it is parsed into a
			// MimeMessage.
			signature.setMessage(new MimeMessage(getBlankSession(),
					new ByteArrayInputStream(msg)));

			log("start sign message ......");
			MimeMessage signedMsg = signature.sign();

			log("translate message to byte stream .......");
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			signedMsg.writeTo(bout);

			return bout.toByteArray();

		} catch (Exception e) {
			// Exceptions from DSTC classes, matched by package prefix, keep only their message
			// text; any other exception is wrapped whole, so getNextException returns it.
			if (e.getClass().getName().startsWith("com.dstc.security")) {
				throw new EBSmimeException(e.getMessage());
			}
			throw new EBSmimeException(e);
		}
	}

	public byte[] encrypt(byte[] msg, SMIMEKeystore skeystore, String address)
			throws RemoteException, EBSmimeException {

		// Random source that initEncrypt is given.
		SecureRandom rand = new SecureRandom();

		Collection certDatas = skeystore.getCertificateData();
		X509Certificate[] certChain = new X509Certificate[certDatas.size()];
		int idx = 0;

		try {
			Iterator iter = certDatas.iterator();
			while (iter.hasNext()) {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");

				certChain[idx] = (X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(
								(byte[]) iter.next()));
				idx++;
			}

			SMIMECipher cipher = new SMIMECipher();

			log("init encrypt message ...... ");
			// Every certificate parsed from skeystore is passed to initEncrypt; no private key is
			// used here.
			cipher.initEncrypt(rand, cipherAlg, certChain);

			cipher.setMessage(new MimeMessage(getBlankSession(),
					new ByteArrayInputStream(msg)));

			log("start encrypt message ...... ");
			MimeMessage encryptMsg = cipher.encrypt();

			log("translate message to byte stream .......");
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			encryptMsg.writeTo(bout);

			return bout.toByteArray();

		} catch (Exception e) {
			if (e.getClass().getName().startsWith("com.dstc.security")) {
				throw new EBSmimeException(e.getMessage());
			}
			throw new EBSmimeException(e);
		}

	}

	/**
	 * Decrypts with the key unlocked by address and only the first stored certificate. An empty
	 * certificate list makes next() throw NoSuchElementException, which is wrapped into
	 * EBSmimeException.
	 */
	public byte[] decrypt(byte[] msg, SMIMEKeystore skeystore, String address)
			throws RemoteException, EBSmimeException {

		try {
			byte[] prvKeyData = skeystore.getPrivateKeyData();
			PKCS8EncryptedPrivateKey ppk = new PKCS8EncryptedPrivateKey(
					prvKeyData);
			ppk.decrypt(address.toCharArray());

			Collection certDatas = skeystore.getCertificateData();
			X509Certificate cert0 = null;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			cert0 = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(
					(byte[])certDatas.iterator().next()));

			SMIMECipher cipher = new SMIMECipher();

			log("init decrpyt message ......");
			cipher.initDecrypt(ppk.getPrivateKey(), cert0);

			cipher.setMessage(new MimeMessage(getBlankSession(),
					new ByteArrayInputStream(msg)));

			log("start decrypt message ......");
			DecryptionResult dr = cipher.decrypt();

			dr.getCMSEnvelopedData();
			MimeMessage decryptedMsg = dr.getMessage();

			log("translate message to byte stream .......");
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			decryptedMsg.writeTo(bout);

			log("decrypt message is ok , return ....... ");

			return bout.toByteArray();

		} catch (Exception e) {
			if (e.getClass().getName().startsWith("com.dstc.security")) {
				throw new EBSmimeException(e.getMessage());
			}
			throw new EBSmimeException(e);
		}

	}

	/**
	 * Returns an ArrayList whose element 0 is the verified message bytes and whose remaining
	 * elements are DER encodings of the certificates carried in the signed data, in the order
	 * getCertificates gives them. The stored certificates form the trusted set, and certStore
	 * starts empty.
	 */
	public Collection verify(byte[] msg, SMIMEKeystore skeystore)
			throws RemoteException, EBSmimeException {

		try {
			ArrayList datas = new ArrayList();

			Vector trusted = new Vector();
			Collection certDatas = skeystore.getCertificateData();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Iterator iter = certDatas.iterator();
			while (iter.hasNext()) {
				trusted.add((X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(
								(byte[]) iter.next())));
			}

			Vector certStore = new Vector();
			SMIMESignature signature = new SMIMESignature();

			log("init verify message ......");
			signature.initVerify(trusted, certStore);

			log("start verify message ......");
			signature.setMessage(new MimeMessage(getBlankSession(),
					new ByteArrayInputStream(msg)));

			// verify signature
			VerificationResult vr = signature.verify();

			MimeMessage verifiedMsg = vr.getMessage();

			log("translate message to byte stream .......");
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			verifiedMsg.writeTo(bout);
			datas.add(bout.toByteArray());

			SignedData signedData = vr.getCMSSignedData();

			X509Certificate[] certChain = signedData.getCertificates();

			log("append signed certificate ....... ");
			for (int i = 0; i < certChain.length; i++) {
				datas.add(certChain[i].getEncoded());
			}

			log("verity message is ok , return ....... ");
			return datas;

		} catch (Exception e) {
			if (e.getClass().getName().startsWith("com.dstc.security")) {
				throw new EBSmimeException(e.getMessage());
			}
			throw new EBSmimeException(e);
		}

	}

	/**
	 * A new Session from empty properties is enough here, because it only serves to parse bytes
	 * into MimeMessage objects.
	 */
	private static Session getBlankSession() {
		return Session.getInstance(new Properties());
	}

	/**
	 * Progress lines go to standard output.
	 */
	private static void log(String msg) {
		System.out.println(msg);
	}
}
