/*
 * Hashes text with MD5 and renders the digest as lower-case hex.
 */
package com.dramelia.xinhuagolden;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class StringUtils {

    private StringUtils() {
    }

    /**
     * MD5 of the text's UTF-8 bytes, in lower-case hex.
     */
    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // %02x keeps leading zeros, so each byte gives two characters and the result is
                // always 32 long; 0x0a gives "0a", and a negative byte such as -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
