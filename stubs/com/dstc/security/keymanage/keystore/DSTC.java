/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle: the keystore provider is com.dstc.security.provider.DSTC, which installs the
 * BouncyCastle provider.
 */
package com.dstc.security.keymanage.keystore;

public class DSTC extends com.dstc.security.provider.DSTC {
}
