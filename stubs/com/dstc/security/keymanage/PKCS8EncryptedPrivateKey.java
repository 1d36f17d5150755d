/*
 * Small stand-in for the unavailable DSTC security library, written from its callers over
 * BouncyCastle: a private key kept as an encrypted PKCS#8 structure (EncryptedPrivateKeyInfo,
 * PBES2 with AES-256), encrypted and decrypted with a password.
 */
package com.dstc.security.keymanage;

import java.io.IOException;
import java.security.PrivateKey;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.jcajce.JcaPKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

public class PKCS8EncryptedPrivateKey {

	private PrivateKey privateKey;
	private PKCS8EncryptedPrivateKeyInfo encrypted;

	/** Reads the DER encoding of an encrypted private key; decrypt() gives the key. */
	public PKCS8EncryptedPrivateKey(byte[] encoded) throws IOException {
		encrypted = new PKCS8EncryptedPrivateKeyInfo(encoded);
	}

	/** Holds a plain private key; encrypt() gives its encoding. */
	public PKCS8EncryptedPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public void encrypt(char[] password) throws OperatorCreationException {
		encrypted = new JcaPKCS8EncryptedPrivateKeyInfoBuilder(privateKey).build(
				new JcePKCSPBEOutputEncryptorBuilder(NISTObjectIdentifiers.id_aes256_CBC)
						.setProvider("BC").build(password));
	}

	/** A wrong password throws PKCSException. */
	public void decrypt(char[] password) throws PKCSException, IOException {
		privateKey = new JcaPEMKeyConverter().setProvider("BC").getPrivateKey(
				encrypted.decryptPrivateKeyInfo(new JcePKCSPBEInputDecryptorProviderBuilder()
						.setProvider("BC").build(password)));
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public byte[] getEncoded() throws IOException {
		return encrypted.getEncoded();
	}
}
