/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle CMS: signs a message (opaque application/pkcs7-mime signed-data, or clear
 * multipart/signed) with a private key and its certificate chain, and verifies a signed
 * message against trusted certificates. The static helpers move a message's MIME entity in and
 * out of CMS for SMIMECipher too.
 */
package com.dstc.security.smime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.OperatorCreationException;

import com.dstc.security.cms.SignedData;

public class SMIMESignature {

	private String digestAlg;
	private PrivateKey privateKey;
	private X509Certificate[] certChain;
	private boolean opaque;
	private Vector trusted;
	private Vector certStore;
	private MimeMessage message;

	/** certChain[0] is the signer's certificate; the whole chain goes into the signature. */
	public void initSign(String digestAlg, PrivateKey privateKey, X509Certificate[] certChain, boolean opaque) {
		this.digestAlg = digestAlg;
		this.privateKey = privateKey;
		this.certChain = certChain;
		this.opaque = opaque;
	}

	/** trusted: the trusted certificates; certStore: more certificates to find issuers in. */
	public void initVerify(Vector trusted, Vector certStore) {
		this.trusted = trusted;
		this.certStore = certStore;
	}

	public void setMessage(MimeMessage message) {
		this.message = message;
	}

	public MimeMessage sign() throws GeneralSecurityException, IOException, MessagingException, CMSException,
			OperatorCreationException {
		byte[] content = entity(message);
		String keyAlg = privateKey.getAlgorithm().equals("EC") ? "ECDSA" : privateKey.getAlgorithm();
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().setProvider("BC").build(
				digestAlg.replaceAll("-", "") + "with" + keyAlg, privateKey, certChain[0]));
		gen.addCertificates(new JcaCertStore(Arrays.asList(certChain)));
		byte[] der = gen.generate(new CMSProcessableByteArray(content), opaque).getEncoded();
		if (opaque) {
			return toMessage(message, pkcs7(der, "application/pkcs7-mime; smime-type=signed-data; name=smime.p7m",
					"smime.p7m"));
		}
		String boundary = "----=_smime_" + Long.toHexString(new SecureRandom().nextLong());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("Content-Type: multipart/signed; protocol=\"application/pkcs7-signature\"; micalg="
				+ digestAlg.toLowerCase() + ";\r\n\tboundary=\"" + boundary + "\"\r\n\r\n--" + boundary + "\r\n")
				.getBytes("ISO-8859-1"));
		out.write(content);
		out.write(("\r\n--" + boundary + "\r\n").getBytes("ISO-8859-1"));
		out.write(pkcs7(der, "application/pkcs7-signature; name=smime.p7s", "smime.p7s"));
		out.write(("--" + boundary + "--\r\n").getBytes("ISO-8859-1"));
		return toMessage(message, out.toByteArray());
	}

	/**
	 * Checks every signature of the message and that each signer's certificate leads to a trusted
	 * one; a failure throws.
	 */
	public VerificationResult verify() throws GeneralSecurityException, IOException, MessagingException,
			CMSException, OperatorCreationException {
		CMSSignedData signed;
		byte[] content;
		if (message.isMimeType("multipart/signed")) {
			MimeMultipart parts = (MimeMultipart) message.getContent();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			parts.getBodyPart(0).writeTo(out);
			content = canonical(out.toByteArray());
			signed = new CMSSignedData(new CMSProcessableByteArray(content), parts.getBodyPart(1).getInputStream());
		} else {
			signed = new CMSSignedData(message.getInputStream());
			content = (byte[]) signed.getSignedContent().getContent();
		}
		SignedData signedData = new SignedData(signed);
		ArrayList pool = new ArrayList(Arrays.asList(signedData.getCertificates()));
		pool.addAll(certStore);
		Collection signers = signed.getSignerInfos().getSigners();
		if (signers.isEmpty())
			throw new SignatureException("the message has no signature");
		for (Iterator iter = signers.iterator(); iter.hasNext();) {
			SignerInformation signer = (SignerInformation) iter.next();
			X509Certificate cert = null;
			for (int i = 0; cert == null && i < pool.size(); i++) {
				if (signer.getSID().match(new JcaX509CertificateHolder((X509Certificate) pool.get(i))))
					cert = (X509Certificate) pool.get(i);
			}
			if (cert == null)
				throw new SignatureException("the signer's certificate is missing");
			if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider("BC").build(cert)))
				throw new SignatureException("the signature does not match the message");
			checkTrusted(cert, pool);
		}
		return new VerificationResult(toMessage(message, content), signedData);
	}

	// follows the issuers from cert to a trusted certificate, checking each one's validity
	private void checkTrusted(X509Certificate cert, Collection pool) throws GeneralSecurityException {
		for (int depth = 0; depth < 10; depth++) {
			cert.checkValidity();
			X509Certificate issuer = trusted.contains(cert) ? cert : issuer(cert, trusted);
			if (issuer != null) {
				issuer.checkValidity();
				return;
			}
			issuer = issuer(cert, pool);
			if (issuer == null || issuer.equals(cert))
				break;
			cert = issuer;
		}
		throw new CertificateException("the certificate of " + cert.getSubjectX500Principal()
				+ " is not issued by a trusted authority");
	}

	// the certificate among certs whose key signed cert, or null
	private static X509Certificate issuer(X509Certificate cert, Collection certs) {
		for (Iterator iter = certs.iterator(); iter.hasNext();) {
			X509Certificate c = (X509Certificate) iter.next();
			if (c.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
				try {
					cert.verify(c.getPublicKey());
					return c;
				} catch (GeneralSecurityException e) {
					// another certificate of the same name
				}
			}
		}
		return null;
	}

	// the MIME entity of a message: its Content-* headers and its body, with CRLF line ends
	static byte[] entity(MimeMessage message) throws MessagingException, IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeHeaders(message, true, out);
		out.write('\r');
		out.write('\n');
		message.getRawInputStream().transferTo(out);
		return canonical(out.toByteArray());
	}

	// a message with the other headers of message (From, To, Subject, ...) around the entity
	static MimeMessage toMessage(MimeMessage message, byte[] entity) throws MessagingException, IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeHeaders(message, false, out);
		out.write(entity);
		return new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(out.toByteArray()));
	}

	// a base64 entity of a DER structure
	static byte[] pkcs7(byte[] der, String type, String fileName) throws IOException {
		return ("Content-Type: " + type + "\r\nContent-Transfer-Encoding: base64\r\n"
				+ "Content-Disposition: attachment; filename=" + fileName + "\r\n\r\n"
				+ Base64.getMimeEncoder().encodeToString(der) + "\r\n").getBytes("ISO-8859-1");
	}

	private static void writeHeaders(MimeMessage message, boolean content, OutputStream out)
			throws MessagingException, IOException {
		for (Enumeration e = message.getAllHeaderLines(); e.hasMoreElements();) {
			String line = (String) e.nextElement();
			if (line.regionMatches(true, 0, "Content-", 0, 8) == content)
				out.write((line + "\r\n").getBytes("ISO-8859-1"));
		}
	}

	private static byte[] canonical(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 64);
		for (int i = 0; i < data.length; i++) {
			if (data[i] == '\n' && (i == 0 || data[i - 1] != '\r'))
				out.write('\r');
			out.write(data[i]);
		}
		return out.toByteArray();
	}
}
