/*
 * Two static string helpers: password-based decryption of Base64 text, and a blank check.
 */
package com.dorrano;

import javax.xml.bind.DatatypeConverter;

public final class PasswordCipher {
	// Salt used both for key derivation and for the cipher parameters (placeholder value).
	private static final byte[] SALT = new byte[] {
	(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 };
	/**
	 * Derives a key from passPhrase with SALT and one iteration, decrypts the Base64-decoded data,
	 * and reads the bytes as UTF-8, while any failure, including a null passPhrase, is rethrown
	 * wrapped in RuntimeException.
	 */
	public static   String decrypt(String data, String passPhrase) {
		String result;
		try {
			char[] chars = passPhrase.toCharArray();
			javax.crypto.spec.PBEKeySpec keySpec = new javax.crypto.spec.PBEKeySpec(chars, SALT, 1);
			javax.crypto.SecretKeyFactory skf = javax.crypto.SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			javax.crypto.SecretKey key = skf.generateSecret(keySpec);
			javax.crypto.spec.PBEParameterSpec paramSpec = new javax.crypto.spec.PBEParameterSpec(SALT, 1);
			// The cipher is looked up by the key's own algorithm name, so it matches the factory
			// above.
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(key.getAlgorithm());
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, paramSpec);
			// Input is Base64 encoded ciphertext.
			byte[] dec = DatatypeConverter.parseBase64Binary(data);
			byte[] plainText = cipher.doFinal(dec);
			result = new String(plainText, "UTF8");
		}catch (java.lang.Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	/**
	 * Gives true for null, empty or whitespace-only input, so "  " trims to length 0 and yields
	 * true.
	 */
	public static   boolean isBlank(String s) {
		boolean result;
		if (s != null && s.trim().length() != 0) {
			result = false;
		}else {
			result = true;
		}
		return result;
	}
}
