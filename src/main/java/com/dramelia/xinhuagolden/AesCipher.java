/*
 * Encrypts bytes with AES/CBC/PKCS5Padding, using a key that PBKDF2WithHmacSHA1 derives from a
 * fixed password and salt (10000 iterations, 128-bit key) and a fixed 16-byte IV. On a thread's
 * first call, encrypt derives the key, initializes one Cipher and caches it for that thread.
 * encryptToBase64 wraps encrypt and returns the ciphertext as Base64 text.
 */
package com.dramelia.xinhuagolden;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

// aes加密
public class AesCipher {

    /**
     * Cipher objects are stateful, so each thread keeps its own instead of sharing one.
     */
    private static final ThreadLocal<Cipher> cipherHolder = new ThreadLocal<Cipher>();
    private static final ThreadLocal<Cipher> decipherHolder = new ThreadLocal<Cipher>();

    private static byte ivBytes[] = new byte[]{10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91};

    private static byte saltBytes[] = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private static PBEKeySpec keySpec = new PBEKeySpec("PASSWORD_PLACEHOLDER".toCharArray(), saltBytes, 10000, 128);

    private static IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

    public static String encryptToBase64(byte data[]) throws Exception {
        byte encrypted[] = encrypt(data);
        byte encoded[] = Base64.encodeBase64(encrypted);
        // Base64 output is ASCII, so the default charset turns it into the same characters.
        return new String(encoded);
    }

    public static byte[] encrypt(byte data[]) throws Exception {
        Cipher cipher = cipherHolder.get();
        if (cipher == null) {
            SecretKeySpec key = createSecretKey();
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

            cipherHolder.set(cipher);
        }

        // doFinal returns the cipher to its initialized state with the same key and IV, which lets
        // the cached instance serve the next call on this thread.
        return cipher.doFinal(data);
    }

    /**
     * Runs the full 10000-iteration derivation on every call, which is why encrypt calls it only
     * when a thread has no cached cipher yet.
     */
    private static SecretKeySpec createSecretKey() throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        SecretKey secret = factory.generateSecret(keySpec);

        return new SecretKeySpec(secret.getEncoded(), "AES");
    }
}
