/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle: the algorithms are served by the BouncyCastle provider ("BC"), which making this
 * provider installs at the end of the provider list. The keystore and x509 DSTC providers are
 * this one under the same name, so Security.addProvider skips them once it is installed.
 */
package com.dstc.security.provider;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class DSTC extends Provider {

	public DSTC() {
		super("DSTC", "1.0", "DSTC stand-in, algorithms in BouncyCastle");
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
			Security.addProvider(new BouncyCastleProvider());
	}
}
