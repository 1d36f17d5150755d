/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle CMS: encrypts a message for the holders of some certificates
 * (application/pkcs7-mime enveloped-data, RC2) and decrypts one with a private key.
 */
package com.dstc.security.smime;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

public class SMIMECipher {

	private SecureRandom random;
	private String cipherAlg;
	private X509Certificate[] recipients;
	private PrivateKey privateKey;
	private X509Certificate certificate;
	private MimeMessage message;

	public void initEncrypt(SecureRandom random, String cipherAlg, X509Certificate[] recipients) {
		this.random = random;
		this.cipherAlg = cipherAlg;
		this.recipients = recipients;
	}

	/** certificate tells which of the message's recipients privateKey belongs to. */
	public void initDecrypt(PrivateKey privateKey, X509Certificate certificate) {
		this.privateKey = privateKey;
		this.certificate = certificate;
	}

	public void setMessage(MimeMessage message) {
		this.message = message;
	}

	public MimeMessage encrypt() throws NoSuchAlgorithmException, CertificateEncodingException, IOException,
			MessagingException, CMSException {
		if (!cipherAlg.equalsIgnoreCase("RC2"))
			throw new NoSuchAlgorithmException(cipherAlg);
		CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
		for (int i = 0; i < recipients.length; i++)
			gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipients[i]).setProvider("BC"));
		CMSEnvelopedData enveloped = gen.generate(new CMSProcessableByteArray(SMIMESignature.entity(message)),
				new JceCMSContentEncryptorBuilder(CMSAlgorithm.RC2_CBC, 128).setSecureRandom(random)
						.setProvider("BC").build());
		return SMIMESignature.toMessage(message, SMIMESignature.pkcs7(enveloped.getEncoded(),
				"application/pkcs7-mime; smime-type=enveloped-data; name=smime.p7m", "smime.p7m"));
	}

	public DecryptionResult decrypt() throws IOException, MessagingException, CMSException {
		CMSEnvelopedData enveloped = new CMSEnvelopedData(message.getInputStream());
		RecipientInformation recipient = enveloped.getRecipientInfos().get(new JceKeyTransRecipientId(certificate));
		if (recipient == null)
			throw new CMSException("the message is not encrypted for " + certificate.getSubjectX500Principal());
		byte[] content = recipient.getContent(new JceKeyTransEnvelopedRecipient(privateKey).setProvider("BC"));
		return new DecryptionResult(SMIMESignature.toMessage(message, content), enveloped);
	}
}
