/*
 * JUnit 3 tests that push a fixed string through Crypto's hex encoding, digest and key-based
 * encryption and check each result. Most tests catch any exception, print it and fail. The
 * wrong-key test has no catch, so an exception there is reported as an error rather than a
 * failure.
 */
package net.prilavex.util.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.util.Crypto;

public class cryptoTest extends TestCase {
  //-----------------------------------------------------------
  // Construction
  //-----------------------------------------------------------
  public cryptoTest(String s) {
    super(s);
  }

  protected void setUp() {
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

  public static Test suite() {
    // Builds the suite by reflection, so every public void method whose name starts with "test"
    // runs, in no order you should rely on.
    return new TestSuite(cryptoTest.class);
  }

  //-----------------------------------------------------------
  // Tests
  //-----------------------------------------------------------
  public void testByte2Hex() {
    try {
      String sOrig = "i'm a string.";
      // getBytes and new String both use the platform default charset, so this round trip holds
      // for this ASCII text on any platform.
      String sHex = Crypto.byte2hex(sOrig.getBytes());
      System.out.println("[" + sHex + "]");
      assertEquals(
        sOrig,
        new String(Crypto.hex2byte(sHex))
      );
    } catch (Exception e) {
      e.printStackTrace();
      fail();
    }
  }

  public void testDigest() {
    try {
      String sOrig = "i'm a string.";
      System.out.println("[" + Crypto.digestString(sOrig) + "]");
      // The MD5 in lower case hex, as account passwords are stored.
      assertEquals("75942fce999587eea17d681ef02e5f2f", Crypto.digestString(sOrig));
    } catch (Exception e) {
      e.printStackTrace();
      fail();
    }
  }

  public void testCrypt() {
    try {
      String sOrig = "i'm a string.";
      String sKey = "i'm a key";

      // The printed ciphertext is not checked; only that decrypting with the same key restores the
      // input.
      String sCrypt = Crypto.encryptString(sOrig, sKey);
      System.out.println("[" + sCrypt + "]");
      assertEquals(
        sOrig,
        Crypto.decryptString(sCrypt, sKey)
      );
    } catch (Exception e) {
      e.printStackTrace();
      fail();
    }
  }

  public void testDecryptWithWrongKey() {
    byte[] data = Crypto.encrypt("i'm a file.".getBytes(), "i'm a key");
    // A wrong password must be told by a null result, not by garbage.
    assertNull(Crypto.decrypt(data, "i'm another key"));
    // Repeats the byte-array check through the string wrappers, using a different wrong key.
    assertNull(Crypto.decryptString(Crypto.encryptString("i'm a string.", "i'm a key"), "i'm not"));
  }
}
