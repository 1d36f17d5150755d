/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle: what SMIMESignature.verify() gives for a message whose signatures verified, the
 * signed content as a message and the CMS SignedData with the signer's certificates.
 */
package com.dstc.security.smime;

import javax.mail.internet.MimeMessage;

import com.dstc.security.cms.SignedData;

public class VerificationResult {

	private MimeMessage message;
	private SignedData signedData;

	VerificationResult(MimeMessage message, SignedData signedData) {
		this.message = message;
		this.signedData = signedData;
	}

	public MimeMessage getMessage() {
		return message;
	}

	public SignedData getCMSSignedData() {
		return signedData;
	}
}
