package com.galvivik.lic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * License class loader (known by its short name cl to the classes that load through it).
 */
public class cl extends ClassLoader {
  /**
   * Class cache.
   */
  private Map classCache = new HashMap();

  /**
   * Default constructor.
   */
  public cl() {
    super();
  }

  /**
   * Constructor.
   * @param parent the parent class loader
   */
  public cl(ClassLoader parent) {
    super(parent);
  }

  /**
   * Load a class.
   * @param name the class name
   * @param resolve resolve this class
   */
  protected synchronized Class loadClass(String name, boolean resolve)
      throws ClassNotFoundException {
    // Only classes defined by this loader are cached; system classes come from findSystemClass on
    // every call.
    Class clazz = (Class) classCache.get(name);
    if (clazz == null) {
      try {
        // first, try loading class from core
        return findSystemClass(name);
      } catch (ClassNotFoundException cnfe) {
      } catch (NoClassDefFoundError ncdfe) {
      }

      // load encrypted class
      byte[] data = loadClassBytes(name);
      if (data == null)
        throw new ClassNotFoundException(name);

      clazz = defineClass(name, data, 0, data.length);
      if (clazz == null)
        throw new ClassNotFoundException(name);

      classCache.put(name, clazz);
    }
    if (resolve)
      resolveClass(clazz);

    return clazz;
  }

  /**
   * Load class bytes, and unencrypt it.
   * @param clazzName the class name
   */
  private byte[] loadClassBytes(String clazzName) {
    // For example, a.b.C maps to the resource a/b/C.lic.
    String name = new StringBuffer().append(clazzName.replace('.', '/')).append(
        ".lic").toString();
    InputStream is = null;
    try {
      is = getResourceAsStream(name);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int b;
      while ((b = is.read()) != -1) {
        baos.write(b);
      }
      is.close();

      byte[] buf = baos.toByteArray();
      byte[] dst = new byte[buf.length];
      // A fresh state is built for each class because crypt permutes it in place; reusing one
      // would carry the keystream on from the previous class.
      int[] state = cl.initState(KEY_BYTES, KEY_BYTES.length);
      cl.crypt(buf, 0, buf.length, dst, 0, state);
      return dst;
    } catch (Exception e) {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ex) {
        }
      }
    }

    // Reached when the resource is missing or unreadable, so loadClass then throws
    // ClassNotFoundException.
    return null;
  }

  static byte[] KEY_BYTES = "KEY_PLACEHOLDER".getBytes();

  /**
   * Initialize state buffer.
   * @param key the key buffer
   * @param keylen the key length
   */
  static int[] initState(byte[] key, int keylen) {
    int[] state = new int[256];
    for (int i = 0; i < 256; i++)
      state[i] = i;
    int k = 0;
    int i;
    int j = 0;
    for (i = 0; i < 256; i++) {
      j = ((key[k] & 0xff) + state[i] + j) & 0xff;
      int tmp = state[i];
      state[i] = state[j];
      state[j] = tmp;
      // The key repeats cyclically over the 256 steps, so keylen must be at least 1 and no larger
      // than key.length.
      k = (k + 1) % keylen;
    }

    return state;
  }

  /**
   * To encrypt or decrypt a buffer.
   * @param src the source buffer
   * @param srcoff the source buffer offset
   * @param len the input length
   * @param dst the returned buffer
   * @param dstoff the returned buffer offset
   * @param state the work state buffer
   */
  static void crypt(byte[] src, int srcoff, int len, byte[] dst, int dstoff,
      int[] state) {
    int i = 0;
    int j = 0;
    for (int n = 0; n < len; n++) {
      i = (i + 1) & 0xff;
      j = (state[i] + j) & 0xff;
      int tmp = state[i];
      state[i] = state[j];
      state[j] = tmp;

      int k = (state[i] + state[j]) & 0xff;
      // The same routine encrypts and decrypts, since XOR with the same keystream byte undoes
      // itself.
      dst[dstoff++] = (byte) (src[srcoff++] ^ state[k]);
    }
  }

}
