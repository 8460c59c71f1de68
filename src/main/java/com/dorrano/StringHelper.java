/*
 * Static string helpers: Base64 decoding with a decoder chosen at run time, password-based
 * decryption of Base64 text into a UTF-8 string, and a blank check. decodeString relies on
 * decodeBase64, and both wrap any failure in a RuntimeException.
 */
package com.dorrano;

import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class StringHelper
{
  /**
   * Fixed eight-byte salt, passed to both the key spec and the cipher parameters in decodeString.
   */
  private static final byte[] saltBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

  public static byte[] decodeBase64(String text)
  {
    try {
      try {
        Class b64decClass = StringHelper.class.getClassLoader().loadClass("java.util.Base64");
        Object b64dec = b64decClass.getMethod("getDecoder").invoke(null);
        // Only a missing class leads to the fallback; a decode error from java.util.Base64 arrives
        // as an InvocationTargetException and is wrapped and rethrown instead.
        return (byte[])(byte[])b64dec.getClass().getMethod("decode", new Class[] { String.class }).invoke(b64dec, new Object[] { text });
      } catch (ClassNotFoundException e) {}

      // fall back to JAXB when java.util.Base64 is not available
      Class dtcClass = StringHelper.class.getClassLoader().loadClass("javax.xml.bind.DatatypeConverter");
      Method parseMethod = dtcClass.getMethod("parseBase64Binary", new Class[] { String.class });

      return (byte[])(byte[])parseMethod.invoke(null, new Object[] { text });
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public static String decodeString(String text, String password)
  {
    SecretKeyFactory keyFactory;
    Cipher cipher;
    PBEKeySpec keySpec;
    PBEParameterSpec paramSpec;
    SecretKey key = null;
    try {
      keySpec = new PBEKeySpec(password.toCharArray(), saltBytes, 1);
      keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
      key = keyFactory.generateSecret(keySpec);
      paramSpec = new PBEParameterSpec(saltBytes, 1);
      cipher = Cipher.getInstance(key.getAlgorithm());
      // Mode 2 is Cipher.DECRYPT_MODE; key and parameters use the same salt and an iteration count
      // of 1.
      cipher.init(2, key, paramSpec);
      // Any failure here or earlier, including a null password or text, is caught below and
      // wrapped in a RuntimeException.
      byte[] result = cipher.doFinal(decodeBase64(text));
      return new String(result, "UTF8");
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public static boolean isBlank(String text)
  {
    // trim strips every character up to U+0020, so a tab-and-space string counts as blank, as do
    // null and empty strings.
    return (text == null) || (text.trim().length() == 0);
  }
}
