/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle: what SMIMECipher.decrypt() gives, the decrypted message and the CMS
 * EnvelopedData it came from.
 */
package com.dstc.security.smime;

import javax.mail.internet.MimeMessage;

import org.bouncycastle.cms.CMSEnvelopedData;

public class DecryptionResult {

	private MimeMessage message;
	private CMSEnvelopedData envelopedData;

	DecryptionResult(MimeMessage message, CMSEnvelopedData envelopedData) {
		this.message = message;
		this.envelopedData = envelopedData;
	}

	public MimeMessage getMessage() {
		return message;
	}

	public CMSEnvelopedData getCMSEnvelopedData() {
		return envelopedData;
	}
}
