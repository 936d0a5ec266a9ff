/*
 * Base64-encodes bytes with NO_WRAP, so the result has no line breaks.
 */
package com.dramelia.xinhuagolden;

import android.util.Base64;

final class CryptoUtils {

    private CryptoUtils() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
