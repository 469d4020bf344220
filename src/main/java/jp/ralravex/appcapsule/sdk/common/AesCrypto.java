/*
 * Encrypts and decrypts text with AES, taking and returning Base64 strings. The key comes from
 * setHash, which turns a passphrase into the 32-character lower-case hex form of its MD5 digest.
 * Those 32 ASCII characters are used directly as key bytes, which gives a 256-bit AES key. Call
 * setHash before encrypt or decrypt. Both directions read the same key field, so an instance uses
 * one passphrase at a time.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	private String hash = "";

	public AesCrypto() {
		super();
	}

	public String encrypt(String message) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The plaintext is encoded as UTF-8. The key's getBytes uses the platform charset, but hex
		// digits are ASCII, so the result is 32 bytes either way.
		byte[] encrypted = this.encryptBytes(this.hash.getBytes(), message.getBytes("UTF-8"));
		// Base64.DEFAULT wraps long output and ends it with a newline. decrypt decodes with the
		// same flag, so that form round-trips.
		return new String(Base64.encode(encrypted, Base64.DEFAULT));
	}

	public String decrypt(String message) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bytes = Base64.decode(message, Base64.DEFAULT);
		return this.decryptBytes(this.hash.getBytes(), bytes);
	}

	private byte[] encryptBytes(byte[] key, byte[] content) throws InvalidKeyException,
		NoSuchAlgorithmException,
		BadPaddingException,
		IllegalBlockSizeException,
		NoSuchPaddingException {

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		// A fresh Cipher is built on every call, so no cipher state carries over between messages.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		return cipher.doFinal(content);
	}
	
	private String decryptBytes(byte[] key, byte[] content) throws UnsupportedEncodingException, 
		InvalidKeyException,
		NoSuchAlgorithmException,
		BadPaddingException,
		IllegalBlockSizeException,
		NoSuchPaddingException {

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		// A wrong key or altered input usually shows up here as BadPaddingException.
		byte[] decrypted = cipher.doFinal(content);
		return new String(decrypted, "UTF-8");
	}

	public void setHash(String toHash) {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(toHash.getBytes());
			byte[] digest = m.digest();
			// Signum 1 makes the 16 digest bytes read as a non-negative number, so the hex text
			// never starts with a minus sign.
			BigInteger bigInt = new BigInteger(1, digest);
			this.hash = bigInt.toString(16);
			// toString(16) drops leading zeros. A digest starting with byte 0x0a gives 31 digits,
			// so one "0" is prepended to restore the 32 characters the key length depends on.
			while (this.hash.length() < 32) {
				this.hash = "0" + this.hash;
			}
		} catch (NoSuchAlgorithmException e) {
			// On failure the exception is only printed, and the previous key is kept.
			e.printStackTrace();
		}
	}
}
