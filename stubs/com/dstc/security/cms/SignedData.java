/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle: the CMS SignedData of a verified S/MIME message, giving the certificates it
 * carries.
 */
package com.dstc.security.cms;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;

public class SignedData {

	private CMSSignedData signedData;

	public SignedData(CMSSignedData signedData) {
		this.signedData = signedData;
	}

	public X509Certificate[] getCertificates() throws CertificateException {
		Collection holders = signedData.getCertificates().getMatches(null);
		X509Certificate[] certs = new X509Certificate[holders.size()];
		JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
		int idx = 0;
		for (Iterator iter = holders.iterator(); iter.hasNext(); idx++) {
			certs[idx] = converter.getCertificate((X509CertificateHolder) iter.next());
		}
		return certs;
	}
}
