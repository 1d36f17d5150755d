/*
 * Exercises PKCS#12 keystores and X.509 certificates by hand through main rather than JUnit. The
 * constructor adds three security providers. test and test3 load a key store, pick the first key
 * entry and print its certificate. test2 reads certificates from a file and prints each one's
 * email address through getEmailAddress. main constructs the class first, registering the
 * providers, then runs test5.
 */
package net.prilavex.applications.ebwebmail.test;

import com.dstc.security.keymanage.keystore.DSTC;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

public class SMIMETest {

	KeyStore keystore = null;
	
	public SMIMETest() throws Exception {
    // addProvider appends each provider after those already installed, so existing providers keep
    // preference for the same algorithm.
    Security.addProvider( new DSTC() );
    Security.addProvider( new com.dstc.security.provider.DSTC() );
    Security.addProvider( new com.dstc.security.x509.DSTC() );
	}
	
	public void test() {
		String alias = null;
		X509Certificate[] certs = null;
		PrivateKey privateKey = null;
		
		try {
			keystore = KeyStore.getInstance("pkcs12");
			FileInputStream is = new FileInputStream("d:/your_keystore.p12");
			try {
				keystore.load(is, "111111".toCharArray());
			} finally {
				is.close();
			}
		    
			// Find the first key entry; give up if there is none
		    Enumeration enumeration = keystore.aliases();
		    while (true) {
		      if (!enumeration.hasMoreElements()) return;
		      alias = (String)enumeration.nextElement();
		      if (keystore.isKeyEntry(alias)) break;
		    }
		    System.out.println(alias);
		    privateKey = (PrivateKey)keystore.getKey(alias, "111111".toCharArray());
		    // getCertificateChain returns null for an entry without a chain; certs[0] then throws
		    // and the catch below prints it.
		    certs = (X509Certificate[])keystore.getCertificateChain(alias);
		    System.out.println(certs[0]);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
  public static void test3() throws Exception {
    KeyStore keystore = KeyStore.getInstance("pkcs12");
    FileInputStream is = new FileInputStream("d:/ms_test2.p12");
    try {
      keystore.load(is, "password".toCharArray());
    } finally {
      is.close();
    }
    Enumeration enumeration = keystore.aliases();
    String alias = null;
    while (enumeration.hasMoreElements()) {
      alias = (String)enumeration.nextElement();
      if (!keystore.isKeyEntry(alias)) continue;
      System.out.println(alias + "-----------------------------");
      // The key is discarded; the call only checks that it can be recovered with this password,
      // throwing otherwise.
      keystore.getKey(alias, "password".toCharArray());
      X509Certificate[] certs = (X509Certificate[])keystore.getCertificateChain(alias);
      System.out.println(certs[0].getSubjectDN());
      break;
    }
  }
  
  public static void test2() throws Exception {
    InputStream fis = new FileInputStream("e:/test/data/tmp_test.cer");
    Collection c;
    try {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      
      c = cf.generateCertificates(fis);
    } finally {
      fis.close();
    }
    Iterator i = c.iterator();
    while (i.hasNext()) {
      X509Certificate cert = (X509Certificate)i.next();
      System.out.println(getEmailAddress(cert));
    }
  }
  
  static String getEmailAddress(X509Certificate cert) {
    String DN = cert.getSubjectDN().toString();
    // The subject DN is split at commas and each part trimmed, so components are matched by their
    // prefix.
    StringTokenizer tokenizer = new StringTokenizer(DN, ",");
    String emailAddress = null;
  	String token = null;
  	while (tokenizer.hasMoreTokens()) {
  		token = tokenizer.nextToken().trim();
  		if (token.startsWith("EmailAddress")) {
  		  // Index 13 skips the 12 letters of EmailAddress and the equals sign, so a token
  		  // EmailAddress=x yields x; null is returned when no such component exists.
  		  emailAddress = token.substring(13);
  		  break;
  		}
  	}
    return emailAddress;
  }
  
  static void test5() throws Exception {
    KeyStore keystore = KeyStore.getInstance("pkcs12");
    System.out.println(keystore);
  }
  
  public static void main(String[] args) throws Exception {
    new SMIMETest();
    test5();
  }
	
}
